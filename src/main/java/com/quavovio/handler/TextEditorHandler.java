/*
 * A single shared controller that ties an edit box to the context menu, the selection model and
 * the drag state. showContextMenu copies the box's cursor and highlight into the shared
 * TextSelection, then builds menu items. Each item's action captures the text, clipboard and flags
 * from the moment the menu opened and writes its result back into the box. Selection drags keep an
 * anchor and rewrite both the selection and the box's cursor and highlight on every update. A
 * symbol chosen in the palette screen waits in pendingInsert until a caller takes it.
 */
package com.quavovio.handler;

import com.quavovio.config.ModConfig;
import com.quavovio.core.DragDropHandler;
import com.quavovio.core.TextOperations;
import com.quavovio.core.TextSelection;
import com.quavovio.mixin.EditBoxAccessor;
import com.quavovio.ui.ContextMenu;
import com.quavovio.ui.ContextMenuItem;
import com.quavovio.ui.Theme;
import com.quavovio.ui.ThemeManager;
import com.quavovio.ui.UTF8PaletteScreen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;

public final class TextEditorHandler {
    /**
     * Created once at class load. Every caller, including the screen hooks, shares this one set of
     * menu, selection and drag state.
     */
    private static final TextEditorHandler INSTANCE = new TextEditorHandler();

    private final ContextMenu contextMenu = new ContextMenu();
    private final TextSelection selection = new TextSelection();
    private final DragDropHandler dragDrop = new DragDropHandler();

    /**
     * The box that the last menu or drag worked on. The drag preview is drawn only while it is
     * set, and updateSelectionDrag does nothing while it is null.
     */
    private class_342 activeEditBox;
    private boolean selectionDragActive = false;
    /**
     * The fixed end of a mouse selection. It is -1 until startSelectionDrag runs.
     */
    private int selectionAnchor = -1;
    /**
     * Set by the palette callback and cleared by consumePendingInsert, so each chosen symbol is
     * handed out once.
     */
    private String pendingInsert = null;

    private int lastContextMenuX;
    private int lastContextMenuY;

    private TextEditorHandler() {
    }

    public static void init() {
    }

    public static TextEditorHandler getInstance() {
        return INSTANCE;
    }

    public void showContextMenu(int x, int y, class_342 editBox) {
        // With the config flag off, nothing is stored and no menu is shown.
        if (!ModConfig.get().enableContextMenu) return;

        this.activeEditBox = editBox;
        this.lastContextMenuX = x;
        this.lastContextMenuY = y;

        // Has to run before buildMenuItems, which reads hasSelection and the range from this
        // shared selection.
        syncSelectionFromEditBox(editBox);
        List<ContextMenuItem> items = buildMenuItems(editBox);
        contextMenu.show(x, y, items);
    }

    private List<ContextMenuItem> buildMenuItems(class_342 editBox) {
        List<ContextMenuItem> items = new ArrayList<>();
        // These values are captured once, and every action runs against this snapshot even if the
        // box text changes while the menu is open.
        boolean hasSelection = selection.hasSelection();
        String text = editBox.method_1882();
        String clipboard = TextOperations.getClipboard();
        boolean hasClipboard = clipboard != null && !clipboard.isEmpty();
        // The box is cast to EditBoxAccessor to reach the editable flag, and the same cast is used
        // for the highlight position in syncSelectionFromEditBox.
        boolean editable = ((EditBoxAccessor) editBox).quavovio$isEditable();

        // The last argument enables the item, and each action repeats its check before changing
        // anything.
        items.add(ContextMenuItem.of("menu.quavovio.copy", "\uD83D\uDCCB", "Ctrl+C", () -> {
            if (hasSelection) {
                TextOperations.copyToClipboard(selection.getSelectedText(text));
            }
        }, hasSelection));

        items.add(ContextMenuItem.of("menu.quavovio.cut", "\u2702", "Ctrl+X", () -> {
            if (hasSelection && editable) {
                String result = TextOperations.cut(text, selection);
                editBox.method_1852(result);
                // Cursor and highlight go to where the removed text started; this is read before
                // clear resets start to -1.
                editBox.method_1875(selection.getStart());
                editBox.method_1884(selection.getStart());
                selection.clear();
            }
        }, hasSelection && editable));

        items.add(ContextMenuItem.of("menu.quavovio.paste", "\uD83D\uDCC4", "Ctrl+V", () -> {
            if (editable) {
                String result;
                int newCursor;
                if (hasSelection) {
                    result = selection.replaceSelected(text, clipboard != null ? clipboard : "");
                    // Replacing a selection puts the cursor after the inserted text: selection
                    // 2..5 with a 4-character clipboard gives cursor 6.
                    newCursor = selection.getStart() + (clipboard != null ? clipboard.length() : 0);
                } else {
                    result = TextOperations.paste(text, editBox.method_1881());
                    // getCursorAfterPaste reads the clipboard again instead of using the captured
                    // value.
                    newCursor = TextOperations.getCursorAfterPaste(editBox.method_1881());
                }
                editBox.method_1852(result);
                editBox.method_1875(newCursor);
                editBox.method_1884(newCursor);
                // Cleared so that the shared selection no longer describes text that has changed.
                selection.clear();
            }
        }, hasClipboard && editable));

        items.add(ContextMenuItem.of("menu.quavovio.delete", "\uD83D\uDDD1", "Del", () -> {
            if (hasSelection && editable) {
                String result = TextOperations.delete(text, selection);
                editBox.method_1852(result);
                // Same placement as cut: cursor and highlight both go to where the deleted range
                // began, read before clear.
                editBox.method_1875(selection.getStart());
                editBox.method_1884(selection.getStart());
                selection.clear();
            }
        }, hasSelection && editable));

        items.add(ContextMenuItem.createSeparator());

        items.add(ContextMenuItem.of("menu.quavovio.select_all", "\u25A3", "Ctrl+A", () -> {
            // Cursor at 0 and highlight at the end mark the whole text in the box, and the shared
            // selection is set to match.
            editBox.method_1875(0);
            editBox.method_1884(text.length());
            selection.setRange(0, text.length());
        }, !text.isEmpty()));

        if (ModConfig.get().enableUtf8Palette) {
            items.add(ContextMenuItem.of("menu.quavovio.symbols", "\u2726", "", () -> {
                class_437 currentScreen = class_310.method_1551().field_1755;
                // The symbol is not inserted here; the callback only stores it in pendingInsert.
                class_310.method_1551().method_1507(new UTF8PaletteScreen(currentScreen, symbol -> {
                    pendingInsert = symbol;
                }));
            }, editable));
        }

        items.add(ContextMenuItem.createSeparator());

        items.add(ContextMenuItem.of("menu.quavovio.toggle_theme",
                ThemeManager.isDark() ? "\u2600" : "\uD83C\uDF19", "", ThemeManager::toggle, true));

        return items;
    }

