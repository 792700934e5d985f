/*
 * Shows a camera preview, takes one still photo, builds four rotated copies and small thumbnails
 * of it, lets the user pick an orientation, and posts the chosen image and its thumbnail to a
 * cloud endpoint as multipart form data. The capture callback fills the shared bitmap and path
 * fields. The dialogs and the inline photo panel then read the shared rotate index (0 to 3, for 0,
 * 90, 180 and 270 degrees) to choose which bitmap to show or send. Uploads run on background
 * threads and reach the UI only through messages to mCaptureActivityHandler, which drops messages
 * once its state leaves 1. The camera is opened in onCreate and onResume and released in onPause
 * and on the back key.
 */
package tw.drasazo.reega;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import tw.drasazo.reega.network.HttpCommunityBridge;
import tw.drasazo.reega.network.TcpClientBridge;
import tw.drasazo.reega.network.TcpProxyClientBridge;
import tw.drasazo.reega.network.TcpProxyIOTMClientBridge;
import tw.drasazo.reega.network.TcpProxyIOTMServerBridge;
import tw.drasazo.reega.network.TcpProxyServerBridge;
import tw.drasazo.reega.network.TcpServerBridge;

/**
 * Single activity holding the camera, the captured bitmaps, the upload logic and the status-bar
 * styling; every piece shares the instance fields declared below.
 */
public class CaptureActivity extends Activity
{

	private final String tag = this.getClass().getName();
	Context mContext;

	/**
	 * Passed as the quality argument to every compress call in the two upload methods.
	 */
	int JPG_QUALITY = 70;

	// CaptureTitle
	Button CaptureBack;
	TextView CaptureTitleName;
	Button switch_camera;
	RelativeLayout title_layout;

	View statusView;

	// ==========

	private Camera mCamera;
	private CameraPreview mCameraPreview;
	private Button mButtonCapture;
	private FrameLayout flCameraPreview;

	/**
	 * True while the captured-photo panel replaces the live preview; the back key checks it to
	 * return to the preview instead of leaving the activity.
	 */
	boolean PhotoMode = false;

	// photoDialog
	RelativeLayout photo_layout;

	ImageView photo_capture_photo_img;

	Button photo_capture_rotate_btn;
	Button photo_capture_upload_btn;
	Button photo_capture_back_btn;

	/**
	 * photoFrontDialog is the confirmation built by FrontPhotoDialog and photoDialog the larger
	 * view built by ReloadPhotoDialog. Both are set to null after dismiss, so the many null checks
	 * skip a dialog that is already closed.
	 */
	public AlertDialog photoFrontDialog, photoDialog;   //<-- Alert Dialog

	/**
	 * Full-size capture and its 90, 180 and 270 degree copies, all rebuilt in onPictureTaken; the
	 * value of rotate picks which one is shown or uploaded.
	 */
	Bitmap picture = null;
	Bitmap picture90 = null;
	Bitmap picture180 = null;
	Bitmap picture270 = null;

	/**
	 * Thumbnails at 5% scale from getResizedBitmapZ, one per rotation; only UploadSmallPic sends
	 * them.
	 */
	Bitmap pictureThumb = null;
	Bitmap picture90Thumb = null;
	Bitmap picture180Thumb = null;
	Bitmap picture270Thumb = null;

	/**
	 * Absolute paths set in onPictureTaken. They stay empty until the first capture, and
	 * deleteFile returns false for an empty path, so the deletes that can run earlier do nothing.
	 */
	String SAVE_MySelf_FILENAME = "";
	String SAVE_MySelf_FILENAME90 = "";
	String SAVE_MySelf_FILENAME180 = "";
	String SAVE_MySelf_FILENAME270 = "";

	/**
	 * Thumbnail paths, paired by rotation with the full-size paths above.
	 */
	String SAVE_MySelfThumb_FILENAME = "";
	String SAVE_MySelfThumb_FILENAME90 = "";
	String SAVE_MySelfThumb_FILENAME180 = "";
	String SAVE_MySelfThumb_FILENAME270 = "";


	/**
	 * Created by UploadPic. Handler cases 1 and 2 call dismiss on it without a null check, so
	 * those messages must only follow an UploadPic call.
	 */
	ProgressDialog progressDialog;

	// CaptureActivity onTimer Event
	public static final int CaptureActivity_onTimer00SetEvent = 0;
	/**
	 * Message codes 0 to 15 for mCaptureActivityHandler. Only 0 (polling), 1 (upload accepted) and
	 * 2 (upload failed) do work; the rest only log.
	 */
	static int CaptureActivity_onTimer00SetEvent_ActionId;

	public static final int CaptureActivity_onTimer01SetEvent = 1;
	static int CaptureActivity_onTimer01SetEvent_ActionId;

	public static final int CaptureActivity_onTimer02SetEvent = 2;
	static int CaptureActivity_onTimer02SetEvent_ActionId;

	public static final int CaptureActivity_onTimer03SetEvent = 3;
	static int CaptureActivity_onTimer03SetEvent_ActionId;

	public static final int CaptureActivity_onTimer04SetEvent = 4;
	static int CaptureActivity_onTimer04SetEvent_ActionId;

	public static final int CaptureActivity_onTimer05SetEvent = 5;
	static int CaptureActivity_onTimer05SetEvent_ActionId;

	public static final int CaptureActivity_onTimer06SetEvent = 6;
	static int CaptureActivity_onTimer06SetEvent_ActionId;

	public static final int CaptureActivity_onTimer07SetEvent = 7;
	static int CaptureActivity_onTimer07SetEvent_ActionId;

	public static final int CaptureActivity_onTimer08SetEvent = 8;
	static int CaptureActivity_onTimer08SetEvent_ActionId;

	public static final int CaptureActivity_onTimer09SetEvent = 9;
	static int CaptureActivity_onTimer09SetEvent_ActionId;

	public static final int CaptureActivity_onTimer0ASetEvent = 10;
	static int CaptureActivity_onTimer0ASetEvent_ActionId;

	public static final int CaptureActivity_onTimer0BSetEvent = 11;
	static int CaptureActivity_onTimer0BSetEvent_ActionId;

	public static final int CaptureActivity_onTimer0CSetEvent = 12;
	static int CaptureActivity_onTimer0CSetEvent_ActionId;

	public static final int CaptureActivity_onTimer0DSetEvent = 13;
	static int CaptureActivity_onTimer0DSetEvent_ActionId;

	public static final int CaptureActivity_onTimer0ESetEvent = 14;
	static int CaptureActivity_onTimer0ESetEvent_ActionId;

	public static final int CaptureActivity_onTimer0FSetEvent = 15;
	static int CaptureActivity_onTimer0FSetEvent_ActionId;

