// Stand-in for Minecraft (not the real game): the item class the mod tests for; its behaviour is not modelled.
package net.minecraft.world.item;

public class CrossbowItem extends Item {
    public CrossbowItem(Properties properties) {
        super(properties);
    }
}
