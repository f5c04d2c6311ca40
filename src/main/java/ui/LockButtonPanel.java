/*
 * Panel with two grouped radio buttons that switch the controller between creation mode, by
 * calling unlock(), and answer mode, by calling halfLock(). Once either button is selected, the
 * ButtonGroup keeps exactly one selected. A click calls the matching controller method; the
 * constructors only choose which button starts selected.
 */
package ui;

import controller.BambooController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * 作成モードと解答モードの切替をするためのボタン。
 */
public class LockButtonPanel extends JPanel{
  private static final long serialVersionUID = 682141005729115789L;
  /**
   * どのモードであるかの状態。
   */
  public enum Mode{
        /** 解答モードであるような状態。 */
        ANSWER_MODE,

        /** 作成モードであるような状態。 */
        CREATE_MODE
  };

  /**
   * 作成モードと解答モードのボタンを現在のモードを指定して作成する。
   * @param controller BambooControllerのいるコントローラ
   * @param mode 現在のモード
   */
  public LockButtonPanel(final BambooController controller, Mode mode){
    ButtonGroup btnGrp = new ButtonGroup();
    JRadioButton createbtn = new JRadioButton("作成モード");
    // Not focusable, so clicking the button leaves keyboard focus where it was.
    createbtn.setFocusable(false);
    createbtn.addActionListener(new ActionListener(){
        public void actionPerformed(final ActionEvent e){
              controller.unlock();
        }
    });
    JRadioButton answerbtn = new JRadioButton("解答モード");
    answerbtn.setFocusable(false);
    answerbtn.addActionListener(new ActionListener(){
        public void actionPerformed(final ActionEvent e){
              controller.halfLock();
        }
    });
    btnGrp.add(createbtn);
    btnGrp.add(answerbtn);
    this.add(createbtn);
    this.add(answerbtn);
    // setSelected fires no ActionEvent, so the starting mode is only shown, not applied; the
    // controller must already be in that mode.
    if(mode == Mode.ANSWER_MODE){
      answerbtn.setSelected(true);
    }else if(mode == Mode.CREATE_MODE){
      createbtn.setSelected(true);
    }else{
      // Reached only when mode is null; with assertions off, neither button starts selected.
      assert false;
    }
  }

  /**
   * 作成モードと解答モードのボタンを作成する。デフォルトでは作成モードが選択状態。
   * @param controller BambooControllerのいるコントローラ
   */
  public LockButtonPanel(final BambooController controller){
    ButtonGroup btnGrp = new ButtonGroup();
    // Starts in creation mode without calling unlock(), as the two-argument constructor does.
    JRadioButton createbtn = new JRadioButton("作成モード",true);
    createbtn.setFocusable(false);
    createbtn.addActionListener(new ActionListener(){
        public void actionPerformed(final ActionEvent e){
              controller.unlock();
        }
    });
    JRadioButton answerbtn = new JRadioButton("解答モード");
    answerbtn.setFocusable(false);
    answerbtn.addActionListener(new ActionListener(){
        public void actionPerformed(final ActionEvent e){
              controller.halfLock();
        }
    });
    btnGrp.add(createbtn);
    btnGrp.add(answerbtn);
    this.add(createbtn);
    this.add(answerbtn);
  }
}
