package net.minecraft;

import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * Stand-in for Minecraft's class_3728 (SelectionManager): edits one line of text, read and written
 * through the given functions, with a cursor and the other end of the selection. A new text that
 * the filter refuses is not set.
 */
public class class_3728 {
    private final Supplier<String> textGetter;
    private final Consumer<String> textSetter;
    private final Supplier<String> clipboardGetter;
    private final Consumer<String> clipboardSetter;
    private final Predicate<String> textFilter;
    int cursor;
    int selectionEnd;

    public class_3728(Supplier<String> textGetter, Consumer<String> textSetter, Supplier<String> clipboardGetter,
                      Consumer<String> clipboardSetter, Predicate<String> textFilter) {
        this.textGetter = textGetter;
        this.textSetter = textSetter;
        this.clipboardGetter = clipboardGetter;
        this.clipboardSetter = clipboardSetter;
        this.textFilter = textFilter;
    }

    /**
     * Without shift the selection collapses onto the new cursor.
     */
    public void method_27560(int position, boolean shiftDown) {
        cursor = clamp(position);
        if (!shiftDown) {
            selectionEnd = cursor;
        }
    }

    public void method_35731(int position) {
        selectionEnd = clamp(position);
    }

    public void method_16197(String text) {
        String current = textGetter.get();
        int start = Math.min(clamp(cursor), clamp(selectionEnd));
        String value = current.substring(0, start) + text + current.substring(Math.max(clamp(cursor), clamp(selectionEnd)));
        if (textFilter.test(value)) {
            textSetter.accept(value);
            cursor = start + text.length();
            selectionEnd = cursor;
        }
    }

    public boolean method_27568() {
        return cursor != selectionEnd;
    }

    public void method_27559() {
        clipboardSetter.accept(selectedText());
    }

    public void method_27547() {
        method_27559();
        method_16197("");
    }

    public void method_27554() {
        method_16197(clipboardGetter.get());
    }

    /**
     * Removes the selection, or else offset characters from the cursor (negative: before it).
     */
    public void method_27564(int offset) {
        if (!method_27568()) {
            cursor = clamp(cursor);
            selectionEnd = clamp(cursor + offset);
        }
        method_16197("");
    }

    public void method_27563() {
        selectionEnd = 0;
        cursor = textGetter.get().length();
    }

    private String selectedText() {
        return textGetter.get().substring(Math.min(clamp(cursor), clamp(selectionEnd)), Math.max(clamp(cursor), clamp(selectionEnd)));
    }

    private int clamp(int position) {
        return Math.max(0, Math.min(position, textGetter.get().length()));
    }
}
