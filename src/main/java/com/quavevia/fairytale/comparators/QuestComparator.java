package com.quavevia.fairytale.comparators;

import com.quavevia.fairytale.objects.Quest;

import java.util.Comparator;

/**
 * Orders quests by ascending level id.
 */
public class QuestComparator implements Comparator<Quest>{
	@Override
	public int compare (Quest obj1, Quest obj2){
		// Equal level ids, or a quest compared with itself, return 0.
		return((obj1.getLevelId()-obj2.getLevelId())>0?1:((obj1.getLevelId()-obj2.getLevelId())<0?-1:0));
	}

}
