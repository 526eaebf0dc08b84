/*
 * Shows each RiskProveMessageItem as one cell holding its risk name, in list order.
 */
package com.quanorio.client.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanorio.client.R;
import com.quanorio.client.been.jsonbeen.RiskProveMessageItem;

import java.util.List;

/**
 * 认证状态: one cell per passed certification, showing its name.
 */
public class AuthenticationStatusAdapter extends RecyclerView.Adapter<AuthenticationStatusAdapter.ViewHolder> {

    private Context context;
    /**
     * Unlike the attachment adapter, getItemCount calls size directly, so items must not be null.
     */
    private List<RiskProveMessageItem> items;

    /**
     * The list is kept by reference, not copied, so callers must notify the adapter after changing
     * it.
     */
    public AuthenticationStatusAdapter(Context context, List<RiskProveMessageItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_authentication_status, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position indexes items directly. If the list shrinks without a notify, binding would
        // read past its end.
        holder.nameText.setText(items.get(position).getRiskName());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;

        ViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.authentication_name);
        }
    }
}
