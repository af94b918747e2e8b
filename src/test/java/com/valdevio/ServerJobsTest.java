/*
 * Tests the server side of the mod on fresh Game worlds: reloading and ammo kinds, firing along
 * the look, the echo beam, bullet hits by revolver kind, the explosive round, bullet expiry and
 * save/load, and the ult command. Most tests start with Game.armed, which leaves a full cylinder
 * and no cooldown. Shots are then made with Game.use or fireHeldOnLeftClick, and the world is
 * advanced with Game.tick before checking mobs, entities, sounds, particles and explosions.
 */
package com.valdevio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valdevio.entity.BulletEntity;
import com.valdevio.item.RevolverItem;
import com.valdevio.registry.ModItems;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** Jobs 3-7 on the server: reload, shooting, the bullet, /ult. */
class ServerJobsTest {
    @Test
    void sneakingRightClickReloadsFromTheInventoryThenTheOffHand() {
        Game g = new Game();
        ItemStack gun = g.give(ModItems.REVOLVER.get(), 1);
        ItemStack slot = g.give(ModItems.BULLET.get(), 4);
        ItemStack offhand = new ItemStack(ModItems.BULLET.get(), 3);
        // The 6 rounds come from the inventory first and then the off hand: all 4 from the slot
        // and 2 of the 3 in the off hand.
        g.player.m_150109_().f_35976_.set(0, offhand);
        g.player.setShiftKeyDown(true);
        g.use();
        assertEquals(6, RevolverItem.getLoaded(gun));
        assertEquals(0, slot.m_41613_());
        assertEquals(1, offhand.m_41613_());
        assertTrue(g.player.m_36335_().m_41519_(gun.m_41720_()));
        assertTrue(g.played("valdevio:item.revolver.reload"));
        // The reload cooldown is still set after 29 ticks and gone after 30.
        g.tick(29);
        assertTrue(g.player.m_36335_().m_41519_(gun.m_41720_()));
        g.tick(1);
        assertFalse(g.player.m_36335_().m_41519_(gun.m_41720_()));
    }

    @Test
    void eachKindLoadsItsOwnAmmoAndCreativeLoadsFree() {
        Item[][] kinds = {{ModItems.EXPLOSIVE_REVOLVER.get(), Items.f_41996_}, {ModItems.ECHO_REVOLVER.get(), Items.f_220224_},
                {ModItems.SLIME_REVOLVER.get(), Items.f_42518_}};
        for (Item[] kind : kinds) {
            Game g = new Game();
            ItemStack gun = g.give(kind[0], 1);
            ItemStack bullets = g.give(ModItems.BULLET.get(), 5);
            ItemStack ammo = g.give(kind[1], 2);
            // Each revolver loads only its own ammo item. Two of that item give 2 loaded rounds,
            // and the 5 plain bullets are left untouched.
            assertTrue(RevolverItem.reloadHeld(g.player));
            assertEquals(2, RevolverItem.getLoaded(gun), kind[0].toString());
            assertEquals(0, ammo.m_41613_());
            assertEquals(5, bullets.m_41613_());
        }
        Game g = new Game();
        ItemStack gun = g.give(ModItems.EXPLOSIVE_REVOLVER.get(), 1);
        // With no ammo, the reload returns false, shows "No ammo!" on the action bar and plays the
        // empty sound. Creative mode then fills all 6 rounds without any ammo.
        assertFalse(RevolverItem.reloadHeld(g.player));
        assertTrue(g.player.messages().get(0).actionBar());
        assertEquals("No ammo!", g.player.messages().get(0).text().getString());
        assertTrue(g.played("valdevio:item.revolver.empty"));
        g.player.setCreative(true);
        assertTrue(RevolverItem.reloadHeld(g.player));
        assertEquals(6, RevolverItem.getLoaded(gun));
    }

