// Stand-in for Minecraft's BlockStateProperties: farmland moisture.
package net.minecraft.world.level.block.state.properties;

public final class BlockStateProperties {
	public static final IntegerProperty MOISTURE = new IntegerProperty("moisture");
}
