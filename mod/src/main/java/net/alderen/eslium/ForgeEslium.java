/*
 * Declares the Forge entry class for mod id eslium, which has no behavior.
 */
package net.alderen.eslium;

import net.minecraftforge.fml.common.Mod;

@Mod("eslium")
public final class ForgeEslium {
}
