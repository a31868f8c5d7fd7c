/*
 * Runs the game's popups. One integer alert type chooses what showAlert draws, what updateInput
 * does with a touch and what updateScroll does with a drag. Richer screens such as daily reward,
 * level-up, quests, collection, market, mini market, inventory and snapshot are built once and
 * called by delegation. The other alerts are frames of one shared alert sprite, each with its text
 * centred in a frame module. Other code sets public static flags, and showAlert turns the first
 * set flag into an alert type. The alertX and alertY values worked out while drawing are reused by
 * updateInput for its hit tests.
 */
package com.quavevia.fairytale;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.fairytale.alerts.DailyReward;
import com.quavevia.fairytale.alerts.GameCollectable;
import com.quavevia.fairytale.alerts.GameQuest;
import com.quavevia.fairytale.alerts.Inventory;
import com.quavevia.fairytale.alerts.LevelUp;
import com.quavevia.fairytale.alerts.Market;
import com.quavevia.fairytale.alerts.MiniMarket;
import com.quavevia.fairytale.alerts.MyQuest;
import com.quavevia.fairytale.alerts.SnapShot;
import com.quavevia.fairytale.font.Font;
import com.quavevia.fairytale.interfaces.IGameAlert;
import com.quavevia.fairytale.objects.EntityObject;
import com.quavevia.fairytale.objects.Expansion;
import com.quavevia.fairytale.objects.GameSettings;
import com.quavevia.fairytale.objects.Purchases;
import com.quavevia.fairytale.objects.Quest;
import com.quavevia.fairytale.utils.StringUtils;
import com.quavevia.util.anim.Rectangle;
import com.quavevia.util.anim.ScreenShotUtils;
import com.quavevia.util.anim.XCubeAnimation;
import com.quavevia.util.anim.XCubeSprite;
import com.quavevia.util.input.GameTouchEvent;

import java.io.File;
import java.util.ArrayList;

/**
 * An alertType of -1 means no alert is open. Every other value handled in the switches below names
 * one popup. Every type change, including closing with -1, goes through setAlertType so that the
 * market and temporary-object state is reset with it.
 */
public class GameAlert implements IGameAlert {
	/**  Alert types sample flags*/
	/**
	 * alertInAppPurchase=-1 alertInAppPurchase=1 successful transactions
	 * alertInAppPurchase=2 canceled transation alertInAppPurchase=3 failed
	 * transactions.
	 */
	public static int alertInAppPurchase = -1;
	/**
	 * These static request flags are read by showAlert on every call, in a fixed order. An in-app
	 * result comes first: 1 gives alert 65, 2 gives 67 and 3 gives 66. Then come daily reward,
	 * level-up, completed quests, my quest, contact, the three share flags and force restart. This
	 * class never clears the daily reward, level-up or my-quest flags. While one of them stays
	 * true, it reselects its alert on every frame.
	 */
	public static boolean alertDailyReward = false; 
	public static boolean alertLevelUp = false;
	public static boolean alertMyQuest = false; 
	/**
	 * A value of 1 selects alert 91 and 2 selects alert 108. The OK button of either alert puts it
	 * back to -1, which stops showAlert from reselecting it.
	 */
	public static int alertContact = -1;
	/**
	 * A value of 1 selects alert 104, 105 or 106 in turn. Each alert's OK button resets its own
	 * flag to -1. Any other value is ignored by showAlert.
	 */
	public static int alertFbSnapShare = -1;
	public static int alertFbLevelShare = -1;
	public static int alertFbQuestShare = -1;

	/**
	 * When true, this selects alert 87. It is the last flag checked, so any earlier flag that is
	 * set takes its place. It is cleared only when alert 87's button is pressed.
	 */
	public static boolean alertForceRestart = false;
	/**
	 * This sprite is created in initializeBeforeDecode, not in the constructor. Most alerts draw
	 * the frame whose number equals their alert type, but 100, 101, 102 to 106, 108 to 111 and 112
	 * borrow the frames of 63, 65, 56, 57 and 88.
	 */
	private  XCubeSprite alertSprite;
	private XCubeSprite alertanimSprite;

	/**
	 * This is the animation played over the top-left corner of some alerts through
	 * renderAlertAnim. It is built on alertanimSprite in initializeBeforeDecode.
	 */
	private  XCubeAnimation alertanim;
	/**
	 * This is the top-left screen position of the frame drawn most recently. showAlert writes it.
	 * updateInput and renderAlertAnim read it, so hit tests line up only with an alert that has
	 * been drawn at least once.
	 */
	private int alertX, alertY;

	private int alertType = -1;
	/**
	 * This is read and written only through its getter and setter. Inside this class, the only
	 * write is setting it to 0 when a purchase is confirmed without a network connection.
	 */
	private int purchaseQuantity;
	/**
	 * These are scratch rectangles. Each updateInput case refills them from the alert sprite's
	 * hyperframes before its hit test, so nothing carries over from one alert to the next.
	 */
	private Rectangle button1 = new Rectangle();
	private Rectangle button2 = new Rectangle();
	private Rectangle button3 = new Rectangle();
	/**
	 * These are also scratch rectangles, filled from frame modules or hyperframes while drawing.
	 * Their x and y are offsets that get added to alertX and alertY.
	 */
	private Rectangle textRect = new Rectangle();
	private Rectangle iconRect = new Rectangle();
	/**
	 * This rectangle is refilled for each Share & Earn row inside the loops of alerts 80 and 84.
	 */
	private Rectangle shareAndEarnRect = new Rectangle();
	private Rectangle gemsCostRect = new Rectangle();
	private Rectangle coinsCostRect = new Rectangle();

	/**
	 * The alert text is rebuilt on every frame from the current values, so a change in amounts or
	 * names shows up on the next draw.
	 */
	private String displayText;

	/** modules */
	private int moduleId;
	/**
	 * These scratch values hold the icon sprite and module used by alerts 64, 68, 69 and 72 during
	 * a draw.
	 */
	private XCubeSprite iconSprite;
	/**
	 * This expansion is set through setExpansionIndex. Alert 47 reads its gem and coin costs both
	 * when drawing and when a button is hit, so it must be set before type 47 is shown.
	 */
	private Expansion expand = null;
	/**
	 * This is kept as a non-negative value by setRequiredAmount. It fills the amount in the text
	 * of alerts 52 to 55, 65 and 111.
	 */
	private int requiredAmount;
	private boolean isLevelUp = false;
	/**
	 * This is a first-in, first-out queue of completed quests. addCompletedQuest appends at the
	 * end, and the head is read and removed at index 0. showAlert opens alert 14 only while it is
	 * non-empty.
	 */
	public ArrayList<Quest> completedQuestList = new ArrayList<Quest>();
	/**
	 * This is the entity drawn most recently by alerts 68, 69 or 72. The store button of alert 72
	 * in updateInput increments this object, so it relies on alert 72 having been drawn.
	 */
	private EntityObject object;
	/**
	 * This string purchase type is stored here only. The byte overload of setPurchaseType passes
	 * its value to the mini market instead.
	 */
	private String purchaseType;
	private SocialGame game;
	
	/**
	 * These are sub-screens that draw, handle touches and scroll for alert types 1, 3 to 8, 10 to
	 * 15 and 17. Each one is created once and lives as long as this object.
	 */
	private DailyReward reward;
    private LevelUp levelUp;
	private GameQuest gQuest;
	private  MyQuest myQuest;
	private GameCollectable gCollectable;
	private MiniMarket miniMarket;
	private SnapShot snapShot;
	private Market market;
	private Inventory inventory;
	
	/*** rectangles for Share&earn buttons **/
	private Rectangle facebbok = new Rectangle();
	/**
	 * These are hit areas for the Facebook, Twitter and mail buttons of the share alerts 80, 81,
	 * 83 and 84. They are refilled from hyperframes 36 to 38 before each hit test.
	 */
	private Rectangle twitter = new Rectangle();
	private Rectangle mail = new Rectangle();

	/** Creates the alert sub screens **/
	public GameAlert(SocialGame game) {
		// Only the sub-screens are built here. alertSprite and alertanim stay null until
		// initializeBeforeDecode runs, so that call must come before any draw or touch that
		// reaches a frame-drawing case.
		this.game = game;			
		reward = new DailyReward(game);
		levelUp = new LevelUp(game);
		gQuest = new GameQuest(game);
		myQuest = new MyQuest(game);
		gCollectable = new GameCollectable(game);
		miniMarket = new MiniMarket(game);
		snapShot =  new SnapShot(game);
		market =  new Market(game);
		inventory = new Inventory(game);
	}

	@Override		
	public void initializeBeforeDecode() {
	    /**Alert Sprites**/
	    alertSprite = new XCubeSprite("alert", false);
		// The animation sprite is created before alertanim because the XCubeAnimation wraps this
		// sprite.
		alertanimSprite = new XCubeSprite("alertanim", false);
		
		alertanim = new XCubeAnimation(alertanimSprite, 1, 0, 0, true, -1);
		// Each sub-screen sets up its sprites or touch rectangles before decoding. The daily
		// reward is not set up here; it is initialised only in initializeAfterDecode.
		levelUp.initializeBeforeDecoding();
		gQuest.initializeBeforeDecode();
		gCollectable.initRectangles();
		miniMarket.initializeBeforeDecode();
		snapShot.initializeBeforeDecode();
		market.initializeBeforeDecode();
		inventory.initializeBeforeDecode();		
	}

	@Override
	public void initializeAfterDecode() {
		// After decoding, only the daily reward and the market need a second setup step.
		reward.initializeAfterDecode();
		market.initializeAfterDecode();
	}

