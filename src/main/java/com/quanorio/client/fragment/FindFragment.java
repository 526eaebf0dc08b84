/*
 * Shows a page with a title and two tappable entries, and each entry opens a different activity
 * through IntentHelper. onCreateView inflates the layout only once and keeps it in rootView.
 * initView then runs on every call: it finds the title and entry views again and gives both
 * entries one shared click handler that chooses its target by view id.
 */
package com.quanorio.client.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanorio.client.R;
import com.quanorio.client.base.BaseFragment;
import com.quanorio.client.findactivity.FindInformationActivity;
import com.quanorio.client.findactivity.NewestActivity;
import com.quanorio.client.util.IntentHelper;

public class FindFragment extends BaseFragment {

    private View rootView;
    private TextView titleBackText, titleText;
    private LinearLayout newestLayout;
    private LinearLayout informationLayout;

    public void bindClicks(View v) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.liner_newest:
                        IntentHelper.getInstance().startActivity(getActivity(), NewestActivity.class);
                        break;
                    case R.id.liner_information:
                        IntentHelper.getInstance().startActivity(getActivity(), FindInformationActivity.class);
                        break;
                }
            }
        });
    }

    public void initView() {
        titleBackText = rootView.findViewById(R.id.titleback);
        titleText = rootView.findViewById(R.id.title);
        // INVISIBLE rather than GONE hides the back control but keeps its space in the title bar.
        titleBackText.setVisibility(View.INVISIBLE);
        titleText.setText("发现");
        newestLayout = rootView.findViewById(R.id.liner_newest);
        informationLayout = rootView.findViewById(R.id.liner_information);
        bindClicks(newestLayout);
        bindClicks(informationLayout);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On a later onCreateView the kept root is reused, so initView finds the same views again.
        // Calling setOnClickListener replaces each entry's old listener rather than adding a
        // second one.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_find_page, null);
        }
        initView();
        return rootView;
    }
}
