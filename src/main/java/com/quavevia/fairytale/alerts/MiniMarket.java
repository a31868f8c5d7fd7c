/*
 * Draws centred store dialogs that lay items out in a two-column scrolling grid, and turns taps on
 * them into purchases, unlock prompts or crop placement. initializeBeforeDecode must run first: it
 * loads the "minimarket" sprite and fills the layout rectangles from its frame modules. Each
 * render call recomputes alertX/alertY and lazily creates one screen rectangle per slot, and the
 * input handlers hit-test against those same values, so a dialog must be drawn before its taps
 * mean anything. Purchase lists come from setPurchaseType, which fills indexes and a fresh
 * touch-region array; crops use an entity index range. updateScroll moves the shared itemPadding
 * offset and repositions the regions, and closing or choosing an item resets it to 0.
 */
package com.quavevia.fairytale.alerts;

import android.graphics.Point;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.fairytale.Debug;
import com.quavevia.fairytale.GameObject;
import com.quavevia.fairytale.MasterValues;
import com.quavevia.fairytale.SocialGame;
import com.quavevia.fairytale.font.Font;
import com.quavevia.fairytale.interfaces.IMiniMarket;
import com.quavevia.fairytale.objects.EntityObject;
import com.quavevia.fairytale.objects.Purchases;
import com.quavevia.fairytale.utils.StringUtils;
import com.quavevia.util.anim.Rectangle;
import com.quavevia.util.anim.XCubeSprite;
import com.quavevia.util.input.GameTouchEvent;

/**
 * One instance serves the crop, energy, coins and purchases dialogs, so the fields below hold
 * whichever dialog was set up or drawn last.
 */
public class MiniMarket implements IMiniMarket  {
	/**
	 * Holds every frame used here, both the dialog backgrounds and the item cell; it stays null
	 * until initializeBeforeDecode runs.
	 */
	private XCubeSprite miniMarket;
	private SocialGame game;
	/**
	 * Top-left corner of the dialog as computed by the most recent render call; the input and
	 * scroll handlers add the layout offsets to these.
	 */
	private int alertX, alertY;
	private int cropIndex;
	private byte selectionType;
	private Rectangle leftRect,rightRect;
	/**
	 * The decoder fills these in place. Close, left and right are offsets from the dialog origin;
	 * the others are offsets inside one item cell.
	 */
	private Rectangle labelRect,iconRect,goodsRect,timerRect,closeRect,lockRect,
			costFrameRect,costRect,unlockRect,unlockCostRect,bestPriceRect;
	private GameObject cropObj;
	/**
	 * One screen rectangle per slot. Its length is the slot count that every render loop and input
	 * handler iterates over.
	 */
	private Rectangle miniMarketItemTouchRegion[];
	private byte itemIndexes[];
	/**
	 * Maps slot i to an index in game.active_purchase; built by setPurchaseType.
	 */
	private int[] indexes;
	/**
	 * Vertical scroll offset in pixels, kept between minus the overflow height and 0, so a
	 * negative value moves the rows upward.
	 */
	private double itemPadding;
	/**
	 * Inclusive range of game.active_entity indices shown in the crop dialog.
	 */
	private Point indexRange;
	/**
	 * Text set on an energy or coin tap: the bought quantity, or "Full" for a refill.
	 */
	private String purchageText;

	/**
	 * The rectangles are created empty here so the decoder can write into these same objects
	 * later; the sprite itself is not loaded yet.
	 */
	public MiniMarket(final SocialGame game){
		leftRect=new Rectangle();
		rightRect=new Rectangle();
		labelRect=new Rectangle();
		iconRect=new Rectangle();
		goodsRect=new Rectangle();
		timerRect=new Rectangle();
		closeRect=new Rectangle();
		lockRect=new Rectangle();
		costFrameRect=new Rectangle();
		costRect=new Rectangle();
		unlockRect=new Rectangle();
		unlockCostRect=new Rectangle();
		bestPriceRect=new Rectangle();
		this.game=game;
	}

	/**
	 * Must run before any render or input call. Each call writes a frame module's bounds into the
	 * given rectangle. Close, left and right come from frame 17 and are reused by all four
	 * dialogs; the cell offsets come from frame 3, which is the frame drawn for each item.
	 */
	public void initializeBeforeDecode() {
		miniMarket=new XCubeSprite("minimarket", false);
		miniMarket.getDecoder().updateFrameModule(-11,17,leftRect);
		miniMarket.getDecoder().updateFrameModule(-12,17,rightRect);
		miniMarket.getDecoder().updateHyperFrame(10,17,closeRect);
		miniMarket.getDecoder().updateFrameModule(-1,3,labelRect);
		miniMarket.getDecoder().updateFrameModule(-2,3,iconRect);
		miniMarket.getDecoder().updateFrameModule(-3,3,goodsRect);
		miniMarket.getDecoder().updateFrameModule(-4,3,timerRect);
		miniMarket.getDecoder().updateFrameModule(-5,3,lockRect);
		miniMarket.getDecoder().updateFrameModule(-6,3,costFrameRect);
		miniMarket.getDecoder().updateFrameModule(-10,3,costRect);
		miniMarket.getDecoder().updateFrameModule(-7,3,unlockRect);
		miniMarket.getDecoder().updateFrameModule(-8,3,unlockCostRect);
		miniMarket.getDecoder().updateFrameModule(-13,3,bestPriceRect);
	}

