// Stand-in for Minecraft 1.21.1's Screen (intermediary class_437): a GUI screen with a title, its size and font set by
// init(client, width, height), children that get the mouse and key events the host sends, Escape closing it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 implements class_364, class_4068 {
    /** title */
    protected final class_2561 field_22785;
    /** client */
    protected class_310 field_22787;
    /** textRenderer */
    protected class_327 field_22793;
    /** width */
    public int field_22789;
    /** height */
    public int field_22790;
    private final List<class_364> children = new ArrayList<>();
    private final List<class_4068> drawables = new ArrayList<>();
    private class_364 focused;
    private boolean dragging;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** getTitle() */
    public class_2561 method_25440() {
        return field_22785;
    }

    /** init(client, width, height): sets the client, font and size, drops the old children and runs init() */
    public void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        children.clear();
        drawables.clear();
        focused = null;
        method_25426();
    }

    /** init() */
    protected void method_25426() {
    }

    /** addDrawableChild(element) */
    protected <T extends class_364 & class_4068> T method_37063(T element) {
        drawables.add(element);
        children.add(element);
        return element;
    }

    /** render(context, mouseX, mouseY, delta): the background, then the drawable children */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
        for (class_4068 drawable : drawables) {
            drawable.method_25394(context, mouseX, mouseY, delta);
        }
    }

    /** renderBackground(context, mouseX, mouseY, delta): darkens the game behind the screen */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25296(0, 0, field_22789, field_22790, 0xC0101010, 0xD0101010);
    }

    /** mouseClicked: the first child that takes the click gets the focus */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_364 child : children) {
            if (child.method_25402(mouseX, mouseY, button)) {
                focused = child;
                dragging = button == 0;
                return true;
            }
        }
        return false;
    }

    /** mouseReleased */
    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        dragging = false;
        return focused != null && focused.method_25406(mouseX, mouseY, button);
    }

    /** mouseDragged */
    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        return focused != null && dragging && button == 0 && focused.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    /** mouseScrolled: to the child under the mouse */
    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        for (class_364 child : children) {
            if (child.method_25405(mouseX, mouseY) && child.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount)) {
                return true;
            }
        }
        return false;
    }

    /** keyPressed: Escape (256) closes the screen, other keys go to the focused child */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256 && method_25422()) {
            method_25419();
            return true;
        }
        return focused != null && focused.method_25404(keyCode, scanCode, modifiers);
    }

    /** charTyped */
    @Override
    public boolean method_25400(char chr, int modifiers) {
        return focused != null && focused.method_25400(chr, modifiers);
    }

    /** close(): back to the game */
    public void method_25419() {
        field_22787.method_1507(null);
    }

    /** shouldPause() */
    public boolean method_25421() {
        return true;
    }

    /** shouldCloseOnEsc() */
    public boolean method_25422() {
        return true;
    }

    /** tick() */
    public void method_25393() {
    }

    /** removed(): the client closed or replaced this screen */
    public void method_25432() {
    }
}
