/*
 * A 27-slot reward container that can be locked to one owner UUID, with an owner name and reward
 * tier kept alongside. Owner changes and most slot writes go through setChangedAndSync. The saved
 * tag, the m_5995_ tag and the data packet all carry the items, owner, ownerName and rewardTier.
 * tick eases a lid openness value toward the block state's OPEN property, keeping the previous
 * value so getOpenNess can interpolate.
 */
package com.garvilin.challengearena.blockentity;

import com.garvilin.challengearena.block.ArenaRewardChestBlock;
import com.garvilin.challengearena.registry.ModBlockEntities;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class RewardChestBlockEntity extends BlockEntity implements Container {
    private NonNullList<ItemStack> items = NonNullList.m_122780_(27, ItemStack.f_41583_);
    private UUID owner;
    private String ownerName = "";
    private int rewardTier = 0;
    /**
     * Neither value is saved, so a reloaded chest starts with its lid at 0 and eases toward the
     * state from there.
     */
    public float openness = 0.0F;
    public float prevOpenness = 0.0F;

    public RewardChestBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.REWARD_CHEST.get(), pos, state);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, RewardChestBlockEntity be) {
        be.prevOpenness = be.openness;
        boolean open = state.m_61138_(ArenaRewardChestBlock.OPEN) && state.m_61143_(ArenaRewardChestBlock.OPEN);
        float target = open ? 1.0F : 0.0F;
        float speed = open ? 0.18F : 0.14F;
        // Each tick closes a fixed fraction of the remaining gap, faster when opening. Starting at
        // 0 with OPEN set, openness becomes 0.18, then about 0.328.
        be.openness += (target - be.openness) * speed;
        if (Math.abs(be.openness - target) < 0.01F) be.openness = target;
    }

    /**
     * Linear blend between the last tick and this one: prev 0.2, current 0.4 and partialTick 0.5
     * give 0.3.
     */
    public float getOpenNess(float partialTick) { return prevOpenness + (openness - prevOpenness) * partialTick; }

    public void setRewardOwner(UUID owner, String name, int tier) {
        this.owner = owner;
        // A null name is stored as empty, which accessDeniedMessage then shows as 'challenger'.
        this.ownerName = name == null ? "" : name;
        this.rewardTier = tier;
        setChangedAndSync();
    }

    public boolean canAccess(Player player) {
        // An unset owner leaves the chest open to everyone. Otherwise a matching UUID, m_20310_(2)
        // or m_7500_ grants access.
        return owner == null || player.m_20148_().equals(owner) || player.m_20310_(2) || player.m_7500_();
    }

    public Component accessDeniedMessage() {
        return Component.m_237113_("Reward Chest locked for: " + (ownerName.isBlank() ? "challenger" : ownerName));
    }

    public int getRewardTier() { return rewardTier; }
    public String getOwnerName() { return ownerName; }

    public void setChangedAndSync() {
        m_6596_();
        if (f_58857_ != null) f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
    }

    @Override public int m_6643_() { return items.size(); }
    @Override public boolean m_7983_() { for (ItemStack s : items) if (!s.m_41619_()) return false; return true; }
    @Override public ItemStack m_8020_(int slot) { return items.get(slot); }
    /**
     * A sync happens only when the removal returned a non-empty stack; m_8016_ below empties a
     * slot without calling setChangedAndSync.
     */
    @Override public ItemStack m_7407_(int slot, int amount) { ItemStack s = ContainerHelper.m_18969_(items, slot, amount); if (!s.m_41619_()) setChangedAndSync(); return s; }
    @Override public ItemStack m_8016_(int slot) { return ContainerHelper.m_18966_(items, slot); }
    /**
     * The stack is stored first and then trimmed in place to m_6893_, so the list ends up holding
     * the trimmed stack.
     */
    @Override public void m_6836_(int slot, ItemStack stack) { items.set(slot, stack); if (stack.m_41613_() > m_6893_()) stack.m_41764_(m_6893_()); setChangedAndSync(); }
    @Override public boolean m_6542_(Player player) { return this.f_58857_ != null && this.f_58857_.m_7702_(f_58858_) == this && player.m_20275_(f_58858_.m_123341_() + 0.5, f_58858_.m_123342_() + 0.5, f_58858_.m_123343_() + 0.5) <= 64.0; }
    @Override public void m_6211_() { items.clear(); setChangedAndSync(); }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        ContainerHelper.m_18973_(tag, items);
        // owner is written only when set, so m_142466_ checks that key with m_128403_ and restores
        // null for an unowned chest.
        if (owner != null) tag.m_128362_("owner", owner);
        tag.m_128359_("ownerName", ownerName);
        tag.m_128405_("rewardTier", rewardTier);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // A fresh 27-slot list is built before reading, so slots absent from the tag end up empty
        // instead of keeping their old stacks.
        items = NonNullList.m_122780_(27, ItemStack.f_41583_);
        ContainerHelper.m_18980_(tag, items);
        owner = tag.m_128403_("owner") ? tag.m_128342_("owner") : null;
        ownerName = tag.m_128461_("ownerName");
        rewardTier = tag.m_128451_("rewardTier");
    }

    @Override
    public CompoundTag m_5995_() {
        CompoundTag tag = super.m_5995_();
        m_183515_(tag);
        return tag;
    }

    @Nullable
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket pkt) {
        if (pkt.m_131708_() != null) this.m_142466_(pkt.m_131708_());
    }

    @Nullable
    @Override
    public Packet m_58483_() {
        return this.getUpdatePacket();
    }
}
