// Stand-in for Fabric API's ClientPlayNetworking: the client's payload receivers.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class ClientPlayNetworking {
	private static final Map<CustomPacketPayload.Type<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

	public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type,
			PlayPayloadHandler<T> handler) {
		return RECEIVERS.putIfAbsent(type, handler) == null;
	}

	@SuppressWarnings("unchecked")
	public static <T extends CustomPacketPayload> PlayPayloadHandler<T> receiver(CustomPacketPayload.Type<T> type) {
		return (PlayPayloadHandler<T>) RECEIVERS.get(type);
	}

	@FunctionalInterface
	public interface PlayPayloadHandler<T extends CustomPacketPayload> {
		void receive(T payload, Context context);
	}

	/**
	 * This record carries only the client, while Fabric's Context also gives the player and a
	 * response sender.
	 */
	public record Context(Minecraft client) {
	}
}
