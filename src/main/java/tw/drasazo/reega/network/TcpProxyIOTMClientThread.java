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

public class TcpProxyIOTMClientThread extends Thread implements Runnable
{	
	private  String tag = TcpProxyIOTMClientThread.class.getSimpleName();
	/**
	 * Gates only the success-path logs in run; the timeout and failure logs are written
	 * regardless.
	 */
	boolean DEBUG_LOG = false;
	Socket socket = null;
	String response   = "";
	BufferedReader in =null;   
	PrintWriter  out =null; 
	Handler receiveTcpProxyIOTMClientBridgeMsgHandler = null;	
		
	/**
	 * Constructor arguments: cmdId decides whether run sends anything, and the other four are
	 * passed to packCommandString.
	 */
	int TcpProxyIOTMClientThreadRecvData_cmdId = 0;
	String TcpProxyIOTMClientThreadRecvData_action = "";
	String TcpProxyIOTMClientThreadRecvData_serial = "";
	String TcpProxyIOTMClientThreadRecvData_appendx = "";
	String TcpProxyIOTMClientThreadRecvData_data = "";
	/**
	 * Set by whichever path finishes the work first; the timer task and onDestroy skip their
	 * handling once it is true.
	 */
	boolean TcpProxyIOTMClientThreadStop = false;
	/**
	 * Set only by the timer task; run's tail and onDestroy then return, because the timer has
	 * already closed the socket and cancelled itself.
	 */
	boolean TcpProxyIOTMClientThreadTimeOut = false;
	boolean TcpProxyIOTMClientThreadForceStop = false;
	/**
	 * Milliseconds, used as both the initial delay and the repeat period, so the first timeout
	 * check comes 3 s after construction.
	 */
	private int TIME_OUT_VALUE = 3000;
	private Timer timer = null;
	private TimerTask task = null;
		
	
	/**
	 * Fields are assigned before the timer and the worker start, so both see them. Only the
	 * wrapping Thread is started; this object's own start is never called.
	 */
	public TcpProxyIOTMClientThread(Handler handler, int cmdId, String action, String serial, String appendx, String data)
	{
		receiveTcpProxyIOTMClientBridgeMsgHandler = handler;

		TcpProxyIOTMClientThreadRecvData_cmdId = cmdId;
		TcpProxyIOTMClientThreadRecvData_action = action;
		TcpProxyIOTMClientThreadRecvData_serial = serial;
		TcpProxyIOTMClientThreadRecvData_appendx = appendx;
		TcpProxyIOTMClientThreadRecvData_data = data;				
		TcpProxyIOTMClientThreadStop = false;		
		
		task = new TimerTask()  
		{  
		    public void run() 
		    {	
		    	// Runs on the Timer's thread; if run has not yet marked the work stopped, the
		    	// attempt is treated as timed out.
		    	if(!TcpProxyIOTMClientThreadStop)
		    	{
		    		TcpProxyIOTMClientThreadTimeOut = true;
				    CLOSE_SOCKET();
	    			if(timer !=null)
	    			{
	    				timer.purge();
	    				timer.cancel();
	    				timer = null;
	    			}   
	    			
	    			Logger.d(tag, "=============== TCP CLIENT ( CellPhone -> ProxyIOTM ) ================");
					Logger.d(tag, "||  cmdId         = " + TcpProxyIOTMClientThreadRecvData_cmdId);														
					Logger.d(tag, "||  action        = " + TcpProxyIOTMClientThreadRecvData_action);
					Logger.d(tag, "==================================================================");			
    				
	    			Logger.e(tag, "執行緒被終止....... TIME-OUT !! ");
		    		TcpProxyIOTMClientThreadStop = true;
		    	}	    		    
		    }  
	    } ;
	    
	    timer = new Timer();  
	    // schedule with a period repeats, but this task and every finishing path in run cancel the
	    // timer, so it normally fires at most once.
	    timer.schedule(task, TIME_OUT_VALUE, TIME_OUT_VALUE);
		new Thread(this).start();
	}
	
