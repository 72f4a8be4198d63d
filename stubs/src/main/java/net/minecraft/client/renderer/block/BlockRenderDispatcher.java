// Stand-in for Minecraft (not the real game): draws block models; here it keeps what was drawn, where and at what scale.
package net.minecraft.client.renderer.block;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.data.ModelData;

public class BlockRenderDispatcher {
    /** One drawn block: its state, the model origin and its scale. */
    public record Drawn(BlockState state, double x, double y, double z, float scale) {}

    private final List<Drawn> drawn = new ArrayList<>();

    public void renderSingleBlock(BlockState state, PoseStack poseStack, MultiBufferSource buffer, int packedLight,
                                  int packedOverlay, ModelData modelData, RenderType renderType) {
        PoseStack.Pose pose = poseStack.last();
        drawn.add(new Drawn(state, pose.x(), pose.y(), pose.z(), pose.scale()));
    }

    public List<Drawn> getDrawn() { return drawn; }
}
