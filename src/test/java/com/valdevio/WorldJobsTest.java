/*
 * Exercises the world-side pieces the ultimates rely on, one test each: the soul fire mark, the
 * slime wave, a single slime blob, the particles a held revolver gives off, and the revolver
 * tooltips. Each test builds its own Game and steps it with tick, asserting state at chosen tick
 * counts. The tick counts add up, so changing one shifts every check after it.
 */
package com.valdevio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valdevio.entity.SlimeWaveBlob;
import com.valdevio.item.RevolverItem;
import com.valdevio.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** Jobs 9-13: soul fire, the slime wave, the slime blob, player effects, the tooltip. */
class WorldJobsTest {
    @Test
    void soulFireHurtsOnEveryTwentiethFireTickUntilTheFireEnds() {
        Game g = new Game();
        LivingEntity mob = g.spawn(5.5, 64, 5.5);
        // The mob gets 41 through m_7311_, enough for two 20-tick hurts. At tick 20 its health is
        // 19 and at tick 41 it is 18.
        mob.m_7311_(41);
        SoulFire.mark(g.level, mob, g.player);
        g.tick(20);
        assertEquals(19F, mob.m_21223_());
        // The hurt is credited to the player passed to mark.
        assertEquals(g.player, mob.lastDamage().getEntity());
        g.tick(21);
        assertEquals(18F, mob.m_21223_());
        assertTrue(g.particles("soul_fire_flame") >= 8);
        // The first fire has run out by now. Lighting the mob again does not bring the mark back,
        // so 40 more ticks leave health at 18.
        mob.m_7311_(40);
        g.tick(40);
        assertEquals(18F, mob.m_21223_(), "the mark ended with the fire");
    }

    @Test
    void slimeWaveHopsRingByRingAndSkipsChangedColumns() {
        Game g = new Game();
        BlockPos ring2 = new BlockPos(2, 63, 0), ring3 = new BlockPos(3, 63, 0), changed = new BlockPos(0, 63, 3);
        // The wave is centred on (0.5, 64, 0.5). The column at (0, 63, 3) is changed after
        // scheduling, so the wave must leave it alone.
        SlimeWaves.schedule(g.level, new Vec3(0.5, 64, 0.5), 24, 3);
        g.level.m_7731_(changed, Blocks.f_220855_.m_49966_(), 3);
        // At tick 2 only ring 2 has lifted; ring 3 is still stone.
        g.tick(2);
        assertTrue(g.level.m_8055_(ring2).m_60795_());
        assertEquals(Blocks.STONE, g.level.m_8055_(ring3).getBlock());
        // The lifted block is shown by a BlockDisplay holding the block's own state.
        Display.BlockDisplay display = g.all(Display.BlockDisplay.class).get(0);
        assertEquals(Blocks.STONE, display.getBlockState().getBlock());
        // At tick 8 the display stands 1.05 high and ring 3 has lifted.
        g.tick(6);
        assertEquals(1.05F, display.shownHeight(), 1e-4);
        assertTrue(g.level.m_8055_(ring3).m_60795_());
        // At tick 13 the display is back to 0 and removed, and ring 2's stone has been restored.
        g.tick(5);
        assertEquals(0F, display.shownHeight(), 1e-4);
        assertTrue(display.m_213877_());
        assertEquals(Blocks.STONE, g.level.m_8055_(ring2).getBlock());
        assertEquals(Blocks.f_220855_, g.level.m_8055_(changed).getBlock());
        // After 23 ticks no displays remain. The only position the level lists as changed is the
        // one the test set itself.
        g.tick(10);
        assertTrue(g.all(Display.BlockDisplay.class).isEmpty());
        assertEquals(List.of(changed), List.copyOf(g.level.changedBlocks().keySet()));
    }

