// Stand-in for Minecraft 1.21.1's NbtString (intermediary class_2519).
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public record class_2519(String value) implements class_2520 {
    /** of(value) */
    public static class_2519 method_23256(String value) {
        return new class_2519(value);
    }

    /** asString() */
    public String method_10714() {
        return value;
    }

    @Override
    public byte method_10711() {
        return 8;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeUTF(value);
    }

    @Override
    public class_2520 method_10707() {
        return this;
    }
}
