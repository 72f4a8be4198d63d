/*
 * Carries a full copy of one player's survivor state from server to client. The public constructor
 * copies the state out of SurvivorData. encode writes a boolean, the class id, one int per
 * SkillCategory, then a level int and an XP int per Trait, each in values() order. decode reads
 * that same sequence into a packet made by the private constructor, and handle passes the result
 * to ClientSurvivorDataCache on the client only.
 */
package com.lanvitia.network.packet;

import com.lanvitia.capability.SkillCategory;
import com.lanvitia.capability.SurvivorData;
import com.lanvitia.capability.Trait;
import com.lanvitia.gui.ClientSurvivorDataCache;

import java.util.EnumMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * SERVER -> CLIENT: sends a survivor-data snapshot so client-side UI
 * can render without duplicating state.
 *
 * <p>The snapshot holds the character flag, class id, skill points per
 * category, and each trait's level and XP.</p>
 */
public class SyncSurvivorDataPacket {

    public final boolean hasCharacter;
    public final String classId;

    /**
     * Enum-keyed maps. The public constructor fills them for every constant, and decode fills them
     * in read order.
     */
    public final Map<SkillCategory, Integer> skillPointsByCategory = new EnumMap<>(SkillCategory.class);
    public final Map<Trait, Integer> levels = new EnumMap<>(Trait.class);
    public final Map<Trait, Integer> xp = new EnumMap<>(Trait.class);

    public SyncSurvivorDataPacket(SurvivorData data) {
        this.hasCharacter = data.hasCharacter();
        this.classId = data.getClassId();
        for (SkillCategory c : SkillCategory.values()) {
            skillPointsByCategory.put(c, data.getSkillPoints(c));
        }
        for (Trait t : Trait.values()) {
            levels.put(t, data.getTraitLevel(t));
            xp.put(t, data.getTraitXp(t));
        }
    }

    /**
     * Leaves the three maps empty so that decode can fill them.
     */
    private SyncSurvivorDataPacket(boolean hasCharacter, String classId) {
        this.hasCharacter = hasCharacter;
        this.classId = classId;
    }

    public static void encode(SyncSurvivorDataPacket msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.hasCharacter);
        buf.m_130070_(msg.classId);
        for (SkillCategory c : SkillCategory.values()) {
            // getOrDefault with 0 keeps the layout fixed, because every constant writes an int
            // even when its key is absent.
            buf.m_130130_(msg.skillPointsByCategory.getOrDefault(c, 0));
        }
        for (Trait t : Trait.values()) {
            buf.m_130130_(msg.levels.getOrDefault(t, 0));
            buf.m_130130_(msg.xp.getOrDefault(t, 0));
        }
    }

    /**
     * Must read in exactly encode's order. With 3 categories and 10 traits, for example, that is a
     * boolean, a string, then 3 + 2 × 10 = 23 ints, and any mismatch shifts every later value.
     */
    public static SyncSurvivorDataPacket decode(FriendlyByteBuf buf) {
        boolean hasChar = buf.readBoolean();
        String classId = buf.m_130277_();
        SyncSurvivorDataPacket msg = new SyncSurvivorDataPacket(hasChar, classId);
        for (SkillCategory c : SkillCategory.values()) {
            msg.skillPointsByCategory.put(c, buf.m_130242_());
        }
        for (Trait t : Trait.values()) {
            msg.levels.put(t, buf.m_130242_());
            msg.xp.put(t, buf.m_130242_());
        }
        return msg;
    }

    public static void handle(SyncSurvivorDataPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // enqueueWork defers the update to the game thread, and DistExecutor runs
        // ClientSurvivorDataCache.update only when running on Dist.CLIENT.
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientSurvivorDataCache.update(msg)));
        ctx.setPacketHandled(true);
    }
}
