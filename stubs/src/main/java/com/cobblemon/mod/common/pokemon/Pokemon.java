// Stand-in for Cobblemon 1.7's Pokemon: one Pokémon with its species, level, nature, ability, moves, IVs/EVs, held
// item, shiny/G-Max flags, tera type, aspects, health and persistent data, saved to and loaded from NBT. Cobblemon's
// species data is not shipped, so stats are reckoned as if every species had base HP 100, and a Pokémon has no
// elemental types. A new Pokémon is a level 1 Bulbasaur with a Hardy nature and 0 IVs until told otherwise.
// It is kept in a store (a player's party: its owner) or wild, and is out in a world as an entity once sent out.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.CobblemonEntities;
import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.abilities.Abilities;
import com.cobblemon.mod.common.api.abilities.Ability;
import com.cobblemon.mod.common.api.moves.MoveSet;
import com.cobblemon.mod.common.api.moves.MoveTemplate;
import com.cobblemon.mod.common.api.moves.Moves;
import com.cobblemon.mod.common.api.pokeball.PokeBalls;
import com.cobblemon.mod.common.api.pokemon.Natures;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.api.reactive.SettableObservable;
import com.cobblemon.mod.common.api.storage.StoreCoordinates;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.api.types.tera.TeraType;
import com.cobblemon.mod.common.api.types.tera.TeraTypes;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.entity.pokemon.effects.IllusionEffect;
import com.cobblemon.mod.common.pokeball.PokeBall;
import com.cobblemon.mod.common.pokemon.activestate.InactivePokemonState;
import com.cobblemon.mod.common.pokemon.activestate.PokemonState;
import com.cobblemon.mod.common.pokemon.activestate.SentOutState;
import com.cobblemon.mod.common.pokemon.properties.BattleCloneProperty;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2561;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_5250;
import net.minecraft.class_5455;
import net.minecraft.class_7923;

public class Pokemon {
    public static final int MAX_LEVEL = 100;
    /** The base HP every species is given here, for want of species data. */
    private static final int BASE_HP = 100;
    private static final int STRING_TAG = 8;

    private UUID uuid = UUID.randomUUID();
    private Species species = PokemonSpecies.INSTANCE.getByName("bulbasaur");
    private int level = 1;
    private Nature nature = Natures.INSTANCE.getNature("hardy");
    private Ability ability = Abilities.DUMMY.create(false, Priority.NORMAL);
    private final MoveSet moveSet = new MoveSet();
    private final IVs ivs = new IVs();
    private final EVs evs = new EVs();
    private class_1799 heldItem = emptyStack();
    private boolean shiny;
    private boolean gmaxFactor;
    private TeraType teraType;
    private float scaleModifier = 1.0f;
    private Set<String> forcedAspects = new LinkedHashSet<>();
    private final Set<String> aspects = new LinkedHashSet<>();
    private class_2487 persistentData = new class_2487();
    private int currentHealth = getMaxHealth();
    private PokeBall caughtBall = PokeBalls.POKE_BALL;
    private final SettableObservable<StoreCoordinates<?>> storeCoordinates = new SettableObservable<>(null);
    private UUID tetheringId;
    private PokemonState state = new InactivePokemonState();

    private static class_1799 emptyStack() {
        return new class_1799(class_1802.field_8162, 0);
    }

    public UUID getUuid() {
        return uuid;
    }

    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    public Species getSpecies() {
        return species;
    }

    public void setSpecies(Species species) {
        this.species = species;
    }

    public int getLevel() {
        return level;
    }

    /** Sets the level (1..100), keeping the share of health the Pokémon had. */
    public void setLevel(int level) {
        float healthRatio = currentHealth / (float) getMaxHealth();
        this.level = Math.max(1, Math.min(MAX_LEVEL, level));
        setCurrentHealth(Math.round(healthRatio * getMaxHealth()));
    }

    public Nature getNature() {
        return nature;
    }

    public void setNature(Nature nature) {
        this.nature = nature;
    }

    public Ability getAbility() {
        return ability;
    }

    /** Gives the Pokémon the ability and returns it. */
    public Ability updateAbility(Ability ability) {
        this.ability = ability;
        return ability;
    }

    public MoveSet getMoveSet() {
        return moveSet;
    }

