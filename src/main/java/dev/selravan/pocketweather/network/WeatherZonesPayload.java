/*
 * Defines the network payload that carries a list of weather zones, along with the stream codecs
 * that write and read it. The payload codec hands each list element to the zone codec, which
 * writes and reads the five fields in a fixed order.
 */
package dev.selravan.pocketweather.network;

import dev.selravan.pocketweather.PocketWeather;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Snapshot of a set of weather zones. Each zone is a chunk-aligned box plus a weather ordinal,
 * encoded as five var-ints; a single payload carries at most 128 zones.
 */
public record WeatherZonesPayload(List<ZoneData> zones) implements CustomPacketPayload {

    /**
     * Identifies this payload on the wire, and type() returns this same instance.
     */
    public static final Type<WeatherZonesPayload> TYPE = new Type<>(PocketWeather.id("weather_zones"));

    private static final StreamCodec<RegistryFriendlyByteBuf, Integer> INT =
            ByteBufCodecs.VAR_INT.cast();

    /**
     * Fields are written and read in this order, so reordering them changes the wire format for
     * both sender and receiver.
     */
    private static final StreamCodec<RegistryFriendlyByteBuf, ZoneData> ZONE_CODEC = StreamCodec.composite(
            INT, ZoneData::minChunkX,
            INT, ZoneData::minChunkZ,
            INT, ZoneData::maxChunkX,
            INT, ZoneData::maxChunkZ,
            INT, ZoneData::weatherOrdinal,
            ZoneData::new
    );

    /**
     * The list codec writes a count prefix and then each zone; a count above 128 makes encoding or
     * decoding throw rather than truncate.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, WeatherZonesPayload> CODEC = StreamCodec.composite(
            ZONE_CODEC.apply(ByteBufCodecs.list(128)), WeatherZonesPayload::zones,
            WeatherZonesPayload::new
    );

    @Override
    public Type<WeatherZonesPayload> type() {
        return TYPE;
    }

    /**
     * The codec performs no range checks, so any int round-trips unchanged for each field.
     */
    public record ZoneData(int minChunkX, int minChunkZ, int maxChunkX, int maxChunkZ, int weatherOrdinal) {}
}
