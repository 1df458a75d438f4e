/*
 * Central passenger screen. onCreate picks a layout, adds the map view to a ViewSwitcher, creates
 * the message handler and loads the address book from SharedPreferences. Clicks lead into chains
 * of dialogs (passenger count, date, time, addresses) whose callbacks pass one JSON ride object
 * along and add keys to it. prepAndSendMessage encrypts a request and posts it to a multi-user
 * chat room, while listed RideRequests are accepted or rejected back to their driver. Addresses
 * and personal preferences are kept as JSON strings in the com.torlario.de.hitchahike preferences
 * file.
 */
package com.torlario.de.hitchahike.user;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.torlario.de.hitchahike.ChatMessageListener;
import com.torlario.de.hitchahike.HAHActivity;
import com.torlario.de.hitchahike.HintToast;
import com.torlario.de.hitchahike.R;
import com.torlario.de.hitchahike.ReverseGeocodeTask;
import com.torlario.de.hitchahike.ViewHolder;
import com.torlario.de.hitchahike.dialog.AddressDialog;
import com.torlario.de.hitchahike.dialog.DialogFactory;
import com.torlario.de.hitchahike.dialog.TimePickerFragment;
import com.torlario.de.hitchahike.model.Address;
import com.torlario.de.hitchahike.model.AddressBook;
import com.torlario.de.hitchahike.model.CompanyData;
import com.torlario.de.hitchahike.model.DriverDetails;
import com.torlario.de.hitchahike.model.RequestState;
import com.torlario.de.hitchahike.model.RideRequest;
import com.torlario.de.hitchahike.provider.RequestListAdapter;
import com.torlario.de.hitchahike.xmppAdapter.CryptoUtil;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.jivesoftware.smack.ab;
import org.jivesoftware.smack.ac;
import org.jivesoftware.smack.al;
import org.jivesoftware.smack.c_2;
import org.jivesoftware.smack.packet.Message;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ServiceUserMain, central Activity for Passengers
 * 
 */
public class ServiceUserMain extends HAHActivity implements View.OnClickListener {

	/**
	 * onResume restarts updates only while child 1 is shown; onViewSwitch moves between the
	 * children.
	 */
	private ViewSwitcher viewSwitcher;
	private CompanyData personalPrefs;
	/**
	 * Static, so one book is shared by every instance and by getAddressList; each onCreate
	 * replaces it, and it is null before the first onCreate.
	 */
	static AddressBook addressBook;

	/**
	 * ServiceUserMain clazz for logging Android error log
	 * 
	 */
	static String TAG = "ServiceUserMain.clazz";

	/**
	 * Shows the personal setup dialog, prefilled from the stored userPref JSON or, when none is
	 * stored, from buildUserInfo. Its SavePrefsCallback writes the edited data back under the same
	 * key in prefs.
	 */
	void showPersonalSetup(SharedPreferences prefs) {
		String userPref = prefs.getString("com.torlario.de.hitchahike.userPref", "");
		DialogFactory dialogFactory = new DialogFactory(this);
		AlertDialog dialog = dialogFactory.createDriverDataDialog(
				(ViewGroup) this.findViewById(R.layout.user_main),
				new SavePrefsCallback(this, prefs));
		dialog.setTitle(getResources().getString(R.string.personal_setup));

		dialog.show();

		DialogFactory.tintDialog(dialog, getResources()
				.getColor(R.color.hah_yellow));

		// Looked up after show, since an AlertDialog builds its content views when first shown;
		// the smoker checkbox is then made visible on this screen.
		CheckBox smokerCHK = (CheckBox) dialog
				.findViewById(R.id.smoker_dont_care);
		smokerCHK.setVisibility(View.VISIBLE);
		DriverDetails details = new DriverDetails();
		if (userPref.isEmpty()) {
			details = buildUserInfo();
		} else {
			// A stored string that does not parse leaves details as the blank DriverDetails made
			// above.
			try {
				details = new DriverDetails(userPref);
			} catch (JSONException e) {
				Log.e(TAG, e.getMessage());
			}
		}

		DialogFactory.fillDriverData(dialog, details);
	}

