/*
 * Applies an empty mixin to ShowdownInterpreter, declaring no fields, methods or injections.
 */
package battle.tower.mixin;

import com.cobblemon.mod.common.battles.ShowdownInterpreter;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(value = ShowdownInterpreter.class, remap = false)
public class ShowdownInterpreterMixin {
}
