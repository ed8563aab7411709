/*
 * After openConnection returns, reads bossbattle.js from the classpath and hands it to the
 * Showdown JS engine under the name "bossbattle". The script is flattened to one line first:
 * "a\r\nb" becomes "a\r b" after the newline replace, then "a b". The code then walks by
 * reflection from the service's getContext to the "js" bindings, then to the global
 * receiveConditionData function, and executes it. Every failure, whether a missing resource, a
 * missing or null function, or a reflection or invocation exception, is logged and returns early.
 * No exception is thrown into openConnection, so the connection is still opened but the condition
 * is not registered.
 */
package battle.tower.mixin;

import battle.tower.BattleTower;

import com.cobblemon.mod.common.battles.runner.graal.GraalShowdownService;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Registers the custom 'bossbattle' volatile condition with Cobblemon's
 * GraalShowdown JS engine at connection time.
 *
 * The JS is loaded from a resource .js file at runtime.
 */
@Mixin(value = GraalShowdownService.class, remap = false)
public class GraalShowdownServiceMixin {

    @Inject(method = "openConnection", at = @At("RETURN"), remap = false)
    private void battleTower$registerBossCondition(CallbackInfo ci) {
        try {
            String conditionJs = loadConditionJs();
            if (conditionJs == null) {
                BattleTower.LOGGER.error("[BossCondition] Failed to load bossbattle.js from resources");
                return;
            }

            // Collapse newlines into a single line
            final String js = conditionJs.replace("\n", " ").replace("\r", "");

            // Mixin applies this method to GraalShowdownService, so this double cast gives the
            // live service instance for the reflective calls.
            final GraalShowdownService self = (GraalShowdownService) (Object) this;

            // Use reflection to call getContext() for the GraalVM context
            Method getContext = GraalShowdownService.class.getMethod("getContext");
            // Each member below is looked up by name on the runtime class of the object returned
            // by the previous step, so a rename or a signature change surfaces as an exception
            // caught at the end.
            Object context = getContext.invoke(self);

            // context.getBindings("js")
            Method getBindings = context.getClass().getMethod("getBindings", String.class);
            Object jsBindings = getBindings.invoke(context, "js");

            // jsBindings.getMember("receiveConditionData")
            Method getMember = jsBindings.getClass().getMethod("getMember", String.class);
            Object fn = getMember.invoke(jsBindings, "receiveConditionData");

            // This catches a plain Java null; a returned value object that represents JS null or
            // undefined is caught by the isNull probe below.
            if (fn == null) {
                BattleTower.LOGGER.error("[BossCondition] receiveConditionData not found in JS global scope");
                return;
            }

            // Check if null
            try {
                Method isNull = fn.getClass().getMethod("isNull");
                // If looking up or calling isNull throws, the exception is swallowed and
                // registration still goes ahead.
                if ((Boolean) isNull.invoke(fn)) {
                    BattleTower.LOGGER.error("[BossCondition] receiveConditionData is null/undefined in JS");
                    return;
                }
            } catch (Exception ignored) {
                // If isNull doesn't work, proceed anyway
            }

            // Call receiveConditionData("bossbattle", js)
            Method execute = fn.getClass().getMethod("execute", Object[].class);
            // execute takes a varargs Object[]. Wrapping the pair in an outer array makes
            // reflective invoke pass it as that single parameter instead of spreading it into two
            // arguments.
            execute.invoke(fn, new Object[]{new Object[]{"bossbattle", js}});

            BattleTower.LOGGER.info("[BossCondition] Registered 'bossbattle' volatile condition with Showdown");
        } catch (Exception e) {
            // Also catches invocation exceptions raised inside getContext, getBindings, getMember
            // or execute, including errors thrown by the JS function itself.
            BattleTower.LOGGER.error("[BossCondition] Failed to register bossbattle condition", e);
        }
    }

    private String loadConditionJs() {
        try (InputStream is = GraalShowdownServiceMixin.class.getResourceAsStream(
                "/data/cobblemon_battle_tower/cobblemon_battle_tower/showdown/conditions/bossbattle.js")) {
            // getResourceAsStream returns null when the path is absent from the classpath; the
            // caller treats the null as a load failure and skips registration.
            if (is == null) return null;
            // Reads the whole file and decodes it as UTF-8. Try-with-resources closes the stream
            // on both the success and the error path.
            return new String(is.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            BattleTower.LOGGER.error("[BossCondition] Error reading bossbattle.js", e);
            return null;
        }
    }
}
