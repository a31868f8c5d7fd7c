package com.quavevia.fairytale.objects;

/**
 * One hint of the HUD's hint loop, as GameInfo lists it.
 */
public class HintLoops {

	private String code;
	private String description;
	private boolean isRandom;

	/**
	 * The three values are kept as passed, with no checks or copies.
	 */
	public HintLoops(String code, String description, boolean isRandom) {
		this.code = code;
		this.description = description;
		this.isRandom = isRandom;
	}

	public String getDescription() {
		return description;
	}
}
