/*
 * Runs a camera screen that shows a live preview, takes photos, tints each saved JPEG with the
 * colour of the weather filter overlay and then offers to publish it. The camera is opened in
 * onResume and released in onPause. The surface size recorded by surfaceChanged is reused whenever
 * the camera is reopened. A location chain is driven by animation end callbacks: clickLocation,
 * network location updates, a background geocode, a background weather request and a final filter
 * choice, switching between worker and UI threads through @Background and @UiThread. Accelerometer
 * readings count shakes and turn the floating menu icons. The floating menu and flash item only
 * come alive after the intro animation ends.
 */
package com.priverex.rerijaapps.animo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.priverex.rerijaapps.animo.animation.HomeAnimation;
import com.priverex.rerijaapps.animo.base.BaseActivity;
import com.priverex.rerijaapps.animo.constants.AppConstans;
import com.priverex.rerijaapps.animo.dialog.AlertDialogHelper;
import com.priverex.rerijaapps.animo.image_helper.ImageHelper;
import com.priverex.rerijaapps.animo.internet.InternetHelper;
import com.priverex.rerijaapps.animo.json.WeatherObject;
import com.priverex.rerijaapps.animo.listener.AnimationEndListener;
import com.priverex.rerijaapps.animo.net.WeatherApiManager;
import com.priverex.rerijaapps.animo.net.clients.WeatherApi;
import com.priverex.rerijaapps.animo.sound.SoundPlayer;
import com.priverex.rerijaapps.animo.storage.FolderCreate;
import com.priverex.rerijaapps.animo.utils.InstaHelper;
import com.priverex.rerijaapps.animo.weather_animo.WeatherAnimoHelper;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionButton;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionMenu;
import com.oguzdev.circularfloatingactionmenu.library.SubActionButton;
import com.tigerlee.widget.ExpandedCircleProgressView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.rest.RestService;

@EActivity(R.layout.home_activity)
public class HomeActivity extends BaseActivity implements SurfaceHolder.Callback, AnimationEndListener, SensorEventListener, LocationListener, Camera.PictureCallback, Camera.ShutterCallback {

	/**
	 * Set by startPreview once a non-null camera starts previewing and cleared in onPause; focus
	 * taps, camera switching and the release in onPause all require it.
	 */
	private boolean mIsCameraPreview = false;

	@ViewById(R.id.home_camera_preview)
	public SurfaceView mCameraPreview;

	@ViewById(R.id.home_focus_area)
	public RelativeLayout mFocusArea;

	private Camera mCamera;

	private SurfaceHolder mCameraHolder;

	/**
	 * Id handed to Camera.open. clickChangeCamera toggles it and refreshFlashMode forces it back;
	 * processImage reads it to choose a 90 or 270 degree turn.
	 */
	private int mCameraDevice = AppConstans.CAMERA_BACK;

	/**
	 * Last surface size reported by surfaceChanged; 0 until the first report, which is how
	 * resumeCamera knows there is no size to configure yet.
	 */
	private int mInitialSurfaceWidth;

	private int mInitialSurfaceHeight;

	private SensorManager mSensorManager;
	private Sensor mAccelerometer;

	// 0 = portrait, 1 and 2 = the two landscape sides
	private int mActualMenuRotation = AppConstans.MENU_ORIENTATION_PORTRAIT;
	/**
	 * Empty until doIcons runs, so rotateMenu turns nothing before the intro has finished.
	 */
	private View[] mMenuIcons = new View[0];

	// 1 = flash on, 2 = flash off, 3 = auto flash
	private int mCameraFlashMode = AppConstans.MODE_AUTO_FLASH;

	/**
	 * Index handed to WeatherAnimoHelper for the filter colour and its text; clickMagicIcon
	 * advances it and wraps it back to 0.
	 */
	private int mCountMagicIcon = 0;

	private MenuItem mItemFlash;

	private LocationManager mLocationManager;

	@RestService
	public WeatherApi rest_client;

	@Bean
	public WeatherApiManager rest_manager;

	/**
	 * True from onPictureTaken until the finally block of processImage; the flash menu ignores
	 * taps while it is set.
	 */
	private boolean isWorking;

	/**
	 * Progress shown by the capture spinner, stepped by showEffectDialog's handler.
	 */
	int mProgress = 0;

	Handler mHandler;

	private ExpandedCircleProgressView mCircleProgressView;

	/**
	 * JPEG bytes from onPictureTaken, read later on the worker thread by processImage.
	 */
	private byte[] mLastData;

	/**
	 * File written by the last successful capture; clickPublish sends it and clickLater forgets
	 * it.
	 */
	private File mLastPhotoCaptured;

