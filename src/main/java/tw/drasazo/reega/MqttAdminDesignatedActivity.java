/*
 * Opens the record database if it is not yet loaded, then picks the current record by
 * MqttAdminActivity's static index. The checkbox starts from the record's note11. Submit writes
 * the record back through RegisterRecord_Add with only note11 replaced, sets the static update
 * flag and finishes. Back finishes without writing. onDestroy closes the database whichever button
 * was used.
 */
package tw.drasazo.reega;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Admin "designated" row (ActionId 10): turns the clinic mode of the current record on or off. The
 * mode is the record's note11 ("1" = clinic), saved through gsf.RegisterRecord_Add; ClinicModeUpdate
 * tells MqttAdminActivity to reload the records and relabel the row when this screen returns.
 */
public class MqttAdminDesignatedActivity extends Activity {

    private final String tag = this.getClass().getName();

    private GlobalShareFunction gsf = new GlobalShareFunction();
    Button AdminDesignatedBack;
    TextView AdminDesignatedTitleName;
    CheckBox designated_chk;
    Button qrresult_submit_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_designated);
        Logger.d(tag, "### onCreate() ###");

        // The record list is filled only by InitDB, so it is loaded here on first use before any
        // index lookup.
        if (gsf.registerRecords == null) { gsf.InitDB(); }
        // registerRecordsIndex must already point to a valid row, otherwise get() throws. The
        // record is captured once and reused by the submit handler.
        final RegisterRecord record = gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex);

        AdminDesignatedBack = (Button) findViewById(R.id.AdminDesignatedBack);
        AdminDesignatedTitleName = (TextView) findViewById(R.id.AdminDesignatedTitleName);
        designated_chk = (CheckBox) findViewById(R.id.designated_chk);
        qrresult_submit_btn = (Button) findViewById(R.id.qrresult_submit_btn);
        AdminDesignatedTitleName.setText(getResources().getString(R.string.str_main_admin_designated));
        designated_chk.setText(getResources().getString(R.string.str_main_admin_clinicx));
        // Comparing with "1".equals treats a null or any other note11 as unchecked, without a null
        // check.
        designated_chk.setChecked("1".equals(record.getNote11()));

        // Back saves nothing and leaves ClinicModeUpdate unchanged, so the admin screen does not
        // reload.
        AdminDesignatedBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        qrresult_submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.d(tag, "### clinic mode ### " + designated_chk.isChecked());
                // Every field of the record is passed back in order, and only the note11 argument
                // comes from the checkbox ("1" or "0"). Notes 12-16 and 21-26 are turned from null
                // into "", while the earlier fields are passed through unchanged.
                gsf.RegisterRecord_Add(record.getDateTime(), record.getCommunityID(), record.getCommunityName(), record.getUID(), record.getID(), record.getSubID(), record.getGwType(), record.getDeviceTypeId(), record.getDeviceType(), record.getDeviceName(), record.getECard(), record.getCap(), record.getFormatType(), record.getRule(), record.getFormat(), record.getSuffix(), record.getValid(), record.getPassword(), record.getPinCode(), record.getEmail(), record.getNote1(), record.getNote2(), record.getNote3(), record.getNote4(), record.getNote5(), record.getNote6(), record.getUNID(), record.getSn(), record.getApiKey(), record.getLocationName(), record.getUserName(), record.getHomeName(), record.getLoginInfo(), (designated_chk.isChecked() ? "1" : "0"), (record.getNote12() == null ? "" : record.getNote12()), (record.getNote13() == null ? "" : record.getNote13()), (record.getNote14() == null ? "" : record.getNote14()), (record.getNote15() == null ? "" : record.getNote15()), (record.getNote16() == null ? "" : record.getNote16()), (record.getNote21() == null ? "" : record.getNote21()), (record.getNote22() == null ? "" : record.getNote22()), (record.getNote23() == null ? "" : record.getNote23()), (record.getNote24() == null ? "" : record.getNote24()), (record.getNote25() == null ? "" : record.getNote25()), (record.getNote26() == null ? "" : record.getNote26()));
                // The flag is set before finish() so that MqttAdminActivity sees it when it comes
                // back to the front.
                MqttAdminActivity.ClinicModeUpdate = true;
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the database opened through this screen's GlobalShareFunction instance.
        gsf.DbClose();
    }
}
