/*
 * Plays frame-based sprite animations described by a decoder's animation table and draws each
 * frame through an XCubeSprite into a libGDX SpriteBatch. Frames advance only when more than
 * 1000/fps milliseconds have passed since the last advance. A state byte (stopped, ready, playing,
 * paused) is changed through setAnimationState and read by the render methods and nextFrame, which
 * handle forward or reverse playback over a finite or infinite number of loops. In a second mode
 * set by setHyperAnim or setAnimPath, the drawing point moves a few pixels per tick toward
 * junction points read from a path table, and setDirection swaps in one of four direction
 * animations to match the heading. initialize, setAnimID or prepareAnim must load animFrameList
 * before drawing, and before the position, reverse or displacement setters read frame offsets from
 * it.
 */
package com.quavevia.util.anim;

import android.graphics.Point;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.fairytale.objects.GameSettings;

/**
 * Object.clone makes a shallow copy, so a clone shares its frame lists, path table and Point
 * objects with the original.
 */
public class XCubeAnimation implements Cloneable{
	
	
	/**
	 * setAnimationState leaves STATE_STOPPED only for STATE_READY, so a stopped animation must be
	 * made ready again before it can play.
	 */
	public static final byte STATE_STOPPED = 0;
	public static final byte STATE_READY = 1;
	public static final byte STATE_PLAYING = 2;
	public static final byte STATE_PAUSED = 3;
	
	
	/**
	 * Index into animIDList and the values of hyperAnimDirection. setDirection picks RIGHT when x
	 * and y both grow, LEFT when both shrink, TOP when x grows and y shrinks, and BOTTOM when x
	 * shrinks and y grows.
	 */
	public static final byte RIGHT_DIRECTION=0;
	public static final byte TOP_DIRECTION=1;
	public static final byte LEFT_DIRECTION=2;
	public static final byte BOTTOM_DIRECTION=3;
	
	/**
	 * Index into the Point array that setNearestPoint takes.
	 */
	public static final byte SRC_JUNCTION__IDX=1;
	public static final byte DEST_JUNCTION__IDX=2;
	public static final byte NEAREST_POINT_IDX=0;
	
	
	/**
	 * Starts at 0, which is STATE_STOPPED, so the first setAnimationState(STATE_READY) from
	 * initialize takes the reset branch.
	 */
	private byte animState;
	
	private XCubeSprite mXCubeSprite;
	private SpriteDecoder decoder;
	
	/**
	 * animID is -1 when no animation is loaded. animIdx caches the matching row of
	 * decoder.getAnimList() and is searched for again only when that row's column 0 no longer
	 * holds animID.
	 */
	private int animID;
	/**
	 * Four animation ids indexed by the direction constants. A -1 entry makes setDirection use the
	 * mirrored direction's animation with hyperFlip set to 1.
	 */
	private int[] animIDList;
	private int animIdx=-1;
	
	private int posX;
	private int posY;
	
	/**
	 * Current drawing origin. In offset mode the per-frame offsets are added to it. In path mode
	 * it is the moving point, with the frame drawn above and around it.
	 */
	private float frameX=0,frameY=0;
	
	/**
	 * -1 means each frame's own x or y offset from animFrameList is used. Any other value is added
	 * to frameX or frameY once for each frame advance.
	 */
	private int displacementX;
	private int displacementY;
	
	/**
	 * -1 means no frame has been shown yet, and the next nextFrame call moves to the first frame
	 * of the play direction. animTimer holds the GameSettings time of the last advance. 0 lets the
	 * next render advance at once.
	 */
	private int animFrame= -1;
	private long animTimer=0;
	
	
	
	/**
	 * render divides 1000 by this value, so it must not be 0 when render runs. For example, 12 fps
	 * gives 1000/12 = 83 ms between frames.
	 */
	private int fps;
	
	
	
	private int loopCount=-1; // -1 -Infinite
	/**
	 * Counts passes from 1. With a finite loopCount the animation stops when a pass ends and
	 * currentLoop is not less than loopCount.
	 */
	private int currentLoop=1;

	/**
	 * -1 means no direction has been chosen yet, so the next setDirection call reloads the
	 * animation for whatever diagonal heading it finds.
	 */
	private int hyperAnimDirection=-1;
	
	
	/**
	 * Target point in path mode, in screen coordinates. It stays null until nextDestPoint or
	 * overrideDestination creates it.
	 */
	private Point currentDest;
	/**
	 * flip mirrors path x offsets and is passed to drawFrame in offset mode. hyperFlip is passed
	 * to drawFrame in path mode instead.
	 */
	private byte flip;
	private byte hyperFlip;
	
	/**
	 * Each row is one frame: [0] frame id, [1] x offset, [2] y offset.
	 */
	private int [][]animFrameList;
	private int frameCount;
	
	/**
	 * When true, the last frame (or the first frame in reverse) stays drawn after the animation
	 * stops.
	 */
	private boolean visibileAfterStop=false;
	private byte reverseAnim;
	/**
	 * Applies to path mode only. When true, the frame is drawn so that its feet point, or else its
	 * bottom centre, sits on frameX/frameY.
	 */
	private boolean autoAlign=true;
	
	/**
	 * Set by nextFrame and cleared by render, so a fixed displacement is applied once per advance
	 * rather than once per draw call.
	 */
	private boolean nextFrameUpdated=false;
	private boolean isDestReached=false;
	private boolean nearestPointReached=false;
	
	private byte hyperAnim;
	
	/**
	 * Target point supplied through setNearestPoint. nextPoint clears it and sets
	 * nearestPointReached when the moving point comes within 1 pixel of it on both axes.
	 */
	private Point nearestPoint;
	
	/**
	 * Line y = equationSlope*x + equationContant from the point where a leg starts to currentDest,
	 * set by nextDestPoint. Both fields hold -9999 for a vertical leg.
	 */
	private double equationSlope;
	private double equationContant;
	
	/**
	 * Path table. In each row, columns 0 and 1 are the keys that search matches, followed by x,y
	 * offset pairs from column 2 onward, with -1 marking an unused pair. hyperAnimDisplacement is
	 * the step in pixels per tick, and zeroDisplacement 1 freezes path motion.
	 */
	private int [][] localHyperAnimList;
	private byte hyperAnimDisplacement=1;
	private byte zeroDisplacement;
	/**
	 * Final target chosen by setDestination. When it is set, nextDestPoint heads there instead of
	 * to the next table pair.
	 */
	private Point nearestDest=null;
	
	/**
	 * Table column of currentDest's x value. Path arrays from getHyperAnimPath drop the two key
	 * columns, so table column c matches path index c-2.
	 */
	private int hyperAnimListCol=4;
	private int hyperAnimListRow;
	
	/**
	 * 1 makes drawAnim start a thread that keeps rendering while the animation is ready or
	 * playing.
	 */
	private byte selfIterative;
	private int parentFrameWidth;
	
	/**
	 * setHyperAnim binds only while either field is still -1, so later calls with a different
	 * frame or row are ignored.
	 */
	private int bindedFrameID=-1;
	private int bindedRow=-1;
	
