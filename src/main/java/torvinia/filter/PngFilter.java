/*
 * Chooser filter for .png images with board data embedded in their pixels.
 */
package torvinia.filter;

/**
 * 盤面のデータを画素に埋め込んだPNG画像．
 */
public class PngFilter extends ExtensionFilter {
	public PngFilter() {
		super("png", "データ入りPNG画像 (*.png)");
	}
}
