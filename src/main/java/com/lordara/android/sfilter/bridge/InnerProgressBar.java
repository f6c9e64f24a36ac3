/*
 * Shows and updates a spinner ProgressDialog over the owner activity and closes it by posting a
 * Runnable to that activity's UI thread. setProgress creates the dialog on the first call, or
 * after the dialog has stopped showing, and otherwise rewrites its message. closeProgressDialog,
 * and in mode 1 a progress of 100 or more, tear the dialog down through closeDlg. closeDlg also
 * clears dlgProgress, so the next setProgress builds a fresh dialog.
 */
package com.lordara.android.sfilter.bridge;

import android.app.Activity;
import android.app.ProgressDialog;

class InnerProgressBar 
{
  private Activity ownerActivity = null;
  private ProgressDialog dlgProgress = null;

  // 0: invisible, 1: hide after load, 2: loop
  int progressMode = 1;
  
  public InnerProgressBar(Activity activity)
  {
    this.ownerActivity = activity;
  }

  public synchronized void closeProgressDialog() 
  {
    if (progressMode == 0)
      return;
    
    ownerActivity.runOnUiThread(closeDlg);
  }
  
  public int getProgressMode() 
  {
    return progressMode;
  }

  public synchronized void setProgress(int progress) 
  {
    // if invisible mode, return
    if (progressMode == 0)
      return;

    String strProgress = "Loading..";
    // A value of -1 keeps the bare text, while 40 gives "Loading.. 40%".
    if (progress != -1) strProgress += " " + progress + "%";
    if (progressMode == 2) { /* DO NOTHING */ }
    else if (progressMode == 1) 
    {
      if (progress >= 100) 
      {
        closeProgressDialog();
        return;
      }
    }

    if (dlgProgress == null || !dlgProgress.isShowing()) 
    {
      dlgProgress = new ProgressDialog(ownerActivity);

      dlgProgress.setMessage(strProgress);

      dlgProgress.setIndeterminate(true);
      dlgProgress.setCancelable(true);
      dlgProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
      dlgProgress.show();
    }
    else 
    {
      dlgProgress.setMessage(strProgress);
    }
  }

  public void setProgressMode(int progressMode) 
  {
    this.progressMode = progressMode;
  }

  Runnable closeDlg = new Runnable() 
  {
    public void run() 
    {
      try {
        dlgProgress.dismiss();
        dlgProgress = null;
      } catch (Exception e) { e.printStackTrace(); }
    }
  };
}
