/*
 * Lets the player drag across chat lines with the left button to select text, highlights the
 * selection, and offers a right-click menu for it. A left press above height − 14 records a start
 * position, drags move the end, and the release turns the span into a string. Only a non-empty
 * string sets hasSelection, and the menu needs it. Lines are indices into the trimmed line list,
 * counting from the bottom row plus the scroll offset. Hit-testing, highlighting and extraction
 * share this geometry, so a change to one must be matched in the others.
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
import net.minecraft.class_303;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_338;
import net.minecraft.class_3532;
import net.minecraft.class_342;
import net.minecraft.class_408;
import net.minecraft.class_437;
import net.minecraft.class_5481;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin for the chat screen
 * Supports visual text selection in the chat
 */
@Mixin(class_408.class)
public abstract class ChatScreenMixin extends class_437 {

    @Shadow protected class_342 field_2382; // chatText

    protected ChatScreenMixin(class_2561 title) {
        super(title);
    }

    // Line-based selection state
    @Unique private boolean bettertext$selecting = false;
    /**
     * A value of -1 means no line. Line and character pairs index the trimmed list and the plain
     * text that extractText returns for each line.
     */
    @Unique private int bettertext$startLine = -1;
    @Unique private int bettertext$startChar = 0;
    @Unique private int bettertext$endLine = -1;
    @Unique private int bettertext$endChar = 0;
    @Unique private String bettertext$selectedText = "";
    /**
     * selecting is true only while the button is held. hasSelection is set only after a release
     * that produced non-empty text.
     */
    @Unique private boolean bettertext$hasSelection = false;

    @Unique
    private final ContextMenu bettertext$contextMenu = new ContextMenu();

    @Override
    public boolean method_25402(class_11909 event, boolean doubled) {
        double mouseX = event.comp_4798();
        double mouseY = event.comp_4799();
        int button = event.method_74245();

        // Context menu has priority
        if (bettertext$contextMenu.isVisible()) {
            if (bettertext$contextMenu.mouseClicked(mouseX, mouseY, button)) {
                return true;
            }
        }

        // Right-click -> show chat context menu
        if (button == 1 && bettertext$hasSelection && mouseY < this.field_22790 - 14) {
            bettertext$showContextMenu((int)mouseX, (int)mouseY);
            return true;
        }

        // Left-click on chat area -> start selection
        if (button == 0 && mouseY < this.field_22790 - 14) {
            class_338 chat = class_310.method_1551().field_1705.method_1743();
            int lineIdx = bettertext$getLineAtY(mouseY, chat);
            List<class_303.class_7590> trimmed = ((ChatComponentAccessor) chat).quavovio$getTrimmedMessages();

            if (lineIdx >= 0 && lineIdx < trimmed.size()) {
                int charIdx = bettertext$getCharAtX(mouseX, lineIdx, chat);
                bettertext$selecting = true;
                bettertext$startLine = lineIdx;
                bettertext$startChar = charIdx;
                bettertext$endLine = lineIdx;
                bettertext$endChar = charIdx;
                bettertext$hasSelection = false;
                bettertext$selectedText = "";
                bettertext$contextMenu.hide();
            }
        }

        // Click on the input area -> clear selection
        if (button == 0 && mouseY >= this.field_22790 - 14) {
            bettertext$clearSelection();
        }

        return super.method_25402(event, doubled);
    }

    @Override
    public boolean method_25403(class_11909 event, double dragX, double dragY) {
        // While selecting, every left drag is consumed. A position outside the lines keeps the
        // last valid end.
        if (bettertext$selecting && event.method_74245() == 0) {
            double mouseX = event.comp_4798();
            double mouseY = event.comp_4799();
            class_338 chat = class_310.method_1551().field_1705.method_1743();

            int lineIdx = bettertext$getLineAtY(mouseY, chat);
            List<class_303.class_7590> trimmed = ((ChatComponentAccessor) chat).quavovio$getTrimmedMessages();

            if (lineIdx >= 0 && lineIdx < trimmed.size()) {
                bettertext$endLine = lineIdx;
                bettertext$endChar = bettertext$getCharAtX(mouseX, lineIdx, chat);
            }
            return true;
        }
        return super.method_25403(event, dragX, dragY);
    }

