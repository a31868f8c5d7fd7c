/*
 * Stores a map cell's position, a session id (-1 until set), a visibility flag and a growable list
 * of (decor id, percent) pairs. decorInRange keeps spare rows and decorInRangeLength counts the
 * rows in use, so callers of getDecorInRange must stop at getDecorInRangeLength. Adding grows the
 * array and removing shrinks it, in steps of GRID_DECOR_ARRAY_INCREMENT.
 */
package com.quavevia.util.map;

import android.graphics.Point;

import com.quavevia.fairytale.interfaces.IGrid;

public class Grid implements IGrid{

	private boolean isVisible;
	private int locX;
	private int locY;
	private int sessionID;
	private int[][] decorInRange;
	private byte decorInRangeLength;
	
	public Grid(){
		
		locX = 0;
		locY = 0;
		sessionID = -1;
		
		decorInRange = null;
		
	}
	
	public Grid(Point loc){
		
		locX = loc.x;
		locY = loc.y;
		sessionID = -1;
		
		decorInRange = null;
	}
	
	public Grid(int x, int y){
		
		locX = x;
		locY = y;
		sessionID = -1;
		
		decorInRange = null;
	}


	public int getX() {
		return locX;
	}

	public void setX(int x) {
		locX = x;
	}

	public int getY() {
		return locY;
	}

	public void setY(int y) {
		locY = y;
	}
	
	public void setXY(int x, int y) {
		locX = x;
		locY = y;
	}
	
	public void setSessionID(int sessionID){
		this.sessionID = sessionID;
	}
	
	public int getSessionID(){
		return this.sessionID;
	}
	
	public void addDecorInRange( int id, int percentInc ){
		
		// Grows when there is no array yet or every row is filled; only the first
		// decorInRangeLength rows are copied into the larger array.
		if(decorInRange == null || decorInRange.length <= decorInRangeLength){
			
			// Grow the storage by five entries
			int len = 0;
			if(decorInRange != null)
				len = decorInRange.length;
			
			int[][] temp = new int[len + GRID_DECOR_ARRAY_INCREMENT][2];
			
			for(byte index=0; index < decorInRangeLength; index++){
				
				temp[index][0]   =  decorInRange[index][0];
				temp[index][1]   =  decorInRange[index][1];
				
			}	
			
			decorInRange = temp;			
			
			decorInRange[decorInRangeLength][0] =  id;
			decorInRange[decorInRangeLength][1] =  percentInc;
			
			decorInRangeLength ++;
		
		}else{
			
			decorInRange[decorInRangeLength][0] =  id;
			decorInRange[decorInRangeLength][1] =  percentInc;
			
			decorInRangeLength ++;
			
		}
		
	}
	
	
	public void removeDecorInRange( int id ){
		
		// When at most one entry is stored, the whole list is cleared and set to null.
		if(decorInRangeLength - 1 > 0){
			
			// Shrinks only when the spare capacity would reach a full increment; otherwise entries
			// are compacted in place.
			if(decorInRange.length - (decorInRangeLength - 1) >= GRID_DECOR_ARRAY_INCREMENT){
				
				// Shrink the storage by five entries
				int len = decorInRange.length - GRID_DECOR_ARRAY_INCREMENT;
				
				// Math.max keeps room for every current entry, even if none of them match id.
				int[][] temp = new int[Math.max(len, decorInRangeLength)][2];
				byte j=0;
				
				for(byte i=0; i < decorInRangeLength; i++){
					
					// Every entry with this id is skipped; the count becomes the number kept.
					if(decorInRange[i][0] != id){
						
						temp[j][0]   =  decorInRange[i][0];
						temp[j][1]   =  decorInRange[i][1];
						j++;
						
					}		
				}
				
				decorInRangeLength = j;
				decorInRange = temp;
				
			}else{
				
				byte j=0;
				
				for(byte i=0; i < decorInRangeLength; i++){
					
					if(decorInRange[i][0] != id){
						
						// j never runs ahead of i, so each row is read before it can be
						// overwritten.
						decorInRange[j][0]   =  decorInRange[i][0];
						decorInRange[j][1]   =  decorInRange[i][1];
						j++;
						
					}		
				}
				
				decorInRangeLength = j;
				
			}
			
		}else{
		
			decorInRangeLength = 0;
			decorInRange = null;
			
		}
		
	}
	
	public int[][] getDecorInRange(){
		return decorInRange;
	}
	
	public int getDecorInRangeLength(){
		return decorInRangeLength;
	}
	
	public boolean isVisible() {
		return isVisible;
	}

	public void setVisible(boolean isVisible) {
		this.isVisible = isVisible;
	}

}
