/*
 * Carries one offer's data, set once by the constructor and only read afterwards through getters,
 * since no method changes a field.
 */
package com.quavevia.fairytale.objects;

import com.quavevia.util.anim.XCubeSprite;

/**
 * One mini-market offer from GameInfo: what it gives (paramType, quantity) and what it costs
 * (purchaseCost in dollars, or a negative gem delta, by costType).
 */
public class Purchases {

	private String label;
	private String code;
	private float purchaseCost;
	private byte costType;
	private byte paramType;
	private int quantity;
	private String text;
	private boolean status;
	private boolean isBestValue;
	private XCubeSprite objectSprite;

	/**
	 * Arguments are stored as given, with no range check, so a zero quantity or a cost of either
	 * sign passes straight to whoever reads them.
	 */
	public Purchases(String label, String code, float purchaseCost, byte costType, byte paramType,
			int quantity, String text, boolean status, boolean isBestValue, XCubeSprite objectSprite) {
		this.label = label;
		this.code = code;
		this.purchaseCost = purchaseCost;
		this.costType = costType;
		this.paramType = paramType;
		this.quantity = quantity;
		this.text = text;
		this.status = status;
		this.isBestValue = isBestValue;
		this.objectSprite = objectSprite;
	}

	public String getLabel() {
		return label;
	}

	public float getPurchaseCost() {
		return purchaseCost;
	}

	public byte getParamType() {
		return paramType;
	}

	public int getQuantity() {
		return quantity;
	}

	public boolean isStatus() {
		return status;
	}

	public String getText() {
		return text;
	}

	public boolean isBestValue() {
		return isBestValue;
	}

	/**
	 * Returns the shared sprite itself, so state set on it, such as its alpha through setAlpha,
	 * affects every holder of that sprite.
	 */
	public XCubeSprite getObjectSprite() {
		return objectSprite;
	}
}
