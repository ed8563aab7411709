// Stand-in for Minecraft 1.21.1's Team (intermediary class_268): a scoreboard team with a colour and members.
package net.minecraft;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class class_268 {
    private final String name;
    private final Set<String> members = ConcurrentHashMap.newKeySet();
    private class_124 color = class_124.field_1068;

    public class_268(String name) {
        this.name = name;
    }

    /** getName() */
    public String method_1197() {
        return name;
    }

    /** setColor(color) */
    public void method_1141(class_124 color) {
        this.color = color;
    }

    /** getColor() */
    public class_124 method_1202() {
        return color;
    }

    /** getPlayerList(): the score holder names on this team */
    public Set<String> method_1204() {
        return members;
    }
}
