// Stand-in for Minecraft's LivingEntity (the host can't be had here): health, effects and hands.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;

import org.jetbrains.annotations.Nullable;

public abstract class LivingEntity extends Entity {
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final RandomSource random = RandomSource.create();
    public float health = 20f;
    public float speed;
    public float f_20883_, f_20884_;

    protected LivingEntity(Level level) { super(level); }

    public float m_21223_() { return health; }
    @Override
    public boolean m_6084_() { return health > 0; }
    public RandomSource m_217043_() { return random; }
    public boolean m_142582_(Entity other) { return true; }
    public void m_7910_(float speed) { this.speed = speed; }
    public ItemStack m_21120_(InteractionHand hand) { return ItemStack.EMPTY; }
    public ItemStack m_21206_() { return m_21120_(InteractionHand.OFF_HAND); }

    public @Nullable MobEffectInstance m_21124_(MobEffect effect) { return effects.get(effect); }
    public boolean m_21023_(MobEffect effect) { return effects.containsKey(effect); }
    public Collection<MobEffectInstance> m_21220_() { return effects.values(); }
    /**
     * No removal event is posted in this stub, unlike Forge, where a listener can cancel the
     * removal.
     */
    public boolean m_21195_(MobEffect effect) { return effects.remove(effect) != null; }
    public boolean m_7292_(MobEffectInstance instance) { return m_147207_(instance, null); }

    public boolean m_147207_(MobEffectInstance instance, @Nullable Entity source) {
        MobEffectEvent.Applicable event = new MobEffectEvent.Applicable(this, instance);
        MinecraftForge.EVENT_BUS.post(event);
        if (event.getResult() == Event.Result.DENY) return false;
        // A repeated effect simply replaces the old instance in this stub, whereas Minecraft
        // merges the two, keeping the higher amplifier or the longer duration.
        effects.put(instance.m_19544_(), instance);
        return true;
    }
}
