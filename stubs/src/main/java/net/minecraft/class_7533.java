package net.minecraft;

/**
 * Stand-in for Minecraft's class_7533 (CursorMovement): ABSOLUTE, RELATIVE and END.
 */
public enum class_7533 {
    field_39535,
    field_39536,
    field_39537
}
