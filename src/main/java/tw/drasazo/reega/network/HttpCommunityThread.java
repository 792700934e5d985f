package tw.drasazo.reega.network;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import tw.drasazo.reega.Logger;

/**
 * The constructor does not start this object itself; it runs run() on a separate Thread built
 * around this instance.
 */
public class HttpCommunityThread  extends Thread implements Runnable {

    boolean DEBUG_LOG = true;

    /**
     * These four values are written by the constructor and read by the worker thread, and they are
     * passed unchanged as the arguments of the bridge callback.
     */
    int         HttpCommunityThreadRecvData_cmdId  = 0;
    String      HttpCommunityThreadRecvData_action = "";
    String      HttpCommunityThreadRecvData_data = "";
    String      HttpCommunityThreadRecvData_retData  = "";

    InputStream ins = null;
    String httpUrl = "";
    URL url = null;
    HttpURLConnection urlConn = null;
    byte[] buffer = null;

    /**
     * dataStr is both the payload echoed back to the bridge and the URL fetched, so it must be a
     * full URL including the scheme.
     */
    public HttpCommunityThread( int cmdId , String action , String dataStr ) {
        HttpCommunityThreadRecvData_cmdId   = cmdId;
        HttpCommunityThreadRecvData_action  = action;
        HttpCommunityThreadRecvData_data    = dataStr;
        HttpCommunityThreadRecvData_retData = "";
        httpUrl = "";
        httpUrl = dataStr;

        if( DEBUG_LOG ) Logger.d("HttpCommunityThread" , dataStr );

        try {
            // If parsing fails, no thread is started and the failure result is sent synchronously
            // on the caller's thread by the catch below.
            url = new URL(httpUrl);
            Thread thread = new Thread(this);
            thread.start();

        }catch( MalformedURLException e ) {
            e.printStackTrace();

            HttpCommunityThreadRecvData_retData="{\"success\":false}";

            Logger.d("HttpCommunityBridge" , "HHHHHHHHHHHHH Http Community ( CMS - > PHONE ) HHHHHHHHHHHHHHH");
            Logger.d("HttpCommunityBridge", "HH cmdId         = " + HttpCommunityThreadRecvData_cmdId  );
            Logger.d("HttpCommunityBridge", "HH action        = " + HttpCommunityThreadRecvData_action );
            Logger.d("HttpCommunityBridge", "HH data          = " + HttpCommunityThreadRecvData_data );
            Logger.d("HttpCommunityBridge", "HH CMS RET DATA  = " + HttpCommunityThreadRecvData_retData );
            Logger.d("HttpCommunityBridge", "HHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHH");

            HttpCommunityBridge.SendHttpCommunityBridgeData( HttpCommunityThreadRecvData_cmdId , HttpCommunityThreadRecvData_action , HttpCommunityThreadRecvData_data , HttpCommunityThreadRecvData_retData );
            if( DEBUG_LOG ) Logger.d("HttpCommunityThread" , "執行緒被終止....... URL ERROR !!");
        }
    }

