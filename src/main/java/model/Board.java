package model;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.PrintWriter;
import java.util.StringTokenizer;

import javax.swing.table.AbstractTableModel;

import ui.ApplicationView;

import utils.CellUtils;

import torvinia.watermark.JikkenImage;

/**
 * 問題のまとまり．<br>
 *
 */
public class Board extends AbstractTableModel {
	/** 盤面．周囲は壁で，負の数が島に該当する．*/
	private Cell cells[][];
	/** パーサー */
	private BambooParser parser;

	/**
	 * コンストラクタ.
	 * @param width 幅.
	 * @param height 高さ.
	 */
	public Board(final int width, final int height) {
		this.parser = new BambooParser();
		this.initialize(width, height);
	}

	/**
	 * コンストラクタ．
	 * @param map .
	 */
	public Board(final Cell[][] map) {
		this.parser = new BambooParser();
		// The board gains a one-cell KABE border, so map[i][j] goes to cells[i+1][j+1].
		this.initialize(map[0].length, map.length);
		for (int i = 0; i < map.length; i++) {
			for (int j = 0; j < map[i].length; j++) {
				cells[i + 1][j + 1].setNumber(map[i][j].getNumber());
			}
		}
	}

	/**
	 * 初期化．<br>
	 * cell[0][0]らへんは使えない．
	 * @param width 幅.
	 * @param height 高さ.
	 */
	protected void initialize(final int width, final int height) {
		// A border of two cells is added in each direction and filled with KABE, so that neighbour
		// lookups at the edges never leave the array.
		cells = new Cell[height + 2][width + 2];
		for (int i = 0; i < cells[0].length; i++) {
			cells[0][i] = new Cell(Cell.KABE);
			cells[cells.length - 1][i] = new Cell(Cell.KABE);
		}
		for (int i = 1; i < cells.length - 1; i++) {
			cells[i][0] = new Cell(Cell.KABE);
			cells[i][cells[i].length - 1] = new Cell(Cell.KABE);
		}
		for (int i = 1; i < cells.length - 1; i++) {
			for (int j = 1; j < cells[i].length - 1; j++) {
				cells[i][j] = new Cell(Cell.KARA);
			}
		}
	}

	/**
	 * 盤面の内側のデータを空白区切りの文字列にする．<br>
	 * @return .
	 */
	public String getData() {
		String data = "";
		for (int j = 1; j < cells.length - 1; j++) {
			for (int i = 1; i < cells[0].length - 1; i++) {
				data = data + cells[j][i].getNumber() + " ";
			}
		}
		return data;
	}

