/*
 * Gives the class_7743 screen its own mouse handling and context menu, separate from
 * TextEditorHandler. A left press maps the mouse to a line and a character, makes that line
 * current and places the cursor there. Dragging then extends from it on the same line until
 * release. A right click fills a ContextMenu, which the render hook draws each frame. Text chosen
 * in the symbol palette is held in a field and inserted through field_40429 the next time this
 * screen renders.
 */
package com.quavovio.mixin;

import com.quavovio.config.ModConfig;
import com.quavovio.core.TextOperations;
import com.quavovio.ui.ContextMenu;
import com.quavovio.ui.ContextMenuItem;
import com.quavovio.ui.ThemeManager;
import com.quavovio.ui.UTF8PaletteScreen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_2625;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3728;
import net.minecraft.class_437;
import net.minecraft.class_7743;

import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// ═══════════════════════════════════════════════════════════════════
//  Sign editing
// ═══════════════════════════════════════════════════════════════════

@Mixin(class_7743.class)
public abstract class SignEditScreenMixin extends class_437 {

    @Shadow private int field_40428; // line
    @Shadow @Final private String[] field_40425; // messages
    @Shadow @Final private class_2625 field_40424;
    @Shadow @Final private boolean field_43363;
    @Shadow private class_3728 field_40429; // text editor

    @Shadow protected abstract Vector3f method_45661();
    @Shadow protected abstract float method_70927();

    protected SignEditScreenMixin(class_2561 title) {
        super(title);
    }

    @Unique private final ContextMenu bettertext$contextMenu = new ContextMenu();
    /**
     * Set by the palette callback, then consumed and nulled by the render hook, so each pick is
     * inserted once.
     */
    @Unique private String bettertext$pendingInsert = null;
    /**
     * True from a left press on a line until the left release; it gates drag handling.
     */
    @Unique private boolean bettertext$dragging = false;

    // ─── Mouse Press ───

    @Override
    public boolean method_25402(class_11909 event, boolean doubled) {
        double mouseX = event.comp_4798();
        double mouseY = event.comp_4799();
        int button = event.method_74245();

        // An open menu gets the press first, and normal handling continues only if the menu does
        // not consume it.
        if (bettertext$contextMenu.isVisible()) {
            if (bettertext$contextMenu.mouseClicked(mouseX, mouseY, button)) return true;
        }

        // Right-click → context menu
        if (button == 1 && ModConfig.get().enableContextMenu) {
            bettertext$showContextMenu((int) mouseX, (int) mouseY);
            return true;
        }

        // Left-click → cursor
        if (button == 0) {
            int clickedLine = bettertext$getLineAtMouse(mouseY);
            // Outside the lines clickedLine is -1, so this check also protects the array index.
            if (clickedLine >= 0 && clickedLine < field_40425.length) {
                field_40428 = clickedLine;
                int charPos = bettertext$getCharAtMouse(mouseX, clickedLine);
                // The press passes false here, while the drag handler passes true with the same
                // line's positions.
                field_40429.method_27560(charPos, false);
                field_40429.method_35731(charPos);
                bettertext$dragging = true;
                return true;
            }
        }
        return super.method_25402(event, doubled);
    }

    // ─── Mouse Drag ───

    @Override
    public boolean method_25403(class_11909 event, double dragX, double dragY) {
        if (bettertext$dragging && event.method_74245() == 0) {
            double mouseX = event.comp_4798();
            // The drag reuses field_40428 from the press, so only the x position matters and the
            // drag cannot change lines.
            int charPos = bettertext$getCharAtMouse(mouseX, field_40428);
            field_40429.method_27560(charPos, true);
            return true;
        }
        return super.method_25403(event, dragX, dragY);
    }

    @Override
    public boolean method_25406(class_11909 event) {
        // Release is consumed only when it ends a drag this screen started; other releases go to
        // the superclass.
        if (bettertext$dragging && event.method_74245() == 0) {
            bettertext$dragging = false;
            return true;
        }
        return super.method_25406(event);
    }

    // ─── Render ───

    @Inject(method = "method_25394(Lnet/minecraft/class_332;IIF)V", at = @At("TAIL"))
    private void bettertext$onRender(class_332 graphics, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        // Process pending insert from Symbol Palette
        if (bettertext$pendingInsert != null) {
            // Insertion happens in the render hook because the palette callback only stores the
            // text.
            field_40429.method_16197(bettertext$pendingInsert);
            bettertext$pendingInsert = null;
        }
        bettertext$contextMenu.render(graphics, mouseX, mouseY);
    }

