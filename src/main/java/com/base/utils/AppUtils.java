package com.base.utils;

import android.content.Context;

import com.base.R;

/**
 * Utilidades para obtener las actividades de la app
 */
public class AppUtils {

	/**
	 * Obtiene la actividad principal
	 */
	public static Class<?> getMainActivity(Context c){
		Class<?> activityClass;
		try {
			activityClass = Class.forName(c.getString(R.string.main_activity));
		} catch (ClassNotFoundException e) {
			// A missing class is reported as ClassCastException, not ClassNotFoundException.
			throw new ClassCastException("Falta declarar String main_activity con nombre completo de la actividad principal");
		}
		return activityClass;
	}
	/**
	 * Obtiene la actividad que abre las push
	 */
	public static Class<?> getPushActivity(Context c){
		Class<?> activityClass;
		try {
			activityClass = Class.forName(c.getString(R.string.push_activity));
		} catch (ClassNotFoundException e) {
			throw new ClassCastException("Falta declarar String push_activity con nombre completo de la actividad que abren las notifiaciones push");
		}
		return activityClass;
	}


}
