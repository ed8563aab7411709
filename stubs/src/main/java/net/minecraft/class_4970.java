// Stand-in for Minecraft 1.21.1's AbstractBlock (intermediary class_4970): a block's settings, its codec (abstract), how
// it is drawn and its right-click hook.
package net.minecraft;

import com.mojang.serialization.MapCodec;

import java.util.function.ToIntFunction;

public abstract class class_4970 {
    protected final class_2251 settings;

    protected class_4970(class_2251 settings) {
        this.settings = settings;
    }

    /** getCodec() */
    protected abstract MapCodec<? extends class_2248> method_53969();

    /** getRenderType(state): a block is drawn as its model */
    protected class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    /** onUse(state, world, pos, player, hit): a plain block does nothing when used */
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        return class_1269.field_5811;
    }

    /** AbstractBlock.Settings: hardness, tool need, opacity and light, kept as given */
    public static class class_2251 {
        public float hardness;
        public float resistance;
        public boolean toolRequired;
        public boolean opaque = true;
        public ToIntFunction<class_2680> luminance = state -> 0;

        /** create() */
        public static class_2251 method_9637() {
            return new class_2251();
        }

        /** strength(strength): hardness and blast resistance */
        public class_2251 method_9632(float strength) {
            hardness = strength;
            resistance = strength;
            return this;
        }

        /** requiresTool() */
        public class_2251 method_29292() {
            toolRequired = true;
            return this;
        }

        /** nonOpaque() */
        public class_2251 method_22488() {
            opaque = false;
            return this;
        }

        /** luminance(luminance) */
        public class_2251 method_9631(ToIntFunction<class_2680> luminance) {
            this.luminance = luminance;
            return this;
        }
    }
}
