/*
 * Desktop controller that adds file saving to the shared controller. save asks the view for a
 * name, picks a writer by its suffix, and shows the cause of any UncheckedIOException in an error
 * dialog; each writer first asks the view whether an existing file may be replaced. Region size
 * and bounds come from the model's SaveController, and newFrame replaces the view with a square
 * one of the new size.
 */
package controller;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.io.File;
import java.io.UncheckedIOException;

import javax.swing.JOptionPane;

import model.BambooModel;
import model.SaveController;

import ui.ApplicationView;
import ui.BambooView;

public class ApplicationController extends BambooController {
    private SaveController saveController;
	private ApplicationView view;
    
    public ApplicationController(BambooModel model) {
		super(model);
        saveController = model.getSaveController();
        view = new ApplicationView(this, model);
        setView(view);
        view.createView();
    }
    
    /**
     * Rebuilds the view after the base resets the maps, so later reads of cell counts, as in
     * loadAtf, see the new frame.
     */
    @Override
    public void newFrame(int masu, int size) {
    		super.newFrame(masu, size);
    		view = new ApplicationView(this, model);
    		view.setParameter(masu, masu, size);
	    setView(view);
	    view.createView();
    }

	/**
	 * Passes the save region as cell bounds; left 3 and width 5 give right 8.
	 */
	public void write(Graphics2D g) {
		int left = saveController.getSaveX();
		int right = left + saveController.getSaveWidth();
		int top = saveController.getSaveY();
		int bottom = top + saveController.getSaveHeight();
		view.write(g, left, right, top, bottom);
	}
    
    /**
     * Keeps the file when its lowercased path already ends with any listed suffix, else appends
     * the first one: map becomes map.atf, MAP.ATF is kept.
     */
    protected File newFile(File file, String[] extensions) {
        String fileName = file.getPath();
        String lowerName = fileName.toLowerCase();
        for (int i=0; i<extensions.length; i++) {
            if (lowerName.endsWith(extensions[i])) {
                return file;
            }
        }
        fileName += "." + extensions[0];
        return new File(fileName);
    }

    public void saveAtf(File file) {
        file = newFile(file, new String[]{"atf"});
        if (view.canReplaceFile(file)) {
            saveController.saveAtf(file);
        }
    }

    public Dimension getSaveSquare() {
        int[] p = saveController.getRectangle();
        return new Dimension(p[0], p[1]);
    }
    
    /**
     * setSaveXY runs first so the width and height read next are current; 10 cells at s pixels
     * each give 10*s+1 pixels.
     */
    public Dimension getSaveRegion() {
        saveController.setSaveXY();
        int width = saveController.getSaveWidth() * BambooView.sizeOfOriginal + 1;
        int height = saveController.getSaveHeight() * BambooView.sizeOfOriginal + 1;
        return new Dimension(width, height);
    }
    
    public void url() {
        String url = saveController.getURL();
        view.showURL(url);
    }
    
    public void saveURL(String fileName) {
        saveController.saveURL(fileName);
    }

	//ファイル保存メソッド。ファイルの種類を取得して各処理に分ける
	public void save() {
        String fileName = view.save();
        if (fileName == null) {
            return;
        }
        // Suffixes are matched on the lowercased name, so .PNG counts as .png; a name ending in
        // none of them is not saved.
        String lowerName = fileName.toLowerCase();
        File file = new File(fileName);
        // A file that can't be written is told in a message instead of passing for saved.
        try {
            if (lowerName.endsWith(".png")) {
                saveImageEncode(file, "png");
                return;
            }
            if (lowerName.endsWith(".bmp")) {
                saveImageEncode(file, "bmp");
                return;
            }
            // .jpeg goes through the layer list's encoder, while .jpg below is drawn out by the
            // view.
            if (lowerName.endsWith(".jpeg")) {
                saveImageEncode(file, "jpeg");
                return;
            }
            if (lowerName.endsWith(".jpg")) {
                saveJpg(file);
                return;
            }
            if (lowerName.endsWith(".atf")) {
                saveAtf(file);
                return;
            }
            if (lowerName.endsWith(".dat")) {
                model.getLayerList().saveData(file);
                return;
            }
        } catch (UncheckedIOException e) {
            JOptionPane.showMessageDialog(null, e.getCause().getMessage(), "保存できませんでした",
                    JOptionPane.ERROR_MESSAGE);
        }
	}
	
	private void saveJpg(File file) {
        if (view.canReplaceFile(file)) {
            view.saveImage(file, "jpeg");
        }
	}

	private void saveImageEncode(File file, String suffix) {
        if (view.canReplaceFile(file)) {
            encode(file, suffix);
        }		
	}
	
    private void encode(File file, String suffix) {
        model.getLayerList().encode(file, suffix, saveController, view);
    }

}
