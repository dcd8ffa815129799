/*
 * Moves an agent configuration between a LogConfiguration object and a plain key=value text file,
 * and offers Swing file chooser dialogs for picking that file. A caller typically gets a File from
 * openConfigFile and passes it to readConfigFile, or gets one from getSaveFile and passes it to
 * writeConfigFile. The dialogs return null and writeConfigFile returns false rather than throwing.
 * Both dialogs share the static current_dir, which each call first resets to a platform default
 * and then, on approval, sets to the directory the user ended in. ConfigFileFilter relies on
 * getExtension to show only .cfg and .conf files.
 */
package com.novell.naudit.util;

import com.novell.naudit.LogConfiguration;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import javax.swing.JFileChooser;
import javax.swing.JFrame;

/**
 * This is a utility class that is used for creating and reading/writing an 
 * Nsure Audit Platform Agent configuration file.
 */
public class ConfigFile
{
	/**
	 * Starting directory handed to the file choosers; when os.name is null the dialogs leave it
	 * unchanged, so it stays "/" or the last approved directory.
	 */
	private static File current_dir = new File("/");
	/**
	 * Platform line separator, used both to build FILE_HEADER and to end each key line, so a
	 * written file uses one kind of line ending throughout.
	 */
	private static String NEW_LINE = System.getProperty("line.separator");
	/**
	 * Comment block written verbatim at the top of every file by writeConfigFile; each of its
	 * lines starts with "#", so readConfigFile skips all of it when the file is read back.
	 */
	public static String FILE_HEADER = "#" + NEW_LINE +
		"# Nsure Audit Platform Agent configuration" + NEW_LINE +
		"#" + NEW_LINE +
		"# LogHost              - Specifies the IP addres or DNS name of the Secure" + NEW_LINE +
		"#                        Logging Server (SLS)   " + NEW_LINE +
		"# " + NEW_LINE +
		"# LogCacheDir          - Specifies where lcache will store it's cache files" + NEW_LINE +
		"# " + NEW_LINE +
		"# LogEnginePort        - Specifies on which port the SLS is listening for" + NEW_LINE +
		"#                        incoming connections (default:289)" + NEW_LINE +
		"# " + NEW_LINE +
		"# LogCachePort         - Specifies on which port lcache should listen for" + NEW_LINE +
		"#                        connections (default:288)" + NEW_LINE +
		"# " + NEW_LINE +
		"# LogCacheUnload       - Set to 'no' if lcache should not allow unloading" + NEW_LINE +
		"# " + NEW_LINE +
		"# LogCacheSecure       - Set to 'yes' to request that lcache encrypts it's cache" + NEW_LINE +
		"# " + NEW_LINE +
		"# LogReconnectInterval - Specify, in seconds, how often lcache and the Platform" + NEW_LINE +
		"#                        agent should attempt to reconnect to the SLS if the" + NEW_LINE +
		"#                        connection is interrupted" + NEW_LINE +
		"# " + NEW_LINE +
		"# LogDebug             - Set to 'never' to never log debug events" + NEW_LINE +
		"#                        set to 'always' to always log debug events" + NEW_LINE +
		"#                        leave out or set to 'server' to use the default" + NEW_LINE +
		"#                        setting provided by the Secure Log Server" + NEW_LINE +
		"# " + NEW_LINE +
		"# LogSigned            - Set to 'never' to never sign events" + NEW_LINE +
		"#                        set to 'always' to always log events with signature" + NEW_LINE +
		"#                        leave out or set to 'server' to use the default " + NEW_LINE +
		"#                        setting provided by the Secure Log Server" + NEW_LINE +
		"# " + NEW_LINE +
		"# LogMaxBigData        - Set this value to allow the data field in the event to" + NEW_LINE +
		"#                        be larger than the default (3072 bytes). This should be" + NEW_LINE +
		"#                        set to the maximum number of bytes that this client will" + NEW_LINE +
		"#                        allow. Larger data will be truncated, or not sent if the" + NEW_LINE +
		"#                        application doesn't allow truncated events to be logged." + NEW_LINE +
		"# " + NEW_LINE +
		"# LogMaxCacheSize      - Set to the maximum size in bytes that a cache file will hold." + NEW_LINE +
		"# " + NEW_LINE +
		"# LogCacheLimitAction  - This is the action that you want the cache module to take when" + NEW_LINE +
		"#                        it has reached the maximum cache size limit." + NEW_LINE +
		"#                        Set to 'stop logging' if you want to stop collecting new events." + NEW_LINE +
		"#                        Set to 'drop cache' if you want to delete the cache and start" + NEW_LINE +
		"#                        over with any new events that are generated." + NEW_LINE +
		"# " + NEW_LINE +
		"# [Certain options may not be available in all versions of Nsure Audit]" + NEW_LINE +
		"#" + NEW_LINE;


