// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.FireChargeItem: sets fire beside the clicked face.
package net.minecraft.world.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;

/** Campfires and candles are not modelled: it only sets fire into an empty block. */
public class FireChargeItem extends Item {
    public FireChargeItem(Properties properties) {
        super(properties);
    }

    /** useOn: fire in the air block beside the clicked face; the charge is used up. */
    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        if (!FlintAndSteelItem.setFire(context)) return InteractionResult.FAIL;
        context.m_43722_().shrink(1);
        return InteractionResult.m_19078_(context.m_43725_().f_46443_);
    }
}
