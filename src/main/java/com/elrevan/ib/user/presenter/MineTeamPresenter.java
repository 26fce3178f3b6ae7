/*
 * Loads team performance figures and per-branch agent statistics for MineTeamActivity. Three
 * loaders send a date range to different user API endpoints; loadTeamPerformance also sends a
 * branch code and a direct flag. On success, each of the three relabels the response's total entry
 * and appends it to the end of its result list before binding, so the view receives the rows
 * followed by the total. loadBranchPersons instead passes its list straight through. Each request
 * chain applies the scheduler, an API transformer and the view's lifecycle binding, in that order.
 */
package com.elrevan.ib.user.presenter;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elrevan.ib.common.api.ApiServiceFactory;
import com.elrevan.ib.model.bean.BranchPersonBean;
import com.elrevan.ib.model.bean.ResultModel;
import com.elrevan.ib.model.bean.TeamPerformanceBean;
import com.elrevan.ib.user.activity.MineTeamActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineTeamPresenter extends XPresent<MineTeamActivity> {

    /**
     * Sends branchCode, startDate, endDate and isDirect as string values in one map. Here isDirect
     * is a string, while loadBranchPersons takes its flag as an int. The dates are passed through
     * untouched.
     */
    public void loadTeamPerformance(String branchCode, String isDirect,
                                    String startDate, String endDate) {
        Map<String, String> map = new HashMap<>();
        map.put("branchCode", branchCode);
        map.put("startDate", startDate);
        map.put("endDate", endDate);
        map.put("isDirect", isDirect);

        ApiServiceFactory.getUserApi().getTeamAchievement(map)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer(getV()))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultModel<TeamPerformanceBean>>() {
                    @Override
                    protected void onFail(NetError exception) {

                    }

                    @Override
                    public void onNext(ResultModel<TeamPerformanceBean> teamPerformanceBeanResultModel) {
                        // The total is shown as the last row of the list
                        teamPerformanceBeanResultModel.getData().getTotal().setName("总计");
                        // Appending changes the response's own list. The total object is then both
                        // the data's total field and the last list element, so a change made
                        // through one shows in the other.
                        teamPerformanceBeanResultModel.getData().getResult().add(teamPerformanceBeanResultModel.getData().getTotal());
                        // This is the only loader that passes true to bindTeamPerformance; the two
                        // date-only loaders pass false to the same view method.
                        MineTeamPresenter.this.getV().bindTeamPerformance(teamPerformanceBeanResultModel.getData(), true);
                    }
                });
    }

    /**
     * Same total-appending flow as loadTeamPerformance, but it sends only the date range, to the
     * breeder achievement endpoint. It differs from loadPerformanceSummary only in the endpoint
     * called.
     */
    public void loadPerformanceRange(String startDate, String endDate) {
        Map<String, String> map = new HashMap<>();
        map.put("startDate", startDate);
        map.put("endDate", endDate);

        ApiServiceFactory.getUserApi().getBreederAchievement(map)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer(getV()))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultModel<TeamPerformanceBean>>() {
                    @Override
                    protected void onFail(NetError exception) {

                    }

                    @Override
                    public void onNext(ResultModel<TeamPerformanceBean> teamPerformanceBeanResultModel) {
                        teamPerformanceBeanResultModel.getData().getTotal().setName("总计");
                        teamPerformanceBeanResultModel.getData().getResult().add(teamPerformanceBeanResultModel.getData().getTotal());
                        MineTeamPresenter.this.getV().bindTeamPerformance(teamPerformanceBeanResultModel.getData(), false);
                    }
                });
    }

    /**
     * Uses the direct-under achievement endpoint. The response handling matches
     * loadPerformanceRange, including passing false to the view.
     */
    public void loadPerformanceSummary(String startDate, String endDate) {
        Map<String, String> map = new HashMap<>();
        map.put("startDate", startDate);
        map.put("endDate", endDate);

        ApiServiceFactory.getUserApi().getDirectUnderAchievement(map)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer(getV()))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultModel<TeamPerformanceBean>>() {
                    @Override
                    protected void onFail(NetError exception) {

                    }

                    @Override
                    public void onNext(ResultModel<TeamPerformanceBean> teamPerformanceBeanResultModel) {
                        teamPerformanceBeanResultModel.getData().getTotal().setName("总计");
                        teamPerformanceBeanResultModel.getData().getResult().add(teamPerformanceBeanResultModel.getData().getTotal());
                        MineTeamPresenter.this.getV().bindTeamPerformance(teamPerformanceBeanResultModel.getData(), false);
                    }
                });
    }

    /**
     * isReal goes to the API as an int. This chain composes XApi.getApiTransformer() instead of
     * XApi.getApiTransformer(getV()), and the
     * list reaches the view unchanged.
     */
    public void loadBranchPersons(String branchType, int isReal) {
        ApiServiceFactory.getUserApi().getBranchAgentStats(branchType, isReal)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultModel<List<BranchPersonBean>>>() {
                    @Override
                    protected void onFail(NetError exception) {

                    }

                    @Override
                    public void onNext(ResultModel<List<BranchPersonBean>> listResultModel) {
                        MineTeamPresenter.this.getV().showMemberSummary(listResultModel.getData());
                    }
                });
    }

}
