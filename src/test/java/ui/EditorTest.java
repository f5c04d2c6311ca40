/*
 * Starts a 20x20 editor as the application does and drives it only through Screen's key presses,
 * button clicks and mouse events. Results are checked through the model's layer list and the
 * coordinate label. The cursor starts at (5,5) and wraps at the edges. Shift with an arrow, or a
 * mouse drag, selects a region that Enter, Space and Delete then act on. Cells outside the grid
 * read 9, plain cells 0, and islands negative. Every test ends by disposing all frames, so
 * Screen.frame() in the next test finds only its own window.
 */
package ui;

import static java.awt.event.KeyEvent.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JFrame;

import model.BambooModel;
import model.LayerList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import controller.ApplicationController;

/**
 * The editor as BlueBamboo.main starts it, driven through its keys and buttons.
 */
public class EditorTest {
	private LayerList list;

	@Before
	public void start() {
		// The controller opens its own window; only the model is kept, for its layer list.
		BambooModel model = new BambooModel();
		new ApplicationController(model);
		list = model.getLayerList();
	}

	@After
	public void close() {
		Screen.closeAll();
	}

	/** The value of cell (x, y) on the current layer. */
	private int cell(int x, int y) {
		return list.getMap(list.getLayer(), x, y);
	}

	private String label() {
		return Screen.find(Screen.frame(), CoordinateLabel.class, null).getText();
	}

	@Test
	public void startOpensA20x20Editor() {
		JFrame frame = Screen.frame();
		assertTrue(frame.isShowing());
		assertEquals(20, list.getColumnCount());
		assertEquals(20, list.getRowCount());
		// 20 cells of 24 pixels plus one closing line pixel make 481.
		assertEquals(new Dimension(481, 481), Screen.find(frame, BambooPanel.class, null).getPreferredSize());
		assertEquals("20x20, Size:24", Screen.find(frame, javax.swing.JLabel.class, "20x20, Size:24").getText());
		assertEquals("(5,5)", label());
	}

