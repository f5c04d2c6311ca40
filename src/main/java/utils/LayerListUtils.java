/*
 * Applies cell and region edits to the Board at the LayerList's current layer. Each method looks
 * that board up again through getCurrentBoard when it is called, so changing the layer between
 * calls sends later edits to the new board. CellUtils or BoardUtils do the actual work. The Locked
 * variants backed by CellUtils leave a cell alone when its isNumber() is true.
 */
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
      final int x,final int y){
    CellUtils.makeIsland(getCurrentBoard(l).getCell(x,y));
  }

  public static void makeIslandLocked(final LayerList l,
      final int x, final int y){
    CellUtils.makeIslandLocked(getCurrentBoard(l).getCell(x,y));
  }


  protected static Board getCurrentBoard(LayerList l){
    // The layer index selects the entry directly; no range check is made here.
    return l.getMaps().get(l.getLayer());
  }

  public static void deleteRegion(final LayerList l, final Coordinate r){
    BoardUtils.deleteRegion(getCurrentBoard(l),r);
  }

  public static void setMap(final LayerList l,final int masu,
      final int xMin,final int xMax,final int yMin,final int yMax){
    BoardUtils.setMap(getCurrentBoard(l),masu,xMin,xMax,yMin,yMax);
  }

  public static void setMapLocked(final LayerList l,final int masu,
      final int xMin,final int xMax,final int yMin,final int yMax){
    BoardUtils.setMapLocked(getCurrentBoard(l),masu,xMin,xMax,yMin,yMax);
  }

  /**
   * Per CellUtils.setNumber, a cell at or above MASU receives -n, or ZERO when n is 0, while a
   * cell already holding a number gets n appended as a further digit.
   */
  public static void setNumber(final LayerList l,final int n,final int x,final int y){
    CellUtils.setNumber(getCurrentBoard(l).getCell(x,y),n);
  }

  /**
   * The number goes on the cell at the coordinate's cursor (x, y).
   */
  public static void setNumber(final LayerList l,final int n,final Coordinate c){
    CellUtils.setNumber(getCurrentBoard(l).getCell(c.getX(),c.getY()),n);
  }

  /**
   * x and y are passed on to getCell in that order.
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

  public static void setCross(final LayerList l,final int x,final int y){
    CellUtils.setCross(getCurrentBoard(l).getCell(x,y));
  }

  public static void setCrossLocked(final LayerList l,final int x,final int y){
    CellUtils.setCrossLocked(getCurrentBoard(l).getCell(x,y));
  }

}
