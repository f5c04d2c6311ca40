/*
 * Chooser filter for .jpeg images with board data embedded in their pixels.
 */
package torvinia.filter;

/**
 * 盤面のデータを画素に埋め込んだJPEG画像．
 */
public class JpegWatermarkFilter extends ExtensionFilter {
	public JpegWatermarkFilter() {
		super("jpeg", "データ入りJPEG画像 (*.jpeg)");
	}
}