	/*
	 * Render Crops in alert layout
	 */

	public void renderCrops(SpriteBatch batch){
		// Centres the dialog: (screen size - frame size) >> 1 halves the spare space, e.g. an
		// 800-wide screen and a 600-wide frame give alertX 100.
		alertX=(Gdx.graphics.getWidth()-miniMarket.getDecoder().getFrameWidth(17))>> 1;
		alertY=(Gdx.graphics.getHeight()-miniMarket.getDecoder().getFrameHeight(17))>> 1;
		miniMarket.drawFrame(batch,17,alertX,alertY);
		// The range is inclusive, so x=5, y=12 gives 8 slots. The array is created only while it
		// is null, so its size stays until clearMiniMarketTouchRegions drops it.
		indexRange=game.enitity_suppoter[7].getRange();
		if(miniMarketItemTouchRegion==null)
			miniMarketItemTouchRegion=new Rectangle[indexRange.y-indexRange.x+1];
			      
		batch.draw(game.ui.getBgTexture(), 0,0);
		// Limits the GL scissor box to the band of the scroll area, so rows moved by itemPadding
		// are cut at its edges.
		setScissor();
		int index=indexRange.x;
		int storeItemX=alertX+leftRect.x;
		// The start row includes itemPadding, so scrolling shifts every row by the same amount.
		int storeItemY=(int) (alertY+leftRect.y+itemPadding);
		for(int i=0;i<miniMarketItemTouchRegion.length;i++){
			// Even slots start a new row in the left column and odd slots sit in the right column;
			// from the second row on, y grows by one cell height. For example, slots 0 and 1 share
			// row 0, and slots 2 and 3 sit one cell height lower.
			if(i%2==0){
				storeItemX=alertX+leftRect.x;
				if(i>0)
					storeItemY+=miniMarket.getDecoder().getFrameHeight(3);
			}
			else{
				storeItemX=alertX+rightRect.x;
			}
			miniMarket.drawFrame(batch,3,storeItemX,storeItemY);
			// index advances in step with i, so slot i shows entity indexRange.x + i;
			// updateCropsInput uses the same mapping.
			renderCrops(batch,index,storeItemX,storeItemY);
			// Regions are created only on the first draw; after that, scrolling moves them through
			// updateTouchRegions, not here.
			if(miniMarketItemTouchRegion[i]==null)
				miniMarketItemTouchRegion[i]=new Rectangle(storeItemX,storeItemY,
					miniMarket.getDecoder().getFrameWidth(3),
					miniMarket.getDecoder().getFrameHeight(3));
			index++;
			batch.draw(game.ui.getBgTexture(), 0,0);
		}
	}

	/**
	 * Lays out the energy dialog the same way as the crop grid, but uses frame 15 and
	 * slot-to-purchase mapping through indexes. It relies on setPurchaseType having built the
	 * region array.
	 */
	public void renderEnergy(SpriteBatch batch) {
		alertX=(Gdx.graphics.getWidth()-miniMarket.getDecoder().getFrameWidth(15))>> 1;
		alertY=(Gdx.graphics.getHeight()-miniMarket.getDecoder().getFrameHeight(15))>> 1;
		miniMarket.drawFrame(batch,15,alertX,alertY);
		// With no slots, the message is centred vertically as alertY + (frame height - text
		// height) >> 1 and centred horizontally across the frame width.
		if(miniMarketItemTouchRegion.length==0)
			game.font[Font.NO_ITEMS].drawWrapped(batch, "No items found !!", alertX,
					alertY+ ((miniMarket.getDecoder().getFrameHeight(15)-game.font[Font.NO_ITEMS]
							.getHeight("No items found !!"))>>1), miniMarket.getDecoder().getFrameWidth(15), HAlignment.CENTER);
		else{
			batch.draw(game.ui.getBgTexture(), 0,0);
			setScissor();
			int storeItemX;
			int storeItemY=(int) (alertY+leftRect.y+itemPadding);
			for(int i=0;i<miniMarketItemTouchRegion.length;i++){
				if(i%2==0){
					storeItemX=alertX+leftRect.x;
					if(i>0)
						storeItemY+=miniMarket.getDecoder().getFrameHeight(3);
				}
				else{
					storeItemX=alertX+rightRect.x;
				}
				miniMarket.drawFrame(batch,3,storeItemX,storeItemY);
				// indexes[i] turns the slot number into a purchase index.
				renderEnergy(batch,indexes[i],storeItemX,storeItemY);
				if(miniMarketItemTouchRegion[i]==null){
					miniMarketItemTouchRegion[i]=new Rectangle(storeItemX,storeItemY,
							miniMarket.getDecoder().getFrameWidth(3),
							miniMarket.getDecoder().getFrameHeight(3));
				}
				batch.draw(game.ui.getBgTexture(), 0,0);
			}
		}
	}

