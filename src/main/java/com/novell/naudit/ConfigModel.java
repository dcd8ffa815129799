package com.novell.naudit;

import com.novell.naudit.util.ConfigFile;

import java.io.File;

import javax.swing.JOptionPane;

/**
 * Main class for the Novell Secure Logging Configuration Tool.
 * Novell Secure Logging is used to securely store event audit data in a
 * centralized location Please refer to the Novell Secure Logging
 * documentation for more information
 */
public class ConfigModel {
  /**
   * This variable stores the configuration file information
   */
  private File configFile = null;

  /**
   * This variable stores the basic title for the window. If a file is open
   * the title will be updated to include the name of the config file
   */
  private String title = "Platform Agent Configuration";

  private String fileName = "Untitled";
  private String titleFileName = "Platform Agent Configuration - Untitled";

  /**
   * This variable stores the view that the model will be displaying
   */
  private AbstractView view;

  /**
   * This variable allows the program to determine whether anything has
   * changed since the last save
   */
  private boolean modified = false;

  /**
   * Allows dumping of information for debugging purposes
   */
  private boolean debug = false;

  /**
   * The configuration for the most recently opened file
   */
  private LogConfiguration logconfig;

  /**
   * The main constructor forces the user to pass us information about
   * the UI, to better support different UI designs The model tells the view
   * what to render (i.e., the contents of the current LogConfiguration), the
   * view tells the model when the user has taken some action (i.e., save,
   * close, etc.)
   */
  public ConfigModel(String className) {
    // The view class must have a public constructor taking (ConfigModel, String); the String is
    // the initial window title, "Platform Agent Configuration - Untitled". Any failure here is
    // only printed, so view stays null and no window appears.
    try {
      Class classType = Class.forName(className);
      Class[] cargs = { this.getClass(), fileName.getClass() };
      Object[] args = { this, titleFileName };
      java.lang.reflect.Constructor cons = classType.getConstructor(cargs);
      view = (AbstractView) cons.newInstance(args);
      // init() is called only after construction, so the view already holds this model when it
      // builds its widgets.
      view.init();
      // Loading the default file in init() fires the fields' change events, but nothing was changed
      // yet.
      modified = false;
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * This method allows the user to save a configuration that has been
   * changed
   * 
   * @return A boolean that indicates success (true) or failure (false) of the
   *         method
   */
  public boolean saveFile(AbstractView view, boolean saveas) {
    logconfig = view.getLogConfig();
    // Validation runs before any file prompt, so invalid input never opens a save dialog or
    // touches the disk.
    String error = logconfig.validate();
    if (error != null) {
      JOptionPane.showMessageDialog(view, error, "Error",
          JOptionPane.ERROR_MESSAGE);
      return false;
    }

    // A file is chosen only the first time or on Save As; afterwards Save writes back to the same
    // configFile.
    if (configFile == null || saveas == true) {
      File chosen = ConfigFile.getSaveFile(view);

      // No file was chosen; the current file stays
      if (chosen == null)
        return false;
      configFile = chosen;

      // Add a default extension if there is none
      if (ConfigFile.getExtension(configFile) == null) {
        // The extension is picked by platform name. For example, "agent" becomes "agent.cfg" when
        // os.name contains "win", and "agent.conf" otherwise. Names that already have an extension
        // are left as they are.
        String opsys = System.getProperty("os.name");
        if (opsys.toLowerCase().indexOf("win") >= 0) {
          configFile = new File(configFile.getParentFile(),
              (configFile.getName() + ".cfg"));
        }
        else {
          configFile = new File(configFile.getParentFile(),
              (configFile.getName() + ".conf"));
        }
      }

      // The title changes only when a new target file was chosen; a plain Save keeps the current
      // title.
      fileName = ConfigFile.getFileName(configFile);
      view.setTitle(title + " - " + fileName);
    }

    if (!ConfigFile.writeConfigFile(configFile, logconfig)) {
      JOptionPane.showMessageDialog(view, "Could not write " + configFile,
          "Error", JOptionPane.ERROR_MESSAGE);
      return false;
    }

    // This is cleared only after the write, so an early return above leaves unsaved changes
    // flagged.
    modified = false;

    return true;
  }

  /**
   * This method allows the user to read in an existing configuration and
   * edit the information
   */
  public void openFile(AbstractView view) {
    if (modified) {
      int x = JOptionPane.showConfirmDialog(null,
          "Would you like to save the current file?", "Save Modified?",
          JOptionPane.YES_NO_CANCEL_OPTION);

      // Yes saves first and aborts the open if the save fails or the user cancels the file
      // chooser. Closing the dialog returns CLOSED_OPTION, which matches neither branch, so it
      // behaves like No.
      if (x == JOptionPane.YES_OPTION) {
        if (saveFile(view, false) == false)
          return;
      }
      else if (x == JOptionPane.CANCEL_OPTION) return;
    }

    File chosen = ConfigFile.openConfigFile(view);

    // If the user cancels the open, the current file stays
    if (chosen == null) return;
    configFile = chosen;

    logconfig = ConfigFile.readConfigFile(configFile);
    // Loading values into the combo boxes fires item events that call setModified, so modified
    // must be cleared after this call, not before.
    view.setLogConfigValues(logconfig);

    fileName = ConfigFile.getFileName(configFile);
    view.setTitle(title + " - " + fileName);

    modified = false;

  }

  /**
   * Creates a new configuration. Asks user if they wish to save if data
   * has been changed.
   */
  public void newFile(AbstractView view) {
    if (modified) {
      int x = JOptionPane.showConfirmDialog(null,
          "Would you like to save the current file?", "Save Modified?",
          JOptionPane.YES_NO_CANCEL_OPTION);

      // Same save prompt as openFile: Cancel, or a failed or declined save, keeps the current
      // data.
      if (x == JOptionPane.YES_OPTION) {
        if (saveFile(view, false) == false)
          return;
      }
      else if (x == JOptionPane.CANCEL_OPTION) return;
    }
    
    configFile = null;
    view.setTitle(title + " - Untitled");
    // A fresh LogConfiguration carries the field defaults: empty strings, "server" for debug and
    // signed, "keep logging" for the cache limit.
    logconfig = new LogConfiguration();
    view.setLogConfigValues(logconfig);
    modified = false;
  }

  /**
   * This method flags the log file as being modified so we can ask the user
   * if they wish to save when they go to another screen
   */
  public void setModified() {
    modified = true;
  }

  /**
   * This method quits the application. If the file has been modified,
   * it'll ask the user if they wish to save changes to disk first.
   */
  public void quit() {
    if (modified) {
      int x = JOptionPane.showConfirmDialog(null,
          "Would you like to save the current file?", "Save Modified?",
          JOptionPane.YES_NO_CANCEL_OPTION);

      if (x == JOptionPane.YES_OPTION) {
        if (saveFile(view, false) == false)
          return;
      }
      else if (x == JOptionPane.CANCEL_OPTION) return;
    }
    
    // Reached only after No, a closed dialog, or a successful save.
    System.exit(0);
  }


}
