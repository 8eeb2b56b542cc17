/*
 * Forwards each log call to android.util.Log, tagging it with the calling class, method and line
 * taken from the current stack trace.
 */
package com.base.utils;

import android.util.Log;

/**
 * Para la depuración de la aplicacion
 */
public final class MyLog {

	public static int v(String msg) {
		return Log.v(getLogTagWithMethod(), msg);
	}

	public static int v(String msg, Throwable tr) {
		return Log.v(getLogTagWithMethod(), msg, tr);
	}

	public static int d(String msg) {
		return Log.d(getLogTagWithMethod(), msg);
	}

	public static int d(String msg, Throwable tr) {
		return Log.d(getLogTagWithMethod(), msg, tr);
	}

	public static int i(String msg) {
		return Log.i(getLogTagWithMethod(), msg);
	}

	public static int i(String msg, Throwable tr) {
		return Log.i(getLogTagWithMethod(), msg, tr);
	}

	public static int w(String msg) {
		return Log.w(getLogTagWithMethod(), msg);
	}

	public static int w(String msg, Throwable tr) {
		return Log.w(getLogTagWithMethod(), msg, tr);
	}

	public static int w(Throwable tr) {
		return Log.w(getLogTagWithMethod(), tr);
	}

	public static int e(String msg) {
		return Log.e(getLogTagWithMethod(), msg);
	}

	public static int e(String msg, Throwable tr) {
		return Log.e(getLogTagWithMethod(), msg, tr);
	}

	/**
	 * obtiene la clase, metodo y linea que se ejecuta para ponerlo en el TAG
	 */
	private static String getLogTagWithMethod() {
		StackTraceElement[] stack = new Throwable().fillInStackTrace().getStackTrace();
		// Index 0 is this method and index 1 is the public MyLog wrapper, so index 2 is the
		// caller. Each wrapper must call this directly, or the tag names the wrong frame. A tag
		// looks like com.example.Foo.bar:42.
		StackTraceElement trace = stack[2];
		return trace.getClassName() + "." + trace.getMethodName() + ":" + trace.getLineNumber();
	}
}
