package com.minetec.emperoreye.client.screen;

import com.minetec.emperoreye.capability.EyeData;
import com.minetec.emperoreye.client.eye.EyeArt;
import com.minetec.emperoreye.client.eye.EyeTextureCache;
import com.minetec.emperoreye.network.ModNetwork;
import com.minetec.emperoreye.network.SetEyeMaskPacket;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.jetbrains.annotations.Nullable;

/**
 * Where you draw your own irises.
 *
 * Your skin face sits on the left with the 8x8 iris grid over it; the animated preview sits next to it.
 * Left click or drag lights a cell, right click or drag clears one.
 *
 * In exact mode a left click first clears the half (left or right four columns) it lands in,
 * so that half keeps only the newly painted cell.
 */
public class EyeMaskScreen extends Screen {

    /**
     * Each cell is bit y * GRID + x of a long, so the 8x8 grid uses exactly all 64 bits and row 0
     * is the low byte.
     */
    private static final int GRID = 8;

    /** All bits of the left (true) or right (false) four columns. */
    private static long halfMask(boolean left) {
        long m = 0;
        for (int y = 0; y < GRID; y++)
            for (int x = 0; x < GRID; x++)
                if ((x < GRID / 2) == left) m |= 1L << (y * GRID + x);
        return m;
    }

    /**
     * LEFT_HALF holds the low four bits of every byte (columns 0..3) and RIGHT_HALF the high four,
     * so together they cover every bit.
     */
    private static final long LEFT_HALF = halfMask(true), RIGHT_HALF = halfMask(false);

    private long mask;
    /** Mask shown in the preview; catches up with the edited mask on mouse release. */
    private long previewMask = -1L;
    /** Whether a left click clears its half of the grid before setting the cell. */
    private boolean exactMode;
    private Button modeButton;
    private int cell, gridSize, preview, gridX, gridY, previewX, previewY;
    private Button confirm;

    public EyeMaskScreen(long initialMask) {
        super(Component.m_237115_("screen.emperoreye.eye_mask"));
        // A zero mask is replaced by the default, so the editor never opens with nothing lit and
        // confirm disabled.
        this.mask = initialMask == 0 ? EyeData.DEFAULT_MASK : initialMask;
    }

    @Override
    protected void m_7856_() {
        // Cell size fits both the height and the width of the screen, clamped to 6..34 px.
        cell = Mth.m_14045_(Math.min((f_96544_ - 96) / GRID, (int) ((f_96543_ - 48) / (GRID * 1.6))), 6, 34);
        // Example for a 427x240 screen: cell = min((240-96)/8, (int)(379/12.8)) = min(18, 29) =
        // 18, so gridSize is 144, preview is max(48, 86) = 86, and the total width 246 starts at x
        // 90. The 1.6 factor budgets width for the grid plus a preview of 0.6 of it.
        gridSize = cell * GRID;
        preview = Math.max(48, (int) (gridSize * .6f));
        int totalW = gridSize + 16 + preview;
        int startX = (f_96543_ - totalW) / 2;
        gridX = startX; gridY = (f_96544_ - gridSize) / 2 - 4;
        previewX = startX + gridSize + 16; previewY = gridY + (gridSize - preview) / 2;

        int btnY = Math.min(gridY + gridSize + 10, f_96544_ - 24);
        int btnW = Math.max(52, gridSize / 3 - 4);
        modeButton = m_142416_(Button.m_253074_(modeLabel(), b -> toggleMode())
                .m_252987_(gridX, btnY, btnW, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237115_("screen.emperoreye.reset"),
                b -> setMask(EyeData.DEFAULT_MASK)).m_252987_(gridX + btnW + 4, btnY, btnW, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237115_("screen.emperoreye.clear"),
                b -> setMask(0)).m_252987_(gridX + (btnW + 4) * 2, btnY, btnW, 20).m_253136_());
        confirm = m_142416_(Button.m_253074_(Component.m_237115_("screen.emperoreye.confirm"),
                b -> confirm()).m_252987_(previewX, btnY, preview, 20).m_253136_());
        // Confirm is enabled only while at least one cell is lit, and every change to mask repeats
        // this check.
        confirm.f_93623_ = mask != 0;
        previewMask = mask;
    }

    private Component modeLabel() {
        return Component.m_237115_(exactMode ? "screen.emperoreye.mode_exact" : "screen.emperoreye.mode_auto");
    }

    private void toggleMode() {
        exactMode = !exactMode;
        modeButton.m_93666_(modeLabel());
    }

    /**
     * Reset and clear reach the preview at once instead of waiting for a release. The null check
     * matters because confirm is null until m_7856_ has run.
     */
    private void setMask(long m) {
        mask = m;
        previewMask = m;
        if (confirm != null) confirm.f_93623_ = mask != 0;
    }

    private void confirm() {
        if (mask == 0) return; // an empty eye is nothing to wear
        ModNetwork.toServer(new SetEyeMaskPacket(mask));
        m_7379_();
    }

    /* ---------- Input ---------- */

    @Override
    public boolean m_6375_(double mx, double my, int button) {
        // A hit on the grid consumes the click, and clicks outside it fall through to the buttons.
        if (paint(mx, my, button)) return true;
        return super.m_6375_(mx, my, button);
    }

    @Override
    public boolean m_7979_(double mx, double my, int button, double dx, double dy) {
        // Dragging paints every cell the pointer crosses. In exact mode each new cell wipes its
        // half again, so a drag leaves one cell per half.
        if (paint(mx, my, button)) return true;
        return super.m_7979_(mx, my, button, dx, dy);
    }

