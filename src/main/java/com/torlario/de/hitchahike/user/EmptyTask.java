/*
 * Runnable whose run does nothing, handed to the confirm dialog as its second task.
 */
package com.torlario.de.hitchahike.user;

class EmptyTask implements Runnable {
    
    final MessageHandler messageHandler;
    
    EmptyTask(MessageHandler handler) {
        messageHandler = handler;
    }

    @Override
    public void run() {        
    }

}