	/**
	 * Leaves the sprite and decoder null. initialize must be called before any method that reads
	 * them.
	 */
	public XCubeAnimation(){}
	public XCubeAnimation(XCubeSprite sprite)
	{
		// Passes -1 for the animation id and fps, so nothing is drawn until setAnimID or
		// setDirection loads an animation. prepareAnim then takes fps from the table because it is
		// still -1.
		initialize(sprite,-1,-1,-1,-1,-1,-1,(byte)0,false);
		
	}
	public XCubeAnimation(XCubeSprite sprite,int anim_id,int x, int y,int dx,int dy,int localfps,byte anchor,boolean visibileAfterStop)
	{
		initialize(sprite,anim_id,x,y,dx,dy,localfps,anchor,visibileAfterStop);
		
	}
	public XCubeAnimation(XCubeSprite sprite,int anim_id,int x, int y,int dx,int dy,int localfps,byte anchor,boolean visibileAfterStop,int loop)
	{
		// Set before initialize, which does not touch loopCount.
		this.loopCount=loop;
		initialize(sprite,anim_id,x,y,dx,dy,localfps,anchor,visibileAfterStop);
		
	}
	public XCubeAnimation(XCubeSprite sprite,int anim_id,int x, int y,int dx,int dy,int localfps,byte anchor,boolean visibileAfterStop,int loop,byte selfIterative)
	{
		this.loopCount=loop;
		this.selfIterative=selfIterative;
		initialize(sprite,anim_id,x,y,dx,dy,localfps,anchor,visibileAfterStop);
		
	}
	

	/**
	 * dx and dy of -1 select per-frame offsets, and fps -1 takes the table's rate.
	 */
	public XCubeAnimation(XCubeSprite sprite,int anim_id,int x, int y,boolean visibileAfterStop,int loop)
	{
		this.loopCount=loop;
		initialize(sprite,anim_id,x,y,-1,-1,-1,(byte)0,visibileAfterStop);
		
	}
	
	/**
	 * Binds the sprite's decoder, finds the animation row, and sets the drawing origin and fps.
	 * For example, with posX 100 and a first-frame x offset of 10, frameX becomes 90, so frame 0
	 * drawn at frameX+10 lands at 100.
	 */
	public void initialize(XCubeSprite sprite,int anim_id,int x, int y, int dx,int dy,int localfps,byte anchor, boolean visibileAfterStop)
	{
		
		mXCubeSprite = sprite;
		decoder=mXCubeSprite.getDecoder();
		animID=anim_id;
		posX=x;
		posY=y;
		displacementX=dx;
		displacementY=dy;
		
		this.visibileAfterStop=visibileAfterStop;
		
	
		
		if(this.animID != -1)
		{
			
			// Row animID-1 is tried first and accepted only if its column 0 equals the id.
			// Otherwise the interpolation search over the table's column 0 finds the row.
			if(animIdx == -1)
				animIdx = animID-1;
			
			if(animIdx < 0 || animIdx > decoder.getAnimList().length -1 || decoder.getAnimList()[animIdx][0] != this.animID)
			{
				animIdx=binarySearch(decoder.getAnimList(), this.animID);
			}
			
			
			if(animIdx == -1){
				throw new IllegalArgumentException("Animation ID :"+anim_id +" Not Found");
			}
		
			
			
			// The frame count comes from this list and is used as the wrap bound by nextFrame.
			animFrameList=decoder.getAnimFrame()[animIdx].getList();
			frameCount=animFrameList.length;
			
			
	
			if(displacementX==-1)
				frameX=posX-animFrameList[0][1];
			else
				frameX=posX;
			
			if(displacementY==-1)
				frameY=posY-animFrameList[0][2];
			else
			frameY=posY;
			
			// -1 takes the rate stored in column 1 of the animation's table row.
			if(localfps==-1)
				fps=decoder.getAnimList()[animIdx][1];
			else
				fps=localfps;
			
		}else{
			fps=localfps;		
			frameX=posX;
			frameY=posY;		
		}
		
		// From the initial stopped state this resets the frame to -1, the timer to 0 and the loop
		// counter to 1 before marking the animation ready.
		setAnimationState(STATE_READY);
		
	}
	
	
	
	/**
	 * Called once per draw. It first advances at most one frame when the time gate opens, then
	 * settles the state, then draws the current frame. For example, at 10 fps it advances only
	 * after more than 100 ms, and every call in between redraws the same frame.
	 */
	private  synchronized void render(SpriteBatch batch)
	{
		if(GameSettings.getCurrentTimeMillis() - animTimer > 1000/fps)
		{
			// Path motion runs on each gated tick whatever the animation state, so a paused path
			// animation keeps moving.
			if(hyperAnim==1 && zeroDisplacement!=1)
				nextPoint();
		
			
			// Returns before animTimer is updated, so while no animation is loaded every call
			// passes the gate and moves the point again.
			if(animID ==-1 )
				return;
			
			if(getAnimationState()!=STATE_PAUSED && getAnimationState()!=STATE_STOPPED)
				nextFrame();
			
		
			
			
			animTimer=GameSettings.getCurrentTimeMillis();
		
			
		}
		
		
          
		
		// While paused, the state is left alone and the current frame keeps being drawn.
		if ((getAnimationState()!=STATE_PAUSED) )
		{

			if ((animFrame == -1 || getAnimationState()==STATE_STOPPED) && visibileAfterStop==false)
			{
				setAnimationState(STATE_STOPPED);
				return;
			} else if((animFrame == -1 || getAnimationState()==STATE_STOPPED) && visibileAfterStop==true)
			{
				
				// The order matters. Stopping a running animation calls stopAnim, which sets
				// animFrame to -1, and the lines below then choose the frame to hold.
				setAnimationState(STATE_STOPPED);
				
				if(animFrame==-1 && reverseAnim==0)
					animFrame=frameCount-1;
				else if	(animFrame==-1 && reverseAnim==1)
					animFrame=0;
			
			}else
			{
				// This is where a ready animation turns into playing on its first drawn frame.
				setAnimationState(STATE_PLAYING);
			}

		}

		
		if(animFrame==-1)
			return;
		
		if(hyperAnim!=1)
		{
			// Both axes use per-frame offsets, so the frames move as the sprite data places them.
			if(displacementX==-1 && displacementY==-1)
				mXCubeSprite.drawFrame(batch,animFrameList[animFrame][0],frameX+animFrameList[animFrame][1],frameY+animFrameList[animFrame][2],flip,(byte)0);
			else if((displacementX!=-1)&&(displacementY!=-1))
			{
				// Skips frame 0, so for 4 frames and dx 5 each pass adds 15. frameX is never reset
				// between passes, so the sprite keeps travelling across loops.
				if(nextFrameUpdated&&(getAnimationState()!=STATE_PAUSED)&&(getAnimationState()!=STATE_STOPPED)&&(animFrame!=0))
				{
					nextFrameUpdated=false;
					frameX+=displacementX;
					frameY+=displacementY;
				}

				mXCubeSprite.drawFrame(batch,animFrameList[animFrame][0],frameX,frameY,flip,(byte)0);

			}
			else if(displacementX!=-1)
			{
				
				// Only x moves by the fixed step. y still follows each frame's own offset.
				if(nextFrameUpdated&&(getAnimationState()!=STATE_PAUSED)&&(getAnimationState()!=STATE_STOPPED)&&(animFrame!=0))
				{
					nextFrameUpdated=false;
					frameX+=displacementX;
				}
						mXCubeSprite.drawFrame(batch,animFrameList[animFrame][0],frameX,frameY+animFrameList[animFrame][2], flip, (byte)0);
			}
			
			
			else if(displacementY!=-1)
			{
					
				// Only y moves by the fixed step. x still follows each frame's own offset.
				if(nextFrameUpdated&&(getAnimationState()!=STATE_PAUSED)&&(getAnimationState()!=STATE_STOPPED)&&(animFrame!=0))
				{	
					nextFrameUpdated=false;
						frameY+=displacementY;
				}
			mXCubeSprite.drawFrame(batch,animFrameList[animFrame][0],frameX+animFrameList[animFrame][1],frameY, flip, (byte)0);
			}	
			
		
			
		}else
		{

			
			// Puts the frame's feet point on frameX/frameY.
			if(autoAlign)
			{
				Point p=getFeetCenterPoint();
				if(p!=null)
				{
					mXCubeSprite.drawFrame(batch,animFrameList[animFrame][0],frameX-p.x,frameY-p.y, hyperFlip, (byte)0);

				}else
				{
					// Without a feet point, centres the frame horizontally (width/2 in integer
					// division) and places its bottom on frameY.
					mXCubeSprite.drawFrame(batch,animFrameList[animFrame][0],frameX-mXCubeSprite.getDecoder().getFrameWidth(animFrameList[animFrame][0])/2,frameY-mXCubeSprite.getDecoder().getFrameHeight(animFrameList[animFrame][0]), hyperFlip, (byte)0);

				}
			}else
			mXCubeSprite.drawFrame(batch,animFrameList[animFrame][0],frameX,frameY, hyperFlip, (byte)0);
			
			
			
			
		}
	
	}
	
