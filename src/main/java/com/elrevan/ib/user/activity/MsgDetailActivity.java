/*
 * Shows one message, fetched by the id passed in the intent, and turns its text into a link when
 * the message carries a jump target. initData asks the presenter for the message. showMessage then
 * fills the title, time and body, and uses the jump's to code either to bind a product detail
 * listener or to install a click handler that routes to a web page or another screen. isAgent
 * chooses between two sign-up pages from the cached user profile.
 */
package com.elrevan.ib.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.google.gson.Gson;
import com.elrevan.ib.MainActivity;
import com.elrevan.ib.R;
import com.elrevan.ib.adapter.listener.SkipDetailPageListener;
import com.elrevan.ib.common.url.UrlConstants;
import com.elrevan.ib.model.bean.LoginResult;
import com.elrevan.ib.model.bean.MessageBean;
import com.elrevan.ib.model.bean.PersonInfoBean;
import com.elrevan.ib.model.bean.product.ProductBean;
import com.elrevan.ib.user.fragment.PersonFragment;
import com.elrevan.ib.user.presenter.MsgDetailPresenter;
import com.quanonia.jyutil.JsonUtils;
import com.quanonia.jyutil.Router;
import com.quanonia.jyutil.ToastUtils;

/**
 * 消息详情界面
 */

public class MsgDetailActivity extends XActivity<MsgDetailPresenter> {

    @BindView(R.id.tv_sub_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_content)
    TextView tvContent;



    @Override
    public MsgDetailPresenter newP() {
        return new MsgDetailPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing id is passed on as null.
        String messageId = getIntent().getStringExtra("id");

        getP().loadMessageDetail(messageId);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_msg_detail;
    }

    public void showMessage(MessageBean data){
        if(data == null){
            return;
        }
        // Without a jump, the content view keeps its layout text and gets no click handler; the
        // other fields are still filled below.
        if(data.getAppJump()!=null){
            tvContent.setText (data.getAppJump().getText());
            final  MessageBean.AppJumpBean jump = data.getAppJump();
            // Params are re-serialised to JSON, so they can be parsed as a product here or handed
            // over as a string extra for codes 11 and 12.
            final String params = JsonUtils.toJson(jump.getParams());
            // Code 1 binds a product detail listener at once; every other code is resolved when
            // the text is clicked.
            if ("1".equals(jump.getTo())) {

                ProductBean product = JsonUtils.fromJson(params, ProductBean.class);
                tvContent.setOnClickListener(new SkipDetailPageListener(product));

            } else {
                tvContent.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        // The token and user are read at click time, so a login made after the
                        // message was shown is reflected.
                        final String token = cn.droidlover.xdroidmvp.cache.SharedPref.getInstance(context).getString("login_token", "");
                        switch (jump.getTo()) {
                            case "0":
                                // Code 0 appends the token and the cached user, serialised as
                                // JSON, to the jump URL.
                                LoginResult.UserBean user = (LoginResult.UserBean) cn.droidlover.xdroidmvp.cache.MemoryCache.getInstance().get("user_info");
                                String json = new Gson().toJson(user);
                                WebActivity.start(context,jump.getUrl()+"?token="+token+"&user="+json, "");
                                break;
                            case "2":
                            case "3":
                            case "4":

                                // Codes 2 to 4 open one of two pages chosen by isAgent, each
                                // formatted with the token.
                                if(isAgent()){
                                    WebActivity.start(context, String.format(UrlConstants.signResultUrl, token),"");
                                }else{
                                    WebActivity.start(context, String.format(UrlConstants.signPersonUrl, token),"");
                                }
                                break;
                            case "5":

                                // Codes 5 and 9 open MainActivity with position extras 3 and 4
                                // respectively.
                                Router.getInstance().putExtra("position", 3).open(context, MainActivity.class);
                                break;
                            case "6":
                            case "7":
                                // Opens the team screen with no extras, so it falls back to an
                                // empty branch code, ISDIRECT 0 and no incoming times.
                                Router.getInstance().open(context, MineTeamActivity.class);
                                break;
                            case "9":
                                Router.getInstance().putExtra("position", 4).open(context, MainActivity.class);

                                break;
                            case "11":
                                //跳转个人KPI界面
                                Router.getInstance().putExtra("params", params).open(context, MineKPIActivity.class);

                                break;
                            case "12":
                                Router.getInstance().putExtra("params", params).open(context, MyIncomeActivity.class);
                                break;
                            // Unknown codes only show a toast.
                            default:
                                ToastUtils.showToast("暂不支持此跳转");

                                break;
                        }
                    }
                });
            }
        }
        tvTitle.setText(data.getTitle());
        tvTime.setText(data.getSendTime());
        // The message's content goes to tvTips, while tvContent holds the jump text.
        tvTips.setText(data.getContent());
    }
    /**
     * Static and rewritten on every isAgent call; the method's lock covers that write.
     */
    private static PersonInfoBean personInfo;
    /**
     * Reads the cached profile on each call, so the latest login's status counts; with none loaded
     * yet the status counts as 0 (not signed).
     */
    public static synchronized boolean isAgent() {
        personInfo = (PersonInfoBean) cn.droidlover.xdroidmvp.cache.MemoryCache.getInstance().get("USER_PROFILE");

        return personInfo != null && PersonFragment.regStatusOf(personInfo.getAgentStatus()) != 0;

    }
}
