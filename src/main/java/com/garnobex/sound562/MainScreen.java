/*
 * Lists the sounds held in the shared appConfig, streams one at a time through a single
 * MediaPlayer, and saves a chosen sound into the public Music folder so it can be set as the
 * default ringtone, notification or alarm tone. onCreate sizes every view from the screen's pixel
 * size scaled against a 720 by 1280 reference, starts the banner ad and binds SoundAdapter, whose
 * row buttons drive playingIndex and selectedIndex. A download tap either finds the file through
 * isDownloaded or runs DownloadTask, and both routes then show one shared save dialog whose tone
 * buttons register filePath. Taps on the list and on row buttons advance appConfig.clickCount,
 * which shows an ad once it passes clickLimit, and Back closes the save dialog or shows a reusable
 * exit dialog.
 */
package com.garnobex.sound562;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import ads.AdLoadListener;
import util.AssetSpoolLoader;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * The activity itself listens for clicks on the two header image buttons, rate and share, and
 * onClick tells them apart by comparing the view against the stored fields.
 */
public class MainScreen extends Activity implements OnClickListener {

	LinearLayout topLayout;
	FrameLayout adContainer;
	ImageView rateButton;
	ImageView shareButton;
	ListView listView;
	SoundAdapter adapter;
	Animation slideUpAnimation;
	Animation slideDownAnimation;
	TextView topText;
	DisplayImageOptions displayOptions;
	/**
	 * Row position whose sound is playing or preparing, or -1 when none is. getView compares it
	 * with each position to decide which row shows the wave animation, the play listener sets it,
	 * and the completion listener and the play error path put it back to -1.
	 */
	int playingIndex = -1;
	/**
	 * Shared singleton that carries the screen size, typeface, sound list, folder name and click
	 * counter read and written all through this screen.
	 */
	AppConfig appConfig = AppConfig.getInstance();
	/**
	 * One player reused for every row: each new sound resets it first. onDestroy releases it and
	 * sets the field to null, which is why onPrepared checks for null before starting.
	 */
	MediaPlayer mediaPlayer = new MediaPlayer();
	/**
	 * Built on the first Back press that finds no save dialog showing, then kept and shown again
	 * on later presses.
	 */
	Dialog exitDialog;
	/**
	 * Built lazily by whichever download route runs first, then reused for every later sound. Its
	 * buttons keep the listeners from that first build, and they read filePath when tapped rather
	 * than a value captured at build time.
	 */
	Dialog saveDialog;
	/**
	 * Label inside saveDialog, found when the dialog is built and set to the target file name just
	 * before each show.
	 */
	TextView nameText;
	/**
	 * Read after the tap by isDownloaded, by a new DownloadTask, which keeps its own copy, and by
	 * the save dialog's name line.
	 */
	int selectedIndex = 0; // for Download Purpose on Click
	/**
	 * Absolute path of the saved .ogg for the selected sound. It is set only by isDownloaded, when
	 * the file exists, and by DownloadTask when it opens the dialog for the file it saved. The
	 * ringtone, notification and alarm buttons read it at tap time.
	 */
	String filePath;

	/**
	 * onCreate appends a newline, the fallback store URL and the package name, and the header
	 * share button and both dialog share buttons send the combined text.
	 */
	String shareText = "Hey, I have found Latest Best 1000+ Sounds of 2017. Its Helpful for me. You can get it from here";
	/**
	 * Made in onCreate and handed to the banner's AdLoadListener; its callback makes the hidden ad
	 * container visible only for messages whose what is 123 and ignores every other message.
	 */
	Handler handler;

