/*
 * Keeps short-lived effects in static client state, advanced by tick and drawn by render. A trail
 * is keyed by entity id. While it is recording, each tick appends the entity's position; once
 * recording stops or the entity cannot be found, the trail counts down and is dropped. A shockwave
 * keeps the position its entity had at spawn and ages until it expires. Both are drawn with one
 * render type in camera-relative space, tinted one red, with only alpha varying.
 */
package com.minetec.emperoreye.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

/**
 * Client-side world effects:
 * <ul>
 *   <li><b>Shockwave</b> — an expanding, fading red ring on the
 *       ground at an entity's feet.</li>
 *   <li><b>Tracer</b> — a short ribbon of an entity's recent positions
 *       that TAPERS (wide at the fresh end, pinched at the tail) and
 *       fades out after recording stops.</li>
 * </ul>
 * All effects are short-lived.
 */
public final class WorldFx {
    // ---- tuning --------------------------------------------------
    private static final int TRAIL_SAMPLES = 26;     // recent positions kept per trail
    /**
     * After recording stops, the ribbon's alpha falls from 1 to 0 over these ticks, and the trail
     * is removed on the 15th tick, when fade passes 14.
     */
    private static final int TRAIL_FADE_TICKS = 14;  // tail-linger after the trail ends
    private static final int SHOCKWAVE_TICKS = 18;

    private static final class Trail {
        final List<Vec3> points = new ArrayList<>();
        boolean recording = true;
        int fade;
    }

    private static final class Shockwave {
        final Vec3 origin;
        int age;

        Shockwave(Vec3 origin) {
            this.origin = origin;
        }
    }

    private static final Map<Integer, Trail> TRAILS = new HashMap<>();
    private static final List<Shockwave> SHOCKWAVES = new ArrayList<>();

    private WorldFx() {
    }

    // ---- triggers ------------------------------------------------

    public static void startTracer(int entityId) {
        TRAILS.put(entityId, new Trail());
    }

    public static void endTracer(int entityId) {
        Trail trail = TRAILS.get(entityId);
        if (trail != null) {
            trail.recording = false;
        }
    }

    public static void spawnShockwave(int entityId) {
        Entity entity = entity(entityId);
        if (entity != null) {
            // Only the position at this moment is kept; the ring does not follow the entity
            // afterwards.
            SHOCKWAVES.add(new Shockwave(entity.m_20182_()));
        }
    }

