/*
 * Defines frame and fill ids for quest popups, the story and task states, button codes and a share
 * text. It also declares the methods a quest screen implements to draw quests, tutorial quests and
 * the completion popup into a SpriteBatch. The update methods take a GameTouchEvent and return a
 * boolean. The selected Quest is reached through a setter and getter pair.
 */
package com.quavevia.fairytale.interfaces;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.fairytale.objects.Quest;
import com.quavevia.util.anim.XCubeSprite;
import com.quavevia.util.input.GameTouchEvent;

public interface IGameQuest {

    byte FRAME_BUTTON_SMALL = 1;
    byte FRAME_BUTTON_BIG = 2;
    byte FRAME_BAR = 3;
    byte FRAME_REWARD_BOX = 4;
    byte FRAME_REWARD_XP = 6;
    byte FRAME_REWARD_GOLD = 7;
    byte FRAME_REWARD_ENERGY = 8;
    byte FRAME_REWARD_CASH = 9;
    byte FRAME_REWARD_GOODS = 10;
    byte FRAME_QUEST_TASK_COMPLETED_ICON = 11;
    byte FRAME_SHOWME_ACTIVE = 12;
    byte FRAME_QUEST_STORY = 14;
    byte FRAME_QUEST_SHARE_EARN_COMPLETED = 18;
    byte FRAME_QUEST_SHARE_COMPLETED = 24;
    byte FRAME_SHOWME_INACTIVE = 25;
    
    /**
     * The order here is XP, cash, gold, energy, goods (frame ids 6, 9, 7, 8, 10), not the numeric
     * order of the ids, so code indexing REWARDS gets the frame at that position.
     */
    byte[] REWARDS = {FRAME_REWARD_XP, FRAME_REWARD_CASH, FRAME_REWARD_GOLD, FRAME_REWARD_ENERGY, FRAME_REWARD_GOODS};
    
    /**
     * Fill ids run from -1 to -11 with no gap or repeat.
     */
    byte FILL_QUEST_DESCRIPTION_ICON = -1;
    byte FILL_QUEST_STORY_TITLE = -2;
    byte FILL_QUEST_STORY_DESCRIPTION = -3;
    byte FILL_QUEST_TITLE = -4;
    byte FILL_QUEST_TASK_DESCRIPTION = -5;
    byte FILL_QUEST_TASK_STATUS_ICON = -6;
    byte FILL_QUEST_TASK_STATUS_TEXT = -7;
    byte FILL_QUEST_TASK_REWARD_TEXT = -8;
    byte FILL_QUEST_REWARD_ICON = -9;
    byte FILL_QUEST_REWARDS = -10;
    byte FILL_QUEST_COMPLETED_TEXT = -11;
    
    byte STATE_STORY = 0;
    byte STATE_TASK = 1;
    
    byte FRAME_QUEST_TASK_ONE = 15;
    byte FRAME_QUEST_TASK_TWO = 16;
    byte FRAME_QUEST_TASK_THREE = 17;
    
    byte DEFAULT_SET = 2;
    
    /**
     * IGameObjectManager also declares DEBUG, so a class implementing both interfaces must qualify
     * the name.
     */
    boolean DEBUG = false;
    boolean SHOW_ME_ENABLE = false;
    
    int OK = 1;
    int SHARE = 2;
    /**
     * 30 * 1000 is folded at compile time to 30000.
     */
    int TIME_LIMIT = 30 * 1000;
    
    String FB_QUEST_COMPLETE = "Just completed ~ on FairyTale City. Join and Play the game to discover what it was all about.";
    

    public abstract void initializeBeforeDecode();
    public abstract void showQuest(SpriteBatch alertBatch);
    public abstract void showTutorialQuest(SpriteBatch alertBatch);
    public abstract boolean updateInput(GameTouchEvent event);
    public abstract boolean updateTutorialQuestInput(GameTouchEvent event);
    public abstract void renderQuestCompleted(SpriteBatch alertBatch);
    public abstract boolean updateQuestCompleteInput(GameTouchEvent event);
    public abstract void setSelectedQuest(Quest selectedQuest);
    public abstract Quest getSelectedQuest();
    public abstract XCubeSprite getQuestSprite();
    public abstract boolean isTutorialQuestCompleted();
}
