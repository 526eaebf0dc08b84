/*
 * Binds a RecyclerView of attachments. Each cell gets the attachment's title and its picture,
 * which AccountManager.loadImage loads from the uri.
 */
package com.quanorio.client.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanorio.client.account.AccountManager;
import com.quanorio.client.R;
import com.quanorio.client.been.jsonbeen.AttList;

import java.util.ArrayList;

/**
 * 认证资料: one cell per attachment, its picture and title.
 */
public class AuthenticationDatailAdapter extends RecyclerView.Adapter<AuthenticationDatailAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference, so changes the caller makes appear after a notify call. A null list is
     * allowed and shows no cells.
     */
    private ArrayList<AttList> attLists;

    public AuthenticationDatailAdapter(Context context, ArrayList<AttList> attLists) {
        this.context = context;
        this.attLists = attLists;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_authentication_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AttList attList = attLists.get(position);
        holder.titleText.setText(attList.getTitle());
        // loadImage returns at once for an empty uri, so that cell keeps whatever picture its view
        // showed before.
        AccountManager.getInstance().loadImage(context, holder.image, attList.getUri());
    }

    @Override
    public int getItemCount() {
        return attLists == null ? 0 : attLists.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView titleText;

        ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.authentication_image);
            titleText = (TextView) itemView.findViewById(R.id.authentication_title);
        }
    }
}
