/*
 * Supplies a list view with square image tiles, one for each attachment entry in the list. Each
 * new row is inflated once, its image is sized from the given width, and a holder is stored in the
 * view's tag so recycled rows skip the lookup. Every bind then loads the entry's URI into the tile
 * through the account manager.
 */
package com.quanorio.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selnovan.cuplibrary.weight.util.StringUtil;
import com.quanorio.client.R;
import com.quanorio.client.been.jsonbeen.AttList;
import com.quanorio.client.account.AccountManager;

import java.util.ArrayList;

/**
 * 附件图片列表
 */

public class AttListAdapter extends BaseAdapter {


    private Context context;
    /**
     * The width that is split into three image tiles.
     */
    private int screenWidth;
    private ArrayList<AttList> attList;

    /**
     * The list must not be null, because getCount reads its size directly.
     */
    public AttListAdapter(Context context, ArrayList<AttList> attList, int screenWidth){
        this.context = context;
        this.attList = attList;
        this.screenWidth = screenWidth;
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged for the list to redraw.
     */
    public void setAttList(ArrayList<AttList> attList){
        this.attList = attList;
    }


    @Override
    public int getCount() {
        return attList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ImageViewHolder holder = null;
        if(view == null){
            view = LayoutInflater.from(context).inflate(R.layout.include_lenddetail_attlist_img, null);
            holder = new ImageViewHolder();
            holder.imageView = (ImageView) view.findViewById(R.id.image_right);
            // Three tiles share the width, each losing 20dp of margin: with screenWidth 1080 and
            // dp2px returning 60, each side is 360 - 60 = 300 px.
            int imgWH = screenWidth/3 - StringUtil.dp2px(context, 20);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imgWH, imgWH);
            holder.imageView.setLayoutParams(params);
            view.setTag(holder);
        }else{
            holder = (ImageViewHolder) view.getTag();
        }

        AttList att = attList.get(i);
        // Runs on every bind, not just on inflate, so a recycled tile never keeps the previous
        // row's picture.
        AccountManager.getInstance().loadImage(context, holder.imageView, att.getUri());

        return view;
    }

    class ImageViewHolder{
        private ImageView imageView;
    }
}
