/*
 * Turns lists of recorded VoiceInfo entries into chart data and passes each result to one of five
 * chart views through startDraw. Each method walks one shared entry list in order. It builds a
 * label from two bytes of the entry's ID, made unique by appending the index, and unpacks a
 * reading from packed integer fields. The results fill a LinkedHashMap of label to plotted value
 * and a parallel list of display strings. Temperatures are offset so they plot as non-negative
 * numbers, while the display list keeps the signed text. gsmDeviceType and type166StartmapBit
 * choose the decoding, axis and title.
 */
package com.special.ResideMenuDemo;
import android.content.Context;
import androidx.fragment.app.Fragment;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.zalletor.rf.bo.VoiceInfo;
import com.zalletor.rf.view.SensorHumidityView;
import com.zalletor.rf.view.SensorMeterView;
import com.zalletor.rf.view.SensorPowerView;
import com.zalletor.rf.view.SensorTemperatureView;
import com.zalletor.rf.wifigsmctlactivitys.R;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// Routines that build the power, meter, temperature and humidity chart data from
// recorded voice entries and hand it to the chart views.
public class SensorRecordManageFragment extends Fragment implements
        OnChartValueSelectedListener {

    /**
     * Entries for the temperature and humidity charts; their labels come from getVoiceAddrID and
     * are joined with a dash.
     */
    private List<VoiceInfo> voiceInfosSum = new ArrayList<VoiceInfo>();
    /**
     * Entries for the power and meter charts; their labels come from getVoiceCodeID and are joined
     * with a colon.
     */
    private List<VoiceInfo> voice2InfosSum = new ArrayList<VoiceInfo>();

    /**
     * Chart views, each drawn by startDraw without a null check, so a view must be assigned before
     * any method that draws on it runs. The Temp1, Temp2 and Humidity1 views are each drawn by
     * more than one method.
     */
    private SensorMeterView sensorRecordShowViewMeter1;

    private SensorTemperatureView sensorRecordShowViewTemp1;

    private SensorTemperatureView sensorRecordShowViewTemp2;

    private SensorPowerView sensorRecordShowViewPower2;

    private SensorHumidityView sensorRecordShowViewHumidity1;

    /**
     * Used only to look up chart title strings; if it is null, every method throws while building
     * its startDraw arguments.
     */
    private Context context;


    /**
     * Device-type switch read by the temperature and humidity methods. The default value matches
     * none of the values they test, so the default paths apply until it is changed.
     */
    private int gsmDeviceType=0x41;

    /**
     * Passed unchanged as the sixth startDraw argument of every chart.
     */
    private int recordsReadSelMode = 0;

    /**
     * Builds the power chart from voice2InfosSum, scaling the axis to the largest reading, and
     * draws it on the Power2 view.
     */
    private void setSensorRecordPower2ShowView177() {
        Map<String, Float> dateTemperatureValue = new LinkedHashMap<String, Float>();
        List<String> dateTemperatureDate = new ArrayList<String>();
        int maxMun = 0;

        for (int i = 0; i < voice2InfosSum.size(); i++) {
            int td = voice2InfosSum.get(i).getVoiceCodeID();
            // The low byte of the code ID goes after the colon and the next byte before it. The
            // low byte is zero-padded only below 10, so td 0x0E05 gives "14:05".
            int a = (td & 0x00ff);
            int b = ((td >> 8) & 0x00ff);
            String place;
            // Appending "key" plus the index keeps map keys unique, so entries with the same ID
            // still get separate points; for i = 3 the key is "14:05key3".
            if (a < 10)
                place = b + ":" + "0" + a + "key" + i;
            else
                place = b + ":" + a + "key" + i;
            // Power is the upper 16 bits of param0, masked so it is never negative; the range is 0
            // to 65535.
            int c = (voice2InfosSum.get(i).getVoiceInfoParam0() >> 16) & 0xffff;

            // Built as text and parsed back to a float, so the plotted value is always a whole
            // number.
            String value = c + ".0";

            // maxMun starts at 0, so an empty list or all-zero readings leave the axis at its
            // smallest scale.
            if (c > maxMun) {
                maxMun = c;
            }

            dateTemperatureValue.put(place, Float.parseFloat(value));
            dateTemperatureDate.add("" + c);
        }
        // The step w makes the top label w*10 larger than the biggest reading. A max of 57 gives w
        // 6, labels 6 to 60 and endValue 60; any max below 10 keeps step 1 and a top of 10.
        int w = 1;
        if (maxMun < 10) {
            w=1;
        } else {
            w = maxMun / 10 + 1;
        }
        String[] yTempValues = new String[] { "" + w * 1, "" + w * 2,
                "" + w * 3, "" + w * 4, "" + w * 5, "" + w * 6, "" + w * 7,
                "" + w * 8, "" + w * 9, "" + (w * 10) };
        int endValue = w * 10;
        // Only the power chart puts plain integer text into the display list.
        sensorRecordShowViewPower2.startDraw(dateTemperatureValue, yTempValues, "W", 20, 10,
                recordsReadSelMode,  dateTemperatureDate,
                context.getResources().getString(R.string.sensorrecord_title_power2), endValue);
    }


    /**
     * Builds the meter chart from voice2InfosSum, reading values in tenths, and draws it on the
     * Meter1 view with the "kw/h" unit.
     */
    private void setSensorRecordMeterShowView177() {
        Map<String, Float> dateTemperatureValue = new LinkedHashMap<String, Float>();
        List<String> dateTemperatureDate = new ArrayList<String>();
        int maxMun = 0;

        for (int i = 0; i < voice2InfosSum.size(); i++) {
            int td = voice2InfosSum.get(i).getVoiceCodeID();
            int a = (td & 0x00ff);
            int b = ((td >> 8) & 0x00ff);
            String place;
            if (a < 10)
                place = b + ":" + "0" + a + "key" + i;
            else
                place = b + ":" + a + "key" + i;
            // The reading is 24 bits, counted in tenths: the low byte of the device index sits
            // above the low 16 bits of param2. Index 0x01 with param2 0x0002 gives 65538.
            int d = ((voice2InfosSum.get(i).getVoiceDeviceIndex() & 0xff) << 16)
                    | (voice2InfosSum.get(i).getVoiceInfoParam2() & 0xffff);
            // Splits the tenths into a whole part and one decimal digit, so 1234 becomes "123.4".
            // d is never negative, so % 10 always yields a single digit.
            String value = (int) (d / 10) + "." + (d % 10);

            if (d > maxMun) {
                maxMun = d;
            }

            dateTemperatureValue.put(place, Float.parseFloat(value));
            // Unlike the power chart, the display text keeps the decimal digit.
            dateTemperatureDate.add("" + value);
        }
        // The axis is scaled on whole units. A max of 1234 gives w 123, t 13, labels 13 to 130 and
        // endValue 130; w below 10 keeps t at 1.
        int w = (int)maxMun / 10;
        int t = 1;
        if (w < 10) {
            t=1;
        } else {
            t = w / 10 + 1;
        }
        String[] yTempValues = new String[] { "" + t * 1, "" + t * 2,
                "" + t * 3, "" + t * 4, "" + t * 5, "" + t * 6, "" + t * 7,
                "" + t * 8, "" + t * 9, "" + (t * 10) };
        int endValue = t * 10;
        sensorRecordShowViewMeter1.startDraw(dateTemperatureValue, yTempValues, "kw/h", 20, 10,
                recordsReadSelMode,  dateTemperatureDate,
                context.getResources().getString(R.string.gsmDeviceMeter), endValue);
    }



    /**
     * Builds the first temperature chart from param1 of each voiceInfosSum entry and draws it on
     * the Temp1 view with a -30 to 90 axis.
     */
    private void setMoreSensorTemperatureShowView() {

        Map<String, Float> dateTemperatureValue = new LinkedHashMap<String, Float>();
        List<String> dateTemperatureDate = new ArrayList<String>();

        for (int i = 0; i < voiceInfosSum.size(); i++) {
            int td = voiceInfosSum.get(i).getVoiceAddrID();
            int a = (td & 0x00ff);
            int b = ((td >> 8) & 0x00ff);
            String place;
            // Same label rule as the power chart, but taken from the address ID and joined with a
            // dash, so 0x0E05 at index 0 gives "14-05key0".
            if (a < 10)
                place = b + "-" + "0" + a + "key" + i;
            else
                place = b + "-" + a + "key" + i;
            // Only the low 16 bits are used. The high byte t0 carries the sign flag 0x40 and the
            // tenths digit in its low nibble; the low byte t1 holds the whole degrees.
            int c = voiceInfosSum.get(i).getVoiceInfoParam1();
            int t0 = (c >> 8) & 0xff;
            int t1 = c & 0xff;

            int mi = t0 & 0x40;
            int cx = 0;
            int xx = 0;

            // chart value is shifted by 40 so that negative readings stay positive
            if (mi == 0x40) {
                // Negative readings colder than -40 are clamped to a plotted value of 0.0; the
                // display text still shows the raw reading.
                if (t1 > 40) {
                    cx = 0;
                    xx = 0;
                } else {
                    // With t0 0x45 and t1 12, cx is 28, the value is "28.5" and the display is
                    // "-12.5". With t0 0x03 and t1 25, cx is 65, the value is "65.3" and the
                    // display is "25.3".
                    cx = 40 - t1;
                    xx = t0;
                }

            } else {
                cx = t1 + 40;
                xx = t0;
            }
            // Masking with 0x0f removes the sign flag, which shares the byte with the tenths
            // digit.
            String value = cx + "." + (xx & 0x0f);

            String display;
            // The display is built from the raw bytes rather than from cx, so it stays signed and
            // unclamped.
            if ((t0 & 0x40) == 0x40) {
                display = "-" + t1 + "." + (t0 & 0x0f);
            } else {
                display = t1 + "." + (t0 & 0x0f);
            }
            dateTemperatureValue.put(place, Float.parseFloat(value));
            dateTemperatureDate.add(display);
        }
        String[] yTempValues = new String[]{"-30", "-20", "-10", "0", "10",
                "20", "30", "40", "50", "60", "70", "80", "90"};
        // 130 is the top label 90 plus the offset of 40.
        float endValue = 130.0F;
        sensorRecordShowViewTemp1.startDraw(dateTemperatureValue, yTempValues, "℃",
                20, 10, recordsReadSelMode,  dateTemperatureDate, context
                        .getResources().getString(R.string.sensorrecord_title_temp1),endValue);
    }

    /**
     * Builds the second temperature chart on the Temp2 view, using the same byte layout and offset
     * of 40 as the first chart, but read from param0.
     */
    private void setMoreSensorTemperatureShowView2() {

        Map<String, Float> dateTemperatureValue = new LinkedHashMap<String, Float>();
        List<String> dateTemperatureDate = new ArrayList<String>();

        for (int i = 0; i < voiceInfosSum.size(); i++) {
            int td = voiceInfosSum.get(i).getVoiceAddrID();
            int a = (td & 0x00ff);
            int b = ((td >> 8) & 0x00ff);
            String place;
            if (a < 10)
                place = b + "-" + "0" + a + "key" + i;
            else
                place = b + "-" + a + "key" + i;
            int c = voiceInfosSum.get(i).getVoiceInfoParam0();
            // For type 200 the reading sits in the upper half of param1. It is masked to 16 bits
            // so the byte split below works unchanged.
            if (gsmDeviceType == 200) {
                c = (voiceInfosSum.get(i).getVoiceInfoParam1() >> 16) & 0xffff;
            }
            int t0 = (c >> 8) & 0xff;
            int t1 = c & 0xff;

            int mi = t0 & 0x40;
            int cx = 0;
            int xx = 0;

            if (mi == 0x40) {
                if (t1 > 40) {
                    cx = 0;
                    xx = 0;
                } else {
                    cx = 40 - t1;
                    xx = t0;
                }

            } else {
                cx = t1 + 40;
                xx = t0;
            }
            String value = cx + "." + (xx & 0x0f);

            String display;
            if ((t0 & 0x40) == 0x40) {
                display = "-" + t1 + "." + (t0 & 0x0f);
            } else {
                display = t1 + "." + (t0 & 0x0f);
            }
            dateTemperatureValue.put(place, Float.parseFloat(value));
            dateTemperatureDate.add(display);
        }
        String[] yTempValues = new String[]{"-30", "-20", "-10", "0", "10",
                "20", "30", "40", "50", "60", "70", "80", "90"};
        float endValue = 130.0F;
        sensorRecordShowViewTemp2.startDraw(dateTemperatureValue, yTempValues, "℃", 20,
                10,recordsReadSelMode,  dateTemperatureDate,
                context.getResources().getString(R.string.sensorrecord_title_temp2),endValue);
    }

    /**
     * Builds the humidity chart from voiceInfosSum on the Humidity1 view with a 10 to 100 percent
     * axis.
     */
    private void setMoreSensorRecordHumidityShowView() {

        Map<String, Float> dateTemperatureValue = new LinkedHashMap<String, Float>();
        List<String> dateTemperatureDate = new ArrayList<String>();

        for (int i = 0; i < voiceInfosSum.size(); i++) {
            int td = voiceInfosSum.get(i).getVoiceAddrID();
            int a = (td & 0x00ff);
            int b = ((td >> 8) & 0x00ff);
            String place;
            if (a < 10)
                place = b + "-" + "0" + a + "key" + i;
            else
                place = b + "-" + a + "key" + i;
            // Humidity is bits 16 to 23 of param0, so it ranges from 0 to 255 and is always a
            // whole number.
            int c = (voiceInfosSum.get(i).getVoiceInfoParam0() >> 16) & 0x00ff;


            String value = c + ".0";
            dateTemperatureValue.put(place, Float.parseFloat(value));
            // The display text drops the ".0" suffix, so 55 shows as "55".
            dateTemperatureDate.add(value.substring(0,value.indexOf(".")));
        }
        String[] yHumidityValues = new String[]{"10", "20", "30", "40", "50",
                "60", "70", "80", "90", "100"};
        // This startDraw call passes no end value, unlike the temperature charts.
        sensorRecordShowViewHumidity1.startDraw(dateTemperatureValue,
                yHumidityValues, "%", 20, 10,recordsReadSelMode,  dateTemperatureDate, context
                        .getResources().getString(R.string.sensorrecord_title_hum2));
    }

    /**
     * Builds the temperature chart for the Temp1 view. The byte layout, offset and axis depend on
     * gsmDeviceType, and it uses the gsmDeviceTemperature title.
     */
    private void setMoreSensorTemperatureShowView79() {

        Map<String, Float> dateTemperatureValue = new LinkedHashMap<String, Float>();
        List<String> dateTemperatureDate = new ArrayList<String>();

        for (int i = 0; i < voiceInfosSum.size(); i++) {
            int td = voiceInfosSum.get(i).getVoiceAddrID();
            int a = (td & 0x00ff);
            int b = ((td >> 8) & 0x00ff);
            String place;
            if (a < 10)
                place = b + "-" + "0" + a + "key" + i;
            else
                place = b + "-" + a + "key" + i;
            int c = voiceInfosSum.get(i).getVoiceInfoParam0();
            // For type 153 the reading comes from the upper 16 bits of param0 and is kept only
            // when bit 0x40 of the device index is set. Otherwise c becomes 0, which plots as 40.0
            // and displays as "0.0".
            if (gsmDeviceType == 153) {
                c = (voiceInfosSum.get(i).getVoiceInfoParam0()>>16) & 0xffff;
                int minusFlag = voiceInfosSum.get(i).getVoiceDeviceIndex();
                if ((minusFlag & 0x40) != 0x40) {
                    c = 0;
                }
            }
            int t0 = (c >> 8) & 0xff;
            int t1 = c & 0xff;

            int mi = t0 & 0x40;
            int cx = 0;
            int xx = 0;

            if (gsmDeviceType == 169 || gsmDeviceType == 193) {
                // wide-range sensors: the top byte extends the integer part, offset is 100
                int t2 = t1 | (((c >> 24) & 0xff) << 8);
                // When the byte at bits 24 to 31 is 0x01 and t1 is 44, t2 is 300. A positive
                // reading then plots as 400.
                if (mi == 0x40) {
                    // Readings colder than -100 are clamped to a plotted value of 0.0.
                    if (t2 > 100) {
                        cx = 0;
                        xx = 0;
                    } else {
                        cx = 100 - t2;
                        xx = t0;
                    }

                } else {
                    cx = t2 + 100;
                    xx = t0;
                }
            } else {
                if (mi == 0x40) {
                    if (t1 > 40) {
                        cx = 0;
                        xx = 0;
                    } else {
                        cx = 40 - t1;
                        xx = t0;
                    }

                } else {
                    cx = t1 + 40;
                    xx = t0;
                }
            }
            String value = cx + "." + (xx & 0x0f);

            String display;
            if ((t0 & 0x40) == 0x40) {
                display = "-" + t1 + "." + (t0 & 0x0f);
            } else {
                display = t1 + "." + (t0 & 0x0f);
            }
            dateTemperatureValue.put(place, Float.parseFloat(value));
            dateTemperatureDate.add(display);
        }
        // 1100 is the top label 1000 plus the offset of 100. Both branches draw on Temp1 with the
        // same title and differ only in axis and end value.
        if (gsmDeviceType == 169 || gsmDeviceType == 193) {
            String[] yTempValues = new String[]{"-50", "0", "50", "100", "150",
                    "200", "250", "300", "350", "400", "450", "500", "550", "600",
                    "650", "700", "750", "800", "850", "900", "950", "1000"};
            float endValue = 1100.0F;
            sensorRecordShowViewTemp1.startDraw(dateTemperatureValue, yTempValues, "℃", 20,
                    10,recordsReadSelMode,  dateTemperatureDate, context
                            .getResources().getString(R.string.gsmDeviceTemperature),endValue);
        } else {
            String[] yTempValues = new String[]{"-30", "-20", "-10", "0", "10",
                    "20", "30", "40", "50", "60", "70", "80", "90"};
            float endValue = 130.0F;
            sensorRecordShowViewTemp1.startDraw(dateTemperatureValue, yTempValues, "℃", 20,
                    10, recordsReadSelMode,  dateTemperatureDate, context
                            .getResources().getString(R.string.gsmDeviceTemperature),endValue);
        }
    }

    /**
     * Builds the humidity chart with the gsmDeviceHumidity title, using the same byte as the plain
     * humidity method except for type 153.
     */
    private void setMoreSensorRecordHumidityShowView79() {

        Map<String, Float> dateTemperatureValue = new LinkedHashMap<String, Float>();
        List<String> dateTemperatureDate = new ArrayList<String>();

        for (int i = 0; i < voiceInfosSum.size(); i++) {
            int td = voiceInfosSum.get(i).getVoiceAddrID();
            int a = (td & 0x00ff);
            int b = ((td >> 8) & 0x00ff);
            String place;
            if (a < 10)
                place = b + "-" + "0" + a + "key" + i;
            else
                place = b + "-" + a + "key" + i;

            int c = (voiceInfosSum.get(i).getVoiceInfoParam0() >> 16) & 0x00ff;
            // Type 153 takes humidity from the low byte of param1, under the same device-index
            // flag rule as the temperature method. Without the flag, the chart gets 0.0 and the
            // display text "0".
            if (gsmDeviceType == 153) {
                c = voiceInfosSum.get(i).getVoiceInfoParam1() & 0xff;
                int minusFlag = voiceInfosSum.get(i).getVoiceDeviceIndex();
                if ((minusFlag & 0x40) != 0x40) {
                    c = 0;
                }
            }
            String value = c + ".0";
            dateTemperatureValue.put(place, Float.parseFloat(value));
            dateTemperatureDate.add(value.substring(0,value.indexOf(".")));
        }
        String[] yHumidityValues = new String[]{"10", "20", "30", "40", "50",
                "60", "70", "80", "90", "100"};
        sensorRecordShowViewHumidity1.startDraw(dateTemperatureValue,
                yHumidityValues, "%", 20, 10,recordsReadSelMode,  dateTemperatureDate, context
                        .getResources().getString(R.string.gsmDeviceHumidity));
    }

    /**
     * When true, the type 166 methods use the numbered chart titles; it changes neither decoding
     * nor axis.
     */
    private boolean type166StartmapBit = false;

    /**
     * Builds the first-sensor temperature chart from param0 on the Temp1 view, with a separate
     * decoding and wide axis for type 194.
     */
    private void setMoreSensorTemperature1ShowView166() {

        Map<String, Float> dateTemperatureValue = new LinkedHashMap<String, Float>();
        List<String> dateTemperatureDate = new ArrayList<String>();

        for (int i = 0; i < voiceInfosSum.size(); i++) {
            int td = voiceInfosSum.get(i).getVoiceAddrID();
            int a = (td & 0x00ff);
            int b = ((td >> 8) & 0x00ff);
            String place;
            if (a < 10)
                place = b + "-" + "0" + a + "key" + i;
            else
                place = b + "-" + a + "key" + i;
            int c = voiceInfosSum.get(i).getVoiceInfoParam0();

            if (gsmDeviceType == 194) {
                // Type 194 packs a signed value in tenths: bit 15 is the sign and the low 15 bits
                // are the magnitude, so 0x80FD (253) means -25.3.
                int td1 = c & 0x7fff;
                float tds = td1 / 10.00f;

                // t0 is the whole part and t1 the tenths digit. The float cast truncates, giving
                // the same result as integer division for these non-negative values.
                int t0 = (int) (tds);
                int t1 = (int) (td1 % 10);

                int mi = c & 0x8000;
                int cx = 0;
                int xx = 0;

                // The offset here is 100, with clamping to 0.0 below -100, so -25.3 plots as 75.3
                // and displays as "-25.3".
                if (mi == 0x8000) {
                    if (t0 > 100) {
                        cx = 0;
                        xx = 0;
                    } else {
                        cx = 100 - t0;
                        xx = t1;
                    }

                } else {
                    cx = t0 + 100;
                    xx = t1;
                }
                String value = cx + "." + xx;

                String display;
                if ((mi == 0x8000)) {
                    display = "-" + t0 + "." + t1;
                } else {
                    display = t0 + "." + t1;
                }
                dateTemperatureValue.put(place, Float.parseFloat(value));
                dateTemperatureDate.add(display);

            } else {
                // Every other type uses the 0x40 sign flag, the low-nibble tenths digit and the
                // offset of 40 of setMoreSensorTemperatureShowView.
                int t0 = (c >> 8) & 0xff;
                int t1 = c & 0xff;

                int mi = t0 & 0x40;
                int cx = 0;
                int xx = 0;

                if (mi == 0x40) {
                    if (t1 > 40) {
                        cx = 0;
                        xx = 0;
                    } else {
                        cx = 40 - t1;
                        xx = t0;
                    }

                } else {
                    cx = t1 + 40;
                    xx = t0;
                }
                String value = cx + "." + (xx & 0x0f);

                String display;
                if ((t0 & 0x40) == 0x40) {
                    display = "-" + t1 + "." + (t0 & 0x0f);
                } else {
                    display = t1 + "." + (t0 & 0x0f);
                }
                dateTemperatureValue.put(place, Float.parseFloat(value));
                dateTemperatureDate.add(display);
            }
        }
        String[] yTempValues ;
        if (gsmDeviceType == 194) {
            yTempValues = new String[]{"-50", "0", "50", "100", "150",
                    "200", "250", "300", "350", "400", "450", "500", "550", "600",
                    "650", "700", "750", "800", "850", "900", "950", "1000"};
            float endValue = 1100.0F;
            sensorRecordShowViewTemp1.startDraw(dateTemperatureValue, yTempValues, "℃", 20,
                    10, recordsReadSelMode,  dateTemperatureDate, context
                            .getResources().getString(R.string.sensorrecord_title_temp1),endValue);
        } else {
            yTempValues = new String[]{"-30", "-20", "-10", "0", "10",
                    "20", "30", "40", "50", "60", "70", "80", "90"};
            // Both branches use the same axis and end value and differ only in the title resource.
            if (type166StartmapBit || gsmDeviceType == 171 || gsmDeviceType == 174 || gsmDeviceType == 175 || gsmDeviceType == 176) {
                float endValue = 130.0F;
                sensorRecordShowViewTemp1.startDraw(dateTemperatureValue, yTempValues, "℃", 20,
                        10,recordsReadSelMode,  dateTemperatureDate, context
                                .getResources().getString(R.string.sensorrecord_title_temp1),endValue);
            } else {
                float endValue = 130.0F;
                sensorRecordShowViewTemp1.startDraw(dateTemperatureValue, yTempValues, "℃", 20,
                        10, recordsReadSelMode,  dateTemperatureDate, context
                                .getResources().getString(R.string.gsmDeviceTemperature),endValue);
            }
        }
    }

    /**
     * Builds the first-sensor humidity chart from bits 16 to 23 of param0. The data is the same
     * for every type; only the title varies.
     */
    private void setMoreSensorRecordHumidity1ShowView166() {

        Map<String, Float> dateTemperatureValue = new LinkedHashMap<String, Float>();
        List<String> dateTemperatureDate = new ArrayList<String>();

        for (int i = 0; i < voiceInfosSum.size(); i++) {
            int td = voiceInfosSum.get(i).getVoiceAddrID();
            int a = (td & 0x00ff);
            int b = ((td >> 8) & 0x00ff);
            String place;
            if (a < 10)
                place = b + "-" + "0" + a + "key" + i;
            else
                place = b + "-" + a + "key" + i;

            int c = (voiceInfosSum.get(i).getVoiceInfoParam0() >> 16) & 0x00ff;
            String value = c + ".0";
            dateTemperatureValue.put(place, Float.parseFloat(value));
            dateTemperatureDate.add(value.substring(0,value.indexOf(".")));
        }
        String[] yHumidityValues = new String[]{"10", "20", "30", "40", "50",
                "60", "70", "80", "90", "100"};
        // The gsmDeviceHumidity title is used only when the flag is false and the type is not 194;
        // otherwise the numbered title is used.
        if (!type166StartmapBit && gsmDeviceType != 194) {
            sensorRecordShowViewHumidity1.startDraw(dateTemperatureValue,
                    yHumidityValues, "%", 20, 10,recordsReadSelMode,  dateTemperatureDate, context
                            .getResources().getString(R.string.gsmDeviceHumidity));
        } else {
            sensorRecordShowViewHumidity1.startDraw(dateTemperatureValue,
                    yHumidityValues, "%", 20, 10,recordsReadSelMode,  dateTemperatureDate, context
                            .getResources().getString(R.string.sensorrecord_title_hum1));
        }
    }

    /**
     * Builds the second-sensor temperature chart on the Temp2 view, with the same decodings as the
     * first-sensor method but read from param1.
     */
    private void setMoreSensorTemperature2ShowView166() {

        Map<String, Float> dateTemperatureValue = new LinkedHashMap<String, Float>();
        List<String> dateTemperatureDate = new ArrayList<String>();

        for (int i = 0; i < voiceInfosSum.size(); i++) {
            int td = voiceInfosSum.get(i).getVoiceAddrID();
            int a = (td & 0x00ff);
            int b = ((td >> 8) & 0x00ff);
            String place;
            if (a < 10)
                place = b + "-" + "0" + a + "key" + i;
            else
                place = b + "-" + a + "key" + i;
            int c = voiceInfosSum.get(i).getVoiceInfoParam1();
            // Same sign bit, tenths split and offset of 100 as the type 194 path of the
            // first-sensor method; 0x80FD plots as 75.3.
            if (gsmDeviceType == 194) {
                int td1 = c & 0x7fff;
                float tds = td1 / 10.00f;

                int t0 = (int) (tds);
                int t1 = (int) (td1 % 10);

                int mi = c & 0x8000;
                int cx = 0;
                int xx = 0;

                if (mi == 0x8000) {
                    if (t0 > 100) {
                        cx = 0;
                        xx = 0;
                    } else {
                        cx = 100 - t0;
                        xx = t1;
                    }

                } else {
                    cx = t0 + 100;
                    xx = t1;
                }
                String value = cx + "." + xx;

                String display;
                if ((mi == 0x8000)) {
                    display = "-" + t0 + "." + t1;
                } else {
                    display = t0 + "." + t1;
                }
                dateTemperatureValue.put(place, Float.parseFloat(value));
                dateTemperatureDate.add(display);

            } else {
                // Uses the same byte layout and offset of 40 as the first-sensor default path.
                int t0 = (c >> 8) & 0xff;
                int t1 = c & 0xff;

                int mi = t0 & 0x40;
                int cx = 0;
                int xx = 0;

                if (mi == 0x40) {
                    if (t1 > 40) {
                        cx = 0;
                        xx = 0;
                    } else {
                        cx = 40 - t1;
                        xx = t0;
                    }

                } else {
                    cx = t1 + 40;
                    xx = t0;
                }
                String value = cx + "." + (xx & 0x0f);

                String display;
                if ((t0 & 0x40) == 0x40) {
                    display = "-" + t1 + "." + (t0 & 0x0f);
                } else {
                    display = t1 + "." + (t0 & 0x0f);
                }
                dateTemperatureValue.put(place, Float.parseFloat(value));
                dateTemperatureDate.add(display);
            }
        }
        String[] yTempValues ;

        if (gsmDeviceType == 194) {
            yTempValues = new String[]{"-50", "0", "50", "100", "150",
                    "200", "250", "300", "350", "400", "450", "500", "550", "600",
                    "650", "700", "750", "800", "850", "900", "950", "1000"};
            float endValue = 1100.0F;
            sensorRecordShowViewTemp2.startDraw(dateTemperatureValue, yTempValues, "℃", 20,
                    10,recordsReadSelMode,  dateTemperatureDate, context
                            .getResources().getString(R.string.sensorrecord_title_temp2),endValue);
        } else {
            yTempValues = new String[]{"-30", "-20", "-10", "0", "10",
                    "20", "30", "40", "50", "60", "70", "80", "90"};
            // Adds types 177, 183 and 187 to the list in the first-sensor method. Any other type
            // gets the gsmDeviceSoilTemp title, with the axis unchanged.
            if (type166StartmapBit || gsmDeviceType == 171 || gsmDeviceType == 174 || gsmDeviceType == 175 || gsmDeviceType == 176 || gsmDeviceType == 177 || gsmDeviceType == 183 || gsmDeviceType == 187) {
                float endValue = 130.0F;
                sensorRecordShowViewTemp2.startDraw(dateTemperatureValue, yTempValues, "℃", 20,
                        10,recordsReadSelMode,  dateTemperatureDate, context
                                .getResources().getString(R.string.sensorrecord_title_temp2),endValue);
            } else {
                float endValue = 130.0F;
                sensorRecordShowViewTemp2.startDraw(dateTemperatureValue, yTempValues, "℃", 20,
                        10,recordsReadSelMode,  dateTemperatureDate, context
                                .getResources().getString(R.string.gsmDeviceSoilTemp),endValue);
            }
        }
    }
}
