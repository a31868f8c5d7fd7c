/*
 * Keeps the player's economy (XP, level, energy, coins, cash, goods and population) in one
 * GameScore and applies each game action to it. Most action methods first test balances with the
 * affordability helpers and then change them. When the player is short, they instead fill the
 * shared game.alert with a required amount and an alert type, and the boolean ones return false.
 * Costs are treated as signed amounts added to balances, so each check compares balance plus value
 * against zero. While SocialGame.isGameRestoring is set, most methods return early without
 * charging. The generate* methods are called separately and queue floating HUD effects with
 * game.ui; apart from collect bookkeeping they leave the score alone.
 */
package com.quavevia.fairytale;

import android.graphics.Point;
import android.graphics.PointF;

import com.quavevia.fairytale.interfaces.IDailyReward;
import com.quavevia.fairytale.interfaces.IGameAlert;
import com.quavevia.fairytale.interfaces.IGameUI;
import com.quavevia.fairytale.objects.Collectables;
import com.quavevia.fairytale.objects.Effects;
import com.quavevia.fairytale.objects.EntityObject;
import com.quavevia.fairytale.objects.GameScore;
import com.quavevia.fairytale.objects.GameSettings;
import com.quavevia.fairytale.objects.Level;
import com.quavevia.util.anim.XCubeSprite;

import java.util.Random;

public class ScoreManager {
	
	/**
	 * Owning game, reached for audio, alert, ui, map, camera, the entity table, level data,
	 * settings and network, so those must exist before any action or effect method runs.
	 */
	private SocialGame game = null;
	/**
	 * The single live score; every balance change in this class goes through it, and getScore
	 * hands out this same instance.
	 */
	private GameScore orignalScore = null;
	
	
	/**
	 * Count of placed objects with group code "oc2", raised on purchase (also during restore) and
	 * lowered on resale; it is the denominator of getHappiness.
	 */
	private double totalBusiness = 0;
	/**
	 * Active part of those objects, changed by the increment/decrement methods and by resale; a
	 * double because resale of a state-4 object removes only half a unit.
	 */
	private double activeBusiness = 0;

	/**
	 * The score holds whatever a new GameScore starts with until updateScoreForInitialLaunch,
	 * updateDefaultScore or restoreScore fills it.
	 */
	public ScoreManager(SocialGame cGame) {
		game = cGame;
		orignalScore = new GameScore();
	}
	
	/**
	 * val is a signed change, so a cost is negative: energy 5 with cost -3 gives 2 >= 0 and
	 * passes, cost -6 gives -1 and fails. A zero cost always passes.
	 */
	private boolean isEnergyEnough(int val){
		if((orignalScore.getCurrentEnergy() + val >= 0))
			return true;
		return false;
	}
	
	/**
	 * Same balance-plus-change test for cash; the coins and goods helpers below follow it too.
	 */
	private boolean isCashEnough(int val){
		if((orignalScore.getCash() + val >= 0))
			return true;
		return false;
	}
	
	private boolean isCoinsEnough(int val){
		if((orignalScore.getCoins() + val >= 0))
			return true;
		return false;
	}
	
	private boolean isGoodsEnough(int val){
		if((orignalScore.getGoods() + val >= 0))
			return true;
		return false;
	}
	
	/**
	 * Checks that removing the object leaves max population at or above current population: max
	 * 20, addPopulation 5, current 16 gives 15 >= 16, false, so resale is refused.
	 */
	private boolean isMaxPopulationBalanced(EntityObject entityObj){
		if((orignalScore.getMaxPopulation() - entityObj.getAddPopulation() >= orignalScore.getCurrentPopulation()))
			return true;
		return false;
	}
	
	/**
	 * Full once current energy has reached or passed target; scoreUpdateOnReward uses it to skip
	 * energy rewards entirely.
	 */
	public boolean isEnergyFull(){
		if ((orignalScore.getTargetEnergy() - orignalScore.getCurrentEnergy() <= 0))
			return true;
		return false;
	}
	
	/**
	 * True once current XP reaches target; updateRewardOnCompletedQuest calls doLevelUp only after
	 * this test, one level per call.
	 */
	public boolean isLevelUp(){
		if(orignalScore.getCurrentXp() >= orignalScore.getTargetXp()){
			return true;
		}
		return false;
	}
	
	/**
	 * Checks that adding the object's population stays within max: current 8, max 10, population 3
	 * gives 11 > 10, so false.
	 */
	public boolean isCurrentPopulationBalanced(EntityObject entityObj){
		if(entityObj.getPopulation() + orignalScore.getCurrentPopulation() <= orignalScore.getMaxPopulation())
			return true;
		return false;
	}
	
	/**
	 * Adds val plus a percentage bonus rounded up: val 25 at 10 percent gives 2.5, rounded to 3,
	 * so 28 is credited. Every cost path passes percent 0, so the bonus is 0 and val goes through
	 * unchanged.
	 */
	private void updateCash(int val, int percentIncrement){
		int increaseInPercentage = (int)Math.ceil(((float)percentIncrement * val)/100);
		orignalScore.updateCash( val + increaseInPercentage );
	}
	
	/**
	 * Same rounded-up bonus rule as updateCash, applied to coins; only collect income passes a
	 * non-zero percent.
	 */
	private void updateCoins(int val, int percentIncrement){
		int increaseInPercentage = (int)Math.ceil(((float)percentIncrement * val)/100);
		orignalScore.updateCoins( val + increaseInPercentage );
	}
	
	/**
	 * Plain pass-throughs: goods, energy, population and XP never receive a percentage bonus.
	 */
	private void updateGoods(int val){
		orignalScore.updateGoods( val );
	}
	
	private void updateCurrentEnergy(int val){
		orignalScore.updateCurrentEnergy( val );
	}
	
	private void updateCurrentPopulation(int val){
		orignalScore.updateCurrentPopulation(val);
	}
	
	private void updateMaxPopulation(int val){
		orignalScore.updateMaxPopulation(val);
	}
	
	private void updateCurrentXp(int val){
		orignalScore.updateCurrentXp( val );
	}
	
	public int getCurrentLevel(){
		return orignalScore.getLevel();
	}
	
	public int getCurrentPopulation(){
		return orignalScore.getCurrentPopulation();
	}
	
	public int getMaxPopulation(){
		return orignalScore.getMaxPopulation();
	}
	
	public int getCurrentEnergyTime(){
		return orignalScore.getEnergyTime();
	}
	
	public int getTargetXp(){
		return orignalScore.getTargetXp();
	}
	
	public int getCurrentXp(){
		return orignalScore.getCurrentXp();
	}
	
	public int getCurrentEnergy(){
		return orignalScore.getCurrentEnergy();
	}
	
	public int getTargetEnergy(){
		return orignalScore.getTargetEnergy();
	}
	
	public int getCoins(){
		return orignalScore.getCoins();
	}
	
	public int getCash(){
		return orignalScore.getCash();
	}
	
	public int getGoods() {
		return orignalScore.getGoods();
	}
	
	// Game Logic methods
	