	/***
	 * Sensor
	 * 
	 */
	// The following are used for the shake detection
	private static final int SHAKE_COUNT_RESET_TIME_MS = 3000;
	/**
	 * Measured in multiples of gravity: a reading counts as a shake only when the acceleration
	 * magnitude exceeds 2.7 g.
	 */
	private static final float SHAKE_THRESHOLD_GRAVITY = 2.7F;
	/**
	 * A counted shake blocks further counting for 500 ms; orientation checks use twice this, one
	 * check per 1000 ms.
	 */
	private static final int SHAKE_SLOP_TIME_MS = 500;
	private long mShakeTimestamp;
	/**
	 * Restarts from 0 when more than 3000 ms have passed since the previous counted shake.
	 */
	private int mShakeCount;
	/**
	 * Time of the last orientation check; rotateMenu zeroes it so the very next reading is checked
	 * again.
	 */
	private long mRotationTimestamp;

	// Initialize //
	@AfterViews
	public void initialize() {
		// The manager must hold the generated client before getWeather can call it.
		rest_manager.setClient(rest_client);

		// Created up front because processImage writes every photo into the folder that
		// FolderCreate.retrieveFolder returns.
		FolderCreate.createFolder(this);

		initializeActionBar();

		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

		// This activity is passed as the AnimationEndListener; its callEndAnimation is what
		// reveals the preview, the filter and the menu.
		HomeAnimation.applyAnimation(this, mAquery, this);

		// Registers this activity as the surface callback, so surfaceChanged can report the size
		// that initCamera needs.
		initializeHolder();

		mAquery.id(R.id.publish).clicked(this, "clickPublish");
		mAquery.id(R.id.later).clicked(this, "clickLater");

		mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		
		// onPictureTaken and dismissDialog use this view directly, so it has to be fetched here.
		mCircleProgressView = (ExpandedCircleProgressView) mAquery.id(R.id.expanded_circle_progress).getView();
	}

	/**
	 * Builds the floating menu: a red main button with five sub buttons for switching the camera,
	 * the gallery, capture, location and the magic filter. callEndAnimation calls it, and each
	 * call creates a new menu.
	 */
	public void doIcons() {
		ImageView icon = new ImageView(this);
		icon.setImageResource(R.drawable.button_action_red_selector);

		FloatingActionButton actionButton = new FloatingActionButton.Builder(this).setContentView(icon).build();

		SubActionButton.Builder itemBuilder = new SubActionButton.Builder(this);
		ImageView sub_item1 = new ImageView(this);
		// Ids are assigned before the menu is built so that the click bindings below can find
		// these views by id; rotateMenu turns them through mMenuIcons, open or closed.
		sub_item1.setId(R.id.home_reverse_camera_icon);
		sub_item1.setImageResource(R.drawable.icon_phone_selector);

		ImageView sub_item2 = new ImageView(this);
		sub_item2.setId(R.id.home_images_icon);
		sub_item2.setImageResource(R.drawable.icon_image_selector);

		ImageView sub_item3 = new ImageView(this);
		sub_item3.setId(R.id.home_camera_icon);
		sub_item3.setImageResource(R.drawable.icon_camera_selector);

		ImageView sub_item4 = new ImageView(this);
		sub_item4.setId(R.id.home_location_icon);
		sub_item4.setImageResource(R.drawable.icon_location_selector);

		ImageView sub_item5 = new ImageView(this);
		sub_item5.setId(R.id.home_magic_icon);
		sub_item5.setImageResource(R.drawable.icon_light_selector);

		// The builder is reused, so each build takes the content view set just before it.
		SubActionButton button1 = itemBuilder.setContentView(sub_item1).build();
		SubActionButton button2 = itemBuilder.setContentView(sub_item2).build();
		SubActionButton button3 = itemBuilder.setContentView(sub_item3).build();
		SubActionButton button4 = itemBuilder.setContentView(sub_item4).build();
		SubActionButton button5 = itemBuilder.setContentView(sub_item5).build();

		// Kept in an array so rotateMenu can turn all five icons with one loop.
		mMenuIcons = new View[] { sub_item1, sub_item2, sub_item3, sub_item4, sub_item5 };
		new FloatingActionMenu.Builder(this).addSubActionView(button1).addSubActionView(button2).addSubActionView(button3).addSubActionView(button4).addSubActionView(button5).attachTo(actionButton).build();

		mAquery.id(R.id.home_reverse_camera_icon).clicked(this, "clickChangeCamera");
		mAquery.id(R.id.home_images_icon).clicked(this, "clickPictures");
		mAquery.id(R.id.home_location_icon).clicked(this, "clickLocation");
		mAquery.id(R.id.home_magic_icon).clicked(this, "clickMagicIcon");
		mAquery.id(R.id.home_camera_icon).clicked(this, "clickCamera");
	}
	
	/**
	 * Discards the capture: hides the confirm area, restarts the preview that takePicture stopped
	 * and drops the file reference; the JPEG already written stays in the folder.
	 */
	public void clickLater(View view){
		visibleConfirmArea(false);
		
		if (mCamera != null) {
			mCamera.startPreview();
		}
		mLastPhotoCaptured = null;
	}

	/**
	 * Sends the saved file to InstaHelper, then resumes the preview; mLastPhotoCaptured keeps its
	 * value until clickLater or a new capture replaces it.
	 */
	public void clickPublish(View view) {
		if (mLastPhotoCaptured != null) {
			InstaHelper.publishPhoto(this, mLastPhotoCaptured);
		}
		
		if (mCamera != null) {
			mCamera.startPreview();
		}
		visibleConfirmArea(false);
	}

