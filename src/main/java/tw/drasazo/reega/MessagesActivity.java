/*
 * Shows a scrolling list of stored messages and runs a small timer-message loop of its own.
 * onCreate opens the shared GlobalShareFunction database, builds the list rows from its message
 * and register records through generateMessagesDataObjects, hands them to MessagesAdapter, and
 * colors the status bar. It then posts timer 00, which re-posts itself every 100 ms and finishes
 * the activity once SplashActivity's push title string is non-empty; timer 02 opens
 * BulletinActivity, and onActivityResult clears the bulletin fields and restarts the polling.
 * mMessagesActivityHandler_State is checked before every message is handled, and leaving or
 * destroying the activity sets it to 2 or 0 so queued messages are dropped. The database is closed
 * in onPause and reopened in onResume.
 */
package tw.drasazo.reega;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tw.drasazo.reega.network.TcpClientBridge;
import tw.drasazo.reega.network.TcpProxyClientBridge;
import tw.drasazo.reega.network.TcpProxyIOTMClientBridge;
import tw.drasazo.reega.network.TcpProxyIOTMServerBridge;
import tw.drasazo.reega.network.TcpProxyServerBridge;
import tw.drasazo.reega.network.TcpServerBridge;

public class MessagesActivity extends Activity
{
/* 
 ***************************************************
 *  MessagesActivityHandler Event \ Action parameter.
 ***************************************************
 */
    public static final int MessagesActivity_onTimer00SetEvent                     =  0x00;
    /**
     * Each public constant is a msg.what code that handleMessage switches on, numbered 0x00 to
     * 0x0F; each is paired with a static ActionId int that starts at zero.
     */
    static       int MessagesActivity_onTimer00SetEvent_ActionId             =  0x00;
    public static final int MessagesActivity_onTimer01SetEvent                     =  0x01;
    static       int MessagesActivity_onTimer01SetEvent_ActionId             =  0x00;
    public static final int MessagesActivity_onTimer02SetEvent                     =  0x02;
    static       int MessagesActivity_onTimer02SetEvent_ActionId             =  0x00;
    public static final int MessagesActivity_onTimer03SetEvent                     =  0x03;
    static       int MessagesActivity_onTimer03SetEvent_ActionId             =  0x00;
    public static final int MessagesActivity_onTimer04SetEvent                     =  0x04;
    static       int MessagesActivity_onTimer04SetEvent_ActionId             =  0x00;
    public static final int MessagesActivity_onTimer05SetEvent                     =  0x05;
    static       int MessagesActivity_onTimer05SetEvent_ActionId             =  0x00;
    public static final int MessagesActivity_onTimer06SetEvent                     =  0x06;
    static       int MessagesActivity_onTimer06SetEvent_ActionId             =  0x00;
    public static final int MessagesActivity_onTimer07SetEvent                     =  0x07;
    static       int MessagesActivity_onTimer07SetEvent_ActionId             =  0x00;  
    public static final int MessagesActivity_onTimer08SetEvent                     =  0x08;
    static       int MessagesActivity_onTimer08SetEvent_ActionId             =  0x00;
    public static final int MessagesActivity_onTimer09SetEvent                     =  0x09;
    static       int MessagesActivity_onTimer09SetEvent_ActionId             =  0x00;
    public static final int MessagesActivity_onTimer0ASetEvent                     =  0x0A;
    static       int MessagesActivity_onTimer0ASetEvent_ActionId             =  0x00;
    public static final int MessagesActivity_onTimer0BSetEvent                     =  0x0B;
    static       int MessagesActivity_onTimer0BSetEvent_ActionId             =  0x00;
    public static final int MessagesActivity_onTimer0CSetEvent                     =  0x0C;
    static       int MessagesActivity_onTimer0CSetEvent_ActionId             =  0x00;
    public static final int MessagesActivity_onTimer0DSetEvent                     =  0x0D;
    static       int MessagesActivity_onTimer0DSetEvent_ActionId             =  0x00;
    public static final int MessagesActivity_onTimer0ESetEvent                     =  0x0E;
    static       int MessagesActivity_onTimer0ESetEvent_ActionId             =  0x00;
    public static final int MessagesActivity_onTimer0FSetEvent                     =  0x0F;
    static       int MessagesActivity_onTimer0FSetEvent_ActionId             =  0x00;
    /*  ----------------------------------------------------------------------------------------------------------------------------------*/
    /*  Timer-Event                                                                                                                      */
    /*                                                                                                                                   */
    /*  Timer events are messages sent to mMessagesActivityHandler with what = MessagesActivity_onTimerXXSetEvent.                       */
    /*                                                                                                                                   */
    /*  MessagesActivityHandler_State :                                                                                                  */
    /*  -----------------------                                                                                                          */
    /*    0 : MessagesActivityHandler is NULL and ignores messages.                                                                      */
    /*    1 : MessagesActivityHandler is running and handles messages.                                                                   */
    /*    2 : MessagesActivityHandler is paused and ignores messages.                                                                    */
    /*  ----------------------------------------------------------------------------------------------------------------------------------*/
    Context      mContext;
    /**
     * Preference file "ReegaPrefs", opened in onCreate; the Get/Set helpers below read and write
     * it, so they must not be called before onCreate.
     */
    SharedPreferences mReegaPref;

/**
 * The fully qualified class name, used as the log tag for every Logger call in this class.
 */
private final String tag          = getClass().getName();
    Button        MessagesBack;
    TextView      MessagesTitleName;
    ListView      MessagesListView;
    MessagesAdapter mMessagesAdapter;
    RelativeLayout title_layout;
    /**
     * Set to 1 by onCreate and onActivityResult, to 2 by the back button, the back key, timer 00
     * and timer 02 before leaving the screen, and to 0 by onDestroy.
     */
    int           mMessagesActivityHandler_State = 1;
    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that creates the activity, normally the main thread, and handleMessage runs there.
     */
    public Handler mMessagesActivityHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
          // Messages already queued before onDestroy are still delivered to this object, so this
          // check is what makes them do nothing after teardown.
          if (mMessagesActivityHandler_State == 0)
          {
            Logger.e(tag,"### MessagesActivity NULL ### " + mMessagesActivityHandler_State );
            return;
          }
          // While BulletinActivity is open or the activity is finishing, a pending timer message
          // returns here instead of acting, which stops the polling chain until onActivityResult
          // posts timer 00 again.
          if (mMessagesActivityHandler_State == 2)
          {
            Logger.e(tag,"### MessagesActivity PAUSE ### " + mMessagesActivityHandler_State );
            return;
          }
          