    @Override
    public boolean method_25406(class_11909 event) {
        // On release the selection is either kept with its text or fully cleared. Nothing between
        // these two states survives.
        if (bettertext$selecting && event.method_74245() == 0) {
            bettertext$selecting = false;

            class_338 chat = class_310.method_1551().field_1705.method_1743();
            String text = bettertext$extractSelectedText(chat);
            if (!text.isEmpty()) {
                bettertext$selectedText = text;
                bettertext$hasSelection = true;
            } else {
                bettertext$clearSelection();
            }
            return true;
        }
        return super.method_25406(event);
    }

    @Inject(method = "method_25394(Lnet/minecraft/class_332;IIF)V",
            at = @At("TAIL"))
    private void bettertext$onRender(class_332 graphics, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        class_338 chat = class_310.method_1551().field_1705.method_1743();
        List<class_303.class_7590> trimmed = ((ChatComponentAccessor) chat).quavovio$getTrimmedMessages();
        // With no chat lines, neither the highlight nor the menu is drawn.
        if (trimmed.isEmpty()) return;

        // Render selection highlight
        if (bettertext$selecting || bettertext$hasSelection) {
            bettertext$renderSelection(graphics, chat, trimmed);
        }

        bettertext$contextMenu.render(graphics, mouseX, mouseY);
    }

    // ===== SELECTION RENDERING =====

    @Unique
    private void bettertext$renderSelection(class_332 graphics, class_338 chat,
                                            List<class_303.class_7590> trimmed) {
        // The row geometry here must match getLineAtY: each row is 9 × scale high and rises from
        // height − 40.
        double scale = chat.method_1814();
        int scrollPos = ((ChatComponentAccessor) chat).quavovio$getChatScrollbarPos();
        int lineHeight = 9;
        class_327 font = class_310.method_1551().field_1772;

        // Normalize: ensure numerically higher line (screen top) comes first
        int sLine = bettertext$startLine, sChar = bettertext$startChar;
        int eLine = bettertext$endLine, eChar = bettertext$endChar;
        // Swaps the ends so that sLine ≥ eLine. On a single line it also makes sChar ≤ eChar,
        // which is needed because a drag can run upward or leftward.
        if (sLine < eLine || (sLine == eLine && sChar > eChar)) {
            int tmpL = sLine, tmpC = sChar;
            sLine = eLine; sChar = eChar;
            eLine = tmpL; eChar = tmpC;
        }

        // sLine = numerically higher = higher on screen
        // eLine = numerically lower = lower on screen
        for (int i = sLine; i >= eLine; i--) {
            int visIdx = i - scrollPos;
            // Lines that are scrolled out of view, or that lie past the end of the list, are
            // skipped.
            if (visIdx < 0 || visIdx >= chat.method_1813() || i < 0 || i >= trimmed.size()) continue;

            // Example: with height 240, scale 1 and visIdx 0, lineY = 240 − 40 − 9 = 191, so the
            // bar covers 191 to 200. This matches getLineAtY, which maps mouseY 195 to row 0.
            int lineY = (int)(this.field_22790 - 40 - (visIdx + 1) * lineHeight * scale);
            int lineX = (int)(4 * scale);
            int lineH = (int)(lineHeight * scale);

            String lineText = bettertext$extractText(trimmed.get(i).comp_896());
            int lineLen = lineText.length();

            // Determine selection range for this line
            int hlStart, hlEnd;
            if (i == sLine && i == eLine) {
                // Single line selection
                hlStart = Math.min(sChar, eChar);
                hlEnd = Math.max(sChar, eChar);
            } else if (i == sLine) {
                // Top line: selection starts at sChar, goes to end
                hlStart = sChar;
                hlEnd = lineLen;
            } else if (i == eLine) {
                // Bottom line: selection from start to eChar
                hlStart = 0;
                hlEnd = eChar;
            } else {
                // Middle line: full selection
                hlStart = 0;
                hlEnd = lineLen;
            }

            // Clamp to valid range
            hlStart = Math.max(0, Math.min(hlStart, lineLen));
            hlEnd = Math.max(0, Math.min(hlEnd, lineLen));

            if (hlStart < hlEnd) {
                // Pixel offsets are the font's measure of the text before each end, scaled like
                // the chat itself.
                int pixelStart = (int)(font.method_1727(lineText.substring(0, hlStart)) * scale);
                int pixelEnd = (int)(font.method_1727(lineText.substring(0, hlEnd)) * scale);

                graphics.method_25294(
                    lineX + pixelStart, lineY,
                    lineX + pixelEnd, lineY + lineH,
                    0x60339AF0  // Highlight color
                );
            }
        }
    }

