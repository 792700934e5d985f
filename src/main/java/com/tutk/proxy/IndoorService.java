/*
 * Runs a long-lived Android service that keeps a peer-to-peer tunnel agent (P2PTunnelAPIs) and one
 * pdvp2pclient connected, and lets the rest of the app query and drive that client. onCreate puts
 * the service in the foreground on Android O and later, builds the agent with this service as its
 * callback, and starts the CTUTK_Connect_Check daemon thread. That thread calls initTUTK about
 * every five seconds until the client's start result differs from -1, then idles until kill()
 * clears its flag. onDestroy runs stopThread, which kills the thread, stops the client and tears
 * down the agent. The static fields mP2pClient, m_commApis, CTUTK_OK and stat are shared by the
 * main thread, the worker thread and bound callers through MsgBinder.
 */
package com.tutk.proxy;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.util.Base64;

import com.tutk.IOTC.P2PTunnelAPIs;
import com.tutk.IOTC.St_SInfo;
import com.tutk.IOTC.sP2PTunnelSessionInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.Key;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.conn.util.InetAddressUtils;

import tw.drasazo.reega.Logger;
import tw.drasazo.reega.NotificationReceiver;
import tw.drasazo.reega.R;
import tw.drasazo.reega.SplashActivity;
import tw.drasazo.reega.portsip.util.Network;

/**
 * Implements IP2PTunnelCallback so the agent reports session and link status to this instance;
 * onCreate hands this to the P2PTunnelAPIs constructor.
 */
public class IndoorService extends Service implements P2PTunnelAPIs.IP2PTunnelCallback
{
	/**
	 * Makes startThread and stopThread each run their body once per start; volatile because
	 * initTUTK reads it on the worker thread.
	 */
	private volatile boolean isRun = false;
	private CTUTK_Connect_Check ctutk_connect_check;
    /**
     * Cleared at the start of every initTUTK attempt and by stopThread, and set only when the
     * client's start returns something other than -1; the worker's first loop exits once it is
     * true.
     */
    public static boolean CTUTK_OK = false ;

    /**
     * Key and IV for AES_DECRYPT of the login UID; AES needs a 16, 24 or 32 byte key and CBC a 16
     * byte IV, else cipher init throws and initTUTK falls back to the raw UID.
     */
    private static final String KeyAES = "AES_KEY_16_BYTES";
    private static final String IvAES = "1234567898765432";	
    private static final String KEY_ALGORITHM =  "AES"  ;/* 默认的加密算法                                           */
    
    /**
     * AES_DECRYPT picks one of these four transformations from whether an IV is given and from the
     * padding mode.
     */
    private static final String CBC_CIPHER_ALGORITHM =  "AES/CBC/PKCS5Padding"  ;
    private static final String ECB_CIPHER_ALGORITHM =  "AES/ECB/PKCS5Padding"  ;
    private static final String CBC_NOPADDING_CIPHER_ALGORITHM =  "AES/CBC/NoPadding"  ;
    private static final String ECB_NOPADDING_CIPHER_ALGORITHM =  "AES/ECB/NoPadding"  ;
    
    private String SIP_IP ;
    private String Local_IP ;

    /**
     * Notification id passed to startForeground.
     */
    static final int NOTIFICATION0 = 20000;
    private Context mContext ;
    final int IOTC_ER_NoERROR = 0;

    /**
     * The single client shared by the service, the worker thread and MsgBinder; initTUTK creates
     * it only when null and reuses it across retries, and stopThread or initTUTK's last check sets
     * it back to null.
     */
    public static pdvp2pclient mP2pClient = null ;
    /**
     * Last result of the client's start; -1 means failure, and onCreate resets it so a new service
     * starts with no success recorded.
     */
    public static int stat = -1;
    /**
     * initTUTK treats this agent result the same as 0, so an agent that is already initialized
     * still leads on to the client start.
     */
    final int TUNNEL_ER_ALREADY_INITIALIZED= -30007;
    /**
     * Static and replaced by each onCreate; stopThread and initTUTK deinitialize whichever
     * instance it holds at the time.
     */
    private static P2PTunnelAPIs m_commApis;	
    Network mNetwork ;
    
