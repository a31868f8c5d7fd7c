/*
 * Keeps one map object's screen position, grid cell, animations, door point and a small state
 * machine. Row and column change only within 0..49. The door point holds absolute grid
 * coordinates, so each move subtracts the old cell and adds the new one. The state machine is an
 * array of state bytes walked by a loop index: nextState advances and wraps to a loop-start index,
 * and the auto and UI bubble tables are read at that same index. The copying constructor builds a
 * clone with its own animation and door point while sharing the state arrays.
 */
package com.quavevia.fairytale;

import com.quavevia.fairytale.interfaces.IGameObject;
import com.quavevia.fairytale.objects.GameSettings;
import com.quavevia.fairytale.utils.DoorPoint;
import com.quavevia.util.anim.XCubeAnimation;
import com.quavevia.util.map.GameMap;

public class GameObject implements IGameObject 
{
	/**
	 * Both start at -1 until a setter accepts a value in range.
	 */
	private byte row = -1, col = -1;
	private short frameID = -1 , bubbleFrameID = -1;
	private byte flip = 0;
	private short zOrder = -1;
	private boolean isVisible = true;
	/**
	 * -1 by default, and reset to -1 in a clone.
	 */
	private int prevCropEntityIdx = -1;

	/**
	 * Index into stateHandler, -1 until setState, nextState or the setter moves it. getState,
	 * getStateHandlerValue and the bubble getters read through it, so calling them at -1 throws an
	 * index exception; nextState from -1 goes to index 0.
	 */
	private byte stateHandlerLoopIdx = -1, stateHandlerLoopStartIdx;

	private int drawX, drawY, entityItemIndex, objectID;
	private String text;
	private int percentIncrement;
	private byte constructionStep;

	/**
	 * timer is set to the current time on each successful setState and on each nextState.
	 */
	private long timer, startTime;
	private XCubeAnimation autoBubbleAnimation, uiBubbleAnimation, objAnimation, highPriorityBubbleAnimation;
	private XCubeAnimation specialBubbleAnimation;
	private DoorPoint doorPoint;
	/**
	 * Each row belongs to the state at the same index in stateHandler; column 0 is the bubble ID
	 * and column 1 its type.
	 */
	private short[][] autoBubbleStateHandler, uiBubbleStateHandler;
	private byte stateHandler[];
	
	/**
	 * Sets only the index, position, animation and ID; grid cell, state arrays and door point must
	 * come through setters.
	 */
	public GameObject(int index, int x, int y, XCubeAnimation anim, int objectID) {
		this.entityItemIndex = index ;
		this.drawX = x;
		this.drawY = y;
		this.objAnimation = anim;
		this.objectID = objectID;
	}

	//used for temp obj cloning
	public GameObject (GameObject obj, int objectID)
	{
		this.objectID = objectID;
		this.entityItemIndex = obj.entityItemIndex;
		this.drawX = obj.drawX;
		this.drawY = obj.drawY;
		
		// The clone gets a new animation from the same sprite and animation ID at the same
		// position, so it plays independently.
		if( obj.objAnimation != null )
			this.objAnimation = new XCubeAnimation( obj.objAnimation.getXCubeSprite(), obj.objAnimation.getAnimID(), obj.objAnimation.getPosX(), obj.objAnimation.getPosY(), -1, -1, -1, (byte) 0, true);
		else
			this.objAnimation = null;
		
		this.row = obj.row;
		this.col = obj.col;
		this.frameID = obj.frameID;
		this.bubbleFrameID = obj.bubbleFrameID;
		this.flip = obj.flip;
		this.zOrder = obj.zOrder;
		
		// The door point is copied field by field, so moving the clone leaves the source's door in
		// place.
		if ( obj.doorPoint != null )
			this.doorPoint = new DoorPoint(obj.doorPoint.getRow(), obj.doorPoint.getCol(), obj.doorPoint.getConnectorRow(), obj.doorPoint.getConnectorCol(), obj.doorPoint.doorDirection);
		else
			this.doorPoint = null;
		
		this.prevCropEntityIdx = -1;
		// State and bubble arrays are assigned by reference, so both objects share them, while the
		// loop index restarts at -1. Bubble animations, start time and visibility are not copied.
		this.stateHandler = obj.stateHandler;
		this.stateHandlerLoopIdx = -1;
		this.stateHandlerLoopStartIdx = obj.stateHandlerLoopStartIdx;
		this.autoBubbleStateHandler = obj.autoBubbleStateHandler;
		this.uiBubbleStateHandler = obj.uiBubbleStateHandler;
		this.percentIncrement = obj.percentIncrement;
		this.constructionStep = obj.constructionStep;
		this.timer = obj.timer;
		this.text = obj.text;
		
	}
	
