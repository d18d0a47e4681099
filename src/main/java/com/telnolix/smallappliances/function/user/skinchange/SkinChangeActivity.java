/*
 * Displays skin-change chart records in two linked lists: a horizontal top list of record names
 * and a vertical list of the records' charts. onCreate makes the status bar transparent, sets up
 * both lists, then asks the presenter to load records. The presenter answers through
 * setTestRecordChartByMouth, which fills both adapters or shows the no-data layout. Tapping a name
 * scrolls the vertical list to that record, and scrolling the vertical list moves the top
 * selection to the first visible record. mSelPosition and mIsClickTopRv are shared by both
 * directions, so a tap-driven scroll does not feed back into the top list.
 */
package com.telnolix.smallappliances.function.user.skinchange;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.entity.SkinChangeModel;
import com.telnolix.smallappliances.function.facetest.TestReportTopAdapter;
import com.telnolix.smallappliances.view.SkinChangeRecyclerView;
import com.project.core.base.CommonActivity;
import com.project.core.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class SkinChangeActivity extends CommonActivity implements SkinChangeContract.View {
    @BindView(R.id.rv_top)
    RecyclerView rvTop;
    @BindView(R.id.rv_skin_change)
    SkinChangeRecyclerView rvSkinChange;
    @BindView(R.id.lyt_question)
    LinearLayout lytQuestion;
    @BindView(R.id.lyt_no_data)
    LinearLayout lytNoData;
    private TestReportTopAdapter mCheckInfoTopAdapter;
    private SkinChangeAdapter mSkinChangeAdapter;
    /**
     * Index of the selected record, shared by both lists because both use the same record order;
     * it starts at the first record.
     */
    private int mSelPosition = 0;
    /**
     * True while the current scroll was started by tapping the top list. While it is set,
     * onScrolled leaves the top selection alone, until the user drags the vertical list again.
     */
    private boolean mIsClickTopRv = false;
    private LinearLayoutManager mSkinChangeRvManager;
    private SkinChangePresenter mSkinChangePresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_skin_change;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarFullTransparent();
        // Both lists and adapters are created before the data request, so they already exist when
        // setTestRecordChartByMouth fills them.
        initRv();
        getDate();
    }

    protected void setStatusBarFullTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//23
            Window window = this.getWindow();
            // LAYOUT_FULLSCREEN lets content draw under the status bar, and LIGHT_STATUS_BAR makes
            // its icons dark. The light-bar flag needs API 23, so older devices keep the default
            // bar.
            window.getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    private void getDate() {
        mSkinChangePresenter.getTestRecordChartByMouth();
    }

    private void initRv() {
        LinearLayoutManager topLayoutManager = new LinearLayoutManager(this);
        topLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTop.setLayoutManager(topLayoutManager);
        mCheckInfoTopAdapter = new TestReportTopAdapter(this);
        rvTop.setAdapter(mCheckInfoTopAdapter);
        mCheckInfoTopAdapter.setOnItemClickListener(new TestReportTopAdapter.OnItemClickListener() {
            @Override
            public void itemClick(int position) {
                // The tapped index and the flag are set before scrolling, so the onScrolled events
                // this scroll produces return early instead of reselecting a top item.
                mSelPosition = position;
                mIsClickTopRv = true;
                smoothMoveToPosition(rvSkinChange, position);
            }
        });

        mSkinChangeRvManager = new LinearLayoutManager(this);
        mSkinChangeRvManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSkinChange.setLayoutManager(mSkinChangeRvManager);
        mSkinChangeAdapter = new SkinChangeAdapter();
        rvSkinChange.setAdapter(mSkinChangeAdapter);
        rvSkinChange.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only a user drag clears the flag; the settling and idle states after a
                // tap-driven scroll leave it set.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    mIsClickTopRv = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //获取第一个可见项的位置
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int position = layoutManager.findFirstVisibleItemPosition();
                // Returns early when the first visible record is already selected, which avoids
                // re-scrolling the top list on every scrolled pixel. It also returns early when
                // the scroll came from a top-list tap.
                if (mSelPosition == position || mIsClickTopRv) {
                    return;
                }
                mSelPosition = position;
                rvTop.smoothScrollToPosition(position);
                mCheckInfoTopAdapter.setSelPosition(position);

                // At the end of the vertical list, the first visible record may not be the last
                // one, so the top list jumps to its last name. For example, with 5 records and
                // records 3 and 4 on screen, position is 3 but the top list scrolls to index 4.
                if (isVisBottom(rvSkinChange)) { //滑动到了底部，顶部列表滚到最后一个位置
                    rvTop.scrollToPosition(topLayoutManager.getItemCount() - 1);
                }
            }
        });
    }

    /**
     * 最后一个可见元素的位置 等于我们整个item的数量-1了说明到底了
     *
     * @param recyclerView
     * @return
     */
    public boolean isVisBottom(RecyclerView recyclerView) {
        // Returns true only when at least one child is laid out and the last visible position is
        // the final adapter index. For example, with 10 items and the last visible position at 9,
        // the result is true.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        //获取最后一个可见的itemposition
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        //获取当前显示的子view数量和总共的itemCount
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();

        int recyclerViewState = recyclerView.getScrollState();
        return visibleItemCount > 0 && lastVisibleItemPosition == totalItemCount - 1;
    }

    /**
     * 滚动RecyclerView到指定位置
     *
     * @param mRecyclerView RecyclerView
     * @param position      滚动的位置
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        // firstItem and lastItem are the layout positions of the first and last attached children.
        // A target outside that range uses smoothScrollToPosition, which only scrolls until the
        // item comes into view. A target already on screen is scrolled by its child's top offset,
        // so it lands at the top edge.
        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置之后
            int movePosition = position - firstItem;
            // movePosition is the target's index among attached children. For example, with
            // firstItem 3 and position 5, child 2 is used; if its top is 400 px, the list scrolls
            // by 400 so that child reaches the top. The range check keeps getChildAt from
            // returning null.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            mRecyclerView.smoothScrollToPosition(position);
        }
    }

    @Override
    public void setTestRecordChartByMouth(List<SkinChangeModel> list) {
        // A null or empty list hides both lists and shows lytNoData instead.
        if (null != list && list.size() > 0) {
            rvTop.setVisibility(View.VISIBLE);
            rvSkinChange.setVisibility(View.VISIBLE);
            lytNoData.setVisibility(View.GONE);
            // The top list gets one name per record in the same order, so a tapped top index maps
            // directly to the same vertical-list position.
            List<String> topRvData = new ArrayList<>();
            for (SkinChangeModel skinChangeModel : list) {
                topRvData.add(skinChangeModel.getName());
            }
            mCheckInfoTopAdapter.setData(topRvData);

            for (SkinChangeModel item : list) {
                // Records tagged wrinkle, darkCircle or skinType hold nested item lists, each with
                // its own chart data, so every nested list is formatted. Other records carry chart
                // data directly. Formatting runs before setData, so the adapter sees the derived
                // fields.
                if ("wrinkle".equals(item.getTag())
                        || "darkCircle".equals(item.getTag())
                        || "skinType".equals(item.getTag())) {

                    for (SkinChangeModel.SkinChangeData skinChangeData : item.getItemList()) {
                        modifyTimeFormat(skinChangeData.getChartDataList());
                    }
                } else {
                    modifyTimeFormat(item.getChartDataList());
                }
            }
            mSkinChangeAdapter.setData(list);
        } else {
            rvTop.setVisibility(View.GONE);
            rvSkinChange.setVisibility(View.GONE);
            lytNoData.setVisibility(View.VISIBLE);
        }
    }

    private void modifyTimeFormat(List<SkinChangeModel.SkinChangeDataSub> list) {
        // Walks the points in list order. Each point gets its "MM/dd" text, but a year is set only
        // where it differs from the previous point's year. For example, points from years A, B, B
        // get a year on the first and second only; points without one keep whatever year they
        // already had.
        String oldYear = "";
        for (SkinChangeModel.SkinChangeDataSub skinChangeDataSub : list) {
            long time = skinChangeDataSub.getCreateData();
            //截取创建时间的月和天
            String monthDay = DateUtils.timeStampToDate(time,"MM/dd");
            skinChangeDataSub.setMonthDay(monthDay);
            String newYear = DateUtils.timeStampToDate(time,"yyyy");
            if (!newYear.equals(oldYear)) {
                oldYear = newYear;
                skinChangeDataSub.setYear(newYear);
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_question, R.id.tv_know})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_question:
                // lytQuestion is an overlay: iv_question shows it, and tv_know or the back key
                // hides it.
                lytQuestion.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_know:
                lytQuestion.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first hides the lytQuestion overlay if it is showing and only otherwise finishes.
        // The event is handled here without calling super, and false is returned in every case.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (lytQuestion.getVisibility() == View.VISIBLE) {
                lytQuestion.setVisibility(View.GONE);
            } else {
                finish();
            }
        }
        return false;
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
    public SkinChangePresenter getPresenter() {
        // Created on the first call and reused afterwards, so every later call returns the same
        // presenter instance.
        if (null == mSkinChangePresenter) {
            mSkinChangePresenter = new SkinChangePresenter(this);
        }
        return mSkinChangePresenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

}
