package com.quavevia.util.anim;

import android.graphics.Point;
import android.graphics.PointF;

import com.quavevia.fairytale.SocialGame;
import com.quavevia.fairytale.interfaces.IAvatarPath;

import java.util.ArrayList;

/**
 * Contains the path for the avatar and methods to configure the path as per
 * the paths depending on the locomotion The path is just the set of intermediate destinations
 */
public class AvatarPath implements IAvatarPath{

	private ArrayList<Point> intermediateDest;
	private byte pathType;
	private byte direction;
	private byte avatarDisplacement;
	
	private int currDestX;
	private int currDestY;
	private float currentX;
	private float currentY;
	
	private byte currentIdx;
	private boolean directionChanged;
	
	private float equationSlope;
	private float equationConstant;
	
	private boolean destReached;
	private boolean isReverseDirection;
	
	private SocialGame game;

	/**
	 * Method takes the avatar path array input
	 * 
	 * @param avatarPathArray
	 *            input array
	 */
	public AvatarPath(SocialGame game, Object[] avatarPathArray, byte pathType, boolean isReverseDirection) {
		this.game = game;
		this.pathType = pathType;
		setReverseDirection(isReverseDirection);
		
		avatarDisplacement = 1;
		currDestX = 0;
		currDestY = 0;
		currentX = 0;
		currentY = 0;
		currentIdx = 0;
		direction = -1;
		
		destReached = false;
		directionChanged = false;
		
		byte currDirection = -1;
		byte prevDirection = -1;
		
		intermediateDest = new ArrayList<Point>();
		
		// Keeps only turning points: the first point, and each point where the step direction
		// differs from the previous step. The last point is added after the loop. For example, if
		// (0,0)->(0,1)->(0,2) share one direction and (0,2)->(1,2) has another, this keeps (0,0),
		// (0,2), (1,2). The byte index limits paths to 127 points.
		for (byte i = 0; i < avatarPathArray.length-1; i++) {
			currDirection = getDirection((byte) ((Point)avatarPathArray[i]).x, (byte) ((Point)avatarPathArray[i]).y, 
					(byte) ((Point)avatarPathArray[i+1]).x, (byte) ((Point)avatarPathArray[i+1]).y );
			
			if( prevDirection == -1) {
				prevDirection = currDirection;
				intermediateDest.add(new Point(((Point)avatarPathArray[i]).x, ((Point)avatarPathArray[i]).y));
			} else if( prevDirection != currDirection) {
				prevDirection = currDirection;
				intermediateDest.add(new Point(((Point)avatarPathArray[i]).x, ((Point)avatarPathArray[i]).y));
			}
		}
		
		intermediateDest.add(new Point(((Point)avatarPathArray[avatarPathArray.length-1]).x, ((Point)avatarPathArray[avatarPathArray.length-1]).y));
		// configureStart reads intermediateDest at index 1, so the path must give at least two
		// intermediate points.
		configureStart();
	}
	
	/**
	 * Configure start estimates the first point for the avatar depending on
	 * which direction the locomotion originates
	 */
	public void configureStart() {
		direction = getDirection((byte) intermediateDest.get(currentIdx).x, (byte) intermediateDest.get(currentIdx).y, 
								(byte) intermediateDest.get(currentIdx+1).x, (byte) intermediateDest.get(currentIdx+1).y);
			
		currentX = game.map.getX(intermediateDest.get(currentIdx));
		currentY = game.map.getY(intermediateDest.get(currentIdx));
		
		// Offsets within the tile depend on pathType and direction; 26 and 14 are half of the 52
		// and 28 used elsewhere. Types other than 1, 2 and 4 leave the tile's base position
		// unchanged.
		switch (pathType) {
			case 1:
					switch (direction) {
						case DIRECTION_BOTTOM_RIGHT :
									currentX += 26;
									break;
						case DIRECTION_TOP_RIGHT :	currentY += 14;
									break;
						case DIRECTION_BOTTOM_LEFT :	currentX += 26;
									break;
						case DIRECTION_TOP_LEFT :	currentX += 52;
									currentY += 14;
									break;
					}
					break;
					
			case 2 :
					switch (direction) {
						case DIRECTION_BOTTOM_RIGHT :	currentY += 14; 
									break;
									
						case DIRECTION_TOP_RIGHT :
						case DIRECTION_TOP_LEFT :	currentX += 26;
									currentY += 28;
									break;
									
						case DIRECTION_BOTTOM_LEFT :	currentX += 52;
									currentY += 14;
									break;
					} 
					break;
				
			case 4 :
					currentX += 26;
					currentY += 14;
					break;
		} 
			
		// Setting the destination equal to the current position makes the first nextpoint call
		// take the arrival branch. That branch calls nextDestPoint, which advances to index 1.
		currDestX = (int) currentX;
		currDestY = (int) currentY;
	}
	
