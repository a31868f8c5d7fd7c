/*
 * Runs the in-game store window: it draws a centered panel from the "market" sprite, a scrollable
 * column of seven category buttons, and a two-column grid of item boxes or gem offers, and it
 * turns touches into alerts, purchases or the placement of a new object on the map.
 * initializeBeforeDecode must run first, because it loads the sprite that every rectangle and draw
 * call reads; initializeAfterDecode then builds the gem list. Each render fills the category and
 * item touch regions that updateInput and updateScroll later hit-test, so input handling depends
 * on an earlier render. Choosing an unlocked item goes through processGameObjSelection, which
 * picks a grid cell, builds a GameObject and hands it to the object manager.
 */
package com.quavevia.fairytale.alerts;

import android.graphics.Point;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.fairytale.Debug;
import com.quavevia.fairytale.GameManager;
import com.quavevia.fairytale.GameObject;
import com.quavevia.fairytale.GameObjectManager;
import com.quavevia.fairytale.MasterValues;
import com.quavevia.fairytale.SocialGame;
import com.quavevia.fairytale.font.Font;
import com.quavevia.fairytale.interfaces.IMarket;
import com.quavevia.fairytale.objects.EntityObject;
import com.quavevia.fairytale.objects.Purchases;
import com.quavevia.fairytale.utils.DoorPoint;
import com.quavevia.fairytale.utils.StringUtils;
import com.quavevia.util.anim.Rectangle;
import com.quavevia.util.anim.XCubeAnimation;
import com.quavevia.util.anim.XCubeSprite;
import com.quavevia.util.camera.GameCamera;
import com.quavevia.util.input.GameTouchEvent;
import com.quavevia.util.map.GameMap;

public class Market implements IMarket {
	/**
	 * Single source for every frame drawn and every region rectangle read in this class.
	 */
	private XCubeSprite market;
	/**
	 * Arrow animation taken from the market sprite; its position is set again each time it is
	 * drawn over the item a quest points at.
	 */
	private XCubeAnimation arrow;
	/**
	 * Top-left corner of the centered window, set by initVariables. Every rectangle read from
	 * frame 70 is relative to the window, so screen positions add these two values.
	 */
	private int frameX, frameY;
	/**
	 * Vertical scroll offset of the category column. updateScroll keeps it between minus the
	 * column's overflow and 0, so the column can only move up from its resting place.
	 */
	private int categoryPadding;
	/**
	 * Selects the filter used by getItemsList and getCount, with cases 0 to 3.
	 */
	private int tabIndex;
	/**
	 * Indexes into game.active_purchase filled by getGemsList; in the gems category slot i matches
	 * storeItemTouchRegions[i].
	 */
	private int[] gemsIndexes;
	/**
	 * Indexes into game.active_entity filled by getItemsList for the filtered tab renderers.
	 */
	private int[] itemIndexes;
	/**
	 * Values 0 to 5 select an entity category drawn by renderAllItems; 6 or more selects the gem
	 * offers drawn by renderGems.
	 */
	private int categoryIndex;
	/**
	 * Usually an index into game.active_entity, but a gem purchase touch overwrites it with an
	 * index into game.active_purchase.
	 */
	private int itemIndex;
	/**
	 * Entity index that gets the pointing arrow; -1 means none, and every updateInput resets it to
	 * -1.
	 */
	private int questShowMeItemIndex = -1;
	/**
	 * Vertical scroll offset of the item grid, kept at 0 or below by updateScroll and reset to 0
	 * whenever a category or tab changes.
	 */
	private double itemPadding;
	/**
	 * Screen areas of the market window parts, read from the sprite
	 */
	private Rectangle anouncementRect = new Rectangle(),
			collectableRect = new Rectangle(), xpRect = new Rectangle(),
			coinsRect = new Rectangle(), cashRect = new Rectangle(),
			closeRect = new Rectangle(), leftRect = new Rectangle(),
			rightRect = new Rectangle(),categoryRect = new Rectangle(),
			itemBgRect = new Rectangle(), iconRect = new Rectangle(),
			categoryLabelText = new Rectangle(),incomeRect = new Rectangle(), 
			timerRect = new Rectangle(), populationRect = new Rectangle(),
			labelRect = new Rectangle(),costRect = new Rectangle(),
			unlockRect = new Rectangle(),levelRect = new Rectangle(),
			lockRect = new Rectangle(), bestValueRect = new Rectangle(),
			unlockCostRect = new Rectangle(),leveltextRect = new Rectangle(), 
			memberButton = new Rectangle();	
	/**
	 * Screen-space hit boxes, with frameX and frameY already added. They are built lazily during
	 * render and set back to null by setCategoryIndex and clearMarketTouchRegions.
	 */
	private Rectangle[] categoryTouchRegions,
			tabsTouchRegion, storeItemTouchRegions;
	private SocialGame game;
	/**
	 * Counter for new object ids; it is pre-incremented, so the first object created gets id 1.
	 */
	private int genObjectID = 0;

/**
 * Initializing game from SocialGame
 * @param game
 */

	public Market(SocialGame game) {
		// Only keeps the game reference; nothing is drawable until initializeBeforeDecode has run.
		this.game = game;
	}
	/**
	 * 1)initSprites : Every Asset getting Sprite animation Here
	 * 2)initRects  
	 * 3)initVariables  
	 */

	public void initializeBeforeDecode() {
		// initSprites has to come first because initRects and initVariables both read the market
		// sprite's decoder.
		initSprites();
		initRects();
		initVariables();

	}
	
	public void initializeAfterDecode() {
		
		// Runs after decoding because it reads game.active_purchase and the current level.
		getGemsList();

	}
	private void initSprites() {
		market = new XCubeSprite("market",false);
		// Animation 1 of the market sprite, created at the origin and repositioned before each
		// draw.
		arrow = new XCubeAnimation(market, 1, 0, 0, true, -1);
	}

	private void initRects() {
		// Setting the position on screen with help of Hyperframe getter help for sprite
		market.getDecoder().updateHyperFrame(48, 70, anouncementRect);
		market.getDecoder().updateHyperFrame(49, 70, collectableRect);
		market.getDecoder().updateHyperFrame(41, 70, closeRect);
		// Rectangles read from frame 16, the item box, are offsets inside one box; renderItems
		// adds the box's own x and y to them.
		market.getDecoder().updateHyperFrame(14, 16, unlockCostRect);
		//Setting the position on screen with help of frame module getter help for sprite
			
		market.getDecoder().updateFrameModule(-3, 70, categoryRect);//index = -3
		// Area in the window where the frame 46 item background is drawn; item list positions are
		// measured from its x and y.
		market.getDecoder().updateFrameModule(-4, 70, itemBgRect);//index = -4
		
		market.getDecoder().updateFrameModule(-9, 16, iconRect);//index = -9
		market.getDecoder().updateFrameModule(-8, 16, labelRect);//index = -8
		
		market.getDecoder().updateFrameModule(-13, 16, costRect);//index = -13
		market.getDecoder().updateFrameModule(-14, 16, unlockRect);//index = -14
		market.getDecoder().updateFrameModule(-15, 16, levelRect);//index = -15
		
		market.getDecoder().updateFrameModule(-16, 16, lockRect);//index = -16
		// Badge position read from frame 42, the gem offer box.
		market.getDecoder().updateFrameModule(-63, 42, bestValueRect);//index = -63
		/**
		 *string rectangles  
		 */
		market.getDecoder().updateFrameModule(-10, 16, incomeRect);//index = -10
		market.getDecoder().updateFrameModule(-11, 16, timerRect);//index = -11
		market.getDecoder().updateFrameModule(-12, 16, populationRect);//index = -12
		
		// Label area inside a category button (frame 10), added to each button's x when the text
		// is drawn.
		market.getDecoder().updateFrameModule(-17, 10, categoryLabelText);//index = -17
		market.getDecoder().updateFrameModule(-64, 70, leveltextRect);//index = -64

		market.getDecoder().updateFrameModule(-5, 70, xpRect);
		market.getDecoder().updateFrameModule(-6, 70, coinsRect);
		market.getDecoder().updateFrameModule(-7, 70, cashRect);

		// Regions of the item background (frame 46). leftRect.x and rightRect.x give the two
		// column positions, and leftRect.y and leftRect.height bound the visible list band used
		// for clipping, scrolling and hit tests.
		market.getDecoder().updateFrameModule(-1, 46, leftRect);//index = -1
		market.getDecoder().updateFrameModule(-2, 46, rightRect);//index = -2
	}

	/**
	 * getting rectangle by using hyperframe getter
	 * @param tabFrame
	 */
	private void initTabsTouchRegions(int[] tabFrame) {
		tabsTouchRegion = new Rectangle[tabFrame.length];
		// A single scratch rectangle is filled on each pass, so each region is copied into its own
		// new Rectangle.
		Rectangle rect = new Rectangle();
		for (int i = 0; i < tabsTouchRegion.length; i++) {
			market.getDecoder().updateHyperFrame(FRAMES_TABS[i],
					tabFrame[getTabIndex()], i + 1, rect);
			tabsTouchRegion[i] = new Rectangle(rect.x, rect.y, rect.width,
					rect.height);
		}
	}

	private void initVariables() {
		// Centers the window on screen, for example (800 - 600) >> 1 = 100 for an 800-pixel screen
		// and a 600-pixel frame. The result is negative when the frame is larger than the screen.
		frameX = ((Gdx.graphics.getWidth() - market.getDecoder().getFrameWidth(70)) >> 1);
		frameY = ((Gdx.graphics.getHeight() - market.getDecoder().getFrameHeight(70)) >> 1);
	}

