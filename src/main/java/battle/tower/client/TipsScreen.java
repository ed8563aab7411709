/*
 * Draws the Tips tab of the battle tower interface: a centered fixed-size panel with a tab header,
 * a BP balance badge, a scrollable list of tip sections supplied through updateTipsData, and a
 * close button. Each frame, method_25394 draws the panel, header and content in turn. Drawing also
 * records hover flags and scrollbar geometry in fields that the mouse handlers read later, so
 * input acts on what the last frame showed. Tip text passes through resolveGuideText for
 * "translate:" keys. wrapTipLine then splits off a Sustain, Damage or Utility label, localizes a
 * leading hold item name and word-wraps the rest. calculateSectionHeight repeats the same
 * wrapping, so the measured heights match the drawn rows.
 */
package battle.tower.client;

import battle.tower.client.gui.BattleTowerStyledButton;
import battle.tower.network.BattleTowerNetwork;
import battle.tower.util.TranslationHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1109;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_437;
import net.minecraft.class_7923;

/**
 * Carries only blockPos and bpBalance between screens: the tab clicks open the other screens with
 * these two values, and no other state leaves this class.
 */
public class TipsScreen extends class_437 {
    /**
     * color() packs alpha into the top byte, then red, green and blue, so color(10, 15, 25, 255)
     * gives 0xFF0A0F19.
     */
    private static final int PANEL_BG = color(10, 15, 25, 255);
    private static final int SECTION_BG = color(12, 18, 30, 255);
    private static final int BORDER_COLOR = color(80, 60, 120, 255);
    private static final int BORDER_HIGHLIGHT = color(150, 100, 255, 255);
    private static final int ACCENT_PURPLE = color(180, 60, 255, 255);
    private static final int ACCENT_RED = color(255, 96, 96, 255);
    private static final int ACCENT_GOLD = color(255, 200, 80, 255);
    private static final int ACCENT_CYAN = color(100, 160, 240, 255);
    private static final int ACCENT_GREEN = color(80, 255, 150, 255);
    private static final int TEXT_PRIMARY = color(240, 250, 255, 255);
    private static final int TEXT_SECONDARY = color(180, 200, 255, 255);
    private static final int TEXT_DIM = color(120, 140, 180, 255);
    /**
     * Read once from BattleTowerStyledButton when the class initializes and stored as plain ints.
     */
    private static final int BTN_BG = BattleTowerStyledButton.getButtonBg();
    private static final int BTN_HOVER = BattleTowerStyledButton.getButtonHover();

    /**
     * Panel size in pixels. method_25426 centers it, so a 1000 by 500 screen gives guiLeft 310 and
     * guiTop 120.
     */
    private static final int GUI_WIDTH = 380;
    private static final int GUI_HEIGHT = 260;
    /**
     * Content box offsets relative to guiLeft and guiTop, also used by method_25401 for its wheel
     * hit test. The viewport inside is 322 by 162 (CONTENT_W - 38, CONTENT_H - 32).
     */
    private static final int CONTENT_X = 10;
    private static final int CONTENT_Y = 30;
    private static final int CONTENT_W = 360;
    private static final int CONTENT_H = 194;
    /**
     * Vertical step for each wrapped text row; calculateSectionHeight and drawTipSection both use
     * it, so measurement and drawing change together.
     */
    private static final int LINE_HEIGHT = 10;
    private static final int SECTION_SPACING = 8;
    private static final int SECTION_PADDING = 8;
    /**
     * Titles or lines starting with this prefix are treated as translation keys by
     * resolveGuideText; any other text is shown as written.
     */
    private static final String CONFIG_TRANSLATION_PREFIX = "translate:";
    /**
     * The bullet opens the first row of each tip and WRAP_PREFIX indents the continuation rows.
     * wrapTipLine subtracts the width of each prefix so the wrapped text still fits.
     */
    private static final String BULLET_PREFIX = "- ";
    private static final String WRAP_PREFIX = "  ";
    // English hold item names as they appear in guide text, mapped to registry paths for localization
    private static final Map<String, String> GUIDE_HOLD_ITEM_PATHS = Map.ofEntries(
        Map.entry("Big Root", "big_root"),
        Map.entry("Assault Vest", "assault_vest"),
        Map.entry("Bright Powder", "bright_powder"),
        Map.entry("Leftovers", "leftovers"),
        Map.entry("Expert Belt", "expert_belt"),
        Map.entry("Weakness Policy", "weakness_policy"),
        Map.entry("Punching Glove", "punching_glove"),
        Map.entry("Clear Amulet", "clear_amulet"),
        Map.entry("Covert Cloak", "covert_cloak"),
        Map.entry("Protective Pads", "protective_pads")
    );

    /**
     * Passed unchanged to the other tab screens when a tab is clicked.
     */
    private final class_2338 blockPos;
    /**
     * Panel origin, set in method_25426; it stays 0 until that method runs.
     */
    private int guiLeft;
    private int guiTop;
    /**
     * Shown in the header badge and forwarded to LeaderboardScreen.
     */
    private int bpBalance;

    /**
     * Starts empty, so the no-entries message shows until updateTipsData supplies sections.
     */
    private List<BattleTowerNetwork.TipSectionData> tipSections = new ArrayList<>();

    /**
     * Hover flags are written while drawing and read by method_25402, so a click acts on whatever
     * was under the cursor in the last drawn frame.
     */
    private boolean towerTabHovered = false;
    private boolean tasksTabHovered = false;
    private boolean leaderboardTabHovered = false;
    private boolean tipsTabHovered = false;
    private boolean closeHovered = false;
    private boolean scrollUpHovered = false;
    private boolean scrollDownHovered = false;
    /**
     * The press position and the offset at drag start let method_25403 compute the offset from the
     * total movement instead of summing each event's delta.
     */
    private boolean scrollbarDragging = false;
    private int scrollbarDragStartY = 0;
    private int scrollbarDragStartOffset = 0;
    /**
     * Scrollbar rectangle from the latest draw, used for the thumb hit test and for scaling drags.
     */
    private int scrollbarThumbY = 0;
    private int scrollbarThumbHeight = 0;
    private int scrollbarTrackY = 0;
    private int scrollbarTrackHeight = 0;
    private int scrollbarX = 0;
    private int scrollbarWidth = 0;

