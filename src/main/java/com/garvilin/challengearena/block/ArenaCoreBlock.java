/*
 * Gates a player's interaction with an arena core block. On the server the player must hold a key
 * bound to this core or pass the level-2 permission check, and ArenaManager must hold a configured
 * arena at this position; only then is CoreDashboardMenu opened. The core's position is both the
 * lookup key for the arena and the value written into the screen-opening buffer, so the
 * client-side menu refers to the same core.
 */
package com.garvilin.challengearena.block;

import com.garvilin.challengearena.arena.ArenaManager;
import com.garvilin.challengearena.arena.ArenaState;
import com.garvilin.challengearena.menu.CoreDashboardMenu;
import com.garvilin.challengearena.registry.ModItems;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

public class ArenaCoreBlock extends Block {
    /**
     * Tag keys read from a key item: the bound core position stored as a long, and an optional
     * owner id.
     */
    private static final String KEY_CORE_POS = "F3VS_BOUND_CORE_POS";
    private static final String KEY_OWNER = "F3VS_KEY_OWNER";

    public ArenaCoreBlock(BlockBehaviour.Properties props) {
        super(props);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Returns early unless the level is a ServerLevel and the player a ServerPlayer, which the
        // arena lookup and NetworkHooks.openScreen below need; both refusal paths after this
        // return CONSUME, so a refused click still counts as handled.
        if (level.f_46443_ || !(level instanceof ServerLevel server) || !(player instanceof ServerPlayer sp)) return InteractionResult.m_19078_(level.f_46443_);
        // The key check runs before the arena lookup, so a locked-out player is never told whether
        // an arena is configured here.
        if (!hasBoundKeyFor(player, pos)) {
            player.m_5661_(Component.m_237113_("Arena Core locked. Use this core's bound Arena Key.").m_130940_(ChatFormatting.RED), false);
            return InteractionResult.CONSUME;
        }

        // Arenas are looked up by the core's position; null means nothing is recorded there, and
        // an entry that fails isConfigured is refused the same way.
        ArenaState saved = ArenaManager.get(server).getArena(pos);
        if (saved == null || !saved.isConfigured()) {
            player.m_5661_(Component.m_237113_("Arena is not configured. Use Arena Wand first.").m_130940_(ChatFormatting.RED), false);
            return InteractionResult.CONSUME;
        }

        // The provider only supplies the title and the menu; the position it captures is the same
        // one written into the buffer below, which NetworkHooks sends to the client so both sides
        // build their menu for this core.
        MenuProvider provider = new MenuProvider() {
            @Override public Component m_5446_() { return Component.m_237113_("F3VS Arena Core"); }
            @Nullable @Override public AbstractContainerMenu m_7208_(int id, Inventory inv, Player p) {
                return new CoreDashboardMenu(id, inv, pos);
            }
        };
        NetworkHooks.openScreen(sp, provider, buf -> buf.m_130064_(pos));
        return InteractionResult.CONSUME;
    }

    // Operators (permission level 2) may always open the core.
    private static boolean hasBoundKeyFor(Player player, BlockPos corePos) {
        if (player.m_20310_(2)) return true;
        // Searches two item lists of the inventory, then the stack in each hand; the first stack
        // that isKeyFor accepts ends the search with true.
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
     * A stack counts as a key only if it is an ARENA_EDIT_KEY item whose tag holds a long equal to
     * corePos.m_121878_(). If the tag has no owner entry, any holder may use it; otherwise the
     * stored owner must equal the player's m_20148_ value or the player must pass the level-2
     * check.
     */
    private static boolean isKeyFor(ItemStack stack, BlockPos corePos, Player player) {
        if (!stack.m_150930_(ModItems.ARENA_EDIT_KEY.get())) return false;
        // Untagged stacks and tags missing the position key are rejected before any value is read.
        if (!stack.m_41782_()) return false;
        CompoundTag tag = stack.m_41783_();
        if (tag == null || !tag.m_128441_(KEY_CORE_POS)) return false;
        long bound = tag.m_128454_(KEY_CORE_POS);
        if (bound != corePos.m_121878_()) return false;
        return !tag.m_128403_(KEY_OWNER) || tag.m_128342_(KEY_OWNER).equals(player.m_20148_()) || player.m_20310_(2);
    }
}
