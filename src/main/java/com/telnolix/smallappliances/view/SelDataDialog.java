/*
 * A bottom dialog that wraps a SelDataView. setTime sets the picker's starting date, and the
 * confirm button passes the picked date string to the DataSelListener. Both buttons dismiss the
 * dialog, but only confirm reports. Only the single-argument constructor inflates the layout and
 * binds sdBirthday. The other two leave it unbound.
 */
package com.telnolix.smallappliances.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnolix.smallappliances.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SelDataDialog extends Dialog {


    @BindView(R.id.sd_birthday)
    SelDataView sdBirthday;

    private DataSelListener mDataSelListener;


    public SelDataDialog(Context context) {
        super(context, R.style.BottomFullDialog);


        View contentView = View.inflate(context, R.layout.dialog_sel_data, null);
        setContentView(contentView);
        ButterKnife.bind(this, contentView);

    }

    public SelDataDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SelDataDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setTime(String time) {
        if (!TextUtils.isEmpty(time)) {
            // A "yyyy-MM-dd" string sets the year, month and day. setBirthdayData then moves the
            // wheels to those values.
            sdBirthday.setDate(time);
            sdBirthday.setBirthdayData();
        } else {
            // With no time given, the year is fixed at 2000 and the month and day come from the
            // current clock, formatted as two-digit "MM-dd".
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
            Date date = new Date(System.currentTimeMillis());
            sdBirthday.setDate("2000-" + sdf.format(date));
            sdBirthday.setBirthdayData();
        }
    }

    @OnClick({R.id.tv_cancel, R.id.tv_sure})
    public void onViewClicked(View view) {
        // There is no case for tv_cancel, so cancel goes straight to dismiss. tv_sure first
        // reports the picked date if a listener is set.
        switch (view.getId()) {

            case R.id.tv_sure:
                if (null != mDataSelListener) {
                    mDataSelListener.sureClick(sdBirthday.getSelData());
                }
                break;

        }
        dismiss();
    }

    public DataSelListener getDataSelListener() {
        return mDataSelListener;
    }

    public void setDataSelListener(DataSelListener dataSelListener) {
        mDataSelListener = dataSelListener;
    }

    public interface DataSelListener {
        void sureClick(String Data);
    }
}
