/*
 * Rebuilds the saved town from a JSON array of placed objects. decode() parses the user
 * GameSession file if present, otherwise the default one. decodeSession() replays each entry
 * through the normal placement flow: it sets an item index on game.alert, has the market select
 * the saved cell, optionally flips, and accepts the temporary object through gObjManager. It then
 * rewinds that object's timer so construction, collection/harvest and withered countdowns resume
 * from their saved times. Saved codes become indexes into game.active_entity by searching the
 * index ranges held in game.enitity_suppoter.
 */
package com.quavevia.fairytale.decoders;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.quavevia.fairytale.Debug;
import com.quavevia.fairytale.GameObject;
import com.quavevia.fairytale.GameObjectManager;
import com.quavevia.fairytale.MasterValues;
import com.quavevia.fairytale.SocialGame;
import com.quavevia.fairytale.interfaces.IGame;
import com.quavevia.fairytale.interfaces.IGameObject;
import com.quavevia.fairytale.interfaces.IGameSessionRestore;
import com.quavevia.fairytale.objects.EntitySuppoter;
import com.quavevia.fairytale.objects.GameSettings;
import com.quavevia.fairytale.utils.DoorPoint;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameSessionDecoder implements IGameSessionRestore{

	private JSONArray gameSessionArray;
	private SocialGame game;

	public GameSessionDecoder(SocialGame game){
		this.game=game;
	}
	
	public void decode() {
		
		FileHandle handler;		
		File file=new File(MasterValues.GAME_USER_PATH+"GameSession"+".json");
		try {
			if(file.exists()){
				Debug.infoMsg(" USER SESSION ");
				handler = Gdx.files.absolute(MasterValues.GAME_USER_PATH+"GameSession"+".json");
			}else{
				Debug.infoMsg(" DEFAULT SESSION ");
				handler = Gdx.files.absolute(MasterValues.GAME_DEFAULT_SESSION_PATH+"GameSession"+".json");
			}
			// On a parse failure gameSessionArray stays as it was, so decodeSession() may replay a
			// null array.
			gameSessionArray = new JSONArray(handler.readString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	public void decodeSession() {
		try {
			Debug.infoMsg(" DEBUG ENTITY GROUPS "); 
			Debug.infoMsg("-----------------------------------------------------------------------------------------------------");
			// Diagnostic only: logs every active entity's index and codes before the replay.
			for(int k=0;k<game.active_entity.length;k++){
				Debug.infoMsg(":::INDEX::::"+k+"::CODE::::"+game.active_entity[k].getCode()
									+"::LABEL:::"+game.active_entity[k].getLabel()
									+"::::GROP CODE:::"+game.active_entity[k].getGroupCode()+"::::GROUPLABEL:::"+game.active_entity[k].getGroupLabel());
			}
			Debug.infoMsg("-----------------------------------------------------------------------------------------------------");
			for(int i=0;i<gameSessionArray.length();i++){
				JSONObject jGobject=gameSessionArray.getJSONObject(i);
				
				DoorPoint point = null;
				// A door point stored as the string "null" means the object has none; otherwise it
				// is parsed into a DoorPoint that is only logged below.
				if(!jGobject.getString("doorPoint").equalsIgnoreCase("null")){
					point=getDoorPoint(jGobject.getJSONObject("doorPoint"));
				} 
				int objCol=jGobject.getInt("col");
				int objRow=jGobject.getInt("row");
				long timer=jGobject.getLong("timer");
				int percentageIncrement=jGobject.getInt("percentageIncrement");
				int stateHandlerLoopIndex=jGobject.getInt("stateHandlerLoopIndex");
				int flip = jGobject.getInt("flip");
				String entityGroupCode=jGobject.getString("entityGroupCode");
				String entityItemCode=jGobject.getString("entityItemCode");
				String previousCropEntityCode=jGobject.getString("previousCropEntityCode");
				int entityItemIndex;
				int entityGroupdIndex=getObjectType(entityGroupCode);
				int previousCodeEntityIndex;
				EntitySuppoter objectSuppoter;
				boolean isCrop=false;
				
				// Item code "o4" is searched in enitity_suppoter[1]. Group "oc8" is searched in
				// the crop range. Group "oc4" falls back to enitity_suppoter[4] when its own group
				// range gives -1. All other groups use the range selected by getObjectType.
				if(entityItemCode.equalsIgnoreCase("o4")){
					objectSuppoter=game.enitity_suppoter[1];
					entityItemIndex = getEntityItemIndex( objectSuppoter, entityItemCode);
					isCrop=true;
				}else if(entityGroupCode.equalsIgnoreCase("oc8")){
					entityItemIndex=getPreviousEntityCode(entityItemCode);
					isCrop=true;
				}else if(entityGroupCode.equalsIgnoreCase("oc4")){
					objectSuppoter=game.enitity_suppoter[entityGroupdIndex];
					entityItemIndex = getEntityItemIndex( objectSuppoter, entityItemCode);
					if(entityItemIndex==-1){
						objectSuppoter=game.enitity_suppoter[4];
						entityItemIndex = getEntityItemIndex( objectSuppoter, entityItemCode);
					}
				}else{
					objectSuppoter=game.enitity_suppoter[entityGroupdIndex];
					entityItemIndex = getEntityItemIndex( objectSuppoter, entityItemCode);
				}

				if(previousCropEntityCode!=null){
					previousCodeEntityIndex =getPreviousEntityCode(previousCropEntityCode);
				}else{
					previousCodeEntityIndex=-1;
				}

				if(point!=null){
					Debug.infoMsg("_____________DOOR__________");
					Debug.infoMsg("DOOR ROW::"+(int)point.getRow());
					Debug.infoMsg("DOOR COL::"+(int)point.getCol());
					Debug.infoMsg("DOOR CONNECTOR ROW::"+(int)point.getConnectorRow());
					Debug.infoMsg("DOOR CONNECTOR Col::"+(int)point.getConnectorCol());
					Debug.infoMsg("DOOR Direction::"+(int)point.doorDirection);
				}
				Debug.infoMsg("______________OBJECT________________");
				Debug.infoMsg("OBJECT ROW::"+objRow);
				Debug.infoMsg("OBJECT COL::"+objCol);
				Debug.infoMsg("OBJECT TIMER::"+timer);
				Debug.infoMsg("OBJECT PRECENTAGE INCREMENT::"+percentageIncrement);
				Debug.infoMsg("OBJECT STATE LOOP INDEX::"+stateHandlerLoopIndex);
				Debug.infoMsg("OBJECT FLIP::"+flip);
				Debug.infoMsg("OBJECT ITEM INDEX::"+entityItemIndex);
				Debug.infoMsg("OBJECT PREVIOUS ITEM INDEX::"+previousCodeEntityIndex);
				// An unresolved code leaves entityItemIndex at -1. This lookup then throws
				// ArrayIndexOutOfBoundsException, which the JSONException handler does not catch.
				Debug.infoMsg("OBJECT LABEL:::::::"+game.active_entity[entityItemIndex].getLabel());
				
				
				
				Debug.infoMsg("::::isCrop :::::"+isCrop+" :: farm plot::"+GameObjectManager.farmPlotEntityIdx+"::: entityItemIndex ::"+entityItemIndex+":: entity grp code ::"+entityGroupCode+":: ebtity item code ::"+entityItemCode);
				// Crops are placed as the farm plot entity. The crop itself is applied to that
				// plot after acceptance.
				if(isCrop){
					game.alert.setItemIndex(GameObjectManager.farmPlotEntityIdx);
				}else{
					game.alert.setItemIndex(entityItemIndex);
				}
				
				// Building the temporary object at the saved cell uses the item index set just
				// above. That index is then reset to -1 so later selections do not reuse it.
				game.alert.getMarket().processGameObjSelection((byte)objRow,(byte)objCol );
				game.alert.setItemIndex(-1);
				
				if(flip==1){
					game.gObjManager.respondToFlip();
				}

				// The temporary object is fetched before acceptance, because the accept step hands
				// it over to the manager. The update calls on either side advance its state.
				GameObject gObj = game.gObjManager.getTempObject();
				game.gObjManager.update();
				game.gObjManager.respondToAccept();				
				game.gObjManager.update();
				long timeTemp=0;
				// timeTemp stays 0 unless a timer must be restored. The timed blocks below run
				// only when it is positive.
				if(gObj.getState()==IGameObject.STATE_COLLECTION_INPROGRESS){
					timeTemp=timer;
				}

				// Upadting previous crop state
				if(isCrop) {
					gObj.setPrevCropEntityIdx(previousCodeEntityIndex);
					// A saved crop equal to its previous crop is forced into plant loading, and
					// its saved timer is scheduled for restoring.
					if(entityItemIndex==previousCodeEntityIndex){
						gObj.setEntityItemIndex(entityItemIndex);
						game.alert.setItemIndex(-1);
						gObj.setPrevCropEntityIdx(gObj.getEntityItemIndex());
						game.gObjManager.setState(gObj, IGameObject.STATE_PLANT_LOADING);
						game.gObjManager.update();

						timeTemp=timer;
					}
				}
				
				// The saved step of the object's state handler sequence. An index beyond that
				// array throws.
				byte state=gObj.getStateHandler()[stateHandlerLoopIndex];
				
				// Three construction cases. (1) Saved progress is ahead of the rebuilt object and
				// the step is not 2: the timer is backdated by the full build time so update()
				// finishes the build. (2) More than the build time has passed since the saved
				// timer: the saved timer is applied. (3) Otherwise the saved timer is applied as
				// is.
				if(gObj.getState()==IGameObject.STATE_CONSTRUCTION_INPROGRESS){
					if(stateHandlerLoopIndex>gObj.getStateHandlerLoopIdx()  && state!=2 ){	
						if(stateHandlerLoopIndex>gObj.getStateHandlerLoopIdx()){
							timeTemp=timer;
							// Backdating by minutes times 60000: a 5-minute build gives now minus
							// 300000 ms.
							timer=GameSettings.getCurrentTimeMillis()-game.active_entity[gObj.getEntityItemIndex()].
									getTime_Construction()*60000L;							
							gObj.setTimer(timer);
							game.gObjManager.update();
							// If finishing the build moved the object into restock, it goes on to
							// restock delivery loading and the score is updated for the restock.
							if(stateHandlerLoopIndex>gObj.getStateHandlerLoopIdx() && gObj.getState()==IGameObject.STATE_RESTOCK){
								game.gObjManager.setState(gObj,IGameObject.STATE_RESTOCK_DELIVERY_LOADING);
								game.gObjManager.update();
								
								game.gScoreManager.updateScoreOnRestock(gObj);
							}
							
							// Restores the saved timer so the collection block below measures from
							// it.
							timer=timeTemp;							
						}
					}else if((GameSettings.getCurrentTimeMillis()-timer)>game.active_entity[gObj.getEntityItemIndex()].
							getTime_Construction()*60000L){							
						// timeTemp becomes the moment construction ended: saved timer T with a
						// 5-minute build gives T + 300000. The quest call reports the finished
						// build.
						timeTemp=timer+game.active_entity[gObj.getEntityItemIndex()].
									getTime_Construction()*60000L;							
						gObj.setTimer(timer);
						game.gObjManager.update();
						timer=timeTemp;
						game.ui.processQuest(game.active_entity[gObj.getEntityItemIndex()].getCode(),0);
					}else{
						gObj.setTimer(timer);
						game.gObjManager.update();

					}
				}
				
				// Same three-way pattern for collection and harvest using getTime_Collection.
				// Steps 3 and 11 are excluded from the backdating case.
				if(timeTemp>0  && (gObj.getState()==IGameObject.STATE_COLLECTION_INPROGRESS || gObj.getState()==IGameObject.STATE_HARVEST_INPROGRESS )){
					if(stateHandlerLoopIndex>gObj.getStateHandlerLoopIdx()  && state!=3 && state!=11 ){	
						if(stateHandlerLoopIndex>gObj.getStateHandlerLoopIdx()){
							timeTemp=timer;
							timer=GameSettings.getCurrentTimeMillis()-game.active_entity[gObj.getEntityItemIndex()].
									getTime_Collection()*60000L;
							gObj.setTimer(timer);
							game.gObjManager.update();
							timer=timeTemp;
						}
					}else if((GameSettings.getCurrentTimeMillis()-timer)>game.active_entity[gObj.getEntityItemIndex()].
							getTime_Collection()*60000L){
						timeTemp=timer+game.active_entity[gObj.getEntityItemIndex()].
									getTime_Collection()*60000L;
						gObj.setTimer(timer);
						game.gObjManager.update();
						timer=timeTemp;
					}else{
						gObj.setTimer(timer);
						game.gObjManager.update();
					}
				}
				// Same pattern for the withered state using getSpoilTime. Step 12 is excluded from
				// the backdating case.
				if(timeTemp>0  && gObj.getState()==IGameObject.STATE_WITHHEARD_INPROGRESS){
					if(stateHandlerLoopIndex>gObj.getStateHandlerLoopIdx()  && state!=12 ){	
						if(stateHandlerLoopIndex>gObj.getStateHandlerLoopIdx()){
							timer=GameSettings.getCurrentTimeMillis()-game.active_entity[gObj.getEntityItemIndex()].
									getSpoilTime()*60000L;
							gObj.setTimer(timer);
							game.gObjManager.update();
						}
					}else if((GameSettings.getCurrentTimeMillis()-timer)>game.active_entity[gObj.getEntityItemIndex()].
							getSpoilTime()*60000L){
						timeTemp=timer+game.active_entity[gObj.getEntityItemIndex()].
								getSpoilTime()*60000L;
						gObj.setTimer(timer);
						game.gObjManager.update();
					}else{
						gObj.setTimer(timer);
						game.gObjManager.update();
					}
				}
			}
			// Sits inside the try, so a JSONException in any entry skips this reset and the
			// remaining entries.
			game.gObjManager.resetTempObj();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads the five door fields, cast to byte, so values above 127 wrap (200 becomes -56).
	 * Returns null if any field is missing.
	 */
	private DoorPoint getDoorPoint(JSONObject obj){
		DoorPoint doorPoint=null;
		try {
			byte doorRow=(byte)obj.getInt("doorRow");
			byte doorCol=(byte)obj.getInt("doorCol");
			byte doorConnectorRow=(byte)obj.getInt("doorConnectorRow");
			byte doorConnectorCol=(byte)obj.getInt("doorConnectorCol");
			byte doorDirection=(byte)obj.getInt("doorDirection");
			doorPoint = new DoorPoint(doorRow, doorCol, doorDirection);
			doorPoint.setConnectorCol(doorConnectorRow);
			doorPoint.setConnectorCol(doorConnectorCol);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return doorPoint;
	}

	
	/**
	 * Maps a saved group code to the IGame type constant used to index enitity_suppoter. Unknown
	 * codes give TYPE_INVALID.
	 */
	private int getObjectType(String code) {
		if(code.equalsIgnoreCase("oc1")){
			return IGame.TYPE_HOUSE;
		}else if(code.equalsIgnoreCase("oc2")){
			return IGame.TYPE_BUSINESS;
		}else if(code.equalsIgnoreCase("oc3")){
			return IGame.TYPE_COMMUNITY;
		}else if(code.equalsIgnoreCase("oc4")){
			return IGame.TYPE_DECORS;
		}else if(code.equalsIgnoreCase("oc5")){
			return IGame.TYPE_ANIMALS;
		}else if(code.equalsIgnoreCase("oc8")){  
			return IGame.TYPE_CROPS;
		}else if(code.equalsIgnoreCase("oc6")){
			return IGame.TYPE_TREES;
		}else if(code.equalsIgnoreCase("oc7")){
			return IGame.TYPE_PURCHASES;
		}
		return IGame.TYPE_INVALID;
	}
	
	/**
	 * Case-insensitive linear search over the inclusive index range x..y of the given supporter.
	 * Returns the first matching index into active_entity, or -1.
	 */
	private int getEntityItemIndex(EntitySuppoter suppoter, String entityItemCode){
		
		for(int  i=suppoter.getRange().x;i<=suppoter.getRange().y;i++){
			if(entityItemCode.equalsIgnoreCase(game.active_entity[i].getCode())){
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Same search restricted to the crop supporter's range. Returns -1 when the code is not a
	 * crop.
	 */
	private int getPreviousEntityCode(String previousEntityItemCode){
		EntitySuppoter cropSupport = game.enitity_suppoter[IGame.TYPE_CROPS];
		for(int  i=cropSupport.getRange().x;i<=cropSupport.getRange().y;i++){
			if(previousEntityItemCode.equalsIgnoreCase(game.active_entity[i].getCode())){
				return i;
			}
		}
		return -1;
	}
}
