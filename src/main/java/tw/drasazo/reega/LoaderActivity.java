/*
 * Startup screen that first exits the whole process if ReegaService's static flag is set, and
 * otherwise works out which registered location is current and which logo code to show. It opens
 * the database through GlobalShareFunction, deletes records whose valid flag is 0, and collapses
 * the rest into one LocationDataObject per login string. It then writes the chosen login back to
 * the "ReegaPrefs" preferences and stores the logo code in SplashActivity.g_Logo, which picks one
 * of four background views here. A "Code" query parameter from a launching link is copied to
 * SplashActivity.msgQRAccessCode. It moves on to SplashActivity either at once, when a push title
 * is pending, or 300 ms later through mLoaderActivityHandler, whose state field keeps the switch
 * from running twice.
 */
package tw.drasazo.reega;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class LoaderActivity extends Activity
{
    /**
     * Opened in onCreate before any preference helper runs. GetIntReegaPref, GetStringReegaPref
     * and SetStringReegaPref all read it, so calling them before that point would hit a null
     * reference.
     */
    public SharedPreferences mReegaPref;

    public Context mContext;

    /**
     * Message code for the delayed switch to SplashActivity; handleMessage acts only on this value
     * of msg.what.
     */
    public static final int LoaderActivity_onTimer00SetEvent                        = 0;

    /**
     * Overwritten in onCreate from the "MultiActivity" preference; when it is 0, the app task is
     * hidden from the recents list.
     */
    int g_MultiActivity                                                             = 0;

    /**
     * Gate for handleMessage: 1 lets the timer message through, 0 means the switch to
     * SplashActivity has already started, and 2 drops messages as paused.
     */
    int mLoaderActivityHandler_State                                                = 1;

    /**
     * Created during construction, which for an Activity runs on the main thread, so this Handler
     * is bound to that thread's Looper and handleMessage runs there.
     */
    public Handler mLoaderActivityHandler                                           = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // Checked before looking at the message, so a message that arrives after the switch
            // has started, or while state is 2, does nothing.
            if( mLoaderActivityHandler_State == 0 )
            {
                Logger.e("Loader", "### LoaderActivity NULL ### " + mLoaderActivityHandler_State);
                return;
            }
            else if( mLoaderActivityHandler_State == 2 )
            {
                Logger.e("Loader", "### LoaderActivity PAUSE ### " + mLoaderActivityHandler_State);
                return;
            }

            if( msg.what == LoaderActivity_onTimer00SetEvent )
            {
                Logger.d("Loader", "### LoaderActivity_onTimer00Set ### ");

                // Set to 0 before starting SplashActivity so that any further timer message is
                // dropped by the check above.
                mLoaderActivityHandler_State                                        = 0;
                Intent i                                                            = new Intent();
                i.setClass(LoaderActivity.this, SplashActivity.class);
                startActivity(i);
                // Finishing removes this screen from the back stack, so Back from SplashActivity
                // does not return here.
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate( savedInstanceState );

        // Locks the screen to portrait before any layout is set; the orientation is then only
        // logged.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        int orientation = getResources().getConfiguration().orientation;
        switch (orientation)
        {
            case Configuration.ORIENTATION_PORTRAIT:
                Logger.e("ORIENTATION", "Configuration.ORIENTATION_PORTRAIT");
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                Logger.e("ORIENTATION", "Configuration.ORIENTATION_LANDSCAPE");
                break;
            case Configuration.ORIENTATION_SQUARE:
                Logger.e("ORIENTATION", "Configuration.ORIENTATION_SQUARE");
                break;
            case Configuration.ORIENTATION_UNDEFINED:
                Logger.e("ORIENTATION", "Configuration.ORIENTATION_UNDEFINED");
                break;
        }

        Logger.e("############", "################################### " + ReegaService.bCheckTutkRunning );
        Logger.e("############", "################################### " + ReegaService.bCheckTutkRunning );
        // When ReegaService's static flag is set, it is cleared and the process exits through
        // killApp(true). Nothing below runs, not even setContentView.
        if( ReegaService.bCheckTutkRunning == true )
        {
            Logger.e("############", "################################### $$$$$$$$$$$$$$$$$$$$$$$$ ################################");
            Logger.e("############", "################################### $$$$$$$$$$$$$$$$$$$$$$$$ ################################");

            ReegaService.bCheckTutkRunning                                          = false;
            killApp(true);
            return;
        }

        // Mode 0 is Context.MODE_PRIVATE.
        mReegaPref = getSharedPreferences("ReegaPrefs", 0);
        // Must come after mReegaPref is set. GetIntReegaPref returns 1 when the key is missing and
        // 0 when the stored string is not a number, so the recents exclusion below applies when
        // "0" is stored or the value cannot be parsed.
        g_MultiActivity                                                             = GetIntReegaPref("MultiActivity");

        // Runs only on API 21 and above, where ActivityManager.getAppTasks exists (KITKAT_WATCH is
        // 20).
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH)
        {
            ActivityManager am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);

            if (am != null)
            {
                List<ActivityManager.AppTask> tasks = am.getAppTasks();

                if( tasks != null )
                {
                    if (tasks.size() > 0)
                    {
                        // Only the first task returned is changed, which removes this app's task
                        // from the recents screen.
                        if ( g_MultiActivity == 0 )
                            tasks.get(0).setExcludeFromRecents(true);
                    }
                }
            }
        }

        // Reset to the default logo so a value from an earlier launch in the same process does not
        // carry over; the record loop further down may overwrite it.
        SplashActivity.g_Logo                                                       = 0;

        // The application context is handed to the static setter before the GlobalShareFunction
        // instance is made and its database is opened.
        GlobalShareFunction.SetGlobalShareFunctionContext( this.getApplicationContext() );
        GlobalShareFunction mGlobalShareFunction                                    = new GlobalShareFunction();

        int i;

        // Opens the database. Every registerRecords read and the delete below happen between this
        // call and DbClose.
        mGlobalShareFunction.InitDB( );

        String g_LoginInfo                                                          = "None";
        String g_LoginInfoTitle                                                     = "";
        String g_CID                                                                = "";

        // A missing key yields "None".
        g_LoginInfo                                                                 = GetStringReegaPref("LoginInfo", "None");
        Logger.d("### Loader ###"  , "### g_LoginInfo = " + g_LoginInfo  );

        if( (g_LoginInfo.length() != 0) && (g_LoginInfo.compareTo("None") != 0) )
        {

        }
        else
        {
            // Only an empty stored value is rewritten to "None" and saved. A stored "None" or any
            // real login is left as is for the matching below.
            if( g_LoginInfo.length() == 0 )
            {
                SetStringReegaPref("LoginInfo", "None");

                g_LoginInfo                                                         = "None";
            }
        }

        if( (mGlobalShareFunction.registerRecords != null) && (mGlobalShareFunction.registerRecords.size() != 0) )
        {
            // Walk backwards over the original count so deletions don't shift unvisited indexes
            int RecordCount                                                         = mGlobalShareFunction.registerRecords.size();

            for ( i = 0 ; i<RecordCount ; i++ )
            {
                // Example with 3 records whose valid flags are 1, 0, 1: i=0 visits index 2 and
                // keeps it, i=1 visits index 1 and deletes it, and i=2 visits index 0, which the
                // delete did not move.
                if( mGlobalShareFunction.registerRecords.get(RecordCount - 1 - i).getValid() == 0 )
                {
                    mGlobalShareFunction.RegisterRecordsDB_DeleteIndexRecord( RecordCount - 1 - i );
                }
            }
        }

        // Ends up holding one entry per distinct login string among valid records, in record
        // order. The first valid record with a given login supplies that entry's community ID,
        // community name and location name.
        List<LocationDataObject> mLocationDataObjectArray                           = new ArrayList<LocationDataObject>();
        mLocationDataObjectArray.clear();
        if( (mGlobalShareFunction.registerRecords != null) && (mGlobalShareFunction.registerRecords.size() != 0) )
        {
            for ( i = 0 ; i<mGlobalShareFunction.registerRecords.size() ; i++ )
            {
                if( mLocationDataObjectArray.size() == 0 )
                {
                    if( mGlobalShareFunction.registerRecords.get(i).getValid() == 1 )
                        mLocationDataObjectArray.add( new LocationDataObject( mGlobalShareFunction.registerRecords.get(i).getLoginInfo(), mGlobalShareFunction.registerRecords.get(i).getCommunityID(), mGlobalShareFunction.registerRecords.get(i).getCommunityName(), mGlobalShareFunction.registerRecords.get(i).getLocationName(), false ) );
                }
                else
                {
                    int LocationIndex                                               = 0;
                    for ( LocationIndex = 0 ; LocationIndex<mLocationDataObjectArray.size() ; LocationIndex++ )
                    {
                        // compareTo returning 0 means an exact string match; a login already in
                        // the list stops the search early.
                        if( mGlobalShareFunction.registerRecords.get(i).getLoginInfo().compareTo( mLocationDataObjectArray.get(LocationIndex).getLoginInfo() ) == 0 )
                        {
                            break;
                        }
                    }
                    // LocationIndex equals the list size only when no existing entry matched, so
                    // records with a repeated login are skipped.
                    if( LocationIndex == mLocationDataObjectArray.size() )
                    {
                        if( mGlobalShareFunction.registerRecords.get(i).getValid() == 1 )
                            mLocationDataObjectArray.add( new LocationDataObject( mGlobalShareFunction.registerRecords.get(i).getLoginInfo(), mGlobalShareFunction.registerRecords.get(i).getCommunityID(), mGlobalShareFunction.registerRecords.get(i).getCommunityName(), mGlobalShareFunction.registerRecords.get(i).getLocationName(), false ) );
                    }
                }
            }

            // Looks for the stored login in the list; if it is absent, i ends equal to the list
            // size.
            for ( i = 0 ; i<mLocationDataObjectArray.size() ; i++ )
            {
                if( g_LoginInfo.compareTo( mLocationDataObjectArray.get(i).getLoginInfo() ) == 0 )
                {
                    break;
                }
            }

            if( i == mLocationDataObjectArray.size() )
            {
                // With no valid records left, the login falls back to "None" and is saved; g_CID
                // stays empty.
                if( mLocationDataObjectArray.size() == 0 )
                {
                    g_LoginInfo             = "None";
                    SetStringReegaPref("LoginInfo", g_LoginInfo);
                }
                else
                {
                    // The stored login is unknown, so the first location becomes current and is
                    // saved. Example: stored "None" with entries for logins A and B selects A.
                    SetStringReegaPref("LoginInfo", mLocationDataObjectArray.get(0).getLoginInfo());

                    g_LoginInfo             = mLocationDataObjectArray.get(0).getLoginInfo();
                    // The title uses the location name when the community ID is empty and the
                    // community name otherwise.
                    if( mLocationDataObjectArray.get(0).getCID().length() == 0 )
                        g_LoginInfoTitle    = mLocationDataObjectArray.get(0).getLocationName();
                    else
                        g_LoginInfoTitle    = mLocationDataObjectArray.get(0).getCIDName();
                    mLocationDataObjectArray.get(0).setCurrentLogin( true );

                    // g_CID stays empty when the chosen entry has no community ID, which sends the
                    // logo loop below into its first branch.
                    g_CID                   = mLocationDataObjectArray.get(0).getCID();
                }
            }
            else
            {
                // The stored login was found; its entry is marked current and supplies the title
                // and g_CID in the same way as above.
                if( mLocationDataObjectArray.get(i).getCID().length() == 0 )
                    g_LoginInfoTitle        = mLocationDataObjectArray.get(i).getLocationName();
                else
                    g_LoginInfoTitle        = mLocationDataObjectArray.get(i).getCIDName();
                mLocationDataObjectArray.get(i).setCurrentLogin( true );

                g_CID                       = mLocationDataObjectArray.get(i).getCID();
            }
        }
        else
        {
            // No records at all: the login is reset to "None" and saved, and g_CID stays empty.
            g_LoginInfo             = "None";
            SetStringReegaPref("LoginInfo", g_LoginInfo);
        }

        Logger.d("GetLoginInfo", "####################################");
        Logger.d("GetLoginInfo", "####################################");
        Logger.d("GetLoginInfo", "g_LoginInfo = " + g_LoginInfo );
        Logger.d("GetLoginInfo", "g_LoginInfoTitle = " + g_LoginInfoTitle );
        Logger.d("GetLoginInfo", "####################################");
        Logger.d("GetLoginInfo", "####################################");
        for ( i = 0 ; i<mLocationDataObjectArray.size() ; i++ )
        {
            Logger.d("GetLoginInfo", "### LoginInfo = " + mLocationDataObjectArray.get(i).getLoginInfo() );
            Logger.e("GetLoginInfo", "### CurrentLogin = " + mLocationDataObjectArray.get(i).getCurrentLogin() );
            if( mLocationDataObjectArray.get(i).getCID().length() == 0 )
                Logger.d("GetLoginInfo", "### LocationName = " + mLocationDataObjectArray.get(i).getLocationName() );
            else
                Logger.d("GetLoginInfo", "### CIDName = " + mLocationDataObjectArray.get(i).getCIDName() );
            Logger.e("GetLoginInfo", "####################################");
        }
        Logger.d("GetLoginInfo", "####################################");
        Logger.d("GetLoginInfo", "####################################");

        // Sets SplashActivity.g_Logo from the first record that matches a branch, then stops. If
        // none matches, the 0 set earlier remains.
        if( mGlobalShareFunction.registerRecords != null )
        {
            for ( i = 0 ; i<mGlobalShareFunction.registerRecords.size() ; i++ )
            {
                // IDs shorter than 6 characters are skipped because substring(0, 6) in the
                // branches below would throw StringIndexOutOfBoundsException.
                if( mGlobalShareFunction.registerRecords.get(i).getCommunityID().length() < 6 )
                    continue;
                // With no current community ID, any valid record can decide the logo; otherwise
                // only the record whose ID equals g_CID can.
                if( g_CID.length() == 0 )
                {
                    // These two codes are found anywhere in the ID with contains, while the later
                    // branches compare only the first six characters.
                    if ((mGlobalShareFunction.registerRecords.get(i).getCommunityID().contains("886235") || mGlobalShareFunction.registerRecords.get(i).getCommunityID().contains("886236")) && (mGlobalShareFunction.registerRecords.get(i).getValid() == 1))
                    {
                        // Example: an ID containing "886235000071" gives 3, while "886235000099"
                        // skips this test and gives 1.
                        if ( (mGlobalShareFunction.registerRecords.get(i).getCommunityID().contains("886235000021") == true) || (mGlobalShareFunction.registerRecords.get(i).getCommunityID().contains("886235000071") == true) )
                        {
                            SplashActivity.g_Logo                                   = 3;
                            break;
                        }
                        SplashActivity.g_Logo                                       = 1;
                        break;
                    }
                    else if ((mGlobalShareFunction.registerRecords.get(i).getCommunityID().substring(0, 6).compareTo("886922") == 0) && (mGlobalShareFunction.registerRecords.get(i).getValid() == 1))
                    {
                        SplashActivity.g_Logo = 1;
                        break;
                    }
                    else if ((mGlobalShareFunction.registerRecords.get(i).getCommunityID().substring(0, 6).compareTo("886925") == 0) && (mGlobalShareFunction.registerRecords.get(i).getValid() == 1))
                    {
                        SplashActivity.g_Logo = 2;
                        break;
                    }
                    else if ((mGlobalShareFunction.registerRecords.get(i).getCommunityID().substring(0, 6).compareTo("001103") == 0) && (mGlobalShareFunction.registerRecords.get(i).getValid() == 1))
                    {
                        SplashActivity.g_Logo = 2;
                        break;
                    }
                    else if ((mGlobalShareFunction.registerRecords.get(i).getCommunityID().substring(0, 6).compareTo("886926") == 0) && (mGlobalShareFunction.registerRecords.get(i).getValid() == 1))
                    {
                        SplashActivity.g_Logo = 3;
                        break;
                    }
                    else if ((mGlobalShareFunction.registerRecords.get(i).getCommunityID().substring(0, 6).compareTo("886921") == 0) && (mGlobalShareFunction.registerRecords.get(i).getValid() == 1))
                    {
                        // This prefix sets 0, the same value as the default, but it still ends the
                        // search so later records cannot change it.
                        SplashActivity.g_Logo = 0;
                        break;
                    }
                    else if ((mGlobalShareFunction.registerRecords.get(i).getCommunityID().substring(0, 6).compareTo("081103") == 0) && (mGlobalShareFunction.registerRecords.get(i).getValid() == 1))
                    {
                        SplashActivity.g_Logo = 3;
                        break;
                    }
                    else if ((mGlobalShareFunction.registerRecords.get(i).getCommunityID().substring(0, 6).compareTo("886920") == 0) && (mGlobalShareFunction.registerRecords.get(i).getValid() == 1))
                    {
                        SplashActivity.g_Logo = 3;
                        break;
                    }
                    else if ((mGlobalShareFunction.registerRecords.get(i).getCommunityID().substring(0, 6).compareTo("886999") == 0) && (mGlobalShareFunction.registerRecords.get(i).getValid() == 1))
                    {
                        SplashActivity.g_Logo = 3;
                        break;
                    }
                    else if ((mGlobalShareFunction.registerRecords.get(i).getCommunityID().substring(0, 6).compareTo("086099") == 0) && (mGlobalShareFunction.registerRecords.get(i).getValid() == 1))
                    {
                        SplashActivity.g_Logo = 3;
                        break;
                    }
                }
                else
                {
                    // Same table as the branch above, except each test also needs the ID to equal
                    // g_CID, so only the current location's records can set the logo.
                    if ((mGlobalShareFunction.registerRecords.get(i).getCommunityID().compareTo( g_CID ) == 0) && (mGlobalShareFunction.registerRecords.get(i).getCommunityID().contains("886235") || mGlobalShareFunction.registerRecords.get(i).getCommunityID().contains("886236")) && (mGlobalShareFunction.registerRecords.get(i).getValid() == 1))
                    {
                        if ( (mGlobalShareFunction.registerRecords.get(i).getCommunityID().contains("886235000021") == true) || (mGlobalShareFunction.registerRecords.get(i).getCommunityID().contains("886235000071") == true) )
                        {
                            SplashActivity.g_Logo                                   = 3;
                            break;
                        }
                        SplashActivity.g_Logo                                       = 1;
                        break;
                    }
                    else if ((mGlobalShareFunction.registerRecords.get(i).getCommunityID().compareTo( g_CID ) == 0) && (mGlobalShareFunction.registerRecords.get(i).getCommunityID().substring(0, 6).compareTo("886922") == 0) && (mGlobalShareFunction.registerRecords.get(i).getValid() == 1))
                    {
                        SplashActivity.g_Logo = 1;
                        break;
                    }
                    else if ((mGlobalShareFunction.registerRecords.get(i).getCommunityID().compareTo( g_CID ) == 0) && (mGlobalShareFunction.registerRecords.get(i).getCommunityID().substring(0, 6).compareTo("886925") == 0) && (mGlobalShareFunction.registerRecords.get(i).getValid() == 1))
                    {
                        SplashActivity.g_Logo = 2;
                        break;
                    }
                    else if ((mGlobalShareFunction.registerRecords.get(i).getCommunityID().compareTo( g_CID ) == 0) && (mGlobalShareFunction.registerRecords.get(i).getCommunityID().substring(0, 6).compareTo("001103") == 0) && (mGlobalShareFunction.registerRecords.get(i).getValid() == 1))
                    {
                        SplashActivity.g_Logo = 2;
                        break;
                    }
                    else if ((mGlobalShareFunction.registerRecords.get(i).getCommunityID().compareTo( g_CID ) == 0) && (mGlobalShareFunction.registerRecords.get(i).getCommunityID().substring(0, 6).compareTo("886926") == 0) && (mGlobalShareFunction.registerRecords.get(i).getValid() == 1))
                    {
                        SplashActivity.g_Logo = 3;
                        break;
                    }
                    else if ((mGlobalShareFunction.registerRecords.get(i).getCommunityID().compareTo( g_CID ) == 0) && (mGlobalShareFunction.registerRecords.get(i).getCommunityID().substring(0, 6).compareTo("886921") == 0) && (mGlobalShareFunction.registerRecords.get(i).getValid() == 1))
                    {
                        SplashActivity.g_Logo = 0;
                        break;
                    }
                    else if ((mGlobalShareFunction.registerRecords.get(i).getCommunityID().compareTo( g_CID ) == 0) && (mGlobalShareFunction.registerRecords.get(i).getCommunityID().substring(0, 6).compareTo("081103") == 0) && (mGlobalShareFunction.registerRecords.get(i).getValid() == 1))
                    {
                        SplashActivity.g_Logo = 3;
                        break;
                    }
                    else if ((mGlobalShareFunction.registerRecords.get(i).getCommunityID().compareTo( g_CID ) == 0) && (mGlobalShareFunction.registerRecords.get(i).getCommunityID().substring(0, 6).compareTo("886920") == 0) && (mGlobalShareFunction.registerRecords.get(i).getValid() == 1))
                    {
                        SplashActivity.g_Logo = 3;
                        break;
                    }
                    else if ((mGlobalShareFunction.registerRecords.get(i).getCommunityID().compareTo( g_CID ) == 0) && (mGlobalShareFunction.registerRecords.get(i).getCommunityID().substring(0, 6).compareTo("886999") == 0) && (mGlobalShareFunction.registerRecords.get(i).getValid() == 1))
                    {
                        SplashActivity.g_Logo = 3;
                        break;
                    }
                    else if ((mGlobalShareFunction.registerRecords.get(i).getCommunityID().compareTo( g_CID ) == 0) && (mGlobalShareFunction.registerRecords.get(i).getCommunityID().substring(0, 6).compareTo("086099") == 0) && (mGlobalShareFunction.registerRecords.get(i).getValid() == 1))
                    {
                        SplashActivity.g_Logo = 3;
                        break;
                    }
                }
            }
        }

        // Closes the database opened by InitDB; no record is read after this point.
        mGlobalShareFunction.DbClose( );

        // requestWindowFeature has to run before setContentView, or Android throws, so the window
        // setup comes first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // These flags let the screen show over the lock screen, dismiss the keyguard, turn the
        // display on and keep it on while this activity is visible.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_loader);

        // mContext is null until this point.
        mContext = this;

        // All five layouts must exist in activity_loader. A missing ID would give null, and the
        // setVisibility calls below would throw.
        RelativeLayout LoaderBackground                                 = (RelativeLayout) LoaderActivity.this.findViewById(R.id.LoaderBackground);
        RelativeLayout DrasazoBackground                               = (RelativeLayout) LoaderActivity.this.findViewById(R.id.DrasazoBackground);
        RelativeLayout NobrandBackground                                = (RelativeLayout) LoaderActivity.this.findViewById(R.id.NobrandBackground);
        RelativeLayout SecomBackground                                  = (RelativeLayout) LoaderActivity.this.findViewById(R.id.SecomBackground);
        RelativeLayout ComelitBackground                                = (RelativeLayout) LoaderActivity.this.findViewById(R.id.ComelitBackground);

        // With a pending push title, the screen skips the brand display and the delay and goes
        // straight to SplashActivity.
        if( (SplashActivity.Baidu_PushTitle != null) && (SplashActivity.Baidu_PushTitle.length() != 0) )
        {
            orientation = getResources().getConfiguration().orientation;
            switch (orientation)
            {
                case Configuration.ORIENTATION_PORTRAIT:
                    Logger.e("ORIENTATION", "Configuration.ORIENTATION_PORTRAIT");
                    break;
                case Configuration.ORIENTATION_LANDSCAPE:
                    Logger.e("ORIENTATION", "Configuration.ORIENTATION_LANDSCAPE");
                    break;
                case Configuration.ORIENTATION_SQUARE:
                    Logger.e("ORIENTATION", "Configuration.ORIENTATION_SQUARE");
                    break;
                case Configuration.ORIENTATION_UNDEFINED:
                    Logger.e("ORIENTATION", "Configuration.ORIENTATION_UNDEFINED");
                    break;
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            LoaderBackground.setVisibility(View.GONE);

            // State 0 blocks the timer message; on this path none has been posted yet.
            mLoaderActivityHandler_State                                = 0;
            Intent intent                                               = new Intent();
            intent.setClass(LoaderActivity.this, SplashActivity.class);
            startActivity(intent);
            finish();
            return;
        }

        // All four brand views start hidden, so only the one picked below shows. INVISIBLE rather
        // than GONE keeps their space in the layout.
        DrasazoBackground.setVisibility(View.INVISIBLE);
        NobrandBackground.setVisibility(View.INVISIBLE);
        SecomBackground.setVisibility(View.INVISIBLE);
        ComelitBackground.setVisibility(View.INVISIBLE);

        // Logos 1, 2 and 3 each show their own view; 0 and any other value show the unbranded
        // view. The background color is the same in every case.
        switch( SplashActivity.g_Logo )
        {
            case 1:
                LoaderBackground.setBackgroundColor( 0xffe8e8e8 );
                SecomBackground.setVisibility(View.VISIBLE);
                break;

            case 2:
                LoaderBackground.setBackgroundColor( 0xffe8e8e8 );
                ComelitBackground.setVisibility(View.VISIBLE);
                break;

            case 3:
                LoaderBackground.setBackgroundColor( 0xffe8e8e8 );
                DrasazoBackground.setVisibility(View.VISIBLE);
                break;

            default:
                LoaderBackground.setBackgroundColor( 0xffe8e8e8 );
                NobrandBackground.setVisibility(View.VISIBLE);
                break;
        }

        // Holds the URI when the activity was opened from a link, and null otherwise. Example: a
        // query of "Code=X" sets the field to "X".
        Uri data = this.getIntent().getData();
        // Cleared first so a code from an earlier launch is not reused. getQueryParameter returns
        // null when "Code" is absent; the field then stays "".
        SplashActivity.msgQRAccessCode = "";
        if( data != null )
        {
            String scheme = data.getScheme();
            String host = data.getHost();
            String path = data.getPath();
            String query = data.getQuery();
            String Code = data.getQueryParameter("Code");

            Logger.d("#### Loader ####", "scheme = "+scheme);
            Logger.d("#### Loader ####", "host = "+host);
            Logger.d("#### Loader ####", "path = "+path);
            Logger.d("#### Loader ####", "query = "+query);
            Logger.d("#### Loader ####", "Code = "+Code);

            if( Code != null )
                SplashActivity.msgQRAccessCode = Code;
        }

        orientation = getResources().getConfiguration().orientation;
        switch (orientation)
        {
            case Configuration.ORIENTATION_PORTRAIT:
                Logger.e("ORIENTATION", "Configuration.ORIENTATION_PORTRAIT");
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                Logger.e("ORIENTATION", "Configuration.ORIENTATION_LANDSCAPE");
                break;
            case Configuration.ORIENTATION_SQUARE:
                Logger.e("ORIENTATION", "Configuration.ORIENTATION_SQUARE");
                break;
            case Configuration.ORIENTATION_UNDEFINED:
                Logger.e("ORIENTATION", "Configuration.ORIENTATION_UNDEFINED");
                break;
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Runs after g_Logo is final, because the status bar color switch reads it.
        changeStatusBarColor();

        // Repeats the brand selection from above and also posts the timer message 300 ms ahead.
        // handleMessage then opens SplashActivity unless state has become 0 or 2 by then.
        switch( SplashActivity.g_Logo )
        {
            case 1:
                // State is set to 1 before posting so handleMessage does not drop the message.
                mLoaderActivityHandler_State                                = 1;
                Message msg3                                                = new Message();
                msg3.what                                                   = LoaderActivity_onTimer00SetEvent;
                if( mLoaderActivityHandler != null )
                    mLoaderActivityHandler.sendMessageDelayed( msg3, 300);

                LoaderBackground.setBackgroundColor( 0xffe8e8e8 );
                SecomBackground.setVisibility(View.VISIBLE);
                break;
            case 2:
                mLoaderActivityHandler_State                                = 1;
                Message msg4                                                = new Message();
                msg4.what                                                   = LoaderActivity_onTimer00SetEvent;
                if( mLoaderActivityHandler != null )
                    mLoaderActivityHandler.sendMessageDelayed( msg4, 300);

                LoaderBackground.setBackgroundColor( 0xffe8e8e8 );
                ComelitBackground.setVisibility(View.VISIBLE);
                break;
            case 3:
                mLoaderActivityHandler_State                                = 1;
                Message msg2                                                = new Message();
                msg2.what                                                   = LoaderActivity_onTimer00SetEvent;
                if( mLoaderActivityHandler != null )
                    mLoaderActivityHandler.sendMessageDelayed( msg2, 300);

                LoaderBackground.setBackgroundColor( 0xffe8e8e8 );
                DrasazoBackground.setVisibility(View.VISIBLE);
                break;
            default:
                mLoaderActivityHandler_State                                = 1;
                Message msg1                                                = new Message();
                msg1.what                                                   = LoaderActivity_onTimer00SetEvent;
                if( mLoaderActivityHandler != null )
                    mLoaderActivityHandler.sendMessageDelayed( msg1, 300);

                LoaderBackground.setBackgroundColor( 0xffe8e8e8 );
                NobrandBackground.setVisibility(View.VISIBLE);
                break;
        }
    }
    /**
     * On API 19 and 20, only the translucent status flag is set. On 21 and above, that flag is set
     * and then cleared again, and the window draws the status bar itself in a solid color.
     */
    private void changeStatusBarColor()
    {
        if(android.os.Build.VERSION.SDK_INT >= 19)
        {
            setTranslucentStatus(true);
        }
        if(android.os.Build.VERSION.SDK_INT >= 21)
        {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // These layout flags let the content extend under the status and navigation bars while
            // both bars stay visible.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            // Every case sets the same opaque light gray (alpha ff, RGB e8e8e8).
            switch( SplashActivity.g_Logo )
            {
                case 1:
                    window.setStatusBarColor( 0xffe8e8e8 );
                    break;
                case 2:
                    window.setStatusBarColor( 0xffe8e8e8 );
                    break;
                case 3:
                    window.setStatusBarColor( 0xffe8e8e8 );
                    break;
                default:
                    window.setStatusBarColor( 0xffe8e8e8 );
                    break;
            }
        }
    }

    /**
     * Edits the window's attribute flags and reapplies them; changing winParams alone has no
     * effect until setAttributes is called.
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on)
    {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if(on)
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
     * true runs pending finalizers and then ends the JVM with status 0; false kills this process
     * by its own PID. The call does not return either way.
     */
    public void killApp(boolean killSafely)
    {
        if( killSafely == true )
        {
            System.runFinalization();
            System.exit(0);
        }
        else
        {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
    /**
     * This and the lifecycle overrides below only call through to Activity.
     */
    @Override
    public void onStart( )
    {
        super.onStart( );
    }

    @Override
    public void onRestart( )
    {
        super.onRestart();
    }

    @Override
    public void onResume()
    {
        super.onResume( );
    }

    @Override
    public void onPause()
    {
        super.onPause( );
    }

    @Override
    public void onStop()
    {
        super.onStop( );
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy( );
    }

    /**
     * Every result, whatever its request or result code, finishes this activity.
     */
    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent intent )
    {
        Logger.d("LoaderActivity", "### onActivityResult() ###");

        finish();
    }

    /**
     * Values are stored as strings and parsed here. Example: a missing key gives "1", which parses
     * to 1; a stored "abc" throws, the error is caught, and the result is 0.
     */
    public int GetIntReegaPref( String Item )
    {
        int Value;

        try
        {
            Value                                   = Integer.valueOf( mReegaPref.getString(Item, "1") );
        }
        catch ( Exception e )
        {
            Logger.e("parseJson", e.toString());
            Value                                   = 0;
        }

        return Value;
    }

    /**
     * Returns Default only when the key is absent.
     */
    public String GetStringReegaPref( String Item, String Default )
    {
        String Value;

        Value                                       = mReegaPref.getString(Item, Default);

        return Value;
    }

    /**
     * commit writes synchronously on the calling thread, so the value is saved before the next
     * step in onCreate runs.
     */
    public void SetStringReegaPref( String Item, String Value )
    {
        SharedPreferences.Editor editor             = mReegaPref.edit();

        editor.putString( Item, Value );
        editor.commit();
    }
}