    /**
     * Pixels the content is shifted up. It is kept within 0..maxScrollOffset, and drawTipsContent
     * recomputes that limit every frame.
     */
    private int scrollOffset = 0;
    private int maxScrollOffset = 0;

    /**
     * One tip after wrapping. categoryLabel is null when the tip has no category prefix. bodyLines
     * always has at least one entry, because wrapTextWithWidths returns a single empty row for
     * blank text.
     */
    private record WrappedTipLine(String categoryLabel, List<String> bodyLines) {
    }

    /**
     * Only stores the position and balance; layout waits for method_25426 and the tips wait for
     * updateTipsData.
     */
    public TipsScreen(class_2338 pos, int bpBalance) {
        super(class_2561.method_43471("screen.cobblemon_battle_tower.tips"));
        this.blockPos = pos;
        this.bpBalance = bpBalance;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Integer halving centers the panel; on a screen narrower than 380 the result is negative
        // and the panel extends past the left edge.
        this.guiLeft = (this.field_22789 - GUI_WIDTH) / 2;
        this.guiTop = (this.field_22790 - GUI_HEIGHT) / 2;
    }

    /**
     * Copies the list so later changes to the caller's list do not reach the screen. It then
     * clamps against the maxScrollOffset of the previous frame; the next draw computes the new
     * limit and clamps again.
     */
    public void updateTipsData(List<BattleTowerNetwork.TipSectionData> sections) {
        this.tipSections = new ArrayList<>(sections);
        clampScrollOffset();
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // Translucent black across the whole screen, drawn first so the panel sits on top of it.
        graphics.method_25294(0, 0, this.field_22789, this.field_22790, color(0, 0, 0, 180));

        drawPanel(graphics, this.guiLeft, this.guiTop, GUI_WIDTH, GUI_HEIGHT);
        drawHeader(graphics, mouseX, mouseY);
        drawTipsContent(graphics, mouseX, mouseY);

        // The 50-pixel close button is centered at guiLeft + 165 and sits 26 pixels above the
        // panel's bottom edge.
        int closeBtnX = this.guiLeft + (GUI_WIDTH - 50) / 2;
        int closeBtnY = this.guiTop + GUI_HEIGHT - 26;
        this.closeHovered = drawButton(graphics, closeBtnX, closeBtnY, 50, 20, TranslationHelper.translate("gui.button.close").getString(), mouseX, mouseY, true);

        super.method_25394(graphics, mouseX, mouseY, partialTick);
    }

    /**
     * Layers a fill, a 2-pixel highlight frame, a 1-pixel shadow along the top and left inner
     * edges, and diamonds in both top corners. Each glow is drawn after its solid diamond, so the
     * translucent glow lies over it.
     */
    private void drawPanel(class_332 graphics, int x, int y, int w, int h) {
        graphics.method_25294(x, y, x + w, y + h, PANEL_BG);

        graphics.method_25294(x, y, x + w, y + 2, BORDER_HIGHLIGHT);
        graphics.method_25294(x, y + h - 2, x + w, y + h, BORDER_HIGHLIGHT);
        graphics.method_25294(x, y, x + 2, y + h, BORDER_HIGHLIGHT);
        graphics.method_25294(x + w - 2, y, x + w, y + h, BORDER_HIGHLIGHT);

        graphics.method_25294(x + 2, y + 2, x + w - 2, y + 3, color(0, 0, 0, 100));
        graphics.method_25294(x + 2, y + 2, x + 3, y + h - 2, color(0, 0, 0, 100));

        drawDiamond(graphics, x + 8, y + 8, 2, ACCENT_CYAN);
        drawDiamond(graphics, x + w - 8, y + 8, 2, ACCENT_GREEN);

        drawDiamondGlow(graphics, x + 8, y + 8, 3, ACCENT_CYAN, 60);
        drawDiamondGlow(graphics, x + w - 8, y + 8, 3, ACCENT_GREEN, 60);
    }

