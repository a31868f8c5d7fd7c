/*
 * Keeps every placed map object in gObjList, sorted ascending by z-order, and runs its timed state
 * machine, drawing, tap handling and in-place editing. Each frame update() advances timers,
 * rebuilds the visible index list and the door points when the camera or the list changed, and
 * respawns civilians. render() then walks that visible list, interleaving civilians by z-order and
 * drawing the object being placed last. Placement goes through tempObj: setTempObj, dragging in
 * updateTempObjInput, isValidMove, then respondToAccept, respondToCancel or revertToBackUp. Worker
 * animations are keyed by list position, so every sort swap or removal must move those map entries
 * too.
 */
package com.quavevia.fairytale;

import android.graphics.Point;
import android.graphics.PointF;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.fairytale.characters.Civilian;
import com.quavevia.fairytale.interfaces.IGameObjectManager;
import com.quavevia.fairytale.objects.EntityObject;
import com.quavevia.fairytale.objects.GameSettings;
import com.quavevia.fairytale.utils.DoorPoint;
import com.quavevia.util.anim.AvatarPath;
import com.quavevia.util.anim.XCubeAnimation;
import com.quavevia.util.anim.XCubeSprite;
import com.quavevia.util.input.GameTouchEvent;
import com.quavevia.util.map.GameMap;
import com.quavevia.util.map.Grid;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Random;

public class GameObjectManager implements IGameObjectManager{
	/**
	 * Index into game.active_entity that farm objects switch to on entering state 9. It starts at
	 * -1, and this class only reads it.
	 */
	public static int farmPlotEntityIdx=-1;
	
	/**
	 * Object currently being placed or edited, or null. isValidMove, updateTempObjPos, renderGrid
	 * and respondToFlip dereference it without a check, so they need it set.
	 */
	private GameObject tempObj=null;
	/**
	 * Entity entry of tempObj, cached by setTempObj and cleared by resetTempObj together with
	 * tempObj.
	 */
	private EntityObject tempEntityObj;
	private SocialGame game=null;
	private XCubeSprite constructionSprite;
	private XCubeSprite constructionWorkerSprite;
	/**
	 * Worker walking paths keyed by the owning object's index in gObjList. Keys must follow the
	 * object whenever the list is reordered or shortened, as swapGameObject and removeGameObject
	 * do.
	 */
	private HashMap<Integer, AvatarPath> consWorkerPathList=new HashMap<Integer, AvatarPath>();
	/**
	 * Worker animations keyed by gObjList index, kept in step with consWorkerPathList under the
	 * same keys.
	 */
	private HashMap<Integer, XCubeAnimation> consWorkerList=new HashMap<Integer, XCubeAnimation>();
	/**
	 * Door points that civilians spawn at. It is cleared on each rebuild in update() and refilled
	 * from visible objects past state 2, plus any object that finishes construction during the
	 * frame.
	 */
	private ArrayList<DoorPoint> doorPointList=new ArrayList<DoorPoint>();
	/**
	 * Fixed array of 20 slots created in initialize(). Only the first civilianListLength entries
	 * are live, and update() keeps them sorted by z-order.
	 */
	private Civilian civilianList[];
	/**
	 * Indices into gObjList of the objects visible in the last rebuild, in ascending z-order
	 * because they are collected while walking the sorted list.
	 */
	private int optimGObjList[];
	private int optimGObjListLength;
	/**
	 * Counters for objects whose entity group code is "oc2". They rise on entering state 4
	 * (collect) and state 6 (restock) and fall on states 5 and 7, never below zero.
	 */
	private int businessesInCollect;
	private int businessesInRestock;
	/**
	 * Houses counted here are entities with population above zero: it grows in respondToAccept and
	 * shrinks on resale of a completed house.
	 */
	private int houseCount;
	/**
	 * Index of the object picked for editing. It is set in updateGameObjectInput, cleared by
	 * clearBackUp, and removeGameObject throws while it is -1.
	 */
	private int editObjIdx=-1;
	/**
	 * Starts true so the first update() builds optimGObjList. Any change to list membership or
	 * order sets it again.
	 */
	private boolean updateOptimList=true;
	/**
	 * Byte is enough because the array holds at most 20 civilians.
	 */
	private byte civilianListLength=0;
	private Random random;
	
	/**
	 * Row, column and flip the edited object had when it was picked; revertToBackUp restores them
	 * and clearBackUp resets them to -1.
	 */
	private byte backUpEditObjRow=-1;
	private byte backUpEditObjCol=-1;
	private byte backUpFlip=-1;
	/**
	 * gObjList index of the edited object's worker entries, recorded by render() while the object
	 * is hidden in state 2 and -1 for other states. respondToAccept and respondToCancel use it.
	 */
	private int backUpConsWorkerIdx;
	private int backUpConsWorkerPathIdx;
	/**
	 * Cell bounds of the decor range around tempObj, filled by evaluateDecorRange. resetTempObj
	 * and the start of isValidMove reset them to -1, and writeSession and deleteSession read them.
	 */
	private byte colMaxRange;
	private byte colMinRange;
	private byte rowMaxRange;
	private byte rowMinRange;
	
	/**
	 * Frame, sprite and draw position used by renderTempObject. While editing an object early in
	 * construction, the sprite is constructionSprite instead of the entity sprite.
	 */
	private int tempObjFrameID;
	private XCubeSprite tempObjSprite;
	private int tempObjDrawX;
	private int tempObjDrawY;
	/**
	 * Round-robin position in doorPointList for the next civilian respawn; update() wraps it back
	 * to 0 when the list shrinks.
	 */
	private byte civilianSpawnDoorPointIdx;
	/**
	 * Offset from the touched cell to tempObj's anchor cell, stored by isTempObjSelected so a drag
	 * keeps the object at the same offset under the finger.
	 */
	private int colDiff;
	private int rowDiff;
	/**
	 * Round-robin index advanced once per update() by nextCivilianTargetDoorPointIdx; it starts at
	 * -1 so the first call yields 0.
	 */
	private int civilianTargetDoorPointIdx=-1;
	Point touch=new Point(0,0);
	
	/**
	 * 1 while a new purchase is being placed, 2 while an existing object is being edited, -1 with
	 * no temp object.
	 */
	private byte tempObjType=-1;
	private XCubeSprite rainSprite;
	/**
	 * Set by isTempObjSelected when a touch lands on tempObj; updateInput only drags while it is
	 * true or the touch hits the object again.
	 */
	private boolean tempObjMoving=false;
	private ArrayList<GameObject> gObjList=new ArrayList<GameObject>();
	
	/**
	 * initialize() must run before objects are added or update() runs, because it creates the
	 * civilian array, the random source and the sprites.
	 */
	public GameObjectManager(SocialGame game){
		this.game=game;
	}
	
	public void initialize(){
		// The construction and worker sprites are loaded only for construction type 1; otherwise
		// both stay null.
		if(GameManager.getConstructionType()==1){
			constructionSprite=new XCubeSprite("construction",false);
			constructionWorkerSprite=new XCubeSprite("constructionworker",false);
		}
		rainSprite=new XCubeSprite("rain",false);
		civilianList=new Civilian[20];
		random=new Random();
	}

	/**
	 * Adds a placed object and brings it into its first live state. The steps run in this order:
	 * give it fresh auto and UI bubble animations, choose its starting frame, advance its state,
	 * stamp its cells on the map, compute its z-order, resort the whole list and flag the visible
	 * list for rebuild.
	 */
	public void addGameObject(GameObject gObj){
		gObjList.add(gObj);
		gObj.setAutoBubbleAnimation(new XCubeAnimation(game.gBubble.getBubbleSprite(),-1,-1,-1,-1,-1,-1,(byte)-1,true,-1));
		gObj.setUIBubbleAnimation(new XCubeAnimation(game.gBubble.getBubbleSprite(),-1,-1,-1,-1,-1,-1,(byte)-1,true,-1));
		// Construction type 0 with a first handler entry of 0 starts at construction step 1. Type
		// 1 with a first entry of 2 shows the construction frame for its footprint. Any other
		// object keeps the frame prepared by setTempObj.
		if(GameManager.getConstructionType()==0 && gObj.getStateHandler()[0]==0){
			gObj.setConstructionStep((byte)1);
		}else if(GameManager.getConstructionType()==1 && gObj.getStateHandler()[0]==2){
			gObj.setFrameID(getConstructionframeID(game.active_entity[gObj.getEntityItemIndex()].getGridHeight(), game.active_entity[gObj.getEntityItemIndex()].getGridWidth()));
		}else{
			gObj.setFrameID((short)tempObjFrameID);
		}
		// Runs while the object is still last in the list. If the next state is 2,
		// addConstructionAnim keys the worker by that last index, and the swaps in
		// quickSortGameObject then carry the entry to the object's final slot.
		setState(gObj, (byte)-1);
		// The decor range fields read here were set for this object by isValidMove in
		// respondToAccept.
		writeSession(gObj);
		evaluateZOrder(gObj);
		quickSortGameObject(0, gObjList.size()-1);
		setUpdateOptimList(true);
	}
	
	/**
	 * Derives a sort key from the footprint corner chosen below. Flipping swaps grid width and
	 * height. On map type 1 the key is mirrored, so with r and c both 10, type 0 gives 20 and type
	 * 1 gives 78.
	 */
	public void evaluateZOrder(GameObject gObj){
		byte rowCount;
		byte colCount;
		if(gObj.getFlip()==1){
			rowCount = game.active_entity[gObj.getEntityItemIndex()].getGridWidth();
			colCount = game.active_entity[gObj.getEntityItemIndex()].getGridHeight();
		}else{
			rowCount = game.active_entity[gObj.getEntityItemIndex()].getGridHeight();
			colCount = game.active_entity[gObj.getEntityItemIndex()].getGridWidth();
		}
		int row = gObj.getRow();
		int col = GameMap.getColLeftValue(gObj.getCol(), (byte)(colCount-1));
		short r,c;
		// A footprint wider in columns than in rows anchors on a row moved up by rowCount;
		// otherwise it anchors on the column moved left by colCount-1.
		if(rowCount<colCount){
			r = GameMap.getRowUpValue(gObj.getRow(),rowCount);
			c = gObj.getCol();
		}else{
			r = gObj.getRow();
			c = GameMap.getColLeftValue(gObj.getCol(), (byte) (colCount-1));
		}
		switch(GameMap.mapType){
		case 0:{
			gObj.setZOrder((short) (r+c));
			break;
		}
		case 1:{
			gObj.setZOrder((short)((49-r)+(49-c)));
			break;
		}		
		}
	}
	
	/**
	 * Records the object on the map grid. Each footprint cell gets a session ID, a decor spreads
	 * its bonus over its range cells, a house sums the bonuses over its own cells, and the door
	 * connector cell is marked.
	 */
	public void writeSession(GameObject gObj){
		byte rowCount;
		byte colCount;
		if(gObj.getFlip()==1){
			rowCount = game.active_entity[gObj.getEntityItemIndex()].getGridWidth();
			colCount = game.active_entity[gObj.getEntityItemIndex()].getGridHeight();
		}else{
			rowCount = game.active_entity[gObj.getEntityItemIndex()].getGridHeight();
			colCount = game.active_entity[gObj.getEntityItemIndex()].getGridWidth();
		}
		for(byte i=0;i<rowCount;i++){
			for(byte j=0;j<colCount;j++){
				byte row = GameMap.getRowUpValue(gObj.getRow(), i);
				byte col = GameMap.getColLeftValue(gObj.getCol(), j);
				// The ID combines the anchor row with each cell's own column, e.g. anchor row 12
				// and cell column 7 give 607.
				game.map.getGrid(row, col).setSessionID(gObj.getRow()*50+col);
			}
		}
		EntityObject entityObj = game.active_entity[gObj.getEntityItemIndex()];
		// Decor branch. Every cell in the rowMinRange..rowMaxRange by colMinRange..colMaxRange box
		// gets this object's ID and percentage, then houses overlapping the box are recomputed.
		if(entityObj.getDecorRange()>0){
			int minObjRow;
			int maxObjRow;
			int minObjCol;
			int maxObjCol;
			if(GameMap.mapType==0){
				minObjRow = gObj.getRow()-(rowCount-1);
				maxObjRow = gObj.getRow();
				minObjCol = gObj.getCol()-(colCount-1);
				maxObjCol = gObj.getCol();
			}else{
				minObjRow = gObj.getRow();
				maxObjRow = gObj.getRow()-rowCount;
				maxObjCol = gObj.getCol()-(colCount-1);
				minObjCol = gObj.getCol();
			}
			for(byte i =rowMinRange;i<=rowMaxRange;i++){
				for(byte j = colMinRange;j<= colMaxRange;j++){
					// the decor's own cells are not in its range
					if(i>=minObjRow && i<= maxObjRow && !(j<minObjCol || j>maxObjCol)){continue;}
					// Range cells can fall off the map, and for those getGrid is checked for null.
					if(game.map.getGrid(i, j)!=null){
						game.map.getGrid(i, j).addDecorInRange(gObj.getObjectID(), (entityObj.getPercentageIncrement()));}
				}
			}	
			updateDecorImpact(gObj, rowMinRange, rowMaxRange, colMinRange, colMaxRange);
		}else if(entityObj.getPopulation()>0){
			int percentageInc=0;
			int decorIdListLength=0;
			int decorIdList[] = new int[20];
			byte objMinRow;
			byte objMaxRow;
			byte objMinCol;
			byte objMaxCol;
			if(GameMap.mapType==0){
				objMinRow=GameMap.getRowUpValue(gObj.getRow(), (byte)(rowCount-1));
				objMaxRow=gObj.getRow();
				objMinCol=GameMap.getColLeftValue(gObj.getCol(), (byte)(colCount-1));
				objMaxCol=gObj.getCol();
			}else{
				objMinRow=gObj.getRow();
				objMaxRow=GameMap.getRowUpValue(gObj.getRow(), (byte)(rowCount-1));
				objMinCol=gObj.getCol();
				objMaxCol=GameMap.getColLeftValue(gObj.getCol(), (byte)(colCount-1));
			}
			for(byte i=objMinRow;i<=objMaxRow;i++){
				for(byte j=objMinCol;j<=objMaxCol;j++){
					int[][] array = game.map.getGrid(i, j).getDecorInRange();
					int arrayLen = game.map.getGrid(i, j).getDecorInRangeLength();
					if(array!=null){
						for(int k=0;k<arrayLen;k++){
							// Example: cells listing decor 5 at 10, decor 5 again and decor 8 at 4
							// give 10 + 4 = 14.
							if(!search(array[k][0],decorIdList,decorIdListLength)){
								percentageInc=percentageInc+array[k][1];
								// The seen-ID list grows by 10 slots when full, so more than 20
								// distinct decors are still handled.
								if(decorIdListLength == decorIdList.length){
									int temp[] = new int[decorIdList.length+10];
									System.arraycopy(decorIdList, 0, temp, 0, decorIdList.length);
									decorIdList = temp;
								}
								decorIdList[decorIdListLength]=array[k][0];
								decorIdListLength++;
							}
						}
					}
				}
			}
			gObj.setPercentIncrement(percentageInc);
		}
		if(gObj.getDoorPoint()!=null){
			// -2 marks the door connector cell separately from the footprint IDs.
			game.map.getGrid(gObj.getDoorPoint().getConnectorRow(), gObj.getDoorPoint().getConnectorCol()).setSessionID(-2);
		}
	}
	
