/*
 * Adds mouse selection, drag-and-drop moving of selected text, a right-click context menu and a
 * drop marker to the class_342 widget. All shared state lives in the TextEditorHandler singleton
 * and its DragDropHandler. A left press inside an existing selection starts a potential drag, and
 * a press elsewhere starts a selection drag from the clicked character. Drag events then update
 * either the drop target or the selection. On release the selected text is moved to the drop
 * target, or, if the drag never became real, the cursor is placed at the click. After the widget
 * renders, text queued by the handler is inserted at the cursor and the drop marker is drawn.
 */
package com.quavovio.mixin;

import com.quavovio.config.ModConfig;
import com.quavovio.core.DragDropHandler;
import com.quavovio.core.TextSelection;
import com.quavovio.handler.TextEditorHandler;
import com.quavovio.ui.ThemeManager;

import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_3532;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_342.class)
public abstract class EditBoxMixin extends class_339 {

    @Shadow private String field_2092;
    /**
     * field_2102 and field_2101 are the two ends of the selection, in either order. Equal values
     * mean nothing is selected, which isInSelection and the min/max pairs below rely on.
     */
    @Shadow private int field_2102;
    @Shadow private int field_2101;
    /**
     * field_2103 is the index of the first drawn character, and every pixel-to-character
     * conversion here measures from it.
     */
    @Shadow private int field_2103;
    @Shadow private class_327 field_2105;
    @Shadow private boolean field_2095;
    @Shadow private boolean field_2094;

    @Shadow public abstract int method_1881();
    @Shadow public abstract void method_1875(int position);
    @Shadow public abstract void method_1884(int position);
    @Shadow public abstract String method_1882();
    @Shadow public abstract void method_1852(String value);
    @Shadow public abstract String method_1866();
    @Shadow public abstract int method_1859();
    @Shadow public abstract boolean method_1885();

    protected EditBoxMixin(int x, int y, int w, int h, class_2561 msg) {
        super(x, y, w, h, msg);
    }

    @Unique private boolean bettertext$initialized = false;

    @Unique private void bettertext$ensureInit() {
        if (!bettertext$initialized) {
            bettertext$initialized = true;
        }
    }

    // ─── Helpers ───

    @Unique
    private int bettertext$charPosFromMouse(double mouseX) {
        // Converts mouse x to a character index. The pixel offset from the left edge, less a
        // 4-pixel inset when field_2095 is set, picks a prefix of the visible text, and the prefix
        // length plus field_2103 is the index. For example, field_2103 = 5 with a 3-character
        // prefix gives 8.
        int relativeX = class_3532.method_15357(mouseX) - this.method_46426();
        if (this.field_2095) relativeX -= 4;
        // The visible text is cut first by method_1859's value, so a click past the last visible
        // character clamps to the visible end.
        String visibleText = this.field_2105.method_27523(this.field_2092.substring(this.field_2103), this.method_1859());
        return this.field_2105.method_27523(visibleText, relativeX).length() + this.field_2103;
    }

    @Unique
    private boolean bettertext$isInSelection(int charPos) {
        // This is a half-open test, so a click just after the last selected character starts a new
        // selection instead of a drag.
        if (this.field_2102 == this.field_2101) return false;
        int selStart = Math.min(this.field_2102, this.field_2101);
        int selEnd = Math.max(this.field_2102, this.field_2101);
        return charPos >= selStart && charPos < selEnd;
    }

    // ─── Mouse Press ───

    @Override
    public boolean method_25402(class_11909 event, boolean doubled) {
        double mouseX = event.comp_4798();
        double mouseY = event.comp_4799();
        int button = event.method_74245();

        bettertext$ensureInit();

        // Presses are handled only when method_1885 is true and the point is over the widget;
        // otherwise they go straight to the superclass.
        if (this.method_1885() && this.method_25405(mouseX, mouseY)) {
            TextEditorHandler handler = TextEditorHandler.getInstance();
            class_342 self = (class_342) (Object) this;
            // The widget is registered before any branch, so it is set even when a branch returns
            // early.
            handler.setActiveEditBox(self);

            // Right-click → context menu
            if (button == 1 && ModConfig.get().enableContextMenu) {
                // The selection is synced before the menu opens, and returning true keeps the
                // superclass from seeing the right press.
                handler.syncSelectionFromEditBox(self);
                handler.showContextMenu((int) mouseX, (int) mouseY, self);
                return true;
            }

            // Left-click → potential drag
            if (button == 0 && ModConfig.get().enableDragDrop) {
                int charPos = bettertext$charPosFromMouse(mouseX);
                // A press inside the selection only records a potential drag with the range and
                // its text, and it skips the superclass handling.
                if (bettertext$isInSelection(charPos)) {
                    int selStart = Math.min(this.field_2102, this.field_2101);
                    int selEnd = Math.max(this.field_2102, this.field_2101);
                    // selEnd is clamped to the string length so that substring cannot throw.
                    String selectedText = this.field_2092.substring(selStart, Math.min(selEnd, this.field_2092.length()));
                    handler.getDragDrop().beginPotentialDrag(mouseX, mouseY, selStart, selEnd, selectedText);
                    return true;
                }
            }

            // Left-click → cursor/selection
            if (button == 0) {
                // A plain left click closes overlays and anchors a selection drag at the clicked
                // character, then still falls through to the superclass.
                handler.dismissOverlays();
                int charPos = bettertext$charPosFromMouse(mouseX);
                handler.startSelectionDrag(charPos);
            }
        }
        return super.method_25402(event, doubled);
    }

