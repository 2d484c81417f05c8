/*
 * Attaches AlreadyAddActivity's four view fields to the views with matching ids in a source view,
 * and clears them again on unbind. The one-argument constructor uses the activity window's decor
 * view as the source. Each lookup throws an exception naming the field when its id is missing or
 * the view has another type.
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

public class AlreadyAddActivity_ViewBinding implements Unbinder {
  private AlreadyAddActivity target;

  @UiThread
  public AlreadyAddActivity_ViewBinding(AlreadyAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlreadyAddActivity_ViewBinding(AlreadyAddActivity target, View source) {
    this.target = target;

    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", LinearLayout.class);
    target.ll_view = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'll_view'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.list_item = Utils.findRequiredViewAsType(source, R.id.list_item, "field 'list_item'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target before the fields makes a second unbind throw, instead of running twice.
    AlreadyAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancel = null;
    target.ll_view = null;
    target.title = null;
    target.list_item = null;
  }
}
