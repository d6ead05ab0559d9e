/*
 * Reads a gmail.com account name from the device, saves it in private preferences, requests GCM
 * registration when no id is stored, and loads the home page in a JavaScript-enabled WebView with
 * that name as an encoded query parameter. A delayed task on the main thread hides the splash
 * image after 13 seconds, and the inner client keeps followed links inside the same WebView.
 */
package com.mobile.Liga;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.google.android.gcm.GCMRegistrar;

public class GcmActivity extends Activity {

	private WebView webview = null;
	private ImageView imgview = null;
	/** Duración en milisegundos que se mostrará el splash */
	private final int SPLASH_DISPLAY_LENGHT = 13000;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_gcm);
		GCMRegistrar.checkDevice(this);
        GCMRegistrar.checkManifest(this);
        
        Account[] accounts = AccountManager.get(this).getAccounts();
        String correoGmail = null;
        for (Account account : accounts) {
        	if (account.name.endsWith("gmail.com")) {
        		correoGmail = account.name;
        	}
        }
		
		//Recuperamos las preferencias
        SharedPreferences mispreferencias = getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
        
        //Creamos la instancia editor para modificar los datos
        SharedPreferences.Editor misdatos = mispreferencias.edit();
        //Colocamos los datos almacenados con el nuevo valor
        misdatos.putString("usuario", correoGmail);
        //Enviamos a confirmar las preferencias
        misdatos.commit();
                
        final String regId = GCMRegistrar.getRegistrationId(this);
        // An empty id means none is held yet, so only then is registration requested; otherwise it
        // is just logged.
        if (regId.equals("")) {
          GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
        }
        else {
          Log.v("GCMTest", "Ya registrado");
        }
		
		
		webview = findViewById(R.id.webview);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new FutbolWebViewClient());
		
		
		webview.loadUrl("https://liga.example/home.html?email=" + (correoGmail == null ? "" : Uri.encode(correoGmail)));
		

		/* Oculta la imagen del splash después de unos segundos. */
		new Handler().postDelayed(new Runnable(){
				@Override
				public void run() {
					// INVISIBLE hides the splash but keeps its layout space.
					imgview = findViewById(R.id.imageView1);
				    
					imgview.setVisibility(View.INVISIBLE);
				}
		}, SPLASH_DISPLAY_LENGHT);

		
	}


	private class FutbolWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the address here and returning true keeps navigation in this WebView.
			view.loadUrl(url);
			return true;
		}
	}
	
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_gcm, menu);
		// Returning true lets the inflated menu be shown.
		return true;
	}

}
