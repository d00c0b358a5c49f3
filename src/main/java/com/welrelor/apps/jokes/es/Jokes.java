/*
 * Shows one category of jokes at a time and lets the user step forward and back through them,
 * share the current one, and add it to or remove it from favorites kept by JokesData. The category
 * comes from the "selection" extra on the launching intent. onCreate wires the buttons, loads that
 * category's string array, shows the first joke and starts the banner and interstitial ads. Each
 * forward step raises a process-wide view counter that can bring up a progress dialog and then,
 * after a delay posted to a handler, an interstitial; onDestroy cancels that pending step.
 * Analytics sessions open in onStart and close in onStop.
 */
package com.welrelor.apps.jokes.es;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrelor.apps.jokes.es.dataprovider.JokesData;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Jokes extends Activity implements InterstitialAdListener, AdListener {
	
	public static final int Menu1 = Menu.FIRST + 1;
	public static final int Menu2 = Menu.FIRST + 2;
	public static final int Menu3 = Menu.FIRST + 3;
	/**
	 * Static, so the count carries across every instance of this screen in the process; only
	 * LoadNext increments it and CheckForFullScreenAd reads it.
	 */
	public static int jokesViewsCount = 0;
	
	
	Jokes activity = this;
	JokesData dataBase;		
	TextView tvName;	
	TextView tvJoke;
	/**
	 * Unwrapped index into jokes: LoadNext only increases it and both loaders take it modulo
	 * jokes.length, so it can grow past the array length.
	 */
	int position = 0;
	/**
	 * Filled by LoadData from resource arrays or from the saved favorites.
	 */
	String[] jokes;
	ImageButton btAddToFav;
	@Override
	public void  onStart() {
	    super.onStart();
	    // Log App Start
	    FlurryAgent.onStartSession(this);
	}
	
	@Override
	public void onStop() {
	    super.onStop();
	    // Log App Stop
	    FlurryAgent.onEndSession(this);
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) { //llamar a la base de datos para consultar las opciones disponibles, establecer la vista...
		super.onCreate(savedInstanceState);
		  FlurryAgent.setLogEnabled(false);
		  FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
		  // Created before anything can show it, so onDestroy can always dismiss it.
		  progress = new ProgressDialog(this);	   
		setContentView(R.layout.main);
		
		dataBase = new JokesData(this);
		tvName = findViewById(R.id.TextViewName);
		tvJoke = findViewById(R.id.TextViewJoke);	
		btAddToFav = findViewById(R.id.bnAddToFav);	
	
		Typeface faceTitle =  Typeface.createFromAsset(getAssets(),  "fonts/BRLNSR.TTF");
		tvName.setTypeface(faceTitle);
		Typeface face =  Typeface.createFromAsset(getAssets(),  "fonts/Candara.ttf");
		tvJoke.setTypeface(face);

		findViewById(R.id.bnBackToSelection).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		// In the favorites category, LoadData replaces this listener with one that removes the
		// joke instead.
		btAddToFav.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				addToFavorites();
				
			}
		});
		findViewById(R.id.ButtonNext).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LoadNext();
			}
		});		
		findViewById(R.id.ButtonPrev).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LoadPrev();
			}
		});		
		findViewById(R.id.ButtonSend).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Chistes");
				// Shares the joke text currently on screen.
				intent.putExtra(android.content.Intent.EXTRA_TEXT, tvJoke.getText());
				startActivity(Intent.createChooser(intent, "Chistes"));
			}
		});	
		
		// LoadData must run before LoadNext, which reads jokes. The ads start afterwards, so the
		// CheckForFullScreenAd reached from this first LoadNext finds no interstitial and shows
		// nothing.
		LoadData();
		LoadNext();	
		
		initBannerAd();	
		initInterstitialAd();
	}

	protected void removeFromFavorites() {
		// Removes by the shown text and rebuilds the favorites list; LoadData closes the screen if
		// the list is now empty, and LoadNext moves on from the current position.
		dataBase.removeFavJoke(this, tvJoke.getText().toString());
		LoadData();	
		LoadNext();			
	}

	protected void addToFavorites() {
		// A false result means the text was already stored, so the user is told it already exists.
		boolean isAdded = dataBase.addFavJoke( this, tvJoke.getText().toString());
		if (isAdded)
		{
			Context context = getApplicationContext();		
			Toast toast = Toast.makeText(context, "A\u00f1adido a Mis Favoritos", Toast.LENGTH_SHORT);
			toast.show();
		}
		else
		{
			Context context = getApplicationContext();		
			Toast toast = Toast.makeText(context, "Existe en Mis Favoritos", Toast.LENGTH_SHORT);
			toast.show();
		}		
	}
	
	String[] concat(String[] s1, String[] s2)
	{
		// Keeps order, all of s1 then all of s2: lengths 3 and 2 give 5 entries, with s2 at
		// indices 3 and 4.
		List<String> list = new ArrayList<String>(s1.length + s2.length);
		Collections.addAll(list,  s1);
		Collections.addAll(list,  s2);		
		return list.toArray(new String[0]);		
	}
	
	protected void LoadData()
	{
		// Category name passed by the caller under "selection"; each branch sets the title and the
		// joke array.
		String selection = getIntent().getCharSequenceExtra("selection").toString();
		
		if (selection.equals("Picantes"))
		{	
			tvName.setText("Picantes");		
			jokes =   concat(getResources().getStringArray(R.array.Picantes) , getResources().getStringArray(R.array.Picantes2));
		}
		else if (selection.equals("Borrachos"))
		{
			tvName.setText("Borrachos");		
			jokes = getResources().getStringArray(R.array.Borrachos);	
		}
		else if (selection.equals("Ellas"))
		{
			tvName.setText("Ellas");		
			jokes = getResources().getStringArray(R.array.Ellas);	
		}
		else if (selection.equals("Ellos"))
		{
			tvName.setText("Ellos");		
			jokes = getResources().getStringArray(R.array.Ellos);	
		}
		else if (selection.equals("Pepito"))
		{
			tvName.setText("Pepito");		
			jokes = getResources().getStringArray(R.array.Pepito);	
		}		
		else if (selection.equals("MyFavorites"))
		{
			tvName.setText("Mis favoritos");		
			ArrayList<String> arrayList = dataBase.getFavJokes(this);
			String[] array = new String[arrayList.size()]; 
			jokes = arrayList.toArray(array); 
			
			// An empty favorites list closes the screen; finish does not end this method, so the
			// rest of the branch still runs.
			if (jokes.length == 0)
			{
				finish();
			}
			btAddToFav.setImageResource(R.drawable.minus);
			// Switches the button to a minus icon and a remove action, since everything listed
			// here is already a favorite.
			btAddToFav.setOnClickListener(new View.OnClickListener() {
			
				@Override
				public void onClick(View v) {
					removeFromFavorites();
					
				}
			});
		}	
		else if (selection.equals("Otros"))
		{
			tvName.setText("Otros");		
			jokes =   concat(getResources().getStringArray(R.array.Otros2) , getResources().getStringArray(R.array.Otros));
		}		
	}	
			
	protected void LoadNext()
	{	
		// Increments before reading, so the first call from onCreate shows index 1. With 5 jokes,
		// position goes from 0 to 1 and shows jokes[1]; later, position 5 wraps to jokes[0].
		if (jokes.length > 0)
		{
			position++;		
			jokesViewsCount++;
			CheckForFullScreenAd();
			tvJoke.setText(jokes[position%jokes.length]);	
		}
	}
	
	protected void LoadPrev()
	{
		// From 0 it jumps to jokes.length so the decrement lands on the last joke: with 5 jokes,
		// position becomes 4 and shows jokes[4]. Otherwise it steps back one, and the modulo
		// handles large positions.
		if(position == 0)
		{
			position = jokes.length;
		}
		position--;
		tvJoke.setText(jokes[position%jokes.length]);
	}	
	
	public void populateMenu(Menu menu) {
    	menu.setQwertyMode(true); // Make sure this is ignored for language-ordered menus.

		// The only item added; applyMenuChoice handles its id.
		MenuItem item1 = menu.add(Menu.NONE, Menu1, Menu.NONE, "Recomendar a un amigo");
		item1.setAlphabeticShortcut('s');
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        populateMenu(menu);                
        return super.onCreateOptionsMenu(menu);
    }
	    /**
	     * Use the same menu handling for both the icon menu and expanded menu items.
	     */
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Falls back to default handling when applyMenuChoice does not claim the item.
		return applyMenuChoice(item) || super.onOptionsItemSelected(item);
	}
    
	@Override
	protected void onDestroy() {
	    super.onDestroy();
	    // Drops the delayed runnable from CheckForFullScreenAd, if one is pending, so the dialog
	    // and interstitial are not touched after destruction; null matches every callback and
	    // message.
	    handler.removeCallbacksAndMessages(null);
	    progress.dismiss();
	    cleanAds();
	}
	    
	public boolean applyMenuChoice(MenuItem item) {
	    
		// Returns true only for Menu1, after opening a share chooser with the recommendation text
		// from string resources.
		switch (item.getItemId()) {
	        case Menu1:
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getText(R.string.TellAFriendTitle));
				intent.putExtra(android.content.Intent.EXTRA_TEXT, getText(R.string.TellAFriendText));
				startActivity(Intent.createChooser(intent, "Recomendar a un amigo"));		
	        	return true;
	    }
	 
		return false;
	}
	


    ProgressDialog progress;
    /**
     * Built while the activity is constructed, so runnables posted to it run on the main thread.
     */
    final Handler handler = new Handler();

	@Override
    protected void onResume() {
      super.onResume();
    }

	private void CheckForFullScreenAd() {

	 	// && binds tighter than ||, so this means (count > 0 and count == 20) or count is a
	 	// multiple of 50. The count is incremented first, so it is at least 1, and the check
	 	// passes at 20, 50, 100, 150 and so on.
	 	if (jokesViewsCount > 0 && jokesViewsCount == 20 || jokesViewsCount % 50 == 0) 
    	{
    	 	// Null until initInterstitialAd runs in onCreate, and nothing shows if no ad has finished
    	 	// loading.
    	 	if (interstitialAd != null && interstitialAd.isAdLoaded())
    	 	{
    	 		progress.setTitle("A short break from jokes");
	   	    	 progress.setMessage("Many thanks for supporting us.");
	   	    	 progress.show();
	
	   	    	// The dialog stays up for 3000 ms, then it is dismissed and the interstitial is
	   	    	// shown, unless the screen is destroyed first.
	   	    	// Show the interstitial after a short pause
	   	    	handler.postDelayed(new Runnable() {
	   	    	  @Override
	   	    	  public void run() {
	   	    		progress.dismiss();
	   	    		 interstitialAd.show();
	   	    	  }
	   	    	}, 3000);
    	 	}
    	}

	}
	
   private AdView adView;
   private InterstitialAd interstitialAd;
   private void initBannerAd()
   	{
   		RelativeLayout adViewContainer = findViewById(R.id.adViewContainer);
   	 	// A 320x50 banner, added to the layout container before it starts loading.
   	 	adView = new AdView(this,"YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_320_50);
	    adViewContainer.addView(adView);
	    adView.loadAd();
   	
   	}
   	
	private void initInterstitialAd(){
		 interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
		// This activity receives the ad callbacks, but the ones below are empty, so readiness is
		// only checked through isAdLoaded.
		interstitialAd.setAdListener(this);
		requestNewInterstitial();
	}
	/* Call this to request new interstitial ad */
	private void requestNewInterstitial() {
	    if (interstitialAd != null) {
	        interstitialAd.loadAd();
	    }
	}
	
	private void cleanAds() {
		// Releases the ad objects; called from onDestroy.
		adView.destroy();
		if(interstitialAd != null){
			interstitialAd.destroy();		
		}
	}
	
	
	/**
	 * Ad callbacks do nothing here; the interstitial is requested only in initInterstitialAd.
	 */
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
}
