package com.quavovio;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.launch.Launcher;

/**
 * A game started as the start command starts it, on a loader of its own, driven a command at a
 * time through the stand-in's main loop.
 */
final class Game {
    /**
     * Relative to the working directory. start and restart reach the game only if its config
     * directory resolves to the same folder.
     */
    static final Path CONFIG = Path.of("config", "quavovio.json");

    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    /**
     * Autoflush with UTF-8, so symbols such as arrows come back intact through
     * output.toString(UTF_8).
     */
    private final PrintStream out = new PrintStream(output, true, StandardCharsets.UTF_8);
    private final ClassLoader loader;
    private final Object loop;
    private final Method execute;

    private Game() throws Exception {
        // Whatever context loader Launcher.start leaves set is undone, so this game's loader is
        // the context only while its commands run.
        ClassLoader previous = Thread.currentThread().getContextClassLoader();
        try {
            loader = Launcher.start(out);
        } finally {
            Thread.currentThread().setContextClassLoader(previous);
        }
        // Loaded through this game's own loader and initialised, so each Game has its own copy of
        // the game classes.
        Class<?> type = Class.forName("net.minecraft.GameLoop", true, loader);
        loop = type.getConstructor(PrintStream.class).newInstance(out);
        execute = type.getMethod("execute", String.class);
    }

    /**
     * A first start: no config file yet.
     */
    static Game start() throws Exception {
        // Deleting the file makes the next load a first start, which then writes the defaults.
        Files.deleteIfExists(CONFIG);
        return new Game();
    }

    /**
     * A start with this config file, as saved by an earlier run or written by hand.
     */
    static Game restart(String config) throws Exception {
        // With null the file from the previous run is kept, which lets a test check that a choice
        // was saved.
        if (config != null) {
            Files.createDirectories(CONFIG.getParent());
            Files.writeString(CONFIG, config);
        }
        return new Game();
    }

    /**
     * What the start printed, then what each command printed; a failing command fails the test.
     */
    List<String> run(String... commands) throws Exception {
        ClassLoader previous = Thread.currentThread().getContextClassLoader();
        Thread.currentThread().setContextClassLoader(loader);
        try {
            for (String command : commands) {
                // A command that throws ends the loop right away. Its output is then neither
                // checked nor reset, so the next run returns it as well.
                execute.invoke(loop, command);
            }
        } finally {
            Thread.currentThread().setContextClassLoader(previous);
        }
        // No output gives one empty line, because split returns [""] for an empty string.
        List<String> lines = List.of(output.toString(StandardCharsets.UTF_8).split("\n"));
        // Resetting the buffer means each call returns only the lines printed since the previous
        // call.
        output.reset();
        for (String line : lines) {
            // Checked only after every command has run, so a failing command does not stop the
            // ones after it.
            if (line.startsWith("error")) {
                throw new AssertionError(line);
            }
        }
        return lines;
    }

    /**
     * "X Y" just inside the first text drawn in the current frame that reads exactly this.
     */
    String at(String text) throws Exception {
        for (String line : run("frame")) {
            // The limit of 5 keeps text that contains spaces whole in call[4], as in "text X Y
            // COLOUR words".
            String[] call = line.split(" ", 5);
            if (call[0].equals("text") && call[4].equals(text)) {
                // Adding 1 to each coordinate puts the point just inside the text. For example,
                // text at 36 229 gives "37 230".
                return (Integer.parseInt(call[1]) + 1) + " " + (Integer.parseInt(call[2]) + 1);
            }
        }
        throw new AssertionError("no text '" + text + "' in the frame");
    }

    /**
     * A left click on the text in the frame.
     */
    List<String> click(String text) throws Exception {
        String point = at(text);
        return run("press " + point + " 0", "release " + point);
    }

    /**
     * A right-click at "X Y", then a left click on the item of the menu that opened.
     */
    void menu(String point, String item) throws Exception {
        run("press " + point + " 1");
        click(item);
    }

    /**
     * The line of the state that starts with this word: screen, field, edit, page, row, clipboard.
     */
    String state(String prefix) throws Exception {
        // Only the first matching line is returned. If nothing matches, get(0) throws
        // IndexOutOfBoundsException.
        return lines(run("state"), prefix).get(0);
    }

    static String config() throws IOException {
        return Files.readString(CONFIG);
    }

    /**
     * The match is on the prefix, so "row" returns every row line.
     */
    static List<String> lines(List<String> output, String prefix) {
        List<String> found = new ArrayList<>();
        for (String line : output) {
            if (line.startsWith(prefix)) {
                found.add(line);
            }
        }
        return found;
    }
}
