package battle.tower.tasks;

/**
 * The events and milestones that can advance a task's progress.
 */
public enum BattleTowerTaskTriggerType {
    LOCK_IN_TEAM,
    START_RUN,
    WIN_BATTLE,
    COMPLETE_RUN,
    FORFEIT_RUN,
    REACH_FLOOR,
    REACH_STREAK
}
