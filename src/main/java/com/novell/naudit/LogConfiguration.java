package com.novell.naudit;

/**
 * This class represents the configuration settings for the Naudit
 * Configuration Tool
 */

public class LogConfiguration {
  /**
   * The host IP Address or DNS name of the secure logging host
   */
  public String host = "";

  /**
   * The directory where the cache files will be stored
   */
  public String cacheDirectory = new String();

  /**
   * The port the cache tool will use to handle incoming connections
   */
  public String cachePort = new String();

  /**
   * The port the secure logging server will use to handle incoming
   * connections
   */
  public String enginePort = new String();

  /**
   * The amount of time, in seconds, the cache tool will wait before
   * attempting to re-establish a connection with the secure logging server.
   */
  public String reconnect = new String();

  /**
   * Whether the cache tool allows unloading
   */
  public boolean purgeCache = false;

  /**
   * Whether the cache tool will encrypt the cache data
   */
  public boolean secureCache = false;

  /**
   * Whether the cache tool allows debug events to be recorded
   */
  public String debug = "server";

  /**
   * Whether the cache tool creates signed events
   */
  public String signed = "server";

  /**
   * The maximum size (in bytes) a data field can be before it is truncated
   */
  public String maxBigData = new String();

  /**
   * If the cache file reaches the size specified by maxCacheSize, this
   * action will be take. Acceptable values are "stop logging", "keep
   * logging", "drop cache"
   */
  public String cacheLimitAction = "keep logging";

  /**
   * The maximum size (in bytes) a cache file can grow to.
   */
  public String maxCacheSize = new String();

  /**
   * Validates that certain fields contain appropriate data
   * 
   * @return A String containing information about the error, null if there
   *         are no errors
   */
  public String validate() {
    // Only the host is required; every numeric field below may be left empty.
    if (host.length() <= 0)
      return "Please enter the host name of the secure logging server.";

    // Only parseability is checked, not range. For example, "-5" passes, while "3000000000" fails
    // because it exceeds Integer.MAX_VALUE (2147483647).
    try {
      if (cachePort.length() > 0)
        Integer.parseInt(cachePort);
    }
    catch (NumberFormatException e) {
      return "Please enter a valid number for the cache port";
    }

    try {
      if (enginePort.length() > 0)
        Integer.parseInt(enginePort);
    }
    catch (NumberFormatException e) {
      return "Please enter a valid number for the secure logging server port";
    }

    try {
      if (reconnect.length() > 0)
        Integer.parseInt(reconnect);
    }
    catch (NumberFormatException e) {
      return "Please enter a valid number for the reconnect interval";
    }

    try {
      if (maxBigData.length() > 0)
        Integer.parseInt(maxBigData);
    }
    catch (NumberFormatException e) {
      return "Please enter a valid number for the Max Size of Data Field";
    }

    try {
      if (maxCacheSize.length() > 0)
        Integer.parseInt(maxCacheSize);
    }
    catch (NumberFormatException e) {
      return "Please enter a valid number for the Max Cache Size";
    }

    // Checks stop at the first failure, so only one message is reported at a time.
    return null;
  }

}
