/*
 * Defers the company dialog: running it calls showCompanyDialog on the activity it was given.
 */
package com.torlario.de.hitchahike.provider;

class ShowCompanyDialogRunnable implements Runnable {
    final ServiceProviderMain main;

    ShowCompanyDialogRunnable(ServiceProviderMain main) {
        this.main = main;
    }

    @Override
    public void run() {
        main.showCompanyDialog();
    }
}
