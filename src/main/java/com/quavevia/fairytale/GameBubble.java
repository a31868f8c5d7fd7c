/*
 * Draws the speech bubbles that float over map objects and turns taps on them into game actions.
 * Auto bubbles are drawn in map space for each object with an auto bubble id. A single UI bubble
 * is drawn in screen space for the tapped object and kept for three seconds from the stored timer.
 * An edit bubble shows while the object manager holds a temp object. Bubble positions come from
 * getBubblePos and getOnScreenBubblePos, and text and icon offsets come from bubble sprite frame
 * modules read into shared Rectangle fields. The input methods rebuild those rectangles in screen
 * coordinates, test the tap, then call the score manager, object manager or alert.
 */
package com.quavevia.fairytale;

import android.graphics.Point;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.fairytale.font.Font;
import com.quavevia.fairytale.interfaces.IGameBubble;
import com.quavevia.fairytale.interfaces.IGameObject;
import com.quavevia.fairytale.objects.EntityObject;
import com.quavevia.fairytale.objects.GameSettings;
import com.quavevia.util.anim.Rectangle;
import com.quavevia.util.anim.XCubeSprite;

/**
 * Only one object at a time can own the UI bubble. Every draw and hit test writes into the same
 * scratch rectangles, so results from one call are overwritten by the next.
 */
public class GameBubble implements IGameBubble {
	/**
	 * Object whose UI bubble renderUIBubble shows; null means none. It is set through
	 * setTappedObject and cleared after three seconds in renderUIBubble, by any auto bubble hit in
	 * isAutoBubbletapped, and after a construction or collection speed-up in updateUIBubbleInput.
	 */
	private GameObject tappedObj;
	/**
	 * Millisecond time from GameSettings.getCurrentTimeMillis at which tappedObj was set;
	 * renderUIBubble measures the three-second display against it and resets it when the bubble
	 * times out.
	 */
	private long timer;

	/**
	 * Scratch rectangles filled in place by the decoder's updateFrameModule or updateHyperFrame
	 * with a module's offset and size inside a bubble frame. All methods share them, so each use
	 * must refill a rect right before reading it; isUIBubbletapped also shifts two of them by the
	 * bubble's screen position.
	 */
	private Rectangle autoIconRect = new Rectangle();
	private Rectangle speedUpIconRect = new Rectangle();
	private Rectangle speedUpCostRect = new Rectangle();
	private Rectangle speedRect = new Rectangle();
	private Rectangle timeRect = new Rectangle();

	/**
	 * Per-draw scratch values for a speed-up cost: the bubble frame drawn as the currency icon and
	 * the amount beside it. Each speed-up detail method resets both before drawing.
	 */
	private int iconId = 42;
	private String costText = "";
	/**
	 * Whole-bubble area for hit tests, set with setRectangleParameters before each test;
	 * isUIBubbletapped offsets it to the bubble's screen position, so it must be set again before
	 * any second test.
	 */
	private Rectangle touchRect = new Rectangle();

	/**
	 * Bubble sprite sheet; it stays null until initialize runs, and the drawing and tap methods
	 * that read it need initialize to have run first.
	 */
	private XCubeSprite bubbleSprite;

	/**
	 * Shared game state through which this class reaches entity data (active_entity, indexed by an
	 * object's entity item index), the object manager, map, camera, fonts, score manager and
	 * alerts.
	 */
	private SocialGame game;

	// Constructor
	public GameBubble(SocialGame game) {
		this.game = game;
	}

	public void initialize() {
		// Loads the bubble sprite sheet. Call it before any bubble drawing or hit test that reads
		// bubbleSprite.
		bubbleSprite = new XCubeSprite("bubble", false);
	}

	// Draw Special Bubble for Unique actions of certain Entities.
	public void renderSpecialBubble(SpriteBatch mapBatch, GameObject obj) {
		// Draws only the object's own special bubble animation; its position and frame come
		// entirely from that animation, not from getBubblePos.
		obj.getSpecialBubbleAnimation().drawAnim(mapBatch);
	}

