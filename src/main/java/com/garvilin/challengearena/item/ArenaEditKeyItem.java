/*
 * A key item that, when used on a block on the server, warns the player in yellow unless the block
 * is the Arena Core. On the core it returns PASS, which leaves the interaction to other handlers.
 */
package com.garvilin.challengearena.item;

import com.garvilin.challengearena.registry.ModBlocks;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;

public class ArenaEditKeyItem extends Item {
    public ArenaEditKeyItem(Properties p) { super(p); }

    @Override
    public InteractionResult m_6225_(UseOnContext ctx) {
        // Returns SUCCESS early when the level flag is set, when the level is not a ServerLevel,
        // or when there is no player, so the warning is sent only on a server level to a real
        // player.
        if (ctx.m_43725_().f_46443_ || !(ctx.m_43725_() instanceof ServerLevel) || ctx.m_43723_() == null) return InteractionResult.SUCCESS;
        if (!ctx.m_43725_().m_8055_(ctx.m_8083_()).m_60713_(ModBlocks.ARENA_CORE.get())) {
            ctx.m_43723_().m_5661_(Component.m_237113_("Use this key on Arena Core to open protected controls.").m_130940_(ChatFormatting.YELLOW), false);
            return InteractionResult.CONSUME;
        }
        return InteractionResult.PASS;
    }
}
