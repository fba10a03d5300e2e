// Stand-in for Minecraft's BlockPos: a block's coordinates, and a mutable one.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;

public class BlockPos {
	protected int x;
	protected int y;
	protected int z;

	public BlockPos(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	public BlockPos offset(int dx, int dy, int dz) {
		return new BlockPos(x + dx, y + dy, z + dz);
	}

	public BlockPos immutable() {
		return new BlockPos(x, y, z);
	}

	/** Every position of the box from {@code from} to {@code to}, both included. */
	public static Iterable<BlockPos> betweenClosed(BlockPos from, BlockPos to) {
		// Builds a list of distinct positions, where Minecraft lazily yields one reused mutable
		// position, so callers there must copy each with immutable().
		List<BlockPos> result = new ArrayList<>();
		for (int x = from.x; x <= to.x; x++) {
			for (int y = from.y; y <= to.y; y++) {
				for (int z = from.z; z <= to.z; z++) {
					result.add(new BlockPos(x, y, z));
				}
			}
		}
		return result;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof BlockPos pos && pos.x == x && pos.y == y && pos.z == z;
	}

	@Override
	public int hashCode() {
		return (x * 31 + y) * 31 + z;
	}

	public static class MutableBlockPos extends BlockPos {
		public MutableBlockPos() {
			super(0, 0, 0);
		}

		public MutableBlockPos set(int x, int y, int z) {
			this.x = x;
			this.y = y;
			this.z = z;
			return this;
		}
	}
}
