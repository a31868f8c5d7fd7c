// Device stand-in: a Robolectric shadow of libGDX 0.9.9's Gdx2DPixmap native code (gdx2d), which has
// no native library for every machine. Pixmaps live in direct ByteBuffers keyed by a handle; PNGs are
// decoded here the way gdx2d's stb_image does (other images through ImageIO). Colours are RGBA8888.
package com.quavevia.device;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import javax.imageio.ImageIO;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.badlogic.gdx.graphics.g2d.Gdx2DPixmap;

/**
 * Keeps each pixmap as a Pix in a static map under a handle from a counter that only goes up; load
 * and newPixmap register one and fill nativeData with handle, width, height and format, and the
 * other methods look that handle up. Every pixel is turned into RGBA8888 by toRGBA and back by
 * fromRGBA, so drawing, blending and format conversion all work on one colour layout. The blend
 * switch is shared by every pixmap.
 */
@Implements(value = Gdx2DPixmap.class, isInAndroidSdk = false)
public class ShadowGdx2DPixmap {

	private static final Map<Long, Pix> pixmaps = new ConcurrentHashMap<Long, Pix>();
	private static final AtomicLong handles = new AtomicLong();
	private static int blend = 1;
	private static String failureReason = "";

	/** A pixmap: format is a GDX2D_FORMAT_* (1 to 4 are 1 to 4 bytes a pixel, 5 and 6 a short). */
	private static class Pix {
		final int width, height, format, bpp;
		final ByteBuffer pixels;

		Pix(int width, int height, int format) {
			this.width = width;
			this.height = height;
			this.format = format;
			this.bpp = format >= Gdx2DPixmap.GDX2D_FORMAT_RGB565 ? 2 : format;
			pixels = ByteBuffer.allocateDirect(width * height * bpp).order(ByteOrder.nativeOrder());
		}

		int raw(int i) {
			if (format >= Gdx2DPixmap.GDX2D_FORMAT_RGB565)
				return pixels.getShort(i * 2) & 0xffff;
			int v = 0;
			for (int k = 0; k < bpp; k++)
				v = v << 8 | pixels.get(i * bpp + k) & 0xff;
			return v;
		}

		void raw(int i, int v) {
			if (format >= Gdx2DPixmap.GDX2D_FORMAT_RGB565)
				pixels.putShort(i * 2, (short) v);
			else
				for (int k = bpp - 1; k >= 0; k--, v >>>= 8)
					pixels.put(i * bpp + k, (byte) v);
		}

		int get(int x, int y) {
			return x < 0 || y < 0 || x >= width || y >= height ? 0 : toRGBA(format, raw(y * width + x));
		}

		void set(int x, int y, int col, boolean blending) {
			if (x < 0 || y < 0 || x >= width || y >= height)
				return;
			raw(y * width + x, fromRGBA(format, blending ? blend(col, get(x, y)) : col));
		}

		ByteBuffer register(long[] nativeData) {
			long handle = handles.incrementAndGet();
			pixmaps.put(handle, this);
			nativeData[0] = handle;
			nativeData[1] = width;
			nativeData[2] = height;
			nativeData[3] = format;
			return pixels;
		}
	}

	@Implementation
	protected static ByteBuffer load(long[] nativeData, byte[] buffer, int offset, int len, int requestedFormat) {
		try {
			Pix p = decode(buffer, offset, len);
			if (p == null) {
				failureReason = "unknown image type";
				return null;
			}
			if (requestedFormat != 0 && requestedFormat != p.format) {
				Pix q = new Pix(p.width, p.height, requestedFormat);
				for (int i = 0; i < p.width * p.height; i++)
					q.raw(i, fromRGBA(requestedFormat, toRGBA(p.format, p.raw(i))));
				p = q;
			}
			return p.register(nativeData);
		} catch (IOException e) {
			failureReason = String.valueOf(e.getMessage());
			return null;
		}
	}

	@Implementation
	protected static ByteBuffer newPixmap(long[] nativeData, int width, int height, int format) {
		return new Pix(width, height, format).register(nativeData);
	}

	/**
	 * In this stub, free only drops the handle from the map and leaves the pixel buffer to the
	 * garbage collector, while gdx2d frees the pixmap's native memory.
	 */
	@Implementation
	protected static void free(long pixmap) {
		pixmaps.remove(pixmap);
	}

	@Implementation
	protected static void clear(long pixmap, int color) {
		Pix p = pixmaps.get(pixmap);
		for (int i = 0, v = fromRGBA(p.format, color); i < p.width * p.height; i++)
			p.raw(i, v);
	}

	@Implementation
	protected static int getPixel(long pixmap, int x, int y) {
		return pixmaps.get(pixmap).get(x, y);
	}

