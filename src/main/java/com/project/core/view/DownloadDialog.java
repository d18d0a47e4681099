/*
 * Dialog whose public progress bar callers set directly before calling setPos to update the text.
 * Content and views are set up in the constructor, so both work before show.
 */
package com.project.core.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.project.core.R;

/**
 * Shows the progress of the apk download; it cannot be cancelled.
 */
public class DownloadDialog extends Dialog {
    public ProgressBar progressBar;
    private TextView tvPos;

    public DownloadDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_download);
        setCancelable(false);
        progressBar = findViewById(R.id.progressBar);
        tvPos = findViewById(R.id.tv_pos);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPos();
    }

    /** Shows the bar's progress as a percentage. */
    public void setPos() {
        // The text is the bar's raw progress value with a percent sign, so progress 37 reads
        // "37%".
        tvPos.setText(progressBar.getProgress() + "%");
    }
}
