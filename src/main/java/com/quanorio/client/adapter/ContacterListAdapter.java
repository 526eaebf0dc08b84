/*
 * Binds contact entries to rows of four text fields: name, relation, employer and phone. Row views
 * are reused through a holder kept in the view's tag, and setContacters swaps the backing list
 * without refreshing it.
 */
package com.quanorio.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanorio.client.R;
import com.quanorio.client.been.jsonbeen.ContacterList;

import java.util.ArrayList;

/**
 * 联系人的适配器
 */

public class ContacterListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Package-private and read directly by getCount and getView; it must not be null.
     */
    ArrayList<ContacterList> contacters;

    public ContacterListAdapter(Context context, ArrayList<ContacterList> contacters){
        this.context = context;
        this.contacters = contacters;
    }


    /**
     * Does not call notifyDataSetChanged; the caller has to do it.
     */
    public void setContacters(ArrayList<ContacterList> contacters){
        this.contacters = contacters;
    }

    @Override
    public int getCount() {
        return contacters.size();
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
        ViewHolder holder = null;
        if(view == null){
            // The layout's ids carry loan names, but here they hold the contact fields: issue
            // number shows the name, time the relation, money the employer and state the phone.
            view = LayoutInflater.from(context).inflate(R.layout.include_add_adapter_expan_list_contact,null);
            holder = new ViewHolder();
            holder.nameView = (TextView) view.findViewById(R.id.loan_issueNo);
            holder.relationView = (TextView)view.findViewById(R.id.loan_time);
            holder.companyView = (TextView) view.findViewById(R.id.loan_money);
            holder.telView = (TextView) view.findViewById(R.id.loan_state);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }

        ContacterList contacter = contacters.get(i);
        // Only name and relation get a text label; employer and phone are shown as raw values.
        holder.nameView.setText("姓名:" + contacter.getName());
        holder.relationView.setText("关系:" + contacter.getRelation());
        holder.companyView.setText(contacter.getGzdw());
        holder.telView.setText(contacter.getTel());
        return view;
    }


    class ViewHolder{
        private TextView nameView;
        private TextView relationView;
        private TextView companyView;
        private TextView telView;
    }
}
