// Stand-in for Minecraft's Block: whether it blocks motion, its tag and its default state.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class Block {
	public final boolean blocksMotion;
	public final TagKey<Block> tag;
	private final BlockState defaultState;

	public Block(boolean blocksMotion, TagKey<Block> tag, Map<IntegerProperty, Integer> properties) {
		this.blocksMotion = blocksMotion;
		this.tag = tag;
		this.defaultState = new BlockState(this, properties);
	}

	public BlockState defaultBlockState() {
		return defaultState;
	}
}
