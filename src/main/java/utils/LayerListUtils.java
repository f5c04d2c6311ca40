package utils;

import model.Board;
import model.Coordinate;
import model.LayerList;

/**
 * {@link LayerList}に対して、
 * 指定した{@link LayerList}の{@link LayerList#getLayer()}にあるBoard
 * に対して各種の処理を行えるようにするためのユーティリティメソッドの集合。
 */
public class LayerListUtils{

  public static void makeIsland(final LayerList l,
      final int row,final int col){
    CellUtils.makeIsland(getCurrentBoard(l).getCell(row,col));
  }

  public static void makeIslandLocked(final LayerList l,
      final int row, final int col){
    CellUtils.makeIslandLocked(getCurrentBoard(l).getCell(row,col));
  }


  /**
   * Every method here works only on the board at the list's current layer index.
   */
  protected static Board getCurrentBoard(LayerList l){
    return l.getMaps().get(l.getLayer());
  }

  /**
   * The region is removed from the current layer's board only.
   */
  public static void deleteRegion(final LayerList l, final Coordinate r){
    BoardUtils.deleteRegion(getCurrentBoard(l),r);
  }

  public static void setMap(final LayerList l,final int masu,
      final int c1,final int c2,final int c3,final int c4){
    BoardUtils.setMap(getCurrentBoard(l),masu,c1,c2,c3,c4);
  }

  public static void setMapLocked(final LayerList l,final int masu,
      final int c1,final int c2,final int c3,final int c4){
    BoardUtils.setMapLocked(getCurrentBoard(l),masu,c1,c2,c3,c4);
  }

  public static void setNumber(final LayerList l,final int n,final int row,final int col){
    CellUtils.setNumber(getCurrentBoard(l).getCell(row,col),n);
  }

  /**
   * The coordinate's x is used as the row argument and y as the column argument.
   */
  public static void setNumber(final LayerList l,final int n,final Coordinate c){
    CellUtils.setNumber(getCurrentBoard(l).getCell(c.getX(),c.getY()),n);
  }

  /**
   * x and y are passed on as the row and column of getCell.
   */
  public static void setBamboo(final LayerList l, final String bamboo,
      final int x, final int y){
    CellUtils.setBamboo(
        getCurrentBoard(l).getCell(x,y),bamboo);
  }

  public static void setBambooLocked(final LayerList l, final String bamboo,
      final int x, final int y){
    CellUtils.setBambooLocked(
        getCurrentBoard(l).getCell(x,y),bamboo);
  }

  public static void setCross(final LayerList l,final int row,final int col){
    CellUtils.setCross(getCurrentBoard(l).getCell(row,col));
  }

  public static void setCrossLocked(final LayerList l,final int row,final int col){
    CellUtils.setCrossLocked(getCurrentBoard(l).getCell(row,col));
  }

}