    public void renderOverlay(class_332 graphics, int mouseX, int mouseY, float delta) {
        if (dragDrop.isDragging() && activeEditBox != null) {
            Theme theme = ThemeManager.getTheme();
            String dragText = dragDrop.getDraggedText();
            if (!dragText.isEmpty()) {
                // The preview box sits 12 right of and 6 above the pointer. It is 8 wider than the
                // text and 14 tall, with the text inset by 4 and 3.
                int dw = class_310.method_1551().field_1772.method_1727(dragText) + 8;
                int dx = mouseX + 12, dy = mouseY - 6;
                graphics.method_25294(dx, dy, dx + dw, dy + 14, theme.tooltipBg);
                graphics.method_51433(class_310.method_1551().field_1772, dragText, dx + 4, dy + 3, theme.text, false);
            }
        }
        // Drawn after the drag preview, so the menu sits on top of it.
        contextMenu.render(graphics, mouseX, mouseY);
    }

    public boolean handleOverlayClick(double mouseX, double mouseY, int button) {
        // Returns true only when a visible menu reports the click as handled; the client hook
        // inverts this to block the screen.
        if (contextMenu.isVisible()) { return contextMenu.mouseClicked(mouseX, mouseY, button); }
        return false;
    }

    public DragDropHandler getDragDrop() {
        return dragDrop;
    }

    public TextSelection getSelection() {
        return selection;
    }

    public void setActiveEditBox(class_342 editBox) {
        this.activeEditBox = editBox;
    }

    public class_342 getActiveEditBox() {
        return activeEditBox;
    }

    public void syncSelectionFromEditBox(class_342 editBox) {
        int cursor = editBox.method_1881();
        int highlight = ((EditBoxAccessor) editBox).quavovio$getHighlightPos();
        // Equal cursor and highlight clear the selection. Otherwise the range is normalized, so
        // highlight 2 with cursor 6 gives 2..6.
        selection.setFromCursor(cursor, highlight);
    }

    public void startSelectionDrag(int anchor) {
        this.selectionDragActive = true;
        this.selectionAnchor = anchor;
    }

    public void updateSelectionDrag(int currentPos) {
        if (selectionDragActive && activeEditBox != null) {
            // The selection is normalized, but the box keeps the direction: its cursor follows the
            // pointer and its highlight stays at the anchor. Anchor 8 with pointer 3 gives range
            // 3..8 and cursor 3.
            int start = Math.min(selectionAnchor, currentPos);
            int end = Math.max(selectionAnchor, currentPos);
            selection.setRange(start, end);
            activeEditBox.method_1875(currentPos);
            activeEditBox.method_1884(selectionAnchor);
        }
    }

    public void endSelectionDrag() {
        // Only the flag is reset; the anchor and the selection stay as they are.
        selectionDragActive = false;
    }

    public boolean isSelectionDragActive() {
        return selectionDragActive;
    }

    public String consumePendingInsert() {
        // Returns null when nothing is pending.
        String text = pendingInsert;
        pendingInsert = null;
        return text;
    }

    public boolean hasActiveOverlay() {
        // Only the context menu counts as an overlay, so the Escape hook depends on its visibility
        // alone.
        return contextMenu.isVisible();
    }

    public void dismissOverlays() {
        contextMenu.hide();
    }
}
