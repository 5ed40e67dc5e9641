// Example host (stand-in for Forge's loader): loads Goety, Curios and the goetyastrology mod the way Forge
// does, starts the integrated stand-in game with one player, prints what was loaded and stops the server.
// Tests use load() (and stop()).
package example;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.TreeSet;
import java.util.function.Supplier;

import com.Polarice3.Goety.Goety;
import com.Polarice3.Goety.api.ritual.RitualType;
import com.example.goetyastrology.GoetyAstrologyMod;
import com.example.goetyastrology.ModNetwork;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.client.ForgeHooksClient;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.IModBusEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryManager;

import top.theillusivec4.curios.Curios;

public final class ExampleHost {
    /** The running integrated game: server, its overworld, and the player the client plays as. */
    public record Game(MinecraftServer server, ServerLevel level, ServerPlayer player) {
    }

    /** An @Mod.EventBusSubscriber class and the bus it went on. */
    public record Subscriber(String modId, Class<?> type, Mod.EventBusSubscriber.Bus bus) {
    }

    public static final List<Subscriber> SUBSCRIBERS = new ArrayList<>();

    private static boolean modsLoaded;
    private static Game game;

    private ExampleHost() {
    }

    /** Loads the mods (once) and starts the game (once); later calls return the same game. */
    public static synchronized Game load() {
        loadMods();
        if (game == null) {
            game = startGame();
        }
        return game;
    }

    /** Stops the running game's server, as quitting does; the next load() starts a new game. */
    public static synchronized void stop() {
        if (game != null) {
            game.server().stopServer();
            game = null;
        }
    }

    /** Forge's part: construct mods, fire the registry events, attribute events and setup events. */
    public static synchronized void loadMods() {
        if (modsLoaded) return;
        modsLoaded = true;
        Bootstrap.m_135870_();
        construct("forge", null, ForgeMod::new);
        construct("goety", Goety.class, bus -> new Goety());
        construct("curios", Curios.class, bus -> new Curios());
        construct(GoetyAstrologyMod.MODID, GoetyAstrologyMod.class, bus -> new GoetyAstrologyMod());

        for (ForgeRegistry<?> registry : RegistryManager.ACTIVE.getRegistriesInOrder()) {
            postToMods(new RegisterEvent(registry));
        }
        postToMods(new EntityAttributeCreationEvent());
        EntityAttributeModificationEvent modification = new EntityAttributeModificationEvent();
        postToMods(modification);
        modification.apply();

        setup(FMLCommonSetupEvent::new);
        setup(FMLClientSetupEvent::new);
        for (ModList.ModInfo mod : ModList.get().getMods()) {
            ForgeHooksClient.fireModBusEvents(mod.modBus());
        }
    }

    private interface ModConstructor {
        Object construct(IEventBus modBus);
    }

    private static void construct(String modId, Class<?> modClass, ModConstructor constructor) {
        IEventBus bus = new EventBus(modId, IModBusEvent.class);
        FMLJavaModLoadingContext.setActive(new FMLJavaModLoadingContext(bus));
        try {
            Object instance = constructor.construct(bus);
            ModList.get().add(new ModList.ModInfo(modId, instance, bus));
            if (modClass != null) {
                registerSubscribers(modId, modClass.getPackageName());
            }
        } finally {
            FMLJavaModLoadingContext.setActive(null);
        }
    }

