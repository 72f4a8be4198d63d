// Stand-in for Minecraft (not the real game): the client: its player and level once joined, the open screen at 640x360,
// ticks, key presses, the mouse on the screen, screen pictures and frames that render entities.
package net.minecraft.client;

import java.awt.image.BufferedImage;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    public static final int WIDTH = 640;
    public static final int HEIGHT = 360;
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer f_91074_;
    public Screen f_91080_;
    public final Font f_91062_ = new Font();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private MinecraftServer server;
    private ClientLevel level;
    private ClientPacketListener connection;
    private int mouseX;
    private int mouseY;
    private boolean shiftDown;

    public static Minecraft m_91087_() { return INSTANCE; }

    public ClientPacketListener m_91403_() { return connection; }
    public BlockRenderDispatcher m_91289_() { return blockRenderer; }
    public MinecraftServer getSingleplayerServer() { return server; }
    public ClientLevel getLevel() { return level; }
    public boolean isShiftDown() { return shiftDown; }

    /** Opens a screen (or closes the open one with null): the screen is sized, initialised and drawn once. */
    public void m_91152_(Screen screen) {
        if (f_91080_ != null) f_91080_.removed();
        f_91080_ = screen;
        if (screen != null) {
            screen.init(this, WIDTH, HEIGHT);
            renderScreen();
        }
    }

    public void joinWorld(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        this.level = new ClientLevel(server.overworld());
        this.f_91074_ = new LocalPlayer(level, player);
        this.connection = new ClientPacketListener();
    }

    public void leaveWorld() {
        m_91152_(null);
        f_91074_ = null;
        level = null;
        connection = null;
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** A key press (a GLFW key code): the bindings on it count a click, and the client ticks. */
    public void pressKey(int key) {
        KeyMapping.click(key);
        tick();
    }

    public void click(int x, int y, boolean shift) {
        mouseX = x;
        mouseY = y;
        shiftDown = shift;
        if (f_91080_ != null) f_91080_.m_6375_(x, y, 0);
        if (f_91080_ != null) f_91080_.m_6348_(x, y, 0);
        shiftDown = false;
    }

    public void drag(int x1, int y1, int x2, int y2) {
        mouseX = x1;
        mouseY = y1;
        if (f_91080_ == null) return;
        f_91080_.m_6375_(x1, y1, 0);
        renderScreen();
        mouseX = x2;
        mouseY = y2;
        if (f_91080_ != null) f_91080_.mouseDragged(x2, y2, 0, x2 - x1, y2 - y1);
        if (f_91080_ != null) f_91080_.m_6348_(x2, y2, 0);
    }

    /** Escape: closes the open screen unless it refuses to close on Escape. */
    public void pressEscape() {
        if (f_91080_ != null && f_91080_.m_6913_()) f_91080_.m_7379_();
    }

    /** Draws the open screen, with the mouse where it was last, into a picture. */
    public BufferedImage renderScreen() {
        BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_ARGB);
        GuiGraphics graphics = new GuiGraphics(image);
        graphics.m_280509_(0, 0, WIDTH, HEIGHT, 0xFF203040);
        if (f_91080_ != null) f_91080_.m_88315_(graphics, mouseX, mouseY, 0.0F);
        return image;
    }

    /** One frame of the world: every entity with a registered renderer is rendered at its position. */
    public void renderFrame() {
        if (level == null) return;
        for (Entity entity : level.getEntities()) {
            EntityRenderer<Entity> renderer = EntityRenderers.get(entity);
            if (renderer == null) continue;
            PoseStack pose = new PoseStack(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
            renderer.m_7392_(entity, entity.getYRot(), 0.0F, pose, new MultiBufferSource() {}, 0xF000F0);
        }
    }

    /** A click on a slot of the open menu's screen, handled by the server's copy of the menu. */
    public void clickSlot(int containerId, int slot, int button, ClickType type) {
        ServerPlayer player = server.m_6846_().m_11259_(f_91074_.m_20148_());
        AbstractContainerMenu menu = player.f_36096_;
        if (menu.containerId == containerId) menu.clicked(slot, button, type, player);
    }

    /** The client closed the menu's screen: the server closes its menu too. */
    public void closeContainer() {
        ServerPlayer player = server.m_6846_().m_11259_(f_91074_.m_20148_());
        if (player != null) player.closeContainer();
        f_91074_.f_36096_ = f_91074_.inventoryMenu;
    }
}
