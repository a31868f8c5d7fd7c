/*
 * Orders avatar paths by the map Y value of one waypoint, so a sort puts the path with the smaller
 * Y first; the comparator keeps the game so it can reach the map on every comparison.
 */
package com.quavevia.fairytale.comparators;

import com.quavevia.fairytale.SocialGame;
import com.quavevia.util.anim.AvatarPath;

import java.util.Comparator;

public class ConstructionPathComparator implements Comparator<AvatarPath> {

	SocialGame game;
	public ConstructionPathComparator(SocialGame game) {
		this.game = game;
	}
	
	/**
	 * sort the Construction Paths using Y position.
	 **/
	@Override
	public int compare (AvatarPath path1, AvatarPath path2){
		int obj1_y, obj2_y;  
		// Reverse-direction paths are measured at the destination returned for index -1, and all
		// other paths at index 0.
		if(path1.isReverseDirection()){
				obj1_y = game.map.getY(path1.getIntermediateDestAt((byte)-1));
		} else{
			obj1_y = game.map.getY(path1.getIntermediateDestAt((byte)0));
		}
		
		if(path2.isReverseDirection()){
				obj2_y = game.map.getY(path2.getIntermediateDestAt((byte)-1));
		} else{
			obj2_y = game.map.getY(path2.getIntermediateDestAt((byte)0));
		}
		
		if(obj1_y > obj2_y){
			return 1;
		}else if(obj1_y < obj2_y){
			return -1;
		}else{
			return 0;
		}
	}

}
