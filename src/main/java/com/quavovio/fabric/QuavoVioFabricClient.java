/*
 * Client entry point that initializes the mod. After each screen finishes initializing, it
 * attaches mouse and key hooks so the shared TextEditorHandler sees input before that screen does.
 */
package com.quavovio.fabric;

import com.quavovio.QuavoVio;
import com.quavovio.handler.TextEditorHandler;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenKeyboardEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;

public class QuavoVioFabricClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        QuavoVio.init();

        ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
            // The hooks are registered per screen instance, so each new screen gets its own pair.
            ScreenMouseEvents.allowMouseClick(screen).register((scr, event) -> {
                var handler = TextEditorHandler.getInstance();
                // A click the overlay consumes returns false here, which stops the screen from
                // handling it too.
                return !handler.handleOverlayClick(event.comp_4798(), event.comp_4799(), event.method_74245());
            });

            // Escape (key code 256) closes an open overlay instead of the screen
            ScreenKeyboardEvents.allowKeyPress(screen).register((scr, event) -> {
                var handler = TextEditorHandler.getInstance();
                if (handler.hasActiveOverlay() && event.comp_4795() == 256) {
                    handler.dismissOverlays();
                    // Returning false blocks the screen's own handling of this key press.
                    return false;
                }
                return true;
            });
        });
    }
}