	/**
	 * Get the extension of a file.
	 */
	public static String getExtension(File f)
	{
    	String ext = null;
    	String s = f.getName();
    	
		if (s != null) 
		{
    		// lastIndexOf picks the final dot, so "archive.tar.gz" yields "gz".
    		int i = s.lastIndexOf('.');

    		// A dot at index 0 (a name such as ".conf") or as the last character ("logevent.")
    		// gives no extension and null is returned; "Logevent.CONF" has its dot at index 8 and
    		// returns "conf" in lower case.
    		if (i>0 && i<s.length() - 1) 
			{
        		ext = s.substring(i+1).toLowerCase();
    		}
		}
    	return ext;
	}

	/**
	 * Returns the name without its last extension, using the same dot rules as getExtension:
	 * "logevent.conf" gives "logevent", while ".conf" and "logevent." come back unchanged. Case is
	 * kept, unlike getExtension.
	 */
	public static String getFileName(File f)
	{
		String s = f.getName();
		
		if (s != null) 
		{
    		int i = s.lastIndexOf('.');

    		if (i>0 && i<s.length() - 1) 
			{
        		return s.substring(0,i);
    		}
    		else
    			return s;
		}
		else return s;
	}

	/**
	 * Opens an existing configuration file and returns it's representation.
	 *
	 * @returns A file representation of a configuration file or null if the dialog was cancelled.
	 */
	public static File openConfigFile(JFrame parent)
	{
		// Any os.name containing "win" in any case selects the Windows directory; a null property
		// skips the reset entirely.
		String OS = System.getProperty("os.name");
		if(null != OS)
		{
			if((OS.toLowerCase()).indexOf("win") >= 0)
			{
				current_dir = new File("C:\\Windows");
			}
			else
			{
				current_dir = new File("/etc");
			}
		}

		JFileChooser fc = new JFileChooser();
		fc.setDialogTitle("Select Platform Agent Configuration File");
  		fc.setFileFilter(new ConfigFileFilter());
  		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fc.setCurrentDirectory(current_dir);	

		// Only an approved choice updates current_dir; cancelling or closing the dialog returns
		// null and keeps the platform default set above.
		if(fc.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION)
		{
			current_dir = fc.getCurrentDirectory();
			return fc.getSelectedFile();
		} 
		else return null;
	}

	/**
	 * Gets the file and name of where the configuration file should be saved.
	 */
	public static File getSaveFile(JFrame parent)
	{
		// The suggested name depends on the platform: "logevent.cfg" on Windows, and
		// "logevent.conf" elsewhere or when os.name is null.
		String default_file = "logevent.conf";

		String OS = System.getProperty("os.name");
		if(null != OS)
		{
			if((OS.toLowerCase()).indexOf("win") >= 0)
			{
				current_dir = new File("C:\\Windows");
				default_file = "logevent.cfg";
			}
			else
			{
				current_dir = new File("/etc");
			}
		}

		JFileChooser fc = new JFileChooser();
		fc.setDialogTitle("Platform Agent Configuration File");
  		fc.setFileFilter(new ConfigFileFilter());
  		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fc.setCurrentDirectory(current_dir);
		// The suggested name is relative, so the chooser shows it inside current_dir; the user may
		// still type any other name.
		fc.setSelectedFile(new File(default_file));	
		fc.setApproveButtonText("Save");

		// The dialog is an open dialog with its button relabelled "Save", so approval is handled
		// exactly as in openConfigFile.
		if(fc.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION)
		{
			current_dir = fc.getCurrentDirectory();
			return fc.getSelectedFile();
		} 
		else return null;
	}