	/**
	 * Undoes writeSession. Footprint cells go back to -1, this decor's ID is removed from its
	 * range cells and affected houses are recomputed, and the door connector is cleared. The range
	 * fields must describe this object, which updateGameObjectInput ensures by calling
	 * evaluateDecorRange just before.
	 */
	public void deleteSession(GameObject gObj){
		byte rowCount;
		byte colCount;
		if(gObj.getFlip()==1){
			rowCount = game.active_entity[gObj.getEntityItemIndex()].getGridWidth();
			colCount = game.active_entity[gObj.getEntityItemIndex()].getGridHeight();
		}else{
			rowCount = game.active_entity[gObj.getEntityItemIndex()].getGridHeight();
			colCount = game.active_entity[gObj.getEntityItemIndex()].getGridWidth();
		}
		for(byte i=0;i<rowCount;i++){
			for(byte j=0;j<colCount;j++){
				byte row = GameMap.getRowUpValue(gObj.getRow(), i);
				byte col = GameMap.getColLeftValue(gObj.getCol(), j);
				// Footprint cells outside rows and columns 0..49 are skipped instead of looked up.
				if(row<0 || row>=50 || col<0 || col >=50){
					continue;
				}
				game.map.getGrid(row, col).setSessionID(-1);
			}
		}
		EntityObject entityObj = game.active_entity[gObj.getEntityItemIndex()];
		if(entityObj.getDecorRange()>0){
			int minObjRow;
			int maxObjRow;
			int minObjCol;
			int maxObjCol;
			if(GameMap.mapType==0){
				minObjRow = gObj.getRow()-(rowCount-1);
				maxObjRow = gObj.getRow();
				minObjCol = gObj.getCol()-(colCount-1);
				maxObjCol = gObj.getCol();
			}else{
				minObjRow = gObj.getRow();
				maxObjRow = gObj.getRow()-rowCount;
				maxObjCol = gObj.getCol()-(colCount-1);
				minObjCol = gObj.getCol();
			}
			for(byte i =rowMinRange;i<=rowMaxRange;i++){
				for(byte j = colMinRange;j<= colMaxRange;j++){
					if(i>=minObjRow && i<= maxObjRow && !(j<minObjCol || j>maxObjCol)){continue;}
					if(game.map.getGrid(i, j)!=null){
						game.map.getGrid(i, j).removeDecorInRange(gObj.getObjectID());}
				}
			}	
			updateDecorImpact(gObj, rowMinRange, rowMaxRange, colMinRange, colMaxRange);
		}
		if(gObj.getDoorPoint()!=null){
			Grid doorGrid = game.map.getGrid(gObj.getDoorPoint().getConnectorRow(), gObj.getDoorPoint().getConnectorCol());
			if(doorGrid!=null){
				doorGrid.setSessionID(-1);
			}
		}
	}
	
	/**
	 * Removes the object being edited. editObjIdx must be its current index, because the worker
	 * map keys after it are shifted down to match the list once it loses that slot.
	 */
	public void removeGameObject(GameObject gObj){
		if(editObjIdx==-1){
			throw new IllegalStateException();
		}
		consWorkerList.remove(editObjIdx);
		consWorkerPathList.remove(editObjIdx);
		// Walking upward works because key i-1 has already been vacated by the removal or by the
		// previous step. For example, with entries at 3 and 5 and 2 removed, they end at 2 and 4.
		for(int i=editObjIdx+1;i<gObjList.size();i++){
			if(consWorkerList.containsKey(i)){
				XCubeAnimation anim = consWorkerList.get(i);
				consWorkerList.remove(i);
				consWorkerList.put(i-1,anim);
				AvatarPath path = consWorkerPathList.get(i);
				consWorkerPathList.remove(i);
				consWorkerPathList.put(i-1,path);
			}
		}
		gObjList.remove(gObj);
		setUpdateOptimList(true);
	}
	
	/**
	 * Recomputes the decor bonus of every house whose footprint touches the given cell box. It
	 * uses the same distinct-ID sum as writeSession, so after a decor is added or removed each
	 * affected house reflects only the decors still listed on its cells.
	 */
	public void updateDecorImpact(GameObject decorObj, int minRow, int maxRow, int minCol, int maxCol){
		int decorIdList[]=new int[10];
		for(int i=0;i<gObjList.size();i++){
			GameObject gObj = gObjList.get(i);
			EntityObject entityObj = game.active_entity[gObj.getEntityItemIndex()];
			if(entityObj.getPopulation()>0){
				byte rowCount;
				byte colCount;
				if(gObj.getFlip()==1){
					rowCount = entityObj.getGridWidth();
					colCount = entityObj.getGridHeight();
				}else{
					rowCount = entityObj.getGridHeight();
					colCount = entityObj.getGridWidth();
				}
				// A house is skipped unless one of its two end rows lies in the row range and one
				// of its two end columns lies in the column range.
				if(!((minRow<=gObj.getRow() && gObj.getRow()<=maxRow)||(minRow<=GameMap.getRowUpValue(gObj.getRow(), (byte)(rowCount-1))
						&& GameMap.getRowUpValue(gObj.getRow(), (byte)(rowCount-1))<=maxRow))
						||!((minCol<=gObj.getCol() && gObj.getCol()<=maxCol)||(minCol<=GameMap.getColLeftValue(gObj.getCol(), (byte)(colCount-1))
								&& GameMap.getColLeftValue(gObj.getCol(), (byte)(colCount-1))<=maxCol))){
					continue;
				}
				int percentageInc=0;
				int decorIdListLength=0;
				byte objMinRow;
				byte objMaxRow;
				byte objMinCol;
				byte objMaxCol;
				if(GameMap.mapType==0){
					objMinRow=GameMap.getRowUpValue(gObj.getRow(), (byte)(rowCount-1));
					objMaxRow=gObj.getRow();
					objMinCol=GameMap.getColLeftValue(gObj.getCol(), (byte)(colCount-1));
					objMaxCol=gObj.getCol();
				}else{
					objMinRow=gObj.getRow();
					objMaxRow=GameMap.getRowUpValue(gObj.getRow(), (byte)(rowCount-1));
					objMinCol=gObj.getCol();
					objMaxCol=GameMap.getColLeftValue(gObj.getCol(), (byte)(colCount-1));
				}
				for(byte j=objMinRow;j<=objMaxRow;j++){
					for(byte k=objMinCol;k<=objMaxCol;k++){
						int[][] array = game.map.getGrid(j, k).getDecorInRange();
						int arrayLen = game.map.getGrid(j, k).getDecorInRangeLength();
						if(array!=null){
							for(int l=0;l<arrayLen;l++){
								if(!search(array[l][0],decorIdList,decorIdListLength)){
									percentageInc=percentageInc+array[l][1];
									if(decorIdListLength == decorIdList.length){
										int temp[] = new int[decorIdList.length+10];
										System.arraycopy(decorIdList, 0, temp, 0, decorIdList.length);
										decorIdList = temp;
									}
									decorIdList[decorIdListLength]=array[l][0];
									decorIdListLength++;
								}
							}
						}
					}
				}
				gObj.setPercentIncrement(percentageInc);
			} 
		}
	}
	
	/**
	 * Linear scan of the first decorIdListLength entries; a null list or zero length returns false
	 * without looking.
	 */
	public boolean search(int id, int decorIdList[], int decorIdListLength){
		if(decorIdList==null || decorIdListLength==0) return false;
		for(int i=0;i<decorIdListLength;i++){
			if(decorIdList[i]==id) return true;
		}
		return false;
	}
	
