// Stand-in for Minecraft: a screen of widgets; drawing it prints their texts, numbered.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

import java.util.ArrayList;
import java.util.List;

public abstract class Screen {
    public final Component title;
    protected Minecraft minecraft;
    protected GuiGraphicsExtractor.Font font;
    protected int width;
    protected int height;
    public final List<Button> widgets = new ArrayList<>();

    protected Screen(Component title) {
        this.title = title;
    }

    public void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = new GuiGraphicsExtractor.Font();
        this.width = width;
        this.height = height;
        // Earlier widgets are kept, so a second init lists every button twice; Minecraft's Screen
        // does not duplicate them.
        init();
    }

    protected void init() {
    }

    protected <T extends Button> T addRenderableWidget(T widget) {
        widgets.add(widget);
        return widget;
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        for (int i = 0; i < widgets.size(); i++) {
            graphics.text(font, "[" + (i + 1) + "] " + widgets.get(i).getMessage().getString(), 0, 0, -1, false);
        }
    }

    public void onClose() {
        minecraft.gui.setScreen(null);
    }

    public boolean isPauseScreen() {
        return true;
    }
}
