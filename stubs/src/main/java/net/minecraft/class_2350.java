// Stand-in for Minecraft 1.21.1's Direction (intermediary class_2350): the six directions; the horizontal ones turn.
package net.minecraft;

/**
 * Gives the six directions with horizontal turns; unlike the game, up and down turn instead of
 * throwing (clockwise gives south, counterclockwise north), and their rotation is -90 degrees
 * where the game's masked index gives 270.
 */
public enum class_2350 {
    field_11033(0, -1, 0, -1), // DOWN
    field_11036(0, 1, 0, -1),  // UP
    field_11043(0, 0, -1, 2),  // NORTH
    field_11035(0, 0, 1, 0),   // SOUTH
    field_11039(-1, 0, 0, 1),  // WEST
    field_11034(1, 0, 0, 3);   // EAST

    final int offsetX;
    final int offsetY;
    final int offsetZ;
    private final int horizontal;

    class_2350(int offsetX, int offsetY, int offsetZ, int horizontal) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.offsetZ = offsetZ;
        this.horizontal = horizontal;
    }

    private static class_2350 fromHorizontal(int index) {
        return switch (Math.floorMod(index, 4)) {
            case 0 -> field_11035;
            case 1 -> field_11039;
            case 2 -> field_11043;
            default -> field_11034;
        };
    }

    /** asRotation(): yaw in degrees, south = 0 */
    public float method_10144() {
        return horizontal * 90.0f;
    }

    /** getOpposite() */
    public class_2350 method_10153() {
        return switch (this) {
            case field_11033 -> field_11036;
            case field_11036 -> field_11033;
            default -> fromHorizontal(horizontal + 2);
        };
    }

    /** rotateYClockwise() */
    public class_2350 method_10170() {
        return fromHorizontal(horizontal + 1);
    }

    /** rotateYCounterclockwise() */
    public class_2350 method_10160() {
        return fromHorizontal(horizontal - 1);
    }
}
