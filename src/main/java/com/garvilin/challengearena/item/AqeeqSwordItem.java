/*
 * A sword item whose main-hand attribute modifiers are built once, in the constructor, as an
 * immutable Guava multimap. For the main-hand slot that map replaces the superclass's modifiers,
 * and every other slot falls back to the superclass.
 */
package com.garvilin.challengearena.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.UUID;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraftforge.common.ForgeMod;

public class AqeeqSwordItem extends SwordItem {
    private final Multimap<Attribute, AttributeModifier> attributes;

    public AqeeqSwordItem(Tier tier, int dmg, float speed, Properties props) {
        super(tier, dmg, speed, props);
        // The dmg and speed arguments go only to the superclass. The map below holds its own fixed
        // additions: +20, +3, and +5.0 to Forge's entity reach attribute.
        ImmutableMultimap.Builder<Attribute, AttributeModifier> b = ImmutableMultimap.builder();
        b.put(Attributes.f_22281_, new AttributeModifier(f_41374_, "Aqeeq damage", 20, AttributeModifier.Operation.ADDITION));
        b.put(Attributes.f_22283_, new AttributeModifier(f_41375_, "Aqeeq speed", 3, AttributeModifier.Operation.ADDITION));
        // The reach modifier uses a constant UUID, so every instance of this sword carries the
        // same modifier identity.
        b.put(ForgeMod.ENTITY_REACH.get(), new AttributeModifier(UUID.fromString("5f31c7aa-7d4d-4f6d-a425-b6e625278abc"), "Aqeeq reach", 5.0D, AttributeModifier.Operation.ADDITION));
        this.attributes = b.build();
    }
    /**
     * For MAINHAND this returns the shared prebuilt map without allocating a new one. Because the
     * map is immutable, callers cannot change it.
     */
    @Override public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? attributes : super.m_7167_(slot);
    }
}