    // ===== TEXT EXTRACTION =====

    @Unique
    private String bettertext$extractSelectedText(class_338 chat) {
        List<class_303.class_7590> trimmed = ((ChatComponentAccessor) chat).quavovio$getTrimmedMessages();

        int sLine = bettertext$startLine, sChar = bettertext$startChar;
        int eLine = bettertext$endLine, eChar = bettertext$endChar;
        // Uses the same normalization as renderSelection, so the text matches what is highlighted.
        if (sLine < eLine || (sLine == eLine && sChar > eChar)) {
            int tmpL = sLine, tmpC = sChar;
            sLine = eLine; sChar = eChar;
            eLine = tmpL; eChar = tmpC;
        }

        StringBuilder sb = new StringBuilder();
        for (int i = sLine; i >= eLine; i--) {
            if (i < 0 || i >= trimmed.size()) continue;
            String lineText = bettertext$extractText(trimmed.get(i).comp_896());
            int lineLen = lineText.length();

            int partStart, partEnd;
            if (i == sLine && i == eLine) {
                partStart = Math.min(sChar, eChar);
                partEnd = Math.max(sChar, eChar);
            } else if (i == sLine) {
                partStart = sChar;
                partEnd = lineLen;
            } else if (i == eLine) {
                partStart = 0;
                partEnd = eChar;
            } else {
                partStart = 0;
                partEnd = lineLen;
            }

            partStart = Math.max(0, Math.min(partStart, lineLen));
            partEnd = Math.max(0, Math.min(partEnd, lineLen));

            if (partStart < partEnd) {
                // Line parts are joined with a single space, and the result is trimmed. Example:
                // "hello world" from character 6 followed by "foo bar" to character 3 gives "world
                // foo".
                if (sb.length() > 0) sb.append(" ");
                sb.append(lineText, partStart, partEnd);
            }
        }
        return sb.toString().trim();
    }

    // ===== CONTEXT MENU =====

