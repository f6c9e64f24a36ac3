package runtime;

/**
 * Finds a class by name (used by DataService for the device id).
 */
public class ClassLookup {

	public static Class<?> findClass(String name) throws ClassNotFoundException {
		return Class.forName(name);
	}
}