	// Handler state: 0 = destroyed, 1 = running, 2 = paused
	int mCaptureActivityHandler_State = 1;
	/**
	 * Created during field initialisation on the main thread, so handleMessage runs on the UI
	 * thread. The upload threads post here so that dialogs, toasts and views are only touched from
	 * that thread. mCaptureActivityHandler_State gates every message: 1 runs it, 2 (paused) and 0
	 * (destroyed) drop it.
	 */
	public Handler mCaptureActivityHandler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{

			// Early return ends the self-reposting loop of case 0 and discards late upload results
			// once finish has begun.
			if (mCaptureActivityHandler_State == 0)
			{
				Logger.e(tag, "### CaptureActivity NULL ### " + mCaptureActivityHandler_State);
				return;
			}
			else if (mCaptureActivityHandler_State == 2)
			{
				Logger.e(tag, "### CaptureActivity PAUSE ### " + mCaptureActivityHandler_State);
				return;
			}

			Message msg1;

			switch (msg.what)
			{
				// Polling case started from onCreate. Every 100 ms it checks a static title string
				// on SplashActivity. When that string is non-empty it closes every dialog and
				// finishes the activity; otherwise it reposts itself, so the loop lasts as long as
				// the state stays 1.
				case CaptureActivity_onTimer00SetEvent:

					if(SplashActivity.Baidu_PushTitle.length()!=0)
					{
						if (photoFrontDialog != null)
						{
							photoFrontDialog.dismiss();
							photoFrontDialog = null;
						}
						if (photoDialog != null)
						{
							photoDialog.dismiss();
							photoDialog = null;
						}
						if (progressDialog != null)
						{
							progressDialog.dismiss();
						}

						CaptureActivity.this.finish();
						break;
					}

					msg1 = new Message();
					msg1.what  = CaptureActivity_onTimer00SetEvent;
					// Null check because onDestroy sets the handler field to null.
					if (CaptureActivity.this.mCaptureActivityHandler != null)
					{
						CaptureActivity.this.mCaptureActivityHandler.sendMessageDelayed(msg1,100);
					}

					break;

				// Upload accepted. Stores the bitmap chosen by rotate through gsf.FaceRecord_Add
				// under the key CID_ID-SubID, taken from MqttDevicesActivity's static upload
				// fields. For example, CID "A", ID "7" and SubID "2" give the key "A_7-2". Then it
				// closes everything and finishes.
				case CaptureActivity_onTimer01SetEvent:

					Logger.d(tag, "### CaptureActivity_onTimer01Set ###");
					// onPause closes the database through gsf.DbClose, so it is reopened here if
					// gsf.faceRecords is null.
					if (gsf.faceRecords == null)
					{
						gsf.InitDB();
					}

					switch (rotate)
					{
						case 0:
							Logger.d("### FaceRecord_Add ###", "key = " + MqttDevicesActivity.UploadCID + "_" + MqttDevicesActivity.UploadID + "-" + MqttDevicesActivity.UploadSubID);
							gsf.FaceRecord_Add(MqttDevicesActivity.UploadCID + "_" + MqttDevicesActivity.UploadID + "-" + MqttDevicesActivity.UploadSubID, picture, "", "", "");
							break;
						case 1:
							Logger.d("### FaceRecord_Add ###", "key = " + MqttDevicesActivity.UploadCID + "_" + MqttDevicesActivity.UploadID + "-" + MqttDevicesActivity.UploadSubID);
							gsf.FaceRecord_Add(MqttDevicesActivity.UploadCID + "_" + MqttDevicesActivity.UploadID + "-" + MqttDevicesActivity.UploadSubID, picture90, "", "", "");
							break;
						case 2:
							Logger.d("### FaceRecord_Add ###", "key = " + MqttDevicesActivity.UploadCID + "_" + MqttDevicesActivity.UploadID + "-" + MqttDevicesActivity.UploadSubID);
							gsf.FaceRecord_Add(MqttDevicesActivity.UploadCID + "_" + MqttDevicesActivity.UploadID + "-" + MqttDevicesActivity.UploadSubID, picture180, "", "", "");
							break;
						case 3:
							Logger.d("### FaceRecord_Add ###", "key = " + MqttDevicesActivity.UploadCID + "_" + MqttDevicesActivity.UploadID + "-" + MqttDevicesActivity.UploadSubID);
							gsf.FaceRecord_Add(MqttDevicesActivity.UploadCID + "_" + MqttDevicesActivity.UploadID + "-" + MqttDevicesActivity.UploadSubID, picture270, "", "", "");
							break;
						// A rotate value outside 0 to 3 stores nothing, but the rest of the case
						// still runs.
						default:
							break;
					}

					if (photoFrontDialog != null)
					{
						photoFrontDialog.dismiss();
						photoFrontDialog = null;
					}
					if (photoDialog != null)
					{
						photoDialog.dismiss();
						photoDialog = null;
					}

					progressDialog.dismiss();
					CustomToast.showToast(mContext, getResources().getString(R.string.str_main_frdb_upload_ok), 4000);

					// Only the full-size paths are deleted here; the thumbnail paths are deleted
					// by UploadSmallPic's own thread once its reply arrives.
					deleteFile(SAVE_MySelf_FILENAME);
					deleteFile(SAVE_MySelf_FILENAME90);
					deleteFile(SAVE_MySelf_FILENAME180);
					deleteFile(SAVE_MySelf_FILENAME270);

					// Sets a static flag on FaceActivity. State 2 makes the handler drop anything
					// still queued, such as the case 0 poll, while finish runs.
					FaceActivity.bCapture = true;

					mCaptureActivityHandler_State = 2;

					CaptureActivity.this.finish();

					break;

				// Upload failed. Removes all eight paths, dismisses the progress dialog, shows the
				// failure toast and returns to the live preview so the user can shoot again; the
				// activity stays open.
				case CaptureActivity_onTimer02SetEvent:

					Logger.d(tag, "### CaptureActivity_onTimer02Set ###");

					if (photoFrontDialog != null)
					{
						photoFrontDialog.dismiss();
						photoFrontDialog = null;
					}
					if (photoDialog != null)
					{
						photoDialog.dismiss();
						photoDialog = null;
					}

					{
						deleteFile(SAVE_MySelf_FILENAME);
						deleteFile(SAVE_MySelf_FILENAME90);
						deleteFile(SAVE_MySelf_FILENAME180);
						deleteFile(SAVE_MySelf_FILENAME270);

						deleteFile(SAVE_MySelfThumb_FILENAME);
						deleteFile(SAVE_MySelfThumb_FILENAME90);
						deleteFile(SAVE_MySelfThumb_FILENAME180);
						deleteFile(SAVE_MySelfThumb_FILENAME270);
					}

					progressDialog.dismiss();
					CustomToast.showToast(mContext, getResources().getString(R.string.str_main_frdb_upload_ng), 4000);

					// The same three visibility steps as the panel back button and the back key,
					// which switch from the photo panel to the preview.
					PhotoMode = false;
					photo_layout.setVisibility(View.INVISIBLE);
					mButtonCapture.setVisibility(View.VISIBLE);
					flCameraPreview.setVisibility(View.VISIBLE);

					break;

				// Cases 3 to 15 only log.
				case CaptureActivity_onTimer03SetEvent:

					Logger.d(tag, "### CaptureActivity_onTimer03Set ###");

					break;

				case CaptureActivity_onTimer04SetEvent:

					Logger.d(tag, "### CaptureActivity_onTimer04Set ###");

					break;

				case CaptureActivity_onTimer05SetEvent:

					Logger.d(tag, "### CaptureActivity_onTimer05Set ###");

					break;

				case CaptureActivity_onTimer06SetEvent:

					Logger.d(tag, "### CaptureActivity_onTimer06Set ###");

					break;

				case CaptureActivity_onTimer07SetEvent:

					Logger.d(tag, "### CaptureActivity_onTimer07Set ###");

					break;

				case CaptureActivity_onTimer08SetEvent:

					Logger.d(tag, "### CaptureActivity_onTimer08Set ###");

					break;

				case CaptureActivity_onTimer09SetEvent:

					Logger.d(tag, "### CaptureActivity_onTimer09Set ###");

					break;

				case CaptureActivity_onTimer0ASetEvent:

					Logger.d(tag, "### CaptureActivity_onTimer0ASet ###");

					break;

				case CaptureActivity_onTimer0BSetEvent:

					Logger.d(tag, "### CaptureActivity_onTimer0BSet ###");

					break;

				case CaptureActivity_onTimer0CSetEvent:

					Logger.d(tag, "### CaptureActivity_onTimer0CSet ###");

					break;

				case CaptureActivity_onTimer0DSetEvent:

					Logger.d(tag, "### CaptureActivity_onTimer0DSet ###");

					break;

				case CaptureActivity_onTimer0ESetEvent:

					Logger.d(tag, "### CaptureActivity_onTimer0ESet ###");

					break;

				case CaptureActivity_onTimer0FSetEvent:

					Logger.d(tag, "### CaptureActivity_onTimer0FSet ###");

					break;

			}
		}

	};

	// UploadPic
	public void UploadPic()
	{
		// Shows a progress dialog the user cannot cancel, then starts a thread that POSTs the
		// bitmap selected by rotate. The result comes back only as message 1 or 2 to the handler,
		// so the dialog stays up until one of those arrives.
		progressDialog = new ProgressDialog(mContext);
		progressDialog.setMessage(getResources().getString(R.string.str_main_frdb_uploading));
		progressDialog.setCancelable(false);
		progressDialog.show();

		final Thread Upload = new Thread(new Runnable()
		{

			@Override
			public void run()
			{
				// Stays 0 if anything in the try throws, which sends control to the failure branch
				// below.
				int serverResponseCode = 0;
				DataOutputStream dos;
				String lineEnd = "\r\n";
				String twoHyphens = "--";
				// With this boundary, the body is "--*****", CRLF, a Content-Disposition line, an
				// empty line, the image bytes, CRLF, then "--*****--" and CRLF.
				String boundary = "*****";
				// Reused by every read of the reply.
				byte[] result = new byte[1024];

				String urlBase = "http://" + gsf.CloudPath(MqttDevicesActivity.UploadCID, MqttDevicesActivity.UploadSN) + "/Common/CloudCMS/devices/UploadPic.ashx?CID=" + MqttDevicesActivity.UploadCID + "&ID=" + MqttDevicesActivity.UploadID +
					"-" + MqttDevicesActivity.UploadSubID + "&Password=";
				String urlString = urlBase + MqttDevicesActivity.UploadPassword;
				// the password is masked in log output
				String logUrlString = urlBase + "***";
				Logger.d("### UploadPic ###", "" + logUrlString);

				dos = null;
				InputStream is = null;

				HttpURLConnection httpUrlConnection = null;

				try
				{
					httpUrlConnection = (HttpURLConnection)new URL(urlString).openConnection();
					httpUrlConnection.setDoInput(true);
					httpUrlConnection.setDoOutput(true);
					httpUrlConnection.setUseCaches(false);
					// A 10 second connect timeout is set here only; UploadSmallPic keeps the
					// connection default.
					httpUrlConnection.setConnectTimeout(10000);
					httpUrlConnection.setRequestMethod("POST");
					httpUrlConnection.setRequestProperty("Connection", "Keep-Alive");
					httpUrlConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
					// Puts the selected local path in a request header named uploaded_file. The
					// body written below carries the in-memory bitmap, not the contents of that
					// path.
					switch (rotate)
					{
						case 0:
							httpUrlConnection.setRequestProperty("uploaded_file", SAVE_MySelf_FILENAME);
							break;
						case 1:
							httpUrlConnection.setRequestProperty("uploaded_file", SAVE_MySelf_FILENAME90);
							break;
						case 2:
							httpUrlConnection.setRequestProperty("uploaded_file", SAVE_MySelf_FILENAME180);
							break;
						case 3:
							httpUrlConnection.setRequestProperty("uploaded_file", SAVE_MySelf_FILENAME270);
							break;
						default:
							break;
					}
					dos = new DataOutputStream(httpUrlConnection.getOutputStream());
					dos.writeBytes(twoHyphens + boundary + lineEnd);
					// The part's filename is CID_ID-SubID.jpg for every rotation, so the server
					// sees the same name whichever copy is sent.
					dos.writeBytes("Content-Disposition: form-data; name=\"uploaded_file\"; filename=\"" + MqttDevicesActivity.UploadCID + "_" + MqttDevicesActivity.UploadID +
						"-" + MqttDevicesActivity.UploadSubID + ".jpg\"" + lineEnd);
					dos.writeBytes(lineEnd);
					switch (rotate)
					{
						case 0:
							//Bitmap 網路上傳
							ByteArrayOutputStream baos = new ByteArrayOutputStream();
							// Compresses the whole bitmap into memory first, then writes it in one
							// call.
							picture.compress(Bitmap.CompressFormat.PNG, JPG_QUALITY, baos);
							dos.write(baos.toByteArray());
							break;
						case 1:
							//Bitmap 網路上傳
							baos = new ByteArrayOutputStream();
							picture90.compress(Bitmap.CompressFormat.PNG, JPG_QUALITY, baos);
							dos.write(baos.toByteArray());
							break;
						case 2:
							//Bitmap 網路上傳
							baos = new ByteArrayOutputStream();
							picture180.compress(Bitmap.CompressFormat.PNG, JPG_QUALITY, baos);
							dos.write(baos.toByteArray());
							break;
						case 3:
							//Bitmap 網路上傳
							baos = new ByteArrayOutputStream();
							picture270.compress(Bitmap.CompressFormat.PNG, JPG_QUALITY, baos);
							dos.write(baos.toByteArray());
							break;
						default:
							break;
					}
					dos.writeBytes(lineEnd);
					dos.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);

					// getResponseCode sends the request and blocks until the status line arrives;
					// the flush and close that follow happen after that.
					serverResponseCode = httpUrlConnection.getResponseCode();
					Logger.d("### UploadPic ###", "HTTP Response : " + httpUrlConnection.getResponseMessage() + ": " + serverResponseCode);
					dos.flush();
					dos.close();
				}
				catch (Exception e)
				{
					e.printStackTrace();
					Logger.d("### UploadPic ### 2", "" + logUrlString);

				}

				Logger.d("### UploadPic ### 3", "" + logUrlString);
				// Only status 200 reads the reply. Any other code, including the 0 left by an
				// exception, takes the failure branch.
				if (serverResponseCode == 200)
				{
					Logger.d("### UploadPic ### 4", "" + logUrlString);

					try
					{

						is = httpUrlConnection.getInputStream();
						// Each read of up to 1024 bytes is judged on its own, so a reply that
						// needs several reads posts one message per read.
						while (is.read(result) != -1)
						{

							String s = new String(result, "UTF-8");
							Logger.d("### UploadPic ###", s);

							if (s.length() != 0)
							{
								// A plain substring test: a reply containing ":true" counts as
								// success, while one containing only ":false" counts as failure.
								if (s.contains(":true"))
								{
									// Starts the thumbnail upload on its own thread. Its outcome
									// does not change the success message posted next.
									UploadSmallPic();

									// 上傳成功
									Message msg = new Message();
									msg.what = CaptureActivity_onTimer01SetEvent;
									if (mCaptureActivityHandler != null)
									{
										// Hands the result to the UI thread; the 1 ms delay only
										// queues the message.
										mCaptureActivityHandler.sendMessageDelayed(msg, 1);
									}

								}
								else
								{

									// 上傳失敗
									Message msg = new Message();
									msg.what = CaptureActivity_onTimer02SetEvent;
									if (mCaptureActivityHandler != null)
									{
										mCaptureActivityHandler.sendMessageDelayed(msg, 1);
									}

								}
							}
							else
							{

								// 上傳失敗
								Message msg = new Message();
								msg.what = CaptureActivity_onTimer02SetEvent;
								if (mCaptureActivityHandler != null)
								{
									mCaptureActivityHandler.sendMessageDelayed(msg, 1);
								}

							}

						}

					}
					catch (UnsupportedEncodingException e)
					{
						e.printStackTrace();

						// 上傳失敗
						Message msg = new Message();
						msg.what = CaptureActivity_onTimer02SetEvent;
						if (mCaptureActivityHandler != null)
						{
							mCaptureActivityHandler.sendMessageDelayed(msg, 1);
						}

					}
					catch (IOException e)
					{
						e.printStackTrace();

						// 上傳失敗
						Message msg = new Message();
						msg.what = CaptureActivity_onTimer02SetEvent;
						if (mCaptureActivityHandler != null)
						{
							mCaptureActivityHandler.sendMessageDelayed(msg, 1);
						}

					}

					// Cleanup runs after the read loop or its catch, closing the input, the output
					// and then the connection. Close errors are ignored.
					if (is != null)
					{
						try
						{
							is.close();
						}
						catch (IOException e)
						{

						}
					}
					if (dos != null)
					{
						try
						{
							dos.close();
						}
						catch (IOException e)
						{

						}
					}
					if (httpUrlConnection != null)
					{
						httpUrlConnection.disconnect();
					}

				}
				else
				{
					// Non-200 or failed request: closes what was opened, then reports failure to
					// the handler.
					Logger.d("### UploadPic ### 5", "" + logUrlString);

					if (dos != null)
					{
						try
						{
							dos.close();
						}
						catch (IOException e)
						{

						}
					}
					if (httpUrlConnection != null)
					{
						httpUrlConnection.disconnect();
					}

					// 上傳失敗
					Message msg = new Message();
					msg.what = CaptureActivity_onTimer02SetEvent;
					if (mCaptureActivityHandler != null)
					{
						mCaptureActivityHandler.sendMessageDelayed(msg, 1);
					}

				}
			}
		});
		Upload.start();

	}

	// UploadSmallPic
	public void UploadSmallPic()
	{
		// Same multipart protocol as UploadPic, but sent to UploadSmallPic.ashx with the thumbnail
		// for the current rotate value. Nothing is posted to the handler: each outcome is only
		// logged, and all four thumbnail paths are deleted in every branch.
		final Thread Upload = new Thread(new Runnable()
		{

			@Override
			public void run()
			{
				int serverResponseCode = 0;
				DataOutputStream dos;
				String lineEnd = "\r\n";
				String twoHyphens = "--";
				String boundary = "*****";
				byte[] result = new byte[1024];

				String urlBase = "http://" + gsf.CloudPath(MqttDevicesActivity.UploadCID, MqttDevicesActivity.UploadSN) + "/Common/CloudCMS/devices/UploadSmallPic.ashx?CID=" + MqttDevicesActivity.UploadCID + "&ID=" + MqttDevicesActivity.UploadID +
					"-" + MqttDevicesActivity.UploadSubID + "&Password=";
				String urlString = urlBase + MqttDevicesActivity.UploadPassword;
				// the password is masked in log output
				Logger.d("### UploadSmallPic ###", "" + urlBase + "***");

				// Exceptions inside the next try are swallowed without logging, leaving
				// serverResponseCode at 0, which leads to the failure branch.
				dos = null;
				InputStream is = null;

				HttpURLConnection httpUrlConnection = null;

				try
				{
					httpUrlConnection = (HttpURLConnection)new URL(urlString).openConnection();
					httpUrlConnection.setDoInput(true);
					httpUrlConnection.setDoOutput(true);
					httpUrlConnection.setUseCaches(false);
					httpUrlConnection.setRequestMethod("POST");
					httpUrlConnection.setRequestProperty("Connection", "Keep-Alive");
					httpUrlConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
					switch (rotate)
					{
						case 0:
							httpUrlConnection.setRequestProperty("uploaded_file", SAVE_MySelfThumb_FILENAME);
							break;
						case 1:
							httpUrlConnection.setRequestProperty("uploaded_file", SAVE_MySelfThumb_FILENAME90);
							break;
						case 2:
							httpUrlConnection.setRequestProperty("uploaded_file", SAVE_MySelfThumb_FILENAME180);
							break;
						case 3:
							httpUrlConnection.setRequestProperty("uploaded_file", SAVE_MySelfThumb_FILENAME270);
							break;
						default:
							break;
					}
					dos = new DataOutputStream(httpUrlConnection.getOutputStream());
					dos.writeBytes(twoHyphens + boundary + lineEnd);
					dos.writeBytes("Content-Disposition: form-data; name=\"uploaded_file\"; filename=\"" + MqttDevicesActivity.UploadCID + "_" + MqttDevicesActivity.UploadID +
						"-" + MqttDevicesActivity.UploadSubID + ".jpg\"" + lineEnd);
					dos.writeBytes(lineEnd);
					switch (rotate)
					{
						case 0:
							//Bitmap 網路上傳
							ByteArrayOutputStream baos = new ByteArrayOutputStream();
							pictureThumb.compress(Bitmap.CompressFormat.PNG, JPG_QUALITY, baos);
							dos.write(baos.toByteArray());
							break;
						case 1:
							//Bitmap 網路上傳
							baos = new ByteArrayOutputStream();
							picture90Thumb.compress(Bitmap.CompressFormat.PNG, JPG_QUALITY, baos);
							dos.write(baos.toByteArray());
							break;
						case 2:
							//Bitmap 網路上傳
							baos = new ByteArrayOutputStream();
							picture180Thumb.compress(Bitmap.CompressFormat.PNG, JPG_QUALITY, baos);
							dos.write(baos.toByteArray());
							break;
						case 3:
							//Bitmap 網路上傳
							baos = new ByteArrayOutputStream();
							picture270Thumb.compress(Bitmap.CompressFormat.PNG, JPG_QUALITY, baos);
							dos.write(baos.toByteArray());
							break;
						default:
							break;
					}
					dos.writeBytes(lineEnd);
					dos.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);

					serverResponseCode = httpUrlConnection.getResponseCode();
					Logger.d("### UploadSmallPic ###", "HTTP Response : " + httpUrlConnection.getResponseMessage() + ": " + serverResponseCode);
					dos.flush();
					dos.close();
				}
				catch (Exception e)
				{

				}

				// Only status 200 reads the reply; every branch below ends by deleting the
				// thumbnail paths.
				if (serverResponseCode == 200)
				{

					try
					{

						is = httpUrlConnection.getInputStream();
						while (is.read(result) != -1)
						{

							String s = new String(result, "UTF-8");
							Logger.d("### UploadSmallPic ###", s);

							if (s.length() != 0)
							{
								if (s.contains(":true"))
								{

									// 上傳成功
									Logger.d("### UploadSmallPic ###", "################## OK");
									// Success and failure delete the same four paths; they differ
									// only in the log line.
									deleteFile(SAVE_MySelfThumb_FILENAME);
									deleteFile(SAVE_MySelfThumb_FILENAME90);
									deleteFile(SAVE_MySelfThumb_FILENAME180);
									deleteFile(SAVE_MySelfThumb_FILENAME270);

								}
								else
								{

									// 上傳失敗
									Logger.d("### UploadSmallPic ###", "################## NG");
									deleteFile(SAVE_MySelfThumb_FILENAME);
									deleteFile(SAVE_MySelfThumb_FILENAME90);
									deleteFile(SAVE_MySelfThumb_FILENAME180);
									deleteFile(SAVE_MySelfThumb_FILENAME270);

								}
							}
							else
							{

								// 上傳失敗
								Logger.d("### UploadSmallPic ###", "################## NG");
								deleteFile(SAVE_MySelfThumb_FILENAME);
								deleteFile(SAVE_MySelfThumb_FILENAME90);
								deleteFile(SAVE_MySelfThumb_FILENAME180);
								deleteFile(SAVE_MySelfThumb_FILENAME270);

							}

						}

					}
					catch (UnsupportedEncodingException e)
					{
						e.printStackTrace();

						// 上傳失敗
						Logger.d("### UploadSmallPic ###", "################## NG");
						deleteFile(SAVE_MySelfThumb_FILENAME);
						deleteFile(SAVE_MySelfThumb_FILENAME90);
						deleteFile(SAVE_MySelfThumb_FILENAME180);
						deleteFile(SAVE_MySelfThumb_FILENAME270);

					}
					catch (IOException e)
					{
						e.printStackTrace();

						// 上傳失敗
						Logger.d("### UploadSmallPic ###", "################## NG");
						deleteFile(SAVE_MySelfThumb_FILENAME);
						deleteFile(SAVE_MySelfThumb_FILENAME90);
						deleteFile(SAVE_MySelfThumb_FILENAME180);
						deleteFile(SAVE_MySelfThumb_FILENAME270);

					}

					if (is != null)
					{
						try
						{
							is.close();
						}
						catch (IOException e)
						{

						}
					}
					if (dos != null)
					{
						try
						{
							dos.close();
						}
						catch (IOException e)
						{

						}
					}
					if (httpUrlConnection != null)
					{
						httpUrlConnection.disconnect();
					}

				}
				else
				{

					if (dos != null)
					{
						try
						{
							dos.close();
						}
						catch (IOException e)
						{

						}
					}
					if (httpUrlConnection != null)
					{
						httpUrlConnection.disconnect();
					}

					// 上傳失敗
					Logger.d("### UploadSmallPic ###", "################## NG");
					deleteFile(SAVE_MySelfThumb_FILENAME);
					deleteFile(SAVE_MySelfThumb_FILENAME90);
					deleteFile(SAVE_MySelfThumb_FILENAME180);
					deleteFile(SAVE_MySelfThumb_FILENAME270);

				}
			}
		});
		Upload.start();

	}

	// FrontPhotoDialog
	public void FrontPhotoDialog()
	{
		// Builds the confirmation dialog showing the selected bitmap at 35%. Its OK button shrinks
		// all four full-size bitmaps to 40% and calls UploadPic; its back button only closes the
		// dialog.
		if (photoFrontDialog != null)       //<-- Close AlertDialog
		{
			photoFrontDialog.dismiss();
			photoFrontDialog = null;
		}

		LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layoutView = inflater.inflate(R.layout.activity_capture_photo_front, (ViewGroup)findViewById(R.id.capture_photo_front_dialog));

		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

		ImageView image = (ImageView)layoutView.findViewById(R.id.capture_photo_front_img);
		// No default case, so a rotate value outside 0 to 3 leaves the image view empty.
		switch (rotate)
		{
			case 0:
				image.setImageBitmap(getResizedBitmapX(picture));
				break;
			case 1:
				image.setImageBitmap(getResizedBitmapX(picture90));
				break;
			case 2:
				image.setImageBitmap(getResizedBitmapX(picture180));
				break;
			case 3:
				image.setImageBitmap(getResizedBitmapX(picture270));
				break;
		}

		Button capture_photo_front_back_btn1 = (Button)layoutView.findViewById(R.id.capture_photo_front_back_btn1);
		Button capture_photo_front_ok_btn1 = (Button)layoutView.findViewById(R.id.capture_photo_front_ok_btn1);
		TextView capture_photo_front_txt = (TextView)layoutView.findViewById(R.id.capture_photo_front_txt);

		capture_photo_front_back_btn1.setTypeface(SplashActivity.Roboto_Light);
		capture_photo_front_ok_btn1.setTypeface(SplashActivity.Roboto_Light);
		capture_photo_front_txt.setTypeface(SplashActivity.Roboto_Light);

		capture_photo_front_ok_btn1.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (photoFrontDialog != null)
				{
					photoFrontDialog.dismiss();
					photoFrontDialog = null;
				}

				// Replaces the fields in place, for example 1280x960 becomes 512x384. All four are
				// replaced, and UploadPic reads whichever one rotate selects.
				picture = getResizedBitmapY(picture);
				picture90 = getResizedBitmapY(picture90);
				picture180 = getResizedBitmapY(picture180);
				picture270 = getResizedBitmapY(picture270);

				UploadPic();
			}
		});

		capture_photo_front_back_btn1.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (photoFrontDialog != null)
				{
					photoFrontDialog.dismiss();
					photoFrontDialog = null;
				}
			}
		});

		builder.setTitle(null);
		builder.setView(layoutView);
		// With cancel disabled, only the two buttons can close the dialog.
		builder.setCancelable(false);

		photoFrontDialog = builder.create();
		photoFrontDialog.show();

	}

	// ReloadPhotoDialog
	public void ReloadPhotoDialog()
	{
		// Builds a larger review dialog for the current rotation. Its rotate button advances
		// rotate and rebuilds this dialog, its upload button opens FrontPhotoDialog, and its back
		// button deletes all eight paths and returns to the live preview.
		if (photoFrontDialog != null)       //<-- Close AlertDialog
		{
			photoFrontDialog.dismiss();
			photoFrontDialog = null;
		}
		if (photoDialog != null)            //<-- Close AlertDialog
		{
			photoDialog.dismiss();
			photoDialog = null;
		}

		LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layoutView = inflater.inflate(R.layout.activity_capture_photo, (ViewGroup)findViewById(R.id.capture_photo_dialog));

		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

		ImageView image = (ImageView)layoutView.findViewById(R.id.capture_photo_img);
		switch (rotate)
		{
			case 0:
				image.setImageBitmap(getResizedBitmapX(picture));
				break;
			case 1:
				image.setImageBitmap(getResizedBitmapX(picture90));
				break;
			case 2:
				image.setImageBitmap(getResizedBitmapX(picture180));
				break;
			case 3:
				image.setImageBitmap(getResizedBitmapX(picture270));
				break;
		}

		Button capture_rotate_btn = (Button)layoutView.findViewById(R.id.capture_rotate_btn);
		Button capture_upload_btn = (Button)layoutView.findViewById(R.id.capture_upload_btn);
		Button capture_back_btn = (Button)layoutView.findViewById(R.id.capture_back_btn);
		TextView debugx = (TextView)layoutView.findViewById(R.id.debugx);

		capture_rotate_btn.setTypeface(SplashActivity.Roboto_Light);
		capture_upload_btn.setTypeface(SplashActivity.Roboto_Light);
		capture_back_btn.setTypeface(SplashActivity.Roboto_Light);
		if (debugx != null)
		{
			debugx.setTypeface(SplashActivity.Roboto_Light);
		}

		// In debug builds the debugx label shows the full upload URL; otherwise the label is
		// removed from layout.
		if (SplashActivity.DEBUG)
		{
			if (debugx != null)
			{
				debugx.setText("http://" + gsf.CloudPath(MqttDevicesActivity.UploadCID, MqttDevicesActivity.UploadSN) + "/Common/CloudCMS/devices/UploadPic.ashx?CID=" + MqttDevicesActivity.UploadCID + "&ID=" + MqttDevicesActivity.UploadID +
					"-" + MqttDevicesActivity.UploadSubID + "&Password=" + MqttDevicesActivity.UploadPassword);
			}
		}
		else
		{
			if (debugx != null)
			{
				debugx.setVisibility(View.GONE);
			}
		}

		capture_rotate_btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Cycles 0 to 1 to 2 to 3 and back to 0, which turns the view a further 90 degrees
				// on each press.
				switch (rotate)
				{
					case 0:
						rotate = 1;
						break;
					case 1:
						rotate = 2;
						break;
					case 2:
						rotate = 3;
						break;
					case 3:
						rotate = 0;
						break;
				}
				// Persists the new index as a string through SetIntReegaPref before the dialog is
				// rebuilt.
				SetIntReegaPref("FB_Rotate", rotate);
				Logger.e(tag, "### rotate ### rotate = " + rotate);

				if (photoFrontDialog != null)            //<-- Close AlertDialog
				{
					photoFrontDialog.dismiss();
					photoFrontDialog = null;
				}
				if (photoDialog != null)                 //<-- Close AlertDialog
				{
					photoDialog.dismiss();
					photoDialog = null;
				}
				// Rebuilding the dialog is how the newly selected bitmap gets displayed.
				ReloadPhotoDialog();
			}
		});

		capture_upload_btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				FrontPhotoDialog();

			}
		});

		capture_back_btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (photoFrontDialog != null)            //<-- Close AlertDialog
				{
					photoFrontDialog.dismiss();
					photoFrontDialog = null;
				}
				if (photoDialog != null)                 //<-- Close AlertDialog
				{
					photoDialog.dismiss();
					photoDialog = null;
				}

				deleteFile(SAVE_MySelf_FILENAME);
				deleteFile(SAVE_MySelf_FILENAME90);
				deleteFile(SAVE_MySelf_FILENAME180);
				deleteFile(SAVE_MySelf_FILENAME270);

				deleteFile(SAVE_MySelfThumb_FILENAME);
				deleteFile(SAVE_MySelfThumb_FILENAME90);
				deleteFile(SAVE_MySelfThumb_FILENAME180);
				deleteFile(SAVE_MySelfThumb_FILENAME270);

				PhotoMode = false;
				photo_layout.setVisibility(View.INVISIBLE);
				mButtonCapture.setVisibility(View.VISIBLE);
				flCameraPreview.setVisibility(View.VISIBLE);

			}
		});

		builder.setTitle(null);
		builder.setView(layoutView);
		builder.setCancelable(false);

		photoDialog = builder.create();

		// Targets 80% of the display in each direction, for example 864x1536 on a 1080x1920
		// display.
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = photoDialog.getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;
		lp.width = (int)(display.getWidth() * 0.8); //設置寬度
		lp.height = (int)(display.getHeight() * 0.8); //設置高度
		photoDialog.show();

	}

	/**
	 * Order matters here. Preferences are loaded before rotate is read, the layout is set before
	 * any findViewById, and the camera is opened before it is bound to the preview. The status bar
	 * needs title_layout to exist, and the polling message is posted last, after the state is set
	 * to 1.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Logger.d(tag, "### onCreate() ###");
		mContext = CaptureActivity.this;
		this.PhotoMode = false;

		// Paired with DbClose and InitDB in onPause and onResume.
		gsf.InitDB();

		mReegaPref = this.getSharedPreferences("ReegaPrefs", Activity.MODE_PRIVATE);
		// Each camera keeps its own saved rotation; with nothing saved, GetIntReegaPref2 returns
		// 2, so the first capture is shown turned 180 degrees.
		if (switchToFrontCamera)
		{
			rotate = GetIntReegaPref2("FB_Rotate_Front");
		}
		else
		{
			rotate = GetIntReegaPref2("FB_Rotate_Back");
		}
		Logger.e(tag, "### rotate ### rotate = " + rotate);

		setContentView(R.layout.activity_capture);

		// CaptureTitle
		CaptureBack = (Button)findViewById(R.id.CaptureBack);
		CaptureTitleName = (TextView)findViewById(R.id.CaptureTitleName);
		switch_camera = (Button)findViewById(R.id.switch_camera);
		title_layout = (RelativeLayout)findViewById(R.id.title_layout);
		CaptureTitleName.setTypeface(SplashActivity.Roboto_Light);

		CaptureBack.setVisibility(View.VISIBLE);
		CaptureBack.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v)
			{

				// State 2 stops the polling loop before the activity finishes.
				mCaptureActivityHandler_State = 2;
				CaptureActivity.this.finish();

			}
		});
		switch_camera.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v)
			{

				// Flips the static camera choice, which survives this instance, and finishes with
				// result code 300. The next getCameraInstance call then opens the other camera.
				switchToFrontCamera = !switchToFrontCamera;
				mCaptureActivityHandler_State = 2;
				CaptureActivity.this.setResult(300, null);
				CaptureActivity.this.finish();

			}
		});

		photo_layout = (RelativeLayout)findViewById(R.id.photo_layout);
		photo_layout.setVisibility(View.INVISIBLE);

		// photoDialog
		photo_capture_photo_img = (ImageView)findViewById(R.id.photo_capture_photo_img);

		photo_capture_rotate_btn = (Button)findViewById(R.id.photo_capture_rotate_btn);
		photo_capture_upload_btn = (Button)findViewById(R.id.photo_capture_upload_btn);
		photo_capture_back_btn = (Button)findViewById(R.id.photo_capture_back_btn);

		TextView debugx = (TextView)findViewById(R.id.debugx);
		if (debugx != null)
		{
			debugx.setTypeface(SplashActivity.Roboto_Light);
		}

		if (SplashActivity.DEBUG)
		{
			if (debugx != null)
			{
				debugx.setText("http://" + gsf.CloudPath(MqttDevicesActivity.UploadCID, MqttDevicesActivity.UploadSN) + "/Common/CloudCMS/devices/UploadPic.ashx?CID=" + MqttDevicesActivity.UploadCID + "&ID=" + MqttDevicesActivity.UploadID +
					"-" + MqttDevicesActivity.UploadSubID + "&Password=" + MqttDevicesActivity.UploadPassword);
			}
		}
		else
		{
			if (debugx != null)
			{
				debugx.setVisibility(View.GONE);
			}
		}

		// Inline panel rotation: advances rotate, shows the matching bitmap at 35%, and saves the
		// index under the preference key of the camera in use.
		photo_capture_rotate_btn.setOnClickListener(new Button.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				switch (rotate)
				{
					case 0:
						rotate = 1;
						photo_capture_photo_img.setImageBitmap(getResizedBitmapX(picture90));
						break;
					case 1:
						rotate = 2;
						photo_capture_photo_img.setImageBitmap(getResizedBitmapX(picture180));
						break;
					case 2:
						rotate = 3;
						photo_capture_photo_img.setImageBitmap(getResizedBitmapX(picture270));
						break;
					case 3:
						rotate = 0;
						photo_capture_photo_img.setImageBitmap(getResizedBitmapX(picture));
						break;
				}
				if (switchToFrontCamera)
				{
					SetIntReegaPref("FB_Rotate_Front", rotate);
				}
				else
				{
					SetIntReegaPref("FB_Rotate_Back", rotate);
				}
				Logger.e(tag, "### rotate ### rotate = " + rotate);

			}
		});

		photo_capture_upload_btn.setOnClickListener(new Button.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				FrontPhotoDialog();

			}
		});

		photo_capture_back_btn.setOnClickListener(new Button.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Unlike the dialog back button, this does not delete the saved paths; it only
				// switches back to the preview.
				PhotoMode = false;
				photo_layout.setVisibility(View.INVISIBLE);
				mButtonCapture.setVisibility(View.VISIBLE);
				flCameraPreview.setVisibility(View.VISIBLE);
			}
		});

		// Create an instance of Camera
		mCamera = getCameraInstance();

		// Create our Preview view and set it as the content of our activity.
		try
		{
			flCameraPreview = (FrameLayout)findViewById(R.id.camera_preview);
			// Expects a CameraPreview as the first child of the camera_preview frame. Any
			// exception while binding releases the camera.
			mCameraPreview = (CameraPreview)flCameraPreview.getChildAt(0);
			mCameraPreview.setCameraPreview(this, mCamera);
		}
		catch (Exception e)
		{
			releaseCamera();
		}

		// Add a listener to the Capture button
		mButtonCapture = (Button)findViewById(R.id.capture_btn);
		mButtonCapture.setTypeface(SplashActivity.Roboto_Light);
		mButtonCapture.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The JPEG bytes arrive asynchronously in mPictureCallback.
				if (mCamera != null)
				{
					mCamera.takePicture(null, null, mPictureCallback);
				}
			}
		});

		// hasFrontCamera is set inside getCameraInstance, so this check must stay after the camera
		// is opened.
		if (hasFrontCamera)
		{
			switch_camera.setVisibility(View.VISIBLE);
		}
		else
		{
			switch_camera.setVisibility(View.INVISIBLE);
		}

		// 變色
		changeStatusBarColor();

		mCaptureActivityHandler_State = 1;

		// Starts the case 0 polling loop 100 ms after creation.
		Message msg1 = new Message();

		msg1.what  = CaptureActivity_onTimer00SetEvent;
		if (CaptureActivity.this.mCaptureActivityHandler != null)
		{
			CaptureActivity.this.mCaptureActivityHandler.sendMessageDelayed(msg1,100);
		}
		
	}

	Camera.PictureCallback mPictureCallback = new Camera.PictureCallback()
	{

		// Runs once per shutter press. It drops the old bitmaps, sets the eight paths, deletes any
		// earlier files, decodes and rotates the new JPEG, builds thumbnails, shows the photo
		// panel, and restarts the preview.
		public void onPictureTaken(final byte[] data, final Camera camera)
		{

			picture = null;
			picture90 = null;
			picture180 = null;
			picture270 = null;
			pictureThumb = null;
			picture90Thumb = null;
			picture180Thumb = null;
			picture270Thumb = null;

			// SplashActivity.isExternalStorageLegacy picks the root: the external storage root
			// when true, otherwise the public DCIM directory. The file names are the same either
			// way.
			if (SplashActivity.isExternalStorageLegacy)
			{

				SAVE_MySelf_FILENAME = Environment.getExternalStorageDirectory().toString() + "/Renova/MySelf.jpg";
				Logger.d(tag, "" + SAVE_MySelf_FILENAME);

				SAVE_MySelf_FILENAME90 = Environment.getExternalStorageDirectory().toString() + "/Renova/MySelf90.jpg";
				Logger.d(tag, "" + SAVE_MySelf_FILENAME90);

				SAVE_MySelf_FILENAME180 = Environment.getExternalStorageDirectory().toString() + "/Renova/MySelf180.jpg";
				Logger.d(tag, "" + SAVE_MySelf_FILENAME180);

				SAVE_MySelf_FILENAME270 = Environment.getExternalStorageDirectory().toString() + "/Renova/MySelf270.jpg";
				Logger.d(tag, "" + SAVE_MySelf_FILENAME270);

				SAVE_MySelfThumb_FILENAME = Environment.getExternalStorageDirectory().toString() + "/Renova/MySelfThumb.jpg";
				Logger.d(tag, "" + SAVE_MySelfThumb_FILENAME);

				SAVE_MySelfThumb_FILENAME90 = Environment.getExternalStorageDirectory().toString() + "/Renova/MySelf90Thumb.jpg";
				Logger.d(tag, "" + SAVE_MySelfThumb_FILENAME90);

				SAVE_MySelfThumb_FILENAME180 = Environment.getExternalStorageDirectory().toString() + "/Renova/MySelf180Thumb.jpg";
				Logger.d(tag, "" + SAVE_MySelfThumb_FILENAME180);

				SAVE_MySelfThumb_FILENAME270 = Environment.getExternalStorageDirectory().toString() + "/Renova/MySelf270Thumb.jpg";
				Logger.d(tag, "" + SAVE_MySelfThumb_FILENAME270);

			}
			else
			{

				SAVE_MySelf_FILENAME = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Renova/MySelf.jpg";
				Logger.d(tag, "" + SAVE_MySelf_FILENAME);

				SAVE_MySelf_FILENAME90 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Renova/MySelf90.jpg";
				Logger.d(tag, "" + SAVE_MySelf_FILENAME90);

				SAVE_MySelf_FILENAME180 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Renova/MySelf180.jpg";
				Logger.d(tag, "" + SAVE_MySelf_FILENAME180);

				SAVE_MySelf_FILENAME270 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Renova/MySelf270.jpg";
				Logger.d(tag, "" + SAVE_MySelf_FILENAME270);

				SAVE_MySelfThumb_FILENAME = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Renova/MySelfThumb.jpg";
				Logger.d(tag, "" + SAVE_MySelfThumb_FILENAME);

				SAVE_MySelfThumb_FILENAME90 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Renova/MySelf90Thumb.jpg";
				Logger.d(tag, "" + SAVE_MySelfThumb_FILENAME90);

				SAVE_MySelfThumb_FILENAME180 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Renova/MySelf180Thumb.jpg";
				Logger.d(tag, "" + SAVE_MySelfThumb_FILENAME180);

				SAVE_MySelfThumb_FILENAME270 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Renova/MySelf270Thumb.jpg";
				Logger.d(tag, "" + SAVE_MySelfThumb_FILENAME270);

			}

			// deleteFile ignores paths that are empty, missing or directories, so a first capture
			// is not affected.
			deleteFile(SAVE_MySelf_FILENAME);
			deleteFile(SAVE_MySelf_FILENAME90);
			deleteFile(SAVE_MySelf_FILENAME180);
			deleteFile(SAVE_MySelf_FILENAME270);

			deleteFile(SAVE_MySelfThumb_FILENAME);
			deleteFile(SAVE_MySelfThumb_FILENAME90);
			deleteFile(SAVE_MySelfThumb_FILENAME180);
			deleteFile(SAVE_MySelfThumb_FILENAME270);

			picture = BitmapFactory.decodeByteArray(data, 0, data.length);

			// For 90 and 270 degrees width and height swap, for example 1280x960 becomes 960x1280.
			picture90 = rotationBitmap(picture, 90);
			picture180 = rotationBitmap(picture, 180);
			picture270 = rotationBitmap(picture, 270);

			// At 5% scale, 1280x960 gives a 64x48 thumbnail.
			pictureThumb = getResizedBitmapZ(picture);
			picture90Thumb = getResizedBitmapZ(picture90);
			picture180Thumb = getResizedBitmapZ(picture180);
			picture270Thumb = getResizedBitmapZ(picture270);

			// Switches to the photo panel: the panel is shown, and the shutter button and preview
			// are hidden.
			PhotoMode = true;
			photo_layout.setVisibility(View.VISIBLE);
			mButtonCapture.setVisibility(View.INVISIBLE);
			flCameraPreview.setVisibility(View.INVISIBLE);
			switch (rotate)
			{
				case 0:
					photo_capture_photo_img.setImageBitmap(getResizedBitmapX(picture));
					break;
				case 1:
					photo_capture_photo_img.setImageBitmap(getResizedBitmapX(picture90));
					break;
				case 2:
					photo_capture_photo_img.setImageBitmap(getResizedBitmapX(picture180));
					break;
				case 3:
					photo_capture_photo_img.setImageBitmap(getResizedBitmapX(picture270));
					break;
			}
			// The platform stops the preview after takePicture, so it is restarted here for the
			// next shot.
			mCameraPreview.refreshCamera(mCamera);

		}

	};

	/**
	 * Decodes a JPEG off the UI thread and scales it to the preview's current size.
	 */
	class BitmapWorkerTask extends AsyncTask<byte[], Void, Bitmap>
	{

		private byte[] data;

		// Decode image in background.
		@Override
		protected Bitmap doInBackground(byte[]... params)
		{
			data = params[0];
			Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
			// TODO add orientation matrix to the decode
			return Bitmap.createScaledBitmap(bmp, mCameraPreview.getWidth(), mCameraPreview.getHeight(), true);
		}

	}

	/**
	 * Writes the bitmap as JPEG at quality 100. An IOException is only printed, which may leave a
	 * partial file.
	 */
	public void saveBitmapFile(Bitmap bm, File outputFile)
	{
		try
		{
			BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(outputFile));
			bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/** Create a File for saving an image or video */
	private static File getOutputMediaFile()
	{
		// To be safe, you should check that the SDCard is mounted
		// using Environment.getExternalStorageState() before doing this.
		File outFile = new File("/sdcard/", "Renova");
		// Creates the directory on first use; returns null when mkdirs fails.
		if (!outFile.exists())
		{
			if (!outFile.mkdirs())
			{
				return null;
			}
		}

		// Create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		File mediaFile;
		mediaFile = new File(outFile.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");

		return mediaFile;
	}

	/**
	 * Results from started activities are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	}


	// getResizedBitmapZ
	public Bitmap getResizedBitmapZ(Bitmap bm)
	{

		// Scales both sides by 0.05 through a Matrix without filtering, so 1280x960 gives 64x48.
		// The width and height values are only logged.
		int width = bm.getWidth();
		int height = bm.getHeight();

		Logger.d("### ResizedBitmap ###", "width = " + width);
		Logger.d("### ResizedBitmap ###", "height = " + height);

		float scaleWidth = (0.05f);
		float scaleHeight = (0.05f);

		Logger.d("### ResizedBitmap ###", "scaleWidth = " + scaleWidth);
		Logger.d("### ResizedBitmap ###", "scaleHeight = " + scaleHeight);

		Logger.e("### ResizedBitmap ###", "width = " + width);
		Logger.e("### ResizedBitmap ###", "height = " + height);

		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);

		Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, false);

		return resizedBitmap;
	}

	// getResizedBitmapX
	public Bitmap getResizedBitmapX(Bitmap bm)
	{

		// Same as getResizedBitmapZ with a factor of 0.35, so 1280x960 gives 448x336; used for
		// every on-screen preview.
		int width = bm.getWidth();
		int height = bm.getHeight();

		Logger.d("### ResizedBitmap ###", "width = " + width);
		Logger.d("### ResizedBitmap ###", "height = " + height);

		float scaleWidth = (0.35f);
		float scaleHeight = (0.35f);

		Logger.d("### ResizedBitmap ###", "scaleWidth = " + scaleWidth);
		Logger.d("### ResizedBitmap ###", "scaleHeight = " + scaleHeight);

		Logger.e("### ResizedBitmap ###", "width = " + width);
		Logger.e("### ResizedBitmap ###", "height = " + height);

		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);

		Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, false);

		return resizedBitmap;
	}

	// getResizedBitmapY
	public Bitmap getResizedBitmapY(Bitmap bm)
	{

		// Same scheme with a factor of 0.4, so 1280x960 gives 512x384; used just before UploadPic.
		int width = bm.getWidth();
		int height = bm.getHeight();

		Logger.d("### ResizedBitmapY ###", "width = " + width);
		Logger.d("### ResizedBitmapY ###", "height = " + height);

		float scaleWidth = (0.4f);
		float scaleHeight = (0.4f);

		Logger.d("### ResizedBitmapY ###", "scaleWidth = " + scaleWidth);
		Logger.d("### ResizedBitmapY ###", "scaleHeight = " + scaleHeight);

		Logger.e("### ResizedBitmapY ###", "width = " + width);
		Logger.e("### ResizedBitmapY ###", "height = " + height);

		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);

		Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, false);

		return resizedBitmap;
	}

	// Scales to the given size along the shorter side, then crops the center square
	public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth)
	{

		// The parameter order is height, then width. For 1280x960 with both targets 200, the
		// shorter side 960 sets the scale to about 0.2083, giving about 267x200. The crop then
		// starts at x=(267-200)/2=33 and keeps 200x200. A square input is scaled per axis and is
		// not cropped.
		int width = bm.getWidth();
		int height = bm.getHeight();

		Logger.d("### ResizedBitmap ###", "width = " + width);
		Logger.d("### ResizedBitmap ###", "height = " + height);

		float scaleWidth = 0;
		float scaleHeight = 0;

		if (width > height)
		{
			scaleWidth = (float)newHeight / height;
			scaleHeight = scaleWidth;
			width = (int)(width * scaleWidth);
			height = newHeight;
		}
		else if (height > width)
		{
			scaleWidth = (float)newWidth / width;
			scaleHeight = scaleWidth;
			width = newWidth;
			height = (int)(height * scaleHeight);
		}
		else
		{
			scaleWidth = (float)newWidth / width;
			scaleHeight = (float)newHeight / height;
		}

		Logger.d("### ResizedBitmap ###", "scaleWidth = " + scaleWidth);
		Logger.d("### ResizedBitmap ###", "scaleHeight = " + scaleHeight);

		Logger.e("### ResizedBitmap ###", "width = " + width);
		Logger.e("### ResizedBitmap ###", "height = " + height);

		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);

		Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, false);

		Logger.e("### ResizedBitmap ###", "resizedBitmap.width = " + resizedBitmap.getWidth());
		Logger.e("### ResizedBitmap ###", "resizedBitmap.height = " + resizedBitmap.getHeight());

		if (resizedBitmap.getWidth() > resizedBitmap.getHeight())
		{
			resizedBitmap = Bitmap.createBitmap(resizedBitmap, (resizedBitmap.getWidth() - resizedBitmap.getHeight()) / 2, 0, resizedBitmap.getHeight(), resizedBitmap.getHeight());
		}
		else if (resizedBitmap.getHeight() > resizedBitmap.getWidth())
		{
			resizedBitmap = Bitmap.createBitmap(resizedBitmap, 0, (resizedBitmap.getHeight() - resizedBitmap.getWidth()) / 2, resizedBitmap.getWidth(), resizedBitmap.getWidth());
		}

		return resizedBitmap;
	}


	/**
	 * First copies the bitmap at its own size with filtering, then rotates it by i degrees with
	 * filtering; the output bounds grow to fit the turned image.
	 */
	public Bitmap rotationBitmap(Bitmap bm, int i)
	{

		Matrix matrix = new Matrix();
		matrix.postRotate(i);

		Bitmap center_bmap = null;
		center_bmap = Bitmap.createScaledBitmap(bm, bm.getWidth(), bm.getHeight(), true);

		bm = Bitmap.createBitmap(center_bmap, 0, 0, center_bmap.getWidth(), center_bmap.getHeight(), matrix, true);

		return bm;
	}

	/**
	 * rotationBitmap followed by the 5% shrink of getResizedBitmapZ.
	 */
	public Bitmap rotationBitmapZ(Bitmap bm, int i)
	{

		Matrix matrix = new Matrix();
		matrix.postRotate(i);

		Bitmap center_bmap = null;
		center_bmap = Bitmap.createScaledBitmap(bm, bm.getWidth(), bm.getHeight(), true);

		bm = Bitmap.createBitmap(center_bmap, 0, 0, center_bmap.getWidth(), center_bmap.getHeight(), matrix, true);

		bm = getResizedBitmapZ(bm);

		return bm;
	}

	// ==========

	static boolean switchToFrontCamera = true;
	/**
	 * Set by getCameraInstance; onCreate uses it to show or hide the switch button.
	 */
	static boolean hasFrontCamera;

	/**
	 * Returns the first camera id that faces front, or -1 when none does, including when the
	 * device reports zero cameras.
	 */
	private int findFrontFacingCamera()
	{
		int cameraId = -1;
		// Search for the front facing camera
		int numberOfCameras = Camera.getNumberOfCameras();
		for (int i = 0; i < numberOfCameras; i++)
		{
			Camera.CameraInfo info = new Camera.CameraInfo();
			Camera.getCameraInfo(i, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
			{
				cameraId = i;
				break;
			}
			else
			{
				cameraId = -1;
			}
		}

		Logger.e("findFrontFacingCamera", "" + cameraId);
		return cameraId;
	}

	/**
	 * Same search for a back-facing camera; -1 when none is found.
	 */
	private int findBackFacingCamera()
	{
		int cameraId = -1;
		// Search for the back facing camera
		int numberOfCameras = Camera.getNumberOfCameras();
		for (int i = 0; i < numberOfCameras; i++)
		{
			Camera.CameraInfo info = new Camera.CameraInfo();
			Camera.getCameraInfo(i, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK)
			{
				cameraId = i;
				break;
			}
			else
			{
				cameraId = -1;
			}
		}

		Logger.e("findBackFacingCamera", "" + cameraId);
		return cameraId;
	}

	/**
	 * True when the package manager reports FEATURE_CAMERA.
	 */
	private boolean hasCamera(Context context)
	{
		boolean status = true;
		//check if device has camera
		if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA))
		{
			status = false;
		}
		return status;
	}

    @Override
    public void onStart()
    {
            super.onStart();

            Logger.d(tag, "### onStart() ###");
    }
	
	@Override
	public void onRestart() {
		super.onRestart();

		Logger.d(tag, "### onRestart() ###");
	}
    
    /**
     * Reopens the database closed in onPause. The camera is reopened and rebound to the preview
     * only when onPause released it, so a first resume right after onCreate keeps the camera
     * already opened there.
     */
    @Override
    public void onResume()
    {
            super.onResume();

            Logger.d(tag, "### onResume() ###");

			gsf.DbClose();
			gsf.InitDB();
			
			// finish only schedules the close, so the rest of the method still runs.
			if (!hasCamera(mContext))
			{
				finish();
			}

			if(mCamera == null)
			{
				mCamera = getCameraInstance();
				mCameraPreview.setCameraPreview(this, mCamera);
				mCameraPreview.refreshCamera(mCamera);
			}

    }

    /**
     * Closes both dialogs, closes the database, and releases the camera so that other apps can use
     * it while this one is in the background.
     */
    @Override
    public void onPause()
    {
            super.onPause();

            Logger.d(tag, "### onPause() ###");

            if (photoFrontDialog != null)            //<-- Close AlertDialog
            {
            	photoFrontDialog.dismiss();
				photoFrontDialog = null;
            }
			if (photoDialog != null)                 //<-- Close AlertDialog
			{
				photoDialog.dismiss();
				photoDialog = null;
            }
            
			gsf.DbClose();
            releaseCamera();
	}

	@Override
	public void onStop()
	{
		super.onStop();

		Logger.d(tag, "### onStop() ###");

	}

	/**
	 * Keyguard lock taken by TurnOnBacklight; onDestroy re-enables it.
	 */
	KeyguardManager.KeyguardLock mKeyguardLock;

	/**
	 * Re-enables any keyguard this activity disabled. Setting the handler field to null and the
	 * state to 0 makes handleMessage drop anything still queued, and makes the upload threads skip
	 * posting.
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if (mKeyguardLock != null) {
			mKeyguardLock.reenableKeyguard();
			mKeyguardLock = null;
		}

		Logger.d(tag, "### onDestroy() ###");

		if (mCaptureActivityHandler != null)
		{
			mCaptureActivityHandler.removeCallbacksAndMessages(this);
			mCaptureActivityHandler = null;
			mCaptureActivityHandler_State = 0;
		}

	}

	// getCameraInstance
	public Camera getCameraInstance()
	{
		// A front camera request falls back to the back camera when no front one exists. In that
		// case it clears both static flags, so the switch button is hidden and later launches go
		// straight to the back camera. A failing open, or an id of -1, is caught and returns null.
		Camera c = null;
		try
		{
			if (switchToFrontCamera)
			{
				if (findFrontFacingCamera() != -1)
				{
					c = Camera.open(findFrontFacingCamera());
					Logger.d("findFrontFacingCamera", "111");
					hasFrontCamera = true;
					switchToFrontCamera = true;
				}
				else
				{
					c = Camera.open(findBackFacingCamera());
					Logger.d("findBackFacingCamera", "222");
					hasFrontCamera = false;
					switchToFrontCamera = false;
				}
			}
			else
			{
				c = Camera.open(findBackFacingCamera());
				Logger.d("findBackFacingCamera", "222");
				hasFrontCamera = true;
				switchToFrontCamera = false;
			}

		}
		catch (Exception e)
		{
			// Camera is not available (in use or does not exist)
		}
		return c; // returns null if camera is unavailable
	}

	// setCamera
	public void setCamera(Camera cam)
	{
		// Replaces the reference without releasing the previous camera.
		mCamera = cam;
	}

	// releaseCamera
	public void releaseCamera()
	{
		// Setting the field to null prevents a double release and lets onResume tell that it must
		// reopen the camera.
		if (mCamera != null)
		{
			mCamera.release();        // release the camera for other applications
			mCamera = null;
		}
	}

	/**
	 * In photo mode the back key returns to the preview and consumes the event. Otherwise it
	 * releases the camera, pauses the handler, and lets the default handling close the activity.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent KEvent)
	{
		switch (keyCode)
		{

			case KeyEvent.KEYCODE_BACK:

				if (PhotoMode)
				{
					PhotoMode = false;
					photo_layout.setVisibility(View.INVISIBLE);
					mButtonCapture.setVisibility(View.VISIBLE);
					flCameraPreview.setVisibility(View.VISIBLE);
					return true;
				}
				releaseCamera();

				mCaptureActivityHandler_State = 2;

				break;

		}
		return super.onKeyDown(keyCode, KEvent);
	}

	/**
	 * Preference file "ReegaPrefs" opened in onCreate; every accessor below needs it to be set.
	 */
	SharedPreferences mReegaPref;
	/**
	 * Starts at 2 but is always overwritten in onCreate from the saved preference.
	 */
	int rotate = 2;

	/**
	 * Integers are stored as strings and parsed here. "3" gives 3, a missing key gives 0, and a
	 * non-numeric value is logged and also gives 0.
	 */
	public int GetIntReegaPref(String Key)
	{

		try
		{
			return Integer.valueOf(mReegaPref.getString(Key, "" + 0));
		}
		catch (Exception e)
		{
			Logger.e("parseJson", e.toString());
		}

		return 0;

	}

	/**
	 * Same parsing with a default of 1.
	 */
	public int GetIntReegaPref1(String Key)
	{

		try
		{
			return Integer.valueOf(mReegaPref.getString(Key, "" + 1));
		}
		catch (Exception e)
		{
			Logger.e("parseJson", e.toString());
		}

		return 1;

	}

	/**
	 * Same parsing with a default of 2; onCreate uses this one for rotate.
	 */
	public int GetIntReegaPref2(String Key)
	{

		try
		{
			return Integer.valueOf(mReegaPref.getString(Key, "" + 2));
		}
		catch (Exception e)
		{
			Logger.e("parseJson", e.toString());
		}

		return 2;

	}

	/**
	 * commit writes synchronously, so the value is on disk before the next read.
	 */
	public void SetIntReegaPref(String Key, int Value)
	{

		SharedPreferences.Editor prefsPrivateEditor = mReegaPref.edit();
		prefsPrivateEditor.putString(Key, "" + Value);
		prefsPrivateEditor.commit();

	}

	/**
	 * Returns Value when the key is absent.
	 */
	public String GetStringReegaPref(String Key, String Value)
	{

		return mReegaPref.getString(Key, Value);

	}

	/**
	 * Stores the string as is, with a synchronous commit.
	 */
	public void SetStringReegaPref(String Key, String Value)
	{

		SharedPreferences.Editor prefsPrivateEditor = mReegaPref.edit();
		prefsPrivateEditor.putString(Key, Value);
		prefsPrivateEditor.commit();

	}

	// Global
	private GlobalShareFunction gsf = new GlobalShareFunction();
	/**
	 * Shared gsf instance, created with the activity and used for the database and cloud path
	 * calls above.
	 */
	GlobalShareFunction getGSF()
	{
		return gsf;
	}

	/**
	 * Each bridge object is created together with the activity and handed out by a package-private
	 * getter.
	 */
	private TcpProxyClientBridge tcpProxyClientBridge = new TcpProxyClientBridge();
	TcpProxyClientBridge getTcpProxyClientBridge()
	{
		return tcpProxyClientBridge;
	}

	private TcpProxyServerBridge tcpProxyServerBridge = new TcpProxyServerBridge();
	TcpProxyServerBridge getTcpProxyServerBridge()
	{
		return tcpProxyServerBridge;
	}

	private TcpProxyIOTMClientBridge tcpProxyIOTMClientBridge = new TcpProxyIOTMClientBridge();
	TcpProxyIOTMClientBridge getTcpProxyIOTMClientBridge()
	{
		return tcpProxyIOTMClientBridge;
	}

	private TcpProxyIOTMServerBridge tcpProxyIOTMServerBridge = new TcpProxyIOTMServerBridge();
	TcpProxyIOTMServerBridge getTcpProxyIOTMServerBridge()
	{
		return tcpProxyIOTMServerBridge;
	}

	private TcpClientBridge tcpClientBridge = new TcpClientBridge();
	TcpClientBridge getTcpClientBridge()
	{
		return tcpClientBridge;
	}

	private TcpServerBridge tcpServerBridge = new TcpServerBridge();
	TcpServerBridge getTcpServerBridge()
	{
		return tcpServerBridge;
	}

	private HttpCommunityBridge httpCommunityBridge = new HttpCommunityBridge();
	HttpCommunityBridge getHttpCommunityBridge()
	{
		return httpCommunityBridge;
	}

	/**
	 * Acts only when the screen is off. It disables the keyguard with a new lock, re-enables any
	 * lock held earlier, and keeps the new one for onDestroy. The wake lock is acquired and
	 * released at once: ACQUIRE_CAUSES_WAKEUP turns the screen on, and ON_AFTER_RELEASE keeps it
	 * lit briefly after release.
	 */
	public void TurnOnBacklight()
	{

		PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
		if (!pm.isScreenOn())
		{
			KeyguardManager km = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
			KeyguardManager.KeyguardLock keyguardLock = km.newKeyguardLock("MyKeyguardLock");
			keyguardLock.disableKeyguard();
			if (mKeyguardLock != null) mKeyguardLock.reenableKeyguard();
			mKeyguardLock = keyguardLock;

			PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.FULL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");
			wl.acquire();
			wl.release();
		}

	}

	// changeStatusBarColor
	private void changeStatusBarColor()
	{
		// KitKat-only devices get a translucent status bar. From Lollipop on, the translucent flag
		// is cleared again and the bar is painted directly, red in clinic mode and green
		// otherwise. A coloured view the height of the status bar is added to the decor view once
		// and only recoloured on later calls.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			setTranslucentStatus(true);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			Window window = this.getWindow();

			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

			if (gsf.RegisterRecord_isClinicMode())
			{
				window.setStatusBarColor(0xffff0000);
				title_layout.setBackgroundColor(0xffff0000);

				if (statusView == null)
				{
					statusView = createStatusBarView(this, 0xffff0000);
					ViewGroup decorView = (ViewGroup)getWindow().getDecorView();
					decorView.addView(statusView);
					setRootView(this);
				}
				else
				{
					statusView.setBackgroundColor(0xffff0000);
				}

			}
			else
			{
				window.setStatusBarColor(0xff64c800);

				title_layout.setBackground(this.getResources().getDrawable(R.drawable.top_green_bar));

				if (statusView == null)
				{
					statusView = createStatusBarView(this, 0xff64c800);
					ViewGroup decorView = (ViewGroup)getWindow().getDecorView();
					decorView.addView(statusView);
					setRootView(this);
				}
				else
				{
					statusView.setBackgroundColor(0xff64c800);
				}

			}
		}
	}

	// setTranslucentStatus
	@TargetApi(19)
	private void setTranslucentStatus(boolean on)
	{
		// Sets or clears only the translucent-status bit, keeping the other window flags.
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on)
		{
			winParams.flags |= bits;
		}
		else
		{
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	/**
	 * Plain view that matches the parent's width and is exactly as tall as the status bar.
	 */
	private static View createStatusBarView(Activity activity, int color)
	{
		// 绘制一个和状态栏一样高的矩形
		View statusView = new View(activity);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
		statusView.setLayoutParams(params);
		statusView.setBackgroundColor(color);
		return statusView;
	}

	/**
	 * Looks up the platform dimension "status_bar_height"; if the id is not found,
	 * getDimensionPixelSize throws.
	 */
	private static int getStatusBarHeight(Context context)
	{
		int result = 0;
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		result = context.getResources().getDimensionPixelSize(resourceId);
		return result;
	}

	/**
	 * Makes the first child of the content view fit system windows, so the layout is padded clear
	 * of the status bar and does not draw under it.
	 */
	private static void setRootView(Activity activity)
	{
		ViewGroup parent = (ViewGroup)((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0);
		parent.setFitsSystemWindows(true);
		parent.setClipToPadding(true);
	}

	/**
	 * File處理.
	 *
	 * @param file
	 * the file
	 * @return true, if successful
	 */
	@Override
	public boolean deleteFile(String file)
	{
		// Overrides Context.deleteFile to take an absolute path rather than a private file name.
		// It returns false for an empty path, a missing file or a directory, and otherwise returns
		// the result of File.delete. A null path throws on length().
		if (file.length() == 0)
			return false;

		if (!checkFile(file))
		{
			return false;
		}

		File storegeFile = new File(file);
		return storegeFile.delete();
	}

	/**
	 * 確認檔案是否存在.
	 *
	 * @param file
	 * the file
	 * @return true, if successful
	 */
	public boolean checkFile(String file)
	{
		// True only for an existing, non-directory path.
		if (file.length() == 0)
			return false;

		File storegeFile = new File(file);

		if (!storegeFile.exists() || storegeFile.isDirectory())
		{
			return false;
		}

		return true;
	}

	/**
	 * Two-pass decode: the first pass reads only the dimensions, and the second decodes with the
	 * computed inSampleSize, so the full-size image is never held in memory.
	 */
	public static Bitmap decodeSampledBitmapFromByteArray(byte[] data, int reqWidth, int reqHeight)
	{

		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);

		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}

	/**
	 * For a 4000x3000 image and a 1000x1000 request, heightRatio is 3 and widthRatio is 4, giving
	 * 3. An image already within the request keeps 1. The decoder may round the value down to a
	 * power of two.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
	{
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth)
		{

			// Calculate ratios of height and width to requested height and width
			final int heightRatio = Math.round((float)height / (float)reqHeight);
			final int widthRatio = Math.round((float)width / (float)reqWidth);

			// Choose the smallest ratio as inSampleSize value, this will guarantee
			// a final image with both dimensions larger than or equal to the
			// requested height and width.
			inSampleSize = Math.min(heightRatio, widthRatio);
		}

		return inSampleSize;
	}

}