	public boolean updateScoreOnPurchase(EntityObject entityObj){
		// Returns true when the purchase may proceed and has been charged.
		boolean ignoreCost = false;
		// During restore nothing is charged, but "oc2" objects are still counted into
		// totalBusiness.
		if(SocialGame.isGameRestoring){
			if(entityObj.getGroupCode().equalsIgnoreCase("oc2"))
				totalBusiness += 1;
			ignoreCost = true;
		}else{
			// Energy is tested first, so a player short on both energy and money sees only the
			// energy alert. Energy is deducted only together with a successful money charge.
			if(isEnergyEnough(entityObj.getCost_Energy())){
				if(entityObj.isCostOnCash()){
					int costCash = entityObj.getCost_Cash();
					if(isCashEnough(costCash)){
						// Charge, energy, population and capacity changes run as one block after
						// the money test, so a failed test leaves every balance untouched.
						updateCash(costCash, 0);
						updateCurrentEnergy(entityObj.getCost_Energy());
						updateCurrentPopulation(entityObj.getPopulation());
						updateMaxPopulation(entityObj.getAddPopulation());
						// "oc8" objects never raise the instance count; they play sound 14
						// instead.
						if(!entityObj.getGroupCode().equalsIgnoreCase("oc8"))
							entityObj.incrementInstanceCount(getCurrentLevel());
						if(entityObj.getGroupCode().equalsIgnoreCase("oc8"))
							game.audio.playEffect(14);
						
						// XP is granted at once only for objects with no construction time; for
						// others, updateScoreOnConstuct later adds the same getCost_Point.
						if(entityObj.getTime_Construction() <= 0)
							updateCurrentXp(entityObj.getCost_Point());
						if(entityObj.getGroupCode().equalsIgnoreCase("oc2"))
							totalBusiness += 1;
						ignoreCost = true;
					}else{
						// Required amount is balance plus cost, i.e. minus the shortfall: cash 10
						// with cost -30 passes -20.
						game.alert.setRequiredAmount(orignalScore.getCash() + entityObj.getCost_Cash());
						game.alert.setAlertType(IGameAlert.ALERT_INSUFICIENT_CASH);
					}
				}else{
					// Coin branch repeats the cash branch step for step, priced by getCost_Coins.
					int costCoin = entityObj.getCost_Coins();
					if(isCoinsEnough(costCoin)){
						updateCoins(costCoin, 0);
						updateCurrentEnergy(entityObj.getCost_Energy());
						updateCurrentPopulation(entityObj.getPopulation());
						updateMaxPopulation(entityObj.getAddPopulation());
						if(!entityObj.getGroupCode().equalsIgnoreCase("oc8"))
							entityObj.incrementInstanceCount(getCurrentLevel());
						if(entityObj.getGroupCode().equalsIgnoreCase("oc8"))
							game.audio.playEffect(14);
						
						if(entityObj.getTime_Construction() <= 0)
							updateCurrentXp(entityObj.getCost_Point());
						if(entityObj.getGroupCode().equalsIgnoreCase("oc2"))
							totalBusiness += 1;
						ignoreCost = true;
					}else{
						game.alert.setRequiredAmount(orignalScore.getCoins() + entityObj.getCost_Coins());
						game.alert.setAlertType(IGameAlert.ALERT_INSUFICIENT_COINS);
					}
				}
			}else{
				// Sound 3 accompanies every insufficient-energy alert in this class.
				game.audio.playEffect(3);
				game.alert.setRequiredAmount(orignalScore.getCurrentEnergy() + entityObj.getCost_Energy());
				game.alert.setAlertType(IGameAlert.ALERT_INSUFICIENT_ENERGY);
			}
		}
		return ignoreCost;
	}
	
	public boolean isScoreUpdateOnPurchase(EntityObject entityObj){
		// Read-only check: tests cash or coins only, not energy, and changes no balance, just the
		// alert on shortfall. A true result reserves nothing, so a later charge must test again.
		boolean ignoreCost = false;
		if(SocialGame.isGameRestoring){
			ignoreCost = true;
		}else {
				if(entityObj.isCostOnCash()){
					int costCash = entityObj.getCost_Cash();
					if(isCashEnough(costCash)){
						ignoreCost = true;
					}else{
						game.alert.setRequiredAmount(orignalScore.getCash() + entityObj.getCost_Cash());
						game.alert.setAlertType(IGameAlert.ALERT_INSUFICIENT_CASH);
					}
				}else{
					int costCoin = entityObj.getCost_Coins();
					if(isCoinsEnough(costCoin)){
						ignoreCost = true;
					}else{
						game.alert.setRequiredAmount(orignalScore.getCoins() + entityObj.getCost_Coins());
						game.alert.setAlertType(IGameAlert.ALERT_INSUFICIENT_COINS);
					}
				}
		}
		return ignoreCost;
	}
	
	public void updateScoreOnConstuct(EntityObject entityObj){
		// Skipped on restore. Adds the object's getCost_Point XP and plays sound 9; no level-up
		// test happens here.
		if( SocialGame.isGameRestoring ) return;
		
		game.audio.playEffect(9);
		updateCurrentXp(entityObj.getCost_Point());
	}
	
	public boolean isScoreUpdateOnResale(GameObject gObj){
		// Same checks and alerts as updateScoreOnResale, but changes no balance or count.
		boolean resale = false;
		if( SocialGame.isGameRestoring ){
			resale = true;
		} else {
			EntityObject resaleObj = null; 
			// Crops and farm plots are priced through the farm plot entity: if the object holds a
			// previous crop index (not -1) or is itself a farm plot, that entry replaces its own.
			if (gObj.getPrevCropEntityIdx() == -1 && 
					gObj.getEntityItemIndex() != GameObjectManager.farmPlotEntityIdx) {
				resaleObj = game.active_entity[ gObj.getEntityItemIndex() ];
			} else {
				resaleObj = game.active_entity[ GameObjectManager.farmPlotEntityIdx ];
			}
			
			// When isDecrementInstanceCount is false only a debug message is logged and the result
			// stays false.
			if (resaleObj.isDecrementInstanceCount()) {
				if (isMaxPopulationBalanced(resaleObj)) {
					resale = true;
				} else {
					game.audio.playEffect(6);
					game.alert.setAlertType(IGameAlert.ALERT_MAX_POPULATION_INBALANCE);
				}
			}else{
				Debug.infoMsg("THE OBJECT CAN'T BE DELETED AS the instance count is already 0");
			}
		}
		return resale;
		}
	
	public boolean updateScoreOnResale(GameObject gObj){
		// Performs the resale after the same checks as isScoreUpdateOnResale, reversing what
		// purchase added and paying the resale amounts.
		boolean resale = false;
		if( SocialGame.isGameRestoring ){
			resale = true;
		} else {
			EntityObject resaleObj = null; 
			if (gObj.getPrevCropEntityIdx() == -1 &&
					gObj.getEntityItemIndex() != GameObjectManager.farmPlotEntityIdx) {
				resaleObj = game.active_entity[ gObj.getEntityItemIndex() ];
			} else {
				resaleObj = game.active_entity[ GameObjectManager.farmPlotEntityIdx ];
			}
			
			if (resaleObj.isDecrementInstanceCount()) {
				if (isMaxPopulationBalanced(resaleObj)) {
					// "oc8" objects never raised the count on purchase, so they don't lower it
					// here.
					if(!resaleObj.getGroupCode().equalsIgnoreCase("oc8"))
						resaleObj.decrementInstanceCount();
					// isResaleOnCash picks the refund currency; the goods refund is applied either
					// way, and population and capacity are reduced by the amounts purchase added.
					if( resaleObj.isResaleOnCash() )
						updateCash(resaleObj.getResale_Cash(), 0);
					else
						updateCoins(resaleObj.getResale_Coins(), 0);
					
					updateGoods(resaleObj.getResale_Goods());
					updateCurrentPopulation(-resaleObj.getPopulation());
					updateMaxPopulation(-resaleObj.getAddPopulation());
					
					// For "oc2" objects the business totals shrink: states 7 and 3 take a full
					// active unit, state 4 half a unit, and other states none.
					if(resaleObj.getGroupCode().equalsIgnoreCase("oc2")){
						totalBusiness -= 1;
						if(gObj.getState() == 7 || gObj.getState() == 3){
							if(activeBusiness > 0)
								activeBusiness -= 1 ;
						} else if (gObj.getState() == 4){
							if(activeBusiness > 0)
								activeBusiness -= 0.5 ;
						}
					}
					resale = true;
				}else{
					game.audio.playEffect(6);
					game.alert.setAlertType(IGameAlert.ALERT_MAX_POPULATION_INBALANCE);
				}
			}else{
				Debug.infoMsg("THE OBJECT CAN'T BE DELETED AS the instance count is already 0");
			}
		}
		return resale;
	}
	
