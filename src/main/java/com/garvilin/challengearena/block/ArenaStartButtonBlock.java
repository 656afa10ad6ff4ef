/*
 * Block that, when used on the server, asks ArenaManager for the nearest arena to this block with
 * a limit of 24 and starts it for the using player. If no arena is found, the player gets a red
 * chat message instead.
 */
package com.garvilin.challengearena.block;

import com.garvilin.challengearena.arena.ArenaManager;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class ArenaStartButtonBlock extends Block {
    public ArenaStartButtonBlock(BlockBehaviour.Properties props) { super(props); }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (!level.f_46443_ && level instanceof ServerLevel server) {
            // The arena is started by its own corePos rather than this button's position, so the
            // button can sit anywhere inside the search limit of its core.
            ArenaManager.get(server).findNearestArena(pos, 24).ifPresentOrElse(arena -> {
                ArenaManager.get(server).startArena(arena.corePos, player);
            }, () -> {
                player.m_5661_(Component.m_237113_("No configured Arena Core found nearby.").m_130940_(ChatFormatting.RED), false);
            });
        }
        // The result is built from the same f_46443_ flag checked above, so client and server
        // calls report differently while the arena work happens only on the server.
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
