/*
 * Saves quest progress under "GameQuest". The completed_quest list is copied element by element
 * into "completedQuest". Each quest in the UI's visible list goes into "activeQuest" with its code
 * and a per-task list of object code, action type and current count.
 */
package com.quavevia.fairytale.writers;

import com.quavevia.fairytale.Debug;
import com.quavevia.fairytale.MasterValues;
import com.quavevia.fairytale.SocialGame;
import com.quavevia.fairytale.interfaces.IGameQuestRestore;
import com.quavevia.fairytale.objects.Quest;
import com.quavevia.fairytale.objects.QuestTask;
import com.quavevia.util.network.JSONFileWriter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameQuestWriter implements IGameQuestRestore {
	private SocialGame game;
	private JSONFileWriter fileWriter;
	private JSONObject gameQuest;

	public GameQuestWriter(SocialGame game) {
		this.game = game;
		fileWriter = new JSONFileWriter(MasterValues.GAME_USER_PATH);
	}

	public void write() {
		gameQuest = new JSONObject();

		try {
			JSONArray completed = new JSONArray();
			for (int i = 0; i < game.completed_quest.size(); i++) {
				completed.put(game.completed_quest.get(i));
			}

			JSONArray active = new JSONArray();
			// Active quests come from the UI's visible list, so their order in the file follows
			// that list.
			for (int i = 0; i < game.ui.getVisibleQuest().size(); i++) {
				Quest quest = game.ui.getVisibleQuest().get(i);
				active.put(getQuestActiveObject(quest));
			}

			gameQuest.put("completedQuest", completed);
			gameQuest.put("activeQuest", active);
		} catch (JSONException e) {
			// The catch only logs, so the file write below still happens with whatever keys were
			// already set.
			e.printStackTrace();
		}

		Debug.infoMsg("  :::QUEST WRITE:::   " + gameQuest);
		fileWriter.write("GameQuest", gameQuest);
	}

	private JSONObject getQuestActiveObject(Quest quest) {
		try {
			JSONObject object = new JSONObject();
			object.put("activeCode", quest.getCode());

			JSONArray jTasks = new JSONArray();

			for (int i = 0; i < quest.getTaskList().length; i++) {
				jTasks.put(getQuestActiveTasksObject(quest.getTaskList()[i]));
			}

			// putOpt skips null values; jTasks is built just above and is not null, so
			// "activeTasks" is always present.
			object.putOpt("activeTasks", jTasks);
			return object;

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Reached only after a JSON failure, leaving null in that quest's slot of the active
		// array.
		return null;
	}

	private JSONObject getQuestActiveTasksObject(QuestTask task) {
		JSONObject object = null;

		try {
			object = new JSONObject();
			// putOpt leaves out any key whose value is null, so a reader may find fewer than three
			// task keys.
			object.putOpt("taskCode", task.getObjectCode());
			object.putOpt("taskActionType", task.getActionType());
			object.putOpt("taskCurrentCount", task.getCurrentCount());
		} catch (JSONException e) {
			e.printStackTrace();
			object = null;
		}

		return object;
	}

	public void resetGameQuest() {
		gameQuest = null;
	}
}