	/**
	 * Builds the whole screen in one pass: fills the shared config with screen metrics and
	 * typeface, sizes the header from those metrics, hooks the list touch counter, starts the
	 * banner load, and finally attaches the adapter. The adapter comes last because its getCount
	 * and getView read appConfig.sounds and the sizes stored above.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		StartAppSDK.init(this,"YOUR_STARTAPP_APP_ID", true);
		// turn ON flag for permanent Screen
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Getting screen information
		DisplayMetrics dm = new DisplayMetrics();
		// Pixel width and height go into appConfig, and every size on this screen and its dialogs
		// is computed from them as a share of a 720 wide by 1280 tall layout.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		appConfig.screenHeight = dm.heightPixels;
		appConfig.screenWidth = dm.widthPixels;
		// Loaded once from assets and reused by the header, every row title and both dialogs.
		appConfig.typeface = Typeface.createFromAsset(getAssets(),
				"Titillium-Semibold.otf");
		appConfig.packageName = getPackageName();
		appConfig.init();
		appConfig.setup(getApplicationContext());

		// Resetting the view before loading clears an icon left over in a recycled row while the
		// new one loads; caching on disc lets the loader reuse icons it has already fetched.
		displayOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading()
				.cacheOnDisc().build();

		// adding store link to share text
		shareText += "\n" + appConfig.getFallbackStoreUrl() + getPackageName();
		topLayout = (LinearLayout) findViewById(R.id.top_linear);
		topText = (TextView) findViewById(R.id.top_text);
		adContainer = (FrameLayout) findViewById(R.id.adbar);
		listView = (ListView) findViewById(R.id.listView1);
		rateButton = (ImageView) findViewById(R.id.rate);
		shareButton = (ImageView) findViewById(R.id.share);
		rateButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		slideUpAnimation = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.frombottomtomiddle);
		slideDownAnimation = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.frommiddletobottom);
		// Header height is 100/1280 of the screen height with integer division: 1280 tall gives
		// 100 px, 1920 tall gives 150 px, and 800 tall gives 62 px because 80000 / 1280 = 62.5 is
		// truncated.
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, (100 * appConfig.screenHeight)
						/ 1280);
		topLayout.setLayoutParams(params1);
		// Both sides come from the screen height so the button stays square: 60 px on a 1280-tall
		// screen, 90 px on a 1920-tall one. The side margin scales with width, 20 px at 720 wide.
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				(60 * appConfig.screenHeight) / 1280,
				(60 * appConfig.screenHeight) / 1280);
		params2.leftMargin = (20 * appConfig.screenWidth) / 720;
		rateButton.setLayoutParams(params2);
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
				(60 * appConfig.screenHeight) / 1280,
				(60 * appConfig.screenHeight) / 1280);
		params3.rightMargin = (20 * appConfig.screenWidth) / 720;
		shareButton.setLayoutParams(params3);
		// Divider is 3/1280 of the height, so an 800-tall screen gets 1 px, since 2400 / 1280
		// truncates to 1.
		listView.setDividerHeight((3 * appConfig.screenHeight) / 1280);

		topText.setTypeface(appConfig.typeface);
		// Size is set in raw pixels so the header text scales with screen width instead of the
		// user's font scale: 40 px at 720 wide, 60 px at 1080 wide.
		topText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				(40 * appConfig.screenWidth) / 720);

		// Each finger lift on the list counts toward the ad limit. Returning false leaves the
		// event unconsumed, so the list still scrolls and handles clicks as usual.
		listView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// Logic is to count clicks until the ads will show
					appConfig.clickCount = appConfig.clickCount + 1;
					// The counter must pass the limit, not just reach it: with a clickLimit of 5,
					// the sixth lift shows the ad and sets the count back to 0.
					if (appConfig.clickCount > appConfig.clickLimit) {
						appConfig.clickCount = 0;
						appConfig.showAd(getApplicationContext(), false);
					}
				}
				return false;
			}
		});

		// Download and Display Banner AD
		adContainer.setVisibility(View.GONE);
		// Banner space stays hidden until this callback receives what 123; returning false marks
		// the message as not handled here.
		handler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				if (msg.what == 123)
					adContainer.setVisibility(View.VISIBLE);
				return false;
			}
		});
		// The banner view is created in code with its unit id from a string resource and the
		// standard banner size, then added to the container, which is still hidden.
		AdView adview = new AdView(this);
		adview.setAdUnitId(getResources().getString(R.string.banner_id));
		adview.setAdSize(AdSize.BANNER);
		adview.setAdListener(new AdLoadListener(this, handler));
		// Wrap-content size with bottom and horizontal-centre gravity sits the banner at the
		// bottom middle of the container.
		adContainer.addView(adview, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM
						| Gravity.CENTER_HORIZONTAL));
		AdRequest adRequest = new AdRequest.Builder().build();

		adview.loadAd(adRequest);

		AssetSpoolLoader.loadSpools(getApplicationContext());
		// getCount reads appConfig.sounds.size() on every call, so the list shows whatever the
		// shared list holds when it asks.
		adapter = new SoundAdapter();
		listView.setAdapter(adapter);
	}

	/**
	 * Feeds one row per entry of appConfig.sounds. All row state it reads lives in the outer
	 * activity, playingIndex above all, so notifyDataSetChanged after a change to those fields is
	 * what redraws the rows.
	 */
	final class SoundAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return appConfig.sounds.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the sound object; the rows look sounds up
			// from appConfig.sounds by position.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inflates and sizes a row only when no recycled view is given, then, for new and recycled
		 * rows alike, sets title, icon, wave state and fresh button listeners for this position.
		 * The listeners must be replaced on every bind because a recycled view still holds
		 * listeners that captured its old position.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			View rootView = convertView;
			// Sizing and typeface are applied once per inflated view; recycled views already carry
			// them and only need their holder back from the tag.
			if (rootView == null) {
				rootView = getLayoutInflater().inflate(R.layout.list_item,
						parent, false);
				holder = new ViewHolder();

				holder.container = (LinearLayout) rootView
						.findViewById(R.id.main_linear);
				holder.iconView = (ImageView) rootView.findViewById(R.id.icon);
				holder.titleText = (TextView) rootView
						.findViewById(R.id.textView1);
				holder.waveView = (ImageView) rootView.findViewById(R.id.wave);
				holder.playButton = (ImageView) rootView.findViewById(R.id.play);
				holder.downloadButton = (ImageView) rootView
						.findViewById(R.id.download);

				// Row height is 130/1280 of the screen height: 130 px at 1280 tall, 195 px at 1920
				// tall.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, (130 * appConfig.screenHeight)
								/ 1280);
				holder.container.setLayoutParams(params);
				// Icon is a square of 80/720 of the width with 10 and 20 px side margins at 720
				// wide; at 1080 wide that becomes 120 px with 15 and 30 px margins.
				LinearLayout.LayoutParams imageViewParam = new LinearLayout.LayoutParams(
						(80 * appConfig.screenWidth) / 720,
						(80 * appConfig.screenWidth) / 720);
				imageViewParam.leftMargin = (10 * appConfig.screenWidth) / 720;
				imageViewParam.rightMargin = (20 * appConfig.screenWidth) / 720;
				holder.iconView.setLayoutParams(imageViewParam);
				// Play and download buttons are squares of 53/720 of the width; at 1080 wide 57240
				// / 720 = 79.5 truncates to 79 px.
				LinearLayout.LayoutParams buttonParam = new LinearLayout.LayoutParams(
						(53 * appConfig.screenWidth) / 720,
						(53 * appConfig.screenWidth) / 720);
				buttonParam.leftMargin = (20 * appConfig.screenWidth) / 720;
				holder.playButton.setLayoutParams(buttonParam);
				LinearLayout.LayoutParams downloadParam = new LinearLayout.LayoutParams(
						(53 * appConfig.screenWidth) / 720,
						(53 * appConfig.screenWidth) / 720);
				downloadParam.leftMargin = (25 * appConfig.screenWidth) / 720;
				downloadParam.rightMargin = (15 * appConfig.screenWidth) / 720;
				holder.downloadButton.setLayoutParams(downloadParam);
				LinearLayout.LayoutParams waveViewParam = new LinearLayout.LayoutParams(
						(55 * appConfig.screenWidth) / 720,
						(55 * appConfig.screenWidth) / 720);
				waveViewParam.leftMargin = (25 * appConfig.screenWidth) / 720;
				waveViewParam.rightMargin = (15 * appConfig.screenWidth) / 720;
				holder.waveView.setLayoutParams(waveViewParam);

