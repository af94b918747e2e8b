// Stand-in for Minecraft 1.20.1: a player: inventory and hands, cooldowns, creative mode and the
// messages shown to them.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final List<Message> messages = new ArrayList<>();
    private boolean creative;

    public record Message(Component text, boolean actionBar) {
    }

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
    }

    public String getScoreboardName() { return name; }

    @Override
    protected float eyeHeight() { return 1.62F; }

    public Inventory m_150109_() { return inventory; }

    public ItemCooldowns m_36335_() { return cooldowns; }

    public boolean m_7500_() { return creative; }

    public void setCreative(boolean creative) { this.creative = creative; }

    public void m_5661_(Component message, boolean actionBar) { messages.add(new Message(message, actionBar)); }

    public List<Message> messages() { return messages; }

    @Override
    public ItemStack m_21120_(InteractionHand hand) {
        Inventory inv = m_150109_();
        // A selected slot past the list throws here; the game gives the empty stack unless
        // selected is a hotbar slot 0-8.
        return hand == InteractionHand.MAIN_HAND ? inv.f_35974_.get(inv.selected) : inv.f_35976_.get(0);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        cooldowns.tick();
    }
}