	/**
	 * Method configures the destination on the basis which tile the locomotion ends
	 */
	public void configureDest() {
		// Requires currentIdx >= 1, which nextDestPoint ensures before calling this.
		direction = getDirection((byte) intermediateDest.get(currentIdx-1).x, (byte) intermediateDest.get(currentIdx-1).y, 
								(byte) intermediateDest.get(currentIdx).x, (byte) intermediateDest.get(currentIdx).y);
		
			currDestX = game.map.getX(intermediateDest.get(currentIdx)); 
			currDestY = game.map.getY(intermediateDest.get(currentIdx));
			
			switch (pathType) {
			case 1:
					switch (direction) {
						case DIRECTION_BOTTOM_RIGHT : 	currDestX += 52;
									currDestY += 14;
									break;
						 case DIRECTION_TOP_RIGHT : 	currDestX += 26;
						 			break;
						 case DIRECTION_BOTTOM_LEFT : 	currDestY += 14;
									break;
						 case DIRECTION_TOP_LEFT : 	currDestX += 26;
									break;
					}
					break;
					
			case 2 :
					switch (direction) {
						case DIRECTION_BOTTOM_RIGHT :	currDestX += 26;
									currDestY += 28;
									break;
						case DIRECTION_TOP_RIGHT : 	currDestX += 52;
									currDestY += 14; 
									break;
						case DIRECTION_BOTTOM_LEFT : 	currDestX += 26;
									currDestY += 28;
									break;
						case DIRECTION_TOP_LEFT : 	currDestY += 14;
									break;
					} 
					break;
					
			case 4 : 	currDestX += 26;
						currDestY += 14;
						break;
			} 
		
			//if X of the locomotion is equal to the X of the destination, division by zero occurs
			if (currDestX - currentX != 0) {
				equationSlope = (currDestY - currentY)/(currDestX - currentX);
				equationConstant = currentY - (equationSlope * currentX);
		}
			//hence configure to set this value in nextpoint() method
			else {
				// nextpoint checks for this value and then moves along y only.
				equationSlope = -9999;
				equationConstant = -9999;
			}
	
	}
	
	/**
	 * Method returns the direction according to the source Point(row,col) and dest Point(row,col)
	 * 
	 * @param row1 Row of the source point
	 * @param col1 Column of the source point
	 * @param row2 Row of the destination point
	 * @param col2 Column of the destination point
	 * @return direction
	 */
	public byte getDirection(byte row1, byte col1, byte row2, byte col2) {
		// Compares screen positions: 1 is right-down, 2 right-up, 3 left-down, 4 left-up. The
		// result is -1 when the x or y values are equal.
		int x1 = game.map.getX(row1,col1);
		int y1 = game.map.getY(row1, col1);
		int x2 = game.map.getX(row2, col2);
		int y2 = game.map.getY(row2, col2);
		
		byte localDirection = -1;
		if(x1> x2 && y1 > y2) {
			localDirection = DIRECTION_TOP_LEFT;
		}
		else if(x1< x2 && y1 > y2) {
			localDirection = DIRECTION_TOP_RIGHT;
		}
		else if(x1> x2 && y1 < y2) {
			localDirection = DIRECTION_BOTTOM_LEFT;
		}
		else if(x1< x2 && y1 < y2) {
			localDirection = DIRECTION_BOTTOM_RIGHT;
		}
		return localDirection;
	}
	