	@Override
	public int getEntityItemIndex() {
		return entityItemIndex;
	}

	@Override
	public void setEntityItemIndex(int entityItemIndex) {
		this.entityItemIndex = entityItemIndex;
	}

	/**
	 * Needs a door point already set; only its absolute row and column change, and the connector
	 * stays.
	 */
	public void setDoorPoint(byte row, byte col) {
		this.doorPoint.setRow(row);
		this.doorPoint.setCol(col);
	}
	
	public void setDoorPoint(DoorPoint point) {
		this.doorPoint = point;
	}
	
	public DoorPoint getDoorPoint() {
		return this.doorPoint;
	}
	
	@Override
	public void setDrawX (int x) {
		this.drawX = x;
		// Keeps the animation position in step with the draw position.
		if(this.objAnimation != null)
			this.objAnimation.setPosX(x);
	}
	
	@Override
	public void setDrawY (int y) {
		this.drawY = y;
		if(this.objAnimation != null)
			this.objAnimation.setPosY(y);
	}

	@Override
	public int getDrawX () {
		return drawX;
	}
	
	@Override
	public int getDrawY () {
		return drawY;
	}

	public byte getRow() {
		return row;
	}

	public void setRow(byte row) {
		// Values outside 0..49 are ignored with no error.
		if((row >= 0 && row < 50))
		{
			// Example: row 3 with door row 5 gives door row 2 after subtracting; then row 7 is
			// stored and the door row becomes 9. The connector row follows the same shift.
			if(this.doorPoint != null)
			{
				this.doorPoint.setRow((byte) (this.doorPoint.getRow() - this.row));
				this.doorPoint.setConnectorRow( (byte) ( this.doorPoint.getConnectorRow() - this.row ) );
			}
			this.row = row;
			if(this.doorPoint != null)
			{
				this.doorPoint.setRow((byte) (this.doorPoint.getRow() + this.row));
				this.doorPoint.setConnectorRow( (byte) ( this.doorPoint.getConnectorRow() + this.row ) );
			}
		}
	}

	public byte getCol() {
		return col;
	}

	public void setCol(byte col) {
		// Same range check and door shift as setRow, applied to columns.
		if((col >= 0 && col < 50))
		{
			if(this.doorPoint != null)
			{
				this.doorPoint.setCol((byte) (this.doorPoint.getCol() - this.col));
				this.doorPoint.setConnectorCol( (byte) ( this.doorPoint.getConnectorCol() - this.col ) );
			}
			this.col = col;
			if(this.doorPoint != null)
			{
				this.doorPoint.setCol((byte) (this.doorPoint.getCol() + this.col));
				this.doorPoint.setConnectorCol( (byte) ( this.doorPoint.getConnectorCol() + this.col ) );
			}
		}
	}


	/**
	 * The sign depends on GameMap.mapType: type 0 moves up by lowering the row, type 1 by raising
	 * it, and any other type does nothing. A result outside 0..49 is dropped by setRow; for
	 * example, row 2 shifted up 5 on type 0 gives -3, and the row stays 2.
	 */
	public void shiftRowUp(byte rows) {
		if(GameMap.mapType == 0)
			this.setRow((byte) (this.row - rows));
		else if(GameMap.mapType == 1)
			this.setRow((byte) (this.row + rows));
	}

	/**
	 * Mirror of shiftRowUp; the int sum is cast to byte before setRow checks the range.
	 */
	public void shiftRowDown(int rows) {
		if(GameMap.mapType == 0)
			this.setRow((byte) (this.row + rows));
		else if(GameMap.mapType == 1)
			this.setRow((byte) (this.row - rows));
	}
	
	
	
	/**
	 * Column counterpart of the row shifts, with the same mapType rule.
	 */
	public void shiftColLeft(int cols) {
		if(GameMap.mapType == 0)
			this.setCol((byte) (this.col - cols));
		else if(GameMap.mapType == 1)
			this.setCol((byte) (this.col + cols));
	}

