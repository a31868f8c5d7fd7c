package com.quavevia.fairytale.characters;

import android.graphics.Point;
import android.graphics.PointF;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.fairytale.SocialGame;
import com.quavevia.fairytale.interfaces.ICivilian;
import com.quavevia.fairytale.objects.GameSettings;
import com.quavevia.util.anim.LinePathGenerator;
import com.quavevia.util.anim.XCubeAnimation;
import com.quavevia.util.anim.XCubeSprite;
import com.quavevia.util.input.GameTouchEvent;
import com.quavevia.util.map.GameMap;

import java.util.Random;

/**
 * Model class representing the Civilian entity
 *
 */
public class Civilian implements ICivilian{
    private byte displacement;
    private XCubeAnimation mAnimation;
    private PointF drawPos, nextDestPos, startPos;
    private short zOrder = -1;
    private byte row;
    private byte col;
    private byte nextRow;
    private byte nextCol;
    //1: column to the right, 2: row up, 3: row down, 4: column to the left
    private byte direction = -1;
    /**
     * 2 is walking and 4 is the one-shot celebrate animation; render draws nothing in other
     * states, and state 5 also blocks tapping.
     */
    private byte state;
    
    //civilian gets a direction for walking. When selfDestroy is set to true, civilian is removed from grid, directionalStepCount is also used as a counter for continuous directional movement
    private int directionalStepCount = 0, maxDirectionalStepCount = 0;
    
    //holds valid moves for auto-movement
    private int[] validMoves;
    
    /**
     * directionChanged is set by setDirection and cleared by processDirectionChange, so the walk
     * animation is rebuilt only when the heading really changes.
     */
    private boolean directionChanged = false, selfDestroy = false;
    
    
    //game instance for referencing game variables
    private SocialGame game;
    
    //utility variable for generating random directions
    private Random randomDirGen;
    
	private byte characterType;
	
	//special attributes for ambient character placement
	private static long recentSpawnTime = 0;
	
	

	//used by the engine for releasing brief sound animation
	private int soundStartIdx = -1;
	/**
	 * All three sound fields must be other than -1 before setState(4) plays a voice; currSoundIdx
	 * cycles from soundStartIdx through soundStartIdx + soundLoopLength - 1.
	 */
	private int soundLoopLength = -1; 
	private int currSoundIdx = -1;
	
	/***
	 * Civilian class constructor
	 * 
	 * @param game 
	 * 		instance of SocialGame
	 * @param sprite
	 * 		reference to civilian XCubeSprite
	 * @param characterType
	 * 		1 for user avatars, 2 for ambient civilians
	 */
	public Civilian(SocialGame game, XCubeSprite sprite, byte characterType){
		this.game = game;
		
		// Position and timing values start at -1; processDirectionChange fills in the position
		// from drawPos the first time.
		mAnimation = new XCubeAnimation(sprite, -1, -1, -1, -1, -1, -1, (byte) 0, false, -1);
		
		//create vectors for calculations
        drawPos = new PointF();
        nextDestPos = new PointF();
        startPos = new PointF();
        
        //avatars use different avatar character type
        this.characterType = characterType;
        
        validMoves = new int[4];
        randomDirGen = new Random();
        
        //currently, only 1 for lateral displacement is used
        displacement = 1;
	}
    
