// Stand-in for Minecraft 1.21.1's DamageType (intermediary class_8110): a kind of damage (known by its key).
package net.minecraft;

public class class_8110 {
}
