/*
 * Collects a feedback message and a contact detail and sends them to the server. onCreate binds
 * the views, initView sets the title and the two click targets, and initData stores the context
 * and keeps a character counter in step with the content box. On submit, onClick first requires a
 * stored user id, then non-empty content and contact, and only then calls proposal, whose
 * callbacks switch to the UI thread to report the outcome.
 */
package com.lordemex.msgremind.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordemex.msgremind.R;
import com.lordemex.msgremind.constant.Config;
import com.lordemex.msgremind.listener.ResultListener;
import com.lordemex.msgremind.network.HttpManager;
import com.lordemex.msgremind.network.listener.HttpListener;
import com.lordemex.msgremind.network.parser.ResultData;
import com.lordemex.msgremind.utils.CheckVipUtil;
import com.lordemex.msgremind.utils.DialogUtil;
import com.lordemex.msgremind.utils.IntentUtils;
import com.lordemex.msgremind.utils.PrefManager;
import com.lordemex.msgremind.utils.StringUtils;
import com.lordemex.msgremind.utils.ToastUtil;

import okhttp3.Request;

/**
 * @function: 意见反馈
 */
public class ProposalActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.cancel) LinearLayout cancel;
    @BindView(R.id.tv_title) TextView title;
    @BindView(R.id.btn_realse) LinearLayout btn_realse;
    @BindView(R.id.tv_num) TextView tv_num;
    @BindView(R.id.ed_contact) EditText ed_contact;
    @BindView(R.id.ed_content) EditText ed_content;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proposal);
        // ButterKnife.bind must run before initView and initData, because both use the bound
        // fields, which stay null until it runs.
        ButterKnife.bind(this);
        initView();
        initData();
    }
    @Override
    public void initData() {
        // onClick passes this context to the login dialog; it is set here during onCreate, so it
        // is in place before any click can arrive.
        context = this;
        ed_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length over a fixed 100, e.g. twelve characters
                // read "12/100"; nothing here stops typing past 100.
                tv_num.setText(s.length()+"/100");
            }
        });
    }

    @Override
    public void initView() {
        title.setText("反馈");
        cancel.setOnClickListener(this);
        btn_realse.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_realse:
                // An empty stored user id counts as not logged in, so the login dialog is shown
                // instead of sending, and the typed text stays in the form.
                if (StringUtils.isEmpty(PrefManager.getPrefString(Config.USER_ID,""))){
                    DialogUtil.showLogin(context, new ResultListener() {
                        @Override
                        public void onResultLisener(Object obj) {
                            // The dialog's result object is passed unchanged to the login helper
                            // together with this activity.
                            CheckVipUtil.wxLogin(ProposalActivity.this,obj);
                        }
                    });
                    return;
                }
                final String content = ed_content.getText().toString();
                final String contact = ed_contact.getText().toString();
                if (StringUtils.isEmpty(content)) {
                    ToastUtil.showLong("反馈内容不能为空");
                    return;
                }
                if (StringUtils.isEmpty(contact)) {
                    ToastUtil.showLong("联系方式不能为空");
                    return;
                }
                // The contact text goes in as the first argument, named phone, and the user name
                // defaults to an empty string when none is stored.
                proposal(contact,content, PrefManager.getPrefString(Config.USER_NAME, ""));
                break;
            case R.id.cancel:
                finish();
                break;
        }
    }

    private void proposal(String phone, String content,String userName){
        HttpManager.getInstance().proposal(new HttpListener() {
            @Override
            public void onSuccess(ResultData resultData, int whatCode) {
                // The toast, finish and navigation are posted to the UI thread because the
                // callback is not assumed to arrive on it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ToastUtil.showLong("反馈信息已提交成功");
                            // finish is called before the success screen starts, so Back from that
                            // screen does not return to this form.
                            finish();
                            IntentUtils.startActivity(ProposalActivity.this, SavaRecordActivity.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            @Override
            public void onFailure(int whatCode, Request request, int errorCode) {
                // The form stays open with its text, so the user can send it again.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showLong("网络连接失败，请稍后重试");
                    }
                });
            }
        },phone, content,userName);
    }
}
