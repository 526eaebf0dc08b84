/*
 * Drives an expandable list in which each group row sums up one loan entry and the single child
 * row under it shows the full loan detail. Group rows are built from groupList, while child rows
 * are filled from loanDetails, which arrives separately through setLoanDetails and should be set
 * before child rows are bound. expandedStates runs parallel to groupList and only drives the
 * header arrow; callers record changes through expandGroup and collapseGroup. loanType picks
 * between a company layout and a consumer layout inside the same inflated child view.
 * setSurveyText pushes text into the most recently bound child view through the shared childHolder
 * field.
 */
package com.quanorio.client.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quanorio.client.R;
import com.quanorio.client.account.ApiConstants;
import com.quanorio.client.been.jsonbeen.AttList;
import com.quanorio.client.been.jsonbeen.ContacterList;
import com.quanorio.client.been.jsonbeen.LaonDetailBeen;
import com.quanorio.client.been.jsonbeen.LoanBaseInfo;
import com.quanorio.client.been.jsonbeen.LoanDetailListBeen;
import com.quanorio.client.been.jsonbeen.LoanWorkInfo;
import com.quanorio.client.been.jsonbeen.RiskProveMessageItem;
import com.quanorio.client.lenddetail.ViewPagerActivity;
import com.quanorio.client.util.IntentHelper;
import com.quanorio.client.util.UtilTools;
import com.quanorio.client.webactivity.WebDetailActivity;
import com.quanorio.client.weight.LendGridView;
import com.quanorio.client.weight.LendListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义的BaseExpandableListAdapter
 */
public class LoanDetailAdapter extends BaseExpandableListAdapter {
    /**
     * Header rows; its size is the group count, and expandedStates is rebuilt to the same length
     * whenever it is replaced.
     */
    private ArrayList<LoanDetailListBeen> groupList;
    /**
     * Stays null until setLoanDetails is called; while it is null or empty, getChildView returns
     * the inflated layout without filling any field.
     */
    private ArrayList<LaonDetailBeen> loanDetails;// 每个子项的借款详情集合

    private Context context;
    /**
     * Index i belongs to group i, so getGroupView throws IndexOutOfBoundsException if groupList
     * grows without setGroupList or resetExpanded being called.
     */
    private ArrayList<Boolean> expandedStates = new ArrayList<>();// 父项的展开状态集合
    /**
     * A field rather than a local so setSurveyText can reach the views of the last child bound;
     * every getChildView call overwrites it.
     */
    private ChildViewHolder childHolder;
    private int screenWidth;// 屏幕宽度，传给附件列表adapter

    /**
     * 初始化这个Adapter
     *
     * @param context   上下文
     * @param groupList 展示的组集合
     * @param screenWidth 屏幕宽度，传给附件列表adapter
     * @param loanType  借款类型
     */
    public LoanDetailAdapter(Context context, ArrayList<LoanDetailListBeen> groupList, int screenWidth,
                             String loanType) {
        this.context = context;
        this.screenWidth = screenWidth;
        this.groupList = groupList;
        this.loanType = loanType;
        expandedStates.clear();
        // Every group starts expanded; a null groupList throws here because size() is called
        // without a check.
        for (int i = 0; i < groupList.size(); i++) {
            expandedStates.add(true);
        }
    }

    /**
     * Sets every group back to expanded, but does nothing when the list is null or empty, so old
     * entries can remain; that is harmless because getGroupCount is then 0 and no header reads
     * them.
     */
    public void resetExpanded() {
        if (groupList != null && groupList.size() > 0 && expandedStates != null) {
            expandedStates.clear();
            for (int i = 0; i < groupList.size(); i++) {
                expandedStates.add(true);
            }
        }
    }

    /**
     * 展开方法
     *
     * @param groupPosition : 父项位置
     */
    public void expandGroup(int groupPosition) {
        // Only records the state for the arrow and changes no view; the arrow turns on the next
        // getGroupView call, and a position outside the list throws.
        expandedStates.set(groupPosition, true);
    }

