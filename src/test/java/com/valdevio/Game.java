package com.valdevio;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import com.valdevio.item.RevolverItem;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoader;

/**
 * A single-player game for the tests: the mod is loaded once per run as the game loads it (with
 * the client), and each Game is a fresh flat world with an operator at (0.5, 64, 0.5).
 */
final class Game {
    /**
     * Everything printed to stderr while the mod loads, kept for LoadTest to search.
     */
    static final String LOAD_LOG;
    static final IEventBus MOD_BUS;
    static final Minecraft CLIENT;

    static {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // The finally restores stderr even if loading throws; otherwise all later error output
        // would vanish.
        System.setErr(new PrintStream(log, true));
        try {
            MOD_BUS = ModLoader.load(Valdevio.class, Dist.CLIENT);
        } finally {
            System.setErr(err);
        }
        LOAD_LOG = log.toString();
        // One client per run: each Game joins its new player to this same client.
        CLIENT = Minecraft.boot(MOD_BUS);
    }

    final MinecraftServer server = new MinecraftServer();
    final ServerLevel level = server.overworld();
    /**
     * The name "Steve" is targeted by name in the ult command test.
     */
    final ServerPlayer player = server.join("Steve", 4, 0.5, 64, 0.5);

    Game() {
        CLIENT.join(player);
    }

    /** Puts a stack into the first free slot (slot 0, the main hand, when empty). */
    ItemStack give(ItemLike item, int count) {
        ItemStack stack = new ItemStack(item, count);
        player.m_150109_().add(stack);
        return stack;
    }

    /** A revolver in the main hand with a full cylinder and no cooldown left. */
    ItemStack armed(ItemLike revolver) {
        ItemStack gun = give(revolver, 1);
        // Creative around the reload fills the cylinder without ammo. The 30 ticks let the 30-tick
        // reload cooldown run out.
        player.setCreative(true);
        RevolverItem.reloadHeld(player);
        player.setCreative(false);
        tick(30);
        return gun;
    }

    /** A plain mob with 20 health. */
    LivingEntity spawn(double x, double y, double z) {
        LivingEntity mob = EntityType.ZOMBIE.m_20615_(level);
        mob.m_6034_(x, y, z);
        level.m_7967_(mob);
        return mob;
    }

    /** Right-click with the main hand, as the game calls it. */
    void use() {
        player.m_21205_().m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND);
    }

    /** How many particles of a type were sent, e.g. "flash". */
    int particles(String type) {
        // The prefix is added here, so callers pass "flash", not "minecraft:flash".
        return level.particles().stream().filter(p -> p.type().name().equals("minecraft:" + type)).mapToInt(ServerLevel.Particles::count).sum();
    }

    /**
     * Sounds match by their full id string, e.g. "valdevio:item.revolver.shot".
     */
    boolean played(String sound) {
        return level.sounds().stream().anyMatch(s -> s.sound().toString().equals(sound));
    }

    <T> List<T> all(Class<T> type) {
        return level.allEntities().stream().filter(type::isInstance).map(type::cast).toList();
    }

    /**
     * The server runs before the client each tick, as in the console host.
     */
    void tick(int n) {
        for (int i = 0; i < n; i++) {
            server.tickServer();
            CLIENT.tick();
        }
    }
}
