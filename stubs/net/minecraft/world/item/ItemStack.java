// Stand-in for Minecraft's ItemStack: one item that takes damage up to its durability and then breaks.
package net.minecraft.world.item;

import java.util.function.Consumer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public final class ItemStack {
	public static final ItemStack EMPTY = new ItemStack(null);

	private final Item item;
	private int count;
	private int damage;

	public ItemStack(Item item) {
		this.item = item;
		this.count = item == null ? 0 : 1;
	}

	public Item getItem() {
		return isEmpty() ? null : item;
	}

	public boolean isEmpty() {
		return count <= 0;
	}

	public int getDamageValue() {
		return damage;
	}

	/** At the item's durability the stack breaks: {@code onBreak} gets the item and the stack is empty. */
	public void hurtAndBreak(int amount, ServerLevel level, ServerPlayer player, Consumer<Item> onBreak) {
		if (isEmpty() || item.maxDamage <= 0) {
			return;
		}
		damage += amount;
		if (damage >= item.maxDamage) {
			onBreak.accept(item);
			count = 0;
		}
	}
}
