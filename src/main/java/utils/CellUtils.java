package utils;

import model.Cell;

/**
 * {@link Cell}を操作するためのユーティリティメソッドを集合させたクラス。
 */
public class CellUtils{
  /**
   * 竹の左右の向きを逆にする。
   * @param i 竹を表す値
   * @return 竹の向きを逆にした値
   */
  protected static int changeReverse(final int i){
    // Only the left and right ends (2 and 4) swap; the vertical values and non-bamboo values come
    // back unchanged.
    if(i == Cell.HIDARI){
      return Cell.MIGI;
    }else if(i == Cell.MIGI){
      return Cell.HIDARI;
    }
    return i;
  }

  /**
   * 竹の向きを90°右に回転させる。
   * @param ch 竹を表す値
   * @return 90°右に回転させた値
   */
  public static int changeRotate(final int ch){
    // Left 2, up 5, right 4, down 7 cycle clockwise, and horizontal 3 and vertical 6 swap; any
    // other value is returned unchanged.
    switch(ch){
    case Cell.HIDARI:
      return Cell.UE;
    case Cell.YOKO:
      return Cell.TATE;
    case Cell.MIGI:
      return Cell.SHITA;
    case Cell.UE:
      return Cell.MIGI;
    case Cell.TATE:
      return Cell.YOKO;
    case Cell.SHITA:
      return Cell.HIDARI;
    }
    return ch;
  }


  /**
   * {@link Cell}が0以上の値なら数字nを置き(nが0のときは丸印)、
   * 既に数字が置かれていた場合はその数字の後ろにnを追加する。
   * @param c セルの対象
   * @param n 置く数字
   */
  public static void setNumber(Cell c, final int n){
    // Non-negative cells take a new number, stored negated; 0 is stored as 10, the circle mark.
    if(c.compareTo(Cell.MASU) >= 0){
      if(n == 0){
        c.setNumber(Cell.ZERO);}
      else{
        c.setNumber(-n);
      }
    }else{
      // A cell that already holds a number keeps its last digit and appends n, e.g. -3 then n=5
      // gives -30, then -30, then -35.
      c.multiply(10);
      c.remainder(100);
      c.subtract(n);
    }
  }

  /**
   * セルに竹を置く
   * @param c 設置するセル
   * @param bamboo "left","horizontal","right","up","vertical","down"
   * のいずれかの文字列
   */
  public static void setBamboo(Cell c,String bamboo){
    if("left".equals(bamboo)){
      c.setNumber(Cell.HIDARI);
    }else if("horizontal".equals(bamboo)){
      c.setNumber(Cell.YOKO);
    }else if("right".equals(bamboo)){
      c.setNumber(Cell.MIGI);
    }else if("up".equals(bamboo)){
      c.setNumber(Cell.UE);
    }else if("vertical".equals(bamboo)){
      c.setNumber(Cell.TATE);
    }else if("down".equals(bamboo)){
      c.setNumber(Cell.SHITA);
    }
  }

  /**
   * Does nothing when the cell already holds a number.
   */
  public static void setBambooLocked(Cell c,String bamboo){
    if(c.isNumber()) return;
    setBamboo(c,bamboo);
  }

  /**
   * 竹を入れ替える。
   * @param b1 竹1
   * @param b2 竹2
   */
  public static void swap(Cell b1,Cell b2){
    // Contents are exchanged and each left/right end is flipped, since the pieces change sides.
    int  x = b1.getNumber();
    b1.setNumber(CellUtils.changeReverse(b2.getNumber()));
    b2.setNumber(CellUtils.changeReverse(x));
  }

  /**
   * {@link Cell}が島になっているかを返す。
   * @param c セルの対象
   * @return 島のときは<code>true</code>、そうでないときは<code>false</code>
   */
  public static boolean isIsland(final Cell c){
    // The island value is 8, the same value makeIsland writes.
    if(c.compareTo(Cell.SHIMA) == 0){
      return true;
    }
    return false;
  }

  /**
   * 与えられた{@link Cell}に島を置く。
   * @param c 設置するセル
   */
  public static void makeIsland(Cell c){
    c.setNumber(Cell.SHIMA);
  }

  /**
   * 与えられた{@link Cell}に十字を置く。
   * @param c 設置するセル
   */
  public static void setCross(Cell c){
    // The cross value is 11, which ImageMaker draws as an X.
    c.setNumber(Cell.BATSU);
  }

  /**
   * 与えられた{@link Cell}に島を置く。
   * もし対象の{@link Cell}に数字がセットされているならば何もしない。
   * @param c 設置するセル
   */
  public static void makeIslandLocked(Cell c){
    if(c.isNumber()) return;
    CellUtils.makeIsland(c);
  }

  public static void setCrossLocked(Cell c){
    if(c.isNumber()) return;
    CellUtils.setCross(c);
  }

  /**
   * Writes the raw value masu only when the cell does not hold a number.
   */
  public static void setValueLocked(Cell c,final int masu){
    if(!c.isNumber()) c.setNumber(masu);
  }

}
