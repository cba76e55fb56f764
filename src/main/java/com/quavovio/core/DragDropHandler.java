/*
 * Tracks a press, move and release gesture over selected text as three states: beginPotentialDrag
 * records the press point and the selected range, updateDrag moves to DRAGGING once the pointer
 * has travelled far enough, and reset returns to IDLE. While dragging, callers set a drop position
 * and check isValidDrop before acting on it. The source range is kept after reset and changes only
 * on the next beginPotentialDrag.
 */
package com.quavovio.core;

public class DragDropHandler {
    public enum State {
        IDLE,
        POTENTIAL_DRAG,
        DRAGGING
    }

    private State state = State.IDLE;

    private double startX;
    private double startY;

    private int dragSourceStart;
    private int dragSourceEnd;

    /**
     * A value of -1 means no drop position has been set, and isValidDrop rejects any negative
     * value.
     */
    private int dropTargetPos = -1;

    private String draggedText = "";

    /**
     * Measured in the same units as the coordinates passed in, and compared squared, so no square
     * root is needed.
     */
    private static final double DRAG_THRESHOLD = 5.0;

    public void beginPotentialDrag(double x, double y, int selStart, int selEnd, String selectedText) {
        state = State.POTENTIAL_DRAG;
        startX = x;
        startY = y;
        dragSourceStart = selStart;
        dragSourceEnd = selEnd;
        draggedText = selectedText;
        // Clears a target left over from an earlier gesture so that it cannot validate this one.
        dropTargetPos = -1;
    }

    public boolean updateDrag(double x, double y) {
        if (state == State.POTENTIAL_DRAG) {
            double dx = x - startX;
            double dy = y - startY;
            // The squared distance is compared against 25. Moving from (0,0) to (3,4) gives 25,
            // which is not above it, so the state stays potential. Moving to (4,4) gives 32 and
            // starts the drag.
            if (dx * dx + dy * dy > DRAG_THRESHOLD * DRAG_THRESHOLD) {
                state = State.DRAGGING;
                return true;
            }
        }
        // Keeps returning true on every call after the threshold is crossed. Returns false while
        // IDLE or still under the threshold.
        return state == State.DRAGGING;
    }

    public void setDropTarget(int pos) {
        this.dropTargetPos = pos;
    }

    public int getDropTarget() {
        return dropTargetPos;
    }

    public State getState() {
        return state;
    }

    public boolean isDragging() {
        return state == State.DRAGGING;
    }

    public boolean isPotentialDrag() {
        return state == State.POTENTIAL_DRAG;
    }

    public boolean isActive() {
        return state != State.IDLE;
    }

    public String getDraggedText() {
        return draggedText;
    }

    public int getDragSourceStart() {
        return dragSourceStart;
    }

    public int getDragSourceEnd() {
        return dragSourceEnd;
    }

    public void reset() {
        state = State.IDLE;
        dropTargetPos = -1;
        draggedText = "";
    }

    public boolean isValidDrop() {
        if (dropTargetPos < 0) return false;
        // Targets inside the source range, both ends included, are refused. With a source of 3..7,
        // targets 3 through 7 are invalid, while 2 and 8 are valid.
        return dropTargetPos < dragSourceStart || dropTargetPos > dragSourceEnd;
    }
}