    /**
     * initialize civilian character in terms of screen coordinates 
     * 
     * @param pos 
     * 		The row and col to be updated and used for the Animation position.
     */
    public void initialize(Point pos){
        row = (byte)pos.x;
        col = (byte)pos.y;
        nextRow = row;
        nextCol = col;
        
        // The +26/+14 offset sets the point on the tile where the sprite is drawn, and it has to
        // match the same offset in update or arrival at nextDestPos is never detected.
        drawPos.x = game.map.getX(row, col) + 26;
        drawPos.y = game.map.getY(row, col) + 14;
        
        nextDestPos.x = drawPos.x;
        nextDestPos.y = drawPos.y;
        startPos.x = drawPos.x;
        startPos.y = drawPos.y;
        
        directionalStepCount = 0;
        selfDestroy = false;

        directionChanged = false;
        displacement = 1;
        // Resetting direction to -1 makes the first nextGrid pick a random heading, and
        // setDirection then flags a change that sets up the walk animation.
        direction = -1;

        //start walking
        setState((byte) 2);
        
        // Works out the first target tile right away so render has a destination from the first
        // frame.
        update();
    }
    
    
    public void update(){

        // startPos marks where this tile step began; render measures distance from it to tell when
        // the grid cell should change.
        startPos.x = drawPos.x;
        startPos.y = drawPos.y;
        
        nextGrid();

        nextDestPos.x = game.map.getX(nextRow, nextCol) + 26;
        nextDestPos.y = game.map.getY(nextRow, nextCol) + 14;
    }
    
    
    public void render(SpriteBatch mapBatch){
        switch(state){
        case 2:
            
            // Moves at most one step per animation frame period; for example at 10 FPS a step is
            // allowed once every 100 ms.
            if ((GameSettings.getCurrentTimeMillis() - mAnimation.getAnimTimer()) >= (1000 / mAnimation.getFPS())){
                
                // Moves drawPos toward nextDestPos by `displacement` pixels, writing the result
                // back into drawPos.
                LinePathGenerator.nextpoint(drawPos.x, drawPos.y,
                             nextDestPos.x, nextDestPos.y, displacement, drawPos);
                
                if (isDirectionChanged()){
                    processDirectionChange();
                }
            }
            
            mAnimation.drawAnim(mapBatch, (int) drawPos.x, (int) drawPos.y,
                                          mAnimation.getFlip());
            
            //if movement across grid is completed, update row and col
            if ((int) Math.sqrt( Math.pow(drawPos.x -  startPos.x, 2) + 
                                 Math.pow(drawPos.y -  startPos.y, 2) ) == game.map.getCenterToBorderDist()){
                row = nextRow;
                col = nextCol;
            }
            
            //update zOrder
            evaluateZOrder();
            
            // Exact float equality depends on nextpoint landing exactly on the target before the
            // next tile is chosen.
            if ((drawPos.x == nextDestPos.x && drawPos.y == nextDestPos.y))
                update();
            
            break;

        case 4:
            mAnimation.drawAnim(mapBatch, (int) drawPos.x, (int) drawPos.y,
                                          (byte) 0);
            
            //when the celebrate animation has completed go back to walking
            if (mAnimation.getAnimationState() == XCubeAnimation.STATE_STOPPED)
                setState((byte) 2);
            break;
        }
    }
    
    
    /**
     * process and update direction if changed
     * 
     */
    public void processDirectionChange(){
        
        directionChanged = false;

        switch (getDirection()){
        case 1:
            // Directions 1 and 3 share animation 1 and 2 and 4 share animation 2; the flip
            // argument mirrors it for the opposite heading.
            prepareAnim(1, (byte) 0);
            //provide loop count of infinite
            mAnimation.setLoopCount(-1);
            
            break;

        case 2:
            prepareAnim(2, (byte) 0);
            //provide loop count of infinite
            mAnimation.setLoopCount(-1);
            
            break;
        case 3:
            prepareAnim(1, (byte) 1);
            //provide loop count of infinite
            mAnimation.setLoopCount(-1);
            
            break;
        case 4:
            prepareAnim(2, (byte) 1);
            //provide loop count of infinite
            mAnimation.setLoopCount(-1);
            
            break;
        }

        //validate the pos variables -> these values are used by the animation for computing for the draw coords
        if (mAnimation.getPosX() == -1 || mAnimation.getPosY() == -1){
            mAnimation.setPosX((int) drawPos.x);
            mAnimation.setPosY((int) drawPos.y);
        }
    }
	
	
    /**
     * prepares the civilian animation based on the anim_id and mirror_mode
     * 
     * @param anim_id 
     * 		animation id to be used
     * @param requested_flip 
     * 		mirror mode for the animation
     */
    public void prepareAnim(int anim_id, byte requested_flip){

        mAnimation.setAnimID(anim_id);
        mAnimation.setAnimationState(XCubeAnimation.STATE_READY);
                
        // The flip needs the first frame's width of the chosen animation, so that animation must
        // have at least one frame.
        int frameId = mAnimation.getXCubeSprite().getDecoder().getAnimFrameList(anim_id)[0][0];
        mAnimation.setFlip(requested_flip, mAnimation.getXCubeSprite().getDecoder().getFrameWidth(frameId));
    }
	
	
	/**
	 * Limit the movement of the civilian character using directional rules
	 * 
	 */
	public void nextGrid(){
        int maxMoves = 0;
        
        //we retrieve the deep point here so we know how deep our map is per layer -> so we know the stop point of each move performed
        maxDirectionalStepCount = GameMap.getCurrExpansionDeepPointRow() / 3;
        
        // When the step limit runs out or the way ahead is blocked, control falls through to the
        // random pick below.
        if (directionalStepCount != -1 && directionalStepCount < maxDirectionalStepCount){

            switch(direction){
            case 1://column to the right
                
                //check bounds here and also if cell ahead is non-walkable
                byte tCol = GameMap.getColRightValue(col,(byte)1);
                // Valid indexes are 0 to 49, the grid size these bounds assume; a negative result
                // means off the map.
                if (tCol >= 0 && tCol < 50 && game.map.isCellWalkable(row, tCol)){
                    //move one step ahead
                    nextCol = tCol;
                    
                    //increment count here
                    directionalStepCount++;
                    
                    return;
                }
                break;

            case 2: //row up
                byte tRow = GameMap.getRowUpValue(row, (byte) 1);
                if (tRow >= 0 && tRow < 50 && game.map.isCellWalkable(tRow, col)){
                    nextRow = tRow;
                    
                    //increment count here
                    directionalStepCount++;
                    
                    return;
                }
                break;

            case 3: //row down

                tRow = GameMap.getRowDownValue(row, (byte) 1);
                if (tRow >= 0 && tRow < 50 && game.map.isCellWalkable(tRow, col)){
                    nextRow = tRow;
                    
                    //increment count here
                    directionalStepCount++;
                    
                    return;
                }

                break;

            case 4: //column to the left
                
                tCol = GameMap.getColLeftValue(col,(byte)1);
                if (tCol >= 0 && tCol < 50 && game.map.isCellWalkable(row, tCol)){

                    nextCol = tCol;
                    
                    //increment count here
                    directionalStepCount++;
                    
                    return;
                }
                break;
            }
        }
        
        //reset count here
        directionalStepCount = 0;

        // validMoves holds each direction's code when the move is open and -1 when it is not; the
        // slot order is up, right, down, left, which differs from the direction codes.
        for (int i = 1; i <= validMoves.length; i++)
        {
            switch (i){
            case 1: //row up

                //the second element is 1 which is the displacement
                byte thisRow = GameMap.getRowUpValue(row, (byte) 1);
                if (thisRow >= 0 && thisRow < 50 && game.map.isCellWalkable(thisRow, col)){
                    //this move is valid
                    validMoves[i-1] = 1;
                    maxMoves++;
                }
                else{
                    validMoves[i - 1] = -1;
                }
                break;

            case 2: //column to the right

                byte thisCol = GameMap.getColRightValue(col,(byte)1);
                if (thisCol >= 0 && thisCol < 50 && game.map.isCellWalkable(row, thisCol)){
                    //this move is valid
                    validMoves[i-1] = 2;
                    maxMoves++;
                }
                else{
                    validMoves[i - 1] = -1;
                }
                break;

            case 3: //row down

                thisRow = GameMap.getRowDownValue(row, (byte) 1);
                if (thisRow >= 0 && thisRow < 50 && game.map.isCellWalkable(thisRow, col)){
                    //this move is valid
                    validMoves[i-1] = 3;
                    maxMoves++;
                }
                else{
                    validMoves[i - 1] = -1;
                }
                break;

            case 4: //column to the left

                thisCol = GameMap.getColLeftValue(col,(byte)1);
                if (thisCol >= 0 && thisCol < 50 && game.map.isCellWalkable(row, thisCol)){
                    //this move is valid
                    validMoves[i-1] = 4;
                    maxMoves++;
                }
                else{
                    validMoves[i-1] = -1;
                }
                break;
            }
        }//end of for-loop
        
        //select a random direction from the available directions
        if (maxMoves <= 0){
            // With no open neighbour the civilian marks itself for removal and keeps its current
            // nextRow/nextCol.
            selfDestroy = true;
        }
        else{
            
            // targetIndex is 1..maxMoves; the loop stops just past the targetIndex-th open slot,
            // so pt is a slot number 1..4. For example validMoves {-1,2,3,-1} with targetIndex 2
            // gives pt 3, row down.
            int targetIndex = randomDirGen.nextInt(maxMoves) + 1;
            byte pt = 0, targetCount = 0;
            do{
                if (validMoves[pt] != -1)
                    targetCount++;
                
                pt++;
            }while(targetCount != targetIndex);

            // Maps slot order back to the direction codes: slot 1 (up) is 2, slot 2 (right) is 1,
            // slot 3 is 3, slot 4 is 4.
            switch(pt){
            case 1://move to previous row
                nextRow = GameMap.getRowUpValue(row, (byte)1);
                this.setDirection((byte) 2);
                break;
            case 2://move to next col
                nextCol = GameMap.getColRightValue(col,(byte)1);
                this.setDirection((byte) 1);
                break;
            case 3://move to next row
                nextRow = GameMap.getRowDownValue(row, (byte)1);
                this.setDirection((byte) 3);
                break;
            case 4://move to previous col
                nextCol = GameMap.getColLeftValue(col,(byte)1);
                this.setDirection((byte) 4);
                break;
            }
            
            //increment count here
            directionalStepCount++;
        }
	}
	
    
    /**
     * Sets direction value passed in <code>value</code> parameter
     * 
     * @param value <i>(byte)</i>: value to set to this direction
     * 
     */
    public void setDirection(byte value) {
        // Only a real change raises the flag, so repeated calls with the same heading do not
        // restart the walk animation.
        if (direction != value)
            directionChanged = true;
        
        direction = value;
    }   
	
	
    /**
     * Checks if civilian has been selected
     * 
     * @param evt <i>(GameTouchEvent)</i>: event object to use for verification
     * 
     * @return true of civilian was tapped, false otherwise
     * 
     */
	public boolean isCivilianTapped(GameTouchEvent evt){
        boolean selected = false;
		
        //no need to compute if the member animation has not been instantiated
        if (mAnimation.getAnimID() != -1){

            // States 4 and 5 cannot be tapped, so a celebrating civilian cannot be tapped again.
            if (getState() != 5 && getState() != 4){

                // Screen touch coordinates are scaled by the camera zoom before the map converts
                // them to world space.
                Point touchPoint = game.map.getWorldCoords(evt.getX() * game.camera.getZoom(), evt.getY() * game.camera.getZoom());
                
                // Inclusive bounds test against the current frame's box, anchored at the
                // feet-centered frame origin.
                if (mAnimation.getFeetCenteredFrameX() <= touchPoint.x &&	touchPoint.x <= (mAnimation.getFeetCenteredFrameX() + mAnimation.getCurrentFrameWidth()) &&
                    mAnimation.getFeetCenteredFrameY() <= touchPoint.y && touchPoint.y <= (mAnimation.getFeetCenteredFrameY() + mAnimation.getCurrentFrameHeight())){
                    selected = true;
                }
            }
        }

        return selected;
	}
	
    
    /**
     * @return true if civilian has a greet action available
     */
	public boolean isGreetActionAvailable(){
        //some avatar characters do not have any animation list -> this could differ from a generic civilian
        return mAnimation == null ? false : 
            (mAnimation.getXCubeSprite().getDecoder().getAnimList() == null ? false :
                (mAnimation.getXCubeSprite().getDecoder().getAnimList().length >= 3));
	}
    
    
	/**
     * Getter for current direction value
     * 
	 * @return the current direction set
	 *
	 */
    public byte getDirection()
    {
        return direction;
    }
    
    
    /**
     * Getter for changing directions
     * 
     */
    public boolean isDirectionChanged() {
        return directionChanged;
    }
    
    
    /**
     * Sets direction change. <code>true</code> if changing 
     * directions, otherwise <code>false</code>
     * 
     * @param directionChanged <i>(boolean)</i>: value to set 
     * 		to <code> directionChanged </code> variable
     */
    public void setDirectionChanged(boolean directionChanged) {
        this.directionChanged = directionChanged;
    }
    
    
    /**
     * 
     * @return <code>true</code> if civilian is selfDestroy
     */
    public boolean isSelfDestroy() {
    
        return selfDestroy;
    }
    
    
    /**
     * Sets self-destroy for this instance 
     * 
     * @param selfDestroy <i>(boolean)</i>: value to set 
     */
    public void setSelfDestroy(boolean selfDestroy) {
        this.selfDestroy = selfDestroy;
    }    
    
	
    /**
     * Sets civilian row location
     * 
     * @param row <i>(byte)</i>: value of row to set
     */
    public void setRow(byte row) {
        this.row = row;
    }
    
    
    /**
     * Retrieves civilian row location
     * 
     * @return row value (byte)
     */
    public byte getRow() {
        return row;
    }
    
    
    /**
     * Sets civilian column location
     * 
     * @param col <i>(byte)</i>: value of col to set
     */
    public void setCol(byte col) {
        this.col = col;
    }
    
    
    /**
     * Retrieves civilian column location
     * 
     * @return column value (byte)
     */
    public byte getCol() {
        return col;
    }
    
    
    /**
     * Evaluates zOrder value of this civilian instance
     * 
     */
    public void evaluateZOrder(){
        //closer to the user appear on top of civilian entities
        if(GameMap.mapType == 1)
            zOrder = (short) ((49 - row) + (49 - col));
        else
            zOrder = (short) (row + col);
    }
    
	
	/**
	 * Gets zOrder set to current Civilian
	 * 
	 * @return zorder of civilian
	 *
	 */
    public short getZOrder()
    {
        return zOrder;
    }
    
    
    /**
     * Sets zOrder for this Civilian
     * 
     * @param value <i>(short)</i>: zOrder value to set
     */
    public void setZOrder(short value) {
        this.zOrder = value;
    }
    
    
    /**
     * Gets the current state set to Special Character
     * 
     * @return state (byte)
     */
    public byte getState() {
        return state;
    }
    
    
    /**
     * Changes state of special character.
     * Always use this method to setState to update states of Special Characters
     * 
     */
    public void setState(byte state) {
       //we check if the state is the same first so we don't have to perform re-initialization of animations if the desired state is the same as before.
       if (this.state != state){
           // Setting the same state again does nothing, so a celebration already under way is not
           // restarted and no extra sound plays.
           switch(state){
           case 2:
               // If direction is still -1 no walk animation is prepared here.
               switch (getDirection()){
               case 1:
                   prepareAnim(1, (byte) 0);
                   //provide loop count of infinite
                   mAnimation.setLoopCount(-1);
                   
                   break;

               case 2:
                   prepareAnim(2, (byte) 0);
                   //provide loop count of infinite
                   mAnimation.setLoopCount(-1);
                   
                   break;
               case 3:
                   prepareAnim(1, (byte) 1);
                   //provide loop count of infinite
                   mAnimation.setLoopCount(-1);
                   
                   break;
               case 4:
                   prepareAnim(2, (byte) 1);
                   //provide loop count of infinite
                   mAnimation.setLoopCount(-1);
                   
                   break;
               }
               
               break;

           case 4:
               //prepare the celebrate animation
               mAnimation.setAnimID(3);
               mAnimation.setAnimationState(XCubeAnimation.STATE_READY);
               
               //play the animation once
               mAnimation.setLoopCount(1);
               
               //release sound animation effect here
               if(soundStartIdx != -1 && currSoundIdx != -1 && soundLoopLength != -1){
            	   game.audio.playAvatarSound(currSoundIdx);
            	   // Steps to the next voice clip and wraps; for example start 3, length 2 plays
            	   // 3, 4, 3, 4.
            	   if(currSoundIdx + 1 < soundStartIdx + soundLoopLength)
            		   currSoundIdx++;
            	   else
            		   currSoundIdx = soundStartIdx;
               }
               
               break;
           }
           
           this.state = state;
       }
    }
    
    
    /**
     * Checks if this instance of civilian is user avatar
     * 
     */
    public boolean isSpecialCharacter(){
        return this.characterType == 1;
    }
    
    
    /**
     * Getter for Animation of this Civilian
     * 
     * @return member variable mAnimation
     */
    public XCubeAnimation getAnimation(){
        return mAnimation;
    }
    
    
    /**
     * Getter for most recent spawn time
     * 
     * @return recentSpawnTime variable
     */
    public static long getRecentSpawnTime() {
        return recentSpawnTime;
    }  
    
    
    /**
     * Change recent spawn time value
     * 
     * @param time <i>(long)</i>: value to set recentSpawnTime variable
     */
    public static void setRecentSpawnTime(long time) {
        recentSpawnTime = time;
    }
    
    
    /**
     * Get start of sound index for this instance of Civilian
     * 
     * @return soundStartIdx index (int)
     */
    public int getSoundStartIdx() {
		return soundStartIdx;
	}
    

