package com.quavevia.util.anim;

import java.io.File;
import java.nio.ByteBuffer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.utils.BufferUtils;
import com.quavevia.fairytale.MasterValues;
import com.quavevia.fairytale.SocialGame;

/**
 * Saves a part of the frame buffer as a PNG in the captures folder; ScreenShotUtils loads it back.
 */
public class ScreenShot {

	private SocialGame game;
	// The last capture; empty until one is saved, so callers' File.exists() checks fail.
	private String filePath = "";

	public ScreenShot(SocialGame game) {
		this.game = game;
	}

	/**
	 * Reads the RGBA pixels of the rectangle (GL's origin is the bottom left) and writes them
	 * upright, top row first.
	 */
	public void saveScreenShot(int x, int y, int width, int height, GL10 gl) {
		// Four bytes per RGBA pixel: a 100x50 capture reads 400-byte rows, 20000 bytes in all.
		int rowLength = width * 4;
		ByteBuffer buffer = BufferUtils.newByteBuffer(rowLength * height);
		gl.glReadPixels(x, y, width, height, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buffer);

		Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
		ByteBuffer pixels = pixmap.getPixels();
		byte[] row = new byte[rowLength];
		for (int i = 0; i < height; i++) {
			// Source row height-1-i goes to target row i, since GL hands back the bottom row
			// first.
			buffer.position((height - 1 - i) * rowLength);
			buffer.get(row);
			pixels.position(i * rowLength);
			pixels.put(row);
		}
		// The copy loop leaves the position at the end; this rewinds it to the start of the
		// pixels.
		pixels.position(0);

		// The folder may not exist yet. mkdirs does nothing when it already does.
		new File(MasterValues.GAME_CAPTURE_PATH).mkdirs();
		// The millisecond timestamp keeps names apart, unless two saves fall in the same
		// millisecond.
		String path = MasterValues.GAME_CAPTURE_PATH + "capture_" + System.currentTimeMillis() + ".png";
		PixmapIO.writePNG(Gdx.files.absolute(path), pixmap);
		pixmap.dispose();
		// Set only after the PNG is written, so a failed write leaves the previous path.
		filePath = path;
	}

	public String getFilePath() {
		return filePath;
	}
}
