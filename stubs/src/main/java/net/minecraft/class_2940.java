// Stand-in for Minecraft 1.21.1's TrackedData (intermediary class_2940): the key of one synced entity value.
package net.minecraft;

public record class_2940<T>(int id) {
}
