package tw.drasazo.reega;

import android.app.Service;
import android.content.Context;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Service that formats record IDs into grouped text under a letter rule, with a separator per
 * group, and checks reachability by pinging.
 */
public class ReegaService extends Service {

  private Context mContext;
  ArrayList<RegisterRecord> registerRecords;
  /**
   * Only the value 1 makes isConecctedToInternet ping; any other value returns true without a
   * ping.
   */
  int LockScreenToCheckNetwork;


  /**
   * Separator text for groups A..H. The two-argument pack methods read these as left by the last
   * call of a longer overload. A null one is appended as "null".
   */
  String fieldStr0;
  String fieldStr1;
  String fieldStr2;
  String fieldStr3;
  String fieldStr4;
  String fieldStr5;
  String fieldStr6;
  String fieldStr7;


  /**
   * Placement flag per group: "1" writes the separator after the group and "0" before it. Any
   * other value never writes it. Only packGroupRuleFormatX reads these.
   */
  String fieldStr0Suffix;
  String fieldStr1Suffix;
  String fieldStr2Suffix;
  String fieldStr3Suffix;
  String fieldStr4Suffix;
  String fieldStr5Suffix;
  String fieldStr6Suffix;
  String fieldStr7Suffix;

  /**
   * Digit count of each group A..H for the rule last passed to upddateGroupRuleValid.
   */
  int [] GroupRuleValid = new int [8];


  // With the network check enabled, pings two hosts; any answer counts as connected.
  public boolean isConecctedToInternet() {
    boolean results = true;
    RegisterRecordsDB_OnRefresh();
    RegisterRecordsDB_LogoutToDisplayAllRecords();

    // With no records, no ping is made and true is returned.
    if (registerRecords != null && registerRecords.size() != 0) {
      RegisterRecordsDB_OnPause();
      if (LockScreenToCheckNetwork == 1) {
        String connectedIP = "8.8.8.8";
        Runtime runtime = Runtime.getRuntime();
        try {
          Logger.d("isConecctedToInternet", "#########################");
          Logger.d("isConecctedToInternet", "### PING " + connectedIP + " ###" + " (google)");
          Process mIpAddrProcess;
          mIpAddrProcess = runtime.exec("/system/bin/ping -c 1 " + connectedIP);
          // waitFor blocks the calling thread until ping exits; exit value 0 means a reply came
          // back.
          int mExitValue = mIpAddrProcess.waitFor();

          if (mExitValue == 0) {
            Logger.d("isConecctedToInternet", "### PING OK !!! ###");
            Logger.d("isConecctedToInternet", "#########################");
            results = true;
          } else {
            Logger.e("isConecctedToInternet", "### PING NG !!! ###");
            connectedIP = "113.31.138.48";
            Logger.d("isConecctedToInternet", "### PING " + connectedIP + " ###" + " (api.jpush.cn)");
            mIpAddrProcess = runtime.exec("/system/bin/ping -c 1 " + connectedIP);
            mExitValue = mIpAddrProcess.waitFor();

            if (mExitValue == 0) {
              Logger.d("isConecctedToInternet", "### PING OK !!! ###");
              Logger.d("isConecctedToInternet", "#########################");
              results = true;
            } else {
              Logger.e("isConecctedToInternet", "### PING NG !!! ###");
              Logger.d("isConecctedToInternet", "#########################");
              return false;
            }
          }
        } catch (IOException ignore) {
          ignore.printStackTrace();
          // A failure to start or wait for ping counts as not connected.
          results = false;
        } catch (InterruptedException ignore) {
          ignore.printStackTrace();
          results = false;
        }
        if(results == false) {
          Logger.e("isConecctedToInternet", "### PING NG !!! ###");
          Logger.d("isConecctedToInternet", "#########################");
        }
      }
    }
    return results;
  }


