/*
 * Animates score and collectable rewards on the UI layer. An item hops along a precomputed arc
 * beside its game object and rests there until it is tapped or times out, then flies to a UI
 * destination, for score effects together with a floating text. renderEffects is called for each
 * Effects object on every draw; it advances the object's state, adds follow-up effects to game.ui
 * and removes finished ones. The constructor fills two 40-point offset tables, mirrored left and
 * right, which every arc effect reads by its effect index. updateInput marks a resting effect as
 * touched so that the next render releases it.
 */
package com.quavevia.fairytale;

import android.graphics.Point;
import android.graphics.PointF;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.fairytale.font.Font;
import com.quavevia.fairytale.objects.Effects;
import com.quavevia.fairytale.objects.GameSettings;
import com.quavevia.util.anim.LinePathGenerator;
import com.quavevia.util.anim.XCubeSprite;
import com.quavevia.util.input.GameTouchEvent;

import java.util.ArrayList;

public class EffectsManager {

	private SocialGame game;
	/**
	 * Offsets from the object's centre used for direction type 0; rightList holds the same points
	 * with x mirrored and is used for type 1. Both lists hold 40 points after construction, so
	 * indexes 0 to 39 are valid.
	 */
	private ArrayList<PointF> leftList = new ArrayList<PointF>();
	private ArrayList<PointF> rightList = new ArrayList<PointF>();

	/**
	 * computeProjectile has to run first, because computeMiniProjectile extends from the last
	 * point already in each list and would fail on an empty list.
	 */
	public EffectsManager(SocialGame game) {
		this.game = game;
		computeProjectile();
		computeMiniProjectile();
	}

