/*
 * Builds the status-bar button row: "-" and "+" call controller.oldModel and newModel, a
 * LayerLabel follows the model's layer changes, and two buttons call reverse and rotate. Every
 * button is non-focusable, so keys keep reaching the frame. The "-" button starts disabled, and
 * the view switches it through enableLeftButton and disableLeftButton.
 */
package ui;

import controller.BambooController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

import model.BambooModel;

@SuppressWarnings("serial")
public class CommonButtonPanel extends JPanel {
	private JButton leftButton = new JButton("-");
	private JButton reverseButton;
	private JButton rotateButton;

	public CommonButtonPanel(
			final BambooController controller, BambooModel model) {
		leftButton.setFocusable(false);
		leftButton.setEnabled(false);
		leftButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				controller.oldModel();
			}
		});
		add(leftButton);
		JButton rightButton = new JButton("+");
		rightButton.setFocusable(false);
		rightButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				controller.newModel();
			}
		});
		add(rightButton);
		// Starts at "0" and then updates through the model's layer-change events.
		LayerLabel layerLabel = new LayerLabel("0");
		model.addLayerListener(layerLabel);
		add(layerLabel);
		reverseButton = new JButton("反");
		reverseButton.setFocusable(false);
		reverseButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				controller.reverse();
			}
		});
		add(reverseButton);
		rotateButton = new JButton("回");
		rotateButton.setFocusable(false);
		rotateButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				controller.rotate();
			}
		});
		add(rotateButton);
		// Rotation stays enabled only when getRowCountPlus2 equals getColumnCountPlus2; this is
		// checked once at construction, so later board changes do not update it.
		if (controller.getRowCountPlus2() !=
			controller.getColumnCountPlus2()) {
			rotateButton.setEnabled(false);
		}
	}

	public void enableLeftButton() {
		leftButton.setEnabled(true);
	}
	public void disableLeftButton() {
		leftButton.setEnabled(false);
	}
	
	public JButton getReverseButton() {
		return reverseButton;
	}
	
	public JButton getRotateButton() {
		return rotateButton;
	}

}