	/**
	 * The activity serves as shutter, raw and JPEG callback, so onPictureTaken can run for both
	 * picture callbacks; its null check passes over a call that brings no data.
	 */
	public void clickCamera(View view) {
		if (mCamera != null) {
			 mCamera.takePicture(this, this, this);
		}
	}

	/**
	 * Disables the icon until animStateText's end listener enables it again, then shows the filter
	 * colour and text for the current counter. The counter runs from 0 up to NORMAL_STATE and
	 * wraps back to 0 on the next tap.
	 */
	public void clickMagicIcon(View view) {
		mAquery.id(R.id.home_magic_icon).enabled(false).background(R.drawable.icon_light_pressed);

		SoundPlayer.playSound(this, R.raw.magic_sound_2);

		mAquery.id(R.id.weather_filter).background(WeatherAnimoHelper.getWeatherBackground(mCountMagicIcon)).animate(R.anim.zoom_in);
		animStateText(WeatherAnimoHelper.getWeatherText(mCountMagicIcon));

		if (AppConstans.NORMAL_STATE == mCountMagicIcon) {
			mCountMagicIcon = 0;
		} else {
			mCountMagicIcon++;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.home_activity_menu, menu);

		// Kept so clickChangeCamera can change the icon; it stays disabled until callEndAnimation
		// enables it after the intro.
		mItemFlash = menu.findItem(R.id.action_flash);
		mItemFlash.setEnabled(false);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Cycles the flash mode auto, on, off and back to auto, changing the icon and showing the mode
	 * name. A tap is ignored while a photo is being processed, and it is also ignored on the front
	 * camera or with no camera open.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// true tells the framework the flash item was handled; other items go to the superclass.
		boolean select = true;

		switch (item.getItemId()) {
			case R.id.action_flash:
				if ((AppConstans.MODE_AUTO_FLASH == mCameraFlashMode) && !isWorking) {
					if ((mCamera != null) && (AppConstans.CAMERA_FRONT != mCameraDevice)) {
						item.setIcon(R.drawable.camera_flash);
						mCameraFlashMode = AppConstans.MODE_FLASH;
						animFlashText(R.string.flash);
					}
				} else if ((AppConstans.MODE_FLASH == mCameraFlashMode) && !isWorking) {
					if ((mCamera != null) && (AppConstans.CAMERA_FRONT != mCameraDevice)) {
						item.setIcon(R.drawable.camera_no_flash);
						mCameraFlashMode = AppConstans.MODE_NO_FLASH;
						animFlashText(R.string.no_flash);
					}
				} else if ((AppConstans.MODE_NO_FLASH == mCameraFlashMode) && !isWorking) {
					if (mCamera != null && AppConstans.CAMERA_FRONT != mCameraDevice) {
						item.setIcon(R.drawable.camera_auto_flash);
						mCameraFlashMode = AppConstans.MODE_AUTO_FLASH;
						animFlashText(R.string.auto_flash);
					}
				}

				// The new mode only takes effect when initCamera runs, which is why the back camera is
				// reopened; the front camera has no flash and stays open.
				if (!isWorking && (AppConstans.CAMERA_FRONT != mCameraDevice)) {
					refreshFlashMode();
				}

				break;

			default:
				select = super.onOptionsItemSelected(item);
				break;
		}

		return select;
	}

	/**
	 * Flash settings are only written by initCamera, so the back camera is closed, reopened and
	 * configured again with the last surface size, then the preview restarts.
	 */
	private void refreshFlashMode() {
		mCamera.stopPreview();
		mCamera.release();
		mCamera = null;

		mCameraDevice = AppConstans.CAMERA_BACK;

		mCamera = Camera.open(mCameraDevice);

		try {
			mCamera.setPreviewDisplay(mCameraHolder);

			initCamera(mInitialSurfaceWidth, mInitialSurfaceHeight);

			startPreview();
		} catch (IOException e) {
			e.printStackTrace();
			AlertDialogHelper.showGeneralAlert(HomeActivity.this, R.string.error_camera, true);
		}
	}

