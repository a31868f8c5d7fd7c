/*
 * Wraps one libGDX BitmapFont loaded from a .fnt/.png pair and exposes drawing, scaling, colouring
 * and measuring through IFont. A static table of byte fields holds font indices for screen
 * elements. intilizeFonts fills them with one set of values for the "hd" asset resolution and
 * another for any other resolution. Until it runs, each of those fields is still 0, so it must be
 * called before they are read. Colour and scale are mutable state on the wrapped font, so whatever
 * a caller sets stays in effect for later draws until reset or another setter changes it.
 */
package com.quavevia.fairytale.font;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.fairytale.MasterValues;
import com.quavevia.fairytale.interfaces.IFont;

public class Font implements IFont {
	 
	/**
	 * The single font this wrapper owns; every draw, measure and style call is forwarded to it, so
	 * style changes affect all text later drawn through this instance.
	 */
	private BitmapFont font;
	/**
	 * Divisor for the integer setColor overload; it is public and not final, so changing it alters
	 * how every later integer colour is scaled.
	 */
	public static int COLOR_MAX_VALUE=255;
	// font indices into FONTFILES, assigned per resolution in intilizeFonts()
	public static byte POPULATION,
						HINT_BUBBLE,
						FORMFLAT_LABEL,
						OBJECT_GOODS,
						CROPS_COST,
						PURCHAGE_LABEL,
						GEMS_LABEL,
						ITEM_TEXT,
						SCORE_LABEL,
						ITEM_COST,
						OBJECT_INCOME,
						OBJECT_TIME,
						CROPS_INCOME,

						ALL_ITEMS,
						NEW_ITEMS,
						SALE_ITEMS,
						MEMBER_ITEMS,
							
						STORY_QUEST_TITLE_1,
						STORY_QUEST_TITLE_2,
						STORY_QUEST_DESCRIPTION,
						TASK_QUEST_TITLE_1,
						TASK_QUEST_TITLE_2,
						TASK_QUEST_DESCRIPTION,
						QUEST_REWARDS,
						QUEST_COMPLETE,
						MYQUEST_TITLE,
						DAILY_REWARD,

						COLLECT_SPEEDUP,
						HARVEST_SPEEDUP,
						CONSTRUCTION_SPEEDUP,
						COLLECT_INFO,
						HARVEST_INFO,
						CONSTRUCTION_INFO,
						DECOR_INFO,
						WITHHEARD_TEXT,
						DECORE_PERCENT_INC,
						FPS_MEMORY,
	
						OBJECT_LABEL,
						ITEM_LABEL,
						OBJECT_UNLOCK,
						COLLECTBLE_OBJECT_LABEL,
						LEVEL_LABEl,
						COLLECTABLE_BOX_LABEL,
						COLLECTABLE_COUNT_LABEL,
						BUBBLE_TEXT,
						
						CROPS_OBJECT_UNLOCK,
						ALERT_OK,
						ALERT_OBJECT_UNLOCK,
						TOWN_NAME,
						OBJECT_COST,
						DECORE_PERCENTAGE,
						MAX_POPULATION,
						EDIT_BUBBLE,
						SCORE_TEXT,
						SCORE_LEVEL_TEXT,
						EFFECT_TEXT,
						CATEGORY_ICONS, 
						POPULATION_LABEL,
						DEBUG,
						
						
						TUTORIAL_MESSAGE_INTRODUCTION,
						TUTORIAL_MESSAGE_STORE,
						TUTORIAL_MESSAGE_OBJECT_MOVE,
						TUTORIAL_MESSAGE_CONSTRCT_SPEEDUP,
						TUTORIAL_MESSAGE_AWESOME,
						TUTORIAL_MESSAGE_QUEST,
						TUTORIAL_MESSAGE_SECRET,
						
						COLLECTABE_INCOME_LABEL,
						QUEST_STATUS_TEXT,
						NO_ITEMS,
						
						COLLECTION_ANIM_LABEL,
						COLLECTION_ANIM_COUNT,
						
						LEVEL_OBJECTLABEl,
						
