// Stand-in for Minecraft's GuiGraphics (the host can't be had here): records each draw call.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * Nothing is drawn in this stub: each call only appends a Call to calls, while Minecraft's
 * GuiGraphics renders it.
 */
public class GuiGraphics {
    public record Call(String name, List<Object> args) {}

    public final List<Call> calls = new ArrayList<>();

    private void add(String name, Object... args) { calls.add(new Call(name, List.of(args))); }

    public void m_280509_(int x1, int y1, int x2, int y2, int argb) { add("fill", x1, y1, x2, y2, argb); }
    public void m_280246_(float r, float g, float b, float a) { add("setColor", r, g, b, a); }

    public void m_280411_(ResourceLocation tex, int x, int y, int w, int h, float u, float v, int uWidth, int vHeight,
                          int texW, int texH) {
        add("blit", tex, x, y, w, h, u, v, uWidth, vHeight, texW, texH);
    }

    public void m_280163_(ResourceLocation tex, int x, int y, float u, float v, int w, int h, int texW, int texH) {
        add("blit", tex, x, y, w, h, u, v, w, h, texW, texH);
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        add("drawString", text, x, y, color);
        return x + font.m_92895_(text);
    }

    public void m_280653_(Font font, Component text, int x, int y, int color) {
        m_280137_(font, text.getString(), x, y, color);
    }

    public void m_280137_(Font font, String text, int x, int y, int color) {
        add("drawString", text, x - font.m_92895_(text) / 2, y, color);
    }
}
