/*
 * Checks the client side by rendering host frames and reading back what was drawn, since
 * GuiGraphics records each call. The helpers find the editor grid from its black outline fill,
 * decode the lit cells into a 64-bit mask with bit row*8 + column, and click cells by screen
 * position. The editor test follows a mask from OpenEditorPacket through clicks, a drag and
 * buttons into the server's EyeData; the HUD test counts overlay blits and fills; the renderer
 * test inspects world buffers, the generated texture and the per-entity poses. Generated textures
 * are waited for by renderUntil.
 */
package com.minetec.emperoreye;

import static com.minetec.emperoreye.Play.data;
import static com.minetec.emperoreye.Play.lastMessage;
import static example.ExampleHost.mc;
import static example.ExampleHost.press;
import static example.ExampleHost.renderFrame;
import static example.ExampleHost.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.minetec.emperoreye.capability.EyeData;
import com.minetec.emperoreye.client.ClientEyeState;
import com.minetec.emperoreye.client.ClientState;
import com.minetec.emperoreye.client.KeyBinds;
import com.minetec.emperoreye.client.render.DownedRenderer;
import com.minetec.emperoreye.network.ModNetwork;
import com.minetec.emperoreye.network.OpenEditorPacket;
import com.minetec.emperoreye.network.SetEyeMaskPacket;

import example.ExampleHost;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;

/** Jobs 3, 11 and 12: the eye-mask editor, the HUD and the renderers, drawn by the host's frames. */
class ClientTest {
    /**
     * Columns 0 to 3 of every row: each 0x0F byte sets its row's four low bits.
     */
    private static final long LEFT_HALF = 0x0F0F0F0F0F0F0F0FL;

    /** Fill calls of the given colour: x1, y1, x2, y2. */
    private static Stream<List<Object>> fills(GuiGraphics gui, int color) {
        // Arguments are x1, y1, x2, y2, colour, so index 4 must equal the exact ARGB value, alpha
        // included.
        return gui.calls.stream().filter(c -> c.name().equals("fill") && c.args().get(4).equals(color))
                .map(GuiGraphics.Call::args);
    }

    /** The editor's grid as drawn: x, y and cell size, from its black outline. */
    private static int[] grid(GuiGraphics gui) {
        // Relies on the outline being the first black fill; its width over 8 gives the cell size,
        // e.g. an outline from x 100 to x 180 gives 10-pixel cells.
        List<Object> outline = fills(gui, 0xFF000000).findFirst().orElseThrow();
        int x = (int) outline.get(0), y = (int) outline.get(1);
        return new int[]{x, y, ((int) outline.get(2) - x) / 8};
    }

    /** The mask the editor shows: its lit cells. */
    private static long shownMask() {
        GuiGraphics gui = renderFrame(0).gui();
        int[] g = grid(gui);
        // Each lit fill at (x, y) maps to bit row*8 + column, e.g. column 3, row 2 sets bit 19;
        // ORing means duplicate fills count once.
        return fills(gui, 0x66FF1030).mapToLong(a ->
                1L << (((int) a.get(1) - g[1]) / g[2] * 8 + ((int) a.get(0) - g[0]) / g[2])).reduce(0L, (a, b) -> a | b);
    }

    private static void click(int col, int row, int button) {
        int[] g = grid(renderFrame(0).gui());
        // One pixel inside the cell's top-left corner, so the click can't land on a neighbouring
        // cell.
        mc.f_91080_.m_6375_(g[0] + col * g[2] + 1, g[1] + row * g[2] + 1, button);
    }

    private static AbstractWidget widget(String key) {
        // Buttons are found by key under screen.emperoreye.; a message that isn't a
        // MutableComponent fails the cast.
        return mc.f_91080_.widgets.stream()
                .filter(w -> ((MutableComponent) w.getMessage()).key.equals("screen.emperoreye." + key))
                .findFirst().orElseThrow();
    }

    private static void pressButton(String key) {
        AbstractWidget w = widget(key);
        mc.f_91080_.m_6375_(w.x + 1, w.y + 1, 0);
    }

    private static ExampleHost.Frame renderUntil(Predicate<ExampleHost.Frame> ready) throws InterruptedException {
        // Up to 400 frames 5 ms apart, about two seconds, before failing.
        for (int i = 0; i < 400; i++) {
            ExampleHost.Frame frame = renderFrame(0);
            if (ready.test(frame)) return frame;
            Thread.sleep(5);
        }
        throw new AssertionError("never drawn");
    }

    private static boolean generated(ResourceLocation id) {
        return id != null && id.path().startsWith("eye/generated_");
    }

