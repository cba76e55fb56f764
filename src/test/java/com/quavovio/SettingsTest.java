/*
 * Checks that the saved settings change what the menus draw. Switching the theme changes the menu
 * colours and is written to the config, which a restart reads back. Each switch set false in a
 * hand-written config removes its own feature.
 */
package com.quavovio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class SettingsTest {
    /**
     * Menu fill colours for the dark and light themes, matched at the end of frame lines.
     */
    private static final String DARK_MENU = "#FF313244";
    private static final String LIGHT_MENU = "#FFF8F9FA";

    private static boolean drawn(Game game, String end) throws Exception {
        return game.run("frame").stream().anyMatch(line -> line.endsWith(end));
    }

    /**
     * Right-clicks the chat input, the book and the sign, and tells for each what menu opened.
     */
    private static List<String> menus(Game game) throws Exception {
        return List.of(menu(game, "open chat", "press 30 232 1"), menu(game, "open book", "press 300 60 1"),
                menu(game, "open sign", "press 300 60 1"));
    }

    private static String menu(Game game, String screen, String rightClick) throws Exception {
        game.run(screen, "type hi", rightClick);
        // A drawn "Select All" shows that some menu opened, and "Symbols" tells the two kinds of
        // menu apart.
        return !drawn(game, " Select All") ? "none" : drawn(game, " Symbols") ? "symbols" : "no symbols";
    }

    @Test
    void theThemeItemSwitchesTheColoursAndTheChoiceIsKept() throws Exception {
        Game game = Game.start();
        game.run("open chat", "press 30 232 1");
        assertTrue(drawn(game, DARK_MENU) && drawn(game, " ☀"));
        game.click("Toggle Theme");
        assertTrue(Game.config().contains("\"theme\": \"light\""), Game.config());
        game.run("press 30 232 1");
        assertTrue(drawn(game, LIGHT_MENU) && drawn(game, " 🌙") && !drawn(game, DARK_MENU));
        game.click("Symbols");
        assertTrue(drawn(game, "#FFF1F3F5"), "the palette's light panel");

        // With null the file saved by the toggle is kept, so the light theme comes back.
        game = Game.restart(null);
        game.run("open chat", "press 30 232 1");
        assertTrue(drawn(game, LIGHT_MENU));
    }

    @Test
    void eachSwitchSetFalseTurnsItsFeatureOff() throws Exception {
        // Each file sets one key, and the other keys keep their defaults.
        assertEquals(List.of("none", "none", "none"), menus(Game.restart("{\"enableContextMenu\": false}")));
        assertEquals(List.of("no symbols", "no symbols", "no symbols"), menus(Game.restart("{\"enableUtf8Palette\": false}")));
        assertEquals(List.of("symbols", "symbols", "symbols"), menus(Game.start()));

        // Without drag-and-drop a press inside the selection starts a new selection.
        Game game = Game.restart("{\"enableDragDrop\": false}");
        // x 41 and 70 select "world" (6 to 11). The press at 48 falls on character 7, inside that
        // range, and the drag to 4 turns it into a new selection from 7 back to 0.
        game.run("open chat", "type hello world", "press 41 232 0", "drag 70 232", "release 70 232",
                "press 48 232 0", "drag 4 232", "release 4 232");
        assertEquals("field \"hello world\" cursor 0 selection 0-7 focused", game.state("field"));
    }
}
