// The example console host: does the game's and the player's part for the mod on the stand-in.
package example;

import java.io.*;
import java.util.*;
import com.valdevio.*;
import com.valdevio.entity.*;
import com.valdevio.item.*;
import com.valdevio.registry.*;
import net.minecraft.client.Minecraft;
import net.minecraft.core.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.*;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import org.lwjgl.glfw.GLFW;

public final class ConsoleHost {
  static MinecraftServer sv; static ServerLevel lv; static ServerPlayer p; static Minecraft mc;
  static int msgs, snds, parts, expls;

  public static void main(String[] args) throws IOException {
    mc = Minecraft.boot(ModLoader.load(Valdevio.class, Dist.CLIENT));
    lv = (sv = new MinecraftServer()).overworld();
    mc.join(p = sv.join("Player", 4, 0.5, 64, 0.5));
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
    for (String l; (l = in.readLine()) != null; ) if (!l.isBlank() && !run(l.trim())) out("usage: give|offhand ITEM [N] | sneak|creative on|off"
        + " | look YAW PITCH | tp|spawn X Y Z | block X Y Z BLOCK | use|attack|reload|tooltip|tab|show | tick [N] | /CMD");
  }

  static void out(String s) { System.out.println(s); }

  static String f(String fmt, Object... o) { return String.format(fmt, o); }

  static Item item(String id) { return ForgeRegistries.ITEMS.getValue(ResourceLocation.parse(id)); }

  static boolean run(String l) {
    if (l.startsWith("/")) { out("result " + sv.runCommand(p, l.substring(1))); return true; }
    String[] a = l.split("\\s+");
    int n = a.length, c = n < 2 || n == 2 && !a[0].equals("tick") ? 1 : a[n - 1].matches("\\d{1,5}") ? Integer.parseInt(a[n - 1]) : -1;
    double[] v = new double[Math.min(n, 4)];
    for (int i = 1; i < v.length; i++) try { v[i] = Double.parseDouble(a[i]); } catch (NumberFormatException e) { v[i] = Double.NaN; }
    boolean num = Arrays.stream(v).allMatch(Double::isFinite), on = a.length == 2 && a[1].equals("on");
    var inv = p.m_150109_();
    ItemStack h = p.m_21205_();
    switch (a[0] + n) {
      case "give2", "give3", "offhand2", "offhand3" -> {
        Item it = a[1].contains(":") || item("valdevio:" + a[1]) == null ? item(a[1]) : item("valdevio:" + a[1]);
        if (it == null || it == Items.AIR || c < 1) return false;
        ItemStack s = new ItemStack(it, c);
        if (a[0].equals("offhand")) inv.f_35976_.set(0, s); else if (!inv.add(s)) s = ItemStack.f_41583_;
        out(a[0] + " " + s + (a[0].equals("give") ? " in slot " + inv.f_35974_.indexOf(s) : ""));
      }
      case "sneak2", "creative2" -> {
        if (!on && !a[1].equals("off")) return false;
        if (a[0].equals("sneak")) p.setShiftKeyDown(on); else p.setCreative(on);
        out(l);
      }
      case "look3", "tp4", "spawn4" -> {
        if (!num) return false;
        if (n == 3) p.setRot((float) v[1], (float) v[2]);
        else if (a[0].equals("tp")) p.m_6034_(v[1], v[2], v[3]);
        else { LivingEntity m = EntityType.ZOMBIE.m_20615_(lv); m.m_6034_(v[1], v[2], v[3]); lv.m_7967_(m); }
        out(l);
      }
      case "block5" -> {
        Block b = a[4].matches("(minecraft:)?(air|stone|bedrock|water)") ? Blocks.byName(a[4]) : null;
        if (b == null || !num) return false;
        BlockPos pos = new BlockPos((int) Math.floor(v[1]), (int) Math.floor(v[2]), (int) Math.floor(v[3]));
        out("block " + pos + (lv.m_7731_(pos, b.m_49966_(), 3) ? " set to " : " already ") + b);
      }
      case "use1" -> {
        var r = h.m_41720_().m_7203_(lv, p, InteractionHand.MAIN_HAND);
        if (r.object() != h) inv.f_35974_.set(inv.selected, r.object());
        out("use " + r.result());
      }
      case "attack1" -> { int s = mc.f_91074_.swings(); mc.attack(); out(mc.f_91074_.swings() > s ? "attack, client swung" : "attack, no client swing"); }
      case "reload1" -> { mc.pressKey(GLFW.GLFW_KEY_R); out("pressed R"); }
      case "tick1", "tick2" -> {
        if (c < 0) return false;
        for (int i = 0; i < c; i++) { sv.tickServer(); mc.tick(); }
        out("ticked " + c);
      }
      case "tooltip1" -> {
        List<Component> ls = new ArrayList<>();
        h.m_41720_().m_7373_(h, lv, ls, TooltipFlag.NORMAL);
        out("tooltip of " + h);
        ls.forEach(t -> out("  " + t.getString() + (t.getStyleColor() == null ? "" : "  [" + t.getStyleColor() + "]")));
      }
      case "tab1" -> {
        CreativeModeTab t = ModCreativeTabs.MAIN.get();
        out("tab " + t.getDisplayName().getString() + ", icon " + t.getIconItem().m_41720_() + ", after " + t.tabsBefore().stream().map(k -> k.location()).toList());
        t.getDisplayItems().forEach(s -> out("  " + s.m_41720_()));
      }
      case "show1" -> show();
      default -> { return false; }
    }
    return true;
  }

