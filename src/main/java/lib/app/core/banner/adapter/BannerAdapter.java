package lib.app.core.banner.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalbetor.credit.bean.rspbean.BannerBean;
import com.zalbetor.credit.recyclebanner.base.RecyclerViewBannerBase;

import java.util.List;

/**
 * Banner pages: one full-size image per banner. With two or more banners the pages repeat without
 * end, so page n shows banner n % size and a click reports that banner's index.
 */
public final class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.Holder> {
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
        final int index = position % datas.size();
        BannerBean bean = datas.get(index);
        if (bean.getBannerImageRes() != 0) {
            holder.imageView.setImageResource(bean.getBannerImageRes());
        } else {
            holder.imageView.setImageDrawable(null);
        }
        holder.imageView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBannerClick(index);
            }
        });
    }

    @Override
    public int getItemCount() {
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
