// Stand-in for Minecraft 1.20.1: a chat text (literal or translatable)
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public interface Component {
    static MutableComponent m_237115_(String key) { return new MutableComponent(key, new Object[0], true); }

    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(key, args, true); }

    static MutableComponent m_237113_(String text) { return new MutableComponent(text, new Object[0], false); }

    /** The displayed text: own text, then the siblings'. */
    String getString();

    /** Colour set by withStyle, or null. */
    ChatFormatting getStyleColor();
}