	public void renderAutoBubble(SpriteBatch mapBatch, GameObject obj) {

		// The tapped object's bubble is drawn by renderUIBubble instead, so its auto bubble is
		// skipped and the two are never drawn at once.
		if (tappedObj != null && obj == tappedObj)
			return;

		// Entity data is looked up through the object's entity item index; the cases read the
		// sprite width and height and the object icon from it.
		EntityObject entityObj = game.active_entity[obj.getEntityItemIndex()];

		Point framePos = new Point(0, 0);

		// A high-priority animation replaces the regular auto bubble: it is drawn, its current
		// frame position is used to place the entity label and bonus text, and nothing else is
		// drawn for this object.
		if (obj.getHighPriorityBubbleAnimation() != null) {
			obj.getHighPriorityBubbleAnimation().drawAnim(mapBatch);
			framePos.x = (int) obj.getHighPriorityBubbleAnimation().getFrameX();
			framePos.y = (int) obj.getHighPriorityBubbleAnimation().getFrameY();
			renderDecorPercentInc(mapBatch, entityObj, framePos);
			return;
		}
		int entityWidth, entityHeight;
		// The auto bubble id picks the bubble frame, and ids without a case draw nothing. In each
		// case type 1 draws a static frame with that id at getBubblePos, type 2 draws the object's
		// auto bubble animation, and any other type draws nothing.
		short id = obj.getAutoBubbleID();

		switch (id) {
		case 1:
			entityWidth = entityObj.getSpriteWidth();
			entityHeight = entityObj.getSpriteHeight();
			framePos.x = obj.getDrawX();
			framePos.y = obj.getDrawY();

			if (obj.getAutoBubbleType() == 1) {
				framePos = getBubblePos(id, framePos.x, framePos.y, entityWidth, entityHeight, true);
				renderAutoBubbleEntityFrame(mapBatch, obj, framePos, entityWidth);
			} else if (obj.getAutoBubbleType() == 2) {
				// For an animated bubble the position is sized from the first frame in this id's
				// animation frame list. Afterwards framePos is reread from the animation, so
				// anything drawn next follows where the animation actually is.
				framePos = getBubblePos((short) bubbleSprite.getDecoder().getAnimFrameList(id)[0][0], framePos.x, framePos.y, entityWidth, entityHeight, true);
				renderAutoBubbleEntityAnim(mapBatch, obj, framePos);
				framePos.x = (int) obj.getAutoBubbleAnimation().getFrameX();
				framePos.y = (int) obj.getAutoBubbleAnimation().getFrameY();
			}
			break;

		case 2:

			fall: {
				entityWidth = entityObj.getSpriteWidth();
				entityHeight = entityObj.getSpriteHeight();
				XCubeSprite collectIcon = entityObj.getObjectIcon();
				framePos.x = obj.getDrawX();
				framePos.y = obj.getDrawY();

				if (obj.getAutoBubbleType() == 1) {
					framePos = getBubblePos(id, framePos.x, framePos.y, entityWidth, entityHeight, true);
					// Fills autoIconRect with module -18 of frame id, so frame 2 of the entity's
					// icon sprite is drawn at that offset from the bubble's top-left corner.
					bubbleSprite.getDecoder().updateFrameModule(-18, id, autoIconRect);
					renderAutoBubbleEntityFrame(mapBatch, obj, framePos, entityWidth);
					collectIcon.drawFrame(mapBatch, 2, framePos.x + autoIconRect.x, framePos.y + autoIconRect.y);
				} else if (obj.getAutoBubbleType() == 2) {
					framePos = getBubblePos((short) bubbleSprite.getDecoder().getAnimFrameList(id)[0][0], framePos.x, framePos.y, entityWidth, entityHeight, true);
					renderAutoBubbleEntityAnim(mapBatch, obj, framePos);
					framePos.x = (int) obj.getAutoBubbleAnimation().getFrameX();
					framePos.y = (int) obj.getAutoBubbleAnimation().getFrameY();
					// In animated mode the module is read from the animation's current frame, so
					// the icon follows the per-frame offsets as the bubble animates.
					bubbleSprite.getDecoder().updateFrameModule(-18, obj.getAutoBubbleAnimation().getCurrentFrameID(), autoIconRect);
					collectIcon.drawFrame(mapBatch, 2, framePos.x + autoIconRect.x, framePos.y + autoIconRect.y);
				}
			}
			break;

		case 3:
			entityWidth = entityObj.getSpriteWidth();
			entityHeight = entityObj.getSpriteHeight();
			framePos.x = obj.getDrawX();
			framePos.y = obj.getDrawY();

			if (obj.getAutoBubbleType() == 1) {
				framePos = getBubblePos(id, framePos.x, framePos.y, entityWidth, entityHeight, true);
				renderAutoBubbleEntityFrame(mapBatch, obj, framePos, entityWidth);
			} else if (obj.getAutoBubbleType() == 2) {
				framePos = getBubblePos((short) bubbleSprite.getDecoder().getAnimFrameList(id)[0][0], framePos.x, framePos.y, entityWidth, entityHeight, true);
				renderAutoBubbleEntityAnim(mapBatch, obj, framePos);
				framePos.x = (int) obj.getAutoBubbleAnimation().getFrameX();
				framePos.y = (int) obj.getAutoBubbleAnimation().getFrameY();
			}
			break;

		case 4:
		case 5:
		case 6:
		case 7:
			entityWidth = entityObj.getSpriteWidth();
			entityHeight = entityObj.getSpriteHeight();
			framePos.x = obj.getDrawX();
			framePos.y = obj.getDrawY();

			if (obj.getAutoBubbleType() == 1) {
				framePos = getBubblePos(id, framePos.x, framePos.y, entityWidth, entityHeight, true);
				renderAutoBubbleEntityFrame(mapBatch, obj, framePos, entityWidth);
			} else if (obj.getAutoBubbleType() == 2) {
				framePos = getBubblePos((short) bubbleSprite.getDecoder().getAnimFrameList(id)[0][0], framePos.x, framePos.y, entityWidth, entityHeight, true);
				renderAutoBubbleEntityAnim(mapBatch, obj, framePos);
				framePos.x = (int) obj.getAutoBubbleAnimation().getFrameX();
				framePos.y = (int) obj.getAutoBubbleAnimation().getFrameY();
			}
			break;

		case 9:
			entityWidth = entityObj.getSpriteWidth();
			entityHeight = entityObj.getSpriteHeight();
			XCubeSprite restockIcon = entityObj.getObjectIcon();
			framePos.x = obj.getDrawX();
			framePos.y = obj.getDrawY();

			if (obj.getAutoBubbleType() == 1) {
				framePos = getBubblePos(id, framePos.x, framePos.y, entityWidth, entityHeight, true);
				// Same pattern as case 2, with module -1 giving the offset and frame 4 of the
				// entity's icon sprite drawn there.
				bubbleSprite.getDecoder().updateFrameModule(-1, id, autoIconRect);
				renderAutoBubbleEntityFrame(mapBatch, obj, framePos, entityWidth);
				restockIcon.drawFrame(mapBatch, 4, framePos.x + autoIconRect.x, framePos.y + autoIconRect.y);
			} else if (obj.getAutoBubbleType() == 2) {
				framePos = getBubblePos((short) bubbleSprite.getDecoder().getAnimFrameList(id)[0][0], framePos.x, framePos.y, entityWidth, entityHeight, true);
				renderAutoBubbleEntityAnim(mapBatch, obj, framePos);
				framePos.x = (int) obj.getAutoBubbleAnimation().getFrameX();
				framePos.y = (int) obj.getAutoBubbleAnimation().getFrameY();
				bubbleSprite.getDecoder().updateFrameModule(-1, obj.getAutoBubbleAnimation().getCurrentFrameID(), autoIconRect);
				restockIcon.drawFrame(mapBatch, 4, framePos.x + autoIconRect.x, framePos.y + autoIconRect.y);
			}
			break;

		case 8:
		case 10:
			fall: {
				// While the state handler has not reached its loop start index and less than half
				// the construction time has passed, the object is drawn with the construction
				// sprite, so the bubble sits over that sprite. Construction time is in minutes: 10
				// gives 10 * 60000 = 600000 ms, shifted right once to 300000 ms. The shift binds
				// before the less-than, so elapsed time is compared with half the total.
				if (obj.getStateHandlerLoopIdx() < obj.getStateHandlerLoopStartIdx() && ((GameSettings.getCurrentTimeMillis() - obj.getTimer()) < (entityObj.getTime_Construction() * (60 * 1000L)) >> 1)) {
					entityWidth = game.gObjManager.getConstructionSprite().getDecoder().getFrameWidth(obj.getFrameID());
					entityHeight = game.gObjManager.getConstructionSprite().getDecoder().getFrameHeight(obj.getFrameID());
					framePos = game.gObjManager.getConstructionFramePos(obj, entityObj);
				} else {
					entityWidth = entityObj.getSpriteWidth();
					entityHeight = entityObj.getSpriteHeight();
					framePos.x = obj.getDrawX();
					framePos.y = obj.getDrawY();
				}

				// Unlike the other cases, the position here is computed from the id for both
				// types; for type 2 it only supplies the animation's y.
				framePos = getBubblePos(id, framePos.x, framePos.y, entityWidth, entityHeight, true);

				if (obj.getAutoBubbleType() == 1) {
					renderAutoBubbleEntityFrame(mapBatch, obj, framePos, entityWidth);
				} else if (obj.getAutoBubbleType() == 2) {
					renderAutoBubbleEntityAnim(mapBatch, obj, framePos);
					framePos.x = (int) obj.getAutoBubbleAnimation().getFrameX();
					framePos.y = (int) obj.getAutoBubbleAnimation().getFrameY();
				}
			}
			break;

		case 37:

			fall: {
				entityWidth = entityObj.getSpriteWidth();
				entityHeight = entityObj.getSpriteHeight();
				XCubeSprite harvestIcon = entityObj.getObjectIcon();

				framePos.x = obj.getDrawX();
				framePos.y = obj.getDrawY();

				if (obj.getAutoBubbleType() == 1) {
					framePos = getBubblePos(id, framePos.x, framePos.y, entityWidth, entityHeight, true);
					// Same pattern as case 2, with module -16 giving the offset and frame 6 of the
					// entity's icon sprite drawn there.
					bubbleSprite.getDecoder().updateFrameModule(-16, id, autoIconRect);
					renderAutoBubbleEntityFrame(mapBatch, obj, framePos, entityWidth);
					harvestIcon.drawFrame(mapBatch, 6, framePos.x + autoIconRect.x, framePos.y + autoIconRect.y);
				} else if (obj.getAutoBubbleType() == 2) {
					framePos = getBubblePos((short) bubbleSprite.getDecoder().getAnimFrameList(id)[0][0], framePos.x, framePos.y, entityWidth, entityHeight, true);
					renderAutoBubbleEntityAnim(mapBatch, obj, framePos);
					framePos.x = (int) obj.getAutoBubbleAnimation().getFrameX();
					framePos.y = (int) obj.getAutoBubbleAnimation().getFrameY();
					bubbleSprite.getDecoder().updateFrameModule(-16, obj.getAutoBubbleAnimation().getCurrentFrameID(), autoIconRect);
					harvestIcon.drawFrame(mapBatch, 6, framePos.x + autoIconRect.x, framePos.y + autoIconRect.y);
				}
			}
			break;

		case 38:

			entityWidth = entityObj.getSpriteWidth();
			entityHeight = entityObj.getSpriteHeight();
			XCubeSprite withheardIcon = entityObj.getObjectIcon();
			framePos.x = obj.getDrawX();
			framePos.y = obj.getDrawY();

			if (obj.getAutoBubbleType() == 1) {
				framePos = getBubblePos(id, framePos.x, framePos.y, entityWidth, entityHeight, true);
				// Same pattern as case 2, with module -17 giving the offset and frame 8 of the
				// entity's icon sprite drawn there.
				bubbleSprite.getDecoder().updateFrameModule(-17, id, autoIconRect);
				renderAutoBubbleEntityFrame(mapBatch, obj, framePos, entityWidth);
				withheardIcon.drawFrame(mapBatch, 8, framePos.x + autoIconRect.x, framePos.y + autoIconRect.y);
			} else if (obj.getAutoBubbleType() == 2) {
				framePos = getBubblePos((short) bubbleSprite.getDecoder().getAnimFrameList(id)[0][0], framePos.x, framePos.y, entityWidth, entityHeight, true);
				renderAutoBubbleEntityAnim(mapBatch, obj, framePos);
				framePos.x = (int) obj.getAutoBubbleAnimation().getFrameX();
				framePos.y = (int) obj.getAutoBubbleAnimation().getFrameY();
				bubbleSprite.getDecoder().updateFrameModule(-17, obj.getAutoBubbleAnimation().getCurrentFrameID(), autoIconRect);
				withheardIcon.drawFrame(mapBatch, 8, framePos.x + autoIconRect.x, framePos.y + autoIconRect.y);
			}
			break;

		case 44:

			entityWidth = entityObj.getSpriteWidth();
			entityHeight = entityObj.getSpriteHeight();
			XCubeSprite plantIcon = entityObj.getObjectIcon();
			framePos.x = obj.getDrawX();
			framePos.y = obj.getDrawY();

			if (obj.getAutoBubbleType() == 1) {
				framePos = getBubblePos(id, framePos.x, framePos.y, entityWidth, entityHeight, true);
				// Same pattern as case 2, with module -27 giving the offset and frame 4 of the
				// entity's icon sprite drawn there.
				bubbleSprite.getDecoder().updateFrameModule(-27, id, autoIconRect);
				renderAutoBubbleEntityFrame(mapBatch, obj, framePos, entityWidth);
				plantIcon.drawFrame(mapBatch, 4, framePos.x + autoIconRect.x, framePos.y + autoIconRect.y);
			} else if (obj.getAutoBubbleType() == 2) {
				framePos = getBubblePos((short) bubbleSprite.getDecoder().getAnimFrameList(id)[0][0], framePos.x, framePos.y, entityWidth, entityHeight, true);
				renderAutoBubbleEntityAnim(mapBatch, obj, framePos);
				framePos.x = (int) obj.getAutoBubbleAnimation().getFrameX();
				framePos.y = (int) obj.getAutoBubbleAnimation().getFrameY();
				bubbleSprite.getDecoder().updateFrameModule(-27, obj.getAutoBubbleAnimation().getCurrentFrameID(), autoIconRect);
				plantIcon.drawFrame(mapBatch, 4, framePos.x + autoIconRect.x, framePos.y + autoIconRect.y);
			}
			break;
		}
	}

