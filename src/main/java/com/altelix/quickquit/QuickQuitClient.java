/*
 * Lets the player leave the current world with a key press, with an optional second press to
 * confirm, or after a delay set by a chat command. At startup it loads the shared config,
 * registers two key bindings and the /quickquit command, and hooks the disconnect and end-of-tick
 * events. Each client tick runs the quit key, the menu key, the confirmation countdown and the
 * scheduler in that fixed order. Both quit paths end in performQuit, which reads
 * CONFIG.quitAction. All state sits in static fields, so CONFIG must be loaded in
 * onInitializeClient before any tick, screen or command reads it.
 */
package com.altelix.quickquit;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Client-side entry point. Registers the two key bindings (quit and
 * open-config), the confirmation flow, and the countdown
 * command + scheduler.
 */
public class QuickQuitClient implements ClientModInitializer {

    public static final String MOD_ID = "quickquit";
    public static final Logger LOGGER = LoggerFactory.getLogger("QuickQuit");

    /**
     * Shared mutable settings, null until onInitializeClient loads them. The config screen writes
     * and saves this same object, and the key handler and performQuit read it on every use, so a
     * changed setting applies on the next press without a restart.
     */
    public static QuickQuitConfig CONFIG;

    private static final KeyMapping.Category CATEGORY =
            KeyMapping.Category.register(Identifier.fromNamespaceAndPath(MOD_ID, "quickquit"));

    private static KeyMapping quitKey;
    private static KeyMapping menuKey;

    /** 100-tick (5 second) confirmation window. */
    private static final int CONFIRM_WINDOW_TICKS = 100;
    /** Countdown of confirm window; 0 = inactive. */
    private static int confirmTicksLeft = 0;

    @Override
    public void onInitializeClient() {
        CONFIG = QuickQuitConfig.load();

        quitKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.quickquit.quit",
                InputConstants.Type.KEYSYM,
                InputConstants.KEY_F8,
                CATEGORY
        ));

        menuKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.quickquit.menu",
                InputConstants.Type.KEYSYM,
                InputConstants.KEY_P,
                CATEGORY
        ));

        ClientCommandRegistrationCallback.EVENT.register(
                (dispatcher, registryAccess) -> QuickQuitCommand.register(dispatcher));

        // Cancel any active scheduler on disconnect so it doesn't fire later.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            // Clearing the window here stops a first press made in the old world from making the
            // first press in the next world quit at once.
            confirmTicksLeft = 0;
            QuickQuitScheduler.cancel();
        });

        ClientTickEvents.END_CLIENT_TICK.register(QuickQuitClient::onClientTick);

        LOGGER.info("[QuickQuit] Initialized.");
    }

    private static void onClientTick(Minecraft client) {
        handleQuitKey(client);
        handleMenuKey(client);
        // Order matters for the window length: a first press on tick T sets 100, and this step
        // lowers it to 99 on that same tick. On tick T+k the quit handler sees 100-k, so a second
        // press confirms on ticks T+1 through T+99.
        handleConfirmWindow();
        handleScheduler(client);
    }

    private static void handleQuitKey(Minecraft client) {
        // Every queued click is drained in one loop, so two clicks landing in the same tick arm
        // the window and then confirm it straight away.
        while (quitKey.consumeClick()) {
            // If not in a world at all, ignore.
            if (client.level == null) {
                // continue rather than break, so the clicks still queued are consumed and thrown
                // away instead of firing after the player joins a world.
                continue;
            }

            if (CONFIG.confirmBeforeQuit) {
                if (confirmTicksLeft > 0) {
                    // Second press within the window confirms.
                    confirmTicksLeft = 0;
                    performQuit(client);
                } else {
                    confirmTicksLeft = CONFIRM_WINDOW_TICKS;
                    // The prompt is skipped if there is no player, but the window is still armed.
                    if (client.player != null) {
                        client.player.sendSystemMessage(
                                Component.translatable("quickquit.confirm.message"));
                    }
                }
            } else {
                performQuit(client);
            }
        }
    }

    private static void handleMenuKey(Minecraft client) {
        while (menuKey.consumeClick()) {
            // Don't steal focus from an already-open screen (e.g. chat).
            if (client.gui.screen() == null) {
                // A null parent means onClose sets no screen, which returns the player straight to
                // gameplay.
                client.gui.setScreen(new QuickQuitConfigScreen(null));
            }
        }
    }

    private static void handleConfirmWindow() {
        if (confirmTicksLeft > 0) {
            confirmTicksLeft--;
        }
    }

    private static void handleScheduler(Minecraft client) {
        // tick() returns true only once and then clears itself. If no world is loaded on that
        // tick, the quit is dropped rather than retried.
        if (QuickQuitScheduler.tick()) {
            // Timer fired; only act if we're actually in a world.
            if (client.level != null) {
                performQuit(client);
            }
        }
    }

    /**
     * Performs the configured quit action.
     */
    public static void performQuit(Minecraft client) {
        // Any action other than CLOSE_GAME, which is TITLE_SCREEN here, disconnects and opens a
        // fresh title screen instead of stopping the client.
        if (CONFIG.quitAction == QuickQuitConfig.QuitAction.CLOSE_GAME) {
            client.stop();
        } else {
            client.disconnect(new TitleScreen(), false);
        }
    }
}
