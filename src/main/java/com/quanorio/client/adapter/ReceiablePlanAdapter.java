/*
 * Drives an expandable list of receivable plan entries. Each entry is one group, and each group
 * has exactly one child holding the detailed figures of that same entry. expandedStates keeps one
 * flag per group and is used only to draw the group's arrow. expandGroup and collapseGroup merely
 * record state, so callers must invoke them alongside the list view's own expand and collapse,
 * then refresh, for the arrows to match.
 */
package com.quanorio.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanorio.client.R;
import com.quanorio.client.been.jsonbeen.ReceiablePlanBeen;
import com.quanorio.client.util.StatusViews;
import com.quanorio.client.util.UtilTools;

import java.util.ArrayList;

/**
 * 应收计划
 */

public class ReceiablePlanAdapter extends BaseExpandableListAdapter {



    private Context context;
    //应收计划数据
    private ArrayList<ReceiablePlanBeen> receivables;
    private ArrayList<Boolean> expandedStates = new ArrayList<>();

    /**
     * Every group starts marked as expanded; the list must not be null.
     */
    public ReceiablePlanAdapter(Context context, ArrayList<ReceiablePlanBeen> receivables){
        this.context = context;
        this.receivables = receivables;
        for (int i = 0; i < receivables.size(); i++) {
            expandedStates.add(i, true);
        }
    }

    /**
     * Rebuilds the flags to true with one flag per current entry. With a null or empty list the
     * old flags are left untouched, and no refresh is triggered.
     */
    public void expandAll(){
        if(receivables != null){
            if(receivables.size() > 0){
                if(expandedStates != null){
                    expandedStates.clear();
                    for (int i = 0; i < receivables.size(); i++) {
                        expandedStates.add(i, true);
                    }
                }
            }
        }
    }

    /**
     * i must be an existing group index; set does not grow the list.
     */
    public void expandGroup(int i){
        expandedStates.set(i, true);
    }

    public void collapseGroup(int i){
        expandedStates.set(i, false);
    }

    @Override
    public Object getChild(int i, int i1) {
        return null;
    }

    @Override
    public long getChildId(int i, int i1) {
        // Child ids are child positions, which are always 0 because each group has one child.
        return i1;
    }

    @Override
    public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
        ChildViewHolder holder = null;
        if(view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_plan_child_item, null);
            holder = new ChildViewHolder();
            holder.receivableView = (TextView) view.findViewById(R.id.child_receivable);
            holder.factView = (TextView) view.findViewById(R.id.chile_fact);
            holder.fromView = (TextView) view.findViewById(R.id.child_from);
            holder.totalView = (TextView) view.findViewById(R.id.child_total);
            holder.cashView = (TextView) view.findViewById(R.id.child_cash);
            holder.lxView = (TextView) view.findViewById(R.id.child_lx);
            holder.feeView = (TextView) view.findViewById(R.id.chile_fee);
            view.setTag(holder);
        }else{
            holder = (ChildViewHolder) view.getTag();
        }

        // The child reads the same plan entry as its group, at group index i.
        ReceiablePlanBeen planBeen = receivables.get(i);

        holder.receivableView.setText(UtilTools.formatDate(planBeen.getDsDate(), "yyyy-MM-dd"));
        holder.cashView.setText(planBeen.getBj());
        holder.fromView.setText(planBeen.getProfitSources());
        holder.lxView.setText(planBeen.getLx());
        holder.totalView.setText(planBeen.getMoney());
        holder.feeView.setText(planBeen.getYqfaxi());
        // Only states "100", "40" and "110" show the actual receipt date; every other state shows
        // "--". getProfitState must not be null, since equals is called on it.
        if(planBeen.getProfitState().equals("100") || planBeen.getProfitState().equals("40") || planBeen.getProfitState().equals("110")){
            holder.factView.setText(UtilTools.formatDate(planBeen.getYsDate(), "yyyy-MM-dd"));
        }else{
            holder.factView.setText("--");
        }
        return view;
    }

    @Override
    public int getChildrenCount(int i) {
        return 1;
    }

    @Override
    public Object getGroup(int i) {
        return null;
    }

    @Override
    public int getGroupCount() {
        return receivables.size();
    }

    @Override
    public long getGroupId(int i) {
        // The group id is just the position, matching hasStableIds returning false.
        return i;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        GroupViewHolder holder = null;
        if(view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_plan_group_item, null);
            holder = new GroupViewHolder();
            holder.issueNoView = (TextView) view.findViewById(R.id.issueNo);
            holder.timeView = (TextView) view.findViewById(R.id.time);
            holder.moneyView = (TextView) view.findViewById(R.id.money);
            holder.stateView = (TextView) view.findViewById(R.id.state);
            holder.arrowView = (ImageView) view.findViewById(R.id.image_down);

            view.setTag(holder);
        }else{
            holder = (GroupViewHolder) view.getTag();
        }

        ReceiablePlanBeen planBeen = receivables.get(i);
        holder.issueNoView.setText(planBeen.getIssueNo() + "/" + planBeen.getTotalIssue());
        holder.timeView.setText(UtilTools.formatDate(planBeen.getDsDate(),"yyyy-MM-dd"));
        holder.moneyView.setText(planBeen.getMoney());
        StatusViews.INSTANCE.setStateText(planBeen.getProfitState(), holder.stateView);
        // Expanded groups get the down-arrow image at rotation 0. Collapsed groups are only
        // rotated 180 degrees and keep whatever image the view already has, so the same arrow
        // points the other way.
        if(expandedStates.get(i)){
            holder.arrowView.setImageResource(R.drawable.jiantou_xia);
            holder.arrowView.setRotation(0);
        }else{
            holder.arrowView.setRotation(180);
        }
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Child rows cannot be selected, so taps on them are not treated as selections.
     */
    @Override
    public boolean isChildSelectable(int i, int i1) {
        return false;
    }

    class GroupViewHolder{
        private TextView issueNoView;
        private TextView timeView;
        private TextView moneyView;
        private TextView stateView;
        private ImageView arrowView;
    }
    class ChildViewHolder{
        private TextView receivableView;
        private TextView factView;
        private TextView fromView;
        private TextView totalView;
        private TextView cashView;
        private TextView lxView;
        private TextView feeView;
    }
}
