/*
 * Maps extension identifier strings to constructors of specific Extension subclasses, then uses
 * that map to turn raw extension bytes into typed extension objects. A static initializer loads
 * each class once into a cachedClass field. registerConstructor then stores that class's
 * one-argument constructor, whose parameter is the cachedClassB type, in constructorCache under an
 * identifier string. Every build overload ends in a lookup in that cache: a found constructor
 * receives the encoded value and criticality is set afterwards, while an absent constructor or any
 * exception yields a plain Extension or the input unchanged.
 */
package com.lordara.x509;

import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.useful.Extension;
import com.lordara.asn1.useful.ExtensionBuilder;

import java.lang.reflect.Constructor;
import java.util.Hashtable;

public final class X509ExtensionBuilder implements ExtensionBuilder {

	/**
	 * Keyed by identifier string, valued by Constructor; filled only during static initialization
	 * and afterwards only read by the build methods.
	 */
	private static Hashtable constructorCache;

	/**
	 * Parameter type of every registered constructor; it is loaded before any registration because
	 * argumentTypes holds it.
	 */
	static Class cachedClassB;
	
	static Class cachedClassC;

	static Class cachedClassD;

	static Class cachedClassE;

	static Class cachedClassF;

	static Class cachedClassG;

	static Class cachedClassH;

	static Class cachedClassI;

	static Class cachedClassJ;

	static Class cachedClassK; 

	static Class cachedClassL; 

	static Class cachedClassM;

	static Class cachedClassN; 

	static Class cachedClassO; 

	static Class cachedClassP; 

	static Class cachedClassQ;

	static Class cachedClassR; 

	static Class cachedClassS;

	static Class cachedClassT;

	static Class cachedClassU;

	static Class cachedClassV;

	static Class cachedClassW;

	static Class cachedClassX;

	static {
		Class[] argumentTypes = null;


		constructorCache = new Hashtable(32);
		// One array is reused for every registration, so each registered constructor must take
		// exactly one parameter of the cachedClassB type.
		argumentTypes = new Class[1];

		if (cachedClassB == null){
			cachedClassB = loadClass(unmask(toChars("")));
		}
		argumentTypes[0]= cachedClassB;		
		
		// The conditional loads the class only while its field is still null. A later registration
		// under an identifier already present replaces the earlier constructor, since
		// Hashtable.put overwrites.
		registerConstructor(unmask(toChars("")), 
				(cachedClassC == null)?(cachedClassC = loadClass(unmask(toChars("")))):
						cachedClassC, argumentTypes);
		
		registerConstructor(unmask(toChars("")), 
				(cachedClassD == null)?(cachedClassD = loadClass(unmask(toChars("")))):
						cachedClassD, argumentTypes);			
		
		registerConstructor(unmask(toChars("")), 
				(cachedClassE == null)?(cachedClassE = loadClass(unmask(toChars("")))):
						cachedClassE, argumentTypes);	

		registerConstructor(unmask(toChars("")), 
				(cachedClassF == null)?(cachedClassF = loadClass(unmask(toChars("")))):
						cachedClassF, argumentTypes);	

		registerConstructor(unmask(toChars("")), 
				(cachedClassG == null)?(cachedClassG = loadClass(unmask(toChars("")))):
						cachedClassG, argumentTypes);

		registerConstructor(unmask(toChars("")), 
				(cachedClassH == null)?(cachedClassH = loadClass(unmask(toChars("")))):
						cachedClassH, argumentTypes);

		registerConstructor(unmask(toChars("")), 
				(cachedClassI == null)?(cachedClassI = loadClass(unmask(toChars("")))):
						cachedClassI, argumentTypes);

		registerConstructor(unmask(toChars("")), 
				(cachedClassJ == null)?(cachedClassJ = loadClass(unmask(toChars("")))):
						cachedClassJ, argumentTypes);

		registerConstructor(unmask(toChars("")), 
				(cachedClassK == null)?(cachedClassK = loadClass(unmask(toChars("")))):
						cachedClassK, argumentTypes);
	
		registerConstructor(unmask(toChars("")), 
				(cachedClassL == null)?(cachedClassL = loadClass(unmask(toChars("")))):
						cachedClassL, argumentTypes);

		registerConstructor(unmask(toChars("")), 
				(cachedClassM == null)?(cachedClassM = loadClass(unmask(toChars("")))):
						cachedClassM, argumentTypes);

		registerConstructor(unmask(toChars("")), 
				(cachedClassN == null)?(cachedClassN = loadClass(unmask(toChars("")))):
						cachedClassN, argumentTypes);

		registerConstructor(unmask(toChars("")), 
				(cachedClassO == null)?(cachedClassO = loadClass(unmask(toChars("")))):
						cachedClassO, argumentTypes);

		registerConstructor(unmask(toChars("")), 
				(cachedClassP == null)?(cachedClassP = loadClass(unmask(toChars("")))):
						cachedClassP, argumentTypes);

		registerConstructor(unmask(toChars("")), 
				(cachedClassQ == null)?(cachedClassQ = loadClass(unmask(toChars("")))):
						cachedClassQ,argumentTypes);

		registerConstructor(unmask(toChars("")), 
				(cachedClassR == null)?(cachedClassR = loadClass(unmask(toChars("")))):
						cachedClassR, argumentTypes);

		registerConstructor(unmask(toChars("")), 
				(cachedClassS == null)?(cachedClassS = loadClass(unmask(toChars("")))):
						cachedClassS, argumentTypes);	

		registerConstructor(unmask(toChars("")), 
				(cachedClassT == null)?(cachedClassT = loadClass(unmask(toChars("")))):
						cachedClassT, argumentTypes);	

		registerConstructor(unmask(toChars("")), 
				(cachedClassU == null)?(cachedClassU = loadClass(unmask(toChars("")))):
						cachedClassU, argumentTypes);	

		registerConstructor(unmask(toChars("")), 
				(cachedClassV == null)?(cachedClassV = loadClass(unmask(toChars("")))):
						cachedClassV, argumentTypes);

		registerConstructor(unmask(toChars("")), 
				(cachedClassW == null)?(cachedClassW = loadClass(unmask(toChars("")))):
						cachedClassW, argumentTypes);	

		registerConstructor(unmask(toChars("")), 
				(cachedClassX == null)?(cachedClassX = loadClass(unmask(toChars("")))):
						cachedClassX, argumentTypes);	

	}

