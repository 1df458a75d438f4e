/*
 * Defers the preferences dialog: running it calls showPreferencesDialog on the given activity.
 */
package com.torlario.de.hitchahike.provider;

class ShowPreferencesDialogRunnable implements Runnable {
    final ServiceProviderMain main;

    ShowPreferencesDialogRunnable(ServiceProviderMain main) {
        this.main = main;
    }

    @Override
    public void run() {
        main.showPreferencesDialog();
    }
}
