// Stand-in for Minecraft's WeatherEffectRenderer, not rebuilt: it puts rain and snow columns into a render
// state and "draws" them through direction tables that cover 16 blocks around the camera.
package net.minecraft.client.renderer;

import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.state.level.WeatherRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.util.LightCoordsUtil;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

public class WeatherEffectRenderer {
	private static final int VANILLA_RADIUS = 10;

	private final float[] columnSizeX = new float[32 * 32];
	private final float[] columnSizeZ = new float[32 * 32];

	public WeatherEffectRenderer() {
		for (int z = 0; z < 32; z++) {
			for (int x = 0; x < 32; x++) {
				float offsetX = x - 16;
				float offsetZ = z - 16;
				float length = Mth.length(offsetX, offsetZ);
				columnSizeX[z * 32 + x] = -offsetZ / length;
				columnSizeZ[z * 32 + x] = offsetX / length;
			}
		}
	}

	/** While the level rains: a rain or snow column, by the biome, for each loaded column near the camera. */
	public void extractRenderState(ClientLevel level, float partialTick, Vec3 camera, WeatherRenderState state) {
		state.rainColumns.clear();
		state.snowColumns.clear();
		// Intensity is only 1 or 0 here, where Minecraft takes the level's gradual rain level for
		// the partial tick.
		state.intensity = level.isRaining() ? 1.0F : 0.0F;
		state.radius = level.isRaining() ? VANILLA_RADIUS : 0;
		if (!level.isRaining()) {
			return;
		}
		int cameraX = Mth.floor(camera.x);
		int cameraY = Mth.floor(camera.y);
		int cameraZ = Mth.floor(camera.z);
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
		RandomSource random = RandomSource.create();
		for (int z = cameraZ - VANILLA_RADIUS; z <= cameraZ + VANILLA_RADIUS; z++) {
			for (int x = cameraX - VANILLA_RADIUS; x <= cameraX + VANILLA_RADIUS; x++) {
				if (!level.hasChunkAt(pos.set(x, cameraY, z))) {
					continue;
				}
				int surface = level.getHeight(Heightmap.Types.MOTION_BLOCKING, x, z);
				int bottom = Math.max(cameraY - VANILLA_RADIUS, surface);
				int top = Math.max(cameraY + VANILLA_RADIUS, surface);
				Biome.Precipitation precipitation = level.getBiome(pos).value().getPrecipitationAt(pos, level.getSeaLevel());
				if (bottom == top || precipitation == Biome.Precipitation.NONE) {
					continue;
				}
				// This per-column seed is simpler than Minecraft's, so the columns' texture speeds
				// differ from the game's.
				random.setSeed(31L * x + z);
				int light = LightCoordsUtil.getLightCoords(level, pos.set(x, Math.max(cameraY, surface), z));
				if (precipitation == Biome.Precipitation.SNOW) {
					state.snowColumns.add(createSnowColumnInstance(random, level.getGameTime(), x, bottom, top, z, light, partialTick));
				} else {
					state.rainColumns.add(createRainColumnInstance(random, level.getGameTime(), x, bottom, top, z, light, partialTick));
				}
			}
		}
	}

	/** Returns how many columns it drew. */
	public int renderInstances(WeatherRenderState state, Vec3 camera) {
		int cameraX = Mth.floor(camera.x);
		int cameraZ = Mth.floor(camera.z);
		int drawn = 0;
		for (List<ColumnInstance> columns : List.of(state.rainColumns, state.snowColumns)) {
			for (ColumnInstance column : columns) {
				int cellX = column.x() - cameraX + 16;
				int cellZ = column.z() - cameraZ + 16;
				if (cellX < 0 || cellZ < 0 || cellX >= 32 || cellZ >= 32) {
					continue;
				}
				// The quad faces the camera, sideways along the tables' direction.
				float sideX = columnSizeX[cellZ * 32 + cellX];
				float sideZ = columnSizeZ[cellZ * 32 + cellX];
				// Nothing is drawn: each column inside the 32×32 tables only adds to the count,
				// where Minecraft builds a quad for it.
				drawn++;
			}
		}
		return drawn;
	}

	/** Rain's texture scrolls fast, at the column's own speed; snow's slowly. */
	private ColumnInstance createRainColumnInstance(RandomSource random, long gameTime, int x, int bottom, int top,
			int z, int light, float partialTick) {
		float speed = 3.0F + random.nextFloat();
		return new ColumnInstance(x, z, bottom, top, ((gameTime & 127) + partialTick) * speed / 128.0F % 1.0F, light);
	}

	private ColumnInstance createSnowColumnInstance(RandomSource random, long gameTime, int x, int bottom, int top,
			int z, int light, float partialTick) {
		float speed = 0.5F + random.nextFloat() * 0.5F;
		return new ColumnInstance(x, z, bottom, top, ((gameTime & 511) + partialTick) * speed / 512.0F % 1.0F, light);
	}

	public record ColumnInstance(int x, int z, int bottom, int top, float vOffset, int light) {
	}
}
