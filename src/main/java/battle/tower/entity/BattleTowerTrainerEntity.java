package battle.tower.entity;

import java.util.UUID;

import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * The trainer NPC a player faces: a visual entity standing at the terminal or in the arena, wearing the
 * player's cached skin or a custom one, with the trainer's name shown above it.
 */
public class BattleTowerTrainerEntity extends net.minecraft.class_1297 {
    private String trainerName = "";
    private String customSkin;
    private UUID ownerTextureId;

    public BattleTowerTrainerEntity(class_1299<? extends BattleTowerTrainerEntity> type, class_1937 world) {
        super(type, world);
    }

    /** Remembers whose skin the trainer wears when no custom skin applies. */
    public void cacheOwnerTextureProperty(class_3222 owner) {
        ownerTextureId = owner.method_5667();
    }

    public void setTrainerName(String trainerName) {
        this.trainerName = trainerName;
        method_5665(class_2561.method_43470(trainerName));
        method_5880(true);
    }

    public void setEntityYaw(float yaw) {
        method_36456(yaw);
        method_5636(yaw);
        method_5847(yaw);
    }

    /** A skin name from the skin folder, or "__random__" for any of them. */
    public void setCustomSkin(String customSkin) {
        this.customSkin = customSkin;
    }

    public String getTrainerName() {
        return trainerName;
    }

    public String getCustomSkin() {
        return customSkin;
    }
}
