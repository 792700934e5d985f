package tw.drasazo.reega;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;
import common.AccountInfo;
import common.ActionClickListener;
import common.AppConfig;
import common.AppInitializer;
import common.DeviceConfig;
import common.ItemAdapter;
import common.Logger;
import util.ScreenHelper;

import java.util.ArrayList;

/**
 * Security screen for one account: builds eighteen zone entries, opens an MQTT connection with
 * that account's details and tears it down on Back or when a notice or command is pending.
 */
public class MqttEM2231SecurityActivity extends BaseActivity {
	private static final String TAG = "tw.drasazo.reega.MqttEM2231SecurityActivity";
	public final AppInitializer connector;
    public final ActivityHandler handler;

    /**
     * Static, so it is shared across instances; every onCreate resets it to 99.
     */
    public static int homeSecurityMode = 99;
    
    public boolean accountActive = false;
    public boolean configured = false;

    public boolean mRefresh = false;
 
	public int screenState;
	
	public int counter;

	public ArrayList items;
	public ListView listView;
	public ItemAdapter adapter;
	public Button actionButton;
	public TextView statusText;

	public MyApplication app;
	public MqttEM2231SecurityActivity activity;
	
	public ImageView leftIcon;
	public ImageView iconImage;
	public AlertDialog alertDialog;
	public AlertDialog confirmDialog;
	public AlertDialog errorDialog;
	public AlertDialog confirmDialog2;

	public String[] codes;
	public static String deviceName = "";
	public int currentZoneIndex;
	public static ArrayList deviceList;
	
    public static class ActivityHandler extends Handler {
        public final androidx.lifecycle.n1_2 activityRef;

        public ActivityHandler(MqttEM2231SecurityActivity activity) {
            // Bound to the main looper, so delayed messages run on the UI thread.
            super(Looper.getMainLooper());
            activityRef = new androidx.lifecycle.n1_2(activity);
        }
    }
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.log(TAG,"### onCreate() ###");

		homeSecurityMode = 99;
		app = (MyApplication) getApplicationContext();
		activity = this;
		
		// Drops any connection held by the shared application object before this screen opens its
		// own.
		app.disconnectMqtt();
		accountActive = false;
		configured = false;
		mRefresh = false;
		
		connector.loadDevices();
	
