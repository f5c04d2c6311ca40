/*
 * Drives one editor, started as the application does, through its controller and model methods,
 * and checks that each save format reads back the same board. Setup draws a 4x3 grid with two
 * islands, and assertLoaded checks that grid after a load recentres it in a 20x20 board. another()
 * closes every window and swaps in a fresh model and controller, so the fields always point at the
 * newest editor. Tests that need the earlier board keep their own reference. Toolbar buttons whose
 * dialogs block are clicked on a separate thread while the test thread fills in the dialog.
 */
package controller;

import static java.awt.event.KeyEvent.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.Window;
import java.io.File;
import java.io.UncheckedIOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JToolBar;

import model.BambooModel;
import model.BambooParser;
import model.Cell;
import model.LayerList;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ui.ApplicationView;
import ui.BambooPanel;
import ui.Screen;

/**
 * New, save, open and the URL buttons of the editor, through the methods behind their dialogs.
 */
public class ApplicationControllerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private BambooModel model;
	private ApplicationController controller;

	/**
	 * Starts the editor as BlueBamboo.main does, with a 4x3 grid at (5,5)..(8,7) holding 3 at (6,5)
	 * and 12 at (8,7).
	 */
	@Before
	public void start() {
		model = new BambooModel();
		controller = new ApplicationController(model);
		// From the starting cursor (5,5), three Shift+Right and two Shift+Down select
		// (5,5)..(8,7). Enter makes that region plain with the cursor at (8,7), so 1 then 2 give
		// -12 there, and Up, Up, Left, Left reach (6,5) for the 3.
		Screen.key(VK_RIGHT, SHIFT_DOWN_MASK);
		Screen.key(VK_RIGHT, SHIFT_DOWN_MASK);
		Screen.key(VK_RIGHT, SHIFT_DOWN_MASK);
		Screen.key(VK_DOWN, SHIFT_DOWN_MASK);
		Screen.key(VK_DOWN, SHIFT_DOWN_MASK);
		Screen.keys(VK_ENTER, VK_1, VK_2, VK_UP, VK_UP, VK_LEFT, VK_LEFT, VK_3);
	}

	@After
	public void close() {
		Screen.closeAll();
	}

	/** A second editor, to open into. */
	private LayerList another() {
		Screen.closeAll();
		model = new BambooModel();
		controller = new ApplicationController(model);
		return model.getLayerList();
	}

	/** Checks the saved grid, centred in a 20x20 board: (5,5) lands on (9,9). */
	private void assertLoaded(LayerList list) {
		// The offset is +4 on each axis: (6,5) lands on (10,9) with -3, (8,7) on (12,11) with -12,
		// and (13,11) lies outside the grid and reads 9.
		assertEquals(0, list.getMap(0, 9, 9));
		assertEquals(-3, list.getMap(0, 10, 9));
		assertEquals(-12, list.getMap(0, 12, 11));
		assertEquals(9, list.getMap(0, 13, 11));
	}

	@Test
	public void newGivesTheAskedSizeAndPutsTheCursorInside() {
		// Arguments are the cell count per side, then the cell size in pixels: 30 cells of 15
		// pixels plus one line pixel make 451.
		controller.newFrame(30, 15);
		assertEquals(30, model.getLayerList().getColumnCount());
		BambooPanel panel = Screen.find(Screen.frame(), BambooPanel.class, null);
		assertEquals(new Dimension(451, 451), panel.getPreferredSize());
		assertNotNull(Screen.find(Screen.frame(), JLabel.class, "30x30, Size:15"));
		assertNotNull(Screen.find(Screen.frame(), JLabel.class, "(7,7)"));
		// On a 3-cell board, Enter at the starting cursor turns (1,1) plain, which shows the
		// cursor starts inside the board.
		controller.newFrame(3, 24);
		Screen.keys(VK_ENTER);
		assertEquals(0, model.getLayerList().getMap(0, 1, 1));
	}

	@Test
	public void atfAndDatReadBackTheSameCells() throws Exception {
		File atf = new File(folder.getRoot(), "board");
		// The name is given without an extension, and the file is read back as board.atf, so
		// saveAtf adds the extension itself.
		controller.saveAtf(atf);
		File dat = new File(folder.getRoot(), "board.dat");
		model.getLayerList().saveData(dat);
		// Kept because another() replaces the model, and the .dat comparison needs the first
		// board.
		LayerList saved = model.getLayerList();
		LayerList list = another();
		controller.loadAtf(new File(atf.getPath() + ".atf"));
		assertLoaded(list);
		list = another();
		controller.loadDat(dat);
		// The .dat round trip must match all 20x20 cells, including the 9s outside the grid, not
		// just the islands.
		for (int y = 1; y <= 20; y++) {
			for (int x = 1; x <= 20; x++) {
				assertEquals(saved.getMap(0, x, y), list.getMap(0, x, y));
			}
		}
	}

	@Test
	public void pngAndJpegCarryTheCellsAndJpgIsAPicture() throws Exception {
		ApplicationView view = new ApplicationView(controller, model);
		for (String kind : new String[] { "png", "jpeg" }) {
			File file = new File(folder.getRoot(), "board." + kind);
			model.getLayerList().encode(file, kind, model.getSaveController(), view);
			// The model is restored after each kind so that the next encode writes the original
			// board, not the one just decoded.
			BambooModel saved = model;
			LayerList list = another();
			controller.decode(file);
			assertLoaded(list);
			model = saved;
		}
		File jpg = new File(folder.getRoot(), "board.jpg");
		view.saveImage(jpg, "jpeg");
		// A .jpg holds only the picture: for 4 columns of 24 pixels its width is 4*24+1+24 = 121.
		assertEquals(4 * 24 + 1 + 24, ImageIO.read(jpg).getWidth());
	}

	@Test
	public void urlAddressesReadBackTheSameIslands() throws Exception {
		BambooParser parser = new BambooParser();
		// Both addresses cover only the 4x3 grid, so parseMap returns 3 rows of 4 cells either
		// way.
		String size = model.getSaveController().getURL();
		String packed = parser.toUrlFromModelB(model);
		assertTrue(size.startsWith("http://localhost/BlueBamboo.html?size=4x3&"));
		assertTrue(packed.startsWith("http://localhost/BlueBamboo.html?b="));
		for (String url : new String[] { size, packed }) {
			Cell[][] map = parser.parseMap(new URL(url));
			assertEquals(3, map.length);
			assertEquals(4, map[0].length);
			// parseMap indexes [row][column] from 0 within the grid, so (6,5) is map[0][1] and
			// (8,7) is map[2][3].
			assertEquals(-3, map[0][1].getNumber());
			assertEquals(-12, map[2][3].getNumber());
			assertEquals(0, map[2][2].getNumber());
		}
	}

	@Test
	public void openingAnAtfLeavesOneWindow() throws Exception {
		File atf = new File(folder.getRoot(), "board.atf");
		controller.saveAtf(atf);
		// Button 1 opens the file chooser, and its modal dialog blocks the clicking thread until
		// approveSelection.
		Thread open = click(1);
		JFileChooser chooser = Screen.find(dialog(), JFileChooser.class, null);
		chooser.setSelectedFile(atf);
		chooser.approveSelection();
		open.join(10000);
		// Opening replaces the editor window instead of adding a second one.
		assertEquals(1, Screen.openFrames());
		assertLoaded(model.getLayerList());
		// After opening, the current layer is 1.
		assertEquals(1, model.getLayerList().getLayer());
	}

	@Test
	public void newDialogKeepsCellsOfOnePixelPast600() throws Exception {
		// Button 0 opens the New dialog; a side count of 601 yields 1-pixel cells, as the label
		// shows.
		Thread click = click(0);
		JDialog dialog = dialog();
		Screen.find(dialog, JSpinner.class, null).setValue(601);
		Screen.find(dialog, JButton.class, "OK").doClick();
		click.join(10000);
		assertNotNull(Screen.find(Screen.frame(), JLabel.class, "601x601, Size:1"));
	}

	@Test
	public void savingIntoAMissingFolderFails() {
		File missing = new File(folder.getRoot(), "missing");
		ApplicationView view = new ApplicationView(controller, model);
		// Each writer reports the missing folder as an UncheckedIOException rather than only
		// printing it.
		assertThrows(UncheckedIOException.class, () -> controller.saveAtf(new File(missing, "board.atf")));
		assertThrows(UncheckedIOException.class, () -> model.getLayerList().saveData(new File(missing, "board.dat")));
		assertThrows(UncheckedIOException.class, () -> model.getLayerList().encode(new File(missing, "board.png"),
				"png", model.getSaveController(), view));
	}

	/** Clicks toolbar button i on a thread of its own, as its dialog blocks the clicking thread. */
	private Thread click(int i) {
		// getComponent returns a Component, so the cast is needed to reach doClick.
		Thread click = new Thread(((javax.swing.AbstractButton) Screen.find(Screen.frame(), JToolBar.class, null)
				.getComponent(i))::doClick);
		click.start();
		return click;
	}

	/** Waits for the dialog that a click opens. */
	private JDialog dialog() throws InterruptedException {
		// Polls every 50 ms with no limit of its own and returns the first showing JDialog.
		while (true) {
			Thread.sleep(50);
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && w instanceof JDialog) {
					return (JDialog) w;
				}
			}
		}
	}
}
