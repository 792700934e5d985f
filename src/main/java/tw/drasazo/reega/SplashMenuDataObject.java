/*
 * Holds one menu row's data, set once through the constructor and read back through getters only,
 * so a row never changes after it is built.
 */
package tw.drasazo.reega;

/**
 * Value holder for one SplashActivity menu row. Color 0 is a setting row, 1 a community row and
 * 2 a home (location) row; Config shows the config icon, which opens the Admin menu of CID.
 */
public class SplashMenuDataObject {
    private int Id;
    private String TextName;
    private int Color;
    private boolean Config;
    private boolean Displayline;
    private String CID;
    private String LoginInfo;

    /**
     * Takes values by position and checks none: null strings are stored and returned as they are,
     * and swapping the adjacent config and displayline booleans still compiles.
     */
    public SplashMenuDataObject(int id, String textname, int color, boolean config, boolean displayline, String cid, String logininfo)
    {
        Id = id;
        TextName = textname;
        Color = color;
        Config = config;
        Displayline = displayline;
        CID = cid;
        LoginInfo = logininfo;
    }

    public int getId() {
        return Id;
    }
    public String getTextName() {
        return TextName;
    }
    public int getColor() {
        return Color;
    }
    public boolean getConfig() {
        return Config;
    }
    public boolean getDisplayline() {
        return Displayline;
    }
    public String getCID() {
        return CID;
    }
    public String getLoginInfo() {
        return LoginInfo;
    }
}
