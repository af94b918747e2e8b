// Stand-in for Forge 47: the loader. Constructs a @Mod class, registers its event-bus subscribers
// and fires the registry events, as the game does at start-up.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Scans class-path folders under the mod's package for subscriber classes, constructs the mod,
 * then posts the registry events; unlike Forge, no setup or other lifecycle events are posted, so
 * FMLClientSetupEvent listeners never run here.
 */
public final class ModLoader {
    private static final List<String> MOD_IDS = new ArrayList<>();

    private ModLoader() {
    }

    /** Ids of the loaded mods. */
    public static List<String> modIds() { return Collections.unmodifiableList(MOD_IDS); }

    /** Loads one mod on the given side and returns its mod bus. */
    public static IEventBus load(Class<?> modClass, Dist dist) {
        FMLEnvironment.dist = dist;
        String modid = modClass.getAnnotation(Mod.class).value();
        MOD_IDS.add(modid);
        IEventBus modBus = new EventBus();
        String pkg = modClass.getPackageName();
        for (String name : listResources(pkg.replace('.', '/'), true)) {
            if (!name.endsWith(".class")) continue;
            Class<?> type = loadClass(name.substring(0, name.length() - 6).replace('/', '.'), modClass);
            Mod.EventBusSubscriber sub = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub == null || !Arrays.asList(sub.value()).contains(dist)) continue;
            if (!sub.modid().isEmpty() && !sub.modid().equals(modid)) continue;
            (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
        }
        try {
            modClass.getConstructor(FMLJavaModLoadingContext.class).newInstance(new FMLJavaModLoadingContext(modBus));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to construct mod " + modid, e.getCause() == null ? e : e.getCause());
        }
        // Only this stub's four registries get a RegisterEvent; Forge posts one for every
        // registry, vanilla ones included.
        for (IForgeRegistry<?> registry : ForgeRegistries.all()) {
            modBus.post(new RegisterEvent(registry.getRegistryKey()));
        }
        return modBus;
    }

    private static Class<?> loadClass(String name, Class<?> near) {
        try {
            return Class.forName(name, false, near.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Paths (from the class-path root) of the files under a class-path folder; recursive or not. Folders only, no jars. */
    public static List<String> listResources(String folder, boolean recursive) {
        List<String> found = new ArrayList<>();
        try {
            for (URL url : Collections.list(ModLoader.class.getClassLoader().getResources(folder))) {
                Path dir = Paths.get(url.toURI());
                Path root = dir;
                for (String ignored : folder.split("/")) root = root.getParent();
                collect(dir, root, recursive, found);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return found;
    }

    private static void collect(Path dir, Path root, boolean recursive, List<String> found) throws IOException {
        try (Stream<Path> files = recursive ? Files.walk(dir) : Files.list(dir)) {
            files.filter(Files::isRegularFile).forEach(p -> found.add(root.relativize(p).toString().replace('\\', '/')));
        }
    }
}
