/*
 * Binds the ring picker's four fields, including the list view, to their views, and unbind clears
 * them and the target so later access sees null. The decor view is searched unless another root
 * view is supplied.
 */
package com.lordemex.msgremind.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.msgremind.R;

public class SelectRingActivity_ViewBinding implements Unbinder {
  private SelectRingActivity target;

  @UiThread
  public SelectRingActivity_ViewBinding(SelectRingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectRingActivity_ViewBinding(SelectRingActivity target, View source) {
    this.target = target;

    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", LinearLayout.class);
    target.btn_right = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btn_right'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    // The layout must contain this id as a ListView; a missing id or another type makes binding
    // fail.
    target.list_item = Utils.findRequiredViewAsType(source, R.id.list_item, "field 'list_item'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectRingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind throw instead of repeating.
    this.target = null;

    target.cancel = null;
    target.btn_right = null;
    target.title = null;
    target.list_item = null;
  }
}
