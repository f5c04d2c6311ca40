/*
 * Chooser filter for plain .jpg board pictures, separate from the .jpeg files.
 */
package torvinia.filter;

/**
 * 盤面をそのまま描いた画像．
 */
public class JpegFilter extends ExtensionFilter {
	public JpegFilter() {
		super("jpg", "JPEG画像 (*.jpg)");
	}
}
