package battle.tower;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Common entry point of the Cobblemon Battle Tower mod.
 */
public class BattleTower {
    public static final String MOD_ID = "cobblemon_battle_tower";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
}
