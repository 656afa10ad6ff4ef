/*
 * Serves a 27-slot button grid for one arena core block, followed by the player's 27 inventory
 * slots and 9 hotbar slots. The button stacks live in a private SimpleContainer that setupButtons
 * rebuilds from the current page number. A click on any of the first 27 slots goes to handle,
 * which either turns the page or calls an ArenaManager method with the core's position, and then
 * the grid is redrawn. The page index lives only in this menu object, so every newly built menu
 * starts on the main page.
 */
package com.garvilin.challengearena.menu;

import com.garvilin.challengearena.arena.ArenaManager;
import com.garvilin.challengearena.registry.ModItems;
import com.garvilin.challengearena.registry.ModMenus;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class CoreDashboardMenu extends AbstractContainerMenu {
    /**
     * Every ArenaManager call that targets a core uses this position, and m_6875_ measures the
     * player's reach from it.
     */
    private final BlockPos corePos;
    /**
     * Holds display stacks only; its size of 27 matches the 3x9 grid and the 0..26 slot range
     * intercepted in m_150399_.
     */
    private final SimpleContainer buttons = new SimpleContainer(27);
    /**
     * Stays within 0..3 because handle changes it only through floorMod; 0 is main, 1 quick setup,
     * 2 rewards, and any other value shows the rules page.
     */
    private int page = 0;

    public CoreDashboardMenu(int id, Inventory inv, BlockPos corePos){
        super(ModMenus.CORE_DASHBOARD.get(), id);
        this.corePos = corePos;
        // Fills the container before the slots wrap it, so the first view shows page 0.
        setupButtons();
        int s=0;
        // 3x9 button grid, then player inventory and hotbar
        for(int y=0;y<3;y++)for(int x=0;x<9;x++) m_38897_(new DashboardSlot(buttons,s++,8+x*18,18+y*18));
        // Inventory indices 9..35 become menu slots 27..53 in rows at y 84, 102 and 120; the
        // hotbar indices 0..8 then become menu slots 54..62 at y 142.
        for(int y=0;y<3;y++)for(int x=0;x<9;x++) m_38897_(new Slot(inv,x+y*9+9,8+x*18,84+y*18));
        for(int x=0;x<9;x++) m_38897_(new Slot(inv,x,8+x*18,142));
    }

    public BlockPos getCorePos(){ return corePos; }

    private void setupButtons(){
        // Every slot gets the filler stack first, so no button from the previous page survives a
        // page change; the blank name leaves the filler's own name in place.
        for(int i=0;i<27;i++) buttons.m_6836_(i, named(Items.f_42183_.m_7968_(), "", ChatFormatting.GRAY));
        // Slots 0 and 8, the corners of the top row, hold the same navigation buttons on every
        // page.
        buttons.m_6836_(0, named(Items.f_42412_.m_7968_(), "Previous Page", ChatFormatting.YELLOW));
        buttons.m_6836_(8, named(Items.f_42412_.m_7968_(), "Next Page", ChatFormatting.YELLOW));
        if(page==0) mainPage();
        else if(page==1) quickPage();
        else if(page==2) rewardPage();
        else rulesPage();
    }

    private void mainPage(){
        buttons.m_6836_(4, named(Items.f_42686_.m_7968_(), "Arena Core - Main", ChatFormatting.GOLD));
        buttons.m_6836_(10, named(Items.f_42540_.m_7968_(), "Start Arena", ChatFormatting.GREEN));
        buttons.m_6836_(11, named(Items.f_42616_.m_7968_(), "Ready / Not Ready", ChatFormatting.GREEN));
        buttons.m_6836_(12, named(ModItems.ARENA_EDIT_KEY.get().m_7968_(), "Edit Mode: build setup", ChatFormatting.GOLD));
        buttons.m_6836_(13, named(Items.f_42517_.m_7968_(), "Show Current Settings", ChatFormatting.AQUA));
        buttons.m_6836_(14, named(Items.f_42737_.m_7968_(), "Skip Current Wave", ChatFormatting.LIGHT_PURPLE));
        buttons.m_6836_(15, named(Items.f_42127_.m_7968_(), "Stop Arena", ChatFormatting.RED));
        buttons.m_6836_(16, named(Items.f_42153_.m_7968_(), "Reset Leaderboard", ChatFormatting.DARK_RED));
    }

    private void quickPage(){
        buttons.m_6836_(4, named(Items.f_42522_.m_7968_(), "Quick Setup - choose one", ChatFormatting.AQUA));
        buttons.m_6836_(9, named(Items.f_41870_.m_7968_(), "DEFAULT: original F3VS, Aqeeq rewards ON", ChatFormatting.WHITE));
        buttons.m_6836_(10, named(Items.f_41875_.m_7968_(), "EASY: easier, Aqeeq weapons/armor OFF", ChatFormatting.GREEN));
        buttons.m_6836_(11, named(Items.f_41874_.m_7968_(), "NORMAL: balanced, Aqeeq ON", ChatFormatting.YELLOW));
        buttons.m_6836_(12, named(Items.f_41871_.m_7968_(), "HARD: harder, better rewards, Aqeeq ON", ChatFormatting.GOLD));
        buttons.m_6836_(13, named(Items.f_41937_.m_7968_(), "NIGHTMARE: very hard, Aqeeq ON", ChatFormatting.RED));
        buttons.m_6836_(14, named(Items.f_42679_.m_7968_(), "BOSS RUSH: bosses, Aqeeq ON", ChatFormatting.DARK_RED));
        buttons.m_6836_(15, named(Items.f_42009_.m_7968_(), "LOOT RUN: easier rewards, Aqeeq OFF", ChatFormatting.GOLD));
        buttons.m_6836_(16, named(Items.f_42740_.m_7968_(), "SERVER SAFE: 4 players + ready", ChatFormatting.BLUE));
    }

    private void rewardPage(){
        buttons.m_6836_(4, named(Items.f_42009_.m_7968_(), "Reward Editor - no JSON needed", ChatFormatting.GOLD));
        buttons.m_6836_(9, named(Items.f_41978_.m_7968_(), "Wave -10", ChatFormatting.RED));
        buttons.m_6836_(10, named(Items.f_42451_.m_7968_(), "Wave -1", ChatFormatting.RED));
        buttons.m_6836_(11, named(Items.f_42516_.m_7968_(), "Show selected reward wave", ChatFormatting.AQUA));
        buttons.m_6836_(12, named(Items.f_42525_.m_7968_(), "Wave +1", ChatFormatting.GREEN));
        buttons.m_6836_(13, named(Items.f_42054_.m_7968_(), "Wave +10", ChatFormatting.GREEN));
        buttons.m_6836_(14, named(Items.f_42108_.m_7968_(), "SAVE Reward Chest as this wave reward", ChatFormatting.GOLD));
        buttons.m_6836_(15, named(Items.f_42127_.m_7968_(), "Clear this wave custom reward", ChatFormatting.RED));
        buttons.m_6836_(16, named(Items.f_42351_.m_7968_(), "Custom Rewards ON/OFF", ChatFormatting.LIGHT_PURPLE));
        buttons.m_6836_(22, named(Items.f_42686_.m_7968_(), "Aqeeq weapons/armor rewards ON/OFF", ChatFormatting.DARK_PURPLE));
    }

    private void rulesPage(){
        buttons.m_6836_(4, named(Items.f_42740_.m_7968_(), "Arena Rules", ChatFormatting.BLUE));
        buttons.m_6836_(10, named(Items.f_42276_.m_7968_(), "Building during run ON/OFF", ChatFormatting.GREEN));
        buttons.m_6836_(11, named(Items.f_42385_.m_7968_(), "Breaking during run ON/OFF", ChatFormatting.YELLOW));
        buttons.m_6836_(12, named(Items.f_41999_.m_7968_(), "Placing blocks during waves ON/OFF", ChatFormatting.AQUA));
        buttons.m_6836_(13, named(Items.f_41996_.m_7968_(), "Explosions damage arena ON/OFF", ChatFormatting.RED));
        buttons.m_6836_(14, named(Items.f_42545_.m_7968_(), "Show arena border ON/OFF", ChatFormatting.LIGHT_PURPLE));
        buttons.m_6836_(15, named(Items.f_42583_.m_7968_(), "Mob loot ON/OFF", ChatFormatting.GRAY));
        buttons.m_6836_(16, named(Items.f_42612_.m_7968_(), "Mob XP ON/OFF", ChatFormatting.GRAY));
    }

    /**
     * Renames only when the name is not blank and returns the stack it was given, so each caller
     * passes a fresh m_7968_() stack.
     */
    private static ItemStack named(ItemStack stack, String name, ChatFormatting color){
        if(!name.isBlank()) stack.m_41714_(Component.m_237113_(name).m_130940_(color));
        return stack;
    }

    @Override
    public void m_150399_(int slotId, int button, ClickType clickType, Player player){
        // Ids 0..26 are the button grid and never reach super. The grid is redrawn after handle
        // even when handle returns early, so the view always matches the current page.
        if(slotId >= 0 && slotId < 27){
            handle(slotId, player);
            setupButtons();
            return;
        }
        super.m_150399_(slotId, button, clickType, player);
    }

    private void handle(int slot, Player player){
        // Outside a ServerPlayer in a ServerLevel nothing changes, not even the page; only the
        // redraw in the caller still runs.
        if(!(player instanceof ServerPlayer sp) || !(player.m_9236_() instanceof ServerLevel sl)) return;
        ArenaManager mgr = ArenaManager.get(sl);
        // Wraps in both directions: from page 0, slot 0 gives floorMod(-1, 4) = 3, the rules page;
        // from page 3, slot 8 gives floorMod(4, 4) = 0.
        if(slot == 0) { page = Math.floorMod(page - 1, 4); return; }
        if(slot == 8) { page = Math.floorMod(page + 1, 4); return; }
        // A slot missing from a page's switch, filler included, does nothing.
        if(page == 0){
            switch(slot){
                case 10 -> mgr.startArena(corePos, player);
                // The boolean returned by toggleReady is the state reported to the player in chat.
                case 11 -> { boolean r = mgr.toggleReady(corePos, player); player.m_5661_(Component.m_237113_(r?"Ready":"Not Ready").m_130940_(ChatFormatting.GREEN), false); }
                case 12 -> { boolean ed = mgr.toggleEditMode(corePos); player.m_5661_(Component.m_237113_(ed?"Edit Mode ON":"Edit Mode OFF").m_130940_(ChatFormatting.GOLD), false); }
                case 13 -> mgr.showSettings(corePos, player);
                // These three take the value sp.m_20203_() gives instead of corePos, so they do
                // not name this core.
                case 14 -> mgr.commandSkipWave(sp.m_20203_());
                case 15 -> mgr.commandStopAll(sp.m_20203_());
                case 16 -> mgr.commandResetLeaderboard(sp.m_20203_());
            }
        } else if(page == 1){
            switch(slot){
                // These strings are the preset keys sent to ArenaManager; the button labels set in
                // quickPage are for display only.
                case 9 -> mgr.applyQuickPreset(corePos, "default", player);
                case 10 -> mgr.applyQuickPreset(corePos, "easy", player);
                case 11 -> mgr.applyQuickPreset(corePos, "normal", player);
                case 12 -> mgr.applyQuickPreset(corePos, "hard", player);
                case 13 -> mgr.applyQuickPreset(corePos, "nightmare", player);
                case 14 -> mgr.applyQuickPreset(corePos, "bossrush", player);
                case 15 -> mgr.applyQuickPreset(corePos, "loot", player);
                case 16 -> mgr.applyQuickPreset(corePos, "server", player);
            }
        } else if(page == 2){
            switch(slot){
                case 9 -> mgr.rewardWave(corePos, -10, player);
                case 10 -> mgr.rewardWave(corePos, -1, player);
                // This is the same call as the main page's settings button.
                case 11 -> mgr.showSettings(corePos, player);
                case 12 -> mgr.rewardWave(corePos, 1, player);
                case 13 -> mgr.rewardWave(corePos, 10, player);
                case 14 -> mgr.saveRewardChestAsWaveReward(corePos, player);
                case 15 -> mgr.clearWaveReward(corePos, player);
                // toggleBool picks the setting by its string key. Slot 22, in the middle of the
                // bottom row, is the only reward button outside the second row.
                case 16 -> mgr.toggleBool(corePos, "customRewards", player);
                case 22 -> mgr.toggleBool(corePos, "aqeeq", player);
            }
        } else {
            // Reached for page 3, the only remaining value that floorMod allows.
            switch(slot){
                case 10 -> mgr.toggleBool(corePos, "build", player);
                case 11 -> mgr.toggleBool(corePos, "break", player);
                case 12 -> mgr.toggleBool(corePos, "place", player);
                case 13 -> mgr.toggleBool(corePos, "explosion", player);
                case 14 -> mgr.toggleBool(corePos, "boundary", player);
                case 15 -> mgr.toggleBool(corePos, "loot", player);
                case 16 -> mgr.toggleBool(corePos, "xp", player);
            }
        }
    }

    /**
     * Returns ItemStack.f_41583_ for every index and touches no slot.
     */
    @Override public ItemStack m_7648_(Player player, int index){ return ItemStack.f_41583_; }
    /**
     * The check uses the centre of the core block: for a core at (10, 64, 10) it measures to
     * (10.5, 64.5, 10.5) and allows any result up to 64.
     */
    @Override public boolean m_6875_(Player player){ return player.m_20275_(corePos.m_123341_()+0.5, corePos.m_123342_()+0.5, corePos.m_123343_()+0.5) <= 64; }
}
