/*
 * Starts the game with no config file. It checks the loader output to see that the client
 * entrypoint ran and the mixins were applied, then that the mod wrote its default config. It also
 * checks that the test's own view of the game classes carries the mixin accessors.
 */
package com.quavovio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quavovio.mixin.ChatComponentAccessor;
import com.quavovio.mixin.EditBoxAccessor;

import java.util.List;

import net.minecraft.class_338;
import net.minecraft.class_342;

import org.junit.jupiter.api.Test;

class LaunchTest {

    @Test
    void theModStartsThroughTheLoaderAndItsMixinsAreInTheGame() throws Exception {
        Game game = Game.start();
        // A single field line is expected, so the state taken before the chat opens shows no
        // field.
        List<String> output = game.run("state", "open chat", "state");

        assertTrue(output.contains("[loader] quavovio: client entrypoint com.quavovio.fabric.QuavoVioFabricClient ran"), output::toString);
        assertTrue(output.contains("[loader] mixins applied to net.minecraft.class_342: EditBoxAccessor, EditBoxMixin"), output::toString);
        assertTrue(output.contains("[loader] mixins applied to net.minecraft.class_408: ChatScreenMixin"), output::toString);
        assertEquals(List.of("field \"\" cursor 0 selection 0-0 focused"), Game.lines(output, "field"));
        // Game.start deleted the file, so a dark theme here shows that the defaults were saved on
        // the first start.
        assertTrue(Game.config().contains("\"theme\": \"dark\""), Game.config());
        // The tests themselves run on the loader too, so they see the game classes with the mixins in.
        assertTrue(EditBoxAccessor.class.isAssignableFrom(class_342.class));
        assertTrue(ChatComponentAccessor.class.isAssignableFrom(class_338.class));
    }
}
