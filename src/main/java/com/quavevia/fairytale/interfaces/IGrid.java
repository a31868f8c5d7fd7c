/*
 * Declares a single byte constant, GRID_DECOR_ARRAY_INCREMENT, with value 5.
 */
package com.quavevia.fairytale.interfaces;

public interface IGrid {
	public static final byte GRID_DECOR_ARRAY_INCREMENT=5;
}
