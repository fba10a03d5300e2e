// Stand-in for Minecraft's ByteBufCodecs: var-ints and lists.
package net.minecraft.network.codec;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;

public final class ByteBufCodecs {
	/** Seven bits a byte, low bits first; the high bit says another byte follows. */
	public static final StreamCodec<RegistryFriendlyByteBuf, Integer> VAR_INT = new StreamCodec<>() {
		public Integer decode(RegistryFriendlyByteBuf buffer) {
			int value = 0;
			for (int shift = 0; shift < 35; shift += 7) {
				byte next = buffer.readByte();
				value |= (next & 0x7F) << shift;
				if ((next & 0x80) == 0) {
					return value;
				}
			}
			throw new IllegalStateException("VarInt longer than 5 bytes");
		}

		public void encode(RegistryFriendlyByteBuf buffer, Integer value) {
			int rest = value;
			while ((rest & ~0x7F) != 0) {
				buffer.writeByte(rest & 0x7F | 0x80);
				rest >>>= 7;
			}
			buffer.writeByte(rest);
		}
	};

	/** A count, then the elements; more than {@code max} fails either way. */
	public static <B extends RegistryFriendlyByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list(int max) {
		return codec -> new StreamCodec<>() {
			public List<V> decode(B buffer) {
				int size = VAR_INT.decode(buffer);
				if (size > max) {
					throw new IllegalStateException(size + " elements, more than " + max);
				}
				List<V> list = new ArrayList<>(size);
				for (int i = 0; i < size; i++) {
					list.add(codec.decode(buffer));
				}
				return list;
			}

			public void encode(B buffer, List<V> list) {
				if (list.size() > max) {
					throw new IllegalStateException(list.size() + " elements, more than " + max);
				}
				VAR_INT.encode(buffer, list.size());
				list.forEach(value -> codec.encode(buffer, value));
			}
		};
	}
}
