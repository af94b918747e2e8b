package com.valdevio.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.valdevio.entity.BulletEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * Renders a bullet as a small quad that always faces the camera, tinted with the round's
 * colour.
 */
public class BulletRenderer extends EntityRenderer<BulletEntity> {
    /**
     * The test builds the same location to find this quad among the drawn vertices.
     */
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("valdevio", "textures/entity/bullet.png");

    /** The quad is as wide as the bullet's 0.25-block box. */
    private static final float SIZE = 0.25F;

    public BulletRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    @Override
    public ResourceLocation m_5478_(BulletEntity entity) {
        return TEXTURE;
    }

    @Override
    public void m_7392_(BulletEntity entity, float entityYaw, float partialTick,
                       PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // Pushed here and popped before super, so nothing leaks into the caller's pose.
        poseStack.m_85836_();
        // Lift to the middle of the box, then turn the quad to face the camera and shrink it to
        // the bullet's size.
        poseStack.m_252880_(0.0F, SIZE / 2.0F, 0.0F);
        poseStack.m_252781_(this.f_114476_.m_253208_());
        // After scaling, the unit square is 0.25 wide. Its corners are 0.125·√2 ≈ 0.177 from the
        // centre, which sits 0.125 above the entity position.
        poseStack.m_85841_(SIZE, SIZE, SIZE);

        // The tint is 0xRRGGBB; the quad is always fully opaque.
        int tint = entity.getTint();
        // Example: tint 0x50D070 gives r 0x50, g 0xD0, b 0x70.
        int r = (tint >> 16) & 0xFF;
        int g = (tint >> 8) & 0xFF;
        int b = tint & 0xFF;

        PoseStack.Pose pose = poseStack.m_85850_();
        Matrix4f matrix = pose.m_252922_();
        Matrix3f normal = pose.m_252943_();
        // The render type is built from m_5478_, so it draws with the same TEXTURE.
        VertexConsumer buffer = bufferSource.m_6299_(RenderType.m_110452_(m_5478_(entity)));
        // A unit square around the origin. The camera looks along +Z here, so this order is
        // counter-clockwise as seen from the camera, and u runs left to right on screen.
        vertex(buffer, matrix, normal, 0.5F, -0.5F, 0.0F, 1.0F, r, g, b, packedLight);
        vertex(buffer, matrix, normal, -0.5F, -0.5F, 1.0F, 1.0F, r, g, b, packedLight);
        vertex(buffer, matrix, normal, -0.5F, 0.5F, 1.0F, 0.0F, r, g, b, packedLight);
        vertex(buffer, matrix, normal, 0.5F, 0.5F, 0.0F, 0.0F, r, g, b, packedLight);

        // Pop before calling super so the base rendering uses the untransformed pose.
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    /**
     * Each call writes one complete vertex and ends it, so four calls in the order above make one
     * quad.
     */
    private static void vertex(VertexConsumer buffer, Matrix4f matrix, Matrix3f normal,
                               float x, float y, float u, float v, int r, int g, int b, int light) {
        // The normal points up, as for other flat sprites, so the quad is lit like the top of a
        // block whichever way it faces.
        buffer.m_252986_(matrix, x, y, 0.0F)
                .m_6122_(r, g, b, 255)
                .m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(light)
                .m_252939_(normal, 0.0F, 1.0F, 0.0F)
                .m_5752_();
    }
}