	/**
	 * Per-frame step. Rebuilds visibility and door points when flagged, shows range bubbles on
	 * houses while a decor is placed, advances each object's timed state and respawns civilians at
	 * door points. The rebuild flag is cleared only at the very end, so the rebuild runs once.
	 */
	public void update(){
		if(game.camera.isUpdateViewPort() || isUpdateOptimList()){
			// A fresh array sized to the whole list, because every object may turn out visible.
			optimGObjList=new int[gObjList.size()];
			optimGObjListLength=0;
			doorPointList.clear();
		}
		int idx=0;
		PointF camPosition= new PointF(game.camera.getPostion().x, game.camera.getPostion().y);
		// The visible rectangle grows with zoom, since the viewport size is multiplied by it.
		float width= game.camera.getViewportWidth()*game.camera.getZoom();
		float height= game.camera.getViewportHeight()*game.camera.getZoom();
		for(int i=0;i<gObjList.size();i++){
			GameObject gObj = gObjList.get(i);
			EntityObject entityObj = game.active_entity[gObj.getEntityItemIndex()];
			// houses in range of the decor being placed show a bubble
			if(tempObj!=null && entityObj.getPopulation()>0 && tempEntityObj.getDecorRange()>0){
				byte rowCount;
				byte colCount;
				if(gObj.getFlip()==1){
					rowCount = entityObj.getGridWidth();
					colCount = entityObj.getGridHeight();
				}else{
					rowCount = entityObj.getGridHeight();
					colCount = entityObj.getGridWidth();
				}
				if(!((rowMinRange<=gObj.getRow() && gObj.getRow()<=rowMaxRange)||(rowMinRange<=GameMap.getRowUpValue(gObj.getRow(), (byte)(rowCount-1))
						&& GameMap.getRowUpValue(gObj.getRow(), (byte)(rowCount-1))<=rowMaxRange))
						||!((colMinRange<=gObj.getCol() && gObj.getCol()<=colMaxRange)||(colMinRange<=GameMap.getColLeftValue(gObj.getCol(), (byte)(colCount-1))
								&& GameMap.getColLeftValue(gObj.getCol(), (byte)(colCount-1))<=colMaxRange))){
					// Outside the range the bubble is dropped. Inside it, animation 11 is created
					// only when none exists, so it is not rebuilt every frame.
					if(gObj.getHighPriorityBubbleAnimation()!=null){
						gObj.setHighPriorityBubbleAnimation(null);
					}
				}else{
					if(gObj.getHighPriorityBubbleAnimation()==null){
						prepareHighPriorityBubbleAnimation(11, gObj, entityObj);
					}
				}
			}else if(gObj.getHighPriorityBubbleAnimation()!=null){
				// Objects that no longer qualify lose any range bubble left from an earlier
				// placement.
				gObj.setHighPriorityBubbleAnimation(null);
			}
			switch(gObj.getState()){
			case 2:{
				// Construction ends once elapsed time reaches the construction time times 60000,
				// e.g. 5 gives 300000 on the millisecond clock.
				if(GameSettings.getCurrentTimeMillis() - gObj.getTimer()>= game.active_entity[gObj.getEntityItemIndex()].getTime_Construction()*60000L){
					setState(gObj, (byte)-1);
					// The completed frame ID is the frame list length, the same ID
					// renderEntityTransparent draws.
					gObj.setFrameID((short)entityObj.getObjectSprite().getDecoder().getFrameList().length);
					removeConstructionWorker(gObj);
					if(entityObj.getPopulation()>0){
						// A finished house brings a civilian, so the house must have a door point.
						// With free slots a new one starts at its door connector. When all 20 are
						// taken, only a house with its own avatar sprite adds one, replacing the
						// last civilian that is not a special character.
						if(civilianListLength<20){
							civilianList[civilianListLength] = game.civilianManager.createCivilian(entityObj);
							Point civilianDestPoint = new Point(gObj.getDoorPoint().getConnectorRow(),gObj.getDoorPoint().getConnectorCol());
							civilianList[civilianListLength].initialize(civilianDestPoint);
							civilianListLength++;
						}else{
							if(entityObj.getAvatarSprite()!=null){
								byte localCivilianIdx= civilianListLength;
								do{
									--localCivilianIdx;
								}while(civilianList[localCivilianIdx].isSpecialCharacter());
								civilianList[localCivilianIdx]=createCivilian(entityObj);
								Point civilianDestPoint = new Point(gObj.getDoorPoint().getConnectorRow(),gObj.getDoorPoint().getConnectorCol());
								civilianList[localCivilianIdx].initialize(civilianDestPoint);
							}
						}
					}
					// Score, effects and quest code 0 follow completion. The door point is added
					// at once so civilians can use it before the next visibility rebuild.
					game.gScoreManager.updateScoreOnConstuct(game.active_entity[gObj.getEntityItemIndex()]);
					game.gScoreManager.generateEffectsOnConstruction(gObj);
					game.ui.checkQuest(game.active_entity[gObj.getEntityItemIndex()].getCode(), 0);
					if(gObj.getDoorPoint()!=null){
						doorPointList.add(gObj.getDoorPoint());
					}
					if(game.gScoreManager.isLevelUp()){
						game.gScoreManager.doLevelUp();
					}
				}
				break;
			}
			case 3:{
				// In state 3 a static object shows the first frame of frame row 0, and it leaves
				// the state when the collection time has passed.
				if(gObj.getObjAnimation()==null && gObj.getStateHandler()[0]==3){
					gObj.setFrameID((short)game.active_entity[gObj.getEntityItemIndex()].getObjectSprite().getDecoder().getFrameList()[0][0]);
				}
				if(GameSettings.getCurrentTimeMillis() - gObj.getTimer()>= game.active_entity[gObj.getEntityItemIndex()].getTime_Collection()*60000L){
					setState(gObj, (byte)-1);
				}
				break;
			}
			case 4:{
				if(gObj.getObjAnimation()==null && gObj.getStateHandler()[0]==3){
					gObj.setFrameID((short)game.active_entity[gObj.getEntityItemIndex()].getObjectSprite().getDecoder().getFrameList()[1][0]);
				}
				break;
			}
			case 5:{
				// Leaves state 5 when the auto bubble has finished. A hidden object waits for the
				// time the remaining frames need at the animation's FPS, and a visible one waits
				// until its last frame is current.
				if(!gObj.isVisible() && GameSettings.getCurrentTimeMillis() - gObj.getAutoBubbleAnimation().getAnimTimer()>= 
						((gObj.getAutoBubbleAnimation().getFrameCount()-(gObj.getAutoBubbleAnimation().getCurrentFrameIdx()+1))/gObj.getAutoBubbleAnimation().getFPS())*1000L 
									|| gObj.isVisible() && gObj.getAutoBubbleAnimation().getCurrentFrameIdx()+1==gObj.getAutoBubbleAnimation().getFrameCount()){
					setState(gObj, (byte)-1);
					game.gScoreManager.generateEffectsOnCollect(gObj);
					game.ui.checkQuest(game.active_entity[gObj.getEntityItemIndex()].getCode(), 1);
				}
				break;
			}
			case 7:{
				// Same bubble wait as state 5, except that while the game is restoring it advances
				// at once.
				if(SocialGame.isGameRestoring
						|| !gObj.isVisible() && GameSettings.getCurrentTimeMillis() - gObj.getAutoBubbleAnimation().getAnimTimer()>= 
							((gObj.getAutoBubbleAnimation().getFrameCount()-(gObj.getAutoBubbleAnimation().getCurrentFrameIdx()+1))/gObj.getAutoBubbleAnimation().getFPS())*1000L
										|| gObj.isVisible() && gObj.getAutoBubbleAnimation().getCurrentFrameIdx()+1==gObj.getAutoBubbleAnimation().getFrameCount()){
					setState(gObj, (byte)-1);
					game.ui.checkQuest(game.active_entity[gObj.getEntityItemIndex()].getCode(), 3);
				}
				break;
			}
			case 10:{
				if(SocialGame.isGameRestoring
						|| !gObj.isVisible() && GameSettings.getCurrentTimeMillis() - gObj.getAutoBubbleAnimation().getAnimTimer()>= 
							((gObj.getAutoBubbleAnimation().getFrameCount()-(gObj.getAutoBubbleAnimation().getCurrentFrameIdx()+1))/gObj.getAutoBubbleAnimation().getFPS())*1000L 
										|| gObj.isVisible() && gObj.getAutoBubbleAnimation().getCurrentFrameIdx()+1==gObj.getAutoBubbleAnimation().getFrameCount()){
					setState(gObj, (byte)-1);
					game.gScoreManager.generateEffectOnPurchase(gObj);
					// The rain animation is centred on the object and bottom-aligned with it: an
					// object frame 104 wide and a rain frame 40 wide put it at drawX + 32.
					XCubeAnimation rainAnim=new XCubeAnimation(rainSprite,1,gObj.getDrawX()+(entityObj.getObjectSprite().getDecoder().getFrameWidth(gObj.getFrameID())-rainSprite.getDecoder().getFrameWidth(1))/2,
							gObj.getDrawY()+entityObj.getObjectSprite().getDecoder().getFrameHeight(gObj.getFrameID())-rainSprite.getDecoder().getFrameHeight(1),-1,-1,-1,(byte)0,false,1);
					gObj.setSpecialBubbleAnimation(rainAnim);
				}
				break;
			}
			case 11:{
				// When the special bubble stops, its stop time is stored; 15000 later it is set
				// ready again and the stored time cleared, so it replays every 15 seconds.
				if(gObj.getSpecialBubbleAnimation().getAnimationState()==XCubeAnimation.STATE_STOPPED && gObj.getStartTime()==0){
					gObj.setStartTime(GameSettings.getCurrentTimeMillis());
				}
				if(gObj.getSpecialBubbleAnimation().getAnimationState()==XCubeAnimation.STATE_STOPPED && GameSettings.getCurrentTimeMillis()>=(gObj.getStartTime()+15000)){
					gObj.getSpecialBubbleAnimation().setAnimationState(XCubeAnimation.STATE_READY);
					gObj.setStartTime(0);
				}
				// Growth frames: row 1 in the first half of the collection time, row 2 in the
				// second half, then row 3 and the next state. With a collection time of 10 the
				// switches happen at 300000 and 600000. updatedDrawPos runs before each frame
				// change to keep the bottom and centre in place.
				if(GameSettings.getCurrentTimeMillis() - gObj.getTimer() < (entityObj.getTime_Collection()*60000L)/2L){
					if(gObj.getFrameID()!=game.active_entity[gObj.getEntityItemIndex()].getObjectSprite().getDecoder().getFrameList()[1][0]){
						updatedDrawPos(gObj, (short)game.active_entity[gObj.getEntityItemIndex()].getObjectSprite().getDecoder().getFrameList()[1][0], gObj.getEntityItemIndex(),
								gObj.getFrameID(), -1);
						gObj.setFrameID((short)game.active_entity[gObj.getEntityItemIndex()].getObjectSprite().getDecoder().getFrameList()[1][0]);
					}
				}else if(GameSettings.getCurrentTimeMillis() - gObj.getTimer() < entityObj.getTime_Collection()*60000L){
					if(gObj.getFrameID()!=game.active_entity[gObj.getEntityItemIndex()].getObjectSprite().getDecoder().getFrameList()[2][0]){
						updatedDrawPos(gObj, (short)game.active_entity[gObj.getEntityItemIndex()].getObjectSprite().getDecoder().getFrameList()[2][0], gObj.getEntityItemIndex(),
								gObj.getFrameID(), -1);
						gObj.setFrameID((short)game.active_entity[gObj.getEntityItemIndex()].getObjectSprite().getDecoder().getFrameList()[2][0]);
					}
				}else{
					if(gObj.getFrameID()!=(short)game.active_entity[gObj.getEntityItemIndex()].getObjectSprite().getDecoder().getFrameList()[3][0]){
						updatedDrawPos(gObj, (short)game.active_entity[gObj.getEntityItemIndex()].getObjectSprite().getDecoder().getFrameList()[3][0], gObj.getEntityItemIndex(),
								gObj.getFrameID(), -1);
						gObj.setFrameID((short)game.active_entity[gObj.getEntityItemIndex()].getObjectSprite().getDecoder().getFrameList()[3][0]);
					}
					setState(gObj,(byte)-1);
				}
				break;
			}
			case 12:{
				// On entering state 12 the special bubble and its timer are dropped.
				if(gObj.getSpecialBubbleAnimation()!=null){
					gObj.setSpecialBubbleAnimation(null);
					gObj.setStartTime(0);
				}
				// Spoiling to state 14 applies only when the spoil timer is not marked as not
				// applicable. Before the tutorial is completed, the timer is reset every frame, so
				// the object cannot spoil.
				if(!gObj.isTimerCheckNA(entityObj.getSpoilTime())){
					if(game.gSettings.isTutorialCompleted() && GameSettings.getCurrentTimeMillis() - gObj.getTimer() >= entityObj.getSpoilTime()*60000L){
						setState(gObj, (byte)14);
					}
					if(!game.gSettings.isTutorialCompleted()){
						gObj.setTimer(GameSettings.getCurrentTimeMillis());
					}
				}
				break;
			}
			case 13:{
				// After the bubble finishes, the object moves to state 9, which swaps its entity
				// for the farm plot. The quest check therefore uses the previous crop's entity.
				if(!gObj.isVisible() && GameSettings.getCurrentTimeMillis() - gObj.getAutoBubbleAnimation().getAnimTimer()>= 
						((gObj.getAutoBubbleAnimation().getFrameCount()-(gObj.getAutoBubbleAnimation().getCurrentFrameIdx()+1))/gObj.getAutoBubbleAnimation().getFPS())*1000L 
									|| gObj.isVisible() && gObj.getAutoBubbleAnimation().getCurrentFrameIdx()+1==gObj.getAutoBubbleAnimation().getFrameCount()){
					game.gScoreManager.generateEffectsOnCollect(gObj);
					setState(gObj, (byte)9);
					game.ui.checkQuest(game.active_entity[gObj.getPrevCropEntityIdx()].getCode(), 1);
				}
				break;
			}
			case 15:{
				// State 15 returns to state 12 once its bubble finishes; state 16 below returns to
				// state 9 the same way.
				if(!gObj.isVisible() && GameSettings.getCurrentTimeMillis() - gObj.getAutoBubbleAnimation().getAnimTimer()>= 
						((gObj.getAutoBubbleAnimation().getFrameCount()-(gObj.getAutoBubbleAnimation().getCurrentFrameIdx()+1))/gObj.getAutoBubbleAnimation().getFPS())*1000L 
									|| gObj.isVisible() && gObj.getAutoBubbleAnimation().getCurrentFrameIdx()+1==gObj.getAutoBubbleAnimation().getFrameCount()){
					game.gScoreManager.generateEffectsOnRestore(gObj);
					setState(gObj, (byte)12);
				}
				break;
			}
			case 16:{
				if(!gObj.isVisible() && GameSettings.getCurrentTimeMillis() - gObj.getAutoBubbleAnimation().getAnimTimer()>= 
						((gObj.getAutoBubbleAnimation().getFrameCount()-(gObj.getAutoBubbleAnimation().getCurrentFrameIdx()+1))/gObj.getAutoBubbleAnimation().getFPS())*1000L 
									|| gObj.isVisible() && gObj.getAutoBubbleAnimation().getCurrentFrameIdx()+1==gObj.getAutoBubbleAnimation().getFrameCount()){
					setState(gObj, (byte)9);
				}
				break;
			}
			default:{
			}
			}				
			// Visibility rebuild. Before the tutorial is completed every object counts as visible;
			// afterwards the sprite box must overlap the camera rectangle. Only visible objects
			// past state 2 give door points.
			if(game.camera.isUpdateViewPort() || isUpdateOptimList()){
				gObj.setVisible(false);
				if(!game.gSettings.isTutorialCompleted() || (gObj.getDrawX()+entityObj.getSpriteWidth()>=camPosition.x && gObj.getDrawX()<=camPosition.x+width
						&& gObj.getDrawY()+entityObj.getSpriteHeight()>=camPosition.y && gObj.getDrawY()<=camPosition.y+height)){
					gObj.setVisible(true);
					if(gObj.getDoorPoint()!=null && gObj.getState()>2){
						doorPointList.add(gObj.getDoorPoint());
					}
					optimGObjList[idx++]=i;
					optimGObjListLength++;
				}
			}
			// Advancing once, at the last object, moves the civilian target index a single step
			// per frame; with an empty list it is not advanced.
			if(i==gObjList.size()-1){
				nextCivilianTargetDoorPointIdx();
			}
		}

		// Door points may have shrunk during the rebuild, so the spawn index is clamped back to 0.
		if(civilianSpawnDoorPointIdx>=doorPointList.size()){
			civilianSpawnDoorPointIdx = 0;
		}
		// A civilian respawns when it has destroyed itself or, on a camera change, stands on a
		// grid cell that is not visible.
		for(byte civilianLoop=0;civilianLoop<civilianListLength && doorPointList.size()>0 ;civilianLoop++){
			if(civilianList[civilianLoop].isSelfDestroy() || game.camera.isUpdateViewPort() && !game.map.getGrid(civilianList[civilianLoop].getRow(), civilianList[civilianLoop].getCol()).isVisible()){
				// Throttle: when there are more civilians than doors and the last spawn was under
				// 3000 ms ago, respawning stops for this frame.
				if(civilianListLength>doorPointList.size() && System.currentTimeMillis()-Civilian.getRecentSpawnTime()<3000){
					break;
				}
				// Only connectors inside the 50 by 50 map are used, but the index still advances,
				// so an off-map door is passed over instead of blocking the rotation.
				if(doorPointList.get(civilianSpawnDoorPointIdx).getConnectorRow()>=0 && doorPointList.get(civilianSpawnDoorPointIdx).getConnectorRow()<50
						&& doorPointList.get(civilianSpawnDoorPointIdx).getConnectorCol()>=0 && doorPointList.get(civilianSpawnDoorPointIdx).getConnectorCol()<50){
					civilianList[civilianLoop].initialize(new Point(doorPointList.get(civilianSpawnDoorPointIdx).getConnectorRow(), doorPointList.get(civilianSpawnDoorPointIdx).getConnectorCol()));
					Civilian.setRecentSpawnTime(System.currentTimeMillis());
				}
				if(civilianSpawnDoorPointIdx<doorPointList.size()-1){
					civilianSpawnDoorPointIdx = (byte)(civilianSpawnDoorPointIdx+1);
				}else{
					civilianSpawnDoorPointIdx = 0;
				}
			}
		}

		// Sorting by z-order lets render() and updateGameObjectInput interleave civilians with
		// objects in one pass.
		if(civilianListLength>1){
			quickSortCivilians(0, civilianListLength-1);
		}
		setUpdateOptimList(false);
	}
	
	/**
	 * A house with its own avatar sprite yields a civilian of type 1 using it; otherwise the
	 * manager's shared civilian sprite is used with type 2.
	 */
	private Civilian createCivilian(EntityObject entityObj){
		return entityObj.getAvatarSprite()!=null ? new Civilian(game, entityObj.getAvatarSprite(), (byte)1) : new Civilian(game, game.civilianManager.getCivilianSprite(), (byte)2);
	}
	
	/**
	 * Quicksort by z-order with a middle pivot over gObjList. Every exchange goes through
	 * swapGameObject so worker entries move with their objects. Objects with equal z-order may
	 * change relative order, and callers pass a non-empty range.
	 */
	private void quickSortGameObject(int low, int high)
	{
    int i = low, j = high;
    GameObject pivot = gObjList.get(low + (high-low)/2);

    while (i <= j)
    {
              while (gObjList.get(i).getZOrder() < pivot.getZOrder())        i++;
                  while (gObjList.get(j).getZOrder() > pivot.getZOrder())        j--;

        if (i <= j)
        {
                  swapGameObject(i, j);
                  i++;
                  j--;
        }
    }

    if (low < j)   quickSortGameObject(low, j); /* recursion */
    if (i < high)        quickSortGameObject(i, high); /* recursion */
	}
	
	/**
	 * Swaps two list slots and their worker map entries. A slot without a worker comes back mapped
	 * to null, which drawConstructionWorker ignores.
	 */
	private void swapGameObject(int i, int j){
		GameObject temp=gObjList.get(i);
		gObjList.set(i, gObjList.get(j));
		gObjList.set(j, temp);
		XCubeAnimation anim_i=consWorkerList.get(i);
		XCubeAnimation anim_j = consWorkerList.get(j);
		consWorkerList.remove(i);
		consWorkerList.remove(j);
		consWorkerList.put(i, anim_j);
		consWorkerList.put(j,anim_i);
		AvatarPath path_i=consWorkerPathList.get(i);
		AvatarPath path_j = consWorkerPathList.get(j);
		consWorkerPathList.remove(i);
		consWorkerPathList.remove(j);
		consWorkerPathList.put(i, path_j);
		consWorkerPathList.put(j,path_i);
	}
	
	/**
	 * Same quicksort over the live part of civilianList; swapCivilians only exchanges array slots.
	 */
	private void quickSortCivilians(int low, int high)
	{
    int i = low, j = high;
    Civilian pivot = civilianList[low + (high-low)/2];
    
    while (i <= j)
    {
              while (civilianList[i].getZOrder() < pivot.getZOrder())        i++;
                  while (civilianList[j].getZOrder() > pivot.getZOrder())        j--;

        if (i <= j)
        {
                  swapCivilians(i, j);
                  i++;
                  j--;
        }
    }

    if (low < j)   quickSortCivilians(low, j); /* recursion */
    if (i < high)        quickSortCivilians(i, high); /* recursion */
	}
	
	private void swapCivilians(int i, int j){
		Civilian temp=civilianList[i];
		civilianList[i]=civilianList[j];
		civilianList[j]=temp;
	}
	
