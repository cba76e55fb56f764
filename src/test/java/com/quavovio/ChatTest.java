package com.quavovio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Chat rows: row i (0 the newest) is drawn at y 191 - 9 i, x of character c is 4 + 6 c.
 */
class ChatTest {
    /**
     * The fill colour of the chat selection, used to pick its rectangles out of a frame.
     */
    private static final String HIGHLIGHT = "#60339AF0";

    private static Game selectAcrossTwoMessages() throws Exception {
        Game game = Game.start();
        // From "line" of the first message to just after "second" of the second.
        game.run("open chat", "message first line here", "message second line", "press 41 186 0", "drag 40 195", "release 40 195");
        return game;
    }

    private static List<String> highlights(Game game) throws Exception {
        return game.run("frame").stream().filter(line -> line.endsWith(HIGHLIGHT)).toList();
    }

    @Test
    void draggingOverChatRowsSelectsTheirText() throws Exception {
        Game game = selectAcrossTwoMessages();
        // Row 1 runs from x 40 to 94, the end of its 15 characters. Row 0 runs from x 4 to 40.
        assertEquals(List.of("fill 40 182 94 191 " + HIGHLIGHT, "fill 4 191 40 200 " + HIGHLIGHT), highlights(game));
        // A click in the input line below the chat clears the chat selection.
        game.run("press 10 232 0", "release 10 232");
        assertEquals(List.of(), highlights(game));

        // One message wrapped into two rows, selected from "hotel" to the end of "india".
        game = Game.start();
        // x 269 is character 44 of the first row, where "hotel" starts. x 34 is character 5 of the
        // wrapped row, the end of "india".
        game.run("open chat", "message alpha bravo charlie delta echo foxtrot golf hotel india juliet kilo",
                "press 269 186 0", "drag 34 195", "release 34 195", "press 100 150 1");
        game.click("Copy");
        assertEquals("clipboard \"hotel india\"", game.state("clipboard"));
        game.run("press 269 186 0", "release 269 186");
        assertEquals(List.of(), highlights(game));

        // Above the 20 rows shown, older rows are hidden: a press there selects none of them.
        game = Game.start();
        game.run("open chat");
        // 21 messages leave the oldest one in row 20, above the 20 rows that are shown.
        for (int i = 0; i < 21; i++) {
            game.run("message m" + i);
        }
        // y 15 falls in row 20, which spans y 11 to 20 and is not drawn.
        game.run("press 5 15 0", "drag 16 195", "release 16 195");
        assertEquals(List.of(), highlights(game));
    }

    @Test
    void theChatMenuCopiesAndMovesTheSelection() throws Exception {
        Game game = selectAcrossTwoMessages();
        game.run("press 100 150 1");
        // at() throws when an item is absent, so this checks that every item is drawn.
        for (String item : List.of("Copy", "Paste", "Move to Chat", "Symbols", "Toggle Theme")) {
            game.at(item);
        }
        game.click("Copy");
        // The two messages' parts are joined with a space.
        assertEquals("clipboard \"line here second\"", game.state("clipboard"));
        game.run("press 100 150 1");
        game.click("Move to Chat");
        // Cursor 16 is the length of the moved text, "line here second".
        assertEquals("field \"line here second\" cursor 16 selection 16-16 focused", game.state("field"));

        // Nothing is selected now, so a right-click over the chat opens no menu.
        game.run("press 100 150 1");
        assertTrue(game.run("frame").stream().noneMatch(line -> line.endsWith(" Move to Chat")));
    }
}
