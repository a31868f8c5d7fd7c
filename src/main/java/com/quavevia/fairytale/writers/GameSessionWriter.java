/*
 * Saves the current game session as JSON. write() walks the game object manager's list in order
 * and turns each GameObject into a JSONObject through getJGameObject, which uses getJDoorObject
 * for the door point. It then hands the whole array to a JSONFileWriter under the key
 * "GameSession" in the user data path. The array stays in gameSessionObjects until
 * resetGameSessionObjects drops it.
 */
package com.quavevia.fairytale.writers;

import com.quavevia.fairytale.Debug;
import com.quavevia.fairytale.GameObject;
import com.quavevia.fairytale.MasterValues;
import com.quavevia.fairytale.SocialGame;
import com.quavevia.fairytale.interfaces.IGameSessionRestore;
import com.quavevia.fairytale.utils.DoorPoint;
import com.quavevia.util.network.JSONFileWriter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameSessionWriter implements IGameSessionRestore{

	private JSONArray gameSessionObjects = null;
	private SocialGame game;
	private JSONFileWriter fileWriter;
	
	
	public GameSessionWriter(SocialGame game) {
		this.game = game;
		fileWriter = new JSONFileWriter(MasterValues.GAME_USER_PATH);
	}
	
	
	public void write() {
		ArrayList<GameObject> objectList = game.gObjManager.getGameObjList();		
		// A fresh array is built on every call, so entries from an earlier save never carry into
		// this one.
		gameSessionObjects = new JSONArray();
		for (int i = 0; i < objectList.size(); i++) {
			gameSessionObjects.put(getJGameObject(objectList.get(i)));
		}
		Debug.infoMsg("  GAME SESSION::::::  " + gameSessionObjects);
		fileWriter.write("GameSession", gameSessionObjects);
	}
	
	
	private JSONObject getJGameObject(GameObject obj) {
		JSONObject gObj = null;
		try {
			gObj = new JSONObject();
			gObj.put("row", obj.getRow());
			gObj.put("col", obj.getCol());
			gObj.put("flip", obj.getFlip());
			// A missing door point is stored as the string "null", not as JSON null, and the same
			// marker is used for a missing previous crop below.
			gObj.put("doorPoint", getJDoorObject(obj.getDoorPoint()) != null? getJDoorObject(obj.getDoorPoint()) : "null");
			// The object's entity item index selects an entry of game.active_entity, and that
			// entry's group code and code are saved in place of the index.
			gObj.put("entityGroupCode",
					game.active_entity[obj.getEntityItemIndex()].getGroupCode());
			gObj.put("entityItemCode",
					game.active_entity[obj.getEntityItemIndex()].getCode());
			gObj.put("previousCropEntityCode", obj
					.getPrevCropEntityIdx() != -1 ? game.active_entity[obj
					.getPrevCropEntityIdx()].getCode() : "null");
			gObj.put("stateHandlerLoopIndex", obj.getStateHandlerLoopIdx());
			gObj.put("percentageIncrement", obj.getPercentIncrement());
			gObj.put("timer",obj.getTimer());
			
		
		} catch (JSONException e) {
			// If a put fails, the keys already added stay, and the partly filled object is still
			// returned and saved.
			e.printStackTrace();
		}
		return gObj;
	}

	private JSONObject getJDoorObject(DoorPoint doorPoint) {
		JSONObject jDoorPoint = new JSONObject();
		if(doorPoint == null){
			jDoorPoint = null;
		}else{
			try {
				jDoorPoint.put("doorRow", doorPoint.getRow());
				jDoorPoint.put("doorCol", doorPoint.getCol());
				jDoorPoint.put("doorConnectorRow", doorPoint.getConnectorRow());
				jDoorPoint.put("doorConnectorCol", doorPoint.getConnectorCol());
				jDoorPoint.put("doorDirection", doorPoint.doorDirection);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jDoorPoint;
	}
	
	
	public void resetGameSessionObjects() {
		gameSessionObjects = null;
	}

	

}