    @Override
    public void onCreate() 
    { 
        super.onCreate();
        stat = -1 ;
        
        mContext = getApplicationContext();
        
        mNetwork = new Network( mContext) ;
        
	    // From Android O on, a notification needs a channel, and startForeground keeps the service
	    // running in the foreground with an ongoing notification.
	    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
	    {
	        Intent notificationIntent = new Intent(mContext, NotificationReceiver.class);
	        // Tapping the notification sends a broadcast to NotificationReceiver;
	        // FLAG_UPDATE_CURRENT reuses any existing PendingIntent for the same request code.
	        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext,
	                0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	
	
	        String NOTIFICATION_CHANNEL_ID = "com.tutk.proxy.RegisterService";  
	        String channelName = "RegisterService";
	        // 创建通道对象
	        NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_LOW);
	        
	
	        // 系统服务创建通道
	        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	        // Without a NotificationManager no channel is made and startForeground is skipped, but
	        // the tunnel setup below still runs.
	        if (manager != null)
	        {
	            manager.createNotificationChannel(notificationChannel);  //系统创建通道
	            
	            Notification notification = new NotificationCompat.Builder( this, NOTIFICATION_CHANNEL_ID)
	                    .setContentTitle(getText(R.string.app_name))
	                    .setContentText(SplashActivity.g_KeepAliveMessage)
	                    .setAutoCancel( false)  //设置通知栏弹出时默认不清除(默认true)
	                    .setCategory(Notification.CATEGORY_SERVICE)
	                    .setOngoing( true)
	
	                    .setContentIntent(pendingIntent)
	                    .setSmallIcon(R.drawable.ic_launcherx)
	                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher ))
	                    .setPriority(NotificationCompat.PRIORITY_MAX ) //设置通知栏显示
	                    .build();
	
