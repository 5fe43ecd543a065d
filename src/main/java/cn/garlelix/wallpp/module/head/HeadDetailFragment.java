/*
 * Shows one avatar from the Image passed through newInstance and posts an ImageClickEvent to the
 * default EventBus on each tap, leaving the reaction to whoever subscribes. The Image is read back
 * from the arguments in onCreate and used in onCreateView, so the fragment must be built through
 * newInstance. Views are bound in onCreateView and unbound in onDestroyView, after which
 * cancelWork finds ivImage null and does nothing.
 */
package cn.garlelix.wallpp.module.head;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.base.BaseFragment;
import cn.garlelix.wallpp.event.ImageClickEvent;
import cn.garlelix.wallpp.module.image.bean.Image;
import cn.garlelix.wallpp.util.ImageLoader;

import org.greenrobot.eventbus.EventBus;

/**
 * One page of the avatar viewer: the avatar (imageurl) large; a tap shows or hides the viewer's
 * tools.
 */
public class HeadDetailFragment extends BaseFragment {
    /**
     * Set in onCreateView and used once in onDestroyView, which relies on onCreateView having run.
     */
    Unbinder unbinder;
    @BindView(R.id.iv_image)
    ImageView ivImage;

    private Image head;

    /**
     * The avatar goes in the arguments under "head", so Image must stay Serializable.
     */
    public static HeadDetailFragment newInstance(Image head) {
        HeadDetailFragment fragment = new HeadDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("head", head);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Arguments survive the system recreating the fragment, so head is restored here in
            // that case too.
            head = (Image) getArguments().getSerializable("head");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_head_detail, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Loads imageurl, the full picture, where the grids load the thumbnail.
        ImageLoader.show(mActivity, head.getImageurl(), ivImage);
        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ImageClickEvent());
            }
        });
        return view;
    }

    /**
     * The pager drops this page: the picture is let go.
     */
    public void cancelWork() {
        if (ivImage != null) {
            ivImage.setImageDrawable(null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
