package ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Finds the program's windows and drives them as a user's keys and clicks do.
 */
public class Screen {
	/** The newest window that is still open. */
	public static JFrame frame() {
		JFrame last = null;
		for (Frame f : Frame.getFrames()) {
			// Frame.getFrames still lists disposed frames; isDisplayable leaves them out.
			if (f instanceof JFrame && f.isDisplayable()) {
				last = (JFrame) f;
			}
		}
		return last;
	}

	public static int openFrames() {
		int count = 0;
		for (Frame f : Frame.getFrames()) {
			if (f instanceof JFrame && f.isDisplayable()) {
				count++;
			}
		}
		return count;
	}

	public static void closeAll() {
		for (Frame f : Frame.getFrames()) {
			f.dispose();
		}
	}

	/** Presses a key on the newest window, with modifiers such as KeyEvent.SHIFT_DOWN_MASK. */
	public static void key(int keyCode, int modifiers) {
		JFrame f = frame();
		// Only listeners on the frame itself are called, on this thread, with no event queue, so
		// focus does not matter.
		for (KeyListener l : f.getKeyListeners()) {
			l.keyPressed(new KeyEvent(f, KeyEvent.KEY_PRESSED, 0, modifiers, keyCode, KeyEvent.CHAR_UNDEFINED));
		}
	}

	public static void keys(int... keyCodes) {
		for (int keyCode : keyCodes) {
			key(keyCode, 0);
		}
	}

	public static <T extends Component> T find(Container c, Class<T> type, String text) {
		for (Component child : c.getComponents()) {
			String label = child instanceof JLabel ? ((JLabel) child).getText()
					: child instanceof AbstractButton ? ((AbstractButton) child).getText() : null;
			// With text null, the first component of that type wins, searched depth first;
			// otherwise the label or button text must match exactly.
			if (type.isInstance(child) && (text == null || text.equals(label))) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				T found = find((Container) child, type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public static void click(String text) {
		find(frame(), AbstractButton.class, text).doClick();
	}

	/** The newest window's board as it is painted. */
	public static BufferedImage image() {
		final BambooPanel panel = find(frame(), BambooPanel.class, null);
		final BufferedImage image = new BufferedImage(panel.getWidth() + 1, panel.getHeight() + 1,
				BufferedImage.TYPE_INT_RGB);
		// On the event thread, which paints the window too
		try {
			SwingUtilities.invokeAndWait(() -> panel.paint(image.getGraphics()));
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		return image;
	}

	/** Counts the dark pixels inside cell (x, y) of the newest window's board, inside its lines. */
	public static int ink(int x, int y, int size) {
		BufferedImage image = image();
		int count = 0;
		// Skips the grid lines: with size 24, cell (1,1) scans pixels 2 to 22.
		for (int i = (x - 1) * size + 2; i < x * size - 1; i++) {
			for (int j = (y - 1) * size + 2; j < y * size - 1; j++) {
				if ((image.getRGB(i, j) & 0xff) < 128) {
					count++;
				}
			}
		}
		return count;
	}
}
