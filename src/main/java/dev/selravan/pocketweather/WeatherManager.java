package dev.selravan.pocketweather;

import dev.selravan.pocketweather.network.WeatherZonesPayload;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Owns every active weather zone and answers "what is the weather here" for the whole mod.
 *
 * Zones are in-memory only and dimension-scoped. Reads prefer a zone, falling back to
 * vanilla weather.
 */
public final class WeatherManager {

	/**
	 * release always appends, so list order is age order. weatherAt and zoneAt scan backwards to
	 * let the newest matching zone win.
	 */
	private static final List<WeatherZone> ZONES = new ArrayList<>();

	private WeatherManager() {
	}

	/**
	 * Releases {@code weather} over a Tier-sized block of chunks around {@code origin}.
	 */
	public static void release(ServerLevel level, ChunkPos origin, BottleTier tier, WeatherKind weather) {
		List<ChunkPos> chunks = chunksFor(origin, tier);
		// Any existing zone in this dimension that overlaps the new one is replaced.
		ZONES.removeIf(zone -> zone.dimension.equals(level.dimension()) && zone.overlaps(chunks));
		ZONES.add(new WeatherZone(level.dimension(), chunks, weather, level.getGameTime() + tier.durationTicks()));
	}

	/**
	 * The overriding weather at {@code pos}: the newest live zone covering that chunk, otherwise
	 * the natural vanilla weather for the position.
	 */
	public static WeatherKind weatherAt(ServerLevel level, BlockPos pos) {
		ChunkPos chunk = ChunkPos.containing(pos);
		// Newest zone wins when zones overlap.
		for (int i = ZONES.size() - 1; i >= 0; i--) {
			WeatherZone zone = ZONES.get(i);
			// Expiry is checked here as well, because a zone past its time stays in the list until
			// this dimension's next tick removes it.
			if (zone.dimension.equals(level.dimension()) && zone.contains(chunk)
					&& zone.expiresAt > level.getGameTime()) {
				return zone.weather;
			}
		}
		return naturalWeather(level, pos);
	}

	/** Expires finished zones and applies each active zone's effects once per second. */
	public static void tick(ServerLevel level) {
		long gameTime = level.getGameTime();
		Iterator<WeatherZone> iterator = ZONES.iterator();
		while (iterator.hasNext()) {
			WeatherZone zone = iterator.next();
			if (!zone.dimension.equals(level.dimension())) {
				continue;
			}
			if (zone.expiresAt <= gameTime) {
				iterator.remove();
			} else if (gameTime % 20L == 0L) {
				applyWeather(level, zone);
			}
		}

		// Sync zones to players every 20 ticks
		if (gameTime % 20L == 0L) {
			// The payload is sent even when this dimension has no zones, carrying an empty list.
			syncZoneData(level);
		}
	}

	/** Sends each zone's chunk bounding box to every player in the level that can receive it. */
	private static void syncZoneData(ServerLevel level) {
		List<WeatherZonesPayload.ZoneData> data = new ArrayList<>();
		for (WeatherZone zone : ZONES) {
			if (!zone.dimension.equals(level.dimension())) {
				continue;
			}
			// Calculate bounding box min/max from chunk positions
			int minX = zone.chunks.stream().mapToInt(ChunkPos::x).min().orElse(0);
			int minZ = zone.chunks.stream().mapToInt(ChunkPos::z).min().orElse(0);
			int maxX = zone.chunks.stream().mapToInt(ChunkPos::x).max().orElse(0);
			int maxZ = zone.chunks.stream().mapToInt(ChunkPos::z).max().orElse(0);

			// Weather travels as its ordinal, so WeatherKind's constant order is part of the
			// payload format.
			data.add(new WeatherZonesPayload.ZoneData(minX, minZ, maxX, maxZ, zone.weather.ordinal()));
		}

		var payload = new WeatherZonesPayload(data);
		for (ServerPlayer player : level.players()) {
			if (ServerPlayNetworking.canSend(player, WeatherZonesPayload.TYPE)) {
				ServerPlayNetworking.send(player, payload);
			}
		}
	}

	private static WeatherKind naturalWeather(ServerLevel level, BlockPos pos) {
		// Thunder is checked only while raining, and it wins over the biome's snow or rain.
		if (!level.isRaining()) {
			return WeatherKind.CLEAR;
		}
		if (level.isThundering()) {
			return WeatherKind.THUNDER;
		}
		Biome.Precipitation precipitation = level.getBiome(pos).value().getPrecipitationAt(pos, level.getSeaLevel());
		return precipitation == Biome.Precipitation.SNOW ? WeatherKind.SNOW
				: precipitation == Biome.Precipitation.NONE ? WeatherKind.CLEAR : WeatherKind.RAIN;
	}

