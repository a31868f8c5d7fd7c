/*
 * Packs each name listed in the game user folder into one zip archive at destination/fileName.zip,
 * streaming each file through a 2048-byte buffer. Any exception is printed and swallowed, so the
 * caller gets no sign that the archive is missing or incomplete.
 */
package com.quavevia.util.network;

import com.quavevia.fairytale.MasterValues;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Compress {
	private static final int BUFFER = 2048;
	private String ZIP_SOURCE_LOCATION = MasterValues.GAME_USER_PATH;

	public void zip(String destination, String fileName) {
		try {
			BufferedInputStream origin = null;
			File f = new File(ZIP_SOURCE_LOCATION);
			String[] files = f.list();
			File file2 = new File(destination + File.separator + fileName
					+ ".zip");
			FileOutputStream dest = new FileOutputStream(file2);
			ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(
					dest));

			byte data[] = new byte[BUFFER];

			for (int i = 0; i < files.length; i++) {
				FileInputStream fi = new FileInputStream(ZIP_SOURCE_LOCATION
						+ File.separator + files[i]);
				origin = new BufferedInputStream(fi, BUFFER);

				// Only the text after the last slash is kept; for a plain name like "save.dat",
				// lastIndexOf gives -1, so substring(0) keeps the whole name.
				ZipEntry entry = new ZipEntry(files[i].substring(files[i]
						.lastIndexOf("/") + 1));
				out.putNextEntry(entry);
				int count;

				while ((count = origin.read(data, 0, BUFFER)) != -1) {
					out.write(data, 0, count);
				}
				origin.close();
			}

			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
