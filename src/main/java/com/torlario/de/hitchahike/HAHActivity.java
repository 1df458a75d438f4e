/*
 * Base activity for the ride-sharing screens. It holds the XMPP connection, the multi-user chat
 * session, the location client and a dialog listing incoming ride requests, all taken from the
 * shared HAHDataModel in onCreate. Changes to the request list go through Android Messages that
 * carry an "action" int in their Bundle: postPayload, clearMessages, onRequestDeleteClick and the
 * fallback in showErrorDialog build them, and handleMessage applies them to the messages list and
 * shows or hides the request dialog. Requests, echoes and pings are sent as JSON encrypted with
 * the data model's key, while copies are sent as given. isAcceptable, onTimeout and createAdapter
 * are protected hooks; their base versions accept every request, do nothing, and wrap messages in
 * a RequestListAdapter.
 */
package com.torlario.de.hitchahike;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.torlario.de.hitchahike.dialog.DialogFactory;
import com.torlario.de.hitchahike.model.CompanyData;
import com.torlario.de.hitchahike.model.DriverDetails;
import com.torlario.de.hitchahike.model.GeoPoint;
import com.torlario.de.hitchahike.model.HAHDataModel;
import com.torlario.de.hitchahike.model.Participant;
import com.torlario.de.hitchahike.model.PriceType;
import com.torlario.de.hitchahike.model.RideRequest;
import com.torlario.de.hitchahike.model.UserData;
import com.torlario.de.hitchahike.provider.RequestListAdapter;
import com.torlario.de.hitchahike.user.HaHMapFragment;
import com.torlario.de.hitchahike.xmppAdapter.CryptoUtil;
import com.torlario.de.hitchahike.xmppAdapter.MultiUserChatWrapper;
import com.torlario.de.hitchahike.xmppAdapter.XmppClient;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.InvalidObjectException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.jivesoftware.smack.al;
import org.jivesoftware.smack.c_2;
import org.json.JSONException;
import org.json.JSONObject;

