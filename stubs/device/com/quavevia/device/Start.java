// Stand-in for the player at the device (the README names it): the start command plays a step file.
package com.quavevia.device;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import android.content.Intent;
import android.view.KeyEvent;

import com.quavevia.fairytale.interfaces.IGame;
import com.quavevia.server.GameServer;

/**
 * The start command (see README): starts the game on the device stand-in and plays the step file
 * named by -Dsteps, printing what the screen shows after each step. Steps, one a line (# starts
 * a comment): "frames N", "tap X Y", "drag X1 Y1 X2 Y2", "back", "type ID TEXT", "click NAME";
 * "network on|off" (the device's connection), "master KEY VALUE" (a master value the server
 * answers), "server-clock +SECONDS" (the server clock runs ahead), "service" (the system runs the
 * next service the game started), "broadcast ACTION" (an intent to the app, e.g.
 * android.intent.action.TIME_SET), "restart" (the same device started again), "server down|up",
 * "server fail ROUTE" (the route answers failure), "server cut ROUTE" (the route's download
 * breaks off), "image-version N FOLDER" (the server offers the folder's files as image version
 * N), "crash MESSAGE" (an exception goes uncaught on a game thread; the crash report the server
 * got is printed).
 * With -Dplayer=tutorial-done the player is a returning one who has finished the tutorial; lines
 * "session FROM => TO" (read before the start) replace text in that player's session (\n stands
 * for a line break). A returning player's start and a restart run until play or a native alert.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void play() throws Exception {
		String steps = System.getProperty("steps");
		List<String> lines = steps == null ? new ArrayList<String>() : Files.readAllLines(Paths.get(steps));
		List<String> session = new ArrayList<String>();
		for (String line : lines) {
			if (line.trim().startsWith("session ")) {
				session.addAll(Arrays.asList(line.trim().substring(8).replace("\\n", "\n").split(" => ", 2)));
			}
		}
		Device device = "tutorial-done".equals(System.getProperty("player"))
				? loaded(Device.startAfterTutorial(session.toArray(new String[0]))) : Device.start();
		System.out.println("start: " + device.screen());
		for (String line : lines) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#") || line.startsWith("session ")) {
				continue;
			}
			String[] word = line.split(" +", 3);
			switch (word[0]) {
			case "frames":
				device.frames(Integer.parseInt(word[1]));
				break;
			case "tap":
				device.tap(Integer.parseInt(word[1]), Integer.parseInt(word[2]));
				break;
			case "drag":
				String[] at = line.split(" +");
				device.drag(Integer.parseInt(at[1]), Integer.parseInt(at[2]), Integer.parseInt(at[3]),
						Integer.parseInt(at[4]));
				break;
			case "back":
				device.key(KeyEvent.KEYCODE_BACK);
				break;
			case "network":
				Device.setNetwork(word[1].equals("on"));
				break;
			case "master":
				GameServer.start().setMasterValue(word[1], word[2]);
				break;
			case "server-clock":
				GameServer.start().setTimeOffsetSeconds(Long.parseLong(word[1].replace("+", "")));
				break;
			case "service":
				ServiceController<?> service = Device.runNextStartedService();
				System.out.println("service: " + (service == null ? "none" : service.get().getClass().getSimpleName()));
				break;
			case "type":
				device.type(word[1], word.length > 2 ? word[2] : "");
				break;
			case "click":
				device.click(line.substring(6));
				break;
			case "restart":
				device = loaded(Device.restart());
				break;
			case "server":
				if (word[1].equals("fail")) {
					GameServer.start().setFailure(word[2], true);
				} else if (word[1].equals("cut")) {
					GameServer.start().setCutOff(word[2]);
				} else {
					GameServer.start().setDown(word[1].equals("down"));
					GameServer.start().setUnreachable(word[1].equals("unreachable"));
				}
				break;
			case "image-version":
				GameServer.start().publishImageVersion(Integer.parseInt(word[1]), new File(word[2]));
				break;
			case "broadcast":
				device.activity.sendBroadcast(new Intent(word[1]));
				device.frames(1);
				break;
			case "crash":
				Device.crash(new IllegalStateException(line.substring(5).trim()));
				GameServer.Request report = GameServer.start().last("game-crash/add.json");
				System.out.println("crash report: " + (report == null ? "none" : report.params));
				break;
			default:
				throw new IllegalArgumentException("unknown step: " + line);
			}
			System.out.println(line + ": " + device.screen());
		}
	}

	/** Runs the loading until play, or until a native alert stops it. */
	private static Device loaded(Device device) {
		device.until(() -> device.game().getState() == IGame.STATE_GAME || device.dialog() != null, 600);
		return device;
	}
}
