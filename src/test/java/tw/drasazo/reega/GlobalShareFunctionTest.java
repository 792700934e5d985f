/*
 * Exercises GlobalShareFunction's stored tables and helpers under Robolectric: registration
 * records are added, updated, renamed and removed; device lists replace an account's devices;
 * group rules turn unit numbers into home names; and TEA encrypts 8-byte blocks. setUp gives the
 * class its context before InitDB loads the tables into the instance's lists. A second instance
 * that calls InitDB shows what reached storage, not only what one instance holds in memory. The
 * register helper fixes every field but the time, device name and valid flag, so the tests differ
 * only in those.
 */
package tw.drasazo.reega;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GlobalShareFunctionTest {
    /**
     * setUp replaces this before every test, so no list loaded by one test carries over into the
     * next.
     */
    private GlobalShareFunction gsf;

    @Before
    public void setUp() {
        // The context is set through the class before any instance exists, because InitDB in this
        // and every later instance reads the tables through it.
        GlobalShareFunction.SetGlobalShareFunctionContext(RuntimeEnvironment.getApplication());
        gsf = new GlobalShareFunction();
        gsf.InitDB();
    }

    // a registration of unit 01203 (rule AAABB, "之" after the building, "號" after the unit) as the QR screen stores it
    private void register(String dateTime, String deviceName, int valid) {
        // The record's key is the community "886235000123", unit "01203" and sub id "2", which the
        // update, rename and remove calls below pass again; "AAABB", "之:號" and "1:1" are the rule,
        // separators and suffix flags that HomeName formats the unit with.
        gsf.RegisterRecord_Add(dateTime, "886235000123", "Garden", "UID1", "01203", "2", 1, 2, "220_5_00000000_1", deviceName,
                "", "", "", "AAABB", "之:號", "1:1", valid, "", "0000", "", "", "", "", "", "", "", "UNID", "", "", "Home", "user",
                "", "CommunityDYNAMIC_886235000123", "", "", "", "", "", "", "", "", "", "", "", "");
    }

    @Test
    public void registrationIsStoredUpdatedAndRemoved() {
        register("20260101120000", "Door", 1);
        register("20260202120000", "Front door", 1);   // same key: updated, keeps its first dateTime
        // The rename finds the record by the same three-part key and stores the name in Note21,
        // which the reload below reads back.
        gsf.RegisterRecord_UpdateDisplayName("886235000123", "01203", "2", "Mum");

        GlobalShareFunction other = new GlobalShareFunction();   // another screen reads the tables
        other.InitDB();
        // There is one record, not two: the second register call matched the existing key, so the
        // first time stays while the device name is the later one.
        assertEquals(1, other.registerRecords.size());
        assertEquals("20260101120000", other.registerRecords.get(0).getDateTime());
        assertEquals("Front door", other.registerRecords.get(0).getDeviceName());
        assertEquals("Mum", other.registerRecords.get(0).getNote21());

        // Remove updates this instance's list at once, but other still holds what it loaded, so it
        // must close and reload before it sees the deletion.
        gsf.RegisterRecord_Remove("886235000123", "01203", "2");
        assertEquals(0, gsf.registerRecords.size());
        other.DbClose();
        other.InitDB();
        assertEquals(0, other.registerRecords.size());
    }

    @Test
    public void deviceListReplacesTheDevicesOfTheAccount() {
        register("20260101120000", "Door", 1);
        // A device list is applied in three steps: Before names the account whose devices are
        // replaced, After adds one device per call, and End completes the rebuild; the list is
        // checked only after End.
        gsf.RegisterRecord_UpdateDeviceListBefore(0, "886235000123", "01203", "2");
        // The camera is added under the account's key, after the registration, so the list holds
        // two records.
        gsf.RegisterRecord_UpdateDeviceListAfter("20260101120001", "886235000123", "01203", "2", 1, 5, "250_1_00000000_1", "Cam", "CAMUID", "01203@@x");
        gsf.RegisterRecord_UpdateDeviceListEnd();
        assertEquals(2, gsf.registerRecords.size());

        // a new list drops the old camera
        gsf.RegisterRecord_UpdateDeviceListBefore(0, "886235000123", "01203", "2");
        // This list holds only the bell, so the camera is dropped and the bell takes index 1; its
        // rule AAABB comes from the registration, since this call passes no rule.
        gsf.RegisterRecord_UpdateDeviceListAfter("20260101120002", "886235000123", "01203", "2", 1, 9, "250_11_00000000_1", "Bell", "BELLUID", "");
        gsf.RegisterRecord_UpdateDeviceListEnd();
        assertEquals(2, gsf.registerRecords.size());
        RegisterRecord bell = gsf.registerRecords.get(1);
        assertEquals("Bell", bell.getDeviceName());
        assertEquals("BELLUID", bell.getUID());
        assertEquals("AAABB", bell.getRule());
    }

    @Test
    public void deviceListRebuildKeepsTheIndexesOfTheDevicesThatStay() {
        register("20260101120000", "Door", 1);
        gsf.RegisterRecord_UpdateDeviceListBefore(0, "886235000123", "01203", "2");
        gsf.RegisterRecord_UpdateDeviceListAfter("20260101120001", "886235000123", "01203", "2", 1, 5, "250_1_00000000_1", "Cam", "CAMUID", "");
        gsf.RegisterRecord_UpdateDeviceListEnd();
        // another registration comes after the camera
        gsf.RegisterRecord_Add("20260101120002", "886235000456", "Park", "UID2", "00501", "1", 1, 2, "220_5_00000000_1", "Gate",
                "", "", "", "AAABB", "之:號", "1:1", 1, "", "0000", "", "", "", "", "", "", "", "UNID", "", "", "Office", "user",
                "", "CommunityDYNAMIC_886235000456", "", "", "", "", "", "", "", "", "", "", "", "");

        // the same list again: a screen holding index 1 (the camera) or 2 (the gate) still finds it there
        gsf.RegisterRecord_UpdateDeviceListBefore(0, "886235000123", "01203", "2");
        // The rebuild replaces the camera at index 1 under its new name and leaves the other
        // account's gate at index 2, so the count stays 3 and indexes held by open screens keep
        // pointing at the same devices.
        gsf.RegisterRecord_UpdateDeviceListAfter("20260101120003", "886235000123", "01203", "2", 1, 5, "250_1_00000000_1", "Cam 1", "CAMUID", "");
        gsf.RegisterRecord_UpdateDeviceListEnd();
        assertEquals(3, gsf.registerRecords.size());
        assertEquals("Cam 1", gsf.registerRecords.get(1).getDeviceName());
        assertEquals("Gate", gsf.registerRecords.get(2).getDeviceName());
    }

    @Test
    public void groupRuleFormatsTheHomeName() {
        gsf.upddateGroupRuleValid("AAABB");
        // For AAABB the group lengths are 3 and 2, three A digits then two B digits, and the other
        // six of the eight slots are 0.
        assertArrayEquals(new int[] {3, 2, 0, 0, 0, 0, 0, 0}, gsf.GroupRuleValid);

        // 01203 splits into 012 and 03; leading zeros drop to give 12 and 3, and each is followed
        // by its separator, so the result is 12之3號. In the packGroupRuleFormat case only the first
        // 5 digits of 0120399 are used, and the flags "0" put "A" before 12 and "-" before 3,
        // giving A12-3.
        assertEquals("12之3號", gsf.HomeName("01203", "AAABB", "之:號", "1:1"));
        // an all-zero group is left out and its "之" gives way to the next separator
        assertEquals("12號", gsf.HomeName("01200", "AAABB", "之:號", "1:1"));
        // so are two all-zero groups, with no separator left to give way
        assertEquals("", gsf.HomeName("00000", "AAABB", "-:號", "1:1"));
        // suffix "0" writes the separator before the group
        assertEquals("A12-3", gsf.packGroupRuleFormat("AAABB", "A", "-", "", "", "", "", "", "", "0", "0", "1", "1", "1", "1", "1", "1", "0120399", 5));

        // Under AAABB, 00012 has an all-zero first group (000) and is accepted, while 01203 has
        // first group 012 and is not.
        assertTrue(gsf.CheckManagerGroupWithAccessControlOnly("00012", "AAABB"));
        assertFalse(gsf.CheckManagerGroupWithAccessControlOnly("01203", "AAABB"));
    }

    @Test
    public void teaRoundTripAndKnownAnswer() {
        // The key is the 16 ASCII bytes of the string, which is TEA's 128-bit key size.
        TEA tea = new TEA("TEA_KEY_16_BYTES".getBytes());
        byte[] plain = "886235_1".getBytes();
        // encrypt takes an array and an offset and returns one 8-byte block, so only bytes 0 to 7
        // of plain are used.
        byte[] cipher = tea.encrypt(plain, 0);
        // computed from the algorithm: 32 cycles, delta 0x9E3779B9, big-endian words
        assertArrayEquals(new byte[] {(byte) 0x9f, (byte) 0xc4, (byte) 0xa2, 0x6d, (byte) 0xde, 0x02, (byte) 0xfb, (byte) 0x8f}, cipher);
        assertArrayEquals(new byte[] {0x41, (byte) 0xea, 0x3a, 0x0a, (byte) 0x94, (byte) 0xba, (byte) 0xa9, 0x40}, new TEA(new byte[16]).encrypt(new byte[8], 0));

        // the callers decrypt block by block and take the last block's length as the text length
        byte[] text = "{\"CID\":\"886235000123\"}\0\0".getBytes();
        // The text is 22 characters plus two NULs, 24 bytes in all, a multiple of 8, so every step
        // of the loops has a full block starting at i.
        byte[] sealed = new byte[text.length];
        for (int i = 0; i < text.length; i += 8) System.arraycopy(tea.encrypt(text, i), 0, sealed, i, 8);
        byte[] opened = new byte[sealed.length];
        byte[] block = null;
        // The decrypted blocks are copied back at the same offsets, and block keeps the last one
        // after the loop ends.
        for (int i = 0; i < sealed.length; i += 8) {
            block = tea.decrypt(sealed, i);
            System.arraycopy(block, 0, opened, i, 8);
        }
        assertEquals(new String(text), new String(opened, 0, block.length));
    }
}
