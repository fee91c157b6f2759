// Stand-in for Forge's AttackEntityEvent (the host can't be had here): a player about to attack.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class AttackEntityEvent extends PlayerEvent {
    /**
     * The target is dropped here; Forge's event keeps it for getTarget.
     */
    public AttackEntityEvent(Player player, Entity target) {
        super(player);
    }
}
