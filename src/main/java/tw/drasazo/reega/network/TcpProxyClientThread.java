/*
 * Sends one command to a local proxy over TCP on a background thread, with a timer that gives up
 * after a set time. The constructor stores the command id, action and data, arms the watchdog
 * timer, then starts a thread running run(). run() connects, retrying once, and for the listed
 * command ids writes one packed line and closes. The watchdog, run() and onDestroy() share the
 * socket, the timer and the stop and time-out flags; each path that finishes sets the stop flag,
 * closes the socket and cancels the timer.
 */
package tw.drasazo.reega.network;

import android.os.Handler;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.Timer;
import java.util.TimerTask;

import tw.drasazo.reega.Logger;

public class TcpProxyClientThread extends Thread implements Runnable {
	// Debug
	private String tag = "TcpProxyClientThread";
	/**
	 * When false, the success-path trace logs in run() are skipped; time-out and error logs are
	 * written regardless.
	 */
	boolean DEBUG_LOG = false;

	/**
	 * Set by CONNECT_SOCKET and nulled by CLOSE_SOCKET; the watchdog, run() and onDestroy() may
	 * each close it.
	 */
	Socket socket = null;
	String response = "";
	BufferedReader in = null;
	PrintWriter out = null;

	int TcpProxyClientThreadRecvData_cmdId = 0;
	String TcpProxyClientThreadRecvData_action = "";
	String TcpProxyClientThreadRecvData_data = "";

	/**
	 * Set once any path (success, error, watchdog or onDestroy) has finished; the watchdog acts
	 * only while this is false.
	 */
	boolean TcpProxyClientThreadStop = false;
	/**
	 * Set only by the watchdog; run() and onDestroy() return early when it is true, leaving
	 * cleanup to the watchdog.
	 */
	boolean TcpProxyClientThreadTimeOut = false;
	boolean TcpProxyClientThreadForceStop = false;

	// receive msg callback
	Handler receiveTcpProxyClientBridgeMsgHandler;

	// timerTask variable
	private int TIME_OUT_VALUE = 3000;
	/**
	 * Nulled by whichever path cancels it first; every cancel site checks for null, so a second
	 * cancel is skipped.
	 */
	private Timer timer = null;
	private TimerTask task = null;

	public TcpProxyClientThread(Handler receiveTcpProxyClientBridgeMsgHandler, int cmdId, String action, String data) {
		// init
		this.receiveTcpProxyClientBridgeMsgHandler = receiveTcpProxyClientBridgeMsgHandler;

		TcpProxyClientThreadRecvData_cmdId = cmdId;
		TcpProxyClientThreadRecvData_action = action;
		TcpProxyClientThreadRecvData_data = data;
		TcpProxyClientThreadStop = false; // init = false

			// time-out watchdog: closes the socket if the thread has not finished in time
			task = new TimerTask() {
				// Runs on the Timer's own thread, concurrently with run().
				public void run() {
					// If run() has already finished and set the stop flag, this tick does nothing.
					if (TcpProxyClientThreadStop == false) {
						TcpProxyClientThreadTimeOut = true;

						CLOSE_SOCKET();
						if (timer != null) {
							timer.purge();
							timer.cancel();
							timer = null;
						}

							Logger.d(tag, "=============== TCP CLIENT ( CellPhone -> Proxy ) ================");
							Logger.d(tag, "||  cmdId         = " + TcpProxyClientThreadRecvData_cmdId);
							Logger.d(tag, "||  action        = " + TcpProxyClientThreadRecvData_action);
							Logger.d(tag, "==================================================================");
						Logger.e(tag, "執行緒被終止....... TIME-OUT !! ");
						TcpProxyClientThreadStop = true;
					}
				}
			};

			timer = new Timer();
			// First fires 3000 ms after construction, then every 3000 ms until cancelled; once it
			// times out it cancels the timer itself, so no later ticks run.
			timer.schedule(task, TIME_OUT_VALUE, TIME_OUT_VALUE);

		// Started last so the fields and the timer are set before run() can read them.
		new Thread(this).start();
	}