	/**
	 * Coins dialog on frame 14; unlike the energy and purchases dialogs, it also shows the empty
	 * message when no region array exists yet.
	 */
	public void renderCoins(SpriteBatch batch) {
		alertX=(Gdx.graphics.getWidth()-miniMarket.getDecoder().getFrameWidth(14))>> 1;
		alertY=(Gdx.graphics.getHeight()-miniMarket.getDecoder().getFrameHeight(14))>> 1;
		miniMarket.drawFrame(batch,14,alertX,alertY);
		if(miniMarketItemTouchRegion==null||miniMarketItemTouchRegion.length==0)
			game.font[Font.NO_ITEMS].drawWrapped(batch, "No items found !!", alertX,
					alertY+ ((miniMarket.getDecoder().getFrameHeight(14)-game.font[Font.NO_ITEMS]
							.getHeight("No items found !!"))>>1), miniMarket.getDecoder().getFrameWidth(14), HAlignment.CENTER);
		else{
			batch.draw(game.ui.getBgTexture(), 0,0);
			setScissor();
			int storeItemX;
			int storeItemY=(int) (alertY+leftRect.y+itemPadding);
			for(int i=0;i<miniMarketItemTouchRegion.length;i++){
				if(i%2==0){
					storeItemX=alertX+leftRect.x;
					if(i>0)
						storeItemY+=miniMarket.getDecoder().getFrameHeight(3);
				}
				else{
					storeItemX=alertX+rightRect.x;
				}
				miniMarket.drawFrame(batch,3,storeItemX,storeItemY);
				renderCoins(batch,indexes[i],storeItemX,storeItemY);
				if(miniMarketItemTouchRegion[i]==null){
					miniMarketItemTouchRegion[i]=new Rectangle(storeItemX,storeItemY,
							miniMarket.getDecoder().getFrameWidth(3),
							miniMarket.getDecoder().getFrameHeight(3));
				}	
				batch.draw(game.ui.getBgTexture(), 0,0);
			}
		}
	}

	/**
	 * Purchases dialog on frame 16; each cell is drawn by the private renderPurchases, which
	 * applies no type filter.
	 */
	public void renderPurchases(SpriteBatch batch) {
		alertX=(Gdx.graphics.getWidth()-miniMarket.getDecoder().getFrameWidth(16))>> 1;
		alertY=(Gdx.graphics.getHeight()-miniMarket.getDecoder().getFrameHeight(16))>> 1;
		miniMarket.drawFrame(batch,16,alertX,alertY);
		if(miniMarketItemTouchRegion.length==0)
			game.font[Font.NO_ITEMS].drawWrapped(batch, "No items found !!", alertX,
					alertY+ ((miniMarket.getDecoder().getFrameHeight(16)-game.font[Font.NO_ITEMS]
							.getHeight("No items found !!"))>>1), miniMarket.getDecoder().getFrameWidth(16), HAlignment.CENTER);
		else{
			batch.draw(game.ui.getBgTexture(), 0,0);
			setScissor();
			int storeItemX;
			int storeItemY=(int) (alertY+leftRect.y+itemPadding);
			for(int i=0;i<miniMarketItemTouchRegion.length;i++){
				if(i%2==0){
					storeItemX=alertX+leftRect.x;
					if(i>0)
						storeItemY+=miniMarket.getDecoder().getFrameHeight(3);
				}
				else{
					storeItemX=alertX+rightRect.x;
				}
				miniMarket.drawFrame(batch,3,storeItemX,storeItemY);
				renderPurchases(batch,indexes[i],storeItemX,storeItemY);
				if(miniMarketItemTouchRegion[i]==null){
					miniMarketItemTouchRegion[i]=new Rectangle(storeItemX,storeItemY,
							miniMarket.getDecoder().getFrameWidth(3),
							miniMarket.getDecoder().getFrameHeight(3));
				}
				batch.draw(game.ui.getBgTexture(), 0,0);
			}
		}
	}

