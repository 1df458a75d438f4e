/*
 * Closes the provider activity by calling finish on the activity held by the given MessageHandler.
 */
package com.torlario.de.hitchahike.provider;

class FinishActivityRunnable implements Runnable {
    final MessageHandler handler;

    FinishActivityRunnable(MessageHandler messageHandler) {
        this.handler = messageHandler;
    }

    @Override
    public void run() {
        handler.main.finish();
    }
}
