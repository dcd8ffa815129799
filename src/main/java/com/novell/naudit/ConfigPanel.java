/*
 * Builds the editing form for one LogConfiguration as a vertical stack of labelled text fields,
 * combo boxes and check boxes. setLogConfig copies a configuration's values into the widgets, and
 * getLogConfig reads them back into a new object. Every edit event, whether typed text, a combo
 * selection or a check box click, calls setModified on the shared ConfigModel, so the model knows
 * to ask about saving before it discards changes. Loading values through setLogConfig fires the
 * same events, so callers clear the modified flag after loading, as ConfigModel does after opening
 * a file.
 */
package com.novell.naudit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The graphical panel where the configuration options are set
 */
class ConfigPanel extends JPanel implements ActionListener, ItemListener,
    DocumentListener {
  private Hashtable imageList = null;

  private int maxWidth, maxHeight, maxNameLength, maxNameHeight;

  /**
   * Holds the server address text; LogConfiguration.validate rejects an empty value before any
   * save.
   */
  private JTextField host;

  private JTextField cacheDirectory;

  /**
   * Port and size fields keep raw text; only validate parses them as integers, and an empty value
   * passes that check.
   */
  private JTextField cachePort;

  private JTextField enginePort;

  private JCheckBox cacheUnload;

  private JCheckBox cacheSecure;

  private JTextField reconnectInterval;

  private JComboBox debug;

  private JComboBox signed;

  private JTextField maxBigData;

  private JTextField maxCacheSize;

  private JComboBox cacheLimitAction;

  private ConfigModel model = null;

  /**
   * Tooltip text that begins with <html> is rendered by Swing as HTML, so each <br> starts a new
   * tooltip line.
   */
  private String tt_Host = "<html>Enter the IP address or DNS name of the Secure Logging Server.<br>"
    + "Multiple servers can be configured by entering a comma separated list of<br>"
    + "addresses with no spaces.  For example:  10.1.1.1,10.1.1.2,10.1.1.3</html>";
  private String tt_CacheDir = "<html>Enter the directory path where cache files will be stored.</html>";
  private String tt_EnginePort = "<html>Enter a port number the Secure Logging Server will listen on<br>"
    + "for incoming connections (default: 289).</html>";
  private String tt_CachePort = "<html>Enter a port number that lcache will listen on for incoming<br>"
    + "connections (default: 288).</html>";
  private String tt_CacheUnload = "<html>Check if lcache should allow unloading.</html>";
  private String tt_CacheSecure = "<html>Check if lcache should encrypt cache data.</html>";
  private String tt_RecInterval = "<html>Enter, in seconds, how often lcache and the platform agent "
    + "should<br>"
    + "attempt to reconnect to the Secure Logging Server if the connection<br>"
    + "is interrupted.</html>";
  private String tt_Debug = "<html>Select an action for handling debug events:<br><br>"
    + "Choose 'never' to never log debug events.<br>"
    + "Choose 'always' to always log debug events.<br>"
    + "Choose 'server' to use the default setting on the logging server.</html>";
  private String tt_Signed = "<html>Select an action for signing events:<br>"
    + "Choose 'never' to never sign events.<br>"
    + "Choose 'always' to always sign events.<br>"
    + "Choose 'server' to use the default setting on the logging server.</html>";
  private String tt_MaxData = "<html>Enter the maximum size, in bytes, this client will allow for a given data field.<br>"
    + "Larger data will be trunctated, or not sent if the application doesn't allow<br>"
    + "truncated events to be logged.  The default data size is 3072 bytes.</html>";
  private String tt_MaxCache = "<html>Enter the maximum size, in bytes, for a cache file.</html>";
  private String tt_CacheLimit = "<html>Select an action for lcache to take when it has reached"
    + " the maximum cache size limit:<br>"
    + "Choose 'stop logging' to stop collecting new events.<br>"
    + "Choose 'drop cache' to delete the cache file and start with a new file.";

  // /////////////////////// Constructors /////////////////////////

  /**
   * Initializes the panel container.
   */

  public ConfigPanel(ConfigModel model) {
    // Assigned before init, so the listeners registered there never reach a null model.
    this.model = model;

    // Runs before init adds any children, so the size comes from the still-empty panel.
    setSize(getPreferredSize());

    init();
  }

  // /////////////////////// Create Interface ///////////////////////
  /**
   * This function determines how the GUI is displayed
   * 
   */
  private void init() {
    // PAGE_AXIS stacks the children top to bottom in the order they are added below, not the order
    // they are created.
    setLayout(new javax.swing.BoxLayout(this, BoxLayout.PAGE_AXIS));
    setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 10, 5, 10));

    JLabel hostLabel = new JLabel("Secure Logging Server Host:");
    // Ten pixels above each label separate it from the field before it; two pixels below keep it
    // close to its own field.
    hostLabel.setBorder(new EmptyBorder(10, 0, 2, 0));
    host = new JTextField();
    host.setToolTipText(tt_Host);
    hostLabel.setToolTipText(tt_Host);

    JLabel cacheDirectoryLabel = new JLabel("Cache Directory:");
    cacheDirectoryLabel.setBorder(new EmptyBorder(10, 0, 2, 0));
    cacheDirectory = new JTextField();
    cacheDirectory.setToolTipText(tt_CacheDir);
    cacheDirectoryLabel.setToolTipText(tt_CacheDir);

    JLabel cachePortLabel = new JLabel("Cache Port:");
    cachePortLabel.setBorder(new EmptyBorder(10, 0, 2, 0));
    cachePort = new JTextField();
    cachePort.setToolTipText(tt_CachePort);
    cachePortLabel.setToolTipText(tt_CachePort);

    JLabel enginePortLabel = new JLabel("Secure Logging Server Port:");
    enginePortLabel.setBorder(new EmptyBorder(10, 0, 2, 0));
    enginePort = new JTextField();
    enginePort.setToolTipText(tt_EnginePort);
    enginePortLabel.setToolTipText(tt_EnginePort);

    cacheUnload = new JCheckBox("Allow Cache Unload");
    // Uses a 15 pixel top gap, wider than the other widgets, so the check boxes at the bottom of
    // the form stand apart from the combo box above them.
    cacheUnload.setBorder(new EmptyBorder(15, 0, 2, 0));
    cacheUnload.setToolTipText(tt_CacheUnload);

    cacheSecure = new JCheckBox("Encrypt Cache Data");
    cacheSecure.setBorder(new EmptyBorder(10, 0, 2, 0));
    cacheSecure.setToolTipText(tt_CacheSecure);

    JLabel reconnectLabel = new JLabel("Reconnect Interval (seconds):");
    reconnectLabel.setBorder(new EmptyBorder(10, 0, 2, 0));
    reconnectInterval = new JTextField();
    reconnectInterval.setToolTipText(tt_RecInterval);
    reconnectLabel.setToolTipText(tt_RecInterval);

    JLabel maxBigDataLabel = new JLabel("Maximum Data Field Size (bytes):");
    maxBigDataLabel.setBorder(new EmptyBorder(10, 0, 2, 0));
    maxBigData = new JTextField();
    maxBigData.setToolTipText(tt_MaxData);
    maxBigDataLabel.setToolTipText(tt_MaxData);

    JLabel maxCacheSizeLabel = new JLabel("Maximum Cache Size (bytes):");
    maxCacheSizeLabel.setBorder(new EmptyBorder(10, 0, 2, 0));
    maxCacheSize = new JTextField();
    maxCacheSize.setToolTipText(tt_MaxCache);
    maxCacheSizeLabel.setToolTipText(tt_MaxCache);

    JLabel cacheLimitLabel = new JLabel("Cache Limit Action:");
    cacheLimitLabel.setBorder(new EmptyBorder(10, 0, 2, 0));
    cacheLimitAction = new JComboBox();
    // The first item added starts out selected, and it matches LogConfiguration's default of "keep
    // logging", so a new configuration shows that choice.
    cacheLimitAction.addItem("keep logging");
    cacheLimitAction.addItem("stop logging");
    cacheLimitAction.addItem("drop cache");
    // Sets left alignment, which BoxLayout uses to place this child horizontally within the
    // vertical stack.
    cacheLimitAction.setAlignmentX(LEFT_ALIGNMENT);
    cacheLimitAction.setToolTipText(tt_CacheLimit);
    cacheLimitLabel.setToolTipText(tt_CacheLimit);
    
    JLabel debugLabel = new JLabel("Log Debug Events:");
    debugLabel.setBorder(new EmptyBorder(10, 0, 2, 0));
    debug = new JComboBox();
    // "server" comes first, so it is the initial selection, and it matches LogConfiguration's
    // default for debug and signed.
    debug.addItem("server");
    debug.addItem("always");
    debug.addItem("never");
    debug.setAlignmentX(LEFT_ALIGNMENT);
    debug.setToolTipText(tt_Debug);
    debugLabel.setToolTipText(tt_Debug);

    JLabel signedLabel = new JLabel("Sign Events:");
    signedLabel.setBorder(new EmptyBorder(10, 0, 2, 0));
    signed = new JComboBox();
    signed.addItem("server");
    signed.addItem("always");
    signed.addItem("never");
    signed.setAlignmentX(LEFT_ALIGNMENT);
    signed.setToolTipText(tt_Signed);
    signedLabel.setToolTipText(tt_Signed);

    // This add order is the on-screen order; for example, the server port appears right after the
    // host even though it is created later.
    this.add(hostLabel);
    this.add(host);
    this.add(enginePortLabel);
    this.add(enginePort);
    this.add(cacheDirectoryLabel);
    this.add(cacheDirectory);
    this.add(cachePortLabel);
    this.add(cachePort);
    this.add(reconnectLabel);
    this.add(reconnectInterval);
    this.add(maxBigDataLabel);
    this.add(maxBigData);
    this.add(maxCacheSizeLabel);
    this.add(maxCacheSize);
    this.add(cacheLimitLabel);
    this.add(cacheLimitAction);
    this.add(debugLabel);
    this.add(debug);
    this.add(signedLabel);
    this.add(signed);
    this.add(cacheUnload);
    this.add(cacheSecure);

    // Text fields fire ActionEvents only when Enter is pressed, so typing is noticed through their
    // documents below.
    host.addActionListener(this);
    cacheDirectory.addActionListener(this);
    cachePort.addActionListener(this);
    enginePort.addActionListener(this);
    // A check box fires an ActionEvent on each user click, so this listener alone catches its
    // changes.
    cacheUnload.addActionListener(this);
    cacheSecure.addActionListener(this);
    reconnectInterval.addActionListener(this);
    // A combo box fires two item events per change, one for the deselected item and one for the
    // selected item. It also fires them when setLogConfig changes the selection. Because
    // setModified only sets a flag, the repeated calls do no harm.
    debug.addItemListener(this);
    signed.addItemListener(this);
    maxBigData.addActionListener(this);
    maxCacheSize.addActionListener(this);
    cacheLimitAction.addItemListener(this);
    // Document events also fire on setText from setLogConfig, like the combo boxes' item events.
    JTextField[] fields = { host, cacheDirectory, cachePort, enginePort, reconnectInterval,
        maxBigData, maxCacheSize };
    // Each field's document reports every inserted or removed character. Pressing Enter also fires
    // the action listener, which calls setModified a second time.
    for (int i = 0; i < fields.length; i++)
      fields[i].getDocument().addDocumentListener(this);
  }

  /**
   * This function populates the ConfigPanel interface with the values read
   * from an existing configuration file. If the user changes the config
   * files, the values are replaced with that file's values
   * 
   * 
   * @param config
   *          the LogConfiguration containing the values read from the config file
   * 
   */
  public void setLogConfig(LogConfiguration config) {
    // Each setText replaces the document contents, which fires document events and marks the model
    // modified. Callers such as ConfigModel.openFile therefore reset the flag after this method
    // returns.
    host.setText(config.host);
    cacheDirectory.setText(config.cacheDirectory);
    cachePort.setText(config.cachePort);
    enginePort.setText(config.enginePort);
    reconnectInterval.setText(config.reconnect);
    // setSelected does not fire an ActionEvent, so these two lines do not mark the model modified.
    cacheUnload.setSelected(config.purgeCache);
    cacheSecure.setSelected(config.secureCache);
    // A non-editable JComboBox ignores a value that is not in its list, so an unknown debug,
    // signed or cache-limit value leaves the previous selection in place.
    debug.setSelectedItem(config.debug);
    signed.setSelectedItem(config.signed);
    maxBigData.setText(config.maxBigData);
    maxCacheSize.setText(config.maxCacheSize);
    cacheLimitAction.setSelectedItem(config.cacheLimitAction);
  }

  /**
   * This function returns the various config file values from the gui as a
   * LogConfiguration
   * 
   * 
   */
  public LogConfiguration getLogConfig() {
    // A new object is built on each call, so later edits in the panel do not change a
    // configuration that the model already holds.
    LogConfiguration config = new LogConfiguration();

    config.host = host.getText();
    config.cacheDirectory = cacheDirectory.getText();
    config.cachePort = cachePort.getText();
    config.enginePort = enginePort.getText();
    config.reconnect = reconnectInterval.getText();
    config.purgeCache = cacheUnload.isSelected();
    config.secureCache = cacheSecure.isSelected();
    // Every item was added as a String in init, so this cast holds.
    config.debug = (String) debug.getSelectedItem();
    config.signed = (String) signed.getSelectedItem();
    config.maxBigData = maxBigData.getText();
    config.maxCacheSize = maxCacheSize.getText();
    config.cacheLimitAction = (String) cacheLimitAction.getSelectedItem();

    return config;
  }

  // /////////////////////// Event Handlers ///////////////////////

  public void actionPerformed(ActionEvent e) {
   
      // Pressing Enter in a text field or clicking a check box flags the model, even if the value
      // ends up unchanged.
      model.setModified();
    
  }

  
  public void itemStateChanged(ItemEvent e) {
  
      model.setModified();
    
  }

  /**
   * Fires for each typed or pasted insertion and for each setText that adds text.
   */
  public void insertUpdate(DocumentEvent e) {
    model.setModified();
  }

  /**
   * Fires for deletions, including the clearing step of a setText.
   */
  public void removeUpdate(DocumentEvent e) {
    model.setModified();
  }

  public void changedUpdate(DocumentEvent e) {
    model.setModified();
  }


 

}