public class HAHActivity extends Activity implements com.google.android.gms.common.api.o,
		com.google.android.gms.common.api.p, com.google.android.gms.location.g {

	/**
	 * Subjects put on outgoing chat messages: sendEcho uses the echo subject, sendCopy the copy
	 * subject, and notifySent passes the push subject after a send. pingSubject goes inside the
	 * encrypted ping JSON rather than on the message.
	 */
	protected static String echoSubject = "echo";
	protected static String pushSubject = "push";
	protected static String copySubject = "copy";
	public static String pingSubject ="ping";
	/**
	 * the recipient named in the "unable to deliver" dialog
	 */
	public String failedRecipient = "";

	// general view
	public ActionBar actionBar;

	// chat session

	public XmppClient xmppConnection;

	/**
	 * Static, so every instance shares it; onCreate reassigns it from the data model, and
	 * sendToRecipient, sendEcho, sendPing and buildUserInfo read it.
	 */
	public static UserData account;

	// this will be used as dataSource for the displayed values
	protected ArrayList messages = new ArrayList<>();

	/**
	 * This class only nulls it, in onDestroy after removing its queued messages; the methods that
	 * post actions need it non-null before they run.
	 */
	public Handler handler;

	public HAHDataModel dataModel;

	public MultiUserChatWrapper mucSession;

	protected com.google.android.gms.common.api.m googleApiClient;

	// Listeners for the muc session
	public org.jivesoftware.smack.q mucListener = null;
	public org.jivesoftware.smack.q rosterListener = null;

	/**
	 * sendToRecipient acquires a chat here before sending and releases it in its finally block;
	 * onDestroy clears the registry.
	 */
	public ChatSessionRegistry chatSessions;

	boolean active = true;

	/**
	 * Created empty in onCreate. drawMarkers iterates it as GeoPoints, and sendPing empties it
	 * under a lock on the queue itself after each ping goes out.
	 */
	public ConcurrentLinkedQueue locations;

	FileLogger logger;

	/**
	 * Non-cancelable dialog built in onCreate around the list view; handleMessage shows it while
	 * messages is non-empty and dismisses it otherwise.
	 */
	private AlertDialog dialog;
	private RequestListAdapter adapter;
	private ListView listView;
	private View dialogView;

	/**
	 * Prefers the request's preference note; a null or empty note falls back to the participant's
	 * name.
	 */
	public static String getDisplayName(RideRequest request) {
		// E.g. a note. If the note is empty, the name is taken instead
		Participant participant = request.getIdentity();
		String alias = request.getPreferences().getNote();
		return (alias == null || alias.length() == 0) ? participant.getName()
				: alias;
	}

	private void showWebContent(String url) {
		Intent displayLegalDetails = new Intent(this,
				WebContentDisplayActvity.class);
		displayLegalDetails.putExtra("file", url);
		startActivity(displayLegalDetails);
	}

	/**
	 * Joins the response's company name and driver name with a newline; String.valueOf turns a
	 * null company name into the text "null" instead of throwing.
	 */
	public static String getRouteSummary(RideRequest request) {
		CompanyData cData = request.getResponse().getCompany();
		DriverDetails participant = request.getResponse().getDriver();
		StringBuilder summary = new StringBuilder(String.valueOf(cData.getName())).append("\n")
				.append(participant.getName());
		return summary.toString();
	}

	/**
	 * The what field is set to the given code, and the payload goes into the Bundle under a key
	 * chosen by that code: one code maps to "error", another to "payload", and any other to
	 * "question". For example, createMessage(5, "x") yields what 5 and "question" set to "x".
	 */
	public Message createMessage(int what, String payload) {
		Message message = new Message();

		Bundle data = new Bundle();
		String key;
		switch (what) {
		case -1170927:
			key = "error";
			break;
		case -16899807:
			key = "payload";
			break;
		default:
			key = "question";
			break;
		}
		data.putString(key, payload);
		message.setData(data);
		message.what = what;

		return message;
	}

	/**
	 * Creates a String readable by a human being from a request. E.g. prices is
	 * converted to 10 EUR or free of charge
	 */
	public String getPrizeText(RideRequest request) {

		String costPayed = null;
		
		// The response type is compared with PriceType names. FIX gives the amount plus currency,
		// so prize 10 and currency EUR give "10 EUR"; TAXI gives the taxi text and every other
		// type the free-of-charge text. The result is then prefixed with the prize label and ": ".
		if(request.getResponse().getType().equals(PriceType.FIX.name())){
			
			String amount = request.getResponse().getPrize().toString();
			costPayed = new StringBuilder(amount).append(" ").
					append(request.getResponse().getCurrency().toString()).toString();
			}
		else{
			costPayed = 
					request.getResponse().getType().equals(PriceType.TAXI.name())?
					getResources().getString(R.string.driver_taxi_prize) :
					getResources().getString(R.string.free_of_charge);
		}
		
		StringBuilder builder = new StringBuilder(
				getResources().getString(R.string.prize)).append(": ")
				.append(costPayed);

		return builder.toString();

	}

	public void initMucSession() {

		// A NullPointerException shows code 1114147, which showErrorDialog has no case for and so
		// forwards to the handler; an IndexOutOfBoundsException is only printed. In both cases
		// mucSession keeps its previous value, which sendPing checks for null.
		try {
			mucSession = new MultiUserChatWrapper(xmppConnection.getConnection(),
					LocationKey.keyOf(account));

		} catch (NullPointerException nex) {
			this.showErrorDialog(handler, 1114147);

		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows a short toast asking to reconnect; the cause value is not used.
	 */
	@Override
	public void a(int cause) {

		Toast.makeText(this, "Disconnected. Please re-connect.",
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * Stores each non-null Location in the user data as a GeoPoint; any exception while storing is
	 * swallowed, so this callback never throws.
	 */
	@Override
	public void a(Location newPosition) {
		try {
			if (newPosition != null) {
				dataModel.getUserData().setLocation(
						new GeoPoint(newPosition));
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Does nothing unless googleApiClient.d() is true. Both callbacks are re-added only when
	 * neither is registered. Then the location from h.b.a is read and h.b.a is called with a new
	 * LocationRequest and this activity. A null location shows code 2232576; otherwise it is
	 * stored, and a NullPointerException there shows code 1179936.
	 */
	@Override
	public void a(Bundle connectionHint) {

		if (googleApiClient.d()) {
			if (!googleApiClient.b((com.google.android.gms.common.api.o) this)
					&& !googleApiClient.b((com.google.android.gms.common.api.p) this)) {

				googleApiClient.a((com.google.android.gms.common.api.o) this);
				googleApiClient.a((com.google.android.gms.common.api.p) this);
			}

			Location currentLocation = com.google.android.gms.location.h.b.a(googleApiClient);

			com.google.android.gms.location.h.b.a(
					googleApiClient, new LocationRequest(), this);

			if (currentLocation == null) {
				this.showErrorDialog(handler,
						2232576);

			} else {
				try {
					dataModel.getUserData().setLocation(
							new GeoPoint(currentLocation));
				} catch (NullPointerException ex) {
					this.showErrorDialog(handler, 1179936);
				}

			}

		}

	}

	/**
	 * Codes with a case here act directly. They show dialogs wired to CloseHahRunnable,
	 * ExitHahRunnable, FinishHahRunnable or ClearStatusRunnable, or they call onTimeout or
	 * drawMarkers. Any other code becomes a handler message with action 3 and arg1 set to the
	 * code, which handleMessage passes to showSendError. For example, 2163216 ends in a confirm
	 * dialog with empty text, because showSendError has no case for it.
	 */
	public void showErrorDialog(Handler handler, int errorCode) {

		// codes without a case here are forwarded to the handler as action 3
		Bundle message = null;

		DialogFactory dialogFactory = new DialogFactory(this);

		switch (errorCode) {

		// network
		case 1179936:
			this.playNotificationSound();
			dialogFactory.createConfirmDialog(
					getResources().getString(R.string.nonetwork),
					new CloseHahRunnable(this)).show();
			break;
		case 2232576:
			dialogFactory.createConfirmDialog(
					getResources().getString(R.string.location_services_missing),
					new ExitHahRunnable(this)).show();
			break;
		case 1114146:
			this.playNotificationSound();
			dialogFactory.createMessageDialog(
					getResources().getString(R.string.no_xmpp_connection),
					new FinishHahRunnable(this)).show();

			break;
		// The text includes failedRecipient, so that field must be set before this code is raised.
		case 1114148:
			dialogFactory.createConfirmDialog(
					new StringBuilder(getResources().getString(R.string.unable_to_deliver)).append(": ")
							.append(failedRecipient).toString(), new ClearStatusRunnable(this)).show();
			break;

		case 1122816:
			this.onTimeout();
			break;
		
		case 974010:
			this.drawMarkers();
			break;
		default:
			message = new Bundle();
			message.putInt("action", 3);
			Message error = new Message();
			error.setData(message);
			error.arg1 = errorCode;
			handler.sendMessage(error);
			break;
		}

	}

	/**
	 * Dispatches on the Bundle's "action" int; a missing key reads as 0 and changes nothing in the
	 * list. Action 1 parses a String payload into a RideRequest and keeps it if isAcceptable
	 * allows. Action 2 empties the list, 3 shows a send error, and 703710 removes the entry at
	 * "index". Every action then re-sets the adapter, so the list view reflects messages.
	 */
	public void handleMessage(Message msg) {

		switch (msg.getData().getInt("action")) {

		case 1:
			if (msg.getData().containsKey("payload")) {

				Object payload = msg.getData().get("payload");
				RideRequest request = null;
				if (payload instanceof String) {
					request = new RideRequest(
							(String) msg.getData().get("payload"));
				}
				if (request != null && isAcceptable(request)) {
					messages.add(request);
					this.playNotificationSound();
				}
			}
			break;
		case 2:
			this.messages.clear();
			break;
		case 3:
			this.showSendError(msg);
			break;
		case 703710:
			// getInt yields an int, so ArrayList removes by position; an index outside the list
			// throws IndexOutOfBoundsException.
			this.messages.remove(msg.getData().getInt("index"));
			break;
		default:
			break;
		}

		this.listView.setAdapter(adapter);

		// if we have a pending message queue, we may display it
		if (!this.messages.isEmpty()) {

			if (!this.dialog.isShowing()) {
				this.dialog.show();
			}
		} else { // if we have no active request, we block a
					// potential dialog box
			this.dialog.dismiss();
		}
	}

	/**
	 * Send a request to the specified recipient, using the muc chat session
	 */
	public void sendToRecipient(RideRequest request, String jabber_id) {

		// The chat is acquired before anything is sent and released in the finally block, so the
		// registry entry is freed on every outcome. The request JSON is encrypted with the data
		// model key. A send failure shows 1114146, an InvalidObjectException 1122816 and a cipher
		// failure 2163216, while missing resources or algorithms end silently.
		c_2 chat = mucSession.getChat().a(jabber_id, null);
		try {
			this.chatSessions.acquire(chat);

			org.jivesoftware.smack.packet.Message message = mucSession.getChat().c();
			message.k(account.getJabberId());
			message.j(jabber_id);

			byte[] key = this.dataModel.getEncryptionKey();
			String payload = request.toJson().toString();


			message.e(CryptoUtil.encrypt(key, payload));
			chat.a(message);
			this.notifySent(chat);
		} catch (org.jivesoftware.smack.ac e) {

			this.showErrorDialog(handler, 1114146);

		} catch (Resources.NotFoundException e) {

		} catch (InvalidObjectException e) {
			this.showErrorDialog(handler, 1122816);

		} catch (InvalidKeyException | IllegalBlockSizeException     
		| BadPaddingException e) {
			this.showErrorDialog(handler, 2163216);

		} catch (NoSuchAlgorithmException | NoSuchPaddingException e) {


		} finally {
			chatSessions.release(chat);
		}

	}

	public void joinMuc(MultiUserChatWrapper session) {
		org.jivesoftware.smackx.muc.b history = new org.jivesoftware.smackx.muc.b();
		history.a(300);
		try {
			// remove the domain part
			jidParts = xmppConnection.getConnection().e().split("@");

			session.join(jidParts[0], history);
		} catch (al xmppEx) {
			this.showErrorDialog(handler, 1114146);
		} catch (org.jivesoftware.smack.ac | org.jivesoftware.smack.ab | NullPointerException e) {
			this.showErrorDialog(handler, 1179936);
		}
	}

	/**
	 * When connectionResult.a() is true, it calls a(this, -16903902) and only prints a
	 * SendIntentException; otherwise it shows code 2232576.
	 */
	@Override
	public void a(com.google.android.gms.common.b connectionResult) {
		if (connectionResult.a()) {
			try {
				connectionResult.a(this, -16903902);
			} catch (IntentSender.SendIntentException e) {
				e.printStackTrace();
			}
		} else {
			this.showErrorDialog(handler,
					2232576);
		}

	}

	/**
	 * method that allows the payload to be posted into the handler's message
	 * queue
	 * 
	 * @param payload
	 */
	public void postPayload(String payload) {
		// Posts action 1 with the raw payload; handleMessage later turns it into a RideRequest and
		// checks it with isAcceptable.
		Message response = new Message();
		Bundle data = new Bundle();
		data.putInt("action", 1);
		data.putString("payload", payload);
		response.setData(data);
		handler.sendMessage(response);
	}

	protected void sendCopy(String jabberId, String payload) {

		try {
			c_2 chat = mucSession.getChat().a(
					jabberId, null);

			// Unlike sendToRecipient, the payload is sent as given, without encryption; a send
			// failure shows 1179936 and logs the exception message.
			org.jivesoftware.smack.packet.Message copy = new org.jivesoftware.smack.packet.Message();
			copy.e(payload);
			copy.b(HAHActivity.copySubject);
			chat.a(copy);
			chat.c();
		} catch (org.jivesoftware.smack.ac e) {
			this.showErrorDialog(handler,
					1179936);
			Log.d("HAHActivity.clazz", e.getMessage());
		}

	}

	/**
	 * The toast comes first; a failure of the push-subject call is only logged, so the send is
	 * never reported as failed here.
	 */
	protected void notifySent(c_2 chat) {

		try {
			Notifications.showToast(this, getResources().getString(R.string.message_sent));
			chat.a(HAHActivity.pushSubject);
		} catch (org.jivesoftware.smack.ac | al e) {
			Log.d("HAHActivity.clazz", e.getMessage());
		}

	}

	public ConcurrentLinkedQueue getLocations() {
		return this.locations;
	}

	/**
	 * Only three codes map to texts; any other code shows the confirm dialog with an empty string.
	 */
	protected void showSendError(Message response) {

		String errorText = "";
		switch (response.arg1) {
		case 1114146:
			errorText = getResources().getString(R.string.xmpp_send_error);
			break;
		case 1122816:
			errorText = getResources().getString(R.string.incomplete_details);
			break;
		case 4386:
			errorText = getResources().getString(R.string.wrong_json);
			break;

		default:
			break;
		}
		new DialogFactory(this).createConfirmDialog(errorText,
				new NoOpRunnable(this)).show();
	}

	/**
	 * Skipped entirely when the account has no location. A cipher failure shows 2163216 and
	 * returns before sending. A send failure shows 1114146 and still reaches chat.c().
	 */
	public void sendEcho(String jabbId) {
		if (this.getAccount().getLocation() != null) {
			c_2 chat = mucSession.getChat().a(
					jabbId, null);

			org.jivesoftware.smack.packet.Message echo = new org.jivesoftware.smack.packet.Message();
			echo.b(HAHActivity.echoSubject);
			echo.k(account.getJabberId());
			try {
				echo.e(CryptoUtil.encrypt(dataModel
						.getEncryptionKey(), this.getAccount()
						.getLocation().toJson().toString()));

			} catch (InvalidKeyException | IllegalBlockSizeException | BadPaddingException | NoSuchAlgorithmException | NoSuchPaddingException e) {
				this.showErrorDialog(handler, 2163216);
				e.printStackTrace();
				return;
			}

			try {
				chat.a(echo);
			} catch (org.jivesoftware.smack.ac e) {
				this.showErrorDialog(handler,
						1114146);
				Log.d("HAHActivity.clazz", e.getMessage());
			}

			chat.c();
		}
	}

	public UserData getAccount() {
		return account;
	}

	/**
	 * Overwrite to verify that a message is according to the application
	 * specific requirements. E.g. the driver does not need to consider offers,
	 * the hitcher no requests;
	 */

	protected boolean isAcceptable(RideRequest request) {
		// handleMessage consults this before adding an incoming request; the base rule accepts
		// every request.
		return true;
	}

	/**
	 * Plays on a new thread, so the caller is not blocked.
	 */
	public void playNotificationSound() {
		Thread soundThread = new Thread(new PlayNotificationSound(this));
		soundThread.start();
	}

	public DriverDetails buildUserInfo() {
		DriverDetails driverDetails = new DriverDetails();
		// The phone is set only when getLine1Number returns non-null, so it may stay unset.
		driverDetails.setName(HAHActivity.account.getFullName());
		driverDetails.setUsername(HAHActivity.account.getUsername());
		TelephonyManager telephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String telNumber = telephony.getLine1Number();
		if (telNumber != null) {
			driverDetails.setPhone(telNumber);
		}

		return driverDetails;
	}

	protected void clearMessages() {

		// Goes through the handler as action 2 instead of clearing directly, so the list refresh
		// and the dialog dismissal happen together in handleMessage.
		Message clear = new Message();
		Bundle data = new Bundle();
		data.putInt("action", 2);
		clear.setData(data);

		this.handler.sendMessage(clear);

	}

	protected void onTimeout() {
		// Override to handle the timeout
	}

	protected RequestListAdapter createAdapter() {

		// The adapter wraps the same messages list, so changes made in handleMessage show up when
		// handleMessage re-sets the adapter.
		return new RequestListAdapter(this, android.R.id.list,
				messages);

	}

	protected void drawMarkers() {
		
		// Each GeoPoint in locations becomes one marker at its latitude and longitude with the
		// ic_sp_location icon; an empty queue draws nothing. The cast relies on the queue holding
		// only GeoPoints.
		HaHMapFragment mapFragment = (HaHMapFragment) this
				.getFragmentManager().findFragmentById(R.id.mapview_fragment);
		com.google.android.gms.maps.c mMap = mapFragment.c();

		com.google.android.gms.maps.model.a icon = com.google.android.gms.maps.model.b.a(R.drawable.ic_sp_location);
		for (GeoPoint location :
		 (ConcurrentLinkedQueue<GeoPoint>) this.getLocations()) {
				mMap.a(new MarkerOptions()
				.a(0.5f, 1.0f)
				.a(icon)
				.a(false)
				.a(new LatLng(location.getLatitude(), location
				.getLongitude())));
		}

	}

	/**
	 * Holds the last split made by joinMuc, which both writes and reads it.
	 */
	private String[] jidParts;

	/**
	 * First ensures a chat session exists and is joined. A null session is built and joined, and
	 * an existing one is rejoined when getChat().a() is false. The ping carries only the subject
	 * and the account's jabber id, encrypted. After it is sent, the locations queue is emptied and
	 * a StartCountdownRunnable is run.
	 */
	protected void sendPing() {
		
		logger.log("ping entered");

		try {

			if (this.mucSession == null) {
				this.initMucSession();
				// initMucSession has shown why the session could not be made
				if (this.mucSession == null)
					return;
				this.joinMuc(this.mucSession);
				logger.log("we had left muc, so entered and joined");
			} else {
				// check each time if the muc was joined and join if necessary
				if (!this.mucSession.getChat().a()) {

					this.joinMuc(this.mucSession);
					logger.log("muc was not joined, rejoined now");
				}
			}

			JSONObject ping = new JSONObject();

			// A JSONException is only logged, so the ping still goes out with whatever fields were
			// put.
			try {
				ping.put("subject", HAHActivity.pingSubject);
				ping.put("jabber_id", account.getJabberId());
			} catch (JSONException e1) {
				logger.log("Ooops, JSONObject creation failed");
				logger.log(e1.getStackTrace().toString());
				Log.e("HAHActivity.clazz", e1.getMessage());
			}
		

			//no leak of location here
			try {
				String payload = CryptoUtil
						.encrypt(this.dataModel.getEncryptionKey(),
								ping.toString());
				
				try {
					org.jivesoftware.smack.packet.Message pingMsg = this.mucSession.getChat().c();
					pingMsg.k(
							HAHActivity.account.getJabberId());
					pingMsg.e(payload);
					this.mucSession.getChat().a(pingMsg);

					logger.log("message sent");
					
					if(this.locations !=null){
						synchronized(this.locations){
							this.locations.clear();
						}
					}
					
					Thread countdown= new Thread(new StartCountdownRunnable(this));
					countdown.run();
					

				} catch (org.jivesoftware.smack.ac | al e) {
					this.showErrorDialog(handler, 1114146);
				}

			} catch (InvalidKeyException | IllegalBlockSizeException | BadPaddingException |  NoSuchAlgorithmException | NoSuchPaddingException e) {
				this.showErrorDialog(handler, 2163216);
				e.printStackTrace();
			}

		} catch ( org.jivesoftware.smack.ab| org.jivesoftware.smack.ac| al e1) {
			this.showErrorDialog(handler, 1179936);
		}
	}

	public void onRequestDeleteClick(View view) {

	}

	public void onRequestClick(View view) {

	}

	protected void onRequestDeleteClick(int index) {

		// Removal goes through the handler with action 703710 and the index, so handleMessage also
		// refreshes the list and hides the dialog when the list empties.
		Bundle data = new Bundle();
		data.putInt("index", index);
		data.putInt("action", 703710);
		Message clickRemove = new Message();
		clickRemove.setData(data);

		this.handler.sendMessage(clickRemove);

	}

	@Override
	public void onBackPressed() {
		// Back does not leave directly; only the confirm dialog's QuitHahRunnable acts on it.
		Runnable yesRunnable = new QuitHahRunnable(this);
		DialogFactory factory = new DialogFactory(this);
		AlertDialog confirmDialog = factory.createConfirmDialog(
				getResources().getString(R.string.ok_exit_dialog),
				yesRunnable);
		confirmDialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The data model must be fetched first, because the connection, the static account and the
		// API client all come from it. A new API client is built only when the data model has
		// none, and callbacks are registered on whichever one is used. The request dialog,
		// adapter, list view and locations queue are also created here, so the handler-driven
		// methods depend on onCreate having run.
		super.onCreate(savedInstanceState);
		
		this.dataModel = HAHDataModel.getInstance(this);
		this.logger = new FileLogger("HAHActivity");
		
		this.xmppConnection = this.dataModel.getXmppClient();
		account = this.dataModel.getUserData();

		this.actionBar = this.getActionBar();
		this.actionBar.setTitle(R.string.provider_header);

		googleApiClient = this.dataModel.getApiClient();

		if (googleApiClient == null) {
			googleApiClient = new com.google.android.gms.common.api.n(this)
					.a(com.google.android.gms.location.h.a).b();

		}
		googleApiClient.a((com.google.android.gms.common.api.o) this);
		googleApiClient.a((com.google.android.gms.common.api.p) this);

		this.chatSessions = new ChatSessionRegistry();
		
		dialogView = DialogFactory.inflaterFor(this).inflate(
				android.R.layout.list_content, (ViewGroup) findViewById(
						R.layout.provider_main));
		dialog = new AlertDialog.Builder(this).create();

		dialog.setButton(AlertDialog.BUTTON_NEGATIVE,
				this.getResources().getString(R.string.dismiss_all),
				new SendActionListener(this));

		dialog.setView(this.dialogView);
		dialog.setCancelable(false);

		this.adapter = createAdapter();
		listView = (ListView) this.dialogView.findViewById(android.R.id.list);
		
		this.locations = new ConcurrentLinkedQueue();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.popup, menu);

		// The first menu item is made visible only when the data model reports admin; otherwise it
		// keeps the state from the menu resource.
		if (this.dataModel.isAdmin()) {
			menu.getItem(0).setVisible(true);
		}

		return true;
	}

	@Override
	protected void onDestroy() {
		// Teardown order: leave the chat session and drop its listeners, clear the chat registry,
		// and remove queued handler messages and the handler so no queued action runs later.
		// Callbacks are then unregistered and the data model is closed. The logger is closed last,
		// after its final entry.
		this.logger.log("on destroy entered");
		
			if (this.mucSession != null) {
				this.mucSession.leave();
				if (this.rosterListener != null) {
					this.xmppConnection.getConnection()
							.a(this.rosterListener);

				}

				if (this.mucListener != null) {
					this.mucSession.getChat()
							.b(this.mucListener);
				}

			}

		this.chatSessions.clear();
		
		if(this.handler !=null){
			this.handler.removeCallbacksAndMessages(null);
			this.handler = null;
		}
		
		this.googleApiClient.c((com.google.android.gms.common.api.o) this);
		this.googleApiClient.c((com.google.android.gms.common.api.p) this);

		// disconnect from main client session
		dataModel.close();
		this.logger.log("on destroy finished");
		this.logger.close();

		super.onDestroy();
		
		finish(); 

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case R.id.version_info:
			// If the package info cannot be read, the toast shows the defaults "Version: unkonwn;
			// Build: 0".
			String version = "unkonwn";
			int buildVersion = 0;
			try {
				version = this.getPackageManager().getPackageInfo(
						this.getPackageName(), 0).versionName;
				buildVersion = this.getPackageManager().getPackageInfo(
						this.getPackageName(), 0).versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			StringBuilder buffer = new StringBuilder();
			buffer.append("Version: ");
			buffer.append(version);
			buffer.append("; Build: ");
			buffer.append(Integer.toString(buildVersion));

			Notifications.showToast(this, buffer.toString());

			break;
		case R.id.usage_terms:

			// a German locale gets the German page
			if (Locale.getDefault().getLanguage().equals("de")) {
				this.showWebContent("file:///android_asset/de_terms_of_use.html");

			} else {

				this.showWebContent("file:///android_asset/terms_of_use.html");

			}
			break;
		case R.id.legal_details:
			this.showWebContent("file:///android_asset/legal_details.html");
			break;

		case R.id.inapp_purchase:
			Intent purchaseActivity = new Intent(this,HAHInAppPurchase.class);
			startActivity(purchaseActivity);
			break;
		case R.id.credits:
			this.showWebContent("file:///android_asset/credits.html");
			break;

		default:
			// Ids not handled above go to the framework, whose result is returned.
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();

		this.logger.log("onResume called");
		if (!googleApiClient.d()) {
			// ensure that we are connected to LocationServices from the client

			googleApiClient.b();
			this.logger.log("reconnected googleAPIclient");
		}

	}

	@Override
	protected void onStart() {
		super.onStart();

		if (!googleApiClient.d()) {
			// ensure that we are connected to LocationServices from the client
			googleApiClient.b();
		}
	}

	@Override
	protected void onStop() {
		this.logger.log("onStop called");
		// An IllegalStateException from these calls is swallowed, so super.onStop still runs in
		// that case.
		try {

			com.google.android.gms.location.h.b.a(googleApiClient, this);
			googleApiClient.c();
			
			this.logger.log("googleAPIclient disconnected");

		} catch (IllegalStateException ex) {
		}

		super.onStop();

	}

	/**
	 * The ad view is looked up in onActivityCreated because getView returns the layout inflated in
	 * onCreateView only after that method has run.
	 */
	public static class AdFragment extends Fragment {
		@Override
		public void onActivityCreated(Bundle savedInstanceState) {

			super.onActivityCreated(savedInstanceState);
			AdView mAdView = (AdView) getView().findViewById(R.id.adView);

			mAdView.a(new d_2().a());
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.hahfragment_ads, container,
					false);

			return view;
		}
	}

}
