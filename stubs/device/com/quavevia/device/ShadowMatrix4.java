// Device stand-in: a Robolectric shadow of libGDX 0.9.9's Matrix4 native code, which has no native
// library for every machine. The same 4x4 column-major maths as the C code, in Java.
package com.quavevia.device;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.badlogic.gdx.math.Matrix4;

@Implements(value = Matrix4.class, isInAndroidSdk = false)
public class ShadowMatrix4 {

	/** mata := mata * matb; element (row r, column c) is at c * 4 + r. */
	@Implementation
	protected static void mul(float[] mata, float[] matb) {
		float[] tmp = new float[16];
		for (int c = 0; c < 4; c++)
			for (int r = 0; r < 4; r++)
				tmp[c * 4 + r] = mata[r] * matb[c * 4] + mata[4 + r] * matb[c * 4 + 1] + mata[8 + r] * matb[c * 4 + 2]
						+ mata[12 + r] * matb[c * 4 + 3];
		System.arraycopy(tmp, 0, mata, 0, 16);
	}

	/** Transforms numVecs 3-vectors (x at offset, stride floats apart), divided by w. */
	@Implementation
	protected static void prj(float[] m, float[] v, int offset, int numVecs, int stride) {
		for (int i = 0, o = offset; i < numVecs; i++, o += stride) {
			float x = v[o], y = v[o + 1], z = v[o + 2];
			float w = 1.0f / (x * m[3] + y * m[7] + z * m[11] + m[15]);
			for (int r = 0; r < 3; r++)
				v[o + r] = (x * m[r] + y * m[4 + r] + z * m[8 + r] + m[12 + r]) * w;
		}
	}

	@Implementation
	protected static boolean inv(float[] values) {
		Matrix4 m = new Matrix4(values);
		if (m.det() == 0)
			return false;
		System.arraycopy(m.inv().val, 0, values, 0, 16);
		return true;
	}
}
