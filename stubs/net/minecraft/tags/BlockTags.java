// Stand-in for Minecraft's BlockTags: the fire tag.
package net.minecraft.tags;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
	public static final TagKey<Block> FIRE = new TagKey<>(Identifier.fromNamespaceAndPath("minecraft", "fire"));
}
