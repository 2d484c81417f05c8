/*
 * Screen for creating or editing a friend reminder, stored as a DataModel record. onCreate binds
 * the views, wires the click handlers, and loads an existing record when the intent carries a
 * non-zero alreadyId; loading fills the fields and the private-chat toggle. The chosen ring comes
 * back from SelectRingActivity, with request and result code 1000, into ringName and ringData. The
 * add button checks the inputs, then passes CheckVipUtil.checkVip a listener. That listener writes
 * the record with type 1 through DBUtil.insertData and closes the screen.
 */
package com.lordemex.msgremind.activity;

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
import com.lordemex.msgremind.utils.CheckVipUtil;
import com.lordemex.msgremind.utils.StringUtils;
import com.lordemex.msgremind.utils.ToastUtil;

import java.util.List;

public class AddFriendActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.btn_select_ring)
    RelativeLayout btn_select_ring;
    @BindView(R.id.cancel)
    LinearLayout cancel;
    @BindView(R.id.tv_ring_name)
    TextView tv_ring_name;
    @BindView(R.id.btn_add)
    TextView btn_add;
    @BindView(R.id.ed_text)
    EditText ed_text;
    @BindView(R.id.ed_text2)
    EditText ed_text2;
    @BindView(R.id.btn_select)
    RelativeLayout btn_select;
    @BindView(R.id.iv_chat)
    ImageView iv_chat;
    /**
     * Display name and path of the chosen ring. Both are set from the loaded record or from the
     * SelectRingActivity result, and stay null until one of these happens.
     */
    private String ringName;
    private String ringData;
    /**
     * Private-chat flag. It is true for a new entry, is toggled by btn_select, and is saved with
     * the record.
     */
    private boolean isPriviteChat;
    /**
     * Record being edited. It is null for a new reminder, in which case the save callback creates
     * one.
     */
    private DataModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend);
        // Binding must happen before initView and initData, because both use the bound views.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        title.setText("添加好友提醒");
        btn_select_ring.setOnClickListener(this);
        cancel.setOnClickListener(this);
        btn_add.setOnClickListener(this);
        btn_select.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        isPriviteChat = true;
        // Zero, the default when the extra is absent, means a new reminder. Any other value is
        // looked up, and an empty query result also leaves the screen blank.
        long id = getIntent().getLongExtra("alreadyId", 0);
        if (id != 0) {
            List<DataModel> data = DBUtil.queryIDData(id);
            if (!data.isEmpty()) {
                model = data.get(0);
                isPriviteChat = model.getIsPrivateChat();
                ed_text.setText(model.getTitle());
                ed_text2.setText(model.getTName());
                ringData = model.getRingPath();
                ringName = model.getRingName();
                tv_ring_name.setText(ringName);
                // The icon follows the stored flag: img_kq when true and img_wkq when false,
                // matching the toggle in onClick.
                if (isPriviteChat) {
                    iv_chat.setBackgroundResource(R.mipmap.img_kq);
                } else {
                    iv_chat.setBackgroundResource(R.mipmap.img_wkq);
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Both inputs are read on every click, even for cancel or the toggle. The save callback
        // below captures the values as they were at click time.
        String voiceText = ed_text2.getText().toString();
        String nickname = ed_text.getText().toString();
        switch (v.getId()) {
            case R.id.cancel:
                this.finish();
                break;
            case R.id.btn_add:
                if (StringUtils.isEmpty(nickname)) {
                    ToastUtil.showLong("输入昵称不能为空");
                    return;
                }
                // Exactly one reminder method must be set, either voice text or a ring. Empty text
                // with a null ringName is rejected, and text "hi" with a ring set is rejected.
                // Text "hi" with a null ringName passes.
                if (StringUtils.isEmpty(voiceText) && StringUtils.isEmpty(ringName)) {
                    ToastUtil.showLong("提示方式必须任选一种");
                    return;
                }
                if (!StringUtils.isEmpty(voiceText) && !StringUtils.isEmpty(ringName)) {
                    ToastUtil.showLong("提示方式只能任选一种");
                    return;
                }
                // The record is written only if checkVip calls this listener, and the listener's
                // argument is not used.
                CheckVipUtil.checkVip(new ResultListener() {
                    @Override
                    public void onResultLisener(Object obj) {
                        if (model == null) {
                            model = new DataModel();
                            // The current time in milliseconds becomes the id of a new record,
                            // while an edited record keeps its id.
                            model.setId(System.currentTimeMillis());
                        }
                        model.setTitle(nickname);
                        model.setType(1);
                        model.setTName(voiceText);
                        model.setRingName(ringName);
                        // PName and GjzText are written as empty strings because a friend reminder
                        // uses neither.
                        model.setPName("");
                        model.setRingPath(ringData);
                        model.setGjzText("");
                        model.setIsPrivateChat(isPriviteChat);
                        DBUtil.insertData(model);

                        ToastUtil.showLong("设置成功");
                        finish();
                    }
                }, AddFriendActivity.this);

                break;
            case R.id.btn_select:
                if (isPriviteChat) {
                    isPriviteChat = false;
                    iv_chat.setBackgroundResource(R.mipmap.img_wkq);
                } else {
                    iv_chat.setBackgroundResource(R.mipmap.img_kq);
                    isPriviteChat = true;
                }
                break;
            case R.id.btn_select_ring:
                Intent intent = new Intent(this, SelectRingActivity.class);
                // Request code 1000 must match the check in onActivityResult.
                startActivityForResult(intent, 1000);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only result code 1000 updates the ring; any other result, such as backing out of the
        // picker, keeps the previous choice.
        if (requestCode == 1000 && resultCode == 1000) {
            ringName = data.getStringExtra("name");
            ringData = data.getStringExtra("data");
            tv_ring_name.setText(ringName);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
