/*
 * Exercises the reward chest in JUnit tests against the level and server from GameTestBase. The
 * tests cover placing the chest, its lid opening and closing over ticks, who may open it once a
 * run has stored rewards, moving stacks through its menu across a save and reload, and the chest
 * wand's hint and refusal messages. Every test works on the fixed CHEST position, and each one
 * places its chest there through placeChest, directly or by way of runToReward. runToReward
 * supplies an owned chest that is already filled with tier 1 rewards.
 */
package com.garvilin.challengearena;

import static org.junit.jupiter.api.Assertions.*;

import com.garvilin.challengearena.block.ArenaRewardChestBlock;
import com.garvilin.challengearena.blockentity.RewardChestBlockEntity;
import com.garvilin.challengearena.menu.RewardChestMenu;
import com.garvilin.challengearena.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.game.ClientboundOpenScreenPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;

import org.junit.jupiter.api.Test;

class RewardChestTest extends GameTestBase {
    /**
     * Later reads of the block state and block entity all use this position, so placeChest must
     * put the chest exactly here, on the block set just below it.
     */
    private static final BlockPos CHEST = new BlockPos(12, 65, 0);

    private void placeChest(ServerPlayer p) {
        // Flag 3 is the usual Minecraft pair of flags 1 | 2, which updates neighbours and sends
        // the change to clients.
        level.setBlock(CHEST.below(), Blocks.f_50075_.defaultBlockState(), 3);
        hold(p, ModItems.REWARD_CHEST.get());
        p.gameMode.useItemOn(InteractionHand.MAIN_HAND, CHEST.below());
    }

    private boolean open() {
        return level.getBlockState(CHEST).getValue(ArenaRewardChestBlock.OPEN);
    }

    private String title(ServerPlayer p) {
        // Reducing with (a, b) -> b keeps the last open-screen packet, so after several openings
        // only the latest title is compared.
        return p.packets.stream().filter(t -> t instanceof ClientboundOpenScreenPacket)
                .map(t -> ((ClientboundOpenScreenPacket) t).getTitle().getString()).reduce("", (a, b) -> b);
    }

    private static String s(ItemStack st) {
        // Turns a stack into count and item, such as "16 bread", so stacks compare by value in
        // assertions.
        return st.getCount() + " " + st.getItem();
    }

    private RewardChestBlockEntity chest() {
        return (RewardChestBlockEntity) level.getBlockEntity(CHEST);
    }

    /** Links the chest with the chest wand, then a run ends with the owner leaving the box. */
    private ServerPlayer runToReward() {
        ServerPlayer p = setUpArena("Run");
        p.setPos(12.5, 65, 3.5);
        placeChest(p);
        hold(p, ModItems.ARENA_CHEST_WAND.get());
        // The wand acts only while sneaking: the chest is clicked first to select it, then the
        // core to link it, and the action bar then holds both replies.
        p.setShiftKeyDown(true);
        p.gameMode.useItemOn(InteractionHand.MAIN_HAND, CHEST);
        p.gameMode.useItemOn(InteractionHand.MAIN_HAND, CORE);
        p.setShiftKeyDown(false);
        assertEquals("Arena Reward Chest selected.\nReward Chest linked to this Arena Core.", actionBar(p));
        p.setPos(0.5, 65, 0.5);
        startRun(p);
        ticks(2);
        // This point is twenty blocks out on z; the chat check two ticks later confirms that tier
        // 1 rewards landed in the linked chest.
        p.setPos(0.5, 65, 20.5);
        ticks(2);
        assertTrue(chat(p).contains("Rewards stored in Arena Reward Chest. Tier 1"), chat(p));
        return p;
    }

    @Test
    void placedChestFacesPlayerOpensAndShutsLid() {
        ServerPlayer p = player("Any", 12.5, 65, 3.5);
        // A yaw of 180 points the player north toward the chest, so the chest is expected to face
        // back toward them, south.
        p.setYRot(180);
        placeChest(p);
        assertEquals(Direction.SOUTH, level.getBlockState(CHEST).getValue(HorizontalDirectionalBlock.f_54117_));
        // Empties the selected hotbar slot so that the click opens the chest instead of using a
        // held item.
        p.getInventory().items.set(p.getInventory().selected, ItemStack.EMPTY);
        p.gameMode.useItemOn(InteractionHand.MAIN_HAND, CHEST);
        assertTrue(open());
        assertTrue(level.playedSounds.contains(SoundEvents.f_11749_));
        assertInstanceOf(RewardChestMenu.class, p.containerMenu);
        // The last of the 63 slots, 62, is the one the menu test later maps to the player's items
        // index 8.
        assertEquals(63, p.containerMenu.f_38839_.size());
        assertEquals("F3VS Reward Chest", title(p));
        ticks(1);
        // After one tick openness reads 0.18. The open state holds through tick 99 (1 + 98) and
        // falls on tick 100.
        assertEquals(0.18f, chest().openness, 1e-4);
        ticks(98);
        assertTrue(open());
        ticks(1);
        assertFalse(open());
        ticks(1);
        // One tick after the state shuts, openness drops below prevOpenness, so the lid eases
        // closed over ticks.
        assertTrue(chest().openness < chest().prevOpenness);
    }

