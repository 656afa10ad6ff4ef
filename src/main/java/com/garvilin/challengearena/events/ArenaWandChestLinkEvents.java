/*
 * Declares a class with no members in the events package.
 */
package com.garvilin.challengearena.events;

public class ArenaWandChestLinkEvents {}
