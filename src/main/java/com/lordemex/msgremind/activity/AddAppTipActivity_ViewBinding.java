/*
 * Assigns AddAppTipActivity's nine view fields from the views with matching ids and sets them back
 * to null on unbind. The one-argument constructor searches the whole window through its decor
 * view, while the two-argument form takes any root view holding these ids. Each lookup throws if
 * an id is missing or its view is not the expected class, for example if btn_select_ring stops
 * being a RelativeLayout. After unbind, any code that still touches these fields gets null.
 */
package com.lordemex.msgremind.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.msgremind.R;

public class AddAppTipActivity_ViewBinding implements Unbinder {
  private AddAppTipActivity target;

  @UiThread
  public AddAppTipActivity_ViewBinding(AddAppTipActivity target) {
    // The decor view is the top of the window, so any view set by setContentView can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAppTipActivity_ViewBinding(AddAppTipActivity target, View source) {
    this.target = target;

    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", LinearLayout.class);
    target.btn_select_ring = Utils.findRequiredViewAsType(source, R.id.btn_select_ring, "field 'btn_select_ring'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.tv_ring_name = Utils.findRequiredViewAsType(source, R.id.tv_ring_name, "field 'tv_ring_name'", TextView.class);
    target.ed_text = Utils.findRequiredViewAsType(source, R.id.ed_text, "field 'ed_text'", EditText.class);
    target.ed_gjz = Utils.findRequiredViewAsType(source, R.id.ed_gjz, "field 'ed_gjz'", EditText.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.btn_add = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btn_add'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAppTipActivity target = this.target;
    // The target reference doubles as the bound flag, so unbind can run only once and a second
    // call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancel = null;
    target.btn_select_ring = null;
    target.title = null;
    target.tv_ring_name = null;
    target.ed_text = null;
    target.ed_gjz = null;
    target.tv_name = null;
    target.iv_icon = null;
    target.btn_add = null;
  }
}
