/*
 * Turns an empty bottle into a filled one on use. On the server it reads the weather at the
 * player's block through WeatherManager.weatherAt, which returns the newest live zone there and
 * otherwise falls back to vanilla weather. It then swaps in the filled bottle of the same tier
 * from ModItems.
 */
package dev.selravan.pocketweather;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** An empty bottle: use it to trap the weather at the player's position. */
public final class EmptyWeatherBottleItem extends Item {

	private final BottleTier tier;

	public EmptyWeatherBottleItem(BottleTier tier, Properties properties) {
		super(properties);
		this.tier = tier;
	}

	@Override
	public InteractionResult use(Level level, Player player, InteractionHand hand) {
		// Client-side calls only report success. The capture and the stack swap happen only on the
		// server.
		if (!(level instanceof ServerLevel serverLevel) || !(player instanceof ServerPlayer serverPlayer)) {
			return InteractionResult.SUCCESS;
		}

		WeatherKind captured = WeatherManager.weatherAt(serverLevel, player.blockPosition());
		ItemStack filled = new ItemStack(ModItems.bottle(tier, captured));
		// Replaces the whole held stack. Empty bottles stack to one, so exactly one bottle gets
		// filled.
		player.setItemInHand(hand, filled);
		level.playSound(null, player.blockPosition(), SoundEvents.BOTTLE_FILL, SoundSource.PLAYERS, 1.0F, 0.9F);
		serverPlayer.sendSystemMessage(
				Component.translatable("message.pocketweather.captured", captured.name().toLowerCase()), true);
		return InteractionResult.SUCCESS_SERVER;
	}
}
