/*
 * In-game settings screen that edits the confirm-before-quit toggle and the quit action on local
 * copies. It writes them into the shared QuickQuitClient.CONFIG and saves only in onClose. init
 * lays the controls out in a column from mid-height and records where the keybind hint goes.
 * extractRenderState then draws the title and that hint at the recorded position.
 * QuickQuitClient.CONFIG must already be loaded when the screen is built.
 */
package com.altelix.quickquit;

import com.altelix.quickquit.QuickQuitConfig.QuitAction;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Simple in-game config screen for QuickQuit. Accessible via the P key by
 * default (rebindable in Controls). Uses CycleButton controls that match
 * vanilla's UI.
 */
public class QuickQuitConfigScreen extends Screen {

    private final Screen parent;
    private final QuickQuitConfig config;

    /** Mutable copies so changes aren't persisted until the screen is closed. */
    private boolean confirmBeforeQuit;
    private QuitAction quitAction;

    private int infoY;

    public QuickQuitConfigScreen(Screen parent) {
        super(Component.translatable("quickquit.title"));
        this.parent = parent;
        // Captured at construction, so this screen cannot be created before onInitializeClient has
        // loaded the config.
        this.config = QuickQuitClient.CONFIG;

        // Reopening the screen takes a fresh snapshot, so edits from an earlier visit show only if
        // they were saved.
        this.confirmBeforeQuit = config.confirmBeforeQuit;
        this.quitAction = config.quitAction;
    }

    @Override
    protected void init() {
        int centerX = this.width / 2;
        // Layout from y = height/2 - 40: toggle, cycle at +24, hint at +58, Done at +88, title at
        // -65. For a height of 240 that is 80, 104, 138 and 168, with the title at 55. The widgets
        // start from the local copies rather than config, so rebuilding them keeps unsaved
        // choices.
        int y = this.height / 2 - 40;

        // Toggle: confirm before quitting.
        this.addRenderableWidget(CycleButton.onOffBuilder(confirmBeforeQuit)
                .create(centerX - 100, y, 200, 20,
                        Component.translatable("quickquit.option.confirm"),
                        (button, value) -> confirmBeforeQuit = value));
        y += 24;

        // Cycle button: quit action.
        this.addRenderableWidget(CycleButton.builder(action ->
                        action == QuitAction.TITLE_SCREEN
                        ? Component.translatable("quickquit.option.action.title_screen")
                        : Component.translatable("quickquit.option.action.close_game"),
                        quitAction)
                .withValues(QuitAction.TITLE_SCREEN, QuitAction.CLOSE_GAME)
                .create(centerX - 100, y, 200, 20,
                        Component.translatable("quickquit.option.action"),
                        (button, value) -> quitAction = value));
        // The wider 34-pixel step leaves a gap for the keybind hint, which is drawn as text rather
        // than added as a widget.
        y += 34;

        // Info line about keybinds.
        this.infoY = y;
        y += 30;

        // Done button.
        this.addRenderableWidget(Button.builder(
                        Component.translatable("quickquit.button.done"),
                        button -> this.onClose())
                .bounds(centerX - 100, y, 200, 20)
                .build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        super.extractRenderState(graphics, mouseX, mouseY, delta);

        // Title.
        this.drawCentered(graphics, this.title.getString(), this.width / 2, this.height / 2 - 65, 0xFFFFFFFF);

        // Info text about keybinds.
        this.drawCentered(graphics, Component.translatable("quickquit.info.keybinds").getString(), this.width / 2, this.infoY, 0xFFA0A0A0);
    }

    /** Draws text centered with a shadow. */
    private void drawCentered(GuiGraphicsExtractor graphics, String text, int centerX, int y, int color) {
        // Shifts the start left by half the measured width. Integer division can put odd widths
        // one pixel left of true centre.
        int w = this.font.width(text);
        graphics.text(this.font, text, centerX - w / 2, y, color, true);
    }

    @Override
    public void onClose() {
        // Persist to disk.
        config.confirmBeforeQuit = this.confirmBeforeQuit;
        config.quitAction = this.quitAction;
        // Saves on every close, even when nothing changed. The Done button reaches this through
        // its handler.
        config.save();
        // A null parent, as passed by the menu key, clears the screen and returns to gameplay.
        if (this.minecraft != null) {
            this.minecraft.gui.setScreen(this.parent);
        }
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps the game from pausing while this screen is open.
        return false;
    }
}
