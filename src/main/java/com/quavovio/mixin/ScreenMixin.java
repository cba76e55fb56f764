/*
 * Hooks every class_437 so the shared TextEditorHandler overlay is drawn after, and therefore
 * over, the screen's own rendering. Overlays and drag-drop state are cleared when method_25432
 * runs, so they do not carry into the next screen.
 */
package com.quavovio.mixin;

import com.quavovio.handler.TextEditorHandler;

import net.minecraft.class_332;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// ═══════════════════════════════════════════════════════════════════
//  Universal: render TextEditorHandler overlay on every Screen
// ═══════════════════════════════════════════════════════════════════

@Mixin(class_437.class)
public class ScreenMixin {

    @Inject(method = "method_25394(Lnet/minecraft/class_332;IIF)V", at = @At("TAIL"))
    private void bettertext$onRenderTail(class_332 graphics, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        TextEditorHandler handler = TextEditorHandler.getInstance();
        handler.renderOverlay(graphics, mouseX, mouseY, delta);
    }

    /**
     * This is injected at HEAD, so the reset runs before the screen's own method_25432 body.
     */
    @Inject(method = "method_25432()V", at = @At("HEAD"))
    private void bettertext$onRemoved(CallbackInfo ci) {
        TextEditorHandler.getInstance().dismissOverlays();
        TextEditorHandler.getInstance().getDragDrop().reset();
    }
}