    /**
     * Draws the 24-pixel header band, the four tabs laid out from their text widths, the BP badge
     * on the right and a separator. As a side effect it sets the four tab hover flags.
     */
    private void drawHeader(class_332 graphics, int mouseX, int mouseY) {
        int headerY = this.guiTop + 2;
        int headerH = 24;

        // Row-by-row vertical gradient; alpha rises from 200 on row 0 to 252 on row 23.
        for (int y = 0; y < headerH; y++) {
            float progress = (float) y / headerH;
            int alpha = 200 + (int) (progress * 55);
            graphics.method_25294(this.guiLeft + 2, headerY + y, this.guiLeft + GUI_WIDTH - 2, headerY + y + 1, color(15, 20, 35, alpha));
        }

        // One-pixel columns along the top edge. Red goes from 100 to 180 and green from 160 to 60
        // across the width, while alpha swings as 120 + 60·sin(i·0.05), between 60 and 180.
        for (int i = 0; i < GUI_WIDTH - 4; i++) {
            float progress = (float) i / (GUI_WIDTH - 4);
            int alpha = 120 + (int) (60 * Math.sin(i * 0.05));
            int r = (int) (100 + progress * 80);
            int g = (int) (160 - progress * 100);
            graphics.method_25294(this.guiLeft + 2 + i, headerY, this.guiLeft + 3 + i, headerY + 2, color(r, g, 255, alpha));
        }

        int tabY = headerY + 5;
        int tabH = 14;
        int tabSpacing = 4;

        String towerText = TranslationHelper.translate("gui.tab.tower").getString();
        // Each tab is its text width plus 12 pixels and starts 4 pixels after the previous tab, so
        // a longer translated label pushes every later tab right.
        int towerTabW = this.field_22793.method_1727(towerText) + 12;
        int towerTabX = this.guiLeft + 8;
        // Half-open bounds, so a cursor on the right or bottom edge pixel row is outside the tab.
        this.towerTabHovered = mouseX >= towerTabX && mouseX < towerTabX + towerTabW && mouseY >= tabY && mouseY < tabY + tabH;
        drawTabButton(graphics, towerTabX, tabY, towerTabW, tabH, towerText, false, this.towerTabHovered, 0);

        String tasksText = TranslationHelper.translate("gui.tab.tasks").getString();
        int tasksTabW = this.field_22793.method_1727(tasksText) + 12;
        int tasksTabX = towerTabX + towerTabW + tabSpacing;
        this.tasksTabHovered = mouseX >= tasksTabX && mouseX < tasksTabX + tasksTabW && mouseY >= tabY && mouseY < tabY + tabH;
        drawTabButton(graphics, tasksTabX, tabY, tasksTabW, tabH, tasksText, false, this.tasksTabHovered, 1);

        String leaderboardText = TranslationHelper.translate("gui.tab.leaderboard").getString();
        int leaderboardTabW = this.field_22793.method_1727(leaderboardText) + 12;
        int leaderboardTabX = tasksTabX + tasksTabW + tabSpacing;
        this.leaderboardTabHovered = mouseX >= leaderboardTabX && mouseX < leaderboardTabX + leaderboardTabW && mouseY >= tabY && mouseY < tabY + tabH;
        drawTabButton(graphics, leaderboardTabX, tabY, leaderboardTabW, tabH, leaderboardText, false, this.leaderboardTabHovered, 2);

        String tipsText = TranslationHelper.translate("gui.tab.tips").getString();
        int tipsTabW = this.field_22793.method_1727(tipsText) + 12;
        int tipsTabX = leaderboardTabX + leaderboardTabW + tabSpacing;
        this.tipsTabHovered = mouseX >= tipsTabX && mouseX < tipsTabX + tipsTabW && mouseY >= tabY && mouseY < tabY + tabH;
        // Only the Tips tab is passed active = true, and it uses style 3.
        drawTabButton(graphics, tipsTabX, tabY, tipsTabW, tabH, tipsText, true, this.tipsTabHovered, 3);

        String bpText = formatBpAmount(this.bpBalance);
        int bpWidth = this.field_22793.method_1727(bpText);
        // Right-aligned with a 12-pixel margin, so a longer balance makes the badge grow leftward.
        int bpX = this.guiLeft + GUI_WIDTH - bpWidth - 12;
        int bpY = headerY + 8;
        // The badge background extends 4 pixels past the text on each side and is 12 pixels tall.
        graphics.method_25294(bpX - 4, bpY - 2, bpX + bpWidth + 4, bpY + 10, color(40, 50, 70, 200));
        graphics.method_49601(bpX - 4, bpY - 2, bpWidth + 8, 12, ACCENT_GOLD);
        graphics.method_51433(this.field_22793, bpText, bpX, bpY, ACCENT_GOLD, false);

        // Separator on the last header row, with the same color sweep as the top edge and alpha
        // varying between 100 and 200.
        int sepY = headerY + headerH - 1;
        for (int i = 0; i < GUI_WIDTH - 12; i++) {
            float progress = (float) i / (GUI_WIDTH - 12);
            int r = (int) (100 + progress * 80);
            int g = (int) (160 - progress * 100);
            int alpha = 150 + (int) (50 * Math.sin(i * 0.1));
            graphics.method_25294(this.guiLeft + 6 + i, sepY, this.guiLeft + 7 + i, sepY + 1, color(r, g, 255, alpha));
        }

        // Centered on the panel's midline; the glow goes first here, so the solid diamond covers
        // its center.
        drawDiamondGlow(graphics, this.guiLeft + GUI_WIDTH / 2, sepY, 4, ACCENT_CYAN, 80);
        drawDiamond(graphics, this.guiLeft + GUI_WIDTH / 2, sepY, 3, ACCENT_CYAN);
    }

