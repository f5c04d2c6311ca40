/*
 * Label that listens for coordinate changes. It shows the cursor as "(x,y)", or, while a region is
 * selected, the region's data width and height as "[w,h]".
 */
package ui;

import javax.swing.JLabel;

import listener.CoordinateChangeEvent;
import listener.CoordinateListener;

import model.Coordinate;

/**
 * 座標を表示するための拡張JLabel。
 */
public class CoordinateLabel extends JLabel
    implements CoordinateListener{

  /** {@inheritDoc} */
  public CoordinateLabel(String text){
    super(text);
  }
  public void coordinateChanged(CoordinateChangeEvent e){
    Coordinate c = e.getSource();
    if(!c.isRegion()){
    int x = c.getX(), y = c.getY();
    setText("("+x+","+y+")");
    }else{
      int dx = c.getDataWidth(), dy = c.getDataHeight();
      setText("["+dx+","+dy+"]");
    }
  }
}
