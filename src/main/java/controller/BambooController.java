/*
 * Turns keyboard, mouse and menu actions into changes on a BambooModel and its shared Coordinate
 * cursor, and asks the view for cell size and dialogs. Subclasses must call setView before any
 * method that reads the view, such as the mouse and load handlers. Edits go through the model,
 * whose lock state can refuse them, and then notify coordinate listeners. Loads reset the frame
 * through the overridable newFrame and then center the loaded cells in it.
 */
package controller;

import java.io.File;

import listener.CoordinateListener;

import model.BambooModel;
import model.BambooParser;
import model.Cell;
import model.Coordinate;

import ui.BambooView;

import utils.MathUtils;

import torvinia.watermark.JikkenImage;

public abstract class BambooController {
    
    protected BambooModel model;
	private BambooView view;
	private Coordinate coordinate;
	protected BambooParser parser = new BambooParser();
    
    public BambooController(BambooModel model) {
    		coordinate = model.getCoordinate();
    		this.model = model;
	}
    
	protected void setView(BambooView view) {
		this.view = view;
	}

    public void cursorUp() {
    	coordinate.up();
    }

    public void cursorDown() {
    	coordinate.down();
    }
    
    public void cursorRight() {
    	coordinate.right();
    }
    
    public void cursorLeft() {
    	coordinate.left();
    }

    public void cursorShiftLeft() {
        coordinate.shiftLeft();
    }

    public void cursorShiftRight() {
        coordinate.shiftRight();
    }

    public void cursorShiftDown() {
        coordinate.shiftDown();
    }

    public void cursorShiftUp() {
        coordinate.shiftUp();
    }


    public void mouseDragged(int x, int y) {
        setPoint(x, y);
    }
    
    /**
     * The anchor is set before the current point, so a press without a drag leaves the region flag
     * false.
     */
    public void mousePressed(int x, int y) {
        setPoint0(x, y);
        setPoint(x, y);
    }

    /**
     * With a region selected, clears its bamboo and lets the cursor handle the rest; with no
     * region it does the same as Enter.
     */
    public void cursorSpace() {
        if (coordinate.isRegion()) {
            deleteBamboo();
            coordinate.space();
        } else {
            cursorEnter();
        }
    }

    private void deleteBamboo() {
        model.getLayerList().deleteBamboo(coordinate.getXMin(), coordinate.getXMax(), coordinate.getYMin(), coordinate.getYMax());
    }

    /**
     * The model may refuse the deletion when locked, but the cursor's delete step runs in every
     * state.
     */
    public void cursorDelete() {
        model.deleteRegion();
        coordinate.delete();
    }

    public void cursorEnter() {
        model.setMap(Cell.MASU, coordinate.getXMin(), coordinate.getXMax(), coordinate.getYMin(), coordinate.getYMax());
        coordinate.enter();
    }
    
    /**
     * Clears the region flag and converts pixels to 1-based cells: with 20-pixel cells, x 50 gives
     * 50/20+1 = 3.
     */
    public void setPoint0(int locationX, int locationY) {
        coordinate.setRegion(false);
        coordinate.setX0(locationX / view.getSizeOfCell() + 1);
        coordinate.setY0(locationY / view.getSizeOfCell() + 1);
    }

    public void setPoint(int locationX, int locationY) {
        
        int x = locationX /view.getSizeOfCell() + 1;
        int y = locationY/view.getSizeOfCell() + 1;
        coordinate.setX(x);
        coordinate.setY(y);
        
        int x0 = coordinate.getX0();
        int y0 = coordinate.getY0();
        
        // Any move away from the anchor cell marks a region; returning to it does not clear the
        // flag.
        if (x != x0 || y != y0) {
            coordinate.setRegion(true);
        }
    }
    
    public void newFrame(int masu, int size) {
        model.getLayerList().newMaps(masu, masu);
        coordinate.initializeData();
	}
    
	/**
	 * The frame is square, at least 20 cells, and as large as the longer side; a 10-wide map in a
	 * 20-cell frame starts at column (20-10)/2+1 = 6.
	 */
	public void loadAtf(File file) {
        AtfManager atf = new AtfManager(file);
        int width = atf.getWidth();
        int height = atf.getHeight();
        int[][] map = atf.getCells();
        newFrame(MathUtils.max(width, height, 20), BambooView.sizeOfOriginal);
        // Reads the cell counts after newFrame, so they reflect the frame it just built.
        int ystart = (view.getCellsHeight() - height)/2 + 1;
        int xstart = (view.getCellsWidth() - width)/2 + 1;
        model.getLayerList().setMap(map, xstart, width, ystart, height);
	}

