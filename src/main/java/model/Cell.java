/*
 * Cell holds one integer code for a board square, with the named constants 0 to 11 as kinds and
 * negative values as islands.
 */
package model;

/**
 * .
 * 盤面の１マスを表す．
 */
public class Cell {
	/** マス． */
	public final static int MASU = 0;
	/** 壁． */
	public final static int KABE = 1;
	public final static int HIDARI = 2;
	public final static int YOKO = 3;
	public final static int MIGI = 4;
	public final static int UE = 5;
	public final static int TATE = 6;
	public final static int SHITA = 7;
	/** 島． */
	public final static int SHIMA = 8;
	/** 空． */
	public final static int KARA = 9;
	public final static int ZERO = 10;
	public final static int BATSU = 11;
	/** データ保持用変数. */
	private int number;

	/**
	 * コンストラクタ．<br>
	 * @param number .
	 */
	public Cell(final int number) {
		this.number = number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	/**
	 * multiply, remainder and subtract change this cell in place and return it, so calls chain: -6
	 * after multiply(-1) then subtract(2) becomes 4.
	 */
	public Cell multiply(int value) {
		this.number *= value;
		return this;
	}

	public Cell remainder(int value) {
		this.number %= value;
		return this;
	}

	public Cell subtract(int value) {
		this.number -= value;
		return this;
	}

	public int getNumber() {
		return this.number;
	}

	public byte byteValue() {
		return (byte) this.number;
	}

	/**
	 * Compares against a plain int code, giving -1, 0 or +1; the parser and board use
	 * compareTo(Cell.MASU) < 0 to pick out islands.
	 */
	public int compareTo(int value) {
		if (this.number < value) {
			return -1;
		} else if (this.number == value) {
			return 0;
		} else if (this.number > value) {
			return +1;
		} else {
			assert (false);
			return 0;
		}
	}

	/**
	 * 島(マイナスの値)かどうかを判定．
	 * @return 判定結果.
	 */
	public boolean isNumber() {
		if (this.number < 0) {
			return true;
		}
		return false;
	}

}