	    Logger.log(TAG,"### MqttEM2231SecurityActivity ###" + "UserName = " + ((AccountInfo) SplashActivity.accountList.get(SplashActivity.accountIndex)).getUserName());
		deviceName = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.accountIndex)).getUserName();
	    Logger.log(TAG,"### MqttEM2231SecurityActivity ###" + "Note1 = " + ((AccountInfo) SplashActivity.accountList.get(SplashActivity.accountIndex)).getNote1());
	    
		// With a limit of 30, the last element keeps any further "@@" text, and trailing empty
		// entries are kept: "a@@b@@" gives "a", "b", "".
		codes = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.accountIndex)).getNote1().split("@@", 30);
		for (int i=0; i<codes.length; i++) {
		     Logger.log(TAG,"### MqttEM2231SecurityActivity ###" + "EM2231/PDN1201/PDN1501 List= " +  codes[i]);
		}
		
        // The list is static and survives re-creation; clearing it before the eighteen adds keeps
        // it at exactly eighteen entries instead of growing by eighteen each time.
        if (deviceList == null) {
        	deviceList = new ArrayList();
		} else {
			if (deviceList.size() != 0) {
				deviceList.clear();
			}
		}
		
		// Eighteen zone entries
		deviceList.add(new DeviceConfig());
		deviceList.add(new DeviceConfig());
		deviceList.add(new DeviceConfig());
		deviceList.add(new DeviceConfig());
		deviceList.add(new DeviceConfig());
		deviceList.add(new DeviceConfig());
		deviceList.add(new DeviceConfig());
		deviceList.add(new DeviceConfig());
		deviceList.add(new DeviceConfig());
		deviceList.add(new DeviceConfig());
		deviceList.add(new DeviceConfig());
		deviceList.add(new DeviceConfig());
		deviceList.add(new DeviceConfig());
		deviceList.add(new DeviceConfig());
		deviceList.add(new DeviceConfig());
		deviceList.add(new DeviceConfig());
		deviceList.add(new DeviceConfig());
		deviceList.add(new DeviceConfig());
		
	    getSharedPreferences("ReegaPrefs", 0);

	    setContentView(R.layout.activity_em2231_security); 
	    
	    actionButton = (Button) findViewById(R.id.DevicesBack);

	    statusText = (TextView) findViewById(R.id.DevicesTitleName);
	    
	    RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
	    
	    statusText.setTypeface(SplashActivity.titleTypeface);
        
	    actionButton.setVisibility(View.VISIBLE);
        actionButton.setOnClickListener(new ActionClickListener(this, 1));

		// Cleared before buildSecurityItems so the adapter only sees entries from this build.
		if (items == null) {
			items  = new ArrayList();
		} else {
			if (items.size() != 0) {
				items.clear();
			}
		}
		listView = (ListView) findViewById(R.id.SecurityListView);
		listView.setDivider(null);
		buildSecurityItems();	
		adapter = new ItemAdapter(this, getApplicationContext(), items, 6);
		listView.setAdapter(adapter);
		 
	    ScreenHelper.apply(this, AppConfig.screenSettings);	
	    
	    screenState = 1;

	    sendDelayedMessage(0, 100);

		// Set before connecting so the onResume that follows onCreate does not connect a second
		// time.
		accountActive = true;
		app.connectMqtt(((AccountInfo) SplashActivity.accountList.get(SplashActivity.accountIndex)).getClientId(),
				((AccountInfo) SplashActivity.accountList.get(SplashActivity.accountIndex)).getHost(),
				((AccountInfo) SplashActivity.accountList.get(SplashActivity.accountIndex)).getPort(),
				((AccountInfo) SplashActivity.accountList.get(SplashActivity.accountIndex)).getLoginName(),  
				((AccountInfo) SplashActivity.accountList.get(SplashActivity.accountIndex)).getLoginPassword());
		
		counter = 0;

		sendDelayedMessage(7, 100);

	    showLoginProgress();
		
	}

	@Override
	public void onRestart() {
	    super.onRestart();
	    Logger.log(TAG,"### onRestart() ###");
	}

	@Override
	public void onStart() {
	    super.onStart();
	    Logger.log(TAG,"### onStart() ###");
	}

	@Override
	public void onPause() {
	    super.onPause();
	    Logger.log(TAG,"### onPause() ###");
  	}
	
	@Override
	public void onResume() {
		super.onResume();
	    Logger.log(TAG,"### onResume() ###");
		
	    connector.loadDevices();
	    
   	    // A pending notice or command disconnects and clears the flags; the next resume with both
   	    // strings empty reconnects because accountActive is then false.
   	    if ((SplashActivity.pendingNotice.length() != 0) || (SplashActivity.pendingCommand.length() != 0)) {
   	    	
		    app.disconnectMqtt();
			accountActive = false;
			configured = false;
			mRefresh = false;

		} else {   
			
		    // Reconnects only after a disconnect here or on Back has cleared the flag.
		    if (accountActive == false) {
			    accountActive = true;
				
				if (SplashActivity.accountList == null) {
					
				    connector.loadDevices();
				}
				
				// Registration runs before reconnecting, with the same client id and password.
				connector.register(((AccountInfo) SplashActivity.accountList.get(SplashActivity.accountIndex)).clientId,
						((AccountInfo) SplashActivity.accountList.get(SplashActivity.accountIndex)).loginPassword);
				
				app.reconnectMqtt(((AccountInfo) SplashActivity.accountList.get(SplashActivity.accountIndex)).clientId,
						((AccountInfo) SplashActivity.accountList.get(SplashActivity.accountIndex)).host,
						((AccountInfo) SplashActivity.accountList.get(SplashActivity.accountIndex)).port,
						((AccountInfo) SplashActivity.accountList.get(SplashActivity.accountIndex)).loginName,
						((AccountInfo) SplashActivity.accountList.get(SplashActivity.accountIndex)).loginPassword);
				
				// Reset before message 7 is posted, as onCreate does.
				counter = 0;

				Message msg = new Message();
				msg.what = 7;
				handler.sendMessageDelayed(msg, 100);
				
				showLoginProgress();
		    }
		}	
	}
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log(TAG, "### onActivityResult() ### " + requestCode + " / " + resultCode);

		sendDelayedMessage(0, 100);
    }

	@Override
	public void onStop() {
	    super.onStop();
	    Logger.log(TAG,"### onStop() ###");
	    
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	    Logger.log(TAG,"### onDestroy() ###");
	    
		if (errorDialog != null) {
			errorDialog.dismiss();
			errorDialog = null;
		}
		if (confirmDialog2 != null) {
			confirmDialog2.dismiss();
			confirmDialog2 = null;
		}
		leftIcon = null;
		iconImage = null;
		if (alertDialog != null) {
			alertDialog.dismiss();
			alertDialog = null;
		}
		if (confirmDialog != null) {
			confirmDialog.dismiss();
			confirmDialog = null;
		}
		dismissProgressDialog();
		
		screenState = 0;
		
		// A null token removes every pending message and callback, so no delayed 0 or 7 runs after
		// destroy.
		handler.removeCallbacksAndMessages(null);
		}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
  
        	// Unsubscribes before disconnecting, then clears the flags so a later resume starts a
        	// fresh connection.
        	app.unsubscribeMqtt();
            app.disconnectMqtt();
			accountActive = false;
			configured = false;
			mRefresh = false;
			
            screenState = 2;
		}
        // Back still reaches the default handling after the teardown.
        return super.onKeyDown(keyCode, event);
    }

}
