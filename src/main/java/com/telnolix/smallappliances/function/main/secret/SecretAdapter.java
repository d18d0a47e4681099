/*
 * Binds SecretModel rows to two layouts, chosen by whether a row has a video URL. Taps go to the
 * optional listener with the row's current adapter position. The owner writes the server's answer
 * back through the notifyItemLikeStatus overloads, which update the stored model and rebind only
 * that row. Articles open through the fragment when there is one, otherwise through the activity,
 * so the result returns to whichever started it.
 */
package com.telnolix.smallappliances.function.main.secret;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.entity.SecretModel;
import com.telnolix.smallappliances.function.article.ArticleDetailActivity;
import com.telnolix.smallappliances.view.MySecretVideoPlay;
import com.telnolix.smallappliances.view.OnMultiClickListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The daily-learn list: articles (tap opens the article, whose like and read state comes back
 * with request code 1) and videos (played in the row). Each row shows reads and likes, and the
 * like button toggles the like.
 */
public class SecretAdapter extends RecyclerView.Adapter<SecretAdapter.Holder> {
    private static final int TYPE_ARTICLE = 0;
    private static final int TYPE_VIDEO = 1;
    /**
     * Only one of mActivity and mFragment is set, depending on the constructor used.
     */
    private final Activity mActivity;
    private final Fragment mFragment;
    /**
     * The adapter's own list: setData copies the given list, and addData appends to that copy.
     */
    private List<SecretModel> mDataList = new ArrayList<>();
    private OnItemClickListenner onItemClickListenner;

    public interface OnItemClickListenner {
        /**
         * userLiked is the row's fabulousStatus at the time of the click; 0 shows the unliked
         * icon.
         */
        void likeClick(int position, int articleId, int userLiked);

        /**
         * Called each time a row is opened, before it opens.
         */
        void getReadCount(int position, int articleId);
    }

    public SecretAdapter(Activity activity) {
        this.mActivity = activity;
        this.mFragment = null;
    }

    public SecretAdapter(Fragment fragment) {
        this.mActivity = null;
        this.mFragment = fragment;
    }

    public void setOnItemClickListener(OnItemClickListenner listener) {
        this.onItemClickListenner = listener;
    }

    public void setData(List<SecretModel> list) {
        mDataList = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public void addData(List<SecretModel> list) {
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    public void notifyItemLikeStatus(int position, int fabulousStatus, int totalFabulous) {
        // Out-of-range positions are ignored, including the -1 that getAdapterPosition can report.
        if (position < 0 || position >= mDataList.size()) return;
        mDataList.get(position).setFabulousStatus(fabulousStatus);
        mDataList.get(position).setTotalFabulous(totalFabulous);
        notifyItemChanged(position);
    }

    /**
     * Same name as the overload above, but this one sets the read count.
     */
    public void notifyItemLikeStatus(int position, int totalRead) {
        if (position < 0 || position >= mDataList.size()) return;
        mDataList.get(position).setTotalRead(totalRead);
        notifyItemChanged(position);
    }

    @Override
    public int getItemViewType(int position) {
        // A row with an empty video URL is an article.
        return TextUtils.isEmpty(mDataList.get(position).getVideoUrl()) ? TYPE_ARTICLE : TYPE_VIDEO;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_VIDEO ? R.layout.item_secret_video : R.layout.item_like_article;
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final SecretModel item = mDataList.get(position);
        holder.tvTitle.setText(item.getBigTitle());
        holder.tvReadNum.setText(formatNumber(item.getTotalRead()));
        holder.tvLikeNum.setText(formatNumber(item.getTotalFabulous()));
        holder.ivLike.setImageResource(item.getFabulousStatus() == 0 ? R.mipmap.icon_unlike : R.mipmap.icon_like);
        holder.lytLike.setOnClickListener(v -> {
            if (onItemClickListenner != null) {
                // Position and like status are read at click time, so a row that has moved or been
                // liked since binding reports current values.
                onItemClickListenner.likeClick(holder.getAdapterPosition(), item.getId(), item.getFabulousStatus());
            }
        });
        // videoPlay is found only in the video layout, so null here means an article row.
        if (holder.videoPlay != null) {
            holder.videoPlay.setUp(item.getVideoUrl(), item.getBigTitle());
            Glide.with(holder.itemView).load(item.getShowImg()).into(holder.videoPlay.thumbImageView);
            holder.videoPlay.thumbImageView.setOnClickListener(v -> {
                if (onItemClickListenner != null) {
                    onItemClickListenner.getReadCount(holder.getAdapterPosition(), item.getId());
                }
                // After the read is reported, the click goes on to the player so playback starts.
                holder.videoPlay.onClick(v);
            });
        } else {
            Glide.with(holder.itemView).load(item.getShowImg()).placeholder(R.mipmap.icon_secret_default).into(holder.ivArticle);
            holder.itemView.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (onItemClickListenner != null) {
                        onItemClickListenner.getReadCount(holder.getAdapterPosition(), item.getId());
                    }
                    openArticle(item.getId());
                }
            });
        }
    }

    private void openArticle(int articleId) {
        Activity activity = mFragment != null ? mFragment.getActivity() : mActivity;
        Intent intent = new Intent(activity, ArticleDetailActivity.class);
        intent.putExtra("article_id", articleId);
        if (mFragment != null) {
            // Started from the fragment so that its onActivityResult receives request code 1.
            mFragment.startActivityForResult(intent, 1);
        } else {
            mActivity.startActivityForResult(intent, 1);
        }
    }

    /** Counts in thousands with one decimal, rounded up: 1250 shows as "1.3k". */
    private String formatNumber(double num) {
        // Double.toString gives BigDecimal the short decimal form. ROUND_UP rounds away from zero:
        // 999 gives "1.0k", 1001 gives "1.1k" and 0 gives "0.0k".
        return new BigDecimal(Double.toString(num / 1000)).setScale(1, BigDecimal.ROUND_UP) + "k";
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView ivArticle, ivLike;
        TextView tvTitle, tvReadNum, tvLikeNum;
        View lytLike;
        MySecretVideoPlay videoPlay;

        Holder(@NonNull View view) {
            super(view);
            // Any view missing from the inflated layout stays null.
            ivArticle = view.findViewById(R.id.iv_article);
            ivLike = view.findViewById(R.id.iv_like);
            tvTitle = view.findViewById(R.id.tv_title);
            tvReadNum = view.findViewById(R.id.tv_read_num);
            tvLikeNum = view.findViewById(R.id.tv_like_num);
            lytLike = view.findViewById(R.id.lyt_like);
            videoPlay = view.findViewById(R.id.video_play);
        }
    }
}