    @Test
    void eyeMaskEditor() throws InterruptedException {
        ServerPlayer p = Play.joinWithEye();
        // A mask of 0 in the packet still shows DEFAULT_MASK, as the next assert requires.
        ModNetwork.toPlayer(p, new OpenEditorPacket(0L));
        long mask = EyeData.DEFAULT_MASK;
        assertEquals(mask, shownMask());
        // A left click sets a cell and a right click clears one: (1, 4) is bit 4*8 + 1 = 33; the
        // drag with button 0 ends on (7, 7), bit 63.
        click(0, 0, 0);
        assertEquals(mask |= 1L, shownMask());
        click(1, 4, 1);
        assertEquals(mask &= ~(1L << 33), shownMask());
        int[] g = grid(renderFrame(0).gui());
        mc.f_91080_.m_7979_(g[0] + 7 * g[2] + 1, g[1] + 7 * g[2] + 1, 0, 1, 1);
        assertEquals(mask |= 1L << 63, shownMask());
        // In auto mode, clicking (3, 3) leaves the right half as it was, clears the left half and
        // lights bit 27 = 3*8 + 3.
        pressButton("mode_auto");
        click(3, 3, 0);
        assertEquals((mask & ~LEFT_HALF) | 1L << 27, shownMask());

        pressButton("reset");
        assertEquals(EyeData.DEFAULT_MASK, shownMask());
        pressButton("clear");
        assertEquals(0L, shownMask());
        // Confirm is inactive while the mask is empty and becomes active once one cell is lit.
        assertFalse(widget("confirm").f_93623_);
        click(2, 2, 0);
        assertTrue(widget("confirm").f_93623_);
        int sounds = ExampleHost.level.sounds.size();
        // Confirming stores only cell (2, 2), bit 18, marks the player configured, empties slot 0,
        // plays the sound and sends the awakened message.
        pressButton("confirm");
        assertNull(mc.f_91080_);
        EyeData d = data(p);
        assertEquals(1L << 18, d.eyeMask);
        assertTrue(d.configured);
        assertEquals(0, p.m_150109_().f_35974_.get(0).getCount());
        assertTrue(ExampleHost.level.sounds.subList(sounds, ExampleHost.level.sounds.size()).contains(SoundEvents.f_11736_));
        assertEquals("message.emperoreye.awakened", lastMessage(p).key);

        ModNetwork.toPlayer(p, new OpenEditorPacket(d.eyeMask));
        // The clicked cell (0, 0) is kept when m_7379_ closes the screen, so the stored mask gains
        // bit 0.
        click(0, 0, 0);
        assertTrue(mc.f_91080_.m_6913_());
        mc.f_91080_.m_7379_();
        assertNull(mc.f_91080_);
        assertEquals(1L << 18 | 1L, d.eyeMask);
        // A zero mask sent to the server leaves the stored mask unchanged.
        ModNetwork.toServer(new SetEyeMaskPacket(0L));
        assertEquals(1L << 18 | 1L, d.eyeMask, "an empty mask is refused");

        // A new player who has not been awakened sends a mask that is ignored: still unconfigured,
        // with DEFAULT_MASK.
        ServerPlayer q = ExampleHost.join();
        ModNetwork.toServer(new SetEyeMaskPacket(5L));
        assertFalse(data(q).configured);
        assertEquals(EyeData.DEFAULT_MASK, data(q).eyeMask);

        // Opening the editor sooner or later blits a texture under eye/generated_.
        ModNetwork.toPlayer(q, new OpenEditorPacket(data(q).eyeMask));
        renderUntil(f -> f.gui().calls.stream().anyMatch(c -> c.name().equals("blit")
                && generated((ResourceLocation) c.args().get(0))));
    }

    @Test
    void hudOverlay() {
        Play.awakened();
        tick(1);
        ResourceLocation icons = EmperorEye.id("textures/gui/abilities.png");
        Predicate<GuiGraphics.Call> icon = c -> c.name().equals("blit") && c.args().get(0).equals(icons);
        GuiGraphics gui = renderFrame(0).gui();
        // An awakened player's HUD shows three ability icons and no vignette.
        assertEquals(3, gui.calls.stream().filter(icon).count());
        assertTrue(gui.calls.stream().noneMatch(c -> c.args().contains(EmperorEye.id("textures/gui/vignette.png"))));

        press(KeyBinds.EMPEROR_EYE);
        tick(2);
        gui = renderFrame(0).gui();
        int vignette = gui.calls.indexOf(gui.calls.stream()
                .filter(c -> c.args().contains(EmperorEye.id("textures/gui/vignette.png"))).findFirst().orElseThrow());
        // The call just before the vignette carries the tint 1, 0.07, 0.12, and a full-window fill
        // uses 0xFF1030 in any alpha.
        GuiGraphics.Call tint = gui.calls.get(vignette - 1);
        assertEquals(List.of(1f, 0.07f, 0.12f), tint.args().subList(0, 3));
        assertTrue(gui.calls.stream().anyMatch(c -> c.name().equals("fill")
                && c.args().subList(0, 4).equals(List.of(0, 0, mc.width, mc.height))
                && ((int) c.args().get(4) & 0xFFFFFF) == 0xFF1030));
        // With the eye open there is one duration bar and no cooling slot.
        assertEquals(1, fills(gui, 0xFFE01030).count(), "the eye's duration bar");
        assertEquals(0, fills(gui, 0xB0101014).count());

        press(KeyBinds.ANKLE_BREAK);
        tick(2);
        gui = renderFrame(0).gui();
        assertEquals(1, fills(gui, 0xB0101014).count(), "the cooling Ankle Break slot");
        // The cooling slot shows whole seconds left, cdAnkle / 20 with integer division, e.g. 150
        // ticks shows "7".
        assertTrue(gui.calls.stream().anyMatch(c -> c.args().get(0).equals(Integer.toString(ClientState.cdAnkle / 20))));

        // With f_92062_ set nothing is drawn; finally resets it so later frames and tests still
        // get the HUD.
        mc.f_91066_.f_92062_ = true;
        try {
            assertTrue(renderFrame(0).gui().calls.isEmpty());
        } finally {
            mc.f_91066_.f_92062_ = false;
        }
        // After rejoining as a plain player, no ability icons are drawn.
        ExampleHost.join();
        tick(1);
        assertTrue(renderFrame(0).gui().calls.stream().noneMatch(icon));
    }

