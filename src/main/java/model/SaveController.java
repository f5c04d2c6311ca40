/*
 * Works out which rectangle of the board to export, then writes it to an ATF text file or encodes
 * it into a URL. The rectangle comes either from the block found on the first layer by setSquare
 * or from the Coordinate selection by setSaveXY. Both store x, y, saveWidth and saveHeight in
 * shared fields that the export methods and getters then read, so one of them must run first. A
 * base URL is kept in a url.txt resource beside this class and prefixes each generated URL.
 */
package model;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UncheckedIOException;

import ui.BambooView;

public class SaveController {

	private Coordinate coordinate;
	private int saveWidth;
	private int saveHeight;
	private int x;
	private int y;
	private LayerList layerList;
	private final static String urlfile = "url.txt";

	public SaveController(Coordinate coordinate, LayerList layerList) {
		this.coordinate = coordinate;
		this.layerList = layerList;
	}

	public void saveAtf(File file) {
		setSquare();
		PrintWriter out = null;
		try {
			out = new PrintWriter(new BufferedWriter(new FileWriter(file)));
		} catch (IOException ex) {
			throw new UncheckedIOException(ex);
		}
		out.print("size:");
		out.println(saveWidth + "x" + saveHeight);
		layerList.saveAtf(out, x, y, saveWidth, saveHeight);
		// Closing flushes the buffered text to the file.
		out.close();

	}

	// Finds the first cell of the first layer that is not 9 and measures
	// the region from there until a cell of 9 or 1 is reached.
	protected void setSquare() {
		// Clears the coordinate's region flag without notifying its listeners.
		coordinate.setRegion(false);
		// The sizes are reset first, so if no cell other than KARA exists, width and height stay 0
		// while x and y keep their earlier values.
		saveWidth = 0;
		saveHeight = 0;
		loop: for (int j = 1; j <= layerList.getRowCount(); ++j)
			for (int i = 1; i <= layerList.getColumnCount(); ++i)
				if (layerList.getMap(0, i, j) != Cell.KARA) {
					x = i;
					y = j;
					int k = i;
					// Counts cells rightward along row j from the first hit. A hit at column 3
					// with a KARA or KABE cell first met at column 6 gives width 3.
					while (layerList.getMap(0, k, j) != Cell.KARA
							&& layerList.getMap(0, k, j) != Cell.KABE) {
						saveWidth++;
						k++;
					}
					k = j;
					while (layerList.getMap(0, i, k) != Cell.KARA
							&& layerList.getMap(0, i, k) != Cell.KABE) {
						saveHeight++;
						k++;
					}
					// The labelled break leaves both loops at the first hit, found by scanning row
					// by row from the top left.
					break loop;
				}
	}

	public void setSaveXY() {
		coordinate.setRegion(false);
		int x = coordinate.getX();
		int x0 = coordinate.getX0();
		int y = coordinate.getY();
		int y0 = coordinate.getY0();
		// Same inclusive span as in Coordinate: x = 2 and x0 = 6 give width 5 starting at column
		// 2.
		saveWidth = Math.abs(x - x0) + 1;
		saveHeight = Math.abs(y - y0) + 1;
		this.x = Math.min(x, x0);
		this.y = Math.min(y, y0);
	
	}

	public int getSaveWidth() {
		return saveWidth;
	}

	public int getSaveHeight() {
		return saveHeight;
	}

	public int getSaveX() {
		return x;
	
	}

	public int getSaveY() {
		return y;
	
	}

	public void saveURL(String url) {
		// A relative resource name resolves against this class's package, and the file at that
		// path is overwritten with the single URL line.
		String filename = getClass().getResource(urlfile).getFile();
		File file = new File(filename);

		PrintWriter out = null;
		try {
			out = new PrintWriter(new BufferedWriter(new FileWriter(file)));
		} catch (IOException ex) {
			throw new UncheckedIOException(ex);
		}
		out.println(url);
		out.close();
	}

	public String getURL() {
		setSquare();
		StringBuffer url = new StringBuffer();
		url.append(getUrlFromFile());
		// The size query parameter comes first, then the board's own encoding of the rectangle is
		// appended.
		url.append("?size=" + saveWidth + "x" + saveHeight);
		url.append(layerList.getURL(x, y, saveWidth, saveHeight));
		return url.toString();
	}

	public String getUrlFromFile() {
		try (InputStream in = getClass().getResourceAsStream(urlfile)) {
			InputStreamReader r = new InputStreamReader(in);
			BufferedReader reader = new BufferedReader(r);
			return reader.readLine();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any failure while reading is printed, and an empty prefix is returned instead.
		return "";
	}

	public int[] getRectangle() {
		setSquare();
		// Each cell takes sizeOfOriginal pixels, plus one more pixel overall: 10 cells at 20
		// pixels each would give 201.
		int width = getSaveWidth() * BambooView.sizeOfOriginal + 1;
		int height = getSaveHeight() * BambooView.sizeOfOriginal + 1;
		return new int[] {width,height};
	}

}