    public IVs getIvs() {
        return ivs;
    }

    public EVs getEvs() {
        return evs;
    }

    /** The held item; an empty stack when the Pokémon holds nothing. */
    public class_1799 heldItem() {
        return heldItem;
    }

    /**
     * Gives the Pokémon one of the stack's item (nothing, for an empty stack) and returns what it held before;
     * with decrement the given stack loses that one item. playSound has nothing to play here.
     */
    public class_1799 swapHeldItem(class_1799 stack, boolean decrement, boolean playSound) {
        class_1799 previous = heldItem;
        class_1799 giving = emptyStack();
        if (!stack.method_7960()) {
            giving = stack.method_7972();
            giving.method_7939(1);
            if (decrement) {
                stack.method_7939(stack.method_7947() - 1);
            }
        }
        heldItem = giving;
        return previous;
    }

    /** Takes the held item away and returns it. */
    public class_1799 removeHeldItem() {
        return swapHeldItem(emptyStack(), false, false);
    }

    public boolean getShiny() {
        return shiny;
    }

    /** Sets shininess; a shiny Pokémon has the "shiny" aspect. */
    public void setShiny(boolean shiny) {
        this.shiny = shiny;
        if (shiny) {
            aspects.add("shiny");
        } else {
            aspects.remove("shiny");
        }
    }

    public boolean getGmaxFactor() {
        return gmaxFactor;
    }

    public void setGmaxFactor(boolean gmaxFactor) {
        this.gmaxFactor = gmaxFactor;
    }

    /** The tera type, or null when none was given (there is no species typing to take one from). */
    public TeraType getTeraType() {
        return teraType;
    }

    public void setTeraType(TeraType teraType) {
        this.teraType = teraType;
    }

    /** Elemental types come from species data, which is not shipped: always null here. */
    public ElementalType getPrimaryType() {
        return null;
    }

    public ElementalType getSecondaryType() {
        return null;
    }

    public float getScaleModifier() {
        return scaleModifier;
    }

    public void setScaleModifier(float scaleModifier) {
        this.scaleModifier = scaleModifier;
    }

    /** The aspects (form and appearance tags) the Pokémon shows; the forced aspects are among them. */
    public Set<String> getAspects() {
        return aspects;
    }

    public Set<String> getForcedAspects() {
        return forcedAspects;
    }

    /** Replaces the forced aspects; the aspects lose the old ones and gain the new ones. */
    public void setForcedAspects(Set<String> forcedAspects) {
        aspects.removeAll(this.forcedAspects);
        this.forcedAspects = new LinkedHashSet<>(forcedAspects);
        aspects.addAll(this.forcedAspects);
    }

    /** floor((2 * base + IV + EV / 4) * level / 100) + level + 10, with base HP 100. */
    public int getMaxHealth() {
        int iv = ivs.get(Stats.HP);
        int ev = evs.get(Stats.HP);
        // Every species gets base HP 100 here, while Cobblemon uses the species' own base HP. So a
        // new level 1 Pokémon with 0 IVs and EVs has (200 + 0 + 0) * 1 / 100 + 1 + 10 = 13 max
        // health, and one at level 100 with 31 IVs and 252 EVs has (200 + 31 + 63) * 100 / 100 +
        // 100 + 10 = 404.
        return (2 * BASE_HP + iv + ev / 4) * level / 100 + level + 10;
    }

    public int getCurrentHealth() {
        return currentHealth;
    }

    /** Sets the health, kept within 0..max health. */
    public void setCurrentHealth(int currentHealth) {
        this.currentHealth = Math.max(0, Math.min(getMaxHealth(), currentHealth));
    }

    /** Restores full health. */
    public void heal() {
        currentHealth = getMaxHealth();
    }

    public boolean isFainted() {
        return currentHealth <= 0;
    }

    /** Free-form data kept with the Pokémon (and saved with it). */
    public class_2487 getPersistentData() {
        return persistentData;
    }

    public PokeBall getCaughtBall() {
        return caughtBall;
    }

    public void setCaughtBall(PokeBall caughtBall) {
        this.caughtBall = caughtBall;
    }

    /** Where the Pokémon is kept (its party and slot), null when it is in no store. */
    public SettableObservable<StoreCoordinates<?>> getStoreCoordinates() {
        return storeCoordinates;
    }

