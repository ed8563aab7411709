// Stand-in for Minecraft 1.21.1's EntityModelLayer (intermediary class_5601): the id of an entity model's parts.
package net.minecraft;

public final class class_5601 {
    private final class_2960 id;
    private final String name;

    public class_5601(class_2960 id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String toString() {
        return id + "#" + name;
    }
}
