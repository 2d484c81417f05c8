/*
 * Assigns AddAppActivity's five view fields from the views with matching ids and clears them on
 * unbind. The one-argument constructor searches the window's decor view. Each lookup throws if its
 * id is missing or the view is not of the expected type, so the layout must keep these ids and
 * view classes.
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

public class AddAppActivity_ViewBinding implements Unbinder {
  private AddAppActivity target;

  @UiThread
  public AddAppActivity_ViewBinding(AddAppActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAppActivity_ViewBinding(AddAppActivity target, View source) {
    this.target = target;

    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", LinearLayout.class);
    target.ll_view = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'll_view'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.list_item = Utils.findRequiredViewAsType(source, R.id.list_item, "field 'list_item'", ListView.class);
    target.btn_add = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btn_add'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAppActivity target = this.target;
    // The target reference doubles as the bound flag, so unbind works only once and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancel = null;
    target.ll_view = null;
    target.title = null;
    target.list_item = null;
    target.btn_add = null;
  }
}
