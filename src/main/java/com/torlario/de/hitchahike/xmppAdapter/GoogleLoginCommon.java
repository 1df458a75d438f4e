/*
 * Runs the first login step. It checks Google Play services, lets the user pick a Google account
 * and connects the location api client. Once the client yields a location, it starts
 * JabberLoginCommon and stores the user data in the shared HAHDataModel. It also binds the in-app
 * billing service, and checkOwnedItems turns ads off when the ad-free subscription is owned.
 * Status texts travel as Messages tagged in arg1 to a Handler backed by GoogleLoginMessageHandler.
 * The api client outlives the activity, because onStop hands it to the model.
 */
package com.torlario.de.hitchahike.xmppAdapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.torlario.de.hitchahike.R;
import com.torlario.de.hitchahike.dialog.DialogFactory;
import com.torlario.de.hitchahike.model.GeoPoint;
import com.torlario.de.hitchahike.model.HAHDataModel;
import com.torlario.de.hitchahike.model.UserData;
import com.torlario.de.hitchahike.model.UserRole;

import java.util.ArrayList;

public class GoogleLoginCommon extends Activity implements 
                            com.google.android.gms.common.api.o,
                            com.google.android.gms.common.api.p,
                            com.google.android.gms.common.e {
    
    /**
     * Filled step by step: role in onCreate, account name and full name in onActivityResult, and
     * location in a(Bundle). The model receives it last.
     */
    private UserData userModel;
    /**
     * Static, so it is one value for every instance; onCreate reassigns it from
     * HAHDataModel.getInstance.
     */
    private static HAHDataModel dataModel = null;
    /**
     * Created at the end of onCreate. postMessage and a(Bundle) send through it, so they depend on
     * onCreate having finished.
     */
    private Handler handler;
    private com.google.android.gms.common.api.m apiClient;
    /**
     * Request code that lets onActivityResult recognise the account picker's result.
     */
    private int signInRequestCode = 268091051;
    /**
     * Default only; onCreate overwrites it with the launching intent's ROLE extra.
     */
    private UserRole role = UserRole.DRIVER;
    
    // billing api
    IInAppBillingService billingService;
    /**
     * Created together with the field, so it exists before onCreate binds it; onDestroy sets it to
     * null after unbinding.
     */
    ServiceConnection billingConnection = new GoogleServiceConnection(this);
    /**
     * Set in onCreate and compared with every owned SKU in checkOwnedItems.
     */
    private String adFreeProductId = "";

    /**
     * Branches on the result of com.google.android.gms.common.h.a(this). Result 0 opens the
     * account picker. Results 1 and 2, results 3 and 9, and every other value each post their own
     * text and then close the activity.
     */
    final void checkPlayServices() {
          switch (com.google.android.gms.common.h.a(this)) {
          case 0:
              startAccountPicker(new String[]{"com.google"});
              break;
          case 1:
          case 2:
              postMessage("Google play services update required");
              finish();
              break;
          case 3:
          case 9:
              postMessage("Your version of Google play services is not supported");
              finish();
              break;
          default:
              postMessage("Cannot evaluate installed version of Google play services, have to quit!");
              finish();
          }
      }
    
    private void startAccountPicker(String[] accountTypes) {
      // Only account types are passed, here "com.google". Because the intent starts with
      // startActivityForResult, the chosen account comes back to onActivityResult under
      // signInRequestCode.
      Intent googlePicker = com.google.android.gms.common.a.a(
              null, null, accountTypes,
              false, null, null, null, null);
      startActivityForResult(googlePicker, signInRequestCode);
    }
    
    /**
     * Pages through subscription purchases. The first getPurchases call passes a null token, and
     * while the newest Bundle carries INAPP_CONTINUATION_TOKEN another page is fetched; two tokens
     * give three Bundles. Each Bundle with RESPONSE_CODE 0 is then scanned for adFreeProductId,
     * and any other code posts an error text. billingService must already be set. A
     * RemoteException ends the check with no message.
     */
    final void checkOwnedItems() {
        ArrayList<Bundle> bundles = new ArrayList<>();
        try {
            bundles.add(
                    billingService.getPurchases(3, getPackageName(), "subs", null));
            String token = bundles.get(0).getString("INAPP_CONTINUATION_TOKEN");
            while (token != null) {
                bundles.add(
                        billingService.getPurchases(
                                3, getPackageName(), 
                                "subs", token));
                token = bundles.get(bundles.size() - 1).getString("INAPP_CONTINUATION_TOKEN");
            }
            
            for (int i=0; i<bundles.size(); i++) {
                Bundle b = bundles.get(i);
                if (b.getInt("RESPONSE_CODE") == 0) {
                    ArrayList <String> skus = b.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                    ArrayList <String> purchData = b.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                    // The SKU list is read with the same index j as the purchase data list, and
                    // the loop bound comes from the purchase data list.
                    if (purchData.size() > 0) {
                        for (int j=0; j<purchData.size(); j++) {
                            String infoStr = skus.get(j);
                            if (infoStr.equals(adFreeProductId)) {
                                dataModel.setShowAds(false);
                            }
                            Log.i("GoogleLoginCommon.clzz", infoStr);
                        }
                    }
                } else
                    postMessage("Error checking owned items");
            }                 
        } catch (RemoteException re) {
            
        }
    }
    
    /**
     * Builds a client only when none exists, with the same builder chain as onCreate. b() is
     * called unless d() or e() is already true, so repeated calls do not call it again while
     * either holds.
     */
    final void connectGoogleApi() {
        if (apiClient == null) {
            apiClient = new com.google.android.gms.common.api.n(
                    this).a(com.google.android.gms.location.h.a).a(
                    (com.google.android.gms.common.api.o) this).a((com.google.android.gms.common.api.p) this).b();
        }
        if (!(apiClient.d() || apiClient.e()))
            apiClient.b();
    }

    /**
     * Shows the google_service_disconnected text as a short toast.
     */
    @Override
    public void a(int cause) {
        Toast.makeText(this, getString(R.string.google_service_disconnected), Toast.LENGTH_SHORT).show();
    }

    /**
     * Acts only while apiClient.d() is true. If b() reports this activity as registered neither as
     * o nor as p, it registers for both. With no Location it sends location_services_missing in
     * arg1. Otherwise it stores the location, starts JabberLoginCommon, finishes and then hands
     * userModel to the model. A NullPointerException anywhere in that block sends no_location
     * instead.
     */
    @Override
    public void a(Bundle connectionHint) {
        if (apiClient.d()) {
            if (!apiClient.b((com.google.android.gms.common.api.o) this)
                    && !apiClient.b((com.google.android.gms.common.api.p) this)) {
                apiClient.a((com.google.android.gms.common.api.o) this);
                apiClient.a((com.google.android.gms.common.api.p) this);
            }
            Location loc = com.google.android.gms.location.h.b.a(apiClient);
            if (loc == null) {
                Message info = new Message();
                info.arg1 = R.string.location_services_missing;
                handler.sendMessage(info);
            } else {
                try {
                    userModel.setLocation(new GeoPoint(loc));
                    startActivity(new Intent(this, JabberLoginCommon.class));
                    finish();
                    // finish() does not return from the method, so the model still receives
                    // userModel after the next activity has been requested.
                    dataModel.setUserData(userModel);
                } catch (NullPointerException npe) {
                    Message info = new Message();
                    info.arg1 = R.string.no_location;
                    handler.sendMessage(info);
                }
            }
        }
    }

    @Override
    public void a(com.google.android.gms.common.b connectionResult) {
        // When connectionResult.a() is true, connectionResult.a(this, 9000) is called and a
        // SendIntentException is only printed. Otherwise a panic dialog shows the code from c()
        // and ends with GoogleLoginFinisher.
        if (connectionResult.a()) {
            try {
                // start the resolution offered by the connection result
                connectionResult.a(this, 9000);
            } catch (IntentSender.SendIntentException e) {
              e.printStackTrace();                             
            }
        } else {                    
            // no resolution is available                        
            AlertDialog dialog = new DialogFactory(this).createMessageDialog(
                    "Can't connect, error code " + connectionResult.c(), 
                    new GoogleLoginFinisher(this));
            dialog.setTitle(getResources().getString(R.string.panic));
            dialog.show();
            DialogFactory.tintDialog(dialog, getResources().getColor(R.color.hah_yellow));
        }
    }
    
    /**
     * Puts the text under "message" in the data Bundle and marks it with arg1 11259375 for
     * GoogleLoginMessageHandler. It needs handler, which onCreate creates last.
     */
    public void postMessage(String msgText) {
        Message info = new Message();
        Bundle infoData = new Bundle();
        infoData.putString("message", msgText);
        info.setData(infoData);
        info.arg1 = 11259375;
        handler.sendMessage(info);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      // Results with other request codes are ignored. RESULT_OK copies the "authAccount" and
      // "userdata" extras into userModel and connects the api client; any other result closes the
      // activity.
      if (requestCode == signInRequestCode) {
        if (resultCode == RESULT_OK) {
            userModel.setUsername(
                    data.getStringExtra("authAccount"));
            userModel.setFullName(
            		data.getStringExtra("userdata"));
            connectGoogleApi();
        } else {
          finish();
        }
      }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // get model
        dataModel = HAHDataModel.getInstance(this);

        // init api client
        apiClient = new com.google.android.gms.common.api.n(this)
        .a(com.google.android.gms.location.h.a)
        .a((com.google.android.gms.common.api.o) this)
        .a((com.google.android.gms.common.api.p) this)
        .b();
                
        adFreeProductId = "com.torlario.de.hitchahike.adfree1year";

        // get user role from launching activity
        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry extras with a UserRole under "ROLE"; without extras,
        // bundle is null here.
        this.role = (UserRole) bundle.get("ROLE");
        
        // init user data
        userModel = new UserData(null, null, null, null, null);
        userModel.setRole(role);
                
        // set splash screen
        setContentView(R.layout.splash_1);
        
        // bind billing service to check in app purchases
        Intent serviceIntent =
                new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        // Binds with billingConnection only; billingService stays null in this method, and
        // onDestroy unbinds only once it is non-null.
        bindService(serviceIntent, billingConnection, Context.BIND_AUTO_CREATE);
        
        // execute login task
        GoogleLoginTask task = new GoogleLoginTask(this);
        task.execute();
        
        // init message handler
        handler = new Handler(new GoogleLoginMessageHandler(this));
        handler.getLooper();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After unbinding, both fields are cleared, so a second pass does not unbind again.
        if (billingService != null) {
            unbindService(billingConnection);
            billingConnection = null;
            billingService = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing zero for both animations turns off the transition animation when this screen is
        // left.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
    
    @Override
    protected void onStop() {
        // unregister callbacks and hand the api client to the model
        if (apiClient != null) {
            apiClient.c((com.google.android.gms.common.api.o) this);
            apiClient.c((com.google.android.gms.common.api.p) this);
            dataModel.setApiClient(apiClient);
        }
        super.onStop();
    }
}
