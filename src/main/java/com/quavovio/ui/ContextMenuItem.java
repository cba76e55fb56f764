/*
 * Immutable description of one menu row (label, icon, shortcut hint, action, enabled and separator
 * flags); the factories build the label from a translation key via method_43471.
 */
package com.quavovio.ui;

import net.minecraft.class_2561;

public record ContextMenuItem(
    class_2561 label,
    String icon,
    String shortcutHint,
    Runnable action,
    boolean enabled,
    boolean isSeparator
) {
    public static ContextMenuItem of(String translationKey, String icon, String shortcut, Runnable action) {
        return new ContextMenuItem(class_2561.method_43471(translationKey), icon, shortcut, action, true, false);
    }

    public static ContextMenuItem of(String translationKey, String icon, String shortcut, Runnable action, boolean enabled) {
        return new ContextMenuItem(class_2561.method_43471(translationKey), icon, shortcut, action, enabled, false);
    }

    /**
     * Separators get empty text, a no-op action and enabled=false, so ContextMenu never hovers or
     * runs them.
     */
    public static ContextMenuItem createSeparator() {
        return new ContextMenuItem(class_2561.method_43473(), "", "", () -> {}, false, true);
    }
}
