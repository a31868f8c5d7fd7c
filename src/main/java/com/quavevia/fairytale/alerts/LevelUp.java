/*
 * Draws the level-up alert: a centred panel with the new level and a horizontally scrolling row of
 * boxes, one per entry in game.unlockIndex, each holding an entity icon and label.
 * initializeBeforeDecoding caches layout rectangles from the alert sprite and must run before
 * showLevelUp. showLevelUp recomputes the panel position, the overflow width and which arrows show
 * on every call. updateInput and updateScroll read those values to handle OK, share, arrow taps
 * and drags by changing viewPadding, and reset closes the alert and may open native prompts.
 */
package com.quavevia.fairytale.alerts;

import android.graphics.Point;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.fairytale.GameAlert;
import com.quavevia.fairytale.MasterValues;
import com.quavevia.fairytale.SocialGame;
import com.quavevia.fairytale.font.Font;
import com.quavevia.fairytale.interfaces.ILevelUp;
import com.quavevia.fairytale.objects.EntityObject;
import com.quavevia.fairytale.utils.StringUtils;
import com.quavevia.util.anim.Rectangle;
import com.quavevia.util.anim.XCubeSprite;
import com.quavevia.util.input.GameTouchEvent;

public class LevelUp implements ILevelUp{

	private Rectangle boxPosRect = new Rectangle();
	private Rectangle levelRect = new Rectangle();
	private Rectangle leftRect = new Rectangle();
	private Rectangle rightRect = new Rectangle();
	/**
	 * Size of one item box, from frame 22: x is used as its width and y as its height; it stays
	 * null until initializeBeforeDecoding runs.
	 */
	private Point boxRect;
	/**
	 * Starts at 49, the frame the layout rectangles are read from; showLevelUp overwrites it with
	 * 89 when nothing was unlocked or 79 otherwise, and updateInput reads button hotspots from
	 * whatever value it holds.
	 */
	private int frameId = 49;
	private Rectangle okRect = new Rectangle();
	private Rectangle shareRect = new Rectangle();
	/**
	 * viewPadding is the row's horizontal scroll offset, kept at zero or below; dif is how many
	 * pixels the full row is wider than the visible box area.
	 */
	private int x,y, viewPadding = 0, dif;
	private int alertX,alertY, maxWidth;
	private SocialGame game;

	public LevelUp(SocialGame game) {
		this.game = game;
	}
	@Override
	public void initializeBeforeDecoding() {

		game.alert.getAlertSprite().getDecoder().updateFrameModule(-9, frameId, boxPosRect);
		game.alert.getAlertSprite().getDecoder().updateHyperFrame(34, frameId, rightRect);
		game.alert.getAlertSprite().getDecoder().updateHyperFrame(35, frameId, leftRect);

		boxRect = game.alert.getAlertSprite().getDecoder().getFrame(22);
	}

	@Override
	public void showLevelUp(SpriteBatch alertBatch) {
		if(game.unlockIndex.isEmpty()){
			game.alert.getAlertSprite().getDecoder().updateFrameModule(-58, frameId, levelRect);
			frameId = 89;
		}
		else{
			game.alert.getAlertSprite().getDecoder().updateFrameModule(-39, frameId, levelRect);
			frameId = 79;
		}

		alertX = (Gdx.graphics.getWidth() - game.alert.getAlertSprite().getDecoder().getFrameWidth(frameId))>>1;
		alertY = (Gdx.graphics.getHeight() - game.alert.getAlertSprite().getDecoder().getFrameHeight(frameId))>>1;

		// Each item takes its box width plus a 15 px gap; e.g. 5 items with boxRect.x 100 give
		// maxWidth 575, and a 400 px visible area gives dif 175.
		maxWidth = game.unlockIndex.size()*(boxRect.x+15);
		dif = maxWidth - boxPosRect.width;
		game.alert.getAlertSprite().drawFrame(alertBatch, frameId, alertX, alertY);

		if(viewPadding <= -boxRect.x)
			game.alert.getAlertSprite().drawFrame(alertBatch, 19, alertX+leftRect.x, alertY+leftRect.y);

		if(dif > 0){

			// The right arrow stays while viewPadding is no further left than half a box short of
			// dif; with dif 175 and box width 100 that bound is -125.
			if((viewPadding >=-(dif-(boxRect.x>>1)))){
				game.alert.getAlertSprite().drawFrame(alertBatch, 18, alertX+rightRect.x, alertY+rightRect.y);
			}
		}

		String level = " "+game.gScoreManager.getCurrentLevel();
		game.font[Font.LEVEL_LABEl].draw(alertBatch, level, alertX+levelRect.x, alertY+levelRect.y);

		x = alertX+boxPosRect.x+viewPadding;
		y = alertY+boxPosRect.y;

		// Three or fewer items are centred and ignore scrolling; since >> binds looser than -, a
		// 500 px frame with 2 boxes of 100 gives an offset of (500-15-200)>>1 = 142.
		if(game.unlockIndex.size() <= 3){
			x = alertX+(game.alert.getAlertSprite().getDecoder().getFrameWidth(frameId)-15 - (game.unlockIndex.size()*boxRect.x)>>1);
		}
		alertBatch.draw(game.ui.getBgTexture(), 0, 0);

		Gdx.gl.glScissor(alertX+boxPosRect.x, 0, boxPosRect.width, Gdx.graphics.getHeight());
		for(int i=0;i<game.unlockIndex.size();i++){

			EntityObject obj = game.active_entity[game.unlockIndex.get(i)];
			XCubeSprite sprite = obj.getObjectIcon();
			sprite.setAlpha((short) 255);
			game.alert.getAlertSprite().drawFrame(alertBatch, 22, x, y);
			sprite.drawFrame(alertBatch, 1, x + ((boxRect.x - sprite.getDecoder().getFrameWidth(1)) >> 1), y+((boxRect.y - sprite.getDecoder().getFrameHeight(1))>>1));
			game.font[Font.LEVEL_OBJECTLABEl].setColor(Color.WHITE);
			game.font[Font.LEVEL_OBJECTLABEl].drawWrapped(alertBatch, obj.getLabel(), x , y+boxRect.y, boxRect.x, BitmapFont.HAlignment.CENTER);
			x = x+boxRect.x+15;
		}
		alertBatch.draw(game.ui.getBgTexture(), 0, 0);
	}

