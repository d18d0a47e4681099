/*
 * Hosts the face-test report as four ViewPager pages: detection result, problem analysis,
 * customized advice and AI photo. Four tab labels are kept in viewList in the same order, so a
 * page index also indexes its label. The activity reads imagePath and recordId from the intent and
 * passes them to the detection fragment. The analysis and AI-photo fragments get a reference to
 * the activity and read data and write aiImages and tvTime on it directly. Tab taps and page
 * swipes both end in selectBgText, which highlights exactly one label.
 */
package com.telnolix.smallappliances.function.facetest;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.idl.face.platform.ui.utils.IntentUtils;
import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.adapter.TestReportPageAdapter;
import com.telnolix.smallappliances.baidu.face.FaceDetectExpActivity;
import com.telnolix.smallappliances.entity.AiImage;
import com.telnolix.smallappliances.entity.FaceTestReportModel;
import com.telnolix.smallappliances.view.checkface.RollListView;
import com.project.core.base.CommonActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TestReportActivity extends CommonActivity {
    @BindView(R.id.roll_list)
    RollListView rollList;
    @BindView(R.id.lyt_process)
    LinearLayout lytProcess;
    @BindView(R.id.detection_result_tv)
    TextView detectionResultTV;
    @BindView(R.id.problem_analysis_tv)
    TextView problemAnalysisTV;
    @BindView(R.id.customized_tv)
    TextView customizedTV;
    @BindView(R.id.ai_photo_tv)
    TextView aiPhotoTV;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.cl_test_report)
    ConstraintLayout clTestReport;

    /**
     * Strings from the face_checked array, shown in rollList.
     */
    private String[] mFaceCheckedArrays;
    /**
     * 0 when the intent carries no recordId; getTestReport uses it to choose whether lytProcess is
     * shown.
     */
    int recordId;
    /**
     * The report shared with the fragments; nothing in this class assigns it.
     */
    FaceTestReportModel data;

    DetectionResultFragment detectionResultFragment;
    ProblemAnalysisFragment problemAnalysisFragment;
    CustomizedFragment customizedFragment;
    AIPhotoFragment aiPhotoFragment;
    TestReportPageAdapter testReportPageAdapter;
    /**
     * Order must match the fragments list, because onPageSelected looks up a label by page
     * position.
     */
    List<TextView> viewList = new ArrayList<>();

    String imagePath;

    /**
     * Filled by ProblemAnalysisFragment when it loads the report.
     */
    List<AiImage> aiImages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_test_report;
    }

    private void initViews() {
        viewList.add(detectionResultTV);
        viewList.add(problemAnalysisTV);
        viewList.add(customizedTV);
        viewList.add(aiPhotoTV);
        imagePath = getIntent().getStringExtra("imagePath");
        recordId = getIntent().getIntExtra("recordId", 0);
        mFaceCheckedArrays = getResources().getStringArray(R.array.face_checked);
        rollList.setStrList(Arrays.asList(mFaceCheckedArrays));
        problemAnalysisFragment = new ProblemAnalysisFragment();
        problemAnalysisFragment.setTestReportActivity(this);

        customizedFragment = new CustomizedFragment();


        aiPhotoFragment = new AIPhotoFragment();
        aiPhotoFragment.setTestReportActivity(this);

        detectionResultFragment = new DetectionResultFragment(imagePath, recordId, this);

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(detectionResultFragment);
        fragments.add(problemAnalysisFragment);
        fragments.add(customizedFragment);
        fragments.add(aiPhotoFragment);
        testReportPageAdapter = new TestReportPageAdapter(getSupportFragmentManager(), fragments);
        // With a limit of 4, all three other pages stay alive, so each fragment keeps its state
        // and lazy-load flags while the user swipes.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(testReportPageAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the highlighted label in step when the page changes by swiping.
                selectBgText(viewList.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        getTestReport();

    }

    private void getTestReport() {
        // A record id other than 0 hides the process layout; 0 shows it.
        if (recordId != 0) {
            lytProcess.setVisibility(View.GONE);
        } else {
            lytProcess.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.iv_take_again, R.id.problem_analysis_tv, R.id.customized_tv, R.id.detection_result_tv, R.id.iv_back, R.id.ai_photo_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_take_again://重新拍照
                // Opens face detection again and closes this report.
                openActivity(FaceDetectExpActivity.class, null);
                finish();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.problem_analysis_tv://问题分析
                // selectBgText is also called directly because setCurrentItem on the page already
                // shown fires no onPageSelected.
                viewPager.setCurrentItem(1);
                selectBgText(view);
                break;
            case R.id.customized_tv://定制化咨询
                viewPager.setCurrentItem(2);
                selectBgText(view);
                break;
            case R.id.detection_result_tv://检测结果
                viewPager.setCurrentItem(0);
                selectBgText(view);
                break;
            case R.id.ai_photo_tv://AI照片
                viewPager.setCurrentItem(3);
                selectBgText(view);
                break;
            default:
                break;
        }

    }

    /**
     * Gives the label matching the view the btn_normal background and white text, and every other
     * label a white background and dark text. A view not in viewList leaves all labels
     * unhighlighted.
     */
    private void selectBgText(View view) {
        for (TextView textView : viewList) {
            if (textView.equals(view)) {
                textView.setBackground(getResources().getDrawable(R.drawable.btn_normal));
                textView.setTextColor(getResources().getColor(R.color.white));
            } else {
                textView.setBackgroundColor(getResources().getColor(R.color.white));
                textView.setTextColor(getResources().getColor(R.color.C_333333));

            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared IntentUtils instance when the report screen is destroyed.
        IntentUtils.getInstance().release();
    }
}
