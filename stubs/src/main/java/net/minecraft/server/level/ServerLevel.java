// Stand-in for Minecraft (not the real game): the server's level.
package net.minecraft.server.level;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, RecipeManager recipes, long seed) {
        super(false, new World(recipes, seed));
        this.server = server;
    }

    public World getWorld() { return world; }
    public MinecraftServer m_7654_() { return server; }

    /**
     * Sends no particles and always returns 0; Minecraft returns how many players it sent them to.
     */
    public int m_8767_(ParticleOptions particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        return 0;
    }
}
