/*
 * Defers the driver dialog: running it calls showDriverDialog on the activity it was given.
 */
package com.torlario.de.hitchahike.provider;

class ShowDriverDialogRunnable implements Runnable {
    final ServiceProviderMain main;

    ShowDriverDialogRunnable(ServiceProviderMain main) {
        this.main = main;
    }

    @Override
    public void run() {
        main.showDriverDialog();
    }
}