	public void run() 
	{		
		// CONNECT_SOCKET catches its own exceptions, so a failed connect shows up only as socket
		// still being null.
		CONNECT_SOCKET();
		if(socket==null)
		{
			// first connect failed: reset and try once more
			CLOSE_SOCKET();
			CONNECT_SOCKET();
			// If the second attempt also fails, neither branch runs and control drops to the tail
			// cleanup after the if/else.
			if(socket!=null)
			{
				try 
				{							
					// Only cmdIds 700 to 706 send; any other value breaks out without writing and
					// ends in the tail cleanup.
					switch (TcpProxyIOTMClientThreadRecvData_cmdId) 
					{		
						case 700:
						case 701:
						case 702:
						case 703:
						case 704:
						case 705:
						case 706:
									
							// For an unrecognised action this prints an empty string and still
							// finishes as a success; a null action throws NullPointerException in
							// packCommandString, which the catch below handles.
							out.print(packCommandString(TcpProxyIOTMClientThreadRecvData_action, TcpProxyIOTMClientThreadRecvData_serial, TcpProxyIOTMClientThreadRecvData_appendx, TcpProxyIOTMClientThreadRecvData_data));
							out.flush();												
							// Marking stopped before closing keeps the timer task from reporting a
							// timeout if it fires during cleanup.
							TcpProxyIOTMClientThreadStop = true;						
							CLOSE_SOCKET();
				       		if(timer !=null)
							{
								timer.purge();
								timer.cancel();
								timer = null;
							}   
				       		
		           		 	if(DEBUG_LOG)Logger.d(tag, "=============== TCP CLIENT ( CellPhone -> ProxyIOTM ) ================");
							if(DEBUG_LOG)Logger.d(tag, "||  cmdId         = " + TcpProxyIOTMClientThreadRecvData_cmdId);														
							if(DEBUG_LOG)Logger.d(tag, "||  action        = " + TcpProxyIOTMClientThreadRecvData_action);
							if(DEBUG_LOG)Logger.d(tag, "==================================================================");
						 	if(DEBUG_LOG)Logger.d(tag, "執行緒被終止....... DONE1 !!");		   
				       		
				       	 	// Returning here skips the tail, so cleanup is not repeated.
				       	 	return;
		
						default:
							break; 
					}
				}		 
				catch (Exception e) 
				{
					// Cleanup matches the success path, but only cmdId 700 logs the failure; other
					// cmdIds return silently.
					e.printStackTrace();																
					TcpProxyIOTMClientThreadStop = true;				

					CLOSE_SOCKET();
					if(timer !=null)
					{
						timer.purge();
						timer.cancel();
						timer = null;
					}	
					
				   	switch (TcpProxyIOTMClientThreadRecvData_cmdId)
				    {
						case 700:
					 	    Logger.d(tag, "=============== TCP CLIENT ( CellPhone -> ProxyIOTM ) ================");
							Logger.d(tag, "||  cmdId         = " + TcpProxyIOTMClientThreadRecvData_cmdId);														
							Logger.d(tag, "||  action        = " + TcpProxyIOTMClientThreadRecvData_action);
							Logger.d(tag, "==================================================================");					
						    Logger.e(tag, "執行緒被終止....... ERROR1 !!");							    	
							return;
				    }					       			       
				    return;
				}
			}
		}
		else				
		{	
			try 
			{							
				// Same send-and-cleanup sequence, used when the first connect succeeded.
				switch (TcpProxyIOTMClientThreadRecvData_cmdId) 
				{		
					case 700:
					case 701:
					case 702:
					case 703:
					case 704:
					case 705:
					case 706:
								
						out.print(packCommandString(TcpProxyIOTMClientThreadRecvData_action, TcpProxyIOTMClientThreadRecvData_serial, TcpProxyIOTMClientThreadRecvData_appendx, TcpProxyIOTMClientThreadRecvData_data));
						out.flush();												
						TcpProxyIOTMClientThreadStop = true;						
						CLOSE_SOCKET();
			       		if(timer !=null)
						{
							timer.purge();
							timer.cancel();
							timer = null;
						}   
			       		
	           		 	if(DEBUG_LOG)Logger.d(tag, "=============== TCP CLIENT ( CellPhone -> ProxyIOTM ) ================");
						if(DEBUG_LOG)Logger.d(tag, "||  cmdId         = " + TcpProxyIOTMClientThreadRecvData_cmdId);														
						if(DEBUG_LOG)Logger.d(tag, "||  action        = " + TcpProxyIOTMClientThreadRecvData_action);
						if(DEBUG_LOG)Logger.d(tag, "==================================================================");
					 	if(DEBUG_LOG)Logger.d(tag, "執行緒被終止....... DONE2 !!");		   
			       		
			       	 	return;
	
					default:
						break; 
				}
			}		 
			catch (Exception e) 
			{
				e.printStackTrace();																
				TcpProxyIOTMClientThreadStop = true;				

				CLOSE_SOCKET();
				if(timer !=null)
				{
					timer.purge();
					timer.cancel();
					timer = null;
				}	
				
			   	switch (TcpProxyIOTMClientThreadRecvData_cmdId)
			    {
					// In this branch the failure for cmdId 700 is logged at error level with
					// success=false; the retry branch logs it at debug level.
					case 700:
				 	    Logger.e(tag, "=============== TCP CLIENT ( CellPhone -> ProxyIOTM ) ================");
						Logger.e(tag, "||  cmdId         = " + TcpProxyIOTMClientThreadRecvData_cmdId);														
						Logger.e(tag, "||  action        = " + TcpProxyIOTMClientThreadRecvData_action);
						Logger.e(tag, "||  success       = false");
						Logger.e(tag, "==================================================================");					
					    Logger.e(tag, "執行緒被終止....... ERROR2 !!");							    	
						return;
			    }					       			       
			    return;
			}
		}
		
		// Reached for a cmdId outside 700 to 706 or after both connects failed; if the timeout
		// already fired, its task has done the cleanup.
		if(TcpProxyIOTMClientThreadTimeOut)
		{		
			return;
		}			
		else
		{	
			if(timer !=null)
			{
				timer.purge();
				timer.cancel();
				timer = null;
			}	
			CLOSE_SOCKET();				
			TcpProxyIOTMClientThreadStop = true;
		}		
	}		
	
