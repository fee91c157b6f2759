// Stand-in for Minecraft's Font (the host can't be had here): 6 pixels a character.
package net.minecraft.client.gui;

public class Font {
    /**
     * Fixed 6 per character; Minecraft measures glyphs.
     */
    public int m_92895_(String text) { return text.length() * 6; }
}
