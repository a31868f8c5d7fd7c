package com.quavevia.fairytale;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import com.quavevia.device.Device;
import com.quavevia.server.GameServer;

/** Reads one file of the session the game last uploaded to the server stand-in. */
class UploadedSession {

	static String file(String name) throws IOException {
		byte[] zip = GameServer.start().getSession(Device.USER);
		try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
			for (ZipEntry entry; (entry = in.getNextEntry()) != null;) {
				if (entry.getName().endsWith(name)) {
					return new String(in.readAllBytes(), StandardCharsets.UTF_8);
				}
			}
		}
		throw new IllegalStateException(name + " is not in the uploaded session");
	}
}
