/*
 * Draws the quest list alert: the panel frame is picked by the number of active quests, and each
 * quest's icon, title and completion percentage are placed in rectangles read from that frame.
 * setMyQuest must be called before renderMyQuest, since it chooses myQuestFrameId and builds the
 * per-quest rectangle arrays. updateInput closes the alert when OK is tapped.
 */
package com.quavevia.fairytale.alerts;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.fairytale.GameAlert;
import com.quavevia.fairytale.SocialGame;
import com.quavevia.fairytale.font.Font;
import com.quavevia.fairytale.interfaces.IMyQuest;
import com.quavevia.fairytale.objects.Quest;
import com.quavevia.util.anim.Rectangle;
import com.quavevia.util.anim.XCubeSprite;
import com.quavevia.util.input.GameTouchEvent;

import java.util.ArrayList;

public class MyQuest implements IMyQuest {

	private SocialGame game;
	private Rectangle questDesciption[];
	private Rectangle questIcon[];
	/**
	 * Stays -1 until setMyQuest runs; quest counts outside 1 to 5 keep the previous value.
	 */
	private byte myQuestFrameId = -1;
	private ArrayList<Quest> activeQuest = new ArrayList<Quest>();
	Rectangle temp = new Rectangle();
	private Rectangle okRect = new Rectangle();
	private boolean isMyQuest = true;
	private int alertX,alertY;
	public MyQuest(SocialGame g) {
		this.game = g;
	}
	@Override
	public void renderMyQuest(SpriteBatch batch) {

		alertX = (Gdx.graphics.getWidth() - game.alert.getQuestSprite().getDecoder().getFrameWidth(myQuestFrameId))>>1;
		alertY = (Gdx.graphics.getHeight() - game.alert.getQuestSprite().getDecoder().getFrameHeight(myQuestFrameId))>>1;

		game.alert.getQuestSprite().drawFrame(batch, myQuestFrameId, alertX, alertY);
		game.alert.getAlertanim().setPosX((alertX - (game.alert.getAlertanimSprite().getDecoder().getFrameWidth(1)>>2)));
		game.alert.getAlertanim().setPosY(alertY);
		game.alert.getAlertanim().drawAnim(batch);

		for(int i=0;i<activeQuest.size();i++){

			Quest temp = activeQuest.get(i);
			XCubeSprite icon = temp.getQuestSprites();
			// The icon's x centres it in the space left of the description rectangle, e.g. a
			// description x of 120 and an icon width of 80 give an offset of 20.
			icon.drawFrame(batch, 1, alertX + ((questDesciption[i].x - icon.getDecoder().getFrameWidth(1)) >> 1), alertY+questIcon[i].y);
			game.font[Font.MYQUEST_TITLE].setColor(Color.BLACK);
			String questTitle = temp.getLabel();
			// The title is left aligned and the percentage right aligned in the same rectangle,
			// each vertically centred by half the height left over after wrapping to the
			// rectangle's width.
			game.font[Font.MYQUEST_TITLE].drawWrapped(batch, questTitle, alertX+questDesciption[i].x , alertY + questDesciption[i].y + ((questDesciption[i].height - game.font[Font.MYQUEST_TITLE].getWrappedBounds(questTitle, questDesciption[i].width).height)/2), questDesciption[i].width, BitmapFont.HAlignment.LEFT);
			String questCompletedPercentage = temp.getQuestCompletePercentage()+"%";
			game.font[Font.MYQUEST_TITLE].drawWrapped(batch, questCompletedPercentage, alertX+questDesciption[i].x , alertY + questDesciption[i].y + ((questDesciption[i].height - game.font[Font.MYQUEST_TITLE].getWrappedBounds(questCompletedPercentage,questDesciption[i].width).height)/2), questDesciption[i].width, BitmapFont.HAlignment.RIGHT);
			game.font[Font.MYQUEST_TITLE].setColor(Color.BLACK);
		}
	}

	@Override
	public void updateTouch(GameTouchEvent event) {
	}

	@Override
	public void setMyQuest(ArrayList<Quest> activeQuest) {

		// Keeps the caller's list itself; the frame id must be set before the fill rectangles are
		// read from that frame.
		this.activeQuest = activeQuest;
		setMyQuesFrameId();
		questDesciption = getFillRectList(-12, myQuestFrameId);
		questIcon = getFillRectList(-13, myQuestFrameId);
	}

	private void setMyQuesFrameId(){

		switch(activeQuest.size()){
		case 1: myQuestFrameId = 19;break;
		case 2: myQuestFrameId = 20;break;
		case 3: myQuestFrameId = 21;break;
		case 4: myQuestFrameId = 22;break;
		case 5: myQuestFrameId = 23;break;
		}
	}
	private Rectangle[] getFillRectList(int fillId,int frameId) {

		// Counts modules whose first column equals fillId and fetches each by its 1-based
		// occurrence number. The shared temp is copied because every lookup overwrites it, and no
		// match yields an empty array.
		int[][] frameModuleList = game.alert.getQuestSprite().getDecoder().getFrameModuleList(frameId);
		ArrayList<Rectangle> fillList = new ArrayList<Rectangle>();
		int fillCount = 1;
		for(int i = 0 ; i < frameModuleList.length ; i ++){
			if(frameModuleList[i][0] == fillId){
				game.alert.getQuestSprite().getDecoder().updateFrameModule(fillId, frameId, fillCount,temp);
				fillList.add(new Rectangle(temp));
				fillCount++;
			}
		}
		Rectangle[] fillListArray = fillList.toArray(new Rectangle[fillList.size()]);
		fillList.clear();

		return fillListArray;
	}
	@Override
	public boolean updateInput(GameTouchEvent event) {

		int x=event.getX();
		int y=event.getY();
		boolean isTouchSuccess = true;

		// The OK hotspot is hyperframe 1 of the current quest frame, offset by the position
		// computed in the last render.
		game.alert.getQuestSprite().getDecoder().updateHyperFrame(1, myQuestFrameId, okRect);

		if(x > alertX+okRect.x && x < (alertX+okRect.x+okRect.width) && y > alertY+okRect.y && y < (alertY+okRect.y+okRect.height)){
			isMyQuest = false;
			GameAlert.alertMyQuest = false;
			game.alert.setAlertType(-1);
		}
		else
			isTouchSuccess = false;

		return isTouchSuccess;
	}
	@Override
	public boolean isMyQuest() {
		return isMyQuest;
	}
}
