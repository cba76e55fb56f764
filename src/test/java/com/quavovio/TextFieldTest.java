package com.quavovio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The chat input line: x of character i is 4 + 6 i, y 228 to 240.
 */
class TextFieldTest {
    private static final String FIELD = "30 232";

    private static Game helloWorld() throws Exception {
        Game game = Game.start();
        // x 41 is character 6 and x 70 is character 11, so the drag selects "world".
        game.run("open chat", "type hello world", "press 41 232 0", "drag 70 232", "release 70 232");
        return game;
    }


    @Test
    void theRightClickMenuEditsTheField() throws Exception {
        Game game = helloWorld();
        game.run("press 30 232 1");
        List<String> frame = game.run("frame");
        for (String text : List.of("Copy", "Cut", "Paste", "Delete", "Select All", "Symbols", "Toggle Theme",
                "Ctrl+C", "Ctrl+X", "Ctrl+V", "Del", "Ctrl+A")) {
            // The menu draws each item's label and its shortcut as separate texts.
            assertTrue(frame.stream().anyMatch(line -> line.startsWith("text ") && line.endsWith(" " + text)), text);
        }
        game.click("Copy");
        assertEquals("clipboard \"world\"", game.state("clipboard"));
        // Each menu click closes the menu, so menu() right-clicks again before choosing an item.
        game.menu(FIELD, "Cut");
        assertEquals("field \"hello \" cursor 6 selection 6-6 focused", game.state("field"));
        // Paste goes in at the cursor, here at the start, and leaves the cursor after it.
        game.run("press 4 232 0", "release 4 232");
        game.menu(FIELD, "Paste");
        assertEquals("field \"worldhello \" cursor 5 selection 5-5 focused", game.state("field"));
        // Cut and Delete in the middle leave nothing selected, so the next key keeps the rest.
        game.run("press 34 232 0", "drag 64 232", "release 64 232");
        game.menu(FIELD, "Cut");
        assertEquals("field \"world \" cursor 5 selection 5-5 focused", game.state("field"));
        // x 10 to 28 covers characters 1 to 4, so "orl" is deleted.
        game.run("press 10 232 0", "drag 28 232", "release 28 232");
        game.menu(FIELD, "Delete");
        assertEquals("field \"wd \" cursor 1 selection 1-1 focused", game.state("field"));
        game.menu(FIELD, "Select All");
        game.menu(FIELD, "Delete");
        assertEquals("field \"\" cursor 0 selection 0-0 focused", game.state("field"));

        // Paste on an empty clipboard is drawn disabled and does nothing.
        game.run("type abc", "clipboard", "press 30 232 1");
        // A disabled item is drawn in this dimmer colour.
        assertTrue(game.run("frame").stream().anyMatch(line -> line.matches("text \\d+ \\d+ #FFA6ADC8 Paste")));
        game.click("Paste");
        assertEquals("field \"abc\" cursor 3 selection 3-3 focused", game.state("field"));

        // A click outside closes the menu and goes no further: the cursor stays.
        game.run("press 30 232 1", "press 4 232 0", "release 4 232");
        assertEquals("field \"abc\" cursor 3 selection 3-3 focused", game.state("field"));
        assertTrue(game.run("frame").stream().noneMatch(line -> line.endsWith(" Copy")));

        // Escape closes the menu first, then the screen.
        game.run("press 30 232 1", "key 256");
        assertEquals("screen class_408", game.state("screen"));
        assertTrue(game.run("frame").stream().noneMatch(line -> line.endsWith(" Copy")));
        game.run("key 256");
        assertEquals("screen none", game.state("screen"));
    }

    @Test
    void draggingInTheFieldSelectsEitherWay() throws Exception {
        Game game = helloWorld();
        assertEquals("field \"hello world\" cursor 11 selection 6-11 focused", game.state("field"));
        game.run("press 70 232 0", "drag 41 232", "release 41 232");
        // Dragging backwards moves the cursor to 6, and the selection is still reported low to
        // high.
        assertEquals("field \"hello world\" cursor 6 selection 6-11 focused", game.state("field"));
    }

    @Test
    void selectedTextIsDraggedToTheDropPlace() throws Exception {
        Game game = helloWorld();
        // x 48 is character 7, inside the selection, so the press starts a move of "world" instead
        // of a new selection.
        game.run("press 48 232 0", "drag 20 232");
        List<String> frame = game.run("frame");
        assertTrue(frame.contains("text 36 229 #FFCDD6F4 world"), frame::toString);
        assertTrue(frame.contains("fill 15 228 17 240 #FF89B4FA"), frame::toString);
        // Dropping at x 4 (character 0) puts "world" first, with the cursor after it.
        game.run("drag 4 232", "release 4 232");
        assertEquals("field \"worldhello \" cursor 5 selection 5-5 focused", game.state("field"));

        // Moving 3 pixels is a click: the cursor goes there and the text stays.
        game = helloWorld();
        // x 48 is character 7, and the cursor goes there because the move is within the drag
        // threshold.
        game.run("press 48 232 0", "drag 51 232", "release 51 232");
        assertEquals("field \"hello world\" cursor 7 selection 7-7 focused", game.state("field"));
    }
}
