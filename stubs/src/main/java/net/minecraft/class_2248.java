// Stand-in for Minecraft 1.21.1's Block (intermediary class_2248): a kind of block, named by its registry id, with
// one state (the stand-in has no block properties).
package net.minecraft;

import com.mojang.serialization.MapCodec;

import java.util.function.Function;

public class class_2248 extends class_4970 {
    private static final MapCodec<class_2248> CODEC = method_54094(class_2248::new);
    private final class_2680 defaultState = new class_2680(this);

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
    }

    /** createCodec(blockFromSettings): the codec of a block made from its settings alone */
    protected static <B extends class_2248> MapCodec<B> method_54094(Function<class_4970.class_2251, B> blockFromSettings) {
        return new MapCodec<>() {
        };
    }

    /** getCodec() */
    @Override
    protected MapCodec<? extends class_2248> method_53969() {
        return CODEC;
    }

    /** getDefaultState() */
    public final class_2680 method_9564() {
        return defaultState;
    }

    @Override
    public String toString() {
        return "Block{" + class_7923.field_41175.method_10221(this) + "}";
    }
}
