// Stand-in for the camera service host (www.camera-service.example): the camera authorisation list and the EZVIZ account and live-stream cameras, on an HttpStandin.
package com.zalletor.rf.standin;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * cameraAuthList: the GIDs allowed without an add password ({@link #authorised}); checkcameraifhasauth
 * answers "success" for one of them, savecurcameratoauthlist adds one. addlivecamera/modifylivecamera keep
 * each account's live-stream cameras by name ({@link #liveCameras}: name to address), at most
 * {@link #MAX_LIVE} each. yingshiCamera/setYingshiAccessToken keeps an account's EZVIZ app key and secret
 * and hands out an access token for them: "success[#]appKey[#]token".
 */
public class CameraHttp {
	public static final String PATH = "/zycommoninfodeal/";
	public static final int MAX_LIVE = 8;
	public final Set<String> authorised = ConcurrentHashMap.newKeySet();
	public final Map<String, Map<String, String>> liveCameras = new ConcurrentHashMap<>();
	/** account to {appKey, appSecret, token, cameraType} */
	public final Map<String, String[]> ezviz = new ConcurrentHashMap<>();

	public CameraHttp(HttpStandin http) {
		http.on(PATH + "cameraAuthList/checkcameraifhasauth.php", p -> authorised.contains(p.get("cameragidstr")) ? "success" : "fail");
		http.on(PATH + "cameraAuthList/savecurcameratoauthlist.php", p -> {
			String gid = p.get("cameragidstr");
			if (gid == null || gid.isEmpty()) return "fail";
			authorised.add(gid);
			return "success";
		});
		http.on(PATH + "cameraAuthList/addlivecamera.php", p -> {
			Map<String, String> cams = liveCameras.computeIfAbsent(p.getOrDefault("userAccount", ""), k -> new ConcurrentHashMap<>());
			String name = p.get("cameraNameStr"), addr = p.get("linkedAddrStr");
			if (cams.containsValue(addr)) return "samelinkedaddr";
			if (cams.containsKey(name)) return "samecameraname";
			if (cams.size() >= MAX_LIVE) return "camerareachmax";
			cams.put(name, addr);
			return "success";
		});
		http.on(PATH + "cameraAuthList/modifylivecamera.php", p -> {
			Map<String, String> cams = liveCameras.get(p.getOrDefault("userAccount", ""));
			if (cams == null || cams.remove(p.get("cameraOldNameStr")) == null) return "nofindcamera";
			cams.put(p.get("cameraNameStr"), p.get("linkedAddrStr"));
			return "success";
		});
		http.on(PATH + "yingshiCamera/setYingshiAccessToken.php", p -> {
			String key = p.get("appKey"), secret = p.get("appSecret");
			if (key == null || key.isEmpty() || secret == null || secret.isEmpty()) return "fail";
			String token = UUID.randomUUID().toString().replace("-", "");
			ezviz.put(p.getOrDefault("userAccountStr", ""), new String[] { key, secret, token, p.getOrDefault("cameraType", "") });
			return "success[#]" + key + "[#]" + token;
		});
	}
}
