/*
 * Holds the tower buttons' fixed ARGB colours behind getters and builds or shades ARGB ints.
 * Darken and lighten both go through shift, which unpacks the red, green and blue bytes, moves
 * each by the same signed amount, clamps each to 0..255 and repacks them with the original alpha.
 */
package battle.tower.client.gui;

/**
 * The shared look of the tower's buttons: their colours and the helpers that shade them.
 */
public final class BattleTowerStyledButton {
    private static final int BUTTON_BG = 0xFF232D46;
    private static final int BUTTON_HOVER = 0xFF3C5078;
    private static final int BUTTON_ACTIVE = 0xFF466E5A;
    private static final int BUTTON_DISABLED = 0xFF1E2332;
    private static final int BUTTON_BORDER = 0xFF503C78;
    private static final int BUTTON_BORDER_HOVER = 0xFF9664FF;
    private static final int TEXT_PRIMARY = 0xFFF0FAFF;
    private static final int TEXT_DIM = 0xFF788CB4;

    private BattleTowerStyledButton() {
    }

    /**
     * Alpha goes in the top byte, then red, green, blue; nothing here masks the inputs, so each
     * channel must already lie in 0..255 or it spills into the neighbouring byte.
     */
    public static int color(int r, int g, int b, int a) {
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    /** Each colour channel lowered by amount, alpha kept. */
    public static int darken(int argb, int amount) {
        return shift(argb, -amount);
    }

    /** Each colour channel raised by amount, alpha kept. */
    public static int lighten(int argb, int amount) {
        return shift(argb, amount);
    }

    private static int shift(int argb, int amount) {
        // Clamping stops a channel from wrapping: red 200 lightened by 80 gives 255 rather than
        // 280, and red 30 darkened by 50 gives 0 rather than -20.
        int r = Math.max(0, Math.min(255, ((argb >> 16) & 0xFF) + amount));
        int g = Math.max(0, Math.min(255, ((argb >> 8) & 0xFF) + amount));
        int b = Math.max(0, Math.min(255, (argb & 0xFF) + amount));
        // Alpha is read with an unsigned shift, so a fully opaque colour yields 255 rather than a
        // negative value and comes back unchanged.
        return color(r, g, b, (argb >>> 24) & 0xFF);
    }

    public static int getButtonBg() { return BUTTON_BG; }
    public static int getButtonHover() { return BUTTON_HOVER; }
    public static int getButtonActive() { return BUTTON_ACTIVE; }
    public static int getButtonDisabled() { return BUTTON_DISABLED; }
    public static int getButtonBorder() { return BUTTON_BORDER; }
    public static int getButtonBorderHover() { return BUTTON_BORDER_HOVER; }
    public static int getTextPrimary() { return TEXT_PRIMARY; }
    public static int getTextDim() { return TEXT_DIM; }
}
