/*
 * Edits a sign by clicks, drags and the right-click menu. It reads the state of a row to check the
 * current row, the cursor and the clipboard. The row is chosen from y, and the cursor from x
 * against the row's centred text.
 */
package com.quavovio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * Row i of the sign spans y 70 + 10 i to 80 + 10 i; each row is centred on x 213.5.
 */
class SignTest {
    private static final String MENU = "300 60";

    /**
     * "North" in row 0 and "South" in row 2, which is current.
     */
    private static Game northAndSouth() throws Exception {
        Game game = Game.start();
        // Typing goes into row 0 at first, and the click at y 95 makes row 2 (y 90 to 100)
        // current.
        game.run("open sign", "type North", "press 213 95 0", "release 213 95", "type South");
        return game;
    }


    @Test
    void aClickChoosesTheRowAndPutsTheCursorUnderThePointer() throws Exception {
        Game game = northAndSouth();
        // "South" is 30 pixels wide around 213.5, so it starts at 198.5, and x 213 is 2.4
        // characters in, which gives cursor 2.
        game.run("press 213 95 0", "release 213 95");
        assertEquals("row 2 \"South\" cursor 2 selection 2-2 current", game.state("row 2"));
        // x 150 lies left of "North", so the cursor goes to 0.
        game.run("press 150 75 0", "release 150 75");
        assertEquals("row 0 \"North\" cursor 0 selection 0-0 current", game.state("row 0"));
        // Below the four rows the click is the screen's, and row 0 stays current.
        game.run("press 213 150 0", "release 213 150");
        assertEquals("row 0 \"North\" cursor 0 selection 0-0 current", game.state("row 0"));
    }

    @Test
    void draggingSelectsWithinTheRowChosenOnThePress() throws Exception {
        Game game = northAndSouth();
        // The drag ends over row 0 but keeps to row 2, and x 260 is past "South", which gives 5.
        game.run("press 213 95 0", "drag 260 75", "release 260 75");
        assertEquals("row 2 \"South\" cursor 5 selection 2-5 current", game.state("row 2"));
    }

    @Test
    void theSignMenuEditsTheCurrentRow() throws Exception {
        Game game = northAndSouth();
        game.run("press 213 95 0", "drag 260 95", "release 260 95");
        game.menu(MENU, "Copy");
        assertEquals("clipboard \"uth\"", game.state("clipboard"));
        // x 260 is past "North" in row 0, so the paste goes in at 5, and "uth" leaves the cursor
        // at 8.
        game.run("press 260 75 0", "release 260 75");
        game.menu(MENU, "Paste");
        assertEquals("row 0 \"Northuth\" cursor 8 selection 8-8 current", game.state("row 0"));
        // The test expects the whole row to be emptied even though nothing is selected.
        game.menu(MENU, "Delete");
        assertEquals("row 0 \"\" cursor 0 selection 0-0 current", game.state("row 0"));

        game.run("press 213 95 0", "release 213 95");
        game.menu(MENU, "Select All");
        game.menu(MENU, "Cut");
        assertEquals("row 2 \"\" cursor 0 selection 0-0 current", game.state("row 2"));
        assertEquals("clipboard \"South\"", game.state("clipboard"));
    }
}
