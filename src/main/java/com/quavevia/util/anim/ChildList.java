/*
 * Holds a fixed-width int table as an array of rows. insertAt and remove resize it by copying row
 * references into a new outer array.
 */
package com.quavevia.util.anim;

import java.lang.reflect.Array;

public class ChildList {

	int[][] list;

	public ChildList(int rowLength, int colLength) {
		list = (int[][]) Array.newInstance(Integer.TYPE, rowLength, colLength);
	}

	public void setValueAt(int value, int row, int col) {
		list[row][col] = value;
	}

	public int getValueAt(int row, int col) {
		return list[row][col];
	}

	public int[][] getList() {
		return list;
	}

	/**
	 * An idx of -1 leaves the table unchanged. Otherwise the new outer array holds the row at idx
	 * at both idx and idx+1, as the same row array in both slots.
	 */
	public void insertAt(int idx) {
		if (idx != -1) {
			int[][] temp = (int[][]) Array.newInstance(Integer.TYPE,
					list.length + 1, list[0].length);
			System.arraycopy(list, 0, temp, 0, idx);
			System.arraycopy(list, idx, temp, idx, 1);
			System.arraycopy(list, idx, temp, idx + 1, list.length - idx);
			list = temp;
		}
	}

	public void remove(int idx) {
		int[][] temp = (int[][]) Array.newInstance(Integer.TYPE,
				list.length - 1, list[0].length);
		System.arraycopy(list, 0, temp, 0, idx);
		System.arraycopy(list, idx + 1, temp, idx, temp.length - idx);
		list = temp;
	}

}
