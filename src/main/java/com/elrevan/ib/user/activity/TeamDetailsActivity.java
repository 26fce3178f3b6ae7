/*
 * Team member detail screen: initData reads the member's name, agent code and direct flag from the
 * launching intent, titles the page with the name, caches the text views of four information
 * sections, and asks the presenter to load the member's details. showMemberDetail then fills those
 * sections from a MemberDetailBean, so it relies on initData having run first to look up the
 * views. Empty or null strings are shown as blank text through nonNullText.
 */
package com.elrevan.ib.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.elrevan.ib.R;
import com.elrevan.ib.model.bean.MemberDetailBean;
import com.elrevan.ib.user.presenter.TeamDetailsPresenter;
import com.quanonia.jyui.view.JYTitleBar;
import com.quanonia.jyutil.DateUtils;

/**
 * 团队详情
 */
public class TeamDetailsActivity extends XActivity<TeamDetailsPresenter> {

    /**
     * The four sections share the same child ids; only the salesman section also has sex,
     * organization, attribute and date views.
     */
    private View salesmanContainer;
    private TextView salesmanName;
    private TextView salesmanSex;
    private TextView salesmanPhone;
    private TextView salesmanNumber;
    private TextView salesmanProjectManager;
    private TextView salesmanOrganization;
    private TextView salesmanAttribute;
    private TextView salesmanDate;

    private View managerContainer;
    private TextView managerName;
    private TextView managerPhone;
    private TextView managerNumber;
    private TextView managerProjectManager;

    private View breederContainer;
    private TextView breederName;
    private TextView breederPhone;
    private TextView breederNumber;
    private TextView breederProjectManager;

    private View recommenderContainer;
    private TextView recommenderName;
    private TextView recommenderPhone;
    private TextView recommenderNumber;
    private TextView recommenderProjectManager;

    @Override
    public TeamDetailsPresenter newP() {
        return createTeamDetailsPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        Intent intent = getIntent();
        String name = intent.getStringExtra("USERNAME");
        String agentCode = intent.getStringExtra("AGENTCODE");
        // A missing ISDIRECT extra defaults to 0; this value and the agent code, possibly null, go
        // unchanged to loadMemberDetail.
        int isDirect = intent.getIntExtra("ISDIRECT", 0);

        JYTitleBar jyTitleBar = findViewById(R.id.jyTitleBar);
        // A missing USERNAME extra gives an empty title rather than null.
        jyTitleBar.setTvTitle(nonNullText(name));

        salesmanContainer = findViewById(R.id.salesmanInformation);
        // Lookups are scoped to each container because the sections reuse ids; a lookup on the
        // whole activity would return the first match in the tree instead.
        salesmanName = salesmanContainer.findViewById(R.id.txt_worker_name);
        salesmanSex = salesmanContainer.findViewById(R.id.txt_worker_sex);
        salesmanPhone = salesmanContainer.findViewById(R.id.txt_worker_phone);
        salesmanNumber = salesmanContainer.findViewById(R.id.txt_worker_number);
        salesmanProjectManager = salesmanContainer.findViewById(R.id.txt_project_manager);
        salesmanOrganization = salesmanContainer.findViewById(R.id.txt_worker_organization);
        salesmanAttribute = salesmanContainer.findViewById(R.id.txt_worder_attr);
        salesmanDate = salesmanContainer.findViewById(R.id.txt_worder_date);

        managerContainer = findViewById(R.id.managerInformation);
        managerName = managerContainer.findViewById(R.id.txt_worker_name);
        managerPhone = managerContainer.findViewById(R.id.txt_worker_phone);
        managerNumber = managerContainer.findViewById(R.id.txt_worker_number);
        managerProjectManager = managerContainer.findViewById(R.id.txt_project_manager);

        breederContainer = findViewById(R.id.breederInformation);
        breederName = breederContainer.findViewById(R.id.txt_worker_name);
        breederPhone = breederContainer.findViewById(R.id.txt_worker_phone);
        breederNumber = breederContainer.findViewById(R.id.txt_worker_number);
        breederProjectManager = breederContainer.findViewById(R.id.txt_project_manager);

        recommenderContainer = findViewById(R.id.recommenderInformation);
        recommenderName = recommenderContainer.findViewById(R.id.txt_worker_name);
        recommenderPhone = recommenderContainer.findViewById(R.id.txt_worker_phone);
        recommenderNumber = recommenderContainer.findViewById(R.id.txt_worker_number);
        recommenderProjectManager = recommenderContainer.findViewById(R.id.txt_project_manager);

        // Issued last, after every view reference is set, so showMemberDetail can write to all of
        // them.
        getP().loadMemberDetail(agentCode, isDirect);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_team_tetails;
    }

    public TeamDetailsPresenter createTeamDetailsPresenter() {
        return new TeamDetailsPresenter();
    }


    /**
     * The beans from getAgentBroker, getManager, getBreder and getRecommender must all be
     * non-null, since their getters are called without a check. For the salesman's signing date,
     * an empty value shows blank; otherwise the string is parsed and multiplied by 1000 into
     * milliseconds before DateUtils formats it, so "1500" becomes 1500000, and a non-numeric
     * string throws NumberFormatException.
     */
    public void showMemberDetail(MemberDetailBean bean) {
        MemberDetailBean.AgentBrokerBean agentBroker = bean.getAgentBroker();
        salesmanName.setText(nonNullText(agentBroker.getName()));
        salesmanSex.setText(nonNullText(agentBroker.getSex()));
        salesmanPhone.setText(nonNullText(agentBroker.getMobile()));
        salesmanNumber.setText(nonNullText(agentBroker.getCode()));
        salesmanProjectManager.setText(nonNullText(agentBroker.getPosition()));
        salesmanOrganization.setText(nonNullText(agentBroker.getBranch()));
        salesmanAttribute.setText(nonNullText(agentBroker.getAttribute()));
        // signing date arrives in seconds
        salesmanDate.setText(TextUtils.isEmpty(agentBroker.getSigningDate()) ? "" : DateUtils.formatDate(Long.parseLong(agentBroker.getSigningDate()) * 1000L));

        // Manager, breeder and recommender sections fill only name, phone, code and position;
        // their beans' sex, branch, attribute and signing date are not shown.
        MemberDetailBean.AgentBrokerBean manager = bean.getManager();
            managerName.setText(nonNullText(manager.getName()));
            managerPhone.setText(nonNullText(manager.getMobile()));
            managerNumber.setText(nonNullText(manager.getCode()));
            managerProjectManager.setText(nonNullText(manager.getPosition()));

        MemberDetailBean.AgentBrokerBean breder = bean.getBreder();
            breederName.setText(nonNullText(breder.getName()));
            breederPhone.setText(nonNullText(breder.getMobile()));
            breederNumber.setText(nonNullText(breder.getCode()));
            breederProjectManager.setText(nonNullText(breder.getPosition()));

        MemberDetailBean.AgentBrokerBean recommender = bean.getRecommender();

            recommenderName.setText(nonNullText(recommender.getName()));
            recommenderPhone.setText(nonNullText(recommender.getMobile()));
            recommenderNumber.setText(nonNullText(recommender.getCode()));
            recommenderProjectManager.setText(nonNullText(recommender.getPosition()));

    }

    /**
     * Both null and "" map to "", so setText never receives null; any other string passes through
     * untouched.
     */
    private String nonNullText(String str) {
        if (TextUtils.isEmpty(str))
            return "";
        return str;
    }
}
