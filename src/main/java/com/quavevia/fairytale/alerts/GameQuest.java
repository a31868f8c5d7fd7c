/*
 * Draws and handles touches for a quest dialog with two pages (a story page and a task-list page),
 * plus a separate quest-completed dialog that pays out rewards. All layout comes from frames and
 * fill or hyper regions of one sprite, created in initializeBeforeDecode; setSelectedQuest then
 * copies the regions for the chosen quest into the Rectangle fields, so both calls must come
 * before any show or update method. The quest's current state, 0 or 1, picks the page in both the
 * render and input methods, and the input methods change that state to switch pages.
 * renderQuestCompleted stores the dialog position and frame that updateQuestCompleteInput then
 * hit-tests against, so it must run first. The tutorial variants add lock icons and move the
 * tutorial step.
 */
package com.quavevia.fairytale.alerts;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.fairytale.MasterValues;
import com.quavevia.fairytale.SocialGame;
import com.quavevia.fairytale.font.Font;
import com.quavevia.fairytale.interfaces.IGameQuest;
import com.quavevia.fairytale.objects.Quest;
import com.quavevia.fairytale.objects.QuestTask;
import com.quavevia.fairytale.utils.StringUtils;
import com.quavevia.util.anim.Rectangle;
import com.quavevia.util.anim.XCubeSprite;
import com.quavevia.util.input.GameTouchEvent;

import java.util.ArrayList;

/**
 * Holds one selected quest at a time and centres every dialog with (screen size − frame size) >>
 * 1; for example, a 600-wide frame on an 800-wide screen starts at x = 100.
 */
public class GameQuest implements IGameQuest{
	
	/**
	 * Screen origin of the quest-completed dialog, written by renderQuestCompleted and read by
	 * updateQuestCompleteInput for its hit tests.
	 */
	private int 		alertX;
	private int 		alertY;
	/**
	 * Frame of the quest-completed dialog, set to 24 on each render and reused when the input
	 * method reads that dialog's button regions.
	 */
	private int 		frameId;
	/**
	 * Task-page frame chosen from the task count in getQuestFrame; the task page draws with it,
	 * and renderQuestRewards reads its reward strip from it.
	 */
	private int			questFrame;
	/**
	 * Size of frame 10, read once at init; it is the slot width and the spacing unit in both
	 * reward rows.
	 */
	private int			maxIconHeight;
	private int			maxIconWidth;
	private XCubeSprite quest;
	private Quest 		selectedQuest;
	
	private SocialGame game;
	
	/**
	 * Each region below is an offset from a frame's origin, so every use adds the dialog's screen
	 * position.
	 */
	private Rectangle titleTask 	= new Rectangle();
	private Rectangle titleStory 	= new Rectangle();
	private Rectangle questDescroptioIcon	= new Rectangle();
	private Rectangle descriptionStory		= new Rectangle();
	private Rectangle rewardDescriptionRect	= new Rectangle();
	private Rectangle rewardIconRect		= new Rectangle();
	private Rectangle completedRewardRect	= new Rectangle();
	private Rectangle rewardRect			= new Rectangle();
	
	private Rectangle buttonNext		= new Rectangle();
	private Rectangle readStory			= new Rectangle();
	private Rectangle ok				= new Rectangle();
	private Rectangle questCompletedrewardRect = new Rectangle();
	/**
	 * One entry per matching fill region of the task frame, in fill order. The task loops index
	 * the quest's task list with the same i, so the task list must have at least as many entries
	 * as taskDescription.
	 */
	private Rectangle[]	taskDescription;
	private Rectangle[]	taskStatus;
	private Rectangle[]	taskStatusIcon;
	private Rectangle button1 			= new Rectangle();
	private Rectangle button2			= new Rectangle();
	
	/**
	 * Scratch rectangle that getFillRectList fills for each lookup; it is copied before storing
	 * because the next lookup overwrites it.
	 */
	private Rectangle temp				= new Rectangle();
	
	public GameQuest(SocialGame game){
		this.game = game;
	}
	
	@Override
	public void initializeBeforeDecode() {
		// Must run before the other methods, because the layout and drawing calls below go through
		// this sprite's decoder.
		quest = new XCubeSprite("quest", false);
		// The three reward regions of the completed dialog are read from frame 18 here, once, and
		// reused on every renderQuestCompleted call.
		quest.getDecoder()		.updateFrameModule	(-9, 18, rewardIconRect);
		quest.getDecoder()		.updateFrameModule	(-11, 18, rewardDescriptionRect);
		quest.getDecoder()		.updateFrameModule	(-10, 18, completedRewardRect);
		maxIconWidth = (quest	.getDecoder()		.getFrameWidth(10));
		maxIconHeight= (quest	.getDecoder()		.getFrameHeight(10));
	}

