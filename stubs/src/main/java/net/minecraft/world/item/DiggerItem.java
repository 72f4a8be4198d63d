// Stand-in for Minecraft (not the real game): a mining tool (pickaxe, axe, shovel, hoe).
package net.minecraft.world.item;

public class DiggerItem extends TieredItem {
    public DiggerItem(float attackDamage, Properties properties) {
        super(attackDamage, properties);
    }
}
