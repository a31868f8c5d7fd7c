/*
 * Holds a position and size in public ints that callers may read or change directly; the copy
 * constructor snapshots another rectangle's four values.
 */
package com.quavevia.util.anim;

/**
 * A mutable int rectangle. A new one starts invalid (every field SpriteDecoder.INVALID_VALUE) until
 * a lookup fills it.
 */
public class Rectangle {

	public int x;
	public int y;
	public int width;
	public int height;

	public Rectangle() {
		setRectangleParameters(SpriteDecoder.INVALID_VALUE, SpriteDecoder.INVALID_VALUE,
				SpriteDecoder.INVALID_VALUE, SpriteDecoder.INVALID_VALUE);
	}

	public Rectangle(int x, int y, int width, int height) {
		setRectangleParameters(x, y, width, height);
	}

	public Rectangle(Rectangle rect) {
		setRectangleParameters(rect.x, rect.y, rect.width, rect.height);
	}

	public void setRectangleParameters(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/**
	 * Only the exact all-invalid pattern counts as invalid: once any single field differs, for
	 * example after setY alone, the rectangle reports valid.
	 */
	public boolean isValid() {
		return !(x == SpriteDecoder.INVALID_VALUE && y == SpriteDecoder.INVALID_VALUE
				&& width == SpriteDecoder.INVALID_VALUE && height == SpriteDecoder.INVALID_VALUE);
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
