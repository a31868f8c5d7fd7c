// Stand-in for the phone (the README names it): it runs the game under Robolectric and draws its frames.
package com.quavevia.device;

import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.opengles.GL10;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.WindowedMean;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.chartboost.sdk.ChartBoost;
import com.quavevia.fairytale.FairyTaleCityActivity;
import com.quavevia.fairytale.GameAlert;
import com.quavevia.fairytale.GameManager;
import com.quavevia.fairytale.GameNativeUI;
import com.quavevia.fairytale.MasterValues;
import com.quavevia.fairytale.GameObject;
import com.quavevia.fairytale.R;
import com.quavevia.fairytale.SocialGame;
import com.quavevia.fairytale.characters.Civilian;
import com.quavevia.fairytale.interfaces.IGame;
import com.quavevia.fairytale.interfaces.IGameAlert;
import com.quavevia.fairytale.objects.Collectables;
import com.quavevia.fairytale.objects.GameSettings;
import com.quavevia.fairytale.objects.Quest;
import com.quavevia.server.GameServer;
import com.quavevia.util.anim.XCubeAnimation;
import com.quavevia.util.camera.GameCamera;
import com.quavevia.util.facebook.Facebook;
import com.quavevia.util.twitter.TwitterApp;
import com.w3i.offerwall.W3iPublisher;

/**
 * Device stand-in: the phone the game runs on under Robolectric. It mounts external storage with
 * free space, adds one Google account, builds FairyTaleCityActivity on a landscape 800x480 screen
 * (robolectric.properties), and does what the device's GL thread does: it brings up the GL surface
 * with GLStandIn and draws one frame per call. Taps, drags and keys go in as the device's events
 * to the libGDX view; native dialogs are typed into and clicked through their views.
 */
public class Device {

	public static final int FRAME_MILLIS = 33;

	public final ActivityController<FairyTaleCityActivity> controller;
	public final FairyTaleCityActivity activity;
	private final GL10 gl = GLStandIn.create();
	private final AndroidGraphics graphics;
	private final View view;
	private long downTime;

	// One storage folder for the JVM: the game keeps its paths in statics (MasterValues).
	private static File storage;

	/** A new player on a fresh device: empty storage, and a server that knows no one. */
	public static Device start() {
		GameServer.start().reset();
		if (storage != null) {
			delete(storage);
		}
		return restart();
	}

	public static final String USER = "device-1";

	/**
	 * A returning player who has finished the tutorial, in play: the server holds the default
	 * session with the tutorial done, plus any further text replacements (pairs of from, to).
	 */
	public static Device playAfterTutorial(String... replacements) {
		Device device = startAfterTutorial(replacements);
		device.toPlay();
		return device;
	}

