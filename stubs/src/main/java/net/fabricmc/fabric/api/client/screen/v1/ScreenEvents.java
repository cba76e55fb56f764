package net.fabricmc.fabric.api.client.screen.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;
import net.minecraft.class_437;

/**
 * Stand-in for Fabric API's ScreenEvents: AFTER_INIT, fired each time a screen is shown.
 */
public final class ScreenEvents {
    /**
     * Only AFTER_INIT is here. Fabric API's ScreenEvents also has BEFORE_INIT.
     */
    public static final Event<AfterInit> AFTER_INIT = new Event<>(listeners -> (client, screen, width, height) -> {
        for (AfterInit listener : listeners) {
            listener.afterInit(client, screen, width, height);
        }
    });

    private ScreenEvents() {
    }

    /**
     * Called by the game once a screen is initialised: its own events are renewed, so listeners
     * registered on an earlier showing are dropped, then AFTER_INIT fires.
     */
    public static void afterScreenInit(class_310 client, class_437 screen, int width, int height) {
        ScreenMouseEvents.renew(screen);
        ScreenKeyboardEvents.renew(screen);
        AFTER_INIT.invoker().afterInit(client, screen, width, height);
    }

    @FunctionalInterface
    public interface AfterInit {
        void afterInit(class_310 client, class_437 screen, int scaledWidth, int scaledHeight);
    }
}
