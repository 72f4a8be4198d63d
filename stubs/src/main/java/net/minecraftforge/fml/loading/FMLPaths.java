// Stand-in for Forge (not the real thing): the game's folders; the config folder is run/config unless the host sets another.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    private static Path configDir = Path.of("run", "config");

    public static void setConfigDir(Path dir) { configDir = dir; }

    public Path get() { return configDir; }
}
