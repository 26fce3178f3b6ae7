/*
 * Fills the home screen with icons, banners, hot and selected products, articles, the
 * unread-message flag and the user's profile. loadHomeContent fires five requests at once through
 * Flowable.mergeArray. Because responses arrive in whatever order they finish, it sorts each one
 * by the runtime type of its data before calling the matching view method. Both merged loads
 * refresh the adapter once the stream completes and route failures to showError. loadPersonInfo
 * copies the profile into MemoryCache, SharedPref and Session, and GuestFragment later reads the
 * agent code from there.
 */
package com.elrevan.ib.home.presenter;

import android.util.Log;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elrevan.ib.common.api.ApiServiceFactory;
import com.elrevan.ib.common.config.Session;
import com.elrevan.ib.home.fragment.HomeFragment;
import com.elrevan.ib.model.bean.BasePageBean;
import com.elrevan.ib.model.bean.HomeBannerModel;
import com.elrevan.ib.model.bean.HomeIconBean;
import com.elrevan.ib.model.bean.MessageCountBean;
import com.elrevan.ib.model.bean.PersonInfoBean;
import com.elrevan.ib.model.bean.ResultModel;
import com.elrevan.ib.model.bean.product.HotProductBean;
import com.elrevan.ib.model.bean.product.ProductBean;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.reactivestreams.Publisher;

public class HomePresenter extends XPresent<HomeFragment> {

