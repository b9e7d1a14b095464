// Stand-in for Brigadier: a command tree of literals and integer arguments, parsed word by word.
package com.mojang.brigadier;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.ToIntFunction;

public class CommandDispatcher<S> {
    private final Node<S> root = new Node<>("", null);

    public void register(Node<S> command) {
        root.then(command);
    }

    /** A syntax error is thrown as IllegalArgumentException. */
    public int execute(String input, S source) {
        Map<String, Object> arguments = new HashMap<>();
        Node<S> node = root;
        int cursor = 0;
        try {
            for (String word : input.split(" ")) {
                Node<S> next = null;
                for (Node<S> child : node.children) {
                    // Only the first argument child is tried; Brigadier tries each argument branch
                    // before reporting an error.
                    if (child.type == null ? child.name.equals(word) : next == null) {
                        next = child;
                    }
                }
                if (next == null) {
                    break;
                }
                if (next.type != null) {
                    arguments.put(next.name, next.type.parse(word));
                }
                node = next;
                cursor += word.length() + 1;
            }
            cursor = Math.min(cursor, input.length());
            if (cursor < input.length() || node.command == null) {
                throw new IllegalArgumentException("Unknown or incomplete command, see below for error");
            }
        } catch (IllegalArgumentException e) {
            // The whole typed prefix is quoted before <--[HERE]; Brigadier quotes at most its last
            // ten characters, after "...".
            throw new IllegalArgumentException(e.getMessage() + " at position " + cursor + ": "
                    + input.substring(0, cursor) + "<--[HERE]");
        }
        return node.command.applyAsInt(new CommandContext<>(source, arguments));
    }

    public static class Node<S> {
        private final String name;
        private final IntegerArgumentType type;
        private final List<Node<S>> children = new ArrayList<>();
        private ToIntFunction<CommandContext<S>> command;

        public Node(String name, IntegerArgumentType type) {
            this.name = name;
            this.type = type;
        }

        public Node<S> then(Node<S> child) {
            children.add(child);
            return this;
        }

        public Node<S> executes(ToIntFunction<CommandContext<S>> command) {
            this.command = command;
            return this;
        }
    }
}
