/*
 * Snapshot screen constants and methods: initializeBeforeDecode, render with a SpriteBatch, and
 * updateInput for touch events. Several ids share values, such as SAVE and FRAME_BUTTON at 1.
 */
package com.quavevia.fairytale.interfaces;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.util.input.GameTouchEvent;

public interface ISnapShot {

    public int FRAME_BUTTON = 1;
    public int SAVE = 1;
    public int SHARE = 2;
    public int MODULE_CLOSE = 9;
    public int FRAME_SNAP_SHOT = 2;
    public int FILL_SNAP_SHOT = -1;

    public abstract void initializeBeforeDecode();
    public abstract void render(SpriteBatch batch);
    public abstract boolean updateInput(GameTouchEvent event);
}
