// Stand-in for Minecraft 1.21.1's ClientPlayerEntity (intermediary class_746): the player as its own client sees it.
package net.minecraft;

import java.util.UUID;

public class class_746 extends class_1657 {
    private final String name;

    public class_746(class_638 world, UUID uuid, String name) {
        super(world);
        this.uuid = uuid;
        this.name = name;
    }

    @Override
    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }
}
