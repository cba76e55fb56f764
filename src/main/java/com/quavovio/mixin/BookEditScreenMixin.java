/*
 * Adds a right-click context menu and a color picker to the book editing screen, both working on
 * the text field of the page being edited. A mouse press goes first to the color picker, then to
 * an open menu, and only then may open a new menu; any other press reaches the screen's own
 * handler. Opening the menu takes a snapshot of the field's text, selection and clipboard, and the
 * menu actions use that snapshot. Every edit except a cut with no selection goes through
 * insertRaw, which writes straight into the field's value and moves the cursor.
 */
package com.quavovio.mixin;

import com.quavovio.config.ModConfig;
import com.quavovio.core.TextOperations;
import com.quavovio.ui.ColorPickerMenu;
import com.quavovio.ui.ContextMenu;
import com.quavovio.ui.ContextMenuItem;
import com.quavovio.ui.ThemeManager;
import com.quavovio.ui.UTF8PaletteScreen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_473;
import net.minecraft.class_7529;
import net.minecraft.class_7530;
import net.minecraft.class_7533;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin for the book writing screen
 * Intercepts right-click and renders the same context menu
 */
@Mixin(class_473.class)
public abstract class BookEditScreenMixin extends class_437 {

    @Shadow private int field_2840; // pageIndex
    @Shadow private List<String> field_17116; // pages
    /**
     * field_39509 of this object is the text field that every menu action and insertRaw work on.
     */
    @Shadow private class_7529 field_60462; // currentPageTextField

    protected BookEditScreenMixin(class_2561 title) {
        super(title);
    }

    /**
     * Both menus belong to this screen instance and are drawn on every frame by onRender.
     */
    @Unique
    private final ContextMenu bettertext$contextMenu = new ContextMenu();

    @Unique
    private final ColorPickerMenu bettertext$colorPicker =
        new ColorPickerMenu();

    /**
     * Where the context menu was last opened. The color item reads these only when it is clicked,
     * to open the picker at the same point.
     */
    @Unique
    private int bettertext$lastMenuX;

    @Unique
    private int bettertext$lastMenuY;

    @Override
    public boolean method_25402(class_11909 event, boolean doubled) {
        double mouseX = event.comp_4798();
        double mouseY = event.comp_4799();
        int button = event.method_74245();

        // The picker is tried before the context menu, so a click lands in the picker first when
        // both are visible. A click that neither one consumes falls through.
        if (bettertext$colorPicker.isVisible()) {
            if (bettertext$colorPicker.mouseClicked(mouseX, mouseY, button)) {
                return true;
            }
        }

        if (bettertext$contextMenu.isVisible()) {
            if (bettertext$contextMenu.mouseClicked(mouseX, mouseY, button)) {
                return true;
            }
        }

        // While the option is on, right-click (button 1) is consumed here and never reaches the
        // screen's own handler.
        if (button == 1 && ModConfig.get().enableContextMenu) {
            bettertext$showContextMenu((int)mouseX, (int)mouseY);
            return true;
        }

        return super.method_25402(event, doubled);
    }

    /**
     * Injected at TAIL so the menus are drawn after everything the screen renders, which puts them
     * on top.
     */
    @Inject(method = "method_25394(Lnet/minecraft/class_332;IIF)V",
            at = @At("TAIL"))
    private void bettertext$onRender(class_332 graphics, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        bettertext$contextMenu.render(graphics, mouseX, mouseY);
        bettertext$colorPicker.render(graphics, mouseX, mouseY);
    }

