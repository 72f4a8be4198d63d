package com.lanvitia.gui;

import com.lanvitia.capability.SkillCategory;
import com.lanvitia.capability.Trait;
import com.lanvitia.network.packet.SyncSurvivorDataPacket;

import java.util.EnumMap;
import java.util.Map;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Client-side mirror of a few values from the player's survivor data,
 * kept fresh by {@link com.lanvitia.network.packet.SyncSurvivorDataPacket}s
 * received from the server.
 */
@OnlyIn(Dist.CLIENT)
public class ClientSurvivorDataCache {

    private static boolean hasCharacter = false;
    private static String classId = "";

    private static final Map<SkillCategory, Integer> skillPointsByCategory = new EnumMap<>(SkillCategory.class);
    private static final Map<Trait, Integer> levels = new EnumMap<>(Trait.class);
    private static final Map<Trait, Integer> xp = new EnumMap<>(Trait.class);

    //Becomes true the first time a sync packet is received. Lets callers tell
    //"genuinely no character" apart from "data hasn't arrived yet".
    private static boolean everSynced = false;

    /**
     * Replaces the cached values with the snapshot carried by the given packet.
     */
    public static void update(SyncSurvivorDataPacket packet) {
        hasCharacter = packet.hasCharacter;
        classId = packet.classId;

        skillPointsByCategory.clear();
        skillPointsByCategory.putAll(packet.skillPointsByCategory);

        levels.clear();
        levels.putAll(packet.levels);

        xp.clear();
        xp.putAll(packet.xp);

        everSynced = true;
    }

    public static boolean hasCharacter() {
        return hasCharacter;
    }

    public static boolean everSynced() {
        return everSynced;
    }

    public static String getClassId() {
        return classId;
    }

    public static int getSkillPoints(SkillCategory category) {
        return skillPointsByCategory.getOrDefault(category, 0);
    }

    public static int getLevel(Trait trait) {
        return levels.getOrDefault(trait, 0);
    }

    public static int getXp(Trait trait) {
        return xp.getOrDefault(trait, 0);
    }
}
