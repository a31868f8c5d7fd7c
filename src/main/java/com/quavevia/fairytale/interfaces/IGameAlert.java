/*
 * Gives the game's pop-up alerts a shared set of ids and texts, and defines the contract every
 * alert controller must meet. Positive byte ids name each alert kind. Negative FILL_ ids name text
 * or layout slots, and FRAME_ ids are frame numbers. STR_ strings hold message text, many with ~
 * marks where a name or amount sits in the sentence. Implementations draw into a libGDX
 * SpriteBatch, take GameTouchEvent input, and are loaded with context through setters such as
 * quest, item and category indexes, purchase type and required amount. Fields in an interface are
 * implicitly public static final, so implementing classes can use them unqualified.
 */
package com.quavevia.fairytale.interfaces;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.fairytale.GameObject;
import com.quavevia.fairytale.alerts.DailyReward;
import com.quavevia.fairytale.alerts.Market;
import com.quavevia.fairytale.objects.Expansion;
import com.quavevia.fairytale.objects.Purchases;
import com.quavevia.fairytale.objects.Quest;
import com.quavevia.util.anim.Rectangle;
import com.quavevia.util.anim.XCubeAnimation;
import com.quavevia.util.anim.XCubeSprite;
import com.quavevia.util.input.GameTouchEvent;

import java.util.ArrayList;

public interface IGameAlert {
	//Alerts position
	public static final byte ALERT_DAILY_REWARD =1;
	/**
	 * Alert ids are bytes, so each must stay within -128 to 127. A new id must also avoid every
	 * value already used below, including those written in hex or as char literals.
	 */
	public static final byte ALERT_SOCIAL = 0;
	public static final byte ALERT_QUEST_INFO = 2;
	/**
	 * Shares the value 1 with ALERT_DAILY_REWARD, so a comparison against either name matches
	 * both, and one switch cannot list both as case labels.
	 */
	public static final byte ALERT_ANIMATION = 1;
	public static final byte ALERT_MARKET =3;
	public static final byte ALERT_MINI_MARKET =4;
	public static final byte ALERT_QUEST =5;
	public static final byte ALERT_LEVEL_UP = 6;
	public static final byte AlERT_MY_QUEST = 7;
	public static final byte ALERT_COLLECTABLES = 8;
	public static final byte ALERT_CONTACT = 9;
	public static final byte ALERT_ENERGY =10;
	public static final byte ALERT_COINS =11;
	public static final byte ALERT_CASH = 12;
	public static final byte ALERT_SNAPSHOT = 13;
	public static final byte ALERT_QUEST_COMPLETED = 14;
	public static final byte ALERT_INVENTORY_ITEMS = 15;
	public static final byte ALERT_TUTORIAL_QUEST = 17;
	public static final byte ALERT_WELCOME_SCREEN = 78;
	
	/**
	 * FILL_ ids are negative, which keeps them apart from the positive alert ids next to them.
	 * FILL_EDIT_TOWNNAME (-20) pairs by name with ALERT_EDIT_TOWNNAME (61).
	 */
	public static final byte FILL_EDIT_TOWNNAME = -20;
	public static final byte ALERT_EDIT_TOWNNAME = 61;
	
	//	Alerts Settings Position
	public static final byte ALERT_GAME_EXIT = 63;
	
	//In App
	public static final byte ALERT_INAPP_SUCCESS = 65;
	/**
	 * In-app result alerts take 64 to 67. The energy and coin success alerts, 102 and 103, sit in
	 * the same 100s run as the share-success alerts (104 to 106) and ALERT_SNAPSHOT_SAVE (109).
	 */
	public static final byte ALERT_INAPP_FAIL = 66;
	public static final byte ALERT_PURCHASE = 64;
	public static final byte ALERT_INAPP_CANCEL = 67;
	public static final byte ALERT_ENERGY_SUCCESS = 102;
	public static final byte ALERT_COINS_SUCCESS = 103;
	
	//Popups for market placement uses
	public static final byte ALERT_INSUFICIENT_COINS = 52;
	public static final byte ALERT_INSUFICIENT_CASH = 53;
	public static final byte ALERT_INSUFICIENT_GOODS = 54;
	public static final byte ALERT_INSUFICIENT_ENERGY = 55;
	public static final byte ALERT_OBJECT_LEVEL_UNLOCK = 69;
	public static final byte ALERT_CURRENT_POPULATION_IMBALANCE = 70;
	public static final byte ALERT_MAX_POPULATION_INBALANCE = 71;
	public static final byte ALERT_INVENTORY = 72;
	
