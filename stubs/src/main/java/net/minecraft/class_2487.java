// Stand-in for Minecraft 1.21.1's NbtCompound (intermediary class_2487): named tags, missing values read as 0/""/false.
package net.minecraft;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Keeps named tags and writes them in the NBT binary layout, each as type byte, name and payload,
 * ending with a zero byte.
 */
public class class_2487 implements class_2520 {
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    /** put(key, element) */
    public class_2520 method_10566(String key, class_2520 element) {
        return entries.put(key, element);
    }

    public void method_10582(String key, String value) {
        entries.put(key, class_2519.method_23256(value));
    }

    public void method_10556(String key, boolean value) {
        entries.put(key, new Value((byte) 1, (byte) (value ? 1 : 0)));
    }

    public void method_10569(String key, int value) {
        entries.put(key, new Value((byte) 3, value));
    }

    /** putLong */
    public void method_10544(String key, long value) {
        entries.put(key, new Value((byte) 4, value));
    }

    /** putFloat */
    public void method_10548(String key, float value) {
        entries.put(key, new Value((byte) 5, value));
    }

    /** putUuid */
    public void method_25927(String key, UUID value) {
        // Stored as a string tag here, unlike the game, which stores a UUID as an array of four
        // ints, so files written by each read back differently.
        method_10582(key, value.toString());
    }

    private Number number(String key) {
        return entries.get(key) instanceof Value value ? value.value() : 0;
    }

    /** contains(key) */
    public boolean method_10545(String key) {
        return entries.containsKey(key);
    }

    public String method_10558(String key) {
        return entries.get(key) instanceof class_2519 string ? string.value() : "";
    }

    public boolean method_10577(String key) {
        return number(key).byteValue() != 0;
    }

    public int method_10550(String key) {
        return number(key).intValue();
    }

    /** getLong */
    public long method_10537(String key) {
        return number(key).longValue();
    }

    /** getFloat */
    public float method_10583(String key) {
        return number(key).floatValue();
    }

    /** getUuid */
    public UUID method_25926(String key) {
        return UUID.fromString(method_10558(key));
    }

    /** getCompound(key): an empty compound when missing */
    public class_2487 method_10562(String key) {
        return entries.get(key) instanceof class_2487 compound ? compound : new class_2487();
    }

    /** getList(key, type): an empty list when missing */
    public class_2499 method_10554(String key, int type) {
        // The type argument is ignored here; the game gives an empty list when a non-empty list
        // holds tags of another type.
        return entries.get(key) instanceof class_2499 list ? list : new class_2499();
    }

    /** getKeys() */
    public Set<String> method_10541() {
        return entries.keySet();
    }

    /** copy() */
    public class_2487 method_10553() {
        class_2487 copy = new class_2487();
        entries.forEach((key, value) -> copy.entries.put(key, value.method_10707()));
        return copy;
    }

    @Override
    public class_2487 method_10707() {
        return method_10553();
    }

    @Override
    public byte method_10711() {
        return 10;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, class_2520> entry : entries.entrySet()) {
            out.writeByte(entry.getValue().method_10711());
            out.writeUTF(entry.getKey());
            entry.getValue().write(out);
        }
        out.writeByte(0);
    }

    static class_2487 read(DataInput in) throws IOException {
        class_2487 compound = new class_2487();
        for (byte type = in.readByte(); type != 0; type = in.readByte()) {
            String key = in.readUTF();
            compound.entries.put(key, class_2520.read(type, in));
        }
        return compound;
    }

    @Override
    public String toString() {
        return entries.toString();
    }
}
