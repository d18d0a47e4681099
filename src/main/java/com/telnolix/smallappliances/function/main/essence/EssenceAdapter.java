/*
 * Binds a list of EssenceInfo entries to RecyclerView rows. Entries flagged as footers get a plain
 * last_view row. Every other entry gets an item_essence row with a square rounded image loaded by
 * Glide, a name, and a nested horizontal strip of device icons driven by EssenceItemDeviceAdapter.
 * setData replaces the list and addData appends to it, and each redraws everything. Tapping an
 * image opens EssenceDetailActivity with the entry attached. Two bitmap helpers give rounded
 * corners, one with a PorterDuff mask and one with a BitmapShader.
 */
package com.telnolix.smallappliances.function.main.essence;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.entity.EssenceModel;
import com.telnolix.smallappliances.utils.DisplayUtils;
import com.telnolix.smallappliances.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class EssenceAdapter extends RecyclerView.Adapter {


    /**
     * Stays null until setData or addData runs, and getItemCount reports 0 until then. setData
     * keeps the caller's own list, so a later addData appends into that same list object.
     */
    private List<EssenceModel.EssenceInfo> mDataList;
    private OnItemClickListenner onItemClickListenner;
    /**
     * Intent extra key under which the tapped entry is handed to EssenceDetailActivity.
     */
    public String ESSENCE_ITEM = "essence_item";
    /**
     * View-type codes returned by getItemViewType and checked again in onCreateViewHolder; the two
     * values only need to differ.
     */
    private int TYPE_NORMAL = 1;
    private int VIEW_FOOTER = 2;
    private Context context;
    private RequestOptions options;


    public EssenceAdapter(Context context) {
        this.context = context;
        // The corner radius comes from R.dimen.dp_5 in pixels, and icon_default shows while each
        // image loads.
        RoundedCorners roundedCorners = new RoundedCorners(context.getResources().getDimensionPixelOffset(R.dimen.dp_5));
        options =
                RequestOptions.bitmapTransform(roundedCorners).placeholder(R.mipmap.icon_default);
    }

    public void setData(List<EssenceModel.EssenceInfo> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    public void addData(List<EssenceModel.EssenceInfo> dataList) {
        if (mDataList == null) mDataList = new ArrayList<>();
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer flag on the entry itself chooses the row type, and onBindViewHolder checks
        // the same flag so it never casts a footer holder to ViewHolder.
        if (mDataList.get(position).isFooter()) {
            return VIEW_FOOTER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_FOOTER) {
            FooterHolder viewHolder = new FooterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.last_view, parent, false));
            return viewHolder;
        }
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_essence, parent, false));
        // Two equal columns share the screen width minus R.dimen.dp_79. For example, a 1080 px
        // screen with that dimension at 240 px gives (1080 - 240) / 2 = 420 px, and the image is
        // forced to 420 x 420.
        int imgWidth = (DisplayUtils.getScreenWidth(context) - context.getResources().getDimensionPixelOffset(R.dimen.dp_79)) / 2;
        ViewGroup.LayoutParams lp = viewHolder.essenceImg.getLayoutParams();
        lp.width = imgWidth;
        lp.height = imgWidth;
        viewHolder.essenceImg.setLayoutParams(lp);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        EssenceModel.EssenceInfo item = mDataList.get(position);
        if (item.isFooter())
            return;
        ViewHolder viewHolder = (ViewHolder) holder;

        // Loading as a bitmap with the rounded-corner options replaces whatever a recycled holder
        // showed before.
        Glide.with(context).asBitmap().load(item.getShowImg()).apply(options).into(viewHolder.essenceImg);
        // A new listener is set on every bind so that it captures this row's item and not an entry
        // the recycled holder showed earlier.
        viewHolder.essenceImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra(ESSENCE_ITEM, item);
                intent.setClass(context, EssenceDetailActivity.class);
                context.startActivity(intent);
            }
        });
        viewHolder.essenceName.setText(item.getName());
        // A null or empty device list hides the strip entirely, so no blank gap is left under the
        // name.
        if (item.getDeviceTypes() != null && item.getDeviceTypes().size() > 0) {
            viewHolder.rvDevice.setVisibility(View.VISIBLE);
            // A fresh layout manager and adapter are built per bind, so a recycled row never keeps
            // the previous entry's devices.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            viewHolder.rvDevice.setLayoutManager(layoutManager);
            EssenceItemDeviceAdapter adapter = new EssenceItemDeviceAdapter(context);
            viewHolder.rvDevice.setAdapter(adapter);
            adapter.setData(item.getDeviceTypes());
        } else {
            viewHolder.rvDevice.setVisibility(View.GONE);
        }
    }

    /**
     * Glide's Integer.MIN_VALUE target size asks for the bitmap at its original size, which is
     * then scaled here to the view's inner width. Example: an inner width of 400 and an 800x600
     * image give scale 0.5 and a height of 300 plus vertical padding. The view must already be
     * laid out with a positive inner width, because Bitmap.createScaledBitmap rejects a zero
     * width.
     */
    private void loadPicsFitWidth(Context context, String imageUrl, final ImageView imageView) {
        Glide.with(context).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (imageView.getScaleType() != ImageView.ScaleType.FIT_XY) {
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                }
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                int vw = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
                float scale = (float) vw / (float) resource.getWidth();
                int vh = Math.round(resource.getHeight() * scale);
                params.height = imageView.getPaddingTop() + vh + imageView.getPaddingBottom();
                imageView.setLayoutParams(params);

                //设置圆角
                Bitmap bitmap = Bitmap.createScaledBitmap(resource, vw, vh, true);
                imageView.setImageBitmap(getRoundedCornerBitmap(bitmap, 20f));
            }
        });
    }

    /**
     * Returns a new ARGB_8888 bitmap the size of the input with its corners cut to radius roundPx;
     * the input is not changed.
     */
    public Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPx) {
        // 做一个跟原图一样大小的圆角Bitmap备用
        Bitmap target = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);// 设置画笔无锯齿
        canvas.drawARGB(0, 0, 0, 0); // 填充整个Canvas
        // Only the opaque alpha of this color matters, because SRC_IN keeps the bitmap's own
        // colors wherever the mask is drawn.
        paint.setColor(0xff424242);
        // 画出一个圆角矩形作为遮罩
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));// 只保留与圆角矩形相交的部分
        canvas.drawBitmap(bitmap, rect, rect, paint);// 将原图画上，只画出相交的部分
        return target;
    }


    /**
     * Paints the bitmap into a new bitmap sized to the ImageView through a shader clipped to a
     * rounded rectangle, sets it on the view and returns it. A null bitmap returns null and leaves
     * the view untouched. The view must already have a non-zero size for createBitmap.
     */
    public Bitmap getRoundBitmapByShader(ImageView imageView, Bitmap bitmap) {
        final int MAX_SIZE = 100;

        if (null == bitmap) {
            return null;
        }

        int corner = context.getResources().getDimensionPixelSize(R.dimen.dp_5); // 圆角大小
        int imageHeight = imageView.getHeight(); // 高
        int imageWidth = imageView.getWidth(); // 宽
        int width = imageWidth;
        int height = imageHeight;
        float scale = 1f;
        float scaleX = (float) MAX_SIZE / width; // x轴缩放比
        float scaleY = (float) MAX_SIZE / height; // y轴缩放比
        Matrix matrix = new Matrix(); // 缩放矩阵
        // With the scale fixed at 1, the matrix leaves the shader unscaled, so the source is drawn
        // pixel for pixel from the top-left corner.
        matrix.setScale(scale, scale);
        Bitmap destBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(destBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // CLAMP repeats the edge pixels wherever the view is larger than the source bitmap.
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        bitmapShader.setLocalMatrix(matrix);
        paint.setShader(bitmapShader);

        RectF rectF = new RectF(0, 0, width, height);
        // 通过制定的rec画一个圆角矩形，当圆角X轴方向的半径等于Y轴方向的半径时
        // 且都等于r(corner)时，画出来的圆角矩形就是圆形
        canvas.drawRoundRect(rectF, corner, corner, paint);
        imageView.setImageBitmap(destBitmap);
        return destBitmap;

    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Returns null when no list is set or when the position is past the end, instead of throwing.
     */
    public EssenceModel.EssenceInfo getItemData(int position) {
        if (mDataList != null && mDataList.size() > position)
            return mDataList.get(position);
        return null;
    }

    public void setOnItemClickListener(OnItemClickListenner listener) {
        this.onItemClickListenner = listener;
    }

    public interface OnItemClickListenner {
        void itemClick(View v, String djmAssert, int position);
    }

    /**
     * Caches the image, name and nested device list found in item_essence so that binding does not
     * look them up again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View contentView;
        RoundImageView essenceImg;
        TextView essenceName;
        RecyclerView rvDevice;

        ViewHolder(View itemView) {
            super(itemView);
            contentView = itemView;
            essenceImg = itemView.findViewById(R.id.essence_img);
            essenceName = itemView.findViewById(R.id.essence_name);
            rvDevice = itemView.findViewById(R.id.rv_device);
        }
    }

    public static class FooterHolder extends RecyclerView.ViewHolder {

        public FooterHolder(View itemView) {
            super(itemView);
        }
    }


}
