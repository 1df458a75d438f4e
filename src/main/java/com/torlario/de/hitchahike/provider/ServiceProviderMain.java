package com.torlario.de.hitchahike.provider;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ViewSwitcher;

import com.torlario.de.hitchahike.ChatMessageListener;
import com.torlario.de.hitchahike.DateTimeFormat;
import com.torlario.de.hitchahike.HAHActivity;
import com.torlario.de.hitchahike.HintToast;
import com.torlario.de.hitchahike.R;
import com.torlario.de.hitchahike.ViewHolder;
import com.torlario.de.hitchahike.dialog.CompanyDataDialog;
import com.torlario.de.hitchahike.dialog.DialogFactory;
import com.torlario.de.hitchahike.dialog.RequestDetailsDialog;
import com.torlario.de.hitchahike.dialog.TimePickerFragment;
import com.torlario.de.hitchahike.model.CompanyData;
import com.torlario.de.hitchahike.model.DriverDetails;
import com.torlario.de.hitchahike.model.DriverPreferences;
import com.torlario.de.hitchahike.model.RequestState;
import com.torlario.de.hitchahike.model.RideRequest;
import com.torlario.de.hitchahike.model.RideResponse;
import com.torlario.de.hitchahike.model.TodoList;

import java.util.Calendar;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.jivesoftware.smack.ab;
import org.jivesoftware.smack.ac;
import org.jivesoftware.smack.al;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceProviderMain extends HAHActivity implements View.OnClickListener {
    static String               logTag          = "ServiceProviderMain.clazz";

    CompanyData                 companyData;
    DriverDetails               driverDetails;
    DriverPreferences           preferencesDriver;
    TodoList                    todoList;
    SharedPreferences           prefs;
    private ViewSwitcher        viewSwitcher;
    /**
     * Setup dialogs waiting to be shown. onTimeout queues one Runnable for each missing setting
     * but runs only the head, so the rest stay queued.
     */
    ConcurrentLinkedQueue<Runnable> pendingQueue    = new ConcurrentLinkedQueue<Runnable>();

    /**
     * Flips on each press of imageButton4; the value decides whether the next press joins or
     * leaves.
     */
    private boolean             listenerMode    = false;

    /**
     * Builds the driver's response from the offer JSON, then replaces its company and driver with
     * this activity's companyData and driverDetails. With both fields set, RideResponse.toJson
     * will not throw for them. The request object is changed in place and returned, with its
     * status set to the text OFFERED.
     */
    RideRequest                 attachOffer(JSONObject offer, RideRequest annotatedRequest) {

        RideResponse r = new RideResponse(offer);
        r.setCompany(companyData);
        r.setDriver(driverDetails);
        annotatedRequest.setResponse(r);
        annotatedRequest.setStatus(RequestState.OFFERED.toString());

        return annotatedRequest;

    }

    final void showCompanyDialog() {

        CompanyDataDialog cdd = new CompanyDataDialog(this);

        AlertDialog dialog = cdd.createDialog((ViewGroup)this.findViewById(R.layout.provider_main), new CompanyDataCallback(this));
        dialog.setTitle(getResources().getString(R.string.company_setup));
        dialog.show();
        DialogFactory.tintDialog(dialog, getResources().getColor(R.color.hah_yellow));
        // With no companyData loaded, the dialog opens blank.
        if (this.companyData != null)
            CompanyDataDialog.fillDialog(dialog, this.companyData);

    }

    final void showDriverDialog() {

        // Stored details are read from preferences again on every call and replace the field. When
        // none are stored, buildUserInfo supplies a starting set. Stored text that fails to parse
        // is logged, and the field keeps its earlier value.
        String ddj = this.prefs.getString("com.torlario.de.hitchahike.driverdetails", "");

        DialogFactory factory = new DialogFactory(this);
        AlertDialog alert = factory.createDriverDataDialog((ViewGroup)this.findViewById(R.layout.provider_main), new DriverDetailsCallback(this));
        alert.setTitle(this.getResources().getString(R.string.personal_setup));
        alert.show();
        DialogFactory.tintDialog(alert, this.getResources().getColor(R.color.hah_yellow));

        if (ddj.isEmpty()) {
            this.driverDetails = this.buildUserInfo();
        } else
            try {
                this.driverDetails = new DriverDetails(ddj);
            } catch (JSONException e) {
                android.util.Log.e(logTag, e.getMessage());
            }
        if (this.driverDetails != null)
            DialogFactory.fillDriverData(alert, this.driverDetails);

    }

    final void showPreferencesDialog() {

        DialogFactory factory = new DialogFactory(this);
        AlertDialog alert = factory.createDriverPrefsDialog((ViewGroup)this.findViewById(R.layout.provider_main), new DriverPrefsCallback(this));
        alert.setTitle(this.getResources().getString(R.string.preferences_setup));
        alert.show();
        DialogFactory.tintDialog(alert, this.getResources().getColor(R.color.hah_yellow));
        if (this.preferencesDriver != null)
            DialogFactory.fillDriverPrefs(alert, this.preferencesDriver);

    }

    /**
     * Builds a new adapter from the current items on every call and saves the whole list as JSON
     * under drivertodos. Each list change routed through this method is therefore also persisted.
     */
    final void refreshTodoList() {

        TodoAdapter arrayAdapter = new TodoAdapter(this, android.R.id.list, this.todoList.getItems());
        ListView todos = (ListView)this.viewSwitcher.findViewById(R.id.pending_rides);
        todos.setAdapter(arrayAdapter);
        this.prefs.edit().putString("com.torlario.de.hitchahike.drivertodos", this.todoList.toJsonString()).apply();

    }

    /**
     * Three checks must all pass. First, the request is open for all, or the driver accepts all.
     * Second, the straight-line distance in metres is within getDistance kilometres (5 allows
     * 5000 m). Third, getSeats covers the requested seats. Both the account location and the
     * requester's location must be set.
     */
    @Override
    protected boolean isAcceptable(RideRequest rr) {

    	// driver position
        Location locationDriver = new Location("location");
        locationDriver.setLatitude(this.account.getLocation().getLatitude());
        locationDriver.setLongitude(this.account.getLocation().getLongitude());

        // requester position
        Location locationRequest = new Location("location");
        locationRequest.setLatitude(rr.getIdentity().getLocation().getLatitude());
        locationRequest.setLongitude(rr.getIdentity().getLocation().getLongitude());

        // company preference
        if ((rr.getPreferences().isOpenForAll()
            
            || (this.preferencesDriver.isAcceptingAll()
                
                && !rr.getPreferences().isOpenForAll())))
            // distance limit in kilometers
            if (locationDriver.distanceTo(locationRequest) <= (this.preferencesDriver.getDistance() * 1000))
                // available seats
                if (this.preferencesDriver.getSeats() >= rr.getSeats())
                    return true;
        return false;
    }

    /**
     * The picker cannot be cancelled, so it stays until the driver picks a time. DepartureCallback
     * receives that time together with this request.
     */
    public void showTimePicker(RideRequest request) {

        TimePickerFragment tpf = new TimePickerFragment();
        tpf.setCancelable(false);
        tpf.setCallback(new DepartureCallback(this, request));

        tpf.show(this.getFragmentManager(), "timePicker");

    }

    /**
     * Loads the three stored settings in a fixed order: company data, then driver preferences,
     * then driver details. A dialog is queued for each absent setting, and only the first queued
     * dialog is shown. Example: with nothing stored, all three are queued and the company dialog
     * opens first.
     */
    @Override
    protected void onTimeout() {
        this.prefs = getSharedPreferences("com.torlario.de.hitchahike" , MODE_PRIVATE);
        
        String cd = this.prefs.getString("com.torlario.de.hitchahike.companydata", "");
        if (cd.isEmpty())
            this.pendingQueue.offer(new ShowCompanyDialogRunnable(this));
        else
            try {
                this.companyData = new CompanyData(cd);
                // Stored but incomplete company data opens its dialog at once instead of being
                // queued. It then opens in addition to whichever queued dialog runs below.
                if (this.companyData.isIncomplete())
                    this.showCompanyDialog();
            } catch (JSONException e) {
                android.util.Log.e(logTag, e.getMessage());
            }

        String pd = this.prefs.getString("com.torlario.de.hitchahike.prefsdriver", "");
        // Both an empty value and a parse failure leave the default DriverPreferences that
        // onCreate created.
        if (pd.isEmpty())
            this.pendingQueue.offer(new ShowPreferencesDialogRunnable(this));
        else
            try {
                this.preferencesDriver = new DriverPreferences(pd);
            } catch (JSONException e) {
                android.util.Log.e(logTag, e.getMessage());
            }

        String dd = this.prefs.getString("com.torlario.de.hitchahike.driverdetails", "");
        if (dd.isEmpty())
            this.pendingQueue.offer(new ShowDriverDialogRunnable(this));
        else
            try {
                this.driverDetails = new DriverDetails(dd);
            } catch (JSONException e) {
                // Unlike the other two settings, a parse failure here opens the driver dialog at
                // once. That dialog reads the same stored text again.
                this.showDriverDialog();
            }

        if (!this.pendingQueue.isEmpty())
            this.pendingQueue.poll().run();
    }

    /**
     * Only long-press hints are registered here; no click listener is set in this method.
     */
    protected void setupButtons() {
        Button pc = (Button)findViewById(R.id.imageButton1);
        Button dd = (Button)findViewById(R.id.imageButton2);
        Button pt = (Button)findViewById(R.id.imageButton3);
        Button lm = (Button)findViewById(R.id.imageButton4);
        Button tl = (Button)findViewById(R.id.imageButton5);
        pc.setOnLongClickListener(new HintToast(this));
        dd.setOnLongClickListener(new HintToast(this));
        pt.setOnLongClickListener(new HintToast(this));
        lm.setOnLongClickListener(new HintToast(this));
        tl.setOnLongClickListener(new HintToast(this));
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.imageButton1:
                this.showCompanyDialog();
                break;
            case R.id.imageButton2:
                this.showDriverDialog();
                break;
            case R.id.imageButton5:
                this.viewSwitcher.showNext();
                this.refreshTodoList();
                break;
            case R.id.imageButton3:
                this.showPreferencesDialog();
                break;
            case R.id.imageButton4:
                // The listeners are created once and reused on later presses.
                Button lm = (Button)v;
                if (!this.listenerMode) {
                    lm.setText(R.string.provider_listenermode);

                    if (this.mucListener == null)
                        this.mucListener = new IncomingPacketListener(this);
                    if (this.rosterListener == null)
                        this.rosterListener = new ChatMessageListener(this);

                    // Any failure shows an error dialog. listenerMode still turns true afterwards,
                    // so the next press takes the leave branch.
                    try {

                        this.initMucSession();
                        this.joinMuc(this.mucSession);
                        this.xmppConnection.getConnection().a(rosterListener, new org.jivesoftware.smack.c.e(
                                org.jivesoftware.smack.packet.f.chat));
                        this.mucSession.getChat().a(this.mucListener);

                    } catch (ab | ac | al ea) {
                        android.util.Log.e(logTag, "muc join failed " + ea.getMessage());
                        this.showErrorDialog(this.handler, 1114146);

                    } catch (Exception ex) {
                        this.showErrorDialog(this.handler, 1114147);
                    }
                    this.listenerMode = true;

                } else {
                    // Switching off clears listenerMode and the shown messages. A failure while
                    // leaving the session is only logged.
                    this.listenerMode = false;
                    this.xmppConnection.getConnection().a(this.rosterListener);
                    this.mucSession.getChat().b(mucListener);

                    try {
                        this.mucSession.getChat().b();
                    } catch (ac e) {
                        android.util.Log.e(logTag, "muc leave failed " + e.getMessage());
                    }
                    this.clearMessages();
                    lm.setText(R.string.provider_listenermode_stop);

                }
                lm.invalidate();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before onTimeout, so preferencesDriver holds defaults whenever no stored preferences
        // load.
        this.preferencesDriver = new DriverPreferences();

        if (this.dataModel.useContainerLayout())
            setContentView(R.layout.provider_container);
        else
            setContentView(R.layout.provider_main);

        this.viewSwitcher = (ViewSwitcher)findViewById(R.id.view_switcher);

        LayoutInflater inflater = this.getLayoutInflater();

        View listView = inflater.inflate(R.layout.provider_todo_list, null);

        this.viewSwitcher.addView(listView);

        this.setupButtons();
        this.handler = new Handler(new MessageHandler(this));
        this.handler.getLooper();
        this.listenerMode = false;
        // Must run before the read below, because onTimeout assigns prefs.
        this.onTimeout();

        String todoJson = this.prefs.getString("com.torlario.de.hitchahike.drivertodos", "");
        if (todoJson.isEmpty())
            this.todoList = new TodoList();
        else
            this.todoList = new TodoList(todoJson);

    }

    /**
     * Answers a chosen incoming request. It first removes the request from the list, then fills in
     * missing driver details, then asks for a pickup time. driverDetails must already be set,
     * either by onTimeout or by showDriverDialog.
     */
    @Override
    public void onRequestClick(View v) {

        int pos = ((ViewHolder)v.getTag()).getPosition();
        // The request is read before the delete below, so the position still refers to it.
        RideRequest annotatedRequest = (RideRequest)this.messages.get(pos);

        onRequestDeleteClick(pos);
        this.driverDetails.setJabberId(this.xmppConnection.getConnection().e());
        // A username of "unknown" or an empty username is replaced by the account's username.
        if (this.driverDetails.getUsername().equals("unknown") || this.driverDetails.getUsername().equals(""))
            this.driverDetails.setUsername(this.account.getUsername());
        if (this.driverDetails.getPhone().equals("")) {
            // getLine1Number may return null. The "unknown" placeholder keeps the phone non-empty,
            // so this lookup is skipped on later clicks.
            String pn = ((TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
            if (pn != null)
                this.driverDetails.setPhone(pn);
            else
                this.driverDetails.setPhone("unknown");
        }

        long departure = annotatedRequest.getDepartureDate();
        long now = Calendar.getInstance().getTimeInMillis();

        // departure within the next five minutes: ask for a pickup time directly
        if ((departure < (now + 300000L))) {
            // Example: a departure four minutes ahead is 240000 ms, which is below the 300000 ms
            // limit, so the picker opens. A departure already in the past also lands here.
            this.showTimePicker(annotatedRequest);
        } else {
            // Later departures get a dialog that shows the requested time, and PickupTimeCallback
            // handles the driver's answer.
            PickupTimeCallback ptc = new PickupTimeCallback(this, annotatedRequest);
            DialogFactory factory = new DialogFactory(this);
            AlertDialog alert = factory.createDriverResponseDialog((ViewGroup)this.findViewById(R.layout.provider_main), ptc);

            alert.setIcon(android.R.drawable.ic_dialog_info);
            alert.setTitle(this.getResources().getString(
                    R.string.scheduled_alert_resp_title));

            alert.setMessage(String.format(this.getResources().getString(R.string.scheduled_alert_resp_message),
                    DateTimeFormat.formatDateTime(annotatedRequest.getDepartureDate())));
            if (!alert.isShowing())
                alert.show();

        }

    }
    
    @Override
    public void onRequestDeleteClick(View view){
    	onRequestDeleteClick(((ViewHolder)view.getTag()).getPosition());
    }
    
    
    public void onTodoClick(View view){
                    
                    int pos = ((ViewHolder)view.getTag()).getPosition();

                    switch (view.getId()){

                    case R.id.req_delete:
                    // The refresh that follows also saves the shortened list.
                    this.todoList.remove(pos);
                    this.refreshTodoList();
                     break;
                    case R.id.navigate_there:
                    RideRequest request = this.todoList.get(pos);
                    // The navigation query is the encoded toString text of the pickup address.
                    Intent navigation =
                    new Intent(android.content.Intent.ACTION_VIEW,
                    Uri.parse("google.navigation:q=" + Uri.encode(request.getFrom().toString())));
                    startActivity(navigation);
                    
                    break;
                   
                    default:                                    
                    RideRequest
                    ride = this.todoList.get(pos);
                    RequestDetailsDialog rdd = new RequestDetailsDialog(this);
                     rdd.showRequestDetails(null, ride);
                    break;
                    }   

}
    /**
     * back returns to the incoming page. update refreshes the list, then redraws and saves it.
     */
    public void onViewSwitch(View v){
                    
                    if (v.getId()==R.id.back) this.viewSwitcher.showPrevious();
                    if (v.getId()==R.id.update){
                    this.todoList.refresh();
                    this.refreshTodoList();
                    }
                    }

    
}
