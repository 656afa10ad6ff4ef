// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.FlintAndSteelItem: lights fire beside the clicked face.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

/** Campfires, candles and portals are not modelled: it only sets fire into an empty block. */
public class FlintAndSteelItem extends Item {
    public FlintAndSteelItem(Properties properties) {
        super(properties);
    }

    /** useOn: fire in the air block beside the clicked face, one point of wear unless instabuild. */
    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        if (!setFire(context)) return InteractionResult.FAIL;
        Player player = context.m_43723_();
        ItemStack stack = context.m_43722_();
        if (player == null || !player.m_150110_().f_35937_) {
            stack.setDamageValue(stack.getDamageValue() + 1);
            if (stack.getDamageValue() >= stack.getMaxDamage()) stack.shrink(1);
        }
        return InteractionResult.m_19078_(context.m_43725_().f_46443_);
    }

    /** Sets fire into the air block beside the clicked face; false when that block isn't air. */
    static boolean setFire(UseOnContext context) {
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_().relative(context.getClickedFace());
        if (!level.getBlockState(pos).m_60795_()) return false;
        level.setBlock(pos, Blocks.FIRE.m_49966_(), 11);
        return true;
    }
}
