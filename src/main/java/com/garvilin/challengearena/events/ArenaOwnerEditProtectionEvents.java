/*
 * Declares an empty class with no members or event subscriptions.
 */
package com.garvilin.challengearena.events;

public class ArenaOwnerEditProtectionEvents { }
