/*
 * Drives each frame of a SocialGame and routes its libGDX touch and key input. The constructor
 * registers the instance as the input processor. update() runs the optional session upload and the
 * object update, and render() draws the map batch and then a scissored UI batch whose content
 * depends on the game state. Touch handling shares one mutable event, a previous-sample event and
 * two flags. touchDown may hand the touch to an open UI bubble, touchDragged acts only once
 * movement passes a threshold, and touchUp routes a tap through tutorial, alert, UI, objects and
 * map in that priority unless the gesture was a drag.
 */
package com.quavevia.fairytale;

import android.graphics.Point;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.fairytale.font.Font;
import com.quavevia.fairytale.interfaces.IGame;
import com.quavevia.fairytale.objects.GameSettings;
import com.quavevia.util.input.GameTouchEvent;

public class GameManager implements InputProcessor , IGame
{
	private SocialGame game;
	
	private boolean takeSnapShot = false;
	public static boolean touchConsumed;
	/**
	 * Starts at -1 and is set to 1 by the constructor, so getConstructionType reports -1 until a
	 * GameManager has been built.
	 */
	private static byte constructionType = -1;


	/**
	 * Screen point of the latest touchDown; updateCameraMovement measures drag distance from it.
	 */
	Point touchDownEvt = new Point();
	/**
	 * One event object, reused and updated in place by every touch callback: type 1 for down, 2
	 * for drag and 0 for up. Anything that keeps a reference to it sees later updates.
	 */
	GameTouchEvent evt = new GameTouchEvent(0, 0, (byte) 0, (byte) 0, 0L);

	/**
	 * Previous drag sample, null between gestures. Until a drag qualifies it stays at the first
	 * drag point; afterwards it trails one sample behind evt.
	 */
	private GameTouchEvent pre_evt;
	/**
	 * Pixels a drag must exceed on either axis, compared with strictly greater.
	 */
	private static final int MIN_VALID_DRAG = 5;
	/**
	 * Set when touchDown gave the touch to the UI bubble, so the matching touchUp does nothing but
	 * reset.
	 */
	private boolean touchDownHandledEvent = false;
	/**
	 * Latches true once a drag passes MIN_VALID_DRAG and stays true until touchUp, which then
	 * skips tap routing.
	 */
	private boolean isProperDrag = false;


	public GameManager(SocialGame game) {
		this.game = game;
		Gdx.input.setInputProcessor(this);
		// Catching back means keyUp receives BACK instead of the platform acting on it.
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setCatchMenuKey(true);

		constructionType = 1;
	}
	
	public void update()
	{
		switch (this.game.getState()) {
		case 4:
			if(this.game.gSettings.autoUpdateSession()) this.game.gNetwork.uploadSessionInGame(false);
			break;
		case 5:
			if(this.game.gSettings.autoUpdateSession()) this.game.gNetwork.uploadSessionInGame(false);
			break;
		default:
			break;
		}
		// Runs in every state, after the optional upload.
		this.game.gObjManager.update();
	}
	
	public void render(SpriteBatch mapBatch, SpriteBatch uiBatch)
	{
		//Render MapBatch
		mapBatch.begin();
	    this.game.map.render(mapBatch);
	    // The base is drawn after the map, so within the batch it lands on top.
	    this.game.map.renderBase(mapBatch);
	
	    switch (this.game.getState()) {
	    	case 4:
	    	case 5:
			    this.game.gObjManager.render(mapBatch);
			    break;
			default:
				break;
			
		}

	    if(this.takeSnapShot)
	    {
	    	game.font[Font.CATEGORY_ICONS].draw(mapBatch, " ", 0, 0);
	    	// Cleared before the capture so the screenshot runs on only one frame per request.
	    	this.setTakeSnapShot(false);
	    	// The grab happens while mapBatch is still open and before uiBatch begins, so this
	    	// frame's UI drawing comes after it.
	    	this.game.gScreenShot.saveScreenShot(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), Gdx.gl10);
	    	this.game.alert.loadSnapShotSprite();
	    	this.game.nativeUi.disMissProgressDialog();
	    }

	    
	    mapBatch.end();

	    		
	   //Render UIBatch
	    uiBatch.begin();
	    Gdx.gl.glEnable(GL10.GL_SCISSOR_TEST);
	    // The scissor box spans the whole screen.
	    Gdx.gl.glScissor(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

	    switch (this.game.getState()) {
		case 4:
			this.game.gBubble.renderUIBubble(uiBatch);
			this.game.gBubble.renderEditBubble(uiBatch);
			this.game.ui.render(uiBatch);
			this.game.alert.showAlert(uiBatch);
			if (!this.game.gSettings.isTutorialCompleted())
			{
				// The tutorial is drawn with the scissor test off, and the test is turned back on
				// for the rest of the batch.
				Gdx.gl.glDisable(GL10.GL_SCISSOR_TEST);
		    	this.game.tutorial.renderTutorial(uiBatch);
		    	Gdx.gl.glEnable(GL10.GL_SCISSOR_TEST);
			}
			break;
		case 5:
			this.game.gBubble.renderEditBubble(uiBatch);
			this.game.ui.renderScoreHub(uiBatch);
			this.game.ui.renderEffects(uiBatch);
			this.game.alert.showAlert(uiBatch);
			break;
		}
		// Drawn in every state, after the state-specific UI.
		this.game.uiBubble.renderBubble(uiBatch); 

	    
	    Gdx.gl.glDisable(GL10.GL_SCISSOR_TEST);
	    uiBatch.end();	
	}
	
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		//get tapped
		evt.update(x, y, (byte) 1, (byte) pointer, GameSettings.getCurrentTimeMillis());

