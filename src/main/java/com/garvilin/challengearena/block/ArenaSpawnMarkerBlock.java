/*
 * A plain block type whose behaviour comes entirely from the properties passed in.
 */
package com.garvilin.challengearena.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class ArenaSpawnMarkerBlock extends Block {
    public ArenaSpawnMarkerBlock(BlockBehaviour.Properties p) {
        super(p);
    }
}
