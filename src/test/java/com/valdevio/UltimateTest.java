/*
 * Checks that each revolver kind, once its ultimate charge is full, fires its ultimate on use, and
 * what that shot leaves behind in bullets, effects, explosions, mob health and blocks. Every test
 * starts a fresh Game and goes through charged, which arms and charges the gun, fires it, and
 * asserts that the charge is spent and the item is cooling down. That leaves each test body to
 * check only its kind's own outcome.
 */
package com.valdevio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valdevio.entity.BulletEntity;
import com.valdevio.entity.SlimeWaveBlob;
import com.valdevio.item.RevolverItem;
import com.valdevio.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;

/** Job 8: a standing right-click at full charge fires the kind's ultimate. */
class UltimateTest {
    /**
     * Arms the player with the given revolver, fills its ultimate charge and fires once. Right
     * after that shot the charge must read 0 and m_36335_().m_41519_(revolver) must hold. The
     * stack is returned so callers can read rounds left on it.
     */
    private static ItemStack charged(Game g, net.minecraft.world.item.Item revolver) {
        ItemStack gun = g.armed(revolver);
        RevolverItem.chargeUltimate(gun);
        g.use();
        assertEquals(0, RevolverItem.getUltimateCharge(gun));
        assertTrue(g.player.m_36335_().m_41519_(revolver));
        return gun;
    }

    @Test
    void normalLoadsPowerRoundsThatRunOut() {
        Game g = new Game();
        ItemStack gun = charged(g, ModItems.REVOLVER.get());
        // The normal ultimate fires nothing lasting; it loads six power rounds into the gun.
        assertEquals(6, RevolverItem.getPowerRounds(gun));
        assertTrue(g.played("valdevio:item.revolver.shot"));
        // Each of the six shots waits 6 ticks first, and the bullet spawned for it, taken by index
        // in spawn order, must deal 20.
        for (int shot = 0; shot < 6; shot++) {
            g.tick(6);
            g.use();
            assertEquals(20F, g.all(BulletEntity.class).get(shot).getDamage());
        }
        assertEquals(0, RevolverItem.getPowerRounds(gun));
        // Once the power rounds are gone, the gun is restocked with six bullets and fired again
        // after waits of 6 and 30 ticks; the newest bullet must carry the plain
        // BulletEntity.DAMAGE.
        g.give(ModItems.BULLET.get(), 6);
        g.tick(6);
        g.use();
        g.tick(30);
        g.use();
        assertEquals(BulletEntity.DAMAGE, g.all(BulletEntity.class).get(g.all(BulletEntity.class).size() - 1).getDamage());
    }

    @Test
    void explosiveFiresASuperRoundWithResistance() {
        Game g = new Game();
        // A pitch of 90 aims straight down, so the super round bursts at the shooter's feet and
        // the resistance is what keeps the shooter's health at 20.
        g.player.setRot(0, 90);
        charged(g, ModItems.EXPLOSIVE_REVOLVER.get());
        MobEffectInstance resistance = g.player.m_21124_(MobEffects.f_19606_);
        // Amplifier 9 is level X. The 300 ticks are 15 seconds at 20 ticks a second.
        assertEquals(9, resistance.m_19564_());
        assertEquals(300, resistance.getDuration());
        g.tick(2);
        assertEquals(10F, g.level.explosions().get(0).power());
        assertEquals(20F, g.player.m_21223_(), "Resistance X shields the shooter");
    }

    @Test
    void echoFiresThreeBeamsAndSpreadsSculk() {
        Game g = new Game();
        // Three mobs stand along +z at x offsets 3.0, 0.5 and -2.0, so one straight beam could not
        // hit all three.
        LivingEntity left = g.spawn(3.0, 64, 40.5), middle = g.spawn(0.5, 64, 60.5), right = g.spawn(-2.0, 64, 80.5);
        // With 5 health this mob dies to the beam, and the catalyst must appear at its block, (0,
        // 64, 10).
        LivingEntity weak = g.spawn(0.5, 64, 10.5);
        weak.setHealth(5);
        // A block of kind f_50752_ set into the floor off the beam line must survive the sculk
        // spread.
        g.level.m_7731_(new BlockPos(2, 63, 30), Blocks.f_50752_.m_49966_(), 3);
        charged(g, ModItems.ECHO_REVOLVER.get());
        assertEquals(10F, left.m_21223_());
        assertEquals(10F, middle.m_21223_());
        assertEquals(10F, right.m_21223_());
        // Knockback is checked on z only, the axis the beams travel along.
        assertTrue(middle.m_20184_().f_82481_ > 0.3, "knocked away from the shooter");
        assertEquals(Blocks.f_220857_, g.level.m_8055_(new BlockPos(0, 64, 10)).getBlock(), "a catalyst where the mob died");
        // The sculk row at z 50 runs from x -2 to 2. Stone at x 3 shows the spread stops there.
        for (int x = -2; x <= 2; x++) assertEquals(Blocks.f_220855_, g.level.m_8055_(new BlockPos(x, 63, 50)).getBlock());
        assertEquals(Blocks.f_50752_, g.level.m_8055_(new BlockPos(2, 63, 30)).getBlock());
        assertEquals(Blocks.STONE, g.level.m_8055_(new BlockPos(3, 63, 50)).getBlock());
    }

