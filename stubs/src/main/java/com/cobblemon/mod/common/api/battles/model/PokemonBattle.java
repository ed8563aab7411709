// Stand-in for Cobblemon 1.7's PokemonBattle: two sides of actors in a format, kept by BattleRegistry until it
// ends. Battles are not computed: the battle opens on its first tick (slots filled, Pokémon sent out from where
// their actors stand, a first request to each actor: players are asked to choose, AIs choose), and the host
// ends it: win(...) (a faint for each losing slot, then Cobblemon's WinInstruction) or flee(...) (checkFlee).
package com.cobblemon.mod.common.api.battles.model;

import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.battles.model.actor.EntityBackedBattleActor;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.battles.BattleFledEvent;
import com.cobblemon.mod.common.api.net.NetworkPacket;
import com.cobblemon.mod.common.battles.ActiveBattlePokemon;
import com.cobblemon.mod.common.battles.BattleFormat;
import com.cobblemon.mod.common.battles.BattleRegistry;
import com.cobblemon.mod.common.battles.BattleSide;
import com.cobblemon.mod.common.battles.InBattleMove;
import com.cobblemon.mod.common.battles.ShowdownActionRequest;
import com.cobblemon.mod.common.battles.ShowdownInterpreter;
import com.cobblemon.mod.common.battles.ShowdownMoveset;
import com.cobblemon.mod.common.battles.actor.PlayerBattleActor;
import com.cobblemon.mod.common.battles.actor.PokemonBattleActor;
import com.cobblemon.mod.common.battles.dispatch.BattleDispatch;
import com.cobblemon.mod.common.battles.dispatch.DispatchResult;
import com.cobblemon.mod.common.battles.dispatch.DispatchResultKt;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_3218;

public class PokemonBattle {
    private final UUID battleId = UUID.randomUUID();
    private final BattleFormat format;
    private final BattleSide side1;
    private final BattleSide side2;
    private final ConcurrentLinkedDeque<BattleDispatch> dispatches = new ConcurrentLinkedDeque<>();
    private final List<Function0<Unit>> afterDispatches = new CopyOnWriteArrayList<>();
    private final List<String> showdownInput = new CopyOnWriteArrayList<>();
    private final Set<UUID> fleeRequests = ConcurrentHashMap.newKeySet();
    private boolean started;
    private boolean ended;
    private int turn;

    public PokemonBattle(BattleFormat format, BattleSide side1, BattleSide side2) {
        this.format = format;
        this.side1 = side1;
        this.side2 = side2;
        int perSide = format.getBattleType().getPokemonPerSide();
        BattleSide[] sides = {side1, side2};
        for (int s = 0; s < 2; s++) {
            sides[s].setBattle(this);
            BattleActor[] actors = sides[s].getActors();
            for (int a = 0; a < actors.length; a++) {
                BattleActor actor = actors[a];
                actor.setBattle(this);
                actor.setShowdownId("p" + (s + 1 + 2 * a));
                for (int slot = 0; slot < Math.max(1, perSide / actors.length); slot++) {
                    actor.getActivePokemon().add(new ActiveBattlePokemon(actor, slot));
                }
            }
        }
        dispatch(() -> {
            open();
            return DispatchResultKt.getGO();
        });
    }

    public UUID getBattleId() {
        return battleId;
    }

    public BattleFormat getFormat() {
        return format;
    }

    public BattleSide getSide1() {
        return side1;
    }

    public BattleSide getSide2() {
        return side2;
    }

    public List<BattleActor> getActors() {
        List<BattleActor> actors = new ArrayList<>(List.of(side1.getActors()));
        actors.addAll(List.of(side2.getActors()));
        return actors;
    }

    /** The actor with the Showdown id ("p2"), or null. */
    public BattleActor getActor(String showdownId) {
        return getActors().stream().filter(actor -> actor.getShowdownId().equals(showdownId)).findFirst().orElse(null);
    }

