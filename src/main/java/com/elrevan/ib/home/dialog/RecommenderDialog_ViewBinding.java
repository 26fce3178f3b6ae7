/*
 * Binds a RecommenderDialog to its layout. The constructor looks up five text views and two
 * buttons in the source view and stores them in the dialog's fields. Both buttons also get
 * debounced click listeners that call onViewClicked. The buttons are kept in private fields so
 * that unbind can detach those listeners. unbind clears every field and throws if it is called a
 * second time.
 */
package com.elrevan.ib.home.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrevan.ib.R;

public class RecommenderDialog_ViewBinding<T extends RecommenderDialog> implements Unbinder {
  protected T target;

  private View viewBtnRecommenderConfirm;

  private View viewBtnRecommenderCancel;

  public RecommenderDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the view is absent or of another
    // type.
    target.txtRecommenderName = Utils.findRequiredViewAsType(source, R.id.txt_recommender_name, "field 'txtRecommenderName'", TextView.class);
    target.txtRecommenderWorkId = Utils.findRequiredViewAsType(source, R.id.txt_recommender_work_id, "field 'txtRecommenderWorkId'", TextView.class);
    target.txtRecommenderDepartment = Utils.findRequiredViewAsType(source, R.id.txt_recommender_department, "field 'txtRecommenderDepartment'", TextView.class);
    target.txtRecommenderPosition = Utils.findRequiredViewAsType(source, R.id.txt_recommender_position, "field 'txtRecommenderPosition'", TextView.class);
    target.txtRecommenderPhone = Utils.findRequiredViewAsType(source, R.id.txt_recommender_phone, "field 'txtRecommenderPhone'", TextView.class);
    // Each button is both a field and a click target, so one lookup is cast for the field and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.btn_recommender_confirm, "field 'btnRecommenderConfirm' and method 'onViewClicked'");
    target.btnRecommenderConfirm = Utils.castView(view, R.id.btn_recommender_confirm, "field 'btnRecommenderConfirm'", Button.class);
    viewBtnRecommenderConfirm = view;
    // The debouncing listener drops a second click that arrives in quick succession, so a double
    // tap does not call dismiss twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_recommender_cancel, "field 'btnRecommenderCancel' and method 'onViewClicked'");
    target.btnRecommenderCancel = Utils.castView(view, R.id.btn_recommender_cancel, "field 'btnRecommenderCancel'", Button.class);
    viewBtnRecommenderCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means bindings are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are nulled first, then the listeners are detached, then the target is released.
    // After that, a second unbind hits the guard above.
    target.txtRecommenderName = null;
    target.txtRecommenderWorkId = null;
    target.txtRecommenderDepartment = null;
    target.txtRecommenderPosition = null;
    target.txtRecommenderPhone = null;
    target.btnRecommenderConfirm = null;
    target.btnRecommenderCancel = null;

    viewBtnRecommenderConfirm.setOnClickListener(null);
    viewBtnRecommenderConfirm = null;
    viewBtnRecommenderCancel.setOnClickListener(null);
    viewBtnRecommenderCancel = null;

    this.target = null;
  }
}