	/**
	 * Dispatches on the effect type. Type 0 is an arc followed by a fly and a text, 1 is a timed
	 * floating text, 2 is a fly to a point and 3 is a collectable arc followed by a fly. Other
	 * types draw nothing and are not removed here.
	 */
	public void renderEffects(SpriteBatch uiBatch, Effects effectObject) {
		switch (effectObject.getEffectType()) {
		case 0:
			// Parabolic Effect
			int objectEntityWidth = game.active_entity[effectObject.getGameObject().getEntityItemIndex()].getSpriteWidth();
			int objectEntityheight = game.active_entity[effectObject.getGameObject().getEntityItemIndex()].getSpriteHeight();
			Point objectLoc = game.map.getScreenCoords(effectObject.getGameObject().getDrawX(), effectObject.getGameObject().getDrawY());
			// The object's screen position is divided by the camera zoom to get UI coordinates, so
			// at zoom 2 a screen x of 400 becomes 200.
			objectLoc.x = (int) (objectLoc.x / game.camera.getZoom());
			objectLoc.y = (int) (objectLoc.y / game.camera.getZoom());

			// Index 39 is the last table entry, which means the arc is finished and the item rests
			// at that point.
			if (effectObject.getEffectIndex() == 39) {
				// Effect Ended To Release
				if (effectObject.getTimer() == -1) {
					// A timer of -1 means the rest has not begun, so this frame only starts a
					// three-second hold and draws nothing.
					effectObject.setTimer(GameSettings.getCurrentTimeMillis() + 3000L);
				} else {
					if (effectObject.getTimer() > GameSettings
							.getCurrentTimeMillis()) {
						if (effectObject.getDirectionType() == 1) {
							effectObject.setLoc(rightList.get(effectObject.getEffectIndex()));
						} else if (effectObject.getDirectionType() == 0) {
							effectObject.setLoc(leftList.get(effectObject.getEffectIndex()));
						}
						
						XCubeSprite sprite = null;
						if (effectObject.getSprite() != null) {
							sprite = effectObject.getSprite();
						} else {
							sprite = game.active_entity[effectObject.getGameObject().getEntityItemIndex()].getObjectIcon();
						}
						sprite.drawFrame(uiBatch, effectObject.getEffectFrameId(), objectLoc.x + effectObject.getLoc().x + objectEntityWidth / 2,
								objectLoc.y + effectObject.getLoc().y + objectEntityheight / 2);
					}
				}

				// Release happens after a tap recorded by updateInput or once the hold has run
				// out. The fly effect starts from the item's current drawn position and heads for
				// the UI destination of its score type. The text effect starts at the object's
				// left or right edge, matching the direction, and lasts one second.
				if (effectObject.isTouched() || effectObject.getTimer() < GameSettings.getCurrentTimeMillis()) {
					// initiate Fly Effect Dump
					Effects e = null;

					PointF xy = new PointF(game.ui.getDestinationPont(effectObject.getScoreType()).x,
							game.ui.getDestinationPont(effectObject.getScoreType()).y);
					PointF pt = new PointF(objectLoc.x + effectObject.getLoc().x
							+ objectEntityWidth / 2, objectLoc.y
							+ effectObject.getLoc().y + objectEntityheight / 2);

					// With a custom sprite the fly effect keeps that sprite. Otherwise a
					// constructor without a sprite is used, and case 2 falls back to the entity's
					// icon when the effect has none.
					if (effectObject.getSprite() != null) {
						e = new Effects(effectObject.getGameObject(), (byte) 2,
								effectObject.getScoreType(),
								effectObject.getScoreValue(),
								effectObject.getSprite(),
								effectObject.getEffectFrameId(), pt, xy);
					} else {
						e = new Effects(effectObject.getGameObject(), (byte) 2,
								effectObject.getEffectFrameId(),
								effectObject.getScoreType(),
								effectObject.getScoreValue(), pt, xy);
					}
					game.ui.addEffect(e);

					// initiate Popularity Text Effect Dump
					PointF pt1 = null;
					if (effectObject.getDirectionType() == 0) {
						pt1 = new PointF(objectLoc.x, objectLoc.y);
					} else {
						pt1 = new PointF(objectLoc.x + objectEntityWidth, objectLoc.y);
					}

					e = new Effects(pt1, (byte) 1, effectObject.getScoreType(), effectObject.getScoreValue(), effectObject.getEffectText(),
							GameSettings.getCurrentTimeMillis() + 1000L);
					
					game.ui.addEffect(e);
					game.ui.removeEffect(effectObject);
				}
			} else if (effectObject.getEffectIndex() < 39) {
				// While on the arc, each render moves the item to the next table point and
				// advances the index, so an effect at index n reaches the resting index 39 after
				// 39 - n frames.
				if (effectObject.getDirectionType() == 1) {
					effectObject.setLoc(rightList.get(effectObject.getEffectIndex()));
				} else if (effectObject.getDirectionType() == 0) {
					effectObject.setLoc(leftList.get(effectObject.getEffectIndex()));
				}
				
				XCubeSprite sprite = null;
				if (effectObject.getSprite() != null) {
					sprite = effectObject.getSprite();
				} else {
					sprite = game.active_entity[effectObject.getGameObject().getEntityItemIndex()].getObjectIcon();
				}
				sprite.drawFrame(uiBatch, effectObject.getEffectFrameId(), objectLoc.x + effectObject.getLoc().x + objectEntityWidth / 2,
						objectLoc.y + effectObject.getLoc().y + objectEntityheight / 2);
				effectObject.incrementEffectIndex();
			}
			break;
		case 1:
			// Popularity/Coins Text Effect
			if (effectObject.getTimer() > GameSettings.getCurrentTimeMillis()) {
				// Check if it has not Timeout
				game.font[Font.EFFECT_TEXT].setColor(Color.WHITE);
				game.font[Font.EFFECT_TEXT].draw(uiBatch,effectObject.getEffectText(), effectObject.getLoc().x,
						effectObject.getLoc().y);
				// Each drawn frame shifts the text through updateTextLoc. Once the timer has
				// passed, the effect is removed without being drawn.
				effectObject.updateTextLoc();
			} else {
				// Remove From Effect List
				game.ui.removeEffect(effectObject);
			}
			break;
		case 2:
			// Fly Effect
			PointF currLoc = new PointF();
			float originX = effectObject.getLoc().x;
			float originY = effectObject.getLoc().y;

			float destX = effectObject.getDestinationPoint().x;
			float destY = effectObject.getDestinationPoint().y;
			// The next position comes from LinePathGenerator.nextpoint between the current
			// location and the destination, with 10 as its step argument, and is written into
			// currLoc before drawing.
			LinePathGenerator.nextpoint(originX, originY, destX, destY, 10, currLoc);

			XCubeSprite sprite = null;
			if (effectObject.getSprite() != null) {
				sprite = effectObject.getSprite();
			} else {
				sprite = game.active_entity[effectObject.getGameObject().getEntityItemIndex()].getObjectIcon();
			}
			sprite.drawFrame(uiBatch, effectObject.getEffectFrameId(), currLoc.x, currLoc.y);

			effectObject.setLoc(currLoc);

			// Remove From Effect List
			if (effectObject.getLoc().x == effectObject.getDestinationPoint().x
					&& effectObject.getLoc().y == effectObject.getDestinationPoint().y) {
				game.ui.removeEffect(effectObject);
			}

			break;

		case 3:
			// Collectables Second Effects
			int collectablesWidth = game.active_entity[effectObject.getGameObject().getEntityItemIndex()].getSpriteWidth();
			int collectablesHeight = game.active_entity[effectObject.getGameObject().getEntityItemIndex()].getSpriteHeight();
			Point objectLoc1 = game.map.getScreenCoords(effectObject.getGameObject().getDrawX(), effectObject.getGameObject().getDrawY());
			objectLoc1.x = (int) (objectLoc1.x / game.camera.getZoom());
			objectLoc1.y = (int) (objectLoc1.y / game.camera.getZoom());

			if (effectObject.getEffectIndex() == 39) {
				// Effect Ended To Release
				if (effectObject.getTimer() == -1) {
					effectObject.setTimer(GameSettings.getCurrentTimeMillis() + 3000L);
				} else {
					if (effectObject.getTimer() > GameSettings
							.getCurrentTimeMillis()) {
						if (effectObject.getDirectionType() == 1) {
							effectObject.setLoc(rightList.get(effectObject.getEffectIndex()));
						} else if (effectObject.getDirectionType() == 0) {
							effectObject.setLoc(leftList.get(effectObject.getEffectIndex()));
						}

						XCubeSprite sprite3 = effectObject.getSprite();
						sprite3.setAlpha((short) 255);
						sprite3.drawFrame(uiBatch, effectObject.getEffectFrameId(), objectLoc1.x + effectObject.getLoc().x
								+ collectablesWidth / 2, objectLoc1.y + effectObject.getLoc().y + collectablesHeight / 2);
					}
				}

				if (effectObject.isTouched() || effectObject.getTimer() < GameSettings.getCurrentTimeMillis()) {
					// initiate Fly Effect Dump
					Effects e = null;

					PointF pt2 = new PointF(game.ui.getCollectableDestinationPoint(effectObject.getIndex()).x,
							game.ui.getCollectableDestinationPoint(effectObject.getIndex()).y);
					PointF pt21 = new PointF(objectLoc1.x + effectObject.getLoc().x + collectablesWidth / 2, objectLoc1.y + effectObject.getLoc().y
							+ collectablesHeight / 2);
					e = new Effects(effectObject.getGameObject(), (byte) 2, effectObject.getSprite(), effectObject.getCollectable(),
							effectObject.getEffectFrameId(), pt21, pt2);
					game.ui.addEffect(e);
					game.ui.removeEffect(effectObject);
				}
			} else if (effectObject.getEffectIndex() < 39) {
				if (effectObject.getDirectionType() == 1) {
					effectObject.setLoc(rightList.get(effectObject.getEffectIndex()));
				} else if (effectObject.getDirectionType() == 0) {
					effectObject.setLoc(leftList.get(effectObject.getEffectIndex()));
				}

				XCubeSprite sprite2 = effectObject.getSprite();
				sprite2.setAlpha((short) 255);
				sprite2.drawFrame(uiBatch, effectObject.getEffectFrameId(), objectLoc1.x + effectObject.getLoc().x + collectablesWidth / 2, objectLoc1.y
						+ effectObject.getLoc().y + collectablesHeight / 2);
				effectObject.incrementEffectIndex();
			}

			break;

		default:
			break;
		}
	}

