// The example console host: does the game's and the player's part for the mod on the stand-in.
package example;

import com.valdevio.Valdevio;
import com.valdevio.entity.BulletEntity;
import com.valdevio.item.RevolverItem;
import com.valdevio.registry.ModCreativeTabs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

import org.lwjgl.glfw.GLFW;

/**
 * Holds one server, its overworld and one player, and joins that player to the booted client. Each
 * console line acts on these same objects, and show reports what has changed since the last show.
 */
public final class ConsoleHost {
    /**
     * Printed whenever run returns false or a number fails to parse. Each command's word count
     * here matches a switch key in run, so a command given the wrong number of words falls through
     * to the default branch.
     */
    private static final String USAGE = "usage: give|offhand ITEM [N] | sneak|creative on|off | look YAW PITCH | tp|spawn X Y Z"
            + " | block X Y Z air|stone|bedrock|water | use | attack | reload | tick [N] | /COMMAND | tooltip | tab | show";

    private final Minecraft client;
    /**
     * Field initializers run in order, so the level and the player are built from this server
     * before the constructor body runs.
     */
    private final MinecraftServer server = new MinecraftServer();
    private final ServerLevel level = server.overworld();
    /**
     * The player is joined as "Player" with 4 and the position 0.5, 64, 0.5, the same setup Game
     * uses for its player "Steve".
     */
    private final ServerPlayer player = server.join("Player", 4, 0.5, 64, 0.5);
    /** How much of each record the last show printed. */
    private int messagesShown, soundsShown, particlesShown, explosionsShown;

    private ConsoleHost(Minecraft client) {
        this.client = client;
        // The player already exists here because field initializers run before the constructor
        // body. From this point the client follows this player, which attack and reload depend on.
        client.join(player);
    }