	public void renderAutoBubbleEntityFrame(SpriteBatch mapBatch, GameObject obj, Point bubblePos, int entityWidth) {
		// Records the auto bubble id as the object's bubble frame ID before drawing, so the stored
		// frame matches the one on screen.
		obj.setBubbleFrameID(obj.getAutoBubbleID());

		bubbleSprite.drawFrame(mapBatch, obj.getAutoBubbleID(), bubblePos.x, bubblePos.y);
	}

	public void renderAutoBubbleEntityAnim(SpriteBatch mapBatch, GameObject obj, Point framePos) {
		// Only the animation's y is moved to the computed position; its x stays where the
		// animation put it.
		if (framePos.y != obj.getAutoBubbleAnimation().getPosY()) {
			obj.getAutoBubbleAnimation().setPosY(framePos.y);
		}
		obj.getAutoBubbleAnimation().drawAnim(mapBatch);
		// Records the animation's current frame as the object's bubble frame ID, which changes as
		// the animation plays.
		obj.setBubbleFrameID((short) obj.getAutoBubbleAnimation().getCurrentFrameID());
	}

	public void renderUIBubble(SpriteBatch uiBatch) {

		// Nothing is shown without a tapped object. The UI bubble is also suppressed while the
		// object manager holds a temp object, when renderEditBubble draws instead.
		if (tappedObj == null || game.gObjManager.getTempObject() != null)
			return;

		EntityObject entityObj = game.active_entity[tappedObj.getEntityItemIndex()];

		Point framePos = new Point(0, 0);

		// As in renderAutoBubble, a high-priority animation takes over completely and the
		// three-second timeout below is not checked while it lasts.
		if (tappedObj.getHighPriorityBubbleAnimation() != null) {
			tappedObj.getHighPriorityBubbleAnimation().drawAnim(uiBatch);
			framePos.x = (int) tappedObj.getHighPriorityBubbleAnimation().getFrameX();
			framePos.y = (int) tappedObj.getHighPriorityBubbleAnimation().getFrameY();
			renderDecorPercentInc(uiBatch, entityObj, framePos);
			return;
		}

		// The tapped bubble is shown for three seconds.
		if ((GameSettings.getCurrentTimeMillis() - timer > 3000.0F)) {
			// Clearing tappedObj also lets renderAutoBubble draw this object's auto bubble again
			// on later frames; the timer is restarted at the current time.
			tappedObj = null;
			timer = GameSettings.getCurrentTimeMillis();
			return;
		}

		int entityWidth, entityHeight;
		// UI bubbles are drawn in screen space. Type 1 takes getBubblePos without zoom and
		// converts it through map.getScreenCoords, while type 2 uses the UI animation's frame
		// position as is. Ids without a case draw nothing.
		short id = tappedObj.getUIBubbleID();
		switch (id) {
		case 27:
			fall: {
				// Same early-construction test as auto ids 8 and 10: the bubble is placed over the
				// construction sprite's frame while less than half the construction time has
				// passed.
				if (tappedObj.getStateHandlerLoopIdx() < tappedObj.getStateHandlerLoopStartIdx() && ((GameSettings.getCurrentTimeMillis() - tappedObj.getTimer()) < (entityObj.getTime_Construction() * (60 * 1000L)) >> 1)) {
					entityWidth = game.gObjManager.getConstructionSprite().getDecoder().getFrameWidth(tappedObj.getFrameID());
					entityHeight = game.gObjManager.getConstructionSprite().getDecoder().getFrameHeight(tappedObj.getFrameID());
					framePos = game.gObjManager.getConstructionFramePos(tappedObj, entityObj);
				} else {
					entityWidth = entityObj.getSpriteWidth();
					entityHeight = entityObj.getSpriteHeight();
					framePos.x = tappedObj.getDrawX();
					framePos.y = tappedObj.getDrawY();
				}

				if (tappedObj.getUIBubbleType() == 1) {
					framePos = getBubblePos(id, framePos.x, framePos.y, entityWidth, entityHeight, false);
					framePos = game.map.getScreenCoords(framePos.x, framePos.y);
				} else {
					framePos.x = (int) tappedObj.getUIBubbleAnimation().getFrameX();
					framePos.y = (int) tappedObj.getUIBubbleAnimation().getFrameY();
				}

				// The bubble is drawn before its text and icons so they appear on top of it.
				renderUIBubbleEntity(uiBatch, id, framePos, entityWidth);
				renderConstructionSpeedupDetails(uiBatch, entityObj, framePos);
			}
			break;

		case 28:
			fall: {
				entityWidth = entityObj.getSpriteWidth();
				entityHeight = entityObj.getSpriteHeight();
				framePos.x = tappedObj.getDrawX();
				framePos.y = tappedObj.getDrawY();

				if (tappedObj.getUIBubbleType() == 1) {
					framePos = getBubblePos(id, framePos.x, framePos.y, entityWidth, entityHeight, false);
					framePos = game.map.getScreenCoords(framePos.x, framePos.y);
				} else {
					framePos.x = (int) tappedObj.getUIBubbleAnimation().getFrameX();
					framePos.y = (int) tappedObj.getUIBubbleAnimation().getFrameY();
				}

				renderUIBubbleEntity(uiBatch, id, framePos, entityWidth);

				// Draw speedRect
				bubbleSprite.getDecoder().updateFrameModule(-5, 28, speedRect);
				game.font[Font.WITHHEARD_TEXT].setColor(Color.BLACK);
				String withheardText = entityObj.getLabel();
				// Text is centered vertically in its module. With speedRect.y 10, height 40 and a
				// wrapped text height of 20, it is drawn at framePos.y + 10 + (40 - 20) / 2 =
				// framePos.y + 20; drawWrapped centers it across the module width.
				game.font[Font.WITHHEARD_TEXT].drawWrapped(uiBatch, withheardText, framePos.x + speedRect.x, framePos.y + speedRect.y + (speedRect.height - game.font[Font.WITHHEARD_TEXT].getWrappedBounds(withheardText, speedRect.width).height) / 2, speedRect.width, HAlignment.CENTER);

				// Draw RestoreRect
				bubbleSprite.getDecoder().updateFrameModule(-6, 28, speedUpCostRect);
				game.font[Font.WITHHEARD_TEXT].setColor(Color.WHITE);
				// The withered cost is shown as its absolute value, so a stored -25 displays as
				// 25.
				String withheardRestoreText = "" + Math.abs(entityObj.getWitheredCost());
				game.font[Font.WITHHEARD_TEXT].drawWrapped(uiBatch, withheardRestoreText, framePos.x + speedUpCostRect.x, framePos.y + speedUpCostRect.y + (speedUpCostRect.height - game.font[Font.WITHHEARD_TEXT].getWrappedBounds(withheardRestoreText, speedUpCostRect.width).height) / 2, speedUpCostRect.width, HAlignment.CENTER);

				// Draw cost icon
				bubbleSprite.getDecoder().updateFrameModule(-30, 28, timeRect);
				// The cost icon is bubble frame 43 when the withered cost type is 1, and frame 42
				// for any other type.
				int costIconId = 42;

				if (entityObj.getWithheredCostType() == 1) {
					costIconId = 43;
				}

				bubbleSprite.drawFrame(uiBatch, costIconId, framePos.x + timeRect.x, framePos.y + timeRect.y);
			}
			break;

		case 40:
			fall: {
				entityWidth = entityObj.getSpriteWidth();
				entityHeight = entityObj.getSpriteHeight();
				framePos.x = tappedObj.getDrawX();
				framePos.y = tappedObj.getDrawY();

				if (tappedObj.getUIBubbleType() == 1) {
					framePos = getBubblePos(id, framePos.x, framePos.y, entityWidth, entityHeight, false);
					framePos = game.map.getScreenCoords(framePos.x, framePos.y);
				} else {
					framePos.x = (int) tappedObj.getUIBubbleAnimation().getFrameX();
					framePos.y = (int) tappedObj.getUIBubbleAnimation().getFrameY();
				}

				renderUIBubbleEntity(uiBatch, id, framePos, entityWidth);
				renderCollectSpeedupDetails(uiBatch, entityObj, framePos);
			}
			break;

		case 41:
			fall: {
				entityWidth = entityObj.getSpriteWidth();
				entityHeight = entityObj.getSpriteHeight();
				framePos.x = tappedObj.getDrawX();
				framePos.y = tappedObj.getDrawY();

				if (tappedObj.getUIBubbleType() == 1) {
					framePos = getBubblePos(id, framePos.x, framePos.y, entityWidth, entityHeight, false);
					framePos = game.map.getScreenCoords(framePos.x, framePos.y);
				} else {
					framePos.x = (int) tappedObj.getUIBubbleAnimation().getFrameX();
					framePos.y = (int) tappedObj.getUIBubbleAnimation().getFrameY();
				}

				renderUIBubbleEntity(uiBatch, id, framePos, entityWidth);
				renderHarvestSpeedupDetails(uiBatch, entityObj, framePos);
			}
			break;

		case 45:
			fall: {
				entityWidth = entityObj.getSpriteWidth();
				entityHeight = entityObj.getSpriteHeight();
				framePos.x = tappedObj.getDrawX();
				framePos.y = tappedObj.getDrawY();

				// With a previous crop recorded, frame 46 replaces 45 for both placement and
				// drawing and the previous crop's icon is overlaid; -1 means no previous crop.
				id = (short) (tappedObj.getPrevCropEntityIdx() == -1 ? 45 : 46);

				if (tappedObj.getUIBubbleType() == 1) {
					framePos = getBubblePos(id, framePos.x, framePos.y, entityWidth, entityHeight, false);
					framePos = game.map.getScreenCoords(framePos.x, framePos.y);
				} else {
					framePos.x = (int) tappedObj.getUIBubbleAnimation().getFrameX();
					framePos.y = (int) tappedObj.getUIBubbleAnimation().getFrameY();
				}

				renderUIBubbleEntity(uiBatch, id, framePos, entityWidth);

				if (tappedObj.getPrevCropEntityIdx() != -1) {
					// Draws frame 6 of the previous crop entity's icon at module -12 of the chosen
					// frame.
					XCubeSprite repeatIcon = game.active_entity[tappedObj.getPrevCropEntityIdx()].getObjectIcon();
					bubbleSprite.getDecoder().updateFrameModule(-12, id, speedRect);
					repeatIcon.drawFrame(uiBatch, 6, framePos.x + speedRect.x, framePos.y + speedRect.y);
				}
			}
			break;

		case 149:
			fall: {
				entityWidth = entityObj.getSpriteWidth();
				entityHeight = entityObj.getSpriteHeight();
				framePos.x = tappedObj.getDrawX();
				framePos.y = tappedObj.getDrawY();

				if (tappedObj.getUIBubbleType() == 1) {
					framePos = getBubblePos(id, framePos.x, framePos.y, entityWidth, entityHeight, false);
					framePos = game.map.getScreenCoords(framePos.x, framePos.y);
				} else {
					framePos.x = (int) tappedObj.getUIBubbleAnimation().getFrameX();
					framePos.y = (int) tappedObj.getUIBubbleAnimation().getFrameY();
				}
				renderUIBubbleEntity(uiBatch, id, framePos, entityWidth);
				renderCollectInfoDetails(uiBatch, entityObj, framePos);
			}
			break;
		case 150:

			entityWidth = entityObj.getSpriteWidth();
			entityHeight = entityObj.getSpriteHeight();
			framePos.x = tappedObj.getDrawX();
			framePos.y = tappedObj.getDrawY();

			if (tappedObj.getUIBubbleType() == 1) {
				framePos = getBubblePos(id, framePos.x, framePos.y, entityWidth, entityHeight, false);
				framePos = game.map.getScreenCoords(framePos.x, framePos.y);
			} else {
				framePos.x = (int) tappedObj.getUIBubbleAnimation().getFrameX();
				framePos.y = (int) tappedObj.getUIBubbleAnimation().getFrameY();
			}
			renderUIBubbleEntity(uiBatch, id, framePos, entityWidth);
			renderHarvestInfoDetails(uiBatch, entityObj, framePos);

			break;

		case 151:
			fall: {

				if (tappedObj.getStateHandlerLoopIdx() < tappedObj.getStateHandlerLoopStartIdx() && ((GameSettings.getCurrentTimeMillis() - tappedObj.getTimer()) < (entityObj.getTime_Construction() * (60 * 1000L)) >> 1)) {
					entityWidth = game.gObjManager.getConstructionSprite().getDecoder().getFrameWidth(tappedObj.getFrameID());
					entityHeight = game.gObjManager.getConstructionSprite().getDecoder().getFrameHeight(tappedObj.getFrameID());
					framePos = game.gObjManager.getConstructionFramePos(tappedObj, entityObj);
				} else {
					entityWidth = entityObj.getSpriteWidth();
					entityHeight = entityObj.getSpriteHeight();
					framePos.x = tappedObj.getDrawX();
					framePos.y = tappedObj.getDrawY();
				}

				if (tappedObj.getUIBubbleType() == 1) {
					framePos = getBubblePos(id, framePos.x, framePos.y, entityWidth, entityHeight, false);
					framePos = game.map.getScreenCoords(framePos.x, framePos.y);
				} else {
					framePos.x = (int) tappedObj.getUIBubbleAnimation().getFrameX();
					framePos.y = (int) tappedObj.getUIBubbleAnimation().getFrameY();
				}
				renderUIBubbleEntity(uiBatch, id, framePos, entityWidth);
				renderConstructionInfoDetails(uiBatch, entityObj, framePos);
			}
			break;

		case 193:
			entityWidth = entityObj.getSpriteWidth();
			entityHeight = entityObj.getSpriteHeight();
			framePos.x = tappedObj.getDrawX();
			framePos.y = tappedObj.getDrawY();

			if (tappedObj.getUIBubbleType() == 1) {
				framePos = getBubblePos(id, framePos.x, framePos.y, entityWidth, entityHeight, false);
				framePos = game.map.getScreenCoords(framePos.x, framePos.y);
			} else {
				framePos.x = (int) tappedObj.getUIBubbleAnimation().getFrameX();
				framePos.y = (int) tappedObj.getUIBubbleAnimation().getFrameY();
			}
			renderUIBubbleEntity(uiBatch, id, framePos, entityWidth);
			renderDecorInfoDetails(uiBatch, entityObj, framePos);
			break;
		}
	}

