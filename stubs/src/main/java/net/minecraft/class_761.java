// Stand-in for Minecraft 1.21.1's WorldRenderer (intermediary class_761): no 3D; the sky steps of a frame are kept
// as the name of the sky drawn, so the host can see what a frame would show.
package net.minecraft;

import org.joml.Matrix4f;

public class class_761 {
    /** The sky the last frame drew: "none", "sky" or "end_sky". */
    public String lastSky = "none";

    /** renderSky(positionMatrix, projectionMatrix, tickDelta, camera, thickFog, fogCallback) */
    public void method_3257(Matrix4f positionMatrix, Matrix4f projectionMatrix, float tickDelta, class_4184 camera, boolean thickFog, Runnable fogCallback) {
        fogCallback.run();
        lastSky = "none";
        class_5636 submersion = camera.method_19334();
        if (thickFog || submersion == class_5636.field_27887 || submersion == class_5636.field_27885 || method_43788(camera)) {
            return;
        }
        lastSky = "sky";
    }

    /** renderEndSky(matrices) */
    private void method_3250(class_4587 matrices) {
        lastSky = "end_sky";
    }

    /** hasBlindnessOrDarkness(camera) */
    private boolean method_43788(class_4184 camera) {
        return camera.skyHiddenByEffect;
    }
}