	/**
	 * Only resting effects (index 39) react to touch. The hit box is 100 by 100 pixels with its
	 * top-left corner at the item's drawn point, so an item drawn at (150, 200) accepts taps from
	 * (150, 200) to (250, 300). Returns true when the tap is taken.
	 */
	public boolean updateInput(GameTouchEvent e, Effects effects) {
		int x = e.getX();
		int y = e.getY();

		if (effects.getEffectIndex() == 39) {
			int objectEntityWidth = game.active_entity[effects.getGameObject()
			                      						.getEntityItemIndex()].getSpriteWidth();
			int objectEntityheight = game.active_entity[effects.getGameObject()
			                       					.getEntityItemIndex()].getSpriteHeight();
			Point objectLoc = game.map.getScreenCoords(effects.getGameObject()
					.getDrawX(), effects.getGameObject()
					.getDrawY());
			objectLoc.x = (int) (objectLoc.x / game.camera.getZoom());
			objectLoc.y = (int) (objectLoc.y / game.camera.getZoom());
			if (x >= objectLoc.x + effects.getLoc().x + objectEntityWidth / 2
					&& x <= objectLoc.x + 100 + effects.getLoc().x
					+ objectEntityWidth / 2
					&& y >= objectLoc.y + effects.getLoc().y + objectEntityheight / 2
					&& y <= objectLoc.y + 100 + effects.getLoc().y + objectEntityheight / 2) {
				effects.setTouched(true);
				return true;
			}
		}
		return false;
	}

