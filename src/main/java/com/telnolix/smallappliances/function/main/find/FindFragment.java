/*
 * Shows a horizontally paged list of find items with a row of dot indicators. When its view is
 * created it asks the presenter for page 1 with up to 100 items. The presenter answers through
 * setFindList, which builds one FindPageFragment per item plus one dot per item, then attaches a
 * pager adapter that serves the fragment array. mArrayFragments is shared by setFindPageFragment,
 * the adapter and onPageSelected, so the array must be filled before the adapter is set. An empty
 * list or a network failure hides the pager and the dots and shows a no-data panel. Only the
 * failure case shows the retry button, which asks for page 1 again.
 */
package com.telnolix.smallappliances.function.main.find;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.entity.FindPageModel;
import com.project.core.BasicsFragment;

import java.util.ArrayList;
import java.util.List;

public class FindFragment extends BasicsFragment<FindPresenter> implements FindContract.View, ViewPager.OnPageChangeListener {
    // 页数
    private int pageNum = 0;
    // 每页条数
    private int pageSize = 100;
    private ArrayList<Fragment> mFragments = new ArrayList<>(16);
    private FindPresenter findPresenter;
    @BindView(R.id.vp_find)
    ViewPager vpFind;
    @BindView(R.id.lyt_find_spot)
    LinearLayout lytFindSpot;
    private ArrayList<ImageView> mImageViews = new ArrayList<>();
    private MyPagerAdapter mAdapter;
    /**
     * Holds the size of the last non-empty list.
     */
    private int count ;
    /**
     * Indexed 0..n-1 in list order; instantiateItem replaces each entry with the instance the
     * fragment manager actually attaches.
     */
    private Fragment[] mArrayFragments;//用于保留自己创建的Fragment
    private View view;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragmen_find,null);
        super.onViewCreated(view, savedInstanceState);
        Log.e("onCreateView: ", "FindFragment");
        // Each time the view is created, the list is requested again.
        initData();
        return view;
    }


    private void initData() {
        // pageNum counts from 0 here, so the first request asks for page 1.
        findPresenter.getFindList(pageNum + 1, pageSize);
    }

    /**
     * Rebuilds the page fragments and the dots from findList, and must run before an adapter is
     * attached. For example, 3 items give 3 fragments and 3 dots, and the first dot is selected.
     */
    public void setFindPageFragment(List<FindPageModel.FindInfo> findList){
        //标签预览图
        lytFindSpot.setOrientation(LinearLayout.HORIZONTAL);
        // Dots of an earlier load go; this list gets its own.
        mImageViews.clear();
        lytFindSpot.removeAllViews();
        // Returns before mArrayFragments is rebuilt; the no-data text is shown without the retry
        // button.
        if (findList ==null || findList.size()==0){
            //无数据
            vpFind.setVisibility(View.GONE);
            lytFindSpot.setVisibility(View.GONE);
            lytNoData.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.VISIBLE);
            tvNoData.setText(getString(R.string.no_data));
            btnAgain.setVisibility(View.GONE);
            return;
        }
        //将点点加入到ViewGroup中
        mArrayFragments = new Fragment[findList.size()];
        count = findList.size();
        vpFind.setVisibility(View.VISIBLE);
        lytFindSpot.setVisibility(View.VISIBLE);
        lytNoData.setVisibility(View.GONE);
        // POSITION is 1-based, so item i is shown as i+1: items 0, 1 and 2 display positions 1, 2
        // and 3.
        for(int i=0;i<findList.size();i++){
            FindPageFragment findPageFragment = new FindPageFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable(FindPageFragment.FINDINFO_DATA, findList.get(i));
            bundle.putInt(FindPageFragment.POSITION, i+1);
            // IS_LAST is true only for the final item (i == size-1).
            if (i<findList.size()-1){
                bundle.putBoolean(FindPageFragment.IS_LAST, false);
            }else {
                bundle.putBoolean(FindPageFragment.IS_LAST, true);
            }
            findPageFragment.setArguments(bundle);
            mArrayFragments[i] = findPageFragment;

            View viewPointer = LayoutInflater.from(getContext()).inflate(R.layout.iv_find_spot, null);
            ImageView imageView = viewPointer.findViewById(R.id.iv_spot);
            imageView.setPadding(20, 0, 20, 0);
            mImageViews.add(imageView);

            // The first dot starts selected because the pager opens on page 0.
            if(i == 0) {
                mImageViews.get(i).setSelected(true);
            }else {
                mImageViews.get(i).setSelected(false);
            }

            lytFindSpot.addView(imageView);
        }

    }

    @Override
    public void showProgress() {
    }

    @Override
    public void closeProgress() {
    }

    /**
     * Unlike the empty-list case, the retry button is shown and the text asks the user to try
     * again.
     */
    @Override
    public void netConnectFail() {
        closeProgress();
        vpFind.setVisibility(View.GONE);
        lytFindSpot.setVisibility(View.GONE);
        lytNoData.setVisibility(View.VISIBLE);
        tvNoData.setVisibility(View.VISIBLE);
        btnAgain.setVisibility(View.VISIBLE);
        tvNoData.setText(getString(R.string.click_again));
    }

    @Override
    public void setFindList(List<FindPageModel.FindInfo> findList) {
        setFindPageFragment(findList);
        // The adapter is created after the array is built so that getCount reads the new length;
        // the child fragment manager is used because the pages live inside this fragment.
        mAdapter = new MyPagerAdapter(getChildFragmentManager());
        vpFind.setAdapter(mAdapter);
        vpFind.setOnPageChangeListener(this);
    }


    @Override
    public FindPresenter getPresenter() {
        // Creates the presenter lazily and reuses it, so the fragment keeps one presenter for its
        // lifetime.
        if(findPresenter == null){
            findPresenter = new FindPresenter(this);
        }
        return findPresenter;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Marks the selected dot by swapping image resources, not by the selected state set at
        // build time.
        for(int i=0; i<mImageViews.size(); i++) {
            //将图片设置为选中
            if(position != i) {
                //若位置不等于i，则将图片设置为未选中图片
                mImageViews.get(i).setImageResource(R.drawable.find_bottom_circl);
            }else {
                //位置为i，将图片设置为选中图片
                mImageViews.get(i).setImageResource(R.mipmap.find_switch);
            }
            // With 4 pages, selecting page 3 (the last) gives page 2 padding on both sides and
            // page 3 right padding. Selecting page 2 (length-2) gives pages 3 and 2 left padding.
            // Any other page gets left padding.
            if (position ==mArrayFragments.length-1){
                ((FindPageFragment) mArrayFragments[position-1]).setPaddingLR();
                ((FindPageFragment) mArrayFragments[position]).setPaddingRight();
            }else if(position ==mArrayFragments.length-2){
                ((FindPageFragment) mArrayFragments[position+1]).setPaddingLeft();
                ((FindPageFragment) mArrayFragments[position]).setPaddingLeft();
            }else {
                ((FindPageFragment) mArrayFragments[position]).setPaddingLeft();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Serves pages directly from mArrayFragments, so its count and items follow whatever array
     * setFindPageFragment built last.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public int getCount() {
            return mArrayFragments.length;
        }

        @Override
        public Fragment getItem(int position) {
            return mArrayFragments[position];
        }

        @Override
        public float getPageWidth(int position) {
            // Each page takes 90% of the pager width, which leaves part of the next page visible.
            return 0.9f;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The superclass may return a fragment the manager already holds instead of calling
            // getItem; storing it keeps onPageSelected padding the fragment that is actually
            // shown.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            mArrayFragments[position] = fragment;
            return fragment;
        }
    }

    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.btn_again)
    Button btnAgain;
    @BindView(R.id.lyt_no_data)
    LinearLayout lytNoData;

    @OnClick({R.id.btn_again})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_again:
                // Resets to 0 so that initData requests page 1 again.
                pageNum = 0;
                initData();
                break;
            default:
                break;
        }
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

        super.onSaveInstanceState(outState);
    }
}
