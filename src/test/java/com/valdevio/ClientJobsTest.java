/*
 * Exercises the mod's client side through the one shared client, Game.CLIENT: reload key presses,
 * attack clicks, the HUD rows and icons, the recoil kick on camera and hand, the reload key
 * mapping, the soul item property, and the bullet and slime blob renderers. Each test makes a new
 * Game, which joins its fresh player to that same client. Most checks read a frame from
 * renderFrame(1f). Because the client outlives every test, the two client fields a test may set
 * are reset after each one.
 */
package com.valdevio;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.*;

import com.valdevio.entity.BulletEntity;
import com.valdevio.entity.SlimeWaveBlob;
import com.valdevio.item.RevolverItem;
import com.valdevio.registry.ModItems;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics.ItemIcon;
import net.minecraft.client.gui.GuiGraphics.Text;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class ClientJobsTest {
    static final Minecraft MC = Game.CLIENT;

    /**
     * HUD test sets f_91080_ and f_92062_ on the shared client, and both must be cleared before
     * the next test uses it.
     */
    @AfterEach void resetClient() { MC.f_91080_ = null; MC.f_91066_.f_92062_ = false; }

    @Test // job 3
    void reloadKeyLoadsHeldRevolverFromInventoryThenOffHand() {
        Game g = new Game();
        ItemStack gun = g.give(ModItems.REVOLVER.get(), 1), bag = g.give(ModItems.BULLET.get(), 4);
        ItemStack off = new ItemStack(ModItems.BULLET.get(), 5);
        g.player.m_150109_().f_35976_.set(0, off);
        // The 6 loaded rounds come from the bag first and then the off hand: 4 from the bag and 2
        // from the off hand, leaving 0 and 3.
        MC.pressKey(GLFW.GLFW_KEY_R);
        assertEquals(6, RevolverItem.getLoaded(gun));
        assertEquals(0, bag.m_41613_());
        assertEquals(3, off.m_41613_());
    }

    @Test // job 5
    void attackClickWithRevolverFiresInsteadOfMelee() {
        Game g = new Game();
        ItemStack gun = g.give(ModItems.REVOLVER.get(), 1), ammo = g.give(ModItems.BULLET.get(), 8);
        LivingEntity mob = g.spawn(0.5, 64, 2.5);
        // Eight bullets fill the empty cylinder to 6 and leave 2.
        MC.attack(); // empty cylinder: the click reloads
        assertEquals(6, RevolverItem.getLoaded(gun));
        assertEquals(2, ammo.m_41613_());
        // The reload starts a 30-tick cooldown, as ServerJobsTest shows, and 31 ticks let it run
        // out.
        g.tick(31);
        MC.attack();
        assertEquals(5, RevolverItem.getLoaded(gun));
        assertTrue(g.level.allEntities().stream().anyMatch(e -> e instanceof BulletEntity));
        // The mob is still at 20 because the bullet has not been ticked yet. No swing is counted,
        // so the click did not melee.
        assertEquals(20f, mob.m_21223_());
        assertEquals(0, MC.f_91074_.swings());

        Game plain = new Game();
        LivingEntity target = plain.spawn(0.5, 64, 2.5);
        // MC now follows plain's player, who holds no revolver, so the click melees: 20 drops to
        // 19 and one swing is counted.
        MC.attack();
        assertEquals(19f, target.m_21223_());
        assertEquals(1, MC.f_91074_.swings());
    }

    static net.minecraft.client.gui.GuiGraphics gui() { return MC.renderFrame(1f).gui(); }

    /** Rows (text, colour or null) in order, right-aligned at 427 - 5. */
    static List<Text> rows(Object... textColor) {
        List<Text> t = gui().texts();
        int[] ys = {240 - 40 - 14 + 5, 240 - 40 + 5, 240 - 40 + 14 + 5};
        assertEquals(textColor.length / 2, t.size(), t::toString);
        for (int i = 0; i < t.size(); i++) {
            assertEquals(textColor[2 * i], t.get(i).text());
            // A null colour skips the colour check for that row.
            if (textColor[2 * i + 1] != null) assertEquals(textColor[2 * i + 1], t.get(i).color(), t.get(i).text());
            assertEquals(ys[i], t.get(i).y());
            // Each text is right-aligned: its x plus its width from m_92895_ is always 422.
            assertEquals(427 - 5, t.get(i).x() + MC.f_91062_.m_92895_(t.get(i).text()));
        }
        return t;
    }

    @Test // job 14
    void hudShowsChargeLoadedAndReserveRows() {
        Game g = new Game();
        assertTrue(gui().texts().isEmpty());
        ItemStack gun = g.give(ModItems.REVOLVER.get(), 1);
        g.give(ModItems.BULLET.get(), 10);
        List<Text> t = rows("0%", null, "0/6", 0xFF6B6B, "10", null);
        List<ItemIcon> icons = gui().items();
        // Icons sit 18 to the left of their row's text: the revolver on the loaded row and the
        // bullet on the reserve row.
        assertTrue(icons.contains(new ItemIcon(ModItems.REVOLVER.get(), t.get(1).x() - 18, 200)), icons::toString);
        assertTrue(icons.contains(new ItemIcon(ModItems.BULLET.get(), t.get(2).x() - 18, 214)), icons::toString);
        // Using an empty cylinder loads 6 of the 10 bullets, so the reserve drops to 4 and the
        // loaded row turns from 0xFF6B6B to white.
        g.use();
        rows("0%", null, "6/6", 0xFFFFFF, "4", null);
        g.tick(31);
        RevolverItem.chargeUltimate(gun);
        rows("100%", 0xFFD700, "6/6", 0xFFFFFF, "4", null);
        // After the full-charge ult, the charge reads 0% and the loaded row turns to 0xFFD700.
        g.use(); // Normal ult: six power rounds
        rows("0%", null, "6/6", 0xFFD700, "4", null);
        g.player.setCreative(true);
        // In creative mode only two rows remain, with no reserve count.
        rows("0%", null, "6/6", 0xFFD700);
        // While a Screen is open, no text is drawn. With f_92062_ set, neither text nor icons are
        // drawn.
        MC.f_91080_ = new Screen();
        assertTrue(gui().texts().isEmpty());
        MC.f_91080_ = null;
        MC.f_91066_.f_92062_ = true;
        assertTrue(gui().texts().isEmpty() && gui().items().isEmpty());
    }

    @Test // job 15
    void recoilMessageKicksCameraAndTiltsHandThenDecays() {
        Game g = new Game();
        g.player.setRot(30f, 10f);
        g.give(ModItems.REVOLVER.get(), 1); g.give(ModItems.BULLET.get(), 6);
        g.use();
        g.tick(31); // also lets any earlier kick decay
        var calm = MC.renderFrame(1f);
        assertEquals(10f, calm.pitch());
        assertTrue(calm.hands().get(MAIN_HAND).equals(new Matrix4f(), 1e-6f));
        g.use(); // the shot sends RecoilMessage(1.0)
        var kicked = MC.renderFrame(1f);
        // The kick lowers pitch by 3.4, from 10 to 6.6. An m11 of cos 9° means the hand is tilted
        // 9 degrees.
        assertEquals(10f - 3.4f, kicked.pitch(), 1e-4);
        assertEquals(Math.cos(Math.toRadians(9)), kicked.hands().get(MAIN_HAND).m11(), 1e-4);
        MC.tick();
        // One client tick leaves 0.605 of the kick, 10 - 2.057 = 7.943. After 30 more ticks,
        // pitch, yaw, roll and the hand pose are back exactly where they started.
        assertEquals(10f - 0.605f * 3.4f, MC.renderFrame(1f).pitch(), 1e-4);
        for (int i = 0; i < 30; i++) MC.tick();
        var after = MC.renderFrame(1f);
        assertEquals(10f, after.pitch());
        assertEquals(30f, after.yaw());
        assertEquals(0f, after.roll());
        assertTrue(after.hands().get(MAIN_HAND).equals(new Matrix4f(), 1e-6f));
    }

    @Test // job 16
    void clientSetupRegistersKeyAndSoulProperty() {
        var key = MC.keyMappings().stream()
                .filter(k -> k.getName().equals("key.valdevio.reload")).findFirst().orElseThrow();
        assertEquals(GLFW.GLFW_KEY_R, key.getKey());
        assertEquals("key.categories.valdevio", key.getCategory());
        Game g = new Game();
        ItemStack gun = g.give(ModItems.IGNITING_REVOLVER.get(), 1);
        var soul = ItemProperties.get(ModItems.IGNITING_REVOLVER.get(),
                ResourceLocation.fromNamespaceAndPath("valdevio","soul"));
        // The soul property reads 0 while the player is not sneaking and 1 once
        // setShiftKeyDown(true) is called.
        assertEquals(0f, soul.unclampedCall(gun, MC.level(), MC.f_91074_, 0));
        g.player.setShiftKeyDown(true);
        assertEquals(1f, soul.unclampedCall(gun, MC.level(), MC.f_91074_, 0));
    }

    @Test // jobs 16 (renderers registered) and 17
    void renderersDrawHoppingSlimeBlockAndTintedBulletQuad() {
        Game g = new Game();
        g.give(ModItems.SLIME_REVOLVER.get(), 1); g.give(Items.f_42518_, 6);
        // The first use fills the cylinder with f_42518_ rounds, the 31 ticks clear the cooldown,
        // and the second use fires.
        g.use();
        g.tick(31);
        g.use(); // a slime round, tinted 0x50D070
        BulletEntity bullet = (BulletEntity) g.level.allEntities().stream()
                .filter(e -> e instanceof BulletEntity).findFirst().orElseThrow();
        SlimeWaveBlob blob = new SlimeWaveBlob(g.level, g.player, 0, 8f, 3.2);
        g.level.m_7967_(blob);
        g.tick(3); // age 3: top of the hop, 0.75
        var drawn = MC.renderFrame(1f).entities();

        var blocks = drawn.get(blob).blocks();
        assertEquals(1, blocks.size());
        assertSame(Blocks.f_50374_, blocks.get(0).state().getBlock());
        Vector3f at = blocks.get(0).translation();
        // The drawn block sits 0.5 back on x and z from the blob and 0.75 above it.
        assertEquals(new Vector3f((float) blob.m_20185_() - 0.5f, (float) blob.m_20186_() + 0.75f,
                (float) blob.m_20189_() - 0.5f).distance(at), 0f, 1e-4f, at::toString);

        var quad = drawn.get(bullet).vertices(RenderType.m_110452_(
                ResourceLocation.fromNamespaceAndPath("valdevio","textures/entity/bullet.png")));
        assertEquals(4, quad.size());
        Vector3f centre = new Vector3f((float) bullet.m_20185_(), (float) bullet.m_20186_() + 0.125f, (float) bullet.m_20189_());
        for (var v : quad) {
            assertArrayEquals(new int[] {0x50, 0xD0, 0x70, 255}, new int[] {v.r(), v.g(), v.b(), v.a()});
            // BulletRenderer lifts the quad by SIZE/2, which is 0.125, and scales a unit square by
            // 0.25. Each corner is therefore ±0.125 on both axes from the centre, a distance of
            // 0.125√2, about 0.1768.
            assertEquals(0.125 * Math.sqrt(2), v.position().distance(centre), 1e-4);
        }
    }
}