	/**
	 * Draws one crop cell at cell origin x,y. A level-locked entity gets its icon alpha set to 75
	 * of 255 plus the lock overlays, and an unlocked one gets full alpha. The cost shows cash when
	 * the entity is priced in cash with a nonzero amount, else coins when nonzero, else "Free".
	 */
	private void renderCrops(SpriteBatch alertBatch, int actIndex, int x, int y) {
		int level=0;
		EntityObject obj=game.active_entity[actIndex];
		// Read once up front, because the "Level ~" texts in the unlock branch below reuse it.
		level=obj.getNextUnlockLevel();
		XCubeSprite objIcon=obj.getObjectIcon();
		if(obj.isObjectLockedByLevel(game.gScoreManager.getCurrentLevel())){
			objIcon.setAlpha((short)75);
			miniMarket.drawFrame(alertBatch, 4, x, y);
			miniMarket.drawFrame(alertBatch, 9, x+lockRect.x,y+lockRect.y);
			miniMarket.drawFrame(alertBatch, 2, x+costFrameRect.x, y+costFrameRect.y);
		}
		else{
			objIcon.setAlpha((short)255);
			miniMarket.drawFrame(alertBatch, 1, x+costFrameRect.x, y+costFrameRect.y);
		}
		objIcon.drawFrame(alertBatch,1,x+iconRect.x,y+iconRect.y);
		game.font[Font.ITEM_LABEL].drawWrapped(alertBatch,obj.getLabel(), x+labelRect.x,
				y+labelRect.y, labelRect.width, HAlignment.CENTER);
		int gain=obj.getRecurring_Income_Goods();
		miniMarket.drawFrame(alertBatch, 6, x+goodsRect.x, y+goodsRect.y);	

		// Font colour is state on the shared font object, so it is set before each use rather than
		// assumed from an earlier draw.
		game.font[Font.CROPS_INCOME].setColor(Color.BLACK);
		game.font[Font.CROPS_INCOME].drawWrapped(alertBatch, String.valueOf(gain), x+goodsRect.x,
				y+goodsRect.y+ (game.font[Font.CROPS_INCOME].getHeight(String.valueOf(gain))>>1),
				goodsRect.width, HAlignment.CENTER);	

		int collectionMinutes =obj.getTime_Collection();
		String timerText=StringUtils.getString("~ Min",collectionMinutes);
		miniMarket.drawFrame(alertBatch, 5, x+timerRect.x, y+timerRect.y);

		game.font[Font.CROPS_INCOME].drawWrapped(alertBatch,timerText,x+timerRect.x,y+timerRect.y+(game.font[Font.CROPS_INCOME]
				.getHeight(timerText)>>1), timerRect.width, HAlignment.CENTER);
		// Costs are shown through Math.abs, so a signed stored value still prints as positive. For
		// example, a cash cost of -20 with 10 cash on hand gives 20 > 10, so frame 2 is drawn over
		// the cost frame and "20" is shown.
		String costValue="Free";
		if(obj.isCostOnCash()&&obj.getCost_Cash()!=0){
			if(Math.abs(obj.getCost_Cash())>game.gScoreManager.getCash())
				miniMarket.drawFrame(alertBatch, 2, x+costFrameRect.x,y+costFrameRect.y);
			miniMarket.drawFrame(alertBatch, 8, x+costRect.x, y+costRect.y);
			costValue=String.valueOf(Math.abs(obj.getCost_Cash()));

		}
		else if(obj.getCost_Coins()!=0){
			if(Math.abs(obj.getCost_Coins())>game.gScoreManager.getCoins())
				miniMarket.drawFrame(alertBatch, 2, x+costFrameRect.x,y+costFrameRect.y);
			miniMarket.drawFrame(alertBatch, 7, x+costRect.x, y+costRect.y);

			costValue=String.valueOf(Math.abs(obj.getCost_Coins()));
		}

		game.font[Font.CROPS_COST].setColor(Color.WHITE);
		// Centres the cost text vertically in the cost frame: y + (frame height - text height) /
		// 2.
		game.font[Font.CROPS_COST].drawWrapped(alertBatch, costValue, x+costFrameRect.x,
				y+costFrameRect.y+(costFrameRect.height-game.font[Font.CROPS_COST]
						.getBounds(costValue).height)/2, costFrameRect.width, HAlignment.CENTER);	
		// The branches are tested in order and the first match wins: a daily-reward entity at its
		// max instance count, then a non-daily entity with no next unlock level (-1), then a
		// nonzero cash unlock price, then a nonzero coin unlock price, and otherwise the unlock
		// level alone.
		if(obj.isObjectLockedByLevel(game.gScoreManager.getCurrentLevel())||obj.isObjectLockedByPlaceCount()){
			if(obj.isDailyReward()&&obj.getCurrentObjectPlaceCount()==obj.getDailyRewardMaxInstanceCount())
				game.font[Font.CROPS_OBJECT_UNLOCK].drawWrapped(alertBatch, "Object will unlock with DailyReward", x+iconRect.x, y+unlockRect.y,unlockRect.width, HAlignment.CENTER);			
			else if(!obj.isDailyReward()&&obj.getNextUnlockLevel()==-1)
				game.font[Font.CROPS_OBJECT_UNLOCK].drawWrapped(alertBatch, "CROP IS LOCKED.", x+unlockRect.x,y+unlockRect.y+unlockRect.height,unlockRect.width, HAlignment.CENTER);
			else if(Math.abs(obj.getUnlock_Cash())!=0){			
				game.font[Font.CROPS_OBJECT_UNLOCK].drawWrapped(alertBatch,"Unlock With", x+unlockRect.x, 
						y+unlockRect.y, unlockRect.width, HAlignment.CENTER);
				// In the cash branch, the icon is offset by a quarter of the rectangle width and
				// the amount by half of it. The coin branch below instead centres the amount
				// across the whole width.
				miniMarket.drawFrame(alertBatch, 8, x+unlockCostRect.x+(unlockCostRect.width>>2),
						y+unlockCostRect.y);
				game.font[Font.CROPS_OBJECT_UNLOCK].draw(alertBatch,String.valueOf
						(Math.abs(obj.getUnlock_Cash())), x+unlockCostRect.x+(unlockCostRect.width>>1),
						y+unlockCostRect.y+(unlockCostRect.height>>2));
				game.font[Font.CROPS_OBJECT_UNLOCK].draw(alertBatch, StringUtils.getString
						("Level ~",level), x+iconRect.x, y+iconRect.y+iconRect.height);	
			}
			else if(Math.abs(obj.getUnlock_Coins())!=0){			
				game.font[Font.CROPS_OBJECT_UNLOCK].drawWrapped(alertBatch,"Unlock With", x+unlockRect.x, 
						y+unlockRect.y, unlockRect.width, HAlignment.CENTER);
				miniMarket.drawFrame(alertBatch, 7, x+unlockCostRect.x,y+unlockCostRect.y);
				game.font[Font.CROPS_OBJECT_UNLOCK].drawWrapped(alertBatch,String.valueOf
						(Math.abs(obj.getUnlock_Coins())), x+unlockCostRect.x,y+unlockCostRect.y,unlockCostRect.width,HAlignment.CENTER);
				game.font[Font.CROPS_OBJECT_UNLOCK].draw(alertBatch, StringUtils.getString
						("Level ~",level), x+iconRect.x, y+iconRect.y+iconRect.height);	
			}
			else
				game.font[Font.CROPS_OBJECT_UNLOCK].draw(alertBatch, StringUtils.getString
						("Unlock at Level ~",level), x+unlockRect.x, y+unlockRect.y+iconRect.height);	
		}
	}

