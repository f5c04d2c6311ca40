/*
 * File chooser filter for .atf files that hold only the island layout.
 */
package torvinia.filter;

/**
 * 島の配置だけを書いた問題ファイル．
 */
public class AtfFilter extends ExtensionFilter {
	public AtfFilter() {
		super("atf", "問題ファイル (*.atf)");
	}
}
