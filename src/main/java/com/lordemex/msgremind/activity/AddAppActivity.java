/*
 * Lists the installed apps that the user picked for custom reminders, and opens the per-app rule
 * screen for one of them. onRefresh reads the comma-separated app names stored under
 * Config.APP_DATA, switches between the empty-state view and the list, keeps each installed app
 * whose name is a whole entry of that string, and hands the rows to the adapter. The add button
 * starts AppActivity for a result, and the list is rebuilt when it comes back with code 100.
 * Tapping a row passes that app's display name to AddAppTipActivity as the "name" extra.
 */
package com.lordemex.msgremind.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordemex.msgremind.R;
import com.lordemex.msgremind.adapter.CommonAdapter;
import com.lordemex.msgremind.constant.Config;
import com.lordemex.msgremind.response.AppSystemItem;
import com.lordemex.msgremind.utils.LogUtil;
import com.lordemex.msgremind.utils.PrefManager;
import com.lordemex.msgremind.utils.StringUtils;
import com.lordemex.msgremind.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AddAppActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    @BindView(R.id.cancel)
    LinearLayout cancel;
    @BindView(R.id.ll_view)
    LinearLayout ll_view;

    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.list_item)
    ListView list_item;
    @BindView(R.id.btn_add)
    TextView btn_add;
    private Context context;
    private List<AppSystemItem> listData;
    private CommonAdapter<AppSystemItem> adapter;
    private String appData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_app);
        ButterKnife.bind(this);
        initView();
        initData();
        // onRefresh fills listData and calls the adapter, so it can only run after initData has
        // created both.
        onRefresh();
    }

    @Override
    protected void initView() {
        context = this;
        title.setText("App个性提醒");
        cancel.setOnClickListener(this);
        btn_add.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        listData = new ArrayList<>();
        // Each row shows the app's icon and name with a right arrow. The arrow is the same on
        // every row and says nothing about selection.
        adapter = new CommonAdapter<AppSystemItem>(context, listData, R.layout.list_app_item) {
            @Override
            public void bindData(final int position, final ViewHolder holder, AppSystemItem rItem) {
                ImageView iv_icon = holder.get(R.id.iv_icon);
                ImageView iv_select = holder.get(R.id.iv_select);
                TextView tv_name = holder.get(R.id.tv_name);

                tv_name.setText(rItem.getItemName());
                iv_icon.setBackground(rItem.getIcon());
                iv_select.setBackgroundResource(R.mipmap.img_arry_right);
            }
        };
        list_item.setAdapter(adapter);
        list_item.setOnItemClickListener(this);
    }

    private void onRefresh() {
        // Clearing first stops a repeated refresh from adding the same apps a second time.
        listData.clear();
        appData = PrefManager.getPrefString(Config.APP_DATA, "");
        LogUtil.d("appdata", "appdata : " + appData);
        // The empty view depends only on the stored string. If none of the stored names matches an
        // installed app, the list is still shown, with no rows.
        if (StringUtils.isEmpty(appData)) {
            ll_view.setVisibility(View.VISIBLE);
            list_item.setVisibility(View.GONE);
        } else {
            ll_view.setVisibility(View.GONE);
            list_item.setVisibility(View.VISIBLE);
        }
        // For a stored value "QQ,Mail" the test string is ",QQ,Mail,". An app named "Q" gives
        // ",Q,", which is not found, so it is skipped, while "QQ" gives ",QQ," and is kept.
        for (AppSystemItem app : Utils.getAllApps(this)) {
            // An app matches when its display name is one whole ","-separated entry of the stored
            // string.
            if (("," + appData + ",").contains("," + app.getItemName() + ",")) {
                listData.add(app);
            }
        }
        adapter.setData(listData);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add:
                startActivityForResult(new Intent(this, AppActivity.class), 100);
                break;
            case R.id.cancel:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Both the request code and AppActivity's result code must be 100. A cancelled return
        // carries a different result code and leaves the list as it was.
        if (requestCode == 100 && resultCode == 100) {
            onRefresh();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the display name is passed on, and AddAppTipActivity finds the app again by that
        // name among the installed apps.
        Intent intent = new Intent(this, AddAppTipActivity.class);
        intent.putExtra("name", listData.get(position).getItemName());
        startActivity(intent);
    }
}
