/*
 * Provides a single orthographic game camera whose zoom factor scales the visible area, driven by
 * touch gestures and scripted moves. For pinch gestures, zoomType compares the distance between
 * two touch events with the previous distance, then updateZoomingCamera rescales and recentres.
 * Drags go through updatePanningCamera, and both paths end in adjustCamera, which clamps the
 * position to bounds read from the game map. After setDestination, repeated moveToDestination
 * calls either jump to the target or, in slow motion, walk there one step per call.
 */
package com.quavevia.util.camera;

import android.graphics.PointF;
import android.util.FloatMath;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.quavevia.fairytale.SocialGame;
import com.quavevia.fairytale.interfaces.IGameCamera;
import com.quavevia.util.input.GameTouchEvent;
import com.quavevia.util.map.GameMap;

public class GameCamera extends Camera implements IGameCamera {

	SocialGame game;
	private static GameCamera camera = null;
	private int deepPointCol, deepPointRow;
	public static float ZOOM_MIN, ZOOM_REGULAR, ZOOM_MAX;
	/**
	 * Initialised from ZOOM_REGULAR before initializeZoomValues runs, so it starts at 0; the
	 * constructor then sets it to 1.
	 */
	private float zoom = ZOOM_REGULAR;
	public static float prev_zoom = ZOOM_REGULAR;
	private boolean updateViewPort = true;
	private final Vector3 tmp = new Vector3();
	

	/**
	 * Distance between the two touch events at the previous zoomType call, starting at 0.
	 */
	private float prev_dist;
	private static boolean slowMotion = false;

	private GameCamera(SocialGame game) {
		this.game = game;
		this.near = 0;
		this.viewportWidth = Gdx.graphics.getWidth();
		this.viewportHeight = Gdx.graphics.getHeight();
		this.near = 0;
		initializeZoomValues();
		setZoom(1f);
		prev_zoom = getZoom();
	}

	/**
	 * Lazily creates the single instance; the game argument is ignored on every later call.
	 */
	public static GameCamera instance(SocialGame game) {
		if (camera == null) {
			camera = new GameCamera(game);
		}
		return camera;
	}

	/**
	 * The projection has top 0 and bottom at the scaled height, so y grows downward as in screen
	 * coordinates. The visible area is the viewport times zoom; e.g. zoom 0.7 on a 1280-wide
	 * screen shows 896 world units.
	 */
	@Override
	public void update() {
		// x right left
		// y bottom top
		projection.setToOrtho(0, zoom * viewportWidth, zoom * viewportHeight, 0, Math.abs(near), Math.abs(far));
		view.setToLookAt(position, tmp.set(position).add(direction), up);
		combined.set(projection);
		Matrix4.mul(combined.val, view.val);
		invProjectionView.set(combined);
		Matrix4.inv(invProjectionView.val);
		frustum.update(combined);
	}
	
	@Override
	public void update(boolean updateFrustum) {
		
		
	}

	/**
	 * A larger zoom shows more of the map, so ZOOM_MIN is the largest value and ZOOM_MAX the
	 * smallest. The three 1280-wide sizes share one set, and every other size gets another.
	 */
	private void initializeZoomValues() {

		if (viewportWidth == 1280 && viewportHeight == 752) {

			ZOOM_MIN = 1.2f;
			ZOOM_REGULAR = 0.7f;
			ZOOM_MAX = 0.5f;
		} else if (viewportWidth == 1280 && viewportHeight == 800) {

			ZOOM_MIN = 1.2f;
			ZOOM_REGULAR = 0.7f;
			ZOOM_MAX = 0.5f;
		} else if (viewportWidth == 1280 && viewportHeight == 960) {

			ZOOM_MIN = 1.2f;
			ZOOM_REGULAR = 0.7f;
			ZOOM_MAX = 0.5f;
		} else {
			ZOOM_MIN = 1.5f;
			ZOOM_REGULAR = 1.0f;
			ZOOM_MAX = 0.5f;
		}

		
	}

