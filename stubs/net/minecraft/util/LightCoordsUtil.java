// Stand-in for Minecraft's LightCoordsUtil: packs the light at a position, full sky light at or above
// the column's surface and none below it; no block light.
package net.minecraft.util;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;

public final class LightCoordsUtil {
	public static int getLightCoords(Level level, BlockPos pos) {
		boolean open = pos.getY() >= level.getHeight(Heightmap.Types.MOTION_BLOCKING, pos.getX(), pos.getZ());
		return (open ? 15 : 0) << 20;
	}
}
