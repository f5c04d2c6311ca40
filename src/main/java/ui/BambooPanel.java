/*
 * Shows the board by drawing an off-screen buffer image, which ImageMaker paints with the
 * controller's data. Every coordinate or layer change redraws the whole buffer and schedules a
 * repaint, and paintComponent only copies the buffer to the screen. Mouse presses and drags are
 * passed to the controller as panel pixel positions. newMap swaps in a buffer sized for a new
 * board.
 */
package ui;

import controller.BambooController;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import listener.CoordinateChangeEvent;
import listener.CoordinateListener;
import listener.LayerChangeEvent;
import listener.LayerListener;

import torvinia.img.ImageMaker;

@SuppressWarnings("serial")
public class BambooPanel extends JPanel implements CoordinateListener, LayerListener{
	private BambooController controller;
	private ImageMaker imageMaker;
	private Graphics2D graphics;
	private BufferedImage mapImage;

	public BambooPanel(BambooController controller) {
		this.controller = controller;
		makeMouseListener();
		
		// 描画処理はImageMakerにお任せ
		imageMaker = new ImageMaker(controller);
		
		// The first buffer takes the controller's panel size and is filled white before ImageMaker
		// draws onto it.
		mapImage = new BufferedImage(controller.getPanelWidth(),
				controller.getPanelHeight(), BufferedImage.TYPE_INT_BGR);
		graphics = (Graphics2D) mapImage.getGraphics();
		graphics.setColor(Color.WHITE);
		graphics.fillRect(0,0, controller.getPanelWidth(), controller.getPanelHeight());
		updateImage();
	}
	
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.drawImage(mapImage, 0, 0, null);
	}
	
	private void makeMouseListener() {
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				controller.mousePressed(e.getX(), e.getY());
			}
		});
		addMouseMotionListener(new MouseMotionAdapter() {
			public void mouseDragged(MouseEvent e) {
				controller.mouseDragged(e.getX(), e.getY());
			}
		});
	}

	private void updateImage() {
		// ImageMaker redraws the buffer, and repaint then schedules paintComponent, which copies
		// that buffer to the screen.
		imageMaker.makeMap(graphics);
		repaint();
	}
	
	// 指定範囲をgに描く
	public void write(Graphics2D g,
				int left, int right, int top, int bottom) {
		// Draws the given range onto an outside graphics, such as a save canvas, rather than into
		// the on-screen buffer.
		imageMaker.write(g, left, right, top, bottom);
	}
	
	public void newMap(int size) {
		// 一辺sizeマスの地図画像をつくり直す
		int length = size*controller.getSizeOfCell()+1;
		setPreferredSize(new Dimension(length, length));
		mapImage = new BufferedImage(length, length, BufferedImage.TYPE_INT_BGR);
		graphics = (Graphics2D)mapImage.getGraphics();
		graphics.setColor(Color.WHITE);
		graphics.fillRect(0,0, length, length);
		updateImage();
	}
	
	
	public void coordinateChanged(CoordinateChangeEvent e) {
		updateImage();
	}
	
	public void layerChanged(LayerChangeEvent e) {
		updateImage();
	}
}