    /** The actor and active slot of a Showdown position ("p2a"); the slot is null when the position names none. */
    public Pair<BattleActor, ActiveBattlePokemon> getActorAndActiveSlotFromPNX(String pnx) {
        BattleActor actor = getActor(pnx.length() >= 2 ? pnx.substring(0, 2) : pnx);
        if (actor == null) {
            throw new IllegalArgumentException("No actor at " + pnx + " in battle " + battleId);
        }
        int slot = pnx.length() > 2 ? pnx.charAt(2) - 'a' : -1;
        List<ActiveBattlePokemon> active = actor.getActivePokemon();
        return new Pair<>(actor, slot >= 0 && slot < active.size() ? active.get(slot) : null);
    }

    public boolean getStarted() {
        return started;
    }

    public boolean getEnded() {
        return ended;
    }

    public void setEnded(boolean ended) {
        this.ended = ended;
    }

    public int getTurn() {
        return turn;
    }

    public ConcurrentLinkedDeque<BattleDispatch> getDispatches() {
        return dispatches;
    }

    public List<Function0<Unit>> getAfterDispatches() {
        return afterDispatches;
    }

    /** Everything written to Showdown for this battle, in order. */
    public List<String> getShowdownInput() {
        return Collections.unmodifiableList(showdownInput);
    }

    public void dispatch(Function0<DispatchResult> dispatcher) {
        dispatches.add(dispatcher::invoke);
    }

    /** Writes to the battle's Showdown input (kept, as Showdown is not run). */
    public void writeShowdownAction(String... messages) {
        Collections.addAll(showdownInput, messages);
    }

    /** Sends allyPacket to the source's side and opponentPacket to the other side. */
    public void sendSidedUpdate(BattleActor source, NetworkPacket<?> allyPacket, NetworkPacket<?> opponentPacket, boolean sendToSpectators) {
        BattleSide sourceSide = source.getSide();
        for (BattleActor actor : getActors()) {
            actor.sendUpdate(actor.getSide() == sourceSide ? allyPacket : opponentPacket);
        }
    }

    /** One battle tick: runs the queued dispatches while they let it go on, then looks at flee requests. */
    public void tick() {
        while (!ended && !dispatches.isEmpty()) {
            if (!dispatches.poll().invoke().canProceed()) {
                return;
            }
        }
        if (!ended && dispatches.isEmpty() && !afterDispatches.isEmpty()) {
            List<Function0<Unit>> after = new ArrayList<>(afterDispatches);
            afterDispatches.clear();
            after.forEach(Function0::invoke);
        }
        if (!ended) {
            checkFlee();
        }
    }

    /** Ends the battle for a player who asked to flee: BattleRegistry drops it, then BATTLE_FLED is posted. */
    public void checkFlee() {
        for (BattleActor actor : getActors()) {
            if (actor instanceof PlayerBattleActor player && fleeRequests.remove(player.getUuid())) {
                end();
                CobblemonEvents.BATTLE_FLED.post(new BattleFledEvent(this, player));
                return;
            }
        }
    }

    /** Ends the battle: actors' entities leave it (with their post-battle operation; trainers' Pokémon are recalled), and BattleRegistry drops it. */
    public void end() {
        if (ended) {
            return;
        }
        ended = true;
        for (BattleActor actor : getActors()) {
            actor.setMustChoose(false);
            for (BattlePokemon battlePokemon : actor.getPokemonList()) {
                PokemonEntity entity = battlePokemon.getEntity();
                if (entity == null) {
                    continue;
                }
                entity.setBattleId(null);
                battlePokemon.getPostBattleEntityOperation().invoke(entity);
                if (!(actor instanceof PokemonBattleActor)) {
                    battlePokemon.getEffectedPokemon().tryRecallWithAnimation();
                }
            }
        }
        BattleRegistry.closeBattle(this);
    }

    /** Stops the battle without a result. */
    public void stop() {
        end();
    }

