/*
 * Runs the game's startup as a state machine that advances one stage per call, and handles the
 * game's server traffic. The stages are: device and storage checks, the master values download,
 * version checks, folder setup, copying bundled assets, syncing the user's session, syncing game
 * info and image versions, and decoding all saved state. update() returns true only when the last
 * stage finishes. State shared across stages is the byte stage, the uploadDefaultSession flag and
 * the static MasterValues fields that decodeMasterValues fills and later URLs read. Saving writes
 * every session writer, zips the upload and assets folders under the device ID, records the backup
 * zip's time in preferences and uploads it. A backup left behind is uploaded on the next start.
 */
package com.quavevia.fairytale;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.quavevia.fairytale.decoders.GameCollectableDecoder;
import com.quavevia.fairytale.decoders.GameInfoDecoder;
import com.quavevia.fairytale.decoders.GameInfoRestore;
import com.quavevia.fairytale.decoders.GameMapDecoder;
import com.quavevia.fairytale.decoders.GameQuestDecoder;
import com.quavevia.fairytale.decoders.GameScoreDecoder;
import com.quavevia.fairytale.decoders.GameSessionDecoder;
import com.quavevia.fairytale.decoders.GameSettingDecoder;
import com.quavevia.fairytale.interfaces.IGameNativeUI;
import com.quavevia.fairytale.interfaces.INetwork;
import com.quavevia.fairytale.objects.Level;
import com.quavevia.fairytale.utils.StringUtils;
import com.quavevia.fairytale.writers.GameCollectableWriter;
import com.quavevia.fairytale.writers.GameInfoWriter;
import com.quavevia.fairytale.writers.GameMapWriter;
import com.quavevia.fairytale.writers.GameNotificationWriter;
import com.quavevia.fairytale.writers.GameQuestWriter;
import com.quavevia.fairytale.writers.GameScoreWriter;
import com.quavevia.fairytale.writers.GameSessionWriter;
import com.quavevia.fairytale.writers.GameSettingWriter;
import com.quavevia.util.anim.XCubeSprite;
import com.quavevia.util.network.Compress;
import com.quavevia.util.network.Decompress;
import com.quavevia.util.network.DownloadManager;
import com.quavevia.util.network.JSONFileWriter;
import com.quavevia.util.network.UploadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Network implements INetwork {

	/**
	 * Current startup stage, 0 to 11, read by update() to pick the step to run; changed only
	 * through setState.
	 */
	private byte state;

	private DownloadManager nDownload;

	private UploadManager nUpload;

	/**
	 * Set true by downloadUserOperations when the server holds no session for this device, either
	 * after registering a new user or when the session request fails validation. Stage 8 then
	 * applies the default score, and stage 11 seeds level scores and uploads that session.
	 */
	public boolean uploadDefaultSession = false;

	private Decompress nDecompress;

	private Compress nCompress;

	private GameInfoDecoder nInfoDecoder;

	private GameSettingDecoder nSettingDecoder;

	private GameScoreDecoder nScoreDecoder;

	private GameMapDecoder nMapDecoder;

	private GameSessionDecoder mSessionDecoder;

	private GameQuestDecoder mQuestDecoder;

	private GameCollectableDecoder mCollectableDecoder;
	
	private GameInfoRestore mGameRestore;

	private GameSettingWriter nSettingWritter;

	private GameScoreWriter nScoreWriter;

	private GameMapWriter nMapWriter;

	private GameSessionWriter nSessionWriter;

	private GameQuestWriter nQuestWriter;

	private GameCollectableWriter nCollectableWriter;

	private GameInfoWriter nGameInfoWriter;
	
	private GameNotificationWriter nNotification;

	private StackTrace nstackTrace;

	private SocialGame game;

	private File assetsDir;

	/**
	 * Scratch File used only by configureGameFolders; stage 6 sets it back to null once all
	 * folders exist.
	 */
	private File createdir = null;

	/**
	 * Shared sprite for the fallback code "00". It is built lazily and returned by both
	 * loadIconSprite and loadObjectSprite, so both slots of the fallback pair are the same "_1"
	 * sprite.
	 */
	private XCubeSprite defaultSprite = null;

	/**
	 * Image version list built in stage 10 as objects with "version" and "url" keys, then written
	 * out as GameImageVesions.json.
	 */
	private JSONArray gameImageVersions;

	private JSONFileWriter fileWriter;

	/**
	 * Keeps stage 10 from showing the syncing alert on every call while it waits; it is cleared
	 * when stage 10 finishes.
	 */
	private boolean isAlertShowing = false;

	/**
	 * True only during the single nested retry in sendUseFirstLaunchDetails, so that a second
	 * failure does not recurse again.
	 */
	private boolean firstLaunchRetrying = false;

	/**
	 * Same single-retry guard as firstLaunchRetrying, for sendDeviceNotSupportDetails.
	 */
	private boolean notSupportRetrying = false;

	/**
	 * Constructor
	 * 
	 * @param game
	 */

	public Network(SocialGame game) {
		// Every decoder and writer is built around the same game object, so they all read and
		// write that game's managers. Downloads go under MasterValues.GAME_DOWNLOADS_PATH.
		this.game = game;
		this.nDownload = new DownloadManager(
				MasterValues.GAME_DOWNLOADS_PATH);
		nUpload = new UploadManager();
		this.nDecompress = new Decompress(game.getContext());
		this.nCompress = new Compress();
		this.nInfoDecoder = new GameInfoDecoder(this.game);
		this.nSettingDecoder = new GameSettingDecoder(this.game);
		this.nScoreDecoder = new GameScoreDecoder(this.game);
		this.nMapDecoder = new GameMapDecoder(this.game);

		this.mSessionDecoder = new GameSessionDecoder(this.game);
		this.mQuestDecoder = new GameQuestDecoder(this.game);
		this.mCollectableDecoder = new GameCollectableDecoder(this.game);
		this.mGameRestore=new GameInfoRestore(this.game);

		this.nSettingWritter = new GameSettingWriter(this.game);
		this.nScoreWriter = new GameScoreWriter();
		this.nMapWriter = new GameMapWriter(this.game);
		this.nSessionWriter = new GameSessionWriter(this.game);
		this.nQuestWriter = new GameQuestWriter(this.game);
		this.nCollectableWriter = new GameCollectableWriter(this.game);
		this.nGameInfoWriter = new GameInfoWriter(this.game);
		nNotification = new GameNotificationWriter(game);
		this.nstackTrace = new StackTrace(this.game);

	}

	/**
	 * Initialize the Loading
	 */
	@Override
	public void initialize() {
		// Setting stage 0 also advances the splash progress once, because setState always does.
		setState((byte) 0);
	}

	/**
	 * Runs one step of the loading sequence; returns true once loading is
	 * complete
	 */

	@Override
	public boolean update() {
		// A false return means "call again". A stage that fails shows an alert and leaves the
		// state unchanged, so the same stage runs again on the next call.
		switch (getState()) {
		case 0: {
			// The splash screen's resolution check accepts only -1 and 0. Any other value raises
			// the NOT_SUPPORTING alert on every call and never leaves stage 0.
			int validateTagSupport = game.splash
					.getResolutionSupported();
			if (validateTagSupport != -1 && validateTagSupport != 0) {
				game.nativeUi
						.showAlert(IGameNativeUI.NOT_SUPPORTING);
				return false;
			} else {
				setState((byte) 1);
				return false;
			}
		}
		case 1:
			// Stays in stage 1, alerting each time, until the storage card is reported available.
			if (!game.nativeUi.getSDCardStatus()) {
				game.nativeUi.showAlert(IGameNativeUI.SDCARD);
				return false;
			} else {
				setState((byte) 2);
				return false;
			}

		case 2:
			// There is no break here. When the network is up, the state becomes 3 and control
			// falls straight into case 3 within the same call. Otherwise the stage waits silently.
			if (game.nativeUi.isNetworkAvailable(game.getContext())) {
				setState((byte) 3);
			} else {
				return false;
			}
		case 3: {
			// The master values come from a fixed address, because MasterValues.baseURl, which
			// every later request uses, is only known once this response is decoded.
			HttpResponse masterValues = getDownloadManager()
					.getResponse(
							"http://game-server.example/api/v1/ftc-android/game-info/master-values.json?username=");
			if (masterValues == null) {
				game.nativeUi
						.showAlert(IGameNativeUI.SERVER);
				return false;
			}
			String strMasterValues = "";
			// Read and parse errors are only logged here. The validateMasteValues check below is
			// what decides whether the decoded values can be used.
			try {
				strMasterValues = getDownloadManager()
						.convertResponseToString(
								masterValues.getEntity().getContent());
				if (strMasterValues == null) {
					game.nativeUi
							.showAlert(IGameNativeUI.SERVER);
					return false;
				}
				decodeMasterValues(new JSONObject(strMasterValues));

			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Incomplete master values keep the loader in stage 3 with the server alert, so the
			// download is repeated on the next call.
			if (!MasterValues.validateMasteValues()) {
				game.nativeUi
						.showAlert(IGameNativeUI.SERVER);
				return false;
			}
			game.nativeUi.initializeAfterDecode();
			setState((byte) 4);
			return false;
		}
		case 4: {
			// The installed package's version name. Stage 11 and every session or support request
			// send it as appVersion.
			MasterValues.userCurrentAppVersion = getCurrentGameVersion();
			if (MasterValues.userCurrentAppVersion == null) {
				game.nativeUi.showAlert(IGameNativeUI.VERSION_INFO);
				return false;
			}
			// Both alerts return without changing state, so update() leaves stage 4 only when
			// neither a forced nor an optional update applies.
			if (MasterValues.isAppForceUpdate()) {
				game.nativeUi.showAlert(IGameNativeUI.FORCE_GAME_UPDATE);
				return false;
			} else if (MasterValues.isUpdatesAvailable()) {
				game.nativeUi.showAlert(IGameNativeUI.GAME_UPDATE);
				return false;
			}

			setState((byte) 5);
			return false;
		}
		case 5: {
			int validateTagSupport = game.splash
					.getResolutionSupported();
			// A value of -1 lets MasterValues choose the asset resolution, and 0 forces "ld".
			// Stage 0 already rejected every other value.
			if (validateTagSupport == -1) {
				MasterValues.updateAssertResolution();
			} else if (validateTagSupport == 0) {
				MasterValues.supportedAssertResolution = "ld";
			}

			updateLastInAppLevel();

			// When the stored asset resolution differs from the one chosen now, any pending backup
			// is uploaded first so progress survives the wipe. Then the image download service is
			// stopped and all game folders are deleted.
			if (validateOldResolution()) {
				if (!uploadeBackUpOnExist()) {
					game.nativeUi
							.showAlert(IGameNativeUI.SERVER);
					return false;
				}
				if (game.nativeUi.isMyServiceRunning("com.quavevia.fairytale.GameInfoVersionsDownload")) {
					game.nativeUi.stopImageService();
				}
				clearGameFolders(MasterValues.baseGameRootPath
						+ "downloads");
				clearGameFolders(MasterValues.baseGameRootPath + "assets");
				clearGameFolders(MasterValues.baseGameRootPath + "uploads");
				clearGameFolders(MasterValues.baseGameRootPath + "users");
				clearGameFolders(MasterValues.baseGameRootPath + "guest");

				// These resets make the wiped install look fresh. Image version 0 means all
				// versions get listed again. Time -1 matches no backup. Resolution "-1" makes
				// validateOldResolution false. Truncation time -1 differs from any server value.
				game.gPreferences.updateCurrentVersion(0);
				game.gPreferences.updateLastModifiedTime(-1L);
				game.gPreferences.updateLastAssertResolution("-1");
				game.gPreferences.updateImageVersionLastTruncationTime(-1L);
			}

			setState((byte) 6);
			return false;
		}

		case 6:
			// Recreates the folders, including any that stage 5 deleted. mkdirs also creates
			// missing parent folders.
			configureGameFolders(MasterValues.baseGameRootPath
					+ "downloads");
			configureGameFolders(MasterValues.baseGameRootPath + "assets");
			configureGameFolders(MasterValues.GAME_CAPTURE_PATH);
			configureGameFolders(MasterValues.baseGameRootPath + "uploads");
			configureGameFolders(MasterValues.baseGameRootPath + "users");
			configureGameFolders(MasterValues.baseGameRootPath + "guest");
			createdir = null;
			setState((byte) 7);
			return false;

		case 7:
			// Holds here until the splash screen's minimum display time has passed.
			if (!game.splash.isTimeElapsed()) {
				return false;
			}
			assetsDir = new File(MasterValues.GAME_ASSETS_PATH);
			// An assets folder with fewer than two entries is treated as not installed. The
			// bundled assets are copied, then the archive for the chosen resolution and the
			// "ingame" archive are unzipped into it, and that resolution is recorded.
			if (assetsDir.listFiles().length < 2) {
				game.gPreferences.updateCurrentVersion(0);
				game.gPreferences.updateLastModifiedTime(-1L);
				copyFileOrDir("");
				nDecompress.unzip(MasterValues.GAME_ASSETS_PATH
						+ MasterValues.supportedAssertResolution,
						MasterValues.GAME_ASSETS_PATH);
				nDecompress.unzip(MasterValues.GAME_ASSETS_PATH
						+ "ingame", MasterValues.GAME_ASSETS_PATH);
				game.gPreferences
						.updateLastAssertResolution(MasterValues.supportedAssertResolution);
			}
			game.initializeBeforeDecode();
			setState((byte) 8);
			return false;

		case 8:
			// Settings and score are decoded only after the session sync succeeds.
			// checkUserOperations shows the server alert itself on failure, and the stage repeats.
			if (checkUserOperations()) {
				game.nativeUi.dissMissServerAlert();
				nSettingDecoder.decode();
				nSettingDecoder.decodeGameSettings();
				nScoreDecoder.decode();
				nScoreDecoder.decodeScore();
				// A device with no server session gets the default starting score before anything
				// else is decoded.
				if (uploadDefaultSession) {
					setDefaultScore();
				}
				setState((byte) 9);
			}

			return false;

		case 9: {
			File gameInfo = new File(MasterValues.GAME_ASSETS_PATH
					+ "GameInfo" + ".json");

			// Game info is downloaded when validateGameInfoVersion reports a difference between
			// the server and stored versions, or when GameInfo.json is missing. The stored version
			// is updated only after the archive has been unzipped.
			if (MasterValues.validateGameInfoVersion(
					MasterValues.serverGameInfoVersion,
					game.gPreferences.getUserGameInfoVersion())
					|| !gameInfo.exists()) {
				HttpResponse updateDetaisl = nDownload
						.getResponse(StringUtils.getCompleteURL(
								MasterValues.baseURl,
								"game-info/download.json"));
				if (updateDetaisl != null
						&& nDownload.validateResponse(updateDetaisl)) {
					// A failed file download stays in stage 9 and retries on the next call. A
					// failed validation skips the download, leaving the existence check below to
					// decide.
					if (!nDownload.downloadFile(
							StringUtils.getCompleteURL(
									MasterValues.baseURl,
									"game-info/download.json"),
							"GameInfo")) {
						Debug.infoMsg("ExitLog Session download :: Socket exception");
						return false;
					}
					nDecompress.unzip(MasterValues.GAME_DOWNLOADS_PATH
							+ "GameInfo",
							MasterValues.GAME_ASSETS_PATH);
					game.gPreferences
							.updateUserGameInfoVersion(MasterValues.serverGameInfoVersion);
				}
			}
			// Without GameInfo.json the loader cannot go on, so it stays in stage 9 until the file
			// exists.
			if (gameInfo.exists()) {
				nInfoDecoder.decode();
				setState((byte) 10);
			} else {
				return false;
			}
			return false;
		}

		case 10: {

			File imgversionFlag = new File(MasterValues.GAME_ASSETS_PATH
					+ "GameImageVesions" + ".json");

			// On first launch, the image versions after the stored version are written to
			// GameImageVesions.json, the server truncation time is recorded and any running
			// download service is stopped. The stage then advances without waiting for a sync.
			if (game.gSettings.isFirstLaunch()) {

				game.gDeviceInfo.sendUserDetails(); // Sends first launch details
				String[][] allImageVersions;
				allImageVersions = nInfoDecoder
						.getImageVersions(game.gPreferences
								.getCurrentVersion());
				if (allImageVersions != null
						&& allImageVersions.length > 0) {
					gameImageVersions = new JSONArray();
					fileWriter = new JSONFileWriter(
							MasterValues.GAME_ASSETS_PATH);
					for (int i = 0; i < allImageVersions.length; i++) {
						JSONObject obj = new JSONObject();
						try {
							obj.put("version", allImageVersions[i][0]);
							obj.put("url", allImageVersions[i][1]);
							gameImageVersions.put(obj);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					fileWriter.write("GameImageVesions",
							gameImageVersions);
					game.gPreferences
							.updateImageVersionLastTruncationTime(MasterValues.imageVersionTruncateTime);
					if (game.nativeUi.isMyServiceRunning("com.quavevia.fairytale.GameInfoVersionsDownload")) {
						game.nativeUi.stopImageService();
					}
				}
			}

			else {
				if (!imgversionFlag.exists()) {
					// A changed server truncation time resets the stored image version to 0, so
					// the list below includes every image version again.
					if (MasterValues.imageVersionTruncateTime != game.gPreferences
							.getImageVersionLastTruncationTime()) {

						game.gPreferences
								.updateImageVersionLastTruncationTime(MasterValues.imageVersionTruncateTime);
						game.gPreferences.updateCurrentVersion(0);
					}

					String allImageVersions[][] = nInfoDecoder
							.getImageVersions(game.gPreferences
									.getCurrentVersion());

					// If no versions are pending, none of this runs and the stage advances.
					// Otherwise the list file is written, the background download starts, the
					// syncing alert is shown once, and the stage stays at 10.
					if (allImageVersions != null
							&& allImageVersions.length > 0) {
						gameImageVersions = new JSONArray();
						fileWriter = new JSONFileWriter(
								MasterValues.GAME_ASSETS_PATH);

						for (int i = 0; i < allImageVersions.length; i++) {
							JSONObject obj = new JSONObject();
							try {
								obj.put("version", allImageVersions[i][0]);
								obj.put("url", allImageVersions[i][1]);
								gameImageVersions.put(obj);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						fileWriter.write("GameImageVesions",
								gameImageVersions);

						startDownloadImageVersions();
						if (!isAlertShowing) {
							game.nativeUi
									.showAlert(IGameNativeUI.SYNCING);
							isAlertShowing = true;
						}
						return false;

					}
				} else {
					// The stage stays at 10 for as long as the version list file exists. The
					// service is restarted only when it is not already running, and the alert is
					// shown only once while waiting.
					if (!isAlertShowing) {
						if (game.nativeUi
								.isMyServiceRunning("com.quavevia.fairytale.GameInfoVersionsDownload")) {
							game.nativeUi
									.showAlert(IGameNativeUI.SYNCING);
							isAlertShowing = true;
						} else {
							startDownloadImageVersions();
							game.nativeUi
									.showAlert(IGameNativeUI.SYNCING);
							isAlertShowing = true;
						}
					}
					return false;
				}

			}

			isAlertShowing = false;
			setState((byte) 11);
			return false;
		}

		case 11:
			// The server clock from getCurrentTime (-1 on failure) is passed to gSettings together
			// with the device clock. A false result keeps the loader in stage 11 and retries.
			if (!game.gSettings
					.updateTime(getCurrentTime(), System.currentTimeMillis()))
				return false;
			game.nativeUi.dissMissSyncingAlert();
			// isGameRestoring stays true while saved state is decoded and applied, and goes back
			// to false just before the loader reports completion.
			SocialGame.isGameRestoring = true;
			nInfoDecoder.decodeEntityObjects();
			// Levels are decoded up to the player's current level before the new-user branch below
			// reads the first two entries of game.levelData.
			nInfoDecoder.decodeLevels(game.gScoreManager.getCurrentLevel());

			if (uploadDefaultSession) {
				// This needs at least two decoded levels. The first level's energy slot is passed
				// for both energy arguments.
				Level level1 = game.levelData.get(0);
				Level level2 = game.levelData.get(1);

				game.gScoreManager
						.updateScoreForInitialLaunch(
								level1.getLevelId(), level1.getPoints(),
								level2.getPoints(), level1.getEnergySlot(),
								level1.getEnergySlot(),
								level1.getEnergyTime());
			}

			nInfoDecoder.updateUnlockLevel();
			nInfoDecoder.updateObjectCostIndex(game.gScoreManager
					.getCurrentLevel());
			nInfoDecoder.updateObjectLevelIndex(game.gScoreManager
					.getCurrentLevel());
			
			// The restore data is applied after the level indexes are updated. Game info quests,
			// collectables and map are decoded before the user's own quest, session and
			// collectable files.
			mGameRestore.decode();
			mGameRestore.decodeGameInfoRestore();
			mGameRestore.updateGameInfo();
			
			nInfoDecoder.decodeQuest();
			nInfoDecoder.decodeCollecbles();
			nMapDecoder.decode();
			nMapDecoder.decodeMap();

			mQuestDecoder.decode();
			mQuestDecoder.decodeQuest();
			// The quest state is trimmed and refreshed before the UI recomputes visible quests.
			// Quest sprites are updated only after the session has been decoded.
			mQuestDecoder.trimCompletedQuest();
			mQuestDecoder.updateActiveQuest();
			mQuestDecoder.trimActiveQuest();
			game.ui.updateVisibleQuests();
			
			mSessionDecoder.decode();
			mSessionDecoder.decodeSession();
			game.ui.updateQuestSprites();
			game.alert.updatecompletedQuestSprites();


			mCollectableDecoder.decode();
			mCollectableDecoder.decodeGameCollectable();
			mCollectableDecoder.updateActiveCollectable();
			
			// A tutorial still in progress resumes from the step saved in settings.
			if (!game.gSettings.isTutorialCompleted()) {
				nSettingDecoder.updateTutorialStep(game.gSettings
						.getTutorialStep());
			}

			// A brand-new session is uploaded on a background thread so the server holds it from
			// now on.
			if (uploadDefaultSession) {
				game.gNetwork.uploadSessionInGame(false);
			}

			// A stored purchase has the form "germs|cashToGerms|level|purchaseType|". It is
			// reported to the server, its first field is credited as an integer amount of cash,
			// and the session is uploaded. sendIAPDetails clears the stored purchase only when the
			// server answers success.
			if (game.gPreferences.getInAppDetails() != null) {
				String tokens[] = parseInAppDetials(game.gPreferences
						.getInAppDetails());
				sendIAPDetails(tokens);
				game.gScoreManager
						.updateScoreOnIAPByCash(Integer.parseInt(tokens[0]));
				game.gNetwork.uploadSessionInGame(false);
			}
			SocialGame.isGameRestoring = false;
			return true;
		}
		return false;

	}

	private void setDefaultScore() {
		// The reset runs only if any of cash 5, coins 6000, goods 15, level 1 or xp 0 differs, so
		// an already-default score is not rewritten.
		if (game.gScoreManager.getCash() != 5
				|| game.gScoreManager.getCoins() != 6000
				|| game.gScoreManager.getGoods() != 15
				|| game.gScoreManager.getCurrentLevel() != 1
				|| game.gScoreManager.getCurrentXp() != 0) {
			game.gScoreManager.updateDefaultScore(1, 0, 15, 6000, 35, 35, 15,
					5, 5, 20, 1);
		}
	}

	/**
	 * Downloading the images versions using Background Service
	 */
	public void startDownloadImageVersions() {

		// Starts GameInfoVersionsDownload as a started service, so the download continues
		// independently of the loader. Stage 10 waits on it through the list file.
		Intent downloadService = new Intent(game.getContext(),
				GameInfoVersionsDownload.class);
		game.getContext().startService(downloadService);
	}

	@Override
	public byte getState() {
		return this.state;
	}

	@Override
	public void setState(byte state) {
		// Every transition advances the splash progress by 7. On a run where each stage passes
		// once, initialize plus eleven transitions add 12 × 7 = 84.
		game.splash.incrementBy(7);
		this.state = state;
	}

	/**
	 * Creates the Game Folders
	 * 
	 * @param dirpath
	 */

	private void configureGameFolders(String dirpath) {
		// An existing folder is left as it is. Failures are only logged, so later stages see a
		// folder that is missing.
		try {
			createdir = new File(dirpath);
			if (!createdir.exists()) {
				createdir.mkdirs();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * clear the Game Folders
	 * 
	 * @param dirpath
	 */

	private void clearGameFolders(String dirpath) {
		File dir = new File(dirpath);

		// Deletion is depth-first, because File.delete does not remove a directory that still has
		// entries. A missing path is neither a directory nor deletable, so nothing happens.
		if (dir.isDirectory() == true) {
			for (File child : dir.listFiles()) {
				clearGameFolders(child.getPath());
			}
		}
		dir.delete();
	}

	/**
	 * Copies a file or directory from the assets into the game assets folder
	 * 
	 * @param path
	 */

	public void copyFileOrDir(String path) {
		// Walks the bundled assets recursively from the given path, where "" is the root. Entries
		// with no children are copied as files, and directories are mirrored under
		// GAME_ASSETS_PATH.
		AssetManager assetManager = game.getContext().getAssets();
		String assets[] = null;

		try {
			assets = assetManager.list(path);
			// AssetManager.list returns an empty array for a plain file, which is how files are
			// told apart from directories.
			if (assets.length == 0) {
				copyFile(path);
			} else {
				String fullPath = MasterValues.GAME_ASSETS_PATH + path;
				File dir = new File(fullPath);
				if (!dir.exists()) {
					// No local folder is created for images, sounds, webkit or splash, or for the
					// two resolution archives.
					if (!path.startsWith("images")
							&& !path.startsWith("sounds")
							&& !path.startsWith("webkit")
							&& !path.startsWith("ld.zip")
							&& !path.startsWith("hd.zip")
							&& !path.startsWith("splash")) {
						if (!dir.mkdirs()) {
						}
					}
				}
				for (int i = 0; i < assets.length; ++i) {
					String p;
					// Builds each child's asset path. From the root, a child "data" stays "data".
					// Under "data", a child "x.json" becomes "data/x.json".
					if (path.equals("")) {
						p = "";
					} else {
						p = path + File.separator;
					}
					// The contents of images, sounds and webkit are never copied.
					if (!path.startsWith("images")
							&& !path.startsWith("sounds")
							&& !path.startsWith("webkit")) {

						copyFileOrDir(p + assets[i]);
					}
				}
			}
		} catch (IOException ex) {
			Debug.errorMsg(" I/O Exception " + ex);
		}
	}

	/**
	 * copy single file from the assets folder
	 * 
	 * @param filename
	 */

	private void copyFile(String filename) {
		// Skips the archive for the resolution not in use, and any splash file, so only the chosen
		// resolution's archive is copied.
		if ((filename.equals("hd.zip") && MasterValues.supportedAssertResolution
				.equalsIgnoreCase("ld")))
			return;
		else if ((filename.equals("ld.zip") && MasterValues.supportedAssertResolution
				.equalsIgnoreCase("hd")))
			return;
		else if (filename.startsWith("splash"))
			return;

		Debug.infoMsg("file name = " + filename);
		AssetManager assetManager = game.getContext().getAssets();
		InputStream in = null;
		OutputStream out = null;
		String newFileName = null;
		try {

			in = assetManager.open(filename);
			// A ".jpg" suffix is dropped from the destination name, so "map.jpg" is written as
			// "map". Other names are kept as they are.
			if (filename.endsWith(".jpg"))
				newFileName = MasterValues.GAME_ASSETS_PATH
						+ filename.substring(0, filename.length() - 4);
			else
				newFileName = MasterValues.GAME_ASSETS_PATH + filename;
			out = new FileOutputStream(newFileName);

			// Copies in 1 KB chunks until read returns -1. Errors are only logged, so the loader
			// continues without that file.
			byte[] buffer = new byte[1024];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			in.close();
			in = null;
			out.flush();
			out.close();
			out = null;

		} catch (Exception e) {
			Debug.errorMsg("Exception in copyFile() of " + newFileName);
			Debug.errorMsg("Exception in copyFile() " + e.toString());
		}
	}

	/**
	 * return the users object images from downloads and assets
	 * 
	 * @param objectCode
	 */

	public XCubeSprite[] getObjectAsset(String objectCode) {
		// An object counts as available only when its icon (_1) and image (_2) each have both a
		// .png and a .sprite file. Otherwise the "00" fallback pair is returned.
		if (isAssetsAvailable(objectCode))
			return loadAsset(objectCode);
		else
			return loadAsset("00");
	}

	public XCubeSprite getAvatarSprite(String avatarSpriteId) {
		// Returns null, rather than the fallback, when the avatar's icon files are missing.
		if (isIconAvaialbe(avatarSpriteId))
			return loadIconSprite(avatarSpriteId);

		return null;
	}

	/**
	 * check the user's session with the server
	 * 
	 * @return
	 */
	private boolean checkUserOperations() {
		// When the server marks the session as manually edited, its copy wins. It is downloaded,
		// any local backup zip is deleted without being uploaded, and the stored backup time is
		// reset.
		if (forceServerSession()) {
			System.out.println("FORCE SERVER SESSIOn");			
			if (downloadUserOperations()) {
				File backUpFile = new File(MasterValues.GAME_ASSETS_PATH
						+ getUserID() + ".zip");
				if (backUpFile.exists()) {
					backUpFile.delete();
				}
				game.gPreferences.updateLastModifiedTime(-1L);
			} else {
				game.nativeUi
						.showAlert(IGameNativeUI.SERVER);
				return false;
			}
		} else {
			// Otherwise a pending local backup is uploaded first, so the session then downloaded
			// already includes it. A failed upload stops the sync with the server alert.
			if (uploadeBackUpOnExist()) {
				System.out.println("NORMAL if back up exis upload");
				if (!downloadUserOperations()) {
					game.nativeUi.showAlert(IGameNativeUI.SERVER);
					return false;
				}
			} else {			
				game.nativeUi.showAlert(IGameNativeUI.SERVER);
				return false;
			}
		}
		return true;
	}

	/**
	 * Uploads the backed up user session if a back up exists
	 * 
	 * @return
	 */
	private boolean uploadeBackUpOnExist() {

		// The backup zip is named after the device ID and is written by createSessionFiles and
		// uploadSesssion.
		File backUpFile = new File(MasterValues.GAME_ASSETS_PATH + getUserID()
				+ ".zip");
		if (backUpFile.exists()) {
			// The backup is uploaded only when its modification time divided by 1897 equals the
			// value stored when it was written. After a successful upload the stored value is -1,
			// which no time from lastModified matches, so a leftover zip is deleted.
			if (game.gPreferences.getLastModifiedTime() == backUpFile
					.lastModified() / 1897L) {
				boolean isUploaded = uploadSession(
						StringUtils.getCompleteURL(MasterValues.baseURl,
								"users/add-static-session.json?"), getUserID(),
						MasterValues.GAME_ASSETS_PATH + getUserID()
								+ ".zip");
				if (isUploaded) {
					backUpFile.delete();
					game.gPreferences.updateLastModifiedTime(-1L);
					return true;
				} else {
					return false;
				}
			} else {
				// A backup that does not match is discarded and the sync counts as successful.
				// Only a failed upload of a matching backup returns false.
				backUpFile.delete();
				return true;
			}
		}
		return true;
	}

	/**
	 * Return true if the server marks the session as manually modified,
	 * checked through the Http Header
	 * 
	 * @return
	 */
	public boolean forceServerSession() {
		HttpResponse forceSession = nDownload
				.getResponse(StringUtils.getCompleteURL(MasterValues.baseURl,
						"users/get-static-session.json?username=")
						+ getUserID());
		if (forceSession != null) {
			// Any sk_manually_modified header whose value is "1", ignoring case, forces the server
			// session. No response, or no such header, gives false.
			Header[] header = forceSession.getHeaders("sk_manually_modified");
			for (int i = 0; i < header.length; i++) {
				if (header[i].getValue().equalsIgnoreCase("1"))
					return true;
			}
		}
		return false;
	}

	/**
	 * checks the user on the server, registers a new user and downloads the
	 * stored session if one exists; otherwise marks the default session for
	 * upload
	 * 
	 * @return
	 */
	private boolean downloadUserOperations() {
		HttpResponse usercheck = nDownload
				.getResponse(StringUtils.getCompleteURL(MasterValues.baseURl,
						"users/check.json?username=") + getUserID());

		// A missing response is a failure. A response that fails validation means the user is
		// unknown to the server and gets registered.
		if (usercheck == null) {
			return false;
		} else {
			if (!nDownload.validateResponse(usercheck)) {
				Debug.infoMsg("USER DOES NOT EXIST");
				// The placeholder URL has five ~ markers, and the array gives one value per marker
				// in the same order.
				HttpResponse addUser = nDownload
						.getResponse(StringUtils
								.getString(
										StringUtils
												.getCompleteURL(
														MasterValues.baseURl,
														"users/login.json?username=~&name=~&deviceId=~&platform=~&deviceType=~"),
										new String[] {
												getUserID(),
												StringUtils
														.urlEncoder("FairyTale City"),
												getUserEmailID(),
												StringUtils
														.urlEncoder(android.os.Build.ID),
												StringUtils
														.urlEncoder(android.os.Build.MODEL) }));
				// Once registered, the user folder is emptied and the default session is marked
				// for upload, because there is no server session to download yet.
				if (addUser == null || !nDownload.validateResponse(addUser)) {
					return false;
				} else {
					clearUserFolder();
					uploadDefaultSession = true;
					Debug.infoMsg("ADD USER IS SUCESSFULL");
					return true;
				}
			} else {
				Debug.infoMsg("CHECK USER SUCESS");
				usercheck = nDownload
						.getResponse(StringUtils.getCompleteURL(
								MasterValues.baseURl,
								"users/get-static-session.json?username=")
								+ getUserID());

				if (usercheck == null) {
					return false;
				} else {
					// A known user whose session request fails validation is treated like a new
					// one: the local user files are cleared and the defaults are used.
					if (!nDownload.validateResponse(usercheck)) {
						clearUserFolder();
						uploadDefaultSession = true;
						Debug.infoMsg("SESSION  NOT AVAILABLE");
						return true;
					} else {
						Debug.infoMsg("SESSION AVAILABLE");
						return downloadSession(getUserID());
					}
				}
			}
		}
	}

	private boolean downloadSession(String userName) {
		HttpResponse sessionResponse = nDownload
				.getResponse(StringUtils.getCompleteURL(
						MasterValues.baseURl,
						"users/get-static-session.json?username=")
						+ userName);
		// The session URL is requested once to validate it and again to download it into the
		// downloads folder under the user name. The archive is then unzipped into the user folder
		// and any __MACOSX folder from the archive is removed.
		if (sessionResponse != null
				&& nDownload.validateResponse(sessionResponse)
				&& nDownload.downloadFile(
						StringUtils
								.getCompleteURL(MasterValues.baseURl,
										"users/get-static-session.json?username=")
								+ userName, userName)) {
			nDecompress.unzip(MasterValues.GAME_DOWNLOADS_PATH + userName,
					MasterValues.GAME_USER_PATH);
			clearMacFolderOnExists();
			return true;
		}
		return false;
	}

	private boolean isAssetsAvailable(String objectCode) {
		return isIconAvaialbe(objectCode) && isImageAvaialbe(objectCode);
	}

	private boolean isIconAvaialbe(String objectCode) {
		File iconPng = new File(MasterValues.GAME_ASSETS_PATH + objectCode
				+ "_1" + ".png");
		File iconSprite = new File(MasterValues.GAME_ASSETS_PATH + objectCode
				+ "_1" + ".sprite");
		return iconPng.exists() && iconSprite.exists();
	}

	private boolean isImageAvaialbe(String objectCode) {
		File imagePng = new File(MasterValues.GAME_ASSETS_PATH + objectCode
				+ "_2" + ".png");
		File imageSprite = new File(MasterValues.GAME_ASSETS_PATH + objectCode
				+ "_2" + ".sprite");
		return imagePng.exists() && imageSprite.exists();
	}

	private XCubeSprite[] loadAsset(String objectCode) {
		XCubeSprite objectSprite[] = { loadIconSprite(objectCode),
				loadObjectSprite(objectCode) };
		return objectSprite;
	}

	private XCubeSprite loadIconSprite(String objectCode) {
		// The fallback code "00" shares one cached sprite, while any other code gets a new sprite
		// on every call.
		if (objectCode.equals("00")) {
			if (defaultSprite == null) {
				defaultSprite = new XCubeSprite(objectCode + "_1", false);
			}
			return defaultSprite;
		} else {
			XCubeSprite objectSprite = new XCubeSprite(objectCode + "_1",
					false);
			return objectSprite;
		}
	}

	private XCubeSprite loadObjectSprite(String objectCode) {
		if (objectCode.equals("00")) {
			// For "00" this returns the shared "_1" sprite, not a "_2" one, so the fallback pair
			// uses the icon sprite twice.
			if (defaultSprite == null) {
				defaultSprite = new XCubeSprite(objectCode + "_1", false);
			}
			return defaultSprite;
		} else {
			XCubeSprite objectSprite = new XCubeSprite(objectCode + "_2",
					false);
			return objectSprite;
		}
	}

	public XCubeSprite getObjectIconAssert(String objectCode) {
		// Only the icon files (_1 .png and .sprite) need to exist here. Unlike loadIconSprite,
		// loadIcon builds a new "00" sprite on each call.
		if (isIconAvaialbe(objectCode)) {
			return loadIcon(objectCode);
		} else
			return loadIcon("00");
	}

	private XCubeSprite loadIcon(String objectCode) {
		XCubeSprite objectSprite = new XCubeSprite(objectCode + "_1",
				false);
		return objectSprite;
	}

	public DownloadManager getDownloadManager() {
		return nDownload;
	}

	/**
	 * Writes the Game Sessions Files
	 */
	public void writeSessions() {
		// The static forceQuestUpdate flag, set by the upload methods before calling this, decides
		// whether completed-quest rewards are added to the score before it is written.
		if (GameNativeUI.forceQuestUpdate) {
			game.gScoreManager.updateRewardOnCompletedQuest();
		}
		// Each writer saves its part of the game state to disk. The upload methods zip these files
		// afterwards.
		nSettingWritter.write(game.gSettings);
		nScoreWriter.write(game.gScoreManager.getScore());
		nMapWriter.write();
		nSessionWriter.write();
		nQuestWriter.write();
		nCollectableWriter.write();
		nGameInfoWriter.write();
		nNotification.writeNotification();
	}

	public boolean uploadSession(String subUrl, String username, String path) {

		// The file is sent in the "staticFile" form field with the user name in the "username"
		// field. Only a JSON reply whose status is "success", ignoring case, returns true.
		HttpResponse res = nUpload.uploadFile(subUrl, username, path,
				"username", "staticFile");
		if (res == null) {
			Debug.infoMsg("upload exit game sesion is null");
			return false;
		} else {
			try {
				String strRes = nDownload.convertResponseToString(res
						.getEntity().getContent());
				JSONObject jExitResponse = new JSONObject(strRes);
				if (jExitResponse.getString("status").equalsIgnoreCase(
						"success")) {
					Debug.infoMsg("User Session upload Successful");
					return true;
				} else {
					Debug.infoMsg("User Session upload is Unsuccessful  but saved LOCALLY");
					return false;
				}

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return false;

	}

	/**
	 * UPLOAD SESSION BY ZIPPING
	 */
	public void uploadSesssion(boolean forceQuestScoreUpdate) {
		GameNativeUI.forceQuestUpdate = forceQuestScoreUpdate;
		writeSessions();

		// Two zips named after the device ID are made: one of the upload folder, which is sent,
		// and one of the assets folder, which stays as the backup checked on the next start.
		nCompress.zip(MasterValues.Game_UPLOAD_PATH, getUserID());
		nCompress.zip(MasterValues.GAME_ASSETS_PATH, getUserID());

		File uploadFile = new File(MasterValues.Game_UPLOAD_PATH + getUserID()
				+ ".zip");
		File backUpFile = new File(MasterValues.GAME_ASSETS_PATH + getUserID()
				+ ".zip");

		// Recording the backup's time here is what lets uploadeBackUpOnExist recognise and upload
		// this zip at the next start if the upload below does not succeed.
		game.gPreferences.updateLastModifiedTime(backUpFile.lastModified()
				/ 1897L);
		// The upload is skipped when the battery is low or there is no network. The backup then
		// stays pending.
		if (!game.nativeUi.isBatteryLow
				&& game.nativeUi.isNetworkAvailable(game.getContext())) {
			// The template has ten ~ markers, and the array gives one value per marker in the same
			// order.
			String subUrlAddSession = StringUtils
					.getString(
							"users/add-static-session.json?username=~&name=~&facebookName=~&score=~&level=~&appVersion=~&cash=~&coins=~&energy=~&goods=~",
							new String[] {
									getUserID(),
									StringUtils.urlEncoder(game.gSettings
											.getTownName()),
									StringUtils.urlEncoder(game.gFacebook
											.getFacebookName()),
									game.gScoreManager.getCurrentXp() + "",
									game.gScoreManager.getCurrentLevel() + "",
									MasterValues.userCurrentAppVersion,
									game.gScoreManager.getCash() + "",
									game.gScoreManager.getCoins() + "",
									game.gScoreManager.getCurrentEnergy() + "",
									game.gScoreManager.getGoods() + "" });
			boolean isValid = uploadSession(
					StringUtils.getCompleteURL(MasterValues.baseURl,
							subUrlAddSession), getUserID(),
					MasterValues.Game_UPLOAD_PATH + getUserID() + ".zip");
			// A successful upload removes both zips and resets the stored time to -1, so no backup
			// is pending. In every case the game then exits.
			if (isValid) {
				uploadFile.delete();
				backUpFile.delete();
				game.gPreferences.updateLastModifiedTime(-1L);
			}
		}
		game.nativeUi.disMissProgressDialog();
		game.nativeUi.startNotificationService();
		game.gNetwork.startDownloadImageVersions();
		Debug.infoMsg("ExitLog Network :: upload session");
		game.nativeUi.ExitGame();
	}

	/**
	 * The method lock covers only setting the flag and starting the thread. The actual writing and
	 * uploading run on the new thread under this object's lock, one save at a time.
	 */
	public synchronized void uploadSessionInGame(
			boolean forceQuestScoreUpdate) {
		GameNativeUI.forceQuestUpdate = forceQuestScoreUpdate;
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (game != null) {
					createSessionFiles();
					uploadSessionFilesToServer();
				}
			}
		}).start();
	}

	/**
	 * Writes and zips the session without uploading it. The recorded backup time makes the next
	 * start upload it.
	 */
	public synchronized void updateBackUpSessionInGame(
			boolean forceQuestScoreUpdate) {
		GameNativeUI.forceQuestUpdate = forceQuestScoreUpdate;
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (game != null) {
					createSessionFiles();
				}

			}
		}).start();

	}

	/**
	 * Synchronized with uploadSessionFilesToServer, so a zip is never rebuilt while another thread
	 * is uploading it.
	 */
	private synchronized void createSessionFiles() {
		if (game != null) {
			writeSessions();
			nCompress.zip(MasterValues.Game_UPLOAD_PATH, getUserID());
			nCompress.zip(MasterValues.GAME_ASSETS_PATH, getUserID());
			File backUpFile = new File(MasterValues.GAME_ASSETS_PATH
					+ getUserID() + ".zip");
			game.gPreferences.updateLastModifiedTime(backUpFile.lastModified()
					/ 1897L);
		}
	}

	private synchronized void uploadSessionFilesToServer() {

		// The same battery and network conditions as uploadSesssion apply. On failure, the zips
		// and the stored time are kept for the next start.
		if (game != null && !game.nativeUi.isBatteryLow
				&& game.nativeUi.isNetworkAvailable(game.getContext())) {
			String subUrlAddSession = StringUtils
					.getString(
							"users/add-static-session.json?username=~&name=~&facebookName=~&score=~&level=~&appVersion=~&cash=~&coins=~&energy=~&goods=~",
							new String[] {
									getUserID(),
									StringUtils.urlEncoder(game.gSettings
											.getTownName()),
									StringUtils.urlEncoder(game.gFacebook
											.getFacebookName()),
									game.gScoreManager.getCurrentXp() + "",
									game.gScoreManager.getCurrentLevel() + "",
									MasterValues.userCurrentAppVersion,
									game.gScoreManager.getCash() + "",
									game.gScoreManager.getCoins() + "",
									game.gScoreManager.getCurrentEnergy() + "",
									game.gScoreManager.getGoods() + "" });
			boolean isValid = uploadSession(
					StringUtils.getCompleteURL(MasterValues.baseURl,
							subUrlAddSession), getUserID(),
					MasterValues.Game_UPLOAD_PATH + getUserID() + ".zip");
			if (isValid) {

				File backUpFile = new File(MasterValues.GAME_ASSETS_PATH
						+ getUserID() + ".zip");
				File uploadFile = new File(MasterValues.Game_UPLOAD_PATH
						+ getUserID() + ".zip");

				uploadFile.delete();
				backUpFile.delete();
				game.gPreferences.updateLastModifiedTime(-1L);
			}
		}
	}

	public void sendContactDetails(SocialGame game, String name, String email,
			String phno, String message) {

		// The device ID fills both the username and udid fields. The query string is appended
		// directly to the support URL.
		String contactDetails = StringUtils.urlEncoder(getUserID()) + "&udid="
				+ StringUtils.urlEncoder(getUserID()) + "&name="
				+ StringUtils.urlEncoder(name) + "&phone="
				+ StringUtils.urlEncoder(phno) + "&email=" + email
				+ "&subject=" + StringUtils.urlEncoder("FairyTale Subject")
				+ "&description=" + StringUtils.urlEncoder(message)
				+ "&appVersion=" + MasterValues.userCurrentAppVersion
				+ "&deviceType=" + StringUtils.urlEncoder(Build.MODEL)
				+ "&deviceOS=" + StringUtils.urlEncoder(Build.ID) + "&level="
				+ game.gScoreManager.getCurrentLevel() + "&displayName="
				+ StringUtils.urlEncoder(game.gSettings.getTownName())
				+ "&score=" + game.gScoreManager.getCurrentXp() + "&coins="
				+ game.gScoreManager.getCoins() + "&cash="
				+ game.gScoreManager.getCash();

		String contactUrl = StringUtils.getCompleteURL(MasterValues.baseURl,
				"support/send.json?username=");
		contactUrl += contactDetails;

		HttpResponse response = game.gNetwork.getDownloadManager().getResponse(
				contactUrl);


		// The progress dialog is closed before the result is known. GameAlert.alertContact is then
		// set to 1 for a "success" status and 2 for a missing response or any other outcome.
		game.nativeUi.disMissProgressDialog();
		if (response == null) {
			GameAlert.alertContact = 2;
			return;
		}
		try {
			JSONObject obj = new JSONObject(game.gNetwork.getDownloadManager()
					.convertResponseToString(response.getEntity().getContent()));

			if (obj.getString("status").equalsIgnoreCase("success"))
				GameAlert.alertContact = 1;
			else
				GameAlert.alertContact = 2;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			GameAlert.alertContact = 2;
		} catch (IOException e) {
			e.printStackTrace();
			GameAlert.alertContact = 2;
		} catch (JSONException e) {
			e.printStackTrace();
			GameAlert.alertContact = 2;
		}
	}

	public void sendUseFirstLaunchDetails(String message) {
		Log.e("launch", "it is send user first launch details");

		String contactDetails = StringUtils.urlEncoder(getUserID()) + "&udid="
				+ StringUtils.urlEncoder(getUserID()) + "&name="
				+ StringUtils.urlEncoder("USER_FIRST_DETAILS") + "&phone="
				+ StringUtils.urlEncoder("007") + "&email="
				+ game.gDeviceInfo.getEmail(game.getContext()) + "&subject="
				+ StringUtils.urlEncoder("FairyTale New User Details")
				+ "&description=" + StringUtils.urlEncoder(message)
				+ "&appVersion=" + MasterValues.userCurrentAppVersion
				+ "&deviceType=" + StringUtils.urlEncoder(Build.MODEL)
				+ "&deviceOS=" + StringUtils.urlEncoder(Build.ID) + "&level="
				+ game.gScoreManager.getCurrentLevel() + "&displayName="
				+ StringUtils.urlEncoder(game.gSettings.getTownName())
				+ "&score=" + game.gScoreManager.getCurrentXp() + "&coins="
				+ game.gScoreManager.getCoins() + "&cash="
				+ game.gScoreManager.getCash();

		String contactUrl = StringUtils.getCompleteURL(MasterValues.baseURl,
				"support/send.json?username=");
		contactUrl += contactDetails;

		HttpResponse response = game.gNetwork.getDownloadManager().getResponse(
				contactUrl);

		try {
			JSONObject obj = new JSONObject(game.gNetwork.getDownloadManager()
					.convertResponseToString(response.getEntity().getContent()));
			Debug.infoMsg("status of sending first launch details to server ..."
					+ obj.getString("status"));
			// A non-success status causes one retry. The flag is true during the nested call, so
			// that call does not retry again, and it is cleared afterwards.
			if (!obj.getString("status").equalsIgnoreCase("success")
					&& !firstLaunchRetrying) {
				firstLaunchRetrying = true;
				sendUseFirstLaunchDetails(message);
				firstLaunchRetrying = false;
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void sendDeviceNotSupportDetails(String message) {

		String contactDetails = StringUtils
				.urlEncoder(game.gNetwork.getUserID()) + "&udid="
				+ StringUtils.urlEncoder(game.gNetwork.getUserID()) + "&name="
				+ StringUtils.urlEncoder("USER_DEVICE_NOT_SUPPORTED_DETAILS")
				+ "&phone=" + StringUtils.urlEncoder("001") + "&email="
				+ game.gDeviceInfo.getEmail(game.getContext()) + "&subject="
				+ StringUtils.urlEncoder("FairyTale Device not supported")
				+ "&description=" + StringUtils.urlEncoder(message)
				+ "&appVersion=" + MasterValues.userCurrentAppVersion
				+ "&deviceType=" + StringUtils.urlEncoder(Build.MODEL)
				+ "&deviceOS=" + StringUtils.urlEncoder(Build.ID) + "&level="
				+ game.gScoreManager.getCurrentLevel() + "&displayName="
				+ StringUtils.urlEncoder(game.gSettings.getTownName())
				+ "&score=" + game.gScoreManager.getCurrentXp() + "&coins="
				+ game.gScoreManager.getCoins() + "&cash="
				+ game.gScoreManager.getCash();

		// Uses a fixed base address rather than MasterValues.baseURl, so it does not depend on
		// decodeMasterValues having run.
		String contactUrl = StringUtils.getCompleteURL(
				"http://game-server.example/api/v1/ftc-android/",
				"support/send.json?username=");
		contactUrl += contactDetails;

		HttpResponse response = game.gNetwork.getDownloadManager().getResponse(
				contactUrl);
		String responseString = null;
		try {
			responseString = game.gNetwork.getDownloadManager()
					.convertResponseToString(response.getEntity().getContent());
			JSONObject obj = new JSONObject(responseString);
			Debug.infoMsg("status of sending device not supported details to server ..."
					+ obj.getString("status"));
			// Retried once, in the same way as sendUseFirstLaunchDetails, using
			// notSupportRetrying.
			if (!obj.getString("status").equalsIgnoreCase("success")
					&& !notSupportRetrying) {
				notSupportRetrying = true;
				sendDeviceNotSupportDetails(message);
				notSupportRetrying = false;
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void sendIAPDetails(String tokens[]) {
		// The tokens follow constructInAppDetails: [0] amount, [1] cash, [2] level, [3] purchase
		// type. Twelve ~ markers take the twelve values in order, the first two being the device
		// ID.
		String iapUrl = StringUtils
				.getString(
						StringUtils
								.getCompleteURL(
										MasterValues.baseURl,
										"users/inapp-purchase.json?deviceId=~&username=~&amount=~&purchaseType=~&sandbox=~&level=~&currencyType=~&cash=~&appVersion=~&deviceOS=~&deviceType=~&countryName=~"),
						new String[] { getUserID(), getUserID(), (tokens[0])+ "",
								tokens[3], MasterValues.iap_sandbox + "",
								(tokens[2]) + "", "Germs",
								tokens[1], MasterValues.userCurrentAppVersion,
								StringUtils.urlEncoder(Build.ID),
								StringUtils.urlEncoder(Build.MODEL),
								StringUtils.urlEncoder(game.getContext()
										.getResources().getConfiguration().locale
										.getISO3Country()) });
		Debug.infoMsg("iapUrl = " + iapUrl);
		HttpResponse response = game.gNetwork.getDownloadManager().getResponse(
				iapUrl);
		try {
			JSONObject obj = new JSONObject(game.gNetwork.getDownloadManager()
					.convertResponseToString(response.getEntity().getContent()));
			// Only a success reply clears the stored purchase and refreshes the last purchase
			// level. Otherwise stage 11 sends it again on the next startup.
			if (obj.getString("status").equalsIgnoreCase("success")) {
				game.gPreferences.updateInAppDetails(null);
				updateLastInAppLevel();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void updateUserDetails() {
		// Sends the town name as the profile name. The result is only logged.
		HttpResponse updateDetaisl = nDownload
				.getResponse(StringUtils
						.getString(
								StringUtils
										.getCompleteURL(
												MasterValues.baseURl,
												"users/edit-profile.json?username=~&name=~&gender=1"),
								new String[] {
										getUserID(),
										StringUtils.urlEncoder(game.gSettings
												.getTownName()) }));
		if (updateDetaisl == null) {
			Debug.infoMsg("USER DETAILS RETURNED NULL");
		} else {
			try {
				String strRes = nDownload.convertResponseToString(updateDetaisl
						.getEntity().getContent());
				JSONObject jResponse = new JSONObject(strRes);
				if (jResponse.getString("status").equalsIgnoreCase("success")) {
					Debug.infoMsg("USER details updated");
				} else {
					Debug.infoMsg("USER details not updated");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void updateScoreValues() {
		// Ten ~ markers take the ten values in order, with "value" fixed at "0". The result is
		// only logged.
		HttpResponse updateDetaisl = nDownload
				.getResponse(StringUtils
						.getString(
								StringUtils
										.getCompleteURL(
												MasterValues.baseURl,
												"users/add-score.json?username=~&name=~&score=~&level=~&appVersion=~&value=~&cash=~&coins=~&energy=~&goods=~"),
								new String[] {
										getUserID(),
										StringUtils.urlEncoder(game.gSettings
												.getTownName()),
										game.gScoreManager.getCurrentXp() + "",
										game.gScoreManager.getCurrentLevel()
												+ "",
										MasterValues.userCurrentAppVersion,
										"0",
										game.gScoreManager.getCash() + "",
										game.gScoreManager.getCoins() + "",
										game.gScoreManager.getCurrentEnergy()
												+ "",
										game.gScoreManager.getGoods() + "" }));
		if (updateDetaisl == null) {
			Debug.infoMsg("SCORE Valuse Response return null");
		} else {
			try {
				String strRes = nDownload.convertResponseToString(updateDetaisl
						.getEntity().getContent());
				if (strRes == null) {
					Debug.infoMsg("update score values response null");
				} else {
					JSONObject jResponse = new JSONObject(strRes);
					if (jResponse.getString("status").equalsIgnoreCase(
							"success")) {
						Debug.infoMsg("SCORE details updated");
					} else {
						Debug.infoMsg("SCORE details Not updated");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	public long getCurrentTime() {
		HttpResponse updateTime = nDownload
				.getResponse(StringUtils.getCompleteURL(MasterValues.baseURl,
						"ts.json"));

		// Returns -1 when there is no response. A reply that cannot be parsed also leaves cts at
		// -1.
		if (updateTime == null) {
			return -1;
		} else {
			String strRes = null;
			try {
				strRes = nDownload.convertResponseToString(updateTime
						.getEntity().getContent());
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			long cts = -1;
			try {
				// The server's "cts" field is in seconds and is converted to milliseconds, so a
				// cts of 12 gives 12000.
				cts = (new JSONObject(strRes).getLong("cts")) * 1000L;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return cts;
		}
	}

	@Override
	public String getResolutionTagForDownload() {
		// Selects the download field for the resolution in use: "aldUrl" for "ld", "aUrl" for
		// anything else.
		if (MasterValues.supportedAssertResolution
				.equalsIgnoreCase("ld"))
			return "aldUrl";
		else {
			return "aUrl";
		}
	}

	public void setImageVersion(int version) {
		game.gPreferences.updateCurrentVersion(version);
	}

	@Override
	public String getUserEmailID() {
		// Returns the name of the first account of this type, or "default" when the device has
		// none.
		Account[] accounts = AccountManager.get(game.getContext())
				.getAccountsByType("com.google");
		return accounts.length > 0 ? accounts[0].name : "default";

	}

	@Override
	public String getUserID() {
		// The Android ID serves as the server username and as the base name of the session zips.
		String uuid = Settings.Secure.getString(game.getContext()
				.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
		return uuid;
	}

	public void updateLastInAppLevel() {
		HttpResponse latestInAppLevel = nDownload
				.getResponse(StringUtils.getCompleteURL(MasterValues.baseURl,
						"users/latest-iap.json?username=")
						+ getUserID());
		try {
			String strLastInAppLevel = nDownload
					.convertResponseToString(latestInAppLevel.getEntity()
							.getContent());
			JSONObject jLasteInAppLevelResponse = new JSONObject(
					strLastInAppLevel);

			// MasterValues.lastInAppLevel changes only when the status is "success" and latestIAP
			// is not null. Its "level" string is parsed to an integer.
			if (jLasteInAppLevelResponse.getString("status").equalsIgnoreCase(
					"success")
					&& !jLasteInAppLevelResponse.isNull("latestIAP")) {
				MasterValues.lastInAppLevel = Integer
						.parseInt(jLasteInAppLevelResponse
								.getJSONObject("latestIAP").getString("level"));

				Debug.infoMsg(" LAST INAPP LEVEL:::: "
						+ MasterValues.lastInAppLevel);
			}
		} catch (IllegalStateException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public void updateMasterValues() {
	}

	@Override
	public String getCurrentGameVersion() {
		PackageInfo pInfo = null;
		try {
			pInfo = game.getContext().getPackageManager()
					.getPackageInfo(game.getContext().getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return (pInfo.versionName);
	}

	public boolean validateOldResolution() {
		String oldResolution = game.gPreferences.getLastAssertResolution();
		// "-1" means no resolution is recorded, as on a fresh install or after the reset in stage
		// 5, so no wipe is needed. Otherwise the result is true only when the recorded resolution
		// differs, ignoring case.
		if (oldResolution.equalsIgnoreCase("-1"))
			return false;
		else if (!MasterValues.supportedAssertResolution
				.equalsIgnoreCase(oldResolution))
			return true;
		return false;
	}

	public String constructInAppDetails(String germs, String cashToGerms,
			String levelNumber, String purchaseType) {
		String finalDetails = "";
		// Every field, including the last, is followed by "|", which convertStringToList needs.
		// For example "10","2","5","cash" gives "10|2|5|cash|".
		finalDetails = germs + "|" + cashToGerms + "|" + levelNumber + "|"
				+ purchaseType + "|";
		return finalDetails;
	}

	public String[] parseInAppDetials(String inAppDetails) {
		String tokens[] = convertStringToList(inAppDetails);
		return tokens;
	}

	public void decodeMasterValues(JSONObject masterValueResponse) {
		try {

			// The values are read key by key. gameVersion comes from the top-level object, not
			// from masterValues. A missing key stops the remaining assignments, and stage 3's
			// validateMasteValues then decides.
			JSONObject jMasterValues = masterValueResponse
					.getJSONObject("masterValues");
			Debug.debugMsg("jMasterValues" + jMasterValues);
			MasterValues.appVersions = convertStringToList(jMasterValues
					.getString("appVersion"));
			MasterValues.forceLowAssertModels = convertStringToList(jMasterValues
					.getString("forceLowResolution"));
			MasterValues.forceHD = convertStringToList(jMasterValues
					.getString("forceHD"));
			MasterValues.baseURl = jMasterValues.getString("baseUrl");
			MasterValues.serverGameInfoVersion = masterValueResponse
					.getInt("gameVersion");
			MasterValues.canShowOfferWall = jMasterValues.getString(
					"canShowOfferWall").equalsIgnoreCase("1");
			MasterValues.canShowChatBooster = jMasterValues.getString(
					"canShowChatBoost").equalsIgnoreCase("1");
			MasterValues.facebookFanPageURL = jMasterValues
					.getString("fbFanPage");
			MasterValues.facebookPictureURl = jMasterValues
					.getString("fbPictureLink");
			MasterValues.gameAppURL = jMasterValues.getString("appURl");
			MasterValues.levelChucksOW = jMasterValues.getInt("levelChucksOW");
			MasterValues.levelLimitOW = jMasterValues.getInt("levelLimitOW");
			MasterValues.imageVersionTruncateTime = jMasterValues
					.getLong("resetSpritesTs");			
			MasterValues.w3iAppID = jMasterValues.getInt("w3iAppId");
			MasterValues.chatBoosterAppID=jMasterValues.getString("chatBoosetAppID");
			MasterValues.chatBoosterSignatureID=jMasterValues.getString("chatBoosterSignature");
			

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Splits a '|' terminated list into its entries
	 * 
	 * @param stringtoParse
	 * @return string array
	 */
	private String[] convertStringToList(String stringtoParse) {
		int modelCount = 0;
		Character delimiter = '|';
		// Counts the "|" characters to size the array, then cuts off one entry at a time. "a|b|"
		// gives ["a", "b"], and "" gives an empty array. Every entry must end with "|".
		for (int i = 0; i < stringtoParse.length(); i++) {
			if (stringtoParse.charAt(i) == delimiter.charValue()) {
				modelCount++;
			}
		}
		int startIndex = 0;
		String[] modelList = new String[modelCount];
		while (stringtoParse.length() > 0) {
			String model = stringtoParse.substring(0,
					stringtoParse.indexOf(delimiter.charValue()));
			modelList[startIndex] = model;
			startIndex++;
			stringtoParse = stringtoParse.substring(stringtoParse
					.indexOf(delimiter.charValue()) + 1);
		}

		return modelList;
	}

	/**
	 * clears all files in the User Folder
	 */
	public void clearUserFolder() {
		// Deletes only the entries directly inside the user folder. A subfolder that still has
		// contents stays, because File.delete does not remove it.
		File usersFolder = new File(MasterValues.GAME_USER_PATH);
		if (usersFolder.exists()) {
			File userfiles[] = usersFolder.listFiles();
			for (int i = 0; i < userfiles.length; i++) {
				if (userfiles[i].exists()) {
					userfiles[i].delete();
				}
			}
		} else {
			return;
		}
	}

	private void clearMacFolderOnExists() {
		// Removes the __MACOSX folder that an unzipped session archive may contain. The folder
		// itself is removed only if all of its entries were deleted first.
		File macFolder = new File(MasterValues.GAME_USER_PATH + File.separator
				+ "__MACOSX");
		if (macFolder.exists()) {
			File hiddenFiles[] = macFolder.listFiles();
			for (int i = 0; i < hiddenFiles.length; i++) {
				if (hiddenFiles[i].exists()) {
					hiddenFiles[i].delete();
				}
			}
			macFolder.delete();
		} else {
			return;
		}
	}
}
