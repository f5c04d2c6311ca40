/*
 * Renders a puzzle board with Java2D. The constructor loads PNG resources, keeps the original
 * images and also makes copies scaled to the controller's cell size. makeMap paints the on-screen
 * view from the controller's map, and write paints a chosen rectangle of every layer at the
 * original image size. Both painters pass each cell through drawShima for circle, cross and number
 * marks, then through a switch on the same map value for grid squares, bamboo images and SHIMA
 * dots, so those are drawn over the marks. All state comes from the controller: cell size, cursor,
 * layers and map values.
 */
package torvinia.img;

import static ui.BambooView.sizeOfOriginal;

import controller.BambooController;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;

import model.Cell;

/**
 * 盤面の画像を描画するクラス。
 */
public class ImageMaker {
  /**
   * shima[i] is a square copy of shimaOriginal[i], one pixel larger than the cell, loaded from
   * shima(i+1).png.
   */
  private BufferedImage[] shima = new BufferedImage[9];
  private BufferedImage leftBamboo,rightBamboo,topBamboo,bottomBamboo,
    horizontal,vertical;
  /**
   * half[i] holds the image that drawShima uses for digit i. It is scaled to about half the cell
   * width on a full-size ARGB canvas, so the canvas's right part stays transparent.
   */
  private BufferedImage[] half = new BufferedImage[10];
  /**
   * The unscaled originals are used only by write, which lays cells out by sizeOfOriginal.
   */
  private BufferedImage[] shimaOriginal = new BufferedImage[9];
  private BufferedImage leftBambooOriginal,rightBambooOriginal,
    topBambooOriginal,bottomBambooOriginal,horizontalOriginal,
    verticalOriginal;
  private BufferedImage[] halfOriginal = new BufferedImage[10];
  private BambooController controller;
  public ImageMaker(final BambooController c){
    controller = c;
    // Images are one pixel larger than the cell, while makeMap steps positions by the plain cell
    // size. For example, a cell size of 24 gives 25x25 images, so neighbouring images overlap by
    // one pixel.
    int widthPlus1 = controller.getSizeOfCell()+1;
    try{
      for(int i=0;i<shima.length;++i){
        shima[i] = new BufferedImage(widthPlus1,widthPlus1,BufferedImage.TYPE_INT_ARGB);
        // A relative resource name is resolved against this class's package, torvinia.img.
        shimaOriginal[i] = ImageIO.read(getClass().getResource("shima"+(i+1)+".png"));
        Image img = shimaOriginal[i].getScaledInstance(controller.getSizeOfCell()+1,controller.getSizeOfCell()+1,Image.SCALE_SMOOTH);
        shima[i].getGraphics().drawImage(img, 0 ,0 ,null);
      }
      leftBamboo = new BufferedImage(widthPlus1,widthPlus1,BufferedImage.TYPE_INT_ARGB);
      leftBambooOriginal = ImageIO.read(getClass().getResource("leftBamboo.png"));
      Image img = leftBambooOriginal.
          getScaledInstance(widthPlus1,widthPlus1,Image.SCALE_SMOOTH);
      leftBamboo.getGraphics().drawImage(img, 0, 0,null);
      rightBamboo = new BufferedImage(widthPlus1,widthPlus1,BufferedImage.TYPE_INT_ARGB);
      rightBambooOriginal = ImageIO.read(getClass().getResource("rightBamboo.png"));
      img = rightBambooOriginal.
          getScaledInstance(widthPlus1,widthPlus1,Image.SCALE_SMOOTH);
      rightBamboo.getGraphics().drawImage(img,0,0,null);
      topBamboo = new BufferedImage(widthPlus1,widthPlus1,BufferedImage.TYPE_INT_ARGB);
      topBambooOriginal = ImageIO.read(getClass().getResource("topBamboo.png"));
      img = topBambooOriginal.
          getScaledInstance(widthPlus1,widthPlus1,Image.SCALE_SMOOTH);
      topBamboo.getGraphics().drawImage(img,0,0,null);
      bottomBamboo = new BufferedImage(widthPlus1,widthPlus1,BufferedImage.TYPE_INT_ARGB);
      bottomBambooOriginal = ImageIO.read(getClass().getResource("bottomBamboo.png"));
      img = bottomBambooOriginal.
          getScaledInstance(widthPlus1,widthPlus1,Image.SCALE_SMOOTH);
      bottomBamboo.getGraphics().drawImage(img,0,0,null);
      vertical = new BufferedImage(widthPlus1,widthPlus1,BufferedImage.TYPE_INT_ARGB);
      verticalOriginal = ImageIO.read(getClass().getResource("verticalBamboo.png"));
      img = verticalOriginal.
          getScaledInstance(widthPlus1,widthPlus1,Image.SCALE_SMOOTH);
      vertical.getGraphics().drawImage(img,0,0,null);
      horizontal = new BufferedImage(widthPlus1,widthPlus1,BufferedImage.TYPE_INT_ARGB);
      horizontalOriginal = ImageIO.read(getClass().getResource("horizontalBamboo.png"));
      img = horizontalOriginal.
          getScaledInstance(widthPlus1,widthPlus1,Image.SCALE_SMOOTH);
      horizontal.getGraphics().drawImage(img,0,0,null);
      for(int i=0;i<half.length;++i){
        half[i] = new BufferedImage(widthPlus1,widthPlus1,BufferedImage.TYPE_INT_ARGB);
        halfOriginal[i] =
            ImageIO.read(getClass().getResource("half"+i+".png"));
        img = halfOriginal[i].
            getScaledInstance((widthPlus1+1)/2,widthPlus1,Image.SCALE_SMOOTH);
        half[i].getGraphics().drawImage(img, 0, 0,null);
      }
    }catch(IOException e){
      // Construction still finishes after the stack trace is printed; the image that failed and
      // every later one stay null or blank.
      e.printStackTrace();
    }
  }
  /**
   * カーソルの位置を描く
   * @param g ボードのGraphics
   */
  private void drawCursor(final Graphics g){
    // Cursor coordinates are 1-based map positions, hence the -1. For example, cursor (3,2) with
    // cell 24 gives a box at pixel (48,24).
    g.setColor(Color.RED);
    if(!controller.isRegion()){
      g.drawRect(controller.getSizeOfCell()*(controller.getX()-1),
          controller.getSizeOfCell()*(controller.getY()-1),
          controller.getSizeOfCell(),controller.getSizeOfCell());
    }else if(controller.isRegion()){
      // A region spans the cursor and the anchor (getX0, getY0) in either order, and min/max
      // normalise it.
      int xMin = Math.min(controller.getX(), controller.getX0());
      int xMax = Math.max(controller.getX(), controller.getX0());
      int yMin = Math.min(controller.getY(), controller.getY0());
      int yMax = Math.max(controller.getY(), controller.getY0());
      // Draws every vertical grid line of the region, from xMin-1 to xMax, so the inner cell
      // borders are outlined too.
      for(int x=xMin-1;x<=xMax;++x){
        g.drawLine(controller.getSizeOfCell()*x, controller.getSizeOfCell()*(yMin-1),
            controller.getSizeOfCell()*x, controller.getSizeOfCell()*yMax);
      }
      // Horizontal lines run from yMin-1 to yMax. For example, rows 2..3 give lines at 1, 2 and 3
      // cell heights, outlining both rows.
      for(int y=yMin-1;y<=yMax;++y){
        g.drawLine(controller.getSizeOfCell()*(xMin-1), controller.getSizeOfCell()*y,
            controller.getSizeOfCell()*xMax, controller.getSizeOfCell()*y);
      }
    }
  }
  /**
   * マスを作る。塗りつぶし無し。
   * @param g ボードのGraphics
   * @param c 左から数えてc個目
   * @param r 上から数えてr個目
   * @param widthPlus1 マスの大きさ
   */
  private void makeMasu(final Graphics g, final int c,
      final int r,final int widthPlus1){
    // drawRect covers widthPlus1+1 pixels, so squares placed widthPlus1 apart share their border
    // lines.
    g.drawRect(widthPlus1*c, widthPlus1*r, widthPlus1, widthPlus1);
  }

