/*
 * Task that forwards an activity result to the activity stub that GangaCore returns for the
 * activity. Exceptions from the lookup or the forwarded call are logged under core.TAG instead of
 * propagating.
 */
package com.belsanex.cn.ganga.task;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.belsanex.ganga.base.IUtils;
import com.belsanex.cn.ganga.utils.StringTable;

final class ActivityResultRunnable
  implements Runnable
{
  /**
   * Only its TAG and the getActivityStub lookup are used.
   */
  private GangaCore core;
  
  private final Activity activity;
  
  private final Intent data;
  
  private final int requestCode;
  
  private final int resultCode;
  
  ActivityResultRunnable(GangaCore core, Activity activity, int requestCode, int resultCode, Intent data)
  {
    this.core = core;
    this.activity = activity;
    this.requestCode = requestCode;
    this.resultCode = resultCode;
    this.data = data;
  }
  
  @Override
  public final void run()
  {
    try
    {
      Log.w(this.core.TAG, IUtils.bytesToString(StringTable.ACTIVITY_RESULT));
      // The stub is looked up fresh on each run rather than cached in this task.
      GangaCore.getActivityStub(this.core, this.activity).onActivityResult(this.activity, this.requestCode, this.resultCode, this.data);
    }
    catch (Exception e)
    {
      // The same StringTable entry as the first log line, followed by the exception text.
      Log.w(this.core.TAG, IUtils.bytesToString(StringTable.ACTIVITY_RESULT) + " e = " + e.toString());
    }
  }
}