    /** The owner: the player whose party holds the Pokémon, or null. */
    public UUID getOwnerUUID() {
        StoreCoordinates<?> coordinates = storeCoordinates.get();
        return coordinates != null && coordinates.getStore() instanceof PlayerPartyStore party ? party.getPlayerUUID() : null;
    }

    /** A wild Pokémon is kept in no store. */
    public boolean isWild() {
        return storeCoordinates.get() == null;
    }

    /** The id of the pasture tether the Pokémon is at, or null. */
    public UUID getTetheringId() {
        return tetheringId;
    }

    public void setTetheringId(UUID tetheringId) {
        this.tetheringId = tetheringId;
    }

    public PokemonState getState() {
        return state;
    }

    public void setState(PokemonState state) {
        this.state = state;
    }

    /** The entity the Pokémon is out in the world as, or null when it is not sent out. */
    public PokemonEntity getEntity() {
        return state instanceof SentOutState sentOut ? sentOut.getEntity() : null;
    }

    /**
     * Sends the Pokémon out: a new entity for it at position in the level, given to mutation, then spawned into the
     * level; the Pokémon is then sent out as that entity, which is returned. The illusion has nothing to show here.
     */
    public PokemonEntity sendOut(class_3218 level, class_243 position, IllusionEffect illusion,
                                 Function1<PokemonEntity, Unit> mutation) {
        PokemonEntity entity = new PokemonEntity(level, this, CobblemonEntities.POKEMON);
        entity.method_5814(position.field_1352, position.field_1351, position.field_1350);
        if (mutation != null) {
            mutation.invoke(entity);
        }
        level.method_8649(entity);
        state = new SentOutState(entity);
        return entity;
    }

    /** Recalls the Pokémon's entity, if it is out. */
    public void tryRecallWithAnimation() {
        PokemonEntity entity = getEntity();
        if (entity != null) {
            entity.recallWithAnimation();
        }
    }

    public boolean isBattleClone() {
        return BattleCloneProperty.INSTANCE.isBattleClone().matches(this);
    }

    /** The name to show: the species name as literal text (showTitle has no title to add here). */
    public class_5250 getDisplayName(boolean showTitle) {
        return class_2561.method_43470(species.getName());
    }

    /** A copy made through save and load; with newUUID it gets a new random UUID, else it keeps this one's. */
    public Pokemon clone(boolean newUUID, class_5455 registryAccess) {
        Pokemon copy = new Pokemon().loadFromNBT(registryAccess, saveToNBT(registryAccess, new class_2487()));
        if (newUUID) {
            copy.setUuid(UUID.randomUUID());
        }
        return copy;
    }

    /** Writes every field into nbt and returns it. */
    public class_2487 saveToNBT(class_5455 registryAccess, class_2487 nbt) {
        nbt.method_25927("UUID", uuid);
        nbt.method_10582("Species", species.getName());
        nbt.method_10569("Level", level);
        nbt.method_10582("Nature", nature.getName().toString());

        class_2487 abilityNbt = new class_2487();
        abilityNbt.method_10582("AbilityName", ability.getName());
        abilityNbt.method_10556("AbilityForced", ability.getForced());
        abilityNbt.method_10582("AbilityPriority", ability.getPriority().name());
        nbt.method_10566("Ability", abilityNbt);

        class_2499 moves = new class_2499();
        for (int i = 0; i < MoveSet.MOVE_COUNT; i++) {
            moves.add(class_2519.method_23256(moveSet.get(i) == null ? "" : moveSet.get(i).getName()));
        }
        nbt.method_10566("MoveSet", moves);

        nbt.method_10566("IVs", ivs.saveToNBT(new class_2487()));
        nbt.method_10566("EVs", evs.saveToNBT(new class_2487()));

        if (!heldItem.method_7960()) {
            class_2487 itemNbt = new class_2487();
            itemNbt.method_10582("id", class_7923.field_41178.method_10221(heldItem.method_7909()).toString());
            itemNbt.method_10569("count", heldItem.method_7947());
            nbt.method_10566("HeldItem", itemNbt);
        }

        nbt.method_10556("Shiny", shiny);
        nbt.method_10556("GmaxFactor", gmaxFactor);
        if (teraType != null) {
            nbt.method_10582("TeraType", teraType.getId().toString());
        }
        nbt.method_10548("ScaleModifier", scaleModifier);
        nbt.method_10582("CaughtBall", caughtBall.getName().toString());
        nbt.method_10566("ForcedAspects", stringList(forcedAspects));
        nbt.method_10566("Aspects", stringList(aspects));
        nbt.method_10569("Health", currentHealth);
        nbt.method_10566("PersistentData", persistentData.method_10553());
        return nbt;
    }

