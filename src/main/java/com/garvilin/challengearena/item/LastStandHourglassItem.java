/*
 * A consumable item that slows the live mobs tracked by the arena at the player's position. It
 * requires that arena to be active, then walks a copy of the arena's mob UUIDs. It gives each
 * living Mob a 10-second effect, weaker for bosses, and spawns particles around it. Only if at
 * least one mob was hit does it play the particles and sounds around the player, set a 30-second
 * cooldown and use up one item. The item is not consumed when a flag in the player's abilities is
 * set.
 */
package com.garvilin.challengearena.item;

import com.garvilin.challengearena.arena.ArenaManager;
import com.garvilin.challengearena.arena.ArenaState;

import java.util.HashSet;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LastStandHourglassItem extends Item {
    /**
     * This is 200 ticks, which the message below presents as 10 seconds at 20 ticks per second.
     */
    private static final int DURATION_TICKS = 20 * 10;

    public LastStandHourglassItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (level.f_46443_) return InteractionResultHolder.m_19090_(stack);
        if (!(level instanceof ServerLevel server)) return InteractionResultHolder.m_19100_(stack);

        ArenaManager manager = ArenaManager.get(server);
        // The lookup uses the player's block position. An empty result is handled the same way as
        // an inactive arena.
        ArenaState arena = manager.arenaAt(player.m_20183_()).orElse(null);
        if (arena == null || !arena.active) {
            player.m_5661_(Component.m_237113_("Last Stand Hourglass can only be used during an active arena run.")
                    .m_130940_(ChatFormatting.RED), false);
            return InteractionResultHolder.m_19100_(stack);
        }

        int affected = 0;
        // The loop iterates over a copy of the mob set, so changes to the arena's set during the
        // loop do not affect it. UUIDs that no longer resolve to a living Mob are skipped but not
        // removed.
        for (UUID id : new HashSet<>(arena.mobs)) {
            if (server.m_8791_(id) instanceof Mob mob && mob.m_6084_()) {
                // A mob counts as a boss when its persistent data holds a non-blank F3VS_BOSS_KIND
                // string. Bosses get amplifier 1 and all other mobs get 3, which are effect levels
                // 2 and 4 because amplifiers count from zero.
                boolean boss = !mob.getPersistentData().m_128461_("F3VS_BOSS_KIND").isBlank();
                int amplifier = boss ? 1 : 3;
                mob.m_7292_(new MobEffectInstance(MobEffects.f_19597_, DURATION_TICKS, amplifier, false, true, true));
                server.m_8767_(ParticleTypes.f_123809_, mob.m_20185_(), mob.m_20186_() + 1.0, mob.m_20189_(), 10, 0.35, 0.45, 0.35, 0.03);
                affected++;
            }
        }

        // When no mob was slowed, the method returns before the cooldown and consumption, so a
        // failed use costs nothing.
        if (affected <= 0) {
            player.m_5661_(Component.m_237113_("No arena enemies are close enough to bend time.")
                    .m_130940_(ChatFormatting.YELLOW), false);
            return InteractionResultHolder.m_19100_(stack);
        }

        server.m_8767_(ParticleTypes.f_123789_, player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 80, 0.9, 0.8, 0.9, 0.08);
        server.m_8767_(ParticleTypes.f_123771_, player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 35, 0.7, 0.5, 0.7, 0.03);
        server.m_5594_(null, player.m_20183_(), SoundEvents.f_144243_, SoundSource.PLAYERS, 1.0F, 0.65F);
        server.m_5594_(null, player.m_20183_(), SoundEvents.f_11736_, SoundSource.PLAYERS, 0.5F, 1.15F);

        player.m_5661_(Component.m_237113_("LAST STAND! Time bends around the arena. Enemies slowed for 10 seconds.")
                .m_130940_(ChatFormatting.AQUA), false);
        // A cooldown of 600 ticks, which is 30 seconds, is applied only after a successful use.
        player.m_36335_().m_41524_(this, 20 * 30);
        if (!player.m_150110_().f_35937_) stack.m_41774_(1);
        return InteractionResultHolder.m_19096_(stack);
    }
}
