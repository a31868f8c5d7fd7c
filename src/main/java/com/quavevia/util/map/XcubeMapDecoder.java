package com.quavevia.util.map;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Reads a map file written in the tag style of the .sprite files, one tag a line:
 *
 * <pre>
 * &lt;sprite name=gridtiles&gt;
 * &lt;layer id=0&gt;
 * &lt;grid sprite=0 module=0 frame=1 anim=0 x=0 y=0&gt;
 * &lt;/layer&gt;
 * </pre>
 *
 * Sprite names are relative to the map folder; a grid's sprite is an index into that list. I/O
 * errors are only printed, leaving the lists as far as they were read.
 */
public class XcubeMapDecoder {

	private ArrayList<Layer> layerList = new ArrayList<Layer>();
	private ArrayList<String> spriteList = new ArrayList<String>();

	public XcubeMapDecoder(String absolutePath) {
		try {
			BufferedReader br = new BufferedReader(new FileReader(absolutePath));
			ArrayList<MapGrid> grids = null;
			String line;
			while ((line = br.readLine()) != null) {
				line = line.trim();
				// The trailing space limits the match to sprite tags. Names are appended in file
				// order, so a grid's sprite index counts from 0 in that order.
				if (line.startsWith("<sprite ")) {
					spriteList.add(getValue(line, "name"));
				} else if (line.startsWith("<layer")) {
					grids = new ArrayList<MapGrid>();
					layerList.add(new Layer(grids));
				} else if (line.startsWith("<grid ") && grids != null) {
					// A non-numeric value throws NumberFormatException, which the IOException
					// catch does not take.
					grids.add(new MapGrid(Integer.parseInt(getValue(line, "sprite")),
							Integer.parseInt(getValue(line, "module")),
							Integer.parseInt(getValue(line, "frame")),
							Integer.parseInt(getValue(line, "anim")),
							Integer.parseInt(getValue(line, "x")),
							Integer.parseInt(getValue(line, "y"))));
				}
			}
			br.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** The value of attribute key in a tag line, up to the next space or '>'. */
	private String getValue(String line, String key) {
		// Skips the leading space, the key and '=': for " x=12>" with key x, start points at '1'.
		// The leading space keeps x from matching inside another key.
		int start = line.indexOf(" " + key + "=") + key.length() + 2;
		int end = start;
		// A value ends at a space, '>' or the end of the line, so it cannot hold spaces.
		while (end < line.length() && line.charAt(end) != ' ' && line.charAt(end) != '>') {
			end++;
		}
		return line.substring(start, end);
	}

	public ArrayList<Layer> getLayerList() {
		return layerList;
	}

	public ArrayList<String> getSpriteList() {
		return spriteList;
	}
}
