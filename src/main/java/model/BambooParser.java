package model;

import java.math.BigInteger;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * CGI版の呉を解析して読み込む．<br>
 * 整数と文字列を含む様々な変換．
 */
public class BambooParser {
	private final static int RADIX = 32;
	/** 7ビットのマスク */
	private final BigInteger _7bit = new BigInteger("127");
	/** 6ビットのマスク */
	private final BigInteger _6bit = new BigInteger("63");

	public BambooParser() {
	}

	/**
	 * URLのソースから.
	 * path?queryのqueryだけパースする．
	 * @param url .
	 * @return .
	 */
	public Cell[][] parseMap(final URL url) {
		// Without a query string the result is an empty 20x20 board of KARA cells, so a bare URL
		// still yields a usable map.
		String query = url.getQuery();
		if (query != null) {
			return parseMap(query);
		}
		Cell map[][] = new Cell[20][20];
		for (int i = 0; i < 20; i++) {
			for (int j = 0; j < 20; j++) {
				map[i][j] = new Cell(Cell.KARA);
			}
		}
		return map;
	}

	protected Cell[][] parseMap(final String query) {
		// Every character in "c=x&r(,) " is a delimiter, so only the format tag and the bare
		// numbers remain as tokens, for example "size=9x9&r3c2=15" gives size, 9, 9, 3, 2, 15.
		StringTokenizer parser = new StringTokenizer(query, "c=x&r(,) ");
		String kind = parser.nextToken();
		if (kind.equals("size")) {
			return parse1(parser);
		} else if (kind.equals("b")) {
			return parse3(parser);
		} else if (kind.equals("a")) {
			// "a=WxH_" and the islands in base 32; 'c' and 'x' would split it, so take the rest
			// whole. The limit keeps an empty island list.
			String[] all = parser.nextToken("=").split("[x_]", 3);
			int width = Integer.parseInt(all[0]);
			int height = Integer.parseInt(all[1]);
			return this.toMap(this.toProblem(all[2], this.toBit(width), this.toBit(height)), width, height);
		} else {
			// Any tag other than "size", "b" or "a" returns null, and a caller that stores the
			// result directly receives a null map.
			assert (false);
			return null;
		}
	}

