// Stand-in for Minecraft 1.20.1: the server's world. Ticks its entities, drops removed ones and
// records the particles it sends.
package net.minecraft.server.level;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModLoader;

public class ServerLevel extends Level {
    private final RegistryAccess registryAccess = new RegistryAccess();
    private final DamageSources damageSources;
    private final List<Particles> particles = new ArrayList<>();

    public record Particles(ParticleOptions type, double x, double y, double z, int count) {
    }

    public ServerLevel() {
        super(false);
        // Only these two vanilla damage types plus mod files exist here; the game's registry holds
        // every vanilla type.
        registryAccess.add(Registries.f_268580_, ResourceLocation.parse("player_attack"), new DamageType("player", 0.1F));
        registryAccess.add(Registries.f_268580_, ResourceLocation.parse("explosion"), new DamageType("explosion", 0.1F));
        for (String modid : ModLoader.modIds()) {
            String folder = "data/" + modid + "/damage_type";
            for (String path : ModLoader.listResources(folder, false)) {
                String file = path.substring(path.lastIndexOf('/') + 1);
                if (!file.endsWith(".json")) continue;
                JsonObject json = readJson(path);
                registryAccess.add(Registries.f_268580_, ResourceLocation.fromNamespaceAndPath(modid, file.substring(0, file.length() - 5)),
                        new DamageType(json.get("message_id").getAsString(), json.get("exhaustion").getAsFloat()));
            }
        }
        damageSources = new DamageSources(registryAccess);
    }

    private static JsonObject readJson(String path) {
        try (InputStream in = ServerLevel.class.getClassLoader().getResourceAsStream(path)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public RegistryAccess m_9598_() { return registryAccess; }

    @Override
    public DamageSources m_269111_() { return damageSources; }

    /**
     * Counts every player and ignores spread and speed; the game counts only players within 32
     * blocks that get the packet.
     */
    public int m_8767_(ParticleOptions type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(new Particles(type, x, y, z, count));
        return players().size();
    }

    public List<Particles> particles() { return particles; }

    public Entity m_8791_(UUID id) { return entities.get(id); }

    public List<ServerPlayer> players() {
        return allEntities().stream().filter(e -> e instanceof ServerPlayer).map(e -> (ServerPlayer) e).toList();
    }

    /** One tick of every entity; a player's tick is wrapped in PlayerTickEvent START and END. */
    public void tick() {
        for (Entity entity : List.copyOf(entities.values())) {
            if (entity.m_213877_()) continue;
            entity.f_19797_++;
            if (entity instanceof Player player) MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            entity.m_8119_();
            if (entity instanceof Player player) MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        }
        entities.values().removeIf(Entity::m_213877_);
    }
}