	private static WeatherZone zoneAt(ServerLevel level, ChunkPos chunk) {
		for (int i = ZONES.size() - 1; i >= 0; i--) {
			WeatherZone zone = ZONES.get(i);
			if (zone.dimension.equals(level.dimension()) && zone.contains(chunk)) {
				return zone;
			}
		}
		return null;
	}

	/** Tier I is the release chunk alone; II and III are axis-aligned blocks of chunks around it. */
	private static List<ChunkPos> chunksFor(ChunkPos origin, BottleTier tier) {
		List<ChunkPos> result = new ArrayList<>(tier.chunks());
		if (tier == BottleTier.I) {
			result.add(origin);
			return result;
		}
		// II is 2×2 and III 4×3; the block starts one chunk west of the origin and extends
		// toward positive z from the origin's row.
		int minX = origin.x() - 1;
		int minZ = origin.z();
		int width = tier == BottleTier.II ? 2 : 4;
		int depth = tier == BottleTier.II ? 2 : 3;
		for (int x = 0; x < width; x++) {
			for (int z = 0; z < depth; z++) {
				result.add(new ChunkPos(minX + x, minZ + z));
			}
		}
		return result;
	}

	private static void applyWeather(ServerLevel level, WeatherZone zone) {
		// A CLEAR zone has no effects of its own. It only changes what weatherAt reports.
		if (zone.weather == WeatherKind.CLEAR) {
			return;
		}

		for (ServerPlayer player : level.players()) {
			if (!zone.contains(player.chunkPosition())) {
				continue;
			}
			if (zone.weather == WeatherKind.RAIN || zone.weather == WeatherKind.THUNDER) {
				player.clearFire();
			} else if (zone.weather == WeatherKind.SNOW) {
				// Adds 8 frozen ticks per second, capped at the freeze threshold.
				player.setTicksFrozen(Math.min(player.getTicksRequiredToFreeze(), player.getTicksFrozen() + 8));
			}
		}

		RandomSource random = level.getRandom();
		// One random surface column per chunk per second, so every chunk is affected at the same
		// rate regardless of tier.
		for (ChunkPos chunk : zone.chunks) {
			int x = chunk.getMinBlockX() + random.nextInt(16);
			int z = chunk.getMinBlockZ() + random.nextInt(16);
			int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING, x, z);
			BlockPos surface = new BlockPos(x, y, z);

			if (zone.weather == WeatherKind.RAIN || zone.weather == WeatherKind.THUNDER) {
				extinguishAndHydrate(level, surface);
			} else if (zone.weather == WeatherKind.SNOW) {
				placeSnow(level, surface);
			}
		}

		// On average one strike per 30 seconds per thunder zone, in a random chunk of it.
		if (zone.weather == WeatherKind.THUNDER && random.nextInt(30) == 0) {
			strike(level, zone.chunks.get(random.nextInt(zone.chunks.size())));
		}
	}

	private static void extinguishAndHydrate(ServerLevel level, BlockPos surface) {
		// Covers a 5×5×5 cube of 125 blocks centred on the surface point.
		for (BlockPos pos : BlockPos.betweenClosed(surface.offset(-2, -2, -2), surface.offset(2, 2, 2))) {
			BlockState state = level.getBlockState(pos);
			if (state.is(BlockTags.FIRE)) {
				level.setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
			} else if (state.is(Blocks.FARMLAND) && state.hasProperty(BlockStateProperties.MOISTURE)) {
				// 7 is the wettest farmland moisture value.
				level.setBlockAndUpdate(pos, state.setValue(BlockStateProperties.MOISTURE, 7));
			}
		}
	}

	private static void placeSnow(ServerLevel level, BlockPos surface) {
		BlockState snow = Blocks.SNOW.defaultBlockState();
		// Snow goes only into an empty block where a layer can survive, so an existing layer is
		// never deepened.
		if (level.isEmptyBlock(surface) && snow.canSurvive(level, surface)) {
			level.setBlockAndUpdate(surface, snow);
		}
	}

	private static void strike(ServerLevel level, ChunkPos chunk) {
		int x = chunk.getMinBlockX() + level.getRandom().nextInt(16);
		int z = chunk.getMinBlockZ() + level.getRandom().nextInt(16);
		int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING, x, z);
		LightningBolt bolt = EntityTypes.LIGHTNING_BOLT.create(level, EntitySpawnReason.TRIGGERED);
		// create can return null, and then no strike happens.
		if (bolt != null) {
			bolt.snapTo(x + 0.5, y, z + 0.5);
			level.addFreshEntity(bolt);
		}
	}

	/**
	 * contains is a linear scan over at most 12 chunks.
	 */
	private record WeatherZone(ResourceKey<Level> dimension, List<ChunkPos> chunks, WeatherKind weather,
			long expiresAt) {

		boolean contains(ChunkPos chunk) {
			return chunks.contains(chunk);
		}

		boolean overlaps(List<ChunkPos> other) {
			return other.stream().anyMatch(chunks::contains);
		}
	}
}
