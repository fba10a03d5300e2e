// Stand-in for Minecraft's Item: a kind of item with its durability.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Item {
	final int maxDamage;

	public Item(Properties properties) {
		this.maxDamage = properties.durability;
	}

	public InteractionResult use(Level level, Player player, InteractionHand hand) {
		return InteractionResult.PASS;
	}

	public static class Properties {
		private int durability;

		/** The id is the registry's to keep here. */
		public Properties setId(ResourceKey<Item> id) {
			return this;
		}

		/** Every stack here is one item. */
		public Properties stacksTo(int stackSize) {
			return this;
		}

		public Properties durability(int durability) {
			this.durability = durability;
			return this;
		}
	}
}
