// Stand-in for Minecraft (not the real game): the item class the mod tests for; its behaviour is not modelled.
package net.minecraft.world.item;

public class ShieldItem extends Item {
    public ShieldItem(Properties properties) {
        super(properties);
    }
}
