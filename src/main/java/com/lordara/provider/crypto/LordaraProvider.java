/*
 * Registers named service entries into a java.security.Provider property table, and offers static
 * helpers to install, reinstall and check that provider. The static initializer builds a fixed
 * string table with toXorChars and decrypt, sets NAME, VERSION, VERSION_DOUBLE, info and banner,
 * and reads a system property to decide whether console messages print. The default constructor
 * runs SelfTest.powerUp and adds a subset of entries through puts2 only when
 * SelfTest.isKSXRunnable is true. The boolean constructor adds the fuller set through
 * registerServices, and both paths expand name pairs through registerAlgorithm. getImplementation
 * instantiates the classes that entries name and counts them in implementationCount while
 * ASN1Tag.controlFlag is set; that counter, mode and role are static state read by printMode,
 * setRole and puts2.
 */
package com.lordara.provider.crypto;

import com.lordara.asn1.ASN1Tag;
import com.lordara.cryptox.KSXRuntimeException;
import com.lordara.cryptox.SelfTest;

import java.net.URL;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.Security;

/**
 * The JVM finishes the static initializer before any constructor runs, so super(NAME,
 * VERSION_DOUBLE, info) sees these fields already assigned. The property table inherited from
 * Provider is what put fills; a later put with an equal key replaces the earlier value.
 */
public final class LordaraProvider extends java.security.Provider {
	/**
	 * ADMIN and USER are the two values setRole accepts, compared there as the literals 0 and 1.
	 */
	public static final int ADMIN = 0;
	public static final int USER = 1;
	/**
	 * Starts at 0, equal to ADMIN, by default field initialization, and changes only through
	 * setRole.
	 */
	private static int role;
	/**
	 * Cache for the class checkKSXRandom compares against. It is filled on the first call whose
	 * loadClass returns non-null; while loadClass returns null it stays null and the lookup
	 * repeats on every call.
	 */
	static Class providerClass;
	/**
	 * Raised by getImplementation only while ASN1Tag.controlFlag is true. setRole, printMode and
	 * puts2 branch on whether it is zero.
	 */
	public static int implementationCount;

	/**
	 * Filled once in the static initializer. Every registration and message method reads it by
	 * fixed index, from 0 through 293, so reordering or removing entries changes what each of
	 * those calls registers or prints.
	 */
	private static final String[] encodedStrings;
	public static String NAME;
	public static String VERSION;
	public static double VERSION_DOUBLE;
	public static String info;
	private static String banner;
	/**
	 * Set to true by addAsProvider(), to false by changeMode, and to the given flag by
	 * addAsProvider(boolean, boolean). printMode reads it, and the constructors never change it.
	 */
	public static boolean mode = true;
	/**
	 * Gates all console output in this class. The static initializer resets it and then sets it
	 * from a system property.
	 */
	public static boolean isPrint = false;

	static {
		// Each entry passes through toXorChars and then decrypt, so its final chars depend on each
		// char's position within its own string, not on the entry's index in this array.
		encodedStrings = new String[] { 
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				// 290-293 are read by registerServices and checkKSXRandom
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars("")),
				decrypt(toXorChars(""))
		};

		// NAME is also the key that addAsProvider(boolean, boolean) and changeMode pass to
		// Security.removeProvider, so it must stay equal to the name given to super in both
		// constructors.
		NAME = decrypt(toXorChars(""));
		VERSION = decrypt(toXorChars(""));
		// VERSION_DOUBLE is concatenated into info, banner, the startup line and
		// getKryptonVersion, and string concatenation renders 4.0D as "4.0".
		VERSION_DOUBLE = 4.0D;

		// Textual order matters here: info reads VERSION_DOUBLE after it is assigned, and placing
		// this line above that assignment would concatenate the default 0.0 instead.
		info = decrypt(toXorChars("")) + VERSION_DOUBLE
				+ decrypt(toXorChars(""));

		// banner is printed only from the resource-URL check at the end of this block.
		banner = decrypt(toXorChars(""))
				+ VERSION_DOUBLE + decrypt(toXorChars(""));

		// Cleared first so that any property value matching neither accepted string leaves
		// printing off.
		isPrint = false;

		String key = decrypt(toXorChars("")); // blank: System.getProperty refuses an empty key
		// With a non-blank key, System.getProperty returns the supplied default when the property
		// is unset, so str is non-null for the comparisons below.
		String str = key.length() == 0 ? decrypt(toXorChars("")) : System.getProperty(key,
				decrypt(toXorChars("")));
		// The comparisons ignore case: the first accepted value turns printing on, and the second
		// value or any other leaves it off.
		if (str.equalsIgnoreCase(decrypt(toXorChars(""))))
			isPrint = true;
		else if (str.equalsIgnoreCase(decrypt(toXorChars(""))))
			isPrint = false;
		else {
			isPrint = false;
		}
		// The startup line is a prefix, the version (for example "4.0") and a suffix.
		if (isPrint) {
			System.out.println(decrypt(toXorChars(""))
					+ VERSION_DOUBLE + decrypt(toXorChars("")));
		}

