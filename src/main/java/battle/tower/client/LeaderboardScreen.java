/*
 * Draws a centered leaderboard panel for one game mode, with a Highest Floor column on the left
 * and a Best Streak column on the right, above a row of three mode tabs. Initialization centers
 * the panel and asks the server for the current mode's rankings; the reply arrives through
 * updateLeaderboardData, which replaces the four leaderboard fields. Every frame, method_25394
 * redraws everything from those fields and records which tab, mode button or close button is under
 * the mouse. method_25402 then acts on those hover flags, so a click always applies to what was
 * hovered in the last drawn frame. Switching mode sends a new request, and the old rows stay
 * visible until the reply replaces them.
 */
package battle.tower.client;

import battle.tower.client.gui.BattleTowerStyledButton;
import battle.tower.network.BattleTowerNetwork;
import battle.tower.util.TranslationHelper;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1109;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_437;

/**
 * Standalone UI screen for Battle Tower leaderboards.
 * Shows Highest Floor reached and Best Streak rankings for a specific game mode.
 */
public class LeaderboardScreen extends class_437 {
    
    // ==================== COLOR PALETTE ====================
    private static final int PANEL_BG = color(10, 15, 25, 255);
    private static final int HEADER_BG = color(15, 20, 35, 255);
    private static final int SECTION_BG = color(12, 18, 30, 255);
    private static final int BORDER_COLOR = color(80, 60, 120, 255);
    private static final int BORDER_HIGHLIGHT = color(150, 100, 255, 255);
    private static final int ACCENT_BLUE = color(80, 140, 255, 255);
    private static final int ACCENT_PURPLE = color(180, 60, 255, 255);
    private static final int ACCENT_CYAN = color(100, 160, 240, 255);
        /**
         * Red accent for tab style 1, the Tasks tab, used for its border and active underline.
         */
        private static final int ACCENT_RED = color(255, 96, 96, 255);
    private static final int ACCENT_GOLD = color(255, 200, 80, 255);
    private static final int ACCENT_GREEN = color(80, 255, 150, 255);
    private static final int TEXT_PRIMARY = color(240, 250, 255, 255);
    private static final int TEXT_SECONDARY = color(180, 200, 255, 255);
    private static final int TEXT_DIM = color(120, 140, 180, 255);
    /**
     * Both button colors are read once, when the class initializes, and stay fixed for the life of
     * the class because the fields are static final.
     */
    private static final int BTN_BG = BattleTowerStyledButton.getButtonBg();
    private static final int BTN_HOVER = BattleTowerStyledButton.getButtonHover();

    /**
     * Packs the channels into one ARGB int, with alpha in the top byte, then red, green and blue.
     * For example, color(255, 200, 80, 255) gives 0xFFFFC850. Nothing masks the inputs, so callers
     * must keep each channel within 0 to 255; a larger value would spill into the next channel.
     */
    private static int color(int r, int g, int b, int a) {
        return a << 24 | r << 16 | g << 8 | b;
    }

    // ==================== LAYOUT CONSTANTS ====================
    private static final int GUI_WIDTH = 380;
    /**
     * Fixed panel size in pixels. The tab, column and button offsets below are hand-placed inside
     * this 380 by 260 box.
     */
    private static final int GUI_HEIGHT = 260;

    // ==================== STATE ====================
    private final class_2338 blockPos;
    /**
     * Top-left corner of the panel. It is set in method_25426, and every drawing and hit-test
     * offset is added to it, so it must be computed before the first frame.
     */
    private int guiLeft;
    private int guiTop;
    /**
     * BP total passed in at construction. Nothing in this screen changes it; it is only formatted
     * in the header.
     */
    private int bpBalance;

    /**
     * Indexes both MODE_NAMES and the three mode buttons, so it must stay within 0 to 2.
     */
    private int selectedMode = 0; // 0 = singles, 1 = doubles, 2 = coop_doubles
    /**
     * Mode identifiers sent to the server; their order must match the mode button labels in
     * drawModeSelector.
     */
    private static final String[] MODE_NAMES = {"SINGLES", "DOUBLES", "COOP_DOUBLES"};

    // Leaderboard data from server
    private List<BattleTowerNetwork.LeaderboardEntryData> floorEntries = new ArrayList<>();
    /**
     * Like floorEntries, this starts empty, so the column shows the no-entries text until the
     * server replies. It is replaced as a whole list, never edited in place.
     */
    private List<BattleTowerNetwork.LeaderboardEntryData> streakEntries = new ArrayList<>();
    /**
     * Null until a reply arrives, and possibly null afterwards; drawLeaderboardColumn checks for
     * null before reading it.
     */
    private BattleTowerNetwork.LeaderboardEntryData playerFloorRank = null;
    /**
     * The player's own streak entry, used only for the your-rank line when the player ranks below
     * 10th.
     */
    private BattleTowerNetwork.LeaderboardEntryData playerStreakRank = null;

