/*
 * Binds the confirmation screen's three fields to their views, searching the decor view unless
 * another root is given, and unbind clears them along with the target reference.
 */
package com.lordemex.msgremind.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.msgremind.R;

public class SavaRecordActivity_ViewBinding implements Unbinder {
  private SavaRecordActivity target;

  @UiThread
  public SavaRecordActivity_ViewBinding(SavaRecordActivity target) {
    // Delegates with the window's decor view, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SavaRecordActivity_ViewBinding(SavaRecordActivity target, View source) {
    this.target = target;

    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", LinearLayout.class);
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SavaRecordActivity target = this.target;
    // A null target means unbind already ran, so a repeated call fails instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancel = null;
    target.btn_back = null;
    target.title = null;
  }
}