	/**
	 * Builds the high-priority bubble above the object. When the bubble animation has no frames,
	 * nothing is set. It is anchored to the construction frame while the object is early in
	 * construction, within the first half of its construction time, and otherwise to the full
	 * sprite at its draw position.
	 */
	public void prepareHighPriorityBubbleAnimation(int animID, GameObject gObj, EntityObject entityObj){
		int animFrameList[][] = game.gBubble.getBubbleSprite().getDecoder().getAnimFrameList(animID);
		if(animFrameList == null || animFrameList.length==0){ 
			return;
		}
		short firstFrameID = (short)animFrameList[0][0];
		Point bubblePos;
		Point framePos = new Point(0,0);
		int spriteWidth;
		int spriteHeight;
		if(gObj.getStateHandlerLoopIdx()<gObj.getStateHandlerLoopStartIdx() && (GameSettings.getCurrentTimeMillis() - gObj.getTimer()) < ((entityObj.getTime_Construction()*60000L) >> 1)){
   		 	spriteWidth = game.gObjManager.getConstructionSprite().getDecoder().getFrameWidth(gObj.getFrameID());
   		 	spriteHeight = game.gObjManager.getConstructionSprite().getDecoder().getFrameHeight(gObj.getFrameID());
			framePos = game.gObjManager.getConstructionFramePos(gObj, entityObj);
		}else{
			spriteWidth = entityObj.getSpriteWidth();
			spriteHeight = entityObj.getSpriteHeight();
			framePos.x = gObj.getDrawX();
			framePos.y = gObj.getDrawY();
		}
		bubblePos = game.gBubble.getBubblePos(firstFrameID, framePos.x, framePos.y, spriteWidth,spriteHeight, true);
		gObj.setHighPriorityBubbleAnimation(
			new XCubeAnimation(game.gBubble.getBubbleSprite(),animID,
					bubblePos.x,bubblePos.y,-1,-1,-1,(byte)0,false,-1));	
	}
	// prepares the auto and UI bubble animations of the game object.
	public void setBubbleAnimations(GameObject gObj, EntityObject entityObj){
		Point bubblePos;
		Point framePos;
		int spriteWidth;
		int spriteHeight;
		// The auto bubble is rebuilt only for type 2 and placed in map coordinates with the same
		// construction-phase anchor as the high-priority bubble.
		if(gObj.getAutoBubbleType()==2){
			int animFrameList[][] = game.gBubble.getBubbleSprite().getDecoder().getAnimFrameList(gObj.getAutoBubbleID());
			if(animFrameList != null && animFrameList.length!=0){ 
				short firstFrameID = (short)animFrameList[0][0];
				framePos = new Point(0,0);
				if(gObj.getStateHandlerLoopIdx()<gObj.getStateHandlerLoopStartIdx() && (GameSettings.getCurrentTimeMillis() - gObj.getTimer()) < ((entityObj.getTime_Construction()*60000L) >> 1)){
		   		 	spriteWidth = game.gObjManager.getConstructionSprite().getDecoder().getFrameWidth(gObj.getFrameID());
		   		 	spriteHeight = game.gObjManager.getConstructionSprite().getDecoder().getFrameHeight(gObj.getFrameID());
					framePos = game.gObjManager.getConstructionFramePos(gObj, entityObj);
				}else{
					spriteWidth = entityObj.getSpriteWidth();
					spriteHeight = entityObj.getSpriteHeight();
					framePos.x = gObj.getDrawX();
					framePos.y = gObj.getDrawY();
				}
				bubblePos = game.gBubble.getBubblePos(firstFrameID, framePos.x, framePos.y, spriteWidth,spriteHeight, true);
				gObj.prepareAutoBubbleAnimation(gObj.getAutoBubbleID(), bubblePos.x, bubblePos.y);
			}
		}
		// The UI bubble uses the same anchor but asks getBubblePos with false and converts the
		// result to screen coordinates.
		if(gObj.getUIBubbleType()==2){
			int animFrameList[][] = game.gBubble.getBubbleSprite().getDecoder().getAnimFrameList(gObj.getUIBubbleID());
			if(animFrameList != null && animFrameList.length!=0){ 
				short firstFrameID = (short)animFrameList[0][0];
				framePos = new Point(0,0);
				if(gObj.getStateHandlerLoopIdx()<gObj.getStateHandlerLoopStartIdx() && (GameSettings.getCurrentTimeMillis() - gObj.getTimer()) < ((entityObj.getTime_Construction()*60000L) >> 1)){
		   		 	spriteWidth = game.gObjManager.getConstructionSprite().getDecoder().getFrameWidth(gObj.getFrameID());
		   		 	spriteHeight = game.gObjManager.getConstructionSprite().getDecoder().getFrameHeight(gObj.getFrameID());
					framePos = game.gObjManager.getConstructionFramePos(gObj, entityObj);
				}else{
					spriteWidth = entityObj.getSpriteWidth();
					spriteHeight = entityObj.getSpriteHeight();
					framePos.x = gObj.getDrawX();
					framePos.y = gObj.getDrawY();
				}
				bubblePos = game.gBubble.getBubblePos(firstFrameID, framePos.x, framePos.y, spriteWidth,spriteHeight, false);
				bubblePos = game.map.getScreenCoords(bubblePos.x, bubblePos.y);
				int id = gObj.getUIBubbleID();
				// Objects that came from a crop show bubble 46 in place of 45.
				if(gObj.getPrevCropEntityIdx()!=-1 && gObj.getUIBubbleID()==45){
					id = 46;
				}
				gObj.prepareUIBubbleAnimation(id, bubblePos.x, bubblePos.y);
			}
		}
	}
	
	/**
	 * Draws the visible list in z-order. Civilians with a lower z-order than each object are drawn
	 * before it, the rest after the loop, and the temp object last so it stays on top. In game
	 * state 5 the object held as tempObj is skipped here; for it, only the worker index is
	 * recorded.
	 */
	public void render(SpriteBatch mapBatch){
		byte civilianIdx=0;
		for(int idx=0;idx<optimGObjListLength;idx++){
			int loopIdx = optimGObjList[idx];
			GameObject gObj=gObjList.get(loopIdx);
			EntityObject entityObj = game.active_entity[gObj.getEntityItemIndex()];
			// civilians behind this object are drawn first
			while(civilianIdx<civilianListLength && civilianList[civilianIdx]!= null && gObj.getZOrder()>civilianList[civilianIdx].getZOrder()){
				civilianList[civilianIdx++].render(mapBatch);
			}
			switch(gObj.getState()){
			case 2:{ // under construction
				XCubeAnimation constructionWorkerAnim = consWorkerList.get(loopIdx);
				AvatarPath constructionWorkerAnimPath = consWorkerPathList.get(loopIdx);
				// The object held for editing is not drawn here. Its worker index is stored so
				// respondToAccept or respondToCancel can find the worker entries later.
				if(game.getState()==5 && tempObj==gObj){
					backUpConsWorkerIdx=loopIdx;
					backUpConsWorkerPathIdx=loopIdx;
					break;
				}
				// In the first half of construction the scaffold frame is drawn, in the second
				// half the finished sprite at reduced alpha. The frame ID is set after drawing, so
				// each draw uses the ID left from the previous frame.
				if(GameSettings.getCurrentTimeMillis() - gObj.getTimer() < (game.active_entity[gObj.getEntityItemIndex()].getTime_Construction()*60000L) >> 1){
					renderConstructionFrame(mapBatch, gObj, entityObj);
					gObj.setFrameID(getConstructionframeID(entityObj.getGridHeight(), entityObj.getGridWidth()));
				}else{
					renderEntityTransparent(mapBatch, gObj, entityObj);
					gObj.setFrameID((short)entityObj.getObjectSprite().getDecoder().getFrameList().length);
				}
				drawConstructionWorker(mapBatch, constructionWorkerAnim, constructionWorkerAnimPath, loopIdx);
				break;
			}
			case 3:{
				// For states other than 2 the edited object has no worker, so the backup indices
				// are set to -1.
				if(game.getState()==5 && tempObj==gObj){
					backUpConsWorkerIdx=-1;
					backUpConsWorkerPathIdx=-1;
					break;
				}
				renderEntity(mapBatch, gObj, entityObj);
				break;
			} 
			case 4:{
				if(game.getState()==5 && tempObj==gObj){
					backUpConsWorkerIdx=-1;
					backUpConsWorkerPathIdx=-1;
					break;
				}
				renderEntity(mapBatch, gObj, entityObj);
				break;
			}
			case 5:{
				if(game.getState()==5 && tempObj==gObj){
					backUpConsWorkerIdx=-1;
					backUpConsWorkerPathIdx=-1;
					break;
				}
				renderEntity(mapBatch, gObj, entityObj);
				break;
			}
			case 6:{	
				if(game.getState()==5 && tempObj==gObj){
					backUpConsWorkerIdx=-1;
					backUpConsWorkerPathIdx=-1;
					break;
				}
				renderEntity(mapBatch, gObj, entityObj);
				break;
			}
			case 7:{
				if(game.getState()==5 && tempObj==gObj){
					backUpConsWorkerIdx=-1;
					backUpConsWorkerPathIdx=-1;
					break;
				}
				renderEntity(mapBatch, gObj, entityObj);
				break;
			}
			case 8:{
				if(game.getState()==5 && tempObj==gObj){
					backUpConsWorkerIdx=-1;
					backUpConsWorkerPathIdx=-1;
					break;
				}
				renderEntity(mapBatch, gObj, entityObj);
				break;
			}
			case 9:{	
				if(game.getState()==5 && tempObj==gObj){
					backUpConsWorkerIdx=-1;
					backUpConsWorkerPathIdx=-1;
					break;
				}
				renderEntity(mapBatch, gObj, entityObj);
				break;
			}
			case 10:{	
				if(game.getState()==5 && tempObj==gObj){
					backUpConsWorkerIdx=-1;
					backUpConsWorkerPathIdx=-1;
					break;
				}
				renderEntity(mapBatch, gObj, entityObj);
				break;
			}
			case 11:{	
				if(game.getState()==5 && tempObj==gObj){
					backUpConsWorkerIdx=-1;
					backUpConsWorkerPathIdx=-1;
					break;
				}
				// The special bubble is drawn before the object, so the object covers it.
				game.gBubble.renderSpecialBubble(mapBatch, gObj);
				renderEntity(mapBatch, gObj, entityObj);
				break;
			}
			case 12:{
				if(game.getState()==5 && tempObj==gObj){
					backUpConsWorkerIdx=-1;
					backUpConsWorkerPathIdx=-1;
					break;
				}
				renderEntity(mapBatch, gObj, entityObj);
				break;
			}
			case 13:{
				if(game.getState()==5 && tempObj==gObj){
					backUpConsWorkerIdx=-1;
					backUpConsWorkerPathIdx=-1;
					break;
				}
				renderEntity(mapBatch, gObj, entityObj);
				break;
			}
			case 14:{
				if(game.getState()==5 && tempObj==gObj){
					backUpConsWorkerIdx=-1;
					backUpConsWorkerPathIdx=-1;
					break;
				}
				renderEntity(mapBatch, gObj, entityObj);
				break;
			}
			case 15:{
				if(game.getState()==5 && tempObj==gObj){
					backUpConsWorkerIdx=-1;
					backUpConsWorkerPathIdx=-1;
					break;
				}
				renderEntity(mapBatch, gObj, entityObj);
				break;
			}
			case 16:{
				if(game.getState()==5 && tempObj==gObj){
					backUpConsWorkerIdx=-1;
					backUpConsWorkerPathIdx=-1;
					break;
				}
				renderEntity(mapBatch, gObj, entityObj);
				break;
			}
			default:{
			}
			}
			// Auto bubbles are hidden while editing or placing a purchase, unless the object
			// carries a high-priority range bubble.
			if((game.getState()!=5 && !isNewObjectSelected()) || gObj.getHighPriorityBubbleAnimation()!=null){
				game.gBubble.renderAutoBubble(mapBatch, gObj);
			}
		}

	// Civilians whose z-order is not below any visible object are drawn after all objects.
	while(civilianIdx<civilianListLength && civilianList[civilianIdx]!= null){
		civilianList[civilianIdx++].render(mapBatch);
	}
	renderTempObject(mapBatch);
	
	}
	
	/**
	 * Uses constructionSprite, so it relies on construction type 1 having loaded it.
	 */
	public void renderConstructionFrame(SpriteBatch mapBatch, GameObject gObj, EntityObject entityObj){
		Point pos=getConstructionFramePos(gObj, entityObj);
		constructionSprite.drawFrame(mapBatch, gObj.getFrameID(), pos.x, pos.y, gObj.getFlip(), (byte)0);
	}
	
	/**
	 * Draws the finished frame at alpha 125 and then restores 255, because the sprite is shared by
	 * every object of this entity.
	 */
	public void renderEntityTransparent(SpriteBatch mapBatch,GameObject gObj, EntityObject entityObj){
		XCubeSprite sprite=entityObj.getObjectSprite();
		byte frameId=(byte) sprite.getDecoder().getFrameList().length;
		sprite.setAlpha((short) 125);
		sprite.drawFrame(mapBatch, frameId, gObj.getDrawX(), gObj.getDrawY(), gObj.getFlip(), (byte)0);
		sprite.setAlpha((short)255);
	}
	
	/**
	 * Animated objects copy the animation's position and current frame back so that tap tests and
	 * bubbles follow the animation.
	 */
	public void renderEntity(SpriteBatch mapBatch, GameObject gObj, EntityObject entityObj){
		if(gObj.getObjAnimation() == null){
			XCubeSprite nonAnimSprite=entityObj.getObjectSprite();
			short frameId=gObj.getFrameID();
			nonAnimSprite.drawFrame(mapBatch, frameId, gObj.getDrawX(), gObj.getDrawY(), gObj.getFlip(), (byte)0);
		}else{
			gObj.getObjAnimation().setFlip(gObj.getFlip(), -1);
			gObj.getObjAnimation().drawAnim(mapBatch);
			gObj.setDrawX((int)gObj.getObjAnimation().getFrameX());
			gObj.setDrawY((int)gObj.getObjAnimation().getFrameY());
			gObj.setFrameID((short)gObj.getObjAnimation().getCurrentFrameID());
		}
	}
	
	/**
	 * Draws the walking worker when both its animation and path exist. The path advances at most
	 * once per 1000/FPS ms; when no step was produced, the worker is drawn at its current frame
	 * position.
	 */
	public void drawConstructionWorker(SpriteBatch mapBatch,XCubeAnimation constructionWorkerAnim, AvatarPath constructionWorkerAnimPath, int loopIdx){
		if(constructionWorkerAnim!=null && constructionWorkerAnimPath!=null){	
			// -1,-1 is the sentinel for no new point this frame.
			PointF constructionWorkerNextPoint=new PointF(-1,-1);
			if (GameSettings.getCurrentTimeMillis() - constructionWorkerAnim.getAnimTimer() >= 1000/constructionWorkerAnim.getFPS()) {
				getConstructionWorkerNextPoint(constructionWorkerAnim,constructionWorkerAnimPath,loopIdx,constructionWorkerNextPoint);
			}
			if(constructionWorkerNextPoint!=null && constructionWorkerNextPoint.x!=-1 && constructionWorkerNextPoint.y!=-1){
				constructionWorkerAnim.drawAnim(mapBatch, (int)constructionWorkerNextPoint.x, (int)constructionWorkerNextPoint.y,constructionWorkerAnim.getFlip());
			}else{
				constructionWorkerAnim.drawAnim(mapBatch, (int)constructionWorkerAnim.getFrameX(), (int)constructionWorkerAnim.getFrameY(), constructionWorkerAnim.getFlip());
			}
			// A stopped animation means the one-shot work loop ended; clearing zero displacement
			// lets configureConstructionWorker return to the walking loop.
			if(constructionWorkerAnim.getAnimationState()==XCubeAnimation.STATE_STOPPED){
				constructionWorkerAnim.resetZeroDisplacement();
				configureConstructionWorker(constructionWorkerAnimPath, constructionWorkerAnim);
			}
		}
	}
	