    // ─── Mouse Drag ───

    @Override
    public boolean method_25403(class_11909 event, double dragX, double dragY) {
        double mouseX = event.comp_4798();
        double mouseY = event.comp_4799();
        int button = event.method_74245();

        if (this.method_1885() && button == 0) {
            TextEditorHandler handler = TextEditorHandler.getInstance();
            DragDropHandler dragDrop = handler.getDragDrop();

            // An active drag-drop takes precedence over selection dragging. The event is consumed
            // either way, but the drop target is recomputed only when updateDrag reports true.
            if (dragDrop.isActive()) {
                if (dragDrop.updateDrag(mouseX, mouseY)) {
                    int dropPos = bettertext$charPosFromMouse(mouseX);
                    dragDrop.setDropTarget(dropPos);
                    return true;
                }
                return true;
            }

            if (handler.isSelectionDragActive()) {
                int charPos = bettertext$charPosFromMouse(mouseX);
                handler.updateSelectionDrag(charPos);
                return true;
            }
        }
        return super.method_25403(event, dragX, dragY);
    }

    // ─── Mouse Release ───

    @Override
    public boolean method_25406(class_11909 event) {
        double mouseX = event.comp_4798();
        int button = event.method_74245();

        if (button == 0) {
            TextEditorHandler handler = TextEditorHandler.getInstance();
            DragDropHandler dragDrop = handler.getDragDrop();

            // A real move needs a drag in progress, a valid drop and field_2094 set. The selection
            // is reset to the drag source range, moveSelectedTo builds the new text, and both
            // cursor ends go to its position, leaving nothing selected.
            if (dragDrop.isDragging() && dragDrop.isValidDrop() && this.field_2094) {
                TextSelection sel = handler.getSelection();
                sel.setRange(dragDrop.getDragSourceStart(), dragDrop.getDragSourceEnd());
                TextSelection.MoveResult result = sel.moveSelectedTo(this.field_2092, dragDrop.getDropTarget());
                this.method_1852(result.text());
                this.method_1875(result.newCursorPos());
                this.method_1884(result.newCursorPos());
                sel.clear();
                dragDrop.reset();
                return true;
            }

            // A potential drag that never started is treated as a plain click: both cursor ends go
            // to the release point.
            if (dragDrop.isPotentialDrag()) {
                int charPos = bettertext$charPosFromMouse(mouseX);
                this.method_1875(charPos);
                this.method_1884(charPos);
                handler.getSelection().clear();
            }

            // Left release always clears drag and selection-drag state, so the next press starts
            // fresh.
            dragDrop.reset();
            handler.endSelectionDrag();
        }
        return super.method_25406(event);
    }

    // ─── Render (TAIL) ───

    @Inject(method = "method_48579(Lnet/minecraft/class_332;IIF)V", at = @At("TAIL"))
    private void bettertext$onRenderWidget(class_332 graphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        // This runs after the widget draws, and only while both method_1885 and method_25370 are
        // true.
        if (!this.method_1885() || !this.method_25370()) return;

        TextEditorHandler handler = TextEditorHandler.getInstance();

        // Apply pending insert
        String pending = handler.consumePendingInsert();
        // The pending text is spliced in at the cursor, which is clamped to the text length. For
        // example, "abc" with the cursor at 1 and pending "X" gives "aXbc" with both ends at 2.
        if (pending != null) {
            String current = this.method_1882();
            int cursor = this.method_1881();
            String result = current.substring(0, Math.min(cursor, current.length()))
                    + pending
                    + current.substring(Math.min(cursor, current.length()));
            this.method_1852(result);
            this.method_1875(cursor + pending.length());
            this.method_1884(cursor + pending.length());
        }

        // Drop indicator
        DragDropHandler dragDrop = handler.getDragDrop();
        // The marker is a 2-pixel bar at the drop position topped by a 6-by-2-pixel cap in the
        // theme accent. A negative drop target draws nothing.
        if (dragDrop.isDragging()) {
            int dropPos = dragDrop.getDropTarget();
            if (dropPos >= 0) {
                int cursorX = bettertext$getPixelXForChar(dropPos);
                int drawY = this.method_46427() + (this.field_2095 ? 3 : 0);
                int drawH = this.field_2095 ? this.method_25364() - 6 : this.method_25364();
                int color = ThemeManager.getTheme().accent;
                graphics.method_25294(cursorX - 1, drawY, cursorX + 1, drawY + drawH, color);
                graphics.method_25294(cursorX - 3, drawY - 2, cursorX + 3, drawY, color);
            }
        }
    }

    @Unique
    private int bettertext$getPixelXForChar(int charPos) {
        // Maps an index back to screen x. Indexes at or before field_2103 pin to the left edge;
        // otherwise the width of the visible characters up to charPos, clamped to the text length,
        // is added.
        int baseX = this.method_46426() + (this.field_2095 ? 4 : 0);
        if (charPos <= this.field_2103) return baseX;
        String visible = this.field_2092.substring(this.field_2103, Math.min(charPos, this.field_2092.length()));
        return baseX + this.field_2105.method_1727(visible);
    }
}
