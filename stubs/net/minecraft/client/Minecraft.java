// Stand-in for Minecraft 1.20.1 (client): the client and its run loop (boot, join, tick, keys, attack, frames).
package net.minecraft.client;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RecordingBuffers;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import org.joml.Matrix4f;

public class Minecraft {
    /** Full block and sky light; everything is drawn at it. */
    public static final int FULL_BRIGHT = 0xF000F0;

    private static Minecraft instance;

    /** player */
    public LocalPlayer f_91074_;
    /** options */
    public final Options f_91066_ = new Options();
    /** screen: null when none is open */
    public Screen f_91080_;
    /** font */
    public final Font f_91062_ = new Font();

    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final List<KeyMapping> keyMappings = new ArrayList<>();
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new LinkedHashMap<>();
    private ClientLevel level;
    private ServerPlayer serverPlayer;

    /** One frame: the camera angles after ComputeCameraAngles, each drawn hand's pose after RenderHandEvent, what each entity drew, the GUI. */
    public record Frame(float pitch, float yaw, float roll, Map<InteractionHand, Matrix4f> hands,
                        Map<Entity, RecordingBuffers> entities, GuiGraphics gui) {
    }

    /** getInstance (null before boot) */
    public static Minecraft m_91087_() { return instance; }

    /** getBlockRenderer */
    public BlockRenderDispatcher m_91289_() { return blockRenderer; }

    public ClientLevel level() { return level; }

    public List<KeyMapping> keyMappings() { return List.copyOf(keyMappings); }

    /** Starts the client: key mappings, entity renderers, then client setup, each posted on the mod bus. */
    public static Minecraft boot(IEventBus modBus) {
        Minecraft mc = instance = new Minecraft();
        RegisterKeyMappingsEvent keys = new RegisterKeyMappingsEvent();
        modBus.post(keys);
        mc.keyMappings.addAll(keys.getKeyMappings());
        EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();
        modBus.post(renderers);
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(mc.entityRenderDispatcher);
        renderers.getProviders().forEach((type, provider) -> mc.renderers.put(type, provider.create(context)));
        modBus.post(new FMLClientSetupEvent());
        return mc;
    }

    /** Enters the single-player world of this server player. */
    public void join(ServerPlayer serverPlayer) {
        this.serverPlayer = serverPlayer;
        this.level = new ClientLevel(serverPlayer.m_9236_());
        this.f_91074_ = new LocalPlayer(level, serverPlayer);
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** Mappings bound to the key queue a press while their context is active (no screen for IN_GAME); then InputEvent.Key. */
    public void pressKey(int glfwKey) {
        for (KeyMapping mapping : keyMappings) {
            if (mapping.getKey() == glfwKey && mapping.getKeyConflictContext().isActive()) mapping.click();
        }
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key());
    }

    /**
     * A left click. Cancelled: the hand swings only if the event still asks for it. Otherwise the player
     * swings and hurts the living entity looked at within 3 blocks by 1, unless a block is in the way.
     */
    public void attack() {
        LocalPlayer player = f_91074_;
        if (player == null) return;
        InputEvent.InteractionKeyMappingTriggered event = new InputEvent.InteractionKeyMappingTriggered(f_91066_.keyAttack, InteractionHand.MAIN_HAND);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            if (event.shouldSwingHand()) player.m_6674_(InteractionHand.MAIN_HAND);
            return;
        }
        // The game picks the target on the client and sends the attack to the server; here the
        // server world is searched directly.
        Level world = serverPlayer.m_9236_();
        Vec3 eye = serverPlayer.m_146892_();
        Vec3 reach = serverPlayer.m_20154_().m_82490_(3.0);
        Vec3 end = eye.m_82549_(reach);
        HitResult block = world.m_45547_(new ClipContext(eye, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, serverPlayer));
        if (block.m_6662_() != HitResult.Type.MISS) end = block.m_82450_();
        // canBeHitByProjectile stands in for the game's "pickable" test.
        EntityHitResult hit = ProjectileUtil.m_37304_(world, serverPlayer, eye, end, serverPlayer.m_20191_().m_82369_(reach).m_82400_(1.0), Entity::m_271807_);
        // The game hurts by the player's attack damage; here the hit is always 1.
        if (hit != null && hit.m_82443_() instanceof LivingEntity target) target.m_6469_(world.m_269111_().m_269285_(serverPlayer), 1.0F);
        player.m_6674_(InteractionHand.MAIN_HAND);
    }

    /** Records one frame; before join only the GUI event is posted. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Frame renderFrame(float partialTick) {
        LocalPlayer player = f_91074_;
        ViewportEvent.ComputeCameraAngles camera = new ViewportEvent.ComputeCameraAngles(player == null ? 0 : player.m_146908_(), player == null ? 0 : player.m_146909_(), 0);
        Map<InteractionHand, Matrix4f> hands = new EnumMap<>(InteractionHand.class);
        Map<Entity, RecordingBuffers> drawn = new LinkedHashMap<>();
        if (player != null) {
            MinecraftForge.EVENT_BUS.post(camera);
            entityRenderDispatcher.setCamera(camera.getYaw(), camera.getPitch());
            for (InteractionHand hand : InteractionHand.values()) {
                ItemStack stack = player.m_21120_(hand);
                PoseStack pose = new PoseStack();
                // A cancelled event hides the hand, so it keeps no matrix.
                if (!stack.m_41619_() && !MinecraftForge.EVENT_BUS.post(new RenderHandEvent(hand, pose, stack))) {
                    hands.put(hand, new Matrix4f(pose.m_85850_().m_252922_()));
                }
            }
            for (Entity entity : serverPlayer.m_9236_().allEntities()) {
                EntityRenderer renderer = renderers.get(entity.getType());
                if (renderer == null) continue;
                PoseStack pose = new PoseStack();
                pose.m_85837_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
                RecordingBuffers buffers = new RecordingBuffers();
                renderer.m_7392_(entity, entity.m_146908_(), partialTick, pose, buffers, FULL_BRIGHT);
                drawn.put(entity, buffers);
            }
        }
        GuiGraphics gui = new GuiGraphics();
        // The game passes its actual window; here the GUI is always 427 by 240.
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(new Window(427, 240), gui));
        return new Frame(camera.getPitch(), camera.getYaw(), camera.getRoll(), hands, drawn, gui);
    }
}
