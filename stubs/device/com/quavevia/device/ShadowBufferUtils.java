// Device stand-in: a Robolectric shadow of libGDX 0.9.9's BufferUtils native code, which has no
// native library for every machine. It does in Java what the C code does: offsets into a Buffer are
// in bytes from its start; an array source is read from element srcOffset, as C pointer maths does.
package com.quavevia.device;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.CharBuffer;
import java.nio.DoubleBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.LongBuffer;
import java.nio.ShortBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.badlogic.gdx.utils.BufferUtils;

@Implements(value = BufferUtils.class, isInAndroidSdk = false)
public class ShadowBufferUtils {

	@Implementation
	protected static void freeMemory(ByteBuffer buffer) {
	}

	@Implementation
	protected static ByteBuffer newDisposableByteBuffer(int numBytes) {
		return ByteBuffer.allocateDirect(numBytes).order(ByteOrder.nativeOrder());
	}

	@Implementation
	protected static long getBufferAddress(Buffer buffer) {
		return 0;
	}

	@Implementation
	protected static void clear(ByteBuffer buffer, int numBytes) {
		put(buffer, 0, ByteBuffer.allocate(numBytes));
	}

	@Implementation
	protected static void copyJni(float[] src, Buffer dst, int numFloats, int offset) {
		copyJni(src, offset, dst, 0, numFloats << 2);
	}

	@Implementation
	protected static void copyJni(byte[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		put(dst, dstOffset, ByteBuffer.wrap(src, srcOffset, numBytes).slice());
	}

	@Implementation
	protected static void copyJni(char[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		ByteBuffer b = bytes(numBytes);
		b.asCharBuffer().put(src, srcOffset, numBytes >> 1);
		put(dst, dstOffset, b);
	}

	@Implementation
	protected static void copyJni(short[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		ByteBuffer b = bytes(numBytes);
		b.asShortBuffer().put(src, srcOffset, numBytes >> 1);
		put(dst, dstOffset, b);
	}

	@Implementation
	protected static void copyJni(int[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		ByteBuffer b = bytes(numBytes);
		b.asIntBuffer().put(src, srcOffset, numBytes >> 2);
		put(dst, dstOffset, b);
	}

	@Implementation
	protected static void copyJni(long[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		ByteBuffer b = bytes(numBytes);
		b.asLongBuffer().put(src, srcOffset, numBytes >> 3);
		put(dst, dstOffset, b);
	}

	@Implementation
	protected static void copyJni(float[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		ByteBuffer b = bytes(numBytes);
		b.asFloatBuffer().put(src, srcOffset, numBytes >> 2);
		put(dst, dstOffset, b);
	}

	@Implementation
	protected static void copyJni(double[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		ByteBuffer b = bytes(numBytes);
		b.asDoubleBuffer().put(src, srcOffset, numBytes >> 3);
		put(dst, dstOffset, b);
	}

	@Implementation
	protected static void copyJni(Buffer src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		ByteBuffer b = bytes(numBytes);
		if (src instanceof ByteBuffer)
			b.put((ByteBuffer) window(src, srcOffset, numBytes));
		else if (src instanceof FloatBuffer)
			b.asFloatBuffer().put((FloatBuffer) window(src, srcOffset >> 2, numBytes >> 2));
		else if (src instanceof ShortBuffer)
			b.asShortBuffer().put((ShortBuffer) window(src, srcOffset >> 1, numBytes >> 1));
		else if (src instanceof CharBuffer)
			b.asCharBuffer().put((CharBuffer) window(src, srcOffset >> 1, numBytes >> 1));
		else if (src instanceof IntBuffer)
			b.asIntBuffer().put((IntBuffer) window(src, srcOffset >> 2, numBytes >> 2));
		else if (src instanceof LongBuffer)
			b.asLongBuffer().put((LongBuffer) window(src, srcOffset >> 3, numBytes >> 3));
		else if (src instanceof DoubleBuffer)
			b.asDoubleBuffer().put((DoubleBuffer) window(src, srcOffset >> 3, numBytes >> 3));
		b.clear();
		put(dst, dstOffset, b);
	}

	private static ByteBuffer bytes(int numBytes) {
		return ByteBuffer.allocate(numBytes).order(ByteOrder.nativeOrder());
	}

	/** The elements [from, from + count) of the buffer's memory, whatever its position and limit. */
	private static Buffer window(Buffer buffer, int from, int count) {
		Buffer w = buffer.duplicate().clear();
		return w.position(from).limit(from + count);
	}

	/** Writes the bytes (native order) into dst's memory at byteOffset, like memcpy(dst + byteOffset, ...). */
	private static void put(Buffer dst, int byteOffset, ByteBuffer b) {
		int n = b.remaining();
		b.order(ByteOrder.nativeOrder());
		if (dst instanceof ByteBuffer)
			((ByteBuffer) window(dst, byteOffset, n)).put(b);
		else if (dst instanceof FloatBuffer)
			((FloatBuffer) window(dst, byteOffset >> 2, n >> 2)).put(b.asFloatBuffer());
		else if (dst instanceof ShortBuffer)
			((ShortBuffer) window(dst, byteOffset >> 1, n >> 1)).put(b.asShortBuffer());
		else if (dst instanceof CharBuffer)
			((CharBuffer) window(dst, byteOffset >> 1, n >> 1)).put(b.asCharBuffer());
		else if (dst instanceof IntBuffer)
			((IntBuffer) window(dst, byteOffset >> 2, n >> 2)).put(b.asIntBuffer());
		else if (dst instanceof LongBuffer)
			((LongBuffer) window(dst, byteOffset >> 3, n >> 3)).put(b.asLongBuffer());
		else if (dst instanceof DoubleBuffer)
			((DoubleBuffer) window(dst, byteOffset >> 3, n >> 3)).put(b.asDoubleBuffer());
	}
}