    @Test
    void bloodBeamDrainsAndOverflowsToAbsorption() {
        Game g = new Game();
        LivingEntity mob = g.spawn(0.5, 64, 8.5);
        g.player.setHealth(19);
        charged(g, ModItems.BLOOD_REVOLVER.get());
        // The mob falls to 10, a drain of 10 over 100 ticks. Added to the player's 19, that makes
        // 29. Health caps at 20, so the extra 9 must show up as absorption.
        g.tick(100);
        assertEquals(10F, mob.m_21223_(), "1 a tick, each landed hit cools down for 10");
        assertEquals(20F, g.player.m_21223_());
        assertEquals(9F, g.player.m_6103_(), "overflow goes to absorption");
        assertTrue(g.player.m_21124_(MobEffects.f_19617_) != null);
    }

    @Test
    void ignitingFiresAnEndlessBurnRoundAndAFireStrip() {
        Game g = new Game();
        // A six-block stone column at (0, 5) stands in the aim line, to show that blocks on that
        // line are not set alight.
        for (int y = 64; y < 70; y++) g.level.m_7731_(new BlockPos(0, y, 5), Blocks.STONE.m_49966_(), 3); // a cliff
        charged(g, ModItems.IGNITING_REVOLVER.get());
        BulletEntity round = g.all(BulletEntity.class).get(0);
        assertEquals(18F, round.getDamage());
        // 32767 burn ticks, the largest short value.
        assertEquals(32767, round.getBurnTicks());
        // The strip is 5 wide (x -2 to 2) and runs from z 1 to 24 at y 64. It skips only (0, 5),
        // where the cliff stands.
        for (int x = -2; x <= 2; x++) {
            for (int z = 1; z <= 24; z++) if (x != 0 || z != 5) assertEquals(Blocks.f_50083_, g.level.m_8055_(new BlockPos(x, 64, z)).getBlock(), x + "," + z);
        }
        // The block at z 25 must still be the default state of f_50016_, so the strip stops after
        // 24 blocks.
        assertEquals(Blocks.f_50016_.m_49966_(), g.level.m_8055_(new BlockPos(0, 64, 25)));
        assertEquals(Blocks.STONE, g.level.m_8055_(new BlockPos(0, 65, 5)).getBlock(), "no block on the aim line burns");
        MobEffectInstance fireResistance = g.player.m_21124_(MobEffects.f_19607_);
        // Amplifier 9 for 1200 ticks, a minute at 20 ticks a second.
        assertEquals(9, fireResistance.m_19564_());
        assertEquals(1200, fireResistance.getDuration());
    }

    @Test
    void slimeSendsBlobsAndAWave() {
        Game g = new Game();
        charged(g, ModItems.SLIME_REVOLVER.get());
        // The slime ultimate spawns 24 blobs at once, and it schedules the wave that the ground
        // checks below follow.
        assertEquals(24, g.all(SlimeWaveBlob.class).size());
        // The floor block at ring 2 is saved before it moves, so the test can check later that it
        // was put back exactly.
        BlockState before = g.level.m_8055_(new BlockPos(2, 63, 0));
        g.tick(2);
        assertTrue(g.level.m_8055_(new BlockPos(2, 63, 0)).m_60795_(), "ring 2 hops on the wave's tick 2");
        // After 13 ticks in all, the ring 2 block must be back in its saved state.
        g.tick(11);
        assertEquals(before, g.level.m_8055_(new BlockPos(2, 63, 0)));
    }
}
