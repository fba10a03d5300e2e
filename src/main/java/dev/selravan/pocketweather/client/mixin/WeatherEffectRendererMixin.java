/*
 * Makes the vanilla weather renderer draw each zone's own rain or snow around the camera. At
 * construction it replaces the renderer's per-column direction tables with ones covering 96 blocks
 * each way, and it redirects renderInstances' constants 16 and 32 to match. After the renderer
 * extracts its state for a frame, global rain and snow columns inside any zone are dropped.
 * Columns for each loaded block of a non-CLEAR zone within reach are then built through the
 * invoker and added, with the newest covering zone deciding the kind.
 */
package dev.selravan.pocketweather.client.mixin;

import dev.selravan.pocketweather.WeatherKind;
import dev.selravan.pocketweather.client.ClientZoneStore;
import dev.selravan.pocketweather.network.WeatherZonesPayload;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.WeatherEffectRenderer;
import net.minecraft.client.renderer.state.level.WeatherRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.util.LightCoordsUtil;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(WeatherEffectRenderer.class)
public abstract class WeatherEffectRendererMixin {
    /**
     * Half-width of the square of columns handled; 96 gives a table side of 193 and 37249 entries.
     */
    private static final int POCKETWEATHER_TABLE_RADIUS = 96;
    private static final int POCKETWEATHER_TABLE_SIZE = POCKETWEATHER_TABLE_RADIUS * 2 + 1;

    @Shadow
    @Mutable
    @Final
    private float[] columnSizeX;

    @Shadow
    @Mutable
    @Final
    private float[] columnSizeZ;

    // Rebuilds the column direction tables so they cover the larger radius.
    @Inject(method = "<init>", at = @At("RETURN"))
    private void pocketweather$expandDirectionTable(CallbackInfo ci) {
        // The shadowed fields are final in the target, hence @Mutable, which lets them be
        // reassigned here.
        this.columnSizeX = new float[POCKETWEATHER_TABLE_SIZE * POCKETWEATHER_TABLE_SIZE];
        this.columnSizeZ = new float[POCKETWEATHER_TABLE_SIZE * POCKETWEATHER_TABLE_SIZE];

        for (int z = 0; z < POCKETWEATHER_TABLE_SIZE; z++) {
            for (int x = 0; x < POCKETWEATHER_TABLE_SIZE; x++) {
                float offsetX = x - POCKETWEATHER_TABLE_RADIUS;
                float offsetZ = z - POCKETWEATHER_TABLE_RADIUS;
                float length = Mth.length(offsetX, offsetZ);
                int index = z * POCKETWEATHER_TABLE_SIZE + x;
                // Each entry is the unit vector perpendicular to the camera-to-column offset:
                // offset (3, 4) has length 5 and gives (-0.8, 0.6). The centre entry has length 0
                // and stays (0, 0), which avoids dividing by zero.
                this.columnSizeX[index] = length == 0.0F ? 0.0F : -offsetZ / length;
                this.columnSizeZ[index] = length == 0.0F ? 0.0F : offsetX / length;
            }
        }
    }

    /**
     * Swaps the int constant 16 in renderInstances for the table radius so it matches the rebuilt
     * 193-wide tables; the next handler swaps 32 for the table side.
     */
    @ModifyConstant(method = "renderInstances", constant = @Constant(intValue = 16))
    private int pocketweather$useExpandedHalfSize(int original) {
        return POCKETWEATHER_TABLE_RADIUS;
    }

    @ModifyConstant(method = "renderInstances", constant = @Constant(intValue = 32))
    private int pocketweather$useExpandedTableSize(int original) {
        return POCKETWEATHER_TABLE_SIZE;
    }