    /** Registers every @Mod.EventBusSubscriber class of the mod's package on its bus, for this side. */
    private static void registerSubscribers(String modId, String packageName) {
        // Subscribers are found by loading each class of the package, without initialising it, and
        // reading its annotation, not from Forge's annotation scan data.
        for (Class<?> type : classesIn(packageName)) {
            Mod.EventBusSubscriber sub = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub == null) continue;
            String owner = sub.modid().isEmpty() ? modId : sub.modid();
            if (!owner.equals(modId) || !Arrays.asList(sub.value()).contains(FMLEnvironment.dist)) continue;
            sub.bus().bus().get().register(type);
            SUBSCRIBERS.add(new Subscriber(modId, type, sub.bus()));
        }
    }

    private static void postToMods(Event event) {
        for (ModList.ModInfo mod : ModList.get().getMods()) {
            mod.modBus().post(event);
        }
    }

    /**
     * Unlike Forge, which hands these events to mods on worker threads at once, each mod gets its
     * event in turn on this thread; enqueued work then runs in mod order, after every mod has seen
     * its event.
     */
    private static void setup(Supplier<ParallelDispatchEvent> factory) {
        List<ParallelDispatchEvent> events = new ArrayList<>();
        for (ModList.ModInfo mod : ModList.get().getMods()) {
            ParallelDispatchEvent event = factory.get();
            mod.modBus().post(event);
            events.add(event);
        }
        for (ParallelDispatchEvent event : events) {
            event.runEnqueuedWork();
        }
    }

    /** The stand-in game: a server with its overworld, a player logged in, and the integrated client. */
    private static Game startGame() {
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        ServerPlayer player = new ServerPlayer(level, "Dev");
        SimpleChannel.clientPlayer = () -> player;
        server.m_6846_().placeNewPlayer(player);
        Minecraft.startIntegrated(level, player);
        return new Game(server, level, player);
    }

    /** The names of the classes in a package (and below) on the class path, sorted. */
    public static List<Class<?>> classesIn(String packageName) {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        String path = packageName.replace('.', '/');
        TreeSet<String> names = new TreeSet<>();
        try {
            Enumeration<URL> roots = loader.getResources(path);
            while (roots.hasMoreElements()) {
                // Only directory roots yield classes: a root inside a jar gives a path that
                // listFiles cannot read, so collect skips it, where Forge's scan reads mod jars.
                URL url = roots.nextElement();
                // Classes come from a directory (target/classes or a javac output).
                collect(new File(URLDecoder.decode(url.getPath(), StandardCharsets.UTF_8)), packageName, names);
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot scan " + packageName, e);
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            if (name.endsWith("package-info") || name.endsWith("module-info")) continue;
            try {
                classes.add(Class.forName(name, false, loader));
            } catch (ClassNotFoundException | LinkageError e) {
                throw new IllegalStateException("Cannot load " + name, e);
            }
        }
        return classes;
    }

    private static void collect(File dir, String packageName, TreeSet<String> names) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, packageName + "." + file.getName(), names);
            } else if (file.getName().endsWith(".class")) {
                names.add(packageName + "." + file.getName().substring(0, file.getName().length() - 6));
            }
        }
    }

    /** The ids a registry holds under one namespace. */
    public static List<ResourceLocation> idsOf(IForgeRegistry<?> registry, String namespace) {
        List<ResourceLocation> ids = new ArrayList<>();
        for (ResourceLocation id : registry.getKeys()) {
            if (id.m_135827_().equals(namespace)) ids.add(id);
        }
        return ids;
    }

    public static void main(String[] args) {
        Game loaded = load();
        String ns = GoetyAstrologyMod.MODID;
        System.out.println("Loaded mods: " + String.join(", ", modIds()));
        print("Items", idsOf(ForgeRegistries.ITEMS, ns));
        print("Blocks", idsOf(ForgeRegistries.BLOCKS, ns));
        print("Entity types", idsOf(ForgeRegistries.ENTITY_TYPES, ns));
        print("Effects", idsOf(ForgeRegistries.MOB_EFFECTS, ns));
        print("Ritual types", new ArrayList<>(RitualType.getRitualTypes().keySet()));
        List<String> packets = new ArrayList<>();
        for (Class<?> type : ModNetwork.CHANNEL.getMessageTypes()) {
            packets.add(type.getSimpleName());
        }
        print("Packets", packets);
        List<String> subscribers = new ArrayList<>();
        for (Subscriber sub : SUBSCRIBERS) {
            subscribers.add(sub.type().getSimpleName() + " (" + sub.bus() + ")");
        }
        print("Event subscribers", subscribers);
        System.out.println("Player " + loaded.player().m_7755_().getString() + " is in " + loaded.level().m_46472_());
        stop();
        System.out.println("Server stopped");
    }

    private static List<String> modIds() {
        List<String> ids = new ArrayList<>();
        for (ModList.ModInfo mod : ModList.get().getMods()) {
            ids.add(mod.modId());
        }
        return ids;
    }

    private static void print(String title, List<?> values) {
        System.out.println(title + " (" + values.size() + "): " + values);
    }
}
