/*
 * Tests the mod's special items and gear in one arena by driving commands, ticks, kills and item
 * use. They cover the Fallen Champion duel between waves 51 and 52, the hourglass's effect on
 * tracked mobs with its cooldown and its grant on low-health kills, the wave cleaver being limited
 * to the active runner, the aqeeq gear's attributes and durability, and the creative tab listings.
 * The helpers share GameTestBase's level, server and CORE. run starts a run as an operator, jumps
 * to a wave with setwave and waits 45 ticks for mobs, and kill deals 10000 damage to the first n
 * arena mobs.
 */
package com.garvilin.challengearena;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garvilin.challengearena.arena.ArenaManager;
import com.garvilin.challengearena.entity.FallenChampionEntity;
import com.garvilin.challengearena.registry.ModCreativeTab;
import com.garvilin.challengearena.registry.ModItems;

import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.ForgeMod;

import org.junit.jupiter.api.Test;

class SpecialItemsTest extends GameTestBase {
    /**
     * A 40 by 40 block box around the origin over the full height, used to search for champions
     * and lightning bolts.
     */
    private static final AABB AREA = new AABB(-20, 0, -20, 20, 256, 20);

    private void cmd(ServerPlayer p, String c) {
        // Every command gets the f3vsarena root, so cmd(p, "setwave 5") runs "f3vsarena setwave 5"
        // as p.
        server.getCommands().performPrefixedCommand(p.createCommandSourceStack(), "f3vsarena " + c);
    }

    /** An operator runner whose run is set to the wave, its mobs spawned. */
    private ServerPlayer run(int wave) {
        ServerPlayer p = setUpArena("Runner");
        p.setPermissionLevel(2);
        startRun(p);
        cmd(p, "setwave " + wave);
        ticks(45);
        return p;
    }

    private void kill(ServerPlayer p, int n) {
        List<Mob> ms = arenaMobs();
        // Fetches the list once, so n larger than its size throws IndexOutOfBoundsException; each
        // call sees the mobs as they are at that moment.
        for (int i = 0; i < n; i++) ms.get(i).hurt(level.damageSources().playerAttack(p), 10000);
    }

    private static long count(ServerPlayer p, String text) {
        // Counts every message containing the text, so a repeated grant or use shows as a rising
        // count.
        return p.messages.stream().filter(m -> m.getString().contains(text)).count();
    }

    private void use(ServerPlayer p) {
        p.gameMode.useItem(InteractionHand.MAIN_HAND);
    }

    @Test
    void fallenChampionDuelAtWave52OfAHardArena() {
        ServerPlayer p = setUpArena("Runner");
        p.setPermissionLevel(2);
        p.getInventory().items.set(p.getInventory().selected, ItemStack.EMPTY);
        // With an empty hand the core click opens its menu; the two PICKUP clicks on slots 8 then
        // 12 happen before startRun.
        p.gameMode.useItemOn(InteractionHand.MAIN_HAND, CORE);
        p.containerMenu.m_150399_(8, 0, ClickType.PICKUP, p);
        p.containerMenu.m_150399_(12, 0, ClickType.PICKUP, p);
        startRun(p);
        cmd(p, "setwave 51");
        // The rest after wave 50 comes first.
        for (int i = 0; i < 400 && arenaMobs().isEmpty(); i++) ticks(1);
        ItemStack sword = hold(p, Items.NETHERITE_SWORD);
        // The damaged sword and 4 health are set before the last wave 51 kill, so the asserts can
        // show both restored: damage 0 and health 20.
        sword.setDamageValue(300);
        kill(p, arenaMobs().size());
        p.setHealth(4);
        ticks(1);
        List<FallenChampionEntity> cs = level.getEntitiesOfClass(FallenChampionEntity.class, AREA, e -> true);
        assertEquals(1, cs.size());
        FallenChampionEntity c = cs.get(0);
        // The same set object is checked for the rest of the test, and the later size check passes
        // only because the arena keeps updating it.
        Set<UUID> tracked = ArenaManager.get(level).getArena(CORE).mobs;
        assertTrue(chat(p).contains("Fallen Champion duel started!"));
        assertEquals("Fallen Champion", c.getCustomName().getString());
        assertTrue(c.getMainHandItem().is(Items.NETHERITE_SWORD));
        assertEquals(400.0f, c.getMaxHealth());
        assertEquals(20.0f, p.getHealth());
        assertEquals(0, sword.getDamageValue());
        boolean bolt = false;
        // By the box's corner, teleports beside the runner still land inside the box.
        p.setPos(5.5, 65, 5.5);
        for (int i = 0; i < 600; i++) {
            ticks(1);
            // Every tick for 600 ticks, the champion must keep p as its target and stay strictly
            // within x and z from -6 to 7.
            assertTrue(c.getTarget() == p && c.getX() > -6 && c.getX() < 7 && c.getZ() > -6 && c.getZ() < 7);
            // Wave 52 waits: the champion is the only tracked mob.
            assertEquals(Set.of(c.getUUID()), tracked);
            // bolt latches true as soon as any lightning bolt appears in AREA during the loop.
            bolt |= !level.getEntitiesOfClass(LightningBolt.class, AREA, e -> true).isEmpty();
        }
        assertTrue(bolt);
        c.hurt(level.damageSources().playerAttack(p), 1000);
        // 1000 damage ends the duel; the wave 52 message follows at once.
        assertTrue(chat(p).contains("Fallen Champion defeated. Wave 52 begins."));
        ticks(40);
        assertTrue(level.getEntitiesOfClass(FallenChampionEntity.class, AREA, Mob::isAlive).isEmpty());
        // Forty ticks on, the champion is gone, more than 50 mobs are tracked, and currentWave
        // reads 53.
        assertTrue(tracked.size() > 50);
        assertEquals(53, ArenaManager.get(level).getArena(CORE).currentWave);
    }