	/**
	 * With selfIterative 0 it draws once per call. With 1, each call starts another thread that
	 * keeps rendering while the state is ready or playing and then forces the stopped state. The
	 * returned state is read right after, so with a thread it may change soon after the call
	 * returns.
	 */
	public byte drawAnim(final SpriteBatch batch)
	{
		switch(selfIterative)
		{
		case 0:
					render(batch);
					break;
		case 1:
			
			new Thread(){
			
				public void run()
				{
					while(getAnimationState()==STATE_READY ||getAnimationState()==STATE_PLAYING)
						render(batch);
					
					
					setAnimationState(STATE_STOPPED);
				}
			}.start();
					
			
			
			
		}
	
			return getAnimationState();
		
	}

	
	
	/**
	 * Draws at a position the caller supplies, and passes direction as the flip byte to drawFrame.
	 * There is no path motion and no fixed displacement, and frameX/frameY are overwritten on each
	 * call.
	 */
	private  synchronized void render(SpriteBatch batch2,int x,int y,byte direction)
	{
		
		if(GameSettings.getCurrentTimeMillis() - animTimer > 1000/fps)
		{	
			if(animID ==-1 )
				return;
			
			if(getAnimationState()!=STATE_PAUSED && getAnimationState()!=STATE_STOPPED)
				nextFrame();
			animTimer=GameSettings.getCurrentTimeMillis();
			
		
			
		}
          
		
		if ((getAnimationState()!=STATE_PAUSED) )
		{

			if ((animFrame == -1 || getAnimationState()==STATE_STOPPED) && visibileAfterStop==false)
			{
				setAnimationState(STATE_STOPPED);
				return;
			} else if((animFrame == -1 || getAnimationState()==STATE_STOPPED) && visibileAfterStop==true)
			{
				if(animFrame==-1 && reverseAnim==0)
					animFrame=frameCount-1;
				else if	(animFrame==-1 && reverseAnim==1)
					animFrame=0;
				setAnimationState(STATE_STOPPED);
		
			
			
			
			}else
			{
				setAnimationState(STATE_PLAYING);
			}

		}
		
		
	// The position is stored before the early return, so the frame getters reflect it even when no
	// frame is drawn.
	frameX=x;
	frameY=y;
	if(animFrame==-1)
		return;
		// draw anchored at the feet center when the frame defines one
		Point p=getFeetCenterPoint();
		if(p!=null)
		{
			mXCubeSprite.drawFrame(batch2, animFrameList[animFrame][0], frameX-p.x, frameY-p.y, direction, (byte)0);

		}else
		{
			// Without a feet point, the frame's top-left corner is placed at x,y.
			mXCubeSprite.drawFrame(batch2, animFrameList[animFrame][0], frameX, frameY, direction, (byte)0);

		}
		
	}
	
	/**
	 * Same threading rules as the other drawAnim, with the position and direction captured for the
	 * thread.
	 */
	public byte drawAnim(final SpriteBatch batch,final int x,final int y,final byte direction)
	{
		

		switch(selfIterative)
		{
		case 0:

			render(batch,x,y,direction);
			break;
		case 1:
			
			new Thread(){
			
				public void run()
				{
					while(getAnimationState()==STATE_READY ||getAnimationState()==STATE_PLAYING)
						render(batch,x,y,direction);
					
					setAnimationState(STATE_STOPPED);
				}
			}.start();
			
		}
		
			return getAnimationState();
		
	}
	
	/**
	 * Reads module entry 1 of the animation's first frame and uses its columns 1 and 2 as the feet
	 * point. Returns null when that frame has at most one module. When mirrored, x is reflected
	 * across the frame width: width 64 and x 20 give 44.
	 */
	public Point getFeetCenterPoint()
	{
		Point temp=null;
		int [][]frameModuleList=decoder.getFrameModuleList(animFrameList[0][0]);
		if(frameModuleList.length>1)
		{
			if(hyperFlip!=1&&flip!=1)
			temp = new Point(frameModuleList[1][1],frameModuleList[1][2]);
			else
			{
				// Before the first advance animFrame is -1, so the width of frame 0 is used
				// instead.
				if(animFrame>=0 && animFrame<=animFrameList.length-1)
			temp = new Point(decoder.getFrameWidth(animFrameList[animFrame][0])-frameModuleList[1][1],frameModuleList[1][2]);
				else
				temp = new Point(decoder.getFrameWidth(animFrameList[0][0])-frameModuleList[1][1],frameModuleList[1][2]);
				
			}
		}
		return temp;
	}

	
	
	/**
	 * Moves animFrame one step. loopCount -1 wraps forever and counts passes without a limit. For
	 * example, with loopCount 2 and 3 frames the sequence is -1, 0, 1, 2, 0, 1, 2 and then stop.
	 * loopCount 0 and 1 both give a single pass.
	 */
	public synchronized void nextFrame()
	{
		nextFrameUpdated=true;
		switch (loopCount)
		{
		case -1: // infinte Loop

			switch (reverseAnim)
			{
				case 0: // direct animation
					if (animFrame < frameCount - 1)
					{
						animFrame++;
					} else
					{
						animFrame = 0;
						currentLoop++;
					}
					break;
				case 1: // reverse Animation
					// From -1, reverse play first jumps past the end so that the decrement lands
					// on the last frame.
					if (animFrame == -1)
						animFrame = frameCount;
					if (animFrame > 0)
					{
						animFrame--;
					} else {
						animFrame = frameCount - 1;
						currentLoop++;
					}
					break;
			}
			break;

		default:
			switch (reverseAnim)
			{
				case 0: // direct animation
					if (getAnimationState()==STATE_STOPPED || animFrame >= frameCount - 1)
					{

						if (currentLoop < loopCount)
						{
							currentLoop++;

							animFrame = 0;
						} else
						{
							// Stopping runs stopAnim, which sets animFrame to -1 and currentLoop
							// to loopCount.
							setAnimationState(STATE_STOPPED);
						}
					} else
						animFrame++;
						
					break;
				case 1: // reverse Animation
					if (animFrame == -1)
						animFrame = frameCount;
					if ((getAnimationState()==STATE_STOPPED) || animFrame <= 0)
					{
						if (currentLoop < loopCount)
						{
							currentLoop++;
							animFrame = frameCount - 1;
						} else
						{
							setAnimationState(STATE_STOPPED);
						}

					} else
						animFrame--;
					break;
			}
			break;
		}

	}
	
