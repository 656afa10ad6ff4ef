/*
 * Each living tick, pillagers standing inside an active arena are tagged as arena mobs in their
 * persistent data, get a crossbow if their main hand holds none, and get a 48-block follow range.
 * They are then aimed at the arena's player whenever that player is found in this level and alive.
 * Pillagers outside every arena, or in an idle one, are left unchanged.
 */
package com.garvilin.challengearena.events;

import com.garvilin.challengearena.arena.ArenaManager;
import com.garvilin.challengearena.arena.ArenaState;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "f3vs_challenge_arena")
public class ArenaPillagerAggroFixEvents {

	@SubscribeEvent
	public static void onLivingTick(LivingEvent.LivingTickEvent event) {
		if (!(event.getEntity() instanceof Pillager pillager)) return;
		if (!(pillager.level() instanceof ServerLevel server)) return;

		// The lookup uses the pillager's current block position, so one that walks out of the box
		// is no longer updated.
		ArenaState arena = ArenaManager.get(server).arenaAt(pillager.blockPosition()).orElse(null);

		if (arena == null || !arena.active) return;

		pillager.getPersistentData().putBoolean("F3VS_ARENA_MOB", true);

		// Checking first keeps an existing crossbow, with its tag data, from being replaced on
		// every tick.
		if (!pillager.getMainHandItem().is(Items.CROSSBOW)) {
			pillager.setItemInHand(
					InteractionHand.MAIN_HAND,
					new ItemStack(Items.CROSSBOW)
			);

			pillager.setItemSlot(
					EquipmentSlot.MAINHAND,
					new ItemStack(Items.CROSSBOW)
			);
		}

		// The attribute can be absent, so the base value is set only when it exists.
		if (pillager.getAttribute(Attributes.FOLLOW_RANGE) != null) {
			pillager.getAttribute(Attributes.FOLLOW_RANGE).setBaseValue(48.0D);
		}

		// The target is looked up in this level only, so a player in another dimension or offline
		// gives null and the current target stays.
		Player target = arena.playerId == null ? null : server.getPlayerByUUID(arena.playerId);

		if (target != null && target.isAlive()) {
			pillager.setTarget(target);
		}
	}
}
