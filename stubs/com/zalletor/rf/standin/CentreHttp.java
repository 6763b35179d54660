// Stand-in for the update, firmware and SIM-card hosts (update.example, www.vendor.example, www.cardquery.example, www.simcard.example): their files and endpoints on an HttpStandin.
package com.zalletor.rf.standin;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's update (the version XML UpdateApkManager reads and the APK it names), the devices' firmware
 * (the index DeviceUpgradeActivity reads and the files a device is told to fetch) and the SIM card
 * queries of the device setting page, answered from the cards given to {@link #card}.
 */
public class CentreHttp {
	public static final String CARD_PATH = "/xiaoChenXu_V2/weiXinPay/cardCharge/example/";

	/** A SIM card as one of the four card APIs knows it. */
	public static class Card {
		/** "jujia", "qiyewulian", "simcard" or "other": the API that knows the card */
		public String api;
		/** yyyy-MM-dd */
		public String activated, expires;
		public int totalMb;
		public double leftMb;
		/** the years of recharges on record */
		public int chargedYears;
	}

	public final Map<String, Card> cards = new ConcurrentHashMap<>();
	private final HttpStandin http;

	public CentreHttp(HttpStandin http) {
		this.http = http;
		http.on(CARD_PATH + "readDeviceCardChargedRecordsAll.php", p -> charges(cards.get(p.get("chargeRecordDeviceId"))));
		http.on(CARD_PATH + "readJujiaCardInfo.php", p -> jujia(known(p.get("chargeRecordDeviceIccid"), "jujia")));
		http.on(CARD_PATH + "readQiyewulianwangCardInfo.php", p -> qiyewulian(known(p.get("chargeRecordDeviceIccid"), "qiyewulian")));
		http.on(CARD_PATH + "readDeviceCardInfo.php", p -> other(known(p.get("chargeRecordDeviceIccid"), "other")));
		http.on("/wechatApiGetCardDetail.json", p -> simcard(known(p.get("iccid"), "simcard")));
	}

	/** The update XML names this version code and the APK, served at the URL it gives. */
	public void appUpdate(int versionCode, String name, String message, byte[] apk) {
		String url = "http://update.example/Download/Android/" + name + ".apk";
		http.file("/Download/Android/V22/v22010002.xml", ("<?xml version=\"1.0\" encoding=\"utf-8\"?><info><update><version>"
				+ versionCode + "</version><name>" + name + "</name><url>" + url + "</url><message>" + message
				+ "</message></update></info>").getBytes(StandardCharsets.UTF_8));
		http.file("/Download/Android/" + name + ".apk", apk);
	}

	/** The firmware index: each device type's latest version (10 = V1.0) and the file, served under that name. */
	public void firmware(int deviceType, int version, String name, byte[] file) {
		String index = (String) http.store.getOrDefault("firmwareIndex", "");
		index += (index.isEmpty() ? "" : "#:#") + deviceType + ":upg:" + version + ":upg:" + name;
		http.store.put("firmwareIndex", index);
		http.file("/zycommoninfodeal/devicelatestversion/devicelatestsoftversion.xml",
				("<?xml version=\"1.0\" encoding=\"utf-8\"?><info><device><version>1</version><devicesoftupgradeinfo>" + index
						+ "</devicesoftupgradeinfo></device></info>").getBytes(StandardCharsets.UTF_8));
		http.file("/Download/Upgrade/DeviceSoftLib/" + name, file);
	}

	public Card card(String iccid, String api, String activated, String expires, int totalMb, double leftMb) {
		Card c = new Card();
		c.api = api;
		c.activated = activated;
		c.expires = expires;
		c.totalMb = totalMb;
		c.leftMb = leftMb;
		cards.put(iccid, c);
		return c;
	}

	private Card known(String iccid, String api) {
		Card c = iccid == null ? null : cards.get(iccid);
		return c != null && c.api.equals(api) ? c : null;
	}

	/** "success", then per recharge: [#]iccid[#]kind[#]years[#]fee[#]state. */
	private static String charges(Card c) {
		if (c == null) {
			return "fail";
		}
		return c.chargedYears > 0 ? "success[#]card[#]year[#]" + c.chargedYears + "[#]0[#]paid" : "success";
	}

	private static String jujia(Card c) {
		return c == null ? "{\"code\":1}"
				: "{\"code\":0,\"data\":{\"totalValue\":\"" + c.totalMb + "\",\"currentValue\":\"" + c.leftMb
						+ "\",\"loseTime\":\"" + c.expires + "\",\"actTime\":\"" + c.activated + "\"}}";
	}

	private static String qiyewulian(Card c) {
		return c == null ? "{\"code\":1}"
				: "{\"code\":0,\"payload\":[{\"flowSpec\":\"" + c.totalMb + "\",\"flowSurplus\":\"" + c.leftMb
						+ "\",\"cardExpired\":\"" + c.expires + "\",\"activTime\":\"" + c.activated + "\"}]}";
	}

	/** Flows in kB. */
	private static String other(Card c) {
		return c == null ? "{\"resultcode\":1}"
				: "{\"resultcode\":0,\"packagemsg\":[{\"ptype\":\"流量套餐\",\"total\":" + c.totalMb * 1024 + ",\"allowance\":"
						+ c.leftMb * 1024 + "}],\"cardmsg\":{\"validdate\":\"" + c.expires + "\",\"activationdate\":\""
						+ c.activated + "\"}}";
	}

	/** The expiry as "May 25, 2026", the used flow in kB. */
	private static String simcard(Card c) {
		if (c == null) {
			return "{\"state\":404}";
		}
		String expires;
		try {
			expires = new SimpleDateFormat("MMM d, yyyy", Locale.ENGLISH)
					.format(new SimpleDateFormat("yyyy-MM-dd").parse(c.expires));
		} catch (Exception e) {
			expires = c.expires;
		}
		return "{\"state\":200,\"result\":{\"expireDate\":\"" + expires + "\",\"comboTotalFlow\":\"" + c.totalMb
				+ "\",\"ID_6\":{\"result\":[{\"total_gprs\":" + (int) ((c.totalMb - c.leftMb) * 1024) + "}]}}}";
	}
}
