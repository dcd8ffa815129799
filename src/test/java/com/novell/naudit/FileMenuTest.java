/*
 * Drives the configuration window's File menu the way a user would, through Gui, with a fresh
 * temporary directory for each test. Each test starts a new window and fills it through
 * setLogConfigValues. It then clicks menu items and answers the file chooser or option pane that
 * opens. Last, it checks the files written, the window title and the values shown. The helpers
 * pair a click's latch with the answer to its dialog, so the test thread checks results only after
 * the menu action has returned.
 */
package com.novell.naudit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.naudit.util.ConfigFile;

import java.awt.Dialog;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * File menu items, in the order the menu holds them
 */
class FileMenuTest {
  /**
   * Indexes into the File menu; index 4 is not used here, and Quit sits at 5, as StartTest also
   * checks.
   */
  static final int NEW = 0, OPEN = 1, SAVE = 2, SAVE_AS = 3, QUIT = 5;

  /**
   * The title ends with the saved file's name without its extension, or with "Untitled".
   */
  static final String TITLE = "Platform Agent Configuration - ";

  /**
   * A new directory for each test, so saveWithoutHostSaysSoAndWritesNothing can expect it to be
   * empty.
   */
  @TempDir
  File dir;

  TabletView view;

  @BeforeEach
  void start() throws Exception {
    view = Gui.start();
  }

  @AfterEach
  void close() {
    // Gui.start takes any showing TabletView among all frames, so a window left open here could be
    // returned to a later test.
    view.dispose();
  }

  /**
   * A configuration with every setting away from its default
   */
  static LogConfiguration every() {
    // Every field differs from its default, so a setting that is lost on save, load or display
    // shows up as a mismatch.
    LogConfiguration c = new LogConfiguration();
    c.host = "loghost.example";
    c.cacheDirectory = "/var/cache/lcache";
    c.cachePort = "1288";
    c.enginePort = "1289";
    c.reconnect = "30";
    c.purgeCache = true;
    c.secureCache = true;
    c.debug = "always";
    c.signed = "never";
    c.maxBigData = "4096";
    c.maxCacheSize = "1000000";
    c.cacheLimitAction = "drop cache";
    return c;
  }

  static void assertSettings(LogConfiguration expected, LogConfiguration actual)
      throws Exception {
    // Compares every public field by reflection and names the field on failure, so fields added to
    // LogConfiguration are checked without edits here.
    for (Field f : LogConfiguration.class.getFields())
      assertEquals(f.get(expected), f.get(actual), f.getName());
  }

  void fill(LogConfiguration c) throws Exception {
    // invokeAndWait sets the values on the event thread and returns only once they are set.
    SwingUtilities.invokeAndWait(() -> view.setLogConfigValues(c));
  }

  /**
   * Picks another cache limit action, as a user's change in the list
   */
  void changeList() throws Exception {
    JComboBox list = Gui.find(JComboBox.class, view.getContentPane());
    // Flipping between index 0 and 1 always changes the selection, whatever it was; the tests rely
    // on this change to make New, Open and Quit ask before discarding.
    SwingUtilities.invokeAndWait(() -> list.setSelectedIndex(list.getSelectedIndex() == 0 ? 1 : 0));
  }

  /**
   * Clicks the item and approves the file in the chooser it opens; returns
   * the name the chooser suggested
   */
  String choose(int item, File file) throws Exception {
    // click uses invokeLater, so the test thread is not blocked while the modal chooser is open.
    CountDownLatch done = Gui.click(view, item);
    String suggested = approve(file);
    Gui.await(done);
    return suggested;
  }

  /**
   * Approves the file in the chooser that is showing; returns the name it
   * suggested
   */
  String approve(File file) throws Exception {
    JFileChooser chooser = Gui.dialog(JFileChooser.class);
    // Read before the file is set, so this is the name the program proposed, or null if it
    // proposed none.
    File suggested = chooser.getSelectedFile();
    SwingUtilities.invokeAndWait(() -> {
      chooser.setSelectedFile(file);
      chooser.approveSelection();
    });
    return suggested == null ? null : suggested.getName();
  }

