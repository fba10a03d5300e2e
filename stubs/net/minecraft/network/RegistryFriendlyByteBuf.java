// Stand-in for Minecraft's RegistryFriendlyByteBuf: a growing byte buffer, read from the front.
package net.minecraft.network;

import java.util.Arrays;

public class RegistryFriendlyByteBuf {
	private byte[] bytes = new byte[64];
	private int writerIndex;
	private int readerIndex;

	public void writeByte(int value) {
		if (writerIndex == bytes.length) {
			bytes = Arrays.copyOf(bytes, bytes.length * 2);
		}
		bytes[writerIndex++] = (byte) value;
	}

	public byte readByte() {
		if (readerIndex >= writerIndex) {
			throw new IndexOutOfBoundsException("No byte left to read");
		}
		return bytes[readerIndex++];
	}
}