	/**
	 * Shared by accept and reject: the position comes from the row's ViewHolder tag, the request
	 * is read from messages before super.onRequestDeleteClick(position) runs, and the new status
	 * is sent to the responding driver's jabber id.
	 */
	private void respondToRequest(View v, String status) {
		int position = ((ViewHolder) v.getTag()).getPosition();

		RideRequest request = (RideRequest) super.messages.get(position);

		super.onRequestDeleteClick(position);
		request.setStatus(status);
		sendToRecipient(request, request.getResponse().getDriver().getJabberId());
	}

	/**
	 * Opens the dialog chain for the clicked menu button. ride gets departure set to now, and the
	 * current location is reverse-geocoded into addrFrom before the branch is chosen.
	 */
	final void handleMenuClick(View v, JSONObject ride) {
		SharedPreferences prefs = this.getSharedPreferences(
				"com.torlario.de.hitchahike", Context.MODE_PRIVATE);
		try {
			ride.put("departure", Calendar.getInstance().getTimeInMillis());
		} catch (JSONException e) {
		}
		JSONObject addrFrom = resolveCurrentAddress();
		switch (v.getId()) {
		case R.id.userimageButtonHome: {
			AlertDialog dialog = new AddressDialog(this).createDialog(
					(ViewGroup) this.findViewById(R.layout.user_main),
					new FromAddressCallback(this, ride, addrFrom),
					new StoreAddressCallback(this), new AddressLookupListener(this));
			dialog.setTitle(getResources().getString(R.string.start_address));
			try {
				// Stored before the home check, because DestinationCallback reads "from" from this
				// same ride when it later fills the start dialog.
				ride.put("from", addrFrom);
			} catch (JSONException e) {
				Log.e(TAG, e.getLocalizedMessage());
			}
			// no home address stored yet: ask for it before showing the start dialog
			if (addressBook.getHomeAddress() == null) {
				AlertDialog homeDialog = new AddressDialog(this).createDialog(
						(ViewGroup) this.findViewById(R.layout.user_main),
						new DestinationCallback(this, ride, dialog),
						new EmptyCallback(this), new AddressLookupListener(this));
				homeDialog.setTitle(getResources().getString(
						R.string.enter_home_address));
				homeDialog.show();
				DialogFactory.tintDialog(homeDialog, getResources()
						.getColor(R.color.hah_yellow));
				// The start dialog stays hidden here; DestinationCallback shows it once a home
				// address has been entered.
				break;
			}
			try {
				// With a home address stored, it becomes the ride's destination and the start
				// dialog opens prefilled with the current address.
				ride.put("to", addressBook.getHomeAddress().toJson());
				dialog.show();
				DialogFactory.tintDialog(dialog, getResources()
						.getColor(R.color.hah_yellow));
				AddressDialog.fillDialog(dialog, ride.getJSONObject("from"));
			} catch (JSONException e) {
				Log.e(TAG, e.getMessage());
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
			}
			break;
		}
		case R.id.currentPositionToSomewhere: {
			AlertDialog dialog = new AddressDialog(this).createDialog(
					(ViewGroup) this.findViewById(R.layout.user_main),
					new FromAddressCallback(this, ride, addrFrom),
					new StoreAddressCallback(this), new AddressLookupListener(this));
			dialog.setTitle(getResources().getString(R.string.start_address));
			dialog.show();
			DialogFactory.tintDialog(dialog, getResources()
					.getColor(R.color.hah_yellow));
			// Prefilled with the geocoded current address, which is an empty object when the
			// geocoder's string did not parse.
			AddressDialog.fillDialog(dialog, addrFrom);
			break;
		}
		case R.id.personal_prefs:
			showPersonalSetup(prefs);
			break;
		case R.id.fromSomewhereToSomewhereElse: {
			AlertDialog dialog = new AddressDialog(this).createDialog(
					(ViewGroup) this.findViewById(R.layout.user_main),
					new FromAddressCallback(this, ride),
					new StoreAddressCallback(this), new AddressLookupListener(this));
			dialog.setTitle(getResources().getString(R.string.start_address));
			dialog.show();
			DialogFactory.tintDialog(dialog, getResources()
					.getColor(R.color.hah_yellow));
			break;
		}
		case R.id.userimageButtonAny:
			showDatePicker(ride);
			break;
		default:
			break;
		}
	}

