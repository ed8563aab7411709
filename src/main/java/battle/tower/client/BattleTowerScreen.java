/*
 * Runs the client-side Battle Tower panel, a fixed 380×260 window. One tab shows a task list. The
 * other shows a six-slot party column, a ten-floor tower view with run settings and action
 * buttons, and a BP shop with a local cart. Server state arrives only through the public update
 * methods and is kept in fields that the drawing code reads every frame. Each frame clears every
 * hover flag, the section drawers set them again while drawing, and the mouse handlers act only on
 * those flags, so a click is resolved against the last frame drawn. Actions leave as
 * BattleTowerNetwork requests, and tooltips are queued while drawing and painted after everything
 * else.
 */
package battle.tower.client;

import battle.tower.BattleTower;
import battle.tower.battle.GimmickRestrictions;
import battle.tower.client.gui.BattleTowerStyledButton;
import battle.tower.config.BPRewardsConfig;
import battle.tower.config.ItemUsageConfig;
import battle.tower.data.BattleSettings;
import battle.tower.data.ShopConfig;
import battle.tower.data.ShopItem;
import battle.tower.network.BattleTowerNetwork;
import battle.tower.util.TranslationHelper;

import com.cobblemon.mod.common.api.pokeball.PokeBalls;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.client.render.models.blockbench.FloatingState;
import com.cobblemon.mod.common.entity.PoseType;
import com.cobblemon.mod.common.pokeball.PokeBall;
import com.cobblemon.mod.common.pokemon.Species;
import net.minecraft.class_4587;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_124;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_1109;
import net.minecraft.class_2338;
import net.minecraft.class_7923;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3417;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;

import org.joml.Quaternionf;

/**
 * Main Battle Tower interface
 * Features:
 * - Gradient backgrounds
 * - Animated glow and scan effects
 * - Diamond accent decorations
 * - Neon glow effects
 * - Hover highlights
 */
public class BattleTowerScreen extends class_437 {

    // Color scheme
    private static final int PANEL_BG = 0xFF0A0F19;
    private static final int HEADER_BG = 0xFF0F1423;
    private static final int SECTION_BG = 0xFF0C121E;

    private static final int BORDER_COLOR = 0xFF503C78;
    private static final int BORDER_HIGHLIGHT = 0xFF9664FF;

    // Neon accent colors
    private static final int ACCENT_BLUE = 0xFF508CFF;
    private static final int ACCENT_PURPLE = 0xFFB43CFF;
    private static final int ACCENT_CYAN = 0xFF64A0F0;
    private static final int ACCENT_GOLD = 0xFFFFC850;
    private static final int ACCENT_GREEN = 0xFF50FF96;

    private static final int TEXT_PRIMARY = 0xFFF0FAFF;
    private static final int TEXT_SECONDARY = 0xFFB4C8FF;
    private static final int TEXT_DIM = 0xFF788CB4;

    // Button colors
    private static final int BTN_BG = 0xFF232D46;
    private static final int BTN_HOVER = 0xFF3C5078;
    private static final int BTN_ACTIVE = 0xFF466E5A;
    private static final int BTN_DISABLED = 0xFF1E2332;
    private static final int BTN_LOCKED = 0xFF326450;

    // Tower floor colors
    private static final int TOWER_FLOOR_EMPTY = 0xFF232837;
    private static final int TOWER_FLOOR_CLEARED = 0xFF326E46;
    private static final int TOWER_FLOOR_CURRENT = 0xFF3C78C8;

    // Pokemon slot colors
    private static final int SLOT_EMPTY = 0xFF1E2332;
    private static final int SLOT_FILLED = 0xFF28324B;
    private static final int SLOT_HOVER = 0xFF3C5078;

    // GUI dimensions
    private static final int GUI_WIDTH = 380;
    /**
     * Every section position below is a fixed offset from guiLeft and guiTop, such as the tower at
     * +55, the shop at +222 and the close button at width − 55. Changing these sizes means
     * re-checking each hard-coded offset, including the copies in the hit tests and the mouse
     * handlers.
     */
    private static final int GUI_HEIGHT = 260;

    /**
     * Packs the four channels into one ARGB int with alpha in the top byte. Nothing is masked, so
     * each argument must stay within 0–255 or its bits spill into the next channel. For example,
     * color(0, 0, 0, 180) gives 0xB4000000, and any alpha of 128 or more gives a negative int that
     * still holds the intended bit pattern.
     */
    private static int color(int r, int g, int b, int a) {
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    /**
     * Position of the tower block this screen was opened for; it is passed unchanged to
     * start-battle requests and to the leaderboard screen.
     */
    private final class_2338 blockPos;
    /**
     * Top-left corner of the panel, set in method_25426. Until then both are 0, and every layout
     * and hit-test coordinate is measured from them.
     */
    private int guiLeft;
    private int guiTop;

    // Player data (updated from server)
    private int currentFloor = 1;
    /**
     * Floor, streak, best floor and BP are replaced together by updatePlayerData. currentFloor
     * picks which ten floors the tower shows and is sent with the start-battle request, while
     * bpBalance gates shop affordability and the purchase button.
     */
    private int highestFloor = 1;
    private int currentStreak = 0;
    private int bpBalance = 0;

    /**
     * Mirrors the server's run state. While true, the settings rows become read-only text, the
     * forfeit button appears and setting clicks are ignored.
     */
    private boolean runActive = false;
    /**
     * Stays false until the first updateRunState call, so the transition checks there only compare
     * against state that actually came from the server.
     */
    private boolean runStateReceived = false;

    // Level mode: 0 = Level 50, 1 = Level 100
    private int selectedLevelMode = 0;
    // Allow Legendary Pokemon toggle
    private boolean allowLegendaries = false;
    // Battle mode selection
    private int selectedBattleMode = 0; // 0 = Singles, 1 = Doubles, 2 = Co-op Doubles
    /**
     * Index into the three-entry team mode arrays in drawSettingsSection. Index 2 means boss and
     * only counts while isBossModeAvailable is true, and drawSettingsSection resets any index past
     * the currently selectable range to 0.
     */
    private int selectedTeamMode = 0; // 0 = Normal, 1 = Random, 2 = Boss
    /**
     * Clamped to 1–3 wherever it is read. It sets the boss party size in
     * getBossPartyCapForSelection and is cycled 1→2→3→1 by clicks.
     */
    private int selectedBossPlayerCount = 2; // 1-3 players
    /**
     * Flag from the server. When false, the team mode row is not clickable, the shown and sent
     * team mode fall back to index 0, and the boss player-count control is locked.
     */
    private boolean randomTeamModeAllowed = true;

    /**
     * Index of the first of the seven visible shop rows. The arrows, the wheel and the scrollbar
     * keep it between 0 and shopItems.size() − 7.
     */
    private int shopScrollOffset = 0;
    /**
     * Absolute index into shopItems of the row under the cursor in the last frame, or -1. The
     * click handler uses it to add or remove one cart unit.
     */
    private int hoveredShopIndex = -1;
    /**
     * Local copy of ShopConfig's list, refilled by the constructor and by refreshShopItems.
     * hoveredShopIndex and shopScrollOffset both refer to this list's order.
     */
    private List<ShopItem> shopItems = new ArrayList<>();

    /**
     * Maps item id to unit count. Only positive counts are stored, because a decrement that would
     * reach zero removes the key. The cart lives only on this screen until purchase or clear
     * empties it.
     */
    private Map<String, Integer> shoppingCart = new HashMap<>();

    // Button hover states
    private boolean startBattleHovered = false;
    /**
     * All hover flags are reset to false at the start of each frame and set again only by the code
     * that draws the control. A control that was not drawn as clickable in the last frame
     * therefore does not trigger its click branch.
     */
    private boolean lockInHovered = false;
    private boolean unlockHovered = false; // "Locked" button, clickable to unlock
    private boolean forfeitHovered = false;
    private boolean closeHovered = false;
    private boolean shopUpHovered = false;
    private boolean shopDownHovered = false;
    private boolean purchaseCartHovered = false;
    private boolean clearCartHovered = false;
    private boolean levelModeHovered = false;
    private boolean legendaryToggleHovered = false;
    private boolean battleModeHovered = false;
    private boolean modeHovered = false;
    private boolean bossPlayerCountHovered = false;
    private boolean towerTabHovered = false;
    private boolean leaderboardTabHovered = false;
    private boolean tasksTabHovered = false;
    /**
     * Chooses between the tasks list and the party, tower and shop sections. While true, those
     * three sections are not drawn, so their hover flags stay false.
     */
    private boolean tasksTabOpen = false;
    /**
     * Both task lists are replaced whole by updateTasks. Progress entries are matched to
     * definitions by id at draw time, and a definition without progress is shown as 0 and
     * unfinished.
     */
    private List<BattleTowerNetwork.TaskDefinitionData> taskDefinitions = List.of();
    private List<BattleTowerNetwork.TaskProgressData> taskProgress = List.of();
    /**
     * Id of the task whose claim button is under the cursor; it is set while drawing the tasks
     * list and read by the click handler.
     */
    private String hoveredClaimTaskId = null;
    /**
     * Wheel input can push this below zero or past the end; drawTasksSection clamps it each frame
     * before use.
     */
    private int taskScrollOffset = 0;
    /**
     * True from a left press on the scrollbar thumb until the left button is released; while set,
     * drags move the shop list.
     */
    private boolean scrollbarDragging = false;
    /**
     * Mouse Y and scroll offset captured when a drag starts. method_25403 measures each drag from
     * these rather than from the previous drag event, so rounding does not accumulate.
     */
    private int scrollbarDragStartY = 0;
    private int scrollbarDragStartOffset = 0;
    // Scrollbar position info
    private int scrollbarThumbY = 0;
    /**
     * Scrollbar geometry is written by drawShopSection each frame and read by the press and drag
     * handlers, which therefore use the sizes from the last drawn frame. The thumb values are
     * refreshed only when more than seven items exist.
     */
    private int scrollbarThumbHeight = 0;
    private int scrollbarTrackY = 0;
    private int scrollbarTrackHeight = 0;
    private int scrollbarX = 0;
    private int scrollbarWidth = 0;

    // Party lock state
    private boolean partyLockedIn = false;

    // Button press state for visual feedback
    private String lastPressedButton = null;
    /**
     * Label of the last clicked button and the time of the click. drawButton draws any button
     * whose label text equals this string one pixel lower for BUTTON_PRESS_DURATION milliseconds.
     */
    private long buttonPressTime = 0;
    /**
     * Length of the pressed look in milliseconds, compared against differences of
     * System.currentTimeMillis.
     */
    private static final long BUTTON_PRESS_DURATION = 100;

    /**
     * Only one tooltip is kept per frame. The last queueTooltip call wins, the field is cleared at
     * the start of each render, and the tooltip is painted at the very end so it overlays every
     * section.
     */
    private List<class_2561> pendingTooltip = null;
    private int pendingTooltipX = 0;
    private int pendingTooltipY = 0;

    /**
     * One animation state per party slot 0–5, created up front so renderPokemonInSlot can rely on
     * get(slotIndex) being non-null for those indexes.
     */
    private Map<Integer, FloatingState> pokemonStates = new HashMap<>();
    /**
     * Shared by all instances. The reflective lookup in the constructor runs only until it either
     * finds the method or sets reflectionFailed, and no later screen retries after that.
     */
    private static Method drawProfilePokemonMethod = null;
    /**
     * Set when the lookup threw or found no match. Party slots then show the fallback letter and
     * boss floors show no model.
     */
    private static boolean reflectionFailed = false;

    /**
     * Party entries are identified by their own slot field, not by list position. getPartySlot
     * searches by that field, and the list's size is what the lock-in rules count.
     */
    private List<BattleTowerNetwork.PartyEntry> partyData = new ArrayList<>();
    /**
     * A slot's tooltip is rebuilt at most every 250 ms while hovered, or sooner if the entry's
     * fields change; updatePartyData clears the whole cache.
     */
    private static final long PARTY_TOOLTIP_CACHE_MS = 250;
    /**
     * Keyed by PartyEntry.slot. Each entry also stores a key string built from the fields the
     * tooltip shows, so a different Pokemon in the same slot is detected before expiry.
     */
    private final Map<Integer, TooltipCacheEntry> partyTooltipCache = new HashMap<>();
    private static final long TOWER_TOOLTIP_CACHE_MS = 250;
    /**
     * Same scheme keyed by floor number. The key also encodes every player name and battle mode on
     * that floor, and updateActivePlayers clears the cache.
     */
    private final Map<Integer, TooltipCacheEntry> towerTooltipCache = new HashMap<>();

    /**
     * Every active player with a floor number. getPlayersOnFloor filters it linearly for each
     * visible floor and for the hovered floor, every frame.
     */
    private List<BattleTowerNetwork.ActivePlayerData> activePlayers = new ArrayList<>();

    // Floor hover tracking for tooltips
    private int hoveredFloor = -1;
    /**
     * Boss species by floor, at index floor − 1, covering floors 1–32. The last two entries are
     * the same species and are told apart by the style aspect that renderBossPokemonOnFloor adds
     * for floors 31 and 32.
     */
    private static final String[] BOSS_POKEMON = {
        "meowth", "eevee", "pikachu", "butterfree", "kingler", "flapple",
        "appletun", "alcremie", "drednaw", "orbeetle", "sandaconda",
        "centiskorch", "toxtricity", "lapras", "garbodor", "snorlax",
        "machamp", "gengar", "coalossal", "hatterene", "grimmsnarl",
        "copperajah", "duraludon", "corviknight", "venusaur", "blastoise",
        "charizard", "inteleon", "cinderace", "rillaboom", "urshifu", "urshifu"
    };
    /**
     * Separate animation states per boss floor, created lazily by computeIfAbsent, so boss
     * previews never share or disturb the party slot states.
     */
    private final Map<Integer, FloatingState> bossFloorStates = new HashMap<>();

    /**
     * Immutable cached tooltip. It is reused only while expiresAt is not yet past and key equals a
     * freshly built key for the same slot or floor.
     */
    private static class TooltipCacheEntry {
        private final String key;
        private final long expiresAt;
        private final List<class_2561> tooltip;

        private TooltipCacheEntry(String key, long expiresAt, List<class_2561> tooltip) {
            this.key = key;
            this.expiresAt = expiresAt;
            this.tooltip = tooltip;
        }
    }

    /**
     * Copies the shop list, creates the six slot animation states and, once per JVM, resolves the
     * model-drawing method by reflection. None of this depends on window size, which method_25426
     * handles later.
     */
    public BattleTowerScreen(class_2338 pos) {
        super(class_2561.method_43471("screen.cobblemon_battle_tower.title"));
        this.blockPos = pos;

        // Load shop items from config
        shopItems.clear();
        // Copied item by item into the screen's own list, so refreshShopItems can clear and refill
        // it without touching the config's collection.
        for (ShopItem item : ShopConfig.getAllShopItems()) {
            shopItems.add(item);
        }

        // Initialize FloatingState for each party slot
        for (int i = 0; i < 6; i++) {
            // Indexes 0–5 match the six party slots drawn by drawPartySection.
            pokemonStates.put(i, new FloatingState());
        }

        // Look up drawProfilePokemon via reflection
        if (drawProfilePokemonMethod == null && !reflectionFailed) {
            // Any failure here, including a missing class, only disables model drawing; the screen
            // still opens and falls back to letters.
            try {
                // The helper class is looked up by name at runtime. If it is absent, forName
                // throws and the catch below records the failure.
                Class<?> utilsClass = Class.forName("com.cobblemon.mod.common.client.gui.PokemonGuiUtilsKt");
                // Find the drawProfilePokemon overload whose first parameter is a ResourceLocation
                for (Method candidate : utilsClass.getDeclaredMethods()) {
                    // Several overloads may share this name, and only one whose first parameter is
                    // class_2960 is accepted. getDeclaredMethods returns methods in no defined
                    // order, so if more than one matched, which one is kept is not fixed.
                    if (candidate.getName().equals("drawProfilePokemon")) {
                        Class<?>[] params = candidate.getParameterTypes();
                        if (params.length > 0 && params[0] == class_2960.class) {
                            drawProfilePokemonMethod = candidate;
                            // setAccessible allows invoking the method even if it is not public.
                            // Its parameter count is checked at each draw to choose an argument
                            // layout.
                            drawProfilePokemonMethod.setAccessible(true);
                            break;
                        }
                    }
                }

                // Reached when the class loaded but no overload matched. Flagging the failure
                // stops later screens from repeating the scan.
                if (drawProfilePokemonMethod == null) {
                    BattleTower.LOGGER.warn("Could not find drawProfilePokemon method");
                    reflectionFailed = true;
                }
            } catch (Exception e) {
                // Only the exception message is logged, at warn level, and reflectionFailed makes
                // this a one-time warning per JVM.
                BattleTower.LOGGER.warn("Failed to find drawProfilePokemon via reflection: {}", e.getMessage());
                reflectionFailed = true;
            }
        }
    }

    /**
     * Centres the 380×260 panel within field_22789 by field_22790 and asks the server for fresh
     * data. It must run before the first frame, since all layout depends on guiLeft and guiTop.
     */
    @Override
    protected void method_25426() {
        super.method_25426();
        // Integer halving: a span of 854 gives (854 − 380) / 2 = 237, and an odd remainder drops
        // one pixel on the left. A span smaller than the panel makes the corner negative, so the
        // panel overhangs both edges.
        this.guiLeft = (this.field_22789 - GUI_WIDTH) / 2;
        this.guiTop = (this.field_22790 - GUI_HEIGHT) / 2;

        // Until replies arrive and the update methods are called, the defaults are drawn: floor 1,
        // 0 BP and an empty party.
        BattleTowerNetwork.requestDataSync();
    }

    /**
     * Stores rather than draws, so a later section in the same frame can replace the tooltip, and
     * it is painted only once, after super's render.
     */
    private void queueTooltip(List<class_2561> lines, int mouseX, int mouseY) {
        this.pendingTooltip = lines;
        this.pendingTooltipX = mouseX;
        this.pendingTooltipY = mouseY;
    }

    /**
     * Draws a framed tooltip box. It measures the widest line, places the box beside the cursor,
     * keeps it on screen, then paints glow, background gradient, border and text. An empty list
     * draws nothing.
     */
    private void renderCustomTooltip(class_332 graphics, List<class_2561> lines, int mouseX, int mouseY) {
        if (lines.isEmpty()) return;

        // Everything below is drawn inside one method_22903/method_22909 pair, so the depth offset
        // applied next does not leak into later drawing.
        class_4587 matrices = graphics.method_51448();
        matrices.method_22903();
        matrices.method_46416(0, 0, 400);

        // Calculate tooltip dimensions
        int maxWidth = 0;
        // Width comes from the widest line as measured by the font; each line is given a fixed 10
        // pixels of height whatever its content.
        for (class_2561 line : lines) {
            int lineWidth = this.field_22793.method_27525(line);
            if (lineWidth > maxWidth) {
                maxWidth = lineWidth;
            }
        }

        // Text starts 6 pixels in from the left, hence the 12 extra columns. Three lines whose
        // widest is 80 pixels give a 92×36 box.
        int tooltipWidth = maxWidth + 12;
        int tooltipHeight = lines.size() * 10 + 6;

        // Position tooltip near cursor, keeping it on screen
        int tooltipX = mouseX + 12;
        // The box starts 12 pixels right of and 12 pixels above the cursor, before the edge checks
        // below adjust it.
        int tooltipY = mouseY - 12;

        // Keep tooltip on screen
        if (tooltipX + tooltipWidth > this.field_22789) {
            // Flips to the left of the cursor when the box would cross the right edge. With the
            // cursor at x 800 on an 854-wide screen and a 92-wide box, 812 + 92 > 854, so x
            // becomes 800 − 92 − 12 = 696.
            tooltipX = mouseX - tooltipWidth - 12;
        }
        if (tooltipY + tooltipHeight > this.field_22790) {
            // Pulled up to end 4 pixels above the bottom edge. The top check runs after this, so
            // on a screen too short for the box the top margin wins and the bottom may overflow.
            tooltipY = this.field_22790 - tooltipHeight - 4;
        }
        if (tooltipY < 4) {
            tooltipY = 4;
        }

        // Draw outer glow
        for (int g = 3; g > 0; g--) {
            // Three expanding rectangles with alpha 40, 26 and 13, from the outermost g = 3
            // inward. Each covers the ones inside it, so alpha builds up nearest the box.
            int alpha = 40 * g / 3;
            int glowColor = color(100, 160, 240, alpha);
            graphics.method_25294(tooltipX - g, tooltipY - g,
                         tooltipX + tooltipWidth + g, tooltipY + tooltipHeight + g, glowColor);
        }

        // Draw gradient background
        for (int y = 0; y < tooltipHeight; y++) {
            // One-pixel rows at alpha 245, with red, green and blue each rising by up to 5 from
            // top to bottom.
            float t = (float) y / tooltipHeight;
            int r = (int)(15 + 5 * t);
            int g = (int)(20 + 5 * t);
            int b = (int)(35 + 5 * t);
            int gradColor = color(r, g, b, 245);
            graphics.method_25294(tooltipX, tooltipY + y, tooltipX + tooltipWidth, tooltipY + y + 1, gradColor);
        }

        // Draw gradient border
        for (int i = 0; i < tooltipWidth; i++) {
            // Top and bottom edges share a per-column gradient: red 100→180, green 160→60, blue
            // 240→255. The left and right edges are then drawn solid cyan and purple over the end
            // columns.
            float t = (float) i / tooltipWidth;
            int r = (int)(100 + 80 * t);
            int g = (int)(160 - 100 * t);
            int b = (int)(240 + 15 * t);
            int borderColor = color(r, g, b, 255);

            graphics.method_25294(tooltipX + i, tooltipY, tooltipX + i + 1, tooltipY + 1, borderColor);
            graphics.method_25294(tooltipX + i, tooltipY + tooltipHeight - 1, tooltipX + i + 1, tooltipY + tooltipHeight, borderColor);
        }

        graphics.method_25294(tooltipX, tooltipY, tooltipX + 1, tooltipY + tooltipHeight, ACCENT_CYAN);
        graphics.method_25294(tooltipX + tooltipWidth - 1, tooltipY, tooltipX + tooltipWidth, tooltipY + tooltipHeight, ACCENT_PURPLE);

        // Top highlight
        graphics.method_25294(tooltipX + 1, tooltipY + 1, tooltipX + tooltipWidth - 1, tooltipY + 2, color(80, 100, 140, 100));

        // Corner accents
        int cornerSize = 2;
        // Two-pixel L-shaped marks just inside the top-left and top-right corners.
        graphics.method_25294(tooltipX + 2, tooltipY + 2, tooltipX + 2 + cornerSize, tooltipY + 3, ACCENT_CYAN);
        graphics.method_25294(tooltipX + 2, tooltipY + 2, tooltipX + 3, tooltipY + 2 + cornerSize, ACCENT_CYAN);
        graphics.method_25294(tooltipX + tooltipWidth - 2 - cornerSize, tooltipY + 2, tooltipX + tooltipWidth - 2, tooltipY + 3, ACCENT_PURPLE);
        graphics.method_25294(tooltipX + tooltipWidth - 3, tooltipY + 2, tooltipX + tooltipWidth - 2, tooltipY + 2 + cornerSize, ACCENT_PURPLE);

        // Draw text
        int textY = tooltipY + 4;
        // Lines are drawn at 10-pixel steps starting 4 below the top, matching the 10-pixel line
        // height used to size the box.
        for (class_2561 line : lines) {
            graphics.method_51439(this.field_22793, line, tooltipX + 6, textY, TEXT_PRIMARY, false);
            textY += 10;
        }

        // Closes the level opened at the start. The only early return happens before that level is
        // opened.
        matrices.method_22909();
    }

    /**
     * Overwrites all four values at once without validation; the tower view and the shop read them
     * on the next frame.
     */
    public void updatePlayerData(int floor, int highest, int streak, int bp) {
        this.currentFloor = floor;
        this.highestFloor = highest;
        this.currentStreak = streak;
        this.bpBalance = bp;
    }

    /**
     * Copies the server's run flags. While a team is locked or a run is active, it also replaces
     * the local settings with the server's values, so the controls show what the run uses.
     * Otherwise local choices are kept and only a random choice the server forbids is reset.
     */
    public void updateRunState(boolean partyLockedIn, boolean runActive, String levelMode, boolean allowLegendaries,
                               String battleMode, String teamMode, int bossPlayerCount, boolean randomTeamModeAllowed) {
        // Previous flags are kept so transitions can be detected, but only after the first update,
        // which runStateReceived guards.
        boolean wasLockedIn = this.partyLockedIn;
        boolean wasRunActive = this.runActive;
        this.partyLockedIn = partyLockedIn;
        this.runActive = runActive;
        this.randomTeamModeAllowed = randomTeamModeAllowed;

        if (runStateReceived) {
            if (!wasLockedIn && partyLockedIn) {
                // Party just locked in - could play sound
            }
            if (!wasRunActive && runActive) {
                // Run just started - could reset selections or play sound
            }
        }

        // Server values override local choices only once they are binding; before lock-in, the
        // player's own unsent selections survive each update.
        if (partyLockedIn || runActive) {
            // Any level string other than LEVEL_100 maps to index 0, so unknown values fall back
            // to the first level mode.
            this.selectedLevelMode = switch (levelMode) {
                case "LEVEL_100" -> 1;
                default -> 0;
            };
            this.allowLegendaries = allowLegendaries;
            // BOSS shares index 2 with co-op, the same index the team-mode click forces when boss
            // is chosen; the boss choice itself is carried by the team mode below.
            this.selectedBattleMode = switch (battleMode) {
                case "DOUBLES" -> 1;
                case "COOP_DOUBLES", "BOSS" -> 2;
                default -> 0;
            };

            // Boss is decided by battleMode, not teamMode. A battleMode of BOSS gives team mode 2
            // whatever teamMode says; otherwise RANDOM gives 1 and anything else gives 0.
            this.selectedTeamMode = switch (battleMode) {
                case "BOSS" -> 2;
                default -> switch (teamMode) {
                    case "RANDOM" -> 1;
                    default -> 0;
                };
            };
            // When the boss feature is unavailable, the boss index drops to normal, keeping
            // selectedTeamMode within the options the settings row can show.
            if (!isBossModeAvailable() && this.selectedTeamMode == 2) {
                this.selectedTeamMode = 0;
            }
            // For example, a server count of 0 becomes 1 and a count of 5 becomes 3.
            this.selectedBossPlayerCount = Math.max(1, Math.min(3, bossPlayerCount));
        } else {
            // Before lock-in, any local team choice is reset to index 0 when the server disallows
            // random mode; this includes a local boss choice.
            if (!this.randomTeamModeAllowed) {
                this.selectedTeamMode = 0;
            }
        }

        // Set last so the transition checks above skip the very first update.
        this.runStateReceived = true;
    }

    /**
     * Replaces the party list and drops every cached slot tooltip, since a slot may now hold a
     * different Pokemon. The lock-in rules read the new list size from the next frame on.
     */
    public void updatePartyData(List<BattleTowerNetwork.PartyEntry> entries) {
        this.partyData = entries;
        this.partyTooltipCache.clear();
        BattleTower.LOGGER.debug("Received party data with {} Pokemon", entries.size());
    }

    /**
     * Only flips the tab; the tasks list shows whatever definitions and progress were last
     * received.
     */
    public void openTasksTab() {
        tasksTabOpen = true;
    }

    /**
     * Lists are stored as given; drawTasksSection clamps its scroll offset to the new size on the
     * next frame.
     */
    public void updateTasks(List<BattleTowerNetwork.TaskDefinitionData> definitions, List<BattleTowerNetwork.TaskProgressData> progress) {
        this.taskDefinitions = definitions;
        this.taskProgress = progress;
    }

    public void updateActivePlayers(List<BattleTowerNetwork.ActivePlayerData> players) {
        this.activePlayers = players;
        // Floor tooltips list player names, so every cached one is discarded when the player list
        // changes.
        this.towerTooltipCache.clear();
    }

    /**
     * Builds a new list on every call; drawTowerSection calls this for all ten visible floors and
     * again for the hovered floor, every frame.
     */
    private List<BattleTowerNetwork.ActivePlayerData> getPlayersOnFloor(int floor) {
        List<BattleTowerNetwork.ActivePlayerData> result = new ArrayList<>();
        for (BattleTowerNetwork.ActivePlayerData player : activePlayers) {
            if (player.floor() == floor) {
                result.add(player);
            }
        }
        return result;
    }

    /**
     * Reloads the list in config order without touching the cart or the scroll offset. Cart ids
     * whose items are gone are skipped when the cart total is computed.
     */
    public void refreshShopItems() {
        shopItems.clear();
        for (ShopItem item : ShopConfig.getAllShopItems()) {
            shopItems.add(item);
        }
        BattleTower.LOGGER.debug("Refreshed shop with {} items", shopItems.size());
    }

    /**
     * Per-frame order matters. Tooltip and hover state are cleared first, the sections draw and
     * set hover flags, extra button tooltips are queued, super draws its own content, and the
     * queued tooltip is painted last so it lies over everything.
     */
    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // Cleared every frame, so a tooltip disappears as soon as nothing queues one.
        pendingTooltip = null;

        // Draw semi-transparent background
        graphics.method_25294(0, 0, this.field_22789, this.field_22790, color(0, 0, 0, 180));

        // Draw main panel
        drawPanel(graphics, guiLeft, guiTop, GUI_WIDTH, GUI_HEIGHT);

        // Reset hover states
        startBattleHovered = false;
        // These resets must come before the section drawers, which set a flag only for a control
        // they actually draw as clickable.
        lockInHovered = false;
        unlockHovered = false;
        forfeitHovered = false;
        closeHovered = false;
        shopUpHovered = false;
        shopDownHovered = false;
        hoveredShopIndex = -1;
        purchaseCartHovered = false;
        clearCartHovered = false;
        levelModeHovered = false;
        legendaryToggleHovered = false;
        battleModeHovered = false;
        modeHovered = false;
        bossPlayerCountHovered = false;
        towerTabHovered = false;
        leaderboardTabHovered = false;
        tasksTabHovered = false;
        hoveredClaimTaskId = null;

        // Draw sections
        drawHeader(graphics, mouseX, mouseY);
        // With the tasks tab open, the party, tower and shop sections are skipped entirely, along
        // with their hover detection.
        if (tasksTabOpen) {
            drawTasksSection(graphics, mouseX, mouseY);
        } else {
            drawPartySection(graphics, mouseX, mouseY, partialTick);
            drawTowerSection(graphics, mouseX, mouseY, partialTick);
            drawShopSection(graphics, mouseX, mouseY);
        }

        // Close button
        int closeBtnX = guiLeft + GUI_WIDTH - 55;
        // Close sits 55 pixels in from the right edge and 26 up from the bottom, and it is always
        // enabled.
        int closeBtnY = guiTop + GUI_HEIGHT - 26;
        closeHovered = drawButton(graphics, closeBtnX, closeBtnY, 50, 20,
                TranslationHelper.translate("gui.button.close").getString(), mouseX, mouseY, true);

        // The start-battle button stays disabled until lock-in, and drawButton reports no hover
        // for disabled buttons, so this hint relies on a separate geometric test.
        if (!partyLockedIn && isMouseOverStartBattleButton(mouseX, mouseY)) {
            queueTooltip(List.of(TranslationHelper.translate("gui.tooltip.lock_team")), mouseX, mouseY);
        }

        // Add disabled lock in tooltip when hovering over disabled lock in button
        if (!partyLockedIn && isMouseOverLockInButton(mouseX, mouseY)) {
            // Check if button would be disabled (no party or party invalid)
            boolean isEnabled = hasValidParty() && isPartyValidForSelectedMode();
            // Same condition drawTowerSection uses to enable the lock-in button, so the reason
            // tooltip appears only while the button is disabled. It is queued after the sections,
            // so it replaces any tooltip they queued.
            if (!isEnabled) {
                List<class_2561> lockInTooltip = getDisabledLockInTooltip();
                if (lockInTooltip != null && !lockInTooltip.isEmpty()) {
                    queueTooltip(lockInTooltip, mouseX, mouseY);
                }
            }
        }

        // super's render runs before the custom tooltip, so nothing it draws can cover the
        // tooltip.
        super.method_25394(graphics, mouseX, mouseY, partialTick);

        if (pendingTooltip != null && !pendingTooltip.isEmpty()) {
            renderCustomTooltip(graphics, pendingTooltip, pendingTooltipX, pendingTooltipY);
        }
    }