	public void drawDebugRect(SpriteBatch mapBatch,float r,float g, float b, int x,int y,int width,int height){
		
	}
	
	/**
	 * Routes a touch and returns whether it was consumed. With a temp object, a drag moves it only
	 * if it is already moving or the touch lands on it, and a tap goes to the edit bubbles first.
	 * In game state 5 a tap may also pick another object. Without a temp object, taps go to the
	 * objects.
	 */
	public boolean updateInput(GameTouchEvent evt, GameTouchEvent pre_evt){
		boolean tapped=false;
		if(tempObj != null){
			if(pre_evt!=null){
				if(!tempObjMoving && !isTempObjSelected(evt.getX(),evt.getY())){
					return false;
				}
				return updateTempObjInput(evt,pre_evt);
			}else if(evt.getEvent()==0){
				if(game.gBubble.checkEditBubbleTapping(evt.getX(), evt.getY())){
					return true;
				}
				if(game.getState()==5){
					if(updateGameObjectInput(evt)){
						tapped=true;
					}
				}
				return tapped;
			}
		}
		if(evt.getEvent()==0){
			tapped=updateGameObjectInput(evt);
		}
		return tapped;	
	}
	
	/**
	 * Turns the touch into a grid cell, adds the stored grab offset and moves tempObj there. It
	 * returns true even when the move is refused, so the drag stays consumed.
	 */
	private boolean updateTempObjInput(GameTouchEvent evt, GameTouchEvent pre_evt){
		Point worldPoint = game.map.getWorldCoords((int)(evt.getX()*game.camera.getZoom()), (int)(evt.getY()*game.camera.getZoom()));
		Point currGrid = game.map.getGridLoc(worldPoint.x, worldPoint.y, false);
		if(currGrid!=null){
			int rowCount;
			int colCount;
			if(tempObj.getFlip()==0){
				rowCount=game.active_entity[tempObj.getEntityItemIndex()].getGridHeight();
				colCount=game.active_entity[tempObj.getEntityItemIndex()].getGridWidth();
			}else{
				rowCount=game.active_entity[tempObj.getEntityItemIndex()].getGridWidth();
				colCount=game.active_entity[tempObj.getEntityItemIndex()].getGridHeight();
			}
			// Both targets stay 0 when no clamping branch applies.
			byte targetRow=0;
			byte targetCol=0;
			// keep the whole footprint on the map
			if((currGrid.x+rowDiff)>=0 && (currGrid.x+rowDiff) < 50 && GameMap.getRowUpValue((byte) (currGrid.x+rowDiff), (byte)(rowCount-1))>=0 && GameMap.getRowUpValue((byte) (currGrid.x+rowDiff), (byte)(rowCount-1))<50){
				targetRow = (byte) (currGrid.x+rowDiff);
			}else if(GameMap.mapType==0 && GameMap.getRowUpValue((byte) (currGrid.x+rowDiff), (byte)(rowCount-1))<0){
				targetRow = (byte) (rowCount-1);
			}else if(GameMap.mapType==0 && (currGrid.x+rowDiff)>=50){
				targetRow = 49;
			}else if(GameMap.mapType==1 && (currGrid.x+rowDiff)<0){
				targetRow = 0;
			}else if(GameMap.mapType==1 && GameMap.getRowUpValue((byte) (currGrid.x+rowDiff), (byte)(rowCount-1))>=50){
				targetRow = (byte) (50 - rowCount);
			}
			if((currGrid.y+colDiff)>=0 && (currGrid.y+colDiff)<50 && GameMap.getColLeftValue((byte) (currGrid.y+colDiff), (byte)(colCount-1))>=0 && GameMap.getColLeftValue((byte) (currGrid.y+colDiff), (byte)(colCount-1))<50){
				targetCol = (byte) (currGrid.y+colDiff);
			}else if(GameMap.mapType==0 && (currGrid.y+colDiff)>=50){
				targetCol = 49;
			}else if(GameMap.mapType==0 && GameMap.getColLeftValue((byte) (currGrid.y+colDiff), (byte)(colCount-1))<0){
				targetCol = (byte) (colCount-1);
			}else if(GameMap.mapType==1 && (currGrid.y+colDiff)<0){
				targetCol = 0;
			}else if(GameMap.mapType==1 && GameMap.getColLeftValue((byte) (currGrid.y+colDiff), (byte)(colCount-1))>=50){
				targetCol = (byte) (50 - colCount);
			}
			int posX=game.map.getX(targetRow, targetCol);
			int posY=game.map.getY(targetRow, targetCol);
			// The move is rejected if the footprint's top would rise above the camera or its sides
			// would leave the camera horizontally, measured with steps of 28 per row and 26 per
			// column.
			if(!(posY-(rowCount-1)*28 < game.camera.getPostion().y) &&
					!(posX > game.camera.getPostion().x+(game.camera.viewportWidth*game.camera.getZoom())) &&
					!(posX-(colCount-1)*26 < game.camera.getPostion().x)){
				
	        	tempObj.setRow(targetRow);
				tempObj.setCol(targetCol);
				updateTempObjPos();
			}
		}
		
		return true;
	}

	/**
	 * Scans visible objects from the highest z-order down, so the front-most hit wins. It finds
	 * what a tap hits: an object's UI or auto bubble, a civilian in front of the object, or the
	 * object itself. Outside game state 5 the hit object may then collect or restock below.
	 */
	private boolean updateGameObjectInput(GameTouchEvent evt){
		GameObject gObj = null;
		touch=new Point(evt.getX(), evt.getY());
		int civilianIdx=civilianListLength-1;
		int i=optimGObjListLength-1;
		// After the loop, i below 0 means no object or bubble was hit.
		for(;i>=0;i--){
			int loop = optimGObjList[i];
			gObj=gObjList.get(loop);
			EntityObject entityObj = game.active_entity[gObj.getEntityItemIndex()];
	 		if(game.getState()!=5){
				// The UI bubble of the already tapped object gets the first chance and ends
				// handling when it accepts the tap.
				if(game.gBubble.getTappedObject()==gObj){
					if(game.gBubble.updateUIBubbleInput(touch.x, touch.y, gObj)){
						return true;
					}
				}
				if(game.gBubble.getTappedObject()!=gObj){
					// An accepted auto bubble breaks out with gObj set, so the state action
					// further down runs for it.
					if(game.gBubble.updateAutoBubbleInput(touch.x, touch.y, gObj)){
						break;
					}
				}
	 		}
			// civilians standing in front of this object get the tap first
			while(civilianIdx>=0){
				if(civilianList[civilianIdx]==null){
					--civilianIdx;
				}else{
					// Civilians are walked from the back of the z-sorted list, and only those in
					// front of the current object are tested before it.
					if(gObj.getZOrder()<civilianList[civilianIdx].getZOrder()){
						if(civilianList[civilianIdx].isGreetActionAvailable() && civilianList[civilianIdx].isCivilianTapped(evt)){
							civilianList[civilianIdx].setState((byte)4);
							return true;
						}else{
							civilianIdx--;
						}
					}else{
						break;
					}
				}
 			}
			if(isGameObjectTapped(evt, gObj,entityObj)){
				if(game.getState()!=5){
					// Tapping the tapped object again closes its UI bubble. Otherwise the object
					// becomes the tapped one if it has a UI bubble type.
					if(game.gBubble.getTappedObject()!=null && game.gBubble.getTappedObject()==gObj){
						game.gBubble.setTappedObject(null, 0);
						break;
					}
					if(gObj.getUIBubbleType()!=-1){
						game.gBubble.setTappedObject(gObj, GameSettings.getCurrentTimeMillis());
					}
					break;
				}
	 			// Before a new object is picked, the one still held is committed when its spot is
	 			// valid and restored when not.
	 			if(tempObj!=null){
	 				if(game.gObjManager.isValidMove()){
	 					respondToAccept();
	 				}else{
	 					revertToBackUp();
	 				}
	 			}	
	 			// The backup is taken before setTempObj, so revertToBackUp can put the object back
	 			// exactly.
	 			backUpEditObjRow=gObj.getRow();
	 			backUpEditObjCol=gObj.getCol();
	 			backUpFlip=gObj.getFlip();
	 			editObjIdx=loop;
	 			setTempObj(gObj,(byte)2);
	 			byte rowCount;
			  	byte colCount;
				if(tempObj.getFlip()==1){
					rowCount=tempEntityObj.getGridWidth();
					colCount=tempEntityObj.getGridHeight();
				}else{
					rowCount=tempEntityObj.getGridHeight();
					colCount=tempEntityObj.getGridWidth();
				}
				// The range is computed before deleteSession, which reads it to lift this decor's
				// bonus. Deleting the session frees the object's own cells so isValidMove does not
				// see them as taken.
				evaluateDecorRange(rowCount, colCount);
				deleteSession(gObj); 
				game.gBubble.setTappedObject(null, 0);
				break;
			}
		}
		// Civilians behind every scanned object still get a chance at the tap.
		while(civilianIdx>=0){
			if(civilianList[civilianIdx]!=null && civilianList[civilianIdx].isGreetActionAvailable() && civilianList[civilianIdx].isCivilianTapped(evt)){
				civilianList[civilianIdx].setState((byte)4);
				return true;
			}else{
				civilianIdx--;
			}
		}
		if(i<0){
			return false;
		}
	 	if(game.getState()!=5){
 			// State 4 collects and advances, state 12 collects and moves to 13, and state 6
 			// restocks and advances. Each acts only when the score manager accepts it.
 			switch(gObj.getState()){
 			case 4:{
 				if(game.gScoreManager.updateScoreOnCollect(gObj)){
 					if(game.gScoreManager.isLevelUp()){
   						game.gScoreManager.doLevelUp();
   					}
 					setState(gObj, (byte)-1);
 				}
 				break;
 			}
 			case 12:{
 				if(game.gScoreManager.updateScoreOnCollect(gObj)){
 					if(game.gScoreManager.isLevelUp()){
   						game.gScoreManager.doLevelUp();
   					}
 					setState(gObj, (byte)13);
 				}
 				break;
 			}
 			case 6:{
 				if(game.gScoreManager.updateScoreOnRestock(gObj)){
 					game.gScoreManager.generateEffectOnRestock(gObj);
 					setState(gObj, (byte)-1);
 				}
 				break;
 			}
 			}
	 	}
		return true; 
	}
	
	/**
	 * Moves the object to nextState, or to the handler's next state when given -1. It then runs
	 * the side effects of entering the new state. It always clears the tapped object and rebuilds
	 * bubbles for the entity the object has afterwards.
	 */
	public void setState(GameObject gObj, byte nextState){
		EntityObject entityObj = game.active_entity[gObj.getEntityItemIndex()];
		if(nextState==-1){
			gObj.nextState();
		}else{
			gObj.setState(nextState);
		}
		switch(gObj.getState()){
		case 2:{
			// The worker is keyed by indexOf, so the object must already be in gObjList when it
			// enters state 2.
			addConstructionAnim(gObj);
			break;
		}
		case 4:{
			// Over states 4, 5, 6 and 7 the active business count goes -0.5, -0.5 and then +1.0,
			// netting zero for one full cycle.
			if(entityObj.getGroupCode().equalsIgnoreCase("oc2")){
				game.gScoreManager.decrementActiveBusiness(0.5);
				businessesInCollect++;
			}
			break;
		}
		case 5:{
			if(entityObj.getGroupCode().equalsIgnoreCase("oc2")){
				game.gScoreManager.decrementActiveBusiness(0.5);
				if(businessesInCollect>0){
				businessesInCollect--;
				}
			}
			break;
		}
		case 6:{
			if(entityObj.getGroupCode().equalsIgnoreCase("oc2")){
				businessesInRestock++;
			}
			break;
		}
		case 7:{	
			if(entityObj.getGroupCode().equalsIgnoreCase("oc2")){
				game.gScoreManager.incrementActiveBusiness(1.0);
				if(businessesInRestock>0){
					businessesInRestock--;
				}
			}
			break;
		}
		//FARM Logic
		case 9:{
			// The draw position is adjusted from the crop's frame to frame 1 of the farm plot
			// before the entity index is switched.
			updatedDrawPos(gObj, (short)1, farmPlotEntityIdx, gObj.getFrameID(), gObj.getEntityItemIndex());
			gObj.setEntityItemIndex(farmPlotEntityIdx);
			gObj.setFrameID((short)1);
			break;
		}
		case 10:{
			// Shifts the position from the current frame, measured on the farm plot, to the first
			// crop frame. The frame ID itself is not changed here.
			updatedDrawPos(gObj, (byte)game.active_entity[gObj.getEntityItemIndex()].getObjectSprite().getDecoder().getFrameList()[0][0], gObj.getEntityItemIndex(),
					gObj.getFrameID(), farmPlotEntityIdx);
			break;
		}
		case 12:{
			// Entering state 12 shows the first frame of frame row 3; state 14 below uses row 4.
			short frameid = (short)game.active_entity[gObj.getEntityItemIndex()].getObjectSprite().getDecoder().getFrameList()[3][0];
			updatedDrawPos(gObj, frameid, gObj.getEntityItemIndex(),
					gObj.getFrameID(), -1);
			gObj.setFrameID(frameid);
			break;
		}
		case 14:{
			short frameid = (short)game.active_entity[gObj.getEntityItemIndex()].getObjectSprite().getDecoder().getFrameList()[4][0];
			updatedDrawPos(gObj, frameid, gObj.getEntityItemIndex(),
					gObj.getFrameID(), -1);
			gObj.setFrameID(frameid);
			break;
		}
		}
		game.gBubble.setTappedObject(null, 0);
		setBubbleAnimations(gObj, game.active_entity[gObj.getEntityItemIndex()]);
	}
	
