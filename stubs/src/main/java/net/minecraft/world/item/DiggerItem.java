// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.DiggerItem: a tool with main-hand attack modifiers.
package net.minecraft.world.item;

/**
 * The game's constructor also takes the block tag the tool mines fast; the mod never names one,
 * so it is left out here.
 */
public class DiggerItem extends TieredItem {
    public DiggerItem(float attackDamage, float attackSpeed, Tier tier, Properties properties) {
        super(tier, properties);
        setAttack("Tool modifier", attackDamage, attackSpeed);
    }
}
