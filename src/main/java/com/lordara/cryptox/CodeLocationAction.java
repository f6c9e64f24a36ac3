package com.lordara.cryptox;

import java.security.PrivilegedAction;

/**
 * Obtains the code source location of a particular class.
 */
class CodeLocationAction implements PrivilegedAction {
 
	private final Class clazz;
 
	CodeLocationAction(Class clazz) {
		this.clazz = clazz;
	}

	@Override
	public Object run() { 
		return clazz.getProtectionDomain().getCodeSource().getLocation();
	}
 
}
