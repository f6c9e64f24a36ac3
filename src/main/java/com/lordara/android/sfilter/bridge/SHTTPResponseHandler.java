/*
 * Base Handler that receives SHTTPDispatchProcessor messages on the thread of the looper it is
 * bound to. A what=0 message stores the caller activity, what=1 passes the response to the
 * subclass's handleResponse, and what=-1 goes to handleError. handleError skips
 * CertificateHandleException, which carries the plugins' Abort and Exceed outcomes, and shows
 * every other error in a non-cancelable dialog over the caller.
 */
package com.lordara.android.sfilter.bridge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.lordara.android.sfilter.client.CertificateHandleException;

import org.apache.http.HttpResponse;

public abstract class SHTTPResponseHandler extends Handler 
{
  Activity caller = null;
 
  private static final String strings;

  // decodes the message suffix
  static 
  {
    char chars[] = "".toCharArray();
    int i = 0;
    while (i < chars.length) 
    {
      chars[i] = (char)(i % 5 == 0 ? 99 ^ chars[i] :
                        i % 5 == 1 ? 19 ^ chars[i] :
                        i % 5 == 2 ? 15 ^ chars[i]  :
                        i % 5 == 3 ? 88 ^ chars[i] :
                        36 ^ chars[i]);
      ++i;
    }
    
    strings = new String(chars).intern();
  }

  public abstract void handleResponse(HttpResponse response);

  public Activity getCaller()
  {
    return caller;
  }

  public void handleError(Throwable t)
  {
    if (!(t instanceof CertificateHandleException)) {
      t.printStackTrace();
      // The message is the throwable's toString followed by the suffix built in the static
      // initializer.
      String messages = t.toString() + strings;
  
      // This relies on an earlier what=0 message having set caller, which the processor sends
      // before each result.
      AlertDialog.Builder builder = new AlertDialog.Builder(getCaller());
      builder.setTitle("");
      builder.setMessage(messages);
      builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
      {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
          // do nothing
        }
      
      });
      
      builder.setCancelable(false);
      builder.create();
      builder.show();
    }
  }

  @Override
  public void handleMessage(Message msg)
  {
    final boolean stateFlag = SHTTPWebView.stateFlag;
    // prepare
    if (msg.what == 0)
    {
      caller = (Activity)msg.obj;
      if (!stateFlag) return;
    }
    // response handler
    if (msg.what == 1) 
    {
      this.handleResponse((HttpResponse)msg.obj);
      if (!stateFlag) return;
    } 
    // error handler
    if (msg.what == -1)
    {
      this.handleError((Throwable)msg.obj);
    }
  }
}