	public void shiftColRight(int cols) {
		if(GameMap.mapType == 0)
			this.setCol((byte) (this.col + cols));
		else if(GameMap.mapType == 1)
			this.setCol((byte) (this.col - cols));
	}
	
	public void setFlip(byte flip) {
		this.flip = flip;
		// Each call swaps door directions 1 and 2 whatever flip value is passed, so two calls
		// restore the original direction; other directions are left alone.
		if(this.doorPoint != null)
		{
			if (this.doorPoint.doorDirection == 1)
				this.doorPoint.doorDirection = 2;
			else if (this.doorPoint.doorDirection == 2)
				this.doorPoint.doorDirection = 1;
		}
		
	}

	public byte getFlip() {
		return this.flip;
	}
	
	public byte getState() {
		// Returns the same value as getStateHandlerValue.
		return stateHandler[ stateHandlerLoopIdx ];
	}

	public boolean setState(byte state) {
		// Selects the first index holding the state, so with duplicates the later entries are
		// never picked this way. An absent state returns false and leaves the index and timer
		// unchanged.
		for(byte i=0;i<stateHandler.length;i++)
		{
			if(stateHandler[i]==state)
			{
				stateHandlerLoopIdx = i;
				timer = GameSettings.getCurrentTimeMillis();
				return true;
			}
			
		}
		return false;
	}
	
	/**
	 * Returns the array itself, so changes made through it affect this object.
	 */
	public byte[] getStateHandler() {
		return this.stateHandler;
	}
	public byte getStateHandlerValue() {
		return stateHandler[ stateHandlerLoopIdx ];
	}

	public byte getStateHandlerValueAt(byte index) {
		return stateHandler[ index ];
	}

	public short getAutoBubbleID() {
		return autoBubbleStateHandler[ stateHandlerLoopIdx ][0];
	}

	public short getAutoBubbleType() {
		return autoBubbleStateHandler[ stateHandlerLoopIdx ][1];
	}

	public short getUIBubbleID() {
		return uiBubbleStateHandler[ stateHandlerLoopIdx ][0];
	}

	public short getUIBubbleType() {
		return uiBubbleStateHandler[ stateHandlerLoopIdx ][1];
	}
	
	/**
	 * The loop index is not reset, so it must still fit the new array.
	 */
	public void setStateHandler(byte[] stateHandler) {
		this.stateHandler = stateHandler;
	}
	
	public byte getStateHandlerLoopIdx() {
		return stateHandlerLoopIdx;
	}

	public void setStateHandlerLoopIdx(byte stateHandlerLoopIdx) {
		this.stateHandlerLoopIdx = stateHandlerLoopIdx;
	}
	
	public byte getStateHandlerLoopStartIdx() {
		return stateHandlerLoopStartIdx;
	}

	public void setStateHandlerLoopStartIdx(byte stateHandlerLoopStartIdx) {
		this.stateHandlerLoopStartIdx = stateHandlerLoopStartIdx;
	}

	/*
	 * advance to the next state; past the end, wrap to the loop start index
	 */
	public byte nextState() {
		// The timer restarts on every advance, including a wrap. Example: with length 4 and loop
		// start 1, at index 3 the sum 4 is not below 4, so the index goes to 1.
		timer = GameSettings.getCurrentTimeMillis();
		if( stateHandlerLoopIdx + 1 < stateHandler.length)
		{
			stateHandlerLoopIdx++;
			return stateHandler[ stateHandlerLoopIdx ];
		}
		else {
			//set the index to loop start index
			stateHandlerLoopIdx = stateHandlerLoopStartIdx;
			return stateHandler[ stateHandlerLoopIdx ];
		}
	}
	
	public int getPercentIncrement() {
		return percentIncrement;
	}

	public void setPercentIncrement(int percentIncrement) {
		this.percentIncrement = percentIncrement;
	}

	
	public long getTimer() {
		return timer;
	}

	public void setTimer(long timer) {
		this.timer = timer;
	}

	
	
	public byte getConstructionStep() {
		return constructionStep;
	}

	public void setConstructionStep(byte constructionStep) {
		this.constructionStep = constructionStep;
	}

	public XCubeAnimation getObjAnimation() {
		return objAnimation;
	}

	public void setObjAnimation(XCubeAnimation objAnimation) {
		this.objAnimation = objAnimation;
	}

