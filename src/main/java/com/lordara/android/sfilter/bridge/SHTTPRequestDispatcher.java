/*
 * Starts an SHTTPDispatchProcessor thread per request. Unless multi-threading is enabled, it uses
 * SINGLE_HANDLING_FLAG to refuse new requests while one is in flight. The processor clears the
 * flag when it posts its result, and execute is synchronized so that two callers of execute cannot
 * both claim the flag.
 */
package com.lordara.android.sfilter.bridge;

import android.app.Activity;
import android.os.Handler;

import com.lordara.android.sfilter.core.SHTTPClient;

import org.apache.http.HttpRequest;
import org.apache.http.protocol.HttpContext;

public class SHTTPRequestDispatcher 
{
  private SHTTPClient client;
  boolean multiThreadEnabled = false; 
  boolean SINGLE_HANDLING_FLAG = false;
  SHTTPDispatchProcessor dispatchProcessor = null;

  public SHTTPRequestDispatcher(SHTTPClient client) 
  {
    if (client == null) 
    {
      throw new NullPointerException();
    } 
    else 
    {
      this.client = client;
    }
  }

  /**
   * executes a request
   */
  public synchronized boolean execute(Activity caller,
                                      Handler handler,
                                      HttpRequest request,
                                      HttpContext context) 
  {
    if (multiThreadEnabled == false) 
    {
      // The dispatcher counts as idle when no processor was ever made or the last one's thread has
      // ended.
      boolean idle = (dispatchProcessor == null) || (dispatchProcessor.isAlive() == false);
      if (idle) 
      {
        // start the thread if no processor is running
        SINGLE_HANDLING_FLAG = true;
      }
      // When the dispatcher is busy, or whenever stateFlag is set, the flag decides: a set flag
      // refuses the call, and otherwise the flag is claimed and a new thread starts.
      if (!idle || SHTTPWebView.stateFlag) 
      {
        // forget it if a request is already being handled
        if (SINGLE_HANDLING_FLAG) return false;
        SINGLE_HANDLING_FLAG = true;
      }
    }

    // create and execute a processor thread
    try 
    {
      dispatchProcessor = 
        new SHTTPDispatchProcessor(this, caller, client, handler, request, context);
      dispatchProcessor.start(); // doesn't block
    } 
    catch (Exception e)
    {
      e.printStackTrace();

      SINGLE_HANDLING_FLAG = false;
      return false;
    }
    return true;
  }

  public boolean isSingleHandling()
  {
    return SINGLE_HANDLING_FLAG;
  }

  public void setMultiThreadEnabled(boolean flag)
  {
    this.multiThreadEnabled = flag;
  }
}
