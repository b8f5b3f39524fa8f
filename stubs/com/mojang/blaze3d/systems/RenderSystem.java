// Stand-in for the game's RenderSystem (the game is not served here): records the state asked for.
package com.mojang.blaze3d.systems;

import java.util.ArrayList;
import java.util.List;

public final class RenderSystem {
    public static final List<String> CALLS = new ArrayList<>();

    private RenderSystem() {
    }

    public static void enableBlend() {
        CALLS.add("enableBlend");
    }

    public static void disableBlend() {
        CALLS.add("disableBlend");
    }
}
