/*
 * Describes what completing a task grants: item rewards, command strings and battle points. The
 * has* checks tell callers which kinds are present. All values are fixed at construction.
 */
package battle.tower.tasks;

import java.util.List;

public class BattleTowerTaskReward {
    private final List<ItemReward> itemRewards;
    private final List<String> commandRewards;
    private final int battlePoints;

    /**
     * Keeps the given list references themselves, so later changes to those lists show through the
     * getters.
     */
    public BattleTowerTaskReward(List<ItemReward> itemRewards, List<String> commandRewards, int battlePoints) {
        this.itemRewards = itemRewards;
        this.commandRewards = commandRewards;
        this.battlePoints = battlePoints;
    }

    public List<ItemReward> getItemRewards() {
        return itemRewards;
    }

    public List<String> getCommandRewards() {
        return commandRewards;
    }

    public int getBattlePoints() {
        return battlePoints;
    }

    /**
     * Needs a non-null list, since isEmpty is called on it directly. The same holds for
     * hasCommandRewards.
     */
    public boolean hasItemRewards() {
        return !itemRewards.isEmpty();
    }

    public boolean hasCommandRewards() {
        return !commandRewards.isEmpty();
    }

    /**
     * Only a positive count counts, so 0 or -5 both give false.
     */
    public boolean hasBattlePoints() {
        return battlePoints > 0;
    }

    /**
     * Pairs an item id string with a count, with no range check on either.
     */
    public static class ItemReward {
        private final String itemId;
        private final int count;

        public ItemReward(String itemId, int count) {
            this.itemId = itemId;
            this.count = count;
        }

        public String getItemId() {
            return itemId;
        }

        public int getCount() {
            return count;
        }
    }
}
