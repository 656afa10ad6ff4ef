// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.TieredItem: an item made of a Tier, durable by it.
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class TieredItem extends Item {
    private final Tier tier;
    private Multimap<Attribute, AttributeModifier> attack = ImmutableMultimap.of();

    public TieredItem(Tier tier, Properties properties) {
        super(properties.defaultDurability(tier.m_6609_()));
        this.tier = tier;
    }

    public Tier getTier() {
        return tier;
    }

    /** Swords and tools: attack damage = damage + the tier's bonus, attack speed = speed. */
    protected void setAttack(String name, float damage, float speed) {
        attack = ImmutableMultimap.of(
                Attributes.f_22281_, new AttributeModifier(f_41374_, name, damage + tier.m_6631_(), AttributeModifier.Operation.ADDITION),
                Attributes.f_22283_, new AttributeModifier(f_41375_, name, speed, AttributeModifier.Operation.ADDITION));
    }

    /** The attack modifiers apply in the main hand only. */
    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? attack : super.m_7167_(slot);
    }
}
