/*
 * Turns stored sensor records into labelled points for line charts. Each method walks
 * voiceInfosSum or voice2InfosSum and builds one x label per record from a 16-bit value split into
 * high and low byte. It decodes a reading from one of the record's parameter words into a decimal
 * string, works out a y-axis range, and passes both lists with that range to setSingleDayLineData
 * or setMultiDaysLineData for one of the nine chart fields. The methods share only the two record
 * lists, the chart fields and gsmDeviceType, and none calls another, so they can run in any order
 * once the lists hold the records to draw.
 */
package com.special.ResideMenuDemo;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.zalletor.rf.bo.VoiceInfo;
import java.util.ArrayList;
import java.util.List;

/**
 * A Fragment typed as an OnChartValueSelectedListener; its chart-filling methods are private and
 * read only this instance's fields.
 */
public class SensorRecordManageFragment extends Fragment implements OnChartValueSelectedListener {

	/**
	 * Main record list, read by the temperature, analog, sunshine, rainfall and first voltage
	 * plots; each record supplies a time code, an address code and several parameter words.
	 */
	private List<VoiceInfo> voiceInfosSum = new ArrayList<VoiceInfo>();
	/**
	 * Second record list, read only by the second voltage plot and the two current plots.
	 */
	private List<VoiceInfo> voice2InfosSum = new ArrayList<VoiceInfo>();

	/**
	 * Chart targets: Anqi1 to Anqi4 take the analog, temperature, sunshine and rainfall plots, and
	 * Anqi5 to Anqi9 take the voltage and current plots.
	 */
	private LineChart sensorRecordShowViewAnqi1, sensorRecordShowViewAnqi2,
			sensorRecordShowViewAnqi3, sensorRecordShowViewAnqi4,
			sensorRecordShowViewAnqi5, sensorRecordShowViewAnqi6,
			sensorRecordShowViewAnqi7, sensorRecordShowViewAnqi8,
			sensorRecordShowViewAnqi9;

	/**
	 * Device type code that selects decoding branches and target charts; it starts at 65, which
	 * matches none of the codes tested below (153, 169, 187, 193, 194).
	 */
	private int gsmDeviceType = 65;