	/**
	 * Takes the nearest point and its segment's source and destination junctions. If the moving
	 * point is on that same segment it may turn around. Otherwise it steers to a junction shared
	 * with that segment, or else to the one chosen by getNearestJunction.
	 */
	public void setNearestPoint(Point []nearestPoints)
	{
	
		nearestPointReached=false;
		
		nearestPoint=nearestPoints[0];
		int []localPath=getHyperAnimPath();
		// The destination junction is the path pair at hyperAnimListCol-2.
		Point characterDestJunction=new Point(localPath[hyperAnimListCol-2],localPath[(hyperAnimListCol-2)+1]);
		Point characterSrcJunction;
		
		if(isLinePath())
		{
			// A line path has two points, so the source is whichever pair is not the destination.
			if(hyperAnimListCol-2==2)
				characterSrcJunction=new Point(localPath[(hyperAnimListCol-2)-2],localPath[(hyperAnimListCol-2)-1]);
			else
				characterSrcJunction=new Point(localPath[2],localPath[3]);
		}else
		{
			
			// On a closed path, a destination at index 0 has the last pair as its source.
			if(hyperAnimListCol-2 == 0)
				characterSrcJunction=new Point(localPath[localPath.length-2],localPath[localPath.length-1]);
			else
			 characterSrcJunction=new Point(localPath[(hyperAnimListCol-2)-2],localPath[(hyperAnimListCol-2)-1]);
		}
		
		
		Point nearestSrcJunction=nearestPoints[1];
		Point nearestDestJunction=nearestPoints[2];
		
		if((nearestSrcJunction.x==characterSrcJunction.x&&nearestSrcJunction.y==characterSrcJunction.y)&&(nearestDestJunction.x==characterDestJunction.x&&nearestDestJunction.y==characterDestJunction.y))
		{
			int d1= getDistance((int)frameX,(int)frameY,currentDest.x,currentDest.y);
			int d2= getDistance(nearestPoint.x,nearestPoint.y,currentDest.x,currentDest.y);
			// When the moving point is closer to currentDest than the nearest point is, the
			// nearest point lies behind it. For example, with destination (100,0), moving point
			// (80,0) and nearest point (50,0), 20 < 50, so it heads back.
			if(d1<d2)
			{
				
				if(hyperAnimListCol-2 != 0)
				{
					currentDest.x=localPath[(hyperAnimListCol-2)-2];		
					currentDest.y=localPath[(hyperAnimListCol-2)-1];
					hyperAnimListCol-=2;
				}
				else
				{
					currentDest.x=localPath[2];		
					currentDest.y=localPath[3];
					hyperAnimListCol=2;
					
				}
				setDirection();
			}
		
		}else
		{
			// The segments differ here. A shared junction is preferred, and the distance
			// comparison is used only when none exists.
			Point dest=checkIntersection(characterSrcJunction,characterDestJunction,nearestSrcJunction,nearestDestJunction);
			if(dest== null)
				dest=getNearestJunction(characterSrcJunction,characterDestJunction,nearestSrcJunction,nearestDestJunction);
			setDestination(dest.x,dest.y);
		}
		
	}
	
	
	public Point getNearestPoint()
	{
		return nearestPoint;
	}
	
	/**
	 * Returns the junction of the moving point's segment that is also an end of the nearest
	 * segment. The source junction is checked first, and null means the segments share no
	 * junction.
	 */
	public Point checkIntersection(Point characterSrcJunction,Point characterDestJunction,Point nearestSrcJunction,Point nearestDestJunction)
	{
		
		
		if((characterSrcJunction.x== nearestSrcJunction.x&&characterSrcJunction.y == nearestSrcJunction.y)||(characterSrcJunction.x== nearestDestJunction.x&&characterSrcJunction.y == nearestDestJunction.y))
			characterDestJunction=characterSrcJunction;
		else if((characterDestJunction.x == nearestSrcJunction.x&&characterDestJunction.y == nearestSrcJunction.y)|| (characterDestJunction.x == nearestDestJunction.x&&characterDestJunction.y == nearestDestJunction.y))
			return characterDestJunction;
		else 
			return null;
		
		return characterDestJunction;
	}
	
	
	/**
	 * value1 sums the distances from the moving point through the character's destination junction
	 * and the nearest source junction to the nearest point. value2 uses the character's source
	 * junction and the nearest destination junction. A tie returns nearestDestJunction.
	 */
	public Point getNearestJunction(Point characterSrcJunction,Point characterDestJunction,Point nearestSrcJunction,Point nearestDestJunction)
	{
		
		int d1= getDistance((int)frameX,(int)frameY,characterDestJunction.x,characterDestJunction.y);
		int d2= getDistance(characterDestJunction.x,characterDestJunction.y,nearestSrcJunction.x,nearestSrcJunction.y);
		int d3= getDistance(nearestSrcJunction.x,nearestSrcJunction.y,nearestPoint.x,nearestPoint.y);
		int value1=d1+d2+d3;
		
		d1= getDistance((int)frameX,(int)frameY,characterSrcJunction.x,characterSrcJunction.y);
		d2= getDistance(characterSrcJunction.x,characterSrcJunction.y,nearestDestJunction.x,nearestDestJunction.y);
		d3= getDistance(nearestDestJunction.x,nearestDestJunction.y,nearestPoint.x,nearestPoint.y);
		int value2=d1+d2+d3;
		
		if(value1<=value2)
			return nearestDestJunction;
		else
			return nearestSrcJunction;
	}
	
	public int getDistance(int x1,int y1,int x2,int y2)
	{
		
		// Euclidean distance truncated toward zero: (0,0) to (3,4) gives 5, and (0,0) to (1,1)
		// gives 1.
		int result=(int)Math.sqrt(Math.pow(x2-x1,2)+Math.pow(y2-y1,2));
		
		return result;
	}
	
	public void setNearestPointReached(boolean val)
	{
		nearestPointReached=val;
	}
	
	public boolean isNearestPointReached()
	{
		return nearestPointReached;
	}
	
	/**
	 * Moves the point one step toward currentDest, or, once it is there, marks arrival and picks
	 * the next destination. With currentDest null it takes the arrival branch, where nextDestPoint
	 * places the point on the path's first point and chooses the first target.
	 */
	private void nextPoint()
	{
		if (currentDest!=null&&(frameX != currentDest.x|| frameY != currentDest.y))
		{
			if(isDestReached==true)
				isDestReached=false;
			
				
			// A tolerance of 1 pixel on each axis, because truncating the line equation can make
			// the point pass its exact coordinates.
			if((nearestPoint!=null)&&((nearestPoint.x == frameX|| nearestPoint.x == frameX-1 || nearestPoint.x == frameX+1) && (nearestPoint.y == frameY || nearestPoint.y == frameY-1 || nearestPoint.y == frameY+1)))
			{
				nearestPoint=null;
				nearestPointReached=true;
			}
			
						
			// -9999 marks a vertical line (no slope)
			if(equationSlope != -9999)
			{
			// Steps along the axis with the larger remaining distance and derives the other
			// coordinate from the line. For example, with slope 0.5, constant 10 and x moving from
			// 20 to 21, y becomes 20.5, truncated to 20.
			if(Math.abs(frameX-currentDest.x)>=Math.abs(frameY-currentDest.y))
			{	
			if( frameX<currentDest.x )	
			{
			// Each step is clamped so it cannot overshoot the destination on this axis.
			frameX+=hyperAnimDisplacement;
			if(frameX>currentDest.x)
				frameX=currentDest.x;
			if(frameY!=currentDest.y)
			frameY=(int)((frameX)*(equationSlope)+equationContant);
			}
			else if( frameX>currentDest.x )
			{
				frameX-=hyperAnimDisplacement;
				if(frameX<currentDest.x)
					frameX=currentDest.x;
				if(frameY!=currentDest.y)
			frameY=(int)((frameX)*(equationSlope)+equationContant);
			}else if(frameY<currentDest.y)
			{
				frameY+=hyperAnimDisplacement;
				if(frameY>currentDest.y)
					frameY=currentDest.y;
			}else if(frameY>currentDest.y)
			{
				frameY-=hyperAnimDisplacement;
				if(frameY<currentDest.y)
					frameY=currentDest.y;
			}
			}
			else
			{
				
				// y is the larger distance here, so x comes from the inverse line x = (y -
				// constant) / slope.
				if(frameY<currentDest.y )
				{
				frameY+=hyperAnimDisplacement;
				if(frameY>currentDest.y)
					frameY=currentDest.y;
				if(frameX!=currentDest.x)
				 frameX=(int)((frameY-equationContant)/equationSlope);
				}else if(frameY>currentDest.y)
				{
					frameY-=hyperAnimDisplacement;
					if(frameY<currentDest.y)
						frameY=currentDest.y;
					if(frameX!=currentDest.x)
						 frameX=(int)((frameY-equationContant)/equationSlope);
				}else if(frameX<currentDest.x)
				{
					frameX+=hyperAnimDisplacement;
					if(frameX>currentDest.x)
						frameX=currentDest.x;
				}else if(frameX>currentDest.x)
				{
					frameX-=hyperAnimDisplacement;
				
					if(frameX<currentDest.x)
						frameX=currentDest.x;
				}
					
			
			}
			}
			else
			{
				// A vertical leg has no slope, so only y moves.
				if(frameY<currentDest.y)
				{
					frameY+=hyperAnimDisplacement;
					if(frameY>currentDest.y)
						frameY=currentDest.y;
				}
				else if(frameY>currentDest.y)
				{
					frameY-=hyperAnimDisplacement;
					if(frameY<currentDest.y)
						frameY=currentDest.y;
				}
			}
				
			
			setDirection();
		}else
		{
			if(isDestReached==true)
				isDestReached=false;
			
		// Arrival is reported only when a destination exists.
		if(currentDest!=null)
		{
			if(isDestReached==false)
				isDestReached=true;
			
		}
			
		
				// Exact equality is used here, unlike the 1-pixel tolerance used while moving.
				if ((nearestPoint!=null)&&nearestPoint.x == frameX&& nearestPoint.y == frameY)
				{
					nearestPoint=null;
					nearestPointReached=true;
				} else
				{
					nextDestPoint();
				}
			if(currentDest!=null)
			setDirection();
			
		}
	}
	
