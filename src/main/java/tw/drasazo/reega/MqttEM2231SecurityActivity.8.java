package tw.drasazo.reega;

import h.BaseActivity;
import he.ConfigIndexHelper;
import he.DeviceConfig;
import he.ListItem;

import java.util.ArrayList;

/**
 * Screen that lists the sensors, inputs and outputs of indoor extension 2 as ListItem rows.
 */
public class MqttEM2231SecurityActivity extends BaseActivity {

	/**
	 * Static, so every instance of this activity shares the same device configs.
	 */
	public static ArrayList deviceList;

	public MqttEM2231SecurityActivity activity;
	/**
	 * codes[1] is searched for the "232#n#" markers that choose how much of the list is built.
	 */
	public String[] codes;

	/**
	 * Rows are only ever appended here, with spacers, headers and data rows in display order.
	 */
	public ArrayList items;

	/**
	 * Appends rows to items and never clears it, so calling this twice without emptying items
	 * first doubles every row. Only entry 1 of deviceList is read, so the list must hold at least
	 * two entries. If extension 2 is disabled, nothing is added at all.
	 */
	public final void initList(int currentIndex)
	{
		// Everything below depends on this flag. The same entry 1 is re-read for every field
		// instead of being cached.
		if (((DeviceConfig) deviceList.get(1)).isIndoorExt2Enabled())
		{
			ListItem tempItem;

			// The integer 2 is concatenated between the two resource strings, so the title reads
			// as the indoor extension label, then "2", then the function label.
			tempItem = new ListItem(
					1,
					activity.getResources().getString(R.string.str_main_indoor_ext) + 2 + activity.getResources().getString(R.string.str_activity_func),
					false, "", 0, 2, "INDOOR", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0
					);
			items.add(tempItem);

			// s12 and s22 are reused for every sensor and input. Each block must assign both
			// before building its row, or the previous row's flags carry over.
			int sh2;
			int sp2;
			int sa2;
			int s12;
			int s22;
			
			// spacer rows between list entries
			tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
			items.add(tempItem);

			tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
			items.add(tempItem);

			// Sensors 1 to 8 ask ConfigIndexHelper for their mode with the same arguments 0 and 1,
			// changing only which sensor is read.
			sh2 = ConfigIndexHelper.getSensor1Mode((DeviceConfig) deviceList.get(1), 0, 1);
			
			// Status strings must have at least three characters, because charAt(1) and charAt(2)
			// are read. Otherwise StringIndexOutOfBoundsException ends the whole list build. Any
			// character other than '0' sets the flag to 1. For example, "x0x" gives s12 = 0 and
			// "x12" gives s22 = 0.
			if (((DeviceConfig) deviceList.get(1)).getSensor1Status().charAt(1) == '0')
			{
				s12 = 0;
			}
			else
			{
				s12 = 1;
			}
			
			if (((DeviceConfig) deviceList.get(1)).getSensor1Status().charAt(2) == '2')
			{
				s22 = 0;
			}
			else
			{
				s22 = 1;
			}
			
			// The sensor number appears twice, in the fifth and ninth arguments, and must match
			// the getters used. For example, sensor 3 passes 3 in both places and reads the
			// getSensor3 values.
			tempItem = new ListItem(
					2,
					"",
					false,
					"",
					1,
					2,
					"INDOOR",
					"",
					1,
					2,
					((DeviceConfig) deviceList.get(1)).getSensor1Name(),
					((DeviceConfig) deviceList.get(1)).getSensor1Value(),
					((DeviceConfig) deviceList.get(1)).getSensor1Min(),
					((DeviceConfig) deviceList.get(1)).getSensor1Max(),
					((DeviceConfig) deviceList.get(1)).getSensor1Alarm(),
					sh2,
					s12,
					s22
					);
			items.add(tempItem);

			tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
			items.add(tempItem);

			tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
			items.add(tempItem);

			// sp2 and sa2 hold the modes of sensors 2 and 3. Sensors 4 to 8 reuse sh2 after sensor
			// 1's value has already been used.
			sp2 = ConfigIndexHelper.getSensor2Mode((DeviceConfig) deviceList.get(1), 0, 1);
			
			if (((DeviceConfig) deviceList.get(1)).getSensor2Status().charAt(1) == '0')
			{
				s12 = 0;
			}
			else
			{
				s12 = 1;
			}
			
			if (((DeviceConfig) deviceList.get(1)).getSensor2Status().charAt(2) == '2')
			{
				s22 = 0;
			}
			else
			{
				s22 = 1;
			}
			
			tempItem = new ListItem(
					2,
					"",
					false,
					"",
					2,
					2,
					"INDOOR",
					"",
					2,
					2,
					((DeviceConfig) deviceList.get(1)).getSensor2Name(),
					((DeviceConfig) deviceList.get(1)).getSensor2Value(),
					((DeviceConfig) deviceList.get(1)).getSensor2Min(),
					((DeviceConfig) deviceList.get(1)).getSensor2Max(),
					((DeviceConfig) deviceList.get(1)).getSensor2Alarm(),
					sp2,
					s12,
					s22
					);
			items.add(tempItem);

			tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
			items.add(tempItem);

			tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
			items.add(tempItem);

			sa2 = ConfigIndexHelper.getSensor3Mode((DeviceConfig) deviceList.get(1), 0, 1);
			
			if (((DeviceConfig) deviceList.get(1)).getSensor3Status().charAt(1) == '0')
			{
				s12 = 0;
			}
			else
			{
				s12 = 1;
			}
			
			if (((DeviceConfig) deviceList.get(1)).getSensor3Status().charAt(2) == '2')
			{
				s22 = 0;
			}
			else
			{
				s22 = 1;
			}
			tempItem = new ListItem(
					2,
					"",
					false,
					"",
					3,
					2,
					"INDOOR",
					"",
					3,
					2,
					((DeviceConfig) deviceList.get(1)).getSensor3Name(),
					((DeviceConfig) deviceList.get(1)).getSensor3Value(),
					((DeviceConfig) deviceList.get(1)).getSensor3Min(),
					((DeviceConfig) deviceList.get(1)).getSensor3Max(),
					((DeviceConfig) deviceList.get(1)).getSensor3Alarm(),
					sa2,
					s12,
					s22
					);
			items.add(tempItem);

			tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
			items.add(tempItem);

			tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
			items.add(tempItem);

			// Sensor 4 overwrites sh2, which is safe because sensor 1's row was built earlier.
			sh2 = ConfigIndexHelper.getSensor4Mode((DeviceConfig) deviceList.get(1), 0, 1);
			
			if (((DeviceConfig) deviceList.get(1)).getSensor4Status().charAt(1) == '0')
			{
				s12 = 0;
			}
			else
			{
				s12 = 1;
			}
			
			if (((DeviceConfig) deviceList.get(1)).getSensor4Status().charAt(2) == '2')
			{
				s22 = 0;
			}
			else
			{
				s22 = 1;
			}
			
			tempItem = new ListItem(
					2,
					"",
					false,
					"",
					4,
					2,
					"INDOOR",
					"",
					4,
					2,
					((DeviceConfig) deviceList.get(1)).getSensor4Name(),
					((DeviceConfig) deviceList.get(1)).getSensor4Value(),
					((DeviceConfig) deviceList.get(1)).getSensor4Min(),
					((DeviceConfig) deviceList.get(1)).getSensor4Max(),
					((DeviceConfig) deviceList.get(1)).getSensor4Alarm(),
					sh2,
					s12,
					s22
					);
			items.add(tempItem);

			// The code in codes[1] picks the layout. "232#2#" adds sensors 5 to 9, six DI inputs
			// and four DO outputs. "232#1#" or "232#3#" adds only the DO header and output 1. Any
			// other code, or fewer than two codes, stops after sensor 4. The length check keeps
			// codes[1] from throwing on a short array.
			if (codes.length >= 2 && codes[1].contains("232#2#"))
			{
				tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
				items.add(tempItem);

				tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
				items.add(tempItem);

				sh2 = ConfigIndexHelper.getSensor5Mode((DeviceConfig) deviceList.get(1), 0, 1);
				
				if (((DeviceConfig) deviceList.get(1)).getSensor5Status().charAt(1) == '0')
				{
					s12 = 0;
				}
				else
				{
					s12 = 1;
				}
				
				if (((DeviceConfig) deviceList.get(1)).getSensor5Status().charAt(2) == '2')
				{
					s22 = 0;
				}
				else
				{
					s22 = 1;
				}
				
				tempItem = new ListItem(
						2,
						"",
						false,
						"",
						5,
						2,
						"INDOOR",
						"",
						5,
						2,
						((DeviceConfig) deviceList.get(1)).getSensor5Name(),
						((DeviceConfig) deviceList.get(1)).getSensor5Value(),
						((DeviceConfig) deviceList.get(1)).getSensor5Min(),
						((DeviceConfig) deviceList.get(1)).getSensor5Max(),
						((DeviceConfig) deviceList.get(1)).getSensor5Alarm(),
						sh2,
						s12,
						s22
						);
				items.add(tempItem);

				tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
				items.add(tempItem);

				tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
				items.add(tempItem);

				sh2 = ConfigIndexHelper.getSensor6Mode((DeviceConfig) deviceList.get(1), 0, 1);
				
				if (((DeviceConfig) deviceList.get(1)).getSensor6Status().charAt(1) == '0')
				{
					s12 = 0;
				}
				else
				{
					s12 = 1;
				}
				
				if (((DeviceConfig) deviceList.get(1)).getSensor6Status().charAt(2) == '2')
				{
					s22 = 0;
				}
				else
				{
					s22 = 1;
				}
				
				tempItem = new ListItem(
						2,
						"",
						false,
						"",
						6,
						2,
						"INDOOR",
						"",
						6,
						2,
						((DeviceConfig) deviceList.get(1)).getSensor6Name(),
						((DeviceConfig) deviceList.get(1)).getSensor6Value(),
						((DeviceConfig) deviceList.get(1)).getSensor6Min(),
						((DeviceConfig) deviceList.get(1)).getSensor6Max(),
						((DeviceConfig) deviceList.get(1)).getSensor6Alarm(),
						sh2,
						s12,
						s22
						);
				items.add(tempItem);

				tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
				items.add(tempItem);

				tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
				items.add(tempItem);

				sh2 = ConfigIndexHelper.getSensor7Mode((DeviceConfig) deviceList.get(1), 0, 1);
				
				if (((DeviceConfig) deviceList.get(1)).getSensor7Status().charAt(1) == '0')
				{
					s12 = 0;
				}
				else
				{
					s12 = 1;
				}
				
				if (((DeviceConfig) deviceList.get(1)).getSensor7Status().charAt(2) == '2')
				{
					s22 = 0;
				}
				else
				{
					s22 = 1;
				}
				
				tempItem = new ListItem(
						2,
						"",
						false,
						"",
						7,
						2,
						"INDOOR",
						"",
						7,
						2,
						((DeviceConfig) deviceList.get(1)).getSensor7Name(),
						((DeviceConfig) deviceList.get(1)).getSensor7Value(),
						((DeviceConfig) deviceList.get(1)).getSensor7Min(),
						((DeviceConfig) deviceList.get(1)).getSensor7Max(),
						((DeviceConfig) deviceList.get(1)).getSensor7Alarm(),
						sh2,
						s12,
						s22
						);
				items.add(tempItem);

				tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
				items.add(tempItem);

				tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
				items.add(tempItem);

				sh2 = ConfigIndexHelper.getSensor8Mode((DeviceConfig) deviceList.get(1), 0, 1);
				
				if (((DeviceConfig) deviceList.get(1)).getSensor8Status().charAt(1) == '0')
				{
					s12 = 0;
				}
				else
				{
					s12 = 1;
				}
				
				if (((DeviceConfig) deviceList.get(1)).getSensor8Status().charAt(2) == '2')
				{
					s22 = 0;
				}
				else
				{
					s22 = 1;
				}
				
				tempItem = new ListItem(
						2,
						"",
						false,
						"",
						8,
						2,
						"INDOOR",
						"",
						8,
						2,
						((DeviceConfig) deviceList.get(1)).getSensor8Name(),
						((DeviceConfig) deviceList.get(1)).getSensor8Value(),
						((DeviceConfig) deviceList.get(1)).getSensor8Min(),
						((DeviceConfig) deviceList.get(1)).getSensor8Max(),
						((DeviceConfig) deviceList.get(1)).getSensor8Alarm(),
						sh2,
						s12,
						s22
						);
				items.add(tempItem);

				tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
				items.add(tempItem);

				tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
				items.add(tempItem);

				// Sensor 9 is added only when its enabled value is exactly 1. Its mode comes
				// straight from the config instead of ConfigIndexHelper, and its last two flags
				// are fixed at 0 and 1 instead of being read from a status string.
				if (((DeviceConfig) deviceList.get(1)).getSensor9Enabled() == 1)
				{
					tempItem = new ListItem(
							2,
							"",
							false,
							"",
							9,
							2,
							"INDOOR",
							"",
							9,
							2,
							((DeviceConfig) deviceList.get(1)).getSensor9Name(),
							((DeviceConfig) deviceList.get(1)).getSensor9Value(),
							((DeviceConfig) deviceList.get(1)).getSensor9Min(),
							((DeviceConfig) deviceList.get(1)).getSensor9Max(),
							((DeviceConfig) deviceList.get(1)).getSensor9Alarm(),
							((DeviceConfig) deviceList.get(1)).getSensor9Mode(),
							0,
							1
							);
					items.add(tempItem);
				}

				// This spacer pair is added even when sensor 9 is skipped. In that case four
				// spacers sit in a row before the DI header.
				tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
				items.add(tempItem);

				tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
				items.add(tempItem);

				// The DI header row has index 0 and only a label, and it is followed by inputs 1
				// to 6 with indexes 1 to 6.
				tempItem = new ListItem(
						2,
						"",
						false,
						"",
						0,
						1,
						"DIX",
						"",
						0,
						2,
						getResources().getString(R.string.str_type_pdn1201_security_di),
						0, 0, 0, 0, 0, 0, 0
						);
				items.add(tempItem);

				tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
				items.add(tempItem);

				tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
				items.add(tempItem);

				// Inputs take their mode from the first status character, which must be a decimal
				// digit or Integer.valueOf throws NumberFormatException. For example, status "31"
				// gives sh2 = 3 and s12 = 1. The status also needs at least two characters for
				// charAt(1).
				sh2 = Integer.valueOf(((DeviceConfig) deviceList.get(1)).getInput1Status().substring(0, 1));
				
				if (((DeviceConfig) deviceList.get(1)).getInput1Status().charAt(1) == '0')
				{
					s12 = 0;
				}
				else
				{
					s12 = 1;
				}
				
				// An empty name is shown with the unnamed label. The name must not be null,
				// because length() is called on it.
				tempItem = new ListItem(
						2,
						"",
						false,
						"",
						1,
						1,
						"DIX",
						"",
						1,
						2,
						((DeviceConfig) deviceList.get(1)).getInput1Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(1)).getInput1Name(),
						((DeviceConfig) deviceList.get(1)).getInput1Value(),
						0,
						0, 0, sh2, s12, 0
						);
				items.add(tempItem);

				tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
				items.add(tempItem);

				tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
				items.add(tempItem);

				sh2 = Integer.valueOf(((DeviceConfig) deviceList.get(1)).getInput2Status().substring(0, 1));
				
				if (((DeviceConfig) deviceList.get(1)).getInput2Status().charAt(1) == '0')
				{
					s12 = 0;
				}
				else
				{
					s12 = 1;
				}
				
				tempItem = new ListItem(
						2,
						"",
						false,
						"",
						2,
						1,
						"DIX",
						"",
						2,
						2,
						((DeviceConfig) deviceList.get(1)).getInput2Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(1)).getInput2Name(),
						((DeviceConfig) deviceList.get(1)).getInput2Value(),
						0,
						0, 0, sh2, s12, 0
						);
				items.add(tempItem);

				tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
				items.add(tempItem);

				tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
				items.add(tempItem);

				sh2 = Integer.valueOf(((DeviceConfig) deviceList.get(1)).getInput3Status().substring(0, 1));
				
				if (((DeviceConfig) deviceList.get(1)).getInput3Status().charAt(1) == '0')
				{
					s12 = 0;
				}
				else
				{
					s12 = 1;
				}
				
				tempItem = new ListItem(
						2,
						"",
						false,
						"",
						3,
						1,
						"DIX",
						"",
						3,
						2,
						((DeviceConfig) deviceList.get(1)).getInput3Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(1)).getInput3Name(),
						((DeviceConfig) deviceList.get(1)).getInput3Value(),
						0,
						0, 0, sh2, s12, 0
						);
				items.add(tempItem);

				tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
				items.add(tempItem);

				tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
				items.add(tempItem);

				sh2 = Integer.valueOf(((DeviceConfig) deviceList.get(1)).getInput4Status().substring(0, 1));
				
				if (((DeviceConfig) deviceList.get(1)).getInput4Status().charAt(1) == '0')
				{
					s12 = 0;
				}
				else
				{
					s12 = 1;
				}
				
				tempItem = new ListItem(
						2,
						"",
						false,
						"",
						4,
						1,
						"DIX",
						"",
						4,
						2,
						((DeviceConfig) deviceList.get(1)).getInput4Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(1)).getInput4Name(),
						((DeviceConfig) deviceList.get(1)).getInput4Value(),
						0,
						0, 0, sh2, s12, 0
						);
				items.add(tempItem);

				tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
				items.add(tempItem);

				tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
				items.add(tempItem);

				sh2 = Integer.valueOf(((DeviceConfig) deviceList.get(1)).getInput5Status().substring(0, 1));
				
				if (((DeviceConfig) deviceList.get(1)).getInput5Status().charAt(1) == '0')
				{
					s12 = 0;
				}
				else
				{
					s12 = 1;
				}
				
				tempItem = new ListItem(
						2,
						"",
						false,
						"",
						5,
						1,
						"DIX",
						"",
						5,
						2,
						((DeviceConfig) deviceList.get(1)).getInput5Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(1)).getInput5Name(),
						((DeviceConfig) deviceList.get(1)).getInput5Value(),
						0,
						0, 0, sh2, s12, 0
						);
				items.add(tempItem);

				tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
				items.add(tempItem);

				tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
				items.add(tempItem);

				sh2 = Integer.valueOf(((DeviceConfig) deviceList.get(1)).getInput6Status().substring(0, 1));
				
				if (((DeviceConfig) deviceList.get(1)).getInput6Status().charAt(1) == '0')
				{
					s12 = 0;
				}
				else
				{
					s12 = 1;
				}
				
				tempItem = new ListItem(
						2,
						"",
						false,
						"",
						6,
						1,
						"DIX",
						"",
						6,
						2,
						((DeviceConfig) deviceList.get(1)).getInput6Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(1)).getInput6Name(),
						((DeviceConfig) deviceList.get(1)).getInput6Value(),
						0,
						0, 0, sh2, s12, 0
						);
				items.add(tempItem);

				tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
				items.add(tempItem);

				tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
				items.add(tempItem);

				// The DO header uses the same layout as the DI header, and the same header appears
				// in the shorter "232#1#" or "232#3#" branch.
				tempItem = new ListItem(
						2,
						"",
						false,
						"",
						0,
						1,
						"DOX",
						"",
						0,
						2,
						getResources().getString(R.string.str_type_pdn1201_security_do),
						0, 0, 0, 0, 0, 0, 0
						);
				items.add(tempItem);

				tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
				items.add(tempItem);

				tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
				items.add(tempItem);

				// Output 1 gets its mode from ConfigIndexHelper, while outputs 2 to 4 below parse
				// the first status character. Both paths produce the value passed in the same
				// argument position.
				sh2 = ConfigIndexHelper.getOutput1Mode((DeviceConfig) deviceList.get(1), 0, 1);
				
				if (((DeviceConfig) deviceList.get(1)).getOutput1Status().charAt(1) == '0')
				{
					s12 = 0;
				}
				else
				{
					s12 = 1;
				}
				
				tempItem = new ListItem(
						2,
						"",
						false,
						"",
						1,
						1,
						"DOX",
						"",
						1,
						2,
						((DeviceConfig) deviceList.get(1)).getOutput1Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(1)).getOutput1Name(),
						((DeviceConfig) deviceList.get(1)).getOutput1Value(),
						0,
						0, 0, sh2, s12, 0
						);
				items.add(tempItem);

				tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
				items.add(tempItem);

				tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
				items.add(tempItem);

				// This first status character must be a digit, the same as for the inputs.
				sh2 = Integer.valueOf(((DeviceConfig) deviceList.get(1)).getOutput2Status().substring(0, 1));
				
				if (((DeviceConfig) deviceList.get(1)).getOutput2Status().charAt(1) == '0')
				{
					s12 = 0;
				}
				else
				{
					s12 = 1;
				}
				
				tempItem = new ListItem(
						2,
						"",
						false,
						"",
						2,
						1,
						"DOX",
						"",
						2,
						2,
						((DeviceConfig) deviceList.get(1)).getOutput2Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(1)).getOutput2Name(),
						((DeviceConfig) deviceList.get(1)).getOutput2Value(),
						0,
						0, 0, sh2, s12, 0
						);
				items.add(tempItem);

				tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
				items.add(tempItem);

				tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
				items.add(tempItem);

				sh2 = Integer.valueOf(((DeviceConfig) deviceList.get(1)).getOutput3Status().substring(0, 1));
				
				if (((DeviceConfig) deviceList.get(1)).getOutput3Status().charAt(1) == '0')
				{
					s12 = 0;
				}
				else
				{
					s12 = 1;
				}
				
				tempItem = new ListItem(
						2,
						"",
						false,
						"",
						3,
						1,
						"DOX",
						"",
						3,
						2,
						((DeviceConfig) deviceList.get(1)).getOutput3Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(1)).getOutput3Name(),
						((DeviceConfig) deviceList.get(1)).getOutput3Value(),
						0,
						0, 0, sh2, s12, 0
						);
				items.add(tempItem);

				tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
				items.add(tempItem);

				tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
				items.add(tempItem);

				sh2 = Integer.valueOf(((DeviceConfig) deviceList.get(1)).getOutput4Status().substring(0, 1));
				
				if (((DeviceConfig) deviceList.get(1)).getOutput4Status().charAt(1) == '0')
				{
					s12 = 0;
				}
				else
				{
					s12 = 1;
				}
				
				tempItem = new ListItem(
						2,
						"",
						false,
						"",
						4,
						1,
						"DOX",
						"",
						4,
						2,
						((DeviceConfig) deviceList.get(1)).getOutput4Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(1)).getOutput4Name(),
						((DeviceConfig) deviceList.get(1)).getOutput4Value(),
						0,
						0, 0, sh2, s12, 0
						);
				items.add(tempItem);

			}
			else if (codes.length >= 2 && (codes[1].contains("232#1#") || codes[1].contains("232#3#")))
			{
				// This branch adds only the DO header and output 1, using the same arguments as
				// output 1 in the full layout.
				tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
				items.add(tempItem);

				tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
				items.add(tempItem);

				tempItem = new ListItem(
						2,
						"",
						false,
						"",
						0,
						1,
						"DOX",
						"",
						0,
						2,
						getResources().getString(R.string.str_type_pdn1201_security_do),
						0, 0, 0, 0, 0, 0, 0
						);
				items.add(tempItem);

				tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
				items.add(tempItem);

				tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
				items.add(tempItem);

				sh2 = ConfigIndexHelper.getOutput1Mode((DeviceConfig) deviceList.get(1), 0, 1);
				
				if (((DeviceConfig) deviceList.get(1)).getOutput1Status().charAt(1) == '0')
				{
					s12 = 0;
				}
				else
				{
					s12 = 1;
				}
				
				tempItem = new ListItem(
						2,
						"",
						false,
						"",
						1,
						1,
						"DOX",
						"",
						1,
						2,
						((DeviceConfig) deviceList.get(1)).getOutput1Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(1)).getOutput1Name(),
						((DeviceConfig) deviceList.get(1)).getOutput1Value(),
						0,
						0, 0, sh2, s12, 0
						);
				items.add(tempItem);

			}

			// This spacer passes 0 in the sixth argument, unlike the earlier spacers, which pass
			// 1. It and the type 3 row after it are appended after whichever branch ran, so they
			// always end the list.
			tempItem = new ListItem(-1, "", false, "", 0, 0, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
			items.add(tempItem);

			// Row type 3 is always the last row added.
			tempItem = new ListItem(3, "", false, "", 0, 0, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
			items.add(tempItem);
		}
	}
}
