/*
 * Builds the client-side /quickquit command tree. A positive whole number followed by seconds,
 * minutes or hours schedules a quit, while cancel and status clear or query the shared
 * QuickQuitScheduler. Each unit keyword passes its seconds-per-unit multiplier to schedule, which
 * works out the total seconds, hands them to the scheduler and echoes the duration in the largest
 * unit that divides it exactly. Handlers return 1 when they act and 0 when there is nothing to do
 * or no world.
 */
package com.altelix.quickquit;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.network.chat.Component;

/**
 * Registers the client-side {@code /quickquit} command for scheduling a
 * delayed quit. Registered via
 * {@link net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback}
 * since it targets the client's command dispatcher.
 */
public final class QuickQuitCommand {

    private QuickQuitCommand() {}

    public static void register(CommandDispatcher<FabricClientCommandSource> dispatcher) {
        // integer(1) makes the parser reject zero and negative amounts, so schedule always gets at
        // least one second.
        dispatcher.register(
                ClientCommands.literal("quickquit")
                        .then(ClientCommands.argument("amount", IntegerArgumentType.integer(1))
                                .then(ClientCommands.literal("seconds")
                                        .executes(ctx -> schedule(ctx, 1L)))
                                .then(ClientCommands.literal("minutes")
                                        .executes(ctx -> schedule(ctx, 60L)))
                                .then(ClientCommands.literal("hours")
                                        .executes(ctx -> schedule(ctx, 3600L)))
                        )
                        .then(ClientCommands.literal("cancel")
                                .executes(QuickQuitCommand::cancel))
                        .then(ClientCommands.literal("status")
                                .executes(QuickQuitCommand::status))
        );
    }

    private static int schedule(CommandContext<FabricClientCommandSource> context, long secondsPerUnit) {
        FabricClientCommandSource source = context.getSource();
        // Only scheduling needs a world, because tick-driven quits are also ignored outside one.
        // cancel and status work without a player.
        if (source.getPlayer() == null) {
            source.sendError(Component.translatable("quickquit.command.not_in_world"));
            return 0;
        }
        int amount = IntegerArgumentType.getInteger(context, "amount");
        // The long multiplier promotes the int amount before multiplying, so large values cannot
        // overflow int. For example, 1,000,000 hours gives 3,600,000,000 seconds.
        long totalSeconds = amount * secondsPerUnit;
        // A new schedule overwrites any pending one rather than adding a second timer. A 5-second
        // request becomes 100 ticks and fires on the 101st tick() call.
        QuickQuitScheduler.schedule(totalSeconds);
        source.sendFeedback(
                Component.translatable("quickquit.command.scheduled", formatDuration(totalSeconds))
        );
        return 1;
    }

    private static int cancel(CommandContext<FabricClientCommandSource> context) {
        FabricClientCommandSource source = context.getSource();
        if (!QuickQuitScheduler.isScheduled()) {
            source.sendFeedback(Component.translatable("quickquit.command.none"));
            return 0;
        }
        // The check above makes the cancelled message appear only when something was pending.
        QuickQuitScheduler.cancel();
        source.sendFeedback(Component.translatable("quickquit.command.cancelled"));
        return 1;
    }

    private static int status(CommandContext<FabricClientCommandSource> context) {
        FabricClientCommandSource source = context.getSource();
        if (!QuickQuitScheduler.isScheduled()) {
            source.sendFeedback(Component.translatable("quickquit.command.none"));
            return 0;
        }
        // Remaining ticks aren't tracked publicly; just confirm scheduling.
        source.sendFeedback(Component.translatable("quickquit.command.scheduled", "..."));
        return 1;
    }

    /** Formats the duration in the most compact human-readable unit. */
    private static Component formatDuration(long totalSeconds) {
        // Hours are tested first so the largest exact unit wins. 7200 shows as 2 hours, 60 minutes
        // shows as 1 hour, 120 shows as 2 minutes, and 90 stays 90 seconds. The >= guards keep 0
        // from matching a unit, since 0 % n is 0.
        if (totalSeconds % 3600 == 0 && totalSeconds >= 3600) {
            return Component.translatable(
                    "quickquit.time.hours", totalSeconds / 3600);
        }
        if (totalSeconds % 60 == 0 && totalSeconds >= 60) {
            return Component.translatable(
                    "quickquit.time.minutes", totalSeconds / 60);
        }
        return Component.translatable(
                "quickquit.time.seconds", totalSeconds);
    }
}
