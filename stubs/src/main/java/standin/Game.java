// Stand-in for Minecraft and Forge (not the real game): loads a mod as FML does and runs the single-player game around it.
package standin;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.locale.Language;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Items;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public final class Game {
    private MinecraftServer server;

    public MinecraftServer getServer() { return server; }
    public Minecraft getClient() { return Minecraft.m_91087_(); }

    /** Loads the mod in a jar or classes folder, with its config files in configDir, through FML's loading steps. */
    public static Game load(Path modPath, Path configDir) throws Exception {
        System.setProperty("java.awt.headless", "true");
        FMLPaths.setConfigDir(configDir);
        Items.bootstrap();
        ClassLoader loader = new URLClassLoader(new URL[] {modPath.toUri().toURL()}, Game.class.getClassLoader());

        List<Class<?>> classes = new ArrayList<>();
        for (String name : classNames(modPath)) classes.add(Class.forName(name, false, loader));
        // FML loads every @Mod class the mods.toml names; this stub takes only the first it finds,
        // in the order the class files were listed.
        Class<?> modClass = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class)).findFirst()
                .orElseThrow(() -> new IllegalStateException("No @Mod class in " + modPath));
        String modId = modClass.getAnnotation(Mod.class).value();
        checkModsToml(modPath, modId);
        Language.load(Game.class.getClassLoader(), "minecraft");
        Language.load(loader, modId);

        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        modClass.getDeclaredConstructor().newInstance();
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub == null || !Arrays.asList(sub.value()).contains(FMLEnvironment.dist)) continue;
            if (!sub.modid().isEmpty() && !sub.modid().equals(modId)) continue;
            (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
        }

        modBus.post(new RegisterCapabilitiesEvent());
        modBus.post(new RegisterEvent(ForgeRegistries.ITEMS));
        modBus.post(new RegisterEvent(ForgeRegistries.ENTITY_TYPES));
        // Forge fires RegisterEvent once for every registry; this stub fires it only for items,
        // entity types and menu types, so deferred registers for any other registry never create
        // their entries.
        modBus.post(new RegisterEvent(ForgeRegistries.MENU_TYPES));
        for (ModConfig config : ModLoadingContext.get().getConfigs()) config.spec().load(configDir.resolve(config.fileName()));
        FMLCommonSetupEvent common = new FMLCommonSetupEvent();
        modBus.post(common);
        common.runEnqueuedWork();
        FMLClientSetupEvent client = new FMLClientSetupEvent();
        modBus.post(client);
        client.runEnqueuedWork();
        modBus.post(new RegisterKeyMappingsEvent());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        CreativeModeTabs.TABS.forEach((key, tab) -> modBus.post(new BuildCreativeModeTabContentsEvent(key, tab)));
        return new Game();
    }

    private static List<String> classNames(Path modPath) throws IOException {
        List<String> names = new ArrayList<>();
        if (Files.isDirectory(modPath)) {
            try (Stream<Path> files = Files.walk(modPath)) {
                files.map(p -> modPath.relativize(p).toString().replace('\\', '/')).filter(n -> n.endsWith(".class"))
                        .forEach(names::add);
            }
        } else {
            try (JarFile jar = new JarFile(modPath.toFile())) {
                jar.stream().map(JarEntry::getName).filter(n -> n.endsWith(".class")).forEach(names::add);
            }
        }
        names.removeIf(n -> n.endsWith("module-info.class"));
        return names.stream().map(n -> n.substring(0, n.length() - 6).replace('/', '.')).toList();
    }

    /** FML refuses a mod whose META-INF/mods.toml does not list its mod id. */
    private static void checkModsToml(Path modPath, String modId) throws IOException {
        Config toml;
        if (Files.isDirectory(modPath)) {
            Path file = modPath.resolve("META-INF/mods.toml");
            if (!Files.exists(file)) throw new IllegalStateException("No META-INF/mods.toml in " + modPath);
            toml = new TomlParser().parse(Files.newBufferedReader(file));
        } else {
            try (JarFile jar = new JarFile(modPath.toFile())) {
                JarEntry entry = jar.getJarEntry("META-INF/mods.toml");
                if (entry == null) throw new IllegalStateException("No META-INF/mods.toml in " + modPath);
                try (InputStream in = jar.getInputStream(entry)) {
                    toml = new TomlParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
                }
            }
        }
        List<Config> mods = toml.getOrElse("mods", List.of());
        // Forge also rejects a mods.toml without modLoader, loaderVersion or license; this stub
        // checks only that the mods list names the mod id.
        if (mods.stream().noneMatch(m -> modId.equals(m.get("modId")))) {
            throw new IllegalStateException("META-INF/mods.toml does not name mod id " + modId);
        }
    }

    /** Starts the server, its saved player data in worldDir. */
    public MinecraftServer startServer(Path worldDir) {
        server = new MinecraftServer(worldDir, 0L);
        return server;
    }

    /** Game ticks: the server's, then the client's. */
    public void tick(int ticks) {
        // The real game runs the integrated server on its own thread; this stub runs each server
        // tick and then the client tick on the caller's thread.
        for (int i = 0; i < ticks; i++) {
            server.tick();
            getClient().tick();
        }
    }
}