	/**
	 * Keeps the frame's bottom edge and horizontal centre fixed when the frame changes size. When
	 * either index is -1 or both match, both frames are measured on one entity's sprite; otherwise
	 * each on its own. A 60x40 frame replaced by 80x50 moves drawY up 10 and drawX left 10.
	 */
	public void updatedDrawPos(GameObject gObj, short newFrameID, int newEntityItemIdx, short oldFrameID, int oldEntityItemIdx){
		if(newEntityItemIdx==-1 || oldEntityItemIdx==-1 || newEntityItemIdx==oldEntityItemIdx){
			EntityObject eObj;
			if(newEntityItemIdx!=-1){
				eObj = game.active_entity[newEntityItemIdx];
			}else if(oldEntityItemIdx!=-1){
				eObj = game.active_entity[oldEntityItemIdx];
			}else{
				eObj = game.active_entity[gObj.getEntityItemIndex()];
			}
			int oldFrameHeight = eObj.getObjectSprite().getDecoder().getFrameHeight(oldFrameID);
			int newFrameHeight = eObj.getObjectSprite().getDecoder().getFrameHeight(newFrameID);
			if(oldFrameHeight!=newFrameHeight){
				gObj.setDrawY(gObj.getDrawY()+(oldFrameHeight-newFrameHeight));
			}
			int oldFrameWidth = eObj.getObjectSprite().getDecoder().getFrameWidth(oldFrameID);
			int newFrameWidth = eObj.getObjectSprite().getDecoder().getFrameWidth(newFrameID);
			if(oldFrameWidth!=newFrameWidth){
				gObj.setDrawX(gObj.getDrawX()+(oldFrameWidth-newFrameWidth)/2);
			}
		}else{
			EntityObject newEobj = game.active_entity[newEntityItemIdx];
			EntityObject oldEobj = game.active_entity[oldEntityItemIdx];
			int newFrameHeight = newEobj.getObjectSprite().getDecoder().getFrameHeight(newFrameID);
			int oldFrameHeight = oldEobj.getObjectSprite().getDecoder().getFrameHeight(oldFrameID);
			if(newFrameHeight!=oldFrameHeight){
				gObj.setDrawY(gObj.getDrawY()+(oldFrameHeight-newFrameHeight));
			}
			int newFrameWidth = newEobj.getObjectSprite().getDecoder().getFrameWidth(newFrameID);
			int oldFrameWidth = oldEobj.getObjectSprite().getDecoder().getFrameWidth(oldFrameID);
			if(newFrameWidth!=oldFrameWidth){
				gObj.setDrawX(gObj.getDrawX()+(oldFrameWidth-newFrameWidth)/2);
			}
		}
	}
	
	
	/**
	 * The hit box is the frame in screen space divided by zoom, narrowed to the triangle from the
	 * bottom-left through the top-middle to the bottom-right. For a box spanning x 100..200 and y
	 * 50..150 at zoom 1, the point (110, 60) is rejected.
	 */
	public boolean isGameObjectTapped(GameTouchEvent evt, GameObject gObj, EntityObject entityObj){
		float zoomFactor= game.camera.getZoom();
		Point lowerBound;
		int width;
		int height;
		// Early in construction the scaffold frame is tested instead of the entity frame, matching
		// what render() draws.
		if(gObj.getStateHandlerLoopIdx()<gObj.getStateHandlerLoopStartIdx() && (GameSettings.getCurrentTimeMillis() - gObj.getTimer()) < ((entityObj.getTime_Construction()*60000L) >> 1)){
			Point pos=getConstructionFramePos(gObj, entityObj);
			lowerBound = game.map.getScreenCoords(pos.x, pos.y);
			width = constructionSprite.getDecoder().getFrameWidth(gObj.getFrameID());
			height = constructionSprite.getDecoder().getFrameHeight(gObj.getFrameID());
		}else{
			lowerBound=game.map.getScreenCoords(gObj.getDrawX(), gObj.getDrawY());
			width=entityObj.getObjectSprite().getDecoder().getFrameWidth(gObj.getFrameID());
			height=entityObj.getObjectSprite().getDecoder().getFrameHeight(gObj.getFrameID());
		}
		if(evt.getX()<lowerBound.x/zoomFactor || evt.getY() < lowerBound.y/zoomFactor || 
				evt.getX()>(lowerBound.x+width)/zoomFactor || evt.getY()>(lowerBound.y+height)/zoomFactor){
			return false;
		}
		Point pointA = new Point((int)(lowerBound.x/zoomFactor), (int)((lowerBound.y+height)/zoomFactor));
		Point pointB = new Point((int)((lowerBound.x+(width >> 1))/zoomFactor), (int)(lowerBound.y/zoomFactor));
		Point pointC = new Point((int)((lowerBound.x+width)/zoomFactor), (int)((lowerBound.y+height)/zoomFactor));
		Point pointX = new Point(evt.getX(), evt.getY() );
		boolean tapped=inTriangle(pointA, pointB,pointC, pointX);
		return tapped;
	}
	
	/**
	 * Cross-product signs tell on which side of each edge p lies. Requiring equal signs accepts
	 * either winding, and the strict comparison rejects points on an edge. For A(0,10), B(5,0),
	 * C(10,10) and p(5,5) all three are positive (25, 50, 25), so p is inside.
	 */
	public boolean inTriangle(Point a, Point b, Point c,Point p){
		float s_ab = (p.y-a.y)*(b.x-a.x)-(p.x-a.x)*(b.y-a.y);
		float s_ca = (p.y-c.y)*(a.x-c.x)-(p.x-c.x)*(a.y-c.y);
		float s_bc = (p.y-b.y)*(c.x-b.x)-(p.x-b.x)*(c.y-b.y);
		// inside when the point lies on the same side of all three edges
		return s_ab*s_bc>0 && s_bc*s_ca>0;
	}
	
	/**
	 * Makes obj the temp object and caches its entity, sprite, frame and draw position. Outside
	 * game state 5 a new purchase shows the completed frame; when editing, the object's own frame
	 * is used, and the scaffold sprite while it is in states 0 to 2 within the first half of
	 * construction.
	 */
	public void setTempObj(GameObject obj, byte type){
		tempObj=obj;
		tempEntityObj = game.active_entity[tempObj.getEntityItemIndex()];
		tempObjSprite=game.active_entity[tempObj.getEntityItemIndex()].getObjectSprite();
		if(game.getState()!=5){
			tempObjFrameID=tempObjSprite.getDecoder().getFrameList().length;
		}else{
			if((tempObj.getState()==0 || tempObj.getState()==2 || tempObj.getState()==1) && (GameSettings.getCurrentTimeMillis() - tempObj.getTimer()) < ((tempEntityObj.getTime_Construction()*60000L) >> 1)){
				tempObjSprite=constructionSprite;
			}
			tempObjFrameID=tempObj.getFrameID();
		}
		tempObjDrawX=tempObj.getDrawX();
		tempObjDrawY=tempObj.getDrawY();
		tempObjType=type;
		updateTempObjPos();
	}
	
	/**
	 * tempObjMoving is left as it is; resetTempObjMoving clears it.
	 */
	public void resetTempObj(){
		tempObj=null;
		tempObjSprite=null;		
		tempObjFrameID=-1;	
		tempEntityObj = null;
		tempObjType=-1;
		rowMinRange=-1;
		rowMaxRange=-1;
		colMinRange=-1;
		colMaxRange=-1;
	}
	
	public  boolean isTempObjMoving(){
		return tempObjMoving;
	}
	
	public void resetTempObjMoving(){
		tempObjMoving=false;
	}

	/**
	 * Draws a grid one cell larger on every side of the footprint, coloured by isValidMove, which
	 * also refreshes the decor range each frame. The sprite is drawn over the grid.
	 */
	public void renderTempObject(SpriteBatch mapBatch){
		if(tempObj!=null){
			  int rowCount;
			  int colCount;
			  if(tempObj.getFlip()==1){
				  rowCount=tempEntityObj.getGridWidth()+2;
				  colCount=tempEntityObj.getGridHeight()+2;
			  }else{
				  rowCount=tempEntityObj.getGridHeight()+2;
				  colCount=tempEntityObj.getGridWidth()+2;
			  }
			  renderGrid(mapBatch,rowCount,colCount,isValidMove());
			  tempObjSprite.drawFrame(mapBatch, tempObjFrameID, tempObjDrawX, tempObjDrawY, tempObj.getFlip(), (byte)0);		
		}		
	}
	
	/**
	 * The grid starts left and up of the anchor. Each column steps by +26, +14 and each row by
	 * -26, +14. With 4 rows and 5 columns, the start is x - 26 and y - 70.
	 */
	public void renderGrid(SpriteBatch mapBatch, int rowCount,int colCount,boolean isGoodMove){
		int startX=game.map.getX(tempObj.getRow(), tempObj.getCol())+(rowCount-colCount)*26;
	 	int startY=game.map.getY(tempObj.getRow(), tempObj.getCol())-((rowCount-2)*28+(colCount-rowCount)*14);
		for(int row=0;row<rowCount;row++){
			for(int col=0;col<colCount;col++){
				int fID;
				// border cells use the outline frames
				if(row==0 || row==rowCount-1 || col==0 || col==colCount-1){
					if(isGoodMove){
						fID = 3;
					}else{
						fID = 1;
					}
				}else{
					if(isGoodMove){
						fID = 4;
					}else{
						fID = 2;
					}
				}
				int START_X=startX+(col*26);
				int START_Y=startY+(col*14);
				game.map.getGridSprite().drawFrame(mapBatch, fID, START_X,START_Y, (byte)0);
			}
			startX-=26;
			startY+=14;
		}
	}
	
	/**
	 * Places the sprite so it is centred over the footprint's width and its bottom sits 28 below
	 * the anchor cell's y. A square footprint of n cells is n * 52 wide; otherwise the smaller
	 * side counts 52 per cell and the difference 26, so a 2 by 3 footprint is 130 wide.
	 */
	public void updateTempObjPos(){
		Point drawPos=new Point();
		byte rowCount;
		byte colCount;
		if(tempObj.getFlip()==1){
			rowCount=tempEntityObj.getGridWidth();
			colCount=tempEntityObj.getGridHeight();
		}else{
			rowCount=tempEntityObj.getGridHeight();
			colCount=tempEntityObj.getGridWidth();
		}
		int realWidth;
		if(rowCount==colCount){
			realWidth = rowCount*52;
		}else{
			realWidth = Math.min(rowCount,colCount)*52 + Math.abs(rowCount-colCount)*26;
		}
		short frameID = tempObj.getFrameID();
		if(frameID!=-1){
			// In states 0 to 2 the object's own position is computed from the completed frame, not
			// from its current frame.
			if(tempObj.getState()==0 || tempObj.getState()==2 || tempObj.getState()==1){
				frameID=(short)tempEntityObj.getObjectSprite().getDecoder().getFrameList().length;
			}
			drawPos.x=game.map.getX(tempObj.getRow(), tempObj.getCol())-(colCount-1)*26;
			drawPos.x = drawPos.x + (realWidth-tempEntityObj.getObjectSprite().getDecoder().getFrameWidth(frameID))/2;
			drawPos.y=game.map.getY(tempObj.getRow(), tempObj.getCol())+28-tempEntityObj.getObjectSprite().getDecoder().getFrameHeight(frameID);
			drawPos.y = drawPos.y + (game.map.getY(tempObj.getRow(), tempObj.getCol())+28-(drawPos.y+tempEntityObj.getObjectSprite().getDecoder().getFrameHeight(frameID)));
			tempObj.setDrawX(drawPos.x);
			tempObj.setDrawY(drawPos.y);
			if(tempObj.getObjAnimation()!=null){
				tempObj.getObjAnimation().setPosX(drawPos.x);
				tempObj.getObjAnimation().setPosY(drawPos.y);
			}
		}
		// The temp sprite may differ from the object's sprite, so its draw position is computed
		// separately with tempObjFrameID.
		drawPos.x=game.map.getX(tempObj.getRow(), tempObj.getCol())-(colCount-1)*26;
		drawPos.x = drawPos.x + (realWidth-tempObjSprite.getDecoder().getFrameWidth(tempObjFrameID))/2;
		drawPos.y=game.map.getY(tempObj.getRow(), tempObj.getCol())+28-tempObjSprite.getDecoder().getFrameHeight(tempObjFrameID);
		drawPos.y = drawPos.y + (game.map.getY(tempObj.getRow(), tempObj.getCol())+28-(drawPos.y+tempObjSprite.getDecoder().getFrameHeight(tempObjFrameID)));
		tempObjDrawX=drawPos.x;
		tempObjDrawY=drawPos.y;
		// An object with no frame yet takes the temp sprite's position as its own.
		if(tempObj.getFrameID()==-1){
			tempObj.setDrawX(drawPos.x);
			tempObj.setDrawY(drawPos.y);
			if(tempObj.getObjAnimation()!=null){
				tempObj.getObjAnimation().setPosX(drawPos.x);
				tempObj.getObjAnimation().setPosY(drawPos.y);
			}
		}
	}

	/**
	 * Returns whether every footprint cell and the door connector lie in 0..49 and are empty. Only
	 * when they do is the decor range refreshed, so after a failed check the range fields stay -1.
	 */
	public boolean isValidMove(){
		byte rowCount;
		byte colCount;
		if(tempObj.getFlip()==1){
			rowCount=tempEntityObj.getGridWidth();
			colCount=tempEntityObj.getGridHeight();
		}else{
			rowCount=tempEntityObj.getGridHeight();
			colCount=tempEntityObj.getGridWidth();
		}
		rowMinRange=-1;
		rowMaxRange=-1;
		colMinRange=-1;
		colMaxRange=-1;
		for(byte i=0;i<rowCount;i++ ){
			  for(byte j=0;j<colCount;j++){
				  if(GameMap.getRowUpValue(tempObj.getRow(), i)>=50 
						  || GameMap.getRowUpValue(tempObj.getRow(), i)<0
						  || GameMap.getColLeftValue(tempObj.getCol(), j)>=50
						  || GameMap.getColLeftValue(tempObj.getCol(), j)<0
						  || !game.map.isCellEmpty(GameMap.getRowUpValue(tempObj.getRow(), i), GameMap.getColLeftValue(tempObj.getCol(), j))){
					  	return false;		  
				   }
			  }
		}
		  if(tempObj.getDoorPoint()!=null){
			  if(!(tempObj.getDoorPoint().getConnectorRow()>=0 && tempObj.getDoorPoint().getConnectorRow()<50
					  && tempObj.getDoorPoint().getConnectorCol()>=0 && tempObj.getDoorPoint().getConnectorCol()<50)){
				  return false;
			  }else if(!game.map.isCellEmpty(tempObj.getDoorPoint().getConnectorRow(),tempObj.getDoorPoint().getConnectorCol())){
				  return false;
			  }
		  }
		  evaluateDecorRange(rowCount, colCount);
		  return true;
	}
	
	/**
	 * Widens the footprint by the decor range in both directions. Up and down, and left and right,
	 * may swap depending on map type, so each pair is ordered into min and max. Entities without a
	 * decor range leave the fields untouched.
	 */
	public void evaluateDecorRange(byte rowCount, byte colCount){
		if(tempEntityObj.getDecorRange()>0){
			if(GameMap.getRowDownValue(tempObj.getRow(), tempEntityObj.getDecorRange())>GameMap.getRowUpValue(GameMap.getRowUpValue(tempObj.getRow(), (byte)(rowCount-1)), tempEntityObj.getDecorRange())){
				rowMinRange = GameMap.getRowUpValue(GameMap.getRowUpValue(tempObj.getRow(), (byte)(rowCount-1)), tempEntityObj.getDecorRange());
				rowMaxRange = GameMap.getRowDownValue(tempObj.getRow(), tempEntityObj.getDecorRange());
		    }else{
		    	rowMinRange = GameMap.getRowDownValue(tempObj.getRow(), tempEntityObj.getDecorRange());
		    	rowMaxRange = GameMap.getRowUpValue(GameMap.getRowUpValue(tempObj.getRow(), (byte)(rowCount-1)), tempEntityObj.getDecorRange());
		    }
			if((GameMap.getColRightValue(tempObj.getCol(), tempEntityObj.getDecorRange())>GameMap.getColLeftValue(GameMap.getColLeftValue(tempObj.getCol(), (byte)(colCount-1)), tempEntityObj.getDecorRange()))){
        		colMinRange = GameMap.getColLeftValue(GameMap.getColLeftValue(tempObj.getCol(), (byte)(colCount-1)), tempEntityObj.getDecorRange());
        		colMaxRange = GameMap.getColRightValue(tempObj.getCol(), tempEntityObj.getDecorRange());
        	}else{
        		colMinRange = GameMap.getColRightValue(tempObj.getCol(), tempEntityObj.getDecorRange());
        		colMaxRange = GameMap.getColLeftValue(GameMap.getColLeftValue(tempObj.getCol(), (byte)(colCount-1)), tempEntityObj.getDecorRange());
        	}
		}
		
	}
	
