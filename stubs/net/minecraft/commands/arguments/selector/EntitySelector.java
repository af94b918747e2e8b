// Stand-in for Minecraft 1.20.1: a parsed entity selector, resolved against a command source.
package net.minecraft.commands.arguments.selector;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public class EntitySelector {
    private final char kind; // 's', 'p', 'a', 'e', or ' ' for a player name
    private final String playerName;

    public EntitySelector(char kind, String playerName) {
        this.kind = kind;
        this.playerName = playerName;
    }

    /** @s the source's entity, @p the nearest living player, @a all players, @e all living entities, else the named player. */
    public List<? extends Entity> findEntities(CommandSourceStack source) {
        List<Entity> out = new ArrayList<>();
        ServerLevel level = source.getLevel();
        if (kind == 's') {
            if (source.getEntity() != null) out.add(source.getEntity());
        } else if (level != null) {
            // The game's @a and @e search every dimension; here only the source's level is
            // searched.
            switch (kind) {
                case 'p' -> level.players().stream().filter(Entity::m_6084_)
                        .min(Comparator.comparingDouble(p -> p.m_20182_().m_82554_(source.getPosition())))
                        .ifPresent(out::add);
                case 'a' -> out.addAll(level.players());
                case 'e' -> level.allEntities().stream().filter(Entity::m_6084_).forEach(out::add);
                default -> level.players().stream().filter(p -> p.getScoreboardName().equalsIgnoreCase(playerName))
                        .findFirst().ifPresent(out::add);
            }
        }
        return out;
    }
}
