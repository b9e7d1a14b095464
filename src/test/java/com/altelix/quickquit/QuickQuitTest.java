/*
 * Drives the mod through Main's scripted client: start loads the mods and their commands once, and
 * play runs typed lines while capturing what they print, so each assertion compares the exact chat
 * and screen text. Before each test the world is left and the static CONFIG is reset to defaults,
 * but the config file on disk is not reset.
 */
package com.altelix.quickquit;

import static org.junit.jupiter.api.Assertions.*;

import com.altelix.quickquit.QuickQuitConfig.QuitAction;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.*;

class QuickQuitTest {
    static final String WARN = "[Chat] Press the quit key again within 5 seconds to quit.\n";
    static final String LEFT = "[Left the world: back to Title Screen]\n";

    @BeforeAll
    static void start() throws Exception {
        Main.start();
    }

    @BeforeEach
    void leaveAndReset() {
        play("leave");
        // Swapping in a new object, not calling load, keeps whatever an earlier test saved to disk
        // out of this test.
        QuickQuitClient.CONFIG = new QuickQuitConfig();
    }

    static String play(String... lines) {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out));
        for (String line : lines) {
            Main.run(line);
        }
        System.setOut(console);
        return out.toString();
    }

    @Test
    void quitKeyWithoutConfirmation() {
        QuickQuitClient.CONFIG.confirmBeforeQuit = false;
        assertEquals(LEFT, play("join", "key F8"));
        QuickQuitClient.CONFIG.quitAction = QuitAction.CLOSE_GAME;
        assertEquals("", play("key F8"));
        assertEquals("[Game closed]\n", play("join", "key F8"));
    }

    @Test
    void confirmationWindowIs100Ticks() {
        // Counting the tick each line ends with, the second press comes 99 ticks after the first
        // here and quits, while tick 99 makes the gap 100 and only warns again.
        assertEquals(WARN + LEFT, play("join", "key F8", "tick 98", "key F8"));
        assertEquals(WARN + WARN, play("join", "key F8", "tick 99", "key F8"));
    }

    @Test
    void settingsScreenSavesOnDoneAndEscape() throws Exception {
        play("join", "key P");
        Screen screen = Main.CLIENT.gui.screen();
        assertEquals("[Screen: QuickQuit Settings]\n  [1] Confirm before quitting: ON\n  [2] Quit action: Title screen\n"
                + "  [3] Done\n  QuickQuit Settings\n  Keys can be rebound in Controls.\n", play("key P", "screen"));
        assertSame(screen, Main.CLIENT.gui.screen());
        play("click 1", "click 2");
        // Clicking options does not change the shared config yet; the new values reach the file
        // only once the screen is closed.
        assertTrue(QuickQuitClient.CONFIG.confirmBeforeQuit);
        play("click 3");
        assertNull(Main.CLIENT.gui.screen());
        assertEquals(QuitAction.CLOSE_GAME, QuickQuitConfig.load().quitAction);
        assertFalse(QuickQuitConfig.load().confirmBeforeQuit);
        play("key P", "click 1", "esc");
        assertNull(Main.CLIENT.gui.screen());
        assertTrue(QuickQuitConfig.load().confirmBeforeQuit);
    }

    @Test
    void missingOrMalformedConfigGivesDefaults() throws Exception {
        Path file = Path.of("config/quickquit.json");
        Files.deleteIfExists(file);
        assertEquals(QuitAction.TITLE_SCREEN, QuickQuitConfig.load().quitAction);
        Files.createDirectories(file.getParent());
        // Truncated JSON makes Gson throw, so load returns the defaults rather than a half-read
        // CLOSE_GAME.
        Files.writeString(file, "{\"quitAction\": \"CLOSE_GAME\", oops");
        assertEquals(QuitAction.TITLE_SCREEN, QuickQuitConfig.load().quitAction);
    }

    @Test
    void scheduledQuitFiresAfterItsTicks() {
        // Each pair is a duration and its length in ticks at 20 per second, e.g. 2 hours = 7200 s
        // × 20 = 144000.
        String[][] cases = {{"2 hours", "144000"}, {"90 minutes", "108000"}, {"90 seconds", "1800"}};
        for (String[] c : cases) {
            // A trailing s is shown as (s), e.g. 90 minute(s); with the command line's own tick, n
            // − 1 more let n ticks pass without quitting.
            assertEquals("[Chat] Quitting in " + c[0].replaceAll("s$", "(s)") + "\n",
                    play("join", "/quickquit " + c[0], "tick " + (Integer.parseInt(c[1]) - 1)));
            assertEquals(LEFT, play("tick 1"));
        }
    }

    @Test
    void commandRepliesAndErrors() {
        assertEquals("[Chat] [Error] You must be in a world to schedule a quit.\n[Chat] No quit is scheduled.\n"
                + "[Chat] No quit is scheduled.\n", play("/quickquit 5 seconds", "/quickquit status", "/quickquit cancel"));
        assertEquals("[Chat] [Error] Integer must not be less than 1, found 0 at position 10: quickquit <--[HERE]\n"
                + "[Chat] Quitting in 5 minute(s)\n[Chat] Quitting in ...\n[Chat] Scheduled quit cancelled.\n"
                + "[Chat] No quit is scheduled.\n", play("join", "/quickquit 0 seconds", "/quickquit 5 minutes",
                "/quickquit status", "/quickquit cancel", "/quickquit status"));
    }

    @Test
    void leavingCancelsScheduledQuitAndConfirmation() {
        // After leaving and rejoining, 200 ticks pass with no quit and the next F8 only warns, so
        // leaving cleared both the schedule and the pending confirmation.
        play("join", "/quickquit 5 seconds", "key F8", "leave");
        assertEquals(WARN, play("join", "tick 200", "key F8"));
    }
}
