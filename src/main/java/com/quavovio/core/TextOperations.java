/*
 * Stateless helpers that take a string plus a cursor or selection and return a new string; the
 * caller writes the result back. Insert positions are clamped into the text, so an out-of-range
 * cursor prepends or appends instead of throwing. The paste variants read the clipboard through
 * getClipboard at call time, and getCursorAfterPaste reads it again on its own call.
 */
package com.quavovio.core;

import net.minecraft.class_310;

public final class TextOperations {

    private TextOperations() {
    }

    public static void copyToClipboard(String text) {
        // Null or empty text is never passed on, so the value held by field_1774 is left as it
        // was.
        if (text != null && !text.isEmpty()) {
            class_310.method_1551().field_1774.method_1455(text);
        }
    }

    public static String getClipboard() {
        return class_310.method_1551().field_1774.method_1460();
    }

    public static String cut(String fullText, TextSelection selection) {
        if (!selection.hasSelection()) {
            return fullText;
        }
        // Copies before deleting. The selection object is not cleared, so its start still marks
        // where the text was removed.
        copyToClipboard(selection.getSelectedText(fullText));
        return selection.deleteSelected(fullText);
    }

    public static String paste(String fullText, int cursorPos) {
        String clipboard = getClipboard();
        if (clipboard == null || clipboard.isEmpty()) {
            return fullText;
        }
        // Clamping example: with text "abc", cursor 10 becomes 3 and inserts at the end, and
        // cursor -2 becomes 0.
        int safePos = Math.max(0, Math.min(cursorPos, fullText.length()));
        return fullText.substring(0, safePos) + clipboard + fullText.substring(safePos);
    }

    public static String pasteReplace(String fullText, TextSelection selection) {
        String clipboard = getClipboard();
        if (clipboard == null || clipboard.isEmpty()) {
            return fullText;
        }
        if (selection.hasSelection()) {
            return selection.replaceSelected(fullText, clipboard);
        }
        // Without a selection nothing is inserted, unlike paste, which inserts at the cursor.
        return fullText;
    }

    public static int getCursorAfterPaste(int cursorPos) {
        String clipboard = getClipboard();
        // The cursor moves past the whole inserted text: cursor 2 with a 5-character clipboard
        // gives 7.
        return cursorPos + (clipboard != null ? clipboard.length() : 0);
    }

    public static String delete(String fullText, TextSelection selection) {
        return selection.deleteSelected(fullText);
    }

    public static String insertColorCode(String fullText, int cursorPos, char colorCode) {
        // Adds two characters, U+00A7 followed by colorCode, so the result is two characters
        // longer.
        String code = "\u00A7" + colorCode;
        int safePos = Math.max(0, Math.min(cursorPos, fullText.length()));
        return fullText.substring(0, safePos) + code + fullText.substring(safePos);
    }

    public static String insertText(String fullText, int cursorPos, String text) {
        int safePos = Math.max(0, Math.min(cursorPos, fullText.length()));
        return fullText.substring(0, safePos) + text + fullText.substring(safePos);
    }

    public static String selectAll(String fullText, TextSelection selection) {
        // Only changes the selection object; the returned text is the input unchanged.
        selection.setRange(0, fullText.length());
        return fullText;
    }
}
