package net.fabricmc.loader.stub;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.Function;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Stand-in for Fabric Loader and the game's launch. It reads fabric.mod.json from the classpath,
 * has Mixin weave the configs it lists into the game's and the mod's classes as they load, calls
 * the `main` then the `client` entrypoints, then plays the game's part for one frame with the
 * player state given as arguments (see net.minecraft.client.main.Main) and prints its draws.
 */
public final class Launch {
	static ClassLoader game;

	public static void main(String[] args) throws ReflectiveOperationException, IOException {
		run(args).forEach(System.out::println);
	}

	/** Loads the mod on the first call; each call renders one health bar and returns its draws, `sprite x y width`. */
	@SuppressWarnings("unchecked")
	public static synchronized List<String> run(String... args) throws ReflectiveOperationException, IOException {
		if (game == null) {
			boot();
		}
		return ((Function<String[], List<String>>) create("net.minecraft.client.main.Main")).apply(args);
	}

	private static void boot() throws ReflectiveOperationException, IOException {
		JsonObject mod;
		try (Reader reader = new InputStreamReader(resource("fabric.mod.json"), StandardCharsets.UTF_8)) {
			mod = new JsonParser().parse(reader).getAsJsonObject();
		}
		MixinBootstrap.init();
		MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
		for (JsonElement config : mod.getAsJsonArray("mixins")) {
			Mixins.addConfiguration(config.getAsString());
		}
		game = new GameClassLoader(StubMixinService.factory.createTransformer());
		JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
		for (JsonElement entrypoint : entrypoints.getAsJsonArray("main")) {
			((ModInitializer) create(entrypoint.getAsString())).onInitialize();
		}
		for (JsonElement entrypoint : entrypoints.getAsJsonArray("client")) {
			((ClientModInitializer) create(entrypoint.getAsString())).onInitializeClient();
		}
	}

	private static Object create(String className) throws ReflectiveOperationException {
		return game.loadClass(className).getConstructor().newInstance();
	}

	static InputStream resource(String name) {
		return Launch.class.getClassLoader().getResourceAsStream(name);
	}

	/** The bytes of a class as they stand on the start's classpath, before any transformation. */
	static byte[] classBytes(String name) throws ClassNotFoundException, IOException {
		try (InputStream in = resource(name.replace('.', '/') + ".class")) {
			if (in == null) {
				throw new ClassNotFoundException(name);
			}
			return in.readAllBytes();
		}
	}

	/** Defines the game's and the mod's classes from their bytes as Mixin transforms them; the rest comes from the parent. */
	private static final class GameClassLoader extends ClassLoader {
		private final IMixinTransformer transformer;

		GameClassLoader(IMixinTransformer transformer) {
			super(Launch.class.getClassLoader());
			this.transformer = transformer;
		}

		@Override
		protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			if (!name.startsWith("net.minecraft.") && !name.startsWith("net.prilelor.")) {
				return super.loadClass(name, resolve);
			}
			synchronized (getClassLoadingLock(name)) {
				Class<?> loaded = findLoadedClass(name);
				if (loaded == null) {
					byte[] bytes;
					try {
						bytes = transformer.transformClassBytes(name, name, classBytes(name));
					} catch (IOException e) {
						throw new ClassNotFoundException(name, e);
					}
					loaded = defineClass(name, bytes, 0, bytes.length);
				}
				return loaded;
			}
		}
	}
}