	/** The same returning player as playAfterTutorial, started but not yet in play. */
	public static Device startAfterTutorial(String... replacements) {
		String[] all = Arrays.copyOf(replacements, replacements.length + 4);
		System.arraycopy(new String[] { "\"tutorialStep\":0", "\"tutorialStep\":19",
				"\"isFirstLaunch\":true", "\"isFirstLaunch\":false" }, 0, all, replacements.length, 4);
		GameServer server = GameServer.start();
		server.reset();
		try {
			server.storeSession(USER, sessionZip(all));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		if (storage != null) {
			delete(storage);
		}
		return restart();
	}

	/** The default session files, zipped as the game uploads them, with text replaced. */
	public static byte[] sessionZip(String... replacements) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			for (File file : new File("src/main/zips/ingame/session").listFiles()) {
				String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
				for (int i = 0; i < replacements.length; i += 2) {
					text = text.replace(replacements[i], replacements[i + 1]);
				}
				zip.putNextEntry(new ZipEntry(file.getName()));
				zip.write(text.getBytes(StandardCharsets.UTF_8));
			}
		}
		return bytes.toByteArray();
	}

	/** A new player's start, run until the game is in play. */
	public static Device play() {
		Device device = start();
		device.toPlay();
		return device;
	}

	/** Runs frames until the game is in play. */
	public void toPlay() {
		if (!until(() -> game().getState() == IGame.STATE_GAME, 600)) {
			throw new IllegalStateException("the game did not reach play: " + screen());
		}
	}

	/** The same device started again: its storage and the server's records stay. */
	public static Device restart() {
		GameServer.start();
		try {
			if (storage == null) {
				storage = Files.createTempDirectory("sdcard").toFile();
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		storage.mkdirs();
		GdxNativesLoader.disableNativesLoading = true;
		ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(storage, 1 << 20, 1 << 19, 1 << 19);
		// The device plays any sound file it is given (all are silent placeholders), an hour long
		// so that looping music does not keep restarting.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, USER);
		// The device's runtime gives every app a default handler for uncaught exceptions that logs
		// them and kills the process; the game installs its crash reporter only over one.
		if (Thread.getDefaultUncaughtExceptionHandler() == null) {
			Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
				e.printStackTrace();
				android.os.Process.killProcess(android.os.Process.myPid());
			});
		}
		newProcess();
		return new Device();
	}

	/**
	 * Each start is a new process on a device, where the game's statics begin at their initial
	 * values; in one test JVM they would outlive the previous start.
	 */
	private static void newProcess() {
		ShadowProcess.clearKilledProcesses();
		GameAlert.alertInAppPurchase = GameAlert.alertContact = GameAlert.alertFbSnapShare = -1;
		GameAlert.alertFbLevelShare = GameAlert.alertFbQuestShare = -1;
		GameAlert.alertDailyReward = GameAlert.alertLevelUp = GameAlert.alertMyQuest = false;
		GameAlert.alertForceRestart = SocialGame.isGameRestoring = GameNativeUI.forceQuestUpdate = false;
		GameManager.touchConsumed = false;
		MasterValues.appVersions = MasterValues.forceLowAssertModels = MasterValues.forceHD = null;
		MasterValues.baseURl = MasterValues.facebookFanPageURL = MasterValues.facebookPictureURl = null;
		MasterValues.gameAppURL = MasterValues.chatBoosterAppID = MasterValues.chatBoosterSignatureID = null;
		MasterValues.userCurrentAppVersion = null;
		MasterValues.w3iAppID = -1;
		MasterValues.lastInAppLevel = 0;
		try {
			for (Object[] field : new Object[][] { { GameCamera.class, "camera", null },
					{ GameManager.class, "constructionType", (byte) -1 }, { Civilian.class, "recentSpawnTime", 0L } }) {
				Field f = ((Class<?>) field[0]).getDeclaredField((String) field[1]);
				f.setAccessible(true);
				f.set(null, field[2]);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The device loses its network (no mobile or Wi-Fi connection), or gets its mobile one back. */
	public static void setNetwork(boolean connected) {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo.State state = connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.valueOf(state.name()), ConnectivityManager.TYPE_MOBILE, 0, true, state));
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
	}

	/** The exception goes uncaught on a thread of the game's process. */
	public static void crash(RuntimeException e) throws InterruptedException {
		Thread thread = new Thread(() -> {
			throw e;
		}, "game-worker");
		thread.start();
		thread.join();
	}

	/** Runs the next service the game started, as the system would (created); null if none. */
	public static ServiceController<? extends Service> runNextStartedService() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		if (intent == null) {
			return null;
		}
		try {
			return Robolectric.buildService(Class.forName(intent.getComponent().getClassName())
					.asSubclass(Service.class), intent).create();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	private Device() {
		controller = Robolectric.buildActivity(FairyTaleCityActivity.class);
		activity = controller.get();
		shadowOf(AccountManager.get(activity)).addAccount(new Account("player@example.com", "com.google"));
		controller.setup();
		graphics = (AndroidGraphics) Gdx.graphics;
		view = graphics.getView();
		try {
			// onSurfaceCreated asks EGL for its context, which has no stand-in: do its GL set-up.
			Method setupGL = AndroidGraphics.class.getDeclaredMethod("setupGL", GL10.class);
			setupGL.setAccessible(true);
			setupGL.invoke(graphics, gl);
			set("mean", new WindowedMean(5));
			set("lastFrameTime", System.nanoTime());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		graphics.onSurfaceChanged(gl, activity.getResources().getDisplayMetrics().widthPixels,
				activity.getResources().getDisplayMetrics().heightPixels);
		frames(1);
	}

	private void set(String name, Object value) throws ReflectiveOperationException {
		Field field = AndroidGraphics.class.getDeclaredField(name);
		field.setAccessible(true);
		field.set(graphics, value);
	}

	public SocialGame game() {
		return (SocialGame) Gdx.app.getApplicationListener();
	}

	/**
	 * Draws n frames, letting the main thread's tasks and the clocks run a frame's time each; a
	 * finishing activity's GL thread draws no more.
	 */
	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			if (!activity.isFinishing()) {
				graphics.onDrawFrame(gl);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MILLIS));
			try {
				Thread.sleep(FRAME_MILLIS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/** The activity goes to the background and comes back, as when the player switches apps. */
	public void pauseAndResume() {
		withGlThread(() -> controller.pause());
		controller.resume();
		frames(1);
	}

	/**
	 * Runs a lifecycle step on the main thread while a GL thread draws the frames it waits for:
	 * AndroidApplication.onPause blocks until the GL thread has handled the pause.
	 */
	public void withGlThread(Runnable lifecycle) {
		AtomicBoolean done = new AtomicBoolean();
		Thread glThread = new Thread(() -> {
			while (!done.get()) {
				graphics.onDrawFrame(gl);
				try {
					Thread.sleep(5);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		glThread.start();
		try {
			lifecycle.run();
		} finally {
			done.set(true);
			try {
				glThread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/** Runs frames until the condition holds or the frames run out; true if it held. */
	public boolean until(java.util.function.BooleanSupplier condition, int maxFrames) {
		for (int i = 0; i < maxFrames && !condition.getAsBoolean(); i++) {
			frames(1);
		}
		return condition.getAsBoolean();
	}

	private void touch(int action, int x, int y) {
		long now = android.os.SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN) {
			downTime = now;
		}
		MotionEvent event = MotionEvent.obtain(downTime, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		frames(1);
	}

	public void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void drag(int fromX, int fromY, int toX, int toY) {
		touch(MotionEvent.ACTION_DOWN, fromX, fromY);
		for (int step = 1; step <= 5; step++) {
			touch(MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * step / 5, fromY + (toY - fromY) * step / 5);
		}
		touch(MotionEvent.ACTION_UP, toX, toY);
	}

	public void key(int keyCode) {
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		frames(1);
	}

	/** The native dialog on top, or null. */
	public Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	public void type(String idName, String text) {
		((EditText) dialogView(idName)).setText(text);
	}

	/** Clicks a view of the dialog on top by its id name, or an alert's button by its text. */
	public void click(String name) {
		Dialog dialog = dialog();
		if (dialog instanceof AlertDialog) {
			for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE,
					AlertDialog.BUTTON_NEUTRAL }) {
				TextView button = ((AlertDialog) dialog).getButton(which);
				if (button != null && name.contentEquals(button.getText())) {
					button.performClick();
					frames(1);
					return;
				}
			}
		}
		dialogView(name).performClick();
		frames(1);
	}

	private View dialogView(String idName) {
		int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
		View found = dialog() == null ? null : dialog().findViewById(id);
		if (found == null) {
			throw new IllegalArgumentException("no view " + idName + " in the dialog on top");
		}
		return found;
	}

	/** The text of the latest toast, also of one the game builds from its own layout; or null. */
	public String toast() {
		Toast toast = ShadowToast.getLatestToast();
		if (toast == null || ShadowToast.getTextOfLatestToast() != null || toast.getView() == null) {
			return ShadowToast.getTextOfLatestToast();
		}
		TextView text = toast.getView().findViewById(R.id.toasttext);
		return text == null ? null : text.getText().toString();
	}

	private static Object field(Object owner, String name) {
		try {
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** What the screen shows, in words. */
	public String screen() {
		SocialGame game = game();
		StringBuilder out = new StringBuilder();
		out.append("state=").append(game.getState());
		if (game.gNetwork != null) {
			out.append(" loading=").append(game.gNetwork.getState());
		}
		if (game.alert != null) {
			out.append(" alert=").append(game.alert.getAlertType());
			if (game.alert.getAlertType() == IGameAlert.ALERT_QUEST && game.alert.getSelectedQuest() != null) {
				out.append(game.alert.getSelectedQuest().getCurrenState() == 0 ? " story" : " tasks");
			}
			if (game.alert.getAlertType() == IGameAlert.ALERT_LEVEL_UP) {
				out.append(" unlocked=[");
				for (int index : game.unlockIndex) {
					out.append(game.active_entity[index].getCode()).append(' ');
				}
				out.append(']');
			}
		}
		out.append(" frameDraws=").append(GLStandIn.drawCalls);
		if (activity.isFinishing()) {
			out.append(" finishing");
		}
		if (ShadowProcess.wasKilled(android.os.Process.myPid())) {
			out.append(" killed");
		}
		Dialog dialog = dialog();
		if (dialog != null) {
			TextView message = dialog.findViewById(android.R.id.message);
			out.append(" dialog=\"").append(message != null ? message.getText()
					: dialog.getClass().getSimpleName()).append('"');
		}
		// What the SDK stand-ins were asked to show or post, once there is any.
		if (!W3iPublisher.getShown().isEmpty() || !ChartBoost.getShown().isEmpty()) {
			out.append(" offers=").append(W3iPublisher.getShown()).append(" ads=").append(ChartBoost.getShown());
		}
		if (!Facebook.getPosts().isEmpty() || !TwitterApp.getPosts().isEmpty()) {
			out.append(" wallPosts=").append(Facebook.getPosts().size()).append(" tweets=").append(TwitterApp.getPosts().size());
		}
		NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		if (shadowOf(notifications).size() > 0) {
			out.append(" notifications=[");
			for (Notification notification : shadowOf(notifications).getAllNotifications()) {
				out.append('"').append(notification.extras.getCharSequence(Notification.EXTRA_TITLE)).append("\" ");
			}
			out.append(']');
		}
		if (ShadowToast.getLatestToast() != null) {
			out.append(" toast=\"").append(toast()).append('"');
		}
		if (game.getState() >= IGame.STATE_GAME && game.gScoreManager != null) {
			if (game.uiBubble.getFrameIndex() != -1
					&& GameSettings.getCurrentTimeMillis() <= game.uiBubble.getBubbleStartTime()) {
				out.append(" bubble=").append(game.uiBubble.getIndex());
			}
			if (!game.gSettings.isTutorialCompleted()) {
				out.append(" tutorial=").append(game.gSettings.getTutorialStep());
			} else if (((XCubeAnimation) field(game.ui, "hintBubble")).getReverseAnim()) {
				out.append(" hint=\"").append(field(game.ui, "hintText")).append('"');
			}
			out.append(" level=").append(game.gScoreManager.getCurrentLevel())
					.append(" xp=").append(game.gScoreManager.getCurrentXp()).append('/').append(game.gScoreManager.getTargetXp())
					.append(" coins=").append(game.gScoreManager.getCoins())
					.append(" gems=").append(game.gScoreManager.getCash())
					.append(" goods=").append(game.gScoreManager.getGoods())
					.append(" energy=").append(game.gScoreManager.getCurrentEnergy()).append('/').append(game.gScoreManager.getTargetEnergy())
					.append(" population=").append(game.gScoreManager.getCurrentPopulation()).append('/').append(game.gScoreManager.getMaxPopulation());
			out.append(" town=").append(game.gSettings.getTownName()).append(" sound=").append(game.gSettings.isSoundEffects())
					.append(" music=").append(game.gSettings.isMusic()).append(" facebook=").append(game.gFacebook.isSessionValid());
			out.append(" objects=[");
			for (GameObject object : game.gObjManager.getGameObjList()) {
				out.append(game.active_entity[object.getEntityItemIndex()].getCode()).append('@')
						.append(object.getRow()).append(',').append(object.getCol())
						.append(':').append(object.getState()).append(':').append(object.getFlip()).append(' ');
			}
			out.append("] civilians=[");
			for (int i = 0; i < game.gObjManager.getCivilianListLength(); i++) {
				Civilian civilian = game.gObjManager.getCivilianList()[i];
				out.append(civilian.getRow()).append(',').append(civilian.getCol()).append(':')
						.append(civilian.getState()).append(' ');
			}
			out.append("] items=[");
			for (Collectables set : game.active_collectables) {
				for (int i = 0; i < set.getItems().length; i++) {
					if (set.getCount()[i] > 0) {
						out.append(set.getItems()[i][0]).append(':').append(set.getCount()[i]).append(' ');
					}
				}
			}
			out.append("] quests=[");
			for (Quest quest : game.ui.getVisibleQuest()) {
				out.append(quest.getCode()).append(':').append(quest.getQuestCompletePercentage()).append("% ");
			}
			out.append(']');
		}
		return out.toString();
	}
}
