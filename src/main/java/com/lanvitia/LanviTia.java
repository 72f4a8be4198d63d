/*
 * Mod entry point that wires the rest of the mod into Forge's two event buses. The constructor
 * runs once at load. It registers the registries and the capability listener on the mod bus, the
 * common config, and the gameplay listener objects on the Forge bus. commonSetup then registers
 * networking and queues the data-table loads.
 */
package com.lanvitia;

import com.lanvitia.capability.CapabilityHandler;
import com.lanvitia.cauldron.CauldronRecipeRegistry;
import com.lanvitia.chemistry.ChemistryRecipeRegistry;
import com.lanvitia.command.SurvivorCommands;
import com.lanvitia.config.SurvivorConfig;
import com.lanvitia.data.SurvivorClassRegistry;
import com.lanvitia.event.ClassSelectEvents;
import com.lanvitia.event.PermadeathEvents;
import com.lanvitia.event.TraitXpEvents;
import com.lanvitia.init.ModEntities;
import com.lanvitia.init.ModItems;
import com.lanvitia.init.ModMenus;
import com.lanvitia.network.NetworkHandler;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(LanviTia.MODID)
public class LanviTia {
    /**
     * Also names the logger and prefixes the config file name and the capability ID, so changing
     * it renames both of those.
     */
    public static final String MODID = "lanvitia";
    public static final Logger LOGGER = LogManager.getLogger(MODID);

    public LanviTia() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        CapabilityHandler.register(modBus);
        ModItems.register(modBus);
        ModEntities.register(modBus);
        ModMenus.register(modBus);

        // commonSetup is only subscribed here; it runs later, once the common setup phase fires
        // after registries are populated.
        modBus.addListener(this::commonSetup);

        // Config
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, SurvivorConfig.SPEC, MODID + "-common.toml");

        // Forge-bus listeners
        MinecraftForge.EVENT_BUS.register(new ClassSelectEvents());
        // Registering instances rather than classes subscribes their non-static @SubscribeEvent
        // methods.
        MinecraftForge.EVENT_BUS.register(new PermadeathEvents());
        MinecraftForge.EVENT_BUS.register(new TraitXpEvents());
        MinecraftForge.EVENT_BUS.register(new SurvivorCommands());
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        NetworkHandler.register();
        // Load the class, cauldron-recipe and chemistry-recipe data tables.
        event.enqueueWork(SurvivorClassRegistry::load);
        // enqueueWork defers each load to the main thread until the parallel setup phase ends, and
        // the queued tasks run in the order they were enqueued.
        event.enqueueWork(CauldronRecipeRegistry::load);
        event.enqueueWork(ChemistryRecipeRegistry::load);
        LOGGER.info("Survivor Quirks initialized.");
    }
}