    /**
     * Measures the content, updates maxScrollOffset and clamps the offset, then draws the sections
     * clipped to the viewport. Last it draws the arrow buttons and the scrollbar and stores their
     * geometry for the input handlers.
     */
    private void drawTipsContent(class_332 graphics, int mouseX, int mouseY) {
        int contentX = this.guiLeft + CONTENT_X;
        int contentY = this.guiTop + CONTENT_Y;
        int contentW = CONTENT_W;
        int contentH = CONTENT_H;

        graphics.method_25294(contentX, contentY, contentX + contentW, contentY + contentH, SECTION_BG);
        graphics.method_49601(contentX, contentY, contentW, contentH, BORDER_COLOR);

        String subtitle = TranslationHelper.translate("gui.tips.subtitle").getString();
        graphics.method_51433(this.field_22793, subtitle, contentX + 8, contentY + 8, TEXT_SECONDARY, false);

        int viewportX = contentX + 8;
        int viewportY = contentY + 24;
        // Leaves 38 pixels to the right of the viewport for the arrows and track; the height
        // leaves room for the subtitle above.
        int viewportW = contentW - 38;
        int viewportH = contentH - 32;

        int totalHeight = calculateTotalContentHeight(viewportW);
        // Example: a total content height of 324 in a 162-pixel viewport gives maxScrollOffset
        // 162. Content no taller than 162 gives 0, which disables every scroll path.
        this.maxScrollOffset = Math.max(0, totalHeight - viewportH);
        // Handles content that shrinks between frames: an offset of 200 becomes 50 when the new
        // limit is 50.
        clampScrollOffset();

        // The viewport rectangle bounds everything drawn until method_44380, so sections shifted
        // above or below it by the offset are cut off at its edges.
        graphics.method_44379(viewportX, viewportY, viewportX + viewportW, viewportY + viewportH);

        // Sections above the viewport are still walked and drawn; only the clipping hides them.
        int currentY = viewportY - scrollOffset;

        if (tipSections.isEmpty()) {
            graphics.method_51433(this.field_22793, TranslationHelper.translate("gui.tips.no_entries").getString(), viewportX, currentY, TEXT_DIM, false);
        } else {
            for (BattleTowerNetwork.TipSectionData section : tipSections) {
                // Measured with the same width that drawTipSection receives (viewportW - 2 = 320),
                // so each section's box matches its drawn rows.
                int sectionHeight = calculateSectionHeight(section, viewportW - 2);
                drawTipSection(graphics, section, viewportX, currentY, viewportW - 2, sectionHeight);
                currentY += sectionHeight + SECTION_SPACING;
            }
        }

        // Ends the clipping before the arrows and scrollbar, which lie outside the viewport.
        graphics.method_44380();

        int scrollButtonX = contentX + contentW - 22;
        int scrollAreaTop = contentY + 24;
        int scrollAreaBottom = contentY + contentH - 20;
        // Track length is 150 - 28 = 122 pixels. The track starts 14 pixels below the 12-pixel up
        // arrow and ends 2 pixels above the down arrow.
        int scrollAreaHeight = scrollAreaBottom - scrollAreaTop - 28;

        // The enabled flag also gates hover: a disabled arrow never reports hover, so method_25402
        // ignores clicks on it.
        this.scrollUpHovered = drawSmallButton(graphics, scrollButtonX, scrollAreaTop, 12, 12, "\u25B2", mouseX, mouseY, scrollOffset > 0);
        this.scrollDownHovered = drawSmallButton(graphics, scrollButtonX, scrollAreaBottom - 12, 12, 12, "\u25BC", mouseX, mouseY, scrollOffset < maxScrollOffset);

        this.scrollbarX = scrollButtonX + 1;
        this.scrollbarTrackY = scrollAreaTop + 14;
        this.scrollbarWidth = 10;
        // The track never drops below 24 pixels, even if the content box layout shrinks.
        this.scrollbarTrackHeight = Math.max(24, scrollAreaHeight);

        graphics.method_25294(scrollbarX, scrollbarTrackY, scrollbarX + scrollbarWidth, scrollbarTrackY + scrollbarTrackHeight, color(22, 28, 40, 255));
        graphics.method_49601(scrollbarX, scrollbarTrackY, scrollbarWidth, scrollbarTrackHeight, color(65, 120, 90, 255));

        // The thumb is the visible fraction of the track, with a 20-pixel minimum. A 162-pixel
        // viewport over 324 pixels of content on a 122-pixel track gives a 61-pixel thumb. An
        // offset of 81 out of 162 places it at trackY + 30, half of 122 - 61 truncated.
        if (maxScrollOffset > 0) {
            float scrollPercentage = (float) scrollOffset / maxScrollOffset;
            this.scrollbarThumbHeight = Math.max(20, (int) ((float) viewportH / totalHeight * scrollbarTrackHeight));
            this.scrollbarThumbY = scrollbarTrackY + (int) (scrollPercentage * (scrollbarTrackHeight - scrollbarThumbHeight));

            boolean thumbHovered = mouseX >= scrollbarX && mouseX < scrollbarX + scrollbarWidth
                && mouseY >= scrollbarThumbY && mouseY < scrollbarThumbY + scrollbarThumbHeight;
            int thumbColor = (thumbHovered || scrollbarDragging) ? color(70, 150, 105, 255) : color(56, 125, 90, 255);
            int thumbBorderColor = (thumbHovered || scrollbarDragging) ? color(110, 210, 150, 255) : color(85, 175, 125, 255);

            graphics.method_25294(scrollbarX, scrollbarThumbY, scrollbarX + scrollbarWidth, scrollbarThumbY + scrollbarThumbHeight, thumbColor);
            graphics.method_49601(scrollbarX, scrollbarThumbY, scrollbarWidth, scrollbarThumbHeight, thumbBorderColor);
        } else {
            // With nothing to scroll, the thumb fills the track in muted colors; method_25402 also
            // checks maxScrollOffset, so this thumb cannot start a drag.
            this.scrollbarThumbHeight = scrollbarTrackHeight;
            this.scrollbarThumbY = scrollbarTrackY;

            graphics.method_25294(scrollbarX, scrollbarThumbY, scrollbarX + scrollbarWidth, scrollbarThumbY + scrollbarThumbHeight, color(48, 90, 68, 255));
            graphics.method_49601(scrollbarX, scrollbarThumbY, scrollbarWidth, scrollbarThumbHeight, color(78, 145, 108, 255));
        }
    }

    /**
     * Draws one section box whose height h comes from calculateSectionHeight: a 16-pixel title
     * band, then each tip wrapped to the inner width, with 2 extra pixels after every tip.
     */
    private void drawTipSection(class_332 graphics, BattleTowerNetwork.TipSectionData section, int x, int y, int w, int h) {
        graphics.method_25294(x, y, x + w, y + h, color(18, 24, 40, 235));
        graphics.method_49601(x, y, w, h, BORDER_COLOR);

        graphics.method_25294(x, y, x + w, y + 16, color(24, 32, 50, 255));
        graphics.method_51433(this.field_22793, resolveGuideText(section.title()), x + 6, y + 4, ACCENT_GREEN, false);

        int lineY = y + 20;
        // Inner width is w - 16. Wrapping then takes another 8 off, giving the same 296 pixels
        // that calculateSectionHeight uses for a 320-wide section.
        int textWidth = w - SECTION_PADDING * 2;

        for (String rawLine : section.lines()) {
            WrappedTipLine wrappedLine = wrapTipLine(resolveGuideText(rawLine), textWidth - 8);
            for (int i = 0; i < wrappedLine.bodyLines().size(); i++) {
                // The first row gets the bullet and the colored category label; later rows are
                // indented by WRAP_PREFIX instead.
                if (i == 0) {
                    drawWrappedTipFirstLine(graphics, x + SECTION_PADDING, lineY, wrappedLine.categoryLabel(), wrappedLine.bodyLines().get(i));
                } else {
                    graphics.method_51433(this.field_22793, WRAP_PREFIX + wrappedLine.bodyLines().get(i), x + SECTION_PADDING, lineY, TEXT_PRIMARY, false);
                }
                lineY += LINE_HEIGHT;
            }
            lineY += 2;
        }
    }

    /**
     * Sums the section heights with SECTION_SPACING between them and drops the trailing gap:
     * sections of 64 and 44 give 64 + 8 + 44 = 116. With no sections it returns LINE_HEIGHT, the
     * room taken by the no-entries line.
     */
    private int calculateTotalContentHeight(int width) {
        if (tipSections.isEmpty()) {
            return LINE_HEIGHT;
        }

        int totalHeight = 0;
        for (BattleTowerNetwork.TipSectionData section : tipSections) {
            // The width minus 2 mirrors the width drawTipsContent passes to drawTipSection.
            totalHeight += calculateSectionHeight(section, width - 2) + SECTION_SPACING;
        }
        return Math.max(0, totalHeight - SECTION_SPACING);
    }

