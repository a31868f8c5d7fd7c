/*
 * Orders expansions by ascending expansion id, using the sign of the id difference; equal ids give
 * 1.
 */
package com.quavevia.fairytale.comparators;

import com.quavevia.fairytale.objects.Expansion;

import java.util.Comparator;

public class ExpansionComparator implements Comparator<Expansion>{
	@Override
	public int compare (Expansion obj1, Expansion obj2){
		return((obj1.getExpansionId()- obj2.getExpansionId())>=0?1:-1);
	}

}
