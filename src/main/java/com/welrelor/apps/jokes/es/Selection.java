/*
 * Shows the joke category screen, where each of seven buttons opens the Jokes activity with a
 * "selection" string extra naming a category or "MyFavorites". A JokesData helper is rebuilt in
 * onCreate and again on every onResume, and its favourites list decides whether the favourites
 * button is enabled, so the button reflects changes made while the screen was hidden. Analytics
 * sessions open in onStart and close in onStop, and app activation is logged on resume and pause.
 * The options menu holds one item that opens a share chooser with recommendation text.
 */
package com.welrelor.apps.jokes.es;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welrelor.apps.jokes.es.dataprovider.JokesData;
import com.facebook.appevents.AppEventsLogger;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

public class Selection extends Activity {
    
	public static final int Menu2 = Menu.FIRST + 2;
    static boolean firstAdLoadFailed = false;
    static boolean secondAdLoadFailed = false;
    static boolean thirdAdLoadFailed = false;
    
    static boolean disableAd = false;
    
    public static final int Menu3 = Menu.FIRST + 3;
    /**
     * Only this id is added in populateMenu and matched in applyMenuChoice.
     */
    public static final int Menu1 = Menu.FIRST + 1;
    
    /**
     * Replaced by a new JokesData on each LoadData call; every instance shares JokesData's static
     * connection, so a new helper does not open another database.
     */
    private JokesData dataBase;
    
    ProgressDialog spinner;
    
    @Override
    public void onStart() 
    {
      super.onStart();
      // Paired with onEndSession in onStop, so each visible period of the screen is one analytics
      // session.
      FlurryAgent.onStartSession(this);
    }
    
    @Override
    public void onStop() 
    {
      super.onStop();
      FlurryAgent.onEndSession(this);
    }
    

    
    @Override
	protected void onDestroy() 
    {
		super.onDestroy();
	}
    

    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    	// Initialised during creation, which runs before onStart opens the first session.
    	FlurryAgent.setLogEnabled(false);
    	FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
        setContentView(R.layout.selection);
        
     
        //Header font
        TextView tvName = findViewById(R.id.AppTextHeader);
        // Read from the assets/fonts folder of the package on each creation of the activity.
        Typeface faceTitle = Typeface.createFromAsset(getAssets(),
                "fonts/BRLNSR.TTF");
        tvName.setTypeface(faceTitle);
        
        
        View bnPicantes = findViewById(R.id.bnPicantes);
        bnPicantes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
        		// Every category button builds the same Intent to Jokes and differs only in the
        		// "selection" extra.
        		Intent selectedJokes = new Intent(v.getContext(), Jokes.class);
        		selectedJokes.putExtra("selection","Picantes");
        		
