/*
 * Connects HomeFragment's banner and four RelativeLayout button fields to the views with matching
 * ids under a root view, such as the content view HomeFragment passes to ButterKnife.bind, and
 * clears them again on unbind.
 */
package com.lordemex.msgremind.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.msgremind.R;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Each lookup requires the id to exist with the stated type; the banner view must be a
    // com.youth.banner.Banner or binding fails.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.btn_wechat = Utils.findRequiredViewAsType(source, R.id.btn_wechat, "field 'btn_wechat'", RelativeLayout.class);
    target.btn_gjz = Utils.findRequiredViewAsType(source, R.id.btn_gjz, "field 'btn_gjz'", RelativeLayout.class);
    target.btn_app = Utils.findRequiredViewAsType(source, R.id.btn_app, "field 'btn_app'", RelativeLayout.class);
    target.btn_wechat_group = Utils.findRequiredViewAsType(source, R.id.btn_wechat_group, "field 'btn_wechat_group'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind finds the target already nulled and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.btn_wechat = null;
    target.btn_gjz = null;
    target.btn_app = null;
    target.btn_wechat_group = null;
  }
}
