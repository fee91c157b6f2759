/*
 * Runs the mod inside a scripted game session. boot scans the classes beside META-INF/mods.toml,
 * registers their client event subscribers, constructs any @Mod class and posts the registration
 * and setup events, saving the key mappings, player renderers and GUI overlays it collects into
 * static tables. join builds a fresh server level, client view and player, and the other helpers
 * post the matching Forge events so the mod's handlers run as they would in play. The static mc,
 * level and player fields are shared state, so boot must run first and join before ticking,
 * hurting or rendering. main chains these calls into one walk-through and prints the state after
 * each step.
 */
package example;

import com.minetec.emperoreye.capability.EyeData;
import com.minetec.emperoreye.capability.EyeDataProvider;
import com.minetec.emperoreye.client.KeyBinds;
import com.minetec.emperoreye.registry.ModEffects;
import com.minetec.emperoreye.registry.ModItems;
import com.mojang.blaze3d.vertex.PoseStack;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Stream;

import net.minecraft.client.Camera;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.CriticalHitEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.RegisterEvent;

import org.joml.Matrix4f;

/**
 * Example host: plays Forge's and Minecraft's part (stand-in, see stubs/). It loads the mod, runs a
 * world with a player on an integrated server and its client, ticks it and fires the events.
 */
public final class ExampleHost {
    /** Damage of a plain melee attack. */
    public static final float ATTACK_DAMAGE = 4f;

    /**
     * Key mappings the mod's handlers added to RegisterKeyMappingsEvent during boot.
     */
    public static final List<KeyMapping> KEYS = new ArrayList<>();
    /**
     * Player renderers keyed "default" and "slim", built before AddLayers is posted so handlers
     * can attach layers to both; renderFrame runs only the "default" one's layers.
     */
    public static final Map<String, LivingEntityRenderer<?, ?>> RENDERERS = new LinkedHashMap<>();
    /**
     * HUD overlays from RegisterGuiOverlaysEvent, kept in registration order because renderFrame
     * draws them in that order.
     */
    public static final Map<String, IGuiOverlay> OVERLAYS = new LinkedHashMap<>();
    /**
     * One shared camera, moved by syncClient after every tick and read by renderFrame to place
     * each entity relative to it.
     */
    public static final Camera CAMERA = new Camera();

    /**
     * Null until boot runs; boot treats a non-null value as "already loaded".
     */
    public static Minecraft mc;
    /**
     * Created by join; spawn, tick, use and the other helpers all act on it, so join must run
     * before them.
     */
    public static ServerLevel level;
    /**
     * Replaced through connect by join, respawn and relog, so an older reference held by a caller
     * no longer points at the current player.
     */
    public static ServerPlayer player;

    /** What one frame drew: the GUI calls, the world's vertices and each living entity's pose. */
    public record Frame(GuiGraphics gui, MultiBufferSource.BufferSource world, Map<Integer, Matrix4f> poses,
                        int poseDepth) {}

    private ExampleHost() {}

    /**
     * Gameplay, tick, render and login events go to this game-wide bus; the mod bus from
     * FMLJavaModLoadingContext only gets lifecycle and registration events.
     */
    private static IEventBus forge() {
        return MinecraftForge.EVENT_BUS;
    }

