/*
 * Keeps the mod's two settings and copies them to and from quickquit.json in Fabric's config
 * folder as pretty-printed JSON through one shared Gson. load falls back to a new default instance
 * when the file is missing, empty, unreadable or not valid JSON, and logs read errors as warnings.
 * save creates the folder if needed, rewrites the whole file and logs failures instead of
 * throwing.
 */
package com.altelix.quickquit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import net.fabricmc.loader.api.FabricLoader;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * QuickQuit settings, stored as JSON in the config folder.
 */
public class QuickQuitConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Gson fills in the object made by this class's no-argument constructor, so a key missing from
     * the file keeps this default.
     */
    public boolean confirmBeforeQuit = true;
    public QuitAction quitAction = QuitAction.TITLE_SCREEN;

    public enum QuitAction {
        TITLE_SCREEN,
        CLOSE_GAME
    }

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve("quickquit.json");
    }

    /** A missing or unreadable file gives the defaults. */
    public static QuickQuitConfig load() {
        Path file = file();
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file)) {
                QuickQuitConfig config = GSON.fromJson(reader, QuickQuitConfig.class);
                if (config != null) {
                    return config;
                }
            } catch (IOException | JsonParseException e) {
                QuickQuitClient.LOGGER.warn("[QuickQuit] Could not read {}, using defaults.", file, e);
            }
        }
        return new QuickQuitConfig();
    }

    public void save() {
        Path file = file();
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(this));
        } catch (IOException e) {
            QuickQuitClient.LOGGER.error("[QuickQuit] Could not save {}.", file, e);
        }
    }
}
