package com.lordara.android.skey.shttp;

import android.widget.EditText;

/**
 * Pairs a password input view with the name of the request parameter that carries its value.
 */
public class PasswordFieldInfo {
	private EditText passwordField;
	private String paramName;
	private String title;
	/**
	 * Stays 0, and title stays null, when the two-argument constructor is used.
	 */
	private int maxLength;
	
	/**
	 * Constructor for PasswordFieldInfo object. 
	 * @param passwordField EditText object using to contain userPasswd.
	 * @param paramName Name of parameter of request which will contain the value (UserPasswd).
	 */
	public PasswordFieldInfo(EditText passwordField, String paramName) {
		this.passwordField = passwordField;
		this.paramName = paramName;
	}
	
	/**
	 * Constructor for PasswordFieldInfo object. 
	 * @param passwordField EditText object using to contain userPasswd.
	 * @param paramName Name of parameter of request which will contain the value (UserPasswd).
	 * @param title Title of field which will contain the password input view.
	 * @param maxLength Maximum number of characters of password.
	 */
	public PasswordFieldInfo(EditText passwordField, String paramName, String title, int maxLength) {
		this.passwordField = passwordField;
		this.paramName = paramName;
		this.title = title;
		this.maxLength = maxLength;
	}
	
	/**
	 * Get the maximum number of characters of password of this object. 
	 * @return Maximum number of characters of password.
	 */
	public int getMaxLength() {
		// Returns 0 if the object was built with the two-argument constructor.
		return this.maxLength;
	}
	
	/**
	 * Get the name of parameter which will contain encrypted password. 
	 * @return Name of parameter which will contain encrypted password.
	 */
	public String getParamName(){
		return paramName;
	}
	
	/**
	 * Get the password EditText field of this object. 
	 * @return EditText field.
	 */
	public EditText getPasswordField() {
		return passwordField;
	}
	
	/**
	 * Get the Title of password EditText field of this object. 
	 * @return Title of EditText field.
	 */
	public String getTitle() {
		return this.title;
	}
	
	/**
	 * Set the Title of password EditText field of this object. 
	 */
	public void setTitle(String title) {
		this.title = title;
	}
}
