// Stand-in for Forge 47 (client): when a key mapping may take presses.
package net.minecraftforge.client.settings;

public interface IKeyConflictContext {
    boolean isActive();
}