	/**
	 * Plots the temperature in the low 16 bits of param1 onto Anqi3, keeping each reading as
	 * signed tenths for the axis range and as text for the point.
	 */
	private void setSensorTemperature2ShowView198() {

		List<String> yValues = new ArrayList<String>();

		List<String> xValues = new ArrayList<String>();

		int maxValue = -10000;
		int minValue = 100000;

		for (int i = 0; i < voiceInfosSum.size(); i++) {

			int codeID = voiceInfosSum.get(i).getVoiceCodeID();

			// The time code holds hour in bits 8 to 15 and minute in bits 0 to 7, so 0x0C05 gives
			// the label "12:05".
			int minute = codeID & 0xFF;

			int hour = (codeID >> 8) & 0xFF;

			String codeIDString = hour + ":";

			if (minute < 10) {

				codeIDString = codeIDString + "0" + minute;
			} else {

				codeIDString = codeIDString + minute;
			}
			xValues.add(codeIDString);

			int iVoiceInfo0 = voiceInfosSum.get(i).getVoiceInfoParam1();

			if (gsmDeviceType == 153) {
				// For type 153 the reading moves to the upper half-word, and a record whose device
				// index lacks bit 0x40 reads as zero.
				iVoiceInfo0 = (iVoiceInfo0 >> 16) & 0xFFFF;

				if ((voiceInfosSum.get(i).getVoiceDeviceIndex() & 0x40) != 0x40) {

					iVoiceInfo0 = 0;
				}
			}

			// The low byte is the whole part and the low nibble of the next byte is the tenth:
			// 0x0519 gives intValue 25, tenth 5, tempValue 255 and label "25.5".
			int dotValue = (iVoiceInfo0 >> 8) & 0xFF;
			int intValue = iVoiceInfo0 & 0xFF;

			String voiceInfoString = null;

			int temperatureValue = dotValue & 0xF;
			int tempValue = intValue * 10 + temperatureValue;

			if (gsmDeviceType == 169 || gsmDeviceType == 193) {

				// the high byte extends the integer part
				tempValue = (((iVoiceInfo0 >> 24) & 0xFF) << 8) | intValue;

				// With byte 3 equal to 1 and intValue 0x2C, tempValue becomes 0x12C = 300, then
				// 3005 with tenth 5; type 193 also shows 300 as the whole part of the label.
				tempValue = tempValue * 10 + temperatureValue;

				if (gsmDeviceType == 193) {
					intValue = tempValue / 10;
				}
			}

			if (gsmDeviceType == 194) {

				// Type 194 holds plain tenths in the low 15 bits: raw 253 gives intValue 25 and
				// tenth 3, and tempValue keeps whole units (25), not tenths.
				int rawValue = iVoiceInfo0 & 0x7FFF;

				dotValue = rawValue % 10;

				intValue = rawValue / 10;

				tempValue = intValue;
			}

			// Bit 0x40 of the second byte or bit 15 marks a negative reading; for type 194
			// dotValue is 0 to 9, so only bit 15 can set the sign there.
			if ((dotValue & 0x40) == 0x40 || (iVoiceInfo0 & 0x8000) == 0x8000) {

				tempValue *= -1;
			}

			// Floors the value at -1000 tenths before it enters the min/max range.
			if (tempValue < -1000) {

				tempValue = -1000;
			}
			if (tempValue > maxValue) {

				maxValue = tempValue;
			}

			if (tempValue < minValue) {

				minValue = tempValue;
			}

			if ((dotValue & 0x40) == 0x40 || (iVoiceInfo0 & 0x8000) == 0x8000) {

				// Negative labels whose whole part reaches 100 show as "-100.0", matching the
				// floor above; positive labels are not capped.
				if (intValue >= 100) {

					voiceInfoString = "-100.0";
				} else {
					voiceInfoString = "-" + intValue + "."
							+ (dotValue & 0xF);
				}
			} else {
				voiceInfoString = intValue + "." + (dotValue & 0xF);
			}

			yValues.add(voiceInfoString);
		}

		// An empty list leaves the sentinels in place, so the axis falls back to -400..1200
		// tenths.
		if (maxValue == -10000 || minValue == 100000 || maxValue < minValue) {
			maxValue = 1200;
			minValue = -400;
		}

		int step = 1;

		// Step is about a tenth of the span and at least 1: max 300 and min 150 give step 16.
		if (maxValue - minValue >= 10) {

			step += (maxValue - minValue) / 10;
		}

		int yValuesNumber = 11;

		int lowerValue = minValue;

		// Unless the minimum lies within one step of -1000, the axis gets one step of margin below
		// and a twelfth division: min 150 gives lowerValue 134 and maxNum 16*12+134 = 326.
		if (minValue >= step - 1000) {

			lowerValue = minValue - step;

			yValuesNumber = 12;
		}

		int maxNum = step * yValuesNumber + lowerValue;

		float yMax = 0;
		float yMin = 0;

		String maxValueString = "";
		String minValueString = "";

		// Tenths become text, then float, so 134 and 326 turn into 13.4 and 32.6; the absolute
		// value is needed because -561 % 10 is -1 in Java and would break the string.
		if (lowerValue < 0) {

			int tempInt = Math.abs(lowerValue);

			minValueString = "-" + (tempInt / 10) + "." + (tempInt % 10);
		} else {
			minValueString = (lowerValue / 10) + "." + (lowerValue % 10);
		}

		if (maxNum < 0) {

			int tempInt = Math.abs(maxNum);

			maxValueString = "-" + (tempInt / 10) + "." + (tempInt % 10);
		} else {
			maxValueString = (maxNum / 10) + "." + (maxNum % 10);
		}

		yMax = Float.parseFloat(maxValueString);
		yMin = Float.parseFloat(minValueString);

		// Type 194 works in whole units, so it replaces the scaled bounds with min and max widened
		// by 10.
		if (gsmDeviceType == 194) {

			yMin = minValue - 10;
			yMax = maxValue + 10;
		}

		// The axis always includes 0 and reaches at least 100, so the 13.4..32.6 example is drawn
		// over 0..100, while the empty-list fallback gives -56.1..137.1.
		if (yMin >= 0) {
			yMin = 0;
		}
		if (yMax < 100) {
			yMax = 100;
		}

		setSingleDayLineData(sensorRecordShowViewAnqi3, xValues,
				yValuesNumber, yValues, yMin, yMax, 0, 12);
	}