    /**
     * Height is 24 for the title band and the gap above the first row, plus rows × LINE_HEIGHT,
     * plus 2 for each gap between tips, plus SECTION_PADDING. Two tips wrapping to 1 and 2 rows
     * give 24 + 30 + 2 + 8 = 64.
     */
    private int calculateSectionHeight(BattleTowerNetwork.TipSectionData section, int width) {
        int totalLines = 0;
        int textWidth = width - SECTION_PADDING * 2 - 8;

        for (String line : section.lines()) {
            // Uses the same resolve-and-wrap path as drawTipSection, so any change to wrapping
            // changes the measured height and the drawing together.
            totalLines += Math.max(1, wrapTipLine(resolveGuideText(line), textWidth).bodyLines().size());
        }

        return 24 + totalLines * LINE_HEIGHT + Math.max(0, section.lines().size() - 1) * 2 + SECTION_PADDING;
    }

    /**
     * Draws the bullet, the optional colored label, a space only when body text follows, and then
     * the body. Each piece advances x by its measured width, matching the widths wrapTipLine
     * subtracted for the first row.
     */
    private void drawWrappedTipFirstLine(class_332 graphics, int x, int y, String categoryLabel, String bodyText) {
        int drawX = x;
        graphics.method_51433(this.field_22793, BULLET_PREFIX, drawX, y, TEXT_PRIMARY, false);
        drawX += this.field_22793.method_1727(BULLET_PREFIX);

        if (categoryLabel != null) {
            graphics.method_51433(this.field_22793, categoryLabel, drawX, y, getCategoryColor(categoryLabel), false);
            drawX += this.field_22793.method_1727(categoryLabel);
            if (!bodyText.isEmpty()) {
                graphics.method_51433(this.field_22793, " ", drawX, y, TEXT_PRIMARY, false);
                drawX += this.field_22793.method_1727(" ");
            }
        }

        if (!bodyText.isEmpty()) {
            graphics.method_51433(this.field_22793, bodyText, drawX, y, TEXT_PRIMARY, false);
        }
    }

    /**
     * Splits off the category label, localizes a leading hold item name, and wraps the rest with a
     * narrower first row. For example, with maxWidth 296 and a 40-pixel label, the first row gets
     * 296 minus the bullet, label and space widths, and later rows get 296 minus WRAP_PREFIX. Both
     * limits are floored at 20.
     */
    private WrappedTipLine wrapTipLine(String line, int maxWidth) {
        String categoryLabel = getCategoryLabel(line);
        int firstLineWidth = maxWidth - this.field_22793.method_1727(BULLET_PREFIX);

        String remainingText = line == null ? "" : line.trim();
        if (categoryLabel != null) {
            // Cutting by label length works because getCategoryLabel returns only a label that the
            // trimmed line starts with.
            remainingText = remainingText.substring(categoryLabel.length()).trim();
            firstLineWidth -= this.field_22793.method_1727(categoryLabel);
            if (!remainingText.isEmpty()) {
                firstLineWidth -= this.field_22793.method_1727(" ");
            }
        }
        // Done after the label widths are taken; the localized name may change the text width, but
        // wrapping measures the final text.
        remainingText = localizeGuideHoldItemPrefix(remainingText);

        int continuationWidth = maxWidth - this.field_22793.method_1727(WRAP_PREFIX);
        List<String> bodyLines = wrapTextWithWidths(remainingText, Math.max(20, firstLineWidth), Math.max(20, continuationWidth));
        return new WrappedTipLine(categoryLabel, bodyLines);
    }

    /**
     * Null becomes an empty string. Text with the "translate:" prefix has the prefix removed, and
     * the remainder is looked up as a translation key through method_43471.
     */
    private String resolveGuideText(String text) {
        if (text == null) {
            return "";
        }
        if (!text.startsWith(CONFIG_TRANSLATION_PREFIX)) {
            return text;
        }

        String translationKey = text.substring(CONFIG_TRANSLATION_PREFIX.length());
        return class_2561.method_43471(translationKey).getString();
    }

    /**
     * Checks Sustain, Damage and Utility in that order. Each is tried first with its localized
     * label, then with the English label when the two differ, so English guide text still gets a
     * label in other languages. It returns the label text as matched, or null when none matches.
     */
    private String getCategoryLabel(String line) {
        if (line == null) {
            return null;
        }

        String trimmed = line.trim();
        String sustainLabel = getGuideCategoryLabel("battletower.guide.category.sustain", "Sustain:");
        if (trimmed.startsWith(sustainLabel)) {
            return sustainLabel;
        }
        if (!"Sustain:".equals(sustainLabel) && trimmed.startsWith("Sustain:")) {
            return "Sustain:";
        }

        String damageLabel = getGuideCategoryLabel("battletower.guide.category.damage", "Damage:");
        if (trimmed.startsWith(damageLabel)) {
            return damageLabel;
        }
        if (!"Damage:".equals(damageLabel) && trimmed.startsWith("Damage:")) {
            return "Damage:";
        }

        String utilityLabel = getGuideCategoryLabel("battletower.guide.category.utility", "Utility:");
        if (trimmed.startsWith(utilityLabel)) {
            return utilityLabel;
        }
        if (!"Utility:".equals(utilityLabel) && trimmed.startsWith("Utility:")) {
            return "Utility:";
        }

        return null;
    }

    /**
     * Sustain is green, Damage red and Utility gold; any other label uses TEXT_PRIMARY.
     */
    private int getCategoryColor(String categoryLabel) {
        if (matchesCategoryLabel(categoryLabel, "battletower.guide.category.sustain", "Sustain:")) {
            return ACCENT_GREEN;
        }
        if (matchesCategoryLabel(categoryLabel, "battletower.guide.category.damage", "Damage:")) {
            return ACCENT_RED;
        }
        if (matchesCategoryLabel(categoryLabel, "battletower.guide.category.utility", "Utility:")) {
            return ACCENT_GOLD;
        }
        return TEXT_PRIMARY;
    }

    /**
     * Matches either the current localized label or the English fallback, since getCategoryLabel
     * can return either one.
     */
    private boolean matchesCategoryLabel(String actualLabel, String translationKey, String fallback) {
        if (actualLabel == null) {
            return false;
        }

        String localizedLabel = getGuideCategoryLabel(translationKey, fallback);
        return actualLabel.equals(localizedLabel) || actualLabel.equals(fallback);
    }

