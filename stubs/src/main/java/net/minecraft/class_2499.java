// Stand-in for Minecraft 1.21.1's NbtList (intermediary class_2499): a list of tags of one type.
package net.minecraft;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Unlike the game, tags of mixed types may be added and the first element's type is written as the
 * list's; a negative index in the getters throws instead of giving an empty value.
 */
public class class_2499 extends ArrayList<class_2520> implements class_2520 {
    @Override
    public byte method_10711() {
        return 9;
    }

    /** getCompound(index): an empty compound when the index holds none */
    public class_2487 method_10602(int index) {
        return index < size() && get(index) instanceof class_2487 compound ? compound : new class_2487();
    }

    /** getString(index) */
    public String method_10608(int index) {
        return index < size() && get(index) instanceof class_2519 string ? string.value() : "";
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeByte(isEmpty() ? 0 : get(0).method_10711());
        out.writeInt(size());
        for (class_2520 element : this) {
            element.write(out);
        }
    }

    static class_2499 read(DataInput in) throws IOException {
        byte type = in.readByte();
        int size = in.readInt();
        class_2499 list = new class_2499();
        for (int i = 0; i < size; i++) {
            list.add(class_2520.read(type, in));
        }
        return list;
    }

    @Override
    public class_2499 method_10707() {
        class_2499 copy = new class_2499();
        forEach(element -> copy.add(element.method_10707()));
        return copy;
    }
}
