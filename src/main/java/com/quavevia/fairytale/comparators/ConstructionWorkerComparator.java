package com.quavevia.fairytale.comparators;

import com.quavevia.util.anim.XCubeAnimation;

import java.util.Comparator;

/**
 * To sort the worker object according to CubeObject y position.
 **/
public class ConstructionWorkerComparator implements Comparator<XCubeAnimation> {

	/**
	 * Orders worker animations by ascending Y position; equal Y compares as 0.
	 */
	@Override
	public int compare(XCubeAnimation anim1, XCubeAnimation anim2) {
		if(anim1.getPosY() > anim2.getPosY()){
			return 1;
		} else if(anim1.getPosY() < anim2.getPosY()){
			return -1;
		} else{
			return 0;
		}
	}

}