	            startForeground(NOTIFICATION0, notification);
	        }
	    }    	   

	    // Must exist before startThread, since initTUTK on the worker thread uses m_commApis right
	    // away.
	    m_commApis = new P2PTunnelAPIs(this);

	    Logger.i("### Comm_P2PTunnel ###","Community Service Start...");         

	    // Copied only for logging; the client reads SplashActivity.g_TutkIP itself when initTUTK
	    // creates it.
	    SIP_IP = SplashActivity.g_TutkIP;
	    
	    System.out.println("*********************************");
	    System.out.println("**** SIP_IP = "+ SIP_IP);
	    System.out.println("**** g_TutkIP = "+ SplashActivity.g_TutkIP); 
	    System.out.println("*********************************");

	    startThread();
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) 
    { 
    	
    	return super.onStartCommand( intent, flags, startId) ;
    }
    
    @Override    
    public void onDestroy() 
    { 
    	Logger.i("### Comm_P2PTunnel ###","onDestroy(111) ");
    	super.onDestroy();
        Logger.i("### Comm_P2PTunnel ###","Community Service is Destroy！ ");
        // Does all the teardown; the rest of onDestroy only waits on its results.
        stopThread() ;

    	Logger.i("### Comm_P2PTunnel ###","onDestroy(222) ");              
        
    	Logger.i("### Comm_P2PTunnel ###","onDestroy(333) ");
    	
  	    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
	    {
	        // On Android O and later, waits half a second on the main thread before removing the
	        // foreground notification.
	        try { Thread.sleep( 500); } catch (InterruptedException e) { e.printStackTrace(); }    	
	        stopForeground( true); 
	        stopSelf() ;
	    }
  	    
  	    Logger.e("### Comm_P2PTunnel ###","onDestroy(555) "+mP2pClient);
  	    // Polls every 100 ms on the main thread until mP2pClient is null; stopThread clears it
  	    // when it runs its body, and the last check in initTUTK can also clear it.
  	    while( mP2pClient != null)
  	    {
  	      Logger.e("### Comm_P2PTunnel ###","onDestroy(555) ");
  	      try { Thread.sleep( 100); } catch (InterruptedException e) { e.printStackTrace(); }
   	    }        
        
        Logger.i("### Comm_P2PTunnel ###","onDestroy(444) ");        
    }
    
    private void startThread() 
    {
        // Runs only once until stopThread resets isRun, so repeated calls never start a second
        // worker.
        if ( false == isRun) 
        {
            ctutk_connect_check = new CTUTK_Connect_Check();
            if (null != ctutk_connect_check) 
            {
                // A daemon thread does not keep the process alive on its own.
                ctutk_connect_check.setDaemon(true);
            }
            if (null != ctutk_connect_check) 
            {
                ctutk_connect_check.start();
            }
            
            Handler handlerThree = new Handler(Looper.getMainLooper());
            handlerThree.post(new Runnable()
            {
                @Override
                public void run() 
                {
                    Logger.d("### startThread ###", "Community_TUTK Service Started！");
                    Logger.d("### startThread ###", "Community_TUTK Service Started！");
                    Logger.d("### startThread ###", "Community_TUTK Service Started！");
                }
            });
            
            
            // Set after the worker has started; initTUTK's final check reads it to decide whether
            // it or stopThread stops the client.
            isRun = true;
        }
    }
    
    private void stopThread() 
    {

    	Logger.e("### stopThread ###", "stopThread() isRun = "+ isRun );
    	Logger.e("### stopThread ###", "stopThread() mP2pClient = "+ mP2pClient );
    	Logger.e("### stopThread ###", "stopThread() ctutk_connect_check = "+ ctutk_connect_check );    	
    	Logger.e("### stopThread ###", "stopThread() m_commApis = "+ m_commApis );
    	
        // Order matters: the flag is cleared and the worker is told to stop first, then the client
        // is stopped, then the agent connection is stopped and the agent deinitialized.
        if ( true == isRun) 
        {
            
            CTUTK_OK = false;
            
            Logger.e("### stopThread ###","stopThread(1)");
            
            
            if (null != ctutk_connect_check) 
            {
            	ctutk_connect_check.kill();
            }

            Logger.e("### stopThread ###","stopThread(2)");

            // give the check thread time to leave its sleep and see the stop flag
            try { Thread.sleep( 1100); } catch (InterruptedException e) { e.printStackTrace(); }
            
            try
            {
            	// Any exception from stopping the client is printed and swallowed so the agent
            	// teardown below still runs.
            	if( mP2pClient!=null) 
            		mP2pClient.stop() ;
                
            	Logger.e("### stopThread ###","stopThread(3)");
            
            } catch (Exception e)  
            {
                e.printStackTrace();
            }
            	
            // Stops the agent's connection for the device UID held in pdvp2pclient.DevUID before
            // deinitializing the agent.
            if ( m_commApis != null)
            	m_commApis.P2PTunnelAgent_Connect_Stop( pdvp2pclient.DevUID);
            
            // A result of 0 counts as success; a null agent is also logged as an error.
            if ( m_commApis != null && m_commApis.P2PTunnelAgentDeInitialize() == 0)
            	Logger.e("### stopThread ###","P2PTunnelAgentDeInitialize Success！");
            else
            	Logger.e("### stopThread ###","P2PTunnelAgentDeInitialize Error！");

            Handler handlerThree = new Handler(Looper.getMainLooper());
            handlerThree.post(new Runnable()
            {
                @Override
                public void run() 
                {
                	Logger.e("### stopThread ###","Community_TUTK Service Stoped！#############################");
                    // Posted to the main looper; the interconnect flag is cleared unless
                    // SplashActivity.TUTK_SHUTDOWN is set.
                    if( !SplashActivity.TUTK_SHUTDOWN ) SplashActivity.CommunityCall_interconn = false ;
                   	
                    Logger.e("### stopThread ###","Community_TUTK Service Stoped！");
                    Logger.e("### stopThread ###","Community_TUTK Service Stoped！");
                    Logger.e("### stopThread ###","Community_TUTK Service Stoped！");
                }
            });
            
            // isRun goes false before mP2pClient is cleared; from then on, a client that initTUTK
            // creates is stopped by the worker itself.
            isRun = false;
            mP2pClient = null ;
            
            Logger.e("### stopThread ###", "stopThread(E) isRun = "+ isRun );
            Logger.e("### stopThread ###", "stopThread(E) isRun = "+ isRun );
            Logger.e("### stopThread ###", "stopThread(E) isRun = "+ isRun );
        }
    }
    /**
     * Returns 0 when there is no client; the local stat hides the static field of the same name,
     * which is left unchanged.
     */
    public int Get_PdvSipStatus( int iVid)
    {    	
        int stat = 0 ;
        
        if( IndoorService.mP2pClient!=null) 
        {
            stat = IndoorService.mP2pClient.getpdvsipstatus( iVid) ;
            Logger.d("Get_PdvSipStatus", "###########################");
        }
                        
    	Logger.d("Get_PdvSipStatus", "###########################");
    	Logger.d("Get_PdvSipStatus", "Stat = "+ stat);
    	Logger.d("Get_PdvSipStatus", "###########################");
    	
    	return stat ;
    }
    
    /**
     * Returns an empty string when there is no client.
     */
    public String Get_Pdv410xStatus()
	{    	        
    	    String recv_data = "" ;
    	    if( IndoorService.mP2pClient!=null)
    	    	recv_data = IndoorService.mP2pClient.getpdv410xstatus() ;
                        
    		Logger.d("Get_Pdv410xStatus", "###########################");
    		Logger.d("Get_Pdv410xStatus", recv_data);
    		Logger.d("Get_Pdv410xStatus", "###########################");
    		
    	    return recv_data ;
    	}
    
    /**
     * The command is dropped without notice when there is no client.
     */
    public void Send_Pdv4100_Cmd( String cmd)
	{    		        	
    		if( IndoorService.mP2pClient!=null)
    			IndoorService.mP2pClient.send_pdv410x_cmd( cmd) ;
    		
	}
    
    /**
     * True only after a client start has succeeded and before stopThread clears it.
     */
    public boolean getTutkStat()
    {
        return CTUTK_OK;
    }
    
    /**
     * Returns -2 when there is no client, otherwise whatever the client reports as its alive
     * state.
     */
    public int Get_Tutk_Statu()
    {
        if( IndoorService.mP2pClient!=null)
            return IndoorService.mP2pClient.get_tutk_alive() ;
        return -2 ;
    }
    
    
    /**
     * Handed out by onBind so bound callers can reach this instance; onBind makes a new one for
     * every bind.
     */
    public class MsgBinder extends Binder 
    { 
        // 返回当前Service的实例 
        public IndoorService getService()
        { 
            return IndoorService.this; 
        } 
        
        // 检查服务器连接是否建立，如果已建立则返回0，未建立则返回-1
        public int getTutkStat()
        {
            // Differs from the service's getTutkStat: it checks only that a client exists, so it
            // returns 0 even if that client's start failed.
            if(mP2pClient != null)
                return 0;
            else
                return -1;
        }    
    } 
    
    @Override
    public IBinder onBind(Intent intent) 
    {    	
        return new MsgBinder();    	 
    }
            
    /**
     * Worker thread with two phases: retry initTUTK until it succeeds, then sleep in one-second
     * steps until kill() is called.
     */
    private class CTUTK_Connect_Check extends Thread 
    {
		
        /**
         * Written by kill() on another thread and read here between sleeps, hence volatile.
         */
        private volatile boolean bKeepRunning = true;

        
	    @Override
	    public void run() 
	    {
	    
	    	St_SInfo st_si = new St_SInfo() ;
	    
            // Each failed attempt is followed by five one-second sleeps with a flag check after
            // each, so retries come about every six seconds (five here plus one inside initTUTK)
            // and a kill is seen within about a second; break inside the try leaves the while
            // loop.
            while( true )
            {
	        	Logger.e("### CTUTK_Check ###", "CTUTK_OK - IndoorService ");
                
                initTUTK();
                
                if( CTUTK_OK==true ) 
            	{
            		Logger.e("### CTUTK_Check ###", "CTUTK_OK = "+ CTUTK_OK);
            		break;
            	}
                  
                
            	Logger.e("### CTUTK_Check ###", "IndoorService 00 bKeepRunning = "+ bKeepRunning);                                                  
	            try { Thread.sleep( 1000); if (bKeepRunning==false) { Logger.e("### CTUTK_Check ###", "IndoorService 11 bKeepRunning = "+ bKeepRunning);break;}; } catch (InterruptedException e) { e.printStackTrace(); }
            	Logger.e("### CTUTK_Check ###", "IndoorService 00 bKeepRunning = "+ bKeepRunning);                                    
	            try { Thread.sleep( 1000); if (bKeepRunning==false) { Logger.e("### CTUTK_Check ###", "IndoorService 11 bKeepRunning = "+ bKeepRunning);break;}; } catch (InterruptedException e) { e.printStackTrace(); }
            	Logger.e("### CTUTK_Check ###", "IndoorService 00 bKeepRunning = "+ bKeepRunning);                                    
	            try { Thread.sleep( 1000); if (bKeepRunning==false) { Logger.e("### CTUTK_Check ###", "IndoorService 11 bKeepRunning = "+ bKeepRunning);break;}; } catch (InterruptedException e) { e.printStackTrace(); }            	
            	Logger.e("### CTUTK_Check ###", "IndoorService 00 bKeepRunning = "+ bKeepRunning);                                    
	            try { Thread.sleep( 1000); if (bKeepRunning==false) { Logger.e("### CTUTK_Check ###", "IndoorService 11 bKeepRunning = "+ bKeepRunning);break;}; } catch (InterruptedException e) { e.printStackTrace(); }
            	Logger.e("### CTUTK_Check ###", "IndoorService 00 bKeepRunning = "+ bKeepRunning);                                    
	            try { Thread.sleep( 1000); if (bKeepRunning==false) { Logger.e("### CTUTK_Check ###", "IndoorService 11 bKeepRunning = "+ bKeepRunning);break;}; } catch (InterruptedException e) { e.printStackTrace(); }
            }

            // After a successful start the thread only idles; an interrupt is printed and the loop
            // keeps going.
            while( bKeepRunning )
            {

            	try { Thread.sleep( 1000); } catch (InterruptedException e) { e.printStackTrace(); }
		        Logger.e("### CTUTK_Check ###", "IndoorService 00 bKeepRunning = "+ bKeepRunning); if (bKeepRunning==false) { Logger.e("### CTUTK_Check ###", "IndoorService 22 bKeepRunning = "+ bKeepRunning);break;};
            	try { Thread.sleep( 1000); } catch (InterruptedException e) { e.printStackTrace(); }
		        Logger.e("### CTUTK_Check ###", "IndoorService 00 bKeepRunning = "+ bKeepRunning); if (bKeepRunning==false) { Logger.e("### CTUTK_Check ###", "IndoorService 22 bKeepRunning = "+ bKeepRunning);break;};
		        try {Thread.sleep( 1000); } catch (InterruptedException e) { e.printStackTrace(); }
		        Logger.e("### CTUTK_Check ###", "IndoorService 00 bKeepRunning = "+ bKeepRunning); if (bKeepRunning==false) { Logger.e("### CTUTK_Check ###", "IndoorService 22 bKeepRunning = "+ bKeepRunning);break;};
		        try { Thread.sleep( 1000); } catch (InterruptedException e) { e.printStackTrace(); }
		        Logger.e("### CTUTK_Check ###", "IndoorService 00 bKeepRunning = "+ bKeepRunning); if (bKeepRunning==false) { Logger.e("### CTUTK_Check ###", "IndoorService 22 bKeepRunning = "+ bKeepRunning);break;};		        
		        try { Thread.sleep( 1000); } catch (InterruptedException e) { e.printStackTrace(); }
		        Logger.e("### CTUTK_Check ###", "IndoorService 00 bKeepRunning = "+ bKeepRunning); if (bKeepRunning==false) { Logger.e("### CTUTK_Check ###", "IndoorService 22 bKeepRunning = "+ bKeepRunning);break;};
            }
	    
	    }
	    
	    /**
	     * One connection attempt: deinitialize the agent, wait a second, initialize it, create the
	     * client if needed, decrypt the UID and start the client, then tidy up if a kill came
	     * meanwhile.
	     */
	    private void initTUTK()
        {
        	int err ;

		    Logger.e("### Comm_P2PTunnel ###","initTUTK() bKeepRunning = "+ bKeepRunning );
        
        	CTUTK_OK = false;
        	try {    
                // A kill seen before the attempt only deinitializes the agent and returns, leaving
                // CTUTK_OK false.
                if( bKeepRunning==false ) 
                {
                   	if (m_commApis != null)
                		m_commApis.P2PTunnelAgentDeInitialize();
                	Thread.sleep( 1000); 
                   	return ;
                }
                
            } catch ( Exception e) 
            {

            }
        
        	try {    
                // Deinitializing first and pausing a second means each attempt starts from a fresh
                // agent.
                if (m_commApis != null)
                	m_commApis.P2PTunnelAgentDeInitialize();

        		Thread.sleep( 1000); 
            } catch ( Exception e) 
            {
            	
            }

    	
            if( bKeepRunning==false ) return ;

        	try {
        		err=0;
        		            
                if (m_commApis != null)
        		{
                	// If m_commApis is null, err stays 0 and the attempt still goes on to the
                	// client.
                	err = m_commApis.P2PTunnelAgentInitialize(4);
                }
	            if( err==0 || err==TUNNEL_ER_ALREADY_INITIALIZED )
	            {
	                Logger.i( "### Comm_P2PTunnel ###","P2PTunnelAgentInitialize Success！");
	                
	                if( mP2pClient==null)
	                {
	                    mP2pClient = new pdvp2pclient( mContext, m_commApis, SplashActivity.g_TutkIP, 5062, "127.0.0.1", 8060) ; 
	                }
	                	                
	                Logger.e( "### Comm_P2PTunnel ###","PortGo_PORT = 8060");
	                Logger.d( "### Comm_P2PTunnel ###","UID = "+ SplashActivity.IndoorLoginUID);
	                Logger.d( "### Comm_P2PTunnel ###","Username = "+ SplashActivity.IndoorLoginUser);
	                Logger.d( "### Comm_P2PTunnel ###","Password = ******");
	                
	                String AES_uid = SplashActivity.IndoorLoginUID;
	                
	                try 
	                {
	                	// With a non-empty IV and NoPadding this is AES/CBC/NoPadding; a decrypted
	                	// text of 32 characters keeps its first 20, while one shorter than 20
	                	// makes substring throw, and any failure falls back to the UID as stored.
	                	AES_uid = AES_DECRYPT( SplashActivity.IndoorLoginUID, KeyAES, IvAES, "NoPadding") ;
	                	AES_uid = AES_uid.substring( 0, 20) ;
	                } catch ( Exception e)
	                {
	                    AES_uid = SplashActivity.IndoorLoginUID ;
	                    e.printStackTrace() ;
	                }

	                Logger.d( "### Comm_P2PTunnel ###","UID = "+ AES_uid);
                    
	                int Tunel_LocalPort = 524288 ;

                    if( mP2pClient != null)
                    	stat = mP2pClient.start( AES_uid, SplashActivity.IndoorLoginUser, SplashActivity.IndoorLoginPassword, Tunel_LocalPort) ;
	                
	                // Only -1 counts as failure; any other start result ends the first loop of
	                // run().
	                if( stat != -1)
	                {
	        	            CTUTK_OK =true;
	                }
	                
	            } else 
	                throw new Exception("P2PTunnelAgentInitialize Error, error code:"+ err); 
        	}  catch ( Exception e) 
        	{
        		// Any failure, including a rejected agent initialize, is only logged; run() then
        		// waits and retries.
        		Logger.e( "### Comm_P2PTunnel ###","initTUTK Error："+ e.getMessage());
           	}
        	
            try 
            {    
                // A kill that came during this attempt is handled here, after the start, so a
                // client made late is not left running.
                if( bKeepRunning==false ) 
                {
                	// Until stopThread is through, it stops the client itself; one made after that is stopped here.
                	pdvp2pclient client = isRun ? null : mP2pClient ;
                	if( client != null) mP2pClient = null ;
                	if( client != null) client.stop() ;
                   	if (m_commApis != null)
                		m_commApis.P2PTunnelAgentDeInitialize();
                	Thread.sleep( 1000); 
                	return ;
                }
                
            } catch ( Exception e) 
            {

            }
        
        }
	    
	    /**
	     * Sets the flag only; the thread is not interrupted, so it notices after its current
	     * one-second sleep.
	     */
	    public void kill() 
	    {
	    	bKeepRunning = false;
	    }
	    
	    /**
	     * Wakes one thread blocked in doWait on this thread object's monitor.
	     */
	    public void doNotify() 
	    {
	        synchronized (this) 
	        {
	            notify();

	        }
	    }
	
	    /**
	     * Blocks the calling thread on this object's monitor until doNotify; an interrupt is
	     * swallowed and the call returns.
	     */
	    public void doWait() 
	    {
	        synchronized (this) 
	        {
	            try 
	            {
	                wait();

	            } catch ( InterruptedException e) 
	            {
	            }
	        }
	    }

    }

	    

    /**
     * For each new session the receive buffer is set to 512000 bytes; the result is only logged
     * and 0 is always returned.
     */
    @Override
	public int onTunnelSessionInfoChanged( sP2PTunnelSessionInfo info) 
	{		
		int iRet = 0 ;
		
		Logger.i ("### Comm_P2PTunnel ###","TunnelSessionInfoCB: SID[" + info.getSID() + "] IP[" + info.getRemoteIP() + "] NAT[" + info.getNatType() + "]");

		if( m_commApis != null)
			iRet = m_commApis.P2PTunnel_SetBufSize( info.getSID(), 512000) ;
		
		Logger.i ("### Comm_P2PTunnel ###","P2PTunnel_SetBufSize SID[" + info.getSID() + "], result=>" + iRet);
		
		return 0;
	}
    

	/**
	 * A nonzero error code is broadcast as a community_message intent with community_cmd set to
	 * tunnel_link_fail; a zero code is only logged.
	 */
	@Override
	public void onTunnelStatusChanged( int errorCode, int sid)
	{

		Logger.i("### Comm_P2PTunnel ###", "TunnelStatusCB: SID[ " + sid + "] ErrorCode[" + errorCode + "]");
    	if( errorCode != 0)
		{
			mContext.sendBroadcast( new Intent("community_message").putExtra("community_cmd", "tunnel_link_fail"));
		}
	}
	

	/**
	 * Zero-pads the input up to a whole AES block and encrypts it in CBC mode without PKCS5
	 * padding.
	 */
	public static String AES_CBC_ZEROPadding_ENCRYPT( String data, String key, String iv) throws Exception 
	{
        Cipher cipher = Cipher.getInstance( "AES/CBC/NoPadding");
        //AES補0   PKCS5Padding 不能選
        int blockSize = cipher.getBlockSize();
         
        byte[] dataBytes = data.getBytes();
        int plaintextLength = dataBytes.length;
         
        //不满16的倍数长度
        if (plaintextLength % blockSize != 0) 
        {            
            // Rounds up to the block size, for example 20 bytes becomes 20 + (16 - 4) = 32;
            // lengths already a multiple of 16, including 0, stay as they are.
            plaintextLength = plaintextLength + (blockSize - (plaintextLength % blockSize));
        } 
         
        // New byte arrays are zero-filled, so the bytes past the copied data are the zero padding.
        byte[] zeroBytes = new byte[plaintextLength];
        System.arraycopy(dataBytes, 0, zeroBytes, 0, dataBytes.length);        
         
        Key k = new SecretKeySpec(key.getBytes(), KEY_ALGORITHM);
		IvParameterSpec zeroIv = new IvParameterSpec(iv.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, k, zeroIv);
        byte[] encryption = cipher.doFinal(zeroBytes);
        
        // Base64.DEFAULT inserts line breaks, so they and any spaces are removed to give one
        // unbroken string.
        return Base64.encodeToString( encryption, Base64.DEFAULT).replaceAll("\\R","").replaceAll("\n","").replaceAll(" ","");
        		
    }	
	
	/**
	 * Base64-decodes the data and decrypts it with AES; an empty iv selects ECB, any other selects
	 * CBC, and PaddingMode "NoPadding" turns padding off, otherwise PKCS5 is used.
	 */
	public static String AES_DECRYPT( String data, String key, String iv, String PaddingMode) throws Exception 
	{
		//AES是加密方式 CBC是工作模式 PKCS5Padding是填充模式
		String AES_TYPE =  CBC_CIPHER_ALGORITHM ; //"AES/CBC/PKCS5Padding"
		
		IvParameterSpec zeroIv =null;
		
        if( iv.equals("") == false)	
        	zeroIv = new IvParameterSpec(iv.getBytes());
        
        AES_TYPE = CBC_CIPHER_ALGORITHM ;//"AES/CBC/PKCS5Padding"
        
        // Example: iv "" with PaddingMode "NoPadding" gives AES/ECB/NoPadding; a non-empty iv with
        // null PaddingMode stays AES/CBC/PKCS5Padding.
        if( iv.equals("") )
        {
        	AES_TYPE = ECB_CIPHER_ALGORITHM ;//"AES/ECB/PKCS5Padding" ;
        	
        	if( PaddingMode != null )
        		if( PaddingMode.equals("NoPadding") )
        			AES_TYPE = ECB_NOPADDING_CIPHER_ALGORITHM ;//"AES/ECB/NoPadding" ;
        }
                
        if( iv.equals("") == false)
        {
        	if( PaddingMode != null )
        		if( PaddingMode.equals("NoPadding") )
        			AES_TYPE = CBC_NOPADDING_CIPHER_ALGORITHM ;// "AES/CBC/NoPadding";
        	else
        	    zeroIv = new IvParameterSpec(iv.getBytes());
        } 
       
        // With a NoPadding mode the decoded bytes must be a whole number of 16-byte blocks, or
        // doFinal throws.
        byte[] dataBytes = Base64.decode( data.getBytes(), Base64.DEFAULT) ;
        
        Cipher cipher = Cipher.getInstance( AES_TYPE);
        		
        Key k = new SecretKeySpec(key.getBytes(), KEY_ALGORITHM);
        
        if( iv.equals("") == false) // cbc 
        	cipher.init(Cipher.DECRYPT_MODE, k, zeroIv);
        else
        	cipher.init(Cipher.DECRYPT_MODE, k);
        
        byte[] encryption = cipher.doFinal( dataBytes);
 
        // Uses the platform default charset, and with NoPadding any padding bytes stay in the
        // returned string.
        return new String( encryption);
    }	
	


	
	/**
	 * Loads the agent class by name through this service's class loader, makes a new instance with
	 * its no-argument constructor, calls P2PTunnel_Version on it and discards the result, then
	 * asks for garbage collection twice.
	 */
	public void UnloadTutkLib()
	{
		try 
		{
			// Each reflection failure is printed and swallowed, so the method always returns
			// normally for these checked exceptions.
			Logger.e( "####", "##################################### UnloadTutkLib(1)");
			Class<?> clazz = getClass().getClassLoader().loadClass("com.tutk.IOTC.P2PTunnelAPIs");
			Object object = clazz.newInstance();
			Method method = clazz.getMethod("P2PTunnel_Version");
			method.invoke(object);
			
			System.gc();
			Logger.e( "####", "##################################### UnloadTutkLib(2)");
			
			System.gc();
			
			Logger.e( "####", "##################################### UnloadTutkLib(2-1)");
			
		} 
		catch ( InstantiationException e ) 
		{
			e.printStackTrace();
		} 
		catch ( InvocationTargetException e ) 
		{
			e.printStackTrace();
		} 
		catch ( NoSuchMethodException e ) 
		{
			e.printStackTrace();
		} 
		catch ( IllegalAccessException e ) 
		{
			e.printStackTrace();
		} 
		catch ( ClassNotFoundException e ) 	
		{
			e.printStackTrace();
		}
		
		Logger.e( "####", "##################################### UnloadTutkLib(3)");
	}



	/**
	 * Returns the first non-loopback address found in interface order, either the first IPv4 one
	 * or the first non-IPv4 one, or an empty string when none matches or any exception occurs.
	 */
	public static String getIPAddress( boolean useIPv4)
	{
        try 
        {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for ( NetworkInterface intf : interfaces)
            {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for ( InetAddress addr : addrs) 
                {
                    if( !addr.isLoopbackAddress())
                    {
                        // Uppercased before the check, so an IPv6 result is uppercase too, for
                        // example fe80::1%wlan0 gives FE80::1 once the zone part is cut.
                        String sAddr = addr.getHostAddress().toUpperCase();
                        boolean isIPv4 = InetAddressUtils.isIPv4Address( sAddr);
                        if( useIPv4)
                        {
                            if( isIPv4) 
                                return sAddr;
                        } else 
                        {
                            if( !isIPv4) 
                            {
                             // drop IPv6 zone suffix  
                                int delim = sAddr.indexOf('%');
                                return delim < 0 ? sAddr:sAddr.substring( 0, delim);
                            }
                        }
                    }
                }
            }
        } catch ( Exception ex) {}

        return "";
	}

    
	/**
	 * Its onReceive has an empty body, so any broadcast it receives is ignored.
	 */
	BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() 
    {
    
    	@Override
        public void onReceive( Context context, Intent intent) 
        {
        }
    };
    
}
