package utils;

import model.Board;
import model.Cell;
import model.Coordinate;

/**
 * {@link Board}の範囲に対して各種の処理を行うユーティリティメソッドの集合。
 */
public class BoardUtils{
  /**
   * (x,y)から幅width、高さheightの範囲の各セルに処理を行う。
   * The operation gets x first and y second, as Board.getCell takes them.
   */
  public static void doForSquare(final Board b,final EachCellOperation o,
      final int x,final int y,final int width,final int height){
    // Row by row: every x of one row is visited before y moves on; a width or height of 0 visits
    // nothing.
    for(int j=y;j<y+height;++j){
      for(int i=x;i<x+width;++i){
        o.operation(i,j,b);
      }
    }
  }

  /**
   * 竹を消してマスに戻す。
   * @return 竹を消したときは<code>true</code>
   */
  public static boolean deleteBambooCell(final Cell c){
    // Every value from HIDARI to SHITA inclusive counts as bamboo, by Cell's own ordering.
    if(c.compareTo(Cell.HIDARI) >= 0 && c.compareTo(Cell.SHITA) <= 0){
      c.setNumber(Cell.MASU);
      return true;
    }
    return false;
  }

  /**
   * 範囲をマス目のない状態(KARA)に戻す。
   */
  public static void deleteRegion(final Board b,final Coordinate r){
    b.setMap(Cell.KARA,r.getXMin(),r.getXMax(),r.getYMin(),r.getYMax());
  }

  public static void setMap(final Board b,final int masu,
      final int xMin,final int xMax,final int yMin,final int yMax){
    b.setMap(masu,xMin,xMax,yMin,yMax);
  }

  /**
   * Like setMap, but cells holding a number keep it.
   */
  public static void setMapLocked(final Board b,final int masu,
      final int xMin,final int xMax,final int yMin,final int yMax){
    // Both bounds are inclusive, unlike doForSquare, which takes a width and a height.
    for(int j=yMin;j<=yMax;++j){
      for(int i=xMin;i<=xMax;++i){
        CellUtils.setValueLocked(b.getCell(i,j),masu);
      }
    }
  }
}
