/*
 * Renders one follower row per item: it binds the row's views into the adapter's own fields, loads
 * the avatar, shows the nickname and a relative "time since added" label, and styles the status
 * text and icon by follow state. A tap on the follow area posts a FollowerHandelEvent with the row
 * position on the default EventBus, and a subscriber handles the change. The view fields belong to
 * the adapter, not to the holder, so covert must rebind before it touches them.
 */
package cn.garlelix.wallpp.module.me.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.base.BaseRecyclerAdapter;
import cn.garlelix.wallpp.base.BaseViewHolder;
import cn.garlelix.wallpp.event.FollowerHandelEvent;
import cn.garlelix.wallpp.module.me.bean.Follower;
import cn.garlelix.wallpp.util.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * <pre>
 * description: 关注列表
 * </pre>
 */

public class FollowerAdapter extends BaseRecyclerAdapter<Follower> {
    private Context mContext;
    @BindView(R.id.civ_image)
    CircleImageView civImage;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.ll_follow )
    LinearLayout llFollow;

    public FollowerAdapter(Context context, List<Follower> data) {
        super(context, data);
        this.mContext = context;
    }

    @Override
    protected void covert(BaseViewHolder holder, Follower item, final int position) {
        // Binding into this overwrites the shared view fields with the current row's views, so
        // they are only valid for the row being converted.
        ButterKnife.bind(this, holder.getView());
        ImageLoader.show(mContext, item.getHeadimg(),civImage);
        tvName.setText(item.getNick());
        tvTime.setText(item.getAddtime());
        // Dashes are turned into slashes so the legacy Date(String) parser can read addtime; text
        // that it still cannot parse makes that constructor throw IllegalArgumentException.
        tvTime.setText(getDatePoor(new Date(), new Date(item.getAddtime().replace('-', '/'))));
        if (item.isFollow()) {
            tvStatus.setTextColor(mContext.getResources().getColor(R.color.gray3));
            tvStatus.setText("已关注");
            ivIcon.setImageResource(R.mipmap.ic_is_follow);
        } else {
            tvStatus.setTextColor(mContext.getResources().getColor(R.color.theme));
            tvStatus.setText("关注");
            ivIcon.setImageResource(R.mipmap.ic_follow);
        }
        llFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured here is the one from bind time, not a position looked up
                // at click time.
                EventBus.getDefault().post(new FollowerHandelEvent(position));
            }
        });

    }

    /**
     * Splits the millisecond gap into whole days, then leftover hours, then leftover minutes, and
     * reports only the largest nonzero unit; for example 90,000,000 ms gives 1 day and 3,600,000
     * ms left, so 1 hour, and returns "1天前". A gap of 150,000 ms gives 0, 0, 2 and returns "2分前",
     * and anything under 60,000 ms returns "刚刚".
     */
    public static String getDatePoor(Date nowDate, Date smallDate) {
        long diff = nowDate.getTime() - smallDate.getTime();
        long days = diff / (1000 * 60 * 60 * 24);
        long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000
                * 60);
        if (days == 0 && hours == 0 && minutes == 0) {
            return "刚刚";
        }
        if (days == 0 && hours == 0) {
            return minutes + "分前";
        }
        if (days == 0) {
            return hours + "小时前";
        }
        return days + "天前";
    }

    @Override
    protected int getContentView(int viewType) {
        // Every row uses the same layout, whatever the viewType.
        return R.layout.item_follower;
    }
}
