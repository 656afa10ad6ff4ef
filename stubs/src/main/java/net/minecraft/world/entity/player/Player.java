// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.player.Player: only what this mod calls.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.item.ItemTossEvent;

/**
 * A player: profile, inventory (which also holds its equipment), abilities, item cooldowns and
 * the open menu. Messages go nowhere here; ServerPlayer keeps them.
 */
public abstract class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Inventory inventory;
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    /** The open menu; null while none is open (the game's inventory menu is not modelled). */
    public AbstractContainerMenu containerMenu;

    public Player(Level level, BlockPos pos, float yRot, GameProfile gameProfile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = gameProfile;
        this.inventory = new Inventory(this);
        setUUID(gameProfile.getId());
        moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, yRot, 0F);
    }

    /** Ticks as a living entity, then runs the item cooldowns down. */
    @Override
    public void tick() {
        super.tick();
        cooldowns.tick();
    }

    public GameProfile getGameProfile() {
        return gameProfile;
    }

    /** getGameProfile */
    public GameProfile m_36316_() {
        return getGameProfile();
    }

    public Inventory getInventory() {
        return inventory;
    }

    /** getInventory */
    public Inventory m_150109_() {
        return getInventory();
    }

    /** getAbilities */
    public Abilities m_150110_() {
        return abilities;
    }

    /** getCooldowns */
    public ItemCooldowns m_36335_() {
        return cooldowns;
    }

    /** Stand-in: creative exactly when the instabuild ability is set. */
    public boolean isCreative() {
        return abilities.f_35937_;
    }

    /** isCreative */
    public boolean m_7500_() {
        return isCreative();
    }

    /** Shows a message in chat, or above the hotbar when actionBar; ServerPlayer records it. */
    public void displayClientMessage(Component message, boolean actionBar) {
    }

    /** displayClientMessage */
    public void m_5661_(Component message, boolean actionBar) {
        displayClientMessage(message, actionBar);
    }

    /**
     * Throws the stack in front of the player: ItemTossEvent is posted; when cancelled the item
     * is gone and null is answered, otherwise the ItemEntity joins the level.
     */
    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        if (stack.isEmpty()) return null;
        ItemEntity item = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack);
        if (MinecraftForge.EVENT_BUS.post(new ItemTossEvent(item, this))) return null;
        level().addFreshEntity(item);
        return item;
    }

    /** drop */
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        return drop(stack, includeThrowerName);
    }

    // Equipment lives in the inventory: main hand = selected hotbar slot, then offhand and armour.

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        if (slot == EquipmentSlot.MAINHAND) return inventory.getSelected();
        if (slot == EquipmentSlot.OFFHAND) return inventory.offhand.get(0);
        return inventory.armor.get(slot.getIndex());
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) inventory.items.set(inventory.selected, stack);
        else if (slot == EquipmentSlot.OFFHAND) inventory.offhand.set(0, stack);
        else inventory.armor.set(slot.getIndex(), stack);
    }
}