    /** Reads every field from nbt (as written by saveToNBT) into this Pokémon and returns it. */
    public Pokemon loadFromNBT(class_5455 registryAccess, class_2487 nbt) {
        if (nbt.method_10545("UUID")) {
            uuid = nbt.method_25926("UUID");
        }
        Species loaded = PokemonSpecies.INSTANCE.getByName(nbt.method_10558("Species"));
        if (loaded != null) {
            species = loaded;
        }
        level = Math.max(1, Math.min(MAX_LEVEL, nbt.method_10550("Level")));
        Nature loadedNature = Natures.INSTANCE.getNature(nbt.method_10558("Nature"));
        if (loadedNature != null) {
            nature = loadedNature;
        }

        class_2487 abilityNbt = nbt.method_10562("Ability");
        String abilityName = abilityNbt.method_10558("AbilityName");
        if (!abilityName.isEmpty()) {
            String priority = abilityNbt.method_10558("AbilityPriority");
            ability = Abilities.getOrException(abilityName).create(abilityNbt.method_10577("AbilityForced"),
                    priority.isEmpty() ? Priority.NORMAL : Priority.valueOf(priority));
        }

        moveSet.clear();
        class_2499 moves = nbt.method_10554("MoveSet", STRING_TAG);
        for (int i = 0; i < Math.min(MoveSet.MOVE_COUNT, moves.size()); i++) {
            MoveTemplate template = Moves.getByName(moves.method_10608(i));
            moveSet.setMove(i, template == null ? null : template.create());
        }

        ivs.loadFromNBT(nbt.method_10562("IVs"));
        evs.loadFromNBT(nbt.method_10562("EVs"));

        heldItem = emptyStack();
        if (nbt.method_10545("HeldItem")) {
            class_2487 itemNbt = nbt.method_10562("HeldItem");
            class_2960 itemId = class_2960.method_12829(itemNbt.method_10558("id"));
            if (itemId != null) {
                heldItem = new class_1799(class_7923.field_41178.method_10223(itemId), itemNbt.method_10550("count"));
            }
        }

        shiny = nbt.method_10577("Shiny");
        gmaxFactor = nbt.method_10577("GmaxFactor");
        teraType = nbt.method_10545("TeraType") ? TeraTypes.INSTANCE.get(nbt.method_10558("TeraType")) : null;
        scaleModifier = nbt.method_10545("ScaleModifier") ? nbt.method_10583("ScaleModifier") : 1.0f;
        PokeBall ball = nbt.method_10545("CaughtBall")
                ? PokeBalls.INSTANCE.getPokeBall(class_2960.method_12829(nbt.method_10558("CaughtBall"))) : null;
        caughtBall = ball != null ? ball : PokeBalls.POKE_BALL;

        forcedAspects = new LinkedHashSet<>(readStrings(nbt.method_10554("ForcedAspects", STRING_TAG)));
        aspects.clear();
        aspects.addAll(readStrings(nbt.method_10554("Aspects", STRING_TAG)));

        if (nbt.method_10545("Health")) {
            setCurrentHealth(nbt.method_10550("Health"));
        } else {
            heal();
        }
        persistentData = nbt.method_10562("PersistentData").method_10553();
        return this;
    }

    private static class_2499 stringList(Set<String> strings) {
        class_2499 list = new class_2499();
        for (String string : strings) {
            list.add(class_2519.method_23256(string));
        }
        return list;
    }

    private static Set<String> readStrings(class_2499 list) {
        Set<String> strings = new LinkedHashSet<>();
        for (int i = 0; i < list.size(); i++) {
            strings.add(list.method_10608(i));
        }
        return strings;
    }

    @Override
    public String toString() {
        return species.getName() + " Lv." + level + " (" + uuid + ")";
    }
}
