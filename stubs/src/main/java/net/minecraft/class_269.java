// Stand-in for Minecraft 1.21.1's Scoreboard (intermediary class_269): the teams and who is on which.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class class_269 {
    private final Map<String, class_268> teams = new ConcurrentHashMap<>();
    private final Map<String, class_268> teamOf = new ConcurrentHashMap<>();

    /** getTeam(name): null when there is none */
    public class_268 method_1153(String name) {
        return teams.get(name);
    }

    /** addTeam(name) */
    public class_268 method_1171(String name) {
        class_268 team = new class_268(name);
        if (teams.putIfAbsent(name, team) != null) {
            throw new IllegalArgumentException("A team with the name '" + name + "' already exists!");
        }
        return team;
    }

    /** addScoreHolderToTeam(scoreHolderName, team): leaves a previous team first */
    public boolean method_1172(String scoreHolderName, class_268 team) {
        class_268 previous = teamOf.put(scoreHolderName, team);
        if (previous != null) {
            previous.method_1204().remove(scoreHolderName);
        }
        team.method_1204().add(scoreHolderName);
        return true;
    }

    /** getScoreHolderTeam(scoreHolderName) */
    public class_268 method_1164(String scoreHolderName) {
        return teamOf.get(scoreHolderName);
    }
}