    // Button hover states
    private boolean towerTabHovered = false;
    /**
     * Each tab flag is rewritten in drawHeader on every frame and read in method_25402, which is
     * how a click is matched to a tab.
     */
    private boolean tasksTabHovered = false;
    private boolean leaderboardTabHovered = false;
    private boolean tipsTabHovered = false;
    /**
     * Set from the return value of drawButton for the close button.
     */
    private boolean closeHovered = false;
    /**
     * Index of the mode button under the mouse, or -1 for none. It is reset to -1 on each frame
     * just before drawModeSelector, so a stale index never survives once the mouse leaves the
     * buttons.
     */
    private int hoveredModeTab = -1;

    /**
     * The block position is kept only so that clicking the Tower, Tasks or Tips tab can open the
     * matching screen for the same block.
     */
    public LeaderboardScreen(class_2338 pos, int bpBalance) {
        super(class_2561.method_43471("screen.cobblemon_battle_tower.leaderboard"));
        this.blockPos = pos;
        this.bpBalance = bpBalance;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Centers the panel. On a 480-pixel-wide window, guiLeft = (480 - 380) / 2 = 50. A window
        // narrower than 380 gives a negative value, which pushes the panel off the left edge.
        this.guiLeft = (this.field_22789 - GUI_WIDTH) / 2;
        this.guiTop = (this.field_22790 - GUI_HEIGHT) / 2;
        
        // Request leaderboard data from server
        BattleTowerNetwork.requestLeaderboard(MODE_NAMES[selectedMode]);
    }

    /**
     * Update leaderboard data from server payload.
     */
    public void updateLeaderboardData(BattleTowerNetwork.SyncLeaderboardPayload payload) {
        // Copies the payload lists into new ArrayLists, so this screen holds its own lists rather
        // than the payload's.
        this.floorEntries = new ArrayList<>(payload.floorEntries());
        this.streakEntries = new ArrayList<>(payload.streakEntries());
        this.playerFloorRank = payload.playerFloorRank();
        this.playerStreakRank = payload.playerStreakRank();
    }

    // ==================== RENDERING ====================

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // Dark overlay background
        graphics.method_25294(0, 0, this.field_22789, this.field_22790, color(0, 0, 0, 180));

        // Main panel with enhanced styling
        drawPanel(graphics, this.guiLeft, this.guiTop, GUI_WIDTH, GUI_HEIGHT);

        // Draw header with enhanced gradient and separator
        drawHeader(graphics, mouseX, mouseY);

        // Reset hover state
        hoveredModeTab = -1;

        // Draw mode selector
        drawModeSelector(graphics, mouseX, mouseY);

        // Draw leaderboard columns
        drawLeaderboardColumns(graphics, mouseX, mouseY);

        // Buttons - CLOSE (bottom center)
        int closeBtnX = this.guiLeft + 165;
        // The close button sits 26 pixels above the panel bottom. An x offset of 165 centers a
        // 50-wide button, since (380 - 50) / 2 = 165.
        int closeBtnY = this.guiTop + GUI_HEIGHT - 26;
        // drawButton both draws the button and reports whether the mouse is over it; that result
        // is what method_25402 checks for closing.
        closeHovered = drawButton(graphics, closeBtnX, closeBtnY, 50, 20,
                TranslationHelper.translate("gui.button.close").getString(), mouseX, mouseY, true);

