// Stand-in for Minecraft and Forge (not the real game): a menu kind, with the factory that builds its client-side copy.
package net.minecraft.world.inventory;

import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.network.IContainerFactory;

public class MenuType<T extends AbstractContainerMenu> implements IForgeMenuType<T> {
    private final IContainerFactory<T> factory;

    public MenuType(IContainerFactory<T> factory) { this.factory = factory; }

    public T create(int containerId, Inventory inventory) {
        return factory.create(containerId, inventory, new FriendlyByteBuf(Unpooled.buffer()));
    }
}
