// Stand-in for Fabric Loader: reads fabric.mod.json from the class path, applies the mixin configs it
// lists with the Mixin library in a child-first transforming class loader, creates the entrypoints named
// there and calls them (main, then client). Its main then runs the example inside that loader.
package net.fabricmc.loader;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class StandInLoader extends ClassLoader {
	private static StandInLoader started;

	private final IMixinTransformer transformer;

	private StandInLoader(ClassLoader parent, IMixinTransformer transformer) {
		super(parent);
		this.transformer = transformer;
	}

	public static void main(String[] args) throws Exception {
		start().loadClass("net.fabricmc.loader.example.Example").getMethod("main", String[].class)
				.invoke(null, (Object) args);
	}

	/** Starts the mod, once in a JVM, and returns the class loader it runs in. */
	public static synchronized ClassLoader start() throws Exception {
		if (started != null) {
			return started;
		}
		ClassLoader app = StandInLoader.class.getClassLoader();
		Map<?, ?> mod;
		try (Reader reader = new InputStreamReader(app.getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
			mod = new Gson().fromJson(reader, Map.class);
		}
		MixinBootstrap.init();
		for (Object config : (List<?>) mod.get("mixins")) {
			Mixins.addConfiguration((String) config);
		}
		Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
		gotoPhase.setAccessible(true);
		gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
		MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
		StandInLoader loader = new StandInLoader(app, StandInMixinService.transformerFactory.createTransformer());

		Map<?, ?> entrypoints = (Map<?, ?>) mod.get("entrypoints");
		for (String side : List.of("main", "client")) {
			for (Object name : (List<?>) entrypoints.get(side)) {
				Object entrypoint = loader.loadClass((String) name).getConstructor().newInstance();
				entrypoint.getClass().getMethod(side.equals("main") ? "onInitialize" : "onInitializeClient").invoke(entrypoint);
			}
		}
		started = loader;
		return loader;
	}

	/** Classes of the build's folders are loaded here, through Mixin; jars, the JDK and this package by the parent. */
	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		synchronized (getClassLoadingLock(name)) {
			URL url = getParent().getResource(name.replace('.', '/') + ".class");
			if (url == null || !url.getProtocol().equals("file")
					|| name.substring(0, name.lastIndexOf('.')).equals(StandInLoader.class.getPackageName())) {
				return super.loadClass(name, resolve);
			}
			Class<?> loaded = findLoadedClass(name);
			if (loaded != null) {
				return loaded;
			}
			try (InputStream in = url.openStream()) {
				byte[] bytes = transformer.transformClassBytes(name, name, in.readAllBytes());
				return defineClass(name, bytes, 0, bytes.length);
			} catch (IOException e) {
				throw new ClassNotFoundException(name, e);
			}
		}
	}
}