    /** Loads the mod once: subscribers, the mod class, registries, capabilities, setup and client registrations. */
    public static synchronized void boot() {
        // Together with synchronized, this check makes boot run once: later calls, including the
        // one in join, return at once.
        if (mc != null) return;
        // Set before any mod code runs, so a handler or constructor that calls back into boot hits
        // the guard instead of loading twice.
        mc = new Minecraft();
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Scanned once and used by both loops, so every subscriber is registered before any @Mod
        // class is constructed.
        List<Class<?>> modClasses = scanModClasses();
        for (Class<?> cls : modClasses) {
            Mod.EventBusSubscriber sub = cls.getAnnotation(Mod.EventBusSubscriber.class);
            // Subscribers whose dist list leaves out CLIENT are skipped; the bus attribute chooses
            // between the mod bus and the Forge bus.
            if (sub != null && Arrays.asList(sub.value()).contains(Dist.CLIENT)) {
                (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : forge()).register(cls);
            }
        }
        for (Class<?> cls : modClasses) {
            if (cls.isAnnotationPresent(Mod.class)) {
                try {
                    // Needs an accessible no-argument constructor; any reflective failure aborts
                    // boot with the class named.
                    cls.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot construct " + cls, e);
                }
            }
        }
        // Registries, then capabilities, then common setup, so each event's handlers can rely on
        // what the earlier ones registered.
        modBus.post(new RegisterEvent());
        modBus.post(new RegisterCapabilitiesEvent());
        modBus.post(new FMLCommonSetupEvent());
        // The event object is read back after posting: its keys list holds whatever the handlers
        // added.
        RegisterKeyMappingsEvent keys = new RegisterKeyMappingsEvent();
        modBus.post(keys);
        KEYS.addAll(keys.keys);
        RENDERERS.put("default", new PlayerRenderer(false));
        RENDERERS.put("slim", new PlayerRenderer(true));
        // Handlers receive the RENDERERS map itself, so layers they add stay on the renderers used
        // by renderFrame.
        modBus.post(new EntityRenderersEvent.AddLayers(RENDERERS));
        RegisterGuiOverlaysEvent overlays = new RegisterGuiOverlaysEvent();
        modBus.post(overlays);
        OVERLAYS.putAll(overlays.overlays);
    }