	/**
	 * Draws the tapped object's UI bubble at framePos. The id can differ from the object's UI
	 * bubble id, as case 45 passes 46 while the static branch still records the UI bubble id. The
	 * animated branch draws only when the UI animation exists.
	 */
	public void renderUIBubbleEntity(SpriteBatch uiBatch, short id, Point framePos, int entityWidth) {

		// Entity is not animated, draw Single Frame
		if (tappedObj.getUIBubbleType() == 1) {
			tappedObj.setBubbleFrameID(tappedObj.getUIBubbleID());
			bubbleSprite.drawFrame(uiBatch, id, framePos.x, framePos.y);
		} else if (tappedObj.getUIBubbleType() == 2 && tappedObj.getUIBubbleAnimation() != null) {
			// Height of the animation's first frame, used to check whether framePos lies within
			// the object's vertical span.
			int bubbleHt = tappedObj.getUIBubbleAnimation().getXCubeSprite().getDecoder().getFrameHeight(tappedObj.getUIBubbleAnimation().getAnimFrameList()[0][0]);

			if (framePos.y > (tappedObj.getDrawY() - bubbleHt) && (framePos.y + bubbleHt) <= tappedObj.getDrawY() + game.active_entity[tappedObj.getEntityItemIndex()].getSpriteHeight() && framePos.y != tappedObj.getUIBubbleAnimation().getPosY())
				tappedObj.getUIBubbleAnimation().setPosY(framePos.y);

			// The animation's y is kept equal to framePos.y before drawing, so the drawn bubble
			// matches the position the caller computed.
			if (framePos.y != tappedObj.getUIBubbleAnimation().getPosY()) {
				tappedObj.getUIBubbleAnimation().setPosY(framePos.y);
			}
			tappedObj.getUIBubbleAnimation().drawAnim(uiBatch);
			// Records the animation's current frame as the bubble frame ID.
			tappedObj.setBubbleFrameID((short) tappedObj.getUIBubbleAnimation().getCurrentFrameID());
		}
	}

	/**
	 * Fills the construction info bubble, frame 151: the entity label inside module -35 and the
	 * remaining construction time for tappedObj inside module -36. The font's color is set once,
	 * so both lines are black.
	 */
	private void renderConstructionInfoDetails(SpriteBatch uiBatch, EntityObject entityObj, Point framePos) {
		bubbleSprite.getDecoder().updateFrameModule(-35, 151, speedRect);
		game.font[Font.CONSTRUCTION_INFO].setColor(Color.BLACK);
		String speedText = entityObj.getLabel();
		game.font[Font.CONSTRUCTION_INFO].drawWrapped(uiBatch, speedText, framePos.x + speedRect.x, framePos.y + speedRect.y + (speedRect.height - game.font[Font.CONSTRUCTION_INFO].getWrappedBounds(speedText, speedRect.width).height) / 2, speedRect.width, HAlignment.CENTER);

		// Draw timeRect
		bubbleSprite.getDecoder().updateFrameModule(-36, 151, timeRect);

		String timeText = "Construct In : " + game.gObjManager.getConstructionRemainingTime(tappedObj);
		game.font[Font.CONSTRUCTION_INFO].drawWrapped(uiBatch, timeText, framePos.x + timeRect.x, framePos.y + timeRect.y + (timeRect.height - game.font[Font.CONSTRUCTION_INFO].getWrappedBounds(timeText, timeRect.width).height) / 2, timeRect.width, HAlignment.CENTER);
	}

