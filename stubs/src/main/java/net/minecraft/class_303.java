package net.minecraft;

/**
 * Stand-in for Minecraft's class_303 (ChatHudLine): a received message, and in class_7590
 * (ChatHudLine.Visible) one of its wrapped rows.
 */
public record class_303(class_2561 comp_893) {

    public record class_7590(class_5481 comp_896) {
    }
}