    /**
     * A translation lookup with no entry returns the key itself, and that case is treated as
     * missing, so the English fallback is used.
     */
    private String getGuideCategoryLabel(String translationKey, String fallback) {
        String translatedLabel = class_2561.method_43471(translationKey).getString();
        return translatedLabel.equals(translationKey) ? fallback : translatedLabel;
    }

    /**
     * Replaces the text before the first " - " with the item's localized name and keeps the
     * separator and everything after it. The text is returned unchanged when the separator is
     * missing or at index 0, the name is unmapped, or the name localizes to itself. Blank input
     * gives "".
     */
    private String localizeGuideHoldItemPrefix(String text) {
        if (text == null || text.isBlank()) {
            return "";
        }

        int separatorIndex = text.indexOf(" - ");
        if (separatorIndex <= 0) {
            return text;
        }

        String rawItemName = text.substring(0, separatorIndex).trim();
        String localizedItemName = getLocalizedGuideHoldItemName(rawItemName);
        if (localizedItemName == null || localizedItemName.equals(rawItemName)) {
            return text;
        }

        return localizedItemName + text.substring(separatorIndex);
    }

    /**
     * Maps the English name to a registry path, finds the item and returns the item's display
     * name. An unmapped name returns null; a mapped name with no registered item returns the
     * English name.
     */
    private String getLocalizedGuideHoldItemName(String englishItemName) {
        String itemPath = GUIDE_HOLD_ITEM_PATHS.get(englishItemName);
        if (itemPath == null) {
            return null;
        }

        class_1792 item = getGuideHoldItem(itemPath);
        // class_1802.field_8162 is the not-found value that both getGuideHoldItem overloads
        // return.
        if (item == class_1802.field_8162) {
            return englishItemName;
        }
        return new class_1799(item).method_7964().getString();
    }

    /**
     * The cobblemon namespace is tried first, so an item registered under both namespaces resolves
     * to the cobblemon one.
     */
    private class_1792 getGuideHoldItem(String itemPath) {
        class_1792 cobblemonItem = getGuideHoldItem("cobblemon", itemPath);
        if (cobblemonItem != class_1802.field_8162) {
            return cobblemonItem;
        }
        return getGuideHoldItem("minecraft", itemPath);
    }

    /**
     * Returns the not-found item when building the identifier yields null or when the registry has
     * no entry for it.
     */
    private class_1792 getGuideHoldItem(String namespace, String itemPath) {
        class_2960 resourceLocation = class_2960.method_43902(namespace, itemPath);
        if (resourceLocation == null) {
            return class_1802.field_8162;
        }
        return class_7923.field_41178.method_17966(resourceLocation).orElse(class_1802.field_8162);
    }

    /**
     * Same wrapping, with one width for every row.
     */
    private List<String> wrapText(String text, int maxWidth) {
        return wrapTextWithWidths(text, maxWidth, maxWidth);
    }

    /**
     * Greedy word wrap: words join the current row while the measured row stays within the limit.
     * The first row uses firstLineWidth, and every row after the first flush uses
     * continuationWidth. Blank text yields one empty row. A word wider than the limit is broken
     * per character, and the leftover piece starts the next row, which can take more words.
     */
    private List<String> wrapTextWithWidths(String text, int firstLineWidth, int continuationWidth) {
        List<String> lines = new ArrayList<>();
        if (text == null || text.isBlank()) {
            lines.add("");
            return lines;
        }

        // Splitting on runs of whitespace collapses repeated spaces and tabs into single spaces in
        // the output.
        String[] words = text.trim().split("\\s+");
        StringBuilder currentLine = new StringBuilder();
        // The floor of 1 keeps the limit positive even if a caller passes zero or less.
        int currentMaxWidth = Math.max(1, firstLineWidth);

        for (String word : words) {
            // With a 50-pixel limit, a row holding "ab cd" (40 pixels) takes "ef" only if "ab cd
            // ef" measures 50 or less.
            String candidate = currentLine.isEmpty() ? word : currentLine + " " + word;
            if (this.field_22793.method_1727(candidate) <= currentMaxWidth) {
                currentLine.setLength(0);
                currentLine.append(candidate);
                continue;
            }

            // Flushes the full row; from here on every row uses the continuation width.
            if (!currentLine.isEmpty()) {
                lines.add(currentLine.toString());
                currentLine.setLength(0);
                currentMaxWidth = Math.max(1, continuationWidth);
            }

            if (this.field_22793.method_1727(word) <= currentMaxWidth) {
                currentLine.append(word);
                continue;
            }

            // Characters are added until the piece overflows. The piece without the last character
            // becomes a row, and that character starts a new piece. An empty piece is never
            // emitted, so a character wider than the limit still gets a row of its own.
            StringBuilder brokenWord = new StringBuilder();
            for (int i = 0; i < word.length(); i++) {
                brokenWord.append(word.charAt(i));
                if (this.field_22793.method_1727(brokenWord.toString()) > currentMaxWidth) {
                    brokenWord.setLength(brokenWord.length() - 1);
                    if (!brokenWord.isEmpty()) {
                        lines.add(brokenWord.toString());
                    }
                    brokenWord = new StringBuilder().append(word.charAt(i));
                    currentMaxWidth = Math.max(1, continuationWidth);
                }
            }
            // currentLine is empty at this point, so the final fragment of the broken word becomes
            // the start of the next row.
            currentLine.append(brokenWord);
        }

        // Flushes the last row; with non-blank input this guarantees at least one row.
        if (!currentLine.isEmpty()) {
            lines.add(currentLine.toString());
        }

        return lines;
    }

    private void clampScrollOffset() {
        // maxScrollOffset is set through Math.max(0, ...), so the lower bound of 0 never exceeds
        // the upper bound.
        this.scrollOffset = Math.max(0, Math.min(this.scrollOffset, this.maxScrollOffset));
    }

    /**
     * Removes colons from the translated stats label, so "X:" becomes "X".
     */
    private String getBpUnitLabel() {
        String raw = TranslationHelper.translate("gui.stats.bp").getString();
        return raw.replace(":", "").trim();
    }

    /**
     * The amount, a space and the unit label, for example 120 becomes "120 " followed by the
     * label.
     */
    private String formatBpAmount(int amount) {
        return amount + " " + getBpUnitLabel();
    }