	/**
	 *　.datを開いたときの処理.
	 *  */
	public void loadDat(final File file) {
		try (FileReader fileReader = new FileReader(file)) {
			BufferedReader reader = new BufferedReader(fileReader);
			String line = null;
			// Each line restarts at the inner top-left cell, so only the last line's values remain
			// where lines overlap. Parse or I/O errors are only printed.
			while ((line = reader.readLine()) != null) {
				int i = 1;
				int j = 1;
				StringTokenizer parser = new StringTokenizer(line, " ");
				while (parser.hasMoreTokens()) {
					cells[j][i].setNumber(Integer.parseInt(parser.nextToken()));
					i++;
					// 内側の右端を越えたら次の行へ
					if (i > cells[j].length - 2) {
						i = 1;
						j = j + 1;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int length() {
		return cells.length;
	}

	/**
	 * すべての島を削除する．<br>
	 */
	public void deleteAllIslands() {
		for (int j = 1; j < cells.length - 1; j++) {
			for (int i = 1; i < cells[0].length - 1; i++) {
				if (CellUtils.isIsland(cells[j][i])) {
					cells[j][i].setNumber(Cell.MASU);
				}
			}
		}
	}

	/**
	 * cellsの範囲を一括で更新する.<br>
	 * @param number 数値.
	 * @param xMin　x座標の最小値.
	 * @param xMax　x座標の最大値.
	 * @param yMin　y座標の最小値.
	 * @param yMax　y座標の最大値.
	 */
	public void setMap(final int number, final int xMin, final int xMax, final int yMin, final int yMax) {
		for (int j = yMin; j <= yMax; j++) {
			for (int i = xMin; i <= xMax; i++) {
				cells[j][i].setNumber(number);
			}
		}
	}

	/**
	 * 一括でデータを入力する．<br>
	 * @param map マップデータ.
	 * @param xstart x座標の開始位置.
	 * @param xend x座標のおわり.
	 * @param ystart y座標の開始位置.
	 * @param yend y座標のおわり.
	 */
	public void setMap(final int[][] map, final int xstart, final int xend, final int ystart, final int yend) {
		// xend and yend are used as counts from the start, not as end coordinates, unlike the
		// other setMap.
		for (int i = 0; i < yend; i++) {
			for (int j = 0; j < xend; j++) {
				cells[i + ystart][j + xstart].setNumber(map[i][j]);
			}
		}
	}

	/* (非 Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "Model" + (cells.length - 2) + "x" + (cells[0].length - 2);
	}

	/**
	 * 盤面を画像に埋め込んで保存する.<br>
	 * @param file ファイル.
	 * @param kind .jpgか.
	 * @param saveController .
	 * @param view .
	 */
	public void encode(final File file, final String kind, final SaveController saveController,
			final ApplicationView view) {
		JikkenImage image = new JikkenImage(view.createSaveImage());
		image.setSegmentation();
		// Width and height are written as single bytes, so values above 127 become negative.
		byte[] header = { (byte) saveController.getSaveWidth(), (byte) saveController.getSaveHeight() };
		image.embedIntArray(0, 0, header);
		image.embedIntSquareArray(0, 1, this.cells, saveController.getSaveY(), saveController.getSaveX(),
						saveController.getSaveHeight(), saveController.getSaveWidth());
		image.writeJpegFile(file, kind);
	}

	/**
	 * ATF形式で島を書き出す．<br>
	 * @param writer ファイル.
	 * @param x 開始位置.
	 * @param y 開始位置.
	 * @param saveWidth 横幅.
	 * @param saveHeight 縦幅.
	 */
	public void saveAtf(final PrintWriter writer, final int x, final int y, final int saveWidth, final int saveHeight) {
		for (int j = 0; j < saveHeight; j++) {
			for (int i = 0; i < saveWidth; i++) {
				if (cells[j + y][i + x].compareTo(Cell.MASU) < 0) {
					writer.println("(" + (j + 1) + "," + (i + 1) + "):" + (-cells[j + y][i + x].getNumber()));
				}
			}
		}
	}

	/**
	 * mapからデータを取ってくる．<br>
	 * @param i .
	 * @param j .
	 * @return cell[j][i].number
	 */
	public int getMap(final int i, final int j) {
		return cells[j][i].getNumber();
	}

	/**
	 * URLを返す．<br>
	 * @param x .
	 * @param y .
	 * @param saveWidth 横幅.
	 * @param saveHeight 縦幅.
	 * @return .
	 */
	public String getURL(final int x, final int y, final int saveWidth, final int saveHeight) {
		return parser.parse1(cells, x, y, saveWidth, saveHeight);
	}

	/**
	 * URLから配列に読み込む．<br>
	 * @param query .
	 */
	public void loadUrl(final String query) {
		// This replaces the whole array with the parser's result, which has no KABE border, unlike
		// boards built by initialize.
		cells = parser.parseMap(query);
	}

	/**
	 * セルを返す．<br>
	 * @return .
	 */
	public Cell[][] getMap() {
		return cells;
	}

	/**
	 * 左右を反転させる．<br>
	 */
	public void reverse() {
		for (int row = 1; row < cells.length - 1; row++) {
			// The loop runs over columns 1 through (length-1)/2 and mirrors each one against
			// length-1-column, which leaves the border columns where they are.
			for (int column = 1; column <= (cells[row].length - 1) / 2; column++) {
				CellUtils.swap(cells[row][column], cells[row][cells[row].length - 1 - column]);
			}
		}
	}

	/**
	 * 右に90度回転させる．<br>
	 */
	public void rotate() {
		// The new array swaps the dimensions, and cell (i,j) moves to (j, rows-1-i). The border is
		// rotated too, and each value is adjusted through changeRotate.
		Cell[][] map_new = new Cell[cells[0].length][cells.length];
		for (int i = 0; i < cells.length; i++) {
			for (int j = 0; j < cells[i].length; j++) {
				map_new[j][cells.length - 1 - i] = new Cell(CellUtils.changeRotate(cells[i][j].getNumber()));
			}
		}
		cells = map_new;
	}

	/**
	 * 配列に変換する．<br>
	 * 欲しいのは座標でなくデータだけ.<br>
	 */
	public int[][] toArray() {
		int[][] array = new int[cells.length - 2][cells[0].length - 2];
		for (int i = 0; i < array.length; i++) {
			for (int j = 0; j < array[i].length; j++) {
				array[i][j] = cells[i + 1][j + 1].getNumber();
			}
		}
		return array;
	}
	/* (非Javadoc)
	 * @see javax.swing.table.AbstractTableModel#getColumnCount()
	 */
	public int getColumnCount() {
		return cells[0].length - 2;
	}

	/* (非Javadoc)
	 * @see javax.swing.table.AbstractTableModel#getRowCount()
	 */
	public int getRowCount() {
		return cells.length - 2;
	}

	public Object getValueAt(int row, int column) {
		// Table coordinates are 0-based and skip the border.
		return cells[row + 1][column + 1];
	}

	public Cell getCell(int i, int j) {
		// The arguments are in x,y order, so i is the column and j is the row.
		return cells[j][i];
	}

	public void setValue(int value, int i, int j) {
		cells[j][i].setNumber(value);
	}

}
