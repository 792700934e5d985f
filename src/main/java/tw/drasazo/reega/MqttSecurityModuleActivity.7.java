package tw.drasazo.reega;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import common.AppConfig;
import common.Logger;
import common.ModuleClickListener;
import common.DeviceListItem;
import common.AccountInfo;
import common.IndoorUnit;
import common.ItemAdapter;
import common.AppInitializer;
import common.ConfigIndexHelper;

import java.util.ArrayList;

public class MqttSecurityModuleActivity extends h.k_2
{
	
	private static final String TAG = "tw.drasazo.reega.MqttSecurityModuleActivity";

	public int state = 1;
	public int requestPhase = 0;
	
	public MqttSecurityModuleActivity activity;
		
	public ListView listView;
	public ItemAdapter adapter;
	public ArrayList items;
	
	public Button actionButton;
	public TextView statusText;
	
	public AlertDialog firstDialog;
	public AlertDialog hintDialog;
		
	public final AppInitializer database = new AppInitializer();
	
	public boolean accountValid = false;
	public boolean isPaused = false;
	public boolean connected = false;
	public MyApplication app;
	
	/**
	 * securityMode is static and is reset on every onCreate, so its value is shared by all
	 * instances.
	 */
	public static int securityMode = 99;
	
	public static String deviceName = ""; /* UserName */	
	public static ArrayList deviceStates;
	
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		Logger.log(TAG, "### onCreate() ###");
		
		securityMode = 99;
		
		app = (MyApplication) getApplicationContext();
		
		activity = this;
		
		// The connection is dropped and the flags reset before the new login further down, so no
		// earlier session stays open across a re-created activity.
		app.disconnectMqtt();
		accountValid = false;
		isPaused = false;
		connected = false;
		
		AppInitializer.loadAccounts();
				
		/* Get the user name in configuration data */
		StringBuilder builder = new StringBuilder("### MqttSecurityModuleActivity ###UserName = ");
		// Both reads index SplashActivity.accounts by accountIndex. loadAccounts above must leave
		// the list non-null with that index in range, or this throws.
		ee.b_2.C(((AccountInfo) SplashActivity.accounts.get(SplashActivity.accountIndex)).userName, TAG,
				builder);
		// deviceName is static, so the most recently created instance sets it for every reader.
		deviceName = ((AccountInfo) SplashActivity.accounts.get(SplashActivity.accountIndex)).userName;
		
		// deviceStates is static and shared by every instance. It is cleared in place rather than
		// replaced, so the same list object survives recreation of the activity.
		if (deviceStates == null)
        {
            deviceStates = new ArrayList();
        }
        else if (deviceStates.size() != 0)
        {
        	deviceStates.clear();
        }

		// Each appendAndCreate call is given the previous unit and returns the next one, so the
		// chain builds deviceStates in order. The last unit is added directly.
		IndoorUnit deviceState0 = new IndoorUnit();
        IndoorUnit deviceState1 = ConfigIndexHelper.appendAndCreate(deviceStates, deviceState0);
        IndoorUnit deviceState2 = ConfigIndexHelper.appendAndCreate(deviceStates, deviceState1);
        IndoorUnit deviceState3 = ConfigIndexHelper.appendAndCreate(deviceStates, deviceState2);
        IndoorUnit deviceState4 = ConfigIndexHelper.appendAndCreate(deviceStates, deviceState3);
        IndoorUnit deviceState5 = ConfigIndexHelper.appendAndCreate(deviceStates, deviceState4);
        IndoorUnit deviceState6 = ConfigIndexHelper.appendAndCreate(deviceStates, deviceState5);
        IndoorUnit deviceState7 = ConfigIndexHelper.appendAndCreate(deviceStates, deviceState6);
        IndoorUnit deviceState8 = ConfigIndexHelper.appendAndCreate(deviceStates, deviceState7);
        IndoorUnit deviceState9 = ConfigIndexHelper.appendAndCreate(deviceStates, deviceState8);
        IndoorUnit deviceState10 = ConfigIndexHelper.appendAndCreate(deviceStates, deviceState9);
        IndoorUnit deviceState11 = ConfigIndexHelper.appendAndCreate(deviceStates, deviceState10);
        IndoorUnit deviceState12 = ConfigIndexHelper.appendAndCreate(deviceStates, deviceState11);
        IndoorUnit deviceState13 = ConfigIndexHelper.appendAndCreate(deviceStates, deviceState12);
        IndoorUnit deviceState14 = ConfigIndexHelper.appendAndCreate(deviceStates, deviceState13);
        IndoorUnit deviceState15 = ConfigIndexHelper.appendAndCreate(deviceStates, deviceState14);
        IndoorUnit deviceState16 = ConfigIndexHelper.appendAndCreate(deviceStates, deviceState15);
        deviceStates.add(deviceState16);

