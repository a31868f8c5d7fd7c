/*
 * Stores an expansion id with its cash and coin prices; the constructor forwards each value
 * through its setter, and nothing checks or converts them.
 */
package com.quavevia.fairytale.objects;

public class Expansion {

	private byte expansionId;
	private int cost_cash;
	private int cost_coins;
	
	public Expansion(byte expansionId,int cost_cash,int cost_coins)
	{
		setExpansionId(expansionId);
		setCost_cash(cost_cash);
		setCost_coins(cost_coins);
	}

	public byte getExpansionId() {
		return expansionId;
	}

	public void setExpansionId(byte expansionId) {
		this.expansionId = expansionId;
	}

	public int getCost_cash() {
		return cost_cash;
	}

	public void setCost_cash(int cost_cash) {
		this.cost_cash = cost_cash;
	}

	public int getCost_coins() {
		return cost_coins;
	}

	public void setCost_coins(int cost_coins) {
		this.cost_coins = cost_coins;
	}
	
}