  /**
   * Layers 0 through getLayer() are painted in order, so the current layer comes last and lies on
   * top. The loops skip the outer ring counted by the Plus2 sizes, so map (1,1) lands at pixel
   * (0,0).
   */
  public void makeMap(Graphics2D g){
    g.setColor(Color.WHITE);
    g.fillRect(0,0,controller.getPanelWidth(),
        controller.getPanelHeight());
    for(int layer=0; layer<controller.getLayer()+1; ++layer){
      // 下の層ほど薄く見えるよう半透明の白を重ねる
      g.setColor(new Color(1.0f,1.0f,1.0f,1.0f-1.0f/(controller.getLayer()+1.0f)));
      g.fillRect(0,0,controller.getPanelWidth(),
          controller.getPanelHeight());
    g.setColor(Color.BLACK);
    for(int y=1;y<controller.getRowCountPlus2()-1;++y){
      for(int x=1;x<controller.getColumnCountPlus2()-1;++x){
        {
          int r = y-1;
          int c = x-1;
          // drawShima1 fixes the offset at 1 to match these 1-based map loops; its marks are drawn
          // before the switch below.
          drawShima1(g,layer,c,r,half,shima,controller.getSizeOfCell());
        }
        switch(controller.getMap(layer,x,y)){
        case Cell.MASU:
          this.makeMasu(g,x-1,y-1,controller.getSizeOfCell());
          break;
        case Cell.HIDARI:
          this.makeMasu(g,x-1,y-1,controller.getSizeOfCell());
          g.drawImage(leftBamboo,controller.getSizeOfCell()*(x-1),controller.getSizeOfCell()*(y-1),null);
          break;
        case Cell.YOKO:
          this.makeMasu(g,x-1,y-1,controller.getSizeOfCell());
          g.drawImage(horizontal,controller.getSizeOfCell()*(x-1),controller.getSizeOfCell()*(y-1),null);
          break;
        case Cell.MIGI:
          this.makeMasu(g,x-1,y-1,controller.getSizeOfCell());
          g.drawImage(rightBamboo,controller.getSizeOfCell()*(x-1),controller.getSizeOfCell()*(y-1),null);
          break;
        case Cell.UE:
          this.makeMasu(g,x-1,y-1,controller.getSizeOfCell());
          g.drawImage(topBamboo,controller.getSizeOfCell()*(x-1),controller.getSizeOfCell()*(y-1),null);
          break;
        case Cell.TATE:
          this.makeMasu(g,x-1,y-1,controller.getSizeOfCell());
          g.drawImage(vertical,controller.getSizeOfCell()*(x-1),controller.getSizeOfCell()*(y-1),null);
          break;
        case Cell.SHITA:
          this.makeMasu(g,x-1,y-1,controller.getSizeOfCell());
          g.drawImage(bottomBamboo,controller.getSizeOfCell()*(x-1),controller.getSizeOfCell()*(y-1),null);
          break;
        case Cell.SHIMA:
          this.makeMasu(g,x-1,y-1,controller.getSizeOfCell());
          // Centres a square of side sizeOfCell/8. For a cell of 24 the side is 3 and c = (25-3)/2
          // = 11.
          int c = (controller.getSizeOfCell()+1-controller.getSizeOfCell()/8)/2;
          g.fillRect(controller.getSizeOfCell()*(x-1)+c,controller.getSizeOfCell()*(y-1)+c,
              controller.getSizeOfCell()/8,
              controller.getSizeOfCell()/8);
          break;
        }
      }
    }
    }
    // The cursor is drawn after the layer loop, so no wash covers it.
    this.drawCursor(g);
  }
  private void drawShima1(final Graphics2D g,final int layer,final int c,final int r,
      final BufferedImage[] half,final BufferedImage[] shima,final int widthPlus1){
    drawShima(g, layer, c, r, 1, 1, half, shima, widthPlus1);
  }
  /**
   * x_min and y_min move the 0-based c and r into map coordinates; c counts from the left and r
   * from the top, as in makeMasu.
   */
  private void drawShima(final Graphics2D g,final int layer,
      final int c, final int r,final int x_min,final int y_min,
      final BufferedImage[] half,final BufferedImage[] shima,
      final int widthPlus1){
    // ZERO and BATSU are tested before the negative ranges, so those values are never drawn as
    // numbers. Values matched by no branch get no mark and no square here.
    if(controller.getMap(layer,c+x_min,r+y_min) == Cell.ZERO){
      this.makeMasu(g, c, r, widthPlus1);
      // The oval is inset by widthPlus1/8 on every side. For 24 it starts 3 pixels in and is 18
      // wide.
      g.drawOval(c*widthPlus1+widthPlus1/8,
          r*widthPlus1+widthPlus1/8,
          widthPlus1-widthPlus1/4,
          widthPlus1-widthPlus1/4);
    }else if(controller.getMap(layer, c+x_min, r+y_min) == Cell.BATSU){
      this.makeMasu(g,c,r,widthPlus1);
      g.drawLine(c*widthPlus1+widthPlus1/8, r*widthPlus1+widthPlus1/8,
          (c+1)*widthPlus1-widthPlus1/8,(r+1)*widthPlus1-widthPlus1/8);
      g.drawLine(c*widthPlus1+widthPlus1/8,(r+1)*widthPlus1-widthPlus1/8,
          (c+1)*widthPlus1-widthPlus1/8,r*widthPlus1+widthPlus1/8);
    }else if(controller.getMap(layer,c+x_min,r+y_min) <= -10){
      // 2桁の数字は半分幅の画像を左右に並べて描く
      this.makeMasu(g, c, r, widthPlus1);
      // For example, -37 draws half[3] at the cell's left and half[7] at its middle. Values must
      // stay above -100, because half has 10 entries.
      g.drawImage(half[-controller.getMap(layer,c+x_min,r+y_min)/10],
          widthPlus1*c,widthPlus1*r,null);
      g.drawImage(half[-controller.getMap(layer,c+x_min,r+y_min)%10],
          widthPlus1*c+widthPlus1/2,widthPlus1*r,null);
    }else if(-10 < controller.getMap(layer,c+x_min,r+y_min) &&
        controller.getMap(layer,c+x_min,r+y_min) < 0){
      this.makeMasu(g, c, r, widthPlus1);
      // Single digits 1 to 9 are drawn as text, not with the half images.
      this.placeNumber(g,c,r,-controller.getMap(layer,c+x_min,r+y_min),widthPlus1);
    }
  }
    protected void placeNumber(final Graphics2D g,final int x,final int y,final int number,final int widthPlus1){
      placeString(g,x,y,Integer.toString(number),widthPlus1);
    }
    protected void placeString(final Graphics2D g,final int x,final int y,
        final String str,final int widthPlus1){
      // The hints and the font stay set on g after this call. The font size is four fifths of the
      // cell, e.g. 19 for 24, anchored at the cell centre.
      g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
      g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
      Font f = new Font("SansSerif",Font.PLAIN,4*widthPlus1/5);
      g.setFont(f);
      drawString(g,widthPlus1*x+widthPlus1/2,widthPlus1*y+widthPlus1/2,str);
    }
    protected void drawString(final Graphics g,final int x,final int y,final String str) {
      FontMetrics fm = g.getFontMetrics();
      // Moving left by half the string width and putting the baseline at y - height/2 + ascent
      // centres the text's line box on (x, y).
      g.drawString(str,x-fm.stringWidth(str)/2,y-fm.getHeight()/2+fm.getAscent());
    }
    /**
     * Paints the inclusive rectangle x_min..x_max by y_min..y_max with its top-left corner at
     * (0,0). Every layer from 0 to getLayerSize()-1 is stacked without washes, using the unscaled
     * originals and sizeOfOriginal as the cell size.
     */
    public void write(final Graphics2D g,
        final int x_min,final int x_max,final int y_min,final int y_max){
      g.setColor(Color.BLACK);
      for(int layer=0;layer<controller.getLayerSize();++layer){
        for(int row=0;row<=y_max-y_min;++row){
          for(int column=0;column<=x_max-x_min;++column){
            this.drawShima(g,layer,column,row,x_min,y_min,halfOriginal,shimaOriginal,sizeOfOriginal);
            switch(controller.getMap(layer,column+x_min,row+y_min)){
            case Cell.MASU:
              this.makeMasu(g,column,row,sizeOfOriginal);
              break;
            case Cell.HIDARI:
              this.makeMasu(g,column,row,sizeOfOriginal);
              g.drawImage(leftBambooOriginal,sizeOfOriginal*column,sizeOfOriginal*row,null);
              break;
            case Cell.YOKO:
              this.makeMasu(g,column,row,sizeOfOriginal);
              g.drawImage(horizontalOriginal,sizeOfOriginal*column,sizeOfOriginal*row,null);
              break;
            case Cell.MIGI:
              this.makeMasu(g,column,row,sizeOfOriginal);
              g.drawImage(rightBambooOriginal,sizeOfOriginal*column,sizeOfOriginal*row,null);
              break;
            case Cell.UE:
              this.makeMasu(g,column,row,sizeOfOriginal);
              g.drawImage(topBambooOriginal,sizeOfOriginal*column,sizeOfOriginal*row,null);
              break;
            case Cell.TATE:
              this.makeMasu(g,column,row,sizeOfOriginal);
              g.drawImage(verticalOriginal,sizeOfOriginal*column,sizeOfOriginal*row,null);
              break;
            case Cell.SHITA:
              this.makeMasu(g,column,row,sizeOfOriginal);
              g.drawImage(bottomBambooOriginal,sizeOfOriginal*column,sizeOfOriginal*row,null);
              break;
            case Cell.SHIMA:
              this.makeMasu(g,column,row,sizeOfOriginal);
              // Unlike makeMap, the SHIMA dot here uses a fixed offset of 11 and a side of 3
              // rather than values derived from the cell size.
              g.fillRect(sizeOfOriginal*column+11,sizeOfOriginal*row+11,3,3);
              break;
            }
          }
        }
      }
    }
}