    /** Called once per client tick. */
    public static void tick() {
        Iterator<Map.Entry<Integer, Trail>> it = TRAILS.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, Trail> e = it.next();
            Trail trail = e.getValue();
            Entity entity = entity(e.getKey());
            // A trail whose entity is missing also takes the fade branch, so it ends after the
            // same linger even while recording is still true.
            if (trail.recording && entity != null) {
                // Each sample is lifted 0.06 on the y axis, the same height the shockwave ring
                // uses.
                trail.points.add(entity.m_20182_().m_82520_(0, 0.06, 0));
                // The oldest samples sit at index 0, so trimming from the front keeps the newest
                // 26.
                while (trail.points.size() > TRAIL_SAMPLES) {
                    trail.points.remove(0);
                }
            } else {
                trail.fade++;
                // A trail with fewer than two points cannot form a segment, so it is dropped at
                // once.
                if (trail.fade > TRAIL_FADE_TICKS || trail.points.size() < 2) {
                    it.remove();
                }
            }
        }
        SHOCKWAVES.removeIf(s -> ++s.age > SHOCKWAVE_TICKS);
    }

    public static void clear() {
        TRAILS.clear();
        SHOCKWAVES.clear();
    }

    // ---- rendering -----------------------------------------------

    public static void render(PoseStack poseStack, Camera camera, float partialTick) {
        if (TRAILS.isEmpty() && SHOCKWAVES.isEmpty()) {
            return;
        }
        MultiBufferSource.BufferSource buffers = Minecraft.m_91087_().m_91269_().m_110104_();
        VertexConsumer consumer = buffers.m_6299_(RenderType.m_110502_());
        Vec3 cam = camera.m_90583_();

        poseStack.m_85836_();
        // Vertices are given in world coordinates, so shifting by the negative camera position
        // makes them relative to the camera.
        poseStack.m_85837_(-cam.f_82479_, -cam.f_82480_, -cam.f_82481_);
        Matrix4f matrix = poseStack.m_85850_().m_252922_();

        for (Trail trail : TRAILS.values()) {
            renderTrail(consumer, matrix, trail, cam, partialTick);
        }
        for (Shockwave s : SHOCKWAVES) {
            renderShockwave(consumer, matrix, s, partialTick);
        }

        poseStack.m_85849_();
        buffers.m_109912_(RenderType.m_110502_());
    }

    /** Ribbon: width and alpha both taper toward the trail's oldest end. */
    private static void renderTrail(VertexConsumer consumer, Matrix4f matrix, Trail trail, Vec3 cam,
                                    float partialTick) {
        List<Vec3> pts = trail.points;
        if (pts.size() < 2) {
            return;
        }
        // For example, five ticks after recording stops, with partialTick 0.5, fade is 1 - 5.5/14,
        // about 0.61; while recording, it stays 1.
        float fade = trail.recording ? 1f : Math.max(0f, 1f - (trail.fade + partialTick) / TRAIL_FADE_TICKS);
        float maxWidth = 0.42f;
        for (int i = 0; i < pts.size() - 1; i++) {
            Vec3 a = pts.get(i);
            Vec3 b = pts.get(i + 1);
            // horizontal perpendicular to the segment
            Vec3 seg = b.m_82546_(a);
            if (seg.m_82556_() < 1E-6) {
                continue;
            }
            // Rotates the segment 90 degrees about the vertical axis; a purely vertical segment
            // has no horizontal direction and is skipped below.
            Vec3 perp = new Vec3(-seg.f_82481_, 0, seg.f_82479_);
            if (perp.m_82556_() < 1E-6) {
                continue;
            }
            perp = perp.m_82541_();
            // With 26 points, the first segment runs from t 1/26 to 2/26 and the last from 25/26
            // to 1, so the half-width reaches 0.42 (a ribbon 0.84 wide) only at the newest sample.
            float tA = (i + 1f) / pts.size();      // grows toward the fresh end
            float tB = (i + 2f) / pts.size();
            float wA = maxWidth * tA;
            float wB = maxWidth * tB;
            // Squaring t makes the tail fade faster than it narrows: at t 0.5 the width is half,
            // but alpha is a quarter.
            float aA = tA * tA * fade;             // pinched & faded at the tail
            float aB = tB * tB * fade;
            quad(consumer, matrix,
                    a.m_82549_(perp.m_82490_(wA)), a.m_82546_(perp.m_82490_(wA)),
                    b.m_82546_(perp.m_82490_(wB)), b.m_82549_(perp.m_82490_(wB)),
                    aA, aB);
        }
    }

    /** An expanding horizontal ring on the ground. */
    private static void renderShockwave(VertexConsumer consumer, Matrix4f matrix, Shockwave s, float partialTick) {
        // Over 18 ticks, t goes from 0 to 1. The radius grows from 0.5 to 6, the band narrows from
        // 0.55 to 0.22, and alpha falls as (1-t)^2; at t 0.5 that gives radius 3.25, band 0.385
        // and alpha 0.25.
        float t = Mth.m_14036_((s.age + partialTick) / SHOCKWAVE_TICKS, 0f, 1f);
        float radius = 0.5f + t * 5.5f;
        float band = 0.55f * (1f - t * 0.6f);
        float alpha = (1f - t) * (1f - t);
        // Alpha reaches 0.01 at t 0.9, so roughly the last two ticks draw nothing.
        if (alpha <= 0.01f) {
            return;
        }
        double y = s.origin.f_82480_ + 0.06;
        int steps = 48;
        for (int i = 0; i < steps; i++) {
            double a0 = (double) i / steps * Math.PI * 2;
            double a1 = (double) (i + 1) / steps * Math.PI * 2;
            double c0 = Math.cos(a0), s0 = Math.sin(a0);
            double c1 = Math.cos(a1), s1 = Math.sin(a1);
            Vec3 in0 = new Vec3(s.origin.f_82479_ + c0 * radius, y, s.origin.f_82481_ + s0 * radius);
            Vec3 out0 = new Vec3(s.origin.f_82479_ + c0 * (radius + band), y,
                    s.origin.f_82481_ + s0 * (radius + band));
            Vec3 out1 = new Vec3(s.origin.f_82479_ + c1 * (radius + band), y,
                    s.origin.f_82481_ + s1 * (radius + band));
            Vec3 in1 = new Vec3(s.origin.f_82479_ + c1 * radius, y, s.origin.f_82481_ + s1 * radius);
            // each segment fades from its start angle toward its end angle
            quad(consumer, matrix, in0, out0, out1, in1, alpha, alpha * 0.25f);
        }
    }

    /** A quad whose first two corners get one alpha and last two another. */
    private static void quad(VertexConsumer consumer, Matrix4f matrix, Vec3 p0, Vec3 p1, Vec3 p2, Vec3 p3,
                             float aLeft, float aRight) {
        // p0 and p1 share aLeft while p2 and p3 share aRight, so the alpha gradient runs from edge
        // p0-p1 to edge p2-p3.
        vertex(consumer, matrix, p0, aLeft);
        vertex(consumer, matrix, p1, aLeft);
        vertex(consumer, matrix, p2, aRight);
        vertex(consumer, matrix, p3, aRight);
    }

    private static void vertex(VertexConsumer consumer, Matrix4f matrix, Vec3 p, float alpha) {
        float a = Mth.m_14036_(alpha, 0f, 1f);
        consumer.m_252986_(matrix, (float) p.f_82479_, (float) p.f_82480_, (float) p.f_82481_)
                .m_85950_(1f, 0.10f, 0.18f, a)
                .m_5752_();
    }

    private static Entity entity(int id) {
        Minecraft mc = Minecraft.m_91087_();
        // Returns null when no level is loaded, which both tick and spawnShockwave treat as a
        // missing entity.
        return mc.f_91073_ == null ? null : mc.f_91073_.m_6815_(id);
    }
}
