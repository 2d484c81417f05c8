/*
 * Shows a help screen with three parts: a list of help entries fetched from the server, two
 * contact buttons that open chat links in an installed messaging client, and a button that copies
 * the user's ID to the clipboard. onCreate binds the views, wires the listeners and builds an
 * empty adapter before it requests the data. The response callback fills the adapter and stores
 * the two contact values that onClick later puts into its links. A contact button is hidden when
 * the response leaves its value empty.
 */
package com.lordemex.msgremind.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordemex.msgremind.R;
import com.lordemex.msgremind.adapter.CommonAdapter;
import com.lordemex.msgremind.constant.Config;
import com.lordemex.msgremind.network.HttpManager;
import com.lordemex.msgremind.network.listener.HttpListener;
import com.lordemex.msgremind.network.parser.ResultData;
import com.lordemex.msgremind.response.HelpInfo;
import com.lordemex.msgremind.utils.BaseCodeUtil;
import com.lordemex.msgremind.utils.LogUtil;
import com.lordemex.msgremind.utils.PrefManager;
import com.lordemex.msgremind.utils.StringUtils;
import com.lordemex.msgremind.utils.ToastUtil;
import com.lordemex.msgremind.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class HelpActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.cancel)
    LinearLayout cancel;
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.btn_right)
    LinearLayout btn_right;
    @BindView(R.id.list_item)
    MyListView list_item;
    @BindView(R.id.btn_qq_grou)
    LinearLayout btn_qq_grou;
    @BindView(R.id.btn_qq)
    LinearLayout btn_qq;
    private CommonAdapter<HelpInfo.DataBean> adapter;
    private List<HelpInfo.DataBean> listData;
    private String qqNum;
    private String qqGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        // Binding must come before initView, which calls methods on the bound views.
        ButterKnife.bind(this);
        initView();
        // initData runs before getData, so the adapter exists when the response callback calls
        // setData on it.
        initData();
        getData();
    }

    private void getData() {
        HttpManager.getInstance().getHelp(new HttpListener() {
            @Override
            public void onSuccess(final ResultData resultData, int mTag) {
                // The callback's work is posted to the UI thread because it changes view
                // visibility and the list adapter.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The payload is decoded with BaseCodeUtil before Gson parses it. Any
                            // exception while decoding, parsing or updating lands in the catch
                            // below and leaves the screen as it was.
                            String decodeStr = BaseCodeUtil.decode(resultData.getDataStr());
                            LogUtil.d(Config.LOG_CODE, "getHelp:: " + decodeStr);
                            HelpInfo helpInfo = mGson.fromJson(decodeStr, HelpInfo.class);
                            // Only a response whose code is "1000" updates the screen; any other
                            // code is ignored without a message.
                            if ("1000".equals(helpInfo.getCode())) {
                                if (StringUtils.isEmpty(helpInfo.getQq_num())) {
                                    btn_qq.setVisibility(View.GONE);
                                } else {
                                    btn_qq.setVisibility(View.VISIBLE);
                                }

                                if (StringUtils.isEmpty(helpInfo.getQq_group())) {
                                    btn_qq_grou.setVisibility(View.GONE);
                                } else {
                                    btn_qq_grou.setVisibility(View.VISIBLE);
                                }

                                // onClick reads these values when a contact button is pressed.
                                qqNum = helpInfo.getQq_num();
                                qqGroup = helpInfo.getQq_group();

                                listData = helpInfo.getData();
                                LogUtil.d(Config.LOG_CODE, "getHelp:: " + listData.size());
                                adapter.setData(listData);
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            LogUtil.d(Config.LOG_CODE, "getHelp:Exception: " + e.toString());
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onFailure(int code, Request request, int mTag) {

            }
        });
    }

    @Override
    protected void initView() {
        // Only the title text is set here; the list and the contact buttons are filled later by
        // getData.
        title.setText("帮助");

        cancel.setOnClickListener(this);
        btn_qq_grou.setOnClickListener(this);
        btn_qq.setOnClickListener(this);
        btn_right.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        listData = new ArrayList<>();
        // Each list_help row shows one entry's title and content. The list starts empty and is
        // replaced when the response arrives.
        adapter = new CommonAdapter<HelpInfo.DataBean>(this, listData, R.layout.list_help) {
            @Override
            public void bindData(int position, ViewHolder holder, HelpInfo.DataBean dataBean) {
                TextView tv_name = holder.get(R.id.tv_name);
                TextView tv_desc = holder.get(R.id.tv_desc);

                tv_desc.setText(dataBean.getContent());
                tv_name.setText(dataBean.getTitle());
            }
        };
        list_item.setAdapter(adapter);
    }


    @Override
    public void onClick(View v) {
        // A click on any other view falls through the switch without effect.
        switch (v.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.btn_qq_grou:
                if (isQQClientAvailable()) {
                    // The group value is appended as the final parameter of the link, which is
                    // then opened with ACTION_VIEW.
                    String url = "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + qqGroup;
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else {
                    ToastUtil.showLong("请安装QQ客户端");
                }
                break;
            case R.id.btn_qq:
                if (isQQClientAvailable()) {
                    // The stored contact number becomes the uin parameter of the chat link.
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqNum + "&version=1";
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else {
                    ToastUtil.showLong("请安装QQ客户端");
                }
                break;
            case R.id.btn_right:
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the stored user ID as plain text, or an empty string when no ID is
                // stored.
                cmb.setPrimaryClip(ClipData.newPlainText("Label", PrefManager.getPrefString(Config.USER_ID, "")));
                ToastUtil.showShort("ID复制成功");
                break;
        }
    }

    /**
     * 判断qq是否可用
     */
    public boolean isQQClientAvailable() {
        // Returns true as soon as an installed package's name matches exactly. A null package list
        // counts as not installed.
        final PackageManager packageManager = getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                if (pinfo.get(i).packageName.equals("com.tencent.mobileqq"))
                    return true;
            }
        }
        return false;
    }

}
