/*
 * Holds the state of one visual effect behind the IEffects interface. Each constructor fills only
 * the fields its kind of effect uses: floating text at a point with a timer, text or a sprite tied
 * to a game object and a direction, or a move from a start point to a destination point. Fields a
 * constructor skips keep their defaults. Callers then step the effect through incrementEffectIndex
 * or setEffectIndex, and updateTextLoc shifts its point each call.
 */
package com.quavevia.fairytale.objects;

import android.graphics.PointF;

import com.quavevia.fairytale.GameObject;
import com.quavevia.fairytale.interfaces.IEffects;
import com.quavevia.util.anim.XCubeSprite;

public class Effects implements IEffects {

	private PointF loc;
	/**
	 * Stays empty only for constructors that take no text; the others store the argument, which
	 * may be null.
	 */
	private String text = "";
	private byte effectType;
	private byte effectIndex = 0;
	/**
	 * Only the first constructor and setTimer change this from -1.
	 */
	private long timer = -1;
	private GameObject gameObject;
	private boolean touched;
	private PointF destinationPoint;
	private byte effectFrameId;
	private byte scoreType;
	private byte directionType = 0;
	private int scoreValue;
	private XCubeSprite sprite = null;
	/**
	 * Stays -1 unless the collectable-index constructor or setIndex sets it.
	 */
	private byte index = -1;
	private Collectables collectable;

	public Effects(PointF textLoc, byte effectType, byte scoreType,
			int scoreValue, String text, long timer) {

		// The caller's PointF object is kept, not copied, so updateTextLoc also moves the caller's
		// point.
		loc = textLoc;
		this.effectType = effectType;
		this.scoreType = scoreType;
		this.scoreValue = scoreValue;
		this.text = text;
		this.timer = timer;

	}

	/**
	 * This constructor leaves loc null, so setLoc must be called before updateTextLoc, which reads
	 * loc.y.
	 */
	public Effects(GameObject gObject, byte effectType, byte frameId,
			byte scoreType, int scoreValue, String text, byte directionType) {
		this.gameObject = gObject;
		this.effectType = effectType;
		this.effectFrameId = frameId;
		setScoreType(scoreType);
		this.scoreValue = scoreValue;
		this.text = text;
		this.directionType = directionType;

	}

	public Effects(GameObject gObject, byte effectType, byte frameId,
			byte scoreType, int scoreValue, PointF start, PointF destinationPoint) {
		this.gameObject = gObject;
		this.effectType = effectType;
		this.effectFrameId = frameId;
		this.scoreType = scoreType;
		this.scoreValue = scoreValue;
		loc = start;
		this.destinationPoint = destinationPoint;
	}

	public Effects(GameObject gObject, byte effectType, byte scoreType,
			int scoreValue, XCubeSprite sprite, byte frameId, PointF start,
			PointF destinationPoint) {
		this.gameObject = gObject;
		this.effectType = effectType;
		this.scoreType = scoreType;
		this.scoreValue = scoreValue;
		this.sprite = sprite;
		effectFrameId = frameId;
		loc = start;
		this.destinationPoint = destinationPoint;
	}

	/**
	 * The sprite is read from c.getSprites() at the given index. For example, index 2 picks the
	 * third sprite. A null c throws NullPointerException, and an index outside the array throws
	 * ArrayIndexOutOfBoundsException. Score fields, loc and destinationPoint stay at their
	 * defaults.
	 */
	public Effects(GameObject gObj, byte effectType, Collectables c,
			byte frameId, byte index, byte directionType) {
		this.gameObject = gObj;
		this.effectType = effectType;

		sprite = c.getSprites()[index];
		effectFrameId = frameId;
		setIndex(index);
		this.directionType = directionType;
		setCollectable(c);
	}

	/**
	 * The score type and score value are not set here and stay 0.
	 */
	public Effects(GameObject gObject, byte effectType, XCubeSprite sprite,
			Collectables c, byte frameId, PointF start, PointF destinationPoint) {
		this.gameObject = gObject;
		this.effectType = effectType;
		this.sprite = sprite;
		this.collectable = c;
		effectFrameId = frameId;
		loc = start;
		this.destinationPoint = destinationPoint;
	}

	public Effects(GameObject gObject, byte effectType, XCubeSprite sprite,
			byte frameId, byte scoreType, int scoreValue, String text,
			byte directionType) {

		this.gameObject = gObject;
		this.effectType = effectType;
		setSprite(sprite);
		this.effectFrameId = frameId;
		setScoreType(scoreType);
		this.scoreValue = scoreValue;
		this.text = text;
		this.directionType = directionType;
	}

	@Override
	public void setEffectType(byte effectType) {
		this.effectType = effectType;
	}

	@Override
	public byte getEffectType() {
		return effectType;
	}

	/**
	 * effectIndex is a byte, so incrementing it from 127 wraps to -128.
	 */
	@Override
	public void incrementEffectIndex() {
		this.effectIndex++;
	}

	@Override
	public void setLoc(PointF loc) {
		this.loc = loc;
	}

	@Override
	public PointF getLoc() {
		return loc;
	}

	@Override
	public void setEffectIndex(byte effectIndex) {
		this.effectIndex = effectIndex;
	}

	@Override
	public byte getEffectIndex() {
		return effectIndex;
	}

	public void setTimer(long timer) {
		this.timer = timer;
	}

	public long getTimer() {
		return timer;
	}

	@Override
	public void setGameObject(GameObject gameObject) {
		this.gameObject = gameObject;
	}

	@Override
	public GameObject getGameObject() {
		return gameObject;
	}

	@Override
	public void setText(String text) {
		this.text = text;
	}

	@Override
	public String getEffectText() {
		return text;
	}

	public boolean isTouched() {
		return touched;
	}

	public void setTouched(boolean touched) {
		this.touched = touched;
	}

	public PointF getDestinationPoint() {
		return destinationPoint;
	}

	public void setDestinationPoint(PointF destinationPoint) {
		this.destinationPoint = destinationPoint;
	}

	/**
	 * Lowers y by 3 on each call. For example, a point at y=100 reaches y=70 after ten calls.
	 */
	public void updateTextLoc() {
		loc.y -= 3;
	}

	public byte getEffectFrameId() {
		return effectFrameId;
	}

	public void setEffectFrameId(byte effectFrameId) {
		this.effectFrameId = effectFrameId;
	}

	public byte getScoreType() {
		return scoreType;
	}

	/**
	 * The argument is named destinationType, but it is stored as the score type.
	 */
	public void setScoreType(byte destinationType) {
		scoreType = destinationType;
	}

	public byte getDirectionType() {
		return directionType;
	}

	public void setDirectionType(byte directionType) {
		this.directionType = directionType;
	}

	public XCubeSprite getSprite() {
		return sprite;
	}

	public void setSprite(XCubeSprite sprite) {
		this.sprite = sprite;
	}

	public int getScoreValue() {
		return scoreValue;
	}

	public void setScoreValue(int scoreValue) {
		this.scoreValue = scoreValue;
	}

	/**
	 * Changing the index here does not reselect the sprite; only the collectable constructor uses
	 * the index to pick one.
	 */
	public void setIndex(byte index) {
		this.index = index;
	}

	public byte getIndex() {
		return index;
	}

	public void setCollectable(Collectables collectable) {
		this.collectable = collectable;

	}

	public Collectables getCollectable() {
		return collectable;
	}

}
