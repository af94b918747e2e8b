// Stand-in for Minecraft 1.20.1 / Forge 47 (client): a named key binding counting its queued presses.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraftforge.client.settings.IKeyConflictContext;

public class KeyMapping {
    private final String name;
    private final IKeyConflictContext context;
    private final int key;
    private final String category;
    private int clicks;

    /**
     * The input type is ignored here; the game keeps it as part of the key.
     */
    public KeyMapping(String name, IKeyConflictContext context, InputConstants.Type type, int key, String category) {
        this.name = name;
        this.context = context;
        this.key = key;
        this.category = category;
    }

    /** consumeClick: takes one queued press; false when none is left. */
    public boolean m_90859_() {
        if (clicks == 0) return false;
        clicks--;
        return true;
    }

    /** Queues one press. */
    public void click() { clicks++; }

    public int getKey() { return key; }

    public IKeyConflictContext getKeyConflictContext() { return context; }

    public String getName() { return name; }

    public String getCategory() { return category; }
}
