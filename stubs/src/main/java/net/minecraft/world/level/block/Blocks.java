// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.Blocks: only the vanilla blocks this mod names.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraftforge.registries.ForgeRegistries;

/** Vanilla blocks, registered into ForgeRegistries.BLOCKS under their 1.20.1 ids when this class loads. */
public class Blocks {
    public static final Block AIR = register("air", new Block(Properties.m_284310_().replaceable().m_60910_().m_60996_()));
    /** IRON_BLOCK: the champion statue copies its properties (strength 5, resistance 6). */
    public static final Block f_50075_ = register("iron_block", new Block(Properties.m_284310_().m_60999_().m_60913_(5.0F, 6.0F)));
    public static final Block FIRE = register("fire", new Block(Properties.m_284310_().replaceable().m_60910_().m_60953_(state -> 15)));
    public static final Block SOUL_FIRE = register("soul_fire", new Block(Properties.m_284310_().replaceable().m_60910_().m_60953_(state -> 10)));

    private static Block register(String id, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", id), block);
        return block;
    }
}