	public float getViewportWidth() {
		return viewportWidth;
	}

	public float getViewportHeight() {
		return viewportHeight;
	}

	public void updateZoom(float zoomValue) {
		zoom = zoom + (zoomValue);
	}

	public void setZoom(float zoomValue) {
		zoom = zoomValue;
	}

	public float getZoom() {
		return zoom;
	}

	/**
	 * Every position change flags the viewport for refresh; only setUpdateViewPort(false) clears
	 * the flag.
	 */
	public void setPosition(float x, float y, float z) {
		position.set(x, y, z);
		setUpdateViewPort(true);
	}

	public Vector3 getPostion() {
		return camera.position;
	}

	/**
	 * ZOOM_MIN and ZOOM_MAX bound the result, and the camera shifts by half the change in visible
	 * size so the view stays centred. E.g. width 1280 going from zoom 1.0 to 1.1 grows the view by
	 * 128, so x moves left by 64.
	 */
	public void updateZoomingCamera(GameTouchEvent evt, GameTouchEvent pre_evt) {
		float delta_w, delta_h;
		byte zoomType = zoomType(evt, pre_evt);

		switch (zoomType) {
		case 0: // ZoomOut
			setZoom(getZoom() + (ZOOM_FACTOR));
			if (getZoom() >= ZOOM_MIN) {
				setZoom(ZOOM_MIN);
			}

			delta_w = ((viewportWidth * getZoom()) - (viewportWidth * prev_zoom)) / 2.0f;
			delta_h = ((viewportHeight * getZoom()) - (viewportHeight * prev_zoom)) / 2.0f;
			// If the map bounds cannot be read, the zoom reverts to its previous value.
			if(!adjustCamera((position.x - delta_w), (position.y - delta_h))){
				setZoom(prev_zoom);
			}
			break;

		case 1: // ZoomIn
			setZoom(getZoom() - ZOOM_FACTOR);
			if (getZoom() <= ZOOM_MAX) {
				setZoom(ZOOM_MAX);
			}
			delta_w = ((viewportWidth * prev_zoom) - (viewportWidth * getZoom())) / 2.0f;
			delta_h = ((viewportHeight * prev_zoom) - (viewportHeight * getZoom())) / 2.0f;
			if(!adjustCamera((position.x + delta_w), (position.y + delta_h))){
				setZoom(prev_zoom);
			}
			break;

		case 2: // Reset

		}
		// Recorded even in the reset case, so the next zoom delta is measured from here.
		prev_zoom = getZoom();
	}

	public void updatePanningCamera(GameTouchEvent evt, GameTouchEvent pre_evt) {

		float camera_x = position.x;
		float camera_y = position.y;
		int x1 = evt.getX();
		int x2 = pre_evt.getX();
		int y1 = evt.getY();
		int y2 = pre_evt.getY();
		// Moves the camera opposite to the finger so the map follows it, one world unit per pixel
		// at every zoom; e.g. a drag 10 px right changes x by -10.
		camera_x = camera_x + (x2 - x1);
		camera_y = camera_y + (y2 - y1);
		adjustCamera(camera_x, camera_y);
	}

