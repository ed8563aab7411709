// Stand-in for Minecraft 1.21.1's EntityLike (intermediary class_5568): an entity known by its UUID.
package net.minecraft;

import java.util.UUID;

public interface class_5568 {
    /** getUuid() */
    UUID method_5667();
}
