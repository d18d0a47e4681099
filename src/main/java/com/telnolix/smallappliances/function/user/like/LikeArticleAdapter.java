/*
 * Shows a scrolling list of articles the user has liked and forwards row taps. Data comes in
 * through setData or addData and lives in one list that the adapter edits in place.
 * onBindViewHolder fills each row's image, title, read and like counts and like icon. A tap on the
 * like area reports the row's position, id and status to the registered listener, and a tap on the
 * card reports a read and then opens the detail screen. The host then patches rows by position
 * through notifyItemLikeStatus, delItem or the read-count overload.
 */
package com.telnolix.smallappliances.function.user.like;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.entity.SecretModel;
import com.telnolix.smallappliances.function.article.ArticleDetailActivity;
import com.telnolix.smallappliances.view.OnMultiClickListener;
import com.telnolix.smallappliances.view.RoundImageView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class LikeArticleAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<SecretModel> mDataList;
    private RequestOptions options;
    public LikeArticleAdapter(Context context) {
        this.mContext = context;
        // The corner radius is the dp_5 dimension resolved to whole pixels.
        RoundedCorners roundedCorners = new RoundedCorners(mContext.getResources().getDimensionPixelOffset(R.dimen.dp_5));
        this.options = RequestOptions.bitmapTransform(roundedCorners)
                .placeholder(R.mipmap.icon_secret_default);
    }

    /**
     * Keeps the caller's list object itself, so later addData, delItem and status updates change
     * that same list; null is allowed and shows no rows.
     */
    public void setData(List<SecretModel> list) {
        this.mDataList = list;
        this.notifyDataSetChanged();
    }

    /**
     * Appends a further page, creating the list first if none was set; passing null makes addAll
     * throw NullPointerException.
     */
    public void addData(List<SecretModel> list) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.addAll(list);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new LikeArticleAdapter.ArticleViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_like_article, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // position must lie within mDataList; getItemCount keeps RecyclerView asking only for such
        // positions.
        final SecretModel item = mDataList.get(position);
        setArticle((ArticleViewHolder) holder, item, position);
    }

    private void setArticle(@NonNull ArticleViewHolder holder, SecretModel item, final int position) {
        setImage(item.getShowImg(), holder.ivArticle);
        holder.tvTitle.setText(item.getBigTitle());
        holder.tvReadNum.setText(formatNumber(item.getTotalRead()));
        holder.tvLikeNum.setText(formatNumber(item.getTotalFabulous()));
        // Status 0 shows the unliked icon, and any other value shows the liked one.
        if (item.getFabulousStatus() == 0) {
            holder.ivLike.setImageResource(R.mipmap.icon_unlike);
        } else {
            holder.ivLike.setImageResource(R.mipmap.icon_like);
        }
        // Both listeners capture position and item as they were at bind time, so rows must be
        // rebound after removals for the reported position to stay current.
        holder.lytLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListenner != null) {
                    onItemClickListenner.likeClick(position, item.getId(), item.getFabulousStatus());
                }
            }
        });
        // The read is reported to the listener before the detail screen opens, and the screen
        // opens even when no listener is set.
        holder.clArticle.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (onItemClickListenner != null) {
                    onItemClickListenner.getReadCount(position, item.getId());
                }
                jumpArticleDetail(item.getId());
            }
        });
    }

    /**
     * mContext must be an Activity or the cast throws; the detail screen starts with request code
     * 1 and the id under "article_id".
     */
    private void jumpArticleDetail(int videoTexttId) {
        Intent intent = new Intent();
        intent.putExtra("article_id", videoTexttId);
        intent.setClass(mContext, ArticleDetailActivity.class);
        ((Activity) mContext).startActivityForResult(intent, 1);
    }

    private void setImage(String showImg, ImageView thumbImageView) {
        Glide.with(mContext).load(showImg).into(thumbImageView);
    }

    /**
     * Both overloads index mDataList directly, so position must be in range; each updates the
     * model and then rebinds only that row so its icon and counts redraw.
     */
    public void notifyItemLikeStatus(int position, int fabulousStatus, int totalFabulous) {
        if (mDataList == null) {
            return;
        }
        mDataList.get(position).setFabulousStatus(fabulousStatus);
        mDataList.get(position).setTotalFabulous(totalFabulous);
        notifyItemChanged(position);
    }

    public void notifyItemLikeStatus(int position, int totalRead) {
        if (mDataList == null) {
            return;
        }
        mDataList.get(position).setTotalRead(totalRead);
        notifyItemChanged(position);
    }

    static class ArticleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cl_article)
        ConstraintLayout clArticle;
        @BindView(R.id.iv_article)
        RoundImageView ivArticle;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_read_num)
        TextView tvReadNum;
        @BindView(R.id.iv_like)
        ImageView ivLike;
        @BindView(R.id.tv_like_num)
        TextView tvLikeNum;
        @BindView(R.id.lyt_like)
        LinearLayout lytLike;
        @BindView(R.id.view_bottom_line)
        View viewBottomLine;

        ArticleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void delItem(int position) {
        if (mDataList == null) {
            return;
        }
        mDataList.remove(position);
        notifyItemRemoved(position);
        // Rows after the removed one shift up, and this rebinds them so their captured positions
        // match again; with 5 rows and position 1 deleted, 4 remain and rows 1 to 3 (4 - 1 = 3
        // items) are rebound.
        notifyItemRangeChanged(position, mDataList.size() - position);
    }

    /**
     * Returns null when no list is set or position is past the end.
     */
    public SecretModel getItemData(int position) {
        if (mDataList != null && mDataList.size() > position) {
            return mDataList.get(position);
        }
        return null;
    }

    /**
     * Divides by 1000, rounds to one decimal away from zero, and appends "k": 1234 gives 1.234,
     * shown as "1.3k"; 999 gives "1.0k"; 0 gives "0.0k". Double.toString gives BigDecimal the
     * short decimal form, not the double's full binary expansion.
     */
    public String formatNumber(double num) {
        double n = num / 1000;
        return new BigDecimal(Double.toString(n)).setScale(1, BigDecimal.ROUND_UP) + "k";
    }

    /**
     * 1、创建回调接口
     */
    public interface OnItemClickListenner {
        /**
         * Receives the row position, the article id and the like status shown at bind time.
         */
        void likeClick(int position, int videoTextId, int fabulousStatus);
        /**
         * Called when the card is tapped, before the detail screen opens.
         */
        void getReadCount(int position, int videoTextId);
    }

    /**
     * 2、创建接口引用实例
     */
    private OnItemClickListenner onItemClickListenner;

    /**
     * 3、写注册方法
     */
    public void setOnItemClickListener(OnItemClickListenner onClickListener) {
        this.onItemClickListenner = onClickListener;

    }

}
