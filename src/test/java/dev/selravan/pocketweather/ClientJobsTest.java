/*
 * Checks the client half of the mod and what feeds it: cloud particles from the client tick,
 * ClientZoneStore lookups, the weather renderer as changed by the mixins, the loader's start from
 * fabric.mod.json, the server's twenty-tick sync and the payload codec. ClientZoneStore is static
 * and shared between tests, so each test replaces its zones before reading them. The renderer and
 * start tests run a nested Callable inside StandInLoader, which defines its own copies of classes
 * from the build folders. The zones and registries those tests see are therefore apart from the
 * ones the other tests use.
 */
package dev.selravan.pocketweather;

import static dev.selravan.pocketweather.WeatherKind.*;
import static org.junit.jupiter.api.Assertions.*;

import dev.selravan.pocketweather.client.ClientZoneStore;
import dev.selravan.pocketweather.network.WeatherZonesPayload;
import dev.selravan.pocketweather.network.WeatherZonesPayload.ZoneData;

import java.util.List;
import java.util.concurrent.Callable;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.StandInLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.WeatherEffectRenderer;
import net.minecraft.client.renderer.state.level.WeatherRenderState;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** The start, the sync and the client's jobs. */
class ClientJobsTest {
	@Test
	void nearbyZonesGetCloudParticlesOnEvenTicks() {
		TestWorld.start();
		Minecraft client = new Minecraft();
		client.level = new ClientLevel(Level.OVERWORLD);
		client.player = new Player();
		// Even game times 0, 2 and 4 give particles, and the count depends on the zone: the 2 × 2
		// thunder zone gives 38 and the one-chunk clear zone gives 8. A rain zone at chunk x 9
		// gives none, and so does the odd time 7.
		assertEquals(32, particles(client, new ZoneData(0, 0, 0, 0, RAIN.ordinal()), 0));
		assertEquals(38, particles(client, new ZoneData(0, 0, 1, 1, THUNDER.ordinal()), 2));
		assertEquals(8, particles(client, new ZoneData(0, 0, 0, 0, CLEAR.ordinal()), 4));
		assertEquals(0, particles(client, new ZoneData(9, 0, 9, 0, RAIN.ordinal()), 6));
		assertEquals(0, particles(client, new ZoneData(0, 0, 0, 0, RAIN.ordinal()), 7));
	}

	/**
	 * The particle list is cleared and the store holds one zone before the tick, so each count
	 * comes from a single tick against that zone alone.
	 */
	private static int particles(Minecraft client, ZoneData zone, long gameTime) {
		client.level.particles.clear();
		client.level.setGameTime(gameTime);
		ClientZoneStore.replace(List.of(zone));
		client.tick();
		return client.level.particles.size();
	}

	@Test
	void storeReadsTheNewestZoneOverABlock() {
		// Blocks map to chunks by floor division by 16, so blocks -1 and -16 both lie in chunk -1.
		ClientZoneStore.replace(List.of(new ZoneData(-1, -1, 0, -1, RAIN.ordinal()),
				new ZoneData(-1, -1, -1, -1, SNOW.ordinal()), new ZoneData(3, 3, 3, 3, 9)));
		// Chunk (-1, -1) is covered by both the rain zone and the snow zone, and the snow zone
		// wins because it is listed later.
		assertEquals(SNOW, ClientZoneStore.weatherAtBlock(-1, -1));
		assertEquals(RAIN, ClientZoneStore.weatherAtBlock(0, -16));
		assertNull(ClientZoneStore.weatherAtBlock(0, 0));
		// Block (48, 63) lies in chunk (3, 3), which only the zone with kind 9 covers, and it
		// still reads as null.
		assertNull(ClientZoneStore.weatherAtBlock(48, 63));
	}

	/** Runs the task inside the loader, where the mod was started from its manifest and the mixins applied. */
	private static Object inLoader(Class<? extends Callable<?>> task) throws Exception {
		// The task is loaded by name through StandInLoader, so it and the build classes it reaches
		// are that loader's copies. The cast to Callable works because JDK classes come from the
		// parent loader.
		return ((Callable<?>) StandInLoader.start().loadClass(task.getName()).getConstructor().newInstance()).call();
	}

	@Test
	void rendererShowsZoneWeatherThroughTheMixins() throws Exception {
		inLoader(Rendering.class);
	}

