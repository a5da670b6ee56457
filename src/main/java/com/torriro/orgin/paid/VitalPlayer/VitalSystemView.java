/*
 * Plays one video with the platform MediaPlayer on a SurfaceView, shows subtitles that a native
 * library looks up by playback time, and handles touch gestures for volume, zoom, brightness and
 * subtitle delay. onCreate reads preferences and intent extras, wires one of two control layouts,
 * starts a Timer for battery and clock messages, and launches the polling thread in run().
 * surfaceCreated then opens the source, prepares it and seeks to a resume point. Playback starts
 * only after both onPrepared and onVideoSizeChanged have reported; startVideoPlayback then sets
 * iseekto, which lets run() post the position every 100 ms to handler for subtitle, seek bar and
 * clock-label updates. Timer tasks reach the views only through mHandler messages. If hardware
 * playback fails and codecmode is "0", the path is handed to VitalView, and onDestroy stores the
 * last position in VitalActivity's shared preferences.
 */
package com.torriro.orgin.paid.VitalPlayer;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.licensing.AESObfuscator;
import com.android.vending.licensing.LicenseChecker;
import com.android.vending.licensing.LicenseCheckerCallback;
import com.android.vending.licensing.ServerManagedPolicy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity is its own listener for the MediaPlayer, surface and gesture callbacks, and it is
 * also the Runnable run on the background thread started at the end of onCreate, so all of these
 * share the fields below without any locking.
 */
