// Stand-in for Minecraft's Minecraft (the host can't be had here): the client the host made.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.texture.TextureManager;

import org.jetbrains.annotations.Nullable;

public class Minecraft {
    private static Minecraft instance;

    public @Nullable ClientLevel f_91073_;
    public @Nullable LocalPlayer f_91074_;
    public @Nullable Screen f_91080_;
    public final Font f_91062_ = new Font();
    public final Options f_91066_ = new Options();
    /** The GUI-scaled window size. */
    public int width = 480, height = 270;
    private final TextureManager textureManager = new TextureManager();
    private final RenderBuffers renderBuffers = new RenderBuffers();

    public Minecraft() { instance = this; }

    public static Minecraft m_91087_() { return instance; }
    public TextureManager m_91097_() { return textureManager; }
    public RenderBuffers m_91269_() { return renderBuffers; }

    /**
     * A null screen only clears the field in this stub, whereas Minecraft shows the title screen
     * when no level is loaded.
     */
    public void m_91152_(@Nullable Screen screen) {
        f_91080_ = screen;
        if (screen != null) screen.init(this, width, height);
    }
}
