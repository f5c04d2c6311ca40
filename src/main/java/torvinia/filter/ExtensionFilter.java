/*
 * File chooser filter that shows folders plus files whose lowercased name ends with a dot and the
 * given extension. The description is returned as given. Subclasses pass only lowercase
 * extensions.
 */
package torvinia.filter;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * ファイル選択ダイアログで，フォルダと拡張子の合うファイルだけを表示するフィルタ．
 * The extension is compared ignoring case.
 */
public abstract class ExtensionFilter extends FileFilter {
	private final String extension;
	private final String description;

	protected ExtensionFilter(String extension, String description) {
		// The leading dot keeps "a.xatf" from matching the atf filter.
		this.extension = "." + extension;
		this.description = description;
	}

	@Override
	public boolean accept(File file) {
		return file.isDirectory() || file.getName().toLowerCase().endsWith(extension);
	}

	@Override
	public String getDescription() {
		return description;
	}
}
