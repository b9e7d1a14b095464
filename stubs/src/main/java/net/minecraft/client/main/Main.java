// Stand-in for Minecraft and Fabric Loader: starts the client, loads the mods as Fabric does, and
// plays the game from typed lines (see README.md).
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.network.chat.Component;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Collections;

public final class Main {
    public static final Minecraft CLIENT = new Minecraft();
    private static final CommandDispatcher<FabricClientCommandSource> DISPATCHER = new CommandDispatcher<>();

    public static void main(String[] args) throws Exception {
        start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; CLIENT.running && (line = in.readLine()) != null; ) {
            run(line);
        }
    }

    public static void start() throws Exception {
        ClassLoader loader = Main.class.getClassLoader();
        for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) {
            JsonObject mod = JsonParser.parseReader(new InputStreamReader(url.openStream())).getAsJsonObject();
            // Only the lang file under the mod's own id is read, where Minecraft loads en_us.json
            // from every asset namespace.
            InputStream lang = loader.getResourceAsStream("assets/" + mod.get("id").getAsString() + "/lang/en_us.json");
            if (lang != null) {
                JsonParser.parseReader(new InputStreamReader(lang)).getAsJsonObject().entrySet()
                        .forEach(e -> Component.LANGUAGE.put(e.getKey(), e.getValue().getAsString()));
            }
            for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
                ((ClientModInitializer) Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance())
                        .onInitializeClient();
            }
        }
        // Commands are registered once at start here; Fabric API fires this callback each time the
        // client receives the server's command tree.
        ClientCommandRegistrationCallback.EVENT.listeners.forEach(callback -> callback.register(DISPATCHER, null));
        CLIENT.gui.setScreen(new TitleScreen());
    }

    /** Plays one typed line, then lets the client tick (once, or N times for "tick N"). */
    public static void run(String line) {
        String[] words = line.trim().split(" ", 2);
        String arg = words.length > 1 ? words[1].trim() : "";
        Screen screen = CLIENT.gui.screen();
        int ticks = 1;
        switch (words[0]) {
            case "join" -> {
                CLIENT.level = new Object();
                CLIENT.player = new Minecraft.Player();
                CLIENT.gui.setScreen(null);
            }
            case "leave" -> CLIENT.disconnect(new TitleScreen(), false);
            // GLFW codes: a letter is its own, F1 is 290.
            case "key" -> KeyMapping.click(arg.length() == 1 ? arg.toUpperCase().charAt(0) : 289 + Integer.parseInt(arg.substring(1)));
            case "tick" -> ticks = Integer.parseInt(arg);
            case "screen" -> {
                System.out.println("[Screen: " + (screen == null ? "none" : screen.title.getString()) + "]");
                if (screen != null) {
                    screen.extractRenderState(new GuiGraphicsExtractor(), 0, 0, 0);
                }
            }
            case "click" -> screen.widgets.get(Integer.parseInt(arg) - 1).onPress();
            case "esc" -> screen.onClose();
            default -> { // a chat command after its "/"; any other line only ticks
                if (line.startsWith("/")) {
                    try {
                        DISPATCHER.execute(line.substring(1), new FabricClientCommandSource(CLIENT));
                    } catch (IllegalArgumentException e) {
                        new FabricClientCommandSource(CLIENT).sendError(Component.literal(e.getMessage()));
                    }
                }
            }
        }
        // Time passes only through typed lines: each ends with one tick, or N for "tick N", so
        // "tick 0" runs none; the real client ticks twenty times a second on its own.
        for (int i = 0; i < ticks; i++) {
            ClientTickEvents.END_CLIENT_TICK.listeners.forEach(listener -> listener.onEndTick(CLIENT));
        }
    }
}
