/*
 * Loads and shows full-screen interstitial ads from both Google Mobile Ads and the Facebook
 * Audience Network, and loads the banner held by MainActivity. requestIntrestial_handler builds a
 * main-looper Handler and a display Runnable and then starts both ad loads. showInterstitial only
 * posts that Runnable, so requestIntrestial_handler has to run first.
 */
package com.cp.fruitsamurai;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class AdmodoHandler {

	Context ctx;
	String banerid;
	String intrestialid;
	private Handler mHandler;
	com.google.android.gms.ads.InterstitialAd mInterstitialAd;
	Activity activity;
	private Runnable displayAd;
	InterstitialAd fb_intad;
	
	public AdmodoHandler(String id,Context c,Activity act) {
		ctx = c;
		intrestialid = id;
		activity = act;
	}
	/**
	 * Sets only the activity, so the interstitial unit id and context stay null.
	 */
	public AdmodoHandler(Activity act) {
		activity = act;
	}
	/**
	 * Starts both interstitial loads together: the Google one uses the id given to the
	 * constructor, and the Facebook one uses the fb_int string resource.
	 */
	public void loadrequestIntrestial(Context ctx) {

		mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(ctx);
		mInterstitialAd.setAdUnitId(intrestialid);
		AdRequest   myaddrequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(myaddrequest);
		
		fb_intad = new InterstitialAd(ctx,ctx.getResources().getString(R.string.fb_int));
		fb_intad.setAdListener(new InterstitialAdListener() {
			
			@Override
			public void onLoggingImpression(Ad ad) {
			}
			
			@Override
			public void onError(Ad ad, AdError adError) {
			}
			
			@Override
			public void onAdLoaded(Ad ad) {
			}
			
			@Override
			public void onAdClicked(Ad ad) {
			}
			
			@Override
			public void onInterstitialDisplayed(Ad ad) {
			}
			
			@Override
			public void onInterstitialDismissed(Ad ad) {
			}
		});
		fb_intad.loadAd();
		mInterstitialAd.setAdListener(
		new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
			}
		});
	}

	public void showInterstitial() {
		// The 1 ms delay queues the display on the main looper instead of running it inline.
		mHandler.postDelayed(displayAd, 1);
	}
	public void requestIntrestial_handler(final Context ctx) {
		mHandler = new Handler(Looper.getMainLooper());
		displayAd = new Runnable() {
			@Override
			public void run() {
				((Activity) ctx).runOnUiThread(new Runnable() {

					public void run() {
						// The two checks are independent, so when both ads are loaded both are
						// shown, one after the other.
						if (mInterstitialAd.isLoaded()) {
							mInterstitialAd.show();
						}
						if(fb_intad.isAdLoaded()){
							fb_intad.show();
						}
					}
				});
			}
		};
		// The display Runnable exists before loading begins, so a later showInterstitial finds it
		// set.
		loadrequestIntrestial(ctx);
	}
	public void show_banner(){
		AdRequest   adRequest = new AdRequest.Builder().build();
		// Uses the static adView owned by MainActivity rather than any field of this handler.
		MainActivity.adView.loadAd(adRequest);
	}
}
