/*
 * Empty entry point that Forge discovers through its @Mod annotation.
 */
package net.minecraft.eslium;

import net.minecraftforge.fml.common.Mod;

@Mod("eslium")
public class ForgeEslium {

    public ForgeEslium() {

    }
}
