/*
 * A block that keeps ordinary block behaviour but reports the INVISIBLE render shape, so nothing
 * is drawn for it while it still occupies its position in the world.
 */
package com.garvilin.challengearena.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class ArenaHiddenSpawnMarkerBlock extends Block {
    public ArenaHiddenSpawnMarkerBlock(BlockBehaviour.Properties props) { super(props); }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.INVISIBLE;
    }
}
