/*
 * Tracks a cursor cell (x, y) and an anchor cell (x0, y0) on a 1-based grid sized by the
 * LayerList, and together they span a rectangular selection. Shift moves set the region flag and
 * move only the cursor, leaving the anchor where it was. Plain moves and delete, space and enter
 * collapse the anchor onto the cursor. Every move wraps at the grid edges, and most changes end by
 * sending a CoordinateChangeEvent to each registered listener.
 */
package model;

import java.util.ArrayList;
import java.util.List;

import listener.CoordinateChangeEvent;
import listener.CoordinateListener;

public class Coordinate {
	private int x = 5;
	private int y = 5;
	/**
	 * The anchor starts equal to the cursor, so the initial selection is the single cell (5, 5).
	 */
	private int x0 = x;
	private int y0 = y;
	private boolean isRegion;
	private LayerList layerList;
	private List<CoordinateListener> listeners = new ArrayList<CoordinateListener>();

	public Coordinate(LayerList layerList){
		this.layerList = layerList;
	}

	public void delete() {
		cancelRegion();
		notifyToCoordinateListeners();
	
	}

	
	public void space() {
		cancelRegion();
		notifyToCoordinateListeners();
	
	}

	public void enter() {
		cancelRegion();
		notifyToCoordinateListeners();
	
	}

	/**
	 * Collapses the selection to the cursor cell without notifying listeners, so each caller
	 * notifies afterwards itself.
	 */
	public void cancelRegion() {
		isRegion = false;
		x0 = x;
		y0 = y;
	
	}
	
	public void initializeData() {
		isRegion = false;
		// Starts the cursor a quarter of the way in, e.g. 20 columns gives x = 5; a grid under 4
		// wide starts at 1, the first cell of the 1-based range.
		x = x0 = Math.max(1, layerList.getColumnCount() / 4);
		y = y0 = Math.max(1, layerList.getRowCount() / 4);
		notifyToCoordinateListeners();
	
	}

	public int getDataWidth() {
		// Inclusive span that works in either direction: cursor at 7 and anchor at 4 gives 4
		// columns, and so does cursor 4 with anchor 7.
		return Math.abs(x - x0) + 1;
	
	}

	public int getDataHeight() {
		return Math.abs(y - y0) + 1;
	
	}

	public int getX() {
		return x;
	
	}
	
	public void shiftLeft() {
		isRegion = true;
		x--;
		// Wraps from column 1 to the last column: with 20 columns, x goes 1, then 0, then 20.
		if (x <= 0)
			x += layerList.getColumnCount();
		notifyToCoordinateListeners();
	
	}

	public void shiftRight() {
		isRegion = true;
		x++;
		// Wraps past the last column back to 1: with 20 columns, x goes 20, then 21, then 1.
		if (x > layerList.getColumnCount())
			x -= layerList.getColumnCount();
		notifyToCoordinateListeners();
	}

	public void left() {
		x--;
		if (x <= 0)
			x += layerList.getColumnCount();
		// The anchor is collapsed after the move, so it lands on the new cursor cell rather than
		// the old one.
		cancelRegion();
		notifyToCoordinateListeners();
	
	}

	public void right() {
		x++;
		if (x > layerList.getColumnCount())
			x -= layerList.getColumnCount();
		cancelRegion();
		notifyToCoordinateListeners();
	
	}

	public void down() {
		y++;
		if (y > layerList.getRowCount())
			y -= layerList.getRowCount();
		cancelRegion();
		notifyToCoordinateListeners();
	
	}

	public void up() {
		y--;
		if (y <= 0)
			y += layerList.getRowCount();
		cancelRegion();
		notifyToCoordinateListeners();
	
	}

	public int getY() {
		return y;
	
	}

	public void shiftUp() {
		isRegion = true;
		y--;
		if (y <= 0)
			y += layerList.getRowCount();
		notifyToCoordinateListeners();
	
	}

	public void shiftDown() {
		isRegion = true;
		y++;
		if (y > layerList.getRowCount())
			y -= layerList.getRowCount();
		notifyToCoordinateListeners();
	
	}

	/**
	 * Unlike setX and setY, the anchor setters and setRegion do not notify listeners.
	 */
	public void setX0(int x0) {
		this.x0 = x0;
	
	}

	public int getY0() {
		return y0;
	
	}

	public boolean isRegion() {
		return isRegion;
	
	}

	public void setY0(int y0) {
		this.y0 = y0;
	
	}

	public int getX0() {
		return x0;
	
	}

	public void setRegion(boolean isRegion) {
		this.isRegion = isRegion;
	
	}


	/**
	 * The value is stored as given, with no wrapping or range check.
	 */
	public void setX(int x) {
		this.x = x;
		notifyToCoordinateListeners();
	
	}

	public void setY(int y) {
		this.y = y;
		notifyToCoordinateListeners();
	
	}
	
	public void notifyToCoordinateListeners() {
		for (CoordinateListener listener : listeners) {
			// A new event, built from this Coordinate, is made for each listener.
			listener.coordinateChanged(new CoordinateChangeEvent(this));
		}
	
	}

	public void addCoordinateListener(CoordinateListener listener) {
		listeners.add(listener);
	
	}

	/**
	 * These bounds order cursor and anchor whichever way the selection was dragged: y = 8 and y0 =
	 * 3 give 3 to 8.
	 */
	public int getYMin() {
		return Math.min(y, y0);
	
	}

	public int getYMax() {
		return Math.max(y, y0);
	
	}

	public int getXMin() {
		return Math.min(x, x0);
	}

	public int getXMax() {
		return Math.max(x, x0);
	}

}
