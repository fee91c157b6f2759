// Stand-in for Minecraft's PathNavigation (the host can't be had here): whether the path was stopped.
package net.minecraft.world.entity.ai.navigation;

public class PathNavigation {
    public boolean stopped;

    public void m_26573_() { stopped = true; }
}