	/**
	 * Cancel sells the edited object when the score manager allows resale, and puts it back when
	 * the sale is refused. During the tutorial in state 5 it only shows a toast. In every other
	 * case the temp object and the backup are cleared.
	 */
	public boolean respondToCancel(){
		if(!game.gSettings.isTutorialCompleted() && game.getState()==5){
			game.nativeUi.showToast("Feature available from 2nd level");
		}else{
			// Only an edited object can be sold. A new purchase is simply dropped, and an edit
			// whose sale is refused is put back.
			if(tempObjType==2 && game.gScoreManager.updateScoreOnResale(tempObj)){
				if(tempObj.getState()==0 || tempObj.getState()==2 || tempObj.getState()==1){
					// The worker entries are removed under the index render() recorded while the
					// object was hidden.
					consWorkerList.remove(backUpConsWorkerIdx);
			 		consWorkerPathList.remove(backUpConsWorkerPathIdx);
					backUpConsWorkerIdx=-1;
					backUpConsWorkerPathIdx=-1;
					setUpdateOptimList(true);
				}
				if(tempObj.getPrevCropEntityIdx()!=-1 || tempObj.getEntityItemIndex()==farmPlotEntityIdx){
					game.active_entity[farmPlotEntityIdx].decrementInstanceCount();
				}
				// Selling a completed house removes a civilian. Houses with their own avatar
				// remove the first civilian using that sprite; otherwise the first ordinary
				// civilian leaves, but only while houseCount is at most 20.
				if(tempEntityObj.getPopulation()>0 && !(tempObj.getState()==0 || tempObj.getState()==2 || tempObj.getState()==1)){
					houseCount--;
					if(tempEntityObj.getAvatarSprite()!=null){
						for(byte idx=0;idx<civilianListLength;idx++){
							if(civilianList[idx].getAnimation().getXCubeSprite()==tempEntityObj.getAvatarSprite()){
								for(byte i=idx;i<civilianListLength-1;i++){
									civilianList[i]=civilianList[i+1];
								}
								civilianListLength--;
								break;
							}
						}
					}else{
						if(houseCount<=20){
							int civilianIdx=-1;
							// the first ordinary civilian leaves
							do{
							++civilianIdx;
							}while(civilianIdx<civilianListLength && civilianList[civilianIdx].isSpecialCharacter());
							for(int i=civilianIdx;i<civilianListLength-1;i++){
								civilianList[i]=civilianList[i+1];
							}
							civilianListLength--;
						}
					}
				}
				game.gScoreManager.generateEffectsOnResale(tempObj);
				// removeGameObject needs editObjIdx, so clearBackUp runs only afterwards.
				removeGameObject(tempObj);
			}else if(tempObjType==2){
				revertToBackUp();
			}
		clearBackUp();
		resetTempObj();
		}
		return true;
	}
	
	// flips the temp object and its door point.
	public boolean respondToFlip(){
		if(tempObj.getFlip()!=1){
			tempObj.setFlip((byte)1);
			updateTempObjPos();
			doFlipDoorPoint(tempObj);
		}else{
			tempObj.setFlip((byte)0);
			updateTempObjPos();
			doFlipDoorPoint(tempObj);
		}
		return true;
	}

	/**
	 * Mirrors the door point across the anchor by swapping its row and column offsets. A door at
	 * (10,8) with anchor (10,10) moves to (8,10). The connector then sits one column to the right
	 * for direction 2, or one row down otherwise.
	 */
	public void doFlipDoorPoint(GameObject gObj){
		if(gObj.getDoorPoint()!=null){
			Point oldDoorPoint = new Point(gObj.getDoorPoint().getRow(), gObj.getDoorPoint().getCol());
			int rowDiff = oldDoorPoint.x-gObj.getRow();
			int colDiff = oldDoorPoint.y-gObj.getCol();
			gObj.setDoorPoint((byte)(gObj.getRow()+colDiff), (byte)(gObj.getCol()+rowDiff));
			if(gObj.getDoorDirection()==2){
				gObj.getDoorPoint().setConnectorRow(gObj.getDoorPoint().getRow());
				gObj.getDoorPoint().setConnectorCol(GameMap.getColRightValue(gObj.getCol(), (byte)(1)));
			}else{
				gObj.getDoorPoint().setConnectorRow(GameMap.getRowDownValue(gObj.getRow(), (byte)(1)));
				gObj.getDoorPoint().setConnectorCol(gObj.getDoorPoint().getCol());
			}
		}
	}
	
	
	/**
	 * Commits the temp object after revalidating, which also refreshes the decor range that
	 * writeSession reads. A purchase is charged, added and, while more may be placed, offered
	 * again at the same cell. An edit is re-stamped on the map, re-sorted and released.
	 */
	public boolean respondToAccept(){
		if(!isValidMove()){
			game.nativeUi.showToast("You can't place object when grid is red.");
			return false;
		}
		if(tempObjType==1){
			// A refused purchase leaves tempObj held, so the player can still move or cancel it.
			if(game.gScoreManager.updateScoreOnPurchase(tempEntityObj)){
				if(!SocialGame.isGameRestoring){
					if(tempObj.getPrevCropEntityIdx()!=-1 || tempObj.getEntityItemIndex()==farmPlotEntityIdx){
						game.active_entity[farmPlotEntityIdx].incrementInstanceCount(game.gScoreManager.getCurrentLevel());
					}
				}
				game.gScoreManager.generateEffectOnPurchase(tempObj);
				addGameObject(tempObj);
				if(tempEntityObj.getTime_Construction()==0){
					game.ui.checkQuest(tempEntityObj.getCode(), 2);
				}
				if(tempEntityObj.getPopulation()>0){
					houseCount++;
				}
				// -1 means no limit; a positive count means more copies may still be placed.
				if(getRepeateCount(tempEntityObj)==-1 || getRepeateCount(tempEntityObj)>0){
					game.alert.setItemIndex(tempObj.getEntityItemIndex());
					game.alert.getMarket().processGameObjSelection(tempObj.getRow(), tempObj.getCol());
					game.alert.setItemIndex(-1);
				}else{
					resetTempObj();
				}
				if(game.gScoreManager.isLevelUp()){
					game.gScoreManager.doLevelUp();
 				}
			}
		}else if(tempObjType==2){
			if(tempObj.getState()==0 || tempObj.getState()==2 || tempObj.getState()==1){
				// The worker is rebuilt for the new position under the index recorded by render().
				setConstructionAnim(tempObj,backUpConsWorkerIdx);
				backUpConsWorkerIdx=-1;
				backUpConsWorkerPathIdx=-1;
			}
			if(tempObj.getSpecialBubbleAnimation()!=null){
				// The rain animation is re-aligned to the moved object with the same centring as
				// in update().
				tempObj.getSpecialBubbleAnimation().setPosX(tempObj.getDrawX()+(tempEntityObj.getObjectSprite().getDecoder().getFrameWidth(tempObj.getFrameID())-rainSprite.getDecoder().getFrameWidth(1))/2);
				tempObj.getSpecialBubbleAnimation().setPosY(tempObj.getDrawY()+tempEntityObj.getObjectSprite().getDecoder().getFrameHeight(tempObj.getFrameID())-rainSprite.getDecoder().getFrameHeight(1));
			}
			writeSession(tempObj);
			setBubbleAnimations(tempObj, game.active_entity[tempObj.getEntityItemIndex()]);
			clearBackUp();
			setUpdateOptimList(true);
			evaluateZOrder(tempObj);
     		quickSortGameObject(0, gObjList.size()-1);
			resetTempObj();
		}
		return true;
	}
	
	/**
	 * Restores the edited object's row, column and flip, re-flipping its door only when the flip
	 * changed. It then re-stamps it on the map. The list is not resorted because the position is
	 * the one it had when picked.
	 */
	public void revertToBackUp(){
			if(tempObj!=null){
				tempObj.setRow(backUpEditObjRow);
				tempObj.setCol(backUpEditObjCol);
				if(tempObj.getFlip()!=backUpFlip){
					tempObj.setFlip(backUpFlip);
					doFlipDoorPoint(tempObj);
				}
				updateTempObjPos();
				clearBackUp();
				evaluateZOrder(tempObj);
				byte rowCount;
			    byte colCount;
				if(tempObj.getFlip()==1){
					rowCount = tempEntityObj.getGridWidth();
					colCount = tempEntityObj.getGridHeight();
				}else{
					rowCount = tempEntityObj.getGridHeight();
					colCount = tempEntityObj.getGridWidth();
				}
				evaluateDecorRange(rowCount,colCount);
				writeSession(tempObj);
			}
			setUpdateOptimList(true);
			setBubbleAnimations(tempObj, tempEntityObj);
			resetTempObj();
	}
	
	/**
	 * Also clears editObjIdx, which removeGameObject requires, so callers finish removal first.
	 */
	private void clearBackUp(){
		backUpEditObjRow=-1;
		backUpEditObjCol=-1;
		backUpFlip=-1;
		backUpConsWorkerIdx=-1;
		backUpConsWorkerPathIdx=-1;
		editObjIdx=-1;
	}

	/**
	 * Creates a worker for an object entering state 2 at the anchor cell's screen position. Its
	 * path runs along the front row from the far column to the anchor, then up the anchor column.
	 * A 3 by 2 footprint yields four points.
	 */
	public void addConstructionAnim(GameObject gObj){
        Point pos=new Point();
        EntityObject entityObject=game.active_entity[gObj.getEntityItemIndex()];
        pos.x=game.map.getX(gObj.getRow(), gObj.getCol());
        pos.y=game.map.getY(gObj.getRow(), gObj.getCol());
        XCubeAnimation temp = new XCubeAnimation(constructionWorkerSprite, 2, pos.x, pos.y, -1, -1, -1, (byte)0, false);
        LinkedList<Point> path = new LinkedList<Point>();
        int width;
        int height;
        if(gObj.getFlip()==0){
        	width=entityObject.getGridWidth();
        	height=entityObject.getGridHeight();
        }else{
        	width=entityObject.getGridHeight();
        	height=entityObject.getGridWidth();
        }
        // the worker walks along the object's front row and then up its front column
        for(byte i=(byte)(width-1);i>=0;i--){
        	path.add(new Point(gObj.getRow(), GameMap.getColLeftValue(gObj.getCol(),i)));
        }
        for(byte i=1;i<height;i++){
        	path.add(new Point(GameMap.getRowUpValue(gObj.getRow(), i), gObj.getCol()));
        }
        AvatarPath walking=new AvatarPath(game, path.toArray(),(byte)2,false);
        int idx = gObjList.indexOf(gObj);
        consWorkerPathList.put(idx,walking);
        consWorkerList.put(idx,temp);
	}
	
	/**
	 * Same worker and path as addConstructionAnim, but stored under the given index, replacing any
	 * entries already there.
	 */
	public void setConstructionAnim(GameObject gObj, int idx){
		
        Point pos=new Point();
        EntityObject entityObject=game.active_entity[gObj.getEntityItemIndex()];
        pos.x=game.map.getX(gObj.getRow(), gObj.getCol());
        pos.y=game.map.getY(gObj.getRow(), gObj.getCol());
        XCubeAnimation temp = new XCubeAnimation(constructionWorkerSprite, 2, pos.x, pos.y, -1, -1, -1, (byte)0, false);
        LinkedList<Point> path = new LinkedList<Point>();
        int width;
        int height;
        if(gObj.getFlip()==0){
        	width=entityObject.getGridWidth();
        	height=entityObject.getGridHeight();
        }else{
        	width=entityObject.getGridHeight();
        	height=entityObject.getGridWidth();
        }
        for(byte i=(byte)(width-1);i>=0;i--){
        	path.add(new Point(gObj.getRow(), GameMap.getColLeftValue(gObj.getCol(),i)));
        }
        for(byte i=1;i<height;i++){
        	path.add(new Point(GameMap.getRowUpValue(gObj.getRow(), i), gObj.getCol()));
        }
        AvatarPath walking=new AvatarPath(game, path.toArray(),(byte)2,false);
        consWorkerPathList.remove(idx);
        consWorkerList.remove(idx);
        consWorkerPathList.put(idx,walking);
        consWorkerList.put(idx,temp);
	}

	/**
	 * Aligns the scaffold frame's bottom with the entity sprite's bottom: a sprite 120 high and a
	 * frame 80 high give drawY + 40.
	 */
	public Point getConstructionFramePos(GameObject gObj, EntityObject entityObj){
		Point hyperAnimDrawPos = new Point(gObj.getDrawX(), gObj.getDrawY());
		byte frameId;
		if(gObj.getFlip()==1){
			frameId = getConstructionframeID(entityObj.getGridWidth(), entityObj.getGridHeight());
		}else{
			frameId = getConstructionframeID(entityObj.getGridHeight(), entityObj.getGridWidth());
		}
		hyperAnimDrawPos.x = gObj.getDrawX();
		hyperAnimDrawPos.y = gObj.getDrawY()+(entityObj.getSpriteHeight()-constructionSprite.getDecoder().getFrameHeight(frameId));
		return hyperAnimDrawPos;
	}

	/**
	 * Directions 1 and 3 use animations 3 and 1, directions 2 and 4 animations 4 and 2; 3 and 4
	 * are flipped. A worker that is moving and running switches to the one-shot animation, played
	 * once with zero displacement. Otherwise it loops the walking animation.
	 */
	public void configureConstructionWorker(AvatarPath animPath, XCubeAnimation anim){
		switch(animPath.getDirection()){
		case 1:{
			if(anim.getZeroDisplacement()!=1 && anim.getAnimationState()!=XCubeAnimation.STATE_STOPPED){
				anim.setZeroDisplacement();
				prepareWorkerAnim(anim, 3, (byte)0);
				anim.setLoopCount(1);
				break;
			}
			prepareWorkerAnim(anim, 1, (byte)0);
			anim.setLoopCount(-1);
			break;
		}
		case 2:{
			if(anim.getZeroDisplacement()!=1 && anim.getAnimationState()!=XCubeAnimation.STATE_STOPPED){
				anim.setZeroDisplacement();
				prepareWorkerAnim(anim, 4, (byte)0);
				anim.setLoopCount(1);
				break;
			}
			prepareWorkerAnim(anim, 2, (byte)0);
			anim.setLoopCount(-1);
			break;
		}
		case 3:{
			if(anim.getZeroDisplacement()!=1 && anim.getAnimationState()!=XCubeAnimation.STATE_STOPPED){
				anim.setZeroDisplacement();
				prepareWorkerAnim(anim, 3, (byte)1);
				anim.setLoopCount(1);
				break;
			}
			prepareWorkerAnim(anim, 1, (byte)1);
			anim.setLoopCount(-1);
			break;
		}
		case 4:{
			if(anim.getZeroDisplacement()!=1 && anim.getAnimationState()!=XCubeAnimation.STATE_STOPPED){
				anim.setZeroDisplacement();
				prepareWorkerAnim(anim, 4, (byte)1);
				anim.setLoopCount(1);
				break;
			}
			prepareWorkerAnim(anim, 2, (byte)1);
			anim.setLoopCount(-1);
			break;
		}
		default:{
		}
		}
	}