    @Test
    void renderers() throws InterruptedException {
        ServerPlayer p = Play.awakened();
        int id = p.m_19879_();
        Monster monster = Play.monster(0, 6);
        press(KeyBinds.EMPEROR_EYE);
        tick(5);
        // Waits until a RenderType using a generated texture shows up in the world buffers.
        ExampleHost.Frame frame = renderUntil(f -> f.world().builders.keySet().stream().anyMatch(t -> generated(t.texture())));
        RenderType eyes = frame.world().builders.keySet().stream().filter(t -> generated(t.texture())).findFirst().orElseThrow();
        DynamicTexture texture = (DynamicTexture) mc.m_91097_().textures.get(eyes.texture());
        int inside = 0;
        // Every non-zero pixel must fall in the square from 64 to 127 on both axes, and there must
        // be at least one.
        for (int y = 0; y < texture.pixels.height; y++) {
            for (int x = 0; x < texture.pixels.width; x++) {
                boolean face = x >= 64 && x < 128 && y >= 64 && y < 128;
                if (texture.pixels.getPixelRGBA(x, y) == 0) continue;
                assertTrue(face, "pixel outside the face at " + x + "," + y);
                inside++;
            }
        }
        assertTrue(inside > 0);
        float intensity = ClientEyeState.intensity(id, 0f);
        assertTrue(intensity > 0f);
        // Component 6 of every vertex in that buffer must equal this entity's intensity at partial
        // tick 0.
        frame.world().builders.get(eyes).vertices.forEach(v -> assertEquals(intensity, v[6], 1e-6));

        assertTrue(DownedRenderer.isDowned(monster.m_19879_()));
        Vec3 cam = ExampleHost.CAMERA.m_90583_();
        Matrix4f upright = new Matrix4f().translate((float) (monster.m_20185_() - cam.f_82479_),
                (float) (monster.m_20186_() - cam.f_82480_), (float) (monster.m_20189_() - cam.f_82481_));
        // The downed monster's recorded pose must differ from a plain offset from the camera, and
        // depth 1 shows the frame's pushes and pops balanced.
        assertFalse(upright.equals(frame.poses().get(monster.m_19879_()), 1e-4f), "tipped over");
        assertEquals(1, frame.poseDepth());

        RenderType lightning = RenderType.m_110502_();
        press(KeyBinds.ZONE);
        tick(2);
        frame = renderFrame(0);
        // During the Zone both the aura swirl and the lightning buffer get vertices; 20 ticks
        // later the lightning buffer is gone until Ankle Break fills it again.
        assertFalse(frame.world().builders.get(new RenderType("energy_swirl", EmperorEye.id("textures/entity/aura.png")))
                .vertices.isEmpty());
        assertFalse(frame.world().builders.get(lightning).vertices.isEmpty(), "shockwave");
        tick(20);
        assertNull(renderFrame(0).world().builders.get(lightning));
        press(KeyBinds.ANKLE_BREAK);
        tick(3);
        assertFalse(renderFrame(0).world().builders.get(lightning).vertices.isEmpty(), "tracer");

        // Logging out clears the eye and Zone flags, hasEye, the downed state and the lightning
        // buffer, and removes every generated texture.
        ExampleHost.logout();
        assertFalse(ClientEyeState.isOpen(id) || ClientEyeState.isZone(id));
        assertFalse(ClientState.hasEye);
        assertFalse(DownedRenderer.isDowned(monster.m_19879_()));
        assertNull(renderFrame(0).world().builders.get(lightning));
        assertTrue(mc.m_91097_().textures.keySet().stream().noneMatch(ClientTest::generated));
    }
}