	public boolean updateScoreOnCollect(GameObject gObj){
		// Succeeds unless energy is short; during restore it returns true and changes nothing.
		boolean isCollect = true;
		
		EntityObject entity = game.active_entity[ gObj.getEntityItemIndex() ];
		
		if( SocialGame.isGameRestoring ) return isCollect;
		
		// Recurring income energy is a signed change: it is tested with isEnergyEnough and then
		// added as is.
		if( isEnergyEnough( entity.getRecurring_Income_Energy() ) ){
			
			// Only money income gets the object's percent bonus; goods, XP and energy are applied
			// as stored. Coins 40 at 25 percent credits 40 + 10 = 50.
			if( entity.isRecurringIncomeOnCash() )
				updateCash( entity.getRecurring_Income_Cash(), gObj.getPercentIncrement());
			else
				updateCoins( entity.getRecurring_Income_Coins(), gObj.getPercentIncrement());
			
			// Goods are credited only when the entity flags goods income.
			if( entity.isRecurringIncomeOnGoods() )
				updateGoods( entity.getRecurring_Income_Goods());
			
			updateCurrentXp( entity.getRecurring_Income_Xp());
			updateCurrentEnergy( entity.getRecurring_Income_Energy());
			
			// Sound depends on group code: "oc6" plays 11, "oc8" plays 13, every other group 10.
			if(entity.getGroupCode().equalsIgnoreCase("oc6"))
				game.audio.playEffect(11);
			else if(entity.getGroupCode().equalsIgnoreCase("oc8"))
				game.audio.playEffect(13);
			else
				game.audio.playEffect(10);

		}else{	
			game.audio.playEffect(3);
			// Required amount is current energy plus the signed energy change, negative by the
			// shortfall.
			game.alert.setRequiredAmount(orignalScore.getCurrentEnergy() + entity.getRecurring_Income_Energy());
			game.alert.setAlertType(IGameAlert.ALERT_INSUFICIENT_ENERGY);
			isCollect = false;
		}
		
		return isCollect;
	}
	
	public boolean updateScoreOnRestock(GameObject gObj){
		// Energy is only tested here; goods alone are deducted. During restore it returns true
		// without charging.
		boolean isRestocked = true;
		
		if( SocialGame.isGameRestoring ) return isRestocked;
		EntityObject entity = game.active_entity[ gObj.getEntityItemIndex() ];
			if( isEnergyEnough( entity.getRecurring_Cost_Energy() ) ){
				if( isGoodsEnough( entity.getRecurring_Cost_Goods())){
					updateGoods( entity.getRecurring_Cost_Goods() );
				}else{
					// Required amount is goods plus the signed cost, negative by the missing
					// goods.
					game.alert.setRequiredAmount(orignalScore.getGoods() + entity.getRecurring_Cost_Goods());
					game.alert.setAlertType(IGameAlert.ALERT_INSUFICIENT_GOODS);
					isRestocked = false;
				}
			}else{
				game.audio.playEffect(3);
				game.alert.setRequiredAmount(orignalScore.getCurrentEnergy() + entity.getRecurring_Cost_Energy());
				game.alert.setAlertType(IGameAlert.ALERT_INSUFICIENT_ENERGY);
				isRestocked = false;
			}
		return isRestocked;
	}
	
	public boolean updateScoreOnConstructSpeedUp(GameObject gObj){
		// The same price, getCheat_Construct, is used whether paid in cash or coins; isSpeedOnCash
		// picks which balance pays.
		boolean ignoreCost = false;
		
		if( SocialGame.isGameRestoring ){
			ignoreCost = true;
			return ignoreCost;
		}
		
		EntityObject entity = game.active_entity[ gObj.getEntityItemIndex() ];
			if( entity.isSpeedOnCash()){
				int cSpeedCost = entity.getCheat_Construct();
				if(isCashEnough(cSpeedCost)){
					updateCash(cSpeedCost, 0);
					ignoreCost = true;
				}else{
					// Alert shows cash plus cost, negative by the shortfall, matching the other
					// cash checks.
					game.alert.setRequiredAmount(orignalScore.getCash() + entity.getCheat_Construct());
					game.alert.setAlertType(IGameAlert.ALERT_INSUFICIENT_CASH);
				}
			}else{
				if(isCoinsEnough(entity.getCheat_Construct())){
					updateCoins(entity.getCheat_Construct(), 0);
					ignoreCost = true;
				}else{
					game.alert.setRequiredAmount(orignalScore.getCoins() + entity.getCheat_Construct());
					game.alert.setAlertType(IGameAlert.ALERT_INSUFICIENT_COINS);
				}
			}
			
		return ignoreCost;
	}
	
	public boolean updateScoreOnCollectionSpeedUp(GameObject gObj){
		// Like the construction speed-up, priced by getCheat_Collect instead.
		boolean ignoreCost = false;
		
		if( SocialGame.isGameRestoring ){
			ignoreCost = true;
			return ignoreCost;
		}
		
		EntityObject entity = game.active_entity[ gObj.getEntityItemIndex() ];
			if( entity.isSpeedOnCash()){
				int cSpeedCost = entity.getCheat_Collect();
				if( isCashEnough(cSpeedCost) ){
					updateCash(cSpeedCost, 0);
					ignoreCost = true;
				} else {
					game.alert.setRequiredAmount(orignalScore.getCash() + entity.getCheat_Collect());
					game.alert.setAlertType(IGameAlert.ALERT_INSUFICIENT_CASH);
				}
			} else {
				if( isCoinsEnough(entity.getCheat_Collect()) ) {
					updateCoins(entity.getCheat_Collect(), 0);
					ignoreCost = true;
				} else {
					game.alert.setRequiredAmount(orignalScore.getCoins() + entity.getCheat_Collect());
					game.alert.setAlertType(IGameAlert.ALERT_INSUFICIENT_COINS);
				}
			}
		return ignoreCost;
		}
	
	public boolean updateScoreOnRestore(GameObject gObj){
		// Revives a withered object for getWitheredCost, paid from cash or coins according to
		// isWitheredOnCash.
		boolean ignoreCost = false;
		
		if( SocialGame.isGameRestoring ){
			ignoreCost = true;
			return ignoreCost;
		}
		
		EntityObject entity = game.active_entity[ gObj.getEntityItemIndex() ];
		
			if( entity.isWitheredOnCash()){
					int witheredCost = entity.getWitheredCost();
				if( isCashEnough( witheredCost ) ){
					updateCash(witheredCost, 0);
					ignoreCost = true;
				} else {
					game.alert.setRequiredAmount(orignalScore.getCash() + entity.getWitheredCost());
					game.alert.setAlertType(IGameAlert.ALERT_INSUFICIENT_CASH);
				}
			} else {
				if (isCoinsEnough(entity.getWitheredCost())){
					updateCoins(entity.getWitheredCost(), 0);
					ignoreCost = true;
				} else {
					game.alert.setRequiredAmount(orignalScore.getCoins() + entity.getWitheredCost());
					game.alert.setAlertType(IGameAlert.ALERT_INSUFICIENT_COINS);
				}
			}
		
		return ignoreCost;
	}
	
	public void scoreUpdateOnShareAndEarn(int val){
		// Adds val to cash with no bonus and no restore check.
		updateCash( val, 0);
	}
	
