// Stand-in for Forge's net.minecraftforge.fml.loading.FMLEnvironment: the Dist the loader was started with.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    /** Set by ModLoader.loadMods. */
    public static Dist dist = Dist.DEDICATED_SERVER;
}