	/**
	 * Fills 20 points of a projectile arc. Speed 20 is split by the cosine and sine of angle, the
	 * flight time comes from the vertical velocity and g, and the arc is sampled at 20 equal time
	 * steps up to landing.
	 */
	private void computeProjectile() {
		float initialVel = 20;
		float angle = 45;

		float xVelocity = (float) (initialVel * Math.abs(Math.cos(angle)));
		float yVelocity = (float) (initialVel * Math.abs(Math.sin(angle)));

		double g = -9.81;
		float totalProjectileTime = (float) (-2 * (yVelocity / g));
		float projectileTime = 0;

		float midTime = totalProjectileTime / 2;

		float partitionCount = 20;
		float partitionTime = (totalProjectileTime / partitionCount);

		// x advances twice the true horizontal distance per step, which stretches the arc
		// sideways.
		float xIncrement = xVelocity * partitionTime * 2;

		float y_translate = 0;
		float x_translate = 0;

		for (int count = 0; count < partitionCount; count++) {
			projectileTime += (partitionTime);
			x_translate += xIncrement;
			// ySpace is the height above the launch point at the current sample. y_translate sums
			// these heights, subtracting them until midTime and adding them afterwards, so the
			// offset moves one way in the first half and back toward its start in the second.
			float ySpace = (float) (yVelocity * projectileTime + ((g / 2) * projectileTime * projectileTime));
			if (projectileTime >= midTime) {
				y_translate += round2(ySpace);
			} else {
				y_translate -= round2(ySpace);
			}
			// Left points mirror the x of the right points, and both share the same y.
			leftList.add(new PointF(round2(-x_translate), y_translate));
			rightList.add(new PointF(round2(x_translate), y_translate));
		}
	}
	
	/**
	 * Adds 20 more points as a smaller hop. x continues from the last x already in each list,
	 * y_translate restarts from zero, and the horizontal step is not doubled.
	 */
	private void computeMiniProjectile() {
		float initialVel = 5;
		float angle = 5;

		float xVelocity = (float) (initialVel * Math.abs(Math.cos(angle)));
		float yVelocity = (float) (10 * Math.abs(Math.sin(80)));
		
		double g = -9.81;
		float totalProjectileTime = (float) (-2 * (yVelocity / g));
		float projectileTime = 0;

		float midTime = totalProjectileTime / 2;

		float partitionCount = 20;
		float partitionTime = (totalProjectileTime / partitionCount);

		float xIncrement = xVelocity * partitionTime;

		float y_translate = 0;
		float x_translate = 0;

		for (int count = 0; count < partitionCount; count++) {
			projectileTime += (partitionTime);
			x_translate += xIncrement;
			float ySpace = (float) (yVelocity * projectileTime + ((g / 2) * projectileTime * projectileTime));
			if (projectileTime >= midTime) {
				y_translate += round2(ySpace);
			} else {
				y_translate -= round2(ySpace);
			}
			// continues from the last point of the main projectile path
			leftList.add(new PointF(round2(-x_translate) + leftList.get(leftList.size() - 1).x, y_translate));
			rightList.add(new PointF(round2(x_translate) + rightList.get(rightList.size() - 1).x, y_translate));
		}
	}

	/**
	 * Rounds to two decimals by adding 0.5 and truncating toward zero. For example, 1.2371 gives
	 * 124.21, truncated to 124, then 1.24, while -1.234 gives -122.9, truncated to -122, then
	 * -1.22.
	 */
	private float round2(float n) {
		return (int) (n * 100 + 0.5f) / 100.0f;
	}
}