	public boolean scoreUpdateOnObjectUnlock(EntityObject entity){
		// On success the entity is force-unlocked at the current level, read back through
		// game.gScoreManager; during restore it returns true with no charge.
		boolean state = false;
		
		if( SocialGame.isGameRestoring ) return true;
		if(entity.isUnlockOnCash()){
			int cost = entity.getUnlock_Cash();
			if(isCashEnough(cost)){
				updateCash(cost, 0);
				entity.updateOnForceUnlock(game.gScoreManager.getCurrentLevel());
				state = true;
			}else{
				game.alert.setRequiredAmount(orignalScore.getCash() + entity.getUnlock_Cash());
				game.alert.setAlertType(IGameAlert.ALERT_INSUFICIENT_CASH);
			}
		}else{
			if(isCoinsEnough(entity.getUnlock_Coins())){
				updateCoins(entity.getUnlock_Coins(), 0);
				entity.updateOnForceUnlock(game.gScoreManager.getCurrentLevel());
				state = true;
			}else{
				game.alert.setRequiredAmount(orignalScore.getCoins() + entity.getUnlock_Coins());
				game.alert.setAlertType(IGameAlert.ALERT_INSUFICIENT_COINS);
			}
		}
		return state;
	}
	
	public void scoreUpdateOnRedeem(String currencyType, String value){
		// Only "Bucks" (cash) and "Coins" match, case-sensitively; any other type is ignored.
		if( SocialGame.isGameRestoring ) return;
		
		if(currencyType.equals("Bucks")){
			// A non-numeric value makes Integer.parseInt throw NumberFormatException.
			int cashVal = Integer.parseInt(value);
			updateCash( cashVal, 0);
		}else if(currencyType.equals("Coins")){
			int coinVal = Integer.parseInt(value);
			updateCoins( coinVal, 0);
		}
	}
	
	public void scoreUpdateOnEnergy(int val){
		if( SocialGame.isGameRestoring ) return;
		
		// Adds energy directly, with no cap at target, unlike the energy reward.
		orignalScore.updateCurrentEnergy(val);
	}
	
	public boolean updateScoreOnIAPByCash(int val){
		// No restore check here: the charge applies even while restoring.
		boolean update = false;
		if(isCashEnough(val)){
			updateCash(val, 0);
			update = true;
		}else{
			game.alert.setRequiredAmount(orignalScore.getCash() + val);
			game.alert.setAlertType(IGameAlert.ALERT_INSUFICIENT_CASH);
		}
		
		return update;
	}
	
	public void scoreUpdateOnReward(int costType, int costValue){
		// Cost types follow the key order of getScoreValue: 0 XP, 1 energy, 2 goods, 3 coins, 4
		// cash; any other type is ignored.
		if( SocialGame.isGameRestoring ) return;
		 
		switch (costType) {
		case 0:
			updateCurrentXp(costValue);
			break;
		case 1:
			if(!isEnergyFull()){
				// Energy reward is capped to the room left: target 30, current 25, reward 10 adds
				// only 5.
				int energyDifference = orignalScore.getTargetEnergy() - orignalScore.getCurrentEnergy();
				updateCurrentEnergy( (costValue > energyDifference ?energyDifference : costValue) );
			}
			break;
		case 2:
			updateGoods(costValue);
			break;
		case 3:
			updateCoins(costValue, 0);
			break;
		case 4:
			updateCash(costValue, 0);
			break;
		
		}
		
	}
	
	public void scoreUpdateOnDailyReward(int day){
		// Day 5 pays no currency but raises the max instance count of the daily reward entity.
		// Days below 4 pay REWARDS[day] in coins; day 4 and any other day pay cash, so day must
		// index inside REWARDS.
		if( SocialGame.isGameRestoring ) return;
		 
		if(day == 5){
			game.active_entity[game.alert.getDailyReward().getDailyRewardEntityItemIdx()].IncrementDailyRewardMaxInstanceCount();
		}else if(day < 4){
			updateCoins(IDailyReward.REWARDS[day], 0);
		}else{
			updateCash(IDailyReward.REWARDS[day], 0);
		}
	}
	
	/**
	 * Position idx is mapped to a cost type through IGameUI.COST_ARRAY_VALUE, and the stored byte
	 * is the amount; zero entries are skipped. The array must not be longer than COST_ARRAY_VALUE.
	 */
	public void scoreUpdateOnTradeIn(byte[] costTypeArray){
		if( SocialGame.isGameRestoring ) return;
		for(int idx = 0; idx < costTypeArray.length;idx++){
			if(costTypeArray[idx] != 0)
				scoreUpdateOnReward(IGameUI.COST_ARRAY_VALUE[idx], costTypeArray[idx]);
		}
	}
	
	/**
	 * Same mapping with int amounts; there is no restore check here, but scoreUpdateOnReward
	 * returns early during restore, so nothing is credited then.
	 */
	public void scoreUpdateOnQuestComplete(int[] costTypeArray){
		for(int idx = 0; idx < costTypeArray.length;idx++){
			if(costTypeArray[idx] != 0)
				scoreUpdateOnReward(IGameUI.COST_ARRAY_VALUE[idx], costTypeArray[idx]);
		}
	}
	
	/**
	 * Same loop, used by doLevelUp for the reward array of the level being finished.
	 */
	public void updateRewardOnLevelComplete(int[] costTypeArray){
		for(int idx = 0; idx < costTypeArray.length;idx++){
			if(costTypeArray[idx] != 0)
				scoreUpdateOnReward(IGameUI.COST_ARRAY_VALUE[idx], costTypeArray[idx]);
		}
	}
	
	/**
	 * Raises the player exactly one level. levelData must hold the finished level at index 0 plus
	 * at least two more entries. The finished level's reward is applied before surplus XP is
	 * computed, so XP from that reward counts toward the surplus.
	 */
	public void doLevelUp() {
		if( SocialGame.isGameRestoring ) return;
		
		// At level 1 an open, selected "e46" quest is marked complete and removed from the visible
		// list, and its texture is disposed. A player who never opened a quest has none selected.
		if(game.gScoreManager.getCurrentLevel() == 1 && game.alert.getSelectedQuest() != null &&
			game.alert.getSelectedQuest().getCode().equals("e46") &&
			!game.alert.getSelectedQuest().isQuestCompleted()){
			game.completed_quest.add( game.alert.getSelectedQuest().getCode() );
			game.alert.getSelectedQuest().getQuestSprites().getTexture().dispose();
			game.ui.getVisibleQuest().remove(game.alert.getSelectedQuest());
		}
		
		//update reward
		//Get the first one in the list as it must be the current level at the time level up happens
		updateRewardOnLevelComplete(game.levelData.get(0).getReward());
		//Remove the first element which present the current level that is just completed
		game.levelData.remove(0);
		//new level up, so minus the extra point from new target xp
		int diffValue = game.gScoreManager.getCurrentXp() - game.gScoreManager.getTargetXp();
		
		//index 0 is now the new current level and index 1 the next one
		Level currentLevel = game.levelData.get(0);
		// Throws if fewer than two levels remain after the removal.
		Level nextLevel = game.levelData.get(1);
		
		// New score: the new level's id, surplus XP as current XP, the next level's points as
		// target XP, and the energy slot passed as both current and target energy. XP 125 after
		// rewards against target 100 starts the new level at 25.
		scoreUpdateOnLevelUp(currentLevel.getLevelId(), diffValue, nextLevel.getPoints(), currentLevel.getEnergySlot(),
				currentLevel.getEnergySlot(), currentLevel.getEnergyTime());
		
		// Each entity refreshes its cost and level indexes for the new level; those whose unlock
		// level equals it are queued by index in game.unlockIndex.
		for (int cnt = 0; cnt < game.active_entity.length; cnt++) {
			game.active_entity[cnt].
					updateObjectCostIndexOnLevelUp(currentLevel.getLevelId());
			game.active_entity[cnt].
					updateObjectLevelIndexOnLevelUp(currentLevel.getLevelId());
			
			if(game.active_entity[cnt].getUnlockLevel() == getCurrentLevel()){
					game.unlockIndex.add(cnt);
			}
		}
		// Visible quests are refreshed only after the new level and entity indexes are in place.
		game.ui.updateVisibleQuests();
		
		GameAlert.alertLevelUp = true;
		
		// Reaching level 2 shows the town name prompt, sets tutorial step 19 and sets up the daily
		// reward.
		if(getCurrentLevel() == 2){
			game.nativeUi.showTownNameAlert();
			game.gSettings.setTutorialStep(19);
			game.alert.initiateDailyReward();
		}
			
		// The session is uploaded on each level-up; a first-launch player past level 3 gets the
		// force-restart flag.
		game.gNetwork.uploadSessionInGame(false);
		if(game.gSettings.isFirstLaunch() && game.gScoreManager.getCurrentLevel() > 3)
			GameAlert.alertForceRestart = true;
	}
	
