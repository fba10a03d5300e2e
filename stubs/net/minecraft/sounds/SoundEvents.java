// Stand-in for Minecraft's SoundEvents: the bottle sounds.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public final class SoundEvents {
	public static final SoundEvent BOTTLE_FILL = new SoundEvent(Identifier.fromNamespaceAndPath("minecraft", "item.bottle.fill"));
	public static final SoundEvent BOTTLE_EMPTY = new SoundEvent(Identifier.fromNamespaceAndPath("minecraft", "item.bottle.empty"));
}
