/*
 * Drives the whole game as the libGDX application listener. The constructor stores the platform
 * bridges, create builds every subsystem and two sprite batches, and each render first calls
 * update and then draws according to a small state byte. State 1 shows the splash and waits until
 * gNetwork.update reports that loading is done, then moves to state 4, where gManager updates and
 * draws the town. Subsystems receive this object and reach one another through its public fields.
 * pause and resume handle music, and pause ends the process when it happens during loading.
 */
package com.quavevia.fairytale;

import android.content.Context;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;
import com.quavevia.fairytale.alerts.GameTutorial;
import com.quavevia.fairytale.audio.GameAudio;
import com.quavevia.fairytale.characters.CivilianManager;
import com.quavevia.fairytale.font.Font;
import com.quavevia.fairytale.interfaces.IFont;
import com.quavevia.fairytale.interfaces.IGame;
import com.quavevia.fairytale.interfaces.IGameNativeUI;
import com.quavevia.fairytale.objects.Collectables;
import com.quavevia.fairytale.objects.EntityObject;
import com.quavevia.fairytale.objects.EntitySuppoter;
import com.quavevia.fairytale.objects.Expansion;
import com.quavevia.fairytale.objects.GameSettings;
import com.quavevia.fairytale.objects.HintLoops;
import com.quavevia.fairytale.objects.Level;
import com.quavevia.fairytale.objects.Purchases;
import com.quavevia.fairytale.objects.Quest;
import com.quavevia.util.anim.ScreenShot;
import com.quavevia.util.camera.GameCamera;
import com.quavevia.util.email.Email;
import com.quavevia.util.inapp.PurchaseHandler;
import com.quavevia.util.map.GameMap;

import java.util.ArrayList;

public class SocialGame implements ApplicationListener,IGame{
	
	private Context context;
	/**
	 * Values used here are 1 (loading splash), 4 (running) and 5 (also drawn by gManager); changes
	 * go through setState, which can ignore them.
	 */
	private byte state;
	
	/**
	 * mapBatch gets the camera's matrix every frame, while uiBatch keeps a fixed screen-pixel
	 * projection.
	 */
	private SpriteBatch mapBatch,uiBatch;
	public GameAudio audio;
	public GameCamera camera;
	public GameMap map;
	public GameUI ui;
	public GameManager gManager;
	public GameAlert alert;
	public UIBubble uiBubble;
	public GameBubble gBubble;
	public GameObjectManager gObjManager;
	public ScoreManager gScoreManager;
	public ScreenShot gScreenShot;
	public GameSplash splash;
	public DeviceInfo gDeviceInfo;
	public GameSettings gSettings;
	public GameSharedPreferences gPreferences;
	public Network gNetwork;
	
	public EntityObject[] active_entity;
	public Collectables[] active_collectables;
	public Purchases[] active_purchase;
	public HintLoops[] active_hint;
	public Expansion[] expansion;
	public ArrayList<Quest> active_quest = new ArrayList<Quest>();
	public ArrayList<String> completed_quest = new ArrayList<String>();
	public ArrayList<Level> levelData = new ArrayList<Level>();
	public Font[] font = new Font[IFont.FONTFILES.length];
	public GameTutorial tutorial;
	public GameFacebook gFacebook;
	public GameTwitter gTwitter;
	public PurchaseHandler pHandler;
	public EntitySuppoter[] enitity_suppoter = new EntitySuppoter[8];
	public ArrayList<Integer> unlockIndex = new ArrayList<Integer>();
	public ArrayList<Integer> dailyRewardIndex = new ArrayList<Integer>();
	private BitmapFont debugFont;
	/**
	 * Static flag; while it is true, setState leaves the state unchanged.
	 */
	public static boolean isGameRestoring = false;
	private boolean gamePause;
	
	public Email gEmail;
	public GameNativeUI nativeUi;
	public CivilianManager civilianManager;
	
