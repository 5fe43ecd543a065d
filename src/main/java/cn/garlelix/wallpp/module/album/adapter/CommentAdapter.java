/*
 * Shows comments with avatar, nickname, text, time and like count, and sends a like request when a
 * row's like area is tapped. The click handler captures the row position and comment id. love
 * sends these, together with the stored user id, as a GET to the base URL. On success it writes
 * the returned count into mList at that position and redraws every row. mList holds the same list
 * that is passed to the base adapter.
 */
package cn.garlelix.wallpp.module.album.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.garlelix.core.okgo.callback.JsonCallback;
import cn.garlelix.core.okgo.model.BaseResponse;
import cn.garlelix.core.util.SPUtil;
import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.base.BaseRecyclerAdapter;
import cn.garlelix.wallpp.base.BaseViewHolder;
import cn.garlelix.wallpp.base.Constant;
import cn.garlelix.wallpp.module.album.bean.Comment;
import cn.garlelix.wallpp.util.ImageLoader;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CommentAdapter extends BaseRecyclerAdapter<Comment> {

    @BindView(R.id.civ_head_img)
    CircleImageView civHeadImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_love)
    TextView tvLove;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.iv_love)
    ImageView ivLove;
    @BindView(R.id.ll_love)
    LinearLayout llLove;
    private Activity mContext;
    private List<Comment> mList;

    public CommentAdapter(Activity context, List<Comment> list) {
        super(context, list);
        this.mContext = context;
        this.mList = list;
    }


    @Override
    protected void covert(BaseViewHolder holder, Comment data, int position) {
        // The view fields are shared across rows, so they are bound to this row before being
        // filled.
        ButterKnife.bind(this, holder.getView());
        ImageLoader.show(mContext, data.getHeadimg(), civHeadImg);
        tvName.setText(data.getNick());
        tvContent.setText(data.getContent());
        tvTime.setText(data.getAddtime());
        // Appending an empty string gives setText text, because setText with a bare int would look
        // the number up as a string resource id.
        tvLove.setText(data.getLikecount() + "");
        // Each bind sets a new listener, so a recycled row likes the comment it now shows and not
        // the one it showed before.
        llLove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                love(position, data.getCommentid());
            }
        });


    }

    private void love(int position, int commentId) {
        // The query names the action CommentPraise and passes the comment id and user id, and
        // JsonCallback parses the reply into a BaseResponse holding an Integer.
        OkGo.<BaseResponse<Integer>>get(Constant.BASE_URL)
                .params("type", "CommentPraise")
                .params("commentid", commentId)
                .params("uid", getUid())
                .execute(new JsonCallback<BaseResponse<Integer>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<Integer>> response) {
                        // The reply's data is the new like count. It is stored at the position
                        // captured when the row was bound.
                        Comment comment = mList.get(position);
                        comment.setLikecount(response.body().data);
                        mList.set(position, comment);
                        // Redrawing every row runs covert again, which shows the updated count.
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response<BaseResponse<Integer>> response) {
                        super.onError(response);
                    }
                });
    }

    public String getUid() {
        // Reads the user id saved under USER_INFO, and falls back to "0" when none is stored.
        return SPUtil.getInstance(Constant.USER_INFO).getString(mContext, Constant.UID, "0");
    }

    @Override
    protected int getContentView(int viewType) {
        return R.layout.item_comment;
    }
}
