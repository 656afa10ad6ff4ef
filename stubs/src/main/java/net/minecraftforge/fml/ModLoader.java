// Stand-in for Forge's mod loading (FML): finds the mod on the classpath, constructs it and runs the loading events.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.io.ParsingException;
import com.electronwill.nightconfig.core.io.ParsingMode;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.electronwill.nightconfig.toml.TomlParser;
import com.mojang.logging.LogUtils;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;
import org.slf4j.Logger;

public class ModLoader {
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Stand-in entry point: loads every @Mod found next to a META-INF/mods.toml for the given
     * Dist, with its configs in gameDir/config. May be called again: the buses are new, the mod
     * entries of the registries are dropped and the mod is constructed once more.
     */
    public static void loadMods(Dist dist, Path gameDir) {
        FMLEnvironment.dist = dist;
        MinecraftForge.EVENT_BUS = new EventBus();
        ForgeRegistry.removeModEntries();
        initialise(Blocks.class, Items.class, EntityType.class, BlockEntityType.class, CreativeModeTabs.class);

        List<Class<?>> classes = findModClasses();
        List<ModLoadingContext> mods = new ArrayList<>();
        for (Class<?> modClass : classes) {
            Mod mod = modClass.getAnnotation(Mod.class);
            if (mod != null) mods.add(constructMod(modClass, mod.value(), classes, dist));
        }
        if (mods.isEmpty()) throw new IllegalStateException("No @Mod class found beside a META-INF/mods.toml");

        postRegisterEvents(mods);
        postToMods(mods, new EntityAttributeCreationEvent());
        buildCreativeTabs(mods);
        for (ModLoadingContext mod : mods) {
            for (ModConfig config : mod.configs) loadConfig(config, gameDir.resolve("config"));
        }
        if (dist.isClient()) {
            postToMods(mods, new FMLClientSetupEvent());
            postToMods(mods, new EntityRenderersEvent.RegisterRenderers());
        }
    }

    private static void initialise(Class<?>... holders) {
        for (Class<?> holder : holders) {
            try {
                Class.forName(holder.getName(), true, holder.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Constructs the mod in its loading context, then subscribes its subscriber classes by class name. */
    private static ModLoadingContext constructMod(Class<?> modClass, String modId, List<Class<?>> classes, Dist dist) {
        IEventBus modBus = new EventBus();
        ModLoadingContext context = new ModLoadingContext(modId, new FMLJavaModLoadingContext(modBus));
        ModLoadingContext.setCurrent(context);
        try {
            modClass.getDeclaredConstructor().newInstance();
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Mod " + modId + " failed to construct", e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Mod " + modId + " cannot be constructed", e);
        }
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            // A subscriber with an empty modid is registered once for each mod constructed here.
            // Forge gives it only to the mod whose file holds the class.
            if (sub == null || !(sub.modid().isEmpty() || sub.modid().equals(modId))) continue;
            if (!Arrays.asList(sub.value()).contains(dist)) continue;
            (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
        }
        return context;
    }

    /** In this order every supplier's get() finds what it needs already registered. */
    private static void postRegisterEvents(List<ModLoadingContext> mods) {
        // RegisterEvent is posted only for these six registries. Forge posts it for every
        // registry.
        List<IForgeRegistry<?>> order = List.of(ForgeRegistries.BLOCKS, ForgeRegistries.ITEMS, ForgeRegistries.ENTITY_TYPES,
                ForgeRegistries.BLOCK_ENTITY_TYPES, ForgeRegistries.MENU_TYPES, BuiltInRegistries.CREATIVE_MODE_TAB);
        for (IForgeRegistry<?> registry : order) postToMods(mods, new RegisterEvent(registry.getRegistryKey(), registry));
    }

    /**
     * Every tab's contents are built once, during loading, on either Dist. In the game, tab
     * contents are built when the creative tabs are rebuilt, not during mod loading.
     */
    private static void buildCreativeTabs(List<ModLoadingContext> mods) {
        IForgeRegistry<CreativeModeTab> tabs = BuiltInRegistries.CREATIVE_MODE_TAB;
        for (ResourceLocation id : List.copyOf(tabs.getKeys())) {
            CreativeModeTab tab = tabs.getValue(id);
            tab.buildContents();
            postToMods(mods, new BuildCreativeModeTabContentsEvent(tab, ResourceKey.create(Registries.CREATIVE_MODE_TAB, id)));
        }
    }

    private static void postToMods(List<ModLoadingContext> mods, Event event) {
        for (ModLoadingContext mod : mods) mod.<FMLJavaModLoadingContext>extension().getModEventBus().post(event);
    }

    /**
     * Reads config/<file>; a missing or unreadable file, a missing, mistyped or out-of-range
     * value, or an unknown key is put right and the file written back.
     */
    private static void loadConfig(ModConfig config, Path configDir) {
        Path file = configDir.resolve(config.getFileName());
        CommentedConfig data = TomlFormat.newConfig(LinkedHashMap::new);
        boolean rewrite = !Files.exists(file);
        if (!rewrite) {
            try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                new TomlParser().parse(reader, data, ParsingMode.REPLACE);
            } catch (IOException | ParsingException e) {
                LOGGER.warn("Config file {} could not be read, writing defaults: {}", file, e.toString());
                data.clear();
                rewrite = true;
            }
        }
        if (config.getSpec().correct(data) > 0) rewrite = true;
        config.getSpec().setConfig(data);
        if (rewrite) writeConfig(data, file);
    }

    private static void writeConfig(CommentedConfig data, Path file) {
        try {
            Files.createDirectories(file.getParent());
            try (Writer writer = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
                TomlFormat.instance().createWriter().write(data, writer);
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write config " + file, e);
        }
    }

    /** The classes of every classpath root (directory or jar) that holds a META-INF/mods.toml. */
    private static List<Class<?>> findModClasses() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) loader = ModLoader.class.getClassLoader();
        Set<String> names = new LinkedHashSet<>();
        try {
            Enumeration<URL> tomls = loader.getResources("META-INF/mods.toml");
            while (tomls.hasMoreElements()) names.addAll(classNamesBeside(tomls.nextElement()));
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot scan for mods", e);
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            try {
                classes.add(Class.forName(name, false, loader));
            } catch (ClassNotFoundException | LinkageError e) {
                LOGGER.debug("Skipping {}: {}", name, e.toString());
            }
        }
        classes.sort(Comparator.comparing(Class::getName));
        return classes;
    }

    private static List<String> classNamesBeside(URL toml) throws IOException, URISyntaxException {
        List<String> names = new ArrayList<>();
        if (toml.getProtocol().equals("jar")) {
            JarURLConnection connection = (JarURLConnection) toml.openConnection();
            connection.setUseCaches(false);
            try (JarFile jar = connection.getJarFile()) {
                for (JarEntry entry : Collections.list(jar.entries())) addClassName(names, entry.getName());
            }
        } else {
            Path root = Paths.get(toml.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                files.forEach(p -> addClassName(names, root.relativize(p).toString().replace('\\', '/')));
            }
        }
        return names;
    }

    private static void addClassName(List<String> names, String path) {
        if (!path.endsWith(".class") || path.endsWith("module-info.class") || path.endsWith("package-info.class")) return;
        names.add(path.substring(0, path.length() - ".class".length()).replace('/', '.'));
    }
}
