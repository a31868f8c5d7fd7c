/*
 * Shows a screenshot preview alert: a frame from the snapshot sprite with the captured image drawn
 * in its photo area, plus two buttons and a close control. initializeBeforeDecode reads the
 * layout, and setSnapShotSprite must supply the image before render. Each handled tap in
 * updateInput releases the image texture.
 */
package com.quavevia.fairytale.alerts;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.fairytale.SocialGame;
import com.quavevia.fairytale.interfaces.ISnapShot;
import com.quavevia.util.anim.Rectangle;
import com.quavevia.util.anim.XCubeSprite;
import com.quavevia.util.input.GameTouchEvent;

import java.io.File;

public class SnapShot implements ISnapShot{

	private SocialGame game;
	private XCubeSprite snapShot;
	private Rectangle snapRect = new Rectangle();
	private Rectangle button1 = new Rectangle();
	private Rectangle button2 = new Rectangle();
	private Rectangle close = new Rectangle();
	private Sprite snapShotSprite;
	private int alertX,alertY;

	public SnapShot(SocialGame game) {
		this.game = game;
	}

	@Override
	public void initializeBeforeDecode() {

		// From frame 2, the photo area is fill module -1, the two buttons are instances 1 and 2 of
		// hyperframe 1, and close is module 9.
		snapShot = new XCubeSprite("snapshot", false);
		snapShot.getDecoder().updateFrameModule(-1, 2, snapRect);
		snapShot.getDecoder().updateHyperFrame(1, 2, 1, button1);
		snapShot.getDecoder().updateHyperFrame(1, 2, 2, button2);
		snapShot.getDecoder().updateFrameModule(9, 2, close);
	}

	@Override
	public void render(SpriteBatch batch) {

		alertX = (Gdx.graphics.getWidth() - snapShot.getDecoder().getFrameWidth(2))>>1;
		alertY = (Gdx.graphics.getHeight() - snapShot.getDecoder().getFrameHeight(2))>>1;
		snapShot.drawFrame(batch, 2, alertX, alertY);
		snapShotSprite.setPosition(alertX+snapRect.x,alertY+snapRect.y);
		snapShotSprite.setBounds(alertX+snapRect.x, alertY+snapRect.y,snapRect.width, snapRect.height);
		snapShotSprite.draw(batch);
		// Drawing the frame again after the image puts the frame's artwork over the photo.
		snapShot.drawFrame(batch, 2, alertX, alertY);
		game.alert.getAlertanim().setPosX((alertX - (game.alert.getAlertanimSprite().getDecoder().getFrameWidth(1)>>1)));
		game.alert.getAlertanim().setPosY(alertY);
		game.alert.getAlertanim().drawAnim(batch);
	}

	@Override
	public boolean updateInput(GameTouchEvent event) {

		boolean isTouchSuccess = true;
		int xPos = event.getX();
		int yPos = event.getY();

		if(xPos > alertX+button1.x && xPos < (alertX+button1.x+button1.width) && yPos > alertY+button1.y && yPos < (alertY+button1.y+button1.height)){
			// The first button switches to alert type 109; only the second button posts the saved
			// screenshot file, and only when the file exists and the network is up.
			game.alert.setAlertType(109);
			resetSnapShotSprite();
		}
		else if(xPos > alertX+button2.x && xPos < (alertX+button2.x+button2.width) && yPos > alertY+button2.y && yPos < (alertY+button2.y+button2.height)){
			game.alert.setAlertType(-1);
			resetSnapShotSprite();

			if(game.nativeUi.isNetworkAvailable(game.getContext())){
				File file=new File(game.gScreenShot.getFilePath());
				if(file.exists())
					game.gFacebook.imagePost(game.gScreenShot.getFilePath());
			}else{
				game.nativeUi.showToast("No Network...Please check your network connection");
			}
		}
		else if(xPos > alertX+close.x && xPos < (alertX+close.x+close.width) && yPos > alertY+close.y && yPos < (alertY+close.y+close.height)){
			game.alert.setAlertType(-1);
			resetSnapShotSprite();
		}
		else
			isTouchSuccess = false;

		return isTouchSuccess;
	}

	public void setSnapShotSprite(Sprite snapShotSprite) {
		this.snapShotSprite = snapShotSprite;

	}

	/**
	 * Disposes the texture and drops the sprite, so both render and another reset need a new
	 * sprite from setSnapShotSprite first.
	 */
	public void resetSnapShotSprite(){
		snapShotSprite.getTexture().dispose();
		snapShotSprite = null;
	}
}
