package tw.drasazo.reega;

import android.app.ProgressDialog;
import android.widget.ListView;
import he.AccountDatabase;
import he.ItemAdapter;
import he.ToastHelper;
import h.BaseActivity;
import ed.CommandException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MqttSecurityActivity extends BaseActivity
{
	/**
	 * The mode is static, so it is shared by every instance and survives the activity. Its
	 * starting value of 99 makes the first real mode rebuild the list.
	 */
	public static int homeSecurityMode = 99;
	public MqttSecurityActivity activity;
	public MyApplication mPrefs;
	public ProgressDialog progressDialog;
	public String[] deviceEntries;
	public ListView listView;
	public ItemAdapter adapter;
	public ArrayList username;
	public boolean running = false;
	public boolean statusRunning = false;
	public boolean infoRunning = false;
	public String designated = "";
	public int monitorState = 1;
	public final AccountDatabase accountDatabase = new AccountDatabase();

	/**
	 * This processes the device list response. It updates stored checksums, the display name and
	 * the designation, may replace the account row, and then requests the pending sync data or the
	 * security status and info.
	 */
	public final void handleSecurityResponse(String sbuffer)
	{
		try
		{
			String sSystemMd5 = "";
			String sDevicelistMd5 = "";
			JSONObject root = new JSONObject(sbuffer);
			if (root.getBoolean("success"))
			{
				// refresh the stored checksums
				if (SplashActivity.needSystemSync && SplashActivity.needDeviceListSync)
				{
					try
					{
						sSystemMd5 = root.getString("systemMd5");
						sDevicelistMd5 = root.getString("devicelistMd5");
						if (SplashActivity.accountList.get(SplashActivity.accountIndex).getMd5().contains(sSystemMd5))
							SplashActivity.needSystemSync = false;
						if (SplashActivity.accountList.get(SplashActivity.accountIndex).getMd5().contains(sDevicelistMd5))
							SplashActivity.needDeviceListSync = false;
						// The database is written only while at least one checksum still differs.
						if (SplashActivity.needSystemSync || SplashActivity.needDeviceListSync)
							accountDatabase.updateMd5(SplashActivity.accountIndex, SplashActivity.accountList.get(SplashActivity.accountIndex).getCid(), SplashActivity.accountList.get(SplashActivity.accountIndex).getId(), SplashActivity.accountList.get(SplashActivity.accountIndex).getSubId(), sSystemMd5, sDevicelistMd5);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				// device list
				String deviceListBuf = root.getString("data");
				JSONArray jsonDeviceListArray = new JSONArray(deviceListBuf);
				for (int i = 0; i < jsonDeviceListArray.length(); i++)
				{
					JSONObject device = (JSONObject)jsonDeviceListArray.get(i);
					// Values read and discarded still must be present, because getString throws
					// when a key is missing. One incomplete device drops the rest of the list into
					// the outer catch, and execution then goes on to the requests below.
					device.getString("CID");
					String deviceId = device.getString("ID");
					String subId = device.getString("SubID");
					device.getString("PhoneName");
					device.getString("Password");
					device.getString("isCheck");
					String unid = device.getString("UNID");
					device.getString("JPUSH");
					String fcm = device.getString("FCM");

					// Only the sub-ID "1" entry supplies Designated and DisplayName for the
					// current account.
					if(subId.compareTo("1")== 0)
					{
						try
						{
							String buf = device.getString("Designated");
							String displayName = device.getString("DisplayName");

							String designateKey = SplashActivity.accountList.get(SplashActivity.accountIndex).getCid() + "_" + SplashActivity.accountList.get(SplashActivity.accountIndex).getId() + "_" + SplashActivity.accountList.get(SplashActivity.accountIndex).getSubId();
							boolean set = accountDatabase.updateDesignated(designateKey, buf);
							if (set)
								SplashActivity.accountChanged = true;

							// A null stored name takes the server's trimmed name. A different
							// non-empty server name replaces it. An empty server name clears a
							// non-empty stored one. Equal names leave the record and
							// accountChanged untouched.
							if (SplashActivity.accountList.get(SplashActivity.accountIndex).getDisplayName() == null)
							{
								AccountDatabase.updateDisplayName(SplashActivity.accountList.get(SplashActivity.accountIndex).getCid(), SplashActivity.accountList.get(SplashActivity.accountIndex).getId(), SplashActivity.accountList.get(SplashActivity.accountIndex).getSubId(), displayName.trim());
								SplashActivity.accountChanged = true;
							}
							else if (displayName.trim().length() != 0 &&
                                    displayName.trim().compareTo(SplashActivity.accountList.get(SplashActivity.accountIndex).getDisplayName().trim()) != 0)
							{
								AccountDatabase.updateDisplayName(SplashActivity.accountList.get(SplashActivity.accountIndex).getCid(), SplashActivity.accountList.get(SplashActivity.accountIndex).getId(), SplashActivity.accountList.get(SplashActivity.accountIndex).getSubId(), displayName.trim());
								SplashActivity.accountChanged = true;
							}
							else if (displayName.trim().length() == 0 &&
                                    SplashActivity.accountList.get(SplashActivity.accountIndex).getDisplayName().trim().length() != 0)
							{
								AccountDatabase.updateDisplayName(SplashActivity.accountList.get(SplashActivity.accountIndex).getCid(), SplashActivity.accountList.get(SplashActivity.accountIndex).getId(), SplashActivity.accountList.get(SplashActivity.accountIndex).getSubId(), "");
								SplashActivity.accountChanged = true;
							}
						}
						catch (JSONException e)
						{
							e.printStackTrace();
						}

						// This is read outside the inner try, so a missing Designated key ends the
						// whole loop in the outer catch.
						designated = device.getString("Designated");
						String[] arrBuff = designated.split(";", 40);
						// An empty Designated string skips the slot check and leaves monitoring
						// allowed.
						if (designated.length() != 0)
						{
							// this sub-account's slot in Designated must be "1"
							int slot = Integer.valueOf(SplashActivity.accountList.get(SplashActivity.accountIndex).getSubId()).intValue() - 1;
							if (arrBuff[slot].compareTo("1") == 0)
							{
							}
							else
							{
								ToastHelper.show(activity, getResources().getString(R.string.str_main_admin_monitor_disable_hinty));
								// The running flags are cleared before finish() so the screen's
								// loops stop. The early return skips every request below.
								monitorState = 2;
								mPrefs.j();
								running = false;
								statusRunning = false;
								infoRunning = false;
								finish();
								return;
							}
						}
					}

					if (SplashActivity.accountList == null)
						accountDatabase.loadAccounts();

					if (subId.compareTo(SplashActivity.accountList.get(SplashActivity.accountIndex).getSubId()) == 0 && deviceId.compareTo(SplashActivity.accountList.get(SplashActivity.accountIndex).getId()) == 0)
					{
						boolean changed = false;
						// A reinsert needs both checks to fail: the UNID is empty or differs from
						// the stored one, and the FCM value is empty, differs from the local
						// token, or no local token exists. If either the UNID or the FCM value
						// matches, nothing changes.
						if ((unid.length() == 0 || unid.compareTo(SplashActivity.accountList.get(SplashActivity.accountIndex).getUnid()) != 0) &&
								(fcm.length() == 0 ||
								SplashActivity.fcmToken == null ||
								SplashActivity.fcmToken.length() == 0 || fcm.compareTo(SplashActivity.fcmToken) != 0))
							changed = true;
						if (changed)
						{
							// Delete comes first so the insert below writes a fresh row under the
							// same CID/ID/SubID key. Null values from t() to F() and the display
							// name and MD5 are stored as "".
							accountDatabase.deleteAccount(SplashActivity.accountList.get(SplashActivity.accountIndex).getCid(), SplashActivity.accountList.get(SplashActivity.accountIndex).getId(), SplashActivity.accountList.get(SplashActivity.accountIndex).getSubId());
							String tempBuff1 = SplashActivity.accountList.get(SplashActivity.accountIndex).e();
							String tempBuff2 = SplashActivity.accountList.get(SplashActivity.accountIndex).getCid();
							String tempBuff3 = SplashActivity.accountList.get(SplashActivity.accountIndex).d();
							String tempBuff4 = SplashActivity.accountList.get(SplashActivity.accountIndex).Q();
							String tempBuff5 = SplashActivity.accountList.get(SplashActivity.accountIndex).getId();
							String tempBuff6 = SplashActivity.accountList.get(SplashActivity.accountIndex).getSubId();
							int tempBuff7 = SplashActivity.accountList.get(SplashActivity.accountIndex).m();
							int tempBuff8 = SplashActivity.accountList.get(SplashActivity.accountIndex).h();
							String tempBuff9 = SplashActivity.accountList.get(SplashActivity.accountIndex).g();
							String tempBuff10 = SplashActivity.accountList.get(SplashActivity.accountIndex).f();
							String tempBuff11 = SplashActivity.accountList.get(SplashActivity.accountIndex).i();
							String tempBuff12 = SplashActivity.accountList.get(SplashActivity.accountIndex).b();
							String tempBuff13 = SplashActivity.accountList.get(SplashActivity.accountIndex).l();
							String tempBuff14 = SplashActivity.accountList.get(SplashActivity.accountIndex).M();
							String tempBuff15 = SplashActivity.accountList.get(SplashActivity.accountIndex).k();
							String tempBuff16 = SplashActivity.accountList.get(SplashActivity.accountIndex).P();
							String tempBuff17 = SplashActivity.accountList.get(SplashActivity.accountIndex).K();
							String tempBuff18 = SplashActivity.accountList.get(SplashActivity.accountIndex).L();
							String tempBuff19 = SplashActivity.accountList.get(SplashActivity.accountIndex).j();
							String tempBuff20 = SplashActivity.accountList.get(SplashActivity.accountIndex).s();
							String tempBuff21 = SplashActivity.accountList.get(SplashActivity.accountIndex).z();
							String tempBuff22 = SplashActivity.accountList.get(SplashActivity.accountIndex).G();
							String tempBuff23 = SplashActivity.accountList.get(SplashActivity.accountIndex).H();
							String tempBuff24 = SplashActivity.accountList.get(SplashActivity.accountIndex).I();
							String tempBuff25 = SplashActivity.accountList.get(SplashActivity.accountIndex).J();
							String tempBuff26 = SplashActivity.accountList.get(SplashActivity.accountIndex).getUnid();
							String tempBuff27 = SplashActivity.accountList.get(SplashActivity.accountIndex).N();
							String tempBuff28 = SplashActivity.accountList.get(SplashActivity.accountIndex).a();
							String tempBuff29 = SplashActivity.accountList.get(SplashActivity.accountIndex).q();
							String tempBuff30 = SplashActivity.accountList.get(SplashActivity.accountIndex).S();
							String tempBuff31 = SplashActivity.accountList.get(SplashActivity.accountIndex).n();
							String tempBuff32 = SplashActivity.accountList.get(SplashActivity.accountIndex).r();
							String tempBuff33 = SplashActivity.accountList.get(SplashActivity.accountIndex).t() == null ? "" : SplashActivity.accountList.get(SplashActivity.accountIndex).t();
							String tempBuff34 = SplashActivity.accountList.get(SplashActivity.accountIndex).u() == null ? "" : SplashActivity.accountList.get(SplashActivity.accountIndex).u();
							String tempBuff35 = SplashActivity.accountList.get(SplashActivity.accountIndex).v() == null ? "" : SplashActivity.accountList.get(SplashActivity.accountIndex).v();
							String tempBuff36 = SplashActivity.accountList.get(SplashActivity.accountIndex).w() == null ? "" : SplashActivity.accountList.get(SplashActivity.accountIndex).w();
							String tempBuff37 = SplashActivity.accountList.get(SplashActivity.accountIndex).x() == null ? "" : SplashActivity.accountList.get(SplashActivity.accountIndex).x();
							String tempBuff38 = SplashActivity.accountList.get(SplashActivity.accountIndex).y() == null ? "" : SplashActivity.accountList.get(SplashActivity.accountIndex).y();
							String tempBuff39 = SplashActivity.accountList.get(SplashActivity.accountIndex).getDisplayName() == null ? "" : SplashActivity.accountList.get(SplashActivity.accountIndex).getDisplayName();
							String tempBuff40 = SplashActivity.accountList.get(SplashActivity.accountIndex).getMd5() == null ? "" : SplashActivity.accountList.get(SplashActivity.accountIndex).getMd5();
							String tempBuff41 = SplashActivity.accountList.get(SplashActivity.accountIndex).C() == null ? "" : SplashActivity.accountList.get(SplashActivity.accountIndex).C();
							String tempBuff42 = SplashActivity.accountList.get(SplashActivity.accountIndex).D() == null ? "" : SplashActivity.accountList.get(SplashActivity.accountIndex).D();
							String tempBuff43 = SplashActivity.accountList.get(SplashActivity.accountIndex).E() == null ? "" : SplashActivity.accountList.get(SplashActivity.accountIndex).E();
							String tempBuff44 = SplashActivity.accountList.get(SplashActivity.accountIndex).F() == null ? "" : SplashActivity.accountList.get(SplashActivity.accountIndex).F();
							accountDatabase.insertAccount(tempBuff1, tempBuff2, tempBuff3, tempBuff4, tempBuff5, tempBuff6, tempBuff7, tempBuff8, tempBuff9, tempBuff10, tempBuff11,
									tempBuff12, tempBuff13, tempBuff14, tempBuff15, tempBuff16, tempBuff17, tempBuff18, tempBuff19, tempBuff20,
									tempBuff21, tempBuff22, tempBuff23, tempBuff24, tempBuff25, tempBuff26, tempBuff27, tempBuff28, tempBuff29,
									tempBuff30, tempBuff31, tempBuff32, tempBuff33, tempBuff34, tempBuff35, tempBuff36, tempBuff37, tempBuff38,
									tempBuff39, tempBuff40, tempBuff41, tempBuff42, tempBuff43, tempBuff44);
							// Returning here skips the remaining devices and all sync and security
							// requests below.
							handleAccountInvalid();
							return;
						}
					}
				}
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		try
		{
			// The system request is sent whenever its checksum still differs, even if the device
			// list request that follows fails.
			if (SplashActivity.needSystemSync)
				mPrefs.sendCommand("{\"action\":\"mqttgetSystem\",\"data\":{\"Command\":\"\",");
		}
		catch (CommandException e)
		{
			e.printStackTrace();
		}
		try
		{
			// While a device list sync is pending, or its request throws, no security status or
			// info is requested.
			if (SplashActivity.needDeviceListSync)
			{
				mPrefs.sendCommand("{\"action\":\"mqttgetDeviceList\",\"data\":{\"Command\":\"\",");
				return;
			}
		}
		catch (CommandException e)
		{
			e.printStackTrace();
			return;
		}
		try
		{
			mPrefs.sendSecurityCommand("{\"action\":\"mqttgetSecurityStatus\",\"data\":{\"Command\":\"DestIP=1\",");
		}
		catch (CommandException e)
		{
			e.printStackTrace();
		}

		for (int i = 0; i < deviceEntries.length; i++)
		{
			// Entries are split on "#" and field 3 is the destination, so "a#b#c#5" requests info
			// for DestIP=5.
			String[] item = deviceEntries[i].split("#", 30);
			try
			{
				mPrefs.sendSecurityCommand("{\"action\":\"mqttgetSecurityInfo\",\"data\":{\"Command\":\"DestIP=" + item[3] + "\",");
			}
			catch (CommandException e)
			{
				e.printStackTrace();
			}

			try
			{
				// This spaces the per-device requests 10 ms apart, so n entries block the calling
				// thread for at least n × 10 ms.
				Thread.sleep(10);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
	}

	public final void handleModeResponse(String sbuffer)
	{
		try
		{
			JSONObject root = new JSONObject(sbuffer);
			if (root.getBoolean("success"))
			{
				String modeBuf = root.getString("data");
				JSONObject jsonMode = new JSONObject(modeBuf);
				String mode = jsonMode.getString("HomeSecurityMode");
				if (mode.length() != 0)
				{
					int newmode = Integer.valueOf(mode);
					// Mode 9 and an unchanged mode are ignored, so the list is rebuilt only on a
					// real change.
					if (homeSecurityMode == newmode || newmode == 9)
						return;
					homeSecurityMode = newmode;
					username.clear();
					username = setData();
					// A new adapter is built over the new list, because setData() returns a fresh
					// list rather than refilling the old one.
					adapter = new ItemAdapter(this, getApplicationContext(), username, 8);
					listView.setAdapter(adapter);
				}
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	public final void showLoginProgress()
	{
		// Repeated calls reuse one dialog and only refresh its text. The dialog cannot be
		// cancelled by the user.
		if (progressDialog == null)
		{
			progressDialog = new ProgressDialog(activity);
			progressDialog.setMessage(getResources().getString(R.string.str_main_login) + "...  \n" + getResources().getString(R.string.str_main_please_wait));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
		else
			progressDialog.setMessage(getResources().getString(R.string.str_main_login) + "...  \n" + getResources().getString(R.string.str_main_please_wait));
	}
}