    @Test
    void hourglassSlowsTrackedMobsOnlyDuringARunWithMobs() {
        ServerPlayer p = setUpArena("Runner");
        Item glass = ModItems.LAST_STAND_HOURGLASS.get();
        ItemStack h = hold(p, glass);
        use(p);
        // Before startRun the item is refused.
        assertTrue(chat(p).contains("can only be used during an active arena run"));
        p.setPermissionLevel(2);
        startRun(p);
        h = hold(p, glass);
        use(p);
        // During a run but with no mobs close enough, the use is refused and the stack keeps its
        // single item.
        assertTrue(chat(p).contains("No arena enemies are close enough"));
        assertEquals(1, h.getCount());
        cmd(p, "setwave 50");
        ticks(45);
        // With this abilities flag set, the use succeeds but the count stays at 1. Later, with the
        // flag cleared, a successful use drops it to 0.
        p.m_150110_().f_35937_ = true;
        use(p);
        assertEquals(1, count(p, "LAST STAND!"));
        assertEquals(1, h.getCount());
        List<Mob> ms = arenaMobs();
        assertTrue(ms.size() > 10);
        for (Mob m : ms) {
            boolean boss = m.hasCustomName();
            // Named mobs get amplifier 1 and all others 3, each lasting 200 ticks.
            assertEquals(boss ? 1 : 3, m.getEffect(MobEffects.f_19597_).getAmplifier());
            assertEquals(200, m.getEffect(MobEffects.f_19597_).getDuration());
        }
        // At least one named mob must exist, so the amplifier-1 branch is actually checked.
        assertTrue(ms.stream().anyMatch(Mob::hasCustomName));
        p.m_150110_().f_35937_ = false;
        // A use 598 ticks after the first one adds no LAST STAND! message, while one 600 ticks
        // after it succeeds and uses up the stack.
        ticks(598);
        use(p);
        assertEquals(1, count(p, "LAST STAND!"));
        ticks(2);
        use(p);
        assertEquals(2, count(p, "LAST STAND!"));
        assertEquals(0, h.getCount());
    }

    @Test
    void hourglassGrantedOnLowHealthKillsAmidManyMobs() {
        ServerPlayer p = run(60);
        String g = "grants you a Last Stand Hourglass";
        p.setHealth(10);
        kill(p, 11);
        p.setHealth(20);
        kill(p, 11);
        p.setHealth(10);
        hold(p, ModItems.LAST_STAND_HOURGLASS.get());
        // The grant is withheld for eleven kills at 10 health, for eleven at full health, and for
        // a low-health kill while an hourglass is held; only the kill after the inventory is
        // emptied grants one.
        kill(p, 1);
        assertEquals(0, count(p, g));
        p.getInventory().items.replaceAll(s -> ItemStack.EMPTY);
        kill(p, 1);
        assertEquals(1, count(p, g));
        assertTrue(p.getInventory().items.stream().anyMatch(s -> s.is(ModItems.LAST_STAND_HOURGLASS.get())));
        p.getInventory().items.replaceAll(s -> ItemStack.EMPTY);
        // Twenty-two more low-health kills with an empty inventory grant nothing new, yet one kill
        // after 3600 more ticks grants a second.
        kill(p, 22);
        assertEquals(1, count(p, g));
        ticks(3600);
        kill(p, 1);
        assertEquals(2, count(p, g));
    }