		// A frame index other than -1 means the bubble is showing. It takes the down event and is
		// reset, and the flag makes the next touchUp skip all routing.
		if(this.game.uiBubble.getFrameIndex()!=-1)
		{
			game.uiBubble.updateBubbleInput(evt);
			game.uiBubble.reset();
			touchDownHandledEvent = true;	
			
		}
		
		// Always recorded, even when the bubble took the event, and the event is always reported
		// as handled.
		touchDownEvt.set(x,y);
        
		return true;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		//get dragged
		evt.update(x, y, (byte) 2, (byte) pointer, GameSettings.getCurrentTimeMillis());
		// In state 1, drags are ignored entirely.
		if (this.game.getState() != 1) {
			// Movement is measured against pre_evt, which stays at the first drag sample until the
			// latch is set. Example: first sample (100,100), then (104,103) stays below the
			// threshold, while (106,100) gives 6 > 5 and starts the drag.
			if (pre_evt != null
					&& (Math.abs(evt.getX() - pre_evt.getX()) > MIN_VALID_DRAG 
							|| Math.abs(evt.getY() - pre_evt.getY()) > MIN_VALID_DRAG)) {
				isProperDrag = true;
			}
			
			if (!isProperDrag) {
				// The first drag sample becomes the anchor.
				if (pre_evt == null)
					pre_evt = new GameTouchEvent(x, y, (byte) 2,
							(byte) pointer, GameSettings.getCurrentTimeMillis());

				
			} else {
				switch (this.game.getState()) {
					case 4:
						// An empty branch means the tutorial used the drag. Otherwise an open
						// alert scrolls, then the object manager gets the drag, and the camera
						// follows only if the manager declines and no temp object is moving.
						if (!this.game.gSettings.isTutorialCompleted() 
								&& this.game.tutorial.updateDrag(evt, pre_evt)) {
						} else if (this.game.alert.getAlertType() != -1) {
							this.game.alert.updateScroll(evt, pre_evt);
						} else {
							if (!this.game.gObjManager.updateInput(evt, pre_evt)) {
								if(!this.game.gObjManager.isTempObjMoving())
									this.updateCameraMovement(x, y);
							}
						}
						break;
			
					case 5:
						if (!this.game.gSettings.isTutorialCompleted()
								&& this.game.tutorial.updateDrag(evt, pre_evt)) {
						} else if (this.game.alert.getAlertType() != -1) {
							this.game.alert.updateScroll(evt, pre_evt);
						} else {
							if (!this.game.gObjManager.updateInput(evt, pre_evt)) {
								if(!this.game.gObjManager.isTempObjMoving())
									this.updateCameraMovement(x, y);
							}
						}
						break;
				}
			
				
				// Advances pre_evt to the current sample so the next drag delta is per step rather
				// than from the anchor.
				if (pre_evt == null)
					pre_evt = new GameTouchEvent(x, y, (byte) 2,
							(byte) pointer, GameSettings.getCurrentTimeMillis());
				else 
					pre_evt.update(x, y, (byte) 2,
										(byte) pointer, GameSettings.getCurrentTimeMillis());
			}
		}
		