	public static final class Rendering implements Callable<Object> {
		@Override
		public Object call() {
			ClientLevel level = new ClientLevel(Level.OVERWORLD);
			level.setWeather(true, false);
			for (int x = -1; x <= 5; x++) {
				for (int z = -1; z <= 1; z++) {
					// Chunk (1, 0) stays unloaded, so its columns inside the render area drop out
					// of both counts below.
					if (x != 1 || z != 0) {
						level.loadChunk(new ChunkPos(x, z));
					}
				}
			}
			WeatherEffectRenderer renderer = new WeatherEffectRenderer();
			WeatherRenderState state = new WeatherRenderState();
			Vec3 camera = new Vec3(8, 70, 8);
			// Snow over chunks (0, 0) and the unloaded (1, 0). Vanilla rain covers x -2..18, z -2..18 but
			// the 3 × 16 columns of the unloaded chunk, 256 of them inside the zone. The newest zone over a column wins.
			ClientZoneStore.replace(List.of(new ZoneData(0, 0, 0, 0, RAIN.ordinal()), new ZoneData(0, 0, 0, 0, SNOW.ordinal()),
					new ZoneData(0, 0, 1, 0, SNOW.ordinal())));
			renderer.extractRenderState(level, 0.0F, camera, state);
			assertEquals(256, state.snowColumns.size());
			// 441 columns in radius 10, less 48 unloaded and 256 snow, leaves 137 rain columns.
			assertEquals(21 * 21 - 3 * 16 - 256, state.rainColumns.size());
			assertEquals(96, state.radius);

			// With a clear zone over chunk (0, 0), its 256 columns leave rain without turning into
			// snow. That gives 441 − 48 − 256 = 137 rain columns, and the radius falls back to 10
			// from the 96 seen with the snow zones.
			ClientZoneStore.replace(List.of(new ZoneData(0, 0, 0, 0, CLEAR.ordinal())));
			renderer.extractRenderState(level, 0.0F, camera, state);
			assertEquals(List.of(21 * 21 - 3 * 16 - 256, 0, 10), List.of(state.rainColumns.size(), state.snowColumns.size(), state.radius));

			// A dry level, rain 80 to 95 blocks from the camera.
			level.setWeather(false, false);
			// Chunk 5 spans x 80..95. The test expects the radius widened to 96 to reach it, full
			// intensity although the level is dry, and all 256 zone columns drawn.
			ClientZoneStore.replace(List.of(new ZoneData(5, 0, 5, 0, RAIN.ordinal())));
			camera = new Vec3(0, 70, 8);
			renderer.extractRenderState(level, 0.0F, camera, state);
			assertEquals(List.of(1.0F, 96, 256), List.of(state.intensity, state.radius, state.rainColumns.size()));
			assertEquals(256, renderer.renderInstances(state, camera));
			return null;
		}
	}

	@Test
	void loaderStartsTheModFromItsManifest() throws Exception {
		String ids = (String) inLoader(Started.class);
		// keySet prints as "[a, b, ...]". A comma after tier_i means it is not the last id, and
		// "]" after clear_bottle_tier_iii means it is the last.
		assertEquals(15, ids.split(",").length, ids);
		assertTrue(ids.contains("pocketweather:empty_weather_bottle_tier_i,") && ids.contains("pocketweather:clear_bottle_tier_iii]"), ids);
	}

	/** The ids registered, once the client receiver is seen to be there. */
	public static final class Started implements Callable<String> {
		@Override
		public String call() {
			assertNotNull(ClientPlayNetworking.receiver(WeatherZonesPayload.TYPE));
			return BuiltInRegistries.ITEM.keySet().toString();
		}
	}

	@Test
	void everyTwentiethTickSendsTheLevelsZonesToClientsThatCanReceiveThem() {
		ServerLevel level = TestWorld.level("sync");
		Minecraft client = new Minecraft();
		ServerPlayer player = TestWorld.player(level, null);
		player.client = client;
		// A tier II zone from chunk (-3, 2) covers x -4..-3, z 2..3, which reaches the client as
		// ZoneData(-4, 2, -3, 3).
		WeatherManager.release(level, new ChunkPos(-3, 2), BottleTier.II, SNOW);
		ClientZoneStore.replace(List.of());
		// A fresh level sends nothing in its first nineteen ticks; the zones arrive with the
		// twentieth.
		TestWorld.tick(level, 19);
		client.tick();
		assertEquals(List.of(), ClientZoneStore.zones());
		level.tick();
		client.tick();
		assertEquals(List.of(new ZoneData(-4, 2, -3, 3, SNOW.ordinal())), ClientZoneStore.zones());

		// A level with no zones sends an empty list; a player with no receiving client is sent nothing.
		ServerLevel empty = TestWorld.level("sync_empty");
		TestWorld.player(empty, null).client = client;
		player.client = null;
		TestWorld.tick(empty, 20);
		// The empty level is ticked first. If the zone level still sent, its snow zone would be
		// the last list stored, so the empty result shows that it sent nothing.
		TestWorld.tick(level, 20);
		client.tick();
		assertEquals(List.of(), ClientZoneStore.zones());
	}

	@Test
	void payloadRoundTripKeepsNegativeChunks() {
		WeatherZonesPayload payload = new WeatherZonesPayload(
				List.of(new ZoneData(-5, -1, -4, 0, 3), new ZoneData(100_000, -2_000_000, 7, 8, 1)));
		RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
		WeatherZonesPayload.CODEC.encode(buffer, payload);
		assertEquals(payload, WeatherZonesPayload.CODEC.decode(buffer));
	}
}
