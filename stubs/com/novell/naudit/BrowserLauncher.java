/*
 * Stand-in for the outside browser launcher that MenuBar calls: it hands the
 * URL to the desktop's browser through java.awt.Desktop, or to xdg-open
 * where the desktop offers no browse action.
 */
package com.novell.naudit;

import java.awt.Desktop;
import java.net.URI;

public class BrowserLauncher {
  public static void openURL(String url) throws Exception {
    if (Desktop.isDesktopSupported()
        && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
      Desktop.getDesktop().browse(new URI(url));
    }
    else {
      new ProcessBuilder("xdg-open", url).inheritIO().start();
    }
  }
}