	public SocialGame(Context context, GameFacebook gFacebook, 
			PurchaseHandler pHandler, Email gEmail, 
			GameTwitter gTwitter, GameNativeUI nativeUi) {
		super();
		this.setContext(context);
		this.gFacebook=gFacebook;
		this.gTwitter=gTwitter;
		this.pHandler=pHandler;
		this.gEmail=gEmail;
		this.nativeUi=nativeUi;
		// The field starts at 0, so this move to 1 does not trigger the 1-to-4 hook in setState.
		setState((byte) 1);
		
	}

	@Override
	public void create() {
		// Subsystems are built before the batches, and the debug font last.
		initObjects();
		initBatches();
		debugFont = new BitmapFont(true);
	}

	/**
	 * Each subsystem gets this game object, and the bridges passed to the constructor are linked
	 * back to it here. gNetwork.initialize runs last, after every other object exists.
	 */
	private void initObjects() {
		gManager = new GameManager(this);
		gNetwork = new Network(this);
		gSettings = new GameSettings(this);
		gScreenShot = new ScreenShot(this);
		camera = GameCamera.instance(this);
		camera.setPosition(0, 0, 0);
		camera.update();
		map = new GameMap(this, (byte) 1);
		ui = new GameUI(this);
		alert = new GameAlert(this);
		uiBubble = new UIBubble(this);
		gBubble = new GameBubble(this);
		gObjManager = new GameObjectManager(this);
		civilianManager = new CivilianManager(this);
		gScoreManager = new ScoreManager(this);
		pHandler.setGame(this);
		gFacebook.setGame(this);
		splash = new GameSplash(this);
		audio = new GameAudio(this);
		tutorial = new GameTutorial(this);
		gDeviceInfo = new DeviceInfo(this);
		gPreferences = new GameSharedPreferences(this.context);
		nativeUi.setGame(this);
		gNetwork.initialize();
	}
	
