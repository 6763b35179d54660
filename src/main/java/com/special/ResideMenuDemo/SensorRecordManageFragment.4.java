/*
 * Turns stored sensor record lists into chart data, with one private method per reading. Each
 * method walks voiceInfosSum or voice2InfosSum in order and builds a label key from each record's
 * code ID. It pulls a packed field out of one of the record's int parameters, scales it, and fills
 * an ordered key-to-float map plus a parallel list of display strings. Both go to the matching
 * view's startDraw, together with ten axis labels, a unit, the shared recordsReadSelMode and a
 * localized title. The device type and the MAC flag choose between alternate decodings, channel
 * counts and titles, and context must be set before any method runs because every one reads string
 * resources from it.
 */
package com.special.ResideMenuDemo;
import android.content.Context;
import androidx.fragment.app.Fragment;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.zalletor.rf.bo.VoiceInfo;
import com.zalletor.rf.view.SensorCo2View;
import com.zalletor.rf.view.SensorCurrentView;
import com.zalletor.rf.view.SensorPowerView;
import com.zalletor.rf.view.SensorRainfallView;
import com.zalletor.rf.view.SensorSunshineView;
import com.zalletor.rf.view.SensorVoltageView;
import com.zalletor.rf.view.SensorWaterFlowView;
import com.zalletor.rf.view.SensorWindspeechView;
import com.zalletor.rf.wifigsmctlactivitys.R;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment that also acts as a chart value-selection listener; all chart filling below is driven
 * by the two record lists and the device flags held in its fields.
 */