	/**
	 * Same decoding and axis rules as the method above, but reads the upper half-word of param1
	 * and draws onto Anqi4.
	 */
	private void setSensorTemperature3ShowView198() {

		List<String> yValues = new ArrayList<String>();

		List<String> xValues = new ArrayList<String>();
		int maxValue = -10000;
		int minValue = 100000;
		for (int i = 0; i < voiceInfosSum.size(); i++) {

			int codeID = voiceInfosSum.get(i).getVoiceCodeID();

			int minute = codeID & 0xFF;

			int hour = (codeID >> 8) & 0xFF;

			String codeIDString = hour + ":";
			if (minute < 10) {

				codeIDString = codeIDString + "0" + minute;
			} else {

				codeIDString = codeIDString + minute;
			}
			xValues.add(codeIDString);

			int iVoiceInfo0 = voiceInfosSum.get(i).getVoiceInfoParam1();
			// Arithmetic shift: after it, bit 15 holds the original bit 31, so the 0x8000 sign
			// test below sees that bit, and a set bit 31 fills bits 16 to 31 with ones.
			iVoiceInfo0 >>= 16;

			if (gsmDeviceType == 153) {
				iVoiceInfo0 = (iVoiceInfo0 >> 16) & 0xFFFF;

				if ((voiceInfosSum.get(i).getVoiceDeviceIndex() & 0x40) != 0x40) {

					iVoiceInfo0 = 0;
				}
			}

			int dotValue = (iVoiceInfo0 >> 8) & 0xFF;
			int intValue = iVoiceInfo0 & 0xFF;

			String voiceInfoString = null;

			int temperatureValue = dotValue & 0xF;
			int tempValue = intValue * 10 + temperatureValue;

			if (gsmDeviceType == 169 || gsmDeviceType == 193) {

				// the high byte extends the integer part
				tempValue = (((iVoiceInfo0 >> 24) & 0xFF) << 8) | intValue;

				tempValue = tempValue * 10 + temperatureValue;

				if (gsmDeviceType == 193) {
					intValue = tempValue / 10;
				}
			}

			if (gsmDeviceType == 194) {

				int rawValue = iVoiceInfo0 & 0x7FFF;

				dotValue = rawValue % 10;

				intValue = rawValue / 10;

				tempValue = intValue;
			}

			if ((dotValue & 0x40) == 0x40 || (iVoiceInfo0 & 0x8000) == 0x8000) {

				tempValue *= -1;
			}

			if (tempValue < -1000) {

				tempValue = -1000;
			}

			if (tempValue > maxValue) {

				maxValue = tempValue;
			}

			if (tempValue < minValue) {

				minValue = tempValue;
			}

			if ((dotValue & 0x40) == 0x40 || (iVoiceInfo0 & 0x8000) == 0x8000) {

				if (intValue >= 100) {

					voiceInfoString = "-100.0";
				} else {
					voiceInfoString = "-" + intValue + "."
							+ (dotValue & 0xF);
				}
			} else {
				voiceInfoString = intValue + "." + (dotValue & 0xF);
			}

			yValues.add(voiceInfoString);
		}

		// Split into two tests here, with the same -400..1200 fallback as above.
		if (maxValue == -10000 || minValue == 100000) {
			maxValue = 1200;
			minValue = -400;
		}

		if (maxValue < minValue) {
			maxValue = 1200;
			minValue = -400;
		}

		int step = 1;
		if (maxValue - minValue >= 10) {

			step += (maxValue - minValue) / 10;
		}

		int yValuesNumber = 11;

		int lowerValue = minValue;

		if (minValue >= step - 1000) {

			lowerValue = minValue - step;

			yValuesNumber = 12;
		}
		int maxNum = step * yValuesNumber + lowerValue;
		float yMax = 0;
		float yMin = 0;

		String maxValueString = "";
		String minValueString = "";

		if (lowerValue < 0) {

			int tempInt = Math.abs(lowerValue);

			minValueString = "-" + (tempInt / 10) + "." + (tempInt % 10);
		} else {
			minValueString = (lowerValue / 10) + "." + (lowerValue % 10);
		}

		if (maxNum < 0) {

			int tempInt = Math.abs(maxNum);

			maxValueString = "-" + (tempInt / 10) + "." + (tempInt % 10);
		} else {
			maxValueString = (maxNum / 10) + "." + (maxNum % 10);
		}

		yMax = Float.parseFloat(maxValueString);
		yMin = Float.parseFloat(minValueString);

		if (gsmDeviceType == 194) {

			yMin = minValue - 10;
			yMax = maxValue + 10;
		}

		if (yMin >= 0) {
			yMin = 0;
		}

		if (yMax < 100) {
			yMax = 100;
		}
		setSingleDayLineData(sensorRecordShowViewAnqi4, xValues,
				yValuesNumber, yValues, yMin, yMax, 0, 12);
	}

