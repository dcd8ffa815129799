package com.novell.naudit;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/**
 * Drives the program as a user would: starts it as Main does, clicks menu
 * items and answers the modal dialogs they open.
 */
class Gui {
  /**
   * Starts the model as Main does and returns the window it shows
   */
  static TabletView start() throws Exception {
    new ConfigModel("com.novell.naudit.TabletView");
    TabletView shown = null;
    for (Frame f : Frame.getFrames())
      if (f instanceof TabletView && f.isShowing()) shown = (TabletView) f;
    return shown;
  }

  /**
   * Clicks File menu item number i on the event thread; the latch opens
   * once the action has returned
   */
  static CountDownLatch click(TabletView view, int i) {
    JMenuItem item = view.getJMenuBar().getMenu(0).getItem(i);
    CountDownLatch done = new CountDownLatch(1);
    SwingUtilities.invokeLater(() -> {
      item.doClick();
      done.countDown();
    });
    return done;
  }

  static void await(CountDownLatch done) throws Exception {
    assertTrue(done.await(10, TimeUnit.SECONDS), "the action did not return");
  }

  /**
   * Waits for a showing dialog that holds a component of the given type
   */
  static <T extends Component> T dialog(Class<T> type) throws Exception {
    for (int i = 0; i < 100; i++) {
      for (Window w : Window.getWindows()) {
        T c = w instanceof JDialog && w.isShowing() ? find(type, w) : null;
        if (c != null) return c;
      }
      Thread.sleep(100);
    }
    throw new AssertionError("no dialog with a " + type.getSimpleName());
  }

  /**
   * The first component of the given type in the container, or null
   */
  static <T extends Component> T find(Class<T> type, Container in) {
    for (Component c : in.getComponents()) {
      if (type.isInstance(c)) return type.cast(c);
      T found = c instanceof Container ? find(type, (Container) c) : null;
      if (found != null) return found;
    }
    return null;
  }
}