	/**
	 * Clamps the requested top-left position to the bounds of the unlocked map area. Returns true
	 * only when none of the map lookups gave -1 and the position was set; otherwise the camera
	 * stays where it was.
	 */
	public boolean adjustCamera(float camera_x, float camera_y) {

		boolean adjusted = false;
		int leftWardMaxPanning;
		int rightWardMaxPanning;
		int topWardMaxPanning;
		int bottomWardMaxPanning;
		int deltaConst = 340;
		deepPointRow = GameMap.getCurrExpansionDeepPointRow();
		deepPointCol = GameMap.getCurrExpansionDeepPointCol();

		// Below row 49 the deep point is pushed 10 rows and 10 columns outward, and the later
		// checks test that bumped row.
		if (deepPointRow < 49) {
			deepPointRow = GameMap.getCurrExpansionDeepPointRow() + 10;
			deepPointCol = GameMap.getCurrExpansionDeepPointCol() + 10;
		}
		if (game.map.isLeftBlockUnlocked() && deepPointRow < 49) {
			leftWardMaxPanning = game.map.getX(0, deepPointCol + 10);
		} else {
			leftWardMaxPanning = game.map.getX(0, deepPointCol);
		}
		if (leftWardMaxPanning != -1) {
			if (game.map.isRightBlockUnlocked() && deepPointRow < 49) {
				// The 52 is added after the -1 check, so a failed lookup here is still caught.
				rightWardMaxPanning = game.map.getX(deepPointRow + 10, 0);
			} else {
				rightWardMaxPanning = game.map.getX(deepPointRow, 0);
			}
			if (rightWardMaxPanning != -1) {
				rightWardMaxPanning += 52;
				if (game.map.isTopBlockUnlocked()) {
					if (deepPointRow < 49 && deepPointCol < 49) {
						topWardMaxPanning = game.map.getY(deepPointRow + 10, deepPointCol + 10);
					} else {
						topWardMaxPanning = game.map.getY(deepPointRow, deepPointCol) - deltaConst / 2;
					}
				} else if (GameMap.getCurrExpansionDeepPointRow() == 49) {
					topWardMaxPanning = game.map.getY(deepPointRow, deepPointCol) - deltaConst / 2;
				} else {
					topWardMaxPanning = game.map.getY(deepPointRow, deepPointCol);
				}
				if (topWardMaxPanning != -1) {
					bottomWardMaxPanning = game.map.getMapHeight() + deltaConst;
					if (bottomWardMaxPanning != -1) {

						// The left bound wins over the right when the view is wider than the
						// range. E.g. a right bound of 2000, width 1280 and zoom 1 cap x at 720.
						if (camera_x < leftWardMaxPanning) {
							camera_x = leftWardMaxPanning;
						} else if (((viewportWidth * getZoom()) + camera_x) > rightWardMaxPanning) {
							camera_x = rightWardMaxPanning - (viewportWidth * getZoom());
						}

						// adjust for y position
						if (camera_y < topWardMaxPanning) {
							camera_y = topWardMaxPanning;
						} else if (((viewportHeight * getZoom()) + camera_y) > bottomWardMaxPanning) {
							camera_y = bottomWardMaxPanning - (viewportHeight * getZoom());
						}

						setPosition(camera_x, camera_y, 0);
						adjusted = true;
					}
				}
			}
		}
		return adjusted;
	}

	private float distance(GameTouchEvent event, GameTouchEvent preEvent) {
		float distance;
		if (preEvent == null) {
			distance = 0;
		} else {
			float x = event.getX() - preEvent.getX();
			float y = event.getY() - preEvent.getY();
			distance = FloatMath.sqrt((x * x) + (y * y));
		}
		return distance;
	}

	private byte zoomType(GameTouchEvent event, GameTouchEvent preEvent) {
		float dist = distance(event, preEvent);
		byte type = 2; // reset
		// Touch points spreading apart means zoom in, closing means zoom out, and an unchanged
		// distance means reset.
		if (dist > prev_dist)
			type = 1; // zoom In
		if (dist < prev_dist) {
			type = 0; // zoom Out
		}
		// Panning an event against itself adds no movement, so this only re-clamps the current
		// position through adjustCamera.
		updatePanningCamera(event, event);
		prev_dist = dist;
		return type;
	}

	public static void setSlowMotion(boolean isSlowMotion) {
		slowMotion = isSlowMotion;
	}

	public static boolean isSlowMotion() {
		return slowMotion;
	}

	private float destX, destY, destZ, equationSlope, equationContant;