						ALERT_YES_NO,
						ALERT_ANNOUNCEMENTS,
						ALERT_PURCHASE,
						ALERT_GAME_EXIT,
						ALERT_INSUFICIENT_ENERGY,
						ALERT_INSUFICIENT_CASH,
						ALERT_INSUFICIENT_COINS,
						ALERT_INSUFICIENT_GOODS,
						ALERT_INAPP_SUCCESS,
						ALERT_INAPP_FAIL,
						ALERT_INAPP_CANCEL,
						ALERT_EDIT_TOWNNAME,
						ALERT_CURRENT_POPULATION_IMBALANCE,
						ALERT_MAX_POPULATION_INBALANCE,
						ALERT_INVENTORY,
						ALERT_INVALID_MAP_EXPANSION,
						ALERT_OBJECT_LEVEL_UNLOCK,
						ALERT_WELCOME_SCREEN,
						ALERT_SHARE_EARN,
						ALERT_SETTINGS_SHARE_EARN,
						ALERT_BUY_MORE_SLOTS,
						ALERT_NOT_IMPLEMENTED,
						ALERT_ANNOUNCEMENTS_CLOSE,
						ALERT_GAME_RESTART,
						ALERT_MARKT_LOGIN,
						ALERT_OBJECT_CANCEL,
						
						
						INVENTORY_CATEGORY_ICONS,
						INVENTORY_ITEMS,
						INVENTORY_ITEM_LABEL,
						INVENTORY_ITEM_COUNT,
						INVENTORY_ITEM_INCOME,
						INVENTORY_ITEM_TIME,
						INVENTORY_POPULATION_LABEL,
						INVENTORY_MAX_POPULATION,
						INVENTORY_DECORE_PERCENT,
						
						MAP_EXPANSION_COST,
						LOADING_INFO;
	/**
	 * Declared apart from the main list but assigned in both branches of intilizeFonts like the
	 * others.
	 */
	public static byte TUTORIAL_WELCOME;
	
	public Font(int i)
	{
		// Both file paths come from the same FONTFILES entry, so the .fnt and its page image must
		// share a base name under GAME_FONT_PATH; the final true flips glyphs for a y-down
		// coordinate system with 0,0 at the upper left. An out-of-range i throws
		// ArrayIndexOutOfBoundsException before any file is opened.
		font= new BitmapFont(Gdx.files.absolute(MasterValues.GAME_FONT_PATH+ FONTFILES[i]+".fnt"), Gdx.files.absolute(MasterValues.GAME_FONT_PATH+ FONTFILES[i]+".png"),true);
		// White is the neutral tint that reset also restores, so glyphs keep the colours of their
		// image until a setter changes it.
		font.setColor(com.badlogic.gdx.graphics.Color.WHITE);
	}
	
	@Override
	public void draw(SpriteBatch batch, String text,float x,float y)
	{
		font.draw(batch, text, x, y);
	}
	
	@Override
	public void drawWrapped(SpriteBatch batch, String text,float x,float y,float wrap)
	{
		font.drawWrapped(batch, text, x, y,wrap);
	}
	
	@Override
	public void drawWrapped(SpriteBatch batch, String text,float x,float y,float wrap,BitmapFont.HAlignment align)
	{
		// Same as the plain wrapped call, but each line is aligned within the wrap width according
		// to align.
		font.drawWrapped(batch, text, x, y,wrap,align);
	}
	
	
	@Override
	public void scaleXY(float x,float y)
	{
		font.setScale(x, y);
	}
	
	@Override
	public void scale(float scl)
	{
		// Uniform scale; it applies to later draws and to the sizes the measuring methods return.
		font.setScale(scl);
	}
	
	@Override
	public void setColor(com.badlogic.gdx.graphics.Color color)
	{
		font.setColor(color);
	}
	
	@Override
	public void setColor(float r,float g,float b,float a)
	{
		font.setColor(r, g, b, a);
	}
	
	@Override
	public void setColor(int r,int g,int b,int a)
	{
		// Maps each 0..255 channel to 0..1, e.g. 128 gives 128/255 ≈ 0.502; this method does no
		// clamping of values outside that range.
		float r1=r/(float)COLOR_MAX_VALUE,g1=g/(float)COLOR_MAX_VALUE,b1=b/(float)COLOR_MAX_VALUE,a1=a/(float)COLOR_MAX_VALUE;
		font.setColor(r1,g1,b1,a1);
	}
	
