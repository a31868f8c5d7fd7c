/*
 * Finds a route on a GameMap grid between two cells, moving only up, down, left and right through
 * empty cells. findBestPath keeps found cells in openList and expanded ones in closedList, and it
 * repeatedly expands the lowest-scored open node. It links each new neighbour to that node as its
 * parent and stops at the first neighbour that is the end cell, then reverses the chain of parents
 * into a start-to-end array. The inner Node class reads the enclosing finder's map and lists to
 * pick neighbours. findBestPath does not empty the lists, so setStartEndNodes must be called
 * before a finder is reused for a new search.
 */
package com.quavevia.util.anim;

import android.graphics.Point;

import com.quavevia.fairytale.Debug;
import com.quavevia.util.map.GameMap;

import java.util.ArrayList;

public class AStarPathFinder {
    // Start position
    private byte mStartRow;
    private byte mStartCol;
    // End position
   private  byte mEndRow;
    private byte mEndCol;
    /**
     * openList holds nodes waiting to be expanded, and closedList holds nodes already expanded;
     * isOpenNode and isClosedNode search both linearly.
     */
    private ArrayList<Node> openList, closedList;
    /**
     * Set only by isDestination when a neighbour matches the end cell; findBestPath resets it at
     * the start of each search.
     */
    private boolean bestPathFound = false;
    ArrayList<Node> bestPathList = new ArrayList<Node>();
    /**
     * bestPathList holds nodes from end to start, while this list holds the same cells as Points
     * from start to end, with x as the row and y as the column.
     */
    ArrayList<Point> bestPath = new ArrayList<Point>();
    private GameMap map;

    public AStarPathFinder(GameMap map, byte startRow, byte startCol, byte endRow, byte endCol) {
    	mStartRow = startRow;
		mStartCol = startCol;
		mEndRow = endRow;
		mEndCol = endCol;
		openList = new ArrayList<Node>();
		closedList = new ArrayList<Node>();	
		this.map = map;
	}
    
    public int[][] findBestPath() {
        Node startNode = new Node(mStartRow, mStartCol);
        startNode.setParent(null);
        bestPathList.clear();
        bestPath.clear();

        openList.add(startNode);
        
        Node currNode = null;
        Node[] currAdjacencies = null;
        Node endNode = null;
        bestPathFound = false;

        int[][] bestPathArray = null;
		
       // Ends when the open list runs out without reaching the end cell; bestPathFound then stays
       // false and null is returned.
       outer: while (openList.size() > 0) {
    	   currNode = nextBestNode();

    	   if (currNode == null) {
    		   break;
    	   }

    	   currAdjacencies = currNode.getAdjacencies();
        
    	   // getAdjacencies ran while the current node was still in the open list, so the node
    	   // could not be picked as its own neighbour.
    	   closedList.add(currNode);
    	   openList.remove(currNode);

    	   for (int i = 0; i < currAdjacencies.length; i++) {
    		   if (currAdjacencies[i] == null)
    			   continue;
    		   // The parent is set before the destination test so that the end node can be traced
    		   // back to the start.
    		   currAdjacencies[i].setParent(currNode);
            
    		     if (isDestination(currAdjacencies[i])) {
                     endNode = currAdjacencies[i];
                     // The end node is never added to the open list; the search stops at the first
                     // neighbour that matches.
                     break outer;
    		     } else {
    		    	 openList.add(currAdjacencies[i]);                      
    		    	 calculateScore(currAdjacencies[i]);
    		     }
    	   }
     }
       
        
     // Trace the solution path
     if (bestPathFound) {
    	 
    	Node traceNode = endNode;

        // Example: start (2,2) and end (2,4) give a bestPathList of (2,4),(2,3),(2,2), and the
        // reversed loop below fills bestPathArray as {2,2},{2,3},{2,4}.
        do {
        	bestPathList.add(traceNode);
        	traceNode = traceNode.getParent();
        } while (traceNode != null);
        
        bestPathArray = new int[bestPathList.size()][2];
        
        int k = 0;
        for (int j = bestPathList.size()-1; j >= 0; j--) {
        	Point p = new Point(bestPathList.get(j).getRow(), bestPathList.get(j).getColumn());
			bestPath.add(p);
        	
			bestPathArray[k][0] = p.x;
			bestPathArray[k][1] = p.y;
			k++;
        }
       
     }
     return bestPathArray;
  }

  
  public void printPath(ArrayList<Point> bestPath) {
	  
	  for (int i = 0; i < bestPath.size(); i++) {
		  Debug.infoMsg( " ROW::: " + bestPath.get(i).x + " ::COLUMN:: "+ bestPath.get(i).y);  
	}
  }



  /***
   * Method determines a score from the given node and sets it on the
   * node's parent.
   * 
   * @param mNode
   *            Current node.
   */
  public void calculateScore(Node mNode) {
     int startNodeCost = -1;
     Node currNode;

     // findBestPath sets the parent before this call, so the loop runs once and startNodeCost ends
     // at 0.
     do {
        currNode = mNode.getParent();
        startNodeCost++;
     } while (currNode == null);

     // Manhattan distance to the end cell; for a node at (3,4) and an end at (5,7) it is 2 + 3 =
     // 5.
     int heuristic = Math.abs(mNode.mRow - mEndRow)
           + Math.abs(mNode.mColumn - mEndCol);
     
     // The score is written to the parent, not to mNode; with the example above, the parent's
     // score becomes 0 + 5 - 1 = 4.
     currNode.setScore(startNodeCost+heuristic - 1);

  }