	/**
	 * Resets the animation to READY and flips it using the width of its first frame.
	 */
	public void prepareWorkerAnim(XCubeAnimation anim, int anim_id, byte flip){
		anim.setAnimID(anim_id);
		anim.setAnimationState(XCubeAnimation.STATE_READY);
		int frameId = anim.getXCubeSprite().getDecoder().getAnimFrameList(anim_id)[0][0];
		anim.setFlip(flip, anim.getXCubeSprite().getDecoder().getFrameWidth(frameId));
	}

	// replaces the worker's path with the same path walked backwards
	public void refreshPath(AvatarPath constructionWorkerAnimPath, int loopIdx){
        int[][] path = constructionWorkerAnimPath.getCompletePath();
        int[][] temp = new int[path.length][2];
        int tempLen = 0;
        for(int i=path.length-1;i>=0;i--){
        	temp[tempLen][0] = path[i][0];
        	temp[tempLen][1] = path[i][1];
        	tempLen++;
        }
        path = temp;
        LinkedList<Point> list = new LinkedList<Point>();
        for(int i=0;i<path.length;i++){
        	list.add(new Point(path[i][0], path[i][1]));
        }
        // Points are copied in reverse order and the reverse-direction flag is toggled. The map
        // entry is replaced only for a real list index.
        AvatarPath animPathNew=new AvatarPath(game, list.toArray(),(byte)2,!constructionWorkerAnimPath.isReverseDirection());
        if(loopIdx!=-1){
        	consWorkerPathList.remove(loopIdx);
        	consWorkerPathList.put(loopIdx,animPathNew);
        }
	}
	
	/**
	 * Writes the worker's next path point into the given PointF, or -1,-1 when there is no worker.
	 * While the one-shot work animation plays, the path is not advanced. At the end of the path it
	 * is reversed, so the worker paces back and forth.
	 */
	public void getConstructionWorkerNextPoint(XCubeAnimation constructionWorkerAnim,AvatarPath constructionWorkerAnimPath, int loopIdx, PointF constructionWorkerNextPoint){
		if(constructionWorkerAnim == null || constructionWorkerAnimPath == null){
			constructionWorkerNextPoint.x=-1;
			constructionWorkerNextPoint.y=-1;
			return;
		}
		if(constructionWorkerAnim.getZeroDisplacement()!=1){
			constructionWorkerAnimPath.nextpoint(constructionWorkerNextPoint);
		}
		checkDirectionChange(constructionWorkerAnimPath,constructionWorkerAnim);
		if(constructionWorkerAnimPath.isDestinationReached()){
			refreshPath(constructionWorkerAnimPath,loopIdx);
		}
	}
	
	/**
	 * Reports whether the animation was reconfigured for a new walking direction.
	 */
	public boolean checkDirectionChange(AvatarPath animPath,XCubeAnimation anim){
		boolean changed=true;
		if(animPath.isDirectionChanged() && anim.getZeroDisplacement()!=1){
			configureConstructionWorker(animPath,anim);
		}else{
		changed=false;
		}
		return changed;
	}
	
	/**
	 * Drops the worker entries at the object's current index; an object not in the list is
	 * ignored.
	 */
	public void removeConstructionWorker(GameObject gObj){
		int idx = gObjList.indexOf(gObj);
		if(idx==-1){
			return;
		}else{
			consWorkerList.remove(idx);
			consWorkerPathList.remove(idx);
		}
	}
	
	/**
	 * Finds the worker standing at the object's anchor position by checking keys 0 through size-1.
	 * It throws IllegalStateException when none matches.
	 */
	public int getConstructionWorkerIndex(GameObject gObj){
		Point drawPos=new Point();
		drawPos.x=game.map.getX(gObj.getRow(), gObj.getCol());
		drawPos.y=game.map.getY(gObj.getRow(), gObj.getCol());
		for(byte idx=0;idx<consWorkerList.size();idx++){
			XCubeAnimation temp = consWorkerList.get((int)idx);
			if(!(temp.getPosX()==drawPos.x && temp.getPosY()==drawPos.y)){
				continue;
			}
			return idx;
		}
		throw new IllegalStateException();
	}

	public byte getCivilianListLength(){
		return civilianListLength;
	}

	/**
	 * Hit area for grabbing tempObj: the sprite box, widened by 52/zoom on each side and 28/zoom
	 * below. It also counts the diamond of two triangles spanning that area, whose top is raised
	 * to the top of the ring of cells around the footprint. A hit stores the grab offset and marks
	 * the object as moving.
	 */
	public boolean isTempObjSelected(int evtX, int evtY){
		Point point = game.map.getScreenCoords(tempObj.getDrawX(),tempObj.getDrawY());
		float imageInnerX = point.x/game.camera.getZoom();
		float imageOuterX = point.x/game.camera.getZoom() + (tempEntityObj.getSpriteWidth()/game.camera.getZoom());
		float imageInnerY = point.y/game.camera.getZoom();
		float imageOuterY = point.y/game.camera.getZoom()+ (tempEntityObj.getSpriteHeight()/game.camera.getZoom());
		
		float innerLimitX = imageInnerX - 52f/game.camera.getZoom();
		float outerLimitX = imageOuterX + 52f/game.camera.getZoom();
		float innerLimitY = imageInnerY;
		float outerLimitY = imageOuterY + 28f/game.camera.getZoom();
		if(tempObj!=null){
			// the top of the surrounding grid may lie above the sprite
			int row = GameMap.getRowDownValue(tempObj.getRow(), (byte)1);
			int col = GameMap.getColRightValue(tempObj.getCol(), (byte)1);
			if(tempObj.getFlip()==1){
				// Starting from one cell beyond the anchor and going back past the footprint gives
				// the ring's topmost cell, clamped to 49.
				row = GameMap.getRowUpValue((byte)row, (byte)(tempEntityObj.getGridWidth()+1));
				col = GameMap.getColLeftValue((byte)col, (byte)(tempEntityObj.getGridHeight()+1));
			}else{
				row = GameMap.getRowUpValue((byte)row, (byte)(tempEntityObj.getGridHeight()+1));
				col = GameMap.getColLeftValue((byte)col, (byte)(tempEntityObj.getGridWidth()+1));
			}
			if(row>=50){
				row = 49;
			}
			if(col>=50){
				col = 49;
			}
			float topMostGridY = game.map.getScreenCoords(game.map.getX(row, col),game.map.getY(row, col)).y/game.camera.getZoom();
			if(innerLimitY > topMostGridY){
				innerLimitY = topMostGridY;
			}
		}
		if(evtX>=innerLimitX && evtX<=outerLimitX && evtY>= innerLimitY && evtY<=outerLimitY
				&& ((evtX>=imageInnerX && evtX<=imageOuterX && evtY>=imageInnerY && evtY<=imageOuterY)
				|| inTriangle(new Point((int)innerLimitX,(int) ((outerLimitY-innerLimitY)/2+innerLimitY)), new Point((int)((outerLimitX-innerLimitX)/2+innerLimitX),(int) innerLimitY), new Point((int) outerLimitX,(int) ((outerLimitY-innerLimitY)/2+innerLimitY)), new Point(evtX, evtY))
				|| inTriangle(new Point((int)innerLimitX,(int) ((outerLimitY-innerLimitY)/2+innerLimitY)), new Point((int)((outerLimitX-innerLimitX)/2+innerLimitX),(int) outerLimitY), new Point((int) outerLimitX,(int) ((outerLimitY-innerLimitY)/2+innerLimitY)), new Point(evtX, evtY)))){
			Point worldPoint=game.map.getWorldCoords((int)(evtX*game.camera.getZoom()), (int)(evtY*game.camera.getZoom())); 
			Point selectedGrid=game.map.getGridLoc(worldPoint.x, worldPoint.y, false);
			if(selectedGrid==null){
				tempObjMoving=false;
				return false;
			}else{
				// With the object at (20,15) and the touch on (22,14), the offsets are -2 and 1,
				// so a later touch on (25,10) targets (23,11).
				rowDiff=tempObj.getRow()-selectedGrid.x;
				colDiff=tempObj.getCol()-selectedGrid.y;
				tempObjMoving = true;
				return true;
			}
		}
		tempObjMoving=false;
		return false;
	}

	/**
	 * Case-insensitive mapping of group codes: oc1 to oc5 give 0 to 4, oc6 gives 5, oc7 gives 6
	 * and oc8 gives 7. Any other code gives -1, and a null code throws.
	 */
	public static byte getObjectType(String categoryCode){
		return categoryCode.equalsIgnoreCase("oc1") ? (byte)0
				: categoryCode.equalsIgnoreCase("oc2") ? (byte)1
						: categoryCode.equalsIgnoreCase("oc3") ? (byte)2 
								: categoryCode.equalsIgnoreCase("oc4") ? (byte)3
										: categoryCode.equalsIgnoreCase("oc5") ? (byte)4
												: categoryCode.equalsIgnoreCase("oc8") ? (byte)7
														: categoryCode.equalsIgnoreCase("oc6") ? (byte)5
																: categoryCode.equalsIgnoreCase("oc7") ? (byte)6
																		: (byte)-1;
	}

	/**
	 * Scaffold frame for a footprint of rows by columns; 3 by 4 gives 4 while 4 by 3 gives 9.
	 * Sizes not listed give -1.
	 */
	public byte getConstructionframeID(byte rowCount, byte colCount){
		return (byte) (rowCount==2 && colCount==2 ? 1 
 		  		:(rowCount==2 && colCount==3) ? 2
		  				: (rowCount==3 && colCount==2) ? 8
		  						: (rowCount==3 && colCount==3) ? 3
		  								: (rowCount==3 && colCount==4) ? 4
		  										: (rowCount==4 && colCount==3) ? 9
		  												: (rowCount==4 && colCount==4) ? 5
		  														: (rowCount==5 && colCount==5) ? 6
		  																: (rowCount==6 && colCount==6) ? 7
		  																		: -1); 
	}

	/**
	 * Types 0, 1 and 2 return 1; every other type returns -1.
	 */
	private byte getCategoryRepeateValue(int objectType){
		
		switch(objectType){
		case 3: return -1;
		case 4: return -1;
		case 5: return -1;
		case 7: return -1;
		case 0: return 1;
		case 1: return 1;
		case 2: return 1;
		}
		return -1;
		
	}

	/**
	 * Returns how many more copies may be placed. Categories returning 1 give 0. Others give -1
	 * when the level's maximum is -1, or else the maximum minus the count already placed, so 5
	 * allowed and 3 placed give 2.
	 */
	public byte getRepeateCount(EntityObject obj){
		byte categoryCount = getCategoryRepeateValue(getObjectType(obj.getGroupCode()));
		return categoryCount==-1 ? obj.getObjectMaxCountForCurrentLevel()==-1 ? (byte)obj.getObjectMaxCountForCurrentLevel() : (byte)(obj.getObjectMaxCountForCurrentLevel()-obj.getCurrentObjectPlaceCount()) : 0;
	}

	public GameObject getTempObject() {
		return tempObj;
	}

	public EntityObject getTempEntityObject() {
		return tempEntityObj;
	}

	public byte getTempObjectType() {
		return tempObjType;
	}
	
	public ArrayList<GameObject> getGameObjList() {
		return gObjList;
	}

	public XCubeSprite getConstructionSprite() {
		return constructionSprite;
	}

	public XCubeSprite getConstructionWorkerSprite() {
		return constructionWorkerSprite;
	}

	/**
	 * Setting true makes the next update() rebuild the visible list and door points.
	 */
	public void setUpdateOptimList(boolean updateOptimList) {
		this.updateOptimList = updateOptimList;
	}

	public boolean isUpdateOptimList() {
		return updateOptimList;
	}

	public Civilian[] getCivilianList() {
		return civilianList;
	}

	/**
	 * The value must stay between 0 and 20 and match the filled slots of civilianList.
	 */
	public void setCivilianListLength(byte civilianListLength) {
		this.civilianListLength = civilianListLength;
	}

	public Random getRandom() {
		return random;
	}

	public int getTempObjDrawX() {
		return tempObjDrawX;
	}

	public int getTempObjDrawY() {
		return tempObjDrawY;
	}
	

	/**
	 * Turns construction time times 60000 minus elapsed time into display text; overdue objects
	 * pass a negative value.
	 */
	public String getConstructionRemainingTime(GameObject gObj){
		long totalTime = game.active_entity[gObj.getEntityItemIndex()].getTime_Construction()*60000L;
		long timeElapsed = GameSettings.getCurrentTimeMillis() - gObj.getTimer();
		long timeRemaining = totalTime - timeElapsed;
		return game.ui.convertTimer(timeRemaining);
	}
	
	/**
	 * Same as the construction timer but measured against the collection time.
	 */
	public String getCollectionRemainingTime(GameObject gObj){
		long totalTime = game.active_entity[gObj.getEntityItemIndex()].getTime_Collection()*60000L;
		long timeElapsed = GameSettings.getCurrentTimeMillis() - gObj.getTimer();
		long timeRemaining = totalTime - timeElapsed;
		return game.ui.convertTimer(timeRemaining);
	}
	
	/**
	 * Cycles through door indices and wraps to 0, so with three doors it yields 0, 1, 2, 0. With
	 * no doors it stays at 0.
	 */
	public int nextCivilianTargetDoorPointIdx(){
		if(civilianTargetDoorPointIdx<doorPointList.size()-1){
			civilianTargetDoorPointIdx++;
		}else{
			civilianTargetDoorPointIdx=0;
		}
		return civilianTargetDoorPointIdx;
	}

	public GameObject getGameObjectAt(int idx) {
		return gObjList.get(idx);
	}

	public ArrayList<DoorPoint> getDoorPointList() {
		return doorPointList;
	}

	public DoorPoint getDoorPointAt(int idx){
		return doorPointList.get(idx);
	}
	
	/**
	 * update() clears and refills whatever list is set here on its next rebuild.
	 */
	public void setDoorPointList(ArrayList<DoorPoint> doorPointList) {
		this.doorPointList = doorPointList;
	}
	
	public int getHouseCount() {
		return houseCount;
	}

	public void setHouseCount(int houseCount) {
		this.houseCount = houseCount;
	}

	/**
	 * True only while a purchase (type 1) is being placed.
	 */
	public boolean isNewObjectSelected(){
		if(tempObj==null || tempObjType!=1){
			return false;
		}
		return true;
	}
	
	/**
	 * True only while an existing object (type 2) is being edited.
	 */
	public boolean isEditObjectSelected(){
		if(tempObj==null || tempObjType!=2){
			return false;
		}
		return true;
	}

	public int getBusinessesInCollect() {
		return businessesInCollect;
	}

	/**
	 * Setters let these counters be set directly; setState keeps them from going below zero.
	 */
	public void setBusinessesInCollect(int businessesInCollect) {
		this.businessesInCollect = businessesInCollect;
	}

	public int getBusinessesInRestock() {
		return businessesInRestock;
	}

	public void setBusinessesInRestock(int businessesInRestock) {
		this.businessesInRestock = businessesInRestock;
	}
	
}
