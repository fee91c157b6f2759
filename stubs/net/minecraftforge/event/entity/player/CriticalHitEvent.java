// Stand-in for Forge's CriticalHitEvent (the host can't be had here): ALLOW forces a crit with the modifier.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class CriticalHitEvent extends PlayerEvent {
    private final boolean vanillaCritical;
    private float damageModifier;

    public CriticalHitEvent(Player player, Entity target, float damageModifier, boolean vanillaCritical) {
        super(player);
        this.damageModifier = damageModifier;
        this.vanillaCritical = vanillaCritical;
    }

    public boolean isVanillaCritical() { return vanillaCritical; }
    public float getDamageModifier() { return damageModifier; }
    public void setDamageModifier(float modifier) { damageModifier = modifier; }
}
