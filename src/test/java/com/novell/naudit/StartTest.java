/*
 * Checks what Gui.start shows: the title, the window width, the File and Help menus, and the
 * values of an existing /etc/logevent.conf.
 */
package com.novell.naudit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

import org.junit.jupiter.api.Test;

class StartTest {
  @Test
  void startShowsTheUntitledFormWithItsMenus() throws Exception {
    TabletView view = Gui.start();
    try {
      assertEquals("Platform Agent Configuration - Untitled", view.getTitle());
      assertEquals(450, view.getWidth());
      JMenuBar bar = view.getJMenuBar();
      JMenu file = bar.getMenu(0);
      assertEquals("File", file.getText());
      String[] items = { "New", "Open", "Save", "Save As..." };
      for (int i = 0; i < items.length; i++)
        assertEquals(items[i], file.getItem(i).getText());
      // Quit is at index 5, not 4, so the Quit check stands apart from the other items.
      assertEquals("Quit", file.getItem(5).getText());
      assertEquals("Help", bar.getMenu(1).getText());
      assertEquals("Configuration Help", bar.getMenu(1).getItem(0).getText());
    }
    finally {
      view.dispose();
    }
  }

  /**
   * The default file's values are shown, and loading them is no change:
   * New then asks nothing. Runs only where the test may write /etc.
   */
  @Test
  void startShowsTheDefaultFileAsUnchanged() throws Exception {
    File conf = new File("/etc/logevent.conf");
    // Skips unless the file is absent and /etc is writable, so no existing file is overwritten;
    // finally removes the file it wrote.
    assumeTrue(!conf.exists() && conf.getParentFile().canWrite());
    Files.writeString(conf.toPath(), "LogHost=loghost\nLogDebug=always\n");
    TabletView view = null;
    try {
      view = Gui.start();
      assertEquals("loghost", view.getLogConfig().host);
      assertEquals("always", view.getLogConfig().debug);
      // Index 0 is New. If loading the file had counted as a change, a modal question would block
      // the click and await would fail; instead the form clears.
      Gui.await(Gui.click(view, 0));
      assertEquals("", view.getLogConfig().host);
    }
    finally {
      conf.delete();
      if (view != null) view.dispose();
    }
  }
}
