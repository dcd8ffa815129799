package com.novell.naudit;

import com.novell.naudit.util.ConfigFile;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JFrame;
import javax.swing.JScrollPane;

/**
 * An implementation of AbstractView
 * 
 *
 */
public class TabletView extends AbstractView {
  private ConfigPanel configPanel = null;

  /**
   * The menubar for the configuration tool
   */
  private MenuBar menu;

  public TabletView(ConfigModel m, String n) {
    super(m, n);
  }

  /**
   * Builds and shows the window, then loads the default configuration file
   * if one exists.
   */
  public void init() {
    // The panel must exist before setLogConfigValues or getLogConfig can be called.
    configPanel = new ConfigPanel(model);

    setResizable(false);
    setSize(450, 400);
    setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

    menu = new MenuBar(model, this);

    // This replaces the DISPOSE_ON_CLOSE set above. Closing the window goes through model.quit, so
    // Cancel in the save prompt keeps it open.
    setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    this.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        model.quit();
      }
    });

    this.setJMenuBar(menu);

    JScrollPane sPane = new JScrollPane(configPanel);

    getContentPane().add(sPane, BorderLayout.CENTER);

    // Centering needs the size set earlier. For example, 450x400 on a 1920x1080 screen is placed
    // at (735, 340).
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    this.setLocation(screenSize.width / 2 - this.getWidth() / 2,
        screenSize.height / 2 - this.getHeight() / 2);

    setVisible(true);

    // Check for the default logevent configuration file and read it to
    // populate our gui with values.
    String opsys = System.getProperty("os.name");
    // The default file is /etc/logevent.conf, or C:\Windows\logevent.cfg when os.name contains
    // "win". If the file is absent, the panel keeps its empty defaults.
    String filename = "/etc/logevent.conf";

    if (null != opsys && opsys.toLowerCase().indexOf("win") >= 0) {
      filename = "C:\\Windows\\logevent.cfg";
    }

    File f_default = new File(filename);
    if (f_default.exists()) {
      LogConfiguration config = ConfigFile.readConfigFile(f_default);
      if (config.host != "") setLogConfigValues(config);
    }

  }

  public void setLogConfigValues(LogConfiguration config) {
    configPanel.setLogConfig(config);
  }

  public LogConfiguration getLogConfig() {
    return configPanel.getLogConfig();
  }

}
