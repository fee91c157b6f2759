// Stand-in for Forge's EntityRenderersEvent (the host can't be had here): the player renderers by skin type.
package net.minecraftforge.client.event;

import java.util.Map;
import java.util.Set;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraftforge.eventbus.api.Event;

public class EntityRenderersEvent extends Event {
    public static class AddLayers extends EntityRenderersEvent {
        private final Map<String, LivingEntityRenderer<?, ?>> skins;

        public AddLayers(Map<String, LivingEntityRenderer<?, ?>> skins) { this.skins = skins; }

        public Set<String> getSkins() { return skins.keySet(); }
        public LivingEntityRenderer<?, ?> getSkin(String type) { return skins.get(type); }
    }
}
