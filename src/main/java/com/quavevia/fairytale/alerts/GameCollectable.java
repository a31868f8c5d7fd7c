/*
 * Draws and drives a paged alert that lists the active collectables two per page, each with its
 * item boxes, owned counts and trade-in cost. setPages must run first to split the collectables
 * into pages, and initRectangles must run to fill the layout rectangles that both drawing and
 * touch handling read. showCollectables centres the alert frame on screen and stores that origin
 * in alertX and alertY, which updateInput then uses to hit-test OK, the page arrows and each
 * trade-in button. A trade-in either applies the cost to the score manager or, when energy would
 * overshoot the target, records the collectable and opens another alert.
 */
package com.quavevia.fairytale.alerts;

import android.graphics.Point;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.fairytale.SocialGame;
import com.quavevia.fairytale.font.Font;
import com.quavevia.fairytale.interfaces.IGameCollectable;
import com.quavevia.fairytale.objects.Collectables;
import com.quavevia.util.anim.Rectangle;
import com.quavevia.util.anim.XCubeSprite;
import com.quavevia.util.input.GameTouchEvent;

public class GameCollectable implements  IGameCollectable
{
	private Rectangle upRect;
	private Rectangle downRect;
	
	private int alertX,alertY;

	private Rectangle okRect;
	private Point boxRect;
	
	private Rectangle rect;
	private Rectangle leftRect;
	private Rectangle rightRect;
	/**
	 * Index into pages; slot s on this page shows active_collectables[currentPage * 2 + s].
	 */
	private  int currentPage = 0;
	
	private Rectangle bubbleRect;
	/**
	 * Number of collectables on each page, either 1 or 2, built by setPages.
	 */
	private  byte pages[];
	private int bubbleID;
	private Rectangle tradeInRect;
	
	private SocialGame game;
	/**
	 * Scratch rectangle that updateInput refills for each slot during touch hit-testing.
	 */
	Rectangle touchTradeInRect;
	
	private  boolean leftArrowEnable;
	private  boolean rightArrowEnable;
	/**
	 * Collectable whose trade-in was refused because its energy would exceed the target.
	 */
	private  Collectables selectedCollecatable;

	public GameCollectable(SocialGame g) {
		this.upRect = new Rectangle();
		this.downRect =new Rectangle();
		this.okRect = new Rectangle();
		this.rect = new Rectangle();
		this.leftRect = new Rectangle();
		this.rightRect = new Rectangle();
		this.bubbleRect = new Rectangle();
		this.tradeInRect = new Rectangle();
		this.touchTradeInRect = new Rectangle();
		this.game = g;
	}
	/**
	 * Reads layout rectangles relative to alert frame 74, so they are offsets that later code adds
	 * to alertX and alertY. boxRect takes frame 22's size, and its x and y are later used as the
	 * item box width and height.
	 */
	public void initRectangles() {

		game.alert.getAlertSprite().getDecoder().updateFrameModule(-32,74, upRect);
		game.alert.getAlertSprite().getDecoder().updateFrameModule(-34,74, downRect);
		game.alert.getAlertSprite().getDecoder().updateHyperFrame(35,74, leftRect);
		game.alert.getAlertSprite().getDecoder().updateHyperFrame(34,74, rightRect);
		game.alert.getAlertSprite().getDecoder().updateFrameModule(-36,74, bubbleRect);
		game.alert.getAlertSprite().getDecoder().updateHyperFrame(1,74,okRect);
		boxRect = game.alert.getAlertSprite().getDecoder().getFrame(22);
	}