    /**
     * "60" and "70" select the company layout in getChildView; every other value selects the
     * consumer layout.
     */
    private String loanType;

    /**
     * Does not refresh any view; the new type applies the next time a child row is bound.
     */
    public void setLoanType(String loanType) {
        this.loanType = loanType;
    }

    // 更新组集合
    public void setGroupList(ArrayList<LoanDetailListBeen> groupList) {
        // The field is replaced before size() is called, so a null argument leaves groupList null
        // and then throws; an empty list leaves expandedStates empty.
        this.groupList = groupList;
        expandedStates.clear();
        for (int i = 0; i < groupList.size(); i++) {
            expandedStates.add(true);
        }
    }

    /**
     * 折叠方法
     *
     * @param groupPosition : 父项位置
     */
    public void collapseGroup(int groupPosition) {
        // Like expandGroup, it only records the state read by getGroupView for the arrow rotation.
        expandedStates.set(groupPosition, false);
    }

    /**
     * 获取子项，这里直接返回子项位置
     *
     * @param groupPosition : 父项id
     * @param childPosition : 子项ID
     * @return 返回子项位置
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the boxed position, not a record, so a caller cannot use it to reach loan data.
        return childPosition;
    }

    /**
     * 得到group的ID
     *
     * @param groupPosition : 父项id
     * @return 返回父项的ID
     */
    @Override
    public long getGroupId(int groupPosition) {
        // Positions double as IDs, which matches hasStableIds returning false.
        return groupPosition;
    }

    /**
     * 得到组视图
     *
     * @param groupPosition : 父项索引
     * @param convertView   ： 组视图
     * @return 返回组视图给ExpandableListView
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_plan_group_item, null);
            holder = new GroupViewHolder();
            holder.issueNoText = (TextView) convertView.findViewById(R.id.issueNo);
            holder.timeText = (TextView) convertView.findViewById(R.id.time);
            holder.moneyText = (TextView) convertView.findViewById(R.id.money);
            holder.stateText = (TextView) convertView.findViewById(R.id.state);
            holder.downImage = (ImageView) convertView.findViewById(R.id.image_down);
            // The tag carries the holder so recycled header views skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        LoanDetailListBeen loanDetailListBeen = groupList.get(groupPosition);
        // The view IDs do not match the data they show: issueNo gets the product name, time the
        // name, money the amount and state the loan source.
        holder.issueNoText.setText(loanDetailListBeen.getProductName());
        holder.timeText.setText(loanDetailListBeen.getName());
        holder.moneyText.setText(loanDetailListBeen.getMoney());
        holder.stateText.setText(loanDetailListBeen.getLoanSource());
        // Reads expandedStates rather than the isExpanded argument, so the arrow shows only what
        // expandGroup and collapseGroup recorded: 0 degrees when expanded, 180 when collapsed.
        holder.downImage.setRotation(expandedStates.get(groupPosition) ? 0 : 180);
        return convertView;
    }

    /**
     * 获取所属父项合计子项的数量
     *
     * @param groupPosition 父项位置
     * @return 返回数量1
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // With one child per group, the list only ever asks getChildView for childPosition 0.
        return 1;
    }

    /**
     * 返回所属父项
     *
     * @param groupPosition 父项位置
     * @return 父项位置
     */
    @Override
    public Object getGroup(int groupPosition) {
        return groupPosition;
    }

    /**
     * 获取父项布局总数
     *
     * @return 父项长度
     */
    @Override
    public int getGroupCount() {
        // Throws when groupList is null, since size() is called without a check.
        return groupList.size();
    }

