/*
 * Unlike Minecraft's chat screen, this stub sends nothing on Enter and offers no command
 * suggestions.
 */
package net.minecraft;

/**
 * Stand-in for Minecraft's class_408 (ChatScreen): the input line at the bottom, without a border
 * and focused.
 */
public class class_408 extends class_437 {
    protected class_342 field_2382;

    public class_408() {
        super(class_2561.method_43471("chat_screen.title"));
    }

    @Override
    protected void method_25426() {
        field_2382 = new class_342(client.field_1772, 4, field_22790 - 12, field_22789 - 4, 12,
                class_2561.method_43471("chat.editBox"));
        field_2382.setDrawsBackground(false);
        field_2382.method_1880(256);
        method_25429(field_2382);
        method_25395(field_2382);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(2, field_22790 - 14, field_22789 - 2, field_22790 - 2, 0x80000000);
        super.method_25394(context, mouseX, mouseY, delta);
    }
}
