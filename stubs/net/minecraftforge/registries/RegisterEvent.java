// Stand-in for Forge's RegisterEvent (the host can't be had here): the host posts it once on the mod bus.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

/**
 * Lacks Forge's register methods.
 */
public class RegisterEvent extends Event {}