	@Override
	public void reset()
	{
		// Puts colour and scale back to the state the constructor leaves, undoing any earlier
		// setColor, scale or scaleXY.
		font.setColor(1,1,1,1);
		font.setScale(1, 1);
	}
	
	@Override
	public int getFontHeight()
	{
		// Line height is truncated, not rounded, so 23.9 gives 23.
		return (int) font.getLineHeight();
	}
	
	public BitmapFont.TextBounds getBounds(String str)
	{
		return font.getBounds(str);
	}
	
	public int getWidth(String str)
	{
		
		// Truncated to int like getFontHeight, so a 40.7-pixel string reports 40.
		return (int)font.getBounds(str).width;
		
	}

	public int getHeight(String str)
	{
		return (int)font.getBounds(str).height;
	}
	
	public BitmapFont.TextBounds getWrappedBounds(String str,float wrap)
	{
		// Measures the text as drawWrapped lays it out at the same wrap width, so the height grows
		// with each wrapped line.
		return font.getWrappedBounds(str,wrap);
	}
	
	
	/**
	 * Only assigns the static index fields and loads no fonts; it must run before any of those
	 * fields is read.
	 */
	public static void intilizeFonts()
	{
		// Any value other than "hd", in any letter case, takes the second branch; a null
		// supportedAssertResolution throws NullPointerException here.
		if(MasterValues.supportedAssertResolution.equalsIgnoreCase("hd"))
		{
			SCORE_LABEL=7;
			
			// Chained assignment gives every named field the same index, so all seven here resolve
			// to 9.
			CATEGORY_ICONS=ALL_ITEMS=NEW_ITEMS=SALE_ITEMS=MEMBER_ITEMS=PURCHAGE_LABEL=GEMS_LABEL=9;
			
			OBJECT_COST=DECORE_PERCENTAGE=5;
			
			MAX_POPULATION=POPULATION_LABEL=7;
			
			FORMFLAT_LABEL=4;
			
			OBJECT_LABEL=10;
			
			// These alert dialogs all share index 12; giving one of them another font means taking
			// it out of this chain.
			ALERT_OK=ALERT_YES_NO=ALERT_NOT_IMPLEMENTED=ALERT_BUY_MORE_SLOTS=ALERT_CURRENT_POPULATION_IMBALANCE=ALERT_MAX_POPULATION_INBALANCE=ALERT_EDIT_TOWNNAME=ALERT_INAPP_CANCEL=ALERT_INAPP_FAIL=ALERT_INAPP_SUCCESS=ALERT_INSUFICIENT_GOODS=ALERT_INSUFICIENT_COINS=ALERT_INSUFICIENT_CASH=ALERT_INSUFICIENT_ENERGY=ALERT_GAME_EXIT=ALERT_PURCHASE=ALERT_ANNOUNCEMENTS=ALERT_INVALID_MAP_EXPANSION=ALERT_ANNOUNCEMENTS_CLOSE=ALERT_GAME_RESTART=ALERT_MARKT_LOGIN=ALERT_OBJECT_CANCEL=12;
			
			ALERT_OBJECT_UNLOCK=ALERT_OBJECT_LEVEL_UNLOCK=ALERT_INVENTORY=11;
			
			ALERT_WELCOME_SCREEN=16;
			
			ALERT_SHARE_EARN=ALERT_SETTINGS_SHARE_EARN=10;
			
			OBJECT_UNLOCK=26;
			OBJECT_INCOME=OBJECT_TIME=8;
			OBJECT_GOODS=7;
			
			NO_ITEMS=8;
			ITEM_LABEL=27;
	
			CROPS_INCOME=8;
			CROPS_COST=5;
			
			CROPS_OBJECT_UNLOCK=24;
			ITEM_COST=ITEM_TEXT=8;
			
			//quests:
			STORY_QUEST_TITLE_1=28;
			STORY_QUEST_TITLE_2=25;
			STORY_QUEST_DESCRIPTION=10;
			
			
			
			//task quests
			TASK_QUEST_TITLE_1=27;
			TASK_QUEST_TITLE_2=24;
			TASK_QUEST_DESCRIPTION=7;
			
			QUEST_REWARDS=MYQUEST_TITLE=9;
			QUEST_COMPLETE=7;
			
			DAILY_REWARD=8;
			QUEST_STATUS_TEXT=4;
			
			//collection:
			COLLECTBLE_OBJECT_LABEL=43;
			COLLECTABLE_BOX_LABEL=5;
			COLLECTABLE_COUNT_LABEL=4;
			
			
			COLLECTABE_INCOME_LABEL=8;
			
			//level:
			LEVEL_LABEl=15;
			LEVEL_OBJECTLABEl=5;
			TUTORIAL_WELCOME=12;
			TUTORIAL_MESSAGE_INTRODUCTION=TUTORIAL_MESSAGE_STORE=TUTORIAL_MESSAGE_OBJECT_MOVE=TUTORIAL_MESSAGE_CONSTRCT_SPEEDUP=TUTORIAL_MESSAGE_AWESOME=29;
			TUTORIAL_MESSAGE_QUEST=26;
			TUTORIAL_MESSAGE_SECRET=25;
			HINT_BUBBLE=20;
			COLLECTION_ANIM_LABEL=4;
			COLLECTION_ANIM_COUNT=3;
			
			TOWN_NAME=4;
			
			POPULATION=21;
			
			EDIT_BUBBLE=22;
			SCORE_TEXT=7;
			SCORE_LEVEL_TEXT=7;
			
			DEBUG=38;
			
			//bubble text:
			BUBBLE_TEXT=19;
			
			//number fonts:
			EFFECT_TEXT=8;
			
			WITHHEARD_TEXT=CONSTRUCTION_INFO=DECORE_PERCENT_INC=COLLECT_INFO=COLLECT_SPEEDUP=HARVEST_INFO=HARVEST_SPEEDUP=3;
		
			// Set apart from the chain above, so in hd construction speed-up text uses index 2
			// while its sibling fields use 3; in the other branch both are 1.
			CONSTRUCTION_SPEEDUP=2;
			
			DECOR_INFO=3;
			LOADING_INFO=28;
			
			//inventory values
			INVENTORY_ITEMS=INVENTORY_CATEGORY_ICONS=8;
			INVENTORY_ITEM_LABEL=25;
			// FPS_MEMORY rides in this inventory chain at 7 here but is set alone to 1 in the
			// other branch.
			INVENTORY_ITEM_COUNT=INVENTORY_POPULATION_LABEL=INVENTORY_MAX_POPULATION=INVENTORY_DECORE_PERCENT=FPS_MEMORY=7;
			INVENTORY_ITEM_INCOME=INVENTORY_ITEM_TIME=5;
			
			
			MAP_EXPANSION_COST=5;	
		}
		else
		{
			// Same fields with their own index values; e.g. SCORE_LABEL is 2 here against 7 for
			// hd.
			SCORE_LABEL=2;
			
			CATEGORY_ICONS=4;
			
			// CATEGORY_ICONS is split from this group here (4 against 5), whereas hd gives all of
			// them 9.
			ALL_ITEMS=NEW_ITEMS=SALE_ITEMS=MEMBER_ITEMS=PURCHAGE_LABEL=GEMS_LABEL=5;
			
			OBJECT_COST=POPULATION_LABEL=3;
			DECORE_PERCENTAGE=FORMFLAT_LABEL=2;
			
			MAX_POPULATION=3;
			
			OBJECT_LABEL=22;
			
			// Alerts are grouped differently than in hd: these sixteen take 7 and the next nine
			// take 5, so ALERT_OK and ALERT_YES_NO no longer share an index.
			ALERT_INAPP_SUCCESS=ALERT_INAPP_FAIL=ALERT_INAPP_CANCEL=ALERT_EDIT_TOWNNAME=ALERT_INVALID_MAP_EXPANSION=ALERT_GAME_RESTART=ALERT_BUY_MORE_SLOTS=ALERT_MAX_POPULATION_INBALANCE=ALERT_CURRENT_POPULATION_IMBALANCE=ALERT_INSUFICIENT_ENERGY=ALERT_INSUFICIENT_CASH=ALERT_INSUFICIENT_COINS=ALERT_INSUFICIENT_GOODS=ALERT_NOT_IMPLEMENTED=ALERT_MARKT_LOGIN=ALERT_OK=7;
			
			ALERT_YES_NO=ALERT_ANNOUNCEMENTS=ALERT_PURCHASE=ALERT_GAME_EXIT=ALERT_OBJECT_UNLOCK=ALERT_OBJECT_LEVEL_UNLOCK=ALERT_INVENTORY=ALERT_ANNOUNCEMENTS_CLOSE=ALERT_OBJECT_CANCEL=5;
			
			ALERT_WELCOME_SCREEN=8;
			
			ALERT_SHARE_EARN=ALERT_SETTINGS_SHARE_EARN=3;
			
			OBJECT_UNLOCK=20;
			OBJECT_INCOME=OBJECT_TIME=2;
			OBJECT_GOODS=3;
			
			NO_ITEMS=5;
			ITEM_LABEL=22;
	
			CROPS_INCOME=2;
			CROPS_COST=3;
			
			CROPS_OBJECT_UNLOCK=20;
			ITEM_COST=3;
			ITEM_TEXT=5;
			
			//quests:
			STORY_QUEST_TITLE_1=24;
			STORY_QUEST_TITLE_2=20;
			STORY_QUEST_DESCRIPTION=3;
			
			//task quests
			TASK_QUEST_TITLE_1=24;
			TASK_QUEST_TITLE_2=20;
			TASK_QUEST_DESCRIPTION=2;
			
			// Four quest fields share 3 here, while hd gives QUEST_COMPLETE and QUEST_STATUS_TEXT
			// values of their own.
			QUEST_REWARDS=QUEST_COMPLETE=MYQUEST_TITLE=QUEST_STATUS_TEXT=3;
			
			DAILY_REWARD=3;
			
			//collection:
			COLLECTBLE_OBJECT_LABEL=38;
			COLLECTABLE_BOX_LABEL=COLLECTABLE_COUNT_LABEL=1;
					
			COLLECTABE_INCOME_LABEL=3;
			
			//level:
			LEVEL_LABEl=7;
			LEVEL_OBJECTLABEl=2;
			TUTORIAL_WELCOME=7;
			TUTORIAL_MESSAGE_INTRODUCTION=TUTORIAL_MESSAGE_STORE=TUTORIAL_MESSAGE_OBJECT_MOVE=TUTORIAL_MESSAGE_CONSTRCT_SPEEDUP=TUTORIAL_MESSAGE_AWESOME=24;
			TUTORIAL_MESSAGE_QUEST=21;
			TUTORIAL_MESSAGE_SECRET=19;
			HINT_BUBBLE=19;
			COLLECTION_ANIM_LABEL=2;
			COLLECTION_ANIM_COUNT=1;
			
			TOWN_NAME=2;
			
			POPULATION=18;
			
			EDIT_BUBBLE=20;
			SCORE_TEXT=3;
			SCORE_LEVEL_TEXT=2;
			
			DEBUG=37;
			//bubble text:
			BUBBLE_TEXT=18;
			
			//number fonts:
			EFFECT_TEXT=3;
			
			WITHHEARD_TEXT=CONSTRUCTION_INFO=CONSTRUCTION_SPEEDUP=DECORE_PERCENT_INC=COLLECT_INFO=COLLECT_SPEEDUP=HARVEST_INFO=HARVEST_SPEEDUP=1;
			
			DECOR_INFO=1;
			LOADING_INFO=25;
			
			//inventory
			INVENTORY_ITEMS=INVENTORY_CATEGORY_ICONS=5;
			INVENTORY_ITEM_LABEL=22;
			INVENTORY_ITEM_COUNT=INVENTORY_POPULATION_LABEL=INVENTORY_MAX_POPULATION=INVENTORY_DECORE_PERCENT=3;
			INVENTORY_ITEM_INCOME=INVENTORY_ITEM_TIME=2;
			FPS_MEMORY=1;
			
			MAP_EXPANSION_COST=3;
		}
	}
}