    public static void main(String[] args) throws IOException {
        // The mod is loaded for the client side and the client is booted from what the load
        // returns. This comes before any command, because item lookups and the creative tab read
        // what the load registered.
        Minecraft client = Minecraft.boot(ModLoader.load(Valdevio.class, Dist.CLIENT));
        ConsoleHost host = new ConsoleHost(client);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // The loop ends only when readLine returns null at end of input. Blank lines are skipped,
        // and other lines are trimmed before they reach run.
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            try {
                if (!host.run(line.trim())) System.out.println(USAGE);
            } catch (NumberFormatException e) {
                System.out.println(USAGE);
            }
        }
    }

    private static Item item(String id) {
        // An id without a colon is looked up first under the valdevio namespace, so "bullet"
        // becomes valdevio:bullet.
        Item item = ForgeRegistries.ITEMS.getValue(ResourceLocation.parse(id.contains(":") ? id : "valdevio:" + id));
        // The bare id is tried again only when it has no colon and the valdevio lookup gave null.
        // ResourceLocation.parse then uses the minecraft namespace. An id that has a colon is
        // looked up once, and that result is returned even when it is null.
        return item != null || id.contains(":") ? item : ForgeRegistries.ITEMS.getValue(ResourceLocation.parse(id));
    }

    /** Carries out one line; false when it is not understood. */
    private boolean run(String line) {
        // The text after the slash goes to the server's command runner as the player, and the
        // number it returns is printed. The line counts as understood even when that number
        // reports failure.
        if (line.startsWith("/")) {
            System.out.println("result " + server.runCommand(player, line.substring(1)));
            return true;
        }
        // The line is trimmed before it gets here, so the first word is never empty.
        String[] word = line.split("\\s+");
        // The switch key is the first word followed by the word count, so "give bullet 4" gives
        // "give3" and "tick" gives "tick1".
        String command = word[0] + word.length;
        var inventory = player.m_150109_();
        // The main-hand stack is read once, before the command runs, and the use and tooltip
        // branches act on that stack.
        ItemStack held = player.m_21205_();
        switch (command) {
            case "give2", "give3", "offhand2", "offhand3" -> {
                Item item = item(word[1]);
                // The count defaults to 1 when there is no third word. A zero or negative count is
                // rejected on the next line, as are a null item and air.
                int count = word.length == 3 ? Integer.parseInt(word[2]) : 1;
                if (item == null || item == Items.AIR || count < 1) return false;
                ItemStack stack = new ItemStack(item, count);
                // The off-hand branch writes slot 0 of f_35976_ directly and replaces whatever was
                // there. The give branch reports failure when add returns false.
                if (word[0].equals("offhand")) inventory.f_35976_.set(0, stack);
                else if (!inventory.add(stack)) return false;
                System.out.println(word[0] + " " + stack);
            }
            case "sneak2", "creative2" -> {
                // Only the exact words "on" and "off" are accepted; anything else prints the usage
                // text.
                if (!word[1].matches("on|off")) return false;
                if (word[0].equals("sneak")) player.setShiftKeyDown(word[1].equals("on"));
                else player.setCreative(word[1].equals("on"));
            }
            // Yaw comes before pitch, matching "look YAW PITCH".
            case "look3" -> player.setRot(Float.parseFloat(word[1]), Float.parseFloat(word[2]));
            case "tp4" -> player.m_6034_(Double.parseDouble(word[1]), Double.parseDouble(word[2]), Double.parseDouble(word[3]));
            case "spawn4" -> {
                LivingEntity mob = EntityType.ZOMBIE.m_20615_(level);
                // The position is set before the mob is added to the level.
                mob.m_6034_(Double.parseDouble(word[1]), Double.parseDouble(word[2]), Double.parseDouble(word[3]));
                level.m_7967_(mob);
            }
            case "block5" -> {
                // Only these four names reach Blocks.byName, and a null result is rejected.
                Block block = word[4].matches("air|stone|bedrock|water") ? Blocks.byName(word[4]) : null;
                if (block == null) return false;
                level.m_7731_(new BlockPos(Integer.parseInt(word[1]), Integer.parseInt(word[2]), Integer.parseInt(word[3])), block.m_49966_(), 3);
            }
            case "use1" -> {
                // This calls m_7203_ on the held item with MAIN_HAND, the same call Game.use
                // makes, and prints the result.
                InteractionResultHolder<ItemStack> result = held.m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND);
                System.out.println("use " + result.result());
            }
            // Attack and reload go through the client rather than the item, so they follow the
            // client's input path. The R key is the reload key mapping checked in ClientJobsTest.
            case "attack1" -> client.attack();
            case "reload1" -> client.pressKey(GLFW.GLFW_KEY_R);
            case "tick1", "tick2" -> {
                // Without a count, one tick runs. Zero ticks is allowed and does nothing, and a
                // negative count is rejected.
                int ticks = word.length == 2 ? Integer.parseInt(word[1]) : 1;
                if (ticks < 0) return false;
                for (int i = 0; i < ticks; i++) {
                    // Each tick runs the server first and then the client, in the same order as
                    // Game.tick.
                    server.tickServer();
                    client.tick();
                }
            }
            case "tooltip1" -> {
                List<Component> lines = new ArrayList<>();
                held.m_41720_().m_7373_(held, level, lines, TooltipFlag.NORMAL);
                // The colour is added in brackets only when the line's style colour is not null.
                lines.forEach(text -> System.out.println("  " + text.getString() + (text.getStyleColor() == null ? "" : "  [" + text.getStyleColor() + "]")));
            }
            case "tab1" -> {
                CreativeModeTab tab = ModCreativeTabs.MAIN.get();
                // Prints the tab's name, icon item, the location of the first entry in tabsBefore,
                // and the display items in order.
                System.out.println("tab " + tab.getDisplayName().getString() + ", icon " + tab.getIconItem().m_41720_() + ", after "
                        + tab.tabsBefore().get(0).location() + ": " + tab.getDisplayItems().stream().map(ItemStack::m_41720_).toList());
            }
            case "show1" -> show();
            default -> {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the records added after the first shown entries, as a subList view. For example,
     * with 3 records shown before and 5 now, it yields indices 3 and 4. It is empty when nothing
     * is new.
     */
    private static <T> List<T> since(List<T> all, int shown) { return all.subList(shown, all.size()); }

    private void show() {
        System.out.printf("player %s health %.1f absorption %.1f effects %s%n", player.m_20182_(), player.m_21223_(),
                player.m_6103_(), player.activeEffects().values());
        // For each hand, the revolver details are appended only when that hand holds a
        // RevolverItem. The ammo count uses that revolver's kind.
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = player.m_21120_(hand);
            String revolver = stack.m_41720_() instanceof RevolverItem r ? String.format(" loaded %d/6 power %d charge %d damage %d ammo %d",
                    RevolverItem.getLoaded(stack), RevolverItem.getPowerRounds(stack), RevolverItem.getUltimateCharge(stack),
                    stack.getDamageValue(), RevolverItem.countAmmo(player, r.kind())) : "";
            System.out.println("  " + hand + ": " + stack + " cooldown " + player.m_36335_().remaining(stack.m_41720_()) + revolver);
        }
        // The player is skipped. For a living entity, extra starts as its health. A bullet or a
        // block display then replaces extra with its own fields, so the last matching check wins.
        for (Entity entity : level.allEntities()) {
            if (entity == player) continue;
            String extra = entity instanceof LivingEntity living ? String.format(" health %.1f", living.m_21223_()) : "";
            if (entity instanceof BulletEntity bullet) {
                extra = String.format(" damage %.1f burn %d explosive %b super %b lifesteal %b soul %b", bullet.getDamage(),
                        bullet.getBurnTicks(), bullet.isExplosive(), bullet.isSuper(), bullet.isLifesteal(), bullet.isSoul());
            }
            if (entity instanceof Display.BlockDisplay display) extra = String.format(" shows %s height %.3f", display.getBlockState(), display.shownHeight());
            System.out.println("entity " + entity + extra + " fire " + entity.m_20094_());
        }
        // Changed blocks are printed in full every time, not only those changed since the last
        // show.
        level.changedBlocks().forEach((pos, state) -> System.out.println("block " + pos + " " + state));
        since(player.messages(), messagesShown).forEach(m -> System.out.println("message " + (m.actionBar() ? "(action bar) " : "") + m.text().getString()));
        since(level.sounds(), soundsShown).forEach(s -> System.out.println("sound " + s.sound()));
        Map<String, Integer> particles = new LinkedHashMap<>();
        // Particle counts are summed per type name, in first-seen order. For example, two new
        // flash records with count 1 each print as "particles flash 2".
        since(level.particles(), particlesShown).forEach(p -> particles.merge(p.type().name(), p.count(), Integer::sum));
        particles.forEach((type, count) -> System.out.println("particles " + type + " " + count));
        since(level.explosions(), explosionsShown).forEach(e -> System.out.printf("explosion at %s power %.1f fire %b %s broke %d blocks%n",
                e.center(), e.power(), e.fire(), e.interaction(), e.blocksBroken()));
        // The counters are updated only after the since calls above, so the next show starts right
        // after the records printed here.
        messagesShown = player.messages().size();
        soundsShown = level.sounds().size();
        particlesShown = level.particles().size();
        explosionsShown = level.explosions().size();

        // The frame is rendered with a partial tick of 1.0.
        Minecraft.Frame frame = client.renderFrame(1.0F);
        System.out.printf("camera pitch %.2f yaw %.2f roll %.2f%n", frame.pitch(), frame.yaw(), frame.roll());
        // For a rotation about X, m11 is cos and m12 is sin, so atan2 gives the tilt angle. The
        // identity gives 0.00, and the 9-degree recoil tilt tested in ClientJobsTest prints 9.00.
        frame.hands().forEach((hand, pose) -> System.out.printf("hand %s tilt %.2f degrees%n", hand, Math.toDegrees(Math.atan2(pose.m12(), pose.m11()))));
        frame.entities().forEach((entity, drawn) -> {
            drawn.blocks().forEach(b -> System.out.println("drew " + entity.getType() + ": " + b.state() + " at " + b.translation()));
            drawn.renderTypes().forEach(type -> {
                // The colour comes from the first vertex of each render type and is printed as
                // RRGGBB hex.
                var first = drawn.vertices(type).get(0);
                System.out.printf("drew %s: %d vertices of %s colour %02X%02X%02X%n", entity.getType(), drawn.vertices(type).size(),
                        type.texture(), first.r(), first.g(), first.b());
            });
        });
        // HUD texts print their position and a six-digit hex colour, and HUD item icons print
        // their item and position.
        frame.gui().texts().forEach(t -> System.out.printf("hud \"%s\" at %d,%d colour %06X%n", t.text(), t.x(), t.y(), t.color()));
        frame.gui().items().forEach(i -> System.out.println("hud icon " + i.item() + " at " + i.x() + "," + i.y()));
    }
}
