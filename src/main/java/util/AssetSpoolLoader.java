/*
 * Builds the app's sound list from two bundled JSON asset arrays. For each index, the sound entry
 * gives a display name and an audio URL, and the logo entry at the same index gives an icon URL,
 * both under the configured base URL. The shared appConfig.sounds list is cleared, refilled and
 * sorted with nameOrder. Any exception is only printed, so an error partway through leaves the
 * list with the entries added so far, unsorted.
 */
package util;

import android.content.Context;

import com.garnobex.sound562.AppConfig;

import java.io.InputStream;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;

public final class AssetSpoolLoader
{
	static AppConfig appConfig = AppConfig.getInstance();
	static Comparator<Spools.SpoolInfo> nameOrder = new Comparator<Spools.SpoolInfo>() {
		public int compare(Spools.SpoolInfo spoolInfo, Spools.SpoolInfo otherInfo) {
			return spoolInfo.getName().compareTo(otherInfo.getName());
		}
	};
	
	// key.json lists the sound files, kye.json the logos at the same positions
	public static void loadSpools(Context context) {
        try {
        	InputStream is = context.getAssets().open("key.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
    		String soundJson = new String(buffer, "UTF-8");
    		
        	InputStream logoStream = context.getAssets().open("kye.json");
            int logoSize = logoStream.available();
            byte[] logoBuffer = new byte[logoSize];
            logoStream.read(logoBuffer);
            logoStream.close();
    		String logoJson = new String(logoBuffer, "UTF-8");
    		
    		JSONArray soundFiles = new JSONArray(soundJson);
    		JSONArray logoFiles = new JSONArray(logoJson);
    		appConfig.sounds.clear();
        	for (int i = 0; i < soundFiles.length(); i++) {
        		String fullName = soundFiles.getString(i);
        		// For example, "(12) Bell Ring.ogg" becomes "Bell Ring"; when there is no ")",
        		// lastIndexOf returns -1, so the whole name is kept.
        		String rawName = fullName.substring(fullName.lastIndexOf(")") + 1).replace(".ogg", "").trim();
        		// Spaces become %20 so the name can sit in a URL path, e.g. base +
        		// "spool/(12)%20Bell%20Ring.ogg".
        		String soundUrl = appConfig.getBaseUrl(context) + "spool/" + fullName.replace(" ", "%20");
        		String logoUrl = appConfig.getBaseUrl(context) + "logo/" + logoFiles.getString(i).replace(" ", "%20");
        		
    			Spools.SpoolInfo spoolInfo = new Spools.SpoolInfo();
    			spoolInfo.setName(rawName);
    			spoolInfo.setAudioUrl(soundUrl);
    			spoolInfo.setIconUrl(logoUrl);
    			appConfig.sounds.add(spoolInfo);
        	}
        	Collections.sort(appConfig.sounds, nameOrder);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
}
