/*
 * Builds and manages a 50 by 50 isometric tile grid: it places each tile on screen, works out
 * which tiles the camera can see, draws the grass and expansion arrows, and turns touches into
 * grid cells. Each cell has a session ID that marks it as open ground or as locked expansion land.
 * Land is unlocked in 10 by 10 blocks, in rings around a growing square anchored at cell (0,0). A
 * touch flows through updateInput, searchGrid and processExpansion, and then either raises an
 * alert or, during a restore, goes straight to expandMap and doExpansion. The static mapType
 * mirrors all index lookups, and the static deep point is shared by every instance.
 */
package com.quavevia.util.map;

import android.graphics.Point;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.fairytale.Debug;
import com.quavevia.fairytale.SocialGame;
import com.quavevia.fairytale.interfaces.IGame;
import com.quavevia.fairytale.interfaces.IGameMap;
import com.quavevia.util.anim.XCubeSprite;
import com.quavevia.util.input.GameTouchEvent;

import java.io.File;

public class GameMap implements IGameMap
{
	/**
	 * Static, so the last constructor call sets it for every instance and for the static direction
	 * helpers. Type 0 uses array indices as they are, type 1 maps each index i to 49 - i, and any
	 * other value makes getX and getY return -1.
	 */
	public static byte mapType = -1;
	/**
	 * Cell states: -1 is open ground, -3 is locked expansion land, and -2 is a further state that
	 * isCellWalkable accepts but isCellEmpty rejects.
	 */
	private final static int cellEnvSessionID = -1;
	private final static int cellExpSessionID = -3;
	private final static int cellNoUserSessionID = -2;
	
	/**
	 * Last row and column of the unlocked square. Starting at 19 gives the first 20 by 20 area,
	 * and doExpansion moves both by 10 each time a ring of blocks is finished.
	 */
	private static int currExpansionDeepPointRow;
	private static int currExpansionDeepPointCol;
	private int expandRow;
	private int expandCol;
	
	private static int currExpansionBlockIdx;
	/**
	 * Blocks bought in the current ring and the number of blocks that ring has. The first ring
	 * around the 20 by 20 square has 5 blocks.
	 */
	private int currLExpansionCount;
	private int currLExpansionLimit;
	
	/**
	 * One entry per visible row: {row, first visible column, last visible column}, already passed
	 * through getRow and getCol. Only the first visibleMapLength entries are valid.
	 */
	public byte[][] visibleMap = new byte[50][3];
	private byte visibleMapLength;
	
	private Grid[][] map = new Grid[50][50];
	private LoadMap loadMap;
	private XCubeSprite grid;
	private XCubeSprite grid_grass;
	private XCubeSprite expandLeft;
	private XCubeSprite expandRight;
	private SocialGame game;
	
	private int centerToBorderDist = 0;//center to side of isometric tile length
	
	/**
	 * Side length of the unlocked square, grown by doExpansion (10) and doLExpansion (5).
	 * initialize tests against its starting value.
	 */
	private int currentExp = 20;
	private boolean leftBlockUnlocked = false;
	private boolean rightBlockUnlocked = false;
	private boolean topBlockUnlocked = false;
	/**
	 * Total blocks in all finished rings, used as the base for getExpansionBlockIdx.
	 */
	private int currentExpBlockCluster = 0;
	/**
	 * Which way the diagonal corner block of the current ring was reached, set in expandMap.
	 * renderBase uses it to pick the arrow sprite, and doExpansion clears it when the ring
	 * completes.
	 */
	private boolean topBlockLeftWards = false;
	private boolean topBlockRightWards = false;
	
	public GameMap(SocialGame _game,byte _mapType)
	{
		game = _game;
		mapType = _mapType;
	}
	
	/**
	 * Must run before any rendering or lookup, because every other method reads map and the
	 * sprites created here.
	 */
	public void initialize()
	{
		currLExpansionCount = 0;
		currLExpansionLimit = 5;
		currExpansionDeepPointRow = 19;
		currExpansionDeepPointCol = 19;
		
		loadMap = new LoadMap("map"+File.separator+"map_50");
		grid = new XCubeSprite("map"+File.separator+"gridtiles",false);
		grid_grass = new XCubeSprite("map"+File.separator+"grass_tile",false);
		expandLeft = new XCubeSprite("map"+File.separator+"expand_Left_10x10",false);
		expandRight = new XCubeSprite("map"+File.separator+"expand_Right_10x10",false);
		int x; 
		int y;
		int startX;
		int startY;
		for (byte i = 0;i<map.length;i++)
		{
			// Rows step 26 left and 14 down, and columns step 26 right and 14 down. So cell (0,0)
			// sits at HOFFSET + 1274, VOFFSET, and cell (49,0) sits at HOFFSET, VOFFSET + 686.
			startX = HOFFSET+((map.length - (i + 1))*26);
			startY = VOFFSET+(i*14);
			
			for (byte j=0;j<map[i].length;j++)
			{
				x = startX + (j*26);
				y = startY + (j*14);
				
				map[i][j] = new Grid(x, y);
				// A cell is locked when its logical row or column is 20 or more, which leaves the
				// 20 by 20 corner open.
				if (getRow(i) >= currentExp || getCol(j) >= currentExp)
				{
					map[i][j].setSessionID(cellExpSessionID);
				}
				else
					map[i][j].setSessionID(cellEnvSessionID);
				
			}
		}
		// Distance from a tile's centre to its edge: the half-diagonal is sqrt(676 + 196) / 2 ≈
		// 14.76, and sqrt(676 − 218) ≈ 21.4, which truncates to 21.
		centerToBorderDist = (int) Math.sqrt(Math.pow(26,2)-Math.pow((Math.sqrt(Math.pow(26,2)+Math.pow(14,2))/2),2));
	}
	