    /**
     * The style picks the accent: 0 purple, 1 red, 2 gold, any other value green. An active tab
     * gets an accent border and a 2-pixel accent bar along the bottom; an inactive tab shows hover
     * through its border color. Text is centered for an 8-pixel height, so a 14-pixel tab puts it
     * 3 pixels down.
     */
    private void drawTabButton(class_332 graphics, int x, int y, int w, int h, String text, boolean active, boolean hovered, int tabStyle) {
        int bgColor = color(25, 30, 45, 255);
        graphics.method_25294(x, y, x + w, y + h, bgColor);

        int activeAccent = switch (tabStyle) {
            case 0 -> ACCENT_PURPLE;
            case 1 -> ACCENT_RED;
            case 2 -> ACCENT_GOLD;
            default -> ACCENT_GREEN;
        };

        int borderColor = active ? activeAccent : hovered ? BORDER_HIGHLIGHT : BORDER_COLOR;
        graphics.method_49601(x, y, w, h, borderColor);

        if (active) {
            graphics.method_25294(x + 1, y + h - 2, x + w - 1, y + h, activeAccent);
        }

        int textY = y + (h - 8) / 2;
        int textWidth = this.field_22793.method_1727(text);
        int textX = x + (w - textWidth) / 2;

        drawGradientText(graphics, text, textX, textY, tabStyle, active || hovered);
    }

