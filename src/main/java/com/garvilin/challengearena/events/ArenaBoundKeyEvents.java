/*
 * Issues a bound edit key when a player places an Arena Core, and blocks right-clicks on a core
 * unless the clicker carries a matching key. onCorePlaced writes the core's packed position
 * (m_121878_) and the placer's id (m_20148_) into the new key's tag under KEY_CORE_POS and
 * KEY_OWNER. isKeyFor reads the same two entries back and compares them against the clicked core,
 * so both sides must keep the same keys and encodings. hasBoundKeyFor searches the player's stacks
 * for any that pass isKeyFor.
 */
package com.garvilin.challengearena.events;

import com.garvilin.challengearena.registry.ModBlocks;
import com.garvilin.challengearena.registry.ModItems;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "f3vs_challenge_arena")
public class ArenaBoundKeyEvents {

    public static final String KEY_CORE_POS = "F3VS_BOUND_CORE_POS";
    public static final String KEY_OWNER = "F3VS_KEY_OWNER";

    /**
     * Runs last and has no receiveCanceled, so it only sees placements that no other handler
     * cancelled; a blocked placement yields no key. Client levels and placers that are not players
     * get nothing.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onCorePlaced(BlockEvent.EntityPlaceEvent event) {
        if (!(event.getLevel() instanceof ServerLevel)) return;
        if (!(event.getEntity() instanceof Player player)) return;

        if (!event.getPlacedBlock().m_60713_(ModBlocks.ARENA_CORE.get())) return;

        BlockPos pos = event.getPos();

        ItemStack key = new ItemStack(ModItems.ARENA_EDIT_KEY.get());
        var tag = key.m_41784_();
        // Stores the position in the packed long form that isKeyFor compares with ==, so this key
        // matches exactly one core position.
        tag.m_128356_(KEY_CORE_POS, pos.m_121878_());
        tag.m_128362_(KEY_OWNER, player.m_20148_());

        key.m_41714_(Component.m_237113_(
                "Arena Key: " + pos.m_123341_() + ", " + pos.m_123342_() + ", " + pos.m_123343_()
        ).m_130940_(ChatFormatting.GOLD));

        if (!player.m_150109_().m_36054_(key)) {
            player.m_36176_(key, false);
        }

        player.m_5661_(
                Component.m_237113_("Bound Arena Key created for this Arena Core.").m_130940_(ChatFormatting.GREEN),
                false
        );
    }

    /**
     * Runs first, so the cancel below takes effect before later handlers that lack receiveCanceled
     * would act on the click; blocks other than the Arena Core are ignored.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onCoreRightClick(PlayerInteractEvent.RightClickBlock event) {
        if (!(event.getLevel() instanceof ServerLevel server)) return;

        BlockPos corePos = event.getPos();
        BlockState state = server.m_8055_(corePos);
        if (!state.m_60713_(ModBlocks.ARENA_CORE.get())) return;

        Player player = event.getEntity();

        // OP with sneaking can manage/admin remove it. Normal players need a matching bound key.
        if (player.m_20310_(2) && player.m_6144_()) return;

        if (hasBoundKeyFor(player, corePos)) return;

        event.setCanceled(true);
        player.m_5661_(
                Component.m_237113_("This Arena Core requires its own bound Arena Key.").m_130940_(ChatFormatting.RED),
                true
        );
    }

    /**
     * Returns on the first stack that passes isKeyFor, checking f_35974_, then f_35976_, then the
     * main-hand stack and the off-hand stack.
     */
    private static boolean hasBoundKeyFor(Player player, BlockPos corePos) {
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (isKeyFor(stack, corePos, player)) return true;
        }
        for (ItemStack stack : player.m_150109_().f_35976_) {
            if (isKeyFor(stack, corePos, player)) return true;
        }
        return isKeyFor(player.m_21120_(InteractionHand.MAIN_HAND), corePos, player)
                || isKeyFor(player.m_21120_(InteractionHand.OFF_HAND), corePos, player);
    }

    /**
     * Worked cases: a key tagged for another core fails at the position compare. Once the position
     * matches, a key with no KEY_OWNER entry works for anyone. A key owned by someone else works
     * only for a player at permission level 2. A stack with no tag, or with no KEY_CORE_POS, is
     * never a key.
     */
    private static boolean isKeyFor(ItemStack stack, BlockPos corePos, Player player) {
        if (!stack.m_150930_(ModItems.ARENA_EDIT_KEY.get())) return false;
        if (!stack.m_41782_()) return false;

        var tag = stack.m_41783_();
        if (tag == null || !tag.m_128441_(KEY_CORE_POS)) return false;

        if (tag.m_128454_(KEY_CORE_POS) != corePos.m_121878_()) return false;

        // Optional: nobody else can use it, except OP.
        if (tag.m_128403_(KEY_OWNER) && !player.m_20310_(2)) {
            return tag.m_128342_(KEY_OWNER).equals(player.m_20148_());
        }

        return true;
    }
}
