package net.minecraft;

import org.joml.Vector3f;

/**
 * Stand-in for Minecraft's class_498 (SignEditScreen), the concrete sign screen: text at scale 1,
 * its centre at y 90.
 */
public class class_498 extends class_7743 {

    public class_498(class_2625 blockEntity, boolean front) {
        super(blockEntity, front);
    }

    @Override
    protected Vector3f method_45661() {
        // Minecraft scales sign text slightly below 1.
        return new Vector3f(1.0F, 1.0F, 1.0F);
    }

    @Override
    protected float method_70927() {
        return 90.0F;
    }
}
