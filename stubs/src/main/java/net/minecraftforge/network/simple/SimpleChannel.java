// Stand-in for Forge (not the real thing): a packet channel; each message goes through its encoder into bytes and its
// decoder out of them, then to its handler, server to the local client or the local client to the server.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Codec<M>(int id, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    private final ResourceLocation name;
    private final Map<Class<?>, Codec<?>> byType = new HashMap<>();
    private final Map<Integer, Codec<?>> byId = new HashMap<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        Codec<M> codec = new Codec<>(id, encoder, decoder, handler);
        if (byId.put(id, codec) != null) throw new IllegalArgumentException("Duplicate packet id " + id + " on " + name);
        byType.put(type, codec);
    }

    /** Server to client: only the local client's own player is connected to a client here. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        LocalPlayer local = Minecraft.m_91087_().f_91074_;
        if (local != null && target.target() instanceof ServerPlayer player && player.m_20148_().equals(local.m_20148_())) {
            deliver(message, null);
        }
    }

    /** Client to server: handled for the local client's player. */
    public <M> void sendToServer(M message) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.getSingleplayerServer() == null) return;
        ServerPlayer sender = mc.getSingleplayerServer().m_6846_().m_11259_(mc.f_91074_.m_20148_());
        if (sender != null) deliver(message, sender);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, ServerPlayer sender) {
        Codec<M> codec = (Codec<M>) byType.get(message.getClass());
        if (codec == null) throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on " + name);
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.m_130130_(codec.id());
        codec.encoder().accept(message, buf);
        Codec<M> reader = (Codec<M>) byId.get(buf.m_130242_());
        M decoded = reader.decoder().apply(buf);
        if (buf.readableBytes() > 0) throw new IllegalStateException(buf.readableBytes() + " bytes left after decoding " + decoded.getClass().getName());
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        reader.handler().accept(decoded, () -> context);
    }
}
