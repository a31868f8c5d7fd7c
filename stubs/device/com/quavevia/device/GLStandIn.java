// Stand-in for the device's GL renderer (the README names it): a GL10 that draws nothing.
package com.quavevia.device;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Device stand-in: the GL renderer. A GL10 that takes every call and draws nothing; it hands out
 * texture names, remembers the clear colour and reads it back from glReadPixels, and counts the
 * draw calls so that a run can tell that a frame drew something.
 */
public class GLStandIn {

	public static int drawCalls;
	private static int nextName = 1;
	private static final float[] clearColor = new float[4];

	public static GL10 create() {
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					switch (method.getName()) {
					case "glGenTextures":
						IntBuffer names = (IntBuffer) args[1];
						for (int i = 0; i < (Integer) args[0]; i++) {
							names.put(names.position() + i, nextName++);
						}
						return null;
					case "glClearColor":
						for (int i = 0; i < 4; i++) {
							clearColor[i] = (Float) args[i];
						}
						return null;
					// Ignores x, y, format and type and gives the clear colour unclamped; GL reads
					// back the drawn pixels.
					case "glReadPixels":
						ByteBuffer pixels = (ByteBuffer) args[6];
						for (int i = 0; i < (Integer) args[2] * (Integer) args[3]; i++) {
							for (int c = 0; c < 4; c++) {
								pixels.put(i * 4 + c, (byte) (clearColor[c] * 255));
							}
						}
						return null;
					case "glDrawArrays":
					case "glDrawElements":
						drawCalls++;
						return null;
					case "glGetString":
						return "stand-in";
					case "toString":
						return "GLStandIn";
					case "hashCode":
						return System.identityHashCode(proxy);
					case "equals":
						return proxy == args[0];
					default:
						Class<?> type = method.getReturnType();
						// The zero of a primitive return type, null otherwise.
						return type.isPrimitive() && type != void.class
								? java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(type, 1), 0) : null;
					}
				});
	}
}
