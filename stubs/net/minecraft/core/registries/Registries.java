// Stand-in for Minecraft's Registries: the keys of the item and dimension registries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

public final class Registries {
	public static final ResourceKey<Registry<Item>> ITEM = root("item");
	public static final ResourceKey<Registry<Level>> DIMENSION = root("dimension");

	private static <T> ResourceKey<Registry<T>> root(String path) {
		return new ResourceKey<>(Identifier.fromNamespaceAndPath("minecraft", "root"),
				Identifier.fromNamespaceAndPath("minecraft", path));
	}
}
