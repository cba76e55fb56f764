package com.quavovio.mixin;

import net.minecraft.class_327;
import net.minecraft.class_7530;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Replaces the width-based substring lookup used when positioning the cursor
 * from a point: each prefix of the text is measured and the longest one that
 * fits within the given width is returned.
 */
@Mixin(class_7530.class)
public class MultilineTextFieldMixin {

    /**
     * Each prefix is measured until one exceeds maxWidth, which costs one width call per
     * character. Example: with 6px characters and maxWidth 14, the result has 2 characters, or
     * none if the first character is already too wide.
     */
    @Redirect(
            method = "method_44410(DD)V",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_327;method_27523(Ljava/lang/String;I)Ljava/lang/String;"))
    private String bettertext$formattedSubstrByWidth(class_327 font, String text, int maxWidth) {
        int idx = 0;
        for (int i = 1; i <= text.length() && font.method_1727(text.substring(0, i)) <= maxWidth; i++) {
            idx = i;
        }
        return text.substring(0, idx);
    }
}
