// Stand-in for Minecraft 1.20.1 (client): the text font; every character advances a fixed 6 pixels.
package net.minecraft.client.gui;

public class Font {
    /** width */
    public int m_92895_(String text) { return text.codePointCount(0, text.length()) * 6; }
}