    /**
     * Picks the message that explains why lock-in is unavailable. Boss mode needs an exact party
     * size; other modes need a non-empty party within the mode's bounds. A boss party of the right
     * size gives an empty list, which the caller treats as no tooltip.
     */
    private List<class_2561> getDisabledLockInTooltip() {
        int partySize = partyData.size();
        BattleSettings.BattleMode mode = getSelectedBattleMode();

        if (mode == BattleSettings.BattleMode.BOSS) {
            // Clamped to 1–3 so the chosen key agrees with getBossPartyCapForSelection; a count of
            // 3 or more uses the three-player message.
            int clampedBossPlayers = Math.max(1, Math.min(3, selectedBossPlayerCount));
            String modeKey = switch (clampedBossPlayers) {
                case 1 -> "gui.tooltip.lock_in.boss.one";
                case 2 -> "gui.tooltip.lock_in.boss.two";
                default -> "gui.tooltip.lock_in.boss.three";
            };
            // An exact match is required. With two players the cap is 3, so a party of 2 and a
            // party of 4 both get the two-player message.
            int cap = getBossPartyCapForSelection();
            if (partySize != cap) {
                return List.of(TranslationHelper.translate(modeKey).method_27692(class_124.field_1054).method_27692(class_124.field_1080));
            }
            return List.of(); // Party is valid for boss mode
        }

        // An empty party gets the need-Pokemon message before the mode's bounds are consulted.
        if (!hasValidParty()) {
            return List.of(TranslationHelper.translate("gui.warning.need_pokemon").method_27692(class_124.field_1061));
        }

        int minRequired = mode.getMinPokemon();
        int maxRequired = mode.getMaxPokemon();

        // For a mode whose bounds were 2 and 6, a party of 1 would pick the range key with
        // arguments 2 and 6. Equal bounds use the exact key with a single argument.
        if (partySize < minRequired || partySize > maxRequired) {
            String tooltipKey = (minRequired == maxRequired)
                ? "gui.tooltip.lock_in.mode_exact"
                : "gui.tooltip.lock_in.mode_range";
            Object[] tooltipArgs = (minRequired == maxRequired)
                ? new Object[]{minRequired}
                : new Object[]{minRequired, maxRequired};
            return List.of(TranslationHelper.translate(tooltipKey, tooltipArgs)
                .method_27692(class_124.field_1080));
        }

        // Reached only when the party fits the mode's bounds, a case in which render does not call
        // this method.
        return List.of(TranslationHelper.translate("gui.warning.need_pokemon").method_27692(class_124.field_1061)); // Fallback
    }

    /**
     * Recomputes the lock-in button rectangle with the same constants as drawTowerSection. If that
     * layout changes, this copy must change with it, or the tooltip will follow the wrong area.
     */
    private boolean isMouseOverLockInButton(int mouseX, int mouseY) {
        // Calculate lock in button position using same logic as drawTowerSection
        int sectionX = guiLeft + 55;
        int sectionY = guiTop + 30;
        int sectionW = 160;
        int sectionH = 200;
        int towerCenterX = sectionX + sectionW / 2;

        int btnW = 55;
        int btnSpacing = 4;
        // Three 55-wide buttons with 4-pixel gaps span 173 pixels, centred on the tower. With
        // guiLeft 237 the centre is 237 + 55 + 80 = 372, and the row starts at 372 − 86 = 286.
        int totalBtnWidth = btnW * 3 + btnSpacing * 2;
        int btnStartX = towerCenterX - totalBtnWidth / 2;
        // The row sits 4 pixels below the 200-pixel tower section, 234 below guiTop, and each
        // button is 22 tall.
        int btnY = sectionY + sectionH + 4;

        // Check if mouse is over lock in button (first button in the row)
        return mouseX >= btnStartX && mouseX < btnStartX + btnW &&
               mouseY >= btnY && mouseY < btnY + 22;
    }

    /**
     * Geometric twin of the start-battle button in drawTowerSection, needed because a disabled
     * button reports no hover.
     */
    private boolean isMouseOverStartBattleButton(int mouseX, int mouseY) {
        // Calculate start battle button position using same logic as drawTowerSection
        int sectionX = guiLeft + 55;
        int sectionY = guiTop + 30;
        int sectionW = 160;
        int sectionH = 200;
        int towerCenterX = sectionX + sectionW / 2;

        int btnW = 55;
        int btnSpacing = 4;
        int totalBtnWidth = btnW * 3 + btnSpacing * 2;
        int btnStartX = towerCenterX - totalBtnWidth / 2;
        int btnY = sectionY + sectionH + 4;
        // Second button in the row, 55 + 4 pixels right of the first: 286 + 59 = 345 in the
        // example above.
        int startBtnX = btnStartX + btnW + btnSpacing;

        return mouseX >= startBtnX && mouseX < startBtnX + btnW &&
               mouseY >= btnY && mouseY < btnY + 22;
    }

    /**
     * Panel with border, inner shadow and corner accents
     */
    private void drawPanel(class_332 graphics, int x, int y, int w, int h) {
        // Background
        graphics.method_25294(x, y, x + w, y + h, PANEL_BG);

        // Glowing border
        graphics.method_25294(x, y, x + w, y + 2, BORDER_HIGHLIGHT);
        // The 2-pixel frame is drawn edge by edge over the background; the shadow lines then start
        // just inside it, at offset 2.
        graphics.method_25294(x, y + h - 2, x + w, y + h, BORDER_HIGHLIGHT);
        graphics.method_25294(x, y, x + 2, y + h, BORDER_HIGHLIGHT);
        graphics.method_25294(x + w - 2, y, x + w, y + h, BORDER_HIGHLIGHT);

        // Inner shadow for 3D effect
        graphics.method_25294(x + 2, y + 2, x + w - 2, y + 3, color(0, 0, 0, 100));
        // Dark lines run only along the inner top and left edges.
        graphics.method_25294(x + 2, y + 2, x + 3, y + h - 2, color(0, 0, 0, 100));

        // Corner accents (minimal)
        drawDiamond(graphics, x + 8, y + 8, 2, ACCENT_CYAN);
        // Each accent is a solid diamond of radius 2, with a fainter radius-3 glow drawn
        // afterwards at the same centre.
        drawDiamond(graphics, x + w - 8, y + 8, 2, ACCENT_PURPLE);
        drawDiamondGlow(graphics, x + 8, y + 8, 3, ACCENT_CYAN, 60);
        drawDiamondGlow(graphics, x + w - 8, y + 8, 3, ACCENT_PURPLE, 60);
    }

    /**
     * Draw a diamond shape (decorative element)
     */
    private void drawDiamond(class_332 graphics, int centerX, int centerY, int size, int color) {
        // Draw diamond by drawing horizontal lines
        for (int i = 0; i <= size; i++) {
            // Upper half: row i is 2i + 1 pixels wide, i rows below the tip, so radius 2 gives
            // rows of 1, 3 and 5 pixels ending at the centre row.
            graphics.method_25294(centerX - i, centerY - size + i, centerX + i + 1, centerY - size + i + 1, color);
        }
        for (int i = 0; i <= size; i++) {
            // The lower half mirrors the upper one from the bottom tip upward, so the centre row
            // is drawn by both loops.
            graphics.method_25294(centerX - i, centerY + size - i, centerX + i + 1, centerY + size - i + 1, color);
        }
    }

    /**
     * Draw a diamond with glow effect
     */
    private void drawDiamondGlow(class_332 graphics, int centerX, int centerY, int glowSize, int color, int maxAlpha) {
        // Concentric diamonds from the largest radius down to 1. Smaller ones are drawn over
        // larger ones, so alpha builds up toward the centre.
        for (int g = glowSize; g > 0; g--) {
            // Alpha falls with the radius and is divided by 3: maxAlpha 60 with glowSize 3 gives
            // 20, 13 and 6 for radii 3, 2 and 1.
            int alpha = (maxAlpha * g / glowSize) / 3;
            // Keeps the colour's RGB and replaces only its alpha byte.
            int glowColor = (color & 0x00FFFFFF) | (alpha << 24);

            // Draw diamond glow
            for (int i = 0; i <= g; i++) {
                graphics.method_25294(centerX - i, centerY - g + i, centerX + i + 1, centerY - g + i + 1, glowColor);
            }
            for (int i = 0; i <= g; i++) {
                graphics.method_25294(centerX - i, centerY + g - i, centerX + i + 1, centerY + g - i + 1, glowColor);
            }
        }
    }

    /**
     * Header with gradient effect
     */
    private void drawHeader(class_332 graphics, int mouseX, int mouseY) {
        // The header band is 24 pixels tall, starting just inside the 2-pixel panel frame; the
        // tabs, the BP badge and the separator are all placed relative to it.
        int headerY = guiTop + 2;
        int headerH = 24;

        // Draw gradient header background
        for (int y = 0; y < headerH; y++) {
            float t = (float) y / headerH;
            // Alpha rises from 200 on the top row to about 254 on the bottom row.
            int alpha = (int)(200 + t * 55);
            int gradColor = color(15, 20, 35, alpha);
            graphics.method_25294(guiLeft + 2, headerY + y, guiLeft + GUI_WIDTH - 2, headerY + y + 1, gradColor);
        }

        // Gradient border highlight at top
        for (int i = 0; i < GUI_WIDTH - 4; i++) {
            float t = (float) i / (GUI_WIDTH - 4);
            // Alpha waves with column position between 60 and 180. Nothing here depends on time,
            // so this edge does not animate.
            int alpha = 120 + (int)(60 * Math.sin(i * 0.05));
            int r = (int)(100 + t * 80);
            int g = (int)(160 - t * 100);
            int b = 255;
            int gradientColor = color(r, g, b, alpha);
            graphics.method_25294(guiLeft + 2 + i, headerY, guiLeft + 3 + i, headerY + 2, gradientColor);
        }

        // Tabs are 14 tall, 5 pixels below the header top, and laid out left to right with 4-pixel
        // gaps; each is as wide as its label plus 12.
        int tabY = headerY + 5;
        int tabH = 14;
        int tabSpacing = 4;

        String towerText = TranslationHelper.translate("gui.tab.tower").getString();
        int towerTabW = field_22793.method_1727(towerText) + 12;
        int towerTabX = guiLeft + 8;
        // Hover is computed here rather than in drawTabButton, because the click handler reads
        // these flags after the frame.
        towerTabHovered = mouseX >= towerTabX && mouseX < towerTabX + towerTabW &&
                          mouseY >= tabY && mouseY < tabY + tabH;
        // The tower tab counts as active whenever the tasks tab is not open.
        drawTabButton(graphics, towerTabX, tabY, towerTabW, tabH, towerText, !tasksTabOpen, towerTabHovered, true);

        String tasksText = TranslationHelper.translate("gui.tab.tasks").getString();
        int tasksTabW = field_22793.method_1727(tasksText) + 12;
        int tasksTabX = towerTabX + towerTabW + tabSpacing;
        tasksTabHovered = mouseX >= tasksTabX && mouseX < tasksTabX + tasksTabW &&
                          mouseY >= tabY && mouseY < tabY + tabH;
        drawTabButton(graphics, tasksTabX, tabY, tasksTabW, tabH, tasksText, tasksTabOpen, tasksTabHovered, false);

        String leaderboardText = TranslationHelper.translate("gui.tab.leaderboard").getString();
        int leaderboardTabW = field_22793.method_1727(leaderboardText) + 12;
        int leaderboardTabX = tasksTabX + tasksTabW + tabSpacing;
        leaderboardTabHovered = mouseX >= leaderboardTabX && mouseX < leaderboardTabX + leaderboardTabW &&
                                mouseY >= tabY && mouseY < tabY + tabH;
        // The leaderboard tab is never drawn as active, because clicking it opens a separate
        // screen instead of switching this one.
        drawTabButton(graphics, leaderboardTabX, tabY, leaderboardTabW, tabH, leaderboardText, false, leaderboardTabHovered, false);

        // Right-aligned 12 pixels from the panel edge, so the badge grows leftward as the balance
        // gains digits.
        String bpText = formatBpAmount(bpBalance);
        int bpWidth = field_22793.method_1727(bpText);
        int bpX = guiLeft + GUI_WIDTH - bpWidth - 12;
        int bpY = headerY + 8;

        // The box reaches 4 pixels past the text on each side and runs from 2 above its top to 10
        // below, with a gold outline of the same size.
        graphics.method_25294(bpX - 4, bpY - 2, bpX + bpWidth + 4, bpY + 10, color(40, 50, 70, 200));
        graphics.method_49601(bpX - 4, bpY - 2, bpWidth + 8, 12, ACCENT_GOLD);
        graphics.method_51433(field_22793, bpText, bpX, bpY, ACCENT_GOLD, false);

        // Separator on the header's last row, inset 6 pixels on each side; its alpha waves between
        // 100 and 200 by column.
        int sepY = headerY + headerH - 1;
        for (int i = 0; i < GUI_WIDTH - 12; i++) {
            float t = (float) i / (GUI_WIDTH - 12);
            int r = (int)(100 + t * 80);
            int g = (int)(160 - t * 100);
            int b = 255;
            int alpha = 150 + (int)(50 * Math.sin(i * 0.1));
            int gradColor = color(r, g, b, alpha);
            graphics.method_25294(guiLeft + 6 + i, sepY, guiLeft + 7 + i, sepY + 1, gradColor);
        }

        // Three diamond accents sit on the separator: a larger one at the panel centre and two
        // smaller ones 30 pixels in from each side.
        drawDiamondGlow(graphics, guiLeft + GUI_WIDTH / 2, sepY, 4, ACCENT_CYAN, 80);
        drawDiamond(graphics, guiLeft + GUI_WIDTH / 2, sepY, 3, ACCENT_CYAN);

        drawDiamondGlow(graphics, guiLeft + 30, sepY, 3, ACCENT_CYAN, 60);
        drawDiamond(graphics, guiLeft + 30, sepY, 2, ACCENT_CYAN);

        drawDiamondGlow(graphics, guiLeft + GUI_WIDTH - 30, sepY, 3, ACCENT_PURPLE, 60);
        drawDiamond(graphics, guiLeft + GUI_WIDTH - 30, sepY, 2, ACCENT_PURPLE);
    }