	/**
	 * Returns false only while a slow-motion walk is still short of the target. A jump, an arrival
	 * or being already at the target returns true, and arrival also turns slow motion off.
	 */
	public boolean moveToDestination() {
		boolean isMapPanned = true;
		if (camera.getPostion().x != destX || camera.getPostion().y != destY || camera.getPostion().z != destZ) {
			if (GameCamera.isSlowMotion()) {
				PointF nextPoint = nextPoint(camera.getPostion().x, camera.getPostion().y);
				camera.setPosition(nextPoint.x, nextPoint.y, 0);
				if (nextPoint.x == destX && nextPoint.y == destY) {
					setSlowMotion(false);
				}
				else{
					isMapPanned = false;
				}
			} else {
				setPosition(destX, destY, destZ);
			}
		} 
		
		return isMapPanned;
	}

	public void setDestination(float destX, float destY, float destZ) {
		this.destX = destX;
		this.destY = destY;
		this.destZ = destZ;
		// Slope and intercept of the line from the current position to the destination, used by
		// nextPoint. This is float division, so equal x values give an infinite or NaN slope
		// rather than an exception.
		this.equationSlope = (this.destY - getPostion().y) / (this.destX - getPostion().x);
		this.equationContant = destY - equationSlope * destX;
	}

	public float getDestX() {
		return destX;
	}

	public float getDestY() {
		return destY;
	}

	public float getDestZ() {
		return destZ;
	}

	/**
	 * Steps SLOW_MOTION_INTERVAL along the axis with more distance left, six units more while that
	 * distance exceeds SLOW_MOTION_RADIUS. It clamps at the destination and recomputes the other
	 * coordinate from the line, truncated to an int.
	 */
	private PointF nextPoint(float x, float y) {
		int decrement = SLOW_MOTION_INTERVAL;
		if (equationSlope != -9999) {
			if (Math.abs((x - destX)) >= Math.abs((y - destY))) {

				if (Math.abs(x - destX) > SLOW_MOTION_RADIUS)
					decrement = decrement + 6;

				if (x < destX) {
					x = x + decrement;

					if (x > destX)
						x = destX;

					if (y != destY) {
						y = (int) ((equationSlope) * x + equationContant);
					}
				} else if (x > destX) {
					x = x - decrement;

					if (x < destX)
						x = destX;

					if (y != destY) {
						y = (int) ((equationSlope) * x + equationContant);
					}
				} else {
					if (y < destY) {
						y = y + decrement;

						if (y > destY)
							y = destY;
					} else if (y > destY) {
						y = y - decrement;

						if (y < destY)
							y = destY;
					}
				}
			} else {
				if (Math.abs(y - destY) > SLOW_MOTION_RADIUS)
					decrement = decrement + 6;

				if (y < destY) {
					y = y + decrement;

					if (y > destY)
						y = destY;

					if (x != destX) {
						x = (int) ((y - equationContant) / equationSlope);
					}
				} else if (y > destY) {
					y = y - decrement;

					if (y < destY)
						y = destY;

					if (x != destX) {
						x = (int) ((y - equationContant) / equationSlope);
					}
				} else {// horizantal
					if (x < destX) {
						x = x + decrement;

						if (x > destX)
							x = destX;
					} else if (x > destX) {
						x = x - decrement;

						if (x < destX)
							x = destX;
					}
				}
			}
		} else {// vertical line
			if (Math.abs(y - destY) > SLOW_MOTION_RADIUS)
				decrement = decrement + 6;

			if (y < destY) {
				y = y + decrement;

				if (y > destY)
					y = destY;
			} else if (y > destY) {
				y = y - decrement;

				if (y < destY)
					y = destY;
			}
		}

		return new PointF(x, y);

	}

	public boolean isUpdateViewPort() {
		return updateViewPort;
	}

	public void setUpdateViewPort(boolean updateViewPort) {
		this.updateViewPort = updateViewPort;
	}
}
