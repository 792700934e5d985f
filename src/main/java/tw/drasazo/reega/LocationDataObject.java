/*
 * Plain holder for one location entry built in LoaderActivity: a login string, a community ID and
 * its name, a location name, and a flag that marks the current login. Fields are set in the
 * constructor and changed only through the setters, which do no checks.
 */
package tw.drasazo.reega;

public class LocationDataObject
{
    private String LoginInfo;
    private String CID;
    private String CIDName;
    private String LocationName;
    /**
     * False for each entry LoaderActivity creates; set true only on the one chosen as current.
     */
    private boolean CurrentLogin;

    public LocationDataObject(String tLoginInfo, String tCID, String tCIDName, String tLocationName, boolean tCurrentLogin )
    {
        this.LoginInfo = tLoginInfo;
        this.CID = tCID;
        this.CIDName = tCIDName;
        this.LocationName = tLocationName;
        this.CurrentLogin = tCurrentLogin;
    }

    public String getLoginInfo()
    {
        return LoginInfo;
    }
    public void setLoginInfo( String tLoginInfo  )
    {
        this.LoginInfo = tLoginInfo;
    }

    public String getCID()
    {
        return CID;
    }
    public void setCID( String tCID  )
    {
        this.CID = tCID;
    }

    public String getCIDName()
    {
        return CIDName;
    }
    public void setCIDName( String tCIDName  )
    {
        this.CIDName = tCIDName;
    }

    public String getLocationName()
    {
        return LocationName;
    }
    public void setLocationName( String tLocationName  )
    {
        this.LocationName = tLocationName;
    }

    public boolean getCurrentLogin()
    {
        return CurrentLogin;
    }
    public void setCurrentLogin( boolean tCurrentLogin  )
    {
        this.CurrentLogin = tCurrentLogin;
    }
}