    @Override
    public boolean m_6348_(double mx, double my, int button) {
        // The preview takes the mask only here, so the intermediate masks of a stroke are never
        // handed to EyeTextureCache.
        previewMask = mask;
        return super.m_6348_(mx, my, button);
    }

    /** Применить клик/протяжку к ячейке; true, если попали в сетку. */
    private boolean paint(double mx, double my, int button) {
        // Math.floor is used rather than a plain cast, because a cast truncates toward zero and a
        // point up to one cell left of or above the grid would land in column or row 0.
        int cx = (int) Math.floor((mx - gridX) / cell);
        int cy = (int) Math.floor((my - gridY) / cell);
        if (cx < 0 || cx >= GRID || cy < 0 || cy >= GRID) return false;
        long bit = 1L << (cy * GRID + cx);
        // Button 0 paints and button 1 erases. Any other button leaves the mask alone and is
        // passed on.
        if (button == 0) {
            // For example, a left click in column 5 first clears columns 4..7 in all eight rows,
            // then sets the clicked cell.
            if (exactMode) mask &= ~(cx < GRID / 2 ? LEFT_HALF : RIGHT_HALF);
            mask |= bit;
        }
        else if (button == 1) mask &= ~bit;
        else return false;
        if (confirm != null) confirm.f_93623_ = mask != 0;
        return true;
    }

    /* ---------- Render ---------- */

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        m_280273_(g);
        g.m_280653_(f_96547_, f_96539_, f_96543_ / 2, gridY - 44, 0xFFE8324C);
        g.m_280653_(f_96547_, Component.m_237115_("screen.emperoreye.hint"),
                f_96543_ / 2, gridY - 30, 0xFFAAAAAA);
        g.m_280653_(f_96547_, Component.m_237115_("screen.emperoreye.hint3"),
                f_96543_ / 2, gridY - 18, 0xFF777777);

        ResourceLocation skin = skin();
        drawFace(g, skin, gridX, gridY, gridSize);
        drawGrid(g);

        // preview swatch with a frame
        g.m_280509_(previewX - 2, previewY - 2, previewX + preview + 2, previewY + preview + 2, 0xFF101014);
        drawFace(g, skin, previewX, previewY, preview);
        drawEyePreview(g);

        super.m_88315_(g, mx, my, pt); // widgets on top
    }

    private @Nullable ResourceLocation skin() {
        LocalPlayer p = f_96541_ == null ? null : f_96541_.f_91074_;
        return p == null ? null : p.m_108560_();
    }

    /** Skin face (8x8 at 8,8) with the hat layer (40,8) drawn over it, scaled to the given size. */
    private void drawFace(GuiGraphics g, @Nullable ResourceLocation skin, int x, int y, int s) {
        if (skin == null) { g.m_280509_(x, y, x + s, y + s, 0xFF8F6B52); return; }
        // Skin textures are 64x64. The 8x8 face starts at 8,8 and its hat layer at 40,8, and both
        // are stretched to s.
        g.m_280411_(skin, x, y, s, s, 8.0F, 8.0F, 8, 8, 64, 64);    // face
        g.m_280411_(skin, x, y, s, s, 40.0F, 8.0F, 8, 8, 64, 64);   // hat overlay
    }

    private void drawGrid(GuiGraphics g) {
        for (int y = 0; y < GRID; y++) for (int x = 0; x < GRID; x++) {
            int cx = gridX + x * cell, cy = gridY + y * cell;
            boolean on = (mask & (1L << (y * GRID + x))) != 0;
            if (on) {
                g.m_280509_(cx, cy, cx + cell, cy + cell, 0x66FF1030);
                outline(g, cx, cy, cell, 0xFFFF2A44);
            } else {
                outline(g, cx, cy, cell, 0x30FFFFFF);
            }
        }
        outline(g, gridX, gridY, gridSize, 0xFF000000);
    }

    private void outline(GuiGraphics g, int x, int y, int s, int c) {
        g.m_280509_(x, y, x + s, y + 1, c);
        g.m_280509_(x, y + s - 1, x + s, y + s, c);
        g.m_280509_(x, y, x + 1, y + s, c);
        g.m_280509_(x + s - 1, y, x + s, y + s, c);
    }

    private void drawEyePreview(GuiGraphics g) {
        // Nothing is drawn over the face while the preview mask is empty.
        if (previewMask == 0) return;
        ResourceLocation[] frames = EyeTextureCache.get(previewMask);
        // When the cache gives no frames, a "..." placeholder is drawn in the centre of the swatch
        // instead.
        if (frames == null) {
            g.m_280137_(f_96547_, "...", previewX + preview / 2, previewY + preview / 2, 0xFFFF3050);
            return;
        }
        // The animation advances one frame every 110 ms, and floorMod keeps the index within
        // 0..FRAMES-1.
        int frame = Math.floorMod(System.currentTimeMillis() / 110L, EyeArt.FRAMES);
        // Frames are 512x512, eight times a skin; the face sits at 64,64.
        int face = 64;
        g.m_280411_(frames[frame], previewX, previewY, preview, preview, face, face, face, face,
                EyeArt.SIZE, EyeArt.SIZE);
    }

    @Override
    public boolean m_7043_() { return false; }

    @Override
    public boolean m_6913_() { return mask != 0; }

    @Override
    public void m_7379_() {
        // Closing sends the current mask, so the edits are kept.
        if (mask != 0) ModNetwork.toServer(new SetEyeMaskPacket(mask));
        super.m_7379_();
    }
}
