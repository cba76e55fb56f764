/*
 * Arrow and Enter keys don't change the current row here, unlike Minecraft's screen, and no sign
 * or cursor is drawn.
 */
package net.minecraft;

import org.joml.Vector3f;

/**
 * Stand-in for Minecraft's class_7743 (AbstractSignEditScreen): four rows centred on width / 2
 * around the text centre's y, one row current; typed characters go into the current row through
 * its class_3728 selection manager.
 */
public abstract class class_7743 extends class_437 {
    /**
     * Fixed at 90 for every sign here; Minecraft asks the block entity, so hanging signs get a
     * narrower limit.
     */
    private static final int MAX_TEXT_WIDTH = 90;

    final class_2625 field_40424;
    private final boolean field_43363;
    final String[] field_40425 = {"", "", "", ""};
    int field_40428;
    class_3728 field_40429;

    protected class_7743(class_2625 blockEntity, boolean front) {
        super(class_2561.method_43471("sign.edit"));
        this.field_40424 = blockEntity;
        this.field_43363 = front;
    }

    @Override
    protected void method_25426() {
        class_309 keyboard = client.field_1774;
        field_40429 = new class_3728(() -> field_40425[field_40428], text -> field_40425[field_40428] = text,
                keyboard::method_1460, keyboard::method_1455,
                text -> client.field_1772.method_1727(text) <= MAX_TEXT_WIDTH);
    }

    @Override
    public boolean method_25400(class_11905 input) {
        field_40429.method_16197(input.asString());
        return true;
    }

    /**
     * Row i is drawn from y = centre + (i - 2) * line height, with the current row's selection.
     */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        class_327 font = client.field_1772;
        int lineHeight = field_40424.method_45469();
        for (int i = 0; i < field_40425.length; i++) {
            String row = field_40425[i];
            int rowX = field_22789 / 2 - font.method_1727(row) / 2;
            int rowY = (int) method_70927() + (i - 2) * lineHeight;
            context.method_51433(font, row, rowX, rowY, 0xFF000000, false);
            int start = Math.min(Math.min(field_40429.cursor, field_40429.selectionEnd), row.length());
            int end = Math.min(Math.max(field_40429.cursor, field_40429.selectionEnd), row.length());
            if (i == field_40428 && start < end) {
                context.method_25294(rowX + font.method_1727(row.substring(0, start)), rowY,
                        rowX + font.method_1727(row.substring(0, end)), rowY + font.field_2000, 0xFF0000FF);
            }
        }
        super.method_25394(context, mouseX, mouseY, delta);
    }

    protected abstract Vector3f method_45661();

    protected abstract float method_70927();
}
