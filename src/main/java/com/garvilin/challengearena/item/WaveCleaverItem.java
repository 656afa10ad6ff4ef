/*
 * A debug item that clears the mobs of the user's own active arena run. On server-side use it
 * scans every arena from ArenaManager and picks the first one that is active and whose playerId
 * matches the user's UUID. It clears that arena's mobs through WaveEngine and sets its spawn
 * cooldown to 10, and the message announces that the next wave is coming. If no arena matches, it
 * reports an error in red.
 */
package com.garvilin.challengearena.item;

import com.garvilin.challengearena.arena.ArenaManager;
import com.garvilin.challengearena.arena.ArenaState;
import com.garvilin.challengearena.wave.WaveEngine;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class WaveCleaverItem extends Item {
    public WaveCleaverItem(Properties props) { super(props); }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!level.f_46443_ && level instanceof ServerLevel server) {
            ArenaManager manager = ArenaManager.get(server);
            for (ArenaState arena : manager.all()) {
                if (!arena.active || !player.m_20148_().equals(arena.playerId)) continue;
                // The count is read before clearMobs runs, so the message reports how many mobs
                // were tracked.
                int removed = arena.mobs.size();
                WaveEngine.clearMobs(server, arena);
                arena.spawnCooldown = 10;
                player.m_5661_(Component.m_237113_("Debug: cleared " + removed + " arena mobs. Next wave incoming.")
                        .m_130940_(ChatFormatting.LIGHT_PURPLE), false);
                // The method returns after the first matching arena, so at most one arena is
                // cleared per use. The item is not consumed on either path.
                return InteractionResultHolder.m_19090_(stack);
            }
            player.m_5661_(Component.m_237113_("Debug Cleaver works only while you are the active arena player.")
                    .m_130940_(ChatFormatting.RED), false);
        }
        return InteractionResultHolder.m_19090_(stack);
    }
}
