/*
 * Rebuilds the saved map expansion state. decode reads the map JSON object from the user's save
 * file or the default session file. decodeMap then calls processExpansion until GameMap's deepest
 * expansion point equals the saved one, and finally expands each saved extra block.
 */
package com.quavevia.fairytale.decoders;

import android.graphics.Point;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.quavevia.fairytale.Debug;
import com.quavevia.fairytale.MasterValues;
import com.quavevia.fairytale.SocialGame;
import com.quavevia.fairytale.interfaces.IGameMapRestore;
import com.quavevia.util.map.GameMap;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameMapDecoder implements IGameMapRestore {

	private JSONObject jGameMap;

	private SocialGame game;

	public GameMapDecoder(SocialGame game){
		this.game = game;
	}

	// Load the user's saved json file, or the default session one if there is none
	public void decode(){
		try {

			boolean userExists = new File(MasterValues.GAME_USER_PATH+"GameMap"+".json").exists();
			FileHandle handler;
			if(userExists){
				Debug.infoMsg(" USER MAP ");
				handler = Gdx.files.absolute(MasterValues.GAME_USER_PATH+"GameMap"+".json");
			} else{
				Debug.infoMsg(" DEFAULT MAP ");
				handler = Gdx.files.absolute(MasterValues.GAME_DEFAULT_SESSION_PATH+"GameMap"+".json");
			}
			String gameMapToString = handler.readString();
			jGameMap = new JSONObject(gameMapToString);

		} catch (JSONException e) {  
			e.printStackTrace();  
		}  
	}

	public void decodeMap() {
		try {
			// Point x holds the row and y holds the column, matching the comparisons in the loop
			// below.
			Point currentExpansionDeepPoint = getBlockPoint(jGameMap.getString("currentMapExpansionDeepPoint"));

			JSONArray jBlockPoints = jGameMap.getJSONArray("currentExpandedBlocks");
			Point []currentExpansionBlockPoints = new Point[jBlockPoints.length()];

			int i = 0;
			for(; i < currentExpansionBlockPoints.length; i++ ){
				currentExpansionBlockPoints[i] = getBlockPoint(jBlockPoints.getString(i));
			}

			// Expand the map block by block until the saved deepest expansion point is reached
			while((GameMap.getCurrExpansionDeepPointRow() != currentExpansionDeepPoint.x) || (GameMap.getCurrExpansionDeepPointCol() != currentExpansionDeepPoint.y)){
				// First strip: the column 10 past the deep point, expanded at rows 0, 10 and so on
				// up to the deep row.
				int col = GameMap.getCurrExpansionDeepPointCol() + 10;

				for (int y=0; y <= GameMap.getCurrExpansionDeepPointRow(); y+= 10){
					game.map.processExpansion(new Point(y, col));
				}

				// Second strip: the row 10 past the deep point, read after the first strip's
				// expansions; if the deep column reads 20, col takes 30, 20 and 10, because 0
				// fails the col >= 9 test.
				int row = GameMap.getCurrExpansionDeepPointRow() + 10;
				for(col = GameMap.getCurrExpansionDeepPointCol() + 10;
						col >= 9;
						col -= 10 ){

					game.map.processExpansion(new Point(row, col));
				}
			}

			for( i = 0; i < currentExpansionBlockPoints.length; i++ ){
				game.map.processExpansion(currentExpansionBlockPoints[i]);
			}
		} catch (JSONException e) {  
			e.printStackTrace();  
		}  
	}
	
	/**
	 * Parses text such as "(20, 30)" into x 20 and y 30; only the y text is trimmed, and a parse
	 * failure throws NumberFormatException, which decodeMap's JSONException handler does not
	 * catch.
	 */
	private Point getBlockPoint(String jPoint){
		Point p = new Point();
		p.x = Integer.parseInt(jPoint.substring(jPoint.indexOf("(")+1, jPoint.indexOf(",")));
		p.y = Integer.parseInt(jPoint.substring(jPoint.indexOf(",")+1, jPoint.indexOf(")")).trim());

		return p;
	}
}
