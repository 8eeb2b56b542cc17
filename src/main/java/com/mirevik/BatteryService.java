/*
 * Background service that listens for ACTION_BATTERY_CHANGED and keeps an ongoing notification
 * showing the charge percent and the chosen saving mode with its On/Off state. When charging
 * starts it can also open MainActivity and play a sound. Every broadcast re-reads the default
 * shared preferences, so settings changed elsewhere apply on the next battery event. The public
 * statics isRunning, plug_flag and back_flag carry state across broadcasts and are visible to
 * other classes. onCreate registers the receiver, onDestroy unregisters it and cancels the
 * notification, and onTaskRemoved schedules a restart one second later.
 */
package com.mirevik;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.BatteryManager;
import android.os.IBinder;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import java.io.IOException;

public class BatteryService extends Service{
	
	private static final String TAG = BatteryService.class.getSimpleName();
	/**
	 * Set true in onCreate and false in onDestroy, so other code can check whether the service is
	 * alive without binding to it.
	 */
	public static boolean isRunning = false;
	
	private boolean flag_sound;
	private MediaPlayer mMediaPlayer_click;
	private SharedPreferences preferences;
	private android.content.SharedPreferences.Editor editor;
	
	/**
	 * These remember the previous charging state between broadcasts. An event without charging
	 * sets plug_flag. back_flag is set by such an event when plug_flag was false, and is cleared
	 * by a launch or by onTaskRemoved.
	 */
	public static boolean plug_flag=false, back_flag=false;
	private boolean startbooleanflag;
	private NotificationManager mManager;
	/**
	 * A fixed notification id, so each notify replaces the previous notification and cancel
	 * removes it.
	 */
	private int APP_ID = 10000;
	/**
	 * The last computed percentage, which stays 0 until the first battery broadcast arrives.
	 */
	private int currentPercent = 0;
	private int modeprefdata;
	private boolean modebooleanflag;
	private String modeprefstr;


	


	@Override
	public IBinder onBind(Intent intent) 
	{
		return null;
	}
	public void onCreate() 
	{
		super.onCreate();	
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();
		// A missing "mode" defaults to 1, which maps to the Super Power Saving label in the
		// receiver.
		modeprefdata=preferences.getInt("mode", 1); 
		modebooleanflag=preferences.getBoolean("modeflag", false);
		startbooleanflag=preferences.getBoolean("startflag", false);

		Log.d("BATTERY_STAT", "battery service onCreate");
		isRunning = true;
		mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
		// state as soon as it is registered.
		registerReceiver(mBat_service_Receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if(mBat_service_Receiver!=null)
		{
			unregisterReceiver(mBat_service_Receiver);
		}
		isRunning = false;		
		removeServiceNotification();
	}
	
	@Override
	public void onTaskRemoved(Intent rootIntent) {
		back_flag = false;

		Intent restartService = new Intent(getApplicationContext(),
				this.getClass());
		restartService.setPackage(getPackageName());
		// FLAG_ONE_SHOT with request code 1. The alarm uses ELAPSED_REALTIME, which does not wake
		// the device, and fires about 1000 ms after the task is swiped away to start this service
		// again.
		PendingIntent restartServicePI = PendingIntent.getService(
				getApplicationContext(), 1, restartService,
				PendingIntent.FLAG_ONE_SHOT);
		AlarmManager alarmService = (AlarmManager)getApplicationContext().getSystemService(Context.ALARM_SERVICE);
		alarmService.set(
				AlarmManager.ELAPSED_REALTIME,
				SystemClock.elapsedRealtime() + 1000,
				restartServicePI);

	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);		
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();
		modeprefdata=preferences.getInt("mode", 1); 
		modebooleanflag=preferences.getBoolean("modeflag", false);

		Log.d("BATTERY_STAT", "battery service onCreate");
	}
	

	private int getPercentBatt()
	{
		return currentPercent;
	}
	