	public short[][] getAutoBubbleStateHandler() {
		return autoBubbleStateHandler;
	}

	public void setAutoBubbleStateHandler(short[][] autoBubbleStateHandler) {
		this.autoBubbleStateHandler = autoBubbleStateHandler;
	}

	public short[][] getTapBubbleStateHandler() {
		return uiBubbleStateHandler;
	}

	public void setUIBubbleStateHandler(short[][] tapBubbleStateHandler) {
		this.uiBubbleStateHandler = tapBubbleStateHandler;
	}

	public XCubeAnimation getAutoBubbleAnimation() {
		return autoBubbleAnimation;
	}

	public void setAutoBubbleAnimation(XCubeAnimation bubbleAnimation) {
		this.autoBubbleAnimation = bubbleAnimation;
	}
	
	public XCubeAnimation getUIBubbleAnimation() {
		return uiBubbleAnimation;
	}

	public void setUIBubbleAnimation(XCubeAnimation bubbleAnimation) {
		this.uiBubbleAnimation = bubbleAnimation;
	}
	
	public void prepareAutoBubbleAnimation(int animId, int posX, int posY)
	{
		// Needs autoBubbleAnimation already set; that object is reconfigured in place rather than
		// replaced.
		this.autoBubbleAnimation.setAnimID(animId);
		this.autoBubbleAnimation.setPosX(posX);
		this.autoBubbleAnimation.setPosY(posY);
		
		//init reset animation equals to start
		this.autoBubbleAnimation.setAnimationState(XCubeAnimation.STATE_READY);

	}

	public void prepareUIBubbleAnimation(int animId, int posX, int posY)
	{
		// Same preparation as for the auto bubble, applied to the UI bubble animation, which must
		// already be set.
		this.uiBubbleAnimation.setAnimID(animId);
		this.uiBubbleAnimation.setPosX(posX);
		this.uiBubbleAnimation.setPosY(posY);
		
		//init reset animation equals to start
		this.uiBubbleAnimation.setAnimationState(XCubeAnimation.STATE_READY);

	}
	
	public short getFrameID() {
		return frameID;
	}

	public void setFrameID(short frameID) {
		this.frameID = frameID;
	}

	public short getBubbleFrameID() {
		return bubbleFrameID;
	}

	public void setBubbleFrameID(short bubbleFrameID) {
		this.bubbleFrameID = bubbleFrameID;
	}

	public void setText(String text) {
		this.text = text;
	}
	
	public String getText() {
		return text;
	}

	public short getZOrder() {
		return zOrder;
	}

	public void setZOrder(short order) {
		zOrder = order;
	}

	public int getPrevCropEntityIdx() {
		return prevCropEntityIdx;
	}

	public void setPrevCropEntityIdx(int prevCropEntityIdx) {
		this.prevCropEntityIdx = prevCropEntityIdx;
	}

	public boolean isTimerCheckNA(int timerValue) {
		// Only -1 counts; the object's own fields play no part.
		return timerValue == -1;
	}

	public byte getDoorDirection() {
		// Returns -1 when no door point exists.
		if (this.doorPoint != null)
			return this.doorPoint.doorDirection;
		else
			return -1;
	}

	@Override
	public void setDoorDirection(byte direction) {
		// Unlike getDoorDirection, this needs a door point to exist.
		doorPoint.doorDirection = direction;
	}

	@Override
	public void setSpecialBubbleAnimation(XCubeAnimation specialBubbleAnimation) {
		this.specialBubbleAnimation = specialBubbleAnimation;
	}

	@Override
	public XCubeAnimation getSpecialBubbleAnimation() {
		return this.specialBubbleAnimation;
	}

	@Override
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	@Override
	public long getStartTime() {
		return this.startTime;
	}

	@Override
	public boolean isVisible() {
		return this.isVisible;
	}

	@Override
	public void setVisible(boolean isVisible) {
		this.isVisible = isVisible;
	}

	public XCubeAnimation getHighPriorityBubbleAnimation() {
		return this.highPriorityBubbleAnimation;
	}

	public void setHighPriorityBubbleAnimation(XCubeAnimation bubbleAnimHighPriority) {
		this.highPriorityBubbleAnimation = bubbleAnimHighPriority;
	}

	/**
	 * Fixed at construction; there is no setter.
	 */
	public int getObjectID() {
		return this.objectID;
	}
	
}
