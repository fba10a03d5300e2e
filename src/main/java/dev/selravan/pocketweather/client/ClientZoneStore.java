/*
 * Holds the client's latest list of weather zones and finds which zone's weather applies at a
 * block column, with the newest overlapping zone winning.
 */
package dev.selravan.pocketweather.client;

import dev.selravan.pocketweather.WeatherKind;
import dev.selravan.pocketweather.network.WeatherZonesPayload;

import java.util.List;

public final class ClientZoneStore {
    private static volatile List<WeatherZonesPayload.ZoneData> zones = List.of();

    private ClientZoneStore() {
    }

    public static void replace(List<WeatherZonesPayload.ZoneData> updated) {
        // An immutable copy is published in one volatile write, so readers see either the whole
        // old list or the whole new one.
        zones = List.copyOf(updated);
    }

    public static List<WeatherZonesPayload.ZoneData> zones() {
        return zones;
    }

    public static WeatherKind weatherAtBlock(int x, int z) {
        // floorDiv rounds toward negative infinity, so block -1 maps to chunk -1, not chunk 0.
        int chunkX = Math.floorDiv(x, 16);
        int chunkZ = Math.floorDiv(z, 16);
        List<WeatherZonesPayload.ZoneData> current = zones;

        // Later zones take priority over earlier overlapping ones.
        for (int i = current.size() - 1; i >= 0; i--) {
            WeatherZonesPayload.ZoneData zone = current.get(i);
            if (chunkX >= zone.minChunkX() && chunkX <= zone.maxChunkX()
                && chunkZ >= zone.minChunkZ() && chunkZ <= zone.maxChunkZ()) {
                WeatherKind[] values = WeatherKind.values();
                // An ordinal outside WeatherKind yields null, the same result as no zone.
                return zone.weatherOrdinal() >= 0 && zone.weatherOrdinal() < values.length
                    ? values[zone.weatherOrdinal()]
                    : null;
            }
        }

        return null;
    }
}
