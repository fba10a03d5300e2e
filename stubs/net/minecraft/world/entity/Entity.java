// Stand-in for Minecraft's Entity: a position, fire ticks and frozen ticks.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.level.ChunkPos;

public class Entity {
	private double x;
	private double y;
	private double z;
	private int remainingFireTicks;
	private int ticksFrozen;

	public void snapTo(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getX() {
		return x;
	}

	public double getZ() {
		return z;
	}

	public BlockPos blockPosition() {
		return new BlockPos(Mth.floor(x), Mth.floor(y), Mth.floor(z));
	}

	public ChunkPos chunkPosition() {
		return ChunkPos.containing(blockPosition());
	}

	public int getRemainingFireTicks() {
		return remainingFireTicks;
	}

	public void setRemainingFireTicks(int ticks) {
		remainingFireTicks = ticks;
	}

	/**
	 * Always sets zero here, unlike Minecraft, which keeps a negative fire count and clears only a
	 * positive one.
	 */
	public void clearFire() {
		setRemainingFireTicks(0);
	}

	public int getTicksFrozen() {
		return ticksFrozen;
	}

	public void setTicksFrozen(int ticks) {
		ticksFrozen = ticks;
	}

	public int getTicksRequiredToFreeze() {
		return 140;
	}
}