	/**
	 * Method form the next point in the full path starting from initial point
	 * 
	 * @param returnValue
	 *            holds the value of next point
	 */
	
	
	public void nextpoint(PointF returnValue) {
		
		// Once the end is reached, every later call returns the same final position.
		if (destReached) {
			returnValue.x = currentX;
			returnValue.y = currentY;
		} 
		else if (currentX == currDestX && currentY == currDestY) {
			nextDestPoint();
			
			if(!destReached) {
				directionChanged = true ;
			}
			
			returnValue.x = currentX;
			returnValue.y = currentY;
		}
		else {
			directionChanged = false;
			
			if(equationSlope != -9999) {
				// Steps along the axis with more distance left by avatarDisplacement, clamps to
				// the destination, then derives the other coordinate from the line. For example,
				// with slope 0.5 and displacement 2, x moves 2 and y moves 1.
				if (Math.abs(currentX - currDestX) >= Math.abs(currentY - currDestY)) {
					// destination is to the right
					if (currentX < currDestX) {
							currentX = currentX + avatarDisplacement;
							// if the current x goes beyond to destination x,
							// set x = destination x
							if (currentX > currDestX) {
								currentX = currDestX;
							}
							//if destination y is not equal to current y
							if(currentY != currDestY)
							currentY = (equationSlope * currentX) + equationConstant;
					}
						// destination is to the left
					else if (currentX > currDestX) {
						currentX = currentX - avatarDisplacement;
						
							
							//if current x is less than destination x
							if (currentX < currDestX) {
								currentX = currDestX;
							}
							
							if(currentY != currDestY)
							currentY = (equationSlope * currentX) + equationConstant;
						}
						// current X and Desired X are same, vertical line case 
						else {
							if (currentY < currDestY) {
								currentY = currentY + avatarDisplacement;
								if (currentY > currDestY) {
									currentY = currDestY;
								}
							} else if (currentY > currDestY) {
								currentY = currentY - avatarDisplacement;
								if (currentY < currDestY) {
									currentY = currDestY;
								}
							}
						}
					}
					// destination is greater in y
					else {
						if (currentY < currDestY) {
							currentY = currentY + avatarDisplacement;
							if (currentY > currDestY) {
								currentY = currDestY;
							}
							if(currentX != currDestX)
							currentX = (currentY - equationConstant) / equationSlope;
						}
						// destination is smaller in y
						else if (currentY > currDestY) {
							currentY = currentY - avatarDisplacement;
							if (currentY < currDestY) {
								currentY = currDestY;
							} 
							if(currentX != currDestX)
							currentX = (currentY - equationConstant) / equationSlope;
						}
						// Horizontal line case
						else {
							if (currentX < currDestX) {
								currentX = currentX + avatarDisplacement;
								if (currentX > currDestX) {
									currentX = currDestX;
								}
							} else if (currentX > currDestX) {
								currentX = currentX - avatarDisplacement;
								if (currentX < currDestX) {
									currentX = currDestX;
								}
							}
						}
					}
					
			} else {
				// no slope: move along y only
				
				if (currentY < currDestY) {
								currentY = currentY + avatarDisplacement;
								if (currentY > currDestY) {
									currentY = currDestY;
								}
							} else if (currentY > currDestY) {
								currentY = currentY - avatarDisplacement;
								if (currentY < currDestY) {
									currentY = currDestY;
								}
							}
			}
			
			returnValue.x = currentX;
			returnValue.y = currentY;
		}
	}
	
	/**
	 * Method proceeds to the next intermediate destination in the same locomotion
	 */
	public void nextDestPoint() {
		// At the last index, destReached is set but configureDest still runs again for the same
		// index.
		if (currentIdx < intermediateDest.size()-1) {
			currentIdx++;
		} else {
			destReached = true;
		}
		configureDest();
	}
	
