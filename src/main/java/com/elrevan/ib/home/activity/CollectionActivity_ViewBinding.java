/*
 * Wires the collection screen's views into its fields and forwards their checked changes to its
 * handlers; unbind undoes all of it. The constructor looks up each view by id in source, casts it
 * and stores it on target. For the four tabs and the manage box it also keeps the view in a
 * private field so unbind can detach the listener later. The tab listeners all call onRadioCheck;
 * the manage box listener calls onCheckChanged.
 */
package com.elrevan.ib.home.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrevan.ib.R;
import com.quanonia.jyui.view.JYTitleBar;

public class CollectionActivity_ViewBinding<T extends CollectionActivity> implements Unbinder {
  protected T target;

  /**
   * These five views are held here, apart from target's fields, so unbind can still detach their
   * listeners after nulling those fields.
   */
  private View newsView;

  private View productView;

  private View trainView;

  private View questionView;

  private View manageView;

  public CollectionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener.
    View view;
    // findRequiredView throws when the id is missing from source, and castView throws when the
    // view is not a RadioButton; the description text names the field and method for that error
    // message.
    view = Utils.findRequiredView(source, R.id.rbn_collection_news, "field 'rbnCollectionNews' and method 'onRadioCheck'");
    target.rbnCollectionNews = Utils.castView(view, R.id.rbn_collection_news, "field 'rbnCollectionNews'", RadioButton.class);
    newsView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onRadioCheck(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbn_collection_product, "field 'rbnCollectionProduct' and method 'onRadioCheck'");
    target.rbnCollectionProduct = Utils.castView(view, R.id.rbn_collection_product, "field 'rbnCollectionProduct'", RadioButton.class);
    productView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onRadioCheck(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbn_collection_train, "field 'rbnCollectionTrain' and method 'onRadioCheck'");
    target.rbnCollectionTrain = Utils.castView(view, R.id.rbn_collection_train, "field 'rbnCollectionTrain'", RadioButton.class);
    trainView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onRadioCheck(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbn_collection_question, "field 'rbnCollectionQuestion' and method 'onRadioCheck'");
    target.rbnCollectionQuestion = Utils.castView(view, R.id.rbn_collection_question, "field 'rbnCollectionQuestion'", RadioButton.class);
    questionView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onRadioCheck(buttonView, isChecked);
      }
    });
    // Views with no handler are fetched and cast in one step.
    target.rgCollections = Utils.findRequiredViewAsType(source, R.id.rg_collections, "field 'rgCollections'", RadioGroup.class);
    target.titleCollection = Utils.findRequiredViewAsType(source, R.id.title_collection, "field 'titleCollection'", JYTitleBar.class);
    target.llFragmentContainer = Utils.findRequiredViewAsType(source, R.id.ll_fragment_container, "field 'llFragmentContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cb_collection_manage, "field 'cbCollectionManage' and method 'onCheckChanged'");
    target.cbCollectionManage = Utils.castView(view, R.id.cb_collection_manage, "field 'cbCollectionManage'", CheckBox.class);
    manageView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // castParam casts buttonView to CheckBox to match onCheckChanged's parameter type; the
        // names and positions only describe the parameter for its error message.
        target.onCheckChanged(Utils.castParam(buttonView, "onCheckedChanged", 0, "onCheckChanged", 0, CheckBox.class), isChecked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, since the first sets target to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rbnCollectionNews = null;
    target.rbnCollectionProduct = null;
    target.rbnCollectionTrain = null;
    target.rbnCollectionQuestion = null;
    target.rgCollections = null;
    target.titleCollection = null;
    target.llFragmentContainer = null;
    target.cbCollectionManage = null;

    ((CompoundButton) newsView).setOnCheckedChangeListener(null);
    newsView = null;
    ((CompoundButton) productView).setOnCheckedChangeListener(null);
    productView = null;
    ((CompoundButton) trainView).setOnCheckedChangeListener(null);
    trainView = null;
    ((CompoundButton) questionView).setOnCheckedChangeListener(null);
    questionView = null;
    ((CompoundButton) manageView).setOnCheckedChangeListener(null);
    manageView = null;

    this.target = null;
  }
}
