// Stand-in for Minecraft 1.21.1's CommandOutput (intermediary class_2165): where command feedback and chat go.
package net.minecraft;

public interface class_2165 {
    /** sendMessage(text) */
    void method_43496(class_2561 text);
}
