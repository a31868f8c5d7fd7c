/*
 * Holds a grid cell position as a byte row and column, with an optional door direction, a second
 * connector cell and an unreachable flag. Callers choose one of four constructors and then use the
 * accessors, while doorDirection and unreachable are public fields that are set directly.
 */
package com.quavevia.fairytale.utils;

public class DoorPoint {
	private byte row;
	private byte col;
	/**
	 * Keeps -1 whenever a constructor without a door direction is used.
	 */
	public byte doorDirection = -1;
	public boolean unreachable = false;
	private byte connectorRow;
	private byte connectorCol;

	public DoorPoint() {
		this.setRow((byte)0);
		this.setCol((byte)0);
	}

	public DoorPoint(byte r, byte c) {
		this.setRow(r);
		this.setCol(c);
	}

	public DoorPoint(byte r, byte c, byte doorDir) {
		this.setRow(r);
		this.setCol(c);
		doorDirection = doorDir;
	}

	/**
	 * Sets connectorRow directly but connectorCol through its setter; both come down to the same
	 * plain assignment.
	 */
	public DoorPoint(byte r, byte c, byte connRow, byte connCol, byte doorDir) {
		this.setRow(r);
		this.setCol(c);
		this.connectorRow = connRow;
		this.setConnectorCol(connCol);
		doorDirection = doorDir;
	}

	public boolean isUnreachable() {
		return this.unreachable;
	}

	/**
	 * @return the connectorRow
	 */
	public byte getConnectorRow() {
		return connectorRow;
	}

	/**
	 * @param connectorRow the connectorRow to set
	 */
	public void setConnectorRow(byte connectorRow) {
		this.connectorRow = connectorRow;
	}

	/**
	 * @return the connectorCol
	 */
	public byte getConnectorCol() {
		return connectorCol;
	}

	/**
	 * @param connectorCol the connectorCol to set
	 */
	public void setConnectorCol(byte connectorCol) {
		this.connectorCol = connectorCol;
	}

	public byte getCol() {
		return col;
	}

	public void setCol(byte col) {
		this.col = col;
	}

	public byte getRow() {
		return row;
	}

	public void setRow(byte row) {
		this.row = row;
	}
}
