/*
 * A wand that records two corners in its own stack tag and hands them to ArenaManager. Breaking a
 * block stores Position 1 under "p1", and using the wand on a block stores Position 2 under "p2".
 * Shift-using it on an Arena Core reads both corners back into an ArenaBox and calls
 * configureArena with the core's position. Corners are stored as x/y/z int compounds through write
 * and read.
 */
package com.garvilin.challengearena.item;

import com.garvilin.challengearena.arena.ArenaBox;
import com.garvilin.challengearena.arena.ArenaManager;
import com.garvilin.challengearena.registry.ModBlocks;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public class ArenaWandItem extends Item {
    public ArenaWandItem(Properties props){ super(props); }

    @Override
    public boolean onBlockStartBreak(ItemStack stack, BlockPos pos, Player player) {
        Level level = player.m_9236_();
        if (level.f_46443_) return true;

        CompoundTag tag = stack.m_41784_();
        // Each break overwrites any earlier p1. The tag lives on this stack, so every wand keeps
        // its own pair of corners.
        tag.m_128365_("p1", write(pos));
        player.m_5661_(Component.m_237113_("Arena Position 1 set: " + fmt(pos)).m_130940_(ChatFormatting.AQUA), false);
        return true;
    }

    @Override
    public InteractionResult m_6225_(UseOnContext ctx) {
        if (ctx.m_43725_().f_46443_) return InteractionResult.SUCCESS;
        if (!(ctx.m_43725_() instanceof ServerLevel level)) return InteractionResult.SUCCESS;
        if (ctx.m_43723_() == null) return InteractionResult.SUCCESS;

        BlockPos clicked = ctx.m_8083_();
        CompoundTag tag = ctx.m_43722_().m_41784_();

        // Shift-click an Arena Core with Position 1 + Position 2 saves the arena bounds.
        if (level.m_8055_(clicked).m_60713_(ModBlocks.ARENA_CORE.get()) && ctx.m_43723_().m_6144_()) {
            // Only raw coordinates are stored, so the two corners are used exactly as recorded.
            // The tag is not cleared after saving, so the same pair can configure further cores.
            if (tag.m_128441_("p1") && tag.m_128441_("p2")) {
                ArenaManager.get(level).configureArena(clicked, new ArenaBox(read(tag.m_128469_("p1")), read(tag.m_128469_("p2"))));
                ctx.m_43723_().m_5661_(Component.m_237113_("Arena bounds saved to this Arena Core.").m_130940_(ChatFormatting.GREEN), false);
            } else {
                ctx.m_43723_().m_5661_(Component.m_237113_("Set Position 1 and Position 2 first.").m_130940_(ChatFormatting.RED), false);
            }
            return InteractionResult.CONSUME;
        }

        // Any use that is not a shift-click on an Arena Core ends up here and overwrites p2. That
        // includes plain clicks on a core and shift-clicks on other blocks.
        tag.m_128365_("p2", write(clicked));
        ctx.m_43723_().m_5661_(Component.m_237113_("Arena Position 2 set: " + fmt(clicked)).m_130940_(ChatFormatting.AQUA), false);
        return InteractionResult.CONSUME;
    }

    /**
     * For example, BlockPos(10, 64, -3) becomes {x:10, y:64, z:-3}, and read rebuilds it from the
     * same three keys.
     */
    private static CompoundTag write(BlockPos p){ CompoundTag t=new CompoundTag(); t.m_128405_("x",p.m_123341_()); t.m_128405_("y",p.m_123342_()); t.m_128405_("z",p.m_123343_()); return t; }
    private static BlockPos read(CompoundTag t){ return new BlockPos(t.m_128451_("x"), t.m_128451_("y"), t.m_128451_("z")); }
    /**
     * Produces "x, y, z", for example "10, 64, -3" for that position.
     */
    private static String fmt(BlockPos p){ return p.m_123341_()+", "+p.m_123342_()+", "+p.m_123343_(); }
}