	/**
	 * Fills the construction speed-up bubble: the label and remaining time from modules -2 and -3
	 * of frame 27, then the currency icon and cost from modules -25 and -4 of the tapped object's
	 * UI bubble id.
	 */
	private void renderConstructionSpeedupDetails(SpriteBatch uiBatch, EntityObject entityObj, Point framePos) {

		bubbleSprite.getDecoder().updateFrameModule(-2, 27, speedRect);
		game.font[Font.CONSTRUCTION_SPEEDUP].setColor(Color.BLACK);
		String speedText = entityObj.getLabel();
		game.font[Font.CONSTRUCTION_SPEEDUP].drawWrapped(uiBatch, speedText, framePos.x + speedRect.x, framePos.y + speedRect.y + (speedRect.height - game.font[Font.CONSTRUCTION_SPEEDUP].getWrappedBounds(speedText, speedRect.width).height) / 2, speedRect.width, HAlignment.CENTER);

		// Draw timeRect
		bubbleSprite.getDecoder().updateFrameModule(-3, 27, timeRect);

		String timeText = "Construct In : " + game.gObjManager.getConstructionRemainingTime(tappedObj);
		game.font[Font.CONSTRUCTION_SPEEDUP].drawWrapped(uiBatch, timeText, framePos.x + timeRect.x, framePos.y + timeRect.y + (timeRect.height - game.font[Font.CONSTRUCTION_SPEEDUP].getWrappedBounds(timeText, timeRect.width).height) / 2, timeRect.width, HAlignment.CENTER);

		// Draw SpeedUp cost

		iconId = 42;
		// The cost is the absolute construction cheat value; the icon is frame 43 when the entity
		// speeds up on cash, otherwise frame 42.
		costText = "" + Math.abs(entityObj.getCheat_Construct());
		bubbleSprite.getDecoder().updateFrameModule(-25, tappedObj.getUIBubbleID(), speedUpIconRect);
		bubbleSprite.getDecoder().updateFrameModule(-4, tappedObj.getUIBubbleID(), speedUpCostRect);

		if (entityObj.isSpeedOnCash()) {
			iconId = 43;
			costText = "" + Math.abs(entityObj.getCheat_Construct());
		}

		bubbleSprite.drawFrame(uiBatch, iconId, framePos.x + speedUpIconRect.x, framePos.y + speedUpIconRect.y);
		// The font keeps its last color, so the label and time lines stay black only because white
		// is set after they are drawn.
		game.font[Font.CONSTRUCTION_SPEEDUP].setColor(Color.WHITE);
		game.font[Font.CONSTRUCTION_SPEEDUP].drawWrapped(uiBatch, costText, framePos.x + speedUpCostRect.x, framePos.y + speedUpCostRect.y + (speedUpCostRect.height - game.font[Font.CONSTRUCTION_SPEEDUP].getWrappedBounds(costText, speedUpCostRect.width).height) / 2, speedUpCostRect.width, HAlignment.CENTER);
	}

	/**
	 * Writes the entity label into module -37 and a bonus line into module -38 of frame 152,
	 * offset from framePos. It draws with whichever batch the caller passes, map or UI.
	 */
	private void renderDecorPercentInc(SpriteBatch batch, EntityObject entityObj, Point framePos) {

		short frameId = 152;

		// Draw entity label
		bubbleSprite.getDecoder().updateFrameModule(-37, frameId, autoIconRect);
		game.font[Font.DECORE_PERCENT_INC].setColor(Color.BLACK);

		String entityLabelText = entityObj.getLabel();
		game.font[Font.DECORE_PERCENT_INC].drawWrapped(batch, entityLabelText, framePos.x + autoIconRect.x, framePos.y + autoIconRect.y + (autoIconRect.height - game.font[Font.DECORE_PERCENT_INC].getWrappedBounds(entityLabelText, autoIconRect.width).height) / 2, autoIconRect.width, HAlignment.CENTER);

		// Draw bonus percentage
		bubbleSprite.getDecoder().updateFrameModule(-38, frameId, timeRect);

		// The percentage comes from the object manager's temp entity object, not from entityObj,
		// and the int cast truncates it: 12.7 shows as Bonus : 12%.
		String percentIncText = "Bonus : " + (int) game.gObjManager.getTempEntityObject().getPercentageIncrement() + "%";
		game.font[Font.DECORE_PERCENT_INC].drawWrapped(batch, percentIncText, framePos.x + timeRect.x, framePos.y + timeRect.y + (timeRect.height - game.font[Font.DECORE_PERCENT_INC].getWrappedBounds(percentIncText, timeRect.width).height) / 2, timeRect.width, HAlignment.CENTER);
	}

	/**
	 * Fills the collection info bubble, frame 149: the label in module -31 and the remaining
	 * collection time, prefixed with Collect In, in module -32, both black.
	 */
	private void renderCollectInfoDetails(SpriteBatch uiBatch, EntityObject entityObj, Point framePos) {

		bubbleSprite.getDecoder().updateFrameModule(-31, 149, speedRect);
		game.font[Font.COLLECT_INFO].setColor(Color.BLACK);
		String collectspeedText = entityObj.getLabel();
		game.font[Font.COLLECT_INFO].drawWrapped(uiBatch, collectspeedText, framePos.x + speedRect.x, framePos.y + speedRect.y + (speedRect.height - game.font[Font.COLLECT_INFO].getWrappedBounds(collectspeedText, speedRect.width).height) / 2, speedRect.width, HAlignment.CENTER);

		// Draw collect timeRect
		bubbleSprite.getDecoder().updateFrameModule(-32, 149, timeRect);

		String collecttimeText = "Collect In : " + game.gObjManager.getCollectionRemainingTime(tappedObj);
		game.font[Font.COLLECT_INFO].drawWrapped(uiBatch, collecttimeText, framePos.x + timeRect.x, framePos.y + timeRect.y + (timeRect.height - game.font[Font.COLLECT_INFO].getWrappedBounds(collecttimeText, timeRect.width).height) / 2, timeRect.width, HAlignment.CENTER);
	}

	/**
	 * Fills the collection speed-up bubble, frame 40: the label and collection time in black, then
	 * the currency icon and amount at modules -28 and -21 of the tapped object's UI bubble id.
	 */
	private void renderCollectSpeedupDetails(SpriteBatch uiBatch, EntityObject entityObj, Point framePos) {
		// Draw collect speedRect.
		bubbleSprite.getDecoder().updateFrameModule(-19, 40, speedRect);
		game.font[Font.COLLECT_SPEEDUP].setColor(Color.BLACK);
		String collectspeedText = entityObj.getLabel();
		game.font[Font.COLLECT_SPEEDUP].drawWrapped(uiBatch, collectspeedText, framePos.x + speedRect.x, framePos.y + speedRect.y + (speedRect.height - game.font[Font.COLLECT_SPEEDUP].getWrappedBounds(collectspeedText, speedRect.width).height) / 2, speedRect.width, HAlignment.CENTER);

		// Draw collect timeRect
		bubbleSprite.getDecoder().updateFrameModule(-20, 40, timeRect);

		String collecttimeText = "Collect In : " + game.gObjManager.getCollectionRemainingTime(tappedObj);
		game.font[Font.COLLECT_SPEEDUP].drawWrapped(uiBatch, collecttimeText, framePos.x + timeRect.x, framePos.y + timeRect.y + (timeRect.height - game.font[Font.COLLECT_SPEEDUP].getWrappedBounds(collecttimeText, timeRect.width).height) / 2, timeRect.width, HAlignment.CENTER);

		// Draw speedUp costRect.
		iconId = 42;
		// This bubble switches the amount as well as the icon: the coins value goes with frame 42,
		// or the cash value with frame 43 when isSpeedOnCash is true. Neither value is passed
		// through Math.abs.
		costText = "" + entityObj.getCheat_Coins();
		bubbleSprite.getDecoder().updateFrameModule(-28, tappedObj.getUIBubbleID(), speedUpIconRect);
		bubbleSprite.getDecoder().updateFrameModule(-21, tappedObj.getUIBubbleID(), speedUpCostRect);

		if (entityObj.isSpeedOnCash()) {
			iconId = 43;
			costText = "" + entityObj.getCheat_Cash();
		}
		bubbleSprite.drawFrame(uiBatch, iconId, framePos.x + speedUpIconRect.x, framePos.y + speedUpIconRect.y);
		game.font[Font.COLLECT_SPEEDUP].setColor(Color.WHITE);
		game.font[Font.COLLECT_SPEEDUP].drawWrapped(uiBatch, costText, framePos.x + speedUpCostRect.x, framePos.y + speedUpCostRect.y + (speedUpCostRect.height - game.font[Font.COLLECT_SPEEDUP].getWrappedBounds(costText, speedUpCostRect.width).height) / 2, speedUpCostRect.width, HAlignment.CENTER);
	}

	/**
	 * Fills the harvest info bubble, frame 150: the label in module -33 and, in module -34, the
	 * remaining collection time with no prefix.
	 */
	private void renderHarvestInfoDetails(SpriteBatch uiBatch, EntityObject entityObj, Point framePos) {
		// Draw harvest speedRect.
		bubbleSprite.getDecoder().updateFrameModule(-33, 150, speedRect);
		game.font[Font.HARVEST_INFO].setColor(Color.BLACK);
		String harvestspeedText = entityObj.getLabel();
		game.font[Font.HARVEST_INFO].drawWrapped(uiBatch, harvestspeedText, framePos.x + speedRect.x, framePos.y + speedRect.y + (speedRect.height - game.font[Font.HARVEST_INFO].getWrappedBounds(harvestspeedText, speedRect.width).height) / 2, speedRect.width, HAlignment.CENTER);

		// Draw harvest timeRect
		bubbleSprite.getDecoder().updateFrameModule(-34, 150, timeRect);

		String harvestttimeText = game.gObjManager.getCollectionRemainingTime(tappedObj);
		game.font[Font.HARVEST_INFO].drawWrapped(uiBatch, harvestttimeText, framePos.x + timeRect.x, framePos.y + timeRect.y + (timeRect.height - game.font[Font.HARVEST_INFO].getWrappedBounds(harvestttimeText, timeRect.width).height) / 2, timeRect.width, HAlignment.CENTER);
	}

