// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.FireChargeItem: sets fire beside the clicked face.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

/** Campfires and candles are not modelled: it only sets fire into an empty block. */
public class FireChargeItem extends Item {
    public FireChargeItem(Properties properties) {
        super(properties);
    }

    /** useOn: fire in the air block beside the clicked face; the charge is used up. */
    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_().relative(context.getClickedFace());
        if (!level.getBlockState(pos).m_60795_()) return InteractionResult.FAIL;
        level.setBlock(pos, Blocks.FIRE.m_49966_(), 11);
        context.m_43722_().shrink(1);
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
