// Stand-in for Fabric API's ServerPlayNetworking: sends a payload to the player's client through its
// registered codec.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayNetworking {
	/** True when the type is registered and the player's client has a receiver for it. */
	public static boolean canSend(ServerPlayer player, CustomPacketPayload.Type<?> type) {
		return player.client != null && PayloadTypeRegistry.clientboundPlay().codec(type) != null
				&& ClientPlayNetworking.receiver(type) != null;
	}

	/** Encodes the payload, decodes it as the client would, and hands the copy to the client's receiver. */
	@SuppressWarnings("unchecked")
	public static <T extends CustomPacketPayload> void send(ServerPlayer player, T payload) {
		CustomPacketPayload.Type<T> type = (CustomPacketPayload.Type<T>) payload.type();
		StreamCodec<RegistryFriendlyByteBuf, T> codec = PayloadTypeRegistry.clientboundPlay().codec(type);
		RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
		codec.encode(buffer, payload);
		ClientPlayNetworking.receiver(type).receive(codec.decode(buffer), new ClientPlayNetworking.Context(player.client));
	}
}