	/**
	 * Rendering every component sequencially flow then start scissor
	 * @param storeBatch
	 */
	public void render(SpriteBatch storeBatch) {
		// Later draws paint over earlier ones, so the score labels end up on top. renderAllItems
		// and renderGems each check the category index, so only one of them draws anything.
		renderBackground(storeBatch);
		renderCategoryIcons(storeBatch);
		renderAllItems(storeBatch);
		renderGems(storeBatch);
		renderScore(storeBatch);
	}

	/**
	 * Rendering market Back ground , object hub background and detail background
	 * @param storeBatch
	 */
	private void renderBackground(SpriteBatch storeBatch) {
		// The item background frame 46 is laid over the window at itemBgRect's offset.
		market.drawFrame(storeBatch, 70, frameX, frameY);
		market.drawFrame(storeBatch, 46, frameX + itemBgRect.x, frameY
				+ itemBgRect.y);
	}

	/**
	 * Rendering Score values of checkBoxes
	 * @param storeBatch
	 */
	private void renderScore(SpriteBatch storeBatch) {
		// /Level No
		game.font[Font.SCORE_LABEL].setColor(Color.BLACK);
		// The level number is centered vertically by adding (box height - text height) / 2; a
		// 30-pixel box with 14-pixel text gets an 8-pixel offset.
		game.font[Font.SCORE_LABEL].drawWrapped(
				storeBatch,
				game.gScoreManager.getCurrentLevel() + "",
				frameX + leveltextRect.x,
				(frameY + leveltextRect.y)
						+ ((leveltextRect.height - game.font[Font.SCORE_LABEL]
								.getWrappedBounds(
										game.gScoreManager.getCurrentLevel()
												+ "", leveltextRect.width).height) / 2.0f),
				leveltextRect.width, BitmapFont.HAlignment.CENTER);

		// The level number is drawn in black, and the three values below share this white font.
		game.font[Font.SCORE_LABEL].setColor(Color.WHITE);
		// / XP VALUE
		renderScore(storeBatch, game.gScoreManager.getCurrentXp() + "", xpRect);

		// /Coins Value
		renderScore(storeBatch, game.gScoreManager.getCoins() + "", coinsRect);
		// // CASH VALUE
		renderScore(storeBatch, game.gScoreManager.getCash() + "", cashRect);
	}

	/**
	 * Rendering particular checkBox according to name
	 * @param storeBatch
	 */
	private void renderScore(SpriteBatch storeBatch, String value,
			Rectangle rect) {

		// Values up to five characters are drawn whole. Longer ones are cut to their first five
		// characters plus "..", so 1234567 becomes "12345..".
		if (value.length() <= 5) {
			game.font[Font.SCORE_LABEL].drawWrapped(storeBatch, value,
					frameX + rect.x, (frameY + rect.y)
							+ ((rect.height - game.font[Font.SCORE_LABEL]
									.getWrappedBounds(value, rect.width).height) / 2.0f),
					rect.width, BitmapFont.HAlignment.CENTER);
		} else {
			game.font[Font.SCORE_LABEL].drawWrapped(
					storeBatch,
					value.substring(0, 5) + "..",
					frameX + rect.x,
					(frameY + rect.y)
							+ ((rect.height - game.font[Font.SCORE_LABEL]
									.getWrappedBounds(
											value.substring(0, 5) + "..",
											rect.width).height) / 2.0f),
					rect.width, BitmapFont.HAlignment.CENTER);
		}

	}

	/**
	 * renderCategoryIcons of 7 different categories for store grouping decor
	 * @param storeBatch
	 */
	private void renderCategoryIcons(SpriteBatch storeBatch) {
		int x = frameX + categoryRect.x;
		// categoryPadding is zero or negative, so scrolling moves the first button up from the
		// column's top.
		int y = frameY + categoryRect.y + categoryPadding;
		int frameId;

		// Seven buttons, one per category index 0 to 6; the array persists until
		// clearMarketTouchRegions sets it to null.
		if (categoryTouchRegions == null) {
			categoryTouchRegions = new Rectangle[7];
		}

		/**
		 * start scissor rendering Category items
		 */
		game.font[Font.CATEGORY_ICONS].draw(storeBatch, " ", 0, 0);
		// glScissor measures y from the bottom of the screen, so the box's bottom edge is flipped.
		// With a 480-pixel screen and a column from 100 to 400, the clip starts at 480 - 400 = 80.
		int scsrY = (frameY + categoryRect.y) + categoryRect.height;	 //scisor height
		Gdx.gl.glScissor(frameX + categoryRect.x, Gdx.graphics.getHeight() - scsrY, frameX + categoryRect.width,	categoryRect.height);
		for (int i = 0; i < categoryTouchRegions.length; i++) {
			// The selected category uses frame 11 with a white label; the others use frame 10 with
			// a black label.
			if (i == getCategoryIndex()) {
				frameId = 11;
				game.font[Font.CATEGORY_ICONS].setColor(Color.WHITE);
			} else {
				frameId = 10;
				game.font[Font.CATEGORY_ICONS].setColor(Color.BLACK);
			}

			market.drawFrame(storeBatch, frameId, x, y);
			game.font[Font.CATEGORY_ICONS].drawWrapped(
					storeBatch,
					STR_CATEGORY_TEXT[i],
					categoryLabelText.x + x,
					(y)
							+ ((market.getDecoder().getFrameHeight(frameId) - game.font[Font.CATEGORY_ICONS]
									.getWrappedBounds(STR_CATEGORY_TEXT[i],
											market.getDecoder().getFrameWidth(frameId)).height) / 2.0f),
					categoryLabelText.width, BitmapFont.HAlignment.CENTER);
			// Each category icon is bottom-aligned inside its button by adding the button height
			// minus the icon height.
			market.drawFrame(
					storeBatch,
					FRAMES_CATEGORY[i],
					x,
					(y)
							+ (market.getDecoder().getFrameHeight(frameId) - market.getDecoder().getFrameHeight(FRAMES_CATEGORY[i])));

			// A region is created only while its slot is empty, so it keeps the position of the
			// first draw; after that, scrolling moves it through updateCategoryTouchRegions.
			if (categoryTouchRegions[i] == null) {
				categoryTouchRegions[i] = new Rectangle(x, y, market.getDecoder().getFrameWidth(frameId), market.getDecoder().getFrameHeight(frameId));
			}
			// The 12-pixel gap between buttons must match the pitch used by updateScroll,
			// updateCategoryTouchRegions and getFrameHeight, or the hit boxes drift away from the
			// drawn buttons.
			y += market.getDecoder().getFrameHeight(frameId) + 12;
		}

		game.font[Font.CATEGORY_ICONS].draw(storeBatch, " ", 0, 0);
		/**
		 * End scissor
		 */

		/**
		 * Setttings to intial values
		 */

		game.font[Font.CATEGORY_ICONS].setColor(Color.WHITE);
	}

	/**
	 * Rendering vartiont categories objects according to there availibility and place posssiblity too
	 * @param storeBatch
	 */
	private void renderCategoryItems1(SpriteBatch storeBatch) {
		// Rebuilds itemIndexes and a fresh storeItemTouchRegions for the current category and tab
		// before any tab renderer reads them.
		getItemsList();
		switch (getTabIndex()) {
		case 0:
			renderAllItems(storeBatch);
			renderGems(storeBatch);
			break;
		case 1:
			renderNewItems(storeBatch);
			break;
		case 2:
			// This tab shows no boxes, so an empty region array makes the item hit test match
			// nothing.
			storeItemTouchRegions = new Rectangle[0];
			break;
		case 3:
			renderSaleItems(storeBatch);
			break;
		default:
			break;
		}

	}

	private void renderCategoryItems2(SpriteBatch storeBatch) {
		getItemsList();
		switch (getTabIndex()) {
		case 0:
			renderAllItems(storeBatch);
			renderGems(storeBatch);
			break;
		case 1:
			renderNewItems(storeBatch);
			break;
		case 2:
			storeItemTouchRegions = new Rectangle[0];
			break;
		case 3:
			// Frame 47 is drawn at memberButton's offset inside the item background before the
			// member items.
			market.drawFrame(storeBatch, 47, frameX + itemBgRect.x + memberButton.x, frameY + itemBgRect.y + memberButton.y);
			renderMemberItems(storeBatch);
			break;
		default:
			break;
		}
	}

	private void renderCategoryItems3(SpriteBatch storeBatch) {
		getItemsList();
		switch (getTabIndex()) {
		case 0:
			renderAllItems(storeBatch);
			renderGems(storeBatch);
			break;
		case 1:
			renderNewItems(storeBatch);
			break;
		case 2:
			storeItemTouchRegions = new Rectangle[0];
			break;
		default:
			break;
		}
	}