	/**
	 * On a line path, (x,y) becomes the destination directly, and table columns 2 and 4 are
	 * searched for the column to record. On a closed path the move is routed through the junction
	 * next to the target, and the target itself is kept in nearestDest.
	 */
	public void setDestination(int x,int y)
	{
		
		if(isLinePath())
		{
			currentDest.x=x;
			currentDest.y=y;
			for(int i=2;i<6;i+=2)
			{
				if(x==localHyperAnimList[hyperAnimListRow][i]&&y==localHyperAnimList[hyperAnimListRow][i+1])
				{
					hyperAnimListCol=i;
					break;
				}
			}
			setDirection();
			return ;
		}
		// This local variable holds screen coordinates from getHyperAnimPath and hides the table
		// field in the rest of this method.
		int []localHyperAnimList=getHyperAnimPath();
		if(currentDest.x!=x||currentDest.y!=y)
		{
			int prevx,prevy;
			
			switch(hyperAnimListCol)
			{
			// With column 2 as destination, the previous point wraps to the last point of the
			// path.
			case 2:	prevx=localHyperAnimList[localHyperAnimList.length-2];
					prevy=localHyperAnimList[localHyperAnimList.length-1];
					break;
			// Path index hyperAnimListCol-4 is the pair before the current destination.
			default:prevx=localHyperAnimList[(hyperAnimListCol-2)-2];
					prevy=localHyperAnimList[(hyperAnimListCol-1)-2];
			}
		
			int currx=currentDest.x;
			int curry=currentDest.y;
			
			int destIdx;
			
			
			// Scans the first four path pairs. destIdx ends at 8 when (x,y) is not one of them.
			for(destIdx=0;destIdx<8;destIdx+=2)
			{
				if((x==localHyperAnimList[destIdx])&&(y==localHyperAnimList[destIdx+1]))
				{
					break;
				}
			}
			
		
			if(destIdx>=8)
			{
				System.out.println("Destination Not Found:::::::::::::::");
			}
			if(x==prevx&&y==prevy)
			{
				currentDest.x=x;
				currentDest.y=y;
				// Turning back toward the previous junction only needs the target and its table
				// column (path index + 2).
				hyperAnimListCol=destIdx+2;
			}else
			{
			
			switch(destIdx)
			{
			case 0:
				// Target index 0 on a closed path has neighbours at the last pair and at index 2.
				validateCurrentDest(localHyperAnimList, prevx, prevy, currx, curry,localHyperAnimList.length-2);
				validateCurrentDest(localHyperAnimList, prevx, prevy, currx, curry,2);
				break;
			case 6:
				validateCurrentDest(localHyperAnimList, prevx, prevy, currx, curry,4);
				validateCurrentDest(localHyperAnimList, prevx, prevy, currx, curry,0);
				break;
			default:
				validateCurrentDest(localHyperAnimList, prevx, prevy, currx, curry,destIdx-2);
				// The modulo wraps the upper neighbour. For example, destIdx 4 in a path of length
				// 8 has neighbours 2 and 6.
				validateCurrentDest(localHyperAnimList, prevx, prevy, currx, curry,(destIdx+2)%localHyperAnimList.length);
				
			}
			}
			nearestDest=new Point(x,y);
	
		}
			setDirection();
		
		
	}
	
	/**
	 * If the pair at col is the previous junction, the destination turns back to it. If it is the
	 * current junction, the destination stays. The loop afterwards sets hyperAnimListCol to the
	 * table column of the previous junction whether or not either test matched.
	 */
	public void validateCurrentDest(int []localHyperAnimList,int prevx,int prevy,int currx,int curry,int col)
	{
		if((localHyperAnimList[col]==prevx)&&(localHyperAnimList[col+1]==prevy))
			{
			
				currentDest.x=prevx;
				currentDest.y= prevy;
			}
			else if((localHyperAnimList[col]==currx)&&(localHyperAnimList[col+1]==curry))
			{
				currentDest.x=currx;
				currentDest.y= curry;
			}
		for(int i=0;i<8;i+=2)
			if((prevx==localHyperAnimList[i])&&(prevy==localHyperAnimList[i+1]))
			{
				hyperAnimListCol=i+2;
				break;
			}
	}
	
	/**
	 * Sets the target only. The line equation, hyperAnimListCol and direction are left as they
	 * are, so nextPoint keeps using the current slope.
	 */
	public void overrideDestination(int x,int y)
	{
		if(currentDest == null)
			currentDest = new Point(x,y);
		else
		{
			currentDest.x=x;
			currentDest.y=y;
		}
	}
	/**
	 * Drops the routed final target and chooses the next path pair as the destination.
	 */
	public void resetDestination()
	{
	
		
		nearestDest=null;
		nextDestPoint();	
	}
	
	/**
	 * Reloads the direction animation only when the heading changes, because prepareAnim restarts
	 * the frames. Strict comparisons mean a heading along one axis changes nothing. For example, a
	 * point at (10,10) heading to (50,40) picks RIGHT. Missing animations fall back in mirrored
	 * pairs: right with bottom, and left with top.
	 */
	public void setDirection()
	{
		if(currentDest!=null)
		{
			
			if(frameX<currentDest.x&&frameY<currentDest.y&&hyperAnimDirection!=RIGHT_DIRECTION)
			{
				
				animID=animIDList[RIGHT_DIRECTION];
				if(animID==-1)
				{
					animID=animIDList[BOTTOM_DIRECTION];
					hyperFlip = 1;
				}else
				hyperFlip = 0;
				hyperAnimDirection=RIGHT_DIRECTION;
				prepareAnim();
				
				
			}
			else if(frameX>currentDest.x&&frameY>currentDest.y&&hyperAnimDirection!=LEFT_DIRECTION)
			{
				animID=animIDList[LEFT_DIRECTION];
				if(animID==-1)
				{
					animID=animIDList[TOP_DIRECTION];
					hyperFlip = 1;
				}else
				hyperFlip = 0;
				hyperAnimDirection=LEFT_DIRECTION;
				prepareAnim();
				
			}
			else if(frameX<currentDest.x&&frameY>currentDest.y&&hyperAnimDirection!=TOP_DIRECTION)
			{
				animID=animIDList[TOP_DIRECTION];
				if(animID==-1)
				{
					animID=animIDList[LEFT_DIRECTION];
					hyperFlip = 1;
				}else
				hyperFlip = 0;
				hyperAnimDirection=TOP_DIRECTION;
				prepareAnim();
				
			}
			else if(frameX>currentDest.x&&frameY<currentDest.y&&hyperAnimDirection!=BOTTOM_DIRECTION)
			{
				animID=animIDList[BOTTOM_DIRECTION];
				if(animID==-1)
				{
					animID=animIDList[RIGHT_DIRECTION];
					hyperFlip = 1;
				}else
				hyperFlip = 0;
				hyperAnimDirection=BOTTOM_DIRECTION;
				prepareAnim();
				
			}
		
	
		}	
	}
	
