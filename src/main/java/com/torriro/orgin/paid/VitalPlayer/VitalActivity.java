/*
 * A list-based file browser that starts the video player. On create it checks a stored license id
 * against the device id and asks the licensing server only when they differ; it also loads native
 * decoder libraries chosen by CPU and SDK level, collects the MediaStore video paths and picks a
 * start directory. browseTo drives navigation: directories are scanned by a background
 * DirectoryScanner whose results come back as messages to currentHandler, while files go to
 * openFile, which picks VitalView or VitalSystemView from the decode-mode preference. When
 * launched with ACTION_VIEW, the data URI is played at once and the browser finishes at its first
 * resume. The context menu and its dialogs share the chosen item through the mContext fields,
 * which are set before any dialog button reads them.
 */
package com.torriro.orgin.paid.VitalPlayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.EditTextPreference;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.licensing.AESObfuscator;
import com.android.vending.licensing.LicenseChecker;
import com.android.vending.licensing.LicenseCheckerCallback;
import com.android.vending.licensing.ServerManagedPolicy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class VitalActivity extends ListActivity {
	/**
	 * Keys under which onSaveInstanceState stores the browsing state and onCreate reads it back
	 * from the icicle; both sides must use the same keys.
	 */
	private static final String BUNDLE_STEPS_BACK = "steps_back";
	private static final String BUNDLE_CONTEXT_TEXT = "context_text";
	private static final String BUNDLE_CONTEXT_FILE = "context_file";
	private static final String BUNDLE_SHOW_DIRECTORY_INPUT = "show_directory_input";
	private static final String BUNDLE_CURRENT_DIRECTORY = "current_directory";
	private static final String NOMEDIA_FILE = ".nomedia";
	/**
	 * Holds one of the STATE_ values; onCreate sets it from the intent action, and browseTo,
	 * pickFileOrDirectory and the context menu branch on it.
	 */
	private int mState = 0;
	private static final String TAG = "vital";
	private static final int STATE_BROWSE = 1;
	private static final int STATE_PICK_FILE = 2;
	private static final int STATE_PICK_DIRECTORY = 3;
	Handler mHandler = null;
	/**
	 * Backing list of the adapter. refreshList clears it and may add the up-one-level entry first;
	 * showDirectoryContents then appends the scanner's sd card, directory and file lists, in that
	 * order.
	 */
	private ArrayList<IconifiedText> directoryEntries = new ArrayList<IconifiedText>();
	List<IconifiedText> mListDir = new ArrayList<IconifiedText>();
	List<IconifiedText> mListFile = new ArrayList<IconifiedText>();
	List<IconifiedText> mListSdCard = new ArrayList<IconifiedText>();
	private boolean mNoMedia = false;

	/**
	 * Starts as an empty path, so the first browseTo to a real directory counts as a change and
	 * starts a scan.
	 */
	private File currentDirectory = new File("");
	/**
	 * Filled by getSdCardPath with the default root for the SDK level and handed to every
	 * DirectoryScanner.
	 */
	private String mSdCardPath = "";
	private String mContextText = "";
	private String mContextInfo = "";
	/**
	 * The entry the context menu was last used on. onContextItemSelected sets these fields, and
	 * the delete, rename and playlist dialogs act on them when their buttons are pressed.
	 */
	private File mContextFile = new File("");
	private Drawable mContextIcon;
	/**
	 * How many folders deep the user has clicked below the start directory. While it is above
	 * zero, an up-one-level entry is listed and Back goes up a level instead of leaving.
	 */
	private int mStepsBack = 0;

	private EditText mEditFilename = null;
	private Button mButtonPick = null;
	private LinearLayout mDirectoryButtons = null;
	private LinearLayout mDirectoryInput = null;
	private EditText mEditDirectory = null;
	private ImageButton mButtonDirectoryPick = null;
	private TextView mEmptyText = null;
	private ProgressBar mProgressBar = null;

	private DirectoryScanner mDirectoryScanner = null;

	/**
	 * Item ids of the context menu, matched in onContextItemSelected.
	 */
	private static final int MENU_DELETE = 2;
	private static final int MENU_RENAME = 3;
	private static final int MENU_ADDLIST = 4;
	private static final int MENU_SEND = 5;
	private static final int MENU_OPEN = 6;
	private static final int MENU_SOFTCODEC = 7;

	/**
	 * Ids for showDialog; onCreateDialog builds each dialog once and onPrepareDialog refreshes its
	 * text on later shows.
	 */
	private static final int DIALOG_NEW_FOLDER = 1;
	private static final int DIALOG_DELETE = 2;
	private static final int DIALOG_RENAME = 3;
	private static final int DIALOG_ADDLIST = 4;

	/**
	 * Id that makes onCreateDialog finish the activity and open the app's store page instead of
	 * returning a dialog.
	 */
	private static final int LICENSE_POPUP = 0;

	/**
	 * The directory left by the last browseTo; once the new listing arrives its entry is selected,
	 * so going up lands on the folder the user came from.
	 */
	private File mPreviousDirectory = null;

	private MenuItem mExcludeMediaScanMenuItem = null;
	private MenuItem mIncludeMediaScanMenuItem = null;
	private MimeTypes mMimeTypes;
	private EditTextPreference mRootDir;

	/**
	 * Message codes handled by handleMessage; the DirectoryScanner is given currentHandler to
	 * deliver them on the main thread.
	 */
	public static final int MESSAGE_SHOW_DIRECTORY_CONTENTS = 500;
	public static final int MESSAGE_SET_PROGRESS = 501;
	public static final int MESSAGE_ICON_CHANGED = 502;
	public Handler currentHandler = null;
	/**
	 * Preference key of the user's chosen root path, read in onCreate.
	 */
	private final String KEY_ROOT_DIR = "sdcard_path_preference";
	String VITAL_PATH = "/sdcard/DCIM/Vital/vitalid.txt";
	private String preDir = "";
	private SharedPreferences mPrefs = null;
	private Dialog vitalinfo = null;
	private Boolean bVitalinfo = true;
	private LicenseChecker mChecker;
	private LicenseCheckerCallback mLicenseCheckerCallback;
	private int sdkVersion;
	String mDeviceId;
	String mSdstat;
	/**
	 * The entry last clicked or long-pressed; it is static, so other classes can read it.
	 */
	static IconifiedText mItemInfo;
	/**
	 * Display options read from the default preferences in both onCreate and onResume, so a change
	 * made in the settings screen applies on return.
	 */
	public static Boolean bdel = true;
	public static Boolean bhiddenfile = false;
	/**
	 * The playlist; the add-to-playlist dialog appends the file name with its icon. Being static,
	 * it keeps its entries as long as the process lives.
	 */
	public static ArrayList<PlayList> addList = new ArrayList<PlayList>();
	/**
	 * Data URI of an ACTION_VIEW launch, null otherwise. When it is non-null, browseTo plays it
	 * instead of listing and onResume finishes the activity.
	 */
	static Uri mURI = null;
	public static String strIntentPath = "";
	public static Boolean hardcodec = false;
	/**
	 * Decode mode preference as a string: "0" picks VitalSystemView for files MediaStore knows and
	 * VitalView for the rest, "1" always uses VitalView, "2" always uses VitalSystemView.
	 */
	static String codecmode = "0";
	/**
	 * Resume position looked up in resumeset by file name just before a file is opened; "0" when
	 * nothing is stored.
	 */
	static String mGetCurtime = "0";
	static String mReFilename = null;
	static String mReFilename2 = null;
	static boolean mReupdate = false;
	static boolean mStream = false;
	static boolean mRtsp = false;
	static boolean bUriend = false;
	static SharedPreferences.Editor editor;
	/**
	 * The "resume" preferences: keyed by file name (and by name plus "2", both dropped on delete),
	 * plus LastFilename and LastPosition, which the continue-play menu reads.
	 */
	static SharedPreferences resumeset;
	SharedPreferences settings;
	SharedPreferences.Editor lvleditor;
	/**
	 * The "licenseid" preferences; under "vitalid" they hold the id that
	 * MyLicenseCheckerCallback.allow writes after the server grants a license.
	 */
	SharedPreferences lvlset;
	private Cursor videocursor;
	private int video_column_index;
	private int mVidCnt;
	private String mVidName;
	private int mArraycnt;

	private static final byte[] SALT = new byte[] { 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0 };

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// Loaded before any native method of this class is called below.
		System.loadLibrary("CpuDetector");
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		mDeviceId = tm.getDeviceId();
		if (mDeviceId == null)
			mDeviceId = "0101010101010101";
		mStream = false;
		mRtsp = false;

		int mode = 0;
		// Mode 0 is Context.MODE_PRIVATE.
		lvlset = getSharedPreferences("licenseid", mode);
		lvleditor = lvlset.edit();
		lvleditor.commit();
		String lvlid = lvlset.getString("vitalid", "");
		// Only ask the licensing server when the stored id does not match this device.
		if (!(CheckLicense(mDeviceId, lvlid) == 0)) {
			// The server answer comes back later on the callback: allow stores a fresh id so later
			// starts skip this check, and dontAllow leads to the store page.
			mLicenseCheckerCallback = new MyLicenseCheckerCallback();
			mChecker = new LicenseChecker(this, new ServerManagedPolicy(this,
					new AESObfuscator(SALT, getPackageName(), mDeviceId)),
					BASE64_PUBLIC_KEY);
			mChecker.checkAccess(mLicenseCheckerCallback);
		}
		mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		final Intent intent = getIntent();
		final String action = intent.getAction();
		mSdstat = Environment.getExternalStorageState();
		// The video path list is built only while external storage is mounted; otherwise
		// mVidsArray stays empty, and in mode "0" every file goes to VitalView.
		if (mSdstat.equalsIgnoreCase(android.os.Environment.MEDIA_MOUNTED)) {
			init_phone_video_grid();
		}
		// A main launch or a PICK_ action browses; ACTION_VIEW plays the given URI; any other
		// action ends the activity at once.
		if (action == null || action.equals(Intent.ACTION_MAIN)
				|| action.startsWith("com.dgo.action.PICK_")) {
			mURI = null;
		} else if (action.equals(Intent.ACTION_VIEW)) {
			mURI = intent.getData();
			strIntentPath = mURI.getPath();
		} else {
			finish();
			return;
		}
		// Created on the main thread, so scanner results handled in handleMessage touch the views
		// on the UI thread.
		currentHandler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				VitalActivity.this.handleMessage(message);
			}
		};
		// Window features must be requested before setContentView, or the call throws.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.filelist);
		// Build.VERSION.SDK is the API level as a string; 8 and above switch both library choice
		// and the root path to /mnt.
		sdkVersion = Integer.parseInt(Build.VERSION.SDK);
		// Load the native decoder built for this CPU and SDK level.
		int neon = IsCpuSupportNeon(getPackageCodePath());
		// IsCpuSupportNeon returning 1 loads ffmpeg_neon with VitalPlayer_FN (SDK 8+) or
		// VitalPlayer_EN; any other value loads ffmpeg_v6 with VitalPlayer_FV or VitalPlayer_EV.
		if (neon == 1) {
			System.loadLibrary("ffmpeg_neon");
			if (sdkVersion >= 8) {
				System.loadLibrary("VitalPlayer_FN");
			} else {
				System.loadLibrary("VitalPlayer_EN");
			}
		} else {
			System.loadLibrary("ffmpeg_v6");
			if (sdkVersion >= 8) {
				System.loadLibrary("VitalPlayer_FV");
			} else {
				System.loadLibrary("VitalPlayer_EV");
			}
		}
		resumeset = getSharedPreferences("resume", MODE_PRIVATE);
		editor = resumeset.edit();
		editor.commit();

		codecmode = mPrefs.getString("pref_decode_mode_key", "0");
		bdel = mPrefs.getBoolean("pref_show_media_file_key", true);
		bhiddenfile = mPrefs.getBoolean("pref_show_hidden_file_key", false);

		mEmptyText = (TextView) findViewById(R.id.empty_text);
		mProgressBar = (ProgressBar) findViewById(R.id.scan_progress);
		// On SDK 8+ the stored root gets "/mnt" in front, so the default "/sdcard/" becomes
		// "/mnt/sdcard/". mSdPathExist is the index of the expected prefix; a stored "sdcard"
		// without a leading slash gives "/mntsdcard", index -1, and the root falls back below.
		if (sdkVersion >= 8) {
			String getsdpath = mPrefs.getString(KEY_ROOT_DIR, "/sdcard/");
			sdpath = "/mnt" + getsdpath;
			mSdPathExist = sdpath.indexOf("/mnt/");
		} else {
			sdpath = mPrefs.getString(KEY_ROOT_DIR, "/sdcard/");
			mSdPathExist = sdpath.indexOf("/sdcard/");
		}
		// A root without the expected prefix is replaced by the default root for this SDK level.
		if (mSdPathExist < 0) {
			if (sdkVersion >= 8) {
				sdpath = "/mnt/";
			} else {
				sdpath = "/sdcard/";
			}
		}
		getListView().setOnCreateContextMenuListener(this);
		getListView().setEmptyView(findViewById(R.id.empty));
		// With the text filter on, typing narrows the list to matching names.
		getListView().setTextFilterEnabled(true);
		getListView().requestFocus();
		getListView().requestFocusFromTouch();

		mEditFilename = (EditText) findViewById(R.id.filename);
		mButtonPick = (Button) findViewById(R.id.button_pick);
		mButtonPick.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				pickFileOrDirectory();
			}
		});

		// Left null, so showDirectoryInput and refreshDirectoryPanel have no panel to show or
		// fill.
		mDirectoryInput = null;
		getMimeTypes();
		getSdCardPath();

		mState = STATE_BROWSE;
		if (sdkVersion >= 8) {
			browseto = new File("/mnt/");
		} else {
			browseto = new File("/sdcard/");
		}

		// getSdCardPath has just set a non-empty default, so this branch runs and browseto becomes
		// sdpath.
		if (!(TextUtils.isEmpty(mSdCardPath))) {
			browseto = new File(sdpath);

			if (!(browseto.exists())) {
				// A root that passed the prefix check but does not exist triggers a toast asking
				// for a new root, and browsing starts at the default root.
				if (mSdPathExist >= 0) {
					Toast.makeText(this,
							"Invalid root path. please set again !!",
							Toast.LENGTH_LONG).show();
					if (sdkVersion >= 8) {
						browseto = new File("/mnt/");
					} else {
						browseto = new File("/sdcard/");
					}
				}
			}
		}
		mState = STATE_BROWSE;
		// PICK_FILE keeps the name box and pick button; PICK_DIRECTORY hides the name box and
		// stretches the button across the row.
		if (action != null) {
			if (action.equals("com.dgo.action.PICK_FILE")) {
				mState = STATE_PICK_FILE;
			} else if (action.equals("com.dgo.action.PICK_DIRECTORY")) {
				mState = STATE_PICK_DIRECTORY;
				mEditFilename.setVisibility(View.GONE);
				mButtonPick.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
			}
		}

		// Plain browsing has nothing to return, so both pick controls are hidden.
		if (mState == STATE_BROWSE) {
			mEditFilename.setVisibility(View.GONE);
			mButtonPick.setVisibility(View.GONE);
		}

		// If the intent carries a file, browsing starts in that file's folder and, for a
		// non-folder, its name is put in the name box.
		File file = FileUtils.getFile(intent.getData());
		if (file != null) {
			File dir = FileUtils.getPathWithoutFilename(file);
			if (dir.isDirectory()) {
				browseto = dir;
			}

			if (!file.isDirectory()) {
				mEditFilename.setText(file.getName());
			}
		}

		String title = intent.getStringExtra("com.dgo.extra.TITLE");
		if (title != null) {
			setTitle(title);
		}

		String buttontext = intent.getStringExtra("com.dgo.extra.BUTTON_TEXT");
		if (buttontext != null) {
			mButtonPick.setText(buttontext);
		}

		mStepsBack = 0;

		// After a restart, the saved directory, context entry, input-panel state and depth replace
		// the values chosen above.
		if (icicle != null) {
			browseto = new File(icicle.getString(BUNDLE_CURRENT_DIRECTORY));
			mContextFile = new File(icicle.getString(BUNDLE_CONTEXT_FILE));
			mContextText = icicle.getString(BUNDLE_CONTEXT_TEXT);

			boolean show = icicle.getBoolean(BUNDLE_SHOW_DIRECTORY_INPUT);
			showDirectoryInput(show);

			mStepsBack = icicle.getInt(BUNDLE_STEPS_BACK);
		}
		// When mURI is set this plays the intent's file rather than listing browseto.
		browseTo(browseto);
	}

	/**
	 * Case-insensitive linear search of the MediaStore paths; true means MediaStore indexes the
	 * file. For example "/mnt/sdcard/A.MP4" matches a stored "/mnt/sdcard/a.mp4", while a null
	 * name never matches, since equalsIgnoreCase(null) is false.
	 */
	private Boolean FindVideoName(String videoname) {
		Boolean bRet = false;

		mArraycnt = mVidsArray.size();
		for (int i = 0; i < mArraycnt; i++) {
			bRet = mVidsArray.get(i).equalsIgnoreCase(videoname);
			if (bRet) {
				break;
			}

		}
		return bRet;
	}

	/**
	 * DATA paths of every external video MediaStore returns; onResume clears and refills it.
	 */
	List<String> mVidsArray = new ArrayList<String>();

	/**
	 * Queries MediaStore for external videos through a managed cursor and copies each row's DATA
	 * column into mVidsArray. It appends, so callers must clear the list first to avoid
	 * duplicates.
	 */
	private void init_phone_video_grid() {
		System.gc();
		String[] proj = { MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
				MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE };
		videocursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				proj, null, null, null);
		mVidCnt = videocursor.getCount();
		for (int i = 0; i < mVidCnt; i++) {
			videocursor.moveToPosition(i);
			video_column_index = videocursor
					.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
			mVidName = videocursor.getString(video_column_index);
			mVidsArray.add(mVidName);
		}
	}

	/**
	 * Shows a one-button information dialog; OK only dismisses it.
	 */
	void createInfoDialog() {
		AlertDialog.Builder d = new AlertDialog.Builder(this);
		d.setIcon(R.drawable.icon);
		d.setTitle(R.string.vital10);
		d.setMessage(R.string.vital10_msg);
		d.setPositiveButton(android.R.string.ok,
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int item) {
						return;
					}
				});
		d.show();
		return;
	}

	public void onStart() {
		super.onStart();

	}

	public void onResume() {
		super.onResume();
		// onCreate already filled the list, so it is cleared before init_phone_video_grid refills
		// it; this keeps entries from doubling on each resume.
		mVidsArray.clear();

		// When mReupdate is set, portrait and then sensor orientation are requested in turn and
		// the flag is cleared, so this happens only once per request.
		if (mReupdate) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			mReupdate = false;
		}
		if (mSdstat.equals(android.os.Environment.MEDIA_MOUNTED)) {
			init_phone_video_grid();

		}
		bdel = mPrefs.getBoolean("pref_show_media_file_key", true);
		bhiddenfile = mPrefs.getBoolean("pref_show_hidden_file_key", false);
		codecmode = mPrefs.getString("pref_decode_mode_key", "0");
		if (VitalSettings.mediafile == false)
			VitalSettings.mediafile = true;
		// For an ACTION_VIEW launch the player was already started from onCreate, so the browser
		// closes at its first resume and never shows its list.
		if (mURI != null) {
			finish();
		}

	}

	/**
	 * Sets the running scanner's cancel flag and drops the reference.
	 */
	public void onDestroy() {
		super.onDestroy();

		if (mDirectoryScanner != null) {
			mDirectoryScanner.cancel = true;
		}
		mDirectoryScanner = null;

		// bVitalCheck is set only inside a license callback, which runs only after mChecker was
		// created in onCreate.
		if (bVitalCheck) {
			mChecker.onDestroy();
			bVitalCheck = false;
		}
	}

	/**
	 * Dispatches the scanner's messages: finished listings, progress counts and icon updates.
	 */
	private void handleMessage(Message message) {
		switch (message.what) {
		case MESSAGE_SHOW_DIRECTORY_CONTENTS:
			showDirectoryContents((DirectoryContents) message.obj);
			break;

		case MESSAGE_SET_PROGRESS:
			setProgress(message.arg1, message.arg2);
			break;

		case MESSAGE_ICON_CHANGED:
			notifyIconChanged((IconifiedText) message.obj);
			break;
		}
	}

	/**
	 * Redraws the list so an icon the scanner has changed becomes visible; the item itself is not
	 * looked up.
	 */
	private void notifyIconChanged(IconifiedText it) {
		if (getListAdapter() != null) {
			((BaseAdapter) getListAdapter()).notifyDataSetChanged();
		}
	}

	/**
	 * Progress is shown as arg1 out of arg2 from MESSAGE_SET_PROGRESS.
	 */
	private void setProgress(int progress, int maxProgress) {
		mProgressBar.setMax(maxProgress);
		mProgressBar.setProgress(progress);
		mProgressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Handles a finished scan: it takes over the scanner's lists, fills directoryEntries and
	 * installs a new adapter, then reselects the folder just left and hides the progress
	 * indicators.
	 */
	private void showDirectoryContents(DirectoryContents contents) {
		mDirectoryScanner = null;
		mListSdCard = contents.listSdCard;
		mListDir = contents.listDir;
		mListFile = contents.listFile;
		mNoMedia = contents.noMedia;
		// Reserves room for all three lists so the appends below do not regrow the array.
		directoryEntries.ensureCapacity(mListSdCard.size() + mListDir.size()
				+ mListFile.size());

		addAllElements(directoryEntries, mListSdCard);
		addAllElements(directoryEntries, mListDir);
		addAllElements(directoryEntries, mListFile);

		IconifiedTextListAdapter itla = new IconifiedTextListAdapter(this);
		itla
				.setListItems(directoryEntries, getListView().hasTextFilter());

		setListAdapter(itla);
		getListView().setTextFilterEnabled(true);
		// If reselecting throws, the method returns here, before the directory panel and progress
		// indicators are updated.
		try {
			selectInList(mPreviousDirectory);
		} catch (Exception e) {
			return;
		}

		refreshDirectoryPanel();

		setProgressBarIndeterminateVisibility(false);
		mProgressBar.setVisibility(View.GONE);
		mEmptyText.setVisibility(View.VISIBLE);
	}

	/**
	 * Only affects the panel when it exists; the path field is refreshed either way.
	 */
	private void showDirectoryInput(boolean show) {
		if (mDirectoryInput != null) {
			mDirectoryInput.setVisibility(show ? View.VISIBLE : View.GONE);
		}
		refreshDirectoryPanel();
	}

	/**
	 * Puts the current path in the directory field and moves the cursor to its end, only while the
	 * panel is visible.
	 */
	private void refreshDirectoryPanel() {
		if (isDirectoryInputVisible()) {
			String path = currentDirectory.getAbsolutePath();
			mEditDirectory.setText(path);
			mEditDirectory.setSelection(path.length());
		}
	}

	/**
	 * Saves what onCreate reads back from the icicle: directory, context entry, panel state and
	 * depth.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putString(BUNDLE_CURRENT_DIRECTORY, currentDirectory
				.getAbsolutePath());
		outState.putString(BUNDLE_CONTEXT_FILE, mContextFile.getAbsolutePath());
		outState.putString(BUNDLE_CONTEXT_TEXT, mContextText);

		boolean show = isDirectoryInputVisible();
		outState.putBoolean(BUNDLE_SHOW_DIRECTORY_INPUT, show);

		outState.putInt(BUNDLE_STEPS_BACK, mStepsBack);
	}

	private boolean isDirectoryInputVisible() {
		return ((mDirectoryInput != null) && (mDirectoryInput.getVisibility() == View.VISIBLE));
	}

	/**
	 * Ends a pick request: in file mode it joins the current directory with the typed name, in
	 * directory mode it takes the current directory, and it returns that file's URI in the
	 * launching intent with RESULT_OK.
	 */
	private void pickFileOrDirectory() {
		File file = null;

		if (mState == STATE_PICK_FILE) {
			String filename = mEditFilename.getText().toString();
			file = FileUtils.getFile(currentDirectory.getAbsolutePath(),
					filename);
		} else if (mState == STATE_PICK_DIRECTORY) {
			file = currentDirectory;
		}

		Intent intent = getIntent();
		intent.setData(FileUtils.getUri(file));
		setResult(Activity.RESULT_OK, intent);

		finish();
	}

	/**
	 * Depth never drops below zero; at the filesystem root getParent is null, so nothing is
	 * browsed.
	 */
	private void upOneLevel() {
		if (mStepsBack > 0) {
			mStepsBack--;
		}
		if (currentDirectory.getParent() != null) {
			browseTo(currentDirectory.getParentFile());
		}
	}

	/**
	 * Resets depth to zero, so the listing of aDirectory shows no up-one-level entry.
	 */
	private void jumpTo(File aDirectory) {
		mStepsBack = 0;
		browseTo(aDirectory);
	}

	/**
	 * Plays the URI of an ACTION_VIEW launch. It first queries the URI with the audio projection;
	 * a row with a _data path goes straight to VitalSystemView, otherwise the decode mode decides.
	 */
	private void openIntentFile() {
		mGetCurtime = "0";
		mCursor = managedQuery(mURI, mProjection, null, null, null);
		// The resolver row gives a real file path; intent paths without one fall to the codec
		// branches below using mURI.getPath().
		if (!(mCursor == null || !mCursor.moveToFirst())) {
			int indexDATA = mCursor.getColumnIndex("_data");
			mFilename = mCursor.getString(indexDATA);
			Intent pathintent = new Intent(VitalActivity.this,
					VitalSystemView.class);
			pathintent.putExtra("playpath", mFilename);
			startActivity(pathintent);
		} else {
			// Mode "1" always uses the software decoder.
			if (codecmode.equals("1")) {

				Intent intent = new Intent(VitalActivity.this, VitalView.class);
				intent.putExtra("playpath", strIntentPath);
				startActivity(intent);
			} else if (codecmode.equals("0")) {

				// Mode "0": a path MediaStore knows goes to VitalSystemView; an http or rtsp URI
				// goes there too as the full URI string; anything else gets a toast and VitalView.
				Boolean bfound = FindVideoName(strIntentPath);
				if (bfound == true) {

					Intent intent = new Intent(VitalActivity.this,
							VitalSystemView.class);
					intent.putExtra("playpath", strIntentPath);
					startActivity(intent);
				} else {
					String scheme = mURI.getScheme();

					// For an rtsp URI both mStream and mRtsp are set; for http only mStream is.
					// They are static and reset in onCreate.
					if (("http".equalsIgnoreCase(scheme))
							|| ("rtsp".equalsIgnoreCase(scheme))) {

						Intent intent = new Intent(VitalActivity.this,
								VitalSystemView.class);
						intent.putExtra("playpath", mURI.toString());
						mStream = true;
						if ("rtsp".equalsIgnoreCase(scheme)) {
							mRtsp = true;
						}
						startActivity(intent);
					} else {

						Toast.makeText(this, "Software codec play !!",
								Toast.LENGTH_LONG).show();
						Intent intent = new Intent(VitalActivity.this,
								VitalView.class);
						intent.putExtra("playpath", strIntentPath);
						startActivity(intent);

					}
				}
			} else if (codecmode.equals("2")) {
				Intent intent = new Intent(VitalActivity.this,
						VitalSystemView.class);
				intent.putExtra("playpath", strIntentPath);
				startActivity(intent);
			}
		}

	}

	private File browseto;

	/**
	 * Central navigation step. A pending intent URI is played first; a new directory is remembered
	 * as previous and rescanned; the current directory is not rescanned; a file is opened in
	 * browse or directory-pick mode, and in file-pick mode its name is put in the name box.
	 */
	private void browseTo(final File aDirectory) {
		if (mURI != null) {
			openIntentFile();
		} else if (aDirectory.isDirectory()) {
			// Browsing to the directory already shown asks for the input panel instead of starting
			// a scan.
			if (aDirectory.equals(currentDirectory)) {
				showDirectoryInput(true);
			} else {
				mPreviousDirectory = currentDirectory;
				currentDirectory = aDirectory;
				refreshList();
			}
		} else if ((mState == STATE_BROWSE) || (mState == STATE_PICK_DIRECTORY)) {
			// A non-directory is passed to openFile here, including paths that no longer exist,
			// which openFile reports with a toast.
			openFile(aDirectory);
		} else if (mState == STATE_PICK_FILE) {
			mEditFilename.setText(aDirectory.getName());
		}
	}

	private String mLastFilePos = null;
	private String mLastFilename = null;
	private String PPosfilename = "/sdcard/dcim/Vital/ProgPos.txt";
	private String Pathfilename = "/sdcard/dcim/Vital/PathName.txt";
	private Cursor mCursor = null;
	private String mFilename = "";

	/**
	 * Columns asked of the intent URI in openIntentFile; only _data is read.
	 */
	String[] mProjection = new String[] { MediaStore.Audio.AudioColumns._ID,
			MediaStore.Audio.AudioColumns.TITLE,
			MediaStore.Audio.AudioColumns.DATA, };

	public Handler mInfoHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};

	String spath;
	String canopath = null;
	private File mHaveShownErrorMessageForFile = null;

	/**
	 * Opens a file by type and decode mode. ".jpg" names go to any image viewer, and other files
	 * go to VitalView or VitalSystemView with "playpath" and "filename" extras.
	 */
	private void openFile(final File aFile) {
		if (!aFile.exists()) {
			Toast.makeText(this, R.string.error_file_does_not_exists,
					Toast.LENGTH_SHORT).show();
		} else {
			String fname = aFile.getName();
			Uri uri = FileUtils.getUri(aFile);
			File fpath = FileUtils.getFile(uri);
			spath = fpath.getAbsolutePath();
			// The resume position is looked up by bare file name, so two files with the same name
			// in different folders share one entry.
			mGetCurtime = resumeset.getString(fname, "0");
			try {
				// If the canonical path fails, canopath keeps the value from the previous file.
				canopath = fpath.getCanonicalPath();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The test is case-sensitive: "photo.JPG" is not caught here and goes to the player
			// branches.
			if (spath.endsWith(".jpg")) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(uri, "image/*");
				startActivity(intent);
			} else if (codecmode.equals("1")) {

				Intent intent = new Intent(this, VitalView.class);
				intent.putExtra("playpath", spath);
				intent.putExtra("filename", fname);
				startActivity(intent);
			} else if (codecmode.equals("0")) {
				// Mode "0" compares the canonical path with the MediaStore paths; a match uses
				// VitalSystemView, otherwise a toast announces software decoding in VitalView.
				Boolean bfound = FindVideoName(canopath);
				if (bfound == true) {
					Intent intent = new Intent(this, VitalSystemView.class);
					intent.putExtra("playpath", spath);
					intent.putExtra("filename", fname);
					startActivity(intent);
				} else {

					Toast.makeText(this, "Software codec play !!",
							Toast.LENGTH_LONG).show();
					Intent intent = new Intent(this, VitalView.class);
					intent.putExtra("playpath", spath);
					intent.putExtra("filename", fname);
					startActivity(intent);
				}
			} else if (codecmode.equals("2")) {

				Intent intent = new Intent(this, VitalSystemView.class);
				intent.putExtra("playpath", spath);
				intent.putExtra("filename", fname);
				startActivity(intent);
			}
		}
	}

	/**
	 * Starts a fresh scan of currentDirectory. It flags any running scanner to cancel, empties all
	 * lists, shows the title spinner and removes the adapter, then starts a new DirectoryScanner
	 * whose results come back as MESSAGE_SHOW_DIRECTORY_CONTENTS.
	 */
	public void refreshList() {
		if (mDirectoryScanner != null) {
			mDirectoryScanner.cancel = true;
		}

		directoryEntries.clear();
		mListDir.clear();
		mListFile.clear();
		mListSdCard.clear();

		setProgressBarIndeterminateVisibility(true);
		mEmptyText.setVisibility(View.GONE);
		mProgressBar.setVisibility(View.GONE);
		setListAdapter(null);

		mDirectoryScanner = new DirectoryScanner(currentDirectory, this,
				currentHandler, mSdCardPath);
		mDirectoryScanner.start();
		// Added right after the scan starts but before its message can be handled, so the
		// up-one-level entry comes ahead of the scanned entries.
		if (mStepsBack > 0) {
			directoryEntries.add(new IconifiedText(
					getString(R.string.up_one_level), null, null, null, null,
					getResources().getDrawable(
							R.drawable.ic_launcher_folder_open)));
		}
	}

	/**
	 * Selects the first entry whose text equals the file's name; without a match the selection
	 * stays unchanged.
	 */
	private void selectInList(File selectFile) {
		String filename = selectFile.getName();
		IconifiedTextListAdapter la = (IconifiedTextListAdapter) getListAdapter();
		int count = la.getCount();

		for (int i = 0; i < count; i++) {
			IconifiedText it = (IconifiedText) la.getItem(i);
			if (it.getText().equals(filename)) {
				getListView().setSelection(i);
				break;
			}
		}
	}

	/**
	 * Appends the entries one by one in order; addTo must have room or grow.
	 */
	private void addAllElements(List<IconifiedText> addTo,
			List<IconifiedText> addFrom) {
		int size = addFrom.size();
		for (int i = 0; i < size; i++) {
			addTo.add(addFrom.get(i));
		}
	}

	/**
	 * Resolves the clicked entry's text against the current directory and browses to it, counting
	 * depth on the way.
	 */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		IconifiedTextListAdapter adapter = (IconifiedTextListAdapter) getListAdapter();
		if (adapter == null) {
			return;
		}
		mItemInfo = (IconifiedText) adapter.getItem(position);
		String file = mItemInfo.getText();
		String curdir = currentDirectory.getAbsolutePath();
		File clickedFile = FileUtils.getFile(curdir, file);

		// Clicking a directory adds one level of depth, and the up-one-level entry removes one.
		if (clickedFile != null) {
			if (clickedFile.isDirectory()) {
				if (file.equals(getString(R.string.up_one_level))) {
					mStepsBack--;
				} else {
					mStepsBack++;
				}
			}

			browseTo(clickedFile);
		}
	}

	/**
	 * Default root for the SDK level: "/mnt/" from SDK 8, "/sdcard/" before it.
	 */
	private void getSdCardPath() {
		if (sdkVersion >= 8) {
			mSdCardPath = "/mnt/";
		} else {
			mSdCardPath = "/sdcard/";
		}
	}

	/**
	 * Deletes each entry of the thumbnail cache folder; File.delete fails on a non-empty
	 * subfolder, so only files and empty folders are removed. A missing folder gives a null list
	 * and nothing happens.
	 */
	public void removeFiles() {
		String mPath = "/sdcard/.vitalthumb/";
		File dir = new File(mPath);
		String[] children = dir.list();
		if (children != null) {
			for (int i = 0; i < children.length; i++) {
				String filename = children[i];
				File f = new File(mPath + filename);
				if (f.exists()) {
					f.delete();
				}

			}

		}
	}

	/**
	 * Builds four options, all with id 0; each has its own click listener, so the id is never used
	 * to tell them apart.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(0, 0, 0, R.string.vitalsettings).setOnMenuItemClickListener(
				new MenuItem.OnMenuItemClickListener() {
					public boolean onMenuItemClick(MenuItem item) {
						final Intent preferences = new Intent();
						preferences.setClass(VitalActivity.this,
								VitalSettings.class);
						startActivity(preferences);
						return true;
					}
				}).setAlphabeticShortcut('p').setIcon(
				android.R.drawable.ic_menu_preferences);
		// Clears the thumbnail cache, then rescans so the list no longer shows the removed
		// thumbnails.
		menu.add(0, 0, 0, R.string.thumbclear).setOnMenuItemClickListener(
				new MenuItem.OnMenuItemClickListener() {
					public boolean onMenuItemClick(MenuItem item) {
						removeFiles();
						refreshList();
						Toast.makeText(VitalActivity.this,
								R.string.thumbclear, Toast.LENGTH_SHORT)
								.show();
						return true;
					}
				}).setIcon(android.R.drawable.ic_menu_close_clear_cancel);
		// Continue play: chooses the player by decode mode, then resumes LastFilename at
		// LastPosition from resumeset. In mode "0" the choice tests canopath, the last file opened
		// here; when none has been opened canopath is null, the test fails, and VitalView is used.
		menu.add(0, 0, 0, R.string.connecplay).setOnMenuItemClickListener(
				new MenuItem.OnMenuItemClickListener() {
					Intent intent;

					public boolean onMenuItemClick(MenuItem item) {

						if (codecmode.equals("0")) {
							if (FindVideoName(canopath)) {
								intent = new Intent(VitalActivity.this,
										VitalSystemView.class);
							} else {
								intent = new Intent(VitalActivity.this,
										VitalView.class);
							}
						} else if (codecmode.equals("1")) {

							intent = new Intent(VitalActivity.this,
									VitalView.class);
						} else if (codecmode.equals("2")) {
							intent = new Intent(VitalActivity.this,
									VitalSystemView.class);

						}
						// Both values must be stored; if either is missing the click does nothing.
						mLastFilename = resumeset.getString("LastFilename",
								null);
						mLastFilePos = resumeset.getString("LastPosition", null);
						// "connectpath" and "connectpos" carry the file and position to resume.
						if ((mLastFilename == null) || (mLastFilePos == null))
							return true;
						intent.putExtra("playpath", mLastFilename);
						intent.putExtra("filename", new File(mLastFilename).getName());
						if (FindVideoName(mLastFilename)) {

							intent.putExtra("playpath", mLastFilename);
							intent.putExtra("connectpath", mLastFilename);
							intent.putExtra("connectpos", mLastFilePos);
							startActivity(intent);
						} else
						{
							if (codecmode.equals("0")) {

								intent.putExtra("connectpath", mLastFilename);
								intent.putExtra("connectpos", mLastFilePos);
								startActivity(intent);
							} else {
								intent.putExtra("connectpath", mLastFilename);
								intent.putExtra("connectpos", mLastFilePos);
								startActivity(intent);
							}

						}
						return true;
					}
				}).setAlphabeticShortcut('p').setIcon(
				android.R.drawable.ic_menu_rotate);
		menu.add(0, 0, 0, R.string.playlist).setOnMenuItemClickListener(
				new MenuItem.OnMenuItemClickListener() {
					public boolean onMenuItemClick(MenuItem item) {
						ShowPlayListDialog().show();
						return true;
					}
				});

		return true;
	}

	/**
	 * Creates a new PlayListDialog on each call; the menu shows it directly.
	 */
	protected Dialog ShowPlayListDialog() {
		return new PlayListDialog(this);
	}

	/**
	 * Returns the first line of the file, or null when the file is empty or any read fails; the
	 * reader is closed only on the success path.
	 */
	private String ReadLastFilename(String filename) {
		try {
			BufferedReader in = new BufferedReader(new FileReader(filename));
			String str = in.readLine();
			in.close();
			if (str == null)
				return null;
			return str;
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Builds the long-press menu. Files get send (plus open in file-pick mode), soft-codec play
	 * and add-to-playlist; every entry gets rename and delete. Menu info of another type ends
	 * without items.
	 */
	public void onCreateContextMenu(final ContextMenu menu, final View view,
			final ContextMenu.ContextMenuInfo menuInfo) {
		AdapterView.AdapterContextMenuInfo info;
		try {
			info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		} catch (ClassCastException e) {
			return;
		}

		IconifiedTextListAdapter adapter = (IconifiedTextListAdapter) getListAdapter();
		if (adapter == null)
			return;
		IconifiedText it = (IconifiedText) adapter.getItem(info.position);
		menu.setHeaderTitle(it.getText());
		menu.setHeaderIcon(it.getIcon());
		File file = FileUtils.getFile(currentDirectory, it
				.getText());
		// A folder only offers rename and delete.
		if (!file.isDirectory()) {
			if (mState == STATE_PICK_FILE) {
				menu.add(0, MENU_OPEN, 0, R.string.menu_open);
			}
			menu.add(0, MENU_SEND, 0, R.string.menu_send);
		}

		menu.add(0, MENU_RENAME, 0, R.string.menu_rename);
		menu.add(0, MENU_DELETE, 0, R.string.menu_delete);

		if (!file.isDirectory()) {
			menu.add(0, MENU_SOFTCODEC, 0, R.string.menu_softcodec);
			menu.add(0, MENU_ADDLIST, 0, R.string.playlist);
		}
	}

	/**
	 * Copies the chosen entry into the mContext fields before dispatching, because the dialogs and
	 * their buttons read those fields later.
	 */
	public boolean onContextItemSelected(final MenuItem aItem) {
		super.onContextItemSelected(aItem);
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) aItem.getMenuInfo();
		IconifiedTextListAdapter adapter = (IconifiedTextListAdapter) getListAdapter();
		if (adapter == null) {
			return false;
		}
		mItemInfo = (IconifiedText) adapter.getItem(info.position);
		mContextText = mItemInfo.getText();
		mContextIcon = mItemInfo.getIcon();
		mContextInfo = mItemInfo.getInfo();
		mContextFile = FileUtils
				.getFile(currentDirectory, mItemInfo.getText());

		switch (aItem.getItemId()) {
		case MENU_DELETE:
			// Removing first forces onCreateDialog to build the delete dialog anew, with this
			// file's name.
			removeDialog(DIALOG_DELETE);
			showDialog(DIALOG_DELETE);
			return true;
		case MENU_RENAME:
			// Rename uses its own dialog built by createDialog rather than showDialog.
			createDialog();
			return true;
		case MENU_SEND:
			sendFile(mContextFile);
			return true;
		case MENU_OPEN:
			openFile(mContextFile);
			return true;
		case MENU_ADDLIST:
			// Made anew each time, so that its title names this file.
			removeDialog(DIALOG_ADDLIST);
			showDialog(DIALOG_ADDLIST);
			return true;
		// Soft-codec play always uses VitalView whatever the decode mode, with the resume position
		// of this file name.
		case MENU_SOFTCODEC:
			Uri uri = FileUtils.getUri(mContextFile);
			File fpath = FileUtils.getFile(uri);
			spath = fpath.getAbsolutePath();
			mGetCurtime = resumeset.getString(mContextText, "0");
			Intent intent = new Intent(this, VitalView.class);
			intent.putExtra("playpath", spath);
			intent.putExtra("filename", mContextText);
			startActivity(intent);
			return true;
		}
		return false;
	}

	/**
	 * Shows a rename dialog with the current name filled in; OK renames mContextFile to the typed
	 * name inside the current directory, and Cancel does nothing.
	 */
	private Dialog createDialog() {
		EditText et2;
		LayoutInflater factory = LayoutInflater.from(this);
		final View textEntryView = factory.inflate(
				R.layout.dialog_new_folder, null);
		et2 = (EditText) textEntryView.findViewById(R.id.foldername);
		et2.setText(mContextText);

		return new AlertDialog.Builder(this).setTitle(R.string.menu_rename)
				.setView(textEntryView).setPositiveButton(
						android.R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								renameFileOrFolder(mContextFile, et2.getText()
										.toString());
							}
						}).setNegativeButton(android.R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).show();
	}

	/**
	 * Builds a dialog once per id; the activity caches it and reuses it until removeDialog.
	 */
	protected Dialog onCreateDialog(final int aId) {

		AlertDialog alert;

		switch (aId) {
		// No dialog is built: the activity finishes and the app's store page opens, and null is
		// returned.
		case LICENSE_POPUP:
			finish();
			Intent intent = new Intent("android.intent.action.VIEW", Uri
					.parse("http://market.android.com/details?id="
							+ getPackageName()));
			startActivity(intent);
			return null;

		// Title names the file; OK deletes mContextFile as a file or recursively as a folder.
		case DIALOG_DELETE:
			alert = new AlertDialog.Builder(this).setTitle(
					getString(R.string.really_delete, mContextText)).setIcon(
					android.R.drawable.ic_dialog_alert).setPositiveButton(
					android.R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							deleteFileOrFolder(mContextFile);
						}
					}).setNegativeButton(android.R.string.cancel,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
						}
					}).create();

			return alert;
		// OK appends a PlayList made of the entry's icon and name only, not its folder.
		case DIALOG_ADDLIST:
			alert = new AlertDialog.Builder(this).setTitle(
					getString(R.string.really_addlist, mContextText)).setIcon(
					android.R.drawable.ic_dialog_alert).setPositiveButton(
					android.R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							addList.add(new PlayList(mContextIcon, mContextText));
							Toast.makeText(VitalActivity.this, "add list !!",
									Toast.LENGTH_SHORT).show();
						}
					}).setNegativeButton(android.R.string.cancel,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
						}
					}).create();
			return alert;
		case DIALOG_RENAME:
			alert = new AlertDialog.Builder(this).setTitle(
					getString(R.string.really_addlist, mContextText)).setIcon(
					android.R.drawable.ic_dialog_alert).setPositiveButton(
					android.R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							addList.add(new PlayList(mContextIcon, mContextText));
							Toast.makeText(VitalActivity.this, "add list !!",
									Toast.LENGTH_SHORT).show();
						}
					}).setNegativeButton(android.R.string.cancel,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
						}
					}).create();
			return alert;
		}
		return null;
	}

	/**
	 * Cached dialogs keep their first text, so the delete title is rebuilt here with the current
	 * mContextText before each show.
	 */
	protected void onPrepareDialog(final int aId, final Dialog aDialog) {
		super.onPrepareDialog(aId, aDialog);
		switch (aId) {
		case DIALOG_DELETE:
			AlertDialog alert = (AlertDialog) aDialog;
			String title = getString(R.string.really_delete, mContextText);

			alert.setTitle(title);
			break;
		case DIALOG_RENAME:

			EditText et2 = (EditText) aDialog.findViewById(R.id.foldername);
			et2.setText(mContextText);
			TextView tv = (TextView) aDialog
					.findViewById(R.id.foldernametext);
			if (mContextFile.isDirectory()) {
				tv.setText(R.string.file_name);
			} else {
				tv.setText(R.string.file_name);
			}
			((AlertDialog) aDialog).setIcon(mContextIcon);

			break;
		}
	}

	/**
	 * Deleting the folder's .nomedia file lets media scanning include it; the flag changes only if
	 * the delete succeeds.
	 */
	private void includeInMediaScan() {
		File file = FileUtils
				.getFile(currentDirectory, ".nomedia");
		boolean deleted = file.delete();
		if (deleted) {
			Toast.makeText(this, getString(R.string.media_scan_included), Toast.LENGTH_LONG)
					.show();
			mNoMedia = false;
		} else {
			Toast.makeText(this, getString(R.string.error_generic), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Creating .nomedia in the current folder keeps it out of media scans; createNewFile returns
	 * false when the file already exists, which shows the media-scan error.
	 */
	private void excludeFromMediaScan() {
		File file = FileUtils
				.getFile(currentDirectory, ".nomedia");
		try {
			boolean created = file.createNewFile();
			if (created) {
				mNoMedia = true;
				Toast.makeText(this,
						getString(R.string.media_scan_excluded), Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(this,
						getString(R.string.error_media_scan), Toast.LENGTH_LONG).show();
			}
		} catch (IOException ioe) {
			Toast.makeText(
					this,
					getString(R.string.error_generic) + ioe.getMessage(), Toast.LENGTH_LONG)
					.show();
		}
	}

	private void showAboutBox() {
	}

	/**
	 * Deletes depth-first: every child, then the folder. It stops at the first failure and returns
	 * false, so entries deleted before that stay deleted; a file failure and a folder failure each
	 * show their own toast.
	 */
	private boolean recursiveDelete(File file, boolean toastOnError) {

		File[] files = file.listFiles();

		for (int x = 0; files != null && x < files.length; x++) {
			File childFile = files[x];
			if (childFile.isDirectory()) {
				if (!recursiveDelete(childFile, toastOnError)) {
					return false;
				}
			} else {
				if (!childFile.delete()) {
					Toast
							.makeText(
									this,
									getString(
											R.string.error_deleting_child_file,
											childFile.getAbsolutePath()), Toast.LENGTH_LONG)
							.show();
					return false;
				}
			}
		}

		// Reached only when every child was removed; the folder itself must now be empty for
		// delete to succeed.
		if (!file.delete()) {
			Toast.makeText(
					this,
					getString(R.string.error_deleting_folder, file
							.getAbsolutePath()), Toast.LENGTH_LONG).show();
			return false;
		}

		return true;
	}

	/**
	 * Deletes a folder recursively or a single file, then rescans and confirms. For a file it also
	 * removes the resume entries keyed by its name, e.g. "clip.avi" and "clip.avi2".
	 */
	private void deleteFileOrFolder(final File aFile) {
		if (aFile.isDirectory()) {
			if (recursiveDelete(aFile, true)) {
				refreshList();

				Toast.makeText(this, R.string.folder_deleted,
						Toast.LENGTH_SHORT).show();
			}
		} else {
			boolean deleted = aFile.delete();
			if (deleted) {
				// Drop the saved resume positions of the deleted file.
				String refile2 = aFile.getName() + "2";
				// Both removals are committed together.
				editor.remove(aFile.getName());
				editor.remove(refile2);
				editor.commit();

				refreshList();

				Toast
						.makeText(this, R.string.file_deleted,
								Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, R.string.error_deleting_file,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * The new name is resolved against the current directory, not the old file's folder.
	 */
	private void renameFileOrFolder(final File aFileOld,
			final String aNewFileName) {

		File newFile = FileUtils
				.getFile(currentDirectory, aNewFileName);
		rename(aFileOld, newFile);
	}

	/**
	 * Renames with File.renameTo and rescans on success. The message depends on whether the new
	 * path is a folder, so a failed rename shows the file wording unless a folder already exists
	 * at the new path.
	 */
	private void rename(final File aFileOld, final File aFileNew) {
		int successMessage = 0;
		int errorMessage = 0;

		boolean renamed = aFileOld.renameTo(aFileNew);

		if (renamed) {
			successMessage = R.string.file_renamed;
			errorMessage = R.string.error_renaming_file;

			if (aFileNew.isDirectory()) {
				successMessage = R.string.folder_renamed;
				errorMessage = R.string.error_renaming_folder;
			}

			refreshList();
		} else {
			errorMessage = R.string.error_renaming_file;

			if (aFileNew.isDirectory()) {
				errorMessage = R.string.error_renaming_folder;
			}
		}

		Toast.makeText(this, renamed ? successMessage : errorMessage,
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * Moves through File.renameTo, which fails across filesystems; a rescan follows only on
	 * success and the toast mirrors rename's wording rules.
	 */
	private void move(final File aFileOld, final File aFileNew) {
		int successMessage = 0;
		int errorMessage = 0;

		boolean moved = aFileOld.renameTo(aFileNew);

		if (moved) {
			successMessage = R.string.file_moved;
			errorMessage = R.string.error_moving_file;

			if (aFileNew.isDirectory()) {
				successMessage = R.string.folder_moved;
				errorMessage = R.string.error_moving_folder;
			}

			refreshList();
		} else {
			errorMessage = R.string.error_moving_file;

			if (aFileNew.isDirectory()) {
				errorMessage = R.string.error_moving_folder;
			}
		}

		Toast.makeText(this, moved ? successMessage : errorMessage,
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * Picks a copy target in aTarget: the original name if free, else the copied_file_name form of
	 * it. If that also exists, null is returned and onActivityResult skips the copy.
	 */
	private File createUniqueCopyName(final Context aContext,
			final File aTarget, final String aFilename) {

		File file = FileUtils.getFile(aTarget, aFilename);

		if (file.exists()) {
			file = FileUtils.getFile(aTarget, aContext.getString(
					R.string.copied_file_name, aFilename));
			if (file.exists()) {
				int i = 2;

				while (i < 500) {
					if (!file.exists()) {
						return file;
					}
					i++;
				}

				return null;
			}
		}

		return file;
	}

	/**
	 * 32 KiB read buffer for copy.
	 */
	private static final int COPY_BUFFER_SIZE = 32768;

	/**
	 * Copies byte for byte through a 32 KiB buffer; try-with-resources closes both streams even on
	 * failure. Any exception shows the copy error and leaves the partly written target in place.
	 */
	private void copy(final File aFileOld, final File aFileNew) {
		int successMessage = 0;
		int errorMessage = 0;

		try (FileInputStream fis = new FileInputStream(aFileOld);
				FileOutputStream fos = new FileOutputStream(aFileNew)) {
			byte[] buf = new byte[COPY_BUFFER_SIZE];

			while (true) {
				// read returns -1 at end of file, which ends the loop.
				int read = fis.read(buf);
				if (read > 0) {
					fos.write(buf, 0, read);
				} else {
					break;
				}
			}

			successMessage = R.string.file_copied;

			refreshList();
		} catch (Exception e) {
			errorMessage = R.string.error_copying_file;
		}

		// A set error message wins over the success message.
		Toast.makeText(this, errorMessage > 0 ? errorMessage : successMessage,
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * Parses res/xml/mimetypes into mMimeTypes for sendFile; a parse or read failure becomes a
	 * RuntimeException and stops onCreate.
	 */
	private void getMimeTypes() {
		MimeTypeParser mtp = new MimeTypeParser();
		XmlResourceParser in = getResources().getXml(R.xml.mimetypes);

		try {
			mMimeTypes = mtp.fromXmlResource(in);
		} catch (XmlPullParserException e) {
			throw new RuntimeException(
					"PreselectedChannelsActivity: XmlPullParserException");
		} catch (IOException e) {
			throw new RuntimeException(
					"PreselectedChannelsActivity: IOException");
		}
	}

	/**
	 * Shares a file through a chooser. The MIME type comes from the file name, and the stream is a
	 * content URI under this package's authority whose path keeps its slashes, e.g. "/mnt/sdcard/a
	 * b.mp4" is appended as "/mnt/sdcard/a%20b.mp4".
	 */
	private void sendFile(final File aFile) {
		String filename = aFile.getName();

		Intent i = new Intent();
		i.setAction(Intent.ACTION_SEND);
		i.setType(mMimeTypes.getMimeType(aFile.getName()));
		i.putExtra(Intent.EXTRA_SUBJECT, filename);
		i.putExtra(Intent.EXTRA_TEXT, "[From VitalPlayer]");
		i.putExtra(Intent.EXTRA_TITLE, "[From VitalPlayer]");
		// Uri.encode with "/" allowed escapes spaces and other reserved characters but leaves the
		// path separators.
		i.putExtra(Intent.EXTRA_STREAM, Uri
				.parse("content://com.torriro.orgin.paid.VitalPlayer/mimetype/" + Uri.encode(aFile.getAbsolutePath(), "/")));
		// The chooser lets the user pick among apps that accept ACTION_SEND for this type.
		i = Intent.createChooser(i, getString(R.string.menu_send));

		// If no activity can take the intent, the exception is swallowed and nothing happens.
		try {
			startActivity(i);
		} catch (ActivityNotFoundException ex) {
		}
	}

	/**
	 * Back goes up one level while depth is above zero; at depth zero the default handling runs.
	 */
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		boolean handled = false;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mStepsBack > 0) {
				upOneLevel();
				handled = true;
			}
		}

		if (!handled) {
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}

	/**
	 * Handles move and copy destination picks: the result URI is the destination folder and
	 * mContextFile is the source. A move keeps the source name; a copy uses createUniqueCopyName
	 * and is skipped when that returns null.
	 */
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		File fileSrc;
		File fileDest;

		switch (requestCode) {
		case REQUEST_CODE_MOVE:
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					fileSrc = mContextFile;

					// A URI that FileUtils cannot turn into a file gives null, and nothing is
					// moved.
					fileDest = FileUtils.getFile(
							data.getData());
					if (fileDest != null) {
						fileDest = FileUtils.getFile(
								fileDest, fileSrc.getName());

						move(fileSrc, fileDest);
					}
				}
			}

			break;

		case REQUEST_CODE_COPY:
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					fileSrc = mContextFile;

					fileDest = FileUtils.getFile(
							data.getData());
					if (fileDest != null) {
						// The unique name may be the original or the copied form; null means both
						// are taken.
						fileDest = createUniqueCopyName(this, fileDest, fileSrc
								.getName());

						if (fileDest != null) {
							copy(fileSrc, fileDest);
						}
					}
				}
			}

			break;
		}
	}

	protected static final int REQUEST_CODE_MOVE = 1;
	protected static final int REQUEST_CODE_COPY = 2;
	/**
	 * Native check of the stored license id against the device id; onCreate treats 0 as a match
	 * and skips the server.
	 */
	private native int CheckLicense(String string, String string2);

	/**
	 * Native call that fills vitalid with the device-bound id; allow passes a 32-byte buffer and
	 * stores it as ASCII text.
	 */
	private native int MakeLicense(String code, byte[] vitalid);

	private static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";
	/**
	 * Index of the expected root prefix in sdpath; negative means onCreate replaced the stored
	 * root with the default.
	 */
	private int mSdPathExist;
	private String sdpath;
	/**
	 * onCreate treats a result of 1 as the NEON case when choosing libraries.
	 */
	private native int IsCpuSupportNeon(String codePath);

	/**
	 * Receives the licensing server's answer to the check started in onCreate.
	 */
	private class MyLicenseCheckerCallback implements LicenseCheckerCallback {

		/**
		 * Does nothing while finishing. Otherwise it stores the device-bound id so the next start
		 * passes CheckLicense, and sets bVitalCheck so onDestroy releases the checker.
		 */
		public void allow() {
			if (isFinishing()) {
				return;
			}
			// Store the device-bound license id so later starts skip the server check.
			byte[] byteKey = new byte[32];
			MakeLicense(mDeviceId, byteKey);
			String lvlid;
			try {
				lvlid = new String(byteKey, "US-ASCII");
				lvleditor.putString("vitalid", lvlid);
				lvleditor.commit();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			bVitalCheck = true;
		}

		/**
		 * Shows LICENSE_POPUP, which finishes the activity and opens the store page.
		 */
		public void dontAllow() {
			if (isFinishing()) {
				return;
			}
			showDialog(LICENSE_POPUP);
			bVitalCheck = true;
		}

		/**
		 * Errors are ignored: no id is stored and the activity keeps running.
		 */
		public void applicationError(ApplicationErrorCode errorCode) {
		}
	}

	/**
	 * Set by either callback; onDestroy calls mChecker.onDestroy only when it is true.
	 */
	Boolean bVitalCheck = false;
}