	/* (non-Javadoc)
	 * @see com.quavevia.fairytale.IGameAlert#showAlert(com.badlogic.gdx.graphics.g2d.SpriteBatch)
	 */
	 @Override
	public void showAlert(SpriteBatch alertBatch) {

		// The first flag that is set wins, and the chain stops there. While a flag remains set,
		// setAlertType runs on every frame, and with it the reset of market and temporary-object
		// state.
		if (alertInAppPurchase != -1) {
			// A value other than -1, 1, 2 or 3 matches no branch here. It still blocks every later
			// flag in the chain, because this outer test has already succeeded.
			if (alertInAppPurchase == 1) {
				// successful transactions
				setAlertType(65);
			} else if (alertInAppPurchase == 2) {
				// cancelled
				setAlertType(67);
			} else if (alertInAppPurchase == 3) {
				// error
				setAlertType(66);
			}
		} else if (alertDailyReward) {
			setAlertType(1);
		} else if (alertLevelUp) {
			setAlertType(6);
		} else if (game.gSettings.isTutorialCompleted() && getAlertType() == -1
				&& completedQuestList.size() > 0) {
			// A completed-quest alert is opened only after the tutorial, only when no other alert
			// is open, and only while the queue holds a quest. Each queued quest therefore waits
			// until the current popup closes.
			setAlertType(14);
		} else if (alertMyQuest) {
			setAlertType(7);
		} else if (alertContact != -1) {
			// As with the in-app flag, any value other than -1, 1 or 2 selects nothing but still
			// stops the share and restart checks below.
			if (alertContact == 1) {
				setAlertType(91);
			} else if (alertContact == 2) {
				setAlertType(108);
			}
		}

		else if (alertFbSnapShare == 1) {
			setAlertType(104);
		}

		else if (alertFbLevelShare == 1) {
			setAlertType(105);
		}

		else if (alertFbQuestShare == 1) {
			setAlertType(106);
		}

		else if (alertForceRestart) {
			setAlertType(87);
		}

		// Whenever an alert is active, the background texture is drawn over the whole screen
		// before the popup, so the game scene is covered behind it.
		if (getAlertType() != -1) {

			alertBatch.draw(game.ui.getBgTexture(), 0, 0,
					Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), 0, 0,
					0, 0);
		}
		// Each frame-based case follows the same pattern. It centres its frame on screen, draws
		// it, looks up a text module relative to that frame and draws the wrapped text centred
		// inside the module.
		switch (getAlertType()) {
		case 0:
			// Subtraction binds tighter than the shift, so this is (screen width - frame width) /
			// 2. For example, an 800-pixel screen and a 400-pixel frame give alertX = 200, which
			// centres the frame.
			alertX = Gdx.graphics.getWidth()
					- alertSprite.getDecoder().getFrameWidth(0) >> 1;
			alertY = Gdx.graphics.getHeight()
					- alertSprite.getDecoder().getFrameHeight(0) >> 1;
			alertSprite.drawFrame(alertBatch, 0, alertX, alertY);
			break;

		case 1:
			reward.showDailyReward(alertBatch);
			break;

		case 5: // General Quests
			gQuest.showQuest(alertBatch);
			break;
		case 6: // Level Up
			levelUp.showLevelUp(alertBatch);
			break;

		case 7: // My Quest
			myQuest.renderMyQuest(alertBatch);
			break;

		case 8: // Collection
			gCollectable.showCollectables(alertBatch);
			break;

		case 3: // MarketPlace
			market.render(alertBatch);
			break;

		case 4: // crops
			miniMarket.renderCrops(alertBatch);
			break;

		case 15: // Inventory
			inventory.render(alertBatch);
			break;

		case 17: // tutorial quests
			gQuest.showTutorialQuest(alertBatch);
			break;
		// ///// Game Generic Alerts ////////////////////////////////
		case 10: // energy
			miniMarket.renderEnergy(alertBatch);
			break;
		case 11: // coins
			miniMarket.renderCoins(alertBatch);
			break;

		case 12: // In App Purchase
			miniMarket.renderPurchases(alertBatch);
			break;

		case 13: // Take Snapshot
			snapShot.render(alertBatch);
			break;

		case 14: // Quest Completed
			gQuest.renderQuestCompleted(alertBatch);
			break;

		case 47:
			alertX = Gdx.graphics.getWidth()
					- alertSprite.getDecoder().getFrameWidth(47) >> 1;
			alertY = Gdx.graphics.getHeight()
					- alertSprite.getDecoder().getFrameHeight(47) >> 1;
			alertSprite.drawFrame(alertBatch, 47, alertX, alertY);
			// These two modules mark where the gem cost and the coin cost are printed inside frame
			// 47.
			alertSprite.getDecoder().updateFrameModule(-60, 47, gemsCostRect);
			alertSprite.getDecoder().updateFrameModule(-61, 47, coinsCostRect);

			// The absolute value is shown, so a cost stored as -30 is printed as 30.
			displayText = new StringBuilder().append(
					 Math.abs(expand.getCost_cash())).toString();
			
			game.font[Font.MAP_EXPANSION_COST].setColor(Color.BLACK);
			// The y value centres the wrapped text vertically in its box. For a 100-pixel-high box
			// holding 40 pixels of text, the text starts 30 pixels below the top of the box.
			// HAlignment.CENTER centres it horizontally within the box width.
			game.font[Font.MAP_EXPANSION_COST].drawWrapped(alertBatch,
					 displayText, gemsCostRect.x
							+ alertX, gemsCostRect.y + alertY
							+ (gemsCostRect.height - 
									game.font[Font.MAP_EXPANSION_COST].getWrappedBounds(
									 displayText, gemsCostRect.width).height)
							/ 2, gemsCostRect.width, HAlignment.CENTER);

			displayText = new StringBuilder().append(
					Math.abs(expand.getCost_coins())).toString();

			game.font[Font.MAP_EXPANSION_COST].setColor(Color.BLACK);
			game.font[Font.MAP_EXPANSION_COST].drawWrapped(alertBatch,
					 displayText, coinsCostRect.x
							+ alertX, coinsCostRect.y + alertY
							+ (coinsCostRect.height - 
									game.font[Font.MAP_EXPANSION_COST].getWrappedBounds(
									 displayText, coinsCostRect.width).height)
							/ 2, coinsCostRect.width, HAlignment.CENTER);
			break;

		case 52:
			alertX = Gdx.graphics.getWidth()
					- alertSprite.getDecoder().getFrameWidth(52) >> 1;
			alertY = Gdx.graphics.getHeight()
					- alertSprite.getDecoder().getFrameHeight(52) >> 1;
			alertSprite.drawFrame(alertBatch, 52, alertX, alertY);
			// The animation is drawn right after the frame because renderAlertAnim positions
			// itself from the alertX and alertY computed just above.
			renderAlertAnim(alertBatch);
			// The ~ marker in the template is filled with getRequiredAmount, which was set earlier
			// by the caller that opened this alert.
			displayText = StringUtils
					.getString(
							"You need ~ more coins to make this purchase. Collect from your businesses and houses to earn gold.",
							getRequiredAmount());
			// Each frame has its own negative module id for the text box, here -11 for frame 52.
			// Changing a frame means changing the id to match.
			alertSprite.getDecoder().updateFrameModule(-11, 52, textRect);
			game.font[Font.ALERT_INSUFICIENT_COINS].setColor(Color.WHITE);
			game.font[Font.ALERT_INSUFICIENT_COINS].drawWrapped(alertBatch, displayText,
					textRect.x + alertX, textRect.y + alertY
							+ (textRect.height - 
									game.font[Font.ALERT_INSUFICIENT_COINS].getWrappedBounds(displayText,
											textRect.width).height) / 2,
					textRect.width, HAlignment.CENTER);

			break;

		case 53:
			alertX = Gdx.graphics.getWidth()
					- alertSprite.getDecoder().getFrameWidth(53) >> 1;
			alertY = Gdx.graphics.getHeight()
					- alertSprite.getDecoder().getFrameHeight(53) >> 1;
			alertSprite.drawFrame(alertBatch, 53, alertX, alertY);
			renderAlertAnim(alertBatch);
			displayText = StringUtils.getString(
					"You need ~ more gems to make this purchase.",
					getRequiredAmount());
			alertSprite.getDecoder().updateFrameModule(-12, 53, textRect);
			game.font[Font.ALERT_INSUFICIENT_CASH].setColor(Color.WHITE);
			game.font[Font.ALERT_INSUFICIENT_CASH].drawWrapped(alertBatch, displayText,
					textRect.x + alertX, textRect.y + alertY
							+ (textRect.height - 
									game.font[Font.ALERT_INSUFICIENT_CASH].getWrappedBounds(
											displayText, textRect.width).height)
							/ 2, textRect.width, HAlignment.CENTER);

			break;
		case 54:
			alertX = Gdx.graphics.getWidth()
					- alertSprite.getDecoder().getFrameWidth(54) >> 1;
			alertY = Gdx.graphics.getHeight()
					- alertSprite.getDecoder().getFrameHeight(54) >> 1;
			alertSprite.drawFrame(alertBatch, 54, alertX, alertY);
			renderAlertAnim(alertBatch);

			displayText = StringUtils.getString(
					"You need ~ more goods to restock. ", getRequiredAmount());
			alertSprite.getDecoder().updateFrameModule(-13, 54, textRect);
			game.font[Font.ALERT_INSUFICIENT_GOODS].setColor(Color.WHITE);
			game.font[Font.ALERT_INSUFICIENT_GOODS].drawWrapped(alertBatch, displayText,
					textRect.x + alertX, textRect.y + alertY
							+ (textRect.height - 
									game.font[Font.ALERT_INSUFICIENT_GOODS].getWrappedBounds(
											 displayText, textRect.width).height)
							/ 2, textRect.width, HAlignment.CENTER);
			break;

		case 55:
			alertX = Gdx.graphics.getWidth()
					- alertSprite.getDecoder().getFrameWidth(55) >> 1;
			alertY = Gdx.graphics.getHeight()
					- alertSprite.getDecoder().getFrameHeight(55) >> 1;
			alertSprite.drawFrame(alertBatch, 55, alertX, alertY);
			renderAlertAnim(alertBatch);

			displayText = StringUtils.getString(
					"You need ~ more energy to perform this action.",
					getRequiredAmount());
			alertSprite.getDecoder().updateFrameModule(-14, 55, textRect);
			game.font[Font.ALERT_INSUFICIENT_ENERGY].setColor(Color.WHITE);
			game.font[Font.ALERT_INSUFICIENT_ENERGY].drawWrapped(alertBatch, displayText,
					textRect.x + alertX, textRect.y + alertY
							+ (textRect.height - 
									game.font[Font.ALERT_INSUFICIENT_ENERGY]
											.getWrappedBounds(displayText,
													textRect.width).height) / 2,
					textRect.width, HAlignment.CENTER);
			break;

		case 56:
			alertX = Gdx.graphics.getWidth()
					- alertSprite.getDecoder().getFrameWidth(56) >> 1;
			alertY = Gdx.graphics.getHeight()
					- alertSprite.getDecoder().getFrameHeight(56) >> 1;
			alertSprite.drawFrame(alertBatch, 56, alertX, alertY);
			alertSprite.getDecoder().updateFrameModule(-15, 56, textRect);
			// This alert always shows the fixed gem message. Alert 108 reuses the same frame and
			// module with different text.
			game.font[Font.ALERT_OK].setColor(Color.WHITE);
			game.font[Font.ALERT_OK].drawWrapped(alertBatch,
					"You need ~ more gems to make this purchase.",
					textRect.x + alertX, textRect.y + alertY
							+ (textRect.height - 
									game.font[Font.ALERT_OK].getWrappedBounds(
											"You need ~ more gems to make this purchase.",
											textRect.width).height) / 2,
					textRect.width, HAlignment.CENTER);
			break;

		case 57:
			alertX = Gdx.graphics.getWidth()
					- alertSprite.getDecoder().getFrameWidth(57) >> 1;
			alertY = Gdx.graphics.getHeight()
					- alertSprite.getDecoder().getFrameHeight(57) >> 1;
			alertSprite.drawFrame(alertBatch, 57, alertX, alertY);
			alertSprite.getDecoder().updateFrameModule(-16, 57, textRect);
			// This is the notification question. A yes on button 1 in updateInput toggles
			// notifications.
			game.font[Font.ALERT_YES_NO].setColor(Color.WHITE);
			game.font[Font.ALERT_YES_NO].drawWrapped(alertBatch,
					"Do you want to turn off push notifications?",
					textRect.x + alertX, textRect.y + alertY
							+ (textRect.height - 
									game.font[Font.ALERT_YES_NO].getWrappedBounds(
											"Do you want to turn off push notifications?",
											textRect.width).height) / 2,
					textRect.width, HAlignment.CENTER);
			break;
        case 58:
            
            alertX = Gdx.graphics.getWidth()
                    - alertSprite.getDecoder().getFrameWidth(58) >> 1;
            alertY = Gdx.graphics.getHeight()
                    - alertSprite.getDecoder().getFrameHeight(58) >> 1;
            // Frames 58, 59 and 60 are drawn with no text from this class. Their content comes
            // from the frame art alone.
            alertSprite.drawFrame(alertBatch, 58, alertX, alertY);
            
            break;
        case 59:
            
            alertX = Gdx.graphics.getWidth()
                    - alertSprite.getDecoder().getFrameWidth(59) >> 1;
            alertY = Gdx.graphics.getHeight()
                    - alertSprite.getDecoder().getFrameHeight(59) >> 1;
            alertSprite.drawFrame(alertBatch, 59, alertX, alertY);
            
            break;
            
        case 60:
            
            alertX = Gdx.graphics.getWidth()
                    - alertSprite.getDecoder().getFrameWidth(60) >> 1;
            alertY = Gdx.graphics.getHeight()
                    - alertSprite.getDecoder().getFrameHeight(60) >> 1;
            alertSprite.drawFrame(alertBatch, 60, alertX, alertY);
            
            break;
		case 61:
		    
			alertX = Gdx.graphics.getWidth()
					- alertSprite.getDecoder().getFrameWidth(61) >> 1;
			alertY = Gdx.graphics.getHeight()
					- alertSprite.getDecoder().getFrameHeight(61) >> 1;
			alertSprite.drawFrame(alertBatch, 61, alertX, alertY);

			alertSprite.getDecoder().updateFrameModule(-20, 61, textRect);
			// This is the town-name question. Its yes button opens the native town-name dialog.
			game.font[Font.ALERT_EDIT_TOWNNAME].setColor(Color.WHITE);
			game.font[Font.ALERT_EDIT_TOWNNAME].drawWrapped(alertBatch,
					"Do you want to edit your town name ? ",
					textRect.x + alertX, textRect.y + alertY
							+ (textRect.height - 
									game.font[Font.ALERT_EDIT_TOWNNAME].getWrappedBounds(
											"Do you want to edit your town name ? ",
											textRect.width).height) / 2,
					textRect.width, HAlignment.CENTER);
			break;

        case 63:
            
            alertX = Gdx.graphics.getWidth()
                    - alertSprite.getDecoder().getFrameWidth(63) >> 1;
            alertY = Gdx.graphics.getHeight()
                    - alertSprite.getDecoder().getFrameHeight(63) >> 1;
            alertSprite.drawFrame(alertBatch, 63, alertX, alertY);
            
            alertSprite.getDecoder().updateFrameModule(-22, 63, textRect);
            // This is the exit question. Frame 63 and module -22 are shared with alerts 100 and
            // 101, which draw other text into the same box.
            game.font[Font.ALERT_GAME_EXIT].setColor(Color.WHITE);
            game.font[Font.ALERT_GAME_EXIT].drawWrapped(alertBatch, "Do you want to exit the game ?",
                    textRect.x + alertX, textRect.y + alertY
                            + (textRect.height - 
                                    game.font[Font.ALERT_GAME_EXIT].getWrappedBounds("Do you want to exit the game ?",
                                            textRect.width).height) / 2,
                    textRect.width, HAlignment.CENTER);
            break;
            
		case 64:
		    
			alertX = Gdx.graphics.getWidth()
					- alertSprite.getDecoder().getFrameWidth(64) >> 1;
			alertY = Gdx.graphics.getHeight()
					- alertSprite.getDecoder().getFrameHeight(64) >> 1;
			alertSprite.drawFrame(alertBatch, 64, alertX, alertY);

			// The purchase shown is the entry at the market's current item index. That index must
			// be valid for game.active_purchase, or the array access throws.
			Purchases pObject = game.active_purchase[market
					.getItemIndex()];
			alertSprite.getDecoder().updateFrameModule(-23, 64, textRect);
			alertSprite.getDecoder().updateHyperFrame(8, 64, iconRect);
			iconSprite = pObject.getObjectSprite();
			// The icon uses the first module listed in the purchase's object sprite. moduleId is
			// then used to size and draw it.
			moduleId = iconSprite.getDecoder().getModuleList()[0][0];
			// The module is centred in iconRect with the same halving as the frame. For an
			// 80-pixel box and a 50-pixel module, the offset is 15.
			iconSprite.drawModule(alertBatch, moduleId, alertX + iconRect.x
					+ (iconRect.width - iconSprite.getDecoder().getModuleWidth(
							moduleId) >> 1), alertY + iconRect.y
					+ (iconRect.height - iconSprite.getDecoder()
							.getModuleHeight(moduleId) >> 1), 0, 0, 0,
					(byte) 0);
			// The template has two markers. They are filled in order with the purchase label and
			// its cost.
			displayText = StringUtils.getString(
					"Do you want to purchase ~ for ~ $ ?",
					new String[] { pObject.getText(),
							new StringBuilder().append(
									pObject.getPurchaseCost()).toString() });

			game.font[Font.ALERT_PURCHASE].setColor(Color.WHITE);
			game.font[Font.ALERT_PURCHASE]
					.drawWrapped(
							alertBatch,
							displayText,
							textRect.x + alertX,
							textRect.y
									+ alertY
									+ (textRect.height - 
											game.font[Font.ALERT_PURCHASE].getWrappedBounds(
													displayText,
													textRect.width).height)
									/ 2, textRect.width, HAlignment.CENTER);
			break;

		case 65:
		    
			alertX = Gdx.graphics.getWidth()
					- alertSprite.getDecoder().getFrameWidth(65) >> 1;
			alertY = Gdx.graphics.getHeight()
					- alertSprite.getDecoder().getFrameHeight(65) >> 1;
			alertSprite.drawFrame(alertBatch, 65, alertX, alertY);
			alertSprite.getDecoder().updateFrameModule(-24, 65, textRect);
			// The gem count shown is requiredAmount, so the code that reports the purchase must
			// set it before alertInAppPurchase becomes 1.
			displayText = StringUtils.getString(
					"Your transaction was successful.\n You Purchased ~ Gems.",
					getRequiredAmount());
			game.font[Font.ALERT_INAPP_SUCCESS].setColor(Color.WHITE);
			game.font[Font.ALERT_INAPP_SUCCESS].drawWrapped(alertBatch, displayText,
					textRect.x + alertX, textRect.y + alertY
							+ (textRect.height - 
									game.font[Font.ALERT_INAPP_SUCCESS]
											.getWrappedBounds(displayText,
													textRect.width).height) / 2,
					textRect.width, HAlignment.CENTER);
			break;

		case 66:
		    
			alertX = Gdx.graphics.getWidth()
					- alertSprite.getDecoder().getFrameWidth(66) >> 1;
			alertY = Gdx.graphics.getHeight()
					- alertSprite.getDecoder().getFrameHeight(66) >> 1;
			alertSprite.drawFrame(alertBatch, 66, alertX, alertY);
			alertSprite.getDecoder().updateFrameModule(-25, 66, textRect);
			game.font[Font.ALERT_INAPP_FAIL].setColor(Color.WHITE);
			// Alerts 66 and 67 draw the same sentence, each with its own frame, module and font.
			game.font[Font.ALERT_INAPP_FAIL].drawWrapped(alertBatch,
					"Your transaction was cancelled.", textRect.x + alertX,
					textRect.y
							+ alertY
							+ (textRect.height - 
									game.font[Font.ALERT_INAPP_FAIL].getWrappedBounds(
											"Your transaction was cancelled.",
											textRect.width).height) / 2,
					textRect.width, HAlignment.CENTER);
			break;

		case 67:
		    
			alertX = Gdx.graphics.getWidth()
					- alertSprite.getDecoder().getFrameWidth(67) >> 1;
			alertY = Gdx.graphics.getHeight()
					- alertSprite.getDecoder().getFrameHeight(67) >> 1;
			alertSprite.drawFrame(alertBatch, 67, alertX, alertY);
			alertSprite.getDecoder().updateFrameModule(-26, 67, textRect);
			game.font[Font.ALERT_INAPP_CANCEL].setColor(Color.WHITE);
			game.font[Font.ALERT_INAPP_CANCEL].drawWrapped(alertBatch,
					"Your transaction was cancelled.", textRect.x + alertX,
					textRect.y
							+ alertY
							+ (textRect.height - 
									game.font[Font.ALERT_INAPP_CANCEL].getWrappedBounds(
											"Your transaction was cancelled.",
											textRect.width).height) / 2,
					textRect.width, HAlignment.CENTER);
			break;

		case 68:
		    
			alertX = Gdx.graphics.getWidth()
					- alertSprite.getDecoder().getFrameWidth(68) >> 1;
			alertY = Gdx.graphics.getHeight()
					- alertSprite.getDecoder().getFrameHeight(68) >> 1;
			alertSprite.drawFrame(alertBatch, 68, alertX, alertY);
			alertSprite.getDecoder().updateFrameModule(-27, 68, textRect);
			alertSprite.getDecoder().updateHyperFrame(8, 68, iconRect);
			// The entity comes from the market's selected item index, the same index that
			// updateInput case 68 reads again when unlocking.
			object = game.active_entity[market.getItemIndex()];
			iconSprite = object.getObjectIcon();
			// The icon alpha is forced to fully opaque before drawing. clearTouchRegions does the
			// same for every entity whenever the type leaves 3.
			iconSprite.setAlpha((short) 255);
			moduleId = iconSprite.getDecoder().getModuleList()[0][0];
			// Frame 1 of the entity icon is drawn, centred in iconRect using the same
			// half-difference arithmetic as the alert frame.
			iconSprite.drawFrame(alertBatch, 1, alertX
					+ iconRect.x
					+ (iconRect.width - iconSprite.getDecoder().getFrameWidth(1) >> 1),
					alertY
							+ iconRect.y
							+ (iconRect.height - iconSprite.getDecoder()
									.getFrameHeight(1) >> 1));

			// The entity's own flag chooses the wording and cost field. Cash unlocks show the gem
			// cost and other unlocks show the coin cost, both as absolute values.
			if (object.isUnlockOnCash()) {
				displayText = StringUtils.getString(
						"Do you want to unlock ~ for ~ gems ?",
						new String[] {
								object.getLabel(),
								new StringBuilder().append(
										Math.abs(object.getUnlock_Cash()))
										.toString() });

			} else {
				displayText = StringUtils.getString(
						"Do you want to unlock ~ for ~ coins ?",
						new String[] {
								object.getLabel(),
								new StringBuilder().append(
										Math.abs(object.getUnlock_Coins()))
										.toString() });

			}

			game.font[Font.ALERT_OBJECT_UNLOCK].setColor(Color.WHITE);
			game.font[Font.ALERT_OBJECT_UNLOCK].drawWrapped(alertBatch, displayText,
					textRect.x + alertX, textRect.y + alertY
							+ (textRect.height - 
									game.font[Font.ALERT_OBJECT_UNLOCK]
											.getWrappedBounds(displayText,
													textRect.width).height) / 2,
					textRect.width, HAlignment.CENTER);
			break;

		case 69:
		    
			alertX = Gdx.graphics.getWidth()
					- alertSprite.getDecoder().getFrameWidth(69) >> 1;
			alertY = Gdx.graphics.getHeight()
					- alertSprite.getDecoder().getFrameHeight(69) >> 1;
			alertSprite.drawFrame(alertBatch, 69, alertX, alertY);
			alertSprite.getDecoder().updateFrameModule(-28, 69, textRect);
			alertSprite.getDecoder().updateHyperFrame(8, 69, iconRect);
			object = game.active_entity[market.getItemIndex()];
			iconSprite = object.getObjectIcon();
			iconSprite.setAlpha((short) 255);
			moduleId = iconSprite.getDecoder().getModuleList()[0][0];
			iconSprite.drawFrame(alertBatch, 1, alertX
					+ iconRect.x
					+ (iconRect.width - iconSprite.getDecoder().getFrameWidth(1) >> 1),
					alertY
							+ iconRect.y
							+ (iconRect.height - iconSprite.getDecoder()
									.getFrameHeight(1) >> 1));
			// This shows the level at which the entity unlocks, with the label filling the first
			// marker and getNextUnlockLevel the second.
			displayText = StringUtils.getString("~ unlock at level ~",
					new String[] { object.getLabel(),
							new StringBuilder().append(
									object.getNextUnlockLevel()).toString() });

			game.font[Font.ALERT_OBJECT_LEVEL_UNLOCK].setColor(Color.WHITE);
			game.font[Font.ALERT_OBJECT_LEVEL_UNLOCK].drawWrapped(alertBatch, displayText,
					textRect.x + alertX, textRect.y + alertY
							+ (textRect.height - 
									game.font[Font.ALERT_OBJECT_LEVEL_UNLOCK]
											.getWrappedBounds(displayText,
													textRect.width).height) / 2,
					textRect.width, HAlignment.CENTER);
			break;

		case 70:
		    
			alertX = Gdx.graphics.getWidth()
					- alertSprite.getDecoder().getFrameWidth(70) >> 1;
			alertY = Gdx.graphics.getHeight()
					- alertSprite.getDecoder().getFrameHeight(70) >> 1;
			alertSprite.drawFrame(alertBatch, 70, alertX, alertY);
			// Alerts 52 to 55, 70 to 72, 78 and 82 draw the corner animation. The remaining
			// frame-based alerts do not.
			renderAlertAnim(alertBatch);

			alertSprite.getDecoder().updateFrameModule(-29, 70, textRect);
			game.font[Font.ALERT_CURRENT_POPULATION_IMBALANCE]
					.setColor(Color.WHITE);
			game.font[Font.ALERT_CURRENT_POPULATION_IMBALANCE]
					.drawWrapped(
							alertBatch,
							"Population limit reached! Build more community buildings to increase it, and then build more houses.",
							textRect.x + alertX, textRect.y + alertY
									+ (textRect.height - 
											game.font[Font.ALERT_CURRENT_POPULATION_IMBALANCE]
													.getWrappedBounds(
															"Population limit reached! Build more community buildings to increase it, and then build more houses.",
															textRect.width).height)
									/ 2, textRect.width, HAlignment.CENTER);
			break;

		case 71:
		    
			alertX = Gdx.graphics.getWidth()
					- alertSprite.getDecoder().getFrameWidth(71) >> 1;
			alertY = Gdx.graphics.getHeight()
					- alertSprite.getDecoder().getFrameHeight(71) >> 1;
			alertSprite.drawFrame(alertBatch, 71, alertX, alertY);

			renderAlertAnim(alertBatch);
			alertSprite.getDecoder().updateFrameModule(-30, 71, textRect);
			game.font[Font.ALERT_MAX_POPULATION_INBALANCE].setColor(Color.WHITE);
			game.font[Font.ALERT_MAX_POPULATION_INBALANCE]
					.drawWrapped(
							alertBatch,
							"You cannot remove this building since your population limit cannot be less than the actual population. You'll have to remove some houses first.",
							textRect.x + alertX, textRect.y + alertY
									+ (textRect.height - 
											game.font[Font.ALERT_MAX_POPULATION_INBALANCE]
													.getWrappedBounds(
															"You cannot remove this building since your population limit cannot be less than the actual population. You'll have to remove some houses first.",
															textRect.width).height)
									/ 2, textRect.width, HAlignment.CENTER);
			break;

		case 72:
		    
			alertX = Gdx.graphics.getWidth()
					- alertSprite.getDecoder().getFrameWidth(72) >> 1;
			alertY = Gdx.graphics.getHeight()
					- alertSprite.getDecoder().getFrameHeight(72) >> 1;
			alertSprite.drawFrame(alertBatch, 72, alertX, alertY);
			renderAlertAnim(alertBatch);

			alertSprite.getDecoder().updateFrameModule(-31, 72, textRect);
			alertSprite.getDecoder().updateHyperFrame(8, 72, iconRect);

			// The entity here comes from the object manager's temporary object, not from the
			// market index. This ties the sell or store prompt to the object being moved or
			// removed.
			object = game.active_entity[game.gObjManager.getTempObject()
					.getEntityItemIndex()];
			iconSprite = object.getObjectIcon();
			iconSprite.setAlpha((short) 255);
			moduleId = iconSprite.getDecoder().getModuleList()[0][0];
			iconSprite.drawFrame(alertBatch, 1, alertX
					+ iconRect.x
					+ (iconRect.width - iconSprite.getDecoder().getFrameWidth(1) >> 1),
					alertY
							+ iconRect.y
							+ (iconRect.height - iconSprite.getDecoder()
									.getFrameHeight(1) >> 1));

			// The sell price is getUnlock_Coins used as is, without the absolute value applied in
			// alert 68.
			displayText = StringUtils.getString(
					"Do you want to sell ~ for ~ coins ?",
					new String[] { object.getLabel(),
							new StringBuilder().append(
									object.getUnlock_Coins()).toString() });

			game.font[Font.ALERT_INVENTORY].setColor(Color.WHITE);
			game.font[Font.ALERT_INVENTORY]
					.drawWrapped(
							alertBatch,
							displayText,
							textRect.x + alertX,
							textRect.y
									+ alertY
									+ (textRect.height - 
											game.font[Font.ALERT_INVENTORY].getWrappedBounds(
													displayText,
													textRect.width).height)
									/ 2, textRect.width, HAlignment.CENTER);

			break;

		// The announcements alert always reports no new announcements. Its first button in
		// updateInput opens the native offer wall.
		case 73:
			/** Announcements **/
		    
			alertX = Gdx.graphics.getWidth()
					- alertSprite.getDecoder().getFrameWidth(73) >> 1;
			alertY = Gdx.graphics.getHeight()
					- alertSprite.getDecoder().getFrameHeight(73) >> 1;
			alertSprite.drawFrame(alertBatch, 73, alertX, alertY);

			alertSprite.getDecoder().updateFrameModule(-52, 73, textRect);
			game.font[Font.ALERT_ANNOUNCEMENTS].setColor(Color.WHITE);
			game.font[Font.ALERT_ANNOUNCEMENTS].drawWrapped(alertBatch,
					"No new announcements.", textRect.x + alertX, textRect.y
							+ alertY
							+ (textRect.height - 
									game.font[Font.ALERT_ANNOUNCEMENTS].getWrappedBounds(
											"No new announcements.",
											textRect.width).height) / 2,
					textRect.width, HAlignment.CENTER);

			break;

		case 76:
		    alertX = Gdx.graphics.getWidth() - alertSprite.getDecoder().getFrameWidth(76) >> 1;
		    alertY = Gdx.graphics.getHeight() - alertSprite.getDecoder().getFrameHeight(76) >> 1;
		    alertSprite.drawFrame(alertBatch, 76, alertX, alertY);
		    alertSprite.getDecoder().updateFrameModule(-38, 76, textRect);

		    game.font[Font.ALERT_INVALID_MAP_EXPANSION].setColor(Color.WHITE);
		    game.font[Font.ALERT_INVALID_MAP_EXPANSION].drawWrapped(alertBatch, "Invalid expansion.", textRect.x + alertX,
		            textRect.y + alertY
		                    + (textRect.height - 
		                            game.font[Font.ALERT_INVALID_MAP_EXPANSION].getWrappedBounds("Invalid expansion.", textRect.width).height)
		                    / 2, textRect.width, HAlignment.CENTER);
		    break;
            
		case 78:
		    
			alertX = Gdx.graphics.getWidth()
					- alertSprite.getDecoder().getFrameWidth(78) >> 1;
			alertY = Gdx.graphics.getHeight()
					- alertSprite.getDecoder().getFrameHeight(78) >> 1;
			alertSprite.drawFrame(alertBatch, 78, alertX, alertY);
			renderAlertAnim(alertBatch);
			alertSprite.getDecoder().updateFrameModule(-41, 78, textRect);
			game.font[Font.ALERT_WELCOME_SCREEN].setColor(Color.WHITE);
			game.font[Font.ALERT_WELCOME_SCREEN]
					.drawWrapped(
							alertBatch,
							"Step into a land of Fantasy and FairyTales.",
							textRect.x + alertX,
							textRect.y
									+ alertY
									+ (textRect.height - 
											game.font[Font.ALERT_WELCOME_SCREEN]
													.getWrappedBounds(
															"Step into a land of Fantasy and FairyTales.",
															textRect.width).height)
									/ 2, textRect.width, HAlignment.CENTER);
			break;

		case 80:
		    
			/** Share & earn Alert **/
			alertX = Gdx.graphics.getWidth()
					- alertSprite.getDecoder().getFrameWidth(80) >> 1;
			alertY = Gdx.graphics.getHeight()
					- alertSprite.getDecoder().getFrameHeight(80) >> 1;
			alertSprite.drawFrame(alertBatch, 80, alertX, alertY);

			// Three reward rows come from hyperframe 39, variants 1 to 3, with the text "1 " drawn
			// just right of each row's box. Alert 84 draws only two rows.
			for (byte i = 0; i < 3; i++) {
				alertSprite.getDecoder().updateHyperFrame(39, 80, i + 1,
						shareAndEarnRect);
				game.font[Font.ALERT_SHARE_EARN].setColor(Color.WHITE);
				game.font[Font.ALERT_SHARE_EARN].draw(alertBatch, "1 ",
						alertX + shareAndEarnRect.x + shareAndEarnRect.width,
						alertY + shareAndEarnRect.y);
			}

			break;

		case 81:
		    
			/** Share & earn share with friends Alert **/
			alertX = Gdx.graphics.getWidth()
					- alertSprite.getDecoder().getFrameWidth(81) >> 1;
			alertY = Gdx.graphics.getHeight()
					- alertSprite.getDecoder().getFrameHeight(81) >> 1;
			alertSprite.drawFrame(alertBatch, 81, alertX, alertY);

			break;

		case 82:
		    
			alertX = Gdx.graphics.getWidth()
					- alertSprite.getDecoder().getFrameWidth(82) >> 1;
			alertY = Gdx.graphics.getHeight()
					- alertSprite.getDecoder().getFrameHeight(82) >> 1;
			alertSprite.drawFrame(alertBatch, 82, alertX, alertY);
			renderAlertAnim(alertBatch);
			alertSprite.getDecoder().updateFrameModule(-42, 82, textRect);
			game.font[Font.ALERT_BUY_MORE_SLOTS].setColor(Color.WHITE);
			game.font[Font.ALERT_BUY_MORE_SLOTS]
					.drawWrapped(
							alertBatch,
							"Choose from the Options below and Store more Items NOW!",
							textRect.x + alertX,
							textRect.y
									+ alertY
									+ (textRect.height - 
											game.font[Font.ALERT_BUY_MORE_SLOTS]
													.getWrappedBounds(
															"Choose from the Options below and Store more Items NOW!",
															textRect.width).height)
									/ 2, textRect.width, HAlignment.CENTER);

			break;

		case 83:
			alertX = Gdx.graphics.getWidth()
					- alertSprite.getDecoder().getFrameWidth(83) >> 1;
			alertY = Gdx.graphics.getHeight()
					- alertSprite.getDecoder().getFrameHeight(83) >> 1;
			alertSprite.drawFrame(alertBatch, 83, alertX, alertY);
			break;

		case 84:
		    
			/** Settings Share & earn Alert **/
			alertX = Gdx.graphics.getWidth()
					- alertSprite.getDecoder().getFrameWidth(84) >> 1;
			alertY = Gdx.graphics.getHeight()
					- alertSprite.getDecoder().getFrameHeight(84) >> 1;
			alertSprite.drawFrame(alertBatch, 84, alertX, alertY);

			// Only variants 1 and 2 of hyperframe 39 exist in use here, matching the two buttons
			// (Facebook and Twitter) handled for alert 84.
			for (byte i = 0; i < 2; i++) {
				alertSprite.getDecoder().updateHyperFrame(39, 84, i + 1,
						shareAndEarnRect);
				game.font[Font.ALERT_SETTINGS_SHARE_EARN].setColor(Color.WHITE);
				game.font[Font.ALERT_SETTINGS_SHARE_EARN].draw(alertBatch, "1 ",
						alertX + shareAndEarnRect.x + shareAndEarnRect.width,
						alertY + shareAndEarnRect.y);
			}

			break;

		case 85:
		    
			alertX = Gdx.graphics.getWidth()
					- alertSprite.getDecoder().getFrameWidth(85) >> 1;
			alertY = Gdx.graphics.getHeight()
					- alertSprite.getDecoder().getFrameHeight(85) >> 1;
			alertSprite.drawFrame(alertBatch, 85, alertX, alertY);
			alertSprite.getDecoder().updateFrameModule(-51, 85, textRect);
			game.font[Font.ALERT_NOT_IMPLEMENTED].setColor(Color.WHITE);
			game.font[Font.ALERT_NOT_IMPLEMENTED].drawWrapped(alertBatch,
					"This feature is not implemented yet!", textRect.x + alertX,
					textRect.y
							+ alertY
							+ (textRect.height - 
									game.font[Font.ALERT_NOT_IMPLEMENTED]
											.getWrappedBounds(
													"This feature is not implemented yet!",
													textRect.width).height) / 2,
					textRect.width, HAlignment.CENTER);
			break;

		case 86:
		    
			/** BTN Announcement **/
			alertX = Gdx.graphics.getWidth()
					- alertSprite.getDecoder().getFrameWidth(86) >> 1;
			alertY = Gdx.graphics.getHeight()
					- alertSprite.getDecoder().getFrameHeight(86) >> 1;
			alertSprite.drawFrame(alertBatch, 86, alertX, alertY);

			alertSprite.getDecoder().updateFrameModule(-53, 86, textRect);
			game.font[Font.ALERT_ANNOUNCEMENTS_CLOSE].setColor(Color.WHITE);
			game.font[Font.ALERT_ANNOUNCEMENTS_CLOSE].drawWrapped(alertBatch,
					"No new announcements.", textRect.x + alertX, textRect.y
							+ alertY
							+ (textRect.height - 
									game.font[Font.ALERT_ANNOUNCEMENTS_CLOSE].getWrappedBounds(
											"No new announcements.",
											textRect.width).height) / 2,
					textRect.width, HAlignment.CENTER);

			break;

		case 87:
		    
			/** Restart the Game **/
			alertX = Gdx.graphics.getWidth()
					- alertSprite.getDecoder().getFrameWidth(87) >> 1;
			alertY = Gdx.graphics.getHeight()
					- alertSprite.getDecoder().getFrameHeight(87) >> 1;
			alertSprite.drawFrame(alertBatch, 87, alertX, alertY);
			// This is the restart notice raised by alertForceRestart. Its single button exits the
			// game in the same way as the exit alert.
			alertSprite.getDecoder().updateFrameModule(-56, 87, textRect);
			game.font[Font.ALERT_GAME_RESTART].setColor(Color.WHITE);
			game.font[Font.ALERT_GAME_RESTART]
					.drawWrapped(
							alertBatch,
							"Please quit and relaunch the game to continue playing.",
							textRect.x + alertX,
							textRect.y
									+ alertY
									+ (textRect.height - 
											game.font[Font.ALERT_GAME_RESTART]
													.getWrappedBounds(
															"Please quit and relaunch the game to continue playing.",
															textRect.width).height)
									/ 2, textRect.width, HAlignment.CENTER);

			break;

		case 88:
		    
			/** Market login Alert **/
			alertX = Gdx.graphics.getWidth()
					- alertSprite.getDecoder().getFrameWidth(88) >> 1;
			alertY = Gdx.graphics.getHeight()
					- alertSprite.getDecoder().getFrameHeight(88) >> 1;
			alertSprite.drawFrame(alertBatch, 88, alertX, alertY);
			alertSprite.getDecoder().updateFrameModule(-57, 88, textRect);
			game.font[Font.ALERT_MARKT_LOGIN].setColor(Color.WHITE);
			game.font[Font.ALERT_MARKT_LOGIN]
					.drawWrapped(
							alertBatch,
							"Please log in to android market.",
							textRect.x + alertX,
							textRect.y
									+ alertY
									+ (textRect.height - 
											game.font[Font.ALERT_MARKT_LOGIN]
													.getWrappedBounds(
															"Please log in to android market.",
															textRect.width).height)
									/ 2, textRect.width, HAlignment.CENTER);
			break;

		case 91:
		    
			/** contact sent Alert **/
			alertX = Gdx.graphics.getWidth()
					- alertSprite.getDecoder().getFrameWidth(91) >> 1;
			alertY = Gdx.graphics.getHeight()
					- alertSprite.getDecoder().getFrameHeight(91) >> 1;
			alertSprite.drawFrame(alertBatch, 91, alertX, alertY);
			// This is the confirmation shown when alertContact is 1. It uses the ALERT_OK font but
			// its own frame, 91.
			alertSprite.getDecoder().updateFrameModule(-62, 91, textRect);
			game.font[Font.ALERT_OK].setColor(Color.WHITE);
			game.font[Font.ALERT_OK]
					.drawWrapped(
							alertBatch,
							"We have received your mail, we will send a Magic Note back to you soon.",
							textRect.x
									+ alertX,
							textRect.y
									+ alertY
									+ (textRect.height - 
											game.font[Font.ALERT_OK]
													.getWrappedBounds(
															"We have received your mail, we will send a Magic Note back to you soon.",
															textRect.width).height)
									/ 2, textRect.width, HAlignment.CENTER);
			break;

		// The delete-object prompt draws frame 63 with text module -22, and its input uses frame
		// 63's yes and no buttons. Any change to frame 63 affects alerts 63, 100 and 101 together.
		case 100:
		    
			/** Delete Object Alert **/
			alertX = Gdx.graphics.getWidth()
					- alertSprite.getDecoder().getFrameWidth(63) >> 1;
			alertY = Gdx.graphics.getHeight()
					- alertSprite.getDecoder().getFrameHeight(63) >> 1;
			alertSprite.drawFrame(alertBatch, 63, alertX, alertY);

			alertSprite.getDecoder().updateFrameModule(-22, 63, textRect);
			game.font[Font.ALERT_OBJECT_CANCEL].setColor(Color.WHITE);
			game.font[Font.ALERT_OBJECT_CANCEL]
					.drawWrapped(
							alertBatch,
							"Do you want to delete this object ?",
							textRect.x + alertX,
							textRect.y
									+ alertY
									+ (textRect.height - 
											game.font[Font.ALERT_OBJECT_CANCEL]
													.getWrappedBounds(
															"Do you want to delete this object ?",
															textRect.width).height)
									/ 2, textRect.width, HAlignment.CENTER);
			break;

		case 101:
		    
			/** FaceBook Logout Alert **/
			alertX = Gdx.graphics.getWidth()
					- alertSprite.getDecoder().getFrameWidth(63) >> 1;
			alertY = Gdx.graphics.getHeight()
					- alertSprite.getDecoder().getFrameHeight(63) >> 1;
			alertSprite.drawFrame(alertBatch, 63, alertX, alertY);

			alertSprite.getDecoder().updateFrameModule(-22, 63, textRect);
			game.font[Font.ALERT_OBJECT_CANCEL].setColor(Color.WHITE);
			// The Facebook account name is put into the logout question on every frame.
			displayText = StringUtils.getString(
					"Do you want to log out from ~'s Facebook account?",
					game.gFacebook.getFacebookName());
			game.font[Font.ALERT_OBJECT_CANCEL].drawWrapped(alertBatch, displayText,
					textRect.x + alertX, textRect.y + alertY
							+ (textRect.height - 
									game.font[Font.ALERT_OBJECT_CANCEL]
											.getWrappedBounds(displayText,
													textRect.width).height) / 2,
					textRect.width, HAlignment.CENTER);
			break;

		case 102:
		    
			// Alerts 102 to 106 all borrow the success frame 65 and its module -24, and their
			// inputs use frame 65's button.
			alertX = Gdx.graphics.getWidth()
					- alertSprite.getDecoder().getFrameWidth(65) >> 1;
			alertY = Gdx.graphics.getHeight()
					- alertSprite.getDecoder().getFrameHeight(65) >> 1;
			alertSprite.drawFrame(alertBatch, 65, alertX, alertY);
			alertSprite.getDecoder().updateFrameModule(-24, 65, textRect);
			// The amount text comes from the mini market's getPurchageText rather than
			// requiredAmount, unlike alert 65.
			displayText = StringUtils.getString(
					"Your transaction was successful.\n You Purchased ~ Energy.",
					miniMarket.getPurchageText());
			game.font[Font.ALERT_INAPP_SUCCESS].setColor(Color.WHITE);
			game.font[Font.ALERT_INAPP_SUCCESS].drawWrapped(alertBatch, displayText,
					textRect.x + alertX, textRect.y + alertY
							+ (textRect.height - 
									game.font[Font.ALERT_INAPP_SUCCESS]
											.getWrappedBounds(displayText,
													textRect.width).height) / 2,
					textRect.width, HAlignment.CENTER);

			break;

		case 103:
		    
			alertX = Gdx.graphics.getWidth()
					- alertSprite.getDecoder().getFrameWidth(65) >> 1;
			alertY = Gdx.graphics.getHeight()
					- alertSprite.getDecoder().getFrameHeight(65) >> 1;
			alertSprite.drawFrame(alertBatch, 65, alertX, alertY);
			alertSprite.getDecoder().updateFrameModule(-24, 65, textRect);
			displayText = StringUtils.getString(
					"Your transaction was successful.\n You Purchased ~ Coins.",
					miniMarket.getPurchageText());
			game.font[Font.ALERT_INAPP_SUCCESS].setColor(Color.WHITE);
			game.font[Font.ALERT_INAPP_SUCCESS].drawWrapped(alertBatch, displayText,
					textRect.x + alertX, textRect.y + alertY
							+ (textRect.height - 
									game.font[Font.ALERT_INAPP_SUCCESS]
											.getWrappedBounds(displayText,
													textRect.width).height) / 2,
					textRect.width, HAlignment.CENTER);

			break;

		case 104:
		    
			alertX = Gdx.graphics.getWidth()
					- alertSprite.getDecoder().getFrameWidth(65) >> 1;
			alertY = Gdx.graphics.getHeight()
					- alertSprite.getDecoder().getFrameHeight(65) >> 1;
			alertSprite.drawFrame(alertBatch, 65, alertX, alertY);
			alertSprite.getDecoder().updateFrameModule(-24, 65, textRect);
			// Alerts 104 to 106 confirm a share on Facebook, naming the account. They are opened
			// by the share flags in showAlert.
			displayText = StringUtils
					.getString(
							"You have successfully shared snapshot from ~'s Facebook account.",
							game.gFacebook.getFacebookName());
			game.font[Font.ALERT_INAPP_SUCCESS].setColor(Color.WHITE);
			game.font[Font.ALERT_INAPP_SUCCESS].drawWrapped(alertBatch, displayText,
					textRect.x + alertX, textRect.y + alertY
							+ (textRect.height - 
									game.font[Font.ALERT_INAPP_SUCCESS]
											.getWrappedBounds(displayText,
													textRect.width).height) / 2,
					textRect.width, HAlignment.CENTER);
			break;

		case 105:
		    
			alertX = Gdx.graphics.getWidth()
					- alertSprite.getDecoder().getFrameWidth(65) >> 1;
			alertY = Gdx.graphics.getHeight()
					- alertSprite.getDecoder().getFrameHeight(65) >> 1;
			alertSprite.drawFrame(alertBatch, 65, alertX, alertY);
			alertSprite.getDecoder().updateFrameModule(-24, 65, textRect);
			displayText = StringUtils
					.getString(
							"You have successfully shared Level Up details from ~'s Facebook account.",
							game.gFacebook.getFacebookName());
			game.font[Font.ALERT_INAPP_SUCCESS].setColor(Color.WHITE);
			game.font[Font.ALERT_INAPP_SUCCESS].drawWrapped(alertBatch, displayText,
					textRect.x + alertX, textRect.y + alertY
							+ (textRect.height - 
									game.font[Font.ALERT_INAPP_SUCCESS]
											.getWrappedBounds(displayText,
													textRect.width).height) / 2,
					textRect.width, HAlignment.CENTER);
			break;

		case 106:
		    
			alertX = Gdx.graphics.getWidth()
					- alertSprite.getDecoder().getFrameWidth(65) >> 1;
			alertY = Gdx.graphics.getHeight()
					- alertSprite.getDecoder().getFrameHeight(65) >> 1;
			alertSprite.drawFrame(alertBatch, 65, alertX, alertY);
			alertSprite.getDecoder().updateFrameModule(-24, 65, textRect);
			displayText = StringUtils
					.getString(
							"You have successfully shared Quest Completion details from ~'s Facebook account.",
							game.gFacebook.getFacebookName());
			game.font[Font.ALERT_INAPP_SUCCESS].setColor(Color.WHITE);
			game.font[Font.ALERT_INAPP_SUCCESS].drawWrapped(alertBatch, displayText,
					textRect.x + alertX, textRect.y + alertY
							+ (textRect.height - 
									game.font[Font.ALERT_INAPP_SUCCESS]
											.getWrappedBounds(displayText,
													textRect.width).height) / 2,
					textRect.width, HAlignment.CENTER);
			break;

		case 108:
		    
			// Alerts 108, 109 and 110 borrow the OK frame 56 and module -15, and their inputs use
			// frame 56's button.
			alertX = Gdx.graphics.getWidth()
					- alertSprite.getDecoder().getFrameWidth(56) >> 1;
			alertY = Gdx.graphics.getHeight()
					- alertSprite.getDecoder().getFrameHeight(56) >> 1;
			alertSprite.drawFrame(alertBatch, 56, alertX, alertY);
			alertSprite.getDecoder().updateFrameModule(-15, 56, textRect);
			game.font[Font.ALERT_OK].setColor(Color.WHITE);
			game.font[Font.ALERT_OK]
					.drawWrapped(
							alertBatch,
							"There was an issue communicating with the server.\n Details not sent.",
							textRect.x
									+ alertX,
							textRect.y
									+ alertY
									+ (textRect.height - 
											game.font[Font.ALERT_OK]
													.getWrappedBounds(
															"There was an issue communicating with the server.\n Details not sent.",
															textRect.width).height)
									/ 2, textRect.width, HAlignment.CENTER);
			break;

		case 109:
		    
			alertX = Gdx.graphics.getWidth()
					- alertSprite.getDecoder().getFrameWidth(56) >> 1;
			alertY = Gdx.graphics.getHeight()
					- alertSprite.getDecoder().getFrameHeight(56) >> 1;
			alertSprite.drawFrame(alertBatch, 56, alertX, alertY);
			alertSprite.getDecoder().updateFrameModule(-15, 56, textRect);
			game.font[Font.ALERT_OK].setColor(Color.WHITE);
			game.font[Font.ALERT_OK].drawWrapped(alertBatch,
					"Snapshot saved successfully.", textRect.x + alertX,
					textRect.y
							+ alertY
							+ (textRect.height - 
									game.font[Font.ALERT_OK].getWrappedBounds(
											"Snapshot saved successfully.",
											textRect.width).height) / 2,
					textRect.width, HAlignment.CENTER);
			break;
	        
        case 110:
            
            alertX = Gdx.graphics.getWidth()
                    - alertSprite.getDecoder().getFrameWidth(56) >> 1;
            alertY = Gdx.graphics.getHeight()
                    - alertSprite.getDecoder().getFrameHeight(56) >> 1;
            alertSprite.drawFrame(alertBatch, 56, alertX, alertY);
            alertSprite.getDecoder().updateFrameModule(-15, 56, textRect);
            game.font[Font.ALERT_OK].setColor(Color.WHITE);
            game.font[Font.ALERT_OK]
                    .drawWrapped(
                            alertBatch,
                            "You already have full energy. ",
                            textRect.x
                                    + alertX,
                            textRect.y
                                    + alertY
                                    + (textRect.height - 
                                            game.font[Font.ALERT_OK]
                                                    .getWrappedBounds(
                                                            "You already have full energy. ",
                                                            textRect.width).height)
                                    / 2, textRect.width, HAlignment.CENTER);
            break;
		case 111:
		    
			alertX = Gdx.graphics.getWidth()
					- alertSprite.getDecoder().getFrameWidth(57) >> 1;
			alertY = Gdx.graphics.getHeight()
					- alertSprite.getDecoder().getFrameHeight(57) >> 1;
			alertSprite.drawFrame(alertBatch, 57, alertX, alertY);
			alertSprite.getDecoder().updateFrameModule(-16, 57, textRect);
			// The energy cost in this confirmation is requiredAmount. Choosing yes in updateInput
			// trades in the selected collectable.
			displayText = StringUtils.getString(
					"You will lose ~ Energy.\n Do you want to continue?",
					getRequiredAmount());
			game.font[Font.ALERT_YES_NO].setColor(Color.WHITE);
			game.font[Font.ALERT_YES_NO].drawWrapped(alertBatch, displayText,
					textRect.x + alertX, textRect.y + alertY
							+ (textRect.height - 
									game.font[Font.ALERT_YES_NO].getWrappedBounds(
											displayText, textRect.width).height)
							/ 2, textRect.width, HAlignment.CENTER);
			break;
		case 112:
		    
		    // This reuses frame 88 and module -57 of the market login alert with a different
		    // message.
		    alertX = Gdx.graphics.getWidth()
                    - alertSprite.getDecoder().getFrameWidth(88) >> 1;
            alertY = Gdx.graphics.getHeight()
                    - alertSprite.getDecoder().getFrameHeight(88) >> 1;
            alertSprite.drawFrame(alertBatch, 88, alertX, alertY);
		    
			/** Market GooglePlay Alert **/
			alertSprite.getDecoder().updateFrameModule(-57, 88, textRect);
			game.font[Font.ALERT_MARKT_LOGIN].setColor(Color.WHITE);
			game.font[Font.ALERT_MARKT_LOGIN]
					.drawWrapped(
							alertBatch,
							"Please update android market to GooglePlay",
							textRect.x + alertX,
							textRect.y
									+ alertY
									+ (textRect.height - 
											game.font[Font.ALERT_MARKT_LOGIN]
													.getWrappedBounds(
															"Please update android market to GooglePlay",
															textRect.width).height)
									/ 2, textRect.width, HAlignment.CENTER);
			break;
		}
	}

	 /* (non-Javadoc)
	 * @see com.quavevia.fairytale.IGameAlert#renderAlertAnim(com.badlogic.gdx.graphics.g2d.SpriteBatch)
	 */
	 @SuppressWarnings("deprecation")
	@Override
	public void renderAlertAnim(SpriteBatch alertBatch) {
		// The animation's left edge is moved half the width of its frame 1 to the left of the
		// alert. For alertX 200 and a 60-pixel frame, it starts at x = 170. The sprite is read
		// through game.alert, not through the field directly.
		alertanim.setPosX(alertX
				- (game.alert.getAlertanimSprite().getDecoder()
						.getFrameWidth(1) >> 1));
		// The top of the animation is aligned with the top of the alert frame.
		alertanim.setPosY(alertY);
		alertanim.drawAnim(alertBatch);
	}

	 /* (non-Javadoc)
	 * @see com.quavevia.fairytale.IGameAlert#updateInput(com.quavevia.util.input.GameTouchEvent)
	 */
	 @Override
		public boolean updateInput(GameTouchEvent event) {
			// The touch is handled according to the alert currently open. The return value tells
			// the caller whether this layer consumed the touch: true when a button was hit or a
			// sub-screen reported it handled, false when nothing was hit or no alert handles
			// touches.
			int selectedAlert = getAlertType();
	
			int touchX = event.getX();
			int touchY = event.getY();	
			// This starts as consumed. Each case sets it to false when the touch misses all of its
			// buttons.
			boolean flag = true;
			switch (selectedAlert) {
			case 63: /** performs action on deciding to exit the game **/
			    // Hyperframe 1, variants 1 and 2, give the yes and no buttons of a two-button
			    // frame. Single-button frames read hyperframe 1 or 2 without a variant.
			    alertSprite.getDecoder().updateHyperFrame(1, 63, 1, button1);
			    alertSprite.getDecoder().updateHyperFrame(1, 63, 2, button2);

	            // The comparisons are strict, so a touch exactly on a button's edge misses. For
	            // example, with alertX 200 and a button at x 40 with width 100, only touches with
	            // x from 241 to 339 count.
	            if (touchX > alertX + button1.x && touchX < alertX + button1.x + button1.width && 
	                    touchY > alertY + button1.y && touchY < alertY + button1.y + button1.height) {
	                
	                setAlertType(-1);
	                game.audio.stopAllSoounds();
	                game.nativeUi.showProgressDialog("Your game is exiting.Please wait. . . ");
	                // The alert is closed and sounds are stopped before the final session upload
	                // starts, so that nothing more is drawn or heard while the progress dialog is
	                // shown.
	                game.gNetwork.uploadSesssion(true); 
	            } else if (touchX > alertX + button2.x && touchX < alertX + button2.x + button2.width && 
	                    touchY > alertY + button2.y && touchY < alertY + button2.y + button2.height) {
	                
	                if (!game.gSettings.isTutorialCompleted()){ 
	                	/** if tutorial not completed then skip tutorial 
	                	 *  by setting step as 9
	                	 */
	                	game.gSettings.setTutorialStep(9);					                   	
	                }
	                setAlertType(-1);
	            } else {
					flag = false;
				} 

				break;
			case 17: // tutorial quest
				// Alerts that have their own screens pass the raw event on and return that
				// screen's consumed result unchanged.
				flag = gQuest.updateTutorialQuestInput(event);
				break;
			case 8: // collection of items which get after completing the quest
				flag = gCollectable.updateInput(event);
				break;
			case 5: // quest table
				flag = gQuest.updateInput(event);
				break;
			case 47: // open map expansion
				alertSprite.getDecoder().updateHyperFrame(2, 47,  button1);
				alertSprite.getDecoder().updateHyperFrame(11, 47, 1, button2);
				alertSprite.getDecoder().updateHyperFrame(11, 47, 2, button3);

				// The cancel button comes from hyperframe 2. The gem and coin buttons are variants
				// 1 and 2 of hyperframe 11.
				if (touchX > alertX + button1.x
						&& touchX < alertX + button1.x + button1.width
						&& touchY > alertY + button1.y
						&& touchY < alertY + button1.y + button1.height) { /** performs action on pressing some cancel button **/
					setAlertType(-1);
				} else if (touchX > alertX + button2.x
						&& touchX < alertX + button2.x + button2.width
						&& touchY > alertY + button2.y
						&& touchY < alertY + button2.y + button2.height) {
					/** performs action on pressing some the cost by cash button **/
					
					if (game.gScoreManager
							.scoreUpdateOnExpansionByCash(expand.getCost_cash())) {
						// The map grows, the alert closes and the session uploads only when the
						// score manager accepts the gem cost. When it does not accept, this code
						// leaves alert 47 as the current type.
						game.map.expandMap();
						setAlertType(-1);
						game.gNetwork.uploadSessionInGame(false);
					}

				} else if (touchX > alertX + button3.x
						&& touchX < alertX + button3.x + button3.width
						&& touchY > alertY + button3.y
						&& touchY < alertY + button3.y + button3.height) {
					/** performs action on pressing the cost by coins button **/					
					if (game.gScoreManager
							.scoreUpdateOnExapansionByCoins(expand.getCost_coins())) {						
						// This is the same sequence for coins, gated on
						// scoreUpdateOnExapansionByCoins with the coin cost of the same expansion.
						game.map.expandMap();
						setAlertType(-1);
						game.gNetwork.uploadSessionInGame(false);
					}				
				} else {
					flag = false;
				} 

				break;
			case 15: // Inventory
				flag = inventory.updateInput(event);
				break;
			case 52: // coins
				alertSprite.getDecoder().updateHyperFrame(2, 52, button1);
				alertSprite.getDecoder().updateHyperFrame(3, 52, button2);

				if (touchX > alertX + button1.x
						&& touchX < alertX + button1.x + button1.width
						&& touchY > alertY + button1.y
						&& touchY < alertY + button1.y + button1.height) { /** performs action on pressing some cancel button **/
					setAlertType(-1);
					// Unlike the other cancel buttons, this one closes the alert but still reports
					// the touch as not consumed.
					flag = false;
				} else if (touchX > alertX + button2.x
						&& touchX < alertX + button2.x + button2.width
						&& touchY > alertY + button2.y
						&& touchY < alertY + button2.y + button2.height) {
					/** opens the coins purchase **/
					setPurchaseType((byte) 3);
					// The purchase type is passed to the mini market before switching to alert 11,
					// so the coin screen opens with it already set.
					game.alert.setAlertType(11);
				} else {
					flag = false;
				} 

				break;
			case 53: // cash
				alertSprite.getDecoder().updateHyperFrame(2, 53, button1);
				alertSprite.getDecoder().updateHyperFrame(3, 53, button2);

				if (touchX > alertX + button1.x
						&& touchX < alertX + button1.x + button1.width
						&& touchY > alertY + button1.y
						&& touchY < alertY + button1.y + button1.height) { /** performs action on pressing some cancel button **/
					setAlertType(-1);
				} else if (touchX > alertX + button2.x
						&& touchX < alertX + button2.x + button2.width
						&& touchY > alertY + button2.y
						&& touchY < alertY + button2.y + button2.height) {
					/** opens the cash purchase **/
					setPurchaseType((byte) 4);
					// Purchase type 4 followed by alert 12 opens the gem purchase screen. Alert 55
					// uses type 1 with alert 10 for energy.
					game.alert.setAlertType(12);
				} else {
					flag = false;
				} 

				break;
			case 54: // Goods
				alertSprite.getDecoder().updateHyperFrame(1, 54,  button1);
				

				if (touchX > alertX + button1.x
						&& touchX < alertX + button1.x + button1.width
						&& touchY > alertY + button1.y
						&& touchY < alertY + button1.y + button1.height) { /** performs action on pressing some cancel button **/
					setAlertType(-1);
				} else {
					flag = false;
				} 

				break;
			case 55: // energy
				alertSprite.getDecoder().updateHyperFrame(2, 55, button1);
				alertSprite.getDecoder().updateHyperFrame(3, 55, button2);

				if (touchX > alertX + button1.x
						&& touchX < alertX + button1.x + button1.width
						&& touchY > alertY + button1.y
						&& touchY < alertY + button1.y + button1.height) { /** performs action on pressing some cancel button **/
					setAlertType(-1);
				} else if (touchX > alertX + button2.x
						&& touchX < alertX + button2.x + button2.width
						&& touchY > alertY + button2.y
						&& touchY < alertY + button2.y + button2.height) { 
					
					setPurchaseType((byte) 1);
					setAlertType(10);
					/**  opens the energy purchase  **/
				} else {
					flag = false;
				} 

				break;
			case 56: // ok alert
				alertSprite.getDecoder().updateHyperFrame(1, 56, button1);

				if (touchX > alertX + button1.x
						&& touchX < alertX + button1.x + button1.width
						&& touchY > alertY + button1.y
						&& touchY < alertY + button1.y + button1.height) { /** performs action on pressing some cancel button **/
					setAlertType(-1);
				} else {
					flag = false;
				} 

				break;
			case 57: // Yes/No
				alertSprite.getDecoder().updateHyperFrame(1, 57, 1, button1);
				alertSprite.getDecoder().updateHyperFrame(1, 57, 2, button2);

				if (touchX > alertX + button1.x
						&& touchX < alertX + button1.x + button1.width
						&& touchY > alertY + button1.y
						&& touchY < alertY + button1.y + button1.height) {
					setAlertType(-1);
					// Only the yes button toggles notifications. Both buttons close the alert.
					game.gSettings.toggleNotifications();
				} else if (touchX > alertX + button2.x
						&& touchX < alertX + button2.x + button2.width
						&& touchY > alertY + button2.y
						&& touchY < alertY + button2.y + button2.height) {
					setAlertType(-1);

				} else {
					flag = false;
				} 

				break;
            case 58: // Yes/No
                alertSprite.getDecoder().updateHyperFrame(1, 58, button1);
                alertSprite.getDecoder().updateHyperFrame(2, 58, button2);

                if (touchX > alertX + button1.x
                        && touchX < alertX + button1.x + button1.width
                        && touchY > alertY + button1.y
                        && touchY < alertY + button1.y + button1.height) {
                    // This button opens the native town-name dialog without closing alert 58, so
                    // the alert is still the current type when the dialog returns.
                    game.nativeUi.showTownNameAlert();
                    
                } else if (touchX > alertX + button2.x
                        && touchX < alertX + button2.x + button2.width
                        && touchY > alertY + button2.y
                        && touchY < alertY + button2.y + button2.height) {
                    setAlertType(-1);

                } else {
                    flag = false;
                } 

                break;
            case 59: // Yes/No
                alertSprite.getDecoder().updateHyperFrame(1, 59, 1, button1);
                alertSprite.getDecoder().updateHyperFrame(1, 59, 2, button2);

                if (touchX > alertX + button1.x
                        && touchX < alertX + button1.x + button1.width
                        && touchY > alertY + button1.y
                        && touchY < alertY + button1.y + button1.height) { /** performs action on pressing some cancel button **/
                    setAlertType(-1);
                    
                } else if (touchX > alertX + button2.x
                        && touchX < alertX + button2.x + button2.width
                        && touchY > alertY + button2.y
                        && touchY < alertY + button2.y + button2.height) {
                    setAlertType(-1);

                } else {
                    flag = false;
                } 

                break;
                
            case 60: // Yes/No 
                alertSprite.getDecoder().updateHyperFrame(1, 60, 1, button1);
                alertSprite.getDecoder().updateHyperFrame(1, 60, 2, button2);

                if (touchX > alertX + button1.x
                        && touchX < alertX + button1.x + button1.width
                        && touchY > alertY + button1.y
                        && touchY < alertY + button1.y + button1.height) { /** performs action on pressing some cancel button **/
                    setAlertType(-1);
                    
                } else if (touchX > alertX + button2.x
                        && touchX < alertX + button2.x + button2.width
                        && touchY > alertY + button2.y
                        && touchY < alertY + button2.y + button2.height) {
                    setAlertType(-1);

                } else {
                    flag = false;
                } 

                break;   
            case 61: // Yes/No
                alertSprite.getDecoder().updateHyperFrame(1, 61, 1, button1);
                alertSprite.getDecoder().updateHyperFrame(1, 61, 2, button2);

                if (touchX > alertX + button1.x
                        && touchX < alertX + button1.x + button1.width
                        && touchY > alertY + button1.y
                        && touchY < alertY + button1.y + button1.height) {
                    setAlertType(-1);
                    // Here the alert is closed first and the dialog opened after, unlike alert 58.
                    game.nativeUi.showTownNameAlert();
                    
                } else if (touchX > alertX + button2.x
                        && touchX < alertX + button2.x + button2.width
                        && touchY > alertY + button2.y
                        && touchY < alertY + button2.y + button2.height) {
                    setAlertType(-1);

                } else {
                    flag = false;
                } 

                break;
			case 64: // in app purchase
				alertSprite.getDecoder().updateHyperFrame(1, 64, 1, button1);
				alertSprite.getDecoder().updateHyperFrame(1, 64, 2, button2);

				if (touchX > alertX + button1.x
						&& touchX < alertX + button1.x + button1.width
						&& touchY > alertY + button1.y
						&& touchY < alertY + button1.y + button1.height) {
					// The confirmation closes before the purchase request so that it is not drawn
					// over the purchase flow.
					setAlertType(-1);
					// The purchase handler is asked to start only when a network connection is
					// available. Otherwise the quantity is zeroed and a toast is shown.
					if (game.nativeUi.isNetworkAvailable(game.getContext())){
						game.pHandler.request();
					}else{
						setPurchaseQuantity(0);
						game.nativeUi
								.showToast("No Network...Please check your network connection");
					}

				} else if (touchX > alertX + button2.x
						&& touchX < alertX + button2.x + button2.width
						&& touchY > alertY + button2.y
						&& touchY < alertY + button2.y + button2.height) {
					setAlertType(-1);

				} else {
					flag = false;
				} 

				break;
			case 65: // in app purchase success
				alertSprite.getDecoder().updateHyperFrame(1, 65,  button1);
				

				if (touchX > alertX + button1.x
						&& touchX < alertX + button1.x + button1.width
						&& touchY > alertY + button1.y
						&& touchY < alertY + button1.y + button1.height) {
					{
						// Stored in-app details are parsed into a list, sent, and followed by a
						// session upload. All of this happens only when the player dismisses the
						// success alert.
						String[] purchaseDetailsList = game.gNetwork
								.parseInAppDetials(game.gPreferences.getInAppDetails());
						game.gNetwork.sendIAPDetails(purchaseDetailsList);
						game.gNetwork.uploadSessionInGame(false);
						// The static flag must be cleared before closing. Otherwise the next
						// showAlert would see alertInAppPurchase == 1 again and reopen alert 65.
						alertInAppPurchase = -1;
						setAlertType(-1);

				
					}
				} else {
					flag = false;
				} 

				break;
			case 66: // in app purchase failure
				alertSprite.getDecoder().updateHyperFrame(1, 66,  button1);
				

				if (touchX > alertX + button1.x
						&& touchX < alertX + button1.x + button1.width
						&& touchY > alertY + button1.y
						&& touchY < alertY + button1.y + button1.height) { /** performs action on pressing some cancel button **/
					{
						// Clearing the flag stops showAlert from reopening the failure alert. This
						// branch still reports the touch as not consumed.
						alertInAppPurchase = -1;
						setAlertType(-1);

					}
					flag = false;
				} else {
					flag = false;
				} 

				break;
			case 67: // in app purchase
				alertSprite.getDecoder().updateHyperFrame(1, 67,  button1);
				
				if (touchX > alertX + button1.x
						&& touchX < alertX + button1.x + button1.width
						&& touchY > alertY + button1.y
						&& touchY < alertY + button1.y + button1.height) { /** performs action on pressing some cancel button **/
					{
						alertInAppPurchase = -1;
						setAlertType(-1);

					}
				} else {
					flag = false;
				} 

				break;
			case 68: // Object Unlock on cash
				alertSprite.getDecoder().updateHyperFrame(1, 68, 1, button1);
				alertSprite.getDecoder().updateHyperFrame(1, 68, 2, button2);

				if (touchX > alertX + button1.x
						&& touchX < alertX + button1.x + button1.width
						&& touchY > alertY + button1.y
						&& touchY < alertY + button1.y + button1.height) {
					// This local variable hides the object field and reads the entity at the
					// market index again, the same one alert 68 drew.
					EntityObject object = game.active_entity[market
							.getItemIndex()];
					// The alert closes only when the unlock is accepted. If it is refused, alert
					// 68 stays current as far as this code goes.
					if (game.gScoreManager
							.scoreUpdateOnObjectUnlock(object)) {
						setAlertType(-1);
					}

				} else if (touchX > alertX + button2.x
						&& touchX < alertX + button2.x + button2.width
						&& touchY > alertY + button2.y
						&& touchY < alertY + button2.y + button2.height) {					
					setAlertType(-1);
				} else {
					flag = false;
				} 

				break;
            case 69: // Object Info
                alertSprite.getDecoder().updateHyperFrame(1, 69,  button1);
                if (touchX > alertX + button1.x
                        && touchX < alertX + button1.x + button1.width
                        && touchY > alertY + button1.y
                        && touchY < alertY + button1.y + button1.height) { /** performs action on pressing some cancel button **/
                    setAlertType(-1);
                    
                }  else {
                    flag = false;
                } 

                break;
            case 70: // population limit reached
                alertSprite.getDecoder().updateHyperFrame(2, 70,  button1);
                alertSprite.getDecoder().updateHyperFrame(3, 70, button2);

                if (touchX > alertX + button1.x
                        && touchX < alertX + button1.x + button1.width
                        && touchY > alertY + button1.y
                        && touchY < alertY + button1.y + button1.height) { /** performs action on pressing some cancel button **/
                    setAlertType(-1); 
                    
                } else if (touchX > alertX + button2.x
                        && touchX < alertX + button2.x + button2.width
                        && touchY > alertY + button2.y
                        && touchY < alertY + button2.y + button2.height) { 
                    
                    /**  opens the market place  **/
                    game.alert.setAlertType(3);
                    // The type is set to the market (3) before the category, and setAlertType
                    // skips market.clearMarketTouchRegions when the type is 3.
                    market.setCategoryIndex(2);
                    
                } else {
                    flag = false;
                } 

                break;
            case 71: // population limit cannot be reduced
                alertSprite.getDecoder().updateHyperFrame(1, 71,  button1);
  
                if (touchX > alertX + button1.x
                        && touchX < alertX + button1.x + button1.width
                        && touchY > alertY + button1.y
                        && touchY < alertY + button1.y + button1.height) { /** performs action on pressing some cancel button **/
                    setAlertType(-1); 
                    
                } else {
                    flag = false;
                } 

                break;
            case 72: // can be stored in inventory or can be removed.
                alertSprite.getDecoder().updateHyperFrame(1, 72, 1, button1);
                alertSprite.getDecoder().updateHyperFrame(1, 72, 2, button2);
                // Besides yes and no, this alert has a third button read from hyperframe 33, which
                // only closes the alert.
                alertSprite.getDecoder().updateHyperFrame(33, 72, button3);
                
                if (touchX > alertX + button1.x
                        && touchX < alertX + button1.x + button1.width
                        && touchY > alertY + button1.y
                        && touchY < alertY + button1.y + button1.height) {
                    
                    // Selling answers the object manager with respondToCancel before closing. The
                    // price shown in the drawing is not applied in this code.
                    game.gObjManager.respondToCancel();
                    setAlertType(-1);
                   
                } else if (touchX > alertX + button2.x
                        && touchX < alertX + button2.x + button2.width
                        && touchY > alertY + button2.y
                        && touchY < alertY + button2.y + button2.height) {

                    // When every inventory slot is used, the store button switches to alert 82
                    // (buy more slots) instead of storing.
                    if(inventory.getSlotsCount()>= inventory.getMaxSlotsCount()){
                        
                        game.alert.setAlertType(82);
                        
                    }else{                      
                                                               
                        // This increments the object field that alert 72 set while drawing,
                        // together with the slot count. Both go up by one per stored object.
                        object.setInventoryCount(object.getInventoryCount() + 1);                                                
                        inventory.setSlotsCount(inventory.getSlotsCount() + 1);
                        game.gObjManager.respondToCancel();                       
                        setAlertType(-1);
                    }  
                    
                }else if (touchX > alertX + button3.x
                        && touchX < alertX + button3.x + button3.width
                        && touchY > alertY + button3.y
                        && touchY < alertY + button3.y + button3.height) {
                    
                    setAlertType(-1);
                        
                }else {
                    flag = false;
                } 

                break;
            case 73: // announcements
                alertSprite.getDecoder().updateHyperFrame(3, 73, button1);
                alertSprite.getDecoder().updateHyperFrame(2, 73, button2);

                if (touchX > alertX + button1.x
                        && touchX < alertX + button1.x + button1.width
                        && touchY > alertY + button1.y
                        && touchY < alertY + button1.y + button1.height) {
                    // This closes the announcements alert before handing over to the native offer
                    // wall.
                    game.alert.setAlertType(-1);
                    game.nativeUi.showOfferWall();
                    
                } else if (touchX > alertX + button2.x
                        && touchX < alertX + button2.x + button2.width
                        && touchY > alertY + button2.y
                        && touchY < alertY + button2.y + button2.height) { 
                    
                    setAlertType(-1);
                    
                } else {
                    flag = false;
                } 

                break;
			/***********************************************************************************************/

			case 1: // daily reward
				flag = reward.updateInput(event);
				break;

			
			case 6: // levelUp
				flag = levelUp.updateInput(event);				
				break;
			case 7: // myQuest
				flag = myQuest.updateInput(event);
				break;
			case 11: // get coins
				flag = miniMarket.updateCoinsInput(event);
				break;
			case 12: // get cash
				flag = miniMarket.updateCashInput(event);
				break;
			
			case 4: // popup for crops(Farm)
				flag = miniMarket.updateCropsInput(event);
				break;
			case 91: // contact mail received
			    
				alertSprite.getDecoder().updateHyperFrame(1, 91, button1);

				if (touchX > alertX + button1.x
						&& touchX < alertX + button1.x + button1.width
						&& touchY > alertY + button1.y
						&& touchY < alertY + button1.y + button1.height) { /** performs action on pressing some cancel button **/
					// Resetting alertContact prevents showAlert from reopening the contact alert
					// on the next frame.
					alertContact = -1;
					setAlertType(-1);
				} else {
					flag = false;
				} 

				break;

			case 108: // contact details not sent
			    
				// The button is read from frame 56 because alert 108 draws frame 56, so the hit
				// area matches what is on screen.
				alertSprite.getDecoder().updateHyperFrame(1, 56, button1);

				if (touchX > alertX + button1.x
						&& touchX < alertX + button1.x + button1.width
						&& touchY > alertY + button1.y
						&& touchY < alertY + button1.y + button1.height) { /** performs action on pressing some cancel button **/
					alertContact = -1;
					setAlertType(-1);
				} else {
					flag = false;
				} 

				break;

			case 3: // Market Place
				flag = market.updateInput(event);				
				break;

			case 10: // get energy
				flag = miniMarket.updateEnergyInput(event);
				break;

			case 14: // quest Complete
				flag = gQuest.updateQuestCompleteInput(event);
				break;

			case 13: // Take Shot
				flag = snapShot.updateInput(event);				
				break;

			// Alert 0, any type without touch handling and -1 all fall here and report the touch
			// as not consumed.
			case 0:
			default:
				flag =  false;
				break;

			case 78:
			    
				alertSprite.getDecoder().updateHyperFrame(1, 78,  button1);
				

				if (touchX > alertX + button1.x
						&& touchX < alertX + button1.x + button1.width
						&& touchY > alertY + button1.y
						&& touchY < alertY + button1.y + button1.height) { /** performs action on pressing some cancel button **/
					setAlertType(-1);
				} else {
					flag = false;
				} 

				break;

			case 80: // Share & Earn popup
			    
				// Share & Earn closes first, then acts only with a network connection. Each
				// successful share sets the next allowed time and awards a reward of 1.
				alertSprite.getDecoder().updateHyperFrame(2, 80, button1);
				alertSprite.getDecoder().updateHyperFrame(36, 80, facebbok);
				alertSprite.getDecoder().updateHyperFrame(37, 80, twitter);
				alertSprite.getDecoder().updateHyperFrame(38, 80, mail);

				if (touchX > alertX + button1.x
						&& touchX < alertX + button1.x + button1.width
						&& touchY > alertY + button1.y
						&& touchY < alertY + button1.y + button1.height) {
					setAlertType(-1);
					
				} else if (touchX > alertX + facebbok.x
						&& touchX < alertX + facebbok.x + facebbok.width
						&& touchY > alertY + facebbok.y
						&& touchY < alertY + facebbok.y + facebbok.height) {
					setAlertType(-1);
					if (game.nativeUi.isNetworkAvailable(game.getContext())){
						
						// 86400000 milliseconds is 24 hours, so the next Share & Earn time is one
						// day after the current time.
						game.gPreferences.updateGameShareAndEarn(GameSettings
								.getCurrentTimeMillis()
								+ 86400000L);
						game.gFacebook
								.wallPost("To build a magical city full of Fairy Tale characters, get FairyTale City NOW!");
						game.gScoreManager.scoreUpdateOnShareAndEarn(1);
					}

				} else if (touchX > alertX + twitter.x
						&& touchX < alertX + twitter.x + twitter.width
						&& touchY > alertY + twitter.y
						&& touchY < alertY + twitter.y + twitter.height) {
					setAlertType(-1);
					if (game.nativeUi.isNetworkAvailable(game.getContext())){
						

						// Here the tweet is posted before the next-share time is stored. The
						// Facebook branch stores the time first.
						game.gTwitter.tweetPost();
						game.gPreferences.updateGameShareAndEarn(GameSettings
								.getCurrentTimeMillis()
								+ 86400000L);

						game.gScoreManager.scoreUpdateOnShareAndEarn(1);
					}

				} else if (touchX > alertX + mail.x
						&& touchX < alertX + mail.x + mail.width
						&& touchY > alertY + mail.y
						&& touchY < alertY + mail.y + mail.height) {
					setAlertType(-1);
					if (game.nativeUi.isNetworkAvailable(game.getContext())){
						game.gPreferences.updateGameShareAndEarn(GameSettings
								.getCurrentTimeMillis()
								+ 86400000L);

						game.gEmail.sendeMail();
						game.gScoreManager.scoreUpdateOnShareAndEarn(1);
					}

				} else {
					flag = false;
				} 

				break;

			case 81: // Share with friends popup
			    
				// Share with friends reuses frame 80's button areas. It posts without storing a
				// next-share time and without a reward.
				alertSprite.getDecoder().updateHyperFrame(2, 80, button1);
				alertSprite.getDecoder().updateHyperFrame(36, 80, facebbok);
				alertSprite.getDecoder().updateHyperFrame(37, 80, twitter);
				alertSprite.getDecoder().updateHyperFrame(38, 80, mail);

				if (touchX > alertX + button1.x
						&& touchX < alertX + button1.x + button1.width
						&& touchY > alertY + button1.y
						&& touchY < alertY + button1.y + button1.height) {
					setAlertType(-1);
					
				} else if (touchX > alertX + facebbok.x
						&& touchX < alertX + facebbok.x + facebbok.width
						&& touchY > alertY + facebbok.y
						&& touchY < alertY + facebbok.y + facebbok.height) {
					setAlertType(-1);
					if (game.nativeUi.isNetworkAvailable(game.getContext())){
						game.gFacebook
								.wallPost("To build a magical city full of Fairy Tale characters, get FairyTale City NOW!");
					}

				} else if (touchX > alertX + twitter.x
						&& touchX < alertX + twitter.x + twitter.width
						&& touchY > alertY + twitter.y
						&& touchY < alertY + twitter.y + twitter.height) {
					setAlertType(-1);
					if (game.nativeUi.isNetworkAvailable(game.getContext())){
						game.gTwitter.tweetPost();
					}
						

				} else if (touchX > alertX + mail.x
						&& touchX < alertX + mail.x + mail.width
						&& touchY > alertY + mail.y
						&& touchY < alertY + mail.y + mail.height) {
					setAlertType(-1);
					if (game.nativeUi.isNetworkAvailable(game.getContext())){
						game.gEmail.sendeMail();
					}
					
				} else {
					flag = false;
				} 

				break;

			case 82: // Buy More Slots
			    
				alertSprite.getDecoder().updateHyperFrame(1, 82, button1);
			
				if (touchX > alertX + button1.x
						&& touchX < alertX + button1.x + button1.width
						&& touchY > alertY + button1.y
						&& touchY < alertY + button1.y + button1.height) { /** performs action on pressing some cancel button **/
					setAlertType(-1);
				} else {
					flag = false;
				} 

				break;

			case 83: // Settings
			    
				alertSprite.getDecoder().updateHyperFrame(2, 83, button1);
				alertSprite.getDecoder().updateHyperFrame(36, 83, facebbok);
				alertSprite.getDecoder().updateHyperFrame(37, 83, twitter);

				if (touchX > alertX + button1.x
						&& touchX < alertX + button1.x + button1.width
						&& touchY > alertY + button1.y
						&& touchY < alertY + button1.y + button1.height) {
					setAlertType(-1);
					
				} else if (touchX > alertX + facebbok.x
						&& touchX < alertX + facebbok.x + facebbok.width
						&& touchY > alertY + facebbok.y
						&& touchY < alertY + facebbok.y + facebbok.height) {
					// In the settings share alert, the Facebook button posts without a network
					// check. The Twitter button only closes.
					setAlertType(-1);
					game.gFacebook
							.wallPost("To build a magical city full of Fairy Tale characters, get FairyTale City NOW!");

				} else if (touchX > alertX + twitter.x
						&& touchX < alertX + twitter.x + twitter.width
						&& touchY > alertY + twitter.y
						&& touchY < alertY + twitter.y + twitter.height) {
					setAlertType(-1);
					
				} else {
					flag = false;
				} 

				break;

			case 84: // Settings share&earn popup
			    
				alertSprite.getDecoder().updateHyperFrame(2, 84, button1);
				alertSprite.getDecoder().updateHyperFrame(36, 84, facebbok);
				alertSprite.getDecoder().updateHyperFrame(37, 84, twitter);

				if (touchX > alertX + button1.x
						&& touchX < alertX + button1.x + button1.width
						&& touchY > alertY + button1.y
						&& touchY < alertY + button1.y + button1.height) {
					setAlertType(-1);
					
				} else if (touchX > alertX + facebbok.x
						&& touchX < alertX + facebbok.x + facebbok.width
						&& touchY > alertY + facebbok.y
						&& touchY < alertY + facebbok.y + facebbok.height) {
					// This settings variant of Share & Earn stores the next time and gives the
					// reward without checking the network first.
					setAlertType(-1);
					game.gPreferences.updateGameShareAndEarn(GameSettings
							.getCurrentTimeMillis()
							+ 86400000L);
					game.gFacebook
							.wallPost("To build a magical city full of Fairy Tale characters, get FairyTale City NOW!");
					game.gScoreManager.scoreUpdateOnShareAndEarn(1);

				} else if (touchX > alertX + twitter.x
						&& touchX < alertX + twitter.x + twitter.width
						&& touchY > alertY + twitter.y
						&& touchY < alertY + twitter.y + twitter.height) {
					setAlertType(-1);
					game.gTwitter.tweetPost();

					game.gPreferences.updateGameShareAndEarn(GameSettings
							.getCurrentTimeMillis()
							+ 86400000L);
					game.gScoreManager.scoreUpdateOnShareAndEarn(1);
				} else {
					flag = false;
				} 

				break;

			case 85: // IT's NOT IMPLEMENTED!
			    
				alertSprite.getDecoder().updateHyperFrame(1, 85,  button1);
				

				if (touchX > alertX + button1.x
						&& touchX < alertX + button1.x + button1.width
						&& touchY > alertY + button1.y
						&& touchY < alertY + button1.y + button1.height) {
					setAlertType(-1);
				} else {
					flag = false;
				} 

				break;

			case 86: // BTN messags popup
			    
				alertSprite.getDecoder().updateHyperFrame(2, 86, button1);

				if (touchX > alertX + button1.x
						&& touchX < alertX + button1.x + button1.width
						&& touchY > alertY + button1.y
						&& touchY < alertY + button1.y + button1.height) {
					setAlertType(-1);
				} else {
					flag = false;
				} 

				break;
			/** Aler for Force Restart* */
			case 87:
			    
				alertSprite.getDecoder().updateHyperFrame(1, 87, button1);

				if (touchX > alertX + button1.x
						&& touchX < alertX + button1.x + button1.width
						&& touchY > alertY + button1.y
						&& touchY < alertY + button1.y + button1.height) {
					// The restart flag is cleared first so that showAlert does not reselect alert
					// 87. The exit then follows the same steps as the exit alert.
					alertForceRestart = false;
					setAlertType(-1);
					game.audio.stopAllSoounds();
					game.nativeUi
							.showProgressDialog("Your game is exiting.Please wait. . . ");
					game.gNetwork.uploadSesssion(true);
				} else {
					flag = false;
				} 

				break;
			case 88: // Market Login
			    
				alertSprite.getDecoder().updateHyperFrame(1, 88,  button1);
				

				if (touchX > alertX + button1.x
						&& touchX < alertX + button1.x + button1.width
						&& touchY > alertY + button1.y
						&& touchY < alertY + button1.y + button1.height) { /** performs action on pressing some cancel button **/
					setAlertType(-1);
				} else {
					flag = false;
				} 

				break;

			case 76: // Invalid Expansion.
			    
				alertSprite.getDecoder().updateHyperFrame(1, 76,  button1);
			
				if (touchX > alertX + button1.x
						&& touchX < alertX + button1.x + button1.width
						&& touchY > alertY + button1.y
						&& touchY < alertY + button1.y + button1.height) { /** performs action on pressing some cancel button **/
					setAlertType(-1);
				} else {
					flag = false;
				} 

				break;

			case 100: // delete Object
			    
				// The delete prompt hit-tests frame 63's yes and no buttons because it draws frame
				// 63.
				alertSprite.getDecoder().updateHyperFrame(1, 63, 1, button1);
				alertSprite.getDecoder().updateHyperFrame(1, 63, 2, button2);

				if (touchX > alertX + button1.x
						&& touchX < alertX + button1.x + button1.width
						&& touchY > alertY + button1.y
						&& touchY < alertY + button1.y + button1.height) {
					// Yes answers the object manager with respondToCancel. resetGameParameters
					// skips resetTempObj for type 100, so the temporary object is still in place
					// while this prompt is open.
					game.gObjManager.respondToCancel();
					setAlertType(-1);
					
				} else if (touchX > alertX + button2.x
						&& touchX < alertX + button2.x + button2.width
						&& touchY > alertY + button2.y
						&& touchY < alertY + button2.y + button2.height) {
					
					setAlertType(-1);
				} else {
					flag = false;
				} 

				break;
				
			case 101: // Facebook Logout Alert
			    
			    alertSprite.getDecoder().updateHyperFrame(1, 63, 1, button1);
                alertSprite.getDecoder().updateHyperFrame(1, 63, 2, button2);

                if (touchX > alertX + button1.x
                        && touchX < alertX + button1.x + button1.width
                        && touchY > alertY + button1.y
                        && touchY < alertY + button1.y + button1.height) {
                    // This logs out of Facebook before closing. The no button only closes.
                    game.gFacebook.logout();
                    setAlertType(-1);
                    
                } else if (touchX > alertX + button2.x
                        && touchX < alertX + button2.x + button2.width
                        && touchY > alertY + button2.y
                        && touchY < alertY + button2.y + button2.height) {
                    
                    setAlertType(-1);
                } else {
                    flag = false;
                } 

                break;
                
			case 102: // Purchase Energy 
			    
				// Alerts 102 to 106 test frame 65's OK button because they draw frame 65.
				alertSprite.getDecoder().updateHyperFrame(1, 65,  button1);

				if (touchX > alertX + button1.x
						&& touchX < alertX + button1.x + button1.width
						&& touchY > alertY + button1.y
						&& touchY < alertY + button1.y + button1.height) { /** performs action on pressing some cancel button **/
					setAlertType(-1);

				} else {
					flag = false;
				} 

				break;

			case 103: // Purchase coins
			    
				alertSprite.getDecoder().updateHyperFrame(1, 65,  button1);
				
				if (touchX > alertX + button1.x
						&& touchX < alertX + button1.x + button1.width
						&& touchY > alertY + button1.y
						&& touchY < alertY + button1.y + button1.height) { /** performs action on pressing some cancel button **/
					setAlertType(-1);

				} else {
					flag = false;
				} 

				break;

			case 104: // Facebook Post 
			    
				alertSprite.getDecoder().updateHyperFrame(1, 65,  button1);
				
				if (touchX > alertX + button1.x
						&& touchX < alertX + button1.x + button1.width
						&& touchY > alertY + button1.y
						&& touchY < alertY + button1.y + button1.height) { /** performs action on pressing some cancel button **/
					// Each share confirmation resets its own flag, so showAlert does not select it
					// again.
					alertFbSnapShare = -1;
					setAlertType(-1);

				} else {
					flag = false;
				} 

				break;

			case 105: // Level Up Share.
			    
				alertSprite.getDecoder().updateHyperFrame(1, 65,  button1);
				

				if (touchX > alertX + button1.x
						&& touchX < alertX + button1.x + button1.width
						&& touchY > alertY + button1.y
						&& touchY < alertY + button1.y + button1.height) { /** performs action on pressing some cancel button **/
					alertFbLevelShare = -1;
					// The level-up share also clears this class's isLevelUp flag.
					setLevelUp(false);
					setAlertType(-1);

				} else {
					flag = false;
				} 

				break;

			case 106: // Quest Completion Share.
			    
				alertSprite.getDecoder().updateHyperFrame(1, 65,  button1);
				

				if (touchX > alertX + button1.x
						&& touchX < alertX + button1.x + button1.width
						&& touchY > alertY + button1.y
						&& touchY < alertY + button1.y + button1.height) { /** performs action on pressing some cancel button **/
					alertFbQuestShare = -1;
					setAlertType(-1);

				} else {
					flag = false;
				} 

				break;

			case 109: // Screen shot saved Successfully.
			    
				alertSprite.getDecoder().updateHyperFrame(1, 56,  button1);
				

				if (touchX > alertX + button1.x
						&& touchX < alertX + button1.x + button1.width
						&& touchY > alertY + button1.y
						&& touchY < alertY + button1.y + button1.height) { /** performs action on pressing some cancel button **/
					setAlertType(-1);

				} else {
					flag = false;
				} 

				break;
            case 110: // already full energy
                
                alertSprite.getDecoder().updateHyperFrame(1, 56,  button1);
                
                if (touchX > alertX + button1.x
                        && touchX < alertX + button1.x + button1.width
                        && touchY > alertY + button1.y
                        && touchY < alertY + button1.y + button1.height) { /** performs action on pressing some cancel button **/
                    setAlertType(-1);

                } else {
                    flag = false;
                } 

                break;
			case 111: // Lose energy on trading in the selected collectable
			    
                alertSprite.getDecoder().updateHyperFrame(1, 57, 1, button1);
                alertSprite.getDecoder().updateHyperFrame(1, 57, 2, button2);
                if (touchX > alertX + button1.x
                        && touchX < alertX + button1.x + button1.width
                        && touchY > alertY + button1.y
                        && touchY < alertY + button1.y + button1.height) {
                    // The trade-in is scored with the selected collectable's cost, then that
                    // collectable's count goes down by one.
                    game.gScoreManager.scoreUpdateOnTradeIn(game.alert.gCollectable
                                                 .getSelectedCollecatable()
                                                 .getCost());
                    game.alert.gCollectable
                                                 .getSelectedCollecatable()
                                                 .decreamentCollectionItemCount();
                    // The level-up check runs only after the trade-in has been scored, so points
                    // gained from this trade can trigger it.
                    if (game.gScoreManager.isLevelUp()) {
                
                        game.gScoreManager.doLevelUp();
                        
                    } 
                    game.alert.setAlertType(-1);
                } else if (touchX > alertX + button2.x
                        && touchX < alertX + button2.x + button2.width
                        && touchY > alertY + button2.y
                        && touchY < alertY + button2.y + button2.height) {
                    
                    
                    game.alert.setAlertType(-1);
                
                } else {
                    flag = false;
                } 
                break;
                
		case 112: // Market  googleplay alert
            
            alertSprite.getDecoder().updateHyperFrame(1, 88,  button1);
            

            if (touchX > alertX + button1.x
                    && touchX < alertX + button1.x + button1.width
                    && touchY > alertY + button1.y
                    && touchY < alertY + button1.y + button1.height) { /** performs action on pressing some cancel button **/
                setAlertType(-1);
            } else {
                flag = false;
            } 

            break;

	}
	// This is the consumed result: true unless the chosen case set it to false.
	return flag;
}

	/* (non-Javadoc)
	 * @see com.quavevia.fairytale.IGameAlert#updateScroll(com.quavevia.util.input.GameTouchEvent, com.quavevia.util.input.GameTouchEvent)
	 */
	 @Override
		public boolean updateScroll(GameTouchEvent present_event,
				GameTouchEvent prev_event) {

			// A drag is passed to the sub-screen of the open alert only when a previous event
			// exists, so the first touch of a drag is never scrolled. Other alert types return
			// false.
			int alertType = getAlertType();
			switch (alertType) {
			case 3: // Market Place
				if (prev_event != null) {
					return market.updateScroll(present_event, prev_event);
				}
				break;
			case 6:// level up
				if (prev_event != null) {
					return levelUp.updateScroll(present_event, prev_event);
				}
				break;
			case 11:
			case 12:
            case 10:
			// This block has no break. With a null previous event it falls into case 15, whose
			// check also fails, and the method returns false.
			case 4: {
				if (prev_event != null) {
					return miniMarket.updateScroll(present_event, prev_event);
				}
			}
			case 15: // Inventory
				if (prev_event != null){
					return inventory.updateScroll(present_event, prev_event);
				
			}

			break;
		}
		return false;
	}

	/* (non-Javadoc)
	 * @see com.quavevia.fairytale.IGameAlert#setAlertType(int)
	 */
	 @Override
	public void setAlertType(int alertType) {

		// The type must be stored before the resets below, because both of them read
		// this.alertType.
		this.alertType = alertType;
		resetGameParameters();
		clearTouchRegions();
	}

	/**
	 *  initiates the default parameters for the game, when the game starts or
	 * it's on it's process
	 */
	private void resetGameParameters() {
		// Every type change clears the quest show-me index and the market item padding, whatever
		// the new type.
		setQuestShowMeItemIndex(-1);
		market.setItemPadding(0);
		// The temporary object is reset only when a real alert other than the delete prompt (100)
		// opens after the tutorial. Closing with -1 or opening 100 keeps it.
		if ((alertType != 100) && (alertType != -1) && (game.gSettings.isTutorialCompleted())) {
			game.gObjManager.resetTempObj();

		}

	}

	/**
	 *clear the touch regions of some of the custom alerts 
	 */
	private void clearTouchRegions() {
		// Leaving or avoiding the market clears its touch regions and makes every entity icon
		// fully opaque again. Opening the market leaves both as they were.
		if (alertType != 3) {
			market.clearMarketTouchRegions();
			removeAlphaForEntityObjects();
		}
		// Mini market touch regions are cleared only when all alerts close. Moving between mini
		// market screens such as 10, 11, 12 and 4 keeps them.
		if (alertType == -1) {
			miniMarket.clearMiniMarketTouchRegions();

		}
	}

	/* (non-Javadoc)
	 * @see com.quavevia.fairytale.IGameAlert#getAlertType()
	 */
	 @Override
	public int getAlertType() {
		return alertType;
	}

	/* (non-Javadoc)
	 * @see com.quavevia.fairytale.IGameAlert#getAlertSprite()
	 */
	 @Override
	public  XCubeSprite getAlertSprite() {
		return alertSprite;
	}

	/* (non-Javadoc)
	 * @see com.quavevia.fairytale.IGameAlert#getAlertAnimSprite()
	 */
	 @Override
	public XCubeSprite getAlertAnimSprite() {
		// getAlertanimSprite further down returns the same sprite.
		return alertanimSprite;
	}

	/* (non-Javadoc)
	 * @see com.quavevia.fairytale.IGameAlert#setSelectedQuest(com.quavevia.fairytale.objects.Quest)
	 */
	 @Override
	public void setSelectedQuest(Quest selectedQuest) {

		// Quest selection and lookup are delegated to the quest screen, which keeps the state.
		gQuest.setSelectedQuest(selectedQuest);
	}

	/* (non-Javadoc)
	 * @see com.quavevia.fairytale.IGameAlert#getSelectedQuest()
	 */
	 @Override
	public Quest getSelectedQuest() {
		return gQuest.getSelectedQuest();
	}

	/* (non-Javadoc)
	 * @see com.quavevia.fairytale.IGameAlert#setMyQuest(java.util.ArrayList)
	 */
	 @Override
	public void setMyQuest(ArrayList<Quest> activeQuestList) {

		myQuest.setMyQuest(activeQuestList);
	}

	/* (non-Javadoc)
	 * @see com.quavevia.fairytale.IGameAlert#isMyQuest()
	 */
	 @Override
	public boolean isMyQuest() {
		return myQuest.isMyQuest();
	}

	/* (non-Javadoc)
	 * @see com.quavevia.fairytale.IGameAlert#setCollectables()
	 */
	 @Override
	public void setCollectables() {

		// setPages below does exactly the same thing, rebuilding the collection pages.
		gCollectable.setPages();
	}

	/* (non-Javadoc)
	 * @see com.quavevia.fairytale.IGameAlert#setCropObject(com.quavevia.fairytale.objects.GameObject)
	 */
	 @Override
	public void setCropObject(GameObject cropObj) {
		// The crop object is kept in the mini market, which uses it for the crops alert (4).
		miniMarket.setCropObject(cropObj);
	}

	public GameObject getCropObject() {

		return miniMarket.getCropObject();
	}

	/* (non-Javadoc)
	 * @see com.quavevia.fairytale.IGameAlert#getQuestSprite()
	 */
	 @Override
	public XCubeSprite getQuestSprite() {
		return gQuest.getQuestSprite();
	}

	/* (non-Javadoc)
	 * @see com.quavevia.fairytale.IGameAlert#setSnapShotSprite(com.badlogic.gdx.graphics.g2d.Sprite)
	 */
	 @Override
	public  void setSnapShotSprite(Sprite snapImg) {

		snapShot.setSnapShotSprite(snapImg);
	}

	/**
	 * remove the alpha to Entity(building) Objects
	 */
	private void removeAlphaForEntityObjects() {
		// Every entry of game.active_entity must be non-null with an icon, because each icon's
		// alpha is set to 255 with no check.
		for (int i = 0; i < game.active_entity.length; i++) {
			game.active_entity[i].getObjectIcon().setAlpha((short) 255);
		}
	}

	/* (non-Javadoc)
	 * @see com.quavevia.fairytale.IGameAlert#setPurchaseType(byte)
	 */
	 @Override
	public void setPurchaseType(byte paramType) {

		// This byte overload forwards to the mini market. The String overload further down only
		// stores a value here.
		miniMarket.setPurchaseType(paramType);		
	}

	/* (non-Javadoc)
	 * @see com.quavevia.fairytale.IGameAlert#setItemPadding(int)
	 */
	 @Override
	public void setItemPadding(int value) {
		market.setItemPadding(value);
	}

	///// Market //////////////////////////////////////////

	/* (non-Javadoc)
	 * @see com.quavevia.fairytale.IGameAlert#setItemIndex(int)
	 */
	 @Override
	public  void setItemIndex(int itemIndex) {
		// Market state such as item, category, padding, tab and box sizes lives in the market
		// sub-screen. These methods only forward to it.
		market.setItemIndex(itemIndex);
	}

	/* (non-Javadoc)
	 * @see com.quavevia.fairytale.IGameAlert#getItemIndex()
	 */
	 @Override
	public int getItemIndex() {
		return market.getItemIndex();
	}

	/* (non-Javadoc)
	 * @see com.quavevia.fairytale.IGameAlert#setCategoryIndex(int)
	 */
	 @Override
	public void setCategoryIndex(int categoryIndex) {
		market.setCategoryIndex(categoryIndex);
	}

	/* (non-Javadoc)
	 * @see com.quavevia.fairytale.IGameAlert#getCategoryIndex()
	 */
	 @Override
	public int getCategoryIndex() {
		return market.getCategoryIndex();
	}

	/* (non-Javadoc)
	 * @see com.quavevia.fairytale.IGameAlert#setQuestShowMeItemIndex(int)
	 */
	 @Override
	public void setQuestShowMeItemIndex(int index) {
		market.setQuestShowMeItemIndex(index);
	}

	/* (non-Javadoc)
	 * @see com.quavevia.fairytale.IGameAlert#getBoxHeight()
	 */
	 @Override
	public int getBoxHeight() {
		return market.getBoxHeight();
	}

	/* (non-Javadoc)
	 * @see com.quavevia.fairytale.IGameAlert#getFrameHeight()
	 */
	 @Override
	public int getFrameHeight() {
		return market.getFrameHeight();
	}

	/* (non-Javadoc)
	 * @see com.quavevia.fairytale.IGameAlert#getCategoryPadding()
	 */
	 @Override
	public int getCategoryPadding() {
		return market.getCategoryPadding();
	}

	/* (non-Javadoc)
	 * @see com.quavevia.fairytale.IGameAlert#setCategoryPadding(int)
	 */
	 @Override
	public void setCategoryPadding(int categoryPadding) {

		market.setCategoryPadding(categoryPadding);
	}

	/* (non-Javadoc)
	 * @see com.quavevia.fairytale.IGameAlert#setTabIndex(int)
	 */
	 @Override
	public void setTabIndex(int tabIndex) {

		market.setTabIndex(tabIndex);
	}

	/* (non-Javadoc)
	 * @see com.quavevia.fairytale.IGameAlert#setPurchaseQuantity(int)
	 */
	 @Override
	public void setPurchaseQuantity(int purchaseQuantity) {
		this.purchaseQuantity = purchaseQuantity;
	}

	/* (non-Javadoc)
	 * @see com.quavevia.fairytale.IGameAlert#getPurchaseQuantity()
	 */
	 @Override
	public int getPurchaseQuantity() {
		return purchaseQuantity;
	}

	/* (non-Javadoc)
	 * @see com.quavevia.fairytale.IGameAlert#getMarketSprite()
	 */
	 @Override
	public XCubeSprite getMarketSprite() {

		return market.getMarketSprite();
	}

	/* (non-Javadoc)
	 * @see com.quavevia.fairytale.IGameAlert#getAlertanimSprite()
	 */
	 @Override
	public XCubeSprite getAlertanimSprite() {

		return alertanimSprite;
	}

	/* (non-Javadoc)
	 * @see com.quavevia.fairytale.IGameAlert#getAlertanim()
	 */
	 @Override
	public XCubeAnimation getAlertanim() {

		return alertanim;
	}

	/* (non-Javadoc)
	 * @see com.quavevia.fairytale.IGameAlert#setPages()
	 */
	 @Override
	public void setPages() {
		gCollectable.setPages();
	}

	/* (non-Javadoc)
	 * @see com.quavevia.fairytale.IGameAlert#getMarket()
	 */
	 @Override
	public Market getMarket() {
		return market;
	}

	/* (non-Javadoc)
	 * @see com.quavevia.fairytale.IGameAlert#addCompletedQuest(com.quavevia.fairytale.objects.Quest)
	 */
	 @Override
	public void addCompletedQuest(Quest completedQuest) {
		// The completed quest goes to the end of the queue, so quests are shown in the order they
		// were completed.
		completedQuestList.add(completedQuest);
	}

	/* (non-Javadoc)
	 * @see com.quavevia.fairytale.IGameAlert#getCompletedQuestFromList()
	 */
	 @Override
	public Quest getCompletedQuestFromList() {

		// This returns the head without removing it. With an empty queue, ArrayList.get(0) throws
		// IndexOutOfBoundsException.
		return completedQuestList.get(0);
	}

	/* (non-Javadoc)
	 * @see com.quavevia.fairytale.IGameAlert#removeQuestFromList()
	 */
	 @Override
	public void removeQuestFromList() {

		// This removes the head. With an empty list it throws IndexOutOfBoundsException, just as
		// the getter does.
		completedQuestList.remove(0);
	}

	/* (non-Javadoc)
	 * @see com.quavevia.fairytale.IGameAlert#getItemLoc(int)
	 */
	 @Override
	public Rectangle getItemLoc(int index) {
		return market.getItemLoc(index);
	}

	/* (non-Javadoc)
	 * @see com.quavevia.fairytale.IGameAlert#initiateDailyReward()
	 */
	 @Override
	public void initiateDailyReward() {
		reward.initiateDailyReward();
	}

	/* (non-Javadoc)
	 * @see com.quavevia.fairytale.IGameAlert#isTutorialQuestCompleted()
	 */
	 @Override
	public boolean isTutorialQuestCompleted() {
		return gQuest.isTutorialQuestCompleted();
	}

	@SuppressWarnings("deprecation")
	 @Override
	public void loadSnapShotSprite() {
		// The screenshot is loaded only if its file exists. When it is missing, the alert is
		// closed instead.
		final File snapFile = new File(game.gScreenShot.getFilePath());
		if (snapFile.exists()) {
			Sprite img = new Sprite(ScreenShotUtils.getTexture(game.gScreenShot.getFilePath()));
			// The image is flipped on the vertical axis before it is given to the snapshot screen.
			img.flip(false, true);
			setSnapShotSprite(img);
	
		} else {
			// With no file on disk there is nothing to show, so the alert type goes back to -1
			// through game.alert.
			game.alert.setAlertType(-1);
		}
	}

	/* (non-Javadoc)
	 * @see com.quavevia.fairytale.IGameAlert#reset()
	 */
	 @Override
	public void reset() {
		// Only the level-up screen has state to reset here.
		levelUp.reset();
	}

	/* (non-Javadoc)
	 * @see com.quavevia.fairytale.IGameAlert#getPurchaseObject()
	 */
	 @Override
	public Purchases getPurchaseObject() {
		// This uses the same market index lookup as alert 64, so the index must be within
		// game.active_purchase.
		return game.active_purchase[market
				.getItemIndex()];
	}

	/* (non-Javadoc)
	 * @see com.quavevia.fairytale.IGameAlert#updatecompletedQuestSprites()
	 */
	 @Override
	public void updatecompletedQuestSprites() {
		// Only quests whose sprites are still null are filled in, using the network icon for each
		// quest's code. Quests that already have sprites are left as they are, so repeated calls
		// are cheap.
		for (int i = 0; i < completedQuestList.size(); i++) {
			if (completedQuestList.get(i)
					.getQuestSprites() == null) {
				completedQuestList
						.get(i)
						.setQuestSprites(
								game.gNetwork
										.getObjectIconAssert(completedQuestList
												.get(i).getCode()));
			}

		}
	}

	/* (non-Javadoc)
	 * @see com.quavevia.fairytale.IGameAlert#setExpansionIndex(com.quavevia.fairytale.objects.Expansion)
	 */
	 @Override
	public void setExpansionIndex(Expansion expand) {
	    // This stores the expansion whose costs alert 47 shows and charges.
	    this.expand = expand;
	}

	
	 @Override
	public void setRequiredAmount(int value) {
		// The amount is stored as an absolute value, so -250 and 250 both give 250.
		// Integer.MIN_VALUE stays negative because its absolute value overflows an int.
		this.requiredAmount = Math.abs(value);
	}

	 @Override
	public int getRequiredAmount() {		
		return requiredAmount;
	}

	 @Override
	public boolean isLevelUp() {
		return isLevelUp;
	}

	 @Override
	public void setLevelUp(boolean isLevelUp) {
		// This flag is only stored here. Inside this class, only the level-up share confirmation
		// (105) clears it.
		this.isLevelUp = isLevelUp;
	}

	 
	 @Override
    public String getPurchaseType() {
		return purchaseType;
	}

	 @Override
	public void setPurchaseType(String purchaseType) {
		// This stores the string purchase type, which is separate from the byte type passed to the
		// mini market.
		this.purchaseType = purchaseType;
	}

	/* (non-Javadoc)
	 * @see com.quavevia.fairytale.IGameAlert#getDailyReward()
	 */
	 @Override
	public DailyReward getDailyReward() {
		// This returns the daily reward screen built in the constructor. Its setup after decoding
		// is done by initializeAfterDecode.
		return reward;
	}

	
	 
}
