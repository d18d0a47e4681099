/*
 * Builds a dialog showing the new agreement's HTML content with two choices. The agree button
 * dismisses the dialog and hands control back through AgreeAgreementListener, which must be set
 * before the tap to have any effect.
 */
package com.telnolix.smallappliances.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.entity.AgreementModel;
import com.project.core.config.AppConstant;
import com.project.core.util.SPUtils;

/**
 * Shows the updated user agreement. Agreeing goes on with the caller's flow; quitting remembers
 * this version's update time under "update_quit", so it is not asked again, and closes the screen.
 */
public class AgreementUpdateDialog extends Dialog {
    private AgreeAgreementListener agreeAgreementListener;

    public interface AgreeAgreementListener {
        void agree();
    }

    public AgreementUpdateDialog(final Context context, final AgreementModel agreementModel) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_agreement_update);
        // The back key and outside taps cannot close it, so one of the two buttons must be chosen.
        setCancelable(false);
        TextView tvContent = findViewById(R.id.tv_content);
        if (agreementModel.getContent() != null) {
            tvContent.setText(Html.fromHtml(agreementModel.getContent()));
        }
        // The dialog is dismissed before the listener runs; with no listener set, agreeing only
        // closes it.
        findViewById(R.id.tv_sure).setOnClickListener(v -> {
            dismiss();
            if (agreeAgreementListener != null) {
                agreeAgreementListener.agree();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            SPUtils.save(context, AppConstant.IS_UPDATE_QUIT, agreementModel.getUpdateTime());
            dismiss();
            // Only an Activity context can be finished; with any other context, quitting just
            // saves the time and dismisses.
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        });
    }

    public void setAgreeAgreementListener(AgreeAgreementListener listener) {
        this.agreeAgreementListener = listener;
    }
}