  static <T> List<T> since(List<T> all, int from) { return all.subList(from, all.size()); }

  static void show() {
    out(f("player %s health %.1f absorption %.1f effects %s", p.m_20182_(), p.m_21223_(), p.getAbsorptionAmount(), p.activeEffects().values()));
    for (InteractionHand h : InteractionHand.values()) {
      ItemStack s = p.m_21120_(h);
      out("  " + h + ": " + (s.m_41619_() ? "empty" : s + " cooldown " + p.m_36335_().remaining(s.m_41720_()))
          + (s.m_41720_() instanceof RevolverItem r ? f(" loaded %d/6 power %d charge %d damage %d ammo %d", RevolverItem.getLoaded(s),
          RevolverItem.getPowerRounds(s), RevolverItem.getUltimateCharge(s), s.getDamageValue(), RevolverItem.countAmmo(p, r.kind())) : ""));
    }
    for (Entity e : lv.allEntities()) if (e != p) out("entity " + e + (e instanceof LivingEntity l ? f(" health %.1f", l.m_21223_()) : "")
        + " fire " + e.m_20094_() + (e instanceof BulletEntity b ? f(" damage %.1f burn %d%s%s%s%s", b.getDamage(), b.getBurnTicks(), b.isExplosive() ? " explosive" : "",
        b.isSuper() ? " super" : "", b.isLifesteal() ? " lifesteal" : "", b.isSoul() ? " soul" : "") : "")
        + (e instanceof Display.BlockDisplay d ? f(" shows %s height %.3f", d.getBlockState(), d.shownHeight()) : ""));
    Map<String, List<BlockPos>> bl = new TreeMap<>();
    lv.changedBlocks().forEach((q, st) -> bl.computeIfAbsent("" + st, k -> new ArrayList<>()).add(q));
    bl.forEach((b, l) -> out("changed " + l.size() + " " + b + " e.g. " + l.subList(0, Math.min(5, l.size()))));
    since(p.messages(), msgs).forEach(m -> out("message " + (m.actionBar() ? "(action bar) " : "") + m.text().getString()));
    Map<String, Integer> c = new LinkedHashMap<>();
    since(lv.sounds(), snds).forEach(s -> c.merge("sound " + s.sound() + " x", 1, Integer::sum));
    since(lv.particles(), parts).forEach(q -> c.merge("particles " + q.type().name() + " ", q.count(), Integer::sum));
    c.forEach((k, x) -> out(k + x));
    since(lv.explosions(), expls).forEach(x -> out(f("explosion %s power %.1f fire %s %s broke %d", x.center(), x.power(), x.fire(), x.interaction(), x.blocksBroken())));
    msgs = p.messages().size(); snds = lv.sounds().size(); parts = lv.particles().size(); expls = lv.explosions().size();
    Minecraft.Frame fr = mc.renderFrame(1.0F);
    out(f("camera pitch %.2f yaw %.2f roll %.2f", fr.pitch(), fr.yaw(), fr.roll()));
    fr.hands().forEach((h, m) -> { if (m.m12() != 0) out(f("hand %s tilt %.2f deg", h, Math.toDegrees(Math.atan2(m.m12(), m.m11())))); });
    fr.entities().forEach((e, b) -> {
      b.blocks().forEach(d -> out(f("drew %s: block %s at %.2f %.2f %.2f", e.getType(), d.state(), d.translation().x, d.translation().y, d.translation().z)));
      for (var rt : b.renderTypes()) for (var x : b.vertices(rt).stream().limit(1).toList())
        out(f("drew %s: %s %d vertices colour %02X%02X%02X%02X", e.getType(), rt, b.vertices(rt).size(), x.a(), x.r(), x.g(), x.b()));
    });
    fr.gui().texts().forEach(t -> out(f("hud \"%s\" at %d,%d colour %06X", t.text(), t.x(), t.y(), t.color() & 0xFFFFFF)));
    fr.gui().items().forEach(i -> out("hud icon " + i.item() + " at " + i.x() + "," + i.y()));
  }
}
