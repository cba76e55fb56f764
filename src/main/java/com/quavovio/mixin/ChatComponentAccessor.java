/*
 * Generated getters for three private fields of class_338. The chat screen mixin reads the trimmed
 * line list and the scroll offset to map the mouse to chat lines.
 */
package com.quavovio.mixin;

import java.util.List;

import net.minecraft.class_303;
import net.minecraft.class_338;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_338.class)
public interface ChatComponentAccessor {
    @Accessor("field_2064")
    List<class_303.class_7590> quavovio$getTrimmedMessages();

    @Accessor("field_2066")
    int quavovio$getChatScrollbarPos();

    @Accessor("field_2061")
    List<class_303> quavovio$getAllMessages();
}
