/*
 * Turns an eye mask into GPU textures, one per EyeArt keyframe, cached by mask. The first get for
 * a mask starts an async job that rasterises every frame into int arrays. Later calls poll that
 * future and, once it has finished without failure, copy the pixels into images, register them and
 * keep their ids. The map is ordered by access, so evict drops the least recently looked-up masks
 * first and releases their textures, and clear releases all of them.
 */
package com.minetec.emperoreye.client.eye;

import com.minetec.emperoreye.EmperorEye;
import com.mojang.blaze3d.platform.NativeImage;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

/**
 * CPU-generated, GPU-uploaded eye animations. Pixels are computed
 * off the render thread and uploaded lazily on the next lookup,
 * keeping at most {@link #MAX_ENTRIES} masks; the least recently used
 * ones are released.
 */
public final class EyeTextureCache {
    private static final int MAX_ENTRIES = 3;

    /**
     * The true argument makes iteration run from least to most recently accessed, and both get and
     * put count as an access, so a hit in get also moves that mask to the back.
     */
    private static final Map<Long, Entry> CACHE = new LinkedHashMap<>(8, 0.75f, true);
    /**
     * Increments on each upload, so generated ids never repeat, even when a mask is uploaded again
     * after being evicted.
     */
    private static int nextId;

    private static final class Entry {
        @Nullable
        CompletableFuture<int[][]> pending;
        @Nullable
        ResourceLocation[] frames;
    }

    private EyeTextureCache() {
    }

    /**
     * The uploaded keyframes for this mask, or {@code null} while
     * they are still rasterising. Must be called on the render
     * thread; the first call kicks off the rasterisation.
     */
    @Nullable
    public static ResourceLocation[] get(long mask) {
        // A zero mask has no marked cells and is never cached or rasterised.
        if (mask == 0L) {
            return null;
        }
        Entry entry = CACHE.get(mask);
        if (entry == null) {
            entry = new Entry();
            entry.pending = CompletableFuture.supplyAsync(() -> {
                int[][] frames = new int[EyeArt.FRAMES][];
                for (int i = 0; i < frames.length; i++) {
                    frames[i] = EyeArt.frame(mask, i);
                }
                return frames;
            });
            CACHE.put(mask, entry);
            evict();
        }
        if (entry.frames != null) {
            return entry.frames;
        }
        // join cannot block here because isDone was checked first. A future that ended with an
        // exception is never uploaded, so that mask keeps returning null until its entry is
        // evicted or cleared.
        if (entry.pending != null && entry.pending.isDone() && !entry.pending.isCompletedExceptionally()) {
            entry.frames = upload(entry.pending.join());
            entry.pending = null;
            return entry.frames;
        }
        return null;
    }

    private static ResourceLocation[] upload(int[][] pixels) {
        Minecraft mc = Minecraft.m_91087_();
        ResourceLocation[] ids = new ResourceLocation[pixels.length];
        int batch = nextId++;
        for (int i = 0; i < pixels.length; i++) {
            NativeImage image = new NativeImage(NativeImage.Format.RGBA, EyeArt.SIZE, EyeArt.SIZE, true);
            int[] src = pixels[i];
            for (int y = 0; y < EyeArt.SIZE; y++) {
                for (int x = 0; x < EyeArt.SIZE; x++) {
                    int p = src[y * EyeArt.SIZE + x];
                    // EyeArt packs colours with red in the low byte, and the values are written
                    // unchanged; zero pixels keep the image's initial contents.
                    if (p != 0) {
                        image.m_84988_(x, y, p);
                    }
                }
            }
            ids[i] = EmperorEye.id("eye/generated_" + batch + "_" + i);
            mc.m_91097_().m_118495_(ids[i], new DynamicTexture(image));
        }
        return ids;
    }

    private static void evict() {
        Iterator<Map.Entry<Long, Entry>> it = CACHE.entrySet().iterator();
        // The iterator starts at the least recently used mask, so with four entries only the
        // oldest is removed. An entry still rasterising has no frames and is dropped without
        // releasing anything.
        while (CACHE.size() > MAX_ENTRIES && it.hasNext()) {
            Entry old = it.next().getValue();
            if (old.frames != null) {
                for (ResourceLocation id : old.frames) {
                    Minecraft.m_91087_().m_91097_().m_118513_(id);
                }
            }
            it.remove();
        }
    }

    /** Drop and release every generated texture. */
    public static void clear() {
        for (Entry entry : CACHE.values()) {
            if (entry.frames != null) {
                for (ResourceLocation id : entry.frames) {
                    Minecraft.m_91087_().m_91097_().m_118513_(id);
                }
            }
        }
        CACHE.clear();
    }
}
