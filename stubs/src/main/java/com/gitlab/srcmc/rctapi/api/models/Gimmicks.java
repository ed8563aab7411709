// Stand-in for Radical Cobblemon Trainers API's Gimmicks: what one trainer Pokémon may use in battle: the tera
// type it may terastallize to (null: none), dynamax, and Gigantamax.
package com.gitlab.srcmc.rctapi.api.models;

public class Gimmicks {
    private final String teraType;
    private final boolean dynamax;
    private final boolean gigantamax;

    public Gimmicks(String teraType, boolean dynamax, boolean gigantamax) {
        this.teraType = teraType;
        this.dynamax = dynamax;
        this.gigantamax = gigantamax;
    }

    public String getTeraType() {
        return teraType;
    }

    public boolean getDynamax() {
        return dynamax;
    }

    public boolean getGigantamax() {
        return gigantamax;
    }
}