	/**
	 * Fills the harvest speed-up bubble, frame 41: the label and time from modules -22 and -23.
	 * The icon and the absolute collect cheat cost go at modules -27 and -24 of the tapped
	 * object's UI bubble id.
	 */
	private void renderHarvestSpeedupDetails(SpriteBatch uiBatch, EntityObject entityObj, Point framePos) {
		// Draw harvest speedRect.
		bubbleSprite.getDecoder().updateFrameModule(-22, 41, speedRect);
		game.font[Font.HARVEST_SPEEDUP].setColor(Color.BLACK);
		String harvestspeedText = entityObj.getLabel();
		game.font[Font.HARVEST_SPEEDUP].drawWrapped(uiBatch, harvestspeedText, framePos.x + speedRect.x, framePos.y + speedRect.y + (speedRect.height - game.font[Font.HARVEST_SPEEDUP].getWrappedBounds(harvestspeedText, speedRect.width).height) / 2, speedRect.width, HAlignment.CENTER);

		// Draw harvest timeRect
		bubbleSprite.getDecoder().updateFrameModule(-23, 41, timeRect);

		String harvestttimeText = game.gObjManager.getCollectionRemainingTime(tappedObj);
		game.font[Font.HARVEST_SPEEDUP].drawWrapped(uiBatch, harvestttimeText, framePos.x + timeRect.x, framePos.y + timeRect.y + (timeRect.height - game.font[Font.HARVEST_SPEEDUP].getWrappedBounds(harvestttimeText, timeRect.width).height) / 2, timeRect.width, HAlignment.CENTER);

		// Draw speedUp costRect.
		iconId = 42;
		costText = "" + Math.abs(entityObj.getCheat_Collect());
		bubbleSprite.getDecoder().updateFrameModule(-27, tappedObj.getUIBubbleID(), speedUpIconRect);
		bubbleSprite.getDecoder().updateFrameModule(-24, tappedObj.getUIBubbleID(), speedUpCostRect);

		if (entityObj.isSpeedOnCash()) {
			iconId = 43;
			costText = "" + Math.abs(entityObj.getCheat_Collect());
		}
		bubbleSprite.drawFrame(uiBatch, iconId, framePos.x + speedUpIconRect.x, framePos.y + speedUpIconRect.y);
		game.font[Font.HARVEST_SPEEDUP].setColor(Color.WHITE);
		game.font[Font.HARVEST_SPEEDUP].drawWrapped(uiBatch, costText, framePos.x + speedUpCostRect.x, framePos.y + speedUpCostRect.y + (speedUpCostRect.height - game.font[Font.HARVEST_SPEEDUP].getWrappedBounds(costText, speedUpCostRect.width).height) / 2, speedUpCostRect.width, HAlignment.CENTER);

	}

	/**
	 * Fills the decor info bubble, frame 193, with only the entity label in module -39.
	 */
	private void renderDecorInfoDetails(SpriteBatch uiBatch, EntityObject entityObj, Point framePos) {

		bubbleSprite.getDecoder().updateFrameModule(-39, 193, speedRect);
		game.font[Font.DECOR_INFO].setColor(Color.BLACK);
		String decorspeedText = entityObj.getLabel();
		game.font[Font.DECOR_INFO].drawWrapped(uiBatch, decorspeedText, framePos.x + speedRect.x, framePos.y + speedRect.y + (speedRect.height - game.font[Font.DECOR_INFO].getWrappedBounds(decorspeedText, speedRect.width).height) / 2, speedRect.width, HAlignment.CENTER);

	}

	// Draw Edit UI Bubble.
	public void renderEditBubble(SpriteBatch uiBatch) {

		// Get Temp Object.
		GameObject tempObj = game.gObjManager.getTempObject();
		if (tempObj == null) {
			return;
		}

		// Get Temp Entity Object.
		EntityObject tempEntityObj = game.gObjManager.getTempEntityObject();

		// Places edit frame 32 over the temp object's draw position using the temp entity's sprite
		// size, unzoomed and then converted to screen coordinates. This matches
		// checkEditBubbleTapping, so the drawn bubble and its tap ranges line up.
		Point pos = getBubblePos((short) 32, game.gObjManager.getTempObjDrawX(), game.gObjManager.getTempObjDrawY(), tempEntityObj.getSpriteWidth(), tempEntityObj.getSpriteHeight(), false);
		pos = game.map.getScreenCoords(pos.x, pos.y);
		bubbleSprite.drawFrame(uiBatch, 32, pos.x, pos.y);
	}

	/**
	 * Tests a tap at evtX, evtY against gObj's auto bubble and returns true on a hit. Objects with
	 * no bubble (id -1) or with a high-priority animation never hit, and any id not listed returns
	 * false.
	 */
	public boolean updateAutoBubbleInput(int evtX, int evtY, GameObject gObj) {
		boolean returnValue = false;

		short id = gObj.getAutoBubbleID();

		if (id == -1 || gObj.getHighPriorityBubbleAnimation() != null)
			return returnValue;

		switch (id) {
		case 1:
			returnValue = isAutoBubbletapped(gObj, evtX, evtY);
			break;

		case 2:
			returnValue = isAutoBubbletapped(gObj, evtX, evtY);
			break;

		case 3:
			returnValue = isAutoBubbletapped(gObj, evtX, evtY);
			break;

		case 4:
			returnValue = isAutoBubbletapped(gObj, evtX, evtY);
			break;

		case 6:
			returnValue = isAutoBubbletapped(gObj, evtX, evtY);
			break;

		case 7:
			returnValue = isAutoBubbletapped(gObj, evtX, evtY);
			break;

		case 8:
			returnValue = isAutoBubbletapped(gObj, evtX, evtY);
			break;

		case 9:
			returnValue = isAutoBubbletapped(gObj, evtX, evtY);
			break;

		case 10:
			returnValue = isAutoBubbletapped(gObj, evtX, evtY);
			break;

		case 37:
			returnValue = isAutoBubbletapped(gObj, evtX, evtY);
			break;

		case 38:
			returnValue = isAutoBubbletapped(gObj, evtX, evtY);
			// For ids 38 and 44 a hit also makes gObj the tapped object on game.gBubble with the
			// current time, which opens its UI bubble for three seconds; isAutoBubbletapped has
			// already cleared the previous tapped object.
			if (returnValue == true) {
				game.gBubble.setTappedObject(gObj, GameSettings.getCurrentTimeMillis());
			}
			break;

		case 44:
			returnValue = isAutoBubbletapped(gObj, evtX, evtY);
			if (returnValue == true) {
				game.gBubble.setTappedObject(gObj, GameSettings.getCurrentTimeMillis());
			}
			break;
		}
		return returnValue;
	}

	/**
	 * Rebuilds the auto bubble's rectangle in screen coordinates and tests the tap. Static bubbles
	 * size the entity from the object sprite's current frame, or from the construction sprite
	 * early in construction, and use getOnScreenBubblePos. Animated bubbles convert the
	 * animation's frame position through map.getScreenCoords and divide it by the zoom.
	 */
	private boolean isAutoBubbletapped(GameObject gObj, int evtX, int evtY) {
		XCubeSprite sprite = game.active_entity[gObj.getEntityItemIndex()].getObjectSprite();
		Point bubblePos = new Point(0, 0);
		Point framePos = new Point(0, 0);
		short id = gObj.getAutoBubbleID();
		int entityWidth, entityHeight;
		if (gObj.getAutoBubbleType() == 1) {

			if (gObj.getStateHandlerLoopIdx() < gObj.getStateHandlerLoopStartIdx() && ((GameSettings.getCurrentTimeMillis() - gObj.getTimer()) < (game.active_entity[gObj.getEntityItemIndex()].getTime_Construction() * (60 * 1000L)) >> 1)) {
				entityWidth = game.gObjManager.getConstructionSprite().getDecoder().getFrameWidth(gObj.getFrameID());
				entityHeight = game.gObjManager.getConstructionSprite().getDecoder().getFrameHeight(gObj.getFrameID());
				framePos = game.gObjManager.getConstructionFramePos(gObj, game.active_entity[gObj.getEntityItemIndex()]);
			} else {
				entityWidth = sprite.getDecoder().getFrameWidth(gObj.getFrameID());
				entityHeight = sprite.getDecoder().getFrameHeight(gObj.getFrameID());
				framePos.x = gObj.getDrawX();
				framePos.y = gObj.getDrawY();
			}
			bubblePos = getOnScreenBubblePos(id, framePos.x, framePos.y, entityWidth, entityHeight, true);
		} else if (gObj.getAutoBubbleType() == 2) {
			framePos.x = (int) gObj.getAutoBubbleAnimation().getFrameX();
			framePos.y = (int) gObj.getAutoBubbleAnimation().getFrameY();

			bubblePos = game.map.getScreenCoords(framePos.x, framePos.y);
			bubblePos.x = (int) (bubblePos.x / game.camera.getZoom());
			bubblePos.y = (int) (bubblePos.y / game.camera.getZoom());
		}

		// The hit area is the bubble frame scaled by 1 / zoom: a 60 by 40 frame at zoom 2 gives a
		// 30 by 20 rectangle.
		touchRect.setRectangleParameters(bubblePos.x, bubblePos.y, (int) (bubbleSprite.getDecoder().getFrameWidth(id) / game.camera.getZoom()), (int) (bubbleSprite.getDecoder().getFrameHeight(id) / game.camera.getZoom()));

		if (isRegionTapped(touchRect, evtX, evtY) == true) {
			// A hit clears any tapped object and its timer, which closes an open UI bubble.
			setTappedObject(null, 0);
			return true;
		}
		return false;

	}

