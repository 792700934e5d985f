/*
 * Keeps a peer-to-peer tunnel client running inside an Android service. onCreate may promote the
 * service to the foreground, creates the static P2PTunnelAPIs with this service as its callback,
 * and starts the CTUTK_Connect_Check daemon thread. That thread initializes the tunnel agent,
 * builds the shared pdvp2pclient and starts it with the login values from SplashActivity, retrying
 * every 5 seconds until the start succeeds and then polling status every 5 seconds. stopThread,
 * reached from onDestroy or from the worker when a login value is empty, stops the client, closes
 * the agent and clears the static state that bound callers read through MsgBinder and the status
 * getters. Static AES helpers encode and decode Base64 ciphertext, and the worker uses the decoder
 * to recover the device UID.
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
import tw.drasazo.reega.ReegaService;
import tw.drasazo.reega.SplashActivity;
import tw.drasazo.reega.portsip.util.Network;

public class SoleService extends Service implements P2PTunnelAPIs.IP2PTunnelCallback {

    Network mNetwork;
    final  int IOTC_ER_NoERROR=0;
    /**
     * initTUTK accepts this agent result as well as IOTC_ER_NoERROR, so a repeated initialize
     * counts as success.
     */
    final  int TUNNEL_ER_ALREADY_INITIALIZED = -30007;


    private CTUTK_Connect_Check ctutk_connect_check;
    /**
     * Set by startThread and cleared by stopThread; the worker thread reads it at the end of
     * initTUTK, so it is volatile.
     */
    private volatile boolean isRun=false;

    private String SIP_IP;
    private String Local_IP;

    /**
     * Set true by initTUTK only when the client start did not return -1, and cleared by initTUTK
     * on entry and by stopThread; the worker loop and getTutkStat read it.
     */
    public static boolean CTUTK_OK=false;
    /**
     * Holds the last return value of mP2pClient.start; onCreate resets it to -1 so a stale success
     * from an earlier instance is not kept.
     */
    public static int stat=-1;
    private Context mContext;

    static final int NOTIFICATION0 = 20000;

    /**
     * Static and shared by the worker thread, the getters and onDestroy; it stays null until
     * initTUTK creates it and goes back to null in stopThread.
     */
    public static pdvp2pclient mP2pClient;

    /**
     * Built in onCreate with this service as the callback, so onTunnelStatusChanged and
     * onTunnelSessionInfoChanged below receive the agent's events.
     */
    private static P2PTunnelAPIs m_commApis;

    BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };


    @Override
    public void onCreate() {
        super.onCreate();
        stat=-1;
        mContext=getApplicationContext();
         mNetwork=new Network(mContext);


        // Only on API 26 and later is a channel created and startForeground called; if the
        // NotificationManager is null, the service stays in the background.
        if (Build.VERSION.SDK_INT >= 26) {

            String CHANNEL_ID = "com.tutk.proxy.SoleService";

            Intent notificationIntent = new Intent(mContext, NotificationReceiver.class); // KeepAliveMessage
            // Tapping the ongoing notification sends a broadcast to NotificationReceiver rather
            // than opening an activity.
            PendingIntent contentIntent = PendingIntent.getBroadcast(mContext,0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationChannel chan = new NotificationChannel(CHANNEL_ID, "SoleService", NotificationManager.IMPORTANCE_LOW);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannel(chan);
                Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setContentTitle(getText(R.string.app_name))
                        .setContentText(SplashActivity.g_KeepAliveMessage)
                        .setAutoCancel(false)
                        .setCategory(Notification.CATEGORY_SERVICE)
                        .setOngoing(true)
                        .setContentIntent(contentIntent)
                        .setSmallIcon(R.drawable.ic_launcherx)
                        .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher))
                        .setPriority(NotificationCompat.PRIORITY_MAX)

                        .build();

                // Uses the fixed id NOTIFICATION0; stopForeground(true) in onDestroy removes this
                // same notification.
                startForeground(NOTIFICATION0, notification);
            }
        }

        // The tunnel API object must exist before startThread, because the worker calls its
        // initialize methods straight away.
        m_commApis =new P2PTunnelAPIs(this);
        Logger.i("### Comm_P2PTunnel ###", "Community Service Start..." );

        SIP_IP=SplashActivity.g_TutkIP;

        System.out.println ( "*********************************" );
        System.out.println ( "**** SIP_IP = "+SIP_IP );
        System.out.println ( "*********************************" );


        // Starts the worker after SIP_IP and m_commApis are set; startThread does nothing if a
        // worker is already running.
        startThread(); // Call TUTK

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Keeps the base Service restart behaviour; all setup happens in onCreate, not per start
        // request.
        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public void onDestroy() {
        Logger.i("### Comm_P2PTunnel ###", "onDestroy(111) ");
        super.onDestroy();
        Logger.i("### Comm_P2PTunnel ###", "Community Service is Destroy！ ");
        // stopThread blocks this thread for at least 1.1 seconds while it shuts down the client
        // and the agent.
        stopThread();
        Logger.i("### Comm_P2PTunnel ###", "onDestroy(222) ");

        Logger.i("### Comm_P2PTunnel ###", "onDestroy(333) ");

        if (Build.VERSION.SDK_INT >= 26) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The 500 ms pause comes before the foreground notification is removed, and
            // stopForeground(true) takes the notification down with it.
            stopForeground(true);
            stopSelf();
        }


        Logger.e("### Comm_P2PTunnel ###", "onDestroy(555) " + mP2pClient);
         // Waits in 100 ms steps until the shared client is null; stopThread sets it to null at
         // its end whenever isRun was true.
         while(mP2pClient != null){
             Logger.e("### Comm_P2PTunnel ###", "onDestroy(555) " );
             try {
                 Thread.sleep(100);
              }catch (InterruptedException e) {
                  e.printStackTrace();
              }
         }
        Logger.i("### Comm_P2PTunnel ###", "onDestroy(444) ");
    }


    /**
     *
     * 启动线程 start 线程
     *
     */
    private void startThread(){
        // The isRun guard stops a second worker from starting; isRun is set true only after the
        // thread has been started.
        if (!isRun){
            ctutk_connect_check=new CTUTK_Connect_Check( );
            if (ctutk_connect_check!=null){
                // As a daemon thread, the worker does not keep the process alive on its own.
                ctutk_connect_check.setDaemon( true );
            }
            if (ctutk_connect_check!=null){
                ctutk_connect_check.start();
            }

            final Handler mHandler = new Handler(Looper.getMainLooper());
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Logger.d("### startThread ###", "Community_TUTK Service Started！");
                    Logger.d("### startThread ###", "Community_TUTK Service Started！");
                    Logger.d("### startThread ###", "Community_TUTK Service Started！");


                }
            });
            isRun=true;
        }
    }


    /**
     *
     * 停止线程 stop 线程
     *
     */
    private void stopThread(){


        Logger.e("### stopThread ###","stopThread() isRun = "+isRun);
        Logger.e("### stopThread ###","stopThread() mP2pClient = "+mP2pClient);
        Logger.e("### stopThread ###","stopThread() ctutk_connect_check = "+ctutk_connect_check);
        Logger.e("### stopThread ###","stopThread() m_commApis = "+m_commApis);

        // Does nothing when no worker was started, so a second call, for example from the worker
        // and then onDestroy, does no more work.
        if(isRun){


            // Cleared first, so getTutkStat reports failure while teardown is still in progress.
            CTUTK_OK=false;

            Logger.e("### stopThread ###","stopThread(1)");

            if ( ctutk_connect_check!= null) {
                // kill only lowers the worker's flag; the worker notices it after its current
                // 5-second sleep and then leaves its loop.
                ctutk_connect_check.kill();
            }

            Logger.e("### stopThread ###","stopThread(2)") ;

            try {
                // Pauses 1.1 seconds after signalling the worker and before the client is stopped.
                Thread.sleep(1100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }



            try{
                if (mP2pClient != null) {
                    mP2pClient.stop();
                }
                Logger.e("### stopThread ###","stopThread(3)") ;

            }catch(Exception ex){
                ex.printStackTrace();
            }

            if ( m_commApis != null) {
                // Closes the agent connection for pdvp2pclient.DevUID before deinitializing; a
                // deinitialize result other than IOTC_ER_NoERROR, or a null m_commApis, is logged
                // as an error.
                m_commApis.P2PTunnelAgent_Connect_Stop(pdvp2pclient.DevUID);
            }
            if (m_commApis !=null &&  m_commApis.P2PTunnelAgentDeInitialize() == IOTC_ER_NoERROR){
                Logger.e("### stopThread ###", "P2PTunnelAgentDeInitialize Success！");
            }
            else{
                Logger.e("### stopThread ###", "P2PTunnelAgentDeInitialize Error！");
            }

            final Handler mHandler = new Handler(Looper.getMainLooper());
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Logger.e("### stopThread ###", "Community_TUTK Service Stoped！#############################");
                    // Runs on the main thread; CommunityCall_interconn is cleared only while
                    // SplashActivity.TUTK_SHUTDOWN is false.
                    if (!SplashActivity.TUTK_SHUTDOWN){
                        SplashActivity.CommunityCall_interconn=false;
                    }
                    Logger.e("### stopThread ###", "Community_TUTK Service Stoped！");
                    Logger.e("### stopThread ###", "Community_TUTK Service Stoped！");
                    Logger.e("### stopThread ###", "Community_TUTK Service Stoped！");

                }
            });

            isRun=false;

            // Nulling the client releases the wait in onDestroy and makes any client that initTUTK
            // creates later be stopped by initTUTK itself.
            mP2pClient=null;

            Logger.e("### stopThread ###","stopThread(E) isRun = "+isRun);
            Logger.e("### stopThread ###","stopThread(E) isRun = "+isRun);
            Logger.e("### stopThread ###","stopThread(E) isRun = "+isRun);
        }
    }

    /**
     * Get  PdvSipStatus
     */
    public int Get_PdvSipStatus(int station_id) {

        // Returns 0 when no client exists; otherwise it returns whatever getpdvsipstatus gives for
        // station_id.
        int  get_stat=0;
        if (mP2pClient!=null){
            get_stat=mP2pClient.getpdvsipstatus(station_id);
            Logger.d("Get_PdvSipStatus", "###########################");
        }
        Logger.d("Get_PdvSipStatus", "###########################");
        Logger.d("Get_PdvSipStatus", "Stat = "+get_stat);
        Logger.d("Get_PdvSipStatus", "###########################");



        return get_stat;
    }


    /**
     * Get  Pdv410xStatus
     */
    public String Get_Pdv410xStatus() {

        // Returns an empty string when no client exists.
        String  get_stat="";
        if (mP2pClient!=null){
            get_stat=mP2pClient.getpdv410xstatus();

        }
        Logger.d("Get_Pdv410xStatus", "###########################");
        Logger.d("Get_Pdv410xStatus", get_stat);
        Logger.d("Get_Pdv410xStatus", "###########################");

        return get_stat;
    }

    /**
     * Send_Pdv4100_Cmd
     * @param Cmd
     */
    public void Send_Pdv4100_Cmd(String Cmd) {

        // The command is dropped without notice when no client exists.
        if (mP2pClient!=null){
            mP2pClient.send_pdv410x_cmd(Cmd);
        }
    }

    public boolean getTutkStat(){
        return CTUTK_OK;
    }
    /**
     * Returns -2 when no client exists, which keeps that case apart from the values get_tutk_alive
     * returns.
     */
    public int Get_Tutk_Statu(){
        if (mP2pClient!=null){
            return mP2pClient.get_tutk_alive();
        }
        return -2;
    }



    /**
     * Walks the interfaces and their addresses in enumeration order and returns the first
     * non-loopback address of the requested family, in upper case. For example, with useIPv4
     * false, "fe80::1%wlan0" becomes "FE80::1%WLAN0" and is cut at '%' to "FE80::1". It returns an
     * empty string when nothing matches or any exception is thrown.
     */
    public  static String getIPAddress(boolean useIPv4) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for(NetworkInterface intf:interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for(InetAddress addr:addrs) {
                    if(!addr.isLoopbackAddress()) {
                        String sAddr = addr.getHostAddress().toUpperCase();
                        boolean isIPv4 = InetAddressUtils.isIPv4Address(sAddr);
                        if(useIPv4) {
                            if(isIPv4) {
                                return sAddr;
                            }
                        } else {
                            if(!isIPv4) {
                                int delim = sAddr.indexOf('%'); // drop IPv6 zone suffix
                                return delim<0 ? sAddr : sAddr.substring(0, delim);
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) { } // for now eat exceptions
        return "";
    }


    /**
     * The worker that brings the tunnel client up and keeps polling it; bKeepRunning is its only
     * stop signal, lowered by kill.
     */
    private class CTUTK_Connect_Check extends Thread {
        private boolean bKeepRunning = true;

        @Override
        public void run() {
            St_SInfo SInfo = new St_SInfo();
            // Each pass re-runs initTUTK. Empty login values end the thread through stopThread, a
            // failed start waits 5 seconds and retries, and a successful start drops into the
            // polling loop and never initializes again.
            while (true) {
                initTUTK();

                if (SplashActivity.CommunityCall_LoginUID.length()==0 ||
                        SplashActivity.CommunityCall_UserName.length()==0 ||
                        SplashActivity.CommunityCall_LoginPassword.length()==0) {

                    stopThread();
                    bKeepRunning = false;
                    break;

                } else {

                    if (!CTUTK_OK) {
                        try {
                            Thread.sleep( 5000 );
                            // The flag is checked only after the sleep, so a kill takes effect
                            // within 5 seconds.
                            if (bKeepRunning == false) break;
                            continue;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            continue;
                        }
                    }

                    while (bKeepRunning) {

                        if (mP2pClient!=null){

                            // The returned status is discarded; this call is made every 5 seconds
                            // while the thread runs.
                            mP2pClient.getpdv410xstatus();

                        }

                        try {
                            Thread.sleep( 5000 );
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (bKeepRunning == false) break;
                    }
                    // Leaving the polling loop ends the thread; the outer loop does not restart
                    // the client.
                    break;
                }
            }
        }

        private void initTUTK() {

            CTUTK_OK=false;

            try {

                try{
                    if (m_commApis != null) {
                        // Deinitializes first so each pass starts the agent from scratch; any
                        // exception here, or during the 1-second pause, is ignored.
                        m_commApis.P2PTunnelAgentDeInitialize();
                    }
                    Thread.sleep(1000);
                }catch(Exception ex){
                    // ignored: the agent may not be loaded or initialized yet
                }

                int retval =0;

                if (m_commApis != null) {
                    retval = m_commApis.P2PTunnelAgentInitialize(4);
                }

                // Any result other than success or already-initialized throws, which skips client
                // creation and start and leaves CTUTK_OK false.
                if (retval != IOTC_ER_NoERROR &&
                        retval != TUNNEL_ER_ALREADY_INITIALIZED)
                    throw new Exception("P2PTunnelAgentInitialize Error, error code:"+retval);
                else{
                    Logger.i("### Comm_P2PTunnel ###", "P2PTunnelAgentInitialize Success！");
                }

                // The client is created only once and reused by later retries, because stopThread
                // is the only place that clears it, apart from the stop at the end of this method.
                if (mP2pClient==null){

                    Logger.d("### Comm_P2PTunnel ###","ReegaService.g_ReegaServiceIP = "+ ReegaService.g_ReegaServiceIP);
                    Logger.d("### Comm_P2PTunnel ###","SplashActivity.g_TutkIP = "+ SplashActivity.g_TutkIP);
                    mP2pClient= new pdvp2pclient(mContext,m_commApis,
                            SplashActivity.g_TutkIP,
                            5062,
                            "127.0.0.1",
                            8060 );

                }

                Logger.e("### Comm_P2PTunnel ###","PortGo_PORT = 8060");

                Logger.d("### Comm_P2PTunnel ###","SplashActivity.CommunityCall_LoginUID = "+ SplashActivity.CommunityCall_LoginUID);
                Logger.d("### Comm_P2PTunnel ###","SplashActivity.CommunityCall_UserName = "+ SplashActivity.CommunityCall_UserName);
                Logger.d("### Comm_P2PTunnel ###","SplashActivity.CommunityCall_LoginPassword = ***");

                String SidTemp="";
                try {
                    // Decrypts the UID in CBC mode without padding and keeps the first 20
                    // characters. If the value is not valid Base64, is not a whole number of
                    // 16-byte blocks, or decrypts to fewer than 20 characters, it throws and the
                    // raw login UID is used instead.
                    SidTemp=AES_DECRYPT(SplashActivity.CommunityCall_LoginUID,KeyAES,IvAES,"NoPadding");
                    SidTemp=SidTemp.substring(0,20);
                } catch (Exception e) {
                    e.printStackTrace();
                    SidTemp=SplashActivity.CommunityCall_LoginUID;
                }

                Logger.d("### Comm_P2PTunnel ###", "UID = "+SidTemp);


                if (mP2pClient!=null){
                    stat = mP2pClient.start(SidTemp,
                            SplashActivity.CommunityCall_UserName,
                            SplashActivity.CommunityCall_LoginPassword,
                            524288);
                }




                // Only -1 counts as failure; any other start result, including other negative
                // values, marks the tunnel as up.
                if (stat != -1) {
                    CTUTK_OK=true;
                } else {
                    CTUTK_OK=false;
                }

            } catch (Exception e) {
                Logger.e("### Comm_P2PTunnel ###", "initTUTK Error："+e.getMessage());


            }
            // Until stopThread is through, it stops the client itself; one made after that is stopped here.
            if (!isRun && mP2pClient != null) {
                try {
                    mP2pClient.stop();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                mP2pClient = null;
            }
        }

        //kill this thread
        public void kill(){
            // Only lowers the flag; it neither interrupts the thread nor wakes it from sleep.
            bKeepRunning=false;
        }
        //wake up a thread waiting on this object
        public void doNotify() {
            synchronized (this) {
                notify();
            }
        }
        //execute wait
        public void doWait() {
            // Blocks on this thread object's monitor until doNotify is called; an interrupt ends
            // the wait without any report.
            synchronized (this) {
                try {
                    wait();
                } catch (InterruptedException e) {
                }
            }
        }
    }






    public class MsgBinder extends Binder {
        public SoleService getService(){
            return SoleService.this;
        }


        /**
         * Reports only whether the shared client exists, with 0 when it does and -1 when it is
         * null, and nothing about the tunnel link itself.
         */
        public int getTutkStat(){
            if (mP2pClient == null)  {
                return -1;
            } else {
                return 0;
            }
        }
    }
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new MsgBinder, but every binder points to this same service.
        return new MsgBinder();
    }


    private static final String KeyAES="AES_KEY_16_CHARS";
    private static final String IvAES="1234567898765432";
    private static final String KEY_ALGORITHM = "AES";
    private static final String ECB_NOPADDING_CIPHER_ALGORITHM = "AES/ECB/NoPadding";
    private static final String CBC_CIPHER_ALGORITHM = "AES/CBC/PKCS5Padding";
    private static final String ECB_CIPHER_ALGORITHM = "AES/ECB/PKCS5Padding";
    private static final String CBC_NOPADDING_CIPHER_ALGORITHM = "AES/CBC/NoPadding";

    // AES/CBC with the input zero-padded to a whole number of blocks, returned as Base64
    public static String AES_CBC_ZEROPadding_ENCRYPT(String input,String key, String iv) throws Exception {
        String base64_data="";
        Cipher cipher;
        cipher = Cipher.getInstance(CBC_NOPADDING_CIPHER_ALGORITHM);
        int blockSize = cipher.getBlockSize();
        byte [] dataBytes = input.getBytes();
        int plaintextLength = dataBytes.length;
        if (plaintextLength % blockSize != 0) {
            // Rounds up to the next whole block and fills the extra bytes with zeros, since the
            // NoPadding cipher accepts only full blocks; for example, a 20-byte input with a block
            // size of 16 gives 20 + (16 - 4) = 32 bytes.
            plaintextLength = plaintextLength + (blockSize - (plaintextLength % blockSize));
        }

        byte[] plaintext = new byte[plaintextLength];
        System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.length);
        Key keyS = new SecretKeySpec(key.getBytes(), KEY_ALGORITHM);
        IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, keyS,ivSpec);
        byte[] data = cipher.doFinal(plaintext);
        // Base64.DEFAULT inserts line breaks, so they and any spaces are stripped to give a
        // single-line string.
        base64_data= Base64.encodeToString(data, Base64.DEFAULT).replaceAll("\\R", "").replaceAll("\n", "").replaceAll(" ", "");
        return base64_data;
    }

    // Decrypts Base64 input; an empty iv selects ECB, otherwise CBC
    public static String AES_DECRYPT(String encryptStr,String key, String iv,String NoPadFlag)throws Exception {

        Cipher cipher;
        Key keyS;
        IvParameterSpec ivSpec = null;

        if(iv.equals("")) {
            // The flag "NoPadding" selects the unpadded transformation, and null or any other
            // value selects PKCS5 padding. With no padding, zero fill bytes stay in the returned
            // text.
            if (NoPadFlag!=null){
                if (NoPadFlag.equals("NoPadding")){
                    cipher = Cipher.getInstance(ECB_NOPADDING_CIPHER_ALGORITHM);
                }else{
                    cipher = Cipher.getInstance(ECB_CIPHER_ALGORITHM);
                }
            }else{
                cipher = Cipher.getInstance(ECB_CIPHER_ALGORITHM);
            }
            keyS = new SecretKeySpec(key.getBytes(), KEY_ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, keyS, ivSpec);
        } else {
            ivSpec = new IvParameterSpec(iv.getBytes());
            if (NoPadFlag!=null){
                if (NoPadFlag.equals("NoPadding")){
                    cipher = Cipher.getInstance(CBC_NOPADDING_CIPHER_ALGORITHM);
                }else{
                    cipher = Cipher.getInstance(CBC_CIPHER_ALGORITHM);
                }
            }else{
                cipher = Cipher.getInstance(CBC_CIPHER_ALGORITHM);
            }
            keyS = new SecretKeySpec(key.getBytes(), KEY_ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, keyS, ivSpec);
        }

        byte[] decodedValue = Base64.decode(encryptStr, Base64.DEFAULT);
        byte[] clearTextBytes  = cipher.doFinal(decodedValue);

        // The plaintext bytes are turned into a String with the platform default charset.
        return new String(clearTextBytes);
    }

    public void UnloadTutkLib() {
        try {
            Logger.e("####", "##################################### " + "UnloadTutkLib(1)");
            // Loads P2PTunnelAPIs by name, creates a new instance with its no-argument constructor
            // and calls P2PTunnel_Version on it, then requests garbage collection twice.
            // Reflection failures are printed, and the final log line still runs.
            Class<?> clazz = getClass().getClassLoader().loadClass("com.tutk.IOTC.P2PTunnelAPIs");
            Object instance = clazz.newInstance();
            clazz.getMethod("P2PTunnel_Version").invoke(instance);

            System.gc();
            Logger.e("####", "##################################### " + "UnloadTutkLib(2)");
            System.gc();
            Logger.e("####", "##################################### " + "UnloadTutkLib(2-1)");

        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        Logger.e("####", "##################################### " + "UnloadTutkLib(3)");
    }


    @Override
    public void onTunnelStatusChanged(int ErrorCode, int sid) {
        Logger.i("### Comm_P2PTunnel ###", "TunnelStatusCB: SID[ " +sid+ "] ErrorCode[" + ErrorCode  + "]");
        // A nonzero error code is sent to the app as a "community_message" broadcast with
        // community_cmd set to "tunnel_link_fail"; code 0 is only logged.
        if (ErrorCode != 0) {
            Intent ii = new Intent("community_message");
            ii.putExtra("community_cmd", "tunnel_link_fail");
            mContext.sendBroadcast(ii);
        }
    }

    @Override
    public int onTunnelSessionInfoChanged(sP2PTunnelSessionInfo sTunnelInfo) {
        Logger.i("### Comm_P2PTunnel ###", "TunnelSessionInfoCB: " + "SID[" + sTunnelInfo.getSID() + "] " + "IP[" + sTunnelInfo.getRemoteIP() + "] " + "NAT[" + sTunnelInfo.getNatType() + "]");

        int m;
        m=0;

        if (m_commApis != null) {
            // Sets a 512000 buffer size on each reported session; the result is only logged, and
            // the callback returns 0 whatever the outcome.
            m = m_commApis.P2PTunnel_SetBufSize(sTunnelInfo.getSID(), 512000);
        }
        Logger.i("### Comm_P2PTunnel ###", "P2PTunnel_SetBufSize SID[" + sTunnelInfo.getSID() + "], result=>" + m);

        return 0;
    }



}
