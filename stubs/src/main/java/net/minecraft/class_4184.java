// Stand-in for Minecraft 1.21.1's Camera (intermediary class_4184): what the viewer is inside of; set by the host.
package net.minecraft;

public class class_4184 {
    public class_5636 submersionType = class_5636.field_27888;
    /** Whether the viewer has blindness or darkness, which hide the sky. */
    public boolean skyHiddenByEffect;

    /** getSubmersionType() */
    public class_5636 method_19334() {
        // A plain field in this stub, where the game works out the submersion from the world
        // around the camera.
        return submersionType;
    }
}
