/*
 * Declares an empty class with no fields, methods or event handlers.
 */
package com.garvilin.challengearena.events;

public class ArenaCombatEvents {
}