	/**
	 * Resolves the row the same way initialize does. fps is kept unless it is still -1. The frame
	 * goes to -1 and the loop counter to 1, so the new animation starts from its first frame.
	 */
	public void prepareAnim()
	{
		if(animID != -1)
		{
			
			if(animIdx == -1)
				animIdx = animID-1;
			
			if(animIdx < 0 || animIdx > decoder.getAnimList().length -1 || decoder.getAnimList()[animIdx][0] != this.animID)
			{
				animIdx=binarySearch(decoder.getAnimList(), this.animID);
			}
			
			
			if(animIdx == -1){
				throw new IllegalArgumentException("Animation ID :"+animID +" Not Found");
			}
		
			
			
			animFrameList=decoder.getAnimFrame()[animIdx].getList();
			frameCount=animFrameList.length;
			
			if(fps==-1)
				fps=decoder.getAnimList()[animIdx][1];
			
			animFrame=-1;
			currentLoop=1;
		}
	}
	
	/**
	 * Chooses the next destination and rebuilds the line equation. The first call places the point
	 * on the row's first pair. Later calls move forward by one pair, skip -1 pairs and wrap from
	 * column 8 back to 2, so rows need at least 10 columns. flip mirrors x offsets: with posX 100
	 * and an offset of 10, x is 110 unmirrored and 90 mirrored.
	 */
	public void nextDestPoint()
	{
		if (currentDest == null)
		{
			
				hyperAnimListCol=4;
			
				if (flip == 1)
					frameX = posX - localHyperAnimList[hyperAnimListRow][hyperAnimListCol-2];
				else
					frameX = posX + localHyperAnimList[hyperAnimListRow][hyperAnimListCol-2];
				frameY = posY + localHyperAnimList[hyperAnimListRow][hyperAnimListCol-1];
		} else if(hyperAnimListCol<8)
		{
			hyperAnimListCol+=2;
			while(localHyperAnimList[hyperAnimListRow][hyperAnimListCol]==-1)
			{
				if(hyperAnimListCol<8)
					hyperAnimListCol+=2;
				else
					hyperAnimListCol=2;
			}
		}else
			hyperAnimListCol=2;
			
		// If the point already sits on the new destination, it moves on one more pair so the next
		// leg has some length.
		if ((flip == 1) && (frameX == posX
				- localHyperAnimList[hyperAnimListRow][hyperAnimListCol] && frameY == posY + localHyperAnimList[hyperAnimListRow][hyperAnimListCol + 1])
				|| (flip == 0) && (frameX == posX + localHyperAnimList[hyperAnimListRow][hyperAnimListCol] && frameY == posY
						+ localHyperAnimList[hyperAnimListRow][hyperAnimListCol + 1]))
		{
			if(hyperAnimListCol<8)
			{
				hyperAnimListCol+=2;
				
				while(localHyperAnimList[hyperAnimListRow][hyperAnimListCol]==-1)
				{
					
					if(hyperAnimListCol<8)
						hyperAnimListCol+=2;
					else
						hyperAnimListCol=2;
					
				}
			}
			else
				hyperAnimListCol=2;
		}
		
		
		// A target routed by setDestination replaces the table pair, and its column is looked up
		// among the pairs at columns 2 to 8.
		if (nearestDest!=null )
		{
		if (currentDest == null)
			currentDest = new Point();
		currentDest.x = nearestDest.x;
		currentDest.y = nearestDest.y;
		
			

			for (int i = 2; i < 10; i+=2)
			{
				if(((currentDest.x)==localHyperAnimList[hyperAnimListRow][i])&&((currentDest.y)==localHyperAnimList[hyperAnimListRow][i+1]))
					{
					 hyperAnimListCol=i;
					 break;
					}
			}
		}
					
		else if (flip == 1)
			currentDest = new Point(posX - localHyperAnimList[hyperAnimListRow][hyperAnimListCol], posY+ localHyperAnimList[hyperAnimListRow][hyperAnimListCol + 1]);
		else
			currentDest = new Point(posX + localHyperAnimList[hyperAnimListRow][hyperAnimListCol],posY + localHyperAnimList[hyperAnimListRow][hyperAnimListCol + 1]);

		if ((currentDest.x - frameX) != 0)
		{
			// frameY is a float, so the slope is not truncated. From (0,0) to (10,5) the slope is
			// 0.5 and the constant is 0.
			equationSlope = (currentDest.y - frameY) / (currentDest.x - frameX);
			equationContant = (frameY - ((equationSlope) * (frameX)));
			
		} else
		{
			equationSlope = -9999;
			equationContant = -9999;
		}

		
		
	}
	
	
	
	/**
	 * Does not change animState itself; setAnimationState calls it on stop. A timer of 0 opens the
	 * next gate at once, and currentLoop = loopCount counts a finite loop as finished.
	 */
	public void stopAnim()
	{
		animFrame=-1;
		animTimer=0;
		currentLoop = loopCount;
		
				
		
	}
	
	public void pause()
	{
		
		// While paused, render keeps drawing the current frame but does not advance it. Path
		// motion still runs.
		setAnimationState(STATE_PAUSED);
		
	}
	

	public void resume()
	{
		
		// Has no effect on a stopped animation, because setAnimationState rejects any value other
		// than STATE_READY from the stopped state.
		setAnimationState(STATE_PLAYING);
		
	}

	/**
	 * Restarts at the first frame on the next advance without touching animState.
	 */
	public void reset()
	{
		animFrame=-1;
		animTimer=0;
		currentLoop = 1;
	}
	
	

	public void setXCubeSprite(XCubeSprite sprite)
	{
		mXCubeSprite = sprite;
	}

	public XCubeSprite getXCubeSprite()
	{
		return mXCubeSprite;
	}

	/**
	 * The argument order is right, left, up, down, which is not the order of the direction
	 * constants.
	 */
	public void setAnimIDList(int rightWard,int leftWard,int upWard,int downWard)
	{
		animIDList=new int[4];
		animIDList[RIGHT_DIRECTION]=rightWard;
		animIDList[TOP_DIRECTION]=upWard;
		animIDList[LEFT_DIRECTION]=leftWard;
		animIDList[BOTTOM_DIRECTION]=downWard;
		
	}
	
	/**
	 * Returns false only when the animation is stopped and value is not STATE_READY. From any
	 * other state every value is accepted: STATE_STOPPED also runs stopAnim, and STATE_READY also
	 * runs reset. For example, going from paused to ready restarts at the first frame.
	 */
	public boolean setAnimationState(byte value)
	{
		boolean status=false;
		
		if(animState == STATE_STOPPED && value == STATE_READY)
		{
			reset();
			animState = STATE_READY;
			status=true;
		}else if(animState != STATE_STOPPED)
		{
			
			if(value == STATE_STOPPED)
			{
				stopAnim();
				animState = STATE_STOPPED;
				
			}else if(value == STATE_READY)
			{
				reset();
				animState = STATE_READY;
			}
			
			
			animState = value;
			
			status=true;
			
		}
		
		return status;
	}
	
