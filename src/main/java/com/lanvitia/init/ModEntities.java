/*
 * Declares the mod's entity types through a deferred register under the lanvitia namespace,
 * so nothing is built until register attaches it to the mod event bus. The one portable cauldron
 * type creates PortableCauldronEntity instances in the MISC category.
 */
package com.lanvitia.init;

import com.lanvitia.entity.PortableCauldronEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEntities {

    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "lanvitia");

    /**
     * The supplier is deferred, so the builder chain and the id string are only evaluated when the
     * register fires, with the id using the same namespace and path the entry is registered under.
     */
    public static final RegistryObject<EntityType<PortableCauldronEntity>> PORTABLE_CAULDRON =
            ENTITY_TYPES.register("portable_cauldron", () ->
                    EntityType.Builder.<PortableCauldronEntity>m_20704_(PortableCauldronEntity::new, MobCategory.MISC)
                            .m_20699_(0.6F, 0.5F)
                            .m_20702_(10)
                            .m_20717_(20)
                            .m_20712_(new ResourceLocation("lanvitia", "portable_cauldron").toString()));

    public static void register(IEventBus modEventBus) {
        ENTITY_TYPES.register(modEventBus);
    }
}
