/*
 * Fabric entry point. It registers the zone payload type for clientbound play, then registers all
 * items. It also hooks WeatherManager.tick to the end of every level tick, so zones expire, take
 * effect and sync to clients.
 */
package dev.selravan.pocketweather;

import dev.selravan.pocketweather.network.WeatherZonesPayload;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PocketWeather implements ModInitializer {

	public static final String MOD_ID = "pocketweather";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		PayloadTypeRegistry.clientboundPlay().register(
				WeatherZonesPayload.TYPE, WeatherZonesPayload.CODEC);
		ModItems.register();
		ServerTickEvents.END_LEVEL_TICK.register(WeatherManager::tick);
		LOGGER.info("Pocket Weather initialized");
	}

	/**
	 * Builds an identifier in this mod's namespace; every item id is made through it.
	 */
	public static Identifier id(String path) {
		return Identifier.fromNamespaceAndPath(MOD_ID, path);
	}
}
