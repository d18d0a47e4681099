/*
 * Pages through a list of AiImage items in a ViewPager, one inflated page per item. Each page
 * shows the image, loaded by Glide with rounded corners, and its HTML description below.
 * setAiImages swaps the list and rebuilds urlList in the same order, so one page position indexes
 * both lists. Tapping a page's image opens PreviewImageActivity with every URL and that position.
 */
package com.telnolix.smallappliances.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.entity.AiImage;
import com.telnolix.smallappliances.function.user.PreviewImageActivity;
import com.telnolix.smallappliances.view.ZoomImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览
 */
public class AIPhotoAdapter extends PagerAdapter {

    private List<AiImage> aiImages = new ArrayList<>();
    private Context context;
    /**
     * Kept in the same order as aiImages and sent whole to the preview screen.
     */
    private ArrayList<String> urlList = new ArrayList<>();

    public AIPhotoAdapter(Context context) {
        this.context = context;
    }

    public void setAiImages(List<AiImage> aiImages) {
        this.aiImages = aiImages;
        urlList.clear();
        for (AiImage aiImage: aiImages){
            urlList.add(aiImage.getUrl());
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return aiImages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View rootView = View.inflate(context, R.layout.item_ai_photo, null);
        ZoomImageView imageView = rootView.findViewById(R.id.zoomImageView);
        TextView explainTv = rootView.findViewById(R.id.explain_tv);
        RequestOptions requestOptions = new RequestOptions();
        // Replaces the empty options just built; the corner radius is 30 pixels.
        requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(30));
        Glide.with(context).load(aiImages.get(position).getUrl()).apply(requestOptions).into(imageView);
        Spanned string = null;
        //android7.0适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            string = Html.fromHtml(aiImages.get(position).getDesc(), Html.FROM_HTML_MODE_LEGACY);
        } else {
            string = Html.fromHtml(aiImages.get(position).getDesc());
        }
        explainTv.setText(string);
        imageView.setImageOnClickListener(new ZoomImageView.ImageOnClickListener() {
            @Override
            public void ImageOnClick() {
                jumpToPreviewImage(position);
            }
        });
        // The page must be added to the container here. The returned view is the key that
        // isViewFromObject compares by identity and that destroyItem removes.
        container.addView(rootView);
        return rootView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    private void jumpToPreviewImage(int position) {
        Intent intent = new Intent(context, PreviewImageActivity.class);
        intent.putStringArrayListExtra("preview_path", urlList);
        intent.putExtra("sel_position", position);
        // Lets startActivity work when context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