	public void loadDat(File file) {
        model.getLayerList().loadDat(file);		
	}
	
	/**
	 * Reads two ints used as width wh[0] and height wh[1], then a grid of that size, and centers
	 * it the same way as loadAtf.
	 */
	public void decode(File file) {

		JikkenImage image = new JikkenImage(file);
		int[] wh = image.extractIntArray(0, 0, 2);
		int[][] map = image.extractIntSquareArray(0, 1, wh[1], wh[0]);

        newFrame(MathUtils.max(wh[0], wh[1], 20), BambooView.sizeOfOriginal);
		int ystart = (view.getCellsHeight() - wh[1])/2 + 1;
        int xstart = (view.getCellsWidth() - wh[0])/2 + 1;

        model.getLayerList().setMap(map, xstart, wh[0], ystart, wh[1]);
	}
    
    /**
     * Disables the left button once layer 0 is reached; only newModel enables it again.
     */
    public void oldModel() {
        model.getLayerList().decreaseLayer();
        if (model.getLayerList().getLayer() == 0) {
        	view.disableLeftButton();
        }
    }
    
    public void newModel() {
        model.getLayerList().increaseLayer();
        view.enableLeftButton();
    }

    /**
     * Notifies coordinate listeners after the model change even though the cursor has not moved,
     * so they see the edit.
     */
    public void setData(int number) {
        model.setData(number);
        coordinate.notifyToCoordinateListeners();
    }
    
    public void setBamboo(String bamboo) {
        model.setBamboo(bamboo);
        coordinate.notifyToCoordinateListeners();
    }
    /**
     * Cancels any selected region before notifying.
     */
    public void makeIsland() {
        model.makeIsland();
        coordinate.cancelRegion();
        coordinate.notifyToCoordinateListeners();
    }
    
    public boolean isRegion() {
        return coordinate.isRegion();
    }
    
    public int getX() {
        return coordinate.getX();
    }

    public int getY() {
        return coordinate.getY();
    }

    public int getX0() {
        return coordinate.getX0();
    }

    public int getY0() {
        return coordinate.getY0();
    }

    public void setRegion(boolean b) {
        coordinate.setRegion(b);
    }
    
    public int getColumnCountPlus2() {
        return model.getLayerList().getColumnCount() + 2;
    }

    public int getRowCountPlus2() {
        return model.getLayerList().getRowCount() + 2;
    }
    
    public int getMap(int layer, int i, int j){
        return model.getLayerList().getMap(layer, i, j);
    }
    
    public int getDataWidth() {
        return coordinate.getDataWidth();
    }
    
    public int getDataHeight() {
        return coordinate.getDataHeight();
    }

    public void addCoodinateListener(CoordinateListener coordinateListener) {
        coordinate.addCoordinateListener(coordinateListener);
    }

	public int getLayerSize() {
		return model.getLayerList().getLayerSize();
	}

	public int getLayer() {
		return model.getLayerList().getLayer();
	}

	public void deleteAllIslands() {
        model.getLayerList().deleteAllIslands();
	}
    
    public void setCross() {
        model.setCross();
        coordinate.notifyToCoordinateListeners();
    }
    
    public void url2() {
    	  String url = parser.toUrlFromModel(model);
        view.showURL(url);
    }

    public void url3() {
        String url = parser.toUrlFromModelB(model);
        view.showURL(url);
    }
    
    public int getSizeOfCell() {
		return view.getSizeOfCell();
	}

    public int getPanelWidth() {
    	  return view.getPanelWidth();
    }
    
    public int getPanelHeight() {
    	  return view.getPanelHeight();
    }

	public void reverse() {
		model.reverse();
	}

	public void rotate() {
		model.rotate();
	}

	/**
	 * Each lock method sets the model's State, which decides which edits BambooModel still
	 * applies, and prints the new state.
	 */
	public void unlock() {
		model.setState(BambooModel.State.UNLOCK);
		System.out.println("unlock");
	}

	public void halfLock() {
		model.setState(BambooModel.State.HALF_LOCK);
		System.out.println("half lock");
	}

	public void lock() {
		model.setState(BambooModel.State.LOCK);
		System.out.println("lock");
	}

}
