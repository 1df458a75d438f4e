/*
 * Second login step: connects and logs in over XMPP, then opens the main screen for the user's
 * role. onCreate reads the user data from HAHDataModel, passes this context to Smack's u.a and
 * gets the XmppClient for that user. onStart runs JabberConnectTask and, when xmppConnection.f()
 * is true, starts JabberLoginTask on a new thread. startRoleActivity picks the next screen by role
 * and passes the user data along.
 */
package com.torlario.de.hitchahike.xmppAdapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.torlario.de.hitchahike.R;
import com.torlario.de.hitchahike.dialog.DialogFactory;
import com.torlario.de.hitchahike.model.HAHDataModel;
import com.torlario.de.hitchahike.model.UserData;
import com.torlario.de.hitchahike.model.UserRole;
import com.torlario.de.hitchahike.provider.ServiceProviderMain;
import com.torlario.de.hitchahike.user.ServiceUserMain;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.u;

public class JabberLoginCommon extends Activity {
    
    HAHDataModel dataModel;
    static UserData userInfo;
    /**
     * Static and read in onStart, so it must be non-null by the time runConnectTask returns.
     */
    static XMPPConnection xmppConnection;
    static XmppClient xmppHelper;
    String logTag = "JabberLoginCommon.clazz";
        
    /**
     * Thread.run executes JabberConnectTask on the calling thread, here the UI thread from
     * onStart, so the task has finished before onStart goes on.
     */
    private void runConnectTask() {
        JabberConnectTask jct = new JabberConnectTask(this);
        Thread jThread = new Thread(jct);
        jThread.run();
    }
    
    final void showNoConnectionDialog() {
        // JabberLoginTask reports from its own thread; the dialog is built on the UI thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(this::showNoConnectionDialog);
            return;
        }
        AlertDialog dialog = new DialogFactory(this).createMessageDialog(
                getResources().getString(R.string.no_xmpp_connection),
                new JabberFinishTask(this));
        dialog.setTitle(getResources().getString(R.string.panic));
        dialog.show();
        DialogFactory.tintDialog(dialog, getResources().getColor(R.color.hah_yellow));
        // Applied after show, it still stops back presses and outside touches from closing the
        // dialog, leaving JabberFinishTask as the dialog's handler.
        dialog.setCancelable(false);
    }
    
    private void startLoginThread() {
        // Unlike the connect task, the login task runs on a thread of its own, and its results
        // come back through showNoConnectionDialog or startRoleActivity.
        JabberLoginTask jlt = new JabberLoginTask(this);
        (new Thread(jlt)).start();
    }
    
    public void startRoleActivity() {
        Class<?> nextClass;
        UserRole uRole = dataModel.getUserData().getRole();
        // DRIVER leads to ServiceProviderMain and every other role to ServiceUserMain; the user
        // data travels as extras and this activity finishes.
        switch (uRole) {
        case DRIVER:
            nextClass = ServiceProviderMain.class;
            break;
        default:
            // PASSENGER and NONE
            nextClass = ServiceUserMain.class;
        }
        Intent intent = new Intent(this, nextClass);
        intent.putExtras(dataModel.getUserData().toBundle());
        startActivity(intent);
        finish();
    }
                    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataModel = HAHDataModel.getInstance(this);
        userInfo = dataModel.getUserData();
        // set context for smack
        u.a(this);
        xmppHelper = XmppAdapter.getInstance(userInfo);
        // set splash screen
        setContentView(R.layout.splash);
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        runConnectTask();
        // Login starts only when f() on the connection is true; otherwise onStart does nothing
        // more.
        if (xmppConnection.f())
            startLoginThread();
    }
}
