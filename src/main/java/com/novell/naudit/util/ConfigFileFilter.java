package com.novell.naudit.util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * This is a class file filter that is used for the configuration file.
 */
public class ConfigFileFilter extends FileFilter 
{
	private final String EXTENSION 	= "cfg";
	private final String CONF_EXTENSION 	= "conf";

	/**
	 * Accepts the specified file.
	 *
	 * @param file Specifies the file to check.
	 * @return Returns true if the file is accepted.
	 */
  	public boolean accept(File file) 
	{
		String extension = ConfigFile.getExtension(file);
		// Directories are always accepted so they stay browsable. getExtension lowercases, so
		// "LOGEVENT.CFG" matches, while names without an extension do not.
		if(file.isDirectory() || (extension != null && (extension.equals(EXTENSION) || extension.equals(CONF_EXTENSION))))
			return true;
		else return false;
  	}

	/**
	 * Returns a description of the file
	 *
	 * @return The description.
	 */
  	public String getDescription() 
	{
    		return "*.cfg,*.conf";
  	}
}
