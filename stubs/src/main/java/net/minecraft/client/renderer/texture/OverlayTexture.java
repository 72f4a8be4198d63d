// Stand-in for Minecraft (not the real game): the hurt/flash overlay; none here.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    public static final int f_118083_ = 0;
}
