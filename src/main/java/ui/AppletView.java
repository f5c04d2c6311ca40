/*
 * Fits the BambooView window to the applet controller by replacing its top panel with reverse and
 * rotate buttons, a lock panel in answer mode, and the size label placed on the east side.
 */
package ui;

import controller.AppletController;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import model.BambooModel;

public class AppletView extends BambooView {

	private AppletController controller;

	public AppletView(AppletController controller, BambooModel model) {
		super(controller, model);
		this.controller = controller;
	}
	
	@Override
	protected JPanel upperPanel() {
		JPanel upperPanel = new JPanel(new BorderLayout());
		JPanel panel = new JPanel();
		panel.add(reverseButton());
		panel.add(rotateButton());
		panel.add(new LockButtonPanel(controller, LockButtonPanel.Mode.ANSWER_MODE));
		upperPanel.add(panel);
		upperPanel.add(sizeLabel(), BorderLayout.EAST);
		return upperPanel;
	}
}
