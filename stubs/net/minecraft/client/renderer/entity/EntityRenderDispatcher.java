// Stand-in for Minecraft 1.20.1 (client): holds the camera rotation that entity renderers face.
package net.minecraft.client.renderer.entity;

import org.joml.Quaternionf;

public class EntityRenderDispatcher {
    private final Quaternionf cameraOrientation = new Quaternionf();

    /** Yaw 0 looks along +Z (south), positive pitch looks down; the camera's local +Z is the view direction. */
    public void setCamera(float yaw, float pitch) {
        cameraOrientation.rotationYXZ((float) Math.toRadians(-yaw), (float) Math.toRadians(pitch), 0.0F);
    }

    /** cameraOrientation (a copy) */
    public Quaternionf m_253208_() { return new Quaternionf(cameraOrientation); }
}
