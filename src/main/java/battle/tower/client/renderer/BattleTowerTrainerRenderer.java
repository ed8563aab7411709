package battle.tower.client.renderer;

import battle.tower.data.SkinManager;
import battle.tower.entity.BattleTowerTrainerEntity;

import net.minecraft.class_2960;
import net.minecraft.class_5617;
import net.minecraft.class_897;

/**
 * Renders the trainer NPC in a player model, wearing its custom skin or the default player skin.
 */
public class BattleTowerTrainerRenderer extends class_897<BattleTowerTrainerEntity> {
    private static final class_2960 DEFAULT_SKIN = class_2960.method_60655("minecraft", "textures/entity/player/wide/steve.png");

    public BattleTowerTrainerRenderer(class_5617.class_5618 context) {
        super(context);
    }

    @Override
    public class_2960 method_3931(BattleTowerTrainerEntity entity) {
        class_2960 skin = SkinManager.getSkin(entity.getCustomSkin(), entity.method_5667());
        return skin != null ? skin : DEFAULT_SKIN;
    }
}
