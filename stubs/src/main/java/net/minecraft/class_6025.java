// Stand-in for Minecraft 1.21.1's Tameable (intermediary class_6025): an entity that may have an owner.
package net.minecraft;

import java.util.UUID;

public interface class_6025 {
    /** getOwnerUuid(): null when it has no owner */
    UUID method_6139();
}
