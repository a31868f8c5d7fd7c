package com.quavevia.fairytale.audio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.quavevia.fairytale.MasterValues;
import com.quavevia.fairytale.SocialGame;
import com.quavevia.fairytale.interfaces.IGameAudio;

/**
 * Wrapper class for easily handling audio
 * 
 */
public class GameAudio implements IGameAudio{
	private SocialGame game;
	
    /** Background Music variable*/      
	private Music[] gameMusic;
    
    /**Sound and Avatar sound container variable*/
    private Sound[] gameSound, avatarSound;
	
    /** Constructor
	 *  
	 * @param game
	 * 		reference to SocialGame instance
    */
	public GameAudio(SocialGame game){
		this.game = game;
		// Each array is sized from its name list, so entry i holds the track or sound for name i;
		// slots stay null until initializeBeforeDecoding or initMusic fills them.
		gameMusic = new Music[AUDIO_FILES_MUSIC.length];
		gameSound = new Sound[AUDIO_FILES_SOUND.length];
		avatarSound = new Sound[AUDIO_FILES_AVATAR.length];
	}
    
      
    /**
     * Every file is read by absolute path as GAME_SOUND_PATH + name + ".ogg"; the three arrays
     * must already exist, so this runs after the constructor.
     */
    public void initializeBeforeDecoding(){
        
        for(int i=0; i<AUDIO_FILES_MUSIC.length; i++){
            gameMusic[i] = Gdx.audio.newMusic(
            		Gdx.files.absolute(MasterValues.GAME_SOUND_PATH+ AUDIO_FILES_MUSIC[i] + ".ogg"));
            
            //every music track except the first one loops
            if (i != 0)
                gameMusic[i].setLooping(true);
        }
        
        // Sound effects are indexed the same way as AUDIO_FILES_SOUND, so an id passed to
        // playEffect or stopEffect is a position in that list.
        for(int i=0; i<AUDIO_FILES_SOUND.length; i++){
        	gameSound[i] = Gdx.audio.newSound(
            		Gdx.files.absolute(MasterValues.GAME_SOUND_PATH + AUDIO_FILES_SOUND[i] + ".ogg"));
        }
        
        for (int i=0; i<AUDIO_FILES_AVATAR.length; i++){
        	avatarSound[i] = Gdx.audio.newSound(
            		Gdx.files.absolute(MasterValues.GAME_SOUND_PATH + AUDIO_FILES_AVATAR[i] + ".ogg"));
        }
    }
    
    
    /**
     * initialize music objects
     * 
     */
    public void initMusic(){
        for(int i=0; i<AUDIO_FILES_MUSIC.length; i++){
        	// Creates new Music objects without disposing the old ones, so it is meant to follow
        	// deallocMusic.
        	gameMusic[i] = Gdx.audio.newMusic(Gdx.files.absolute(MasterValues.GAME_SOUND_PATH+ AUDIO_FILES_MUSIC[i] + ".ogg"));
            //every music track except the first one loops
            if (i != 0)
                gameMusic[i].setLooping(true);
        }
    }
    

    /**
     * deallocate music objects
     * 
     */
    public void deallocMusic(){
        // Leaves every slot null, so playMusic, pauseMusic, stopMusic and stopAllSoounds throw
        // until initMusic runs again.
        for(int i=0; i<AUDIO_FILES_MUSIC.length; i++){
        	gameMusic[i].stop();
        	gameMusic[i].dispose();
        	gameMusic[i] = null;
        }
    }
    

    /**
     * plays music Id
     * 
     * @param musicId <i>(int)</i>: id of the music to be played
     * 
     */
    public void playMusic(int musicId){
        //if music is enabled, then play music
        if(game.gSettings.isMusic())
        	gameMusic[musicId].play();
    }
    

    /**
     * pauses music Id
     * 
     * @param musicId <i>(int)</i>: id of the music to be paused
     * 
     */
    public void pauseMusic(int musicId){
        // Only pauses a playing track, so a stopped track is never moved into the paused state.
        if(gameMusic[musicId].isPlaying())
        	gameMusic[musicId].pause();
    }
    

    /**
     * plays sound Id as a sound effect
     * 
     * @param id1 <i>(int)</i>: id of the sound file to be played
     * 
     */
    public void playEffect(int id1) {
        //if sound effects is enabled, then play sound effect
        if((!SocialGame.isGameRestoring) && game.gSettings.isSoundEffects())
        	gameSound[id1].play();
    }
    
    
    /**
     * plays sound Id as avatar voice sound
     * 
     * @param id1 <i>(int)</i>: id of the sound file to be played
     * 
     */
    public void playAvatarSound(int id1) {
        //if sound effects is enabled, then play sound effect
        if(game.gSettings.isSoundEffects())
        	avatarSound[id1].play();
    }
    
    
    /**
     * stops sound Id sound effect
     * 
     * @param id1 <i>(int)</i>: id of the sound file to be stopped
     * 
     */
    public void stopEffect(int id1){
    	// Stops every playing instance of this effect, not just the latest one.
    	gameSound[id1].stop();
    }
    
    
    /**
     * Stops Music <code>idx</code>
     * 
     * @param idx <i>(int)</i>: id of the music to be stopped
     * 
     */
    public void stopMusic(int idx){
    	gameMusic[idx].stop();
    }
    
    
    /**
     * Stops all sound and music objects
     * 
     */
    public void stopAllSoounds(){
    	// Assumes every slot is loaded; after deallocMusic the music loop meets null entries.
    	for(Music m : gameMusic)
    		m.stop();
    	for(Sound fx : gameSound)
    		fx.stop();
    	for(Sound sfx : avatarSound)
    		sfx.stop();
    }
    
    
    /**
     * Retrieves background music object
     * 
     * @return background music object
     * 
     */
    public Music getBackgroundMusic(){
    	// Only the array itself is checked for null; an unloaded or deallocated slot still comes
    	// back as null, and with fewer than one track this throws.
    	return gameMusic == null ? null : gameMusic[0];
    }
    
    
    /**
     * Retrieves bird ambient sound object 
     * 
     * @return bird ambient sound object
     * 
     */
    public Music getBirdBackgroundMusic(){
    	// Index 1 is taken as the bird ambient track, so AUDIO_FILES_MUSIC needs at least two
    	// entries; unlike index 0 this track loops.
    	return gameMusic == null ? null : gameMusic[1];
    }
	
}
