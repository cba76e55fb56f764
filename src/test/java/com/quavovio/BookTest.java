package com.quavovio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * The page's lines start at x 156, y 24, 9 pixels apart; character c of a line is at x 156 + 6 c.
 */
class BookTest {
    /**
     * The point right-clicked to open the book's menu for every menu item below.
     */
    private static final String MENU = "300 60";

    private static Game helloWorld() throws Exception {
        Game game = Game.start();
        game.run("open book", "type Hello World");
        return game;
    }

    private static String page(Game game) throws Exception {
        return game.state("page");
    }


    @Test
    void aClickPlacesTheCursorOnTheClickedLineAndADragSelects() throws Exception {
        Game game = helloWorld();
        game.run("press 193 26 0", "release 193 26");
        assertEquals("edit box \"Hello World\" cursor 6 selection 6-6", game.state("edit"));
        // x 240 would be character 14, which is past the end, so the selection ends at 11.
        game.run("press 193 26 0", "drag 240 26", "release 240 26");
        assertEquals("edit box \"Hello World\" cursor 11 selection 6-11", game.state("edit"));

        game = Game.start();
        game.run("open book", "clipboard Hello\\nWorld");
        game.menu(MENU, "Paste");
        game.run("press 169 35 0", "release 169 35");
        assertEquals("edit box \"Hello\\nWorld\" cursor 8 selection 8-8", game.state("edit"));
    }

    @Test
    void theBookMenuCopiesCutsAndPastesThePage() throws Exception {
        Game game = helloWorld();
        game.menu(MENU, "Copy");
        assertEquals("clipboard \"Hello World\"", game.state("clipboard"));
        game.menu(MENU, "Cut");
        assertEquals("page \"\"", page(game));
        game.menu(MENU, "Paste");
        assertEquals("page \"Hello World\"", page(game));

        // A text with more lines than the page holds is refused.
        game.run("clipboard " + "line\\n".repeat(14));
        game.menu(MENU, "Paste");
        assertEquals("page \"Hello World\"", page(game));

        // A paste longer than the room left is cut to fit the 1024 characters of a page.
        game.run("clipboard " + "x".repeat(1020));
        game.menu(MENU, "Paste");
        // The paste is cut to the 1024 - 11 = 1013 characters still free on the page.
        assertEquals("page \"Hello World" + "x".repeat(1013) + "\"", page(game));
    }

    @Test
    void theColourPickerWrapsTheSelectionOrInsertsTheCode() throws Exception {
        Game game = helloWorld();
        game.run("press 193 26 0", "drag 240 26", "release 240 26");
        game.menu(MENU, "Colour");
        // The red cell is found by its fill colour, so the test does not depend on where the grid
        // is drawn.
        String red = game.run("frame").stream().filter(line -> line.startsWith("fill") && line.endsWith("#FFFF5555"))
                .findFirst().orElseThrow();
        String[] cell = red.split(" ");
        // Moving 2 pixels in from the cell's corner keeps the click inside the cell.
        String point = (Integer.parseInt(cell[1]) + 2) + " " + (Integer.parseInt(cell[2]) + 2);
        game.run("press " + point + " 0", "release " + point);
        // The selected "World" is wrapped in the colour code and a reset code.
        assertEquals("page \"Hello §cWorld§r\"", page(game));

        // With nothing selected the code goes in at the cursor.
        game.menu(MENU, "Colour");
        game.click("Bold");
        assertEquals("page \"Hello §cWorld§r§l\"", page(game));
    }
}
