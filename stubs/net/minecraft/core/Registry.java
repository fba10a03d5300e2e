// Stand-in for Minecraft's Registry: values kept by id, each id once.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Registry<T> {
	private final Map<Identifier, T> byId = new LinkedHashMap<>();

	public static <T> T register(Registry<? super T> registry, ResourceKey<T> key, T value) {
		if (registry.byId.putIfAbsent(key.location(), value) != null) {
			throw new IllegalStateException("Duplicate id " + key.location());
		}
		return value;
	}

	public T getValue(Identifier id) {
		return byId.get(id);
	}

	public Identifier getKey(T value) {
		return byId.entrySet().stream().filter(e -> e.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
	}

	public Set<Identifier> keySet() {
		return byId.keySet();
	}
}