    /**
     * Inflates the child layout once per recycled view, then hides one of the two sections and
     * fills the other from loanDetails; the holder of this bind is left in the shared childHolder
     * field.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                              ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_lend_detail_, null);
            // Stored in the shared field, not a local, so setSurveyText can update this view
            // later.
            childHolder = new ChildViewHolder();
            childHolder.nameText = (TextView) convertView.findViewById(R.id.lend_name);
            childHolder.sexText = (TextView) convertView.findViewById(R.id.lend_sex);
            childHolder.idNoText = (TextView) convertView.findViewById(R.id.lend_relaname);
            childHolder.educationText = (TextView) convertView.findViewById(R.id.lend_education);
            childHolder.phoneText = (TextView) convertView.findViewById(R.id.lend_phone);
            childHolder.housingText = (TextView) convertView.findViewById(R.id.lend_housing);
            childHolder.childrenText = (TextView) convertView.findViewById(R.id.lend_children);
            childHolder.usageText = (TextView) convertView.findViewById(R.id.lend_usage);
            childHolder.addressText = (TextView) convertView.findViewById(R.id.lend_address);

            childHolder.jobCompanyText = (TextView) convertView.findViewById(R.id.lend_job_company);// 单位名称
            childHolder.jobPhoneText = (TextView) convertView.findViewById(R.id.lend_job_phone);// 单位电话
            childHolder.jobPositionText = (TextView) convertView.findViewById(R.id.lend_job_position);// 工作职位
            childHolder.jobTimeText = (TextView) convertView.findViewById(R.id.lend_job_time);// 工龄
            childHolder.monthlyIncomeText = (TextView) convertView.findViewById(R.id.monthly_income);// 月收入
            childHolder.jobAddressText = (TextView) convertView.findViewById(R.id.lend_job_address);// 工作地址

            childHolder.contactLayout = (LinearLayout) convertView.findViewById(R.id.liner_contact_father);// 联系人信息父layout,用于动态展示
            childHolder.contactListView = (LendListView) convertView.findViewById(R.id.contact_list);// 联系人信息列表
            childHolder.contactListView.setFocusable(false);

            childHolder.attListLayout = (LinearLayout) convertView.findViewById(R.id.liner_attlist_father);// 附件信息父layout,用于动态展示
            childHolder.attGridView = (LendGridView) convertView.findViewById(R.id.grid_lend);// 附件信息列表
            childHolder.attGridView.setFocusable(false);

            childHolder.companyNameText = (TextView) convertView.findViewById(R.id.company_name);
            childHolder.purposeText = (TextView) convertView.findViewById(R.id.purpose);
            childHolder.describeText = (TextView) convertView.findViewById(R.id.describe);

            childHolder.lenderNameText = (TextView) convertView.findViewById(R.id.lender_name);
            childHolder.lenderGenderText = (TextView) convertView.findViewById(R.id.lender_gender);
            childHolder.lenderEducationText = (TextView) convertView.findViewById(R.id.lender_education);
            childHolder.lenderAddressText = (TextView) convertView.findViewById(R.id.lender_add);
            childHolder.lendPurposeText = (TextView) convertView.findViewById(R.id.lend_purpose);
            childHolder.lenderIdNoText = (TextView) convertView.findViewById(R.id.lender_num);
            childHolder.lenderPhoneText = (TextView) convertView.findViewById(R.id.lender_phone);
            childHolder.lenderHousingText = (TextView) convertView.findViewById(R.id.lender_housing_status);
            childHolder.lenderChildrenText = (TextView) convertView.findViewById(R.id.lender_children_status);
            childHolder.lenderLitigationText = (TextView) convertView.findViewById(R.id.lender_litigation_status);
            childHolder.lenderOverdueText = (TextView) convertView.findViewById(R.id.lender_overdue_status);
            childHolder.lenderExperienceText = (TextView) convertView.findViewById(R.id.lender_major_experience);
            childHolder.lenderSurveyText = (TextView) convertView.findViewById(R.id.lender_survey);
            childHolder.explainText = (TextView) convertView.findViewById(R.id.explain);
            childHolder.authStatusList = (RecyclerView) convertView.findViewById(R.id.authentication_status_list);
            childHolder.authDetailList = (RecyclerView) convertView.findViewById(R.id.authentication_detail_list);
            childHolder.authStatusLayout = (LinearLayout) convertView.findViewById(R.id.authentication_status_ll);

            childHolder.consumerLayout = (LinearLayout) convertView.findViewById(R.id.liner_lend_xiaof);
            childHolder.companyLayout = (LinearLayout) convertView.findViewById(R.id.liner_lend_qiye);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildViewHolder) convertView.getTag();
        }
        // Without data, a recycled view keeps whatever it showed on its last bind, and a new view
        // shows the layout defaults.
        if (loanDetails != null && loanDetails.size() > 0) {// 有数据时填充子项内容
            // childPosition indexes loanDetails and is always 0, so the first record fills the
            // child row of every group.
            LoanBaseInfo loanBaseInfo = loanDetails.get(childPosition).getLoanBaseInfo();
            // Used only by the company branch; the consumer branch reads getAttList again into
            // gridAttLists.
            final ArrayList<AttList> attLists = loanDetails.get(childPosition).getAttList();
            // A loan without a type shows the consumer layout.
            if ("60".equals(loanType) || "70".equals(loanType)) {// 60、70类型显示企业借款布局
                // Both layouts live in one view, so each branch sets the visibility of both
                // sections, so a recycled view never keeps the wrong one.
                childHolder.consumerLayout.setVisibility(View.GONE);
                childHolder.companyLayout.setVisibility(View.VISIBLE);
                // Each labelled line wraps the value in a font tag whose color comes from a string
                // resource, and a null value becomes an empty string, so the label still shows,
                // e.g. "借款主体: " followed by an empty colored span.
                childHolder.companyNameText.setText(Html.fromHtml("借款主体: " + "<font color='" + context.getResources().getString(R.string.black_text_color) + "'>" + (loanBaseInfo.getLenderCompany() == null ? "" : loanBaseInfo.getLenderCompany()) + "</font>"));
                childHolder.purposeText.setText(Html.fromHtml("借款用途: " + "<font color='" + context.getResources().getString(R.string.black_text_color) + "'>" + (loanBaseInfo.getJYongtu() == null ? "" : loanBaseInfo.getJYongtu()) + "</font>"));
                childHolder.describeText.setText(loanBaseInfo.getJMemo() == null ? "" : loanBaseInfo.getJMemo());

                childHolder.lenderNameText.setText(Html.fromHtml("姓名: " + "<font color='" + context.getResources().getString(R.string.black_text_color) + "'>" + (loanBaseInfo.getName() == null ? "" : loanBaseInfo.getName()) + "</font>"));
                childHolder.lenderGenderText.setText(Html.fromHtml("性别: " + "<font color='" + context.getResources().getString(R.string.black_text_color) + "'>" + (loanBaseInfo.getSex() == null ? "" : loanBaseInfo.getSex()) + "</font>"));
                childHolder.lenderEducationText.setText(Html.fromHtml("学历: " + "<font color='" + context.getResources().getString(R.string.black_text_color) + "'>" + (loanBaseInfo.getZgxl() == null ? "" : loanBaseInfo.getZgxl()) + "</font>"));
                // The province comes first and each later part is added with a "-" before it only
                // when it is non-null: province "A", city null, area "B", detail "C" gives
                // "A-B-C", while a null province with city "X" gives "-X".
                childHolder.lenderAddressText.setText(Html.fromHtml("居住地址: " + "<font color='" + context.getResources().getString(R.string.black_text_color) + "'>"
                        + (loanBaseInfo.getJzProvince() == null ? "" : loanBaseInfo.getJzProvince())
                        + (loanBaseInfo.getJzCity() == null ? "" : "-" + loanBaseInfo.getJzCity())
                        + (loanBaseInfo.getJzArea() == null ? "" : "-" + loanBaseInfo.getJzArea())
                        + (loanBaseInfo.getJzdz() == null ? "" : "-" + loanBaseInfo.getJzdz()) + "</font>"));
                childHolder.lendPurposeText.setText(Html.fromHtml("借款用途: " + "<font color='" + context.getResources().getString(R.string.black_text_color) + "'>" + (loanBaseInfo.getJYongtu() == null ? "" : loanBaseInfo.getJYongtu()) + "</font>"));
                childHolder.lenderIdNoText.setText(Html.fromHtml("身份证: " + "<font color='" + context.getResources().getString(R.string.black_text_color) + "'>" + (loanBaseInfo.getIdNo() == null ? "" : loanBaseInfo.getIdNo()) + "</font>"));
                childHolder.lenderPhoneText.setText(Html.fromHtml("手机号: " + "<font color='" + context.getResources().getString(R.string.black_text_color) + "'>" + (loanBaseInfo.getMobile() == null ? "" : loanBaseInfo.getMobile()) + "</font>"));
                childHolder.lenderHousingText.setText(Html.fromHtml("住房情况: " + "<font color='" + context.getResources().getString(R.string.black_text_color) + "'>" + (loanBaseInfo.getZfzk() == null ? "" : loanBaseInfo.getZfzk()) + "</font>"));
                childHolder.lenderChildrenText.setText(Html.fromHtml("子女情况: " + "<font color='" + context.getResources().getString(R.string.black_text_color) + "'>" + (loanBaseInfo.getZnzk() == null ? "" : loanBaseInfo.getZnzk()) + "</font>"));
                childHolder.lenderLitigationText.setText(Html.fromHtml("涉诉情况: " + "<font color='" + context.getResources().getString(R.string.black_text_color) + "'>" + (loanBaseInfo.getComplaintMessage() == null ? "" : loanBaseInfo.getComplaintMessage()) + "</font>"));
                // Overdue and experience text are set without a label or color markup, and null
                // shows as empty.
                childHolder.lenderOverdueText.setText(loanBaseInfo.getOverdueMessage() == null ? "" : loanBaseInfo.getOverdueMessage());
                childHolder.lenderExperienceText.setText(loanBaseInfo.getImportantMessage() == null ? "" : loanBaseInfo.getImportantMessage());
                // Shows the value last given to setSurveyText, or "暂无" when none was set or it was
                // null.
                childHolder.lenderSurveyText.setText(surveyText == null ? "暂无" : surveyText);

                // A new two-column manager is attached on every bind, replacing the one set on an
                // earlier bind of a recycled view.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
                childHolder.authStatusList.setLayoutManager(gridLayoutManager);
                // riskProveMessage is a JSON array string that fastjson turns into items; when
                // parsing yields null the whole authentication section is hidden.
                List<RiskProveMessageItem> riskProveMessageItems = JSON.parseArray(loanBaseInfo.getRiskProveMessage(), RiskProveMessageItem.class);
                List<RiskProveMessageItem> select = new ArrayList<>();
                if (riskProveMessageItems != null) {
                    for (RiskProveMessageItem riskProveMessageItem : riskProveMessageItems) {
                        // Only items whose isAut flag is true are shown; for example, five parsed
                        // items with two flagged give a single row of two cells.
                        if (riskProveMessageItem.isAut()) {
                            select.add(riskProveMessageItem);
                        }
                    }
                    // select is created just above, so in practice this hides the section when no
                    // item passed the filter.
                    if (select == null || select.size() == 0) {
                        childHolder.authStatusLayout.setVisibility(View.GONE);
                    } else {
                        childHolder.authStatusLayout.setVisibility(View.VISIBLE);
                        AuthenticationStatusAdapter adapter = new AuthenticationStatusAdapter(context, select);
                        childHolder.authStatusList.setAdapter(adapter);
                    }
                } else {
                    childHolder.authStatusLayout.setVisibility(View.GONE);
                }

                // The attachments go straight into a three-column grid, with no check for null or
                // empty, unlike the consumer branch.
                GridLayoutManager detailLayoutManager = new GridLayoutManager(context, 3);
                childHolder.authDetailList.setLayoutManager(detailLayoutManager);
                AuthenticationDatailAdapter authenticationDatailAdapter = new AuthenticationDatailAdapter(context, attLists);
                childHolder.authDetailList.setAdapter(authenticationDatailAdapter);

                childHolder.explainText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the web page at the ApiConstants path with the given title; the
                        // final argument is passed through unchanged.
                        IntentHelper.getInstance().startActivity(context, WebDetailActivity.class, ApiConstants.multipleSafeguardsPath, "多重风控保障体系", 2);
                    }
                });
            } else {
                // Consumer branch: values are joined to their labels with no null checks, so a
                // null field shows as the text "null".
                childHolder.consumerLayout.setVisibility(View.VISIBLE);
                childHolder.companyLayout.setVisibility(View.GONE);
                // 借款人信息初始化
                childHolder.nameText.setText("借款人：" + loanBaseInfo.getName());
                childHolder.sexText.setText("性别：" + loanBaseInfo.getSex());
                childHolder.idNoText.setText("身份证：" + loanBaseInfo.getIdNo());
                childHolder.educationText.setText("学历：" + loanBaseInfo.getZgxl());
                childHolder.phoneText.setText("手机号码：" + loanBaseInfo.getMobile());
                childHolder.housingText.setText("住房情况：" + loanBaseInfo.getZfzk());
                childHolder.childrenText.setText("子女状况：" + loanBaseInfo.getZnzk());
                childHolder.usageText.setText("借款用途：" + loanBaseInfo.getJYongtu());
                // The address parts are joined with no separator, unlike the "-" joining in the
                // company branch.
                childHolder.addressText.setText("居住地址：" + loanBaseInfo.getJzProvince()
                        + loanBaseInfo.getJzCity() + loanBaseInfo.getJzArea() + loanBaseInfo.getJzdz());
                // 工作信息初始化
                LoanWorkInfo loanWorkInfo = loanDetails.get(childPosition).getLoanWorkInfo();
                childHolder.jobCompanyText.setText("单位/学校：" + loanWorkInfo.getGzdw());
                childHolder.jobPhoneText.setText("公司电话：" + loanWorkInfo.getDwdh());
                childHolder.jobPositionText.setText("工作职位：" + loanWorkInfo.getGzzw());
                // Work length is shown with a month unit and income with a yuan unit, e.g. "12"
                // becomes "工作时长：12个月".
                childHolder.jobTimeText.setText("工作时长：" + loanWorkInfo.getGznx() + "个月");
                childHolder.monthlyIncomeText.setText("月收入：" + loanWorkInfo.getGzsr() + "元");
                childHolder.jobAddressText.setText("工作地址：" + loanWorkInfo.getGzProvince()
                        + loanWorkInfo.getGzCity() + loanWorkInfo.getGzArea() + loanWorkInfo.getDwdz());
                // 联系人信息初始化
                final ArrayList<ContacterList> contacterLists = loanDetails.get(childPosition).getContacterList();
                // When the list is null the contact section keeps whatever visibility an earlier
                // bind gave it.
                if (contacterLists != null) {
                    if (contacterLists.size() > 0) {// 有值则显示联系人信息，否则隐藏
                        childHolder.contactLayout.setVisibility(View.VISIBLE);
                        // One contact adapter serves every child view: it is created from the
                        // first non-empty list, and later binds swap its data through
                        // setContacters.
                        if (contacterAdapter == null) {
                            contacterAdapter = new ContacterListAdapter(context, contacterLists);
                        } else {
                            contacterAdapter.setContacters(contacterLists);
                        }
                        childHolder.contactListView.setAdapter(contacterAdapter);
                        UtilTools.setListViewHeight(context, 0, childHolder.contactListView, 20);
                    } else {
                        childHolder.contactLayout.setVisibility(View.GONE);
                    }
                }
                // 附件信息初始化
                final ArrayList<AttList> gridAttLists = loanDetails.get(childPosition).getAttList();
                if (gridAttLists != null) {
                    if (gridAttLists.size() > 0) {// 有值则显示附件信息，否则隐藏
                        childHolder.attListLayout.setVisibility(View.VISIBLE);
                        // One attachment adapter is shared by every child view; screenWidth is
                        // only read when it is first created.
                        if (attAdapter == null) {
                            attAdapter = new AttListAdapter(context, gridAttLists, screenWidth);
                        } else {
                            attAdapter.setAttList(gridAttLists);
                        }
                        childHolder.attGridView.setAdapter(attAdapter);// 展示附件列表
                        UtilTools.setGridViewHeight(childHolder.attGridView);
                        // The listener captures this bind's list, so a tap opens the pager with
                        // that list under the key "attLists" and starts at the tapped position.
                        childHolder.attGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                IntentHelper.getInstance().startActivityWithList(context, ViewPagerActivity.class, "attLists", gridAttLists, position);
                            }
                        });
                    } else {
                        // As with contacts, a null list skips both branches and leaves the
                        // attachment section as it was.
                        childHolder.attListLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
        return convertView;
    }

    /**
     * 获取子项ID
     *
     * @param groupPosition 父项位置
     * @param childPosition 子项位置
     * @return 子项位置
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Same scheme as getChild: the child position is returned as its ID.
        return childPosition;
    }

    /**
     * 是否为稳定的id
     *
     * @return false
     */
    @Override
    public boolean hasStableIds() {
        // IDs are plain positions, so they do not follow an item when the lists change.
        return false;
    }