    /** The tasks view: each task with its progress and reward, and a claim button once it is finished. */
    private void drawTasksSection(class_332 graphics, int mouseX, int mouseY) {
        // Fixed-height list: eight 24-pixel rows fill 192 pixels below the header, across the
        // panel less 8 pixels on each side.
        int sectionX = guiLeft + 8;
        int sectionY = guiTop + 30;
        int sectionW = GUI_WIDTH - 16;
        int rowH = 24;
        int visibleRows = 8;
        graphics.method_25294(sectionX, sectionY, sectionX + sectionW, sectionY + rowH * visibleRows, SECTION_BG);

        // Clamps the offset every frame. With 12 tasks it stays within 0–4; with 8 or fewer the
        // upper bound is negative, so max(0, …) pins it to 0.
        taskScrollOffset = Math.max(0, Math.min(taskScrollOffset, taskDefinitions.size() - visibleRows));
        // Stops at the eighth row or at the end of the list, whichever comes first.
        for (int i = 0; i < visibleRows && taskScrollOffset + i < taskDefinitions.size(); i++) {
            BattleTowerNetwork.TaskDefinitionData task = taskDefinitions.get(taskScrollOffset + i);
            // Progress is found by a linear id match. A task without a progress entry shows 0
            // progress, not completed and not claimed.
            BattleTowerNetwork.TaskProgressData progress = taskProgress.stream()
                    .filter(p -> p.taskId().equals(task.id())).findFirst()
                    .orElse(new BattleTowerNetwork.TaskProgressData(task.id(), 0, false, false));
            int rowY = sectionY + i * rowH + 3;
            graphics.method_51433(field_22793, task.title(), sectionX + 4, rowY, TEXT_PRIMARY, false);
            graphics.method_51433(field_22793, task.description(), sectionX + 4, rowY + 10, TEXT_SECONDARY, false);
            // Status shows progress over the trigger amount plus the reward, starting 140 pixels
            // left of the section's right edge.
            String status = progress.progress() + "/" + task.triggerAmount() + "  BP +" + task.battlePoints();
            graphics.method_51433(field_22793, status, sectionX + sectionW - 140, rowY, ACCENT_GOLD, false);
            // Claimed tasks show a mark instead of a button, completed but unclaimed tasks get a
            // claim button, and unfinished tasks get neither.
            if (progress.rewardClaimed()) {
                graphics.method_51433(field_22793, "\u2714", sectionX + sectionW - 30, rowY + 4, ACCENT_CYAN, false);
            } else if (progress.completed() && drawButton(graphics, sectionX + sectionW - 60, rowY, 54, 18,
                    TranslationHelper.translate("gui.button.claim").getString(), mouseX, mouseY, true)) {
                // drawButton returns hover, so only the hovered claim button sets the id that the
                // click handler sends.
                hoveredClaimTaskId = task.id();
            }
        }
    }

    /**
     * Draws a tab with a cyan border and underline when active, a highlight border when only
     * hovered, and centred two-tone text that is dimmed unless the tab is active or hovered.
     */
    private void drawTabButton(class_332 graphics, int x, int y, int w, int h, String text, boolean active, boolean hovered, boolean isTowerTab) {
        int bgColor = color(25, 30, 45, 255);
        graphics.method_25294(x, y, x + w, y + h, bgColor);

        int borderColor = active ? ACCENT_CYAN : (hovered ? BORDER_HIGHLIGHT : BORDER_COLOR);
        graphics.method_49601(x, y, w, h, borderColor);

        if (active) {
            graphics.method_25294(x + 1, y + h - 2, x + w - 1, y + h, ACCENT_CYAN);
        }

        // Vertical centring assumes text 8 pixels high, so a 14-tall tab puts the text 3 pixels
        // down.
        int textY = y + (h - 8) / 2;
        int textWidth = field_22793.method_1727(text);
        int textX = x + (w - textWidth) / 2;

        // isTowerTab only selects the colour ramp; the tasks and leaderboard tabs share the second
        // ramp.
        drawGradientText(graphics, text, textX, textY, isTowerTab, active || hovered);
    }

