/*
 * Starts the program from the command line or as an applet: each path builds a new BambooModel and
 * passes it to a controller, the applet also passing its document base.
 */
package model;

import controller.AppletController;
import controller.ApplicationController;

import javax.swing.JApplet;

/**
 * BlueBamboo のルートクラス．
 */
public class BlueBamboo extends JApplet {

	/**
	 * コマンドライン実行
	 * 
	 * @param args
	 *            .
	 */
	public static void main(final String[] args) {
		BambooModel model = new BambooModel();
		new ApplicationController(model);
	}

	@Override
	public void init() {
		BambooModel model = new BambooModel();
		new AppletController(model,this.getDocumentBase()); 
	}
}