    /**
     * Sets starting sound index of sound animation this civilian must play
     * 
     * @param soundStartIdx <i>(int)</i>: value to set 
     * 		to starting sound index (<code>soundStartIndex</code>)
     */
	public void setSoundStartIdx(int soundStartIdx) {
		this.soundStartIdx = soundStartIdx;
		
		// Setting the start also resets the cycle to begin from the first clip.
		setCurrSoundIdx(this.soundStartIdx);
	}
    

    /**
     * Get the total number of sound animations this instance of Civilian has
     * 
     * @return soundLoopLength (int)
     */
	public int getSoundLoopLength() {
		return soundLoopLength;
	}
    

    /**
     * Sets total number of sound animations that this civilian must loop thru
     * 
     * @param soundLoopLength <i>(int)</i>: value to set 
     * 		to sound loop length (<code>soundLoopLength</code>)
     */
	public void setSoundLoopLength(int soundLoopLength) {
		this.soundLoopLength = soundLoopLength;
	}
    

    /**
     * Get the current sound index of this instance of civilian
     * 
     * @return currSoundIdx (int)
     */
	public int getCurrSoundIdx() {
		return currSoundIdx;
	}
    

    /**
     * Sets the current sound index of this civilian
     * 
     * @param currSoundIdx <i>(int)</i>: value to set 
     * 		to the current sound index of this civilian (<code>currSoundIdx</code>)
     */
	public void setCurrSoundIdx(int currSoundIdx) {
		this.currSoundIdx = currSoundIdx;
	}
	
}
