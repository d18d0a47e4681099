/*
 * A modal dialog with a confirm button, an optional cancel button, a vertical list of text lines
 * and an optional "don't remind" toggle row. Callers set the flags, listeners and strings, then
 * call showDialog, which applies the flags to the views and shows the window. Every tap goes
 * through onClick. When the toggle row is visible, both buttons report its checked state to
 * ShowUnRemindListener. Otherwise the confirm button calls ClickSureListener. Each close passes
 * through the overridden dismiss, which notifies DismissListener first.
 */
package com.telnolix.smallappliances.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.adapter.UpdateInstructionsAdapter;

import java.util.List;

public class CustomDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    /**
     * Read only inside showDialog, so a change made while the dialog is showing applies on the
     * next showDialog call.
     */
    private boolean isShowCancel = true;
    private boolean isShowUnRemind = false;

    /**
     * Flipped by taps on the remind row and never reset here, so a reused instance keeps the last
     * choice and its check drawable.
     */
    private boolean isSelUnRemind = false;

    private ClickSureListener clickSureListener;
    private ShowUnRemindListener showUnRemindListener;
    private DismissListener dismissListener;

    private UpdateInstructionsAdapter instructionsAdapter;

    TextView tvUnremind;
    LinearLayout lytRemind;
    RecyclerView rvRemind;
    TextView tvCancel;
    TextView tvSure;

    public CustomDialog(Context context) {
        // setContentView has to run before init, because findViewById searches this content view.
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_layout);
        // Outside taps no longer close the dialog, but the back key still cancels it, and
        // cancelling goes through the overridden dismiss.
        setCanceledOnTouchOutside(false);

        mContext = context;
        init();
    }

    private void init() {
        tvUnremind = findViewById(R.id.tv_unremind);
        lytRemind = findViewById(R.id.lyt_remind);
        rvRemind = findViewById(R.id.rv_remind);
        tvCancel = findViewById(R.id.tv_cancel);
        tvSure = findViewById(R.id.tv_sure);

        instructionsAdapter = new UpdateInstructionsAdapter(mContext);
        LinearLayoutManager llm = new LinearLayoutManager(mContext);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rvRemind.setLayoutManager(llm);
        rvRemind.setAdapter(instructionsAdapter);
    }

    /**
     * A null or empty list returns early and leaves the adapter's previous items in place.
     */
    public void setStrings(List<String> items) {
        if (items == null || items.size() == 0){
            return;
        }
        instructionsAdapter.setItemModels(items);
    }

    /**
     * Plain show() is not overridden and skips this setup, so this method is the entry point.
     * Setters called later do not change views that are already showing.
     */
    public void showDialog() {
        if (isShowCancel) {
            tvCancel.setVisibility(View.VISIBLE);
            tvCancel.setOnClickListener(this);
        } else {
            tvCancel.setVisibility(View.GONE);
        }
        if (isShowUnRemind) {
            lytRemind.setOnClickListener(this);
            lytRemind.setVisibility(View.VISIBLE);
        } else {
            lytRemind.setVisibility(View.GONE);
        }
        tvSure.setOnClickListener(this);
        super.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lyt_remind:
                if (isSelUnRemind) {
                    isSelUnRemind = false;
                    tvUnremind.setBackgroundResource(R.drawable.check);
                } else {
                    isSelUnRemind = true;
                    tvUnremind.setBackgroundResource(R.drawable.checked);
                }
                break;
            case R.id.tv_cancel:
                // Row visibility decides the path, not isShowUnRemind. For example, with
                // setShowUnRemind(true) and no taps on the row, confirm calls
                // showUnRemindListener.sure(false) and skips clickSureListener even when one is
                // set.
                if (lytRemind.getVisibility() == View.VISIBLE && showUnRemindListener != null) {
                    showUnRemindListener.cancel(isSelUnRemind);
                }
                dismiss();
                break;
            case R.id.tv_sure:
                if (lytRemind.getVisibility() == View.VISIBLE) {
                    if (showUnRemindListener != null) {
                        showUnRemindListener.sure(isSelUnRemind);
                    }
                } else {
                    if (clickSureListener != null) {
                        clickSureListener.sure();
                    }
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void dismiss() {
        // The listener runs before the window closes, for the cancel and confirm buttons, the back
        // key and any outside call to dismiss.
        if (dismissListener != null) {
            dismissListener.dismiss();
        }
        super.dismiss();
    }

    public void setShowCancel(boolean showCancel) {
        isShowCancel = showCancel;
    }

    public void setShowUnRemind(boolean showUnRemind) {
        isShowUnRemind = showUnRemind;
    }

    public void setClickSureListener(ClickSureListener clickSureListener) {
        this.clickSureListener = clickSureListener;
    }

    public void setShowUnRemindListener(ShowUnRemindListener showUnRemindListener) {
        this.showUnRemindListener = showUnRemindListener;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface ClickSureListener {
        void sure();
    }

    public interface ShowUnRemindListener {
        void cancel(boolean isSelUnRemind);

        void sure(boolean isSelUnRemind);
    }

    public interface DismissListener {
        void dismiss();
    }
}