	@Test
	public void cursorWrapsAndSelectsRegions() {
		// Five Lefts from (5,5) reach (1,5) and then wrap to (20,5).
		Screen.keys(VK_LEFT, VK_LEFT, VK_LEFT, VK_LEFT, VK_LEFT);
		assertEquals("(20,5)", label());
		// Right wraps back to (1,5), and five Ups from row 5 wrap past row 1 to (1,20).
		Screen.keys(VK_RIGHT, VK_UP, VK_UP, VK_UP, VK_UP, VK_UP);
		assertEquals("(1,20)", label());
		Screen.keys(VK_DOWN);
		assertEquals("(1,1)", label());
		Screen.key(VK_RIGHT, SHIFT_DOWN_MASK);
		Screen.key(VK_DOWN, SHIFT_DOWN_MASK);
		// While a region is selected, the label shows its size in square brackets, here 2 columns
		// by 2 rows.
		assertEquals("[2,2]", label());
		BambooPanel panel = Screen.find(Screen.frame(), BambooPanel.class, null);
		// Pixel (50,50) falls in 48..71, the third 24-pixel cell on each axis, so the press picks
		// (3,3).
		panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, 0, 0, 50, 50, 1, false));
		assertEquals("(3,3)", label());
		panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_DRAGGED, 0, 0, 80, 100, 0, false));
		panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_DRAGGED, 0, 0, 100, 130, 0, false));
		// (100,130) falls in cell (5,6), so the drag selects (3,3)..(5,6), which is 3 columns by 4
		// rows.
		assertEquals("[3,4]", label());
		// Enter makes the whole selected region plain, and (6,6) just outside it keeps 9.
		Screen.keys(VK_ENTER);
		assertEquals(0, cell(3, 3));
		assertEquals(0, cell(5, 6));
		assertEquals(9, cell(6, 6));
	}

	@Test
	public void enterDeleteAndSpaceEditTheGrid() {
		// From (5,5) this selects (5,5)..(7,6) and leaves the cursor at (7,6).
		int[] region = { VK_RIGHT, VK_RIGHT, VK_DOWN };
		for (int key : region) {
			Screen.key(key, SHIFT_DOWN_MASK);
		}
		Screen.keys(VK_ENTER);
		assertEquals(0, cell(5, 5));
		assertEquals(0, cell(7, 6));
		assertEquals(9, cell(8, 5));
		assertEquals(9, cell(5, 7));
		// (7,6) a bottom end, (6,6) the number 3, (6,5) an island mark, (7,5) a left end
		Screen.keys(VK_B, VK_LEFT, VK_3, VK_UP, VK_F, VK_RIGHT, VK_A, VK_LEFT, VK_LEFT);
		for (int key : region) {
			Screen.key(key, SHIFT_DOWN_MASK);
		}
		// Space over a region clears the end pieces at (7,6) and (7,5) to 0 but keeps the number
		// and the F mark.
		Screen.keys(VK_SPACE);
		assertEquals(0, cell(7, 6));
		assertEquals(0, cell(7, 5));
		assertEquals(-3, cell(6, 6));
		assertEquals(8, cell(6, 5));
		// Left, Left, Up take the cursor from (7,6) back to (5,5), so the same region is selected
		// again.
		Screen.keys(VK_LEFT, VK_LEFT, VK_UP);
		for (int key : region) {
			Screen.key(key, SHIFT_DOWN_MASK);
		}
		// Delete turns the region back into the 9 of cells outside the grid.
		Screen.keys(VK_DELETE);
		assertEquals(9, cell(5, 5));
		assertEquals(9, cell(7, 6));
		// Space on one cell acts as Enter
		Screen.keys(VK_RIGHT, VK_SPACE);
		assertEquals(0, cell(8, 6));
	}

	@Test
	public void digitsWriteIslandNumbers() {
		// Each digit is appended to the number, and only the last two digits stay: 1, then 15,
		// then 152 becomes 52.
		Screen.keys(VK_ENTER, VK_1);
		assertEquals(-1, cell(5, 5));
		Screen.keys(VK_5);
		assertEquals(-15, cell(5, 5));
		Screen.keys(VK_2);
		assertEquals(-52, cell(5, 5));
		Screen.keys(VK_RIGHT, VK_ENTER, VK_0);
		// On a fresh plain cell, 0 alone gives 10.
		assertEquals(10, cell(6, 5));
	}

	@Test
	public void markKeysLayTheirPieces() {
		// Each key writes its value in turn into (5,5); for example, X gives 11.
		int[] keys = { VK_A, VK_S, VK_D, VK_T, VK_G, VK_B, VK_F, VK_X };
		int[] values = { 2, 3, 4, 5, 6, 7, 8, 11 };
		Screen.keys(VK_ENTER);
		for (int i = 0; i < keys.length; i++) {
			Screen.keys(keys[i]);
			assertEquals(values[i], cell(5, 5));
		}
		Screen.keys(VK_F, VK_RIGHT, VK_4, VK_RIGHT, VK_F);
		// The cursor is at (7,5); Ctrl+D clears both F marks to 0 and leaves -4 between them.
		Screen.key(VK_D, CTRL_DOWN_MASK);
		assertEquals(0, cell(5, 5));
		assertEquals(-4, cell(6, 5));
		assertEquals(0, cell(7, 5));
	}

	@Test
	public void answerModeLeavesNumbersAlone() {
		Screen.key(VK_RIGHT, SHIFT_DOWN_MASK);
		Screen.keys(VK_ENTER, VK_4);
		// In answer mode, digits and mark keys do not change the -4 at (6,5).
		Screen.click("解答モード");
		Screen.keys(VK_7);
		assertEquals(-4, cell(6, 5));
		for (int key : new int[] { VK_A, VK_F, VK_X }) {
			Screen.keys(key);
			assertEquals(-4, cell(6, 5));
		}
		Screen.key(VK_LEFT, SHIFT_DOWN_MASK);
		Screen.keys(VK_DELETE);
		// In answer mode, Delete leaves the plain cell at 0 instead of 9, and Enter over the
		// number keeps -4.
		assertEquals(0, cell(5, 5));
		Screen.keys(VK_A);
		assertEquals(2, cell(5, 5));
		Screen.key(VK_RIGHT, SHIFT_DOWN_MASK);
		Screen.keys(VK_ENTER);
		assertEquals(0, cell(5, 5));
		assertEquals(-4, cell(6, 5));
		// Back in create mode, digits write islands again.
		Screen.click("作成モード");
		Screen.keys(VK_LEFT, VK_7);
		assertEquals(-7, cell(5, 5));
	}

	@Test
	public void layersTakeTheirOwnEditsAndFadeTheOnesBelow() {
		// (96,108) is on the left line of cell (5,5); the cursor goes to (5,7)
		Screen.keys(VK_ENTER, VK_DOWN, VK_DOWN);
		// A blue component of 0 means the layer-0 line is drawn fully dark.
		assertEquals(0, Screen.image().getRGB(96, 108) & 0xff);
		Screen.click("+");
		assertEquals(1, list.getLayer());
		assertEquals(2, list.getLayerSize());
		assertTrue(Screen.find(Screen.frame(), javax.swing.JLabel.class, "1") != null);
		// Once layer 1 is on top, the same line is drawn between black and white.
		int faded = Screen.image().getRGB(96, 108) & 0xff;
		assertTrue(faded > 0 && faded < 255);
		// Edits go only to the current layer, and layer 0 keeps its 9.
		Screen.keys(VK_A);
		assertEquals(2, list.getMap(1, 5, 7));
		assertEquals(9, list.getMap(0, 5, 7));
		Screen.click("-");
		assertEquals(0, list.getLayer());
		// From layer 1, "-" goes down to layer 0 without removing a layer, and it is disabled
		// there.
		assertFalse(Screen.find(Screen.frame(), AbstractButton.class, "-").isEnabled());
		Screen.keys(VK_S);
		assertEquals(3, list.getMap(0, 5, 7));
		assertEquals(2, list.getMap(1, 5, 7));
		// From layer 0, "+" returns to the existing layer 1 instead of adding a third.
		Screen.click("+");
		assertEquals(2, list.getLayerSize());
	}

	@Test
	public void reverseAndRotateTurnEveryLayer() {
		Screen.keys(VK_A, VK_RIGHT, VK_D);
		Screen.click("+");
		Screen.keys(VK_T);
		Screen.click("反");
		// Mirroring maps (x,y) to (21-x,y) and swaps pieces: the 2 at (5,5) becomes 4 at (16,5),
		// and the 4 at (6,5) becomes 2 at (15,5).
		assertEquals(4, list.getMap(0, 16, 5));
		assertEquals(2, list.getMap(0, 15, 5));
		assertEquals(5, list.getMap(1, 15, 5));
		Screen.click("回");
		// clockwise: (x, y) goes to (21 - y, x)
		assertEquals(7, list.getMap(0, 16, 16));
		// Rotation also turns pieces: 4 becomes 7, 2 becomes 5, and layer 1's 5 becomes 4.
		assertEquals(5, list.getMap(0, 16, 15));
		assertEquals(4, list.getMap(1, 16, 15));
	}

	@Test
	public void escapeAndCtrlCCloseTheWindow() {
		JFrame frame = Screen.frame();
		// C without Ctrl leaves the window open.
		Screen.keys(VK_C);
		assertTrue(frame.isDisplayable());
		Screen.key(VK_C, CTRL_DOWN_MASK);
		assertFalse(frame.isDisplayable());
		BambooModel model = new BambooModel();
		new ApplicationController(model);
		// Escape closes a second editor, so no frames remain.
		Screen.keys(VK_ESCAPE);
		assertEquals(0, Screen.openFrames());
	}
}
