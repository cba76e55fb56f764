package net.minecraft;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.fabricmc.fabric.api.client.screen.v1.ScreenKeyboardEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;

/**
 * Stand-in for the game's main loop: one command a line until the end of input, a '#' at the start
 * of a line or after a space starting a comment. After every command a frame is drawn, the chat
 * rows under the current screen, with the pointer where it last was; a press first moves the
 * pointer and draws a frame. Fabric's allow events see presses and keys before the screen.
 *
 * <pre>
 * open chat|book|sign    message TEXT    type TEXT    key CODE    clipboard TEXT (\n: a new line)
 * press X Y BUTTON       drag X Y        release X Y  scroll X Y AMOUNT
 * frame (prints every draw call of the last frame)    state (screen, fields, clipboard)
 * </pre>
 */
public final class GameLoop {
    private final class_310 client = class_310.method_1551();
    private final PrintStream out;
    private double mouseX;
    private double mouseY;
    private int button;
    private List<String> frame = List.of();

    public GameLoop(PrintStream out) {
        this.out = out;
    }

    public static void run(InputStream in, PrintStream out) throws IOException {
        GameLoop game = new GameLoop(out);
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        for (String line; (line = reader.readLine()) != null; ) {
            game.execute(line);
        }
    }

    /**
     * A command that fails is reported and the game goes on, as the game goes on after an error.
     */
    public void execute(String line) {
        String command = line.replaceFirst("(^| )#.*", "").strip();
        if (!command.isEmpty()) {
            try {
                command(command);
            } catch (RuntimeException e) {
                out.println("error in '" + command + "': " + e);
            }
        }
    }

    private void command(String line) {
        String[] words = line.split(" +");
        String text = line.substring(words[0].length()).replaceFirst("^ ", "");
        class_437 screen = client.field_1755;
        switch (words[0]) {
            case "open" -> client.method_1507(switch (text) {
                case "chat" -> new class_408();
                case "book" -> new class_473();
                case "sign" -> new class_498(new class_2625(), true);
                default -> throw new IllegalArgumentException("open chat, book or sign");
            });
            case "message" -> client.field_1705.method_1743().method_1812(class_2561.method_43470(text));
            case "type" -> text.codePoints().forEach(c -> {
                if (client.field_1755 != null) {
                    client.field_1755.method_25400(new class_11905(c));
                }
            });
            case "key" -> {
                class_11908 key = new class_11908(Integer.parseInt(text));
                if (screen != null && ScreenKeyboardEvents.allowKeyPress(screen).invoker().allowKeyPress(screen, key)) {
                    screen.method_25404(key);
                }
            }
            case "press" -> {
                moveTo(words);
                draw();
                button = Integer.parseInt(words[3]);
                class_11909 click = new class_11909(mouseX, mouseY, button);
                if (screen != null && ScreenMouseEvents.allowMouseClick(screen).invoker().allowMouseClick(screen, click)) {
                    // The doubled flag is always false, so no double click ever occurs; the game
                    // detects double clicks.
                    screen.method_25402(click, false);
                }
            }
            case "drag" -> {
                double fromX = mouseX;
                double fromY = mouseY;
                moveTo(words);
                if (screen != null) {
                    // Drags always carry button 0, unlike the game, which passes the held button;
                    // the pressed button is kept only for release.
                    screen.method_25403(new class_11909(mouseX, mouseY, 0), mouseX - fromX, mouseY - fromY);
                }
            }
            case "release" -> {
                moveTo(words);
                if (screen != null) {
                    screen.method_25406(new class_11909(mouseX, mouseY, button));
                }
            }
            case "scroll" -> {
                moveTo(words);
                if (screen != null) {
                    // Horizontal scroll is always 0 here; the game passes the real horizontal
                    // amount.
                    screen.method_25401(mouseX, mouseY, 0, Double.parseDouble(words[3]));
                }
            }
            case "clipboard" -> client.field_1774.method_1455(text.replace("\\n", "\n"));
            case "frame" -> frame.forEach(out::println);
            case "state" -> printState(screen);
            default -> throw new IllegalArgumentException("unknown command");
        }
        draw();
    }

    private void moveTo(String[] words) {
        mouseX = Double.parseDouble(words[1]);
        mouseY = Double.parseDouble(words[2]);
    }

    private void draw() {
        class_332 context = new class_332();
        client.field_1705.method_1743().render(context, client.method_22683().method_4502());
        if (client.field_1755 != null) {
            client.field_1755.method_25394(context, (int) mouseX, (int) mouseY, 0.0F);
        }
        frame = context.calls;
    }

    private void printState(class_437 screen) {
        out.println("screen " + (screen == null ? "none" : screen.getClass().getSimpleName()));
        if (screen == null) {
            return;
        }
        for (class_364 child : screen.children) {
            if (child instanceof class_342 field) {
                out.println("field " + describe(field.method_1882(), field.method_1881(), field.field_2101)
                        + (field.method_25370() ? " focused" : ""));
            } else if (child instanceof class_7529 widget) {
                class_7530 box = widget.field_39509;
                out.println("edit box " + describe(box.field_39515, box.field_39516, box.field_39517));
            }
        }
        if (screen instanceof class_473 book) {
            out.println("page " + quote(book.page()));
        }
        if (screen instanceof class_7743 sign) {
            for (int i = 0; i < sign.field_40425.length; i++) {
                out.println("row " + i + " " + (i == sign.field_40428
                        ? describe(sign.field_40425[i], sign.field_40429.cursor, sign.field_40429.selectionEnd) + " current"
                        : quote(sign.field_40425[i])));
            }
        }
        out.println("clipboard " + quote(client.field_1774.method_1460()));
    }

    private static String describe(String text, int cursor, int selectionEnd) {
        return quote(text) + " cursor " + cursor + " selection " + Math.min(cursor, selectionEnd) + "-" + Math.max(cursor, selectionEnd);
    }

    private static String quote(String text) {
        return '"' + text.replace("\n", "\\n") + '"';
    }
}