        		loadIntent(selectedJokes);
        		
            }
        });
        
        View bnEllas = findViewById(R.id.bnEllas);
        bnEllas.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
        		Intent selectedJokes = new Intent(v.getContext(), Jokes.class);
        		selectedJokes.putExtra("selection","Ellas");
        		
        		loadIntent(selectedJokes);
        		
            }
        });
        
        View bnEllos = findViewById(R.id.bnEllos);
        bnEllos.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
		        Intent selectedJokes = new Intent(v.getContext(), Jokes.class);
		        selectedJokes.putExtra("selection","Ellos");
        		
		  		loadIntent(selectedJokes);
        		
            }
        });
        
        View bnOtros = findViewById(R.id.bnOtros);
        bnOtros.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
        		Intent selectedJokes = new Intent(v.getContext(), Jokes.class);
        		selectedJokes.putExtra("selection","Otros");
        		
  		  		loadIntent(selectedJokes);
        		
            }
        });
        
        View bnPepito = findViewById(R.id.bnPepito);
        bnPepito.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
		        Intent selectedJokes = new Intent(v.getContext(), Jokes.class);
		        selectedJokes.putExtra("selection","Pepito");
        		
  		  		loadIntent(selectedJokes);
        		
            }
        });
        
        View bnBorrachos = findViewById(R.id.bnBorrachos);
        bnBorrachos.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
        		Intent selectedJokes = new Intent(v.getContext(), Jokes.class);
        		selectedJokes.putExtra("selection","Borrachos");
        		
  		  		loadIntent(selectedJokes);
        		
            }
        });
        
        
        // Held as a Button rather than a View because SetFavVisibility enables and disables it.
        Button myFav = findViewById(R.id.bnFav);
        myFav.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
        		Intent selectedJokes = new Intent(v.getContext(), Jokes.class);
        		selectedJokes.putExtra("selection","MyFavorites");
        		
  		  		loadIntent(selectedJokes);
        		
            }
        });

        // Must run after setContentView, since SetFavVisibility looks up the favourites button in
        // the inflated layout.
        LoadData();
        
   	}
    
   
    
    
    
    /**
     * Creates the helper and then refreshes the favourites button; both onCreate and onResume call
     * it, so the first display queries the table twice.
     */
    private void LoadData()
    {
    	dataBase = new JokesData(this);
        SetFavVisibility();
    }
    

    

    
    /**
     * Disables the button and removes its focus when the favJokes table is empty; for example, 0
     * saved jokes leaves it disabled, 1 or more enables it. The whole table is read only to check
     * its size.
     */
    private void SetFavVisibility()
    {
        Button myFav = findViewById(R.id.bnFav);
        
        ArrayList<String> favJokes = dataBase.getFavJokes(this);
        
        if (favJokes.size() == 0){
        	myFav.setEnabled(false);
        	myFav.setFocusable(false);
        }
        else{
        	myFav.setEnabled(true);
        	myFav.setFocusable(true);
        }
    }
    
    
    
    @Override
    protected void onResume() {
    	super.onResume();
    	AppEventsLogger.activateApp(this);
    	
    	// Re-reading on resume keeps the favourites button in step with the table after returning
    	// from another screen.
    	LoadData();
    	
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    	AppEventsLogger.deactivateApp(this);
    }
    
    
    
    /**
     * Use this method to populate a menu during each call to onCreateOptionsMenu.
     * Access the activity's menu through the {@code menu} argument.
     *
     * @param menu the menu to be populated
     */
    public void populateMenu(Menu menu) {
        // Makes alphabetic shortcuts active, so pressing 's' on a hardware keyboard picks the
        // recommend item.
        menu.setQwertyMode(true);

        MenuItem mi;

        mi = menu.add(Menu.NONE, Menu1, Menu.NONE, "Recomendar a un amigo");
        mi.setAlphabeticShortcut('s');

    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
       populateMenu(menu);
       return super.onCreateOptionsMenu(menu);
    }
    
    
    /**
     * Applies menu choice items, regardless of menu type.
     *
     * @param item the chosen menu item
     */
    public boolean applyMenuChoice(MenuItem item) {
    	
        // Returns true only for Menu1 after launching the chooser; any other id returns false so
        // the caller falls back to the superclass.
        switch (item.getItemId()) {
        
        case Menu1: {
        	
            // ACTION_SEND with type text/plain lets any app that takes plain text receive the
            // subject and body string resources; createChooser always shows the app picker.
            Intent i = new Intent(android.content.Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_SUBJECT, getText(R.string.TellAFriendTitle));
            i.putExtra(Intent.EXTRA_TEXT, getText(R.string.TellAFriendText));
            startActivity(Intent.createChooser(i, "Recomendar a un amigo"));

        	
            return true;
        }
                
        }

        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The superclass is consulted only when applyMenuChoice returns false, because ||
        // short-circuits.
        return applyMenuChoice(item) || super.onOptionsItemSelected(item);
    }
    
    /**
     * Single launch point used by all the category buttons.
     */
    public void loadIntent(Intent intent){
    	
    	startActivity(intent);
    }
    

   
    
	

}
