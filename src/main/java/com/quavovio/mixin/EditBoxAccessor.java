/*
 * Generated getters for seven private fields of class_342: its text value, cursor and highlight
 * positions, display offset, font, and bordered and editable flags. The fields can be read but not
 * written through this interface.
 */
package com.quavovio.mixin;

import net.minecraft.class_327;
import net.minecraft.class_342;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Accessor mixin to access the internal EditBox fields
 */
@Mixin(class_342.class)
public interface EditBoxAccessor {

    @Accessor("field_2092")
    String quavovio$getValue();

    @Accessor("field_2102")
    int quavovio$getCursorPos();

    @Accessor("field_2101")
    int quavovio$getHighlightPos();

    @Accessor("field_2103")
    int quavovio$getDisplayPos();

    @Accessor("field_2105")
    class_327 quavovio$getFont();

    @Accessor("field_2095")
    boolean quavovio$isBordered();

    @Accessor("field_2094")
    boolean quavovio$isEditable();
}