    /**
     * 加载首页图标
     */
    public void loadHomeIcons() {
        Flowable<ResultModel<List<HomeIconBean>>> iconFlowable = ApiServiceFactory.getContentApi().getHomeIcons();
        // Merging a single source behaves like that source alone; it keeps the same pipeline and
        // handler shape as loadHomeContent.
        Flowable.mergeArray(iconFlowable)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer(getV()))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((ResultModel) o);
                    }

                    @Override
                    protected void onFail(NetError e) {
                        // An error ends the stream, so onComplete and its refreshAdapter call do
                        // not run after a failure.
                        getV().showError();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        getV().refreshAdapter();
                    }

                    public void handleResult(ResultModel result) {
                        // Only a non-empty list whose first element is a HomeIconBean reaches
                        // showIcons; an empty list or any other element type is dropped.
                        if (result.getData() instanceof List && result.getData() != null && ((List) result.getData()).size() != 0) {
                            if (((List) result.getData()).get(0) instanceof HomeIconBean) {
                                getV().showIcons((List<HomeIconBean>) result.getData());
                            }
                        }
                    }
                });
    }

    /**
     * 加载首页内容
     *
     * @param type banner 类型
     * @param limit 每页数量
     * @param page 页码
     */
    public void loadHomeContent(String type, int limit, int page) {
        // A fresh map per call holds the banner query, and only getHomePromotion receives it.
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("limit", limit);
        params.put("page", page);
        //合并多个接口
        Flowable<ResultModel<HomeBannerModel>> bannerFlowable = ApiServiceFactory.getContentApi().getHomePromotion(params);
        Flowable<ResultModel<List<HomeIconBean>>> iconFlowable = ApiServiceFactory.getContentApi().getHomeIcons();

        // mergeArray subscribes to all five sources together and emits each response as it
        // arrives, so the order here says nothing about the order of handling. If one source
        // errors, the merged stream stops and results still pending are never delivered.
        Flowable.mergeArray(new Publisher[]{bannerFlowable, ApiServiceFactory.getContentApi().getHotProducts(), iconFlowable,
                        ApiServiceFactory.getContentApi().getSelectProducts(), ApiServiceFactory.getContentApi().getTopQualityArticles()})
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer(getV()))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((ResultModel) o);
                    }

                    @Override
                    protected void onFail(NetError e) {
                        getV().showError();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Called once, after all five sources have completed, so the adapter
                        // redraws after the last section arrives.
                        getV().refreshAdapter();
                    }

                    public void handleResult(ResultModel result) {
                        // Dispatch goes by data type. A HomeBannerModel goes to showBanners with
                        // its inner list, plain lists go to icons or articles, and paged beans go
                        // to the product lists.
                        if (result.getData() instanceof HomeBannerModel) {
                            getV().showBanners(((HomeBannerModel) result.getData()).getData());
                        } else if (result.getData() instanceof List) {
                            if (result.getData() != null && ((List) result.getData()).size() != 0) {
                                if (((List) result.getData()).get(0) instanceof HomeIconBean) {
                                    getV().showIcons((List<HomeIconBean>) result.getData());
                                } else {
                                    getV().showArticles((List) result.getData());
                                }
                            }
                        } else if (result.getData() instanceof BasePageBean) {
                            BasePageBean basePageBean = (BasePageBean) result.getData();
                            if (basePageBean.getData() instanceof List && basePageBean.getData() != null && ((List) basePageBean.getData()).size() != 0) {
                                // HotProductBean is tested before ProductBean, so a list starting
                                // with a HotProductBean always goes to showHotProducts; lists of
                                // other types, or empty ones, are ignored.
                                if (((List) basePageBean.getData()).get(0) instanceof HotProductBean) {
                                    getV().showHotProducts((List<HotProductBean>) basePageBean.getData());
                                } else if (((List) basePageBean.getData()).get(0) instanceof ProductBean) {
                                    getV().showBestProducts((List<ProductBean>) basePageBean.getData());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 加载首页消息数量
     */
    public void loadMessageCount() {
        // This request, like loadPersonInfo, uses the transformer built without the view, unlike
        // the two home loads.
        ApiServiceFactory.getContentApi().getMessageCount()
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((ResultModel<MessageCountBean>) o);
                    }

                    public void handleResult(ResultModel<MessageCountBean> result) {
                        // The view gets a flag, not the count: 5 unread becomes -1, and 0 unread
                        // becomes 0.
                        if (result.getData().getTotal().getUnRead() > 0) {
                            getV().setMessageCount(-1);
                        } else {
                            getV().setMessageCount(0);
                        }
                    }

                    // On failure the current message indicator is left as it is.
                    @Override
                    protected void onFail(NetError e) {

                    }

                });
    }

    /**
     * 加载个人信息
     */
    public void loadPersonInfo() {
        ApiServiceFactory.getUserApi().getPersonInfo()
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((ResultModel<PersonInfoBean>) o);
                    }

                    public void handleResult(ResultModel<PersonInfoBean> result) {
                        // A null result or null data skips every cache and Session write, but the
                        // log line below still runs.
                        if(result!=null&&result.getData()!=null){
                            // GuestFragment later reads agent_code from this same MemoryCache store.
                            // The value is also written through SharedPref.
                            cn.droidlover.xdroidmvp.cache.MemoryCache.getInstance().put("USER_PROFILE", result.getData());
                            cn.droidlover.xdroidmvp.cache.MemoryCache.getInstance().put("agent_code", result.getData().getAgentCode());
                            // SharedPref keeps the agent code beyond the in-memory cache.
                            cn.droidlover.xdroidmvp.cache.SharedPref.getInstance(getV().getContext()).putString("agent_code", result.getData().getAgentCode());
                            // Session takes the mga flag, branch logo and branch service phone
                            // from the same profile.
                            Session.getInstance().setMga(result.getData().isMga());
                            Session.getInstance().setBranchLogo(result.getData().getBranchLogo());
                            Session.getInstance().setBranchServiceTel(result.getData().getBranchServiceTel());
                        }
                        // Logs the Session values at error level after every response, so when the
                        // write was skipped it prints whatever Session already held.
                        Log.e("是否设置成功",Session.getInstance().isMga()+";"+Session.getInstance().getBranchLogo()+";"+Session.getInstance().getBranchServiceTel());
                    }

                    // On failure, the caches and Session keep their earlier values.
                    @Override
                    protected void onFail(NetError e) {

                    }

                });
    }

}
