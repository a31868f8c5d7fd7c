package com.quavevia.fairytale.characters;

import com.quavevia.fairytale.SocialGame;
import com.quavevia.fairytale.interfaces.ICivilianManager;
import com.quavevia.fairytale.objects.EntityObject;
import com.quavevia.util.anim.XCubeSprite;

/**
 * Manages civilian characters as well as
 * NPC avatars created by the user
 * 
 */
public class CivilianManager implements ICivilianManager{
	//reference to SocialGame instance
	private SocialGame game;
	
	//sprites of the town folks to be used ambiently in the map
	private XCubeSprite[] civilianSprites;
	
	//starting sound index of each civilian type
	private int[] civilianSoundIdx;
	
	// civilian characters index
	private int currCivilianSpriteIdx = -1;
	
	//AStar time interval in milliseconds
    public static final int ASTAR_TIME_INTERVAL = 1000 * 3;

	
	public CivilianManager(SocialGame game){
		this.game = game;
	}
	
	
	/**
	 * Group method that initializes fixed attributes of
	 * different civilian types
	 * 
	 */
	public void initialize(){
		// Sprites and sound starts are both indexed by position in civilianStrings, so the two
		// arrays stay in step.
		civilianSprites = new XCubeSprite[civilianStrings.length];
		
		civilianSoundIdx = new int[civilianStrings.length];
		
		for(int i=0; i<civilianStrings.length; i++){
			civilianSprites[i] = new XCubeSprite(civilianStrings[i], false);
			
			//initialize civilianSoundIdx array
			if(civilianStrings[i].compareToIgnoreCase("characters/dwarf_boy") == 0){
				// Names not listed here keep sound index 0, the Java default for int arrays.
				civilianSoundIdx[i] = 0;
			}
			else if(civilianStrings[i].compareToIgnoreCase("characters/dwarf_dad") == 0 || 
					civilianStrings[i].compareToIgnoreCase("characters/dwarf_old_man") == 0){
				civilianSoundIdx[i] = 2;
			}
			else if(civilianStrings[i].compareToIgnoreCase("characters/dwarf_mom") == 0){
				civilianSoundIdx[i] = 3;
			}
			else if(civilianStrings[i].compareToIgnoreCase("characters/blue_girl") == 0 || 
					civilianStrings[i].compareToIgnoreCase("characters/pink_girl") == 0){
				civilianSoundIdx[i] = 5;
			}
		}
	}

	
	/**
	 * Utility method for retrieving the sprite
	 * of the next town folk to create
	 * 
	 * @return the sprite of the town folk
	 */
	public XCubeSprite getCivilianSprite(){
		// Round-robin over the sprites; after the last one it wraps back to 0, and the first call
		// returns index 0.
		if(currCivilianSpriteIdx < civilianSprites.length - 1)
			currCivilianSpriteIdx++;
		else
			currCivilianSpriteIdx = 0;
		
		return civilianSprites[currCivilianSpriteIdx];
	}
	
	
	/**
	 * The sound-index array keeps its old length, so a new sprite array of a different length puts
	 * the two indexes out of step.
	 */
	public void setCivilianSprites(XCubeSprite[] value){
		civilianSprites = value;
	}
	
	
	/**
	 * 
	 * @return sound index of the current civilian type
	 */
	public int getCivilianSoundIdx(){
		// Valid only after getCivilianSprite has been called; before that the index is -1 and this
		// throws.
		return civilianSoundIdx[currCivilianSpriteIdx];
	}
	
	
	/**
	 * Utility method for creating a <code>Civilian</code> object
	 * based on values from <code>EntityObject</code>
	 * 
	 * @param entityObj
	 * 		reference to an entity object
	 * @return reference to the freshly created Civilian object
	 */
	public Civilian createCivilian(EntityObject entityObj){
        //create an avatar civilian, or the next civilian type in rotation
        Civilian c;

        // A non-null avatar sprite marks a user avatar (type 1), which gets its sound start from
        // the entity object.
        if (entityObj.getAvatarSprite() != null){
            c = new Civilian(game, entityObj.getAvatarSprite(), (byte) 1);
	        
        	c.setSoundStartIdx(entityObj.getSplCharSoundIdx());
	        
	        // Sound start 2 has a single clip, while every other start cycles through two clips.
	        if(c.getSoundStartIdx() == 2)
	        	c.setSoundLoopLength(1);
	        else
	        	c.setSoundLoopLength(2);
        }
        else{
	        // getCivilianSprite must run before civilianSoundIdx is read, because it moves
	        // currCivilianSpriteIdx on to the sprite just used.
	        c = new Civilian(game, game.civilianManager.getCivilianSprite(), (byte) 2);
	        c.setSoundStartIdx(civilianSoundIdx[currCivilianSpriteIdx]);
        
	        if(civilianSoundIdx[currCivilianSpriteIdx] == 2)
	        	c.setSoundLoopLength(1);
	        else
	        	c.setSoundLoopLength(2);
        }

        return c;
	}
}
