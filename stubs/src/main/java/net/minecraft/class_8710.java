// Stand-in for Minecraft 1.21.1's CustomPayload (intermediary class_8710): a mod's network message, with its id and,
// once registered, its type (the id paired with the codec that writes and reads it).
package net.minecraft;

public interface class_8710 {
    /** getId() */
    class_9154<? extends class_8710> method_56479();

    /** CustomPayload.Id */
    record class_9154<T extends class_8710>(class_2960 id) {
        @Override
        public String toString() {
            return id.toString();
        }
    }

    /** CustomPayload.Type */
    record class_9155<B, T extends class_8710>(class_9154<T> id, class_9139<B, T> codec) {
    }
}