	/**
	 * Rendering all items box with there numbers and identification icon or text 
	 * @param storeBatch
	 */
	private void renderAllItems(SpriteBatch storeBatch) {
		int x, y, itemCount, listStartX;
		// Only entity categories 0 to 5 are drawn here; the gems category is left to renderGems.
		if (getCategoryIndex() < 6) {
			// The category's range covers an inclusive span of game.active_entity. For example,
			// 10..19 gives 19 - 10 + 1 = 10 boxes.
			Point point = game.enitity_suppoter[getCategoryIndex()].getRange();
			int itemLength = (point.y - point.x) + 1;

			// The array is sized only when null. setCategoryIndex resets it, so each newly chosen
			// category gets an array of its own length.
			if (storeItemTouchRegions == null) {
				storeItemTouchRegions = new Rectangle[itemLength];
			}

			game.font[Font.ALL_ITEMS].draw(storeBatch, " ", 0, 0);
			/**
			 * Scissor start
			 */
			int scsrY = (frameY + itemBgRect.y + leftRect.y) + leftRect.height;
			Gdx.gl.glScissor(frameX + itemBgRect.x, Gdx.graphics.getHeight() - scsrY,
					frameX + itemBgRect.x + itemBgRect.width, leftRect.height);
			// itemCount walks the entity indexes from the range start, one per box in order.
			itemCount = point.x;
			listStartX = (frameX + itemBgRect.x) + leftRect.x;
			// itemPadding is a double, so the scrolled start position is truncated to whole
			// pixels.
			y = (int) ((frameY + itemBgRect.y + leftRect.y) + itemPadding);
			for (int i = 0; i < storeItemTouchRegions.length; i++) {

				// Two-column layout: an even i starts a new row in the left column and moves y
				// down one box height, except for the first row; an odd i reuses that row in the
				// right column. So i = 0, 1 share row 0 and i = 2, 3 share row 1.
				if ((i % 2) == 0) {

					x = (frameX + itemBgRect.x) + leftRect.x;
					if (i > 0) {

						y = y + market.getDecoder().getFrameHeight(16);
					}
				} else {
					x = (frameX + itemBgRect.x) + rightRect.x;
				}

				market.drawFrame(storeBatch, 16, x, y);
				renderItems(storeBatch, itemCount, x, y);
				itemCount++;

				// Like the category buttons, each box's region is recorded on its first draw and
				// afterwards moved by updateItemTouchRegions.
				if (storeItemTouchRegions[i] == null) {
					storeItemTouchRegions[i] = new Rectangle(x, y,
							market.getDecoder().getFrameWidth(16), market.getDecoder()
									.getFrameHeight(16));
				}

			}
			/**
			 * Scissor End
			 */
			game.font[Font.ALL_ITEMS].draw(storeBatch, " ", 0, 0);
		}
	}

	/**
	 * Rendering New items or Not
	 * @param storeBatch
	 */
	private void renderNewItems(SpriteBatch storeBatch) {
		// Unlike renderAllItems, this draws the entity indexes listed in itemIndexes and rebuilds
		// every region each frame. It relies on getItemsList having sized storeItemTouchRegions to
		// itemIndexes.length.
		if (getCategoryIndex() < 6) {
			game.font[Font.NEW_ITEMS].draw(storeBatch, " ", 0, 0);
			int scsrY = (frameY + itemBgRect.y + leftRect.y) + leftRect.height;
			Gdx.gl.glScissor(frameX + itemBgRect.x, Gdx.graphics.getHeight() - scsrY,
					frameX + itemBgRect.x + itemBgRect.width, leftRect.height);
			int x, y, listStartX;
			listStartX = (frameX + itemBgRect.x) + leftRect.x;
			y = (int) ((frameY + itemBgRect.y + leftRect.y) + itemPadding);
			for (int i = 0; i < storeItemTouchRegions.length; i++) {

				if ((i % 2) == 0) {
					x = (frameX + itemBgRect.x) + leftRect.x;
					if (i > 0) {
						y = y + market.getDecoder().getFrameHeight(16);
					}
				} else {
					x = (frameX + itemBgRect.x) + rightRect.x;
				}

				market.drawFrame(storeBatch, 16, x, y);
				renderItems(storeBatch, itemIndexes[i], x, y);
				storeItemTouchRegions[i] = new Rectangle(x, y,
						market.getDecoder().getFrameWidth(16), market
								.getDecoder().getFrameHeight(16));
			}
			game.font[Font.NEW_ITEMS].draw(storeBatch, " ", 0, 0);
		}
	}

	/**
	 * Items which are on sale
	 * @param storeBatch
	 */
	private void renderSaleItems(SpriteBatch storeBatch) {
		if (getCategoryIndex() < 6) {
			game.font[Font.SALE_ITEMS].draw(storeBatch, " ", 0, 0);
			int scsrY = (frameY + itemBgRect.y + leftRect.y) + leftRect.height;
			Gdx.gl.glScissor(frameX + itemBgRect.x, Gdx.graphics.getHeight() - scsrY, frameX + itemBgRect.x + itemBgRect.width, leftRect.height);
			int x, y;
			x = (frameX + itemBgRect.x) + leftRect.x;
			y = (int) ((frameY + itemBgRect.y + leftRect.y) + itemPadding);
			// Frame 43 is drawn once in the right column, vertically centered in rightRect, and
			// only when the list has at least one entry.
			if (storeItemTouchRegions.length > 0) {
				market.drawFrame(storeBatch, 43, frameX + itemBgRect.x + rightRect.x, frameY + itemBgRect.y + rightRect.y + ((rightRect.height - market.getDecoder().getFrameHeight(43)) >> 1));
			}

			// Sale items form a single left-hand column, with each box placed one box height below
			// the previous one.
			for (int i = 0; i < storeItemTouchRegions.length; i++) {
				market.drawFrame(storeBatch, 16, x, y);
				renderItems(storeBatch, itemIndexes[i], x, y);
				storeItemTouchRegions[i] = new Rectangle(x, y,
						market.getDecoder().getFrameWidth(16), market
								.getDecoder().getFrameHeight(16));
				// A single column advances every item, unlike the two-column renderers, which
				// advance only on even indexes.
				y += market.getDecoder().getFrameHeight(16);
			}
			game.font[Font.SALE_ITEMS].draw(storeBatch, " ", 0, 0);
		}
	}

	/**
	 * member Valuable Items
	 * @param storeBatch
	 */
	private void renderMemberItems(SpriteBatch storeBatch) {
		// Same two-column layout as renderNewItems, drawing the indexes that getItemsList put in
		// itemIndexes.
		if (getCategoryIndex() < 6) {
			game.font[Font.MEMBER_ITEMS].draw(storeBatch, " ", 0, 0);
			int scsrY = (frameY + itemBgRect.y + leftRect.y) + leftRect.height;
			Gdx.gl.glScissor(frameX + itemBgRect.x, Gdx.graphics.getHeight() - scsrY, frameX + itemBgRect.x + itemBgRect.width, leftRect.height);
			int x, y, listStartX;
			listStartX = (frameX + itemBgRect.x) + leftRect.x;
			y = (int) ((frameY + itemBgRect.y + leftRect.y) + itemPadding);
			for (int i = 0; i < storeItemTouchRegions.length; i++) {

				if ((i % 2) == 0) {

					x = (frameX + itemBgRect.x) + leftRect.x;
					if (i > 0) {
						y = y + market.getDecoder().getFrameHeight(16);
					}
				} else {
					x = (frameX + itemBgRect.x) + rightRect.x;
				}

				market.drawFrame(storeBatch, 16, x, y);
				renderItems(storeBatch, itemIndexes[i], x, y);
				storeItemTouchRegions[i] = new Rectangle(x, y,
						market.getDecoder().getFrameWidth(16), market
								.getDecoder().getFrameHeight(16));
			}
			game.font[Font.MEMBER_ITEMS].draw(storeBatch, " ", 0, 0);
		}
	}
	@SuppressWarnings("unused")
	/**
	 * Rendering of the purchase items in the gems category
	 * @param storeBatch
	 */
	private void renderGems(SpriteBatch storeBatch) {
		// Draws only for the gems category, index 6 or above.
		if (getCategoryIndex() >= 6) {
			if (storeItemTouchRegions == null) {
				// Sized from gemsIndexes, so getGemsList must have run first, either through
				// initializeAfterDecode or by touching category 6.
				storeItemTouchRegions = new Rectangle[gemsIndexes.length];
			}

			game.font[Font.GEMS_LABEL].draw(storeBatch, " ", 0, 0);
			/**
			 * start scissor
			 */
			int scsrY = (frameY + itemBgRect.y + leftRect.y) + leftRect.height;
			Gdx.gl.glScissor(frameX + itemBgRect.x, Gdx.graphics.getHeight() - scsrY,
					frameX + itemBgRect.x + itemBgRect.width, leftRect.height);

			int x, y, listStartX;
			listStartX = (frameX + itemBgRect.x) + leftRect.x;
			y = (int) ((frameY + itemBgRect.y + leftRect.y) + itemPadding);
			for (int i = 0; i < storeItemTouchRegions.length; i++) {

				if ((i % 2) == 0) {

					x = (frameX + itemBgRect.x) + leftRect.x;
					if (i > 0) {
						y = y + market.getDecoder().getFrameHeight(16);
					}
				} else {
					x = (frameX + itemBgRect.x) + rightRect.x;
				}

				// Gem offers use box frame 42, and renderPurchases draws the icon, label and text
				// inside it.
				market.drawFrame(storeBatch, 42, x, y);
				renderPurchases(storeBatch, gemsIndexes[i], x, y);

				if (storeItemTouchRegions[i] == null) {
					storeItemTouchRegions[i] = new Rectangle(x, y,
							market.getDecoder().getFrameWidth(16),
							market.getDecoder().getFrameHeight(16));
				}
			}
			/**
			 * end of scissor
			 */
			game.font[Font.GEMS_LABEL].draw(storeBatch, " ", 0, 0);
		}
	}

