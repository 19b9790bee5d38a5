/*
 * Holds a game player's identity and points, which getMas flattens into a map of strings.
 */
package com.zj.zjsdk;

import java.util.HashMap;
import java.util.Map;

public class ZjUser {

    public String userID;
    public String userName;
    public String userAvatar;
    public int userIntegral;
    public String ext = "";
    public String deviceid = "sdk_moren";
    public int ptype = 2;

    public ZjUser() {}

    /**
     * Leaves ext, deviceid and ptype at their defaults.
     */
    public ZjUser(String userID, String userName, String userAvatar, int userIntegral) {
        this.userID = userID;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.userIntegral = userIntegral;
    }


    public ZjUser(String userID, String userName, String userAvatar, int userIntegral,String deviceid) {
        this.userID = userID;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.userIntegral = userIntegral;
        // Replaces the default deviceid, even when the argument is null.
        this.deviceid = deviceid;
    }

    /**
     * Every value becomes a string, and ints are converted by concatenation, so userIntegral 30
     * gives "30". Null fields stay null values in the map.
     */
    public Map<String, String> getMas() {
        Map<String, String> mas = new HashMap<>();
        mas.put("userID", this.userID);
        mas.put("userName", this.userName);
        mas.put("userAvatar", this.userAvatar);
        mas.put("userIntegral", this.userIntegral + "");
        mas.put("ext", this.ext);
        mas.put("deviceid", this.deviceid);
        String s= "deviceid="+deviceid;
        mas.put("ptype", this.ptype + "");
        return mas;
    }

}
