/*
 * Shows the image paths passed in the intent full screen, one ZoomImageView per page, starting at
 * the position given under SEL_POSITION. Each view is created, sized to the screen and loaded with
 * Glide up front, then handed to AdvAdapter, which attaches the prebuilt view for a page and uses
 * the view itself as the page key. PreviewImageIndicator is set to the page count and follows page
 * changes, and tapping an image calls finishActivity().
 */
package com.telnolix.smallappliances.function.user;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.utils.DisplayUtils;
import com.telnolix.smallappliances.view.PreviewImageIndicator;
import com.telnolix.smallappliances.view.ZoomImageView;
import com.project.core.base.CommonActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述: TODO(查看图片)
 */
public class PreviewImageActivity extends CommonActivity {

    @BindView(R.id.vp_pv_image)
    ViewPager vpPvImage;
    @BindView(R.id.pii_point)
    PreviewImageIndicator piiPoint;

    /**
     * Page to open first; 0 when the extra is missing.
     */
    private int selPos;
    /**
     * Intent extra keys filled by FeedbackAdapter and read in initView.
     */
    public static final String PREVIEW_PAHT = "preview_path";
    public static final String SEL_POSITION = "sel_position";

    private List<String> pathList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        fitComprehensiveScreen();
        initView();
    }

    private void initView() {
        pathList = getIntent().getStringArrayListExtra(PREVIEW_PAHT);
        selPos = getIntent().getIntExtra(SEL_POSITION, 0);
        List<ZoomImageView> viewList = new ArrayList<>();
        // Every page is built here, so the pager never creates views on demand.
        for (String path : pathList) {
            ZoomImageView imageView = new ZoomImageView(this);
            ViewPager.LayoutParams layoutParams = new ViewPager.LayoutParams();
            layoutParams.width = DisplayUtils.getScreenWidth(this);
            layoutParams.height = DisplayUtils.getScreenHeight(this);
            imageView.setLayoutParams(layoutParams);
            Glide.with(this).load(path).into(imageView);
            viewList.add(imageView);
        }
        // Keeps up to three pages on each side attached; with the four images the feedback grid
        // allows, every page is within three of the current one.
        vpPvImage.setOffscreenPageLimit(3);
        vpPvImage.setAdapter(new AdvAdapter(viewList));
        // Set after the adapter so the position refers to an existing page.
        vpPvImage.setCurrentItem(selPos);
        vpPvImage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                piiPoint.setSelPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Starts the indicator on the same page as the pager.
        piiPoint.setCount(viewList.size(), selPos);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_preview_image;
    }

    /**
     * 适配全面屏
     */
    private void fitComprehensiveScreen() {
        // setStatusBarColor and setNavigationBarColor exist only from API 21 on, hence the check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            // Lets the window extend under the system bars so the images can fill the whole
            // screen.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);

            // 导航栏颜色也可以正常设置
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    private final class AdvAdapter extends PagerAdapter {
        private List<ZoomImageView> views = null;

        public AdvAdapter(List<ZoomImageView> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Page keys are the views themselves, so identity decides the match.
            return view == object;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // Takes the prebuilt view for this page, inserts it into the pager at index 0 and
            // returns it as the page key.
            final ZoomImageView imageView = views.get(position);
            imageView.setImageOnClickListener(new ZoomImageView.ImageOnClickListener() {
                @Override
                public void ImageOnClick() {
                    finishActivity();
                }
            });
            ((ViewPager) container).addView(imageView, 0);
            return views.get(position);
        }
    }
}