	/**
	 * Draws one energy cell only when the purchase has param type 1; for any other type the cell
	 * keeps just the frame 3 background drawn by the caller.
	 */
	public void renderEnergy(SpriteBatch alertBatch, int id, int x, int y) {
		Purchases obj=game.active_purchase[id];
		if(obj.getParamType()==1){
			XCubeSprite objIcon=obj.getObjectSprite();
			objIcon.setAlpha((short)255);
			miniMarket.drawFrame(alertBatch, 1, x+costFrameRect.x,y+costFrameRect.y);
			objIcon.drawFrame(alertBatch,1,x+iconRect.x,y+iconRect.y);
			game.font[Font.ITEM_LABEL].drawWrapped(alertBatch,obj.getLabel(), x+labelRect.x,
					y+labelRect.y, labelRect.width, HAlignment.CENTER);
			String label=obj.getText();			
			game.font[Font.ITEM_TEXT].setColor(Color.BLACK);
			game.font[Font.ITEM_TEXT].drawWrapped(alertBatch, label, x+goodsRect.x, y+goodsRect.y+goodsRect.height+
					(game.font[Font.ITEM_TEXT].getHeight(label)>>1), goodsRect.width, HAlignment.CENTER);	
			miniMarket.drawFrame(alertBatch, 8, x+costRect.x, y+costRect.y);
			// The cost is cast to int before Math.abs, so any fractional part is dropped from the
			// display.
			String costValue=String.valueOf(Math.abs((int)obj.getPurchaseCost()));
			game.font[Font.ITEM_COST].setColor(Color.WHITE);
			game.font[Font.ITEM_COST].drawWrapped(alertBatch, costValue, x+costFrameRect.x,
					y+costFrameRect.y+(costFrameRect.height-game.font[Font.ITEM_COST]
							.getBounds(costValue).height)/2, costFrameRect.width, HAlignment.CENTER);	
		}
	}

	/**
	 * Same as the energy cell, but only for param type 3.
	 */
	public void renderCoins(SpriteBatch alertBatch, int id, int x, int y) {
		Purchases obj=game.active_purchase[id];
		if(obj.getParamType()==3){
			XCubeSprite objIcon=obj.getObjectSprite();
			objIcon.setAlpha((short)255);
			miniMarket.drawFrame(alertBatch, 1, x+costFrameRect.x,y+costFrameRect.y);
			objIcon.drawFrame(alertBatch,1,x+iconRect.x,y+iconRect.y);
			game.font[Font.ITEM_LABEL].drawWrapped(alertBatch,obj.getLabel(), x+labelRect.x,
					y+labelRect.y, labelRect.width, HAlignment.CENTER);
			String label=obj.getText();			
			game.font[Font.ITEM_TEXT].setColor(Color.BLACK);
			game.font[Font.ITEM_TEXT].drawWrapped(alertBatch, label, x+goodsRect.x, y+goodsRect.y+goodsRect.height+
					(game.font[Font.ITEM_TEXT].getHeight(label)>>1), goodsRect.width, HAlignment.CENTER);	
			miniMarket.drawFrame(alertBatch, 8, x+costRect.x, y+costRect.y);
			String costValue=String.valueOf(Math.abs((int)obj.getPurchaseCost()));
			game.font[Font.ITEM_COST].setColor(Color.WHITE);
			game.font[Font.ITEM_COST].drawWrapped(alertBatch, costValue, x+costFrameRect.x,
					y+costFrameRect.y+(costFrameRect.height-game.font[Font.ITEM_COST]
							.getBounds(costValue).height)/2, costFrameRect.width, HAlignment.CENTER);	
		}
	}

	/**
	 * Draws icon, label and text for any purchase, with no cost line; frame 18 is added at
	 * bestPriceRect when the purchase reports best value.
	 */
	private void renderPurchases(SpriteBatch alertBatch, int id, int x, int y) {
		Purchases obj=game.active_purchase[id];
		XCubeSprite objIcon=obj.getObjectSprite();
		objIcon.setAlpha((short)255);
		objIcon.drawFrame(alertBatch,1,x+iconRect.x,y+iconRect.y);
		game.font[Font.ITEM_LABEL].drawWrapped(alertBatch,obj.getLabel(), x+labelRect.x,
				y+labelRect.y, labelRect.width, HAlignment.CENTER);
		String label=obj.getText();			
		game.font[Font.ITEM_TEXT].setColor(Color.BLACK);
		game.font[Font.ITEM_TEXT].drawWrapped(alertBatch, label, x+goodsRect.x, y+goodsRect.y+goodsRect.height+
				(game.font[Font.ITEM_TEXT].getHeight(label)>>1), goodsRect.width, HAlignment.CENTER);	
		if(obj.isBestValue())
		miniMarket.drawFrame(alertBatch, 18, x+bestPriceRect.x, y+bestPriceRect.y);
	}

