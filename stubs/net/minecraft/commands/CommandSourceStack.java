// Stand-in for Minecraft 1.20.1: who runs a command (level, entity or console, permission level) and the messages it got back.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
    private final ServerLevel level;
    private final Entity entity;
    private final int permissionLevel;
    private final List<Component> successes = new ArrayList<>();
    private final List<Component> failures = new ArrayList<>();

    /** {@code entity} is null for the console. */
    public CommandSourceStack(ServerLevel level, Entity entity, int permissionLevel) {
        this.level = level;
        this.entity = entity;
        this.permissionLevel = permissionLevel;
    }

    public ServerLevel getLevel() { return level; }
    public Entity getEntity() { return entity; }
    /** The entity's position; the origin for the console. */
    public Vec3 getPosition() { return entity != null ? entity.m_20182_() : Vec3.f_82478_; }
    public List<Component> getSuccesses() { return successes; }
    public List<Component> getFailures() { return failures; }

    /** hasPermission */
    public boolean m_6761_(int level) { return permissionLevel >= level; }

    /** sendSuccess; one for operators is recorded here too (the source is an operator in single player). */
    public void m_288197_(Supplier<Component> message, boolean toOps) { successes.add(message.get()); }

    /** sendFailure */
    public void m_81352_(Component message) { failures.add(message); }
}
