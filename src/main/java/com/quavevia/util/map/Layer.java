/*
 * Wraps one map layer's list of MapGrid cells; the list is stored by reference, not copied.
 */
package com.quavevia.util.map;

import java.util.ArrayList;

public class Layer {

	private ArrayList<MapGrid> gridList;
	
	public Layer(ArrayList<MapGrid> gridList){
		this.gridList = gridList;
	}

	public ArrayList<MapGrid> getGridList() {
		return gridList;
	}

	public void setGridList(ArrayList<MapGrid> gridList) {
		this.gridList = gridList;
	}
	
}