	/**
	 * These hex literals are ordinary byte values: 0x50 to 0x54 are 80 to 84, and 0x55 to 0x57
	 * below are 85 to 87. A new decimal id in 80 to 87 would collide with them.
	 */
	public static final byte ALERT_SHARE_EARN = 0x50;
	public static final byte ALERT_SHARE = 0x51;
	public static final byte ALERT_BUY_MORE_SLOTS = 0x52;
	public static final byte ALERT_SETTINGS_SHARE = 0x53;
	public static final byte ALERT_SETTINGS_SHARE_EARN = 0x54;
	
	public static final byte ALERT_ANNOUNCEMENTS_CANCEL = 0x56;
	/**
	 * A char literal assigned to a byte is its character code, so 'I' makes this id 73, between
	 * ALERT_INVENTORY (72) and IGameCollectable.ALERT_COLLECTABLES (74).
	 */
	public static final byte ALERT_ANNOUNCEMENTS_FREEGEMS_CANCEL = 'I';
	public static final byte ALERT_GAME_RESTART =0x57;
	public static final byte ALERT_NOT_IMPLEMENTED = 0x55;
	/**
	 * 'X' is 88, one above ALERT_GAME_RESTART (0x57, that is 87).
	 */
	public static final byte ALERT_MARKET_LOGIN = 'X';
	/**
	 * 'p' is 112, one above ALERT_TRADEIN_CONFIRM (111).
	 */
	public static final byte ALERT_MARKET_UPDATE = 'p';
	
	public static final byte ALERT_SNAPSHOT_SAVE = 109;
	public static final byte ALERT_ENERGY_MAXIMUM = 110;
	public static final byte ALERT_TRADEIN_CONFIRM = 111;
		
	//Street Alerts
	public static final byte ALERT_INVALID_MAP_EXPANSION = 0x4C;


	//Yes or No alerts
	public static final byte ALERT_OBJECT_UNLOCK = 0x44;
	/**
	 * 'd' is 100, and 'e' used by ALERT_FACEBOOK_LOGOUT_CONFIRM is 101, just below the 102 to 111
	 * block of decimal ids.
	 */
	public static final byte ALERT_OBJECT_CANCEL_CONFIRM ='d';
	
	
	
	//StreetReferences
	public static final byte ALERT_MAP_EXPANSION = 0x2F;
	
	//OK Announcment Alerts
	public static final byte ALERT_OK_SHARE = 0x3B; 
	/**
	 * The OK and yes/no family spans 0x38 to 0x3C, that is 56 to 60, directly above the
	 * insufficient-resource alerts at 52 to 55.
	 */
	public static final byte ALERT_OK_SEND = 0x3C; 
	public static final byte ALERT_OK_CANCEL = 0x3A; 
	public static final byte ALERT_YES_NO = 0x39; 
	public static final byte ALERT_OK = 0x38;

	
	/**
	 * ACK_INVALID and NONE are both -1, a value no FILL_ id and no alert id takes, so a test
	 * against either name gives the same result.
	 */
	public static final byte ACK_INVALID = -1;
	public static final byte NONE = -1;
	
	public static final byte FILL_INVALID_MAP_TEXT = -38;
	
	public static final byte FILL_MARKET_LOGIN = -57;
	public static final byte FILL_GAME_RESTART = -56;
	public static final byte FILL_NOT_IMPLEMENTED = -51;
	
	public static final byte FILL_SUPPORT_MAIL = -62;
	
	//Inapp texts
	public static final byte FILL_INAPP_CANCEL_TEXT = -26;
	public static final byte FILL_INAPP_FAIL_TEXT = -25;
	public static final byte FILL_INAPP_SUCCES_TEXT = -24;
	
	public static final byte FILL_PURCHASE_TEXT = -23;
	//Exit Text
	public static final byte FILL_EXIT_TEXT = -22;
	
	public static final byte FILL_NAME_TOWN = -21;
	
	
	
	public static final byte FILL_SNAP_SHOT = -19;
	
	
	
