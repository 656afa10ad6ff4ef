/*
 * A plain block with no behaviour beyond Block's; its properties come entirely from the
 * constructor argument.
 */
package com.garvilin.challengearena.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class ArenaEditSpawnMarkerBlock extends Block {
    public ArenaEditSpawnMarkerBlock(BlockBehaviour.Properties props) { super(props); }
}
