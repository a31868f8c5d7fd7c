// Device stand-in: a Robolectric shadow of libGDX 0.9.9's Matrix4 native code, which has no native
// library for every machine. The same 4x4 column-major maths as the C code, in Java.
package com.quavevia.device;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.badlogic.gdx.math.Matrix4;

@Implements(value = Matrix4.class, isInAndroidSdk = false)
public class ShadowMatrix4 {

	private static final int MUL = 0, PRJ = 1, ROT = 2;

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

	@Implementation
	protected static void mulVec(float[] mat, float[] vec) {
		apply(mat, vec, 0, 1, 3, MUL);
	}

	@Implementation
	protected static void mulVec(float[] mat, float[] vecs, int offset, int numVecs, int stride) {
		apply(mat, vecs, offset, numVecs, stride, MUL);
	}

	@Implementation
	protected static void prj(float[] mat, float[] vec) {
		apply(mat, vec, 0, 1, 3, PRJ);
	}

	@Implementation
	protected static void prj(float[] mat, float[] vecs, int offset, int numVecs, int stride) {
		apply(mat, vecs, offset, numVecs, stride, PRJ);
	}

	@Implementation
	protected static void rot(float[] mat, float[] vec) {
		apply(mat, vec, 0, 1, 3, ROT);
	}

	@Implementation
	protected static void rot(float[] mat, float[] vecs, int offset, int numVecs, int stride) {
		apply(mat, vecs, offset, numVecs, stride, ROT);
	}

	@Implementation
	protected static boolean inv(float[] values) {
		Matrix4 m = new Matrix4(values);
		if (m.det() == 0)
			return false;
		System.arraycopy(m.inv().val, 0, values, 0, 16);
		return true;
	}

	@Implementation
	protected static float det(float[] values) {
		return new Matrix4(values).det();
	}

	/** Transforms numVecs 3-vectors (x at offset, stride floats apart): with translation (MUL), then
	 * divided by w (PRJ), or by the 3x3 part only (ROT). */
	private static void apply(float[] m, float[] v, int offset, int numVecs, int stride, int mode) {
		for (int i = 0, o = offset; i < numVecs; i++, o += stride) {
			float x = v[o], y = v[o + 1], z = v[o + 2];
			float w = mode == PRJ ? 1.0f / (x * m[3] + y * m[7] + z * m[11] + m[15]) : 1;
			for (int r = 0; r < 3; r++) {
				float s = x * m[r] + y * m[4 + r] + z * m[8 + r];
				if (mode != ROT)
					s += m[12 + r];
				v[o + r] = mode == PRJ ? s * w : s;
			}
		}
	}
}