          switch(msg.what)
          {
            /* 
             ***************************************************
             *  This is timer 00 events area.
             ***************************************************
             */
            case MessagesActivity_onTimer00SetEvent    :
              // The while(true) with a break on every path runs once; it only gives the body an
              // early exit.
              while (true)
              {
                // A non-empty push title on SplashActivity ends this screen: the state goes to 2
                // first so the next queued tick is ignored, and finish() closes the activity.
                if (SplashActivity.Baidu_PushTitle.length() != 0)
                {
                  mMessagesActivityHandler_State = 2;
                  finish();
                  break;
                }
                
                // A new Message is built for each tick, since a Message that has been delivered is
                // recycled by the framework and must not be posted again.
                Message message = new Message();
                // 0x00 equals MessagesActivity_onTimer00SetEvent, so this tick schedules the next
                // one, giving a 100 ms polling loop that lasts while the state stays 1.
                message.what = 0x00;
                if (mMessagesActivityHandler != null)
                  mMessagesActivityHandler.sendMessageDelayed(message, 100);
                break;
              }
              break;
            /* 
             ***************************************************
             *  This is timer 01 events area.
             ***************************************************
             */
            case MessagesActivity_onTimer01SetEvent    :
              Logger.d(tag,"### MessagesActivity_onTimer01Set ###");
              break;
            /* 
             ***************************************************
             *  This is timer 02 events area.
             ***************************************************
             */
            case MessagesActivity_onTimer02SetEvent    :
              Logger.d(tag,"### MessagesActivity_onTimer02Set ###");
              while (true)
              {
                // Both the bulletin title and the URL must be non-empty; if either is missing,
                // Effects plays sound 2 and the screen stays as it is.
                if ((BulletinActivity.Bulletin_Title.length() == 0) || (BulletinActivity.Bulletin_Url.length() == 0))
                {
                  Effects.getInstance().playSound(2);
                  break;
                }
                
                // The state goes to 2 before BulletinActivity starts, so any timer 00 tick still
                // queued is dropped while the other screen is in front.
                mMessagesActivityHandler_State = 2;
                Intent intent = new Intent(MessagesActivity.this, BulletinActivity.class);
                // Request code 100; onActivityResult does not check the request or result code and
                // handles every return the same way.
                startActivityForResult(intent, 100);                 
                break;
              }
              break;
            /* 
             ***************************************************
             *  This is timer 03 events area.
             ***************************************************
             */
            case MessagesActivity_onTimer03SetEvent    :
              Logger.d(tag,"### MessagesActivity_onTimer03Set ###");
              break;
            /* 
             ***************************************************
             *  This is timer 04 events area.
             ***************************************************
             */
            case MessagesActivity_onTimer04SetEvent    :
              Logger.d(tag,"### MessagesActivity_onTimer04Set ###");
              break;
            /* 
             ***************************************************
             *  This is timer 05 events area.
             ***************************************************
             */
            case MessagesActivity_onTimer05SetEvent    :
              Logger.d(tag,"### MessagesActivity_onTimer05Set ###");
              break;
            /* 
             ***************************************************
             *  This is timer 06 events area.
             ***************************************************
             */
            case MessagesActivity_onTimer06SetEvent    :
              Logger.d(tag,"### MessagesActivity_onTimer06Set ###");
              break;
            /* 
             ***************************************************
             *  This is timer 07 events area.
             ***************************************************
             */
            case MessagesActivity_onTimer07SetEvent    :
              Logger.d(tag,"### MessagesActivity_onTimer07Set ###");
              break;
            /* 
             ***************************************************
             *  This is timer 08 events area.
             ***************************************************
             */
            case MessagesActivity_onTimer08SetEvent    :
              Logger.d(tag,"### MessagesActivity_onTimer08Set ###");
              break;
            /* 
             ***************************************************
             *  This is timer 09 events area.
             ***************************************************
             */
            case MessagesActivity_onTimer09SetEvent    :
              Logger.d(tag,"### MessagesActivity_onTimer09Set ###");
              break;
            /* 
             ***************************************************
             *  This is timer 0A events area.
             ***************************************************
             */
            case MessagesActivity_onTimer0ASetEvent    :
              Logger.d(tag,"### MessagesActivity_onTimer0ASet ###");
              break;
            /* 
             ***************************************************
             *  This is timer 0B events area.
             ***************************************************
             */
            case MessagesActivity_onTimer0BSetEvent    :
              Logger.d(tag,"### MessagesActivity_onTimer0BSet ###");
              break;
            /* 
             ***************************************************
             *  This is timer 0C events area.
             ***************************************************
             */
            case MessagesActivity_onTimer0CSetEvent    :
              Logger.d(tag,"### MessagesActivity_onTimer0CSet ###");
              break;
            /* 
             ***************************************************
             *  This is timer 0D events area.
             ***************************************************
             */
            case MessagesActivity_onTimer0DSetEvent    :
              Logger.d(tag,"### MessagesActivity_onTimer0DSet ###");
              break;
            /* 
             ***************************************************
             *  This is timer 0E events area.
             ***************************************************
             */
            case MessagesActivity_onTimer0ESetEvent    :
              Logger.d(tag,"### MessagesActivity_onTimer0ESet ###");
              break;
            /* 
             ***************************************************
             *  This is timer 0F events area.
             ***************************************************
             */
            case MessagesActivity_onTimer0FSetEvent    :
              Logger.d(tag,"### MessagesActivity_onTimer0FSet ###");
              break;
            // Any what value outside 0x00 to 0x0F is ignored.
            default                                    :
              break;
          }
        }  // public void handleMessage(Message msg).
      };   // public Handler mMessagesActivityHandler = new Handler().


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
      super.onCreate(savedInstanceState);
      Logger.d(tag, "### onCreate() ###");

      mContext = this;
      // getGSF returns the gsf field created when the activity object was built, so the database
      // is open before generateMessagesDataObjects reads it below.
      GlobalShareFunction gsf = getGSF();
      gsf.InitDB();
      mReegaPref = getSharedPreferences("ReegaPrefs", MODE_PRIVATE);

      setContentView(R.layout.activity_messages);
      MessagesBack  = findViewById(R.id.MessagesBack);
      MessagesTitleName  = findViewById(R.id.MessagesTitleName);
      title_layout = findViewById(R.id.title_layout);
 
      // The typeface is read from a static field on SplashActivity, which must already be set when
      // this screen is created.
      MessagesTitleName.setTypeface(SplashActivity.Roboto_Light);
     
      MessagesBack.setVisibility(View.VISIBLE);

      // The back button closes this activity.
      MessagesBack.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              mMessagesActivityHandler_State = 2;
              finish();
          }
      });

      // The list has no dividers; the rows of type 3 added between records do the spacing instead.
      MessagesListView = (ListView) findViewById(R.id.MessagesListView);

      MessagesListView.setDivider(null);

      List<MessagesDataObject> objects = generateMessagesDataObjects();

      mMessagesAdapter = new MessagesAdapter(this,getApplicationContext(), objects);
      MessagesListView.setAdapter(mMessagesAdapter);

      // Runs after setContentView and the title_layout lookup, because changeStatusBarColor
      // recolors title_layout and wraps the content view that is set at this point.
      changeStatusBarColor();

      // Starts the polling loop of timer 00 about 100 ms after creation.
      mMessagesActivityHandler_State = 1;
      Message message = new Message();
      message.what = MessagesActivity_onTimer00SetEvent;
      if (mMessagesActivityHandler != null)
        mMessagesActivityHandler.sendMessageDelayed(message, 100);
    }  // protected void onCreate(Bundle savedInstanceState).

    /**
     * Builds the adapter rows in order: one header of type 0, then for each message record a type
     * 1 row, a type 2 row and a type 3 row, then one closing row of type -2. For two messages the
     * list holds 1 + 2 × 3 + 1 = 8 objects. An empty list is returned without header or footer
     * when either record list is empty.
     */
    private List<MessagesDataObject> generateMessagesDataObjects(){
      List<MessagesDataObject> objects = new ArrayList<MessagesDataObject>();
      String TextData;
      String TextData2;
      String compareStr = "";
      String replaceStr = "";

      // Only an empty list returns early here; a null list passes this check.
      if ((gsf.registerRecords != null) && 
          (gsf.registerRecords.size() == 0))
      {
        return objects;
      }
      if ((gsf.messageRecords != null) && 
          (gsf.messageRecords.size() == 0))
      {
        return objects;
      }

      // The delete method is called repeatedly until it returns false, all before any row is built
      // from messageRecords.
      while (gsf.MessageRecordsDB_DeleteOldestRecord())
      {
      }

      // A type 0 row with every string empty, placed first in the list.
      objects.add(new MessagesDataObject(0,"","","","","","",""));

      for (int i = 0; i < gsf.messageRecords.size(); i++)
      {
        // The stored date-time is parsed as a whole number of seconds and multiplied by 1000 into
        // milliseconds for the %t conversions; a non-numeric value makes Long.valueOf throw
        // NumberFormatException, which is not caught here.
        long time1 = Long.valueOf(gsf.messageRecords.get(i).getDateTime()) * 1000;

        // Date as year/month/day, then hours:minutes:seconds, in the default time zone, followed
        // by the one-based index; the first record ends in "[ 1 ]", the fifth in "[ 5 ]".
        TextData = String.format("%tY/%tm/%td %tT [ %d ]",
                                 time1, time1, time1, time1, i + 1);

        Logger.d(tag, "### generateMessagesDataObjects() ### i = " + i);
        Logger.d(tag, "### generateMessagesDataObjects() ### TextData = " + gsf.messageRecords.get(i).getSubject());
        Logger.d(tag, "### generateMessagesDataObjects() ### URL = " + gsf.messageRecords.get(i).getUrl());
        Logger.d(tag, "### generateMessagesDataObjects() ### Note1 = " + gsf.messageRecords.get(i).getNote1());
        Logger.d(tag, "### generateMessagesDataObjects() ### Note2 = " + gsf.messageRecords.get(i).getNote2());
        Logger.d(tag, "### generateMessagesDataObjects() ### Note3 = " + gsf.messageRecords.get(i).getNote3());
        Logger.d(tag, "### generateMessagesDataObjects() ### ---------------------------------------------------------------------------");

        // The type 1 row carries the community name and the raw subject, with an empty second text
        // field.
        objects.add(new MessagesDataObject(1,
                                           gsf.messageRecords.get(i).getCommunityName(),
                                           "",
                                           gsf.messageRecords.get(i).getSubject(),
                                           gsf.messageRecords.get(i).getUrl(),
                                           gsf.messageRecords.get(i).getNote1(),
                                           gsf.messageRecords.get(i).getNote2(),
                                           gsf.messageRecords.get(i).getNote3())); 
        if ((TextData != null) && 
            (TextData.length() != 0))
        {
          // Look up the home name of the first registered record of this community and its Note21 replacement.
          if ((compareStr.length() == 0) ||
              (gsf.messageRecords.get(i).getSubject().contains(compareStr) == false))
          {
            // Both strings are cleared before the search, so a record with no matching register
            // entry, or one with a blank Note21, leaves them empty and uses the unchanged subject
            // below.
            replaceStr = "";
            compareStr = "";
            for (int j = 0; j < gsf.registerRecords.size(); j++)
            {
              // Only the first register record whose community name matches exactly is used; the
              // break ends the search whether or not its Note21 is set.
              if (gsf.registerRecords.get(j).getCommunityName().compareTo(gsf.messageRecords.get(i).getCommunityName()) == 0)
              {
                if ((gsf.registerRecords.get(j).getNote21() != null) &&
                    (gsf.registerRecords.get(j).getNote21().trim().length() != 0))
                {
                  replaceStr = gsf.registerRecords.get(j).getNote21().trim();
                  // The home name is built by gsf.HomeName from that register record's ID, rule,
                  // format and suffix, and is the text that gets replaced in the subject.
                  compareStr = gsf.HomeName(gsf.registerRecords.get(j).getID(),
                                            gsf.registerRecords.get(j).getRule(),
                                            gsf.registerRecords.get(j).getFormat(),
                                            gsf.registerRecords.get(j).getSuffix());
                }
                break;
              }
            }  
          }

          time1 = Long.valueOf(gsf.messageRecords.get(i).getDateTime()) * 1000;
          // Built from the same date-time and index as the first time, so it gives the same string
          // as the one built at the top of the loop body.
          TextData = String.format("%tY/%tm/%td %tT [ %d ]",
                                   time1, time1, time1, time1, i + 1);

          // The replacement is applied only when both a home name and a non-blank Note21 were
          // found.
          if ((replaceStr.length() != 0) &&
              (compareStr.length() != 0))
          {
            TextData2 = gsf.messageRecords.get(i).getSubject().replace(compareStr,replaceStr);
            Logger.d(tag, "### generateMessagesDataObjects() ### TextData (replaced) = " + TextData2);
            // "(No. 1)" is removed before "No. 1"; in the other order the second call would never
            // match and "()" would be left in the text, so "A (No. 1)" would become "A ()" instead
            // of "A ".
            TextData2 = TextData2.replace("(No. 1)","");
            TextData2 = TextData2.replace("No. 1","");

            // The type 2 row carries the timestamp text and the edited subject, along with the
            // same community name, URL and notes as the type 1 row.
            objects.add(new MessagesDataObject(2,
                                               gsf.messageRecords.get(i).getCommunityName(),
                                               TextData,
                                               TextData2,
                                               gsf.messageRecords.get(i).getUrl(),
                                               gsf.messageRecords.get(i).getNote1(),
                                               gsf.messageRecords.get(i).getNote2(),
                                               gsf.messageRecords.get(i).getNote3()));  
          }
          else
          {
            // Without a replacement the subject keeps its home name, and only the "(No. 1)" and
            // "No. 1" text is removed, in the same order as above.
            TextData2 = gsf.messageRecords.get(i).getSubject();
            TextData2 = TextData2.replace("(No. 1)","");
            TextData2 = TextData2.replace("No. 1","");

            objects.add(new MessagesDataObject(2,
                                               gsf.messageRecords.get(i).getCommunityName(),
                                               TextData,
                                               TextData2,
                                               gsf.messageRecords.get(i).getUrl(),
                                               gsf.messageRecords.get(i).getNote1(),
                                               gsf.messageRecords.get(i).getNote2(),
                                               gsf.messageRecords.get(i).getNote3()));      
          }    
        }
        // A type 3 row with empty strings follows every record.
        objects.add(new MessagesDataObject(3,"","","","","","",""));
      }

      // A type -2 row with empty strings closes the list.
      objects.add(new MessagesDataObject(-2,"","","","","","",""));

      return objects;
    }  // private List<MessagesDataObject> generateMessagesDataObjects().

    @Override
    public void onStart()
    {
      super.onStart();
      Logger.d(tag, "### onStart() ###");
    }

    @Override
    public void onRestart()
    {
      super.onRestart();
      Logger.d(tag, "### onRestart() ###");
    }

    @Override
    public void onResume()
    {
      super.onResume();
      Logger.d(tag, "### onResume() ###");

      // The database is closed and opened again each time the activity comes to the front; it was
      // closed in onPause, so this reopens it.
      GlobalShareFunction gsf = getGSF();
      gsf.DbClose();
      gsf.InitDB();
    }

    @Override
    public void onPause()
    {
      super.onPause();
      Logger.d(tag, "### onPause() ###");

      // Closes the database whenever the activity leaves the foreground, also when
      // BulletinActivity is opened on top of it.
      GlobalShareFunction gsf = getGSF();
      gsf.DbClose();
    }

    @Override
    public void onStop()
    {
      super.onStop();
      Logger.d(tag, "### onStop() ###");
    }

    /**
     * The keyguard lock taken by TurnOnBacklight; it is kept so the keyguard can be turned back on
     * in onDestroy.
     */
    KeyguardManager.KeyguardLock mKeyguardLock;

    @Override
    public void onDestroy()
    {
      super.onDestroy();
      // Turns the keyguard back on if TurnOnBacklight turned it off, and clears the field so that
      // happens only once.
      if (mKeyguardLock != null) {
        mKeyguardLock.reenableKeyguard();
        mKeyguardLock = null;
      }
      Logger.d(tag, "### onDestroy() ###");

      if (mMessagesActivityHandler != null)
      {
        // After this the field is null, so the null checks before sendMessageDelayed stop new
        // posts, and state 0 makes messages already queued return at once.
        mMessagesActivityHandler.removeCallbacksAndMessages(this);
        mMessagesActivityHandler  = null;
        mMessagesActivityHandler_State = 0;
      }
    }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // The bulletin fields are cleared on every return, so timer 02 finds them empty and only plays
    // its sound until something sets them again.
    BulletinActivity.Bulletin_Title = "";
    BulletinActivity.Bulletin_Url = "";
    // Returning from BulletinActivity sets the state back to 1 and restarts timer 00, which is
    // needed because the loop stopped when the state was set to 2.
    mMessagesActivityHandler_State = 1;
    Message message = new Message();
    message.what = MessagesActivity_onTimer00SetEvent;
    if (mMessagesActivityHandler != null)
      mMessagesActivityHandler.sendMessageDelayed(message, 100);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // The state goes to 2 before super handles the key, so timer ticks queued while the activity
    // closes are ignored.
    if (keyCode == KeyEvent.KEYCODE_BACK)
      mMessagesActivityHandler_State = 2;
    return super.onKeyDown(keyCode, event);
  }

  /**
   * Integers are stored as strings; a missing key gives "0", and text that is not a number, or a
   * value stored under another type, throws inside the try and yields 0.
   */
  public int  GetIntReegaPref(String KeyId)
  {
    int ret =0;
    try 
    {
      ret = Integer.valueOf(mReegaPref.getString(KeyId, "0"));
    }
    catch(Exception ex)
    {
      ret = 0;
      Logger.e("parseJson", ex.toString());  	
    }
    return ret;
  }
  
  /**
   * Same as GetIntReegaPref, but a missing key or an unreadable value yields 1 instead of 0.
   */
  public int  GetIntReegaPref1(String KeyId)
  {
    int ret = 1;
    try 
    {
      ret = Integer.valueOf(mReegaPref.getString(KeyId, "1"));
    }
    catch(Exception ex)
    {
      ret = 1;
      Logger.e("parseJson", ex.toString());  	
    }
    return ret;
  }
  
  public void SetIntReegaPref(String KeyId, int KeyValue)
  {
    // Stores the number as its decimal string so the Get helpers can parse it; commit writes
    // synchronously and its boolean result is not checked.
    SharedPreferences.Editor editor = mReegaPref.edit();
    editor.putString(KeyId, "" + KeyValue);
    editor.commit();
  }
  
  public String GetStringReegaPref(String KeyId, String defaultString)
  {
    // Returns defaultString only when the key is absent; a value stored under another type makes
    // getString throw.
    return mReegaPref.getString(KeyId, defaultString);  	
  }
  
  public void SetStringReegaPref(String KeyId, String KeyValue)
  {
    // commit writes synchronously before returning, unlike apply.
    SharedPreferences.Editor editor = mReegaPref.edit();
    editor.putString(KeyId, KeyValue);
    editor.commit();
  }
  
  /**
   * One GlobalShareFunction per activity object, created when the object is built and shared by
   * onCreate, the lifecycle methods and the list builder through this field.
   */
  private GlobalShareFunction gsf = new GlobalShareFunction();
  GlobalShareFunction getGSF()
  {
    return gsf;
  }
  
  // Network bridges.
  private TcpProxyClientBridge          tcpProxyClientBridge          = new TcpProxyClientBridge();
  private TcpProxyServerBridge          tcpProxyServerBridge          = new TcpProxyServerBridge();
  private TcpProxyIOTMClientBridge      tcpProxyIOTMClientBridge      = new TcpProxyIOTMClientBridge();
  private TcpProxyIOTMServerBridge      tcpProxyIOTMServerBridge      = new TcpProxyIOTMServerBridge();
  private TcpClientBridge               tcpClientBridge               = new TcpClientBridge();
  private TcpServerBridge               tcpServerBridge               = new TcpServerBridge();
  
  TcpProxyClientBridge getTcpProxyClientBridge()
  {
    return tcpProxyClientBridge;
  }
  
  TcpProxyServerBridge getTcpProxyServerBridge()
  {
    return tcpProxyServerBridge;
  }
  
  TcpProxyIOTMClientBridge getTcpProxyIOTMClientBridge()
  {
    return tcpProxyIOTMClientBridge;
  }
  
  TcpProxyIOTMServerBridge getTcpProxyIOTMServerBridge()
  {
    return tcpProxyIOTMServerBridge;
  }
  
  TcpClientBridge getTcpClientBridge()
  {
    return tcpClientBridge;
  }
  
  TcpServerBridge getTcpServerBridge()
  {
    return tcpServerBridge;
  }
  
  /**
   * Does nothing when the screen is already on.
   */
  public void TurnOnBacklight()
  {
    PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
    if (!pm.isScreenOn()) 
    {
      KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
      // The new keyguard lock is turned off first, then any earlier lock is turned back on and
      // replaced, so the field always holds the one lock that is active.
      KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock("MyKeyguardLock");
      lock.disableKeyguard();
      if (mKeyguardLock != null) mKeyguardLock.reenableKeyguard();
      mKeyguardLock = lock;
       
      // ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire, and ON_AFTER_RELEASE keeps it lit a
      // little longer after the release that follows at once, so the lock is not held.
      PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");
      wl.acquire();
      wl.release();
    }
  } 
  
  /*-------------------------------------------------------------------------------*/
  /* functions                                                                     */
  /*-------------------------------------------------------------------------------*/
  private void changeStatusBarColor()
  {
    // On Android 4.4 and later the status bar is first made translucent; on 5.0 and later the
    // block below clears that flag again and colors the bar itself.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
    {
      //透明状态栏
      setTranslucentStatus(true);
    }
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
    {
      Window window = getWindow();
      // Draw the system bar backgrounds ourselves
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      // Clearing the translucent flags is needed for setStatusBarColor to take effect, and the
      // system bar backgrounds flag lets the window draw that color.
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);


      // These flags lay the content out under the status and navigation bars; setRootView below
      // restores the padding so the title is not drawn behind the bar.
      int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
      | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
      | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
window.getDecorView().setSystemUiVisibility(option);

      // Clinic mode gives the status bar, the title bar and the added bar view the clinic-mode
      // color; otherwise they get the default color and the title uses the top_green_bar drawable.
      if (gsf.RegisterRecord_isClinicMode())
      {
        window.setStatusBarColor(0xFFFF0000);
        title_layout.setBackgroundColor(0xFFFF0000);
            
        // The bar view is created and added to the decor view only on the first call; later calls
        // only change its color, so repeated calls add no further views.
        if (statusView == null)
        {
          statusView = createStatusBarView(this, 0xFFFF0000);
          ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
          decorView.addView(statusView);
          setRootView(this);
        }
        else
          statusView.setBackgroundColor(0xFFFF0000);
      }
      else
      {
        window.setStatusBarColor(0xFF64C800);
        title_layout.setBackground(getResources().getDrawable(R.drawable.top_green_bar));
            
        if (statusView == null)
        {
          statusView = createStatusBarView(this, 0xFF64C800);
          ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
          decorView.addView(statusView);
          setRootView(this);
        }
        else
          statusView.setBackgroundColor(0xFF64C800);
      }
    }
  }
  
  /**
   * The colored view added to the decor view by changeStatusBarColor; null until the first call on
   * Android 5.0 or later.
   */
  View statusView;
  private void setTranslucentStatus(boolean on)
  {
    Window win = getWindow();
    WindowManager.LayoutParams winParams = win.getAttributes();
    final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
    if (on) 
    {
        // Sets or clears only the translucent status flag, keeping the other window flags.
        winParams.flags |= bits;
    } 
    else 
    {
        winParams.flags &= ~bits;
    }
    win.setAttributes(winParams);
  }

  private static View createStatusBarView(Activity activity, int color)
  {
    // 绘制一个和状态栏一样高的矩形
    View statusBarView = new View(activity);
    // Full width and exactly the height of the system status bar, so it covers the area under the
    // bar.
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            getStatusBarHeight(activity));
            statusBarView.setLayoutParams(layoutParams);
            statusBarView.setBackgroundColor(color);
            return statusBarView;
  }

  private static int getStatusBarHeight(Context context)
  {
    int result = 0;
    // Looks up the platform's status_bar_height dimension; if it were not found the identifier
    // would be 0 and getDimensionPixelSize would throw Resources.NotFoundException.
    int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
    result = context.getResources().getDimensionPixelSize(resourceId);
    return result;
  }

  private static void setRootView(Activity activity)
  {
    // The first child of the content frame is the root of activity_messages; it must exist, so
    // this runs only after setContentView.
    ViewGroup parent = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    // fitsSystemWindows pads the layout by the status bar height, and setClipToPadding keeps
    // children from drawing into that padding, so the title sits below the added bar view.
    parent.setFitsSystemWindows(true);
    parent.setClipToPadding(true);
  }

}   // END - public class MessagesActivity extends Activity.
