// Stand-in for Minecraft's Screen (the host can't be had here): keeps its widgets, presses buttons.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component f_96539_;
    protected Minecraft f_96541_;
    protected Font f_96547_;
    public int f_96543_, f_96544_;
    public final List<AbstractWidget> widgets = new ArrayList<>();

    protected Screen(Component title) { f_96539_ = title; }

    /** Sets the window size and builds the widgets. */
    public void init(Minecraft minecraft, int width, int height) {
        f_96541_ = minecraft;
        f_96547_ = minecraft.f_91062_;
        f_96543_ = width;
        f_96544_ = height;
        widgets.clear();
        m_7856_();
    }

    protected void m_7856_() {}

    protected <T extends AbstractWidget> T m_142416_(T widget) {
        widgets.add(widget);
        return widget;
    }

    /**
     * Only a left click on an active Button counts in this stub; Minecraft offers the click to
     * every child widget.
     */
    public boolean m_6375_(double mx, double my, int button) {
        for (AbstractWidget w : widgets) {
            if (button == 0 && w.f_93623_ && w.isMouseOver(mx, my) && w instanceof Button b) {
                b.onPress();
                return true;
            }
        }
        return false;
    }

    /**
     * Drag and release both return false in this stub; Minecraft passes a drag to the focused
     * widget and a release to the widget under the cursor.
     */
    public boolean m_7979_(double mx, double my, int button, double dx, double dy) { return false; }
    public boolean m_6348_(double mx, double my, int button) { return false; }

    public void m_88315_(GuiGraphics g, int mx, int my, float partialTick) {
        for (AbstractWidget w : widgets) {
            g.m_280509_(w.x, w.y, w.x + w.width, w.y + w.height, w.f_93623_ ? 0xFF606060 : 0xFF303030);
            g.m_280653_(f_96547_, w.getMessage(), w.x + w.width / 2, w.y + 6, 0xFFFFFFFF);
        }
    }

    public void m_280273_(GuiGraphics g) { g.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010); }
    public boolean m_7043_() { return true; }
    public boolean m_6913_() { return true; }
    public void m_7379_() { f_96541_.m_91152_(null); }
}
