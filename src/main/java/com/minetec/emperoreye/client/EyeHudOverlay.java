/*
 * Draws the local player's HUD each frame. A pulsing, tinted vignette appears while the eye or
 * zone is active, and a full-screen colour flash comes from ClientState. Only for a player with
 * the eye, it also draws a column of three ability icons at the bottom right with cooldown shading
 * and time left. The open and zone flags come from ClientEyeState, keyed by the player's entity
 * id; the flash and cooldown numbers come from ClientState. Nothing is drawn while f_91074_ is
 * null or f_92062_ is set.
 */
package com.minetec.emperoreye.client;

import com.minetec.emperoreye.EmperorEye;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

/** Eye vignette + screen flashes, and the 3-ability cooldown strip bottom-right. */
public final class EyeHudOverlay implements IGuiOverlay {

    public static final EyeHudOverlay INSTANCE = new EyeHudOverlay();
    private static final ResourceLocation VIGNETTE = EmperorEye.id("textures/gui/vignette.png");
    private static final ResourceLocation ICONS = EmperorEye.id("textures/gui/abilities.png");

    /**
     * ICON is the icon size in pixels. SPACING is the step between slot tops, which leaves a
     * 6-pixel gap between icons.
     */
    private static final int ICON = 16;
    private static final int SPACING = 22;

    @Override
    public void render(ForgeGui gui, GuiGraphics graphics, float partialTick, int screenWidth, int screenHeight) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91066_.f_92062_) return;

        boolean eyeOpen = ClientEyeState.isOpen(mc.f_91074_.m_19879_());
        boolean zone = ClientEyeState.isZone(mc.f_91074_.m_19879_());
        float flash = ClientState.flash(partialTick);

        // Blended full-screen quads; depth writes stay off while drawing them.
        RenderSystem.enableBlend();
        RenderSystem.depthMask(false);

        drawVignette(graphics, screenWidth, screenHeight, mc, eyeOpen, zone, partialTick);

        if (flash > 0.001f) {
            int rgb = ClientState.flashColor();
            // Alpha is capped at 0x82 (130), so even a full flash leaves the scene visible; a
            // flash of 0.5 gives alpha 65.
            int alpha = (int) (Mth.m_14036_(flash, 0f, 1f) * 0x82);
            // The alpha goes in the top byte, and the colour is masked to 24 bits so it cannot
            // overwrite the alpha.
            graphics.m_280509_(0, 0, screenWidth, screenHeight, (alpha << 24) | (rgb & 0xFFFFFF));
        }

        // Restores depth writes and disables blending again, so the drawing that follows starts
        // from the usual state.
        RenderSystem.depthMask(true);
        RenderSystem.disableBlend();

        if (ClientState.hasEye) {
            drawAbilityRow(graphics, screenWidth, screenHeight, eyeOpen);
        }
    }

    /** Red vignette: the texture tinted with a flat color. */
    private void drawVignette(GuiGraphics graphics, int w, int h, Minecraft mc,
                               boolean eyeOpen, boolean zone, float partialTick) {
        float strength = eyeOpen ? 0.40f : 0f;
        // Zone overrides the eye: strength becomes the larger of 0.40 and 0.60.
        if (zone) strength = Math.max(strength, 0.60f);
        if (strength <= 0f) return;

        // Slow breathing pulse, twice as fast in the zone.
        float t = (mc.f_91074_.f_19797_ + partialTick) * (zone ? 0.24f : 0.12f);
        float pulse = 0.85f + 0.15f * Mth.m_14031_(t);
        strength *= pulse;

        // Zone uses a stronger green and blue share in the tint than the eye alone.
        graphics.m_280246_(1f, zone ? 0.14f : 0.07f, zone ? 0.24f : 0.12f, strength);
        graphics.m_280411_(VIGNETTE, 0, 0, w, h, 0f, 0f, 256, 256, 256, 256);
        // Calling it with all ones undoes the tint, so later draws through graphics are not
        // coloured.
        graphics.m_280246_(1f, 1f, 1f, 1f);
    }

    private void drawAbilityRow(GuiGraphics graphics, int w, int h, boolean eyeOpen) {
        // Slots stack upward from 8 pixels in from the right and bottom edges: zone at baseY,
        // ankle 22 pixels above, eye 44 above. On a 480×270 screen, x = 456 and baseY = 246.
        int x = w - ICON - 8;
        int baseY = h - 8 - ICON;
        drawSlot(graphics, x, baseY - SPACING * 2, 0, ClientState.cdEye, ClientState.cdEyeMax, eyeOpen);
        drawSlot(graphics, x, baseY - SPACING, 1, ClientState.cdAnkle, ClientState.cdAnkleMax, false);
        drawSlot(graphics, x, baseY, 2, ClientState.cdZone, ClientState.cdZoneMax, false);

        // Vertical duration bar beside the eye icon while the eye is open.
        if (eyeOpen && ClientState.eyeTicksMax > 0) {
            int barX = x - 5;
            int barY = baseY - SPACING * 2;
            // filled is the bar height in pixels: 100 of 200 ticks left gives round(16 × 0.5) = 8.
            int filled = Math.round(ICON * Mth.m_14036_((float) ClientState.eyeTicksLeft / ClientState.eyeTicksMax, 0f, 1f));
            graphics.m_280509_(barX, barY, barX + 2, barY + ICON, 0x80000000);
            // The bar fills from the bottom, so it shrinks downward as the eye runs out.
            graphics.m_280509_(barX, barY + (ICON - filled), barX + 2, barY + ICON, 0xFFE01030);
        }
    }

    private void drawSlot(GuiGraphics graphics, int x, int y, int icon, int cd, int cdMax, boolean active) {
        RenderSystem.enableBlend();
        // Only the eye slot is ever passed active = true, and then only while the eye is open.
        if (active) {
            graphics.m_280509_(x - 2, y - 2, x + ICON + 2, y + ICON + 2, 0x60FF1030);
        }
        // Icons row: 64x16 sprite sheet (eye, ankle, zone).
        graphics.m_280163_(ICONS, x, y, icon * ICON, 0, ICON, ICON, 64, 16);

        if (cd > 0 && cdMax > 0) {
            float frac = Mth.m_14036_(cd / (float) cdMax, 0f, 1f);
            // The shade covers the top fraction of the icon and shrinks as the cooldown runs down:
            // 30 of 120 ticks gives frac 0.25 and a 4-pixel shade.
            int fillTop = y + Math.round(ICON * frac);
            graphics.m_280509_(x, y, x + ICON, fillTop, 0xB0101014);
            // Dividing by 20 gives whole numbers from 20 ticks up, so 45 ticks shows "2". Below 20
            // ticks it shows one decimal, so 15 ticks shows 0.8.
            String text = cd >= 20 ? Integer.toString(cd / 20) : String.format("%.1f", cd / 20f);
            Minecraft mc = Minecraft.m_91087_();
            int tw = mc.f_91062_.m_92895_(text);
            // The text is centred on the icon using its measured width and drawn 4 pixels below
            // the icon's top.
            graphics.m_280056_(mc.f_91062_, text, x + (ICON - tw) / 2, y + 4, 0xFFFFFF, true);
        }
        RenderSystem.disableBlend();
    }

    private EyeHudOverlay() {}
}