	public void showCollectables(SpriteBatch batch) {
		
		// Centres frame 74 on the screen; the result is kept for updateInput, so touches are
		// tested against the last drawn position.
		alertX = (Gdx.graphics.getWidth()  - game.alert.getAlertSprite().getDecoder().getFrameWidth(74))>>1;
		alertY = (Gdx.graphics.getHeight() - game.alert.getAlertSprite().getDecoder().getFrameHeight(74))>>1;
		
		game.alert.getAlertSprite().drawFrame(batch, 74, alertX,  alertY);

		if(leftArrowEnable)
			game.alert.getAlertSprite().drawFrame(batch, 19, alertX+leftRect.x, alertY+leftRect.y);
		if(rightArrowEnable)
			game.alert.getAlertSprite().drawFrame(batch, 18, alertX+rightRect.x, alertY+rightRect.y);
		
		for (int page = 0; page < pages[currentPage]; page++) {
			int offset = 0;
			// Even slots use the upper row rectangle and odd slots the lower one.
			if ((page % 2) == 0) {
				rect = upRect;
			} else {
				rect = downRect;
			}

			Collectables cObj = game.active_collectables[(currentPage * 2) + page];
			game.alert.getAlertSprite().getDecoder().updateFrameModule(FILL_TRADEIN[page],74, tradeInRect);
			String containItems[][] = cObj.getItems();
			game.font[Font.COLLECTBLE_OBJECT_LABEL].draw(batch, cObj.getLabel(),alertX+ rect.x, alertY+rect.y-game.font[Font.COLLECTBLE_OBJECT_LABEL].getFontHeight());
			
			// Frame 23 marks a trade-in that is currently allowed and frame 41 one that is not.
			if(cObj.isTradeValid())
				game.alert.getAlertSprite().drawFrame(batch, 23, alertX+tradeInRect.x, alertY+tradeInRect.y);
			else
				game.alert.getAlertSprite().drawFrame(batch, 41, alertX+tradeInRect.x, alertY+tradeInRect.y);

			for (int item = 0; item < containItems.length; item++) {
				int boxX = alertX+rect.x + ((boxRect.x + 10) * item); //10 space between box
				int boxY = alertY+rect.y;
				// Places the count badge (frame 25) 5 pixels inside the box's lower-right corner.
				int label_boxX = boxX + boxRect.x - game.alert.getAlertSprite().getDecoder().getFrameWidth(25) - 5;
				int label_boxY = boxY + boxRect.y - game.alert.getAlertSprite().getDecoder().getFrameHeight(25) - 5;


				String name = containItems[item][1];
				XCubeSprite s = (cObj.getSprites())[item];

				// Items with a zero count are drawn faded at alpha 75 instead of fully opaque.
				if (cObj.getCount()[item] > 0) {
					s.setAlpha((short) 255);
				} else {
					s.setAlpha((short) 75);
				}

				game.alert.getAlertSprite().drawFrame(batch, 22, boxX, boxY);
				// (boxRect.x - width) >> 1 parses as a halved difference, so the item sprite is
				// centred inside the box.
				s.drawFrame(batch, 1, boxX + (boxRect.x - s.getDecoder().getFrameWidth(1) >> 1), boxY + (boxRect.y - s.getDecoder().getFrameHeight(1) >> 1));
				game.alert.getAlertSprite().drawFrame(batch, 25, label_boxX, label_boxY);

				game.font[Font.COLLECTABLE_COUNT_LABEL].setColor(Color.WHITE);
				game.font[Font.COLLECTABLE_BOX_LABEL].setColor(Color.WHITE);
				game.font[Font.COLLECTABLE_BOX_LABEL].drawWrapped(batch, new StringBuilder().append(name).toString(), boxX, boxY + boxRect.y, boxRect.x, BitmapFont.HAlignment.CENTER);
				// The count text sits a quarter of the spare height (badge height minus font 0's
				// height) below the badge top.
				game.font[Font.COLLECTABLE_COUNT_LABEL].drawWrapped(batch, new StringBuilder().append(cObj.getCount()[item]).append("x").toString(), label_boxX, label_boxY + (game.alert.getAlertSprite().getDecoder().getFrameHeight(25) - game.font[0].getHeight("")>>2), game.alert.getAlertSprite().getDecoder().getFrameWidth(25), BitmapFont.HAlignment.CENTER);
			}


			for(int item = 0; item < cObj.getCost().length; ++item){
				if(cObj.getCost()[item] != 0){

					String count = new StringBuilder().append(cObj.getCost()[item]).toString();
					// Only non-zero costs get a row, because offset counts drawn rows. For costs
					// {5, 0, 3, 0}, entry 0 is drawn at offset 0 and entry 2 at offset 1, leaving
					// no gap.
					int height = alertY + rect.y + (game.alert.getAlertSprite().getDecoder().getFrameHeight(FRAME_INCOM[item])*offset);
					game.alert.getAlertSprite().drawFrame(batch, FRAME_INCOM[item], alertX+tradeInRect.x, height );
					game.font[Font.COLLECTABE_INCOME_LABEL].setColor(Color.WHITE);
					// Centres the number vertically against its icon's height, just right of the
					// icon.
					game.font[Font.COLLECTABE_INCOME_LABEL].draw(batch, count, alertX+tradeInRect.x + game.alert.getAlertSprite().getDecoder().getFrameWidth(FRAME_INCOM[item]),(height) + (game.alert.getAlertSprite().getDecoder().getFrameHeight(FRAME_INCOM[item]) - game.font[Font.COLLECTABE_INCOME_LABEL].getBounds(count).height)/2.0f);
					offset++;	
				}
			}
		}

		int length = pages.length;
		for (int i = 0; i < pages.length; i++) {
			if (i == currentPage) {
				bubbleID = 26;
			} else {
				bubbleID = 27;
			}
			// length counts down from pages.length to 1, so the first bubble is shifted furthest
			// left. With 3 pages and bubble width w, the bubbles land 6w, 4w and 2w left of the
			// centred base position.
			game.alert.getAlertSprite().drawFrame(batch, bubbleID, alertX+bubbleRect.x + (bubbleRect.width - game.alert.getAlertSprite().getDecoder().getFrameWidth(bubbleID) >> 1) - game.alert.getAlertSprite().getDecoder().getFrameWidth(bubbleID) * 2 * (length), alertY+bubbleRect.y);
			length--;
		}
	}

