/*
 * Holds one Battle Tower task as an immutable record of its id, title, description, trigger and
 * reward. Each value is set once by the constructor and only read back through getters.
 */
package battle.tower.tasks;

public class BattleTowerTaskDefinition {
    private final String id;
    private final String title;
    private final String description;
    private final BattleTowerTaskTrigger trigger;
    private final BattleTowerTaskReward reward;

    /**
     * Stores each argument as given, without null checks or defaults.
     */
    public BattleTowerTaskDefinition(String id, String title, String description, BattleTowerTaskTrigger trigger, BattleTowerTaskReward reward) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.trigger = trigger;
        this.reward = reward;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public BattleTowerTaskTrigger getTrigger() {
        return trigger;
    }

    public BattleTowerTaskReward getReward() {
        return reward;
    }
}
