/*
 * Holds one normalized character range over a string and derives edits from it. Bounds are stored
 * with start <= end. A selection counts only when it is active, non-negative and non-empty, and
 * each edit method returns the input unchanged otherwise. Bounds are clamped to the text length
 * when used, so a range still works against text that has shrunk since it was set.
 */
package com.quavovio.core;

public class TextSelection {

    /**
     * Both bounds at -1 mark no selection, the same state that clear restores.
     */
    private int start = -1;
    private int end = -1;
    private boolean active = false;

    public void setRange(int start, int end) {
        // Argument order does not matter: setRange(7, 3) stores 3..7. Equal bounds leave active
        // false, so hasSelection reports nothing.
        this.start = Math.min(start, end);
        this.end = Math.max(start, end);
        this.active = this.start != this.end;
    }

    public void setFromCursor(int cursorPos, int highlightPos) {
        if (cursorPos == highlightPos) {
            clear();
        } else {
            setRange(cursorPos, highlightPos);
        }
    }

    public void clear() {
        this.start = -1;
        this.end = -1;
        this.active = false;
    }

    public boolean hasSelection() {
        return active && start >= 0 && end > start;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public int getLength() {
        return hasSelection() ? end - start : 0;
    }

    public boolean contains(int position) {
        // The range is half-open: for 3..7, position 7 is outside it.
        return hasSelection() && position >= start && position < end;
    }

    public String getSelectedText(String fullText) {
        // A range that starts at or past the end of the text yields an empty string instead of an
        // exception.
        if (!hasSelection() || start >= fullText.length()) {
            return "";
        }
        return fullText.substring(start, Math.min(end, fullText.length()));
    }

    public String deleteSelected(String fullText) {
        if (!hasSelection()) {
            return fullText;
        }
        int safeEnd = Math.min(end, fullText.length());
        // Both bounds are clamped. For "hello" with range 3..9, the result is "hel".
        int safeStart = Math.min(start, fullText.length());
        return fullText.substring(0, safeStart) + fullText.substring(safeEnd);
    }

    public String replaceSelected(String fullText, String replacement) {
        if (!hasSelection()) {
            return fullText;
        }
        int safeEnd = Math.min(end, fullText.length());
        int safeStart = Math.min(start, fullText.length());
        return fullText.substring(0, safeStart) + replacement + fullText.substring(safeEnd);
    }

    public record MoveResult(String text, int newCursorPos) {
    }

    public MoveResult moveSelectedTo(String fullText, int targetPos) {
        if (!hasSelection()) {
            return new MoveResult(fullText, targetPos);
        }

        String selected = getSelectedText(fullText);
        String without = deleteSelected(fullText);

        // Targets after the range shift left by its length, because the range has already been cut
        // out. Example: "abcdef" with range 1..3 ("bc") and target 5 becomes index 3 in "adef",
        // giving "adebcf" with the cursor at 5.
        int adjustedPos = targetPos > end ? targetPos - getLength() : targetPos;
        adjustedPos = Math.max(0, Math.min(adjustedPos, without.length()));

        String result = without.substring(0, adjustedPos) + selected + without.substring(adjustedPos);
        // The cursor lands just after the moved text.
        return new MoveResult(result, adjustedPos + selected.length());
    }
}
