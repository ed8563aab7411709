/*
 * Builds one fixed block of competitive teams and appends it to a list that the caller owns. The
 * single static method does all the work. It constructs each CompetitiveTeam, and each
 * PokemonConfig inside it, inline from literals. The only shared inputs are the three IV constants
 * imported statically from BattleTowerTeams. Control is strictly linear, with no branches, lookups
 * or return value, so the whole effect is the ordered series of appends to the passed list. The
 * first thirty teams use ids 46 to 75, the next forty-six use ids 126 to 171, and every team
 * passes the same pair 15 and 30 and a trailing false.
 */
package battle.tower.data;

import static battle.tower.data.BattleTowerTeams.PHYSICAL_IVS;
import static battle.tower.data.BattleTowerTeams.SPECIAL_IVS;
import static battle.tower.data.BattleTowerTeams.TRICK_ROOM_IVS;

import battle.tower.data.CompetitiveTeam.PokemonConfig;
import java.util.List;

/**
 * Battle Tower competitive teams for floors 15-30.
 */
public class BattleTowerMegaTeams {
    /**
     * Appends exactly 76 teams to allTeams in ascending id order and never reads, removes or
     * reorders entries already there. A null list throws NullPointerException at the first add. An
     * unmodifiable list throws UnsupportedOperationException there, so nothing is appended.
     * Nothing checks for existing ids, so calling twice on one list adds all 76 twice. From an
     * empty list, team 46 ends at index 0, team 75 at 29, team 126 at 30 and team 171 at 75. Team
     * 46's first six-int array is 248, 0, 252, 8, 0, 0, which sums to 508 like its other five
     * arrays. Its venusaur passes a ninth boolean true.
     */
    public static void addFloor15to30Teams(List<CompetitiveTeam> allTeams) {
        // Floors 15-30: Mega teams
        allTeams.add(new CompetitiveTeam(46, "Mega Sun", 15, 30, new PokemonConfig[]{
            new PokemonConfig("torkoal", "quiet", "drought", TRICK_ROOM_IVS,
                new int[]{248, 0, 252, 8, 0, 0}, new String[]{"eruption", "earthpower", "solarbeam", "stealthrock"}, "cobblemon:heat_rock", "fire"),
            new PokemonConfig("charizard", "timid", "drought", SPECIAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"weatherball", "solarbeam", "focusblast", "roost"}, "mega_showdown:charizardite_y", "fire"),
            new PokemonConfig("venusaur", "modest", "chlorophyll", SPECIAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"gigadrain", "sludgebomb", "earthpower", "weatherball"}, "cobblemon:miracle_seed", "grass", true),
            new PokemonConfig("ninetales", "timid", "drought", SPECIAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"fireblast", "solarbeam", "willowisp", "nastyplot"}, "cobblemon:air_balloon", "fire"),
            new PokemonConfig("coalossal", "modest", "steamengine", SPECIAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"fireblast", "powergem", "earthpower", "stealthrock"}, "cobblemon:weakness_policy", "rock"),
            new PokemonConfig("leafeon", "jolly", "chlorophyll", PHYSICAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"leafblade", "knockoff", "xscissor", "swordsdance"}, "cobblemon:muscle_band", "grass")
        }, false));

        // Team 47 holds the block's single mega_showdown id, lucarionite, in the first element, as
        // most teams in ids 46 to 75 do. The raichu_alola config here matches the one in team 53
        // argument for argument. Each is still its own new PokemonConfig built from separate
        // literals, so changing one leaves the other as it is. Clodsire here passes SPECIAL_IVS
        // with bold, while team 75's clodsire passes PHYSICAL_IVS with careful. The two share the
        // waterabsorb ability string but are otherwise unrelated entries.
        allTeams.add(new CompetitiveTeam(47, "Mega Fighter", 15, 30, new PokemonConfig[]{
            new PokemonConfig("lucario", "jolly", "steadfast", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"closecombat", "extremespeed", "swordsdance", "bulletpunch"}, "mega_showdown:lucarionite", "fighting"),
            new PokemonConfig("archaludon", "modest", "stamina", SPECIAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"flashcannon", "dracometeor", "electrify", "bodypress"}, "cobblemon:assault_vest", "steel"),
            new PokemonConfig("raichu_alola", "timid", "surgesurfer", SPECIAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"thunderbolt", "psychic", "grassknot", "nastyplot"}, "cobblemon:life_orb", "electric"),
            new PokemonConfig("clodsire", "bold", "waterabsorb", SPECIAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"earthquake", "recover", "toxic", "curse"}, "cobblemon:black_sludge", "poison"),
            new PokemonConfig("rotom_fan", "timid", "levitate", SPECIAL_IVS,
                new int[]{252, 0, 4, 0, 252, 0}, new String[]{"airslash", "voltswitch", "willowisp", "defog"}, "cobblemon:heavy_duty_boots", "electric"),
            new PokemonConfig("hydreigon", "timid", "levitate", SPECIAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"darkpulse", "dracometeor", "flashcannon", "uturn"}, "cobblemon:choice_scarf", "dragon")
        }, false));

        // Team 48 puts salamencite in the first element. Its rotom_wash passes the array 252, 252,
        // 0, 0, 4, 0 and the trailing string electric. Several later teams pass rotom_wash with
        // other arrays and sometimes with water instead. Krookodile's array puts its 252 values in
        // the first and fourth positions, giving 252 + 252 + 4 = 508. Tsareena here lists uturn as
        // its third move, whereas team 62's tsareena lists knockoff. Both are independent
        // four-element string arrays.
        allTeams.add(new CompetitiveTeam(48, "Mega Dragon", 15, 30, new PokemonConfig[]{
            new PokemonConfig("salamence", "jolly", "intimidate", PHYSICAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"doubleedge", "earthquake", "roost", "dragondance"}, "mega_showdown:salamencite", "dragon"),
            new PokemonConfig("revavroom", "jolly", "filter", PHYSICAL_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"gunkshot", "ironhead", "spinout", "shiftgear"}, "cobblemon:air_balloon", "steel"),
            new PokemonConfig("tsareena", "jolly", "queenlymajesty", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"powerwhip", "highjumpkick", "uturn", "rapidspin"}, "cobblemon:protective_pads", "grass"),
            new PokemonConfig("rotom_wash", "bold", "levitate", SPECIAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"hydropump", "voltswitch", "willowisp", "painsplit"}, "cobblemon:leftovers", "electric"),
            new PokemonConfig("duraludon", "modest", "lightmetal", SPECIAL_IVS,
                new int[]{252, 0, 4, 252, 0, 0}, new String[]{"dragonpulse", "flashcannon", "metalburst", "stealthrock"}, "cobblemon:eviolite", "dragon"),
            new PokemonConfig("krookodile", "jolly", "intimidate", PHYSICAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"earthquake", "knockoff", "stoneedge", "crunch"}, "cobblemon:choice_scarf", "ground")
        }, false));

        // Team 49 is one of four teams in ids 46 to 75 whose mega_showdown id sits in the second
        // element rather than the first. The others are 46, 52 and 73. Here tyranitar leads with
        // cobblemon:smooth_rock and garchomp carries garchompite. Tyranitar passes the trailing
        // string ghost, while team 63's tyranitar passes rock and uses adamant with dragondance.
        // Excadrill's array here is 0, 252, 0, 0, 4, 252, unlike the 252, 252 form used by the
        // excadrill in team 63.
        allTeams.add(new CompetitiveTeam(49, "Mega Sand", 15, 30, new PokemonConfig[]{
            new PokemonConfig("tyranitar", "jolly", "sandstream", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"stoneedge", "crunch", "earthquake", "stealthrock"}, "cobblemon:smooth_rock", "ghost"),
            new PokemonConfig("garchomp", "jolly", "roughskin", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"earthquake", "stoneedge", "firefang", "swordsdance"}, "mega_showdown:garchompite", "dragon"),
            new PokemonConfig("excadrill", "jolly", "sandrush", PHYSICAL_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"earthquake", "ironhead", "rockslide", "rapidspin"}, "cobblemon:life_orb", "ground"),
            new PokemonConfig("gigalith", "adamant", "sandstream", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"stoneedge", "earthquake", "stealthrock", "explosion"}, "cobblemon:leftovers", "rock"),
            new PokemonConfig("stoutland", "adamant", "sandrush", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"return", "crunch", "superpower", "playrough"}, "cobblemon:choice_band", "normal"),
            new PokemonConfig("sandslash", "adamant", "sandrush", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"earthquake", "stoneedge", "rapidspin", "swordsdance"}, "cobblemon:soft_sand", "ground")
        }, false));

        // Team 50 leads with alakazite. Avalugg_hisui and wyrdeer both pass PHYSICAL_IVS, and
        // their arrays place 252 in different slots: the fourth and sixth for avalugg_hisui, the
        // first and second for wyrdeer. The magnezone here passes modest, the array 252, 0, 0,
        // 252, 4, 0 and the trailing string steel. The magnezone config reused across the ids 126
        // to 171 balance teams differs: it passes 252, 0, 4, 0, 252, 0 and electric instead.
        allTeams.add(new CompetitiveTeam(50, "Mega Psychic", 15, 30, new PokemonConfig[]{
            new PokemonConfig("alakazam", "timid", "magicguard", SPECIAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"psychic", "focusblast", "shadowball", "calmmind"}, "mega_showdown:alakazite", "psychic"),
            new PokemonConfig("avalugg_hisui", "impish", "sturdy", PHYSICAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"avalanche", "bodypress", "rapidspin", "recover"}, "cobblemon:heavy_duty_boots", "ice"),
            new PokemonConfig("wyrdeer", "adamant", "intimidate", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"zenheadbutt", "earthquake", "megahorn", "thunderwave"}, "cobblemon:expert_belt", "psychic"),
            new PokemonConfig("braviary_hisui", "jolly", "defiant", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"bravebird", "closecombat", "defog", "uturn"}, "cobblemon:life_orb", "psychic"),
            new PokemonConfig("magnezone", "modest", "magnetpull", SPECIAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"thunderbolt", "flashcannon", "voltswitch", "bodypress"}, "cobblemon:air_balloon", "steel"),
            new PokemonConfig("tentacruel", "timid", "raindish", SPECIAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"scald", "rapidspin", "toxicspikes", "sludgebomb"}, "cobblemon:black_sludge", "poison")
        }, false));

        // Team 51 leads with metagrossite and metagross's array 0, 252, 0, 0, 4, 252, which sums
        // to 508 like every other array in this team. Arctovish passes slushrush and gardevoir
        // passes trace. Steelix passes sheerforce with cobblemon:wide_lens and the array 252, 0,
        // 0, 252, 4, 0. Talonflame closes the six entries with galewings and heavy_duty_boots.
        // None of these species strings reappear with identical arguments elsewhere in the method.
        allTeams.add(new CompetitiveTeam(51, "Mega Steel", 15, 30, new PokemonConfig[]{
            new PokemonConfig("metagross", "jolly", "clearbody", PHYSICAL_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"meteormash", "earthquake", "zenheadbutt", "agility"}, "mega_showdown:metagrossite", "steel"),
            new PokemonConfig("arctovish", "adamant", "slushrush", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"fishiousrend", "iciclecrash", "crunch", "substitute"}, "cobblemon:life_orb", "water"),
            new PokemonConfig("gardevoir", "timid", "trace", SPECIAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"psychic", "moonblast", "focusblast", "trick"}, "cobblemon:choice_scarf", "psychic"),
            new PokemonConfig("steelix", "adamant", "sheerforce", PHYSICAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"earthquake", "ironhead", "rockslide", "stealthrock"}, "cobblemon:wide_lens", "steel"),
            new PokemonConfig("cursola", "modest", "weakarmor", SPECIAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"shadowball", "powergem", "earthpower", "stealthrock"}, "cobblemon:black_sludge", "ghost"),
            new PokemonConfig("talonflame", "jolly", "galewings", PHYSICAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"bravebird", "flareblitz", "roost", "uturn"}, "cobblemon:heavy_duty_boots", "fire")
        }, false));

        // Team 52 places pelipper with cobblemon:damp_rock first and swampertite second, so its
        // mega_showdown id is not at index 0. Wailord passes TRICK_ROOM_IVS with quiet. Jellicent
        // here passes leftovers, the array 252, 0, 0, 252, 4, 0 and icebeam. Team 53's jellicent
        // passes colbur_berry, 252, 0, 252, 0, 4, 0 and taunt, so the two entries for the same
        // species carry distinct settings.
        allTeams.add(new CompetitiveTeam(52, "Mega Rain", 15, 30, new PokemonConfig[]{
            new PokemonConfig("pelipper", "bold", "drizzle", SPECIAL_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"hurricane", "surf", "uturn", "roost"}, "cobblemon:damp_rock", "water"),
            new PokemonConfig("swampert", "adamant", "damp", PHYSICAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"waterfall", "earthquake", "icepunch", "stealthrock"}, "mega_showdown:swampertite", "water"),
            new PokemonConfig("inteleon", "timid", "sniper", SPECIAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"hydropump", "icebeam", "darkpulse", "uturn"}, "cobblemon:choice_specs", "water"),
            new PokemonConfig("wailord", "quiet", "pressure", TRICK_ROOM_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"waterspout", "hydropump", "icebeam", "selfdestruct"}, "cobblemon:zoom_lens", "water"),
            new PokemonConfig("jellicent", "bold", "waterabsorb", SPECIAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"scald", "recover", "willowisp", "icebeam"}, "cobblemon:leftovers", "water"),
            new PokemonConfig("ludicolo", "modest", "swiftswim", SPECIAL_IVS,
                new int[]{252, 0, 4, 0, 252, 0}, new String[]{"hydropump", "gigadrain", "icebeam", "focusblast"}, "cobblemon:life_orb", "water")
        }, false));

        // Team 53 leads with gengarite. Its raichu_alola repeats team 47's arguments exactly. Its
        // jellicent differs from team 52's in array, fourth move and namespaced string. Forretress
        // passes PHYSICAL_IVS with impish and the array 252, 0, 4, 0, 252, 0. Sinistcha uses bold
        // with SPECIAL_IVS. As in every team here, the trailing false and the pair 15 and 30 are
        // the same as in all the other teams.
        allTeams.add(new CompetitiveTeam(53, "Mega Ghost", 15, 30, new PokemonConfig[]{
            new PokemonConfig("gengar", "timid", "cursedbody", SPECIAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"shadowball", "sludgebomb", "focusblast", "taunt"}, "mega_showdown:gengarite", "ghost"),
            new PokemonConfig("toedscool", "timid", "myceliummight", SPECIAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"earthpower", "energyball", "rapidspin", "knockoff"}, "cobblemon:heavy_duty_boots", "ground"),
            new PokemonConfig("raichu_alola", "timid", "surgesurfer", SPECIAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"thunderbolt", "psychic", "grassknot", "nastyplot"}, "cobblemon:life_orb", "electric"),
            new PokemonConfig("jellicent", "bold", "waterabsorb", SPECIAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"scald", "recover", "willowisp", "taunt"}, "cobblemon:colbur_berry", "water"),
            new PokemonConfig("forretress", "impish", "sturdy", PHYSICAL_IVS,
                new int[]{252, 0, 4, 0, 252, 0}, new String[]{"gyroball", "rapidspin", "spikes", "voltswitch"}, "cobblemon:rocky_helmet", "bug"),
            new PokemonConfig("sinistcha", "bold", "heatproof", SPECIAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"matchagotcha", "shadowball", "strengthsap", "calmmind"}, "cobblemon:leftovers", "grass")
        }, false));

        // Team 54 leads with scizorite, where scizor's array is 252, 0, 252, 0, 4, 0. The non-mega
        // scizor reused by the rain teams in ids 126 to 171 passes 252, 252, 0, 0, 4, 0 with
        // choice_band. Whiscash passes TRICK_ROOM_IVS with relaxed. Muk_alola here passes 252,
        // 252, 0, 0, 4, 0, while team 61's muk_alola passes 0, 0, 0, 252, 4, 252 with otherwise
        // identical arguments.
        allTeams.add(new CompetitiveTeam(54, "Mega Bug", 15, 30, new PokemonConfig[]{
            new PokemonConfig("scizor", "adamant", "technician", PHYSICAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"bulletpunch", "uturn", "swordsdance", "superpower"}, "mega_showdown:scizorite", "steel"),
            new PokemonConfig("rotom_heat", "timid", "levitate", SPECIAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"overheat", "voltswitch", "trick", "thunderbolt"}, "cobblemon:choice_scarf", "electric"),
            new PokemonConfig("whiscash", "relaxed", "oblivious", TRICK_ROOM_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"earthquake", "liquidation", "zenheadbutt", "dragondance"}, "cobblemon:rindo_berry", "water"),
            new PokemonConfig("grimmsnarl", "careful", "prankster", PHYSICAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"spiritbreak", "lightscreen", "reflect", "taunt"}, "cobblemon:light_clay", "dark"),
            new PokemonConfig("arcanine_hisui", "jolly", "rockhead", PHYSICAL_IVS,
                new int[]{252, 0, 4, 0, 252, 0}, new String[]{"headsmash", "flareblitz", "extremespeed", "zenheadbutt"}, "cobblemon:choice_band", "fire"),
            new PokemonConfig("muk_alola", "adamant", "poisontouch", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"poisonjab", "knockoff", "shadowsneak", "curse"}, "cobblemon:black_sludge", "poison")
        }, false));

        // Team 55 leads with gyaradosite. Gyarados's array here is 0, 252, 0, 0, 4, 252 with
        // crunch. Team 61 adds a second gyarados entry carrying cobblemon:leftovers and icefang
        // instead. Seismitoad passes TRICK_ROOM_IVS with relaxed and the array 0, 0, 0, 252, 4,
        // 252. Mimikyu passes 252, 0, 4, 0, 252, 0. That puts the small 4 in the third position,
        // so the total still reaches 252 + 4 + 252 = 508.
        allTeams.add(new CompetitiveTeam(55, "Mega Sea", 15, 30, new PokemonConfig[]{
            new PokemonConfig("gyarados", "jolly", "intimidate", PHYSICAL_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"waterfall", "crunch", "earthquake", "dragondance"}, "mega_showdown:gyaradosite", "water"),
            new PokemonConfig("vileplume", "bold", "effectspore", SPECIAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"gigadrain", "sludgebomb", "sleeppowder", "strengthsap"}, "cobblemon:black_sludge", "grass"),
            new PokemonConfig("kilowattrel", "timid", "voltabsorb", SPECIAL_IVS,
                new int[]{252, 0, 4, 0, 252, 0}, new String[]{"thunderbolt", "hurricane", "voltswitch", "roost"}, "cobblemon:heavy_duty_boots", "electric"),
            new PokemonConfig("seismitoad", "relaxed", "waterabsorb", TRICK_ROOM_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"earthquake", "liquidation", "stealthrock", "toxic"}, "cobblemon:rindo_berry", "water"),
            new PokemonConfig("wigglytuff", "bold", "competitive", SPECIAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"dazzlinggleam", "flamethrower", "wish", "protect"}, "cobblemon:leftovers", "fairy"),
            new PokemonConfig("mimikyu", "jolly", "disguise", PHYSICAL_IVS,
                new int[]{252, 0, 4, 0, 252, 0}, new String[]{"shadowclaw", "playrough", "shadowsneak", "swordsdance"}, "cobblemon:life_orb", "ghost")
        }, false));

        // Team 56 leads with lopunnite. Donphan passes cobblemon:custap_berry here but
        // assault_vest in team 131, and the two entries also differ in moves and array. Volcarona
        // here passes 252, 0, 0, 252, 4, 0 and the trailing string bug. Team 61's volcarona passes
        // 0, 0, 0, 252, 4, 252. Team 133's volcarona swaps in sludgewave and morningsun and passes
        // fire.
        allTeams.add(new CompetitiveTeam(56, "Mega Bunny", 15, 30, new PokemonConfig[]{
            new PokemonConfig("lopunny", "jolly", "cutecharm", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"closecombat", "fakeout", "uturn", "icepunch"}, "mega_showdown:lopunnite", "fighting"),
            new PokemonConfig("donphan", "adamant", "sturdy", PHYSICAL_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"earthquake", "icespinner", "rapidspin", "knockoff"}, "cobblemon:custap_berry", "ground"),
            new PokemonConfig("primarina", "modest", "torrent", SPECIAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"sparklingaria", "moonblast", "psychic", "energyball"}, "cobblemon:assault_vest", "water"),
            new PokemonConfig("volcarona", "timid", "flamebody", SPECIAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"fierydance", "gigadrain", "bugbuzz", "quiverdance"}, "cobblemon:heavy_duty_boots", "bug"),
            new PokemonConfig("orthworm", "careful", "eartheater", PHYSICAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"ironhead", "bodypress", "stealthrock", "spikes"}, "cobblemon:leftovers", "steel"),
            new PokemonConfig("bisharp", "adamant", "defiant", PHYSICAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"suckerpunch", "ironhead", "knockoff", "swordsdance"}, "cobblemon:life_orb", "dark")
        }, false));

        // Team 57 leads with manectite, and manectric's four-move array includes the string
        // hiddenpowerice. Mudsdale here passes leftovers and 252, 0, 0, 252, 4, 0. Team 62's
        // mudsdale passes figy_berry and 0, 252, 0, 0, 4, 252. Tinkaton passes air_balloon and the
        // array 0, 252, 0, 0, 4, 252. Lokix and samurott_hisui both pass 252, 252, 0, 0, 4, 0.
        allTeams.add(new CompetitiveTeam(57, "Mega Thunder", 15, 30, new PokemonConfig[]{
            new PokemonConfig("manectric", "timid", "lightningrod", SPECIAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"thunderbolt", "voltswitch", "overheat", "hiddenpowerice"}, "mega_showdown:manectite", "electric"),
            new PokemonConfig("pincurchin", "modest", "electricsurge", SPECIAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"risingvoltage", "scald", "spikes", "toxic"}, "cobblemon:terrain_extender", "electric"),
            new PokemonConfig("mudsdale", "adamant", "stamina", PHYSICAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"earthquake", "closecombat", "heavyslam", "stealthrock"}, "cobblemon:leftovers", "ground"),
            new PokemonConfig("lokix", "jolly", "tintedlens", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"firstimpression", "knockoff", "uturn", "axekick"}, "cobblemon:choice_band", "bug"),
            new PokemonConfig("samurott_hisui", "jolly", "sharpness", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"ceaselessedge", "razorshell", "aquajet", "suckerpunch"}, "cobblemon:life_orb", "water"),
            new PokemonConfig("tinkaton", "jolly", "moldbreaker", PHYSICAL_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"gigaimpact", "knockoff", "stealthrock", "thunderwave"}, "cobblemon:air_balloon", "fairy")
        }, false));

        // Team 58 leads with heracronite. Staraptor here passes reckless with cobblemon:kings_rock
        // and the trailing string flying. Team 167's staraptor is a separate entry with intimidate
        // and zamega:staraptite. Heatmor passes 0, 252, 0, 0, 4, 252, while team 75's heatmor
        // passes 252, 252, 0, 0, 4, 0 with the same moves. Escavalier closes the team with
        // assault_vest.
        allTeams.add(new CompetitiveTeam(58, "Mega Beetle", 15, 30, new PokemonConfig[]{
            new PokemonConfig("heracross", "jolly", "swarm", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"closecombat", "pinmissile", "rockblast", "swordsdance"}, "mega_showdown:heracronite", "fighting"),
            new PokemonConfig("veluza", "jolly", "sharpness", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"aquacutter", "psychocut", "crunch", "filletaway"}, "cobblemon:focus_sash", "water"),
            new PokemonConfig("dracovish", "jolly", "strongjaw", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"fishiousrend", "crunch", "icefang", "psychicfangs"}, "cobblemon:choice_scarf", "water"),
            new PokemonConfig("staraptor", "jolly", "reckless", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"bravebird", "closecombat", "uturn", "doubleedge"}, "cobblemon:kings_rock", "flying"),
            new PokemonConfig("heatmor", "modest", "flashfire", SPECIAL_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"fireblast", "gigadrain", "suckerpunch", "focusblast"}, "cobblemon:life_orb", "fire"),
            new PokemonConfig("escavalier", "adamant", "overcoat", PHYSICAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"megahorn", "ironhead", "knockoff", "drillrun"}, "cobblemon:assault_vest", "bug")
        }, false));

        // Team 59 leads with aggronite, and aggron's moves include rest and sleeptalk. Quagsire
        // passes TRICK_ROOM_IVS with relaxed. Sandaconda here passes focus_sash, coil and 252, 0,
        // 4, 0, 252, 0. Team 70's sandaconda passes aguav_berry and stealthrock. Rillaboom here
        // passes grassy_seed with eight arguments. Team 66's rillaboom adds a ninth boolean true
        // and uses choice_band.
        allTeams.add(new CompetitiveTeam(59, "Mega Tank", 15, 30, new PokemonConfig[]{
            new PokemonConfig("aggron", "impish", "sturdy", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"heavyslam", "earthquake", "rest", "sleeptalk"}, "mega_showdown:aggronite", "steel"),
            new PokemonConfig("rotom_mow", "bold", "levitate", SPECIAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"leafstorm", "voltswitch", "willowisp", "painsplit"}, "cobblemon:wiki_berry", "electric"),
            new PokemonConfig("shiinotic", "bold", "effectspore", SPECIAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"gigadrain", "moonblast", "spore", "strengthsap"}, "cobblemon:rocky_helmet", "grass"),
            new PokemonConfig("sandaconda", "adamant", "shedskin", PHYSICAL_IVS,
                new int[]{252, 0, 4, 0, 252, 0}, new String[]{"earthquake", "stoneedge", "glare", "coil"}, "cobblemon:focus_sash", "ground"),
            new PokemonConfig("quagsire", "relaxed", "unaware", TRICK_ROOM_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"earthquake", "recover", "toxic", "scald"}, "cobblemon:leftovers", "water"),
            new PokemonConfig("rillaboom", "adamant", "grassysurge", PHYSICAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"grassyglide", "knockoff", "uturn", "woodhammer"}, "cobblemon:grassy_seed", "grass")
        }, false));

        // Team 60 leads with altarianite. Its arcanine matches team 66's arcanine argument for
        // argument, but the two are built separately. Barbaracle here passes white_herb and
        // shellsmash with the array 0, 252, 0, 0, 4, 252. Team 135's barbaracle takes the zamega
        // id and swordsdance with 252, 252, 0, 0, 4, 0. Electrode_hisui passes choice_scarf and
        // SPECIAL_IVS.
        allTeams.add(new CompetitiveTeam(60, "Mega Cloud", 15, 30, new PokemonConfig[]{
            new PokemonConfig("altaria", "jolly", "naturalcure", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"return", "earthquake", "roost", "dragondance"}, "mega_showdown:altarianite", "dragon"),
            new PokemonConfig("arcanine", "jolly", "intimidate", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"flareblitz", "extremespeed", "wildcharge", "morningsun"}, "cobblemon:heavy_duty_boots", "fire"),
            new PokemonConfig("electivire", "adamant", "motordrive", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"wildcharge", "earthquake", "icepunch", "crosschop"}, "cobblemon:expert_belt", "electric"),
            new PokemonConfig("electrode_hisui", "timid", "soundproof", SPECIAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"leafstorm", "thunderbolt", "voltswitch", "energyball"}, "cobblemon:choice_scarf", "electric"),
            new PokemonConfig("barbaracle", "jolly", "toughclaws", PHYSICAL_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"razorshell", "stoneedge", "crosschop", "shellsmash"}, "cobblemon:white_herb", "rock"),
            new PokemonConfig("meowscarada", "jolly", "protean", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"flowertrick", "knockoff", "uturn", "playrough"}, "cobblemon:focus_sash", "grass")
        }, false));

        // Team 61 leads with galladite. It then repeats several species from earlier teams with
        // changed settings. Gyarados takes leftovers and icefang. Volcarona takes the array 0, 0,
        // 0, 252, 4, 252. Muk_alola takes 0, 0, 0, 252, 4, 252. Weezing_galar passes PHYSICAL_IVS
        // together with bold. Dhelmise passes cobblemon:binding_band.
        allTeams.add(new CompetitiveTeam(61, "Mega Blade", 15, 30, new PokemonConfig[]{
            new PokemonConfig("gallade", "jolly", "justified", PHYSICAL_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"closecombat", "zenheadbutt", "knockoff", "swordsdance"}, "mega_showdown:galladite", "fighting"),
            new PokemonConfig("gyarados", "jolly", "intimidate", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"waterfall", "earthquake", "icefang", "dragondance"}, "cobblemon:leftovers", "water"),
            new PokemonConfig("dhelmise", "adamant", "steelworker", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"powerwhip", "poltergeist", "anchorshot", "rapidspin"}, "cobblemon:binding_band", "ghost"),
            new PokemonConfig("weezing_galar", "bold", "neutralizinggas", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"strangesteam", "defog", "willowisp", "painsplit"}, "cobblemon:rocky_helmet", "poison"),
            new PokemonConfig("volcarona", "timid", "flamebody", SPECIAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"fierydance", "gigadrain", "bugbuzz", "quiverdance"}, "cobblemon:heavy_duty_boots", "bug"),
            new PokemonConfig("muk_alola", "adamant", "poisontouch", PHYSICAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"poisonjab", "knockoff", "shadowsneak", "curse"}, "cobblemon:black_sludge", "poison")
        }, false));

        // Team 62 leads with aerodactylite and the array 0, 252, 0, 0, 4, 252. Slowking_galar here
        // passes TRICK_ROOM_IVS with sassy. Team 64's slowking_galar passes SPECIAL_IVS with calm
        // and different third and fourth moves. Azumarill here passes sitrus_berry and bellydrum.
        // The azumarill shared by teams 136 and 144 passes assault_vest and icepunch.
        allTeams.add(new CompetitiveTeam(62, "Mega Fossil", 15, 30, new PokemonConfig[]{
            new PokemonConfig("aerodactyl", "jolly", "unnerve", PHYSICAL_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"stoneedge", "earthquake", "aerialace", "stealthrock"}, "mega_showdown:aerodactylite", "rock"),
            new PokemonConfig("mudsdale", "adamant", "stamina", PHYSICAL_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"earthquake", "closecombat", "heavyslam", "stealthrock"}, "cobblemon:figy_berry", "ground"),
            new PokemonConfig("toxtricity", "modest", "punkrock", SPECIAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"overdrive", "boomburst", "sludgebomb", "voltswitch"}, "cobblemon:throat_spray", "electric"),
            new PokemonConfig("slowking_galar", "sassy", "regenerator", TRICK_ROOM_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"sludgebomb", "futuresight", "earthquake", "chillwater"}, "cobblemon:assault_vest", "poison"),
            new PokemonConfig("tsareena", "jolly", "queenlymajesty", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"powerwhip", "highjumpkick", "knockoff", "rapidspin"}, "cobblemon:heavy_duty_boots", "grass"),
            new PokemonConfig("azumarill", "adamant", "hugepower", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"aquajet", "playrough", "liquidation", "bellydrum"}, "cobblemon:sitrus_berry", "water")
        }, false));

        // Team 63 leads with tyranitarite on an adamant tyranitar that passes the trailing string
        // rock. Its excadrill passes the same arguments as the excadrill in teams 129, 135, 148
        // and 166. Hippowdon here passes smooth_rock, while team 127's hippowdon passes
        // rocky_helmet with a reordered move array. Dugtrio_alola and overqwil both pass 0, 252,
        // 0, 0, 4, 252.
        allTeams.add(new CompetitiveTeam(63, "Mega Tyrant", 15, 30, new PokemonConfig[]{
            new PokemonConfig("tyranitar", "adamant", "sandstream", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"stoneedge", "crunch", "earthquake", "dragondance"}, "mega_showdown:tyranitarite", "rock"),
            new PokemonConfig("excadrill", "jolly", "sandrush", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"earthquake", "ironhead", "rockslide", "rapidspin"}, "cobblemon:life_orb", "ground"),
            new PokemonConfig("hippowdon", "impish", "sandstream", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"earthquake", "slackoff", "stealthrock", "whirlwind"}, "cobblemon:smooth_rock", "ground"),
            new PokemonConfig("rotom_frost", "timid", "levitate", SPECIAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"blizzard", "voltswitch", "willowisp", "thunderbolt"}, "cobblemon:sitrus_berry", "electric"),
            new PokemonConfig("dugtrio_alola", "jolly", "sandforce", PHYSICAL_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"earthquake", "ironhead", "suckerpunch", "stealthrock"}, "cobblemon:focus_sash", "ground"),
            new PokemonConfig("overqwil", "jolly", "intimidate", PHYSICAL_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"barbbarrage", "crunch", "aquajet", "gunkshot"}, "cobblemon:choice_band", "dark")
        }, false));

        // Team 64 leads with absolite on a superluck absol. Team 128's absol passes pressure and
        // zamega:absolitez. Camerupt here is not the mega: it passes passho_berry with
        // TRICK_ROOM_IVS and 252, 0, 0, 252, 4, 0. Team 72's camerupt holds cameruptite. Palossand
        // passes leftovers and 252, 252, 0, 0, 4, 0, while team 68's palossand passes colbur_berry
        // and 0, 0, 0, 252, 4, 252.
        allTeams.add(new CompetitiveTeam(64, "Mega Dark", 15, 30, new PokemonConfig[]{
            new PokemonConfig("absol", "jolly", "superluck", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"knockoff", "suckerpunch", "superpower", "swordsdance"}, "mega_showdown:absolite", "dark"),
            new PokemonConfig("palossand", "bold", "watercompaction", SPECIAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"earthpower", "shadowball", "shoreup", "stealthrock"}, "cobblemon:leftovers", "ghost"),
            new PokemonConfig("slowking_galar", "calm", "regenerator", SPECIAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"sludgebomb", "futuresight", "flamethrower", "icebeam"}, "cobblemon:assault_vest", "poison"),
            new PokemonConfig("camerupt", "quiet", "solidrock", TRICK_ROOM_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"earthpower", "fireblast", "ancientpower", "stealthrock"}, "cobblemon:passho_berry", "fire"),
            new PokemonConfig("mantine", "calm", "waterabsorb", SPECIAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"scald", "roost", "defog", "toxic"}, "cobblemon:heavy_duty_boots", "water"),
            new PokemonConfig("dondozo", "careful", "unaware", PHYSICAL_IVS,
                new int[]{252, 0, 4, 0, 252, 0}, new String[]{"waterfall", "earthquake", "rest", "sleeptalk"}, "cobblemon:chesto_berry", "water")
        }, false));

        // Team 65 leads with medichamite and medicham's array 252, 0, 252, 0, 4, 0. Garchomp here
        // matches team 74's garchomp exactly. Wishiwashi passes TRICK_ROOM_IVS with quiet.
        // Corviknight passes a ninth boolean true, as team 71's corviknight does, and the two
        // differ only in their namespaced string. Hydreigon passes the trailing string dark, while
        // team 47's hydreigon passes dragon.
        allTeams.add(new CompetitiveTeam(65, "Mega Monk", 15, 30, new PokemonConfig[]{
            new PokemonConfig("medicham", "jolly", "purepower", PHYSICAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"closecombat", "zenheadbutt", "icepunch", "fakeout"}, "mega_showdown:medichamite", "fighting"),
            new PokemonConfig("garchomp", "jolly", "roughskin", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"earthquake", "stoneedge", "swordsdance", "firefang"}, "cobblemon:focus_sash", "ground"),
            new PokemonConfig("vikavolt", "modest", "levitate", SPECIAL_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"thunderbolt", "bugbuzz", "energyball", "voltswitch"}, "cobblemon:choice_specs", "bug"),
            new PokemonConfig("wishiwashi", "quiet", "schooling", TRICK_ROOM_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"hydropump", "icebeam", "earthquake", "uturn"}, "cobblemon:assault_vest", "water"),
            new PokemonConfig("corviknight", "impish", "pressure", PHYSICAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"bravebird", "roost", "defog", "uturn"}, "cobblemon:leftovers", "flying", true),
            new PokemonConfig("hydreigon", "timid", "levitate", SPECIAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"darkpulse", "dracometeor", "flashcannon", "uturn"}, "cobblemon:choice_scarf", "dark")
        }, false));

        // Team 66 leads with pidgeotite. Abomasnow passes TRICK_ROOM_IVS with quiet and icy_rock.
        // Medicham appears again as a non-mega entry with life_orb and bulletpunch. Arcanine
        // repeats team 60's arguments exactly. Rillaboom passes a ninth boolean true. That makes
        // Java resolve its constructor call against a nine-parameter signature, not the
        // eight-parameter one used by most configs.
        allTeams.add(new CompetitiveTeam(66, "Mega Bird", 15, 30, new PokemonConfig[]{
            new PokemonConfig("pidgeot", "timid", "keeneye", SPECIAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"hurricane", "heatwave", "uturn", "roost"}, "mega_showdown:pidgeotite", "flying"),
            new PokemonConfig("gliscor", "impish", "poisonheal", PHYSICAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"earthquake", "uturn", "toxic", "protect"}, "cobblemon:toxic_orb", "ground"),
            new PokemonConfig("abomasnow", "quiet", "snowwarning", TRICK_ROOM_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"blizzard", "gigadrain", "earthpower", "iceshard"}, "cobblemon:icy_rock", "grass"),
            new PokemonConfig("medicham", "jolly", "purepower", PHYSICAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"closecombat", "zenheadbutt", "icepunch", "bulletpunch"}, "cobblemon:life_orb", "fighting"),
            new PokemonConfig("arcanine", "jolly", "intimidate", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"flareblitz", "extremespeed", "wildcharge", "morningsun"}, "cobblemon:heavy_duty_boots", "fire"),
            new PokemonConfig("rillaboom", "adamant", "grassysurge", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"grassyglide", "knockoff", "uturn", "woodhammer"}, "cobblemon:choice_band", "grass", true)
        }, false));

        // Team 67 leads with ampharosite on a modest ampharos whose array is 252, 252, 0, 0, 4, 0.
        // Hawlucha here passes unburden and power_herb. Team 156's hawlucha is a separate entry
        // with limber and zamega:hawluchanite. Milotic passes flame_orb. Stunfisk_galar and
        // ceruledge both pass 0, 252, 0, 0, 4, 252.
        allTeams.add(new CompetitiveTeam(67, "Mega Sheep", 15, 30, new PokemonConfig[]{
            new PokemonConfig("ampharos", "modest", "static", SPECIAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"thunderbolt", "dracometeor", "voltswitch", "focusblast"}, "mega_showdown:ampharosite", "electric"),
            new PokemonConfig("mabosstiff", "adamant", "stakeout", PHYSICAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"crunch", "playrough", "psychicfangs", "firefang"}, "cobblemon:choice_scarf", "dark"),
            new PokemonConfig("milotic", "bold", "competitive", SPECIAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"scald", "recover", "haze", "icebeam"}, "cobblemon:flame_orb", "water"),
            new PokemonConfig("hawlucha", "jolly", "unburden", PHYSICAL_IVS,
                new int[]{252, 0, 4, 0, 252, 0}, new String[]{"closecombat", "bravebird", "swordsdance", "acrobatics"}, "cobblemon:power_herb", "fighting"),
            new PokemonConfig("stunfisk_galar", "careful", "mimicry", PHYSICAL_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"earthquake", "stealthrock", "toxic", "revenge"}, "cobblemon:rocky_helmet", "ground"),
            new PokemonConfig("ceruledge", "jolly", "flashfire", PHYSICAL_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"bitterblade", "poltergeist", "closecombat", "shadowsneak"}, "cobblemon:choice_band", "ghost")
        }, false));

        // Team 68 leads with sceptilite. Chandelure passes choice_scarf and 0, 0, 0, 252, 4, 252.
        // Team 137's chandelure holds the zamega id, calmmind and 252, 0, 4, 0, 252, 0. Palossand
        // differs from team 64's in both namespaced string and array. Cloyster passes focus_sash
        // and 252, 0, 252, 0, 4, 0.
        allTeams.add(new CompetitiveTeam(68, "Mega Gecko", 15, 30, new PokemonConfig[]{
            new PokemonConfig("sceptile", "timid", "overgrow", SPECIAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"leafstorm", "dragonpulse", "focusblast", "gigadrain"}, "mega_showdown:sceptilite", "grass"),
            new PokemonConfig("chandelure", "timid", "flashfire", SPECIAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"fireblast", "shadowball", "energyball", "trick"}, "cobblemon:choice_scarf", "ghost"),
            new PokemonConfig("boltund", "timid", "strongjaw", SPECIAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"thunderbolt", "voltswitch", "psychicfangs", "firefang"}, "cobblemon:life_orb", "electric"),
            new PokemonConfig("palossand", "bold", "watercompaction", SPECIAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"earthpower", "shadowball", "shoreup", "stealthrock"}, "cobblemon:colbur_berry", "ghost"),
            new PokemonConfig("cloyster", "jolly", "skilllink", PHYSICAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"iciclespear", "rockblast", "shellsmash", "iceshard"}, "cobblemon:focus_sash", "water"),
            new PokemonConfig("probopass", "modest", "sturdy", SPECIAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"flashcannon", "earthpower", "voltswitch", "stealthrock"}, "cobblemon:air_balloon", "rock")
        }, false));

        // Team 69 leads with blazikenite. Blaziken's array is 252, 0, 0, 252, 4, 0. Flygon passes
        // choice_scarf, clawitzer passes choice_specs and basculegion passes choice_band. Toxapex
        // and togekiss take the bulkier SPECIAL_IVS entries. None of the six configs here
        // reappears with identical arguments in another team.
        allTeams.add(new CompetitiveTeam(69, "Mega Chicken", 15, 30, new PokemonConfig[]{
            new PokemonConfig("blaziken", "jolly", "blaze", PHYSICAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"closecombat", "flareblitz", "knockoff", "swordsdance"}, "mega_showdown:blazikenite", "fighting"),
            new PokemonConfig("flygon", "jolly", "levitate", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"earthquake", "outrage", "uturn", "stoneedge"}, "cobblemon:choice_scarf", "ground"),
            new PokemonConfig("clawitzer", "modest", "megalauncher", SPECIAL_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"waterpulse", "darkpulse", "aurasphere", "icebeam"}, "cobblemon:choice_specs", "water"),
            new PokemonConfig("toxapex", "bold", "regenerator", SPECIAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"scald", "recover", "haze", "toxicspikes"}, "cobblemon:black_sludge", "poison"),
            new PokemonConfig("togekiss", "timid", "serenegrace", SPECIAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"airslash", "dazzlinggleam", "roost", "thunderwave"}, "cobblemon:leftovers", "fairy"),
            new PokemonConfig("basculegion", "jolly", "adaptability", PHYSICAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"wavecrash", "aquajet", "phantomforce", "flipturn"}, "cobblemon:choice_band", "water")
        }, false));

        // Team 70 leads with beedrillite. Two configs pass TRICK_ROOM_IVS here: ferrothorn with
        // relaxed and magcargo with quiet. Ferrothorn's array is 252, 252, 0, 0, 4, 0. The
        // ferrothorn reused in the rain teams 143, 150, 155, 168 and 169 passes 252, 0, 0, 252, 4,
        // 0 with the same moves and namespaced string. Luxray passes flame_orb with guts.
        allTeams.add(new CompetitiveTeam(70, "Mega Bee", 15, 30, new PokemonConfig[]{
            new PokemonConfig("beedrill", "jolly", "swarm", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"poisonjab", "uturn", "drillrun", "knockoff"}, "mega_showdown:beedrillite", "bug"),
            new PokemonConfig("sandaconda", "adamant", "shedskin", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"earthquake", "stoneedge", "glare", "stealthrock"}, "cobblemon:aguav_berry", "ground"),
            new PokemonConfig("luxray", "jolly", "guts", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"wildcharge", "crunch", "icefang", "superpower"}, "cobblemon:flame_orb", "electric"),
            new PokemonConfig("ferrothorn", "relaxed", "ironbarbs", TRICK_ROOM_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"powerwhip", "gyroball", "stealthrock", "leechseed"}, "cobblemon:rocky_helmet", "steel"),
            new PokemonConfig("magcargo", "quiet", "flamebody", TRICK_ROOM_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"lavaplume", "earthpower", "shellsmash", "ancientpower"}, "cobblemon:weakness_policy", "fire"),
            new PokemonConfig("goodra", "modest", "sapsipper", SPECIAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"dracometeor", "flamethrower", "sludgebomb", "thunderbolt"}, "cobblemon:assault_vest", "dragon")
        }, false));

        // Team 71 leads with houndoominite. Its dragapult matches team 128's dragapult exactly.
        // Corviknight passes red_card and the ninth boolean true. Skeledirge here is modest with
        // leftovers. The skeledirge entries in teams 127 and 132 use bold with heavy_duty_boots.
        // Darmanitan passes choice_scarf and 252, 0, 252, 0, 4, 0.
        allTeams.add(new CompetitiveTeam(71, "Mega Hound", 15, 30, new PokemonConfig[]{
            new PokemonConfig("houndoom", "timid", "earlybird", SPECIAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"fireblast", "darkpulse", "sludgebomb", "nastyplot"}, "mega_showdown:houndoominite", "dark"),
            new PokemonConfig("centiskorch", "jolly", "flashfire", PHYSICAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"firelash", "leechlife", "powerwhip", "knockoff"}, "cobblemon:heavy_duty_boots", "fire"),
            new PokemonConfig("skeledirge", "modest", "unaware", SPECIAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"torchsong", "shadowball", "slackoff", "willowisp"}, "cobblemon:leftovers", "fire"),
            new PokemonConfig("corviknight", "impish", "pressure", PHYSICAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"bravebird", "roost", "defog", "uturn"}, "cobblemon:red_card", "flying", true),
            new PokemonConfig("darmanitan", "jolly", "sheerforce", PHYSICAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"flareblitz", "uturn", "earthquake", "rockslide"}, "cobblemon:choice_scarf", "fire"),
            new PokemonConfig("dragapult", "jolly", "infiltrator", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"dragondarts", "phantomforce", "uturn", "suckerpunch"}, "cobblemon:choice_band", "dragon")
        }, false));

        // Team 72 passes TRICK_ROOM_IVS for all six configs, starting with the cameruptite
        // camerupt. Porygon2 and conkeldurr match the arguments used later in team 139. Armarouge
        // here passes 252, 252, 0, 0, 4, 0, whereas the trick-room teams from id 139 onward pass
        // 252, 0, 0, 252, 4, 0. Copperajah adds the ninth boolean true.
        allTeams.add(new CompetitiveTeam(72, "Mega Camel", 15, 30, new PokemonConfig[]{
            new PokemonConfig("camerupt", "quiet", "solidrock", TRICK_ROOM_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"earthpower", "fireblast", "ancientpower", "stealthrock"}, "mega_showdown:cameruptite", "fire"),
            new PokemonConfig("porygon2", "sassy", "trace", TRICK_ROOM_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"trickroom", "recover", "icebeam", "discharge"}, "cobblemon:eviolite", "normal"),
            new PokemonConfig("conkeldurr", "brave", "guts", TRICK_ROOM_IVS,
                new int[]{252, 0, 4, 0, 252, 0}, new String[]{"drainpunch", "machpunch", "knockoff", "icepunch"}, "cobblemon:flame_orb", "fighting"),
            new PokemonConfig("rhyperior", "brave", "solidrock", TRICK_ROOM_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"earthquake", "stoneedge", "megahorn", "rockblast"}, "cobblemon:weakness_policy", "rock"),
            new PokemonConfig("copperajah", "brave", "sheerforce", TRICK_ROOM_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"ironhead", "playrough", "heatcrash", "powerwhip"}, "cobblemon:life_orb", "steel", true),
            new PokemonConfig("armarouge", "quiet", "flashfire", TRICK_ROOM_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"armorcannon", "psyshock", "energyball", "expandingforce"}, "cobblemon:wise_glasses", "fire")
        }, false));

        // Team 73 leads with ninetales_alola and cobblemon:light_clay, so glalitite sits in the
        // second element. Glalie's array is 0, 252, 0, 0, 4, 252. Mamoswine here passes 252, 252,
        // 0, 0, 4, 0, while the mamoswine in teams 128, 136 and 144 passes 0, 252, 0, 0, 4, 252.
        // Froslass passes cursedbody and icy_rock, unlike team 151's froslass.
        allTeams.add(new CompetitiveTeam(73, "Mega Ice", 15, 30, new PokemonConfig[]{
            new PokemonConfig("ninetales_alola", "timid", "snowwarning", SPECIAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"blizzard", "freezedry", "moonblast", "auroraveil"}, "cobblemon:light_clay", "ice"),
            new PokemonConfig("glalie", "jolly", "innerfocus", PHYSICAL_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"iciclecrash", "earthquake", "explosion", "spikes"}, "mega_showdown:glalitite", "ice"),
            new PokemonConfig("mamoswine", "jolly", "thickfat", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"earthquake", "iciclecrash", "iceshard", "stealthrock"}, "cobblemon:focus_sash", "ground"),
            new PokemonConfig("cetitan", "jolly", "thickfat", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"iciclecrash", "earthquake", "icespinner", "bellydrum"}, "cobblemon:sitrus_berry", "ice"),
            new PokemonConfig("weavile", "jolly", "pressure", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"iceshard", "knockoff", "tripleaxel", "swordsdance"}, "cobblemon:life_orb", "dark"),
            new PokemonConfig("froslass", "timid", "cursedbody", SPECIAL_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"icebeam", "shadowball", "spikes", "destinybond"}, "cobblemon:icy_rock", "ice")
        }, false));

        // Team 74 leads with sharpedonite and sharpedo's array 0, 0, 0, 252, 4, 252. Garchomp
        // repeats team 65's arguments. Breloom passes the same arguments as the breloom in teams
        // 129, 149, 156, 161 and 167. Amoonguss passes 252, 252, 0, 0, 4, 0, as team 130's does,
        // unlike the 252, 0, 252, 0, 4, 0 used elsewhere. Flareon passes toxic_orb.
        allTeams.add(new CompetitiveTeam(74, "Mega Shark", 15, 30, new PokemonConfig[]{
            new PokemonConfig("sharpedo", "adamant", "roughskin", PHYSICAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"crunch", "liquidation", "icefang", "protect"}, "mega_showdown:sharpedonite", "water"),
            new PokemonConfig("garchomp", "jolly", "roughskin", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"earthquake", "stoneedge", "swordsdance", "firefang"}, "cobblemon:focus_sash", "ground"),
            new PokemonConfig("breloom", "jolly", "technician", PHYSICAL_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"machpunch", "bulletseed", "rocktomb", "spore"}, "cobblemon:loaded_dice", "grass"),
            new PokemonConfig("amoonguss", "bold", "regenerator", SPECIAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"gigadrain", "sludgebomb", "spore", "clearsmog"}, "cobblemon:black_sludge", "grass"),
            new PokemonConfig("flareon", "adamant", "guts", PHYSICAL_IVS,
                new int[]{252, 0, 4, 0, 252, 0}, new String[]{"flareblitz", "facade", "quickattack", "trailblaze"}, "cobblemon:toxic_orb", "fire"),
            new PokemonConfig("comfey", "bold", "triage", SPECIAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"drainingkiss", "calmmind", "storedpower", "synthesis"}, "cobblemon:leftovers", "fairy")
        }, false));

        // Team 75 leads with slowbronite and is the last team in the run from 46 to 75. The next
        // add jumps to id 126, whose raichu carries zamega:raichunitex in the first element. Each
        // team after that holds exactly one zamega id in that element. Heatmor here passes 252,
        // 252, 0, 0, 4, 0, and clodsire passes careful with PHYSICAL_IVS and the trailing string
        // poison.
        allTeams.add(new CompetitiveTeam(75, "Mega Shell", 15, 30, new PokemonConfig[]{
            new PokemonConfig("slowbro", "bold", "oblivious", SPECIAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"scald", "psychic", "slackoff", "calmmind"}, "mega_showdown:slowbronite", "water"),
            new PokemonConfig("kommoo", "jolly", "bulletproof", PHYSICAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"closecombat", "poisonjab", "dragonclaw", "dragondance"}, "cobblemon:throat_spray", "dragon"),
            new PokemonConfig("heatmor", "modest", "flashfire", SPECIAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"fireblast", "gigadrain", "suckerpunch", "focusblast"}, "cobblemon:life_orb", "fire"),
            new PokemonConfig("skarmory", "impish", "sturdy", PHYSICAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"bravebird", "roost", "spikes", "whirlwind"}, "cobblemon:rocky_helmet", "steel"),
            new PokemonConfig("clodsire", "careful", "waterabsorb", PHYSICAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"earthquake", "recover", "toxic", "curse"}, "cobblemon:black_sludge", "poison"),
            new PokemonConfig("decidueye", "jolly", "overgrow", PHYSICAL_IVS,
                new int[]{252, 0, 4, 0, 252, 0}, new String[]{"leafblade", "spiritshackle", "defog", "uturn"}, "cobblemon:heavy_duty_boots", "grass")
        }, false));

        // ===== ZA Mega Teams =====

        allTeams.add(new CompetitiveTeam(126, "ZA Thunder X", 15, 30, new PokemonConfig[]{
            new PokemonConfig("raichu", "timid", "static", SPECIAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"thunderbolt", "voltswitch", "grassknot", "nastyplot"}, "zamega:raichunitex", "electric"),
            new PokemonConfig("grimmsnarl", "careful", "prankster", PHYSICAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"lightscreen", "reflect", "spiritbreak", "taunt"}, "cobblemon:light_clay", "dark"),
            new PokemonConfig("excadrill", "jolly", "moldbreaker", PHYSICAL_IVS,
                new int[]{252, 0, 4, 0, 252, 0}, new String[]{"earthquake", "ironhead", "rapidspin", "swordsdance"}, "cobblemon:air_balloon", "ground"),
            new PokemonConfig("dragonite", "jolly", "multiscale", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"outrage", "earthquake", "extremespeed", "dragondance"}, "cobblemon:lum_berry", "dragon"),
            new PokemonConfig("gholdengo", "timid", "goodasgold", SPECIAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"makeitrain", "shadowball", "focusblast", "nastyplot"}, "cobblemon:choice_specs", "steel"),
            new PokemonConfig("gliscor", "impish", "poisonheal", PHYSICAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"earthquake", "uturn", "roost", "toxic"}, "cobblemon:toxic_orb", "ground")
        }, false));

        // Team 127 reuses raichu with a different zamega id, raichunitey, than team 126's
        // raichunitex. It also changes the array to 252, 0, 252, 0, 4, 0 and swaps grassknot for
        // focusblast. Rotom_wash passes 0, 0, 0, 252, 4, 252 and electric. Scizor matches the
        // rain-team scizor exactly. Breloom passes 252, 0, 252, 0, 4, 0 rather than the shared
        // offense array.
        allTeams.add(new CompetitiveTeam(127, "ZA Thunder Y", 15, 30, new PokemonConfig[]{
            new PokemonConfig("raichu", "timid", "static", SPECIAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"thunderbolt", "voltswitch", "focusblast", "nastyplot"}, "zamega:raichunitey", "electric"),
            new PokemonConfig("rotom_wash", "bold", "levitate", SPECIAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"hydropump", "voltswitch", "willowisp", "painsplit"}, "cobblemon:leftovers", "electric"),
            new PokemonConfig("scizor", "adamant", "technician", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"bulletpunch", "uturn", "swordsdance", "superpower"}, "cobblemon:choice_band", "steel"),
            new PokemonConfig("hippowdon", "impish", "sandstream", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"earthquake", "stealthrock", "whirlwind", "slackoff"}, "cobblemon:rocky_helmet", "ground"),
            new PokemonConfig("breloom", "jolly", "technician", PHYSICAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"machpunch", "bulletseed", "rocktomb", "spore"}, "cobblemon:loaded_dice", "grass"),
            new PokemonConfig("skeledirge", "bold", "unaware", SPECIAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"torchsong", "shadowball", "slackoff", "willowisp"}, "cobblemon:heavy_duty_boots", "fire")
        }, false));

        // Team 128 leads with absol on pressure and zamega:absolitez. Dragapult repeats team 71's
        // config. Mamoswine passes 0, 252, 0, 0, 4, 252. Gengar passes life_orb and 252, 252, 0,
        // 0, 4, 0, while teams 159 and 165 pass 0, 0, 0, 252, 4, 252. Rotom_wash here uses 0, 252,
        // 0, 0, 4, 252 with the trailing string water.
        allTeams.add(new CompetitiveTeam(128, "ZA Night Z", 15, 30, new PokemonConfig[]{
            new PokemonConfig("absol", "jolly", "pressure", PHYSICAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"knockoff", "suckerpunch", "closecombat", "swordsdance"}, "zamega:absolitez", "dark"),
            new PokemonConfig("dragapult", "jolly", "infiltrator", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"dragondarts", "phantomforce", "uturn", "suckerpunch"}, "cobblemon:choice_band", "dragon"),
            new PokemonConfig("mamoswine", "jolly", "thickfat", PHYSICAL_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"earthquake", "iciclecrash", "iceshard", "stealthrock"}, "cobblemon:focus_sash", "ground"),
            new PokemonConfig("gengar", "timid", "cursedbody", SPECIAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"shadowball", "sludgebomb", "focusblast", "taunt"}, "cobblemon:life_orb", "ghost"),
            new PokemonConfig("cinderace", "jolly", "libero", PHYSICAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"pyroball", "uturn", "highjumpkick", "suckerpunch"}, "cobblemon:heavy_duty_boots", "fire"),
            new PokemonConfig("rotom_wash", "bold", "levitate", SPECIAL_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"hydropump", "voltswitch", "willowisp", "painsplit"}, "cobblemon:leftovers", "water")
        }, false));

        // Team 129 leads with a sandveil garchomp and zamega:garchompitez. Tyranitar passes 0,
        // 252, 0, 0, 4, 252, unlike the 252, 252, 0, 0, 4, 0 in teams 135 and 148. Excadrill
        // matches the sand-core excadrill. Corviknight passes 252, 252, 0, 0, 4, 0 with
        // rocky_helmet. Rotom_heat passes 252, 0, 252, 0, 4, 0, and breloom matches the
        // offense-group config.
        allTeams.add(new CompetitiveTeam(129, "ZA Sand Z", 15, 30, new PokemonConfig[]{
            new PokemonConfig("garchomp", "jolly", "sandveil", PHYSICAL_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"earthquake", "stoneedge", "swordsdance", "firefang"}, "zamega:garchompitez", "ground"),
            new PokemonConfig("tyranitar", "jolly", "sandstream", PHYSICAL_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"stoneedge", "crunch", "earthquake", "stealthrock"}, "cobblemon:smooth_rock", "rock"),
            new PokemonConfig("excadrill", "jolly", "sandrush", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"earthquake", "ironhead", "rockslide", "rapidspin"}, "cobblemon:life_orb", "ground"),
            new PokemonConfig("corviknight", "impish", "pressure", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"bravebird", "roost", "defog", "uturn"}, "cobblemon:rocky_helmet", "flying"),
            new PokemonConfig("rotom_heat", "timid", "levitate", SPECIAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"overheat", "voltswitch", "thunderbolt", "trick"}, "cobblemon:choice_scarf", "electric"),
            new PokemonConfig("breloom", "jolly", "technician", PHYSICAL_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"machpunch", "bulletseed", "rocktomb", "spore"}, "cobblemon:loaded_dice", "grass")
        }, false));

        // Team 130 leads with lucario and zamega:lucarionitez. Team 47's lucario has the same four
        // move strings in a different array order and uses mega_showdown:lucarionite. Greninja
        // here passes 252, 252, 0, 0, 4, 0 and protean. Dragonite passes 0, 0, 0, 252, 4, 252.
        // Magnezone and rotom_wash both pass the trailing string electric.
        allTeams.add(new CompetitiveTeam(130, "ZA Aura Z", 15, 30, new PokemonConfig[]{
            new PokemonConfig("lucario", "jolly", "steadfast", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"closecombat", "bulletpunch", "extremespeed", "swordsdance"}, "zamega:lucarionitez", "fighting"),
            new PokemonConfig("greninja", "timid", "protean", SPECIAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"hydropump", "darkpulse", "icebeam", "uturn"}, "cobblemon:choice_specs", "water"),
            new PokemonConfig("dragonite", "jolly", "multiscale", PHYSICAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"outrage", "earthquake", "extremespeed", "dragondance"}, "cobblemon:lum_berry", "dragon"),
            new PokemonConfig("amoonguss", "bold", "regenerator", SPECIAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"gigadrain", "sludgebomb", "spore", "clearsmog"}, "cobblemon:black_sludge", "grass"),
            new PokemonConfig("magnezone", "modest", "magnetpull", SPECIAL_IVS,
                new int[]{252, 0, 4, 0, 252, 0}, new String[]{"thunderbolt", "flashcannon", "voltswitch", "bodypress"}, "cobblemon:air_balloon", "electric"),
            new PokemonConfig("rotom_wash", "bold", "levitate", SPECIAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"hydropump", "voltswitch", "willowisp", "painsplit"}, "cobblemon:leftovers", "electric")
        }, false));

        // Team 131 leads with a timid floette and zamega:floettite. Team 171's floette is a
        // separate, bold entry with zamega:ange and a ninth float. Dragonite here passes
        // heavy_duty_boots, unlike the lum_berry that the other multiscale dragonite entries pass.
        // Kingambit passes black_glasses and 252, 252, 0, 0, 4, 0, and donphan passes assault_vest
        // with iceshard.
        allTeams.add(new CompetitiveTeam(131, "ZA Eternal Bloom", 15, 30, new PokemonConfig[]{
            new PokemonConfig("floette", "timid", "flowerveil", SPECIAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"moonblast", "mysticalfire", "calmmind", "synthesis"}, "zamega:floettite", "fairy"),
            new PokemonConfig("gholdengo", "timid", "goodasgold", SPECIAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"makeitrain", "shadowball", "focusblast", "nastyplot"}, "cobblemon:air_balloon", "steel"),
            new PokemonConfig("donphan", "adamant", "sturdy", PHYSICAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"earthquake", "rapidspin", "knockoff", "iceshard"}, "cobblemon:assault_vest", "ground"),
            new PokemonConfig("rotom_wash", "bold", "levitate", SPECIAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"hydropump", "voltswitch", "willowisp", "painsplit"}, "cobblemon:leftovers", "water"),
            new PokemonConfig("kingambit", "adamant", "supremeoverlord", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"suckerpunch", "ironhead", "kowtowcleave", "swordsdance"}, "cobblemon:black_glasses", "dark"),
            new PokemonConfig("dragonite", "jolly", "multiscale", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"outrage", "earthquake", "extremespeed", "dragondance"}, "cobblemon:heavy_duty_boots", "dragon")
        }, false));

        // Team 132 leads with zygarde on aurabreak and zamega:zygardite. Slowking passes bold with
        // 252, 0, 252, 0, 4, 0, while the trick-room teams pass 252, 252, 0, 0, 4, 0 for slowking
        // with otherwise identical arguments. Garchomp passes focus_sash and 252, 0, 4, 0, 252, 0.
        // Skeledirge passes 0, 252, 0, 0, 4, 252, and gholdengo passes 252, 0, 252, 0, 4, 0.
        allTeams.add(new CompetitiveTeam(132, "ZA Cell Core", 15, 30, new PokemonConfig[]{
            new PokemonConfig("zygarde", "jolly", "aurabreak", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"thousandarrows", "outrage", "extremespeed", "dragondance"}, "zamega:zygardite", "dragon"),
            new PokemonConfig("corviknight", "impish", "pressure", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"bravebird", "roost", "defog", "uturn"}, "cobblemon:rocky_helmet", "flying"),
            new PokemonConfig("slowking", "bold", "regenerator", SPECIAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"scald", "psychic", "slackoff", "thunderwave"}, "cobblemon:leftovers", "water"),
            new PokemonConfig("garchomp", "jolly", "roughskin", PHYSICAL_IVS,
                new int[]{252, 0, 4, 0, 252, 0}, new String[]{"earthquake", "stoneedge", "swordsdance", "firefang"}, "cobblemon:focus_sash", "ground"),
            new PokemonConfig("skeledirge", "bold", "unaware", SPECIAL_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"torchsong", "shadowball", "slackoff", "willowisp"}, "cobblemon:heavy_duty_boots", "fire"),
            new PokemonConfig("gholdengo", "timid", "goodasgold", SPECIAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"makeitrain", "shadowball", "focusblast", "nastyplot"}, "cobblemon:air_balloon", "steel")
        }, false));

        // Team 133 leads with darkrai and zamega:darkranite. Volcarona passes sludgewave,
        // energyball and morningsun with the trailing string fire, unlike the earlier volcarona
        // entries. Greninja and clodsire both pass 0, 0, 0, 252, 4, 252. Corviknight passes 252,
        // 0, 4, 0, 252, 0, and dragonite passes 252, 0, 252, 0, 4, 0.
        allTeams.add(new CompetitiveTeam(133, "ZA Dark Void", 15, 30, new PokemonConfig[]{
            new PokemonConfig("darkrai", "timid", "baddreams", SPECIAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"darkpulse", "sludgebomb", "focusblast", "nastyplot"}, "zamega:darkranite", "dark"),
            new PokemonConfig("volcarona", "timid", "flamebody", SPECIAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"fierydance", "sludgewave", "energyball", "morningsun"}, "cobblemon:heavy_duty_boots", "fire"),
            new PokemonConfig("greninja", "timid", "protean", SPECIAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"hydropump", "darkpulse", "icebeam", "uturn"}, "cobblemon:choice_specs", "water"),
            new PokemonConfig("clodsire", "careful", "waterabsorb", PHYSICAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"earthquake", "toxic", "recover", "stealthrock"}, "cobblemon:black_sludge", "ground"),
            new PokemonConfig("corviknight", "impish", "pressure", PHYSICAL_IVS,
                new int[]{252, 0, 4, 0, 252, 0}, new String[]{"bravebird", "roost", "defog", "uturn"}, "cobblemon:rocky_helmet", "flying"),
            new PokemonConfig("dragonite", "jolly", "multiscale", PHYSICAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"outrage", "earthquake", "extremespeed", "dragondance"}, "cobblemon:lum_berry", "dragon")
        }, false));

        // Team 134 leads with zeraora and zamega:zeraorite. Dragapult here passes 0, 252, 0, 0, 4,
        // 252, which differs from the 252, 252, 0, 0, 4, 0 used in teams 71, 128, 136 and 144.
        // Excadrill passes moldbreaker and focus_sash. Rotom_heat passes 252, 252, 0, 0, 4, 0, and
        // kingambit passes leftovers.
        allTeams.add(new CompetitiveTeam(134, "ZA Plasma Claw", 15, 30, new PokemonConfig[]{
            new PokemonConfig("zeraora", "jolly", "voltabsorb", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"plasmafists", "closecombat", "knockoff", "voltswitch"}, "zamega:zeraorite", "electric"),
            new PokemonConfig("dragapult", "jolly", "infiltrator", PHYSICAL_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"dragondarts", "phantomforce", "uturn", "suckerpunch"}, "cobblemon:choice_band", "dragon"),
            new PokemonConfig("excadrill", "jolly", "moldbreaker", PHYSICAL_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"earthquake", "ironhead", "rapidspin", "rockslide"}, "cobblemon:focus_sash", "ground"),
            new PokemonConfig("rotom_heat", "timid", "levitate", SPECIAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"overheat", "voltswitch", "thunderbolt", "trick"}, "cobblemon:choice_scarf", "electric"),
            new PokemonConfig("amoonguss", "bold", "regenerator", SPECIAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"gigadrain", "sludgebomb", "spore", "clearsmog"}, "cobblemon:black_sludge", "grass"),
            new PokemonConfig("kingambit", "adamant", "supremeoverlord", PHYSICAL_IVS,
                new int[]{252, 0, 4, 0, 252, 0}, new String[]{"suckerpunch", "ironhead", "kowtowcleave", "swordsdance"}, "cobblemon:leftovers", "dark")
        }, false));

        // Team 135 leads with barbaracle, zamega:barbaracite and swordsdance. Its other five
        // configs are tyranitar, excadrill, gliscor, rotom_wash and corviknight. They match team
        // 148's five argument for argument, and team 166's except for tyranitar's array. Every one
        // of them is a separate literal. Changing this shared group means editing each team's
        // copy.
        allTeams.add(new CompetitiveTeam(135, "ZA Mega Barbaracle Sand", 15, 30, new PokemonConfig[]{
            new PokemonConfig("barbaracle", "jolly", "toughclaws", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"razorshell", "stoneedge", "crosschop", "swordsdance"}, "zamega:barbaracite", "rock"),
            new PokemonConfig("tyranitar", "jolly", "sandstream", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"stoneedge", "crunch", "earthquake", "stealthrock"}, "cobblemon:smooth_rock", "rock"),
            new PokemonConfig("excadrill", "jolly", "sandrush", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"earthquake", "ironhead", "rockslide", "rapidspin"}, "cobblemon:life_orb", "ground"),
            new PokemonConfig("gliscor", "impish", "poisonheal", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"earthquake", "uturn", "roost", "toxic"}, "cobblemon:toxic_orb", "ground"),
            new PokemonConfig("rotom_wash", "bold", "levitate", SPECIAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"hydropump", "voltswitch", "willowisp", "painsplit"}, "cobblemon:leftovers", "water"),
            new PokemonConfig("corviknight", "impish", "pressure", PHYSICAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"bravebird", "roost", "defog", "uturn"}, "cobblemon:rocky_helmet", "flying")
        }, false));

        // Team 136 leads with baxcalibur and zamega:baxcalibrite. Its five other configs are
        // dragapult with choice_scarf, mamoswine, azumarill, corviknight and amoonguss. They are
        // identical to those in team 144, so these two teams differ only in their first element.
        // Corviknight passes 252, 252, 0, 0, 4, 0 with rocky_helmet.
        allTeams.add(new CompetitiveTeam(136, "ZA Mega Baxcalibur Dragon", 15, 30, new PokemonConfig[]{
            new PokemonConfig("baxcalibur", "jolly", "thermalexchange", PHYSICAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"iciclecrash", "glaiverush", "earthquake", "dragondance"}, "zamega:baxcalibrite", "dragon"),
            new PokemonConfig("dragapult", "jolly", "infiltrator", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"dragondarts", "phantomforce", "uturn", "suckerpunch"}, "cobblemon:choice_scarf", "dragon"),
            new PokemonConfig("mamoswine", "jolly", "thickfat", PHYSICAL_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"earthquake", "iciclecrash", "iceshard", "stealthrock"}, "cobblemon:focus_sash", "ground"),
            new PokemonConfig("azumarill", "adamant", "hugepower", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"liquidation", "playrough", "aquajet", "icepunch"}, "cobblemon:assault_vest", "water"),
            new PokemonConfig("corviknight", "impish", "pressure", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"bravebird", "roost", "defog", "uturn"}, "cobblemon:rocky_helmet", "flying"),
            new PokemonConfig("amoonguss", "bold", "regenerator", SPECIAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"gigadrain", "sludgebomb", "spore", "clearsmog"}, "cobblemon:black_sludge", "grass")
        }, false));

        // Team 137 leads with chandelure and zamega:chandelurite. The next five configs form the
        // balance group: rotom_wash, corviknight, amoonguss, magnezone and dragonite. Teams 140,
        // 146, 153, 158 and 171 repeat this group with only rotom_wash's array varying. Here that
        // array is 252, 0, 0, 252, 4, 0, the same as in team 158.
        allTeams.add(new CompetitiveTeam(137, "ZA Mega Chandelure Ghost", 15, 30, new PokemonConfig[]{
            new PokemonConfig("chandelure", "timid", "flashfire", SPECIAL_IVS,
                new int[]{252, 0, 4, 0, 252, 0}, new String[]{"shadowball", "fireblast", "energyball", "calmmind"}, "zamega:chandelurite", "ghost"),
            new PokemonConfig("rotom_wash", "bold", "levitate", SPECIAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"hydropump", "voltswitch", "willowisp", "painsplit"}, "cobblemon:leftovers", "water"),
            new PokemonConfig("corviknight", "impish", "pressure", PHYSICAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"bravebird", "roost", "defog", "uturn"}, "cobblemon:rocky_helmet", "flying"),
            new PokemonConfig("amoonguss", "bold", "regenerator", SPECIAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"gigadrain", "sludgebomb", "spore", "clearsmog"}, "cobblemon:black_sludge", "grass"),
            new PokemonConfig("magnezone", "modest", "magnetpull", SPECIAL_IVS,
                new int[]{252, 0, 4, 0, 252, 0}, new String[]{"thunderbolt", "flashcannon", "voltswitch", "bodypress"}, "cobblemon:air_balloon", "electric"),
            new PokemonConfig("dragonite", "jolly", "multiscale", PHYSICAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"outrage", "earthquake", "extremespeed", "dragondance"}, "cobblemon:lum_berry", "dragon")
        }, false));

        // Team 138 leads with chesnaught and zamega:chesnaughtite. The next five configs form the
        // sun group: torkoal, venusaur, charizard on solarpower, ninetales with choice_scarf, and
        // clodsire. Teams 142, 147, 157, 160, 162, 164 and 170 repeat them, differing only in
        // torkoal's array. Here torkoal passes 252, 252, 0, 0, 4, 0, as in team 147.
        allTeams.add(new CompetitiveTeam(138, "ZA Mega Chesnaught Sun", 15, 30, new PokemonConfig[]{
            new PokemonConfig("chesnaught", "adamant", "overgrow", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"woodhammer", "closecombat", "spikyshield", "swordsdance"}, "zamega:chesnaughtite", "grass"),
            new PokemonConfig("torkoal", "quiet", "drought", TRICK_ROOM_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"eruption", "earthpower", "solarbeam", "stealthrock"}, "cobblemon:heat_rock", "fire"),
            new PokemonConfig("venusaur", "modest", "chlorophyll", SPECIAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"gigadrain", "sludgebomb", "earthpower", "weatherball"}, "cobblemon:life_orb", "grass"),
            new PokemonConfig("charizard", "timid", "solarpower", SPECIAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"fireblast", "solarbeam", "airslash", "roost"}, "cobblemon:heavy_duty_boots", "fire"),
            new PokemonConfig("ninetales", "timid", "drought", SPECIAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"fireblast", "solarbeam", "willowisp", "nastyplot"}, "cobblemon:choice_scarf", "fire"),
            new PokemonConfig("clodsire", "careful", "waterabsorb", PHYSICAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"earthquake", "recover", "toxic", "stealthrock"}, "cobblemon:black_sludge", "ground")
        }, false));

        // Team 139 leads with chimecho and zamega:chimechoite. The trick-room group follows:
        // porygon2, conkeldurr, slowking, hatterene and armarouge. Hatterene passes TRICK_ROOM_IVS
        // with modest. Teams 141, 145 and 154 repeat the group with only porygon2's array varying.
        // Here it is 252, 0, 0, 252, 4, 0, the same as in team 145.
        allTeams.add(new CompetitiveTeam(139, "ZA Mega Chimecho Trick", 15, 30, new PokemonConfig[]{
            new PokemonConfig("chimecho", "timid", "levitate", SPECIAL_IVS,
                new int[]{252, 0, 4, 0, 252, 0}, new String[]{"psychic", "shadowball", "mysticalfire", "calmmind"}, "zamega:chimechoite", "psychic"),
            new PokemonConfig("porygon2", "sassy", "trace", TRICK_ROOM_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"trickroom", "recover", "icebeam", "discharge"}, "cobblemon:eviolite", "normal"),
            new PokemonConfig("conkeldurr", "brave", "guts", TRICK_ROOM_IVS,
                new int[]{252, 0, 4, 0, 252, 0}, new String[]{"drainpunch", "machpunch", "knockoff", "icepunch"}, "cobblemon:flame_orb", "fighting"),
            new PokemonConfig("slowking", "bold", "regenerator", SPECIAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"scald", "psychic", "slackoff", "thunderwave"}, "cobblemon:leftovers", "water"),
            new PokemonConfig("hatterene", "modest", "magicbounce", TRICK_ROOM_IVS,
                new int[]{252, 0, 4, 0, 252, 0}, new String[]{"psychic", "dazzlinggleam", "mysticalfire", "calmmind"}, "cobblemon:life_orb", "psychic"),
            new PokemonConfig("armarouge", "quiet", "flashfire", TRICK_ROOM_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"armorcannon", "psyshock", "energyball", "expandingforce"}, "cobblemon:wise_glasses", "fire")
        }, false));

        // Team 140 leads with clefable and zamega:clefablite, followed by the balance group.
        // Rotom_wash passes 252, 0, 4, 0, 252, 0. Team 171 uses the same array, so the support
        // configs of teams 140 and 171 match exactly. Magnezone here passes air_balloon and the
        // trailing string electric.
        allTeams.add(new CompetitiveTeam(140, "ZA Mega Clefable Balance", 15, 30, new PokemonConfig[]{
            new PokemonConfig("clefable", "bold", "cutecharm", SPECIAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"moonblast", "flamethrower", "softboiled", "calmmind"}, "zamega:clefablite", "fairy"),
            new PokemonConfig("rotom_wash", "bold", "levitate", SPECIAL_IVS,
                new int[]{252, 0, 4, 0, 252, 0}, new String[]{"hydropump", "voltswitch", "willowisp", "painsplit"}, "cobblemon:leftovers", "water"),
            new PokemonConfig("corviknight", "impish", "pressure", PHYSICAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"bravebird", "roost", "defog", "uturn"}, "cobblemon:rocky_helmet", "flying"),
            new PokemonConfig("amoonguss", "bold", "regenerator", SPECIAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"gigadrain", "sludgebomb", "spore", "clearsmog"}, "cobblemon:black_sludge", "grass"),
            new PokemonConfig("magnezone", "modest", "magnetpull", SPECIAL_IVS,
                new int[]{252, 0, 4, 0, 252, 0}, new String[]{"thunderbolt", "flashcannon", "voltswitch", "bodypress"}, "cobblemon:air_balloon", "electric"),
            new PokemonConfig("dragonite", "jolly", "multiscale", PHYSICAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"outrage", "earthquake", "extremespeed", "dragondance"}, "cobblemon:lum_berry", "dragon")
        }, false));

        // Team 141 leads with an adamant crabominable and zamega:crabominite, followed by the
        // trick-room group. Porygon2 passes 252, 252, 0, 0, 4, 0 here, as in team 154. That gives
        // those two teams identical support configs, while teams 139 and 145 share the other
        // porygon2 array.
        allTeams.add(new CompetitiveTeam(141, "ZA Mega Crabominable Trick", 15, 30, new PokemonConfig[]{
            new PokemonConfig("crabominable", "adamant", "hypercutter", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"closecombat", "icehammer", "thunderpunch", "swordsdance"}, "zamega:crabominite", "ice"),
            new PokemonConfig("porygon2", "sassy", "trace", TRICK_ROOM_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"trickroom", "recover", "icebeam", "discharge"}, "cobblemon:eviolite", "normal"),
            new PokemonConfig("conkeldurr", "brave", "guts", TRICK_ROOM_IVS,
                new int[]{252, 0, 4, 0, 252, 0}, new String[]{"drainpunch", "machpunch", "knockoff", "icepunch"}, "cobblemon:flame_orb", "fighting"),
            new PokemonConfig("slowking", "bold", "regenerator", SPECIAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"scald", "psychic", "slackoff", "thunderwave"}, "cobblemon:leftovers", "water"),
            new PokemonConfig("hatterene", "modest", "magicbounce", TRICK_ROOM_IVS,
                new int[]{252, 0, 4, 0, 252, 0}, new String[]{"psychic", "dazzlinggleam", "mysticalfire", "calmmind"}, "cobblemon:life_orb", "psychic"),
            new PokemonConfig("armarouge", "quiet", "flashfire", TRICK_ROOM_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"armorcannon", "psyshock", "energyball", "expandingforce"}, "cobblemon:wise_glasses", "fire")
        }, false));

        // Team 142 leads with delphox and zamega:delphoxite, followed by the sun group. Torkoal
        // passes 0, 0, 0, 252, 4, 252, matching team 162. Clodsire in every sun team passes
        // careful, PHYSICAL_IVS and the trailing string ground. Team 47's bold clodsire passes
        // SPECIAL_IVS and poison instead.
        allTeams.add(new CompetitiveTeam(142, "ZA Mega Delphox Sun", 15, 30, new PokemonConfig[]{
            new PokemonConfig("delphox", "timid", "blaze", SPECIAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"fireblast", "psychic", "grassknot", "nastyplot"}, "zamega:delphoxite", "fire"),
            new PokemonConfig("torkoal", "quiet", "drought", TRICK_ROOM_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"eruption", "earthpower", "solarbeam", "stealthrock"}, "cobblemon:heat_rock", "fire"),
            new PokemonConfig("venusaur", "modest", "chlorophyll", SPECIAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"gigadrain", "sludgebomb", "earthpower", "weatherball"}, "cobblemon:life_orb", "grass"),
            new PokemonConfig("charizard", "timid", "solarpower", SPECIAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"fireblast", "solarbeam", "airslash", "roost"}, "cobblemon:heavy_duty_boots", "fire"),
            new PokemonConfig("ninetales", "timid", "drought", SPECIAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"fireblast", "solarbeam", "willowisp", "nastyplot"}, "cobblemon:choice_scarf", "fire"),
            new PokemonConfig("clodsire", "careful", "waterabsorb", PHYSICAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"earthquake", "recover", "toxic", "stealthrock"}, "cobblemon:black_sludge", "ground")
        }, false));

        // Team 143 leads with dragalge and zamega:dragalgite, and dragalge's array is 252, 0, 4,
        // 0, 252, 0. The rain group follows: pelipper, kingdra, ferrothorn, rotom_wash and scizor.
        // Teams 150, 155, 168 and 169 repeat it with only pelipper's array varying. Here that
        // array is 252, 0, 0, 252, 4, 0, as in team 169.
        allTeams.add(new CompetitiveTeam(143, "ZA Mega Dragalge Rain", 15, 30, new PokemonConfig[]{
            new PokemonConfig("dragalge", "modest", "poisonpoint", SPECIAL_IVS,
                new int[]{252, 0, 4, 0, 252, 0}, new String[]{"dracometeor", "sludgewave", "hydropump", "flipturn"}, "zamega:dragalgite", "dragon"),
            new PokemonConfig("pelipper", "bold", "drizzle", SPECIAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"hurricane", "surf", "uturn", "roost"}, "cobblemon:damp_rock", "water"),
            new PokemonConfig("kingdra", "modest", "swiftswim", SPECIAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"hydropump", "dracometeor", "hurricane", "icebeam"}, "cobblemon:choice_specs", "water"),
            new PokemonConfig("ferrothorn", "relaxed", "ironbarbs", TRICK_ROOM_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"powerwhip", "gyroball", "stealthrock", "leechseed"}, "cobblemon:rocky_helmet", "steel"),
            new PokemonConfig("rotom_wash", "bold", "levitate", SPECIAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"hydropump", "voltswitch", "willowisp", "painsplit"}, "cobblemon:leftovers", "electric"),
            new PokemonConfig("scizor", "adamant", "technician", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"bulletpunch", "uturn", "swordsdance", "superpower"}, "cobblemon:choice_band", "steel")
        }, false));

        // Team 144 leads with dragonite on innerfocus and zamega:dragoninite. Every other
        // dragonite entry passes multiscale. Its five support configs are identical to team 136's.
        // That means the dragonite-led and baxcalibur-led teams differ only in the first element
        // and the name and id arguments.
        allTeams.add(new CompetitiveTeam(144, "ZA Mega Dragonite Offense", 15, 30, new PokemonConfig[]{
            new PokemonConfig("dragonite", "jolly", "innerfocus", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"outrage", "earthquake", "extremespeed", "dragondance"}, "zamega:dragoninite", "dragon"),
            new PokemonConfig("dragapult", "jolly", "infiltrator", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"dragondarts", "phantomforce", "uturn", "suckerpunch"}, "cobblemon:choice_scarf", "dragon"),
            new PokemonConfig("mamoswine", "jolly", "thickfat", PHYSICAL_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"earthquake", "iciclecrash", "iceshard", "stealthrock"}, "cobblemon:focus_sash", "ground"),
            new PokemonConfig("azumarill", "adamant", "hugepower", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"liquidation", "playrough", "aquajet", "icepunch"}, "cobblemon:assault_vest", "water"),
            new PokemonConfig("corviknight", "impish", "pressure", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"bravebird", "roost", "defog", "uturn"}, "cobblemon:rocky_helmet", "flying"),
            new PokemonConfig("amoonguss", "bold", "regenerator", SPECIAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"gigadrain", "sludgebomb", "spore", "clearsmog"}, "cobblemon:black_sludge", "grass")
        }, false));

        // Team 145 leads with drampa on berserk and zamega:drampanite. Its porygon2 passes 252, 0,
        // 0, 252, 4, 0, so its trick-room support matches team 139's exactly. Armarouge passes
        // quiet, TRICK_ROOM_IVS and wise_glasses, as in the other three trick-room teams.
        allTeams.add(new CompetitiveTeam(145, "ZA Mega Drampa Trick", 15, 30, new PokemonConfig[]{
            new PokemonConfig("drampa", "modest", "berserk", SPECIAL_IVS,
                new int[]{252, 0, 4, 0, 252, 0}, new String[]{"dracometeor", "hypervoice", "fireblast", "calmmind"}, "zamega:drampanite", "dragon"),
            new PokemonConfig("porygon2", "sassy", "trace", TRICK_ROOM_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"trickroom", "recover", "icebeam", "discharge"}, "cobblemon:eviolite", "normal"),
            new PokemonConfig("conkeldurr", "brave", "guts", TRICK_ROOM_IVS,
                new int[]{252, 0, 4, 0, 252, 0}, new String[]{"drainpunch", "machpunch", "knockoff", "icepunch"}, "cobblemon:flame_orb", "fighting"),
            new PokemonConfig("slowking", "bold", "regenerator", SPECIAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"scald", "psychic", "slackoff", "thunderwave"}, "cobblemon:leftovers", "water"),
            new PokemonConfig("hatterene", "modest", "magicbounce", TRICK_ROOM_IVS,
                new int[]{252, 0, 4, 0, 252, 0}, new String[]{"psychic", "dazzlinggleam", "mysticalfire", "calmmind"}, "cobblemon:life_orb", "psychic"),
            new PokemonConfig("armarouge", "quiet", "flashfire", TRICK_ROOM_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"armorcannon", "psyshock", "energyball", "expandingforce"}, "cobblemon:wise_glasses", "fire")
        }, false));

        // Team 146 leads with eelektross on levitate and zamega:eelektrossite. Eelektross passes
        // PHYSICAL_IVS with adamant and 252, 0, 0, 252, 4, 0. Rotom_wash in the balance group
        // passes 252, 252, 0, 0, 4, 0. Team 153 uses the same array, so the support of teams 146
        // and 153 matches exactly.
        allTeams.add(new CompetitiveTeam(146, "ZA Mega Eelektross VoltTurn", 15, 30, new PokemonConfig[]{
            new PokemonConfig("eelektross", "adamant", "levitate", PHYSICAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"wildcharge", "drainpunch", "knockoff", "coil"}, "zamega:eelektrossite", "electric"),
            new PokemonConfig("rotom_wash", "bold", "levitate", SPECIAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"hydropump", "voltswitch", "willowisp", "painsplit"}, "cobblemon:leftovers", "water"),
            new PokemonConfig("corviknight", "impish", "pressure", PHYSICAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"bravebird", "roost", "defog", "uturn"}, "cobblemon:rocky_helmet", "flying"),
            new PokemonConfig("amoonguss", "bold", "regenerator", SPECIAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"gigadrain", "sludgebomb", "spore", "clearsmog"}, "cobblemon:black_sludge", "grass"),
            new PokemonConfig("magnezone", "modest", "magnetpull", SPECIAL_IVS,
                new int[]{252, 0, 4, 0, 252, 0}, new String[]{"thunderbolt", "flashcannon", "voltswitch", "bodypress"}, "cobblemon:air_balloon", "electric"),
            new PokemonConfig("dragonite", "jolly", "multiscale", PHYSICAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"outrage", "earthquake", "extremespeed", "dragondance"}, "cobblemon:lum_berry", "dragon")
        }, false));

        // Team 147 leads with emboar and zamega:emboarite. Torkoal passes 252, 252, 0, 0, 4, 0, so
        // this team's sun support is identical to team 138's. Charizard in the sun group passes
        // solarpower and heavy_duty_boots. Team 46's charizard is a separate entry with drought
        // and charizardite_y.
        allTeams.add(new CompetitiveTeam(147, "ZA Mega Emboar Sun", 15, 30, new PokemonConfig[]{
            new PokemonConfig("emboar", "adamant", "blaze", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"flareblitz", "closecombat", "wildcharge", "swordsdance"}, "zamega:emboarite", "fire"),
            new PokemonConfig("torkoal", "quiet", "drought", TRICK_ROOM_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"eruption", "earthpower", "solarbeam", "stealthrock"}, "cobblemon:heat_rock", "fire"),
            new PokemonConfig("venusaur", "modest", "chlorophyll", SPECIAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"gigadrain", "sludgebomb", "earthpower", "weatherball"}, "cobblemon:life_orb", "grass"),
            new PokemonConfig("charizard", "timid", "solarpower", SPECIAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"fireblast", "solarbeam", "airslash", "roost"}, "cobblemon:heavy_duty_boots", "fire"),
            new PokemonConfig("ninetales", "timid", "drought", SPECIAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"fireblast", "solarbeam", "willowisp", "nastyplot"}, "cobblemon:choice_scarf", "fire"),
            new PokemonConfig("clodsire", "careful", "waterabsorb", PHYSICAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"earthquake", "recover", "toxic", "stealthrock"}, "cobblemon:black_sludge", "ground")
        }, false));

        // Team 148 leads with an excadrill that passes zamega:excadrite, swordsdance and 252, 0,
        // 4, 0, 252, 0. Its five following configs are the sand group, identical to team 135's:
        // tyranitar and gliscor with 252, 252, 0, 0, 4, 0, and rotom_wash and corviknight with
        // 252, 0, 252, 0, 4, 0.
        allTeams.add(new CompetitiveTeam(148, "ZA Mega Excadrill Sand", 15, 30, new PokemonConfig[]{
            new PokemonConfig("excadrill", "jolly", "sandrush", PHYSICAL_IVS,
                new int[]{252, 0, 4, 0, 252, 0}, new String[]{"earthquake", "ironhead", "rapidspin", "swordsdance"}, "zamega:excadrite", "ground"),
            new PokemonConfig("tyranitar", "jolly", "sandstream", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"stoneedge", "crunch", "earthquake", "stealthrock"}, "cobblemon:smooth_rock", "rock"),
            new PokemonConfig("excadrill", "jolly", "sandrush", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"earthquake", "ironhead", "rockslide", "rapidspin"}, "cobblemon:life_orb", "ground"),
            new PokemonConfig("gliscor", "impish", "poisonheal", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"earthquake", "uturn", "roost", "toxic"}, "cobblemon:toxic_orb", "ground"),
            new PokemonConfig("rotom_wash", "bold", "levitate", SPECIAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"hydropump", "voltswitch", "willowisp", "painsplit"}, "cobblemon:leftovers", "water"),
            new PokemonConfig("corviknight", "impish", "pressure", PHYSICAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"bravebird", "roost", "defog", "uturn"}, "cobblemon:rocky_helmet", "flying")
        }, false));

        // Team 149 leads with falinks on battlearmor and zamega:falinksite. The offense group
        // follows: grimmsnarl, dragapult, garchomp, rotom_heat and breloom. Teams 156, 161 and 167
        // repeat it with only grimmsnarl's array varying. Here grimmsnarl passes 252, 252, 0, 0,
        // 4, 0, an array no other team in the group uses.
        allTeams.add(new CompetitiveTeam(149, "ZA Mega Falinks Offense", 15, 30, new PokemonConfig[]{
            new PokemonConfig("falinks", "jolly", "battlearmor", PHYSICAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"closecombat", "megahorn", "ironhead", "swordsdance"}, "zamega:falinksite", "fighting"),
            new PokemonConfig("grimmsnarl", "careful", "prankster", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"lightscreen", "reflect", "spiritbreak", "taunt"}, "cobblemon:light_clay", "dark"),
            new PokemonConfig("dragapult", "jolly", "infiltrator", PHYSICAL_IVS,
                new int[]{252, 0, 4, 0, 252, 0}, new String[]{"dragondarts", "phantomforce", "uturn", "suckerpunch"}, "cobblemon:choice_band", "dragon"),
            new PokemonConfig("garchomp", "jolly", "roughskin", PHYSICAL_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"earthquake", "stoneedge", "firefang", "swordsdance"}, "cobblemon:focus_sash", "ground"),
            new PokemonConfig("rotom_heat", "timid", "levitate", SPECIAL_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"overheat", "voltswitch", "thunderbolt", "trick"}, "cobblemon:choice_scarf", "electric"),
            new PokemonConfig("breloom", "jolly", "technician", PHYSICAL_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"machpunch", "bulletseed", "rocktomb", "spore"}, "cobblemon:loaded_dice", "grass")
        }, false));

        // Team 150 leads with feraligatr and zamega:feraligite. Its pelipper passes 252, 252, 0,
        // 0, 4, 0, the only rain-group team with that array. Rotom_wash in the rain group passes
        // the trailing string electric, and ferrothorn passes relaxed with TRICK_ROOM_IVS.
        allTeams.add(new CompetitiveTeam(150, "ZA Mega Feraligatr Rain", 15, 30, new PokemonConfig[]{
            new PokemonConfig("feraligatr", "jolly", "torrent", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"waterfall", "crunch", "icepunch", "dragondance"}, "zamega:feraligite", "water"),
            new PokemonConfig("pelipper", "bold", "drizzle", SPECIAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"hurricane", "surf", "uturn", "roost"}, "cobblemon:damp_rock", "water"),
            new PokemonConfig("kingdra", "modest", "swiftswim", SPECIAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"hydropump", "dracometeor", "hurricane", "icebeam"}, "cobblemon:choice_specs", "water"),
            new PokemonConfig("ferrothorn", "relaxed", "ironbarbs", TRICK_ROOM_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"powerwhip", "gyroball", "stealthrock", "leechseed"}, "cobblemon:rocky_helmet", "steel"),
            new PokemonConfig("rotom_wash", "bold", "levitate", SPECIAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"hydropump", "voltswitch", "willowisp", "painsplit"}, "cobblemon:leftovers", "electric"),
            new PokemonConfig("scizor", "adamant", "technician", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"bulletpunch", "uturn", "swordsdance", "superpower"}, "cobblemon:choice_band", "steel")
        }, false));

        // Team 151 leads with froslass on snowcloak and zamega:froslassite. The spikes group
        // follows: glimmora with focus_sash, gholdengo, greninja, dragonite and corviknight. Teams
        // 152 and 163 repeat it with only glimmora's array varying. Here that array is 0, 0, 0,
        // 252, 4, 252.
        allTeams.add(new CompetitiveTeam(151, "ZA Mega Froslass Spikes", 15, 30, new PokemonConfig[]{
            new PokemonConfig("froslass", "timid", "snowcloak", SPECIAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"icebeam", "shadowball", "spikes", "destinybond"}, "zamega:froslassite", "ice"),
            new PokemonConfig("glimmora", "timid", "toxicdebris", SPECIAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"powergem", "sludgewave", "earthpower", "mortalspin"}, "cobblemon:focus_sash", "rock"),
            new PokemonConfig("gholdengo", "timid", "goodasgold", SPECIAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"makeitrain", "shadowball", "focusblast", "nastyplot"}, "cobblemon:air_balloon", "steel"),
            new PokemonConfig("greninja", "timid", "protean", SPECIAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"hydropump", "darkpulse", "icebeam", "uturn"}, "cobblemon:choice_specs", "water"),
            new PokemonConfig("dragonite", "jolly", "multiscale", PHYSICAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"outrage", "earthquake", "extremespeed", "dragondance"}, "cobblemon:lum_berry", "dragon"),
            new PokemonConfig("corviknight", "impish", "pressure", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"bravebird", "roost", "defog", "uturn"}, "cobblemon:rocky_helmet", "flying")
        }, false));

        // Team 152 leads with a glimmora that carries zamega:glimmoranite and 252, 0, 252, 0, 4,
        // 0. The spikes-group glimmora that follows carries focus_sash and 252, 0, 0, 252, 4, 0.
        // The remaining four configs match teams 151 and 163, including corviknight's 252, 252, 0,
        // 0, 4, 0.
        allTeams.add(new CompetitiveTeam(152, "ZA Mega Glimmora Hazards", 15, 30, new PokemonConfig[]{
            new PokemonConfig("glimmora", "timid", "toxicdebris", SPECIAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"powergem", "sludgewave", "earthpower", "mortalspin"}, "zamega:glimmoranite", "rock"),
            new PokemonConfig("glimmora", "timid", "toxicdebris", SPECIAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"powergem", "sludgewave", "earthpower", "mortalspin"}, "cobblemon:focus_sash", "rock"),
            new PokemonConfig("gholdengo", "timid", "goodasgold", SPECIAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"makeitrain", "shadowball", "focusblast", "nastyplot"}, "cobblemon:air_balloon", "steel"),
            new PokemonConfig("greninja", "timid", "protean", SPECIAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"hydropump", "darkpulse", "icebeam", "uturn"}, "cobblemon:choice_specs", "water"),
            new PokemonConfig("dragonite", "jolly", "multiscale", PHYSICAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"outrage", "earthquake", "extremespeed", "dragondance"}, "cobblemon:lum_berry", "dragon"),
            new PokemonConfig("corviknight", "impish", "pressure", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"bravebird", "roost", "defog", "uturn"}, "cobblemon:rocky_helmet", "flying")
        }, false));

        // Team 153 leads with golisopod on emergencyexit and zamega:golisopite. Golisopod's array
        // is 252, 0, 252, 0, 4, 0. Its balance support matches team 146's exactly, since both pass
        // rotom_wash 252, 252, 0, 0, 4, 0.
        allTeams.add(new CompetitiveTeam(153, "ZA Mega Golisopod Bulky", 15, 30, new PokemonConfig[]{
            new PokemonConfig("golisopod", "adamant", "emergencyexit", PHYSICAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"firstimpression", "liquidation", "suckerpunch", "swordsdance"}, "zamega:golisopite", "bug"),
            new PokemonConfig("rotom_wash", "bold", "levitate", SPECIAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"hydropump", "voltswitch", "willowisp", "painsplit"}, "cobblemon:leftovers", "water"),
            new PokemonConfig("corviknight", "impish", "pressure", PHYSICAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"bravebird", "roost", "defog", "uturn"}, "cobblemon:rocky_helmet", "flying"),
            new PokemonConfig("amoonguss", "bold", "regenerator", SPECIAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"gigadrain", "sludgebomb", "spore", "clearsmog"}, "cobblemon:black_sludge", "grass"),
            new PokemonConfig("magnezone", "modest", "magnetpull", SPECIAL_IVS,
                new int[]{252, 0, 4, 0, 252, 0}, new String[]{"thunderbolt", "flashcannon", "voltswitch", "bodypress"}, "cobblemon:air_balloon", "electric"),
            new PokemonConfig("dragonite", "jolly", "multiscale", PHYSICAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"outrage", "earthquake", "extremespeed", "dragondance"}, "cobblemon:lum_berry", "dragon")
        }, false));

        // Team 154 leads with golurk on ironfist and zamega:golurkite. Porygon2 passes 252, 252,
        // 0, 0, 4, 0, so this team's trick-room support matches team 141's exactly. Conkeldurr in
        // every trick-room team passes brave, guts, flame_orb and 252, 0, 4, 0, 252, 0.
        allTeams.add(new CompetitiveTeam(154, "ZA Mega Golurk Trick", 15, 30, new PokemonConfig[]{
            new PokemonConfig("golurk", "adamant", "ironfist", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"earthquake", "shadowpunch", "icepunch", "stealthrock"}, "zamega:golurkite", "ground"),
            new PokemonConfig("porygon2", "sassy", "trace", TRICK_ROOM_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"trickroom", "recover", "icebeam", "discharge"}, "cobblemon:eviolite", "normal"),
            new PokemonConfig("conkeldurr", "brave", "guts", TRICK_ROOM_IVS,
                new int[]{252, 0, 4, 0, 252, 0}, new String[]{"drainpunch", "machpunch", "knockoff", "icepunch"}, "cobblemon:flame_orb", "fighting"),
            new PokemonConfig("slowking", "bold", "regenerator", SPECIAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"scald", "psychic", "slackoff", "thunderwave"}, "cobblemon:leftovers", "water"),
            new PokemonConfig("hatterene", "modest", "magicbounce", TRICK_ROOM_IVS,
                new int[]{252, 0, 4, 0, 252, 0}, new String[]{"psychic", "dazzlinggleam", "mysticalfire", "calmmind"}, "cobblemon:life_orb", "psychic"),
            new PokemonConfig("armarouge", "quiet", "flashfire", TRICK_ROOM_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"armorcannon", "psyshock", "energyball", "expandingforce"}, "cobblemon:wise_glasses", "fire")
        }, false));

        // Team 155 leads with greninja on torrent and zamega:greninjite. The other greninja
        // entries pass protean. Pelipper passes 0, 0, 0, 252, 4, 252, the same as team 168, so the
        // rain support of these two teams matches exactly. Kingdra passes choice_specs and 252, 0,
        // 252, 0, 4, 0.
        allTeams.add(new CompetitiveTeam(155, "ZA Mega Greninja Rain", 15, 30, new PokemonConfig[]{
            new PokemonConfig("greninja", "timid", "torrent", SPECIAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"hydropump", "darkpulse", "icebeam", "uturn"}, "zamega:greninjite", "water"),
            new PokemonConfig("pelipper", "bold", "drizzle", SPECIAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"hurricane", "surf", "uturn", "roost"}, "cobblemon:damp_rock", "water"),
            new PokemonConfig("kingdra", "modest", "swiftswim", SPECIAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"hydropump", "dracometeor", "hurricane", "icebeam"}, "cobblemon:choice_specs", "water"),
            new PokemonConfig("ferrothorn", "relaxed", "ironbarbs", TRICK_ROOM_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"powerwhip", "gyroball", "stealthrock", "leechseed"}, "cobblemon:rocky_helmet", "steel"),
            new PokemonConfig("rotom_wash", "bold", "levitate", SPECIAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"hydropump", "voltswitch", "willowisp", "painsplit"}, "cobblemon:leftovers", "electric"),
            new PokemonConfig("scizor", "adamant", "technician", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"bulletpunch", "uturn", "swordsdance", "superpower"}, "cobblemon:choice_band", "steel")
        }, false));

        // Team 156 leads with hawlucha on limber and zamega:hawluchanite. Grimmsnarl passes 0,
        // 252, 0, 0, 4, 252, the same as team 167, so those two teams share identical offense
        // support. The remaining four offense configs pass the same arguments in every team of the
        // group.
        allTeams.add(new CompetitiveTeam(156, "ZA Mega Hawlucha Offense", 15, 30, new PokemonConfig[]{
            new PokemonConfig("hawlucha", "jolly", "limber", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"closecombat", "acrobatics", "stoneedge", "swordsdance"}, "zamega:hawluchanite", "flying"),
            new PokemonConfig("grimmsnarl", "careful", "prankster", PHYSICAL_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"lightscreen", "reflect", "spiritbreak", "taunt"}, "cobblemon:light_clay", "dark"),
            new PokemonConfig("dragapult", "jolly", "infiltrator", PHYSICAL_IVS,
                new int[]{252, 0, 4, 0, 252, 0}, new String[]{"dragondarts", "phantomforce", "uturn", "suckerpunch"}, "cobblemon:choice_band", "dragon"),
            new PokemonConfig("garchomp", "jolly", "roughskin", PHYSICAL_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"earthquake", "stoneedge", "firefang", "swordsdance"}, "cobblemon:focus_sash", "ground"),
            new PokemonConfig("rotom_heat", "timid", "levitate", SPECIAL_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"overheat", "voltswitch", "thunderbolt", "trick"}, "cobblemon:choice_scarf", "electric"),
            new PokemonConfig("breloom", "jolly", "technician", PHYSICAL_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"machpunch", "bulletseed", "rocktomb", "spore"}, "cobblemon:loaded_dice", "grass")
        }, false));

        // Team 157 leads with heatran on flashfire and zamega:heatranite, passing 252, 252, 0, 0,
        // 4, 0. Torkoal passes 252, 0, 0, 252, 4, 0, matching teams 164 and 170. That makes the
        // sun support of all three identical.
        allTeams.add(new CompetitiveTeam(157, "ZA Mega Heatran Sun", 15, 30, new PokemonConfig[]{
            new PokemonConfig("heatran", "timid", "flashfire", SPECIAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"magmastorm", "earthpower", "flashcannon", "stealthrock"}, "zamega:heatranite", "fire"),
            new PokemonConfig("torkoal", "quiet", "drought", TRICK_ROOM_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"eruption", "earthpower", "solarbeam", "stealthrock"}, "cobblemon:heat_rock", "fire"),
            new PokemonConfig("venusaur", "modest", "chlorophyll", SPECIAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"gigadrain", "sludgebomb", "earthpower", "weatherball"}, "cobblemon:life_orb", "grass"),
            new PokemonConfig("charizard", "timid", "solarpower", SPECIAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"fireblast", "solarbeam", "airslash", "roost"}, "cobblemon:heavy_duty_boots", "fire"),
            new PokemonConfig("ninetales", "timid", "drought", SPECIAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"fireblast", "solarbeam", "willowisp", "nastyplot"}, "cobblemon:choice_scarf", "fire"),
            new PokemonConfig("clodsire", "careful", "waterabsorb", PHYSICAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"earthquake", "recover", "toxic", "stealthrock"}, "cobblemon:black_sludge", "ground")
        }, false));

        // Team 158 leads with magearna on soulheart and zamega:magearnite. Magearna's array is
        // 252, 0, 4, 0, 252, 0. Rotom_wash passes 252, 0, 0, 252, 4, 0, the same as team 137, so
        // those two teams share identical balance support.
        allTeams.add(new CompetitiveTeam(158, "ZA Mega Magearna Balance", 15, 30, new PokemonConfig[]{
            new PokemonConfig("magearna", "modest", "soulheart", SPECIAL_IVS,
                new int[]{252, 0, 4, 0, 252, 0}, new String[]{"flashcannon", "fleurcannon", "voltswitch", "calmmind"}, "zamega:magearnite", "steel"),
            new PokemonConfig("rotom_wash", "bold", "levitate", SPECIAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"hydropump", "voltswitch", "willowisp", "painsplit"}, "cobblemon:leftovers", "water"),
            new PokemonConfig("corviknight", "impish", "pressure", PHYSICAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"bravebird", "roost", "defog", "uturn"}, "cobblemon:rocky_helmet", "flying"),
            new PokemonConfig("amoonguss", "bold", "regenerator", SPECIAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"gigadrain", "sludgebomb", "spore", "clearsmog"}, "cobblemon:black_sludge", "grass"),
            new PokemonConfig("magnezone", "modest", "magnetpull", SPECIAL_IVS,
                new int[]{252, 0, 4, 0, 252, 0}, new String[]{"thunderbolt", "flashcannon", "voltswitch", "bodypress"}, "cobblemon:air_balloon", "electric"),
            new PokemonConfig("dragonite", "jolly", "multiscale", PHYSICAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"outrage", "earthquake", "extremespeed", "dragondance"}, "cobblemon:lum_berry", "dragon")
        }, false));

        // Team 159 leads with malamar on contrary and zamega:malamarite. Its five support configs
        // are greninja, gengar, corviknight, clodsire and kingambit with black_glasses. They match
        // team 165's argument for argument. Corviknight here passes 0, 0, 0, 252, 4, 252, unlike
        // the rocky_helmet corviknight arrays in other groups.
        allTeams.add(new CompetitiveTeam(159, "ZA Mega Malamar Dark", 15, 30, new PokemonConfig[]{
            new PokemonConfig("malamar", "adamant", "contrary", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"knockoff", "superpower", "psychocut", "swordsdance"}, "zamega:malamarite", "dark"),
            new PokemonConfig("greninja", "timid", "protean", SPECIAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"hydropump", "darkpulse", "icebeam", "uturn"}, "cobblemon:choice_specs", "water"),
            new PokemonConfig("gengar", "timid", "cursedbody", SPECIAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"shadowball", "sludgebomb", "focusblast", "taunt"}, "cobblemon:life_orb", "ghost"),
            new PokemonConfig("corviknight", "impish", "pressure", PHYSICAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"bravebird", "roost", "defog", "uturn"}, "cobblemon:rocky_helmet", "flying"),
            new PokemonConfig("clodsire", "careful", "waterabsorb", PHYSICAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"earthquake", "recover", "toxic", "stealthrock"}, "cobblemon:black_sludge", "ground"),
            new PokemonConfig("kingambit", "adamant", "supremeoverlord", PHYSICAL_IVS,
                new int[]{252, 0, 4, 0, 252, 0}, new String[]{"suckerpunch", "ironhead", "kowtowcleave", "swordsdance"}, "cobblemon:black_glasses", "dark")
        }, false));

        // Team 160 leads with a bold meganium and zamega:meganiumite. Torkoal passes 252, 0, 252,
        // 0, 4, 0. That is the only sun-group team with this array, so its support differs from
        // every other sun team in that one entry.
        allTeams.add(new CompetitiveTeam(160, "ZA Mega Meganium Sun", 15, 30, new PokemonConfig[]{
            new PokemonConfig("meganium", "bold", "overgrow", SPECIAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"gigadrain", "earthpower", "synthesis", "leechseed"}, "zamega:meganiumite", "grass"),
            new PokemonConfig("torkoal", "quiet", "drought", TRICK_ROOM_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"eruption", "earthpower", "solarbeam", "stealthrock"}, "cobblemon:heat_rock", "fire"),
            new PokemonConfig("venusaur", "modest", "chlorophyll", SPECIAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"gigadrain", "sludgebomb", "earthpower", "weatherball"}, "cobblemon:life_orb", "grass"),
            new PokemonConfig("charizard", "timid", "solarpower", SPECIAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"fireblast", "solarbeam", "airslash", "roost"}, "cobblemon:heavy_duty_boots", "fire"),
            new PokemonConfig("ninetales", "timid", "drought", SPECIAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"fireblast", "solarbeam", "willowisp", "nastyplot"}, "cobblemon:choice_scarf", "fire"),
            new PokemonConfig("clodsire", "careful", "waterabsorb", PHYSICAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"earthquake", "recover", "toxic", "stealthrock"}, "cobblemon:black_sludge", "ground")
        }, false));

        // Team 161 leads with meowstic on keeneye and zamega:meowsticite. Grimmsnarl passes 0, 0,
        // 0, 252, 4, 252. That makes this the offense-group team whose grimmsnarl array differs
        // from those of teams 149, 156 and 167.
        allTeams.add(new CompetitiveTeam(161, "ZA Mega Meowstic Screens", 15, 30, new PokemonConfig[]{
            new PokemonConfig("meowstic", "timid", "keeneye", SPECIAL_IVS,
                new int[]{252, 0, 4, 0, 252, 0}, new String[]{"psychic", "shadowball", "thunderwave", "calmmind"}, "zamega:meowsticite", "psychic"),
            new PokemonConfig("grimmsnarl", "careful", "prankster", PHYSICAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"lightscreen", "reflect", "spiritbreak", "taunt"}, "cobblemon:light_clay", "dark"),
            new PokemonConfig("dragapult", "jolly", "infiltrator", PHYSICAL_IVS,
                new int[]{252, 0, 4, 0, 252, 0}, new String[]{"dragondarts", "phantomforce", "uturn", "suckerpunch"}, "cobblemon:choice_band", "dragon"),
            new PokemonConfig("garchomp", "jolly", "roughskin", PHYSICAL_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"earthquake", "stoneedge", "firefang", "swordsdance"}, "cobblemon:focus_sash", "ground"),
            new PokemonConfig("rotom_heat", "timid", "levitate", SPECIAL_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"overheat", "voltswitch", "thunderbolt", "trick"}, "cobblemon:choice_scarf", "electric"),
            new PokemonConfig("breloom", "jolly", "technician", PHYSICAL_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"machpunch", "bulletseed", "rocktomb", "spore"}, "cobblemon:loaded_dice", "grass")
        }, false));

        // Team 162 leads with pyroar on rivalry and zamega:pyroarite. Torkoal passes 0, 0, 0, 252,
        // 4, 252, the same as team 142, so these two teams share identical sun support. Ninetales
        // in every sun team passes choice_scarf and the same array.
        allTeams.add(new CompetitiveTeam(162, "ZA Mega Pyroar Sun", 15, 30, new PokemonConfig[]{
            new PokemonConfig("pyroar", "timid", "rivalry", SPECIAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"fireblast", "hypervoice", "darkpulse", "nastyplot"}, "zamega:pyroarite", "fire"),
            new PokemonConfig("torkoal", "quiet", "drought", TRICK_ROOM_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"eruption", "earthpower", "solarbeam", "stealthrock"}, "cobblemon:heat_rock", "fire"),
            new PokemonConfig("venusaur", "modest", "chlorophyll", SPECIAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"gigadrain", "sludgebomb", "earthpower", "weatherball"}, "cobblemon:life_orb", "grass"),
            new PokemonConfig("charizard", "timid", "solarpower", SPECIAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"fireblast", "solarbeam", "airslash", "roost"}, "cobblemon:heavy_duty_boots", "fire"),
            new PokemonConfig("ninetales", "timid", "drought", SPECIAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"fireblast", "solarbeam", "willowisp", "nastyplot"}, "cobblemon:choice_scarf", "fire"),
            new PokemonConfig("clodsire", "careful", "waterabsorb", PHYSICAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"earthquake", "recover", "toxic", "stealthrock"}, "cobblemon:black_sludge", "ground")
        }, false));

        // Team 163 leads with scolipede on poisonpoint and zamega:scolipite, passing 252, 0, 4, 0,
        // 252, 0. The spikes-group glimmora passes 0, 252, 0, 0, 4, 252 here. The other four
        // support configs match those in teams 151 and 152.
        allTeams.add(new CompetitiveTeam(163, "ZA Mega Scolipede Spikes", 15, 30, new PokemonConfig[]{
            new PokemonConfig("scolipede", "jolly", "poisonpoint", PHYSICAL_IVS,
                new int[]{252, 0, 4, 0, 252, 0}, new String[]{"megahorn", "poisonjab", "earthquake", "swordsdance"}, "zamega:scolipite", "bug"),
            new PokemonConfig("glimmora", "timid", "toxicdebris", SPECIAL_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"powergem", "sludgewave", "earthpower", "mortalspin"}, "cobblemon:focus_sash", "rock"),
            new PokemonConfig("gholdengo", "timid", "goodasgold", SPECIAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"makeitrain", "shadowball", "focusblast", "nastyplot"}, "cobblemon:air_balloon", "steel"),
            new PokemonConfig("greninja", "timid", "protean", SPECIAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"hydropump", "darkpulse", "icebeam", "uturn"}, "cobblemon:choice_specs", "water"),
            new PokemonConfig("dragonite", "jolly", "multiscale", PHYSICAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"outrage", "earthquake", "extremespeed", "dragondance"}, "cobblemon:lum_berry", "dragon"),
            new PokemonConfig("corviknight", "impish", "pressure", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"bravebird", "roost", "defog", "uturn"}, "cobblemon:rocky_helmet", "flying")
        }, false));

        // Team 164 leads with scovillain on chlorophyll and zamega:scovillainite, passing 252, 0,
        // 252, 0, 4, 0. Torkoal passes 252, 0, 0, 252, 4, 0, which matches teams 157 and 170.
        allTeams.add(new CompetitiveTeam(164, "ZA Mega Scovillain Sun", 15, 30, new PokemonConfig[]{
            new PokemonConfig("scovillain", "timid", "chlorophyll", SPECIAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"flamethrower", "gigadrain", "sludgebomb", "nastyplot"}, "zamega:scovillainite", "fire"),
            new PokemonConfig("torkoal", "quiet", "drought", TRICK_ROOM_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"eruption", "earthpower", "solarbeam", "stealthrock"}, "cobblemon:heat_rock", "fire"),
            new PokemonConfig("venusaur", "modest", "chlorophyll", SPECIAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"gigadrain", "sludgebomb", "earthpower", "weatherball"}, "cobblemon:life_orb", "grass"),
            new PokemonConfig("charizard", "timid", "solarpower", SPECIAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"fireblast", "solarbeam", "airslash", "roost"}, "cobblemon:heavy_duty_boots", "fire"),
            new PokemonConfig("ninetales", "timid", "drought", SPECIAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"fireblast", "solarbeam", "willowisp", "nastyplot"}, "cobblemon:choice_scarf", "fire"),
            new PokemonConfig("clodsire", "careful", "waterabsorb", PHYSICAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"earthquake", "recover", "toxic", "stealthrock"}, "cobblemon:black_sludge", "ground")
        }, false));

        // Team 165 leads with scrafty on shedskin and zamega:scraftinite, passing 252, 0, 4, 0,
        // 252, 0. Its five support configs are identical to team 159's. Kingambit passes
        // black_glasses and 252, 0, 4, 0, 252, 0, the same values as in team 159.
        allTeams.add(new CompetitiveTeam(165, "ZA Mega Scrafty Bulky", 15, 30, new PokemonConfig[]{
            new PokemonConfig("scrafty", "adamant", "shedskin", PHYSICAL_IVS,
                new int[]{252, 0, 4, 0, 252, 0}, new String[]{"drainpunch", "knockoff", "icepunch", "dragondance"}, "zamega:scraftinite", "dark"),
            new PokemonConfig("greninja", "timid", "protean", SPECIAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"hydropump", "darkpulse", "icebeam", "uturn"}, "cobblemon:choice_specs", "water"),
            new PokemonConfig("gengar", "timid", "cursedbody", SPECIAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"shadowball", "sludgebomb", "focusblast", "taunt"}, "cobblemon:life_orb", "ghost"),
            new PokemonConfig("corviknight", "impish", "pressure", PHYSICAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"bravebird", "roost", "defog", "uturn"}, "cobblemon:rocky_helmet", "flying"),
            new PokemonConfig("clodsire", "careful", "waterabsorb", PHYSICAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"earthquake", "recover", "toxic", "stealthrock"}, "cobblemon:black_sludge", "ground"),
            new PokemonConfig("kingambit", "adamant", "supremeoverlord", PHYSICAL_IVS,
                new int[]{252, 0, 4, 0, 252, 0}, new String[]{"suckerpunch", "ironhead", "kowtowcleave", "swordsdance"}, "cobblemon:black_glasses", "dark")
        }, false));

        // Team 166 leads with skarmory on keeneye and zamega:skarmorite. Team 75's skarmory is a
        // separate sturdy entry. Tyranitar passes 252, 0, 252, 0, 4, 0, the single difference from
        // the sand support in teams 135 and 148. Gliscor passes poisonheal with toxic_orb.
        allTeams.add(new CompetitiveTeam(166, "ZA Mega Skarmory Stall", 15, 30, new PokemonConfig[]{
            new PokemonConfig("skarmory", "impish", "keeneye", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"bravebird", "roost", "spikes", "whirlwind"}, "zamega:skarmorite", "steel"),
            new PokemonConfig("tyranitar", "jolly", "sandstream", PHYSICAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"stoneedge", "crunch", "earthquake", "stealthrock"}, "cobblemon:smooth_rock", "rock"),
            new PokemonConfig("excadrill", "jolly", "sandrush", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"earthquake", "ironhead", "rockslide", "rapidspin"}, "cobblemon:life_orb", "ground"),
            new PokemonConfig("gliscor", "impish", "poisonheal", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"earthquake", "uturn", "roost", "toxic"}, "cobblemon:toxic_orb", "ground"),
            new PokemonConfig("rotom_wash", "bold", "levitate", SPECIAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"hydropump", "voltswitch", "willowisp", "painsplit"}, "cobblemon:leftovers", "water"),
            new PokemonConfig("corviknight", "impish", "pressure", PHYSICAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"bravebird", "roost", "defog", "uturn"}, "cobblemon:rocky_helmet", "flying")
        }, false));

        // Team 167 leads with staraptor on intimidate and zamega:staraptite, passing 252, 0, 252,
        // 0, 4, 0 and quickattack. Grimmsnarl passes 0, 252, 0, 0, 4, 252, so its offense support
        // matches team 156's exactly.
        allTeams.add(new CompetitiveTeam(167, "ZA Mega Staraptor Offense", 15, 30, new PokemonConfig[]{
            new PokemonConfig("staraptor", "jolly", "intimidate", PHYSICAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"bravebird", "closecombat", "uturn", "quickattack"}, "zamega:staraptite", "flying"),
            new PokemonConfig("grimmsnarl", "careful", "prankster", PHYSICAL_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"lightscreen", "reflect", "spiritbreak", "taunt"}, "cobblemon:light_clay", "dark"),
            new PokemonConfig("dragapult", "jolly", "infiltrator", PHYSICAL_IVS,
                new int[]{252, 0, 4, 0, 252, 0}, new String[]{"dragondarts", "phantomforce", "uturn", "suckerpunch"}, "cobblemon:choice_band", "dragon"),
            new PokemonConfig("garchomp", "jolly", "roughskin", PHYSICAL_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"earthquake", "stoneedge", "firefang", "swordsdance"}, "cobblemon:focus_sash", "ground"),
            new PokemonConfig("rotom_heat", "timid", "levitate", SPECIAL_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"overheat", "voltswitch", "thunderbolt", "trick"}, "cobblemon:choice_scarf", "electric"),
            new PokemonConfig("breloom", "jolly", "technician", PHYSICAL_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"machpunch", "bulletseed", "rocktomb", "spore"}, "cobblemon:loaded_dice", "grass")
        }, false));

        // Team 168 leads with starmie on illuminate and zamega:starminite, passing 252, 252, 0, 0,
        // 4, 0. Pelipper passes 0, 0, 0, 252, 4, 252, making the rain support identical to team
        // 155's. Scizor passes choice_band, as in every rain team.
        allTeams.add(new CompetitiveTeam(168, "ZA Mega Starmie Rain", 15, 30, new PokemonConfig[]{
            new PokemonConfig("starmie", "timid", "illuminate", SPECIAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"hydropump", "psychic", "icebeam", "rapidspin"}, "zamega:starminite", "water"),
            new PokemonConfig("pelipper", "bold", "drizzle", SPECIAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"hurricane", "surf", "uturn", "roost"}, "cobblemon:damp_rock", "water"),
            new PokemonConfig("kingdra", "modest", "swiftswim", SPECIAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"hydropump", "dracometeor", "hurricane", "icebeam"}, "cobblemon:choice_specs", "water"),
            new PokemonConfig("ferrothorn", "relaxed", "ironbarbs", TRICK_ROOM_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"powerwhip", "gyroball", "stealthrock", "leechseed"}, "cobblemon:rocky_helmet", "steel"),
            new PokemonConfig("rotom_wash", "bold", "levitate", SPECIAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"hydropump", "voltswitch", "willowisp", "painsplit"}, "cobblemon:leftovers", "electric"),
            new PokemonConfig("scizor", "adamant", "technician", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"bulletpunch", "uturn", "swordsdance", "superpower"}, "cobblemon:choice_band", "steel")
        }, false));

        // Team 169 leads with tatsugiri on commander and zamega:tatsugirinite. Pelipper passes
        // 252, 0, 0, 252, 4, 0, so this team's rain support matches team 143's exactly. Tatsugiri
        // passes nastyplot as its fourth move.
        allTeams.add(new CompetitiveTeam(169, "ZA Mega Tatsugiri Rain", 15, 30, new PokemonConfig[]{
            new PokemonConfig("tatsugiri", "timid", "commander", SPECIAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"dracometeor", "muddywater", "icywind", "nastyplot"}, "zamega:tatsugirinite", "dragon"),
            new PokemonConfig("pelipper", "bold", "drizzle", SPECIAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"hurricane", "surf", "uturn", "roost"}, "cobblemon:damp_rock", "water"),
            new PokemonConfig("kingdra", "modest", "swiftswim", SPECIAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"hydropump", "dracometeor", "hurricane", "icebeam"}, "cobblemon:choice_specs", "water"),
            new PokemonConfig("ferrothorn", "relaxed", "ironbarbs", TRICK_ROOM_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"powerwhip", "gyroball", "stealthrock", "leechseed"}, "cobblemon:rocky_helmet", "steel"),
            new PokemonConfig("rotom_wash", "bold", "levitate", SPECIAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"hydropump", "voltswitch", "willowisp", "painsplit"}, "cobblemon:leftovers", "electric"),
            new PokemonConfig("scizor", "adamant", "technician", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"bulletpunch", "uturn", "swordsdance", "superpower"}, "cobblemon:choice_band", "steel")
        }, false));

        // Team 170 leads with a modest victreebel on chlorophyll and zamega:victreebelite, passing
        // growth as its fourth move. Torkoal passes 252, 0, 0, 252, 4, 0, making the sun support
        // identical to that of teams 157 and 164.
        allTeams.add(new CompetitiveTeam(170, "ZA Mega Victreebel Sun", 15, 30, new PokemonConfig[]{
            new PokemonConfig("victreebel", "modest", "chlorophyll", SPECIAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"gigadrain", "sludgebomb", "weatherball", "growth"}, "zamega:victreebelite", "grass"),
            new PokemonConfig("torkoal", "quiet", "drought", TRICK_ROOM_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"eruption", "earthpower", "solarbeam", "stealthrock"}, "cobblemon:heat_rock", "fire"),
            new PokemonConfig("venusaur", "modest", "chlorophyll", SPECIAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"gigadrain", "sludgebomb", "earthpower", "weatherball"}, "cobblemon:life_orb", "grass"),
            new PokemonConfig("charizard", "timid", "solarpower", SPECIAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"fireblast", "solarbeam", "airslash", "roost"}, "cobblemon:heavy_duty_boots", "fire"),
            new PokemonConfig("ninetales", "timid", "drought", SPECIAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"fireblast", "solarbeam", "willowisp", "nastyplot"}, "cobblemon:choice_scarf", "fire"),
            new PokemonConfig("clodsire", "careful", "waterabsorb", PHYSICAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"earthquake", "recover", "toxic", "stealthrock"}, "cobblemon:black_sludge", "ground")
        }, false));

        // Team 171 is the last add, after which the method returns with 76 teams appended. Its
        // floette passes zamega:ange and a ninth argument 0.1f. A float there cannot match the
        // boolean ninth parameter used by configs such as team 65's corviknight, so Java resolves
        // this call against a signature that accepts a float. Rotom_wash passes 252, 0, 4, 0, 252,
        // 0, making the balance support identical to team 140's.
        allTeams.add(new CompetitiveTeam(171, "ZA Ange Floette Colossus", 15, 30, new PokemonConfig[]{
            new PokemonConfig("floette", "bold", "flowerveil", SPECIAL_IVS,
                new int[]{252, 0, 4, 0, 252, 0}, new String[]{"moonblast", "energyball", "calmmind", "synthesis"}, "zamega:ange", "fairy", 0.1f),
            new PokemonConfig("rotom_wash", "bold", "levitate", SPECIAL_IVS,
                new int[]{252, 0, 4, 0, 252, 0}, new String[]{"hydropump", "voltswitch", "willowisp", "painsplit"}, "cobblemon:leftovers", "water"),
            new PokemonConfig("corviknight", "impish", "pressure", PHYSICAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"bravebird", "roost", "defog", "uturn"}, "cobblemon:rocky_helmet", "flying"),
            new PokemonConfig("amoonguss", "bold", "regenerator", SPECIAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"gigadrain", "sludgebomb", "spore", "clearsmog"}, "cobblemon:black_sludge", "grass"),
            new PokemonConfig("magnezone", "modest", "magnetpull", SPECIAL_IVS,
                new int[]{252, 0, 4, 0, 252, 0}, new String[]{"thunderbolt", "flashcannon", "voltswitch", "bodypress"}, "cobblemon:air_balloon", "electric"),
            new PokemonConfig("dragonite", "jolly", "multiscale", PHYSICAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"outrage", "earthquake", "extremespeed", "dragondance"}, "cobblemon:lum_berry", "dragon")
        }, false));
    }
}
