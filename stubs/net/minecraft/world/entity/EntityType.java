// Stand-in for Minecraft's EntityType: makes entities of one kind.
package net.minecraft.world.entity;

import java.util.function.Supplier;

import net.minecraft.world.level.Level;

public final class EntityType<T extends Entity> {
	private final Supplier<T> factory;

	public EntityType(Supplier<T> factory) {
		this.factory = factory;
	}

	public T create(Level level, EntitySpawnReason reason) {
		return factory.get();
	}
}
