package ui;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * ステータスバーを表すJPanel。
 */
public class StatusBar extends JPanel{
  @Override
  public void paintComponent(final Graphics g){
    // The colours are set but nothing is drawn with them, so only the default panel background
    // appears.
    super.paintComponent(g);
    int y = 0;
    y++;
    y++;
    g.setColor(new Color(218,215,201));
    y++;
    g.setColor(new Color(233,231,217));
    y=getHeight()-3;
    g.setColor(new Color(233,232,218));
    y++;
    g.setColor(new Color(233,231,216));
    y++;
    g.setColor(new Color(221,221,220));
  }
}