	/**
	 * Class.forName also initializes the loaded class. Because this runs from the static
	 * initializer, an error thrown here surfaces as ExceptionInInitializerError and
	 * X509ExtensionBuilder cannot be used.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException x) {
			if (className.length() == 0) return null; // a blank class name registers nothing
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(x);
		}
	}

	private static void registerConstructor(String extensionID, Class className, Class[] argumentTypes) {
		try {
			// getConstructor considers only public constructors whose parameter types match
			// argumentTypes exactly.
			Constructor cons = className.getConstructor(argumentTypes);
			if(cons != null) constructorCache.put(extensionID, cons);
		} catch (Exception e) {
			// classes without a matching constructor are left unregistered
		}
	}

	// XORs each character with a repeating five-value key
	private static String unmask(char[] chars) {
		for (int index = 0; index < chars.length; index++) {
			int key;
			// The key is chosen by position modulo 5: for index 7, 7 % 5 = 2 selects 104, and that
			// character is XORed with it.
			switch (index % 5) {
				case 0:
					key = 8;
					break;
				case 1:
					key = 26;
					break;
				case 2:
					key = 104;
					break;
				case 3:
					key = 43;
					break;
				default:
					key = 63;
					break;
			}
			// The array is changed in place, so the caller's array no longer holds its input.
			chars[index] = (char) (chars[index] ^ key);
		}
		// Interning makes equal results share one String instance.
		return new String(chars).intern();
	}

	// a single-character string gets an extra XOR on its only character; a blank one comes back as it is
	private static char[] toChars(String text) {
		char[] chars = text.toCharArray();
		int length;
		do {
			length = chars.length;
			if (length >= 2 || length == 0) {
				return chars;
			}
		} while (length == 0);
		chars[0] ^= 0x3f;
		return chars;
	}

	public X509ExtensionBuilder() {
		super();
	}

	@Override
	public Extension build(ASN1OID extensionID, boolean isCritical, byte[] extension) {
		// Delegates to the string overload using the identifier's string form from get().
		return build(extensionID.get(), isCritical, extension);
	}

	@Override
	public Extension build(ASN1OID extensionID, byte[] extension) {
		// Criticality defaults to false when it is not given.
		return build(extensionID.get(), false, extension);
	}

	@Override
	public Extension build(Extension extToBeBuilt) {
		Extension built;
		try {
			// The lookup uses the existing extension's OID string; with no registered constructor
			// the same object is returned, not a copy.
			Constructor cons = (Constructor) constructorCache.get(extToBeBuilt.getExtOID());
			if(cons == null){
				built = extToBeBuilt;
			}else {
				// The subclass is built from the encoded value alone, so criticality has to be
				// copied separately afterwards.
				built = (Extension) cons.newInstance(new Object[]{extToBeBuilt.getExtValue()});
				built.setCritical(extToBeBuilt.isCritical());
			}
		} catch (Exception e) {
			// Any failure, including a constructor that throws, is printed and the input object is
			// returned as it was.
			e.printStackTrace();
			built = extToBeBuilt;
		}
		return built;
	}

	@Override
	public Extension build(String extensionID, boolean isCritical, byte[] extension) {
		Extension ext = null;
		try {
			// An unregistered identifier gives null here, which selects the generic path below.
			Constructor cons = constructorCache.get(extensionID) == null? null: (Constructor)constructorCache.get(extensionID);
			if(cons == null){
				// The generic Extension records identifier, criticality and bytes directly,
				// without decoding them.
				ext = new Extension();
				ext.setExtensionID(extensionID);
				ext.setCritical(isCritical);
				ext.setExtension(extension);
			} else {
				ext = (Extension) cons.newInstance(new Object[]{extension});
				ext.setCritical(isCritical);
			}
		} catch (Exception e) {
			// A failed reflective build falls back to the same generic Extension as an
			// unregistered identifier, so the caller still receives the given values.
			e.printStackTrace();
			ext = new Extension();
			ext.setExtensionID(extensionID);
			ext.setCritical(isCritical);
			ext.setExtension(extension);
		}
		return ext;
	}

	@Override
	public Extension build(String extensionID, byte[] extension) {
		// Non-critical by default, matching the two-argument ASN1OID overload.
		return build(extensionID, false, extension);
	}
	
}