public class VitalSystemView extends Activity implements MediaPlayer.OnBufferingUpdateListener,
MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener,
SurfaceHolder.Callback, Runnable,
Button.OnTouchListener, Button.OnLongClickListener, GestureDetector.OnGestureListener,
MediaPlayer.OnErrorListener {

	static final String tag = "VolumeTest";
	String CharEn;
	/**
	 * Built in onCreate with this activity as its OnGestureListener. onTouchEvent feeds each touch
	 * to it exactly once, because bScrlock and bScreen are always flipped together in onLongPress.
	 */
	private GestureDetector gestureDetector;
	private SurfaceHolder holder;
	private int mVideoWidth;
	private int mVideoHeight;
	private MediaPlayer mMediaPlayer;
	private TextView mBatinfo;
	private ImageButton mZoomOut;
	private ImageButton mTvIcon;
	private LinearLayout mSeekbarly;
	private TextView mBrLevel;
	private ImageButton mColorDownBtn;
	private ImageButton mColorUpBtn;
	private TextView mColorLevel;
	private ImageButton mBrDownBtn;
	private ImageButton mBrUpBtn;
	private ImageView mBatLvlImg;
	private ImageButton mPauseButton;
	private TextView mTimetxt;
	private TextView mCurrentTime;
	private TextView mTotalTime;
	private TextView mCurrentTime2;
	private TextView mTotalTime2;
	private LinearLayout mBtnly;
	private RepeatingImageButton mNextButton;
	private RepeatingImageButton mPrevButton;
	private TextView mSubTitle;
	private SurfaceView mVPPlayer;
	private TextView mFunctxt;
	private LinearLayout ly;
	private LinearLayout subly;
	private View mainScreen;
	private LinearLayout brightll;
	private LinearLayout brighttxt;
	private String fsize;
	private String fcolor;
	private String ftype;
	private String seekinterval;
	private int mMaxtime;
	private int mCurtime;
	/**
	 * Display size in pixels. It reads 0 in onCreate because layout has not run yet, and is
	 * re-read from the surface view in startVideoPlayback; onDown uses it to split the screen into
	 * touch zones.
	 */
	int mDHeight;
	int mDWidth;
	int mVHeight;
	int mVWidth;
	private int mBatLevel;
	/**
	 * Seconds jumped by one tap of the previous or next button. It is multiplied by 1000 because
	 * the seek bar and MediaPlayer positions are in milliseconds.
	 */
	private int mSeekint;
	WindowManager.LayoutParams lp;
	private PowerManager pmg;
	private int sdkVersion;
	AudioManager mAudioMgr;
	private int mVolindex;

	/**
	 * Applies the current brightness step and then increments it, while mBrCnt is below 10, so the
	 * step never goes past 10. Example: mBrCnt 6 gives setBrightness(6), which is 70 %, and mBrCnt
	 * becomes 7.
	 */
	private View.OnClickListener mBrUpListener = new View.OnClickListener() {
		public void onClick(View v) {
			brighttxt.setVisibility(View.VISIBLE);
			if (mBrCnt < 10) {
				setBrightness(mBrCnt);
				mBrCnt++;
			}
		}
	};

	/**
	 * Mirror of the up listener: applies the current step and then decrements, only while mBrCnt
	 * is above 0, so the step never drops below 0.
	 */
	private View.OnClickListener mBrDownListener = new View.OnClickListener() {
		public void onClick(View v) {
			brighttxt.setVisibility(View.VISIBLE);
			if (mBrCnt > 0) {
				setBrightness(mBrCnt);
				mBrCnt--;
			}
		}
	};
	
	Timer visitm = new Timer();
	boolean bvisitm = true;

	private Intent bat;

	/**
	 * Playback readiness is split into two flags because the size and prepared callbacks can
	 * arrive in either order; whichever arrives second sees both set and calls startVideoPlayback.
	 */
	private boolean mIsVideoSizeKnown = false;
	private boolean mIsVideoReadyToBePlayed = false;
	Boolean bPauseFlag = false;
	private String battLevel;
	int nCurPos = 0;
	int nLastPos = 0;
	Boolean bLastPos = false;
	int ProgPos = 0;
	/**
	 * Receives raw subtitle bytes from GetCurPosSubTitleSystem. handler copies only the first
	 * SubTLength bytes out of it, so the buffer is reused across lookups without being cleared.
	 */
	byte[] byteSubT = new byte[2048];
	Boolean bMdaPre = false;
	boolean bVolume = false;
	boolean bZoomAct = false;
	boolean bFunction = false;
	String brlvl = "Brightness: ";
	String Vollvl = "Volume: ";
	boolean bScroll = false;
	boolean bVolinc = true;
	boolean bFuncinc = true;
	/**
	 * Starts true and is cleared by startVideoPlayback or by a prepare or error fallback. The
	 * one-shot mediatask reads it 5 s after prepare: if it is still true, playback never began and
	 * the activity falls back or quits.
	 */
	Boolean bExitPrepare = true;
	Boolean bScrlock = false;
	private int mLCurFun = 0;
	/**
	 * Millisecond offset subtracted from the playback position before the subtitle lookup;
	 * onScroll changes it in DelayPeriod steps of 500 ms.
	 */
	private int mSubDelay = 0;
	private final int DelayPeriod = 500;
	private int mCurFun = 0;
	private boolean bSoftcodec = false;
	/**
	 * Index of the last orientation chosen in the dialog (0 landscape, 1 reverse, 2 sensor
	 * landscape), used to preselect that entry the next time the dialog opens.
	 */
	int ScOrinum = 0;

	/**
	 * Receives messages from the Timer tasks, which run on the Timer's own thread, so every view
	 * update they cause happens here on the UI thread. The what codes used here never collide with
	 * positions because positions go to the separate handler field.
	 */
	public Handler mHandler = new Handler(){
		public void handleMessage(Message msg)
		{
			if (msg.what == MSG_AUTH_ACK)
			{
				// Applied only while polling is off, so it cannot fight the position updates that
				// handler writes to the same seek bar and subtitle view.
				if (!iseekto){
					mSeekBar.setProgress(msg.arg1);
					mSubTitle.setText((String) msg.obj);
				}
			}
			else if (msg.what == MSG_AUTH_ACK_ERROR)
			{
				mSubTitle.setText("1234");
			}
			else if (msg.what == MSG_AUTH_TICK_CHECK)
			{
			}
			else if (msg.what == MSG_AUTH_TOUCH_VISIBLE )
			{
				// The touch-visible message hides the overlay only if it is currently shown, and
				// it leaves any pending auto-hide post in place.
				if (bProg) {
					if (sdkVersion >= 11 && sdkVersion <= 13){
						ActionBar actionBar = getActionBar();
						actionBar.hide();
					}
					if (sdkVersion >= 14) {
						ActionBar actionBar = getActionBar();
						actionBar.hide();
						mVPPlayer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
					}
					
					mBtnly.setVisibility(View.GONE);
					mBatinfo.setVisibility(View.GONE);
					mSeekbarly.setVisibility(View.GONE);
					mBatLvlImg.setVisibility(View.GONE);
					mTimetxt.setVisibility(View.GONE);
					mFunctxt.setVisibility(View.GONE);
					bProg = false;
				} 
			}
			else if (msg.what == MSG_AUTH_BAT_CHECK )
			{
				// On the UI thread, since GetBatteryInfo also sets the icon.
				battLevel = GetBatteryInfo();
				mBatinfo.setText(battLevel);
			}
			else if (msg.what == MSG_AUTH_TIMER )
			{
				// Sent by Visibletask 5 s after the overlay was last shown. Besides hiding the
				// controls it removes any other queued Visibletask, so one hide cannot be followed
				// by a stale second one.
				if (sdkVersion >= 11 && sdkVersion <= 13){
					ActionBar actionBar = getActionBar();
					actionBar.hide();
				}
				if (sdkVersion >= 14) {
					ActionBar actionBar = getActionBar();
					actionBar.hide();
					mVPPlayer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
				}
				
				mBtnly.setVisibility(View.GONE);
				mBatinfo.setVisibility(View.GONE);
				mSeekbarly.setVisibility(View.GONE);
				mBatLvlImg.setVisibility(View.GONE);
				mTimetxt.setVisibility(View.GONE);
				mFunctxt.setVisibility(View.GONE);
				bProg = false;
				mHandler.removeCallbacks(Visibletask);
			}
			else if (msg.what == MSG_AUTH_CLOCK_CHECK )
			{
				
				// Fired once a second by tmtask; java.sql.Date is used only as a Date holding the
				// current time in milliseconds.
				SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm:ss");
				Date currentTime = new Date(System.currentTimeMillis());
		        String strDate = formatter.format(currentTime);
		        mTimetxt.setText(strDate);
			}
			else if (msg.what == MSG_AUTH_MEDIATASK_CHECK )
			{
				// Reached from the one-shot mediatask. With codecmode "0" the same path is passed
				// to VitalView for software playback; any other mode shows a message. Either way
				// this activity finishes.
				if (bExitPrepare) {
					if (VitalActivity.codecmode.equals("0")){
					Toast.makeText(VitalSystemView.this, "Software codec play !!",
							Toast.LENGTH_LONG).show();
					Intent intent = new Intent(VitalSystemView.this,
							VitalView.class);
					intent.putExtra("playpath", strPath);
					startActivity(intent);
					releaseMediaPlayer();
					doCleanUp();
					timer.cancel();
					iseekto = false;
					releaseMediaPlayer();
					} else {
						Toast.makeText(VitalSystemView.this, "Can't be played!!",
								Toast.LENGTH_SHORT).show();
					}
					finish();
				} else {
				bExitPrepare = true;
				}
			}
		}
	};
	/**
	 * Path or URL from the "playpath" extra. It is the data source unless both connect extras are
	 * present.
	 */
	private String strPath = null;
	private String mLastFilename;
	private int mLastFilePos = 0;
	/**
	 * When both connectpath and connectpos are supplied, they override strPath and any saved
	 * resume point in surfaceCreated, and ConnecPath becomes the saved LastFilename in onDestroy.
	 */
	private String ConnecPath = null;
	private String ConnecPos = null;

	private boolean bTvIcon = true;
	public VPMediaInfo mVitalMediaInfo;

	/**
	 * Default preferences holding the font, seek, seek bar layout, subtitle-type and encoding
	 * keys. The option dialogs write changes back through mVitalEdit and commit them at once.
	 */
	private SharedPreferences mPrefs;
	SharedPreferences.Editor mVitalEdit;
	/**
	 * Dialog ids passed to showDialog and dispatched in onCreateDialog.
	 */
	private static final int LICENSE_POPUP = 0;
	private static final int FONT_SIZE = 3;
	private static final int FONT_COLOR = 4;
	private static final int FONT_TYPE = 2;
	private static final int SEEK_INTERVAL = 5;
	private static final int SCREEN_ORIEN = 6;
	private static final int MULTI_SUB = 7;
	private Boolean bZoomOut= true;
	/**
	 * True while the screen is unlocked; it is always the inverse of bScrlock after onLongPress.
	 */
	private Boolean bScreen= true;
	private ImageButton mForward;
	private ImageButton mRewind;
	/**
	 * Acquired in onCreate and released in onDestroy. Its held state is also the loop condition of
	 * the polling thread, so releasing it ends that thread.
	 */
	private PowerManager.WakeLock wakeLock = null;
	/**
	 * Gates both position polling in run() and user seeking. It is set when playback starts or a
	 * drag ends, and cleared when a drag begins, so the bar does not jump back under the finger
	 * while seekTo follows the drag.
	 */
	private boolean iseekto = false;
	public SeekBar mSeekBar = null;
	private int mProgress;
	/**
	 * True while the control overlay is shown; taps toggle it and the auto-hide messages clear it.
	 */
	private boolean bProg = true;
	/**
	 * Duration in milliseconds from getDuration in surfaceCreated. It stays 0 until then, which
	 * also disables the end-of-file check in run().
	 */
	private int Maxcount = 0;
	/**
	 * Records a user pause so that closing the info dialog resumes playback only if the user had
	 * not paused it.
	 */
	private Boolean bPause = false;
	private Boolean bDlgCancel = false;
	private int mColorCnt = 0;
	/**
	 * Brightness step from 0 to 10; setBrightness turns a step into a window brightness fraction,
	 * and the on-screen label shows the step times 10 as a percentage.
	 */
	private int mBrCnt = 6;
	private String mSubtype;
	public VPInfo mVitalInfo;
	private int intsbtype;
	LinearLayout ctrlbtnll01;
	LinearLayout ctrlbtnll02;
	LinearLayout seekbarll01;
	LinearLayout seekbarll02;
	/********** add code for auto resume **********/
	private String PPosfilename = "/sdcard/DCIM/Vital/ProgPos.txt";
	private String Pathfilename = "/sdcard/DCIM/Vital/PathName.txt";
	/**********************************************/
	/* Placeholder salt for the license obfuscator; replace with the app's own random bytes */
	private static final byte[] SALT = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0, 0, 0 };
	private LicenseCheckerCallback mLicenseCheckerCallback;
	private LicenseChecker mChecker;
	/* -------------- */
	private int ConnecIntPos;
	String mDeviceId;
	String VITAL_PATH = "/sdcard/DCIM/Vital/vitalid.txt";
	Boolean bVitalCheck = false;

	String mDefLang;
	SharedPreferences lvlset;
	SharedPreferences.Editor lvleditor;
	TextView videoinfo;

	/* For Paid Player */
	ActivityManager am;
	FileDescriptor fd;
	/**
	 * Aspect ratios and the letterboxed size are computed in startVideoPlayback. The two size
	 * fields are reused by onScroll when switching back from full screen to the normal size.
	 */
	float mAspectRatioDisplay;
	float mAspectRatioVideo;
	float mInAspectRatioDisplay;
	float mInAspectRatioVideo;
	int mAspectRatioDisplayWidth;
	int mAspectRatioDisplayHeight;
	/* ---------------- */
	/* For Multi Subtitle */
	int mRetSub;
	/* ------------------ */
	/* Native library functions */
	private native int CheckLicense(String devid, String userid);
	/**
	 * Native calls implemented in the app's JNI library. onCreate treats a non-zero CheckLicense
	 * result as a reason to run the online license check.
	 */
	private native int MakeLicense(String devid, byte[] buffer);
	/**
	 * Writes the subtitle text for the given millisecond position into the buffer and returns its
	 * byte length; handler treats 0 or less as no subtitle at that time.
	 */
	private native int GetCurPosSubTitleSystem(int mPosTime, byte[] Sub);
	private native int OpenSubFile(String Path);
	/* -------------- */

	private static final int MSG_AUTH_ACK = 128;
	/**
	 * Message codes for mHandler. They only need to differ from one another, since positions are
	 * sent to the other handler.
	 */
	private static final int MSG_AUTH_ACK_ERROR = 129;
	private static final int MSG_AUTH_TICK_CHECK = 256;
	private static final int MSG_AUTH_TIMER= 2000;
	private static final int MSG_AUTH_MEDIATASK_CHECK= 2006;
	private static final int MSG_AUTH_BAT_CHECK= 1024; 
	private static final int MSG_AUTH_CLOCK_CHECK = 2002;
	private static final int MSG_AUTH_TOUCH_VISIBLE= 512;
	static String charEncd;

	class cPathTimeInfo {
		String filepath;
		String timeinfo;
	}

	/**
	 * Shared static formatting state; makeTimeString overwrites sTimeArgs on each call, so it is
	 * called only from the UI thread in this class.
	 */
	static StringBuilder sFormatBuilder = new StringBuilder();
	static java.util.Formatter sFormatter = new java.util.Formatter();
	private static final Object[] sTimeArgs = new Object[5];
	/**
	 * Format resource chosen by whether the duration is under one hour; it selects which of the
	 * five positional arguments in makeTimeString are printed.
	 */
	static String durationformat;
	/**
	 * One Timer runs the battery, clock and mediatask jobs, so a single cancel() in onPause,
	 * onDestroy or the end-of-file path stops all three.
	 */
	Timer timer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hide the window title.
		/**** check OS API level *****/
		sdkVersion = Integer.parseInt(Build.VERSION.SDK);
		
		// Below API 11 there is no action bar, so the title bar is removed and the window made
		// fullscreen. From API 14 a dark theme is applied and the action bar keeps neither icon
		// nor title.
		if (sdkVersion < 11) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		if (sdkVersion >= 14) {
			setTheme(R.style.AppTheme_Dark);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			  ActionBar actionBar = getActionBar();
		      actionBar.setDisplayShowHomeEnabled(false);
		      actionBar.setDisplayShowTitleEnabled(false);
		}
		/************************************/

		TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		mDeviceId = tm.getDeviceId();
		if (mDeviceId == null)
			mDeviceId = "0101010101010101";

		lvlset = getSharedPreferences("licenseid", 0);
		lvleditor = lvlset.edit();
		lvleditor.commit();

		mSubDelay = 0;
		ScOrinum = 0;
		bSoftcodec = false;
		// The id stored by MyLicenseCheckerCallback.allow under "vitalid3" is checked natively
		// first; only when that check returns non-zero is the online LicenseChecker started.
		String lvlid = lvlset.getString("vitalid3", "");
		if (CheckLicense(mDeviceId, lvlid) != 0){
			mLicenseCheckerCallback = new MyLicenseCheckerCallback();
			// Construct the LicenseChecker with a policy.
			mChecker = new LicenseChecker(
					this, new ServerManagedPolicy(this,
							new AESObfuscator(SALT, getPackageName(), mDeviceId)),
							BASE64_PUBLIC_KEY);  // Your public licensing key.
			mChecker.checkAccess(mLicenseCheckerCallback);
		}
		setContentView(R.layout.systemview);
		// The surface holder callback registered below is what later creates and prepares the
		// MediaPlayer, so nothing can play before the surface exists.
		gestureDetector = new GestureDetector(this);
		// Don't set the preview surface holder here. Wait until the surface is
		// created.

		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		mAudioMgr = (AudioManager) getBaseContext().getSystemService(
				Context.AUDIO_SERVICE);

		mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		mVitalEdit = mPrefs.edit();
		mVitalEdit.commit();

		// String preferences with their defaults: font size "2", color "0", type "0", seek
		// interval "10" seconds, seek bar layout "0" and encoding index "0".
		fsize = mPrefs.getString("pref_font_size_key", "2");
		fcolor = mPrefs.getString("pref_font_color_key", "0");
		ftype = mPrefs.getString("pref_font_type_key", "0");
		seekinterval = mPrefs.getString("pref_seek_interval_key", "10");		
		String seekbartype = mPrefs.getString("pref_seekbar_key", "0");
		charEncd = mPrefs.getString("pref_char_encode_key", "0");
		bMdaPre = false;
		/***** default language check ****/
		mDefLang = getResources().getConfiguration().locale.getDisplayLanguage();
			
	/* Get Screen Size */
	DisplayMetrics displayMetrics = new DisplayMetrics();
	// Screen width in pixels; it is used only to size the seek bar below.
	getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
	int deviceWidth = displayMetrics.widthPixels;
	int deviceHeight = displayMetrics.heightPixels;
	/* ---------------- */
		
		try {
	        // A non-numeric seek interval preference falls back to 10 seconds here; the seek
	        // dialog parses the raw string itself.
	        mSeekint = Integer.parseInt(seekinterval);
	    } catch (NumberFormatException exception) {
	        mSeekint = 10;
	    }
		
		Boolean bsub = mPrefs.getBoolean("pref_font_hide_key", true);

		mVPPlayer = (SurfaceView) findViewById(R.id.mainview);
		if (sdkVersion >= 11 && sdkVersion <= 13){
			mVPPlayer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
		}
		else if (sdkVersion >= 14) {
			mVPPlayer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		}
		mFunctxt = (TextView) findViewById(R.id.functiontxt);
		mTimetxt = (TextView) findViewById(R.id.clock);

		mBatLvlImg = (ImageView) findViewById (R.id.stat_bat);
		holder = mVPPlayer.getHolder();
		holder.addCallback(this);
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		// These reads happen before layout and give 0; startVideoPlayback reads the real size
		// later.
		mDWidth = mVPPlayer.getWidth();
		mDHeight = mVPPlayer.getHeight();
		
		Intent intent = getIntent();
		strPath = intent.getStringExtra("playpath");
		VitalActivity.mReFilename = intent.getStringExtra("filename");
		ConnecPath = intent.getStringExtra("connectpath");
		ConnecPos = intent.getStringExtra("connectpos");
		
		// A non-numeric connectpos resumes at 0 ms.
		if (ConnecPos != null) {
			try {
				ConnecIntPos = Integer.parseInt(ConnecPos);
		    } catch (NumberFormatException exception) {
		    	ConnecIntPos = 0;
		    }
		}

		// The seek bar layout preference picks one of two control sets: 0 uses btnly01, seekbarly1
		// and progress1, 1 uses btnly02, seekbarly2 and progress2, and the unused set is hidden.
		try {
		intsbtype = Integer.valueOf(seekbartype);
		}
		catch(Exception ex) {
		intsbtype = 0;
		}
		
		if (intsbtype == 0) {
			ctrlbtnll02 = (LinearLayout) findViewById(R.id.btnly02);
			ctrlbtnll02.setVisibility(View.GONE);
			seekbarll02 = (LinearLayout) findViewById(R.id.seekbarly2);
			seekbarll02.setVisibility(View.GONE);
			mSeekBar = (SeekBar) findViewById(R.id.progress1);
			// The bar is 100 px narrower than the screen with weight 17. Example: on an 800 px
			// wide screen the bar is 700 px.
			LinearLayout.LayoutParams sbp = 
					new LinearLayout.LayoutParams(deviceWidth - 100, 
	                		LinearLayout.LayoutParams.WRAP_CONTENT, 17.0f);
			mSeekBar.setLayoutParams(sbp);
		} else if (intsbtype == 1) {
			ctrlbtnll01 = (LinearLayout) findViewById(R.id.btnly01);
			ctrlbtnll01.setVisibility(View.GONE);
			seekbarll01 = (LinearLayout) findViewById(R.id.seekbarly1);
			seekbarll01.setVisibility(View.GONE);
			mSeekBar = (SeekBar) findViewById(R.id.progress2);
			LinearLayout.LayoutParams sbp = 
					new LinearLayout.LayoutParams(deviceWidth - 100, 
	               		 LinearLayout.LayoutParams.WRAP_CONTENT, 17.0f);
			mSeekBar.setLayoutParams(sbp);
		}
		/* ----------------------------------------------*/
		
		durationformat = getResources().getString(
				mMaxtime < 3600 * 1000 ? R.string.durationformatshort
						: R.string.durationformatlong);

		// The pause, rewind and forward buttons come from the same layout set as the seek bar, so
		// later code picks the time labels by intsbtype in the same way.
		if (intsbtype == 0) {
			mPauseButton = (ImageButton) findViewById(R.id.pause);
		} else {
			mPauseButton = (ImageButton) findViewById(R.id.pause2);
		}
		mPauseButton.requestFocus();
		mPauseButton.setOnClickListener(mPauseListener);

		if (intsbtype == 0) {
			mRewind = (ImageButton) findViewById(R.id.rewind);
			mRewind.requestFocus();
			mRewind.setOnClickListener(mPrevListener);
		} else {
			mRewind = (ImageButton) findViewById(R.id.rewind2);
			mRewind.requestFocus();
			mRewind.setOnClickListener(mPrevListener);
		}

		if (intsbtype == 0) {
			mForward = (ImageButton) findViewById(R.id.forward);
			mForward.requestFocus();
			mForward.setOnClickListener(mNextListener);
		} else {
			mForward = (ImageButton) findViewById(R.id.forward2);
			mForward.requestFocus();
			mForward.setOnClickListener(mNextListener);
		}
		mBrLevel = (TextView) findViewById(R.id.brlevel);
		subly = (LinearLayout) findViewById(R.id.sublay01);
		subly.setBackgroundColor(Color.argb(0, 0, 0, 0));
		
		if (intsbtype == 0) {
			mBtnly = (LinearLayout) findViewById(R.id.btnly01);
			mSeekbarly = (LinearLayout) findViewById(R.id.seekbarly1);
		} else {
			mBtnly = (LinearLayout) findViewById(R.id.btnly02);
			mSeekbarly = (LinearLayout) findViewById(R.id.seekbarly2);
		}
		
		brighttxt = (LinearLayout) findViewById(R.id.brleveltxt);
		
		if (intsbtype == 0) {
			mTotalTime = (TextView) findViewById(R.id.totaltime);
			// mMaxtime is 0 at this point, so the short format is loaded and the total shows zero
			// until surfaceCreated fills in the real duration.
			mTotalTime.setText(makeTimeString(mMaxtime / 1000));
			mCurrentTime = (TextView) findViewById(R.id.currenttime);
			mCurrentTime.setText(makeTimeString(0));
		} else {
			mTotalTime2 = (TextView) findViewById(R.id.totaltime2);
			mTotalTime2.setText(makeTimeString(mMaxtime / 1000));
			mCurrentTime2 = (TextView) findViewById(R.id.currenttime2);
			mCurrentTime2.setText(makeTimeString(0));
		}
		
		mSubTitle = (TextView) findViewById(R.id.subtitle);
		mSubTitle.setText(" ");
		// The stored subtitle font settings are applied before any subtitle text arrives; bsub
		// defaults to showing the subtitle view.
		setFontSize(fsize, mSubTitle);
		setFontColor(fcolor, mSubTitle);
		setFontType(ftype, mSubTitle);
		setFontDisplay(bsub, mSubTitle);

		battLevel = GetBatteryInfo();
		mBatinfo = (TextView) findViewById(R.id.batlevel);
		mBatinfo.setText(battLevel);

		mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

		    @Override
		    public void onStopTrackingTouch(SeekBar seekBar) {
		    	iseekto = true;
		    }

		    @Override
		    public void onStartTrackingTouch(SeekBar seekBar) {
		    	iseekto = false;
		    }

		    @Override
		    public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
		    	// Only a drag seeks: setMax() reports progress too, and would undo the resume seek.
		    	if (!iseekto && fromUser) {
		    		mMediaPlayer.seekTo(progress);
		    	}

		    }

		});
		
		mSubtype = mPrefs.getString("pref_sub_type_key", "0");
		// Passes the stored subtitle language index to the native library; the value is parsed
		// directly, so the key must hold a number.
		SetSubLanguage(Integer.parseInt(mSubtype));
		/*************************************************/
		pmg = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// A screen-bright wake lock keeps the display on for the whole session and doubles as the
		// polling thread's run flag.
		wakeLock = pmg.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "Vital Player");
		wakeLock.acquire();

		/******** Get Battery Level Info ************/
		mHandler.postDelayed(Visibletask, 5000);
		
		// The battery task runs 10 ms after start and then every 60 s, and the clock task every
		// second; both only post messages, since Timer threads must not touch views.
		TimerTask Battask = new TimerTask() {            
			public void run() {   
				Message msg = Message.obtain(mHandler,MSG_AUTH_BAT_CHECK,0,0,0);
	              mHandler.sendMessage(msg);
			}
		};
		
		timer = new Timer();
		timer.schedule(Battask, 10, 60000);
		
		TimerTask tmtask = new TimerTask() {
			public void run() {
				Message msg = Message.obtain(mHandler,MSG_AUTH_CLOCK_CHECK,0,0,0);
	              mHandler.sendMessage(msg);
			}
		};
	timer.schedule(tmtask, 10, 1000);
	
	// Starts run(), which waits on iseekto before polling, so it idles until playback begins.
	new Thread ( this ).start();
	}
	
	/**
	 * Each case builds and shows its own AlertDialog and then returns null, so nothing is cached
	 * and every request rebuilds the list from the current field values.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		final CharSequence[] fsizeitems = { "Large", "Small Large",
				"Medium", "Small" };
		final CharSequence[] fcoloritems = { "White", "Yellow", "Red", "Blue",
				"Black", "Cyan", "Dark Gray", "Gray", "Green", "Light Gray", "Magenta" };
		final CharSequence[] seekitems = new CharSequence[6];
		seekitems[0] = "10seconds";
		seekitems[1] = "30seconds";
		seekitems[2] = "1minute";
		seekitems[3] = "3minutes";
		seekitems[4] = "5minutes";
		seekitems[5] = "10minutes";
		final CharSequence[] fonttypeitems = { "Normal", "Italic" };
		final CharSequence[] langtypeitems = { "Type1", "Type2", "Type3" };
		final CharSequence[] screenitems = { "Landscape", "Reverse Landscape", "Sensor Landscape" };

		switch (id) {
		
		// A denied license finishes this activity and opens the store page for this package.
		case LICENSE_POPUP:
			finish();
			Intent marketIntent = new Intent (Intent.ACTION_VIEW, Uri.parse ("http://market.android.com/details?id=" + getPackageName()));
			startActivity (marketIntent);
			break;
		case FONT_TYPE:
			// Only "0" maps to Normal; any other stored value preselects Italic.
			int Fonttype = 0;
			if (ftype.equals("0"))
				Fonttype = 0;
			else
				Fonttype = 1;
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.font_type);
			builder.setSingleChoiceItems(fonttypeitems, Fonttype,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int item) {
							if (fonttypeitems[item].equals("Normal")) {
								ftype = "0";
								setFontType(ftype, mSubTitle);
								mVitalEdit.putString("pref_font_type_key", "0");
								mVitalEdit.commit();
							} else {
								ftype = "1";
								setFontType(ftype, mSubTitle);
								mVitalEdit.putString("pref_font_type_key", "1");
								mVitalEdit.commit();
							}
							dialog.dismiss();
						}
					});
			AlertDialog alert_fonttype = builder.create();
			alert_fonttype.show();
			break;
		case FONT_SIZE:
			// The stored size string is used directly as the item index; setFontSize maps 0 to 3
			// to 30, 25, 20 and 15 sp.
			int Curfsize = Integer.parseInt(fsize);
			AlertDialog.Builder builder_fsize = new AlertDialog.Builder(this);
			builder_fsize.setTitle(R.string.font_size);
			builder_fsize.setSingleChoiceItems(fsizeitems, Curfsize,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int item) {
							if (item == 0) {
								setFontSize("0", mSubTitle);
								fsize = "0";
								mVitalEdit.putString("pref_font_size_key", "0");
								mVitalEdit.commit();
							} else if (item == 1) {
								setFontSize("1", mSubTitle);
								fsize = "1";
								mVitalEdit.putString("pref_font_size_key", "1");
								mVitalEdit.commit();
							} else if (item == 2) {
								setFontSize("2", mSubTitle);
								fsize = "2";
								mVitalEdit.putString("pref_font_size_key", "2");
								mVitalEdit.commit();
							} else if (item == 3) {
								setFontSize("3", mSubTitle);
								fsize = "3";
								mVitalEdit.putString("pref_font_size_key", "3");
								mVitalEdit.commit();
							}
							dialog.dismiss();
						}
					});
			AlertDialog alert_fsize = builder_fsize.create();
			alert_fsize.show();
			break;
		case FONT_COLOR:
			// The color index matches both the item order here and the switch in setFontColor,
			// from 0 White to 10 Magenta.
			int Curfcolor = Integer.parseInt(fcolor);
			AlertDialog.Builder builder_fcolor = new AlertDialog.Builder(this);
			builder_fcolor.setTitle(R.string.font_color);
			builder_fcolor.setSingleChoiceItems(fcoloritems, Curfcolor,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int item) {
							if (item == 0) {
								setFontColor("0", mSubTitle);
								fcolor = "0";
								mVitalEdit.putString("pref_font_color_key", "0");
								mVitalEdit.commit();
							} else if (item == 1) {
								setFontColor("1", mSubTitle);
								fcolor = "1";
								mVitalEdit.putString("pref_font_color_key", "1");
								mVitalEdit.commit();
							} else if (item == 2) {
								setFontColor("2", mSubTitle);
								fcolor = "2";
								mVitalEdit.putString("pref_font_color_key", "2");
								mVitalEdit.commit();
							} else if (item == 3) {
								setFontColor("3", mSubTitle);
								fcolor = "3";
								mVitalEdit.putString("pref_font_color_key", "3");
								mVitalEdit.commit();
							} else if (item == 4) {
								setFontColor("4", mSubTitle);
								fcolor = "4";
								mVitalEdit.putString("pref_font_color_key", "4");
								mVitalEdit.commit();
							} else if (item == 5) {
								setFontColor("5", mSubTitle);
								fcolor = "5";
								mVitalEdit.putString("pref_font_color_key", "5");
								mVitalEdit.commit();
							} else if (item == 6) {
								setFontColor("6", mSubTitle);
								fcolor = "6";
								mVitalEdit.putString("pref_font_color_key", "6");
								mVitalEdit.commit();
							} else if (item == 7) {
								setFontColor("7", mSubTitle);
								fcolor = "7";
								mVitalEdit.putString("pref_font_color_key", "7");
								mVitalEdit.commit();
							} else if (item == 8) {
								setFontColor("8", mSubTitle);
								fcolor = "8";
								mVitalEdit.putString("pref_font_color_key", "8");
								mVitalEdit.commit();
							} else if (item == 9) {
								setFontColor("9", mSubTitle);
								fcolor = "9";
								mVitalEdit.putString("pref_font_color_key", "9");
								mVitalEdit.commit();
							} else if (item == 10) {
								setFontColor("10", mSubTitle);
								fcolor = "10";
								mVitalEdit.putString("pref_font_color_key", "10");
								mVitalEdit.commit();
							}
							dialog.dismiss();
						}							
					});
			AlertDialog alert_fcolor = builder_fcolor.create();
			alert_fcolor.show();
			break;
		case SEEK_INTERVAL:
			// Maps stored seconds to an item index, e.g. "60" to 2; a value not in the list leaves
			// the 10-second entry preselected.
			int Seeknum = 0;
			switch (Integer.parseInt(seekinterval)) {
				case 10:
					Seeknum = 0;
					break;
				case 30:
					Seeknum = 1;
					break;
				case 60:
					Seeknum = 2;
					break;
				case 180:
					Seeknum = 3;
					break;
				case 300:
					Seeknum = 4;
					break;
				case 600:
					Seeknum = 5;
					break;
			}
			AlertDialog.Builder builder_seek = new AlertDialog.Builder(this);
			builder_seek.setTitle(R.string.seek_interval);
			builder_seek.setSingleChoiceItems(seekitems, Seeknum,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int item) {
							if (item == 0) {
								mVitalEdit.putString("pref_seek_interval_key", "10");
								seekinterval = "10";
							    mSeekint = 10;
								mVitalEdit.commit();
							} else if (item == 1) {
								mVitalEdit.putString("pref_seek_interval_key", "30");
								seekinterval = "30";
							    mSeekint = 30;
								mVitalEdit.commit();
							} else if (item == 2) {
								mVitalEdit.putString("pref_seek_interval_key", "60");
								seekinterval = "60";
							    mSeekint = 60;
								mVitalEdit.commit();
							} else if (item == 3) {
								mVitalEdit.putString("pref_seek_interval_key", "180");
								seekinterval = "180";
							    mSeekint = 180;
								mVitalEdit.commit();
							} else if (item == 4) {
								mVitalEdit.putString("pref_seek_interval_key", "300");
								seekinterval = "300";
							    mSeekint = 300;
								mVitalEdit.commit();
							} else if (item == 5) {
								mVitalEdit.putString("pref_seek_interval_key", "600");
								seekinterval = "600";
							    mSeekint = 600;
								mVitalEdit.commit();
							}
							dialog.dismiss();
						}
					});
			AlertDialog alert_seek = builder_seek.create();
			alert_seek.show();
			break;
		// The chosen orientation is requested at once and its index kept in ScOrinum; it is not
		// written to preferences.
		case SCREEN_ORIEN:
			AlertDialog.Builder builder_screen = new AlertDialog.Builder(this);
			builder_screen.setTitle(R.string.screen_orien);
			builder_screen.setSingleChoiceItems(screenitems, ScOrinum,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int item) {
							switch (item){
								case 0:
									setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
									ScOrinum = 0;
									break;
								case 1:
									setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
									ScOrinum = 1;
									break;
								case 2:
									setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
									ScOrinum = 2;
									break;
							}
							dialog.dismiss();
						}
					});
			AlertDialog alert_screen = builder_screen.create();
			alert_screen.show();
			break;
		case MULTI_SUB:
			// "0" and "1" preselect their entries; anything else preselects the third. A choice is
			// sent to the native library and stored.
			int Subtype = 0;
			if (mSubtype.equals("0"))
				Subtype = 0;
			else if (mSubtype.equals("1"))
				Subtype = 1;
			else
				Subtype = 2;
			AlertDialog.Builder builder_sub = new AlertDialog.Builder(this);
			builder_sub.setSingleChoiceItems(langtypeitems, Subtype,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int item) {
							if (langtypeitems[item].equals("Type1")) {
								mSubtype = "0";
								SetSubLanguage(0);
								mVitalEdit.putString("pref_sub_type_key", "0");
								mVitalEdit.commit();
							} else if (langtypeitems[item].equals("Type2")) {
								mSubtype = "1";
								SetSubLanguage(1);
								mVitalEdit.putString("pref_sub_type_key", "1");
								mVitalEdit.commit();
							} else {
								mSubtype = "2";
								SetSubLanguage(2);
								mVitalEdit.putString("pref_sub_type_key", "2");
								mVitalEdit.commit();
							}
							dialog.dismiss();
						}
					});
			AlertDialog alert_sub = builder_sub.create();
			alert_sub.show();
			break;
		}
		return null;
	}

	/**
	 * Turns a step into a brightness fraction: (value + 1) * 10, clamped to 10..100, then divided
	 * by 100. Example: step 6 gives 0.7; step -2, as onScroll can pass, gives -10, which clamps to
	 * 10, so 0.1.
	 */
	private void setBrightness(int value) {
		int brightness = (value + 1) * 10;
		if (brightness < 10) {
			brightness = 10;
		} else if (brightness > 100) {
			brightness = 100;
		}

		lp = getWindow().getAttributes();
		lp.screenBrightness = brightness / (float) 100;
		lp.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		getWindow().setAttributes(lp);
	}

	/**
	 * While the screen is locked, Back is ignored.
	 */
	public void onBackPressed() {
		  if (bScrlock == false) {
			  super.onBackPressed();
		  }
	}
				
	/**
	 * While locked, only the Menu key is swallowed. Every other key marks VitalActivity.mReupdate
	 * before default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retval = false; 
		if (bScrlock && keyCode == KeyEvent.KEYCODE_MENU ) { 
			retval = true;
		} else {
			VitalActivity.mReupdate = true;
			retval = super.onKeyDown(keyCode, event);
		  }
		return retval; 
	}
	
	/**
	 * When locked, touches reach only the gesture detector, so a long press can still unlock. When
	 * unlocked, an ACTION_UP that ended a scroll hides the level label, while a plain tap toggles
	 * the overlay; bScroll is reset on every ACTION_UP. All touches are consumed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int keyAction = event.getAction();

		if (bScrlock){
			gestureDetector.onTouchEvent(event);
		}
		if (bScreen) {
			gestureDetector.onTouchEvent(event);
			if (keyAction == MotionEvent.ACTION_UP) {
				if (!bScroll) { 
					if (bProg) {
						if (sdkVersion >= 11 && sdkVersion <= 13){
							ActionBar actionBar = getActionBar();
							actionBar.hide();
						}		
						if (sdkVersion >= 14) {
							ActionBar actionBar = getActionBar();
							actionBar.hide();
							mVPPlayer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
						}
						mBtnly.setVisibility(View.GONE);
						mBatinfo.setVisibility(View.GONE);
						mSeekbarly.setVisibility(View.GONE);
						mBatLvlImg.setVisibility(View.GONE);
						mTimetxt.setVisibility(View.GONE);
						mFunctxt.setVisibility(View.GONE);
						bProg = false;
					} else {
						if (sdkVersion >= 11 && sdkVersion <= 13){
							ActionBar actionBar = getActionBar();
							actionBar.show();
						}
					
					if (sdkVersion >= 14) {
						ActionBar actionBar = getActionBar();
						actionBar.show();
						mVPPlayer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
					}
						String battLevel = GetBatteryInfo();
						mBatinfo.setText(battLevel);
						mBatLvlImg.setVisibility(View.VISIBLE);
						mBatinfo.setVisibility(View.VISIBLE);
						mBtnly.setVisibility(View.VISIBLE);
						mSeekbarly.setVisibility(View.VISIBLE);
						mTimetxt.setVisibility(View.VISIBLE);
						mFunctxt.setVisibility(View.VISIBLE);
						bProg = true;
						mHandler.postDelayed(Visibletask, 5000);
					}
				} else {
					mBrLevel.setVisibility(View.GONE);
				}
				bScroll = false;
			}
		}
		return true;
	}
		
	/**
	 * The seek distance grows with hold time, measured from the seek bar position. Example: held
	 * 3000 ms gives 30,000 ms back; held 8000 ms gives 50,000 + 3000 * 40 = 170,000 ms back.
	 */
	private void scanBackward(int repcnt, long delta) {
		GetPos = mSeekBar.getProgress();
	    if(delta < 5*1000) { // seek at 10x speed for the first 5 seconds
	        mMediaPlayer.seekTo((int)(GetPos - delta*10));
	    } else { // seek at 40x after that
	        mMediaPlayer.seekTo((int)(GetPos - (50*1000 + (delta-5*1000)*40)));
	    }
	}
	/**
	 * Same curve as scanBackward but forward, e.g. 4000 ms held skips ahead 40,000 ms.
	 */
	private void scanForward(int repcnt, long delta) {
		
		GetPos = mSeekBar.getProgress();
	    if(delta < 5*1000) { // seek at 10x speed for the first 5 seconds
	    	mMediaPlayer.seekTo((int)(GetPos + delta*10));
	    } else { // seek at 40x after that
	    	mMediaPlayer.seekTo((int)(GetPos + (50*1000 + (delta-5*1000)*40)));
	    }
	}

	/**
	 * Each tap restarts the 5-second auto-hide, so the overlay stays up 5 s after the last button
	 * press.
	 */
	private View.OnClickListener mPauseListener = new View.OnClickListener() {
		public void onClick(View v) {
			doPauseResume();
			if (bProg) {
				mHandler.removeCallbacks(Visibletask);
				mHandler.postDelayed(Visibletask, 5000);
			}
		}
	};
	
	/**
	 * Jumps back by the interval from the bar position. Example: progress 100,000 ms with a 30 s
	 * interval seeks to 70,000 ms.
	 */
	private View.OnClickListener mPrevListener = new View.OnClickListener() {
		public void onClick(View v) {
			GetPos = mSeekBar.getProgress();
			mMediaPlayer.seekTo(GetPos - mSeekint * 1000);
			if (bProg) {
				mHandler.removeCallbacks(Visibletask);
				mHandler.postDelayed(Visibletask, 5000);
			}
		}
	};
	
	private RepeatingImageButton.RepeatListener mRewListener = new RepeatingImageButton.RepeatListener() {
        public void onRepeat(View v, long howlong, int repcnt) {
        	scanBackward(repcnt, howlong);
        }
    };
     
	
	/**
	 * Jumps ahead by mSeekint seconds from the seek bar position, then restarts the auto-hide
	 * delay.
	 */
	private View.OnClickListener mNextListener = new View.OnClickListener() {
		public void onClick(View v) {
			GetPos = mSeekBar.getProgress();
			mMediaPlayer.seekTo(GetPos + mSeekint * 1000);
			if (bProg) {
				mHandler.removeCallbacks(Visibletask);
				mHandler.postDelayed(Visibletask, 5000);
			}
		}
	};

	private RepeatingImageButton.RepeatListener mFfwdListener = new RepeatingImageButton.RepeatListener() {
        public void onRepeat(View v, long howlong, int repcnt) {
        	scanForward(repcnt, howlong);
        }
    };     

	private View.OnClickListener mRewindListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (bProg) {
				mHandler.removeCallbacks(Visibletask);
				mHandler.postDelayed(Visibletask, 5000);
			}
		}
	};

	private View.OnClickListener mForwardListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (bProg) {
				mHandler.removeCallbacks(Visibletask);
				mHandler.postDelayed(Visibletask, 5000);
			}
		}
	};
	
	/**
	 * Scratch copy of the seek bar progress, shared by the seek listeners and scan methods.
	 */
	private int GetPos;

	/**
	 * Registering with a null receiver returns the last battery broadcast without listening for
	 * more. A missing level reads -1. Icons are bucketed as 71–100, 31–70 and 11–30, with
	 * everything else, including -1, on the empty icon. Example: 45 returns "45%" with batt_img2.
	 * Failures while setting the icon are ignored.
	 */
	private String GetBatteryInfo()
	{
		bat = this.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	    
		mBatLevel = bat.getIntExtra("level", -1);
		String battLevel = (String.valueOf( mBatLevel ) + "%");
		
		try { 
			if (mBatLevel <= 100 && mBatLevel > 70){
				mBatLvlImg.setBackgroundColor(0);
				mBatLvlImg.setImageResource(R.drawable.batt_img);
			} else if (mBatLevel <=70 && mBatLevel > 30) {
				mBatLvlImg.setBackgroundColor(0);
				mBatLvlImg.setImageResource(R.drawable.batt_img2);
			} else if (mBatLevel <=30 && mBatLevel > 10) {
				mBatLvlImg.setBackgroundColor(0);
				mBatLvlImg.setImageResource(R.drawable.batt_img1);
			} else {
				mBatLvlImg.setBackgroundColor(0);
				mBatLvlImg.setImageResource(R.drawable.batt_img0);
			}
			} catch (Exception e) {}
		return battLevel;
	}
	
	// ---------------------------------------------------------------------
	// Playback Controls.
	// ---------------------------------------------------------------------
	
	private void doPauseResume() {
		// Toggles on the player's own playing state rather than bPause. Layout 1 uses the
		// translucent icon variants, and bPause records the result for the info dialog.
		if (intsbtype == 0) {
		if (mMediaPlayer.isPlaying()) {
			mMediaPlayer.pause();
			mPauseButton.setBackgroundColor(0);
			mPauseButton.setImageResource(R.drawable.play_btn);
			bPause = true;
		} else {
			mMediaPlayer.start();
			mPauseButton.setBackgroundColor(0);
			mPauseButton.setImageResource(R.drawable.pause_btn);
			bPause = false;
		  }
		} else if (intsbtype == 1) {
			if (mMediaPlayer.isPlaying()) {
				mMediaPlayer.pause();
				mPauseButton.setBackgroundColor(0);
				mPauseButton.setImageResource(R.drawable.play_btn_trans);
				bPause = true;
			} else {
				mMediaPlayer.start();
				mPauseButton.setBackgroundColor(0);
				mPauseButton.setImageResource(R.drawable.pause_btn_trans);
				bPause = false;
			  }
			
		}
	}

	/**
	 * An unparseable string counts as 0, the largest size; values outside 0 to 3 leave the current
	 * size unchanged.
	 */
	private static void setFontSize(String fontsize, TextView mSubTitle) {
		int sfsize = 0;
		try {
		    sfsize = Integer.parseInt(fontsize);
		} catch (NumberFormatException exception) {
		}
			
		switch (sfsize) {
		case 0:
			mSubTitle.setTextSize(30);
			break;
		case 1:
			mSubTitle.setTextSize(25);
			break;
		case 2:
			mSubTitle.setTextSize(20);
			break;
		case 3:
			mSubTitle.setTextSize(15);
			break;
		}
	}

	/**
	 * Unparseable input counts as 0, giving white; indexes above 10 leave the color unchanged.
	 */
	private static void setFontColor(String fontcolor, TextView mSubTitle) {
		int sfcolor = 0;
		try {
		    sfcolor = Integer.parseInt(fontcolor);
		} catch (NumberFormatException exception) {
		}
		
		switch (sfcolor) {
		case 0:
			mSubTitle.setTextColor(Color.WHITE);
			break;
		case 1:
			mSubTitle.setTextColor(Color.YELLOW);
			break;
		case 2:
			mSubTitle.setTextColor(Color.RED);
			break;
		case 3:
			mSubTitle.setTextColor(Color.BLUE);
			break;
		case 4:
			mSubTitle.setTextColor(Color.BLACK);
			break;
		case 5:
			mSubTitle.setTextColor(Color.CYAN);
			break;
		case 6:
			mSubTitle.setTextColor(Color.DKGRAY);
			break;
		case 7:
			mSubTitle.setTextColor(Color.GRAY);
			break;
		case 8:
			mSubTitle.setTextColor(Color.GREEN);
			break;
		case 9:
			mSubTitle.setTextColor(Color.LTGRAY);
			break;
		case 10:
			mSubTitle.setTextColor(Color.MAGENTA);
			break;
		}
	}

	/**
	 * Both styles use the default bold face; 1 adds italic, and other values leave the typeface
	 * unchanged.
	 */
	private static void setFontType(String fonttype, TextView mSubTitle) {
		int sfcolor = 0;
		try {
		    sfcolor = Integer.parseInt(fonttype);
		} catch (NumberFormatException exception) {
		}
		
		switch (sfcolor) {
		case 0:
			mSubTitle.setTypeface(Typeface.DEFAULT_BOLD, Typeface.NORMAL);
			break;
		case 1:
			mSubTitle.setTypeface(Typeface.DEFAULT_BOLD, Typeface.ITALIC);
			break;
		}
	}

	private void setFontDisplay(Boolean bSubtitles, TextView mSubTitle) {
		if (bSubtitles) {
			mSubTitle.setVisibility(View.VISIBLE);
		} else {
			mSubTitle.setVisibility(View.GONE);
		}
	}

	/**
	 * Fills five positional arguments: hours, total minutes, minutes within the hour, total
	 * seconds and seconds within the minute. Example: 3725 s gives 1, 62, 2, 3725 and 5, and the
	 * chosen format resource decides which are printed.
	 */
	public static String makeTimeString(long secs) {
		sFormatBuilder.setLength(0);

		final Object[] timeArgs = sTimeArgs;
		timeArgs[0] = secs / 3600;
		timeArgs[1] = secs / 60;
		timeArgs[2] = (secs / 60) % 60;
		timeArgs[3] = secs;
		timeArgs[4] = secs % 60;

		return String.format(durationformat, timeArgs);
	}
	
	/**
	 * Settings list anchored bottom-left. The click handler maps list positions straight to dialog
	 * ids, so the items must be added in the fixed order below; the orientation entry exists only
	 * from API 9, which is why there are two position tables.
	 */
	void CreateMoreSetDialog()
	{
	    final Dialog d = new Dialog(this);
	    Window window = d.getWindow();
	    window.setFlags(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
	    WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
	    lpWindow.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
	    lpWindow.dimAmount = 0.0f;
	    window.setAttributes(lpWindow);

	    d.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    d.setContentView(R.layout.funclist);
	    window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
	    window.setBackgroundDrawableResource(R.drawable.dialogbg);
	    ListView ListView1 = (ListView)d.findViewById(R.id.FuncList);

	    ArrayList<String> Items = new ArrayList<String>();
	    ArrayAdapter<String> aitem = new ArrayAdapter<String>(this,
	    android.R.layout.simple_list_item_1,Items);
	    ListView1.setAdapter(aitem);
		
		// When the display language matches one of the names tested, localized labels are added in
		// the same order and under the same conditions as the English branch, so positions still
		// line up.
		if (mDefLang.equals("Korean") | mDefLang.equals("KOREAN") | mDefLang.equals("\u0471")){
			Items.add("\u017d ");
			if (sdkVersion >= 9) {
				Items.add("\u022d \u0238");
			}
			// Font options appear only for subtitles decoded with CharEn (mRetSub 0), and Multi
			// Subtitles only when the native library reports at least two languages.
			if (mRetSub == 0) {
				Items.add("\u06b8 \u0178");
				Items.add("\u06b8 ");
				Items.add("\u06b8 \u0169");
				if (mSubLangCount >= 2) {
					Items.add(" \u06b8");
				}
			}
		} else {
			Items.add("Seek Interval");
			if (sdkVersion >= 9) {
				Items.add("Screen Orientation");
			}
			if (mRetSub == 0) {
				Items.add("Font Type");
				Items.add("Font Color");
				Items.add("Font Size");
				if (mSubLangCount >= 2) {
					Items.add("Multi Subtitles");
				}
			}
		}

	    d.show();

	    ListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	      public void onItemClick(AdapterView<?> arg0,View arg1,int arg2,long arg3){
	    	  mLCurFun = arg2;
	    	  if (sdkVersion >= 9) {
		    	  switch (arg2){
		    	  case 0:
					 showDialog(SEEK_INTERVAL);
					 break;
				 case 1:
					 showDialog(SCREEN_ORIEN);
					 break;
		    	  case 2:
		    		  showDialog(FONT_TYPE);
		    		  break;
		    	  case 3:
		    		  showDialog(FONT_COLOR);
		    		  break;
		    	  case 4:
		    		  showDialog(FONT_SIZE);
		    		  break;
		    	  case 5:
		    		  showDialog(MULTI_SUB);
		    		  break;
		    	  }
	    	  }
	    	  else {
	    		  switch (arg2){
		    	  case 0:
					 showDialog(SEEK_INTERVAL);
					 break;
		    	  case 1:
		    		  showDialog(FONT_TYPE);
		    		  break;
		    	  case 2:
		    		  showDialog(FONT_COLOR);
		    		  break;
		    	  case 3:
		    		  showDialog(FONT_SIZE);
		    		  break;
		    	  case 4:
		    		  showDialog(MULTI_SUB);
		    		  break;
		    	  }
	    	  }
	    	  d.dismiss();
	      }
	    });
	}

	/**
	 * Function list anchored bottom-right. The picked position is stored in mCurFun, which decides
	 * what a vertical drag on the right third of the screen controls: 0 brightness, 1 subtitle
	 * delay.
	 */
	void CreateFuncDialog()
	{
	    final Dialog d = new Dialog(this);
	    Window window = d.getWindow();
	    window.setFlags(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
	    WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
	    lpWindow.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
	    lpWindow.dimAmount = 0.0f;
	    window.setAttributes(lpWindow);

	    d.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    d.setContentView(R.layout.funclist);
	    window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    window.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
	    window.setBackgroundDrawableResource(R.drawable.dialogbg);
	    ListView ListView1 = (ListView)d.findViewById(R.id.FuncList);

	    ArrayList<String> Items = new ArrayList<String>();
	    ArrayAdapter<String> aitem = new ArrayAdapter<String>(this,
	    android.R.layout.simple_list_item_1,Items);
	    ListView1.setAdapter(aitem);
		
		if (mDefLang.equals("Korean") | mDefLang.equals("KOREAN") | mDefLang.equals("\u0471")){
			if (mRetSub == 0) {
				Items.add("");
				Items.add("\u06b8 \u0169");
			}
		}
		else {
			if (mRetSub == 0) {
				Items.add("Brightness");
				Items.add("Subtitle Sync.");
			}
		}
	    d.show();

	    ListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	      public void onItemClick(AdapterView<?> arg0,View arg1,int arg2,long arg3){
	    	  mCurFun = arg2;
			  
			  // Only the label and a toast change here; the effect is applied later in onScroll
			  // according to mCurFun.
			  switch (arg2){
				  case 0:
					mFunctxt.setText("Brightness");
					Toast.makeText(VitalSystemView.this,"Set Brightness",Toast.LENGTH_SHORT).show();
	    			  break;
				  case 1:
					mFunctxt.setText("Sub-Sync.");
					Toast.makeText(VitalSystemView.this,"Set Subtitles Sync",Toast.LENGTH_SHORT).show();
			    	  break;
			    }

	    	  d.dismiss();
	      }
	    });
	}

	/**
	 * Settings and Functions are left out for streams, and Functions also when mRetSub is not 0.
	 * The info item pauses playback while its dialog is shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		
		
		if (!VitalActivity.mStream){
		menu.add(0, 0, 0, R.string.playsetting).setOnMenuItemClickListener(
				new MenuItem.OnMenuItemClickListener() {
					public boolean onMenuItemClick(MenuItem item) {
						CreateMoreSetDialog();
						return false;	 
					}
				}).setAlphabeticShortcut('M').setIcon(R.drawable.ic_menu_add);
		}
		
		menu.add(0, 0, 0, R.string.playinfo).setOnMenuItemClickListener(
				new MenuItem.OnMenuItemClickListener() {
					public boolean onMenuItemClick(MenuItem item) {
						CreateInfoDialog();
						mMediaPlayer.pause();
						return true;
					}
				}).setAlphabeticShortcut('I').setIcon(R.drawable.ic_menu_info_details);
		
		if (!VitalActivity.mStream && mRetSub == 0){
		menu.add(0, 0, 0, R.string.functions).setOnMenuItemClickListener(
				new MenuItem.OnMenuItemClickListener() {
					public boolean onMenuItemClick(MenuItem item) {
						CreateFuncDialog();
						return false;
					}
				}).setAlphabeticShortcut('F').setIcon(R.drawable.ic_menu_manage);
		}
		return true;
	}

	/**
	 * Shows the path and the player's video size. Both the confirm button and cancelling resume
	 * playback, but only if the user had not already paused before opening it.
	 */
	protected void CreateInfoDialog() {
		
		final Dialog d = new Dialog(this);
		Window window = d.getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		window.setBackgroundDrawableResource(R.drawable.dialogbg);
		d.setTitle("  Video Information");
		d.setContentView(R.layout.videoinfo);
		Button dlgBtn = (Button) d.findViewById(R.id.dlgconfirm);
		bDlgCancel = true;
		videoinfo = (TextView) d.findViewById(R.id.VideoInfoList);

		videoinfo.setText("File : " + strPath
				+ "\nWidth : " + Integer.toString(mMediaPlayer.getVideoWidth())
				+ "\nHeight : " + Integer.toString(mMediaPlayer.getVideoHeight()) 
				+ "\nVideo Codec : Hardware");

		d.show();

		dlgBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!bPause) {
					mMediaPlayer.start();
					bPause = false;
				}
				d.dismiss();
			}
		});

		d.setOnCancelListener(new OnCancelListener() {

			@Override
			public void onCancel(DialogInterface arg0) {
				if (!bPause) {
					mMediaPlayer.start();
					bPause = false;
				}

			}
		});
	}

	/**
	 * Returns the first line of the file, or null when the file is empty or cannot be read.
	 */
	private String ReadLastFilename(String filename) {
		String str;

		try {
			BufferedReader in = new BufferedReader(new FileReader(filename));
			if ((str = in.readLine()) != null) {
				in.close();
				return str;
			}
			in.close();
		} catch (IOException e) {
			return null;
		}
		return null;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
			
	}

	/**
	 * Leaving the screen ends playback outright: the player is released, the timers cancelled,
	 * polling stopped and the activity finished, so onDestroy runs next with no player.
	 */
	@Override
	public void onPause() {
		super.onPause();
		
			releaseMediaPlayer();
			doCleanUp();
			timer.cancel();
			iseekto = false;
			finish();
	}
	
	/**
	 * Posted through Handler.postDelayed as a Runnable, not scheduled on a Timer, so it runs on
	 * the UI thread; it still goes through MSG_AUTH_TIMER to share the hide logic.
	 */
	TimerTask Visibletask = new TimerTask() {            
		public void run() {   
			Message msg = Message.obtain(mHandler,MSG_AUTH_TIMER,0,0,0);
			mHandler.sendMessage(msg);
		}
	};

	/**
	 * Nulling the field makes repeated calls from onPause, onDestroy, onError and run() do nothing
	 * after the first.
	 */
	private void releaseMediaPlayer() {
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}

	
	/**
	 * Resetting both readiness flags means a new player must again report both size and prepared
	 * before playback starts.
	 */
	private void doCleanUp() {
		mVideoWidth = 0;
		mVideoHeight = 0;
		mIsVideoReadyToBePlayed = false;
		mIsVideoSizeKnown = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
		// Saves the resume point. A position within 2000 ms of the end is stored as 1, and 0 is
		// never saved. Example: duration 600,000 and progress 599,000 reaches 598,000, so 1 is
		// stored.
		ProgPos = mSeekBar.getProgress();
		if (ProgPos >= Maxcount - 2000) {
			ProgPos = 1;
		}
		String ProgPosdata = Integer.toString(ProgPos);
		if (ProgPos != 0) {
			VitalActivity.editor.putString("LastPosition", ProgPosdata);
			VitalActivity.editor.commit();
		}
		// A connected path is stored as LastFilename in preference to strPath, which is what
		// surfaceCreated compares against on the next start.
		if (ProgPos != 0 && ConnecPath != null) {
			VitalActivity.editor.putString("LastPosition", ProgPosdata);
			VitalActivity.editor.putString("LastFilename", ConnecPath);
			VitalActivity.editor.commit();
		} else if (ProgPos != 0 && strPath != null) {
			VitalActivity.editor.putString("LastPosition", ProgPosdata);
			VitalActivity.editor.putString("LastFilename", strPath);
			VitalActivity.editor.commit();
		}
			
		
		if (VitalActivity.mURI != null) { /* Network */
			finish();
		}
		
		// For local files, the position is also stored under the file's own key, and the
		// total-time text under that key plus "2"; the list item gets the time texts and is
		// flagged for refresh.
		if (VitalActivity.mURI == null) {
			VitalActivity.mReFilename2 = VitalActivity.mReFilename + "2";
			String Curtimetxt, Tottimetxt;
			if (intsbtype == 0) {
				Curtimetxt = " [" + mCurrentTime.getText() + "/";
				Tottimetxt = mTotalTime.getText() + "]";
			} else {
				Curtimetxt = " [" + mCurrentTime2.getText() + "/";
				Tottimetxt = mTotalTime2.getText() + "]";
			}
				VitalActivity.editor.putString(VitalActivity.mReFilename, ProgPosdata);
				VitalActivity.editor.putString(VitalActivity.mReFilename2, Tottimetxt);
				VitalActivity.editor.commit();
				if (VitalActivity.mItemInfo != null) {
					VitalActivity.mItemInfo.setCurtime(Curtimetxt);
					VitalActivity.mItemInfo.setTottime(Tottimetxt);
					VitalActivity.mReupdate = true;
				}
	    }
		
		releaseMediaPlayer();
		doCleanUp();
		timer.cancel();
		mSubDelay = 0;
		// The checker is shut down only once its callback has run and set bVitalCheck.
		if (bVitalCheck) {
			mChecker.onDestroy();
			bVitalCheck = false;
		}
	}

	/**
	 * Writes the string to the file, replacing its contents; failures are only logged.
	 */
	public void saveData(String data, String filename) {
		FileWriter fw = null;
		PrintWriter pw = null;
		try {
			fw = new FileWriter(new File(filename));
			pw = new PrintWriter(fw);
			pw.write(data);
		} catch (Exception e) {
			Log.d("File Write Exception", e.toString());
		} finally {
			try {
				if (fw != null)
					fw.close();
				if (pw != null)
					pw.close();
			} catch (Exception e) {
				Log.d("close Exception", e.toString());
			}
		}
	}

	/**
	 * Size and format changes are not acted on; layout sizing is done in startVideoPlayback.
	 */
	public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
		
	}

	/**
	 * The data source is chosen in priority order: a stream, then the connected path when both
	 * connect extras exist, then strPath when it equals the saved LastFilename with a non-zero
	 * position, then plain strPath. Each local branch also opens a subtitle file for the same
	 * path.
	 */
	public void surfaceCreated(SurfaceHolder holder) {
		mLastFilename = VitalActivity.resumeset.getString("LastFilename", null);
		mLastFilePos = Integer.parseInt(VitalActivity.resumeset.getString(
				"LastPosition", "0"));
		mMediaPlayer = new MediaPlayer();

		if (VitalActivity.mStream) {
			// A stream has no subtitle file: -1, as OpenSubFile answers for none.
			mRetSub = -1;
			try {
				mMediaPlayer.setDataSource(strPath);
			} catch (Exception e) {
				Toast.makeText(VitalSystemView.this, "Invalid file !!",
						Toast.LENGTH_SHORT).show();
				finish();
			}
		} else {
			try {
				if (ConnecPath != null && ConnecPos != null){
						// open the subtitle file
						mRetSub = OpenSubFile(ConnecPath);
						//open the main movie clip file
				        try {
							// A failure to open the source toasts and finishes, but the method
							// carries on, so the prepare below may fail too.
							mMediaPlayer.setDataSource(ConnecPath);
						} catch (Exception e) {
							Toast.makeText(VitalSystemView.this, "Invalid file !!",
									Toast.LENGTH_SHORT).show();
							finish();
						}
				}
				else if (mLastFilePos != 0 && mLastFilename != null
						&& mLastFilename.equals(strPath)) {
					//open the subtitle file
					mRetSub = OpenSubFile(strPath);
					//open the main movie clip file
					try {
					// bLastPos records that this start is resuming the saved file.
					mMediaPlayer.setDataSource(strPath);
					bLastPos = true;
					} catch (Exception e) {
						Toast.makeText(VitalSystemView.this, "Invalid file !!",
								Toast.LENGTH_SHORT).show();
						finish();
					}
				} else if (strPath != null) {
					//open the subtitle file
					mRetSub = OpenSubFile(strPath);
					//open the main movie clip file
					try {
						mMediaPlayer.setDataSource(strPath);
					} catch (Exception e) {
						Toast.makeText(VitalSystemView.this, "Invalid file !!",
								Toast.LENGTH_SHORT).show();
						finish();
					}
				}
			} catch (IllegalArgumentException e) {
				Toast.makeText(VitalSystemView.this, "Invalid file !!",
						Toast.LENGTH_SHORT).show();
				finish();
				e.printStackTrace();
			} catch (IllegalStateException e) {
				Toast.makeText(VitalSystemView.this, "Invalid file !!",
						Toast.LENGTH_SHORT).show();
				finish();
				e.printStackTrace();
			} catch (Exception e) {
				Toast.makeText(VitalSystemView.this, "Invalid file !!",
						Toast.LENGTH_SHORT).show();
				finish();
				e.printStackTrace();
			}
		}
		// The player draws into the holder passed to this callback.
		mMediaPlayer.setDisplay(holder);

		try {
			// Synchronous prepare. On success the 5-second mediatask is armed, and
			// startVideoPlayback must clear bExitPrepare before it fires. On failure, codecmode
			// "0" hands over to VitalView, "2" quits, and any other mode carries on.
			mMediaPlayer.prepare();
		    timer.schedule(mediatask, 5000);
		} catch (IllegalStateException e) {
			if (VitalActivity.codecmode.equals("0")){
				bExitPrepare = false;
				Toast.makeText(VitalSystemView.this, "Software codec play !!",
						Toast.LENGTH_LONG).show();
				Intent intent = new Intent(VitalSystemView.this, VitalView.class);
				intent.putExtra("playpath", strPath);
				startActivity(intent);
				finish();
			} else if (VitalActivity.codecmode.equals("2")) {
				Toast.makeText(VitalSystemView.this, "Can't be played !!",
						Toast.LENGTH_SHORT).show();	
				finish();
			}
			e.printStackTrace();
		} catch (IOException e) {
			if (VitalActivity.codecmode.equals("0")) {
				bExitPrepare = false;
				bSoftcodec = true;
				Toast.makeText(VitalSystemView.this, "Software codec play !!",
						Toast.LENGTH_LONG).show();
				Intent intent = new Intent(VitalSystemView.this, VitalView.class);
				intent.putExtra("playpath", strPath);
				intent.putExtra("filename", VitalActivity.mReFilename);
				startActivity(intent);
				finish();
			} else if (VitalActivity.codecmode.equals("2")) {
				Toast.makeText(VitalSystemView.this, "Can't be played !!",
						Toast.LENGTH_SHORT).show();	
				finish();
			}
			e.printStackTrace();
		}

		mMediaPlayer.setOnBufferingUpdateListener(this);
		mMediaPlayer.setOnCompletionListener(this);
		mMediaPlayer.setOnPreparedListener(this);
		mMediaPlayer.setOnErrorListener(this);
		mMediaPlayer.setOnVideoSizeChangedListener(this);
		/* the application will set the stream output to Music */
		mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

		// The duration becomes the seek bar range and the near-end limit for both run() and
		// onDestroy.
		Maxcount = mMediaPlayer.getDuration();
		int GetCurTime = 0;
		try {
			GetCurTime = Integer.parseInt(VitalActivity.mGetCurtime);
		}
		catch (Exception ex) {}
			
		// The resume position is picked in the same priority as the data source;
		// VitalActivity.mGetCurtime is used only when it parses to a positive number.
		if (ConnecPath != null && ConnecPos != null) {
			mMediaPlayer.seekTo(ConnecIntPos);
		} else if (mLastFilePos != 0 && mLastFilename != null
				&& mLastFilename.equals(strPath)) {
			mMediaPlayer.seekTo(mLastFilePos);
		} else if (GetCurTime > 0)
			mMediaPlayer.seekTo(GetCurTime);

		/****************************************************/
		durationformat = getResources().getString(
				Maxcount < 3600 * 1000 ? R.string.durationformatshort
						: R.string.durationformatlong);

		// Progress units are milliseconds, matching seekTo and getCurrentPosition. The format
		// chosen just above uses the same duration: 5,400,000 ms is at least 3,600,000, so it
		// selects the long format.
		mSeekBar.setMax(Maxcount); // total time in milliseconds
		if (intsbtype == 0) {
			mTotalTime.setText(makeTimeString(Maxcount / 1000));
		} else {	
			mTotalTime2.setText(makeTimeString(Maxcount / 1000));
		}
	}

	public void surfaceDestroyed(SurfaceHolder surfaceholder) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.media.MediaPlayer.OnBufferingUpdateListener#onBufferingUpdate
	 * (android.media.MediaPlayer, int)
	 */
	public void onBufferingUpdate(MediaPlayer arg0, int percent) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.media.MediaPlayer.OnCompletionListener#onCompletion(android.media
	 * .MediaPlayer)
	 */
	public void onCompletion(MediaPlayer arg0) {
	}

	/**
	 * One-shot watchdog scheduled after prepare; see the MSG_AUTH_MEDIATASK_CHECK branch.
	 */
	TimerTask mediatask = new TimerTask() {            
		public void run() {   
			Message msg = Message.obtain(mHandler,MSG_AUTH_MEDIATASK_CHECK,0,0,0);
			mHandler.sendMessage(msg);
		}
	};
	
	/**
	 * Playback waits until a non-zero video size has also been reported.
	 */
	public void onPrepared(MediaPlayer mediaplayer) {
		mIsVideoReadyToBePlayed = true;
		bMdaPre = true;
		if (mIsVideoReadyToBePlayed && mIsVideoSizeKnown) {
			startVideoPlayback();
		}
	}

	/**
	 * Clears bExitPrepare so the watchdog does not fire a fallback, starts playback and reads the
	 * subtitle language count for the settings list. The layout sizing and the start of polling
	 * happen only for non-RTSP sources.
	 */
	private void startVideoPlayback() {
		bExitPrepare = false;
		mMediaPlayer.start();
		mSubLangCount = GetSubLanguageCount();
			if (!VitalActivity.mRtsp){
			/* For video size */
			
			mVWidth = mMediaPlayer.getVideoWidth();     	// Video width
			mVHeight = mMediaPlayer.getVideoHeight();    	// Video Height      
			mDWidth = mVPPlayer.getWidth();					// Get screen width
			mDHeight = mVPPlayer.getHeight();      			// and height 
    		
    		// Aspect Ratio for Display        
    		mAspectRatioDisplay = (float)mDWidth/mDHeight;    		

    		// Aspect Ratio for Video
			mAspectRatioVideo = (float)mVWidth/mVHeight;

			// Inverse Aspect Ratio for Display
			mInAspectRatioDisplay = (float)mDHeight/mDWidth;

			// Inverse Aspect Ratio for Video
			mInAspectRatioVideo = (float)mVHeight/mVWidth;
    	
    		// Set correct width or height for Video Resolution Ratio (Original)   
				if (mAspectRatioDisplay < mAspectRatioVideo) {
					// The display is narrower than the video, so the width is filled and the
					// height scaled. Example: 800x480 display (1.667) with 640x360 video (1.778)
					// gives 800 x 450.
					mAspectRatioDisplayWidth = mDWidth ;
					mAspectRatioDisplayHeight = (int)(mDWidth * mInAspectRatioVideo) ;
				} else {
					// The height is filled and the width scaled, then rounded down to an even
					// number. Example: a 480 px display height with a 4:3 video gives 640 px; a
					// computed 639 becomes 638.
					mAspectRatioDisplayWidth = (int)(mDHeight * mAspectRatioVideo);					
					mAspectRatioDisplayWidth = mAspectRatioDisplayWidth - (mAspectRatioDisplayWidth%2);
					mAspectRatioDisplayHeight = mDHeight ;
				}						

				FrameLayout.LayoutParams p 
				= new FrameLayout.LayoutParams(mAspectRatioDisplayWidth, mAspectRatioDisplayHeight, Gravity.CENTER);	
	            	
				mVPPlayer.setLayoutParams(p);
	    // From here run() starts polling the position every 100 ms.
	    iseekto = true;  

		}
	      
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.media.MediaPlayer.OnVideoSizeChangedListener#onVideoSizeChanged
	 * (android.media.MediaPlayer, int, int)
	 */
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		// Zero sizes are ignored, so playback waits for a real size.
		if (width != 0 && height != 0) {
			mIsVideoSizeKnown = true;
			mVideoWidth = width;
			mVideoHeight = height;
	
			if (mIsVideoReadyToBePlayed && mIsVideoSizeKnown) {
				startVideoPlayback();
			}
		}
	}
	
	/**
	 * Turns the encoding preference index into a charset name for decoding subtitles; unknown
	 * indexes fall back to MS949. It runs once at the start of run(). If the platform lacks the
	 * named charset, decoding throws in handler and the previous subtitle text stays on screen.
	 */
	private void SetCharEncoding() {
		int charVal = Integer.parseInt(charEncd);

		switch (charVal) {
		case 0:
			CharEn = "MS949";
			break;
		case 1:
			CharEn = "Big5-HKSCS";
			break;
		case 2:
			CharEn = "EUC-JP";
			break;
		case 3:
			CharEn = "EUC-KR";
			break;
		case 4:
			CharEn = "GB18030";
			break;
		case 5:
			CharEn = "GB2312";
			break;
		case 6:
			CharEn = "GBK";
			break;
		case 7:
			CharEn = "IBM-THai";
			break;
		case 8:
			CharEn = "IBM00858";
			break;
		case 9:
			CharEn = "IBM01140";
			break;
		case 10:
			CharEn = "IBM01141";
			break;

		case 11:
			CharEn = "IBM01142";
			break;
		case 12:
			CharEn = "IBM01143";
			break;
		case 13:
			CharEn = "IBM01144";
			break;
		case 14:
			CharEn = "IBM01145";
			break;

		case 15:
			CharEn = "IBM01146";
			break;
		case 16:
			CharEn = "IBM01147";
			break;
		case 17:
			CharEn = "IBM01148";
			break;
		case 18:
			CharEn = "IBM01149";
			break;

		case 19:
			CharEn = "IBM037";
			break;
		case 20:
			CharEn = "IBM1026";
			break;
		case 21:
			CharEn = "IBM1047";
			break;
		case 22:
			CharEn = "IBM273";
			break;
		case 23:
			CharEn = "IBM277";
			break;
		case 24:
			CharEn = "IBM278";
			break;
		case 25:
			CharEn = "IBM280";
			break;
		case 26:
			CharEn = "IBM284";
			break;
		case 27:
			CharEn = "IBM285";
			break;
		case 28:
			CharEn = "IBM297";
			break;
		case 29:
			CharEn = "IBM420";
			break;
		case 30:
			CharEn = "IBM424";
			break;
		case 31:
			CharEn = "IBM437";
			break;
		case 32:
			CharEn = "IBM500";
			break;
		case 33:
			CharEn = "IBM775";
			break;
		case 34:
			CharEn = "IBM850";
			break;
		case 35:
			CharEn = "IBM852";
			break;
		case 36:
			CharEn = "IBM855";
			break;
		case 37:
			CharEn = "IBM857";
			break;
		case 38:
			CharEn = "IBM860";
			break;
		case 39:
			CharEn = "IBM861";
			break;
		case 40:
			CharEn = "IBM862";
			break;
		case 41:
			CharEn = "IBM863";
			break;
		case 42:
			CharEn = "IBM864";
			break;
		case 43:
			CharEn = "IBM865";
			break;
		case 44:
			CharEn = "IBM866";
			break;
		case 45:
			CharEn = "IBM868";
			break;
		case 46:
			CharEn = "IBM869";
			break;
		case 47:
			CharEn = "IBM870";
			break;
		case 48:
			CharEn = "IBM871";
			break;
		case 49:
			CharEn = "IBM918";
			break;
		case 50:
			CharEn = "ISO-2022-CN";
			break;
		case 51:
			CharEn = "ISO-2022-JP";
			break;  
		case 52:
			CharEn = "ISO-2022-JP-2";
			break;	
		case 53:
			CharEn = "ISO-2022-KR";
			break; 
		case 54:
			CharEn = "ISO-8859-1";
			break;
		case 55:
			CharEn = "ISO-8859-13";
			break;	
		case 56:
			CharEn = "ISO-8859-15";
			break;  
		case 57:
			CharEn = "ISO-8859-2";
			break;	
		case 58:
			CharEn = "ISO-8859-3";
			break; 
		case 59:
			CharEn = "ISO-8859-4";
			break;
		case 60:
			CharEn = "ISO-8859-5";
			break;  
		case 61:
			CharEn = "ISO-8859-6";
			break;	
		case 62:
			CharEn = "ISO-8859-7";
			break; 
		case 63:
			CharEn = "ISO-8859-8";
			break;
		case 64:
			CharEn = "ISO-8859-9";
			break;
		case 65:
			CharEn = "JIS_X0201";
			break;
		case 66:
			CharEn = "JIS_X0212-1990";
			break;	
		case 67:
			CharEn = "KOI8-R";
			break;
		case 68:
			CharEn = "KOI8-U";
			break;  
		case 69:
			CharEn = "Shift_JIS";
			break;
		case 70:
			CharEn = "TIS-620";
			break;	
		case 71:
			CharEn = "US-ASCII";
			break; 
		case 72:
			CharEn = "UTF-16";
			break;	
		case 73:
			CharEn = "UTF-16BE";
			break;
		case 74:
			CharEn = "UTF-16LE";
			break;  
		case 75:
			CharEn = "UTF-32";
			break;	
		case 76:
			CharEn = "UTF-32BE";
			break; 
		case 77:
			CharEn = "UTF-32LE";
			break;	
		case 78:
			CharEn = "windows-1250";
			break; 
		case 79:
			CharEn = "windows-1251";
			break;	
		case 80:
			CharEn = "windows-1252";
			break; 
		case 81:
			CharEn = "windows-1253";
			break;	
		case 82:
			CharEn = "windows-1254";
			break; 
		case 83:
			CharEn = "windows-1255";
			break;	
		case 84:
			CharEn = "windows-1256";
			break; 
		case 85:
			CharEn = "windows-1257";
			break;	
		case 86:
			CharEn = "windows-1258";
			break; 
		case 87:
			CharEn = "windows-31j";
			break;	
		case 88:
			CharEn = "x-Big5-Solaris";
			break; 
		case 89:
			CharEn = "x-euc-jp-linux";
			break;	
		case 90:
			CharEn = "x-EUC-TW";
			break; 
		case 91:
			CharEn = "x-eucJP-Open";
			break;	
		case 92:
			CharEn = "x-IBM1006";
			break; 
		case 93:
			CharEn = "x-IBM1025";
			break;	
		case 94:
			CharEn = "x-IBM1046";
			break; 
		case 95:
			CharEn = "x-IBM1097";
			break;	
		case 96:
			CharEn = "x-IBM1098";
			break;
		case 97:
			CharEn = "x-IBM1112";
			break;	
		case 98:
			CharEn = "x-IBM1122";
			break; 
		case 99:
			CharEn = "x-IBM1123";
			break;	
		case 100:
			CharEn = "x-IBM1124";
			break; 
		case 101:
			CharEn = "x-IBM1381";
			break;	
		case 102:
			CharEn = "x-IBM1383";
			break; 
		case 103:
			CharEn = "x-IBM33722";
			break;	
		case 104:
			CharEn = "x-IBM737";
			break; 
		case 105:
			CharEn = "x-IBM834";
			break;	
		case 106:
			CharEn = "x-IBM856";
			break;
		case 107:
			CharEn = "x-IBM874";
			break;
		case 108:
			CharEn = "x-IBM875";
			break;
		case 109:
			CharEn = "x-IBM921";
			break;
		case 110:
			CharEn = "x-IBM922";
			break;
		case 111:
			CharEn = "x-IBM930";
			break;
		case 112:
			CharEn = "x-IBM933";
			break;
		case 113:
			CharEn = "x-IBM935";
			break;
		case 114:
			CharEn = "x-IBM937";
			break;
		case 115:
			CharEn = "x-IBM939";
			break;
		case 116:
			CharEn = "x-IBM942";
			break;
		case 117:
			CharEn = "x-IBM942C";
			break;
		case 118:
			CharEn = "x-IBM943";
			break;	
		case 119:
			CharEn = "x-IBM948";
			break;
		case 120:
			CharEn = "x-IBM949";
			break;
		case 121:
			CharEn = "x-IBM949C";
			break;
		case 122:
			CharEn = "x-IBM950";
			break;
		case 123:
			CharEn = "x-IBM964";
			break;
		case 124:
			CharEn = "x-IBM970";
			break;
		case 125:
			CharEn = "x-ISCII91";
			break;
		case 126:
			CharEn = "x-ISO-2022-CN-CNS";
			break;
		case 127:
			CharEn = "x-ISO-2022-CN-GB";
			break;
		case 128:
			CharEn = "x-iso-8859-11";
			break;
		case 129:
			CharEn = "x-JIS0208";
			break;
		case 130:
			CharEn = "x-JISAutoDetect";
			break;
		case 131:
			CharEn = "x-Johab";
			break;
		case 132:
			CharEn = "x-MacArabic";
			break;
		case 133:
			CharEn = "x-MacCentralEurope";
			break;
		case 134:
			CharEn = "x-MacCroatian";
			break;
		case 135:
			CharEn = "x-MacCyrillic";
			break;
		case 136:
			CharEn = "x-MacDingbat";
			break;
		case 137:
			CharEn = "x-MacGreek";
			break;
		case 138:
			CharEn = "x-MacHebrew";
			break;
		case 139:
			CharEn = "x-MacIceland";
			break;
		case 140:
			CharEn = "x-MacRoman";
			break;
		case 141:
			CharEn = "x-MacRomania";
			break;
		case 142:
			CharEn = "x-MacSymbol";
			break;
		case 143:
			CharEn = "x-MacThai";
			break;
		case 144:
			CharEn = "x-MacTurkish";
			break;
		case 145:
			CharEn = "x-MacUkraine";
			break;
		case 146:
			CharEn = "x-MS932_0213";
			break;
		case 147:
			CharEn = "x-MS950-HKSCS";
			break;
		case 148:
			CharEn = "x-mswin-936";
			break;
		case 149:
			CharEn = "x-PCK";
			break;
		case 150:
			CharEn = "x-SJIS_0213";
			break;
		case 151:
			CharEn = "x-UTF-16LE-BOM";
			break;
		case 152:
			CharEn = "x-UTF-32BE-BOM";
			break;
		case 153:
			CharEn = "x-UTF-32LE-BOM";
			break;
		case 154:
			CharEn = "x-windows-50220";
			break;
		case 155:
			CharEn = "x-windows-50221";
			break;
		case 156:
			CharEn = "x-windows-874";
			break;
		case 157:
			CharEn = "x-windows-949";
			break;
		case 158:
			CharEn = "x-windows-950";
			break;
		case 159:
			CharEn = "x-windows-iso2022jp";
			break;
		case 160:
			CharEn = "Big5";
			break;
		default:
			CharEn = "MS949";
			break;
		}
	}

	/**
	 * Body of the polling thread. While iseekto is set it reads the position and sends it as
	 * msg.what to handler. Within 1000 ms of the end it releases everything and finishes; for
	 * example, duration 600,000 with position 599,100 gives 600,100, which reaches it. Exceptions,
	 * such as calls on an already released player, are printed and the loop keeps going.
	 */
	public void run() {

		SetCharEncoding();
		
		// Reports progress until onDestroy releases the wake lock that onCreate took.
		while (wakeLock.isHeld()) {
			try {
				if (iseekto) {
					nCurPos = mMediaPlayer.getCurrentPosition();
					if (Maxcount > 0 && nCurPos + 1000 >= Maxcount) {
							releaseMediaPlayer();
							doCleanUp();
							timer.cancel();
							iseekto = false;
							finish();
							return;
					}
				
					Message msg = new Message();
					msg.what = nCurPos;
					handler.sendMessage(msg);
			}
					// The 100 ms sleep runs even while polling is off, so the loop does not spin.
					Thread.sleep(100);
				
			} catch (Exception ex) {
				ex.printStackTrace();

			}
		}
	}
	
	/**
	 * Number of subtitle languages from the native library, read when playback starts; the Multi
	 * Subtitles entry needs at least 2.
	 */
	int mSubLangCount;
	byte[] SubTitleByte; 
	int SubTLength;
	int SMode;
	String mSubToStr;
	
	/**
	 * msg.what carries the playback position in ms. The subtitle is looked up at that position
	 * minus mSubDelay: for example, 65,000 with a 1,500 ms delay looks up 63,500. No text yields a
	 * 2-byte zero array. mRetSub 0 decodes with CharEn, 1 with UTF-8, and any other value skips
	 * subtitles.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			if (mRetSub == 0 || mRetSub == 1) {
			SubTLength = GetCurPosSubTitleSystem(msg.what-mSubDelay, byteSubT);
				
			if (SubTLength > 0) {
				SubTitleByte = new byte[SubTLength];

				System.arraycopy(byteSubT, 0, SubTitleByte, 0, SubTLength);
			} else {
				SubTitleByte = new byte[2];
			}
			
			if (mRetSub == 0) {
			try {	
					mSubToStr = new String(SubTitleByte, CharEn);
				
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			} else {
			try {
					mSubToStr = new String(SubTitleByte, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			}
			mSubTitle.setText(mSubToStr);
			}
			// If the seek bar update throws, polling stops until something sets iseekto again.
			try {
				mSeekBar.setProgress(msg.what);
			} catch (Exception ex) {
				iseekto = false;
				return;
			}

			if (intsbtype == 0) {
				mCurrentTime.setText(makeTimeString(msg.what / 1000));
			} else {
				mCurrentTime2.setText(makeTimeString(msg.what / 1000));
			}
			mSeekBar.invalidate();
		}
	};

	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	public boolean onLongClick(View v) {
		return false;
	}

	/**
	 * Splits the screen into drag zones, all above a strip at the bottom. Example on 800x480: x up
	 * to 266 with y below 390 is volume; x up to 528 with y below 288 is zoom; the rest up to 800
	 * with y below 390 is the function zone. Touches elsewhere, or while locked, clear every zone
	 * flag.
	 */
	public boolean onDown(MotionEvent e) {
		if (bScrlock == false) {
		float eX = e.getX();
		float eY = e.getY();
		float deLeftX = mDWidth/3;
		float deCenterX = (float) (mDWidth*0.66);
		float deRightX = mDWidth;
		float deHY = mDHeight - 90; // batt height
		float deHCenterY = (float) (mDHeight * 0.60); 
		
		bVolume = false;
		bFunction = false;
		bZoomAct = false;

		if (eX > 0 && eX <= deLeftX && eY > 0 && eY < deHY) {
			bVolume = true;
		} else if (eX > deLeftX && eX <= deCenterX && eY > 0 && eY < deHCenterY) {
			bZoomAct = true;
		} else if (eX > deCenterX && eX <= deRightX && eY > 0 && eY < deHY)
			bFunction = true;
		}
		
		return false;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	/**
	 * A long press toggles the lock: locking disables the buttons and seek bar, and unlocking
	 * enables them again.
	 */
	public void onLongPress(MotionEvent e) {
		if (bScreen) {
			Toast.makeText(VitalSystemView.this, "Screen Lock !!",
								Toast.LENGTH_SHORT).show();
			mPauseButton.setEnabled(false);
			mRewind.setEnabled(false);
			mForward.setEnabled(false);
			mSeekBar.setEnabled(false);
			bScreen = false;
			bScrlock = true;
		} else {
			Toast.makeText(VitalSystemView.this, "Screen UnLock !!",
					Toast.LENGTH_SHORT).show();
			mPauseButton.setEnabled(true);
			mRewind.setEnabled(true);
			mForward.setEnabled(true);
			mSeekBar.setEnabled(true);
			bScreen = true;
			bScrlock = false;
		}	

	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		if (bScrlock == false) {
			/* Volume Action Area */
			if (bVolume) {
				// Volume zone: only drags over 10 px per event count, and bVolinc alternates so
				// only every other qualifying event changes the volume. The percentage shown is
				// index * 6.666… plus 1 when raising: index 15 gives 99 + 1 = 100; when lowering,
				// index 14 gives 93.
				mBrLevel.setVisibility(View.VISIBLE);
				bScroll = true;
				if (distanceY > 0) {
					/* Adjust the sensibility a little bit */
					if (distanceY > 10) {
						if (bVolinc) {
							mAudioMgr.adjustStreamVolume(AudioManager.STREAM_MUSIC,
								AudioManager.ADJUST_RAISE, 0);
						mVolindex = mAudioMgr.getStreamVolume(AudioManager.STREAM_MUSIC);

						mVolindex = (int) (mVolindex * 6.6666666666) + 1;
						String sVol = Vollvl
							+ Integer.toString(mVolindex)
							+ "%";
						mBrLevel.setText(sVol);
						bVolinc = false;
						} else {
							bVolinc = true;
						}
					}
				} else {
					if (distanceY < -10) {
						if (bVolinc) {
							mAudioMgr.adjustStreamVolume(AudioManager.STREAM_MUSIC,
									AudioManager.ADJUST_LOWER, 0);

							mVolindex = mAudioMgr.getStreamVolume(AudioManager.STREAM_MUSIC);

							mVolindex = (int) (mVolindex * 6.6666666666);
							String sVol = Vollvl
									+ Integer.toString(mVolindex)
									+ "%";
							mBrLevel.setText(sVol);

							bVolinc = false;
						} else {
							bVolinc = true;
						}
					}
				}
			}
			// Zoom zone: dragging up fills the parent and dragging down restores the letterboxed
			// size. Clearing bZoomAct limits each gesture to one change.
			if (bZoomAct) {
				mBrLevel.setVisibility(View.VISIBLE);			
				bScroll = true;
				if (distanceY > 0) {
						FrameLayout.LayoutParams p 
						= new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, Gravity.CENTER);	
	            	
						mVPPlayer.setLayoutParams(p);
						
		    				mBrLevel.setText("Screen: Full");
	    					
	    					
	    					bZoomAct = false;
				} else {
					FrameLayout.LayoutParams p 
					= new FrameLayout.LayoutParams(mAspectRatioDisplayWidth, mAspectRatioDisplayHeight, Gravity.CENTER);	
	            	
					mVPPlayer.setLayoutParams(p);
					
			    		mBrLevel.setText("Screen: Normal");
			    					
			    					
			    		bZoomAct = false;
					}
							
			}
			/* Function Action Area */
			if (bFunction) {
				mBrLevel.setVisibility(View.VISIBLE);
				bScroll = true;
				// Brightness: raising applies the current step and then increments it, lowering
				// applies the step minus 2 and then decrements, so the label matches what was
				// applied. Example: from 6, up applies 70 % and shows 70 %; down applies
				// setBrightness(4), which is 50 %, and shows 50 %.
				if (mCurFun == 0) {
					if (distanceY > 0) {
						if (distanceY > 10) {
							if (bFuncinc) {
								setBrightness(mBrCnt);
								if (mBrCnt >= 10) {
								String sFunc = brlvl + Integer.toString(mBrCnt*10) + "%";
								mBrLevel.setText(sFunc);
								} else {
									mBrCnt++;
								String sFunc = brlvl + Integer.toString(mBrCnt*10) + "%";
								mBrLevel.setText(sFunc);
								}

							bFuncinc = false;
							} else {
								bFuncinc = true;
							}
						}
					} else {
					/* Adjust the sensibility a little bit */
						if (distanceY < -10) {
							if (bFuncinc) {
								setBrightness(mBrCnt - 2);
								if (mBrCnt <= 0) {
									String sFunc = brlvl + Integer.toString(mBrCnt*10) + "%";
									mBrLevel.setText(sFunc);
								} else {
									mBrCnt--;
									String sFunc = brlvl + Integer.toString(mBrCnt*10) + "%";
									mBrLevel.setText(sFunc);
								}
								
								bFuncinc = false;
							} else {
								bFuncinc = true;
							}
						}
					}
				} else if (mCurFun == 1) {
					// Subtitle delay: one ±500 ms step per gesture, since bFunction is cleared.
					// Positive values make handler look up earlier subtitle times.
					if (distanceY > 0) {
						mSubDelay = mSubDelay + DelayPeriod;
						String sDelay = Integer.toString(mSubDelay) + " msec";
						mBrLevel.setText(sDelay);
					} else {
						mSubDelay= mSubDelay - DelayPeriod;
						String sDelay = Integer.toString(mSubDelay) + " msec";
						mBrLevel.setText(sDelay);
					}
					bFunction = false;
				}
			}
		}
		return false;
	}

	public void onShowPress(MotionEvent e) {

	}

	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	/**
	 * Falls back to VitalView once, unless a software handoff was already started from the prepare
	 * failure path. Returning false leaves the error unhandled, so MediaPlayer goes on to call
	 * onCompletion, which does nothing here.
	 */
	public boolean onError(MediaPlayer player, int what, int extra)
	{
		if (VitalActivity.codecmode.equals("0") && !bSoftcodec)
		{
			bExitPrepare = false;
			Toast.makeText(VitalSystemView.this, "Software codec play !!",
			Toast.LENGTH_LONG).show();
			Intent intent = new Intent(VitalSystemView.this, VitalView.class);
			intent.putExtra("playpath", strPath);
			intent.putExtra("filename", VitalActivity.mReFilename);
			startActivity(intent);
			releaseMediaPlayer();
			doCleanUp();
			timer.cancel();
			iseekto = false;
			finish();
		}

		return false;
	}

	/**
	 * Results of the online license check started in onCreate.
	 */
	private class MyLicenseCheckerCallback implements LicenseCheckerCallback {
		public void allow() {

			if (isFinishing()) {
				// Don't update UI if Activity is finishing.
				return;
			}
			
			// A 32-byte id is made natively from the device id and stored under the same key that
			// onCreate reads back for CheckLicense.
			byte[] byteKey = new byte[32];
			MakeLicense(mDeviceId, byteKey);

			try {
				String lvlid = new String(byteKey, "US-ASCII");
				lvleditor.putString("vitalid3", lvlid);
				lvleditor.commit();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			bVitalCheck = true;

		}

		public void dontAllow() {
			if (isFinishing()) {
				// Don't update UI if Activity is finishing.
				return;
			}
			// A denied license shows LICENSE_POPUP, which finishes this activity and opens the
			// store page.
			showDialog(LICENSE_POPUP);
		}

		public void applicationError(LicenseCheckerCallback.ApplicationErrorCode errorCode) {
			// An application error only marks the checker for shutdown in onDestroy.
			bVitalCheck = true;
		}
	}
	
	/**
	 * Native subtitle language selection and count, used by the subtitle-type dialog, onCreate and
	 * startVideoPlayback.
	 */
	native int SetSubLanguage(int i);

	native int GetSubLanguageCount();
	
    private static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";
}
