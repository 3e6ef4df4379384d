/*
 * Reads the app_black_list asset, decrypts it with Utils.readDecrypted and returns its UTF-8 text
 * as one trimmed string per line.
 */
package app.vpn.core;

import android.content.Context;

import com.dradatro.app.anyvpn.crypt.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BlackListLoader {
    public static final Set<String> blackList=new HashSet<>();
    public static volatile boolean loaded=false;
    public static List<String> loadBlackList(Context context){
        ArrayList<String> blacks=new ArrayList<String>();
        try (InputStream inputStream=context.getAssets().open("app_black_list")){
            String content=new String(Utils.readDecrypted(inputStream), StandardCharsets.UTF_8);
            String[] lines=content.split("\n");
            for(String line:lines){
                // Trimming also strips a trailing carriage return, so CRLF files give clean
                // entries; a blank line becomes an empty string.
                blacks.add(line.trim());
            }
        } catch (IOException e) {
            // A failed open or read is only logged, so the caller gets an empty list.
            e.printStackTrace();
        }
        return blacks;
    }
}
