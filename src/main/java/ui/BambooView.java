/*
 * Base of the editor window. It holds the board's cells per side and pixel size per cell, and
 * createView builds the frame: the board panel in the centre, the subclass's upperPanel at the
 * top, and a status bar with the coordinate label and common buttons at the bottom. The panel and
 * labels register as coordinate and layer listeners, so the display follows controller and model
 * changes. Key presses on the frame are mapped to controller editing commands, and setParameter
 * must run before createView for the size label to show new values.
 */
package ui;

import controller.BambooController;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import model.BambooModel;

@SuppressWarnings("serial")
public abstract class BambooView {
	
	/**
	 * Default cell size in pixels, which is also the upper limit of the new-board cell-size
	 * spinner.
	 */
	public static final int sizeOfOriginal = 24;
	/**
	 * Margin in pixels added on each side of saved images.
	 */
	public static final int indent = 12;
	private int cellsHorizontal = 20;
	private int cellsVertical = 20;
	private int sizeOfCell = sizeOfOriginal;

	private JFrame frame;
	private BambooPanel bambooPanel;
	private CoordinateLabel coordinateLabel;
	private JLabel sizeLabel;
	private BambooController controller;
	private BambooModel model;
	private CommonButtonPanel commonButtonPanel;
	
	public BambooView(BambooController controller, BambooModel model) {
		this.controller = controller;
		this.model = model;
	}
	
	public int getPanelWidth() {
		// For example, 20 cells of 24 pixels give 20*24 + 1 = 481.
		return cellsHorizontal*sizeOfCell+1;
	}
	public int getPanelHeight() {
		return cellsVertical*sizeOfCell+1;
	}
	
	public int getCellsWidth() {
		return cellsHorizontal;
	}
	public int getCellsHeight() {
		return cellsVertical;
	}
	public int getSizeOfCell() {
		return sizeOfCell;
	}
	
	protected JLabel sizeLabel() {
		return sizeLabel;
	}

	protected JFrame getFrame() {
		return frame;
	}
	
	protected void disposeFrame() {
		frame.dispose();
	}
	
	// 縦横のマス目の数・マス目のサイズの変更
	public void setParameter(int masuWidth, int masuHeight, int size) {
		cellsHorizontal = masuWidth;
		cellsVertical = masuHeight;
		sizeOfCell = size;
	}
	
