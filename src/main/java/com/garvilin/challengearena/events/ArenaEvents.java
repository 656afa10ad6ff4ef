/*
 * Connects server events to each level's ArenaManager. It registers the f3vsarena command tree,
 * ticks the manager at the end of every server level tick, and applies arena rules to mobs,
 * blocks, explosions and loot. onEntityJoin is where arena membership starts: a Mob that is also
 * an Enemy joining inside an active arena gets the F3VS_ARENA_MOB persistent flag, and its UUID
 * goes into arena.mobs. onExplosion, onTarget and onAttack look mobs up in arena.mobs, while
 * onDrops and onXP read the persistent flag instead.
 */
package com.garvilin.challengearena.events;

import com.garvilin.challengearena.arena.ArenaManager;
import com.garvilin.challengearena.arena.ArenaState;
import com.garvilin.challengearena.config.F3VSCommonConfig;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class ArenaEvents {
    @SubscribeEvent
    public void onCommands(RegisterCommandsEvent event) {
        // Every subcommand requires permission level 2, setwave accepts only 1 to 1000 and a preset
        // name is one word (preset export hard_v2). Each one acts on the manager for the command
        // source's level.
        event.getDispatcher().register(Commands.m_82127_("f3vsarena")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("stop").executes(ctx -> ArenaManager.get(ctx.getSource().m_81372_()).commandStopAll(ctx.getSource())))
                .then(Commands.m_82127_("skipwave").executes(ctx -> ArenaManager.get(ctx.getSource().m_81372_()).commandSkipWave(ctx.getSource())))
                .then(Commands.m_82127_("setwave").then(Commands.m_82129_("wave", IntegerArgumentType.integer(1, 1000))
                        .executes(ctx -> ArenaManager.get(ctx.getSource().m_81372_()).commandSetWave(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "wave")))))
                .then(Commands.m_82127_("leaderboard").then(Commands.m_82127_("reset").executes(ctx -> ArenaManager.get(ctx.getSource().m_81372_()).commandResetLeaderboard(ctx.getSource()))))
                .then(Commands.m_82127_("preset")
                        .then(Commands.m_82127_("export").then(Commands.m_82129_("name", StringArgumentType.word())
                                .executes(ctx -> ArenaManager.get(ctx.getSource().m_81372_()).commandPreset(ctx.getSource(), StringArgumentType.getString(ctx, "name"), true))))
                        .then(Commands.m_82127_("import").then(Commands.m_82129_("name", StringArgumentType.word())
                                .executes(ctx -> ArenaManager.get(ctx.getSource().m_81372_()).commandPreset(ctx.getSource(), StringArgumentType.getString(ctx, "name"), false)))))
                .then(Commands.m_82127_("info").executes(ctx -> ArenaManager.get(ctx.getSource().m_81372_()).commandInfo(ctx.getSource()))));
    }

    /**
     * The tick event fires for both phases; acting only on END ticks each manager once per level
     * tick, and client levels are skipped.
     */
    @SubscribeEvent
    public void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel server)) return;
        ArenaManager.get(server).tick();
    }

    @SubscribeEvent
    public void onEntityJoin(EntityJoinLevelEvent event) {
        if (!(event.getLevel() instanceof ServerLevel server)) return;
        var entity = event.getEntity();
        // Both checks are required, so a Mob that is not an Enemy, or an Enemy that is not a Mob,
        // is never enrolled.
        if (!(entity instanceof Mob mob) || !(entity instanceof Enemy)) return;
        ArenaManager manager = ArenaManager.get(server);
        // Inactive arenas leave the mob untouched. A target is set only when arena.playerId
        // resolves to a player in this level.
        manager.arenaAt(entity.m_20183_()).ifPresent(arena -> {
            if (!arena.active) return;
            entity.getPersistentData().m_128379_("F3VS_ARENA_MOB", true);
            arena.mobs.add(entity.m_20148_());
            var activePlayer = server.m_46003_(arena.playerId);
            if (activePlayer != null) mob.m_6710_(activePlayer);
            mob.m_21530_();
        });
    }

    @SubscribeEvent
    public void onExplosion(ExplosionEvent.Detonate event) {
        if (!(event.getLevel() instanceof ServerLevel server)) return;
        ArenaManager manager = ArenaManager.get(server);
        // The direct entity is preferred and the indirect one is used only if there is none; a
        // null result goes straight to the block filter below.
        Entity direct = event.getExplosion().m_253049_();
        if (direct == null) direct = event.getExplosion().m_252906_();
        if (direct != null) {
            // For a source listed in an active arena that forbids explosions, every block is
            // spared and every affected entity except that arena's player is removed; if the
            // player is not found, no entity is affected. The first such arena ends the handler. A
            // source whose arena allows explosions falls through to the general filter.
            for (ArenaState arena : manager.all()) {
                if (!arena.active || !arena.mobs.contains(direct.m_20148_())) continue;
                if (arena.settings.allowExplosions) continue;
                var activePlayer = server.m_46003_(arena.playerId);
                event.getAffectedBlocks().clear();
                event.getAffectedEntities().removeIf(entity -> activePlayer == null || entity != activePlayer);
                return;
            }
        }
        // Drops each block that lies in an active arena with allowExplosions false.
        event.getAffectedBlocks().removeIf(pos -> manager.arenaAt(pos).map(a -> a.active && !a.settings.allowExplosions).orElse(false));
    }

    @SubscribeEvent
    public void onBreak(net.minecraftforge.event.level.BlockEvent.BreakEvent event) {
        if (!(event.getLevel() instanceof ServerLevel server)) return;
        // Applies to every breaker, operators included; inactive arenas, or arenas with
        // allowBreaking set, do not cancel.
        ArenaManager.get(server).arenaAt(event.getPos()).ifPresent(arena -> { if (arena.active && !arena.settings.allowBreaking) event.setCanceled(true); });
    }

    @SubscribeEvent
    public void onPlace(net.minecraftforge.event.level.BlockEvent.EntityPlaceEvent event) {
        if (!(event.getLevel() instanceof ServerLevel server)) return;
        ArenaManager.get(server).arenaAt(event.getPos()).ifPresent(arena -> { if (arena.active && !arena.settings.allowPlacingDuringWaves) event.setCanceled(true); });
    }

    /**
     * Each arena mob is pulled back onto its arena's player whenever its target changes; if that
     * player is not in this level, the new target stands.
     */
    @SubscribeEvent
    public void onTarget(LivingChangeTargetEvent event) {
        if (!(event.getEntity().m_9236_() instanceof ServerLevel server)) return;
        ArenaManager manager = ArenaManager.get(server);
        for (ArenaState arena : manager.all()) {
            if (!arena.active || !arena.mobs.contains(event.getEntity().m_20148_())) continue;
            var activePlayer = server.m_46003_(arena.playerId);
            if (activePlayer != null && event.getNewTarget() != activePlayer) event.setNewTarget(activePlayer);
        }
    }

    @SubscribeEvent
    public void onAttack(LivingAttackEvent event) {
        if (!(event.getEntity().m_9236_() instanceof ServerLevel server)) return;
        // Events with no attacker entity are ignored. Within an active arena, damage between two
        // of its mobs is cancelled, and so is damage by one of its mobs to anyone but that arena's
        // player. For example, an arena zombie hitting a bystander is cancelled.
        Entity attacker = event.getSource().m_7639_();
        if (attacker == null) return;
        ArenaManager manager = ArenaManager.get(server);
        for (ArenaState arena : manager.all()) {
            if (!arena.active) continue;
            boolean attackerArena = arena.mobs.contains(attacker.m_20148_());
            boolean victimArena = arena.mobs.contains(event.getEntity().m_20148_());
            if (attackerArena && victimArena) { event.setCanceled(true); return; }
            if (attackerArena) {
                var activePlayer = server.m_46003_(arena.playerId);
                if (activePlayer != null && event.getEntity() == activePlayer) continue;
                event.setCanceled(true); return;
            }
        }
    }

    /**
     * The config value is the default. An arena found at the death position, whether active or
     * not, overrides it with disableMobLoot, so config true with an arena setting of false keeps
     * the drops.
     */
    @SubscribeEvent
    public void onDrops(LivingDropsEvent event) {
        if (!event.getEntity().getPersistentData().m_128471_("F3VS_ARENA_MOB")) return;
        boolean disable = F3VSCommonConfig.DISABLE_ARENA_MOB_LOOT.get();
        if (event.getEntity().m_9236_() instanceof ServerLevel server) {
            disable = ArenaManager.get(server).arenaAt(event.getEntity().m_20183_()).map(a -> a.settings.disableMobLoot).orElse(disable);
        }
        if (disable) event.getDrops().clear();
    }

    /**
     * Same lookup as onDrops, using DISABLE_ARENA_MOB_XP and disableMobXp; when disabled, the
     * dropped experience is set to 0.
     */
    @SubscribeEvent
    public void onXP(LivingExperienceDropEvent event) {
        if (!event.getEntity().getPersistentData().m_128471_("F3VS_ARENA_MOB")) return;
        boolean disable = F3VSCommonConfig.DISABLE_ARENA_MOB_XP.get();
        if (event.getEntity().m_9236_() instanceof ServerLevel server) {
            disable = ArenaManager.get(server).arenaAt(event.getEntity().m_20183_()).map(a -> a.settings.disableMobXp).orElse(disable);
        }
        if (disable) event.setDroppedExperience(0);
    }
}
