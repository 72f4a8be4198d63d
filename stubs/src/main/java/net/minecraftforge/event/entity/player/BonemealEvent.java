// Stand-in for Forge (not the real thing): fired when a player uses bone meal on a block; cancelling stops it.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class BonemealEvent extends PlayerEvent {
    public BonemealEvent(Player player) {
        super(player);
    }
}