    @Test
    void rightClickFiresABulletAlongTheLook() {
        Game g = new Game();
        ItemStack gun = g.armed(ModItems.REVOLVER.get());
        // Yaw -90 points the look along +x, so the bullet's velocity has a length of about 3,
        // almost all of it on x. It starts 0.15 below eye height.
        g.player.setRot(-90, 0);
        g.use();
        assertEquals(5, RevolverItem.getLoaded(gun));
        assertEquals(1, gun.getDamageValue());
        // One shot uses 1 round, adds 1 damage and sets a 6-tick cooldown, so an immediate second
        // use fires nothing.
        assertEquals(6, g.player.m_36335_().remaining(gun.m_41720_()));
        assertTrue(g.played("valdevio:item.revolver.shot"));
        assertEquals(1, g.particles("flash"));
        BulletEntity bullet = g.all(BulletEntity.class).get(0);
        Vec3 v = bullet.m_20184_();
        assertEquals(3.0, Math.sqrt(v.m_82556_()), 0.05);
        assertTrue(v.f_82479_ > 2.9);
        assertEquals(g.player.m_20188_() - 0.15, bullet.m_20186_(), 1e-6);
        g.use();
        assertEquals(5, RevolverItem.getLoaded(gun), "cooldown refuses the next shot");
    }

    @Test
    void echoBeamPiercesUpToABlockAndCharges() {
        Game g = new Game();
        ItemStack gun = g.armed(ModItems.ECHO_REVOLVER.get());
        LivingEntity near = g.spawn(0.5, 64, 5.5), far = g.spawn(0.5, 64, 12.5), walled = g.spawn(0.5, 64, 20.5);
        // The stone sits between the mobs at z 12.5 and z 20.5. The beam takes 10 from each of the
        // two unwalled mobs, stops before the third, and adds 2 charge, one per mob hit.
        g.level.m_7731_(new net.minecraft.core.BlockPos(0, 65, 16), net.minecraft.world.level.block.Blocks.STONE.m_49966_(), 3);
        g.use();
        assertEquals(10, near.m_21223_());
        assertEquals(10, far.m_21223_());
        assertEquals(20, walled.m_21223_());
        assertTrue(near.m_20184_().f_82481_ > 0.3, "knocked away from the shooter");
        assertEquals(2, RevolverItem.getUltimateCharge(gun));
        // The beam spawns no bullet entity and sets a 20-tick cooldown.
        assertTrue(g.all(BulletEntity.class).isEmpty());
        assertEquals(20, g.player.m_36335_().remaining(gun.m_41720_()));
    }

    @Test
    void bulletHitsDamageCreditAndChargeByKind() {
        Game g = new Game();
        ItemStack gun = g.armed(ModItems.BLOOD_REVOLVER.get());
        LivingEntity mob = g.spawn(0.5, 64, 6.5);
        g.player.setHealth(10);
        g.use();
        g.tick(3);
        // The hit takes the mob from 20 to 14, and the player's health rises from 10 to 13.
        assertEquals(14, mob.m_21223_());
        assertEquals("valdevio.bullet", mob.lastDamage().type().msgId());
        assertEquals(g.player, mob.lastDamage().getEntity());
        assertEquals(13, g.player.m_21223_());
        assertEquals(1, RevolverItem.getUltimateCharge(gun));
        assertTrue(g.played("valdevio:item.revolver.impact"));
        assertTrue(g.all(BulletEntity.class).isEmpty());

        g = new Game();
        g.armed(ModItems.IGNITING_REVOLVER.get());
        mob = g.spawn(0.5, 64, 6.5);
        g.use();
        g.tick(3);
        // The first igniting hit takes the mob from 20 to 14 and leaves m_20094_ at 78 or more.
        assertEquals(14, mob.m_21223_());
        assertTrue(mob.m_20094_() >= 78);
        g.tick(10);
        g.player.setShiftKeyDown(true);
        // The sneaking left-click round takes the mob from 14 to 2. Loaded rounds go from 6 to 5
        // after the first shot and to 3 after this one.
        RevolverItem.fireHeldOnLeftClick(g.player);
        g.tick(3);
        assertEquals(2, mob.m_21223_(), "soul round deals 12");
        assertTrue(mob.m_20094_() > 300);
        assertEquals(3, RevolverItem.getLoaded(g.player.m_21205_()), "a soul round costs 2");

        g = new Game();
        g.armed(ModItems.SLIME_REVOLVER.get());
        mob = g.spawn(0.5, 64, 6.5);
        g.use();
        g.tick(2);
        // The slime hit takes the mob from 20 to 15 and leaves it moving about 3.2 on z and 0.4 on
        // y.
        assertEquals(15, mob.m_21223_());
        assertEquals(3.2, mob.m_20184_().f_82481_, 0.05, "launched along the shot");
        assertEquals(0.4, mob.m_20184_().f_82480_, 0.05);
    }

