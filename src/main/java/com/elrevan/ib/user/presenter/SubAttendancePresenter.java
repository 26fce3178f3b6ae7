/*
 * Loads attendance data for SubAttenceFragment: a per-user summary for a branch, the records of
 * one person identified by mobile number, and the list of branches of a company. The two
 * attendance queries share the workDateFrom and workDateTo keys and the AttendanceLabelBean
 * wrapper. They differ in the third key and in the element type, AttendanceUser or
 * AttendanceRecord. Each result goes unchanged to its own view method, and the three requests
 * share no state, so they can be issued in any order.
 */
package com.elrevan.ib.user.presenter;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elrevan.ib.common.api.ApiServiceFactory;
import com.elrevan.ib.model.bean.AttendanceLabelBean;
import com.elrevan.ib.model.bean.AttendanceRecord;
import com.elrevan.ib.model.bean.AttendanceUser;
import com.elrevan.ib.model.bean.CompanyOrgBean;
import com.elrevan.ib.model.bean.ResultModel;
import com.elrevan.ib.user.fragment.SubAttenceFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubAttendancePresenter extends XPresent<SubAttenceFragment> {


    /**
     * startDate and endDate become workDateFrom and workDateTo. branchCode selects whose
     * attendance is summarised, and the data goes to showUserStats.
     */
    public void loadAttendanceList(String startDate, String endDate, String branchCode) {
        Map<String, String> map = new HashMap<>();
        map.put("workDateFrom", startDate);
        map.put("workDateTo", endDate);
        map.put("branchCode", branchCode);

        ApiServiceFactory.getAttendanceApi().getAttendanceList(map)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer(getV()))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultModel<AttendanceLabelBean<AttendanceUser>>>() {
                    @Override
                    protected void onFail(NetError exception) {

                    }

                    @Override
                    public void onNext(ResultModel<AttendanceLabelBean<AttendanceUser>> attendanceLabelBeanResultModel) {
                        SubAttendancePresenter.this.getV().showUserStats(attendanceLabelBeanResultModel.getData());
                    }
                });
    }

    /**
     * Filters by mobile instead of branch and delivers AttendanceRecord entries to
     * showRecordStats. The date keys match loadAttendanceList, so one date range serves both
     * queries.
     */
    public void loadAttendanceRecords(String startDate, String endDate, String mobile) {
        Map<String, String> map = new HashMap<>();
        map.put("workDateFrom", startDate);
        map.put("workDateTo", endDate);
        map.put("mobile", mobile);

        ApiServiceFactory.getAttendanceApi().getAttendance(map)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer(getV()))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultModel<AttendanceLabelBean<AttendanceRecord>>>() {
                    @Override
                    protected void onFail(NetError exception) {

                    }

                    @Override
                    public void onNext(ResultModel<AttendanceLabelBean<AttendanceRecord>> attendanceLabelBeanResultModel) {
                        SubAttendancePresenter.this.getV().showRecordStats(attendanceLabelBeanResultModel.getData());
                    }
                });
    }

    /**
     * companyCode is passed as a direct argument rather than a map entry. The CompanyOrgBean list
     * reaches showOrgList as returned.
     */
    public void loadOrgs(String companyCode) {
        ApiServiceFactory.getAttendanceApi().getBranchList(companyCode)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer(getV()))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultModel<List<CompanyOrgBean>>>() {
                    @Override
                    protected void onFail(NetError exception) {

                    }

                    @Override
                    public void onNext(ResultModel<List<CompanyOrgBean>> listResultModel) {
                        SubAttendancePresenter.this.getV().showOrgList(listResultModel.getData());
                    }
                });
    }

}
