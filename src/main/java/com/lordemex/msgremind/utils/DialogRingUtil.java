/*
 * Shows a modal picker dialog in one of three forms: system ringtones, local audio files or
 * vibration lengths, each built on the dialog_ring layout through getView. Tapping a row stores
 * its name and value in the static strName/strRing fields, previews it, and refreshes the list so
 * the matching row is marked. The right button stops the preview, dismisses and passes {strName,
 * strRing} to the listener; the left button stops and dismisses without a result. The static
 * dialog and selection fields are shared by all three pickers, so only one picker is open at a
 * time.
 */
package com.lordemex.msgremind.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lordemex.msgremind.R;
import com.lordemex.msgremind.adapter.CommonAdapter;
import com.lordemex.msgremind.greendao.SystemRingModel;
import com.lordemex.msgremind.listener.ResultListener;
import com.lordemex.msgremind.response.SongInfo;

import java.util.ArrayList;
import java.util.List;

public class DialogRingUtil {

    /**
     * The dialog most recently built by getView; every button handler dismisses through this field
     * rather than a local reference.
     */
    private static Dialog dialog;
    /**
     * Value of the current pick: a ringtone URI path, an audio file path, or a vibration length in
     * milliseconds as text; empty until a row is tapped.
     */
    private static String strRing;
    /**
     * Display name of the current pick; the vibration picker also uses it to decide which row is
     * marked.
     */
    private static String strName;

