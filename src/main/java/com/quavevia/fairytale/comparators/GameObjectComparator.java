/*
 * Orders game objects by the map Y value of one grid cell, which is found through the game's
 * active entity table and map, so a sort puts the smaller Y first.
 */
package com.quavevia.fairytale.comparators;

import com.quavevia.fairytale.GameObject;
import com.quavevia.fairytale.SocialGame;
import com.quavevia.util.map.GameMap;

import java.util.Comparator;

public class GameObjectComparator implements Comparator<GameObject> {

	SocialGame game;
	public GameObjectComparator(SocialGame game) {
		this.game = game;
	}
	
	@Override
	public int compare (GameObject gObj1, GameObject gObj2){
		
		int obj1_y, obj2_y;  

		byte obj1_colCount,obj2_colCount;
		
		// The column span is the entity's grid height when flip is 1 and its grid width otherwise;
		// an unflipped entity 3 cells wide gives 3, so 2 is passed as the offset to
		// getColLeftValue.
		if(gObj1.getFlip() == 1){
			obj1_colCount = game.active_entity[gObj1.getEntityItemIndex()].getGridHeight();
		} else{
			obj1_colCount = game.active_entity[gObj1.getEntityItemIndex()].getGridWidth();
		}
		
		if(gObj2.getFlip() == 1){
			obj2_colCount = game.active_entity[gObj2.getEntityItemIndex()].getGridHeight();
		} else{
			obj2_colCount = game.active_entity[gObj2.getEntityItemIndex()].getGridWidth();
		}
		
		obj1_y = game.map.getY(gObj1.getRow(), GameMap.getColLeftValue(gObj1.getCol(), (byte) (obj1_colCount-1)));
		obj2_y = game.map.getY(gObj2.getRow(), GameMap.getColLeftValue(gObj2.getCol(), (byte) (obj2_colCount-1)));
		
		if(obj1_y > obj2_y){
			return 1;
		}else if(obj1_y < obj2_y){
			return -1;
		}else{
			return 0;
		}
		
	}

}
