// Stand-in for Minecraft (not the real game): a tool or weapon made of a material, with its attack damage.
package net.minecraft.world.item;

public class TieredItem extends Item {
    private final float attackDamage;

    public TieredItem(float attackDamage, Properties properties) {
        super(properties);
        this.attackDamage = attackDamage;
    }

    public float getAttackDamage() { return attackDamage; }
}
