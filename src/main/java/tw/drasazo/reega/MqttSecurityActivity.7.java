package tw.drasazo.reega;

import android.app.AlertDialog;
import android.content.Context;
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
import base.BaseActivity;
import common.AccountInfo;
import common.ActivityClickListener;
import common.AppConfig;
import common.AppInitializer;
import common.ConfigIndexHelper;
import common.DeviceListItem;
import common.IndoorUnit;
import common.ItemAdapter;
import common.Logger;
import display.ScreenHelper;
import util.DialogFactory;

import java.util.ArrayList;

/**
 * Screen for the selected account's indoor units. It loads the account from SplashActivity, builds
 * 16 indoor units and opens an MQTT connection. The static fields READY, userName and indoorUnits
 * outlive any single instance.
 */
public class MqttSecurityActivity extends BaseActivity {
    public static int READY = 99;
    public static String userName = "";
    public static ArrayList<IndoorUnit> indoorUnits;

    public MyApplication app;
    public MqttSecurityActivity activity;
    public String[] indoorList;
    /**
     * started, connected and subscribed are always reset together. Only started decides whether
     * onResume opens a new connection.
     */
    public boolean started = false;
    public boolean connected = false;
    public boolean subscribed = false;
    public ListView listView;
    public ItemAdapter adapter;
    public ArrayList<DeviceListItem> listItems;
    public int screenState = 1;

    /**
     * Bound to the main looper, so its messages are handled on the UI thread whichever thread
     * builds it.
     */
    public static class ActivityHandler extends Handler {
        public final androidx.lifecycle.n1_2 activity;

        public ActivityHandler(MqttSecurityActivity activity) {
            super(Looper.getMainLooper());
            this.activity = new androidx.lifecycle.n1_2(activity);
        }
    }

    public final ActivityHandler handler = new ActivityHandler(this);
    public Button BackButton;
    public TextView statusText;
    public final AppInitializer appInitializer = new AppInitializer();

    public AlertDialog infoDialog;
    public int pollCount = 0;
    public AlertDialog promptDialog;


