// Stand-in for Minecraft 1.20.1 (client): draws block models; here each draw is recorded in the buffer source.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RecordingBuffers;
import net.minecraft.world.level.block.state.BlockState;

public class BlockRenderDispatcher {
    /** renderSingleBlock: a recording buffer source keeps the state, the current pose, light and overlay. */
    public void m_110912_(BlockState state, PoseStack poseStack, MultiBufferSource bufferSource, int light, int overlay) {
        // Other buffer sources get nothing here, while the game draws into any.
        if (bufferSource instanceof RecordingBuffers recording) {
            recording.recordBlock(state, poseStack.m_85850_().m_252922_(), light, overlay);
        }
    }
}
