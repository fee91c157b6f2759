// Stand-in for Minecraft's ServerLevel (the host can't be had here): records the particles it sends.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public final List<ParticleOptions> particles = new ArrayList<>();

    public ServerLevel() { super(false); }

    public int m_8767_(ParticleOptions type, double x, double y, double z, int count, double dx, double dy, double dz,
                       double speed) {
        particles.add(type);
        // Returns count; Minecraft returns the number of players reached.
        return count;
    }
}