	/** The midpoint circle gdx2d draws, each of its points once. */
	@Implementation
	protected static void drawCircle(long pixmap, int x, int y, int radius, int color) {
		Pix p = pixmaps.get(pixmap);
		Set<Long> done = new HashSet<Long>();
		int f = 1 - radius, ddx = 1, ddy = -2 * radius, px = 0, py = radius;
		while (true) {
			int[] pts = { px, py, -px, py, px, -py, -px, -py, py, px, -py, px, py, -px, -py, -px };
			for (int i = 0; i < pts.length && px <= py; i += 2)
				if (done.add((long) pts[i] << 32 | pts[i + 1] & 0xffffffffL))
					p.set(x + pts[i], y + pts[i + 1], color, blend != 0);
			if (px >= py)
				break;
			if (f >= 0) {
				py--;
				ddy += 2;
				f += ddy;
			}
			px++;
			ddx += 2;
			f += ddx;
		}
	}

	/** Copies a region, scaled by nearest neighbour when the sizes differ, blended as set. */
	@Implementation
	protected static void drawPixmap(long src, long dst, int srcX, int srcY, int srcWidth, int srcHeight, int dstX, int dstY,
			int dstWidth, int dstHeight) {
		Pix s = pixmaps.get(src), d = pixmaps.get(dst);
		for (int y = 0; y < dstHeight; y++)
			for (int x = 0; x < dstWidth; x++) {
				int sx = srcX + (int) ((long) x * srcWidth / dstWidth), sy = srcY + (int) ((long) y * srcHeight / dstHeight);
				if (sx >= 0 && sy >= 0 && sx < s.width && sy < s.height)
					d.set(dstX + x, dstY + y, s.get(sx, sy), blend != 0);
			}
	}

	@Implementation
	protected static void setBlend(int blend) {
		ShadowGdx2DPixmap.blend = blend;
	}

	/**
	 * This stub ignores the scale setting, so drawPixmap always scales by nearest neighbour,
	 * unlike gdx2d, where setScale chooses between nearest and linear scaling.
	 */
	@Implementation
	protected static void setScale(int scale) {
	}

	@Implementation
	protected static String getFailureReason() {
		return failureReason;
	}

	/** gdx2d's source-over blend of two RGBA8888 colours. */
	private static int blend(int src, int dst) {
		int sa = src & 0xff, da = dst & 0xff;
		int r = (dst >>> 24) + sa * ((src >>> 24) - (dst >>> 24)) / 255;
		int g = (dst >>> 16 & 0xff) + sa * ((src >>> 16 & 0xff) - (dst >>> 16 & 0xff)) / 255;
		int b = (dst >>> 8 & 0xff) + sa * ((src >>> 8 & 0xff) - (dst >>> 8 & 0xff)) / 255;
		int a = (int) ((1.0f - (1.0f - sa / 255.0f) * (1.0f - da / 255.0f)) * 255);
		return r << 24 | g << 16 | b << 8 | a;
	}

	private static int toRGBA(int format, int v) {
		switch (format) {
		case Gdx2DPixmap.GDX2D_FORMAT_ALPHA:
			return v & 0xff | 0xffffff00;
		case Gdx2DPixmap.GDX2D_FORMAT_LUMINANCE_ALPHA:
			return (v & 0xff00) << 16 | (v & 0xff00) << 8 | v & 0xffff;
		case Gdx2DPixmap.GDX2D_FORMAT_RGB888:
			return v << 8 | 0xff;
		case Gdx2DPixmap.GDX2D_FORMAT_RGB565:
			return ((v >> 11 & 0x1f) * 255 / 31) << 24 | ((v >> 5 & 0x3f) * 255 / 63) << 16 | ((v & 0x1f) * 255 / 31) << 8 | 0xff;
		case Gdx2DPixmap.GDX2D_FORMAT_RGBA4444:
			return ((v >> 12 & 0xf) * 17) << 24 | ((v >> 8 & 0xf) * 17) << 16 | ((v >> 4 & 0xf) * 17) << 8 | (v & 0xf) * 17;
		default:
			return v;
		}
	}

	private static int fromRGBA(int format, int c) {
		int r = c >>> 24, g = c >>> 16 & 0xff, b = c >>> 8 & 0xff, a = c & 0xff;
		switch (format) {
		case Gdx2DPixmap.GDX2D_FORMAT_ALPHA:
			return a;
		case Gdx2DPixmap.GDX2D_FORMAT_LUMINANCE_ALPHA:
			return ((int) (0.2126f * r + 0.7152f * g + 0.0722f * b) & 0xff) << 8 | a;
		case Gdx2DPixmap.GDX2D_FORMAT_RGB888:
			return c >>> 8;
		case Gdx2DPixmap.GDX2D_FORMAT_RGB565:
			return (r >> 3) << 11 | (g >> 2) << 5 | b >> 3;
		case Gdx2DPixmap.GDX2D_FORMAT_RGBA4444:
			return (r >> 4) << 12 | (g >> 4) << 8 | (b >> 4) << 4 | a >> 4;
		default:
			return c;
		}
	}