    /**
     * Draws text one character at a time with a colour that slides across the string, advancing x
     * by each character's own measured width.
     */
    private void drawGradientText(class_332 graphics, String text, int x, int y, boolean isTowerTab, boolean bright) {
        int charX = x;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Position from 0 to 1 along the string. max(1, …) avoids dividing by zero for
            // one-character text, which then uses t = 0.
            float t = (float) i / Math.max(1, text.length() - 1);

            int r, g, b;
            // Tower ramp: red 80→140, green 140→80, blue fixed at 255. Other ramp: red 80→255,
            // green fixed at 200, blue 255→80.
            if (isTowerTab) {
                r = (int)(80 + 60 * t);
                g = (int)(140 - 60 * t);
                b = 255;
            } else {
                r = (int)(80 + 175 * t);
                g = 200;
                b = (int)(255 - 175 * t);
            }

            // Halving every channel dims inactive tabs while keeping their hue.
            if (!bright) {
                r /= 2;
                g /= 2;
                b /= 2;
            }

            int textColor = color(r, g, b, 255);
            graphics.method_51433(field_22793, String.valueOf(c), charX, y, textColor, false);
            charX += field_22793.method_1727(String.valueOf(c));
        }
    }

    /**
     * Party section - vertical slot layout (left side)
     */
    private void drawPartySection(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // Six 32-pixel slots stacked every 36 pixels from 40 below guiTop; the last slot ends 252
        // pixels down, inside the 260-pixel panel.
        int sectionX = guiLeft + 8;
        int sectionY = guiTop + 40;
        int slotSize = 32;
        int slotSpacing = 4;
        int slotsStartY = sectionY;

        long currentTime = System.currentTimeMillis();
        // A value from 0 to 1 that oscillates with wall-clock time, with a period of about 2.5 s.
        // It is shared by every slot, so their glows breathe together.
        float t = (float) Math.sin((currentTime) / 400.0) * 0.5f + 0.5f;

        // Draw 6 slots for party Pokemon in vertical layout
        for (int i = 0; i < 6; i++) {
            int slotX = sectionX;
            int slotY = slotsStartY + i * (slotSize + slotSpacing);

            // Looked up by the entry's slot field, so gaps in the party leave empty slots in place
            // instead of shifting later Pokemon up.
            BattleTowerNetwork.PartyEntry pokemon = getPartySlot(i);

            // Hover uses only the slot's own square, not the glow margin drawn around it.
            boolean hasPokemon = (pokemon != null);
            boolean hovered = mouseX >= slotX && mouseX < slotX + slotSize &&
                            mouseY >= slotY && mouseY < slotY + slotSize;

            // Slot background
            int slotBg = hasPokemon ? SLOT_FILLED : color(20, 25, 35, 255);

            // Main slot fill
            graphics.method_25294(slotX + 1, slotY + 1, slotX + slotSize - 1, slotY + slotSize - 1, slotBg);

            // Add subtle gradient shading
            graphics.method_25294(slotX + 1, slotY + slotSize - 4, slotX + slotSize - 1, slotY + slotSize - 1,
                BattleTowerStyledButton.darken(slotBg, 20));

            // Glowing border effect
            int borderColor = partyLockedIn ? ACCENT_GREEN : (hovered ? ACCENT_CYAN : BORDER_COLOR);

            // Green glow effect when party is locked in
            if (partyLockedIn && hasPokemon) {
                int breatheAlpha = (int)(60 + t * 80); // Breathing effect between 60-140 alpha
                // Only the alpha byte changes. The result is a single-pixel outline drawn 2 pixels
                // outside the slot, before its border.
                int breatheGlowColor = (ACCENT_GREEN & 0x00FFFFFF) | (breatheAlpha << 24);
                int glowSize = 2;

                // Draw animated glow around locked in Pokemon
                graphics.method_25294(slotX - glowSize, slotY - glowSize, slotX + slotSize + glowSize, slotY - glowSize + 1, breatheGlowColor); // Top
                graphics.method_25294(slotX - glowSize, slotY + slotSize + glowSize - 1, slotX + slotSize + glowSize, slotY + slotSize + glowSize, breatheGlowColor); // Bottom
                graphics.method_25294(slotX - glowSize, slotY - glowSize, slotX - glowSize + 1, slotY + slotSize + glowSize, breatheGlowColor); // Left
                graphics.method_25294(slotX + slotSize + glowSize - 1, slotY - glowSize, slotX + slotSize + glowSize, slotY + slotSize + glowSize, breatheGlowColor); // Right
            }

            // Draw border
            graphics.method_25294(slotX + 1, slotY, slotX + slotSize - 1, slotY + 1, borderColor); // Top
            // Bottom and right edges use a darker shade of the border colour than top and left.
            // While the party is locked, every slot uses the green border even when hovered.
            graphics.method_25294(slotX + 1, slotY + slotSize - 1, slotX + slotSize - 1, slotY + slotSize,
                BattleTowerStyledButton.darken(borderColor, 30)); // Bottom
            graphics.method_25294(slotX, slotY + 1, slotX + 1, slotY + slotSize - 1, borderColor); // Left
            graphics.method_25294(slotX + slotSize - 1, slotY + 1, slotX + slotSize, slotY + slotSize - 1,
                BattleTowerStyledButton.darken(borderColor, 30)); // Right

            // Hover glow effect
            if (hovered && hasPokemon) {
                // Single-pixel rings at distances 3, 2 and 1 with alpha 80, 53 and 26
                // respectively; the rings do not overlap.
                for (int g = 3; g > 0; g--) {
                    int alpha = 80 * g / 3;
                    int hoverGlowColor = (ACCENT_CYAN & 0x00FFFFFF) | (alpha << 24);
                    graphics.method_25294(slotX - g, slotY - g, slotX + slotSize + g, slotY - g + 1, hoverGlowColor);
                    graphics.method_25294(slotX - g, slotY + slotSize + g - 1, slotX + slotSize + g, slotY + slotSize + g, hoverGlowColor);
                    graphics.method_25294(slotX - g, slotY - g, slotX - g + 1, slotY + slotSize + g, hoverGlowColor);
                    graphics.method_25294(slotX + slotSize + g - 1, slotY - g, slotX + slotSize + g, slotY + slotSize + g, hoverGlowColor);
                }

                // Highlight on hover
                graphics.method_25294(slotX + 2, slotY + 1, slotX + slotSize - 2, slotY + 2,
                    BattleTowerStyledButton.lighten(slotBg, 40));
            }

            if (hasPokemon) {
                // Model drawing falls back to the species initial on any failure, so the ball
                // icon, level and held item below are still drawn.
                renderPokemonInSlot(graphics, pokemon, slotX, slotY, slotSize, i, partialTick);

                // Small pokeball icon in corner, scaled down from 16x16
                String ballName = pokemon.caughtBall();
                // A missing ball name uses the poke_ball texture. Otherwise any prefix is cut at
                // the first colon, so mod:great_ball becomes great_ball and the path becomes
                // textures/gui/balls/great_ball.png.
                if (ballName == null || ballName.isEmpty()) {
                    ballName = "poke_ball";
                } else {
                    if (ballName.contains(":")) {
                        ballName = ballName.substring(ballName.indexOf(":") + 1);
                    }
                }

                // Pokeballs are 16x16 textures
                class_2960 pokeballTexture = class_2960.method_60655(
                    "cobblemon_battle_tower",
                    "textures/gui/balls/" + ballName + ".png"
                );

                // Scale pokeball icon down using matrix transform
                class_4587 matrices = graphics.method_51448();
                // Each scaled element gets its own method_22903/method_22909 pair, so its
                // translate and scale stay local to that element.
                matrices.method_22903();
                matrices.method_46416(slotX + 1, slotY + 1, 0);
                float iconScale = 0.5f; // 16px -> 8px
                matrices.method_22905(iconScale, iconScale, 1.0f);
                // Drawn at the translated origin, so the icon lands 1 pixel inside the slot's
                // top-left corner.
                graphics.method_25290(pokeballTexture, 0, 0, 0.0f, 0.0f, 16, 16, 16, 16);
                matrices.method_22909();

                // Level text at bottom (scaled down)
                String lvl = TranslationHelper.translate(
                    "gui.tooltip.party.level_short",
                    pokemon.level()
                ).getString();
                matrices = graphics.method_51448();
                matrices.method_22903();
                float scale = 0.65f;
                matrices.method_22905(scale, scale, 1.0f);
                // Coordinates are divided by the scale because the scale applies to them too. A
                // slot at x 100 gives (int)(102 / 0.65) = 156 in scaled space, which lands at
                // about 101 on screen.
                int scaledX = (int)((slotX + 2) / scale);
                // Puts the text 8 pixels above the slot's bottom edge in screen terms.
                int scaledY = (int)((slotY + slotSize - 8) / scale);
                graphics.method_51433(field_22793, lvl, scaledX, scaledY, TEXT_DIM, false);
                matrices.method_22909();

                // Held item display (bottom-right corner)
                if (pokemon.heldItem() != null && !pokemon.heldItem().equals("none")) {
                    // A malformed id can make method_60654 throw; the exception is logged at debug
                    // level and the slot is drawn without the item.
                    try {
                        class_2960 itemId = class_2960.method_60654(pokemon.heldItem());
                        class_1792 item = class_7923.field_41178.method_10223(itemId);
                        // A lookup that yields null or class_1802.field_8162 draws nothing.
                        if (item != null && item != class_1802.field_8162) {
                            class_1799 itemStack = new class_1799(item);

                            // Scale held item to 8x8
                            matrices = graphics.method_51448();
                            matrices.method_22903();
                            // Anchored 10 pixels in from the slot's bottom-right corner, then
                            // halved in size by the 0.5 scale.
                            matrices.method_46416(slotX + slotSize - 10, slotY + slotSize - 10, 0);
                            float itemScale = 0.5f;
                            matrices.method_22905(itemScale, itemScale, 1.0f);
                            graphics.method_51427(itemStack, 0, 0);
                            matrices.method_22909();
                        }
                    } catch (Exception e) {
                        BattleTower.LOGGER.debug("Failed to render held item: {}", e.getMessage());
                    }
                }
            } else {
                // An empty slot shows a centred placeholder glyph instead of a model.
                String emptyIcon = "\u25cb";
                graphics.method_25300(field_22793, emptyIcon, slotX + slotSize / 2, slotY + slotSize / 2 - 4,
                    color(80, 90, 110, 200));
            }

            if (hovered && hasPokemon) {
                // Tooltip lines are cached per slot and rebuilt only when the entry is missing,
                // expired or has a stale key, so the translation and reflective lookups below do
                // not run every frame.
                long now = System.currentTimeMillis();
                // The key joins every field that appears in the tooltip, so a changed Pokemon
                // under the same slot number gives a different key and bypasses the cache.
                String tooltipKey = pokemon.speciesId() + "|" + pokemon.level() + "|" + pokemon.shiny() + "|" +
                    pokemon.heldItem() + "|" + pokemon.caughtBall();

                TooltipCacheEntry cacheEntry = partyTooltipCache.get(pokemon.slot());
                List<class_2561> tooltip;
                // Any of the three conditions forces a rebuild. The expiry test uses strict
                // less-than, so an entry is still valid at exactly its expiry time.
                if (cacheEntry == null || cacheEntry.expiresAt < now || !cacheEntry.key.equals(tooltipKey)) {
                    tooltip = new ArrayList<>();
                    // Falls back to the raw species name when the id cannot be resolved.
                    class_2561 speciesName = getTranslatedSpeciesName(pokemon);
                    tooltip.add(speciesName.method_27661().method_27695(class_124.field_1075, class_124.field_1067));

                    // The level is passed as a pre-formatted component argument into the
                    // translated template.
                    class_2561 levelValue = class_2561.method_43470(String.valueOf(pokemon.level())).method_27692(class_124.field_1068);
                    tooltip.add(TranslationHelper.translate("gui.settings.level", levelValue).method_27692(class_124.field_1080));

                    if (pokemon.shiny()) {
                        tooltip.add(TranslationHelper.translate("gui.tooltip.party.shiny").method_27692(class_124.field_1065));
                    }

                    // Translate held item names
                    if (pokemon.heldItem() != null && !pokemon.heldItem().equals("none")) {
                        try {
                            class_2960 heldItemId = class_2960.method_60654(pokemon.heldItem());
                            class_1792 heldItem = class_7923.field_41178.method_10223(heldItemId);
                            // An item equal to class_1802.field_8162 adds no line. Any exception
                            // while building the name is logged at debug level and the line is
                            // left out.
                            if (heldItem != class_1802.field_8162) {
                                class_1799 heldItemStack = new class_1799(heldItem);
                                class_2561 heldItemName = heldItemStack.method_7964().method_27661().method_27692(class_124.field_1076);
                                tooltip.add(TranslationHelper.translate("gui.tooltip.party.held_item", heldItemName).method_27692(class_124.field_1080));
                            }
                        } catch (Exception e) {
                            BattleTower.LOGGER.debug("Failed to translate held item tooltip: {}", e.getMessage());
                        }
                    }

                    // Translate pokeball names
                    String ballName = pokemon.caughtBall();
                    // A null or empty ball name adds no line at all, whereas the slot icon
                    // substitutes poke_ball in that case.
                    if (ballName != null && !ballName.isEmpty()) {
                        try {
                            class_2960 ballId = class_2960.method_60654(ballName);
                            // The display name comes from the registered ball's item. If the
                            // lookup finds nothing, the id path is prettified instead, so
                            // great_ball becomes Great Ball.
                            PokeBall pokeBall = getPokeBallById(ballId);
                            if (pokeBall != null) {
                                class_1799 ballStack = new class_1799(pokeBall.item());
                                class_2561 ballDisplayName = ballStack.method_7964().method_27661().method_27692(class_124.field_1060);
                                tooltip.add(TranslationHelper.translate("gui.tooltip.party.ball", ballDisplayName).method_27692(class_124.field_1080));
                            } else {
                                // Fallback if ball not found in registry
                                String displayBallName = ballName.contains(":") ? ballName.substring(ballName.indexOf(":") + 1) : ballName;
                                displayBallName = displayBallName.replace("_", " ");
                                tooltip.add(TranslationHelper.translate("gui.tooltip.party.ball",
                                    class_2561.method_43470(capitalize(displayBallName)).method_27692(class_124.field_1060)).method_27692(class_124.field_1080));
                            }
                        } catch (Exception e) {
                            // A parse or lookup exception gives the same prettified fallback, so a
                            // ball line is always added when a name exists.
                            BattleTower.LOGGER.debug("Failed to translate ball tooltip: {}", e.getMessage());
                            String displayBallName = ballName.contains(":") ? ballName.substring(ballName.indexOf(":") + 1) : ballName;
                            displayBallName = displayBallName.replace("_", " ");
                            tooltip.add(TranslationHelper.translate("gui.tooltip.party.ball",
                                class_2561.method_43470(capitalize(displayBallName)).method_27692(class_124.field_1060)).method_27692(class_124.field_1080));
                        }
                    }

                    // Stored under the entry's slot number, expiring 250 ms after this frame's
                    // now.
                    cacheEntry = new TooltipCacheEntry(tooltipKey, now + PARTY_TOOLTIP_CACHE_MS, tooltip);
                    partyTooltipCache.put(pokemon.slot(), cacheEntry);
                } else {
                    // Reuses the same list instance, which is never modified after caching.
                    tooltip = cacheEntry.tooltip;
                }

                // Later sections drawn this frame, and the lock-in hints in render, can still
                // replace this tooltip.
                queueTooltip(tooltip, mouseX, mouseY);
            }
        }
    }

    /**
     * Capitalize first letter of each word
     */
    private String capitalize(String text) {
        // Null and empty strings are returned as given.
        if (text == null || text.isEmpty()) return text;
        // Splitting on single spaces leaves empty pieces where spaces repeat. Those pieces are
        // skipped, so runs of spaces collapse to one.
        String[] words = text.split(" ");
        StringBuilder result = new StringBuilder();
        for (String word : words) {
            // Each word gets an uppercase first letter and a lowercase rest, so ULTRA ball becomes
            // Ultra Ball.
            if (!word.isEmpty()) {
                result.append(Character.toUpperCase(word.charAt(0)))
                      .append(word.substring(1).toLowerCase())
                      .append(" ");
            }
        }
        // trim removes the single trailing space added after the last word.
        return result.toString().trim();
    }

    /**
     * Reuses the stats label as the BP unit by removing every colon and surrounding spaces, so a
     * label of 'BP:' becomes 'BP'.
     */
    private String getBpUnitLabel() {
        String raw = TranslationHelper.translate("gui.stats.bp").getString();
        return raw.replace(":", "").trim();
    }

    /**
     * Amount, a space, then the unit: 120 with the label above gives '120 BP'.
     */
    private String formatBpAmount(int amount) {
        return amount + " " + getBpUnitLabel();
    }

    /**
     * Get translated species name from Pokemon
     */
    private class_2561 getTranslatedSpeciesName(BattleTowerNetwork.PartyEntry pokemon) {
        try {
            // Parsing may throw for a malformed id; that failure, like a failed reflective lookup,
            // falls through to the raw name.
            class_2960 speciesId = class_2960.method_60654(pokemon.speciesId());
            Species species = getSpeciesById(speciesId);
            // getSpeciesById returns null rather than throwing, so a miss also reaches the
            // fallback.
            if (species != null) {
                return species.getTranslatedName();
            }
        } catch (Exception e) {
            BattleTower.LOGGER.debug("Failed to translate species name for {}: {}", pokemon.speciesId(), e.getMessage());
        }
        // Fallback to raw species name
        return class_2561.method_43470(pokemon.speciesName());
    }

    /**
     * Get Species by ID using reflection (handles both instance and static API)
     */
    private Species getSpeciesById(class_2960 speciesId) {
        try {
            // Looked up by reflection on each call, so either a static method or an instance
            // method on INSTANCE works; getMethod finds only public methods.
            Method method = PokemonSpecies.class.getMethod("getByIdentifier", class_2960.class);
            // Static methods are invoked with a null receiver, instance methods with the INSTANCE
            // singleton.
            if (Modifier.isStatic(method.getModifiers())) {
                return (Species) method.invoke(null, speciesId);
            } else {
                return (Species) method.invoke(PokemonSpecies.INSTANCE, speciesId);
            }
        } catch (Exception e) {
            // Any reflection failure, including a failed cast of the result, yields null, which
            // callers treat as not found.
            return null;
        }
    }

    /**
     * Get PokeBall by ID using reflection (handles both instance and static API)
     */
    private PokeBall getPokeBallById(class_2960 ballId) {
        try {
            // Same static-or-instance dispatch as getSpeciesById, applied to ball lookup.
            Method method = PokeBalls.class.getMethod("getPokeBall", class_2960.class);
            if (Modifier.isStatic(method.getModifiers())) {
                return (PokeBall) method.invoke(null, ballId);
            } else {
                return (PokeBall) method.invoke(PokeBalls.INSTANCE, ballId);
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Linear search by each entry's slot field. It returns null when no entry claims that slot,
     * and the caller draws such a slot as empty.
     */
    private BattleTowerNetwork.PartyEntry getPartySlot(int slot) {
        for (BattleTowerNetwork.PartyEntry entry : partyData) {
            if (entry.slot() == slot) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Draws the species model in a slot through the reflectively found method, passing an argument
     * array shaped to that method's parameter count. Without the method, or on any failure, it
     * draws the species initial instead.
     */
    private void renderPokemonInSlot(class_332 graphics, BattleTowerNetwork.PartyEntry pokemon,
                                     int slotX, int slotY, int slotSize, int slotIndex, float partialTick) {
        try {
            // Parsing happens before the matrix level is opened, so a failure here reaches the
            // outer catch with nothing to close.
            class_2960 speciesId = class_2960.method_60654(pokemon.speciesId());
            // Assumes slotIndex is 0–5, the keys created in the constructor.
            FloatingState state = pokemonStates.get(slotIndex);

            // Only the shiny flag becomes an aspect. A non-shiny Pokemon gets an empty set,
            // replacing whatever aspects the state held before.
            Set<String> aspects = pokemon.shiny()
                    ? Set.of("shiny")
                    : Set.of();

            state.setCurrentAspects(aspects);

            class_4587 matrices = graphics.method_51448();
            // From here, every path must close the level exactly once. The invoke failure branch
            // closes it before rethrowing, and the normal path closes it below.
            matrices.method_22903();

            // Anchor model near the top of the slot and center horizontally
            matrices.method_22904(slotX + slotSize / 2.0, slotY + 1.0, 0);
            // The model is scaled 2.5 times in x and y, while the third axis keeps scale 1.
            matrices.method_22905(2.5f, 2.5f, 1.0f);

            // Use 13/35/0 rotation
            Quaternionf rotation = new Quaternionf();
            // 13° about x and 35° about y, the same angles used for the boss previews.
            rotation.rotationXYZ((float) Math.toRadians(13), (float) Math.toRadians(35), 0);

            if (drawProfilePokemonMethod != null) {
                // Known layouts of 16 and 13 parameters get fixed arrays; any other count is
                // assembled by buildArgsForParamCount.
                int paramCount = drawProfilePokemonMethod.getParameterCount();
                Object[] args;

                // Different versions have different parameter counts
                if (paramCount == 16) {
                    // Arguments in order: id, matrices, rotation, PROFILE pose, state, partial
                    // tick, 4.5 (boss floors pass 3.0 here), three flags, then the trailing float
                    // values.
                    args = new Object[]{
                        speciesId, matrices, rotation, PoseType.PROFILE, state,
                        partialTick, 4.5f, true, false, false,
                        1.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f
                    };
                } else if (paramCount == 13) {
                    // Alternative version with 13 parameters
                    args = new Object[]{
                        speciesId, matrices, rotation, PoseType.PROFILE, state,
                        partialTick, 4.5f, true, false,
                        1.0f, 1.0f, 1.0f, 1.0f
                    };
                } else {
                    // Try to construct with what we know
                    BattleTower.LOGGER.debug("drawProfilePokemon has {} params, trying dynamic call", paramCount);
                    // If the built array still does not fit the method, invoke throws and the slot
                    // falls back to the initial.
                    args = buildArgsForParamCount(paramCount, speciesId, matrices, rotation, state, partialTick);
                }

                try {
                    drawProfilePokemonMethod.invoke(null, args);
                } catch (Exception e) {
                    // Closes the level before the exception leaves, because the outer catch does
                    // not close it.
                    matrices.method_22909();
                    throw e;
                }
            }

            // Also reached when the method is missing; the level was opened and is closed without
            // any drawing.
            matrices.method_22909();
            // With no method, the initial is drawn after the level is closed, so the model's
            // translate and scale do not affect it.
            if (drawProfilePokemonMethod == null) {
                drawFallbackPokemon(graphics, pokemon, slotX, slotY, slotSize);
            }
        } catch (Exception e) {
            // Logged at debug level only, so a model that fails every frame does not flood the log
            // at normal levels while falling back.
            BattleTower.LOGGER.debug("Pokemon render failed: {}", e.getMessage());
            drawFallbackPokemon(graphics, pokemon, slotX, slotY, slotSize);
        }
    }

    /**
     * Build parameter array dynamically based on parameter count
     * Handles version differences in Cobblemon's drawProfilePokemon
     */
    private Object[] buildArgsForParamCount(int count, class_2960 speciesId, class_4587 matrices,
                                           Quaternionf rotation, FloatingState state, float partialTick) {
        // Base parameters (always present)
        List<Object> args = new ArrayList<>();
        // Six base arguments are always included, and optional ones are appended in a fixed order,
        // one per parameter beyond six, up to sixteen. A count of 10, for example, adds 4.5, true,
        // false, false.
        args.add(speciesId);
        args.add(matrices);
        args.add(rotation);
        args.add(PoseType.PROFILE);
        args.add(state);
        args.add(partialTick);

        // Add more based on count
        if (count > 6) args.add(4.5f);
        if (count > 7) args.add(true);
        if (count > 8) args.add(false);
        if (count > 9) args.add(false);
        if (count > 10) args.add(1.0f);
        if (count > 11) args.add(1.0f);
        if (count > 12) args.add(1.0f);
        if (count > 13) args.add(1.0f);
        if (count > 14) args.add(0.0f);
        // Counts above 16 still produce only 16 arguments, and counts below 6 still produce 6, so
        // invoke then fails and the caller's failure handling takes over.
        if (count > 15) args.add(0.0f);

        return args.toArray();
    }

    /**
     * Shows the first letter of speciesName in uppercase at the slot centre, or '?' when the name
     * is empty.
     */
    private void drawFallbackPokemon(class_332 graphics, BattleTowerNetwork.PartyEntry pokemon,
                                     int slotX, int slotY, int slotSize) {
        String initial = pokemon.speciesName().length() > 0
                ? pokemon.speciesName().substring(0, 1).toUpperCase()
                : "?";
        graphics.method_25300(field_22793, initial, slotX + slotSize / 2, slotY + slotSize / 2 - 4, TEXT_PRIMARY);
    }

    /**
     * Render boss Pokemon 3D model on a tower floor
     */
    private void renderBossPokemonOnFloor(class_332 graphics, int floor, int modelCenterX, int modelCenterY, float partialTick) {
        // Draws a floor's boss species as a Gigantamax-form preview with the reflective model
        // method, using a smaller scale and argument values than the party slots. Floors outside
        // 1–32 and every failure draw nothing.
        class_4587 matrices = graphics.method_51448();
        // Records whether the level was opened, so the finally block closes it only then; the
        // early return below happens before it is opened.
        boolean pushedPose = false;

        try {
            // Floors are 1-based: floor 1 uses index 0 and floor 32 uses the last entry.
            if (floor < 1 || floor > BOSS_POKEMON.length) {
                return;
            }

            // Get boss Pokemon for this floor
            String bossSpecies = BOSS_POKEMON[floor - 1];
            // The id is built from the fixed string cobblemon and the plain name in BOSS_POKEMON.
            class_2960 speciesId = class_2960.method_60655("cobblemon", bossSpecies);

            // Preview the boss in its Gigantamax form
            // Use separate floor state so boss previews can animate even without party models.
            matrices.method_22903();
            pushedPose = true;

            // Created once per floor on first use and reused every frame, so each floor's
            // animation continues across frames.
            FloatingState floorState = bossFloorStates.computeIfAbsent(floor, ignored -> new FloatingState());
            // A mutable copy, because floors 31 and 32 add a style aspect to it.
            Set<String> previewAspects = new HashSet<>(Set.of(
                "gmax",
                "dynamax_form=gmax"
            ));

            // Floors 31 and 32 share a species, and the style aspect is what tells them apart.
            if (floor == 31) {
                previewAspects.add("single_strike-style");
            } else if (floor == 32) {
                previewAspects.add("rapid_strike-style");
            }
            floorState.setCurrentAspects(previewAspects);
            // Scaled to 0.6 of the frame's partial tick before being passed on.
            float previewPartialTick = partialTick * 0.6f;

            // Position model at the given center
            matrices.method_46416(modelCenterX, modelCenterY, 0);
            float scale = 1.5f; // Scale for tower floor
            matrices.method_22905(scale, scale, 1.0f);

            // Use same 13/35/0 rotation as party slots
            Quaternionf rotation = new Quaternionf();
            rotation.rotationXYZ((float) Math.toRadians(13), (float) Math.toRadians(35), 0);

            // Without the reflective method, nothing is drawn for the floor.
            if (drawProfilePokemonMethod != null) {
                int paramCount = drawProfilePokemonMethod.getParameterCount();
                Object[] args;

                // Same argument layouts as the party slots, but with this floor's state, the
                // scaled partial tick, and 3.0 instead of 4.5.
                if (paramCount == 16) {
                    args = new Object[]{
                        speciesId, matrices, rotation, PoseType.PROFILE, floorState,
                        previewPartialTick, 3.0f, true, false, false,
                        1.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f
                    };
                } else if (paramCount == 13) {
                    args = new Object[]{
                        speciesId, matrices, rotation, PoseType.PROFILE, floorState,
                        previewPartialTick, 3.0f, true, false,
                        1.0f, 1.0f, 1.0f, 1.0f
                    };
                } else {
                    args = buildArgsForParamCount(paramCount, speciesId, matrices, rotation, floorState, previewPartialTick);
                }

                // Any exception from invoke, including an argument mismatch, is caught below and
                // logged at debug level.
                drawProfilePokemonMethod.invoke(null, args);
            }
        } catch (Exception e) {
            BattleTower.LOGGER.debug("Failed to render boss Pokemon on floor: {}", e.getMessage());
        } finally {
            // Closing in finally keeps the matrix stack balanced even when invoke throws.
            if (pushedPose) {
                matrices.method_22909();
            }
        }
    }

    /**
     * Tower section with visual depth
     */
    private void drawTowerSection(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // Tower section geometry. The lock-in and start-battle hit tests repeat these four numbers
        // and must change with them.
        int sectionX = guiLeft + 55;
        int sectionY = guiTop + 30;
        int sectionW = 160;
        int sectionH = 200;

        // Section background
        graphics.method_25294(sectionX, sectionY, sectionX + sectionW, sectionY + sectionH, SECTION_BG);

        // Gradient background
        for (int y = 0; y < sectionH; y++) {
            // A purple wash whose alpha rises from 15 at the top to about 35 on the bottom row.
            float t = (float) y / sectionH;
            int alpha = (int)(15 + t * 20);
            int gradColor = color(40, 20, 80, alpha);
            graphics.method_25294(sectionX + 1, sectionY + y, sectionX + sectionW - 1, sectionY + y + 1, gradColor);
        }

        // Border
        graphics.method_25294(sectionX, sectionY, sectionX + sectionW, sectionY + 2, ACCENT_CYAN);
        // Bright top and left edges, darker bottom and right edges, then a 1-pixel highlight just
        // inside the top.
        graphics.method_25294(sectionX, sectionY + sectionH - 2, sectionX + sectionW, sectionY + sectionH,
            BattleTowerStyledButton.darken(ACCENT_CYAN, 40));
        graphics.method_25294(sectionX, sectionY, sectionX + 2, sectionY + sectionH, ACCENT_CYAN);
        graphics.method_25294(sectionX + sectionW - 2, sectionY, sectionX + sectionW, sectionY + sectionH,
            BattleTowerStyledButton.darken(ACCENT_CYAN, 40));
        graphics.method_25294(sectionX + 2, sectionY + 2, sectionX + sectionW - 2, sectionY + 3,
            BattleTowerStyledButton.lighten(SECTION_BG, 30));

        // The view always shows ten consecutive floors. The layout math below divides by
        // floorsToShow − 1, so this must stay at least 2.
        final int floorsToShow = 10;

        int towerCenterX = sectionX + sectionW / 2;
        // Floors occupy the span from 10 below the section top to 50 above its bottom, 140 pixels
        // in all; the settings rows use the space left at the bottom.
        int towerTopY = sectionY + 10;
        int towerBottomY = sectionY + sectionH - 50;
        int towerHeight = towerBottomY - towerTopY;

        int bottomDisplayFloor;
        // Keeps currentFloor as the top row once past floor 10. At floor 25 the bottom row is 16
        // and the top row is 25; at floor 4 the view stays on floors 1–10.
        if (currentFloor <= floorsToShow) {
            bottomDisplayFloor = 1;
        } else {
            bottomDisplayFloor = currentFloor - (floorsToShow - 1);
        }

        // Reset before the loop, so only a floor hovered in this frame can produce a tooltip.
        hoveredFloor = -1; // Reset hovered floor

        for (int i = 0; i < floorsToShow; i++) {
            // Runs from 0 for the top row to 1 for the bottom row; row 0 holds the highest floor
            // shown.
            float visualProgress = (float) i / (floorsToShow - 1);

            // Wider floors towards the bottom (tower base)
            int floorWidth = 40 + (int)(visualProgress * 100);
            int floorHeight = 12;
            // Rows widen from 40 pixels at the top to 140 at the bottom, centred on the tower
            // axis.
            int floorX = towerCenterX - floorWidth / 2;

            // Rows are spread over 128 pixels at offsets 0, 14, 28, 42, 56, 71, 85, 99, 113 and
            // 128, each row 12 tall.
            int floorY = towerTopY + (int)(visualProgress * (towerHeight - floorHeight));

            // Reverses the order so the highest floor is at i = 0: with bottom floor 16, row 0
            // shows 25 and row 9 shows 16.
            int displayFloor = bottomDisplayFloor + (floorsToShow - 1 - i);

            // Floors above 100 are skipped, so beyond floor 100 the upper rows of the view are
            // left blank.
            if (displayFloor < 1 || displayFloor > 100) continue;

            // Colors for color system (100 floors)
            // Tier 1 (1-5): Green
            // Tier 2 (6-10): Yellow/Gold
            // Tier 3 (11-20): Orange
            // Tier 4 (21-100): Red
            int floorColor, borderColor, glowColor;

            // The colour tier depends on the floor number, and within each tier the current floor
            // gets brighter fill, border and glow colours than the others.
            if (displayFloor <= 5) {
                // Tier 1 (Green)
                if (displayFloor < currentFloor) {
                    floorColor = color(40, 60, 45, 255);
                    borderColor = color(60, 100, 70, 255);
                    glowColor = color(60, 100, 70, 80);
                } else if (displayFloor == currentFloor) {
                    floorColor = color(60, 140, 80, 255);
                    borderColor = color(100, 255, 140, 255);
                    glowColor = color(100, 255, 140, 120);
                } else {
                    floorColor = color(40, 60, 45, 255);
                    borderColor = color(60, 100, 70, 255);
                    glowColor = color(60, 100, 70, 60);
                }
            } else if (displayFloor <= 10) {
                // Tier 2 (Yellow/Gold)
                if (displayFloor < currentFloor) {
                    floorColor = color(60, 55, 35, 255);
                    borderColor = color(100, 90, 50, 255);
                    glowColor = color(100, 90, 50, 80);
                } else if (displayFloor == currentFloor) {
                    floorColor = color(150, 140, 60, 255);
                    borderColor = color(255, 240, 100, 255);
                    glowColor = color(255, 240, 100, 120);
                } else {
                    floorColor = color(60, 55, 35, 255);
                    borderColor = color(100, 90, 50, 255);
                    glowColor = color(100, 90, 50, 60);
                }
            } else if (displayFloor <= 20) {
                // Tier 3 (Orange)
                if (displayFloor < currentFloor) {
                    floorColor = color(60, 45, 35, 255);
                    borderColor = color(100, 70, 50, 255);
                    glowColor = color(100, 70, 50, 80);
                } else if (displayFloor == currentFloor) {
                    floorColor = color(180, 110, 60, 255);
                    borderColor = color(255, 180, 100, 255);
                    glowColor = color(255, 180, 100, 120);
                } else {
                    floorColor = color(60, 45, 35, 255);
                    borderColor = color(100, 70, 50, 255);
                    glowColor = color(100, 70, 50, 60);
                }
            } else {
                // Tier 4 (Red)
                if (displayFloor < currentFloor) {
                    floorColor = color(60, 35, 35, 255);
                    borderColor = color(100, 50, 50, 255);
                    glowColor = color(100, 50, 50, 80);
                } else if (displayFloor == currentFloor) {
                    floorColor = color(180, 70, 70, 255);
                    borderColor = color(255, 120, 120, 255);
                    glowColor = color(255, 120, 120, 120);
                } else {
                    floorColor = color(60, 35, 35, 255);
                    borderColor = color(100, 50, 50, 255);
                    glowColor = color(100, 50, 50, 60);
                }
            }

            // Shadow beneath each floor
            graphics.method_25294(floorX + 2, floorY + floorHeight, floorX + floorWidth + 2, floorY + floorHeight + 2,
                color(0, 0, 0, 120));

            // Right side shadow for 3D effect
            graphics.method_25294(floorX + floorWidth, floorY + 2, floorX + floorWidth + 2, floorY + floorHeight,
                color(0, 0, 0, 100));

            // Additional depth shadow for the top three rows
            if (i < 3) {
                // The three top rows, which are the narrowest, get an extra shadow one pixel
                // further out.
                graphics.method_25294(floorX + 3, floorY + floorHeight + 2, floorX + floorWidth + 3, floorY + floorHeight + 3,
                    color(0, 0, 0, 60));
                graphics.method_25294(floorX + floorWidth + 2, floorY + 3, floorX + floorWidth + 3, floorY + floorHeight + 2,
                    color(0, 0, 0, 50));
            }

            // Only the current floor gets the animated glow, the corner sweep and the inner
            // highlights.
            if (displayFloor == currentFloor) {
                long time = System.currentTimeMillis();
                // pulse swings between 0.2 and 1.0 about every 1.6 s, and glowPulse between 0.4
                // and 1.0 about every 3.1 s, so the inner and outer glows drift out of phase.
                float pulse = (float) Math.sin(time / 250.0) * 0.4f + 0.6f;
                float glowPulse = (float) Math.sin(time / 500.0) * 0.3f + 0.7f;

                // Outer glow layers
                int outerGlowSize = 8;
                // Outer rings at distances 8 down to 5, each a one-pixel outline, reaching alpha
                // 30, 26, 22 and 18 at full glowPulse.
                for (int g = outerGlowSize; g > 4; g--) {
                    int baseAlpha = (int)(30 * ((float)g / outerGlowSize) * glowPulse);
                    int glowWithAlpha = (glowColor & 0x00FFFFFF) | (baseAlpha << 24);
                    graphics.method_25294(floorX - g, floorY - g, floorX + floorWidth + g, floorY - g + 1, glowWithAlpha);
                    graphics.method_25294(floorX - g, floorY + floorHeight + g - 1, floorX + floorWidth + g, floorY + floorHeight + g, glowWithAlpha);
                    graphics.method_25294(floorX - g, floorY - g, floorX - g + 1, floorY + floorHeight + g, glowWithAlpha);
                    graphics.method_25294(floorX + floorWidth + g - 1, floorY - g, floorX + floorWidth + g, floorY + floorHeight + g, glowWithAlpha);
                }

                // Inner glow layers
                int innerGlowSize = 4;
                for (int g = innerGlowSize; g > 0; g--) {
                    // Inner rings at distances 4 down to 1, reaching alpha 80, 60, 40 and 20,
                    // scaled by pulse.
                    int baseAlpha = (int)(80 * ((float)g / innerGlowSize) * pulse);
                    int glowWithAlpha = (glowColor & 0x00FFFFFF) | (baseAlpha << 24);
                    graphics.method_25294(floorX - g, floorY - g, floorX + floorWidth + g, floorY - g + 1, glowWithAlpha);
                    graphics.method_25294(floorX - g, floorY + floorHeight + g - 1, floorX + floorWidth + g, floorY + floorHeight + g, glowWithAlpha);
                    graphics.method_25294(floorX - g, floorY - g, floorX - g + 1, floorY + floorHeight + g, glowWithAlpha);
                    graphics.method_25294(floorX + floorWidth + g - 1, floorY - g, floorX + floorWidth + g, floorY + floorHeight + g, glowWithAlpha);
                }

                // Animated corner highlights
                int cornerAnimPhase = (int)((time / 30) % 20);
                // The corner sweep runs in a 600 ms cycle of twenty 30 ms phases. In phases 0–9
                // the marks move outward one pixel per phase while alpha falls from 100 to 10; in
                // phases 10–19 nothing is drawn.
                if (cornerAnimPhase < 10) {
                    int cornerSize = cornerAnimPhase;
                    int cornerAlpha = (int)(100 * (1.0f - cornerAnimPhase / 10.0f));
                    int cornerColor = (glowColor & 0x00FFFFFF) | (cornerAlpha << 24);

                    // Animated corner accents
                    for (int r = 0; r < 2; r++) {
                        // Each corner gets a two-pixel L, one horizontal and one vertical pixel
                        // pair, at distance cornerSize outside the floor's corner.
                        graphics.method_25294(floorX - cornerSize + r, floorY - cornerSize, floorX - cornerSize + r + 1, floorY - cornerSize + 1, cornerColor);
                        graphics.method_25294(floorX - cornerSize, floorY - cornerSize + r, floorX - cornerSize + 1, floorY - cornerSize + r + 1, cornerColor);
                    }
                    for (int r = 0; r < 2; r++) {
                        graphics.method_25294(floorX + floorWidth + cornerSize - r - 1, floorY - cornerSize, floorX + floorWidth + cornerSize - r, floorY - cornerSize + 1, cornerColor);
                        graphics.method_25294(floorX + floorWidth + cornerSize - 1, floorY - cornerSize + r, floorX + floorWidth + cornerSize, floorY - cornerSize + r + 1, cornerColor);
                    }
                    for (int r = 0; r < 2; r++) {
                        graphics.method_25294(floorX - cornerSize + r, floorY + floorHeight + cornerSize - 1, floorX - cornerSize + r + 1, floorY + floorHeight + cornerSize, cornerColor);
                        graphics.method_25294(floorX - cornerSize, floorY + floorHeight + cornerSize - r - 1, floorX - cornerSize + 1, floorY + floorHeight + cornerSize - r, cornerColor);
                    }
                    for (int r = 0; r < 2; r++) {
                        graphics.method_25294(floorX + floorWidth + cornerSize - r - 1, floorY + floorHeight + cornerSize - 1, floorX + floorWidth + cornerSize - r, floorY + floorHeight + cornerSize, cornerColor);
                        graphics.method_25294(floorX + floorWidth + cornerSize - 1, floorY + floorHeight + cornerSize - r - 1, floorX + floorWidth + cornerSize, floorY + floorHeight + cornerSize - r, cornerColor);
                    }
                }
            }

            // The floor body is drawn after its shadows and glow, so it covers their inner parts.
            graphics.method_25294(floorX, floorY, floorX + floorWidth, floorY + floorHeight, floorColor);

            // Highlights and shadows inside the body come from its fill, lightened or darkened by
            // 40.
            int highlightColor = BattleTowerStyledButton.lighten(floorColor, 40);
            graphics.method_25294(floorX + 1, floorY + 1, floorX + floorWidth - 1, floorY + 2, highlightColor); // Top edge
            graphics.method_25294(floorX + 1, floorY + 1, floorX + 2, floorY + floorHeight - 1, highlightColor); // Left edge

            int shadowColor = BattleTowerStyledButton.darken(floorColor, 40);
            graphics.method_25294(floorX + 2, floorY + floorHeight - 2, floorX + floorWidth - 1, floorY + floorHeight - 1, shadowColor); // Bottom edge
            graphics.method_25294(floorX + floorWidth - 2, floorY + 2, floorX + floorWidth - 1, floorY + floorHeight - 2, shadowColor); // Right edge

            // Subtle gradient shading along top portion of floor
            for (int gY = 0; gY < 3; gY++) {
                // Three rows below the top edge, in the fill's own colour, fading from alpha 30 to
                // 20 to 10.
                int gradAlpha = (int)(30 * (1.0f - gY / 3.0f));
                int topGradient = (floorColor & 0x00FFFFFF) | (gradAlpha << 24);
                graphics.method_25294(floorX + 2, floorY + 2 + gY, floorX + floorWidth - 2, floorY + 3 + gY, topGradient);
            }

            // Top and left edges use a lightened border and bottom and right use the plain border,
            // matching the raised look of the slots and buttons.
            int borderHighlight = BattleTowerStyledButton.lighten(borderColor, 20);
            graphics.method_25294(floorX, floorY, floorX + floorWidth, floorY + 1, borderHighlight);
            graphics.method_25294(floorX, floorY, floorX + 1, floorY + floorHeight, borderHighlight);
            graphics.method_25294(floorX, floorY + floorHeight - 1, floorX + floorWidth, floorY + floorHeight, borderColor);
            graphics.method_25294(floorX + floorWidth - 1, floorY, floorX + floorWidth, floorY + floorHeight, borderColor);

            // Extra inner lines and brighter corner marks keep the current floor distinct even at
            // the glow's low points.
            if (displayFloor == currentFloor) {
                int innerBorder = BattleTowerStyledButton.lighten(borderColor, 40);
                graphics.method_25294(floorX + 1, floorY + 1, floorX + floorWidth - 1, floorY + 2, innerBorder);
                graphics.method_25294(floorX + 1, floorY + 1, floorX + 2, floorY + floorHeight - 1, innerBorder);

                int cornerSize = 2;
                int cornerColor = BattleTowerStyledButton.lighten(borderColor, 60);
                graphics.method_25294(floorX + 2, floorY + 2, floorX + 2 + cornerSize, floorY + 3, cornerColor); // Top-left
                graphics.method_25294(floorX + 2, floorY + 2, floorX + 3, floorY + 2 + cornerSize, cornerColor);
                graphics.method_25294(floorX + floorWidth - 2 - cornerSize, floorY + 2, floorX + floorWidth - 2, floorY + 3, cornerColor); // Top-right
                graphics.method_25294(floorX + floorWidth - 3, floorY + 2, floorX + floorWidth - 2, floorY + 2 + cornerSize, cornerColor);
            }

            // Darkens the two top corner pixels of the border.
            int bevelColor = BattleTowerStyledButton.darken(floorColor, 20);
            graphics.method_25294(floorX, floorY, floorX + 1, floorY + 1, bevelColor); // Top-left
            graphics.method_25294(floorX + floorWidth - 1, floorY, floorX + floorWidth, floorY + 1, bevelColor); // Top-right

            // Subtle connection line between floors for clarity
            if (i < floorsToShow - 1) {
                // Calculate next floor's Y for positioning
                int nextFloorY = towerTopY + (int)((float)(i + 1) / (floorsToShow - 1) * (towerHeight - floorHeight));
                // Rows are about 14.2 pixels apart but only 12 tall, so most gaps are 2 pixels and
                // get no line. With the current sizes, only the 3-pixel gaps after the rows at
                // offsets 56 and 113 get a connector across the middle third of the row.
                int gapY = floorY + floorHeight;
                int gapHeight = nextFloorY - gapY;

                // Only draw connection line if there's a meaningful gap
                if (gapHeight > 2) {
                    int lineY = gapY + gapHeight / 2;
                    int lineColor = color(50, 60, 90, 100);
                    graphics.method_25294(floorX + floorWidth / 3, lineY, floorX + floorWidth * 2 / 3, lineY + 1, lineColor);
                }
            }

            String floorNum = String.valueOf(displayFloor);
            // Number colour: cyan for the current floor, purple for cleared floors below it, dim
            // for floors above it.
            int textColor = displayFloor == currentFloor ? ACCENT_CYAN :
                          (displayFloor < currentFloor ? ACCENT_PURPLE : TEXT_DIM);
            // Draw floor number centered on floor
            graphics.method_25300(field_22793, floorNum, towerCenterX, floorY + 2, textColor);

            // Draw boss Pokemon on the floor if Boss Mode is selected
            boolean isBossMode = selectedTeamMode == 2 && isBossModeAvailable();
            // Boss art appears only when boss mode is both selected and available, the same test
            // getSelectedBattleMode uses.
            if (isBossMode) {
                // Calculate Pokemon model position on the floor
                int modelCenterX = towerCenterX - 12; // Slightly left of center
                // The model sits 12 pixels left of the tower axis and 4 above the floor's middle,
                // beside the floor number.
                int modelCenterY = floorY + floorHeight / 2 - 4;

                // Render the floor-specific boss Pokemon (floors 1-32)
                if (displayFloor >= 1 && displayFloor <= BOSS_POKEMON.length) {
                    // Floors 1–32 show their listed boss; any higher floor shows a red glyph
                    // instead.
                    renderBossPokemonOnFloor(graphics, displayFloor, modelCenterX, modelCenterY, partialTick);
                } else {
                    // For floors beyond 32, show a skull icon for mystery boss
                    String skullIcon = "\u2620";
                    graphics.method_25300(field_22793, skullIcon, modelCenterX, floorY + 2, color(255, 80, 80, 255));
                }
            }

            // Check if mouse is hovering over this floor
            if (mouseX >= floorX && mouseX <= floorX + floorWidth &&
                mouseY >= floorY && mouseY <= floorY + floorHeight) {
                // Hover includes the right and bottom edges (<=), unlike most hit tests here.
                // Since rows are 2–3 pixels apart, no two floors share a hovered pixel.
                hoveredFloor = displayFloor;
            }

            // A floor with at least one active player gets an 8-pixel badge with the player count
            // at its right end.
            List<BattleTowerNetwork.ActivePlayerData> playersOnFloor = getPlayersOnFloor(displayFloor);
            if (!playersOnFloor.isEmpty()) {
                int badgeSize = 8;
                // Placed 3 pixels in from the floor's right edge and 2 below its top.
                int badgeX = floorX + floorWidth - badgeSize - 3;
                int badgeY = floorY + 2;

                // Outer glow effect
                int glowSize = 2;
                for (int g = glowSize; g > 0; g--) {
                    // Filled rectangles 2 and 1 pixels out with alpha 60 and 30, drawn under the
                    // badge.
                    int alpha = (60 * g / glowSize);
                    int badgeGlowColor = color(100, 200, 255, alpha);
                    graphics.method_25294(badgeX - g, badgeY - g, badgeX + badgeSize + g, badgeY + badgeSize + g, badgeGlowColor);
                }

                int badgeBg = color(20, 60, 90, 255);
                graphics.method_25294(badgeX, badgeY, badgeX + badgeSize, badgeY + badgeSize, badgeBg);

                graphics.method_25294(badgeX + 1, badgeY + 1, badgeX + badgeSize - 1, badgeY + 2,
                    BattleTowerStyledButton.lighten(badgeBg, 40));

                int badgeBorder = color(100, 220, 255, 255);
                graphics.method_25294(badgeX, badgeY, badgeX + badgeSize, badgeY + 1, badgeBorder);
                graphics.method_25294(badgeX, badgeY + badgeSize - 1, badgeX + badgeSize, badgeY + badgeSize, badgeBorder);
                graphics.method_25294(badgeX, badgeY, badgeX + 1, badgeY + badgeSize, badgeBorder);
                graphics.method_25294(badgeX + badgeSize - 1, badgeY, badgeX + badgeSize, badgeY + badgeSize, badgeBorder);

                String countText = String.valueOf(playersOnFloor.size());
                // Centred horizontally in the badge; a dark copy is drawn one pixel down and right
                // first, as a shadow.
                int textX = badgeX + (badgeSize - field_22793.method_1727(countText)) / 2;
                int textY = badgeY + 1;

                graphics.method_51433(field_22793, countText, textX + 1, textY + 1, color(0, 0, 0, 180), false);
                graphics.method_51433(field_22793, countText, textX, textY, color(120, 240, 255, 255), false);
            }
        }

        // The tooltip needs the cursor inside the section horizontally and over a floor that has
        // players, and the built lines are cached per floor.
        if (hoveredFloor > 0 && mouseX >= sectionX && mouseX <= sectionX + sectionW) {
            List<BattleTowerNetwork.ActivePlayerData> playersOnHoveredFloor = getPlayersOnFloor(hoveredFloor);
            if (!playersOnHoveredFloor.isEmpty()) {
                long now = System.currentTimeMillis();
                // Cache key: floor, player count and every name:mode pair in list order, so any
                // change in who is on the floor forces a rebuild.
                StringBuilder keyBuilder = new StringBuilder();
                keyBuilder.append(hoveredFloor).append("|").append(playersOnHoveredFloor.size());
                for (int i = 0; i < playersOnHoveredFloor.size(); i++) {
                    BattleTowerNetwork.ActivePlayerData playerData = playersOnHoveredFloor.get(i);
                    keyBuilder.append("|").append(playerData.playerName()).append(":").append(playerData.battleMode());
                }
                String tooltipKey = keyBuilder.toString();

                TooltipCacheEntry cacheEntry = towerTooltipCache.get(hoveredFloor);
                List<class_2561> tooltip;
                if (cacheEntry == null || cacheEntry.expiresAt < now || !cacheEntry.key.equals(tooltipKey)) {
                    tooltip = new ArrayList<>();
                    // A heading, then up to ten player lines, then one line counting any remaining
                    // players.
                    tooltip.add(TranslationHelper.translate("gui.tooltip.tower.floor_active", hoveredFloor).method_27695(class_124.field_1075, class_124.field_1067));

                    for (int i = 0; i < Math.min(playersOnHoveredFloor.size(), 10); i++) {
                        BattleTowerNetwork.ActivePlayerData playerData = playersOnHoveredFloor.get(i);

                        // Mode strings map to glyph prefixes, and unknown modes use the singles
                        // glyph.
                        String modeIcon = switch (playerData.battleMode()) {
                            case "SINGLES" -> "\u2694";
                            case "DOUBLES" -> "\u2694\u2694";
                            case "COOP_DOUBLES" -> "\u2694\u2694";
                            case "BOSS" -> "\u2605";
                            default -> "\u2694";
                        };

                        tooltip.add(class_2561.method_43470("  " + modeIcon + " " + playerData.playerName()).method_27692(class_124.field_1080));
                    }

                    // With 13 players, ten are listed and this line reports 3 more.
                    if (playersOnHoveredFloor.size() > 10) {
                        tooltip.add(TranslationHelper.translate("gui.tooltip.tower.more_players", playersOnHoveredFloor.size() - 10).method_27692(class_124.field_1063));
                    }

                    cacheEntry = new TooltipCacheEntry(tooltipKey, now + TOWER_TOOLTIP_CACHE_MS, tooltip);
                    towerTooltipCache.put(hoveredFloor, cacheEntry);
                } else {
                    tooltip = cacheEntry.tooltip;
                }

                // Queued after the party section's tooltip, so it wins if both were queued; render
                // may still replace it with a button hint.
                queueTooltip(tooltip, mouseX, mouseY);
            }
        }

        // Five stat lines in the section's top-left corner, 12 pixels apart.
        int statsX = sectionX + 6;
        int statsY = sectionY + 6;
        int statSpacing = 12;

        String floorText = "\u00a7b" + TranslationHelper.translate("gui.stats.floor", currentFloor).getString();
        graphics.method_51433(field_22793, floorText, statsX, statsY, TEXT_SECONDARY, false);

        String streakText = "\u00a7e" + TranslationHelper.translate("gui.stats.streak", currentStreak).getString();
        graphics.method_51433(field_22793, streakText, statsX, statsY + statSpacing, TEXT_SECONDARY, false);

        String bestText = "\u00a7a" + TranslationHelper.translate("gui.stats.best", highestFloor).getString();
        graphics.method_51433(field_22793, bestText, statsX, statsY + statSpacing * 2, TEXT_SECONDARY, false);

        // Max item uses for current floor
        int maxItems = ItemUsageConfig.get().getMaxItemUsesForFloor(currentFloor);
        String itemsValue;
        // Zero uses and negative (unlimited) values are shown as a word or symbol; any positive
        // limit is shown as its number.
        if (maxItems == 0) {
            itemsValue = "\u00a74" + TranslationHelper.translate("gui.stats.items.none").getString();
        } else if (maxItems < 0) {
            itemsValue = "\u00a72\u221e"; // Unlimited
        } else {
            itemsValue = "\u00a76" + String.valueOf(maxItems);
        }

        String itemsLabel = TranslationHelper.translate("gui.stats.items").getString();
        int neonPurple = color(200, 120, 255, 255);
        graphics.method_51433(field_22793, itemsLabel + " ", statsX, statsY + statSpacing * 3, neonPurple, false);
        // The value is drawn right after the label, measured including the label's trailing space.
        graphics.method_51433(field_22793, itemsValue, statsX + field_22793.method_1727(itemsLabel + " "), statsY + statSpacing * 3, TEXT_PRIMARY, false);

        // Display BP earned for current floor
        BPRewardsConfig bpConfig = BPRewardsConfig.get();
        // With no rewards config loaded, the floor reward shown defaults to 1 BP; allowLegendaries
        // is passed so the config can vary the reward by that setting.
        int bpForFloor = bpConfig != null ? bpConfig.getBPForFloor(currentFloor, allowLegendaries) : 1;
        String bpLabel = TranslationHelper.translate("gui.stats.bp").getString();
        String bpText = "\u00a76" + bpLabel + " \u00a7e+" + bpForFloor;
        graphics.method_51433(field_22793, bpText, statsX, statsY + statSpacing * 4, TEXT_SECONDARY, false);

        // Three badges stacked 11 pixels apart in the top-right corner, 48 pixels in from the
        // section's right edge.
        int gimmickX = sectionX + sectionW - 48;
        int gimmickY = sectionY + 6;
        int badgeWidth = 42;
        int badgeHeight = 10;
        int badgeSpacing = 11;

        // The badges reflect GimmickRestrictions for the current floor only.
        boolean aiMega = GimmickRestrictions.isGimmickAllowed(currentFloor, GimmickRestrictions.Gimmick.MEGA);
        boolean aiTera = GimmickRestrictions.isGimmickAllowed(currentFloor, GimmickRestrictions.Gimmick.TERA);
        boolean aiDyna = GimmickRestrictions.isGimmickAllowed(currentFloor, GimmickRestrictions.Gimmick.DYNAMAX);

        drawGimmickBadge(graphics, gimmickX, gimmickY, badgeWidth, badgeHeight, TranslationHelper.translate("gui.badge.mega").getString(), aiMega, ACCENT_PURPLE);
        drawGimmickBadge(graphics, gimmickX, gimmickY + badgeSpacing, badgeWidth, badgeHeight, TranslationHelper.translate("gui.badge.tera").getString(), aiTera, ACCENT_CYAN);
        drawGimmickBadge(graphics, gimmickX, gimmickY + badgeSpacing * 2, badgeWidth, badgeHeight, TranslationHelper.translate("gui.badge.dyna").getString(), aiDyna, 0xFFFF64B4);

        // Settings rows start 45 pixels above the section bottom, below the floor rows, and are
        // inset 10 pixels on each side.
        int settingsY = sectionY + sectionH - 45;
        drawSettingsSection(graphics, sectionX + 10, settingsY, sectionW - 20, mouseX, mouseY);

        // Same button-row constants as isMouseOverLockInButton and isMouseOverStartBattleButton.
        int btnW = 55;
        int btnSpacing = 4;
        int totalBtnWidth = btnW * 3 + btnSpacing * 2;
        int btnStartX = towerCenterX - totalBtnWidth / 2;
        int btnY = sectionY + sectionH + 4;

        // Button logic based on party lock status
        if (!partyLockedIn) {
            // State: No party lock yet - show functional Lock In button
            lockInHovered = drawButton(graphics, btnStartX, btnY, btnW, 22,
                    TranslationHelper.translate("gui.button.lock_in").getString(), mouseX, mouseY, hasValidParty() && isPartyValidForSelectedMode());
        } else if (!runActive) {
            // State: Party locked but no run started yet - show functional "Locked" button
            unlockHovered = drawLockedButton(graphics, btnStartX, btnY, btnW, 22,
                    TranslationHelper.translate("gui.button.locked").getString(), mouseX, mouseY);
        } else {
            // State: Run is active (run started) - show green "Locked" button (no function)
            drawLockedButton(graphics, btnStartX, btnY, btnW, 22,
                    TranslationHelper.translate("gui.button.locked").getString(), mouseX, mouseY);
        }

        // Start Battle button - always functional when party is locked in
        int startBtnX = btnStartX + btnW + btnSpacing;
        // Enabled exactly when the party is locked in; the click handler checks partyLockedIn
        // again before sending.
        startBattleHovered = drawButton(graphics, startBtnX, btnY, btnW, 22,
                "\u00a7l" + TranslationHelper.translate("gui.button.battle").getString(), mouseX, mouseY, partyLockedIn);

        int forfeitBtnX = startBtnX + btnW + btnSpacing;
        // Forfeit exists only during a run. While it is hidden, its hover flag keeps the false
        // value set at the start of the frame.
        if (runActive) {
            forfeitHovered = drawButton(graphics, forfeitBtnX, btnY, btnW, 22,
                    "\u00a7c" + TranslationHelper.translate("gui.button.forfeit").getString(), mouseX, mouseY, true);
        }

        // Animated scanning line effect
        long scanTime = System.currentTimeMillis();
        // Wall-clock position in a 3-second cycle: 1.5 s into the cycle, the line is halfway down
        // the 140-pixel tower span.
        float scanProgress = (scanTime % 3000) / 3000.0f; // 3 second cycle through tower height
        int scanLineY = towerTopY + (int)(scanProgress * towerHeight);
        // Repeats the row geometry of the main loop to find which row the line crosses; in the
        // gaps between rows nothing is drawn.
        for (int i = 0; i < floorsToShow; i++) {
            float visualProgress = (float) i / (floorsToShow - 1);
            int floorWidth = 40 + (int)(visualProgress * 100);
            int floorHeight = 12;
            int floorX = towerCenterX - floorWidth / 2;
            int floorY = towerTopY + (int)(visualProgress * (towerHeight - floorHeight));

            // Check if scan line intersects this floor
            if (scanLineY >= floorY && scanLineY < floorY + floorHeight) {
                // Draw bright scan line through this floor
                for (int x = 0; x < floorWidth - 2; x++) {
                    // Same colour ramp as the tooltip border, at alpha 150, across the row's inner
                    // width.
                    float t = (float) x / (floorWidth - 2);
                    int r = (int)(100 + 80 * t);
                    int g = (int)(160 - 100 * t);
                    int b = (int)(240 + 15 * t);
                    int scanLineColor = color(r, g, b, 150);
                    graphics.method_25294(floorX + 1 + x, scanLineY, floorX + 2 + x, scanLineY + 1, scanLineColor);
                }

                // Add trailing glow
                for (int t = 1; t <= 4; t++) {
                    // Trail rows above the scan line stay within the same floor row and fade
                    // through alpha 75, 50, 25 and 0 for t = 1 to 4.
                    int trailY = scanLineY - t;
                    if (trailY >= floorY) {
                        int trailAlpha = (int)(100 * (1.0f - t / 4.0f));
                        for (int x = 0; x < floorWidth - 2; x++) {
                            float gradientProgress = (float) x / (floorWidth - 2);
                            int r = (int)(100 + 80 * gradientProgress);
                            int g = (int)(160 - 100 * gradientProgress);
                            int b = (int)(240 + 15 * gradientProgress);
                            int trailColor = color(r, g, b, trailAlpha);
                            graphics.method_25294(floorX + 1 + x, trailY, floorX + 2 + x, trailY + 1, trailColor);
                        }
                    }
                }
            }
        }
    }

    /**
     * Check if party has valid Pokemon
     */
    private boolean hasValidParty() {
        // Only checks that at least one entry arrived; the mode-specific size limits live in
        // isPartyValidForSelectedMode.
        return !partyData.isEmpty();
    }

    private BattleSettings.BattleMode getSelectedBattleMode() {
        // Boss overrides the chosen battle format when team mode 2 is selected and the feature is
        // available. Otherwise format index 1 maps to doubles, 2 to co-op and anything else to
        // singles.
        if (selectedTeamMode == 2 && isBossModeAvailable()) {
            return BattleSettings.BattleMode.BOSS;
        }

        return switch (selectedBattleMode) {
            case 1 -> BattleSettings.BattleMode.DOUBLES;
            case 2 -> BattleSettings.BattleMode.COOP_DOUBLES;
            default -> BattleSettings.BattleMode.SINGLES;
        };
    }

    private String getSelectedTeamModeName() {
        // Boss (index 2) is reported as NORMAL, because boss is sent as the battle mode instead;
        // random also becomes NORMAL when the server disallows it.
        int effectiveTeamMode = randomTeamModeAllowed ? selectedTeamMode : 0;
        return effectiveTeamMode == 1 ? "RANDOM" : "NORMAL";
    }

    private boolean isBossModeAvailable() {
        // Delegates to BattleTower.isMegaShowdownAvailable. When that returns false, boss
        // selections are dropped or ignored throughout the screen.
        return BattleTower.isMegaShowdownAvailable();
    }

    private int getBossPartyCapForSelection() {
        // Party size required for a boss run, by player count: 1 → 6, 2 → 3, 3 → 2, so count × cap
        // is 6 in every case.
        return switch (Math.max(1, Math.min(3, selectedBossPlayerCount))) {
            case 1 -> 6;
            case 2 -> 3;
            default -> 2;
        };
    }

    /**
     * Check if party size is valid for selected battle mode
     */
    private boolean isPartyValidForSelectedMode() {
        // Boss mode needs exactly the cap; other modes accept any size within the mode's own
        // minimum and maximum.
        int partySize = partyData.size();
        BattleSettings.BattleMode mode = getSelectedBattleMode();

        if (mode == BattleSettings.BattleMode.BOSS) {
            int cap = getBossPartyCapForSelection();
            return partySize == cap;
        }

        return partySize >= mode.getMinPokemon() && partySize <= mode.getMaxPokemon();
    }

    /**
     * Draws four settings rows, plus the boss player count when boss is selected. Each value is a
     * boxed, clickable control when no run is active and plain text during a run, and hover flags
     * are set only in the clickable case.
     */
    private void drawSettingsSection(class_332 graphics, int x, int y, int w, int mouseX, int mouseY) {
        int settingY = y;
        // Rows are 11 pixels apart, starting at y.
        int settingSpacing = 11;

        String[] levelModes = {
            TranslationHelper.translate("gui.settings.level.50").getString(),
            TranslationHelper.translate("gui.settings.level.100").getString()
        };
        String levelLabel = TranslationHelper.translate("gui.settings.level.label").getString();
        // Indexes the array directly, so selectedLevelMode must be 0 or 1; updateRunState and the
        // click cycle keep it there.
        String levelValue = levelModes[selectedLevelMode];

        graphics.method_51433(field_22793, "\u00a7e" + levelLabel + " ", x, settingY, TEXT_SECONDARY, false);
        int labelWidth = field_22793.method_1727(levelLabel + " ");
        int valueWidth = field_22793.method_1727(levelValue);
        // Each value starts right after its label, measured including the label's trailing space.
        int valueX = x + labelWidth;

        int btnPadding = 3;
        // During a run no box is drawn and levelModeHovered stays false, which is what makes the
        // click handler ignore this control.
        if (!runActive) {
            // Draw button-like background for clickable level mode
            int btnX = valueX - btnPadding;
            // The box adds 3 pixels of padding on each side of the value and runs from 2 above its
            // top, 11 pixels tall in total.
            int btnY = settingY - 2;
            int btnW = valueWidth + btnPadding * 2;
            int btnH = 11;

            // Check hover
            levelModeHovered = mouseX >= btnX && mouseX < btnX + btnW && mouseY >= btnY && mouseY < btnY + btnH;

            // Solid background (no transparency)
            int bgColor = levelModeHovered ? BattleTowerStyledButton.getButtonHover() : BattleTowerStyledButton.getButtonBg();
            // All the clickable values share one box recipe: fill, a darker bottom band, edges
            // with darker bottom and right, a top highlight, and zero-alpha corner pixels. Only
            // the colours vary.
            graphics.method_25294(btnX + 1, btnY + 1, btnX + btnW - 1, btnY + btnH - 1, bgColor);

            // Bottom shadow for depth
            graphics.method_25294(btnX + 1, btnY + btnH - 3, btnX + btnW - 1, btnY + btnH - 1, BattleTowerStyledButton.darken(bgColor, 12));

            // Solid border
            int borderColor = levelModeHovered ? BattleTowerStyledButton.getButtonBorderHover() : BattleTowerStyledButton.getButtonBorder();
            graphics.method_25294(btnX + 1, btnY, btnX + btnW - 1, btnY + 1, borderColor); // Top
            graphics.method_25294(btnX + 1, btnY + btnH - 1, btnX + btnW - 1, btnY + btnH, BattleTowerStyledButton.darken(borderColor, 25)); // Bottom
            graphics.method_25294(btnX, btnY + 1, btnX + 1, btnY + btnH - 1, borderColor); // Left
            graphics.method_25294(btnX + btnW - 1, btnY + 1, btnX + btnW, btnY + btnH - 1, BattleTowerStyledButton.darken(borderColor, 25)); // Right

            // Top highlight
            graphics.method_25294(btnX + 2, btnY + 1, btnX + btnW - 2, btnY + 2, BattleTowerStyledButton.lighten(bgColor, 18));

            // Corner overrides
            graphics.method_25294(btnX, btnY, btnX + 1, btnY + 1, BattleTowerStyledButton.color(0, 0, 0, 0));
            graphics.method_25294(btnX + btnW - 1, btnY, btnX + btnW, btnY + 1, BattleTowerStyledButton.color(0, 0, 0, 0));
            graphics.method_25294(btnX, btnY + btnH - 1, btnX + 1, btnY + btnH, BattleTowerStyledButton.color(0, 0, 0, 0));
            graphics.method_25294(btnX + btnW - 1, btnY + btnH - 1, btnX + btnW, btnY + btnH, BattleTowerStyledButton.color(0, 0, 0, 0));

            graphics.method_51433(field_22793, "\u00a7e" + levelValue, valueX, settingY, BattleTowerStyledButton.getTextPrimary(), false);
        } else {
            graphics.method_51433(field_22793, "\u00a7e" + levelValue, valueX, settingY, TEXT_SECONDARY, false);
        }

        settingY += settingSpacing;

        String onOff = allowLegendaries
                ? TranslationHelper.translate("gui.settings.on").getString()
                : TranslationHelper.translate("gui.settings.off").getString();
        String legendLabel = TranslationHelper.translate("gui.settings.legends.label").getString();
        String legendLabelColor = allowLegendaries ? "\u00a7a" : "\u00a7c";

        graphics.method_51433(field_22793, legendLabelColor + legendLabel + " ", x, settingY, TEXT_SECONDARY, false);
        int legendLabelWidth = field_22793.method_1727(legendLabel + " ");
        int legendValueWidth = field_22793.method_1727(onOff);
        int legendValueX = x + legendLabelWidth;

        if (!runActive) {
            // Draw button-like background for clickable legendary toggle
            int btnX = legendValueX - btnPadding;
            int btnY = settingY - 2;
            int btnW = legendValueWidth + btnPadding * 2;
            int btnH = 11;

            // Check hover
            legendaryToggleHovered = mouseX >= btnX && mouseX < btnX + btnW && mouseY >= btnY && mouseY < btnY + btnH;

            // Solid background (no transparency)
            int bgColor = legendaryToggleHovered ? BattleTowerStyledButton.getButtonHover() : BattleTowerStyledButton.getButtonBg();
            graphics.method_25294(btnX + 1, btnY + 1, btnX + btnW - 1, btnY + btnH - 1, bgColor);

            // Bottom shadow for depth
            graphics.method_25294(btnX + 1, btnY + btnH - 3, btnX + btnW - 1, btnY + btnH - 1, BattleTowerStyledButton.darken(bgColor, 12));

            // Solid border with toggle state color
            int borderColor = allowLegendaries ? ACCENT_GREEN : 0xFFC85050;
            // The border is green or red by state; when hovered, green is lightened and red is
            // swapped for a brighter red.
            if (legendaryToggleHovered) {
                borderColor = allowLegendaries ? BattleTowerStyledButton.lighten(ACCENT_GREEN, 20) : 0xFFFF6464;
            }
            graphics.method_25294(btnX + 1, btnY, btnX + btnW - 1, btnY + 1, borderColor); // Top
            graphics.method_25294(btnX + 1, btnY + btnH - 1, btnX + btnW - 1, btnY + btnH, BattleTowerStyledButton.darken(borderColor, 25)); // Bottom
            graphics.method_25294(btnX, btnY + 1, btnX + 1, btnY + btnH - 1, borderColor); // Left
            graphics.method_25294(btnX + btnW - 1, btnY + 1, btnX + btnW, btnY + btnH - 1, BattleTowerStyledButton.darken(borderColor, 25)); // Right

            // Top highlight
            graphics.method_25294(btnX + 2, btnY + 1, btnX + btnW - 2, btnY + 2, BattleTowerStyledButton.lighten(bgColor, 18));

            // Corner overrides
            graphics.method_25294(btnX, btnY, btnX + 1, btnY + 1, BattleTowerStyledButton.color(0, 0, 0, 0));
            graphics.method_25294(btnX + btnW - 1, btnY, btnX + btnW, btnY + 1, BattleTowerStyledButton.color(0, 0, 0, 0));
            graphics.method_25294(btnX, btnY + btnH - 1, btnX + 1, btnY + btnH, BattleTowerStyledButton.color(0, 0, 0, 0));
            graphics.method_25294(btnX + btnW - 1, btnY + btnH - 1, btnX + btnW, btnY + btnH, BattleTowerStyledButton.color(0, 0, 0, 0));

            String legendValue = allowLegendaries ? "\u00a7a" + onOff : "\u00a7c" + onOff;
            graphics.method_51433(field_22793, legendValue, legendValueX, settingY, BattleTowerStyledButton.getTextPrimary(), false);

        } else {
            String legendValue = allowLegendaries ? "\u00a7a" + onOff : "\u00a7c" + onOff;
            graphics.method_51433(field_22793, legendValue, legendValueX, settingY, TEXT_SECONDARY, false);
        }

        // A BP note follows the toggle whenever legendaries are on, whether or not a run is
        // active.
        if (allowLegendaries) {
            int bpWarningX = legendValueX + legendValueWidth + 4;
            String bpWarning = TranslationHelper.translate("gui.settings.bp_warning").getString();
            graphics.method_51433(field_22793, "\u00a78\u00a7o(" + bpWarning + ")", bpWarningX, settingY, TEXT_DIM, false);
        }

        settingY += settingSpacing;

        String[] battleModes = {
            TranslationHelper.translate("gui.settings.mode.singles").getString(),
            TranslationHelper.translate("gui.settings.mode.doubles").getString(),
            TranslationHelper.translate("gui.settings.mode.coop").getString()
        };
        // Colour prefixes by format index, parallel to battleModes; both arrays need
        // selectedBattleMode in 0–2.
        String[] formatColors = {"\u00a7b", "\u00a7e", "\u00a7d"};
        String formatLabel = TranslationHelper.translate("gui.settings.format.label").getString();
        String formatValue = battleModes[selectedBattleMode];

        graphics.method_51433(field_22793, formatColors[selectedBattleMode] + formatLabel + " ", x, settingY, TEXT_SECONDARY, false);
        int formatLabelWidth = field_22793.method_1727(formatLabel + " ");
        int formatValueWidth = field_22793.method_1727(formatValue);
        int formatValueX = x + formatLabelWidth;

        if (!runActive) {
            // Draw button-like background for clickable format mode
            int btnX = formatValueX - btnPadding;
            int btnY = settingY - 2;
            int btnW = formatValueWidth + btnPadding * 2;
            int btnH = 11;

            // Check hover
            battleModeHovered = mouseX >= btnX && mouseX < btnX + btnW && mouseY >= btnY && mouseY < btnY + btnH;

            // Solid background (no transparency)
            int bgColor = battleModeHovered ? BattleTowerStyledButton.getButtonHover() : BattleTowerStyledButton.getButtonBg();
            graphics.method_25294(btnX + 1, btnY + 1, btnX + btnW - 1, btnY + btnH - 1, bgColor);

            // Bottom shadow for depth
            graphics.method_25294(btnX + 1, btnY + btnH - 3, btnX + btnW - 1, btnY + btnH - 1, BattleTowerStyledButton.darken(bgColor, 12));

            // Solid border based on format mode
            int accentColor = (selectedBattleMode == 0) ? ACCENT_CYAN : (selectedBattleMode == 1) ? ACCENT_GOLD : ACCENT_PURPLE;
            // The border accent follows the format: cyan for singles, gold for doubles and purple
            // for co-op.
            int borderColor = battleModeHovered ? BattleTowerStyledButton.lighten(accentColor, 20) : accentColor;
            graphics.method_25294(btnX + 1, btnY, btnX + btnW - 1, btnY + 1, borderColor); // Top
            graphics.method_25294(btnX + 1, btnY + btnH - 1, btnX + btnW - 1, btnY + btnH, BattleTowerStyledButton.darken(borderColor, 25)); // Bottom
            graphics.method_25294(btnX, btnY + 1, btnX + 1, btnY + btnH - 1, borderColor); // Left
            graphics.method_25294(btnX + btnW - 1, btnY + 1, btnX + btnW, btnY + btnH - 1, BattleTowerStyledButton.darken(borderColor, 25)); // Right

            // Top highlight
            graphics.method_25294(btnX + 2, btnY + 1, btnX + btnW - 2, btnY + 2, BattleTowerStyledButton.lighten(bgColor, 18));

            // Corner overrides
            graphics.method_25294(btnX, btnY, btnX + 1, btnY + 1, BattleTowerStyledButton.color(0, 0, 0, 0));
            graphics.method_25294(btnX + btnW - 1, btnY, btnX + btnW, btnY + 1, BattleTowerStyledButton.color(0, 0, 0, 0));
            graphics.method_25294(btnX, btnY + btnH - 1, btnX + 1, btnY + btnH, BattleTowerStyledButton.color(0, 0, 0, 0));
            graphics.method_25294(btnX + btnW - 1, btnY + btnH - 1, btnX + btnW, btnY + btnH, BattleTowerStyledButton.color(0, 0, 0, 0));

            graphics.method_51433(field_22793, formatColors[selectedBattleMode] + formatValue, formatValueX, settingY, BattleTowerStyledButton.getTextPrimary(), false);

        } else {
            graphics.method_51433(field_22793, formatColors[selectedBattleMode] + formatValue, formatValueX, settingY, TEXT_SECONDARY, false);
        }

        settingY += settingSpacing;

        String modeLabel = TranslationHelper.translate("gui.settings.mode.label").getString();
        String[] teamModes = {
            TranslationHelper.translate("gui.settings.mode.normal").getString(),
            TranslationHelper.translate("gui.settings.mode.random").getString(),
            TranslationHelper.translate("gui.settings.mode.boss").getString()
        };
        String[] modeColors = {"\u00a7f", "\u00a7a", "\u00a7c"};
        // Selectable team modes: only normal when random is disallowed; otherwise normal and
        // random, plus boss when it is available.
        int selectableModeCount = randomTeamModeAllowed ? (isBossModeAvailable() ? 3 : 2) : 1;
        int maxModeIndex = Math.max(0, selectableModeCount - 1);
        // Resets an out-of-range choice while drawing. If boss was selected but is unavailable,
        // the count is 2 and index 2 becomes 0. This writes state, so it also affects the next
        // click.
        if (selectedTeamMode > maxModeIndex) {
            selectedTeamMode = 0;
        }
        // Display index, clamped to the selectable range and forced to 0 when random is
        // disallowed.
        int effectiveTeamMode = randomTeamModeAllowed ? Math.max(0, Math.min(maxModeIndex, selectedTeamMode)) : 0;
        String modeValue = teamModes[effectiveTeamMode];
        // Boss counts as selected only if index 2 survived the clamp and the feature is available;
        // the shown value then gains a marker glyph.
        boolean bossModeSelected = (effectiveTeamMode == 2) && isBossModeAvailable();
        String modeDisplayValue = bossModeSelected ? modeValue + " \u2620" : modeValue;

        int neonPurple = color(200, 120, 255, 255);
        graphics.method_51433(field_22793, modeLabel + " ", x, settingY, neonPurple, false);
        int modeLabelWidth = field_22793.method_1727(modeLabel + " ");
        int modeValueWidth = field_22793.method_1727(modeDisplayValue);
        int modeValueX = x + modeLabelWidth;

        // This control and the boss count are clickable only outside a run and only while random
        // is allowed.
        if (!runActive && randomTeamModeAllowed) {
            // Draw button-like background for clickable mode
            int btnX = modeValueX - btnPadding;
            int btnY = settingY - 2;
            int btnW = modeValueWidth + btnPadding * 2;
            int btnH = 11;

            // Check hover
            modeHovered = mouseX >= btnX && mouseX < btnX + btnW && mouseY >= btnY && mouseY < btnY + btnH;

            // Solid background (no transparency)
            int bgColor = modeHovered ? BattleTowerStyledButton.getButtonHover() : BattleTowerStyledButton.getButtonBg();
            graphics.method_25294(btnX + 1, btnY + 1, btnX + btnW - 1, btnY + btnH - 1, bgColor);

            // Bottom shadow for depth
            graphics.method_25294(btnX + 1, btnY + btnH - 3, btnX + btnW - 1, btnY + btnH - 1, BattleTowerStyledButton.darken(bgColor, 12));

            // Solid border
            int borderColor = modeHovered ? BattleTowerStyledButton.getButtonBorderHover() : BattleTowerStyledButton.getButtonBorder();
            graphics.method_25294(btnX + 1, btnY, btnX + btnW - 1, btnY + 1, borderColor); // Top
            graphics.method_25294(btnX + 1, btnY + btnH - 1, btnX + btnW - 1, btnY + btnH, BattleTowerStyledButton.darken(borderColor, 25)); // Bottom
            graphics.method_25294(btnX, btnY + 1, btnX + 1, btnY + btnH - 1, borderColor); // Left
            graphics.method_25294(btnX + btnW - 1, btnY + 1, btnX + btnW, btnY + btnH - 1, BattleTowerStyledButton.darken(borderColor, 25)); // Right

            // Top highlight
            graphics.method_25294(btnX + 2, btnY + 1, btnX + btnW - 2, btnY + 2, BattleTowerStyledButton.lighten(bgColor, 18));

            // Corner overrides
            graphics.method_25294(btnX, btnY, btnX + 1, btnY + 1, BattleTowerStyledButton.color(0, 0, 0, 0));
            graphics.method_25294(btnX + btnW - 1, btnY, btnX + btnW, btnY + 1, BattleTowerStyledButton.color(0, 0, 0, 0));
            graphics.method_25294(btnX, btnY + btnH - 1, btnX + 1, btnY + btnH, BattleTowerStyledButton.color(0, 0, 0, 0));
            graphics.method_25294(btnX + btnW - 1, btnY + btnH - 1, btnX + btnW, btnY + btnH, BattleTowerStyledButton.color(0, 0, 0, 0));

            graphics.method_51433(field_22793, modeColors[effectiveTeamMode] + modeDisplayValue, modeValueX, settingY, BattleTowerStyledButton.getTextPrimary(), false);
        } else {
            graphics.method_51433(field_22793, modeDisplayValue, modeValueX, settingY, TEXT_SECONDARY, false);
        }

        // The player-count control is drawn 8 pixels to the right of the mode value.
        if (bossModeSelected) {
            String[] bossPlayerModes = {
                TranslationHelper.translate("gui.settings.boss.players.1").getString(),
                TranslationHelper.translate("gui.settings.boss.players.2").getString(),
                TranslationHelper.translate("gui.settings.boss.players.3").getString()
            };
            // Clamped to 1–3 and used as a 1-based index into the three labels.
            int clampedBossMode = Math.max(1, Math.min(3, selectedBossPlayerCount));
            String bossModeValue = bossPlayerModes[clampedBossMode - 1];
            int bossModeValueX = modeValueX + modeValueWidth + 8;
            int bossModeValueW = field_22793.method_1727(bossModeValue);

            if (!runActive && randomTeamModeAllowed) {
                int btnX = bossModeValueX - btnPadding;
                int btnY = settingY - 2;
                int btnW = bossModeValueW + btnPadding * 2;
                int btnH = 11;

                bossPlayerCountHovered = mouseX >= btnX && mouseX < btnX + btnW && mouseY >= btnY && mouseY < btnY + btnH;

                int bgColor = bossPlayerCountHovered ? BattleTowerStyledButton.getButtonHover() : BattleTowerStyledButton.getButtonBg();
                graphics.method_25294(btnX + 1, btnY + 1, btnX + btnW - 1, btnY + btnH - 1, bgColor);
                graphics.method_25294(btnX + 1, btnY + btnH - 3, btnX + btnW - 1, btnY + btnH - 1, BattleTowerStyledButton.darken(bgColor, 12));

                int accentColor = ACCENT_GOLD;
                int borderColor = bossPlayerCountHovered ? BattleTowerStyledButton.lighten(accentColor, 20) : accentColor;
                graphics.method_25294(btnX + 1, btnY, btnX + btnW - 1, btnY + 1, borderColor);
                graphics.method_25294(btnX + 1, btnY + btnH - 1, btnX + btnW - 1, btnY + btnH, BattleTowerStyledButton.darken(borderColor, 25));
                graphics.method_25294(btnX, btnY + 1, btnX + 1, btnY + btnH - 1, borderColor);
                graphics.method_25294(btnX + btnW - 1, btnY + 1, btnX + btnW, btnY + btnH - 1, BattleTowerStyledButton.darken(borderColor, 25));

                graphics.method_25294(btnX + 2, btnY + 1, btnX + btnW - 2, btnY + 2, BattleTowerStyledButton.lighten(bgColor, 18));

                graphics.method_25294(btnX, btnY, btnX + 1, btnY + 1, BattleTowerStyledButton.color(0, 0, 0, 0));
                graphics.method_25294(btnX + btnW - 1, btnY, btnX + btnW, btnY + 1, BattleTowerStyledButton.color(0, 0, 0, 0));
                graphics.method_25294(btnX, btnY + btnH - 1, btnX + 1, btnY + btnH, BattleTowerStyledButton.color(0, 0, 0, 0));
                graphics.method_25294(btnX + btnW - 1, btnY + btnH - 1, btnX + btnW, btnY + btnH, BattleTowerStyledButton.color(0, 0, 0, 0));

                graphics.method_51433(field_22793, "\u00a76" + bossModeValue, bossModeValueX, settingY, BattleTowerStyledButton.getTextPrimary(), false);
            } else {
                graphics.method_51433(field_22793, "\u00a76" + bossModeValue, bossModeValueX, settingY, TEXT_SECONDARY, false);
            }
        }
    }

    /**
     * Draw a locked-style button (green with "Locked" text)
     */
    private boolean drawLockedButton(class_332 graphics, int x, int y, int w, int h, String text, int mouseX, int mouseY) {
        // Green locked-state button. It reports hover the way drawButton does but has no disabled
        // look, and the caller decides whether that hover does anything.
        boolean hovered = mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h;

        int greenBg = color(40, 80, 60, 255);
        graphics.method_25294(x + 1, y + 1, x + w - 1, y + h - 1, greenBg);
        graphics.method_25294(x + 1, y + h - 3, x + w - 1, y + h - 1, BattleTowerStyledButton.darken(greenBg, 15));

        graphics.method_25294(x + 1, y, x + w - 1, y + 1, ACCENT_GREEN); // Top
        graphics.method_25294(x + 1, y + h - 1, x + w - 1, y + h, BattleTowerStyledButton.darken(ACCENT_GREEN, 30)); // Bottom
        graphics.method_25294(x, y + 1, x + 1, y + h - 1, ACCENT_GREEN); // Left
        graphics.method_25294(x + w - 1, y + 1, x + w, y + h - 1, BattleTowerStyledButton.darken(ACCENT_GREEN, 30)); // Right

        graphics.method_25294(x + 2, y + 1, x + w - 2, y + 2, BattleTowerStyledButton.lighten(greenBg, 20)); // Top
        graphics.method_25294(x + 1, y + 2, x + 2, y + h - 3, BattleTowerStyledButton.lighten(greenBg, 10)); // Left

        graphics.method_25294(x, y, x + 1, y + 1, BattleTowerStyledButton.color(0, 0, 0, 0));
        graphics.method_25294(x + w - 1, y, x + w, y + 1, BattleTowerStyledButton.color(0, 0, 0, 0));
        graphics.method_25294(x, y + h - 1, x + 1, y + h, BattleTowerStyledButton.color(0, 0, 0, 0));
        graphics.method_25294(x + w - 1, y + h - 1, x + w, y + h, BattleTowerStyledButton.color(0, 0, 0, 0));

        int centerX = x + w / 2;
        int textY = y + (h - 8) / 2;
        graphics.method_25300(field_22793, text, centerX, textY, ACCENT_GREEN);

        return hovered;
    }

    /**
     * Shop section
     */
    private void drawShopSection(class_332 graphics, int mouseX, int mouseY) {
        // Shop geometry; method_25401 repeats these four numbers to decide whether the wheel
        // scrolls the shop.
        int sectionX = guiLeft + 222;
        int sectionY = guiTop + 30;
        int sectionW = 150;
        int sectionH = 200;

        // Draw section background
        graphics.method_25294(sectionX, sectionY, sectionX + sectionW, sectionY + sectionH, SECTION_BG);

        // Simplified border
        graphics.method_25294(sectionX, sectionY, sectionX + sectionW, sectionY + 2, ACCENT_PURPLE);
        graphics.method_25294(sectionX, sectionY + sectionH - 2, sectionX + sectionW, sectionY + sectionH,
            BattleTowerStyledButton.darken(ACCENT_PURPLE, 40));
        graphics.method_25294(sectionX, sectionY, sectionX + 2, sectionY + sectionH, ACCENT_PURPLE);
        graphics.method_25294(sectionX + sectionW - 2, sectionY, sectionX + sectionW, sectionY + sectionH,
            BattleTowerStyledButton.darken(ACCENT_PURPLE, 40));
        graphics.method_25294(sectionX + 2, sectionY + 2, sectionX + sectionW - 2, sectionY + 3,
            BattleTowerStyledButton.lighten(SECTION_BG, 20));

        String shopTitle = TranslationHelper.translate("gui.shop.title").getString();
        int titleWidth = field_22793.method_1727(shopTitle);
        // A dark plate as wide as the title plus padding sits behind it.
        graphics.method_25294(sectionX + 4, sectionY + 3, sectionX + titleWidth + 10, sectionY + 14, color(40, 35, 55, 200));
        graphics.method_51433(field_22793, "\u00a7l" + shopTitle, sectionX + 7, sectionY + 5, ACCENT_GOLD, false);

        graphics.method_25294(sectionX + 4, sectionY + 16, sectionX + sectionW - 4, sectionY + 17, BORDER_COLOR);

        int itemY = sectionY + 20;
        int itemHeight = 18;
        // Seven 18-pixel rows starting 20 below the section top; the click, wheel and drag code
        // also use 7 as the visible count.
        int visibleItems = 7;

        // Stops at seven rows or at the end of the list.
        for (int i = 0; i < visibleItems && (i + shopScrollOffset) < shopItems.size(); i++) {
            int index = i + shopScrollOffset;
            ShopItem item = shopItems.get(index);

            int itemX = sectionX + 4;
            int currentY = itemY + i * itemHeight;
            // Rows are 126 wide, starting 4 pixels in, which leaves a 20-pixel column at the right
            // for the scroll controls.
            int itemW = sectionW - 24;

            // The row's last pixel line is excluded (itemHeight − 1), leaving a one-pixel dead
            // line between rows.
            boolean hovered = mouseX >= itemX && mouseX < itemX + itemW &&
                            mouseY >= currentY && mouseY < currentY + itemHeight - 1;

            // Items already in the cart get a lighter fill, a purple border and a bracketed count
            // prefix.
            int cartQuantity = shoppingCart.getOrDefault(item.id(), 0);
            boolean inCart = cartQuantity > 0;

            int itemBg = inCart ? color(45, 55, 80, 200) : color(30, 35, 50, 180);
            graphics.method_25294(itemX + 1, currentY + 1, itemX + itemW - 1, currentY + itemHeight - 2, itemBg);

            graphics.method_25294(itemX + 1, currentY + itemHeight - 4, itemX + itemW - 1, currentY + itemHeight - 2,
                BattleTowerStyledButton.darken(itemBg, 15));

            // Border priority: in cart, then hovered, then default, so a hovered item already in
            // the cart stays purple.
            int borderColor = inCart ? ACCENT_PURPLE : (hovered ? ACCENT_CYAN : BORDER_COLOR);
            graphics.method_25294(itemX, currentY, itemX + itemW, currentY + 1, borderColor);
            graphics.method_25294(itemX, currentY + itemHeight - 2, itemX + itemW, currentY + itemHeight - 1,
                BattleTowerStyledButton.darken(borderColor, 25));
            graphics.method_25294(itemX, currentY, itemX + 1, currentY + itemHeight - 1, borderColor);
            graphics.method_25294(itemX + itemW - 1, currentY, itemX + itemW, currentY + itemHeight - 1,
                BattleTowerStyledButton.darken(borderColor, 25));

            if (hovered) {
                // Stores the absolute index, so the click handler does not need the scroll offset.
                hoveredShopIndex = index;
                graphics.method_25294(itemX + 2, currentY + 1, itemX + itemW - 2, currentY + 2,
                    BattleTowerStyledButton.lighten(itemBg, 30));

                // Glow on hover
                int glowAlpha = 40;
                int hoverGlow = (ACCENT_CYAN & 0x00FFFFFF) | (glowAlpha << 24);
                graphics.method_25294(itemX - 1, currentY - 1, itemX + itemW + 1, currentY, hoverGlow);
                graphics.method_25294(itemX - 1, currentY + itemHeight - 1, itemX + itemW + 1, currentY + itemHeight, hoverGlow);
                graphics.method_25294(itemX - 1, currentY, itemX, currentY + itemHeight - 1, hoverGlow);
                graphics.method_25294(itemX + itemW, currentY, itemX + itemW + 1, currentY + itemHeight - 1, hoverGlow);

                // Moving shimmer effect
                long time = System.currentTimeMillis();
                // While the row is hovered, a 20-pixel soft band sweeps left to right across it
                // every 1.5 s.
                float shimmerProgress = (time % 1500) / 1500.0f;
                int shimmerX = itemX + (int)(shimmerProgress * itemW);
                int shimmerWidth = 20;
                for (int sx = 0; sx < shimmerWidth; sx++) {
                    int shimmerPosX = shimmerX - shimmerWidth / 2 + sx;
                    // Columns outside the row are skipped, so the band never spills past the row's
                    // edges.
                    if (shimmerPosX >= itemX && shimmerPosX < itemX + itemW) {
                        // Triangle falloff: full strength at the band centre (sx 10), half at sx 5
                        // or 15, and zero at sx 0; alpha is intensity × 60.
                        float intensity = 1.0f - Math.abs((sx - shimmerWidth / 2.0f) / (shimmerWidth / 2.0f));
                        int shimmerAlpha = (int)(intensity * 60);
                        int shimmerColor = color(200, 220, 255, shimmerAlpha);
                        graphics.method_25294(shimmerPosX, currentY + 1, shimmerPosX + 1, currentY + itemHeight - 2, shimmerColor);
                    }
                }
            }

            // Affordability is checked per item against the balance alone, ignoring what is
            // already in the cart; items the balance cannot cover get dim names and a reddish
            // price.
            boolean canAfford = bpBalance >= item.bpCost();
            int nameColor = canAfford ? TEXT_PRIMARY : TEXT_DIM;

            String itemName = item.displayName();

            // Try to load the actual item from the item ID
            class_1799 itemStack = null;
            try {
                // Looks up the configured item id in the registry. Any exception leaves itemStack
                // null, and the row is drawn without an icon.
                class_1792 minecraftItem = class_7923.field_41178.method_10223(item.itemId());
                if (minecraftItem != null) {
                    // Use quantity from config for stack size (e.g., 3 Pokeballs = stack of 3)
                    itemStack = new class_1799(minecraftItem, item.quantity());
                }
            } catch (Exception e) {
                // Fallback to no icon if item not found
            }

            // 16x16 item icon
            int iconSize = 16;
            int iconX = itemX + 2;
            int iconY = currentY + 1;

            // Nothing is drawn for a missing or empty stack.
            if (itemStack != null && !itemStack.method_7960()) {
                class_4587 matrices = graphics.method_51448();
                matrices.method_22903();

                // Apply hover scale if hovered
                if (hovered) {
                    float hoverScale = 1.15f;

                    // Scale around the icon center
                    matrices.method_46416(iconX + iconSize / 2f, iconY + iconSize / 2f, 0);
                    // Scales around the icon centre: move the origin to the centre, scale by 1.15,
                    // then step back half an icon, so drawing at 0,0 grows evenly in every
                    // direction.
                    matrices.method_22905(hoverScale, hoverScale, 1.0f);
                    matrices.method_46416(-iconSize / 2f, -iconSize / 2f, 0);
                } else {
                    matrices.method_46416(iconX, iconY, 0);
                }

                // Render original 16x16
                graphics.method_51427(itemStack, 0, 0);

                matrices.method_22909();
            }

            // Use smaller scale for item name text to fit more characters
            int textX = itemX + iconSize + 4;

            // Show quantity for non-command items
            if (!item.isCommandItem() && item.quantity() > 1) {
                // The quantity suffix appears only for non-command items that give more than one
                // unit per purchase.
                itemName = itemName + " \u00a77x" + item.quantity();
            }

            if (inCart) {
                // The cart count goes in brackets before the name.
                itemName = "\u00a7e[" + cartQuantity + "] \u00a7r" + itemName;
            }

            // Apply smaller font scale for item names (0.85x for more characters)
            class_4587 matrices = graphics.method_51448();
            // Name and price share one scaled level at 0.85.
            matrices.method_22903();
            float textScale = 0.85f;
            matrices.method_22905(textScale, textScale, 1.0f);

            // Adjust text positions for scale
            int scaledTextX = (int)(textX / textScale);
            // Coordinates are divided by 0.85 to cancel the scale: a row at y 100 draws at
            // (int)(105 / 0.85) = 123 in scaled space, back near 105 on screen.
            int scaledTextY = (int)((currentY + 5) / textScale);

            graphics.method_51433(field_22793, itemName, scaledTextX, scaledTextY, nameColor, false);

            String priceText = formatBpAmount(item.bpCost());
            int priceColor = canAfford ? ACCENT_GOLD : color(150, 80, 80, 255);
            int priceWidth = field_22793.method_1727(priceText);
            // The price is right-aligned 3 pixels inside the row by subtracting its measured width
            // before dividing by the scale.
            int scaledPriceX = (int)((itemX + itemW - priceWidth - 3) / textScale);
            graphics.method_51433(field_22793, priceText, scaledPriceX, scaledTextY, priceColor, false);

            matrices.method_22909();
        }

        // Scroll controls sit in the column at the section's right: an up arrow at the top, a down
        // arrow 10 pixels above scrollAreaBottom, and the track between them.
        int scrollBtnX = sectionX + sectionW - 18;
        int scrollAreaTop = sectionY + 20;
        int scrollAreaBottom = sectionY + sectionH - 56;
        // The track fills the space between the arrows: 124 − 26 = 98 pixels with the current
        // section size.
        int scrollAreaHeight = scrollAreaBottom - scrollAreaTop - 26;

        // Up is enabled whenever the list is scrolled at all; down is enabled while items remain
        // below the seventh visible row.
        shopUpHovered = drawSmallButton(graphics, scrollBtnX, scrollAreaTop, 12, 12, "\u25b2", mouseX, mouseY, shopScrollOffset > 0);
        shopDownHovered = drawSmallButton(graphics, scrollBtnX, scrollAreaBottom - 10, 12, 12, "\u25bc", mouseX, mouseY, shopScrollOffset + visibleItems < shopItems.size());

        // Initialize scrollbar geometry
        scrollbarX = scrollBtnX + 1;
        // Written to fields because the press and drag handlers need them, so those handlers see
        // the last frame's layout.
        scrollbarTrackY = scrollAreaTop + 14;
        scrollbarWidth = 10;
        scrollbarTrackHeight = scrollAreaHeight;

        // Draw scrollbar with hover/drag feedback
        graphics.method_25294(scrollbarX, scrollbarTrackY, scrollbarX + scrollbarWidth, scrollbarTrackY + scrollbarTrackHeight, color(30, 35, 50, 255)); // Track background

        // The thumb exists only with more than seven items. Otherwise only the empty track is
        // drawn, and the previous thumb values are left untouched.
        if (shopItems.size() > visibleItems) {
            float scrollPercentage = (float) shopScrollOffset / (shopItems.size() - visibleItems);
            // Thumb length is the visible share of the track, at least 20 pixels: 14 items give
            // 7/14 × 98 = 49 pixels.
            scrollbarThumbHeight = Math.max(20, (int)((float)visibleItems / shopItems.size() * scrollbarTrackHeight)); // Min 20px height
            // Thumb position spreads the offset over the free track: with 14 items, offset 7 of 7
            // puts the thumb 49 pixels down.
            scrollbarThumbY = scrollbarTrackY + (int)(scrollPercentage * (scrollbarTrackHeight - scrollbarThumbHeight));

            // Check if hovering for visual feedback
            boolean thumbHovered = mouseX >= scrollbarX && mouseX < scrollbarX + scrollbarWidth &&
                                  mouseY >= scrollbarThumbY && mouseY < scrollbarThumbY + scrollbarThumbHeight;

            // Colors with hover/drag feedback
            int thumbColor = (thumbHovered || scrollbarDragging) ? color(120, 90, 150, 255) : color(100, 70, 130, 255);
            int borderColor = (thumbHovered || scrollbarDragging) ? color(160, 120, 200, 255) : color(140, 100, 180, 255);

            graphics.method_25294(scrollbarX, scrollbarThumbY, scrollbarX + scrollbarWidth, scrollbarThumbY + scrollbarThumbHeight, thumbColor); // Thumb
            graphics.method_49601(scrollbarX, scrollbarThumbY, scrollbarWidth, scrollbarThumbHeight, borderColor); // Border
        }

        // The cart panel takes the bottom 52 pixels of the section, below a divider line.
        int cartY = sectionY + sectionH - 52;
        graphics.method_25294(sectionX + 4, cartY, sectionX + sectionW - 4, cartY + 1, BORDER_COLOR);

        // Totals skip ids no longer in shopItems, for example after refreshShopItems drops an
        // item. Such entries still make the cart non-empty and are still sent on purchase.
        int cartTotal = 0;
        int cartItemCount = 0;
        for (var entry : shoppingCart.entrySet()) {
            ShopItem item = getShopItemById(entry.getKey());
            if (item != null) {
                cartTotal += item.bpCost() * entry.getValue();
                cartItemCount += entry.getValue();
            }
        }

        String cartLabel = TranslationHelper.translate("gui.shop.cart").getString();
        // The singular label is used for exactly one unit and the plural for any other count,
        // including zero.
        String itemsText = cartItemCount == 1
            ? TranslationHelper.translate("gui.shop.item").getString()
            : TranslationHelper.translate("gui.shop.items").getString();
        String cartText = "\u00a76" + cartLabel + " \u00a7e" + cartItemCount + " " + itemsText;
        graphics.method_51433(field_22793, cartText, sectionX + 6, cartY + 4, TEXT_SECONDARY, false);

        String totalLabel = TranslationHelper.translate("gui.shop.total").getString();
        String totalText = "\u00a76" + totalLabel + " \u00a7e" + formatBpAmount(cartTotal);
        graphics.method_51433(field_22793, totalText, sectionX + 6, cartY + 14, TEXT_SECONDARY, false);

        int btnY = cartY + 26;
        int btnW = 60;
        int btnSpacing = 4;

        // Purchase needs a non-empty cart and a balance at least equal to the whole total.
        boolean canPurchase = !shoppingCart.isEmpty() && bpBalance >= cartTotal;
        String purchaseText = "\u00a7a" + TranslationHelper.translate("gui.shop.purchase").getString();
        purchaseCartHovered = drawButton(graphics, sectionX + 6, btnY, btnW, 18, purchaseText, mouseX, mouseY, canPurchase);

        boolean hasCart = !shoppingCart.isEmpty();
        String clearText = "\u00a7c" + TranslationHelper.translate("gui.shop.clear").getString();
        clearCartHovered = drawButton(graphics, sectionX + 6 + btnW + btnSpacing, btnY, btnW, 18, clearText, mouseX, mouseY, hasCart);
    }

    /**
     * Draw standard button with matching opacity and 3D effect
     */
    private boolean drawButton(class_332 graphics, int x, int y, int w, int h, String text, int mouseX, int mouseY, boolean enabled) {
        // Disabled buttons never report hover, so callers can read the return value as 'clickable
        // and under the cursor'.
        boolean hovered = enabled && mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h;

        // Check if this button was just pressed for visual feedback
        long currentTime = System.currentTimeMillis();
        // The pressed look is matched by label text, so the click handler stores the exact string
        // that was drawn, prefixes included; any button with identical text would also look
        // pressed.
        boolean isPressed = lastPressedButton != null && lastPressedButton.equals(text) &&
                           (currentTime - buttonPressTime) < BUTTON_PRESS_DURATION;

        // A pressed button draws everything 1 pixel lower for 100 ms.
        int offsetY = isPressed ? 1 : 0;

        // Background colour comes from BattleTowerStyledButton: disabled first, then hover, then
        // normal.
        int bgColor = !enabled ? BattleTowerStyledButton.getButtonDisabled() : (hovered ? BattleTowerStyledButton.getButtonHover() : BattleTowerStyledButton.getButtonBg());

        graphics.method_25294(x + 1, y + 1 + offsetY, x + w - 1, y + h - 1 + offsetY, bgColor);

        if (enabled) {
            graphics.method_25294(x + 1, y + h - 3 + offsetY, x + w - 1, y + h - 1 + offsetY, BattleTowerStyledButton.darken(bgColor, isPressed ? 25 : 15));
        }

        // Disabled buttons still get the normal border, since hovered is always false for them.
        int borderColor = hovered ? BattleTowerStyledButton.getButtonBorderHover() : BattleTowerStyledButton.getButtonBorder();
        graphics.method_25294(x + 1, y + offsetY, x + w - 1, y + 1 + offsetY, borderColor); // Top
        graphics.method_25294(x + 1, y + h - 1 + offsetY, x + w - 1, y + h + offsetY, BattleTowerStyledButton.darken(borderColor, 30)); // Bottom
        graphics.method_25294(x, y + 1 + offsetY, x + 1, y + h - 1 + offsetY, borderColor); // Left
        graphics.method_25294(x + w - 1, y + 1 + offsetY, x + w, y + h - 1 + offsetY, BattleTowerStyledButton.darken(borderColor, 30)); // Right

        // The highlight bevel is left out while pressed, so the button looks pushed in.
        if (enabled && !isPressed) {
            graphics.method_25294(x + 2, y + 1 + offsetY, x + w - 2, y + 2 + offsetY, BattleTowerStyledButton.lighten(bgColor, 20)); // Top
            graphics.method_25294(x + 1, y + 2 + offsetY, x + 2, y + h - 3 + offsetY, BattleTowerStyledButton.lighten(bgColor, 10)); // Left
        }

        // The four corner pixels are painted with a zero-alpha colour after the edges.
        graphics.method_25294(x, y + offsetY, x + 1, y + 1 + offsetY, BattleTowerStyledButton.color(0, 0, 0, 0));
        graphics.method_25294(x + w - 1, y + offsetY, x + w, y + 1 + offsetY, BattleTowerStyledButton.color(0, 0, 0, 0));
        graphics.method_25294(x, y + h - 1 + offsetY, x + 1, y + h + offsetY, BattleTowerStyledButton.color(0, 0, 0, 0));
        graphics.method_25294(x + w - 1, y + h - 1 + offsetY, x + w, y + h + offsetY, BattleTowerStyledButton.color(0, 0, 0, 0));

        int textColor = enabled ? BattleTowerStyledButton.getTextPrimary() : BattleTowerStyledButton.getTextDim();
        int centerX = x + w / 2;
        // Text is centred vertically assuming 8-pixel glyphs and moves with the press offset.
        int textY = y + (h - 8) / 2 + offsetY;
        graphics.method_25300(field_22793, text, centerX, textY, textColor);

        return hovered;
    }

    /**
     * Draw smaller button for scroll controls
     */
    private boolean drawSmallButton(class_332 graphics, int x, int y, int w, int h, String text, int mouseX, int mouseY, boolean enabled) {
        // Smaller variant for the arrows: no press feedback, a thinner bottom band and full-length
        // edges.
        boolean hovered = enabled && mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h;

        int bgColor = !enabled ? BattleTowerStyledButton.getButtonDisabled() : (hovered ? BattleTowerStyledButton.getButtonHover() : BattleTowerStyledButton.getButtonBg());
        graphics.method_25294(x + 1, y + 1, x + w - 1, y + h - 1, bgColor);

        if (enabled) {
            graphics.method_25294(x + 1, y + h - 2, x + w - 1, y + h - 1, BattleTowerStyledButton.darken(bgColor, 12));
        }

        int borderColor = hovered ? BattleTowerStyledButton.getButtonBorderHover() : BattleTowerStyledButton.getButtonBorder();
        graphics.method_25294(x, y, x + w, y + 1, borderColor); // Top
        graphics.method_25294(x, y + h - 1, x + w, y + h, BattleTowerStyledButton.darken(borderColor, 25)); // Bottom
        graphics.method_25294(x, y, x + 1, y + h, borderColor); // Left
        graphics.method_25294(x + w - 1, y, x + w, y + h, BattleTowerStyledButton.darken(borderColor, 25)); // Right

        int textColor = enabled ? BattleTowerStyledButton.getTextPrimary() : BattleTowerStyledButton.getTextDim();
        graphics.method_25300(field_22793, text, x + w / 2, y + (h - 8) / 2, textColor);

        return hovered;
    }

    /**
     * Linear search by id; returns null for an id not in the current list.
     */
    private ShopItem getShopItemById(String id) {
        for (ShopItem item : shopItems) {
            if (item.id().equals(id)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Handles clicks by first-match priority: scrollbar drag start, tabs, task claim, lock-in,
     * unlock, start battle, forfeit, close, settings controls (only outside a run), shop arrows,
     * purchase, clear, then adding a shop row to the cart; right-click removes one unit. Every
     * branch keys off the hover flags set during the last frame.
     */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button == 0) {
            // The thumb coordinates mean something only with more than seven items, since
            // drawShopSection updates them only then.
            if (shopItems.size() > 7) {
                if (mouseX >= scrollbarX && mouseX < scrollbarX + scrollbarWidth &&
                    mouseY >= scrollbarThumbY && mouseY < scrollbarThumbY + scrollbarThumbHeight) {
                    scrollbarDragging = true;
                    // The drag is measured against this starting point and offset rather than step
                    // by step.
                    scrollbarDragStartY = (int) mouseY;
                    scrollbarDragStartOffset = shopScrollOffset;
                    return true;
                }
            }
            if (leaderboardTabHovered) {
                playClickSound();
                // Opens the leaderboard screen with this block position and the current balance.
                class_310.method_1551().method_1507(new LeaderboardScreen(blockPos, bpBalance));
                return true;
            }
            if (towerTabHovered || tasksTabHovered) {
                playClickSound();
                // One branch serves both tabs: clicking the tasks tab opens it and clicking the
                // tower tab closes it.
                tasksTabOpen = tasksTabHovered;
                return true;
            }
            if (hoveredClaimTaskId != null) {
                playClickSound();
                // Only sends the request; the local task lists are not changed here.
                BattleTowerNetwork.sendClaimTaskReward(hoveredClaimTaskId);
                return true;
            }
            // Repeats the party checks used to enable the button before sending.
            if (lockInHovered && !partyLockedIn && hasValidParty() && isPartyValidForSelectedMode()) {
                playClickSound();
                // Stores the label exactly as drawButton drew it, so the pressed look applies.
                lastPressedButton = TranslationHelper.translate("gui.button.lock_in").getString();
                buttonPressTime = System.currentTimeMillis();

                // Lock in team from current party
                String levelMode = switch (selectedLevelMode) {
                    case 1 -> "LEVEL_100";
                    default -> "LEVEL_50";
                };
                // Boss mode is sent as the battle mode name BOSS, and the team mode string then
                // reports NORMAL.
                String battleMode = getSelectedBattleMode().name();
                // Nothing in this screen sets partyLockedIn to true except updateRunState, so the
                // button changes only after that update arrives.
                BattleTowerNetwork.sendLockInTeam(levelMode, allowLegendaries, battleMode, getSelectedTeamModeName(), selectedBossPlayerCount);
                return true;
            }

            // Unlock Team button - only allowed before run starts
            if (unlockHovered && partyLockedIn && !runActive) {
                // Possible only between lock-in and the start of a run, the one state in which the
                // locked button is clickable.
                playClickSound();
                lastPressedButton = TranslationHelper.translate("gui.button.locked").getString();
                buttonPressTime = System.currentTimeMillis();
                BattleTowerNetwork.sendUnlockTeam();
                return true;
            }

            // Start Battle button - only when party is locked in
            if (startBattleHovered && partyLockedIn) {
                playClickSound();
                lastPressedButton = "\u00a7l" + TranslationHelper.translate("gui.button.battle").getString();
                buttonPressTime = System.currentTimeMillis();

                // Start battle for current floor
                BattleTowerNetwork.sendStartBattleRequest(currentFloor, blockPos);
                // The screen closes right after the request, which carries the current floor and
                // the block position the screen was opened for.
                method_25419();
                return true;
            }

            if (forfeitHovered && runActive) {
                playClickSound();
                playForfeitSound();
                lastPressedButton = "\u00a7c" + TranslationHelper.translate("gui.button.forfeit").getString();
                buttonPressTime = System.currentTimeMillis();
                // Local flags are cleared immediately after sending, without waiting for the
                // server, so the buttons switch at once.
                BattleTowerNetwork.sendForfeitRun();
                runActive = false;
                partyLockedIn = false;
                return true;
            }

            if (closeHovered) {
                playClickSound();
                lastPressedButton = TranslationHelper.translate("gui.button.close").getString();
                buttonPressTime = System.currentTimeMillis();
                method_25419();
                return true;
            }

            // Level mode cycle (only before run starts)
            if (!runActive) {
                // Every setting change is ignored during a run; the hover flags are also false
                // then, since the controls are not drawn as clickable.
                if (levelModeHovered) {
                    playClickSound();
                    // Toggles between the two level modes.
                    selectedLevelMode = (selectedLevelMode + 1) % 2; // Cycle 2 level modes

                    // If party is locked in, send update
                    if (partyLockedIn) {
                        // While locked, a level change is re-sent as a fresh lock-in with all the
                        // current settings.
                        String levelMode = switch (selectedLevelMode) {
                            case 1 -> "LEVEL_100";
                            default -> "LEVEL_50";
                        };
                        String battleMode = getSelectedBattleMode().name();
                        BattleTowerNetwork.sendLockInTeam(levelMode, allowLegendaries, battleMode, getSelectedTeamModeName(), selectedBossPlayerCount);
                    }
                    return true;
                }

                // Legendary Pokemon toggle (only before run starts)
                if (legendaryToggleHovered) {
                    playClickSound();
                    // Toggling legendaries while locked does not re-send: it plays the error
                    // sound, sends sendForfeitRun and clears partyLockedIn, so the team must be
                    // locked in again.
                    allowLegendaries = !allowLegendaries;

                    // If party is locked in, release the lock
                    if (partyLockedIn) {
                        playErrorSound();
                        BattleTowerNetwork.sendForfeitRun();
                        partyLockedIn = false;
                    }
                    return true;
                }

                // Battle mode cycle (only before run starts, disabled in Boss mode)
                if (battleModeHovered && selectedTeamMode != 2) {
                    // The battle format cycles singles → doubles → co-op, and it cannot change
                    // while boss is selected.
                    playClickSound();
                    selectedBattleMode = (selectedBattleMode + 1) % 3; // Cycle battle modes

                    // If party is locked in, send update - validate mode compatibility
                    if (partyLockedIn) {
                        // If the locked party no longer fits the new format, the lock is released
                        // through sendForfeitRun; otherwise the new settings are re-sent as a
                        // lock-in.
                        if (!isPartyValidForSelectedMode()) {
                            playErrorSound();
                            // Party no longer valid for selected battle mode, forfeit
                            BattleTowerNetwork.sendForfeitRun();
                            partyLockedIn = false;
                        } else {
                            String levelMode = switch (selectedLevelMode) {
                                case 1 -> "LEVEL_100";
                                default -> "LEVEL_50";
                            };
                            String battleMode = getSelectedBattleMode().name();
                            BattleTowerNetwork.sendLockInTeam(levelMode, allowLegendaries, battleMode, getSelectedTeamModeName(), selectedBossPlayerCount);
                        }
                    }
                    return true;
                }

                if (bossPlayerCountHovered && randomTeamModeAllowed && selectedTeamMode == 2) {
                    playClickSound();
                    // Cycles 1 → 2 → 3 → 1, and a value outside 1–3 is brought back into range,
                    // e.g. 5 → 3.
                    selectedBossPlayerCount = (selectedBossPlayerCount % 3) + 1;

                    // A new player count changes the boss party cap, so a locked team is always
                    // released here.
                    if (partyLockedIn) {
                        playErrorSound();
                        BattleTowerNetwork.sendForfeitRun();
                        partyLockedIn = false;
                    }
                    return true;
                }

                if (modeHovered && randomTeamModeAllowed) {
                    playClickSound();
                    // This count leaves out randomTeamModeAllowed, which the branch condition
                    // already requires.
                    int selectableModeCount = isBossModeAvailable() ? 3 : 2; // Normal/Random or Normal/Random/Boss
                    // Cycles normal → random → boss → normal when boss is available, otherwise
                    // between normal and random only.
                    selectedTeamMode = (selectedTeamMode + 1) % selectableModeCount;

                    if (selectedTeamMode == 2) {
                        // Entering boss forces the format index to 2, the co-op slot, matching how
                        // updateRunState maps BOSS.
                        selectedBattleMode = 2;
                    }

                    // While locked, the new team mode is re-sent as a lock-in with all the current
                    // settings.
                    if (partyLockedIn) {
                        String levelMode = switch (selectedLevelMode) {
                            case 1 -> "LEVEL_100";
                            default -> "LEVEL_50";
                        };
                        String battleMode = getSelectedBattleMode().name();
                        BattleTowerNetwork.sendLockInTeam(levelMode, allowLegendaries, battleMode, getSelectedTeamModeName(), selectedBossPlayerCount);
                    }
                    return true;
                }
            }

            // Arrow clicks move one row at a time and keep the offset between 0 and size − 7.
            if (shopUpHovered && shopScrollOffset > 0) {
                playClickSound();
                shopScrollOffset--;
                return true;
            }

            if (shopDownHovered && shopScrollOffset + 7 < shopItems.size()) {
                playClickSound();
                shopScrollOffset++;
                return true;
            }

            if (purchaseCartHovered && !shoppingCart.isEmpty()) {
                playClickSound();
                // Sends one purchase request per cart entry with its count. The cart is cleared
                // and the purchase sound played immediately after sending.
                for (var entry : shoppingCart.entrySet()) {
                    BattleTowerNetwork.sendPurchaseRequest(entry.getKey(), entry.getValue());
                }
                shoppingCart.clear();
                playPurchaseSound();
                return true;
            }

            if (clearCartHovered && !shoppingCart.isEmpty()) {
                playClickSound();
                shoppingCart.clear();
                return true;
            }

            // A left click on a row adds one unit; hoveredShopIndex is absolute, so it indexes
            // shopItems directly.
            if (hoveredShopIndex >= 0 && hoveredShopIndex < shopItems.size()) {
                ShopItem item = shopItems.get(hoveredShopIndex);
                playClickSound();

                if (button == 0) {
                    int currentQty = shoppingCart.getOrDefault(item.id(), 0);
                    shoppingCart.put(item.id(), currentQty + 1);
                } else if (button == 1) {
                    int currentQty = shoppingCart.getOrDefault(item.id(), 0);
                    if (currentQty > 1) {
                        shoppingCart.put(item.id(), currentQty - 1);
                    } else if (currentQty == 1) {
                        shoppingCart.remove(item.id());
                    }
                }
                return true;
            }
        }

        // Right-clicking a row removes one unit and deletes the key at the last unit; rows not in
        // the cart fall through to super.
        if (button == 1) {
            if (hoveredShopIndex >= 0 && hoveredShopIndex < shopItems.size()) {
                ShopItem item = shopItems.get(hoveredShopIndex);
                int currentQty = shoppingCart.getOrDefault(item.id(), 0);
                if (currentQty > 0) {
                    playClickSound();
                    if (currentQty > 1) {
                        shoppingCart.put(item.id(), currentQty - 1);
                    } else {
                        shoppingCart.remove(item.id());
                    }
                    return true;
                }
            }
        }

        // Unhandled clicks, including other mouse buttons, go to the base screen.
        return super.method_25402(mouseX, mouseY, button);
    }

    /**
     * Wheel input. On the tasks tab, every scroll moves the task list one row; otherwise only
     * scrolls over the shop section move the shop, one row per event.
     */
    @Override
    public boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (tasksTabOpen) {
            // Positive scrollY moves up, and any other value, including 0, moves down. There is no
            // clamping here; drawTasksSection clamps on the next frame.
            taskScrollOffset += scrollY > 0 ? -1 : 1;
            return true;
        }
        int sectionX = guiLeft + 222;
        int sectionY = guiTop + 30;
        int sectionW = 150;
        int sectionH = 200;

        if (mouseX >= sectionX && mouseX < sectionX + sectionW &&
            mouseY >= sectionY && mouseY < sectionY + sectionH) {
            // Shop scrolling is clamped here, and the event is consumed even when the list is
            // already at an end.
            if (scrollY > 0 && shopScrollOffset > 0) {
                shopScrollOffset--;
            } else if (scrollY < 0 && shopScrollOffset + 7 < shopItems.size()) {
                shopScrollOffset++;
            }
            return true;
        }

        return super.method_25401(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // Only a drag that started on the thumb, with the left button, scrolls the shop.
        if (scrollbarDragging && button == 0) {
            // Calculate new scroll offset based on drag distance
            int dragDistance = (int) mouseY - scrollbarDragStartY;
            // Maps drag distance to rows through the free track. With 14 items the track has 49
            // free pixels for 7 offsets, so a 20-pixel drag gives 20 / 49 × 7 ≈ 2.86, truncated to
            // 2 rows from the start offset.
            int maxScrollableDistance = scrollbarTrackHeight - scrollbarThumbHeight;
            int maxScrollOffset = shopItems.size() - 7;

            // A thumb as long as the track leaves no free distance, and the drag is then consumed
            // without scrolling.
            if (maxScrollableDistance > 0) {
                float scrollPercentage = (float) dragDistance / maxScrollableDistance;
                int newOffset = scrollbarDragStartOffset + (int)(scrollPercentage * maxScrollOffset);
                // Clamped to 0 … size − 7, so fast drags cannot overshoot.
                shopScrollOffset = Math.max(0, Math.min(maxScrollOffset, newOffset));
            }
            return true;
        }

        return super.method_25403(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // A release ends the drag only for the left button; other releases go to super.
        if (button == 0 && scrollbarDragging) {
            scrollbarDragging = false;
            return true;
        }

        return super.method_25406(mouseX, mouseY, button);
    }

    /**
     * Draws one gimmick badge. Enabled badges get a pulsing outline, an accent-tinted fill and an
     * accent-coloured glyph; disabled ones get a grey fill and a different glyph.
     */
    private void drawGimmickBadge(class_332 graphics, int x, int y, int w, int h, String name, boolean enabled, int accentColor) {
        // Pulsing glow for active badges
        if (enabled) {
            long time = System.currentTimeMillis();
            // pulse swings between 0.4 and 1.0 about every 3.8 s; rings 3, 2 and 1 pixels out
            // reach alpha 40, 26 and 13 at full pulse.
            float pulse = (float) Math.sin(time / 600.0) * 0.3f + 0.7f;

            int glowSize = 3;
            for (int g = glowSize; g > 0; g--) {
                int alpha = (int)(40 * ((float)g / glowSize) * pulse);
                int glowColor = (accentColor & 0x00FFFFFF) | (alpha << 24);
                graphics.method_25294(x - g, y - g, x + w + g, y - g + 1, glowColor); // Top
                graphics.method_25294(x - g, y + h + g - 1, x + w + g, y + h + g, glowColor); // Bottom
                graphics.method_25294(x - g, y - g, x - g + 1, y + h + g, glowColor); // Left
                graphics.method_25294(x + w + g - 1, y - g, x + w + g, y + h + g, glowColor); // Right
            }
        }

        // Background using accent color base
        int bgColor = enabled ? BattleTowerStyledButton.darken(accentColor, 50) : color(25, 25, 30, 200);
        // Enabled badges use a darkened accent as fill and a lightened copy of that fill for the
        // top highlight.
        graphics.method_25294(x + 1, y + 1, x + w - 1, y + h - 1, bgColor); // Main background

        // Border with 3D effect using accent color
        int borderColor = enabled ? accentColor : color(60, 60, 70, 255);
        graphics.method_25294(x + 1, y, x + w - 1, y + 1, borderColor); // Top
        graphics.method_25294(x + 1, y + h - 1, x + w - 1, y + h, BattleTowerStyledButton.darken(borderColor, 30)); // Bottom
        graphics.method_25294(x, y + 1, x + 1, y + h - 1, borderColor); // Left
        graphics.method_25294(x + w - 1, y + 1, x + w, y + h - 1, BattleTowerStyledButton.darken(borderColor, 30)); // Right

        // Inner highlight
        if (enabled) {
            graphics.method_25294(x + 2, y + 1, x + w - 2, y + 2, BattleTowerStyledButton.lighten(bgColor, 30)); // Top
        }

        // Icon with color based on accent
        String icon = enabled ? "\u2713" : "\u2717";
        int iconColor = enabled ? accentColor : color(100, 100, 110, 255);
        graphics.method_51433(field_22793, icon, x + 3, y + 2, iconColor, false);

        graphics.method_51433(field_22793, name, x + 12, y + 2, enabled ? TEXT_PRIMARY : TEXT_DIM, false);
    }

    // Sound effect methods
    private void playClickSound() {
        // Each sound helper plays through the class_310 instance returned by method_1551.
        // playClickSound runs in every handled click branch, and the other helpers are layered on
        // it for forfeit, purchase and forced unlock actions.
        class_310.method_1551().method_1483().method_4873(
            class_1109.method_47978(
                class_3417.field_15015, 1.0F));
    }

    private void playPurchaseSound() {
        class_310.method_1551().method_1483().method_4873(
            class_1109.method_4758(
                class_3417.field_15195, 1.0F));
    }

    private void playForfeitSound() {
        class_310.method_1551().method_1483().method_4873(
            class_1109.method_4758(
                class_3417.field_14561, 0.9F));
    }

    private void playErrorSound() {
        class_310.method_1551().method_1483().method_4873(
            class_1109.method_4758(
                class_3417.field_14641, 0.9F));
    }

    private void playConfirmSound() {
        class_310.method_1551().method_1483().method_4873(
            class_1109.method_4758(
                class_3417.field_15195, 0.9F));
    }

    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // Empty - prevents vanilla background darkening/blurring
        // The transparency is already handled by graphics.fill in render()
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