		getSharedPreferences("ReegaPrefs", 0);
		
		setContentView(R.layout.activity_security_module);

		actionButton = (Button) findViewById(R.id.DevicesBack);
		statusText = (TextView) findViewById(R.id.DevicesTitleName);
		RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
		
		statusText.setTypeface(SplashActivity.titleTypeface);
		
		actionButton.setVisibility(View.VISIBLE);
		actionButton.setOnClickListener(new ModuleClickListener(this, 0));

        if (items == null)
        {
        	items = new ArrayList();
        }
        else if (items.size() != 0)
        {
        	items.clear();
        }
        
		listView = (ListView) findViewById(R.id.SecurityListView);
        listView.setDivider(null);
		
        // The list built here replaces items, and the adapter below is given this new list.
        items = buildListItems();
             
        adapter = new ItemAdapter(this, getApplicationContext(), items, 9);
		listView.setAdapter(adapter);
		
		d0.m_2.O(this, AppConfig.titleColor);
		
		// state is set to 1 before message 0 is posted, and the handler sees that value 100 ms
		// later.
		state = 1;
        postDelayedMessage(0, 100);
        
        // This is set before logging in so that onResume, which follows onCreate, finds
        // accountValid true and skips its own login and startMqttService branch.
        accountValid = true;
		app.loginMqtt(((AccountInfo) SplashActivity.accounts.get(
	    		SplashActivity.accountIndex)).accountId, ((AccountInfo) SplashActivity.accounts.get(
	    		SplashActivity.accountIndex)).serverAddress, ((AccountInfo) SplashActivity.accounts.get(
	    		SplashActivity.accountIndex)).serverPort, ((AccountInfo) SplashActivity.accounts.get(
	    		SplashActivity.accountIndex)).clientId);
		
		// requestPhase is reset to 0 before message 7 is queued, both here and in onResume.
		requestPhase = 0;
		
		postDelayedMessage(7, 100);
		
