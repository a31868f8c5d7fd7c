/*
 * Declares a font wrapper that draws text through a libGDX SpriteBatch, with plain and wrapped
 * drawing, scaling, color setting, reset and a height query. It also numbers 51 bitmap font files:
 * each constant is an index into FONTFILES, with 17 default fonts at 0 to 16, 17 brown at 17 to 33
 * and 17 yellow at 34 to 50. Within each color the sizes run 8, 12, 14, 16, 18, 20, 21, 22, 24,
 * 26, 28, 30, 32, 34, 36, 38 and 40.
 */
package com.quavevia.fairytale.interfaces;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * <code>{@link IFont}</code> - contains the Fonts properties
 * 
 */
public interface IFont {

	/**
	 * Each color block has the same 17 sizes in the same order, so adding 17 moves from a default
	 * font to the brown font of that size, and adding 34 moves to yellow. For example,
	 * COCHISE_DEFAULT_20 is 5, COCHISE_BROWN_20 is 22 and COCHISE_YELLOW_20 is 39.
	 */
	public static final byte COCHISE_DEFAULT_8 = 0;
	public static final byte COCHISE_DEFAULT_12 = 1;
	public static final byte COCHISE_DEFAULT_14 = 2;
	public static final byte COCHISE_DEFAULT_16 = 3;

	public static final byte COCHISE_DEFAULT_18 = 4;
	public static final byte COCHISE_DEFAULT_20 = 5;
	public static final byte COCHISE_DEFAULT_21 = 6;
	public static final byte COCHISE_DEFAULT_22 = 7;
	public static final byte COCHISE_DEFAULT_24 = 8;
	public static final byte COCHISE_DEFAULT_26 = 9;
	public static final byte COCHISE_DEFAULT_28 = 10;
	public static final byte COCHISE_DEFAULT_30 = 11;
	public static final byte COCHISE_DEFAULT_32 = 12;
	public static final byte COCHISE_DEFAULT_34 = 13;
	public static final byte COCHISE_DEFAULT_36 = 14;
	public static final byte COCHISE_DEFAULT_38 = 15;
	public static final byte COCHISE_DEFAULT_40 = 16;
	public static final byte COCHISE_BROWN_8 = 17;
	public static final byte COCHISE_BROWN_12 = 18;

	public static final byte COCHISE_BROWN_14 = 19;
	public static final byte COCHISE_BROWN_16 = 20;
	public static final byte COCHISE_BROWN_18 = 21;
	public static final byte COCHISE_BROWN_20 = 22;
	public static final byte COCHISE_BROWN_21 = 23;
	public static final byte COCHISE_BROWN_22 = 24;
	public static final byte COCHISE_BROWN_24 = 25;
	public static final byte COCHISE_BROWN_26 = 26;
	public static final byte COCHISE_BROWN_28 = 27;

	public static final byte COCHISE_BROWN_30 = 28;
	public static final byte COCHISE_BROWN_32 = 29;
	public static final byte COCHISE_BROWN_34 = 30;
	public static final byte COCHISE_BROWN_36 = 31;
	public static final byte COCHISE_BROWN_38 = 32;
	public static final byte COCHISE_BROWN_40 = 33;

	public static final byte COCHISE_YELLOW_8 = 34;
	public static final byte COCHISE_YELLOW_12 = 35;
	public static final byte COCHISE_YELLOW_14 = 36;
	public static final byte COCHISE_YELLOW_16 = 37;
	public static final byte COCHISE_YELLOW_18 = 38;
	public static final byte COCHISE_YELLOW_20 = 39;
	public static final byte COCHISE_YELLOW_21 = 40;
	public static final byte COCHISE_YELLOW_22 = 41;
	public static final byte COCHISE_YELLOW_24 = 42;
	public static final byte COCHISE_YELLOW_26 = 43;
	public static final byte COCHISE_YELLOW_28 = 44;
	public static final byte COCHISE_YELLOW_30 = 45;
	public static final byte COCHISE_YELLOW_32 = 46;
	public static final byte COCHISE_YELLOW_34 = 47;
	public static final byte COCHISE_YELLOW_36 = 48;
	public static final byte COCHISE_YELLOW_38 = 49;
	public static final byte COCHISE_YELLOW_40 = 50;

	/**
	 * The order of names must match the index constants exactly. Adding a size means inserting a
	 * name here and renumbering every later constant; otherwise each lookup after that point
	 * resolves to the wrong file.
	 */
	public static final String FONTFILES[] = { "cochise_default_8",
			"cochise_default_12", "cochise_default_14", "cochise_default_16",
			"cochise_default_18", "cochise_default_20", "cochise_default_21",
			"cochise_default_22", "cochise_default_24", "cochise_default_26",
			"cochise_default_28", "cochise_default_30", "cochise_default_32",
			"cochise_default_34", "cochise_default_36", "cochise_default_38",
			"cochise_default_40",

			"cochise_brown_8", "cochise_brown_12", "cochise_brown_14",
			"cochise_brown_16", "cochise_brown_18", "cochise_brown_20",
			"cochise_brown_21", "cochise_brown_22", "cochise_brown_24",
			"cochise_brown_26", "cochise_brown_28", "cochise_brown_30",
			"cochise_brown_32", "cochise_brown_34", "cochise_brown_36",
			"cochise_brown_38", "cochise_brown_40",

			"cochise_yellow_8", "cochise_yellow_12", "cochise_yellow_14",
			"cochise_yellow_16", "cochise_yellow_18", "cochise_yellow_20",
			"cochise_yellow_21", "cochise_yellow_22", "cochise_yellow_24",
			"cochise_yellow_26", "cochise_yellow_28", "cochise_yellow_30",
			"cochise_yellow_32", "cochise_yellow_34", "cochise_yellow_36",
			"cochise_yellow_38", "cochise_yellow_40"

	};

	/**
	 * The caller supplies the SpriteBatch, and x and y are floats in the batch's coordinates.
	 */
	public abstract void draw(SpriteBatch batch, String text,float x,float y);
	/**
	 * The wrapped forms take a wrap width. The second form adds a libGDX BitmapFont.HAlignment,
	 * whose values are LEFT, CENTER and RIGHT.
	 */
	public abstract void drawWrapped(SpriteBatch batch, String text,float x,float y,float wrap);
	public abstract void drawWrapped(SpriteBatch batch, String text,float x,float y,float wrap,BitmapFont.HAlignment align);
	/**
	 * scaleXY takes separate x and y factors, while scale takes a single factor.
	 */
	public abstract void scaleXY(float x,float y);
	public abstract void scale(float scl);
	/**
	 * There are three color overloads: a libGDX Color, float channels, and int channels. Because
	 * the int and float forms differ only in parameter types, literal arguments such as 1, 1, 1, 1
	 * select the int overload, and 1f, 1f, 1f, 1f select the float one.
	 */
	public abstract void setColor(com.badlogic.gdx.graphics.Color color);
	public abstract void setColor(float r,float g,float b,float a);
	public abstract void setColor(int r,int g,int b,int a);
	public abstract void reset();
	/**
	 * The height is returned as an int.
	 */
	public abstract int getFontHeight();
}
