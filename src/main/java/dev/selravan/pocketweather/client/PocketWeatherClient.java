/*
 * Wires up the client at startup: each received zone list replaces the store's contents on the
 * client thread, and zone particles are spawned at the end of each client tick.
 */
package dev.selravan.pocketweather.client;

import dev.selravan.pocketweather.network.WeatherZonesPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

public final class PocketWeatherClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        ClientPlayNetworking.registerGlobalReceiver(WeatherZonesPayload.TYPE,
            (payload, context) -> context.client().execute(() -> ClientZoneStore.replace(payload.zones())));
        ClientTickEvents.END_CLIENT_TICK.register(ZoneAtmosphere::tick);
    }
}
