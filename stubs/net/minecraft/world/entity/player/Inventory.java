// Stand-in for Minecraft 1.20.1: a player's 36 slots (0-8 the hotbar) and the off hand.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final NonNullList<ItemStack> f_35974_ = NonNullList.withSize(36, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35976_ = NonNullList.withSize(1, ItemStack.f_41583_);
    /** The selected hotbar slot: the main hand. */
    public int selected;

    /** The main slots, then the off hand. */
    public int m_6643_() { return f_35974_.size() + f_35976_.size(); }

    public ItemStack m_8020_(int slot) {
        return slot < f_35974_.size() ? f_35974_.get(slot) : f_35976_.get(slot - f_35974_.size());
    }

    /** Puts a stack into the first empty main slot; false when full. */
    public boolean add(ItemStack stack) {
        // Never merges into matching stacks, unlike Minecraft.
        for (int i = 0; i < f_35974_.size(); i++) {
            if (f_35974_.get(i).m_41619_()) {
                f_35974_.set(i, stack);
                return true;
            }
        }
        return false;
    }
}