	private void initBatches() {
		mapBatch = new SpriteBatch();
		uiBatch = new SpriteBatch();
		//Setup a matrix that nicely maps screen cordinates to px
		uiBatch.setProjectionMatrix(new Matrix4().setToOrtho(0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), 0, 0, 1));
	}
	
	public void initializeBeforeDecode() {
		map.initialize();
		alert.initializeBeforeDecode();
		gObjManager.initialize();
		gBubble.initialize();
		civilianManager.initialize();
		initializeFonts();
		audio.initializeBeforeDecoding();
		// The tutorial is prepared only while it is not yet completed.
		if(!gSettings.isTutorialCompleted())
			tutorial.initializeBeforeDecode();
	}
	
	/**
	 * Called from update in state 1, once gNetwork.update returns true.
	 */
	public void initializeAfterDecode() {
		ui.initialize();
		alert.initializeAfterDecode();
	}
	
	private void initializeFonts() {
		for (int i = 0; i < IFont.FONTFILES.length; i++) {
			// One Font per entry of IFont.FONTFILES, followed by the static font setup.
			font[i] = new Font(i);
		}
		Font.intilizeFonts();
	}
	
	public void update() {
		// The camera is updated and applied before the state logic, so mapBatch uses this frame's
		// matrix.
		camera.update();
		camera.apply(Gdx.gl10);
		mapBatch.setProjectionMatrix(camera.combined);
		switch (getState()) {
		case 1:
			// With no network, the alert is requested on every frame and the method returns before
			// gManager.update.
			if(!nativeUi.isNetworkAvailable(getContext())){
				nativeUi.showAlert(IGameNativeUI.NETOWRK);
				return;
			}
			else if(gNetwork.update()){
				initializeAfterDecode();
				// The x position is half the horizontal overflow: a 2000 px map on an 800 px
				// screen gives 1200 >> 1 = 600. The y position is the vertical overflow plus 170.
				camera.setPosition(((map.getMapWidth()-Gdx.graphics.getWidth())+0 >> 1), 
						((map.getMapHeight()-Gdx.graphics.getHeight()) + 170), 0);
				// Moving from 1 to 4 also calls initializeChartBoost, unless a restore is in
				// progress.
				setState((byte) 4);
				audio.playMusic(0);
				audio.playMusic(1);
				splash.clearSplash();
				// After the tutorial is done, quests that are already visible are handed to the
				// alert when loading ends.
				if(gSettings.isTutorialCompleted()&&ui.getVisibleQuest().size()>0){
					alert.setMyQuest(ui.getVisibleQuest());
					GameAlert.alertMyQuest = true;
				}
			}
			break;
		case 4:
			if(!gSettings.isTutorialCompleted()){
				// The returned step is not used here, and the daily reward flag is only raised
				// once the tutorial is complete.
				gSettings.getTutorialStep();
			}
			else if(gSettings.isDailyRewardEnable()){
				GameAlert.alertDailyReward = true;
			}
			break;
		default:
			break;
		}
		gManager.update();
	}

	@Override
	public void render() {
		// Called on every frame before any update or drawing.
		nativeUi.disMissProgressDialog();
		update();
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		// This colour is set after glClear, so it is used by the next frame's clear.
		Gdx.gl.glClearColor(0.15686275f, 0.57254905f, 0.62352943f, 0.8039216f);
		switch(getState()) {

		case 1: //splash screen while the game loads
			uiBatch.begin();
			splash.renderSplash(uiBatch);
			uiBatch.end();
			break;
		case 4:
		case 5:
			gManager.render(mapBatch,uiBatch);
			break;
		default:
			break;
		}
		// The viewport update flag is reset at the end of every frame.
		camera.setUpdateViewPort(false);
	}
	String fps;
	String memory;

	public void renderFPSMemory(SpriteBatch uiBatch) {
		fps = "Fps : "+Gdx.graphics.getFramesPerSecond();
		// totalMemory is counted as used, and integer division truncates: total 20 MB and max 64
		// MB give "44 Mb free of 64 Mb".
		long used_memory = Runtime.getRuntime().totalMemory()/ 1024 / 1024;
	    long max_memory = Runtime.getRuntime().maxMemory() / 1024 / 1024;
	    long free_memory=max_memory-used_memory;
		memory = "Heap : "+free_memory+" Mb free of "+max_memory+" Mb";
		debugFont.setColor(Color.RED);
		debugFont.draw(uiBatch, fps, 100, 80);
		debugFont.draw(uiBatch, memory, 100, 100);
	}
	
	@Override
	public void resume() {
		setGamePause(false);
		// Nothing is restored unless getSDCardStatus returns true.
		if(nativeUi.getSDCardStatus()){
			if(nativeUi.isNetworkAvailable(context)&&MasterValues.showOfferWall(gScoreManager.getCurrentLevel())){
				nativeUi.redeemCurrency();
			}
			ui.initBgTexture();
			if(alert.getAlertType()==13){
				alert.loadSnapShotSprite();
			}
			// Background music restarts only outside the loading state.
			if(getState()!=1)
				audio.playMusic(1);
		}
	}

	@Override
	public void resize(int width, int height) {
		
	}

	@Override
	public void pause() {
		setGamePause(true);
		// Pausing during loading clears the user folder, exits the game and kills the process, so
		// loading never resumes in place.
		if(getState()==1){
			gNetwork.clearUserFolder();
			nativeUi.ExitGame();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		else{
			// In any other state, both background music tracks are stopped.
			audio.getBackgroundMusic().stop();
			audio.getBirdBackgroundMusic().stop();
		}
	}

	@Override
	public void dispose() {
		
	}

	public byte getState() {
		return state;
	}

	public void setState(byte state) {
		// While a restore is in progress every change is ignored; the ChartBoost hook runs only on
		// the move from 1 to 4, before the new value is stored.
		if(!isGameRestoring){
			if(this.state==1
					&&state==4){
				nativeUi.initializeChartBoost();
			}
			this.state = state;
		}
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public boolean isGamePause() {
		return gamePause;
	}

	public void setGamePause(boolean gamePause) {
		this.gamePause = gamePause;
	}

}
