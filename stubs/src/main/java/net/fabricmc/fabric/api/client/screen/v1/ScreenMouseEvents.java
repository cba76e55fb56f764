package net.fabricmc.fabric.api.client.screen.v1;

import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_11909;
import net.minecraft.class_437;

/**
 * Stand-in for Fabric API's ScreenMouseEvents: a screen's allowMouseClick event, asked before the
 * screen gets a press; one false cancels the press.
 */
public final class ScreenMouseEvents {
    private static final Map<class_437, Event<AllowMouseClick>> EVENTS = new WeakHashMap<>();

    private ScreenMouseEvents() {
    }

    public static Event<AllowMouseClick> allowMouseClick(class_437 screen) {
        return EVENTS.computeIfAbsent(screen, key -> create());
    }

    static void renew(class_437 screen) {
        EVENTS.put(screen, create());
    }

    private static Event<AllowMouseClick> create() {
        return new Event<>(listeners -> (screen, click) -> listeners.stream().allMatch(l -> l.allowMouseClick(screen, click)));
    }

    @FunctionalInterface
    public interface AllowMouseClick {
        boolean allowMouseClick(class_437 screen, class_11909 click);
    }
}
