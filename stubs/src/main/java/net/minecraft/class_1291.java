// Stand-in for Minecraft 1.21.1's StatusEffect (intermediary class_1291): a kind of status effect (known by its entry).
package net.minecraft;

public class class_1291 {
}