    // ---- Host: ending a battle the way Showdown's output would ----

    /** The winners win: each active Pokémon of the other actors faints ("|faint|pXy: id"), then "|win|uuid&uuid". */
    public void win(Collection<? extends BattleActor> winners) {
        List<String> lines = new ArrayList<>();
        for (BattleActor actor : getActors()) {
            if (winners.contains(actor)) {
                continue;
            }
            for (ActiveBattlePokemon slot : actor.getActivePokemon()) {
                if (slot.getBattlePokemon() != null) {
                    lines.add("|faint|" + slot.getPNX() + ": " + slot.getBattlePokemon().getUuid());
                }
            }
        }
        lines.add("|win|" + winners.stream().map(actor -> actor.getUuid().toString()).collect(Collectors.joining("&")));
        ShowdownInterpreter.INSTANCE.interpret(this, lines);
    }

    /** The player asks to flee; checkFlee decides. Returns whether the battle has ended. */
    public boolean flee(PlayerBattleActor player) {
        fleeRequests.add(player.getUuid());
        checkFlee();
        return ended;
    }

    // ---- The opening ----

    private void open() {
        started = true;
        turn = 1;
        for (BattleActor actor : getActors()) {
            List<BattlePokemon> healthy = actor.getPokemonList().stream().filter(p -> !p.getEffectedPokemon().isFainted()).toList();
            List<ActiveBattlePokemon> slots = actor.getActivePokemon();
            for (int i = 0; i < slots.size() && i < healthy.size(); i++) {
                slots.get(i).setBattlePokemon(healthy.get(i));
            }
            if (actor instanceof EntityBackedBattleActor<?> backed) {
                sendOut(actor, backed.getEntity(), backed.getInitialPos());
            }
        }
        for (BattleActor actor : getActors()) {
            List<ShowdownMoveset> movesets = new ArrayList<>();
            List<Boolean> forceSwitch = new ArrayList<>();
            for (ActiveBattlePokemon slot : actor.getActivePokemon()) {
                movesets.add(slot.getBattlePokemon() != null ? moveset(actor, slot.getBattlePokemon()) : null);
                forceSwitch.add(false);
            }
            ShowdownActionRequest request = new ShowdownActionRequest(false, movesets, forceSwitch);
            request.sanitize(this, actor);
            actor.setRequest(request);
            actor.turn();
        }
    }

    private void sendOut(BattleActor actor, class_1297 owner, class_243 initialPos) {
        if (owner == null || initialPos == null || !(owner.method_37908() instanceof class_3218 level)) {
            return;
        }
        for (ActiveBattlePokemon slot : actor.getActivePokemon()) {
            if (slot.getPosition() == null) {
                slot.setPosition(new Pair<>(level, initialPos));
            }
            BattlePokemon battlePokemon = slot.getBattlePokemon();
            if (battlePokemon == null) {
                continue;
            }
            PokemonEntity entity = battlePokemon.getEntity();
            if (entity == null) {
                entity = battlePokemon.getEffectedPokemon().sendOut(slot.getPosition().getFirst(), slot.getPosition().getSecond(), null,
                        sent -> Unit.INSTANCE);
            }
            if (entity != null) {
                entity.setBattleId(battleId);
            }
        }
    }

    private static ShowdownMoveset moveset(BattleActor actor, BattlePokemon battlePokemon) {
        List<InBattleMove> moves = new ArrayList<>();
        battlePokemon.getEffectedPokemon().getMoveSet().getMoves().forEach(move ->
                moves.add(new InBattleMove(move.getName().toLowerCase().replaceAll("[^a-z0-9]", ""), move.getName(), false)));
        ShowdownMoveset moveset = new ShowdownMoveset(moves);
        actor.offerGimmicks(battlePokemon, moveset);
        return moveset;
    }

    @Override
    public String toString() {
        return "PokemonBattle[" + battleId + "]";
    }
}
