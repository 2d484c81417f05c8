/*
 * Attaches AppActivity's four view fields to the views with matching ids in a source view, and
 * clears them again on unbind. The one-argument constructor uses the activity window's decor view
 * as the source. A missing id or a view of the wrong type makes the lookup throw an exception that
 * names the field.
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

public class AppActivity_ViewBinding implements Unbinder {
  private AppActivity target;

  @UiThread
  public AppActivity_ViewBinding(AppActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppActivity_ViewBinding(AppActivity target, View source) {
    this.target = target;

    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    target.list_item = Utils.findRequiredViewAsType(source, R.id.list_item, "field 'list_item'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw "Bindings already cleared."
    // rather than repeat the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancel = null;
    target.title = null;
    target.tv_right = null;
    target.list_item = null;
  }
}
