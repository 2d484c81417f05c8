/*
 * Edits one reminder rule for a single app. A rule needs a keyword plus exactly one alert: either
 * a text in ed_text or a ring picked in SelectRingActivity. The screen opens for a new rule, given
 * the app's display name as "name", or for a stored record, given its id as "alreadyId", whose
 * fields then prefill the form. initData looks the app up by name among installed apps to get its
 * package, label and icon. Saving goes through CheckVipUtil.checkVip, and only its callback builds
 * or updates the record as type 4 and writes it with DBUtil.insertData.
 */
package com.lordemex.msgremind.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordemex.msgremind.R;
import com.lordemex.msgremind.greendao.DataModel;
import com.lordemex.msgremind.greendao.util.DBUtil;
import com.lordemex.msgremind.listener.ResultListener;
import com.lordemex.msgremind.response.AppSystemItem;
import com.lordemex.msgremind.utils.CheckVipUtil;
import com.lordemex.msgremind.utils.StringUtils;
import com.lordemex.msgremind.utils.ToastUtil;
import com.lordemex.msgremind.utils.Utils;

import java.util.List;

public class AddAppTipActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.cancel)
    LinearLayout cancel;
    @BindView(R.id.btn_select_ring)
    RelativeLayout btn_select_ring;

    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.tv_ring_name)
    TextView tv_ring_name;
    @BindView(R.id.ed_text)
    EditText ed_text;
    @BindView(R.id.ed_gjz)
    EditText ed_gjz;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.iv_icon)
    ImageView iv_icon;
    @BindView(R.id.btn_add)
    TextView btn_add;
    private Context context;
    private String name;
    private String ringData;
    private String ringName;
    private DataModel model;
    private String namePackage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_app_tips);
        ButterKnife.bind(this);
        initView();
        initData();
    }


    @Override
    protected void initView() {
        context = this;
        name = getIntent().getStringExtra("name");
        title.setText("添加APP提醒");
        cancel.setOnClickListener(this);
        btn_add.setOnClickListener(this);
        btn_select_ring.setOnClickListener(this);
        // 0 is the default when the extra is absent and marks a new rule. New records take the
        // current time in milliseconds as their id, which is never 0.
        long alreadyId = getIntent().getLongExtra("alreadyId", 0);
        if (alreadyId != 0) {
            List<DataModel> dataModels = DBUtil.queryIDData(alreadyId);
            if (!dataModels.isEmpty()) {
                model = dataModels.get(0);
                ed_text.setText(model.getTName());
                ed_gjz.setText(model.getGjzText());
                // The stored app name replaces the "name" extra, so initData matches the app
                // belonging to the record.
                name = model.getPName();
                ringData = model.getRingPath();
                ringName = model.getRingName();
                tv_ring_name.setText(ringName);
            }
        }
    }

    @Override
    protected void initData() {
        // name must be non-null here, or equals throws. If no installed app has this name,
        // namePackage stays null and the label and icon stay unset.
        for (AppSystemItem appSystemItem : Utils.getAllApps(this)) {
            if (name.equals(appSystemItem.getItemName())) {
                namePackage = appSystemItem.getPackName();
                tv_name.setText(name);
                iv_icon.setBackground(appSystemItem.getIcon());
                break;
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Both fields are read on every click and captured by the callback below, so the saved
        // values are the ones present at the tap.
        final String text = ed_text.getText().toString();
        final String gjz = ed_gjz.getText().toString();
        switch (v.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.btn_select_ring:
                startActivityForResult(new Intent(this, SelectRingActivity.class), 1000);
                break;
            case R.id.btn_add:
                if (StringUtils.isEmpty(gjz)) {
                    ToastUtil.showLong("关键字输入不能为空");
                    return;
                }
                // The ring choice is tested through ringName only. For example, text "hi" with no
                // ring passes both checks, while text "hi" with a ring chosen is rejected by the
                // next check.
                if (StringUtils.isEmpty(text) && StringUtils.isEmpty(ringName)) {
                    ToastUtil.showLong("提示方式必须任选一种");
                    return;
                }
                if (!StringUtils.isEmpty(text) && !StringUtils.isEmpty(ringName)) {
                    ToastUtil.showLong("提示方式只能任选一种");
                    return;
                }
                // Nothing is saved and the screen stays open unless checkVip calls this listener.
                CheckVipUtil.checkVip(new ResultListener() {
                    @Override
                    public void onResultLisener(Object bean) {
                        // A record loaded in initView is updated in place and keeps its id.
                        // Otherwise a new record takes the current time as its id.
                        if (model == null) {
                            model = new DataModel();
                            model.setId(System.currentTimeMillis());
                        }
                        model.setTitle(namePackage);
                        model.setType(4);
                        model.setTName(text);
                        // Both alert fields are written every time, so the unused one is stored
                        // empty or null, in line with the one-alert checks above.
                        model.setRingName(ringName);
                        model.setPName(name);
                        model.setRingPath(ringData);
                        model.setIsPrivateChat(false);
                        model.setGjzText(gjz);
                        DBUtil.insertData(model);
                        ToastUtil.showLong("设置成功");
                        finish();
                    }
                }, this);

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // SelectRingActivity has to answer with result code 1000 and the "name" and "data" extras.
        // Any other code, such as a cancel, keeps the earlier choice and leaves data untouched.
        if (requestCode == 1000 && resultCode == 1000) {
            ringName = data.getStringExtra("name");
            ringData = data.getStringExtra("data");
            tv_ring_name.setText(ringName);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
