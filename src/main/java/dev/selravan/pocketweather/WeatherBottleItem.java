/*
 * Releases the bottle's weather on use. On the server it passes the player's chunk, the tier and
 * the weather to WeatherManager.release, which first removes any overlapping zone in that
 * dimension. It then reports the release, plays a sound and wears the bottle down.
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

/** A filled weather bottle: use it to release its weather around the player. */
public final class WeatherBottleItem extends Item {

	private final BottleTier tier;
	private final WeatherKind weather;

	public WeatherBottleItem(BottleTier tier, WeatherKind weather, Properties properties) {
		super(properties);
		this.tier = tier;
		this.weather = weather;
	}

	@Override
	public InteractionResult use(Level level, Player player, InteractionHand hand) {
		// Client-side calls just report success; all zone changes happen on the server.
		if (!(level instanceof ServerLevel serverLevel) || !(player instanceof ServerPlayer serverPlayer)) {
			return InteractionResult.SUCCESS;
		}

		WeatherManager.release(serverLevel, player.chunkPosition(), tier, weather);
		serverPlayer.sendSystemMessage(
				Component.translatable("message.pocketweather.released", weather.name().toLowerCase(), tier.chunks()),
				true);
		level.playSound(null, player.blockPosition(), SoundEvents.BOTTLE_EMPTY, SoundSource.PLAYERS, 0.9F,
				0.85F + level.getRandom().nextFloat() * 0.25F);

		// Creative players keep the bottle undamaged. For others each use costs one durability
		// point, and the zone has already been released by the time the last point breaks the
		// bottle.
		if (!player.isCreative()) {
			ItemStack stack = player.getItemInHand(hand);
			stack.hurtAndBreak(1, serverLevel, serverPlayer, item -> {
			});
		}
		return InteractionResult.SUCCESS_SERVER;
	}
}