	/**
	 * CGI版の呉
	 * @param parser .
	 * @return .
	 */
	private Cell[][] parse1(final StringTokenizer parser) {
		int width = Integer.parseInt(parser.nextToken());
		int height = Integer.parseInt(parser.nextToken());
		Cell map[][] = new Cell[height][width];
		// The map is allocated with exactly width by height cells, so both offsets here are always
		// 0 and the cells are filled from the top-left corner.
		int i = (map[0].length - width) / 2;
		int j = (map.length - height) / 2;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				map[j + y][i + x] = new Cell(Cell.MASU);
			}
		}
		// The remaining tokens come in triples of row, column and value. A count that is not a
		// multiple of three makes nextToken throw.
		while (parser.hasMoreTokens()) {
			int y = Integer.parseInt(parser.nextToken());
			int x = Integer.parseInt(parser.nextToken());
			// Coordinates in the query are 1-based, and islands are stored as negative numbers, so
			// a value of 15 is stored as -15.
			map[y + j - 1][x + i - 1].setNumber(-Integer.parseInt(parser.nextToken()));
		}
		return map;
	}

	/**
	 * CGI版の呉
	 * Bamboo用の符号化で64進数と文字を利用している．
	 * @param parser .
	 * @return .
	 */
	protected Cell[][] parse3(final StringTokenizer parser) {
		// Switching the delimiter to "=" returns the rest of the query as one token, because the
		// packed text may contain characters such as 'c', 'x' or 'r' that the first delimiter set
		// would split on.
		String all = parser.nextToken("=");
		// The first two characters each hold a whole dimension in one base-64 digit, so width and
		// height are limited to 63.
		int width = this.parseInt(all.charAt(0));
		System.out.println("width=" + width);
		int height = this.parseInt(all.charAt(1));
		System.out.println("height=" + height);
		String problem = all.substring(2);
		System.out.println("problem=" + problem);
		// toBit2 gives the bits needed for indices 0..n-1, and this matches the widths the B
		// encoder uses.
		int[][] p = this.toProblem64(problem, this.toBit2(width), this.toBit2(height));
		return this.toMap(p, width, height);
	}

	protected Cell[][] toMap(final int[][] p, final int width, final int height) {
		Cell map[][] = new Cell[height][width];
		for (int i = 0; i < height; i++) {
			for (int j = 0; j < width; j++) {
				map[i][j] = new Cell(Cell.MASU);
			}
		}
		for (int i = 0; i < p.length; i++) {
			int x = p[i][0];
			int y = p[i][1];
			int shima = p[i][2];
			// p holds 1-based x and y, hence the -1, and the island value is negated so that
			// islands stay below MASU.
			map[y - 1][x - 1].setNumber(-shima);
		}
		return map;
	}

	/**
	 * アペンドするときのソース解析．
	 * @param cells.
	 * @param x.
	 * @param y.
	 * @param saveWidth.
	 * @param saveHeight.
	 * @return .
	 */
	public String parse1(final Cell cells[][], final int x, final int y, final int saveWidth, final int saveHeight) {
		StringBuffer url = new StringBuffer();
		for (int j = 0; j < saveHeight; j++) {
			for (int i = 0; i < saveWidth; i++) {
				// Only cells below MASU, which are islands, are written. Coordinates are relative
				// to the saved region and 1-based.
				if (cells[j + y][i + x].compareTo(Cell.MASU) < 0) {
					url.append("&r" + (j + 1) + "c" + (i + 1) + "=" + -cells[j + y][i + x].getNumber());
				}
			}
		}
		return url.toString();
	}

	/**
	 * 必要なビット数を求める．<br>
	 * first = 0, ... , last = number であるから，last - first + 1= number - 0 + 1= number + 1<br>
	 * @param number .
	 * @return number を表現する必要ビット数．
	 */
	public int toBit(final int number) {
		int bit = 0;
		// This counts the bits needed for the values 0..number, for example toBit(7)=3 and
		// toBit(8)=4. It returns 0 for a number of 0 or less.
		for (int i = 1; i <= number; i *= 2) {
			bit++;
		}
		return bit;
	}

	/**
	 * 最大値サイズのビット数を求める．<br>
	 * first = 0, ... , last = number - 1 であるから，last - first + 1= number - 1 - 0 + 1= number<br>
	 * @param number .
	 * @return number を表現するビット数．
	 */
	public int toBit2(final int number) {
		int bit = 0;
		// This counts the bits needed for the indices 0..number-1, for example toBit2(4)=2 and
		// toBit2(5)=3. It returns 0 for a number of 1 or less.
		for (int i = 1; i < number; i *= 2) {
			bit++;
		}
		return bit;
	}

	/**
	 * 文字列を数値に変換．
	 * @param string .
	 * @return .
	 */
	public int toInteger(final String string) {
		return Integer.parseInt(string, RADIX);
	}

	/**
	 * 文字列を数値に変換（Bamboo専用）<br>
	 * @param string .
	 * @return .
	 */
	public BigInteger toInteger64(final String string) {
		BigInteger num = BigInteger.ZERO;
		// Characters outside the 64-character alphabet are skipped rather than rejected, so stray
		// spaces or separators do not shift the digits.
		for (int i = 0; i < string.length(); i++) {
			if (!this.isWhite(string.charAt(i))) {
				// Each character adds 6 bits, for example "A8" is 36*64+8=2312.
				num = num.shiftLeft(6).add(this.parseBigInt(string.charAt(i)));
			}
		}
		return num;
	}

	private String toStringFromBigInteger(final BigInteger num) {
		StringBuffer buf = new StringBuffer();
		BigInteger big = num;
		// The loop stops at zero, so a value of 0 produces an empty string and leading zero digits
		// are never written.
		while (!big.equals(BigInteger.ZERO)) {
			buf.insert(0, this.toCharFromBigInteger(big.and(_6bit)));
			big = big.shiftRight(6);
		}
		return buf.toString();
	}

	private char toCharFromBigInteger(final BigInteger num) {
		return this.toCharFromInteger(num.intValue());
	}

	private char toCharFromInteger(final int number) {
		if (number >= 0 && number <= 9) {
			return (char) ('0' + number);
		} else if (10 <= number && number <= 35) {
			return (char) (number + 'a' - 10);
		} else if (36 <= number && number <= 61) {
			return (char) (number + 'A' - 36);
		} else if (number == 62) {
			return '-';
		} else if (number == 63) {
			return '_';
		} else {
			// This branch is reached only for values outside 0..63. With assertions off it returns
			// '\0'.
			assert (false);
			return '\0';
		}
	}

	/**
	 * 文字列を配列に変換．
	 * 文字列を数値にして，さらに２進数に変換する．<br>
	 * 変換後の値 : [ ... x ...][... y ... ][... shima ... ]<br>
	 * @param string .
	 * @param bit1 .
	 * @param bit2 .
	 * @return .
	 */
	public int[] toArray(final String string, final int bit1, final int bit2) {
		// The whole chunk is read in base 32, and its bit string is split from the right: the low
		// 7 bits are the island value, the next bit2 bits are y, and the rest is x. bit1 is not
		// used.
		int number = Integer.parseInt(string, RADIX);
		String bit = Integer.toBinaryString(number);
		// Leading zeros are lost in toBinaryString, which is why x takes everything left of
		// middleIndex rather than a fixed bit1 bits.
		int lastIndex = bit.length() - 7;
		int middleIndex = lastIndex - bit2;
		String last = bit.substring(lastIndex, bit.length());
		int shima = Integer.parseInt(last, 2);
		String middle = bit.substring(middleIndex, lastIndex);
		int y = Integer.parseInt(middle, 2);
		String first = bit.substring(0, middleIndex);
		int x = Integer.parseInt(first, 2);
		int[] p = { x, y, shima };
		return p;
	}

	/**
	 * 文字列を配列にして，最終的にproblemに変換する．<br>
	 * @param string .
	 * @param bit1 .
	 * @param bit2 .
	 * @return .
	 */
	public int[][] toProblem(final String string, final int bit1, final int bit2) {
		// Each island takes bit1+bit2+7 bits, written as that many bits divided by five base-32
		// characters and rounded up, for example 4+4+7=15 bits gives 3 characters and 5+5+7=17
		// bits gives 4, as toStringFromArray pads them.
		int number = bit1 + bit2 + 7;
		int sub = (number + 4) / 5;
		int split = string.length() / sub;
		int[][] p = new int[split][3];
		for (int i = 0; i < split; i++) {
			p[i] = this.toArray(string.substring(sub * i, sub * (i + 1)), bit1, bit2);
		}
		return p;
	}

	/**
	 * 文字列を問題に変換．(Bamboo専用)<br>
	 * @param string .
	 * @param bit1 .
	 * @param bit2 .
	 * @return .
	 */
	public int[][] toProblem64(final String string, final int bit1, final int bit2) {
		List<BigInteger> list = new ArrayList<BigInteger>();
		// These masks are 2^bits-1, for example 2 bits gives 3.
		BigInteger _bit2 = new BigInteger("" + (this.pow(2, bit2) - 1));
		BigInteger _bit1 = new BigInteger("" + (this.pow(2, bit1) - 1));
		int count = 0;
		BigInteger num = this.toInteger64(string);
		System.out.println("num=" + num);
		while (true) {
			BigInteger problem = num.and(_7bit);
			// Decoding runs from the least significant end, which is the last island encoded, and
			// stops at a zero island value. An island of value 0, or a zero input, therefore ends
			// the list.
			if (problem.equals(BigInteger.ZERO)) {
				break;
			}
			list.add(problem);
			num = num.shiftRight(7);
			BigInteger column = num.and(_bit2);
			list.add(column);
			num = num.shiftRight(bit2);
			BigInteger row = num.and(_bit1);
			list.add(row);
			num = num.shiftRight(bit1);
			count++;
		}
		int[][] p = new int[count][3];
		for (int i = 0; i < count; i++) {
			p[i][2] = list.get(3 * i + 0).intValue();
			// Coordinates are stored 0-based in the bits and returned 1-based. Islands come out in
			// reverse order of encoding, for example "A2" gives {1,3,2} before {1,1,1}.
			p[i][1] = list.get(3 * i + 1).intValue() + 1;
			p[i][0] = list.get(3 * i + 2).intValue() + 1;
		}
		return p;
	}

	/**
	 * queryを直接問題に変換する．
	 * @param string .
	 * @return .
	 */
	public Cell[][] toProblemFromQuery(final String string) {
		return this.parseMap(string);
	}

	/**
	 * 文字列に変換する．<br>
	 * @param p .
	 * @param bit1 .
	 * @param bit2 .
	 * @return .
	 */
	public String toStringFromArray(final int[] p, final int bit1, final int bit2) {
		// This packs x, y and the island value as x·2^(bit2+7) + y·2^7 + island. The island value
		// must fit in 7 bits, and x is not masked to bit1. The same layout is decoded by toArray.
		// Leading zeros pad it to the (bit1+bit2+7)/5 characters, rounded up, that toProblem reads.
		int total = p[0] * this.pow(2, bit2 + 7) + p[1] * this.pow(2, 7) + p[2];
		String string = Integer.toString(total, RADIX);
		return "0".repeat((bit1 + bit2 + 11) / 5 - string.length()) + string;
	}

	/**
	 * The first argument is the base and the second is the exponent. With int arithmetic this
	 * overflows past 2^31.
	 */
	private int pow(final int e, final int r) {
		int x = 1;
		for (int i = 0; i < r; i++) {
			x *= e;
		}
		return x;
	}

	/**
	 * 文字列に変換して，最終的にqueryに変換する．<br>
	 * @param p .
	 * @param bit1 .
	 * @param bit2 .
	 * @return .
	 */
	public String toStringFromProbrem(final int[][] p, final int bit1, final int bit2) {
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < p.length; i++) {
			buf.append(this.toStringFromArray(p[i], bit1, bit2));
		}
		return buf.toString();
	}

	/**
	 * 文字列に変換して，最終的にqueryに変換する．(Bamboo専用)<br>
	 * 
	 * @param p .
	 * @param bit1 .
	 * @param bit2 .
	 * @return .
	 */
	public String toStringFromProbremB(final int[][] p, final int bit1, final int bit2) {
		BigInteger num = BigInteger.ZERO;
		for (int i = 0; i < p.length; i++) {
			// Bits are appended as x-1, then y-1, then the island value, for each island in order,
			// so the first island ends up in the most significant bits.
			num = num.shiftLeft(bit1).add(new BigInteger("" + (p[i][0] - 1)));
			num = num.shiftLeft(bit2).add(new BigInteger("" + (p[i][1] - 1)));
			num = num.shiftLeft(7).add(new BigInteger("" + p[i][2]));
		}
		return this.toStringFromBigInteger(num);
	}

	protected String toStringFromList(final List<int[]> p, final int bit1, final int bit2) {
		BigInteger num = BigInteger.ZERO;
		for (int[] i : p) {
			num = num.shiftLeft(bit1).add(new BigInteger("" + (i[0] - 1)));
			num = num.shiftLeft(bit2).add(new BigInteger("" + (i[1] - 1)));
			num = num.shiftLeft(7).add(new BigInteger("" + i[2]));
		}
		return this.toStringFromBigInteger(num);
	}

	/**
	 * 文字列から必要なビット数を計算．<br>
	 * @param p .
	 * @param width .
	 * @param height .
	 * @return .
	 */
	public String toQueryFromProbrem(final int[][] p, final int width, final int height) {
		// The "a=" format uses toBit while the "b=" format uses toBit2, so the same board gives
		// different field widths in the two formats.
		int bit1 = this.toBit(width);
		int bit2 = this.toBit(height);
		StringBuffer buf = new StringBuffer("a=");
		buf.append(width);
		buf.append("x");
		buf.append(height);
		buf.append("_");
		buf.append(this.toStringFromProbrem(p, bit1, bit2));
		return buf.toString();
	}

	/**
	 * 文字列から必要なビット数を計算．<br>
	 * @param p .
	 * @param width .
	 * @param height .
	 * @return .
	 */
	public String toQueryFromProbremB(final int[][] p, final int width, final int height) {
		int bit1 = this.toBit2(width);
		int bit2 = this.toBit2(height);
		StringBuffer buf = new StringBuffer("b=");
		// Width and height must be in 0..63 to fit one character each.
		buf.append(this.toCharFromInteger(width));
		buf.append(this.toCharFromInteger(height));
		buf.append(this.toStringFromProbremB(p, bit1, bit2));
		return buf.toString();
	}

	protected String toQueryFromList(final List<int[]> p, final int width, final int height) {
		int bit1 = this.toBit2(width);
		int bit2 = this.toBit2(height);
		StringBuffer buf = new StringBuffer("b=");
		buf.append(this.toCharFromInteger(width));
		buf.append(this.toCharFromInteger(height));
		buf.append(this.toStringFromList(p, bit1, bit2));
		return buf.toString();
	}

	/**
	 * 文字列からURLに変換．
	 * @param url .
	 * @param p .
	 * @param width 幅.
	 * @param height 高さ.
	 * @return .
	 */
	public String toUrlFromProbrem(final String url, final int[][] p, final int width, final int height) {
		return url + "?" + this.toQueryFromProbrem(p, width, height);
	}

	/**
	 * 文字列からURLに変換．(Bamboo専用)<br>
	 * @param url .
	 * @param p .
	 * @param width 幅.
	 * @param height 高さ.
	 * @return .
	 */
	public String toUrlFromProbremB(final String url, final int[][] p, final int width, final int height) {
		return url + "?" + this.toQueryFromProbremB(p, width, height);
	}

	public String toUrlFromList(final String url, final List<int[]> p, final int width, final int height) {
		return url + "?" + this.toQueryFromList(p, width, height);
	}

	/**
	 * モデルの保存範囲からURLを作る．
	 * @param model .
	 * @return .
	 */
	public String toUrlFromModel(final BambooModel model) {
		LayerList list = model.getLayerList();
		SaveController saveController = model.getSaveController();
		// setSquare is called before the save region is read, so that the bounds come from its
		// result.
		saveController.setSquare();
		int x = saveController.getSaveX();
		int y = saveController.getSaveY();
		int width = saveController.getSaveWidth();
		int height = saveController.getSaveHeight();
		Cell[][] map = list.getMap();
		String url = saveController.getUrlFromFile();
		return this.toUrlFromMap(url, map, x, y, width, height);
	}

	/**
	 * Bamboo用のメソッド
	 * モデルの保存範囲からURLを作る．<br>
	 * @param model .
	 * @return .
	 */
	public String toUrlFromModelB(final BambooModel model) {
		LayerList list = model.getLayerList();
		SaveController saveController = model.getSaveController();
		saveController.setSquare();
		int x = saveController.getSaveX();
		int y = saveController.getSaveY();
		int width = saveController.getSaveWidth();
		int height = saveController.getSaveHeight();
		Cell[][] map = list.getMap();
		String url = saveController.getUrlFromFile();
		return this.toUrlFromMapB(url, map, x, y, width, height);
	}

	/**
	 * マップをURLに変換．
	 * @param url .
	 * @param map .
	 * @param x .
	 * @param y .
	 * @param width 幅.
	 * @param height 高さ.
	 * @return .
	 */
	private String toUrlFromMap(final String url, final Cell[][] map, final int x, final int y, final int width,
			final int height) {
		int[] p;
		StringBuffer buf = new StringBuffer(url);
		buf.append("?a=");
		buf.append(width);
		buf.append("x");
		buf.append(height);
		buf.append("_");
		for (int i = 0; i < height; i++) {
			for (int j = 0; j < width; j++) {
				// Only islands, meaning negative values, are emitted. The offsets x and y convert
				// region coordinates to map indices.
				if (map[i + y][j + x].compareTo(Cell.MASU) < 0) {
					p = new int[3];
					p[0] = j + 1;
					p[1] = i + 1;
					p[2] = -map[i + y][j + x].getNumber();
					buf.append(this.toStringFromArray(p, this.toBit(width), this.toBit(height)));
				}
			}
		}
		return buf.toString();
	}

	/**
	 * （Bamboo用）マップをURLに変換．<br>
	 * @param url .
	 * @param map .
	 * @param x .
	 * @param y .
	 * @param width 幅.
	 * @param height 高さ.
	 * @return .
	 */
	private String toUrlFromMapB(final String url, final Cell[][] map, final int x, final int y, final int width,
			final int height) {
		int[] p;
		List<int[]> list = new ArrayList<int[]>();
		for (int i = 0; i < height; i++) {
			for (int j = 0; j < width; j++) {
				if (map[i + y][j + x].compareTo(Cell.MASU) < 0) {
					p = new int[3];
					p[0] = j + 1;
					p[1] = i + 1;
					p[2] = -map[i + y][j + x].getNumber();
					list.add(p);
				}
			}
		}
		return this.toUrlFromList(url, list, width, height);
	}

	/**
	 * 文字から数字に変換する．<br>
	 * 変換テーブル　<br>
	 * (0,1,...,9)→(0,1,...,9)<br>
	 * (a,b,...,z)→(10,11,...,35)<br>
	 * (A,B,...,Z)→(36,37,...,61)<br>
	 * -→62<br>
	 * _→63<br>
	 * それ以外→-1<br>
	 * @param c .
	 * @return .
	 */
	public int parseInt(final char c) {
		if ('0' <= c && c <= '9') {
			return c - '0';
		} else if ('a' <= c && c <= 'z') {
			return c - 'a' + 10;
		} else if ('A' <= c && c <= 'Z') {
			return c - 'A' + 36;
		} else if (c == '-') {
			return 62;
		} else if (c == '_') {
			return 63;
		} else {
			// -1 marks a character outside the alphabet. toInteger64 skips such characters through
			// isWhite, and parseInt(char) callers that do not check will get -1 as a dimension.
			return -1;
		}
	}

	/**
	 * 変換できない文字か .
	 * @param c .
	 * @return .
	 */
	private boolean isWhite(final char c) {
		if (this.parseInt(c) == -1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 一文字をBigIntegerに変換する．（Bamboo用）
	 * @param c .
	 * @return .
	 */
	public BigInteger parseBigInt(final char c) {
		// A character outside the alphabet becomes -1 here, so callers should filter with isWhite
		// first.
		return new BigInteger("" + this.parseInt(c));
	}
}