    @Test
    void explosiveRoundBlowsUpWithoutFire() {
        Game g = new Game();
        g.armed(ModItems.EXPLOSIVE_REVOLVER.get());
        // Pitch 90 fires straight down. The explosion has power 3.5 and no fire, and every changed
        // block reads m_60795_ as true.
        g.player.setRot(0, 90);
        g.use();
        g.tick(2);
        var boom = g.level.explosions().get(0);
        assertEquals(3.5F, boom.power());
        assertFalse(boom.fire());
        assertTrue(boom.blocksBroken() > 0);
        assertTrue(g.level.changedBlocks().values().stream().allMatch(b -> b.m_60795_()));
    }

    @Test
    void bulletExpiresAndItsFlagsSurviveSaveAndLoad() {
        Game g = new Game();
        g.armed(ModItems.REVOLVER.get());
        // Pitch -90 fires straight up, so the bullet hits nothing and ages until it expires.
        g.player.setRot(0, -90);
        g.use();
        BulletEntity bullet = g.all(BulletEntity.class).get(0);
        bullet.setSoul(true);
        bullet.setBurnTicks(320);
        bullet.setDamage(12);
        bullet.setKnockback(3.2F);
        BulletEntity copy = (BulletEntity) bullet.getType().m_20615_(g.level);
        // The saved copy keeps every flag, value, the tint and the owner read by m_19749_.
        copy.m_20258_(bullet.saveWithoutId(new net.minecraft.nbt.CompoundTag()));
        assertTrue(copy.isSoul() && !copy.isExplosive());
        assertEquals(320, copy.getBurnTicks());
        assertEquals(12, copy.getDamage());
        assertEquals(3.2F, copy.getKnockback());
        assertEquals(bullet.getTint(), copy.getTint());
        assertEquals(g.player, copy.m_19749_());
        // The bullet is still present after 60 ticks and removed after the 61st.
        g.tick(60);
        assertFalse(bullet.m_213877_());
        g.tick(1);
        assertTrue(bullet.m_213877_());
    }

    @Test
    void ultCommandChargesHeldOrAllRevolvers() {
        Game g = new Game();
        // With no revolver among the targets, the command returns 0 and sends a message.
        assertEquals(0, g.server.runCommand(g.player, "ult current @s"));
        assertEquals("No revolver found among the targets", g.player.messages().get(0).text().getString());
        ItemStack held = g.give(ModItems.ECHO_REVOLVER.get(), 1);
        ItemStack carried = g.give(ModItems.SLIME_REVOLVER.get(), 1);
        // "ult current" fills only the held revolver, so the carried one stays at 0.
        assertEquals(1, g.server.runCommand(g.player, "ult current Steve"));
        assertEquals(100, RevolverItem.getUltimateCharge(held));
        assertEquals(0, RevolverItem.getUltimateCharge(carried));
        assertEquals("Filled the ult charge of 1 held revolver(s)", g.player.messages().get(1).text().getString());
        assertEquals(3, g.server.runCommand(g.player, "ult all @a"));
        assertEquals(100, RevolverItem.getUltimateCharge(carried));
        // At permission level 0 the same command returns 0.
        g.player.permissionLevel = 0;
        assertEquals(0, g.server.runCommand(g.player, "ult all @a"));
    }
}
