/*
 * Runs full-screen playback of one media file on a VPPlayer view and handles every control around
 * it. onCreate reads preferences and intent extras, opens the file with SetDataSource, picks one
 * of two control layouts (btnly01/seekbarly1 or btnly02/seekbarly2) and wires buttons, the seek
 * bar and a GestureDetector. mHandler runs on the UI thread and is where timer tasks and posted
 * runnables land: 1024 refreshes the battery, 2002 the clock, 2000 hides the controls and 128
 * moves the seek bar and subtitle. Touch zones drive volume, aspect ratio and a selectable
 * function, and menu items open settings dialogs whose choices go to shared preferences. onDestroy
 * writes the position and time labels through VitalActivity's editor so the list screen can
 * resume.
 */
package com.torriro.orgin.paid.VitalPlayer;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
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
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class VitalView extends Activity implements GestureDetector.OnGestureListener {
    /**
     * Dialog ids passed to showDialog and switched on in onCreateDialog; the LICENSE_POPUP id is
     * also used by the license callback.
     */
    private static final int SCREEN_COLOR = 1;
    private static final int LICENSE_POPUP = 0;
    private static final int FONT_TYPE = 2;
    private static final int FONT_SIZE = 3;
    private static final int FONT_COLOR = 4;
    private static final int SEEK_INTERVAL = 5;
    private static final int SCREEN_ORIEN = 6;
    private static final int MULTI_SUB = 7;
    /**
     * Public key handed to LicenseChecker so it can verify the signed licensing responses.
     */
    private static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";

    // Generate 20 random bytes, and put them here.
    private static final byte[] SALT = new byte[] { 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0 };
    static StringBuilder sFormatBuilder = new StringBuilder();//for seekbartext
    static Formatter sFormatter = new Formatter();
    /**
     * Shared argument array for makeTimeString: slot 0 holds hours, 1 total minutes, 2 minutes
     * within the hour, 3 total seconds and 4 seconds within the minute, so each duration format
     * picks its fields by position. Being static and refilled on every call, it relies on all
     * callers running on the UI thread.
     */
    private static final Object[] sTimeArgs = new Object[5];

    private VPPlayer mVPPlayer;
    public VPInfo mVitalInfo;
    public VPMediaInfo mVitalMediaInfo;

    private ImageView mBatLvlImg;
    private ImageButton mTvIcon;
    private ImageButton mZoomOut;
    private ImageButton mRewind;
    private ImageButton mPauseButton;
    private ImageButton mForward;
    private ImageButton mSpeedUp;
    private ImageButton mSpeedDown;
    private ImageButton mBrUpBtn;
    private ImageButton mBrDownBtn;
    private ImageButton mColorUpBtn;
    private ImageButton mColorDownBtn;
    private TextView mSubTitle;
    private TextView mTotalTime;
    private TextView mCurrentTime;
    private TextView mTotalTime2;
    private TextView mCurrentTime2;
    private TextView mBatinfo;
    private TextView mBrLevel;
    private TextView mColorLevel;
    private TextView mTimetxt;
    private TextView mFunctxt;
    private LinearLayout mBtnly;
    private LinearLayout mSeekbarly;
    private LinearLayout brighttxt;
    private LinearLayout brightll;
    private LinearLayout ly;
    private LinearLayout subly;
    private View mainScreen;
    private String strPath = null;
    String ftype;
    private String PPosfilename = "/sdcard/DCIM/Vital/ProgPos.txt";
    private String Pathfilename = "/sdcard/DCIM/Vital/PathName.txt";
    String VITAL_PATH = "/sdcard/DCIM/Vital/vitalid.txt";
    String mTitlePath, mSubtype, seekbartype;
    /**
     * Label prefixes put in front of the level shown in mBrLevel while a scroll gesture changes
     * volume, brightness or the screen mode.
     */
    String Vollvl = "Volume: ", mSbrlvl = "S-Brightness: ", mHbrlvl = "H-Brightness: ", sScreen = "Screen: ";
    static String charEncd;
    String mDeviceId;
    private String ConnecPath = null, ConnecPos = null;
    /**
     * bVitalCheck turns true only inside the license callback, and onDestroy uses it to decide
     * whether mChecker must be shut down; graymode is read from preferences in onCreate.
     */
    Boolean bVitalCheck = false, graymode;
    private Boolean bZoomOut = true;
    private boolean bTvIcon = true;
    private Boolean bScreen = true;
    private PowerManager pmg;
    private PowerManager.WakeLock wakeLock = null;
    private GestureDetector gestureDetector;
    /**
     * Index of the right-zone function the next scroll acts on, counted only for the UI; nothing
     * else reads it.
     */
    private int count = 0;
    /**
     * True while the user drags the seek bar; message 128 then leaves the bar and subtitle alone
     * so playback updates do not fight the finger.
     */
    private boolean iseekto = false;
    private SharedPreferences mPrefs;
    SharedPreferences lvlset, scrcolor;
    SharedPreferences.Editor mVitalEdit, mScrColor, lvleditor;
    /**
     * mProgress is the last seek bar value in milliseconds and is what onStopTrackingTouch seeks
     * to; mMaxtime is the media duration in milliseconds; mSeekint is the rewind and forward step
     * in seconds.
     */
    private int mProgress, mMaxtime, mCurtime, mBatLevel, mVolindex, ConnecIntPos, mLastFilePos, mSeekint;
    public SeekBar mSeekBar = null;
    private String fsize, fcolor, battLevel, mLastFilename, seekinterval;
    private Intent bat;
    /**
     * True while the controls are shown; touch-up and message 512 flip it, and message 2000 forces
     * it false.
     */
    private boolean bProg = true;
    /**
     * bPause records that the pause button paused playback, so the info dialog resumes on close
     * only when playback was running before it opened.
     */
    private Boolean bPause = false, bDlgCancel = false;
    /**
     * mBrCnt is the software brightness step (starts at 4, kept between 0 and 9) and mHBrCnt the
     * hardware step (starts at 6, kept between 0 and 10). mCurFun picks what a right-zone scroll
     * changes: 0 hardware brightness, 1 software brightness, 2 subtitle sync. mLCurFun keeps the
     * last settings-list position.
     */
    private int mColorCnt = 0, mBrCnt = 4, intsbtype, mHBrCnt = 6, mCurFun = 1, mLCurFun = 0;
    Timer timer, visitm = new Timer();
    /**
     * Gesture flags: onDown sets one of bVolume, bZoomAct or bFunction from where the finger
     * lands; bScroll tells the following touch-up that a scroll happened. bVolinc and bFuncinc
     * flip on each qualifying scroll event so only every other event changes a level.
     */
    boolean bvisitm = true, bVolume = false, bZoomAct = false, bFunction = false, bScroll = false, bVolinc = true, bFuncinc = true;
    AudioManager mAudioMgr;
    static final String tag = "VolumeTest";
    String  mDefLang;
    /**
     * SMode is the screen color index 0 to 4 kept under "scrcolorid"; deviceWidth and deviceHeight
     * are the display size in pixels used for touch zones and the seek bar width.
     */
    int deviceWidth, deviceHeight, mRetSub,SMode;
    static String durationformat;
    /**
     * Subtitle delay in milliseconds, moved in 500 ms steps by the sync gesture and reset to 0 in
     * both onCreate and onDestroy.
     */
    static int mSubDelay = 0;
    Bitmap mBmpthumb, mResized;
    Drawable mVideoOverlay;
    private int sdkVersion;
    /**
     * Screen lock flag, always set to the inverse of bScreen by onLongPress; while true, gestures,
     * Back and Menu are ignored except the long press that unlocks.
     */
    Boolean bScrlock = false;
    LinearLayout ctrlbtnll01,ctrlbtnll02,seekbarll01,seekbarll02;
    private LicenseCheckerCallback mLicenseCheckerCallback;
    private LicenseChecker mChecker;

    WindowManager.LayoutParams lp;
    TextView videoinfo;
    /**
     * Playback rate multiplier shown as "Nx"; the speed buttons move it between 0.5 and 2.0.
     */
    float fRate = 1.0f;
    private final int DelayPeriod = 500;
    /**
     * Checked index of the orientation dialog; only held in memory, and onCreate resets it to 0.
     */
    int ScOrinum=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Build.VERSION.SDK is a string, so it is parsed once here; later checks split behaviour
        // into below 11, 11 to 13 and 14 or higher.
        sdkVersion = Integer.parseInt(Build.VERSION.SDK);

        // Before API 11 there is no action bar, so the title is removed and the window made full
        // screen.
        if (sdkVersion < 11) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // From API 14 the dark theme supplies an action bar; it stays but shows neither home icon
        // nor title, and touch-ups show or hide it with the other controls.
        if (sdkVersion >= 14) {
            setTheme(R.style.AppTheme_Dark);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ActionBar actionBar = getActionBar();
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

        mDeviceId = tm.getDeviceId();
        if ( mDeviceId == null ) {
            mDeviceId = "0101010101010101";
        }

        // The two editors are kept as fields for later writes; these commits carry no changes.
        lvlset = getSharedPreferences("licenseid", 0);
        lvleditor = lvlset.edit();
        lvleditor.commit();
        // screen color preference
        scrcolor = getSharedPreferences("scrcolortype", MODE_PRIVATE);
        mScrColor = scrcolor.edit();
        mScrColor.commit();
        mSubDelay = 0;
        ScOrinum=0;

        // Restored color index, applied to the player by the switch further down.
        SMode = scrcolor.getInt("scrcolorid", 0);
        String lvlid = lvlset.getString("vitalid2", "");

        // A nonzero result from the native check of the stored id starts an online check. On zero
        // no LicenseChecker is made, so mChecker stays null and bVitalCheck stays false for
        // onDestroy.
        if (CheckLicense(mDeviceId,lvlid)!=0){
            mLicenseCheckerCallback = new MyLicenseCheckerCallback();
            mChecker = new LicenseChecker(this,  new ServerManagedPolicy(this,
                    new AESObfuscator(SALT, getPackageName(), mDeviceId)),
                    BASE64_PUBLIC_KEY);
            mChecker.checkAccess(mLicenseCheckerCallback);
        }

        setContentView(R.layout.main);

        mDefLang = getResources().getConfiguration().locale.getDisplayLanguage();
        // The activity itself is the listener; onTouchEvent forwards events to this detector,
        // which calls onDown, onScroll and onLongPress below.
        gestureDetector = new GestureDetector(this);
        // Hardware volume keys then change the music stream, the same stream the volume gesture
        // adjusts.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        mAudioMgr = (AudioManager)this.getBaseContext().getSystemService(AUDIO_SERVICE);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // The raw pixel size drives the touch zones in onDown and the seek bar width (deviceHeight
        // - 60).
        deviceWidth = displayMetrics.widthPixels;
        deviceHeight = displayMetrics.heightPixels;
        // Resume data written by onDestroy on an earlier run; a missing position reads as "0".
        mLastFilename = VitalActivity.resumeset.getString("LastFilename", null);
        mLastFilePos = Integer.parseInt(VitalActivity.resumeset.getString("LastPosition", "0"));

        mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        mVitalEdit = mPrefs.edit();
        mVitalEdit.commit();

        // All list preferences are stored as strings and parsed where they are used; iVmode and
        // the subtitle type are parsed without a fallback.
        String vmode = mPrefs.getString("pref_video_mode_key", "1");
        fsize = mPrefs.getString("pref_font_size_key", "2");
        fcolor = mPrefs.getString("pref_font_color_key", "0");
        ftype = mPrefs.getString("pref_font_type_key", "0");
        mSubtype = mPrefs.getString("pref_sub_type_key", "0");
        seekinterval = mPrefs.getString("pref_seek_interval_key", "10");
        seekbartype = mPrefs.getString("pref_seekbar_key", "0");
        graymode = mPrefs.getBoolean("pref_set_gray_scale_key", false);
        charEncd = mPrefs.getString("pref_char_encode_key", "0");

        int iVmode = Integer.parseInt(vmode);
        // A seek interval that is not a number falls back to 10 seconds.
        try
        {
            mSeekint = Integer.parseInt(seekinterval);
        } catch(NumberFormatException e) {
            mSeekint = 10;
        }

        // Whether subtitles are shown at all; applied to mSubTitle by setFontDisplay.
        Boolean bsub = mPrefs.getBoolean("pref_font_hide_key", true);
        mVPPlayer = (VPPlayer) findViewById(R.id.mainview);

        // BatteryInformation
        mBatLvlImg = (ImageView) findViewById(R.id.stat_bat);
        mTimetxt= (TextView) findViewById(R.id.clock);

        mFunctxt= (TextView) findViewById(R.id.functiontxt);
        // Gives the view mHandler so it can post messages that handleMessage below acts on.
        mVPPlayer.SetParentHandle(mHandler);

        // API 11 to 13 hide the status bar; 14 and above hide the navigation bar instead.
        if (sdkVersion >= 11 && sdkVersion <= 13) {
            mVPPlayer.setSystemUiVisibility(View.STATUS_BAR_HIDDEN);
        }

        if (sdkVersion >= 14) {
            mVPPlayer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }

        Intent intent = getIntent();
        // playpath is the file to open; filename becomes the key under which onDestroy stores this
        // file's position and time.
        strPath = intent.getStringExtra("playpath");
        VitalActivity.mReFilename = intent.getStringExtra("filename");
        mTitlePath = strPath;

        ConnecPath = intent.getStringExtra("connectpath");
        ConnecPos = intent.getStringExtra("connectpos");

        // Start time handed over by the list screen; a missing or unparsable value leaves 0,
        // meaning play from the start.
        int GetCurTime = 0;
        try {
            GetCurTime = Integer.parseInt(VitalActivity.mGetCurtime);
        } catch (Exception e) {
        }

        // A connect position that is not a number means start at 0.
        if(ConnecPos!=null){
            try
            {
                ConnecIntPos = Integer.parseInt(ConnecPos);
            } catch(NumberFormatException e) {
                ConnecIntPos = 0;
            }
        }

        // A connect path together with a position takes priority over playpath and also becomes
        // the title and, in onDestroy, the resume file name. A nonzero SetDataSource result is a
        // failure; finish() does not leave onCreate, so the rest of setup still runs.
        if (ConnecPath != null && ConnecPos!=null) {
            mTitlePath = ConnecPath;
            if (mVPPlayer.SetDataSource(ConnecPath,ConnecIntPos,iVmode) != 0) {
                Toast.makeText(this, "Invalid file !!", Toast.LENGTH_SHORT).show();
                finish();
            }
        } else {
            // resume from the saved position when reopening the last file
            if (GetCurTime != 0 && mLastFilename != null&& mLastFilename.equals(strPath)) {
                mTitlePath = strPath;
                if (mVPPlayer.SetDataSource(strPath,GetCurTime,iVmode) != 0) {
                    Toast.makeText(this, "Invalid file !!", Toast.LENGTH_SHORT).show();
                    finish();
                }
            } else {
                if (mVPPlayer.SetDataSource(strPath,GetCurTime,iVmode) != 0) {
                    Toast.makeText(this, "Invalid file !!", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }

        // apply the saved screen color mode
        switch (SMode) {
        // Indices follow the SCREEN_COLOR dialog items: 0 normal, 1 gray scale, 2 to 4 a red,
        // green or blue tint drawn with alpha 26 of 255, about 10 percent.
        case 0:
            mVPPlayer.SetGrayScales(0);
            mVPPlayer.setBackgroundColor(0);
            break;
        case 1:
            mVPPlayer.SetGrayScales(1);
            mVPPlayer.setBackgroundColor(0);
            break;
        case 2:
            mVPPlayer.SetGrayScales(0);
            mVPPlayer.setBackgroundColor( android.graphics.Color.argb(26, 255, 170, 170));
            break;
        case 3:
            mVPPlayer.SetGrayScales(0);
            mVPPlayer.setBackgroundColor( android.graphics.Color.argb(26, 170, 255, 170));
            break;
        case 4:
            mVPPlayer.SetGrayScales(0);
            mVPPlayer.setBackgroundColor( android.graphics.Color.argb(26, 170, 170, 255));
            break;
        }

        // Seek bar style from preferences; anything unparsable falls back to the first layout.
        try {
            intsbtype = Integer.valueOf(seekbartype);
        } catch (Exception e) {
            intsbtype = 0;
        }

        // seekbar and Button type
        if (intsbtype==0){
            // Type 0 hides the second layout's button and seek rows and uses progress1; type 1
            // below does the mirror image with progress2.
            ctrlbtnll02 = (LinearLayout) findViewById(R.id.btnly02);
            ctrlbtnll02.setVisibility(View.GONE);

            seekbarll02 = (LinearLayout) findViewById(R.id.seekbarly2);
            seekbarll02.setVisibility(View.GONE);

            mSeekBar = (SeekBar) findViewById(R.id.progress1);
            // Width is deviceHeight - 60 pixels with weight 17 inside the row.
            LinearLayout.LayoutParams sbp = new LinearLayout.LayoutParams(deviceHeight - 60, LinearLayout.LayoutParams.WRAP_CONTENT, 17);
            mSeekBar.setLayoutParams(sbp);
        } else if(intsbtype==1) {
            ctrlbtnll01 = (LinearLayout) findViewById(R.id.btnly01);
            ctrlbtnll01.setVisibility(View.GONE);

            seekbarll01 = (LinearLayout) findViewById(R.id.seekbarly1);
            seekbarll01.setVisibility(View.GONE);

            mSeekBar = (SeekBar) findViewById(R.id.progress2);
            LinearLayout.LayoutParams sbp = new LinearLayout.LayoutParams(deviceHeight - 60, LinearLayout.LayoutParams.WRAP_CONTENT, 17);
            mSeekBar.setLayoutParams(sbp);
        }

        // Duration in milliseconds; the seek bar range, the total time label and the end-of-file
        // check in onDestroy all use this unit.
        mMaxtime = mVPPlayer.GetMediaDuration();

        // Durations under 3,600,000 ms (one hour) use the short format; 3,600,000 ms or more use
        // the long one that includes hours.
        durationformat = getResources().getString(
                mMaxtime < 3600000 ? R.string.durationformatshort
                        : R.string.durationformatlong);

        // From here on type 0 is tested against everything else, so any value other than 0 takes
        // the second layout's views.
        if (intsbtype==0){
            mPauseButton = (ImageButton) findViewById(R.id.pause);
        } else {
            mPauseButton = (ImageButton) findViewById(R.id.pause2);
        }
        // Each requestFocus moves focus to the button just found, so the last call (forward) is
        // the one that holds it.
        mPauseButton.requestFocus();
        mPauseButton.setOnClickListener(mPauseListener);

        if (intsbtype==0){
            mRewind = (ImageButton) findViewById(R.id.rewind);
            mSpeedDown = (ImageButton) findViewById(R.id.speed_down);
        } else {
            mRewind = (ImageButton) findViewById(R.id.rewind2);
            mSpeedDown = (ImageButton) findViewById(R.id.speed_down2);
        }
        mSpeedDown.setOnClickListener(mSpeedDownListener);
        mRewind.requestFocus();
        mRewind.setOnClickListener(mRewindListener);

        if (intsbtype==0){
            mForward = (ImageButton) findViewById(R.id.forward);
            mSpeedUp = (ImageButton) findViewById(R.id.speed_up);
        } else {
            mForward = (ImageButton) findViewById(R.id.forward2);
            mSpeedUp = (ImageButton) findViewById(R.id.speed_up2);
        }
        mForward.requestFocus();
        mForward.setOnClickListener(mForwardListener);
        mSpeedUp.setOnClickListener(mSpeedUpListener);

        mBrLevel = (TextView) findViewById(R.id.brlevel);
        subly = (LinearLayout) findViewById(R.id.sublay01);
        // Fully transparent, so the video shows behind the subtitle row.
        subly.setBackgroundColor(Color.argb(0, 0, 0, 0));

        if (intsbtype==0){
            mBtnly = (LinearLayout) findViewById(R.id.btnly01);
            mSeekbarly = (LinearLayout) findViewById(R.id.seekbarly1);
        } else {
            mBtnly = (LinearLayout) findViewById(R.id.btnly02);
            mSeekbarly = (LinearLayout) findViewById(R.id.seekbarly2);
        }
        brighttxt = (LinearLayout) findViewById(R.id.brleveltxt);

        if (intsbtype==0){
            mTotalTime = (TextView) findViewById(R.id.totaltime);
            // makeTimeString takes seconds, hence the division of the millisecond duration by
            // 1000.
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

        // Applies the stored subtitle size, color, typeface and visibility before any subtitle
        // text arrives.
        setFontSize(fsize, mSubTitle);
        setFontColor(fcolor, mSubTitle);
        setFontType(ftype, mSubTitle);
        setFontDisplay(bsub, mSubTitle);
        // Number of subtitle languages; the settings list offers the multi-subtitle item only when
        // it is 2 or more.
        mRetSub = mVPPlayer.GetSubLanguageCount();
        int subtype =  Integer.parseInt(mSubtype);
        mVPPlayer.SetSubLanguage(subtype);

        battLevel = GetBatteryInfo();
        mBatinfo = (TextView) findViewById(R.id.batlevel);
        mBatinfo.setText(battLevel);

        // Bar range equals the duration in milliseconds, so progress values can be passed straight
        // to MediaSeekToTime.
        mSeekBar.setMax(mMaxtime);
        mSeekBar
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // Seeks once on release to the last dragged value, then drops any queued
                        // 128 messages that still carry the old position and would snap the thumb
                        // back.
                        mVPPlayer.MediaSeekToTime(mProgress);
                        iseekto = false;
                        mHandler.removeMessages(128);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        iseekto = true;
                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {
                        // Runs for playback updates too, not only user drags, so the current-time
                        // label always follows the bar.
                        mProgress = progress;
                        if (intsbtype==0){
                            mCurrentTime.setText(makeTimeString(progress / 1000));
                        } else {
                            mCurrentTime2.setText(makeTimeString(progress / 1000));
                        }
                    }
                });
        pmg = (PowerManager) this.getSystemService(POWER_SERVICE);
        // Keeps the screen on at full brightness for the life of the activity; onDestroy releases
        // it.
        wakeLock = pmg.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "Vital Player");
        wakeLock.acquire();

        // Runs on the Timer thread. It only asks the handler's 1024 branch to read the battery and
        // show it, on the UI thread, since GetBatteryInfo also sets the icon.
        TimerTask Battask = new TimerTask() {
            public void run() {
                Message msg = Message.obtain(mHandler, 1024, 0, 0, 0);
                mHandler.sendMessage(msg);
            }
        };

        timer = new Timer();
        // First run after 10 ms, then every 120,000 ms, that is every two minutes.
        timer.schedule(Battask, 10, 120000);

        TimerTask tmtask = new TimerTask() {
            public void run() {
                Message msg = Message.obtain(mHandler, 2002, 0, 0, 0);
                mHandler.sendMessage(msg);
            }
        };
        // Clock tick on the same Timer, which onDestroy cancels: message 2002 refreshes the time
        // label once a second.
        timer.schedule(tmtask, 10, 1000);
    }

    /**
     * Repeats onCreate's setup for seek bar type 0: hides the second layout's rows and takes
     * progress1 at width deviceHeight - 60.
     */
    void NormalSeekbar() {
        ctrlbtnll02 = (LinearLayout) findViewById(R.id.btnly02);
        ctrlbtnll02.setVisibility(View.GONE);

        seekbarll02 = (LinearLayout) findViewById(R.id.seekbarly2);
        seekbarll02.setVisibility(View.GONE);

        mSeekBar = (SeekBar) findViewById(R.id.progress1);
        LinearLayout.LayoutParams sbp = new LinearLayout.LayoutParams(deviceHeight - 60, LinearLayout.LayoutParams.WRAP_CONTENT, 17);
        mSeekBar.setLayoutParams(sbp);
    }

    /**
     * Repeats onCreate's setup for seek bar type 1: hides the first layout's rows and takes
     * progress2 at width deviceHeight - 60.
     */
    void TransSeekbar() {
        ctrlbtnll01 = (LinearLayout) findViewById(R.id.btnly01);
        ctrlbtnll01.setVisibility(View.GONE);

        seekbarll01 = (LinearLayout) findViewById(R.id.seekbarly1);
        seekbarll01.setVisibility(View.GONE);

        mSeekBar = (SeekBar) findViewById(R.id.progress2);
        LinearLayout.LayoutParams sbp = new LinearLayout.LayoutParams(deviceHeight - 60, LinearLayout.LayoutParams.WRAP_CONTENT, 17);
        mSeekBar.setLayoutParams(sbp);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (!bScrlock && keyCode == KeyEvent.KEYCODE_BACK) {
            mVPPlayer.Close();
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // While locked, Back is swallowed so the activity stays open.
        if(!bScrlock){
            super.onBackPressed();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int keyAction = event.getAction();
        if (bScrlock) {
            gestureDetector.onTouchEvent(event);
        }

        if (bScreen) {
            gestureDetector.onTouchEvent(event);
            if (keyAction == MotionEvent.ACTION_UP) {
                if(!bScroll){
                    // Controls are showing: hide the action bar, system bars, buttons, seek row,
                    // battery, clock and level label.
                    if (bProg) {
                        if (sdkVersion >= 11 && sdkVersion <= 13) {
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
                        mBrLevel.setVisibility(View.GONE);

                        bProg = false;
                    } else {
                        if (sdkVersion >= 11 && sdkVersion <= 13) {
                            ActionBar actionBar = getActionBar();
                            actionBar.show();
                        }

                        if (sdkVersion >= 14) {
                            ActionBar actionBar = getActionBar();
                            actionBar.show();
                            mVPPlayer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                        }

                        // Controls are hidden: refresh the battery, show everything except the
                        // level label, and start the five second countdown after which Visibletask
                        // hides them again.
                        battLevel = GetBatteryInfo();
                        mBatinfo.setText(battLevel);
                        mBtnly.setVisibility(View.VISIBLE);
                        mSeekbarly.setVisibility(View.VISIBLE);
                        mBatLvlImg.setVisibility(View.VISIBLE);
                        mTimetxt.setVisibility(View.VISIBLE);
                        mBatinfo.setVisibility(View.VISIBLE);
                        mFunctxt.setVisibility(View.VISIBLE);
                        bProg = true;
                        // Visibletask is a TimerTask, but here it serves as a plain Runnable on
                        // the handler, so its run() executes on the UI thread and posts message
                        // 2000.
                        mHandler.postDelayed(Visibletask, 5000);
                    }
                }
                else{
                    mBrLevel.setVisibility(View.GONE);
                }
                // Cleared for the next gesture; onScroll sets it again when a scroll changes
                // something.
                bScroll = false;
            }
        }
        return true;
    }

    /**
     * Dispatches on msg.what: 128 position and subtitle, 129 fixed subtitle text, 256 close, 512
     * hide controls if shown, 1024 battery, 2000 forced hide, 2002 clock. Everything runs on the
     * UI thread, which is why the timer tasks only post messages here.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 128) {
                // seek position and subtitle text
                if (iseekto == false) {
                    // arg1 carries the position in milliseconds and obj the subtitle string; the
                    // current-time label follows through onProgressChanged.
                    mSeekBar.setProgress(msg.arg1);
                    mSubTitle.setText((String) msg.obj);
                }
            } else if (msg.what == 129) {
                mSubTitle.setText("1234");
            } else if (msg.what == 256) {
                finish();
            } else if (msg.what == 512) {
                // Hides the same views as touch-up but leaves the level label and pending hide
                // task alone, and does nothing when the controls are already hidden.
                if(bProg) {
                    if (sdkVersion >= 11 && sdkVersion <=13 ) {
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
            } else if (msg.what == 1024) {
                battLevel = GetBatteryInfo();
                mBatinfo.setText(battLevel);
            } else if (msg.what == 2000) {
                if (sdkVersion >= 11 && sdkVersion <=13 ) {
                    ActionBar actionBar = getActionBar();
                    actionBar.hide();
                } else if (sdkVersion >= 14) {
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
                mBrLevel.setVisibility(View.GONE);
                bProg = false;

                mHandler.removeCallbacks(Visibletask);
            } else if (msg.what == 2002) {
                // Clock label in month-day and 24-hour time, refreshed by the one-second timer
                // task.
                SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm:ss");
                Date today = new Date(System.currentTimeMillis());
                String strDate = formatter.format(today);
                mTimetxt.setText(strDate);
            }
        }
    };

    /**
     * Posts message 2000 to hide the controls; the shown code only uses it through
     * mHandler.postDelayed and removeCallbacks, never on a Timer.
     */
    TimerTask Visibletask = new TimerTask() {

        public void run() {
            Message msg = Message.obtain(mHandler, 2000, 0, 0,
                    0);
            mHandler.sendMessage(msg);
        }
    };

    /**
     * Each control tap removes any pending hide and posts a fresh five second one, so the controls
     * stay up while the user keeps pressing.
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
     * Only restarts the five second hide countdown while the controls are shown.
     */
    private View.OnClickListener mTVIconListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (bProg) {
                mHandler.removeCallbacks(Visibletask);
                mHandler.postDelayed(Visibletask, 5000);
            }
        }
    };

    /**
     * Lowers the rate in 0.1 steps down to 0.5. From above 1.5 (the 2.0 that speed-up jumps to) it
     * drops straight to 1.5; at 0.5 the guard fails and the rate stays. Example: 1.0 goes to 0.9,
     * 0.5 stays 0.5.
     */
    private View.OnClickListener mSpeedDownListener = new View.OnClickListener() {
        public void onClick(View v) {

            mBrLevel.setVisibility(View.VISIBLE);

            if (fRate > 0.5 && fRate <= 2.1) {
                if (fRate > 1.5)
                    fRate = 1.5f;
                else
                    fRate -= 0.1;

                if (fRate < 0.5)
                    fRate = 0.5f;
            }
            // Hands the new rate to the player on every press, even when the rate did not change.
            mVPPlayer.SetAudioBitrate(fRate);

            // Float steps drift (0.9 can come out as 0.90000004), so the label rounds to two
            // decimals: (int)(90.000004 + 0.5) / 100 gives 0.9.
            float ftRate =(int)(fRate * 100 + 0.5f) / 100.00f;
            mBrLevel.setText("Slow Down: " + Float.toString(ftRate) + "x");

            if (bProg) {
                mHandler.removeCallbacks(Visibletask);
                mHandler.postDelayed(Visibletask, 5000);
            }
        }
    };

    private View.OnClickListener mRewindListener = new View.OnClickListener() {
        public void onClick(View v) {
            doRewindAction(mSeekint);
            if (bProg) {
                mHandler.removeCallbacks(Visibletask);
                mHandler.postDelayed(Visibletask, 5000);
            }
        }
    };

    private View.OnClickListener mForwardListener = new View.OnClickListener() {
        public void onClick(View v) {
            doForwardAction(mSeekint);
            if (bProg) {
                mHandler.removeCallbacks(Visibletask);
                mHandler.postDelayed(Visibletask, 5000);
            }
        }
    };

    /**
     * Raises the rate in 0.1 steps until it reaches 1.5; the next press jumps to 2.0 with a toast,
     * and 2.0 stays 2.0. Example: 1.4 goes to 1.5, then 2.0.
     */
    private View.OnClickListener mSpeedUpListener = new View.OnClickListener() {
        public void onClick(View v) {

            mBrLevel.setVisibility(View.VISIBLE);

            if (fRate >= 0.5 && fRate < 2.1) {
                if (fRate >= 1.5) {
                    Toast.makeText(VitalView.this, "Sound off",100).show();
                    fRate = 2.0f;
                }
                else
                    fRate += 0.1;
            }
            mVPPlayer.SetAudioBitrate(fRate);

            float ftRate =(int)(fRate * 100 + 0.5f) / 100.00f;
            mBrLevel.setText("Speed Up: " + Float.toString(ftRate) + "x");

            if (bProg) {
                mHandler.removeCallbacks(Visibletask);
                mHandler.postDelayed(Visibletask, 5000);
            }
        }
    };

    /**
     * Maps the stored index to a text size in sp, in the order of the FONT_SIZE dialog: 0 → 30, 1
     * → 25, 2 → 20, 3 → 15. An unparsable value counts as 0; any other number leaves the size
     * unchanged.
     */
    private static void setFontSize(String fontsize, TextView mSubTitle) {
        int fsize = 0;

        try
        {
            fsize = Integer.parseInt(fontsize);
        } catch(NumberFormatException e) {
        }

        switch (fsize) {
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
            default:
                break;
        }
    }

    /**
     * Maps the stored index 0 to 10 to a color in the same order as the FONT_COLOR dialog items.
     * An unparsable value counts as 0, white; out-of-range numbers leave the color unchanged.
     */
    private static void setFontColor(String fontcolor, TextView mSubTitle) {
        int sfcolor = 0;

        try
        {
            sfcolor = Integer.parseInt(fontcolor);
        } catch(NumberFormatException e) {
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
            default:
                break;
        }
    }

    /**
     * Both choices start from the default bold typeface; index 1 asks for italic style as well.
     * Unparsable input counts as 0, and other numbers leave the typeface as it is.
     */
    private static void setFontType(String fonttype, TextView mSubTitle) {
        int sftype = 0;

        try
        {
            sftype = Integer.parseInt(fonttype);
        } catch(NumberFormatException e) {
        }

        switch (sftype) {
            case 0:
                mSubTitle.setTypeface(Typeface.DEFAULT_BOLD, Typeface.NORMAL);
                break;
            case 1:
                mSubTitle.setTypeface(Typeface.DEFAULT_BOLD, Typeface.ITALIC);
                break;
            default:
                break;
        }
    }

    /**
     * Registering a null receiver for ACTION_BATTERY_CHANGED returns the last sticky battery
     * intent without listening for more. The "level" extra is shown as a percentage, and the icon
     * picks a band: 71 to 100, 31 to 70, 11 to 30, else the empty icon, which also covers a
     * missing level (-1). It touches the ImageView, so it must run on the UI thread.
     */
    private String GetBatteryInfo() {
        bat = this.registerReceiver(null, new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED));
        mBatLevel = bat.getIntExtra("level", -1);

        String battLevel = Integer.toString(mBatLevel) + "%";
        try {
            if (mBatLevel <= 100 && mBatLevel > 70) {
                mBatLvlImg.setBackgroundColor(0);
                mBatLvlImg.setImageResource(R.drawable.batt_img);
            } else if (mBatLevel <= 70 && mBatLevel > 30) {
                mBatLvlImg.setBackgroundColor(0);
                mBatLvlImg.setImageResource(R.drawable.batt_img2);
            } else if (mBatLevel <= 30 && mBatLevel > 10) {
                mBatLvlImg.setBackgroundColor(0);
                mBatLvlImg.setImageResource(R.drawable.batt_img1);
            } else {
                mBatLvlImg.setBackgroundColor(0);
                mBatLvlImg.setImageResource(R.drawable.batt_img0);
            }
        } catch (Exception e) {
        }
        return battLevel;
    }

    /**
     * A play status of 1 is treated as playing and pauses, showing the play icon; any other status
     * resumes and shows the pause icon. Each layout has its own icon set, and bPause records the
     * new state for the info dialog.
     */
    private void doPauseResume() {
        if (intsbtype==0){
            if (mVPPlayer.mPlayStatus == 1) {
                mVPPlayer.PauseMedia();
                mPauseButton.setBackgroundColor(0);
                mPauseButton.setImageResource(R.drawable.play_btn);
                bPause = true;
            } else {
                mVPPlayer.ResumeMedia();
                mPauseButton.setBackgroundColor(0);
                mPauseButton.setImageResource(R.drawable.pause_btn);
                bPause = false;
            }
        } else if(intsbtype==1) {
            if (mVPPlayer.mPlayStatus == 1) {
                mVPPlayer.PauseMedia();
                mPauseButton.setBackgroundColor(0);
                mPauseButton.setImageResource(R.drawable.play_btn_trans);
                bPause = true;
            } else {
                mVPPlayer.ResumeMedia();
                mPauseButton.setBackgroundColor(0);
                mPauseButton.setImageResource(R.drawable.pause_btn_trans);
                bPause = false;
            }
        }
    }

    /**
     * Both branches toggle the player's aspect ratio; the flag only decides which icon the button
     * shows next.
     */
    private void doZoomAction() {
        if (bZoomOut) {
            mZoomOut.setBackgroundColor(0);
            mZoomOut.setImageResource(R.drawable.zoom_in);
            bZoomOut = false;
            mVPPlayer.ToggleAspectRatio();
        } else {
            mZoomOut.setBackgroundColor(0);
            mZoomOut.setImageResource(R.drawable.zoom_out);
            bZoomOut = true;
            mVPPlayer.ToggleAspectRatio();
        }
    }

    /**
     * Both branches toggle gray scale on the player; the flag only decides which icon the button
     * shows next.
     */
    private void doTvIconAction() {
        if (bTvIcon) {
            mTvIcon.setBackgroundColor(0);
            mTvIcon.setImageResource(R.drawable.tvicon_color);
            bTvIcon = false;
            mVPPlayer.ToggleGrayScale();
        } else {
            mTvIcon.setBackgroundColor(0);
            mTvIcon.setImageResource(R.drawable.tvicon_gray);
            bTvIcon = true;
            mVPPlayer.ToggleGrayScale();
        }
    }

    private void doRewindAction(int seekinter) {
        // MediaMoveToTime takes a relative offset in milliseconds, negative to go back; a 10
        // second interval sends -10000.
        mVPPlayer.MediaMoveToTime(0 - seekinter * 1000);
    }

    private void doForwardAction(int seekinter) {
        mVPPlayer.MediaMoveToTime(seekinter * 1000);
    }

    private void setFontDisplay(Boolean bSubtitles, TextView mSubTitle) {
        if (bSubtitles) {
            mSubTitle.setVisibility(View.VISIBLE);
        } else {
            mSubTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Takes whole seconds. Example 3725: slots hold 1 hour, 62 total minutes, 2 minutes, 3725
     * total seconds and 5 seconds, and the current durationformat decides which of them appear.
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
     * Draws bmp2 over bmp1 at the origin on a new bitmap with bmp1's size and config; the inputs
     * are not changed.
     */
    private Bitmap putOverlay(Bitmap bmp1,Bitmap bmp2){
        Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(),
                bmp1.getHeight(), bmp1.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bmp1, new Matrix(), null);
        canvas.drawBitmap(bmp2, new Matrix(), null);
        return (bmOverlay);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        mVideoOverlay = getResources().getDrawable(R.drawable.thumb_frame);

        Bitmap bitmap = Bitmap.createBitmap(100, 70, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        mVideoOverlay.setBounds(0, 0, 100, 70);
        mVideoOverlay.draw(canvas);

        Drawable playFileIcon = getResources().getDrawable(R.drawable.playicon);

        if(keyCode==KeyEvent.KEYCODE_BACK&&mVPPlayer.mIsExistVideoFrame==1&&VitalActivity.mURI==null)
        {
            // add thumbnail image overlay

            mBmpthumb = mVPPlayer.GetCurrentPlayingImage();
            // Scaled with filtering to the same 100 x 70 size as the frame bitmap so the two line
            // up in putOverlay.
            mResized = Bitmap.createScaledBitmap(mBmpthumb, 100, 70, true);

            Bitmap newBmp = putOverlay(mResized,bitmap);

            if(newBmp!=null){
                mResized = Bitmap.createScaledBitmap(newBmp, 100, 70, true);
                if(VitalActivity.mItemInfo!=null)
                    try {
                        VitalActivity.mItemInfo.setIcon(null,mResized);
                    }catch(Exception e) {
                        // If setting the bitmap icon fails, the list item falls back to the
                        // generic play icon.
                        VitalActivity.mItemInfo.setIcon(playFileIcon,null);
                    }

                if(mResized != null)
                    try {
                        SaveThumbImg(mResized);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
            }
        }

        // While the screen is locked, the Menu key is consumed here. Every other key marks the file
        // list for refresh and goes to the default handling.
        if(!bScrlock || keyCode!=KeyEvent.KEYCODE_MENU){
            VitalActivity.mReupdate=true;
            return super.onKeyDown(keyCode, event);
        } else
            return true;
    }

    private boolean SaveThumbImg(Bitmap bmp) throws IOException {

        File ThumbImg = new File("/sdcard/.vitalthumb/");
        if (!ThumbImg.exists()) {
            ThumbImg.mkdirs();
        }

        File ic = new File(ThumbImg, VitalActivity.mReFilename + ".thumb");
        String thumbBase = ThumbImg.getCanonicalPath() + File.separator;
        // The file name comes from the intent, so the resolved path must still lie inside the
        // thumbnail folder; a name like "../x" resolves outside it and nothing is written.
        if (!ic.getCanonicalPath().startsWith(thumbBase)) {
            return false;
        }

        boolean saved = false;
        FileOutputStream fOut;
        try {
            fOut = new FileOutputStream(ic);
        } catch (FileNotFoundException e) {
            return saved;
        }

        bmp.compress(Bitmap.CompressFormat.JPEG, 90, fOut);

        // Only FileNotFoundException is caught here; other IOExceptions from flush or close go to
        // the caller, which onKeyDown catches and prints.
        try {
            fOut.flush();
            fOut.close();
            saved = true;

        } catch (FileNotFoundException e) {
        }

        return saved;
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Item order is the stored index for each setting: screen colors match SMode, font sizes
        // and colors match the setFontSize and setFontColor switches.
        final CharSequence[] items = { "Normal", "Gray", "Red", "Green",
                "Blue" };

        final CharSequence[] fsizeitems = { "Large", "Small Large", "Medium",
                "Small" };
        final CharSequence[] fcoloritems = { "White", "Yellow", "Red", "Blue",
                "Black", "Cyan", "Dark Gray", "Gray", "Green", "Light Gray",
                "Magenta" };
        final CharSequence[] seekitems = { "10seconds", "30seconds", "1minute", "3minutes",
                "5minutes","10minutes" };
        final CharSequence[] fonttypeitems = { "Normal", "Italic" };
        final CharSequence[] langtypeitems = { "Type1", "Type2", "Type3" };
        final CharSequence[] screenitems = { "Landscape", "Reverse Landscape", "Sensor Landscape" };


        AlertDialog.Builder builder;

        int Fonttype;
        int Curfsize, Curfcolor, Subtype, Seeknum;
        switch (id) {
            // Closes the player and opens the store page for this package.
            case LICENSE_POPUP:
                finish();

                Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://market.android.com/details?id=" + getPackageName()));
                startActivity(marketIntent);
                break;
            case SCREEN_COLOR:
                builder = new AlertDialog.Builder(this);

                builder.setTitle(R.string.screen_color);

                // SMode is the checked row; the choice is matched by label, applied to the player,
                // and its index saved as "scrcolorid" for the next onCreate.
                builder.setSingleChoiceItems(items, SMode,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int item) {
                                if (items[item].equals("Red")) {
                                    mVPPlayer.SetGrayScales(0);
                                    mVPPlayer.setBackgroundColor( android.graphics.Color.argb(26, 255, 170, 170));
                                } else if (items[item].equals("Green")) {
                                    mVPPlayer.SetGrayScales(0);
                                    mVPPlayer.setBackgroundColor( android.graphics.Color.argb(26, 170, 255, 170));
                                } else if (items[item].equals("Blue")) {
                                    mVPPlayer.SetGrayScales(0);
                                    mVPPlayer.setBackgroundColor( android.graphics.Color.argb(26, 170, 170, 255));
                                } else if (items[item].equals("Gray")) {
                                    mVPPlayer.SetGrayScales(1);
                                    mVPPlayer.setBackgroundColor(0);
                                } else {
                                    mVPPlayer.SetGrayScales(0);
                                    mVPPlayer.setBackgroundColor(0);
                                }
                                SMode = item;
                                mScrColor.putInt("scrcolorid", item);
                                mScrColor.commit();
                                dialog.dismiss();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
                break;
            case FONT_TYPE:
                // Any stored type other than "0" shows Italic as checked.
                if (ftype.equals("0"))
                    Fonttype = 0;
                else
                    Fonttype = 1;

                builder = new AlertDialog.Builder(this);

                builder.setTitle(R.string.font_type);

                builder.setSingleChoiceItems(fonttypeitems, Fonttype,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int item) {
                                if (fonttypeitems[item].equals("Normal")) {
                                    ftype = "0";
                                    setFontType(ftype, mSubTitle);
                                    mVitalEdit.putString("pref_font_type_key",
                                            "0");
                                    mVitalEdit.commit();
                                } else {
                                    ftype = "1";
                                    setFontType(ftype, mSubTitle);
                                    mVitalEdit.putString("pref_font_type_key",
                                            "1");
                                    mVitalEdit.commit();
                                }
                                dialog.dismiss();
                            }
                        });
                AlertDialog alert1 = builder.create();
                alert1.show();
                break;

            case FONT_SIZE:
                // The stored size string doubles as the checked row index, 0 to 3.
                Curfsize = Integer.parseInt(fsize);
                builder = new AlertDialog.Builder(this);

                builder.setTitle(R.string.font_size);

                builder.setSingleChoiceItems(fsizeitems, Curfsize,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int item) {
                                if (item == 0) {
                                    setFontSize("0", mSubTitle);
                                    fsize = "0";
                                    mVitalEdit.putString("pref_font_size_key",
                                            "0");
                                    mVitalEdit.commit();
                                } else if (item == 1) {
                                    setFontSize("1", mSubTitle);
                                    fsize = "1";
                                    mVitalEdit.putString("pref_font_size_key",
                                            "1");
                                    mVitalEdit.commit();
                                } else if (item == 2) {
                                    setFontSize("2", mSubTitle);
                                    fsize = "2";
                                    mVitalEdit.putString("pref_font_size_key",
                                            "2");
                                    mVitalEdit.commit();
                                } else if (item == 3) {
                                    setFontSize("3", mSubTitle);
                                    fsize = "3";
                                    mVitalEdit.putString("pref_font_size_key",
                                            "3");
                                    mVitalEdit.commit();
                                }
                                dialog.dismiss();
                            }
                        });
                AlertDialog alert2 = builder.create();
                alert2.show();
                break;
            case FONT_COLOR:
                // The stored color string doubles as the checked row index, 0 to 10.
                Curfcolor = Integer.parseInt(fcolor);
                builder = new AlertDialog.Builder(this);

                builder.setTitle(R.string.font_color);

                builder.setSingleChoiceItems(fcoloritems, Curfcolor,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int item) {
                                if (item == 0) {
                                    setFontColor("0", mSubTitle);
                                    fcolor = "0";
                                    mVitalEdit.putString(
                                            "pref_font_color_key", "0");
                                    mVitalEdit.commit();
                                } else if (item == 1) {
                                    setFontColor("1", mSubTitle);
                                    fcolor = "1";
                                    mVitalEdit.putString(
                                            "pref_font_color_key", "1");
                                    mVitalEdit.commit();
                                } else if (item == 2) {
                                    setFontColor("2", mSubTitle);
                                    fcolor = "2";
                                    mVitalEdit.putString(
                                            "pref_font_color_key", "2");
                                    mVitalEdit.commit();
                                } else if (item == 3) {
                                    setFontColor("3", mSubTitle);
                                    fcolor = "3";
                                    mVitalEdit.putString(
                                            "pref_font_color_key", "3");
                                    mVitalEdit.commit();
                                } else if (item == 4) {
                                    setFontColor("4", mSubTitle);
                                    fcolor = "4";
                                    mVitalEdit.putString(
                                            "pref_font_color_key", "4");
                                    mVitalEdit.commit();
                                } else if (item == 5) {
                                    setFontColor("5", mSubTitle);
                                    fcolor = "5";
                                    mVitalEdit.putString(
                                            "pref_font_color_key", "5");
                                    mVitalEdit.commit();
                                } else if (item == 6) {
                                    setFontColor("6", mSubTitle);
                                    fcolor = "6";
                                    mVitalEdit.putString(
                                            "pref_font_color_key", "6");
                                    mVitalEdit.commit();
                                } else if (item == 7) {
                                    setFontColor("7", mSubTitle);
                                    fcolor = "7";
                                    mVitalEdit.putString(
                                            "pref_font_color_key", "7");
                                    mVitalEdit.commit();
                                } else if (item == 8) {
                                    setFontColor("8", mSubTitle);
                                    fcolor = "8";
                                    mVitalEdit.putString(
                                            "pref_font_color_key", "8");
                                    mVitalEdit.commit();
                                } else if (item == 9) {
                                    setFontColor("9", mSubTitle);
                                    fcolor = "9";
                                    mVitalEdit.putString(
                                            "pref_font_color_key", "9");
                                    mVitalEdit.commit();
                                } else if (item == 10) {
                                    setFontColor("10", mSubTitle);
                                    fcolor = "10";
                                    mVitalEdit.putString(
                                            "pref_font_color_key", "10");
                                    mVitalEdit.commit();
                                }
                                dialog.dismiss();
                            }
                        });
                AlertDialog alert3 = builder.create();
                alert3.show();
                break;
            case SEEK_INTERVAL:
                // Converts the stored seconds to a row index: 10, 30, 60, 180, 300 and 600 map to
                // rows 0 to 5, and any other value checks row 0.
                int seekint=Integer.parseInt(seekinterval);
                switch(seekint)
                {
                    case 10:
                        Seeknum=0;
                        break;

                    case 30:
                        Seeknum=1;
                        break;

                    case 60:
                        Seeknum=2;
                        break;
                    case 180:
                        Seeknum=3;
                        break;
                    case 300:
                        Seeknum=4;
                        break;
                    case 600:
                        Seeknum=5;
                        break;
                    default:
                        Seeknum=0;
                        break;
                }

                builder = new AlertDialog.Builder(this);

                builder.setTitle(R.string.seek_interval);

                builder.setSingleChoiceItems(seekitems, Seeknum,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int item) {
                                // Each row writes the preference string, the string field used for
                                // the next dialog, and mSeekint, which the rewind and forward
                                // buttons read.
                                if (item == 0) {
                                    mVitalEdit.putString("pref_seek_interval_key",
                                            "10");
                                    seekinterval = "10";
                                    mSeekint = 10;
                                    mVitalEdit.commit();
                                } else if (item == 1) {
                                    mVitalEdit.putString("pref_seek_interval_key",
                                            "30");
                                    seekinterval = "30";
                                    mSeekint = 30;
                                    mVitalEdit.commit();
                                } else if (item == 2) {
                                    mVitalEdit.putString("pref_seek_interval_key",
                                            "60");
                                    seekinterval = "60";
                                    mSeekint = 60;
                                    mVitalEdit.commit();
                                } else if (item == 3) {
                                    mVitalEdit.putString("pref_seek_interval_key",
                                            "180");
                                    seekinterval = "180";
                                    mSeekint = 180;
                                    mVitalEdit.commit();
                                } else if (item == 4) {
                                    mVitalEdit.putString("pref_seek_interval_key",
                                            "300");
                                    seekinterval = "300";
                                    mSeekint = 300;
                                    mVitalEdit.commit();
                                } else if (item == 5) {
                                    mVitalEdit.putString("pref_seek_interval_key",
                                            "600");
                                    seekinterval = "600";
                                    mSeekint = 600;
                                    mVitalEdit.commit();
                                }
                                dialog.dismiss();
                            }
                        });
                AlertDialog alert5 = builder.create();
                alert5.show();
                break;
            // Orientation is applied directly to the activity and kept only in ScOrinum, not in
            // preferences.
            case SCREEN_ORIEN:

                builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.screen_orien);
                builder.setSingleChoiceItems(screenitems,ScOrinum,new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        switch (item) {
                            case 0:
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                ScOrinum=0;
                                break;
                            case 1:
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                                ScOrinum=1;
                                break;
                            case 2:
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                                ScOrinum=2;
                                break;
                        }
                        dialog.dismiss();
                    }
                });

                AlertDialog alert7 = builder.create();
                alert7.show();

                break;
            case MULTI_SUB:
                // "0" and "1" map to their rows; any other value checks the third row. The choice
                // goes to SetSubLanguage and the "pref_sub_type_key" preference.
                if (mSubtype.equals("0"))
                    Subtype = 0;
                else if (mSubtype.equals("1"))
                    Subtype = 1;
                else
                    Subtype = 2;

                builder = new AlertDialog.Builder(this);

                builder.setSingleChoiceItems(langtypeitems, Subtype,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int item) {
                                if (langtypeitems[item].equals("Type1")) {
                                    mSubtype = "0";
                                    mVPPlayer.SetSubLanguage(0);
                                    mVitalEdit.putString("pref_sub_type_key",
                                            "0");
                                    mVitalEdit.commit();
                                } else if (langtypeitems[item].equals("Type2")) {
                                    mSubtype = "1";
                                    mVPPlayer.SetSubLanguage(1);
                                    mVitalEdit.putString("pref_sub_type_key",
                                            "1");
                                    mVitalEdit.commit();
                                } else {
                                    mSubtype = "2";
                                    mVPPlayer.SetSubLanguage(2);
                                    mVitalEdit.putString("pref_sub_type_key",
                                            "2");
                                    mVitalEdit.commit();
                                }
                                dialog.dismiss();
                            }
                        });
                AlertDialog alert6 = builder.create();
                alert6.show();
                break;

        }
        return null;
    }

    /**
     * Shows the settings list at the bottom left. Which items appear depends on the display
     * language, on SDK 9 or higher for the orientation item, and on whether the file has
     * subtitles; the click handler maps positions to dialogs with or without the orientation slot
     * accordingly.
     */
    void CreateMoreSetDialog() {
        final Dialog d = new Dialog(this);
        Window window = d.getWindow();
        window.setFlags(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);

        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        // A fresh attribute set that only keeps the screen on and turns off dimming behind the
        // list.
        lpWindow.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        lpWindow.dimAmount=0.0f;
        window.setAttributes(lpWindow);

        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.funclist);

        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        window.setBackgroundDrawableResource(R.drawable.dialogbg);

        final ListView ListView1 = (ListView) d.findViewById(R.id.FuncList);
        final ArrayList<String> Items = new ArrayList<String>();
        final ArrayAdapter<String> aitem = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, Items);
        ListView1.setAdapter(aitem);

        // mDefLang is the display name of the device locale's language; matching any of three
        // spellings selects the Korean labels, listed in the same order as the English ones. The
        // non-short-circuit | just evaluates all three comparisons.
        if (mDefLang.equals("Korean") | mDefLang.equals("KOREAN")
                | mDefLang.equals("한국어")) {
            Items.add("화면 색상");
            Items.add("탐색 간격");
            if(sdkVersion>=9){
                Items.add("화면 회전");
            }
            if (VPPlayer.nIsExistSubtitle == 1) {
                Items.add("자막 타입");
                Items.add("자막 색상");
                Items.add("자막 크기");
                if (mRetSub >= 2)
                    Items.add("다중 자막");
            }

        } else {
            Items.add("Screen Color");
            Items.add("Seek Interval");
            // The orientation item is listed only from SDK 9, the same test the click handler uses
            // to shift positions.
            if(sdkVersion>=9){
                Items.add("Screen Orientation");
            }
            if (VPPlayer.nIsExistSubtitle == 1) {
                Items.add("Font Type");
                Items.add("Font Color");
                Items.add("Font Size");
                if (mRetSub >= 2)
                    Items.add("Multi Subtitles");
            }
        }

        d.show();

        ListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                mLCurFun = position;

                // With the orientation row present, positions 3 to 6 are the subtitle dialogs;
                // without it they move up to 2 to 5. When the file has no subtitles only the first
                // two or three rows exist, so those cases are never reached.
                if (sdkVersion >= 9) {
                    switch (position) {
                        case 0:
                            showDialog(SCREEN_COLOR);
                            break;
                        case 1:
                            showDialog(SEEK_INTERVAL);
                            break;
                        case 2:
                            showDialog(SCREEN_ORIEN);
                            break;
                        case 3:
                            showDialog(FONT_TYPE);
                            break;
                        case 4:
                            showDialog(FONT_COLOR);
                            break;
                        case 5:
                            showDialog(FONT_SIZE);
                            break;
                        case 6:
                            showDialog(MULTI_SUB);
                            break;
                    }
                } else {
                    switch (position) {
                        case 0:
                            showDialog(SCREEN_COLOR);
                            break;
                        case 1:
                            showDialog(SEEK_INTERVAL);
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
                d.dismiss();
            }
        });
    }

    /**
     * Shows the function list at the bottom right; picking a row sets mCurFun, which decides what
     * a scroll in the right third of the screen changes, and updates the function label.
     */
    void CreateFuncDialog() {
        final Dialog d = new Dialog(this);
        Window window = d.getWindow();
        window.setFlags(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);

        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        lpWindow.dimAmount=0.0f;
        window.setAttributes(lpWindow);

        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.funclist);

        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        window.setBackgroundDrawableResource(R.drawable.dialogbg);


        final ListView ListView1 = (ListView) d.findViewById(R.id.FuncList);
        final ArrayList<String> Items = new ArrayList<String>();
        final ArrayAdapter<String> aitem = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, Items);
        ListView1.setAdapter(aitem);

        // The subtitle sync row, position 2, appears only when the file has subtitles, so mCurFun
        // can be 2 only then.
        if (mDefLang.equals("Korean") | mDefLang.equals("KOREAN")
                | mDefLang.equals("한국어")) {
            Items.add("하드웨어 밝기");
            Items.add("소프트웨어 밝기");
            if (VPPlayer.nIsExistSubtitle == 1)
                Items.add("자막 싱크");
        } else {
            Items.add("H-Brightness");
            Items.add("S-Brightness");
            if (VPPlayer.nIsExistSubtitle == 1)
                Items.add("Subtitle Sync.");
        }

        d.show();

        ListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                mCurFun = position;
                switch (position) {
                    case 0:
                        mFunctxt.setText("H-Brightness");
                        Toast.makeText(VitalView.this, "Set hardware brightness", Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        mFunctxt.setText("S-Brightness");
                        Toast.makeText(VitalView.this, "Set software brightness", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        mFunctxt.setText("Sub-Sync.");
                        Toast.makeText(VitalView.this, "Set Subtitles Sync", Toast.LENGTH_SHORT).show();
                        break;
                }
                d.dismiss();
            }
        });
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
     * Leaving the screen ends playback: finishing here leads to onDestroy, which saves the
     * position.
     */
    @Override
    public void onPause() {
        super.onPause();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }

        // Progress is in milliseconds. Within 2000 ms of the end it becomes 1, which is still
        // nonzero and so still saved, making the next run start almost at the beginning. Example:
        // duration 600000, progress 599000 → 1.
        int ProgPos = mSeekBar.getProgress();
        // near the end: start from the beginning next time
        if (ProgPos >= mMaxtime - 2000)
            ProgPos = 1;

        String ProgPosdata = Integer.toString(ProgPos);

        // A zero position is never saved, so a file closed before it moved keeps its earlier
        // resume data.
        if (ProgPos != 0) {
            // Save Progress Postion
            VitalActivity.editor.putString("LastPosition", ProgPosdata);
            VitalActivity.editor.commit();
        }

        // The connect path wins over playpath as the resume file name, matching the title chosen
        // in onCreate.
        if (ProgPos != 0 && ConnecPath != null) {
            // Save the library name for continue to play
            VitalActivity.editor.putString("LastPosition", ProgPosdata);
            VitalActivity.editor.putString("LastFilename", ConnecPath);
            VitalActivity.editor.commit();
        } else if (ProgPos != 0 && strPath != null) {
            // Save the filename for continue to play
            VitalActivity.editor.putString("LastPosition", ProgPosdata);
            VitalActivity.editor.putString("LastFilename", strPath);
            VitalActivity.editor.commit();
        }

        // For playback started from a URI, the flag is set for VitalActivity and the package
        // restart is requested through ActivityManager.
        if (VitalActivity.mURI != null) {
            VitalActivity.bUriend = true;
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            am.restartPackage(getPackageName());
        }

        // Stops both the battery and the clock tasks scheduled on this timer.
        timer.cancel();

        // Save CurrentPos & Total Time
        String Curtimetxt, Tottimetxt;

        // Per-file data: the key equal to the file name holds the position in milliseconds, and
        // that name plus "2" holds the total-time label. The list item receives " [current/" and
        // "total]" as two pieces.
        if (VitalActivity.mURI == null) {
            VitalActivity.mReFilename2 = VitalActivity.mReFilename + "2";

            if (intsbtype==0){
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

        mSubDelay = 0;

        // Only true when a license callback ran, which implies mChecker was created in onCreate.
        if(bVitalCheck){
            mChecker.onDestroy();
            bVitalCheck = false;
        }
    }

    /**
     * Overwrites the named file with data as text; open and write errors are logged, not thrown.
     */
    public void saveData(String data, String filename) {
        FileWriter fw = null;
        PrintWriter pw = null;

        try {
            fw = new FileWriter(new File(filename));
            pw = new PrintWriter(fw);
            pw.write(data);
        }
        catch (Exception e){
            Log.d("File Write Exception", e.toString());
        }finally{
            try {
                if(fw != null) fw.close();
                if(pw != null)pw.close();
            }
            catch (Exception e) {
                Log.d("close Exception", e.toString());
            }
        }
    }

    /**
     * Returns the first line of the file, or null when the file is empty, missing or unreadable; a
     * missing file throws FileNotFoundException, an IOException, and is caught as one.
     */
    private String ReadLastFilename(String filename) {
        String str = "";

        try {
            BufferedReader in = new BufferedReader(new FileReader(filename));

            while ((str = in.readLine()) != null) {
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
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        menu.add(0, 0, 0, R.string.playsetting).setOnMenuItemClickListener(
                new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        CreateMoreSetDialog();
                        return false;

                    }
                }).setAlphabeticShortcut('M').setIcon(R.drawable.ic_menu_add);

        menu.add(0, 0, 0, R.string.playinfo).setOnMenuItemClickListener(
                new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        // Display media information
                        CreateInfoDialog();
                        // Pauses after building the dialog without touching bPause, so closing it
                        // resumes playback unless the pause button had paused it before.
                        mVPPlayer.PauseMedia();
                        return true;
                    }
                }).setAlphabeticShortcut('I').setIcon(
                R.drawable.ic_menu_info_details);

        menu.add(0, 0, 0, R.string.scrcapture).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                try {
                    ScreenCapture();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return false;
            }
        }).setAlphabeticShortcut('C').setIcon(R.drawable.ic_menu_crop);

        menu.add(0, 0, 0, R.string.functions).setOnMenuItemClickListener(
                new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        CreateFuncDialog();
                        return false;
                    }
                }).setAlphabeticShortcut('F').setIcon(R.drawable.ic_menu_manage);

        return true;
    }

    /**
     * Saves the current frame as /sdcard/ScreenCapture/MM-dd-HH-mm-ss.jpg at JPEG quality 90 and
     * returns whether the file was written. A null frame means the file has no video; it shows a
     * toast and returns false. Two captures in the same second share a name, so the later one
     * overwrites the earlier.
     */
    protected Boolean ScreenCapture() throws IOException {
        Bitmap bmp = mVPPlayer.GetCurrentPlayingImage();
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-HH-mm-ss");
        Date today = new Date(System.currentTimeMillis());
        String strDate = formatter.format(today);
        Boolean captured = false;

        if (bmp == null)
        {
            Toast.makeText(this, "Not Video File ", Toast.LENGTH_SHORT).show();
            captured = false;
        }
        else {
            File ScrCapture = new File("/sdcard/ScreenCapture/");
            if (!ScrCapture.exists()) {
                ScrCapture.mkdirs();
            }
            File ic = new File(ScrCapture, strDate + ".jpg");
            FileOutputStream fOut;
            try {
                fOut = new FileOutputStream(ic);
            } catch (FileNotFoundException e) {
                return false;
            }
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
            try {
                fOut.flush();
                fOut.close();
                captured = true;

            } catch (FileNotFoundException e) {

            }
            if (bmp != null) {
                Toast.makeText(this, "Screen Captured!! " + strDate + ".jpg",
                        Toast.LENGTH_SHORT).show();
            }
        }

        return captured;
    }

    /**
     * Fills a text view from the player's media file info (size, frame rate, codecs, audio bitrate
     * and channels). The confirm button and cancel both resume playback only when bPause shows the
     * user had not paused it first.
     */
    protected void CreateInfoDialog() {
        final Dialog d = new Dialog(this);
        Window window = d.getWindow();
        VPPlayingMediaInfo vpinfo = mVPPlayer.GetMediaFileInfo();

        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setBackgroundDrawableResource(R.drawable.dialogbg);

        d.setTitle("  Video Information");
        d.setContentView(R.layout.videoinfo);

        Button dlgBtn = (Button) d.findViewById(R.id.dlgconfirm);
        bDlgCancel = true;

        videoinfo = (TextView) d.findViewById(R.id.VideoInfoList);

        videoinfo.setText("File : " + mTitlePath + "\n" + "Width : "
                + Integer.toString(vpinfo.VideoWidth) + " " + "Height : "
                + Integer.toString(vpinfo.VideoHeight) + "\n" + "FPS : "
                + Float.toString(vpinfo.fps) + "\n" + "Video Codec : "
                + vpinfo.sVideoCodecName + "\n" + "Audio Codec : "
                + vpinfo.sAudioCodecName + "\n" + "AudioBitrate : "
                + Integer.toString(vpinfo.AudioBitrate) + "\n"
                + "AudioChannelCount : "
                + Integer.toString(vpinfo.AudioChannelCount) + "\n"
                + "Video Codec : Software");

        d.show();

        dlgBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!bPause) {
                    mVPPlayer.ResumeMedia();
                    bPause = false;
                }
                d.dismiss();
            }

        });

        d.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (!bPause) {
                    mVPPlayer.ResumeMedia();
                    bPause = false;
                }
            }
        });
    }

    /**
     * Receives the licensing result. allow() has the native MakeLicense fill a 32-byte key from
     * the device id and stores it as "vitalid2", the value the next onCreate passes to
     * CheckLicense. dontAllow() opens the license dialog, which closes the player. Both do nothing
     * once the activity is finishing; application errors are ignored.
     */
    private class MyLicenseCheckerCallback implements LicenseCheckerCallback {
        public void allow() {
            if (isFinishing())
            {
                return;
            }

            byte[] byteKey = new byte[32];
            MakeLicense(mDeviceId, byteKey);
            try {
                // The key bytes are kept as a US-ASCII string because SharedPreferences stores
                // strings.
                String lvlid = new String(byteKey, "US-ASCII");
                lvleditor.putString("vitalid2", lvlid);
                lvleditor.commit();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            bVitalCheck = true;
        }

        public void dontAllow() {
            if (isFinishing()) {
                return;
            }

            showDialog(LICENSE_POPUP);
            bVitalCheck = true;
        }

        public void applicationError(LicenseCheckerCallback.ApplicationErrorCode errorCode) {}
    }

    @Override
    public boolean onDown(MotionEvent e) {
        if (!bScrlock) {
            float eX = e.getX();
            float eY = e.getY();

            // Integer division before the float conversion: a 1280 pixel width gives 426, and the
            // middle zone ends at 1280 × 0.66 = 844.8.
            float deLeftX = deviceWidth / 3;
            float deCenterX = (float) (deviceWidth * 0.66);
            float deRightX = deviceWidth;

            // With a 720 pixel height, volume and function zones end at y 630 and the zoom zone at
            // y 432.
            float deHY = deviceHeight-90;
            float deHCenterY = (float) (deviceHeight * 0.6);

            bVolume = false;
            bFunction = false;
            bZoomAct = false;

            // left third: volume, center: zoom, right third: selected function
            if (eX > 0 && eX <= deLeftX
                    && eY > 0 && eY < deHY) {
                bVolume = true;
            }

            else if (eX > deLeftX && eX <= deCenterX
                    && eY > 0 && eY < deHCenterY) {
                bZoomAct = true;
            }

            else if (eX > deCenterX && eX <= deRightX
                    && eY > 0 && eY < deHY) {
                bFunction = true;
            }
        }

        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (bScreen) {
            Toast.makeText(this, "Screen Lock !!", Toast.LENGTH_SHORT).show();
            mPauseButton.setEnabled(false);
            mRewind.setEnabled(false);
            mForward.setEnabled(false);
            mSeekBar.setEnabled(false);
            bScreen = false;
            bScrlock = true;
        } else {
            Toast.makeText(this, "Screen UnLock !!", Toast.LENGTH_SHORT).show();
            mPauseButton.setEnabled(true);
            mRewind.setEnabled(true);
            mForward.setEnabled(true);
            mSeekBar.setEnabled(true);
            bScreen = true;
            bScrlock = false;
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {

        // Function Setting
        if (!bScrlock) {
            if (bVolume) {
                mBrLevel.setVisibility(View.VISIBLE);
                bScroll = true;

                if (distanceY > 0) {
                    if (distanceY > 10) {
                        if (bVolinc) {
                            mAudioMgr.adjustStreamVolume(
                                    AudioManager.STREAM_MUSIC,
                                    AudioManager.ADJUST_RAISE, 0);
                            mVolindex = mAudioMgr
                                    .getStreamVolume(AudioManager.STREAM_MUSIC);
                            // Turns the stream index into a percentage; after a raise it adds 1,
                            // so index 15 shows (int)(99.9) + 1 = 100, while the lowering branch
                            // below shows 99 for the same index.
                            mVolindex = (int) (mVolindex * 6.66) + 1;
                            String sVol = Vollvl + Integer.toString(mVolindex)
                                    + "%";
                            mBrLevel.setText(sVol);
                            bVolinc = false;
                        } else {
                            bVolinc = true;
                        }
                    }
                }

                else {
                    if (distanceY < -10) {
                        if (bVolinc) {
                            mAudioMgr.adjustStreamVolume(
                                    AudioManager.STREAM_MUSIC,
                                    AudioManager.ADJUST_LOWER, 0);
                            mVolindex = mAudioMgr
                                    .getStreamVolume(AudioManager.STREAM_MUSIC);
                            mVolindex = (int) (mVolindex * 6.66);
                            String sVol = Vollvl + Integer.toString(mVolindex)
                                    + "%";
                            mBrLevel.setText(sVol);
                            bVolinc = false;
                        } else {
                            bVolinc = true;
                        }
                    }
                }
            }

            if (bZoomAct) {
                mBrLevel.setVisibility(View.VISIBLE);
                bScroll = true;

                // Up selects aspect mode 0, labelled Full; down selects mode 1, labelled Normal.
                if (distanceY > 0) {
                    mVPPlayer.SetAspectRatio(0);
                    mBrLevel.setText(sScreen + "Full");
                    bZoomAct = false;
                }

                else {
                    mVPPlayer.SetAspectRatio(1);
                    mBrLevel.setText(sScreen + "Normal");
                    bZoomAct = false;
                }
            }

            if (bFunction) {
                mBrLevel.setVisibility(View.VISIBLE);
                bScroll = true;

                // Hardware Brightness
                if (mCurFun == 0) {
                    // Raising applies (count + 1) × 10 percent and then steps the count up, so
                    // count 6 applies 70 percent and shows 70%. At a count of 10 or more the count
                    // stays and the label reads 100%.
                    if (distanceY > 0) {
                        if (distanceY > 10) {
                            if (bFuncinc) {
                                setBrightness(mHBrCnt);
                                if (mHBrCnt >= 10) {
                                    String sFunc = mHbrlvl
                                            + Integer.toString(mHBrCnt * 10)
                                            + "%";
                                    mBrLevel.setText(sFunc);
                                } else {
                                    mHBrCnt++;
                                    String sFunc = mHbrlvl
                                            + Integer.toString(mHBrCnt * 10)
                                            + "%";
                                    mBrLevel.setText(sFunc);
                                }
                                bFuncinc = false;
                            } else {
                                bFuncinc = true;
                            }
                        }
                    }

                    else {
                        if (distanceY < -10) {
                            if (bFuncinc) {
                                // Two below the count: the level after the decrement, less the
                                // step setBrightness adds, so the applied level matches the label.
                                setBrightness(mHBrCnt - 2);
                                // From count 6 the window goes to 50 percent and the label reads
                                // 50%. At count 0 setBrightness(-2) clamps to 10 percent while the
                                // label stays at 0%.
                                if (mHBrCnt <= 0) {
                                    String sFunc = mHbrlvl
                                            + Integer.toString(mHBrCnt * 10)
                                            + "%";
                                    mBrLevel.setText(sFunc);
                                } else {
                                    mHBrCnt--;
                                    String sFunc = mHbrlvl
                                            + Integer.toString(mHBrCnt * 10)
                                            + "%";
                                    mBrLevel.setText(sFunc);
                                }
                                bFuncinc = false;
                            } else {
                                bFuncinc = true;
                            }
                        }
                    }
                }

                // Software Brightness

                else if (mCurFun == 1) {
                    // Each qualifying event calls the player's brightness step, while the label
                    // count stops at 9. Reaching 9 by an increment shows 90%; the next up event,
                    // with the count already 9, shows 100%.
                    if (distanceY > 0) {
                        if (distanceY > 10) {
                            if (bFuncinc) {
                                mVPPlayer.UpBrightness();
                                int Brpnt = 0;
                                if (mBrCnt >= 9) {
                                    if (mBrCnt == 9)
                                        Brpnt = 100;
                                    else
                                        Brpnt = mBrCnt * 10;

                                    String sFunc = mSbrlvl
                                            + Integer.toString(Brpnt) + "%";
                                    mBrLevel.setText(sFunc);
                                } else {
                                    mBrCnt++;
                                    Brpnt = mBrCnt * 10;
                                    String sFunc = mSbrlvl
                                            + Integer.toString(Brpnt) + "%";
                                    mBrLevel.setText(sFunc);
                                }
                                bFuncinc = false;
                            } else {
                                bFuncinc = true;
                            }
                        }
                    }

                    else {
                        if (distanceY < -10) {
                            if (bFuncinc) {
                                mVPPlayer.DownBrightness();
                                int Brpnt = 0;
                                // At 0 the label stays at 0% even though DownBrightness is still
                                // called.
                                if (mBrCnt <= 0) {
                                    Brpnt = mBrCnt * 10;
                                    String sFunc = mSbrlvl
                                            + Integer.toString(Brpnt) + "%";
                                    mBrLevel.setText(sFunc);
                                } else {
                                    mBrCnt--;
                                    Brpnt = mBrCnt * 10;
                                    String sFunc = mSbrlvl
                                            + Integer.toString(Brpnt) + "%";
                                    mBrLevel.setText(sFunc);
                                }
                                bFuncinc = false;
                            } else {
                                bFuncinc = true;
                            }
                        }
                    }
                }

                // Subtitle Sync
                else if (mCurFun == 2) {
                    // Each gesture shifts the subtitle delay by 500 ms, later for up and earlier
                    // for down, and shows the new total.
                    if (distanceY > 0) {
                        mSubDelay += 500;
                        mBrLevel.setText(Integer.toString(mSubDelay) + " msec");
                    }

                    else {
                        mSubDelay -= 500;
                        mBrLevel.setText(Integer.toString(mSubDelay) + " msec");
                    }
                    bFunction = false;
                }
            }
        }

        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * Maps a step to window brightness: (value + 1) × 10 percent, clamped to 10 to 100, then
     * divided by 100. Example: 6 gives 70, so screenBrightness 0.7. It changes only this window's
     * brightness and keeps the screen on.
     */
    private void setBrightness(int value) {

        int i = (value + 1) * 10;

        if (i < 10)
            i = 10;
        else if (i > 100)
            i = 100;

        lp = getWindow().getAttributes();
        lp.screenBrightness = (float) i / 100;
        lp.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        getWindow().setAttributes(lp);
    }

    /**
     * Native check of the device id against the stored license id; onCreate starts the online
     * check whenever it returns nonzero.
     */
    private native int CheckLicense(String deviceId, String licenseId);
    /**
     * Native routine that allow() calls to fill the 32-byte key saved as the license id.
     */
    private native int MakeLicense(String deviceId, byte[] key);
}
