// Stand-in for Minecraft 1.21.1's NbtIo (intermediary class_2507): gzip-compressed NBT files.
package net.minecraft;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Reads and writes gzip NBT files whose root is an unnamed compound; the size tracker passed to
 * reading is ignored, so no size limit applies, unlike the game.
 */
public class class_2507 {
    /** writeCompressed(nbt, path) */
    public static void method_30614(class_2487 nbt, Path path) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(Files.newOutputStream(path))))) {
            out.writeByte(10);
            out.writeUTF("");
            nbt.write(out);
        }
    }

    /** readCompressed(path, sizeTracker) */
    public static class_2487 method_30613(Path path, class_2505 tracker) throws IOException {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(Files.newInputStream(path))))) {
            if (in.readByte() != 10) {
                throw new IOException("Root tag must be a compound: " + path);
            }
            in.readUTF();
            return class_2487.read(in);
        }
    }
}
