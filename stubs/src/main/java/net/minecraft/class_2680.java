// Stand-in for Minecraft 1.21.1's BlockState (intermediary class_2680): a block in one of its states.
package net.minecraft;

public final class class_2680 {
    private final class_2248 block;

    class_2680(class_2248 block) {
        this.block = block;
    }

    /** getBlock() */
    public class_2248 method_26204() {
        return block;
    }

    /** getLuminance() */
    public int method_26213() {
        return block.settings.luminance.applyAsInt(this);
    }

    @Override
    public String toString() {
        return block.toString();
    }
}
