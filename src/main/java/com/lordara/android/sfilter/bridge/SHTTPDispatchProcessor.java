/*
 * Runs one SHTTP request on its own thread and reports the outcome to a Handler as a pair of
 * messages: first what=0 carrying the caller activity, then either what=1 with the response or
 * what=-1 with an error. Before posting, it clears the dispatcher's SINGLE_HANDLING_FLAG so that
 * SHTTPRequestDispatcher.execute will accept the next request. A plugin-set SHTTPLocalEvent header
 * of Abort or Exceed is turned into a CertificateHandleException, which
 * SHTTPResponseHandler.handleError does not display.
 */
package com.lordara.android.sfilter.bridge;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.lordara.android.sfilter.client.CertificateHandleException;
import com.lordara.android.sfilter.core.SHTTPClient;

import org.apache.http.Header;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.protocol.HttpContext;

class SHTTPDispatchProcessor extends Thread
{
  private SHTTPClient client;
  private SHTTPRequestDispatcher dispatcher = null;
  private Activity caller = null;
  private Handler handler = null;
  private HttpRequest request = null;
  private HttpContext context = null;

  private long creationTime = -1;

  public SHTTPDispatchProcessor(SHTTPRequestDispatcher dispatcher, 
                                Activity caller, 
                                SHTTPClient client,
                                Handler handler,
                                HttpRequest request, 
                                HttpContext context)
  {
    this.dispatcher = dispatcher;
    this.caller = caller;
    this.client = client;
    this.handler = handler;
    this.request = request;
    this.context = context;
    this.creationTime = System.currentTimeMillis();

    setName("SHTTPDispatcher");
  }

  public void run()
  {
    // pass the context information
    Message msgBegin = new Message();
    msgBegin.what = 0;
    msgBegin.obj = caller;

    try 
    {
      // The caller is handed to the plugin manager before execution so that plugins running inside
      // executeSHTTP can reach the activity.
      client.getPluginManager().setParam("Activity", caller);
      // execute the request
      HttpResponse response = client.executeSHTTP(request, context);

      // if an exception is returned by plugins
      Header shttpExceptionHeader = response.getFirstHeader("SHTTPLocalEvent");
      if (shttpExceptionHeader != null) 
      {
        if ("Abort".equals(shttpExceptionHeader.getValue())) 
        {
          // pass the error message
          dispatcher.SINGLE_HANDLING_FLAG = false;
          Message msgError = new Message();
          msgError.what = -1;
          msgError.obj = new CertificateHandleException("Abort");
          // The begin message goes first so the handler stores the caller before it needs it to
          // show an error.
          handler.sendMessage(msgBegin);
          handler.sendMessage(msgError);
          return;	
        } 
        else if ("Exceed".equals(shttpExceptionHeader.getValue())) 
        {
          // pass the error message
          dispatcher.SINGLE_HANDLING_FLAG = false;
          Message msgError = new Message();
          msgError.what = -1;
          msgError.obj = new CertificateHandleException("Exceed");
          handler.sendMessage(msgBegin);
          handler.sendMessage(msgError);
          return;	
        }
      }
          
      // pass the response
      dispatcher.SINGLE_HANDLING_FLAG = false;
      Message msgReceived = new Message();
      msgReceived.what = 1;
      msgReceived.obj = response;
      handler.sendMessage(msgBegin);
      handler.sendMessage(msgReceived);
    } 
    catch (Throwable t) 
    {
      // pass the error message
      dispatcher.SINGLE_HANDLING_FLAG = false;
      // Any Throwable from setParam, executeSHTTP or the header lookup lands here, including a
      // null response failing at getFirstHeader. It is sent whole as the error object.
      Message msgError = new Message();
      msgError.what = -1;
      msgError.obj = t;
      handler.sendMessage(msgBegin);
      handler.sendMessage(msgError);
    }
  }
}
