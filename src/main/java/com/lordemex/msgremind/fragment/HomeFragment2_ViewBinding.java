/*
 * Connects HomeFragment2's seven TextView fields to the views with matching ids inside a given
 * root view, and later clears them. unbind may run only once: it nulls the stored target first, so
 * a second call finds null and throws IllegalStateException.
 */
package com.lordemex.msgremind.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.msgremind.R;

public class HomeFragment2_ViewBinding implements Unbinder {
  private HomeFragment2 target;

  @UiThread
  public HomeFragment2_ViewBinding(HomeFragment2 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is absent or the view is not a
    // TextView, so the layout must contain all seven ids.
    target.btn_select = Utils.findRequiredViewAsType(source, R.id.btn_select, "field 'btn_select'", TextView.class);
    target.btn_xfc = Utils.findRequiredViewAsType(source, R.id.btn_xfc, "field 'btn_xfc'", TextView.class);
    target.btn_yysc = Utils.findRequiredViewAsType(source, R.id.btn_yysc, "field 'btn_yysc'", TextView.class);
    target.btn_notify = Utils.findRequiredViewAsType(source, R.id.btn_notify, "field 'btn_notify'", TextView.class);
    target.btn_phone = Utils.findRequiredViewAsType(source, R.id.btn_phone, "field 'btn_phone'", TextView.class);
    target.btn_zqd = Utils.findRequiredViewAsType(source, R.id.btn_zqd, "field 'btn_zqd'", TextView.class);
    target.btn_call = Utils.findRequiredViewAsType(source, R.id.btn_call, "field 'btn_call'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the old view hierarchy.
    target.btn_select = null;
    target.btn_xfc = null;
    target.btn_yysc = null;
    target.btn_notify = null;
    target.btn_phone = null;
    target.btn_zqd = null;
    target.btn_call = null;
  }
}