	//Update Touch Inputs

	public boolean updateEnergyInput(GameTouchEvent event){
		// Order of checks: the close button (strict bounds, so edge pixels miss) resets the alert,
		// the item index and the scroll. A touch outside the vertical band of the scroll area
		// returns false so other handlers can take it. Otherwise the first slot whose region
		// contains the touch is acted on.
		boolean touchHandled=true;
		int touchX=event.getX();
		int touchY=event.getY();

		if( (touchX>alertX+closeRect.x)&&(touchX<alertX+closeRect.x+closeRect.width)&&
				(touchY>alertY+closeRect.y)&&(touchY<alertY+closeRect.y+closeRect.height)){
			game.alert.setAlertType(-1);
			game.alert.setItemIndex(-1);
			itemPadding=0;
			return touchHandled;
		}
		else if(!((touchY>=alertY+leftRect.y)&&(touchY<=alertY+leftRect.y+leftRect.height)))
			return false;
		for(int i=0;i<miniMarketItemTouchRegion.length;i++){
			if( (touchY>leftRect.y)&&touchX>miniMarketItemTouchRegion[i].x&&touchX<miniMarketItemTouchRegion[i].x+miniMarketItemTouchRegion[i].width&&
					touchY>miniMarketItemTouchRegion[i].y&&touchY<miniMarketItemTouchRegion[i].y+miniMarketItemTouchRegion[i].height){
				// When energy is already full, the handler shows alert 110, buys nothing and
				// reports the touch as handled.
				if(game.gScoreManager.isEnergyFull()){
					game.alert.setAlertType(110);
					return touchHandled;
				}
				itemPadding=0;
				Purchases obj=game.active_purchase[indexes[i]];
				game.audio.playEffect(2);
				game.alert.setAlertType(-1);
				game.setState((byte)4);
				game.alert.setPurchaseType("HUD_ENERGY");
				int targetEnergy=obj.getQuantity();
				// A quantity of 0 means a refill up to the target energy, and the purchase text
				// reads "Full".
				if(targetEnergy==0){
					targetEnergy=game.gScoreManager.getTargetEnergy();
					setPurchageText("Full");
				}
				else
					setPurchageText(""+obj.getQuantity());
				// Energy is awarded only when the cash charge succeeds; the touch counts as
				// handled either way.
				if(game.gScoreManager.updateScoreOnIAPByCash((int)obj.getPurchaseCost())){
					game.alert.setAlertType(102);
					//update score
					game.gScoreManager.scoreUpdateOnReward(1,targetEnergy);
				}
				return touchHandled;
			}
		}	
		return false;
	}

	/**
	 * Same flow as the energy handler, but without the full check or the sound; the bought
	 * quantity is both the purchase text and the reward amount.
	 */
	public boolean updateCoinsInput(GameTouchEvent event){
		boolean touchHandled=true;
		int touchX=event.getX();
		int touchY=event.getY();
		if( (touchX>alertX+closeRect.x)&&(touchX<alertX+closeRect.x+closeRect.width)&&
				(touchY>alertY+closeRect.y)&&(touchY<alertY+closeRect.y+closeRect.height)){
			game.alert.setAlertType(-1);
			game.alert.setItemIndex(-1);
			itemPadding=0;
			return touchHandled;
		}
		else if(!((touchY>=alertY+leftRect.y)&&(touchY<=alertY+leftRect.y+leftRect.height)))
			return false;
		for(int i=0;i<miniMarketItemTouchRegion.length;i++){
			if( (touchY>leftRect.y)&&touchX>miniMarketItemTouchRegion[i].x&&touchX<miniMarketItemTouchRegion[i].x+miniMarketItemTouchRegion[i].width&&
					touchY>miniMarketItemTouchRegion[i].y&&touchY<miniMarketItemTouchRegion[i].y+miniMarketItemTouchRegion[i].height){
				Purchases obj=game.active_purchase[indexes[i]];
				itemPadding=0;
				game.alert.setAlertType(-1);
				game.setState((byte)4);
				game.alert.setPurchaseType("HUD_COINS");
				int coins=obj.getQuantity();
				setPurchageText(""+obj.getQuantity());
				if(game.gScoreManager.updateScoreOnIAPByCash((int)obj.getPurchaseCost())){
					game.alert.setAlertType(103);
					//update score
					game.gScoreManager.scoreUpdateOnReward(3,coins);
				}
				return touchHandled;
			}
		}	
		return false;
	}	