	/**
	 * Draws the background map, then one grass sprite for every 5 by 5 group of cells, picking the
	 * frame by whether the sampled cell is locked. Type 0 samples from index 0 and type 1 from
	 * index 4, so each type samples the cell that is its own group corner.
	 */
	public void renderBase(SpriteBatch mapBatch)
	{
		loadMap.renderMap(mapBatch);
		switch (mapType)
		{
		case 0 :
			for (int i=0;i<map.length;i=i+5)
			{
				for (int j=0;j<map[i].length;j=j+5)
				{
					if (getGrid((byte)i,(byte)j).getSessionID() != cellExpSessionID)
					{
						grid_grass.drawFrame(mapBatch, FRAME_PLAYABLE_GRASS, getX(i, j)-(104), getY(i, j));
					}
					else
					{
						grid_grass.drawFrame(mapBatch, FRAME_NONPLAYABLE_GRASS, getX(i, j)-(104), getY(i, j));
						if (i == map.length - 5)
						{
							System.out.println();
						}
						else if (j == map.length - 5)
						{
							System.out.println();
						}
					}
				}
			}
			break;
			
		case 1 :
			for (int i=4;i<map.length;i=i+5)
			{
				for (int j=4;j<map[i].length;j=j+5)
				{
					if (getGrid((byte)i,(byte)j).getSessionID() != cellExpSessionID)
					{
						grid_grass.drawFrame(mapBatch, FRAME_PLAYABLE_GRASS, getX(i, j)-(104), getY(i, j));
					}
					else
					{
						grid_grass.drawFrame(mapBatch, FRAME_NONPLAYABLE_GRASS, getX(i, j)-(104), getY(i, j));
						// Arrows are drawn only on block corners, where index + 1 is a multiple of
						// 10, and only up to the next ring (deep point + 10). Cells below the
						// diagonal get the right arrow and cells above it get the left arrow. The
						// diagonal block shows an arrow only after expandMap has set a direction.
						if (currExpansionDeepPointRow < 49)
						{
							if (i <= currExpansionDeepPointRow + 10 && j <= currExpansionDeepPointCol + 10)
							{
								if ((i+1) % 10 == 0 && (j+1) % 10 == 0)
								{
									if (i > j)
										expandRight.drawFrame(mapBatch, 1, getX(i, j)-(234), getY(i, j));
									else if (i < j)
										expandLeft.drawFrame(mapBatch, 1, getX(i, j)-(234), getY(i, j));
									else if (i == j)
									{
										if (topBlockLeftWards)
											expandLeft.drawFrame(mapBatch, 1, getX(i, j)-(234), getY(i, j));
										else if (topBlockRightWards)
											expandRight.drawFrame(mapBatch, 1, getX(i, j)-(234), getY(i, j));
									}
									
								}
							}
						}
						
						if (i == 4)
						{
							System.out.println();
						}
						else if (j == 4)
						{
							System.out.println();
						}
					}
				}
			}
		}
	}
	
	/**
	 * Rebuilds visibleMap only when the camera reports a viewport change. It then tiles the grass
	 * frame over the view in staggered rows, 70 px apart, with odd rows shifted by half of the 260
	 * px step.
	 */
	public void render(SpriteBatch mapBatch)
	{
		if (game.camera.isUpdateViewPort())
		{
			byte prevRow = -1;
			visibleMapLength = -1;
			byte row;
			byte col;
			byte arrRow = -1;
			for (row=0; row<map.length; row++)
			{
				// Stops scanning rows once some rows have been visible and a later row adds none.
				// While no row has been visible, visibleMapLength stays -1 and scanning goes on.
				if (prevRow != -1)
				{
					if (prevRow == visibleMapLength)
					{
						break;
					}
				}
				prevRow = visibleMapLength;
				byte arrCol = 0;
				for (col=0; col<map[row].length; col++)
				{
					int x = map[row][col].getX();
					int y = map[row][col].getY();
					
					// The test widens the camera rectangle by one tile on the left and top, so
					// tiles whose origin lies just outside the view but which overlap it still
					// count as visible.
					if (x >= game.camera.getPostion().x - (TILE_WIDTH) && 
							x <= game.camera.getPostion().x+game.camera.getViewportWidth() * game.camera.getZoom() &&
							y >= game.camera.getPostion().y - (TILE_HEIGHT) && 
							y <= game.camera.getPostion().y+game.camera.getViewportHeight() * game.camera.getZoom())
					{
						// The first visible column of a row opens a new entry holding the row and
						// the first column. Each later visible column overwrites slot 2, so that
						// slot ends up holding the last visible column.
						if (arrCol == 0)
						{
							visibleMap[++arrRow][arrCol++] = getRow(row);
							visibleMap[arrRow][arrCol++] = getCol(col);
						}
						visibleMap[arrRow][arrCol] = getCol(col);
						visibleMapLength = (byte) (arrRow+1);
						map[row][col].setVisible(true);
					}
					else
					{
						map[row][col].setVisible(false);
					}
				}
			}
		}
		float xDisp = 260;
		float yDisp = 70;
		float startX = game.camera.getPostion().x - xDisp;
		float startY = game.camera.getPostion().y - (2*yDisp);
		int idx = 0;
		for (float py=startY;py<170+(getMapHeight()/2);py+=yDisp,idx++)
		{
			float px;
			if (idx % 2 == 0)
			{
				px = startX;
			}
			else 
			{
				px = startX+(xDisp/2);
			}
			for (;px<game.camera.getPostion().x+game.camera.getViewportWidth() * game.camera.getZoom();px+=xDisp)
			{
				grid_grass.drawFrame(mapBatch, 1, px, py);
			}
		}
	}
	
