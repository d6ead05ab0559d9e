/*
 * Stand-in de la biblioteca cliente de GCM y del servicio de push que hay detrás:
 * ningún registro la sirve. Sólo los miembros que llama GcmActivity; el registro
 * se hace aquí mismo, sin red, y el id queda guardado en las preferencias.
 */
package com.google.android.gcm;

import java.util.UUID;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

public final class GCMRegistrar {

	private static final String PREFERENCIAS = "com.google.android.gcm";
	private static final String REG_ID = "regId";

	/** GCM necesita al menos el nivel de API 8. */
	public static void checkDevice(Context context) {
		if (Build.VERSION.SDK_INT < 8) {
			throw new UnsupportedOperationException("El dispositivo necesita el nivel de API 8 (tiene " + Build.VERSION.SDK_INT + ")");
		}
	}

	/** El manifiesto debe declarar el permiso <paquete>.permission.C2D_MESSAGE. */
	public static void checkManifest(Context context) {
		String permiso = context.getPackageName() + ".permission.C2D_MESSAGE";
		try {
			context.getPackageManager().getPermissionInfo(permiso, 0);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException("La aplicación no declara el permiso " + permiso);
		}
	}

	/** Id de registro guardado, "" si no hay ninguno. */
	public static String getRegistrationId(Context context) {
		return preferencias(context).getString(REG_ID, "");
	}

	/** Pide al servicio un id nuevo para los remitentes y lo guarda. */
	public static void register(Context context, String... senderIds) {
		String regId = String.join(",", senderIds) + ":" + UUID.randomUUID();
		preferencias(context).edit().putString(REG_ID, regId).commit();
	}

	private static SharedPreferences preferencias(Context context) {
		return context.getSharedPreferences(PREFERENCIAS, Context.MODE_PRIVATE);
	}
}