    @Unique
    private void bettertext$showContextMenu(int x, int y) {
        List<ContextMenuItem> items = new ArrayList<>();
        // Every action reads selectedText as it is when clicked. The clipboard is read once, when
        // the menu opens.
        boolean hasText = !bettertext$selectedText.isEmpty();

        items.add(ContextMenuItem.of("menu.quavovio.copy", "📋", "Ctrl+C",
            () -> { if (hasText) TextOperations.copyToClipboard(bettertext$selectedText); },
            hasText));

        String clipboard = TextOperations.getClipboard();
        boolean hasClipboard = clipboard != null && !clipboard.isEmpty();
        items.add(ContextMenuItem.of("menu.quavovio.paste", "📄", "Ctrl+V",
            () -> {
                if (hasClipboard) {
                    // Appends to the end of the input's current text, whatever the cursor
                    // position, and then passes the new length to method_1875.
                    this.field_2382.method_1852(this.field_2382.method_1882() + clipboard);
                    this.field_2382.method_1875(this.field_2382.method_1882().length());
                }
            }, hasClipboard));

        items.add(ContextMenuItem.createSeparator());

        items.add(ContextMenuItem.of("menu.quavovio.move_to_chat", "💬", "",
            () -> {
                if (hasText) {
                    this.field_2382.method_1852(this.field_2382.method_1882() + bettertext$selectedText);
                    this.field_2382.method_1875(this.field_2382.method_1882().length());
                }
                // The selection is cleared even when nothing was appended.
                bettertext$clearSelection();
            }, hasText));

        items.add(ContextMenuItem.createSeparator());

        if (ModConfig.get().enableUtf8Palette) {
            items.add(ContextMenuItem.of("menu.quavovio.symbols", "✦", "",
                () -> {
                    class_437 currentScreen = class_310.method_1551().field_1755;
                    class_310.method_1551().method_1507(
                        new UTF8PaletteScreen(currentScreen,
                        symbol -> {
                            this.field_2382.method_1852(this.field_2382.method_1882() + symbol);
                            this.field_2382.method_1875(this.field_2382.method_1882().length());
                        }));
                }, true));
        }

        items.add(ContextMenuItem.of("menu.quavovio.toggle_theme",
                ThemeManager.isDark() ? "☀" : "🌙", "",
                ThemeManager::toggle, true));

        bettertext$contextMenu.show(x, y, items);
    }

    // ===== HELPERS =====

    @Unique
    private void bettertext$clearSelection() {
        bettertext$selecting = false;
        bettertext$hasSelection = false;
        // The character positions are left as they are. They are not read again until a new press
        // sets both ends.
        bettertext$startLine = -1;
        bettertext$endLine = -1;
        bettertext$selectedText = "";
        bettertext$contextMenu.hide();
    }

    /**
     * Converts screen Y to trimmedMessages logical line index.
     * The bottom line corresponds to the scroll position.
     */
    @Unique
    private int bettertext$getLineAtY(double mouseY, class_338 chat) {
        // Example: height 240, scale 1, scroll 3, mouseY 182: chatBottom 200, relY 18, 18 / 9 = 2,
        // so the visible row is 2 and the method returns 5.
        double scale = chat.method_1814();
        int scrollPos = ((ChatComponentAccessor) chat).quavovio$getChatScrollbarPos();
        int lineHeight = 9;
        double chatBottom = this.field_22790 - 40;

        double relY = (chatBottom - mouseY) / scale;
        int visLineIdx = class_3532.method_15357(relY / lineHeight);

        // Points below the chat bottom or above its visible rows return -1; an index past the
        // list is left for callers to reject.
        if (visLineIdx < 0 || visLineIdx >= chat.method_1813()) return -1;
        return visLineIdx + scrollPos;
    }

    @Unique
    private int bettertext$getCharAtX(double mouseX, int lineIdx, class_338 chat) {
        List<class_303.class_7590> trimmed = ((ChatComponentAccessor) chat).quavovio$getTrimmedMessages();
        if (lineIdx < 0 || lineIdx >= trimmed.size()) return 0;

        double scale = chat.method_1814();
        class_327 font = class_310.method_1551().field_1772;
        String lineText = bettertext$extractText(trimmed.get(lineIdx).comp_896());

        // Removes the left offset of 4 × scale and divides by scale, so the width is in the same
        // units the font measures.
        double localX = (mouseX - 4 * scale) / scale;
        if (localX <= 0) return 0;
        // The result is the length of the prefix that method_27523 fits into localX, which gives a
        // character index. For example, scale 0.5 and mouseX 12 give localX (12 − 2) / 0.5 = 20.
        return font.method_27523(lineText, (int)localX).length();
    }

    @Unique
    private static String bettertext$extractText(class_5481 sequence) {
        StringBuilder sb = new StringBuilder();
        sequence.accept((index, style, codePoint) -> {
            sb.appendCodePoint(codePoint);
            return true;
        });
        return sb.toString();
    }
}
