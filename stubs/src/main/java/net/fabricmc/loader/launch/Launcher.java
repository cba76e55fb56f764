package net.fabricmc.loader.launch;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

/**
 * Stand-in for Fabric Loader's launch: boots Mixin with the mixin configs named in each
 * fabric.mod.json on the class path, creates the transforming class loader, creates and calls the
 * mods' "client" entrypoints through it, then hands over to the game's main loop, which reads
 * commands from standard input.
 */
public final class Launcher {
    private static final List<JsonObject> MODS = new ArrayList<>();
    private static IMixinTransformer transformer;

    private Launcher() {
    }

    public static void main(String[] args) throws Exception {
        launch(System.in, System.out);
    }

    public static void launch(InputStream commands, PrintStream out) throws Exception {
        ClassLoader loader = start(out);
        Class.forName("net.minecraft.GameLoop", true, loader)
                .getMethod("run", InputStream.class, PrintStream.class).invoke(null, commands, out);
    }

    /**
     * Mixin is booted once a process; each call gives a new loader, and so a new game and new mods,
     * as a restart of the game would.
     */
    public static synchronized ClassLoader start(PrintStream log) throws Exception {
        if (transformer == null) {
            bootMixin(log);
        }
        TransformingClassLoader loader = new TransformingClassLoader(Launcher.class.getClassLoader(), transformer, log);
        Thread.currentThread().setContextClassLoader(loader);
        for (JsonObject mod : MODS) {
            // Only "client" entrypoints run, and only string entries; Fabric Loader runs "main"
            // entrypoints first and also accepts object entries with an adapter.
            for (JsonElement entrypoint : list(mod.getAsJsonObject("entrypoints"), "client")) {
                ((ClientModInitializer) loader.loadClass(entrypoint.getAsString()).getDeclaredConstructor().newInstance())
                        .onInitializeClient();
                log.println("[loader] " + mod.get("id").getAsString() + ": client entrypoint " + entrypoint.getAsString() + " ran");
            }
        }
        return loader;
    }

    private static void bootMixin(PrintStream log) throws Exception {
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        // Fabric Loader checks ids, schema and dependencies before loading; this stub checks none.
        for (URL url : Collections.list(Launcher.class.getClassLoader().getResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                JsonObject mod = new Gson().fromJson(reader, JsonObject.class);
                MODS.add(mod);
                for (JsonElement config : list(mod, "mixins")) {
                    Mixins.addConfiguration(config.getAsString());
                }
                log.println("[loader] loaded mod " + mod.get("id").getAsString() + " " + mod.get("version").getAsString()
                        + " with mixin configs " + list(mod, "mixins"));
            }
        }
        // Mixin selects and prepares the configs only as it enters these phases.
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        transformer = ((StandInMixinService) MixinService.getService()).transformer();
    }

    private static Iterable<JsonElement> list(JsonObject object, String key) {
        return object != null && object.has(key) ? object.getAsJsonArray(key) : List.of();
    }
}
