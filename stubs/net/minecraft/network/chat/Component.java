// Stand-in for the game's chat Component (the game is not served here): only what this mod uses.
package net.minecraft.network.chat;

public interface Component {
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent m_237115_(String key) {
        return new MutableComponent(null, key, new Object[0]);
    }

    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    static MutableComponent m_237119_() {
        return m_237113_("");
    }

    /** The plain text: literal text, or the translation key (no language is loaded here) with its arguments. */
    String getString();

    MutableComponent m_6881_();
}
