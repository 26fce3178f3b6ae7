/*
 * Retrofit interface for attendance requests. Each method returns a Flowable of the server's
 * ResultModel wrapper. The branch list is fetched with a GET that takes a code query parameter.
 * The two attendance lists are POSTs whose parameters go as a string map in the request body.
 */
package com.elrevan.ib.common.api;

import com.elrevan.ib.model.bean.AttendanceLabelBean;
import com.elrevan.ib.model.bean.AttendanceRecord;
import com.elrevan.ib.model.bean.AttendanceUser;
import com.elrevan.ib.model.bean.CompanyOrgBean;
import com.elrevan.ib.model.bean.ResultModel;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AttendanceApi {

    @GET("/myapi/attendance/getBranchList")
    Flowable<ResultModel<List<CompanyOrgBean>>> getBranchList(@Query("code")String code);

    /**
     * The two POST calls share the label wrapper and differ only in item type: users here, records
     * below.
     */
    @POST("/myapi/attendance/getAttendanceList")
    Flowable<ResultModel<AttendanceLabelBean<AttendanceUser>>> getAttendanceList(@Body Map<String,String> params);

    @POST("/myapi/attendance/getAttendance")
    Flowable<ResultModel<AttendanceLabelBean<AttendanceRecord>>> getAttendance(@Body Map<String,String> params);

}
