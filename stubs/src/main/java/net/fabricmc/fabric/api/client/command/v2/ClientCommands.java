// Stand-in for Fabric API: builders of client command nodes.
package net.fabricmc.fabric.api.client.command.v2;

import com.mojang.brigadier.CommandDispatcher.Node;
import com.mojang.brigadier.arguments.IntegerArgumentType;

public final class ClientCommands {
    public static Node<FabricClientCommandSource> literal(String name) {
        return new Node<>(name, null);
    }

    /**
     * Only integer arguments here; Fabric takes any ArgumentType.
     */
    public static Node<FabricClientCommandSource> argument(String name, IntegerArgumentType type) {
        return new Node<>(name, type);
    }
}