	public static final byte FILL_OK_TEXT = -15;
	public static final String STR_WELCOME = "Step into a land of Fantasy and FairyTales.";
	
		
	//Insufficient resources text
	public static final byte FILL_INSUFICIENT_ENERGY = -14;
	public static final byte FILL_INSUFICIENT_GOODS = -13;
	/**
	 * The insufficient-resource FILL_ ids mirror their alerts by offset: ALERT_INSUFICIENT_COINS,
	 * CASH, GOODS and ENERGY are 52 to 55, and their FILL_ ids are -11 to -14 in the same order.
	 * For example, goods is alert 54 and fill -13.
	 */
	public static final byte FILL_INSUFICIENT_COINS = -11;
	public static final byte FILL_INSUFICIENT_CASH = -12;
	public static final byte FILL_YES_NO_TEXT = -16;
	
	/**
	 * The same offset pattern holds for the next group: ALERT_OBJECT_LEVEL_UNLOCK, CURRENT and MAX
	 * population and INVENTORY are 69 to 72, and FILL_UNLOCK_LEVEL_TEXT through
	 * FILL_INVENTORY_TEXT are -28 to -31.
	 */
	public static final byte FILL_UNLOCK_LEVEL_TEXT = -28;
	public static final byte FILL_CURRENT_POPULATION_INBALANCE = -29;
	public static final byte FILL_MAX_POPULATION_INBALANCE = -30;
	public static final byte FILL_INVENTORY_TEXT = -31;
	public static final byte FILL_WELCOME_TEXT = -41;
	
	public static final byte FILL_UNLOCK_TEXT = -27;
	
	public static final byte FILL_EXPANSION_COST_GEMS = -60;
	public static final byte FILL_EXPANSION_COST_COINS = -61;
	
	public static final byte FILL_BUY_MORE_SLOTS_TEXT = -42;
	
	//Street Icons
	public static final byte FILL_OBJECT_LABEL = -33;
	
	//Alerts
	public static final byte FILL_ANNOUNCEMENT_CANCEL = -53;
	public static final byte FILL_ANNOUNCEMENT_FREEGEMS_CANCEL = -52;

	
	/**
	 * FRAME_ALERT_ANIM and FRAME_BUTTON1 are both 1. FRAME_BUTTON1 to FRAME_BUTTON5 run 1 to 5,
	 * with buttons 3 to 5 declared further down.
	 */
	public static final byte FRAME_ALERT_ANIM = 1;
	public static final byte FRAME_BUTTON1 = 1;
	public static final byte FRAME_BUTTON2 = 2;
	public static final byte FRAME_NAME_FIELD = 17;
	public static final byte FRAME_BOX = 8;
	public static final byte FRAME_CLOSE = 33;
	public static final byte FRAME_FACEBBOK = 36;
	public static final byte FRAME_TWITTER = 37;
	public static final byte FRAME_EARN = 39;
	public static final byte FRAME_MAIL = 38;
	
	public static final byte FRAME_BUY_BUTTON = 11;
	
	//In App
	public static final byte INAPP_SUCESS=1;
	public static final byte INAPP_CANCEL=2;
	public static final byte INAPP_FAILED=3;
	
	public static final String UITOPBAR_COINS = "HUD_COINS";
	public static final String UITOPBAR_CASH = "HUD_CASH";
	public static final String MARKET_CASH = "STORE_CASH";
	public static final String UITOPBAR_ENERGY = "HUD_ENERGY";
	
	
	public static final byte OCCURANCE_FIRST = 1;
	public static final byte OCCURANCE_SECOND = 2;
	
	//Constants fro facebook code
	public static final byte SHARE_COUNT = 2;
	public static final byte SHARE_EARN_COUNT = 3;
	
	public static final byte PADDING =21;
	
	
	public static final byte FRAME_BUTTON3 =3;
	public static final byte FRAME_BUTTON4 =4;
	public static final byte FRAME_BUTTON5 =5;
	
	public static final String FB_SHARE = "To build a magical city full of Fairy Tale characters, get FairyTale City NOW!";
	public static final byte FB_ACK = 1; 
	
	public static final byte ALERT_FACEBOOK_LOGOUT_CONFIRM = 'e';
	public static final byte ALERT_SHARE_SNAPSHOT_SUCCESS = 104;
	public static final byte ALERT_SHARE_LEVELUP_SUCCESS = 105;
	public static final byte ALERT_SHARE_QUESTCOMPLETE_SUCCESS = 106;
	
