package battle.tower.block;

import battle.tower.platform.NetworkHelper;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

/**
 * The holographic Battle Tower terminal: right-clicking it opens the tower screen.
 */
public class HoloBattleTowerBlock extends class_2237 {
    public static final MapCodec<HoloBattleTowerBlock> CODEC = method_54094(HoloBattleTowerBlock::new);

    public HoloBattleTowerBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    // The block is the hologram's pedestal, drawn as its model (a block with an entity draws nothing by default)
    @Override
    protected class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new HoloBattleTowerBlockEntity(pos, state);
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        if (player instanceof class_3222 serverPlayer) {
            NetworkHelper.sendBattleTowerOpenScreen(serverPlayer, pos);
        }
        return class_1269.field_5812;
    }
}
