/*
 * Extracts filename.zip into a target folder, but only when external storage is mounted; otherwise
 * unzip returns false without touching any files. Entries are read in order from a ZipInputStream.
 * Each one is checked against the canonical target path, then written under location, and the
 * archive is deleted at the end. I/O failures are only printed, and unzip still returns true for
 * them. unzipCount is a running public tally kept across calls and counts every entry read,
 * including skipped ones.
 */
package com.quavevia.util.network;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Decompress {

	public int unzipCount = 0;
	private Context context;

	public Decompress(Context c) {
		this.context = c;
	}

	public boolean unzip(String filename, String location) {

		boolean boolReturn = true;
		boolean isSDCardPresent = getSDCardStatus();
		if (!isSDCardPresent) {
			boolReturn = false;
		} else {

			File f = new File(location);

			if (!f.exists()) {
				f.mkdirs();
			}
			try {
				File inputfilehandle = new File(filename + ".zip");
				FileInputStream fin = new FileInputStream(inputfilehandle);
				ZipEntry ze = null;
				ZipInputStream zin = new ZipInputStream(fin);

				while ((ze = zin.getNextEntry()) != null) {
					unzipCount++;
					String growinZipFileName = location + File.separator
							+ ze.getName();
					File growinZipFile = new File(growinZipFileName);

					// skip entries that would end up outside the target folder
					if (!growinZipFile.getCanonicalPath().startsWith(
							f.getCanonicalPath() + File.separator)) {
						zin.closeEntry();
						continue;
					}

					// An existing file or empty folder at the path is removed so the entry
					// replaces it; File.delete fails on a non-empty folder, which is then left in
					// place.
					if (growinZipFile.exists()) {
						growinZipFile.delete();

					}
					if (ze.isDirectory()) {
						growinZipFile.mkdirs();
					} else {
						// Parent folders are created because an entry such as a/b.txt may arrive
						// without, or before, an a/ directory entry.
						growinZipFile.getParentFile().mkdirs();
						FileOutputStream fout = new FileOutputStream(
								growinZipFileName);
						BufferedOutputStream bufout = new BufferedOutputStream(
								fout, 2048);
						byte[] buffer = new byte[2048];
						int read = 0;

						// zin.read returns -1 at the end of the current entry, not the whole
						// archive, so this loop copies exactly one entry.
						while ((read = zin.read(buffer, 0, 2048)) != -1) {
							bufout.write(buffer, 0, read);
						}

						bufout.flush();
						bufout.close();
						fout.close();

					}

					zin.closeEntry();
				}

				zin.close();
				fin.close();
				zin.close();

				inputfilehandle.delete();
				Log.i("FTC_INFO", "Unzipping completed");
			} catch (IOException ioe) {
				System.out.println("Exception occured: " + ioe.getMessage());
				ioe.printStackTrace();

			}

		}

		return boolReturn;
	}

	/**
	 * Only MEDIA_MOUNTED counts, so read-only storage is treated as absent.
	 */
	private boolean getSDCardStatus() {
		boolean flag = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		return flag;
	}

}
