/*
 * Restores quest progress from a saved JSON object. decode reads the user's save file or the
 * default session file. decodeQuest appends completed quest codes to game.completed_quest and
 * parses active quests into DecodeQuest records. trimCompletedQuest drops completed quests from
 * game.active_quest. updateActiveQuest copies saved task counts into matching active quests and
 * adds a copy of each to the UI's visible quests, and trimActiveQuest then removes those quests
 * from game.active_quest. Each step reads what the one before it produced, and updateActiveQuest
 * nulls its list, so the sequence runs once.
 */
package com.quavevia.fairytale.decoders;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.quavevia.fairytale.Debug;
import com.quavevia.fairytale.MasterValues;
import com.quavevia.fairytale.SocialGame;
import com.quavevia.fairytale.interfaces.IGameQuestRestore;
import com.quavevia.fairytale.objects.DecodeQuest;
import com.quavevia.fairytale.objects.DecodeQuestTask;
import com.quavevia.fairytale.objects.Quest;
import com.quavevia.fairytale.objects.QuestTask;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameQuestDecoder implements IGameQuestRestore {

	private JSONObject jGameQuest;

	ArrayList<DecodeQuest> decodeactive = new ArrayList<DecodeQuest>();

	private SocialGame game;

	public GameQuestDecoder(SocialGame game){
		this.game = game;
	}

	// Load the user's saved json file, or the default session one if there is none
	public void decode(){
		try {

			boolean userExists = new File(MasterValues.GAME_USER_PATH+"GameQuest"+".json").exists();
			FileHandle handler;
			if(userExists){
				Debug.infoMsg(" USER QUEST ");
				handler = Gdx.files.absolute(MasterValues.GAME_USER_PATH+"GameQuest"+".json");
			} else{
				Debug.infoMsg(" DEFAULT QUEST ");
				handler = Gdx.files.absolute(MasterValues.GAME_DEFAULT_SESSION_PATH+"GameQuest"+".json");
			}
			String gameQuestToString = handler.readString();
			jGameQuest = new JSONObject(gameQuestToString);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void decodeQuest() {
		try{
			// Completed codes are added before active quests are parsed, so a missing activeQuest
			// key still leaves them in game.completed_quest and keeps jGameQuest.
			JSONArray completedQuest = jGameQuest.getJSONArray("completedQuest");
			for(int i = 0; i< completedQuest.length(); i++){
				String completed = completedQuest.getString(i);
				game.completed_quest.add(completed);
			}

			JSONArray activeQuest = jGameQuest.getJSONArray("activeQuest");
			for(int i = 0; i< activeQuest.length(); i++){
				decodeactive.add(getDecodeQuest(activeQuest.getJSONObject(i)));
			}

			jGameQuest = null;
		}
		catch(JSONException e){
			e.printStackTrace();
			return;
		}
	}

	/**
	 * Function helps to parse individual active array.
	 **/
	private DecodeQuest getDecodeQuest(JSONObject jQuest) {
		try{
			String code = jQuest.getString("activeCode");
			JSONArray jTasks = jQuest.getJSONArray("activeTasks");
			DecodeQuestTask task[] = new DecodeQuestTask[jTasks.length()];
			for(int i = 0;i<task.length;i++){
				// A task with a missing field yields a null slot instead of stopping the quest's
				// parse.
				task[i] = getDecodeTasks(jTasks.getJSONObject(i));
			}
			return new DecodeQuest(code,task);
		}
		catch(JSONException e){
			e.printStackTrace();
			return null;
		}
	}

	private DecodeQuestTask getDecodeTasks(JSONObject obj) {

		DecodeQuestTask task = null;
		try {
			String code = obj.getString("taskCode");
			int currentCount = obj.getInt("taskCurrentCount");
			byte actionType = (byte) obj.getInt("taskActionType");

			task = new DecodeQuestTask(code, currentCount, actionType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return task;
	}

	/**
	 * Removes the completed quests from the active quest list.
	 **/
	public void trimCompletedQuest(){
		for(int i = 0; i< game.completed_quest.size(); i++){
			String completedCode = game.completed_quest.get(i);
			// Only the first matching active quest is removed for each completed code; the break
			// also keeps j valid after remove shifts the list.
			for(int j = 0; j< game.active_quest.size(); j++){
				if(game.active_quest.get(j).getCode().equalsIgnoreCase(completedCode)){
					game.active_quest.remove(j);
					break;
				}
			}
		}
	}

	public void updateActiveQuest() {
		for(int i = 0; i < decodeactive.size(); i++){
			 DecodeQuest decode = decodeactive.get(i);
			 DecodeQuestTask[] decodeTasks = decode.getTask();

			// Quests match by code, ignoring case; tasks match on object code, ignoring case, and
			// on equal action type, and only the first matching task takes each saved count.
			for(int j = 0; j < game.active_quest.size(); j++){
				if((game.active_quest.get(j).getCode().equalsIgnoreCase(decode.getCode()))){
					Quest foundQuest = game.active_quest.get(j);

					QuestTask[] foundTasks = foundQuest.getTaskList();

					for(int k =0; k < decodeTasks.length; k++){
						for(int l = 0; l < foundTasks.length; l++){
							if( (decodeTasks[k].getTaskCode().equalsIgnoreCase(foundTasks[l].getObjectCode())) &&
									(decodeTasks[k].getTaskActionType() == foundTasks[l].getActionType()) ){
								// The saved count is cast to byte, so values above 127 wrap.
								foundTasks[l].setCurrentCount((byte) decodeTasks[k].getTaskCurrentCount());
								break;
							}
						}
					}

					// The visible entry is a new Quest built from the found one; trimActiveQuest
					// later relies on these entries to remove the originals.
					game.ui.addToVisibleQuest(new Quest(foundQuest, null));
				}

			}
		}

		decodeactive.clear();
		decodeactive = null;
	}


	public void trimActiveQuest() {
		for(int i =0; i < game.ui.getVisibleQuest().size(); i++){
			for(int j=0; j < game.active_quest.size(); j++){
				if(game.ui.getVisibleQuest().get(i).getCode().equalsIgnoreCase(game.active_quest.get(j).getCode())){
					game.active_quest.remove(j);
					// Setting j to -1 restarts the scan from index 0 after a removal, so every
					// active quest with that code is removed, not only the first.
					j = -1;
				}
			}
		}
	}

}
