// Stand-in for Minecraft's ClientLevel (the host can't be had here): shows the server's entities, with the local player.
package net.minecraft.client.multiplayer;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final Level server;

    public ClientLevel(Level server) {
        super(true);
        this.server = server;
    }

    @Override
    public List<Entity> entities() {
        Entity self = Minecraft.m_91087_().f_91074_;
        return server.entities().stream().map(e -> self != null && e.m_19879_() == self.m_19879_() ? self : e).toList();
    }
}
