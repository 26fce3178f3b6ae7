/*
 * Shows saved items under four tabs: a news list and a product list live in two fragments added
 * once to the same container, and switching tabs hides one and shows the other. The starting tab
 * comes from the fragment_index intent extra, and checking its radio button runs the same handler
 * as a tap. A manage check box turns delete mode on or off in both fragments together. A tab
 * change or a fragment's delete callback unchecks the box again, and that runs the manage handler,
 * which turns delete mode off.
 */
package com.elrevan.ib.home.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnCheckedChanged;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.elrevan.ib.R;
import com.elrevan.ib.home.presenter.CollectionPresenter;
import com.elrevan.ib.home.fragment.CollectionProductFragment;
import com.elrevan.ib.home.fragment.NewsFragment;
import com.quanonia.jyui.view.JYTitleBar;
import com.quanonia.jyutil.annotation.ActivityConfig;

/**
 * 收藏界面
 */

@ActivityConfig(enabled = false)
public class CollectionActivity extends XActivity<CollectionPresenter> implements
        CollectionProductFragment.ProductDelClickListener, NewsFragment.OnDelClickListener {
    @BindView(R.id.rbn_collection_news)
    RadioButton rbnCollectionNews;
    @BindView(R.id.rbn_collection_product)
    RadioButton rbnCollectionProduct;
    @BindView(R.id.rbn_collection_train)
    RadioButton rbnCollectionTrain;
    @BindView(R.id.rbn_collection_question)
    RadioButton rbnCollectionQuestion;
    @BindView(R.id.rg_collections)
    RadioGroup rgCollections;
    @BindView(R.id.title_collection)
    JYTitleBar titleCollection;
    @BindView(R.id.ll_fragment_container)
    LinearLayout llFragmentContainer;
    @BindView(R.id.cb_collection_manage)
    CheckBox cbCollectionManage;

    /**
     * Created in setupFragments during initData; the handlers below use them without null checks.
     */
    private NewsFragment newsFragment;
    private CollectionProductFragment productFragment;

    /**
     * Null until setupFragments runs; switchFragment skips its transaction while it is null.
     */
    private FragmentManager fragmentManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_collection;
    }

    @Override
    public CollectionPresenter newP() {
        return newPresenter();
    }

    public CollectionPresenter newPresenter() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setupFragments();
    }

    /**
     * Each tab change reaches this method twice: once for the button being unchecked and once for
     * the one being checked. Only the checked call switches fragments, but both calls end in
     * resetManage. The train and question tabs switch nothing and only reset manage mode.
     */
    @OnCheckedChanged({R.id.rbn_collection_news, R.id.rbn_collection_product,
            R.id.rbn_collection_train, R.id.rbn_collection_question})
    public void onRadioCheck(CompoundButton button, boolean checked) {
        switch (button.getId()) {
            case R.id.rbn_collection_news:
                if (checked) {
                    switchFragment(newsFragment, productFragment);
                    if (cbCollectionManage.isChecked()) {
                        newsFragment.setDelMode(false);
                    }
                }
                break;
            case R.id.rbn_collection_product:
                if (checked) {
                    switchFragment(productFragment, newsFragment);
                    if (cbCollectionManage.isChecked()) {
                        productFragment.setDeleteMode(false);
                    }
                }
                break;
            default:
                break;
        }
        resetManage();
    }

    /**
     * Checking turns on delete mode only when the visible list has items. With an empty visible
     * list it returns before changing the text or either fragment, so the box stays checked.
     */
    @OnCheckedChanged(R.id.cb_collection_manage)
    public void onCheckChanged(CheckBox box, boolean isChecked) {
        if (isChecked) {
            if (!productFragment.isHidden() && productFragment.getDataCount() == 0) {
                return;
            }
            //打开管理
            if (!newsFragment.isHidden() && newsFragment.getArticleCount() == 0) {
                return;
            }
            box.setText("完成");
            newsFragment.setDelMode(true);
            productFragment.setDeleteMode(true);
        } else {
            box.setText("管理");
            newsFragment.setDelMode(false);
            productFragment.setDeleteMode(false);
        }
    }

    /**
     * Unchecking the box fires onCheckChanged with false, which clears delete mode in both
     * fragments; the setText here repeats what that handler sets.
     */
    private void resetManage() {
        if (cbCollectionManage.isChecked()) {
            cbCollectionManage.setText("管理");
            cbCollectionManage.setChecked(false);
        }
    }

    private void setupFragments() {
        fragmentManager = getSupportFragmentManager();
        //初始化Fragment
        newsFragment = new NewsFragment();
        newsFragment.setOnDelClickListener(this);

        productFragment = new CollectionProductFragment();
        productFragment.setOnProductDelClickListener(this);

        fragmentManager.beginTransaction()
                .add(R.id.ll_fragment_container, newsFragment)
                .add(R.id.ll_fragment_container, productFragment)
                .commit();
        // The index picks a child of the radio group, which must exist and be a RadioButton; an
        // index with no child makes the isChecked call throw. Without the extra it is 0, the first
        // child.
        int fragmentIndex = getIntent().getIntExtra("fragment_index", 0);
        Log.i("test", "收藏界面----------------" + fragmentIndex);
        if (!((RadioButton) rgCollections.getChildAt(fragmentIndex)).isChecked()) {
            ((RadioButton) rgCollections.getChildAt(fragmentIndex)).setChecked(true);
        }
    }

    /**
     * commitNow applies the hide and show at once, before the caller goes on to set delete mode on
     * the shown fragment.
     */
    private void switchFragment(Fragment showFragment, Fragment hideFragment) {
        if (null != fragmentManager) {
            fragmentManager.beginTransaction()
                    .hide(hideFragment)
                    .show(showFragment)
                    .commitNow();
        }
    }

    /**
     * Unchecking the box also runs onCheckChanged with false, which resets the text and clears
     * delete mode in both fragments.
     */
    @Override
    public void onDeleteFinished() {
        cbCollectionManage.setChecked(false);
        cbCollectionManage.setText("管理");
    }

    /**
     * Same reset as onDeleteFinished.
     */
    @Override
    public void onDeleted() {
        cbCollectionManage.setChecked(false);
        cbCollectionManage.setText("管理");
    }
}
