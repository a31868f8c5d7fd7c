// Device stand-in: a Robolectric shadow of libGDX 0.9.9's BufferUtils native code, which has no
// native library for every machine. It does in Java what the C code does for the members libGDX
// reaches: copy writes from the start of the buffer's memory, as memcpy does, whatever its position.
package com.quavevia.device;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.badlogic.gdx.utils.BufferUtils;

@Implements(value = BufferUtils.class, isInAndroidSdk = false)
public class ShadowBufferUtils {

	/**
	 * Frees nothing, unlike libGDX; the buffer is left to garbage collection.
	 */
	@Implementation
	protected static void freeMemory(ByteBuffer buffer) {
	}

	@Implementation
	protected static ByteBuffer newDisposableByteBuffer(int numBytes) {
		return ByteBuffer.allocateDirect(numBytes).order(ByteOrder.nativeOrder());
	}

	/** memcpy(dst, src + offset, numFloats * 4); libGDX hands it a ByteBuffer or a FloatBuffer. */
	@Implementation
	protected static void copyJni(float[] src, Buffer dst, int numFloats, int offset) {
		FloatBuffer to = dst instanceof ByteBuffer
				? ((ByteBuffer) dst).duplicate().order(ByteOrder.nativeOrder()).clear().asFloatBuffer()
				: ((FloatBuffer) dst).duplicate().clear();
		to.put(src, offset, numFloats);
	}
}
