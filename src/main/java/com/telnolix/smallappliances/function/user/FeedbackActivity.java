/*
 * Collects a feedback text, an optional phone number and picked photos, then hands them to
 * FeedbackPresenter for upload. Tapping the grid's add tile opens FeedbackDialog, and its results
 * come back under the TAKE_PHOTO and SEL_PHOTO request codes to be appended to FeedbackAdapter,
 * while a counter label follows adds and deletes. The isSubmit flag blocks repeat taps on submit
 * until the presenter clears it through setSubmit after a refused or failed send. The camera file
 * path is saved across recreation, so a photo taken while the screen was rebuilt still reaches the
 * grid.
 */
package com.telnolix.smallappliances.function.user;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telnolix.smallappliances.AppApplication;
import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.utils.CameraImageUtil;
import com.telnolix.smallappliances.utils.FilterUtil;
import com.telnolix.smallappliances.view.FeedbackDialog;
import com.project.core.BasicsPresenter;
import com.project.core.base.CommonActivity;
import com.project.core.util.ToastUtil;

/**
 * @描述: TODO(意见反馈)
 */
public class FeedbackActivity extends CommonActivity implements FeedbackContract.View {

    @BindView(R.id.rv_feendback_image)
    RecyclerView rvFeendbackImage;
    @BindView(R.id.edit_question)
    EditText editQuestion;
    @BindView(R.id.tv_image_num)
    TextView tvImageNum;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_text_num)
    TextView tvTextNum;
    @BindView(R.id.edit_phone)
    EditText editPhone;

    /**
     * Holds the picked image paths; its list is what submit sends.
     */
    private FeedbackAdapter adapter;
    /**
     * Created on the first call to getPresenter and reused afterwards.
     */
    private FeedbackPresenter feedbackPresenter;
    /**
     * Replaced each time the add tile is tapped; after a camera result its getFilePath gives the
     * photo's path.
     */
    private FeedbackDialog feedbackDialog;
    /** The photo the camera writes, kept when the screen is made again while the camera is open. */
    private String cameraFilePath;
    /**
     * Bundle key under which onSaveInstanceState stores the dialog's file path.
     */
    private static final String CAMERA_FILE_PATH = "camera_file_path";
    /**
     * Number of images in the grid, shown as "count/4"; raised in onActivityResult and lowered by
     * the adapter's delImage callback.
     */
    private int count = 0;

    /**
     * True while a submission is in flight, so further taps on submit do nothing; the presenter
     * sets it back to false when the text is refused or the send fails.
     */
    private boolean isSubmit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a recreated screen has a saved path; a fresh start leaves cameraFilePath null.
        if (savedInstanceState != null) {
            cameraFilePath = savedInstanceState.getString(CAMERA_FILE_PATH);
        }
        initView();
        questioListener();
    }

    private void initView() {
        // Four columns, matching the four-image limit the adapter keeps by hiding its add tile.
        rvFeendbackImage.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new FeedbackAdapter(getContext());
        rvFeendbackImage.setAdapter(adapter);
        adapter.setOnItemAddListenner(new FeedbackAdapter.OnItemAddListenner() {
            @Override
            public void addImage() {
                // A fresh dialog per tap, so onSaveInstanceState and onActivityResult read the
                // path of the latest one.
                feedbackDialog = new FeedbackDialog(FeedbackActivity.this);
                feedbackDialog.show();
            }

            @Override
            public void delImage() {
                // The adapter has already removed the path when this runs, so only the label needs
                // updating.
                count--;
                tvImageNum.setText(count + "/4");
            }
        });
    }

    private void questioListener() {
        String regex = "[A-Za-z0-9_\\-\\u4e00-\\u9fa5\\p{P}]+";
        // The 200-character cap matches the "/200" counter below.
        editQuestion.setFilters(new InputFilter[]{FilterUtil.getInputFilter(regex), new InputFilter.LengthFilter(200)});

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Strips every space by joining the split pieces: typing a space into "abc" after
                // "ab" gives s = "ab c" with start 2, so the text becomes "abc" with the cursor
                // back at 2. setText fires this watcher again, but the new text has no space, so
                // it stops there.
                if (s.toString().contains(" ")) {
                    String[] str = s.toString().split(" ");
                    StringBuffer content = new StringBuffer();
                    for (int i = 0; i < str.length; i++) {
                        content.append(str[i]);
                    }
                    editQuestion.setText(content.toString());
                    editQuestion.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the text left after filtering and space removal.
                tvTextNum.setText(editQuestion.length() + "/200");
            }
        };
        editQuestion.addTextChangedListener(textWatcher);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void showProgress() {
        showProgress(this);
    }

    @Override
    public void closeProgress() {
        hideProgress();
    }

    @Override
    public void sumbitSuccess() {
        finish();
        ToastUtil.show(this, getString(R.string.feedback_success));
    }

    @Override
    public void setSubmit(boolean isSubmit) {
        this.isSubmit = isSubmit;
    }

    @Override
    public BasicsPresenter getPresenter() {
        if (feedbackPresenter == null) {
            feedbackPresenter = new FeedbackPresenter(this);
        }
        return feedbackPresenter;
    }

    @Override
    public Context getContext() {
        // Application context rather than this activity; the presenter's toasts and the adapter's
        // image loads and preview start all use it.
        return AppApplication.getInstance().getApplicationContext();
    }

    @OnClick({R.id.iv_back, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_submit:
                // Set before calling the presenter, so a second tap during validation or upload is
                // ignored.
                if (!isSubmit) {
                    isSubmit = true;
                    // Double quotes are removed from the text before sending; the adapter's list
                    // is null when no image was ever added, which the presenter handles like an
                    // empty one.
                    feedbackPresenter.addSuggestion(editQuestion.getText().toString().replace("\"", ""), adapter.getmDataList(),
                            editPhone.getText().toString(), AppApplication.getInstance().getUserModel().getUserID());
                }
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A path exists only once the add tile has been tapped in this instance of the screen.
        if (feedbackDialog != null) {
            outState.putString(CAMERA_FILE_PATH, feedbackDialog.getFilePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A taken photo's path is held by the dialog. A selected one's content Uri in data is
        // turned into a file path.
        switch (requestCode) {
            case FeedbackDialog.TAKE_PHOTO:
                if (resultCode == RESULT_OK) {
                    // After recreation feedbackDialog is null, so the path restored in onCreate is
                    // used instead.
                    adapter.addDataItem(feedbackDialog != null ? feedbackDialog.getFilePath() : cameraFilePath);
                    count++;
                }
                break;
            case FeedbackDialog.SEL_PHOTO:
                if (resultCode == RESULT_OK) {
                    // CameraImageUtil turns the picked content Uri into a file path, which the
                    // presenter later reads for compression.
                    Uri uri = data.getData();
                    adapter.addDataItem(CameraImageUtil.getRealPathFromUri(this, uri));
                    count++;
                }
                break;
        }
        // Runs for every request code and result, including a cancelled pick, refreshing the label
        // from count.
        tvImageNum.setText(count + "/4");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen directly; every other key is reported as unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Hides any progress still shown from an upload before the activity is torn down.
        hideProgress();
        super.onDestroy();
    }
}