    @Test
    void ownedChestOpensForOwnerOpAndCreativeOnly() {
        ServerPlayer run = runToReward();
        ServerPlayer other = player("Other", 12.5, 65, 2.5);
        // Other has neither operator level nor the abilities flag yet, so it is refused with the
        // owner's name, no menu opens and the lid stays shut.
        other.gameMode.useItemOn(InteractionHand.MAIN_HAND, CHEST);
        assertEquals("Reward Chest locked for: Run", chat(other));
        assertNull(other.containerMenu);
        assertFalse(open());
        run.setPos(12.5, 65, 2.5);
        run.getInventory().items.set(run.getInventory().selected, ItemStack.EMPTY);
        run.gameMode.useItemOn(InteractionHand.MAIN_HAND, CHEST);
        assertEquals("F3VS Reward Chest | Tier 1", title(run));
        ServerPlayer op = player("Op", 12.5, 65, 2.5);
        // Permission level 2 alone is enough for this non-owner to open the chest.
        op.setPermissionLevel(2);
        op.gameMode.useItemOn(InteractionHand.MAIN_HAND, CHEST);
        assertInstanceOf(RewardChestMenu.class, op.containerMenu);
        // Setting this abilities flag on the player refused earlier is enough for its next click
        // to open the menu.
        other.m_150110_().f_35937_ = true;
        other.gameMode.useItemOn(InteractionHand.MAIN_HAND, CHEST);
        assertInstanceOf(RewardChestMenu.class, other.containerMenu);
    }

    @Test
    void menuMovesStacksAndContentsOutliveSaveAndLoad() {
        ServerPlayer p = runToReward();
        p.setPos(12.5, 65, 2.5);
        p.getInventory().items.set(p.getInventory().selected, ItemStack.EMPTY);
        p.gameMode.useItemOn(InteractionHand.MAIN_HAND, CHEST);
        // After the run, slot 0 holds 16 bread.
        String first = s(chest().m_8020_(0));
        assertEquals("16 bread", first);
        // A QUICK_MOVE on chest slot 0 lands in the player's items index 8, and a QUICK_MOVE on
        // menu slot 62 sends it back to chest slot 0.
        p.containerMenu.m_150399_(0, 0, ClickType.QUICK_MOVE, p);
        assertTrue(chest().m_8020_(0).isEmpty());
        assertEquals(first, s(p.getInventory().items.get(8)));
        p.containerMenu.m_150399_(62, 0, ClickType.QUICK_MOVE, p);
        assertTrue(p.getInventory().items.get(8).isEmpty());
        assertEquals(first, s(chest().m_8020_(0)));
        // A PICKUP on slot 1 leaves that stack on the cursor, so slot 1 is empty when the world is
        // saved.
        p.containerMenu.m_150399_(1, 0, ClickType.PICKUP, p);
        assertFalse(p.containerMenu.getCarried().isEmpty());
        assertTrue(chest().m_8020_(1).isEmpty());
        server.save();
        // level must be reassigned so that chest() reads the block entity from a new
        // MinecraftServer opened on the saved world folder.
        level = new MinecraftServer(gameDir.resolve("world")).overworld();
        assertEquals(first, s(chest().m_8020_(0)));
        assertTrue(chest().m_8020_(1).isEmpty());
        // Slot 2 was untouched, so its stack survives the reload, while the carried slot 1 stack
        // does not come back.
        assertFalse(chest().m_8020_(2).isEmpty());
    }

    @Test
    void chestWandHintsAndRefusesWithoutSelectionOrKey() {
        ServerPlayer p = setUpArena("Run");
        hold(p, ModItems.ARENA_CHEST_WAND.get());
        // Without sneaking, the wand click on the core opens no menu; an empty hand does open one,
        // as SpecialItemsTest shows.
        p.gameMode.useItemOn(InteractionHand.MAIN_HAND, CORE);
        assertNull(p.containerMenu);
        p.setShiftKeyDown(true);
        p.gameMode.useItemOn(InteractionHand.MAIN_HAND, CORE);
        assertEquals("Sneak + right-click a Reward Chest, then Sneak + right-click its Arena Core.\n"
                + "No Reward Chest selected. Sneak + right-click a Reward Chest first.", actionBar(p));
        // A second player can select a chest but cannot link it to this core, because the link
        // needs the core's own bound key.
        ServerPlayer o = player("Other", 12.5, 65, 3.5);
        placeChest(o);
        hold(o, ModItems.ARENA_CHEST_WAND.get());
        o.setShiftKeyDown(true);
        o.gameMode.useItemOn(InteractionHand.MAIN_HAND, CHEST);
        o.gameMode.useItemOn(InteractionHand.MAIN_HAND, CORE);
        assertEquals("Arena Reward Chest selected.\nThis Arena Core requires its own bound Arena Key.", actionBar(o));
    }
}