	/**
	 * Rendering all values of different object decors
	 * @param storeBatch
	 * @param objectIndex
	 * @param x
	 * @param y
	 */
	private void renderItems(SpriteBatch storeBatch, int objectIndex, int x,
			int y) {
		String costValue, timerValue;
		// objectIndex is an index into game.active_entity, either taken from a category range or
		// from itemIndexes.
		EntityObject cObj = game.active_entity[objectIndex];
		//xCubeSprite getting of every object 
		XCubeSprite spriteObj = cObj.getObjectIcon();
		int percentage = cObj.getPercentageIncrement();

		// /for locking of object if socre is less then requir
		if (cObj.isObjectLockedByLevel(game.gScoreManager.getCurrentLevel())
				|| cObj.isObjectLockedByPlaceCount()) {
			// A locked item gets its icon at alpha 75 plus an overlay frame 18. The alpha stays
			// set on the entity's icon sprite, so the unlocked branch has to restore 255.
			spriteObj.setAlpha((short) 75);

			market.drawFrame(storeBatch, 18, x, y);

		}

		else {
			spriteObj.setAlpha((short) 255);
		}
		// / entity icon, centered in the icon area
		int frameWidth = spriteObj.getDecoder().getFrameWidth(1);
		int frameHeight = spriteObj.getDecoder().getFrameHeight(1);
		// The icon is centered in iconRect by adding half the leftover space on each axis; an
		// 80-pixel area and a 60-pixel frame give (80 - 60) >> 1 = 10.
		spriteObj.drawFrame(storeBatch, 1, iconRect.x + x + ((iconRect.width - frameWidth) >> 1),
				iconRect.y + y + ((iconRect.height - frameHeight) >> 1));
		
		// / Entity label
		game.font[Font.OBJECT_LABEL].drawWrapped(storeBatch, cObj.getLabel(),
				labelRect.x + x, labelRect.y + y, labelRect.width,
				BitmapFont.HAlignment.CENTER);

		// // Cost Label, or "Free" if there is no cost
		if (cObj.isCostOnCash() && cObj.getCost_Cash() != 0) {
			// A cash price is shown when the item costs cash and that price is nonzero. Otherwise
			// a nonzero coin price is shown, and otherwise the text is "Free". Math.abs shows
			// negative stored prices as positive.
			costValue = new StringBuilder(String.valueOf(
					Math.abs(cObj.getCost_Cash())).toString()).toString();

			// Frame 15 is drawn at unlockCostRect when the price is more than the player's cash;
			// the coin branch below does the same with coins.
			if (Math.abs(cObj.getCost_Cash()) > (game.gScoreManager.getCash())) {
				market.drawFrame(
						storeBatch,
						15,
						unlockCostRect.x + x,
						unlockCostRect.y + y);
			}
			// Frame 26 accompanies cash amounts and frame 25 coin amounts, here and in the unlock
			// section.
			market.drawFrame(storeBatch, 26, costRect.x + x, costRect.y + y);

		} else if (cObj.getCost_Coins() != 0) {
			costValue = new StringBuilder(String.valueOf(
					Math.abs(cObj.getCost_Coins())).toString()).toString();
			if (Math.abs(cObj.getCost_Coins()) > (game.gScoreManager.getCoins())) {
				market.drawFrame(
						storeBatch,
						15,
						unlockCostRect.x + x,
						unlockCostRect.y + y);
			}
			market.drawFrame(storeBatch, 25, costRect.x + x, costRect.y + y);
		} else {
			costValue = "Free";

		}

		game.font[Font.OBJECT_COST].setColor(Color.WHITE);
		// The cost text is shifted right by one sixteenth of costRect's width and centered
		// vertically from its measured height.
		game.font[Font.OBJECT_COST].drawWrapped(storeBatch,
				costValue,
				costRect.x + x + (costRect.width >> 4),
				costRect.y + y+ ((costRect.height - game.font[Font.OBJECT_COST].getBounds(costValue).height) / 2.0f),costRect.width,BitmapFont.HAlignment.CENTER);
		/**
		 * getting value from object instances variables
		 */
		if (cObj.getCode().equals("o4")) {
			game.font[Font.FORMFLAT_LABEL].setColor(Color.BLACK);
			game.font[Font.FORMFLAT_LABEL].drawWrapped(storeBatch,
					"Farm magical crop to get goods,"
							+ "these are needed to run business.",
					incomeRect.x + x, incomeRect.y + y,
					incomeRect.width + (incomeRect.width >> 2),
					BitmapFont.HAlignment.LEFT);

		}
		game.font[Font.OBJECT_INCOME].setColor(Color.BLACK);

		// // Recurring income on coins or goods
		if (cObj.isRecurringIncomeOnCoins()
				&& cObj.getRecurring_Income_Coins() >= 0) {
			int income = cObj.getRecurring_Income_Coins();
			String itemIncomStr = new StringBuilder(String.valueOf(income)).toString();
			market.drawFrame(storeBatch, 25, incomeRect.x + x, incomeRect.y + y);

			game.font[Font.OBJECT_INCOME].drawWrapped(storeBatch, itemIncomStr, incomeRect.x + x, incomeRect.y + y
					+ (game.font[Font.OBJECT_INCOME].getBounds(itemIncomStr).height / 2.0f),
					incomeRect.width, BitmapFont.HAlignment.CENTER);

		} else if (cObj.getRecurring_Income_Goods() > 0) {
			int income = cObj.getRecurring_Income_Goods();
			String itemIncomStr = new StringBuilder(String.valueOf(income)).toString();

			market.drawFrame(storeBatch, 24, incomeRect.x + x,	incomeRect.y + y);

			game.font[Font.OBJECT_INCOME].drawWrapped(storeBatch, itemIncomStr,incomeRect.x + x, incomeRect.y + y
					+ (game.font[Font.OBJECT_INCOME].getBounds(itemIncomStr).height / 2.0f),
					incomeRect.width, BitmapFont.HAlignment.CENTER);
		}

		// // // /Interval Time
		int time = cObj.getTime_Collection();
		// The collection time is drawn only when positive, formatted through the "~ Min" template
		// by StringUtils.getString.
		if (time > 0) {
			timerValue = StringUtils.getString("~ Min", time);
			market.drawFrame(storeBatch, 27, timerRect.x + x, timerRect.y + y);

			game.font[Font.OBJECT_TIME].drawWrapped(
					storeBatch,
					timerValue,
					timerRect.x + x,
					timerRect.y + y
							+ (game.font[Font.OBJECT_TIME].getBounds(
									time + "").height / 2.0f),
					timerRect.width, BitmapFont.HAlignment.CENTER);

		}

		// / Total Valid population
		String populaton;
		int population = cObj.getPopulation();
		// Population, added population and goods cost all draw into populationRect, so when more
		// than one applies they overlap and the later one paints over the earlier.
		if (population > 0) {
			market.drawFrame(storeBatch, 29, populationRect.x + x, populationRect.y + y);
			populaton = new StringBuilder(String.valueOf(population)).toString();
			game.font[Font.POPULATION_LABEL].setColor(Color.BLACK);
			game.font[Font.POPULATION_LABEL].drawWrapped(
					storeBatch,
					populaton,
					populationRect.x + x,
					populationRect.y + y
							+ ((populationRect.height - game.font[Font.POPULATION_LABEL]
									.getWrappedBounds(populaton,
											populationRect.width).height) / 2.0f),
					populationRect.width, BitmapFont.HAlignment.CENTER);

		}

		// // /Number of People Added
		int incPopulation = cObj.getAddPopulation();
		if (incPopulation > 0) {
			market.drawFrame(storeBatch, 29, populationRect.x + x, populationRect.y + y);

			// Added population is shown with a leading plus sign, for example "+5".
			populaton = "+" + incPopulation;
			game.font[Font.MAX_POPULATION].setColor(Color.BLACK);
			game.font[Font.MAX_POPULATION].drawWrapped(
					storeBatch,
					populaton,
					populationRect.x + x,
					populationRect.y + y
							+ ((populationRect.height - game.font[Font.MAX_POPULATION]
									.getWrappedBounds(populaton,
											populationRect.width).height) / 2.0f),
					populationRect.width, BitmapFont.HAlignment.CENTER);

		}

		// / number of goods consumed
		int crops = cObj.getRecurring_Cost_Goods();
		if (crops != 0) {
			market.drawFrame(storeBatch, 24, populationRect.x + x, populationRect.y + y);
			// Goods cost is shown without its sign, so -3 and 3 both show as "3".
			populaton = Math.abs(crops) + "";
			game.font[Font.OBJECT_GOODS].setColor(Color.BLACK);
			game.font[Font.OBJECT_GOODS].drawWrapped(
					storeBatch,
					populaton,
					populationRect.x + x,
					populationRect.y + y
							+ ((populationRect.height - game.font[Font.OBJECT_GOODS]
									.getWrappedBounds(populaton,
											populationRect.width).height) / 2.0f),
					populationRect.width, BitmapFont.HAlignment.CENTER);
		}

		// / Decor percentage on income increase.
		if (percentage > 0) {
			// Items with a positive percentage get a sentence in the income area, with the
			// percentage filled into the template.
			String percentageString = StringUtils.getString(
					"Collect ~% extra by placing near your buildings.",
					percentage);
			game.font[Font.DECORE_PERCENTAGE].setColor(Color.BLACK);
			game.font[Font.DECORE_PERCENTAGE].drawWrapped(storeBatch,
					percentageString, incomeRect.x + x, incomeRect.y + y,
					incomeRect.width, BitmapFont.HAlignment.LEFT);
		}
		
		String costString = "";

		// / Level Value
		if (cObj.isObjectLockedByLevel(game.gScoreManager.getCurrentLevel())
				|| cObj.isObjectLockedByPlaceCount()) {		
			// Unlock details, shown only for locked items, are tested in a fixed order. First
			// comes a daily-reward item whose placed count equals its daily maximum, then a
			// non-daily item with no next unlock level (-1), then a nonzero cash unlock price,
			// then a nonzero coin price, and last a plain "Unlock at level N". A daily-reward item
			// below its maximum falls through to the price checks.
			market.drawFrame(storeBatch, 28, lockRect.x + x, lockRect.y + y);

			if (cObj.isDailyReward()
					&& (cObj.getCurrentObjectPlaceCount() == cObj
							.getDailyRewardMaxInstanceCount())) {
				costString = "Object will unlock with Daily Rewards";
				game.font[Font.OBJECT_UNLOCK].drawWrapped(
						storeBatch,
						costString,
						unlockRect.x + x,
						unlockRect.y + y,
									unlockRect.width + (unlockRect.width >> 2),
						BitmapFont.HAlignment.CENTER);
			} else if (!cObj.isDailyReward() && cObj.getNextUnlockLevel() == -1) {
				costString = "Object locked";
				game.font[Font.OBJECT_UNLOCK].drawWrapped(
						storeBatch,
						costString,
						unlockRect.x + x,
						unlockRect.y + y + unlockRect.height,
						unlockRect.width, BitmapFont.HAlignment.CENTER);
			}

			else if (cObj.isUnlockOnCash() && cObj.getUnlock_Cash() != 0) {
				// The cash unlock shows the amount below unlockRect with frame 26, "UnLock with"
				// in unlockRect, and the required level in levelRect.
				costValue = new StringBuilder(String.valueOf(Math.abs(cObj.getUnlock_Cash()))).toString();
				market.drawFrame(storeBatch, 26, unlockRect.x + x, unlockRect.y	+ y + unlockRect.height);
			
				game.font[Font.OBJECT_UNLOCK].drawWrapped(
						storeBatch,
						costValue,
						unlockRect.x + x,
						unlockRect.y + y + unlockRect.height,
						unlockRect.width, BitmapFont.HAlignment.CENTER);
				// Font Opject Unlock
				costString = "UnLock with";
				game.font[Font.OBJECT_UNLOCK].drawWrapped(storeBatch, costString,
						unlockRect.x + x, unlockRect.y + y, unlockRect.width,
						BitmapFont.HAlignment.CENTER);
				// Font object Unlock//levels
				costString = StringUtils.getString("Level ~",
						cObj.getNextUnlockLevel());
				game.font[Font.OBJECT_UNLOCK].drawWrapped(storeBatch, costString,
						levelRect.x + x, levelRect.y + y, levelRect.width,
						BitmapFont.HAlignment.CENTER);

			} else if (cObj.getUnlock_Coins() != 0) {
				// The coin unlock uses the same texts; only the frame 25 icon is placed at
				// unlockRect itself rather than below it.
				costValue = new StringBuilder(String.valueOf(Math.abs(cObj.getUnlock_Coins()))).toString();
				market.drawFrame(storeBatch, 25, unlockRect.x + x, unlockRect.y + y);
				
				game.font[Font.OBJECT_UNLOCK].drawWrapped(
						storeBatch,
						costValue,
						unlockRect.x + x,
						unlockRect.y + y + unlockRect.height,
						unlockRect.width, BitmapFont.HAlignment.CENTER);
				// Font Opject Unlock
				costString = "UnLock with";
				game.font[Font.OBJECT_UNLOCK].drawWrapped(storeBatch, costString,
						unlockRect.x + x, unlockRect.y + y, unlockRect.width,
						BitmapFont.HAlignment.CENTER);

				// Font object Unlock//levels
				costString = StringUtils.getString("Level ~",
						cObj.getNextUnlockLevel());
				game.font[Font.OBJECT_UNLOCK].drawWrapped(storeBatch, costString,
						levelRect.x + x, levelRect.y + y, levelRect.width,
						BitmapFont.HAlignment.CENTER);
			}

			else {

				costString = StringUtils.getString("Unlock at level ~",
						cObj.getNextUnlockLevel());
				game.font[Font.OBJECT_UNLOCK].drawWrapped(storeBatch, costString,
						levelRect.x + x, unlockRect.y + y + unlockRect.height,
						unlockRect.width, BitmapFont.HAlignment.CENTER);
			}

	}

		// /Arrow Animation With Respect
		if (objectIndex == questShowMeItemIndex) {

			// The arrow is placed at the box's horizontal middle and centered vertically against
			// the height of frame 50.
			arrow.setPosX(x + (market.getDecoder().getFrameWidth(16) >> 1));
			arrow.setPosY(y + ((market.getDecoder().getFrameHeight(16) - market.getDecoder().getFrameHeight(50)) >> 1));
			arrow.drawAnim(storeBatch);

		}

	}