	/**
	 * Restore-guarded wrapper used by doLevelUp; updateScoreForInitialLaunch makes the same call
	 * without the guard.
	 */
	private void scoreUpdateOnLevelUp(int levlId, int currentXp,
			int targetXp, int currEnergy, int targetEnergy, int energyTime){
		if( SocialGame.isGameRestoring ) return;
		
		orignalScore.initializeScore(levlId, currentXp, 
				targetXp, currEnergy, targetEnergy, energyTime);
	}
	
	/**
	 * Unguarded: sets level, XP and energy fields even during restore.
	 */
	public void updateScoreForInitialLaunch(int levlId, int currentXp,
		int targetXp, int currEnergy, int targetEnergy, int energyTime){
		orignalScore.initializeScore(levlId, currentXp, 
				targetXp, currEnergy, targetEnergy, energyTime);
	}
	
	/**
	 * Sets all eleven fields in one GameScore call, with no restore guard.
	 */
	public void updateDefaultScore(int level, int currentXp, int targetXp, int coins, int currentEnergy,
		int targetEnergy, int goods, int cash, int currentPopulation, int maxPopulation, int energyTime ) {
		
		orignalScore.updateDefaultScore(level, currentXp, targetXp, coins, currentEnergy,
				targetEnergy, goods, cash, currentPopulation, maxPopulation, energyTime);		
	}
	
	/**
	 * Pays each completed quest's rewards, records its code, and tests for a level-up after every
	 * quest, so later quests' XP counts toward the next level. Each test raises at most one level.
	 * The list is cleared once all are processed.
	 */
	public void updateRewardOnCompletedQuest(){
		if(game.alert.completedQuestList.size()>0){
			for(int questCount = 0; questCount < game.alert.completedQuestList.size(); questCount++){
				scoreUpdateOnQuestComplete(game.alert.completedQuestList.get(questCount).getRewards());
				game.completed_quest.add(game.alert.completedQuestList.get(questCount).getCode());
				if(isLevelUp()){
					doLevelUp();
				}
			}
			game.alert.completedQuestList.clear();
		}
	}
	
	/**
	 * Writes the saved values one field at a time through GameScore's update methods, with no
	 * restore guard; totalBusiness and activeBusiness are left unchanged.
	 */
	public void restoreScore(int levelId, int currentXp, int targetXp,
			int coins, int currentEnergy, int targetEnergy, int goods,
			int cash, int currentPopulation, int maxPopulation, int energyTime){
		orignalScore.updateLevel(levelId);
		orignalScore.updateCurrentXp(currentXp);
		orignalScore.updateTargetXp(targetXp);
		orignalScore.updateCoins(coins);
		orignalScore.updateCurrentEnergy(currentEnergy);
		orignalScore.updateTargetEnergy(targetEnergy);
		orignalScore.updateGoods(goods);
		orignalScore.updateCash(cash);
		orignalScore.updateCurrentPopulation(currentPopulation);
		orignalScore.updateMaxPopulation(maxPopulation);
		orignalScore.updateEnergyTime(energyTime);
	}
	
	/**
	 * Expansion charge in cash, with no restore check.
	 */
	public boolean scoreUpdateOnExpansionByCash(int val){
		boolean update = false;
		if(isCashEnough(val)){
			updateCash(val, 0);
			update = true;
		}else{
			game.alert.setRequiredAmount(orignalScore.getCash() + val);
			game.alert.setAlertType(IGameAlert.ALERT_INSUFICIENT_CASH);
		}
		
		return update;
	}
	
	/**
	 * Coin counterpart of the expansion charge, with the same rules.
	 */
	public boolean scoreUpdateOnExapansionByCoins(int val){
		boolean update = false;
		if(isCoinsEnough(val)){
			updateCoins(val,0);
			update = true;
		}else{
			game.alert.setRequiredAmount(orignalScore.getCoins() + val);
			game.alert.setAlertType(IGameAlert.ALERT_INSUFICIENT_COINS);
		}
		
		return update;
	}
	
	// generate effects
	
	public void generateEffectOnPurchase(GameObject gobj){
		// For each non-zero cost, queues a flying icon from the HUD counter to the object and a
		// floating amount label. The HUD point index matches that currency's key in getScoreValue:
		// 4 cash, 3 coins, 1 energy.
		if( SocialGame.isGameRestoring ) return;
		
		int xPos = 0;
		int yPos = 0;
		EntityObject entity = game.active_entity[ gobj.getEntityItemIndex() ];
		
		if(entity.isCostOnCash()){
			if(Math.abs(entity.getCost_Cash()) > 0){
				PointF srcPoint = new PointF(game.ui.getDestinationPont(4).x,
						game.ui.getDestinationPont(4).y);
				
				// Money effects anchor at the sprite's right edge and energy at its left edge,
				// both at half height.
				xPos = gobj.getDrawX() + entity.getSpriteWidth();
				yPos = gobj.getDrawY() + (entity.getSpriteHeight()/2);
				// Map position is converted to screen coordinates, then divided by camera zoom to
				// place the effect.
				Point screenCoords = game.map.getScreenCoords(xPos, yPos);
				
				PointF desPoint = new PointF(screenCoords.x/game.camera.getZoom(),screenCoords.y/game.camera.getZoom());
				Effects effect = new Effects(gobj, (byte)2, (byte)13 ,
						(byte)4, entity.getCost_Cash(),srcPoint, desPoint);
				game.ui.addEffect(effect);
				
				PointF textPosition = new PointF(screenCoords.x/game.camera.getZoom(),screenCoords.y/game.camera.getZoom());
				// The label's end time is 1000 past the current time, as with every text effect in
				// this class.
				Effects textEffect = new Effects(textPosition, (byte)1, (byte)4,
						entity.getCost_Cash(),entity.getCost_Cash()+"Cash", GameSettings.getCurrentTimeMillis()+ 1000L);
				game.ui.addEffect(textEffect);
			}
		}else{
			if(Math.abs(entity.getCost_Coins()) > 0){
				PointF srcPoint = new PointF(game.ui.getDestinationPont(3).x,
						game.ui.getDestinationPont(3).y);
				
				xPos = gobj.getDrawX() + entity.getSpriteWidth();
				yPos = gobj.getDrawY() + (entity.getSpriteHeight()/2);
				Point screenCoords = game.map.getScreenCoords(xPos, yPos);
				
				PointF desPoint = new PointF(screenCoords.x/game.camera.getZoom(),screenCoords.y/game.camera.getZoom());
				Effects effect = new Effects(gobj, (byte)2, (byte)12 ,
						(byte)3, entity.getCost_Coins(),srcPoint, desPoint);
				game.ui.addEffect(effect);
				
				Effects textEffect = new Effects(desPoint, (byte)1, (byte)3,
						entity.getCost_Coins(),entity.getCost_Coins()+"Coins", GameSettings.getCurrentTimeMillis()+1000L);
				game.ui.addEffect(textEffect);
			}
		}
		
		if(Math.abs(entity.getCost_Energy()) > 0){
			PointF srcPoint = new PointF(game.ui.getDestinationPont(1).x,
					game.ui.getDestinationPont(1).y);
			
			xPos = gobj.getDrawX();
			yPos = gobj.getDrawY() + (entity.getSpriteHeight()/2);
			Point screenCoords = game.map.getScreenCoords(xPos, yPos);
			
			PointF desPoint = new PointF(screenCoords.x/game.camera.getZoom(),screenCoords.y/game.camera.getZoom());
			Effects effect = new Effects(gobj, (byte)2, (byte)10,
					(byte)1, entity.getCost_Energy(),srcPoint, desPoint);
			game.ui.addEffect(effect);
			
			Effects textEffect = new Effects(desPoint, (byte)1, (byte)1,
					entity.getCost_Energy(),entity.getCost_Energy()+"Energy", GameSettings.getCurrentTimeMillis()+1000L);
			game.ui.addEffect(textEffect);
		}
	}
	