    /**
     * Returns the shown dialog; the listener receives {name, path} of the tapped ringtone, or two
     * empty strings if confirm is pressed before any tap.
     */
    public static Dialog showSystemRingList(Context context, final List<SystemRingModel> listData, final ResultListener lisener) {
        try {
            // Reset so a pick left over from an earlier dialog is neither highlighted nor returned.
            strName = "";
            strRing = "";
            View view = getView(context, R.layout.dialog_ring);
            final ListView listView = view.findViewById(R.id.list_item);
            TextView btn_left = view.findViewById(R.id.btn_left);
            TextView btn_right = view.findViewById(R.id.btn_right);

            final CommonAdapter adapter = new CommonAdapter<SystemRingModel>(context, listData, R.layout.list_ring) {
                @Override
                public void bindData(int position, ViewHolder viewHolder, SystemRingModel ringModel) {

                    ImageView select_img = viewHolder.get(R.id.iv_select);
                    TextView name = viewHolder.get(R.id.tv_name);

                    name.setText(ringModel.getRingName());

                    // Matched on path, so only rows whose path equals the last tapped one get the
                    // pressed icon and the rest get the normal one.
                    if (strRing.equals(ringModel.getRingPath())) {
                        select_img.setBackgroundResource(R.mipmap.img_select_all_press);
                    } else {
                        select_img.setBackgroundResource(R.mipmap.img_select_all_normal);
                    }
                }
            };
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    strRing = listData.get(position).getRingPath();
                    strName = listData.get(position).getRingName();
                    // Previews the pick at once; either button or the close view stops playback.
                    RingtonePlayUtil.getInstance().getRingtoneByUriPath(strRing);

                    // Rebinds the visible rows so the selection icon moves to the new pick.
                    adapter.notifyDataSetChanged();
                }
            });

            btn_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RingtonePlayUtil.getInstance().stop();
                    // The dialog is dismissed before the listener is called with the result.
                    dialog.dismiss();

                    if (lisener != null) {
                        lisener.onResultLisener(new String[]{strName, strRing});
                    }
                }
            });
            // Replaces the handler installed by clsoeDialog on the same button.
            btn_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RingtonePlayUtil.getInstance().stop();
                    dialog.dismiss();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // These lines sit after the try block, so they run even when building the content threw.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;

    }


    /**
     * Same flow as showSystemRingList, but over SongInfo entries previewed through AudioPlayer;
     * the listener gets {name, file path}.
     */
    public static Dialog showNativeRingList(Context context, final List<SongInfo> listData, final ResultListener lisener) {
        try {
            strName = "";
            strRing = "";
            View view = getView(context, R.layout.dialog_ring);
            final ListView listView = view.findViewById(R.id.list_item);
            TextView btn_left = view.findViewById(R.id.btn_left);
            TextView btn_right = view.findViewById(R.id.btn_right);

            final CommonAdapter adapter = new CommonAdapter<SongInfo>(context, listData, R.layout.list_ring) {
                @Override
                public void bindData(int position, ViewHolder viewHolder, SongInfo info) {
                    ImageView select_img = viewHolder.get(R.id.iv_select);
                    TextView name = viewHolder.get(R.id.tv_name);

                    name.setText(info.getName());

                    if (strRing.equals(info.getPath())) {
                        select_img.setBackgroundResource(R.mipmap.img_select_all_press);
                    } else {
                        select_img.setBackgroundResource(R.mipmap.img_select_all_normal);
                    }

                }
            };
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    strRing = listData.get(position).getPath();
                    strName = listData.get(position).getName();
                    // Plays the chosen file as a preview; both buttons stop AudioPlayer.
                    AudioPlayer.getInstance().play(strRing, null);

                    adapter.notifyDataSetChanged();
                }
            });

            btn_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AudioPlayer.getInstance().stop();
                    dialog.dismiss();

                    if (lisener != null) {
                        lisener.onResultLisener(new String[]{strName, strRing});
                    }
                }
            });
            // Overrides clsoeDialog's handler, which stops RingtonePlayUtil rather than
            // AudioPlayer.
            btn_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AudioPlayer.getInstance().stop();
                    dialog.dismiss();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;

    }

    /**
     * Offers fixed vibration lengths. The listener gets {row label, length in ms as text}; for
     * example, tapping position 2 reports strRing "3000".
     */
    public static Dialog showVibratorList(Context context, final ResultListener lisener) {
        try {
            strRing = "";
            strName = "";
            View view = getView(context, R.layout.dialog_ring);
            final ListView listView = view.findViewById(R.id.list_item);
            TextView btn_left = view.findViewById(R.id.btn_left);
            TextView btn_right = view.findViewById(R.id.btn_right);
            // Labels and durations are parallel lists: the label at index i is shown and the
            // duration at index i is used, so both lists must keep the same order and size.
            final List<String> listData = new ArrayList<>();
            final List<Integer> durations = new ArrayList<>();
            listData.add("震动1秒");
            listData.add("震动2秒");
            listData.add("震动3秒");
            listData.add("震动5秒");
            listData.add("震动8秒");
            listData.add("震动10秒");
            listData.add("震动12秒");
            listData.add("震动15秒");

            durations.add(1000);
            durations.add(2000);
            durations.add(3000);
            durations.add(5000);
            durations.add(8000);
            durations.add(10000);
            durations.add(12000);
            durations.add(15000);
            final CommonAdapter adapter = new CommonAdapter<String>(context, listData, R.layout.list_ring) {
                @Override
                public void bindData(int position, ViewHolder viewHolder, String vibrator) {
                    ImageView select_img = viewHolder.get(R.id.iv_select);
                    TextView name = viewHolder.get(R.id.tv_name);

                    name.setText(vibrator);
                    // Rows are matched by label rather than duration because strName holds the
                    // label.
                    if (strName.equals(vibrator)) {
                        select_img.setBackgroundResource(R.mipmap.img_select_all_press);
                    } else {
                        select_img.setBackgroundResource(R.mipmap.img_select_all_normal);
                    }
                }
            };
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    strName = listData.get(position);
                    // Stored as a string so the result stays a String[]; 5000 becomes "5000".
                    strRing = durations.get(position) + "";
                    // Stopping first cancels any vibration still running from an earlier tap
                    // before the new length starts.
                    VibratorUtil.getInstance().stop();
                    VibratorUtil.getInstance().start(context, durations.get(position));

                    adapter.notifyDataSetChanged();
                }
            });

            btn_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VibratorUtil.getInstance().stop();
                    dialog.dismiss();

                    if (lisener != null) {
                        lisener.onResultLisener(new String[]{strName, strRing});
                    }
                }
            });
            btn_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VibratorUtil.getInstance().stop();
                    dialog.dismiss();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;

    }

    /**
     * Inflates layoutId, replaces the static dialog with a newly shown CustomDialog whose window
     * holds the inflated view, and then installs the default close handlers.
     */
    private static View getView(Context context, int layoutId) {
        // only one ring dialog at a time; callers get null while one is showing
        if (dialog != null && dialog.isShowing()) {
            return null;
        }
        View view = View.inflate(context, layoutId, null);

        dialog = new CustomDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        // The content goes onto the window only after show() has been called.
        dialog.getWindow().setContentView(view);
        clsoeDialog(view);
        return view;

    }

    /**
     * Installs fallback close handlers: the left button stops the ringtone preview, and the
     * optional close view stops all three players. The null checks let layouts that lack either
     * view pass through.
     */
    private static void clsoeDialog(View view) {
        TextView btn_left = view.findViewById(R.id.btn_left);
        LinearLayout close = view.findViewById(R.id.close);
        if (btn_left != null) {
            btn_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RingtonePlayUtil.getInstance().stop();
                    dialog.dismiss();

                }
            });
        }
        // The close view stops every preview source because it is shared by all three pickers and
        // cannot tell which one is open.
        if (close != null) {
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AudioPlayer.getInstance().stop();
                    VibratorUtil.getInstance().stop();
                    RingtonePlayUtil.getInstance().stop();

                    dialog.dismiss();

                }
            });
        }


    }

}
