package com.minetec.emperoreye.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Tips downed living entities over so they lie on the ground while
 * they are downed. The remaining downed ticks are set through
 * {@link #set}; the fall is eased in over a few ticks.
 */
@Mod.EventBusSubscriber(modid = "emperoreye", value = Dist.CLIENT)
public final class DownedRenderer {
    /** Ticks for the fall animation. */
    private static final float FALL_TICKS = 5f;

    /**
     * Entity id -> remaining downed ticks. SINCE holds ticks since the entity went down and drives
     * the fall.
     */
    private static final Map<Integer, Integer> DOWNED = new HashMap<>();
    private static final Map<Integer, Integer> SINCE = new HashMap<>();

    private DownedRenderer() {
    }

    public static void set(int entityId, int remainingTicks) {
        if (remainingTicks <= 0) {
            DOWNED.remove(entityId);
            SINCE.remove(entityId);
        } else {
            // Only a fresh downing restarts the fall. Refreshing the timer of an entity already
            // down keeps it lying flat.
            if (!DOWNED.containsKey(entityId)) {
                SINCE.put(entityId, 0);
            }
            DOWNED.put(entityId, remainingTicks);
        }
    }

    /** Advances every downed timer by one tick. */
    public static void tick() {
        DOWNED.entrySet().removeIf(e -> {
            int left = e.getValue() - 1;
            e.setValue(left);
            // Reaching zero removes both entries, so isDowned turns false on the same tick.
            if (left <= 0) {
                SINCE.remove(e.getKey());
                return true;
            }
            SINCE.merge(e.getKey(), 1, Integer::sum);
            return false;
        });
    }

    public static void clear() {
        DOWNED.clear();
        SINCE.clear();
    }

    public static boolean isDowned(int entityId) {
        return DOWNED.containsKey(entityId);
    }

    /**
     * Runs last and skips cancelled events, so every push here is matched by the pop in onPost.
     * Both test isDowned, which only changes in set() and tick(), never mid-render.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onPre(RenderLivingEvent.Pre<?, ?> event) {
        if (event.isCanceled() || !isDowned(event.getEntity().m_19879_())) {
            return;
        }
        LivingEntity entity = event.getEntity();
        float progress = progress(entity.m_19879_(), event.getPartialTick());
        PoseStack pose = event.getPoseStack();
        pose.m_85836_();
        // Lift by half the body width so the body lies on the ground
        // rather than in it, then tip it 90 degrees about its own
        // facing.
        pose.m_252880_(0f, entity.m_20205_() * 0.5f * progress, 0f);
        float bodyRot = Mth.m_14189_(event.getPartialTick(), entity.f_20884_, entity.f_20883_);
        // Un-yaw, tip about X, re-yaw: the body falls along its own facing. Reordering the three
        // rotations tips it sideways instead.
        pose.m_252781_(Axis.f_252436_.m_252977_(-bodyRot));
        pose.m_252781_(Axis.f_252529_.m_252977_(90f * progress));
        pose.m_252781_(Axis.f_252436_.m_252977_(bodyRot));
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onPost(RenderLivingEvent.Post<?, ?> event) {
        if (isDowned(event.getEntity().m_19879_())) {
            event.getPoseStack().m_85849_();
        }
    }

    private static float progress(int entityId, float partialTick) {
        int since = SINCE.getOrDefault(entityId, 0);
        // Smoothstep over 5 ticks: since = 2, partialTick = 0.5 gives t = 0.5 and progress 0.5.
        // From since = 5 it stays at 1.
        float t = Mth.m_14036_((since + partialTick) / FALL_TICKS, 0f, 1f);
        return t * t * (3f - 2f * t);
    }
}
