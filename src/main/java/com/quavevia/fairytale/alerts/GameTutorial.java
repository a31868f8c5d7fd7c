/*
 * Runs the first-play tutorial as a state machine keyed on the tutorial step stored in game
 * settings, where -1 means the tutorial is over. renderTutorial first calls update to recompute
 * the message box origin, the shared hit rectangles and the arrow positions for the current step,
 * then draws that step's panel, text and arrows. updateInput and updateDrag then test touches
 * against those same rectangles and move the step forward, so hit tests use the geometry from the
 * last rendered frame. initializeBeforeDecode must run before rendering, because it creates the
 * tutorial sprite and both arrow animations.
 */
package com.quavevia.fairytale.alerts;

import android.graphics.Point;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.fairytale.GameObject;
import com.quavevia.fairytale.SocialGame;
import com.quavevia.fairytale.font.Font;
import com.quavevia.fairytale.interfaces.IGameTutorial;
import com.quavevia.fairytale.objects.GameSettings;
import com.quavevia.fairytale.objects.Quest;
import com.quavevia.util.anim.Rectangle;
import com.quavevia.util.anim.XCubeAnimation;
import com.quavevia.util.anim.XCubeSprite;
import com.quavevia.util.input.GameTouchEvent;

public class GameTutorial implements IGameTutorial{

	/**
	 * Shared game root; every UI, alert, bubble, map and settings lookup goes through it.
	 */
	private SocialGame game;

	/**
	 * Sprite holding the tutorial panels and arrow frames; null until initializeBeforeDecode runs.
	 */
	private XCubeSprite tutorial;
	/**
	 * Text box of the current panel, refreshed from the sprite decoder just before each message is
	 * drawn.
	 */
	private Rectangle rect;
	/**
	 * Speed-up region of the bubble, filled during step 6 in update and tested in updateInput step
	 * 6.
	 */
	private Rectangle speedUpRect;
	/**
	 * Hit rectangle reused across steps: update reassigns it to the store, market item, business
	 * or quest location, and step 0 input fills it from the alert frame.
	 */
	private Rectangle button;  
	/**
	 * Tap target for steps 6, 15 and 16, rebuilt by update on every frame of those steps.
	 */
	private Rectangle touchRect;
	/**
	 * Arrow animations are moved to -100,-100 to park them off screen when a step that drew them
	 * ends.
	 */
	private XCubeAnimation leftArrowAnimation;
	private XCubeAnimation downArrowAnimation;

	/**
	 * Screen position of the accept bubble for the object being placed, set by update in steps 5
	 * and 14 and read by the accept hit test.
	 */
	private Point bubbleStart;
	/**
	 * Object the tutorial is tracking: the placed house for the speed-up step, or the object last
	 * found by a lookup helper.
	 */
	private GameObject tutorialObject;
	/**
	 * frameX/frameY are the panel origin for the current step; touchX/touchY hold the last touch
	 * so update can pass it on in step 6.
	 */
	private int frameX, frameY, touchX, touchY;

	public GameTutorial(SocialGame game) {
		tutorialObject = null;
		this.game = game;
		rect = new Rectangle();
		touchRect = new Rectangle();
		speedUpRect =  new Rectangle();
		button =  new Rectangle();
	}

	/**
	 * Read assets that store visual tutorial indicators for user
	 */
	@Override
	public void initializeBeforeDecode() {
		// Creates the tutorial sprite; rect is then given the text area of panel frame 6 so it is
		// usable before the first render.
		tutorial = new XCubeSprite("tutorial", false);
		tutorial.getDecoder().updateFrameModule(-1, 6, rect);

		// Both arrows draw from the tutorial sprite; their first frame's size is used later to
		// centre them on their targets.
		leftArrowAnimation = new XCubeAnimation(tutorial, 1, 0, 0, true, -1);
		downArrowAnimation = new XCubeAnimation(tutorial, 4, 0, 0, false, -1);
	}

	/**
	 * Update and Render function that draws corresponding tutorial screen
	 */	
	
