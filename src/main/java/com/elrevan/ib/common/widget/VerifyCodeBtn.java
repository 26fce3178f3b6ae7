/*
 * A button that, once startCountdown is called, disables itself and shows the seconds remaining on
 * a one-second Rx timer. When the timer finishes, it restores its background and label and becomes
 * clickable again.
 */
package com.elrevan.ib.common.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;

import com.elrevan.ib.R;

import java.util.concurrent.TimeUnit;

public class VerifyCodeBtn extends AppCompatButton {
    private int secondsLeft = 60;

    public VerifyCodeBtn(Context context) {
        super(context);
    }

    public VerifyCodeBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startCountdown() {
        setEnabled(false);
        setBackground(getResources().getDrawable(R.drawable.bg_verify_code_timer));

        // take reads secondsLeft when the chain is built, so normally there are 60 ticks. The
        // first tick fires at once and the timer stops after the last one.
        Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(secondsLeft)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        setEnabled(true);
                        setBackground(getResources().getDrawable(R.drawable.bg_btn_login));
                        setText("获取验证码");
                        // Resets the count so that the next startCountdown again takes 60 ticks.
                        secondsLeft = 60;
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Decrements before display. With a start of 60, the first tick shows
                        // "59s" and the 60th shows "0s", and then onCompleted runs.
                        secondsLeft--;
                        VerifyCodeBtn.this.setText(Integer.toString(secondsLeft) + "s");
                    }
                });
    }
}
