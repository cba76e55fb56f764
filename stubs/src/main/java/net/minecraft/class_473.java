package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Minecraft's class_473 (BookEditScreen): one page edit box over the current page;
 * every change of the box is stored in the page list.
 */
public class class_473 extends class_437 {
    private int field_2840;
    private List<String> field_17116 = new ArrayList<>(List.of(""));
    private class_7529 field_60462;

    public class_473() {
        super(class_2561.method_43471("book.edit.title"));
    }

    @Override
    protected void method_25426() {
        field_60462 = new class_7529(client.field_1772, (field_22789 - 122) / 2, 20, 122, 136,
                class_2561.method_43471("book.page"));
        field_60462.field_39509.method_72235(field_17116.get(field_2840));
        field_60462.field_39509.setChangeListener(text -> field_17116.set(field_2840, text));
        method_25429(field_60462);
        method_25395(field_60462);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294((field_22789 - 146) / 2, 4, (field_22789 + 146) / 2, 184, 0xFFF0E6D2);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    String page() {
        return field_17116.get(field_2840);
    }
}