	private BroadcastReceiver mBat_service_Receiver = new BroadcastReceiver() 
	{
		private boolean battery_Status_Notificationflag,start_App_on_Chargingflag,connecting_plug;

		@Override
		public void onReceive(Context context, Intent intent) 
		{
			// If the extras are absent, level defaults to 0 and scale to 100, and these give the
			// percentage further down.
			int level = intent.getIntExtra("level", 0);
			int scale = intent.getIntExtra("scale", 100);

			Log.d("BATTERY_STAT",intent.getClass().getName());
			int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
			Log.e(TAG, status+"");
			int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
			Log.e(TAG, plugged+"");

			flag_sound=preferences.getBoolean("sound", true);
			
			startbooleanflag=preferences.getBoolean("startflag", false);

			start_App_on_Chargingflag=preferences.getBoolean("Start_App_on_Charging",true);
			
			connecting_plug=preferences.getBoolean("connecting_plug", false);
			
			battery_Status_Notificationflag=preferences.getBoolean("Battery_Status_Notification",true);

			Log.e(TAG, start_App_on_Chargingflag+"");
			Log.e(TAG, startbooleanflag+"");
			Log.e(TAG, connecting_plug+"");
			Log.e(TAG, flag_sound+"");
			Log.e(TAG, battery_Status_Notificationflag+"");

			// The launch logic runs only when Start_App_on_Charging is true (default true). The
			// first event seen while startflag is false only stores startflag true, so the very
			// first event never opens the app.
			if(start_App_on_Chargingflag){
				
				if(startbooleanflag){
					
					if(plug_flag){
						
						// plug_flag true means the last event seen was unplugged, so charging here
						// marks a fresh plug-in and launches the main screen unless
						// connecting_plug is set; the launch clears back_flag so the next event
						// does not open it again.
						if(status == BatteryManager.BATTERY_STATUS_CHARGING ||  status == BatteryManager.BATTERY_STATUS_FULL)
						{
							Log.e(TAG, plug_flag+"");
							plug_flag=false;
							if(!connecting_plug)
							{
								beep__sound(context);
								Intent plug_contentIntent = new Intent(context, MainActivity.class);
								plug_contentIntent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK ); 
								context.startActivity(plug_contentIntent);
								back_flag = false;
							}
						}
						else {
							Log.e(TAG, plug_flag+"");
							plug_flag=true;
						}
					}
					else{
						// plug_flag is false here. Starting with both flags false, charging events
						// do nothing. A non-charging event sets both flags, which sends the next
						// charging event into the plug_flag branch above. A charging event that
						// reaches this branch with back_flag still set opens MainActivity without
						// checking connecting_plug.
						if(status == BatteryManager.BATTERY_STATUS_CHARGING ||  status == BatteryManager.BATTERY_STATUS_FULL)
						{
							Log.e(TAG, plug_flag+"");
							if(back_flag){
								beep__sound(context);
								Intent plug_contentIntent = new Intent(context, MainActivity.class);
								plug_contentIntent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK ); 
								context.startActivity(plug_contentIntent);
								back_flag = false;
							}
								plug_flag=false;
						}
						else {
							Log.e(TAG, plug_flag+"");
							plug_flag=true;
							back_flag = true;
						}
					}
				}else
				{
					// commit writes synchronously, so the next broadcast already sees startflag
					// true.
					editor.putBoolean("startflag", true);
					editor.commit();
				}
			}


			modeprefdata=preferences.getInt("mode", 1); 
			modebooleanflag=preferences.getBoolean("modeflag", false);
			String modebooleanflagstr;

			if(modebooleanflag){
				modebooleanflagstr="On";
			}
			else{
				modebooleanflagstr="Off";	
			}
			