	/**
	 * Builds the text by plain concatenation, inserting appendx and data as given, so appendx must
	 * end with its own comma and data must already be a JSON value. Example: action "RqIotW",
	 * serial "A1", appendx "\"id\":5," and data "[1]" give
	 * {"action":"RqIotW","serial":"A1","id":5,"data":[1]}.
	 */
	public String packCommandString(String action, String serial ,String appendx ,String data)
	{
		// All five accepted actions build identical text; any other action returns "" without
		// logging.
		if(action.compareTo("RqIotR")==0)
		{
			String command = "";
			command = "{\"action\":\""+action+"\","+"\"serial\":\""+serial+"\","+appendx+"\"data\":"+data+"}";												        
			Logger.e(tag, command);
			return command;
		}
		else if(action.compareTo("RqIotW")==0)
		{
			String command = "";
			command = "{\"action\":\""+action+"\","+"\"serial\":\""+serial+"\","+appendx+"\"data\":"+data+"}";
			Logger.e(tag, command);
			return command;
		}	
		else if(action.compareTo("RqIotModify")==0)
		{
			String command = "";
			command = "{\"action\":\""+action+"\","+"\"serial\":\""+serial+"\","+appendx+"\"data\":"+data+"}";
			Logger.e(tag, command);
			return command;
		}	
		else if(action.compareTo("AddIotLog")==0)
		{
			String command = "";
			command = "{\"action\":\""+action+"\","+"\"serial\":\""+serial+"\","+appendx+"\"data\":"+data+"}";
			Logger.e(tag, command);
			return command;
		}
		else if(action.compareTo("DelIotLog")==0)
		{
			String command = "";
			command = "{\"action\":\""+action+"\","+"\"serial\":\""+serial+"\","+appendx+"\"data\":"+data+"}";
			Logger.e(tag, command);
			return command;
		}	
		else return "";		
	}
	
	/**
	 * Closes the writer, then the reader, then the socket, each in its own try so one failure does
	 * not stop the rest. Each field is nulled, so a repeat call from the worker, timer or
	 * onDestroy does nothing.
	 */
	public void CLOSE_SOCKET()
    {		
    	if(out!=null)
	    {
		    try 
		    { 
		    	out.close();
	    	} 
		    catch (Exception e) 
	    	{
			    e.printStackTrace();
		    }
		    out= null;
	    }
    	
    	if(in!=null)
	    {
		   try 
		   { 
			   in.close();
		   } 
		   catch (Exception e) 
		   {
			   e.printStackTrace();
		   }
		   in = null;
	    }
    	
    	if(socket!=null)
	    {
		   try 
		   { 
			   socket.close();
		   } 
		   catch (Exception e) 
		   {
			   e.printStackTrace();
		   }
		   socket = null;
	    } 			
    }
    
	public void CONNECT_SOCKET()
    {
    	try 
    	{    		    		
    		// Loopback host and fixed port; the constructor blocks until it connects or throws.
    		socket = new Socket("127.0.0.1", 54534);
    		// Autoflush applies only to println, printf and format, so run flushes explicitly
    		// after print.
    		out =new PrintWriter(new OutputStreamWriter(socket.getOutputStream(),"UTF8"),true);			
			in = new BufferedReader(new InputStreamReader(socket.getInputStream(),"UTF8"));    		     
	    } 
		catch (Exception e) 	    
		{			
		     // The exception is only printed; callers detect the failure by checking socket for
		     // null.
		     e.printStackTrace();        
		}  
    }
	
	/**
	 * Does nothing after a timeout or once the work is stopped. Otherwise it sets both flags,
	 * waits on the calling thread (sleep is the static Thread.sleep), then closes the socket and
	 * cancels the timer.
	 */
	public void onDestroy() 
	{		
		if(TcpProxyIOTMClientThreadTimeOut)		
			return;		
					
		if(!TcpProxyIOTMClientThreadStop)
		{
			TcpProxyIOTMClientThreadForceStop = true;
			TcpProxyIOTMClientThreadStop = true;
						
			try 
			{
				// 800 - 200 = 600 ms.
				sleep(800-200);
			} 
			catch (InterruptedException e) 
			{
				e.printStackTrace();
			}
			CLOSE_SOCKET();
			if(timer !=null)
			{
				timer.purge();
				timer.cancel();
				timer = null;
			}				
		}		
	}
}
