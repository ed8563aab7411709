package battle.tower.client.renderer;

import battle.tower.BattleTower;
import battle.tower.data.SkinManager;
import battle.tower.entity.BattleTowerTrainerEntity;

import net.minecraft.class_1309;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_591;
import net.minecraft.class_640;
import net.minecraft.class_897;

import org.joml.Quaternionf;

/**
 * Renders the trainer NPC in a player model, wearing its custom skin, else its owner's skin, else the default player skin.
 */
public class BattleTowerTrainerRenderer extends class_897<BattleTowerTrainerEntity> {
    private static final class_2960 DEFAULT_SKIN = class_2960.method_60655("minecraft", "textures/entity/player/wide/steve.png");
    private final class_591<class_1309> model;

    public BattleTowerTrainerRenderer(class_5617.class_5618 context) {
        super(context);
        model = new class_591<>(context.method_32167(class_5602.field_27577), false);

        // Load custom skins with the renderer: the game makes it once its textures can be registered
        try {
            SkinManager.loadSkins();
        } catch (Exception e) {
            BattleTower.LOGGER.error("Failed to load custom skins: {}", e.getMessage());
        }
    }

    @Override
    public void method_3936(BattleTowerTrainerEntity entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        // Turned to the trainer's facing and upright, as the game draws a player
        matrices.method_22903();
        matrices.method_22907(new Quaternionf().rotationY((float) Math.toRadians(180.0F - yaw)));
        matrices.method_22905(-1.0F, -1.0F, 1.0F);
        matrices.method_46416(0.0F, -1.501F, 0.0F);
        model.method_60879(matrices, vertexConsumers.getBuffer(model.method_23500(method_3931(entity))), light, class_4608.field_21444);
        matrices.method_22909();
        super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
    }

    @Override
    public class_2960 method_3931(BattleTowerTrainerEntity entity) {
        class_2960 skin = SkinManager.getSkin(entity.getCustomSkin(), entity.method_5667());
        if (skin != null) {
            return skin;
        }
        class_640 owner = entity.getOwnerUuid() == null ? null : class_310.method_1551().method_1562().method_2871(entity.getOwnerUuid());
        return owner != null ? owner.method_52810().comp_1626() : DEFAULT_SKIN;
    }
}