	/**
	 * Handles a tap while a UI bubble is open. The id is read from tappedObj, so tappedObj must be
	 * non-null; gObj is the object acted on. Returns true when the tap landed on the bubble or one
	 * of its buttons; ids without a case return false.
	 */
	public boolean updateUIBubbleInput(int evtX, int evtY, GameObject gObj) {
		boolean returnValue = true;
		short id = tappedObj.getUIBubbleID();
		if (id == -1 || gObj.getHighPriorityBubbleAnimation() != null)
			return false;

		switch (id) {
		case 27:

			if (gObj.getUIBubbleType() == 2) {
				id = (short) gObj.getAutoBubbleAnimation().getCurrentFrameID();
			}
			// Each case sets touchRect to the whole bubble frame at 0,0 and speedRect to a hyper
			// frame region inside it; isUIBubbletapped then shifts both to the bubble's screen
			// position.
			touchRect.setRectangleParameters(0, 0, bubbleSprite.getDecoder().getFrameWidth(id), bubbleSprite.getDecoder().getFrameHeight(id));
			bubbleSprite.getDecoder().updateHyperFrame(13, id, speedRect);
			returnValue = isUIBubbletapped(gObj, id, evtX, evtY, speedRect, touchRect);
			if (returnValue == true) {
				// The result becomes whatever updateScoreOnConstructSpeedUp returns, so a failed
				// payment reports false. On success the effects are generated, the object's timer
				// is zeroed and the UI bubble is closed.
				returnValue = game.gScoreManager.updateScoreOnConstructSpeedUp(gObj);

				if (returnValue == true) {
					game.gScoreManager.generateEffectsOnConstructionSpeedUp(gObj);
					if (isRegionTapped(speedRect, evtX, evtY)) {
						gObj.setTimer(0);
						setTappedObject(null, 0);
					}
				}
			} else {
				// Outside the button, the result says whether the tap fell anywhere on the bubble,
				// using touchRect as already shifted by isUIBubbletapped.
				returnValue = isRegionTapped(touchRect, evtX, evtY);
			}
			break;

		case 28:

			touchRect.setRectangleParameters(0, 0, bubbleSprite.getDecoder().getFrameWidth(id), bubbleSprite.getDecoder().getFrameHeight(id));
			bubbleSprite.getDecoder().updateHyperFrame(16, id, speedRect);
			returnValue = isUIBubbletapped(gObj, id, evtX, evtY, speedRect, touchRect);

			if (returnValue == true) {
				// A tap on region 16 returns true even when the restore payment fails; the object
				// enters STATE_RESTORE_LOADING only when updateScoreOnRestore succeeds.
				if (game.gScoreManager.updateScoreOnRestore(gObj) == true) {

					game.gObjManager.setState(gObj, IGameObject.STATE_RESTORE_LOADING);
				}
			} else {
				// The first test shifted touchRect and speedRect, so both are reset before testing
				// region 15. A tap there moves the object into STATE_CLEANUP_LOADING without any
				// score check.
				touchRect.setRectangleParameters(0, 0, bubbleSprite.getDecoder().getFrameWidth(id), bubbleSprite.getDecoder().getFrameHeight(id));
				bubbleSprite.getDecoder().updateHyperFrame(15, id, speedRect);
				if (speedRect != null) {
					returnValue = isUIBubbletapped(gObj, id, evtX, evtY, speedRect, touchRect);
					if (returnValue == true) {
						game.gObjManager.setState(gObj, IGameObject.STATE_CLEANUP_LOADING);
					} else {
						returnValue = isRegionTapped(touchRect, evtX, evtY);
					}
				} else {
					returnValue = isRegionTapped(touchRect, evtX, evtY);
				}
			}
			break;

		case 40:
			if (gObj.getUIBubbleType() == 2) {
				id = (short) gObj.getAutoBubbleAnimation().getCurrentFrameID();
			}
			touchRect.setRectangleParameters(0, 0, bubbleSprite.getDecoder().getFrameWidth(id), bubbleSprite.getDecoder().getFrameHeight(id));
			bubbleSprite.getDecoder().updateHyperFrame(13, id, speedRect);
			returnValue = isUIBubbletapped(gObj, id, evtX, evtY, speedRect, touchRect);
			if (returnValue == true) {
				returnValue = game.gScoreManager.updateScoreOnCollectionSpeedUp(gObj);

				if (returnValue == true) {
					game.gScoreManager.generateEffectsOnCollectSpeedUp(gObj);
					if (isRegionTapped(speedRect, evtX, evtY)) {
						gObj.setTimer(0);
						setTappedObject(null, 0);
					}
				}
			} else {
				returnValue = isRegionTapped(touchRect, evtX, evtY);
			}
			break;

		case 41:

			if (gObj.getUIBubbleType() == 2) {
				id = (short) gObj.getAutoBubbleAnimation().getCurrentFrameID();
			}
			touchRect.setRectangleParameters(0, 0, bubbleSprite.getDecoder().getFrameWidth(id), bubbleSprite.getDecoder().getFrameHeight(id));
			bubbleSprite.getDecoder().updateHyperFrame(13, id, speedRect);
			returnValue = isUIBubbletapped(gObj, id, evtX, evtY, speedRect, touchRect);
			if (returnValue == true) {
				returnValue = game.gScoreManager.updateScoreOnCollectionSpeedUp(gObj);

				if (returnValue == true) {
					game.gScoreManager.generateEffectsOnCollectSpeedUp(gObj);
					if (isRegionTapped(speedRect, evtX, evtY)) {
						// The harvest speed-up sets state 12 through the object manager instead of
						// zeroing the timer, and it leaves tappedObj set.
						game.gObjManager.setState(gObj, (byte) 12);
					}
				}
			} else {
				returnValue = isRegionTapped(touchRect, evtX, evtY);
			}
			break;

		case 45:
			// Animated bubbles use the auto animation's current frame. Otherwise frame 46 replaces
			// 45 when a previous crop exists, matching what renderUIBubble drew.
			if (gObj.getUIBubbleType() == 2) {
				id = (short) gObj.getAutoBubbleAnimation().getCurrentFrameID();
			} else if (gObj.getPrevCropEntityIdx() != -1) {
				id = 46;
			}

			touchRect.setRectangleParameters(0, 0, bubbleSprite.getDecoder().getFrameWidth(id), bubbleSprite.getDecoder().getFrameHeight(id));
			bubbleSprite.getDecoder().updateHyperFrame(18, id, speedRect);

			// Region 18 opens alert type 4 for this crop object; the result stays true from its
			// initial value.
			if (isUIBubbletapped(gObj, id, evtX, evtY, speedRect, touchRect) == true) {
				game.alert.setCropObject(gObj);
				game.alert.setAlertType(4);
			} else {
				touchRect.setRectangleParameters(0, 0, bubbleSprite.getDecoder().getFrameWidth(id), bubbleSprite.getDecoder().getFrameHeight(id));
				bubbleSprite.getDecoder().updateHyperFrame(21, id, speedRect);
				if (speedRect != null) {
					returnValue = isUIBubbletapped(gObj, id, evtX, evtY, speedRect, touchRect);
					if (returnValue == true) {
						// Region 21 buys the previous crop again. On a successful purchase the
						// object takes that entity index, is set to state -1, and a pending
						// level-up is applied.
						if (game.gScoreManager.updateScoreOnPurchase(game.active_entity[gObj.getPrevCropEntityIdx()]) == true) {
							gObj.setEntityItemIndex(gObj.getPrevCropEntityIdx());
							game.gObjManager.setState(gObj, (byte) -1);
							
							if(game.gScoreManager.isLevelUp())
	            game.gScoreManager.doLevelUp();
						}

					} else {
						returnValue = isRegionTapped(touchRect, evtX, evtY);
					}
				} else {
					returnValue = isRegionTapped(touchRect, evtX, evtY);
				}
			}
			break;

		default:
			return false;
		}
		return returnValue;
	}