	public void run() {
		// connect
		CONNECT_SOCKET();

		// CONNECT_SOCKET swallows its exceptions, so a null socket here is how a failed connect
		// shows.
		if (socket == null) {
			// retry once
			CLOSE_SOCKET();
			// Second and final attempt; if it also fails the socket stays null, nothing is sent
			// and control falls through to the cleanup at the end of run().
			CONNECT_SOCKET();
			try {
				if(socket != null)
				{
					// Only these ids are sent; any other id sends nothing and reaches the cleanup
					// at the end of run().
					switch (TcpProxyClientThreadRecvData_cmdId) {
						case 600:
						case 601:
						case 602:
						case 603:
						case 604:
						case 605:
						case 607:
						case 608: {
							// The command goes out as one line; the explicit flush makes sure it
							// is written before the socket is closed.
							out.println(packCommandString(TcpProxyClientThreadRecvData_action,
									TcpProxyClientThreadRecvData_data));
							out.flush();

							// The stop flag is set before closing so a watchdog tick arriving now
							// does nothing.
							TcpProxyClientThreadStop = true;
							CLOSE_SOCKET();

							// kill timer
							if (timer != null) {
								timer.purge();
								timer.cancel();
								timer = null;
							}

								if (DEBUG_LOG)
									Logger.d(tag, "=============== TCP CLIENT ( CellPhone -> Proxy ) ================");
								if (DEBUG_LOG)
									Logger.d(tag, "||  cmdId         = " + TcpProxyClientThreadRecvData_cmdId);
								if (DEBUG_LOG)
									Logger.d(tag, "||  action        = " + TcpProxyClientThreadRecvData_action);
								if (DEBUG_LOG)
									Logger.d(tag, "==================================================================");
								if (DEBUG_LOG)
									Logger.d(tag, "執行緒被終止....... DONE1 !!");

							// Returning here keeps the end-of-run cleanup from running a second
							// time.
							return;
						}
					}
				}
			} catch (Exception e) {
				// Any exception, including a NullPointerException from packCommandString when data
				// is null, lands here.
				e.printStackTrace();

				// error handle
				TcpProxyClientThreadStop = true;
				CLOSE_SOCKET();

				// kill timer
				if (timer != null) {
					timer.purge();
					timer.cancel();
					timer = null;
				}

				// Error details are logged only for the sendable ids.
				switch (TcpProxyClientThreadRecvData_cmdId) {
					case 600:
					case 601:
					case 602:
					case 603:
					case 604:
					case 605:
					case 607:
					case 608: {
						Logger.d(tag, "=============== TCP CLIENT ( CellPhone -> Proxy ) ================");
						Logger.d(tag, "||  cmdId         = " + TcpProxyClientThreadRecvData_cmdId);
						Logger.d(tag, "||  action        = " + TcpProxyClientThreadRecvData_action);
						Logger.d(tag, "==================================================================");
						Logger.e(tag, "執行緒被終止....... ERROR1 !!");
						break;
					}
				}

				return;
			}
		} else {
			// The first connect succeeded; same send and cleanup as the retry branch.
			try {
				switch (TcpProxyClientThreadRecvData_cmdId) {
					case 600:
					case 601:
					case 602:
					case 603:
					case 604:
					case 605:
					case 607:
					case 608: {
						out.println(packCommandString(TcpProxyClientThreadRecvData_action,
								TcpProxyClientThreadRecvData_data));
						out.flush();

						TcpProxyClientThreadStop = true;
						CLOSE_SOCKET();

						// kill timer
						if (timer != null) {
							timer.purge();
							timer.cancel();
							timer = null;
						}

						if (DEBUG_LOG)
							Logger.d(tag, "=============== TCP CLIENT ( CellPhone -> Proxy ) ================");
						if (DEBUG_LOG)
							Logger.d(tag, "||  cmdId         = " + TcpProxyClientThreadRecvData_cmdId);
						if (DEBUG_LOG)
							Logger.d(tag, "||  action        = " + TcpProxyClientThreadRecvData_action);
						if (DEBUG_LOG)
							Logger.d(tag, "==================================================================");
						if (DEBUG_LOG)
							Logger.d(tag, "執行緒被終止....... DONE2 !!");

						return;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();

				// error handle
				TcpProxyClientThreadStop = true;
				CLOSE_SOCKET();

				// kill timer
				if (timer != null) {
					timer.purge();
					timer.cancel();
					timer = null;
				}

				switch (TcpProxyClientThreadRecvData_cmdId) {
					case 600:
					case 601:
					case 602:
					case 603:
					case 604:
					case 605:
					case 607:
					case 608: {
						Logger.e(tag, "=============== TCP CLIENT ( CellPhone -> Proxy ) ================");
						Logger.e(tag, "||  cmdId         = " + TcpProxyClientThreadRecvData_cmdId);
						Logger.e(tag, "||  action        = " + TcpProxyClientThreadRecvData_action);
						Logger.e(tag, "||  success       = false");
						Logger.e(tag, "==================================================================");
						Logger.e(tag, "執行緒被終止....... ERROR2 !!");
						break;
					}
				}

				return;
			}
		}

		// When the watchdog has fired it has already closed the socket and cancelled the timer, so
		// nothing is left to do.
		if (TcpProxyClientThreadTimeOut) {
			return;
		}

		// Reached only when no command was sent, for example an id not in the list or both
		// connects failed.
		if (timer != null) {
			timer.purge();
			timer.cancel();
			timer = null;
		}

		// close
		CLOSE_SOCKET();

		TcpProxyClientThreadStop = true;
	}

	// format string
	public String packCommandString(String action, String data) {
		// Data is inserted as-is, not quoted or escaped, so it must already be a JSON value;
		// action "move" with data {"x":1} gives {"action":"move","data":{"x":1}}.
		if (data.length() == 0) {
			// {"action":"touchup"}
			return "{\"action\":\"" + action + "\"}";
		} else {
			// {"action":"connect","data":{"macAddr":"01:23:45:67:89:ab"}}
			return "{\"action\":\"" + action + "\",\"data\":" + data + "}";
		}
	}

	/**
	 * Closes writer, reader and socket in that order; each failure is only printed, and each field
	 * is nulled so later calls skip it.
	 */
	public void CLOSE_SOCKET() {
		if (out != null) {
			try {
				out.close();
			} catch (Exception ee) {
				ee.printStackTrace();
			}
			out = null;
		}

		if (in != null) {
			try {
				in.close();
			} catch (Exception ee) {
				ee.printStackTrace();
			}
			in = null;
		}

		if (socket != null) {
			try {
				socket.close();
			} catch (Exception ee) {
				ee.printStackTrace();
			}
			socket = null;
		}
	}

	/**
	 * Connects to port 54532 on the loopback address and wraps both streams as UTF-8 text; the
	 * writer flushes on each println.
	 */
	public void CONNECT_SOCKET() {
		try {
			// C (CellPhone)
			socket = new Socket("127.0.0.1", 54532);
			out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), "UTF8"), true);
			in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF8"));
		} catch (Exception e) {
			// Failures are only printed; callers check socket for null to detect a failed connect.
			e.printStackTrace();
		}
	}

	/**
	 * Stops the work from outside; does nothing if the watchdog already timed out or the thread
	 * already finished.
	 */
	public void onDestroy() {
		// 關閉執行緒
		if (TcpProxyClientThreadTimeOut) {
			return;
		}
		if (!TcpProxyClientThreadStop) {
			TcpProxyClientThreadForceStop = true;
			TcpProxyClientThreadStop = true;
			try {
				// Waits 600 ms before closing the socket and cancelling the timer.
				Thread.sleep(3 * 200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			CLOSE_SOCKET();

			// kill timer
			if (timer != null) {
				timer.purge();
				timer.cancel();
				timer = null;
			}
		}
	}
}