    @Unique
    private void bettertext$showContextMenu(int x, int y) {
        bettertext$lastMenuX = x;
        bettertext$lastMenuY = y;
        // These values are fixed when the menu opens, and the lambdas below read the copies. Only
        // textField itself is the live object, so an action works from the state at open time, not
        // at click time.
        class_7530 textField = this.field_60462.field_39509;
        String text = textField.method_44421();
        boolean hasSelection = textField.method_44435();
        String selectedText = hasSelection ? textField.method_44436() : "";
        String clipboard = TextOperations.getClipboard();
        boolean hasClipboard = clipboard != null && !clipboard.isEmpty();

        List<ContextMenuItem> items = new ArrayList<>();

        // With no selection, copy falls back to the whole text. The item is enabled only when that
        // text is non-empty.
        items.add(ContextMenuItem.of("menu.quavovio.copy", "📋", "Ctrl+C",
            () -> {
                String toCopy = hasSelection ? selectedText : text;
                if (!toCopy.isEmpty()) {
                    TextOperations.copyToClipboard(toCopy);
                }
            }, !text.isEmpty()));

        // With a selection, cut removes only that range through insertRaw. Without one, it copies
        // all the text and passes an empty string to method_72235.
        items.add(ContextMenuItem.of("menu.quavovio.cut", "✂", "Ctrl+X",
            () -> {
                if (hasSelection) {
                    TextOperations.copyToClipboard(selectedText);
                    bettertext$insertRaw(textField, "");
                } else if (!text.isEmpty()) {
                    TextOperations.copyToClipboard(text);
                    textField.method_72235("");
                }
            }, !text.isEmpty()));

        items.add(ContextMenuItem.of("menu.quavovio.paste", "📄", "Ctrl+V",
            () -> {
                if (hasClipboard) {
                    bettertext$insertRaw(textField, clipboard);
                }
            }, hasClipboard));

        items.add(ContextMenuItem.of("menu.quavovio.delete", "🗑", "Del",
            () -> {
                if (hasSelection) {
                    bettertext$insertRaw(textField, "");
                }
            }, hasSelection));

        items.add(ContextMenuItem.createSeparator());

        // The cursor is first moved to field_39535 with the flag false, then to field_39537 with
        // the flag true, so the second move starts from the first position.
        items.add(ContextMenuItem.of("menu.quavovio.select_all", "▣", "Ctrl+A",
            () -> {
                textField.method_44417(false);
                textField.method_44412(class_7533.field_39535, 0);
                textField.method_44417(true);
                textField.method_44412(class_7533.field_39537, 0);
            }, !text.isEmpty()));

        // The picker opens at the stored menu position and hands the chosen character to
        // applyFormatCode, which reads the field afresh.
        items.add(ContextMenuItem.of("menu.quavovio.color", "🎨", "",
            () -> bettertext$colorPicker.show(bettertext$lastMenuX, bettertext$lastMenuY,
                    this::bettertext$applyFormatCode), true));

        if (ModConfig.get().enableUtf8Palette) {
            items.add(ContextMenuItem.of("menu.quavovio.symbols", "✦", "",
                () -> {
                    // The palette gets the current screen, so it can return here; the
                    // insert re-reads the field when the symbol arrives.
                    class_437 currentScreen = class_310.method_1551().field_1755;
                    class_310.method_1551().method_1507(
                        new UTF8PaletteScreen(currentScreen,
                        symbol -> bettertext$insertRaw(this.field_60462.field_39509, symbol)));
                }, true));
        }

        items.add(ContextMenuItem.createSeparator());

        // The icon shows the theme that is active when the menu opens.
        items.add(ContextMenuItem.of("menu.quavovio.toggle_theme",
                ThemeManager.isDark() ? "☀" : "🌙", "",
                ThemeManager::toggle, true));

        bettertext$contextMenu.show(x, y, items);
    }


    /**
     * Builds a section-sign code from the picked character. With a selection it wraps that text
     * and closes it with §r; for example, code 'c' over "hi" writes "§chi§r". Without a selection
     * it inserts only the code at the cursor.
     */
    @Unique
    private void bettertext$applyFormatCode(char code) {
        class_7530 textField = this.field_60462.field_39509;
        String formatCode = "\u00A7" + code;

        if (textField.method_44435()) {
            String selected = textField.method_44436();
            bettertext$insertRaw(textField, formatCode + selected + "\u00A7r");
        } else {
            bettertext$insertRaw(textField, formatCode);
        }
    }

    /**
     * Replaces the range between the cursor and the anchor with the text after method_44426 has
     * processed it, then puts the cursor just after the inserted text.
     */
    @Unique
    private void bettertext$insertRaw(class_7530 textField, String text) {
        // An empty insert with no selection would change nothing, so it is skipped. An empty
        // insert with a selection deletes that range.
        if (!text.isEmpty() || textField.method_44435()) {
            String sanitized = textField.method_44426(text);
            // Cursor and anchor may be in either order, so min and max give the range. For
            // example, value "hello" with ends 3 and 1 and insert "X" becomes "hXlo", with the
            // cursor at 1 + 1 = 2.
            int selStart = Math.min(textField.field_39516, textField.field_39517);
            int selEnd = Math.max(textField.field_39516, textField.field_39517);

            String newValue = new StringBuilder(textField.field_39515)
                    .replace(selStart, selEnd, sanitized).toString();
            // When method_71519 returns true for the new value, the field keeps its old value and
            // cursor.
            if (textField.method_71519(newValue)) return;

            textField.field_39515 = newValue;
            textField.field_39516 = selStart + sanitized.length();
            // Both ends are set to the same position, so no selection is left after the insert.
            textField.field_39517 = textField.field_39516;
            textField.method_44440();
        }
    }
}
