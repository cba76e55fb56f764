/*
 * Two fixed color palettes, LIGHT and DARK, each holding fourteen packed int colors that the menus
 * read directly through public fields such as menuBg, border, text and accent.
 */
package com.quavovio.ui;

public enum Theme {
    /**
     * In both palettes selection and hover have a different top byte (0x66 and 0x22) from the 0xFF
     * of the other entries, and selection repeats the accent's lower 24 bits.
     */
    LIGHT(
        0xFFF8F9FA,   // background
        0xFF212529,   // text
        0xFF4A90D9,   // accent
        0x664A90D9,   // selection
        0x22000000,   // hover
        0xFFDEE2E6,   // border
        0xFFF8F9FA,   // menuBg
        0xFFE9ECEF,   // menuHover
        0xFFF1F3F5,   // panelBg
        0xFF6C757D,   // textSecondary
        0xFFFFFFFF,   // inputBg
        0xFFDC3545,   // danger
        0xFF28A745,   // success
        0xFF343A40    // tooltipBg
    ),
    /**
     * DARK reuses values: border equals menuHover, background equals panelBg, and menuBg equals
     * inputBg, so changing one of a pair does not change its partner.
     */
    DARK(
        0xFF1E1E2E,   // background
        0xFFCDD6F4,   // text
        0xFF89B4FA,   // accent
        0x6689B4FA,   // selection
        0x22FFFFFF,   // hover
        0xFF45475A,   // border
        0xFF313244,   // menuBg
        0xFF45475A,   // menuHover
        0xFF1E1E2E,   // panelBg
        0xFFA6ADC8,   // textSecondary
        0xFF313244,   // inputBg
        0xFFF38BA8,   // danger
        0xFFA6E3A1,   // success
        0xFF181825    // tooltipBg
    );

    public final int background;
    public final int text;
    public final int accent;
    public final int selection;
    public final int hover;
    public final int border;
    public final int menuBg;
    public final int menuHover;
    public final int panelBg;
    public final int textSecondary;
    public final int inputBg;
    public final int danger;
    public final int success;
    public final int tooltipBg;

    /**
     * Arguments bind by position, so each constant's values must follow exactly this order; the
     * trailing comments on every constant mirror it.
     */
    Theme(int background, int text, int accent, int selection, int hover,
          int border, int menuBg, int menuHover, int panelBg, int textSecondary,
          int inputBg, int danger, int success, int tooltipBg) {
        this.background = background;
        this.text = text;
        this.accent = accent;
        this.selection = selection;
        this.hover = hover;
        this.border = border;
        this.menuBg = menuBg;
        this.menuHover = menuHover;
        this.panelBg = panelBg;
        this.textSecondary = textSecondary;
        this.inputBg = inputBg;
        this.danger = danger;
        this.success = success;
        this.tooltipBg = tooltipBg;
    }
}