	/**
	 * Writes out a configuration file
	 *
	 * @returns true when the whole file was written, false when writing failed.
	 */
	public static boolean writeConfigFile(File file, LogConfiguration configuration)
	{
		// FileWriter replaces any existing content; try-with-resources closes the writer even when
		// a write throws, and any exception is printed and turned into false, so the file may then
		// be only partly written.
		try (FileWriter out = new FileWriter(file)) {
			out.write(FILE_HEADER);

			// LogHost is written even when empty, whereas the string fields guarded by length
			// checks below are left out of the file when empty.
			out.write("LogHost=" + configuration.host + NEW_LINE);
			if(configuration.cacheDirectory.length() > 0)
				out.write("LogCacheDir=" + configuration.cacheDirectory + NEW_LINE);
			if(configuration.enginePort.length() > 0)
				out.write("LogEnginePort=" + configuration.enginePort + NEW_LINE);
			if(configuration.cachePort.length() > 0)
				out.write("LogCachePort=" + configuration.cachePort + NEW_LINE);
			// Both booleans are always written explicitly; purgeCache false becomes "no", which
			// readConfigFile maps back to false, so the flag survives a round trip.
			if(!configuration.purgeCache)
				out.write("LogCacheUnload=no" + NEW_LINE);
			else
				out.write("LogCacheUnload=yes" + NEW_LINE);
			if(configuration.secureCache)
				out.write("LogCacheSecure=yes" + NEW_LINE);
			else
				out.write("LogCacheSecure=no" + NEW_LINE);
			if(configuration.reconnect.length() > 0)
				out.write("LogReconnectInterval=" + configuration.reconnect + NEW_LINE);
			if(configuration.maxBigData.length() > 0)
				out.write("LogMaxBigData=" + configuration.maxBigData + NEW_LINE);
			if(configuration.maxCacheSize.length() > 0)
				out.write("LogMaxCacheSize=" + configuration.maxCacheSize + NEW_LINE);
			// LogCacheLimitAction, LogDebug and LogSigned are written without a guard, so an empty
			// value produces a line such as "LogDebug=".
			out.write("LogCacheLimitAction=" + configuration.cacheLimitAction + NEW_LINE);

			out.write("LogDebug=" + configuration.debug + NEW_LINE);
			out.write("LogSigned=" + configuration.signed + NEW_LINE);

		} catch (Exception e) {e.printStackTrace(); return false;}
		return true;
	}

	/**
	 * Reads a configuration file.
	 */
	public static LogConfiguration readConfigFile(File file)
	{
		// Fields start with whatever values the LogConfiguration constructor sets; keys absent
		// from the file keep them.
		LogConfiguration configuration = new LogConfiguration();

		// A missing or unreadable file makes the reader throw, which the catch below only prints,
		// so the caller still receives a configuration holding whatever was read before the
		// failure.
		try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
			while(reader.ready())
			{
				String s = reader.readLine();
				// Comment lines and lines of zero or one character are skipped; "#" only counts at
				// the very start, so an indented comment falls through to the '=' check.
				if(s.startsWith("#") || s.length() <=1)
					continue;
					
				// The line is split at the first '=' only, so values may contain '='. The key is
				// trimmed and lowercased, and the value trimmed: "LogHost = a=b" gives key
				// "loghost" and value "a=b".
				int loc = s.indexOf("=");
				// Lines without '=' are ignored rather than treated as errors.
				if(loc == -1)
					continue;
			
				String name = s.substring(0,loc).trim().toLowerCase();
				String value = s.substring(loc+1).trim();
			
				// Keys are compared after lowercasing, so "LOGHOST" and "LogHost" both match;
				// unknown keys fall through every branch and are ignored. A repeated key
				// overwrites the earlier value, so the last occurrence wins.
				if(name.equals("loghost"))
				{
					configuration.host = value;
				}
				else if(name.equals("logcachedir"))
				{
					configuration.cacheDirectory = value;
				}

				// This and the next if start new chains rather than continuing with else, but
				// since a key equals at most one name the result is the same.
				if(name.equals("logengineport"))
				{
					configuration.enginePort = value;
				}

				if(name.equals("logcacheport"))
				{
					configuration.cachePort = value;
				}
				else if(name.equals("logreconnectinterval"))
				{
					configuration.reconnect = value;
				}
				else if(name.equals("logmaxbigdata"))
				{
					configuration.maxBigData = value;
				}
				else if(name.equals("logmaxcachesize"))
				{
					configuration.maxCacheSize = value;
				}
				else if(name.equals("logcacheunload"))
				{
					// "no" (any case) forbids unloading; any other value allows it.
					configuration.purgeCache = !value.equalsIgnoreCase("no");
				}
				else if(name.equals("logcachesecure"))
				{
					// Only "yes" in any case sets secureCache; any other value leaves the field as
					// it was, unlike LogCacheUnload, which assigns in both directions.
					if(value.equalsIgnoreCase("yes"))
						configuration.secureCache = true;
				}
				else if(name.equals("logdebug"))
				{
					// Enumerated values are lowercased, so "Always" is stored as "always";
					// writeConfigFile writes them back exactly as stored.
					configuration.debug = value.toLowerCase();
				}
				else if(name.equals("logsigned"))
				{
					configuration.signed = value.toLowerCase();
				}
				else if(name.equals("logcachelimitaction"))
				{
					configuration.cacheLimitAction = value.toLowerCase();
				}
			}

		} catch (Exception e) {e.printStackTrace();}	

		return configuration;
	}




}