	/**
	 * The contact result codes 1 and 2 pair by name with ALERT_CONTACTDETAILS_SEND_SUCCESS (91)
	 * and ALERT_CONTACTDETAILS_SEND_UNSUCCESS (108), and with the two STR_CONTACTDETAILS_ messages
	 * below.
	 */
	public static final byte CONTACT_SUCCESS = 1;
	public static final byte CONTACT_UNSUCCESS = 2;
	public static final byte ALERT_CONTACTDETAILS_SEND_SUCCESS = 91;
	public static final byte ALERT_CONTACTDETAILS_SEND_UNSUCCESS = 108;
	
	public static final byte CASH_VALUE = 1;
	
	
//	Strings for texts
	
	public static final String STR_CURRENT_POPULATION_INBALANCE = "Population limit reached! Build more community buildings to increase it, and then build more houses.";
	public static final String STR_NOTIFICATION_TEXT = "Do you want to turn off push notifications?";
	public static final String STR_VALIDATION = "All fields are mandatory. Please enter proper values.";
	public static final String STR_CONTACTDETAILS_SEND_SUCCESS = "We have received your mail, we will send a Magic Note back to you soon.";
	public static final String STR_CONTACTDETAILS_SEND_UNSUCCESS = "There was an issue communicating with the server.\n Details not sent.";
	/**
	 * The number of ~ marks varies: STR_TRADEIN has one, while STR_OBJECT_LOCK_COINS,
	 * STR_LEVEL_LOCK, STR_OBJECT_SELL and STR_PURCHASE_TEXT have two. A caller replacing them must
	 * supply that many values in reading order, for example an object name and then a price.
	 */
	public static final String STR_TRADEIN = "You will lose ~ Energy.\n Do you want to continue?";
	public static final String STR_OBJECT_DELETE = "Do you want to delete this object ?";
	public static final String STR_OBJECT_LOCK_COINS ="Do you want to unlock ~ for ~ coins ?";
	public static final String STR_OBJECT_LOCK_CASH = "Do you want to unlock ~ for ~ gems ?";
	public static final String STR_LEVEL_LOCK = "~ unlock at level ~";
	public static final String STR_NEW_TOWN_NAME = "Please confirm if you want to rename your city.";
	public static final String STR_WARNING_MAX_REACHED = "Maximum number of characters has been reached.";
	public static final String STR_WARNING_RESTART = "Please quit and relaunch the game to continue playing.";
	public static final String STR_WARNING_MARKET_LOGIN = "Please log in to android market.";
	public static final String STR_BUY_MORE_SLOTS = "Choose from the Options below and Store more Items NOW!";
	public static final String STR_EDIT_TOWNNAME = "Do you want to edit your town name ? ";
	public static final String STR_EDIT_TOWNNAME_TOAST = "You can enter up to 9 digits only.";
	public static final String STR_MARKET_UPDATE = "Please update android market to GooglePlay";
	public static final String STR_OBJECT_SELL = "Do you want to sell ~ for ~ coins ?";
	public static final String STR_SNAPSHOT_SAVE ="Snapshot saved successfully."  ;


	public static final String STR_EXIT_TEXT = "Do you want to exit the game ?";
	public static final String STR_PURCHASE_TEXT = "Do you want to purchase ~ for ~ $ ?";
	public static final String STR_INSUFICIENT_COINS = "You need ~ more coins to make this purchase. Collect from your businesses and houses to earn gold.";
	public static final String STR_INSUFICIENT_ENERGY = "You need ~ more energy to perform this action.";
	public static final String STR_MAX_POPULATION_INBALANCE = "You cannot remove this building since your population limit cannot be less than the actual population. You'll have to remove some houses first.";
	public static final String STR_INAPP_CANCEL = "Your transaction was cancelled.";
	/**
	 * Each purchase success message has a single ~ before the unit word (Gems, Energy, Coins), so
	 * only the quantity goes in.
	 */
	public static final String STR_INAPP_SUCCESSFUL = "Your transaction was successful.\n You Purchased ~ Gems.";
	public static final String STR_ENERGY_SUCCESSFUL = "Your transaction was successful.\n You Purchased ~ Energy.";
	public static final String STR_COINS_SUCCESSFUL = "Your transaction was successful.\n You Purchased ~ Coins.";
	public static final String STR_INSUFICIENT_GOODS = "You need ~ more goods to restock. ";
	public static final String STR_INSUFICIENT_CASH = "You need ~ more gems to make this purchase.";
	public static final String STR_NOT_IMPLEMENTED = "This feature is not implemented yet!";
	public static final String STR_NO_NETWORK = "Please check your network connection !";
	public static final String STR_INVALID_EXPANSION = "Invalid expansion."  ;
	public static final String STR_NO_ANNOUNCEMENT = "No new announcements.";
	
