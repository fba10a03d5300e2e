// Stand-in for Minecraft's BlockState: a block with its property values.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public final class BlockState {
	private final Block block;
	private final Map<IntegerProperty, Integer> values;

	public BlockState(Block block, Map<IntegerProperty, Integer> values) {
		this.block = block;
		this.values = values;
	}

	public Block getBlock() {
		return block;
	}

	public boolean is(Block other) {
		return block == other;
	}

	public boolean is(TagKey<Block> tag) {
		return tag.equals(block.tag);
	}

	public boolean hasProperty(IntegerProperty property) {
		return values.containsKey(property);
	}

	public int getValue(IntegerProperty property) {
		return values.get(property);
	}

	/**
	 * A property the state lacks gets added in this stub, unlike Minecraft, which throws
	 * IllegalArgumentException; the value is not range-checked either.
	 */
	public BlockState setValue(IntegerProperty property, int value) {
		Map<IntegerProperty, Integer> changed = new HashMap<>(values);
		changed.put(property, value);
		return new BlockState(block, changed);
	}

	/** A snow layer needs a block under it; everything else stays anywhere. */
	public boolean canSurvive(Level level, BlockPos pos) {
		return !is(Blocks.SNOW) || !level.isEmptyBlock(pos.offset(0, -1, 0));
	}
}
