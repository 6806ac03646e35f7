/*
 * Shows a grid of work images, followed by an add slot until `picMax` images are present. Taps go
 * to a `CallbackListener` set by the host: the add slot calls `add`, and an image calls `item`.
 * The delete icon asks for confirmation, then posts a delete request. On success it publishes an
 * empty `WorkImgEntity` on the default `EventBus` instead of editing the list. Subscribers are
 * expected to reload and call `setImageList`. `getItemCount` replaces a null list with an empty
 * one, and `onBindViewHolder` relies on that having run first.
 */
package com.jalvenix.app.ui.holder;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvenix.app.R;
import com.jalvenix.app.entity.WorkImgEntity;
import com.jalvenix.app.net.HttpParams;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.utils.DialogUtils;
import com.jalvenix.app.utils.XImageUtils;
import com.base.frame.utils.XToastUtil;
import com.base.frame.weigt.round.RoundedImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WorkImgListAdapter extends RecyclerView.Adapter<WorkImgListAdapter.ViewHolder> {
    private List<WorkImgEntity> list;
    /**
     * Upper bound on the row count: `getItemCount` never returns more than this.
     */
    private int picMax;
    private Context context;

    public void setListener(CallbackListener listener) {
        this.listener = listener;
    }

    private CallbackListener listener;

    public WorkImgListAdapter(Context context, int num) {
        this.picMax = num;
        this.context = context;
    }

    /**
     * Stores the caller's list reference and rebinds every row.
     */
    public void setImageList(List<WorkImgEntity> images) {
        list = images;
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_work_img_list, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A position past the last image but below `picMax` is the add slot. For example, with 2
        // images and `picMax` 4, position 2 is the add slot.
        if (position >= list.size() && (position <= (picMax - 1))) {
            holder.mReAdd.setVisibility(View.VISIBLE);
            holder.mReShow.setVisibility(View.GONE);
        } else {
            holder.mReShow.setVisibility(View.VISIBLE);
            holder.mReAdd.setVisibility(View.GONE);
            // Null entries keep the image view's previous content.
            if (list.get(position) != null) {
                XImageUtils.loadNoCache(holder.itemView.getContext(), list.get(position).getUrl(), holder.mIvPic);
            }
        }
        // The position captured here is used when the dialog is confirmed. An empty `msg` in the
        // callback is treated as confirmation.
        holder.ivDel.setOnClickListener(v -> DialogUtils.showSureDialog(context, "提示", context.getString(R.string.del_img), "确认", "取消", "", (cb, msg) -> {
            if (TextUtils.isEmpty(msg)){
                delImg(holder.itemView.getContext(), list.get(position).getId());
            }
        }));
        holder.mReAdd.setOnClickListener(view -> {
            // Repeats the add-slot test, so only the add slot forwards to `add()`.
            if (position >= list.size() && (position <= (picMax - 1))) {
                if (listener != null) {
                    listener.add();
                }
            }
        });
        holder.mReShow.setOnClickListener(view -> {
            if (listener != null) {
                Log.i("kkk", "onBindViewHolder: ");
                // Passes the whole list and the tapped index to the host.
                listener.item(position, list);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Lazily replaces a null list with an empty one. `onBindViewHolder` reads `list.size()`
        // without a null check.
        if (list == null) {
            list = new ArrayList();
        }
        // one extra slot for the add button until picMax images are shown
        if (list.size() == 0) {
            return 1;
        } else {
            return list.size() < picMax ? list.size() + 1 : picMax;
        }
    }


    /**
     * Implemented by the host; every call is skipped while no listener is set.
     */
    public interface CallbackListener {
        void add();

        void item(int position, List<WorkImgEntity> list);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mReAdd;
        CardView mReShow;
        RoundedImageView mIvPic;
        ImageView ivDel;
        TextView mTvTiHuan;

        public ViewHolder(View view) {
            super(view);
            mReAdd = view.findViewById(R.id.re_add);
            mIvPic = view.findViewById(R.id.iv_pic);
            mTvTiHuan = view.findViewById(R.id.tv_ti_huan);
            mReShow = view.findViewById(R.id.re_show);
            ivDel = view.findViewById(R.id.iv_del);
        }
    }

    /**
     * Posts the image id as the "id" parameter. The adapter list is never changed here.
     */
    private void delImg(Context context, String imgId) {
        HttpParams params = new HttpParams();
        params.put("id", imgId);
        // Callback for the delete request. A failed request shows its error text, and a parsed
        // failure shows the server message.
        XHttpUtils.post(context, "https://api.service.example:947/providerImg/delete", params, null, new XHttpResultCallBack() {
            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String str) {
                ResultData resultData = new Gson().fromJson(str, new TypeToken<ResultData>() {
                }.getType());
                // A null parse result shows nothing. A parsed result that reports failure shows
                // its message.
                if (resultData == null || !resultData.isSuccess()) {
                    if (resultData != null) {
                        XToastUtil.showToast(context, resultData.getMsg());
                    }
                } else {
                    // The posted entity is empty and works only as a signal to subscribers.
                    EventBus.getDefault().post(new WorkImgEntity());
                }
            }

            @Override
            public void onFailed(int errNo, String errStr) {
                XToastUtil.showToast(context, errStr);
            }
        });
    }
}
