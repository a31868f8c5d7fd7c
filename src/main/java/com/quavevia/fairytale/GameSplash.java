/*
 * Shows the startup splash sequence with a loading bar and picks which splash assets fit the
 * screen. The constructor lists the bundled splash folder and sets a mode: -1 when assets named
 * for the exact screen size exist, 0 when the screen is at least 800x480 and generic assets are
 * used, 1 otherwise with a single fallback image. renderSplash is called each frame; it advances
 * the sequence every 2 seconds through update() and draws the bar scaled by the percentage that
 * incrementBy adds up. isTimeElapsed turns true once the bar has been drawn, and clearSplash or
 * disposeUnsupportedTexturesOnExit free the remaining texture.
 */
package com.quavevia.fairytale;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.fairytale.interfaces.IGameSplash;
import com.quavevia.fairytale.objects.GameSettings;
import com.quavevia.util.anim.Rectangle;
import com.quavevia.util.anim.XCubeSprite;

import java.io.File;
import java.io.IOException;

public class GameSplash implements IGameSplash{
	private XCubeSprite[] splashScreens;
	/**
	 * Time in milliseconds at which the next splash in the sequence is shown.
	 */
	private long splashTimer;
	private int percentage=0;
	private byte index=0;
	private Rectangle barRect;
	private SocialGame game;
	private boolean timeElapsed=false;
	private XCubeSprite unsupportedSplash=null;
	/**
	 * Mode flag: -1 exact-size assets, 0 generic assets, 1 unsupported screen; renderSplash and
	 * update branch on it.
	 */
	private byte isResolutionSupported = -1;
	
	
	public GameSplash(SocialGame game){
		this.game=game;
		splashScreens = new XCubeSprite[STR_SPLASH_SCREENS.length];
		
		// Size suffix such as "1280x720", used to find asset files made for this exact screen.
		String fileExtension = Gdx.graphics.getWidth()+"x"+Gdx.graphics.getHeight();
		String[] splashScreensList=null;
		
		try {
			splashScreensList = game.getContext().getAssets().list("splash");
		} catch (IOException e) {
			// On failure the list stays null and the exact-size branch is skipped.
			e.printStackTrace();
		}
		
		// Requires both the png and the sprite file for both splash names, matched
		// case-insensitively; any one missing falls through to the generic check.
		if(splashScreensList!=null && isFileExists(splashScreensList,"quavevia_"+fileExtension+".png")
							   		&& isFileExists(splashScreensList,"quavevia_"+fileExtension+".sprite")
							   		&& isFileExists(splashScreensList,"Splash_"+fileExtension+".png")
							   		&& isFileExists(splashScreensList,"Splash_"+fileExtension+".sprite")){
			for(int i=0;i<splashScreens.length;i++){
				splashScreens[i]=new XCubeSprite("splash"+File.separator+STR_SPLASH_SCREENS[i]+fileExtension,true);
			}
			// First splash stays on screen for 2000 ms before update() moves on.
			splashTimer=System.currentTimeMillis()+2000;
			barRect=new Rectangle();
		}else if(isCompatableResolutionAvailable()){
			Debug.infoMsg("COMPATIBLE RESOLUTION ::Forcing 800x480 asserts");
			isResolutionSupported = 0;
			
			for(int i=0;i<splashScreens.length;i++){
				splashScreens[i]=new XCubeSprite("splash"+File.separator+STR_SPLASH_SCREENS[i]+"default",true);
			}
			splashTimer=System.currentTimeMillis()+2000;
			barRect=new Rectangle();
		}else{
			isResolutionSupported = 1;
			// In this mode splashScreens holds only nulls and barRect is never created, so only
			// unsupportedSplash may be drawn.
			unsupportedSplash=new XCubeSprite("splash"+File.separator+"quavevia_default",true);
		}
	}
	
	/**
	 * Case-insensitive linear search; a null array gives false.
	 */
	public boolean isFileExists(String[] array,String fileName){
		boolean isExists = false;
		if(array!=null){
			for(int i=0;i<array.length;i++){
				if(array[i].equalsIgnoreCase(fileName)){
					isExists = true;
					break;
				}
			}
		}
		return isExists;
	}
	
