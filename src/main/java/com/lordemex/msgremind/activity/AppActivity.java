/*
 * Shows every app returned by Utils.getAllApps with a check mark and lets the user toggle which
 * ones are chosen. The choice is one comma-joined preference string under Config.APP_DATA. It is
 * read once in initData, edited in memory on each tap, written back at once, and then the list is
 * redrawn. The right-hand title button closes with result code 100; cancel closes without setting
 * one. Either way, taps already made stay saved.
 */
package com.lordemex.msgremind.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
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
import com.lordemex.msgremind.utils.PrefManager;
import com.lordemex.msgremind.utils.Utils;

import java.util.List;

/**
 * @note:选择APP
 */
public class AppActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.cancel)
    LinearLayout cancel;
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.tv_right)
    TextView tv_right;

    @BindView(R.id.list_item)
    ListView list_item;

    private Context context;
    private List<AppSystemItem> listData;
    private CommonAdapter<AppSystemItem> adapter;
    /**
     * In-memory copy of the saved selection; every check mark is drawn from it.
     */
    private String appData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        context = this;
        title.setText("选择App");

        cancel.setOnClickListener(this);
        tv_right.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // An absent preference gives the empty string, meaning nothing is selected.
        appData = PrefManager.getPrefString(Config.APP_DATA, "");
        listData = Utils.getAllApps(context);
        adapter = new CommonAdapter<AppSystemItem>(context, listData, R.layout.list_app_item) {
            @Override
            public void bindData(int position, ViewHolder viewHolder, final AppSystemItem data) {
                ImageView iv_icon = viewHolder.get(R.id.iv_icon);
                ImageView iv_select = viewHolder.get(R.id.iv_select);
                TextView tv_name = viewHolder.get(R.id.tv_name);
                LinearLayout btn_select = viewHolder.get(R.id.btn_select);
                tv_name.setText(data.getItemName());
                iv_icon.setBackground(data.getIcon());
                // The selection is one preference string of app names joined with ",". A name
                // counts as selected when it is one whole entry of that string.
                if (("," + appData + ",").contains("," + data.getItemName() + ",")) {
                    iv_select.setBackgroundResource(R.mipmap.img_pay_select_press);
                } else {
                    iv_select.setBackgroundResource(R.mipmap.img_pay_select_normal);
                }
                btn_select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Example: with appData "A,B,C", tapping B turns ",A,B,C," into ",A,C,",
                        // and stripping the edge commas leaves "A,C". Removing the only entry "A"
                        // gives "," and then "".
                        if (("," + appData + ",").contains("," + data.getItemName() + ",")) {
                            // Only the whole entry is removed, with its separator.
                            appData = ("," + appData + ",").replace("," + data.getItemName() + ",", ",").replaceAll("^,|,$", "");
                        } else {
                            // The separator is added only when something is already selected, so
                            // adding D to "" gives "D" and adding D to "A,C" gives "A,C,D".
                            appData += (appData.isEmpty() ? "" : ",") + data.getItemName();
                        }
                        // Saving on every tap keeps the selection even when the screen is left
                        // through cancel; notifyDataSetChanged then re-runs bindData so each mark
                        // follows the new appData.
                        PrefManager.setPrefString(Config.APP_DATA, appData);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };

        list_item.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.tv_right:
                // Returns result code 100 to the starting activity before closing.
                setResult(100);
                finish();
                break;
            default:
                break;
        }
    }
}
