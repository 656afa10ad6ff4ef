/*
 * A single-instance tool tier for Aqeeq gear that returns the fixed constants 5200, 14.0, 5.0, 5
 * and 35, plus an ingredient made from the registered Aqeeq ingot, which is fetched through its
 * registry supplier on each call.
 */
package com.garvilin.challengearena.item;

import com.garvilin.challengearena.registry.ModItems;

import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public enum AqeeqTier implements Tier {
    INSTANCE;
    @Override public int m_6609_() { return 5200; }
    @Override public float m_6624_() { return 14.0F; }
    @Override public float m_6631_() { return 5.0F; }
    @Override public int m_6604_() { return 5; }
    @Override public int m_6601_() { return 35; }
    @Override public Ingredient m_6282_() { return Ingredient.m_43929_(ModItems.AQEEQ_INGOT.get()); }
}
