package com.quavevia.util.anim;

import java.io.File;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * A sprite: the tables of name.sprite (SpriteDecoder) and the image name.png they cut from.
 * Internal names are packaged assets, others lie under .FTC/assets on external storage. Positions
 * are the top left corner in the game's y-down batches.
 */
public class XCubeSprite {

	private String imageName;
	private SpriteDecoder decoder;
	private Texture texture;
	/**
	 * Full opacity until setAlpha. The value stays in force for every later draw of this sprite.
	 */
	private short alpha = 255;

	/**
	 * Both files use the same isInternal flag. An external name "hud" resolves to
	 * .FTC/assets/hud.png on external storage.
	 */
	public XCubeSprite(String name, boolean isInternal) {
		imageName = name;
		decoder = new SpriteDecoder();
		decoder.decode(name + ".sprite", isInternal);
		FileHandle image = isInternal ? Gdx.files.internal(name + ".png")
				: Gdx.files.external(".FTC" + File.separator + "assets" + File.separator + name + ".png");
		texture = new Texture(image);
	}

	public SpriteDecoder getDecoder() {
		return decoder;
	}

	public Texture getTexture() {
		return texture;
	}

	public String getImageName() {
		return imageName;
	}

	/** Opacity 0..255 of the draws that follow. */
	public void setAlpha(short alpha) {
		this.alpha = alpha;
	}

	public void drawFrame(SpriteBatch batch, int frameId, float x, float y) {
		// Flip 0 draws the frame as laid out.
		drawFrame(batch, frameId, x, y, (byte) 0);
	}

	public void drawFrame(SpriteBatch batch, int frameId, float x, float y, byte flip, byte unused) {
		// The last byte is ignored; this only forwards to the flip overload.
		drawFrame(batch, frameId, x, y, flip);
	}

	/**
	 * Draws the frame's children in order: modules at their offsets, nested frames, anims as their
	 * first frame. Fill entries only mark boxes and draw nothing. Flip 1 mirrors the frame within
	 * its width. An unknown frame draws nothing.
	 */
	public void drawFrame(SpriteBatch batch, int frameId, float x, float y, byte flip) {
		int[][] children = decoder.getFrameModuleList(frameId);
		if (children == null) {
			return;
		}
		// Mirroring reflects each child within this frame's width, not the child's own.
		int frameWidth = decoder.getFrameWidth(frameId);
		for (int[] child : children) {
			int id = child[0];
			// child[0] is the id, child[1] and child[2] its offset, and child[4] its type.
			float childX = x + child[1];
			float childY = y + child[2];
			if (child[4] == SpriteDecoder.MODULE_TYPE) {
				if (flip == 1) {
					// Mirrored offset: with frame width 100, a module at 10 with width 20 lands at
					// x + 70.
					childX = x + frameWidth - child[1] - decoder.getModuleWidth(id);
				}
				drawModule(batch, id, childX, childY, decoder.getModuleWidth(id),
						decoder.getModuleHeight(id), flip == 1);
			} else if (child[4] == SpriteDecoder.FRAME_TYPE) {
				if (flip == 1) {
					childX = x + frameWidth - child[1] - decoder.getFrameWidth(id);
				}
				// Nested frames inherit the same flip and are mirrored inside their own width as
				// well.
				drawFrame(batch, id, childX, childY, flip);
			} else if (child[4] == SpriteDecoder.ANIM_TYPE) {
				int[][] animFrames = decoder.getAnimFrameList(id);
				if (animFrames != null && animFrames.length > 0) {
					// An anim child draws only its first frame, shifted by that frame's own
					// offset.
					float animX = childX + animFrames[0][1];
					if (flip == 1) {
						// Mirrored around the outer frame, taking off the anim frame's offset and
						// its width.
						animX = x + frameWidth - child[1] - animFrames[0][1]
								- decoder.getFrameWidth(animFrames[0][0]);
					}
					drawFrame(batch, animFrames[0][0], animX,
							childY + animFrames[0][2], flip);
				}
			}
		}
	}

	/** Draws a module at its own size. */
	public void drawModule(SpriteBatch batch, int moduleId, float x, float y, int unused1,
			int unused2, int unused3, byte flip) {
		// The three int arguments are ignored; the module's own width and height are used.
		drawModule(batch, moduleId, x, y, decoder.getModuleWidth(moduleId),
				decoder.getModuleHeight(moduleId), flip == 1);
	}

	/** Draws a module stretched to width x height. */
	public void drawModule(SpriteBatch batch, int moduleId, float x, float y, int unused1,
			int unused2, int width, int height, int flip) {
		// Only width and height are used. The two leading ints are ignored, and flip 1 mirrors.
		drawModule(batch, moduleId, x, y, width, height, flip == 1);
	}

	private void drawModule(SpriteBatch batch, int moduleId, float x, float y, int width,
			int height, boolean flipX) {
		Rectangle source = decoder.getSpriteModule(moduleId);
		// A module id the decoder does not know draws nothing.
		if (source == null) {
			return;
		}
		// Saves the batch tint so that only this draw carries the sprite's alpha. For example,
		// 128/255 is about 0.5.
		float r = batch.getColor().r, g = batch.getColor().g, b = batch.getColor().b;
		float a = batch.getColor().a;
		batch.setColor(r, g, b, alpha / 255f);
		// The batches are y-down, so the region is flipped in y to stand upright.
		batch.draw(texture, x, y, width, height, source.x, source.y, source.width,
				source.height, flipX, true);
		// Restores the tint, so later draws in the batch keep their own alpha.
		batch.setColor(r, g, b, a);
	}
}