	@Override
	public void renderTutorial(SpriteBatch batch) {

		//If tutorial value is not reseted yet
		if (this.game.gSettings.getTutorialStep() != -1) {
			// Positions are refreshed before drawing. update can itself change the step (6 to 7,
			// or 9 to 17), and the switch re-reads the step, so the new step's screen is drawn in
			// the same frame.
			update();
		switch (this.game.gSettings.getTutorialStep()) {

		case 0:					//Welcoming user to tutorial
			// Step 0 covers the whole screen with the UI background, then draws the alert frame,
			// its wobble animation and the centred welcome text over it.
			batch.draw(this.game.ui.getBgTexture(), 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), 0.0f, 0.0f, 0.0f, 0.0f);
			this.game.alert.getAlertSprite().drawFrame(batch, 78, frameX, frameY);
			renderAlertAnim(batch);
			// rect is refreshed for the alert frame so the text lands inside it; the text's y is
			// (rect.height - wrapped text height) / 2 + frameY + rect.y, e.g. a box 200 high with
			// text 60 high gives 70 + frameY + rect.y.
			this.game.alert.getAlertSprite().getDecoder().updateFrameModule(-41, 78, rect);

			this.game.font[Font.TUTORIAL_WELCOME].setColor(Color.WHITE);
			this.game.font[Font.TUTORIAL_WELCOME].drawWrapped(batch, "Step into a land of Fantasy and FairyTales.", frameX + rect.x, 
					((rect.height - this.game.font[Font.TUTORIAL_WELCOME].getWrappedBounds("Step into a land of Fantasy and FairyTales.", rect.width).height) / 2) + (frameY + rect.y), 
					rect.width, BitmapFont.HAlignment.CENTER);
			break;

		case 1:					//Instruction slides
			// Message steps draw panel frame 6 at the origin set by update and fit wrapped,
			// horizontally centred text into rect.
			this.tutorial.drawFrame(batch, 6, frameX, frameY);
			this.tutorial.getDecoder().updateFrameModule(-1, 6, rect);

			this.game.font[Font.TUTORIAL_MESSAGE_INTRODUCTION].drawWrapped(batch, "Let's first build a house for your magical town. Let me show you how. Tap to continue.", frameX + rect.x, 
					((rect.height - this.game.font[Font.TUTORIAL_MESSAGE_INTRODUCTION].getWrappedBounds("Let's first build a house for your magical town. Let me show you how. Tap to continue.", 
							rect.width).height) / 2) + (frameY + rect.y), 
							rect.width, BitmapFont.HAlignment.CENTER);
			break;

		case 2:					//Let user tap on market
			this.tutorial.drawFrame(batch, 6, frameX, frameY);
			this.tutorial.getDecoder().updateFrameModule(-1, 6, rect);

			this.game.font[Font.TUTORIAL_MESSAGE_STORE].drawWrapped(batch, "This is our store. It provides us with all the resources. You can purchase all the necessary items here. Tap, to have a look.", frameX + rect.x, 
					((rect.height - this.game.font[Font.TUTORIAL_MESSAGE_STORE].getWrappedBounds("This is our store. It provides us with all the resources. You can purchase all the necessary items here. Tap, to have a look.", 
							rect.width).height) / 2) + (frameY + rect.y), 
							rect.width, BitmapFont.HAlignment.CENTER);	

			// Points at the store button, which the arrow position computed in update step 2
			// targets.
			downArrowAnimation.drawAnim(batch);

			break;

		case 3:					//Wait for user to tap on object	
			// Arrow at the first market item; the step advances only when that item is tapped.
			leftArrowAnimation.drawAnim(batch);
			break;

		case 4:
			// The drag hint uses panel frame 7, whose text area is read with a different first
			// argument than frame 6.
			this.tutorial.drawFrame(batch, 7, frameX, frameY);
			this.tutorial.getDecoder().updateFrameModule(-2, 7, rect);

			this.game.font[Font.TUTORIAL_MESSAGE_OBJECT_MOVE].drawWrapped(batch, "Drag to move and place.", frameX + rect.x, 
					((rect.height - this.game.font[Font.TUTORIAL_MESSAGE_OBJECT_MOVE].getWrappedBounds("Drag to move and place.", rect.width).height) / 2) + (frameY + rect.y), 
					rect.width, BitmapFont.HAlignment.CENTER);
			break;

		case 5:					//Hit Check Mark 
			// The arrow over the accept check mark appears only while the object manager reports
			// the current placement as valid.
			if (this.game.gObjManager.isValidMove())
				downArrowAnimation.drawAnim(batch);
			break;

		case 6:					
			this.tutorial.drawFrame(batch, 6, frameX, frameY);
			this.tutorial.getDecoder().updateFrameModule(-1, 6, rect);

			this.game.font[Font.TUTORIAL_MESSAGE_CONSTRCT_SPEEDUP].drawWrapped(batch, "The construction takes some time, but we have magic around here! Tap on the speed up button to finish the work instantly!", frameX + rect.x, 
					((rect.height - this.game.font[Font.TUTORIAL_MESSAGE_CONSTRCT_SPEEDUP].getWrappedBounds("The construction takes some time, but we have magic around here! Tap on the speed up button to finish the work instantly!", 
							rect.width).height) / 2) + (frameY + rect.y), 
							rect.width, BitmapFont.HAlignment.CENTER);
			// Draws the construction bubble so the arrow has the speed-up button to point at; the
			// tapped object was registered in update step 6.
			game.gBubble.renderUIBubble(batch);
			leftArrowAnimation.drawAnim(batch);
			break;

		case 7:					//Instructions on Increased population
			this.tutorial.drawFrame(batch, 6, frameX, frameY);
			this.tutorial.getDecoder().updateFrameModule(-1, 6, rect);

			this.game.font[Font.TUTORIAL_MESSAGE_AWESOME].drawWrapped(batch, "Awesome! Having lots of houses will increase your town population. Tap to continue.", frameX + rect.x, 
					((rect.height - this.game.font[Font.TUTORIAL_MESSAGE_AWESOME].getWrappedBounds("Awesome! Having lots of houses will increase your town population. Tap to continue.", 
							rect.width).height) / 2) + (frameY + rect.y), 
							rect.width, BitmapFont.HAlignment.CENTER);
			break;

		case 8:					//Instructions to finish quest
			// The quest panel uses frame 8, placed lower than the other panels (see update step
			// 8).
			this.tutorial.drawFrame(batch, 8, frameX, frameY);
			this.tutorial.getDecoder().updateFrameModule(-1, 8, rect);
			this.game.font[Font.TUTORIAL_MESSAGE_QUEST].drawWrapped(batch, "As you progress, you will earn experience points (XP), level up, and unlock more magic! Complete quests and progress fast. Let's start with simple quest right away. Tap on the icon to see what it is all about.", frameX + rect.x, 
					((rect.height - this.game.font[Font.TUTORIAL_MESSAGE_QUEST].getWrappedBounds("As you progress, you will earn experience points (XP), level up, and unlock more magic! Complete quests and progress fast. Let's start with simple quest right away. Tap on the icon to see what it is all about.", 
							rect.width).height) / 2) + (frameY + rect.y), 
							rect.width, BitmapFont.HAlignment.CENTER);
			leftArrowAnimation.drawAnim(batch);
			break;

		// Steps 11 to 16 draw only a pointing arrow, positioned in update on the store, a
		// business, a market item, the accept bubble or an object's bubble.
		case 11:					//Let user tap on store button
			downArrowAnimation.drawAnim(batch);

			break;

		case 12:					//Let user tap on wool
			downArrowAnimation.drawAnim(batch);
			break;

		case 13:					//Let user tap on bread
			leftArrowAnimation.drawAnim(batch);
			break;
			
		case 14:					//Hit Check Mark on last building
			if (this.game.gObjManager.isValidMove())
				downArrowAnimation.drawAnim(batch);
			break;

		case 15:				//Let user tap on Cow
			leftArrowAnimation.drawAnim(batch);
			break;

		case 16:  				//Tap on bakery
			leftArrowAnimation.drawAnim(batch);
			break;

		// No step 9, 10 or later case draws anything, so while the player works on the quest only
		// the normal game UI shows.
		case 17:				//Instructions to tell about Happy and Sad cinderella
			this.tutorial.drawFrame(batch, 6, frameX, frameY);
			this.tutorial.getDecoder().updateFrameModule(-1, 6, rect);

			this.game.font[Font.TUTORIAL_MESSAGE_SECRET].drawWrapped(batch, "Before I go, here is the secret of this magical world: it's full of wonderful stories! Stories of princesses, evil witches, and magical spells. LOOK! Who is that girl walking this way? Is that.. CINDERELLA? Tap to continue.", frameX + rect.x, 
					((rect.height - this.game.font[Font.TUTORIAL_MESSAGE_SECRET].getWrappedBounds("Before I go, here is the secret of this magical world: it's full of wonderful stories! Stories of princesses, evil witches, and magical spells. LOOK! Who is that girl walking this way? Is that.. CINDERELLA? Tap to continue.", 
							rect.width).height) / 2) + (frameY + rect.y), 
							rect.width, BitmapFont.HAlignment.CENTER);
			break;

		}
		}

	}

	/**
	 * Calculate Frame coords for drawing the alert box and play wobble anim
	 */
	private void renderAlertAnim(SpriteBatch alertBatch) {
		// Centres the wobble animation horizontally on frameX by shifting it left by half the
		// width of its frame 1; with frameX 100 and a width of 40 the animation starts at 80.
		game.alert.getAlertanim().setPosX( frameX - (game.alert.getAlertanimSprite().getDecoder().getFrameWidth(1) >> 1));	
		game.alert.getAlertanim().setPosY(frameY);	
		game.alert.getAlertanim().drawAnim(alertBatch);

	}

	/**
	 * Update draw coords for drawing the alert box
	 */
	public void update() {

		// Each case sets only what that step's rendering and hit testing need; steps without a
		// case keep the previous values.
		if (this.game.gSettings.getTutorialStep() != -1) {
			switch (this.game.gSettings.getTutorialStep()) { 
			case 0:
				// Operator precedence makes this (screen width - frame width) >> 1, which centres
				// the frame; an 800 px screen and a 600 px frame give frameX = 100.
				this.frameX = (Gdx.graphics.getWidth() - this.game.alert.getAlertSprite().getDecoder().getFrameWidth(78) >> 1);
				this.frameY = (Gdx.graphics.getHeight() - this.game.alert.getAlertSprite().getDecoder().getFrameHeight(78) >> 1); 
				break;

			case 1:
				this.frameX = (Gdx.graphics.getWidth() - tutorial.getDecoder().getFrameWidth(6) >> 1);
				this.frameY = 0;
				break;

			case 2:
				this.frameX = (Gdx.graphics.getWidth() - tutorial.getDecoder().getFrameWidth(6) >> 1);
				this.frameY = 0;

				// button now refers to the store location, and updateInput step 2 tests taps
				// against it.
				button = this.game.ui.getStoreLoc();
				// Centres the arrow over the button: button.x + (button.width - arrow width) / 2.
				// A button at x 50, 100 wide, with a 40 wide arrow, puts the arrow at 80. The
				// arrow is then offset from button.y by its own height.
				this.downArrowAnimation.setPosX(this.button.x + (this.button.width - tutorial.getDecoder().getFrameWidth(this.downArrowAnimation.getAnimFrameList()[0][0]) >> 1)); 
				this.downArrowAnimation.setPosY(this.button.y - tutorial.getDecoder().getFrameHeight(this.downArrowAnimation.getAnimFrameList()[0][0])); 
				break;

			case 3:
				// Targets the first market item; the arrow sits half a market frame 16 width to
				// its right, vertically offset by half the height difference of frames 16 and 50.
				button = this.game.alert.getItemLoc(0);
				this.leftArrowAnimation.setPosX(this.button.x + (this.game.alert.getMarketSprite().getDecoder().getFrameWidth(16) >> 1)); 
				this.leftArrowAnimation.setPosY(this.button.y + (this.game.alert.getMarketSprite().getDecoder().getFrameHeight(16) - this.game.alert.getMarketSprite().getDecoder().getFrameHeight(50) >> 1)); 
				break;

			case 4:					//Drag to move, tutorial
				this.frameX = (Gdx.graphics.getWidth() - tutorial.getDecoder().getFrameWidth(7) >> 1);
				this.frameY = 0;

				break;

			case 5:
				// Finds the bubble (frame 32) for the object still being placed, from its draw
				// position and sprite size, and converts it to screen coordinates; updateInput
				// reads the result from bubbleStart.
				this.bubbleStart = this.game.gBubble.getBubblePos((short)32, game.gObjManager.getTempObjDrawX(), game.gObjManager.getTempObjDrawY(), game.gObjManager.getTempEntityObject().getSpriteWidth(), game.gObjManager.getTempEntityObject().getSpriteHeight(), false);
				this.bubbleStart =  this.game.map.getScreenCoords(this.bubbleStart.x, this.bubbleStart.y);

				// The arrow starts where module 25 ends inside frame 32 and is centred across a
				// span of frame 26 width. This is the same region the accept hit test in
				// updateInput uses.
				int x = (this.bubbleStart.x + (this.game.gBubble.getBubbleSprite().getDecoder().getFrameModuleX(25, 32) + this.game.gBubble.getBubbleSprite().getDecoder().getModuleWidth(25)) +  
						((this.game.gBubble.getBubbleSprite().getDecoder().getFrameWidth(26) - tutorial.getDecoder().getFrameWidth(this.downArrowAnimation.getAnimFrameList()[0][0])) / 2));

				this.downArrowAnimation.setPosX(x); 
				this.downArrowAnimation.setPosY(this.bubbleStart.y - tutorial.getDecoder().getFrameHeight(this.downArrowAnimation.getAnimFrameList()[0][0])); 
				break;

			case 6:					//Tap on speedup button
				this.frameX = (Gdx.graphics.getWidth() - tutorial.getDecoder().getFrameWidth(6) >> 1);
				this.frameY = 0;

				// The object taken at accept time is normally present; otherwise the lookup helper
				// supplies one.
				if (tutorialObject == null)
					tutorialObject = getDwarfCabin();

				// While the tracked object is in state 2, the bubble is kept open for it and the
				// speed-up geometry is rebuilt each frame; in any other state the step jumps to 7.
				if (tutorialObject.getState() == 2) {
					this.game.gBubble.setTappedObject(tutorialObject, GameSettings.getCurrentTimeMillis());
					// touchRect gets the size of bubble frame 27 at the origin, and speedUpRect is
					// filled from hyper frame 13. Both are handed with the last touch to
					// isUIBubbletapped before the arrow is placed from them.
					this.touchRect = new Rectangle(0, 0, this.game.gBubble.getBubbleSprite().getDecoder().getFrameWidth(27), this.game.gBubble.getBubbleSprite().getDecoder().getFrameHeight(27));
					this.game.gBubble.getBubbleSprite().getDecoder().updateHyperFrame(13, 27, speedUpRect);
					this.game.gBubble.isUIBubbletapped(tutorialObject, (short)27, touchX, touchY, speedUpRect, touchRect);

					// The arrow sits just right of touchRect and is vertically centred on the
					// speed-up region: speedUpRect.y + (speedUpRect.height - arrow height) / 2.
					this.leftArrowAnimation.setPosX(touchRect.x + touchRect.width); 
					this.leftArrowAnimation.setPosY(speedUpRect.y + ((speedUpRect.height - tutorial.getDecoder().getFrameHeight(this.leftArrowAnimation.getAnimFrameList()[0][0])) / 2));
					
				}
				else
					this.game.gSettings.setTutorialStep(7);
				
				break;

			case 7:	
				this.frameX = (Gdx.graphics.getWidth() - tutorial.getDecoder().getFrameWidth(6) >> 1);
				this.frameY = 0;
				break;

			case 8:					//Tap quest Icon

				this.frameX = (Gdx.graphics.getWidth() - tutorial.getDecoder().getFrameWidth(8) >> 1);
				// The horizontal centre uses tutorial frame 8, but the vertical offset is half the
				// height of alert frame 78.
				this.frameY = (this.game.alert.getAlertSprite().getDecoder().getFrameHeight(78) >> 1);

				button = this.game.ui.getFirstQuestLoc();

				this.leftArrowAnimation.setPosX(this.button.x + this.button.width); 
				this.leftArrowAnimation.setPosY(this.button.y + ((this.button.height - tutorial.getDecoder().getFrameHeight(this.leftArrowAnimation.getAnimFrameList()[0][0])) / 2)); 
				break;

			case 9:
				// Step 9 is the hub that steps 11 to 16 return to. Once the tutorial quest is
				// complete it moves to step 17 and parks the left arrow off screen.
				if (this.game.alert.isTutorialQuestCompleted()) {
					this.game.gSettings.setTutorialStep(17);
					this.leftArrowAnimation.setPosX(-100); 
					this.leftArrowAnimation.setPosY(-100);
				}

				break;


			case 11:					//Tap on store
				button = this.game.ui.getStoreLoc();
				this.downArrowAnimation.setPosX(this.button.x + (this.button.width - tutorial.getDecoder().getFrameWidth(this.downArrowAnimation.getAnimFrameList()[0][0]) >> 1)); 
				this.downArrowAnimation.setPosY(this.button.y - tutorial.getDecoder().getFrameHeight(this.downArrowAnimation.getAnimFrameList()[0][0])); 
				break;

			case 12:					//Tap on Wool Shop
				// Targets business 1 in the market.
				button = this.game.alert.getMarket().getBusinessLoc(1);
				this.downArrowAnimation.setPosX(this.button.x + (this.button.width - tutorial.getDecoder().getFrameWidth(this.downArrowAnimation.getAnimFrameList()[0][0]) >> 1)); 
				this.downArrowAnimation.setPosY(this.button.y - tutorial.getDecoder().getFrameHeight(this.downArrowAnimation.getAnimFrameList()[0][0])); 
				break;

			case 13:					//Tap on bread to buy 
				button = this.game.alert.getItemLoc(1);
				// Here the arrow starts at the horizontal middle of the item rather than its right
				// edge.
				this.leftArrowAnimation.setPosX(this.button.x + (this.button.width / 2)); 
				this.leftArrowAnimation.setPosY(this.button.y + ((this.button.height - tutorial.getDecoder().getFrameHeight(this.leftArrowAnimation.getAnimFrameList()[0][0])) >> 1)); 
				break;

			case 14:					//Tap check mark and place bakery 
				// Same bubble and arrow placement as step 5, for the second placed object.
				this.bubbleStart = this.game.gBubble.getBubblePos((short)32, game.gObjManager.getTempObjDrawX(), game.gObjManager.getTempObjDrawY(), game.gObjManager.getTempEntityObject().getSpriteWidth(), game.gObjManager.getTempEntityObject().getSpriteHeight(), false);
				this.bubbleStart =  this.game.map.getScreenCoords(this.bubbleStart.x, this.bubbleStart.y);

				x = (this.bubbleStart.x + (this.game.gBubble.getBubbleSprite().getDecoder().getFrameModuleX(25, 32) + this.game.gBubble.getBubbleSprite().getDecoder().getModuleWidth(25)) +  
						((this.game.gBubble.getBubbleSprite().getDecoder().getFrameWidth(26) - tutorial.getDecoder().getFrameWidth(this.downArrowAnimation.getAnimFrameList()[0][0])) / 2));

				this.downArrowAnimation.setPosX(x); 
				this.downArrowAnimation.setPosY(this.bubbleStart.y - tutorial.getDecoder().getFrameHeight(this.downArrowAnimation.getAnimFrameList()[0][0])); 
				break;

			case 15:								//Tap on Cow
				Point p =  new Point(0,0);
				// Finds the on-screen auto bubble of the object returned by getCropObject. Each
				// getCropObject call rescans the object list and reassigns tutorialObject.
				p = this.game.gBubble.getOnScreenBubblePos(getCropObject().getAutoBubbleID(), getCropObject().getDrawX(), getCropObject().getDrawY(), this.game.active_entity[getCropObject().getEntityItemIndex()].getSpriteWidth(), this.game.active_entity[getCropObject().getEntityItemIndex()].getSpriteHeight(), true);
				// The tap box is the bubble frame size divided by the camera zoom; a 60 px wide
				// frame at zoom 2 gives a box 30 px wide.
				this.touchRect = new Rectangle(p.x, p.y, (int)(this.game.gBubble.getBubbleSprite().getDecoder().getFrameWidth(getCropObject().getAutoBubbleID()) / this.game.camera.getZoom()), (int)(this.game.gBubble.getBubbleSprite().getDecoder().getFrameHeight(getCropObject().getAutoBubbleID()) / this.game.camera.getZoom()));

				this.leftArrowAnimation.setPosX(touchRect.x + touchRect.width); 
				this.leftArrowAnimation.setPosY(touchRect.y + ((touchRect.height - tutorial.getDecoder().getFrameHeight(this.leftArrowAnimation.getAnimFrameList()[0][0])) / 2)); 
				break;

			case 16:
				p =  new Point(0,0);
				// Same as step 15, using the object found by getBakeryLoc.
				p = this.game.gBubble.getOnScreenBubblePos(getBakeryLoc().getAutoBubbleID(), getBakeryLoc().getDrawX(), getBakeryLoc().getDrawY(), this.game.active_entity[getBakeryLoc().getEntityItemIndex()].getSpriteWidth(), this.game.active_entity[getBakeryLoc().getEntityItemIndex()].getSpriteHeight(), true);
				this.touchRect = new Rectangle(p.x, p.y, (int)(this.game.gBubble.getBubbleSprite().getDecoder().getFrameWidth(getBakeryLoc().getAutoBubbleID()) / this.game.camera.getZoom()), (int)(this.game.gBubble.getBubbleSprite().getDecoder().getFrameHeight(getBakeryLoc().getAutoBubbleID()) / this.game.camera.getZoom()));

				this.leftArrowAnimation.setPosX(touchRect.x + touchRect.width); 
				this.leftArrowAnimation.setPosY(touchRect.y + ((touchRect.height - tutorial.getDecoder().getFrameHeight(this.leftArrowAnimation.getAnimFrameList()[0][0])) / 2)); 
				break;

			case 17:
				this.frameX = (Gdx.graphics.getWidth() - tutorial.getDecoder().getFrameWidth(6) >> 1);
				this.frameY = 0;
				break;
			}
		}
	}

	/**
	 * Input for tutorial manager. 
	 */
	@Override
	public boolean updateInput(GameTouchEvent event, GameTouchEvent prev_evt) {

		boolean ret_status;
		// Stored in fields so that update step 6 can forward the latest touch to the bubble.
		touchX = event.getX();
		touchY = event.getY();

		// Steps not listed, including -1 and 19, fall to default and return true.
		switch (this.game.gSettings.getTutorialStep()) {

		case 0:

			//Move on once the alert's button is tapped
			this.game.alert.getAlertSprite().getDecoder().updateHyperFrame(1, 78, button);

			if (touchX > frameX + button.x && touchX < (frameX + button.x + button.width) && touchY > frameY + button.y && touchY < (frameY + button.y + button.height)) {
				this.game.gSettings.setTutorialStep(1);
			}

			ret_status = true;
			break;

		case 1:
			// Any tap dismisses the introduction panel.
			this.game.gSettings.setTutorialStep(2);		//Shift to showing market
			ret_status = true;
			break;

		case 2:
			if (touchX > button.x && (touchX < (button.x + button.width)) && touchY > button.y && touchY < (button.y + button.height)) {

				// The store tap sets alert type 3 and moves to step 3, where the arrow targets
				// market item 0.
				this.game.alert.setAlertType(3);
				this.game.gSettings.setTutorialStep(3);
			}
			ret_status = true;
			break;

		case 3:

			//Select house from market
			if (touchX > button.x && (touchX < (button.x + button.width)) && touchY > button.y && touchY < (button.y + button.height)){

				// Chooses the first item of the current category (range start + 0), selects it for
				// placement, closes the alert, sets game state 4 and plays sound 7.
				Point indexRange=this.game.enitity_suppoter[this.game.alert.getCategoryIndex()].getRange();
				this.game.alert.setItemIndex(indexRange.x + 0);

				this.game.alert.getMarket().processGameObjSelection((byte) -1, (byte) -1);
				this.game.alert.setAlertType(-1);	
				this.game.setState((byte) 4);
				this.game.audio.playEffect(7);

				//Reset anim pos for click icon
				this.downArrowAnimation.setPosX(-100); 
				this.downArrowAnimation.setPosY(-100); 

				this.game.gSettings.setTutorialStep(4);
			}

			ret_status = true;
			break;

		case 4:			//Drag house to place
			// Any tap on the drag hint moves on, just as a drag does in updateDrag.
			this.game.gSettings.setTutorialStep(5);
			ret_status = true;
			break;

		case 5:			//Tap check mark to accept build
			// Accepts only touches inside frame 32's height and horizontally between the end of
			// module 25 and the frame's right edge, the same region the arrow points at.
			if (touchX >= bubbleStart.x && touchY >= bubbleStart.y && touchY <= (bubbleStart.y + this.game.gBubble.getBubbleSprite().getDecoder().getFrameHeight(32))) 
				if ((touchX > (bubbleStart.x + (this.game.gBubble.getBubbleSprite().getDecoder().getFrameModuleX(25, 32) + this.game.gBubble.getBubbleSprite().getDecoder().getModuleWidth(25)))) && touchX <= (bubbleStart.x + this.game.gBubble.getBubbleSprite().getDecoder().getFrameWidth(32))) {

					// Keeps the object being placed so step 6 can follow its construction. If
					// respondToAccept returns false the step stays at 5 and the player can keep
					// dragging.
					tutorialObject = game.gObjManager.getTempObject();
					if (game.gObjManager.respondToAccept())
						this.game.gSettings.setTutorialStep(6);

				}

			ret_status = true;
			break;

		case 6:			//Tap on the speedup button from the bubble 
			// Only reacts while the object is still in state 2; update moves the step to 7
			// otherwise.
			if (tutorialObject.getState() == 2) {
				boolean speedUpTapped = this.game.gBubble.isRegionTapped(this.speedUpRect, touchX, touchY);

				if (speedUpTapped) {
					// The speed-up tap is forwarded to the bubble, and the step advances only if
					// the bubble handles it.
					if (this.game.gBubble.updateUIBubbleInput(event.getX(), event.getY(), tutorialObject))
						this.game.gSettings.setTutorialStep(7);
				}
			}
			ret_status = true;
			break;

		case 7:		//Updating player about increase in stats
			this.game.gSettings.setTutorialStep(8);
			ret_status = true;
			break;

		case 8:		//Tap on quest icon
			// The quest icon counts only when no alert is open (type -1). The first visible quest
			// is selected, alert 17 is opened and the step jumps to 10.
			if (this.game.alert.getAlertType() == -1 && (touchX > button.x && (touchX < (button.x + button.width)) && touchY > button.y && touchY < (button.y + button.height))) {
				Quest q = this.game.ui.getVisibleQuest().get(0);
				this.game.alert.setSelectedQuest(q);	//TODO: which quest is being completed should be verified
				this.game.alert.setAlertType(17);	
				this.game.gSettings.setTutorialStep(10);
			}
			ret_status = true;
			break;

		case 9:		//Wait for player to complete quest and update anims at each place
			// Reloads the quest icon location, because the hub step has no update case to refresh
			// button. Unlike most steps, this path returns false.
			button = this.game.ui.getFirstQuestLoc();
			if (this.game.alert.getAlertType() == -1 && (touchX > button.x && (touchX < (button.x + button.width)) && touchY > button.y && touchY < (button.y + button.height))) {

				Quest q = this.game.ui.getVisibleQuest().get(0);
				this.game.alert.setSelectedQuest(q);
				this.game.alert.setAlertType(17);	
				this.game.gSettings.setTutorialStep(10);
			}

			ret_status = false;
			break;

		case 10:

			// During step 10 every touch goes to the alert, and sound 7 plays when the alert
			// reports it handled the touch. This method never leaves step 10.
			if (this.game.alert.updateInput(event)) {
				this.game.audio.playEffect(7);
			}

			ret_status = true;
			break;

		case 11:
			if (touchX > button.x && (touchX < (button.x + button.width)) && touchY > button.y && touchY < (button.y + button.height)) {
				this.game.alert.setAlertType(3);
				this.game.alert.getMarket().setCategoryPadding(0);

				// If the market is already on category 1, the business choice is skipped and the
				// step goes straight to item selection.
				if (this.game.alert.getCategoryIndex() == 1) {
					this.game.gSettings.setTutorialStep(13);
				}
				else
					this.game.gSettings.setTutorialStep(12);

				ret_status = true;
			}
			else {
				//Reset anim pos for click icon
				this.downArrowAnimation.setPosX(-100); 
				this.downArrowAnimation.setPosY(-100);
				this.game.gSettings.setTutorialStep(9);
				ret_status = false;
			}
			break;

		case 12:				//Select Wool

			if (touchX > button.x && (touchX < (button.x + button.width)) && touchY > button.y && touchY < (button.y + button.height)) {

				// Switches to category 1 and preselects the item index stored in y of the first
				// task of the first visible quest.
				this.game.alert.setCategoryIndex(1);
				this.game.alert.setCategoryPadding(0);

				Quest q = this.game.ui.getVisibleQuest().get(0);
				{
					Point p = q.getTaskList()[0].getObjectIndices();
					this.game.alert.setItemIndex(p.y);
				}
				this.game.gSettings.setTutorialStep(13);
				ret_status = true;

			}
			else if (touchX > this.game.alert.getMarket().getBackLoc().x && touchX < (this.game.alert.getMarket().getBackLoc().x + this.game.alert.getMarket().getBackLoc().width) && touchY > this.game.alert.getMarket().getBackLoc().y 
					&& touchY < (this.game.alert.getMarket().getBackLoc().y + this.game.alert.getMarket().getBackLoc().height)) {
				
										//Reset anim pos for click icon
										this.downArrowAnimation.setPosX(-100); 
										this.downArrowAnimation.setPosY(-100);
				
				this.game.alert.setAlertType(-1);
				this.game.gSettings.setTutorialStep(9);
				ret_status = true;
			}
			else
				ret_status = true;

			break;

		case 13:			//Select bread
			if (touchX > button.x && (touchX < (button.x + button.width)) && touchY > button.y && touchY < (button.y + button.height)) {

				//Reset anim pos for click icon
				this.downArrowAnimation.setPosX(-100); 
				this.downArrowAnimation.setPosY(-100);

				// Selects the second item of the current category (range start + 1) and starts
				// placement, as in step 3.
				Point indexRange=this.game.enitity_suppoter[this.game.alert.getCategoryIndex()].getRange();
				this.game.alert.setItemIndex(indexRange.x + 1);

				this.game.alert.getMarket().processGameObjSelection((byte) -1, (byte) -1);
				this.game.alert.setAlertType(-1);	
				this.game.setState((byte) 4);
				this.game.audio.playEffect(7);

				this.game.gSettings.setTutorialStep(14);
				ret_status = true;

			} 
			else if (touchX > this.game.alert.getMarket().getBackLoc().x && touchX < (this.game.alert.getMarket().getBackLoc().x + this.game.alert.getMarket().getBackLoc().width) && touchY > this.game.alert.getMarket().getBackLoc().y 
					&& touchY < (this.game.alert.getMarket().getBackLoc().y + this.game.alert.getMarket().getBackLoc().height)) {

				//Reset anim pos for click icon
				this.downArrowAnimation.setPosX(-100); 
				this.downArrowAnimation.setPosY(-100);

				this.game.alert.setAlertType(-1);
				this.game.gSettings.setTutorialStep(9);
				ret_status = true;

			}
			else
				ret_status = true;
			break;

		case 14:			//Tap accept last item
			// Same accept hit test as step 5, but a successful accept returns to hub 9.
			if (touchX >= bubbleStart.x && touchY >= bubbleStart.y && touchY <= (bubbleStart.y + this.game.gBubble.getBubbleSprite().getDecoder().getFrameHeight(32))) 
				if ((touchX > (bubbleStart.x + (this.game.gBubble.getBubbleSprite().getDecoder().getFrameModuleX(25, 32) + this.game.gBubble.getBubbleSprite().getDecoder().getModuleWidth(25)))) && touchX <= (bubbleStart.x + this.game.gBubble.getBubbleSprite().getDecoder().getFrameWidth(32))) {

					tutorialObject = game.gObjManager.getTempObject();
					if (game.gObjManager.respondToAccept())
						this.game.gSettings.setTutorialStep(9);
					
				}

			ret_status = true;
			break;

		case 15:			//Tap cow
			// A tap inside the bubble box is forwarded to the object manager with no previous
			// event. Either way the step returns to 9, and a miss also hides the arrow and returns
			// false.
			if (touchX > touchRect.x && touchX < (touchRect.x + touchRect.width) && touchY > touchRect.y && touchY < (touchRect.y + touchRect.height)) {
				this.game.gObjManager.updateInput(event, null);
				this.game.gSettings.setTutorialStep(9);
				ret_status = true;
			}
			else {
				//Reset anim pos for click icon
				leftArrowAnimation.setPosX(-100); 
				leftArrowAnimation.setPosY(-100); 

				this.game.gSettings.setTutorialStep(9);
				ret_status = false;
			}

			break;

		case 16:			//Tap bakery
			if (touchX > touchRect.x && touchX < (touchRect.x + touchRect.width) && touchY > touchRect.y && touchY < (touchRect.y + touchRect.height)) {
				this.game.gObjManager.updateInput(event, null);
				this.game.gSettings.setTutorialStep(9);
				ret_status = true;
			}
			else {
				//Reset anim pos for click icon
				leftArrowAnimation.setPosX(-100); 
				leftArrowAnimation.setPosY(-100);
				this.game.gSettings.setTutorialStep(9);
				ret_status = false;
			}

			break;

		case 17:				//Daily Rewards popped
			// The closing tap starts the daily reward and sets step 19, which no method here
			// handles beyond default.
			this.game.alert.initiateDailyReward(); 
			this.game.gSettings.setTutorialStep(19);
			ret_status = true;
			break;

		default:
			ret_status = true;
			break;
		}

		return ret_status;
	}

	/**
	 * Drag n drop input for tutorial manager
	 */
	@Override
	public boolean updateDrag(GameTouchEvent present_evt, GameTouchEvent prev_evt) {
		boolean ret_status = false;
		
		// Steps not listed, and step -1, leave ret_status false.
		if (this.game.gSettings.getTutorialStep() != -1) {

			switch (this.game.gSettings.getTutorialStep()) {

			case 0:
				ret_status = true;
				break;

			case 1:
				ret_status = true;
				break;

			case 2:
				ret_status = true;
				break;

			case 3:
				ret_status = true;
				break;

			case 4:
				// A drag on the drag hint advances the step just like a tap.
				this.game.gSettings.setTutorialStep(5);
				ret_status = true;
				break;

			case 5:			//Drag house to place it
				// In the placement steps 5 and 14, drags move the pending object through the
				// object manager.
				this.game.gObjManager.updateInput(present_evt, prev_evt);
				ret_status = true;
				break;

			case 12:
				ret_status = true;
				break;

			case 13:
				ret_status = true;
				break;

			case 14:			//Drag bread to place it
				this.game.gObjManager.updateInput(present_evt, prev_evt);
				ret_status = true;
				break;
			}

		}

		return ret_status;
	}

	/**
	 * Return Cow object to crop
	 */
	private GameObject getCropObject() {
		// Returns the first object whose entity code equals the literal and records it in
		// tutorialObject; returns null if none matches.
		for(GameObject gObj : this.game.gObjManager.getGameObjList()){
			if(this.game.active_entity[gObj.getEntityItemIndex()].getCode().equals("o22")){
				tutorialObject = gObj;
				return gObj;
			}
		}
		return null;
	}

	/**
	 * Return bakery object for touch indicator
	 */
	private GameObject getBakeryLoc() {
		for(GameObject gObj : this.game.gObjManager.getGameObjList()){
			if(this.game.active_entity[gObj.getEntityItemIndex()].getCode().equals("o5")){
				tutorialObject = gObj;
				return gObj;
			}
		}
		return null;
	}

	/**
	 * Find the Dwarf cottage
	 */
	private GameObject getDwarfCabin() {
		// Starts at index 1, so the object at index 0 is never returned; otherwise works like the
		// other lookups.
		for(int i = 1; i < this.game.gObjManager.getGameObjList().size(); i++){
			GameObject gObj = this.game.gObjManager.getGameObjList().get(i);
			if(this.game.active_entity[gObj.getEntityItemIndex()].getCode().equals("o1")){
				tutorialObject = gObj;
				return gObj;
			}
		}
		return null;
	}
}
