/*
 * Does nothing when run; passed where a dialog needs an action but none should happen.
 */
package com.torlario.de.hitchahike.provider;

class NoOpRunnable implements Runnable {
    final MessageHandler handler;

    NoOpRunnable(MessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
    }
}
