package com.elrevan.ib.user.presenter;

import cn.droidlover.xdroidmvp.g.a_2;
import cn.droidlover.xdroidmvp.g.d;
import cn.droidlover.xdroidmvp.g.g;
import cn.droidlover.xdroidmvp.mvp.h;

import com.elrevan.ib.common.api.ApiServiceFactory;
import com.elrevan.ib.model.bean.MemberDetailBean;
import com.elrevan.ib.model.bean.ResultModel;
import com.elrevan.ib.user.activity.TeamDetailsActivity;

public class TeamDetailsPresenter extends h<TeamDetailsActivity> {

    /**
     * isDirect is an int here, while MineTeamPresenter sends it as a string. The detail is passed
     * to the view unchanged.
     */
    public void loadMemberDetail(String teamCode, int isDirect) {
        ApiServiceFactory.getUserApi().getMemberDetail(teamCode, isDirect)
                .compose(g.d())
                .compose(g.a(c()))
                .compose(c().bindToLifecycle())
                .subscribe(new a_2<ResultModel<MemberDetailBean>>() {
                    @Override
                    protected void onFail(d exception) {

                    }

                    @Override
                    public void onNext(ResultModel<MemberDetailBean> memberDetailBeanResultModel) {
                        TeamDetailsPresenter.this.c().showMemberDetail(memberDetailBeanResultModel.getData());
                    }
                });
    }

}