	public static final String STR_ENERGY_MAXIMUM = "You already have full energy. ";
	
	/**
	 * Here the ~ is followed by 's, so the value placed there reads as the account holder in all
	 * four Facebook messages.
	 */
	public static final String STR_FACEBOOK_LOGUT = "Do you want to log out from ~'s Facebook account?";
	public static final String STR_SHARE_SNAPSHOT_SUCCESS = "You have successfully shared snapshot from ~'s Facebook account.";
	public static final String STR_SHARE_LEVELUP_SUCCESS = "You have successfully shared Level Up details from ~'s Facebook account.";
	public static final String STR_SHARE_QUESTCOMPLETE_SUCCESS = "You have successfully shared Quest Completion details from ~'s Facebook account.";
	
	public static final byte MAX_NAME_LENGTH = 8;

	/**
	 * Every method below is implicitly public and abstract, so an implementing class must define
	 * all of them. getAlertAnimSprite and getAlertanimSprite differ only in letter case and are
	 * therefore two separate methods.
	 */
	public abstract void initializeBeforeDecode();
	public abstract void initializeAfterDecode();
	public abstract void showAlert(SpriteBatch alertBatch);
	public abstract void renderAlertAnim(SpriteBatch alertBatch);
	public abstract boolean updateInput(GameTouchEvent event);
	public abstract boolean updateScroll(GameTouchEvent present_event, GameTouchEvent prev_event);
	public abstract void setAlertType(int alertType);
	public abstract int getAlertType();
	public abstract XCubeSprite getAlertSprite();
	public abstract XCubeSprite getAlertAnimSprite();
	public abstract void setSelectedQuest(Quest selectedQuest);
	public abstract Quest getSelectedQuest();
	public abstract void setMyQuest(ArrayList<Quest> activeQuestList);
	public abstract boolean isMyQuest();
	public abstract void setCollectables();
	public abstract void setCropObject(GameObject cropObj);
	public abstract XCubeSprite getQuestSprite();
	public abstract void setSnapShotSprite(Sprite snapImg);
	/**
	 * This byte overload sits beside setPurchaseType(String), and the only getter returns String.
	 * Java picks the overload from the argument's static type. A byte constant such as
	 * IGameInfo.CURRENCY_TYPE_CASH matches this overload, but a bare literal 1 is an int and
	 * matches neither without a cast.
	 */
	public abstract void setPurchaseType(byte paramType);
	public abstract void setItemPadding(int value);
	public abstract void setItemIndex(int itemIndex);
	public abstract int getItemIndex();
	public abstract void setCategoryIndex(int categoryIndex);
	public abstract int getCategoryIndex();
	public abstract void setQuestShowMeItemIndex(int index);
	public abstract int getBoxHeight();
	public abstract int getFrameHeight();
	public abstract int getCategoryPadding();
	public abstract void setCategoryPadding(int categoryPadding);
	public abstract void setTabIndex(int tabIndex);
	public abstract void setPurchaseQuantity(int purchaseQuantity);
	public abstract int getPurchaseQuantity();
	public abstract XCubeSprite getMarketSprite();
	public abstract XCubeSprite getAlertanimSprite();
	public abstract XCubeAnimation getAlertanim();
	public abstract void setPages();
	public abstract Market getMarket();
	public abstract void addCompletedQuest(Quest completedQuest);
	public abstract Quest getCompletedQuestFromList();
	public abstract void removeQuestFromList();
	/**
	 * Rectangle here is the com.quavevia.util.anim type imported above, not a libGDX or AWT class.
	 */
	public abstract Rectangle getItemLoc(int index);
	public abstract void initiateDailyReward();
	public abstract boolean isTutorialQuestCompleted();
	public abstract void loadSnapShotSprite();
	public abstract void reset();
	public abstract Purchases getPurchaseObject();
	public abstract void updatecompletedQuestSprites();
	public abstract void setExpansionIndex(Expansion expand);
	public abstract void setRequiredAmount(int value);
	public abstract int getRequiredAmount();
	public abstract boolean isLevelUp();
	public abstract void setLevelUp(boolean isLevelUp);
	public abstract String getPurchaseType();
	public abstract void setPurchaseType(String purchaseType);
	public abstract DailyReward getDailyReward();
}