	/**
	 * Method calculate the complete path of the avatar from its start to end considering all the intermediate dest 
	 * @return the two dimensional array of the path
	 */
	public int[][] getCompletePath() {
		// Expands the turning points into single-cell steps, moving the row first and then the
		// column. For example, (0,0)->(2,1) gives (0,0), (1,0), (2,0), (2,1).
		ArrayList<Point> path = new ArrayList<Point>();
		byte x = (byte) intermediateDest.get(0).x;
		byte y = (byte) intermediateDest.get(0).y;
		
		path.add(new Point(x,y));
		
		//add all the intermediate destinations
		
		
		for (byte i = 1; i < intermediateDest.size(); i++) {
			
			Point nextDest = intermediateDest.get(i);
			
			while(true) {
						
			if(x == nextDest.x && y == nextDest.y) {
				break;
			}
			
			if(x != nextDest.x) {
				if(x < nextDest.x) {
					x++;
				}
				else if(x > nextDest.x) {
					x--;
				}
			}else if(y != nextDest.y) {
				if(y < nextDest.y) {
					y++;
				}
				else if(y > nextDest.y) {
					y--;
				}
			} 
				path.add(new Point(x, y));
		}//END WHILE
		}//END FOR
		
		int[][] completePath = new int[path.size()][2];
		
		for (byte i = 0; i < path.size() ;i++) {
			completePath[i][0] = path.get(i).x;
			completePath[i][1] = path.get(i).y;
		}
		
		return completePath;
	}
	
	/**
	 * Method returns whether the direction of the locomotion is changed or not i.e destination tile has changed
	 * 
	 * @return true if direction is changed
	 */
	public boolean isDirectionChanged() {
		return directionChanged;
	}
	
	
	/**
	 * Method is used for setting the avatar displacement, which may change with locomotion
	 * @param value to be set
	 */
	public void setAvatarDisplacement(byte value) {
		avatarDisplacement = value;
	}
	
	/**
	 * Method returns the avatar displacement
	 * 
	 * @return byte avatar displacement
	 */
	public byte getAvatarDisplacement() {
		return avatarDisplacement;
	}
	
	/**
	 * Method returns direction of locomotion
	 * 
	 * @return direction of locomotion
	 */
	public byte getDirection() {
		return direction;
	}
	
	/**
	 * Method sets the direction of the locomotion
	 * 
	 * @param direction to be set
	 */
	public void setDirection(byte direction) {
		this.direction = direction;
	}
	
	/**
	 * Method returns the locomotion path type
	 * 
	 * @return type of path of locomotion
	 */
	public byte getPathType() {
		return pathType;
	}
	/**
	 * Method sets the path type of locomotion
	 * 
	 * @param pathType to be set
	 */
	public void setPathType(byte pathType) {
		this.pathType = pathType;
	}
	

	/**
	 * Method determines whether destination of the locomotion is reached
	 * 
	 * @return true if destination reached  
	 */
	public boolean isDestinationReached() {
		return destReached;
	}

	/**
	 * Method returns the destination x coordinate of the locomotion
	 * 
	 * @return destination x coordinate
	 */
	public int getDestX() {
		return currDestX;
	}

	/**
	 * Method returns the destination y coordinate of the locomotion
	 * @return destination y coordinate
	 */
	public int getDestY() {
		return currDestY;
	}

	/**
	 * Method returns whether the path uses reverse direction.
	 * 
	 * @return reverse direction flag
	 */
	public boolean isReverseDirection() {
		return isReverseDirection;
	}

	/**
	 * Method sets whether the path uses reverse direction.
	 * @param isReverseDirection boolean value
	 */
	public void setReverseDirection(boolean isReverseDirection) {
		this.isReverseDirection = isReverseDirection;
	}
	
	/**
	 * Method returns the Point(row,col) of the intermediate destination of the path
	 * 
	 * @param idx Index number of the intermediate destination
	 * @return Point (row, col)
	 */
	public Point getIntermediateDestAt(byte idx) {
		// An index of -1 returns the final intermediate destination.
		if(idx == -1) {
			return intermediateDest.get(intermediateDest.size()-1);
		}
		return intermediateDest.get(idx);
	}

}
