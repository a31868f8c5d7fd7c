package com.quavevia.fairytale;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import com.quavevia.device.Device;
import com.quavevia.server.GameServer;

/** Reads one file of the session the game last uploaded to the server stand-in. */
class UploadedSession {

	/** The file's text; empty while the server holds no session for the player. */
	static String file(String name) {
		try {
			// The session is looked up under the same user id the device sets as its Android id.
			byte[] zip = GameServer.start().getSession(Device.USER);
			if (zip == null) {
				return "";
			}
			try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
				for (ZipEntry entry; (entry = in.getNextEntry()) != null;) {
					// The name is matched with endsWith, so an entry inside a folder also matches.
					// The first match is returned.
					if (entry.getName().endsWith(name)) {
						return new String(in.readAllBytes(), StandardCharsets.UTF_8);
					}
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		// This is reached only when a session exists but holds no such file. No session at all
		// gives "".
		throw new IllegalStateException(name + " is not in the uploaded session");
	}
}
