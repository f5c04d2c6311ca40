/*
 * Builds the main editing window's toolbar, open and save dialogs on top of BambooView, and
 * renders the board into images for saving. Saving runs createImage, which makes a white canvas
 * and stores its Graphics2D in the shared field g, then controller.write(g), which draws into that
 * canvas, then createSaveImage, which copies the drawing onto a larger canvas with an indent
 * margin on every side; saveImage writes the result through ImageIO. Because g is shared, those
 * three steps must run in that order. Open and save share one JFileChooser whose filters are
 * rebuilt each time. Open dispatches on the file suffix to the controller's loaders, and save
 * returns a path, adding a suffix from the chosen filter when needed.
 */
package ui;

import controller.ApplicationController;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JToolBar;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import model.BambooModel;

import torvinia.filter.AtfFilter;
import torvinia.filter.JpegFilter;
import torvinia.filter.JpegWatermarkFilter;
import torvinia.filter.ModelFilter;
import torvinia.filter.PngFilter;

@SuppressWarnings("serial")
public class ApplicationView extends BambooView {
	/**
	 * Kept with its ApplicationController type so that methods such as save, url and loadAtf are
	 * reachable, while the base class holds it only as a BambooController.
	 */
	private ApplicationController controller;
	/**
	 * One chooser serves both opening and saving, so each dialog resets its filter list before
	 * adding its own.
	 */
	private JFileChooser fileChooser = new JFileChooser();
	/**
	 * save() tells which filter the user picked by testing these with instanceof, so each filter
	 * kind appears once.
	 */
	private JpegWatermarkFilter jpegWatermarkFilter = new JpegWatermarkFilter();
	private PngFilter pngFilter = new PngFilter();
	private AtfFilter atfFilter = new AtfFilter();
	private ModelFilter modelFilter = new ModelFilter();
	private JpegFilter jpegFilter = new JpegFilter();
	/**
	 * Graphics of the canvas most recently made by createImage or createSaveImage; null until the
	 * first save image is built.
	 */
	private Graphics2D g = null;

	public ApplicationView(ApplicationController controller, BambooModel model) {
		super(controller, model);
		this.controller = controller;
		// 「すべてのファイル」フィルタを使わない
		fileChooser.setAcceptAllFileFilterUsed(false);
	}

	// 保存用に余白をつけた画像をつくる
	public BufferedImage createSaveImage() {
		// Only the canvas size differs between the branches: the region size when isRegion is
		// true, otherwise the square size.
		if (controller.isRegion()) {
			Dimension d = controller.getSaveRegion();
			BufferedImage image = createImage(d);
			// Draws through g, which createImage pointed at this canvas on the previous line.
			controller.write(g);
			return createSaveImage(image, d);
		} else {
			Dimension d = controller.getSaveSquare();
			BufferedImage image = createImage(d);
			controller.write(g);
			return createSaveImage(image, d);
		}
	}
	
	// fileとsuffix指定で画像を保存出来る
	public void saveImage(File file, String suffix) {
		// A write that fails, or finds no writer for the suffix, reaches the caller as an
		// UncheckedIOException.
		BufferedImage saveImage = createSaveImage();
		try {
			if (!ImageIO.write(saveImage, suffix, file)) {
				throw new IOException("no image writer for " + suffix);
			}
		} catch (IOException e){
			throw new UncheckedIOException(e);
		}
	}

