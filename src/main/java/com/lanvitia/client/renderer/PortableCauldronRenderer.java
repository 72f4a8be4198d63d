/*
 * Draws the portable cauldron entity as a block model, not an entity model, shrunk to 0.72 of a
 * block and centred on the entity's position. Each frame the block dispatcher renders one fixed
 * block state into the caller's buffers, lit with the entity's light value.
 */
package com.lanvitia.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.lanvitia.entity.PortableCauldronEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.data.ModelData;

public class PortableCauldronRenderer extends EntityRenderer<PortableCauldronEntity> {

    // simple shrink so it's a portable-size cauldron, not a full one.
    private static final float SCALE = 0.72f;

    /**
     * Built once at class load and shared by every render call, so no block state is looked up per
     * frame.
     */
    private static final BlockState CAULDRON_STATE = Blocks.f_50256_.m_49966_();

    public PortableCauldronRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.f_114477_ = 0.4f;
    }

    @Override
    public ResourceLocation m_5478_(PortableCauldronEntity entity) {
        // Points at the block atlas because the geometry comes from a block model, whose textures
        // live on that atlas.
        return new ResourceLocation("minecraft", "textures/atlas/blocks.png");
    }

    @Override
    public void m_7392_(PortableCauldronEntity entity, float entityYaw, float partialTicks,
                       PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        // The shift below runs after this scale, so in world units it moves by 0.5 × 0.72 = 0.36
        // blocks, half the width of the 0.72-wide model.
        poseStack.m_85841_(SCALE, SCALE, SCALE);

        // block models render from the 0,0,0 corner, so shift by half a block to center it horizontally
        // on the entity; the model's bottom sits at the entity's feet.
        poseStack.m_85837_(-0.5, 0.0, -0.5);

        BlockRenderDispatcher dispatcher = Minecraft.m_91087_().m_91289_();
        dispatcher.renderSingleBlock(
                CAULDRON_STATE,
                poseStack,
                buffer,
                packedLight,
                OverlayTexture.f_118083_,
                ModelData.EMPTY,
                RenderType.m_110463_()
        );

        // Pairs with the opening call at the top of the method; running super after it leaves the
        // base renderer's pose unaffected by this method's scale and shift.
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }
}
