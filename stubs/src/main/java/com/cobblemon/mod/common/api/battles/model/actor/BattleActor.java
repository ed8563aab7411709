// Stand-in for Cobblemon 1.7's BattleActor: one participant of a battle with its Pokémon, active slots, the
// current action request and its chosen responses. Choices are written to the battle's Showdown input.
package com.cobblemon.mod.common.api.battles.model.actor;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.net.NetworkPacket;
import com.cobblemon.mod.common.battles.ActiveBattlePokemon;
import com.cobblemon.mod.common.battles.BattleSide;
import com.cobblemon.mod.common.battles.ShowdownActionRequest;
import com.cobblemon.mod.common.battles.ShowdownActionResponse;
import com.cobblemon.mod.common.battles.ShowdownMoveset;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

public abstract class BattleActor {
    private final UUID uuid;
    private final List<BattlePokemon> pokemonList;
    private final List<ActiveBattlePokemon> activePokemon = new ArrayList<>();
    private final List<ShowdownActionResponse> expectingPassActions = new ArrayList<>();
    private List<ShowdownActionResponse> responses = new ArrayList<>();
    private PokemonBattle battle;
    private String showdownId = "";
    private ShowdownActionRequest request;
    private boolean mustChoose;

    protected BattleActor(UUID uuid, List<BattlePokemon> pokemonList) {
        this.uuid = uuid;
        this.pokemonList = new ArrayList<>(pokemonList);
        for (BattlePokemon battlePokemon : this.pokemonList) {
            battlePokemon.setActor(this);
        }
    }

    public abstract ActorType getType();

    /** Called when a request asks this actor to choose its actions. */
    public abstract void onChoiceRequested();

    /** What this actor may use on the Pokémon in its request (none unless an actor says so). */
    public void offerGimmicks(BattlePokemon battlePokemon, ShowdownMoveset moveset) {
    }

    public UUID getUuid() {
        return uuid;
    }

    public List<BattlePokemon> getPokemonList() {
        return pokemonList;
    }

    public List<ActiveBattlePokemon> getActivePokemon() {
        return activePokemon;
    }

    public PokemonBattle getBattle() {
        if (battle == null) {
            throw new IllegalStateException("battle of actor " + uuid + " has not been initialized");
        }
        return battle;
    }

    public void setBattle(PokemonBattle battle) {
        this.battle = battle;
    }

    /** Whether the actor has joined a battle yet (Kotlin's lateinit check). */
    public boolean isInitialized() {
        return battle != null;
    }

    public BattleSide getSide() {
        return Arrays.asList(getBattle().getSide1().getActors()).contains(this) ? getBattle().getSide1() : getBattle().getSide2();
    }

    /** The actor's Showdown id: p1, p2, ... */
    public String getShowdownId() {
        return showdownId;
    }

    public void setShowdownId(String showdownId) {
        this.showdownId = showdownId;
    }

    public ShowdownActionRequest getRequest() {
        return request;
    }

    public void setRequest(ShowdownActionRequest request) {
        this.request = request;
    }

    public List<ShowdownActionResponse> getResponses() {
        return responses;
    }

    public List<ShowdownActionResponse> getExpectingPassActions() {
        return expectingPassActions;
    }

    public boolean getMustChoose() {
        return mustChoose;
    }

    public void setMustChoose(boolean mustChoose) {
        this.mustChoose = mustChoose;
    }

    /** The request's turn has come: the actor must choose. */
    public void turn() {
        mustChoose = true;
        onChoiceRequested();
    }

    /** Takes the chosen actions and writes them to the battle's Showdown input (">p2 move tackle, switch 3"). */
    public void setActionResponses(List<ShowdownActionResponse> chosen) {
        responses = new ArrayList<>(chosen);
        mustChoose = false;
        getBattle().writeShowdownAction(">" + showdownId + " "
                + responses.stream().map(response -> response.toShowdownString(this)).collect(Collectors.joining(", ")));
    }

    /** Sends a packet to this actor's client; actors without one ignore it. */
    public void sendUpdate(NetworkPacket<?> packet) {
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + showdownId + " " + uuid + "]";
    }
}
