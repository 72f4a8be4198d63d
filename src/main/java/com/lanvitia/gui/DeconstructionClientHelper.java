package com.lanvitia.gui;

import com.lanvitia.capability.Trait;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Client-side accessors for the Deconstruction trait.
 *
 * Like {@link ClientSurvivorDataCache}, the level shown here comes from the last
 * sync packet the server sent.
 */
@OnlyIn(Dist.CLIENT)
public class DeconstructionClientHelper {

    public static boolean hasCharacter() {
        return ClientSurvivorDataCache.hasCharacter();
    }

    public static int getDeconstructionLevel() {
        return ClientSurvivorDataCache.getLevel(Trait.DECONSTRUCTION);
    }

}