	/**
	 * rendering of a purchase item
	 * @param storeBatch
	 * @param price
	 * @param x
	 * @param y
	 */
	private void renderPurchases(SpriteBatch storeBatch, int price, int x,	int y) {
		// price is an index into game.active_purchase taken from gemsIndexes, not an amount.
		Purchases purchaseObj = game.active_purchase[price];
		XCubeSprite spriteObj = purchaseObj.getObjectSprite();
		// The icon is the module named in the first entry of the purchase sprite's module list,
		// drawn at iconRect.
		int[][] drawFrameList = spriteObj.getDecoder().getModuleList();
		spriteObj.drawModule(storeBatch, drawFrameList[0][0], iconRect.x + x,
				iconRect.y + y, 0, 0, 0, (byte) 0);

		// // Entity label
		game.font[Font.OBJECT_LABEL].drawWrapped(storeBatch, purchaseObj.getLabel(),
				labelRect.x + x, labelRect.y + y, labelRect.width,
				BitmapFont.HAlignment.CENTER);
		game.font[Font.PURCHAGE_LABEL].setColor(Color.BLACK);
		game.font[Font.PURCHAGE_LABEL].drawWrapped(
				storeBatch,
				purchaseObj.getText() + "",
				incomeRect.x + x,
				incomeRect.y + y + incomeRect.height,
				incomeRect.width, BitmapFont.HAlignment.CENTER);

		// Frame 51 marks offers flagged as best value, placed at bestValueRect.
		if (purchaseObj.isBestValue()) {
			market.drawFrame(storeBatch, 51, bestValueRect.x + x, bestValueRect.y + y);

		}
	}

	/**
	 * Touch updation Handler of Market
	 * @param touch
	 * @return true if the touch was handled
	 */
	public boolean updateInput(GameTouchEvent touch) {
		// The quest arrow is cleared on any touch. The handlers run in order through short-circuit
		// evaluation, so the first one that returns true stops the rest: window buttons, then
		// categories, then items.
		questShowMeItemIndex = -1;
		return uiIconUpdateInput(touch) || categoryUpdateInput(touch) || itemUpdateInput(touch);
	}
	
	private boolean uiIconUpdateInput(GameTouchEvent touch) {
		int touchX = touch.getX();
		int touchY = touch.getY();
		// Strict comparisons, so a touch exactly on a button's edge does not count as inside it.
		if (touchX > frameX + closeRect.x &&
			touchX < frameX + closeRect.x	+	closeRect.width &&
			touchY > frameY + closeRect.y &&
			touchY < frameY	+	closeRect.y	+	closeRect.height) {
			game.alert.setAlertType(-1);
		}

		// // // /** Annoncement Check Box */
		else if ((touchX > (frameX + anouncementRect.x))
				&& (touchX < ((frameX + anouncementRect.x) + anouncementRect.width))
				&& (touchY > (frameY + anouncementRect.y))
				&& (touchY < ((frameY + anouncementRect.y) + anouncementRect.height))) {
			// The announcement button opens alert 73 when the offer wall is enabled for the
			// current level, and alert 86 otherwise.
			if (MasterValues.showOfferWall(game.gScoreManager.getCurrentLevel())) {
				game.alert.setAlertType(73);
			} else {
				game.alert.setAlertType(86);
			}
		}

		// /**get Collectables Check Box */
		else if ((touchX > (frameX + collectableRect.x))
				&& (touchX < ((frameX + collectableRect.x) + collectableRect.width))
				&& (touchY > (frameY + collectableRect.y))
				&& (touchY < ((frameY + collectableRect.y) + collectableRect.height))) {
			// setPages is called before alert 8 opens.
			game.alert.setPages();
			game.alert.setAlertType(8);
		} else {
			return false;
		}
		return true;
	}
	
	private boolean categoryUpdateInput(GameTouchEvent touch) {
		int touchX = touch.getX();
		int touchY = touch.getY();
		// The outer band check skips the loop for touches above or below the column. The
		// per-button boxes are already in screen coordinates, and they exist only after
		// renderCategoryIcons has run.
		if((touchY	>=	(	(frameY	+	categoryRect.y	))	&&
		    touchY	<=	(	(frameY	+	categoryRect.y	)	+	categoryRect.height)
			)
		  ) {
			for (int i = 0; i < 7; i++) {
				if ((touchY >= (frameY + categoryRect.y))
						&& (touchY <= ((frameY + categoryRect.y) + categoryRect.height))
						&& (touchX > categoryTouchRegions[i].x)
						&& (touchX < (categoryTouchRegions[i].x + categoryTouchRegions[i].width))
						&& (touchY > categoryTouchRegions[i].y)
						&& (touchY < (categoryTouchRegions[i].y + categoryTouchRegions[i].height))) {
					setCategoryIndex(i);
					// The gem list is rebuilt on entering category 6 because whether offer-wall
					// entries appear depends on the current level.
					if (i == 6)
						getGemsList();
					// Scrolling resets to the top. setCategoryIndex has already set the item
					// regions to null, so the next render rebuilds them.
					itemPadding = 0;
					return true;
				}
			}
		}
		return false;
	}
	
