package com.lanvitia.util;

import com.lanvitia.capability.SurvivorData;
import com.lanvitia.capability.Trait;
import com.lanvitia.config.SurvivorConfig;
import com.lanvitia.network.NetworkHandler;
import com.lanvitia.network.packet.SyncSurvivorDataPacket;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.PacketDistributor;

/**
 * Helpers for awarding XP to traits and handling level-ups.
 *
 * XP curve: the XP required to go from level N to N+1 grows exponentially:
 *   xpRequired(N) = base * growth^N
 * with config-defined base/growth.
 */
public class LevelingUtil {

    /** XP needed to advance from {@code currentLevel} to {@code currentLevel + 1}. */
    public static int xpRequiredForLevel(int currentLevel) {
        double base = SurvivorConfig.XP_TO_LEVEL_BASE.get();
        double growth = SurvivorConfig.XP_TO_LEVEL_GROWTH.get();
        return (int) Math.ceil(base * Math.pow(growth, currentLevel));
    }

    /**
     * Add {@code amount} XP toward {@code trait} for the player, handling any
     * level-ups that result. Syncs to client on level-up.
     */
    public static void grantXp(ServerPlayer player, SurvivorData data, Trait trait, int amount) {
        if (!data.hasCharacter() || amount <= 0) return;
        int maxLevel = SurvivorConfig.MAX_TRAIT_LEVEL.get();
        int level = data.getTraitLevel(trait);
        if (level >= maxLevel) return;

        int xp = data.getTraitXp(trait) + amount;
        boolean leveledUp = false;

        while (level < maxLevel) {
            int required = xpRequiredForLevel(level);
            if (xp < required) break;
            xp -= required;
            level++;
            leveledUp = true;
        }

        if (level >= maxLevel) {
            xp = 0;
        }

        data.setTraitLevel(trait, level);
        data.setTraitXp(trait, xp);

        if (leveledUp) {
            player.m_213846_(Component.m_237113_("Your " + prettyName(trait) + " skill increased to level " + level + "!")
                .m_130940_(ChatFormatting.GREEN));
            NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new SyncSurvivorDataPacket(data));
        }
    }

    /**
     * Spending skill points is not supported; always returns false.
     */
    public static boolean spendSkillPoint(ServerPlayer player, SurvivorData data, Trait trait) {
        return false;
    }

    public static String prettyName(Trait trait) {
        String[] parts = trait.getKey().split("_");
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            sb.append(Character.toUpperCase(p.charAt(0))).append(p.substring(1)).append(' ');
        }
        return sb.toString().trim();
    }
}
