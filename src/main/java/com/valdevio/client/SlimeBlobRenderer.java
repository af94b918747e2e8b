/*
 * Renders a slime-wave entity by drawing a block's default state at the entity's position, raised
 * by its hopOffset. The base renderer then adds its usual extras.
 */
package com.valdevio.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.valdevio.entity.SlimeWaveBlob;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;

/**
 * Renders the slime-wave projectile as a vanilla block model, raised by the entity's
 * hop offset.
 */
public class SlimeBlobRenderer extends EntityRenderer<SlimeWaveBlob> {
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("valdevio", "textures/entity/bullet.png");

    public SlimeBlobRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    @Override
    public ResourceLocation m_5478_(SlimeWaveBlob entity) {
        return TEXTURE;
    }

    @Override
    public void m_7392_(SlimeWaveBlob entity, float entityYaw, float partialTick,
                       PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();
        // Block models span 0 to 1, so shifting by -0.5 on x and z centres the block on the
        // entity.
        poseStack.m_85837_(-0.5, entity.hopOffset(), -0.5);
        BlockRenderDispatcher blockDispatcher =
                Minecraft.m_91087_().m_91289_();
        // Uses the renderer's packed light and no overlay tint.
        blockDispatcher.m_110912_(Blocks.f_50374_.m_49966_(),
                poseStack, bufferSource, packedLight, OverlayTexture.f_118083_);
        // The pose is popped before super runs, so the base renderer's output is not moved by the
        // hop offset.
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }
}
