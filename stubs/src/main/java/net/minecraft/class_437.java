package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Minecraft's class_437 (Screen). A press goes to the first child that takes it, which
 * becomes focused, and the screen is dragging while the left button is held; drags and the release
 * go to the focused child, as do typed characters and keys. Escape closes the screen.
 */
public abstract class class_437 implements class_364 {
    protected final class_2561 field_22785;
    protected int field_22789;
    protected int field_22790;
    protected class_310 client;
    final List<class_364> children = new ArrayList<>();
    private class_364 focused;
    private boolean dragging;
    private boolean initialized;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /**
     * init() runs only the first time, so a screen shown again keeps its widgets.
     */
    public void method_25423(class_310 client, int width, int height) {
        this.client = client;
        this.field_22789 = width;
        this.field_22790 = height;
        if (!initialized) {
            initialized = true;
            method_25426();
        }
    }

    protected void method_25426() {
    }

    /**
     * Draws the children that are widgets.
     */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_364 child : children) {
            if (child instanceof class_339 widget) {
                widget.method_25394(context, mouseX, mouseY, delta);
            }
        }
    }

    public void method_25432() {
    }

    public void method_25419() {
        class_310.method_1551().method_1507(null);
    }

    protected <T extends class_364> T method_25429(T child) {
        children.add(child);
        return child;
    }

    public void method_25395(class_364 element) {
        if (focused != null) {
            focused.method_25365(false);
        }
        focused = element;
        if (element != null) {
            element.method_25365(true);
        }
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        for (class_364 child : children) {
            if (child.method_25402(click, doubled)) {
                method_25395(child);
                // A press with another button clears dragging here; Minecraft only sets it for the
                // left button and otherwise leaves it as it was.
                dragging = click.method_74245() == 0;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
        return focused != null && dragging && click.method_74245() == 0
                && focused.method_25403(click, deltaX, deltaY);
    }

    @Override
    public boolean method_25406(class_11909 click) {
        if (click.method_74245() == 0 && dragging) {
            dragging = false;
            return focused != null && focused.method_25406(click);
        }
        return false;
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        for (class_364 child : children) {
            if (child.method_25405(mouseX, mouseY) && child.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean method_25404(class_11908 input) {
        // Escape always closes here; Minecraft first asks shouldCloseOnEsc and also moves focus on
        // Tab and the arrow keys.
        if (input.comp_4795() == 256) {
            method_25419();
            return true;
        }
        return focused != null && focused.method_25404(input);
    }

    @Override
    public boolean method_25400(class_11905 input) {
        return focused != null && focused.method_25400(input);
    }
}
