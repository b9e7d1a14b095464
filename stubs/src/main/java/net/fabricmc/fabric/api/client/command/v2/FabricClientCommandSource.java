// Stand-in for Fabric API: who runs a client command; replies go to the chat.
package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class FabricClientCommandSource {
    private final Minecraft client;

    public FabricClientCommandSource(Minecraft client) {
        this.client = client;
    }

    public Minecraft.Player getPlayer() {
        return client.player;
    }

    public void sendFeedback(Component message) {
        Minecraft.chat(message.getString());
    }

    public void sendError(Component message) {
        Minecraft.chat("[Error] " + message.getString());
    }
}
