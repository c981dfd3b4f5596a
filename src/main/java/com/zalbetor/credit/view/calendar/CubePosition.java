/*
 * Holds a cell's column and row in the calendar grid; getX returns the column and getY the row for
 * layout.
 */
package com.zalbetor.credit.view.calendar;

import java.io.Serializable;

public class CubePosition implements Serializable {
	public int column;
	public int row;

	public CubePosition(int column, int row) {
		super();
		this.column = column;
		this.row = row;
	}

	public int getPosition() {
		return column * row;
	}

	public int getX() {
		return column;
	}

	public int getY() {
		return row;
	}
}
