/*
 * Checked exception whose three constructors pass a message, a cause, or both straight to
 * Exception.
 */
package com.lordara.android.skey;

public class InvalidSKeySeedResponseException
  extends Exception
{
  public InvalidSKeySeedResponseException(String message)
  {
    super(message);
  }
  
  public InvalidSKeySeedResponseException(String message, Throwable cause)
  {
    super(message, cause);
  }
  
  public InvalidSKeySeedResponseException(Throwable cause)
  {
    super(cause);
  }
}
