/*
 * Loads an image from an absolute file path into a TextureRegion. When needed, it pads the image
 * to power-of-two texture dimensions, while the region still covers only the image's own size.
 */
package com.quavevia.util.anim;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

public class ScreenShotUtils {

	public static TextureRegion getTexture(String filePath) {
		FileHandle fileHandle = Gdx.files.absolute(filePath);

		Pixmap nonPotPixmap = new Pixmap(fileHandle);
		TextureRegion nonPotTexture;

		if (MathUtils.isPowerOfTwo(nonPotPixmap.getWidth()) && MathUtils.isPowerOfTwo(nonPotPixmap.getHeight())) {
			nonPotTexture = new TextureRegion(new Texture(nonPotPixmap), 0, 0, nonPotPixmap.getWidth(),
					nonPotPixmap.getHeight());
		}
		else {

			// E.g. an 800x480 image goes into a 1024x512 pixmap at the top-left, and the region
			// keeps 0,0,800,480.
			int width = MathUtils.nextPowerOfTwo(nonPotPixmap.getWidth());
			int height = MathUtils.nextPowerOfTwo(nonPotPixmap.getHeight());
			Pixmap potPixmap = new Pixmap(width, height, nonPotPixmap.getFormat());
			potPixmap.drawPixmap(nonPotPixmap, 0, 0, 0, 0, nonPotPixmap.getWidth(), nonPotPixmap.getHeight());
			nonPotTexture = new TextureRegion(new Texture(potPixmap), 0, 0, nonPotPixmap.getWidth(),
					nonPotPixmap.getHeight());
			// Both pixmaps are disposed once the Texture has been built from them; the returned
			// texture is not disposed here.
			potPixmap.dispose();
		}
		nonPotPixmap.dispose();
		return nonPotTexture;
	}

}
