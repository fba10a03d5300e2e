/*
 * Spawns cloud particles around weather zones near the player every other client tick, reading the
 * zones from ClientZoneStore. For each zone within 128 blocks, mist is scattered along its four
 * edges whatever its weather. Zones whose weather is not CLEAR also get low haze across their area
 * and a high canopy of drifting clouds, which is denser under THUNDER. Zone bounds are converted
 * from chunk coordinates to block coordinates, with the max edge one block past the zone's last
 * block.
 */
package dev.selravan.pocketweather.client;

import dev.selravan.pocketweather.WeatherKind;
import dev.selravan.pocketweather.network.WeatherZonesPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.Heightmap;

public final class ZoneAtmosphere {
    private ZoneAtmosphere() {
    }

    public static void tick(Minecraft client) {
        ClientLevel level = client.level;
        // Returns on odd game ticks, which halves the spawn rate, and also returns while there is
        // no world or player yet.
        if (level == null || client.player == null || level.getGameTime() % 2L != 0L) {
            return;
        }

        RandomSource random = level.getRandom();
        double playerX = client.player.getX();
        double playerZ = client.player.getZ();

        for (WeatherZonesPayload.ZoneData zone : ClientZoneStore.zones()) {
            int minX = zone.minChunkX() * 16;
            int minZ = zone.minChunkZ() * 16;
            // The +16 puts the max edge on the outer face of the last chunk, so chunks 2 to 3 give
            // blocks 32 to 64.
            int maxX = zone.maxChunkX() * 16 + 16;
            int maxZ = zone.maxChunkZ() * 16 + 16;

            // Clamping the player into the rectangle gives the zone's nearest point, so the
            // distance is 0 inside the zone; a player at x 0 near a zone starting at x 200 is 200
            // away and the zone is skipped.
            double nearestX = Mth.clamp(playerX, minX, maxX);
            double nearestZ = Mth.clamp(playerZ, minZ, maxZ);
            // Skip zones more than 128 blocks from the player.
            if (squaredDistance(playerX, playerZ, nearestX, nearestZ) > 128.0 * 128.0) {
                continue;
            }

            spawnBoundaryMist(level, random, minX, minZ, maxX, maxZ);

            WeatherKind weather = WeatherKind.values()[zone.weatherOrdinal()];
            if (weather != WeatherKind.CLEAR) {
                spawnVolumeHaze(level, random, minX, minZ, maxX, maxZ);
                spawnCloudCanopy(level, random, minX, minZ, maxX, maxZ, weather == WeatherKind.THUNDER);
            }
        }
    }

    private static void spawnVolumeHaze(ClientLevel level, RandomSource random, int minX, int minZ, int maxX, int maxZ) {
        for (int i = 0; i < 10; i++) {
            double x = Mth.lerp(random.nextDouble(), minX, maxX);
            double z = Mth.lerp(random.nextDouble(), minZ, maxZ);
            int surface = level.getHeight(Heightmap.Types.MOTION_BLOCKING, Mth.floor(x), Mth.floor(z));
            // Haze sits 1 to 13 blocks above the highest motion-blocking block of its column.
            double y = surface + 1.0 + random.nextDouble() * 12.0;

            level.addParticle(ParticleTypes.CLOUD,
                true,
                true,
                x,
                y,
                z,
                0.0,
                0.008,
                0.0);
        }
    }

    private static void spawnBoundaryMist(ClientLevel level, RandomSource random, int minX, int minZ, int maxX, int maxZ) {
        for (int i = 0; i < 8; i++) {
            double x;
            double z;
            // Pick a random point on one of the four zone edges.
            if (random.nextBoolean()) {
                // Half the time x is fixed to the west or east edge and z runs along it; otherwise
                // z is fixed to the north or south edge and x runs along it.
                x = random.nextBoolean() ? minX : maxX;
                z = Mth.lerp(random.nextDouble(), minZ, maxZ);
            } else {
                x = Mth.lerp(random.nextDouble(), minX, maxX);
                z = random.nextBoolean() ? minZ : maxZ;
            }

            int surface = level.getHeight(Heightmap.Types.MOTION_BLOCKING, Mth.floor(x), Mth.floor(z));
            double y = surface + 0.5 + random.nextDouble() * 10.0;

            level.addParticle(ParticleTypes.CLOUD,
                true,
                true,
                x,
                y,
                z,
                0.0,
                0.015,
                0.0);
        }
    }

    private static void spawnCloudCanopy(ClientLevel level, RandomSource random, int minX, int minZ, int maxX, int maxZ, boolean storm) {
        int count = storm ? 20 : 14;
        for (int i = 0; i < count; i++) {
            double x = Mth.lerp(random.nextDouble(), minX, maxX);
            double z = Mth.lerp(random.nextDouble(), minZ, maxZ);
            int surface = level.getHeight(Heightmap.Types.MOTION_BLOCKING, Mth.floor(x), Mth.floor(z));
            // Height is surface + 22, held between 92 and 190, plus up to 6: a surface of 64 gives
            // 86, which is raised to 92, so y falls in [92, 98).
            double y = Math.min(190.0, Math.max(92.0, surface + 22.0)) + random.nextDouble() * 6.0;
            // Horizontal drift on each axis lies between -0.0125 and 0.0125.
            double driftX = (random.nextDouble() - 0.5) * 0.025;
            double driftZ = (random.nextDouble() - 0.5) * 0.025;

            level.addParticle(ParticleTypes.CLOUD,
                true,
                true,
                x,
                y,
                z,
                driftX,
                0.002,
                driftZ);
        }
    }

    private static double squaredDistance(double x1, double z1, double x2, double z2) {
        double x = x1 - x2;
        double z = z1 - z2;
        return x * x + z * z;
    }
}
