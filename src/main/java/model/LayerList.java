/*
 * Holds an ordered list of Board layers and the index of the layer being edited, and passes most
 * editing, loading and export calls to that current board. Grid dimensions are always read from
 * the first board, and new layers are created with those dimensions. Rotate and reverse act on
 * every layer at once, not just the current one. Several operations notify each LayerListener
 * afterwards, but loadDat, deleteBamboo, newMaps and loadMap do not.
 */
package model;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import listener.LayerChangeEvent;
import listener.LayerListener;

import ui.ApplicationView;

import utils.BoardUtils;
import utils.CellUtils;
import utils.EachCellOperation;

public class LayerList {
	private int layer;
	private List<LayerListener> listeners = new ArrayList<LayerListener>();
	private ArrayList<Board> maps = new ArrayList<Board>();
	
	/**
	 * Starts with a single Board of the given size, selected as layer 0.
	 */
	LayerList(int width, int height) {
		newMaps(width,height);
	}
	/**
	 * データを保存する場合には拡張子は.datに強制する
	 */
	public void saveData(File file) {
		String fileName = file.getPath();
		String lowerName = fileName.toLowerCase();	//扱いやすくするためにわざわざ作った小文字版のfileName
		if(!lowerName.endsWith(".dat")) //拡張子が.datでない
			fileName += ".dat";
		saveFile(new File(fileName));
	}
	
	private void saveFile(File file) {
		// Only the first layer's data is written, whichever layer is current.
		String data = maps.get(0).getData();
		// try-with-resources closes the writer even when the write fails, and the IOException is
		// rethrown unchecked so callers need no throws clause.
		try (BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
			writer.write(data);
		} catch (IOException ex) {
			throw new UncheckedIOException(ex);
		}
	}

	public void loadDat(File file) {
		maps.get(layer).loadDat(file);
	}
	
	public void deleteAllIslands() {
		maps.get(layer).deleteAllIslands();
		notifyToLayerListeners();
	}
	public void increaseLayer(){
		layer++;
		// Stepping one past the last layer appends a board sized from layer 0. With 2 layers,
		// moving from index 1 to 2 adds a third board; moving onto an index that already exists
		// only selects it.
		if(layer == maps.size())
			maps.add(new Board(getColumnCount(), getRowCount()));
		notifyToLayerListeners();
	}
	public void decreaseLayer(){
		layer--;
		notifyToLayerListeners();
	}
	
	protected void notifyToLayerListeners() {
		for (LayerListener listener : listeners) {
			listener.layerChanged(new LayerChangeEvent(this));
		}
	}
	
	public int getLayer() {
		return layer;
	}
	
	public void addLayerListener(LayerListener layerListener) {
		listeners.add(layerListener);
	}
	
	public void deleteBamboo(int xMin, int xMax, int yMin, int yMax) {
		// The inclusive bounds become a start point plus a size: xMin 3 and xMax 5 give a width of
		// 3 starting at column 3.
		BoardUtils.doForSquare(maps.get(layer),new EachCellOperation() {
			@Override
			public boolean operation(int x, int y, Board board) {
				return BoardUtils.deleteBambooCell(board.getCell(x, y));
			}

			
		}, xMin, yMin, xMax-xMin+1, yMax-yMin+1);
	}



	public void setMap(int[][] map, int xstart,
			int width, int ystart, int height) {
		maps.get(layer).setMap(map, xstart, width, ystart, height);
		notifyToLayerListeners();
	}

	public void encode(File file, String kind, SaveController saveController, ApplicationView applicationView) {
		maps.get(layer).encode(file, kind, saveController, applicationView);
		
	}
	public void saveAtf(PrintWriter out, int xstart, int ystart, int width, int height) {
		maps.get(layer).saveAtf(out, xstart, ystart, width, height);
		
	}
	public int getMap(int layer, int i, int j) {
// Reads from the layer passed in, not the current one, because the parameter hides the field of
// the same name.
return maps.get(layer).getMap(i, j);
		
	}

	
	public int getLayerSize() {
		return maps.size();
	}
	public void setCross(int x, int y) {
		CellUtils.setCross(maps.get(layer).getCell(x, y));
		notifyToLayerListeners();
	
	}

	public String getURL(int x, int y, int width, int height) {
		return maps.get(layer).getURL(x, y, width, height);
	}

	
	public void newMaps(int width, int height) {
		// Discards every layer and resets to one board at index 0.
		maps.clear();
		maps.add(new Board(width,height));
		layer = 0;
	}

	public void loadUrl(String data) {
		maps.get(layer).loadUrl(data);
		notifyToLayerListeners();
	}

	
	public void loadMap(Cell[][] map) {
		maps.clear();
		maps.add(new Board(map));
		layer = 0;
	}

	
	public Cell[][] getMap() {
		return maps.get(layer).getMap();
	}
	
	public void reverse() {
		// Applying the change to every layer keeps the layers lined up with each other.
		for(Board map : maps){
			map.reverse();
		}
		notifyToLayerListeners();
	
	}
	

	public void rotate() {
		for(Board map : maps){
			map.rotate();
		}
		notifyToLayerListeners();
	}
	
	public int getColumnCount() {
		// Taken from layer 0, so the sizes can be read whichever layer is current.
		return maps.get(0).getColumnCount();
	}

	
	public int getRowCount() {
		return maps.get(0).getRowCount();
	}

	public ArrayList<Board> getMaps() {
		// Returns the list itself, so changes made through it reach no listener.
		return maps;
	}
}
