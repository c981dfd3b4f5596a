/*
 * Shows BannerBean pages as full-size ImageViews in a banner RecyclerView. A modulo turns each
 * adapter position into a banner index, which lets the list scroll without end. Remote images are
 * fetched on one background thread and posted back to the main thread. There, the URL kept in the
 * view's tag decides whether the picture is still wanted. Clicks report the banner index, not the
 * adapter position.
 */
package lib.app.core.banner.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalbetor.credit.bean.rspbean.BannerBean;
import com.zalbetor.credit.recyclebanner.base.RecyclerViewBannerBase;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Banner pages: one full-size image per banner. With two or more banners the pages repeat without
 * end, so page n shows banner n % size and a click reports that banner's index. A banner shows its
 * local image, or else the picture downloaded from its URL.
 */
public final class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.Holder> {
    /**
     * This is static, so every adapter shares one thread and downloads run one at a time, in the
     * order they were submitted.
     */
    private static final ExecutorService LOADER = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final List<BannerBean> datas;
    private final RecyclerViewBannerBase.OnBannerClickListener listener;

    public BannerAdapter(Context context, List<BannerBean> datas, RecyclerViewBannerBase.OnBannerClickListener listener) {
        this.context = context;
        this.datas = datas;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return new Holder(imageView);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // With three banners, position 7 gives index 1. An empty list gives a count of 0, so no
        // bind ever reaches this division.
        final int index = position % datas.size();
        BannerBean bean = datas.get(index);
        // A download still pending for this recycled view's earlier URL is dropped when it lands,
        // because the tag no longer matches.
        holder.imageView.setTag(null);
        if (bean.getBannerImageRes() != 0) {
            holder.imageView.setImageResource(bean.getBannerImageRes());
        } else {
            // Clears the recycled picture so the old banner is not shown during the download or
            // when there is no URL.
            holder.imageView.setImageDrawable(null);
            if (!TextUtils.isEmpty(bean.getBannerImageUrl())) {
                load(holder.imageView, bean.getBannerImageUrl());
            }
        }
        holder.imageView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBannerClick(index);
            }
        });
    }

    /** Downloads the picture off the main thread; a view rebound meanwhile to another URL keeps its own. */
    private void load(ImageView imageView, String url) {
        imageView.setTag(url);
        LOADER.execute(() -> {
            Bitmap bitmap = null;
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception ignored) {
            }
            final Bitmap loaded = bitmap;
            mainHandler.post(() -> {
                if (loaded != null && url.equals(imageView.getTag())) {
                    imageView.setImageBitmap(loaded);
                }
            });
        });
    }

    @Override
    public int getItemCount() {
        // One banner or none gives that exact count. Two or more give Integer.MAX_VALUE positions.
        return datas.size() < 2 ? datas.size() : Integer.MAX_VALUE;
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        Holder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }
}