    public void run() {

        // The 8192-byte buffer is allocated once and reused for every read of the response stream.
        if( buffer == null )
            buffer = new byte[ 8192 ];

        if( HttpCommunityThreadRecvData_data.contains("https://") ) {
            HttpCommunityThreadRecvData_retData = httpGet(httpUrl);
            // httpGet returns null when the URL is malformed or the response stream cannot be
            // opened, so null is mapped to the same failure JSON the other paths use.
            if( HttpCommunityThreadRecvData_retData == null )
                HttpCommunityThreadRecvData_retData = "{\"success\":false}";

            if( DEBUG_LOG ) Logger.d( "HttpsCommunityBridge" , "HHHHHHHHHHHHH Http Community ( CMS - > PHONE ) HHHHHHHHHHHHHHH");
            if( DEBUG_LOG ) Logger.d( "HttpsCommunityBridge" , "HH cmdId         = " + HttpCommunityThreadRecvData_cmdId  );
            if( DEBUG_LOG ) Logger.d( "HttpsCommunityBridge" , "HH action        = " + HttpCommunityThreadRecvData_action );
            if( DEBUG_LOG ) Logger.d( "HttpsCommunityBridge" , "HH data          = " + HttpCommunityThreadRecvData_data );
            if( DEBUG_LOG ) Logger.d( "HttpsCommunityBridge" , "HH CMS RET DATA  = " + HttpCommunityThreadRecvData_retData );
            if( DEBUG_LOG ) Logger.d( "HttpsCommunityBridge" ,  "HHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHH");

            if( DEBUG_LOG ) Logger.d("HttpsCommunityThread" , "執行緒被終止....... DONE !!");

            HttpCommunityBridge.SendHttpCommunityBridgeData( HttpCommunityThreadRecvData_cmdId , HttpCommunityThreadRecvData_action , HttpCommunityThreadRecvData_data , HttpCommunityThreadRecvData_retData );
        }
        else {

            try {

                // Reuses the URL parsed in the constructor. Failures from here on, including a
                // connect or read timeout after 4000 ms, fall through to the catch below.
                urlConn = (HttpURLConnection) url.openConnection();

                // Set http GET parameters
                urlConn.setRequestMethod("GET");
                urlConn.setDoOutput( false );
                urlConn.setConnectTimeout(4000);
                urlConn.setReadTimeout(4000);

                urlConn.setRequestProperty("Connection" , "Keep-Alive");
                urlConn.setRequestProperty("Charset" , "UTF-8");

                // Exceute Connection
                urlConn.connect();

                urlConn.getContentLength();

                // RX
                ins = urlConn.getInputStream();

                // Data to Str
                HttpCommunityThreadRecvData_retData = "";
                // Bytes are collected first and decoded only at the end, so a multi-byte character
                // split across two 8192-byte reads is not broken.
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                while (true) {
                    int c = ins.read(buffer);
                    if (c == -1) break;
                    // The whole body is decoded once with the platform default charset;
                    // the Charset request header has no effect on this.
                    bos.write(buffer, 0, c);
                }
                HttpCommunityThreadRecvData_retData = new String(bos.toByteArray());

                // Release
                if (ins != null) {
                    try {
                        ins.close();
                        ins = null;
                    } catch (IOException e) {
                    }
                    ins = null;
                }
                if (urlConn != null) {
                    urlConn.disconnect();
                    urlConn = null;
                }

                if (DEBUG_LOG)
                    Logger.d("HttpCommunityBridge", "HHHHHHHHHHHHH Http Community ( CMS - > PHONE ) HHHHHHHHHHHHHHH");
                if (DEBUG_LOG)
                    Logger.d("HttpCommunityBridge", "HH cmdId         = " + HttpCommunityThreadRecvData_cmdId);
                if (DEBUG_LOG)
                    Logger.d("HttpCommunityBridge", "HH action        = " + HttpCommunityThreadRecvData_action);
                if (DEBUG_LOG)
                    Logger.d("HttpCommunityBridge", "HH data          = " + HttpCommunityThreadRecvData_data);
                if (DEBUG_LOG)
                    Logger.d("HttpCommunityBridge", "HH CMS RET DATA  = " + HttpCommunityThreadRecvData_retData);
                if (DEBUG_LOG)
                    Logger.d("HttpCommunityBridge", "HHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHH");

                if (DEBUG_LOG)
                    Logger.d("HttpCommunityThread", "執行緒被終止....... DONE !!");

                HttpCommunityBridge.SendHttpCommunityBridgeData(HttpCommunityThreadRecvData_cmdId, HttpCommunityThreadRecvData_action, HttpCommunityThreadRecvData_data, HttpCommunityThreadRecvData_retData);

            } catch(Exception e) {

                e.printStackTrace();

                if (ins != null) {
                    try {
                        ins.close();
                        ins = null;
                    } catch (IOException e1) {
                    }
                    ins = null;
                }
                if (urlConn != null) {
                    urlConn.disconnect();
                    urlConn = null;
                }

                HttpCommunityThreadRecvData_retData = "{\"success\":false}";
                Logger.d("HttpCommunityBridge", "HHHHHHHHHHHHH Http Community ( CMS - > PHONE ) HHHHHHHHHHHHHHH");
                Logger.d("HttpCommunityBridge", "HH cmdId         = " + HttpCommunityThreadRecvData_cmdId);
                Logger.d("HttpCommunityBridge", "HH action        = " + HttpCommunityThreadRecvData_action);
                Logger.d("HttpCommunityBridge", "HH data          = " + HttpCommunityThreadRecvData_data);
                Logger.d("HttpCommunityBridge", "HH CMS RET DATA  = " + HttpCommunityThreadRecvData_retData);
                Logger.d("HttpCommunityBridge", "HHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHH");

                Logger.d("HttpCommunityThread", "執行緒被終止....... ERROR3 !!");

                HttpCommunityBridge.SendHttpCommunityBridgeData(HttpCommunityThreadRecvData_cmdId, HttpCommunityThreadRecvData_action, HttpCommunityThreadRecvData_data, HttpCommunityThreadRecvData_retData);
            }



        }

    }