	/**
	 * Plots one analog channel: sensorTypeIndex 1, 2 or 3 selects param0, param1 or param2, and
	 * any other value selects the device index; the same choice picks Anqi2, Anqi3, Anqi4 or
	 * Anqi1.
	 */
	private void setSensorAnalogQuantityShowViewNew(int sensorTypeIndex) {
		List<String> yValues = new ArrayList<String>();

		List<String> xValues = new ArrayList<String>();

		// The range starts at 0..100 tenths, so the axis always covers 0.0 to 10.0 whatever the
		// data.
		int aqMinValue = 0;
		int aqMaxValue = 100;

		for (int i = 0; i < voiceInfosSum.size(); i++) {

			int codeID = voiceInfosSum.get(i).getVoiceCodeID();

			int minute = codeID & 0xFF;

			int hour = (codeID >> 8) & 0xFF;

			String codeIDString = hour + ":";
			if (minute < 10) {

				codeIDString = codeIDString + "0" + minute;
			} else {

				codeIDString = codeIDString + minute;
			}
			xValues.add(codeIDString);

			int iVoiceInfo0 = 0;

			if (sensorTypeIndex == 1) {
				iVoiceInfo0 = voiceInfosSum.get(i).getVoiceInfoParam0();
			} else if (sensorTypeIndex == 2) {
				iVoiceInfo0 = voiceInfosSum.get(i).getVoiceInfoParam1();
			} else if (sensorTypeIndex == 3) {
				iVoiceInfo0 = voiceInfosSum.get(i).getVoiceInfoParam2();
			} else {

				iVoiceInfo0 = voiceInfosSum.get(i).getVoiceDeviceIndex();
			}

			// Magnitude in tenths sits in the low 24 bits and the sign in bit 31: 0x800000FA gives
			// label "-25.0" and temp -250.
			int temp = iVoiceInfo0 & 0x00FFFFFF;

			int intValue = temp / 10;

			int decValue = temp % 10;

			String voiceInfoString = "";

			if ((iVoiceInfo0 & 0x80000000) == 0x80000000) {

				temp *= -1;

				voiceInfoString = "-" + intValue + "." + decValue;
			} else {
				voiceInfoString = intValue + "." + decValue;
			}

			if (aqMinValue > temp) {

				aqMinValue = temp;
			}
			if (temp > aqMaxValue) {

				aqMaxValue = temp;
			}

			yValues.add(voiceInfoString);
		}

		// Converts the tenths range to whole units with one unit of margin; division truncates
		// toward zero, so aqMinValue -25 gives minInt -3. With the default 0..100 range, maxInt 11
		// and minInt -1 give delta 12, step 2 and an axis of -3..13.
		int maxInt = aqMaxValue / 10 + 1;
		int minInt = aqMinValue / 10 - 1;
		int delta = maxInt - minInt;
		int step;
		if (delta < 10) {

			step = 1;
		} else {

			step = delta / 10 + 1;
		}

		// Adds one more step of margin at both ends; the y label count is always 11 here.
		float yMax = maxInt + step;
		float yMin = minInt - step;

		if (sensorTypeIndex == 1) {

			setSingleDayLineData(sensorRecordShowViewAnqi2, xValues, 11,
					yValues, yMin, yMax, 0, 12);
		} else if (sensorTypeIndex == 2) {
			setSingleDayLineData(sensorRecordShowViewAnqi3, xValues, 11,
					yValues, yMin, yMax, 0, 12);
		} else if (sensorTypeIndex == 3) {
			setSingleDayLineData(sensorRecordShowViewAnqi4, xValues, 11,
					yValues, yMin, yMax, 0, 12);
		} else {
			setSingleDayLineData(sensorRecordShowViewAnqi1, xValues, 11,
					yValues, yMin, yMax, 0, 12);
		}
	}

