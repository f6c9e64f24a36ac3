package loader;

/**
 * Finds the device information class by name.
 */
public class DeviceIdLookup {

	public static Class<?> loadClass(String name) throws ClassNotFoundException {
		return Class.forName(name);
	}
}
