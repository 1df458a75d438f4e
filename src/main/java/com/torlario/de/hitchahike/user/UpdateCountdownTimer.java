package com.torlario.de.hitchahike.user;

import android.os.CountDownTimer;

import com.torlario.de.hitchahike.R;

/**
 * Once the countdown ends, the drivers' locations received meanwhile are drawn and the update
 * button becomes clickable again. Ticks do nothing.
 */
class UpdateCountdownTimer extends CountDownTimer {

    final ServiceUserMain userMain;

    UpdateCountdownTimer(ServiceUserMain act, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        userMain = act;
    }

    @Override
    public void onFinish() {
        userMain.showErrorDialog(userMain.handler, 974010);
        userMain.findViewById(R.id.update).setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

}
