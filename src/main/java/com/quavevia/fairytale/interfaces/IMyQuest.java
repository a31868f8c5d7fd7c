/*
 * Frame and fill ids for the quest list screen, plus the methods it exposes. setMyQuest takes the
 * active Quest list and renderMyQuest draws with a libGDX SpriteBatch. updateTouch and updateInput
 * both take a GameTouchEvent.
 */
package com.quavevia.fairytale.interfaces;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.fairytale.objects.Quest;
import com.quavevia.util.input.GameTouchEvent;

import java.util.ArrayList;

public interface IMyQuest {

    public byte FRAME_MY_QUEST_ONE = 19;
    public byte FRAME_MY_QUEST_TWO = 20;
    public byte FRAME_MY_QUEST_THREE = 21;
    public byte FRAME_MY_QUEST_FOUR = 22;
    public byte FRAME_MY_QUEST_FIVE = 23;
    public byte FRAME_BUTTON_OK = 1;
    public byte FILL_ICON = -13;
    public byte FILL_DESCRIPTION = -12;

    public abstract void renderMyQuest(SpriteBatch batch);
    public abstract void updateTouch(GameTouchEvent event);
    public abstract void setMyQuest(ArrayList<Quest> activeQuest);
    public abstract boolean updateInput(GameTouchEvent event);
    public abstract boolean isMyQuest();
}
