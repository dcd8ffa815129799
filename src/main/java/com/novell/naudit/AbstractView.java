package com.novell.naudit;

import javax.swing.JFrame;

/**
 * The window that ConfigModel displays. Implementations are created by the
 * model through their (ConfigModel, String) constructor and render the
 * contents of a LogConfiguration.
 */
public abstract class AbstractView extends JFrame {
  /**
   * The model that handles the user's actions
   */
  protected ConfigModel model;

  /**
   * Keeps the model and sets the window title
   */
  public AbstractView(ConfigModel m, String title) {
    super(title);
    model = m;
  }

  /**
   * Builds and shows the view
   */
  public abstract void init();

  /**
   * Displays the values of the given configuration
   */
  public abstract void setLogConfigValues(LogConfiguration config);

  /**
   * Returns the configuration as currently entered in the view
   */
  public abstract LogConfiguration getLogConfig();
}
