/*
 * Builds a BambooModel through AppletController from a page address, then checks the loaded
 * layer-0 cells and what the newest window paints. Cells are read as getMap(layer, x, y), and
 * islands come back negative. @After disposes every frame so that Screen only finds the current
 * test's window.
 */
package controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.net.URL;

import model.BambooModel;
import model.LayerList;

import org.junit.After;
import org.junit.Test;

import ui.Screen;

public class AppletControllerTest {
	@After
	public void close() {
		Screen.closeAll();
	}

	/** Loads the page address as BlueBamboo.init() does. */
	private LayerList load(String query) throws Exception {
		BambooModel model = new BambooModel();
		new AppletController(model, new URL("http://localhost/BlueBamboo.html" + query));
		return model.getLayerList();
	}

	@Test
	public void nonSquareSizeAddressIsLoadedAndPainted() throws Exception {
		// size=WxH gives 9 columns by 5 rows, and rNcM puts an island at column M of row N, so
		// r5c9=7 is read back as getMap(0, 9, 5) == -7.
		LayerList list = load("?size=9x5&r1c1=3&r5c9=7");
		assertEquals(9, list.getColumnCount());
		assertEquals(5, list.getRowCount());
		assertEquals(-3, list.getMap(0, 1, 1));
		assertEquals(-7, list.getMap(0, 9, 5));
		assertEquals(0, list.getMap(0, 5, 1));
		// ink counts dark pixels inside a 24-pixel cell: a numbered cell has some, and a plain
		// cell such as (5,1) has none.
		assertTrue(Screen.ink(1, 1, 24) > 0);
		assertTrue(Screen.ink(9, 5, 24) > 0);
		assertEquals(0, Screen.ink(5, 1, 24));
	}

	@Test
	public void packedAddressOfANonSquareBoardIsLoadedAndPainted() throws Exception {
		// URL3's address for a 5x3 board with 3 at (1,1), 4 at (5,3) and 1 at (2,3)
		LayerList list = load("?b=533A4c1");
		assertEquals(5, list.getColumnCount());
		assertEquals(3, list.getRowCount());
		assertEquals(-3, list.getMap(0, 1, 1));
		assertEquals(-4, list.getMap(0, 5, 3));
		assertEquals(-1, list.getMap(0, 2, 3));
		assertTrue(Screen.ink(5, 3, 24) > 0);
		assertTrue(Screen.ink(2, 3, 24) > 0);
		assertEquals(0, Screen.ink(3, 3, 24));
		// the cursor starts inside the board, at (1,1)
		Screen.keys(KeyEvent.VK_RIGHT, KeyEvent.VK_X);
		// The cursor moved one cell right to (2,1), and X wrote 11 there.
		assertEquals(11, list.getMap(0, 2, 1));
	}
}