    @Test
    void slimeBlobSkimsTheGroundHurtsOthersAndExpires() {
        Game g = new Game();
        LivingEntity mob = g.spawn(5.5, 64, 0.5);
        // The blob starts 2.0 along x from where the test expects the player, at x 2.5. The test
        // reads 8F as its damage and 3.2 as the knockback it gives.
        SlimeWaveBlob blob = new SlimeWaveBlob(g.level, g.player, 0.0, 8F, 3.2);
        g.level.m_7967_(blob);
        assertEquals(2.5, blob.m_20185_(), 1e-9);
        g.level.m_7731_(new BlockPos(4, 64, 0), Blocks.STONE.m_49966_(), 3);
        // Within 2 ticks the blob reaches the block at x 4 and rises to y 65. It hits the mob at
        // 5.5 for 8 (20 to 12) and pushes it at 3.2 along x, but it never hurts its owner.
        g.tick(2);
        assertEquals(65.0, blob.m_20186_(), 1e-9, "climbs onto the block");
        assertEquals(12F, mob.m_21223_());
        assertEquals(3.2, mob.m_20184_().f_82479_, 1e-9);
        assertEquals(20F, g.player.m_21223_());
        g.tick(1);
        assertEquals(0.75, blob.hopOffset(), 1e-9);
        // The hop offset must survive a save through saveWithoutId and a load through m_20258_
        // into a fresh entity.
        SlimeWaveBlob copy = (SlimeWaveBlob) blob.getType().m_20615_(g.level);
        copy.m_20258_(blob.saveWithoutId(new CompoundTag()));
        assertEquals(blob.hopOffset(), copy.hopOffset(), 1e-9);
        // The blob lives through tick 25 and is removed on tick 26.
        g.tick(22);
        assertFalse(blob.m_213877_());
        g.tick(1);
        assertTrue(blob.m_213877_());
    }

    @Test
    void playerTicksShowSoulFlameAndTheUltAura() {
        Game g = new Game();
        ItemStack gun = g.give(ModItems.IGNITING_REVOLVER.get(), 1);
        // Over 8 ticks, holding the gun without sneaking and without a charge gives no particles
        // at all.
        g.tick(8);
        assertEquals(0, g.particles("soul_fire_flame") + g.particles("electric_spark"));
        // Sneaking with a full charge gives 2 soul flames and 5 sparks over the next 8 ticks.
        g.player.setShiftKeyDown(true);
        RevolverItem.chargeUltimate(gun);
        g.tick(8);
        assertEquals(2, g.particles("soul_fire_flame"));
        assertEquals(5, g.particles("electric_spark"));
    }

    @Test
    void tooltipsReadThroughTheLanguageFile() {
        Game g = new Game();
        for (Item item : List.of(ModItems.REVOLVER.get(), ModItems.EXPLOSIVE_REVOLVER.get(), ModItems.ECHO_REVOLVER.get(),
                ModItems.BLOOD_REVOLVER.get(), ModItems.IGNITING_REVOLVER.get(), ModItems.SLIME_REVOLVER.get())) {
            List<Component> lines = new ArrayList<>();
            item.m_7373_(new ItemStack(item), g.level, lines, TooltipFlag.NORMAL);
            // The plain revolver has one tooltip line fewer than the other five kinds.
            assertEquals(item == ModItems.REVOLVER.get() ? 5 : 6, lines.size());
            // Any line that still reads like a raw key, such as a lowercase word followed by
            // .valdevio., means the language file missed it.
            for (Component line : lines) assertFalse(line.getString().matches(".*[a-z]+\\.valdevio\\..*"), line.getString());
        }
        ItemStack gun = g.armed(ModItems.REVOLVER.get());
        RevolverItem.chargeUltimate(gun);
        g.use();
        List<Component> lines = new ArrayList<>();
        gun.m_41720_().m_7373_(gun, g.level, lines, TooltipFlag.NORMAL);
        // After the normal ultimate the tooltip shows full ammo plus the 6 power rounds after the
        // ⟐, in green.
        assertEquals("Ammo: 6/6 ⟐6", lines.get(0).getString());
        assertEquals(ChatFormatting.GREEN, lines.get(0).getStyleColor());
        assertEquals("Uses: Bullet", lines.get(1).getString());
    }
}