    /** The classes in the folder or jar that holds the mod's META-INF/mods.toml. */
    private static List<Class<?>> scanModClasses() {
        // Found through this class's loader, so the mod must be on the same classpath; if several
        // entries carry the file, getResource returns the first.
        URL toml = ExampleHost.class.getClassLoader().getResource("META-INF/mods.toml");
        if (toml == null) throw new IllegalStateException("no META-INF/mods.toml: no mod to load");
        // A jar URL needs its zip file system open before Path.of can resolve it; for a folder the
        // resource is null, which try-with-resources accepts and never closes.
        try (FileSystem jar = toml.getProtocol().equals("jar")
                ? FileSystems.newFileSystem(toml.toURI(), Map.of()) : null) {
            // Two parents up from META-INF/mods.toml is the classpath root, e.g.
            // /out/classes/META-INF/mods.toml gives /out/classes.
            Path root = Path.of(toml.toURI()).getParent().getParent();
            List<Class<?>> classes = new ArrayList<>();
            try (Stream<Path> files = Files.walk(root)) {
                // Sorted so classes load and subscribers register in the same order on every run.
                for (Path f : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                    // Turns a relative path into a dotted name using that file system's separator,
                    // e.g. com/minetec/emperoreye/EmperorEye.class becomes
                    // com.minetec.emperoreye.EmperorEye.class, and the next line cuts the six
                    // characters of ".class".
                    String name = root.relativize(f).toString().replace(f.getFileSystem().getSeparator(), ".");
                    // initialize false loads each class without running its static initialisers
                    // during the scan.
                    classes.add(Class.forName(name.substring(0, name.length() - 6), false,
                            ExampleHost.class.getClassLoader()));
                }
            }
            return classes;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts a new world and joins a player to it, with the client showing it. */
    public static ServerPlayer join() {
        boot();
        // A previous session first gets the client logout event, so client handlers see the old
        // session end before the new world exists.
        if (player != null) logout();
        // Each join starts from an empty world; entities spawned earlier are not carried over.
        level = new ServerLevel();
        mc.f_91073_ = new ClientLevel(level);
        mc.m_91152_(null);
        connect(new ServerPlayer(level));
        // Posted after connect, so login handlers find the player already in the level, synced to
        // the client and set on SimpleChannel.
        forge().post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /** Puts the player in the world at the origin, facing +Z, and on the client. */
    private static void connect(ServerPlayer p) {
        // Fixed start at x 0, y 64, z 0; main and the tests place monsters by offsets from here,
        // e.g. z 6 lies ahead.
        p.setPos(0, 64, 0);
        level.entities.add(p);
        player = p;
        LocalPlayer local = new LocalPlayer(mc.f_91073_);
        // The client player takes the server player's entity id, so id-keyed client state and
        // packets line up across both sides.
        local.setId(p.m_19879_());
        mc.f_91074_ = local;
        // Points the channel at the new player on every connect, so a respawned or relogged player
        // replaces the old one.
        SimpleChannel.connected = p;
        syncClient();
    }

    /**
     * Copies the server player's position, look and f_19797_ counter onto the client player and
     * moves the camera to a point from m_146892_; no network runs between the sides, so this copy
     * is how the client follows the server, once in connect and once per tick.
     */
    private static void syncClient() {
        LocalPlayer local = mc.f_91074_;
        local.setPos(player.m_20185_(), player.m_20186_(), player.m_20189_());
        local.look = player.look;
        local.f_19797_ = player.f_19797_;
        CAMERA.position = player.m_146892_();
    }

    /** Adds an entity made by the factory at the given position. */
    public static <T extends Entity> T spawn(Function<ServerLevel, T> factory, double x, double y, double z) {
        // No spawn event is posted; the caller gets the entity back and must keep it to check it
        // later.
        T entity = factory.apply(level);
        entity.setPos(x, y, z);
        level.entities.add(entity);
        return entity;
    }

    /** Runs n server ticks, each followed by a client tick. */
    public static void tick(int n) {
        for (int i = 0; i < n; i++) {
            // Loops over a snapshot so handlers can add or remove entities mid-tick without a
            // ConcurrentModificationException; entities added now are first ticked on the next
            // loop.
            List<Entity> entities = List.copyOf(level.entities);
            for (Entity e : entities) {
                if (!(e instanceof LivingEntity le)) continue;
                // f_19797_ goes up before the move; syncClient copies it and renderFrame adds
                // partialTick to it.
                le.f_19797_++;
                Vec3 motion = le.m_20184_();
                // Position moves by the motion and then the motion is halved, e.g. an upward 0.4
                // moves 0.4, then 0.2, then 0.1, so a push dies out within a few ticks.
                Vec3 pos = le.m_20182_().m_82549_(motion);
                le.setPos(pos.f_82479_, pos.f_82480_, pos.f_82481_);
                le.m_20334_(motion.f_82479_ * 0.5, motion.f_82480_ * 0.5, motion.f_82481_ * 0.5);
                // Effects whose tick returns false are removed from the entity.
                le.m_21220_().removeIf(effect -> !effect.tick(le));
                // Posted after the move and the effect update, so handlers see this tick's
                // position and the effects that are left.
                forge().post(new LivingEvent.LivingTickEvent(le));
            }
            // Player ticks follow all living ticks, with START and END back to back for each
            // player.
            for (Entity e : entities) {
                if (!(e instanceof Player p)) continue;
                forge().post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, p));
                forge().post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, p));
            }
            // The client tick comes last in each loop, so a key pressed before tick(n) is read at
            // the end of the first loop, after that loop's server work.
            syncClient();
            forge().post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        }
    }

    /** One press of a key; the client reads it on its next tick. */
    public static void press(KeyMapping key) {
        key.click();
    }

    /** The player uses the item in the main hand, on the server. */
    public static InteractionResultHolder<ItemStack> use() {
        ItemStack stack = player.m_21120_(InteractionHand.MAIN_HAND);
        // The item's m_7203_ is called directly with no event posted, so only the item's own code
        // runs.
        return stack.getItem().m_7203_(level, player, InteractionHand.MAIN_HAND);
    }

    /** Damages the target as the game does; returns the damage taken (0 when the attack was cancelled). */
    public static float hurt(LivingEntity target, DamageSource source, float amount) {
        // Cancelling LivingAttackEvent returns before LivingHurtEvent is built, so hurt handlers
        // never see that attack.
        if (forge().post(new LivingAttackEvent(target, source, amount))) return 0f;
        LivingHurtEvent hurt = new LivingHurtEvent(target, source, amount);
        if (forge().post(hurt)) return 0f;
        // Handlers can change the amount on the event; the final value is both taken from health
        // and returned, e.g. 5 cut to 0 by a handler leaves health as it was and returns 0.
        target.health -= hurt.getAmount();
        return hurt.getAmount();
    }

    /** A melee attack by the player; a critical hit (ALLOW) multiplies the damage. */
    public static float attack(Player attacker, LivingEntity target) {
        if (forge().post(new AttackEntityEvent(attacker, target))) return 0f;
        // Starts with modifier 1 and not a vanilla critical; only a handler setting ALLOW makes
        // its modifier count, e.g. ALLOW with 1.5 gives 4 × 1.5 = 6, while DEFAULT or DENY keeps
        // 4.
        CriticalHitEvent crit = new CriticalHitEvent(attacker, target, 1f, false);
        forge().post(crit);
        float damage = ATTACK_DAMAGE * (crit.getResult() == Event.Result.ALLOW ? crit.getDamageModifier() : 1f);
        // Routed through hurt, so the attack and hurt events still run and either one can cancel
        // the hit down to 0.
        return hurt(target, new DamageSource(DamageTypes.GENERIC, attacker), damage);
    }

    /** The player died and comes back as a new player. */
    public static ServerPlayer respawn() {
        return respawn(true);
    }

    /** A new player takes the old one's place: after death, or back from the End when not. */
    public static ServerPlayer respawn(boolean wasDeath) {
        ServerPlayer old = player;
        // Invalidated before Clone is posted, so Clone handlers get an old player whose
        // capabilities are already invalidated.
        old.invalidateCaps();
        level.entities.remove(old);
        // connect replaces player, so after this the old player is reachable only through the
        // Clone event.
        connect(new ServerPlayer(level));
        // Clone is posted before PlayerRespawnEvent, always in that order.
        forge().post(new PlayerEvent.Clone(player, old, wasDeath));
        forge().post(new PlayerEvent.PlayerRespawnEvent(player));
        return player;
    }

    /** The player leaves and joins again: capabilities saved to NBT and loaded into the new player. */
    public static ServerPlayer relog() {
        // Capabilities pass through NBT, not shared objects, so only what the mod serializes
        // survives; no Clone or logout event is posted.
        CompoundTag saved = player.serializeCaps();
        level.entities.remove(player);
        connect(new ServerPlayer(level));
        // Loaded before the login event, so login handlers see the restored data.
        player.deserializeCaps(saved);
        forge().post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public static void changeDimension() {
        // Only the event is posted; the player keeps the same level and position.
        forge().post(new PlayerEvent.PlayerChangedDimensionEvent(player));
    }

    public static void startTracking(ServerPlayer watcher, Entity target) {
        // tick never starts tracking by itself, so a caller that needs another entity's state
        // synced must call this.
        forge().post(new PlayerEvent.StartTracking(watcher, target));
    }

    public static void logout() {
        // Only the client event; the server player stays in the level and player keeps pointing at
        // it.
        forge().post(new ClientPlayerNetworkEvent.LoggingOut());
    }

    /** Draws the client's world, the HUD overlays and the open screen; returns what was drawn. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Frame renderFrame(float partialTick) {
        MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();
        // Cleared first, so the returned Frame's builders hold only this frame's vertices.
        buffers.builders.clear();
        PoseStack pose = new PoseStack();
        Map<Integer, Matrix4f> poses = new HashMap<>();
        Vec3 cam = CAMERA.m_90583_();
        for (Entity e : mc.f_91073_.entities()) {
            if (!(e instanceof LivingEntity le)) continue;
            pose.m_85836_();
            // Each entity gets its own pushed pose offset by its distance from the camera, e.g. an
            // entity at (0, 64, 6) with the camera at (0, 65, 0) is moved by (0, -1, 6).
            pose.m_85837_(le.m_20185_() - cam.f_82479_, le.m_20186_() - cam.f_82480_, le.m_20189_() - cam.f_82481_);
            // A cancelled Pre skips the pose record, the layers and Post, but the pop below still
            // runs, so pushes and pops stay balanced.
            if (!forge().post(new RenderLivingEvent.Pre<>(le, partialTick, pose))) {
                // Copied after the Pre handlers ran, so any turn or offset they applied shows in
                // the recorded matrix.
                poses.put(le.m_19879_(), new Matrix4f(pose.m_85850_().m_252922_()));
                if (le instanceof AbstractClientPlayer p) {
                    // Every client player is drawn with the "default" renderer's layers, at packed
                    // light 0xF000F0 and age f_19797_ plus partialTick.
                    for (RenderLayer layer : ((PlayerRenderer) RENDERERS.get("default")).layers) {
                        layer.m_6494_(pose, buffers, 0xF000F0, p, 0f, 0f, partialTick, p.f_19797_ + partialTick, 0f, 0f);
                    }
                }
                forge().post(new RenderLivingEvent.Post<>(le, partialTick, pose));
            }
            pose.m_85849_();
        }
        // Posted once after all entities, with the stack back at its base depth.
        forge().post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS, pose, CAMERA,
                partialTick));
        GuiGraphics gui = new GuiGraphics();
        // Each overlay gets a new ForgeGui and the full window size, and all draw into one
        // GuiGraphics that the Frame returns.
        for (IGuiOverlay overlay : OVERLAYS.values()) overlay.render(new ForgeGui(), gui, partialTick, mc.width, mc.height);
        // The open screen draws after the overlays, with the mouse at (0, 0).
        if (mc.f_91080_ != null) mc.f_91080_.m_88315_(gui, 0, 0, partialTick);
        // Depth after the frame; it equals a new stack's depth only when every push was matched by
        // a pop.
        return new Frame(gui, buffers, poses, pose.depth());
    }

    /* ---- the example session ---- */

    private static int seen;

    /**
     * Prints the screen, EyeData flags, the count in inventory slot 0 and health, then only the
     * messages added since the last report (seen moves through player.messages), then one line per
     * Monster with its mod effects, whether it has MobEffects.f_19597_, and its target's id.
     */
    private static void report(String step) {
        EyeData d = EyeDataProvider.get(player);
        Screen screen = mc.f_91080_;
        System.out.printf("== %s%n   screen: %s, awakened: %s, eye open: %s, eyes held: %d, health: %.1f%n", step,
                screen == null ? "none" : screen.getClass().getSimpleName(), d.configured, d.eyeOpen,
                player.m_150109_().f_35974_.get(0).getCount(), player.m_21223_());
        for (; seen < player.messages.size(); seen++) {
            Component m = player.messages.get(seen);
            // Translatable messages print as key plus args rather than resolved text.
            System.out.println("   message: " + (m instanceof MutableComponent mc ? mc.key + mc.args : m.getString()));
        }
        for (Entity e : level.entities) {
            if (e instanceof Monster m) {
                System.out.printf("   monster %d at %s: terror %s, ankle broken %s, slowed %s, target %s%n",
                        m.m_19879_(), m.m_20182_(), m.m_21023_(ModEffects.TERROR.get()),
                        m.m_21023_(ModEffects.ANKLE_BROKEN.get()),
                        m.m_21220_().stream().anyMatch(i -> i.m_19544_() == net.minecraft.world.effect.MobEffects.f_19597_),
                        m.target == null ? "none" : m.target.m_19879_());
            }
        }
    }

    public static void main(String[] args) {
        boot();
        ServerPlayer p = join();
        // report prints this slot's count, so any change to the eye stack shows up there.
        p.m_150109_().f_35974_.set(0, new ItemStack(ModItems.EYE_OF_MINETEC.get()));
        // Two monsters ahead of the player at z 6 and z 9, each given the player through m_6710_.
        for (double z : new double[]{6, 9}) spawn(Monster::new, 0, 64, z).m_6710_(p);
        report("joined, holding an Eye of Minetec, two monsters ahead");

        press(KeyBinds.EMPEROR_EYE);
        // A press only takes effect once a tick lets the client read it.
        tick(1);
        report("pressed the Emperor Eye key (R)");

        Screen editor = mc.f_91080_;
        // Clicks one pixel inside the confirm button, found by its translation key; it assumes the
        // key press left a screen open, since editor would otherwise be null.
        for (AbstractWidget w : editor.widgets) {
            if (w.getMessage() instanceof MutableComponent c && c.key.equals("screen.emperoreye.confirm")) {
                editor.m_6375_(w.x + 1, w.y + 1, 0);
            }
        }
        report("confirmed the eye mask");

        press(KeyBinds.EMPEROR_EYE);
        tick(1);
        report("pressed the Emperor Eye key again");
        tick(4);
        report("four ticks of the gaze");

        press(KeyBinds.ANKLE_BREAK);
        tick(1);
        report("Ankle Break (G): dashing with motion " + p.m_20184_());
        tick(12);
        report("the dash is over");

        press(KeyBinds.ZONE);
        tick(1);
        report("the Zone (V)");
        tick(10);
        report("ten ticks in the Zone");

        // Hits of 15 repeat until ABSOLUTE_VICTORY appears or 50 hits have landed, so the loop
        // ends either way; each hit prints the damage taken.
        for (int i = 0; i < 50 && !p.m_21023_(ModEffects.ABSOLUTE_VICTORY.get()); i++) {
            float taken = hurt(p, new DamageSource(DamageTypes.GENERIC, null), 15f);
            System.out.printf("   a hit for 15: %.1f taken%n", taken);
        }
        report("a heavy hit: Absolute Victory " + p.m_21023_(ModEffects.ABSOLUTE_VICTORY.get()));
    }
}
