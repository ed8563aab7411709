package battle.tower.data;

import battle.tower.data.CompetitiveTeam.PokemonConfig;
import java.util.List;

/**
 * Battle Tower competitive teams - 30+ floor teams.
 */
public class BattleTowerLegendaryTeams {
    
    public static void addFloor30PlusTeams(List<CompetitiveTeam> allTeams) {
        // Floor 30 teams
        allTeams.add(new CompetitiveTeam(76, "Sky Dragon", 30, 100, new PokemonConfig[]{
            new PokemonConfig("rayquaza", "jolly", "airlock", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"dragonascent","extremespeed","earthquake","swordsdance"}, "cobblemon:sharp_beak", "dragon"),
            new PokemonConfig("landorus_therian", "jolly", "intimidate", BattleTowerTeams.PHYSICAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"earthquake","stoneedge","uturn","stealthrock"}, "cobblemon:focus_sash", "ground"),
            new PokemonConfig("tapu_bulu", "adamant", "grassysurge", BattleTowerTeams.PHYSICAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"hornleech","closecombat","stoneedge","swordsdance"}, "cobblemon:expert_belt", "grass"),
            new PokemonConfig("zeraora", "jolly", "voltabsorb", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"plasmafists","closecombat","knockoff","voltswitch"}, "cobblemon:punching_glove", "electric"),
            new PokemonConfig("fluttermane", "timid", "protosynthesis", BattleTowerTeams.SPECIAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"shadowball","moonblast","mysticalfire","thunderbolt"}, "mega_showdown:booster_energy", "ghost"),
            new PokemonConfig("spectrier", "timid", "grimneigh", BattleTowerTeams.SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"shadowball","drainingkiss","darkpulse","nastyplot"}, "cobblemon:wise_glasses", "ghost")
        }, true));
        
        allTeams.add(new CompetitiveTeam(77, "Primal Earth", 30, 100, new PokemonConfig[]{
            new PokemonConfig("groudon", "adamant", "desolateland", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"precipiceblades","stoneedge","firepunch","stealthrock"}, "mega_showdown:red_orb", "ground"),
            new PokemonConfig("walkingwake", "timid", "protosynthesis", BattleTowerTeams.SPECIAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"hydropump","dracometeor","flamethrower","dragonpulse"}, "mega_showdown:booster_energy", "water"),
            new PokemonConfig("nihilego", "timid", "beastboost", BattleTowerTeams.SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"powergem","sludgewave","grassknot","stealthrock"}, "cobblemon:power_herb", "rock"),
            new PokemonConfig("torkoal", "quiet", "drought", BattleTowerTeams.TRICK_ROOM_IVS, new int[]{0,0,0,252,4,252}, new String[]{"eruption","earthpower","solarbeam","stealthrock"}, "cobblemon:heat_rock", "fire"),
            new PokemonConfig("venusaur", "modest", "chlorophyll", BattleTowerTeams.SPECIAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"gigadrain","sludgebomb","earthpower","weatherball"}, "cobblemon:life_orb", "grass", true),
            new PokemonConfig("charizard", "timid", "solarpower", BattleTowerTeams.SPECIAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"fireblast","solarbeam","airslash","roost"}, "cobblemon:white_herb", "fire", true)
        }, true));
        
        allTeams.add(new CompetitiveTeam(78, "Primal Sea", 30, 100, new PokemonConfig[]{
            new PokemonConfig("kyogre", "modest", "primordialsea", BattleTowerTeams.SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"originpulse","thunder","icebeam","calmmind"}, "mega_showdown:blue_orb", "water"),
            new PokemonConfig("lugia", "bold", "multiscale", BattleTowerTeams.SPECIAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"aeroblast","roost","toxic","whirlwind"}, "cobblemon:heavy_duty_boots", "psychic"),
            new PokemonConfig("pelipper", "bold", "drizzle", BattleTowerTeams.SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"hurricane","scald","uturn","roost"}, "cobblemon:damp_rock", "water"),
            new PokemonConfig("buzzwole", "adamant", "beastboost", BattleTowerTeams.PHYSICAL_IVS, new int[]{252,0,252,0,4,0}, new String[]{"closecombat","leechlife","earthquake","roost"}, "cobblemon:protective_pads", "bug"),
            new PokemonConfig("ogerpon_wellspring", "jolly", "waterabsorb", BattleTowerTeams.PHYSICAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"ivycudgel","hornleech","uturn","swordsdance"}, "mega_showdown:wellspring_mask", "water", true),
            new PokemonConfig("kingdra", "modest", "swiftswim", BattleTowerTeams.SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"hydropump","dracometeor","hurricane","icebeam"}, "cobblemon:choice_specs", "water")
        }, true));
        
        allTeams.add(new CompetitiveTeam(79, "Time Lord", 30, 100, new PokemonConfig[]{
            new PokemonConfig("dialga", "modest", "pressure", BattleTowerTeams.SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"dracometeor","flashcannon","fireblast","stealthrock"}, "mega_showdown:adamant_crystal", "steel"),
            new PokemonConfig("pheromosa", "jolly", "beastboost", BattleTowerTeams.PHYSICAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"closecombat","uturn","throatchop","poisonjab"}, "cobblemon:fighting_gem", "bug"),
            new PokemonConfig("primarina", "modest", "torrent", BattleTowerTeams.SPECIAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"sparklingaria","moonblast","psychic","energyball"}, "cobblemon:leftovers", "water"),
            new PokemonConfig("corviknight", "impish", "pressure", BattleTowerTeams.PHYSICAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"bravebird","roost","defog","uturn"}, "cobblemon:rocky_helmet", "flying", true),
            new PokemonConfig("heatran", "timid", "flashfire", BattleTowerTeams.SPECIAL_IVS, new int[]{252,0,252,0,4,0}, new String[]{"magmastorm","earthpower","flashcannon","stealthrock"}, "zamega:heatranite", "fire"),
            new PokemonConfig("ironvaliant", "jolly", "quarkdrive", BattleTowerTeams.PHYSICAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"closecombat","spiritbreak","knockoff","swordsdance"}, "mega_showdown:booster_energy", "fairy")
        }, true));
        
        allTeams.add(new CompetitiveTeam(80, "Space Lord", 30, 100, new PokemonConfig[]{
            new PokemonConfig("palkia", "timid", "pressure", BattleTowerTeams.SPECIAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"spacialrend","hydropump","thunder","fireblast"}, "mega_showdown:lustrous_globe", "water"),
            new PokemonConfig("raichu", "timid", "static", BattleTowerTeams.SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"thunderbolt","voltswitch","focusblast","nastyplot"}, "zamega:raichunitey", "electric"),
            new PokemonConfig("palafin", "jolly", "zerotohero", BattleTowerTeams.PHYSICAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"jetpunch","drainpunch","icepunch","bulkup"}, "cobblemon:sitrus_berry", "water"),
            new PokemonConfig("ironleaves", "jolly", "quarkdrive", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"psyblade","leafblade","closecombat","swordsdance"}, "mega_showdown:booster_energy", "grass"),
            new PokemonConfig("volcanion", "modest", "waterabsorb", BattleTowerTeams.SPECIAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"steameruption","flamethrower","earthpower","sludgebomb"}, "cobblemon:assault_vest", "fire"),
            new PokemonConfig("zekrom", "jolly", "teravolt", BattleTowerTeams.PHYSICAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"boltstrike","dragonclaw","stoneedge","dragondance"}, "cobblemon:wide_lens", "dragon")
        }, true));
        
        allTeams.add(new CompetitiveTeam(81, "Renegade", 30, 100, new PokemonConfig[]{
            new PokemonConfig("giratina", "impish", "levitate", BattleTowerTeams.PHYSICAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"dragontail","willowisp","rest","sleeptalk"}, "mega_showdown:griseous_core", "ghost"),
            new PokemonConfig("terrakion", "jolly", "justified", BattleTowerTeams.PHYSICAL_IVS, new int[]{252,0,252,0,4,0}, new String[]{"closecombat","stoneedge","earthquake","quickattack"}, "cobblemon:salac_berry", "rock"),
            new PokemonConfig("moltres_galar", "timid", "berserk", BattleTowerTeams.SPECIAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"fierywrath","hurricane","nastyplot","agility"}, "cobblemon:weakness_policy", "dark"),
            new PokemonConfig("clefable", "bold", "magicguard", BattleTowerTeams.SPECIAL_IVS, new int[]{252,0,252,0,4,0}, new String[]{"moonblast","softboiled","stealthrock","thunderwave"}, "cobblemon:leftovers", "fairy"),
            new PokemonConfig("corviknight", "impish", "pressure", BattleTowerTeams.PHYSICAL_IVS, new int[]{252,0,4,0,252,0}, new String[]{"bravebird","roost","defog","uturn"}, "cobblemon:rocky_helmet", "flying", true),
            new PokemonConfig("kingambit", "adamant", "supremeoverlord", BattleTowerTeams.PHYSICAL_IVS, new int[]{252,0,252,0,4,0}, new String[]{"suckerpunch","ironhead","kowtowcleave","swordsdance"}, "cobblemon:expert_belt", "dark")
        }, true));
        
        allTeams.add(new CompetitiveTeam(82, "Genetic Power", 30, 100, new PokemonConfig[]{
            new PokemonConfig("mewtwo", "timid", "pressure", BattleTowerTeams.SPECIAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"psystrike","icebeam","fireblast","recover"}, "mega_showdown:mewtwonite_y", "psychic"),
            new PokemonConfig("celesteela", "careful", "beastboost", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"heavyslam","flamethrower","leechseed","protect"}, "cobblemon:leftovers", "steel"),
            new PokemonConfig("ferrothorn", "relaxed", "ironbarbs", BattleTowerTeams.TRICK_ROOM_IVS, new int[]{252,0,252,0,4,0}, new String[]{"powerwhip","gyroball","stealthrock","leechseed"}, "cobblemon:rocky_helmet", "steel"),
            new PokemonConfig("victini", "jolly", "victorystar", BattleTowerTeams.PHYSICAL_IVS, new int[]{252,0,252,0,4,0}, new String[]{"vcreate","boltstrike","uturn","zenheadbutt"}, "cobblemon:choice_band", "psychic"),
            new PokemonConfig("baxcalibur", "jolly", "thermalexchange", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"iciclecrash","glaive rush","earthquake","dragondance"}, "cobblemon:loaded_dice", "dragon"),
            new PokemonConfig("fluttermane", "timid", "protosynthesis", BattleTowerTeams.SPECIAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"shadowball","moonblast","mysticalfire","thunderbolt"}, "mega_showdown:booster_energy", "ghost")
        }, true));
        
        allTeams.add(new CompetitiveTeam(83, "Guardian", 30, 100, new PokemonConfig[]{
            new PokemonConfig("lugia", "bold", "multiscale", BattleTowerTeams.SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"aeroblast","roost","toxic","whirlwind"}, "cobblemon:heavy_duty_boots", "psychic"),
            new PokemonConfig("kartana", "jolly", "beastboost", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"leafblade","smartstrike","sacredsword","swordsdance"}, "cobblemon:focus_sash", "grass"),
            new PokemonConfig("toxapex", "bold", "regenerator", BattleTowerTeams.SPECIAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"scald","recover","haze","toxicspikes"}, "cobblemon:black_sludge", "poison"),
            new PokemonConfig("ironmoth", "timid", "quarkdrive", BattleTowerTeams.SPECIAL_IVS, new int[]{252,0,252,0,4,0}, new String[]{"fierydance","sludgewave","energyball","morningsun"}, "mega_showdown:booster_energy", "fire"),
            new PokemonConfig("floette", "timid", "flowerveil", BattleTowerTeams.SPECIAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"moonblast","mysticalfire","calmmind","synthesis"}, "zamega:floettite", "fairy"),
            new PokemonConfig("corviknight", "impish", "pressure", BattleTowerTeams.PHYSICAL_IVS, new int[]{252,0,4,0,252,0}, new String[]{"bravebird","roost","defog","uturn"}, "cobblemon:rocky_helmet", "flying", true)
        }, true));
        
        allTeams.add(new CompetitiveTeam(84, "Rainbow Wing", 30, 100, new PokemonConfig[]{
            new PokemonConfig("ho_oh", "adamant", "regenerator", BattleTowerTeams.PHYSICAL_IVS, new int[]{252,0,252,0,4,0}, new String[]{"bravebird","sacredfire","earthquake","roost"}, "cobblemon:heavy_duty_boots", "fire"),
            new PokemonConfig("guzzlord", "careful", "beastboost", BattleTowerTeams.PHYSICAL_IVS, new int[]{252,0,4,0,252,0}, new String[]{"knockoff","earthquake","dragontail","heavyslam"}, "cobblemon:assault_vest", "dark", 0.05f),
            new PokemonConfig("tapu_fini", "calm", "mistysurge", BattleTowerTeams.SPECIAL_IVS, new int[]{252,0,252,0,4,0}, new String[]{"scald","moonblast","defog","taunt"}, "cobblemon:leftovers", "water"),
            new PokemonConfig("skeledirge", "modest", "unaware", BattleTowerTeams.SPECIAL_IVS, new int[]{252,0,4,252,0,0}, new String[]{"torchsong","shadowball","slackoff","willowisp"}, "cobblemon:throat_spray", "fire"),
            new PokemonConfig("ironvaliant", "jolly", "quarkdrive", BattleTowerTeams.PHYSICAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"closecombat","spiritbreak","knockoff","swordsdance"}, "mega_showdown:booster_energy", "fairy"),
            new PokemonConfig("gougingfire", "jolly", "protosynthesis", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"flareblitz","breakingswipe","morningsun","dragondance"}, "cobblemon:loaded_dice", "fire")
        }, true));
        
        allTeams.add(new CompetitiveTeam(85, "Ideal Dragon", 30, 100, new PokemonConfig[]{
            new PokemonConfig("zekrom", "jolly", "teravolt", BattleTowerTeams.PHYSICAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"boltstrike","outrage","stoneedge","dragondance"}, "cobblemon:lum_berry", "dragon"),
            new PokemonConfig("naganadel", "timid", "beastboost", BattleTowerTeams.SPECIAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"sludgewave","dracometeor","fireblast","nastyplot"}, "cobblemon:white_herb", "poison"),
            new PokemonConfig("tapu_bulu", "adamant", "grassysurge", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"hornleech","closecombat","stoneedge","bulkup"}, "cobblemon:magnet", "grass"),
            new PokemonConfig("regieleki", "timid", "transistor", BattleTowerTeams.SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"thunderbolt","voltswitch","thundercage","electroball"}, "cobblemon:choice_specs", "electric"),
            new PokemonConfig("ragingbolt", "modest", "protosynthesis", BattleTowerTeams.SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"thunderclap","dracometeor","thunderbolt","dragonpulse"}, "mega_showdown:booster_energy", "electric"),
            new PokemonConfig("dragapult", "jolly", "infiltrator", BattleTowerTeams.PHYSICAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"dragondarts","phantomforce","uturn","suckerpunch"}, "cobblemon:choice_band", "dragon")
        }, true));
        
        allTeams.add(new CompetitiveTeam(86, "Truth Dragon", 30, 100, new PokemonConfig[]{
            new PokemonConfig("reshiram", "timid", "turboblaze", BattleTowerTeams.SPECIAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"blueflare","dracometeor","earthpower","roost"}, "cobblemon:charcoal_stick", "dragon"),
            new PokemonConfig("lucario", "jolly", "steadfast", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"closecombat","bulletpunch","extremespeed","swordsdance"}, "zamega:lucarionitez", "fighting"),
            new PokemonConfig("ogerpon_hearthflame", "jolly", "moldbreaker", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"ivycudgel","hornleech","uturn","swordsdance"}, "mega_showdown:hearthflame_mask", "fire", true),
            new PokemonConfig("roaringmoon", "jolly", "protosynthesis", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"knockoff","earthquake","acrobatics","dragondance"}, "mega_showdown:booster_energy", "dragon"),
            new PokemonConfig("kyurem", "timid", "pressure", BattleTowerTeams.SPECIAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"freezedry","dracometeor","earthpower","icebeam"}, "cobblemon:heavy_duty_boots", "dragon"),
            new PokemonConfig("baxcalibur", "jolly", "thermalexchange", BattleTowerTeams.PHYSICAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"iciclecrash","glaiveru sh","earthquake","dragondance"}, "cobblemon:loaded_dice", "dragon")
        }, true));
        
        allTeams.add(new CompetitiveTeam(87, "Ice Dragon", 30, 100, new PokemonConfig[]{
            new PokemonConfig("kyurem_black", "jolly", "teravolt", BattleTowerTeams.PHYSICAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"iciclespear","fusionbolt","outrage","dragondance"}, "cobblemon:loaded_dice", "dragon"),
            new PokemonConfig("blacephalon", "timid", "beastboost", BattleTowerTeams.SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"shadowball","fireblast","psyshock","trick"}, "cobblemon:choice_scarf", "fire"),
            new PokemonConfig("tapu_bulu", "adamant", "grassysurge", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"hornleech","closecombat","zenheadbutt","swordsdance"}, "cobblemon:expert_belt", "grass"),
            new PokemonConfig("hydrapple", "modest", "regenerator", BattleTowerTeams.SPECIAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"gigadrain","dracometeor","earthpower","dragonpulse"}, "cobblemon:assault_vest", "grass"),
            new PokemonConfig("tyrantrum", "jolly", "rockhead", BattleTowerTeams.PHYSICAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"headsmash","earthquake","outrage","dragondance"}, "cobblemon:focus_sash", "rock"),
            new PokemonConfig("dragonite", "jolly", "innerfocus", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"outrage","earthquake","extremespeed","dragondance"}, "zamega:dragoninite", "dragon")
        }, true));
        
        allTeams.add(new CompetitiveTeam(88, "Frost Dragon", 30, 100, new PokemonConfig[]{
            new PokemonConfig("kyurem_white", "timid", "turboblaze", BattleTowerTeams.SPECIAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"icebeam","fusionflare","dracometeor","earthpower"}, "cobblemon:never_melt_ice", "dragon"),
            new PokemonConfig("nihilego", "timid", "beastboost", BattleTowerTeams.SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"powergem","sludgewave","grassknot","stealthrock"}, "cobblemon:power_herb", "rock"),
            new PokemonConfig("tapu_fini", "calm", "mistysurge", BattleTowerTeams.SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"scald","moonblast","defog","taunt"}, "cobblemon:leftovers", "water"),
            new PokemonConfig("irontreads", "jolly", "quarkdrive", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"earthquake","ironhead","rapidspin","stealthrock"}, "mega_showdown:booster_energy", "ground"),
            new PokemonConfig("dragapult", "jolly", "infiltrator", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"dragondarts","phantomforce","uturn","suckerpunch"}, "cobblemon:choice_band", "dragon"),
            new PokemonConfig("goodra_hisui", "modest", "shellarmor", BattleTowerTeams.SPECIAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"dracometeor","flashcannon","thunderbolt","acidspray"}, "cobblemon:assault_vest", "steel")
        }, true));
        
        allTeams.add(new CompetitiveTeam(89, "Life Deer", 30, 100, new PokemonConfig[]{
            new PokemonConfig("xerneas", "timid", "fairyaura", BattleTowerTeams.SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"moonblast","focusblast","thunderbolt","geomancy"}, "cobblemon:power_herb", "fairy"),
            new PokemonConfig("buzzwole", "adamant", "beastboost", BattleTowerTeams.PHYSICAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"closecombat","leechlife","earthquake","roost"}, "cobblemon:leftovers", "bug"),
            new PokemonConfig("grimmsnarl", "careful", "prankster", BattleTowerTeams.PHYSICAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"spiritbreak","darkestlariat","reflect","lightscreen"}, "cobblemon:light_clay", "dark"),
            new PokemonConfig("magearna", "modest", "soulheart", BattleTowerTeams.SPECIAL_IVS, new int[]{252,0,4,0,252,0}, new String[]{"fleurcannon","flashcannon","voltswitch","aurasphere"}, "zamega:magearnite", "steel"),
            new PokemonConfig("tapu_lele", "timid", "psychicsurge", BattleTowerTeams.SPECIAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"psychic","moonblast","focusblast","psyshock"}, "cobblemon:choice_scarf", "psychic"),
            new PokemonConfig("florges", "calm", "flowerveil", BattleTowerTeams.SPECIAL_IVS, new int[]{252,0,4,0,252,0}, new String[]{"moonblast","wish","protect","calmmind"}, "cobblemon:big_root", "fairy")
        }, true));
        
        allTeams.add(new CompetitiveTeam(90, "Death Bird", 30, 100, new PokemonConfig[]{
            new PokemonConfig("yveltal", "timid", "darkaura", BattleTowerTeams.SPECIAL_IVS, new int[]{252,0,4,0,252,0}, new String[]{"oblivionwing","darkpulse","heatwave","uturn"}, "cobblemon:sharp_beak", "dark"),
            new PokemonConfig("pheromosa", "jolly", "beastboost", BattleTowerTeams.PHYSICAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"closecombat","uturn","throatchop","poisonjab"}, "cobblemon:white_herb", "bug"),
            new PokemonConfig("ironleaves", "jolly", "quarkdrive", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"psyblade","leafblade","closecombat","swordsdance"}, "mega_showdown:booster_energy", "grass"),
            new PokemonConfig("darkrai", "timid", "baddreams", BattleTowerTeams.SPECIAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"darkpulse","sludgebomb","focusblast","icebeam"}, "zamega:darkranite", "dark"),
            new PokemonConfig("ironjugulis", "timid", "quarkdrive", BattleTowerTeams.SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"darkpulse","hurricane","fireblast","uturn"}, "cobblemon:choice_band", "dark"),
            new PokemonConfig("okidogi", "jolly", "toxicchain", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"poisonjab","drainpunch","knockoff","bulkup"}, "cobblemon:sitrus_berry", "poison")
        }, true));
        
        allTeams.add(new CompetitiveTeam(91, "Order Dragon", 30, 100, new PokemonConfig[]{
            new PokemonConfig("zygarde", "adamant", "powerconstruct", BattleTowerTeams.PHYSICAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"thousandarrows","extremespeed","dragondance","substitute"}, "zamega:zygardite", "dragon"),
            new PokemonConfig("cobalion", "jolly", "justified", BattleTowerTeams.PHYSICAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"closecombat","ironhead","stoneedge","voltswitch"}, "cobblemon:shuca_berry", "steel"),
            new PokemonConfig("tinglu", "careful", "vesselofruin", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"earthquake","heavyslam","stealthrock","whirlwind"}, "cobblemon:rocky_helmet", "dark"),
            new PokemonConfig("ironbundle", "timid", "quarkdrive", BattleTowerTeams.SPECIAL_IVS, new int[]{252,0,252,0,4,0}, new String[]{"hydropump","freezedry","icebeam","uturn"}, "mega_showdown:booster_energy", "ice"),
            new PokemonConfig("steelix", "adamant", "sturdy", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"earthquake","ironhead","stoneedge","stealthrock"}, "cobblemon:custap_berry", "steel", true),
            new PokemonConfig("dragapult", "jolly", "infiltrator", BattleTowerTeams.PHYSICAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"dragondarts","phantomforce","uturn","suckerpunch"}, "cobblemon:choice_band", "dragon")
        }, true));
        
        allTeams.add(new CompetitiveTeam(92, "Sun Lion", 30, 100, new PokemonConfig[]{
            new PokemonConfig("solgaleo", "jolly", "fullmetalbody", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"sunsteelstrike","zenheadbutt","earthquake","morningsun"}, "cobblemon:weakness_policy", "psychic"),
            new PokemonConfig("xurkitree", "modest", "beastboost", BattleTowerTeams.SPECIAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"thunderbolt","energyball","dazzlinggleam","tailglow"}, "cobblemon:wise_glasses", "electric"),
            new PokemonConfig("tapu_lele", "timid", "psychicsurge", BattleTowerTeams.SPECIAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"psychic","moonblast","focusblast","psyshock"}, "cobblemon:choice_scarf", "psychic"),
            new PokemonConfig("stakataka", "brave", "beastboost", BattleTowerTeams.TRICK_ROOM_IVS, new int[]{252,252,4,0,0,0}, new String[]{"gyroball","stoneedge","earthquake","trickroom"}, "cobblemon:leftovers", "steel"),
            new PokemonConfig("ironmoth", "timid", "quarkdrive", BattleTowerTeams.SPECIAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"fierydance","sludgewave","energyball","morningsun"}, "mega_showdown:booster_energy", "fire"),
            new PokemonConfig("garchomp", "jolly", "roughskin", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"earthquake","outrage","stoneedge","swordsdance"}, "zamega:garchompitez", "dragon")
        }, true));
        
        allTeams.add(new CompetitiveTeam(93, "Moon Bat", 30, 100, new PokemonConfig[]{
            new PokemonConfig("lunala", "timid", "shadowshield", BattleTowerTeams.SPECIAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"moongeistbeam","psyshock","focusblast","roost"}, "cobblemon:power_herb", "psychic"),
            new PokemonConfig("celesteela", "careful", "beastboost", BattleTowerTeams.PHYSICAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"heavyslam","flamethrower","leechseed","protect"}, "cobblemon:leftovers", "steel"),
            new PokemonConfig("tapu_lele", "timid", "psychicsurge", BattleTowerTeams.SPECIAL_IVS, new int[]{252,0,252,0,4,0}, new String[]{"psychic","moonblast","focusblast","psyshock"}, "cobblemon:choice_scarf", "psychic"),
            new PokemonConfig("tyrantrum", "jolly", "rockhead", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"headsmash","earthquake","outrage","dragondance"}, "cobblemon:hard_stone", "rock"),
            new PokemonConfig("salamence", "jolly", "intimidate", BattleTowerTeams.PHYSICAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"outrage","earthquake","dualwingbeat","dragonclaw"}, "cobblemon:choice_band", "dragon", true),
            new PokemonConfig("ironboulder", "jolly", "quarkdrive", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"mightycleave","zenheadbutt","earthquake","swordsdance"}, "mega_showdown:booster_energy", "rock")
        }, true));
        
        allTeams.add(new CompetitiveTeam(94, "Dusk Prism", 30, 100, new PokemonConfig[]{
            new PokemonConfig("necrozma_dusk_mane", "adamant", "prismarmor", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"sunsteelstrike","photongeyser","earthquake","swordsdance"}, "cobblemon:weakness_policy", "psychic"),
            new PokemonConfig("kartana", "jolly", "beastboost", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"leafblade","smartstrike","sacredsword","swordsdance"}, "cobblemon:focus_sash", "grass"),
            new PokemonConfig("walkingwake", "timid", "protosynthesis", BattleTowerTeams.SPECIAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"hydropump","dracometeor","flamethrower","dragonpulse"}, "mega_showdown:booster_energy", "water"),
            new PokemonConfig("skarmory", "impish", "keeneye", BattleTowerTeams.PHYSICAL_IVS, new int[]{252,0,252,0,4,0}, new String[]{"bravebird","roost","spikes","whirlwind"}, "zamega:skarmorite", "steel"),
            new PokemonConfig("tinglu", "careful", "vesselofruin", BattleTowerTeams.PHYSICAL_IVS, new int[]{252,0,252,0,4,0}, new String[]{"earthquake","heavyslam","stealthrock","whirlwind"}, "cobblemon:chesto_berry", "dark"),
            new PokemonConfig("ferrothorn", "relaxed", "ironbarbs", BattleTowerTeams.TRICK_ROOM_IVS, new int[]{252,0,252,0,4,0}, new String[]{"powerwhip","gyroball","stealthrock","leechseed"}, "cobblemon:rocky_helmet", "steel")
        }, true));
        
        allTeams.add(new CompetitiveTeam(95, "Dawn Prism", 30, 100, new PokemonConfig[]{
            new PokemonConfig("necrozma_dawn_wings", "timid", "prismarmor", BattleTowerTeams.SPECIAL_IVS, new int[]{252,0,252,0,4,0}, new String[]{"moongeistbeam","photongeyser","heatwave","calmmind"}, "cobblemon:power_herb", "psychic"),
            new PokemonConfig("guzzlord", "careful", "beastboost", BattleTowerTeams.PHYSICAL_IVS, new int[]{252,0,4,0,252,0}, new String[]{"knockoff","earthquake","dragontail","heavyslam"}, "cobblemon:assault_vest", "dark", 0.05f),
            new PokemonConfig("glimmora", "timid", "toxicdebris", BattleTowerTeams.SPECIAL_IVS, new int[]{252,0,252,0,4,0}, new String[]{"powergem","sludgewave","earthpower","stealthrock"}, "cobblemon:focus_sash", "rock"),
            new PokemonConfig("fluttermane", "timid", "protosynthesis", BattleTowerTeams.SPECIAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"shadowball","moonblast","mysticalfire","thunderbolt"}, "mega_showdown:booster_energy", "ghost"),
            new PokemonConfig("kleavor", "jolly", "sharpness", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"stoneaxe","xscissor","closecombat","uturn"}, "cobblemon:choice_band", "bug"),
            new PokemonConfig("chandelure", "modest", "flashfire", BattleTowerTeams.SPECIAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"shadowball","fireblast","energyball","calmmind"}, "zamega:chandelurite", "ghost")
        }, true));
        
        allTeams.add(new CompetitiveTeam(96, "Sword King", 30, 100, new PokemonConfig[]{
            new PokemonConfig("zacian_crowned", "jolly", "intrepidsword", BattleTowerTeams.PHYSICAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"behemothblade","closecombat","playrough","swordsdance"}, "mega_showdown:rusted_sword", "fairy"),
            new PokemonConfig("landorus_therian", "jolly", "intimidate", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"earthquake","stoneedge","uturn","stealthrock"}, "cobblemon:focus_sash", "ground"),
            new PokemonConfig("tapu_fini", "calm", "mistysurge", BattleTowerTeams.SPECIAL_IVS, new int[]{252,0,0,4,252,0}, new String[]{"scald","moonblast","defog","taunt"}, "cobblemon:leftovers", "water"),
            new PokemonConfig("ironvaliant", "jolly", "quarkdrive", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"closecombat","spiritbreak","knockoff","swordsdance"}, "mega_showdown:booster_energy", "fairy"),
            new PokemonConfig("archaludon", "modest", "stamina", BattleTowerTeams.SPECIAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"flashcannon","dracometeor","electrify","bodypress"}, "cobblemon:assault_vest", "steel"),
            new PokemonConfig("diancie", "naive", "clearbody", BattleTowerTeams.PERFECT_IVS, new int[]{252,0,0,252,4,0}, new String[]{"diamondstorm","moonblast","earthpower","stealthrock"}, "cobblemon:normal_gem", "rock")
        }, true));
        
        allTeams.add(new CompetitiveTeam(97, "Shield King", 30, 100, new PokemonConfig[]{
            new PokemonConfig("zamazenta_crowned", "jolly", "dauntlessshield", BattleTowerTeams.PHYSICAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"behemothbash","closecombat","crunch","ironhead"}, "mega_showdown:rusted_shield", "fighting"),
            new PokemonConfig("naganadel", "timid", "beastboost", BattleTowerTeams.SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"sludgewave","dracometeor","fireblast","nastyplot"}, "cobblemon:life_orb", "poison"),
            new PokemonConfig("tapu_bulu", "adamant", "grassysurge", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"hornleech","closecombat","darkestlariat","bulkup"}, "cobblemon:expert_belt", "grass"),
            new PokemonConfig("enamorus", "timid", "contrary", BattleTowerTeams.SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"springtidestorm","moonblast","earthpower","calmmind"}, "cobblemon:wise_glasses", "fairy"),
            new PokemonConfig("roaringmoon", "jolly", "protosynthesis", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"knockoff","earthquake","acrobatics","dragondance"}, "mega_showdown:booster_energy", "dragon"),
            new PokemonConfig("absol", "jolly", "pressure", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"knockoff","suckerpunch","closecombat","swordsdance"}, "zamega:absolitez", "dark")
        }, true));
        
        allTeams.add(new CompetitiveTeam(98, "Infinity", 30, 100, new PokemonConfig[]{
            new PokemonConfig("eternatus", "timid", "pressure", BattleTowerTeams.SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"dynamaxcannon","sludgebomb","flamethrower","recover"}, "mega_showdown:star_core", "poison"),
            new PokemonConfig("blacephalon", "timid", "beastboost", BattleTowerTeams.SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"shadowball","fireblast","psyshock","trick"}, "cobblemon:choice_scarf", "fire"),
            new PokemonConfig("tapu_fini", "calm", "mistysurge", BattleTowerTeams.SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"scald","moonblast","defog","taunt"}, "cobblemon:leftovers", "water"),
            new PokemonConfig("irontreads", "jolly", "quarkdrive", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"earthquake","ironhead","rapidspin","stealthrock"}, "mega_showdown:booster_energy", "ground"),
            new PokemonConfig("fezandipiti", "timid", "toxicchain", BattleTowerTeams.SPECIAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"moonblast","sludgebomb","uturn","roost"}, "cobblemon:black_sludge", "poison"),
            new PokemonConfig("pecharunt", "bold", "poisonpuppeteer", BattleTowerTeams.SPECIAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"malignantchain","shadowball","recover","partingshot"}, "cobblemon:heavy_duty_boots", "poison")
        }, true));
        
        allTeams.add(new CompetitiveTeam(99, "Ice King", 30, 100, new PokemonConfig[]{
            new PokemonConfig("calyrex_ice", "adamant", "asoneglastrier", BattleTowerTeams.PHYSICAL_IVS, new int[]{252,0,252,0,4,0}, new String[]{"glaciallance","closecombat","swordsdance","substitute"}, "cobblemon:weakness_policy", "psychic"),
            new PokemonConfig("nihilego", "timid", "beastboost", BattleTowerTeams.SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"powergem","sludgewave","grassknot","stealthrock"}, "cobblemon:power_herb", "rock"),
            new PokemonConfig("zacian", "jolly", "intrepidsword", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"playrough","closecombat","crunch","swordsdance"}, "cobblemon:leftovers", "fairy"),
            new PokemonConfig("ferrothorn", "relaxed", "ironbarbs", BattleTowerTeams.TRICK_ROOM_IVS, new int[]{0,252,0,0,4,252}, new String[]{"powerwhip","gyroball","stealthrock","leechseed"}, "cobblemon:rocky_helmet", "steel"),
            new PokemonConfig("hatterene", "quiet", "magicbounce", BattleTowerTeams.TRICK_ROOM_IVS, new int[]{252,0,252,0,4,0}, new String[]{"psychic","dazzlinggleam","mysticalfire","trickroom"}, "cobblemon:life_orb", "psychic"),
            new PokemonConfig("froslass", "timid", "snowcloak", BattleTowerTeams.SPECIAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"icebeam","shadowball","spikes","destinybond"}, "zamega:froslassite", "ice")
        }, true));
        
        allTeams.add(new CompetitiveTeam(100, "Shadow King", 30, 100, new PokemonConfig[]{
            new PokemonConfig("calyrex_shadow", "timid", "asonespectrier", BattleTowerTeams.SPECIAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"astralbarrage","psyshock","drainingkiss","nastyplot"}, "cobblemon:life_orb", "psychic"),
            new PokemonConfig("gholdengo", "timid", "goodasgold", BattleTowerTeams.SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"makeitrain","shadowball","focusblast","nastyplot"}, "cobblemon:air_balloon", "steel"),
            new PokemonConfig("tapu_lele", "timid", "psychicsurge", BattleTowerTeams.SPECIAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"psychic","moonblast","focusblast","psyshock"}, "cobblemon:choice_scarf", "psychic"),
            new PokemonConfig("genesect", "naive", "download", BattleTowerTeams.PERFECT_IVS, new int[]{0,252,0,4,0,252}, new String[]{"uturn","icebeam","flamethrower","extremespeed"}, "cobblemon:choice_band", "bug"),
            new PokemonConfig("greattusk", "jolly", "protosynthesis", BattleTowerTeams.PHYSICAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"headlongrush","closecombat","knockoff","rapidspin"}, "mega_showdown:booster_energy", "ground"),
            new PokemonConfig("marshadow", "jolly", "technician", BattleTowerTeams.PHYSICAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"spectralthief","closecombat","shadowsneak","rocktomb"}, "cobblemon:focus_sash", "fighting")
        }, true));
        
        allTeams.add(new CompetitiveTeam(101, "Scarlet Paradox", 30, 100, new PokemonConfig[]{
            new PokemonConfig("koraidon", "jolly", "orichalcumpulse", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"collisioncourse","flareblitz","uturn","dragondance"}, "mega_showdown:booster_energy", "fighting"),
            new PokemonConfig("greattusk", "jolly", "protosynthesis", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"headlongrush","closecombat","rapidspin","iceshard"}, "cobblemon:life_orb", "ground"),
            new PokemonConfig("roaringmoon", "jolly", "protosynthesis", BattleTowerTeams.PHYSICAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"knockoff","acrobatics","earthquake","dragondance"}, "cobblemon:white_herb", "dragon"),
            new PokemonConfig("ironbundle", "timid", "quarkdrive", BattleTowerTeams.SPECIAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"hydropump","freezedry","icebeam","uturn"}, "cobblemon:focus_sash", "ice"),
            new PokemonConfig("ogerpon_cornerstone", "jolly", "sturdy", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"ivycudgel","hornleech","uturn","swordsdance"}, "mega_showdown:cornerstone_mask", "rock", true),
            new PokemonConfig("gougingfire", "jolly", "protosynthesis", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"flareblitz","breakingswipe","outrage","earthquake"}, "cobblemon:choice_band", "fire")
        }, true));
        
        allTeams.add(new CompetitiveTeam(102, "Violet Paradox", 30, 100, new PokemonConfig[]{
            new PokemonConfig("miraidon", "timid", "hadronengine", BattleTowerTeams.SPECIAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"electrodrift","dracometeor","voltswitch","overheat"}, "mega_showdown:booster_energy", "electric"),
            new PokemonConfig("ironvaliant", "jolly", "quarkdrive", BattleTowerTeams.PERFECT_IVS, new int[]{0,0,0,252,4,252}, new String[]{"closecombat","knockoff","zenheadbutt","swordsdance"}, "cobblemon:life_orb", "fairy"),
            new PokemonConfig("irontreads", "jolly", "quarkdrive", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"earthquake","ironhead","rapidspin","stealthrock"}, "cobblemon:protective_pads", "ground"),
            new PokemonConfig("ironcrown", "timid", "quarkdrive", BattleTowerTeams.SPECIAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"tachyoncutter","psychic","focusblast","calmmind"}, "cobblemon:throat_spray", "steel"),
            new PokemonConfig("pheromosa", "jolly", "beastboost", BattleTowerTeams.PHYSICAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"closecombat","uturn","throatchop","poisonjab"}, "cobblemon:focus_sash", "bug"),
            new PokemonConfig("hoopa_unbound", "adamant", "magician", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"hyperspacefury","drainpunch","zenheadbutt","gunkshot"}, "cobblemon:choice_band", "psychic")
        }, true));
        
        allTeams.add(new CompetitiveTeam(103, "God", 30, 100, new PokemonConfig[]{
            new PokemonConfig("arceus", "jolly", "multitype", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"extremespeed","shadowclaw","earthquake","swordsdance"}, "cobblemon:silk_scarf", "normal"),
            new PokemonConfig("xurkitree", "modest", "beastboost", BattleTowerTeams.SPECIAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"thunderbolt","energyball","dazzlinggleam","tailglow"}, "cobblemon:magnet", "electric"),
            new PokemonConfig("espathra", "timid", "speedboost", BattleTowerTeams.SPECIAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"luminarcrash","dazzlinggleam","shadowball","calmmind"}, "cobblemon:life_orb", "psychic"),
            new PokemonConfig("scizor", "adamant", "technician", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"bulletpunch","uturn","swordsdance","roost"}, "cobblemon:leftovers", "bug", true),
            new PokemonConfig("ironmoth", "timid", "quarkdrive", BattleTowerTeams.SPECIAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"fierydance","sludgewave","energyball","morningsun"}, "mega_showdown:booster_energy", "fire"),
            new PokemonConfig("sandyshocks", "timid", "protosynthesis", BattleTowerTeams.SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"thunderbolt","earthpower","voltswitch","stealthrock"}, "cobblemon:focus_sash", "electric")
        }, true));
        
        allTeams.add(new CompetitiveTeam(104, "Nightmare", 30, 100, new PokemonConfig[]{
            new PokemonConfig("darkrai", "timid", "baddreams", BattleTowerTeams.SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"darkpulse","sludgebomb","focusblast","nastyplot"}, "zamega:darkranite", "dark"),
            new PokemonConfig("celesteela", "careful", "beastboost", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"heavyslam","flamethrower","leechseed","protect"}, "cobblemon:leftovers", "steel"),
            new PokemonConfig("tapu_koko", "timid", "electricsurge", BattleTowerTeams.SPECIAL_IVS, new int[]{252,0,252,0,4,0}, new String[]{"thunderbolt","dazzlinggleam","voltswitch","uturn"}, "cobblemon:choice_specs", "electric"),
            new PokemonConfig("brutebonnet", "adamant", "protosynthesis", BattleTowerTeams.PHYSICAL_IVS, new int[]{252,252,4,0,0,0}, new String[]{"closecombat","seedbomb","suckerpunch","spore"}, "cobblemon:focus_sash", "grass"),
            new PokemonConfig("ironhands", "adamant", "quarkdrive", BattleTowerTeams.PHYSICAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"drainpunch","thunderpunch","icepunch","earthquake"}, "cobblemon:assault_vest", "fighting"),
            new PokemonConfig("dragapult", "jolly", "infiltrator", BattleTowerTeams.PHYSICAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"dragondarts","phantomforce","uturn","suckerpunch"}, "cobblemon:life_orb", "dragon")
        }, true));
        
        allTeams.add(new CompetitiveTeam(105, "Gratitude", 30, 100, new PokemonConfig[]{
            new PokemonConfig("shaymin_sky", "timid", "serenegrace", BattleTowerTeams.SPECIAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"seedflare","airslash","earthpower","substitute"}, "cobblemon:kings_rock", "grass"),
            new PokemonConfig("kartana", "jolly", "beastboost", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"leafblade","smartstrike","sacredsword","swordsdance"}, "cobblemon:scope_lens", "grass"),
            new PokemonConfig("ferrothorn", "relaxed", "ironbarbs", BattleTowerTeams.TRICK_ROOM_IVS, new int[]{0,252,0,0,4,252}, new String[]{"powerwhip","gyroball","stealthrock","leechseed"}, "cobblemon:leftovers", "steel"),
            new PokemonConfig("tapu_fini", "calm", "mistysurge", BattleTowerTeams.SPECIAL_IVS, new int[]{252,0,252,0,4,0}, new String[]{"scald","moonblast","defog","taunt"}, "cobblemon:rocky_helmet", "water"),
            new PokemonConfig("tyrantrum", "jolly", "rockhead", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"headsmash","earthquake","dragonclaw","dragondance"}, "cobblemon:life_orb", "rock"),
            new PokemonConfig("chienpao", "jolly", "swordofruin", BattleTowerTeams.PHYSICAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"iciclecrash","sacredsword","throatchop","swordsdance"}, "cobblemon:focus_sash", "dark")
        }, true));
        
        allTeams.add(new CompetitiveTeam(106, "Seafaring", 30, 100, new PokemonConfig[]{
            new PokemonConfig("manaphy", "timid", "hydration", BattleTowerTeams.SPECIAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"surf","icebeam","energyball","tailglow"}, "cobblemon:leftovers", "water"),
            new PokemonConfig("landorus_therian", "jolly", "intimidate", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"earthquake","stoneedge","uturn","knockoff"}, "cobblemon:focus_sash", "ground"),
            new PokemonConfig("ferrothorn", "relaxed", "ironbarbs", BattleTowerTeams.TRICK_ROOM_IVS, new int[]{252,0,252,0,4,0}, new String[]{"powerwhip","gyroball","stealthrock","leechseed"}, "cobblemon:rocky_helmet", "steel"),
            new PokemonConfig("tapu_koko", "timid", "electricsurge", BattleTowerTeams.SPECIAL_IVS, new int[]{252,0,252,0,4,0}, new String[]{"thunderbolt","dazzlinggleam","voltswitch","uturn"}, "cobblemon:life_orb", "electric"),
            new PokemonConfig("fluttermane", "timid", "protosynthesis", BattleTowerTeams.SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"shadowball","moonblast","mysticalfire","thunderbolt"}, "mega_showdown:booster_energy", "ghost"),
            new PokemonConfig("okidogi", "jolly", "toxicchain", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"poisonjab","drainpunch","knockoff","icepunch"}, "cobblemon:black_sludge", "poison")
        }, true));
        
        allTeams.add(new CompetitiveTeam(107, "Victory Star", 30, 100, new PokemonConfig[]{
            new PokemonConfig("victini", "jolly", "victorystar", BattleTowerTeams.PHYSICAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"vcreate","boltstrike","uturn","zenheadbutt"}, "cobblemon:choice_scarf", "psychic"),
            new PokemonConfig("guzzlord", "careful", "beastboost", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"knockoff","earthquake","dragontail","heavyslam"}, "cobblemon:assault_vest", "dark", 0.05f),
            new PokemonConfig("zacian", "jolly", "intrepidsword", BattleTowerTeams.PHYSICAL_IVS, new int[]{252,0,252,0,4,0}, new String[]{"playrough","closecombat","crunch","swordsdance"}, "cobblemon:leftovers", "fairy"),
            new PokemonConfig("ogerpon", "jolly", "defiant", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"ivycudgel","hornleech","uturn","swordsdance"}, "cobblemon:focus_sash", "grass", true),
            new PokemonConfig("ironvaliant", "jolly", "quarkdrive", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"closecombat","spiritbreak","knockoff","swordsdance"}, "mega_showdown:booster_energy", "fairy"),
            new PokemonConfig("ursaluna", "adamant", "guts", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"facade","earthquake","headlongrush","protect"}, "cobblemon:flame_orb", "ground")
        }, true));
        
        allTeams.add(new CompetitiveTeam(108, "Resolute", 30, 100, new PokemonConfig[]{
            new PokemonConfig("keldeo", "timid", "justified", BattleTowerTeams.SPECIAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"secretsword","hydropump","icywind","calmmind"}, "cobblemon:mystic_water", "water"),
            new PokemonConfig("naganadel", "timid", "beastboost", BattleTowerTeams.SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"sludgewave","dracometeor","fireblast","nastyplot"}, "cobblemon:poison_barb", "poison"),
            new PokemonConfig("tapu_bulu", "adamant", "grassysurge", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"hornleech","closecombat","stoneedge","swordsdance"}, "cobblemon:life_orb", "grass"),
            new PokemonConfig("golisopod", "adamant", "emergencyexit", BattleTowerTeams.PHYSICAL_IVS, new int[]{252,252,4,0,0,0}, new String[]{"firstimpression","liquidation","leechlife","aquajet"}, "cobblemon:leftovers", "bug"),
            new PokemonConfig("dragapult", "jolly", "infiltrator", BattleTowerTeams.PHYSICAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"dragondarts","phantomforce","uturn","suckerpunch"}, "cobblemon:choice_band", "dragon"),
            new PokemonConfig("feraligatr", "adamant", "torrent", BattleTowerTeams.PHYSICAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"waterfall","crunch","icepunch","dragondance"}, "zamega:feraligite", "water")
        }, true));
        
        allTeams.add(new CompetitiveTeam(109, "Paleozoic", 30, 100, new PokemonConfig[]{
            new PokemonConfig("genesect", "naive", "download", BattleTowerTeams.PERFECT_IVS, new int[]{252,0,252,0,4,0}, new String[]{"uturn","icebeam","flamethrower","extremespeed"}, "cobblemon:normal_gem", "bug"),
            new PokemonConfig("blacephalon", "timid", "beastboost", BattleTowerTeams.SPECIAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"shadowball","fireblast","psyshock","trick"}, "cobblemon:colbur_berry", "fire"),
            new PokemonConfig("munkidori", "timid", "toxicchain", BattleTowerTeams.SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"psychic","sludgewave","focusblast","nastyplot"}, "cobblemon:twisted_spoon", "poison"),
            new PokemonConfig("roaringmoon", "jolly", "protosynthesis", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"knockoff","earthquake","acrobatics","dragondance"}, "mega_showdown:booster_energy", "dragon"),
            new PokemonConfig("terrakion", "jolly", "justified", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"closecombat","stoneedge","earthquake","quickattack"}, "cobblemon:shuca_berry", "rock"),
            new PokemonConfig("pecharunt", "bold", "poisonpuppeteer", BattleTowerTeams.SPECIAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"malignantchain","shadowball","recover","partingshot"}, "cobblemon:leftovers", "poison")
        }, true));
        
        allTeams.add(new CompetitiveTeam(110, "Steam Eruption", 30, 100, new PokemonConfig[]{
            new PokemonConfig("volcanion", "modest", "waterabsorb", BattleTowerTeams.SPECIAL_IVS, new int[]{252,0,252,0,4,0}, new String[]{"steameruption","flamethrower","earthpower","sludgebomb"}, "cobblemon:assault_vest", "fire"),
            new PokemonConfig("nihilego", "timid", "beastboost", BattleTowerTeams.SPECIAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"powergem","sludgewave","grassknot","stealthrock"}, "cobblemon:power_herb", "rock"),
            new PokemonConfig("munkidori", "timid", "toxicchain", BattleTowerTeams.SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"psychic","sludgewave","focusblast","uturn"}, "cobblemon:choice_scarf", "poison"),
            new PokemonConfig("zapdos_galar", "jolly", "defiant", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"closecombat","bravebird","throatchop","bulkup"}, "cobblemon:leftovers", "fighting"),
            new PokemonConfig("fezandipiti", "timid", "toxicchain", BattleTowerTeams.SPECIAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"moonblast","sludgebomb","uturn","roost"}, "cobblemon:life_orb", "poison"),
            new PokemonConfig("pecharunt", "bold", "poisonpuppeteer", BattleTowerTeams.SPECIAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"malignantchain","shadowball","recover","partingshot"}, "cobblemon:black_sludge", "poison")
        }, true));
        
        allTeams.add(new CompetitiveTeam(111, "Artificial", 30, 100, new PokemonConfig[]{
            new PokemonConfig("magearna", "modest", "soulheart", BattleTowerTeams.SPECIAL_IVS, new int[]{252,0,252,0,4,0}, new String[]{"fleurcannon","flashcannon","voltswitch","aurasphere"}, "zamega:magearnite", "steel"),
            new PokemonConfig("sneasler", "jolly", "poisontouch", BattleTowerTeams.PHYSICAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"closecombat","direclaw","uturn","fakeout"}, "cobblemon:choice_scarf", "fighting"),
            new PokemonConfig("tapu_lele", "timid", "psychicsurge", BattleTowerTeams.SPECIAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"psychic","moonblast","focusblast","calmmind"}, "cobblemon:twisted_spoon", "psychic"),
            new PokemonConfig("irontreads", "jolly", "quarkdrive", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"earthquake","ironhead","rapidspin","stealthrock"}, "mega_showdown:booster_energy", "ground"),
            new PokemonConfig("ironcrown", "jolly", "quarkdrive", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"psyblade","ironhead","zenheadbutt","voltswitch"}, "cobblemon:punching_glove", "steel"),
            new PokemonConfig("archaludon", "modest", "stamina", BattleTowerTeams.SPECIAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"flashcannon","dracometeor","thunderbolt","bodypress"}, "cobblemon:metal_coat", "steel")
        }, true));
        
        allTeams.add(new CompetitiveTeam(112, "Shadow Boxer", 30, 100, new PokemonConfig[]{
            new PokemonConfig("marshadow", "jolly", "technician", BattleTowerTeams.PHYSICAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"spectralthief","closecombat","shadowsneak","bulkup"}, "cobblemon:life_orb", "fighting"),
            new PokemonConfig("buzzwole", "adamant", "beastboost", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"closecombat","leechlife","earthquake","roost"}, "cobblemon:coba_berry", "bug"),
            new PokemonConfig("munkidori", "timid", "toxicchain", BattleTowerTeams.SPECIAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"psychic","sludgewave","focusblast","uturn"}, "cobblemon:choice_scarf", "poison"),
            new PokemonConfig("lucario", "jolly", "steadfast", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"closecombat","bulletpunch","extremespeed","swordsdance"}, "zamega:lucarionitez", "fighting"),
            new PokemonConfig("ferrothorn", "relaxed", "ironbarbs", BattleTowerTeams.TRICK_ROOM_IVS, new int[]{252,0,0,252,4,0}, new String[]{"powerwhip","gyroball","stealthrock","leechseed"}, "cobblemon:rocky_helmet", "steel"),
            new PokemonConfig("okidogi", "jolly", "toxicchain", BattleTowerTeams.PHYSICAL_IVS, new int[]{252,0,252,0,4,0}, new String[]{"poisonjab","drainpunch","knockoff","bulkup"}, "cobblemon:black_sludge", "poison")
        }, true));
        
        allTeams.add(new CompetitiveTeam(113, "Thunderclap", 30, 100, new PokemonConfig[]{
            new PokemonConfig("zeraora", "jolly", "voltabsorb", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"plasmafists","closecombat","knockoff","bulkup"}, "zamega:zeraorite", "electric"),
            new PokemonConfig("pheromosa", "jolly", "beastboost", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"closecombat","uturn","throatchop","poisonjab"}, "cobblemon:normal_gem", "bug"),
            new PokemonConfig("tapu_koko", "timid", "electricsurge", BattleTowerTeams.SPECIAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"thunderbolt","dazzlinggleam","voltswitch","uturn"}, "cobblemon:magnet", "electric"),
            new PokemonConfig("zapdos_galar", "jolly", "defiant", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"closecombat","bravebird","throatchop","uturn"}, "cobblemon:choice_band", "fighting"),
            new PokemonConfig("greattusk", "jolly", "protosynthesis", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"headlongrush","closecombat","knockoff","rapidspin"}, "mega_showdown:booster_energy", "ground"),
            new PokemonConfig("garchomp", "jolly", "roughskin", BattleTowerTeams.PHYSICAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"earthquake","outrage","stoneedge","swordsdance"}, "cobblemon:life_orb", "dragon")
        }, true));
        
        allTeams.add(new CompetitiveTeam(114, "Hex Nut", 30, 100, new PokemonConfig[]{
            new PokemonConfig("melmetal", "adamant", "ironfist", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"doubleironbash","earthquake","thunderpunch","protect"}, "cobblemon:chople_berry", "steel"),
            new PokemonConfig("xurkitree", "modest", "beastboost", BattleTowerTeams.SPECIAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"thunderbolt","energyball","dazzlinggleam","tailglow"}, "cobblemon:wise_glasses", "electric"),
            new PokemonConfig("tapu_bulu", "adamant", "grassysurge", BattleTowerTeams.PHYSICAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"hornleech","closecombat","megahorn","swordsdance"}, "cobblemon:miracle_seed", "grass"),
            new PokemonConfig("ironbundle", "timid", "quarkdrive", BattleTowerTeams.SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"hydropump","freezedry","icebeam","uturn"}, "mega_showdown:booster_energy", "ice"),
            new PokemonConfig("steelix", "adamant", "sturdy", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"earthquake","ironhead","stoneedge","stealthrock"}, "cobblemon:life_orb", "steel", true),
            new PokemonConfig("sneasler", "jolly", "poisontouch", BattleTowerTeams.PHYSICAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"closecombat","direclaw","uturn","swordsdance"}, "cobblemon:scope_lens", "fighting")
        }, true));
        
        allTeams.add(new CompetitiveTeam(115, "Wushu Master", 30, 100, new PokemonConfig[]{
            new PokemonConfig("urshifu_rapid_strike", "jolly", "unseenfist", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"surgingstrikes","closecombat","aquajet","uturn"}, "cobblemon:punching_glove", "fighting", true),
            new PokemonConfig("celesteela", "careful", "beastboost", BattleTowerTeams.PHYSICAL_IVS, new int[]{252,0,4,0,252,0}, new String[]{"heavyslam","flamethrower","leechseed","protect"}, "cobblemon:sitrus_berry", "steel"),
            new PokemonConfig("ragingbolt", "modest", "protosynthesis", BattleTowerTeams.SPECIAL_IVS, new int[]{252,0,252,0,4,0}, new String[]{"thunderclap","dracometeor","thunderbolt","dragonpulse"}, "cobblemon:dragon_fang", "electric"),
            new PokemonConfig("archaludon", "modest", "stamina", BattleTowerTeams.SPECIAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"flashcannon","dracometeor","electrify","bodypress"}, "cobblemon:covert_cloak", "steel"),
            new PokemonConfig("ironmoth", "timid", "quarkdrive", BattleTowerTeams.SPECIAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"fierydance","sludgewave","energyball","morningsun"}, "mega_showdown:booster_energy", "fire"),
            new PokemonConfig("swampert", "adamant", "torrent", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"earthquake","liquidation","icepunch","stealthrock"}, "cobblemon:rindo_berry", "water", true)
        }, true));
        
        allTeams.add(new CompetitiveTeam(116, "Kung Fu Master", 30, 100, new PokemonConfig[]{
            new PokemonConfig("urshifu", "jolly", "unseenfist", BattleTowerTeams.PHYSICAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"wickedblow","closecombat","suckerpunch","uturn"}, "cobblemon:choice_band", "fighting", true),
            new PokemonConfig("landorus_therian", "jolly", "intimidate", BattleTowerTeams.PHYSICAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"earthquake","stoneedge","uturn","stealthrock"}, "cobblemon:focus_sash", "ground"),
            new PokemonConfig("terapagos", "modest", "terashift", BattleTowerTeams.SPECIAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"terablast","earthpower","rapidspin","calmmind"}, "cobblemon:leftovers", "stellar"),
            new PokemonConfig("ironboulder", "jolly", "quarkdrive", BattleTowerTeams.PHYSICAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"mightycleave","zenheadbutt","earthquake","swordsdance"}, "cobblemon:life_orb", "rock"),
            new PokemonConfig("ironhands", "adamant", "quarkdrive", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"drainpunch","thunderpunch","icepunch","earthquake"}, "cobblemon:assault_vest", "fighting"),
            new PokemonConfig("ursaluna", "adamant", "guts", BattleTowerTeams.PHYSICAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"facade","earthquake","closecombat","bulkup"}, "cobblemon:flame_orb", "ground")
        }, true));
        
        allTeams.add(new CompetitiveTeam(117, "Lightning Golem", 30, 100, new PokemonConfig[]{
            new PokemonConfig("regieleki", "timid", "transistor", BattleTowerTeams.SPECIAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"thunderbolt","voltswitch","electroball","thundercage"}, "cobblemon:choice_specs", "electric"),
            new PokemonConfig("kartana", "jolly", "beastboost", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"leafblade","smartstrike","sacredsword","swordsdance"}, "cobblemon:focus_sash", "grass"),
            new PokemonConfig("clodsire", "careful", "waterabsorb", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"earthquake","recover","toxic","stealthrock"}, "cobblemon:leftovers", "poison"),
            new PokemonConfig("gholdengo", "timid", "goodasgold", BattleTowerTeams.SPECIAL_IVS, new int[]{252,0,4,0,252,0}, new String[]{"makeitrain","shadowball","thunderbolt","nastyplot"}, "cobblemon:life_orb", "steel"),
            new PokemonConfig("heatran", "timid", "flashfire", BattleTowerTeams.SPECIAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"magmastorm","earthpower","flashcannon","stealthrock"}, "zamega:heatranite", "fire"),
            new PokemonConfig("pecharunt", "bold", "poisonpuppeteer", BattleTowerTeams.SPECIAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"malignantchain","shadowball","recover","nastyplot"}, "cobblemon:heavy_duty_boots", "poison")
        }, true));
        
        allTeams.add(new CompetitiveTeam(118, "Dragon Orb", 30, 100, new PokemonConfig[]{
            new PokemonConfig("regidrago", "jolly", "dragonsmaw", BattleTowerTeams.PHYSICAL_IVS, new int[]{252,0,252,0,4,0}, new String[]{"dragonenergy","outrage","earthquake","dragonclaw"}, "cobblemon:dragon_fang", "dragon"),
            new PokemonConfig("guzzlord", "careful", "beastboost", BattleTowerTeams.PHYSICAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"knockoff","earthquake","dragontail","heavyslam"}, "cobblemon:assault_vest", "dark", 0.05f),
            new PokemonConfig("okidogi", "jolly", "toxicchain", BattleTowerTeams.PHYSICAL_IVS, new int[]{252,0,252,0,4,0}, new String[]{"poisonjab","drainpunch","knockoff","bulkup"}, "cobblemon:lum_berry", "poison"),
            new PokemonConfig("fluttermane", "timid", "protosynthesis", BattleTowerTeams.SPECIAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"shadowball","moonblast","mysticalfire","thunderbolt"}, "mega_showdown:booster_energy", "ghost"),
            new PokemonConfig("fezandipiti", "timid", "toxicchain", BattleTowerTeams.SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"moonblast","sludgebomb","uturn","roost"}, "cobblemon:leftovers", "poison"),
            new PokemonConfig("pecharunt", "bold", "poisonpuppeteer", BattleTowerTeams.SPECIAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"malignantchain","shadowball","recover","partingshot"}, "cobblemon:rocky_helmet", "poison")
        }, true));
        
        allTeams.add(new CompetitiveTeam(119, "Shadow Steed", 30, 100, new PokemonConfig[]{
            new PokemonConfig("spectrier", "timid", "grimneigh", BattleTowerTeams.SPECIAL_IVS, new int[]{252,0,252,0,4,0}, new String[]{"shadowball","drainingkiss","nastyplot","substitute"}, "cobblemon:spell_tag", "ghost"),
            new PokemonConfig("naganadel", "timid", "beastboost", BattleTowerTeams.SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"sludgewave","dracometeor","fireblast","uturn"}, "cobblemon:focus_sash", "poison"),
            new PokemonConfig("tapu_lele", "timid", "psychicsurge", BattleTowerTeams.SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"psychic","moonblast","focusblast","psyshock"}, "cobblemon:choice_scarf", "psychic"),
            new PokemonConfig("kingambit", "adamant", "supremeoverlord", BattleTowerTeams.PHYSICAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"suckerpunch","ironhead","kowtowcleave","swordsdance"}, "cobblemon:chople_berry", "dark"),
            new PokemonConfig("ceruledge", "jolly", "flashfire", BattleTowerTeams.PHYSICAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"bitterblade","poltergeist","closecombat","swordsdance"}, "cobblemon:clear_amulet", "fire"),
            new PokemonConfig("clodsire", "careful", "waterabsorb", BattleTowerTeams.PHYSICAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"earthquake","recover","toxic","curse"}, "cobblemon:leftovers", "poison")
        }, true));
        
        allTeams.add(new CompetitiveTeam(120, "Ice Steed", 30, 100, new PokemonConfig[]{
            new PokemonConfig("glastrier", "adamant", "chillingneigh", BattleTowerTeams.PHYSICAL_IVS, new int[]{252,0,4,0,252,0}, new String[]{"iciclecrash","closecombat","highhorsepower","swordsdance"}, "cobblemon:weakness_policy", "ice"),
            new PokemonConfig("blacephalon", "timid", "beastboost", BattleTowerTeams.SPECIAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"shadowball","fireblast","psyshock","trick"}, "cobblemon:choice_scarf", "fire"),
            new PokemonConfig("tapu_fini", "calm", "mistysurge", BattleTowerTeams.SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"scald","moonblast","defog","taunt"}, "cobblemon:leftovers", "water"),
            new PokemonConfig("roaringmoon", "jolly", "protosynthesis", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"knockoff","earthquake","acrobatics","dragondance"}, "mega_showdown:booster_energy", "dragon"),
            new PokemonConfig("ursaluna_bloodmoon", "modest", "mindseye", BattleTowerTeams.SPECIAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"bloodmoon","earthpower","hypervoice","vacuumwave"}, "cobblemon:quick_claw", "ground"),
            new PokemonConfig("froslass", "timid", "snowcloak", BattleTowerTeams.SPECIAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"icebeam","shadowball","spikes","destinybond"}, "zamega:froslassite", "ice")
        }, true));
        
        allTeams.add(new CompetitiveTeam(121, "Wushu Master", 30, 100, new PokemonConfig[]{
            new PokemonConfig("urshifu_rapid_strike", "jolly", "unseenfist", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"surgingstrikes","closecombat","aquajet","uturn"}, "cobblemon:choice_band", "fighting", true),
            new PokemonConfig("virizion", "jolly", "justified", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"closecombat","leafblade","stoneedge","calmmind"}, "cobblemon:life_orb", "grass"),
            new PokemonConfig("gholdengo", "timid", "goodasgold", BattleTowerTeams.SPECIAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"makeitrain","shadowball","focusblast","trick"}, "cobblemon:choice_scarf", "steel"),
            new PokemonConfig("kingambit", "adamant", "supremeoverlord", BattleTowerTeams.PHYSICAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"suckerpunch","ironhead","kowtowcleave","swordsdance"}, "cobblemon:leftovers", "dark"),
            new PokemonConfig("irontreads", "jolly", "quarkdrive", BattleTowerTeams.PHYSICAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"earthquake","ironhead","rapidspin","stealthrock"}, "mega_showdown:booster_energy", "ground"),
            new PokemonConfig("espathra", "timid", "speedboost", BattleTowerTeams.SPECIAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"luminarcrash","dazzlinggleam","shadowball","calmmind"}, "cobblemon:focus_sash", "psychic")
        }, true));
        
        allTeams.add(new CompetitiveTeam(122, "Rogue Monkey", 30, 100, new PokemonConfig[]{
            new PokemonConfig("zarude", "jolly", "leafguard", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"powerwhip","closecombat","knockoff","uturn"}, "cobblemon:choice_scarf", "dark"),
            new PokemonConfig("nihilego", "timid", "beastboost", BattleTowerTeams.SPECIAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"powergem","sludgewave","grassknot","stealthrock"}, "cobblemon:power_herb", "rock"),
            new PokemonConfig("ogerpon_hearthflame", "jolly", "moldbreaker", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"ivycudgel","hornleech","uturn","swordsdance"}, "mega_showdown:hearthflame_mask", "fire", true),
            new PokemonConfig("heatran", "timid", "flashfire", BattleTowerTeams.SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"magmastorm","earthpower","flashcannon","stealthrock"}, "zamega:heatranite", "fire"),
            new PokemonConfig("ursaluna_bloodmoon", "modest", "mindseye", BattleTowerTeams.SPECIAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"bloodmoon","earthpower","moonblast","calmmind"}, "cobblemon:life_orb", "ground"),
            new PokemonConfig("munkidori", "timid", "toxicchain", BattleTowerTeams.SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"psychic","sludgewave","focusblast","trick"}, "cobblemon:choice_specs", "poison")
        }, true));
        
        allTeams.add(new CompetitiveTeam(123, "Colossal", 30, 100, new PokemonConfig[]{
            new PokemonConfig("regigigas", "adamant", "slowstart", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"return","knockoff","earthquake","thunderwave"}, "cobblemon:chesto_berry", "normal"),
            new PokemonConfig("weezing_galar", "bold", "neutralizinggas", BattleTowerTeams.SPECIAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"strangesteam","willowisp","painsplit","defog"}, "cobblemon:black_sludge", "poison"),
            new PokemonConfig("buzzwole", "adamant", "beastboost", BattleTowerTeams.PHYSICAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"closecombat","leechlife","earthquake","roost"}, "cobblemon:coba_berry", "bug"),
            new PokemonConfig("tapu_fini", "calm", "mistysurge", BattleTowerTeams.SPECIAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"scald","moonblast","defog","taunt"}, "cobblemon:leftovers", "water"),
            new PokemonConfig("greattusk", "jolly", "protosynthesis", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"headlongrush","closecombat","knockoff","rapidspin"}, "mega_showdown:booster_energy", "ground"),
            new PokemonConfig("garchomp", "jolly", "roughskin", BattleTowerTeams.PHYSICAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"earthquake","outrage","stoneedge","swordsdance"}, "zamega:garchompitez", "dragon")
        }, true));
        
        allTeams.add(new CompetitiveTeam(124, "Lava Dome", 30, 100, new PokemonConfig[]{
            new PokemonConfig("ironbundle", "timid", "quarkdrive", BattleTowerTeams.SPECIAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"hydropump","freezedry","icebeam","uturn"}, "mega_showdown:booster_energy", "ice"),
            new PokemonConfig("armarouge", "modest", "flashfire", BattleTowerTeams.SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"armorcannon","psyshock","energyball","expandingforce"}, "cobblemon:life_orb", "fire"),
            new PokemonConfig("glimmora", "timid", "toxicdebris", BattleTowerTeams.SPECIAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"powergem","sludgewave","earthpower","mortalspin"}, "cobblemon:focus_sash", "rock"),
            new PokemonConfig("garchomp", "jolly", "sandveil", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"earthquake","stoneedge","swordsdance","firefang"}, "zamega:garchompitez", "ground"),
            new PokemonConfig("okidogi", "jolly", "toxicchain", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"poisonjab","drainpunch","knockoff","icepunch"}, "cobblemon:black_sludge", "poison"),
            new PokemonConfig("heatran", "timid", "flashfire", BattleTowerTeams.SPECIAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"magmastorm","earthpower","flashcannon","stealthrock"}, "cobblemon:air_balloon", "fire")
        }, true));
        
        allTeams.add(new CompetitiveTeam(125, "Ultimate Champion", 30, 100, new PokemonConfig[]{
            new PokemonConfig("arceus", "timid", "multitype", BattleTowerTeams.SPECIAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"judgment","icebeam","earthpower","powergem"}, "cobblemon:choice_scarf", "dragon"),
            new PokemonConfig("mega_rayquaza", "jolly", "deltastream", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"dragonascent","extremespeed","vcreate","swordsdance"}, "cobblemon:dragon_fang", "dragon"),
            new PokemonConfig("zacian_crowned", "jolly", "intrepidsword", BattleTowerTeams.PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"behemothblade","closecombat","playrough","swordsdance"}, "mega_showdown:rusted_sword", "fairy"),
            new PokemonConfig("calyrex_shadow", "timid", "asonespectrier", BattleTowerTeams.SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"astralbarrage","psyshock","drainingkiss","nastyplot"}, "cobblemon:spell_tag", "psychic"),
            new PokemonConfig("eternatus", "timid", "pressure", BattleTowerTeams.SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"dynamaxcannon","sludgebomb","flamethrower","recover"}, "mega_showdown:star_core", "poison"),
            new PokemonConfig("necrozma_ultra", "jolly", "neuroforce", BattleTowerTeams.PERFECT_IVS, new int[]{0,0,0,252,4,252}, new String[]{"photongeyser","earthquake","dragondance","stoneedge"}, "mega_showdown:ultranecrozium_z", "psychic")
        }, true));
    }
}
