/*
 * Owns one 20-by-20 LayerList, shared by the Coordinate cursor and SaveController built on it, and
 * gates the cursor edits on a lock State. UNLOCK applies all of them; HALF_LOCK keeps only the
 * locked forms of bamboo, island and cross edits plus marking MASU cells; LOCK allows only marking
 * MASU cells. Region deletion and numbers work only when unlocked.
 */
package model;

import listener.LayerListener;

import utils.LayerListUtils;

public class BambooModel {

	private LayerList layerList;
	private Coordinate coordinate;
    private SaveController saveController;

    public enum State{UNLOCK, HALF_LOCK, LOCK}

	/**
	 * Starts unlocked until a controller calls setState.
	 */
	private State state = State.UNLOCK;

	public BambooModel() {
        layerList = new LayerList(20, 20);
        coordinate = new Coordinate(layerList);
        saveController = new SaveController(coordinate, layerList);
    }

    public LayerList getLayerList() {
        return layerList;
    }
    
    public Coordinate getCoordinate() {
        return coordinate;
    }
    
    public SaveController getSaveController() {
        return saveController;
    }

	public void addLayerListener(LayerListener listener) {
		layerList.addLayerListener(listener);
	}

	/**
	 * Reverse and rotate ignore the lock state.
	 */
	public void reverse() {
		layerList.reverse();
	}

	public void rotate() {
		layerList.rotate();
	}

	public void setState(State state) {
		this.state = state;
	}

	/**
	 * When not unlocked, any value other than Cell.MASU is ignored; MASU goes through
	 * setMapLocked.
	 */
	public void setMap(int masu, int x1, int x2, int y1, int y2) {
		if(state == State.UNLOCK) {
			LayerListUtils.setMap(getLayerList(), masu, x1, x2, y1, y2);
		} else if (masu == Cell.MASU) {
			LayerListUtils.setMapLocked(getLayerList(), Cell.MASU, x1, x2, y1, y2);
		}
	}
	
	public void deleteRegion() {
		if(state == State.UNLOCK) {
			LayerListUtils.deleteRegion(getLayerList(), coordinate);
		}
	}
	
	public void setData(int number) {
		if(state == State.UNLOCK) {
			LayerListUtils.setNumber(getLayerList(), number, coordinate);
		}
	}
	
	/**
	 * In LOCK neither branch matches, so the bamboo is left as it is.
	 */
	public void setBamboo(String bamboo) {
		if(state == State.UNLOCK) {
			LayerListUtils.setBamboo(getLayerList(), bamboo, coordinate.getX(), coordinate.getY());
		} else if (state == State.HALF_LOCK) {
			LayerListUtils.setBambooLocked(getLayerList(), bamboo, coordinate.getX(), coordinate.getY());
		}
	}
	
	public void makeIsland() {
		if(state == State.UNLOCK) {
			LayerListUtils.makeIsland(getLayerList(), coordinate.getX(), coordinate.getY());
		} else if (state == State.HALF_LOCK) {
			LayerListUtils.makeIslandLocked(getLayerList(), coordinate.getX(), coordinate.getY());
		}
	}
	
	public void setCross() {
		if(state == State.UNLOCK) {
			LayerListUtils.setCross(getLayerList(), coordinate.getX(), coordinate.getY());
		} else if (state == State.HALF_LOCK) {
			LayerListUtils.setCrossLocked(getLayerList(), coordinate.getX(), coordinate.getY());
		}
	}
}
