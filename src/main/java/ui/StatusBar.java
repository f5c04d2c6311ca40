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
    // Each colour is drawn as a line across row y: rows 2 and 3 at the top, the last three at the
    // bottom.
    super.paintComponent(g);
    int y = 0;
    y++;
    y++;
    g.setColor(new Color(218,215,201));
    g.drawLine(0,y,getWidth(),y);
    y++;
    g.setColor(new Color(233,231,217));
    g.drawLine(0,y,getWidth(),y);
    y=getHeight()-3;
    g.setColor(new Color(233,232,218));
    g.drawLine(0,y,getWidth(),y);
    y++;
    g.setColor(new Color(233,231,216));
    g.drawLine(0,y,getWidth(),y);
    y++;
    g.setColor(new Color(221,221,220));
    g.drawLine(0,y,getWidth(),y);
  }
}
