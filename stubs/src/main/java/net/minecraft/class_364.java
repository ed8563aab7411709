// Stand-in for Minecraft 1.21.1's Element (intermediary class_364): something on a screen that takes mouse and key input.
package net.minecraft;

public interface class_364 {
    /** mouseClicked(mouseX, mouseY, button) */
    default boolean method_25402(double mouseX, double mouseY, int button) {
        return false;
    }

    /** mouseReleased(mouseX, mouseY, button) */
    default boolean method_25406(double mouseX, double mouseY, int button) {
        return false;
    }

    /** mouseDragged(mouseX, mouseY, button, deltaX, deltaY) */
    default boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        return false;
    }

    /** mouseScrolled(mouseX, mouseY, horizontalAmount, verticalAmount) */
    default boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }

    /** keyPressed(keyCode, scanCode, modifiers) */
    default boolean method_25404(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    /** charTyped(chr, modifiers) */
    default boolean method_25400(char chr, int modifiers) {
        return false;
    }

    /** isMouseOver(mouseX, mouseY) */
    default boolean method_25405(double mouseX, double mouseY) {
        return false;
    }
}
