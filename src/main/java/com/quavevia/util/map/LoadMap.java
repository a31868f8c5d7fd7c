/*
 * Loads a tile map and draws it. The constructor decodes the asset file through XcubeMapDecoder,
 * copies its layers into an array, loads one XCubeSprite per sprite name and attaches an animation
 * to each grid cell with a nonzero animation id. renderMap then walks every layer and draws each
 * cell.
 */
package com.quavevia.util.map;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.fairytale.MasterValues;
import com.quavevia.util.anim.XCubeAnimation;
import com.quavevia.util.anim.XCubeSprite;

import java.io.File;

public class LoadMap {
	
	private Layer[] layerList = null;
	private XCubeSprite[] spriteList = null;
	XcubeMapDecoder decoder = null;
	
	public LoadMap(String file){
		
		// The path joins the assets root, the given name and the ".xcubemap" suffix; e.g. "level1"
		// gives GAME_ASSETS_PATH + "level1.xcubemap".
		decoder  = new XcubeMapDecoder(MasterValues.GAME_ASSETS_PATH + file + ".xcubemap");
		
		//Loading the map data into an array
		layerList = new Layer[decoder.getLayerList().size()];
		for(int i=0; i < layerList.length; i++)
			layerList[i] = decoder.getLayerList().get(i);
		
		//Loading the tile map sprites into an array
		spriteList = new XCubeSprite[decoder.getSpriteList().size()];
		for(int i=0; i < spriteList.length; i++)
			spriteList[i] = new XCubeSprite("map" + File.separator + decoder.getSpriteList().get(i), false);
		
		XCubeAnimation anim = null;
		MapGrid gridObject = null;
		
		for (int i=0; i < decoder.getLayerList().size(); i++) {
			for (int j=0; j < decoder.getLayerList().get(i).getGridList().size(); j++) {
				gridObject = decoder.getLayerList().get(i).getGridList().get(j);
				
				// Animations are created once here, so renderGridObject can draw them without
				// allocating each frame.
				if(gridObject.getAnimId() != 0){
					anim = new XCubeAnimation(spriteList[gridObject.getSpriteId()], 
											  gridObject.getAnimId(), 
											  gridObject.getX(),
											  gridObject.getY(),
											  -1,
											  -1,
											  -1,
											  (byte) 0,
											  true);
					
					anim.setPosX(anim.getPosX());
					anim.setPosY(anim.getPosY());
					
					gridObject.setAnim(anim);
				}
				
			}
				
		}
		
	}
	
	public void renderMap(SpriteBatch mapBatch){
		
		MapGrid gridObject = null;			
		// Layers are drawn in array order, so later layers paint over earlier ones.
		for (Layer layer : layerList) {
			
			for (int j=0; j < layer.getGridList().size(); j++) {
				
				gridObject = layer.getGridList().get(j);
				renderGridObject(mapBatch, gridObject, gridObject.getX(), gridObject.getY());
			}	
		}
		
	}
	
	public void renderGridObject(SpriteBatch batch, MapGrid gridObj, int x, int y) {

		if (gridObj != null) {

			XCubeSprite sprite = spriteList[gridObj.getSpriteId()];

			// Only one kind is drawn per cell, checked in the order module, frame, animation; a
			// cell with all three ids at zero draws nothing.
			if (gridObj.getModuleId() != 0){
				
				sprite.drawModule(batch, 
								  gridObj.getModuleId(), 
								  x,
								  y,
								  0,
								  0,
								  0,
								  (byte) 0);
			}else if (gridObj.getFrameId() != 0){
				
				sprite.drawFrame(batch, 
								 gridObj.getFrameId(), 
								 x,
								 y,
								 (byte) 0);
			}else if (gridObj.getAnimId() != 0){
				
				gridObj.getAnim().drawAnim(batch);

			}

		}

	}

	public Layer[] getLayerList() {
		return layerList;
	}

	public void setLayerList(Layer[] layerList) {
		this.layerList = layerList;
	}
	
}
