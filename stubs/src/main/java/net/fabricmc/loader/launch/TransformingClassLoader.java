package net.fabricmc.loader.launch;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Set;
import java.util.TreeSet;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Stand-in for Fabric Loader's transforming class loader: it defines the game, Fabric API and the
 * mods itself, from its parent's class path, passing each class through the Mixin transformer;
 * everything else (JDK, Mixin, ASM, the loader) comes from the parent.
 */
public class TransformingClassLoader extends ClassLoader {
    /**
     * Only these prefixes are defined and transformed here; Fabric Loader's class loader takes
     * every game and mod class, whatever its package.
     */
    private static final String[] OWN_PACKAGES = {"net.minecraft.", "net.fabricmc.fabric.", "com.quavovio."};

    static {
        registerAsParallelCapable();
    }

    private final IMixinTransformer transformer;
    private final PrintStream log;

    public TransformingClassLoader(ClassLoader parent, IMixinTransformer transformer, PrintStream log) {
        super(parent);
        this.transformer = transformer;
        this.log = log;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (!isOwn(name)) {
            return super.loadClass(name, resolve);
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded == null) {
                byte[] bytes = transformer.transformClassBytes(name, name, readClass(getParent(), name));
                loaded = defineClass(name, bytes, 0, bytes.length);
                reportMixins(name, bytes);
            }
            if (resolve) {
                resolveClass(loaded);
            }
            return loaded;
        }
    }

    /**
     * The untransformed bytes of a class on the given loader's class path; names may be dotted or
     * slashed.
     */
    static byte[] readClass(ClassLoader from, String name) throws ClassNotFoundException {
        try (InputStream in = from.getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) {
                throw new ClassNotFoundException(name);
            }
            return in.readAllBytes();
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
    }

    private static boolean isOwn(String name) {
        for (String prefix : OWN_PACKAGES) {
            if (name.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Names the mixins whose members Mixin marked as merged into the class.
     */
    private void reportMixins(String name, byte[] bytes) {
        ClassNode node = new ClassNode();
        new ClassReader(bytes).accept(node, ClassReader.SKIP_CODE);
        Set<String> mixins = new TreeSet<>();
        for (MethodNode method : node.methods) {
            for (AnnotationNode annotation : method.visibleAnnotations == null ? Set.<AnnotationNode>of() : method.visibleAnnotations) {
                if (annotation.desc.endsWith("/MixinMerged;")) {
                    String mixin = (String) annotation.values.get(annotation.values.indexOf("mixin") + 1);
                    mixins.add(mixin.substring(mixin.lastIndexOf('.') + 1));
                }
            }
        }
        if (!mixins.isEmpty()) {
            log.println("[loader] mixins applied to " + name + ": " + String.join(", ", mixins));
        }
    }
}
