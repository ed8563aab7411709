/*
 * Holds one player's mutable state for a single task: a non-negative progress count plus completed
 * and reward-claimed flags that can only be switched on.
 */
package battle.tower.tasks;

import java.util.Objects;

public class BattleTowerTaskProgress {
    private final String taskId;
    private int progress;
    private boolean completed;
    private boolean rewardClaimed;

    public BattleTowerTaskProgress(String taskId) {
        this(taskId, 0, false, false);
    }

    public BattleTowerTaskProgress(String taskId, int progress, boolean completed, boolean rewardClaimed) {
        this.taskId = Objects.requireNonNull(taskId, "taskId");
        // Negative input is clamped to 0, here and in setProgress.
        this.progress = Math.max(0, progress);
        this.completed = completed;
        this.rewardClaimed = rewardClaimed;
    }

    public String getTaskId() {
        return taskId;
    }

    public int getProgress() {
        return progress;
    }

    public boolean isCompleted() {
        return completed;
    }

    public boolean isRewardClaimed() {
        return rewardClaimed;
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, progress);
    }

    public void incrementProgress(int amount) {
        // Zero or negative amounts are ignored, so progress never goes down through this method.
        if (amount > 0) {
            this.progress += amount;
        }
    }

    public void markCompleted() {
        this.completed = true;
    }

    public void markRewardClaimed() {
        this.rewardClaimed = true;
    }

    /**
     * True only between completion and claiming, which is the check claimReward relies on.
     */
    public boolean canClaimReward() {
        return completed && !rewardClaimed;
    }
}