			// Modes 1 to 3 map to string resources. Any other value leaves modeprefstr unchanged
			// from the last event, or null before any match, which the text then shows as "null".
			if(modeprefdata==1){
				modeprefstr=context.getResources().getString(R.string.Super_Power_Saving_Mode);
			}
			else if(modeprefdata==2){
				modeprefstr=context.getResources().getString(R.string.Sleep_Mode);
			}
			else if(modeprefdata==3)
			{
				modeprefstr=context.getResources().getString(R.string.Advanced_Customized_Mode);
			}




			// Integer arithmetic truncates. For example, level 37 with scale 50 gives 3700 / 50 =
			// 74.
			currentPercent = (level * 100 / scale);
			
			// When Battery_Status_Notification is true (default true) the notification is posted
			// under APP_ID. Otherwise the same id is cancelled, so turning the setting off removes
			// it on the next event.
			if(battery_Status_Notificationflag){
				Intent myIntent = new Intent(context, MainActivity.class);
				myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// FLAG_UPDATE_CURRENT with request code 0 makes the tap intent replace the
				// previous one on each update.
				PendingIntent pendingIntent = PendingIntent.getActivity(
						context, 
						0, 
						myIntent,
						PendingIntent.FLAG_UPDATE_CURRENT);

				NotificationCompat.Builder mBuilder =
						new NotificationCompat.Builder(context)
						.setSmallIcon(getResourceImage(context,level))
						.setContentIntent(pendingIntent)
						.setContentTitle(context.getResources().getString(R.string.battery_status)+" "+String.valueOf(currentPercent)+"%")
						.setContentText(" "+modeprefstr+": "+modebooleanflagstr)
						.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
						.setDefaults(Notification.FLAG_NO_CLEAR)
						.setOngoing(true);
				
				// setOngoing(true) keeps the notification from being swiped away, so it stays
				// until it is cancelled.
				mManager.notify(APP_ID, mBuilder.build());
			}
			else{

				mManager.cancel(APP_ID);
			}
		}
	};


	
	private final IBattery.Stub binder = new IBattery.Stub() {
		public int getPercent() {
			return getPercentBatt();
		}

		public void stopNotification() {
			removeServiceNotification();
		}
	};

	/**
	 * Called from onDestroy and from the binder. It clears the single notification identified by
	 * APP_ID.
	 */
	public void removeServiceNotification() 
	{
		mManager.cancel(APP_ID);
	}
	
	/**
	 * Looks up a drawable named b_<position>, for example b_74. getIdentifier returns 0 when no
	 * such drawable exists, and ic_launcher is kept only when the lookup throws.
	 */
	public static int getResourceImage(Context context, int position) 
	{
		int dataflag=R.drawable.ic_launcher;
		try 
		{
			dataflag=context.getResources().getIdentifier("b_"+position, "drawable",context.getPackageName());
		} 
		catch (Exception e) 
		{

		}
		return dataflag;
	}
	
	/**
	 * The "sound" preference (default true) is re-checked on every call. Each call builds a new
	 * MediaPlayer for the asset sound.mp3 on the music stream. An IOException is logged and no
	 * sound plays.
	 */
	private void beep__sound(Context context)
	{
		flag_sound=preferences.getBoolean("sound", true);
		if(flag_sound){

			Log.e(TAG, "sound");
			try
			{
				AssetFileDescriptor afd = getAssets().openFd("sound.mp3");
				mMediaPlayer_click = new MediaPlayer();
				mMediaPlayer_click.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
				// Closing the descriptor right after setDataSource is fine because the player has
				// already taken the file data it needs.
				afd.close();
				mMediaPlayer_click.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mMediaPlayer_click.prepare();	
				mMediaPlayer_click.start();
				mMediaPlayer_click.setOnCompletionListener(new MediaPlayer.OnCompletionListener() 
				{
					public void onCompletion(MediaPlayer mp) 
					{
						// The player releases itself when playback ends and clears the field, so
						// every beep starts with a fresh player.
						mp.release();
						mMediaPlayer_click = null;
					}
				});
			}
			catch (IOException e){
				Log.w("beep__sound", e);
			}
		}
	}
}