    /**
     * Colors each character separately, interpolating from progress 0 on the first character to 1
     * on the last. The max(1, ...) keeps a one-character string at progress 0 rather than dividing
     * by zero. When not bright, each channel is halved with integer division (255 becomes 127),
     * and x advances by each glyph's own width.
     */
    private void drawGradientText(class_332 graphics, String text, int x, int y, int tabStyle, boolean bright) {
        int charX = x;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            float progress = (float) i / Math.max(1, text.length() - 1);

            int r, g, b;
            switch (tabStyle) {
                case 0 -> {
                    r = (int) (80 + 60 * progress);
                    g = (int) (140 - 60 * progress);
                    b = 255;
                }
                case 1 -> {
                    r = 255;
                    g = (int) (80 + 60 * progress);
                    b = (int) (80 - 35 * progress);
                }
                case 2 -> {
                    r = (int) (80 + 175 * progress);
                    g = 200;
                    b = (int) (255 - 175 * progress);
                }
                default -> {
                    r = (int) (100 - progress * 20);
                    g = (int) (200 + progress * 40);
                    b = (int) (220 - progress * 80);
                }
            }

            if (!bright) {
                r /= 2;
                g /= 2;
                b /= 2;
            }

            graphics.method_51433(this.field_22793, String.valueOf(c), charX, y, color(r, g, b, 255), false);
            charX += this.field_22793.method_1727(String.valueOf(c));
        }
    }

    /**
     * Hover counts only when the button is enabled. The fill is inset by 1 pixel, with a 2-pixel
     * darker strip at the bottom. Border edges are inset so the corners stay empty, and the bottom
     * and right edges are darkened by 30. An enabled button also gets a 1-pixel lighter line at
     * the top. The hover result is returned for the caller to store.
     */
    private boolean drawButton(class_332 graphics, int x, int y, int w, int h, String text, int mouseX, int mouseY, boolean enabled) {
        boolean hovered = enabled && mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h;

        int bgColor = !enabled ? BattleTowerStyledButton.getButtonDisabled() : (hovered ? BTN_HOVER : BTN_BG);
        graphics.method_25294(x + 1, y + 1, x + w - 1, y + h - 1, bgColor);

        if (enabled) {
            graphics.method_25294(x + 1, y + h - 3, x + w - 1, y + h - 1, BattleTowerStyledButton.darken(bgColor, 15));
        }

        int borderColor = hovered ? BattleTowerStyledButton.getButtonBorderHover() : BattleTowerStyledButton.getButtonBorder();
        graphics.method_25294(x + 1, y, x + w - 1, y + 1, borderColor);
        graphics.method_25294(x + 1, y + h - 1, x + w - 1, y + h, BattleTowerStyledButton.darken(borderColor, 30));
        graphics.method_25294(x, y + 1, x + 1, y + h - 1, borderColor);
        graphics.method_25294(x + w - 1, y + 1, x + w, y + h - 1, BattleTowerStyledButton.darken(borderColor, 30));

        if (enabled) {
            graphics.method_25294(x + 2, y + 1, x + w - 2, y + 2, BattleTowerStyledButton.lighten(bgColor, 20));
        }

        int textColor = enabled ? BattleTowerStyledButton.getTextPrimary() : BattleTowerStyledButton.getTextDim();
        graphics.method_25300(this.field_22793, text, x + w / 2, y + (h - 8) / 2, textColor);

        return hovered;
    }

    /**
     * Same pattern at a smaller scale: full-length border edges, a 1-pixel bottom shade, edges
     * darkened by 25 and no top highlight.
     */
    private boolean drawSmallButton(class_332 graphics, int x, int y, int w, int h, String text, int mouseX, int mouseY, boolean enabled) {
        boolean hovered = enabled && mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h;

        int bgColor = !enabled ? BattleTowerStyledButton.getButtonDisabled() : (hovered ? BTN_HOVER : BTN_BG);
        graphics.method_25294(x + 1, y + 1, x + w - 1, y + h - 1, bgColor);

        if (enabled) {
            graphics.method_25294(x + 1, y + h - 2, x + w - 1, y + h - 1, BattleTowerStyledButton.darken(bgColor, 12));
        }

        int borderColor = hovered ? BattleTowerStyledButton.getButtonBorderHover() : BattleTowerStyledButton.getButtonBorder();
        graphics.method_25294(x, y, x + w, y + 1, borderColor);
        graphics.method_25294(x, y + h - 1, x + w, y + h, BattleTowerStyledButton.darken(borderColor, 25));
        graphics.method_25294(x, y, x + 1, y + h, borderColor);
        graphics.method_25294(x + w - 1, y, x + w, y + h, BattleTowerStyledButton.darken(borderColor, 25));

        int textColor = enabled ? BattleTowerStyledButton.getTextPrimary() : BattleTowerStyledButton.getTextDim();
        graphics.method_25300(this.field_22793, text, x + w / 2, y + (h - 8) / 2, textColor);

        return hovered;
    }

    /**
     * Builds the diamond from horizontal runs: rows grow from the top tip (1 pixel wide) to the
     * middle (2·size + 1 wide), then from the bottom tip back to the middle, so the middle row is
     * drawn twice. A size of 2 gives a 5 by 5 diamond.
     */
    private void drawDiamond(class_332 graphics, int centerX, int centerY, int size, int color) {
        for (int i = 0; i <= size; i++) {
            graphics.method_25294(centerX - i, centerY - size + i, centerX + i + 1, centerY - size + i + 1, color);
        }
        for (int i = 0; i <= size; i++) {
            graphics.method_25294(centerX - i, centerY + size - i, centerX + i + 1, centerY + size - i + 1, color);
        }
    }

    /**
     * Stacks filled diamonds from largest to smallest, each with alpha maxAlpha·g / glowSize / 3
     * in integer math. maxAlpha 60 with glowSize 3 gives 20, 13 and 6, and overlapping layers make
     * the center the most opaque.
     */
    private void drawDiamondGlow(class_332 graphics, int centerX, int centerY, int glowSize, int color, int maxAlpha) {
        for (int g = glowSize; g > 0; g--) {
            int alpha = maxAlpha * g / glowSize / 3;
            // Keeps the RGB of the given color and replaces its alpha byte with the computed
            // value.
            int glowColor = (color & 0x00FFFFFF) | (alpha << 24);

            for (int i = 0; i <= g; i++) {
                graphics.method_25294(centerX - i, centerY - g + i, centerX + i + 1, centerY - g + i + 1, glowColor);
            }
            for (int i = 0; i <= g; i++) {
                graphics.method_25294(centerX - i, centerY + g - i, centerX + i + 1, centerY + g - i + 1, glowColor);
            }
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // For button 0 the checks run in order: scrollbar thumb (starts a drag), the tower, tasks
        // and leaderboard tabs, the two arrows, then close. The first match consumes the event;
        // anything else goes to the base class.
        if (button == 0) {
            // The maxScrollOffset check stops the full-track thumb, shown when nothing scrolls,
            // from starting a drag.
            if (maxScrollOffset > 0 && mouseX >= scrollbarX && mouseX < scrollbarX + scrollbarWidth
                    && mouseY >= scrollbarThumbY && mouseY < scrollbarThumbY + scrollbarThumbHeight) {
                this.scrollbarDragging = true;
                // The starting position and offset are kept so method_25403 can measure the total
                // movement from them.
                this.scrollbarDragStartY = (int) mouseY;
                this.scrollbarDragStartOffset = this.scrollOffset;
                return true;
            }

            if (this.towerTabHovered) {
                playClickSound();
                BattleTowerClient.openBattleTowerScreen(this.blockPos);
                return true;
            }

            if (this.tasksTabHovered) {
                playClickSound();
                BattleTowerClient.openBattleTowerTasksScreen(this.blockPos);
                return true;
            }

            if (this.leaderboardTabHovered) {
                playClickSound();
                // The leaderboard screen is built here directly and receives the current balance
                // as well as the position.
                class_310.method_1551().method_1507(new LeaderboardScreen(this.blockPos, this.bpBalance));
                return true;
            }

            if (this.scrollUpHovered && this.scrollOffset > 0) {
                playClickSound();
                // Each arrow click moves 24 pixels and clamps at the end of the range.
                this.scrollOffset = Math.max(0, this.scrollOffset - 24);
                return true;
            }

            if (this.scrollDownHovered && this.scrollOffset < this.maxScrollOffset) {
                playClickSound();
                this.scrollOffset = Math.min(this.maxScrollOffset, this.scrollOffset + 24);
                return true;
            }

            if (this.closeHovered) {
                playClickSound();
                method_25419();
                return true;
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    /**
     * Adds the drag distance, scaled from track space to content space, to the starting offset.
     * With 61 free track pixels and maxScrollOffset 162, dragging 30 pixels down from offset 0
     * gives (30 / 61)·162 ≈ 79.
     */
    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (this.scrollbarDragging && button == 0 && maxScrollOffset > 0) {
            int dragDistance = (int) mouseY - this.scrollbarDragStartY;
            int maxScrollableDistance = this.scrollbarTrackHeight - this.scrollbarThumbHeight;

            // The free track is 0 when the thumb fills the track; skipping the update then avoids
            // dividing by zero.
            if (maxScrollableDistance > 0) {
                float scrollPercentage = (float) dragDistance / maxScrollableDistance;
                int newOffset = this.scrollbarDragStartOffset + (int) (scrollPercentage * this.maxScrollOffset);
                this.scrollOffset = Math.max(0, Math.min(this.maxScrollOffset, newOffset));
            }
            // Consumes drag events for the whole drag, even when the offset does not change.
            return true;
        }
        return super.method_25403(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // Ends a drag only if one was started; otherwise the event goes to the base class.
        if (button == 0 && this.scrollbarDragging) {
            this.scrollbarDragging = false;
            return true;
        }
        return super.method_25406(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) {
        int contentX = this.guiLeft + CONTENT_X;
        int contentY = this.guiTop + CONTENT_Y;

        // The wheel scrolls only while the cursor is inside the content box and there is something
        // to scroll; otherwise the base class handles it.
        if (mouseX >= contentX && mouseX < contentX + CONTENT_W && mouseY >= contentY && mouseY < contentY + CONTENT_H) {
            if (maxScrollOffset > 0) {
                // A fixed 18 pixels per event whatever the wheel magnitude; a positive scrollY
                // moves the content back toward the top.
                int delta = scrollY > 0 ? -18 : 18;
                this.scrollOffset = Math.max(0, Math.min(this.maxScrollOffset, this.scrollOffset + delta));
                return true;
            }
        }
        return super.method_25401(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {}

    @Override
    public boolean method_25421() {
        return false;
    }

    /**
     * Played by each click that method_25402 handles, before its action runs.
     */
    private void playClickSound() {
        class_310.method_1551().method_1483().method_4873(
            class_1109.method_47978(class_3417.field_15015, 1.0f)
        );
    }

    private static int color(int r, int g, int b, int a) {
        // Shifts without masking, so each component must stay within 0..255; the gradients in this
        // class peak at 255.
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
