/*
 * Fixed catalog of symbols grouped into nine categories, each pairing a name key with an ordered
 * list of symbol strings. Nothing here reads or keeps state, so every call returns the same
 * content.
 */
package com.quavovio.ui;

import java.util.List;

/**
 * Each symbol is held as a String rather than a char, so an entry is not limited to a single
 * UTF-16 unit.
 */
public record SymbolCategory(String nameKey, List<String> symbols) {

    /**
     * Builds fresh List.of instances on every call, so the outer list and each symbol list are
     * unmodifiable; a caller that wants to cache or edit them must copy.
     */
    public static List<SymbolCategory> getAllCategories() {
        // Seven categories hold 30 symbols and two, currency and cyrillic_special, hold 20;
        // entries can repeat across categories, as π appears in both math and greek.
        return List.of(
            new SymbolCategory("symbols.quavovio.common", List.of(
                "©", "®", "™", "§", "¶", "†", "‡", "•",
                "…", "‰", "′", "″", "‹", "›", "«", "»",
                "—", "–", "°", "µ", "¿", "¡", "ß", "æ",
                "ø", "å", "þ", "ð", "ñ", "ü"
            )),
            new SymbolCategory("symbols.quavovio.arrows", List.of(
                "←", "→", "↑", "↓", "↔", "↕", "⇐", "⇒",
                "⇑", "⇓", "⇔", "⇕", "↖", "↗", "↘", "↙",
                "↶", "↷", "↺", "↻", "➜", "➤", "▶", "◀",
                "▲", "▼", "◁", "▷", "△", "▽"
            )),
            new SymbolCategory("symbols.quavovio.math", List.of(
                "±", "×", "÷", "√", "∞", "≈", "≠", "≤",
                "≥", "∑", "∏", "∫", "∂", "∇", "∈", "∉",
                "⊂", "⊃", "∪", "∩", "∧", "∨", "¬", "⊕",
                "⊗", "∀", "∃", "∅", "π", "Ω"
            )),
            new SymbolCategory("symbols.quavovio.currency", List.of(
                "$", "€", "£", "¥", "₽", "₿",
                "¢", "₣", "₤", "₱", "₹", "₩",
                "₦", "₭", "₮", "₯", "₰", "₲", "₳", "₴"
            )),
            new SymbolCategory("symbols.quavovio.greek", List.of(
                "α", "β", "γ", "δ", "ε", "ζ", "η", "θ",
                "ι", "κ", "λ", "μ", "ν", "ξ", "ο", "π",
                "ρ", "σ", "τ", "υ", "φ", "χ", "ψ", "ω",
                "Γ", "Δ", "Θ", "Λ", "Σ", "Φ"
            )),
            new SymbolCategory("symbols.quavovio.box_drawing", List.of(
                "─", "│", "┌", "┐", "└", "┘", "├", "┤",
                "┬", "┴", "┼", "═", "║", "╔", "╗", "╚",
                "╝", "╠", "╣", "╦", "╩", "╬", "╒", "╓",
                "╕", "╖", "╘", "╙", "╛", "╜"
            )),
            new SymbolCategory("symbols.quavovio.decorative", List.of(
                "★", "☆", "✓", "✗", "♪", "♫", "♥", "♦",
                "♣", "♠", "☺", "☻", "☼", "♂", "♀", "☮",
                "☯", "✿", "❀", "❁", "✦", "✧", "❤", "❥",
                "✈", "✉", "✎", "✏", "✐", "✑"
            )),
            new SymbolCategory("symbols.quavovio.blocks", List.of(
                "░", "▒", "▓", "█", "▀", "▄", "▌", "▐",
                "■", "□", "▪", "▫", "◆", "◇", "○", "●",
                "◉", "◎", "◌", "◍", "▣", "▤", "▥", "▦",
                "▧", "▨", "▩", "⬛", "⬜", "◼"
            )),
            new SymbolCategory("symbols.quavovio.cyrillic_special", List.of(
                "Ё", "ё", "Ъ", "ъ", "Ь", "ь", "Э", "э",
                "Ю", "ю", "Я", "я", "Ї", "ї", "І", "і",
                "Є", "є", "Ґ", "ґ"
            ))
        );
    }
}
