// Stand-in for Minecraft: drawing a text prints it.
package net.minecraft.client.gui;

public class GuiGraphicsExtractor {
    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        System.out.println("  " + text);
    }

    public static class Font {
        public int width(String text) {
            return text.length() * 6;
        }
    }
}