  // Counts how many digits each group A..H takes in the rule.
  public void upddateGroupRuleValid(String rule) {
    int i;
    for (i = 0; i < 8; i++) {
      GroupRuleValid[i] = 0;
    }

    // Letters are counted wherever they stand and in either case; other characters are ignored.
    // For example, "ABAbx" gives A=2 and B=2. The packers take digits group by group in A..H
    // order, so a rule is read as if its letters were contiguous.
    for (i = 0; i < rule.length(); i++) {
      char ch = rule.charAt(i);
      switch (ch) {
        case 'A':
        case 'a':
          GroupRuleValid[0] = GroupRuleValid[0] + 1;
          break;
        case 'B':
        case 'b':
          GroupRuleValid[1] = GroupRuleValid[1] + 1;
          break;
        case 'C':
        case 'c':
          GroupRuleValid[2] = GroupRuleValid[2] + 1;
          break;
        case 'D':
        case 'd':
          GroupRuleValid[3] = GroupRuleValid[3] + 1;
          break;
        case 'E':
        case 'e':
          GroupRuleValid[4] = GroupRuleValid[4] + 1;
          break;
        case 'F':
        case 'f':
          GroupRuleValid[5] = GroupRuleValid[5] + 1;
          break;
        case 'G':
        case 'g':
          GroupRuleValid[6] = GroupRuleValid[6] + 1;
          break;
        case 'H':
        case 'h':
          GroupRuleValid[7] = GroupRuleValid[7] + 1;
          break;
      }
    }
  }

  /**
   * Splits value into groups A..H by GroupRuleValid and writes each group's separator after it,
   * the last one included. Example: rule "AABBB", value "12345" and separators "-" and "#" give
   * "12-345#". value needs at least as many characters as the rule has letters, or charAt throws.
   * ruleIndex is never reset, so the inner loop makes one pass and later outer rounds add nothing.
   */
  public String packGroupRuleFormat(String rule, String value) {
    upddateGroupRuleValid(rule);
    String results = "";
    int ruleIndex = 0;
    int len;

    for (int i = 0; i < rule.length(); i++) {
      for (; ruleIndex < 8; ruleIndex++) {
        len = GroupRuleValid[ruleIndex];
        if (len != 0) {
          for (int j = 0; j < len; j++) {
              results += value.charAt(i);
              i++;
          }
          switch (ruleIndex) {
            case 0:
              results += fieldStr0;
              break;
            case 1:
              results += fieldStr1;
              break;
            case 2:
              results += fieldStr2;
              break;
            case 3:
              results += fieldStr3;
              break;
            case 4:
              results += fieldStr4;
              break;
            case 5:
              results += fieldStr5;
              break;
            case 6:
              results += fieldStr6;
              break;
            case 7:
              results += fieldStr7;
              break;
          }
        }
      }
    }
    return results;
  }

  /**
   * Stores the separators, then writes only the first digint characters of value. Equal lengths go
   * to the full formatter instead. Example: rule "AABBB", separator "-", value "12345": digint 2
   * gives "12-", digint 3 gives "12-3", and digint 0 gives "".
   */
  public String packGroupRuleFormat(String rule, String F0, String F1, String F2, String F3, String F4, String F5, String F6, String F7, String value, int digint) {
    fieldStr0 = F0;
    fieldStr1 = F1;
    fieldStr2 = F2;
    fieldStr3 = F3;
    fieldStr4 = F4;
    fieldStr5 = F5;
    fieldStr6 = F6;
    fieldStr7 = F7;

    if(rule.length() == value.length()) {
      return packGroupRuleFormat(rule, value);
    }

    upddateGroupRuleValid(rule);
    String results = "";
    int ruleIndex = 0;
    int len;

    for (int i = 0; i < digint; i++) {
      for (; ruleIndex < 8; ruleIndex++) {
        len = GroupRuleValid[ruleIndex];
        if (len != 0) {
          for (int j = 0; j < len; j++) {
            results += value.charAt(i);
            i++;

            // digits end exactly at the end of a group: its separator is still written
            if (i >= digint && (j + 1) >= len) {
              break;
            }

            // digits end inside a group: no separator
            if (i >= digint) {
              return results;
            }
          }

          switch (ruleIndex) {
            case 0:
              results += fieldStr0;
              break;
            case 1:
              results += fieldStr1;
              break;
            case 2:
              results += fieldStr2;
              break;
            case 3:
              results += fieldStr3;
              break;
            case 4:
              results += fieldStr4;
              break;
            case 5:
              results += fieldStr5;
              break;
            case 6:
              results += fieldStr6;
              break;
            case 7:
              results += fieldStr7;
              break;
          }

          if (i >= digint) {
            return results;
          }
        }
      }
    }
    return results;
  }


