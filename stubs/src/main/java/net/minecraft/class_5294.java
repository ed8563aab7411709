// Stand-in for Minecraft 1.21.1's DimensionEffects (intermediary class_5294): how a dimension's sky looks; the stand-in
// keeps only which kind of sky it is, as nothing is drawn in 3D.
package net.minecraft;

public abstract class class_5294 {
    /** The sky drawn: "normal" or "end". */
    public final String skyType;

    protected class_5294(String skyType) {
        this.skyType = skyType;
    }

    /** DimensionEffects.End: the End's sky */
    public static class class_5295 extends class_5294 {
        public class_5295() {
            super("end");
        }
    }
}
