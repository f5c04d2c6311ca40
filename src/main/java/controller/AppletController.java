/*
 * Builds the applet's controller and view; the URL constructor half-locks the model, parses a map
 * from the URL, loads it into the layer list, resets the cursor, then sizes the view to the map.
 */
package controller;

import java.net.MalformedURLException;
import java.net.URL;

import model.BambooModel;
import model.Cell;

import ui.AppletView;
import ui.BambooView;

public class AppletController extends BambooController {
	private AppletView view;

	public AppletController(BambooModel model) {
		super(model);
		view = new AppletView(this, model);
		setView(view);
		view.createView();
	}
	
	public AppletController(BambooModel model, URL url) {
		super(model);
		halfLock();
		Cell[][] map = parser.parseMap(url);
		model.getLayerList().loadMap(map);
		model.getCoordinate().initializeData();
		view = new AppletView(this, model);
		// Example: a 30-wide, 15-high map gives size 30 and a cell of at most 600/30 = 20 pixels.
		int size = Math.max(map.length, map[0].length);
		// cell size so that the whole map fits in 600 pixels, at most 24
		int masuSize = Math.min(BambooView.sizeOfOriginal, 600/size);
		view.setParameter(map[0].length, map.length, masuSize);
		setView(view);
		view.createView();
	}

	public AppletController(BambooModel model, String urlString) throws MalformedURLException {
		this(model, new URL(urlString));
	}

}