	public void renderSplash(SpriteBatch batch){
		float sx=game.camera.getPostion().x;
		float sy=game.camera.getPostion().y;
		
		if(isResolutionSupported==-1){
			update();
			splashScreens[index].drawFrame(batch, 2,sx, sy);
			if(barRect.isValid()){
				// Bar width is the percentage of barRect.width: at 40 percent and width 200 it
				// draws (40*200)/100 = 80.
				splashScreens[index].drawModule(batch, 4,sx+barRect.x,sy+barRect.y,0, 0,(percentage*barRect.width)/100,barRect.height,0);
				timeElapsed=true;
			}
		}else if(isResolutionSupported==0){
			update();
			splashScreens[index].drawModule(batch, 1,sx,sy, 0, 0,Gdx.graphics.getWidth(),Gdx.graphics.getHeight(),0);
			// Frame 1 is centred horizontally with its top edge 30 pixels below the screen height;
			// on an 800-wide screen a 600-wide frame starts at x = 100.
			splashScreens[index].drawFrame(batch, 1, (Gdx.graphics.getWidth()-splashScreens[index].getDecoder().getFrameWidth(1))/2, Gdx.graphics.getHeight()-30-splashScreens[index].getDecoder().getFrameHeight(1));
			if(barRect.isValid()){
				splashScreens[index].drawModule(batch, 4,(Gdx.graphics.getWidth()-splashScreens[index].getDecoder().getFrameWidth(1))/2+barRect.x,Gdx.graphics.getHeight()-30-splashScreens[index].getDecoder().getFrameHeight(1)+barRect.y,0, 0,(percentage*barRect.width)/100,barRect.height,0);
				timeElapsed=true;
			}
		}else{
			unsupportedSplash.drawModule(batch, 1, sx, sy, 0,0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(),0);
		}
	}
	
	/**
	 * Once the timer runs out, frees the current texture, moves to the next splash and restarts
	 * the 2-second timer; it stops on the last splash, which then stays up. The new sprite's
	 * decoder receives barRect with frame 2 in mode -1 or frame 1 in mode 0.
	 */
	private void update(){
		if(splashTimer-System.currentTimeMillis()<=0){
			if(index<splashScreens.length-1){
				splashScreens[index].getTexture().dispose();
				index++;
				splashTimer=GameSettings.getCurrentTimeMillis()+2000;
				if(isResolutionSupported==-1){
					splashScreens[index].getDecoder().updateFrameModule(-1, 2, barRect);
				}else if(isResolutionSupported==0){
					splashScreens[index].getDecoder().updateFrameModule(-1, 1, barRect);
				}
			}
		}
	}
	
	public void incrementBy(int value){
		// No upper bound is applied, so callers keep the total at or below 100 to keep the bar
		// inside barRect.
		percentage=percentage+value;
	}
	
	public boolean isTimeElapsed(){
		return timeElapsed;
	}
	
	public void clearSplash(){
		// Needs loaded splash sprites, so it applies only in modes -1 and 0.
		splashScreens[index].getTexture().dispose();
	}

	public byte getResolutionSupported() {
		return isResolutionSupported;
	}
	
	/**
	 * Setting the field to null makes a second call do nothing.
	 */
	public void disposeUnsupportedTexturesOnExit(){
		if(unsupportedSplash!=null){
			unsupportedSplash.getTexture().dispose();
			unsupportedSplash=null;
		}
	}
	public boolean isCompatableResolutionAvailable(){
		boolean isCompatableResolutionAvailable = false;
		 int width=Gdx.graphics.getWidth();
		 int height=Gdx.graphics.getHeight();
		 
		 // Both sides must reach the minimum; 800x479 fails.
		 if(width>=800 && height>=480){
			 isCompatableResolutionAvailable=true;
		 }
		 return isCompatableResolutionAvailable;
	}
}
