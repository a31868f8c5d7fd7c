/*
 * Draws the daily reward alert and handles its OK button. initializeAfterDecode has to run after
 * the alert sprite is decoded: it builds the bonus-label rectangles and picks the entity index
 * drawn in the last day's box. showDailyReward centres alert frame 48 and reads the current day
 * from settings into toDay. For each day it then draws the reward amount, the day name or "Today",
 * and the entity icon in the final box. Tapping OK runs resetDailyReward, which credits the day
 * last drawn, records the claim time and advances the day.
 */
package com.quavevia.fairytale.alerts;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.fairytale.GameAlert;
import com.quavevia.fairytale.SocialGame;
import com.quavevia.fairytale.font.Font;
import com.quavevia.fairytale.interfaces.IDailyReward;
import com.quavevia.fairytale.objects.GameSettings;
import com.quavevia.fairytale.utils.StringUtils;
import com.quavevia.util.anim.Rectangle;
import com.quavevia.util.anim.XCubeAnimation;
import com.quavevia.util.input.GameTouchEvent;

public class DailyReward implements IDailyReward{
	public XCubeAnimation alertanim;
	private int alertX, alertY;
	Rectangle dayRect = new Rectangle();
	Rectangle boxRect = new Rectangle();
	Rectangle messageRect = new Rectangle();
	private Rectangle[] bonusRects;
	private Rectangle okRect = new Rectangle();
	/**
	 * Refreshed on every draw; resetDailyReward credits this value, not a fresh read of settings.
	 */
	private byte toDay;
	/**
	 * -1 until initializeAfterDecode picks a value; used as an index into game.active_entity when
	 * drawing.
	 */
	private int dailyRewardEntityItemIdx = -1;
	private SocialGame game;
	
	public DailyReward(SocialGame game){
		this.game = game;
	}
	
	public void initializeAfterDecode(){
		bonusRects = new Rectangle[FILL_BONUS_RECTS.length];
		for (int i = 0; i < bonusRects.length; i++) {
			bonusRects[i] = new Rectangle();
			game.alert.getAlertSprite().getDecoder().updateFrameModule(FILL_BONUS_RECTS[i], 48, bonusRects[i]);
		}
		
		// Uses the clock as a cheap random pick: size 4 and (int) millis -7 give -7 % 4 = -3, abs
		// 3. An empty list would throw on the modulo.
		dailyRewardEntityItemIdx = game.dailyRewardIndex.get(Math.abs((int)System.currentTimeMillis() % game.dailyRewardIndex.size()));
	}
	