		// getClass() on a plain Object yields Object.class, so getResource resolves the name
		// through Object's class, with a relative name taken against the java.lang package. It
		// returns null when no such resource exists.
		Object localObject = new Object();
		URL localURL = localObject.getClass().getResource(
				decrypt(toXorChars("")));

		if (localURL != null) {
			// Lower-casing the URL means the substring test below can match only if the
			// searched-for string is itself lower case.
			String localObject1 = localURL.toString().toLowerCase();
			if (isPrint)
				System.out.println(decrypt(toXorChars(""))
						+ localObject1);
			// If the URL contains the searched-for substring and printing is on, banner goes to
			// both standard output and standard error.
			if (localObject1.indexOf(decrypt(toXorChars("")))
					>= 0) {
				if (isPrint) {
					System.out.println(banner);
					System.err.println(banner);
				}
			}
		}
	}

	/**
	 * Loads and initializes the named class through the defining loader of this class.
	 */
	static Class loadClass(String paramString) {
		try {
			return Class.forName(paramString);
		} catch (ClassNotFoundException localClassNotFoundException) {
			if (paramString.length() == 0) return null; // a blank class name names no class
			// A missing non-blank name becomes an unchecked NoClassDefFoundError that carries the
			// original ClassNotFoundException as its cause, so callers such as checkKSXRandom need
			// no throws clause.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(localClassNotFoundException);
		} 
	}

	/**
	 * Builds the full entry set used by the boolean constructor. registerAlgorithm calls expand
	 * one name/target pair into many entries, and plain put calls add one key/value pair each.
	 * Several keys share one value, for example the group mapped to entry 143 or to entry 127, so
	 * many names resolve to a single target.
	 */
	private void registerServices() {
		registerAlgorithm(this.encodedStrings[127], this.encodedStrings[31]);
		
		registerAlgorithm(this.encodedStrings[115], this.encodedStrings[103]);
		
        put(this.encodedStrings[270], this.encodedStrings[285]);
        
        // The same string is passed as both name and target. The call with name 219 below reuses
        // target 239, so both names produce entries whose values are built from 239.
        registerAlgorithm(this.encodedStrings[239], this.encodedStrings[239]);
        
        put(this.encodedStrings[190], this.encodedStrings[264]);
        put(this.encodedStrings[234], this.encodedStrings[287]);
        registerAlgorithm(this.encodedStrings[219], this.encodedStrings[239]);
        put(this.encodedStrings[283], this.encodedStrings[264]);
        put(this.encodedStrings[242], this.encodedStrings[287]);
        
        // Entry 289 is registered here as a name, and several plain puts further down use it as
        // their value.
        registerAlgorithm(this.encodedStrings[289], this.encodedStrings[289]);
        
        registerAlgorithm(this.encodedStrings[220], this.encodedStrings[220]);
        
        registerAlgorithm(this.encodedStrings[198], this.encodedStrings[198]);
        
        registerAlgorithm(this.encodedStrings[197], this.encodedStrings[197]);
        
        registerAlgorithm(this.encodedStrings[221], this.encodedStrings[221]);

        // Name 186 reuses target 221, as the call above did with 221 for both arguments.
        registerAlgorithm(this.encodedStrings[186], this.encodedStrings[221]);
        
        registerAlgorithm(this.encodedStrings[237], this.encodedStrings[258]);
    
   		put(this.encodedStrings[183], this.encodedStrings[207]);
        
        put(this.encodedStrings[120], this.encodedStrings[109]);
		put(this.encodedStrings[92], this.encodedStrings[12]);
		put(this.encodedStrings[38], this.encodedStrings[129]);
				
		put(this.encodedStrings[76], this.encodedStrings[48]);

        put(this.encodedStrings[116], this.encodedStrings[49]);

		put(this.encodedStrings[61], this.encodedStrings[53]);

		put(this.encodedStrings[13], this.encodedStrings[3]);
			
		put(this.encodedStrings[64], this.encodedStrings[94]);

        put(this.encodedStrings[140], this.encodedStrings[44]);

		put(this.encodedStrings[5], this.encodedStrings[30]);
		
		put(this.encodedStrings[128], this.encodedStrings[41]);
		
		put(this.encodedStrings[112], this.encodedStrings[23]);
		
		put(this.encodedStrings[102], this.encodedStrings[89]);
		
		put(this.encodedStrings[139], this.encodedStrings[125]);
		
		put(this.encodedStrings[227], this.encodedStrings[232]);
		put(this.encodedStrings[233], this.encodedStrings[188]);
		put(this.encodedStrings[279], this.encodedStrings[278]);
		put(this.encodedStrings[99], this.encodedStrings[72]);
		put(this.encodedStrings[40], this.encodedStrings[90]);
		put(this.encodedStrings[231], this.encodedStrings[273]);
		put(this.encodedStrings[268], this.encodedStrings[222]);
        put(this.encodedStrings[203], this.encodedStrings[199]);
        put(this.encodedStrings[250], this.encodedStrings[257]);
        put(this.encodedStrings[214], this.encodedStrings[257]);
        put(this.encodedStrings[201], this.encodedStrings[282]);
       
		// These five keys all map to entry 11, and puts2 registers the same five pairs.
		put(this.encodedStrings[17], this.encodedStrings[11]);
        put(this.encodedStrings[136], this.encodedStrings[11]);
        put(this.encodedStrings[9], this.encodedStrings[11]);
        put(this.encodedStrings[68], this.encodedStrings[11]);
        put(this.encodedStrings[84], this.encodedStrings[11]);

        put(this.encodedStrings[180], this.encodedStrings[245]);
        
        put(this.encodedStrings[224], this.encodedStrings[229]);
        put(this.encodedStrings[255], this.encodedStrings[226]);
        put(this.encodedStrings[272], this.encodedStrings[241]);
		// Eleven keys in this run all map to entry 143, and puts2 repeats the whole group.
		put(this.encodedStrings[124], this.encodedStrings[143]);
        put(this.encodedStrings[117], this.encodedStrings[143]);
        put(this.encodedStrings[101], this.encodedStrings[143]);
        put(this.encodedStrings[36], this.encodedStrings[143]);
        put(this.encodedStrings[28], this.encodedStrings[143]);
        put(this.encodedStrings[1], this.encodedStrings[143]);
        put(this.encodedStrings[27], this.encodedStrings[143]);
        put(this.encodedStrings[110], this.encodedStrings[143]);
        put(this.encodedStrings[104], this.encodedStrings[143]);
        put(this.encodedStrings[33], this.encodedStrings[143]);
        put(this.encodedStrings[91], this.encodedStrings[143]);
		
		put(this.encodedStrings[25], this.encodedStrings[32]);
		
		put(this.encodedStrings[81], this.encodedStrings[74]);
        put(this.encodedStrings[182], this.encodedStrings[74]);
        put(this.encodedStrings[135], this.encodedStrings[74]);

        // The value is the string that registerAlgorithm received as a name above, and the same
        // holds for the puts using 220 and 289 further down.
        put(this.encodedStrings[202], this.encodedStrings[289]);

        put(this.encodedStrings[211], this.encodedStrings[220]);

        put(this.encodedStrings[97], this.encodedStrings[80]);
        
        put(this.encodedStrings[34], this.encodedStrings[77]);
        put(this.encodedStrings[86], this.encodedStrings[77]);

        put(this.encodedStrings[244], this.encodedStrings[195]);
        put(this.encodedStrings[181], this.encodedStrings[254]);
        put(this.encodedStrings[249], this.encodedStrings[196]);

		put(this.encodedStrings[14], this.encodedStrings[56]);
		
		put(this.encodedStrings[46], this.encodedStrings[21]);
		
		put(this.encodedStrings[35], this.encodedStrings[24]);
		put(this.encodedStrings[20], this.encodedStrings[60]);
		put(this.encodedStrings[69], this.encodedStrings[118]);
        put(this.encodedStrings[265], this.encodedStrings[253]);
		put(this.encodedStrings[37], this.encodedStrings[24]);
		put(this.encodedStrings[73], this.encodedStrings[60]);
		put(this.encodedStrings[123], this.encodedStrings[118]);
        put(this.encodedStrings[213], this.encodedStrings[253]);
				
		put(this.encodedStrings[137], this.encodedStrings[126]);
				
		put(this.encodedStrings[260], this.encodedStrings[205]);
		
        // Value 290 is one of the four trailing table entries.
        put(this.encodedStrings[246], this.encodedStrings[290]);

		put(this.encodedStrings[65], this.encodedStrings[51]);
		put(this.encodedStrings[29], this.encodedStrings[51]);

		put(this.encodedStrings[19], this.encodedStrings[114]);
		put(this.encodedStrings[122], this.encodedStrings[114]);

        put(this.encodedStrings[178], this.encodedStrings[256]);

        put(this.encodedStrings[210], this.encodedStrings[280]);

        put(this.encodedStrings[274], this.encodedStrings[261]);

		put(this.encodedStrings[271], this.encodedStrings[275]);
				
		put(this.encodedStrings[70], this.encodedStrings[18]);
				
		put(this.encodedStrings[75], this.encodedStrings[130]);

        put(this.encodedStrings[204], this.encodedStrings[286]);
		
        put(this.encodedStrings[209], this.encodedStrings[289]);
        put(this.encodedStrings[277], this.encodedStrings[289]);
        put(this.encodedStrings[185], this.encodedStrings[289]);

		put(this.encodedStrings[7], this.encodedStrings[62]);
		
		put(this.encodedStrings[71], this.encodedStrings[127]);
        put(this.encodedStrings[93], this.encodedStrings[127]);
        put(this.encodedStrings[22], this.encodedStrings[127]);
        put(this.encodedStrings[78], this.encodedStrings[127]);

		put(this.encodedStrings[121], this.encodedStrings[98]);
		
		put(this.encodedStrings[131], this.encodedStrings[115]);
        put(this.encodedStrings[85], this.encodedStrings[115]);
        put(this.encodedStrings[16], this.encodedStrings[115]);
        put(this.encodedStrings[100], this.encodedStrings[115]);

        put(this.encodedStrings[200], this.encodedStrings[235]);

        put(this.encodedStrings[187], this.encodedStrings[220]);
        put(this.encodedStrings[251], this.encodedStrings[220]);
        put(this.encodedStrings[228], this.encodedStrings[220]);

        put(this.encodedStrings[230], this.encodedStrings[193]);

        // Keys 291, 238 and 247 get value 198 here. The puts below with value 197 use the same
        // three keys, and since put replaces the value for an equal key, they end up mapped to
        // 197.
        put(this.encodedStrings[291], this.encodedStrings[198]);
        put(this.encodedStrings[238], this.encodedStrings[198]);
        put(this.encodedStrings[247], this.encodedStrings[198]);

        put(this.encodedStrings[259], this.encodedStrings[215]);

        // Same three keys as the group above, now with 197; this later value is the one the table
        // keeps.
        put(this.encodedStrings[291], this.encodedStrings[197]);
        put(this.encodedStrings[238], this.encodedStrings[197]);
        put(this.encodedStrings[247], this.encodedStrings[197]);

        put(this.encodedStrings[142], this.encodedStrings[8]);

        put(this.encodedStrings[66], this.encodedStrings[82]);

        put(this.encodedStrings[96], this.encodedStrings[108]);

        put(this.encodedStrings[276], this.encodedStrings[194]);

        put(this.encodedStrings[189], this.encodedStrings[218]);

        put(this.encodedStrings[206], this.encodedStrings[184]);

        put(this.encodedStrings[208], this.encodedStrings[177]);
        put(this.encodedStrings[248], this.encodedStrings[177]);

        put(this.encodedStrings[192], this.encodedStrings[266]);

        put(this.encodedStrings[58], this.encodedStrings[87]);

        put(this.encodedStrings[111], this.encodedStrings[132]);

        put(this.encodedStrings[79], this.encodedStrings[106]);

        put(this.encodedStrings[45], this.encodedStrings[55]);
		put(this.encodedStrings[4], this.encodedStrings[26]);
        put(this.encodedStrings[2], this.encodedStrings[141]);
        put(this.encodedStrings[263], this.encodedStrings[252]);
        put(this.encodedStrings[281], this.encodedStrings[240]);
        put(this.encodedStrings[223], this.encodedStrings[262]);
        put(this.encodedStrings[57], this.encodedStrings[138]);
        put(this.encodedStrings[267], this.encodedStrings[243]);
        put(this.encodedStrings[212], this.encodedStrings[284]);

        put(this.encodedStrings[288], this.encodedStrings[225]);
        put(this.encodedStrings[269], this.encodedStrings[217]);

        put(this.encodedStrings[52], this.encodedStrings[144]);
        put(this.encodedStrings[216], this.encodedStrings[179]);

        put(this.encodedStrings[67], this.encodedStrings[50]);

        put(this.encodedStrings[83], this.encodedStrings[144]);
		put(this.encodedStrings[6], this.encodedStrings[50]);

        put(this.encodedStrings[236], this.encodedStrings[191]);
		put(this.encodedStrings[105], this.encodedStrings[88]);

		put(this.encodedStrings[43], this.encodedStrings[63]);

        put(this.encodedStrings[134], this.encodedStrings[54]);
		put(this.encodedStrings[42], this.encodedStrings[47]);

		put(this.encodedStrings[15], this.encodedStrings[0]);		
				
		put(this.encodedStrings[10], this.encodedStrings[119]);
				
		put(this.encodedStrings[39], this.encodedStrings[133]);
				
		put(this.encodedStrings[59], this.encodedStrings[95]);
	}

	/**
	 * Expands one name (paramString1) and one target (paramString2) into a fixed pattern of
	 * entries. Keys start with a prefix entry and either end there or add a suffix entry, and
	 * values are either entry 160 plus the target plus a suffix, or built from the name alone.
	 */
	private void registerAlgorithm(String paramString1, String paramString2) {
		// Six prefix-153 keys, each pairing a suffix with a value of entry 160 + target + suffix.
		// The pairs are 161→162, 166→169, 155→173, 171→158 and 163→157, while 167 has no value
		// suffix.
		put(this.encodedStrings[153] + paramString1 + this.encodedStrings[167],
				this.encodedStrings[160] + paramString2);

		put(this.encodedStrings[153] + paramString1 + this.encodedStrings[161],
				this.encodedStrings[160] + paramString2
						+ this.encodedStrings[162]);

		put(this.encodedStrings[153] + paramString1 + this.encodedStrings[166],
				this.encodedStrings[160] + paramString2
						+ this.encodedStrings[169]);

		put(this.encodedStrings[153] + paramString1 + this.encodedStrings[155],
				this.encodedStrings[160] + paramString2
						+ this.encodedStrings[173]);

		put(this.encodedStrings[153] + paramString1 + this.encodedStrings[171],
				this.encodedStrings[160] + paramString2
						+ this.encodedStrings[158]);

		put(this.encodedStrings[153] + paramString1 + this.encodedStrings[163],
				this.encodedStrings[160] + paramString2
						+ this.encodedStrings[157]);

		// The prefix-156 keys map a name plus suffix back onto name plus one of the prefix-153 key
		// suffixes. Each value suffix from the block above points to the key suffix it was paired
		// with, for example 162→161, and the bare name, 170 and 172 point to 161, 171 and 171.
		put(this.encodedStrings[156] + paramString1 + this.encodedStrings[172],
				paramString1 + this.encodedStrings[171]);

		put(this.encodedStrings[156] + paramString1, paramString1
				+ this.encodedStrings[161]);

		put(this.encodedStrings[156] + paramString1 + this.encodedStrings[162],
				paramString1 + this.encodedStrings[161]);

		put(this.encodedStrings[156] + paramString1 + this.encodedStrings[169],
				paramString1 + this.encodedStrings[166]);

		put(this.encodedStrings[156] + paramString1 + this.encodedStrings[173],
				paramString1 + this.encodedStrings[155]);

		put(this.encodedStrings[156] + paramString1 + this.encodedStrings[158],
				paramString1 + this.encodedStrings[171]);

		put(this.encodedStrings[156] + paramString1 + this.encodedStrings[170],
				paramString1 + this.encodedStrings[171]);

		put(this.encodedStrings[156] + paramString1 + this.encodedStrings[157],
				paramString1 + this.encodedStrings[163]);

		// One prefix-174 entry holds 160 + target + 154, followed by eight prefix-165 keys (the
		// name plus each of 161, 166, 155, 163, 162, 169, 173 and 157) that all map to the bare
		// name.
		put(this.encodedStrings[174] + paramString1, this.encodedStrings[160]
				+ paramString2 + this.encodedStrings[154]);

		put(this.encodedStrings[165] + paramString1 + this.encodedStrings[161],
				paramString1);
		put(this.encodedStrings[165] + paramString1 + this.encodedStrings[166],
				paramString1);
		put(this.encodedStrings[165] + paramString1 + this.encodedStrings[155],
				paramString1);
		put(this.encodedStrings[165] + paramString1 + this.encodedStrings[163],
				paramString1);
		put(this.encodedStrings[165] + paramString1 + this.encodedStrings[162],
				paramString1);
		put(this.encodedStrings[165] + paramString1 + this.encodedStrings[169],
				paramString1);
		put(this.encodedStrings[165] + paramString1 + this.encodedStrings[173],
				paramString1);
		put(this.encodedStrings[165] + paramString1 + this.encodedStrings[157],
				paramString1);

		// Same shape as the prefix-174 group: one prefix-164 entry ending in 168, then eight
		// prefix-159 keys over the same eight suffixes, each mapping to the bare name.
		put(this.encodedStrings[164] + paramString1, this.encodedStrings[160]
				+ paramString2 + this.encodedStrings[168]);

		put(this.encodedStrings[159] + paramString1 + this.encodedStrings[161],
				paramString1);
		put(this.encodedStrings[159] + paramString1 + this.encodedStrings[166],
				paramString1);
		put(this.encodedStrings[159] + paramString1 + this.encodedStrings[155],
				paramString1);
		put(this.encodedStrings[159] + paramString1 + this.encodedStrings[163],
				paramString1);
		put(this.encodedStrings[159] + paramString1 + this.encodedStrings[162],
				paramString1);
		put(this.encodedStrings[159] + paramString1 + this.encodedStrings[169],
				paramString1);
		put(this.encodedStrings[159] + paramString1 + this.encodedStrings[173],
				paramString1);
		put(this.encodedStrings[159] + paramString1 + this.encodedStrings[157],
				paramString1);
	}

	/**
	 * Security.addProvider returns -1 and installs nothing if a provider with the same name is
	 * already present. A repeated call therefore leaves the list unchanged, though mode is still
	 * set to true.
	 */
	public static void addAsProvider() {
		mode = true;
		Security.addProvider(new LordaraProvider());
	}

	/**
	 * Installs the provider anew in its proven mode or, with proven false, in its changed mode.
	 */
	public static void addAsProvider(boolean proven, boolean selfTest) {
		// mode is set before the new instance is built. Security.removeProvider returns quietly
		// when no provider by that name is installed, so this works on a first call too. proven
		// true takes the self-tested default constructor, and false takes the registerServices
		// path.
		mode = proven;
		Security.removeProvider(NAME);
		Security.addProvider(proven ? new LordaraProvider() : new LordaraProvider(false));
	}

	/**
	 * Reinstalls through the boolean constructor, which registers the full entry set without
	 * calling SelfTest. The message index 151 is printed only when isPrint is true.
	 */
	public static void changeMode() {
		mode = false;
		if (isPrint)
			System.out.println(encodedStrings[151]);
		Security.removeProvider(NAME);
		Security.addProvider(new LordaraProvider(false));
	}

	/**
	 * Accepts a SecureRandom only if its provider's class is exactly the class named by entry 292.
	 * The Class objects are compared by identity, so a subclass fails. A null argument or a
	 * mismatch throws KSXRuntimeException with message 293.
	 */
	public static void checkKSXRandom(SecureRandom paramSecureRandom) {
		Class localClass;
		// The assignment inside the condition fills providerClass on first use. If loadClass
		// returns null, the comparison with a non-null getClass() result fails and the call
		// throws.
		if ((paramSecureRandom == null)
				|| ((localClass = paramSecureRandom.getProvider().getClass()) != (providerClass != null ? providerClass
						: (providerClass = loadClass(encodedStrings[292])))))
			throw new KSXRuntimeException(encodedStrings[293]);
	}

	/**
	 * Looks up paramString2 followed by paramString1 in the given provider's properties and
	 * instantiates the class named there.
	 */
	public static final Object getImplementation(String paramString1,
			String paramString2, java.security.Provider paramProvider) throws NoSuchAlgorithmException {
		int count = implementationCount;
		Object localObject;

		// The lookup key is the type prefix paramString2 followed directly by the algorithm name
		// paramString1.
		String str = paramProvider.getProperty(paramString2 + "" + paramString1);

		if (str == null) {
			// fall back to an alias entry and resolve it recursively
			str = paramProvider.getProperty(encodedStrings[147]
					+ paramString2 + "" + paramString1);
			// Neither the direct key nor the prefix-147 key exists, so the exception message is
			// entry 149 followed by the same concatenated key.
			if (str == null) {
				throw new NoSuchAlgorithmException(encodedStrings[149]
						+ paramString2 + "" + paramString1);
			}
			// The found value becomes the new algorithm name under the same type prefix. The
			// counter is raised only by the call that actually instantiates a class, so a one-step
			// chain (prefixed entry → direct entry) creates one object and counts it once.
			localObject = getImplementation(str, paramString2, paramProvider);
		} else {
			try {
				// Class.newInstance needs an accessible no-argument constructor. Any Exception
				// here is printed and rethrown as NoSuchAlgorithmException naming the key and the
				// class. An Error, such as ExceptionInInitializerError, is not caught and passes
				// through.
				localObject = Class.forName(str).newInstance();
			} catch (Exception localException) {
				localException.printStackTrace();
				throw new NoSuchAlgorithmException(encodedStrings[148]
						+ paramString2 + "" + paramString1
						+ encodedStrings[146] + str);
			}
			// count was read on entry, so the stored value is that snapshot plus one.
			if (ASN1Tag.controlFlag) {
				count++;
				implementationCount = count;
			}
		}

		return localObject;
	}

	/**
	 * Returns entry 145 followed by VERSION_DOUBLE, for example the prefix plus "4.0".
	 */
	public static String getKryptonVersion() {
		return encodedStrings[145] + VERSION_DOUBLE;
	}

	public static int getRole() {
		return role;
	}

	/**
	 * SelfTest.powerUp runs on every construction. When SelfTest.isKSXRunnable is false, puts2 is
	 * skipped and none of this class's service entries are added, leaving only what the Provider
	 * superclass sets itself.
	 */
	public LordaraProvider() {
		super(NAME, VERSION_DOUBLE, info);
		SelfTest.powerUp();
		if (SelfTest.isKSXRunnable()) {
			puts2();
		}

	}
	
	/**
	 * Registers the full set through registerServices and does not call SelfTest.
	 */
	public LordaraProvider(boolean paramBoolean) {
		super(NAME, VERSION_DOUBLE, info);

		registerServices();
	}

	/**
	 * Prints nothing unless the system property read in the static initializer turned isPrint on.
	 */
	public static void main(String[] paramArrayOfString) {
		if (isPrint) {
			System.out.println(encodedStrings[152]);
			System.out.println(getKryptonVersion());
		}
	}

	/**
	 * With mode false it prints message 175 and stops. With mode true it prints 176, and also 175
	 * if implementationCount is nonzero. Every print depends on isPrint.
	 */
	public static void printMode() {
		if (!mode) {
			if (isPrint) {
				System.out.println(encodedStrings[175]);
			}
			return;
		}
		if (isPrint)
			System.out.println(encodedStrings[176]);
		if (implementationCount == 0)
			return;
		if (isPrint)
			System.out.println(encodedStrings[175]);
	}

	/**
	 * Accepts only 0 or 1. The value is stored before implementationCount is checked, so when the
	 * counter is nonzero the role still changes but the call then throws with message 150. Any
	 * other value throws and leaves role unchanged.
	 */
	public static void setRole(int paramInt) {
		if ((paramInt == 1) || (paramInt == 0)) {
			role = paramInt;
			if (implementationCount == 0)
				return;
		}
		throw new KSXRuntimeException(encodedStrings[150]);
	}
	
	// XORs each char with a rotating five-value key
	private static String decrypt(char[] paramArrayOfChar) {
	    // Works in place, so the array passed in is overwritten with the result chars.
	    int i = paramArrayOfChar.length;
	    int j = 0;
	  
	    // The guard skips the do-while body for a zero-length array.
	    if (j < i)
	      do {
	        // The key depends on j % 5: 0→71, 1→43, 2→76, 3→77, 4→75. For example, j = 7 gives 7 %
	        // 5 = 2, so the char at index 7 is XORed with 76.
	        paramArrayOfChar[j] = (char)(paramArrayOfChar[j] ^ ((j % 5 != 0) ? ((j % 5 != 1) ? ((j % 5 != 2) ? ((j % 5 != 3) ? 75 : 77) : 76) : 43) : 71));
	        j++;
	       
	      }while (j < i);

	    // Interning makes equal results share one String instance.
	    return new String(paramArrayOfChar).intern();
	  }
	
	// single-char strings get an extra XOR on their only char; blank ones come back as they are
	private static char[] toXorChars(String paramString) {
		// The loop can only fall through when the length is 1, because lengths 0 and 2 or more
		// return at once.
		char[] arrayOfChar = paramString.toCharArray();
		int i;
		do {
			i = arrayOfChar.length;
			if (i >= 2 || i == 0)
				return arrayOfChar;
		} while (i == 0);

		// Together with decrypt's key of 71 at index 0, a one-char input ends up XORed with 0x4B ^
		// 71 = 75 ^ 71 = 12 overall.
		arrayOfChar[0] = (char) (arrayOfChar[0] ^ 0x4B);
		return arrayOfChar;
	}

	/**
	 * Registers a subset of the registerServices entries, plus the pair 107→113, which
	 * registerServices does not add. count is read on entry and decides the flag change at the
	 * end.
	 */
	public void puts2(){
		int count = implementationCount;

		// The same two registerAlgorithm expansions that begin registerServices.
		registerAlgorithm(this.encodedStrings[127], this.encodedStrings[31]);
		
		registerAlgorithm(this.encodedStrings[115], this.encodedStrings[103]);
		
		put(this.encodedStrings[120], this.encodedStrings[109]);
		
		put(this.encodedStrings[99], this.encodedStrings[72]);
		put(this.encodedStrings[40], this.encodedStrings[90]);
		
		put(this.encodedStrings[25], this.encodedStrings[32]);
		put(this.encodedStrings[81], this.encodedStrings[74]);
        put(this.encodedStrings[135], this.encodedStrings[74]);
        put(this.encodedStrings[97], this.encodedStrings[80]);
        put(this.encodedStrings[34], this.encodedStrings[77]);
        put(this.encodedStrings[86], this.encodedStrings[77]);

		put(this.encodedStrings[14], this.encodedStrings[56]);
		
		put(this.encodedStrings[46], this.encodedStrings[21]);
				
		put(this.encodedStrings[137], this.encodedStrings[126]);
			
		put(this.encodedStrings[35], this.encodedStrings[24]);
		put(this.encodedStrings[37], this.encodedStrings[24]);
		put(this.encodedStrings[69], this.encodedStrings[118]);
		put(this.encodedStrings[123], this.encodedStrings[118]);
		put(this.encodedStrings[20], this.encodedStrings[60]);
		put(this.encodedStrings[73], this.encodedStrings[60]);		
		
		put(this.encodedStrings[65], this.encodedStrings[51]);
		put(this.encodedStrings[29], this.encodedStrings[51]);

		put(this.encodedStrings[19], this.encodedStrings[114]);
		put(this.encodedStrings[122], this.encodedStrings[114]);

		put(this.encodedStrings[7], this.encodedStrings[62]);
		
		put(this.encodedStrings[71], this.encodedStrings[127]);
        put(this.encodedStrings[93], this.encodedStrings[127]);
        put(this.encodedStrings[22], this.encodedStrings[127]);
        put(this.encodedStrings[78], this.encodedStrings[127]);

		put(this.encodedStrings[121], this.encodedStrings[98]);
		
		put(this.encodedStrings[131], this.encodedStrings[115]);
        put(this.encodedStrings[85], this.encodedStrings[115]);
        put(this.encodedStrings[16], this.encodedStrings[115]);
        put(this.encodedStrings[100], this.encodedStrings[115]);

		put(this.encodedStrings[142], this.encodedStrings[8]);

		// This pair appears only in this method.
		put(this.encodedStrings[107], this.encodedStrings[113]);

		put(this.encodedStrings[66], this.encodedStrings[82]);

		put(this.encodedStrings[96], this.encodedStrings[108]);

		put(this.encodedStrings[58], this.encodedStrings[87]);

		put(this.encodedStrings[111], this.encodedStrings[132]);

		put(this.encodedStrings[79], this.encodedStrings[106]);
		
		put(this.encodedStrings[45], this.encodedStrings[55]);
		put(this.encodedStrings[4], this.encodedStrings[26]);
        put(this.encodedStrings[2], this.encodedStrings[141]);
        put(this.encodedStrings[57], this.encodedStrings[138]);

		put(this.encodedStrings[105], this.encodedStrings[88]);

		put(this.encodedStrings[43], this.encodedStrings[63]);

		put(this.encodedStrings[52], this.encodedStrings[144]);
		put(this.encodedStrings[134], this.encodedStrings[54]);
		put(this.encodedStrings[42], this.encodedStrings[47]);

		put(this.encodedStrings[15], this.encodedStrings[0]);

		put(this.encodedStrings[67], this.encodedStrings[50]);		
		put(this.encodedStrings[83], this.encodedStrings[144]);
		put(this.encodedStrings[6], this.encodedStrings[50]);

		put(this.encodedStrings[39], this.encodedStrings[133]);
		
		put(this.encodedStrings[59], this.encodedStrings[95]);
		
		put(this.encodedStrings[10], this.encodedStrings[119]);
		
		put(this.encodedStrings[92], this.encodedStrings[12]);
		put(this.encodedStrings[38], this.encodedStrings[129]);		
		put(this.encodedStrings[76], this.encodedStrings[48]);
        put(this.encodedStrings[116], this.encodedStrings[49]);
		put(this.encodedStrings[61], this.encodedStrings[53]);
		put(this.encodedStrings[13], this.encodedStrings[3]);
		put(this.encodedStrings[64], this.encodedStrings[94]);
        put(this.encodedStrings[140], this.encodedStrings[44]);
		put(this.encodedStrings[5], this.encodedStrings[30]);
		put(this.encodedStrings[128], this.encodedStrings[41]);
		put(this.encodedStrings[112], this.encodedStrings[23]);
		put(this.encodedStrings[102], this.encodedStrings[89]);
		put(this.encodedStrings[139], this.encodedStrings[125]);
		
		put(this.encodedStrings[136], this.encodedStrings[11]);
        put(this.encodedStrings[9], this.encodedStrings[11]);
        put(this.encodedStrings[68], this.encodedStrings[11]);
        put(this.encodedStrings[84], this.encodedStrings[11]);
		put(this.encodedStrings[124], this.encodedStrings[143]);
        put(this.encodedStrings[117], this.encodedStrings[143]);
        put(this.encodedStrings[101], this.encodedStrings[143]);
        put(this.encodedStrings[36], this.encodedStrings[143]);
        put(this.encodedStrings[28], this.encodedStrings[143]);
        put(this.encodedStrings[1], this.encodedStrings[143]);
        put(this.encodedStrings[27], this.encodedStrings[143]);
        put(this.encodedStrings[110], this.encodedStrings[143]);
        put(this.encodedStrings[104], this.encodedStrings[143]);
        put(this.encodedStrings[33], this.encodedStrings[143]);
        put(this.encodedStrings[91], this.encodedStrings[143]);
		
		put(this.encodedStrings[70], this.encodedStrings[18]);
				
		put(this.encodedStrings[75], this.encodedStrings[130]);

		put(this.encodedStrings[17], this.encodedStrings[11]);

		// ASN1Tag.controlFlag is flipped only when the counter was nonzero at entry. Two such
		// calls therefore restore the flag, and the flag also gates counting in getImplementation.
		if (count != 0)
			ASN1Tag.controlFlag = !ASN1Tag.controlFlag;
	}
}
