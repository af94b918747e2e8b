// Stand-in for Minecraft 1.20.1 (client): GUI drawing, recorded as the strings and item icons drawn.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    public record Text(String text, int x, int y, int color, boolean shadow) {
    }

    /** The item is read at draw time, so later changes to the stack do not alter the record. */
    public record ItemIcon(Item item, int x, int y) {
    }

    private final List<Text> texts = new ArrayList<>();
    private final List<ItemIcon> items = new ArrayList<>();

    /** drawString: returns the x just after the text. */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        texts.add(new Text(text, x, y, color, shadow));
        return x + font.m_92895_(text);
    }

    /** renderItem: an empty stack draws nothing. */
    public void m_280480_(ItemStack stack, int x, int y) {
        if (!stack.m_41619_()) items.add(new ItemIcon(stack.m_41720_(), x, y));
    }

    public List<Text> texts() { return List.copyOf(texts); }

    public List<ItemIcon> items() { return List.copyOf(items); }
}
