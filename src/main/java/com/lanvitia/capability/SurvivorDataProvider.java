package com.lanvitia.capability;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

/**
 * Attached to every player by {@link CapabilityHandler}: holds one {@link SurvivorData},
 * hands it out for {@link CapabilityHandler#SURVIVOR_DATA}, and saves it with the player.
 */
public class SurvivorDataProvider implements ICapabilitySerializable<CompoundTag>, ISurvivorDataCapability {
    private final SurvivorData data = new SurvivorData();
    private final LazyOptional<SurvivorData> optional = LazyOptional.of(() -> data);

    @Override
    public SurvivorData getData() {
        return data;
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        return cap == CapabilityHandler.SURVIVOR_DATA ? optional.cast() : LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT() {
        return data.serializeNBT();
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
        data.deserializeNBT(tag);
    }
}