	public boolean updateInput(GameTouchEvent event) {

		boolean result = true;
		int x = event.getX();
		int y = event.getY();
		
		// Bounds are strict, so a touch exactly on an edge misses. Returns true for OK and arrow
		// hits and false otherwise, even when a trade-in was handled.
		if (x > alertX + okRect.x && x < alertX + okRect.x + okRect.width
				&& y > alertY + okRect.y && y < alertY + okRect.y + okRect.height){
			game.alert.setAlertType(-1);
		} else if (rightArrowEnable && 
				x > alertX+ rightRect.x && x < alertX+ rightRect.x + rightRect.width 
				&& y > alertY+ rightRect.y && y < alertY+ rightRect.y + rightRect.height) {
			currentPage++;
			leftArrowEnable = true;
			// Hides the right arrow on reaching the last page.
			if (currentPage == pages.length - 1){
				rightArrowEnable = false;
			}
		}
		else if (leftArrowEnable && 
				x > alertX+ leftRect.x && x < alertX+ leftRect.x + leftRect.width 
				&& y > alertY+ leftRect.y && y < alertY+ leftRect.y + leftRect.height) {
			currentPage--;
			if (currentPage == 0){
				leftArrowEnable = false;
			}
			// A single page never shows the right arrow.
			if(pages.length >= 2)
				rightArrowEnable = true;
		}
		else {
			result = false;
			for (int page = 0; page < pages[currentPage]; page++) {
				Collectables cObj = game.active_collectables[(currentPage * 2) + page];
				game.alert.getAlertSprite().getDecoder().updateFrameModule(FILL_TRADEIN[page],74, touchTradeInRect);
				if (x > alertX+ touchTradeInRect.x 	&& x < alertX+ touchTradeInRect.x + touchTradeInRect.width && y > alertY+ touchTradeInRect.y && y < alertY+ touchTradeInRect.y + touchTradeInRect.height  && cObj.isTradeValid()){

					// index 3 of the cost holds the energy part
					if(cObj.getCost()[3] + game.gScoreManager.getCurrentEnergy() > game.gScoreManager.getTargetEnergy()){
						setSelectedCollecatable(cObj);
						game.alert.setRequiredAmount(cObj.getCost()[3] + game.gScoreManager.getCurrentEnergy() - game.gScoreManager.getTargetEnergy());
						game.alert.setAlertType(111);
					}
					else{
						// Applies the full cost array, lowers the collection's item count and
						// closes this alert before checking for a level up.
						game.gScoreManager.scoreUpdateOnTradeIn(cObj.getCost());
						cObj.decreamentCollectionItemCount();
						game.alert.setAlertType(-1);
						if(game.gScoreManager.isLevelUp())
							game.gScoreManager.doLevelUp();

					}
				}
			}
		}
		return result;
	}

	/**
	 * Must run before showing the alert; it resets to the first page, which has no left arrow.
	 * rightArrowEnable is only ever set here.
	 */
	public void setPages() {

		currentPage = 0;
		leftArrowEnable = false;
		// Counts down by two per full page; the last page gets 1 when an odd collectable is left
		// over. For 5 collectables, pages is {2, 2, 1}.
		int validCount = game.active_collectables.length;
		pages = new byte[(int) Math.ceil((float) game.active_collectables.length / 2f)];

		if (pages.length >= 2)
			rightArrowEnable = true;

		for (int page = 0; page < pages.length; page++) {
			if (validCount >= 2) {
				pages[page] = 2;
				validCount -= 2;
			} else {
				pages[page] = 1;
			}
		}

	}
	public Collectables getSelectedCollecatable() {
		return selectedCollecatable;
	}
	public void setSelectedCollecatable(Collectables selectedCollecatable) {
		this.selectedCollecatable = selectedCollecatable;
	}

}
