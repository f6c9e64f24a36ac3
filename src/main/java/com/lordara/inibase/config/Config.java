package com.lordara.inibase.config;

import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Configuration information in a single hierarchy.
 */

public interface Config {

	/**
	 * Gets information corresponding to key.
	 *
	 * @param 	key
	 * @return	Configuration information 
	 */
	public String	get(String key);

	/**
	 * Gets information corresponding to key.
	 *
	 * @param 	key
	 * @param	arg0 Variable corresponding to string containing {index}
	 * @return	Configuration information 
	 */
	public String	get(String key, Object arg0);

	/**
	 * Converts string which contains {index} in configuration information to MessageFormat.
	 *
	 * @param key
	 * @param args arguments corresponding to {index}
	 * @return	Configuration information corresponding to MessageFormat applied string
	 */
	public String	get(String key, Object[] args);

	/**
	 * Returns Boolean type configuration information as boolean value.
	 *
	 * @param 	key
	 * @return	Configuration information 
	 * @throws ConfigException
	 */
	public boolean getBoolean(String key) throws ConfigException;

	/**
	 * Returns integer type configuration information with int type.
	 *
	 * @param 	key
	 * @return	Configuration information 
	 * @throws 	ConfigException
	 */
	public int	getInt(String key) throws ConfigException;

	/**
	 * Returns configuration information corresponding to key with List.
	 *
	 * @param 	key
	 * @return	List
	 */
	public List	getList(String key);

	/**
	 * Returns long type configuration information with long type.
	 *
	 * @param 	key
	 * @return	Configuration information 
	 * @throws 	ConfigException
	 */
	public long	getLong(String key) throws ConfigException;

	/**
	 * Returns configuration information corresponding to key.
	 *
	 * @param 	key
	 * @return	Configuration information object
	 */
	public Object	getObject(String key);

	/**
	 * Returns the Properties object.
	 *
	 * @return Properties object
	 */
	public Properties  getProperties();

	/**
	 * Adds contents of files to member Properties object.
	 *
	 * @param 	filename Configuration file name
	 * @throws 	ConfigException
	 */
	public void  putAll(String filename)  throws ConfigException;

	/**
	 * Adds Map object to member Properties object.
	 *
	 * @param p Properties object to input
	 */
	public void putAll(Map p);
}