	/**
	 * Shows a "+N XP" float only for positive construction XP, the amount updateScoreOnConstuct
	 * adds.
	 */
	public void generateEffectsOnConstruction(GameObject gObj){
		if( SocialGame.isGameRestoring ) return;
		
		EntityObject entity = game.active_entity[ gObj.getEntityItemIndex() ];
		
		if(entity.getCost_Point() > 0){
			Effects effect = new Effects(gObj, (byte)0, (byte)9,
					(byte)0, entity.getCost_Point(), "+"+
					entity.getCost_Point()+"XP", (byte)0);
			game.ui.addEffect(effect);
		}
	}

	public void generateEffectsOnCollect(GameObject gobj){
		
		// Besides effects, this updates the entity's collection count and collectables, so those
		// counters change only when it runs, and not during restore.
		if( SocialGame.isGameRestoring ) return;
		
		int xPos = 0;
		int yPos = 0;
		
		EntityObject entity = game.active_entity[ gobj.getEntityItemIndex() ];
		
		if(entity.isRecurringIncomeOnCash()){
			if(entity.getRecurring_Income_Cash() > 0){
				
				// Same rounded-up bonus as updateCash, recomputed so the label matches the cash
				// credited: income 25 at 10 percent shows +28.
				int increaseInPercentage = (int)Math.ceil((((float)gobj.getPercentIncrement()*entity.getRecurring_Income_Cash())/100));
				int incomeCash = entity.getRecurring_Income_Cash() + increaseInPercentage;
				
				Effects effect = new Effects(gobj, (byte)0, (byte)13 ,
						(byte)4, incomeCash, "+" +
						incomeCash + "Cash", (byte)1);
				game.ui.addEffect(effect);
			}
			if(entity.getRecurring_Income_Goods() > 0){
				// Goods income shows the object's own icon rather than a currency icon, frame 3 by
				// default.
				XCubeSprite objectIconRef = game.active_entity[ gobj.getEntityItemIndex() ].getObjectIcon();
				byte tempFrame = 3;
				
				// crops use a different frame of the object icon
				if(gobj.getPrevCropEntityIdx() != -1 || gobj.getEntityItemIndex() == GameObjectManager.farmPlotEntityIdx){
					tempFrame = 7;
				}
				
				Effects effect = new Effects(gobj, (byte)0, objectIconRef, tempFrame,
						(byte)2, entity.getRecurring_Income_Goods(),
						"+" +
						entity.getRecurring_Income_Goods() + "Goods", (byte)1);
				game.ui.addEffect(effect);
			}
			if(Math.abs(entity.getRecurring_Income_Energy()) > 0){
				PointF srcPoint = new PointF(game.ui.getDestinationPont(1).x,
						game.ui.getDestinationPont(1).y);
				
				// In this branch the energy effect uses the object's draw coordinates directly,
				// with no map-to-screen conversion.
				PointF desPoint = new PointF(gobj.getDrawX(),gobj.getDrawY());
				Effects effect = new Effects(gobj, (byte)2, (byte)10 ,
						(byte)1, entity.getRecurring_Income_Energy(), srcPoint, desPoint);
				game.ui.addEffect(effect);
				
				PointF textPosition = new PointF(gobj.getDrawX()+entity.getSpriteWidth()/2,gobj.getDrawY());
				Effects textEffect = new Effects(textPosition, (byte)1, (byte)1,
						entity.getRecurring_Income_Energy(),entity.getRecurring_Income_Energy()+"Energy", GameSettings.getCurrentTimeMillis()+ 1000L);
				game.ui.addEffect(textEffect);
			}
			if(entity.getRecurring_Income_Xp() > 0){
				Effects effect = new Effects(gobj, (byte)0, (byte)9,
						(byte)0, entity.getRecurring_Income_Xp(), "+"+
						entity.getRecurring_Income_Xp()+"XP", (byte)0);
				game.ui.addEffect(effect);
			}
			// Each collect bumps the entity's collection count. If it has collectables, one of
			// five item types (0 to 4) is picked at random, counted, animated and handed to the
			// UI.
			entity.incrementCollectionCount();
			Collectables collectableR = entity.getCollectables();
			if(collectableR != null){
				Random randomGen = new Random();
				byte collectableType = (byte)randomGen.nextInt(5);
				Effects effect = new Effects(gobj, (byte)3, collectableR, 
						(byte)2, collectableType , (byte)1);
				collectableR.incrementCollectionItemCount(collectableType);
				game.ui.addEffect(effect);
				game.ui.setCollectable(collectableR);
			}
		}else{
			if(entity.getRecurring_Income_Coins() > 0){
				
				// Coin income is shown with the same rounded-up bonus that updateCoins credits.
				int increaseInPercentage = (int)Math.ceil((((float)gobj.getPercentIncrement()*entity.getRecurring_Income_Coins())/100));
				int incomeCoins = entity.getRecurring_Income_Coins() + increaseInPercentage;
				
				Effects effect = new Effects(gobj, (byte)0, (byte)3 ,
						(byte)3, incomeCoins, "+"+incomeCoins+
						"Coins", (byte)1);
				game.ui.addEffect(effect);
			}
			if(entity.getRecurring_Income_Goods() > 0){
				XCubeSprite objectIconRef = game.active_entity[ gobj.getEntityItemIndex() ].getObjectIcon();
				byte tempFrame = 3;
				
				// crops use a different frame of the object icon
				if(gobj.getPrevCropEntityIdx() != -1 || gobj.getEntityItemIndex() == GameObjectManager.farmPlotEntityIdx){
					tempFrame = 7;
				}
				
				Effects effect = new Effects(gobj, (byte)0, objectIconRef, tempFrame,
						(byte)2, entity.getRecurring_Income_Goods(),
						"+"+entity.getRecurring_Income_Goods()+
						"Goods", (byte)1);
				game.ui.addEffect(effect);
			}
			if(Math.abs(entity.getRecurring_Income_Energy()) > 0){
				PointF srcPoint = new PointF(game.ui.getDestinationPont(1).x,
						game.ui.getDestinationPont(1).y);
				
				// Here the sprite centre is converted to zoom-adjusted screen coordinates for the
				// energy effect.
				xPos = gobj.getDrawX() + (entity.getSpriteWidth()/2);
				yPos = gobj.getDrawY() + (entity.getSpriteHeight()/2);
				Point screenCoords = game.map.getScreenCoords(xPos, yPos);
				
				PointF desPoint = new PointF(screenCoords.x/game.camera.getZoom(),screenCoords.y/game.camera.getZoom());
				Effects effect = new Effects(gobj, (byte)2, (byte)10 ,
						(byte)1, entity.getRecurring_Income_Energy(), srcPoint, desPoint);
				game.ui.addEffect(effect);
				
				Effects textEffect = new Effects(desPoint, (byte)1, (byte)1,
						entity.getRecurring_Income_Energy(),entity.getRecurring_Income_Energy()+"Energy", GameSettings.getCurrentTimeMillis()+1000L);
				game.ui.addEffect(textEffect);
			}
			if(entity.getRecurring_Income_Xp() > 0){
				Effects effect = new Effects(gobj, (byte)0, (byte)9,
						(byte)0, entity.getRecurring_Income_Xp(), "+"+
						entity.getRecurring_Income_Xp()+"XP", (byte)0);
				game.ui.addEffect(effect);
			}
			entity.incrementCollectionCount();
			Collectables collectableR = entity.getCollectables();
			if(collectableR != null){
				Random randomGen = new Random();
				byte collectableType = (byte)randomGen.nextInt(5);
				Effects effect = new Effects(gobj, (byte)3, collectableR, 
						(byte)2, collectableType , (byte)1);
				collectableR.incrementCollectionItemCount(collectableType);
				game.ui.addEffect(effect);
				game.ui.setCollectable(collectableR);
			}
		}
	}
	