	/**
	 * Builds a 4 by 4 texture filled with the given colour and stretches it to width by height at
	 * x, y. A new Pixmap and Texture are created on every call.
	 */
	public void renderDebugRect(SpriteBatch mapBatch, int x, int y, float r, float g, float b, float a, int width, int height)
	{
		Pixmap pix = new Pixmap(4, 4, Pixmap.Format.RGBA8888);
		pix.setColor(r, g, b, a);
		pix.fill();
		Texture _tex = new Texture(pix);
		pix.drawCircle(0, 0, 1);
		_tex.draw(pix, 0, 0);
		mapBatch.draw(_tex, x, y,width,height,0,0,1,1);
		
	} 
	
	public boolean updateInput(GameTouchEvent evt)
	{
		// The touch is scaled by the zoom and offset by the camera position to give world
		// coordinates. It is then matched to a cell by range (searchGrid). A touch that misses the
		// grid yields null, which processExpansion rejects.
		Point p = getWorldCoords(evt.getX() * game.camera.getZoom(), evt.getY() * game.camera.getZoom());
		p = getGridLoc(p.x, p.y,false);
		return processExpansion(p);
	}
	
	/**
	 * Returns true when the touched cell leads to an alert or to an expansion, and false
	 * otherwise. On every false path it clears expandRow and expandCol.
	 */
	public boolean processExpansion(Point p)
	{
		boolean rVal = true;
		if (p != null)
		{
			if (getGrid((byte) (p.x ), (byte) (p.y)).getSessionID() == cellExpSessionID)
			{
				// All four branches give the block's last index, floor(p / 10) * 10 + 9. For
				// example, p = (23, 5) gives (29, 9), and p = (29, 39) stays (29, 39).
				if ((p.x + 1) % 10 > 0 && (p.y + 1) % 10 > 0)
				{
					expandRow = (((p.x + 1) / 10) + 1) * 10 - 1;
					expandCol = (((p.y + 1) / 10) + 1) * 10 - 1;
				}
				else if ((p.x + 1) % 10 > 0)
				{
					expandRow = (((p.x + 1) / 10) + 1) * 10 - 1;
					expandCol = ((p.y + 1) / 10) * 10 - 1;
				}
				else if ((p.y + 1) % 10 > 0)
				{
					expandRow = ((p.x + 1) / 10) * 10 - 1;
					expandCol = (((p.y + 1) / 10) + 1) * 10 - 1;
				}
				else
				{
					expandRow = ((p.x + 1) / 10) * 10 - 1;
					expandCol = ((p.y + 1) / 10) * 10 - 1;
				}
				
				if (expandRow > 49 || expandCol > 49)
				{
					resetExpandRnC();
					return false;
				}
				// A diagonal block needs the square before it open and one neighbour block open. A
				// block above the diagonal goes through isLeftBlock, and a block below it goes
				// through isRightBlock.
				if ((expandRow == expandCol && isTopBlock(expandRow,expandCol) && isAdjacentBlockUnlocked(expandRow,expandCol))
					|| (expandRow < expandCol && isLeftBlock(expandRow, expandCol))
					|| (expandRow > expandCol && isRightBlock(expandRow, expandCol)) )
				{
					// In normal play it only arms the purchase alert with the block's price entry.
					// expandMap is expected to run after the purchase. During a restore, the block
					// is expanded at once.
					if (!SocialGame.isGameRestoring)
					{
						if (game.getState() == IGame.STATE_GAME_EDIT)
						{
							game.nativeUi.showToast("Can't expand in edit mode");
							return rVal;
						}
						game.alert.setAlertType(47);
						int blockIdx = getExpansionBlockIdx(expandRow,expandCol);
						game.alert.setExpansionIndex(game.expansion[blockIdx-1]);
					}
					else
					{
						expandMap();
					}
				}
				else
				{
					// While restoring, the saved block is expanded even when the neighbour checks
					// fail.
					if (SocialGame.isGameRestoring)
					{
						expandMap();
					}
					resetExpandRnC();
					rVal = false;
				}
			}
			else
			{	resetExpandRnC();
				rVal = false;}
		}
		else
		{
			resetExpandRnC();
			rVal = false;
		}
		
		return rVal;
	}
	
	private void resetExpandRnC()
	{
		expandRow = -1;
		expandCol = -1;
	}
	
	/**
	 * Records the direction of the corner block before expanding. Reaching (deep, deep + 10) first
	 * sets rightwards, and reaching (deep + 10, deep) first sets leftwards. Each is set only if
	 * the other is not already set.
	 */
	public void expandMap()
	{
		if (!topBlockLeftWards && expandRow == getCurrExpansionDeepPointRow() && expandCol == getCurrExpansionDeepPointCol() + 10)
		{
			topBlockRightWards = true;
		}
		else if (!topBlockRightWards&& expandRow == getCurrExpansionDeepPointRow() + 10 && expandCol == getCurrExpansionDeepPointCol())
		{
			topBlockLeftWards = true;
		}
		doExpansion();
		resetExpandRnC();
	}