	@Override
	public void showQuest(SpriteBatch alertBatch){
		// State 0 draws the story page and state 1 the task page; any other value draws nothing.
		switch (selectedQuest.getCurrenState()) {
		case 0:
			// Subtraction binds tighter than >>, so this halves the spare width rather than the
			// frame width.
			int storyAlertX = (Gdx.graphics.getWidth())-quest.getDecoder().getFrameWidth(14) >> 1;
			int storyAlertY = (Gdx.graphics.getHeight())-quest.getDecoder().getFrameHeight(14) >> 1;
			XCubeSprite spriteImage = selectedQuest.getQuestSprites();
			// The icon is pushed to the right edge of the icon region horizontally and centred
			// vertically, because only the Y offset is halved; the region's own x and y are not
			// added.
			int iconOffsetX     =(int)(questDescroptioIcon.getWidth()-
					selectedQuest.getQuestSprites().getDecoder().getFrameWidth(2));
			int iconOffsetY    =(int)(questDescroptioIcon.getHeight()-
					selectedQuest.getQuestSprites().getDecoder().getFrameHeight(2))>>1;
			// The quest's own picture is drawn first, so the dialog frame drawn next sits on top
			// of it.
			spriteImage																		.drawFrame		(alertBatch,                   			2,  	storyAlertX+iconOffsetX,  	storyAlertY+iconOffsetY);
			quest																			.drawFrame		(alertBatch, 				  			14, 	storyAlertX, 						storyAlertY);

			String questTitle = selectedQuest.getLabel();
			// The title is measured with TITLE_1 wrapped to the region width; if that height is
			// taller than the region, TITLE_2 is used instead. Either font is centred vertically
			// by adding half of (region height − text height), so 40 − 24 gives an offset of 8.
			float questTitleBounds = game.font[Font.STORY_QUEST_TITLE_1]	.getWrappedBounds(questTitle, titleStory.width).height;
			if(questTitleBounds>titleStory.height){
				game.font[Font.STORY_QUEST_TITLE_2]							.drawWrapped	(alertBatch,  new StringBuilder()  .append(questTitle).toString(), storyAlertX+titleStory.x, storyAlertY+titleStory.y+(titleStory.height-game.font[Font.STORY_QUEST_TITLE_2].getWrappedBounds(questTitle, titleStory.width).height)/2, titleStory.width, HAlignment.CENTER);
			}else{
				game.font[Font.STORY_QUEST_TITLE_1]							.drawWrapped	(alertBatch,  new StringBuilder()  .append(questTitle).toString(), storyAlertX+titleStory.x, storyAlertY+titleStory.y+(titleStory.height-game.font[Font.STORY_QUEST_TITLE_1].getWrappedBounds(questTitle, titleStory.width).height)/2, titleStory.width, HAlignment.CENTER);
			}
			String questDescription = selectedQuest.getDescription();
			// The colour is set right before drawing because the font objects are shared through
			// game.font.
			game.font[Font.STORY_QUEST_DESCRIPTION]								.setColor		(Color.BLACK);
			game.font[Font.STORY_QUEST_DESCRIPTION]								.drawWrapped	(alertBatch, new StringBuilder().append(questDescription).toString(), storyAlertX+descriptionStory.x, storyAlertY+descriptionStory.y+(descriptionStory.height-game.font[Font.STORY_QUEST_DESCRIPTION].getWrappedBounds(questDescription, descriptionStory.width).height)/2, descriptionStory.width, HAlignment.CENTER);
			break;
		case 1:
			int taskAlertX =  (Gdx.graphics.getWidth())-quest.getDecoder().getFrameWidth(questFrame) >> 1;
			int taskAlertY =  (Gdx.graphics.getHeight())-quest.getDecoder().getFrameHeight(questFrame) >> 1;
			quest																	.drawFrame   	(alertBatch,  questFrame, taskAlertX, taskAlertY);
			String questTaskTitle = selectedQuest.getLabel();
			// Same title rule as the story page: measure with TITLE_1, switch to TITLE_2 if the
			// wrapped text is too tall, then centre vertically.
			float questTaskTitleBounds = game.font[Font.TASK_QUEST_TITLE_1]	.getWrappedBounds(questTaskTitle, titleTask.width).height;
			if(questTaskTitleBounds>titleTask.height){
				game.font[Font.TASK_QUEST_TITLE_2]								.drawWrapped	(alertBatch,  new StringBuilder()  .append(questTaskTitle).toString(), taskAlertX+titleTask.x, taskAlertY+titleTask.y+(titleTask.height-game.font[Font.TASK_QUEST_TITLE_2].getWrappedBounds(questTaskTitle, titleTask.width).height)/2, titleTask.width, HAlignment.CENTER);
			}else{
				game.font[Font.TASK_QUEST_TITLE_1]								.drawWrapped	(alertBatch,  new StringBuilder()  .append(questTaskTitle).toString(), taskAlertX+titleTask.x, taskAlertY+titleTask.y+(titleTask.height-game.font[Font.TASK_QUEST_TITLE_1].getWrappedBounds(questTaskTitle, titleTask.width).height)/2, titleTask.width, HAlignment.CENTER);
			}
			QuestTask[] taskList = selectedQuest.getTaskList();
			// Walks the description regions rather than the task list. Each row draws its
			// description left-aligned, then frame 11 only when the task is completed, then the
			// status text right-aligned in its own region.
			for(int i = 0; i < taskDescription.length; i++){
				String textTaskDescription = taskList[i].getDescription();
				game.font[Font.TASK_QUEST_DESCRIPTION]							.setColor		(Color.BLACK);
				game.font[Font.TASK_QUEST_DESCRIPTION]							.drawWrapped	(alertBatch, new StringBuilder().append(textTaskDescription).toString(), taskAlertX+taskDescription[i].x, taskAlertY+taskDescription[i].y+(taskDescription[i].height-game.font[Font.TASK_QUEST_DESCRIPTION].getWrappedBounds(textTaskDescription, taskDescription[i].width).height)/2, taskDescription[i].width, HAlignment.LEFT);
				if(taskList[i].isQuestTaskCompleted()){
					quest														.drawFrame		(alertBatch, 	11, taskAlertX+taskStatusIcon[i].x, taskAlertY+taskStatusIcon[i].y);
				}
				String textTaskStatus = taskList[i].getTaskStatusString();
				game.font[Font.TASK_QUEST_DESCRIPTION]							.setColor		(Color.BLACK);
				game.font[Font.TASK_QUEST_DESCRIPTION]							.drawWrapped	(alertBatch, new StringBuilder().append(textTaskStatus).toString(), taskAlertX+taskStatus[i].x, taskAlertY+taskStatus[i].y+(taskStatus[i].height-game.font[Font.TASK_QUEST_DESCRIPTION].getWrappedBounds(textTaskStatus, taskStatus[i].width).height)/2, taskStatus[i].width, HAlignment.RIGHT);
			}
			// Rewards are placed relative to the same centred task frame.
			renderQuestRewards(alertBatch, taskAlertX, taskAlertY);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void showTutorialQuest(SpriteBatch alertBatch){
		switch (selectedQuest.getCurrenState()) {
		case 0:
			int storyAlertX = (Gdx.graphics.getWidth())-quest.getDecoder().getFrameWidth(14) >> 1;
			int storyAlertY = (Gdx.graphics.getHeight())-quest.getDecoder().getFrameHeight(14) >> 1;
			XCubeSprite spriteImage = selectedQuest.getQuestSprites();
			int iconOffsetX     =(int)(questDescroptioIcon.getWidth()-
					selectedQuest.getQuestSprites().getDecoder().getFrameWidth(2));
			int iconOffsetY    =(int)(questDescroptioIcon.getHeight()-
					selectedQuest.getQuestSprites().getDecoder().getFrameHeight(2))>>1;
			spriteImage																		.drawFrame		(alertBatch,                   							2, 	storyAlertX+iconOffsetX,  	storyAlertY+iconOffsetY);
			quest																			.drawFrame		(alertBatch,                  							14, storyAlertX,                        storyAlertY);

			String questTitle = selectedQuest.getLabel();
			float questTitleBounds = game.font[Font.STORY_QUEST_TITLE_1]	.getWrappedBounds(questTitle, titleStory.width).height;
			if(questTitleBounds>titleStory.height){
				game.font[Font.STORY_QUEST_TITLE_2]							.drawWrapped	(alertBatch, new StringBuilder()  .append(questTitle)		.toString(), storyAlertX+titleStory.x, storyAlertY+titleStory.y+(titleStory.height-game.font[Font.STORY_QUEST_TITLE_2].getWrappedBounds(questTitle, titleStory.width).height)/2, titleStory.width, HAlignment.CENTER);
			}else{
				game.font[Font.STORY_QUEST_TITLE_1]							.drawWrapped	(alertBatch, new StringBuilder()  .append(questTitle)		.toString(), storyAlertX+titleStory.x, storyAlertY+titleStory.y+(titleStory.height-game.font[Font.STORY_QUEST_TITLE_1].getWrappedBounds(questTitle, titleStory.width).height)/2, titleStory.width, HAlignment.CENTER);
			}
			String questDescription = selectedQuest.getDescription();
			game.font[Font.STORY_QUEST_DESCRIPTION]								.setColor		(Color.BLACK);
			game.font[Font.STORY_QUEST_DESCRIPTION]								.drawWrapped	(alertBatch, new StringBuilder()  .append(questDescription)	.toString(), storyAlertX+descriptionStory.x, storyAlertY+descriptionStory.y+(descriptionStory.height-game.font[Font.STORY_QUEST_DESCRIPTION].getWrappedBounds(questDescription, descriptionStory.width).height)/2, descriptionStory.width, HAlignment.CENTER);
			break;
		case 1:
			int taskAlertX =  (Gdx.graphics.getWidth())-quest.getDecoder().getFrameWidth(questFrame) >> 1;
			int taskAlertY =  (Gdx.graphics.getHeight())-quest.getDecoder().getFrameHeight(questFrame) >> 1;
			quest																	.drawFrame   	(alertBatch,  	          questFrame, taskAlertX, taskAlertY);
			String questTaskTitle = selectedQuest.getLabel();
			float questTaskTitleBounds = game.font[Font.TASK_QUEST_TITLE_1]	.getWrappedBounds(questTaskTitle, titleTask.width).height;
			if(questTaskTitleBounds>titleTask.height){
				game.font[Font.TASK_QUEST_TITLE_2]								.drawWrapped	(alertBatch, new StringBuilder()  .append(questTaskTitle)	  .toString(), taskAlertX+titleTask.x, taskAlertY+titleTask.y+(titleTask.height-game.font[Font.TASK_QUEST_TITLE_2].getWrappedBounds(questTaskTitle, titleTask.width).height)/2, titleTask.width, HAlignment.CENTER);
			}else{
				game.font[Font.TASK_QUEST_TITLE_1]								.drawWrapped	(alertBatch, new StringBuilder()  .append(questTaskTitle)	  .toString(), taskAlertX+titleTask.x, taskAlertY+titleTask.y+(titleTask.height-game.font[Font.TASK_QUEST_TITLE_1].getWrappedBounds(questTaskTitle, titleTask.width).height)/2, titleTask.width, HAlignment.CENTER);
			}
			QuestTask[] taskList = selectedQuest.getTaskList();
			for(int i = 0; i < taskDescription.length; i++){
				String textTaskDescription = taskList[i].getDescription();
				game.font[Font.TASK_QUEST_DESCRIPTION]							.setColor		(Color.BLACK);
				game.font[Font.TASK_QUEST_DESCRIPTION]							.drawWrapped	(alertBatch, new StringBuilder().append(textTaskDescription).toString(), taskAlertX+taskDescription[i].x, taskAlertY+taskDescription[i].y+(taskDescription[i].height-game.font[Font.TASK_QUEST_DESCRIPTION].getWrappedBounds(textTaskDescription, taskDescription[i].width).height)/2, taskDescription[i].width, HAlignment.LEFT);
				// the third task stays locked until the first one is completed
				if(i==2){
					if(!taskList[0].isQuestTaskCompleted()){
						quest													.drawFrame		(alertBatch, 	25, taskAlertX+taskStatusIcon[i].x, taskAlertY+taskStatusIcon[i].y);
					}else if(taskList[i].isQuestTaskCompleted()){
						quest													.drawFrame		(alertBatch, 	11, taskAlertX+taskStatusIcon[i].x, taskAlertY+taskStatusIcon[i].y);
					}else{
						quest													.drawFrame		(alertBatch, 	12, taskAlertX+taskStatusIcon[i].x, taskAlertY+taskStatusIcon[i].y);
					}
				}else{
					if(taskList[i].isQuestTaskCompleted()){
						quest													.drawFrame		(alertBatch, 	11, taskAlertX+taskStatusIcon[i].x, taskAlertY+taskStatusIcon[i].y);
					}else if(game.active_entity[taskList[i].getObjectIndices().y].isObjectLockedByLevel(game.gScoreManager.getCurrentLevel())||game.active_entity[taskList[i].getObjectIndices().y].isObjectLockedByPlaceCount()){
						quest													.drawFrame		(alertBatch, 	25, taskAlertX+taskStatusIcon[i].x, taskAlertY+taskStatusIcon[i].y);
						
					}else{
						quest													.drawFrame		(alertBatch, 	12, taskAlertX+taskStatusIcon[i].x, taskAlertY+taskStatusIcon[i].y);
					}
				}
				String textTaskStatus = taskList[i].getTaskStatusString();
				game.font[Font.TASK_QUEST_DESCRIPTION]							.setColor		(Color.BLACK);
				game.font[Font.TASK_QUEST_DESCRIPTION]							.drawWrapped	(alertBatch, new StringBuilder().append(textTaskStatus).toString(), taskAlertX+taskStatus[i].x, taskAlertY+taskStatus[i].y+(taskStatus[i].height-game.font[Font.TASK_QUEST_DESCRIPTION].getWrappedBounds(textTaskStatus, taskStatus[i].width).height)/2, taskStatus[i].width, HAlignment.RIGHT);
			}
			renderQuestRewards(alertBatch, taskAlertX, taskAlertY);
			break;
		default:
			break;
		}
	}
	
	private void renderQuestRewards(SpriteBatch alertBatch, int frameX, int frameY){
		// The reward strip is re-read for the current task frame on each call, so boxY follows
		// whichever of the task frames is in use.
		quest		.getDecoder()		.updateFrameModule(-8, questFrame, rewardRect);
		int boxX ;
		// With one reward the box is centred in the frame width; otherwise maxIconWidth is also
		// taken off before halving. For example, with frame width 500, box width 80, maxIconWidth
		// 60 and two rewards, (500 − 60 − 160) >> 1 = 140, and the next box starts at 140 + 80 +
		// 30 = 250.
		if(selectedQuest.getRewardCount()==1){
			boxX = frameX+((quest	.getDecoder()	.getFrameWidth ( questFrame)
					-(selectedQuest.getRewardCount()*quest	   						.getDecoder().getFrameWidth(4)))>>1);
		}else{
			boxX = frameX+((quest	.getDecoder()	.getFrameWidth ( questFrame)-maxIconWidth
				-(selectedQuest.getRewardCount()*quest	   						.getDecoder().getFrameWidth(4)))>>1);
		}
		int boxY = (frameY+rewardRect.y);
		for (int index = 0; index < selectedQuest.getRewards().length; index++) {
			// Zero amounts are skipped and do not move boxX, so the shown rewards pack together
			// with no gaps; REWARDS gives the icon frame for each reward slot.
			if(selectedQuest.getRewards()[index]!=0){
				// The icon is centred in the frame-4 box horizontally and sits an eighth of the
				// box height below its top.
				int iconX = boxX+((quest.getDecoder().getFrameWidth(4)-quest.getDecoder().getFrameWidth(REWARDS[index]))>>1);
				int iconY = (boxY+(quest.getDecoder().getFrameHeight(4)>>3));
				
				quest													   		.drawFrame(alertBatch, 4, boxX, boxY);
				quest													   		.drawFrame(alertBatch, REWARDS[index], iconX, iconY);
				
			    game.font[Font.QUEST_REWARDS]							   		.setColor (Color.BLACK);
			    // The amount is centred across the icon's width and placed frame 8's height below
			    // the icon top, plus half the text height.
			    game.font[Font.QUEST_REWARDS]							   		.draw(alertBatch, new StringBuilder().append(selectedQuest.getRewards()[index]).toString(),   iconX + (quest.getDecoder().getFrameWidth(REWARDS[index]) -game.font[Font.QUEST_REWARDS].getBounds(new StringBuilder().append(selectedQuest.getRewards()[index]).toString()).width)/2, iconY+quest.getDecoder().getFrameHeight(8)+game.font[Font.QUEST_REWARDS].getBounds(new StringBuilder().append(selectedQuest.getRewards()[index]).toString()).height/2);
			    boxX += quest.getDecoder().getFrameWidth(4)+(maxIconWidth>>1);
			}
		}
	}

	@Override
	public boolean updateInput(GameTouchEvent event) {
		boolean isInputUpdated = true;
		int touchX = event.getX();
		int touchY = event.getY();
		// Returns true only when a button is hit; a touch anywhere else falls through to false.
		switch (selectedQuest.getCurrenState()) {
		case 0:
			int storyAlertX = (Gdx.graphics.getWidth())-quest.getDecoder().getFrameWidth(14) >> 1;
			int storyAlertY = (Gdx.graphics.getHeight())-quest.getDecoder().getFrameHeight(14) >> 1;
			// Button regions are re-read from the frame on each touch, so they always match the
			// frame being hit-tested.
			quest											   							.getDecoder()   .updateHyperFrame (1, 14,	buttonNext);
			// The hit tests use strict comparisons, so a touch exactly on a button's edge counts
			// as a miss.
			if(touchX > buttonNext.x+storyAlertX && touchX < (buttonNext.x+storyAlertX+buttonNext.width) && touchY > buttonNext.y+storyAlertY && touchY < (buttonNext.y+storyAlertY+buttonNext.height)){
				// Moving to state 1 makes the next showQuest call draw the task page.
				selectedQuest.setCurrentState((byte) 1);
				isInputUpdated = true;
				return isInputUpdated;
			}
			break;
		case 1:
			int taskAlertX =  (Gdx.graphics.getWidth())-quest.getDecoder().getFrameWidth(questFrame) >> 1;
			int taskAlertY =  (Gdx.graphics.getHeight())-quest.getDecoder().getFrameHeight(questFrame) >> 1;
			quest											   							.getDecoder()   .updateHyperFrame (2, questFrame, readStory);
			quest											   							.getDecoder()   .updateHyperFrame (1, questFrame,       ok);
			if(touchX > readStory.x+taskAlertX && touchX < (readStory.x+taskAlertX+readStory.width) && touchY > readStory.y+taskAlertY && touchY < (readStory.y+taskAlertY+readStory.height)){
				// Returning to state 0 shows the story page again on the next render.
				selectedQuest.setCurrentState((byte) 0);
				isInputUpdated = true;
				return isInputUpdated;
			}
			if(touchX > ok.x+taskAlertX && touchX < (ok.x+taskAlertX+ok.width) && touchY > ok.y+taskAlertY && touchY < (ok.y+taskAlertY+ok.height)){
				// OK sets the alert type to -1 and leaves the quest's state at 1.
				game.alert.setAlertType(-1);
				isInputUpdated = true;
				return isInputUpdated;
			}
			break;
		default:
			break;
		}
		return false;
	}
	
	@Override
	public boolean updateTutorialQuestInput(GameTouchEvent event) {
		boolean isInputUpdated = true;
		int touchX = event.getX();
		int touchY = event.getY();
		switch (selectedQuest.getCurrenState()) {
		case 0:
			int storyAlertX = (Gdx.graphics.getWidth())-quest.getDecoder().getFrameWidth(14) >> 1;
			int storyAlertY = (Gdx.graphics.getHeight())-quest.getDecoder().getFrameHeight(14) >> 1;
			quest											   							.getDecoder()   .updateHyperFrame (1, 14,	buttonNext);
			if(touchX > buttonNext.x+storyAlertX && touchX < (buttonNext.x+storyAlertX+buttonNext.width) && touchY > buttonNext.y+storyAlertY && touchY < (buttonNext.y+storyAlertY+buttonNext.height)){
				selectedQuest.setCurrentState((byte) 1);
				isInputUpdated = true;
				return isInputUpdated;
			}
			break;
		case 1:
			int taskAlertX =  (Gdx.graphics.getWidth())-quest.getDecoder().getFrameWidth(questFrame) >> 1;
			int taskAlertY =  (Gdx.graphics.getHeight())-quest.getDecoder().getFrameHeight(questFrame) >> 1;
			quest											   							.getDecoder()   .updateHyperFrame (2, questFrame, readStory);
			quest											   							.getDecoder()   .updateHyperFrame (1, questFrame,       ok);
			if(touchX > readStory.x+taskAlertX && touchX < (readStory.x+taskAlertX+readStory.width) && touchY > readStory.y+taskAlertY && touchY < (readStory.y+taskAlertY+readStory.height)){
				selectedQuest.setCurrentState((byte) 0);
				isInputUpdated = true;
				return isInputUpdated;
			}
			if(touchX > ok.x+taskAlertX && touchX < (ok.x+taskAlertX+ok.width) && touchY > ok.y+taskAlertY && touchY < (ok.y+taskAlertY+ok.height)){
				// The session is uploaded with true before the alert type changes, and then the
				// tutorial is set to step 9.
				game.gNetwork.uploadSessionInGame(true);
				game.alert.setAlertType(-1);
				game.gSettings.setTutorialStep(9);
				isInputUpdated = true;
				return isInputUpdated;
			}
			
			// Task icons are tested only after both buttons miss. For tasks 0 and 2, a tap acts
			// only under the same conditions in which showTutorialQuest draws frame 12; task 1
			// only needs to be incomplete. Even when a tap changes the tutorial step, the method
			// still returns false.
			for (int i = 0; i < taskStatusIcon.length; i++) {
				if(touchX > taskStatusIcon[i].x+taskAlertX && touchX < (taskStatusIcon[i].x+taskAlertX+taskStatusIcon[i].width) && touchY > taskStatusIcon[i].y+taskAlertY && touchY < (taskStatusIcon[i].y+taskAlertY+taskStatusIcon[i].height)){
					switch (i) {
					case 0:
						
						if(!game.active_entity[selectedQuest.getTaskList()[i].getObjectIndices().y].isObjectLockedByLevel(game.gScoreManager.getCurrentLevel())&&!game.active_entity[selectedQuest.getTaskList()[i].getObjectIndices().y].isObjectLockedByPlaceCount() && !selectedQuest.getTaskList()[i].isQuestTaskCompleted()){
							game.gSettings.setTutorialStep(11);
							game.alert.setAlertType(-1);
						}
						break;
					case 1:
						if(!selectedQuest.getTaskList()[i].isQuestTaskCompleted()){
							game.gSettings.setTutorialStep(15);
							game.alert.setAlertType(-1);
						}
						break;
					case 2:
						if(selectedQuest.getTaskList()[0].isQuestTaskCompleted() && !selectedQuest.getTaskList()[i].isQuestTaskCompleted()){
							game.gSettings.setTutorialStep(16);
							game.alert.setAlertType(-1);
						}
						break;
					default:
						break;
					}
				}
			}
			break;
		default:
			break;
		}
		return false;
	}
	
	@Override
	public void renderQuestCompleted(SpriteBatch alertBatch){
		// Stored in the field so that updateQuestCompleteInput reads its buttons from the same
		// frame.
		frameId 		 = 24;
		quest													   		.getDecoder()   .updateFrameModule (-10, frameId, questCompletedrewardRect);
		// The quest comes from the alert's completed list, not from selectedQuest, so this dialog
		// does not rely on setSelectedQuest.
		Quest completedQuest = game.alert.getCompletedQuestFromList();

		alertX                = (Gdx.graphics.getWidth())-quest.getDecoder().getFrameWidth(frameId) >> 1;
		alertY                = (Gdx.graphics.getHeight())-quest.getDecoder().getFrameHeight(frameId) >> 1;
		XCubeSprite spriteImage = completedQuest.getQuestSprites();
		// Same placement rule as the story icon, but with frame 3 of the quest's picture inside
		// rewardIconRect.
		int iconOffsetX     =(int)(rewardIconRect.getWidth()-
				completedQuest.getQuestSprites().getDecoder().getFrameWidth(3));
		int iconOffsetY    =(int)(rewardIconRect.getHeight()-
				completedQuest.getQuestSprites().getDecoder().getFrameHeight(3))>>1;
		spriteImage																		.drawFrame		(alertBatch, 	3, 	  alertX+iconOffsetX,  	 alertY+iconOffsetY);
		quest																			.drawFrame		(alertBatch, frameId, alertX, 					 alertY);
		
		String description = completedQuest.getRewardDescription();
		game.font[Font.QUEST_COMPLETE]												   	.setColor		(Color.BLACK);
		game.font[Font.QUEST_COMPLETE]												   	.drawWrapped	(alertBatch, new StringBuilder().append(description).toString(), alertX+rewardDescriptionRect.x, alertY+rewardDescriptionRect.y+(rewardDescriptionRect.height-game.font[Font.QUEST_COMPLETE].getWrappedBounds(description, rewardDescriptionRect.width).height)/2, rewardDescriptionRect.width, HAlignment.CENTER);
		
		int boxX;
		// Slots are maxIconWidth wide with half a slot between them. For example, with a region
		// width of 300, maxIconWidth 60 and two rewards, (300 − 60 − 120) >> 1 = 60, so the slots
		// start at 60 and 150; with one reward, (300 − 60) >> 1 = 120.
		if(completedQuest.getRewardCount()==1){
			boxX = alertX+rewardDescriptionRect.x+((rewardDescriptionRect.width-(completedQuest.getRewardCount()*maxIconWidth))>>1);
		}else{
			boxX = alertX+rewardDescriptionRect.x+((rewardDescriptionRect.width-maxIconWidth-(completedQuest.getRewardCount()*maxIconWidth))>>1);
		}
		int boxY = (alertY+questCompletedrewardRect.y);
		for (int index = 0; index < completedQuest.getRewards().length; index++) {
			if(completedQuest.getRewards()[index]!=0){
				quest													   		.drawFrame(alertBatch, REWARDS[index], boxX, boxY);
				
			    // The amount is centred across the slot width and drawn maxIconHeight below the
			    // slot top, plus half the text height.
			    game.font[Font.QUEST_COMPLETE]							   		.draw(alertBatch, new StringBuilder().append(completedQuest.getRewards()[index]).toString(), boxX + (maxIconWidth-game.font[Font.QUEST_COMPLETE].getBounds(new StringBuilder().append(completedQuest.getRewards()[index]).toString()).width)/2, maxIconHeight+boxY+game.font[Font.QUEST_COMPLETE].getBounds(new StringBuilder().append(completedQuest.getRewards()[index]).toString()).height/2);
			    boxX += maxIconWidth+(maxIconWidth>>1);
			}
		}
		// Leaves the shared font white after the black text has been drawn.
		game.font[Font.QUEST_COMPLETE].setColor(Color.WHITE);
	}
	
	@Override
	public boolean updateQuestCompleteInput(GameTouchEvent event){
		boolean isInputoccured = true;
		int touchX = event.getX();
		int touchY = event.getY();
		quest																			.getDecoder()	.updateHyperFrame (1, frameId, 1, button1);
		quest																			.getDecoder()	.updateHyperFrame (1, frameId, 2, button2);
		if(touchX > alertX+button1.x && touchX < (alertX+button1.x+button1.width) && touchY > alertY+button1.y && touchY < (alertY+button1.y+button1.height)){
			game.alert.setAlertType(-1);
			// The rewards are applied, the texture disposed and the code recorded while
			// getCompletedQuestFromList still returns this quest; removeQuestFromList has to come
			// after all of them.
			game.gScoreManager.scoreUpdateOnQuestComplete(game.alert.getCompletedQuestFromList().getRewards());
			game.alert.getCompletedQuestFromList().getQuestSprites().getTexture().dispose();
			game.completed_quest.add(game.alert.getCompletedQuestFromList().getCode());
			game.alert.removeQuestFromList();
			// On each tap either the level-up runs or the session upload with false runs, never
			// both.
			if(game.gScoreManager.isLevelUp()){
				game.gScoreManager.doLevelUp();
			}else{
				game.gNetwork.uploadSessionInGame(false);
			}
			isInputoccured = true;
		}else if(touchX > alertX+button2.x && touchX < (alertX+button2.x+button2.width) && touchY > alertY+button2.y && touchY < (alertY+button2.y+button2.height)){
			game.alert.setAlertType(-1);
			// The label is captured before removal so the post text can still include it.
			String questLabel = game.alert.getCompletedQuestFromList().getLabel();
			game.gScoreManager.scoreUpdateOnQuestComplete(game.alert.getCompletedQuestFromList().getRewards());
			game.alert.getCompletedQuestFromList().getQuestSprites().getTexture().dispose();
			game.completed_quest.add(game.alert.getCompletedQuestFromList().getCode());
			game.alert.removeQuestFromList();
			if(game.gScoreManager.isLevelUp()){
				game.gScoreManager.doLevelUp();
			}else{
				game.gNetwork.uploadSessionInGame(false);
			}
			// Posting needs an available network; otherwise a toast is shown. The rewards have
			// already been applied in both cases.
			if(game.nativeUi.isNetworkAvailable(game.getContext())){
				game.gFacebook.wallPost(StringUtils.getString("Just completed ~ on FairyTale City. Join and Play the game to discover what it was all about." +MasterValues.gameAppURL, questLabel));
			}else{
				game.nativeUi.showToast("No Network Avaialable...");
			}
			isInputoccured = true;
		}else{
			isInputoccured = false;
		}
		return isInputoccured;
	}
	
	@Override
	public void setSelectedQuest(Quest selectedQuest){
		this.selectedQuest = selectedQuest;
		questFrame = getQuestFrame();
		quest																			.getDecoder()	.updateFrameModule (-2, 14, titleStory);
		quest																			.getDecoder()	.updateFrameModule (-1, 14, questDescroptioIcon);
		quest																			.getDecoder()	.updateFrameModule (-3, 14, descriptionStory);
		
		quest																			.getDecoder()	.updateFrameModule (-4, questFrame, titleTask);
		// Each list holds every fill region with that id in the task frame; the length of
		// taskDescription drives the task loops.
		taskDescription  = getFillRectList(-5, questFrame);
		taskStatus		 = getFillRectList(-7, questFrame);
		taskStatusIcon	 = getFillRectList(-6, questFrame);
	}
	
	@Override
	public Quest getSelectedQuest(){
		return selectedQuest;
	}
	
	/**
	 * One, two or three tasks map to frames 15, 16 and 17; any other count gives -1.
	 */
	private byte getQuestFrame(){
		byte frame;
		int taskNumber = selectedQuest.getTaskList().length;
		switch (taskNumber) {
		case 1:
			frame = 15;
			break;
		case 2:
			frame = 16;
			break;
		case 3:
			frame = 17;
			break;
		default:
			frame = -1;
			break;
		}
		return frame;
	}
	
	/**
	 * Counts the modules of frameId whose first column equals fillId and fetches each one by its
	 * 1-based occurrence number. For example, a frame with three -5 fills returns three rectangles
	 * in module order, and a frame with no match returns an empty array.
	 */
	private Rectangle[] getFillRectList(int fillId, int frameId){
		int[][] frameModuleList = quest.getDecoder().getFrameModuleList(frameId);
		ArrayList<Rectangle> fillList = new ArrayList<Rectangle>();
		int fillCount = 1;
		for (int i = 0; i < frameModuleList.length; i++) {
			if(frameModuleList[i][0]==fillId){
				quest.getDecoder()		  .updateFrameModule (fillId, frameId, fillCount, temp);
				// Copied because temp is overwritten by the next lookup.
				fillList.add(new Rectangle(temp));
				fillCount++;
			}
		}
		Rectangle[] fillListArray = fillList.toArray(new Rectangle[fillList.size()]);
		fillList.clear();
		return fillListArray;
	}
	
	@Override
	public XCubeSprite getQuestSprite(){
		return quest;
	}

	@Override
	public boolean isTutorialQuestCompleted(){
		return selectedQuest.isQuestCompleted();
	}
}
