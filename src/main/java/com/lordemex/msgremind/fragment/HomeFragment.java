/*
 * Home screen tab that, once its view is lazily created, binds four buttons and a banner and
 * starts the banner's auto-play. The banner shows the image data the hosting MainActivity
 * supplies, or a single local image when that data is null or empty. Each button opens a different
 * add activity, and auto-play is stopped when the view is destroyed.
 */
package com.lordemex.msgremind.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shizhefei.fragment.LazyFragment;
import com.lordemex.msgremind.R;
import com.lordemex.msgremind.activity.AddAppActivity;
import com.lordemex.msgremind.activity.AddFriendActivity;
import com.lordemex.msgremind.activity.AddGJZActivity;
import com.lordemex.msgremind.activity.AddGroupActivity;
import com.lordemex.msgremind.activity.MainActivity;
import com.lordemex.msgremind.adapter.GlideImageLoader;
import com.lordemex.msgremind.response.OpenDeviceInfo;
import com.lordemex.msgremind.utils.IntentUtils;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends LazyFragment implements View.OnClickListener {

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.btn_wechat)
    RelativeLayout btn_wechat;
    @BindView(R.id.btn_gjz)
    RelativeLayout btn_gjz;
    @BindView(R.id.btn_app)
    RelativeLayout btn_app;
    @BindView(R.id.btn_wechat_group)
    RelativeLayout btn_wechat_group;
    /**
     * Holds the activity's banner data; when it is non-empty the local banners list stays null.
     */
    private List<OpenDeviceInfo.BannerBean> bannerBeans;
    private List<Integer> banners;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // The layout must be set before binding, and binding must come before initView, because
        // the button fields are null until bound. initData must come before setBanner, which reads
        // the lists it fills.
        setContentView(R.layout.fragment_home);
        ButterKnife.bind(this, getContentView());
        initView();
        initData();
        setBanner();
    }

    private void initData() {
        // Requires the host to be a MainActivity; any other activity makes this cast throw
        // ClassCastException.
        bannerBeans = ((MainActivity) getActivity()).getInfo();
        if (bannerBeans == null || bannerBeans.isEmpty()) {
            banners = new ArrayList<Integer>();
            banners.add(R.mipmap.banner);
        }
    }

    private void initView() {
        btn_wechat.setOnClickListener(this);
        btn_gjz.setOnClickListener(this);
        btn_wechat_group.setOnClickListener(this);
        btn_app.setOnClickListener(this);
    }

    private void setBanner() {
        // 设置banner样式
        banner.setBannerStyle(1);
        // 设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        // 设置图片集合
        if (bannerBeans == null || bannerBeans.isEmpty()) {
            // Exactly one of the two lists is filled at this point; with no activity data this
            // shows the single local image.
            banner.setImages(banners);
        }else{
            banner.setImages(bannerBeans);
        }
        // 设置banner动画效果
        banner.setBannerAnimation(Transformer.ZoomOutSlide);
        // 设置自动轮播
        banner.isAutoPlay(true);
        // 设置轮播时间
        banner.setDelayTime(1500);
        // 设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        // banner设置方法全部调用完毕时最后调用
        banner.start();

    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // Stops the auto-play started in setBanner when the view is torn down.
        banner.stopAutoPlay();
    }

    @Override
    public void onClick(View v) {
        // A click from any view other than these four buttons falls through and does nothing.
        switch (v.getId()) {
            case R.id.btn_wechat:
                IntentUtils.startActivity(getActivity(), AddFriendActivity.class);
                break;
            case R.id.btn_gjz:
                IntentUtils.startActivity(getActivity(), AddGJZActivity.class);
                break;
            case R.id.btn_wechat_group:
                IntentUtils.startActivity(getActivity(), AddGroupActivity.class);
                break;
            case R.id.btn_app:
                IntentUtils.startActivity(getActivity(), AddAppActivity.class);
                break;
        }
    }

}