  /**
   * Like packGroupRuleFormat, but places separators by the suffix flags and drops leading zeros in
   * a group and groups that are all zero. Example: rule "AAABB", separators "之" and "號", both
   * suffixes "1". "01203" gives "12之3號" and "01200" gives "12號".
   */
  public String packGroupRuleFormatX(String rule, String value) {
    upddateGroupRuleValid(rule);
    String results = "";
    int ruleIndex = 0;
    int len;

    for (int i = 0; i < rule.length(); i++) {
      for (; ruleIndex < 8; ruleIndex++) {
        len = GroupRuleValid[ruleIndex];
        if (len != 0) {
          // leading zeros of a group are skipped until its first non-zero digit
          boolean leadingZero = true;

          boolean _check = false;
          // A group that does not parse as an int is not treated as zero and is written out below.
          // This covers non-digits and more digits than an int holds.
          try {
            // an all-zero group is left out; a "-" or "之" separator before it gives way to this group's separator
            if (Integer.valueOf(value.substring(i, i + GroupRuleValid[ruleIndex])) == 0) {
              i+=GroupRuleValid[ruleIndex];

              // The first group has no earlier separator to replace, so it is just dropped.
              if (ruleIndex != 0) {
                switch (ruleIndex - 1) {
                  case 0:
                    if (fieldStr0.compareTo("-") == 0 || fieldStr0.compareTo("之") == 0 || fieldStr0.compareTo("之") == 0) {
                      if (fieldStr0Suffix.compareTo("1") == 0 && fieldStr1Suffix.compareTo("1") == 0) {
                        if (fieldStr0.compareTo("-") == 0) {
                          // With suffix "1" the earlier group's separator was the last text
                          // appended. Cutting at its last occurrence swaps it for this group's
                          // separator.
                          results = results.substring(0, results.lastIndexOf("-")) + fieldStr1;
                        } else if (fieldStr0.compareTo("之") == 0) {
                          results = results.substring(0, results.lastIndexOf("之")) + fieldStr1;
                        } else if (fieldStr0.compareTo("之") == 0) {
                          results = results.substring(0, results.lastIndexOf("之")) + fieldStr1;
                        }
                      }
                    }
                    break;
                  case 1:
                    if (fieldStr1.compareTo("-") == 0 || fieldStr1.compareTo("之") == 0 || fieldStr1.compareTo("之") == 0) {
                      if (fieldStr1Suffix.compareTo("1") == 0 && fieldStr2Suffix.compareTo("1") == 0) {
                        if (fieldStr1.compareTo("-") == 0) {
                          results = results.substring(0, results.lastIndexOf("-")) + fieldStr2;
                        } else if (fieldStr1.compareTo("之") == 0) {
                          results = results.substring(0, results.lastIndexOf("之")) + fieldStr2;
                        } else if (fieldStr1.compareTo("之") == 0) {
                          results = results.substring(0, results.lastIndexOf("之")) + fieldStr2;
                        }
                      }
                    }
                    break;
                  case 2:
                    if (fieldStr2.compareTo("-") == 0 || fieldStr2.compareTo("之") == 0 || fieldStr2.compareTo("之") == 0) {
                      if (fieldStr2Suffix.compareTo("1") == 0 && fieldStr3Suffix.compareTo("1") == 0) {
                        if (fieldStr2.compareTo("-") == 0) {
                          results = results.substring(0, results.lastIndexOf("-")) + fieldStr3;
                        } else if (fieldStr2.compareTo("之") == 0) {
                          results = results.substring(0, results.lastIndexOf("之")) + fieldStr3;
                        } else if (fieldStr2.compareTo("之") == 0) {
                          results = results.substring(0, results.lastIndexOf("之")) + fieldStr3;
                        }
                      }
                    }
                    break;
                  case 3:
                    if (fieldStr3.compareTo("-") == 0 || fieldStr3.compareTo("之") == 0 || fieldStr3.compareTo("之") == 0) {
                      if (fieldStr3Suffix.compareTo("1") == 0 && fieldStr4Suffix.compareTo("1") == 0) {
                        if (fieldStr3.compareTo("-") == 0) {
                          results = results.substring(0, results.lastIndexOf("-")) + fieldStr4;
                        } else if (fieldStr3.compareTo("之") == 0) {
                          results = results.substring(0, results.lastIndexOf("之")) + fieldStr4;
                        } else if (fieldStr3.compareTo("之") == 0) {
                          results = results.substring(0, results.lastIndexOf("之")) + fieldStr4;
                        }
                      }
                    }
                    break;
                  case 4:
                    if (fieldStr4.compareTo("-") == 0 || fieldStr4.compareTo("之") == 0 || fieldStr4.compareTo("之") == 0) {
                      if (fieldStr4Suffix.compareTo("1") == 0 && fieldStr5Suffix.compareTo("1") == 0) {
                        if (fieldStr4.compareTo("-") == 0) {
                          results = results.substring(0, results.lastIndexOf("-")) + fieldStr5;
                        } else if (fieldStr4.compareTo("之") == 0) {
                          results = results.substring(0, results.lastIndexOf("之")) + fieldStr5;
                        } else if (fieldStr4.compareTo("之") == 0) {
                          results = results.substring(0, results.lastIndexOf("之")) + fieldStr5;
                        }
                      }
                    }
                    break;
                  case 5:
                    if (fieldStr5.compareTo("-") == 0 || fieldStr5.compareTo("之") == 0 || fieldStr5.compareTo("之") == 0) {
                      if (fieldStr5Suffix.compareTo("1") == 0 && fieldStr6Suffix.compareTo("1") == 0) {
                        if (fieldStr5.compareTo("-") == 0) {
                          results = results.substring(0, results.lastIndexOf("-")) + fieldStr6;
                        } else if (fieldStr5.compareTo("之") == 0) {
                          results = results.substring(0, results.lastIndexOf("之")) + fieldStr6;
                        } else if (fieldStr5.compareTo("之") == 0) {
                          results = results.substring(0, results.lastIndexOf("之")) + fieldStr6;
                        }
                      }
                    }
                    break;
                  case 6:
                    if (fieldStr6.compareTo("-") == 0 || fieldStr6.compareTo("之") == 0 || fieldStr6.compareTo("之") == 0) {
                      if (fieldStr6Suffix.compareTo("1") == 0 && fieldStr7Suffix.compareTo("1") == 0) {
                        if (fieldStr6.compareTo("-") == 0) {
                          results = results.substring(0, results.lastIndexOf("-")) + fieldStr7;
                        } else if (fieldStr6.compareTo("之") == 0) {
                          results = results.substring(0, results.lastIndexOf("之")) + fieldStr7;
                        } else if (fieldStr6.compareTo("之") == 0) {
                          results = results.substring(0, results.lastIndexOf("之")) + fieldStr7;
                        }
                      }
                    }
                    break;
                }
              }
            } else {
              _check = true;
            }
          } catch (Exception ignore1) {
            ignore1.printStackTrace();
            _check = true;
          }

          if(_check) {
            // j advances inside the body so that the after-group check below sees the updated
            // count.
            for (int j = 0; j < len; ) {
              // suffix "0": the separator goes before the group
              if (j == 0) {
                switch (ruleIndex) {
                  case 0:
                    if (fieldStr0Suffix.compareTo("0") == 0) {
                      results += fieldStr0;
                    }
                    break;
                  case 1:
                    if (fieldStr1Suffix.compareTo("0") == 0) {
                      results += fieldStr1;
                    }
                    break;
                  case 2:
                    if (fieldStr2Suffix.compareTo("0") == 0) {
                      results += fieldStr2;
                    }
                    break;
                  case 3:
                    if (fieldStr3Suffix.compareTo("0") == 0) {
                      results += fieldStr3;
                    }
                    break;
                  case 4:
                    if (fieldStr4Suffix.compareTo("0") == 0) {
                      results += fieldStr4;
                    }
                    break;
                  case 5:
                    if (fieldStr5Suffix.compareTo("0") == 0) {
                      results += fieldStr5;
                    }
                    break;
                  case 6:
                    if (fieldStr6Suffix.compareTo("0") == 0) {
                      results += fieldStr6;
                    }
                    break;
                  case 7:
                    if (fieldStr7Suffix.compareTo("0") == 0) {
                      results += fieldStr7;
                    }
                    break;
                }
              }
              // Every group that reaches here holds a character other than '0', so at least one of
              // its characters is written.
              if (leadingZero == false || value.charAt(i) != '0') {
                results += value.charAt(i);
                leadingZero = false;
              }
              i++;
              j++;

              // suffix "1": the separator goes after the group
              if (j >= len) {
                switch (ruleIndex) {
                  case 0:
                    if (fieldStr0Suffix.compareTo("1") == 0) {
                      results += fieldStr0;
                    }
                    break;
                  case 1:
                    if (fieldStr1Suffix.compareTo("1") == 0) {
                      results += fieldStr1;
                    }
                    break;
                  case 2:
                    if (fieldStr2Suffix.compareTo("1") == 0) {
                      results += fieldStr2;
                    }
                    break;
                  case 3:
                    if (fieldStr3Suffix.compareTo("1") == 0) {
                      results += fieldStr3;
                    }
                    break;
                  case 4:
                    if (fieldStr4Suffix.compareTo("1") == 0) {
                      results += fieldStr4;
                    }
                    break;
                  case 5:
                    if (fieldStr5Suffix.compareTo("1") == 0) {
                      results += fieldStr5;
                    }
                    break;
                  case 6:
                    if (fieldStr6Suffix.compareTo("1") == 0) {
                      results += fieldStr6;
                    }
                    break;
                  case 7:
                    if (fieldStr7Suffix.compareTo("1") == 0) {
                      results += fieldStr7;
                    }
                    break;
                }
              }
            }
          }
        }
      }
    }
    return results;
  }