	private boolean itemUpdateInput(GameTouchEvent touch) {
		int touchX = touch.getX();
		int touchY = touch.getY();
		// Only touches within the visible list band can hit an item, so boxes scrolled out of view
		// but still in the array are ignored.
		if ((touchY >= (frameY + itemBgRect.y + leftRect.y))
				&& (touchY	<=	((frameY + itemBgRect.y + leftRect.y) + leftRect.height)))
		{
			for (int i = 0; i < storeItemTouchRegions.length; i++) {
				if ((touchY >= (frameY + itemBgRect.y + leftRect.y))
						&& (touchX > storeItemTouchRegions[i].x)
						&& (touchX < (storeItemTouchRegions[i].x + storeItemTouchRegions[i].width))
						&& (touchY > storeItemTouchRegions[i].y)
						&& (touchY < (storeItemTouchRegions[i].y + storeItemTouchRegions[i].height))) {
					
					// The box position maps to an entity index from the category range start; with
					// range 10..19, box 3 gives 13.
					Point point = game.enitity_suppoter[getCategoryIndex()].getRange();
					setItemIndex(point.x + i);
					if (getCategoryIndex() < 6) {
						EntityObject obj = game.active_entity[getItemIndex()];
						// When the icon image name starts with "00", or isScoreUpdateOnPurchase
						// returns false, the method returns false so the touch is reported as
						// unhandled.
						if (obj.getObjectIcon().getImageName().startsWith("00")
								|| !game.gScoreManager.isScoreUpdateOnPurchase(obj)) {
							return false;
						}
						// For an unlocked item: if isCurrentPopulationBalanced passes, the object
						// is placed at an automatically chosen cell, the alert type is set to -1
						// and the game enters state 4. Otherwise sound effect 6 plays and alert 70
						// opens. Either way the touch is consumed.
						if (!(obj.isObjectLockedByLevel(game.gScoreManager.getCurrentLevel()) || obj
								.isObjectLockedByPlaceCount())
								) {
							if (game.gScoreManager.isCurrentPopulationBalanced(obj)) {
								processGameObjSelection((byte) -1, (byte) -1);
								game.alert.setAlertType(-1);
								game.setState((byte) 4);
							}
							else  {
								game.audio.playEffect(6);
								game.alert.setAlertType(70);
							}
							return true;
						}
						// For a locked item, a daily-reward item only logs a message. An item with
						// a next unlock level opens alert 68 when it has a cash or coin unlock
						// price, or alert 69 when it has none. Anything else only logs.
						if (obj.isDailyReward()) {
							Debug.infoMsg("OBJECT WILL UNLOCK WITH DAILY REWARD");
						} else if (obj.getNextUnlockLevel() != -1) {
							if (((obj.getUnlock_Cash() != 0) || (obj
									.getUnlock_Coins() != 0))) {
								game.alert.setAlertType(68);
							} else {
								game.alert
										.setAlertType(69);
							}
						} else {
							Debug.infoMsg(" OBJECT CAN'T BE UNLOCKED ");
						}
						return true;
					} 
					else {
						// In the gems category the box position maps through gemsIndexes to a
						// purchase. ParamType -1 marks the offer-wall entry, which opens the
						// native offer wall when it is enabled for the level and shows a toast
						// otherwise.
						Purchases obj = game.active_purchase[gemsIndexes[i]];
						if (obj.getParamType() == -1) {
							if (MasterValues.showOfferWall(game.gScoreManager
									.getCurrentLevel())) {
								game.alert.setAlertType(-1);
								game.nativeUi.showOfferWall();
							} else {
								game.nativeUi.showToast("Offer wall disabled");
							}

							return true;
						}
						// Any other offer stores the purchase type and quantity on the alert and
						// sets itemIndex to the purchase index, replacing the entity-based value
						// set above, before opening alert 64.
						game.alert.setPurchaseType("STORE_CASH");
						setItemIndex(gemsIndexes[i]);
						game.alert.setPurchaseQuantity(obj.getQuantity());
						game.alert.setAlertType(64);
						return true;
					}
				}
			}
		}
		return false;
	}

	private boolean tabUpdateInput(GameTouchEvent touch) {
		int touchX = touch.getX();
		int touchY = touch.getY();
		for (int i = 0; i < tabsTouchRegion.length; i++) {
			// Tab regions are stored relative to the item background, so frameX and frameY plus
			// itemBgRect's offset are added before comparing.
			if ((touchX > ((frameX + itemBgRect.x) + tabsTouchRegion[i].getX()))
					&& (touchX < (((frameX + itemBgRect.x) + tabsTouchRegion[i]
							.getX()) + tabsTouchRegion[i].getWidth()))
					&& (touchY > ((frameY + itemBgRect.y) + tabsTouchRegion[i].getY()))
					&& (touchY < (((frameY + itemBgRect.y) + tabsTouchRegion[i]
							.getY()) + tabsTouchRegion[i].getHeight()))) {
				setTabIndex(i);
				// Changing the tab resets the list scroll to the top.
				itemPadding = 0;
				return true;
			}
		}
		return false;
	}

	/**
	 * Selection of objects actually after the purchasing 
	 * @param row
	 * @param col
	 */
	public void processGameObjSelection(byte row, byte col) {
		// // creating object according to the givins row and col values.
		EntityObject entityObj = game.active_entity[getItemIndex()];

		// A row and column of -1, -1 ask for an automatic cell from generateRowCol, which is how a
		// market touch places an item.
		if (row == -1 && col == -1) {
			Point point = generateRowCol(entityObj);
			row = (byte) point.x;
			col = (byte) point.y;
		}
		/**
		 * map position of the grid cell
		 */
		int x = game.map.getX(row, col);
		int y = game.map.getY(row, col);

		/**
		 * offset to the bottom corner of the object's grid footprint
		 */
		x += (entityObj.getGridWidth() + 1) * 26;
		y += 26;

		y += 2;

		/**
		 * move from grid position to the sprite's top-left corner
		 */
		x -= entityObj.getSpriteWidth();
		y -= entityObj.getSpriteHeight();

		GameObject gObj = createGameObject(x, y);
		prepareGameObject(gObj, GameObjectManager.getObjectType(entityObj.getGroupCode()), row, col);

		// The new object is handed to the object manager as its temporary object with mode 1.
		game.gObjManager.setTempObj(gObj, (byte) 1);
		// The camera is left alone while a saved game is restoring. Otherwise it pans slowly so
		// the sprite, scaled by the zoom, ends up centered: an 800-pixel screen, 200-pixel sprite
		// and zoom 1 give x - (800 - 200) / 2 = x - 300.
		if (!SocialGame.isGameRestoring) {
			GameCamera.setSlowMotion(true);
			game.camera.setDestination(x - ((Gdx.graphics.getWidth() - ((int) (entityObj.getSpriteWidth() / game.camera.getZoom())) >> 1)), y	- ((Gdx.graphics.getHeight() - ((int) (entityObj.getSpriteHeight() / game.camera.getZoom())) >> 1)), 0);
		}
	}

	/**
	 * storing those rows and columns into the object which are in view 
	 * @param entityObj
	 * @return
	 */
	public Point generateRowCol(EntityObject entityObj) {
		byte row, col;

		// When the visible map has entries, the middle entry is used, holding a row in slot 0 and
		// two column bounds in slots 1 and 2. The row is moved down by half the footprint height
		// only if the result is a valid row.
		if (game.map.getVisibleMapLength() != 0) {
			row = game.map.getVisibleMap()[game.map.getVisibleMapLength() >> 1][0];
			byte tempRow = GameMap.getRowDownValue(
					game.map.getVisibleMap()[game.map.getVisibleMapLength() >> 1][0],
					(byte) (entityObj.getGridHeight() / 2));
			if (GameMap.isValidRow(tempRow)) {
				row = tempRow;
			}

			// For a column span of two or more, the column is the smaller bound plus half the span
			// minus one; bounds 10 and 20 give 10 + 5 - 1 = 14. A span of 0 or 1 uses slot 1
			// directly. The result is then moved left by half the footprint width if that stays
			// valid.
			int value = Math.abs(game.map.getVisibleMap()[game.map.getVisibleMapLength() >> 1][2] - game.map.getVisibleMap()[game.map.getVisibleMapLength() >> 1][1]) >> 1;
			if (value == 0) {
				col = game.map.getVisibleMap()[game.map.getVisibleMapLength() >> 1][1];
			} else {
				col = (byte) ((Math.min(game.map.getVisibleMap()[game.map.getVisibleMapLength() >> 1][1], game.map.getVisibleMap()[game.map.getVisibleMapLength() >> 1][2])) + (value) - 1);
			}
			
			byte tempCol = GameMap.getColLeftValue(col,(byte) (entityObj.getGridWidth() / 2));
			if (GameMap.isValidCol(tempCol)) {
				col = tempCol;
			}
		} else {
			// With no visible rows, the cell comes from the camera position. Above the lower
			// threshold it is pinned near the first rows or columns; beyond the upper threshold it
			// is pinned footprint-size - 1 cells from index 49. Otherwise customBinarySearch looks
			// up the camera's coordinate.
			if (game.camera.getPostion().y + Gdx.graphics.getHeight()	< 170) { 
				row = game.map.getRow((byte) (entityObj.getGridHeight() - 1));
			} else if (game.camera.getPostion().y > 1570) {
				row = game.map.getRow((byte) (49 - (entityObj.getGridHeight() - 1)));
			} else {
				row = game.map.customBinarySearch(
						(int) game.camera.getPostion().y, (byte) 0, false);
			}
			if (game.camera.getPostion().x + Gdx.graphics.getWidth() < 0) {
				col = game.map.getCol((byte) (entityObj.getGridWidth() - 1));
			} else if (game.camera.getPostion().x > 2600) {
				col = game.map.getCol((byte) (49 - (entityObj.getGridWidth() - 1)));
			} else {
				col = game.map.customBinarySearch(
						(int) game.camera.getPostion().x, (byte) 1, false);
			}
		}

		// The footprint is kept inside 50 rows and 50 columns: when row + height - 1 reaches 50,
		// the row becomes 50 - height, so height 3 at row 49 moves to row 47. The same applies to
		// columns.
		if (((entityObj.getGridHeight() + row) - 1) >= 50) {
			row = (byte) (((50 - (entityObj.getGridHeight() + row)) + row));
		}
		if (((entityObj.getGridWidth() + col) - 1) >= 50) {
			col = (byte) (((50 - (entityObj.getGridWidth() + col)) + col));
		}
		return new Point(row, col);
	}

