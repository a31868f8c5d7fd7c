/*
 * Computes one step of a straight-line walk from a current point toward a destination and writes
 * it into a caller-supplied PointF. The caller can feed each result back in on the next call until
 * the point reaches the destination.
 */
package com.quavevia.util.anim;

import android.graphics.PointF;

/**
 * This Class Creates line path between
 * given two points
 *
 */
public class LinePathGenerator
{
	/**
	 * Steps displacement units along whichever axis has more distance left, clamped so the point
	 * never passes the destination. The other coordinate is derived from the line y = slope*x +
	 * constant through both points; e.g. (0,0) toward (10,5) with displacement 4 gives (4,2).
	 */
	public static void nextpoint(float currentX, float currentY,float currDestX,float currDestY,int displacement,PointF resultValue) 
	{
		float equationSlope;
		float equationConstant;
		int decrement=displacement;
		// Equal points return early, which also keeps the slope computation from dividing zero by
		// zero.
		if(currentX==currDestX&&currentY==currDestY)
		{
			resultValue.x=currentX;
			resultValue.y=currentY;
			return;
		}
		else{
			if((currDestX-currentX)==0){
				// -9999 marks a vertical line, where the slope is undefined; such lines move only
				// in y.
				equationSlope = -9999;
				equationConstant = -9999;
			}else{
				equationSlope=(currDestY-currentY)/(currDestX-currentX);
				equationConstant=currentY-equationSlope*currentX;
			}
		}
		if (equationSlope != -9999){
			if(Math.abs((currentX-currDestX))>=Math.abs((currentY-currDestY))){
				if (currentX < currDestX){
					currentX = currentX+decrement;
					if(currentX>currDestX){
						currentX=currDestX;
					}
					if (currentY != currDestY){
						currentY = equationSlope*currentX+equationConstant;
					}
				}else if (currentX > currDestX){
					currentX = currentX-decrement;
					if(currentX<currDestX){
						currentX=currDestX;
					}
					if (currentY != currDestY){
						currentY = equationSlope*(currentX)+equationConstant;
					}
				}else{		// vertical
					if (currentY < currDestY){
						currentY = currentY+decrement;
						if(currentY>currDestY){
							currentY=currDestY;
						}
					}else if (currentY > currDestY){
						currentY = currentY-decrement;
						if(currentY<currDestY){
							currentY=currDestY;
						}
					}
				}
			}else{
				// Here y has more distance left, so y takes the step and x is solved back from the
				// line, which keeps steep lines from jumping far in y per call.
				if (currentY < currDestY){
					currentY = currentY+decrement;
					if(currentY>currDestY){
						currentY=currDestY;
					}
					if (currentX != currDestX){
						currentX = (currentY-equationConstant)/equationSlope;
					}
				}else if (currentY > currDestY) {
					currentY = currentY-decrement;
					if(currentY<currDestY){
						currentY=currDestY;
					}
					if (currentX != currDestX){
						currentX = (currentY-equationConstant)/equationSlope;
					}
				}else{//horizantal
					if (currentX < currDestX){
						currentX = currentX+decrement;
						if(currentX>currDestX){
							currentX=currDestX;
						}
					}else if (currentX > currDestX) {
						currentX = currentX-decrement;
						if(currentX<currDestX){
							currentX=currDestX;
						}
					}
				}
			}
		}else{	//vertical line
			if (currentY < currDestY){
				currentY = currentY+decrement;
				if(currentY>currDestY){
					currentY=currDestY;
				}
			}else if (currentY > currDestY) {
				currentY = currentY-decrement;
				if(currentY<currDestY){
					currentY=currDestY;
				}
			}
		}
		resultValue.x=currentX;
		resultValue.y=currentY;
	}
}
