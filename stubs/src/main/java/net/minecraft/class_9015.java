// Stand-in for Minecraft 1.21.1's ScoreHolder (intermediary class_9015): the name a scoreboard knows an entity by.
package net.minecraft;

public interface class_9015 {
    /** getNameForScoreboard() */
    String method_5820();
}