	/**
	 * Gives the 1-based position of a block in the whole sequence of blocks. With deep point 19
	 * and cluster 0, the blocks (9,29), (19,29) and (29,29) map to 1, 2 and 3. Block (29,19) maps
	 * to 3 + 1 = 4, and (29,9) maps to 3 + 2 = 5.
	 */
	private int getExpansionBlockIdx(int expRow, int expCol)
	{
		int rowCount = (expRow + 1) / 10;
		int colCount = (getCurrExpansionDeepPointRow() + 10 - expCol) / 10;
		if (expCol == getCurrExpansionDeepPointRow() + 10)
			return currentExpBlockCluster + rowCount;
		else
			return currentExpBlockCluster + rowCount + colCount;
			
	}
	
	/**
	 * Acts only if the block corner is still locked, so repeating a call has no effect. Once the
	 * ring's count reaches its limit, the deep point moves out by 10. The new limit is ((deep + 1)
	 * / 10) * 2 + 1, for example 30 / 10 * 2 + 1 = 7 for deep 29.
	 */
	public void doExpansion()
	{
		if (getGrid((byte) expandRow, (byte) expandCol).getSessionID() == cellExpSessionID)
		{
			if (expandRow == expandCol)
			{
				setTopBlockUnlocked(true);
			}
			else if (expandRow < expandCol)
			{
				setLeftBlockUnlocked(true);
			}			
			else if (expandRow > expandCol)
			{
				setRightBlockUnlocked(true);
			}			
			setCurrLExpansionCount(getCurrLExpansionCount() + 1);
			if (getCurrLExpansionCount() == getCurrLExpansionLimit())
			{
				currentExpBlockCluster += currLExpansionLimit;
				if (getCurrExpansionDeepPointRow() < 49)
				{
					setCurrExpansionDeepPointRow(getCurrExpansionDeepPointRow() + 10);
					setCurrExpansionDeepPointCol(getCurrExpansionDeepPointCol() + 10);
				}
				currLExpansionCount = 0;
				currLExpansionLimit = (((getCurrExpansionDeepPointRow() + 1 ) / 10) * 2) + 1;
				Debug.infoMsg(" ::: currLExpansionLimit ::: "+currLExpansionLimit);
				resetBlockUnlocked();
				topBlockLeftWards = false;
				topBlockRightWards = false;
			}
			
			// Opens the 10 by 10 block whose last cell is (expandRow, expandCol), counting
			// backwards from that corner.
			for (byte i=0; i<10; i++)
			{
				for (byte j=0; j<10; j++)
				{
					getGrid((byte) (expandRow - i), (byte) (expandCol - j)).setSessionID(cellEnvSessionID);
				}
			}
			currentExp += 10;
		}
	}
	
	/**
	 * Grows the open square by 5 rows and 5 columns at once instead of by single blocks. It adds
	 * cluster ((deep + 1) / 5) * 2 + 1 (9 for deep 19), moves the deep point by 5, and resets the
	 * ring limit with the 10-step formula.
	 */
	public void doLExpansion()
	{
		if (getGrid((byte) expandRow, (byte) expandCol).getSessionID() == cellExpSessionID)
		{
			currLExpansionLimit = (((getCurrExpansionDeepPointRow() + 1 ) / 5) * 2) + 1;
			
			currentExpBlockCluster += currLExpansionLimit;
			if (getCurrExpansionDeepPointRow() < 49)
			{
				setCurrExpansionDeepPointRow(getCurrExpansionDeepPointRow() + 5);
				setCurrExpansionDeepPointCol(getCurrExpansionDeepPointCol() + 5);
			}
			currLExpansionCount = 0;
			currLExpansionLimit = (((getCurrExpansionDeepPointRow() + 1 ) / 10) * 2) + 1;
			
			resetBlockUnlocked();
			
			for (byte i=0; i<=currExpansionDeepPointRow; i++)
			{
				for (byte j=(byte) (currExpansionDeepPointCol-5); j<=currExpansionDeepPointCol; j++)
				{
					getGrid(i, j).setSessionID(cellEnvSessionID);
				}
			}
			for (byte i=(byte) (currExpansionDeepPointRow-5); i<=currExpansionDeepPointRow; i++)
			{
				for (byte j=0; j<=currExpansionDeepPointCol-5; j++)
				{
					getGrid(i, j).setSessionID(cellEnvSessionID);
				}
			}
			currentExp += 5;
		}
	}
	
	/**
	 * True only when the block's row and column are both at least 10, and every cell from (0,0)
	 * through (row − 10, col − 10) is open.
	 */
	public boolean isTopBlock(int expandRow, int expandCol)
	{
		boolean rVal = false;
		if (expandRow-10 >= 0 && expandCol-10 >= 0) 
		{
			for (int i=0;i<=expandRow-10;i++)
			{
				for (int j=0;j<=expandCol-10;j++)
				{
					if (getGrid((byte)i,(byte)j).getSessionID() == cellExpSessionID)
					{
						return rVal;
					}
				}
			}
			rVal = true;
		}
		
 		return rVal;
	}
	
	/**
	 * Looks at the block above and the block to the left of the corner. The corner counts as
	 * reachable if either one is open.
	 */
	public boolean isAdjacentBlockUnlocked(int expandRow, int expandCol)
	{
		return (getGrid((byte)(expandRow-10), (byte)expandCol).getSessionID() != cellExpSessionID ||
				getGrid((byte)expandRow, (byte)(expandCol-10)).getSessionID() != cellExpSessionID);
	}
	
