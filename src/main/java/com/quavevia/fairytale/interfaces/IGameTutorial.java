/*
 * Declares tutorial constants and the methods a tutorial implementation provides. Invalid
 * coordinates are -100, categories and items are numbered from 0, animations 1 to 4, message
 * frames are non-negative and message fills negative, steps are byte codes, and eight message
 * strings hold the text. Implementations supply setup, drawing through a libGDX SpriteBatch, and
 * touch and drag handling that receive both the current and previous GameTouchEvent and return a
 * boolean.
 */
package com.quavevia.fairytale.interfaces;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.util.input.GameTouchEvent;

public interface IGameTutorial {
	/**
	 * Both coordinates use -100 as the invalid marker, a value below any non-negative screen
	 * position.
	 */
	public static final int INVALID_X=-100;
	public static final int INVALID_Y=-100;
	public static final byte CATEGORY_HOUSE=0;
	public static final byte CATEGORY_BUSINESS=1;
	public static final byte ITEM_DWARF_CABIN=0;
	public static final byte ITEM_BAKERY=1;

	public static final byte ANIM_LEFT=1;
	public static final byte ANIM_RIGHT=2;
	public static final byte ANIM_UP=3;
	public static final byte ANIM_DOWN=4;

	public static final byte FRAME_MESSAGE_LEFT=6;	
	public static final byte FRAME_MESSAGE_MOVE=7;	
	public static final byte FRAME_MESSAGE_RIGHT=8;
	/**
	 * Frame 9 is skipped; the secret message uses 10.
	 */
	public static final byte FRAME_MESSAGE_SECRET=10;
	
	public static final byte FILL_MESSAGE=-1;
	public static final byte FILL_MESSAGE_MOVE=-2;
	public static final byte FILL_MESSAGE_SECRET=-3;

	/**
	 * Steps run without gaps from 0x00 to 0x13, twenty values, so STEP_TUTORIAL_COMPLETED is both
	 * the last and the highest code.
	 */
	public static final byte STEP_TUTORIAL_WELCOME=0x00;
	public static final byte STEP_TUTORIAL_INTRO=0x01;
	public static final byte STEP_TUTORIAL_STORE=0x02;
	public static final byte STEP_TUTORIAL_HOUSE=0x03;
	public static final byte STEP_TUTORIAL_OBJECT_PLACE=0x04;

	public static final byte STEP_TUTORIAL_OBJECT_MOVE=0x05;
	public static final byte STEP_TUTORIAL_CONSTRCT_SPEEDUP=0x06;
	public static final byte STEP_TUTORIAL_AWESOME=0x07;
	public static final byte STEP_TUTORIAL_QUEST=0x08;
	public static final byte STEP_TUTORIAL_PARTIALLY_COMPLETED=0x09;
	public static final byte STEP_TUTORIAL_QUEST_SHOW=0x0a;
	public static final byte STEP_TUTORIAL_QUEST_STORE=0x0b;
	public static final byte STEP_TUTORIAL_QUEST_CATEGORY=0x0c;
	public static final byte STEP_TUTORIAL_QUEST_ITEM=0x0d;
	public static final byte STEP_TUTORIAL_QUEST_OBJECT=0x0e;
	public static final byte STEP_TUTORIAL_QUEST_CROP=0x0f;
	public static final byte STEP_TUTORIAL_QUEST_RESTOCK=0x10;
	public static final byte STEP_TUTORIAL_SECRET=0x11;
	public static final byte STEP_TUTORIAL_NAME_YOUR_TOWN=0x12;
	public static final byte STEP_TUTORIAL_COMPLETED=0x13;
	

	/**
	 * Negative, so it cannot clash with any step, category, item or animation code above, which
	 * are all zero or more.
	 */
	public static final byte NONE=-1;

	public static final String TUTORIAL_MESSAGE_INTRODUCTION="Let's first build a house for your magical town. Let me show you how. Tap to continue.";
	
	public static final String TUTORIAL_MESSAGE_STORE="This is our store. It provides us with all the resources. You can purchase all the necessary items here. Tap, to have a look.";
	
	public static final String TUTORIAL_MESSAGE_HOUSE="These are the Houses you can build for your town. Let's tap on a dwarf cabin to build.";
	
	public static final String TUTORIAL_MESSAGE_OBJECT_MOVE="Drag to move and place.";

	public static final String TUTORIAL_MESSAGE_CONSTRCT_SPEEDUP="The construction takes some time, but we have magic around here! Tap on the speed up button to finish the work instantly!";
	
	public static final String TUTORIAL_MESSAGE_AWESOME="Awesome! Having lots of houses will increase your town population. Tap to continue.";
	
	/**
	 * Built from three literals joined with +, which the compiler folds into one constant string.
	 */
	public static final String TUTORIAL_MESSAGE_QUEST="As you progress, you will earn experience points (XP), " +
			"level up, and unlock more magic! Complete quests and progress fast. " +
			"Let's start with simple quest right away. Tap on the icon to see what it is all about.";
	
	public static final String TUTORIAL_MESSAGE_SECRET="Before I go, here is the secret of this magical world: " +
			"it's full of wonderful stories! Stories of princesses, evil witches, and magical spells. LOOK! " +
			"Who is that girl walking this way? Is that.. CINDERELLA? Tap to continue.";

	/**
	 * Same signature as IInventory.initializeBeforeDecode, so one method in a class implementing
	 * both satisfies both.
	 */
	public abstract void initializeBeforeDecode();
	public abstract void renderTutorial(SpriteBatch batch);
	/**
	 * Takes the current and the previous event, unlike the one-argument updateInput of IInventory
	 * and ILevelUp, so a class implementing these interfaces needs both overloads.
	 */
	public abstract boolean updateInput(GameTouchEvent event, GameTouchEvent prev_evt);
	public abstract boolean updateDrag(GameTouchEvent present_evt, GameTouchEvent prev_evt);
}