	/**
	 * Shows goods leaving the HUD goods counter (point 2) toward the object centre when the
	 * restock goods cost is non-zero; there is no restore guard.
	 */
	public void generateEffectOnRestock(GameObject gobj){

		EntityObject entity = game.active_entity[ gobj.getEntityItemIndex() ];
		
		if(Math.abs(entity.getRecurring_Cost_Goods()) > 0){
			PointF srcPoint = new PointF(game.ui.getDestinationPont(2).x,
					game.ui.getDestinationPont(2).y);
			
			int xPos = gobj.getDrawX() + entity.getSpriteWidth()/2;
			int yPos = gobj.getDrawY() + entity.getSpriteHeight()/2;
			Point screenCoords = game.map.getScreenCoords(xPos, yPos);
			
			PointF desPoint = new PointF(screenCoords.x/game.camera.getZoom(),screenCoords.y/game.camera.getZoom());
			Effects effect = new Effects(gobj, (byte)2, (byte)5,
					(byte)2, entity.getRecurring_Cost_Goods(),srcPoint, desPoint);
			game.ui.addEffect(effect);
			
			Effects textEffect = new Effects(desPoint, (byte)1, (byte)2,
					entity.getRecurring_Cost_Goods(),
					entity.getRecurring_Cost_Goods()+"Goods", GameSettings.getCurrentTimeMillis()+1000L);
			game.ui.addEffect(textEffect);
		}
	}

	/**
	 * Speed-up effects use getCheat_Construct for the flying amount and label text; the effect and
	 * label are built first, then added in that order.
	 */
	public void generateEffectsOnConstructionSpeedUp(GameObject gObj) {
		EntityObject entity = game.active_entity[ gObj.getEntityItemIndex() ];
		if(entity.isSpeedOnCash()){
			if(Math.abs(entity.getCheat_Construct()) > 0){
				PointF srcPoint = new PointF(game.ui.getDestinationPont(4).x,
						game.ui.getDestinationPont(4).y);
				
				int xPos = gObj.getDrawX() + entity.getSpriteWidth()/2;
				int yPos = gObj.getDrawY() + entity.getSpriteHeight()/2;
				Point screenCoords = game.map.getScreenCoords(xPos, yPos);
				
				PointF desPoint = new PointF(screenCoords.x/game.camera.getZoom(),screenCoords.y/game.camera.getZoom());
				Effects effect = new Effects(gObj, (byte)2, (byte)13 ,
						(byte)4, entity.getCheat_Construct(),srcPoint, desPoint);
				
				PointF textPoint = new PointF(gObj.getDrawX(),gObj.getDrawY());
				Effects textEffect = new Effects(textPoint, (byte)1, (byte)4,
						entity.getCheat_Cash(),entity.getCheat_Construct() + "Cash", GameSettings.getCurrentTimeMillis()+1000L);
				
				game.ui.addEffect(effect);
				game.ui.addEffect(textEffect);
			}
		} else {
			if(Math.abs(entity.getCheat_Construct()) > 0){
				PointF srcPoint = new PointF(game.ui.getDestinationPont(3).x,
						game.ui.getDestinationPont(4).y);
				
				int xPos = gObj.getDrawX() + entity.getSpriteWidth()/2;
				int yPos = gObj.getDrawY() + entity.getSpriteHeight()/2;
				Point screenCoords = game.map.getScreenCoords(xPos, yPos);
				
				PointF desPoint = new PointF(screenCoords.x/game.camera.getZoom(),screenCoords.y/game.camera.getZoom());
				Effects effect = new Effects(gObj, (byte)2, (byte)12,
						(byte)3, entity.getCheat_Construct(), srcPoint, desPoint);
				
				PointF textPoint = new PointF(gObj.getDrawX() + entity.getSpriteWidth()/2,gObj.getDrawY());
				Effects textEffect = new Effects(textPoint, (byte)1, (byte)3,
						entity.getCheat_Coins(),entity.getCheat_Construct()+"Coins", GameSettings.getCurrentTimeMillis()+1000L);
				
				game.ui.addEffect(effect);
				game.ui.addEffect(textEffect);
			}
		}
	}
	
	/**
	 * Collect speed-up counterpart, driven by getCheat_Collect.
	 */
	public void generateEffectsOnCollectSpeedUp(GameObject gObj) {
		EntityObject entity = game.active_entity[ gObj.getEntityItemIndex() ];
		if(entity.isSpeedOnCash()){
			if(Math.abs(entity.getCheat_Collect()) > 0){
				PointF srcPoint = new PointF(game.ui.getDestinationPont(4).x,
						game.ui.getDestinationPont(4).y);
				
				int xPos = gObj.getDrawX() + entity.getSpriteWidth()/2;
				int yPos = gObj.getDrawY() + entity.getSpriteHeight()/2;
				Point screenCoords = game.map.getScreenCoords(xPos, yPos);
				
				PointF desPoint = new PointF(screenCoords.x/game.camera.getZoom(),screenCoords.y/game.camera.getZoom());
				Effects effect = new Effects(gObj, (byte)2, (byte)13 ,
						(byte)4, entity.getCheat_Collect(),srcPoint, desPoint);
				
				PointF textPoint = new PointF(gObj.getDrawX() + entity.getSpriteWidth()/2,gObj.getDrawY());
				Effects textEffect = new Effects(textPoint, (byte)1, (byte)4,
						entity.getCheat_Cash(),entity.getCheat_Collect()+"Cash", GameSettings.getCurrentTimeMillis()+1000L);
				
				game.ui.addEffect(effect);
				game.ui.addEffect(textEffect);
			}
		} else {
			if(Math.abs(entity.getCheat_Collect()) > 0){
				PointF srcPoint = new PointF(game.ui.getDestinationPont(3).x,
						game.ui.getDestinationPont(4).y);
				
				int xPos = gObj.getDrawX() + entity.getSpriteWidth()/2;
				int yPos = gObj.getDrawY() + entity.getSpriteHeight()/2;
				Point screenCoords = game.map.getScreenCoords(xPos, yPos);
				
				PointF desPoint = new PointF(screenCoords.x/game.camera.getZoom(),screenCoords.y/game.camera.getZoom());
				Effects effect = new Effects(gObj, (byte)2, (byte)12,
						(byte)3, entity.getCheat_Collect(), srcPoint, desPoint);
				
				PointF textPoint = new PointF(gObj.getDrawX() + entity.getSpriteWidth()/2,gObj.getDrawY());
				Effects textEffect = new Effects(textPoint, (byte)1, (byte)3,
						entity.getCheat_Coins(),entity.getCheat_Collect()+"Coins", GameSettings.getCurrentTimeMillis()+1000L);
				
				game.ui.addEffect(effect);
				game.ui.addEffect(textEffect);
			}
		}
	}

