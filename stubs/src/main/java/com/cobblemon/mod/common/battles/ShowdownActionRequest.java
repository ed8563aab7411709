// Stand-in for Cobblemon 1.7's ShowdownActionRequest: Showdown's request to an actor to choose: a moveset per
// active slot, which slots must switch, or wait. Sanitized for the actor before it is handed over.
package com.cobblemon.mod.common.battles;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;

import java.util.List;

public class ShowdownActionRequest {
    private boolean wait;
    private List<ShowdownMoveset> active;
    private List<Boolean> forceSwitch;

    public ShowdownActionRequest(boolean wait, List<ShowdownMoveset> active, List<Boolean> forceSwitch) {
        this.wait = wait;
        this.active = active;
        this.forceSwitch = forceSwitch;
    }

    public boolean getWait() {
        return wait;
    }

    public void setWait(boolean wait) {
        this.wait = wait;
    }

    public List<ShowdownMoveset> getActive() {
        return active;
    }

    public void setActive(List<ShowdownMoveset> active) {
        this.active = active;
    }

    public List<Boolean> getForceSwitch() {
        return forceSwitch;
    }

    public void setForceSwitch(List<Boolean> forceSwitch) {
        this.forceSwitch = forceSwitch;
    }

    /** Readies the request for the actor: each moveset's moves get their gimmick forms. */
    public void sanitize(PokemonBattle battle, BattleActor battleActor) {
        if (active == null) {
            return;
        }
        for (ShowdownMoveset moveset : active) {
            if (moveset != null) {
                moveset.setGimmickMapping();
            }
        }
    }

    @Override
    public String toString() {
        return "ShowdownActionRequest[" + (wait ? "wait" : "active=" + active + " forceSwitch=" + forceSwitch) + "]";
    }
}