	/**
	 * Creating new gameObjects 
	 */
	public GameObject createGameObject(int objX, int objY) {
		EntityObject obj = game.active_entity[getItemIndex()];
		XCubeSprite spriteObj = obj.getObjectSprite();
		XCubeAnimation objAnim = null;

		// The object is animated with the first animation in its sprite's list, or with no
		// animation when the sprite has none.
		if (spriteObj.getDecoder().getAnimList().length > 0) {
			objAnim = new XCubeAnimation(spriteObj, spriteObj.getDecoder().getAnimList()[0][0], objX, objY, -1, -1,
					-1, (byte) 1, true, -1);
		}
		int eIndex = getItemIndex();

		// The object stores the entity index it was built from, which prepareGameObject uses to
		// look up the sprite again.
		return new GameObject(eIndex, objX, objY, objAnim,
				++genObjectID);

	}

	
	/**
	 * Preparing the game object on the basis of selected object and integration of another operations too
	 * @param object
	 * @param objectType
	 * @param row
	 * @param col
	 */
	public void prepareGameObject(GameObject object, byte objectType, byte row, byte col) {
		// objectType comes from the entity's group code. Types 0 to 2 choose tap or timer state
		// handlers from GameManager.getConstructionType(): tap handlers loop from index 2 and
		// timer handlers from index 1. Types 3, 4, 5 and 7 use one fixed handler set looping from
		// index 0, and any other type leaves the handlers unset.
		object.setRow(row);
		object.setCol(col);
		int percentInc =0;
		Rectangle doorRect = new Rectangle();
		switch (objectType) {
		case 0:
			if (GameManager.getConstructionType() == 0) {
				object.setStateHandler(GameObject.HOUSE_TAP_STATES);
				object.setStateHandlerLoopStartIdx((byte) 2);
				object.setAutoBubbleStateHandler(GameObject.HOUSE_TAP_BUBBLE_AUTO);
				object.setUIBubbleStateHandler(GameObject.HOUSE_TAP_BUBBLE_UI);
			} else {
				object.setStateHandler(GameObject.HOUSE_TIMER_STATES);
				object.setStateHandlerLoopStartIdx((byte) 1);
				object.setAutoBubbleStateHandler(GameObject.HOUSE_TIMER_BUBBLE_AUTO);
				object.setUIBubbleStateHandler(GameObject.HOUSE_TIMER_BUBBLE_UI);
			}
			object.setPercentIncrement(percentInc);
			// A door point is set before getDoorPoint() is used below, when the connector cell is
			// filled in.
			object.setDoorPoint( new DoorPoint((byte) -1, (byte) -1));
			XCubeSprite sprite = game.active_entity[object.getEntityItemIndex()].getObjectSprite();
			 // The door is the first entry of the second module in the frame whose index equals
			 // the length of the frame list. Its rectangle, offset by the object's draw position,
			 // is converted to the grid cell stored as the door.
			 int doorFillId = sprite.getDecoder().getFrameModuleList(sprite.getDecoder().getFrameList().length)[1][0];
			 sprite.getDecoder().updateFrameModule(doorFillId, sprite.getDecoder().getFrameList().length, doorRect);
			Point gridPoint = game.map.getGridLoc(object.getDrawX() + doorRect.x, object.getDrawY() + doorRect.y, false);		
			object.setDoorPoint((byte)gridPoint.x,(byte)gridPoint.y);
			// A door in the right half of that frame faces direction 2, connecting to the cell one
			// column right on the door's row. Otherwise it faces direction 1, connecting to the
			// cell one row down on the door's column.
			if (doorRect.x > sprite.getDecoder().getFrameWidth(sprite.getDecoder().getFrameList().length) >> 1) {
				object.setDoorDirection((byte) 2);
				object.getDoorPoint().setConnectorRow(object.getDoorPoint().getRow());
				object.getDoorPoint().setConnectorCol(GameMap.getColRightValue(object.getCol(),(byte) 1));
			} else {
				object.setDoorDirection((byte) 1);
				object.getDoorPoint().setConnectorRow(GameMap.getRowDownValue(object.getRow(), (byte) 1));
				object.getDoorPoint().setConnectorCol(object.getDoorPoint().getCol());
			}
			break;
		case 1:
			if (GameManager.getConstructionType() == 0) {
				object.setStateHandler(GameObject.BUSINESS_TAP_STATES);
				object.setStateHandlerLoopStartIdx((byte) 2);
				object.setAutoBubbleStateHandler(GameObject.BUSINESS_TAP_BUBBLE_AUTO);
				object.setUIBubbleStateHandler(GameObject.BUSINESS_TAP_BUBBLE_UI);
			} else {
				object.setStateHandler(GameObject.BUSINESS_TIMER_STATES);
				object.setStateHandlerLoopStartIdx((byte) 1);
				object.setAutoBubbleStateHandler(GameObject.BUSINESS_TIMER_BUBBLE_AUTO);
				object.setUIBubbleStateHandler(GameObject.BUSINESS_TIMER_BUBBLE_UI);
			}
			object.setPercentIncrement(percentInc);
			sprite = game.active_entity[object.getEntityItemIndex()].getObjectSprite();
			// A business gets a door only when that frame has at least two modules; otherwise its
			// door point is null, like town buildings, decors, animals, trees and crops.
			if (sprite.getDecoder().getFrameModuleList(
					sprite.getDecoder().getFrameList().length).length < 2) {
				object.setDoorPoint(null);
			} else {
				object.setDoorPoint(new DoorPoint((byte) -1, (byte) -1) );
				doorFillId = sprite.getDecoder().getFrameModuleList(
						sprite.getDecoder().getFrameList().length)[1][0];
				sprite.getDecoder().updateFrameModule(doorFillId,sprite.getDecoder().getFrameList().length, doorRect);

				gridPoint = game.map.getGridLoc(object.getDrawX()
						+ doorRect.x, object.getDrawY() + doorRect.y, false);
				
				object.setDoorPoint((byte)gridPoint.x,(byte) gridPoint.y);

				if (doorRect.x > sprite.getDecoder().getFrameWidth(sprite.getDecoder().getFrameList().length) >> 1) {
					
					object.setDoorDirection((byte) 2);
					object.getDoorPoint().setConnectorRow(object.getDoorPoint().getRow());
					object.getDoorPoint().setConnectorCol(GameMap.getColRightValue(object.getCol(),
											(byte) 1));
				} else {
					object.setDoorDirection((byte) 1);
					object.getDoorPoint().setConnectorRow(GameMap.getRowDownValue(object.getRow(),(byte) 1));
					object.getDoorPoint().setConnectorCol(object.getDoorPoint().getCol());
				}
			}
			break;
		case 2:
			if (GameManager.getConstructionType() == 0) {
				object.setStateHandler(GameObject.TOWN_BUILDINGS_TAP_STATES);
				object.setStateHandlerLoopStartIdx((byte) 2);
				object.setAutoBubbleStateHandler(GameObject.TOWN_BUILDINGS_TAP_BUBBLE_AUTO);
				object.setUIBubbleStateHandler(GameObject.TOWN_BUILDINGS_TAP_BUBBLE_UI);
			} else {
				object.setStateHandler(GameObject.TOWN_BUILDINGS_TIMER_STATES);
				object.setStateHandlerLoopStartIdx((byte) 1);
				object.setAutoBubbleStateHandler(GameObject.TOWN_BUILDINGS_TIMER_BUBBLE_AUTO);
				object.setUIBubbleStateHandler(GameObject.TOWN_BUILDINGS_TIMER_BUBBLE_UI);
			}
			object.setPercentIncrement(percentInc);
			object.setDoorPoint(null);
			break;
		case 3:
			object.setStateHandler(GameObject.DECORS_STATES);
			object.setStateHandlerLoopStartIdx((byte) 0);
			object.setAutoBubbleStateHandler(GameObject.DECORS_BUBBLE_AUTO);
			object.setUIBubbleStateHandler(GameObject.DECORS_BUBBLE_UI);
			object.setDoorPoint(null);
			break;
		case 4:
			object.setStateHandler(GameObject.ANIMALS_STATES);
			object.setStateHandlerLoopStartIdx((byte) 0);
			object.setAutoBubbleStateHandler(GameObject.ANIMALS_BUBBLE_AUTO);
			object.setUIBubbleStateHandler(GameObject.ANIMALS_BUBBLE_UI);
			object.setDoorPoint(null);
			break;
		case 5:
			object.setStateHandler(GameObject.TREES_STATES);
			object.setStateHandlerLoopStartIdx((byte) 0);
			object.setAutoBubbleStateHandler(GameObject.TREES_BUBBLE_AUTO);
			object.setUIBubbleStateHandler(GameObject.TREES_BUBBLE_UI);
			object.setDoorPoint(null);
			break;
		case 7:
			object.setStateHandler(GameObject.CROP_STATES);
			object.setStateHandlerLoopStartIdx((byte) 0);
			object.setAutoBubbleStateHandler(GameObject.CROPS_BUBBLE_AUTO);
			object.setUIBubbleStateHandler(GameObject.CROPS_BUBBLE_UI);
			object.setDoorPoint(null);
			// Placing a crop also records its entity index in GameObjectManager.farmPlotEntityIdx.
			GameObjectManager.farmPlotEntityIdx = object.getEntityItemIndex();
			break;
		}
	}

