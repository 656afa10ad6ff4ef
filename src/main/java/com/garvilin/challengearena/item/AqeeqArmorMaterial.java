/*
 * A single-instance armor material for the Aqeeq set that returns fixed numbers per armor slot, a
 * few constant values, a sound, and an ingredient built from the registered Aqeeq ingot each time
 * it is asked.
 */
package com.garvilin.challengearena.item;

import com.garvilin.challengearena.registry.ModItems;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;

public enum AqeeqArmorMaterial implements ArmorMaterial {
    INSTANCE;

    /**
     * Each slot's base value is multiplied by 45, so the helmet gives 495, the chestplate 720, the
     * leggings 675 and the boots 585. The switch covers all four slot types and has no default
     * branch.
     */
    @Override public int m_266425_(ArmorItem.Type slot) {
        return switch (slot) {
            case HELMET -> 11;
            case CHESTPLATE -> 16;
            case LEGGINGS -> 15;
            case BOOTS -> 13;
        } * 45;
    }
    /**
     * These per-slot values are returned as they are, with no multiplier.
     */
    @Override public int m_7366_(ArmorItem.Type slot) {
        return switch (slot) {
            case HELMET -> 5;
            case CHESTPLATE -> 11;
            case LEGGINGS -> 9;
            case BOOTS -> 5;
        };
    }
    @Override public int m_6646_() { return 35; }
    @Override public SoundEvent m_7344_() { return SoundEvents.f_11679_; }
    @Override public Ingredient m_6230_() { return Ingredient.m_43929_(ModItems.AQEEQ_INGOT.get()); }
    @Override public String m_6082_() { return "f3vs_challenge_arena:aqeeq"; }
    @Override public float m_6651_() { return 5.0F; }
    @Override public float m_6649_() { return 0.2F; }
}
