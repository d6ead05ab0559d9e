/*
 * Robolectric tests that start GcmActivity with chosen device accounts and check what it does: the
 * URL its WebView loads, the user it stores, its GCM registration, link handling, the splash
 * timer, the options menu and rotation. Each test builds its activity through arrancar, so
 * accounts are in place before the activity's lifecycle runs.
 */
package com.mobile.Liga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.TimeUnit;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.res.Configuration;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLooper;

import com.google.android.gcm.GCMRegistrar;

@RunWith(RobolectricTestRunner.class)
public class GcmActivityTest {

	/**
	 * The @ of the gmail address is expected percent-encoded as %40 in the query.
	 */
	private static final String PAGINA = "https://liga.example/home.html?email=ana%40gmail.com";

	/** Arranca GcmActivity con esas cuentas en el dispositivo. */
	private ActivityController<GcmActivity> arrancar(String... cuentas) {
		// Accounts must be added to the shadow AccountManager before setup, since setup runs
		// onCreate, which reads them.
		ActivityController<GcmActivity> controller = Robolectric.buildActivity(GcmActivity.class);
		for (String cuenta : cuentas) {
			shadowOf(AccountManager.get(controller.get())).addAccount(new Account(cuenta, "com.google"));
		}
		return controller.setup();
	}

	@Test
	public void abreLaPaginaConLaCuentaGmail() {
		WebView sinGmail = arrancar("pepe@empresa.com").get().findViewById(R.id.webview);
		// Without any gmail account, the email parameter is left empty.
		assertEquals("https://liga.example/home.html?email=", shadowOf(sinGmail).getLastLoadedUrl());

		// The gmail address is listed second of three and is still the one expected, so the choice
		// depends on the domain and not on order.
		GcmActivity activity = arrancar("pepe@empresa.com", "ana@gmail.com", "luis@hotmail.com").get();

		assertEquals(PAGINA, shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
		assertEquals("ana@gmail.com", activity.getSharedPreferences("MisPreferencias", 0).getString("usuario", null));
	}

	@Test
	public void registraElDispositivoUnaSolaVez() {
		// register appends a random UUID to the id, so a second registration would give a
		// different value.
		String regId = GCMRegistrar.getRegistrationId(arrancar().get());
		assertNotEquals("", regId);

		// An equal id on a second start shows the stored id was reused and no new registration
		// happened.
		assertEquals(regId, GCMRegistrar.getRegistrationId(arrancar().get()));
	}

	@Test
	public void unEnlaceSeAbreEnLaMismaWebView() {
		WebView webview = arrancar().get().findViewById(R.id.webview);

		// Returning true means the client handled the URL itself, loading it into this same
		// WebView.
		assertTrue(shadowOf(webview).getWebViewClient().shouldOverrideUrlLoading(webview, "http://liga.example/tabla.html"));
		assertEquals("http://liga.example/tabla.html", shadowOf(webview).getLastLoadedUrl());
	}

	@Test
	public void elSplashSeOcultaALos13Segundos() {
		View splash = arrancar().get().findViewById(R.id.imageView1);

		// Twelve idle seconds leave the splash shown and one more hides it, so the delay is above
		// 12 and at most 13 seconds.
		ShadowLooper.idleMainLooper(12, TimeUnit.SECONDS);
		assertEquals(View.VISIBLE, splash.getVisibility());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(View.INVISIBLE, splash.getVisibility());
	}

	@Test
	public void elMenuTieneAjustes() {
		GcmActivity activity = arrancar().get();
		Menu menu = new RoboMenu(activity);

		// For the options panel, onCreatePanelMenu hands the menu to the activity's
		// onCreateOptionsMenu.
		assertTrue(activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu));
		assertEquals("Ajustes", menu.findItem(R.id.menu_settings).getTitle().toString());
	}

	@Test
	public void unGiroConservaLaActividadYSuPagina() {
		ActivityController<GcmActivity> controller = arrancar("ana@gmail.com");
		GcmActivity activity = controller.get();
		Configuration horizontal = new Configuration(activity.getResources().getConfiguration());
		horizontal.orientation = Configuration.ORIENTATION_LANDSCAPE;

		controller.configurationChange(horizontal);

		// The same instance after the change means the activity was not recreated and its page
		// stays loaded.
		assertSame(activity, controller.get());
		assertEquals(PAGINA, shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
	}
}