	protected BufferedImage createImage(Dimension d) {
		return createImage(d.width, d.height);
	}
	/**
	 * Besides returning the canvas, this replaces g with its graphics, already set to white, so
	 * later drawing through g lands on this image.
	 */
	protected BufferedImage createImage(int width, int height) {
		BufferedImage image = 
			new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, width, height);
		return image;
	}
	protected BufferedImage createSaveImage(BufferedImage image,
			int width, int height) {
		// The drawing is already in image, so its graphics can be released before g is pointed at
		// the padded canvas.
		g.dispose();
		BufferedImage saveImage =
		new BufferedImage(width+2*indent, height+2*indent, BufferedImage.TYPE_INT_RGB);
		g = saveImage.createGraphics();
		g.fillRect(0, 0, width+2*indent, height+2*indent);
		// The drawing goes in at (indent, indent), leaving an equal margin on every side;
		// afterwards g refers to the padded image.
		g.drawImage(image, indent, indent, null);
		return saveImage;
	}

	protected BufferedImage createSaveImage(BufferedImage image, Dimension d) {
		return createSaveImage(image, d.width, d.height);
	}

	/**
	 * The toolbar and every button are non-focusable, so keyboard focus stays on the frame, whose
	 * key listener drives editing.
	 */
	protected JPanel upperPanel() {
		JPanel upperPanel = new JPanel(new BorderLayout());

		JToolBar toolBar = new JToolBar();
		// ツールバーの移動を出来なくする
		toolBar.setFloatable(false);
		// ツールバーのフォーカスを出来なくする(キーイベント)
		toolBar.setFocusable(false);
		JButton newButton = 
			new JButton(new ImageIcon(getClass().getResource("new.gif")));
		newButton.setToolTipText("新規作成");
		newButton.addActionListener(new NewListener());
		newButton.setFocusable(false);
		toolBar.add(newButton);
		JButton openButton = 
			new JButton(new ImageIcon(getClass().getResource("open.gif")));
		openButton.setToolTipText("開く");
		openButton.setFocusable(false);
		openButton.addActionListener(new OpenListener());
		toolBar.add(openButton);
		JButton saveImageButton = 
			new JButton(new ImageIcon(getClass().getResource("save.gif")));
		saveImageButton.setToolTipText("保存");
		saveImageButton.setFocusable(false);
		saveImageButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				controller.save();
			}
		});
		toolBar.add(saveImageButton);
		// URLボタン
		JButton urlButton = new JButton("URL");
		urlButton.setToolTipText("URL");
		urlButton.setFocusable(false);
		urlButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				controller.url();
			}
		});
		toolBar.add(urlButton);
		// URL3ボタン
		JButton urlButton3 = new JButton("URL3");
		urlButton3.setToolTipText("URL3");
		urlButton3.setFocusable(false);
		urlButton3.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				controller.url3();
			}
		});
		toolBar.add(urlButton3);
		upperPanel.add(toolBar, BorderLayout.WEST);
		// Added without a constraint, so BorderLayout places the lock panel in the centre between
		// the toolbar and the size label.
		upperPanel.add(new LockButtonPanel(controller));
		// sizeLabel() is non-null here only because createView creates the label before it calls
		// upperPanel.
		upperPanel.add(sizeLabel(), BorderLayout.EAST);
		return upperPanel;
	}

	// 新規作成のダイアログ
	private class NewListener implements ActionListener {
		private JDialog dialog;
		private JSpinner spinner;
		private JSpinner sizeSpinner;
		/**
		 * Starts at the spinner's default of 20 and changes only through the spinner's listener,
		 * so OK uses 20 if the count is untouched.
		 */
		private int masu = 20;
		public void actionPerformed(ActionEvent e) {
			// Modal, so setVisible at the end blocks until the dialog closes.
			dialog = new JDialog(getFrame(), "新規作成", true);
			JPanel panel = new JPanel(new GridLayout(2,2));
			JLabel masuLabel = new JLabel("一辺のマス目の数");
			panel.add(masuLabel);
			final SpinnerNumberModel masuModel 
				= new SpinnerNumberModel(20, 1, 1000, 1);
			spinner = new JSpinner(masuModel);
			final SpinnerNumberModel sizeModel 
				= new SpinnerNumberModel(sizeOfOriginal, 1, sizeOfOriginal, 1);
			sizeSpinner = new JSpinner(sizeModel);
			spinner.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					masu = masuModel.getNumber().intValue();
					// Up to 25 cells per side keeps the full 24-pixel cell; above that the cell
					// shrinks so the side stays near 600 pixels, e.g. 40 cells gives 600/40 = 15;
					// past 600 cells it stays at 1 pixel, since setValue does not check the
					// minimum.
					if (masu <= 25) {
						sizeModel.setValue(sizeOfOriginal);
					} else {
						int size = Math.max(1, 600/masu);
						sizeModel.setValue(size);
					}
				}
			});
			panel.add(spinner);
			JLabel sizeLabel = new JLabel("一マスのピクセル数");
			panel.add(sizeLabel);
			panel.add(sizeSpinner);
			dialog.add(panel);
			JButton button = new JButton("OK");
			button.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					int size = sizeModel.getNumber().intValue();
					// Disposing the frame also disposes this dialog, which it owns;
					// controller.newFrame then builds a window for the new size.
					disposeFrame();
					controller.newFrame(masu, size);
				}
			});
			dialog.add(button, BorderLayout.SOUTH);
			dialog.pack();
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			dialog.setLocation((screenSize.width - dialog.getWidth()) / 2,
				(screenSize.height - dialog.getHeight()) / 2);
			dialog.setVisible(true);
		}
	}

	private class OpenListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// The filter list is rebuilt for each open, with the watermark JPEG filter
			// preselected.
			fileChooser.resetChoosableFileFilters();
			fileChooser.addChoosableFileFilter(jpegWatermarkFilter);
			fileChooser.addChoosableFileFilter(pngFilter);
			fileChooser.addChoosableFileFilter(atfFilter);
			fileChooser.addChoosableFileFilter(modelFilter);
			fileChooser.setFileFilter(jpegWatermarkFilter);
			fileChooser.setDialogTitle("青竹踏まずデータ読み込み *.jpeg *png *.atf *.dat");
			int returnVal = fileChooser.showOpenDialog(getFrame());
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				File file = fileChooser.getSelectedFile();
				// A typed name that does not exist ends the open silently.
				if (!file.exists()) {
					return;
				}
				String fileName = file.getPath();
				// Unlike save, jpg is absent from this list, so a .jpg name is ignored; each
				// listed suffix matches exactly one branch below.
				String[] format = {"png", "jpeg", "atf", "dat"};
				if (!isAllowedFormat(fileName, format)) {
					return;
				}
				if (endsWithIgnoreCase(fileName, "atf")) {
					disposeFrame();
					controller.loadAtf(file);
				} else if (endsWithIgnoreCase(fileName, "dat")) {
					controller.loadDat(file);
				} else if (endsWithIgnoreCase(fileName, "jpeg") 
						|| endsWithIgnoreCase(fileName, "png")) {
					// atf and image loads replace the frame through newFrame; dat loads reuse the
					// current one.
					disposeFrame();
					controller.decode(file);
				}
				// Runs after every accepted load, whichever loader was used.
				controller.newModel();
			}
		}
	}
	
	
	/**
	 * Returns the chosen path, or null when the dialog is cancelled or no known filter is
	 * selected; nothing here checks whether the file already exists.
	 */
	public String save() {
		fileChooser.resetChoosableFileFilters();
		fileChooser.setDialogTitle("青竹踏まずファイル保存");
		fileChooser.addChoosableFileFilter(jpegWatermarkFilter);
		fileChooser.addChoosableFileFilter(pngFilter);
		fileChooser.addChoosableFileFilter(jpegFilter);
		fileChooser.addChoosableFileFilter(atfFilter);
		fileChooser.addChoosableFileFilter(modelFilter);
		fileChooser.setFileFilter(jpegWatermarkFilter);
		int returnVal = fileChooser.showSaveDialog(getFrame());
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File file = fileChooser.getSelectedFile();
			String fileName = file.getPath();
			String[] format = {"png", "jpg", "jpeg", "atf", "dat"};
			// A suffix is added only when the name lacks an allowed one, so "board" under
			// PngFilter becomes "board.png", and "board.txt" under AtfFilter becomes
			// "board.txt.atf".
			if (!isAllowedFormat(fileName, format)) {
				if (fileChooser.getFileFilter() instanceof JpegFilter) {
					fileName += ".jpg";
				} else if (fileChooser.getFileFilter() instanceof AtfFilter) {
					fileName += ".atf";
				} else if (fileChooser.getFileFilter() instanceof ModelFilter) {
					fileName += ".dat";
				} else if (fileChooser.getFileFilter() instanceof JpegWatermarkFilter) {
					fileName += ".jpeg";
				} else if (fileChooser.getFileFilter() instanceof PngFilter) {
					fileName += ".png";
				} else {
					return null;
				}
			}
			return fileName;
		}
		return null;
	}
	
	// サポートしているファイルの種類の判定
	protected boolean isAllowedFormat(String fileName, String[] suffix) {
		// Lower-casing means "MAP.PNG" matches "png", so suffix entries must be lower case; the
		// dot is required, and an empty array yields false.
		String lowerName = fileName.toLowerCase();
		for (int i = 0; i < suffix.length; ++i) {
			if (lowerName.endsWith("."+suffix[i])) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Same dot-prefixed, case-insensitive test as isAllowedFormat, for a single suffix.
	 */
	protected boolean endsWithIgnoreCase(String fileName, String suffix) {
		String lowerName = fileName.toLowerCase();
		if (lowerName.endsWith("."+suffix)) {
			return true;
		}
		return false;
	}
	
	protected void processKey(KeyEvent e) {
		// The base class runs first, including its Escape, End and Ctrl+C handling and its plain-S
		// handling.
		super.processKey(e);
		int keyCode = e.getKeyCode();
		switch (keyCode) {
		case KeyEvent.VK_S: 
			// With Ctrl held, S saves through the controller; the base class ignores S when Ctrl
			// is down.
			if (e.isControlDown()) {
				controller.save();
			} else {
				controller.setBamboo("horizontal");
			}
			break;
		}
	}
}