	/**
	 * Same decoding and range as setSensorAnalogQuantityShowViewNew, but x labels come from the
	 * address code with a dash between the bytes (0x0C05 gives "12-05"), and the points go to
	 * setMultiDaysLineData.
	 */
	private void setMoreSensorAnalogQuantityShowViewNew(int sensorTypeIndex) {
		List<String> yValues = new ArrayList<String>();

		List<String> xValues = new ArrayList<String>();

		int aqMinValue = 0;
		int aqMaxValue = 100;

		for (int i = 0; i < voiceInfosSum.size(); i++) {
			int addrID = voiceInfosSum.get(i).getVoiceAddrID();

			int minute = addrID & 0xFF;

			int hour = (addrID >> 8) & 0xFF;

			String codeIDString = hour + "-";

			if (minute < 10) {

				codeIDString = codeIDString + "0" + minute;
			} else {
				codeIDString = codeIDString + minute;
			}
			xValues.add(codeIDString);

			int iVoiceInfo0 = 0;

			if (sensorTypeIndex == 1) {
				iVoiceInfo0 = voiceInfosSum.get(i).getVoiceInfoParam0();
			} else if (sensorTypeIndex == 2) {
				iVoiceInfo0 = voiceInfosSum.get(i).getVoiceInfoParam1();
			} else if (sensorTypeIndex == 3) {
				iVoiceInfo0 = voiceInfosSum.get(i).getVoiceInfoParam2();
			} else {

				iVoiceInfo0 = voiceInfosSum.get(i).getVoiceDeviceIndex();
			}

			int temp = iVoiceInfo0 & 0x00FFFFFF;

			int intValue = temp / 10;

			int decValue = temp % 10;

			String voiceInfoString = "";

			if ((iVoiceInfo0 & 0x80000000) == 0x80000000) {

				temp *= -1;

				voiceInfoString = "-" + intValue + "." + decValue;
			} else {
				voiceInfoString = intValue + "." + decValue;
			}
			if (aqMinValue > temp) {

				aqMinValue = temp;
			}
			if (temp > aqMaxValue) {

				aqMaxValue = temp;
			}

			yValues.add(voiceInfoString);
		}

		int maxInt = aqMaxValue / 10 + 1;
		int minInt = aqMinValue / 10 - 1;
		int delta = maxInt - minInt;
		int step;
		if (delta < 10) {

			step = 1;
		} else {

			step = delta / 10 + 1;
		}

		float yMax = maxInt + step;
		float yMin = minInt - step;

		if (sensorTypeIndex == 1) {

			setMultiDaysLineData(sensorRecordShowViewAnqi2, xValues, 11,
					yValues, yMin, yMax, 0, 12);
		} else if (sensorTypeIndex == 2) {
			setMultiDaysLineData(sensorRecordShowViewAnqi3, xValues, 11,
					yValues, yMin, yMax, 0, 12);
		} else if (sensorTypeIndex == 3) {
			setMultiDaysLineData(sensorRecordShowViewAnqi4, xValues, 11,
					yValues, yMin, yMax, 0, 12);
		} else {
			setMultiDaysLineData(sensorRecordShowViewAnqi1, xValues, 11,
					yValues, yMin, yMax, 0, 12);
		}
	}