    // ─── Helpers ───

    @Unique
    private void bettertext$showContextMenu(int x, int y) {
        // lineText is the current line, or empty when the index is out of range. Together with the
        // selection and clipboard state it decides which entries are enabled.
        String lineText = field_40428 >= 0 && field_40428 < field_40425.length
                ? field_40425[field_40428] : "";
        boolean hasSelection = field_40429.method_27568();
        String clipboard = TextOperations.getClipboard();
        boolean hasClipboard = clipboard != null && !clipboard.isEmpty();

        List<ContextMenuItem> items = new ArrayList<>();
        items.add(ContextMenuItem.of("menu.quavovio.copy", "📋", "Ctrl+C",
                () -> field_40429.method_27559(), hasSelection || !lineText.isEmpty()));
        items.add(ContextMenuItem.of("menu.quavovio.cut", "✂", "Ctrl+X",
                () -> field_40429.method_27547(), hasSelection || !lineText.isEmpty()));
        items.add(ContextMenuItem.of("menu.quavovio.paste", "📄", "Ctrl+V",
                () -> field_40429.method_27554(), hasClipboard));
        items.add(ContextMenuItem.of("menu.quavovio.delete", "🗑", "Del",
                () -> {
                    // With a selection, Delete calls method_27564(0). Without one, it empties the
                    // whole current line and puts the cursor at 0.
                    if (hasSelection) field_40429.method_27564(0);
                    else if (field_40428 >= 0 && field_40428 < field_40425.length) {
                        field_40425[field_40428] = "";
                        field_40429.method_27560(0, false);
                        field_40429.method_35731(0);
                    }
                }, hasSelection || !lineText.isEmpty()));
        items.add(ContextMenuItem.createSeparator());
        items.add(ContextMenuItem.of("menu.quavovio.select_all", "▣", "Ctrl+A",
                () -> field_40429.method_27563(), !lineText.isEmpty()));

        if (ModConfig.get().enableUtf8Palette) {
            items.add(ContextMenuItem.of("menu.quavovio.symbols", "✦", "", () -> {
                class_437 currentScreen = class_310.method_1551().field_1755;
                // The palette opens with this screen as parent, and its callback only stores the
                // chosen text.
                class_310.method_1551().method_1507(new UTF8PaletteScreen(currentScreen, text -> bettertext$pendingInsert = text));
            }, true));
        }
        items.add(ContextMenuItem.createSeparator());
        items.add(ContextMenuItem.of("menu.quavovio.toggle_theme",
                ThemeManager.isDark() ? "☀" : "🌙", "", ThemeManager::toggle, true));

        bettertext$contextMenu.show(x, y, items);
    }

    @Unique
    private int bettertext$getLineAtMouse(double mouseY) {
        Vector3f scale = this.method_45661();
        float signY = this.method_70927();
        int lineHeight = field_40424.method_45469();
        int totalHeight = 4 * lineHeight / 2;
        double localY = (mouseY - signY) / scale.y();
        // For example, with lineHeight 10 and scale 1, a local y of -15 gives floor(5/10) = 0, and
        // a local y of 5 gives floor(25/10) = 2.
        int clickedLine = (int) Math.floor((localY + totalHeight) / lineHeight);
        if (clickedLine >= 0 && clickedLine < field_40425.length) return clickedLine;
        return -1;
    }

    @Unique
    private int bettertext$getCharAtMouse(double mouseX, int targetLine) {
        if (targetLine < 0 || targetLine >= field_40425.length) return 0;
        String text = field_40425[targetLine];
        if (text == null || text.isEmpty()) return 0;
        
        Vector3f scale = this.method_45661();
        class_327 font = class_310.method_1551().field_1772;
        
        float centerX = this.field_22789 / 2.0f;
        double localX = (mouseX - centerX) / scale.x();
        // Lines are centred on the screen's middle, so the text starts half its width left of
        // centre, in sign-local units.
        double textStart = -font.method_1727(text) / 2.0;
        double offsetInText = localX - textStart;
        
        if (offsetInText <= 0) return 0;
        // For example, text 40 wide and a local x of 5 give an offset of 25. The result is the
        // length of the prefix method_27523 returns for 25. Offsets at or left of the text start
        // give 0.
        return font.method_27523(text, (int)offsetInText).length();
    }
}
