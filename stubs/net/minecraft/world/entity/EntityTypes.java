// Stand-in for Minecraft's EntityTypes: the lightning bolt.
package net.minecraft.world.entity;

public final class EntityTypes {
	public static final EntityType<LightningBolt> LIGHTNING_BOLT = new EntityType<>(LightningBolt::new);
}