  /**
   * Clicks the item and gives the question or message it asks this answer;
   * returns the dialog's title and message
   */
  String answer(int item, int option) throws Exception {
    CountDownLatch done = Gui.click(view, item);
    JOptionPane pane = Gui.dialog(JOptionPane.class);
    // For example "Save Modified?: Would you like to save the current file?".
    String asked = ((Dialog) SwingUtilities.getWindowAncestor(pane)).getTitle()
        + ": " + pane.getMessage();
    // Setting the value closes the pane's dialog, and the program receives this option as the
    // answer.
    SwingUtilities.invokeAndWait(() -> pane.setValue(option));
    Gui.await(done);
    return asked;
  }

  String read(String name) throws Exception {
    return Files.readString(new File(dir, name).toPath());
  }

  @Test
  void saveWritesEverySettingThenTheSameFile() throws Exception {
    fill(every());
    // The chooser proposes logevent.conf; approving "agent", which has no extension, is expected
    // to write agent.conf.
    assertEquals("logevent.conf", choose(SAVE, new File(dir, "agent")));

    assertEquals(ConfigFile.FILE_HEADER + "LogHost=loghost.example\n"
        + "LogCacheDir=/var/cache/lcache\nLogEnginePort=1289\nLogCachePort=1288\n"
        + "LogCacheUnload=yes\nLogCacheSecure=yes\nLogReconnectInterval=30\n"
        + "LogMaxBigData=4096\nLogMaxCacheSize=1000000\nLogCacheLimitAction=drop cache\n"
        + "LogDebug=always\nLogSigned=never\n", read("agent.conf"));
    // The title uses the name without its extension.
    assertEquals(TITLE + "agent", view.getTitle());

    LogConfiguration other = every();
    other.host = "other.example";
    fill(other);
    // This Save must not open a chooser: the action would stay blocked, and await would fail after
    // 10 seconds.
    Gui.await(Gui.click(view, SAVE));
    assertTrue(read("agent.conf").contains("LogHost=other.example\n"));
  }

  @Test
  void openShowsTheSavedSettingsAndTrimsValues() throws Exception {
    File agent = new File(dir, "agent.conf");
    ConfigFile.writeConfigFile(agent, every());
    choose(OPEN, agent);
    assertSettings(every(), view.getLogConfig());
    assertEquals(TITLE + "agent", view.getTitle());

    File hand = new File(dir, "hand.cfg");
    // Spaces around "=" and a trailing space, in a .cfg file, must come back trimmed.
    Files.writeString(hand.toPath(),
        "LogHost = loghost.example \nLogEnginePort = 289\nLogDebug = always\n");
    choose(OPEN, hand);
    LogConfiguration shown = view.getLogConfig();
    assertEquals("loghost.example", shown.host);
    assertEquals("289", shown.enginePort);
    assertEquals("always", shown.debug);
  }

  @Test
  void saveAsAlwaysAsksAndTheTitleFollows() throws Exception {
    fill(every());
    choose(SAVE, new File(dir, "agent"));
    // Save As opens the chooser even though a file is already known, and it writes the same
    // contents.
    choose(SAVE_AS, new File(dir, "second.cfg"));
    assertEquals(read("agent.conf"), read("second.cfg"));
    assertEquals(TITLE + "second", view.getTitle());
  }

  @Test
  void saveWithoutHostSaysSoAndWritesNothing() throws Exception {
    // fill was not called, so the host is empty; Save reports an error and must not open a chooser
    // or write a file.
    assertEquals("Error: Please enter the host name of the secure logging server.",
        answer(SAVE, JOptionPane.OK_OPTION));
    assertEquals(0, dir.list().length);
  }

