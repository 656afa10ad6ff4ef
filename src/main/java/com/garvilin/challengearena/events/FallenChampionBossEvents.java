/*
 * Declares an empty class that holds no event handlers or state.
 */
package com.garvilin.challengearena.events;

public class FallenChampionBossEvents {}
