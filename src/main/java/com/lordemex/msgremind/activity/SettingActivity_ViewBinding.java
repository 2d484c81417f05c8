/*
 * Butter Knife view binding for the settings screen. The constructor looks up each view under the
 * source view and stores it in a package-visible field of the activity, and unbind later sets
 * those same fields back to null. The binding must be created after the layout is set, and it must
 * be unbound exactly once.
 */
package com.lordemex.msgremind.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.msgremind.R;

/**
 * Binds SettingActivity's ten views by id. SettingActivity sets its own click listeners, so no
 * click is bound here. unbind() clears the fields and drops the target.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // This form searches the activity's whole window, so the content view must already be set
    // before the binding is made.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    // Kept so unbind can reach the fields again; null marks a binding that has been released.
    this.target = target;

    // Throws if a view is missing or not of the given type, naming the field.
    target.btn_quit = Utils.findRequiredViewAsType(source, R.id.btn_quit, "field 'btn_quit'", TextView.class);
    target.btn_zx = Utils.findRequiredViewAsType(source, R.id.btn_zx, "field 'btn_zx'", TextView.class);
    target.btn_about = Utils.findRequiredViewAsType(source, R.id.btn_about, "field 'btn_about'", RelativeLayout.class);
    target.btn_privacy = Utils.findRequiredViewAsType(source, R.id.btn_privacy, "field 'btn_privacy'", RelativeLayout.class);
    target.btn_help = Utils.findRequiredViewAsType(source, R.id.btn_help, "field 'btn_help'", RelativeLayout.class);
    target.btn_agreement = Utils.findRequiredViewAsType(source, R.id.btn_agreement, "field 'btn_agreement'", RelativeLayout.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", LinearLayout.class);
    // Here the field name differs from the id: the field title is filled from R.id.tv_title, so
    // renaming either side means changing this line.
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.btn_update = Utils.findRequiredViewAsType(source, R.id.btn_update, "field 'btn_update'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws rather than doing nothing, so callers must call it only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference stops this binding from holding the activity after unbind.
    this.target = null;

    target.btn_quit = null;
    target.btn_zx = null;
    target.btn_about = null;
    target.btn_privacy = null;
    target.btn_help = null;
    target.btn_agreement = null;
    target.cancel = null;
    target.title = null;
    target.tv_tips = null;
    target.btn_update = null;
  }
}
