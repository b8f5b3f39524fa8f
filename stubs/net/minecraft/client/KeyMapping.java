// Stand-in for the game's KeyMapping (the game is not served here): a key the driver presses; presses queue for consumeClick.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

public class KeyMapping {
    public static final List<KeyMapping> ALL = new ArrayList<>();
    private final String name;
    private final int defaultKey;
    private final String category;
    private boolean down;
    private int clickCount;

    public KeyMapping(String name, int defaultKey, String category) {
        this.name = name;
        this.defaultKey = defaultKey;
        this.category = category;
        ALL.add(this);
    }

    public String m_90860_() {
        return name;
    }

    public boolean m_90857_() {
        return down;
    }

    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public void m_7249_(boolean down) {
        if (down && !this.down) clickCount++;
        this.down = down;
    }

    /** Finds a registered mapping by its name. */
    public static KeyMapping byName(String name) {
        for (KeyMapping key : ALL) if (key.name.equals(name)) return key;
        return null;
    }
}