	public byte getAnimationState()
	{
		return animState;
	}
	
	

	
	/**
	 * Pixels moved per path tick. As a byte it cannot exceed 127.
	 */
	public void setHyperAnimDisplacement(byte value)
	{
		hyperAnimDisplacement=value;
	}
	
	public byte getHyperAnimDisplacement()
	{
		return hyperAnimDisplacement;
	}	
	
	/**
	 * The timer is cleared so the next render advances at once, and hyperFlip is cleared because a
	 * directly chosen animation is not a mirrored fallback.
	 */
	public void setAnimID(final int id)
	{
		animID = id;
		animTimer=0;
		hyperFlip=0;
		prepareAnim();	
	}
	
	
	public void resetAnimID()
	{
		// Clears the direction so setDirection reloads the animation for the current heading. If
		// the heading runs along one axis, animID stays -1, and render only moves the point until
		// a diagonal heading appears.
		if(hyperAnim== 1)
		{
			animID=-1;
			hyperAnimDirection=-1;
			setDirection();
			animTimer=0;
			
			
		}
		
		
		
	}
	
	public void setAutoAlign(boolean val)
	{
		autoAlign = val;
	}
	public boolean getAutoAlign()
	{
		return autoAlign;
	}
	
	public boolean isDestinationReached()
	{
		return isDestReached;
	}
	
	public void setHyperAnimDirection(byte direction)
	{
		hyperAnimDirection = direction;
	}
	
	public int getHyperAnimDirection()
	{
		return hyperAnimDirection;
	}	
	
	public int getAnimID()
	{
		return animID;
	}	

	/**
	 * Path mode only. setPosX runs before flip is updated, so getPosX still reads the old flip.
	 * For example, going from unflipped to flipped with posX 100 and width 40 sets posX to 140,
	 * which getPosX then reports as 100.
	 */
	public void setFlip(byte flip,int frameWidth)
	{
		if(hyperAnim==1)
		{
			if(flip==1)
			{
				setPosX(getPosX()+frameWidth);
			}else
			{
				setPosX(getPosX());
				
			}
		}
		
		this.parentFrameWidth=frameWidth;
		this.flip = flip;
	}
	public byte getFlip()
	{
		return flip;
	}	
	
	public void setHyperFlip(byte value)
	{
		hyperFlip=value;
	}
	
	public byte getHyperFlip()
	{
		return hyperFlip;
	}
	

	/**
	 * Switches the play direction and realigns the origin so the first frame drawn lands on the
	 * position: frame 0's offsets going forward, the last frame's going backward. The ready state
	 * then restarts playback.
	 */
	public void toggleReverseAnim()
	{
		
		if(reverseAnim == 1)
		{
			reverseAnim = 0;
			
			if(displacementX==-1&&displacementY==-1)
			{
			frameX=posX-animFrameList[0][1];
			frameY=posY-animFrameList[0][2];
			}	
			
		}
		else
		{
			reverseAnim = 1;
			if(displacementX==-1&&displacementY==-1)
			{
			frameX=posX-animFrameList[frameCount-1][1];
			frameY=posY-animFrameList[frameCount-1][2];
			}
		}
	
		
		this.setAnimationState(STATE_READY);
	}	
	
	public void setReverseAnim()
	{
		
		// Aligns the origin with the last frame, which is the first frame shown in reverse.
		reverseAnim = 1;
		
		if(displacementX==-1&&displacementY==-1)
		{
		frameX=posX-animFrameList[frameCount-1][1];
		frameY=posY-animFrameList[frameCount-1][2];
		}

		
		this.setAnimationState(STATE_READY);
	}	
	
	public void resetReverseAnim()
	{
		
		// Aligns the origin with frame 0 again.
		reverseAnim = 0;
		
		if(displacementX==-1&&displacementY==-1)
		{
		frameX=posX-animFrameList[0][1];
		frameY=posY-animFrameList[0][2];
		}

		
		this.setAnimationState(STATE_READY);
	}	
	
	
	public boolean getReverseAnim()
	{
		
		return reverseAnim==1;
		
	}	
	
	/**
	 * The value must be -1 or a valid index, because the frame getters index animFrameList with
	 * it.
	 */
	public void setCurrentFrame(int frame)
	{
		animFrame = frame;
	}
	
	public int getCurrentFrameIdx()
	{
		return animFrame;

	}
	
	public int getCurrentFrameID()
	{
		// Returns -1 before the first advance or after a stop that does not keep the frame
		// visible.
		return (animFrame != -1)?animFrameList[animFrame][0]:-1;
	}
	
	public int getCurrentFrameWidth()
	{
		return (animFrame != -1)?mXCubeSprite.getDecoder().getFrameWidth(animFrameList[animFrame][0]):-1;
	}
	
	public int getCurrentFrameHeight()
	{
		return (animFrame != -1)?mXCubeSprite.getDecoder().getFrameHeight(animFrameList[animFrame][0]):-1;
		
	}
	
	
	public Point getCurrentDest()
	{
		return currentDest;
	}
	
	public int getFrameCount()
	{
		return frameCount;
	}
	
	
	public void setFPS(int localfps)
	{
		fps = localfps;
	}
	
	public int getFPS()
	{
		return fps;
	}	
	
	
	/**
	 * The row is found by a linear scan for the pair (frameID, row) in columns 0 and 1. A row of
	 * -1 means no match.
	 */
	public void setHyperAnim(XCubeSprite xcubeSprite,int frameID,int row)
	{
		if(bindedFrameID==-1||bindedRow==-1)
		{

			bindedFrameID=frameID;
			bindedRow=row;
			localHyperAnimList=xcubeSprite.getDecoder().gethyperAnimList();
			hyperAnim = 1;
			hyperAnimListRow = search(localHyperAnimList, frameID, row);
		}
		
	}	
	
	
	public int getBindedFrameID()
	{
		return bindedFrameID;
	}
	
	
	public int getBindedRow()
	{
		return bindedRow;
	}
	
	
	
	/**
	 * Uses row 0 of the given table. The bound ids are not set, so a later setHyperAnim can still
	 * bind.
	 */
	public void setAnimPath(int [][]path)
	{
		localHyperAnimList=path;
		
		hyperAnim = 1;
		hyperAnimListRow = 0;
	}
	
	public void setZeroDisplacement()
	{
		zeroDisplacement = 1;
	}
	
	public void resetZeroDisplacement()
	{
		zeroDisplacement = 0;
	}
	
	public byte getZeroDisplacement()
	{
		return zeroDisplacement;
	}	
	
	public byte getHyperAnim()
	{
		return hyperAnim;
	}	
	
	
	public void setVisibileAfterStop(boolean value)
	{
		visibileAfterStop=value;
	}
	
	
	
	public boolean getVisibileAfterStop()
	{
		return visibileAfterStop;
	}
	
	
	public void toggleVisibility()
	{
		visibileAfterStop = !visibileAfterStop;
	}
	

	/**
	 * In path mode, clearing currentDest makes the next tick restart the path from its first point
	 * relative to the new position, and prepareAnim restarts the frames. In offset mode, the
	 * origin is aligned with the first frame shown in the current play direction.
	 */
	public void setPosX(int x)
	{
		posX=x;

		frameX=posX;	
		
		if(hyperAnim == 1)
		{	
			animTimer=0;
			currentDest=null;
			prepareAnim();	
			
		}else if(displacementX==-1&&reverseAnim==0)
			frameX=posX-animFrameList[0][1];
		else if(displacementX==-1&&reverseAnim==1)
			frameX=posX-animFrameList[frameCount-1][1];
		
	}		
	
	public int getPosX()
	{
		
		// Undoes the shift that setFlip adds in flipped path mode.
		if(hyperAnim == 1 && flip == 1)
			return posX-parentFrameWidth;
		else 
			return posX;
		
	}	

	
	public void setFrameX(float x)
	{
	
		frameX=x;

	}		
	
