/*
 * Shows a short-lived hint bubble on the game screen. setBubble records the bubble frame, the hint
 * text index, the position and an expiry 3 seconds ahead. renderBubble draws the frame and text
 * until that expiry, and reset hides the bubble. A frameIndex of -1 means no bubble.
 * updateBubbleInput turns taps on the buttons of certain bubble frames into alerts. HINT_TEXT,
 * BUBBLE_RECTS and BUBBLE_FRAMES are not declared here and reach this class through IUIBubble.
 */
package com.quavevia.fairytale;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.fairytale.font.Font;
import com.quavevia.fairytale.interfaces.IGameAlert;
import com.quavevia.fairytale.interfaces.IUIBubble;
import com.quavevia.fairytale.objects.GameSettings;
import com.quavevia.fairytale.utils.StringUtils;
import com.quavevia.util.anim.Rectangle;
import com.quavevia.util.input.GameTouchEvent;

public class UIBubble implements IUIBubble {

/**
 * -1 means no bubble; render and reset skip work in that state.
 */
private int frameIndex = -1;
private int frameX, frameY;
/**
 * Holds the moment the bubble stops showing, not when it started: setBubble stores now plus 3000
 * ms.
 */
private long bubbleStartTime;
private int index;
private SocialGame game;
private Rectangle textRect = new Rectangle();
private Rectangle editRect = new Rectangle();
private Rectangle buyRect = new Rectangle();

public UIBubble(SocialGame game) {
	this.game = game;
}

public void init() {
	
}

public void renderBubble(SpriteBatch batch) {
	if(getFrameIndex() != -1) {
		// Past expiry nothing is drawn, but frameIndex stays set, so updateBubbleInput keeps
		// reacting to taps until reset is called.
		if (GameSettings.getCurrentTimeMillis() > getBubbleStartTime())
			return;
		game.ui.getUiSprite().drawFrame(batch, getFrameIndex(), frameX, frameY);
		// Fills textRect with the text area of this bubble's frame, relative to frameX/frameY.
		game.ui.getUiDecoder().updateFrameModule(BUBBLE_RECTS[getIndex()], BUBBLE_FRAMES[getIndex()], textRect);
		String str = null;
		if(getIndex() == 0) {
			// Fills in the level and the XP still needed: target 500 and current 320 give "180".
			str = StringUtils.getString(HINT_TEXT[getIndex()], new String[]{game.gScoreManager.getCurrentLevel()+"",  (game.gScoreManager.getTargetXp()- game.gScoreManager.getCurrentXp())+""});
			
		}else if(getIndex() == 1){
			
			if(game.gScoreManager.getCurrentEnergy() >= game.gScoreManager.getTargetEnergy()){
				str = HINT_TEXT[getIndex()] + "\n \n Energy Full";
			}else{
				// energy time is in minutes
				long remainingTime = (game.gScoreManager.getCurrentEnergyTime() * 60000L) - (GameSettings.getCurrentTimeMillis() - game.ui.getCurrentTime());
				str = StringUtils.getString(HINT_TEXT[getIndex()]+"\n "+"\n Remaing Time : ~", game.ui.convertTimer(remainingTime));
			}
		} else if(getIndex() == 5){
			// Picks a text from HINT_TEXT[5..10]: happiness 100 gives 10 and 75–99 gives 9. 26–74
			// gives 7, or 8 when businesses in collect are at least as many as those in restock.
			// 25 or less gives 5, or 6 on the same test.
			int tempInd = getIndex();
			if(game.gScoreManager.getHappiness() >= 75){
				tempInd += 4;
				if(game.gScoreManager.getHappiness() == 100){
					tempInd += 1;
				}
			}else if(game.gScoreManager.getHappiness() > 25){
				tempInd += 2;
				if(game.gObjManager.getBusinessesInCollect() >= game.gObjManager.getBusinessesInRestock()){
					tempInd += 1;
				}
			}else if(game.gScoreManager.getHappiness() <= 25){
				if(game.gObjManager.getBusinessesInCollect() >= game.gObjManager.getBusinessesInRestock()){
					tempInd += 1;
				}
			}
			str = StringUtils.getString(HINT_TEXT[tempInd], new String[]{game.gScoreManager.getHappiness()+"",  game.gScoreManager.getCurrentPopulation()+"", game.gScoreManager.getMaxPopulation()+""});
		}
		else
			str = StringUtils.getString(HINT_TEXT[getIndex()], game.gScoreManager.getScoreText(index));
		
		// Centres the text vertically: a text area 60 high holding text 20 high starts 20 below
		// the area's top.
		game.font[Font.BUBBLE_TEXT].drawWrapped(batch, str, frameX + textRect.x, (textRect.height - game.font[Font.BUBBLE_TEXT].getWrappedBounds(str, textRect.width).height)/2 + frameY + textRect.y, textRect.width, BitmapFont.HAlignment.CENTER);
	}
}


/**
 * Method will handle touch events
 * @param event
 * @return boolean flag true if event has been consumed else false
 */

public boolean updateBubbleInput(GameTouchEvent event) {
	int touchX = event.getX();
	int touchY = event.getY();
	// Only frames 40, 32, 29 and 31 have a button. Each branch loads the button rectangle and
	// tests strict containment, offset by the bubble position, so a tap exactly on an edge misses.
	if(getFrameIndex() == 40) {
		game.ui.getUiDecoder().updateHyperFrame(16, 40, editRect);
		if(touchX > frameX + editRect.x && touchX < frameX + editRect.x +editRect.width && touchY > frameY + editRect.y && touchY < frameY + editRect.y +editRect.height){
			// Opens the town-name edit alert and consumes the tap.
			game.alert.setAlertType(IGameAlert.ALERT_EDIT_TOWNNAME);
			
			return true;
		}
	}else if(getFrameIndex() == 32) {
		game.ui.getUiDecoder().updateHyperFrame(15, 32, buyRect);
		if(touchX > frameX + buyRect.x && touchX < frameX + buyRect.x +buyRect.width && touchY > frameY + buyRect.y && touchY < frameY + buyRect.y +buyRect.height){
			// Purchase type is set before the alert type so the cash alert opens with it already
			// chosen.
			game.alert.setPurchaseType((byte) 4);
			game.alert.setAlertType(IGameAlert.ALERT_CASH);
			
			return true;
		}
	}
	else if(getFrameIndex() == 29) {
		game.ui.getUiDecoder().updateHyperFrame(15, 29, buyRect);
		if(touchX > frameX + buyRect.x && touchX < frameX + buyRect.x +buyRect.width && touchY > frameY + buyRect.y && touchY < frameY + buyRect.y +buyRect.height){
			// Energy bubble: purchase type 1 with the energy alert.
			game.alert.setPurchaseType((byte) 1);
			game.alert.setAlertType(IGameAlert.ALERT_ENERGY);
			
			return true;
		}
	}
	else if(getFrameIndex() == 31) {
		game.ui.getUiDecoder().updateHyperFrame(15, 31, buyRect);
		if(touchX > frameX + buyRect.x && touchX < frameX + buyRect.x +buyRect.width && touchY > frameY + buyRect.y && touchY < frameY + buyRect.y +buyRect.height){
			game.alert.setPurchaseType((byte) 3);
			game.alert.setAlertType(11);
			
			return true;
		}
	}
	// Taps outside a button, or on bubbles without one, are left for other handlers.
	return false;
}

/**
 * set bubble's frameIndex for rendering it for 3 seconds on game screen
 * @param frameIndex
 */
public void setBubble(int frameIndex, int index, int frameX, int frameY) {
	setFrameIndex(frameIndex);
	setIndex(index);
	// Expiry is 3 × 1000 ms after the current game time.
	setBubbleStartTime(GameSettings.getCurrentTimeMillis() + (long)(3 * (1000)));
	setFrameX(frameX);
	setFrameY(frameY);
}

/**
 * Method to reset variables corresponding to bubble
 */

public void reset() {
	// Index and textRect are kept; only frame, timing and position are cleared.
	if(getFrameIndex() != -1) {
		setFrameIndex(-1);
		setBubbleStartTime(0);
		setFrameX(0);
		setFrameY(0);
	}
}

/* setter and getter *************************************/

public void setFrameIndex(int frameIndex) {
	this.frameIndex = frameIndex;
}


public int getFrameIndex() {
	return frameIndex;
}


public void setFrameX(int frameX) {
	this.frameX = frameX;
}


public void setFrameY(int frameY) {
	this.frameY = frameY;
}


public void setBubbleStartTime(long bubbleStartTime) {
	this.bubbleStartTime = bubbleStartTime;
}


public long getBubbleStartTime() {
	return bubbleStartTime;
}


public void setIndex(int index) {
	this.index = index;
}


public int getIndex() {
	return index;
}
}
