/*
 * Declares an effect that carries a type, a location, a step index, a game object and text,
 * alongside constants for parabolic, text, fly and collectable effects. The type is one of the
 * four EFFECT_TYPE codes, and the step index is a byte that can be set directly or advanced with
 * incrementEffectIndex.
 */
package com.quavevia.fairytale.interfaces;

import android.graphics.PointF;
import com.quavevia.fairytale.GameObject;

/**
 * <code>{@link IEffects}</code> - contains the Effects properties
 * 
 */
public interface IEffects {

	/**
	 * The standard gravity value, 9.81, with a negative sign.
	 */
	public static final double ACCELERATION = -9.81;

	public static final int INVALID = -1;
	public static final byte ANGLE = 45;
	public static final byte VELOCITY = 20;
	public static final int LENGTH = 20;
	public static final int STEPS = 20;
	public static final byte LAST_INDEX = 29;
	public static final byte X_VELOCITY = 5;
	public static final byte y_VELOCITY = 10;
	public static final byte X_ANGLR = 5;
	public static final byte y_ANGLE = 80;
	public static final long MAX_TIME = 3000;
	public static final int TOTAL_PARABAOLA_LENGTH = 40;
	public static final byte PARABOLA_DIRTECTION_LEFT = 0;
	public static final byte PARABOLA_DIRTECTION_RIGHT = 1;
	public static final long TEXT_TIME = 1000L;
	public static final int DEFAULT = 0;
	public final static boolean SCORE_EFFECT = false;
	public static final byte ICON_SPEED = 10;
	public static final int OBJ_HEIGHT = 100; 
	public static final int OBJ_WIDTH = 100;
	/**
	 * VIEWS and SPEED omit final, but interface fields are always implicitly public, static and
	 * final in Java, so they are constants like the rest.
	 */
	public static byte VIEWS = 2;
	public static byte SPEED = 2;
	/**
	 * Effect type codes 0 to 3, matching the byte taken by setEffectType and returned by
	 * getEffectType.
	 */
	public static final byte EFFECT_TYPE_PARABOLIC = 0;
	public static final byte EFFECT_TYPE_TEXT = 1;
	public static final byte EFFECT_TYPE_FLY = 2;
	public static final byte EFFECT_TYPE_COLLECTABLE = 3;

	public abstract void setEffectType(byte effectType);
	public abstract byte getEffectType();
	public abstract void incrementEffectIndex();
	/**
	 * The location is a PointF, so it holds float x and y.
	 */
	public abstract void setLoc(PointF loc);
	public abstract PointF getLoc();
	public abstract void setEffectIndex(byte effectIndex);
	public abstract byte getEffectIndex();
	public abstract void setGameObject(GameObject gameObject);
	public abstract GameObject getGameObject();
	public abstract void setText(String text);
	public abstract String getEffectText();
}
