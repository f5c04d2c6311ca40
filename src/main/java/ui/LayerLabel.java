/*
 * Label that shows the layer number taken from each LayerChangeEvent's source.
 */
package ui;

import javax.swing.JLabel;

import listener.LayerChangeEvent;
import listener.LayerListener;

/**
 * 層を表示するための拡張JLabel。
 */
public class LayerLabel extends JLabel
    implements LayerListener{
  /** {@inheritDoc} */
  public LayerLabel(String text){
    super(text);
  }
  public void layerChanged(LayerChangeEvent e){
    setText(""+e.getSource().getLayer());
  }
}