	/**
	 * Plots the low 16 bits of param0, or of param1 when sensorChannel is 2, as whole numbers onto
	 * Anqi3.
	 */
	private void setSensorRecordSunshineShowView133New(int sensorChannel) {

		List<String> yValues = new ArrayList<String>();

		List<String> xValues = new ArrayList<String>();

		int maxValue = 100;

		for (int i = 0; i < voiceInfosSum.size(); i++) {
			int codeID = voiceInfosSum.get(i).getVoiceCodeID();

			int minute = codeID & 0xFF;

			int hour = (codeID >> 8) & 0xFF;

			String codeIDString = hour + ":";
			if (minute < 10) {

				codeIDString = codeIDString + "0" + minute;
			} else {

				codeIDString = codeIDString + minute;
			}
			xValues.add(codeIDString);

			int iVoiceInfo0 = voiceInfosSum.get(i).getVoiceInfoParam0();

			if (sensorChannel == 2) {
				iVoiceInfo0 = voiceInfosSum.get(i).getVoiceInfoParam1();
			}

			iVoiceInfo0 = iVoiceInfo0 & 0xffff;

			if (iVoiceInfo0 > maxValue) {

				maxValue = iVoiceInfo0;
			}

			yValues.add("" + iVoiceInfo0);
		}
		
		// The axis top sits 1000 above the largest reading, and is at least 1100 because maxValue
		// starts at 100.
		maxValue = maxValue + 1000;

		int yValuesNumber = 11;

		float yMax = maxValue;
		float yMin = 0;

		setSingleDayLineData(sensorRecordShowViewAnqi3, xValues,
				yValuesNumber, yValues, yMin, yMax, 0, 12);

	}

	/**
	 * Plots bits 16 to 23 of param0, or of param1 for channel 2, onto Anqi4.
	 */
	private void setSensorRecordRainfallShowView133New(int sensorChannel) {

		List<String> yValues = new ArrayList<String>();

		List<String> xValues = new ArrayList<String>();

		int maxValue = 100;

		for (int i = 0; i < voiceInfosSum.size(); i++) {
			int codeID = voiceInfosSum.get(i).getVoiceCodeID();

			int minute = codeID & 0xFF;

			int hour = (codeID >> 8) & 0xFF;

			String codeIDString = hour + ":";
			if (minute < 10) {

				codeIDString = codeIDString + "0" + minute;
			} else {

				codeIDString = codeIDString + minute;
			}
			xValues.add(codeIDString);

			int iVoiceInfo0 = voiceInfosSum.get(i).getVoiceInfoParam0();

			if (sensorChannel == 2) {
				iVoiceInfo0 = voiceInfosSum.get(i).getVoiceInfoParam1();
			}

			// The mask after the shift keeps one byte, so a set bit 31 cannot make the value
			// negative; readings from 101 to 255 exceed the axis top.
			iVoiceInfo0 = (iVoiceInfo0 >> 16) & 0xff;

			yValues.add(String.valueOf(iVoiceInfo0));
		}
		int yValuesNumber = 11;

		// maxValue is never raised in this method, so yMax is always 100.
		float yMax = maxValue;
		float yMin = 0;

		setSingleDayLineData(sensorRecordShowViewAnqi4, xValues,
				yValuesNumber, yValues, yMin, yMax, 0, 12);

	}

	/**
	 * Sunshine plot labelled from the address code with dash labels, but drawn through
	 * setSingleDayLineData onto Anqi3 with the same 1000 margin.
	 */
	private void setMoreSensorRecordSunshineShowView133New(int sensorChannel) {

		List<String> yValues = new ArrayList<String>();

		List<String> xValues = new ArrayList<String>();

		int maxValue = 100;

		for (int i = 0; i < voiceInfosSum.size(); i++) {
			int addrID = voiceInfosSum.get(i).getVoiceAddrID();

			int minute = addrID & 0xFF;

			int hour = (addrID >> 8) & 0xFF;

			String codeIDString = hour + "-";

			if (minute < 10) {

				codeIDString = codeIDString + "0" + minute;
			} else {
				codeIDString = codeIDString + minute;
			}
			xValues.add(codeIDString);

			int iVoiceInfo0 = voiceInfosSum.get(i).getVoiceInfoParam0();

			if (sensorChannel == 2) {
				iVoiceInfo0 = voiceInfosSum.get(i).getVoiceInfoParam1();
			}

			iVoiceInfo0 = iVoiceInfo0 & 0xffff;

			if (iVoiceInfo0 > maxValue) {

				maxValue = iVoiceInfo0;
			}

			yValues.add("" + iVoiceInfo0);
		}
		maxValue = maxValue + 1000;
		
		int yValuesNumber = 11;

		float yMax = maxValue;
		float yMin = 0;

		setSingleDayLineData(sensorRecordShowViewAnqi3, xValues,
				yValuesNumber, yValues, yMin, yMax, 0, 12);

	}

