package com.lordara.inibase.config;

/**
 * Factory class for configuration information objects.<br>
 *
 */
public class ConfigFactory {

	public static final int PROPERTIES = 0;
	public static final int XML = 1;

	private static ConfigFactory instance = null;


	/** Preserves configuration information last opened */
	protected Config currentConfigureObj = null;


	/**
	 * Private: the single instance is only created lazily inside the synchronized static methods.
	 */
	private ConfigFactory(){}


	/**
	 * Creates a configuration object of the given type and returns it.
	 *
	 * @param type
	 * @param filename Configuration file name
	 * @return Configuration information object
	 * @throws ConfigException
	 */
	public synchronized static Config getConfig(int type, String filename) throws ConfigException {

		if (instance == null) {
			instance = new ConfigFactory();
		}

		// Any type above PROPERTIES, not only XML, selects XMLConfig; zero or negative selects
		// PropertyConfig.
		if (type > PROPERTIES) {
			// Every call builds a fresh Config and replaces the one getCurrentConfig returns.
			instance.currentConfigureObj = new XMLConfig(filename);
		} else {
			instance.currentConfigureObj = new PropertyConfig(filename);
		}

		return instance.currentConfigureObj;
	}


	/**
	 * Returns the last created Config object.
	 *
	 * @return Configuration information object
	 */
	public static Config getCurrentConfig() {
		// Null until getConfig has run at least once.
		return getInstance().currentConfigureObj;
	}


	/**
	 * Returns the factory instance. If null, an object is created.
	 *
	 * @return The ConfigFactory object
	 */
	public synchronized static ConfigFactory getInstance() {
		if (instance == null) {
			instance = new ConfigFactory();
		}
		return instance;
	}


	/**
	 * Returns a new property file type of configuration information object.
	 *
	 * @param filename Configuration file name (including path)
	 * @return Configuration information object
	 * @throws ConfigException
	 */
	public synchronized static Config getPropertyConfig(String filename) throws ConfigException {
		return getConfig(PROPERTIES, filename);
	}


	/**
	 * Returns a new XML type configuration information object.
	 *
	 * @param filename Configuration file name (including path)
	 * @return Configuration information object
	 * @throws ConfigException
	 */
	public synchronized static Config getXMLConfig(String filename) throws ConfigException {
		return getConfig(XML, filename);
	}
}
