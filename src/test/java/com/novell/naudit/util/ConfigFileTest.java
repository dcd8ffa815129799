/*
 * Checks that ConfigFile reads keys into a LogConfiguration, splits names from extensions, and
 * that ConfigFileFilter accepts config files and directories.
 */
package com.novell.naudit.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.naudit.LogConfiguration;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigFileTest {
	@TempDir
	File dir;

	@Test
	void readingSkipsCommentsKeepsDefaultsAndLowercasesTheChoices() throws Exception
	{
		File f = new File(dir, "logevent.conf");
		// Lines starting with "#" and lines without "=" are skipped. The value is taken after the
		// first "=", giving "a=b". Yes/no values are read regardless of case, and choice values
		// are lowercased.
		Files.writeString(f.toPath(), "# LogHost=commented\n"
			+ "x\n"
			+ "LogHost=a=b\n"
			+ "no equals sign\n"
			+ "LogCacheUnload=NO\n"
			+ "LogCacheSecure=Yes\n"
			+ "LogDebug=NEVER\n"
			+ "LogSigned=Always\n"
			+ "LogCacheLimitAction=Stop Logging\n");
		LogConfiguration c = ConfigFile.readConfigFile(f);
		assertEquals("a=b", c.host);
		assertFalse(c.purgeCache);
		assertTrue(c.secureCache);
		assertEquals("never", c.debug);
		assertEquals("always", c.signed);
		assertEquals("stop logging", c.cacheLimitAction);
		// Keys absent from the file keep their default "".
		assertEquals("", c.enginePort);
		assertEquals("", c.cacheDirectory);
	}

	@Test
	void extensionsNamesAndTheFilter()
	{
		assertEquals("cfg", ConfigFile.getExtension(new File("logevent.CFG")));
		// A leading dot alone is no extension, and neither is a trailing dot.
		assertNull(ConfigFile.getExtension(new File(".cfg")));
		assertNull(ConfigFile.getExtension(new File("logevent.")));
		assertEquals("logevent", ConfigFile.getFileName(new File("logevent.conf")));
		// A name that is only a dot and a suffix stays whole.
		assertEquals(".profile", ConfigFile.getFileName(new File(".profile")));

		ConfigFileFilter filter = new ConfigFileFilter();
		assertTrue(filter.accept(new File("LOGEVENT.CFG")));
		assertTrue(filter.accept(new File("agent.Conf")));
		// Directories pass the filter, so the file chooser can still browse into them.
		assertTrue(filter.accept(dir));
		assertFalse(filter.accept(new File("logevent.txt")));
		assertFalse(filter.accept(new File("logevent")));
	}
}
