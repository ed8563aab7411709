package battle.tower.mixin;

import battle.tower.client.GiratinaOriginVisualEffect;

import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_5636;
import net.minecraft.class_761;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Renders the end sky instead of the normal sky while the Giratina Origin
 * visual effect is active.
 */
@Mixin(class_761.class)
public abstract class GiratinaOriginSkyMixin {

    @Invoker("method_3250")
    protected abstract void battleTower$invokeRenderEndSky(class_4587 poseStack);

    @Invoker("method_43788")
    protected abstract boolean battleTower$invokeDoesMobEffectBlockSky(class_4184 camera);

    @Inject(method = "method_3257", at = @At("HEAD"), cancellable = true)
    private void battleTower$renderEndSkyDuringOriginPhase(Matrix4f frustumMatrix, Matrix4f projectionMatrix, float partialTick,
                                                            class_4184 camera, boolean skipSky, Runnable setupFog, CallbackInfo ci) {
        if (!GiratinaOriginVisualEffect.isActive()) return;

        setupFog.run();
        if (skipSky) {
            ci.cancel();
            return;
        }

        class_5636 fogType = camera.method_19334();
        if (fogType != class_5636.field_27887 && fogType != class_5636.field_27885
                && !this.battleTower$invokeDoesMobEffectBlockSky(camera)) {
            class_4587 poseStack = new class_4587();
            poseStack.method_34425(frustumMatrix);
            this.battleTower$invokeRenderEndSky(poseStack);
        }

        // We have already handled the sky for this frame; prevent vanilla from
        // falling back to the regular sky renderer.
        ci.cancel();
    }
}
