/*
 * Builds one tagged line in the constructor, then the thread it starts creates a fresh UDP sender,
 * configures it and sends the line once.
 */
package tw.drasazo.reega;

import com.cloudbees.syslog.Facility;
import com.cloudbees.syslog.MessageFormat;
import com.cloudbees.syslog.Severity;
import com.cloudbees.syslog.sender.UdpSyslogMessageSender;

/**
 * Sends one line to the syslog server on its own thread, started at once (UDP 514, RFC 3164, as
 * pdvp2pclient.SyslogClient does): "[part] CID_ID_SubID message". The server is Parameter.SyslogIP;
 * the setting reega.syslog.host points it elsewhere (the tests and runs point it at this machine).
 */
public class SyslogClientx extends Thread
{
	String servermessage = null;

	/**
	 * Starts the thread itself, so callers must not call start() again; part "door", host "A_1_2"
	 * and message "open" give "[door] A_1_2 open".
	 */
	public SyslogClientx( String part, String host, String message )
	{
		servermessage = "[" + part + "] " + host + " " + message;
		start();
	}

	public void run()
	{
		final UdpSyslogMessageSender messageSender = new UdpSyslogMessageSender();
		messageSender.setDefaultMessageHostname("tw.drasazo");
		messageSender.setDefaultAppName("Renova");
		messageSender.setDefaultFacility(Facility.USER);
		messageSender.setDefaultSeverity(Severity.INFORMATIONAL);
		messageSender.setSyslogServerHostname(System.getProperty("reega.syslog.host", Parameter.SyslogIP));
		messageSender.setSyslogServerPort(514);
		messageSender.setMessageFormat(MessageFormat.RFC_3164);

		try
		{
			// A failed send is only printed, not retried or reported back to the caller.
			messageSender.sendMessage(this.servermessage);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