        // The base class call comes after all custom drawing, so anything it renders appears on
        // top of the panel.
        super.method_25394(graphics, mouseX, mouseY, partialTick);
    }

    // ==================== PANEL DRAWING ====================

    /**
     * Draw the main panel background with enhanced border.
     */
    private void drawPanel(class_332 g, int x, int y, int w, int h) {
        // Main background
        g.method_25294(x, y, x + w, y + h, PANEL_BG);

        // Enhanced border with inner glow
        g.method_25294(x, y, x + w, y + 2, BORDER_HIGHLIGHT);
        // The four fills form a 2-pixel frame around the panel: top, bottom, left, then right.
        g.method_25294(x, y + h - 2, x + w, y + h, BORDER_HIGHLIGHT);
        g.method_25294(x, y, x + 2, y + h, BORDER_HIGHLIGHT);
        g.method_25294(x + w - 2, y, x + w, y + h, BORDER_HIGHLIGHT);

        // Inner subtle glow on borders
        g.method_25294(x + 2, y + 2, x + w - 2, y + 3, color(0, 0, 0, 100));
        g.method_25294(x + 2, y + 2, x + 3, y + h - 2, color(0, 0, 0, 100));

        // Corner diamond accents with glow
        drawDiamond(g, x + 8, y + 8, 2, ACCENT_CYAN);
        drawDiamond(g, x + w - 8, y + 8, 2, ACCENT_PURPLE);

        // Draw glowing diamonds for extra effect
        drawDiamondGlow(g, x + 8, y + 8, 3, ACCENT_CYAN, 60);
        drawDiamondGlow(g, x + w - 8, y + 8, 3, ACCENT_PURPLE, 60);
    }

    /**
     * Draw a diamond shape at the given position.
     */
    private void drawDiamond(class_332 g, int centerX, int centerY, int size, int color) {
        // Draws a diamond one row at a time, widening by 2 pixels per row toward the center. With
        // size 2 the top half draws rows of width 1, 3 and 5 from centerY - 2 down to centerY; the
        // bottom half mirrors this from centerY + 2 up, so the center row is drawn twice.
        for (int i = 0; i <= size; i++) {
            // Top half
            g.method_25294(centerX - i, centerY - size + i, centerX + i + 1, centerY - size + i + 1, color);
        }
        for (int i = 0; i <= size; i++) {
            // Bottom half
            g.method_25294(centerX - i, centerY + size - i, centerX + i + 1, centerY + size - i + 1, color);
        }
    }

    /**
     * Draw a glowing diamond effect.
     */
    private void drawDiamondGlow(class_332 g, int centerX, int centerY, int glowSize, int color, int maxAlpha) {
        // Draws concentric diamond outlines from the largest layer to the smallest, so smaller
        // layers land on top of larger ones. Alpha grows toward the outside.
        for (int layer = glowSize; layer > 0; layer--) {
            // Integer math, truncated at each step. With maxAlpha 60 and glowSize 3, the layers
            // get alpha 20, 13 and 6, from the outermost inward.
            int alpha = (maxAlpha * layer) / glowSize / 3;
            // Keeps the RGB of the given color and replaces only its alpha byte.
            int glowColor = (color & 0x00FFFFFF) | (alpha << 24);
            
            for (int i = 0; i <= layer; i++) {
                g.method_25294(centerX - i, centerY - layer + i, centerX + i + 1, centerY - layer + i + 1, glowColor);
            }
            for (int i = 0; i <= layer; i++) {
                g.method_25294(centerX - i, centerY + layer - i, centerX + i + 1, centerY + layer - i + 1, glowColor);
            }
        }
    }

    // ==================== HEADER ====================

    private void drawHeader(class_332 g, int mouseX, int mouseY) {
        // The header starts 2 pixels down, just inside the top border, and is 24 pixels tall.
        int headerY = this.guiTop + 2;
        int headerH = 24;
        
        // Enhanced header background with gradient
        for (int y = 0; y < headerH; y++) {
            float progress = (float) y / headerH;
            // Opacity rises from 200 at the top row to 252 at the last row (23/24 of 55 added),
            // darkening the header toward its bottom.
            int alpha = 200 + (int)(progress * 55);
            int gradColor = color(15, 20, 35, alpha);
            g.method_25294(this.guiLeft + 2, headerY + y, this.guiLeft + GUI_WIDTH - 2, headerY + y + 1, gradColor);
        }
        
        // Header accent line at top with gradient
        for (int i = 0; i < GUI_WIDTH - 4; i++) {
            float progress = (float) i / (GUI_WIDTH - 4);
            int alpha = 120 + (int)(Math.sin(i * 0.05) * 60);
            int r = (int)(100 + progress * 80);
            int gr = (int)(160 - progress * 100);
            int b = 255;
            int gradientColor = color(r, gr, b, alpha);
            g.method_25294(this.guiLeft + 2 + i, headerY, this.guiLeft + 3 + i, headerY + 2, gradientColor);
        }
        
        // Tab buttons
        int tabY = headerY + 5;
        int tabH = 14;
        int tabSpacing = 4;
        
        // Tower tab
        String towerText = TranslationHelper.translate("gui.tab.tower").getString();
        // Each tab is its text width plus 12 pixels, so 6 pixels of padding per side. Each
        // following tab starts 4 pixels after the previous one ends, so longer translations push
        // the later tabs to the right.
        int towerTabW = this.field_22793.method_1727(towerText) + 12;
        int towerTabX = this.guiLeft + 8;
        // Hit tests use half-open ranges, so the pixel just past the right or bottom edge does not
        // count as hovered.
        towerTabHovered = mouseX >= towerTabX && mouseX < towerTabX + towerTabW &&
                          mouseY >= tabY && mouseY < tabY + tabH;
        drawTabButton(g, towerTabX, tabY, towerTabW, tabH, towerText, false, towerTabHovered, 0);
        
        // Tasks tab
        String tasksText = TranslationHelper.translate("gui.tab.tasks").getString();
        int tasksTabW = this.field_22793.method_1727(tasksText) + 12;
        int tasksTabX = towerTabX + towerTabW + tabSpacing;
        tasksTabHovered = mouseX >= tasksTabX && mouseX < tasksTabX + tasksTabW &&
                          mouseY >= tabY && mouseY < tabY + tabH;
        drawTabButton(g, tasksTabX, tabY, tasksTabW, tabH, tasksText, false, tasksTabHovered, 1);
        
        // Leaderboard tab (ACTIVE)
        String leaderboardText = TranslationHelper.translate("gui.tab.leaderboard").getString();
        int leaderboardTabW = this.field_22793.method_1727(leaderboardText) + 12;
        int leaderboardTabX = tasksTabX + tasksTabW + tabSpacing;
        leaderboardTabHovered = mouseX >= leaderboardTabX && mouseX < leaderboardTabX + leaderboardTabW &&
                                mouseY >= tabY && mouseY < tabY + tabH;
        // The Leaderboard tab is the only one drawn as active. method_25402 has no branch for it,
        // so clicking it falls through to the other checks.
        drawTabButton(g, leaderboardTabX, tabY, leaderboardTabW, tabH, leaderboardText, true, leaderboardTabHovered, 2);
        
        // Tips tab
        String tipsText = TranslationHelper.translate("gui.tab.tips").getString();
        int tipsTabW = this.field_22793.method_1727(tipsText) + 12;
        int tipsTabX = leaderboardTabX + leaderboardTabW + tabSpacing;
        tipsTabHovered = mouseX >= tipsTabX && mouseX < tipsTabX + tipsTabW &&
                         mouseY >= tabY && mouseY < tabY + tabH;
        drawTabButton(g, tipsTabX, tabY, tipsTabW, tabH, tipsText, false, tipsTabHovered, 3);
        
        // BP display at top right with background
        String bpText = formatBpAmount(bpBalance);
        int bpWidth = this.field_22793.method_1727(bpText);
        // Right-aligns the BP text 12 pixels from the panel's right edge, with a 4-pixel padded
        // box behind it and a gold outline.
        int bpX = this.guiLeft + GUI_WIDTH - bpWidth - 12;
        int bpY = headerY + 8;
        
        // BP background
        g.method_25294(bpX - 4, bpY - 2, bpX + bpWidth + 4, bpY + 10, color(40, 50, 70, 200));
        // This call takes a width and height rather than a far corner, so bpWidth + 8 matches the
        // 4-pixel padding on each side of the fill above.
        g.method_49601(bpX - 4, bpY - 2, bpWidth + 8, 12, ACCENT_GOLD);
        g.method_51433(this.field_22793, bpText, bpX, bpY, ACCENT_GOLD, false);
        
        // Enhanced separator with gradient and glow
        int sepY = headerY + headerH - 1;
        for (int i = 0; i < GUI_WIDTH - 12; i++) {
            float progress = (float) i / (GUI_WIDTH - 12);
            int r = (int)(100 + progress * 80);
            int gr = (int)(160 - progress * 100);
            int b = 255;
            int alpha = 150 + (int)(Math.sin(i * 0.1) * 50);
            int gradColor = color(r, gr, b, alpha);
            g.method_25294(this.guiLeft + 6 + i, sepY, this.guiLeft + 7 + i, sepY + 1, gradColor);
        }
        
        // Decorative separator elements with glow
        drawDiamondGlow(g, this.guiLeft + GUI_WIDTH / 2, sepY, 4, ACCENT_CYAN, 80);
        drawDiamond(g, this.guiLeft + GUI_WIDTH / 2, sepY, 3, ACCENT_CYAN);
        
        drawDiamondGlow(g, this.guiLeft + 30, sepY, 3, ACCENT_CYAN, 60);
        drawDiamond(g, this.guiLeft + 30, sepY, 2, ACCENT_CYAN);
        drawDiamondGlow(g, this.guiLeft + GUI_WIDTH - 30, sepY, 3, ACCENT_PURPLE, 60);
        drawDiamond(g, this.guiLeft + GUI_WIDTH - 30, sepY, 2, ACCENT_PURPLE);
    }

    private String getBpUnitLabel() {
        String raw = TranslationHelper.translate("gui.stats.bp").getString();
        // Removes every colon and trims whitespace, so a translation that reads "BP:" becomes
        // "BP".
        return raw.replace(":", "").trim();
    }

    private String formatBpAmount(int amount) {
        // With such a translation, 1500 is shown as "1500 BP".
        return amount + " " + getBpUnitLabel();
    }

    /**
     * Draw an enhanced tab button with hover effects.
     */
    private void drawTabButton(class_332 g, int x, int y, int w, int h,
                                String text, boolean active, boolean hovered, int tabStyle) {
        // Background
        int bgColor = color(25, 30, 45, 255);
        g.method_25294(x, y, x + w, y + h, bgColor);

        // Accent color based on style
        int accent;
        // The tab style index picks the accent color: 0 purple, 1 red, 2 gold, and anything else
        // green. drawGradientText uses the same indices for its text gradients.
        switch (tabStyle) {
            case 0: accent = ACCENT_PURPLE; break;
            case 1: accent = ACCENT_RED; break;
            case 2: accent = ACCENT_GOLD; break;
            default: accent = ACCENT_GREEN; break;
        }

        // Border
        int borderColor = active ? accent : (hovered ? BORDER_HIGHLIGHT : BORDER_COLOR);
        g.method_49601(x, y, w, h, borderColor);

        // Active indicator at bottom
        if (active) {
            g.method_25294(x + 1, y + h - 2, x + w - 1, y + h, accent);
        }

        // Text with gradient coloring
        int textY = y + (h - 8) / 2;
        int textWidth = this.field_22793.method_1727(text);
        int textX = x + (w - textWidth) / 2;

        // Gradient text effect
        drawGradientText(g, text, textX, textY, tabStyle, active || hovered);
    }

    /**
     * Draw text with gradient coloring.
     */
    private void drawGradientText(class_332 g, String text, int x, int y, int tabStyle, boolean bright) {
        // Draws one character at a time, moving x by each character's own width, so each character
        // can have its own color along the gradient.
        int charX = x;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Progress runs from 0 at the first character to 1 at the last. Math.max keeps a
            // one-character string from dividing by zero; that character simply gets progress 0.
            float progress = (float) i / Math.max(1, text.length() - 1);

            // Get color based on tab style
            int r, gr, b;
            switch (tabStyle) {
                case 0: // Purple gradient for Tower
                    r = (int)(80 + progress * 60);
                    gr = (int)(140 - progress * 60);
                    b = 255;
                    break;
                case 1: // Red gradient for Tasks
                    r = 255;
                    gr = (int)(80 + progress * 60);
                    b = (int)(80 - progress * 35);
                    break;
                case 2: // Gold gradient for LB (active)
                    // Gold style example: the first character is (80, 200, 255) and the last is
                    // (255, 200, 80), so the text fades from blue toward gold.
                    r = (int)(80 + progress * 175);
                    gr = 200;
                    b = (int)(255 - progress * 175);
                    break;
                default: // Green gradient for Tips
                    r = (int)(100 - progress * 20);
                    gr = (int)(180 + progress * 60);
                    b = (int)(220 - progress * 80);
                    break;
            }

            // Text on a tab that is neither active nor hovered is drawn at half brightness in each
            // channel.
            if (!bright) {
                r /= 2;
                gr /= 2;
                b /= 2;
            }

            int textColor = color(r, gr, b, 255);
            g.method_51433(this.field_22793, String.valueOf(c), charX, y, textColor, false);
            charX += this.field_22793.method_1727(String.valueOf(c));
        }
    }

    // ==================== MODE SELECTOR ====================

    private void drawModeSelector(class_332 g, int mouseX, int mouseY) {
        int selectorY = this.guiTop + 30;
        int tabW = 80;
        int tabH = 16;
        int tabSpacing = 8;
        // Three 80-pixel buttons with two 8-pixel gaps make 256 pixels, so startX = guiLeft + (380
        // - 256) / 2 = guiLeft + 62.
        int totalWidth = (tabW * 3) + (tabSpacing * 2);
        int startX = this.guiLeft + (GUI_WIDTH - totalWidth) / 2;

        String[] modeLabels = {
            TranslationHelper.translate("gui.leaderboard.mode.singles").getString(),
            TranslationHelper.translate("gui.leaderboard.mode.doubles").getString(),
            TranslationHelper.translate("gui.leaderboard.mode.coop").getString()
        };

        // The loop runs a fixed 3 times, which must match the lengths of MODE_NAMES and
        // modeLabels.
        for (int i = 0; i < 3; i++) {
            int tabX = startX + i * (tabW + tabSpacing);
            boolean active = i == selectedMode;
            boolean hovered = mouseX >= tabX && mouseX < tabX + tabW &&
                            mouseY >= selectorY && mouseY < selectorY + tabH;

            if (hovered) {
                // Only a hovered button sets the index, so it keeps the -1 set in method_25394
                // when the mouse is elsewhere. method_25402 reads it to switch modes.
                hoveredModeTab = i;
            }

            // 3D bevel button styling
            int bgColor;
            if (active) {
                // The selected mode uses the styled button's active color and skips the shadow and
                // bevel highlight below, so it looks pressed.
                bgColor = BattleTowerStyledButton.getButtonActive();
            } else if (hovered) {
                bgColor = BTN_HOVER;
            } else {
                bgColor = BTN_BG;
            }
            
            // Button face with 3D effect
            g.method_25294(tabX + 1, selectorY + 1, tabX + tabW - 1, selectorY + tabH - 1, bgColor);
            
            // Bottom shadow for depth
            if (!active) {
                g.method_25294(tabX + 1, selectorY + tabH - 3, tabX + tabW - 1, selectorY + tabH - 1,
                        BattleTowerStyledButton.darken(bgColor, 12));
            }
            
            // Enhanced borders
            int borderColor = active ? ACCENT_GREEN : (hovered ? BORDER_HIGHLIGHT : BORDER_COLOR);
            
            // Top border (highlight)
            g.method_25294(tabX + 1, selectorY, tabX + tabW - 1, selectorY + 1, borderColor);
            // Bottom border (shadow)
            g.method_25294(tabX + 1, selectorY + tabH - 1, tabX + tabW - 1, selectorY + tabH,
                    BattleTowerStyledButton.darken(borderColor, 25));
            
            // Side borders
            g.method_25294(tabX, selectorY + 1, tabX + 1, selectorY + tabH - 1, borderColor);
            g.method_25294(tabX + tabW - 1, selectorY + 1, tabX + tabW, selectorY + tabH - 1,
                    BattleTowerStyledButton.darken(borderColor, 25));
            
            // Top highlight (3D bevel)
            if (!active) {
                g.method_25294(tabX + 2, selectorY + 1, tabX + tabW - 2, selectorY + 2,
                        BattleTowerStyledButton.lighten(bgColor, 18));
            }
            
            // Rounded corners effect
            g.method_25294(tabX, selectorY, tabX + 1, selectorY + 1, BattleTowerStyledButton.color(0, 0, 0, 0));
            g.method_25294(tabX + tabW - 1, selectorY, tabX + tabW, selectorY + 1, BattleTowerStyledButton.color(0, 0, 0, 0));
            g.method_25294(tabX, selectorY + tabH - 1, tabX + 1, selectorY + tabH, BattleTowerStyledButton.color(0, 0, 0, 0));
            g.method_25294(tabX + tabW - 1, selectorY + tabH - 1, tabX + tabW, selectorY + tabH, BattleTowerStyledButton.color(0, 0, 0, 0));

            // Draw mode text
            int textColor = active ? ACCENT_GREEN : (hovered ? TEXT_PRIMARY : TEXT_SECONDARY);
            // Labels are centered on the button's midpoint. Active text is green; hovered text
            // gets the primary text color.
            g.method_25300(this.field_22793, modeLabels[i], tabX + tabW / 2, selectorY + (tabH - 8) / 2, textColor);
        }
    }

    // ==================== LEADERBOARD COLUMNS ====================

    private void drawLeaderboardColumns(class_332 g, int mouseX, int mouseY) {
        // Both columns are 175 wide and 170 tall (260 - 90). The left column starts 10 in and the
        // right one ends 10 from the right edge, at 380 - 175 - 10 = 195, which leaves a 10-pixel
        // gap between them.
        int columnY = this.guiTop + 52;
        int columnH = GUI_HEIGHT - 90;
        int columnW = 175;
        int columnSpacing = 10;

        // Left column: Highest Floor
        int leftColumnX = this.guiLeft + 10;
        drawLeaderboardColumn(g, leftColumnX, columnY, columnW, columnH,
            TranslationHelper.translate("gui.leaderboard.highest_floor").getString(),
            floorEntries, playerFloorRank, ACCENT_BLUE);

        // Right column: Best Streak
        int rightColumnX = this.guiLeft + GUI_WIDTH - columnW - 10;
        drawLeaderboardColumn(g, rightColumnX, columnY, columnW, columnH,
            TranslationHelper.translate("gui.leaderboard.best_streak").getString(),
            streakEntries, playerStreakRank, ACCENT_PURPLE);
    }

    private void drawLeaderboardColumn(class_332 g, int x, int y, int w, int h,
                                        String title, List<BattleTowerNetwork.LeaderboardEntryData> entries,
                                        BattleTowerNetwork.LeaderboardEntryData playerRank, int accentColor) {
        // Enhanced column background with gradient
        g.method_25294(x, y, x + w, y + h, SECTION_BG);
        
        // Add subtle gradient overlay
        for (int yy = 0; yy < h; yy++) {
            float progress = (float) yy / h;
            // The overlay's alpha rises from 15 at the top row to just under 35 at the bottom,
            // adding a faint purple tint that deepens downward.
            int alpha = (int)(15 + progress * 20);
            int gradColor = color(40, 20, 80, alpha);
            g.method_25294(x + 1, y + yy, x + w - 1, y + yy + 1, gradColor);
        }
        
        // Enhanced 3D bevel border
        // Top border (highlight)
        g.method_25294(x, y, x + w, y + 2, accentColor);
        // Bottom border (shadow)
        g.method_25294(x, y + h - 2, x + w, y + h, BattleTowerStyledButton.darken(accentColor, 40));
        // Left border
        g.method_25294(x, y, x + 2, y + h, accentColor);
        // Right border (shadow)
        g.method_25294(x + w - 2, y, x + w, y + h, BattleTowerStyledButton.darken(accentColor, 40));
        
        // Inner highlight for 3D bevel
        g.method_25294(x + 2, y + 2, x + w - 2, y + 3, BattleTowerStyledButton.lighten(SECTION_BG, 30));
        g.method_25294(x + 2, y + 1, x + w - 2, y + 2, BattleTowerStyledButton.lighten(SECTION_BG, 15));
        
        // Title
        g.method_49601(x, y, w, h, accentColor); // Additional outer border
        // The "§l" prefix is the Minecraft formatting code for bold, applied to the whole title.
        g.method_25300(this.field_22793, "§l" + title, x + w / 2, y + 4, accentColor);
        
        // Separator under title
        g.method_25294(x + 4, y + 16, x + w - 4, y + 17, BORDER_COLOR);

        // Rows start 20 pixels below the column top and are 12 pixels apart, so ten rows fill y +
        // 20 to y + 140. The your-rank line near the bottom, at y + 154, stays clear of them.
        int entryY = y + 20;
        int entryH = 12;

        if (entries.isEmpty()) {
            String noEntries = TranslationHelper.translate("gui.leaderboard.no_entries").getString();
            g.method_25300(this.field_22793, noEntries, x + w / 2, y + h / 2 - 4, TEXT_DIM);
        } else {
            // At most 10 rows are drawn, however many entries the server sends.
            for (int i = 0; i < entries.size() && i < 10; i++) {
                BattleTowerNetwork.LeaderboardEntryData entry = entries.get(i);
                int currentEntryY = entryY + i * entryH;

                // Highlight current player
                if (entry.isCurrentPlayer()) {
                    g.method_25294(x + 2, currentEntryY, x + w - 2, currentEntryY + entryH, 
                        color(80, 140, 255, 60)); // Blue highlight for current player
                }

                // Rank number with color based on position
                String rankText = "#" + entry.rank();
                int rankColor = getRankColor(entry.rank());
                g.method_51433(this.field_22793, rankText, x + 6, currentEntryY + 2, rankColor, false);

                // Player name
                int nameStartX = x + 30;
                
                // Draw (L) badge if used legendaries
                if (entry.usedLegendaries()) {
                    g.method_51433(this.field_22793, "(L)", nameStartX, currentEntryY + 2, ACCENT_GOLD, false);
                    nameStartX += this.field_22793.method_1727("(L)") + 2;
                }
                
                // Truncate name if too long
                String name = entry.playerName();
                // Names get 20 fewer pixels when the "(L)" badge is drawn in front of them, so the
                // value column stays clear.
                int maxNameWidth = entry.usedLegendaries() ? 70 : 90;
                if (this.field_22793.method_1727(name) > maxNameWidth) {
                    // Drops one trailing character at a time until the name plus "..." fits,
                    // stopping at one character. For example, a name 100 pixels wide without the
                    // badge is shortened until name plus "..." is within 90 pixels.
                    while (this.field_22793.method_1727(name + "...") > maxNameWidth && name.length() > 1) {
                        name = name.substring(0, name.length() - 1);
                    }
                    name += "...";
                }
                g.method_51433(this.field_22793, name, nameStartX, currentEntryY + 2, 
                    entry.isCurrentPlayer() ? ACCENT_CYAN : TEXT_PRIMARY, false);

                // Value (floor or streak)
                String valueText = String.valueOf(entry.value());
                // Values are right-aligned 6 pixels in from the column's right edge.
                int valueX = x + w - this.field_22793.method_1727(valueText) - 6;
                g.method_51433(this.field_22793, valueText, valueX, currentEntryY + 2, TEXT_SECONDARY, false);
            }
        }

        // Show player's own rank if not in top 10
        if (playerRank != null && playerRank.rank() > 10) {
            int playerRankY = y + h - 16;
            g.method_25294(x + 2, playerRankY - 2, x + w - 2, playerRankY - 1, BORDER_COLOR);
            
            // The rank and value are passed as arguments to the your_rank translation, which
            // formats them into the line.
            String yourRankText = TranslationHelper.translate("gui.leaderboard.your_rank", 
                playerRank.rank(), playerRank.value()).getString();
            
            // Apply (L) badge to player rank if needed
            if (playerRank.usedLegendaries()) {
                // With a badge, the combined width of the text and " (L)" is measured and centered
                // by hand, because the two parts are drawn in different colors with separate
                // calls.
                int totalWidth = this.field_22793.method_1727(yourRankText) + this.field_22793.method_1727(" (L)");
                int textX = x + (w - totalWidth) / 2;
                g.method_51433(this.field_22793, yourRankText, textX, playerRankY + 2, ACCENT_CYAN, false);
                g.method_51433(this.field_22793, " (L)", textX + this.field_22793.method_1727(yourRankText), playerRankY + 2, ACCENT_GOLD, false);
            } else {
                g.method_25300(this.field_22793, 
                    yourRankText,
                    x + w / 2, playerRankY + 2, ACCENT_CYAN);
            }
        }
    }

    private int getRankColor(int rank) {
        // Ranks 1, 2 and 3 get gold, silver and bronze; every other rank, including zero or a
        // negative number, gets the dim text color.
        return switch (rank) {
            case 1 -> ACCENT_GOLD;      // Gold for 1st
            case 2 -> color(192, 192, 192, 255);  // Silver for 2nd
            case 3 -> color(205, 127, 50, 255);   // Bronze for 3rd
            default -> TEXT_DIM;        // Dim for others
        };
    }

    // ==================== BUTTONS ====================

    /**
     * Draw an enhanced styled button with 3D bevel effects.
     */
    private boolean drawButton(class_332 g, int x, int y, int w, int h,
                                String text, int mouseX, int mouseY, boolean enabled) {
        // A disabled button never reports hover, so it can't trigger a click through its return
        // value.
        boolean hovered = enabled && mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h;

        int bgColor;
        if (!enabled) {
            // Disabled buttons use the disabled background and skip the depth shadow and inner
            // highlights below.
            bgColor = BattleTowerStyledButton.getButtonDisabled();
        } else if (hovered) {
            bgColor = BTN_HOVER;
        } else {
            bgColor = BTN_BG;
        }

        // Button face
        g.method_25294(x + 1, y + 1, x + w - 1, y + h - 1, bgColor);
        
        // Bottom shadow for depth
        if (enabled) {
            g.method_25294(x + 1, y + h - 3, x + w - 1, y + h - 1, 
                BattleTowerStyledButton.darken(bgColor, 15));
        }

        // Enhanced borders with better 3D bevel effect
        int borderColor = hovered ? BattleTowerStyledButton.getButtonBorderHover() : BattleTowerStyledButton.getButtonBorder();
        
        // Top border (highlight)
        g.method_25294(x + 1, y, x + w - 1, y + 1, borderColor);
        // Bottom border (shadow)
        g.method_25294(x + 1, y + h - 1, x + w - 1, y + h, 
            BattleTowerStyledButton.darken(borderColor, 30));
        // Left border
        g.method_25294(x, y + 1, x + 1, y + h - 1, borderColor);
        // Right border (shadow)
        g.method_25294(x + w - 1, y + 1, x + w, y + h - 1, 
            BattleTowerStyledButton.darken(borderColor, 30));

        // Inner highlights
        if (enabled) {
            // Top highlight
            g.method_25294(x + 2, y + 1, x + w - 2, y + 2, BattleTowerStyledButton.lighten(bgColor, 20));
            // Left highlight
            g.method_25294(x + 1, y + 2, x + 2, y + h - 3, BattleTowerStyledButton.lighten(bgColor, 10));
        }

        // Rounded corners effect
        g.method_25294(x, y, x + 1, y + 1, BattleTowerStyledButton.color(0, 0, 0, 0));
        g.method_25294(x + w - 1, y, x + w, y + 1, BattleTowerStyledButton.color(0, 0, 0, 0));
        g.method_25294(x, y + h - 1, x + 1, y + h, BattleTowerStyledButton.color(0, 0, 0, 0));
        g.method_25294(x + w - 1, y + h - 1, x + w, y + h, BattleTowerStyledButton.color(0, 0, 0, 0));

        // Text with shadow
        int textColor = enabled ? BattleTowerStyledButton.getTextPrimary() : BattleTowerStyledButton.getTextDim();
        // The label is centered on the button, treating text as 8 pixels tall: on a 20-pixel
        // button it starts 6 pixels down.
        g.method_25300(this.field_22793, text, x + w / 2, y + (h - 8) / 2, textColor);

        // Returning the hover state lets method_25394 store it in closeHovered for the click
        // handler.
        return hovered;
    }

    // ==================== INPUT HANDLING ====================

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Only button 0, the left button, is handled here. The checks run in order (tabs, then
        // mode buttons, then close), and the first match consumes the click by returning true.
        if (button == 0) {
            // Handle tab clicks
            if (towerTabHovered) {
                playClickSound();
                // Opens the Tower screen for the same block, replacing this one.
                BattleTowerClient.openBattleTowerScreen(blockPos);
                return true;
            }
            
            if (tasksTabHovered) {
                playClickSound();
                BattleTowerClient.openBattleTowerTasksScreen(blockPos);
                return true;
            }
            
            if (tipsTabHovered) {
                playClickSound();
                BattleTowerClient.openBattleTowerTipsScreen(blockPos);
                return true;
            }
            
            // Handle mode selector clicks
            if (hoveredModeTab >= 0 && hoveredModeTab != selectedMode) {
                playClickSound();
                selectedMode = hoveredModeTab;
                // Request new leaderboard data
                BattleTowerNetwork.requestLeaderboard(MODE_NAMES[selectedMode]);
                return true;
            }
            
            // Handle close button
            if (closeHovered) {
                playClickSound();
                // Closes this screen through the base class.
                this.method_25419();
                return true;
            }
        }
        // Any other button, or a left click that hit nothing above, goes to the base class
        // handler.
        return super.method_25402(mouseX, mouseY, button);
    }

    private void playClickSound() {
        // Plays the same sound for every handled click, just before the screen or mode changes.
        class_310.method_1551().method_1483().method_4873(
            class_1109.method_47978(class_3417.field_15015, 1.0F)
        );
    }

    /**
     * Left empty because method_25394 already paints its own full-screen dark overlay before the
     * panel.
     */
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // No background needed as we draw our own
    }

    /**
     * Returns false unconditionally, replacing the base class's result.
     */
    public boolean method_25421() {
        return false;
    }
}
