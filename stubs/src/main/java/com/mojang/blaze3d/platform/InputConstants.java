// Stand-in for Minecraft: GLFW key codes.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final int KEY_F8 = 297;
    public static final int KEY_P = 80;

    public enum Type { KEYSYM }
}
