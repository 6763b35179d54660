/*
 * Builds the data series and the y-axis bounds for four line charts from the VoiceInfo records in
 * voiceInfosSum, unpacking sensor readings from their integer parameter fields. Each method walks
 * the whole list once. It turns a code or address ID into an x label and a parameter field into a
 * y string, derives a y range, and passes both lists to setSingleDayLineData (labels from
 * getVoiceCodeID) or setMultiDaysLineData (labels from getVoiceAddrID). gsmDeviceType chooses the
 * bit layout and macStartWithg0aBit the air-quality display scale, so both, and voiceInfosSum,
 * must be set before any method runs. Every call rebuilds its own lists.
 */
package com.special.ResideMenuDemo;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.zalletor.rf.bo.VoiceInfo;
import java.util.ArrayList;
import java.util.List;

public class SensorRecordManageFragment extends Fragment implements
		OnChartValueSelectedListener {
    /**
     * Draws temperature from param0 on chart 1. The y values are strings such as "25.5", while the
     * running min/max are kept as integer tenths, or whole units for device type 194. The
     * -10000/100000 start values survive the loop only when the list is empty.
     */
    private void setSensorTemperatureShowView198() {
		List yVals = new ArrayList<String>();
		List xVals = new ArrayList<String>();
		int valueTempMax1 = -10000;
		int valueTempMin1 = 100000;

		for (int i = 0; i < voiceInfosSum.size(); i++) {
			int voiceCodeId = ((VoiceInfo) voiceInfosSum.get(i))
					.getVoiceCodeID();
			// Splits the ID into its low byte and next byte and zero-pads the low byte, so 0x0E05
			// becomes "14:05".
			int first = voiceCodeId & 255;
			int second = (voiceCodeId >> 8) & 255;
			if (first < 10) {
				xVals.add(second + ":" + "0" + first);
			} else {
				xVals.add(second + ":" + first);
			}
			int voiceInfoParam = ((VoiceInfo) voiceInfosSum.get(i))
					.getVoiceInfoParam0();
			// For device type 153 the reading is the upper 16 bits of param0, and it is zeroed
			// when the index bit 0x40 is clear.
			if (gsmDeviceType == 153) {
				voiceInfoParam = voiceInfoParam >> 16 & 65535;
				if((((VoiceInfo) voiceInfosSum.get(i)).getVoiceDeviceIndex() & 0x40) != 64){ // 判断第7位为不为0
					voiceInfoParam = 0;
				}
			}
			// In the default layout byte 0 is the whole part and the low nibble of byte 1 is the
			// tenths digit; bit 0x40 of byte 1 or bit 15 marks a negative value. So 0x0519 gives
			// 25 and 5, zhenshu 255 and label "25.5", while 0x4519 gives -255 and "-25.5".
			int voiceInfoParam1 = (voiceInfoParam >> 8) & 255;
			int voiceInfoParam2 = voiceInfoParam & 255;
			int xiaoshudian = voiceInfoParam1 & 15;
			int zhenshu = voiceInfoParam2 * 10 + xiaoshudian;
			// For 169 and 193, byte 3 becomes the high byte of the whole part: 0x01000532 gives
			// (1<<8)|0x32 = 306, so zhenshu is 3065. Only 193 carries 306 into the label's whole
			// part.
			if (gsmDeviceType == 169 || gsmDeviceType == 193) {
				int voiceInfoParam_zhongjian = (voiceInfoParam >> 24) & 255;
				int voiceInfoParam_jinime = ((voiceInfoParam_zhongjian << 8) | voiceInfoParam2);
				zhenshu = voiceInfoParam_jinime * 10 + xiaoshudian;
				if (gsmDeviceType == 193) {
					voiceInfoParam2 = zhenshu / 10;
				}
			}
			// Device type 194 keeps tenths in the low 15 bits: 251 splits into whole part 25 and
			// digit 1, and zhenshu keeps whole units (25) rather than tenths.
			if (gsmDeviceType == 194) {
				int voiceInfoParam_jinime = voiceInfoParam & 0x7fff;
				voiceInfoParam1 = voiceInfoParam_jinime % 10;
				xiaoshudian = voiceInfoParam1;
				voiceInfoParam2 = voiceInfoParam_jinime / 10;
				zhenshu = voiceInfoParam2;
			}
			// This test runs after the 194 branch, so for that type voiceInfoParam1 holds a single
			// digit and only bit 15 can make the value negative.
			if ((voiceInfoParam1 & 0x40) == 0x40
					|| (voiceInfoParam & 0x8000) == 0x8000) {
				zhenshu = zhenshu * (-1);
			}
			// Clamps at -1000 tenths, which matches the "-100.0" label the negative branch prints
			// when the whole part is 100 or more.
			if (zhenshu < -1000) {
				zhenshu = -1000;
			}
			if (zhenshu > valueTempMax1) {
				valueTempMax1 = zhenshu;
			}
			if (zhenshu < valueTempMin1) {
				valueTempMin1 = zhenshu;
			}

			String mshenduValue = "";
			if ((voiceInfoParam1 & 0x40) == 0x40
					|| (voiceInfoParam & 0x8000) == 0x8000) {
				if (voiceInfoParam2 >= 100) {
					mshenduValue = "-100" + "." + "0";
				} else {
					mshenduValue = "-" + voiceInfoParam2 + "." + xiaoshudian;
				}
			} else {
				mshenduValue = "" + voiceInfoParam2 + "." + xiaoshudian;
			}
			yVals.add(mshenduValue);
		}

		// With no records, or a minimum above the maximum, the range falls back to -400..1200
		// tenths.
		if (valueTempMax1 == -10000 || valueTempMin1 == 100000
				|| valueTempMax1 < valueTempMin1) {
			valueTempMax1 = 1200;
			valueTempMin1 = -400;
		}
		// The step is one tenth of the spread plus one, and the axis usually starts one step below
		// the minimum and spans 12 steps. Example: min -55 and max 255 give step 32, axisMin -87
		// and axisMax -87+384 = 297, so the bounds are -8.7 and 29.7. The empty fallback gives
		// step 161 and bounds -56.1 and 137.1.
		int difValue = valueTempMax1 - valueTempMin1;
		int shenduStep = 1;
		if (difValue >= 10) {
			shenduStep+= difValue / 10;
		}
		int xValueCount = 11;
		int axisMin = valueTempMin1;
		// When the minimum lies less than one step above -1000, the axis starts at the minimum
		// itself and spans 11 steps, so axisMin never drops below the -1000 clamp.
		if(valueTempMin1 >= (shenduStep - 1000)) {
			axisMin = valueTempMin1 - shenduStep;
			xValueCount = 12;
		}
		int axisMax  = axisMin + shenduStep * xValueCount;
		String shenduStrMin = "";
		String shenduStrMax = "";
		// Formats tenths as "whole.digit" by hand. It uses the absolute value because plain
		// division and remainder would render -87 as "-8.-7" instead of "-8.7".
		if (axisMin < 0) {
			int abs = Math.abs(axisMin);
			shenduStrMin = "-" + abs / 10 + "." + abs % 10;
		} else {
			shenduStrMin = "" + axisMin / 10 + "." + axisMin % 10;
		}
		if (axisMax < 0) {
			int abs = Math.abs(axisMax);
			shenduStrMax = "-" + abs / 10 + "." + abs % 10;
		} else {
			shenduStrMax = "" + axisMax / 10 + "." + axisMax % 10;
		}

		float shenduMin = Float.parseFloat(shenduStrMin);
		float shenduMax = Float.parseFloat(shenduStrMax);
		// For 194 the bounds come from the whole-unit extremes padded by 10, replacing the
		// tenths-based strings.
		if(gsmDeviceType == 194) {
			shenduMin = valueTempMin1 - 10;
			shenduMax = valueTempMax1 + 10;
		}
		

		// The last two clamps make the range include 0 and reach at least 100, so the -8.7..29.7
		// example is drawn as -8.7..100.
		if (shenduMin >= 0) {
			shenduMin = 0;
		}

		if (shenduMax < 100) {
			shenduMax = 100;
		}
		setSingleDayLineData(sensorRecordShowViewAnqi1, xVals, xValueCount, yVals, shenduMin, shenduMax, 0, 12);
    }
    /**
     * Draws humidity on chart 2 as whole numbers on a fixed 0..100 axis with 11 labels. The
     * default layout uses byte 2 of param0, so 0x00370000 gives "55".
     */
    private void setSensorRecordHumidityShowView198() {
		List yVals = new ArrayList<String>();
		List xVals = new ArrayList<String>();

		for (int i = 0; i < voiceInfosSum.size(); i++) {
			int voiceCodeId = ((VoiceInfo) voiceInfosSum.get(i))
					.getVoiceCodeID();
			int first = voiceCodeId & 255;
			int second = (voiceCodeId >> 8) & 255;
			if (first < 10) {
				xVals.add(second + ":" + "0" + first);
			} else {
				xVals.add(second + ":" + first);
			}
			int voiceInfoParam = ((VoiceInfo) voiceInfosSum.get(i))
					.getVoiceInfoParam0();
			int voiceInfoParam1 = (voiceInfoParam >> 16) & 255;
			// Device type 153 reads the low byte of param1 instead, zeroed under the same
			// index-bit check as the temperature path.
			if (gsmDeviceType == 153) {
				voiceInfoParam1 = ((VoiceInfo) voiceInfosSum.get(i)).getVoiceInfoParam1();
				if((((VoiceInfo) voiceInfosSum.get(i)).getVoiceDeviceIndex() & 0x40) != 64){ // 判断第7位为不为0
					voiceInfoParam1 = 0;
				}
				voiceInfoParam1 = voiceInfoParam1 & 0xff;
			}
			String mshenduValue = voiceInfoParam1 + "";
			yVals.add(mshenduValue);
		}
		float shenduMin = 0;
		setSingleDayLineData(sensorRecordShowViewAnqi2, xVals, 11, yVals, shenduMin, 100, 0, 18);
	}
    /**
     * index 2 selects the upper 16 bits of param1 and chart 4; any other index uses the low 16
     * bits and chart 3. aqi tracks the largest value seen and stays 0 on an empty list.
     */
    private void setSensorRecordAnqiShowView198(int index) {
		List yVals = new ArrayList<String>();
		List xVals = new ArrayList<String>();
		int aqi = 0;
		for (int i = 0; i < voiceInfosSum.size(); i++) {
			int voiceCodeId = ((VoiceInfo) voiceInfosSum.get(i))
					.getVoiceCodeID();
			int first = voiceCodeId & 255;
			int second = (voiceCodeId >> 8) & 255;
			if (first < 10)
				xVals.add(second + ":" + "0" + first);
			else {
				xVals.add(second + ":" + first);
			}
			int voiceInfoParam1 = ((VoiceInfo) voiceInfosSum.get(i))
					.getVoiceInfoParam1();
			// The shift happens before the 0xffff mask, so the mask keeps exactly the upper half
			// of param1.
			if (index == 2) {
				voiceInfoParam1 = ((VoiceInfo) voiceInfosSum.get(i))
						.getVoiceInfoParam1() >> 16;
			}
			voiceInfoParam1 = voiceInfoParam1 & 0xffff;
			if (voiceInfoParam1 > aqi) {
				aqi = voiceInfoParam1;
			}

			String str_aqi = "" + voiceInfoParam1;
			// When the flag is set, the value is shown as hundredths, so 250 becomes "2.50" and 7
			// becomes "0.07".
			if (macStartWithg0aBit) {
				str_aqi = voiceInfoParam1 / 100 + "."
						+ voiceInfoParam1 % 100 / 10 + voiceInfoParam1 % 10;
			}
			yVals.add(str_aqi);
		}

		// The axis top is always built on the hundredths scale, whatever the flag. aqi 250 gives
		// step 26 and strings "0.26" and "2.60", so aqiMax is 2.60 + 0.26 = 2.86. An empty list
		// gives step 1 and aqiMax 0.11. The bottom passed on is always 0.
		int aqiStep = 1;
		if (aqi >= 10) {
			aqiStep += aqi / 10;
		}
		int aqiMin1 = 1 * aqiStep;
		int aqiMax1 = 10 * aqiStep;
		String aqiStrMin = aqiMin1 / 100 + "." + (aqiMin1 % 100) / 10
				+ (aqiMin1) % 10;
		String aqiStrMax = aqiMax1 / 100 + "." + (aqiMax1 % 100) / 10
				+ (aqiMax1) % 10;
		float aqiMin = Float.parseFloat(aqiStrMin);
		float aqiMax = Float.parseFloat(aqiStrMax) + aqiMin;
		int xLabelCount = 12; // x轴数量(一共有多少个标签)
		if(index == 2) {
			setSingleDayLineData(sensorRecordShowViewAnqi4, xVals, xLabelCount, yVals, 0, aqiMax, 2, 12);
		} else {
			setSingleDayLineData(sensorRecordShowViewAnqi3, xVals, xLabelCount, yVals, 0, aqiMax, 2, 12);
		}
	}
    /**
     * Decodes and sizes the axis exactly like the single-day temperature view, but the labels come
     * from the address ID joined with '-', so 0x0E05 gives "14-05". The result goes to
     * setMultiDaysLineData on chart 1.
     */
    private void setMoreSensorTemperatureShowView198() {
		List yVals = new ArrayList<String>();
		List xVals = new ArrayList<String>();
		int wenduMax1 = -10000;
		int wenduMin1 = 100000;

		for (int i = 0; i < voiceInfosSum.size(); i++) {
			int voiceCodeId = ((VoiceInfo) voiceInfosSum.get(i)).getVoiceAddrID(); // 长地址code
			int first = voiceCodeId & 255;
			int second = (voiceCodeId >> 8) & 255;
			if (first < 10) {
				xVals.add(second + "-" + "0" + first);
			} else {
				xVals.add(second + "-" + first);
			}
			int voiceInfoParam = ((VoiceInfo) voiceInfosSum.get(i)).getVoiceInfoParam0();
			if (gsmDeviceType == 153) {
				// Same device-type-153 handling as the single-day view: upper 16 bits, zeroed
				// unless index bit 0x40 is set.
				voiceInfoParam = voiceInfoParam >> 16 & 65535;
				if((((VoiceInfo) voiceInfosSum.get(i)).getVoiceDeviceIndex() & 0x40) != 64){ // 判断第7位为不为0
					voiceInfoParam = 0;
				}
			}
			int voiceInfoParam1 = (voiceInfoParam >> 8) & 255;
			int voiceInfoParam2 = voiceInfoParam & 255;
			int xiaoshudian = voiceInfoParam1 & 15;
			int zhenshu = voiceInfoParam2 * 10 + xiaoshudian;
			if (gsmDeviceType == 169 || gsmDeviceType == 193) {
				int voiceInfoParam_zhongjian = (voiceInfoParam >> 24) & 255;
				int voiceInfoParam_jinime = ((voiceInfoParam_zhongjian << 8) | voiceInfoParam2);
				zhenshu = voiceInfoParam_jinime * 10 + xiaoshudian;
				if (gsmDeviceType == 193) {
					voiceInfoParam2 = zhenshu / 10;
				}
			}
			if (gsmDeviceType == 194) {
				int voiceInfoParam_jinime = voiceInfoParam & 0x7fff;
				voiceInfoParam1 = voiceInfoParam_jinime % 10;
				xiaoshudian = voiceInfoParam1;
				voiceInfoParam2 = voiceInfoParam_jinime / 10;
				zhenshu = voiceInfoParam2;
			}
			if ((voiceInfoParam1 & 0x40) == 0x40
					|| (voiceInfoParam & 0x8000) == 0x8000) {
				zhenshu = zhenshu * (-1);
			}
			if (zhenshu < -1000) {
				zhenshu = -1000;
			}
			if (zhenshu > wenduMax1) {
				wenduMax1 = zhenshu;
			}
			if (zhenshu < wenduMin1) {
				wenduMin1 = zhenshu;
			}

			String mshenduValue = "";
			if ((voiceInfoParam1 & 0x40) == 0x40
					|| (voiceInfoParam & 0x8000) == 0x8000) {
				if (voiceInfoParam2 >= 100) {
					mshenduValue = "-100" + "." + "0";
				} else {
					mshenduValue = "-" + voiceInfoParam2 + "." + xiaoshudian;
				}
			} else {
				mshenduValue = "" + voiceInfoParam2 + "." + xiaoshudian;
			}
			yVals.add(mshenduValue);
		}

		if (wenduMax1 == -10000 || wenduMin1 == 100000 || wenduMax1 < wenduMin1) {
			wenduMax1 = 1200;
			wenduMin1 = -400;
		}
		int difValue = wenduMax1 - wenduMin1;
		int shenduStep = 1;
		if (difValue >= 10) {
			shenduStep+= difValue / 10;
		}
		int xValueCount = 11;
		int axisMin = wenduMin1;
		if(wenduMin1 >= (shenduStep - 1000)) {
			axisMin = wenduMin1 - shenduStep;
			xValueCount = 12;
		}
		int axisMax  = axisMin + shenduStep * xValueCount;
		String shenduStrMin = "";
		String shenduStrMax = "";
		if (axisMin < 0) {
			int abs = Math.abs(axisMin);
			shenduStrMin = "-" + abs / 10 + "." + abs % 10;
		} else {
			shenduStrMin = "" + axisMin / 10 + "." + axisMin % 10;
		}
		if (axisMax < 0) {
			int abs = Math.abs(axisMax);
			shenduStrMax = "-" + abs / 10 + "." + abs % 10;
		} else {
			shenduStrMax = "" + axisMax / 10 + "." + axisMax % 10;
		}

		float shenduMin = Float.parseFloat(shenduStrMin);
		float shenduMax = Float.parseFloat(shenduStrMax);
		// Unlike the single-day view, 194 uses the whole-unit extremes here with no ±10 padding
		// before the 0 and 100 clamps.
		if(gsmDeviceType == 194) {
			shenduMin = wenduMin1;
			shenduMax = wenduMax1;
		}
		

		if (shenduMin >= 0) {
			shenduMin = 0;
		}

		if (shenduMax < 100) {
			shenduMax = 100;
		}
		setMultiDaysLineData(sensorRecordShowViewAnqi1, xVals, xValueCount, yVals, shenduMin, shenduMax, 0, 12);
    }
    /**
     * Same as the method above except that the reading comes from param1 and the result is drawn
     * on chart 3.
     */
    private void setMoreSensorTemperature2ShowView198() {
		List yVals = new ArrayList<String>();
		List xVals = new ArrayList<String>();
		int wenduMax1 = -10000;
		int wenduMin1 = 100000;

		for (int i = 0; i < voiceInfosSum.size(); i++) {
			int voiceCodeId = ((VoiceInfo) voiceInfosSum.get(i)).getVoiceAddrID(); // 长地址code
			int first = voiceCodeId & 255;
			int second = (voiceCodeId >> 8) & 255;
			if (first < 10) {
				xVals.add(second + "-" + "0" + first);
			} else {
				xVals.add(second + "-" + first);
			}
			// Because param1 is decoded with the param0 layout, byte 3 of param1 feeds the 169/193
			// widening below.
			int voiceInfoParam = ((VoiceInfo) voiceInfosSum.get(i)).getVoiceInfoParam1();
			if (gsmDeviceType == 153) {
				voiceInfoParam = voiceInfoParam >> 16 & 65535;
				if((((VoiceInfo) voiceInfosSum.get(i)).getVoiceDeviceIndex() & 0x40) != 64){ // 判断第7位为不为0
					voiceInfoParam = 0;
				}
			}
			int voiceInfoParam1 = (voiceInfoParam >> 8) & 255;
			int voiceInfoParam2 = voiceInfoParam & 255;
			int xiaoshudian = voiceInfoParam1 & 15;
			int zhenshu = voiceInfoParam2 * 10 + xiaoshudian;
			if (gsmDeviceType == 169 || gsmDeviceType == 193) {
				int voiceInfoParam_zhongjian = (voiceInfoParam >> 24) & 255;
				int voiceInfoParam_jinime = ((voiceInfoParam_zhongjian << 8) | voiceInfoParam2);
				zhenshu = voiceInfoParam_jinime * 10 + xiaoshudian;
				if (gsmDeviceType == 193) {
					voiceInfoParam2 = zhenshu / 10;
				}
			}
			if (gsmDeviceType == 194) {
				int voiceInfoParam_jinime = voiceInfoParam & 0x7fff;
				voiceInfoParam1 = voiceInfoParam_jinime % 10;
				xiaoshudian = voiceInfoParam1;
				voiceInfoParam2 = voiceInfoParam_jinime / 10;
				zhenshu = voiceInfoParam2;
			}
			if ((voiceInfoParam1 & 0x40) == 0x40
					|| (voiceInfoParam & 0x8000) == 0x8000) {
				zhenshu = zhenshu * (-1);
			}
			if (zhenshu < -1000) {
				zhenshu = -1000;
			}
			if (zhenshu > wenduMax1) {
				wenduMax1 = zhenshu;
			}
			if (zhenshu < wenduMin1) {
				wenduMin1 = zhenshu;
			}

			String mshenduValue = "";
			if ((voiceInfoParam1 & 0x40) == 0x40
					|| (voiceInfoParam & 0x8000) == 0x8000) {
				if (voiceInfoParam2 >= 100) {
					mshenduValue = "-100" + "." + "0";
				} else {
					mshenduValue = "-" + voiceInfoParam2 + "." + xiaoshudian;
				}
			} else {
				mshenduValue = "" + voiceInfoParam2 + "." + xiaoshudian;
			}
			yVals.add(mshenduValue);
		}

		if (wenduMax1 == -10000 || wenduMin1 == 100000 || wenduMax1 < wenduMin1) {
			wenduMax1 = 1200;
			wenduMin1 = -400;
		}
		int difValue = wenduMax1 - wenduMin1;
		int shenduStep = 1;
		if (difValue >= 10) {
			shenduStep+= difValue / 10;
		}
		int xValueCount = 11;
		int axisMin = wenduMin1;
		if(wenduMin1 >= (shenduStep - 1000)) {
			axisMin = wenduMin1 - shenduStep;
			xValueCount = 12;
		}
		int axisMax  = axisMin + shenduStep * xValueCount;
		String shenduStrMin = "";
		String shenduStrMax = "";
		if (axisMin < 0) {
			int abs = Math.abs(axisMin);
			shenduStrMin = "-" + abs / 10 + "." + abs % 10;
		} else {
			shenduStrMin = "" + axisMin / 10 + "." + axisMin % 10;
		}
		if (axisMax < 0) {
			int abs = Math.abs(axisMax);
			shenduStrMax = "-" + abs / 10 + "." + abs % 10;
		} else {
			shenduStrMax = "" + axisMax / 10 + "." + axisMax % 10;
		}

		float shenduMin = Float.parseFloat(shenduStrMin);
		float shenduMax = Float.parseFloat(shenduStrMax);
		if(gsmDeviceType == 194) {
			shenduMin = wenduMin1;
			shenduMax = wenduMax1;
		}
		

		if (shenduMin >= 0) {
			shenduMin = 0;
		}

		if (shenduMax < 100) {
			shenduMax = 100;
		}
		setMultiDaysLineData(sensorRecordShowViewAnqi3, xVals, xValueCount, yVals, shenduMin, shenduMax, 0, 12);
    }
    /**
     * Multi-day humidity from byte 2 of param0 on chart 2, with the same 153 handling and fixed
     * 0..100 axis as the single-day view.
     */
    private void setMoreSensorRecordHumidityShowView198() {
		List yVals = new ArrayList<String>();
		List xVals = new ArrayList<String>();

		for (int i = 0; i < voiceInfosSum.size(); i++) {
			int voiceCodeId = ((VoiceInfo) voiceInfosSum.get(i)).getVoiceAddrID(); // 长地址code
			int first = voiceCodeId & 255;
			int second = (voiceCodeId >> 8) & 255;
			if (first < 10) {
				xVals.add(second + "-" + "0" + first);
			} else {
				xVals.add(second + "-" + first);
			}
			int voiceInfoParam = ((VoiceInfo) voiceInfosSum.get(i))
					.getVoiceInfoParam0();
			int voiceInfoParam1 = (voiceInfoParam >> 16) & 255;
			if (gsmDeviceType == 153) {
				voiceInfoParam1 = ((VoiceInfo) voiceInfosSum.get(i)).getVoiceInfoParam1();
				if((((VoiceInfo) voiceInfosSum.get(i)).getVoiceDeviceIndex() & 0x40) != 64){ // 判断第7位为不为0
					voiceInfoParam1 = 0;
				}
				voiceInfoParam1 = voiceInfoParam1 & 0xff;
			}
			String mshenduValue = voiceInfoParam1 + "";
			yVals.add(mshenduValue);
		}
		float shenduMin = 0;
		setMultiDaysLineData(sensorRecordShowViewAnqi2, xVals, 11, yVals, shenduMin, 100, 0, 18);
	}
    /**
     * Reads byte 2 of param1 instead and draws on chart 4. For 153 it still uses the low byte of
     * param1 after the index check.
     */
    private void setMoreSensorRecordHumidity2ShowView198() {
		List yVals = new ArrayList<String>();
		List xVals = new ArrayList<String>();

		for (int i = 0; i < voiceInfosSum.size(); i++) {
			int voiceCodeId = ((VoiceInfo) voiceInfosSum.get(i)).getVoiceAddrID(); // 长地址code
			int first = voiceCodeId & 255;
			int second = (voiceCodeId >> 8) & 255;
			if (first < 10) {
				xVals.add(second + "-" + "0" + first);
			} else {
				xVals.add(second + "-" + first);
			}
			int voiceInfoParam = ((VoiceInfo) voiceInfosSum.get(i))
					.getVoiceInfoParam1();
			int voiceInfoParam1 = (voiceInfoParam >> 16) & 255;
			if (gsmDeviceType == 153) {
				voiceInfoParam1 = ((VoiceInfo) voiceInfosSum.get(i)).getVoiceInfoParam1();
				if((((VoiceInfo) voiceInfosSum.get(i)).getVoiceDeviceIndex() & 0x40) != 64){ // 判断第7位为不为0
					voiceInfoParam1 = 0;
				}
				voiceInfoParam1 = voiceInfoParam1 & 0xff;
			}
			String mshenduValue = voiceInfoParam1 + "";
			yVals.add(mshenduValue);
		}
		float shenduMin = 0;
		setMultiDaysLineData(sensorRecordShowViewAnqi4, xVals, 11, yVals, shenduMin, 100, 0, 18);
	}
    /**
     * Multi-day air-quality view with address-ID labels. The index, the flag and the axis
     * derivation work as in the single-day method, so aqi 250 again gives aqiMax 2.86.
     */
    private void setMoreSensorRecordAnqiShowView198(int index) {
		List yVals = new ArrayList<String>();
		List xVals = new ArrayList<String>();
		int aqi = 0;
		for (int i = 0; i < voiceInfosSum.size(); i++) {
			int voiceCodeId = ((VoiceInfo) voiceInfosSum.get(i)).getVoiceAddrID(); // 长地址code
			int first = voiceCodeId & 255;
			int second = (voiceCodeId >> 8) & 255;
			if (first < 10)
				xVals.add(second + "-" + "0" + first);
			else {
				xVals.add(second + "-" + first);
			}
			int voiceInfoParam1 = ((VoiceInfo) voiceInfosSum.get(i))
					.getVoiceInfoParam1();
			if (index == 2) {
				voiceInfoParam1 = ((VoiceInfo) voiceInfosSum.get(i))
						.getVoiceInfoParam1() >> 16;
			}
			voiceInfoParam1 = voiceInfoParam1 & 0xffff;
			if (voiceInfoParam1 > aqi) {
				aqi = voiceInfoParam1;
			}

			String str_aqi = "" + voiceInfoParam1;
			if (macStartWithg0aBit) {
				str_aqi = voiceInfoParam1 / 100 + "."
						+ voiceInfoParam1 % 100 / 10 + voiceInfoParam1 % 10;
			}
			yVals.add(str_aqi);
		}

		int aqiStep = 1;
		if (aqi >= 10) {
			aqiStep += aqi / 10;
		}
		int aqiMin1 = 1 * aqiStep;
		int aqiMax1 = 10 * aqiStep;
		String aqiStrMin = aqiMin1 / 100 + "." + (aqiMin1 % 100) / 10
				+ (aqiMin1) % 10;
		String aqiStrMax = aqiMax1 / 100 + "." + (aqiMax1 % 100) / 10
				+ (aqiMax1) % 10;
		float aqiMin = Float.parseFloat(aqiStrMin);
		float aqiMax = Float.parseFloat(aqiStrMax) + aqiMin;
		int xLabelCount = 12; // x轴数量(一共有多少个标签)
		if(index == 2) {
			setMultiDaysLineData(sensorRecordShowViewAnqi4, xVals, xLabelCount, yVals, 0, aqiMax, 2, 12);
		} else {
			setMultiDaysLineData(sensorRecordShowViewAnqi3, xVals, xLabelCount, yVals, 0, aqiMax, 2, 12);
		}
	}
    /**
     * Single-day humidity: byte 2 of param1 shown as an integer on chart 4 with the fixed 0..100
     * axis, e.g. 0x00410000 gives "65". No device-type or index-bit check is applied.
     */
    private void setSensorRecordHumidityShowView194() {
		List yVals = new ArrayList<String>();
		List xVals = new ArrayList<String>();

		for (int i = 0; i < voiceInfosSum.size(); i++) {
			int voiceCodeId = ((VoiceInfo) voiceInfosSum.get(i))
					.getVoiceCodeID();
			int first = voiceCodeId & 255;
			int second = (voiceCodeId >> 8) & 255;
			if (first < 10){
				xVals.add(second + ":" + "0" + first);
			}
			else
				xVals.add(second + ":" + first);
			// The shift binds tighter than the mask, so this reads bits 16-23 of param1.
			String mshenduValue = "" + (((VoiceInfo) voiceInfosSum.get(i))
					.getVoiceInfoParam1() >> 16 & 255);
			yVals.add(mshenduValue);
		}
		float shenduMin = 0;
		setSingleDayLineData(sensorRecordShowViewAnqi4, xVals, 11, yVals, shenduMin, 100, 0, 18);
	}
    
    
    /**
     * The target charts. Several methods write to the same chart, e.g. chart 4 takes humidity and
     * index-2 air quality.
     */
    private LineChart sensorRecordShowViewAnqi1;
    private LineChart sensorRecordShowViewAnqi2;
    private LineChart sensorRecordShowViewAnqi3;
    private LineChart sensorRecordShowViewAnqi4;
    
    /**
     * Selects the decoding branch. The default 0x41 matches none of 153, 169, 193 or 194, so the
     * default layouts apply until it changes.
     */
    private int gsmDeviceType = 0x41;
	/**
	 * When true, air-quality values are labelled as hundredths rather than raw integers.
	 */
	private boolean macStartWithg0aBit = false;
	
	/**
	 * Records read by every method in list order, so x labels and y values follow that order and
	 * stay pairwise aligned.
	 */
	private List<VoiceInfo> voiceInfosSum = new ArrayList<VoiceInfo>();
}
