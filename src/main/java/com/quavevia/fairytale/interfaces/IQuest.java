/*
 * Byte frame ids 1 to 3 for the quest icon and two emotions.
 */
package com.quavevia.fairytale.interfaces;

public interface IQuest {

    public byte FRAME_QUEST_ICON = 1;
    public byte FRAME_QUEST_EMOTION_1 = 2;
    public byte FRAME_QUEST_EMOTION_2 = 3;

}
