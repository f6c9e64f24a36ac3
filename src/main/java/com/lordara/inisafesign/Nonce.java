/*
 * Serializable holder of one string value plus a public locked flag; only setValue is
 * synchronized.
 */
package com.lordara.inisafesign;

import java.io.Serializable;

public class Nonce implements Serializable {

	private String value = null; 

	public boolean locked =  false;
	
	public Nonce(){
	}
	
	public String getValue() {
		return value;
	}

	public synchronized void setValue(String value) {
		this.value = value;
	}
}