	/**
	 * The request is encrypted with the session secret key before sending. Crypto exceptions reach
	 * the caller, while the smack exceptions below are only logged and post 1114146 to the handler.
	 */
	void prepAndSendMessage(String request) throws InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		try {
			// Every send initialises the session and joins the room again before posting.
			initMucSession();

			joinMuc(this.mucSession);

			Message message = mucSession.getChat().c();

			String msgTxt = request;
			// cryptiert die message
			msgTxt = CryptoUtil.encrypt(dataModel.getEncryptionKey(), msgTxt);

			message.e(msgTxt);
			mucSession.getChat().a(message);

			processRoomResponse(mucSession.getChat().a(null, null));

			mucSession.getChat().b();
		}

		catch (al | ab | ac e1) {
			Log.e(TAG, "muc join failed " + e1.getMessage());
			handler.sendEmptyMessage(1114146);
		}
		// The room listener is created and added only on the first call to reach this point; later
		// sends reuse it.
		if (mucListener == null) {

			mucListener = new RoomMessageListener(this);
			mucSession.getChat().a(mucListener);
		}
	}

	/**
	 * Drivers answer through the chat listener on the connection, so the private chat the room
	 * hands back is only closed.
	 */
	private void processRoomResponse(c_2 roomChat) {
		roomChat.c();
	}

	public static ArrayList getAddressList() {
		return addressBook.getAddresses();
	}

	/**
	 * Reverse-geocodes the account location into a JSON address. If the geocoder's string does not
	 * parse, a toast says so and an empty JSONObject is returned instead of null.
	 */
	private JSONObject resolveCurrentAddress() {

		ReverseGeocodeTask geocode = new ReverseGeocodeTask(this);
		String addressString = geocode.geocode(account.getLocation());

		JSONObject addrFrom = new JSONObject();
		Log.d(TAG, addressString);
		try {
			addrFrom = new JSONObject(addressString);

		} catch (JSONException e) {
			Toast.makeText(this,
					getResources().getString(R.string.address_unresolved),
					Toast.LENGTH_LONG).show();
		}
		return addrFrom;
	}

	/**
	 * The whole address book is serialised on every change and stored under the addresses key that
	 * onCreate reads back.
	 */
	final void saveAddresses() {
		SharedPreferences settings = this.getSharedPreferences(
				"com.torlario.de.hitchahike", Context.MODE_PRIVATE);
		settings.edit()
				.putString("com.torlario.de.hitchahike.addresses",
						addressBook.toJson().toString()).apply();
	}

	/**
	 * Each call sends a ping and starts a new UpdateCountdownTimer bound to this activity;
	 * onResume and onViewSwitch call it.
	 */
	private void startUpdateTimer() {

		sendPing();
		new UpdateCountdownTimer(this, 3000L, 500L).start();

	}

	/**
	 * Asks for the passenger count. req gets nbpassengers 1 up front, a key StartTimeCallback
	 * later reads with getInt; the picker allows 1 to 9.
	 */
	protected void showPassengerPicker(View view, JSONObject req) {

		LayoutInflater inflater = DialogFactory.inflaterFor(this);
		View pickerView = inflater.inflate(R.layout.number_picker_dialog, null);
		try {
			req.put("nbpassengers", 1);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		com.doomonafireball.betterpickers.numberpicker.NumberPicker numberPicker = (com.doomonafireball.betterpickers.numberpicker.NumberPicker) pickerView
				.findViewById(R.id.number_picker);

		numberPicker.setMax(9);
		numberPicker.setMin(1);
		numberPicker
				.setTheme(R.style.BetterPickersDialogFragment);

		numberPicker
				.a(8);
		// remove plus and minus buttons
		numberPicker
				.setPlusMinusVisibility(View.GONE);
		// remove divider
		numberPicker
				.setDecimalVisibility(View.GONE);
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.num_passengers))
				.setView(pickerView)
				.setPositiveButton(
						android.R.string.ok,
						new PassengerCountListener(this, numberPicker, req,
								view))
				.setNegativeButton(android.R.string.cancel,
						new PassengerPickerCancelListener(this)).create();
		dialog.show();

		DialogFactory.tintDialog(dialog, getResources()
				.getColor(R.color.hah_yellow));
	}

	/**
	 * Like removeAddressAt, this writes the whole book to preferences at once.
	 */
	public void addAddress(Address cAddress) {
		this.addressBook.addAddress(cAddress);
		saveAddresses();
	}

	/**
	 * Called by StartTimeCallback with the merged ride data; setCancelable(false) keeps back
	 * presses and outside taps from closing it.
	 */
	public void showAddressDialog(JSONObject ride) {
		AddressDialog addressDialog = new AddressDialog(this);
		AlertDialog dialog = addressDialog.createDialog((ViewGroup) this
				.findViewById(R.layout.user_main), new FromAddressCallback(
				this, ride), new StoreAddressCallback(this), new AddressLookupListener(
				this));
		dialog.setTitle(getResources().getString(R.string.start_address));
		dialog.setCancelable(false);

		dialog.show();

		DialogFactory.tintDialog(dialog, getResources()
				.getColor(R.color.hah_yellow));
	}

	/**
	 * The chosen time reaches StartTimeCallback, which adds the request's passenger data and opens
	 * showAddressDialog.
	 */
	protected void showTimePicker(JSONObject ride, Calendar cal) {
		TimePickerFragment timeFragment = new TimePickerFragment();

		timeFragment.setCalendar(cal);
		timeFragment.setCallback(new StartTimeCallback(this, ride));
		timeFragment.show(getFragmentManager(), "timePicker");

	}

	public void removeAddressAt(int index) {
		addressBook.removeAddress(index);

		saveAddresses();
	}

	protected void showDatePicker(JSONObject req) {
		LayoutInflater inflater = DialogFactory.inflaterFor(this);
		View pickerView = inflater.inflate(R.layout.date_picker, null);

		DatePicker datePicker = (DatePicker) pickerView
				.findViewById(R.id.date_journey);

		// c holds the current date and time; DateSetListener receives it with the picker and req
		// when OK is pressed.
		final Calendar c = Calendar.getInstance();

		AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.scheduled_day))
				.setView(pickerView)
				.setPositiveButton(
						android.R.string.ok,
						new DateSetListener(this, c, datePicker, req))
				.setNegativeButton(android.R.string.cancel,
						new CancelClickListener(this)).create();
		dialog.show();

		DialogFactory.tintDialog(dialog, getResources()
				.getColor(R.color.hah_yellow));

	}

	@Override
	protected RequestListAdapter createAdapter() {
		// Rows of the inherited messages list are shown through RideListAdapter.
		return new RideListAdapter(this, android.R.id.list, messages);
	}

	/**
	 * Only long-click hints are bound here; this method gives none of these buttons a click
	 * listener.
	 */
	protected void bindButtons() {
		Button homeBtn = (Button) findViewById(R.id.userimageButtonHome);
		Button fromHereBtn = (Button) findViewById(R.id.currentPositionToSomewhere);
		Button fromSomewhereBtn = (Button) findViewById(R.id.fromSomewhereToSomewhereElse);
		Button scheduledBtn = (Button) findViewById(R.id.userimageButtonAny);
		Button prefsBtn = (Button) findViewById(R.id.personal_prefs);
		homeBtn.setOnLongClickListener(new HintToast(this));
		fromHereBtn.setOnLongClickListener(new HintToast(this));
		fromSomewhereBtn.setOnLongClickListener(new HintToast(this));
		scheduledBtn.setOnLongClickListener(new HintToast(this));
		prefsBtn.setOnLongClickListener(new HintToast(this));
	}

	/**
	 * personal_prefs goes straight to handleMenuClick. Any other button starts a ride request:
	 * data gets the account identity and the stored preferences, then the passenger picker opens.
	 */
	@Override
	public void onClick(View v) {

		SharedPreferences prefs;
		JSONObject data = new JSONObject();
		switch (v.getId()) {
		case R.id.personal_prefs:
			handleMenuClick(v, new JSONObject());
			break;

		default:
			prefs = this.getSharedPreferences("com.torlario.de.hitchahike",
					Context.MODE_PRIVATE);

			try {
				data.put("identity", account.getIdentity());
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			String userPref;
			try {
				userPref = prefs.getString("com.torlario.de.hitchahike.userPref", "");
				// If the stored preferences don't parse, the remaining steps are skipped and a
				// confirm dialog offers the personal setup instead.
				data.putOpt("preferences", new JSONObject(userPref));
				personalPrefs = new CompanyData(userPref);
				showPassengerPicker(v, data);
			} catch (JSONException e) {
				new DialogFactory(this).createConfirmDialog(
						getResources().getString(R.string.no_personal_prefs),
						new RestorePrefsRunnable(this, prefs)).show();
			}

			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The data model chooses between the container and the plain layout; both must contain
		// view_switcher and the buttons bound below, or the lookups return null.
		if (this.dataModel.useContainerLayout()) {
			setContentView(R.layout.user_container);
		} else {
			setContentView(R.layout.user_main);
		}
		viewSwitcher = (ViewSwitcher) findViewById(R.id.view_switcher);
		final LayoutInflater factory = getLayoutInflater();
		View mapView = factory.inflate(R.layout.mapview, null);
		// The inflated map view joins the switcher, which accepts at most two children.
		viewSwitcher.addView(mapView);

		this.bindButtons();

		// MessageHandler receives the numeric codes posted through handler by showErrorDialog
		// calls and prepAndSendMessage.
		handler = new Handler(new MessageHandler(this));

		handler.getLooper();

		SharedPreferences settings = this.getSharedPreferences(
				"com.torlario.de.hitchahike", Context.MODE_PRIVATE);
		String addressesJSON = settings.getString("com.torlario.de.hitchahike.addresses", "");

		// Without stored addresses an empty book is created; otherwise it is rebuilt from the
		// saved JSON.
		if (addressesJSON.isEmpty()) {
			addressBook = new AddressBook();
		} else {

			addressBook = new AddressBook(addressesJSON);
		}

	}

	@Override
	public void onRequestClick(View v) {
		// Accepting and rejecting both go through respondToRequest, differing only in the status
		// string.
		respondToRequest(v, RequestState.ACCEPTED.toString());
	}

	@Override
	public void onRequestDeleteClick(View v) {

		respondToRequest(v, RequestState.REJECTED.toString());
	}

	@Override
	protected void onResume() {

		super.onResume();

		// rosterListener is assigned only once registered, so a resume without a connection lets a
		// later resume register it.
		if (rosterListener == null) {

			if (this.xmppConnection.getConnection() != null) {
				rosterListener = new ChatMessageListener(this);
				xmppConnection.getConnection().a(rosterListener,
						new org.jivesoftware.smack.c.e(org.jivesoftware.smack.packet.f.chat));
			} else
				showErrorDialog(this.handler,
						1114147);
		}

		// Pings and restarts updates only when child 1 of the switcher is visible.
		if (this.viewSwitcher.getChildAt(1).isShown()) {

			sendPing();
			startUpdateTimer();
		}
	}

	/**
	 * handle moves to the next child and starts updates, back returns to the previous one, and
	 * update disables its own button before starting them.
	 */
	public void onViewSwitch(View v) {

		if (v.getId() == R.id.handle) {

			viewSwitcher.showNext();
			startUpdateTimer();

		}
		if (v.getId() == R.id.back) {

			viewSwitcher.showPrevious();
		}
		if (v.getId() == R.id.update) {
			v.setClickable(false);
			startUpdateTimer();
		}
	}
}