	/**
	 * Computes the UI bubble's screen position as renderUIBubble places it and adds it to both
	 * rectangles in place, then reports only whether speedRect holds the tap. Callers must pass
	 * freshly set rectangles each time, and can then test the shifted touchRect for a tap
	 * elsewhere on the bubble.
	 */
	public boolean isUIBubbletapped(GameObject gObj, short id, int evtX, int evtY, Rectangle speedRect, Rectangle touchRect) {
		XCubeSprite sprite = game.active_entity[gObj.getEntityItemIndex()].getObjectSprite();
		Point bubblePos = new Point(0, 0);
		Point framePos = new Point(0, 0);
		int entityWidth, entityHeight;
		if (gObj.getUIBubbleType() == 1) {
			if (gObj.getStateHandlerLoopIdx() < gObj.getStateHandlerLoopStartIdx() && ((GameSettings.getCurrentTimeMillis() - tappedObj.getTimer()) < (game.active_entity[gObj.getEntityItemIndex()].getTime_Construction() * (60 * 1000L)) >> 1)) {
				entityWidth = game.gObjManager.getConstructionSprite().getDecoder().getFrameWidth(gObj.getFrameID());
				entityHeight = game.gObjManager.getConstructionSprite().getDecoder().getFrameHeight(gObj.getFrameID());
				framePos = game.gObjManager.getConstructionFramePos(gObj, game.active_entity[gObj.getEntityItemIndex()]);
			} else {
				entityWidth = sprite.getDecoder().getFrameWidth(gObj.getFrameID());
				entityHeight = sprite.getDecoder().getFrameHeight(gObj.getFrameID());
				framePos.x = gObj.getDrawX();
				framePos.y = gObj.getDrawY();
			}

			// Static UI bubbles use getOnScreenBubblePos without scaling the bubble size by the
			// zoom.
			bubblePos = getOnScreenBubblePos(id, framePos.x, framePos.y, entityWidth, entityHeight, false);

		} else if (gObj.getUIBubbleType() == 2) {

			framePos.x = (int) gObj.getUIBubbleAnimation().getFrameX();
			framePos.y = (int) gObj.getUIBubbleAnimation().getFrameY();

			// Animated UI bubbles take the animation's frame position in screen coordinates,
			// divided by the zoom as in isAutoBubbletapped.
			bubblePos = game.map.getScreenCoords(framePos.x, framePos.y);
			bubblePos.x = (int) (bubblePos.x / game.camera.getZoom());
			bubblePos.y = (int) (bubblePos.y / game.camera.getZoom());
		}
		touchRect.x += bubblePos.x;
		touchRect.y += bubblePos.y;
		speedRect.x += bubblePos.x;
		speedRect.y += bubblePos.y;

		if (isRegionTapped(speedRect, evtX, evtY)) {
			return true;
		}

		return false;

	}

	/**
	 * Both edges are inclusive: a rect at x 10 with width 20 accepts evtX from 10 to 30.
	 */
	public boolean isRegionTapped(Rectangle touchRect, int evtX, int evtY) {
		if (evtX >= touchRect.x && evtX <= touchRect.x + touchRect.width) {
			if (evtY >= touchRect.y && evtY <= touchRect.y + touchRect.height)
				return true;
		}
		return false;
	}

	/**
	 * Maps a tap on the edit bubble, frame 32, to cancel, flip or accept and returns that
	 * handler's result, or false when the tap is off the bubble. It needs a temp entity object
	 * from gObjManager, since its sprite size is read.
	 */
	public boolean checkEditBubbleTapping(int evtX, int evtY) {
		GameObject obj;
		EntityObject entityObj;
		Point bubblePos;
		boolean result = false;

		obj = game.gObjManager.getTempObject();
		entityObj = game.gObjManager.getTempEntityObject();
		bubblePos = getBubblePos((short) 32, game.gObjManager.getTempObjDrawX(), game.gObjManager.getTempObjDrawY(), entityObj.getSpriteWidth(), entityObj.getSpriteHeight(), false);
		bubblePos = game.map.getScreenCoords(bubblePos.x, bubblePos.y);

		// This test bounds only the left edge and the frame's height. The right edge is bounded by
		// the accept range below, so a tap past the frame width matches no branch and returns
		// false.
		if (!(evtX >= bubblePos.x && evtY >= bubblePos.y && evtY <= bubblePos.y + bubbleSprite.getDecoder().getFrameHeight(32)))
			return result;

		// The edit bubble holds, from left to right, cancel, flip and accept.
		if (evtX <= bubblePos.x + bubbleSprite.getDecoder().getModuleWidth(24)) {

			// Cancel: for temp object type 2 with isScoreUpdateOnResale true, alert 100 is raised.
			// Otherwise type 1 delegates to respondToCancel and any other type just returns true.
			if (game.gObjManager.getTempObjectType() == 2 && game.gScoreManager.isScoreUpdateOnResale(obj)) {
				game.alert.setAlertType(100);
				result = true;
			} else
				result = game.gObjManager.getTempObjectType() == 1 ? game.gObjManager.respondToCancel() : true;

		} else if (evtX > bubblePos.x + bubbleSprite.getDecoder().getModuleWidth(24) && evtX <= bubblePos.x + (bubbleSprite.getDecoder().getFrameModuleX(25, 32) + bubbleSprite.getDecoder().getModuleWidth(25))) {
			// Flip covers the span from the end of module 24 to the right edge of module 25, whose
			// x is read from frame 32. With module 24 width 40 and module 25 at x 45 with width
			// 40, flip takes offsets 41 to 85.
			result = game.gObjManager.respondToFlip();
		}

		else if (evtX > bubblePos.x + (bubbleSprite.getDecoder().getFrameModuleX(25, 32) + bubbleSprite.getDecoder().getModuleWidth(25)) && evtX <= bubblePos.x + bubbleSprite.getDecoder().getFrameWidth(32)) {
			// Accept covers the rest of the frame up to its full width.
			result = game.gObjManager.respondToAccept();
		}
		return result;
	}

	/**
	 * Returns the bubble's top-left corner, centered over the entity and sitting just above it.
	 * With isZoomable it stays in map space: objX 100, entityWidth 80 and frame width 40 give x
	 * 120, and y is objY minus the frame height.
	 */
	public Point getBubblePos(short frameID, int objX, int objY, int entityWidth, int entityHeight, boolean isZoomable) {
		float zoomFactor = game.camera.getZoom();
		if (isZoomable) {
			float width = bubbleSprite.getDecoder().getFrameWidth(frameID);
			float height = bubbleSprite.getDecoder().getFrameHeight(frameID);

			int y = (int) (objY - height);
			// A bubble whose top would lie above the camera position moves to 50 below it, but
			// never so low that its bottom passes the entity's bottom. With camera y 0, objY 20,
			// height 40 and entityHeight 30, y -20 becomes 50, and because 90 > 50 it ends at 20 +
			// 30 - 40 = 10.
			if (y < game.camera.getPostion().y) {
				y = (int) game.camera.getPostion().y + 50;
				if (y + height > objY + entityHeight) {
					y = (int) (objY + entityHeight - height);
				}
			}
			return new Point((int) (objX + ((entityWidth - width) / 2)), y);
		}
		float width = bubbleSprite.getDecoder().getFrameWidth(frameID);
		float height = bubbleSprite.getDecoder().getFrameHeight(frameID);

		// Without zoom, the object's offset from the camera is divided by the zoom, so the bubble
		// keeps its unscaled size for the UI batch. With the camera at 0,0, objX 100, objY 200,
		// zoom 2, entityWidth 80 and a 40 by 30 frame, y = 100 - 30 = 70 and x = 50 + (40 - 40) /
		// 2 = 50.
		int y = (int) (objY - (objY - game.camera.getPostion().y) + ((objY - game.camera.getPostion().y) / zoomFactor) - height);
		if (y < game.camera.getPostion().y) {
			y = (int) game.camera.getPostion().y + 50;
			if (y + height > objY + entityHeight) {
				y = (int) (objY + entityHeight - height);
			}
		}
		return new Point((int) (objX - (objX - game.camera.getPostion().x) + ((objX - game.camera.getPostion().x) / zoomFactor) + ((entityWidth / zoomFactor - width) / 2)), y);
	}

	/**
	 * Uses the same placement as the unzoomed branch of getBubblePos. With isZoomable the bubble's
	 * size is also divided by the zoom, and the result goes through map.getScreenCoords, giving
	 * the touch position the hit tests use.
	 */
	public Point getOnScreenBubblePos(short frameID, int objX, int objY, int entityWidth, int entityHeight, boolean isZoomable) {
		float width, height;
		float zoomFactor = game.camera.getZoom();
		if (isZoomable) {
			width = bubbleSprite.getDecoder().getFrameWidth(frameID) / zoomFactor;
			height = bubbleSprite.getDecoder().getFrameHeight(frameID) / zoomFactor;
		} else {
			width = bubbleSprite.getDecoder().getFrameWidth(frameID);
			height = bubbleSprite.getDecoder().getFrameHeight(frameID);
		}
		int y = (int) (objY - (objY - game.camera.getPostion().y) + ((objY - game.camera.getPostion().y) / zoomFactor) - height);
		if (y < game.camera.getPostion().y) {
			y = (int) game.camera.getPostion().y + 50;
			if (y + height > objY + entityHeight) {
				y = (int) (objY + entityHeight - height);
			}
		}
		return game.map.getScreenCoords((int) (objX - (objX - game.camera.getPostion().x) + ((objX - game.camera.getPostion().x) / zoomFactor) + ((entityWidth / zoomFactor - width) / 2)), y);
	}

	public XCubeSprite getBubbleSprite() {
		return bubbleSprite;
	}

	/**
	 * Sets the object whose UI bubble is shown and the start time of its three-second display;
	 * passing null and 0 closes it.
	 */
	public void setTappedObject(GameObject obj, long timer) {
		tappedObj = obj;
		setTimer(timer);
	}

	public GameObject getTappedObject() {
		return tappedObj;
	}

	/**
	 * Changing the timer alone moves the start of the current UI bubble's three-second display.
	 */
	public void setTimer(long value) {
		this.timer = value;
	}

	public long getTimer() {
		return timer;
	}
}