	/**
	 * Needs the block 10 columns to the left in the same row to be open, and the square up to
	 * column − 10 on both axes to be fully open.
	 */
	public boolean isLeftBlock(int expandRow, int expandCol)
	{
		boolean rVal = false;
		if (expandCol-10 >= 0 && getGrid((byte)expandRow, (byte)(expandCol - 10)).getSessionID() != cellExpSessionID)
		{
			for (int i=0;i<=expandCol-10;i++)
			{
				for (int j=0;j<=expandCol-10;j++)
				{
					if (getGrid((byte)i,(byte)j).getSessionID() == cellExpSessionID)
					{
						return rVal;
					}
				}
			}
			rVal = true;
		}
		
 		return rVal;
	}
	
	/**
	 * Mirror of isLeftBlock: it needs the block 10 rows up to be open, and the square up to row −
	 * 10 to be fully open.
	 */
	public boolean isRightBlock(int expandRow, int expandCol)
	{
		boolean rVal = false;
		if (expandRow-10 >= 0 && getGrid((byte)(expandRow - 10), (byte)expandCol).getSessionID() != cellExpSessionID)
		{
			for (int i=0;i<=expandRow-10;i++)
			{
				for (int j=0;j<=expandRow-10;j++)
				{
					if (getGrid((byte)i,(byte)j).getSessionID() == cellExpSessionID)
					{
						return rVal;
					}
				}
			}
			rVal = true;
		}
		
 		return rVal;
	}
	
	/**
	 * Returns the screen x of a logical cell, or 0 when the cell is out of range. In type 1, if
	 * the mirrored Grid is missing, it rebuilds the same x that initialize would have given.
	 */
	public int getX(int i,int j)
	{
		int rVal = 0;
		if (i < map.length && i >= 0 && j < map[i].length && j >= 0 )
		{
		switch (mapType)
		{
		case 0 :
			rVal = map[i][j].getX();
			break;

		case 1 :
			if (map[49-i][49-j] == null)
			{
				Debug.infoMsg("Grid at row/col : "+(49-i)+","+(49-j)+"  is NULL");
				int startX = HOFFSET+((map.length - ((49-i) + 1))*26);
				rVal = startX + ((49-j)*26);
			}
			else
				rVal = map[49-i][49-j].getX();
			break;

		default :
			rVal = -1;
			break;
		}
		}
		return (rVal);
	}
	
	public int getY(int i,int j)
	{
		int rVal=0;
		if (i < map.length && i >= 0 && j < map[i].length && j >= 0 )
		{
		switch (mapType)
		{
		case 0 :
			rVal = map[i][j].getY();
			break;

		case 1 :
			if (map[49-i][49-j] == null)
			{
				Debug.infoMsg("Grid at row/col : "+(49-i)+","+(49-j)+"  is NULL");
				int startY = VOFFSET+((49-i)*14);
				rVal = startY + ((49-j)*14);
			}
			else
				rVal = map[49-i][49-j].getY();
			break;

		default :
			rVal = -1;
			break;
		}
		}
		return (rVal);
	}
	
	/**
	 * Same as getX(int, int), but takes the row in p.x and the column in p.y. Here the default
	 * case is absent, so an unknown mapType returns 0.
	 */
	public int getX(Point gridRnc)
	{
		int rVal = 0;
		if (gridRnc.x < map.length && gridRnc.x >= 0 && gridRnc.y < map[gridRnc.x].length && gridRnc.y >= 0 )
		{
		switch (mapType)
		{
		case 0 :
			rVal = map[gridRnc.x][gridRnc.y].getX();
			break;

		case 1 :
			if (map[49-gridRnc.x][49-gridRnc.y] == null)
			{
				Debug.infoMsg("Grid at row/col : "+(49-gridRnc.x)+","+(49-gridRnc.y)+"  is NULL");
				gridRnc.x = 49-gridRnc.x;
				gridRnc.y = 49-gridRnc.y;
				int startX = HOFFSET+((map.length - (gridRnc.x + 1))*26);
				rVal = (startX + ((gridRnc.y)*26));
			}
			else
				rVal = map[49-gridRnc.x][49-gridRnc.y].getX();
			break;
		}
		}
		return rVal;
	}
	
	public int getY(Point gridRnc)
	{
		int rVal=0;
		if (gridRnc.x < map.length && gridRnc.x >= 0 && gridRnc.y <map[gridRnc.x].length && gridRnc.y >= 0 )
		{
		switch (mapType)
		{
		case 0 :
			rVal = (map[gridRnc.x][gridRnc.y].getY());
			break;

		case 1 :
			if (map[49-gridRnc.x][49-gridRnc.y] == null)
			{
				Debug.infoMsg("Grid at row/col : "+(49-gridRnc.x)+","+(49-gridRnc.y)+"  is NULL");
				gridRnc.x = 49-gridRnc.x;
				gridRnc.y = 49-gridRnc.y; 
				int startY = VOFFSET+(gridRnc.x*14);
				rVal = (startY + ((gridRnc.y)*14));
			}
			else
				rVal = (map[49-gridRnc.x][49-gridRnc.y].getY());
			break;
		}
		}
		return (rVal);
	}
	
