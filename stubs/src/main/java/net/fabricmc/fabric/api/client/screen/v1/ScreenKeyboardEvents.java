package net.fabricmc.fabric.api.client.screen.v1;

import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_11908;
import net.minecraft.class_437;

/**
 * Stand-in for Fabric API's ScreenKeyboardEvents: a screen's allowKeyPress event, asked before the
 * screen gets a key; one false cancels the key.
 */
public final class ScreenKeyboardEvents {
    private static final Map<class_437, Event<AllowKeyPress>> EVENTS = new WeakHashMap<>();

    private ScreenKeyboardEvents() {
    }

    public static Event<AllowKeyPress> allowKeyPress(class_437 screen) {
        return EVENTS.computeIfAbsent(screen, key -> create());
    }

    static void renew(class_437 screen) {
        EVENTS.put(screen, create());
    }

    private static Event<AllowKeyPress> create() {
        return new Event<>(listeners -> (screen, key) -> listeners.stream().allMatch(l -> l.allowKeyPress(screen, key)));
    }

    @FunctionalInterface
    public interface AllowKeyPress {
        boolean allowKeyPress(class_437 screen, class_11908 key);
    }
}
