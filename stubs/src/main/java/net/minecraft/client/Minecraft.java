// Stand-in for Minecraft: the client, with no world, rendering or network; it prints what a player sees.
package net.minecraft.client;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class Minecraft {
    public Object level;
    public Player player;
    public final Gui gui = new Gui();
    public boolean running = true;

    public static void chat(String text) {
        System.out.println("[Chat] " + text);
    }

    public void stop() {
        System.out.println("[Game closed]");
        running = false;
    }

    public void disconnect(Screen screen, boolean keepResourcePacks) {
        if (level != null) {
            ClientPlayConnectionEvents.DISCONNECT.listeners.forEach(listener -> listener.onPlayDisconnect(null, this));
        }
        level = null;
        player = null;
        gui.setScreen(screen);
        System.out.println("[Left the world: back to " + screen.title.getString() + "]");
    }

    public static class Player {
        public void sendSystemMessage(Component message) {
            chat(message.getString());
        }
    }

    public class Gui {
        private Screen screen;

        public Screen screen() {
            return screen;
        }

        public void setScreen(Screen screen) {
            // Null only clears the screen here; Minecraft's setScreen shows the title screen
            // instead when no world is loaded.
            this.screen = screen;
            if (screen != null) {
                screen.init(Minecraft.this, 320, 240);
            }
        }
    }
}