    /**
     * 设置子视图能否被点击
     *
     * @param groupPosition 父项索引
     * @param childPosition 子项索引
     * @return false
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows cannot be selected as a whole; taps inside them go to their own listeners,
        // such as the explain text and the attachment grid.
        return false;
    }

    /**
     * 组界面的ViewHolder
     */
    private class GroupViewHolder {
        TextView issueNoText;
        TextView timeText;
        TextView moneyText;
        TextView stateText;
        ImageView downImage;
    }

    /**
     * Created lazily on the first non-empty contact list and reused by every later bind of any
     * group.
     */
    private ContacterListAdapter contacterAdapter;

    /**
     * Created lazily with the screenWidth known at that moment; later binds only replace its list
     * through setAttList.
     */
    private AttListAdapter attAdapter;

    /**
     * 子界面的ViewHolder
     */
    private class ChildViewHolder {
        /**
         * The fields from here through jobAddressText, plus the contact and attachment views,
         * belong to the consumer section; companyNameText onward fill the company section.
         */
        TextView nameText;
        TextView sexText;
        TextView idNoText;
        TextView educationText;
        TextView phoneText;
        TextView housingText;
        TextView childrenText;
        TextView usageText;
        TextView addressText;

        TextView jobCompanyText;
        TextView jobPhoneText;
        TextView jobPositionText;
        TextView jobTimeText;
        TextView monthlyIncomeText;
        TextView jobAddressText;