    // Copies the sensor states of each updated indoor unit into its list items.
    public final void updateListStates() {
        // Units are matched by position: an item with unitNumber n reads indoorUnits.get(n - 1),
        // so unitNumber 1 reads index 0. The list must already hold at least eight entries, which
        // onCreate provides.
        if (indoorUnits.get(0).updated)
        {
            for (DeviceListItem item : listItems)
            {
                if ((item.unitNumber == 1) && (item.deviceType.compareTo("INDOOR") == 0))
                {
                    Logger.verbose("#######", "updateListState = 1");
                    // Only sensorIndex 1 to 9 copies a value; any other index leaves item.state as
                    // it was. The updated flag is read but not cleared here, so the same values
                    // are copied again on the next call.
                    switch(item.sensorIndex)
                    {
                        case 1:
                            item.state = indoorUnits.get(0).sensor1State;
                            break;
                        case 2:
                            item.state = indoorUnits.get(0).sensor2State;
                            break;
                        case 3:
                            item.state = indoorUnits.get(0).sensor3State;
                            break;
                        case 4:
                            item.state = indoorUnits.get(0).sensor4State;
                            break;
                        case 5:
                            item.state = indoorUnits.get(0).sensor5State;
                            break;
                        case 6:
                            item.state = indoorUnits.get(0).sensor6State;
                            break;
                        case 7:
                            item.state = indoorUnits.get(0).sensor7State;
                            break;
                        case 8:
                            item.state = indoorUnits.get(0).sensor8State;
                            break;
                        case 9:
                            item.state = indoorUnits.get(0).sensor9State;
                            break;
                    }
                }
            }
        }

        if (indoorUnits.get(1).updated)
        {
            for (DeviceListItem item : listItems)
            {
                if ((item.unitNumber == 2) && (item.deviceType.compareTo("INDOOR") == 0))
                {
                    Logger.verbose("#######", "updateListState = 2");
                    switch(item.sensorIndex)
                    {
                        case 1:
                            item.state = indoorUnits.get(1).sensor1State;
                            break;
                        case 2:
                            item.state = indoorUnits.get(1).sensor2State;
                            break;
                        case 3:
                            item.state = indoorUnits.get(1).sensor3State;
                            break;
                        case 4:
                            item.state = indoorUnits.get(1).sensor4State;
                            break;
                        case 5:
                            item.state = indoorUnits.get(1).sensor5State;
                            break;
                        case 6:
                            item.state = indoorUnits.get(1).sensor6State;
                            break;
                        case 7:
                            item.state = indoorUnits.get(1).sensor7State;
                            break;
                        case 8:
                            item.state = indoorUnits.get(1).sensor8State;
                            break;
                        case 9:
                            item.state = indoorUnits.get(1).sensor9State;
                            break;
                    }
                }
            }
        }

        if (indoorUnits.get(2).updated)
        {
            for (DeviceListItem item : listItems)
            {
                if ((item.unitNumber == 3) && (item.deviceType.compareTo("INDOOR") == 0))
                {
                    Logger.verbose("#######", "updateListState = 3");
                    switch(item.sensorIndex)
                    {
                        case 1:
                            item.state = indoorUnits.get(2).sensor1State;
                            break;
                        case 2:
                            item.state = indoorUnits.get(2).sensor2State;
                            break;
                        case 3:
                            item.state = indoorUnits.get(2).sensor3State;
                            break;
                        case 4:
                            item.state = indoorUnits.get(2).sensor4State;
                            break;
                        case 5:
                            item.state = indoorUnits.get(2).sensor5State;
                            break;
                        case 6:
                            item.state = indoorUnits.get(2).sensor6State;
                            break;
                        case 7:
                            item.state = indoorUnits.get(2).sensor7State;
                            break;
                        case 8:
                            item.state = indoorUnits.get(2).sensor8State;
                            break;
                        case 9:
                            item.state = indoorUnits.get(2).sensor9State;
                            break;
                    }
                }
            }
        }

        if (indoorUnits.get(3).updated)
        {
            for (DeviceListItem item : listItems)
            {
                if ((item.unitNumber == 4) && (item.deviceType.compareTo("INDOOR") == 0))
                {
                    Logger.verbose("#######", "updateListState = 4");
                    switch(item.sensorIndex)
                    {
                        case 1:
                            item.state = indoorUnits.get(3).sensor1State;
                            break;
                        case 2:
                            item.state = indoorUnits.get(3).sensor2State;
                            break;
                        case 3:
                            item.state = indoorUnits.get(3).sensor3State;
                            break;
                        case 4:
                            item.state = indoorUnits.get(3).sensor4State;
                            break;
                        case 5:
                            item.state = indoorUnits.get(3).sensor5State;
                            break;
                        case 6:
                            item.state = indoorUnits.get(3).sensor6State;
                            break;
                        case 7:
                            item.state = indoorUnits.get(3).sensor7State;
                            break;
                        case 8:
                            item.state = indoorUnits.get(3).sensor8State;
                            break;
                        case 9:
                            item.state = indoorUnits.get(3).sensor9State;
                            break;
                    }
                }
            }
        }

        if (indoorUnits.get(4).updated)
        {
            for (DeviceListItem item : listItems)
            {
                if ((item.unitNumber == 5) && (item.deviceType.compareTo("INDOOR") == 0))
                {
                    Logger.verbose("#######", "updateListState =5");
                    switch(item.sensorIndex)
                    {
                        case 1:
                            item.state = indoorUnits.get(4).sensor1State;
                            break;
                        case 2:
                            item.state = indoorUnits.get(4).sensor2State;
                            break;
                        case 3:
                            item.state = indoorUnits.get(4).sensor3State;
                            break;
                        case 4:
                            item.state = indoorUnits.get(4).sensor4State;
                            break;
                        case 5:
                            item.state = indoorUnits.get(4).sensor5State;
                            break;
                        case 6:
                            item.state = indoorUnits.get(4).sensor6State;
                            break;
                        case 7:
                            item.state = indoorUnits.get(4).sensor7State;
                            break;
                        case 8:
                            item.state = indoorUnits.get(4).sensor8State;
                            break;
                        case 9:
                            item.state = indoorUnits.get(4).sensor9State;
                            break;
                    }
                }
            }
        }

        if (indoorUnits.get(5).updated)
        {
            for (DeviceListItem item : listItems)
            {
                if ((item.unitNumber == 6) && (item.deviceType.compareTo("INDOOR") == 0))
                {
                    Logger.verbose("#######", "updateListState = 6");
                    switch(item.sensorIndex)
                    {
                        case 1:
                            item.state = indoorUnits.get(5).sensor1State;
                            break;
                        case 2:
                            item.state = indoorUnits.get(5).sensor2State;
                            break;
                        case 3:
                            item.state = indoorUnits.get(5).sensor3State;
                            break;
                        case 4:
                            item.state = indoorUnits.get(5).sensor4State;
                            break;
                        case 5:
                            item.state = indoorUnits.get(5).sensor5State;
                            break;
                        case 6:
                            item.state = indoorUnits.get(5).sensor6State;
                            break;
                        case 7:
                            item.state = indoorUnits.get(5).sensor7State;
                            break;
                        case 8:
                            item.state = indoorUnits.get(5).sensor8State;
                            break;
                        case 9:
                            item.state = indoorUnits.get(5).sensor9State;
                            break;
                    }
                }
            }
        }

        if (indoorUnits.get(6).updated)
        {
            for (DeviceListItem item : listItems)
            {
                if ((item.unitNumber == 7) && (item.deviceType.compareTo("INDOOR") == 0))
                {
                    Logger.verbose("#######", "updateListState = 7");
                    switch(item.sensorIndex)
                    {
                        case 1:
                            item.state = indoorUnits.get(6).sensor1State;
                            break;
                        case 2:
                            item.state = indoorUnits.get(6).sensor2State;
                            break;
                        case 3:
                            item.state = indoorUnits.get(6).sensor3State;
                            break;
                        case 4:
                            item.state = indoorUnits.get(6).sensor4State;
                            break;
                        case 5:
                            item.state = indoorUnits.get(6).sensor5State;
                            break;
                        case 6:
                            item.state = indoorUnits.get(6).sensor6State;
                            break;
                        case 7:
                            item.state = indoorUnits.get(6).sensor7State;
                            break;
                        case 8:
                            item.state = indoorUnits.get(6).sensor8State;
                            break;
                        case 9:
                            item.state = indoorUnits.get(6).sensor9State;
                            break;
                    }
                }
            }
        }

        // This is the last block, so only indices 0 to 7 are read. Items for units 9 to 16 keep
        // whatever state they already had.
        if (indoorUnits.get(7).updated)
        {
            for (DeviceListItem item : listItems)
            {
                if ((item.unitNumber == 8) && (item.deviceType.compareTo("INDOOR") == 0))
                {
                    Logger.verbose("#######", "updateListState = 8");
                    switch(item.sensorIndex)
                    {
                        case 1:
                            item.state = indoorUnits.get(7).sensor1State;
                            break;
                        case 2:
                            item.state = indoorUnits.get(7).sensor2State;
                            break;
                        case 3:
                            item.state = indoorUnits.get(7).sensor3State;
                            break;
                        case 4:
                            item.state = indoorUnits.get(7).sensor4State;
                            break;
                        case 5:
                            item.state = indoorUnits.get(7).sensor5State;
                            break;
                        case 6:
                            item.state = indoorUnits.get(7).sensor6State;
                            break;
                        case 7:
                            item.state = indoorUnits.get(7).sensor7State;
                            break;
                        case 8:
                            item.state = indoorUnits.get(7).sensor8State;
                            break;
                        case 9:
                            item.state = indoorUnits.get(7).sensor9State;
                            break;
                    }
                }
            }
        }
        // Runs even when no unit was flagged, so every call refreshes the list view.
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug("tw.drasazo.reega.MqttSecurityActivity", "### onActivityResult() ### " + requestCode + " / " + resultCode);
        // Reposts message 0 with the same 100 ms delay that onCreate uses.
        this.postDelayedMessage(0, 100L);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug("tw.drasazo.reega.MqttSecurityActivity", "### onCreate() ###");
        // READY is static, so it is reset to 99 for every new instance, not only the first.
        READY = 99;
        this.app = (MyApplication) this.getApplicationContext();
        this.activity = this;
        // MQTT state is reset and the three flags cleared before any connection starts, so nothing
        // from an earlier instance carries over.
        this.app.resetMqttState();
        this.started = false;
        this.connected = false;
        this.subscribed = false;
        appInitializer.refresh();
        StringBuilder userNameLog = new StringBuilder("### MqttSecurityActivity ###UserName = ");
        // Each of these reads assumes SplashActivity.accounts is non-null and selectedAccount is a
        // valid index into it.
        DialogFactory.appendAndLog(((AccountInfo) SplashActivity.accounts.get(SplashActivity.selectedAccount)).userName,
                "tw.drasazo.reega.MqttSecurityActivity", userNameLog);
        userName = ((AccountInfo) SplashActivity.accounts.get(SplashActivity.selectedAccount)).userName;
        StringBuilder noteLog = new StringBuilder("### MqttSecurityActivity ###Note1 = ");
        DialogFactory.appendAndLog(((AccountInfo) SplashActivity.accounts.get(SplashActivity.selectedAccount)).note1,
                "tw.drasazo.reega.MqttSecurityActivity", noteLog);
        // A limit of 30 caps the result at 30 elements, with everything past the 29th separator
        // left in the last one. Trailing empty strings are kept: "A@@B@@" gives "A", "B" and "".
        // An empty note1 gives one empty element, never a zero-length array.
        indoorList = ((AccountInfo) SplashActivity.accounts.get(SplashActivity.selectedAccount)).note1.split("@@", 30);
        for (int i = 0; i < indoorList.length; i++) {
            Logger.debug("tw.drasazo.reega.MqttSecurityActivity", "### MqttSecurityActivity ###Indoor List= " + indoorList[i]);
        }

        // The static list is emptied and refilled in place rather than replaced, so it stays the
        // same object across activity instances. Emptying it first means each onCreate ends with
        // only the units built below instead of appending to old ones.
        if (indoorUnits == null) {
            indoorUnits = new ArrayList<>();
        } else if (indoorUnits.size() != 0) {
            indoorUnits.clear();
        }
        // Fills the indoor unit list.
        IndoorUnit unit1 = new IndoorUnit();
        IndoorUnit unit2 = ConfigIndexHelper.addAndCreateNext(indoorUnits, unit1);
        IndoorUnit unit3 = ConfigIndexHelper.addAndCreateNext(indoorUnits, unit2);
        IndoorUnit unit4 = ConfigIndexHelper.addAndCreateNext(indoorUnits, unit3);
        IndoorUnit unit5 = ConfigIndexHelper.addAndCreateNext(indoorUnits, unit4);
        IndoorUnit unit6 = ConfigIndexHelper.addAndCreateNext(indoorUnits, unit5);
        IndoorUnit unit7 = ConfigIndexHelper.addAndCreateNext(indoorUnits, unit6);
        IndoorUnit unit8 = ConfigIndexHelper.addAndCreateNext(indoorUnits, unit7);
        IndoorUnit unit9 = ConfigIndexHelper.addAndCreateNext(indoorUnits, unit8);
        IndoorUnit unit10 = ConfigIndexHelper.addAndCreateNext(indoorUnits, unit9);
        IndoorUnit unit11 = ConfigIndexHelper.addAndCreateNext(indoorUnits, unit10);
        IndoorUnit unit12 = ConfigIndexHelper.addAndCreateNext(indoorUnits, unit11);
        IndoorUnit unit13 = ConfigIndexHelper.addAndCreateNext(indoorUnits, unit12);
        IndoorUnit unit14 = ConfigIndexHelper.addAndCreateNext(indoorUnits, unit13);
        IndoorUnit unit15 = ConfigIndexHelper.addAndCreateNext(indoorUnits, unit14);
        IndoorUnit unit16 = ConfigIndexHelper.addAndCreateNext(indoorUnits, unit15);
        // The final unit is added directly. updateListStates indexes this list by position and
        // needs at least the first eight entries.
        indoorUnits.add(unit16);

        this.getSharedPreferences("ReegaPrefs", Context.MODE_PRIVATE);
        this.setContentView(R.layout.activity_security);

        this.BackButton = this.findViewById(R.id.DevicesBack);
        this.statusText = this.findViewById(R.id.DevicesTitleName);
        final RelativeLayout titleLayout = this.findViewById(R.id.title_layout);
        this.statusText.setTypeface(SplashActivity.titleTypeface);

        this.BackButton.setVisibility(View.VISIBLE);
        this.BackButton.setOnClickListener(new ActivityClickListener(this, 0));

        if (this.listItems == null) {
            this.listItems = new ArrayList<>();
        } else if (this.listItems.size() != 0) {
            this.listItems.clear();
        }
        this.listView = this.findViewById(R.id.SecurityListView);
        this.listView.setDivider(null);
        this.listItems = buildMenuEntries();
        adapter = new ItemAdapter(this, getApplicationContext(), this.listItems, 8);
        this.listView.setAdapter(adapter);
        ScreenHelper.setStatusBarColor(this, AppConfig.statusBarColor);
        this.screenState = 1;
        this.postDelayedMessage(0, 100L);
        // Set before onResume runs, which always follows onCreate. Because started is already
        // true, the first onResume skips reconnectMqtt, so only the connectMqtt call below opens
        // the first session.
        this.started = true;
        app.connectMqtt(((AccountInfo) SplashActivity.accounts.get(SplashActivity.selectedAccount)).deviceId,
                ((AccountInfo) SplashActivity.accounts.get(SplashActivity.selectedAccount)).serverHost,
                ((AccountInfo) SplashActivity.accounts.get(SplashActivity.selectedAccount)).serverPort,
                ((AccountInfo) SplashActivity.accounts.get(SplashActivity.selectedAccount)).loginName,
                ((AccountInfo) SplashActivity.accounts.get(SplashActivity.selectedAccount)).loginPassword);
        // pollCount restarts at zero whenever a connection attempt begins, here and in onResume,
        // just before message 7 is posted.
        this.pollCount = 0;
        this.postDelayedMessage(7, 100L);
        this.showLoginProgress();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Logger.debug("tw.drasazo.reega.MqttSecurityActivity", "### onDestroy() ###");
        // Each dialog is dismissed and its field cleared, so a later null check treats it as gone.
        if (this.infoDialog != null) {
            this.infoDialog.dismiss();
            this.infoDialog = null;
        }

        if (this.promptDialog != null) {
            this.promptDialog.dismiss();
            this.promptDialog = null;
        }

        this.dismissProgressDialog();
        this.screenState = 0;
        // A null token removes every pending callback and message, so none of the delayed messages
        // this activity posted is delivered after destroy.
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final boolean onKeyDown(int keyCode, final KeyEvent event) {
        // Back stops MQTT and clears the three connection flags before the default handling runs.
        // With started false, a later onResume on this instance reconnects. The key is still
        // passed to super, so back is not consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.app.stopMqtt();
            this.app.resetMqttState();
            this.started = false;
            this.connected = false;
            this.subscribed = false;
            // screenState is 1 after onCreate, 2 after back and 0 after onDestroy.
            this.screenState = 2;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onPause() {
        super.onPause();
        Logger.debug("tw.drasazo.reega.MqttSecurityActivity", "### onPause() ###");
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        Logger.debug("tw.drasazo.reega.MqttSecurityActivity", "### onRestart() ###");
    }

    @Override
    public final void onResume() {
        super.onResume();
        Logger.debug("tw.drasazo.reega.MqttSecurityActivity", "### onResume() ###");
        appInitializer.refresh();
        // A non-empty pending request or reply makes this resume only reset MQTT state and leave
        // started false. No connection is opened here; the next resume that finds both empty
        // reconnects through the branch below.
        if ((SplashActivity.pendingRequest.length() != 0) || (SplashActivity.pendingReply.length() != 0)) {
            this.app.resetMqttState();
            this.started = false;
            this.connected = false;
            this.subscribed = false;
            return;
        }
        if (!this.started) {
            this.started = true;
            if (SplashActivity.accounts == null)
                appInitializer.refresh();
            appInitializer.setDevice(((AccountInfo) SplashActivity.accounts.get(SplashActivity.selectedAccount)).deviceId,
                    ((AccountInfo) SplashActivity.accounts.get(SplashActivity.selectedAccount)).loginPassword);
            app.reconnectMqtt(((AccountInfo) SplashActivity.accounts.get(SplashActivity.selectedAccount)).deviceId,
                    ((AccountInfo) SplashActivity.accounts.get(SplashActivity.selectedAccount)).serverHost,
                    ((AccountInfo) SplashActivity.accounts.get(SplashActivity.selectedAccount)).serverPort,
                    ((AccountInfo) SplashActivity.accounts.get(SplashActivity.selectedAccount)).loginName,
                    ((AccountInfo) SplashActivity.accounts.get(SplashActivity.selectedAccount)).loginPassword);
            this.pollCount = 0;
            this.postDelayedMessage(7, 100L);
            this.showLoginProgress();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        Logger.debug("tw.drasazo.reega.MqttSecurityActivity", "### onStart() ###");
    }

    @Override
    public final void onStop() {
        super.onStop();
        Logger.debug("tw.drasazo.reega.MqttSecurityActivity", "### onStop() ###");
    }
}