	@Override
	public boolean updateInput(GameTouchEvent event) {
		boolean isTouchSuccess = true;
		int touchX = event.getX();
		int touchY = event.getY();

		// Hotspots come from hyperframes 1 and 3 of the current frameId, so they follow the panel
		// showLevelUp last chose, and alertX and alertY must already have been set by it.
		game.alert.getAlertSprite().getDecoder().updateHyperFrame(1, frameId, okRect);
		game.alert.getAlertSprite().getDecoder().updateHyperFrame(3, frameId, shareRect);

		if(touchX > alertX+okRect.x && touchX < (alertX+okRect.x+okRect.width) && touchY > alertY+okRect.y && touchY < (alertY+okRect.y+okRect.height)){
			GameAlert.alertLevelUp = false;
			reset();
		}
		else if((dif > 0 && (viewPadding >=-(dif-(boxRect.x>>1))))&& touchX > alertX+rightRect.x && touchX<(alertX+rightRect.x+rightRect.width) && touchY > alertY+rightRect.y && touchY<(alertY+rightRect.y+rightRect.height)){

			// Reached only when viewPadding equals the right arrow's bound exactly, since the
			// outer test requires it to be no lower; the row then snaps to -dif and the tap counts
			// as not handled. With dif 175 and box 100, taps step 0 to -115 to -230.
			if(viewPadding <= -( dif - (boxRect.x>>1))){
				viewPadding = -dif;
				isTouchSuccess = false;
			}
			else
				viewPadding -= boxRect.x+15;

		}
		else if(viewPadding <= -boxRect.x && touchX > alertX+leftRect.x && touchX<(alertX+leftRect.x+leftRect.width) && touchY > alertY+leftRect.y && touchY<(alertY+leftRect.y+leftRect.height)){

			if(viewPadding >= 0)
				viewPadding = 0;
			else
				viewPadding += boxRect.x+15;
		}
		else if(touchX > alertX+shareRect.x && touchX < (alertX+shareRect.x+shareRect.width) && touchY > alertY+shareRect.y && touchY < (alertY+shareRect.y+shareRect.height)){
			GameAlert.alertLevelUp = false;
			game.unlockIndex.clear();
			game.alert.setAlertType(-1);

			if(game.nativeUi.isNetworkAvailable(game.getContext())){
				game.alert.setLevelUp(true);
				game.gFacebook.wallPost(StringUtils.getString("Just reached Level ~ in FairyTale City. This means new fairy tale characters, new quests and a lot of fun. Play the game to discover."+MasterValues.gameAppURL, game.gScoreManager.getCurrentLevel()));
			}
			else
				game.nativeUi.showToast("No Network...Please check your network connection");
		}
		else
			isTouchSuccess = false;

		return isTouchSuccess;
	}

	@Override
	public boolean updateScroll(GameTouchEvent present_event,
			GameTouchEvent prev_event) {
		boolean isTouchSuccess = false;
		if(dif>0){
			// Only drags inside the box area, extended downward by the height of frame 1 of the
			// first active entity's icon, scroll the row.
			if(present_event.getX() > alertX+boxPosRect.x && present_event.getX()<(alertX+boxPosRect.x+boxPosRect.width) && present_event.getY() > alertY+boxPosRect.y && present_event.getY()<(alertY+boxPosRect.y+boxPosRect.height+ game.active_entity[0].getObjectIcon().getDecoder().getFrameHeight(1))){
				// The row moves twice as far as the finger and is clamped to between -(dif-15) and
				// 0; e.g. dif 175 allows scrolling down to -160.
				viewPadding +=  (present_event.getX()-prev_event.getX())*2;
				if(viewPadding >= 0)
					viewPadding = 0;
				if(viewPadding <= -(dif-15))
					viewPadding = -(dif-15);

				isTouchSuccess = true;
			}
		}
		return isTouchSuccess;
	}

	@Override
	public void reset() {
		game.unlockIndex.clear();
		viewPadding = 0;
		game.alert.setAlertType(-1);

		if(game.nativeUi.isNetworkAvailable(game.getContext())){
			if(MasterValues.canShowChatBooster)
				game.nativeUi.getInterstital("LevelUp");

			// When the network is up, even levels may open the rate prompt and odd levels the
			// feature offer, each only if showOfferWall allows it for this level.
			if(game.gScoreManager.getCurrentLevel()%2 == 0){
				if(MasterValues.showOfferWall(game.gScoreManager.getCurrentLevel()))
					game.nativeUi.rateMyApp();
			}
			else
			{
				if(MasterValues.showOfferWall(game.gScoreManager.getCurrentLevel()))
					game.nativeUi.showFeatureOffer();
			}
		}
	}
}