        LinearLayout contactLayout;
        LendListView contactListView;

        LinearLayout attListLayout;
        LendGridView attGridView;

        TextView companyNameText;
        TextView purposeText;
        TextView describeText;

        TextView lenderNameText;
        TextView lenderGenderText;
        TextView lenderEducationText;
        TextView lenderAddressText;
        TextView lendPurposeText;
        TextView lenderIdNoText;
        TextView lenderPhoneText;
        TextView lenderHousingText;
        TextView lenderChildrenText;
        TextView lenderLitigationText;
        TextView lenderOverdueText;
        TextView lenderExperienceText;
        TextView lenderSurveyText;

        TextView explainText;
        RecyclerView authStatusList;
        RecyclerView authDetailList;
        LinearLayout authStatusLayout;

        LinearLayout consumerLayout;
        LinearLayout companyLayout;
    }

    /**
     * Updates only the child view bound most recently; other child views show the new text the
     * next time getChildView binds them.
     */
    public void setSurveyText(String surveyText) {
        this.surveyText = surveyText;
        // 子视图尚未创建时只保存文字，绑定子视图时再显示
        if (childHolder != null && childHolder.lenderSurveyText != null) {
            childHolder.lenderSurveyText.setText(surveyText == null ? "暂无" : surveyText);
        }
    }

    /**
     * Read by getChildView in the company branch, where null shows as "暂无".
     */
    private String surveyText;

    /**
     * Only stores the list and does not notify the list view, so child rows show the new data only
     * after they are bound again.
     */
    public void setLoanDetails(ArrayList<LaonDetailBeen> loanDetails) {
        this.loanDetails = loanDetails;
    }
}
