/*
 * Shared names and numbers for the game's network and storage side: file and folder names, server
 * URL templates, lookup keys, startup state codes, purchase detail indexes, background service
 * class names, status messages and starting player values. All fields are implicit static final
 * constants, so any value that changes has to be kept elsewhere. The declared methods let callers
 * initialize the component, step it with update, read and set its byte state, and ask for the
 * resolution tag, user email, user id and current game version.
 */
package com.quavevia.fairytale.interfaces;

public interface INetwork {

    /**
     * PREFIX_IMAGE and PREFIX_ICON differ only in their final digit, "_2" against "_1".
     */
    public String PREFIX_IMAGE = "_2";
    public String PREFIX_ICON = "_1";
    public long JUNK_ID = 1897;
    public final String FILE_GAME_INFO="GameInfo";
    public final String FILE_GAME_IMAGE_VERSIONS="GameImageVesions";
    public final String FOLDER_UPLOADS="uploads";
    public final String FOLDER_ASSETS="assets";
    public final String FOLDER_GUEST="guest";
    public final String FOLDER_USERS="users";
    public final String FILE_GAME_SETTINGS = "GameSettings";
    public final String FILE_GAME_LOCAL_SETTINGS="GameLocalSettings";
    public final String FILE_GAME_MAP="GameMap";
    public final String FOLDER_MAP="map";
    public final String FILE_GAME_NOTIFICATION="GameNotification";
    public final String FILE_GAME_COLLECTABLE="GameCollectable";
    public final String FILE_GAME_QUEST="GameQuest";
    public final String FILE_GAME_SHARE_EARN="GameShare";
   public final String FOLDER_CAPTURE="FairyTaleCaptures";
  	public final String FOLDER_SOUNDS = "audio";
  	public final String FOLDER_SPLASH = "splash";
  	public final String FOLDER_FONT = "font";
  	public final String FOLDER_DOWNLOADS = "downloads";
    public final String FOLDER_SESSION = "session";
    public final String FOLDER_MAC = "__MACOSX";
    public final String FILE_GAME_SCORE = "GameScore";
    public final String FILL_GAME_SESSION = "GameSession";
    /**
     * These three are declared static and final explicitly, which changes nothing, because
     * interface fields already are.
     */
    public final static String ZIP_INGAME= "ingame";
    public final static String ZIP_LD= "ld";
    public final static String ZIP_HD= "hd";
    public final static String INVALID_OBJECT = "00";
    public boolean FORCE_DOWNALOD = false;
    public int WIFI_CUTOFF = -150;
    /**
     * State codes are bytes numbered consecutively from 0 to 11, matching the byte taken by
     * setState and returned by getState.
     */
    public byte STATE_ISRESOLUTION_SUPPORTED    = 0;
    public byte STATE_SDCARD_VALIDATE           = 1;
    public byte STATE_VALIDATE_NETWORK          = 2;
    public byte STATE_DECODE_MASTERVALUES       = 3;
    public byte STATE_VALIDATE_APP              = 4;
    public byte STATE_VALIDATE_MASTER_VALUES    = 5;
    public byte STATE_COFIGURE_GAME_FOLDER      = 6;
    public byte STATE_COPY_GAME_ASSET           = 7;
    public byte STATE_USER_OPERATIONS           = 8;
    public byte STATE_DOWNLOAD_GAMEINFO         = 9;
    public byte STATE_VALIDATE_GAME_IMAGE_VERSIONS       = 10;
    public byte STATE_DECODE_GAME_DATE          = 11;
/*
 * URLS
 */
    public final String URL_LIVE_CRASH_POST = "http://game-server.example/api/v1/ftc-android/game-crash/add.json?username=~&deviceId=~&appVersion=~&deviceOs=~&deviceType=~0&reason=~&description=~&level=~&displayName=~&score=~&coins=~&cash=~";
    /**
     * The replica crash URL carries the same query template as the live one above, with only the
     * path segment differing, so edit both together; each ~ marks a value slot.
     */
    public final String URL_DUMMY_CRASH_POST = "http://game-server.example/api/v1/ftc-android-replica/game-crash/add.json?username=~&deviceId=~&appVersion=~&deviceOs=~&deviceType=~0&reason=~&description=~&level=~&displayName=~&score=~&coins=~&cash=~";
    /**
     * Master-value URLs end at username= with no ~, so the user name is added at the end of the
     * string.
     */
    public final String URL_MASTER_VALUES="http://game-server.example/api/v1/ftc-android/game-info/master-values.json?username=";
    public final String URL_DUMMY_MASTER_VALUES="http://game-server.example/api/v1/ftc-android-replica/game-info/master-values.json?username=";
    /**
     * SUB_URL_ paths are relative, with no leading slash. Those ending in = take one value at the
     * end, and those with ~ have one slot per query value, for example five in SUB_URL_ADD_USER.
     */
    public final String SUB_URL_GAMEINFO = "game-info/download.json";
    /**
     * These are exact key strings, and Java string comparison is case-sensitive, so keep each
     * spelling character for character.
     */
    public final String STR_GI_MASTER_VALUE="masterValues";
    public final String STR_GI_MV_APPVALUE="appVersion";
    public final String STR_GI_MV_GAME_APP_URL="appURl";
    public final String STR_GI_MV_GAME_BASE_URL="baseUrl";
    public final String STR_GI_MV_GAME_W3I_APP_ID="w3iAppId";
    public final String STR_GI_MV_SERVER_GAME_INFO="gameVersion";
    public final String STR_GI_MV_CAN_SHOW_OFFER_WALL="canShowOfferWall";
    public final String STR_GI_MV_CAN_SHOW_CHAT_BOOSTER="canShowChatBoost";
    public final String STR_GI_MV_GAME_CHATBOOSTER_APP_ID="chatBoosetAppID";
    public final String STR_GI_MV_GAME_CHATBOOSTER_SIGNATURE="chatBoosterSignature";
    public final String STR_GI_MV_FB_PIC_LINK="fbPictureLink";
    public final String STR_GI_MV_FB_FAN_PAGE="fbFanPage";
    public final String STR_GI_MV_IMAGERESET_TIME="resetSpritesTs";
    public final String STR_GI_MV_FORCE_HD_MODELS="forceHD";
    public final String STR_GI_MV_FORCE_LOW_ASSERTS_MODELS="forceLowResolution";
    public final String SUB_URL_CHECKUSER = "users/check.json?username=";
    public final String SUB_URL_ADD_USER = "users/login.json?username=~&name=~&deviceId=~&platform=~&deviceType=~";
    public final String SUB_URL_ADD_SESSION = "users/add-static-session.json?username=~&name=~&facebookName=~&score=~&level=~&appVersion=~&cash=~&coins=~&energy=~&goods=~";
    /**
     * Unlike SUB_URL_ADD_SESSION, this one stops at ? with no parameters, leaving the whole query
     * to be appended.
     */
    public final String SUB_URL_BACKUP_ADD_SESSION ="users/add-static-session.json?";

