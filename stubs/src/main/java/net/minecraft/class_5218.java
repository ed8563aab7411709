// Stand-in for Minecraft 1.21.1's WorldSavePath (intermediary class_5218): folders inside the world save.
package net.minecraft;

public record class_5218(String relativePath) {
    /** DATAPACKS */
    public static final class_5218 field_24186 = new class_5218("datapacks");
    /** ROOT */
    public static final class_5218 field_24188 = new class_5218(".");
}