				holder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						(40 * appConfig.screenWidth) / 720);

				holder.titleText.setTypeface(appConfig.typeface);
				// A new row starts with the wave hidden; the playingIndex check below shows it
				// again only on the playing row.
				holder.waveView.setVisibility(View.GONE);
				// Storing the holder as the tag lets a recycled view skip the findViewById calls.
				rootView.setTag(holder);
			} else {
				holder = (ViewHolder) rootView.getTag();
			}
			// Concatenating with an empty string turns the name into text whatever getName
			// returns; a null name is shown as the word null.
			holder.titleText.setText("" + appConfig.sounds.get(position).getName());
			// The icon is loaded by URL into the holder's view with the shared options, so a
			// recycled row is cleared before its new icon arrives.
			ImageLoader.getInstance().displayImage(
					appConfig.sounds.get(position).getIconUrl(),
					new ImageViewAware(holder.iconView), displayOptions);
			
			// Only the row whose position equals playingIndex shows the wave; with playingIndex at
			// -1 every row takes the else branch.
			if (playingIndex == position) {
				holder.waveView.setVisibility(View.VISIBLE);
				// The animation drawable is set and started on every bind of the playing row,
				// including each notifyDataSetChanged while the sound plays.
				holder.waveView
						.setBackgroundResource(R.drawable.wave_aimation);
				// Get the background, which has been compiled to an
				// AnimationDrawable object.
				AnimationDrawable frameAnimation = (AnimationDrawable) holder.waveView
						.getBackground();

				// Start the animation (looped playback by default).
				frameAnimation.start();
			} else {
				holder.waveView.setVisibility(View.GONE);
				// Resource 0 removes the background, so a recycled view that last showed the
				// playing row keeps no animation drawable.
				holder.waveView.setBackgroundResource(0);
			}

			// play button click Listener
			holder.playButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Logic is to count clicks until the ads will show
					appConfig.clickCount = appConfig.clickCount + 1;
					if (appConfig.clickCount > appConfig.clickLimit) {
						appConfig.clickCount = 0;
						appConfig.showAd(getApplicationContext(), false);
					}
					// Streaming needs a connection, so with none the alert below shows and the
					// player is left as it is.
					if (appConfig.isNetworkAvailable(getApplicationContext())) {
						// Tapping the row that is already playing does nothing: it neither
						// restarts nor stops the sound.
						if(playingIndex != position){
							try {
									// reset returns the player to its idle state, which
									// setDataSource needs, whatever the previous sound was doing;
									// the old sound stops here.
									mediaPlayer.reset();
									mediaPlayer.setDataSource(appConfig.sounds.get(position)
											.getAudioUrl());
									// prepareAsync returns at once and playback only starts in
									// onPrepared. The listeners set just after still catch the
									// events because the player was created on the main thread, so
									// its callbacks are posted to the main looper and cannot run
									// before this click handler returns.
									mediaPlayer.prepareAsync();	
									mediaPlayer.setOnCompletionListener(new OnCompletionListener() {

										@Override
										public void onCompletion(MediaPlayer mp) {
											// When a sound ends, no row is playing any more, and
											// the refresh hides its wave.
											playingIndex = -1;
											adapter.notifyDataSetChanged();
										}
									});		
									mediaPlayer.setOnPreparedListener(new OnPreparedListener() {
										
										@Override
										public void onPrepared(MediaPlayer mp) {
					
											if(mediaPlayer != null){
												mediaPlayer.start();
											}
											
										}
									});
								
									
							}catch (Exception e) {
								e.printStackTrace();
								// Nothing plays now, so no row shows the wave and this one
								// can be tapped again.
								playingIndex = -1;
								adapter.notifyDataSetChanged();
								return;
							}
							// setting new playing index and updating the
							// listView View
							playingIndex = position;
							adapter.notifyDataSetChanged();
						}// end of if AudioPlaying or not
					} else {
						// The no-connection alert can be cancelled or closed with OK and does
						// nothing else.
						AlertDialog.Builder alertDialog = new AlertDialog.Builder(
								MainScreen.this);
						alertDialog.setTitle("Attention");
						alertDialog
								.setMessage("You are not connected with Internet, Please check your Internet.");
						alertDialog.setCancelable(true);
						alertDialog.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								});
						alertDialog.show();
					}
				}
			});

			// Dwonload button click listener
			holder.downloadButton.setOnClickListener(new OnClickListener() {

				// If the file already sits at the expected path, the save dialog opens at once.
				// Otherwise DownloadTask fetches it and opens the dialog once saved. Both paths
				// count toward the ad click limit first.
				@Override
				public void onClick(View v) {
					// Logic is to count clicks until the ads will show
					appConfig.clickCount = appConfig.clickCount + 1;
					if (appConfig.clickCount > appConfig.clickLimit) {
						appConfig.clickCount = 0;
						appConfig.showAd(getApplicationContext(), false);
					}
					// The connection check comes before the file check, so with no network this
					// alert shows even for a sound already saved.
					if (appConfig.isNetworkAvailable(getApplicationContext())) {
						// Set before isDownloaded, which builds the file path from it, and before
						// a DownloadTask is made, which copies it.
						selectedIndex = position;
						// isDownloaded also writes filePath when it returns true, so the tone
						// buttons of the dialog shown below point at the existing file.
						if (isDownloaded()) {
							// The click already runs on the UI thread, so this Runnable runs at
							// once.
							runOnUiThread(new Runnable() {

								@Override
								public void run() {

									// Built only on the first show from either route; later taps
									// skip this block and only refresh the name and show it again.
									if (saveDialog == null) {
										saveDialog = new Dialog(MainScreen.this,
												R.style.Theme_Transparent);
										saveDialog
												.requestWindowFeature(Window.FEATURE_NO_TITLE);
										saveDialog.setContentView(R.layout.saved);
										saveDialog.setCancelable(true);

										LinearLayout mainLinear = (LinearLayout) saveDialog
												.findViewById(R.id.main_linear);
										TextView titleText = (TextView) saveDialog
												.findViewById(R.id.title);
										nameText = (TextView) saveDialog
												.findViewById(R.id.name);
										Button ringtoneButton = (Button) saveDialog
												.findViewById(R.id.ringtone);
										Button notificationButton = (Button) saveDialog
												.findViewById(R.id.notification);
										Button alarmButton = (Button) saveDialog
												.findViewById(R.id.alarm);
										Button shareButton = (Button) saveDialog
												.findViewById(R.id.share);
										Button rateButton = (Button) saveDialog
												.findViewById(R.id.rate);
										Button closeButton = (Button) saveDialog
												.findViewById(R.id.close);

										// Dialog box height is 770/1280 of the screen height and
										// its width keeps a 680:770 ratio: 1280 tall gives 770 by
										// 680 px, 1920 tall gives 1155 by 1020 px.
										int height = (770 * appConfig.screenHeight) / 1280;
										int width = (height * 680) / 770;
										FrameLayout.LayoutParams params0 = new FrameLayout.LayoutParams(
												width, height, Gravity.CENTER);
										mainLinear.setLayoutParams(params0);
										LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
												LayoutParams.MATCH_PARENT,
												(101 * appConfig.screenHeight) / 1280);
										params1.bottomMargin = (35 * appConfig.screenHeight) / 1280;
										titleText.setLayoutParams(params1);
										LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
												LayoutParams.MATCH_PARENT,
												(106 * appConfig.screenHeight) / 1280);
										params2.bottomMargin = (29 * appConfig.screenHeight) / 1280;
										nameText.setLayoutParams(params2);

										// Large buttons are 102/1280 of the height tall and keep a
										// 540:102 shape: 102 by 540 px at 1280 tall, 153 by 810 px
										// at 1920 tall.
										int buttonHeight = (102 * appConfig.screenHeight) / 1280;
										int buttonWidth = (540 * buttonHeight) / 102;
										LinearLayout.LayoutParams ringtoneParam = new LinearLayout.LayoutParams(
												buttonWidth, buttonHeight);
										ringtoneParam.bottomMargin = (18 * appConfig.screenHeight) / 1280;
										ringtoneButton.setLayoutParams(ringtoneParam);
										// Notification reuses the ringtone params object, so both
										// buttons share the same size and 18/1280 bottom margin.
										notificationButton
												.setLayoutParams(ringtoneParam);
										LinearLayout.LayoutParams alarmParam = new LinearLayout.LayoutParams(
												buttonWidth, buttonHeight);
										alarmParam.bottomMargin = (38 * appConfig.screenHeight) / 1280;
										alarmButton.setLayoutParams(alarmParam);
										// Share, rate and close share one params object of
										// 102/1280 height with a 200:102 shape, 200 by 102 px at
										// 1280 tall.
										int smallButtonHeight = (102 * appConfig.screenHeight) / 1280;
										int smallButtonWidth = (200 * smallButtonHeight) / 102;
										LinearLayout.LayoutParams smallButtonParam = new LinearLayout.LayoutParams(
												smallButtonWidth, smallButtonHeight);
										smallButtonParam.leftMargin = (7 * appConfig.screenWidth) / 720;
										smallButtonParam.rightMargin = (7 * appConfig.screenWidth) / 720;
										shareButton.setLayoutParams(smallButtonParam);
										rateButton.setLayoutParams(smallButtonParam);
										closeButton.setLayoutParams(smallButtonParam);

										titleText
												.setTypeface(appConfig.typeface);
										nameText.setTypeface(appConfig.typeface);
										ringtoneButton
												.setTypeface(appConfig.typeface);
										notificationButton
												.setTypeface(appConfig.typeface);
										alarmButton.setTypeface(appConfig.typeface);
										shareButton.setTypeface(appConfig.typeface);
										rateButton.setTypeface(appConfig.typeface);
										closeButton.setTypeface(appConfig.typeface);

										titleText.setTextSize(
												TypedValue.COMPLEX_UNIT_PX,
												(45 * appConfig.screenWidth) / 720);
										nameText.setTextSize(
												TypedValue.COMPLEX_UNIT_PX,
												(35 * appConfig.screenWidth) / 720);
										ringtoneButton.setTextSize(
												TypedValue.COMPLEX_UNIT_PX,
												(37 * appConfig.screenWidth) / 720);
										notificationButton.setTextSize(
												TypedValue.COMPLEX_UNIT_PX,
												(37 * appConfig.screenWidth) / 720);
										alarmButton.setTextSize(
												TypedValue.COMPLEX_UNIT_PX,
												(37 * appConfig.screenWidth) / 720);
										shareButton.setTextSize(
												TypedValue.COMPLEX_UNIT_PX,
												(37 * appConfig.screenWidth) / 720);
										rateButton.setTextSize(
												TypedValue.COMPLEX_UNIT_PX,
												(37 * appConfig.screenWidth) / 720);
										closeButton.setTextSize(
												TypedValue.COMPLEX_UNIT_PX,
												(37 * appConfig.screenWidth) / 720);

										// Close shows an ad with the flag set to true and then
										// dismisses the dialog if it is showing.
										closeButton
												.setOnClickListener(new OnClickListener() {

													@Override
													public void onClick(View v) {
														appConfig.showAd(
																getApplicationContext(),
																true);
														if (saveDialog != null)
															if (saveDialog
																	.isShowing())
																saveDialog
																		.dismiss();
													}
												});

										// Purpose to set audio as ringtone
										ringtoneButton
												.setOnClickListener(new OnClickListener() {

													@Override
													public void onClick(View v) {
														// The values describe the saved file with only the
														// ringtone flag true, so the media row is marked as
														// a ringtone and not as music, alarm or
														// notification.
														File fileRingtone = new File(filePath);
														ContentValues values = new ContentValues();
														values.put(
																MediaStore.MediaColumns.DATA,
																fileRingtone
																		.getAbsolutePath());
														values.put(
																MediaStore.MediaColumns.TITLE,
																fileRingtone.getName());
														values.put(
																MediaStore.MediaColumns.SIZE,
																215454);
														values.put(
																MediaStore.MediaColumns.MIME_TYPE,
																"audio/*");
														values.put(
																MediaStore.Audio.Media.DURATION,
																230);
														values.put(
																MediaStore.Audio.Media.IS_RINGTONE,
																true);
														values.put(
																MediaStore.Audio.Media.IS_NOTIFICATION,
																false);
														values.put(
																MediaStore.Audio.Media.IS_ALARM,
																false);
														values.put(
																MediaStore.Audio.Media.IS_MUSIC,
																false);

														Log.i("TAG",
																"the absolute path of the file is :"
																		+ fileRingtone
																				.getAbsolutePath());

														// The content URI is chosen from the file path: a
														// path under external storage gives the external
														// audio table, other paths the internal one.
														Uri uri = MediaStore.Audio.Media
																.getContentUriForPath(fileRingtone
																		.getAbsolutePath());
														// Any existing row for the same file path is removed
														// first, so repeated taps replace the entry instead
														// of adding another row for the same file.
														getContentResolver()
																.delete(uri,
																		MediaStore.MediaColumns.DATA
																				+ "=?",
																		new String[] { fileRingtone
																				.getAbsolutePath() });
														// The Uri of the new media row is what becomes the
														// system default below.
														Uri ringUri = getContentResolver()
																.insert(uri,
																		values);
														// toneType picks the tone: 0 ringtone, 1 notification,
														// 2 alarm. This button fixes it at 0.
														int toneType = 0;
														if (toneType == 0) {
															RingtoneManager
																	.setActualDefaultRingtoneUri(
																			getApplicationContext(),
																			RingtoneManager.TYPE_RINGTONE,
																			ringUri);
															Toast.makeText(
																	getApplicationContext(),
																	"Ringtone set successfully!",
																	Toast.LENGTH_SHORT)
																	.show();
														} else if (toneType == 1) {
															RingtoneManager
																	.setActualDefaultRingtoneUri(
																			getApplicationContext(),
																			RingtoneManager.TYPE_NOTIFICATION,
																			ringUri);
															Toast.makeText(
																	getApplicationContext(),
																	"Notification tone set successfully!",
																	Toast.LENGTH_SHORT)
																	.show();
														} else if (toneType == 2) {
															RingtoneManager
																	.setActualDefaultRingtoneUri(
																			getApplicationContext(),
																			RingtoneManager.TYPE_ALARM,
																			ringUri);
															Toast.makeText(
																	getApplicationContext(),
																	"Alarm tone set successfully!",
																	Toast.LENGTH_SHORT)
																	.show();
														}

													}
												});

										// Purpose to set audio as notification
										// tone
										notificationButton
												.setOnClickListener(new OnClickListener() {

													@Override
													public void onClick(View v) {
														File fileRingtone = new File(filePath);
														ContentValues values = new ContentValues();
														values.put(
																MediaStore.MediaColumns.DATA,
																fileRingtone
																		.getAbsolutePath());
														values.put(
																MediaStore.MediaColumns.TITLE,
																fileRingtone.getName());
														values.put(
																MediaStore.MediaColumns.SIZE,
																215454);
														values.put(
																MediaStore.MediaColumns.MIME_TYPE,
																"audio/*");
														values.put(
																MediaStore.Audio.Media.DURATION,
																230);
														values.put(
																MediaStore.Audio.Media.IS_RINGTONE,
																false);
														values.put(
																MediaStore.Audio.Media.IS_NOTIFICATION,
																true);
														values.put(
																MediaStore.Audio.Media.IS_ALARM,
																false);
														values.put(
																MediaStore.Audio.Media.IS_MUSIC,
																false);

														Log.i("TAG",
																"the absolute path of the file is :"
																		+ fileRingtone
																				.getAbsolutePath());

														Uri uri = MediaStore.Audio.Media
																.getContentUriForPath(fileRingtone
																		.getAbsolutePath());
														getContentResolver()
																.delete(uri,
																		MediaStore.MediaColumns.DATA
																				+ "=?",
																		new String[] { fileRingtone
																				.getAbsolutePath() });
														Uri ringUri = getContentResolver()
																.insert(uri,
																		values);
														// Fixed at 1, so only the TYPE_NOTIFICATION branch
														// and its toast run.
														int toneType = 1;
														if (toneType == 0) {
															RingtoneManager
																	.setActualDefaultRingtoneUri(
																			getApplicationContext(),
																			RingtoneManager.TYPE_RINGTONE,
																			ringUri);
															Toast.makeText(
																	getApplicationContext(),
																	"Ringtone set successfully!",
																	Toast.LENGTH_SHORT)
																	.show();
														} else if (toneType == 1) {
															RingtoneManager
																	.setActualDefaultRingtoneUri(
																			getApplicationContext(),
																			RingtoneManager.TYPE_NOTIFICATION,
																			ringUri);
															Toast.makeText(
																	getApplicationContext(),
																	"Notification tone set successfully!",
																	Toast.LENGTH_SHORT)
																	.show();
														} else if (toneType == 2) {
															RingtoneManager
																	.setActualDefaultRingtoneUri(
																			getApplicationContext(),
																			RingtoneManager.TYPE_ALARM,
																			ringUri);
															Toast.makeText(
																	getApplicationContext(),
																	"Alarm tone set successfully!",
																	Toast.LENGTH_SHORT)
																	.show();
														}

													}
												});

										// Purpose to set audio as alarm tone
										alarmButton
												.setOnClickListener(new OnClickListener() {

													@Override
													public void onClick(View v) {
														File fileRingtone = new File(filePath);
														ContentValues values = new ContentValues();
														values.put(
																MediaStore.MediaColumns.DATA,
																fileRingtone
																		.getAbsolutePath());
														values.put(
																MediaStore.MediaColumns.TITLE,
																fileRingtone.getName());
														values.put(
																MediaStore.MediaColumns.SIZE,
																215454);
														values.put(
																MediaStore.MediaColumns.MIME_TYPE,
																"audio/*");
														values.put(
																MediaStore.Audio.Media.DURATION,
																230);
														values.put(
																MediaStore.Audio.Media.IS_RINGTONE,
																false);
														values.put(
																MediaStore.Audio.Media.IS_NOTIFICATION,
																false);
														values.put(
																MediaStore.Audio.Media.IS_ALARM,
																true);
														values.put(
																MediaStore.Audio.Media.IS_MUSIC,
																false);

														Log.i("TAG",
																"the absolute path of the file is :"
																		+ fileRingtone
																				.getAbsolutePath());

														Uri uri = MediaStore.Audio.Media
																.getContentUriForPath(fileRingtone
																		.getAbsolutePath());
														getContentResolver()
																.delete(uri,
																		MediaStore.MediaColumns.DATA
																				+ "=?",
																		new String[] { fileRingtone
																				.getAbsolutePath() });
														Uri ringUri = getContentResolver()
																.insert(uri,
																		values);
														// Fixed at 2, so only the TYPE_ALARM branch and its
														// toast run.
														int toneType = 2;
														if (toneType == 0) {
															RingtoneManager
																	.setActualDefaultRingtoneUri(
																			getApplicationContext(),
																			RingtoneManager.TYPE_RINGTONE,
																			ringUri);
															Toast.makeText(
																	getApplicationContext(),
																	"Ringtone set successfully!",
																	Toast.LENGTH_SHORT)
																	.show();
														} else if (toneType == 1) {
															RingtoneManager
																	.setActualDefaultRingtoneUri(
																			getApplicationContext(),
																			RingtoneManager.TYPE_NOTIFICATION,
																			ringUri);
															Toast.makeText(
																	getApplicationContext(),
																	"Notification tone set successfully!",
																	Toast.LENGTH_SHORT)
																	.show();
														} else if (toneType == 2) {
															RingtoneManager
																	.setActualDefaultRingtoneUri(
																			getApplicationContext(),
																			RingtoneManager.TYPE_ALARM,
																			ringUri);
															Toast.makeText(
																	getApplicationContext(),
																	"Alarm tone set successfully!",
																	Toast.LENGTH_SHORT)
																	.show();
														}

													}
												});

										// Shares the same shareText as the header share button
										// through a chooser, with a toast if no app can take it.
										shareButton
												.setOnClickListener(new View.OnClickListener() {

													@Override
													public void onClick(View arg0) {
														Intent shareIntent = new Intent(
																Intent.ACTION_SEND);
														shareIntent
																.setType("text/plain");
														shareIntent
																.putExtra(
																		android.content.Intent.EXTRA_TEXT,
																		shareText);
														try {
															startActivity(Intent
																	.createChooser(
																			shareIntent,
																			"Share App by..."));
														} catch (ActivityNotFoundException e) {
															Toast.makeText(
																	getApplicationContext(),
																	"No Application can found",
																	Toast.LENGTH_SHORT)
																	.show();
														}
													}
												});

										// Opens the primary store URL for this package and falls
										// back to the fallback store URL when no activity can
										// handle the first one.
										rateButton
												.setOnClickListener(new View.OnClickListener() {

													@Override
													public void onClick(View v) {
														try {
															Intent intent = new Intent(
																	Intent.ACTION_VIEW,
																	Uri.parse(appConfig
																			.getPrimaryStoreUrl()
																			+ getPackageName()));
															startActivity(intent);
														} catch (ActivityNotFoundException e) {
															Intent intent = new Intent(
																	Intent.ACTION_VIEW,
																	Uri.parse(appConfig
																			.getFallbackStoreUrl()
																			+ getPackageName()));
															startActivity(intent);
														}
													}
												});
									}
									// Showing only when not already visible keeps a second quick
									// tap from calling show again; the name line is refreshed from
									// selectedIndex just before each show.
									if (saveDialog != null) {
										if (!saveDialog.isShowing()) {
											// The label mirrors the saved path under the Music
											// folder: folder Sounds and a sound named Rain read
											// Music/Sounds/Rain.ogg.
											nameText.setText("Music/"
													+ appConfig.folderName
													+ "/"
													+ appConfig.sounds
															.get(selectedIndex)
															.getName() + ".ogg");
											appConfig
													.showAd(
															getApplicationContext(),
															true);
											saveDialog.show();
										}
									}
								}
							});
						} else {
							// The task copies selectedIndex when it is created here, so later taps
							// cannot change which sound it saves.
							new DownloadTask().execute();
						}
					} else {
						// Same no-connection alert as the play button.
						AlertDialog.Builder alertDialog = new AlertDialog.Builder(
								MainScreen.this);
						alertDialog.setTitle("Attention");
						alertDialog
								.setMessage("You are not connected with Internet, Please check your Internet.");
						alertDialog.setCancelable(true);
						alertDialog.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								});
						alertDialog.show();
					}
				}
			});
			return rootView;
		}

		/**
		 * Holds a row's child views after the first lookup so binding a recycled row needs no
		 * findViewById.
		 */
		final class ViewHolder {

			LinearLayout container;
			ImageView iconView;
			TextView titleText;
			ImageView waveView;
			ImageView playButton;
			ImageView downloadButton;
		}
	}

	/**
	 * Handles the header buttons only; any other view passed in matches neither branch and nothing
	 * happens.
	 */
	@Override
	public void onClick(View v) {
		if (v == rateButton) {
			try {
				// The primary store URL is tried first, and the fallback URL is opened only when
				// no activity can handle it.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri
						.parse(appConfig.getPrimaryStoreUrl() + getPackageName()));
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri
						.parse(appConfig.getFallbackStoreUrl() + getPackageName()));
				startActivity(intent);
			}
		} else if (v == shareButton) {
			// Plain text holding shareText goes through a chooser; if none can be shown a short
			// toast says so.
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
			try {
				startActivity(Intent.createChooser(shareIntent,
						"Share App by..."));
			} catch (ActivityNotFoundException e) {
				Toast.makeText(getApplicationContext(),
						"No Application can found", Toast.LENGTH_SHORT).show();
			}
		}
	}

	// for Saving Audio to Device
	final class DownloadTask extends AsyncTask<String, Void, String> {

		// Taken on the UI thread when the task is made, so a tap on another row before this
		// download ends changes neither the sound saved nor the one the dialog names.
		final int index = selectedIndex;

		/**
		 * Takes no parameters. Returns the saved file's path, or null when the copy fails, after
		 * deleting the partial file.
		 */
		@Override
		protected String doInBackground(String... params) {
			// Saves under the public Music directory in a subfolder named by appConfig.folderName.
			// If mkdirs fails, opening the output file below throws and the catch returns null.
			File newFolder = new File(
					Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC),
					appConfig.folderName);
			if (!newFolder.exists()) {
				newFolder.mkdirs();
			}
			// Name plus .ogg, the same formula isDownloaded uses, so a later tap on this sound
			// finds the file and skips the download.
			String fileName = appConfig.sounds.get(index).getName()
					+ ".ogg";
			String path = newFolder.getPath() + File.separator + fileName;
			InputStream input = null;
			OutputStream output = null;
			try {

				URL url = new URL(appConfig.sounds.get(index).getAudioUrl());
				URLConnection connection = url.openConnection();
				connection.connect();

				// Bytes come from the URL's own stream, buffered, and are written straight to the
				// target path, replacing any file already there.
				input = new BufferedInputStream(url.openStream());
				output = new FileOutputStream(path);

				// Copies through a 1024-byte buffer until read returns -1, writing only the bytes
				// read each time: a 2500-byte sound is written as 1024, 1024 and 452 bytes.
				byte data[] = new byte[1024];

				int count;

				while ((count = input.read(data)) != -1) {

					output.write(data, 0, count);
				}

				// Flushed and closed before the path is returned, so the file is complete when the
				// dialog's tone buttons use it.
				output.flush();
				output.close();
				input.close();
			} catch (Exception e) {
				e.printStackTrace();
				// A partial file would later count as downloaded.
				try {
					if (output != null) {
						output.close();
					}
					if (input != null) {
						input.close();
					}
				} catch (Exception closeError) {
				}
				new File(path).delete();
				return null;
			}

			// The saved path goes to onPostExecute, which stores it in filePath before showing the
			// dialog.
			return path;

		}

		// shows the save dialog once the download has finished, or tells that it failed
		@Override
		protected void onPostExecute(final String result) {
			// onPostExecute already runs on the UI thread, so the Runnable runs at once.
			super.onPostExecute(result);
			// A null result means the copy failed and its partial file was deleted, so only a
			// toast shows and filePath keeps its old value.
			if (result == null) {
				Toast.makeText(getApplicationContext(), "Download failed",
						Toast.LENGTH_SHORT).show();
				return;
			}

			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// Same one-time build and sizing as in the row's download listener: the first
					// route to run creates the shared dialog, and this block is skipped once it
					// exists.
					if (saveDialog == null) {
						saveDialog = new Dialog(MainScreen.this,
								R.style.Theme_Transparent);
						saveDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						saveDialog.setContentView(R.layout.saved);
						saveDialog.setCancelable(true);

						LinearLayout mainLinear = (LinearLayout) saveDialog
								.findViewById(R.id.main_linear);
						TextView titleText = (TextView) saveDialog
								.findViewById(R.id.title);
						nameText = (TextView) saveDialog.findViewById(R.id.name);
						Button ringtoneButton = (Button) saveDialog
								.findViewById(R.id.ringtone);
						Button notificationButton = (Button) saveDialog
								.findViewById(R.id.notification);
						Button alarmButton = (Button) saveDialog
								.findViewById(R.id.alarm);
						Button shareButton = (Button) saveDialog
								.findViewById(R.id.share);
						Button rateButton = (Button) saveDialog
								.findViewById(R.id.rate);
						Button closeButton = (Button) saveDialog
								.findViewById(R.id.close);

						// Same 770/1280 box with a 680:770 shape: 770 by 680 px on a 1280-tall
						// screen.
						int height = (770 * appConfig.screenHeight) / 1280;
						int width = (height * 680) / 770;
						FrameLayout.LayoutParams params0 = new FrameLayout.LayoutParams(
								width, height, Gravity.CENTER);
						mainLinear.setLayoutParams(params0);
						LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
								LayoutParams.MATCH_PARENT,
								(101 * appConfig.screenHeight) / 1280);
						params1.bottomMargin = (35 * appConfig.screenHeight) / 1280;
						titleText.setLayoutParams(params1);
						LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
								LayoutParams.MATCH_PARENT,
								(106 * appConfig.screenHeight) / 1280);
						params2.bottomMargin = (29 * appConfig.screenHeight) / 1280;
						nameText.setLayoutParams(params2);

						// Same 102/1280 tall buttons with 540:102 shape, and notification shares
						// the ringtone params.
						int buttonHeight = (102 * appConfig.screenHeight) / 1280;
						int buttonWidth = (540 * buttonHeight) / 102;
						LinearLayout.LayoutParams ringtoneParam = new LinearLayout.LayoutParams(
								buttonWidth, buttonHeight);
						ringtoneParam.bottomMargin = (18 * appConfig.screenHeight) / 1280;
						ringtoneButton.setLayoutParams(ringtoneParam);
						notificationButton.setLayoutParams(ringtoneParam);
						LinearLayout.LayoutParams alarmParam = new LinearLayout.LayoutParams(
								buttonWidth, buttonHeight);
						alarmParam.bottomMargin = (38 * appConfig.screenHeight) / 1280;
						alarmButton.setLayoutParams(alarmParam);
						int smallButtonHeight = (102 * appConfig.screenHeight) / 1280;
						int smallButtonWidth = (200 * smallButtonHeight) / 102;
						LinearLayout.LayoutParams smallButtonParam = new LinearLayout.LayoutParams(
								smallButtonWidth, smallButtonHeight);
						smallButtonParam.leftMargin = (7 * appConfig.screenWidth) / 720;
						smallButtonParam.rightMargin = (7 * appConfig.screenWidth) / 720;
						shareButton.setLayoutParams(smallButtonParam);
						rateButton.setLayoutParams(smallButtonParam);
						closeButton.setLayoutParams(smallButtonParam);

						titleText.setTypeface(appConfig.typeface);
						nameText.setTypeface(appConfig.typeface);
						ringtoneButton.setTypeface(appConfig.typeface);
						notificationButton.setTypeface(appConfig.typeface);
						alarmButton.setTypeface(appConfig.typeface);
						shareButton.setTypeface(appConfig.typeface);
						rateButton.setTypeface(appConfig.typeface);
						closeButton.setTypeface(appConfig.typeface);

						titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
								(45 * appConfig.screenWidth) / 720);
						nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
								(35 * appConfig.screenWidth) / 720);
						ringtoneButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
								(37 * appConfig.screenWidth) / 720);
						notificationButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
								(37 * appConfig.screenWidth) / 720);
						alarmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
								(37 * appConfig.screenWidth) / 720);
						shareButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
								(37 * appConfig.screenWidth) / 720);
						rateButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
								(37 * appConfig.screenWidth) / 720);
						closeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
								(37 * appConfig.screenWidth) / 720);

						// Close shows an ad with the flag set to true, then dismisses the dialog
						// if it is showing.
						closeButton.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								appConfig.showAd(getApplicationContext(), true);
								if (saveDialog != null)
									if (saveDialog.isShowing())
										saveDialog.dismiss();
							}
						});

						// Purpose to set audio as ringtone
						ringtoneButton.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								File fileRingtone = new File(filePath);
								ContentValues values = new ContentValues();
								values.put(MediaStore.MediaColumns.DATA,
										fileRingtone.getAbsolutePath());
								values.put(MediaStore.MediaColumns.TITLE,
										fileRingtone.getName());
								values.put(MediaStore.MediaColumns.SIZE, 215454);
								values.put(MediaStore.MediaColumns.MIME_TYPE,
										"audio/*");
								values.put(MediaStore.Audio.Media.DURATION, 230);
								values.put(MediaStore.Audio.Media.IS_RINGTONE,
										true);
								values.put(MediaStore.Audio.Media.IS_NOTIFICATION,
										false);
								values.put(MediaStore.Audio.Media.IS_ALARM, false);
								values.put(MediaStore.Audio.Media.IS_MUSIC, false);

								Log.i("TAG", "the absolute path of the file is :"
										+ fileRingtone.getAbsolutePath());

								Uri uri = MediaStore.Audio.Media
										.getContentUriForPath(fileRingtone
												.getAbsolutePath());
								getContentResolver().delete(
										uri,
										MediaStore.MediaColumns.DATA + "=?",
										new String[] { fileRingtone
												.getAbsolutePath() });
								Uri ringUri = getContentResolver().insert(uri,
										values);
								// Fixed at 0: ringtone.
								int toneType = 0;
								if (toneType == 0) {
									RingtoneManager.setActualDefaultRingtoneUri(
											getApplicationContext(),
											RingtoneManager.TYPE_RINGTONE, ringUri);
									Toast.makeText(getApplicationContext(),
											"Ringtone set successfully!",
											Toast.LENGTH_SHORT).show();
								} else if (toneType == 1) {
									RingtoneManager
											.setActualDefaultRingtoneUri(
													getApplicationContext(),
													RingtoneManager.TYPE_NOTIFICATION,
													ringUri);
									Toast.makeText(getApplicationContext(),
											"Notification tone set successfully!",
											Toast.LENGTH_SHORT).show();
								} else if (toneType == 2) {
									RingtoneManager.setActualDefaultRingtoneUri(
											getApplicationContext(),
											RingtoneManager.TYPE_ALARM, ringUri);
									Toast.makeText(getApplicationContext(),
											"Alarm tone set successfully!",
											Toast.LENGTH_SHORT).show();
								}

							}
						});

						// Purpose to set audio as notification tone
						notificationButton
								.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										File fileRingtone = new File(filePath);
										ContentValues values = new ContentValues();
										values.put(MediaStore.MediaColumns.DATA,
												fileRingtone.getAbsolutePath());
										values.put(MediaStore.MediaColumns.TITLE,
												fileRingtone.getName());
										values.put(MediaStore.MediaColumns.SIZE,
												215454);
										values.put(
												MediaStore.MediaColumns.MIME_TYPE,
												"audio/*");
										values.put(MediaStore.Audio.Media.DURATION,
												230);
										values.put(
												MediaStore.Audio.Media.IS_RINGTONE,
												false);
										values.put(
												MediaStore.Audio.Media.IS_NOTIFICATION,
												true);
										values.put(
												MediaStore.Audio.Media.IS_ALARM,
												false);
										values.put(
												MediaStore.Audio.Media.IS_MUSIC,
												false);

										Log.i("TAG",
												"the absolute path of the file is :"
														+ fileRingtone
																.getAbsolutePath());

										Uri uri = MediaStore.Audio.Media
												.getContentUriForPath(fileRingtone
														.getAbsolutePath());
										getContentResolver()
												.delete(uri,
														MediaStore.MediaColumns.DATA
																+ "=?",
														new String[] { fileRingtone
																.getAbsolutePath() });
										Uri ringUri = getContentResolver().insert(
												uri, values);
										int toneType = 1;
										if (toneType == 0) {
											RingtoneManager
													.setActualDefaultRingtoneUri(
															getApplicationContext(),
															RingtoneManager.TYPE_RINGTONE,
															ringUri);
											Toast.makeText(
													getApplicationContext(),
													"Ringtone set successfully!",
													Toast.LENGTH_SHORT).show();
										} else if (toneType == 1) {
											RingtoneManager
													.setActualDefaultRingtoneUri(
															getApplicationContext(),
															RingtoneManager.TYPE_NOTIFICATION,
															ringUri);
											Toast.makeText(
													getApplicationContext(),
													"Notification tone set successfully!",
													Toast.LENGTH_SHORT).show();
										} else if (toneType == 2) {
											RingtoneManager
													.setActualDefaultRingtoneUri(
															getApplicationContext(),
															RingtoneManager.TYPE_ALARM,
															ringUri);
											Toast.makeText(
													getApplicationContext(),
													"Alarm tone set successfully!",
													Toast.LENGTH_SHORT).show();
										}

									}
								});

						// Purpose to set audio as alarm tone
						alarmButton.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								File fileRingtone = new File(filePath);
								ContentValues values = new ContentValues();
								values.put(MediaStore.MediaColumns.DATA,
										fileRingtone.getAbsolutePath());
								values.put(MediaStore.MediaColumns.TITLE,
										fileRingtone.getName());
								values.put(MediaStore.MediaColumns.SIZE, 215454);
								values.put(MediaStore.MediaColumns.MIME_TYPE,
										"audio/*");
								values.put(MediaStore.Audio.Media.DURATION, 230);
								values.put(MediaStore.Audio.Media.IS_RINGTONE,
										false);
								values.put(MediaStore.Audio.Media.IS_NOTIFICATION,
										false);
								values.put(MediaStore.Audio.Media.IS_ALARM, true);
								values.put(MediaStore.Audio.Media.IS_MUSIC, false);

								Log.i("TAG", "the absolute path of the file is :"
										+ fileRingtone.getAbsolutePath());

								Uri uri = MediaStore.Audio.Media
										.getContentUriForPath(fileRingtone
												.getAbsolutePath());
								getContentResolver().delete(
										uri,
										MediaStore.MediaColumns.DATA + "=?",
										new String[] { fileRingtone
												.getAbsolutePath() });
								Uri ringUri = getContentResolver().insert(uri,
										values);
								int toneType = 2;
								if (toneType == 0) {
									RingtoneManager.setActualDefaultRingtoneUri(
											getApplicationContext(),
											RingtoneManager.TYPE_RINGTONE, ringUri);
									Toast.makeText(getApplicationContext(),
											"Ringtone set successfully!",
											Toast.LENGTH_SHORT).show();
								} else if (toneType == 1) {
									RingtoneManager
											.setActualDefaultRingtoneUri(
													getApplicationContext(),
													RingtoneManager.TYPE_NOTIFICATION,
													ringUri);
									Toast.makeText(getApplicationContext(),
											"Notification tone set successfully!",
											Toast.LENGTH_SHORT).show();
								} else if (toneType == 2) {
									RingtoneManager.setActualDefaultRingtoneUri(
											getApplicationContext(),
											RingtoneManager.TYPE_ALARM, ringUri);
									Toast.makeText(getApplicationContext(),
											"Alarm tone set successfully!",
											Toast.LENGTH_SHORT).show();
								}

							}
						});

						// Sends shareText through a chooser, the same as the header share button.
						shareButton.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								Intent shareIntent = new Intent(
										Intent.ACTION_SEND);
								shareIntent.setType("text/plain");
								shareIntent
										.putExtra(
												android.content.Intent.EXTRA_TEXT,
												shareText);
								try {
									startActivity(Intent
											.createChooser(shareIntent,
													"Share App by..."));
								} catch (ActivityNotFoundException e) {
									Toast.makeText(getApplicationContext(),
											"No Application can found",
											Toast.LENGTH_SHORT).show();
								}
							}
						});

						// Primary store URL first, fallback store URL when no activity handles it.
						rateButton.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								try {
									Intent intent = new Intent(
											Intent.ACTION_VIEW,
											Uri.parse(appConfig
													.getPrimaryStoreUrl()
													+ getPackageName()));
									startActivity(intent);
								} catch (ActivityNotFoundException e) {
									Intent intent = new Intent(
											Intent.ACTION_VIEW,
											Uri.parse(appConfig
													.getFallbackStoreUrl()
													+ getPackageName()));
									startActivity(intent);
								}
							}
						});
					}
					// filePath and the name line change only when the dialog is not already
					// showing; if it is, this result is neither stored nor shown.
					if (saveDialog != null) {
						if (!saveDialog.isShowing()) {
							filePath = result;
							// Uses the task's own index, so the name matches the file this task
							// saved even if another row was tapped meanwhile.
							nameText.setText("Music/"
									+ appConfig.folderName
									+ "/"
									+ appConfig.sounds.get(index)
											.getName() + ".ogg");
							// Shows an ad with the flag set to true before the dialog appears, the
							// same as the other route.
							appConfig.showAd(getApplicationContext(), true);
							saveDialog.show();
						}
					}
				}
			});

		}
	}

	/**
	 * Returns whether the selected sound's file already exists at the path DownloadTask writes,
	 * public Music, then folderName, then name plus .ogg. On true it also stores the absolute path
	 * in filePath; any exception, such as a selectedIndex outside the list, gives false.
	 */
	boolean isDownloaded() {
		try {
			// String.valueOf on the File gives its path, to which the folder and file name are
			// joined with the platform separator.
			String path = String.valueOf(Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC))
					+ File.separator
					+ appConfig.folderName
					+ File.separator
					+ appConfig.sounds.get(selectedIndex).getName()
					+ ".ogg";
			File file = new File(path);
			if (file.exists()) {
				filePath = file.getAbsolutePath();
				return true;
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}

	// The shared player is released with the screen, so no sound outlives it.
	@Override
	protected void onDestroy() {
		// onPrepared checks for this null, so a preparation that ends after release does not call
		// start.
		mediaPlayer.release();
		mediaPlayer = null;
		super.onDestroy();
	}

	/**
	 * Back closes the save dialog first when it is showing; only when it is not does Back show the
	 * exit dialog, and the activity finishes only through that dialog's exit button.
	 */
	@Override
	public void onBackPressed() {

		if (saveDialog != null && saveDialog.isShowing()) {
			saveDialog.dismiss();
		} else {
			// Showing Exit Dialog

			if (exitDialog == null) {
				// Built on first use with the same transparent theme as the save dialog and kept
				// for later Back presses.
				exitDialog = new Dialog(MainScreen.this,
						R.style.Theme_Transparent);
				exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				exitDialog.setContentView(R.layout.exit);
				exitDialog.setCancelable(true);
				WindowManager.LayoutParams windowAttributes = exitDialog
						.getWindow().getAttributes();
				// The window animation style is set on the dialog's window attributes before it is
				// first shown.
				windowAttributes.windowAnimations = R.style.PauseDialogAnimation;

				LinearLayout mainLinear = (LinearLayout) exitDialog
						.findViewById(R.id.main_linear);
				TextView titleText = (TextView) exitDialog.findViewById(R.id.title);
				TextView descText = (TextView) exitDialog.findViewById(R.id.desc);
				LinearLayout linearButton = (LinearLayout) exitDialog
						.findViewById(R.id.button_linear);
				TextView exitText = (TextView) exitDialog.findViewById(R.id.exit);
				TextView rateText = (TextView) exitDialog.findViewById(R.id.rate);
				TextView laterText = (TextView) exitDialog.findViewById(R.id.later);

				// All exit dialog text is sized in pixels from the width: 50 px title, 40 px
				// description and 42 px buttons at 720 wide.
				titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						(50 * appConfig.screenWidth) / 720);
				descText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						(40 * appConfig.screenWidth) / 720);
				exitText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						(42 * appConfig.screenWidth) / 720);
				rateText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						(42 * appConfig.screenWidth) / 720);
				laterText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						(42 * appConfig.screenWidth) / 720);

				titleText.setTypeface(appConfig.typeface);
				descText.setTypeface(appConfig.typeface);
				exitText.setTypeface(appConfig.typeface);
				rateText.setTypeface(appConfig.typeface);
				laterText.setTypeface(appConfig.typeface);

				// Title and button row share a height of 100/1280 of the screen height; the button
				// row is 670/720 of the width, 670 px at 720 wide and 1005 px at 1080 wide.
				int height = (100 * appConfig.screenHeight) / 1280;
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, height);
				params.bottomMargin = (15 * appConfig.screenHeight) / 1280;
				titleText.setLayoutParams(params);
				int width = (670 * appConfig.screenWidth) / 720;
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
						width, height);
				param.bottomMargin = (15 * appConfig.screenHeight) / 1280;
				param.topMargin = (55 * appConfig.screenHeight) / 1280;
				linearButton.setLayoutParams(param);
				// Exit and later share one weight-1 params object, and rate gets its own weight-1
				// params with 20/720 side margins, so the three split the row with rate in the
				// middle.
				LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
				exitText.setLayoutParams(param1);
				laterText.setLayoutParams(param1);
				LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
				param2.leftMargin = (20 * appConfig.screenWidth) / 720;
				param2.rightMargin = (20 * appConfig.screenWidth) / 720;
				rateText.setLayoutParams(param2);
				// The dialog box fills the width less 10/720 on each side and is centred in its
				// frame.
				FrameLayout.LayoutParams params0 = new FrameLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
				params0.leftMargin = (10 * appConfig.screenWidth) / 720;
				params0.rightMargin = (10 * appConfig.screenWidth) / 720;
				mainLinear.setLayoutParams(params0);

				// Exit closes the dialog first, then finishes the activity.
				exitText.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (exitDialog != null) {
							if (exitDialog.isShowing()) {
								exitDialog.dismiss();
							}
						}
						MainScreen.this.finish();
					}
				});

				// Rate closes the dialog, then opens the store page with the same primary and
				// fallback URLs as the header button.
				rateText.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (exitDialog != null) {
							if (exitDialog.isShowing()) {
								exitDialog.dismiss();
							}
						}
						try {
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri
									.parse(appConfig.getPrimaryStoreUrl() + getPackageName()));
							startActivity(intent);
						} catch (ActivityNotFoundException e) {
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri
									.parse(appConfig.getFallbackStoreUrl() + getPackageName()));
							startActivity(intent);
						}
					}
				});

				// Later only closes the dialog and leaves the screen as it was.
				laterText.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (exitDialog != null) {
							if (exitDialog.isShowing()) {
								exitDialog.dismiss();
							}
						}
					}
				});
			}
			// Shown only when not already visible, so a repeated Back press does not show it
			// twice.
			if (exitDialog != null) {
				if (!exitDialog.isShowing()) {
					exitDialog.show();
				}
			}
		}
	}
}