	/**
	 * Animates the withered-restore price from the cash or coin counter to the object, using the
	 * same currency choice as updateScoreOnRestore.
	 */
	public void generateEffectsOnRestore(GameObject gObj){
	
		if( SocialGame.isGameRestoring ) return;
		
		EntityObject entity = game.active_entity[ gObj.getEntityItemIndex() ];
			if(entity.isWitheredOnCash()){
				if(Math.abs(entity.getWitheredCost()) > 0){
					PointF srcPoint = new PointF(game.ui.getDestinationPont(4).x,
							game.ui.getDestinationPont(4).y);
					
					int xPos = gObj.getDrawX() + entity.getSpriteWidth()/2;
					int yPos = gObj.getDrawY() + entity.getSpriteHeight()/2;
					Point screenCoords = game.map.getScreenCoords(xPos, yPos);
					
					PointF desPoint = new PointF(screenCoords.x/game.camera.getZoom(),screenCoords.y/game.camera.getZoom());
					Effects effect = new Effects(gObj, (byte)2, (byte)13 ,
							(byte)4, entity.getWitheredCost(),srcPoint, desPoint);
					game.ui.addEffect(effect);
					
					Effects textEffect = new Effects(desPoint, (byte)1, (byte)4,
							entity.getWitheredCost(),entity.getWitheredCost() + "Cash", GameSettings.getCurrentTimeMillis()+1000L);
					game.ui.addEffect(textEffect);
				}
			} else {
				if(Math.abs(entity.getWitheredCost()) > 0){
					PointF srcPoint = new PointF(game.ui.getDestinationPont(3).x,
							game.ui.getDestinationPont(3).y);
					
					int xPos = gObj.getDrawX() + entity.getSpriteWidth()/2;
					int yPos = gObj.getDrawY() + entity.getSpriteHeight()/2;
					Point screenCoords = game.map.getScreenCoords(xPos, yPos);
					
					PointF desPoint = new PointF(screenCoords.x/game.camera.getZoom(),screenCoords.y/game.camera.getZoom());
					Effects effect = new Effects(gObj, (byte)2, (byte)12,
							(byte)3, entity.getWitheredCost(), srcPoint, desPoint);
					game.ui.addEffect(effect);
					
					Effects textEffect = new Effects(desPoint, (byte)1, (byte)3,
							entity.getWitheredCost(),entity.getWitheredCost()+"Coins", GameSettings.getCurrentTimeMillis()+1000L);
					game.ui.addEffect(textEffect);
				}
			}
	}

	/**
	 * Reverse direction: the refund flies from the object to the HUD counter. The currency is
	 * picked by which resale amount is positive, cash first.
	 */
	public void generateEffectsOnResale(GameObject gObj) {
		if( SocialGame.isGameRestoring ) return;
		
		EntityObject entity = game.active_entity[ gObj.getEntityItemIndex() ];
		if (entity.getResale_Cash() > 0) {
			int xPos = gObj.getDrawX() + entity.getSpriteWidth()/2;
			int yPos = gObj.getDrawY() + entity.getSpriteHeight()/2;
			Point screenCoords = game.map.getScreenCoords(xPos, yPos);
			
			// srcPoint also serves as the label position, so the amount appears over the object.
			PointF srcPoint = new PointF(screenCoords.x/game.camera.getZoom(),
					screenCoords.y/game.camera.getZoom());

			PointF desPoint = new PointF(game.ui.
					getDestinationPont(4).x,
					game.ui.getDestinationPont(4).y);
			
			Effects effect = new Effects(gObj, (byte)0,
					(byte)13, (byte)4,
					entity.getResale_Cash(), srcPoint, desPoint);
			game.ui.addEffect(effect);
			
			Effects textEffect = new Effects(srcPoint, (byte)1,
					(byte)4,
					entity.getResale_Cash(),
					entity.getResale_Cash() + " Cash",
					GameSettings.getCurrentTimeMillis()+1000L);
			game.ui.addEffect(textEffect);
		} else {
			if (entity.getResale_Coins() > 0) {
				int xPos = gObj.getDrawX() + entity.getSpriteWidth()/2;
				int yPos = gObj.getDrawY() + entity.getSpriteHeight()/2;
				Point screenCoords = game.map.getScreenCoords(xPos, yPos);
				
				PointF srcPoint = new PointF(screenCoords.x/game.camera.getZoom(),
						screenCoords.y/game.camera.getZoom());

				PointF desPoint = new PointF(game.ui.
						getDestinationPont(3).x,
						game.ui.getDestinationPont(3).y);
				
				Effects effect = new Effects(gObj, (byte)0,
						(byte)12, (byte)3,
						entity.getResale_Coins(), srcPoint, desPoint);
				game.ui.addEffect(effect);
				
				Effects textEffect = new Effects(srcPoint, (byte)1,
						(byte)3,
						entity.getResale_Coins(),
						entity.getResale_Coins() + " Coins",
						GameSettings.getCurrentTimeMillis()+1000L);
				game.ui.addEffect(textEffect);
			}
		}
	}

	
	// getter methods
	
	public String getScoreText(int key){
		// Unknown keys give the text "-1".
		return ""+getScoreValue(key);
	}
	
	/**
	 * Keys: 0 XP, 1 energy, 2 goods, 3 coins, 4 cash, 5 level; any other key returns -1.
	 */
	private int getScoreValue(int key){
		int value = -1;
		switch( key ){
			case 0:
				value = orignalScore.getCurrentXp();
				break;
			case 1:
				value = orignalScore.getCurrentEnergy();
				break;
			case 2:
				value = orignalScore.getGoods();
				break;
			case 3:
				value = orignalScore.getCoins();
				break;
			case 4:
				value = orignalScore.getCash();
				break;
			case 5:
				value = orignalScore.getLevel();
				break;
		}
		
		return value;
	}
	
	/**
	 * Integer division. A target of 0 divides by the value instead, so the result becomes 1, or 0
	 * when the value is also 0.
	 */
	public int getPercentage( int value , int targetValue){
		int percentage = value/ (targetValue == 0? (value == 0 ? 1 : value): targetValue);
		return percentage;
	}
	
	/**
	 * Returns the filled bar length in pixels, not a percentage: XP 30 of 120 with width 200 gives
	 * 6000 / 120 = 50. The product is computed in int before dividing.
	 */
	public int getDisplayXpPercentage( int width ){
		return getPercentage( orignalScore.getCurrentXp() * width, orignalScore.getTargetXp());
	}
	
	/**
	 * Same bar-length calculation for energy against target energy.
	 */
	public int getDisplayEnergyPercentage( int width ){
		return getPercentage( orignalScore.getCurrentEnergy() * width, orignalScore.getTargetEnergy());
	}
	
	/**
	 * Returns the live score held by this manager; changes made through it bypass every check
	 * here.
	 */
	public GameScore getScore() {
		return orignalScore;
	}
	
	/**
	 * Active share of "oc2" objects as a truncated percentage: 1.5 active of 4 gives 37. A zero
	 * total returns 0 instead of dividing by zero.
	 */
	public int getHappiness(){
		if(totalBusiness == 0)
			return 0;
		return (int)((activeBusiness/totalBusiness) * 100); 
	}
	
	public void incrementActiveBusiness(double value){activeBusiness += value;}
	/**
	 * The guard is tested only before subtracting, not against the size of value.
	 */
	public void decrementActiveBusiness(double value){
		if(activeBusiness<=0)
			return;
		activeBusiness -= value;
	}
	
	/**
	 * Sets XP one below target, so any further XP gain of at least 1 satisfies isLevelUp.
	 */
	public void cheatForLevelUp(){
		orignalScore.setCurrentXp(orignalScore.getTargetXp()-1);
	}
}
