package com.quavevia.util.map;

import com.quavevia.util.anim.XCubeAnimation;

/**
 * One placed tile of the map file: where it stands (world pixels), which sprite of the map's
 * sprite list it uses, and the module, frame or anim it draws (0 means unset).
 */
public class MapGrid {

	private int x;
	private int y;
	private int spriteId;
	private int moduleId;
	private int frameId;
	private int animId;
	private XCubeAnimation anim;

	/**
	 * The arguments follow the grid tag's attribute order: sprite, module, frame, anim, x, y.
	 */
	public MapGrid(int spriteId, int moduleId, int frameId, int animId, int x, int y) {
		this.spriteId = spriteId;
		this.moduleId = moduleId;
		this.frameId = frameId;
		this.animId = animId;
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getSpriteId() {
		return spriteId;
	}

	public int getModuleId() {
		return moduleId;
	}

	public int getFrameId() {
		return frameId;
	}

	public int getAnimId() {
		return animId;
	}

	public XCubeAnimation getAnim() {
		return anim;
	}

	/**
	 * Attached after construction, and null until then.
	 */
	public void setAnim(XCubeAnimation anim) {
		this.anim = anim;
	}
}
