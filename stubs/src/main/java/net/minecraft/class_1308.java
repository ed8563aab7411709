// Stand-in for Minecraft 1.21.1's MobEntity (intermediary class_1308): a living entity with AI (none runs here) that
// may be kept from despawning.
package net.minecraft;

public abstract class class_1308 extends class_1309 {
    private boolean persistent;
    private boolean aiDisabled;

    public class_1308(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    /** setPersistent() */
    public void method_5971() {
        persistent = true;
    }

    /** isPersistent() */
    public boolean method_17326() {
        return persistent;
    }

    /** setAiDisabled(aiDisabled) */
    public void method_5977(boolean aiDisabled) {
        this.aiDisabled = aiDisabled;
    }

    /** isAiDisabled() */
    public boolean method_5987() {
        return aiDisabled;
    }
}