	public void createView() {
		frame = new JFrame("BlueBamboo");
		Container c = frame.getContentPane();
		// Closing disposes only this window rather than exiting the program.
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		// Keys reach processKey only while the frame holds focus, which is why buttons are
		// non-focusable and focus is requested at the end.
		frame.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				processKey(e);
			}
		});
		bambooPanel = new BambooPanel(controller);
		controller.addCoodinateListener(bambooPanel);
		model.addLayerListener(bambooPanel);
		bambooPanel.setPreferredSize(
				new Dimension(controller.getPanelWidth(), controller.getPanelHeight()));
		
		c.add(bambooPanel, BorderLayout.CENTER);
		// Must exist before upperPanel() runs two lines later, because the subclass places this
		// label in its toolbar panel.
		sizeLabel = new JLabel(cellsHorizontal+"x"+cellsVertical+", Size:"+getSizeOfCell());
		sizeLabel.setHorizontalAlignment(JLabel.RIGHT);

		// Created before upperPanel and the status bar, so subclasses can reach it through
		// getCommonButtonPanel while building.
		commonButtonPanel = new CommonButtonPanel(controller, model);
		c.add(upperPanel(), BorderLayout.NORTH);

		// 《Status Bar 構成クラスを作成します》-----------
		StatusBar statusBar = new StatusBar();
		statusBar.setLayout(new BorderLayout());	// ボーダーレイアウトで座標とラベルをつける
		coordinateLabel = new CoordinateLabel("(" + controller.getX() + "," + controller.getY() + ")");
		controller.addCoodinateListener(coordinateLabel);
		coordinateLabel.setHorizontalAlignment(JLabel.CENTER);
		statusBar.add(coordinateLabel, BorderLayout.CENTER);
		statusBar.add(commonButtonPanel, BorderLayout.EAST);
		c.add(statusBar, BorderLayout.SOUTH);
		
		frame.pack();
		// 画面の中心につくようにする
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		frame.setLocation((screenSize.width - frame.getWidth()) / 2,
				(screenSize.height - frame.getHeight()) / 2);
		frame.setResizable(false);	// Frameのdrag拡大をできなくする
		frame.setVisible(true);
		frame.setFocusable(true);
		frame.requestFocus();
	}
	
	protected abstract JPanel upperPanel();
	protected CommonButtonPanel getCommonButtonPanel() {
		return commonButtonPanel;
	}
	protected JButton reverseButton() {
		return commonButtonPanel.getReverseButton();
	}

	protected JButton rotateButton() {
		return commonButtonPanel.getRotateButton();
	}
	
	public void showURL(String url) {
		final JDialog dialog = new JDialog(frame, "URL", true);
		JTextField urlField = new JTextField(url);
		urlField.setEditable(false);
		// Selecting all the text and copying it puts the URL on the system clipboard before the
		// dialog is shown.
		urlField.selectAll();
		urlField.copy();
		dialog.add(urlField, BorderLayout.CENTER);
		JPanel panel = new JPanel();
		JButton button = new JButton("OK");
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dialog.dispose();
			}
		});
		panel.add(button);
		dialog.add(panel, BorderLayout.SOUTH);
		
		dialog.pack();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		dialog.setLocation((screenSize.width - dialog.getWidth()) / 2,
			(screenSize.height - dialog.getHeight()) / 2);
		dialog.setVisible(true);
	}

	protected void processKey(KeyEvent e) {
		int keyCode = e.getKeyCode();
		// These keys dispose the frame, and the switch below still runs; none of them has a case
		// there, so nothing else happens.
		if (keyCode == KeyEvent.VK_ESCAPE || keyCode == KeyEvent.VK_END
			|| (keyCode == KeyEvent.VK_C && e.isControlDown())) {
			frame.dispose();
		}
		switch (keyCode) {
		case KeyEvent.VK_BACK_SPACE:
		case KeyEvent.VK_DELETE:
			controller.cursorDelete();
			break;
		case KeyEvent.VK_ENTER:
			controller.cursorEnter();
			break;
		case KeyEvent.VK_SPACE:
			controller.cursorSpace();
			break;
		case KeyEvent.VK_LEFT:
			if (e.isShiftDown()) {
				controller.cursorShiftLeft();
			} else {
				controller.cursorLeft();
			}
			break;
		case KeyEvent.VK_UP:
			if (e.isShiftDown()) {
				controller.cursorShiftUp();
			} else {
				controller.cursorUp();
			}
			break;
		case KeyEvent.VK_RIGHT:
			if (e.isShiftDown()) {
				controller.cursorShiftRight();
			} else {
				controller.cursorRight();
			}
			break;
		case KeyEvent.VK_DOWN:
			if (e.isShiftDown()) {
				controller.cursorShiftDown();
			} else {
				controller.cursorDown();
			}
			break;
		// Letters pick a bamboo direction, digits 0 to 9 pass their value to setData, and Ctrl
		// changes the meaning of D.
		case KeyEvent.VK_A:
			controller.setBamboo("left");
			break;
		case KeyEvent.VK_T:
			controller.setBamboo("up");
			break;
		case KeyEvent.VK_G:
			controller.setBamboo("vertical");
			break;
		case KeyEvent.VK_B:
			controller.setBamboo("down");
			break;
		case KeyEvent.VK_D:
			if (e.isControlDown()) {
				controller.deleteAllIslands();
			} else {
				controller.setBamboo("right");
			}
			break;
		case KeyEvent.VK_F:
			controller.makeIsland();
			break;
		case KeyEvent.VK_S: 
			// Ctrl+S is left for subclasses to handle.
			if (!e.isControlDown()) {
				controller.setBamboo("horizontal");
			}
			break;
		case KeyEvent.VK_X:
			controller.setCross();
			break;
		case KeyEvent.VK_0:
			controller.setData(0);
			break;
		case KeyEvent.VK_1:
			controller.setData(1);
			break;
		case KeyEvent.VK_2:
			controller.setData(2);
			break;
		case KeyEvent.VK_3:
			controller.setData(3);
			break;
		case KeyEvent.VK_4:
			controller.setData(4);
			break;
		case KeyEvent.VK_5:
			controller.setData(5);
			break;
		case KeyEvent.VK_6:
			controller.setData(6);
			break;
		case KeyEvent.VK_7:
			controller.setData(7);
			break;
		case KeyEvent.VK_8:
			controller.setData(8);
			break;
		case KeyEvent.VK_9:
			controller.setData(9);
			break;
		}
	}

	public boolean canReplaceFile(File newFile) {
		// The user is asked only when the file exists; a new file may always be written.
		if (newFile.exists()) {
			int i = JOptionPane.showConfirmDialog(null,
					"上書きしますか?", "choose one",
					JOptionPane.YES_NO_OPTION);
			// A closed dialog and NO both refuse overwriting; only YES allows it.
			if (i == JOptionPane.CLOSED_OPTION || i == JOptionPane.NO_OPTION) {
				return false;
			}
		}
		return true;
	}
	
	// 青竹ビューをgに描く
	public void write(Graphics2D g,
			int left, int right, int top, int bottom) {
		bambooPanel.write(g, left, right, top, bottom);
	}
	
	public void eraseView() {
		frame.dispose();
	}

	/**
	 * The "-" button starts disabled, and these calls switch it on and off.
	 */
	public void enableLeftButton() {
		commonButtonPanel.enableLeftButton();
	}
	public void disableLeftButton() {
		commonButtonPanel.disableLeftButton();
	}
}
