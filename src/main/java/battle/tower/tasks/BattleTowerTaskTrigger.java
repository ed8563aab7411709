/*
 * Immutable description of what advances a task: an event type, an optional settings target and
 * the count needed to complete it.
 */
package battle.tower.tasks;

public class BattleTowerTaskTrigger {
    private final BattleTowerTaskTriggerType type;
    private final String target;
    private final int amount;
    private final String itemId;

    public BattleTowerTaskTrigger(BattleTowerTaskTriggerType type, String target, int amount, String itemId) {
        this.type = type;
        this.target = target;
        // Clamped to at least 1, so a task never counts as complete at zero progress.
        this.amount = Math.max(1, amount);
        this.itemId = itemId;
    }

    public BattleTowerTaskTriggerType getType() {
        return type;
    }

    public String getTarget() {
        return target;
    }

    public int getAmount() {
        return amount;
    }

    public String getItemId() {
        return itemId;
    }
}
