/*
 * Declares a mixin on DamageInstruction that adds no fields, methods or injections.
 */
package battle.tower.mixin;

import com.cobblemon.mod.common.battles.interpreter.instructions.DamageInstruction;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(value = DamageInstruction.class, remap = false)
public class BossDamageInstructionMixin {
}
