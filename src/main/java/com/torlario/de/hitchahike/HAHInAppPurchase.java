package com.torlario.de.hitchahike;

import android.app.Activity;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;

import com.torlario.de.hitchahike.billing.BillingService;
import com.torlario.de.hitchahike.billing.util.BillingHelper;
import com.torlario.de.hitchahike.model.HAHDataModel;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Screen for buying the ad-free year.
 */
public class HAHInAppPurchase extends Activity implements View.OnClickListener{
	
	HAHDataModel dataModel;
	String jid;
	
	private BillingHelper billing;
	
	
	/**
	 * Hash the input string in order to be able to handle every input.
	 * The result can be used to identify the user at the purchase
	 * @param input
	 * @return the base64 representation of the MD5 hash of input 
	 */
	public static String hashString(String input){
		String result = "";
		
		 try {
		        
		        MessageDigest m = MessageDigest.getInstance("MD5");
		        m.update(input.getBytes());
		        result = Base64.encodeToString(m.digest(),0); 			

		 } catch (NoSuchAlgorithmException e) {
		 }
		 return result;
	}
	
	/**
	 * Only changes appearance; clickability is set separately by setPurchaseEnabled.
	 */
	private void setButtonEnabled(Button button, boolean enabled){  	
		
    	if(!enabled){
    	
			button.setAlpha(0.5f);
    	}
    	else{
			button.setAlpha(1.0f);
    	}
		

    }   
  
  /**
   * Purchasing may start (or not): the purchase button follows, and stays off while the data
   * model has purchasing off.
   */
  void setShouldStart(boolean shouldStart){
	  setPurchaseEnabled(shouldStart && dataModel.isPurchaseEnabled());
  }

  private void setPurchaseEnabled(boolean enabled){
	  Button purchase = (Button) findViewById(R.id.purchase_me);
	  purchase.setClickable(enabled);
	  setButtonEnabled(purchase, enabled);
  }


	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}


	/**
	 * Mandatory method for View.OnClickListener
	 */
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		
		case R.id.purchase_me:
			// Disabled first, so further taps are ignored while the purchase runs.
			this.setPurchaseEnabled(false);
			billing.launchPurchase(
					HAHInAppPurchase.this,
					"com.torlario.de.hitchahike.adfree1year",
					11271661,
					new PurchaseFinishedListener(HAHInAppPurchase.this),
					HAHInAppPurchase.hashString(jid));
			
			break;
		
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inapp_purchase);
		this.dataModel = HAHDataModel.getInstance(this);
		
		jid = this.dataModel.getUserData().getUsername();
		// Keeps the part before '@'. A username without '@' is used whole.
		jid = jid.split("@")[0];
		
		billing = new BillingHelper(this, BillingService.getInstance());
		
		billing.setup(
				false,"HAHInAppPurchase.clzz");
		billing.setListener(new BillingSetupListener(this));
		
	}


	@Override
	protected void onDestroy() {
		BillingService.unbind(billing);
		super.onDestroy();
	}


	@Override
	protected void onPause() {
		super.onPause();
	}


	@Override
	protected void onRestart() {
		super.onRestart();
	}


	@Override
	protected void onResume() {
		super.onResume();
	}


	@Override
	protected void onStart() {
		super.onStart();
		
		// Every start resets the button to disabled.
		setPurchaseEnabled(false);
	}


	@Override
	protected void onStop() {
		super.onStop();
	}

}