	/**
	 * Rainfall plot labelled from the address code: bits 16 to 23 of the chosen parameter, with a
	 * fixed 0..100 axis on Anqi4.
	 */
	private void setMoreSensorRecordRainfallShowView133New(int sensorChannel) {

		List<String> yValues = new ArrayList<String>();

		List<String> xValues = new ArrayList<String>();

		for (int i = 0; i < voiceInfosSum.size(); i++) {
			int addrID = voiceInfosSum.get(i).getVoiceAddrID();

			int minute = addrID & 0xFF;

			int hour = (addrID >> 8) & 0xFF;

			String codeIDString = hour + "-";

			if (minute < 10) {

				codeIDString = codeIDString + "0" + minute;
			} else {
				codeIDString = codeIDString + minute;
			}
			xValues.add(codeIDString);

			int iVoiceInfo0 = voiceInfosSum.get(i).getVoiceInfoParam0();

			if (sensorChannel == 2) {
				iVoiceInfo0 = voiceInfosSum.get(i).getVoiceInfoParam1();
			}

			iVoiceInfo0 = (iVoiceInfo0 >> 16) & 0xff;

			yValues.add(iVoiceInfo0 + "");
		}
		int yValuesNumber = 11;

		float yMax = 100;
		float yMin = 0;

		setSingleDayLineData(sensorRecordShowViewAnqi4, xValues,
				yValuesNumber, yValues, yMin, yMax, 0, 12);

	}

	/** 电压1 **/
	private void setSensorRecordVoltage1ShowView177New() {

		List<String> yValues = new ArrayList<String>();
		List<String> xValues = new ArrayList<String>();
		int maxValue = 100;
		for (int i = 0; i < voiceInfosSum.size(); i++) {
			int codeID = voiceInfosSum.get(i).getVoiceCodeID();

			int minute = codeID & 0xFF;

			int hour = (codeID >> 8) & 0xFF;

			String codeIDString = hour + ":";
			if (minute < 10) {

				codeIDString = codeIDString + "0" + minute;
			} else {

				codeIDString = codeIDString + minute;
			}
			xValues.add(codeIDString);

			// Low 16 bits of param2 from voiceInfosSum, taken as whole numbers for Anqi5.
			int iVoiceInfo = (voiceInfosSum.get(i).getVoiceInfoParam2())
					& 0xffff;
			if (iVoiceInfo > maxValue) {

				maxValue = iVoiceInfo;
			}
			yValues.add("" + iVoiceInfo);
		}
		// The axis top is the largest reading plus 50, so it is at least 150.
		maxValue = maxValue + 50;
		int yValuesNumber = 11;

		float yMax = (float) maxValue;
		float yMin = 0;
		setSingleDayLineData(sensorRecordShowViewAnqi5, xValues,
				yValuesNumber, yValues, yMin, yMax, 0, 12);
	}

	/** 电压2 **/
	private void setSensorRecordVoltage2ShowView177New() {
		// Reads voice2InfosSum instead, using the low 16 bits of param0, and draws onto Anqi6.
		List<String> yValues = new ArrayList<String>();
		List<String> xValues = new ArrayList<String>();

		int maxValue = 100;

		for (int i = 0; i < voice2InfosSum.size(); i++) {

			int codeID = voice2InfosSum.get(i).getVoiceCodeID();

			int minute = codeID & 0xFF;

			int hour = (codeID >> 8) & 0xFF;

			String codeIDString = hour + ":";
			if (minute < 10) {

				codeIDString = codeIDString + "0" + minute;
			} else {

				codeIDString = codeIDString + minute;
			}
			xValues.add(codeIDString);

			int iVoiceInfo0 = voice2InfosSum.get(i).getVoiceInfoParam0()
					& 0xffff;
			if (iVoiceInfo0 > maxValue) {

				maxValue = iVoiceInfo0;
			}

			yValues.add("" + iVoiceInfo0);
		}

		// Same 50 margin over a floor of 100 as the first voltage plot.
		maxValue = maxValue + 50;
		int yValuesNumber = 11;
		float yMax = (float) maxValue;
		float yMin = 0;

		setSingleDayLineData(sensorRecordShowViewAnqi6, xValues,
				yValuesNumber, yValues, yMin, yMax, 0, 12);
	}

