// Stand-in for Minecraft 1.21.1's StringVisitable (intermediary class_5348): text that can be read as a plain string.
package net.minecraft;

public interface class_5348 {
    String getString();
}
