// Stand-in for Forge 47 (client): mod-bus event collecting the key mappings to add to the controls.
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.eventbus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
    private final List<KeyMapping> keyMappings = new ArrayList<>();

    public void register(KeyMapping keyMapping) { keyMappings.add(keyMapping); }

    public List<KeyMapping> getKeyMappings() { return List.copyOf(keyMappings); }
}