  /**
   * Stores separators and suffix flags, then formats with packGroupRuleFormatX. A value longer
   * than the rule is cut to the rule's length. A shorter one makes substring throw
   * StringIndexOutOfBoundsException.
   */
  public String packGroupRuleFormat(String rule, String F0, String F1, String F2, String F3, String F4, String F5, String F6, String F7,
                                    String S0, String S1, String S2, String S3, String S4, String S5, String S6, String S7, String value, int digint) {


    fieldStr0 = F0;
    fieldStr1 = F1;
    fieldStr2 = F2;
    fieldStr3 = F3;
    fieldStr4 = F4;
    fieldStr5 = F5;
    fieldStr6 = F6;
    fieldStr7 = F7;


    fieldStr0Suffix = S0;
    fieldStr1Suffix = S1;
    fieldStr2Suffix = S2;
    fieldStr3Suffix = S3;
    fieldStr4Suffix = S4;
    fieldStr5Suffix = S5;
    fieldStr6Suffix = S6;
    fieldStr7Suffix = S7;



    if(rule.length() == value.length()) {
      return  packGroupRuleFormatX(rule, value);
    }


    return  packGroupRuleFormatX(rule, value.substring(0, rule.length()));
  }





  public String PackInfo(int index) {
    String [] format = new String[10];
    String [] suffix = new String[10];

    // Missing format entries stay empty and missing suffixes stay "1", so such groups get an empty
    // separator after them.
    for(int i = 0; i < 10; i ++) {
      format[i] = "";
      suffix[i] = "1";
    }

    // With a positive limit, split keeps trailing empty entries and stops at 10 pieces, the last
    // holding the rest. Only the first eight are used. index must be valid in registerRecords.
    String [] tmpformat_items = registerRecords.get(index).getFormat().split(":", 10);
    for(int i = 0; i < tmpformat_items.length; i ++) {
      format[i] = tmpformat_items[i];
    }

    String [] tmpsuffix_items = registerRecords.get(index).getSuffix().split(":", 10);
    for(int i = 0; i < tmpsuffix_items.length; i ++) {
      suffix[i] = tmpsuffix_items[i];
    }

    // An ID of eight '0' characters is not formatted; the fixed string resource is returned
    // instead.
    if (registerRecords.get(index).getID().compareTo("00000000") == 0) {
      return getResources().getString(R.string.str_main_community_guard);
    }


    String results = "";

    results += packGroupRuleFormat(registerRecords.get(index).getRule(),
            format[0], format[1], format[2], format[3], format[4], format[5], format[6], format[7],
            suffix[0], suffix[1], suffix[2], suffix[3], suffix[4], suffix[5], suffix[6], suffix[7],
            registerRecords.get(index).getID(), registerRecords.get(index).getRule().length());

    return results;
  }