	/**
	 * Cash items are not charged here. The tap records the purchase type, the chosen purchase
	 * index and its quantity, and then switches to alert 64.
	 */
	public boolean updateCashInput(GameTouchEvent event){
		boolean touchHandled=true;
		int touchX=event.getX();
		int touchY=event.getY();
		if( (touchX>alertX+closeRect.x)&&(touchX<alertX+closeRect.x+closeRect.width)&&
				(touchY>alertY+closeRect.y)&&(touchY<alertY+closeRect.y+closeRect.height)){
			game.alert.setAlertType(-1);
			game.alert.setItemIndex(-1);
			itemPadding=0;
			return touchHandled;
		}
		else if(!((touchY>=alertY+leftRect.y)&&(touchY<=alertY+leftRect.y+leftRect.height)))
			return false;
		for(int i=0;i<miniMarketItemTouchRegion.length;i++){
			if( (touchY>leftRect.y)&&touchX>miniMarketItemTouchRegion[i].x&&touchX<miniMarketItemTouchRegion[i].x+miniMarketItemTouchRegion[i].width&&
					touchY>miniMarketItemTouchRegion[i].y&&touchY<miniMarketItemTouchRegion[i].y+miniMarketItemTouchRegion[i].height){
				Purchases obj=game.active_purchase[indexes[i]];
				// An offer-wall entry opens the native offer wall only if MasterValues allows it
				// at the current level; otherwise it shows a toast. Either way the touch is
				// handled.
				if(obj.getParamType()==-1){
					// offer wall entry
					if(MasterValues.showOfferWall(game.gScoreManager.getCurrentLevel())){
						game.alert.setAlertType(-1);
						game.nativeUi.showOfferWall();
						itemPadding=0;
					}
					else
						game.nativeUi.showToast("Offer wall is disabled");

					return touchHandled;
				}
				itemPadding=0;

				game.alert.setPurchaseType("HUD_CASH");
				game.alert.setAlertType(64);
				game.alert.setItemIndex(indexes[i]);
				game.alert.setPurchaseQuantity(obj.getQuantity());
				return touchHandled;	 
			}
		}	
		return false;
	}	

	/**
	 * Slot i maps to entity indexRange.x + i, as in renderCrops. A locked entity leads to an
	 * unlock prompt (or only a log line for daily rewards) and clears cropObj. An unlocked one is
	 * bought through updateScoreOnPurchase and then assigned to cropObj.
	 */
	public boolean updateCropsInput(GameTouchEvent event){
		boolean alertHandled=true;
		int touchX=event.getX();
		int touchY=event.getY();
		if( (touchX>alertX+closeRect.x)&&(touchX<alertX+closeRect.x+closeRect.width)&&
				(touchY>alertY+closeRect.y)&&(touchY<alertY+closeRect.y+closeRect.height)){
			game.alert.setAlertType(-1);
			game.alert.setItemIndex(-1);
			itemPadding=0;
			return alertHandled;
		}
		else if(!((touchY>=alertY+leftRect.y)&&(touchY<=alertY+leftRect.y+leftRect.height)))
			return false;
		for(int i=0;i<miniMarketItemTouchRegion.length;i++){
			if( touchX>miniMarketItemTouchRegion[i].x&&touchX<miniMarketItemTouchRegion[i].x+miniMarketItemTouchRegion[i].width&&
					touchY>miniMarketItemTouchRegion[i].y&&touchY<miniMarketItemTouchRegion[i].y+miniMarketItemTouchRegion[i].height){
				int actIndex=indexRange.x;
				// Touches on entities whose icon image name starts with "00" are passed on
				// unhandled.
				if(game.active_entity[i+actIndex].getObjectIcon().getImageName().startsWith("00"))
					return false;
				game.alert.setItemIndex(i+actIndex);
				if(game.active_entity[i+actIndex].isObjectLockedByLevel(game.gScoreManager.getCurrentLevel())){
					if(game.active_entity[i+actIndex].isDailyReward()){
						Debug.infoMsg(" OBJECT WILL UNLOCK WITH DAILY REWARD ");
					}
					else{
						// Alert 68 is chosen when any unlock price is set; with neither cash nor
						// coin price, alert 69 is shown.
						if(game.active_entity[i+actIndex].getUnlock_Cash()!=0||
								game.active_entity[i+actIndex].getUnlock_Coins()!=0){
							game.alert.setAlertType(68);
							itemPadding=0;
						}
						else{
							game.alert.setAlertType(69);
							itemPadding=0;
						}
					}
					setCropObject(null);
					return alertHandled;						
				}
				if(game.alert.getItemIndex()!=-1){
					// If the purchase fails, the handler returns early and leaves the dialog, the
					// item index and cropObj unchanged.
					boolean result=game.gScoreManager.updateScoreOnPurchase(game.active_entity[game.alert.getItemIndex()]);
					if(!result)
						return alertHandled;
					itemPadding=0;
					// cropObj must have been set through setCropObject before this tap, because it
					// receives the entity index and is handed to gObjManager before being cleared.
					cropObj.setEntityItemIndex(game.alert.getItemIndex());
					game.alert.setItemIndex(-1);
					cropObj.setPrevCropEntityIdx(cropObj.getEntityItemIndex());
					game.gObjManager.setState(cropObj,(byte)-1);
					setCropObject(null);
					game.alert.setAlertType(-1);
					// The level-up check runs after the dialog is closed, so doLevelUp happens on
					// the main screen.
					if(game.gScoreManager.isLevelUp()){
						game.gScoreManager.doLevelUp();
					}
				}
				return alertHandled;
			}
		}
		return false;
	}	

