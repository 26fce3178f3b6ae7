/*
 * Binds the logo, title and description fields of an article row holder to the row's views by id,
 * failing if any id is missing or of another type. It nulls them on unbind, and a second unbind
 * throws because the target is already cleared.
 */
package com.elrevan.ib.adapter.lean;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrevan.ib.R;

public class ArticleAdapter$ArticleHolder_ViewBinding <T extends ArticleAdapter.ArticleHolder> implements Unbinder {

	protected T target;

	public ArticleAdapter$ArticleHolder_ViewBinding(T target, View view) {
		this.target = target;

		target.ivNewsLogo = Utils.findRequiredViewAsType(view, R.id.iv_news_logo, "field 'ivNewsLogo'", ImageView.class);
		target.tvNewsTitle = Utils.findRequiredViewAsType(view, R.id.tv_news_title, "field 'tvNewsTitle'", TextView.class);
		target.tvNewsDescription = Utils.findRequiredViewAsType(view, R.id.tv_news_description, "field 'tvNewsDescription'", TextView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.ivNewsLogo = null;
		target.tvNewsTitle = null;
		target.tvNewsDescription = null;

		this.target = null;
	}
}