	public void showDailyReward(SpriteBatch batch) {
		// Halves the spare space to centre the alert: screen 800 and frame 600 give x 100.
		alertX = (Gdx.graphics.getWidth() - game.alert.getAlertSprite().getDecoder().getFrameWidth(48)) >> 1;
		alertY = (Gdx.graphics.getHeight() - game.alert.getAlertSprite().getDecoder().getFrameHeight(48)) >> 1;
		game.alert.getAlertSprite().drawFrame(batch, 48, alertX, alertY);
		// Shifts the animation left by half its frame-1 width, centring it on the alert's left
		// edge.
		game.alert.getAlertanim().setPosX(alertX - (game.alert.getAlertanimSprite().getDecoder().getFrameWidth(1) >> 1));
		game.alert.getAlertanim().setPosY(alertY);
		game.alert.getAlertanim().drawAnim(batch);
		toDay = game.gSettings.getDay();
		String message = StringUtils.getString("Your ~ bonus", DAYS[toDay]);
		game.alert.getAlertSprite().getDecoder().updateFrameModule(-2, 48, messageRect);
		game.font[Font.DAILY_REWARD].drawWrapped(batch, message, alertX + messageRect.x, (messageRect.height-game.font[Font.DAILY_REWARD].getWrappedBounds(message, messageRect.width).height)/2 + alertY + messageRect.y, messageRect.width, BitmapFont.HAlignment.CENTER);
		for (int idx = 0; idx < DAYS.length; idx++) {			
			game.alert.getAlertSprite().getDecoder().updateFrameModule(FILL_RECTS[idx], 48, dayRect);
			
			// Only days that have a bonus rectangle get a reward amount drawn.
			if(idx < FILL_BONUS_RECTS.length) {
				game.font[Font.DAILY_REWARD].setColor(Color.BLACK);
				game.font[Font.DAILY_REWARD].drawWrapped(batch, REWARDS[idx]+"", alertX + bonusRects[idx].x, alertY + bonusRects[idx].y, bonusRects[idx].width, BitmapFont.HAlignment.CENTER);
			}
			// Day idx's box is module idx + 1 of hyperframe 7, so boxes are numbered from 1.
			game.alert.getAlertSprite().getDecoder().updateHyperFrame(7, 48, idx + 1, boxRect);
			if(idx == DAYS.length - 1){
				// Centres the entity's frame-14 icon inside the final day's box.
				game.active_entity[dailyRewardEntityItemIdx].getObjectIcon().drawFrame(batch, 14, alertX + boxRect.x + ((boxRect.width  - game.active_entity[dailyRewardEntityItemIdx].getObjectIcon().getDecoder().getFrameWidth(14))>>1), alertY + boxRect.y + ((boxRect.height - game.active_entity[dailyRewardEntityItemIdx].getObjectIcon().getDecoder().getFrameHeight(14))>>1));	
			}
			// The current day gets highlight frame 20 and the label "Today" in place of its name.
			if(idx == toDay) {
				game.alert.getAlertSprite().drawFrame(batch, 20, alertX + boxRect.x, alertY + boxRect.y);
				game.font[Font.DAILY_REWARD].setColor(Color.WHITE);
				game.font[Font.DAILY_REWARD].drawWrapped(batch, "Today", alertX + dayRect.x, alertY + dayRect.y, dayRect.width, BitmapFont.HAlignment.CENTER);
			}
			else {
				game.font[Font.DAILY_REWARD].setColor(Color.WHITE);
				game.font[Font.DAILY_REWARD].drawWrapped(batch, DAYS[idx] , alertX + dayRect.x, alertY + dayRect.y, dayRect.width, BitmapFont.HAlignment.CENTER);
			}
		}
	}

	public boolean updateInput(GameTouchEvent event) {
		int touchX = event.getX();
		int touchY = event.getY();
		game.alert.getAlertSprite().getDecoder().updateHyperFrame(1, 48, okRect);
		if(touchX > alertX + okRect.x && touchX < alertX + okRect.x + okRect.width && touchY > alertY + okRect.y && touchY < alertY + okRect.y + okRect.height){
			resetDailyReward();
			GameAlert.alertDailyReward = false;
			game.alert.setAlertType(-1);
			
		} 
		// Returns false even when OK was tapped.
		return false;
	}

	/**
	 * Method renew daily reward: 1) set start time to current time, 2) add XP and coins accordingly, 3) advance the day
	 */
	public void resetDailyReward() {
		initiateDailyReward();
		game.gScoreManager.scoreUpdateOnDailyReward(toDay);
		// Day runs 0–5: a day that reaches 6 wraps to 0 and a new entity is picked for the next
		// cycle.
		game.gSettings.setDay((byte) (game.gSettings.getDay() + 1));
		if(game.gSettings.getDay() == 6){
			game.gSettings.setDay((byte) 0);
			dailyRewardEntityItemIdx = game.dailyRewardIndex.get(Math.abs((int)System.currentTimeMillis() % game.dailyRewardIndex.size()));
		}
	}
	
	/**
	 * Method set startTime as current time
	 */
	public void initiateDailyReward() {
		game.gSettings.setDailyRewardStartTime(GameSettings.getCurrentTimeMillis());
	}


	public int getDailyRewardEntityItemIdx() {
		return dailyRewardEntityItemIdx;
	}


	public void setDailyRewardEntityItemIdx(int dailyRewardEntityItemIdx) {
		this.dailyRewardEntityItemIdx = dailyRewardEntityItemIdx;
	}
}
