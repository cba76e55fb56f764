/*
 * Calls the text helpers directly, without driving the game: moving a selected range, the drag
 * threshold and which drop targets are valid, and paste clamping the cursor.
 */
package com.quavovio.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_310;

import org.junit.jupiter.api.Test;

class TextRulesTest {

    @Test
    void movingASelectionPastItsEndShiftsTheTarget() {
        TextSelection selection = new TextSelection();
        selection.setRange(0, 5);
        // "hello" (0 to 5) dropped at 11 leaves " world" and then adds "hello" at the end.
        assertEquals(new TextSelection.MoveResult(" worldhello", 11), selection.moveSelectedTo("hello world", 11));
        selection.setRange(2, 5);
        // The end of the range itself is not shifted.
        assertEquals(new TextSelection.MoveResult("hello", 5), selection.moveSelectedTo("hello", 5));
    }

    @Test
    void aDragNeedsMoreThanFivePixelsAndADropOutsideTheSource() {
        DragDropHandler drag = new DragDropHandler();
        drag.beginPotentialDrag(10, 10, 6, 11, "world");
        // A move of 3 and 4 pixels is a distance of exactly 5, which is not enough, whereas a move
        // of 6 is.
        assertFalse(drag.updateDrag(13, 14));
        assertTrue(drag.isPotentialDrag());
        assertTrue(drag.updateDrag(16, 10));

        // Targets 6 and 11, from the start to the end of the source, are refused, while 5 and 12,
        // just outside it, are accepted.
        drag.setDropTarget(6);
        assertFalse(drag.isValidDrop());
        drag.setDropTarget(11);
        assertFalse(drag.isValidDrop());
        drag.setDropTarget(12);
        assertTrue(drag.isValidDrop());
        drag.setDropTarget(5);
        assertTrue(drag.isValidDrop());
    }

    @Test
    void pasteClampsTheCursorIntoTheText() {
        class_310.method_1551().field_1774.method_1455("XY");
        // With "XY" as the pasted text, 12 is clamped to the end and -3 to the start.
        assertEquals("abcXY", TextOperations.paste("abc", 12));
        assertEquals("XYabc", TextOperations.paste("abc", -3));
    }
}
