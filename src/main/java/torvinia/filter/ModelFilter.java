/*
 * Chooser filter for .dat files that write every cell's value.
 */
package torvinia.filter;

/**
 * すべてのセルの値を書いたデータファイル．
 */
public class ModelFilter extends ExtensionFilter {
	public ModelFilter() {
		super("dat", "盤面データ (*.dat)");
	}
}
