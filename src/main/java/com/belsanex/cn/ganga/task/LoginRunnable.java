/*
 * Task that starts a login on the user stub for an activity and routes callbacks to the core.
 */
package com.belsanex.cn.ganga.task;

import android.app.Activity;
import android.util.Log;

import com.belsanex.ganga.base.IUtils;
import com.belsanex.cn.ganga.utils.StringTable;

final class LoginRunnable
  implements Runnable
{
  /**
   * Reaches the core through the handler's core field, for both the log tag and the stub lookup.
   */
  private GangaHandler handler;
  
  private final Activity activity;
  
  private final Object userData;
  
  LoginRunnable(GangaHandler handler, Activity activity, Object userData)
  {
    this.handler = handler;
    this.activity = activity;
    this.userData = userData;
  }
  
  @Override
  public final void run()
  {
    Log.w(this.handler.core.TAG, IUtils.bytesToString(StringTable.LOGIN));
    // The core is registered as the listener before login is called, so callbacks from login reach
    // the core. The stub is looked up again for each call.
    GangaCore.getUserStub(this.handler.core, this.activity).setUserListener(this.activity, this.handler.core);
    GangaCore.getUserStub(this.handler.core, this.activity).login(this.activity, this.userData);
  }
}