	/** 电流1 **/
	private void setSensorRecordCurrent1ShowView177New() {
		// Reads the low half-word of param1 from voice2InfosSum as tenths (123 shows as "12.3");
		// no range is computed, so the axis stays 0..100.
		List<String> yValues = new ArrayList<String>();
		List<String> xValues = new ArrayList<String>();

		for (int i = 0; i < voice2InfosSum.size(); i++) {
			int codeID = voice2InfosSum.get(i).getVoiceCodeID();

			int minute = codeID & 0xFF;

			int hour = (codeID >> 8) & 0xFF;

			String codeIDString = hour + ":";
			if (minute < 10) {

				codeIDString = codeIDString + "0" + minute;
			} else {

				codeIDString = codeIDString + minute;
			}
			xValues.add(codeIDString);
			int iVoiceInfo1 = voice2InfosSum.get(i).getVoiceInfoParam1()
					& 0xffff;

			int intValue = iVoiceInfo1 / 10;

			int decValue = iVoiceInfo1 % 10;

			String voiceInfoString = "" + intValue + "." + decValue;

			yValues.add(voiceInfoString);

		}

		int yValuesNumber = 11;

		float yMax = 100;
		float yMin = 0;

		// Type 187 uses Anqi8; any other type, including the initial 65, draws onto Anqi6, the
		// chart that the second voltage plot also uses.
		if (gsmDeviceType == 187) {
			setSingleDayLineData(sensorRecordShowViewAnqi8, xValues,
					yValuesNumber, yValues, yMin, yMax, 0, 12);
		} else {

			setSingleDayLineData(sensorRecordShowViewAnqi6, xValues,
					yValuesNumber, yValues, yMin, yMax, 0, 12);

		}
	}

	/** 电流2 **/
	private void setSensorRecordCurrent2ShowView177New() {
		List<String> yValues = new ArrayList<String>();
		List<String> xValues = new ArrayList<String>();

		for (int i = 0; i < voice2InfosSum.size(); i++) {
			int codeID = voice2InfosSum.get(i).getVoiceCodeID();

			int minute = codeID & 0xFF;

			int hour = (codeID >> 8) & 0xFF;

			String codeIDString = hour + ":";
			if (minute < 10) {

				codeIDString = codeIDString + "0" + minute;
			} else {

				codeIDString = codeIDString + minute;
			}
			xValues.add(codeIDString);

			// Upper half-word of param1; the mask after the shift drops copied sign bits, so the
			// value stays within 0..65535 tenths.
			int iVoiceInfo1 = voice2InfosSum.get(i).getVoiceInfoParam1() >> 16;

			iVoiceInfo1 = iVoiceInfo1 & 0xffff;

			int intValue = iVoiceInfo1 / 10;

			int decValue = iVoiceInfo1 % 10;

			String voiceInfoString = "" + intValue + "." + decValue;

			yValues.add(voiceInfoString);
		}

		int yValuesNumber = 11;

		float yMax = 100;
		float yMin = 0;

		// Type 187 draws onto Anqi9, and every other type onto Anqi7.
		if (gsmDeviceType == 187) {
			setSingleDayLineData(sensorRecordShowViewAnqi9, xValues,
					yValuesNumber, yValues, yMin, yMax, 0, 12);
		} else {
			setSingleDayLineData(sensorRecordShowViewAnqi7, xValues,
					yValuesNumber, yValues, yMin, yMax, 0, 12);
		}
	}

}
