/*
 * Fetches the details of one team member and shows them on TeamDetailsActivity.
 */
package com.elrevan.ib.user.presenter;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elrevan.ib.common.api.ApiServiceFactory;
import com.elrevan.ib.model.bean.MemberDetailBean;
import com.elrevan.ib.model.bean.ResultModel;
import com.elrevan.ib.user.activity.TeamDetailsActivity;

public class TeamDetailsPresenter extends XPresent<TeamDetailsActivity> {

    /**
     * teamCode and the int isDirect are passed to getMemberDetail as direct arguments, not in a
     * map. Whatever data the response holds goes unchanged to showMemberDetail; nothing is cached
     * or posted on the bus.
     */
    public void loadMemberDetail(String teamCode, int isDirect) {
        ApiServiceFactory.getUserApi().getMemberDetail(teamCode, isDirect)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer(getV()))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultModel<MemberDetailBean>>() {
                    @Override
                    protected void onFail(NetError exception) {

                    }

                    @Override
                    public void onNext(ResultModel<MemberDetailBean> memberDetailBeanResultModel) {
                        TeamDetailsPresenter.this.getV().showMemberDetail(memberDetailBeanResultModel.getData());
                    }
                });
    }

}
