// Stand-in for Minecraft's Blocks: the blocks the mod and a plain world use.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public final class Blocks {
	public static final Block AIR = new Block(false, null, Map.of());
	public static final Block STONE = new Block(true, null, Map.of());
	public static final Block FARMLAND = new Block(true, null, Map.of(BlockStateProperties.MOISTURE, 0));
	public static final Block FIRE = new Block(false, BlockTags.FIRE, Map.of());
	public static final Block SNOW = new Block(false, null, Map.of());
}