  @Test
  void aFailedWriteSaysSoAndKeepsTheChanges() throws Exception {
    fill(every());
    CountDownLatch done = Gui.click(view, SAVE);
    // The subdirectory does not exist, so the write fails.
    approve(new File(dir, "missing/agent.conf"));
    JOptionPane error = Gui.dialog(JOptionPane.class);
    assertEquals("Could not write " + new File(dir, "missing/agent.conf"), error.getMessage());
    SwingUtilities.invokeAndWait(() -> error.setValue(JOptionPane.OK_OPTION));
    Gui.await(done);
    // New still asks to save, which shows the failed write left the form marked as changed; Cancel
    // keeps it.
    answer(NEW, JOptionPane.CANCEL_OPTION);
  }

  @Test
  void newForgetsTheSavedFile() throws Exception {
    fill(every());
    choose(SAVE, new File(dir, "agent"));
    String saved = read("agent.conf");
    changeList();
    // No discards the change, and New resets the form to defaults with the title "Untitled".
    answer(NEW, JOptionPane.NO_OPTION);
    assertSettings(new LogConfiguration(), view.getLogConfig());
    assertEquals(TITLE + "Untitled", view.getTitle());

    fill(every());
    CountDownLatch done = Gui.click(view, SAVE);
    JFileChooser chooser = Gui.dialog(JFileChooser.class);
    // Save after New must open the chooser again, because the saved file was forgotten; cancelling
    // it leaves agent.conf untouched.
    SwingUtilities.invokeAndWait(chooser::cancelSelection);
    Gui.await(done);
    assertEquals(saved, read("agent.conf"));
  }

  @Test
  void theSaveQuestionCancelsOrSavesFirst() throws Exception {
    fill(every());
    choose(SAVE, new File(dir, "agent"));
    changeList();
    LogConfiguration changed = view.getLogConfig();

    assertEquals("Save Modified?: Would you like to save the current file?",
        answer(NEW, JOptionPane.CANCEL_OPTION));
    assertSettings(changed, view.getLogConfig());
    assertEquals(TITLE + "agent", view.getTitle());

    // Open asks before its chooser, and Cancel there also keeps the changes.
    answer(OPEN, JOptionPane.CANCEL_OPTION);
    assertSettings(changed, view.getLogConfig());

    // Yes saves to agent.conf without a chooser and then clears the form.
    answer(NEW, JOptionPane.YES_OPTION);
    assertTrue(read("agent.conf").contains(
        "LogCacheLimitAction=" + changed.cacheLimitAction + "\n"));
    assertSettings(new LogConfiguration(), view.getLogConfig());
  }

  @Test
  void quitCancelledKeepsTheWindow() throws Exception {
    changeList();
    // Quit with a pending change asks first; Cancel must leave the window showing.
    answer(QUIT, JOptionPane.CANCEL_OPTION);
    assertTrue(view.isShowing());
  }

  /**
   * Typing or Enter in a text field and a click on a check box mark a
   * change, so New asks first
   */
  @Test
  void typingEnterAndCheckBoxClicksAreChanges() throws Exception {
    JTextField host = Gui.find(JTextField.class, view.getContentPane());
    // replaceSelection acts as typing. Each No answer resets the form to unchanged, so every later
    // step must mark a new change. If it does not, no question appears and Gui.dialog fails after
    // about 10 seconds.
    SwingUtilities.invokeAndWait(() -> host.replaceSelection("loghost"));
    answer(NEW, JOptionPane.NO_OPTION);

    SwingUtilities.invokeAndWait(host::postActionEvent);
    answer(NEW, JOptionPane.NO_OPTION);

    JCheckBox box = Gui.find(JCheckBox.class, view.getContentPane());
    SwingUtilities.invokeAndWait(box::doClick);
    answer(NEW, JOptionPane.NO_OPTION);
  }
}