  /***
   * Method returns next best node to process among the open list of
   * available nodes.
   * 
   * @return next best node.
   */
  public Node nextBestNode() {
     
	  // A linear scan for the smallest score, where the strict comparison keeps the earliest node
	  // among ties. The while guard in findBestPath ensures the list is not empty here.
	  if (openList.size() != 1) {
		int bestScore = openList.get(0).getScore();
        int bestNodeIndex = 0;
        
        for (int i = 1; i < openList.size(); i++) {
           if (bestScore > openList.get(i).getScore()) {
        	   bestScore = openList.get(i).getScore();
              bestNodeIndex = i;
           }
        }
        return (bestNodeIndex != -1) ? openList.get(bestNodeIndex) : null;
     } else {
    	 return openList.get(0);
     }
  }

  public void setStartEndNodes(Point src, Point dest) {
		// Point x is read as the row and y as the column, each narrowed to byte.
		mStartRow = (byte) src.x;
		mStartCol = (byte) src.y;
		
		mEndRow = (byte) dest.x;
		mEndCol = (byte) dest.y;
		
		bestPathFound = false;
		
		// Emptying both lists lets findBestPath start a new search on this finder.
		while(openList.size() != 0) {
			openList.remove(0);
		}
		while(closedList.size() != 0) {
			closedList.remove(0);
		}
		
		openList.trimToSize();
		closedList.trimToSize();
		
		openList.size();
		closedList.size();
	}
  
	
	/**
	 * Besides returning the answer, this marks the search as successful when the node is the end
	 * cell.
	 */
	public boolean isDestination(Node node) {
		boolean result = true;

		if (node.getRow() == mEndRow && node.getColumn() == mEndCol) {
			bestPathFound = true;
		} else {
			result = false;
		}
		return result;
	}

   /***
    * Nodes that are already considered and added to closed list.
    */
	public boolean isClosedNode(byte row, byte col) {
		boolean found = false;
		for (int i = 0; i < closedList.size(); i++) {
			if ((closedList.get(i).mRow == (row) && closedList.get(i).mColumn == col)) {
				found = true;
				break;
			}
		}
		return found;
	}
	
	/***
    * Nodes that are surrounding only, may be not that node is on path or not
    */
	public boolean isOpenNode(byte row, byte col) {
		boolean found = false;
		for (int i = 0; i < openList.size(); i++) {
			if (openList.get(i).mRow == row && openList.get(i).mColumn == col) {
				found = true;
				break;
			}
		}
		return found;
	}
  
  /**
   * A non-static inner class, so getAdjacencies can use the finder's map and its open and closed
   * lists.
   */
  public class Node {
     private byte mRow;
     private byte mColumn;

     private Node mParent;
     private int mScore;
     Node node;
     
     /**
      * A slot stays null when that neighbour is blocked, off the grid or already seen, and
      * findBestPath skips null slots.
      */
     Node[] adjacentNodes = new Node[4];

     public Node(byte row, byte column) {
        mRow = row;
        mColumn = column;
     }

     public void setParent(Node parent) {
        mParent = parent;
     }

     public Node getParent() {
        return mParent;
     }

     public void setScore(int score) {
        mScore = score;
     }

     public int getScore() {
        return mScore;
     }

     public void setRow(byte row) {
        mRow = row;
     }

     public byte getRow() {
        return mRow;
     }

     public void setColumn(byte column) {
        mColumn = column;
     }

     public byte getColumn() {
        return mColumn;
     }

     /***
      * Gets adjacent nodes which are accessible.
      * 
      * @return array of adjacent nodes.
      */
     public Node[] getAdjacencies() {
        // Process all available nodes... 0 = up, 1 = down, 2 = left, 3
        // = right
        if (mRow > 0 && map.isCellEmpty(GameMap.getRowUpValue(mRow, (byte)1), mColumn) && !isOpenNode(GameMap.getRowUpValue(mRow, (byte)1), mColumn) && !isClosedNode(GameMap.getRowUpValue(mRow, (byte)1), mColumn)) {
           adjacentNodes[0] = new Node(GameMap.getRowUpValue(mRow, (byte)1), mColumn);
        }

        // Rows and columns are kept within 0 to 49, and a neighbour is added only if its map cell
        // is empty and it is in neither list.
        if (mRow < 49 && map.isCellEmpty(GameMap.getRowDownValue(mRow, (byte)1), mColumn) && !isOpenNode((byte) (mRow + 1), mColumn) &&!isClosedNode(GameMap.getRowDownValue(mRow, (byte)1), mColumn)) {
           adjacentNodes[1] = new Node(GameMap.getRowDownValue(mRow, (byte)1), mColumn);
        }

        if (mColumn > 0 && map.isCellEmpty(mRow, GameMap.getColLeftValue(mColumn, (byte)1)) && !isOpenNode(mRow, GameMap.getColLeftValue(mColumn, (byte)1)) && !isClosedNode(mRow, GameMap.getColLeftValue(mColumn, (byte)1))) {
           adjacentNodes[2] = new Node(mRow, GameMap.getColLeftValue(mColumn, (byte)1));
        }

        if (mColumn < 49 && map.isCellEmpty(mRow, GameMap.getColRightValue(mColumn, (byte)1)) && !isOpenNode(mRow, GameMap.getColRightValue(mColumn, (byte)1)) && !isClosedNode(mRow, GameMap.getColRightValue(mColumn, (byte)1))) {
           adjacentNodes[3] = new Node(mRow, GameMap.getColRightValue(mColumn, (byte)1));
        }

        return adjacentNodes;
     }
  }
}