public class SensorRecordManageFragment extends Fragment implements
        OnChartValueSelectedListener {

	/**
	 * Source of the string resources used for chart titles; every draw method dereferences it, so
	 * a null here throws as soon as a chart is built.
	 */
	private Context context;
	/**
	 * Device type code compared against 153, 183, 197 and 200 to choose the decoding, the channel
	 * count and the titles; 65 matches none of those branches, so the default paths apply until it
	 * is changed.
	 */
	private int gsmDeviceType = 65;

	/**
	 * Records read by the sunshine, rainfall, wind, CO2, water flow, voltage 1, multi-current and
	 * dissolved oxygen methods; list order becomes point order on every chart.
	 */
	private List<VoiceInfo> voiceInfosSum = new ArrayList<VoiceInfo>();
	/**
	 * Records read by the voltage 2 and 3, current 1 to 3 and power methods.
	 */
	private List<VoiceInfo> voice2InfosSum = new ArrayList<VoiceInfo>();

	/**
	 * Passed unchanged to every startDraw call; it is separate from the selMode argument that the
	 * sunshine and rainfall methods take.
	 */
	private int recordsReadSelMode = 0;
	/**
	 * The single-channel current methods fill views 1 to 3, while the multi-channel method fills
	 * up to all six.
	 */
	private SensorCurrentView sensorRecordShowViewCurrent1;
	private SensorCurrentView sensorRecordShowViewCurrent2;
	private SensorCurrentView sensorRecordShowViewCurrent3;
	private SensorCurrentView sensorRecordShowViewCurrent4;
	private SensorCurrentView sensorRecordShowViewCurrent5;
	private SensorCurrentView sensorRecordShowViewCurrent6;
	private SensorVoltageView sensorRecordShowViewVoltage1;
	private SensorVoltageView sensorRecordShowViewVoltage2;
	private SensorVoltageView sensorRecordShowViewVoltage3;
	private SensorCo2View sensorRecordShowViewCo21;
	private SensorPowerView sensorRecordShowViewPower1;
	private SensorWaterFlowView sensorRecordShowViewWaterFlow1;
	private SensorRainfallView sensorRecordShowViewRainfall1;
	private SensorWindspeechView sensorRecordShowViewWindspeech1;
	private SensorSunshineView sensorRecordShowViewSunshine1;
	/**
	 * Dissolved oxygen is drawn on a SensorCurrentView, not on a view type of its own.
	 */
	private SensorCurrentView sensorRecordShowViewDissolvedoxygen1;
	/**
	 * Read only together with gsmDeviceType 153, where true switches the CO2 chart to the NH3
	 * title and a 50 to 500 scale.
	 */
	private boolean macStartWithmacBit = false;

	/**
	 * Plots the low 16 bits of one parameter per record as a whole number, so values run 0 to
	 * 65535. selMode 2 reads param1, and any other value reads param0.
	 */
	private void setSensorRecordSunshineShowView133(int selMode) {
		// The LinkedHashMap keeps points in record order, so the map and datastr line up index for
		// index.
		Map<String, Float> data = new LinkedHashMap<String, Float>();
		List<String> datastr = new ArrayList<String>();
		for (int i = 0; i < voiceInfosSum.size(); i++) {
			// The key is the high byte of the code ID, a colon, the low byte padded to two digits,
			// then "key" and the list index. For code ID 0x0E05 at index 3 this gives 14:05key3;
			// the index suffix keeps keys distinct when records share a code ID, so no point
			// overwrites another in the map.
			int voiceDeviceType = voiceInfosSum.get(i).getVoiceCodeID();
			// Only the low byte is kept here; the high byte is taken separately in the append
			// below.
			voiceDeviceType = voiceDeviceType & 0xff;
			StringBuilder strBuilder = new StringBuilder();
			strBuilder
					.append((voiceInfosSum.get(i).getVoiceCodeID() >> 8) & 0xff)
					.append(":");
			// Values 0 to 9 get a leading zero so the second part is always at least two digits,
			// for example 7 becomes 07.
			if (voiceDeviceType < 10) {
				strBuilder.append("0").append(voiceDeviceType);
			} else {
				strBuilder.append(voiceDeviceType);
			}
			strBuilder.append("key").append(i);
			int sunshineValue = voiceInfosSum.get(i).getVoiceInfoParam0();
			if (selMode == 2) {
				sunshineValue = voiceInfosSum.get(i).getVoiceInfoParam1();
			}
			// The mask reads the field as unsigned, so even a negative param yields 0 to 65535.
			int sunshineValueTemp = sunshineValue & 0xffff;
			// Appending .0 and parsing gives the same number as a float conversion: 1234 is
			// plotted as 1234.0 and labelled 1234.
			data.put(strBuilder.toString(), Float.parseFloat(sunshineValueTemp
					+ ".0"));
			datastr.add("" + sunshineValueTemp);
		}
		// Fixed axis labels from 4000 to 40000 in steps of 4000; values are not rescaled to fit
		// them.
		String[] xValue = new String[] { "4000", "8000", "12000", "16000",
				"20000", "24000", "28000", "32000", "36000", "40000", };
		sensorRecordShowViewSunshine1.startDraw(data, xValue, "Lux", 20, 10,
				this.recordsReadSelMode, datastr, context.getResources()
						.getString(R.string.gsmDeviceSunshine));
	}

	/**
	 * Uses the same keying as the sunshine chart, but plots bits 16 to 23 of param0, or of param1
	 * when selMode is 2, so values run 0 to 255.
	 */
	private void setSensorRecordRainfallShowView133(int selMode) {
		Map<String, Float> data = new LinkedHashMap<String, Float>();
		List<String> datastr = new ArrayList<String>();
		for (int i = 0; i < voiceInfosSum.size(); i++) {
			int voiceDeviceType = voiceInfosSum.get(i).getVoiceCodeID();
			voiceDeviceType = voiceDeviceType & 0xff;
			StringBuilder strBuilder = new StringBuilder();
			strBuilder
					.append((voiceInfosSum.get(i).getVoiceCodeID() >> 8) & 0xff)
					.append(":");
			if (voiceDeviceType < 10) {
				strBuilder.append("0").append(voiceDeviceType);
			} else {
				strBuilder.append(voiceDeviceType);
			}
			strBuilder.append("key").append(i);
			int sunshineValue = voiceInfosSum.get(i).getVoiceInfoParam0();
			if (selMode == 2) {
				sunshineValue = voiceInfosSum.get(i).getVoiceInfoParam1();
			}
			// For a param of 0x002A0000 the shift and mask give 42, plotted as 42.0; the bits
			// above 23 are discarded.
			int sunshineValueTemp = (sunshineValue >> 16) & 0xff;
			data.put(strBuilder.toString(), Float.parseFloat(sunshineValueTemp
					+ ".0"));
			datastr.add("" + sunshineValueTemp);
		}
		// Axis labels run from 10 to 100 in steps of 10, with unit %.
		String[] xValue = new String[] { "10", "20", "30", "40", "50", "60",
				"70", "80", "90", "100", };
		sensorRecordShowViewRainfall1.startDraw(data, xValue, "%", 20, 10,
				this.recordsReadSelMode, datastr, context.getResources()
						.getString(R.string.gsmDeviceRainfall));
	}

	/**
	 * Always reads param1, taking no mode argument, and treats its low 16 bits as tenths.
	 */
	private void setSensorRecordWindspeedShowView133() {
		Map<String, Float> data = new LinkedHashMap<String, Float>();
		List<String> datastr = new ArrayList<String>();
		for (int i = 0; i < voiceInfosSum.size(); i++) {
			int voiceDeviceType = voiceInfosSum.get(i).getVoiceCodeID();
			voiceDeviceType = voiceDeviceType & 0xff;
			StringBuilder strBuilder = new StringBuilder();
			strBuilder
					.append((voiceInfosSum.get(i).getVoiceCodeID() >> 8) & 0xff)
					.append(":");
			if (voiceDeviceType < 10) {
				strBuilder.append("0").append(voiceDeviceType);
			} else {
				strBuilder.append(voiceDeviceType);
			}
			strBuilder.append("key").append(i);
			int sunshineValue = voiceInfosSum.get(i).getVoiceInfoParam1();
			int sunshineValueTemp = sunshineValue & 0xffff;
			// Splits the raw count into whole and tenths digits so the string shows exactly one
			// decimal: 123 becomes 12.3 and 5 becomes 0.5.
			int intPart = sunshineValueTemp / 10;
			sunshineValueTemp = sunshineValueTemp % 10;
			String windspeech = intPart + "." + sunshineValueTemp;
			data.put(strBuilder.toString(), Float.parseFloat(windspeech));
			datastr.add(windspeech);
		}
		String[] xValue = new String[] { "7", "14", "21", "28", "35", "42",
				"49", "56", "63", "70", };
		sensorRecordShowViewWindspeech1.startDraw(data, xValue, "M/S", 20, 10,
				this.recordsReadSelMode, datastr, context.getResources()
						.getString(R.string.gsmDeviceWindspeed));
	}

	/**
	 * Plots the low 16 bits of param0 for most device types. For type 153 the two low bytes are
	 * swapped first, and the reading is forced to 0 unless bit 0x80 of the device index is set.
	 */
	private void setSensorRecordCo2ShowView94() {
		Map<String, Float> data = new LinkedHashMap<String, Float>();
		List<String> datastr = new ArrayList<String>();
		for (int i = 0; i < voiceInfosSum.size(); i++) {
			int voiceDeviceType = voiceInfosSum.get(i).getVoiceCodeID();
			voiceDeviceType = voiceDeviceType & 0xff;
			StringBuilder strBuilder = new StringBuilder();
			strBuilder
					.append((voiceInfosSum.get(i).getVoiceCodeID() >> 8) & 0xff)
					.append(":");
			if (voiceDeviceType < 10) {
				strBuilder.append("0").append(voiceDeviceType);
			} else {
				strBuilder.append(voiceDeviceType);
			}
			strBuilder.append("key").append(i);
			int co2Value = voiceInfosSum.get(i).getVoiceInfoParam0();
			if (gsmDeviceType == 153) {
				co2Value = voiceInfosSum.get(i).getVoiceInfoParam0();
				// Swaps the two low bytes: 0x3412 (13330) becomes 0x1234 (4660), and any bits
				// above 16 are dropped.
				co2Value = ((co2Value & 0xff) << 8)
						| ((co2Value >> 8) & 0xff);
				int deviceStatus = voiceInfosSum.get(i).getVoiceDeviceIndex();
				// A record whose device index lacks bit 0x80 is plotted and labelled as 0 instead
				// of its stored reading.
				if ((deviceStatus & 0x80) != 0x80) {
					co2Value = 0;
				}
			}
			int co2ValueTemp = co2Value & 0xffff;
			data.put(strBuilder.toString(), Float.parseFloat(co2ValueTemp
					+ ".0"));
			datastr.add("" + co2ValueTemp);
		}
		// The NH3 title and the tenfold smaller 50 to 500 scale need both type 153 and the MAC
		// flag; any other combination uses the CO2 title and the 500 to 5000 scale.
		if ((gsmDeviceType == 153)
				&& macStartWithmacBit) {
			String[] xValue = new String[] { "50", "100", "150", "200", "250",
					"300", "350", "400", "450", "500", };
			sensorRecordShowViewCo21.startDraw(data, xValue, "Ppm", 20, 10,
					this.recordsReadSelMode, datastr, context.getResources()
							.getString(R.string.gsmDeviceNH3));
		} else {
			String[] xValue = new String[] { "500", "1000", "1500", "2000",
					"2500", "3000", "3500", "4000", "4500", "5000", };
			sensorRecordShowViewCo21.startDraw(data, xValue, "Ppm", 20, 10,
					this.recordsReadSelMode, datastr, context.getResources()
							.getString(R.string.gsmDeviceCo2));
		}
	}

	/**
	 * Reads the low 16 bits of param0 as tenths, using the same digit split as wind speed, against
	 * a 6 to 60 L/min axis.
	 */
	private void setSensorRecordWaterFlowShowView179() {
		Map<String, Float> data = new LinkedHashMap<String, Float>();
		List<String> datastr = new ArrayList<String>();
		for (int i = 0; i < voiceInfosSum.size(); i++) {
			int voiceDeviceType = voiceInfosSum.get(i).getVoiceCodeID();
			voiceDeviceType = voiceDeviceType & 0xff;
			StringBuilder strBuilder = new StringBuilder();
			strBuilder
					.append((voiceInfosSum.get(i).getVoiceCodeID() >> 8) & 0xff)
					.append(":");
			if (voiceDeviceType < 10) {
				strBuilder.append("0").append(voiceDeviceType);
			} else {
				strBuilder.append(voiceDeviceType);
			}
			strBuilder.append("key").append(i);
			int sunshineValue = voiceInfosSum.get(i).getVoiceInfoParam0();
			int sunshineValueTemp = sunshineValue & 0xffff;
			int intPart = sunshineValueTemp / 10;
			sunshineValueTemp = sunshineValueTemp % 10;
			String value = intPart + "." + sunshineValueTemp;
			data.put(strBuilder.toString(), Float.parseFloat(value));
			datastr.add(value);
		}
		String[] xValue = new String[] { "6", "12", "18", "24", "30", "36",
				"42", "48", "54", "60", };
		sensorRecordShowViewWaterFlow1.startDraw(data, xValue, "L/min", 20, 10,
				this.recordsReadSelMode, datastr, context.getResources()
						.getString(R.string.gsmDeviceWater));
	}

	/**
	 * The only voltage method that reads voiceInfosSum; it plots the low 16 bits of param2 as
	 * whole volts on a 38 to 380 axis.
	 */
	private void setSensorRecordVoltage1ShowView177() {
		Map<String, Float> data = new LinkedHashMap<String, Float>();
		List<String> datastr = new ArrayList<String>();
		for (int i = 0; i < voiceInfosSum.size(); i++) {
			int voiceDeviceType = voiceInfosSum.get(i).getVoiceCodeID();
			voiceDeviceType = voiceDeviceType & 0xff;
			StringBuilder strBuilder = new StringBuilder();
			strBuilder
					.append((voiceInfosSum.get(i).getVoiceCodeID() >> 8) & 0xff)
					.append(":");
			if (voiceDeviceType < 10) {
				strBuilder.append("0").append(voiceDeviceType);
			} else {
				strBuilder.append(voiceDeviceType);
			}
			strBuilder.append("key").append(i);
			int sunshineValue = voiceInfosSum.get(i).getVoiceInfoParam2();
			int sunshineValueTemp = sunshineValue & 0xffff;
			data.put(strBuilder.toString(), Float.parseFloat(sunshineValueTemp
					+ ".0"));
			datastr.add("" + sunshineValueTemp);
		}
		String[] xValue = new String[] { "38", "76", "114", "152", "190",
				"228", "266", "304", "342", "380", };
		// The two branches differ only in the title resource; type 183 gets the voltage 1 title,
		// and every other type gets the plain voltage title.
		if (gsmDeviceType == 183){
			sensorRecordShowViewVoltage1.startDraw(data, xValue, "V", 20, 10,
					this.recordsReadSelMode, datastr, context.getResources()
					.getString(R.string.gsmDeviceVoltage1));
		} else {
			sensorRecordShowViewVoltage1.startDraw(data, xValue, "V", 20, 10,
					this.recordsReadSelMode, datastr, context.getResources()
					.getString(R.string.gsmDeviceVoltage));
		}
	}

	/**
	 * Plots the low half of param0 from voice2InfosSum as whole volts.
	 */
	private void setSensorRecordVoltage2ShowView177() {
		Map<String, Float> data = new LinkedHashMap<String, Float>();
		List<String> datastr = new ArrayList<String>();
		for (int i = 0; i < voice2InfosSum.size(); i++) {
			int voiceDeviceType = voice2InfosSum.get(i).getVoiceCodeID();
			voiceDeviceType = voiceDeviceType & 0xff;
			StringBuilder strBuilder = new StringBuilder();
			strBuilder
					.append((voice2InfosSum.get(i).getVoiceCodeID() >> 8) & 0xff)
					.append(":");
			if (voiceDeviceType < 10) {
				strBuilder.append("0").append(voiceDeviceType);
			} else {
				strBuilder.append(voiceDeviceType);
			}
			strBuilder.append("key").append(i);
			int sunshineValue = voice2InfosSum.get(i).getVoiceInfoParam0();
			int sunshineValueTemp = sunshineValue & 0xffff;
			data.put(strBuilder.toString(), Float.parseFloat(sunshineValueTemp
					+ ".0"));
			datastr.add("" + sunshineValueTemp);
		}
		String[] xValue = new String[] { "38", "76", "114", "152", "190",
				"228", "266", "304", "342", "380", };
		sensorRecordShowViewVoltage2.startDraw(data, xValue, "V", 20, 10,
				this.recordsReadSelMode, datastr, context.getResources()
						.getString(R.string.gsmDeviceVoltage2));
	}

	/**
	 * Plots the high half of the same param0 whose low half voltage 2 plots, so each record
	 * carries both readings.
	 */
	private void setSensorRecordVoltage3ShowView177() {
		Map<String, Float> data = new LinkedHashMap<String, Float>();
		List<String> datastr = new ArrayList<String>();
		for (int i = 0; i < voice2InfosSum.size(); i++) {
			int voiceDeviceType = voice2InfosSum.get(i).getVoiceCodeID();
			voiceDeviceType = voiceDeviceType & 0xff;
			StringBuilder strBuilder = new StringBuilder();
			strBuilder
					.append((voice2InfosSum.get(i).getVoiceCodeID() >> 8) & 0xff)
					.append(":");
			if (voiceDeviceType < 10) {
				strBuilder.append("0").append(voiceDeviceType);
			} else {
				strBuilder.append(voiceDeviceType);
			}
			strBuilder.append("key").append(i);
			int sunshineValue = voice2InfosSum.get(i).getVoiceInfoParam0();
			// The shift followed by the 0xffff mask takes bits 16 to 31 as unsigned; for
			// 0x00E60000 this is 230, plotted as 230.0.
			int sunshineValueTemp = (sunshineValue >> 16) & 0xffff;
			data.put(strBuilder.toString(), Float.parseFloat(sunshineValueTemp
					+ ".0"));
			datastr.add("" + sunshineValueTemp);
		}
		String[] xValue = new String[] { "38", "76", "114", "152", "190",
				"228", "266", "304", "342", "380", };
		sensorRecordShowViewVoltage3.startDraw(data, xValue, "V", 20, 10,
				this.recordsReadSelMode, datastr, context.getResources()
						.getString(R.string.gsmDeviceVoltage3));
	}

	/**
	 * Plots the low half of param1 from voice2InfosSum in tenths of an amp, on a 10 to 100 A axis.
	 */
	private void setSensorRecordCurrent1ShowView177() {
		Map<String, Float> data = new LinkedHashMap<String, Float>();
		List<String> datastr = new ArrayList<String>();
		for (int i = 0; i < voice2InfosSum.size(); i++) {
			int voiceDeviceType = voice2InfosSum.get(i).getVoiceCodeID();
			voiceDeviceType = voiceDeviceType & 0xff;
			StringBuilder strBuilder = new StringBuilder();
			strBuilder
					.append((voice2InfosSum.get(i).getVoiceCodeID() >> 8) & 0xff)
					.append(":");
			if (voiceDeviceType < 10) {
				strBuilder.append("0").append(voiceDeviceType);
			} else {
				strBuilder.append(voiceDeviceType);
			}
			strBuilder.append("key").append(i);
			int sunshineValue = voice2InfosSum.get(i).getVoiceInfoParam1();
			int sunshineValueTemp = sunshineValue & 0xffff;
			int intPart = sunshineValueTemp / 10;
			sunshineValueTemp = sunshineValueTemp % 10;
			String value = intPart + "." + sunshineValueTemp;
			data.put(strBuilder.toString(), Float.parseFloat(value));
			datastr.add(value);
		}
		String[] xValue = new String[] { "10", "20", "30", "40", "50", "60",
				"70", "80", "90", "100", };
		sensorRecordShowViewCurrent1.startDraw(data, xValue, "A", 20, 10,
				this.recordsReadSelMode, datastr, context.getResources()
						.getString(R.string.sensorrecord_title_current1));
	}

	/**
	 * Plots the high half of param1 in tenths; for 0x00960000 the raw 150 is shown as 15.0.
	 */
	private void setSensorRecordCurrent2ShowView177() {
		Map<String, Float> data = new LinkedHashMap<String, Float>();
		List<String> datastr = new ArrayList<String>();
		for (int i = 0; i < voice2InfosSum.size(); i++) {
			int voiceDeviceType = voice2InfosSum.get(i).getVoiceCodeID();
			voiceDeviceType = voiceDeviceType & 0xff;
			StringBuilder strBuilder = new StringBuilder();
			strBuilder
					.append((voice2InfosSum.get(i).getVoiceCodeID() >> 8) & 0xff)
					.append(":");
			if (voiceDeviceType < 10) {
				strBuilder.append("0").append(voiceDeviceType);
			} else {
				strBuilder.append(voiceDeviceType);
			}
			strBuilder.append("key").append(i);
			int sunshineValue = voice2InfosSum.get(i).getVoiceInfoParam1();
			int sunshineValueTemp = (sunshineValue >> 16) & 0xffff;
			int intPart = sunshineValueTemp / 10;
			sunshineValueTemp = sunshineValueTemp % 10;
			String value = intPart + "." + sunshineValueTemp;
			data.put(strBuilder.toString(), Float.parseFloat(value));
			datastr.add(value);
		}
		String[] xValue = new String[] { "10", "20", "30", "40", "50", "60",
				"70", "80", "90", "100", };
		sensorRecordShowViewCurrent2.startDraw(data, xValue, "A", 20, 10,
				this.recordsReadSelMode, datastr, context.getResources()
						.getString(R.string.sensorrecord_title_current2));
	}

	/**
	 * Plots the low half of param2 in tenths, on the same 10 to 100 axis as the other current
	 * charts.
	 */
	private void setSensorRecordCurrent3ShowView177() {
		Map<String, Float> data = new LinkedHashMap<String, Float>();
		List<String> datastr = new ArrayList<String>();
		for (int i = 0; i < voice2InfosSum.size(); i++) {
			int voiceDeviceType = voice2InfosSum.get(i).getVoiceCodeID();
			voiceDeviceType = voiceDeviceType & 0xff;
			StringBuilder strBuilder = new StringBuilder();
			strBuilder
					.append((voice2InfosSum.get(i).getVoiceCodeID() >> 8) & 0xff)
					.append(":");
			if (voiceDeviceType < 10) {
				strBuilder.append("0").append(voiceDeviceType);
			} else {
				strBuilder.append(voiceDeviceType);
			}
			strBuilder.append("key").append(i);
			int sunshineValue = voice2InfosSum.get(i).getVoiceInfoParam2();
			int sunshineValueTemp = sunshineValue & 0xffff;
			int intPart = sunshineValueTemp / 10;
			sunshineValueTemp = sunshineValueTemp % 10;
			String value = intPart + "." + sunshineValueTemp;
			data.put(strBuilder.toString(), Float.parseFloat(value));
			datastr.add(value);
		}
		String[] xValue = new String[] { "10", "20", "30", "40", "50", "60",
				"70", "80", "90", "100", };
		sensorRecordShowViewCurrent3.startDraw(data, xValue, "A", 20, 10,
				this.recordsReadSelMode, datastr, context.getResources()
						.getString(R.string.sensorrecord_title_current3));
	}

	/**
	 * Plots the low half of param0 from voice2InfosSum as whole watts, with an axis that grows
	 * with the largest value seen.
	 */
	private void setSensorRecordPower1ShowView177() {
		Map<String, Float> data = new LinkedHashMap<String, Float>();
		List<String> datastr = new ArrayList<String>();
		// Starts at 0, so an empty list or all-zero readings leave the axis step at 1.
		int powerMax = 0;
		for (int i = 0; i < voice2InfosSum.size(); i++) {
			int voiceDeviceType = voice2InfosSum.get(i).getVoiceCodeID();
			voiceDeviceType = voiceDeviceType & 0xff;
			StringBuilder strBuilder = new StringBuilder();
			strBuilder
					.append((voice2InfosSum.get(i).getVoiceCodeID() >> 8) & 0xff)
					.append(":");
			if (voiceDeviceType < 10) {
				strBuilder.append("0").append(voiceDeviceType);
			} else {
				strBuilder.append(voiceDeviceType);
			}
			strBuilder.append("key").append(i);
			int sunshineValue = voice2InfosSum.get(i).getVoiceInfoParam0();
			int sunshineValueTemp = sunshineValue & 0xffff;
			String powerStr = sunshineValueTemp + ".0";
			// Tracks the largest unsigned reading, which is later used to size the axis.
			if(sunshineValueTemp > powerMax)
				powerMax = sunshineValueTemp;
			data.put(strBuilder.toString(), Float.parseFloat(powerStr));
			datastr.add("" + sunshineValueTemp);
		}
		// Axis step scales with the largest recorded value
		int powerDel = 1;
		// For a maximum of 57 the step is 57/10+1 = 6, giving labels 6 to 60; below 10 the step
		// stays 1, giving labels 1 to 10. The +1 keeps the top label strictly above the maximum,
		// so a maximum of 60 gives step 7 and a top of 70.
		if(powerMax >= 10)
			powerDel = powerMax/10+1;
		String[] xValue = new String[] { "" + (powerDel*1), "" + (powerDel*2),
				"" + (powerDel*3), "" + (powerDel*4), "" + (powerDel*5), "" + (powerDel*6),
				"" + (powerDel*7), "" + (powerDel*8), "" + (powerDel*9), "" + (powerDel*10), };
		// Unlike the other charts, this call also passes the top label value, powerDel*10, as an
		// extra final argument.
		sensorRecordShowViewPower1.startDraw(data, xValue, "W", 20, 10,
				this.recordsReadSelMode, datastr, context.getResources()
						.getString(R.string.sensorrecord_title_power1), powerDel*10);
	}

	/**
	 * Draws up to six current charts from voiceInfosSum, one pass per channel. Each pass reads a
	 * different field of the same records, decodes it as tenths and sends it to the view of the
	 * matching number.
	 */
	private void setSensorRecordCurrentsShowView190() {
		for (int i = 0; i < 6; i++) {
			// Device types 197 and 200 have fewer current channels
			if ((gsmDeviceType == 197
					&& i >= 3)
					|| (gsmDeviceType == 200
					&& i >= 4)) {
				// The break leaves the channel loop entirely, so type 197 draws channels 0 to 2
				// and type 200 draws channels 0 to 3, while other types draw all six.
				break;
			}
			// A fresh map and list are built on each pass so points from different channels never
			// mix.
			Map<String, Float> data = new LinkedHashMap<String, Float>();
			List<String> datastr = new ArrayList<String>();
			for (int j = 0; j < voiceInfosSum.size(); j++) {
				int voiceDeviceType = voiceInfosSum.get(j).getVoiceCodeID();
				voiceDeviceType = voiceDeviceType & 0xff;
				StringBuilder strBuilder = new StringBuilder();
				strBuilder
						.append((voiceInfosSum.get(j).getVoiceCodeID() >> 8) & 0xff)
						.append(":");
				if (voiceDeviceType < 10) {
					strBuilder.append("0").append(voiceDeviceType);
				} else {
					strBuilder.append(voiceDeviceType);
				}
				strBuilder.append("key").append(j);
				// Channel 0 reads the device type and channel 1 the device index; channels 2 and 3
				// read the low and high halves of param0, and channels 4 and 5 read the low and
				// high halves of param1.
				int sunshineValue = voiceInfosSum.get(j)
						.getVoiceDeviceType();
				if (i == 1) {
					sunshineValue = voiceInfosSum.get(j)
							.getVoiceDeviceIndex();
				} else if (i == 2) {
					sunshineValue = voiceInfosSum.get(j).getVoiceInfoParam0();
				} else if (i == 3) {
					sunshineValue = (voiceInfosSum.get(j).getVoiceInfoParam0() >> 16);
				} else if (i == 4) {
					sunshineValue = voiceInfosSum.get(j).getVoiceInfoParam1();
				} else if (i == 5) {
					sunshineValue = (voiceInfosSum.get(j).getVoiceInfoParam1() >> 16);
				}
				// The mask keeps the low 16 bits, which after the shifts for channels 3 and 5 is
				// the former high half: a param of 0x01F40000 gives 500, shown as 50.0.
				int sunshineValueTemp = sunshineValue & 0xffff;
				int intPart = sunshineValueTemp / 10;
				sunshineValueTemp = sunshineValueTemp % 10;
				String value = intPart + "." + sunshineValueTemp;
				data.put(strBuilder.toString(), Float.parseFloat(value));
				datastr.add(value);
			}
			String[] xValue = new String[] { "10", "20", "30", "40", "50", "60",
					"70", "80", "90", "100", };
			// Channel i goes to current view i+1, and channel 0 falls through to the else branch
			// and view 1.
			if (i == 1) {
				sensorRecordShowViewCurrent2.startDraw(data, xValue, "A", 20,
						10, this.recordsReadSelMode, datastr, context
								.getResources().getString(
										R.string.sensorrecord_title_current2));
			} else if (i == 2) {
				sensorRecordShowViewCurrent3.startDraw(data, xValue, "A", 20,
						10, this.recordsReadSelMode, datastr, context
								.getResources().getString(
										R.string.sensorrecord_title_current3));
			} else if (i == 3) {
				sensorRecordShowViewCurrent4.startDraw(data, xValue, "A", 20,
						10, this.recordsReadSelMode, datastr, context
								.getResources().getString(
										R.string.sensorrecord_title_current4));
			} else if (i == 4) {
				sensorRecordShowViewCurrent5.startDraw(data, xValue, "A", 20,
						10, this.recordsReadSelMode, datastr, context
								.getResources().getString(
										R.string.sensorrecord_title_current5));
			} else if (i == 5) {
				sensorRecordShowViewCurrent6.startDraw(data, xValue, "A", 20,
						10, this.recordsReadSelMode, datastr, context
								.getResources().getString(
										R.string.sensorrecord_title_current6));
			} else {
				sensorRecordShowViewCurrent1.startDraw(data, xValue, "A", 20,
						10, this.recordsReadSelMode, datastr, context
								.getResources().getString(
										R.string.sensorrecord_title_current1));
			}
		}
	}

	/**
	 * Plots bits 16 to 31 of param1 as tenths in mg/L on a 10 to 100 axis, using the dissolved
	 * oxygen view.
	 */
	private void setSensorRecordDissolvedoxygenShowView200() {
		Map<String, Float> data = new LinkedHashMap<String, Float>();
		List<String> datastr = new ArrayList<String>();
		for (int i = 0; i < voiceInfosSum.size(); i++) {
			int voiceDeviceType = voiceInfosSum.get(i).getVoiceCodeID();
			voiceDeviceType = voiceDeviceType & 0xff;
			StringBuilder strBuilder = new StringBuilder();
			strBuilder
					.append((voiceInfosSum.get(i).getVoiceCodeID() >> 8) & 0xff)
					.append(":");
			if (voiceDeviceType < 10) {
				strBuilder.append("0").append(voiceDeviceType);
			} else {
				strBuilder.append(voiceDeviceType);
			}
			strBuilder.append("key").append(i);
			int sunshineValue = voiceInfosSum.get(i).getVoiceInfoParam1();
			// This is the same high half of param1 that the multi-current method plots as channel
			// 5; for 0x00550000 the raw 85 is shown as 8.5.
			sunshineValue = (sunshineValue >> 16) & 0xffff;
			int intPart = sunshineValue / 10;
			sunshineValue = sunshineValue % 10;
			String value = intPart + "." + sunshineValue;
			data.put(strBuilder.toString(), Float.parseFloat(value));
			datastr.add(value);
		}
		String[] xValue = new String[] { "10", "20", "30", "40", "50", "60",
				"70", "80", "90", "100", };
		sensorRecordShowViewDissolvedoxygen1.startDraw(data, xValue, "mg/L", 20, 10,
				this.recordsReadSelMode, datastr, context.getResources()
						.getString(R.string.gsmDeviceDissolvedoxygen));
	}


}