	/**
	 * Listening of touch Up and touch down scrolling of item Background and items touch regions too
	 */
	public boolean updateScroll( GameTouchEvent present_event,
			GameTouchEvent prev_event) {
		int storeItemCount = 0;
		int touchX = present_event.getX();
		int touchY = present_event.getY();

		/**
		 * scrolling category Handlers (for touch scrolling)
		 */
		if ((touchY >= (frameY + categoryRect.y))
				&& (touchY <= (frameY + categoryRect.y + categoryRect.height))
				&& (touchX >= (frameX + categoryRect.x))
				&& (touchX <= (frameX + categoryRect.x + categoryRect.width))
				&& (touchY > (frameY + categoryRect.y))
				&& (touchY < (frameY + categoryRect.y + categoryRect.height))) {
			// The column is seven buttons tall at frame height + 12 each, so the overflow is that
			// total minus the visible height; for example, 60-pixel buttons give 504 - 400 = 104
			// over a 400-pixel column. The drag distance is doubled and the offset is clamped to
			// the range -104 to 0.
			int height = market.getDecoder().getFrameHeight(10);
			int catLength = (height + 12) * 7;
			int dif = catLength - categoryRect.height;
			categoryPadding += (present_event.getY() - prev_event.getY()) * 2;
			if (categoryPadding >= 0) {
				categoryPadding = 0;
			}
			if (categoryPadding < -dif) {
				categoryPadding = -dif;
			}
			// After scrolling, the hit boxes are moved with the drawn buttons so touches keep
			// landing on them.
			updateCategoryTouchRegions();
			return true;
			// /slide effect for category Items
		} else if ((storeItemTouchRegions != null)
				&& (leftRect != null)
				&& (touchY >= (frameY + itemBgRect.y + leftRect.y))
				&& (touchY <= (frameY + itemBgRect.y + leftRect.y + leftRect.height))
				&& (touchX >= (frameX + itemBgRect.x + leftRect.x))
				&& (touchX <= (frameX + itemBgRect.x + leftRect.x
						+ rightRect.x + rightRect.width))) {
			 
			storeItemCount = storeItemTouchRegions.length;
			int boxHeight = getBoxHeight();
			// The grid height is the number of rows, ceil(count / 2), times the box height. Seven
			// items at 100 pixels give 400; when that fits in leftRect's height the method returns
			// false and nothing scrolls.
			int rowCount = (int) Math.ceil(storeItemCount / 2.0f);
			int minBoxUnits = rowCount * boxHeight;
			double dif = minBoxUnits - leftRect.height;
			if (dif <= 0)
				return false;
			// The drag is doubled as for categories and clamped between minus the overflow and 0.
			itemPadding += (present_event.getY() - prev_event.getY()) * 2;
			if (itemPadding >= 0)
				itemPadding = 0;
			if (itemPadding < -dif)
				itemPadding = -dif;
			updateItemTouchRegions();
			return true;
		}
		return false;
	}

	
	
/*************************Touch Listening for scrolling - start ********************************************/	
	private void updateCategoryTouchRegions() {

		// The button y positions are recomputed from the current padding using the same 12-pixel
		// gap as the drawing code.
		int y = frameY + categoryRect.y + categoryPadding;

		for (int i = 0; i < 7; i++) {
			categoryTouchRegions[i].setY(y);
			y += market.getDecoder().getFrameHeight(11) + 12;
		}
	}

	private void updateItemTouchRegions() {
		// The same row stepping as the renderers is used: boxes 0 and 1 share the first y, boxes 2
		// and 3 the next, and only y changes because columns never scroll sideways.
		int y = (int) ((frameY + itemBgRect.y + leftRect.y) + itemPadding);
		for (int i = 0; i < storeItemTouchRegions.length; i++) {

			if (((i % 2) == 0) && (i > 0)) {
				y = y + market.getDecoder().getFrameHeight(16);
			}
			storeItemTouchRegions[i].setY(y);
		}
	}
	
	/*************************Touch Listening for scrolling - end ********************************************/
	/**
	 * Collects the indexes of the purchase items shown in the gems category
	 */
	public void getGemsList() {
		// Two passes with identical conditions: the first counts matches so the array is exactly
		// sized, and the second fills it in active_purchase order. Offer-wall entries (paramType
		// -1) count only while the offer wall is enabled for the current level, and paramType 4
		// entries always count.
		int length = 0;
		for (int i = 0; i < game.active_purchase.length; i++) {
			Purchases gObj = game.active_purchase[i];
			if (gObj.getParamType() == -1
					&& MasterValues.showOfferWall(game.gScoreManager
							.getCurrentLevel())) {
				length++;
			}

			if (gObj.getParamType() == 4) {
				length++;
			}
		}

		gemsIndexes = new int[length];
		length = 0;
		for (int i = 0; i < game.active_purchase.length; i++) {
			Purchases gObj = game.active_purchase[i];

			if (gObj.getParamType() == -1
					&& MasterValues.showOfferWall(game.gScoreManager
							.getCurrentLevel())) {
				gemsIndexes[length] = i;
				length++;
			}

			if (gObj.getParamType() == 4) {
				gemsIndexes[length] = i;
				length++;
			}
		}

	}
	/**
	 * Getting item list on the basis of category
	 */
	private void getItemsList() {
		// Replaces both itemIndexes and storeItemTouchRegions with arrays of the length getCount
		// returns for the current category and tab. Tab 0 adds no indexes.
		int index = 0;
		EntityObject entityObj;
		if (getCategoryIndex() < 6) {
			Point point = game.enitity_suppoter[getCategoryIndex()].getRange();
			itemIndexes = new int[getCount(point)];

			storeItemTouchRegions = new Rectangle[itemIndexes.length];

			for (int i = 0; i < storeItemTouchRegions.length; i++) {

				entityObj = game.active_entity[point.x + i];

				switch (getTabIndex()) {
				case 0:
					break;
				case 1:
					if (!entityObj.isNew()) {
						itemIndexes[index] = point.x + i;
						index++;
					}
					break;
				case 2:
					if (!entityObj.isFeatured()) {
						itemIndexes[index] = point.x + i;
						index++;
					}
					break;
				case 3:
					if (!entityObj.isSale()) {
						itemIndexes[index] = point.x + i;
						index++;
					}
					break;
				default:
					break;
				}
			}
		}
	}
	private int getCount(Point point) {
		// Counts the entities passing the current tab's test; tab 0 and unknown tabs always give
		// 0.
		int length = (point.y - point.x) + 1;
		int index = 0;
		EntityObject entityObj;
		for (int i = 0; i < length; i++) {
			entityObj = game.active_entity[i];
			switch (getTabIndex()) {
			case 0:
				break;
			case 1:
				if (!entityObj.isNew())
					index++;
				break;
			case 2:
				if (!entityObj.isFeatured())
					index++;
				break;
			case 3:
				if (!entityObj.isSale())
					index++;
				break;
			default:
				break;
			}
		}
		return index;
	}
	
	public int getCategoryPadding() {

		return categoryPadding;
	}

	public void setCategoryPadding(int i) {
		categoryPadding = i;
	}

	public double getItemPadding() {
		return itemPadding;
	}
	
	public void setItemPadding(double d) {
		itemPadding = d;
	}
	
	/**
	 * setting Category Index
	 */
	public void setCategoryIndex(int index) {
		// Setting the region array to null makes the next render build one sized for the new
		// category.
		storeItemTouchRegions = null;
		categoryIndex = index;
	}
	
	/**
	 * getting Category Index
	 * @return int
	 */
	public int getCategoryIndex() {
		return categoryIndex;
	}

	/**
	 * setting Item Index
	 */
	public void setItemIndex(int index) {
		itemIndex = index;
	}
	/**
	 * getting Item Index
	 * @return int
	 */
	public int getItemIndex() {
		return itemIndex;
	}
	/**
	 * seting Quest index
	 */
	public void setQuestShowMeItemIndex(int index) {
		questShowMeItemIndex = index;
	}

	/**
	 * setTab index
	 */
	public void setTabIndex(int index) {
		tabIndex = index;
	}
	/**
	 * getting Tab Index
	 * @return int
	 */
	public int getTabIndex() {
		return tabIndex;
	}

	public int getBoxHeight() {
		// Height of item box frame 16, the row step used by scrolling and layout.
		return market.getDecoder().getFrameHeight(16);
	}

	public int getFrameHeight() {
		// Pitch of one category button, frame 10 plus the 12-pixel gap, matching the step used in
		// layout and scrolling.
		return market.getDecoder().getFrameHeight(10) + 12;
	}

	public XCubeSprite getMarketSprite() {
		return market;
	}

	public Rectangle getItemLoc(int id) {
		// Returns the live screen-space hit box, which moves when the list scrolls; the array is
		// null until a render builds it.
		return storeItemTouchRegions[id];
	}

	public Rectangle getBusinessLoc(int id) {
		// Returns a category button's live hit box, created during renderCategoryIcons.
		return categoryTouchRegions[id];
	}

	public Rectangle getBackLoc() {
		// Returns a new close-button rectangle in screen coordinates, so changing it does not
		// affect the stored closeRect.
		return new Rectangle(frameX + closeRect.x, frameY + closeRect.y,
				closeRect.width, closeRect.height);
	}

	public void clearMarketTouchRegions() {

		// Setting both arrays to null makes the next render rebuild every category and item hit
		// box from scratch.
		if (storeItemTouchRegions != null) {
			storeItemTouchRegions = null;
		}
		if (categoryTouchRegions != null) {
			categoryTouchRegions = null;
		}
	}


}