	public void setFrameY(float y)
	{
	
		frameY=y;

	}		
	
	/**
	 * Returns the screen left edge of the current frame, or 0 when there is none. In path mode
	 * this is the point minus half the width. For example, frameX 200 and width 50 give 175. In
	 * offset mode the frame's x offset is added.
	 */
	public float getFrameX()
	{
		
		if(animFrame==-1)
			return 0;
		
		if(hyperAnim == 1)
			return  frameX-mXCubeSprite.getDecoder().getFrameWidth(animFrameList[animFrame][0])/2;
		else if(displacementX==-1&&animFrame!=-1)
			return frameX+animFrameList[animFrame][1];
		else
			return frameX;
		
	}
	
	/**
	 * Returns the origin minus the feet point, or the raw origin when no feet point exists.
	 */
	public float getFeetCenteredFrameX()
	{
		Point feetPoint = getFeetCenterPoint();
		if(getFeetCenterPoint() != null)
			return frameX - feetPoint.x;
		else
			return frameX;
	}	
	
	public float getFrameY()
	{
		if(animFrame==-1)
			return 0;
		// In path mode frameY is the frame's bottom, so the full height is subtracted.
		if(hyperAnim == 1)
			return  frameY-mXCubeSprite.getDecoder().getFrameHeight(animFrameList[animFrame][0]);
		else if(displacementY==-1&&animFrame!=-1)
			return frameY+animFrameList[animFrame][2];
		else
			return frameY;
		
	}
	
	public float getFeetCenteredFrameY()
	{
		Point feetPoint = getFeetCenterPoint();
		if(getFeetCenterPoint() != null)
			return frameY - feetPoint.y;
		else
			return this.frameY;
	}	
	
	/**
	 * Returns -1 outside path mode.
	 */
	public float getHyperFrameX()
	{
		
		if(hyperAnim==1)
			return frameX;
		else
			return -1;
		
		
	}	
	
	public float getHyperFrameY()
	{
		
		if(hyperAnim==1)
			return frameY;
		else
			return -1;
		
		
	}	
	
	/**
	 * Same rules as setPosX, applied to y.
	 */
	public void setPosY(int y)
	{
		posY=y;
		frameY=posY;
		if(hyperAnim == 1)
		{	
			animTimer=0;
			currentDest=null;
			prepareAnim();		
		}else if(displacementY==-1&&reverseAnim==0)
			frameY=posY-animFrameList[0][2];
		else if(displacementY==-1&&reverseAnim==1)
			frameY=posY-animFrameList[frameCount-1][2];
			
	}
	
	public int getPosY()
	{
		return posY;
		
	}	


	/**
	 * Realigns using frame 0's offset, whatever the play direction.
	 */
	public void setDisplacementX(int x)
	{
		displacementX = x;		
		if(displacementX == -1)
			frameX=posX-animFrameList[0][1];
		else
			frameX=posX;
	}
	
	public int getDisplacementX()
	{
		return displacementX;
	}	
	
	
	/**
	 * Realigns using frame 0's offset, whatever the play direction.
	 */
	public void setDisplacementY(int y)
	{
		
		displacementY = y;
		if(displacementY == -1)
			frameY=posY-animFrameList[0][2];
		else
			frameY=posY;
	}
	
	public int getDisplacementY()
	{
		return displacementY;
	}	
	
	public int getAnimIdx()
	{
		return animIdx;
	}
	public void setLoopCount(int value)
	{
		loopCount=value;
	}
	
	public int getLoopCount()
	{
		return loopCount;
	}	
	
	public void setCurrentLoop(int value)
	{
		currentLoop=value;
	}
	
	public int getCurrentLoop()
	{
		return currentLoop;
	}	
	
	public long getAnimTimer()
	{
		return animTimer;
	}
	
	public int [][] getAnimFrameList()
	{
		return animFrameList;
	}
	
	/**
	 * Column 6 is the third point's x, so -1 there means the path has only two points.
	 */
	public boolean isLinePath()
	{
		 return (localHyperAnimList[hyperAnimListRow][6]==-1);
	}
	
	
	/**
	 * Turns the bound row into screen coordinates, dropping the two key columns and mirroring x
	 * when flip is 1. For example, a row of keys followed by 10,0,20,5,-1,-1,-1,-1 with posX 100
	 * and posY 50 gives {110,50,120,55}. Only the first col entries are copied, so -1 pairs are
	 * expected only at the end. Returns null outside path mode.
	 */
	public int[] getHyperAnimPath()
	{
		if(hyperAnim==1)
		{
		int []path=new int [8];
		int col=0;
		for(int i=2;i<localHyperAnimList[hyperAnimListRow].length;i++)
		{
			
		
		if(localHyperAnimList[hyperAnimListRow][i]==-1)
			path[i-2]=-1;
		else
		{
			
			if(i%2==0)
			{
			switch (flip)
			{
				case 0:
					path[i-2]=posX+localHyperAnimList[hyperAnimListRow][i];
					break;
				case 1:
					path[i-2]=posX-localHyperAnimList[hyperAnimListRow][i];
					break;
			}
			}
			else
				path[i-2]=posY+localHyperAnimList[hyperAnimListRow][i];
			
			col++;	
		}
		
		}
		int []cpath=new int[col];
			
		for(int i=0;i<cpath.length;i+=2)
		{
			cpath[i]=path[i];
			cpath[i+1]=path[i+1];

		}
			
		
		return cpath;
		}
		else 
			return null;
		
		}
	
	
	
	/**
	 * Interpolation search over an ascending, non-empty array. It probes where the value should
	 * fall proportionally: finding 5 in {1,3,5,7} gives mid 0 + (5-1)*3/(7-1) = 2. A one-element
	 * array skips the loop and checks index 0. Returns -1 when the value is absent.
	 */
	public int binarySearch(int [] list,int toFind)
	{
		
		int low = 0;
		 int high = list.length - 1;

		 if(low != high)
			 while (list[low] <= toFind && list[high] >= toFind) {
				 int mid = low + ((toFind - list[low]) * (high - low)
					/ (list[high] - list[low]));
					
				if (list[mid] < toFind) {
		
					low = mid + 1;
				} else if (list[mid] > toFind) {
		
					high = mid - 1;
				} else {
					return mid;
				}
			 }
		 return ((list[low] == toFind)? low: -1);
		 
	}
	

	
	
	/**
	 * Same search keyed on column 0 of each row, as used for the decoder's animation table.
	 */
	public int binarySearch(int [][] list,int toFind)
	{
		
		int low = 0;
		 int high = list.length - 1;

		 if(low != high)
			 while (list[low][0] <= toFind && list[high][0] >= toFind) {
				 int mid = low + ((toFind - list[low][0]) * (high - low)
					/ (list[high][0] - list[low][0]));
					
				if (list[mid][0] < toFind) {
		
					low = mid + 1;
				} else if (list[mid][0] > toFind) {
		
					high = mid - 1;
				} else {
					return mid;
				}
			 }
		 return ((list[low][0] == toFind)? low: -1);
	}
	
	
	
	/**
	 * Linear scan that returns the first row whose columns 0 and 1 match, or -1 when the list is
	 * null or has no match.
	 */
	public int search( int[][] list, int key1,int key2)
	{
		if( list != null)
		{
			for( int i = 0; i < list.length; i ++)
			{
				if (list[i][0] == key1 && list[i][1] == key2 )
					return i;
				
			}
			return -1;
		}
		else{
			
			return -1;
		}
		
	}
	
	
	
	@Override
	public XCubeAnimation clone()
	{
		XCubeAnimation clone =null;
		try {
			clone=(XCubeAnimation) super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return clone;
	}	
	
}
