package battle.tower.battle;

import battle.tower.BattleTower;
import battle.tower.util.TranslationHelper;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.battles.ActiveBattlePokemon;
import com.cobblemon.mod.common.battles.ShowdownActionRequest;
import com.cobblemon.mod.common.battles.actor.PlayerBattleActor;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_2390;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public class BattleTowerManager {

    // Returns -1 when the actor is unknown
    private static int countLivingActivePokemon(PlayerBattleActor actor) {
        if (actor == null) {
            return -1;
        }
        return countLivingActivePokemon(actor.getActivePokemon());
    }

    // Returns -1 when the active list is unknown
    private static int countLivingActivePokemon(Iterable<?> activePokemon) {
        if (activePokemon == null) {
            return -1;
        }

        int count = 0;
        for (Object activeEntry : activePokemon) {
            if (activeEntry instanceof ActiveBattlePokemon activeBattlePokemon
                    && activeBattlePokemon.getBattlePokemon() != null
                    && activeBattlePokemon.getBattlePokemon().getEffectedPokemon() != null
                    && !activeBattlePokemon.getBattlePokemon().getEffectedPokemon().isFainted()) {
                count++;
            }
        }
        return count;
    }

    private static void syncBossStartupBossBattlePokemon(PokemonBattle battle, BattlePokemon bossBattlePokemon) {
        if (battle == null || bossBattlePokemon == null || bossBattlePokemon.getEffectedPokemon() == null) {
            return;
        }
        if (!BattleTower.isMegaShowdownAvailable() || !bossBattlePokemon.getEffectedPokemon().getGmaxFactor()) {
            return;
        }

        if (bossBattlePokemon.getEffectedPokemon().getPersistentData().method_10577("is_max")) {
            syncMegaShowdownBattlePokemon(bossBattlePokemon);
        } else {
            invokeMegaShowdownDynamaxStart(battle, bossBattlePokemon);
        }
    }

    private static int countForcedSwitchSlots(ShowdownActionRequest request) {
        if (request == null || request.getForceSwitch() == null) {
            return 0;
        }

        int forcedSwitches = 0;
        for (Boolean forceSwitch : request.getForceSwitch()) {
            if (Boolean.TRUE.equals(forceSwitch)) {
                forcedSwitches++;
            }
        }
        return forcedSwitches;
    }

    private static void scheduleOpeningBossGigantamax(MinecraftServer server, Pokemon sharedBossPokemon,
            PokemonEntity visualBossEntity, List<class_3222> players, List<PokemonBattle> battles) {
        if (server == null || sharedBossPokemon == null || battles == null || battles.isEmpty()
                || !BattleTower.isMegaShowdownAvailable() || !sharedBossPokemon.getGmaxFactor()) {
            return;
        }

        CompletableFuture.delayedExecutor(250L, TimeUnit.MILLISECONDS).execute(() -> server.execute(() ->
            forceOpeningBossGigantamax(sharedBossPokemon, visualBossEntity, players, battles)));
    }

    private static void forceOpeningBossGigantamax(Pokemon sharedBossPokemon, PokemonEntity visualBossEntity,
            List<class_3222> players, List<PokemonBattle> battles) {
        if (sharedBossPokemon == null || battles == null || battles.isEmpty() || !sharedBossPokemon.getGmaxFactor()) {
            return;
        }

        ensureWorldBossGigantamaxVisualState(visualBossEntity);

        boolean transformed = sharedBossPokemon.getPersistentData().method_10577("is_max");
        for (PokemonBattle battle : battles) {
            if (battle == null) {
                continue;
            }

            BattlePokemon bossBattlePokemon = getActiveBossBattlePokemon(battle);
            if (bossBattlePokemon == null) {
                continue;
            }

            if (!transformed) {
                transformed = invokeMegaShowdownDynamaxStart(battle, bossBattlePokemon);
            } else {
                syncMegaShowdownBattlePokemon(bossBattlePokemon);
            }
        }
    }

    private static boolean ensureWorldBossGigantamaxVisualState(PokemonEntity visualBossEntity) {
        if (visualBossEntity == null || visualBossEntity.method_31481() || visualBossEntity.getPokemon() == null
                || !BattleTower.isMegaShowdownAvailable()) {
            return false;
        }

        Pokemon visualBossPokemon = visualBossEntity.getPokemon();
        if (!visualBossPokemon.getGmaxFactor()) {
            return false;
        }

        if (visualBossPokemon.getPersistentData().method_10577("is_max")) {
            ensureBossWorldAuraLoop(visualBossEntity);
            return false;
        }

        boolean applied = invokeMegaShowdownWorldEffect(visualBossEntity, "mega_showdown:dynamax", List.of("dynamax_form=gmax"));
        if (!applied) {
            return false;
        }

        visualBossPokemon.getPersistentData().method_10556("is_max", true);
        startMegaShowdownWorldDynamaxScaling(visualBossPokemon);
        ensureBossWorldAuraLoop(visualBossEntity);
        return true;
    }

    private static void ensureBossWorldAuraLoop(PokemonEntity visualBossEntity) {
        if (!shouldEmitBossWorldAura(visualBossEntity)) {
            clearBossWorldAuraLoopFlag(visualBossEntity);
            return;
        }

        Pokemon visualBossPokemon = visualBossEntity.getPokemon();
        if (visualBossPokemon == null || visualBossPokemon.getPersistentData().method_10577("battle_tower_world_aura_active")) {
            return;
        }

        visualBossPokemon.getPersistentData().method_10556("battle_tower_world_aura_active", true);
        emitBossWorldAuraParticles(visualBossEntity);
        scheduleBossWorldAuraLoop(visualBossEntity);
    }

    private static void scheduleBossWorldAuraLoop(PokemonEntity visualBossEntity) {
        if (visualBossEntity == null || visualBossEntity.method_31481() || !(visualBossEntity.method_37908() instanceof class_3218 serverLevel)) {
            clearBossWorldAuraLoopFlag(visualBossEntity);
            return;
        }

        MinecraftServer server = serverLevel.method_8503();
        if (server == null) {
            clearBossWorldAuraLoopFlag(visualBossEntity);
            return;
        }

        CompletableFuture.delayedExecutor(300L, TimeUnit.MILLISECONDS).execute(() -> server.execute(() -> {
            if (!shouldEmitBossWorldAura(visualBossEntity)) {
                clearBossWorldAuraLoopFlag(visualBossEntity);
                return;
            }

            emitBossWorldAuraParticles(visualBossEntity);
            scheduleBossWorldAuraLoop(visualBossEntity);
        }));
    }

    private static boolean shouldEmitBossWorldAura(PokemonEntity visualBossEntity) {
        return visualBossEntity != null
                && !visualBossEntity.method_31481()
                && visualBossEntity.getPokemon() != null
                && BossInstance.isActiveBossEntity(visualBossEntity.method_5667());
    }

    private static void clearBossWorldAuraLoopFlag(PokemonEntity visualBossEntity) {
        if (visualBossEntity == null || visualBossEntity.getPokemon() == null) {
            return;
        }

        visualBossEntity.getPokemon().getPersistentData().method_10556("battle_tower_world_aura_active", false);
    }

    private static void emitBossWorldAuraParticles(PokemonEntity visualBossEntity) {
        if (visualBossEntity == null || visualBossEntity.method_31481() || !(visualBossEntity.method_37908() instanceof class_3218 serverLevel)) {
            return;
        }

        Pokemon visualBossPokemon = visualBossEntity.getPokemon();
        if (visualBossPokemon == null) {
            return;
        }

        class_2390 primaryAura = getBossAuraParticleOptions(visualBossPokemon, false);
        class_2390 secondaryAura = getBossAuraParticleOptions(visualBossPokemon, true);
        double width = Math.max(1.8, visualBossEntity.method_17681());
        double height = Math.max(2.8, visualBossEntity.method_17682());
        double auraSurface = Math.max(8.0, width * height);
        int primaryCount = Math.max(8, Math.min(32, (int) Math.round(auraSurface * 1.2)));
        int secondaryCount = secondaryAura == null ? 0 : Math.max(3, Math.min(8, primaryCount / 5));

        spawnBossAuraRing(serverLevel, visualBossEntity.method_19538(), width, height, primaryAura, primaryCount);
        if (secondaryAura != null) {
            spawnBossAuraRing(serverLevel, visualBossEntity.method_19538(), width * 0.88, height, secondaryAura, secondaryCount);
        }
    }

    private static void spawnBossAuraRing(class_3218 level, class_243 origin, double width, double height,
            class_2390 particle, int count) {
        if (level == null || origin == null || particle == null || count <= 0) {
            return;
        }

        double baseRadius = Math.max(1.0, width * 0.56);
        double minY = origin.field_1351 + 0.25;
        double maxY = origin.field_1351 + Math.max(1.4, height - 0.1);

        for (int i = 0; i < count; i++) {
            double angle = Math.random() * Math.PI * 2.0;
            double radius = baseRadius * (0.72 + Math.random() * 0.55);
            double x = origin.field_1352 + Math.cos(angle) * radius;
            double z = origin.field_1350 + Math.sin(angle) * radius;
            double y = minY + Math.random() * Math.max(0.2, maxY - minY);
            level.method_14199(particle, x, y, z, 1, 0.04, 0.08, 0.04, 0.0);
        }
    }

    private static class_2390 getBossAuraParticleOptions(Pokemon pokemon, boolean secondary) {
        Integer rgb = resolveBossAuraColorRgb(pokemon, secondary);
        if (rgb == null) {
            return null;
        }

        float scale = computeBossAuraScale(pokemon, secondary);
        return new class_2390(class_243.method_24457(rgb).method_46409(), scale);
    }

    private static float computeBossAuraScale(Pokemon pokemon, boolean secondary) {
        float baseScale = secondary ? 1.8F : 2.6F;
        if (pokemon == null || pokemon.getEntity() == null) {
            return baseScale;
        }

        double width = Math.max(1.5, pokemon.getEntity().method_17681());
        double height = Math.max(2.5, pokemon.getEntity().method_17682());
        double scaleFromSize = Math.max(width * 0.42, height * 0.075);
        float computed = (float) Math.max(baseScale, scaleFromSize);
        float maxScale = secondary ? 4.2F : 5.4F;
        return Math.min(maxScale, computed);
    }

    private static Integer resolveBossAuraColorRgb(Pokemon pokemon, boolean secondary) {
        if (pokemon == null) {
            return null;
        }

        String speciesName = pokemon.getSpecies() == null ? null : pokemon.getSpecies().getName().toLowerCase(Locale.ROOT);
        if (speciesName != null) {
            if ("orbeetle".equals(speciesName)) {
                return secondary ? 0x1E40AF : 0xE53935;
            }

            if ("rayquaza".equals(speciesName) || "rayquaza_mega".equals(speciesName)) {
                return secondary ? 0x000000 : 0x58E07B;
            }

            if (!secondary) {
                switch (speciesName) {
                    case "meowth" -> {
                        return 0xF6C344;
                    }
                    case "groudon", "groudon_primal" -> {
                        return 0xE65542;
                    }
                    case "kyogre", "kyogre_primal" -> {
                        return 0x4EA7FF;
                    }
                    case "palkia", "palkia_origin" -> {
                        return 0xF38CFF;
                    }
                    case "dialga", "dialga_origin" -> {
                        return 0x77E0FF;
                    }
                    case "giratina", "giratina_origin" -> {
                        return 0xD7B24D;
                    }
                    case "necrozma", "necrozma_ultra" -> {
                        return 0xFFF16F;
                    }
                    case "eternatus", "eternatus_eternamax" -> {
                        return 0xB35CFF;
                    }
                    default -> {
                    }
                }
            }
        }

        com.cobblemon.mod.common.api.types.ElementalType elementalType = secondary ? pokemon.getSecondaryType() : pokemon.getPrimaryType();
        if (elementalType == null) {
            return secondary ? null : 0xF6C344;
        }
        return elementalType.getHue();
    }

    private static void startMegaShowdownWorldDynamaxScaling(Pokemon pokemon) {
        if (pokemon == null) {
            return;
        }

        try {
            Class<?> configClass = Class.forName("com.github.yajatkaul.mega_showdown.config.MegaShowdownConfig");
            float scaleFactor = configClass.getField("dynamaxScaleFactor").getFloat(null);

            Class<?> maxGimmickClass = Class.forName("com.github.yajatkaul.mega_showdown.gimmick.MaxGimmick");
            maxGimmickClass.getMethod("startGradualScaling", Pokemon.class, float.class)
                .invoke(null, pokemon, scaleFactor);
        } catch (Exception e) {
            BattleTower.LOGGER.warn("[BossBattle] Failed to trigger Mega Showdown world G-Max scaling for boss {}: {}",
                    pokemon.getDisplayName(true).getString(), e.getMessage());
        }
    }

    private static BattlePokemon getActiveBossBattlePokemon(PokemonBattle battle) {
        if (battle == null || battle.getSide2() == null) {
            return null;
        }

        try {
            List<com.cobblemon.mod.common.battles.ActiveBattlePokemon> activePokemon = battle.getSide2().getActivePokemon();
            if (activePokemon == null || activePokemon.isEmpty()) {
                return null;
            }

            ActiveBattlePokemon activeBoss = activePokemon.getFirst();
            return activeBoss == null ? null : activeBoss.getBattlePokemon();
        } catch (Exception e) {
            BattleTower.LOGGER.warn("[BossBattle] Failed to resolve active boss battle pokemon for battle {}: {}",
                    battle.getBattleId(), e.getMessage());
            return null;
        }
    }

    private static boolean invokeMegaShowdownDynamaxStart(PokemonBattle battle, BattlePokemon battlePokemon) {
        try {
            Class<?> callbackClass = Class.forName("com.github.yajatkaul.mega_showdown.api.event.DynamaxStartCallback");
            Field eventField = callbackClass.getField("EVENT");
            Object event = eventField.get(null);
            java.lang.reflect.Method invokerMethod = event.getClass().getDeclaredMethod("invoker");
            invokerMethod.setAccessible(true);
            Object invoker = invokerMethod.invoke(event);
            callbackClass.getMethod("onDynamaxStart", PokemonBattle.class, BattlePokemon.class, Boolean.class)
                .invoke(invoker, battle, battlePokemon, true);
            return true;
        } catch (Exception reflectionError) {
            BattleTower.LOGGER.warn("[BossBattle] Failed to trigger Mega Showdown opening G-Max for battle {}: {}",
                    battle != null ? battle.getBattleId() : null,
                    reflectionError.getMessage());
            return false;
        }
    }

    private static boolean invokeMegaShowdownWorldEffect(PokemonEntity entity, String effectId, List<String> aspects) {
        if (entity == null || entity.method_31481() || entity.getPokemon() == null) {
            return false;
        }

        try {
            Class<?> effectClass;
            try {
                effectClass = Class.forName("com.github.yajatkaul.mega_showdown.api.codec.Effect");
            } catch (ClassNotFoundException ignored) {
                effectClass = Class.forName("com.github.yajatkaul.mega_showdown.codec.Effect");
            }

            Object effect = effectClass.getMethod("getEffect", String.class).invoke(null, effectId);
            try {
                effectClass.getMethod("applyEffects", Pokemon.class, List.class, java.util.Optional.class, PokemonEntity.class)
                    .invoke(effect, entity.getPokemon(), aspects, java.util.Optional.empty(), null);
            } catch (NoSuchMethodException ignored) {
                effectClass.getMethod("applyEffects", Pokemon.class, List.class, PokemonEntity.class)
                    .invoke(effect, entity.getPokemon(), aspects, null);
            }
            return true;
        } catch (Exception reflectionError) {
            BattleTower.LOGGER.warn("[BossBattle] Failed to trigger Mega Showdown world effect '{}'", effectId, reflectionError);
            return false;
        }
    }

    private static boolean applyWorldBossTransitionHeldItem(PokemonEntity entity, String itemIdString) {
        if (entity == null || entity.method_31481() || itemIdString == null || itemIdString.isBlank()) {
            return false;
        }

        try {
            String[] parts = itemIdString.split(":", 2);
            class_2960 itemId = parts.length == 2
                    ? class_2960.method_60655(parts[0], parts[1])
                    : class_2960.method_60655("cobblemon", parts[0]);

            if (!class_7923.field_41178.method_10250(itemId)) {
                BattleTower.LOGGER.warn("[BossBattle] Unknown transition held item '{}'", itemIdString);
                return false;
            }

            Pokemon pokemon = entity.getPokemon();
            if (pokemon == null) {
                return false;
            }

            class_1799 existingItem = pokemon.heldItem();
            if (!existingItem.method_7960() && itemId.equals(class_7923.field_41178.method_10221(existingItem.method_7909()))) {
                return true;
            }

            pokemon.swapHeldItem(new class_1799(class_7923.field_41178.method_10223(itemId)), false, false);
            return true;
        } catch (Exception e) {
            BattleTower.LOGGER.error("[BossBattle] Failed to apply transition held item '{}'", itemIdString, e);
            return false;
        }
    }

    private static void syncMegaShowdownBattlePokemon(BattlePokemon battlePokemon) {
        try {
            Class<?> aspectUtilsClass = Class.forName("com.github.yajatkaul.mega_showdown.utils.AspectUtils");
            aspectUtilsClass.getMethod("updatePackets", BattlePokemon.class).invoke(null, battlePokemon);
        } catch (Exception e) {
            BattleTower.LOGGER.warn("[BossBattle] Failed to sync Mega Showdown G-Max packets: {}", e.getMessage());
        }
    }

    private static int getBossPartyMinRequired(int requiredPlayers) {
        return getBossPartyCap(requiredPlayers);
    }

    private static boolean validateBossPartySize(class_3222 player, int requiredPlayers, boolean sendMessage) {
        int usableCount = countUsablePartyPokemon(player);
        int exactRequired = getBossPartyCap(requiredPlayers);

        if (usableCount == exactRequired) {
            return true;
        }

        if (sendMessage) {
            String messageKey;
            switch (Math.max(1, Math.min(3, requiredPlayers))) {
                case 1 -> messageKey = "boss.requirements.one_player_exact";
                case 2 -> messageKey = "boss.requirements.two_player_exact";
                default -> messageKey = "boss.requirements.three_player_exact";
            }
            player.method_43496(TranslationHelper.translate(messageKey).method_27692(class_124.field_1054));
        }
        return false;
    }

    private static int countUsablePartyPokemon(class_3222 player) {
        int usable = 0;
        try {
            PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(player);
            for (int i = 0; i < party.size(); i++) {
                Pokemon pokemon = party.get(i);
                if (pokemon != null && !pokemon.isFainted()) {
                    usable++;
                }
            }
        } catch (Exception e) {
            BattleTower.LOGGER.error("Failed to count usable Pokemon for {}: {}", player.method_5477().getString(), e.getMessage());
        }
        return usable;
    }

    private static void orientBossTowardPlayers(PokemonEntity bossEntity, List<class_3222> players) {
        if (bossEntity == null || players == null || players.isEmpty()) {
            return;
        }

        class_243 lookTarget = class_243.field_1353;
        int count = 0;
        for (class_3222 player : players) {
            if (player != null && !player.method_31481()) {
                lookTarget = lookTarget.method_1019(player.method_19538());
                count++;
            }
        }

        if (count <= 0) {
            return;
        }

        lookTarget = lookTarget.method_1021(1.0 / count);
        double dx = lookTarget.field_1352 - bossEntity.method_23317();
        double dz = lookTarget.field_1350 - bossEntity.method_23321();
        float yaw = (float) (Math.atan2(dz, dx) * (180.0 / Math.PI)) - 90.0F;
        bossEntity.method_36456(yaw);
        bossEntity.method_5636(yaw);
        bossEntity.method_5847(yaw);
    }

}
