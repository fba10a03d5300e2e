// Stand-in for Minecraft's Heightmap: the heightmap kinds.
package net.minecraft.world.level.levelgen;

public final class Heightmap {
	public enum Types {
		MOTION_BLOCKING
	}
}
