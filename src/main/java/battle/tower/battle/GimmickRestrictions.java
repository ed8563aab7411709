package battle.tower.battle;

/**
 * Defines the progression system for gimmick abilities (Tera, Dynamax, etc.).
 * Gimmicks unlock as players advance through the Battle Tower floors.
 */
public class GimmickRestrictions {
    
    /**
     * Gimmick types that can be restricted by floor progression.
     */
    public enum Gimmick {
        TERA,    // Terastallization
        DYNAMAX, // Dynamax
        MEGA,    // Mega Evolution
        Z_MOVE   // Z-Moves
    }
    
    /**
     * Checks if a specific gimmick is allowed on the given floor.
     * 
     * @param floor The floor number
     * @param gimmick The gimmick type to check
     * @return true if the gimmick is available on this floor
     */
    public static boolean isGimmickAllowed(int floor, Gimmick gimmick) {
        // These thresholds are repeated in getMinFloorForGimmick and getRestrictionDescription, so
        // all three must change together. The switch covers every constant, so adding a Gimmick
        // fails to compile until each switch handles it.
        return switch (gimmick) {
            case TERA -> floor >= 5;      // Floors 1-4: No Tera
            case DYNAMAX -> floor >= 10;  // Floors 5-9: Tera only
            case MEGA -> floor >= 15;     // Floors 10-14: Tera + Dynamax
            case Z_MOVE -> floor >= 15;   // Floors 10-14: Tera + Dynamax (Z-Moves unlock with Mega)
        };
    }
    
    /**
     * Checks if legendary/mythical Pokémon are allowed on the given floor.
     * 
     * @param floor The floor number
     * @return true if legendaries are available
     */
    public static boolean areLegendariesAllowed(int floor) {
        // This is independent of the gimmick thresholds. Only the final branch of
        // getRestrictionDescription mentions it.
        return floor >= 30; // Floors 1-29: No legendaries
    }
    
    /**
     * Gets the minimum floor required to use a specific gimmick.
     * 
     * @param gimmick The gimmick type
     * @return The minimum floor number
     */
    public static int getMinFloorForGimmick(Gimmick gimmick) {
        // Keep in step with isGimmickAllowed: for each gimmick,
        // isGimmickAllowed(getMinFloorForGimmick(g), g) is true and one floor lower is false.
        return switch (gimmick) {
            case TERA -> 5;
            case DYNAMAX -> 10;
            case MEGA -> 15;
            case Z_MOVE -> 15;
        };
    }
    
    /**
     * Gets a human-readable description of what's restricted on this floor.
     * 
     * @param floor The floor number
     * @return Description of floor restrictions
     */
    public static String getRestrictionDescription(int floor) {
        // Floors of zero or below fall into this first branch. For example, floor 12 gives "Tera +
        // Dynamax", matching isGimmickAllowed(12, DYNAMAX) true and MEGA false.
        if (floor < 5) return "No gimmicks allowed";
        if (floor < 10) return "Terastallization only";
        if (floor < 15) return "Tera + Dynamax";
        if (floor < 30) return "Tera + Dynamax + Mega + Z-Moves";
        return "All gimmicks + Legendaries";
    }
}
