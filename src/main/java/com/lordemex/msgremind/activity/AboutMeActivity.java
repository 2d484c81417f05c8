/*
 * Shows a fixed about screen. After the views are bound, initView sets the title and fills the
 * version label from Utils.getBaseAppVersionName, and tapping the cancel bar closes the screen.
 * initData does nothing here.
 */
package com.lordemex.msgremind.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordemex.msgremind.R;
import com.lordemex.msgremind.constant.GApp;
import com.lordemex.msgremind.utils.Utils;

public class AboutMeActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.cancel)
    LinearLayout cancel;
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.tv_version)
    TextView tv_version;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_me);
        // Binding has to follow setContentView, because it looks the views up in the inflated
        // layout, and precede initView, which uses the bound fields at once.
        ButterKnife.bind(this);
        initView();
        initData();
    }


    @Override
    protected void initView() {
        title.setText("关于我们");
        cancel.setOnClickListener(this);
        tv_version.setText(Utils.getBaseAppVersionName(GApp.instance()));
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancel:
                finish();
                break;
        }
    }
}