    public final String SUB_URL_ADD_SCORE_INFO = "users/add-score.json?username=~&name=~&score=~&level=~&appVersion=~&value=~&cash=~&coins=~&energy=~&goods=~";
    public final String SUB_URL_ASSET = "sprites/get.json?username=";
    public final String SUB_URL_CONTACT = "support/send.json?username=";
    public final String SUB_URL_USER_SESSION = "users/get-static-session.json?username=";
    /**
     * gender is fixed at 1 in the template; only username and name are slots.
     */
    public final String SUB_URL_UPDATE_USER_DETAILS = "users/edit-profile.json?username=~&name=~&gender=1";
    public final String SUB_URL_IAP_DETAILS = "users/inapp-purchase.json?deviceId=~&username=~&amount=~&purchaseType=~&sandbox=~&level=~&currencyType=~&cash=~&appVersion=~&deviceOS=~&deviceType=~&countryName=~";
    public final String SUB_URL_SERVER_TIME = "ts.json";

/*
 * App Details for in app Purchases
 */
    public final int IAP_PRODUCTIO = 0;
    public final int IAP_SADBOX = 1;
    public final String SUB_LAST_INAPP_LEVEL = "users/latest-iap.json?username=";
    /**
     * Consecutive indexes 0 to 3, named for gems, cost, level and type.
     */
    public final byte INAPP_DETAILS_PURCAHSE_GEMS = 0;
    public final byte INAPP_DETAILS_PURCAHSE_COST = 1;
    public final byte INAPP_DETAILS_PURCAHSE_LEVEL	= 2;
    public final byte INAPP_DETAILS_PURCAHSE_TYPE = 3;

/*
 * Service Name for Background operations
 */
 	public final String STR_SESSION_SERVICE_NAME="com.quavevia.fairytale.GameNativeUI$SessionService";
 	/**
 	 * Service names are fully qualified class names held as plain strings, so the compiler does
 	 * not catch a renamed or moved class; the session entry above uses the $ form for a nested
 	 * class.
 	 */
 	public final String STR_NOTIFICATION_SERVICE_NAME="com.quavevia.fairytale.NotificationService";
 	public final String STR_IMAGEVERSIONS_SERVICE_NAME="com.quavevia.fairytale.GameInfoVersionsDownload";


 	/*
 	 * Upload status messages
 	 */
	public final String STR_SENT_SUCCESS = "Details has been sent sucessfully";
	public final String STR_SENT_UNSUCCESS = "Details has not been sent sucessfully";
	public final String STR_SESSION_SUCCESS = "User Session upload Successful";
	public final String STR_SESSION_UNSUCCESS = "User Session upload is Unsuccessful  but saved LOCALLY";
/*
 * Initial player values
 */
    public final String STR_GI_MV_OW_LEVEL_LIMIT ="levelLimitOW";
    public final String STR_GI_MV_OW_LEVEL_CHUCKS ="levelChucksOW";
    /**
     * Despite the CURRENT_ prefix these are fixed constants, so values that change during play
     * have to be held in other fields.
     */
    public int CURRENT_LEVEL =1;
    public int CURRENT_XP =0;
    public int CURRENT_COINS=6000;

    /**
     * CURRENT_ENERGY and TARGET_ENERGY are both 35, and CURRENT_POPULATION at 5 is below
     * MAX_POPULATION at 20.
     */
    public int CURRENT_ENERGY =35;
    public int CURRENT_GOODS =15;
    public int CURRENT_CASH =5;
    public int CURRENT_POPULATION =5;
    public int ENERGY_TIME= 1;
    
    public int TARGET_XP =15;
    public int TARGET_ENERGY =35;
    public int MAX_POPULATION =20;
    public String TAG_USERNAME="username";
    public final String TAG_SCORE_FILE = "scoreFile";
    public final String TAG_SESSION_FILE = "staticFile";

    public abstract void initialize();
    public abstract boolean update();
    public abstract byte getState();
    public abstract void setState(byte state);
    public abstract String getResolutionTagForDownload();
    public abstract String getUserEmailID();
    public abstract String getUserID();
    public abstract String getCurrentGameVersion();
}
