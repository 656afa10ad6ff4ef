// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.SwordItem: a tiered weapon with main-hand attack modifiers.
package net.minecraft.world.item;

public class SwordItem extends TieredItem {
    public SwordItem(Tier tier, int attackDamage, float attackSpeed, Properties properties) {
        super(tier, properties);
        setAttack("Weapon modifier", attackDamage, attackSpeed);
    }
}