	/**
	 * true looks for a tile whose origin equals the point exactly, scaled by the zoom. false looks
	 * for a tile whose rectangle contains the point.
	 */
	public Point getGridLoc(int x,int y,boolean locFound)
	{
		if (locFound)
			return (searchGridDrawLoc(x, y));
		else
			return (searchGrid(x, y));
	}
	
	public Point searchGridDrawLoc(int x,int y)
	{
		Point rVal = null;
		byte i = 49;
		byte j = 0;
		boolean loopState = false;
		boolean compX = false;
		float zoom = game.camera.getZoom();
		// Walks up from (49,0) along the left edge, then right along row 0, with x rising by 26
		// per step, until x matches. It then steps diagonally: (i + 1, j + 1) keeps the same x and
		// adds 28 to y.
		while(!loopState)
		{
			if (map[i][j].getX()/zoom == x)
			{
				if (map[i][j].getY()/zoom == y)
				{
					rVal = new Point(getRow(i),getCol(j));
					loopState = true;
					break;
				}
				else 
					compX = true;
			}
			if (!compX)
			{
				if (i>0)
					i--;
				else
					j++;
			}
			else
			{
				i++;
				j++;
			}
			
		}
		return rVal;
	}
	
	public Point searchGrid(int x,int y)
	{
		Point rVal = null;
		byte i = 49;
		byte j = 0;
		boolean loopState = false;
		boolean compX = false;
		float zoom = 1;
		while(!loopState)
		{
			// Same walk as searchGridDrawLoc, but it matches ranges one tile wide and tall. It
			// stops with null at the grid edges. Tile rectangles can overlap, and the first match
			// along the walk wins.
			if ( (int)(map[i][j].getX()/zoom) <= x &&
					(int)((map[i][j].getX() + TILE_WIDTH)/zoom) >= x)
			{
				if ((int)(map[i][j].getY()/zoom) <= y &&
						(int)((map[i][j].getY() + TILE_HEIGHT)/zoom) >= y)
				{
					rVal = new Point(getRow(i),getCol(j));
					loopState = true;
					break;
				}
				else 
					compX = true;
			}
			if (!compX)
			{
				if (i>0)
					i--;
				else if (j<49)
					j++;
				else 
					break;
			}
			else if (i<49 && j<49)
			{
				i++;
				j++;
			}
			else 
				break;
			
		}
		return rVal;
	}
	
	/**
	 * For type 1, turns array indices into logical ones and back, because 49 − (49 − i) = i.
	 */
	public byte getRow(byte i)
	{
		switch (mapType)
		{
		case 0 :
			break;

		case 1 :
			i = (byte) (49-i);
			break;
		}
		return i;
	}

	public byte getCol(byte j)
	{
		switch (mapType)
		{
		case 0 :
			break;

		case 1 :
			j = (byte) (49-j);
			break;
		}
		return j;
	}
	
	/**
	 * Moves a row index one visual step up by count. Type 0 subtracts and type 1 adds, because of
	 * the mirroring. Any other type returns -1. The sibling methods below follow the same pattern.
	 */
	public static byte getRowUpValue(byte i,byte count)
	{
		switch (mapType)
		{
		case 0 :
			i-=count;
			break;

		case 1 :
			i+=count;
			break;
		
		default : i = -1;
			break;
		}
		return i;
	}

	public static byte getRowDownValue(byte i,byte count)
	{
		switch (mapType)
		{
		case 0 :
			i+=count;
			break;

		case 1 :
			i-=count;
			break;
		
		default : i = -1;
			break;
		}
		return i;
	}

	public static byte getColLeftValue(byte j,byte count)
	{
		switch (mapType)
		{
		case 0 :
			j-=count;
			break;

		case 1 :
			j+=count;
			break;
		
		default : j = -1;
			break;
		}
		return j;
	}


