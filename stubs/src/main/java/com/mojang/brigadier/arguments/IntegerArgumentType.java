// Stand-in for Brigadier: an integer argument with a minimum.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public final class IntegerArgumentType {
    private final int minimum;

    private IntegerArgumentType(int minimum) {
        this.minimum = minimum;
    }

    public static IntegerArgumentType integer(int minimum) {
        return new IntegerArgumentType(minimum);
    }

    public static int getInteger(CommandContext<?> context, String name) {
        return context.getArgument(name, Integer.class);
    }

    public int parse(String word) {
        // Non-numbers fail with NumberFormatException's message, not Brigadier's integer errors.
        int value = Integer.parseInt(word);
        if (value < minimum) {
            throw new IllegalArgumentException("Integer must not be less than " + minimum + ", found " + value);
        }
        return value;
    }
}
