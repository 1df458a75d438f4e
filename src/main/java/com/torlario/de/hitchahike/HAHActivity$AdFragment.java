package com.torlario.de.hitchahike;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.d_2;

public class HAHActivity$AdFragment extends Fragment {
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		// The view exists here because onCreateView inflated it. An ad request runs on every
		// activity creation.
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