    /**
     * Only reaches the plain-HTTP path's connection. httpGet keeps its connection in local
     * variables, so an HTTPS request is not affected.
     */
    public void onDestroy() {

        if( ins != null ) {
            try { ins.close(); } catch (IOException e1) { }
            ins = null;
        }
        if( urlConn != null ) {
            urlConn.disconnect();
            urlConn = null;
        }
    }


    /**
     * Each check is delegated to HttpsURLConnection's default hostname verifier, so hostname
     * matching follows the library's default rules.
     */
    static final HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };

    /**
     * Returns the response body with each line ended by "\n", so "\r\n" endings become "\n" and a
     * trailing newline is added. It returns null if the URL is malformed or the input stream
     * cannot be opened. If reading fails partway, the lines read so far are returned. No timeouts
     * are set here, so library defaults apply.
     */
    public static String httpGet(String urlString) {
        URL url;
        String urlContent = null;
        HttpURLConnection connection = null;
        try {
            url = new URL(urlString);

            // Installs the process-wide default socket factory before openConnection, so this
            // connection and every later HttpsURLConnection in the process use it.
            trustAllHosts();

            connection = (HttpsURLConnection) url.openConnection();
            if (url.getProtocol().toLowerCase().equals("https")) {
                ((HttpsURLConnection) connection).setHostnameVerifier(DO_NOT_VERIFY);
            } else {
                connection = (HttpURLConnection) url.openConnection();
            }

            InputStream inputStream = null;
            InputStreamReader inputStreamReader = null;
            BufferedReader reader = null;
            // Stays null if the response stream could not be opened
            StringBuilder resultBuffer = null;
            String tempLine;

            try {
                inputStream = connection.getInputStream();
                // No charset is given, so the platform default charset decodes the body.
                inputStreamReader = new InputStreamReader(inputStream);
                reader = new BufferedReader(inputStreamReader);

                resultBuffer = new StringBuilder();
                while ((tempLine = reader.readLine()) != null) {
                    resultBuffer.append(tempLine).append("\n");
                }

            } catch (IOException e) {
                e.printStackTrace();
            } finally {// 最後要關閉這些東西, 沒關閉會連線的時候會出現一些問題
                // Closing the reader also closes the wrapped InputStreamReader and input stream.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (connection != null) {
                    connection.disconnect();
                }
            }

            if (resultBuffer != null) {
                urlContent = resultBuffer.toString();
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return urlContent;
    }

    /**
     * Rebuilds the SSLContext on every httpGet call. If any step throws, the exception is only
     * printed and the previously installed default factory stays in effect.
     */
    private static void trustAllHosts() {
        try {
            // Use the platform's default trust managers to validate certificate chains
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            final TrustManager[] trustAllCerts = tmf.getTrustManagers();

            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, trustAllCerts, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
