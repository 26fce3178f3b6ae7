/*
 * Connects a MineInfoActivity to its inflated layout. The constructor looks up fifteen views by
 * id, checks each one's type and stores it in the activity's field. Nine of those views get a
 * debounced listener that calls the activity's onViewClicked(View). The same nine are kept in
 * private fields so unbind can detach their listeners after the activity's fields have been
 * nulled. Construct it once with the activity and its content root, then call unbind once; a
 * second call throws.
 */
package com.elrevan.ib.user.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrevan.ib.R;
import com.quanonia.jyui.view.JYListItem;
import com.quanonia.jyui.view.JYTitleBar;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class MineInfoActivity_ViewBinding<T extends MineInfoActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind, which treats null as bindings already cleared.
     */
    protected T target;
    /**
     * These nine fields exist only for unbind, which nulls the activity's own references before
     * removing listeners.
     */
    private View jyliCertificationClickView;
    private View jyliBindBankCardClickView;
    private View jyliContractCertificationClickView;
    private View jyliEmailClickView;
    private View jyliWeixincodeClickView;
    private View jyliMyProfileClickView;
    private View jyliHaibaoSignClickView;
    private View jyliEntryTimeClickView;
    private View ivHeadClickView;

    public MineInfoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at bind time if the id is absent or the view is not a
        // JYTitleBar, naming the field in its message. The title bar gets no click listener.
        target.jyTitleBar = Utils.findRequiredViewAsType(source, R.id.jyTitleBar, "field 'jyTitleBar'", JYTitleBar.class);
        View view;
        // The view is looked up once, then cast to JYListItem. The quoted text names both the
        // field and the click method, so a failure message points to either one.
        view = Utils.findRequiredView(source, R.id.jyli_certification, "field 'jyliCertification' and method 'onViewClicked'");
        target.jyliCertification = Utils.castView(view, R.id.jyli_certification, "field 'jyliCertification'", JYListItem.class);
        jyliCertificationClickView = view;
        // Debounced so a rapid double tap on the row does not open the certification screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All nine views call the same method, and MineInfoActivity switches on v.getId().
                // It has no case for jyli_contract_certification, jyli_weixincode, jyli_myProfile
                // or jyli_haibao_sign, so their clicks stop there.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.jyli_bind_bankCard, "field 'jyliBindBankCard' and method 'onViewClicked'");
        target.jyliBindBankCard = Utils.castView(view, R.id.jyli_bind_bankCard, "field 'jyliBindBankCard'", JYListItem.class);
        jyliBindBankCardClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.jyli_contract_certification, "field 'jyliContractCertification' and method 'onViewClicked'");
        target.jyliContractCertification = Utils.castView(view, R.id.jyli_contract_certification, "field 'jyliContractCertification'", JYListItem.class);
        jyliContractCertificationClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.jyli_email, "field 'jyliEmail' and method 'onViewClicked'");
        target.jyliEmail = Utils.castView(view, R.id.jyli_email, "field 'jyliEmail'", JYListItem.class);
        jyliEmailClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The username and phone rows only display text: showUserInfo writes into them, and they
        // get no listener.
        target.jyliUsername = Utils.findRequiredViewAsType(source, R.id.jyli_username, "field 'jyliUsername'", JYListItem.class);
        target.jyliTel = Utils.findRequiredViewAsType(source, R.id.jyli_tel, "field 'jyliTel'", JYListItem.class);
        view = Utils.findRequiredView(source, R.id.jyli_weixincode, "field 'jyliWeixincode' and method 'onViewClicked'");
        target.jyliWeixincode = Utils.castView(view, R.id.jyli_weixincode, "field 'jyliWeixincode'", JYListItem.class);
        jyliWeixincodeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.jyli_myProfile, "field 'jyliMyProfile' and method 'onViewClicked'");
        target.jyliMyProfile = Utils.castView(view, R.id.jyli_myProfile, "field 'jyliMyProfile'", JYListItem.class);
        jyliMyProfileClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.jyli_haibao_sign, "field 'jyliHaibaoSign' and method 'onViewClicked'");
        target.jyliHaibaoSign = Utils.castView(view, R.id.jyli_haibao_sign, "field 'jyliHaibaoSign'", JYListItem.class);
        jyliHaibaoSignClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The company and level rows only display text as well.
        target.jyliCompanyIntroduce = Utils.findRequiredViewAsType(source, R.id.jyli_company_introduce, "field 'jyliCompanyIntroduce'", JYListItem.class);
        target.jyliCompanyAddress = Utils.findRequiredViewAsType(source, R.id.jyli_company_address, "field 'jyliCompanyAddress'", JYListItem.class);
        target.jyliLevel = Utils.findRequiredViewAsType(source, R.id.jyli_level, "field 'jyliLevel'", JYListItem.class);
        view = Utils.findRequiredView(source, R.id.jyli_entry_time, "field 'jyliEntryTime' and method 'onViewClicked'");
        target.jyliEntryTime = Utils.castView(view, R.id.jyli_entry_time, "field 'jyliEntryTime'", JYListItem.class);
        jyliEntryTimeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The avatar is cast to QMUIRadiusImageView; its click opens the activity's photo chooser.
        view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
        target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", QMUIRadiusImageView.class);
        ivHeadClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Clears in two passes, activity fields first and then listeners with their private
     * references, and finally target.
     */
    @Override
    public void unbind() {
        T target = this.target;
        // Rejects a second unbind, which would otherwise find the click views already null.
        if (target == null) {throw new IllegalStateException("Bindings already cleared.");}

        target.jyTitleBar = null;
        target.jyliCertification = null;
        target.jyliBindBankCard = null;
        target.jyliContractCertification = null;
        target.jyliEmail = null;
        target.jyliUsername = null;
        target.jyliTel = null;
        target.jyliWeixincode = null;
        target.jyliMyProfile = null;
        target.jyliHaibaoSign = null;
        target.jyliCompanyIntroduce = null;
        target.jyliCompanyAddress = null;
        target.jyliLevel = null;
        target.jyliEntryTime = null;
        target.ivHead = null;

        // Removing each listener releases the anonymous callback holding target, so the views stop
        // keeping the activity reachable.
        jyliCertificationClickView.setOnClickListener(null);
        jyliCertificationClickView = null;
        jyliBindBankCardClickView.setOnClickListener(null);
        jyliBindBankCardClickView = null;
        jyliContractCertificationClickView.setOnClickListener(null);
        jyliContractCertificationClickView = null;
        jyliEmailClickView.setOnClickListener(null);
        jyliEmailClickView = null;
        jyliWeixincodeClickView.setOnClickListener(null);
        jyliWeixincodeClickView = null;
        jyliMyProfileClickView.setOnClickListener(null);
        jyliMyProfileClickView = null;
        jyliHaibaoSignClickView.setOnClickListener(null);
        jyliHaibaoSignClickView = null;
        jyliEntryTimeClickView.setOnClickListener(null);
        jyliEntryTimeClickView = null;
        ivHeadClickView.setOnClickListener(null);
        ivHeadClickView = null;

        // Nulling target last makes the guard reject any later call.
        this.target = null;
    }
}