    @Inject(method = "extractRenderState", at = @At("RETURN"))
    private void pocketweather$extractLocalWeather(ClientLevel level,
                                                   float partialTick,
                                                   Vec3 camera,
                                                   WeatherRenderState state,
                                                   CallbackInfo ci) {
        // With no zones, the vanilla state is left as it is.
        if (ClientZoneStore.zones().isEmpty()) {
            return;
        }

        // Columns inside a zone are replaced by the zone's own weather.
        state.rainColumns.removeIf(column -> ClientZoneStore.weatherAtBlock(column.x(), column.z()) != null);
        state.snowColumns.removeIf(column -> ClientZoneStore.weatherAtBlock(column.x(), column.z()) != null);

        int cameraX = Mth.floor(camera.x);
        int cameraY = Mth.floor(camera.y);
        int cameraZ = Mth.floor(camera.z);
        int radius = POCKETWEATHER_TABLE_RADIUS;
        // The random source and the mutable position are reused for every column, reseeded and
        // reset each time.
        RandomSource random = RandomSource.createThreadLocalInstance();
        BlockPos.MutableBlockPos lightPos = new BlockPos.MutableBlockPos();
        WeatherEffectRendererInvoker invoker = (WeatherEffectRendererInvoker) this;
        boolean added = false;
        // The keys must be immutable copies because columnPos is the same mutable lightPos object,
        // which is reset at each step.
        Set<BlockPos> drawn = new HashSet<>();

        for (WeatherZonesPayload.ZoneData zone : ClientZoneStore.zones()) {
            WeatherKind weather = WeatherKind.values()[zone.weatherOrdinal()];
            if (weather == WeatherKind.CLEAR) {
                continue;
            }

            // The zone's block range, last block inclusive (chunk 3 ends at 63), is cut down to
            // the square within 96 blocks of the camera.
            int minX = Math.max(zone.minChunkX() * 16, cameraX - radius);
            int maxX = Math.min(zone.maxChunkX() * 16 + 15, cameraX + radius);
            int minZ = Math.max(zone.minChunkZ() * 16, cameraZ - radius);
            int maxZ = Math.min(zone.maxChunkZ() * 16 + 15, cameraZ + radius);

            for (int z = minZ; z <= maxZ; ++z) {
                for (int x = minX; x <= maxX; ++x) {
                    BlockPos columnPos = lightPos.set(x, cameraY, z);
                    // Skips columns whose chunk is not loaded, and those that a newer zone of
                    // another weather covers or an earlier zone drew: the newest zone wins.
                    if (!level.hasChunkAt(columnPos) || ClientZoneStore.weatherAtBlock(x, z) != weather
                        || !drawn.add(columnPos.immutable())) {
                        continue;
                    }

                    int surface = level.getHeight(Heightmap.Types.MOTION_BLOCKING, x, z);
                    // Columns span from 64 blocks below to 64 above the camera, cut off at the
                    // surface: a camera at 70 over ground at 64 gives 64 to 134. Ground at or
                    // above 134 makes top equal bottom, and the column is skipped.
                    int bottom = Math.max(cameraY - 64, surface);
                    int top = Math.max(cameraY + 64, surface);
                    if (top == bottom) {
                        continue;
                    }

                    // Stable per-column seed so each column animates consistently.
                    int seed = x * x * 3121 + x * 45238971 ^ z * z * 418711 + z * 13761;
                    // Because + binds tighter than ^, the seed is (x*x*3121 + x*45238971) XOR
                    // (z*z*418711 + z*13761), and int overflow simply wraps.
                    random.setSeed(seed);
                    // Light is sampled at camera height, or at the surface if that is higher.
                    int lightY = Math.max(cameraY, surface);
                    int light = LightCoordsUtil.getLightCoords(level, lightPos.set(x, lightY, z));

                    WeatherEffectRenderer.ColumnInstance column = weather == WeatherKind.SNOW
                        ? invoker.pocketweather$createSnowColumn(random, level.getGameTime(), x, bottom, top, z, light, partialTick)
                        : invoker.pocketweather$createRainColumn(random, level.getGameTime(), x, bottom, top, z, light, partialTick);

                    if (weather == WeatherKind.SNOW) {
                        state.snowColumns.add(column);
                    } else {
                        state.rainColumns.add(column);
                    }
                    added = true;
                }
            }
        }

        // Zone columns are shown at full intensity even when the world is not raining, and the
        // state's radius is raised to at least 96.
        if (added) {
            state.intensity = 1.0F;
            state.radius = Math.max(state.radius, radius);
        }
    }
}
