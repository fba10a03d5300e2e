/*
 * Registers, for every tier, one empty bottle and one filled bottle per weather kind, and serves
 * them from enum-keyed maps. register must run before bottle or emptyBottle: until then, bottle
 * throws NullPointerException on the missing tier map and emptyBottle returns null.
 */
package dev.selravan.pocketweather;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;

/** All 12 weather bottles plus the 3 empty bottles. Ids are fixed, weather-first. */
public final class ModItems {

	private static final Map<BottleTier, Map<WeatherKind, Item>> BOTTLES = new EnumMap<>(BottleTier.class);
	private static final Map<BottleTier, Item> EMPTY_BOTTLES = new EnumMap<>(BottleTier.class);

	private ModItems() {
	}

	public static void register() {
		for (BottleTier tier : BottleTier.values()) {
			// Ids come from the lowercase enum names, so tier II gives
			// empty_weather_bottle_tier_ii.
			String emptyPath = "empty_weather_bottle_tier_" + tier.name().toLowerCase();
			ResourceKey<Item> emptyKey = ResourceKey.create(Registries.ITEM, PocketWeather.id(emptyPath));
			Item emptyBottle = Registry.register(BuiltInRegistries.ITEM, emptyKey,
					new EmptyWeatherBottleItem(tier, new Item.Properties().setId(emptyKey).stacksTo(1)));
			EMPTY_BOTTLES.put(tier, emptyBottle);

			Map<WeatherKind, Item> tierItems = new EnumMap<>(WeatherKind.class);
			for (WeatherKind weather : WeatherKind.values()) {
				// The id puts the weather first, so THUNDER at tier III becomes
				// thunder_bottle_tier_iii.
				String path = weather.name().toLowerCase() + "_bottle_tier_" + tier.name().toLowerCase();
				ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, PocketWeather.id(path));
				Item item = Registry.register(BuiltInRegistries.ITEM, key,
						new WeatherBottleItem(tier, weather, new Item.Properties().setId(key).durability(3).stacksTo(1)));
				tierItems.put(weather, item);
			}
			BOTTLES.put(tier, tierItems);
		}
	}

	public static Item bottle(BottleTier tier, WeatherKind weather) {
		return BOTTLES.get(tier).get(weather);
	}

	public static Item emptyBottle(BottleTier tier) {
		return EMPTY_BOTTLES.get(tier);
	}
}
