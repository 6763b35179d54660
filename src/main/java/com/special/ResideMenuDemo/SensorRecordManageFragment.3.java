/*
 * Turns a list of VoiceInfo records into chart series. Each private method walks voiceInfosSum and
 * builds a time label from getVoiceCodeID and a reading from bit fields of getVoiceInfoParam0 or
 * getVoiceInfoParam1. It then passes a label-to-value map, plus a parallel list of display
 * strings, to one of the SensorTemperatureView or SensorHumidityView fields through startDraw. The
 * fields gsmDeviceType and type166StartmapBit choose which bits are read, which offset is added,
 * which axis labels and bound are used, and which title is shown. Every method dereferences
 * context and its target view without checks, so both must be set before any draw method runs.
 */
package com.special.ResideMenuDemo;
import android.content.Context;
import androidx.fragment.app.Fragment;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.zalletor.rf.bo.VoiceInfo;
import com.zalletor.rf.view.SensorHumidityView;
import com.zalletor.rf.view.SensorTemperatureView;
import com.zalletor.rf.wifigsmctlactivitys.R;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SensorRecordManageFragment extends Fragment implements
		OnChartValueSelectedListener {
	/**
	 * Used only to look up title strings from resources; every draw method calls through it, so it
	 * must be non-null before drawing.
	 */
	private Context context;
	/**
	 * Temp1 receives the first temperature channel from several methods, Temp2 the second channel,
	 * and Temp3 only the upper half of getVoiceInfoParam1.
	 */
	private SensorTemperatureView sensorRecordShowViewTemp1,
			sensorRecordShowViewTemp2, sensorRecordShowViewTemp3;
	/**
	 * Humidity1 shows the first humidity channel, from getVoiceInfoParam0 or, for type 0x99, from
	 * getVoiceInfoParam1; Humidity2 shows bits 16–23 of getVoiceInfoParam1.
	 */
	private SensorHumidityView sensorRecordShowViewHumidity1,
			sensorRecordShowViewHumidity2;
	/**
	 * Records are plotted in list order. An empty list makes every method pass an empty map and an
	 * empty text list to startDraw.
	 */
	private List<VoiceInfo> voiceInfosSum = new ArrayList<VoiceInfo>();

	/**
	 * Compared against fixed type codes in the draw methods to pick the bit layout, offset, axis
	 * and title; its starting value matches none of those checks.
	 */
	private int gsmDeviceType = 0x41;
	/**
	 * Passed unchanged as a mode argument to every startDraw call.
	 */
	private int recordsReadSelMode = 0;
	/**
	 * When true, the 166 methods use the numbered sensorrecord titles instead of the gsmDevice
	 * titles, just as the listed device types do.
	 */
	private boolean type166StartmapBit = false; 

	/**
	 * Draws the first temperature channel, the low half of getVoiceInfoParam1, on the first
	 * temperature view; no device type changes it.
	 */
	private void setSensorTemperatureShowView() {
		// A LinkedHashMap keeps entries in the order they were read, so the x-axis follows list
		// order rather than key order.
		Map<String, Float> dateMap = new LinkedHashMap<String, Float>();
		List<String> listTemp = new ArrayList<String>();
		for (int i = 0; i < voiceInfosSum.size(); i++) {
			String dateStr;
			// The record id packs the label: the high byte goes before the colon and the low byte
			// after it, padded to two digits, so 0x0E05 gives "14:05".
			int sensordataA = voiceInfosSum.get(i).getVoiceCodeID();
			int datehigh = (sensordataA >> 8) & 0xff;
			int datelow = sensordataA & 0xff;
			if (datelow < 10) {
				dateStr = String.valueOf(datehigh) + ":0"
						+ String.valueOf(datelow);
			} else {
				dateStr = String.valueOf(datehigh) + ":"
						+ String.valueOf(datelow);
			}
			// Appending "key" and the index makes every map key unique, so two records with the
			// same label both stay in the map instead of the later one replacing the earlier.
			dateStr = dateStr + "key" + i;
			// Only bits 0–15 matter here: bits 0–7 hold the integer part, bits 8–11 the digit
			// after the point, and bit 14 (0x40 of the high byte) marks a negative value.
			int sensordata = voiceInfosSum.get(i).getVoiceInfoParam1(); // 温度
			datehigh = (sensordata >> 8) & 0xff;
			datelow = sensordata & 0xff;
			int selectMask = datehigh & 0x40;
			// The plotted value is shifted up by 40 so negatives stay positive. A negative reading
			// above 40 is clamped to 0.0, another negative one becomes 40 minus the integer part,
			// and a positive one gets 40 added. For example, 0x0319 gives 25 + 40 = 65 with digit
			// 3, so it plots as 65.3.
			if (selectMask == 0x40) {
				if (datelow > 40) {
					datelow = 0;
					datehigh = 0;
				} else {
					datelow = 40 - datelow;
				}
			} else {
				datelow = datelow + 40;;
			}

			// The offset changes only the integer part and the nibble is appended as it is, so
			// 0x4105 plots as 35.1.
			String tempStr2 = String.valueOf(datelow) + "."
					+ String.valueOf(datehigh & 0x0f);
			float value = Float.parseFloat(tempStr2);
			dateMap.put(dateStr, value);

			// 测试温度字符串
			if (selectMask == 0x40) {
				tempStr2 = "-" + String.valueOf(voiceInfosSum.get(i).getVoiceInfoParam1() & 0xff) + "."
						+ String.valueOf((voiceInfosSum.get(i).getVoiceInfoParam1() >> 8) & 0x0f);
				listTemp.add(tempStr2);
			} else {
				tempStr2 = String.valueOf(voiceInfosSum.get(i).getVoiceInfoParam1() & 0xff) + "."
						+ String.valueOf((voiceInfosSum.get(i).getVoiceInfoParam1() >> 8) & 0x0f);
				listTemp.add(tempStr2);
			}
		}
		// Thirteen labels from -30 to 90 are paired with the bound 130 passed last to startDraw;
		// the same pair appears wherever the 40-offset encoding is drawn.
		String Ycoordinate[] = new String[] { "-30", "-20", "-10", "0", "10",
				"20", "30", "40", "50", "60", "70", "80", "90" };
		sensorRecordShowViewTemp1.startDraw(dateMap, Ycoordinate, "℃", 20, 10,
				recordsReadSelMode, listTemp,
				context.getResources().getString(R.string.sensorrecord_title_temp1), 130);
	}

	private void setSensorTemperatureShowView2() {
		Map<String, Float> dateMap = new LinkedHashMap<String, Float>();
		List<String> listData = new ArrayList<String>();
		for (int i = 0; i < voiceInfosSum.size(); i++) {
			String dateStr;
			int sensordataA = voiceInfosSum.get(i).getVoiceCodeID();
			int datehigh = (sensordataA >> 8) & 0xff;
			int datelow = sensordataA & 0xff;
			if (datelow < 10) {
				dateStr = String.valueOf(datehigh) + ":0"
						+ String.valueOf(datelow);
			} else {
				dateStr = String.valueOf(datehigh) + ":"
						+ String.valueOf(datelow);
			}
			dateStr = dateStr + "key" + i;
			// Reads the same 16-bit layout as the first channel, taken from the low half of
			// getVoiceInfoParam0; for type 0xc8 it uses the upper 16 bits of getVoiceInfoParam1
			// instead.
			int sensordata = voiceInfosSum.get(i).getVoiceInfoParam0(); // 温度
			if(gsmDeviceType==0xc8) {
				sensordata = (voiceInfosSum.get(i).getVoiceInfoParam1()>>16) & 0xffff;
			}
			datehigh = (sensordata >> 8) & 0xff;
			datelow = sensordata & 0xff;
			int selectMask = datehigh & 0x40;
			// Same 40 offset and clamp as in setSensorTemperatureShowView.
			if (selectMask == 0x40) {
				if (datelow > 40) {
					datelow = 0;
					datehigh = 0;
				} else {
					datelow = 40 - datelow;
				}
			} else {
				datelow = datelow + 40;
			}
			String tempStr2 = String.valueOf(datelow) + "."
					+ String.valueOf(datehigh & 0x0f);
			float value = Float.parseFloat(tempStr2);
			dateMap.put(dateStr, value);

			// 测试结果显示
			if (selectMask == 0x40) {
				tempStr2 = "-" + String.valueOf(sensordata & 0xff) + "."
						+ String.valueOf(((sensordata >> 8) & 0x0f));
				listData.add(tempStr2);
			} else {
				tempStr2 = String.valueOf(sensordata & 0xff) + "."
						+ String.valueOf(((sensordata >> 8) & 0x0f));
				listData.add(tempStr2);
			}
		}
		String Ycoordinate[] = new String[] { "-30", "-20", "-10", "0", "10",
				"20", "30", "40", "50", "60", "70", "80", "90" };
		// Draws onto the second temperature view with its own title.
		sensorRecordShowViewTemp2.startDraw(dateMap, Ycoordinate, "℃", 20, 10,
				recordsReadSelMode, listData,
				context.getResources().getString(R.string.sensorrecord_title_temp2), 130);
	}

	/**
	 * Draws humidity from getVoiceInfoParam0 on the first humidity view, with a fixed title.
	 */
	private void setSensorRecordHumidityShowView() {
		Map<String, Float> dateMap = new LinkedHashMap<String, Float>();
		List<String> listHumidity = new ArrayList<String>();
		for (int i = 0; i < voiceInfosSum.size(); i++) {
			String dateStr;
			int sensordataA = voiceInfosSum.get(i).getVoiceCodeID();
			int datehigh = (sensordataA >> 8) & 0xff;
			int datelow = sensordataA & 0xff;
			if (datelow < 10) {
				dateStr = String.valueOf(datehigh) + ":0"
						+ String.valueOf(datelow);
			} else {
				dateStr = String.valueOf(datehigh) + ":"
						+ String.valueOf(datelow);
			}
			dateStr = dateStr + "key" + i;
			// Humidity is the whole-number byte at bits 16–23, so values run from 0 to 255. For
			// example, 0x00370000 gives 55, plotted as 55.0 and shown as "55".
			int sensordata = voiceInfosSum.get(i).getVoiceInfoParam0(); // 湿度
			datehigh = (sensordata >> 16) & 0xff;
			dateMap.put(dateStr, Float.parseFloat(datehigh + ".0"));
			listHumidity.add(datehigh + "");
		}

		// Ten labels from 10 to 100; unlike the temperature views, no upper bound argument is
		// passed.
		String Ycoordinate[] = new String[] { "10", "20", "30", "40", "50",
				"60", "70", "80", "90", "100" };

		sensorRecordShowViewHumidity1.startDraw(dateMap, Ycoordinate, "%", 20, 10,
				recordsReadSelMode, listHumidity, context.getResources()
						.getString(R.string.sensorrecord_title_hum2));
	}
	
	/**
	 * Temperature variant whose bit source, offset, axis and bound depend on gsmDeviceType; the
	 * result always goes to the first temperature view.
	 */
	private void setSensorTemperatureShowView79() {
		Map<String, Float> dateMap = new LinkedHashMap<String, Float>();
		List<String> listTemp = new ArrayList<String>();
		for (int i = 0; i < voiceInfosSum.size(); i++) {
			String dateStr;
			int sensordataA = voiceInfosSum.get(i).getVoiceCodeID();
			int datehigh = (sensordataA >> 8) & 0xff;
			int datelow = sensordataA & 0xff;
			if (datelow < 10) {
				dateStr = String.valueOf(datehigh) + ":0"
						+ String.valueOf(datelow);
			} else {
				dateStr = String.valueOf(datehigh) + ":"
						+ String.valueOf(datelow);
			}
			dateStr = dateStr + "key" + i;
			// The default source is the low half of getVoiceInfoParam0. For type 0x99 it is the
			// upper half, forced to 0 when bit 0x40 of getVoiceDeviceIndex is clear, which plots
			// 40.0 and shows "0.0".
			int tempOnStatus = voiceInfosSum.get(i).getVoiceInfoParam0(); // 温度
			if(gsmDeviceType==0x99) {
				tempOnStatus = (voiceInfosSum.get(i).getVoiceInfoParam0()>>16) & 0xffff;
				int status = voiceInfosSum.get(i).getVoiceDeviceIndex();
				if((status&0x40)!=0x40) {
					tempOnStatus = 0;
				}
			}
			datehigh = (tempOnStatus >> 8) & 0xff;
			datelow = tempOnStatus & 0xff;
			int selectMask;
			// Types 0xa9 and 0xc1 widen the integer part to 16 bits, taking bits 24–31 as its high
			// byte above the low byte, and use an offset of 100. For example, 0x01000205 gives
			// datehigh 0x02 and tempData (1<<8)|5 = 261; it is not negative, so the result is 361
			// with digit 2, plotted as 361.2.
			if(gsmDeviceType==0xa9 || gsmDeviceType==0xc1) {
				selectMask = datehigh & 0x40;
				int tempData = ((tempOnStatus>>24)&0xff)<<8;
				tempData = tempData | datelow;
				if (selectMask == 0x40) {
					// A negative value beyond 100 is clamped to 0.0; otherwise it becomes 100
					// minus the magnitude.
					if (tempData > 100) {
						datelow = 0;
						datehigh = 0;
					} else {
						datelow = 100 - tempData;
					}
				} else {
					datelow = tempData + 100;
				}
			}else {
				// Every other type uses the 40 offset from setSensorTemperatureShowView.
				selectMask = datehigh & 0x40;
				if (selectMask == 0x40) {
					if (datelow > 40) {
						datelow = 0;
						datehigh = 0;
					} else {
						datelow = 40 - datelow;
					}
				} else {
					datelow = datelow + 40;
				}
			}
			
			String tempStr2 = String.valueOf(datelow) + "."
					+ String.valueOf(datehigh & 0x0f);
			float value = Float.parseFloat(tempStr2);
			dateMap.put(dateStr, value);

			// 测试温度字符串
			if (selectMask == 0x40) {
				tempStr2 = "-" + String.valueOf(tempOnStatus & 0xff) + "."
						+ String.valueOf((tempOnStatus >> 8) & 0x0f);
				listTemp.add(tempStr2);
			} else {
				tempStr2 = String.valueOf(tempOnStatus & 0xff) + "."
						+ String.valueOf((tempOnStatus >> 8) & 0x0f);
				listTemp.add(tempStr2);
			}
		}
		// The widened encoding gets labels from -50 to 1000 and a bound of 1100; all other types
		// use the -30 to 90 labels with 130.
		if(gsmDeviceType==0xa9 || gsmDeviceType==0xc1) {
			String Ycoordinate[] = new String[] { "-50","0","50","100","150","200","250",
					"300","350","400","450","500","550","600","650","700","750","800","850",
					"900","950","1000" };
			sensorRecordShowViewTemp1.startDraw(dateMap, Ycoordinate, "℃", 20, 10,
					recordsReadSelMode, listTemp,
					context.getResources().getString(R.string.gsmDeviceTemperature), 1100);
		}else {
			String Ycoordinate[] = new String[] { "-30", "-20", "-10", "0", "10",
					"20", "30", "40", "50", "60", "70", "80", "90" };
			sensorRecordShowViewTemp1.startDraw(dateMap, Ycoordinate, "℃", 20, 10,
					recordsReadSelMode, listTemp,
					context.getResources().getString(R.string.gsmDeviceTemperature), 130);
		}
	}
	private void setSensorRecordHumidityShowView79() {
		Map<String, Float> dateMap = new LinkedHashMap<String, Float>();
		List<String> listHumidity = new ArrayList<String>();
		for (int i = 0; i < voiceInfosSum.size(); i++) {
			String dateStr;
			int sensordataA = voiceInfosSum.get(i).getVoiceCodeID();
			int datehigh = (sensordataA >> 8) & 0xff;
			int datelow = sensordataA & 0xff;
			if (datelow < 10) {
				dateStr = String.valueOf(datehigh) + ":0"
						+ String.valueOf(datelow);
			} else {
				dateStr = String.valueOf(datehigh) + ":"
						+ String.valueOf(datelow);
			}
			dateStr = dateStr + "key" + i;
			// The default reading is bits 16–23 of getVoiceInfoParam0. For type 0x99 the low byte
			// of getVoiceInfoParam1 is used instead, and it becomes 0 when bit 0x40 of
			// getVoiceDeviceIndex is clear.
			int tempOnStatus = voiceInfosSum.get(i).getVoiceInfoParam0(); // 湿度
			datehigh = (tempOnStatus >> 16) & 0xff;
			if(gsmDeviceType==0x99) {
				tempOnStatus = voiceInfosSum.get(i).getVoiceInfoParam1();
				int status = voiceInfosSum.get(i).getVoiceDeviceIndex();
				if((status&0x40)!=0x40) {
					tempOnStatus = 0;
				}
				datehigh = tempOnStatus&0xff;
			}
			dateMap.put(dateStr, Float.parseFloat(datehigh + ".0"));
			listHumidity.add(datehigh + "");
		}

		String Ycoordinate[] = new String[] { "10", "20", "30", "40", "50",
				"60", "70", "80", "90", "100" };

		sensorRecordShowViewHumidity1.startDraw(dateMap, Ycoordinate, "%", 20, 10,
				recordsReadSelMode, listHumidity, context.getResources()
						.getString(R.string.gsmDeviceHumidity));
	}
	
	private void setSensorTemperature1ShowView166() {
		Map<String, Float> dateMap = new LinkedHashMap<String, Float>();
		List<String> listTemp = new ArrayList<String>();
		for (int i = 0; i < voiceInfosSum.size(); i++) {
			String dateStr;
			int sensordataA = voiceInfosSum.get(i).getVoiceCodeID();
			int datehigh = (sensordataA >> 8) & 0xff;
			int datelow = sensordataA & 0xff;
			if (datelow < 10) {
				dateStr = String.valueOf(datehigh) + ":0"
						+ String.valueOf(datelow);
			} else {
				dateStr = String.valueOf(datehigh) + ":"
						+ String.valueOf(datelow);
			}
			dateStr = dateStr + "key" + i;
			int tempOnStatus = voiceInfosSum.get(i).getVoiceInfoParam0(); // 温度
			// Type 0xc2 stores the reading in bits 0–14 as a count of tenths, with bit 15 as the
			// sign flag, so d1 is the integer part and d0 the tenth digit. For example, 0x80FA is
			// 250 tenths and negative, so d1 = 100 - 25 = 75, plotted as 75.0 and shown as
			// "-25.0". 0x0101 is 257, plotted as 125.7 and shown as "25.7".
			if(gsmDeviceType==0xc2) {
				int d0 = (tempOnStatus&0x7fff)%10;
				int d1 = (tempOnStatus&0x7fff)/10;
				int selectMask = tempOnStatus & 0x8000;
				if (selectMask == 0x8000) {
					// The offset here is 100; a negative reading whose integer part exceeds 100 is
					// clamped to 0.0.
					if (d1 > 100) {
						d1 = 0;
						d0 = 0;
					} else {
						d1 = 100 - d1;
					}
				} else {
					d1 = 100 + d1;;
				}
				String tempStr2 = String.valueOf(d1) + "." + String.valueOf(d0);
				float value = Float.parseFloat(tempStr2);
				dateMap.put(dateStr, value);
				// 测试温度字符串
				if (selectMask == 0x8000) {
					tempStr2 = "-" + String.valueOf((tempOnStatus&0x7fff)/10) + "."
							+ String.valueOf((tempOnStatus&0x7fff)%10);
					listTemp.add(tempStr2);
				} else {
					tempStr2 = String.valueOf((tempOnStatus&0x7fff)/10) + "." + String.valueOf((tempOnStatus&0x7fff)%10);
					listTemp.add(tempStr2);
				}
			}else {
				// Other types use the 40-offset byte layout from setSensorTemperatureShowView,
				// read from getVoiceInfoParam0.
				datehigh = (tempOnStatus >> 8) & 0xff;
				datelow = tempOnStatus & 0xff;
				int selectMask = datehigh & 0x40;
				if (selectMask == 0x40) {
					if (datelow > 40) {
						datelow = 0;
						datehigh = 0;
					} else {
						datelow = 40 - datelow;
					}
				} else {
					datelow = datelow + 40;;
				}

				String tempStr2 = String.valueOf(datelow) + "."
						+ String.valueOf(datehigh & 0x0f);
				float value = Float.parseFloat(tempStr2);
				dateMap.put(dateStr, value);

				// 测试温度字符串
				if (selectMask == 0x40) {
					tempStr2 = "-" + String.valueOf(voiceInfosSum.get(i).getVoiceInfoParam0() & 0xff) + "."
							+ String.valueOf((voiceInfosSum.get(i).getVoiceInfoParam0() >> 8) & 0x0f);
					listTemp.add(tempStr2);
				} else {
					tempStr2 = String.valueOf(voiceInfosSum.get(i).getVoiceInfoParam0() & 0xff) + "."
							+ String.valueOf((voiceInfosSum.get(i).getVoiceInfoParam0() >> 8) & 0x0f);
					listTemp.add(tempStr2);
				}
			}
		}
		
		// Axis and title follow the encoding. Type 0xc2 gets the -50 to 1000 labels with bound
		// 1100. All other types use 130, with the numbered sensor title when the flag or a listed
		// type applies and the device temperature title otherwise.
		if(gsmDeviceType==0xc2) {
			String Ycoordinate[] = new String[] { "-50","0","50","100","150","200","250",
					"300","350","400","450","500","550","600","650","700","750","800","850",
					"900","950","1000" };
			sensorRecordShowViewTemp1.startDraw(dateMap, Ycoordinate, "℃", 20, 10,
					recordsReadSelMode, listTemp,
					context.getResources().getString(R.string.sensorrecord_title_temp1), 1100);
		}else {
			String Ycoordinate[] = new String[] { "-30", "-20", "-10", "0", "10",
					"20", "30", "40", "50", "60", "70", "80", "90" };
			if(type166StartmapBit || gsmDeviceType==0xab || gsmDeviceType==0xae || gsmDeviceType==0xaf || gsmDeviceType==0xb0) {
				sensorRecordShowViewTemp1.startDraw(dateMap, Ycoordinate, "℃", 20, 10,
						recordsReadSelMode, listTemp,
						context.getResources().getString(R.string.sensorrecord_title_temp1), 130);
			}else {
				sensorRecordShowViewTemp1.startDraw(dateMap, Ycoordinate, "℃", 20, 10,
						recordsReadSelMode, listTemp,
						context.getResources().getString(R.string.gsmDeviceTemperature), 130);
			} 
		}
	}
	
	private void setSensorRecordHumidity1ShowView166() {
		Map<String, Float> dateMap = new LinkedHashMap<String, Float>();
		List<String> listHumidity = new ArrayList<String>();
		for (int i = 0; i < voiceInfosSum.size(); i++) {
			String dateStr;
			int sensordataA = voiceInfosSum.get(i).getVoiceCodeID();
			int datehigh = (sensordataA >> 8) & 0xff;
			int datelow = sensordataA & 0xff;
			if (datelow < 10) {
				dateStr = String.valueOf(datehigh) + ":0"
						+ String.valueOf(datelow);
			} else {
				dateStr = String.valueOf(datehigh) + ":"
						+ String.valueOf(datelow);
			}
			dateStr = dateStr + "key" + i;
			int humiOnStatus = voiceInfosSum.get(i).getVoiceInfoParam0(); // 湿度
			datehigh = (humiOnStatus >> 16) & 0xff;
			dateMap.put(dateStr, Float.parseFloat(datehigh + ".0"));
			listHumidity.add(datehigh + "");
		}

		String Ycoordinate[] = new String[] { "10", "20", "30", "40", "50",
				"60", "70", "80", "90", "100" };
		// Only the title depends on this test: the flag or type 0xc2 gives the numbered humidity
		// title, and every other type gets the device humidity title. The data is read the same
		// way in both cases.
		if(type166StartmapBit||gsmDeviceType==0xc2) {
			sensorRecordShowViewHumidity1.startDraw(dateMap, Ycoordinate, "%", 20, 10,
					recordsReadSelMode, listHumidity, context.getResources()
							.getString(R.string.sensorrecord_title_hum1));
		}else {
			sensorRecordShowViewHumidity1.startDraw(dateMap, Ycoordinate, "%", 20, 10,
					recordsReadSelMode, listHumidity, context.getResources()
							.getString(R.string.gsmDeviceHumidity));
		}
		
	}
	
	private void setSensorTemperature2ShowView166() {
		Map<String, Float> dateMap = new LinkedHashMap<String, Float>();
		List<String> listTemp = new ArrayList<String>();
		for (int i = 0; i < voiceInfosSum.size(); i++) {
			String dateStr;
			int sensordataA = voiceInfosSum.get(i).getVoiceCodeID();
			int datehigh = (sensordataA >> 8) & 0xff;
			int datelow = sensordataA & 0xff;
			if (datelow < 10) {
				dateStr = String.valueOf(datehigh) + ":0"
						+ String.valueOf(datelow);
			} else {
				dateStr = String.valueOf(datehigh) + ":"
						+ String.valueOf(datelow);
			}
			dateStr = dateStr + "key" + i;
			// Same decoding as setSensorTemperature1ShowView166, including the 0xc2 tenths layout,
			// but read from getVoiceInfoParam1 and drawn on the second temperature view.
			int tempOnStatus = voiceInfosSum.get(i).getVoiceInfoParam1(); // 温度
			if(gsmDeviceType==0xc2) {
				int d0 = (tempOnStatus&0x7fff)%10;
				int d1 = (tempOnStatus&0x7fff)/10;
				int selectMask = tempOnStatus & 0x8000;
				if (selectMask == 0x8000) {
					if (d1 > 100) {
						d1 = 0;
						d0 = 0;
					} else {
						d1 = 100 - d1;
					}
				} else {
					d1 = 100 + d1;;
				}
				String tempStr2 = String.valueOf(d1) + "." + String.valueOf(d0);
				float value = Float.parseFloat(tempStr2);
				dateMap.put(dateStr, value);
				// 测试温度字符串
				if (selectMask == 0x8000) {
					tempStr2 = "-" + String.valueOf((tempOnStatus&0x7fff)/10) + "."
							+ String.valueOf((tempOnStatus&0x7fff)%10);
					listTemp.add(tempStr2);
				} else {
					tempStr2 = String.valueOf((tempOnStatus&0x7fff)/10) + "." + String.valueOf((tempOnStatus&0x7fff)%10);
					listTemp.add(tempStr2);
				}
			}else {			
				datehigh = (tempOnStatus >> 8) & 0xff;
				datelow = tempOnStatus & 0xff;
				int selectMask = datehigh & 0x40;
				if (selectMask == 0x40) {
					if (datelow > 40) {
						datelow = 0;
						datehigh = 0;
					} else {
						datelow = 40 - datelow;
					}
				} else {
					datelow = datelow + 40;
				}

				String tempStr2 = String.valueOf(datelow) + "."
						+ String.valueOf(datehigh & 0x0f);
				float value = Float.parseFloat(tempStr2);
				dateMap.put(dateStr, value);

				// 测试温度字符串
				if (selectMask == 0x40) {
					tempStr2 = "-" + String.valueOf(voiceInfosSum.get(i).getVoiceInfoParam1() & 0xff) + "."
							+ String.valueOf((voiceInfosSum.get(i).getVoiceInfoParam1() >> 8) & 0x0f);
					listTemp.add(tempStr2);
				} else {
					tempStr2 = String.valueOf(voiceInfosSum.get(i).getVoiceInfoParam1() & 0xff) + "."
							+ String.valueOf((voiceInfosSum.get(i).getVoiceInfoParam1() >> 8) & 0x0f);
					listTemp.add(tempStr2);
				}
			}
		}
		if(gsmDeviceType==0xc2) {
			String Ycoordinate[] = new String[] { "-50","0","50","100","150","200","250",
					"300","350","400","450","500","550","600","650","700","750","800","850",
					"900","950","1000" };
			sensorRecordShowViewTemp2.startDraw(dateMap, Ycoordinate, "℃", 20, 10,
					recordsReadSelMode, listTemp,
					context.getResources().getString(R.string.sensorrecord_title_temp2), 1100);
		}else {
			String Ycoordinate[] = new String[] { "-30", "-20", "-10", "0", "10",
					"20", "30", "40", "50", "60", "70", "80", "90" };
			// This title test adds types 0xb1, 0xb7 and 0xbb to those in the first channel; all
			// other types get the soil temperature title.
			if(type166StartmapBit||gsmDeviceType==0xab || gsmDeviceType==0xae || gsmDeviceType==0xaf || gsmDeviceType==0xb0 
					|| gsmDeviceType==0xb1 || gsmDeviceType==0xb7 || gsmDeviceType==0xbb){
				sensorRecordShowViewTemp2.startDraw(dateMap, Ycoordinate, "℃", 20, 10,
						recordsReadSelMode, listTemp,
						context.getResources().getString(R.string.sensorrecord_title_temp2), 130);
			}else {
				sensorRecordShowViewTemp2.startDraw(dateMap, Ycoordinate, "℃", 20, 10,
						recordsReadSelMode, listTemp,
						context.getResources().getString(R.string.gsmDeviceSoilTemp), 130);
			}
			
		}
	}
	
	private void setSensorTemperature3ShowView177() {
		Map<String, Float> dateMap = new LinkedHashMap<String, Float>();
		List<String> listTemp = new ArrayList<String>();
		for (int i = 0; i < voiceInfosSum.size(); i++) {
			String dateStr;
			int sensordataA = voiceInfosSum.get(i).getVoiceCodeID();
			int datehigh = (sensordataA >> 8) & 0xff;
			int datelow = sensordataA & 0xff;
			if (datelow < 10) {
				dateStr = String.valueOf(datehigh) + ":0"
						+ String.valueOf(datelow);
			} else {
				dateStr = String.valueOf(datehigh) + ":"
						+ String.valueOf(datelow);
			}
			dateStr = dateStr + "key" + i;
			// The shift moves bits 16–31 into place. Any sign bits it brings in lie above bit 15
			// and are removed by the byte masks below, so the 40-offset layout is read from the
			// upper half of getVoiceInfoParam1.
			int sensordata = (voiceInfosSum.get(i).getVoiceInfoParam1() >> 16); // 温度
			datehigh = (sensordata >> 8) & 0xff;
			datelow = sensordata & 0xff;
			int selectMask = datehigh & 0x40;
			if (selectMask == 0x40) {
				if (datelow > 40) {
					datelow = 0;
					datehigh = 0;
				} else {
					datelow = 40 - datelow;
				}
			} else {
				datelow = datelow + 40;
			}

			String tempStr2 = String.valueOf(datelow) + "."
					+ String.valueOf(datehigh & 0x0f);
			float value = Float.parseFloat(tempStr2);
			dateMap.put(dateStr, value);

			// 测试温度字符串
			if (selectMask == 0x40) {
				tempStr2 = "-" + String.valueOf(sensordata & 0xff) + "."
						+ String.valueOf((sensordata >> 8) & 0x0f);
				listTemp.add(tempStr2);
			} else {
				tempStr2 = String.valueOf(sensordata & 0xff) + "."
						+ String.valueOf((sensordata >> 8) & 0x0f);
				listTemp.add(tempStr2);
			}
		}
		String Ycoordinate[] = new String[] { "-30", "-20", "-10", "0", "10",
				"20", "30", "40", "50", "60", "70", "80", "90" };
		// Always drawn on the third temperature view with the -30 to 90 labels; no device type
		// changes this method.
		sensorRecordShowViewTemp3.startDraw(dateMap, Ycoordinate, "℃", 20, 10,
				recordsReadSelMode, listTemp,
				context.getResources().getString(R.string.sensorrecord_title_temp3), 130);
	}
	
	private void setSensorRecordHumidity2ShowView166() {
		Map<String, Float> dateMap = new LinkedHashMap<String, Float>();
		List<String> listHumidity = new ArrayList<String>();
		for (int i = 0; i < voiceInfosSum.size(); i++) {
			String dateStr;
			int sensordataA = voiceInfosSum.get(i).getVoiceCodeID();
			int datehigh = (sensordataA >> 8) & 0xff;
			int datelow = sensordataA & 0xff;
			if (datelow < 10) {
				dateStr = String.valueOf(datehigh) + ":0"
						+ String.valueOf(datelow);
			} else {
				dateStr = String.valueOf(datehigh) + ":"
						+ String.valueOf(datelow);
			}
			dateStr = dateStr + "key" + i;
			// Second humidity channel: bits 16–23 of getVoiceInfoParam1, plotted as a whole number
			// on the second humidity view.
			int humiOnStatus = voiceInfosSum.get(i).getVoiceInfoParam1(); // 湿度
			datehigh = (humiOnStatus >> 16) & 0xff;
			dateMap.put(dateStr, Float.parseFloat(datehigh + ".0"));
			listHumidity.add(datehigh + "");
		}

		String Ycoordinate[] = new String[] { "10", "20", "30", "40", "50",
				"60", "70", "80", "90", "100" };
		// The flag or type 0xc2 selects the numbered humidity title; every other type gets the
		// soil humidity title.
		if(type166StartmapBit||gsmDeviceType==0xc2) {
			sensorRecordShowViewHumidity2.startDraw(dateMap, Ycoordinate, "%", 20, 10,
					recordsReadSelMode, listHumidity, context.getResources()
							.getString(R.string.sensorrecord_title_hum2));
		}else {
			sensorRecordShowViewHumidity2.startDraw(dateMap, Ycoordinate, "%", 20, 10,
					recordsReadSelMode, listHumidity, context.getResources()
							.getString(R.string.gsmDeviceSoilHumd));
		}
		
	}
}
