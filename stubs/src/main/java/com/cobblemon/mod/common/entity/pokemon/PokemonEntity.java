// Stand-in for Cobblemon 1.7's PokemonEntity: a Pokémon out in a world, with the battle it is in, its drop table and
// its flight, platform, beam and phasing display settings. Made for a Pokémon, it is that Pokémon's entity (sent out)
// until recalled. Its size is the type's scaled by the Pokémon's scale modifier; its owner is the Pokémon's owner.
// Cobblemon's species behaviour data is not shipped: the species that fly are the plain list below (base names).
package com.cobblemon.mod.common.entity.pokemon;

import com.cobblemon.mod.common.api.drop.DropTable;
import com.cobblemon.mod.common.entity.PlatformType;
import com.cobblemon.mod.common.entity.PoseType;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.activestate.InactivePokemonState;
import com.cobblemon.mod.common.pokemon.activestate.SentOutState;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_2940;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_6025;

public class PokemonEntity extends class_1308 implements class_6025 {
    private static final class_2940<PoseType> POSE_TYPE = new class_2940<>(1001);
    private static final Set<String> FLYING_SPECIES = Set.of(
            "butterfree", "charizard", "corviknight", "orbeetle", "pidgeot", "dragonite", "articuno", "zapdos",
            "moltres", "lugia", "hooh", "rayquaza", "yveltal", "giratina", "tornadus", "thundurus", "landorus");

    private Pokemon pokemon;
    private final PokemonServerDelegate delegate = new PokemonServerDelegate();
    private UUID battleId;
    private DropTable drops;
    private boolean flying;
    private PlatformType platform = PlatformType.NONE;
    private int beamMode;
    private int phasingTargetId = -1;

    public PokemonEntity(class_1937 world, Pokemon pokemon, class_1299<? extends PokemonEntity> type) {
        super(type, world);
        this.pokemon = pokemon;
        delegate.initialize(this);
        if (pokemon.getEntity() == null) {
            pokemon.setState(new SentOutState(this));
        }
        method_5841().method_12778(POSE_TYPE, PoseType.STAND);
    }

    /** initDataTracker(builder): the pose, standing at first */
    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(POSE_TYPE, PoseType.STAND);
    }

    /** The data tracker key of the entity's pose. */
    public static class_2940<PoseType> getPOSE_TYPE() {
        return POSE_TYPE;
    }

    public Pokemon getPokemon() {
        return pokemon;
    }

    public void setPokemon(Pokemon pokemon) {
        this.pokemon = pokemon;
    }

    public PokemonServerDelegate getDelegate() {
        return delegate;
    }

    /** The battle the entity is in, or null. */
    public UUID getBattleId() {
        return battleId;
    }

    public void setBattleId(UUID battleId) {
        this.battleId = battleId;
    }

    public DropTable getDrops() {
        return drops;
    }

    public void setDrops(DropTable drops) {
        this.drops = drops;
    }

    /** Whether the Pokémon's species can fly. */
    public boolean canFly() {
        String name = pokemon.getSpecies().getName();
        return FLYING_SPECIES.contains(name) || FLYING_SPECIES.contains(name.split("[_-]")[0]);
    }

    public boolean isFlying() {
        return flying;
    }

    public void setFlying(boolean flying) {
        this.flying = flying;
    }

    public PlatformType getPlatform() {
        return platform;
    }

    public void setPlatform(PlatformType platform) {
        this.platform = platform;
    }

    public int getBeamMode() {
        return beamMode;
    }

    public void setBeamMode(int beamMode) {
        this.beamMode = beamMode;
    }

    public int getPhasingTargetId() {
        return phasingTargetId;
    }

    public void setPhasingTargetId(int phasingTargetId) {
        this.phasingTargetId = phasingTargetId;
    }

    /** Takes the entity out of the world; its Pokémon is then no longer sent out. Done at once (no animation). */
    public CompletableFuture<Pokemon> recallWithAnimation() {
        method_31472();
        if (pokemon.getEntity() == this) {
            pokemon.setState(new InactivePokemonState());
        }
        return CompletableFuture.completedFuture(pokemon);
    }

    /** getOwnerUuid(): the owner of the Pokémon, null for a wild one */
    @Override
    public UUID method_6139() {
        return pokemon.getOwnerUUID();
    }

    /** Cobblemon's ownerUUID getter, the same as method_6139. */
    public UUID getOwnerUUID() {
        return method_6139();
    }

    /** getName(): the custom name, else the Pokémon's name */
    @Override
    public class_2561 method_5477() {
        return method_5797() != null ? method_5797() : pokemon.getDisplayName(false);
    }

    /** getWidth() */
    @Override
    public float method_17681() {
        return super.method_17681() * pokemon.getScaleModifier();
    }

    /** getHeight() */
    @Override
    public float method_17682() {
        return super.method_17682() * pokemon.getScaleModifier();
    }

    /** damage(source, amount) */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        return super.method_5643(source, amount);
    }

    /** drop(world, source): the death drops, made by the server delegate */
    @Override
    protected void method_16080(class_3218 world, class_1282 source) {
        delegate.doDeathDrops();
    }
}
