package battle.tower.entity;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3222;

/**
 * The trainer NPC a player faces: a visual entity standing at the terminal or in the arena, wearing the
 * player's cached skin or a custom one, with the trainer's name shown above it.
 */
public class BattleTowerTrainerEntity extends net.minecraft.class_1297 {
    // What the client's copy must know to draw the trainer: synced to it as tracked data
    private static final class_2940<String> CUSTOM_SKIN = class_2945.method_12791(BattleTowerTrainerEntity.class, class_2943.field_13326);
    private static final class_2940<Optional<UUID>> OWNER_UUID = class_2945.method_12791(BattleTowerTrainerEntity.class, class_2943.field_13313);
    private String trainerName = "";

    public BattleTowerTrainerEntity(class_1299<? extends BattleTowerTrainerEntity> type, class_1937 world) {
        super(type, world);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        builder.method_56912(CUSTOM_SKIN, "");
        builder.method_56912(OWNER_UUID, Optional.empty());
    }

    // A trainer saves nothing of its own: the tower spawns a new one for each battle
    @Override
    protected void method_5749(class_2487 nbt) {
    }

    @Override
    protected void method_5652(class_2487 nbt) {
    }

    /** Remembers whose skin the trainer wears when no custom skin applies. */
    public void cacheOwnerTextureProperty(class_3222 owner) {
        method_5841().method_12778(OWNER_UUID, Optional.of(owner.method_5667()));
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
        method_5841().method_12778(CUSTOM_SKIN, customSkin == null ? "" : customSkin);
    }

    public String getTrainerName() {
        return trainerName;
    }

    public String getCustomSkin() {
        String customSkin = method_5841().method_12789(CUSTOM_SKIN);
        return customSkin.isEmpty() ? null : customSkin;
    }

    /** The player whose skin the trainer wears when no custom skin applies, or null. */
    public UUID getOwnerUuid() {
        return method_5841().method_12789(OWNER_UUID).orElse(null);
    }
}
