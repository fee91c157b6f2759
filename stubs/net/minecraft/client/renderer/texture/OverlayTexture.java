// Stand-in for Minecraft's OverlayTexture (the host can't be had here): only NO_OVERLAY.
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
    public static final int f_118083_ = 0xA0000;

    private OverlayTexture() {}
}