	/**
	 * Shows the magic filter text; the end listener here is the only place that enables the magic
	 * icon again after clickMagicIcon disabled it.
	 */
	private void animStateText(final int message) {
		Animation animText = AnimationUtils.loadAnimation(this, R.anim.zoom_in_too_long);
		animText.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mAquery.id(R.id.home_info).gone().animate(R.anim.zoom_out_too_long);

				mAquery.id(R.id.home_magic_icon).enabled(true).background(R.drawable.icon_light_selector);
			}
		});

		mAquery.id(R.id.home_info).text(message).visible().animate(animText);
	}

	/**
	 * Plays the flash sound when the mode text starts zooming in, and hides the text once the zoom
	 * ends.
	 */
	private void animFlashText(final int message) {
		Animation animText = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.zoom_in);
		animText.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				SoundPlayer.playSound(HomeActivity.this, R.raw.flash_sound);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mAquery.id(R.id.home_info).gone().animate(R.anim.zoom_out);
			}

		});

		mAquery.id(R.id.home_info).text(message).visible().animate(animText);
	}

	@UiThread
	public void animLocationText(final int message, final boolean playSound, final int step, final String locality, final String iso, final WeatherObject weatherObject) {
		Animation animText = AnimationUtils.loadAnimation(this, R.anim.zoom_in_long);
		animText.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				if (playSound) {
					SoundPlayer.playSound(HomeActivity.this, R.raw.location_sound);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				Animation animTextTwo = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.zoom_out_long);
				animTextTwo.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						if (AppConstans.LOCATION_STEP_LOCALIZATE == step) {
							// A request is made only with the network provider on and internet
							// present; otherwise the message names whichever is missing, and
							// showErrorPostBackground enables the location icon again.
							if ((mLocationManager != null) && mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) && InternetHelper.checkInternet(HomeActivity.this)) {
								// Asks for fixes every 500 ms with no minimum distance;
								// onLocationChanged or onProviderDisabled removes the updates.
								mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 500, 0, HomeActivity.this);
							} else {
								if (InternetHelper.checkInternet(HomeActivity.this)) {
									showErrorPostBackground(R.string.location_disable, false, true);
								} else {
									showErrorPostBackground(R.string.look_you_error, false, true);
								}
							}
						} else if (AppConstans.LOCATION_STEP_WEATHER == step) {
							getWeather(locality, iso);
						} else if (AppConstans.LOCATION_STEP_MIND == step) {
							weatherAnimo(weatherObject);
						}
					}
				});

				mAquery.id(R.id.home_info).gone().animate(animTextTwo);
			}
		});

		// Only the MIND step appends the city: with locality "Madrid" the text becomes the
		// message, a space, then "Madrid...". Other steps show the message alone, since the
		// locality can be null there.
		String textInfo = AppConstans.LOCATION_STEP_MIND != step ? getString(message) : getString(message) + " " + locality + "...";
		mAquery.id(R.id.home_info).text(textInfo).visible().animate(animText);
	}

	/**
	 * The chain ends here: WeatherAnimoHelper returns a pair whose element 0 selects the filter
	 * background and element 1 is the text to show. The location icon is enabled again once the
	 * text has zoomed out.
	 */
	private void weatherAnimo(WeatherObject weatherObject) {
		Object[] weatherInfo = WeatherAnimoHelper.getWeatherAnimo(this, weatherObject);

		Animation animText = AnimationUtils.loadAnimation(this, R.anim.zoom_in_too_long);
		animText.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				SoundPlayer.playSound(HomeActivity.this, R.raw.magic_sound_1);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				Animation animTextTwo = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.zoom_out_too_long);
				animTextTwo.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						mAquery.id(R.id.home_location_icon).enabled(true).background(R.drawable.icon_location_selector);
					}
				});

				mAquery.id(R.id.home_info).gone().animate(animTextTwo);
			}
		});

		// Element 0 goes through toString and parseInt, so it must print as a whole number.
		mAquery.id(R.id.weather_filter).background(WeatherAnimoHelper.getWeatherBackground(Integer.parseInt(weatherInfo[0].toString()))).animate(R.anim.zoom_in);
		mAquery.id(R.id.home_info).text(weatherInfo[1].toString()).visible().animate(animText);
	}

	/**
	 * Clears the title and puts the custom_action_bar layout in its place.
	 */
	private void initializeActionBar() {
		getActionBar().setTitle("");

		getActionBar().setDisplayShowCustomEnabled(true);
		// Inflate your custom layout
		View customActionBar = LayoutInflater.from(this).inflate(R.layout.custom_action_bar, null);

		// Set up your ActionBar
		getActionBar().setCustomView(customActionBar);
	}

	/**
	 * The accelerometer listener registered here is removed in onPause; each resume also opens the
	 * camera again, since onPause released it.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);

		resumeCamera();
	}

	/**
	 * Opens the chosen camera. When the surface survived the pause, no surfaceChanged arrives, so
	 * the stored size is applied here.
	 */
	@SuppressLint("NewApi")
	private void resumeCamera() {
		mCamera = Camera.open(mCameraDevice);
		// A surface that outlived the pause sends no surfaceChanged, so the camera is set up for it
		// here.
		if (mInitialSurfaceWidth != 0) {
			initCamera(mInitialSurfaceWidth, mInitialSurfaceHeight);
		}
		startPreview();
	}

	/**
	 * The camera is released only if a preview was started, and the flag is reset so resumeCamera
	 * starts from a clean state.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onPause() {
		mSensorManager.unregisterListener(this);

		if (mIsCameraPreview && (mCamera != null)) {
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
		mIsCameraPreview = false;

		super.onPause();
	}

	/**
	 * Disables the location icon with its pressed look and starts the chain at the LOCALIZATE
	 * step; a failure while starting shows a location error.
	 */
	public void clickLocation(View view) {
		try {
			mAquery.id(R.id.home_location_icon).enabled(false).background(R.drawable.icon_location_pressed);
			animLocationText(R.string.localizated, true, AppConstans.LOCATION_STEP_LOCALIZATE, null, null, null);
		} catch (Exception ex) {
			ex.printStackTrace();
			AlertDialogHelper.showGeneralAlert(this, R.string.error_location, false);
		}
	}

	/**
	 * Opens PicturesActivity through the builder that the annotation processor generates.
	 */
	public void clickPictures(View view) {
		SoundPlayer.playSound(this, R.raw.pictures_sound);
		PicturesActivity_.intent(HomeActivity.this).start();
	}

	/**
	 * Needs a running preview and at least two cameras. The switch runs when the info animation
	 * ends: the old camera is released and the other one opened. The front camera is set to no
	 * flash and the back camera to auto flash, then the preview is configured with the last
	 * surface size.
	 */
	@SuppressWarnings("deprecation")
	public void clickChangeCamera(View view) {
		SoundPlayer.playSound(this, R.raw.button_sound_1);
		if (mIsCameraPreview && (mCamera != null) && (2 <= Camera.getNumberOfCameras())) {
			Animation animText = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.zoom_in);
			animText.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					mCamera.stopPreview();
					mCamera.release();
					mCamera = null;

					mCameraDevice = (AppConstans.CAMERA_FRONT == mCameraDevice) ? AppConstans.CAMERA_BACK : AppConstans.CAMERA_FRONT;

					mCamera = Camera.open(mCameraDevice);

					if (AppConstans.CAMERA_FRONT == mCameraDevice) {
						mItemFlash.setIcon(R.drawable.camera_no_flash);
						mCameraFlashMode = AppConstans.MODE_NO_FLASH;
					} else {
						mItemFlash.setIcon(R.drawable.camera_auto_flash);
						mCameraFlashMode = AppConstans.MODE_AUTO_FLASH;
					}

					try {
						mCamera.setPreviewDisplay(mCameraHolder);

						initCamera(mInitialSurfaceWidth, mInitialSurfaceHeight);

						startPreview();

						mAquery.id(R.id.home_change_camera_info).gone().animate(R.anim.zoom_out);
					} catch (IOException e) {
						e.printStackTrace();
						AlertDialogHelper.showGeneralAlert(HomeActivity.this, R.string.error_camera, true);
					}
				}
			});

			mAquery.id(R.id.home_change_camera_info).visible().animate(animText);
		} else {
			AlertDialogHelper.showGeneralAlert(this, R.string.error_no_exist_camera, false);
		}
	}

	/**
	 * Picks the supported preview size with the largest area that fits inside width by height, or
	 * null when none fits. Example: for a 1080x1920 surface and sizes 1920x1080, 1280x720 and
	 * 640x480, the first two are wider than 1080, so 640x480 is chosen.
	 */
	private Camera.Size getBestPreviewSize(int width, int height, Camera.Parameters parameters) {
		Camera.Size result = null;

		for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
			if ((size.width <= width) && (size.height <= height)) {
				if (result == null) {
					result = size;
				} else {
					int resultArea = result.width * result.height;
					int newArea = size.width * size.height;

					if (newArea > resultArea) {
						result = size;
					}
				}
			}
		}

		return (result);
	}

	/**
	 * Push buffers is the surface type the older camera API expects; the touch listener below
	 * draws a focus marker where the preview is tapped.
	 */
	@SuppressWarnings("deprecation")
	private void initializeHolder() {
		mCameraHolder = mCameraPreview.getHolder();
		mCameraHolder.addCallback(this);
		mCameraHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		mAquery.id(R.id.home_reverse_camera_icon).clicked(this, "clickChangeCamera");

		mCameraPreview.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int x = (int) event.getX();
				int y = (int) event.getY();

				switch (event.getAction() & MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_DOWN:
						// autoFocus gets no callback, so the marker animation and its sounds run
						// on their own timing, whatever the focus outcome.
						if ((mCamera != null) && mIsCameraPreview) {
							mCamera.autoFocus(null);

							final ImageView focusIcon = new ImageView(HomeActivity.this);
							focusIcon.setImageResource(R.drawable.focus_icon);

							// A 200x200 marker centred on the touch: a tap at (500, 800) gives
							// margins 400 and 700, so the marker spans 400 to 600 across and 700
							// to 900 down.
							RelativeLayout.LayoutParams paramsFocusIcon = new RelativeLayout.LayoutParams(200, 200);
							paramsFocusIcon.setMargins(x - 100, y - 100, 0, 0);
							focusIcon.setLayoutParams(paramsFocusIcon);

							mFocusArea.addView(focusIcon);

							Animation focusIn = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.zoom_in);
							focusIn.setAnimationListener(new Animation.AnimationListener() {

								@Override
								public void onAnimationStart(Animation animation) {
									SoundPlayer.playSound(HomeActivity.this, R.raw.focus_sound);
								}

								@Override
								public void onAnimationRepeat(Animation animation) {
								}

								@Override
								public void onAnimationEnd(Animation animation) {
									Animation focusOut = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.zoom_out);
									focusOut.setAnimationListener(new Animation.AnimationListener() {

										@Override
										public void onAnimationStart(Animation animation) {
										}

										@Override
										public void onAnimationRepeat(Animation animation) {
										}

										@Override
										public void onAnimationEnd(Animation animation) {
											mFocusArea.removeView(focusIcon);
										}
									});

									// Played when the zoom-in ends, before the marker zooms out
									// and is removed from mFocusArea.
									SoundPlayer.playSound(HomeActivity.this, R.raw.focus_succed_sound);

									mAquery.id(focusIcon).animate(focusOut).gone();
								}
							});

							mAquery.id(focusIcon).animate(focusIn);
						}

						break;
				}

				// Returning true consumes every touch on the preview, not only ACTION_DOWN.
				return true;
			}
		});
	}

	private void startPreview() {
		if (mCamera != null) {
			mCamera.startPreview();
			mIsCameraPreview = true;
		}
	}

	/**
	 * Applies the best preview size and, on the back camera, maps the stored flash mode to auto,
	 * on or off, then turns the display and attaches the holder. The front camera keeps its flash
	 * setting untouched.
	 */
	@SuppressWarnings("deprecation")
	private void initCamera(int width, int height) {
		try {
			if (mCamera != null) {
				Camera.Parameters cameraParameters = this.mCamera.getParameters();

				Camera.Size cameraSize = getBestPreviewSize(width, height, cameraParameters);
				cameraParameters.setPreviewSize(cameraSize.width, cameraSize.height);

				if (AppConstans.CAMERA_FRONT != mCameraDevice) {
					cameraParameters.setFlashMode((AppConstans.MODE_AUTO_FLASH == mCameraFlashMode) ? Camera.Parameters.FLASH_MODE_AUTO : ((AppConstans.MODE_FLASH == mCameraFlashMode) ? Camera.Parameters.FLASH_MODE_ON : Camera.Parameters.FLASH_MODE_OFF));
				}
				
				this.mCamera.setParameters(cameraParameters);

				this.mCamera.getParameters().setFocusMode("continuous-picture");

				// Turns only the on-screen preview; the JPEG bytes keep the sensor's orientation,
				// which is why processImage rotates the bitmap itself.
				this.mCamera.setDisplayOrientation(90);
				this.mCamera.setPreviewDisplay(mCameraHolder);
			}
		} catch (IOException e) {
			e.printStackTrace();
			AlertDialogHelper.showGeneralAlert(this, R.string.error_camera, true);
		}
	}

	/**
	 * Saves the size for later reopenings (resume, camera switch, flash change) before configuring
	 * and starting the preview.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		mInitialSurfaceWidth = width;
		mInitialSurfaceHeight = height;

		initCamera(mInitialSurfaceWidth, mInitialSurfaceHeight);
		startPreview();
	}

	/**
	 * Only stops the preview; the camera itself is released in onPause.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (mCamera != null) {
			mCamera.stopPreview();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

	}

	/**
	 * Runs after the intro: shows the preview and filter, enables the flash item and builds the
	 * menu. Any failure shows the camera error, with the same flag that showErrorPostBackground
	 * calls endActivity set to true.
	 */
	@Override
	public void callEndAnimation() {
		try {
			mAquery.id(mCameraPreview).visible();
			mAquery.id(R.id.weather_filter).visible();

			mItemFlash.setEnabled(true);

			doIcons();

		} catch (Exception ex) {
			AlertDialogHelper.showGeneralAlert(this, R.string.error_camera, true);
			ex.printStackTrace();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	/**
	 * Turns acceleration into g units; at rest (0, 0, 9.81) the magnitude is 1. A reading of (20,
	 * 10, 15) gives about 2.04, 1.02 and 1.53 g, a magnitude near 2.75, which exceeds 2.7 and
	 * counts as a shake.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		Sensor mySensor = event.sensor;

		long timeNow = System.currentTimeMillis();
		if (Sensor.TYPE_ACCELEROMETER == mySensor.getType()) {
			float x = event.values[0];
			float y = event.values[1];
			float z = event.values[2];

			float gX = x / SensorManager.GRAVITY_EARTH;
			float gY = y / SensorManager.GRAVITY_EARTH;
			float gZ = z / SensorManager.GRAVITY_EARTH;

			// gForce will be close to 1 when there is no movement.
			float gForce = (float) Math.sqrt(gX * gX + gY * gY + gZ * gZ);

			if (gForce > SHAKE_THRESHOLD_GRAVITY) {

				// A shake is counted at most once per 500 ms, and the count restarts when the
				// previous counted shake is more than 3000 ms old.
				if ((mShakeTimestamp + SHAKE_SLOP_TIME_MS) <= timeNow) {
					if ((mShakeTimestamp + SHAKE_COUNT_RESET_TIME_MS) < timeNow) {
						mShakeCount = 0;
					}

					mShakeTimestamp = timeNow;
					mShakeCount++;
				}
			} else if (!getResources().getBoolean(R.bool.isTablet)) {
				if ((mRotationTimestamp + (SHAKE_SLOP_TIME_MS*2)) <= timeNow) {
					mRotationTimestamp = timeNow;
					
					// x is in m/s². From -4 to 4 means upright; 9 to 11 means landscape left,
					// turned by 90; below -9 means landscape right, turned by -90. Values such as
					// 6 or -6 leave the menu as it is.
					if ((x >= -4.0F) && (x <= 4.0F)) {
						if (mActualMenuRotation != AppConstans.MENU_ORIENTATION_PORTRAIT) {
							// The return animation depends on which landscape side the menu is
							// coming back from.
							if (mActualMenuRotation == AppConstans.MENU_ORIENTATION_LANDSCAPE_LEFT) {
								rotateMenu(R.anim.rotate_portrait_right, AppConstans.MENU_ORIENTATION_PORTRAIT, 0);
							} else {
								rotateMenu(R.anim.rotate_portrait_left, AppConstans.MENU_ORIENTATION_PORTRAIT, 0);
							}
						}
					} else if ((x >= 9.0F) && (x <= 11.0F)) {
						if (mActualMenuRotation != AppConstans.MENU_ORIENTATION_LANDSCAPE_LEFT) {
							rotateMenu(R.anim.rotate_landscape_left, AppConstans.MENU_ORIENTATION_LANDSCAPE_LEFT, 90);
						}
					} else if (x < -9.0F) {
						if (mActualMenuRotation != AppConstans.MENU_ORIENTATION_LANDSCAPE_RIGHT) {
							rotateMenu(R.anim.rotate_landscape_right, AppConstans.MENU_ORIENTATION_LANDSCAPE_RIGHT, -90);
						}
					}
				}
			}
		}
	}

	/**
	 * Records the new orientation and turns each menu icon to the given angle while playing the
	 * animation.
	 */
	@SuppressLint("NewApi")
	private void rotateMenu(final int anim, final int posActual, final int rotation) {
		mRotationTimestamp = 0;
		mActualMenuRotation = posActual;

		// The menu keeps its icons off the screen while closed, so they are turned through the
		// views that doIcons built; before the intro has built them there is nothing to turn.
		for (View menuIcon : mMenuIcons) {
			mAquery.id(menuIcon).animate(anim).getView().setRotation(rotation);
		}
	}

	/**
	 * The first fix is handed to the background geocoder, then updates are removed so only one
	 * lookup runs.
	 */
	@Override
	public void onLocationChanged(Location location) {
		if (location != null) {
			getLocation(location);
			mLocationManager.removeUpdates(this);
		} else {
			showErrorPostBackground(R.string.error_location, false, true);
		}
	}

	/**
	 * Runs on a worker thread because Geocoder lookups can block; only the first address is
	 * requested, and an empty result or any exception is reported as a location error.
	 */
	@Background
	public void getLocation(Location location) {
		try {
			Geocoder geocoder = new Geocoder(this, Locale.getDefault());
			List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);

			if ((addresses != null) && (0 != addresses.size())) {
				endTaskLocation(addresses.get(0));
			} else {
				showErrorPostBackground(R.string.error_location, false, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
			showErrorPostBackground(R.string.error_location, false, true);
		}
	}

	/**
	 * Needs both a locality and a country code; the code is lowercased, so "ES" is passed on as
	 * "es".
	 */
	@UiThread
	public void endTaskLocation(Address address) {
		try {
			if ((address != null) && (address.getLocality() != null) && (address.getCountryCode() != null)) {
				animLocationText(R.string.look_you, false, AppConstans.LOCATION_STEP_WEATHER, address.getLocality(), address.getCountryCode().toLowerCase(), null);
			} else {
				showErrorPostBackground(R.string.error_location, false, true);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			showErrorPostBackground(R.string.error_location, false, true);
		}
	}

	/**
	 * Makes the weather request off the UI thread. Missing or empty city or code, no internet, or
	 * any exception are all reported with the same look_you_error message.
	 */
	@Background
	public void getWeather(String city, String iso) {
		try {
			if ((city != null) && (iso != null) && !city.isEmpty() && !iso.isEmpty() && InternetHelper.checkInternet(HomeActivity.this)) {
				WeatherObject wObject = rest_manager.getWeather(city, iso);

				animLocationText(R.string.location_mind, false, AppConstans.LOCATION_STEP_MIND, city, null, wObject);
			} else {
				showErrorPostBackground(R.string.look_you_error, false, true);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			showErrorPostBackground(R.string.look_you_error, false, true);
		}
	}

	/**
	 * Posted to the UI thread so worker methods can report errors. The location and weather
	 * failures pass true, which makes the location icon usable again.
	 */
	@UiThread
	public void showErrorPostBackground(int message, boolean endActivity, boolean enableLocation) {
		AlertDialogHelper.showGeneralAlert(this, message, endActivity);

		if (enableLocation) {
			mAquery.id(R.id.home_location_icon).enabled(true).background(R.drawable.icon_location_selector);
		}
	}

	/**
	 * When the provider is turned off during a request, updates are stopped and the error is
	 * shown.
	 */
	@Override
	public void onProviderDisabled(String provider) {
		mLocationManager.removeUpdates(this);
		showErrorPostBackground(R.string.error_location, false, true);
	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	/**
	 * Sends the task to the background instead of finishing, so back does not destroy this
	 * activity.
	 */
	@Override
	public void onBackPressed() {
		moveTaskToBack(true);
	}

	/**
	 * Shows the spinner and marks work in progress before the bytes are queued for processImage.
	 */
	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		mLastData = data;
		
		if (mLastData != null) {
			mCircleProgressView.setVisibility(View.VISIBLE);
			
			showEffectDialog();
			isWorking = true;
			processImage();
		}
	}
	
	/**
	 * Decodes the captured bytes and turns the picture upright, 90 degrees for the back camera and
	 * 270 for the front. It then tints the bitmap with the filter colour and writes it as
	 * <folder>/<millis>.jpg. The confirm area follows on success; on failure an error is shown and
	 * the preview restarts.
	 */
	@Background
	public void processImage(){
		if (mLastData != null) {
			FileOutputStream outStream = null;
			try {
				String photoPath = String.format(FolderCreate.retrieveFolder(HomeActivity.this).getAbsolutePath() + File.separator + "%d.jpg", System.currentTimeMillis());
				Bitmap picture = BitmapFactory.decodeByteArray(mLastData, 0, mLastData.length);				

				if(picture != null) {
					Bitmap pictureCache = picture;

					if(AppConstans.CAMERA_BACK == mCameraDevice) {
						picture = ImageHelper.rotateImage(pictureCache, 90);
					} else {
						picture = ImageHelper.rotateImage(pictureCache, 270);
					}

					// Frees the decoded, unrotated bitmap; only the result of rotateImage is used
					// after this.
					pictureCache.recycle();

					// Write the photo to the app folder
					outStream = new FileOutputStream(photoPath);	

					// The filter background is cast to ColorDrawable, so the tint reads a plain
					// colour.
					Drawable background = mAquery.id(R.id.weather_filter).getView().getBackground();

					if (background != null) {
						int colorBackground = ((ColorDrawable) background).getColor();
						// Example: colour 0xFF3366CC gives red 0x33 (51), green 0x66 (102) and
						// blue 0xCC (204); the alpha byte is ignored.
						int red = (colorBackground >> 16) & 0x000000FF;
						int green = (colorBackground >> 8) & 0x000000FF;
						int blue = (colorBackground >> 0) & 0x000000FF;

						picture = ImageHelper.createEffect(picture, red, green, blue);
					}					

					// JPEG quality 20 out of 100 trades detail for small files.
					picture.compress(Bitmap.CompressFormat.JPEG, 20, outStream);
					outStream.flush();
					
					visibleConfirmArea(true);
					
					mLastPhotoCaptured = new File(photoPath);
				} else {
					throw new IOException("The captured data is not an image");
				}
			} catch (Exception e) {
				e.printStackTrace();
				
				showErrorPostBackground(R.string.error_take_photo, false, true);
				visibleConfirmArea(false);
				// After takePicture the preview stays stopped. It resumes here on failure, unless
				// a pause has released the camera, or through clickLater or clickPublish on success.
				startPreview();
			} finally {
				// Runs on success and on failure, so the flash menu unlocks and the spinner goes
				// away in both cases.
				isWorking = false;				

				dismissDialog();

				if (outStream != null) {
					try {
						outStream.close();

						// mLastData is cleared only here, after an opened stream closes.
						mLastData = null;
					} catch (IOException e) {
					}
				}
			}
		}
	}
	
	/**
	 * Shows the shadow and loops the spinner every 200 ms: 0, 20, 40, 60, 80, 100, then back to 0,
	 * until dismissDialog removes the pending message. The Handler binds to the main looper
	 * because this runs on the UI thread.
	 */
	@UiThread
	public void showEffectDialog(){
		mAquery.id(R.id.shadow).visible();
		
		mCircleProgressView.setProgress(0);
		mProgress = 0;		
		
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {

				if (mProgress < 100) {
					mProgress = mProgress + 20;
				} else if (mProgress >= 100) {
					mProgress = 0;					
				}
				
				mCircleProgressView.setProgress(mProgress);
				sendEmptyMessageDelayed(0, 200);
			}

		};

		mHandler.sendEmptyMessageDelayed(0, 200);
	}
	
	@UiThread
	public void visibleConfirmArea(boolean visible){
		if(visible){
			mAquery.id(R.id.home_confirm).visible().animate(R.anim.shake);
		}
		else{
			mAquery.id(R.id.home_confirm).gone().animate(R.anim.fadeout_short);
		}
	}
	
	/**
	 * Hides the spinner and shadow; removing message 0 ends the loop that showEffectDialog keeps
	 * re-posting.
	 */
	@UiThread
	public void dismissDialog(){
		mCircleProgressView.setVisibility(View.GONE);
		mAquery.id(R.id.shadow).gone();
		mHandler.removeMessages(0);
	}

	/**
	 * Only logs; nothing else happens at the shutter moment.
	 */
	@Override
	public void onShutter() {
		Log.i("Log_Instaanimo", "Shutter call!");
		
	}
}
