// Stand-in for Minecraft (not the real game): a sword.
package net.minecraft.world.item;

public class SwordItem extends TieredItem {
    public SwordItem(float attackDamage, Properties properties) {
        super(attackDamage, properties);
    }
}