	/**
	 * Handles drags in the band from the left column's left edge to the right column's right edge.
	 * It returns false when the content fits, so the drag is not consumed.
	 */
	public boolean updateScroll(GameTouchEvent present_event, GameTouchEvent prev_event) {
		boolean touchHandled;
		int touchX=present_event.getX();
		int touchY=present_event.getY();
		if( (touchX>alertX+leftRect.x)&&(touchX<alertX+leftRect.x+rightRect.x+rightRect.width)&&
				(touchY>alertY+leftRect.y)&&(touchY<alertY+leftRect.y+leftRect.height)){
			int itemCount=miniMarketItemTouchRegion.length;
			// Content height is ceil(count / 2) rows of cell height. For example, 7 items with
			// 100-pixel cells give 4 rows and 400 pixels; against a 250-pixel view, dif is 150.
			int rows=(int)Math.ceil(itemCount/2f);
			int rowHeight=miniMarket.getDecoder().getFrameHeight(3);
			int scrollHeight=rows*rowHeight;
			double dif=scrollHeight-leftRect.height;
			if(dif<=0){
				touchHandled=false;
				return touchHandled;
			}	
			// Each drag moves the offset by twice the finger delta, then clamps it to [-dif, 0]. A
			// 40-pixel upward drag gives -80, and the offset never goes below -150 in the example
			// above.
			itemPadding+=(present_event.getY()-prev_event.getY())*2;
			if(itemPadding>=0)
				itemPadding=0;
			if(itemPadding<-dif)
				itemPadding=-dif;
			updateTouchRegions();
			touchHandled=true;
		}	
		else{
			touchHandled=false;
		}
		return touchHandled;
	}

	/**
	 * Recomputes only each region's y, using the same row stepping as the render loops; x and size
	 * are kept. Every region must already exist, that is, the grid must have been drawn since the
	 * array was created.
	 */
	public void updateTouchRegions(){
		int storeItemY=(int) (alertY+leftRect.y+itemPadding);
		for(int i=0;i<miniMarketItemTouchRegion.length;i++){
			if(i%2==0){
				if(i>0)
					storeItemY+=miniMarket.getDecoder().getFrameHeight(3);
			}
			miniMarketItemTouchRegion[i].setY(storeItemY);
		}
	}

	private void setScissor(){
		// GL scissor coordinates start at the bottom-left, so the box's y is the screen height
		// minus the scroll area's bottom edge. For example, a 480 screen, alertY 40, leftRect.y 60
		// and height 300 give a bottom of 400 and a scissor y of 80.
		int scsrHeight=alertY+leftRect.y+leftRect.height;
		Gdx.gl.glScissor(alertX,Gdx.graphics.getHeight()-
				scsrHeight,Gdx.graphics.getWidth(),leftRect.height);
	}

	//mutators

	public void setCropIndex(int cropIndex){
		this.cropIndex=cropIndex;
	}

	public int getCropIndex(){
		return cropIndex;
	}


	/**
	 * updateCropsInput reads this object on a successful crop purchase and sets it to null
	 * afterward and on locked taps.
	 */
	public void setCropObject(GameObject obj){
		this.cropObj=obj;
	}

	public GameObject getCropObject(){
		return cropObj;
	}

	public void setSelectionType(byte type){
		this.selectionType=type;
	}

	public byte getSelectionType(){
		return selectionType;
	}

	public void setPurchaseType(byte purchaseType){
		// Two passes: the first counts the matches so indexes is sized exactly, and the second
		// fills it in active_purchase order. Both passes use the same conditions; if they
		// differed, the fill would overrun or leave trailing zeros. A fresh region array of nulls
		// makes the next render rebuild the regions, and the scroll offset restarts at 0.
		itemPadding=0;
		int itemCount=0;
		for(int i=0;i<game.active_purchase.length;i++){
			Purchases p=game.active_purchase[i];			
			// For type 4, entries with param type -1 are included only when the offer wall is
			// allowed at the current level.
			if(purchaseType==4&&p.getParamType()==-1)
			{
				if(MasterValues.showOfferWall(game.gScoreManager.getCurrentLevel()))
				itemCount++;
			}
			if(p.getParamType()==purchaseType)
				itemCount++;
		}

		indexes=new int[itemCount];
		miniMarketItemTouchRegion=new Rectangle[indexes.length];
		itemCount=0;
		for(int i=0;i<game.active_purchase.length;i++){
			Purchases p=game.active_purchase[i];
			
			if(purchaseType==4&&p.getParamType()==-1)
			{
				if(MasterValues.showOfferWall(game.gScoreManager.getCurrentLevel()))
				{
				indexes[itemCount]=i;
				itemCount++;
				}
			}
			
			if(p.getParamType()==purchaseType){
				indexes[itemCount]=i;
				itemCount++;
			}
		}
	}

	/**
	 * With the array set to null, the next renderCrops call sizes a new one from the entity range.
	 */
	public void clearMiniMarketTouchRegions(){
		if(miniMarketItemTouchRegion!=null)
			miniMarketItemTouchRegion=null;
	}

	public byte[] getItemIndexes(){
		return itemIndexes;
	}

	/**
	 * Set by the energy and coin taps, either to the bought quantity or to "Full".
	 */
	public String getPurchageText() {
		return purchageText;
	}

	public void setPurchageText(String enegyText) {
		this.purchageText = enegyText;
	}
}
