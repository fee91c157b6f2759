// Stand-in for Minecraft's AbstractClientPlayer (the host can't be had here): a player drawn on the client.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {
    protected AbstractClientPlayer(ClientLevel level) { super(level); }

    /**
     * One fixed skin for all; Minecraft gives each player's own.
     */
    public ResourceLocation m_108560_() { return new ResourceLocation("minecraft", "textures/entity/player/skin.png"); }
}