		return true;
	}

	
	public void updateCameraMovement(int x, int y)
	{
		int dist;
	
		// Straight-line distance from the touchDown point, truncated to int. A finger at (3,2)
		// from the start gives sqrt(13) = 3.6, truncated to 3, which is not over 3, so the camera
		// stays put.
		dist = (int) Math.sqrt(((touchDownEvt.x - x) * (touchDownEvt.x - x)) + ((touchDownEvt.y - y) * (touchDownEvt.y - y)));
		if (dist > 3 ) {
			if(pre_evt != null)
			{
				// A pointer change between consecutive samples sends the pair to zooming; samples
				// from the same pointer pan.
				if (pre_evt.getPointer() != evt.getPointer()) //zooming
					this.game.camera.updateZoomingCamera(evt, pre_evt);
				else
					this.game.camera.updatePanningCamera(evt, pre_evt); //panning
			}						
		}
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		//get tapped
		if (touchDownHandledEvent) {
			touchDownHandledEvent = false;
			isProperDrag= false;
			pre_evt = null;
			return true;
		}
		// Cleared before routing, so the object manager calls below receive null as the previous
		// event.
		pre_evt = null;

		evt.update(x, y, (byte) 0, (byte) pointer, GameSettings.getCurrentTimeMillis());

		// Releasing a moving temp object only ends the move and does not count as a tap.
		if(this.game.gObjManager.isTempObjMoving())
		{
			this.game.gObjManager.resetTempObjMoving();
			this.isProperDrag= false;
		}
		else
		{
			// Taps are routed only if the gesture never became a drag.
			if(!isProperDrag)
			{
			switch (this.game.getState()) {
				case 4:
					if (!this.game.gSettings.isTutorialCompleted() && this.game.tutorial.updateInput(evt, null))
					{
					} 
					else if (this.game.alert.getAlertType() != -1)
					{ 
						// Sound effect 7 plays only when the alert accepts the tap.
						if(this.game.alert.updateInput(evt))
							this.game.audio.playEffect(7);
					}
					else //if not tutorial / alert than continue normal play
					{
						//if ui accepted the event then do not proceed else check with oth managers
						if (this.game.ui.updateInput(evt))
						{
						} 
						else if (this.game.gObjManager.updateInput(evt, this.pre_evt))
						{
							
						}
						else if(this.game.gObjManager.getTempObject() == null) //if temp object is null
						{
							// The map gets the tap last, and only while no temp object exists.
							if(this.game.map.updateInput(evt)) //map processing last
							{
							}
						}
					}
					break;
	
				case 5:
					// Same order as state 4 but with the edit UI; a tutorial hit returns at once.
					if (!this.game.gSettings.isTutorialCompleted() && this.game.tutorial.updateInput(evt, null))
					{
						return true;
					} 
					else if (this.game.alert.getAlertType() != -1)
					{ 
						if(this.game.alert.updateInput(evt))
							this.game.audio.playEffect(7);
					}
					else //if not tutorial / alert than continue normal play
					if (this.game.ui.updateEditInput(evt))		//if ui accepted the event then do not proceed else check with oth managers
					{
					} 
					else
					if (this.game.gObjManager.updateInput(evt, this.pre_evt))
					{
					}
					else if(this.game.gObjManager.getTempObject() == null) //if temp object is null
					{
						if(this.game.map.updateInput(evt)) //map processing last
						{
						}
					}
					break;
				}
			}
            // Clears the drag latch for the next gesture.
            this.isProperDrag = false;
        }
		
		
		return true;
	}

	@Override
	public boolean keyDown(int keycode) {
		// Key presses are never consumed here; all key handling happens in keyUp.
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		// Every state falls to the default, so typed characters are never consumed.
		switch (this.game.getState()) {
			default: {
				return false;
			}
		}
	}

	@Override
	public boolean keyUp(int keycode) {
		boolean isEventConsumed = false;
		
		//filter out back, menu and search key 
		if(keycode != Keys.MENU && keycode != Keys.SEARCH && !this.game.isGamePause())
		{
			// BACK is reported as consumed even when the conditions below skip any action.
			if(keycode == Keys.BACK)
			{
				//back key pressed
				isEventConsumed = true;
				
				// Acts only outside state 1, from tutorial step 9 on, and when alert type 6 is not
				// showing.
				if(this.game.getState() != 1 && this.game.gSettings.getTutorialStep() >= 9 && this.game.alert.getAlertType() != 6)
				{
					if(this.game.gObjManager.getTempObject() != null)
					{
						// A temp object of type 2 is restored from its backup; any other type is
						// discarded.
						if(this.game.gObjManager.getTempObjectType() == 2)
							this.game.gObjManager.revertToBackUp();
						else
							this.game.gObjManager.resetTempObj();
					}
					
					// An unfinished tutorial beyond step 9 is rolled back to step 9 before the
					// alert opens.
					if(!this.game.gSettings.isTutorialCompleted() && this.game.gSettings.getTutorialStep() > 9)
					{
						this.game.gSettings.setTutorialStep(9); //reset tutorial to its start step
					}
					this.game.alert.setAlertType(63);
				}
				
			}
		}
		
		return isEventConsumed;
	}
	
	@Override
	public boolean scrolled(int amount) {
		return false;
	}

	@Override
	public boolean mouseMoved(int x, int y) {
		return false;
	}

	public static byte getConstructionType() {
		return constructionType;
	}
	

	
	public void setTakeSnapShot(boolean value){
		this.takeSnapShot = value;
	}
	
	public boolean isTakeSnapShot(){
		return this.takeSnapShot;
	}
	

}