    @Test
    void waveCleaverClearsOnlyTheRunnersArena() {
        ServerPlayer p = run(1);
        // Other stands in the arena but is not the runner, so the cleaver refuses and the mobs
        // stay.
        ServerPlayer o = player("Other", 0.5, 65, 0.5);
        hold(o, ModItems.WAVE_CLEAVER.get());
        use(o);
        assertTrue(chat(o).contains("works only while you are the active arena player"));
        int n = arenaMobs().size();
        assertTrue(n > 0);
        hold(p, ModItems.WAVE_CLEAVER.get());
        use(p);
        // The message reports n, the count taken before use; within 50 ticks the Wave 2 title
        // shows and new mobs exist.
        assertTrue(chat(p).contains("Debug: cleared " + n + " arena mobs. Next wave incoming."));
        assertTrue(arenaMobs().isEmpty());
        ticks(50);
        assertTrue(titles(p).contains("Wave 2"));
        assertFalse(arenaMobs().isEmpty());
    }

    @Test
    void aqeeqGearTakesItsTierAndMaterial() {
        ServerPlayer p = player("P", 0, 65, 0);
        Item sword = ModItems.AQEEQ_SWORD.get();
        hold(p, sword);
        // One tick lets the held item's modifiers apply before the attributes are read.
        ticks(1);
        assertEquals(21, p.getAttributeValue(Attributes.f_22281_));
        assertEquals(7, p.getAttributeValue(Attributes.f_22283_));
        assertEquals(8, p.getAttributeValue(ForgeMod.ENTITY_REACH.get()));
        for (EquipmentSlot s : EquipmentSlot.values()) {
            // For every slot but main hand, the sword's m_7167_ result equals the netherite
            // sword's.
            if (s != EquipmentSlot.MAINHAND) assertEquals(Items.NETHERITE_SWORD.m_7167_(s), sword.m_7167_(s));
        }
        // Values for pickaxe, axe and shovel in list order; each of these tools has 5200 max
        // damage.
        double[] dmg = {14, 20, 13.5};
        List<Item> tools = List.of(ModItems.AQEEQ_PICKAXE.get(), ModItems.AQEEQ_AXE.get(), ModItems.AQEEQ_SHOVEL.get());
        for (int i = 0; i < 3; i++) {
            hold(p, tools.get(i));
            ticks(1);
            assertEquals(dmg[i], p.getAttributeValue(Attributes.f_22281_));
            assertEquals(5200, tools.get(i).getMaxDamage());
        }
        List<Item> armour = List.of(ModItems.AQEEQ_BOOTS.get(), ModItems.AQEEQ_LEGGINGS.get(),
                ModItems.AQEEQ_CHESTPLATE.get(), ModItems.AQEEQ_HELMET.get());
        // These are the vanilla per-slot bases 13, 15, 16 and 11 (boots to helmet) times 45, for
        // example 13 × 45 = 585.
        int[] dur = {585, 675, 720, 495};
        for (int i = 0; i < 4; i++) {
            p.getInventory().armor.set(i, new ItemStack(armour.get(i)));
            assertEquals(dur[i], armour.get(i).getMaxDamage());
        }
        ticks(1);
        // With all four pieces worn, the two attributes read 30 and 0.8 one tick later.
        assertEquals(30, p.getAttributeValue(Attributes.f_22284_));
        assertEquals(0.8, p.getAttributeValue(Attributes.f_22278_), 1e-6);
    }

    @Test
    void creativeTabsListTheModItems() {
        // The joined names must match in order, and the hourglass is not in the main tab.
        assertEquals("arena_core,arena_start_button,leaderboard,spawn_marker,reward_chest,arena_edit_key,"
                + "arena_wand,arena_chest_wand,wave_cleaver,aqeeq_ingot,aqeeq_sword,aqeeq_pickaxe,aqeeq_axe,"
                + "aqeeq_shovel,aqeeq_helmet,aqeeq_chestplate,aqeeq_leggings,aqeeq_boots",
                ModCreativeTab.MAIN.get().getDisplayItems().stream().map(s -> s.getItem().toString())
                        .collect(Collectors.joining(",")));
        // The hourglass must appear exactly once in each of these three vanilla tabs, looked up by
        // id.
        for (String tab : List.of("ingredients", "combat", "tools_and_utilities")) {
            assertEquals(1, BuiltInRegistries.CREATIVE_MODE_TAB.getValue(new ResourceLocation(tab)).getDisplayItems()
                    .stream().filter(s -> s.is(ModItems.LAST_STAND_HOURGLASS.get())).count());
        }
    }
}