	/** A non-interlaced PNG as stb_image gives it: grey, grey+alpha, RGB or RGBA (palette to RGB(A), tRNS
	 * adds alpha, 16 bits to 8); any other image through ImageIO as RGB or RGBA; null if unknown. */
	private static Pix decode(byte[] data, int offset, int len) throws IOException {
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(data, offset, len));
		if (len < 8 || in.readLong() != 0x89504E470D0A1A0AL)
			return decodeOther(data, offset, len);
		int w = 0, h = 0, depth = 8, type = 0;
		byte[] plte = null, trns = null;
		ByteArrayOutputStream idat = new ByteArrayOutputStream();
		for (int tag = 0; tag != 0x49454E44;) { // until IEND
			byte[] chunk = new byte[in.readInt()];
			tag = in.readInt();
			in.readFully(chunk);
			in.readInt();
			if (tag == 0x49484452) { // IHDR
				ByteBuffer b = ByteBuffer.wrap(chunk);
				w = b.getInt();
				h = b.getInt();
				depth = chunk[8];
				type = chunk[9];
				if (chunk[12] != 0)
					return decodeOther(data, offset, len);
			} else if (tag == 0x504C5445) // PLTE
				plte = chunk;
			else if (tag == 0x74524E53) // tRNS
				trns = chunk;
			else if (tag == 0x49444154) // IDAT
				idat.write(chunk);
		}
		int ch = type == 2 ? 3 : type == 4 ? 2 : type == 6 ? 4 : 1;
		if (ch % 2 == 0)
			trns = null;
		int stride = (w * ch * depth + 7) / 8, bpp = Math.max(1, ch * depth / 8);
		byte[] raw = new byte[(stride + 1) * h];
		Inflater inflater = new Inflater();
		inflater.setInput(idat.toByteArray());
		try {
			for (int n = 0, k; n < raw.length && !inflater.finished(); n += k)
				if ((k = inflater.inflate(raw, n, raw.length - n)) == 0 && inflater.needsInput())
					throw new IOException("truncated PNG");
		} catch (DataFormatException e) {
			throw new IOException("bad PNG data", e);
		} finally {
			inflater.end();
		}
		Pix p = new Pix(w, h, type == 3 ? (trns != null ? 4 : 3) : trns != null ? ch + 1 : ch);
		byte[] prev = new byte[stride], cur = new byte[stride];
		for (int y = 0; y < h; y++) {
			int filter = raw[y * (stride + 1)];
			System.arraycopy(raw, y * (stride + 1) + 1, cur, 0, stride);
			for (int i = 0; i < stride; i++) {
				int a = i >= bpp ? cur[i - bpp] & 0xff : 0, b = prev[i] & 0xff, c = i >= bpp ? prev[i - bpp] & 0xff : 0;
				int pa = Math.abs(b - c), pb = Math.abs(a - c), pc = Math.abs(a + b - 2 * c);
				cur[i] += filter == 1 ? a : filter == 2 ? b : filter == 3 ? (a + b) >> 1
						: filter == 4 ? (pa <= pb && pa <= pc ? a : pb <= pc ? b : c) : 0;
			}
			for (int x = 0; x < w; x++) {
				int v = 0;
				boolean transparent = trns != null;
				for (int k = 0; k < ch; k++) {
					int bit = (x * ch + k) * depth, s;
					if (depth == 16)
						s = (cur[bit >> 3] & 0xff) << 8 | cur[(bit >> 3) + 1] & 0xff;
					else
						s = (cur[bit >> 3] & 0xff) >> (8 - depth - (bit & 7)) & (1 << depth) - 1;
					if (type == 3) {
						v = (plte[s * 3] & 0xff) << 16 | (plte[s * 3 + 1] & 0xff) << 8 | plte[s * 3 + 2] & 0xff;
						if (trns != null)
							v = v << 8 | (s < trns.length ? trns[s] & 0xff : 0xff);
						continue;
					}
					if (trns != null)
						transparent &= s == ((trns[2 * k] & 0xff) << 8 | trns[2 * k + 1] & 0xff);
					v = v << 8 | (depth == 16 ? s >> 8 : s * 255 / ((1 << depth) - 1));
				}
				if (type != 3 && trns != null)
					v = v << 8 | (transparent ? 0 : 0xff);
				p.raw(y * w + x, v);
			}
			byte[] t = prev;
			prev = cur;
			cur = t;
		}
		return p;
	}

	private static Pix decodeOther(byte[] data, int offset, int len) throws IOException {
		BufferedImage image = ImageIO.read(new ByteArrayInputStream(data, offset, len));
		if (image == null)
			return null;
		boolean alpha = image.getColorModel().hasAlpha();
		Pix p = new Pix(image.getWidth(), image.getHeight(), alpha ? Gdx2DPixmap.GDX2D_FORMAT_RGBA8888 : Gdx2DPixmap.GDX2D_FORMAT_RGB888);
		for (int y = 0; y < p.height; y++)
			for (int x = 0; x < p.width; x++) {
				int argb = image.getRGB(x, y);
				p.raw(y * p.width + x, alpha ? argb << 8 | argb >>> 24 : argb & 0xffffff);
			}
		return p;
	}
}
