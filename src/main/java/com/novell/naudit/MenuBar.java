package com.novell.naudit;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.border.EtchedBorder;

/** 
 * A menu bar for the Naudit configuration tool
 */
public class MenuBar extends JMenuBar implements ActionListener {

  /**
   * The file menu allows file related operations like opening a configuration
   * file
   */
  private JMenu fileMenu;

  /**
   * The help menu accesses documentation for the configuration tool
   */
  private JMenu helpMenu;

  /**
   * New file option
   */
  private JMenuItem newFile;

  /**
   * The open option displays a file dialog for selecting a Naudit
   * configuration file to edit
   */
  private JMenuItem open;

  /**
   * The save option saves the currently loaded Naudit configuration to the
   * currently open file
   */
  private JMenuItem save;

  /**
   * The save-as option displays a dialog box for selecting a location to
   * save the Naudit configuration file
   */
  private JMenuItem saveAs;

  /**
   * The quit option closes the program. If the user has made changes since
   * saving, it will ask the user if they want to save
   */
  private JMenuItem quit;

  /**
   * The help option displays documentation for the naudit configuration tool
   */
  private JMenuItem help;

  /**
   * The font to be used for the menu bar
   */
  private final String FONT_TYPE = "Arial";

  private final int FONT_BOLD = Font.BOLD;

  private final int FONT_PLAIN = Font.PLAIN;

  private final int MENU_SIZE = 11;

  private final int ITEM_SIZE = 10;

  boolean debug = false;

  /**
   * The model that handles the menu actions
   */
  private ConfigModel model;

  private TabletView view;

  /**
   * The default color of the text
   */
  private Color selectedColor = Color.black;

  /**
   * Build the Menu bar
   */
  MenuBar() {
    createMenuBar();
  }

  /**
   * This constructor is the one that sets model and view. The no-argument one leaves both null, so
   * menu actions need this one.
   */
  MenuBar(ConfigModel m, TabletView v) {
    model = m;
    view = v;
    createMenuBar();
  }

  /**
   * Creates the menu items for the menu bar
   */
  public boolean createMenuBar() {
    fileMenu = new JMenu("File");
    fileMenu.setMnemonic(KeyEvent.VK_F);

    helpMenu = new JMenu("Help");
    helpMenu.setMnemonic(KeyEvent.VK_H);

    // The second argument is the mnemonic used while the menu is open. The accelerators set in
    // addAction work without opening it.
    newFile = new JMenuItem("New", KeyEvent.VK_N);
    open = new JMenuItem("Open", KeyEvent.VK_O);
    save = new JMenuItem("Save", KeyEvent.VK_S);
    saveAs = new JMenuItem("Save As...", KeyEvent.VK_A);
    quit = new JMenuItem("Quit", KeyEvent.VK_Q);

    help = new JMenuItem("Configuration Help", KeyEvent.VK_B);

    newFile.setFont(new Font(FONT_TYPE, FONT_PLAIN, ITEM_SIZE));
    open.setFont(new Font(FONT_TYPE, FONT_PLAIN, ITEM_SIZE));
    save.setFont(new Font(FONT_TYPE, FONT_PLAIN, ITEM_SIZE));
    saveAs.setFont(new Font(FONT_TYPE, FONT_PLAIN, ITEM_SIZE));
    quit.setFont(new Font(FONT_TYPE, FONT_PLAIN, ITEM_SIZE));

    help.setFont(new Font(FONT_TYPE, FONT_PLAIN, ITEM_SIZE));

    addAction();
    addItems();
    this.add(fileMenu);
    this.add(helpMenu);
    setBorder(new EtchedBorder(EtchedBorder.LOWERED));
    return true;
  }

  /**
   * This function associates each option with an action and specifies key
   * shortcuts for those actions. It is also necessary to associate the
   * actions with the ActionListener for the form
   * 
   */
  private void addAction() {
    // The trailing true makes each accelerator fire on key release rather than key press.
    newFile.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N,
        InputEvent.CTRL_MASK, true));
    open.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O,
        InputEvent.CTRL_MASK, true));
    save.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S,
        InputEvent.CTRL_MASK, true));
    saveAs.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S,
        InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK, true));
    quit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q,
        InputEvent.CTRL_MASK, true));
    help.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_H,
        InputEvent.CTRL_MASK, true));

    newFile.addActionListener(this);
    open.addActionListener(this);
    save.addActionListener(this);
    saveAs.addActionListener(this);
    quit.addActionListener(this);

    help.addActionListener(this);
  }

  /**
   * This function adds the individual items to the menu that will be
   * visible to the user.
   * 
   */
  private void addItems() {
    fileMenu.add(newFile);
    fileMenu.add(open);
    fileMenu.add(save);
    fileMenu.add(saveAs);

    fileMenu.addSeparator();

    fileMenu.add(quit);

    helpMenu.add(help);
  }

  /**
   * This function performs an action when the consumer selects one of the
   * menu options
   * 
   */
  public void actionPerformed(ActionEvent e) {
    // Sources are compared by identity against the items created in createMenuBar.
    Object action = e.getSource();

    if (action == open) {
      // The view is passed on so that dialogs and title changes go to this window.
      model.openFile(view);
    }
    else if (action == save) {
      model.saveFile(view, false);
    }
    else if (action == saveAs) {
      model.saveFile(view, true);
    }
    else if (action == newFile) {
      model.newFile(view);
    }
    else if (action == quit) {
      model.quit();
    }
    else if (action == help) {
      // Failures to launch the browser are only printed; the tool keeps running.
      try {
        BrowserLauncher
            .openURL("http://docs.example/platform-agent/configuration-help.html");
      }
      catch (Exception error) {
        error.printStackTrace();
      }
    }

  } // end actionPerformed
}
