/*
 * A countdown that sends code 974010 to the activity's showErrorDialog on every tick. On finish it
 * refreshes the group chat, sends the same code, and, if no provider locations have arrived while
 * the activity is active, offers to exit or proceed. Choosing exit runs FinishOnTimeoutRunnable.
 * After the prompt, active is set to false, so a later finish while it is still false shows no
 * prompt.
 */
package com.torlario.de.hitchahike;

import android.os.CountDownTimer;

import com.torlario.de.hitchahike.dialog.DialogFactory;

import org.jivesoftware.smack.ac;

class ServiceCheckTimer extends CountDownTimer {
	final StartCountdownRunnable owner;

	ServiceCheckTimer(
			StartCountdownRunnable r,
			long millisInFuture,
			long countDownInterval) {

		super(millisInFuture, countDownInterval);
		this.owner = r;
	}

	@Override
	public void onFinish() {
		try {
			// refresh can throw ac. The catch below reports that with code 1114146 instead of the
			// tick code.
			this.owner.activity.mucSession.getChat().refresh();
			owner.activity.showErrorDialog(
					owner.activity.handler,
					974010);

			// Reads the locations queue that ChatMessageListener fills from echo messages.
			if (owner.activity.locations.size() == 0
					&& owner.activity.active) {
				new DialogFactory(
						owner.activity)
						.createConfirmDialogWithButtons(
								owner.activity
										.getResources()
										.getString(
												R.string.no_service_provider),
								new FinishOnTimeoutRunnable(
										this),
								owner.activity
										.getResources()
										.getString(
												R.string.exit),
								owner.activity
										.getResources()
										.getString(
												R.string.proceed))
						.show();

				owner.activity.active = false;
			}

		} catch (ac e) {
			owner.activity.showErrorDialog(owner.activity.handler, 1114146);
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {
		owner.activity.showErrorDialog(
				owner.activity.handler,
				974010);
	}
}
