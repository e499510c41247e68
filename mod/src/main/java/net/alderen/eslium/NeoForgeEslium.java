/*
 * NeoForge entry class for mod id eslium; its constructor ignores the event bus passed to it.
 */
package net.alderen.eslium;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

@Mod("eslium")
public class NeoForgeEslium {

    public NeoForgeEslium(IEventBus modBus) {
    }
}
