/*
 * Shows a confirmation screen after feedback is submitted; onCreate binds the views, sets the
 * title and wires both the back button and the cancel area to close it.
 */
package com.lordemex.msgremind.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordemex.msgremind.R;

/**
 * @function: 信息保存成功界面
 */
public class SavaRecordActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.cancel) LinearLayout cancel;
    @BindView(R.id.tv_title) TextView title;
    @BindView(R.id.btn_back) TextView btn_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_record);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    public void initData() {}

    @Override
    public void initView() {
        title.setText("提交成功");
        cancel.setOnClickListener(this);
        btn_back.setOnClickListener(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Both ids share one case, so either one simply finishes the screen.
            case R.id.btn_back:
            case R.id.cancel:
                finish();
                break;
        }
    }
}
