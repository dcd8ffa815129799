package com.novell.naudit;

/**
 * This class is the main starting point of the Naudit configuration tool
 *
 */
public class Main {
  
  /**
   * Toggles whether we get debugging output
   */
  boolean debug = false;
  
  /** 
   * Specifies which implementation of AbstractView to use
   */
  private static String class_name = "com.novell.naudit.TabletView";
  
  /**
   * The main entry point for this tool
   */
  public static void main(String[] args) {
    // The named class must extend AbstractView and provide a (ConfigModel, String) constructor;
    // the model creates it by reflection.
    new ConfigModel(class_name);
  }
}