        showLoginDialog();		        
	}
	
	@Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		Logger.log(TAG, "### onActivityResult() ### " + requestCode + " / " + resultCode);
		
		// Message 0 is queued again whatever the request and result codes are.
		postDelayedMessage(0, 100);
    }
	
	@Override
	public final void onStart()
	{
		super.onStart();
		
		Logger.log(TAG, "### onStart() ###");	  
	}
	
	@Override
    public final void onRestart()
	{
		super.onRestart();
		
		Logger.log(TAG, "### onRestart() ###");		

	}

	@Override
	public final void onResume()
	{
		super.onResume(); 
		
		Logger.log(TAG, "### onResume() ###");	
		
		AppInitializer.loadAccounts();
		// Both error strings must be non-null here. Any non-empty error tears the session down and
		// clears accountValid, so the next resume without errors logs in again.
		if (SplashActivity.loginError.length() == 0 && SplashActivity.connectionError.length() == 0)
		{
			// Login runs only once per valid session. accountValid stays true until an error, the
			// back key or a fresh onCreate resets it.
			if (accountValid == false)
		    {
				accountValid = true;
				
				// accounts is reloaded if the load above still left it null, before it is
				// dereferenced below.
				if (SplashActivity.accounts == null)
				{
					AppInitializer.loadAccounts();
				}
				
				database.loadLoginInfo(((AccountInfo) SplashActivity.accounts.get(
	                    SplashActivity.accountIndex)).accountId, ((AccountInfo) SplashActivity.accounts.get(
	                    SplashActivity.accountIndex)).clientId);
				
				// Unlike loginMqtt in onCreate, this call also passes the account password.
				app.startMqttService(((AccountInfo) SplashActivity.accounts.get(
			    		SplashActivity.accountIndex)).accountId, ((AccountInfo) SplashActivity.accounts.get(
			    		SplashActivity.accountIndex)).serverAddress, ((AccountInfo) SplashActivity.accounts.get(
			    		SplashActivity.accountIndex)).serverPort, ((AccountInfo) SplashActivity.accounts.get(
			    		SplashActivity.accountIndex)).password, ((AccountInfo) SplashActivity.accounts.get(
			    		SplashActivity.accountIndex)).clientId);
				
				requestPhase = 0;
				
				postDelayedMessage(7, 100);
				
		        showLoginDialog();
		    }
		}
		else
		{
			app.disconnectMqtt();
			accountValid = false;
			isPaused = false;
			connected = false;
		}
	}
	
	@Override
    public final void onPause()
	{
		super.onPause();
		
		Logger.log(TAG, "### onPause() ###");
	}
	
	@Override
    public final void onStop()
	{
		super.onStop();
		
		Logger.log(TAG, "### onStop() ###");
	}
	
	@Override
    public final void onDestroy()
	{
		super.onDestroy();
		
		Logger.log(TAG, "### onDestroy() ###");
		
		// Each dialog is dismissed and nulled before the activity ends, so no window stays
		// attached to a destroyed activity.
		if (firstDialog != null)
		{
			firstDialog.dismiss();
			firstDialog = null;
		}
		if (hintDialog != null)
		{
			hintDialog.dismiss();
			hintDialog = null;
		}
		dismissProgressDialog();
		
		// state is 1 after onCreate, 2 after the back key and 0 once destroyed.
		state = 0;
		
		/* Clear all handler message queues */
		handler.removeCallbacksAndMessages(null);
	}
	
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The service is released and MQTT disconnected before the default back handling runs,
		// which this method still reaches through super.
		if (keyCode == KeyEvent.KEYCODE_BACK)
	    {
			app.releaseService();
			app.disconnectMqtt();
			accountValid = false;
			isPaused = false;
			connected = false;
			
			state = 2;
	    }
		
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * As a static nested class it holds no implicit reference to the activity. The activity is
	 * reached only through activityRef.
	 */
	public static class ActivityHandler extends Handler
	{
		public final androidx.lifecycle.n1_2 activityRef;

		public ActivityHandler(MqttSecurityModuleActivity activity)
		{
			// Bound to the main looper, so messages are handled on the UI thread whichever thread
			// posts them.
			super(Looper.getMainLooper());
			
			activityRef = new androidx.lifecycle.n1_2(activity);
		}
	}
	
	/**
	 * This is created in a field initializer, so it receives this before onCreate runs.
	 */
	public final ActivityHandler handler = new ActivityHandler(this);
	
	/* Copies the zone states of every updated indoor unit into its indoor list items */
	public final void refreshListState()
	{
		int i;
		int j;
		DeviceListItem item;
		
		// Unit numbers 1 to 8 map to deviceStates indexes 0 to 7, so the list must hold at least
		// eight entries before this runs. For example, an item with unitNumber 3 and zoneNumber 5
		// takes deviceStates.get(2).zoneState5.
		if (((IndoorUnit) deviceStates.get(0)).updated)
        {
        	// The bound j is read once per loop, so items must not change size while the loop
        	// runs.
        	for (i = 0, j = items.size(); i < j; i++)
        	{
        		item = (DeviceListItem) items.get(i);
        		
        		if (item.unitNumber == 1 && item.type.compareTo("INDOOR") == 0)
                {
                    Logger.debug("#######", "updateListState = 1");
                    switch (item.zoneNumber)
                    {
                    	case 1:
                    		item.state = ((IndoorUnit) deviceStates.get(0)).zoneState1;
                    		break;
                    		
                    	case 2:
                    		item.state = ((IndoorUnit) deviceStates.get(0)).zoneState2;
                    		break;
                    		
                    	case 3:
                    		item.state = ((IndoorUnit) deviceStates.get(0)).zoneState3;
                    		break;
                    		
                    	case 4:
                    		item.state = ((IndoorUnit) deviceStates.get(0)).zoneState4;
                    		break;
                    		
                    	case 5:
                    		item.state = ((IndoorUnit) deviceStates.get(0)).zoneState5;
                    		break;
                        
                    	case 6:
                    		item.state = ((IndoorUnit) deviceStates.get(0)).zoneState6;
                    		break;
                        
                    	case 7:
                    		item.state = ((IndoorUnit) deviceStates.get(0)).zoneState7;
                    		break;
                        
                    	case 8:
                    		item.state = ((IndoorUnit) deviceStates.get(0)).zoneState8;
                    		break;
                        
                    	case 9:
                    		item.state = ((IndoorUnit) deviceStates.get(0)).zoneState9;
                    		break;
                    }
                }
        	}
        }
		
		// The same copy is repeated for each unit up to 8, each guarded by its own updated flag.
		// The flags are not cleared here.
		if (((IndoorUnit) deviceStates.get(1)).updated)
        {
        	for (i = 0, j = items.size(); i < j; i++)
        	{
        		item = (DeviceListItem) items.get(i);
        		
        		if (item.unitNumber == 2 && item.type.compareTo("INDOOR") == 0)
                {
                    Logger.debug("#######", "updateListState = 2");
                    switch (item.zoneNumber)
                    {
                    	case 1:
                    		item.state = ((IndoorUnit) deviceStates.get(1)).zoneState1;
                    		break;
                    		
                    	case 2:
                    		item.state = ((IndoorUnit) deviceStates.get(1)).zoneState2;
                    		break;
                    		
                    	case 3:
                    		item.state = ((IndoorUnit) deviceStates.get(1)).zoneState3;
                    		break;
                    		
                    	case 4:
                    		item.state = ((IndoorUnit) deviceStates.get(1)).zoneState4;
                    		break;
                    		
                    	case 5:
                    		item.state = ((IndoorUnit) deviceStates.get(1)).zoneState5;
                    		break;
                        
                    	case 6:
                    		item.state = ((IndoorUnit) deviceStates.get(1)).zoneState6;
                    		break;
                        
                    	case 7:
                    		item.state = ((IndoorUnit) deviceStates.get(1)).zoneState7;
                    		break;
                        
                    	case 8:
                    		item.state = ((IndoorUnit) deviceStates.get(1)).zoneState8;
                    		break;
                        
                    	case 9:
                    		item.state = ((IndoorUnit) deviceStates.get(1)).zoneState9;
                    		break;
                    }
                }
        	}
        }
		
		if (((IndoorUnit) deviceStates.get(2)).updated)
        {
        	for (i = 0, j = items.size(); i < j; i++)
        	{
        		item = (DeviceListItem) items.get(i);
        		
        		if (item.unitNumber == 3 && item.type.compareTo("INDOOR") == 0)
                {
                    Logger.debug("#######", "updateListState = 3");
                    switch (item.zoneNumber)
                    {
                    	case 1:
                    		item.state = ((IndoorUnit) deviceStates.get(2)).zoneState1;
                    		break;
                    		
                    	case 2:
                    		item.state = ((IndoorUnit) deviceStates.get(2)).zoneState2;
                    		break;
                    		
                    	case 3:
                    		item.state = ((IndoorUnit) deviceStates.get(2)).zoneState3;
                    		break;
                    		
                    	case 4:
                    		item.state = ((IndoorUnit) deviceStates.get(2)).zoneState4;
                    		break;
                    		
                    	case 5:
                    		item.state = ((IndoorUnit) deviceStates.get(2)).zoneState5;
                    		break;
                        
                    	case 6:
                    		item.state = ((IndoorUnit) deviceStates.get(2)).zoneState6;
                    		break;
                        
                    	case 7:
                    		item.state = ((IndoorUnit) deviceStates.get(2)).zoneState7;
                    		break;
                        
                    	case 8:
                    		item.state = ((IndoorUnit) deviceStates.get(2)).zoneState8;
                    		break;
                        
                    	case 9:
                    		item.state = ((IndoorUnit) deviceStates.get(2)).zoneState9;
                    		break;
                    }
                }
        	}
        }
        
        if (((IndoorUnit) deviceStates.get(3)).updated)
        {
        	for (i = 0, j = items.size(); i < j; i++)
        	{
        		item = (DeviceListItem) items.get(i);
        		
        		if (item.unitNumber == 4 && item.type.compareTo("INDOOR") == 0)
                {
                    Logger.debug("#######", "updateListState = 4");
                    switch (item.zoneNumber)
                    {
                    	case 1:
                    		item.state = ((IndoorUnit) deviceStates.get(3)).zoneState1;
                    		break;
                    		
                    	case 2:
                    		item.state = ((IndoorUnit) deviceStates.get(3)).zoneState2;
                    		break;
                    		
                    	case 3:
                    		item.state = ((IndoorUnit) deviceStates.get(3)).zoneState3;
                    		break;
                    		
                    	case 4:
                    		item.state = ((IndoorUnit) deviceStates.get(3)).zoneState4;
                    		break;
                    		
                    	case 5:
                    		item.state = ((IndoorUnit) deviceStates.get(3)).zoneState5;
                    		break;
                        
                    	case 6:
                    		item.state = ((IndoorUnit) deviceStates.get(3)).zoneState6;
                    		break;
                        
                    	case 7:
                    		item.state = ((IndoorUnit) deviceStates.get(3)).zoneState7;
                    		break;
                        
                    	case 8:
                    		item.state = ((IndoorUnit) deviceStates.get(3)).zoneState8;
                    		break;
                        
                    	case 9:
                    		item.state = ((IndoorUnit) deviceStates.get(3)).zoneState9;
                    		break;
                    }
                }
        	}
        }
        
        if (((IndoorUnit) deviceStates.get(4)).updated)
        {
        	for (i = 0, j = items.size(); i < j; i++)
        	{
        		item = (DeviceListItem) items.get(i);
        		
        		if (item.unitNumber == 5 && item.type.compareTo("INDOOR") == 0)
                {
                    Logger.debug("#######", "updateListState =5");
                    switch (item.zoneNumber)
                    {
                    	case 1:
                    		item.state = ((IndoorUnit) deviceStates.get(4)).zoneState1;
                    		break;
                    		
                    	case 2:
                    		item.state = ((IndoorUnit) deviceStates.get(4)).zoneState2;
                    		break;
                    		
                    	case 3:
                    		item.state = ((IndoorUnit) deviceStates.get(4)).zoneState3;
                    		break;
                    		
                    	case 4:
                    		item.state = ((IndoorUnit) deviceStates.get(4)).zoneState4;
                    		break;
                    		
                    	case 5:
                    		item.state = ((IndoorUnit) deviceStates.get(4)).zoneState5;
                    		break;
                        
                    	case 6:
                    		item.state = ((IndoorUnit) deviceStates.get(4)).zoneState6;
                    		break;
                        
                    	case 7:
                    		item.state = ((IndoorUnit) deviceStates.get(4)).zoneState7;
                    		break;
                        
                    	case 8:
                    		item.state = ((IndoorUnit) deviceStates.get(4)).zoneState8;
                    		break;
                        
                    	case 9:
                    		item.state = ((IndoorUnit) deviceStates.get(4)).zoneState9;
                    		break;
                    }
                }
        	}
        }
        
        if (((IndoorUnit) deviceStates.get(5)).updated)
        {
        	for (i = 0, j = items.size(); i < j; i++)
        	{
        		item = (DeviceListItem) items.get(i);
        		
        		if (item.unitNumber == 6 && item.type.compareTo("INDOOR") == 0)
                {
                    Logger.debug("#######", "updateListState = 6");
                    switch (item.zoneNumber)
                    {
                    	case 1:
                    		item.state = ((IndoorUnit) deviceStates.get(5)).zoneState1;
                    		break;
                    		
                    	case 2:
                    		item.state = ((IndoorUnit) deviceStates.get(5)).zoneState2;
                    		break;
                    		
                    	case 3:
                    		item.state = ((IndoorUnit) deviceStates.get(5)).zoneState3;
                    		break;
                    		
                    	case 4:
                    		item.state = ((IndoorUnit) deviceStates.get(5)).zoneState4;
                    		break;
                    		
                    	case 5:
                    		item.state = ((IndoorUnit) deviceStates.get(5)).zoneState5;
                    		break;
                        
                    	case 6:
                    		item.state = ((IndoorUnit) deviceStates.get(5)).zoneState6;
                    		break;
                        
                    	case 7:
                    		item.state = ((IndoorUnit) deviceStates.get(5)).zoneState7;
                    		break;
                        
                    	case 8:
                    		item.state = ((IndoorUnit) deviceStates.get(5)).zoneState8;
                    		break;
                        
                    	case 9:
                    		item.state = ((IndoorUnit) deviceStates.get(5)).zoneState9;
                    		break;
                    }
                }
        	}
        }
        
        if (((IndoorUnit) deviceStates.get(6)).updated)
        {
        	for (i = 0, j = items.size(); i < j; i++)
        	{
        		item = (DeviceListItem) items.get(i);
        		
        		if (item.unitNumber == 7 && item.type.compareTo("INDOOR") == 0)
                {
                    Logger.debug("#######", "updateListState = 7");
                    switch (item.zoneNumber)
                    {
                    	case 1:
                    		item.state = ((IndoorUnit) deviceStates.get(6)).zoneState1;
                    		break;
                    		
                    	case 2:
                    		item.state = ((IndoorUnit) deviceStates.get(6)).zoneState2;
                    		break;
                    		
                    	case 3:
                    		item.state = ((IndoorUnit) deviceStates.get(6)).zoneState3;
                    		break;
                    		
                    	case 4:
                    		item.state = ((IndoorUnit) deviceStates.get(6)).zoneState4;
                    		break;
                    		
                    	case 5:
                    		item.state = ((IndoorUnit) deviceStates.get(6)).zoneState5;
                    		break;
                        
                    	case 6:
                    		item.state = ((IndoorUnit) deviceStates.get(6)).zoneState6;
                    		break;
                        
                    	case 7:
                    		item.state = ((IndoorUnit) deviceStates.get(6)).zoneState7;
                    		break;
                        
                    	case 8:
                    		item.state = ((IndoorUnit) deviceStates.get(6)).zoneState8;
                    		break;
                        
                    	case 9:
                    		item.state = ((IndoorUnit) deviceStates.get(6)).zoneState9;
                    		break;
                    }
                }
        	}
        }
        
        if (((IndoorUnit) deviceStates.get(7)).updated)
        {
        	for (i = 0, j = items.size(); i < j; i++)
        	{
        		item = (DeviceListItem) items.get(i);
        		
        		if (item.unitNumber == 8 && item.type.compareTo("INDOOR") == 0)
                {
                    Logger.debug("#######", "updateListState = 8");
                    switch (item.zoneNumber)
                    {
                    	case 1:
                    		item.state = ((IndoorUnit) deviceStates.get(7)).zoneState1;
                    		break;
                    		
                    	case 2:
                    		item.state = ((IndoorUnit) deviceStates.get(7)).zoneState2;
                    		break;
                    		
                    	case 3:
                    		item.state = ((IndoorUnit) deviceStates.get(7)).zoneState3;
                    		break;
                    		
                    	case 4:
                    		item.state = ((IndoorUnit) deviceStates.get(7)).zoneState4;
                    		break;
                    		
                    	case 5:
                    		item.state = ((IndoorUnit) deviceStates.get(7)).zoneState5;
                    		break;
                        
                    	case 6:
                    		item.state = ((IndoorUnit) deviceStates.get(7)).zoneState6;
                    		break;
                        
                    	case 7:
                    		item.state = ((IndoorUnit) deviceStates.get(7)).zoneState7;
                    		break;
                        
                    	case 8:
                    		item.state = ((IndoorUnit) deviceStates.get(7)).zoneState8;
                    		break;
                        
                    	case 9:
                    		item.state = ((IndoorUnit) deviceStates.get(7)).zoneState9;
                    		break;
                    }
                }
        	}
        }
        
        // This is called once after all eight units are checked, even when none was updated. It
        // must run on the UI thread.
        adapter.notifyDataSetChanged();
	}
}