	public static byte getColRightValue(byte j,byte count)
	{
		switch (mapType)
		{
		case 0 :
			j+=count;
			break;

		case 1 :
			j-=count;
			break;
		
		default : j = -1;
			break;
		}
		return j;
	}
public static boolean isValidRow(int i)
{
	return (i>=0 && i<50);
}

public static boolean isValidCol(int j)
{
	return (j>=0 && j<50);
}

/**
 * Finds the logical row (by y) or column (by x) whose tile band contains value, or returns -1. Row
 * tops rise by 14 per index and column lefts by 26, so both are sorted. With useVisibleMap, the
 * search range is the visible rows, or the columns of the widest visible row.
 */
public byte customBinarySearch(int value, byte category,boolean useVisibleMap)
{
	byte index=-1;
	byte indexMin = 0;
	byte indexMax = 49;
	if (useVisibleMap)
	{
		if (category == CATEGORY_ROW)
		{
			indexMin = visibleMap[0][0];
			indexMax = visibleMap[visibleMapLength-1][0];
		}
		else
		{
			int i = getMaxVisibleColIdx();
			indexMin = visibleMap[i][1];
			indexMax = visibleMap[i][2];
		}
		// Type 1 stores mirrored indices, so the bounds come out reversed. They are mirrored back
		// to array order before searching.
		if (indexMin > indexMax)
		{
			indexMin = (byte) (49 - indexMin);
			indexMax = (byte) (49 - indexMax);
		}
	}
	
	if (category != CATEGORY_ROW && category != CATEGORY_COL)
	{
		throw new IllegalArgumentException("searchCategory cannot be a value other than CATEGORY_ROW/CATEGORY_COL");
	}
	// With only one candidate index, a single band check decides the result.
	if (indexMin == indexMax)
	{
		if (category == CATEGORY_ROW)
		{
			if (value >= map[indexMin][0].getY() &&  value <= map[indexMin][0].getY() + TILE_HEIGHT)
			{
				return (getRow(indexMin));
			}
			else
				return -1;
		}
		else
		{
			if (value >= map[0][indexMin].getX() &&  value <= map[0][indexMin].getX() + TILE_WIDTH)
			{
				return (getCol(indexMin));
			}
			else
				return -1;
		}
			
	}
	
	int min = 0;
	int max = 0;
	if (category == CATEGORY_ROW)
	{
		min = map[indexMin][0].getY();
		max = map[indexMax][0].getY() + TILE_HEIGHT;
	}
	else
	{
		min = map[0][indexMin].getX();
		max = map[0][indexMax].getX() + TILE_WIDTH;
	}
	
	if (value >= min && value <= max)
	{
		while (value >= min && value <= max)
		{         
			byte indexMid = (byte)((indexMax+indexMin)/2); // probe the midpoint of the remaining range
			int midVal = 0;
			int midValLimit = 0;
			if (category == CATEGORY_ROW)
			{
				midVal = map[indexMid][0].getY();
				midValLimit = map[indexMid][0].getY() + TILE_HEIGHT;
			}
			else
			{
				midVal = map[0][indexMid].getX();
				midValLimit = map[0][indexMid].getX() + TILE_WIDTH;
			}
			if (value > midValLimit)
			{
				indexMin = (byte) (indexMid + 1);//continue in the upper half
				
			}
			else if (value >= midVal)
			{
				index = indexMid;//value lies within the midpoint cell
				if (category == CATEGORY_ROW)
				{
					index = getRow(index);
				}
				else
					index = getCol(index);
				return index;
			}   
			else
			{
				indexMax = (byte) (indexMid - 1); // continue in the lower half
			}
		}
	}
	
	// Last check on the remaining lower index, for a value that falls outside the band range
	// computed at the start.
	if (category == CATEGORY_ROW)
	{
		min = map[indexMin][0].getY();
		max = map[indexMin][0].getY() + TILE_HEIGHT;
	}
	else
	{
		min = map[0][indexMin].getX();
		max = map[0][indexMin].getX() + TILE_WIDTH;
	}
	if (value >= min && value <= max)
	{
		index = indexMin;
		if (category == CATEGORY_ROW)
		{
			index = getRow(index);
		}
		else
			index = getCol(index);
	}
	else
		index = -1;
	return index;
}

/**
 * Walks the entries while the visible column span does not shrink, and returns the last entry
 * before it does. Spans 3, 5, 7, 6 return index 2. It returns -1 when visibleMapLength is 0 or
 * less.
 */
public int getMaxVisibleColIdx()
{
	int i = 0;
	int count = 0;
	while (i < visibleMapLength && (count <= (Math.abs(visibleMap[i][1]-visibleMap[i][2])+1)))
	{
		count = (Math.abs(visibleMap[i][1]-visibleMap[i][2])+1);
		i++;
	}
	return (i - 1);
}

/**
 * Takes logical indices, mirrored for type 1. Only open ground (-1) counts as empty.
 */
public boolean isCellEmpty(byte row,byte col)
{
	boolean rVal = false;
	if (row < 50 && col < 50 && row >= 0 && col >= 0)
	{
		if (map[getRow(row)][getCol(col)].getSessionID() == cellEnvSessionID)
			rVal = true;
	}
	return (rVal);
}
public boolean isCellEmpty(Point p)
{
	return isCellEmpty((byte)p.x, (byte)p.y);
}

/**
 * Accepts open ground and state -2, and rejects locked land.
 */
public boolean isCellWalkable(byte row,byte col)
{
	boolean rVal = false;
	if (row < 50 && col < 50 && row >= 0 && col >= 0)
	{
		if (map[getRow(row)][getCol(col)].getSessionID() == cellEnvSessionID || map[getRow(row)][getCol(col)].getSessionID() == cellNoUserSessionID)
			rVal = true;
	}
	return (rVal);
}
public boolean isCellWalkable(Point p)
{
	return isCellWalkable((byte)p.x, (byte)p.y);
}

public byte[][] getVisibleMap()
{
	return visibleMap;
}
public int getVisibleMapLength()
{
	return visibleMapLength;
}

public int getMapWidth()
{
	return (MAP_SIZE 
			*
	TILE_WIDTH);
}

public int getMapHeight()
{
	return (MAP_SIZE 
			*
	TILE_HEIGHT);
}

/**
 * Returns null for out-of-range indices. Callers that chain getSessionID depend on indices that
 * are already valid.
 */
public Grid getGrid(byte i, byte j)
{
	Grid rVal = null;
	if (i < 50 && j < 50 && i >= 0 && j >= 0)
	{
		switch (mapType)
		{
		case 0 :
			rVal = map[i][j];
			break;

		case 1 :
			rVal =  (map[49-i][49-j]);
			break;
		}
	}
	return rVal;
}

/**
 * No bounds check is made, so indices outside 0 to 49 throw.
 */
public void setGridSession(byte i, byte j,int session)
{
	switch (mapType)
	{
	case 0 :
		map[i][j].setSessionID(session);
		break;
	
	case 1 :
		 map[49-i][49-j].setSessionID(session);
		break;
	}
}

public void setCurrentExp(int exp)
{
	currentExp = exp;
}

public int getCurrentExp()
{
	return currentExp;
}
/**
 * The unlocked side length plus one block of 10.
 */
public int getMapViewArea()
{
	return currentExp + 10;
}

/**
 * World to screen, by subtracting the camera position. getWorldCoords below is its inverse.
 */
public Point getScreenCoords(float x, float y)
{
	return (new Point((int)(x-game.camera.getPostion().x),(int)(y-game.camera.getPostion().y)));
}

public Point getWorldCoords(float x, float y)
{
	return (new Point((int)(game.camera.getPostion().x+x),(int)(game.camera.getPostion().y+y)));
}

public XCubeSprite getGridSprite()
{
	return grid;
}

public int getCenterToBorderDist()
{
	return centerToBorderDist;
}

/**
 * Interpolation search over the row values in visibleMap. It handles ascending order (type 0) and
 * descending order (type 1, mirrored). For rows 10 to 20 and value 15, the first probe is 0 + 5 *
 * 10 / 10 = 5. It returns the index into visibleMap, or -1.
 */
public byte binarySearchVisibleMap(byte value)
{
	if (visibleMapLength <= 0)
		return -1;
	
	byte index = -1;
	byte indexMin = 0;
	byte indexMax = (byte) (visibleMapLength-1);
	byte loopExit = 101;

	if (indexMin==indexMax)
	{
		if (visibleMap[indexMin][0] == value)
		{
			index = indexMin;
		}
	}
	else
	{
		if (visibleMap[indexMin][0] == value)
		{
			index = indexMin;
		}
		else if (visibleMap[indexMax][0] == value)
		{
			index = indexMax;
		}
		else if (visibleMap[indexMin][0] <= value && visibleMap[indexMax][0] >= value)
		{
			while (visibleMap[indexMin][0] <= value && visibleMap[indexMax][0] >= value)
			{   
				if (loopExit == 0)
				{   
					break;
				}
				byte indexMid = (byte) ((indexMin+(((value-visibleMap[indexMin][0])*(indexMax-indexMin))/(visibleMap[indexMax][0]-visibleMap[indexMin][0]))));
		
				if (visibleMap[indexMid][0] < value)
				{
					indexMin = (byte) (indexMid + 1);
				}   
				else if (visibleMap[indexMid][0] <= value)
				{
					index = indexMid;
					indexMin = index;
					indexMax = index;
					// Setting loopExit to 0 makes the loop stop at its next check once a match is
					// recorded.
					loopExit = 0;
				}   
				else
				{
					indexMax = (byte) (indexMid - 1);
				}
			}
		}
		else if (visibleMap[indexMin][0] >= value && visibleMap[indexMax][0] <= value)
		{   
			while (visibleMap[indexMin][0] >= value && visibleMap[indexMax][0] <= value)
			{
				if (loopExit == 0)
				{   
					break;
				}
				byte indexMid = (byte) ((indexMin+(((value-visibleMap[indexMin][0])*(indexMax-indexMin))/(visibleMap[indexMax][0]-visibleMap[indexMin][0]))));
		
				if (visibleMap[indexMid][0] > value)
				{
					indexMin = (byte) (indexMid + 1);
				}   
				else if (visibleMap[indexMid][0] >= value)
				{
					index = indexMid;
					indexMin = index;
					indexMax = index;
					loopExit = 0;
				}   
				else
				{
					indexMax = (byte) (indexMid - 1);
				}
			}
		}
		if (index == -1 && visibleMap[indexMin][0] == value)
		{
			index = indexMin;
		}
	}
	return index;
}

public void setCurrLExpansionCount(int value)
{
	currLExpansionCount = value;
}

public void  setCurrLExpansionLimit(int value)
{
	currLExpansionLimit = value;
}

/**
 * Static, so the deep point is shared by all instances and survives a new GameMap until initialize
 * resets it to 19.
 */
public static void  setCurrExpansionDeepPointRow(int value)
{
	Debug.infoMsg(" :: curr deep poit row :: "+value);
	currExpansionDeepPointRow = value;
}

public static void  setCurrExpansionDeepPointCol(int value)
{
	Debug.infoMsg(" :: curr deep poit col :: "+value);	
	currExpansionDeepPointCol = value;
}

public int getCurrLExpansionCount()
{
	return currLExpansionCount;
}

public int  getCurrLExpansionLimit()
{
	return currLExpansionLimit;
}

public static int  getCurrExpansionDeepPointRow()
{
	return currExpansionDeepPointRow;
}

public static int  getCurrExpansionDeepPointCol()
{
	return currExpansionDeepPointCol;
}

public void resetBlockUnlocked()
{
	leftBlockUnlocked = false;
	rightBlockUnlocked = false;
	topBlockUnlocked = false;
}

public void setLeftBlockUnlocked(boolean val)
{
	leftBlockUnlocked = val;
}

public void setRightBlockUnlocked(boolean val)
{
	rightBlockUnlocked = val;
}

public void setTopBlockUnlocked(boolean val)
{
	topBlockUnlocked = val;
}

public boolean isLeftBlockUnlocked()
{
	return leftBlockUnlocked;
}

public boolean isRightBlockUnlocked()
{
	return rightBlockUnlocked;
}

public boolean isTopBlockUnlocked()
{
	return topBlockUnlocked;
}

public static int getCurrExpansionBlockIdx() {
	return currExpansionBlockIdx;
}

public static void setCurrExpansionBlockIdx(int currExpansionBlockIdx) {
	GameMap.currExpansionBlockIdx = currExpansionBlockIdx;
}


}