  /**
   * Same as PackInfo(int), but formats FormatValue under the record's rule and separators, with no
   * ID check.
   */
  public String PackInfo(int index, String FormatValue) {
    String [] format = new String[10];
    String [] suffix = new String[10];

    for(int i = 0; i < 10; i ++) {
      format[i] = "";
      suffix[i] = "1";
    }

    String [] tmpformat_items = registerRecords.get(index).getFormat().split(":", 10);
    for(int i = 0; i < tmpformat_items.length; i ++) {
      format[i] = tmpformat_items[i];
    }

    String [] tmpsuffix_items = registerRecords.get(index).getSuffix().split(":", 10);
    for(int i = 0; i < tmpsuffix_items.length; i ++) {
      suffix[i] = tmpsuffix_items[i];
    }

    String results = "";

    results += packGroupRuleFormat(registerRecords.get(index).getRule(),
            format[0], format[1], format[2], format[3], format[4], format[5], format[6], format[7],
            suffix[0], suffix[1], suffix[2], suffix[3], suffix[4], suffix[5], suffix[6], suffix[7],
            FormatValue, registerRecords.get(index).getRule().length());

    return results;
  }

  /**
   * Same formatting, with the rule and the colon-separated separators and suffixes passed in
   * rather than read from a record.
   */
  public String HomeName(String ID, String Rule, String FIELD, String SUFFIX) {
    String [] format = new String[10];
    String [] suffix = new String[10];

    for(int i = 0; i < 10; i ++) {
      format[i] = "";
      suffix[i] = "1";
    }

    String [] tmpformat_items = FIELD.split(":", 10);
    for(int i = 0; i < tmpformat_items.length; i ++) {
      format[i] = tmpformat_items[i];
    }

    String [] tmpsuffix_items = SUFFIX.split(":", 10);
    for(int i = 0; i < tmpsuffix_items.length; i ++) {
      suffix[i] = tmpsuffix_items[i];
    }

    String results = "";

    results = packGroupRuleFormat(Rule,
            format[0], format[1], format[2], format[3], format[4], format[5], format[6], format[7],
            suffix[0], suffix[1], suffix[2], suffix[3], suffix[4], suffix[5], suffix[6], suffix[7],
            ID, Rule.length());

    Logger.d("### HomeName ### ",
            "#### " + results);


    return results;
  }


  /**
   * Created on the first call only; later calls keep the same helper.
   */
  void MessageRecordsDB_OnResume() {
    if(messageRecordsDBHlp == null) {
      messageRecordsDBHlp = new MessageRecordsDBHlp(mContext);
    }
  }

  MessageRecordsDBHlp messageRecordsDBHlp;

}
