/*
 * Shows the user's bank cards as single-choice rows with a check mark. selectedStates is a
 * parallel list holding one flag per card. The constructor, setBanks and selectBank each rebuild
 * it so that exactly one flag is true, or none when there are no cards. getView reads the flag at
 * the row's position to choose the selected or unselected circle image.
 */
package com.quanorio.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanorio.client.R;
import com.quanorio.client.been.jsonbeen.BankListBeen;

import java.util.ArrayList;

/**
 * 银行卡列表
 */

public class BankListAdapter2 extends BaseAdapter {

    private Context context;
    private ArrayList<BankListBeen> banks;
    private ArrayList<Boolean> selectedStates = new ArrayList<>();

    /**
     * banks must not be null; with an empty list no flag is added and nothing is preselected.
     */
    public BankListAdapter2(Context context, ArrayList<BankListBeen> banks){
        this.context = context;
        this.banks = banks;
        selectedStates.clear();
        if(banks.size() > 0){
            for (int i = 0; i < banks.size(); i++) {
                selectedStates.add(i, false);
            }
            // The first card is selected by default.
            selectedStates.set(0, true);
        }
    }

    /**
     * Rebuilds every flag to false and then sets only index i, so choosing card 2 of 3 gives
     * [false, false, true]. When there are cards, i must be below their count or set throws. The
     * view is refreshed immediately.
     */
    public void selectBank(int i){
        if(selectedStates != null){
            selectedStates.clear();
            for (int i1 = 0; i1 < banks.size(); i1++) {
                selectedStates.add(i1, false);
            }
            if(selectedStates.size()>0){
                selectedStates.set(i, true);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Resets the selection to the first card but does not refresh the view; call
     * notifyDataSetChanged afterwards.
     */
    public void setBanks(ArrayList<BankListBeen> banks){
        this.banks = banks;
        selectedStates.clear();
        if(banks.size() > 0){
            for (int i = 0; i < banks.size(); i++) {
                selectedStates.add(i, false);
            }
            selectedStates.set(0, true);
        }
    }

    @Override
    public int getCount() {
        return banks.size();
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
            view = LayoutInflater.from(context).inflate(R.layout.adapter_withdrawals_bank_list, null);
            holder = new ViewHolder();
            holder.bankNameView = (TextView) view.findViewById(R.id.tx_bank_name);
            holder.bankNumView = (TextView) view.findViewById(R.id.tx_bank_num);
            holder.checkView = (ImageView) view.findViewById(R.id.image_check_bank);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        BankListBeen bankListBeen = banks.get(i);
        holder.bankNameView.setText(bankListBeen.getBankName());
        holder.bankNumView.setText(bankListBeen.getBankCardNo());
        // Depends on selectedStates holding one entry for each card, which holds only while the
        // list is replaced through setBanks.
        if(selectedStates.get(i)){
            holder.checkView.setImageResource(R.drawable.circle_btn_selected);
        }else{
            holder.checkView.setImageResource(R.drawable.circle_btn_select);
        }
        return view;
    }

    class ViewHolder{
        private TextView bankNameView;
        private TextView bankNumView;
        private ImageView checkView;
    }
}
